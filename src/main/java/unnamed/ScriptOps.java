package unnamed;

/**
 * Script ops 1500 to 1599 and 2500 to 2599, and the letter test of the text fields.
 */
public class ScriptOps {

	/** Dropped with the other loaded state on logout. */
	static Object cachedLoader;

	ScriptOps() {
	}

	/** No op of this range is known to this client, so each fails the script as an unknown op does. */
	static int executeOp(int opcode, ClientScript script, boolean primary, int guard) {
		return 2;
	}

	/** True for the letters a to z and A to Z. */
	static boolean isLetter(char c, short guard) {
		return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z';
	}
}
