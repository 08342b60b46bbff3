/*
 * Holds mode constants as bit values and byte flags; the constructor always throws, so no instance
 * is ever made.
 */
package unnamed;

public class FlagConstants {

	static final int BIT_SHIFT = 2;

	public static final int MODE_NONE = 0;

	/**
	 * Shifting by BIT_SHIFT + 1 gives 1 << 3, which is 8.
	 */
	public static final int MODE_FULL = 1 << (BIT_SHIFT + 1);

	static final byte FLAG_ENABLED = 1;

	static final byte FLAG_DISABLED = 0;

	public static final int MODE_HALF = 1 << 1;

	static final int MASK_BITS = 36;

	public static final int MODE_PARTIAL = 1;

	FlagConstants() throws Throwable {
		throw new Error();
	}
}
