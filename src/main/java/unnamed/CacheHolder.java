/*
 * Holds a shared LruCache and fixed limits; the throwing constructor leaves only static use.
 */
package unnamed;

public class CacheHolder extends LinkedNode {
	static final int maxEntries = 25;
	static int counter;
	public static LruCache cache = new LruCache(64);
	static final int maxCacheSize = 11;

	CacheHolder() throws Throwable {
		throw new Error();
	}
}
