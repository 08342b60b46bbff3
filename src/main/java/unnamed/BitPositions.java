/*
 * Gives varbit definitions by id, reading and decoding them from the config archive on a cache
 * miss.
 */
package unnamed;

/**
 * Reads varbit definitions from their config group and keeps the last ones read.
 */
public class BitPositions {

	/** The config group that holds the varbit definitions. */
	static final int GROUP = 14;
	static final LruCache cache = new LruCache(64);

	/** The definition of varbit id; one with no data has all three values 0. */
	static BitPosition lookup(int id, int guard) {
		BitPosition cached = (BitPosition) ResamplingSoundStream.lookupCache(cache, id);
		if (cached != null) {
			return cached;
		}

		BitPosition definition = new BitPosition();
		byte[] data = Archive.getFile(BitPosition.archive, GROUP, id, guard);
		if (data != null) {
			definition.decode(new ByteBuffer2(data));
		}

		// Absent definitions are cached too, so a missing id is not looked up again while it stays
		// cached.
		cache.put(definition, id);
		return definition;
	}
}
