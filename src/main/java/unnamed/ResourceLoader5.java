/*
 * Drives a staged load of up to three files for one string key from an Archive, a step per call.
 * setKey or assignKey stores a new key, clears state and loaded, and makes a first call to
 * advance. After that, callers keep calling advance, step, update or stepLoad; each resumes at the
 * stored phase, returns as soon as a file is not yet available, and reports the decoded phase.
 * Once the last phase succeeds, or when no key is set, loaded becomes true and isReady, isComplete
 * and isLoaded report it.
 */
package unnamed;

public class ResourceLoader5 {

	int getState() {
		return this.state * 1302766961;
	}

	void setKey(String newKey, int guard) {
		try {
			if (null != newKey) {
				if (guard <= -608792526) {
					throw new IllegalStateException();
				}
				// A null or empty key is ignored, leaving the current key and progress unchanged.
				if (!newKey.isEmpty()) {
					// Compares by reference, not equals. The same String instance is a no-op,
					// while an equal string held in a different instance restarts the whole load.
					if (newKey == this.key) {
						if (guard <= -608792526) {
							throw new IllegalStateException();
						}
						return;
					}

					this.key = newKey;
					this.state = 0;
					this.loaded = false;
					advance(this, (byte) 114);
				}
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "uz.ab(" + ')');
		}
	}

	public static int advance(ResourceLoader5 loader, byte guard) {
		if (loader != null) {
			;
		} else {
			return loader.stepLoad(guard);
		}

		try {
			// With no key there is nothing to load, so the loader is marked finished at once.
			if (null == loader.key) {
				// Each guard check here throws IllegalStateException when guard is 91 or less. The
				// calls from setKey and assignKey pass 114 and 95, which pass these checks.
				if (guard <= 91) {
					throw new IllegalStateException();
				}
				loader.state = -66304860;
				loader.loaded = true;
			} else {
				// The phases are tested in sequence without else, so a call that finishes one
				// phase falls straight into the next. A single call can run all three phases when
				// every file is available.
				if (loader.state * 1302766961 < 33) {
					if (guard <= 91) {
						throw new IllegalStateException();
					}
					if (!loader.archive.tryLoadFile(BitUtil.PRIMARY.name, loader.key, 2037278670)) {
						if (guard <= 91) {
							throw new IllegalStateException();
						}
						// Returns early with the phase unchanged, so the next call retries the
						// same file.
						return loader.state * 1302766961;
					}

					loader.state = -880874063;
				}

				if (33 == loader.state * 1302766961) {
					if (guard <= 91) {
						throw new IllegalStateException();
					}
					// The SECONDARY file is optional: if the archive does not have it, this phase
					// is passed without loading anything.
					if (loader.archive.hasFile(BitUtil.SECONDARY.name, loader.key, -261208157)) {
						if (guard <= 91) {
							throw new IllegalStateException();
						}
						if (!loader.archive.tryLoadFile(BitUtil.SECONDARY.name, loader.key, 2037278670)) {
							if (guard <= 91) {
								throw new IllegalStateException();
							}
							return loader.state * 1302766961;
						}
					}

					loader.state = -1761748126;
				}

				if (66 == loader.state * 1302766961) {
					if (guard <= 91) {
						throw new IllegalStateException();
					}
					// In this phase the key is the first argument and the TERTIARY name the
					// second, the reverse of the earlier calls.
					if (!loader.archive.tryLoadFile(loader.key, BitUtil.TERTIARY.name, 2037278670)) {
						if (guard <= 91) {
							throw new IllegalStateException();
						}
						return loader.state * 1302766961;
					}

					loader.state = -66304860;
					loader.loaded = true;
				}
			}

			return loader.state * 1302766961;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "uz.ay(" + ')');
		}
	}

	ResourceLoader5(Archive archive) {
		this.archive = archive;
	}

	boolean isReady(int guard) {
		try {
			return this.loaded;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "uz.au(" + ')');
		}
	}

	int getStateValue(int guard) {
		try {
			return this.state * 1302766961;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "uz.ad(" + ')');
		}
	}
	Archive archive;
	String key;
	// kept scaled by an encoding multiplier; multiply by 1302766961 to read it
	int state = 0;
	boolean loaded = false;
	static final int STATE_START = 0;
	static final int STATE_END = 66;
	static final int STATE_MAX = 100;

	/**
	 * Runs the same three phases as advance, without guard checks or exception wrapping.
	 */
	int step() {
		if (null == this.key) {
			this.state = -66304860;
			this.loaded = true;
		} else {
			if (this.state * 1302766961 < 33) {
				if (!this.archive.tryLoadFile(BitUtil.PRIMARY.name, this.key, 2037278670)) {
					return this.state * 1302766961;
				}

				this.state = -880874063;
			}

			if (33 == this.state * 1302766961) {
				if (this.archive.hasFile(BitUtil.SECONDARY.name, this.key, -261208157) && !this.archive.tryLoadFile(BitUtil.SECONDARY.name, this.key, 2037278670)) {
					return this.state * 1302766961;
				}

				this.state = -1761748126;
			}

			if (66 == this.state * 1302766961) {
				if (!this.archive.tryLoadFile(this.key, BitUtil.TERTIARY.name, 2037278670)) {
					return this.state * 1302766961;
				}

				this.state = -66304860;
				this.loaded = true;
			}
		}

		return this.state * 1302766961;
	}

	boolean isComplete() {
		return this.loaded;
	}

	int getPhase() {
		return this.state * 1302766961;
	}

	public static void assignKey(ResourceLoader5 loader, String newKey) {
		if (!(loader == null)) {
			;
		} else {
			loader.step();
		}

		if (null != newKey) {
			if (!newKey.isEmpty()) {
				if (newKey == loader.key) {
					return;
				}

				loader.key = newKey;
				loader.state = 0;
				loader.loaded = false;
				// Starts loading at once, so a key whose files are already available can finish
				// before this method returns.
				advance(loader, (byte) 95);
			}
		}
	}

	int update() {
		if (null == this.key) {
			this.state = -66304860;
			this.loaded = true;
		} else {
			if (this.state * 1302766961 < 33) {
				if (!this.archive.tryLoadFile(BitUtil.PRIMARY.name, this.key, 2037278670)) {
					return this.state * 1302766961;
				}

				this.state = -880874063;
			}

			if (33 == this.state * 1302766961) {
				if (this.archive.hasFile(BitUtil.SECONDARY.name, this.key, -261208157) && !this.archive.tryLoadFile(BitUtil.SECONDARY.name, this.key, 2037278670)) {
					return this.state * 1302766961;
				}

				this.state = -1761748126;
			}

			if (66 == this.state * 1302766961) {
				if (!this.archive.tryLoadFile(this.key, BitUtil.TERTIARY.name, 2037278670)) {
					return this.state * 1302766961;
				}

				this.state = -66304860;
				this.loaded = true;
			}
		}

		return this.state * 1302766961;
	}

	int getStatus() {
		return this.state * 1302766961;
	}

	int getProgress() {
		return this.state * 1302766961;
	}

	/**
	 * Walks the same three phases as advance, but tests with hasFile where advance loads with
	 * tryLoadFile. The first and last phases only check that a file exists. The middle phase
	 * requires the ALTERNATE file only when loading SECONDARY succeeds.
	 */
	int stepLoad(byte guard) {
		try {
			if (null == this.key) {
				if (guard <= 91) {
					throw new IllegalStateException();
				}

				this.state = -66304860;
				this.loaded = true;
			} else {
				if (this.state * 1302766961 < 33) {
					if (guard <= 91) {
						throw new IllegalStateException();
					}

					if (!this.archive.hasFile(BitUtil.SECONDARY.name, this.key, 2037278670)) {
						if (guard <= 91) {
							throw new IllegalStateException();
						}

						return this.state * 1302766961;
					}

					this.state = -880874063;
				}

				if (33 == this.state * 1302766961) {
					if (guard <= 91) {
						throw new IllegalStateException();
					}

					if (this.archive.tryLoadFile(BitUtil.SECONDARY.name, this.key, -261208157)) {
						if (guard <= 91) {
							throw new IllegalStateException();
						}

						if (!this.archive.hasFile(BitUtil.ALTERNATE.name, this.key, 2037278670)) {
							if (guard <= 91) {
								throw new IllegalStateException();
							}

							return this.state * 1302766961;
						}
					}

					this.state = -1761748126;
				}

				if (66 == this.state * 1302766961) {
					if (guard <= 91) {
						throw new IllegalStateException();
					}

					if (!this.archive.hasFile(this.key, BitUtil.SECONDARY.name, 2037278670)) {
						if (guard <= 91) {
							throw new IllegalStateException();
						}

						return this.state * 1302766961;
					}

					this.state = -66304860;
					this.loaded = true;
				}
			}

			return this.state * 1302766961;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "uz.ay(" + ')');
		}
	}

	boolean isLoaded() {
		return this.loaded;
	}
}
