/*
 * Holds the archive group of the reference tables kept on disk, and waits for the disk worker
 * before the cache is closed.
 */
package unnamed;

/**
 * The disk store of the reference tables (archive 255), the local source of every archive index.
 */
public class SessionCache {

	static ArchiveGroup archiveGroup;

	SessionCache() {
	}

	/**
	 * Waits for the disk worker to go idle and drops its queued work, so the cache files can be
	 * closed.
	 */
	static void reset(byte guard) {
		ResourceLoader3.waitForIdle();
	}
}
