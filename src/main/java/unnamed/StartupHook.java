/*
 * A no-op hook with a private constructor: run has an empty body.
 */
package unnamed;

/** Run once ResampleMode's values are set up; no further start-up step hangs on it. */
final class StartupHook {

	static void run(byte guard) {
	}

	/** Holds statics only; never made. */
	private StartupHook() {
	}
}
