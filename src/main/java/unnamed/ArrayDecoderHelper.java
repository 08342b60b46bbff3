/*
 * Maps a script value type to the int it holds when unset.
 */
package unnamed;

/**
 * Defaults for script values of a given type.
 */
public class ArrayDecoderHelper {

	ArrayDecoderHelper() {
	}

	/** The int a value of the type holds when unset: 0 for type 105, -1 for every other type. */
	static int defaultValue(int type, int guard) {
		return type == 105 ? 0 : -1;
	}
}
