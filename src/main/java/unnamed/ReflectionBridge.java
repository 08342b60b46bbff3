package unnamed;

/**
 * Holds the list of pending checks that a new connection starts empty (RegionState.resetState),
 * the status step the scene-setting changes take before the preferences are saved, and the
 * handler slot of script ops 4300 to 5099.
 */
public class ReflectionBridge {

	static LinkedNodeList bridgeHolder = new LinkedNodeList();

	/**
	 * Run after the scene setting of the preferences changes and before they are written. The
	 * setting is read when the top-level view is created, so nothing is redone here.
	 */
	static void sendStatusUpdate(int guard) {
	}

	/** Script ops 4300 to 5099: none is handled here, so each reports 2 like the other unhandled ranges. */
	static int executeClientOpcode(int opcode, ClientScript script, boolean flag, byte guard) {
		return 2;
	}
}
