/*
 * Splits script events into type 0 and all the others.
 */
package unnamed;

/**
 * Tells the kinds of script event apart.
 */
public class ScriptEventTypes {

	ScriptEventTypes() {
	}

	/**
	 * True for the events raised by a world map element's menu, whose script is found from the
	 * element's category rather than given in the event; every other event has type 0.
	 */
	static boolean menuCheck(int type, int guard) {
		// Any nonzero type, negative ones included, counts as a menu event.
		return type != 0;
	}
}
