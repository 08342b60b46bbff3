/*
 * Holds int constants; the constructor always throws an Error, so no instance can be created.
 */
package unnamed;

public class LimitConstants {

	public static final int SENTINEL_LOW = -2;

    LimitConstants() throws Throwable {
        throw new Error();
    }

	public static final int SENTINEL_NONE = -1;
	static final int PAGE_SIZE = 4096;
}
