/*
 * Drains a shared queue of pending MidiJingleRequest entries into the active slot list, and pairs
 * each entry with a synthesizer chosen from a shared snapshot list. processQueue, flushPending,
 * flushActive and flushDone run the same drain loop, and each calls pickNode once per non-null
 * entry. pollBestA through pollBestD apply pickNode's choice rule and its side effects without
 * touching the queue. All of these work only on static state in CombatSlotManager (pendingEntries,
 * activeSlots, snapshotList), so entries reach activeSlots in the order they leave pendingEntries.
 * placeUnit stands apart: it places a Vector3 on a grid and passes it, with a buffer, to
 * SceneHelper.loadRectangle.
 */
package unnamed;

import java.util.ArrayList;

public class AddRequestTask extends Task {
    /**
     * Builds from an existing Task through the superclass constructor, then overwrites the
     * inherited name field with this class's label.
     */
    public AddRequestTask(Task task) {
        super(task);
        this.name = "AddRequestTask";
    }
    // Moves every pending request into the active list, giving each one a synthesizer.
    @Override
    public boolean processQueue(int padding) {
        try {
            // Each pass peeks at the head and pops it only after it has been added to activeSlots,
            // so the loop ends exactly when the queue is empty. Null heads are popped and dropped
            // without reaching activeSlots.
            while (!CombatSlotManager.pendingEntries.isEmpty()) {
                MidiJingleRequest entry = (MidiJingleRequest) CombatSlotManager.pendingEntries.peek();
                if (null == entry) {
                    if (padding == -699489247) {
                        throw new IllegalStateException();
                    }
                    CombatSlotManager.pendingEntries.pop();
                } else {
                    // pickNode returns null when snapshotList holds no non-null synthesizer; the
                    // entry is still made active, with a null synthesizer.
                    entry.synthesizer = this.pickNode(1278490453);
                    CombatSlotManager.activeSlots.add(entry);
                    CombatSlotManager.pendingEntries.pop();
                }
            }
            // Returns true whenever no exception escapes. Runtime exceptions are rethrown through
            // ClientScript.wrapException with a fixed tag.
            return true;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "rk.ab(" + ')');
        }
    }
    /**
     * Scans snapshotList and takes the first non-null synthesizer as best. A later candidate
     * replaces it when the candidate's playState, multiplied by the same constant as best's,
     * compares lower. A candidate that does not compare lower still replaces best if it has volume
     * 0 and is playing. For example, scaled values 5 then 3 pick the second; 3 then 5 pick the
     * second only if it is silent and playing.
     */
    MidiSynthesizer pickNode(int padding) {
        try {
            MidiSynthesizer best = null;
            for (MidiSynthesizer candidate : (ArrayList<MidiSynthesizer>) CombatSlotManager.snapshotList) {
                if (candidate != null) {
                    if (padding == -523192740) {
                        throw new IllegalStateException();
                    }
                    if (null != best) {
                        if (padding == -523192740) {
                            throw new IllegalStateException();
                        }
                        if (best.playState * -1404012883 <= -1404012883 * candidate.playState) {
                            if (padding == -523192740) {
                                throw new IllegalStateException();
                            }
                            // A candidate that is not lower is skipped by continue unless it
                            // reports volume 0 and is playing, in which case it falls through and
                            // becomes best.
                            if (candidate.getVolume(2147209668) != 0 || !candidate.isPlaying(2051527228)) {
                                continue;
                            }
                        }
                    }
                    best = candidate;
                }
            }
            if (null != best) {
                if (padding == -523192740) {
                    throw new IllegalStateException();
                }
                // The chosen synthesizer's playState is moved by a fixed step on every call. If it
                // is silent yet still playing, it is reset, its voices are stopped and its volume
                // is set to 0 before it is returned.
                best.playState -= 192258779;
                if (best.getVolume(2147004133) == 0) {
                    if (padding == -523192740) {
                        throw new IllegalStateException();
                    }
                    if (best.isPlaying(1692156468)) {
                        if (padding == -523192740) {
                            throw new IllegalStateException();
                        }
                        best.reset(-1339439902);
                        best.stopVoices(-1175022688);
                        best.setVolume(0, -1308993350);
                    }
                }
            }
            return best;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "rk.ay(" + ')');
        }
    }
    static final float DEFAULT_SIZE = 200.0F;
    public static int[] indices;
    @Override
    public boolean flushPending() {
        // Same drain as processQueue, but without the exception wrapping.
        while (!CombatSlotManager.pendingEntries.isEmpty()) {
            MidiJingleRequest entry = (MidiJingleRequest) CombatSlotManager.pendingEntries.peek();
            if (null == entry) {
                CombatSlotManager.pendingEntries.pop();
            } else {
                entry.synthesizer = this.pickNode(1508786429);
                CombatSlotManager.activeSlots.add(entry);
                CombatSlotManager.pendingEntries.pop();
            }
        }
        return true;
    }
    /**
     * Chooses with the same rule as pickNode, written as an if/else-if chain, and applies the same
     * playState step and reset. Past its first check, the task argument is not used, so the result
     * depends only on CombatSlotManager.snapshotList.
     */
    public static MidiSynthesizer pollBestA(AddRequestTask task) {
        if (task == null) {
            task.flushPending();
        }
        MidiSynthesizer best = null;
        for (MidiSynthesizer candidate : (ArrayList<MidiSynthesizer>) CombatSlotManager.snapshotList) {
            if (candidate != null) {
                if (null == best) {
                    best = candidate;
                } else if (best.playState * -1404012883 > -1404012883 * candidate.playState) {
                    best = candidate;
                } else if (candidate.getVolume(2146923365) == 0 && candidate.isPlaying(719500476)) {
                    best = candidate;
                }
            }
        }
        if (null != best) {
            best.playState -= 192258779;
            if (best.getVolume(2146964984) == 0 && best.isPlaying(1689144310)) {
                best.reset(-2124578826);
                best.stopVoices(-1175022688);
                best.setVolume(0, -1653322223);
            }
        }
        return best;
    }
    /**
     * Behaves the same as pollBestA, including the playState step and the reset of a silent,
     * playing pick.
     */
    public static MidiSynthesizer pollBestB(AddRequestTask task) {
        if (task == null) {
            task.flushPending();
        }
        MidiSynthesizer best = null;
        for (MidiSynthesizer candidate : (ArrayList<MidiSynthesizer>) CombatSlotManager.snapshotList) {
            if (candidate != null) {
                if (null == best) {
                    best = candidate;
                } else if (best.playState * -1404012883 > -1404012883 * candidate.playState) {
                    best = candidate;
                } else if (candidate.getVolume(2146830787) == 0 && candidate.isPlaying(648819907)) {
                    best = candidate;
                }
            }
        }
        if (null != best) {
            best.playState -= 192258779;
            if (best.getVolume(2147054659) == 0 && best.isPlaying(1750044066)) {
                best.reset(-856477216);
                best.stopVoices(-1175022688);
                best.setVolume(0, -930545998);
            }
        }
        return best;
    }
    /**
     * Same selection and side effects as pickNode, as an instance method with no arguments. Each
     * call moves the chosen synthesizer's playState again, so a call is never free of side effects
     * when snapshotList has a non-null entry.
     */
    MidiSynthesizer pollBestC() {
        MidiSynthesizer best = null;
        for (MidiSynthesizer candidate : (ArrayList<MidiSynthesizer>) CombatSlotManager.snapshotList) {
            if (candidate != null) {
                if (null == best) {
                    best = candidate;
                } else if (best.playState * -1404012883 > -1404012883 * candidate.playState) {
                    best = candidate;
                } else if (candidate.getVolume(2147478622) == 0 && candidate.isPlaying(1664033337)) {
                    best = candidate;
                }
            }
        }
        if (null != best) {
            best.playState -= 192258779;
            if (best.getVolume(2146733813) == 0 && best.isPlaying(1287780341)) {
                best.reset(-1520066068);
                best.stopVoices(-1175022688);
                best.setVolume(0, 897875208);
            }
        }
        return best;
    }
    @Override
    public boolean flushActive() {
        while (!CombatSlotManager.pendingEntries.isEmpty()) {
            MidiJingleRequest entry = (MidiJingleRequest) CombatSlotManager.pendingEntries.peek();
            if (null == entry) {
                CombatSlotManager.pendingEntries.pop();
            } else {
                entry.synthesizer = this.pickNode(-568735536);
                CombatSlotManager.activeSlots.add(entry);
                CombatSlotManager.pendingEntries.pop();
            }
        }
        return true;
    }
    /**
     * Grid coordinates are shifted left by 7, so each cell is 128 units. For example, gridX 3 and
     * gridY 5 give 384 and 640, and a negative gridX of -1 gives -128.
     */
    public static void placeUnit(ByteBuffer2 buffer, Vector3 position, int gridX, int gridY, byte padding) {
        try {
            position.setPosition(gridX << 7, gridY << 7, 793302904);
            // Z and orientation are cleared before loadRectangle, so the buffer's settings apply to
            // a freshly placed position.
            position.setZAt(0, 2042852794);
            Vector3.setOrientationChecked(position, 0, (byte) -21);
            SceneHelper.loadRectangle(buffer, position);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "rk.ab(" + ')');
        }
    }
    @Override
    public boolean flushDone() {
        while (!CombatSlotManager.pendingEntries.isEmpty()) {
            MidiJingleRequest entry = (MidiJingleRequest) CombatSlotManager.pendingEntries.peek();
            if (null == entry) {
                CombatSlotManager.pendingEntries.pop();
            } else {
                entry.synthesizer = this.pickNode(1249724532);
                CombatSlotManager.activeSlots.add(entry);
                CombatSlotManager.pendingEntries.pop();
            }
        }
        return true;
    }
    /**
     * Same selection rule, playState step and reset as pollBestC.
     */
    MidiSynthesizer pollBestD() {
        MidiSynthesizer best = null;
        for (MidiSynthesizer candidate : (ArrayList<MidiSynthesizer>) CombatSlotManager.snapshotList) {
            if (candidate != null) {
                if (null == best) {
                    best = candidate;
                } else if (best.playState * -1404012883 > -1404012883 * candidate.playState) {
                    best = candidate;
                } else if (candidate.getVolume(2147197207) == 0 && candidate.isPlaying(2027159916)) {
                    best = candidate;
                }
            }
        }
        if (null != best) {
            best.playState -= 192258779;
            if (best.getVolume(2146745140) == 0 && best.isPlaying(1206560011)) {
                best.reset(-1893502797);
                best.stopVoices(-1175022688);
                best.setVolume(0, 2007178839);
            }
        }
        return best;
    }
    static final boolean DEBUG = false;
}
