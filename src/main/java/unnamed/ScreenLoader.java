package unnamed;

/**
 * A step of the reset on logout (BitReader.resetClientState), just before the title state is set;
 * the title screen's own art is loaded by that state change (GameStateHandler.changeState).
 */
final class ScreenLoader {

	static void load(byte guard) {
	}

	private ScreenLoader() {
	}
}
