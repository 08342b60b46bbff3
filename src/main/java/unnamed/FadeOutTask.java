/*
 * Lowers a playing request's volume in steps until it reaches zero or playback stops. The
 * constructor picks the request by index from one of the two CombatSlotManager lists. update,
 * fadeStep, fadeOut and fadeTick each perform one step on it: they return false while fading and
 * true when done, so a caller repeats the call until it gets true. The request's muted flag is set
 * while steps run and is cleared when the fade ends normally. The static helpers fill
 * KeyCodes.keyCodeMap and classify key codes, and share no state with the fade.
 */
package unnamed;

/**
 * Task that gradually fades out the volume of a request
 */
public class FadeOutTask extends Task {

	/**
	 * The request being faded out
	 */
	MidiJingleRequest fade = null;

	/**
	 * Fade duration
	 */
	int duration = 0;

	static int cycle;

	public static final int DEFAULT_KEY = 104;

	/**
	 * @param parent parent task
	 * @param index index of the request
	 * @param pending whether the request is taken from the pending entries
	 * @param duration fade duration
	 */
	public FadeOutTask(Task parent, int index, boolean pending, int duration) {
		// A negative index returns early and leaves fade null, and so does an index past the end
		// of the chosen list. In both cases every step method reports completion on its first
		// call. A list entry that is not a MidiJingleRequest throws ClassCastException here.
		super(parent);
		name = "FadeOutTask";
		if (index < 0) {
			return;
		}

		if (pending && index < CombatSlotManager.pendingEntries.size()) {
			fade = (MidiJingleRequest)CombatSlotManager.pendingEntries.get(index);
		} else if (!pending && index < CombatSlotManager.activeSlots.size()) {
			fade = (MidiJingleRequest)CombatSlotManager.activeSlots.get(index);
		}

		// The step methods multiply duration by a constant before using it, so the field is never
		// read raw.
		this.duration = duration * 34002753;
	}

	/**
	 * Performs one fade step; returns true once the fade is finished
	 */
	@Override
	public boolean update() {
		if (this.fade != null && this.fade.synthesizer != null) {
			// Muted is set before the volume check, and the exception path returns before clearing
			// it, so a failed step leaves the request muted.
			this.fade.muted = true;

			try {
				if (this.fade.volume > 0.0F && this.fade.synthesizer.isPlaying(1711347301)) {
					// With a zero duration the step itself becomes zero, which makes the next line
					// subtract the full position-derived amount instead. Otherwise the step is
					// position divided by duration. If position reads 40 and duration 8, each call
					// removes 5, so a volume of 12 goes to 7, then 2, then 0 after clamping.
					float volume = 0 == this.duration * -555632447 ? (float)(-555632447 * this.duration) : (float)(-1383913311 * this.fade.position) / (float)(this.duration * -555632447);
					MidiJingleRequest request = this.fade;
					request.volume -= 0.0F == volume ? (float)(-1383913311 * this.fade.position) : volume;
					// Clamping keeps the volume from going negative, so the next call sees volume
					// 0 and finishes.
					if (this.fade.volume < 0.0F) {
						this.fade.volume = 0.0F;
					}

					// The float volume is truncated to int before it is passed on, so 2.9 is sent
					// as 2.
					this.fade.synthesizer.setVolume((int)this.fade.volume, -534906103);
					return false;
				}
			} catch (Exception e) {
				// Any failure from the synthesizer or the arithmetic ends the fade: it is reported
				// and true is returned, with muted still set.
				this.reportError(e.getMessage(), (byte) 0);
				return true;
			}

			// Reached once the volume is zero or the synthesizer is no longer playing, so the
			// request is unmuted and the fade counts as finished.
			this.fade.muted = false;
			return true;
		} else {
			return true;
		}
	}

	@Override
	public boolean fadeStep(int value) {
		try {
			if (this.fade != null) {
				// This check sits outside the inner try, so a matching value throws
				// IllegalStateException straight to the outer catch, which rethrows it through
				// ClientScript.wrapException.
				if (value == -699489247) {
					throw new IllegalStateException();
				}

				if (this.fade.synthesizer != null) {
					this.fade.muted = true;

					try {
						if (this.fade.volume > 0.0F) {
							// This check sits inside the inner try, so its IllegalStateException
							// is caught by the Exception handler below, reported, and turned into
							// a true return instead of propagating.
							if (value == -699489247) {
								throw new IllegalStateException();
							}

							if (this.fade.synthesizer.isPlaying(1156326848)) {
								if (value == -699489247) {
									throw new IllegalStateException();
								}

								float volume;
								if (0 == this.duration * -555632447) {
									if (value == -699489247) {
										throw new IllegalStateException();
									}

									volume = (float)(-555632447 * this.duration);
								} else {
									volume = (float)(-1383913311 * this.fade.position) / (float)(this.duration * -555632447);
								}

								MidiJingleRequest request = this.fade;
								request.volume -= 0.0F == volume ? (float)(-1383913311 * this.fade.position) : volume;
								if (this.fade.volume < 0.0F) {
									this.fade.volume = 0.0F;
								}

								this.fade.synthesizer.setVolume((int)this.fade.volume, -582419637);
								return false;
							}
						}
					} catch (Exception e) {
						this.reportError(e.getMessage(), (byte) 0);
						return true;
					}

					this.fade.muted = false;
					return true;
				}

				if (value == -699489247) {
					throw new IllegalStateException();
				}
			}

			return true;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "re.ab()");
		}
	}

	/**
	 * Performs the same single step as update, with the same return meaning.
	 */
	@Override
	public boolean fadeOut() {
		if (this.fade != null && this.fade.synthesizer != null) {
			this.fade.muted = true;

			try {
				if (this.fade.volume > 0.0F && this.fade.synthesizer.isPlaying(2099277261)) {
					float volume = 0 == -155158879 * this.duration ? (float)(-555632447 * this.duration) : (float)(-1383913311 * this.fade.position) / (float)(this.duration * -555632447);
					MidiJingleRequest request = this.fade;
					request.volume -= 0.0F == volume ? (float)(-1383913311 * this.fade.position) : volume;
					if (this.fade.volume < 0.0F) {
						this.fade.volume = 0.0F;
					}

					this.fade.synthesizer.setVolume((int)this.fade.volume, 33932991);
					return false;
				}
			} catch (Exception e) {
				this.reportError(e.getMessage(), (byte) 0);
				return true;
			}

			this.fade.muted = false;
			return true;
		} else {
			return true;
		}
	}

	/**
	 * Performs the same single step as update, with the same return meaning.
	 */
	@Override
	public boolean fadeTick() {
		if (this.fade != null && this.fade.synthesizer != null) {
			this.fade.muted = true;

			try {
				if (this.fade.volume > 0.0F && this.fade.synthesizer.isPlaying(1247346520)) {
					float volume = 0 == -555632447 * this.duration ? (float)(-555632447 * this.duration) : (float)(-1383913311 * this.fade.position) / (float)(this.duration * -555632447);
					MidiJingleRequest request = this.fade;
					request.volume -= 0.0F == volume ? (float)(-1383913311 * this.fade.position) : volume;
					if (this.fade.volume < 0.0F) {
						this.fade.volume = 0.0F;
					}

					this.fade.synthesizer.setVolume((int)this.fade.volume, -1293483799);
					return false;
				}
			} catch (Exception e) {
				this.reportError(e.getMessage(), (byte) 0);
				return true;
			}

			this.fade.muted = false;
			return true;
		} else {
			return true;
		}
	}

	/**
	 * Chooses one of two remappings depending on whether the lowercased RequestQueue.vendor
	 * contains a particular vendor name, and writes twelve entries of KeyCodes.keyCodeMap. The
	 * second branch writes index 520, so the array must hold at least 521 slots, or the
	 * out-of-bounds error is rethrown through ClientScript.
	 */
	static void initKeyTable(int token) {
		try {
			if (RequestQueue.vendor.toLowerCase().indexOf("microsoft") != -1) {
				// In this branch a token other than the expected one throws before any entry is
				// written, while the other branch never checks the token.
				if (token != -2071049895) {
					throw new IllegalStateException();
				}
				KeyCodes.keyCodeMap[186] = 57;
				KeyCodes.keyCodeMap[187] = 27;
				KeyCodes.keyCodeMap[188] = 71;
				KeyCodes.keyCodeMap[189] = 26;
				KeyCodes.keyCodeMap[190] = 72;
				KeyCodes.keyCodeMap[191] = 73;
				KeyCodes.keyCodeMap[192] = 58;
				KeyCodes.keyCodeMap[219] = 42;
				KeyCodes.keyCodeMap[220] = 74;
				KeyCodes.keyCodeMap[221] = 43;
				KeyCodes.keyCodeMap[222] = 59;
				KeyCodes.keyCodeMap[223] = 28;
			} else {
				KeyCodes.keyCodeMap[44] = 71;
				KeyCodes.keyCodeMap[45] = 26;
				KeyCodes.keyCodeMap[46] = 72;
				KeyCodes.keyCodeMap[47] = 73;
				KeyCodes.keyCodeMap[59] = 57;
				KeyCodes.keyCodeMap[61] = 27;
				KeyCodes.keyCodeMap[91] = 42;
				KeyCodes.keyCodeMap[92] = 74;
				KeyCodes.keyCodeMap[93] = 43;
				KeyCodes.keyCodeMap[192] = 28;
				KeyCodes.keyCodeMap[222] = 58;
				KeyCodes.keyCodeMap[520] = 59;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "re.ab()");
		}
	}

	/**
	 * Returns true for the key codes 10 to 17
	 */
	public static boolean isReservedKey(int keyCode, int token) {
		// keyCode 10 returns true without any token check. For any other code, a token mismatch
		// throws IllegalStateException, which is rethrown through ClientScript.wrapException.
		try {
			if (10 != keyCode) {
				if (token != -740548657) throw new IllegalStateException();
				if (keyCode != 11) {
					if (token != -740548657) throw new IllegalStateException();
					if (keyCode != 12) {
						if (token != -740548657) throw new IllegalStateException();
						if (keyCode != 13) {
							if (token != -740548657) throw new IllegalStateException();
							if (keyCode != 14) {
								if (token != -740548657) throw new IllegalStateException();
								if (keyCode != 15) {
									if (token != -740548657) throw new IllegalStateException();
									if (keyCode != 16) {
										if (token != -740548657) throw new IllegalStateException();
										// With the expected token, codes 11 through 17 each stop
										// at their own test and fall through to the true return.
										// For example, 18 passes every inequality and returns
										// false here.
										if (keyCode != 17) {
											return false;
										}

										if (token != -740548657) throw new IllegalStateException();
									}

								}
							}
						}
					}
				}
			}
			return true;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "re.ab()");
		}
	}

}
