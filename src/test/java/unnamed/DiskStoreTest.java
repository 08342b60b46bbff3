/*
 * Writes records through ArchiveGroup into temporary cache files, checks the data file's length
 * and sector headers byte by byte, then reopens the files and reads the records back. Each record
 * is split into sectors chained by the next-sector field of each header, and the sector's archive
 * field must match the group that reads it. The second test hands writes to ResourceLoader3's
 * worker thread and waits for the thread to go idle after each one.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The disk cache: a data file of 520-byte sectors, each with a header (id, part, next sector,
 * archive) and the rest of the record, and an index file of 6-byte records per archive.
 */
class DiskStoreTest {

	@TempDir
	File dir;

	/**
	 * Opens the files as NetworkSender.openStore does.
	 */
	ArchiveGroup open(int archive) throws IOException {
		ReadWriteBuffer data = new ReadWriteBuffer(new RandomAccessStore(new File(dir, "main_file_cache.dat2"), "rw", 1048576000L), 5200, 0);
		ReadWriteBuffer index = new ReadWriteBuffer(new RandomAccessStore(new File(dir, "main_file_cache.idx2"), "rw", 1048576L), 6000, 0);
		// 1000000 is the largest record the group accepts, which the second test relies on.
		return new ArchiveGroup(archive, data, index, 1000000);
	}

	static void close(ArchiveGroup group) throws IOException {
		// Both stores must be flushed before the files are read raw or reopened, or buffered
		// writes would be missing.
		ReadWriteBuffer.syncAndFlushOf(group.dataStore, 0);
		ReadWriteBuffer.syncAndFlushOf(group.indexStore, 0);
	}

	static byte[] record(int length, int seed) {
		byte[] data = new byte[length];
		for (int i = 0; i < length; i++) {
			// i * 31 + seed gives each record distinct bytes, so reading the wrong sector shows
			// up.
			data[i] = (byte) (i * 31 + seed);
		}

		return data;
	}

	@Test
	void recordsSpanSectorsAndAreReadBackAfterReopening() throws IOException {
		byte[] long3 = record(1300, 1);
		byte[] short4 = record(10, 2);
		byte[] shorter3 = record(600, 3);
		byte[] far = record(1100, 4);
		ArchiveGroup group = open(2);
		// 512 bytes a sector: 3 sectors from sector 1, then one more.
		assertTrue(group.writeRecord(3, long3, long3.length, (byte) 0));
		assertTrue(group.writeRecord(4, short4, short4.length, (byte) 0));
		// Record 4 takes sector 4, and the file ends at its last byte: 4 * 520 + an 8-byte header
		// + 10 bytes.
		assertEquals(4 * 520 + 8 + 10, group.dataStore.length((short) 0));
		// Overwriting follows the record's own chain, so the file does not grow.
		assertTrue(group.writeRecord(3, shorter3, shorter3.length, (byte) 0));
		assertEquals(4 * 520 + 8 + 10, group.dataStore.length((short) 0));
		// Ids above 65535 take a 10-byte header, leaving 510 bytes a sector: sectors 5 to 7.
		assertTrue(group.writeRecord(70000, far, far.length, (byte) 0));
		assertEquals(7 * 520 + 10 + 80, group.dataStore.length((short) 0));
		close(group);

		byte[] file = Files.readAllBytes(new File(dir, "main_file_cache.dat2").toPath());
		// Sector 5's header holds id 70000 as four bytes, part 0, next sector 6 as three bytes,
		// and archive 2.
		assertArrayEquals(new byte[] {0, 1, 0x11, 0x70, 0, 0, 0, 0, 6, 2}, Arrays.copyOfRange(file, 5 * 520, 5 * 520 + 10));
		// Sector 2 now ends the shortened chain: id 3, part 1, next sector 0, archive 2.
		assertArrayEquals(new byte[] {0, 3, 0, 1, 0, 0, 0, 2}, Arrays.copyOfRange(file, 2 * 520, 2 * 520 + 8));

		group = open(2);
		assertArrayEquals(shorter3, group.readRecord(3, 0));
		assertArrayEquals(short4, group.readRecord(4, 0));
		assertArrayEquals(far, group.readRecord(70000, 0));
		// Record 5 was never written.
		assertNull(group.readRecord(5, 0));
		close(group);
		// Another archive's sectors are refused.
		ArchiveGroup other = open(9);
		// Reading record 3 as archive 9 meets sectors marked for archive 2.
		assertNull(other.readRecord(3, 0));
		close(other);
	}

	@Test
	void aWriteTheStoreRefusesEndsTheWorkerButNotTheWritesAfterItNorTheWaitForIt() throws IOException {
		Harness.client();
		ArchiveGroup group = open(2);
		// Over the store's 1000000 bytes: the worker's write throws.
		ResourceLoader3.submitLoad(3, record(1000001, 5), group);
		assertTimeoutPreemptively(Duration.ofSeconds(10), ResourceLoader3::waitForIdle);
		byte[] next = record(10, 6);
		ResourceLoader3.submitLoad(4, next, group);
		assertTimeoutPreemptively(Duration.ofSeconds(10), ResourceLoader3::waitForIdle);
		// The write queued after the failing one still lands.
		assertArrayEquals(next, group.readRecord(4, 0));
		close(group);
	}
}
