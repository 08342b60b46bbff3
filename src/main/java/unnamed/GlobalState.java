/*
 * Shared mouse statics with no logic of their own. The pending fields are volatile because another
 * thread writes them, while the plain fields are updated by the per-cycle copy.
 */
package unnamed;

/**
 * The mouse as the game reads it. MouseHandler, the listener on the canvas, writes the pending
 * values under lock as the events come; Kind.snapshotState copies them, once per cycle, into the
 * fields the game reads, so one cycle sees one consistent state. Buttons are 1 (left), 2 (right)
 * and 4 (middle); 0 is none.
 */
public class GlobalState {

	/**
	 * MouseHandler holds this monitor while writing the pending values, so a copy taken under the
	 * same monitor never mixes two events.
	 */
	static final Object lock = new Object();

	/**
	 * The client has one listener instance, created along with the class.
	 */
	static final MouseHandler inputHandler = new MouseHandler();

	/** Cursor position, read as mouseX * 659927215 and mouseY * -95840837. */
	static int mouseX;
	static int mouseY;
	/** Button held down, read as mouseButton * -1632859775. */
	static int mouseButton;
	/** Time of the last mouse event, read as timeValue * -9087140148291980481L. */
	static long timeValue;
	/** Button pressed since the last cycle, or 0, read as clickButton * -2120550541. */
	static int clickButton;
	/** Where that press was, read as cursorX * 490628893 and cursorY * 1579353789. */
	static int cursorX;
	static int cursorY;
	/** Time of that press, in milliseconds. */
	static long snapshotH;

	/** Written by MouseHandler, each as value times its own factor (see MouseHandler). */
	static volatile int pendingA;
	static volatile int pendingB;
	static volatile int pendingC;
	static volatile long pendingD;
	static volatile int pendingE;
	static volatile int pendingF;
	static volatile int pendingG;
	static volatile long pendingH;

	static Object buffer;

	/**
	 * Script ops 5600 to 5699. No op of this range is known to this client, so each fails the
	 * script as an unknown op does.
	 */
	static int runScriptOp(int opcode, ClientScript script, boolean primary, byte guard) {
		// Returns 2 for every opcode in the range and never touches the script stacks.
		return 2;
	}
}
