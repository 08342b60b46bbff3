/*
 * Uses a long shift, so 32 bits gives all ones instead of wrapping.
 */
package unnamed;

/**
 * Bit mask helper.
 */
public class BitMask {

	/**
	 * A mask of the low bits: 4 gives 0xf, 32 gives all bits set.
	 */
	public static int lowBitMask(int bits, byte guard) {
		return (int) ((1L << bits) - 1L);
	}
}
