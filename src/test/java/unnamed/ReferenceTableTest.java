/*
 * Builds reference tables byte by byte and writes each one as archive 30's record in a master
 * index file inside a temporary directory. A ResourceLoader2 then requests the table with an
 * expected CRC and revision. When both match, the table is decoded into the loader's group and
 * file arrays. When either differs, nothing is decoded and a fetch is queued in the
 * ResourceLoader4 under ARCHIVE + (255 << 16). An unknown format throws.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.CRC32;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * An archive's reference table, read from the master index on disk and checked against the CRC
 * and revision the master table gave, then decoded.
 */
class ReferenceTableTest {

	/**
	 * From 21 on an archive stays out of client.archiveLoaders.
	 */
	static final int ARCHIVE = 30;

	@TempDir
	File dir;

	/**
	 * A stored container of a table listing groups 0 (one file) and second (files 0 and 2), with
	 * names.
	 */
	static byte[] table(int format, int revision, int second) {
		// 100 bytes holds the largest table built here, 65 bytes for format 7 with a 4-byte count.
		ByteBuffer2 b = new ByteBuffer2(new byte[100]);
		// Compression 0, followed by a length that is patched once the end is known.
		b.writeByte(0);
		b.writeInt(0, 0);
		b.writeByte(format);
		if (format >= 6) {
			b.writeInt(revision, 0);
		}

		// Flag 1: the table carries name hashes for groups and files.
		b.writeByte(1);
		// The group count, then the id deltas: 0 and second give groups 0 and second, so 3 gives
		// {0, 3}.
		for (int count : new int[] {2, 0, second}) {
			// 40000 is 0x9C40, at least 0x8000, so format 7 writes it as an int with the top bit
			// set.
			if (format >= 7 && count >= 0x8000) {
				b.writeInt(count | 0x80000000, 0);
			} else {
				b.writeShort(count, (byte) 0);
			}
		}

		// Name hashes of the two groups, then their CRCs, then their versions 5 and 6.
		for (int value : new int[] {0x1111, 0x2222, 0xAAAA, 0xBBBB, 5, 6}) {
			b.writeInt(value, 0);
		}

		// File counts 1 and 2, then file id deltas: 0 for group 0, and 0 and 2 for the second
		// group.
		for (int count : new int[] {1, 2, 0, 0, 2}) {
			b.writeShort(count, (byte) 0);
		}

		// File name hashes: 0x10 for group 0's file, then 0x30 and 0x32 for the second group's
		// files 0 and 2.
		for (int value : new int[] {0x10, 0x30, 0x32}) {
			b.writeInt(value, 0);
		}

		int end = b.position * -1613605709;
		b.setPosition(1);
		// The length counts the bytes after the 5-byte header of compression byte and length.
		b.writeInt(end - 5, 0);
		return Arrays.copyOf(b.data, end);
	}

	static int crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data);
		// The CRC's low 32 bits as a signed int, the form the loader compares with.
		return (int) crc.getValue();
	}

	/**
	 * A loader whose index lives in the master index archive 255 on disk, as RegionLoader opens it.
	 */
	ResourceLoader2 loader(byte[] index, ResourceLoader4 store) throws IOException {
		ReadWriteBuffer data = new ReadWriteBuffer(new RandomAccessStore(new File(dir, "main_file_cache.dat2"), "rw", 1048576000L), 5200, 0);
		ReadWriteBuffer master = new ReadWriteBuffer(new RandomAccessStore(new File(dir, "main_file_cache.idx255"), "rw", 1048576L), 6000, 0);
		ArchiveGroup group = new ArchiveGroup(255, data, master, 500000);
		// The table is stored as the record of archive 30 in the master index, where the loader
		// looks for it.
		assertTrue(group.writeRecord(ARCHIVE, index, index.length, (byte) 0));
		return new ResourceLoader2(null, group, store, ARCHIVE, false, false, false, false, false);
	}

	@Test
	void anIndexOnDiskIsCheckedAndDecoded() throws IOException {
		byte[] index = table(6, 9, 3);
		ResourceLoader2 loader = loader(index, new ResourceLoader4());
		// CRC and revision 9 both match what the table holds, so it is decoded at once.
		loader.requestFile(crc(index), 9, (byte) 87);
		assertTrue(loader.isFinished());
		assertEquals(crc(index), loader.hash);
		assertArrayEquals(new int[] {0, 3}, loader.groupIds);
		assertEquals(0x2222, loader.groupNameHashes[3]);
		assertEquals(0xBBBB, loader.groupCrcs[3]);
		assertEquals(6, loader.groupVersions[3]);
		assertArrayEquals(new int[] {0, 2}, loader.fileIds[3]);
		// File name hashes are indexed by file id, so the absent file 1 reads -1.
		assertArrayEquals(new int[] {0x30, -1, 0x32}, loader.fileNameHashes[3]);
		assertEquals(0x10, loader.fileNameHashes[0][0]);
	}

	@Test
	void anIndexWithAnotherCrcOrRevisionIsFetchedAgain() throws IOException {
		byte[] index = table(6, 9, 3);
		// First a CRC one bit off with the right revision, then the right CRC with revision 10.
		for (int[] expected : new int[][] {{crc(index) ^ 1, 9}, {crc(index), 10}}) {
			ResourceLoader4 store = new ResourceLoader4();
			ResourceLoader2 loader = loader(index, store);
			loader.requestFile(expected[0], expected[1], (byte) 87);
			assertNull(loader.groupIds);
			assertFalse(loader.isFinished());
			// Each mismatch queues a fetch keyed by the archive plus 255 << 16: 30 + 16711680.
			assertNotNull(store.activeTable.findNode(ARCHIVE + (255 << 16)));
		}

		// Format 8 is unknown to the decoder, which throws rather than guess its layout.
		byte[] unknown = table(8, 9, 3);
		ResourceLoader2 loader = loader(unknown, new ResourceLoader4());
		assertThrows(RuntimeException.class, () -> loader.requestFile(crc(unknown), 9, (byte) 87));
	}

	@Test
	void format7CountsTakeFourBytesFromTheTopBitOn() throws IOException {
		byte[] index = table(7, 9, 40000);
		ResourceLoader2 loader = loader(index, new ResourceLoader4());
		loader.requestFile(crc(index), 9, (byte) 87);
		assertArrayEquals(new int[] {0, 40000}, loader.groupIds);
		// Group arrays are sized by the largest id plus one: 40000 + 1.
		assertEquals(40001, loader.groupCrcs.length);
		assertArrayEquals(new int[] {0, 2}, loader.fileIds[40000]);
	}
}
