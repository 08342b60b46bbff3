/*
 * Adds only a shared LruCache, built with size 64, to CacheNode's decoding.
 */
package unnamed;

/**
 * A typed-value definition of config group 33.
 */
public class CachedDefinition extends CacheNode {

	static LruCache cache = new LruCache(64);

	CachedDefinition() {
	}
}
