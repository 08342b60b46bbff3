/*
 * A no-op step; the class is never instantiated.
 */
package unnamed;

/** A step of TextMarkup.resetAllCaches; the caches it sits among are emptied by their own calls. */
final class SubsystemTicker {

	static void tickSubsystem(byte guard) {
	}

	/** Holds statics only; never made. */
	private SubsystemTicker() {
	}
}
