/*
 * Builds a table of frame data for one archive group, with one FrameTable per file in the group.
 * Every FrameTable in the group is parsed against one shared DataTable. That table's id is read
 * from the first file's first two bytes, and its data comes from the second archive. The static
 * tryLoad variants first check that every file and the shared table are present, and return null
 * otherwise so the caller can try again later. Only after that check passes do they build the
 * loader. The readiness checks then read the terminator flag of a single entry.
 */
package unnamed;

public class SpriteLoader extends LinkedNode {
	static final int SPLIT_WIDTH = 3;
	/**
	 * Indexed by file id within the group and sized by the group's file count, so slots for ids
	 * that listFiles does not report stay null.
	 */
	FrameTable[] sprites;
	static final int MAX_LENGTH = 1076101504;
	/**
	 * Regular expression that matches a literal dot, since an unescaped dot would match any
	 * character.
	 */
	static final String DOT_PATTERN = "\\.";
	static int loadCount;
	public static final int MAX_ID = 90;

	/**
	 * Expects every file of the group and the shared table to be readable; tryLoad and its
	 * variants check this before calling here.
	 */
	SpriteLoader(Archive groupData, Archive metaData, int groupId)  {
		sprites = new FrameTable[groupData.getFileCount(groupId, (byte) 26)];
		DataTable image = null;

		int[] fileIds = groupData.listFiles(groupId, (byte) 60);
		for (int i = 0; i < fileIds.length; i++) {

			byte[] data = Archive.loadFileBytes(groupData, groupId, fileIds[i], 1391980976);
			// The first two bytes of the first file name the shared table
			if (null == image) {
				// Big-endian unsigned 16-bit id: for first bytes 0x01 and 0x2C this gives (1 << 8)
				// | 44 = 300.
				int tableId = (data[0] & 0xFF) << 8 | data[1] & 0xFF;
				// Built only once, from the first file, and then handed to every later FrameTable,
				// so all frames in the group share one table.
				image = new DataTable(tableId, metaData.readFileData(tableId, 0, -684731209));
			}

			// Each file is stored at its own file id rather than at its loop position, so gaps in
			// the id list leave null slots.
			sprites[fileIds[i]] = new FrameTable(data, image);
		}

	}

	/**
	 * When a comparator is given, both objects are cast to ServerMessage, so any other type throws
	 * ClassCastException here.
	 */
	public static int compareEntries(SortComparator comparator, Object obj1, Object obj2) {
		if (comparator == null) return comparator.compare(obj1, obj1);
		return comparator.compareMessages((ServerMessage) obj1, (ServerMessage) obj2, (byte) -47);
	}

	/**
	 * Reports whether the entry at id ended with a terminator. Any runtime failure, such as an id
	 * out of range or a null slot, is rethrown as whatever ClientScript.wrapException returns.
	 */
	public boolean isReady(int id, byte guard) {
		try {
			return sprites[id].hasTerminator;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "jt.ay(" + ')');
		}
	}

	/**
	 * Returns null rather than blocking when anything is not yet available. A group with no files
	 * never finds a table id, so it also yields null.
	 */
	public static SpriteLoader tryLoad(Archive groupData, Archive metaData, int groupId)  {
		boolean complete = true;
		int tableId = -1;
		int[] fileIds = groupData.listFiles(groupId, (byte) 25);

		for (int i = 0; i < fileIds.length; i++) {
			// A missing file makes the load incomplete, but the loop still runs on so that a table
			// id can be taken from the first file that is present.
			byte[] data = groupData.readFileData(groupId, fileIds[i], -1654126980);
			if (null == data) {
				complete = false;
			} else if (-1 == tableId) {
				tableId = (data[0] & 0xFF) << 8 | data[1] & 0xFF;
			}
		}

		// The shared table must also be readable from the second archive; without a table id there
		// is nothing to check, so the load counts as incomplete.
		if (tableId != -1) {
			if (null == metaData.readFileData(tableId, 0, -1064935208)) {
				complete = false;
			}
		} else {
			complete = false;
		}

		// Any exception thrown while building the loader is also reported as null, the same as
		// missing data.
		if (complete) {
			try {
				return new SpriteLoader(groupData, metaData, groupId);
			} catch (Exception e) {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Same lookup as isReady, without the exception wrapping.
	 */
	public boolean isSpriteReady(int id)  {
		return sprites[id].hasTerminator;
	}

	/**
	 * Performs the same completeness check and construction as tryLoad, differing only in the
	 * argument values passed to the archive calls.
	 */
	public static SpriteLoader tryLoadAlt(Archive groupData, Archive metaData, int groupId)  {
		boolean complete = true;
		int tableId = -1;
		int[] fileIds = groupData.listFiles(groupId, (byte) 38);

		for (int i = 0; i < fileIds.length; i++) {
			byte[] data = groupData.readFileData(groupId, fileIds[i], -1390232658);
			if (null == data) {
				complete = false;
			} else if (-1 == tableId) {
				tableId = (data[0] & 0xFF) << 8 | data[1] & 0xFF;
			}
		}

		if (tableId != -1) {
			if (null == metaData.readFileData(tableId, 0, -1175356501)) {
				complete = false;
			}
		} else {
			complete = false;
		}

		if (complete) {
			try {
				return new SpriteLoader(groupData, metaData, groupId);
			} catch (Exception e) {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * True only when both the header and the payload have been set.
	 */
	public static boolean hasRequiredData(DataReader dataReader) {
		return dataReader.header != null && dataReader.payload != null;
	}

	public boolean isSpriteLoaded(int id) {
		return sprites[id].hasTerminator;
	}

	/**
	 * Performs the same completeness check and construction as tryLoad.
	 */
	public static SpriteLoader tryLoadIndexed(Archive groupData, Archive metaData, int groupId)  {
		boolean complete = true;
		int tableId = -1;
		int[] fileIds = groupData.listFiles(groupId, (byte) -22);

		for (int i = 0; i < fileIds.length; i++) {
			byte[] data = groupData.readFileData(groupId, fileIds[i], -1589219885);
			if (null == data) {
				complete = false;
			} else if (-1 == tableId) {
				tableId = (data[0] & 0xFF) << 8 | data[1] & 0xFF;
			}
		}

		if (tableId != -1) {
			if (null == metaData.readFileData(tableId, 0, -805006894)) {
				complete = false;
			}
		} else {
			complete = false;
		}

		if (complete) {
			try {
				return new SpriteLoader(groupData, metaData, groupId);
			} catch (Exception e) {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Same per-entry terminator check as isSpriteReady.
	 */
	public boolean isSpriteAvailableAlt(int id)  {
		return sprites[id].hasTerminator;
	}
}
