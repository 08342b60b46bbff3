/*
 * Holds size constants, with WIDTH being 1 + (3 << 3) = 25; the constructor always throws.
 */
package unnamed;

public class SizeConstants {
	public static final int WIDTH = 1 + (3 << 3);

	static final int HEIGHT_LIMIT = 338;

	public static final int SIZE_UNIT = 149;

	SizeConstants() throws Throwable {
		throw new Error();
	}
}
