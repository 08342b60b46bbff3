/*
 * Keeps an array of float rows that grows on demand.
 */
package unnamed;

import java.util.Arrays;

/**
 * Rows of floats by index.
 */
public class FloatTable {

	float[][] rows;

	/**
	 * Grows rows so that index is in range; rows added this way are null until filled.
	 */
	void ensureRow(int index) {
		if (this.rows == null) {
			this.rows = new float[index + 1][];
		} else if (index >= this.rows.length) {
			// Copies the row references, so existing rows stay; a length of 3 and index 5 give
			// length 6 with slots 3 to 5 null.
			this.rows = Arrays.copyOf(this.rows, index + 1);
		}
	}
}
