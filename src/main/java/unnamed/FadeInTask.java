/*
 * Raises the volume of one jingle request step by step until it reaches a target level, then
 * reports completion. The constructor picks the request by index from CombatSlotManager's pending
 * or active list and stores the fade length. Each call to update, fadeIn, fadeOut or fadeStep adds
 * one step to the request's volume and pushes the new level to its synthesizer. A call returns
 * false while the fade is still running, and true once the target is reached, the synthesizer
 * stops playing, there is nothing to fade or a failure was reported.
 */
package unnamed;

public class FadeInTask extends Task {

    /**
     * Fade length, written by the constructor as -815087541 * length; update, fadeIn and fadeOut
     * read it back as duration * 331286883 before dividing the target by it.
     */
    int duration;
    static final int MASK = 4095;
    /**
     * The request being faded. It stays null when the constructor's index was negative or past the
     * end of the chosen list, and then each fade method returns true at once.
     */
    MidiJingleRequest fade;

    /**
     * Looks up the EntryGroup stored under id in NodeRegistry.groups and returns
     * EntryGroup.countOf for it, or 0 when no group is registered under that id.
     */
    static int lookupLevel(int id, int check) {
        try {
            EntryGroup map = (EntryGroup)NodeRegistry.groups.get(id);
            if(null == map) {
                if (check == -323979096) {
                    throw new IllegalStateException();
                } else {
                    return 0;
                }
            } else {
                return EntryGroup.countOf(map, -2004839987);
            }
        } catch (RuntimeException e) {
            // Any runtime failure is rethrown through ClientScript.wrapException with a tag for
            // this method.
            throw ClientScript.wrapException(e, "ry.ah(" + ')');
        }
    }

    @Override
    public boolean update(int check) {
        try {
            if(null != this.fade) {
                if(this.fade.synthesizer != null) {
                    // muted is set on every call that has a request and a synthesizer, and cleared
                    // only on the normal finish path further down; the exception path returns with
                    // it still set.
                    this.fade.muted = true;

                    try {
                        // A step happens only while the volume is below the target position *
                        // -1383913311 and the synthesizer still reports playing; otherwise control
                        // falls through to the finish path.
                        if(this.fade.volume < -1383913311 * this.fade.position) {
                            if (check == -699489247) {
                                throw new IllegalStateException();
                            }

                            if(this.fade.synthesizer.isPlaying(611507529)) {
                                if (check == -699489247) {
                                    throw new IllegalStateException();
                                }

                                float rawStep;
                                // With a zero duration, rawStep becomes that zero, and the 0.0F
                                // test below turns it into a jump straight to the target, so a
                                // zero-length fade ends in one step rather than dividing by zero.
                                if(331286883 * this.duration == 0) {
                                    if (check == -699489247) {
                                        throw new IllegalStateException();
                                    }

                                    rawStep = (float)(this.duration * 331286883);
                                } else {
                                    // Example: a target of 100 with a duration of 4 gives a step
                                    // of 25, so the volume goes 25, 50, 75, 100 over four calls
                                    // returning false, and the fifth call finds the volume no
                                    // longer below target and returns true.
                                    rawStep = (float)(-1383913311 * this.fade.position) / (float)(this.duration * 331286883);
                                }

                                float step = rawStep;
                                MidiJingleRequest request = this.fade;
                                float current = request.volume;
                                float increment;
                                if(0.0F == step) {
                                    if (check == -699489247) {
                                        throw new IllegalStateException();
                                    }

                                    increment = (float)(this.fade.position * -1383913311);
                                } else {
                                    increment = step;
                                }

                                request.volume = current + increment;
                                // Clamp any overshoot: a start volume of 10 with step 25 reaches
                                // 110 on the fifth step and is pulled back to 100.
                                if(this.fade.volume > (float)(this.fade.position * -1383913311)) {
                                    if (check == -699489247) {
                                        throw new IllegalStateException();
                                    }

                                    this.fade.volume = (float)(-1383913311 * this.fade.position);
                                }

                                // The synthesizer gets the volume truncated toward zero by the int
                                // cast, while the float keeps its fraction for the next step.
                                this.fade.synthesizer.setVolume((int)this.fade.volume, -925883780);
                                return false;
                            }
                        }
                    } catch (Exception e) {
                        // A failure in the synthesizer calls is reported through reportError and
                        // ends the fade by returning true.
                        this.reportError(e.getMessage(), (byte)0);
                        return true;
                    }

                    this.fade.muted = false;
                    return true;
                }

                if (check == -699489247) {
                    throw new IllegalStateException();
                }
            }

            return true;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "ry.ab(" + ')');
        }
    }

    @Override
    public boolean fadeIn() {
        if(null != this.fade && this.fade.synthesizer != null) {
            this.fade.muted = true;

            try {
                if(this.fade.volume < -1383913311 * this.fade.position && this.fade.synthesizer.isPlaying(1308993177)) {
                    float step;
                    if(331286883 * this.duration == 0) {
                        step = (float)(this.duration * 331286883);
                    } else {
                        step = (float)(-1383913311 * this.fade.position) / (float)(this.duration * 331286883);
                    }

                    MidiJingleRequest request = this.fade;
                    request.volume += 0.0F == step?(float)(this.fade.position * -1383913311):step;
                    if(this.fade.volume > (float)(this.fade.position * -1383913311)) {
                        this.fade.volume = (float)(-1383913311 * this.fade.position);
                    }

                    this.fade.synthesizer.setVolume((int)this.fade.volume, 887793901);
                    return false;
                }
            } catch (Exception e) {
                this.reportError(e.getMessage(), (byte)0);
                return true;
            }

            this.fade.muted = false;
            return true;
        } else {
            return true;
        }
    }

    @Override
    public boolean fadeOut() {
        if(null != this.fade && this.fade.synthesizer != null) {
            this.fade.muted = true;

            try {
                if(this.fade.volume < -1383913311 * this.fade.position && this.fade.synthesizer.isPlaying(2035755019)) {
                    float step;
                    if(331286883 * this.duration == 0) {
                        step = (float)(this.duration * 331286883);
                    } else {
                        step = (float)(-1383913311 * this.fade.position) / (float)(this.duration * 331286883);
                    }

                    MidiJingleRequest request = this.fade;
                    request.volume += 0.0F == step?(float)(this.fade.position * -1383913311):step;
                    if(this.fade.volume > (float)(this.fade.position * -1383913311)) {
                        this.fade.volume = (float)(-1383913311 * this.fade.position);
                    }

                    this.fade.synthesizer.setVolume((int)this.fade.volume, -446776439);
                    return false;
                }
            } catch (Exception e) {
                this.reportError(e.getMessage(), (byte)0);
                return true;
            }

            this.fade.muted = false;
            return true;
        } else {
            return true;
        }
    }

    @Override
    public boolean fadeStep() {
        if(null != this.fade && this.fade.synthesizer != null) {
            this.fade.muted = true;

            try {
                if(this.fade.volume < -1383913311 * this.fade.position && this.fade.synthesizer.isPlaying(850830752)) {
                    float step;
                    if(2147448355 * this.duration == 0) {
                        step = (float)(this.duration * 2038367338);
                    } else {
                        step = (float)(-1383913311 * this.fade.position) / (float)(this.duration * 331286883);
                    }

                    MidiJingleRequest request = this.fade;
                    request.volume += 0.0F == step?(float)(this.fade.position * -1383913311):step;
                    if(this.fade.volume > (float)(this.fade.position * -1383913311)) {
                        this.fade.volume = (float)(-1383913311 * this.fade.position);
                    }

                    this.fade.synthesizer.setVolume((int)this.fade.volume, -422355174);
                    return false;
                }
            } catch (Exception e) {
                this.reportError(e.getMessage(), (byte)0);
                return true;
            }

            this.fade.muted = false;
            return true;
        } else {
            return true;
        }
    }

    /**
     * Returns true when the registry's released flag is false.
     */
    public static boolean isIdle(Registry release) {
        return !release.released;
    }

    /**
     * Builds the task and selects its request. The pending flag chooses between
     * CombatSlotManager.pendingEntries and activeSlots. An index outside the chosen list leaves
     * fade null, while a non-negative index still sets the duration.
     */
    public FadeInTask(Task parent, int index, boolean pending, int length) {
        super(parent);
        this.fade = null;
        this.duration = 0;
        this.name = "FadeInTask";
        // A negative index keeps both the null request and the zero duration set above.
        if(index < 0) {
        } else {
            if(pending && index < CombatSlotManager.pendingEntries.size()) {
                this.fade = (MidiJingleRequest)CombatSlotManager.pendingEntries.get(index);
            } else if(!pending && index < CombatSlotManager.activeSlots.size()) {
                this.fade = (MidiJingleRequest)CombatSlotManager.activeSlots.get(index);
            }

            // Stores the length in the form the fade methods read back through duration *
            // 331286883.
            this.duration = -815087541 * length;
        }
    }


}
