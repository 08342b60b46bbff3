/*
 * Keeps the client's varp arrays and precomputed low-bit masks in static fields.
 */
package unnamed;

/**
 * The varp values, and the masks that pick a bit range out of one. Several callers name the varp
 * array differently; all those names hold the same array.
 */
public class BitMasks {

	/** masks[n] has the low n + 1 bits set. */
	static final int[] masks = new int[32];

	/** The client's varp values. */
	static final int[] varps = new int[5000];
	static final int[] words = varps;
	static final int[] values = varps;
	static final int[] modes = varps;
	static final int[] primaryValues = varps;
	/** The varp values as the server last sent them. */
	static final int[] secondaryValues = new int[5000];

	static {
		for (int i = 0; i < 32; ++i) {
			// For i = 3, 2 << 3 minus 1 is 15, the low four bits; at 31 the shift wraps to 0, so
			// the mask is -1, every bit set.
			masks[i] = (2 << i) - 1;
		}
	}

	BitMasks() {
	}
}
