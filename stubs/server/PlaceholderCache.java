// Stand-in for the game's server, which cannot be had here: part of a plain server for this machine.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

/**
 * The archives the update service hands out, packed once at start in the layouts the client
 * reads (unnamed.Archive, ColorUtil2.decompress, ResourceLoader4.applyEntry):
 * <ul>
 * <li>a container is compression u8 (0 stored, 2 gzip), length i32, for gzip the unpacked length
 * i32, then the payload; the 2-byte version trailer is not sent, the client adds it on disk;</li>
 * <li>a group of one file is that file; a group of several files is the files one after another,
 * then one size i32 per file (delta-coded), then the chunk count u8 (1);</li>
 * <li>a reference table is format 6, revision i32, flags u8 (1 when names are kept), the group
 * count and ids as u16 deltas, name hashes, CRC32s of the group containers, versions, file counts
 * and file ids as u16 deltas, and per file a name hash;</li>
 * <li>the master index (archive 255, group 255) is a stored container with, per archive id j at
 * 8j, the CRC32 of that archive's reference-table container and the revision.</li>
 * </ul>
 * Packing is deterministic, so a second start serves the same bytes and the client's disk cache
 * stays valid.
 */
final class PlaceholderCache {

	static final int MASTER = 255;

	/** Archive ids 0 to 23 are listed in the master index; the ones nobody fills stay empty. */
	static final int ARCHIVE_COUNT = 24;

	static final int FORMAT = 6;

	static final int REVISION = 1;

	static final int GROUP_VERSION = 1;

	static final Charset CP1252 = Charset.forName("windows-1252");

	/** One file of a group; name "" hashes to 0, which is what the client looks a group's only file up by. */
	record PlaceholderFile(int id, String name, byte[] data) {
	}

	/** One group of an archive; a null name stays unnamed. */
	record PlaceholderGroup(int id, String name, List<PlaceholderFile> files) {

		static PlaceholderGroup single(int id, String name, byte[] data) {
			return new PlaceholderGroup(id, name, List.of(new PlaceholderFile(0, "", data)));
		}
	}

	private final byte[] masterIndex;

	private final byte[][] indexes = new byte[ARCHIVE_COUNT][];

	private final List<Map<Integer, byte[]>> groups = new ArrayList<>();

	/** archives.get(id) lists the groups of archive id; missing or empty ids give empty archives. */
	PlaceholderCache(Map<Integer, List<PlaceholderGroup>> archives) {
		ByteArrayOutputStream master = new ByteArrayOutputStream();
		for (int archive = 0; archive < ARCHIVE_COUNT; archive++) {
			TreeMap<Integer, PlaceholderGroup> sorted = new TreeMap<>();
			// Groups of one id given apart (definitions of one config group) are one group.
			for (PlaceholderGroup group : archives.getOrDefault(archive, List.of())) {
				sorted.merge(group.id(), group, (first, second) -> new PlaceholderGroup(first.id(), first.name(),
						Stream.concat(first.files().stream(), second.files().stream()).sorted(Comparator.comparingInt(PlaceholderFile::id)).toList()));
			}

			Map<Integer, byte[]> containers = new HashMap<>();
			for (PlaceholderGroup group : sorted.values()) {
				containers.put(group.id(), container(pack(group)));
			}

			this.groups.add(containers);
			this.indexes[archive] = container(referenceTable(sorted, containers));
			writeInt(master, crc(this.indexes[archive]));
			writeInt(master, REVISION);
		}

		this.masterIndex = stored(master.toByteArray());
	}

	/** The container the client asked for with (archive, group), or null when there is none. */
	byte[] find(int archive, int group) {
		if (archive == MASTER) {
			if (group == MASTER) {
				return this.masterIndex;
			}

			return group >= 0 && group < ARCHIVE_COUNT ? this.indexes[group] : null;
		}

		return archive >= 0 && archive < ARCHIVE_COUNT ? this.groups.get(archive).get(group) : null;
	}

	int groupCount(int archive) {
		return this.groups.get(archive).size();
	}

	/** The name hash the client compares: each char as its cp1252 byte, signed, hash * 31 + byte. */
	static int hashName(String name) {
		int hash = 0;
		for (byte b : name.toLowerCase(Locale.ROOT).getBytes(CP1252)) {
			hash = hash * 31 + b;
		}

		return hash;
	}

	static int crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data, 0, data.length);
		return (int) crc.getValue();
	}

	private static byte[] pack(PlaceholderGroup group) {
		List<PlaceholderFile> files = group.files();
		if (files.size() == 1) {
			return files.get(0).data();
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (PlaceholderFile file : files) {
			out.writeBytes(file.data());
		}

		int previous = 0;
		for (PlaceholderFile file : files) {
			writeInt(out, file.data().length - previous);
			previous = file.data().length;
		}

		out.write(1);
		return out.toByteArray();
	}

	private static byte[] referenceTable(TreeMap<Integer, PlaceholderGroup> sorted, Map<Integer, byte[]> containers) {
		boolean named = sorted.values().stream().anyMatch(group -> group.name() != null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(FORMAT);
		writeInt(out, REVISION);
		out.write(named ? 1 : 0);
		writeShort(out, sorted.size());
		int previous = 0;
		for (int id : sorted.keySet()) {
			writeShort(out, id - previous);
			previous = id;
		}

		if (named) {
			for (PlaceholderGroup group : sorted.values()) {
				writeInt(out, group.name() == null ? 0 : hashName(group.name()));
			}
		}

		for (int id : sorted.keySet()) {
			writeInt(out, crc(containers.get(id)));
		}

		for (int i = 0; i < sorted.size(); i++) {
			writeInt(out, GROUP_VERSION);
		}

		for (PlaceholderGroup group : sorted.values()) {
			writeShort(out, group.files().size());
		}

		for (PlaceholderGroup group : sorted.values()) {
			int previousFile = 0;
			for (PlaceholderFile file : group.files()) {
				writeShort(out, file.id() - previousFile);
				previousFile = file.id();
			}
		}

		if (named) {
			for (PlaceholderGroup group : sorted.values()) {
				for (PlaceholderFile file : group.files()) {
					writeInt(out, hashName(file.name()));
				}
			}
		}

		return out.toByteArray();
	}

	/** Gzip where it is smaller, else stored. */
	private static byte[] container(byte[] data) {
		byte[] packed = gzip(data);
		if (packed.length + 4 >= data.length) {
			return stored(data);
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(2);
		writeInt(out, packed.length);
		writeInt(out, data.length);
		out.writeBytes(packed);
		return out.toByteArray();
	}

	private static byte[] stored(byte[] data) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0);
		writeInt(out, data.length);
		out.writeBytes(data);
		return out.toByteArray();
	}

	/** A gzip member with the plain 10-byte header the client skips (no name, mtime 0). */
	private static byte[] gzip(byte[] data) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
			gzip.write(data);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}

		return out.toByteArray();
	}

	static void writeInt(ByteArrayOutputStream out, int value) {
		out.write(value >>> 24);
		out.write(value >>> 16);
		out.write(value >>> 8);
		out.write(value);
	}

	static void writeShort(ByteArrayOutputStream out, int value) {
		out.write(value >>> 8);
		out.write(value);
	}
}
