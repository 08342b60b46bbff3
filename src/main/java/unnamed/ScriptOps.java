/*
 * Pushes one layout value of a component for ops 1500 to 1505 and 2500 to 2505, and tests whether
 * a character is an ASCII letter.
 */
package unnamed;

/**
 * Script ops 1500 to 1599 and 2500 to 2599, and the letter test of the text fields.
 */
public class ScriptOps {

	/** Dropped with the other loaded state on logout. */
	static Object cachedLoader;

	ScriptOps() {
	}

	/**
	 * Ops 1500 to 1599 and 2500 to 2599 push what the layout made of a component (the component
	 * picked as in the 1000s): 1500 its x and 1501 its y in its parent, 1502 its width and 1503 its
	 * height, 1504 1 when a script hid it (op 1308) and 0 otherwise, and 1505 the packed id of its
	 * parent, -1 for a root. Any other op fails the script as an unknown op does.
	 */
	static int executeOp(int opcode, ClientScript script, boolean primary, int guard) {
		// Ops 2500 to 2505 map onto 1500 to 1505, so 2502 becomes 1502 and pushes the width of a
		// component popped from the stack.
		int op = opcode >= 2000 ? opcode - 1000 : opcode;
		// Ops outside the range return 2 before any component is taken, so they pop nothing.
		if (op < 1500 || op > 1505) {
			return 2;
		}

		ScriptObject component = ScriptStack.component(opcode, primary);
		int[] values = { component.x * -1890357515, component.y * -2025199791, component.width * 779142065, component.height * 1836304183,
				ScriptObject.isHidden(component, 0) ? 1 : 0, component.parentId * 1669067037 };
		// The op minus 1500 indexes the six values, so 1505 gives index 5, the parent id. All six
		// are worked out first, so isHidden runs for every op.
		ScriptStack.pushInt(values[op - 1500]);
		return 1;
	}

	/** True for the letters a to z and A to Z. */
	static boolean isLetter(char c, short guard) {
		// Only ASCII letters count; digits, accented letters and every other character give false.
		return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z';
	}
}
