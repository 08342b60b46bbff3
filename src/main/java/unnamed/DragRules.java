/*
 * Answers one drag question by testing a single bit of a component's flags.
 */
package unnamed;

/**
 * Which components a dragged component may be dropped on.
 */
public class DragRules {

	DragRules() {
	}

	/** True when the component's flags let others be dropped on it (flag bit 22). */
	static boolean canDropOn(int flags, int guard) {
		return BitFlags.testBit22(flags, (byte) 0);
	}
}
