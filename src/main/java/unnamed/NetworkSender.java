/*
 * openStore must run before anything reads these statics. It makes the cache folder, records it in
 * ItemDefinition.cacheFile, and opens the shared data file, the index of archive 255, indexCount
 * numbered indexes and the random seed file. Each of these is a ReadWriteBuffer over a
 * RandomAccessStore opened read-write. send and sendRemove both only forward to
 * CombatSlotManager.notifyListenersPrimary.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * The open files of the disk cache and the font-metrics archive.
 */
public class NetworkSender {

	/**
	 * Directory of the disk cache unless the system property of this name is set.
	 */
	public static final String CACHE_DIR_PROPERTY = "unnamed.cache.dir";

	static ResourceLoader2 fontMetrics;

	/**
	 * The shared data file of every archive.
	 */
	static ReadWriteBuffer dataStore;

	/**
	 * The index of archive 255, the reference tables.
	 */
	static ReadWriteBuffer indexStore;

	/**
	 * The random seed file.
	 */
	static ReadWriteBuffer randomFile;

	NetworkSender() {
	}

	/**
	 * Opens the cache of game: the data file, the reference-table index, indexCount archive
	 * indexes (ModeConstants.indexFiles) and the random seed file. The directory is the system
	 * property CACHE_DIR_PROPERTY, else ".cache" in the user's home, with one folder per game and
	 * cache id; preferences are kept there too. The label and mode do not change the files.
	 */
	static void openStore(String game, String label, int cacheId, int mode, int indexCount, byte guard) throws IOException {
		String base = System.getProperty(CACHE_DIR_PROPERTY);
		if (base == null) {
			base = new File(System.getProperty("user.home"), ".cache").getPath();
		}

		// Cache id 0 uses the bare game name and any other id is appended, so game "x" with id 2
		// opens the folder "x_2".
		File directory = new File(base, cacheId == 0 ? game : game + "_" + cacheId);
		directory.mkdirs();
		ItemDefinition.cacheFile = directory;
		AttackOption.environment = new AttackOption(game);
		String name = ObjectOrderComparator.mainFileCacheName;
		// Index names swap the data file's extension for ".idx" and then add the archive number,
		// so a name "a.b" gives "a.idx255" and "a.idx0". A name with no dot makes substring throw.
		String indexName = name.substring(0, name.lastIndexOf('.')) + ".idx";
		dataStore = new ReadWriteBuffer(new RandomAccessStore(new File(directory, name), "rw", 1048576000L), 5200, 0);
		indexStore = new ReadWriteBuffer(new RandomAccessStore(new File(directory, indexName + 255), "rw", 1048576L), 6000, 0);
		ModeConstants.indexFiles = new ReadWriteBuffer[indexCount];
		for (int i = 0; i < indexCount; i++) {
			ModeConstants.indexFiles[i] = new ReadWriteBuffer(new RandomAccessStore(new File(directory, indexName + i), "rw", 1048576L), 6000, 0);
		}

		ItemComparator.cacheIndexCount = indexCount * -2054481919;
		randomFile = new ReadWriteBuffer(new RandomAccessStore(new File(directory, UrlEncoder.RANDOM_FILE_NAME), "rw", 25L), 24, 0);
	}

	/**
	 * Tells the listeners that the track of group archiveId, file file has stopped.
	 */
	static void send(int archiveId, int file, int guard) {
		CombatSlotManager.notifyListenersPrimary(archiveId, file);
	}

	static void sendRemove(int archiveId, int file, int guard) {
		CombatSlotManager.notifyListenersPrimary(archiveId, file);
	}

	/**
	 * Script ops 6800 to 6899. No op of this range is known to this client, so each fails the
	 * script as an unknown op does.
	 */
	static int runScriptOp(int opcode, ClientScript script, boolean primary, int guard) {
		return 2;
	}
}
