package unnamed;

/**
 * Script ops 3200 to 3299 (sound).
 */
public class Skeleton {

	Skeleton() {
	}

	/**
	 * No op of this range is known to this client, so each fails the script as an unknown op does.
	 */
	static int executeOpcode(int opcode, ClientScript script, boolean primary, int guard) {
		return 2;
	}
}
