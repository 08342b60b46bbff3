/*
 * Two fields set directly: close drops the byte array and bindState replaces the bound recolour
 * set.
 */
package unnamed;

/**
 * A buffer entry that can be let go of, with the recolour set bound to it; only the static
 * helpers ColorUtils.releaseBuffer and ExpiringCache.assignCallback take one.
 */
public class CacheEntry2 {

	byte[] data;
	AltState state;

	/** Lets go of the buffer. */
	void close() {
		this.data = null;
	}

	void bindState(AltState state) {
		this.state = state;
	}
}
