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
		return new ArchiveGroup(archive, data, index, 1000000);
	}

	static void close(ArchiveGroup group) throws IOException {
		ReadWriteBuffer.syncAndFlushOf(group.dataStore, 0);
		ReadWriteBuffer.syncAndFlushOf(group.indexStore, 0);
	}

	static byte[] record(int length, int seed) {
		byte[] data = new byte[length];
		for (int i = 0; i < length; i++) {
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
		assertEquals(4 * 520 + 8 + 10, group.dataStore.length((short) 0));
		// Overwriting follows the record's own chain, so the file does not grow.
		assertTrue(group.writeRecord(3, shorter3, shorter3.length, (byte) 0));
		assertEquals(4 * 520 + 8 + 10, group.dataStore.length((short) 0));
		// Ids above 65535 take a 10-byte header, leaving 510 bytes a sector: sectors 5 to 7.
		assertTrue(group.writeRecord(70000, far, far.length, (byte) 0));
		assertEquals(7 * 520 + 10 + 80, group.dataStore.length((short) 0));
		close(group);

		byte[] file = Files.readAllBytes(new File(dir, "main_file_cache.dat2").toPath());
		assertArrayEquals(new byte[] {0, 1, 0x11, 0x70, 0, 0, 0, 0, 6, 2}, Arrays.copyOfRange(file, 5 * 520, 5 * 520 + 10));
		assertArrayEquals(new byte[] {0, 3, 0, 1, 0, 0, 0, 2}, Arrays.copyOfRange(file, 2 * 520, 2 * 520 + 8));

		group = open(2);
		assertArrayEquals(shorter3, group.readRecord(3, 0));
		assertArrayEquals(short4, group.readRecord(4, 0));
		assertArrayEquals(far, group.readRecord(70000, 0));
		assertNull(group.readRecord(5, 0));
		close(group);
		// Another archive's sectors are refused.
		ArchiveGroup other = open(9);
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
		assertArrayEquals(next, group.readRecord(4, 0));
		close(group);
	}

	/**
	 * The store wrapper's other copies of the write, read, flush and refill steps, over a 50-byte
	 * pending-write buffer and a 48-byte read-ahead cache.
	 */
	@Test
	void pendingBytesAreReadBackFlushedAndPatchedIntoTheCacheByEachCopy() throws IOException {
		File file = new File(dir, "pending.dat");
		ReadWriteBuffer buffer = new ReadWriteBuffer(new RandomAccessStore(file, "rw", 1048576L), 48, 50);
		byte[] data = record(200, 7);
		ReadWriteBuffer.writeStatic(buffer, data, 0, 20);
		ReadWriteBuffer.writeStatic(buffer, data, 20, 20);
		buffer.seekTo(60);
		// Past the pending 0..40: that region is flushed, and 60..90 starts another.
		ReadWriteBuffer.writeStatic(buffer, data, 60, 30);
		buffer.flushDirtyRegionC();
		buffer.seekTo(40);
		ReadWriteBuffer.writeStaticAlt(buffer, data, 40, 20);
		// The full 40..90 region is flushed, and the rest goes straight to the store.
		ReadWriteBuffer.writeStaticAlt(buffer, data, 60, 140);
		assertArrayEquals(data, Files.readAllBytes(file.toPath()));

		// Pending 30..45 is laid over the read that fills the cache with 20..68, then patched into it.
		System.arraycopy(record(15, 9), 0, data, 30, 15);
		buffer.seekTo(30);
		ReadWriteBuffer.writeStatic(buffer, data, 30, 15);
		byte[] out = new byte[48];
		buffer.seekTo(20);
		buffer.readFullyRaw(out, 0, 40);
		assertArrayEquals(Arrays.copyOfRange(data, 20, 60), Arrays.copyOf(out, 40));
		buffer.flushDirtyRegionC();
		// 60..75 reaches past the cache's end, as does a direct write at 30..90.
		System.arraycopy(record(15, 10), 0, data, 60, 15);
		buffer.seekTo(60);
		ReadWriteBuffer.writeStatic(buffer, data, 60, 15);
		buffer.flushDirtyRegionAlt();
		buffer.seekTo(20);
		buffer.readFullyRaw(out, 0, 48);
		assertArrayEquals(Arrays.copyOfRange(data, 20, 68), out);
		System.arraycopy(record(60, 11), 0, data, 30, 60);
		buffer.seekTo(30);
		ReadWriteBuffer.writeStaticAlt(buffer, data, 30, 60);
		buffer.seekTo(20);
		buffer.readFullyRaw(out, 0, 48);
		assertArrayEquals(Arrays.copyOfRange(data, 20, 68), out);
		assertArrayEquals(data, Files.readAllBytes(file.toPath()));
		// A refill near the store's end gets the 40 bytes left.
		buffer.seekTo(160);
		buffer.refillMain();
		assertArrayEquals(Arrays.copyOfRange(data, 160, 200), Arrays.copyOf(buffer.mainBuffer, 40));
		buffer.flush();
	}
}
