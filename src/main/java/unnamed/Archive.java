/*
 * Turns a cache archive's reference table and fetched groups into files addressed by group and
 * file id or by name hash. decodeIndex must run first: it sizes every per-group array by the
 * highest group id plus one, and until then groups is null and lookups answer null, false, -1 or
 * 0. Reading a file goes from takeFile to buildFiles, which asks the subclass for the group
 * through requestBlockAt when it is absent, then optionally deciphers it, decompresses it and
 * splits it into the files slots. The releaseGroups and releaseFiles flags decide whether a group
 * or a file is kept after use; most public methods are thin entry points to these few.
 */
package unnamed;

/**
 * One archive of the cache: its reference table and the groups and files it lists. Subclasses
 * fetch the groups; this class unpacks them into files.
 *
 * <p>The reference table, after its container is unpacked: format u8 (5 to 7); from format 6 a
 * revision i32; flags u8 (bit 0: names present); the group count; the group ids as deltas; with
 * names, one name hash i32 per group; one CRC i32 per group; one version i32 per group; one file
 * count per group; per group its file ids as deltas; with names, one name hash i32 per file.
 * Counts, deltas and file counts are u16 before format 7 and big smarts (u16 below 0x8000, else
 * i32 with the top bit cleared) from format 7. A name hash is TextUtil2.hashText of the lowercased
 * name.
 *
 * <p>A group is a container (compression u8, length i32, then the payload as ColorUtil2.decompress
 * reads it) followed by a 2-byte version. A group of one file is that file. A group of several
 * files ends with a chunk count u8; before it, per chunk, one delta-coded size i32 per file; the
 * files' bytes come first, chunk by chunk, each chunk in file order.
 */
public abstract class Archive {

	/**
	 * The gzip inflater that ColorUtil2.decompress shares for every archive.
	 */
	static final SceneData decompressor = new SceneData();

	/**
	 * A null key set, so callers passing it get no deciphering.
	 */
	static final int[] NO_KEYS = null;

	/**
	 * Number of listed groups, which is below the id range when ids skip.
	 */
	int groupCount;

	/**
	 * Listed group ids in table order; every other per-group array is indexed by id, not by
	 * position here.
	 */
	int[] groupIds;

	/**
	 * -1 for ids the table does not list; null when the table carries no names.
	 */
	int[] groupNameHashes;

	int[] groupCrcs;

	int[] groupVersions;

	/**
	 * Files listed per group; with gaps in the file ids this is below fileLimits.
	 */
	int[] fileCounts;

	/**
	 * Highest file id plus one for each group, the length of its slot in files.
	 */
	int[] fileLimits;

	/**
	 * Each group's listed file ids in table order.
	 */
	int[][] fileIds;

	/**
	 * Per group and indexed by file id, with -1 for unlisted ids; null when the table carries no
	 * names.
	 */
	int[][] fileNameHashes;

	/**
	 * The packed group, a byte[] or a ByteBlock, per group id; null until fetched.
	 */
	Object[] groups;

	/**
	 * Unpacked files per group, indexed by file id; null until unpacked or after a release.
	 */
	Object[][] files;

	/**
	 * CRC32 of the whole reference table container.
	 */
	public int hash;

	/**
	 * A group is dropped once unpacked into files.
	 */
	boolean releaseGroups;

	/**
	 * A file is dropped once taken.
	 */
	boolean releaseFiles;

	String label;

	Archive(boolean releaseGroups, boolean releaseFiles) {
		this.releaseGroups = releaseGroups;
		this.releaseFiles = releaseFiles;
	}

	/**
	 * Asks for group i; the reply later lands in groups[i].
	 */
	abstract void requestBlockAt(int i);

	abstract void requestBlockRaw(int i, int guard);

	abstract void requestIfNeeded(int i);

	abstract void requestRetry(int i);

	abstract void requestMissing(int i);

	/**
	 * Moves the request for group i ahead of the others.
	 */
	abstract void sendRequest(int i);

	abstract void queueIndex(int i, byte guard);

	abstract void flushIndex(int i);

	/**
	 * Percentage of group i received, 100 once it is in memory or verified on disk.
	 */
	abstract int getBlockPercentAt(int i);

	abstract int getBlockPercent(int i, int guard);

	abstract int getBlockStatus(int i);

	abstract int getBlockState(int i);

	/**
	 * True once every group has been checked, locally or by fetching.
	 */
	public abstract boolean isFinished();

	public abstract boolean isAborted(byte guard);

	public abstract boolean isStopped();

	public abstract boolean isAbandoned();

	/**
	 * Decodes the reference table from its container and clears every group and file held.
	 */
	void decodeIndex(byte[] file, byte guard) {
		// The CRC32 object is a shared static, so its reset, update and read happen under its own
		// lock and another archive cannot mix in bytes.
		synchronized (ResourceLoader2.crc32) {
			ResourceLoader2.crc32.reset();
			ResourceLoader2.crc32.update(file, 0, file.length);
			this.hash = (int) ResourceLoader2.crc32.getValue();
		}

		byte[] data = ColorUtil2.decompress(file, (byte) 0);
		int[] pos = { 0 };
		int format = data[pos[0]++] & 255;
		if (format < 5 || format > 7) {
			// The unsupported format number becomes the exception message.
			throw new RuntimeException("" + format);
		}

		if (format >= 6) {
			// The revision is read only to step past it.
			readInt(data, pos);
		}

		int flags = data[pos[0]++] & 255;
		boolean big = format >= 7;
		this.groupCount = readCount(data, pos, big);
		this.groupIds = new int[this.groupCount];
		// Ids are deltas from the previous id. Example: deltas 0, 3 and 2 give ids 0, 3 and 5, so
		// size is 6 and slots 1, 2 and 4 stay empty.
		int last = -1;
		int id = 0;
		for (int i = 0; i < this.groupCount; i++) {
			this.groupIds[i] = id += readCount(data, pos, big);
			if (id > last) {
				last = id;
			}
		}

		int size = last + 1;
		this.groupCrcs = new int[size];
		this.groupVersions = new int[size];
		this.fileCounts = new int[size];
		this.fileLimits = new int[size];
		this.fileIds = new int[size][];
		this.groups = new Object[size];
		this.files = new Object[size][];
		if ((flags & 1) != 0) {
			this.groupNameHashes = new int[size];
			java.util.Arrays.fill(this.groupNameHashes, -1);
			for (int i = 0; i < this.groupCount; i++) {
				this.groupNameHashes[this.groupIds[i]] = readInt(data, pos);
			}
		} else {
			this.groupNameHashes = null;
		}

		for (int i = 0; i < this.groupCount; i++) {
			this.groupCrcs[this.groupIds[i]] = readInt(data, pos);
		}

		for (int i = 0; i < this.groupCount; i++) {
			this.groupVersions[this.groupIds[i]] = readInt(data, pos);
		}

		for (int i = 0; i < this.groupCount; i++) {
			this.fileCounts[this.groupIds[i]] = readCount(data, pos, big);
		}

		for (int i = 0; i < this.groupCount; i++) {
			int group = this.groupIds[i];
			int count = this.fileCounts[group];
			int[] ids = this.fileIds[group] = new int[count];
			int fileId = 0;
			int max = -1;
			for (int j = 0; j < count; j++) {
				ids[j] = fileId += readCount(data, pos, big);
				if (fileId > max) {
					max = fileId;
				}
			}

			// Example: file ids 0, 2 and 7 give a limit of 8, so the group's file slots are 8 long
			// with 1 and 3 to 6 empty.
			this.fileLimits[group] = max + 1;
		}

		if ((flags & 1) != 0) {
			this.fileNameHashes = new int[size][];
			for (int i = 0; i < this.groupCount; i++) {
				int group = this.groupIds[i];
				int[] hashes = this.fileNameHashes[group] = new int[this.fileLimits[group]];
				java.util.Arrays.fill(hashes, -1);
				for (int j = 0; j < this.fileCounts[group]; j++) {
					hashes[this.fileIds[group][j]] = readInt(data, pos);
				}
			}
		} else {
			this.fileNameHashes = null;
		}
	}

	static int readInt(byte[] data, int[] pos) {
		int p = pos[0];
		pos[0] += 4;
		return ((data[p] & 255) << 24) + ((data[p + 1] & 255) << 16) + ((data[p + 2] & 255) << 8) + (data[p + 3] & 255);
	}

	static int readCount(byte[] data, int[] pos, boolean big) {
		// In the big form the top bit of the first byte selects four bytes, with that bit masked
		// off; otherwise two bytes are read. Example: 80 01 00 00 gives 65536, and 01 2C gives
		// 300.
		if (big && data[pos[0]] < 0) {
			return readInt(data, pos) & Integer.MAX_VALUE;
		}

		int p = pos[0];
		pos[0] += 2;
		return ((data[p] & 255) << 8) + (data[p + 1] & 255);
	}

	boolean validGroup(int group) {
		// A group with no files, or an id the table skips, has a limit of 0 and counts as invalid;
		// before decodeIndex nothing is valid.
		return this.groups != null && group >= 0 && group < this.fileLimits.length && this.fileLimits[group] > 0;
	}

	boolean validFile(int group, int file) {
		return validGroup(group) && file >= 0 && file < this.fileLimits[group];
	}

	/**
	 * The packed group, requesting it when absent; null until it has arrived.
	 */
	byte[] getGroup(int group, byte guard) {
		if (!validGroup(group)) {
			return null;
		}

		// The slot is checked again after the request, so a reply that lands during the call is
		// used at once.
		if (this.groups[group] == null) {
			requestBlockAt(group);
			if (this.groups[group] == null) {
				return null;
			}
		}

		return PlayerSyncDecoder.toByteArray(this.groups[group], false, (byte) 0);
	}

	/**
	 * Unpacks group into its files, requesting it when neither it nor its files are held. With
	 * keys the container payload is XTEA-decrypted first.
	 */
	boolean buildFiles(int group, int[] keys) {
		if (!validGroup(group)) {
			return false;
		}

		int count = this.fileCounts[group];
		int[] ids = this.fileIds[group];
		Object[] slots = this.files[group];
		if (slots == null) {
			slots = this.files[group] = new Object[this.fileLimits[group]];
		}

		// Files can still be held after releaseGroups dropped their group, so a complete set is
		// served without fetching.
		boolean complete = true;
		for (int i = 0; i < count; i++) {
			if (slots[ids[i]] == null) {
				complete = false;
				break;
			}
		}

		if (complete) {
			return true;
		}

		if (this.groups[group] == null) {
			requestBlockAt(group);
			if (this.groups[group] == null) {
				return false;
			}
		}

		byte[] packed;
		if (keys == null || (keys[0] == 0 && keys[1] == 0 && keys[2] == 0 && keys[3] == 0)) {
			packed = PlayerSyncDecoder.toByteArray(this.groups[group], false, (byte) 0);
		} else {
			// With keys, the bytes from toByteArray are deciphered in place before decompression.
			packed = PlayerSyncDecoder.toByteArray(this.groups[group], true, (byte) 0);
			decipher(packed, keys);
		}

		byte[] data;
		try {
			data = ColorUtil2.decompress(packed, (byte) 0);
		} catch (RuntimeException e) {
			// A wrong key or a damaged copy: the group is dropped so that it is fetched again.
			this.groups[group] = null;
			return false;
		}

		if (this.releaseGroups) {
			this.groups[group] = null;
		}

		// A one-file group has no chunk table; the whole payload is the file.
		if (count == 1) {
			slots[ids[0]] = data;
			return true;
		}

		// The last byte is the chunk count, and before it lie chunks * count four-byte sizes.
		// Example: 2 files in 1 chunk in 25 bytes give end 24 and table 16, so the file bytes are
		// 0 to 15.
		int end = data.length - 1;
		int chunks = data[end] & 255;
		int table = end - chunks * count * 4;
		int[] sizes = new int[count];
		int p = table;
		for (int chunk = 0; chunk < chunks; chunk++) {
			// Sizes are delta coded within a chunk and restart at 0 for each chunk. Example: 10
			// then -4 give files of 10 and 6 bytes.
			int size = 0;
			for (int i = 0; i < count; i++) {
				size += ((data[p] & 255) << 24) + ((data[p + 1] & 255) << 16) + ((data[p + 2] & 255) << 8) + (data[p + 3] & 255);
				p += 4;
				sizes[i] += size;
			}
		}

		// The first pass only summed each file's total; sizes now become write offsets for the
		// copying pass.
		byte[][] out = new byte[count][];
		for (int i = 0; i < count; i++) {
			out[i] = new byte[sizes[i]];
			sizes[i] = 0;
		}

		p = table;
		// Chunks lie one after another, and within a chunk the files follow in table order.
		int offset = 0;
		for (int chunk = 0; chunk < chunks; chunk++) {
			int size = 0;
			for (int i = 0; i < count; i++) {
				size += ((data[p] & 255) << 24) + ((data[p + 1] & 255) << 16) + ((data[p + 2] & 255) << 8) + (data[p + 3] & 255);
				p += 4;
				System.arraycopy(data, offset, out[i], sizes[i], size);
				sizes[i] += size;
				offset += size;
			}
		}

		// Files go into their slots by file id, not by table position.
		for (int i = 0; i < count; i++) {
			slots[ids[i]] = out[i];
		}

		return true;
	}

	/**
	 * XTEA over the whole 8-byte blocks of the payload, which starts after the 5-byte container
	 * header and stops before the 2-byte version.
	 */
	static void decipher(byte[] packed, int[] keys) {
		// Example: a 25-byte group gives end 5 + (25 - 2 - 5) / 8 * 8 = 21, so two blocks are
		// deciphered and the two payload bytes before the version stay as they were.
		int start = 5;
		int end = start + (packed.length - 2 - start) / 8 * 8;
		for (int p = start; p < end; p += 8) {
			int v0 = ((packed[p] & 255) << 24) + ((packed[p + 1] & 255) << 16) + ((packed[p + 2] & 255) << 8) + (packed[p + 3] & 255);
			int v1 = ((packed[p + 4] & 255) << 24) + ((packed[p + 5] & 255) << 16) + ((packed[p + 6] & 255) << 8) + (packed[p + 7] & 255);
			// XTEA decipher: the sum starts at 32 times the delta and steps down once per round,
			// undoing the 32 encipher rounds.
			int sum = 0xC6EF3720;
			for (int round = 0; round < 32; round++) {
				v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ keys[sum >>> 11 & 3] + sum;
				sum -= 0x9E3779B9;
				v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ keys[sum & 3] + sum;
			}

			// Each word is written back big-endian over its own four bytes.
			for (int i = 0; i < 4; i++) {
				packed[p + i] = (byte) (v0 >> 24 - 8 * i);
				packed[p + 4 + i] = (byte) (v1 >> 24 - 8 * i);
			}
		}
	}

	/**
	 * File file of group group, or null while the group has not arrived (it is requested).
	 */
	byte[] takeFile(int group, int file, int[] keys) {
		if (!validFile(group, file)) {
			return null;
		}

		// Unpacking is tried only when this file's slot is empty.
		if ((this.files[group] == null || this.files[group][file] == null) && !buildFiles(group, keys)) {
			return null;
		}

		Object stored = this.files[group][file];
		byte[] data = PlayerSyncDecoder.toByteArray(stored, false, (byte) 0);
		// With releaseFiles the slot is cleared after the first take, so a second take unpacks
		// again, which needs the group held or fetched; a one-file group drops its whole slot
		// array.
		if (this.releaseFiles) {
			this.files[group][file] = null;
			if (this.fileCounts[group] == 1) {
				this.files[group] = null;
			}
		} else if (stored instanceof byte[]) {
			data = data.clone();
		}

		return data;
	}

	/**
	 * In a one-group archive id is a file of group 0; otherwise id is a one-file group.
	 */
	byte[] takeFlatFile(int id) {
		if (this.groups == null) {
			return null;
		}

		// Example: in a one-group archive id 5 reads file 5 of group 0; with several groups it
		// reads file 0 of group 5, which must hold exactly one file or this throws.
		if (this.groupIds.length == 1) {
			return takeFile(0, id, NO_KEYS);
		} else if (validGroup(id) && this.fileCounts[id] == 1) {
			return takeFile(id, 0, NO_KEYS);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * True once file file of group group is in memory; requests it when not.
	 */
	boolean tryLoadFile(int group, int file) {
		if (!validFile(group, file)) {
			return false;
		}

		if (this.files[group] != null && this.files[group][file] != null) {
			return true;
		}

		// A held group is enough: the file is unpacked from it when taken.
		if (this.groups[group] != null) {
			return true;
		}

		requestBlockAt(group);
		return this.groups[group] != null;
	}

	/**
	 * True once group is in memory; requests it when not.
	 */
	boolean tryLoadGroup(int group) {
		if (!validGroup(group)) {
			return false;
		}

		if (this.groups[group] != null) {
			return true;
		}

		requestBlockAt(group);
		return this.groups[group] != null;
	}

	static int hashName(String name) {
		return TextUtil2.hashText(name.toLowerCase());
	}

	/**
	 * The group named name, or -1.
	 */
	public int getGroupId(String name, byte guard) {
		if (this.groupNameHashes == null) {
			return -1;
		}

		int hash = hashName(name);
		// A linear scan in table order; the first group with a matching hash wins.
		for (int i = 0; i < this.groupCount; i++) {
			if (this.groupNameHashes[this.groupIds[i]] == hash) {
				return this.groupIds[i];
			}
		}

		return -1;
	}

	/**
	 * The file of group named name, or -1.
	 */
	public int getFileId(int group, String name, int guard) {
		if (!validGroup(group) || this.fileNameHashes == null) {
			return -1;
		}

		int hash = hashName(name);
		int[] hashes = this.fileNameHashes[group];
		// The index into hashes is the file id, since hashes are stored by file id.
		for (int i = 0; i < hashes.length; i++) {
			if (hashes[i] == hash) {
				return i;
			}
		}

		return -1;
	}

	public int getFileId(int group, String name) {
		return getFileId(group, name, 0);
	}

	/**
	 * True when the index lists the named file.
	 */
	public boolean hasEntry(String group, String file, int guard) {
		int groupId = getGroupId(group, (byte) 0);
		return groupId >= 0 && getFileId(groupId, file, 0) >= 0;
	}

	/**
	 * True once the named file is in memory; it is requested when not.
	 */
	public boolean tryLoadFile(String group, String file, int guard) {
		int groupId = getGroupId(group, (byte) 0);
		if (groupId < 0) {
			return false;
		}

		int fileId = getFileId(groupId, file, 0);
		return fileId >= 0 && tryLoadFile(groupId, fileId);
	}

	public boolean hasFile(String group, String file, int guard) {
		return tryLoadFile(group, file, guard);
	}

	public byte[] readFile(String group, String file, int guard) {
		int groupId = getGroupId(group, (byte) 0);
		// A missing group or file gives null without throwing.
		int fileId = groupId < 0 ? -1 : getFileId(groupId, file, 0);
		return fileId < 0 ? null : takeFile(groupId, fileId, NO_KEYS);
	}

	/**
	 * True when every group is in memory; each absent one is requested.
	 */
	public boolean isReady(byte guard) {
		if (this.groups == null) {
			return false;
		}

		boolean ready = true;
		// Every absent group is requested, not only the first, so one call starts all the fetches.
		for (int i = 0; i < this.groupCount; i++) {
			int group = this.groupIds[i];
			if (this.groups[group] == null) {
				requestBlockAt(group);
				if (this.groups[group] == null) {
					ready = false;
				}
			}
		}

		return ready;
	}

	/**
	 * True once the reference table has been decoded.
	 */
	public boolean isAvailable(byte guard) {
		return this.groups != null;
	}

	/**
	 * Number of file slots in group, the highest file id plus one.
	 */
	public int getEntryCount(int group, byte guard) {
		return validGroup(group) ? this.fileLimits[group] : 0;
	}

	public int getFileCount(int group, byte guard) {
		return validGroup(group) ? this.fileCounts[group] : 0;
	}

	/**
	 * Drops group's files, so that they are unpacked again next time.
	 */
	void releaseGroupFiles(int group) {
		if (validGroup(group)) {
			this.files[group] = null;
		}
	}

	/**
	 * Drops every unpacked file.
	 */
	public void unloadAll(byte guard) {
		if (this.files != null) {
			// Packed groups still held are kept, so a later take unpacks them without fetching.
			for (int i = 0; i < this.files.length; i++) {
				this.files[i] = null;
			}
		}
	}

	public byte[] getFile(int id, int guard) {
		return takeFlatFile(id);
	}

	public byte[] getFileData(int id, int guard) {
		return takeFlatFile(id);
	}

	public byte[] getFile(int group, int file, int guard) {
		return takeFile(group, file, NO_KEYS);
	}

	public byte[] readFile(int id, int guard) {
		return takeFlatFile(id);
	}

	public byte[] takeFileFlat(int id, int guard) {
		return takeFlatFile(id);
	}

	public byte[] readFileData(int group, int file, int guard) {
		return takeFile(group, file, NO_KEYS);
	}

	public byte[] readEntry(int group, int file, int guard) {
		return takeFile(group, file, NO_KEYS);
	}

	public byte[] loadData(int group, int file) {
		return takeFile(group, file, NO_KEYS);
	}

	public byte[] getFileBytes(int group, int file) {
		return takeFile(group, file, NO_KEYS);
	}

	/**
	 * The first file of group.
	 */
	public byte[] getGroupData(int group, int guard) {
		// Uses the first id listed in the table; a group with no files gives null.
		return validGroup(group) && this.fileCounts[group] > 0 ? takeFile(group, this.fileIds[group][0], NO_KEYS) : null;
	}

	/**
	 * True once the flat file id is in memory; requests it when not.
	 */
	public boolean isFileReady(int id, int guard) {
		if (this.groups == null) {
			return false;
		}

		// Takes the same two shapes as takeFlatFile and throws the same way for neither.
		if (this.groupIds.length == 1) {
			return tryLoadFile(0, id);
		} else if (validGroup(id) && this.fileCounts[id] == 1) {
			return tryLoadFile(id, 0);
		} else {
			throw new RuntimeException();
		}
	}

	public boolean isFileLoaded(int id, int guard) {
		return isFileReady(id, guard);
	}

	public boolean isGroupFileReady(int group, int file, int guard) {
		return tryLoadFile(group, file);
	}

	public boolean requestLoad(int group, int file, int guard) {
		return tryLoadFile(group, file);
	}

	public boolean isGroupReady(int group, int guard) {
		return tryLoadGroup(group);
	}

	public boolean isGroupAvailable(int group, int guard) {
		return tryLoadGroup(group);
	}

	/**
	 * True once the named group is in memory; requests it when not.
	 */
	public boolean contains(String group, byte guard) {
		int groupId = getGroupId(group, (byte) 0);
		return groupId >= 0 && tryLoadGroup(groupId);
	}

	/**
	 * Percentage received of the named group.
	 */
	public int getGroupPercentOf(String group, int guard) {
		int groupId = getGroupId(group, (byte) 0);
		return groupId >= 0 ? getBlockPercentAt(groupId) : 0;
	}

	public int[] listFiles(int group, byte guard) {
		// The array held by this archive is returned, so changing it changes the index.
		return validGroup(group) ? this.fileIds[group] : null;
	}

	public int getGroupCount(int group, byte guard) {
		return getEntryCount(group, guard);
	}

	public int count(int group, byte guard) {
		return getEntryCount(group, guard);
	}

	public int entryCount(int group, byte guard) {
		return getEntryCount(group, guard);
	}

	public boolean checkRange(int group, int file) {
		return validFile(group, file);
	}

	/**
	 * True when the reference table is decoded and lists at least one group.
	 */
	public boolean isValid(byte guard) {
		return this.groups != null && this.groupCount > 0;
	}

	public int getGroupIdByName(String name, byte guard) {
		return getGroupId(name, guard);
	}

	public int getFileIdByName(int group, String name, int guard) {
		return getFileId(group, name, guard);
	}

	public int indexOf(String name, byte guard) {
		return getGroupId(name, guard);
	}

	public int findEntry(String name, byte guard) {
		return getGroupId(name, guard);
	}

	public boolean containsFile(String group, String file, int guard) {
		return hasEntry(group, file, guard);
	}

	public static byte[] getFile(Archive archive, int group, int file, int guard) {
		return archive.takeFile(group, file, NO_KEYS);
	}

	public static byte[] getFile(Archive archive, int id, int guard) {
		return archive.takeFlatFile(id);
	}

	public static byte[] takeFile(Archive archive, int group, int file, int guard) {
		return archive.takeFile(group, file, NO_KEYS);
	}

	public static byte[] readFile(Archive archive, int group, int file, int guard) {
		return archive.takeFile(group, file, NO_KEYS);
	}

	public static byte[] getFileData(Archive archive, int group, int file, int guard) {
		return archive.takeFile(group, file, NO_KEYS);
	}

	public static byte[] loadFile(Archive archive, int group, int file, int guard) {
		return archive.takeFile(group, file, NO_KEYS);
	}

	public static byte[] readEntry(Archive archive, int group, int file, int guard) {
		return archive.takeFile(group, file, NO_KEYS);
	}

	public static byte[] readArchiveFile(Archive archive, int group, int file, int guard) {
		return archive.takeFile(group, file, NO_KEYS);
	}

	public static byte[] loadData(Archive archive, int group, int file, int guard) {
		return archive.takeFile(group, file, NO_KEYS);
	}

	public static byte[] readGroup(Archive archive, int group, int file, int guard) {
		return archive.takeFile(group, file, NO_KEYS);
	}

	public static byte[] readFileBytes(Archive archive, int group, int file, int guard) {
		return archive.takeFile(group, file, NO_KEYS);
	}

	public static byte[] loadFileBytes(Archive archive, int group, int file, int guard) {
		return archive.takeFile(group, file, NO_KEYS);
	}

	public static byte[] fetchEntry(Archive archive, int group, int file, int guard) {
		return archive.takeFile(group, file, NO_KEYS);
	}

	public static byte[] loadBytes(Archive archive, int group, int file, int guard) {
		return archive.takeFile(group, file, NO_KEYS);
	}

	public static byte[] readArchiveEntry(Archive archive, int group, int file, int guard) {
		return archive.takeFile(group, file, NO_KEYS);
	}

	public static byte[] readBytes(Archive archive, int group, int file, int[] keys, int guard) {
		return archive.takeFile(group, file, keys);
	}

	/**
	 * Number of groups the index lists.
	 */
	public static int getGroupCount(Archive archive, int guard) {
		// Answers 0 before decodeIndex has run.
		return archive.groups == null ? 0 : archive.groupCount;
	}

	public static int countEntries(Archive archive, int guard) {
		return getGroupCount(archive, guard);
	}

	public static void clearGroup(Archive archive, int group, byte guard) {
		archive.releaseGroupFiles(group);
	}

	public static void applyLabel(Archive archive, String label, byte guard) {
		archive.label = label;
	}

	/**
	 * A zeroed vector from the shared pool.
	 */
	public static Vec3 obtainVec3(int guard) {
		return Vec3.acquire();
	}
}
