/*
 * Holds static shared state for other code: flushCache and clearCache both empty the same cache,
 * getName returns a DisplayName's normalized field, and the constructor always throws.
 */
package unnamed;

public class ObjectCacheUtil extends LinkedNode {

	static final int MAX_CACHE = 70;
	static FontRenderer font;
	static final int FLAG_ONE = 1;
	static final int LIMIT_FIFTY = 52;
	static LruCache cache = new LruCache(64);
	static int instanceCount;
	static CacheLoader2 checkboxTicked;

	public static void flushCache() {
		cache.clear();
	}

	public static void clearCache() {
		cache.clear();
	}

	ObjectCacheUtil() throws Throwable {
		throw new Error();
	}


	public static String getName(DisplayName name) {
		return name.normalized;
	}
}
