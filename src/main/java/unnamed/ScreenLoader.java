package unnamed;

/**
 * A step of the reset on logout (BitReader.resetClientState), just before the title state is set;
 * the title screen's own art is loaded by that state change (GameStateHandler.changeState).
 */
final class ScreenLoader {

	/** Nothing is left for it: the reset around it and changeState(10) do the logout's work. */
	static void load(byte guard) {
	}

	/** Holds statics only; never made. */
	private ScreenLoader() {
	}
}
