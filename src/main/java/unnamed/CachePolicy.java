/*
 * An immutable mode holder; DEFAULT selects mode 0, eviction of the least used entry.
 */
package unnamed;

/**
 * How a bounded ExpiringCache picks the entry to evict: mode 0 the least used, mode 1 the least
 * recently used.
 */
public class CachePolicy {

	static final CachePolicy DEFAULT = new CachePolicy(0);

	final int mode;

	CachePolicy(int mode) {
		this.mode = mode * 921513241;
	}
}
