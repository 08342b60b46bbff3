/*
 * Holds two int counts that clearCounts sets back to zero together.
 */
package unnamed;

/**
 * A pair of counts that BoundedMode.resetState zeroes.
 */
public class MathUtil {

	int primaryCount;
	int secondaryCount;

	MathUtil() {
	}

	/** Zeroes both counts. */
	void clearCounts() {
		this.primaryCount = 0;
		this.secondaryCount = 0;
	}
}
