package unnamed;

/**
 * Script ops 1100 to 1199 and 2100 to 2199.
 */
public class IntRangeHandlerTm {

	IntRangeHandlerTm() {
	}

	/** No op of this range is known to this client, so each fails the script as an unknown op does. */
	static int runScriptOp(int opcode, ClientScript script, boolean primary, byte guard) {
		return 2;
	}
}
