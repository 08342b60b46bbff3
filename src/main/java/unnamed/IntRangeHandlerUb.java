package unnamed;

/**
 * Script ops 4100 to 4199.
 */
public class IntRangeHandlerUb {

	IntRangeHandlerUb() {
	}

	/** No op of this range is known to this client, so each fails the script as an unknown op does. */
	static int runScriptOp(int opcode, ClientScript script, boolean primary, byte guard) {
		return 2;
	}
}
