/*
 * Moves one element of a script array to a new index, shifting the rest.
 */
package unnamed;

/**
 * Reorders the elements of script arrays.
 */
public class ArrayTools {

	ArrayTools() {
	}

	/**
	 * Moves the element at index from to index to within the first length elements, shifting
	 * the ones between by one place. An index outside 0..length - 1 fails the script.
	 */
	static void rearrange(int[] array, int length, int from, int to) {
		if (from < 0 || from >= length || to < 0 || to >= length) {
			throw new RuntimeException();
		}

		int value = array[from];
		if (from < to) {
			// Moving index 1 to 3 in [a, b, c, d] shifts c and d left and gives [a, c, d, b]; from
			// equal to to copies nothing.
			System.arraycopy(array, from + 1, array, from, to - from);
		} else {
			System.arraycopy(array, to, array, to + 1, from - to);
		}

		array[to] = value;
	}
}
