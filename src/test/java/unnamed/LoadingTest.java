/*
 * Runs the real cache loader against a local update server thread and a disk cache in a temporary
 * directory. serveArchive registers the three files the loader asks for: the master index, archive
 * 3's index and its group 0. open makes the disk stores and the loader the way the loading stages
 * do, and load pumps the network side until everything is in. Because the disk worker writes on
 * its own thread, written polls for records. A second open and load over the same directory shows
 * that the files come from disk and only the master index is fetched again.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loading: the update server's master index, an archive's index and its group come over the
 * connection, are checked by CRC and version and go to the disk cache, from which the next start
 * takes them.
 */
class LoadingTest {

	/**
	 * Archive 3 makes the master index 8 * (3 + 1) bytes long, with this archive's entry last.
	 */
	static final int ARCHIVE = 3;

	@TempDir
	File dir;

	final UpdateServer server = new UpdateServer();

	@AfterEach
	void close() throws IOException {
		// Closing the listening socket frees its port. The serving threads are daemons and end
		// when their reads fail.
		server.socket.close();
	}

	/**
	 * The update server: each request, four bytes (0 or 1, archive, group u16), is answered with
	 * the file it holds as (archive, group u16, container header) and the rest of the container in
	 * 512-byte blocks, each after the first led by 0xff; a request 4 sets the key the answers are
	 * XORed with.
	 */
	static final class UpdateServer {
		final ServerSocket socket;
		final Map<Integer, byte[]> files = new ConcurrentHashMap<>();
		final List<Integer> requested = new CopyOnWriteArrayList<>();

		UpdateServer() {
			try {
				// Port 0 picks a free port, and the server listens on loopback only with a backlog
				// of 5.
				socket = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
			} catch (IOException e) {
				throw new AssertionError(e);
			}
		}

		/** A connection as the client makes one to its update server. */
		Connection connect() throws IOException {
			Socket client = new Socket(InetAddress.getLoopbackAddress(), socket.getLocalPort());
			// The client socket is already queued in the backlog, so accept returns it without
			// blocking. Each connection gets its own serving thread.
			Socket accepted = socket.accept();
			Thread thread = new Thread(() -> serve(accepted));
			thread.setDaemon(true);
			thread.start();
			return Connection.create(client, 40000, 5000);
		}

		void serve(Socket accepted) {
			try (Socket s = accepted) {
				DataInputStream in = new DataInputStream(s.getInputStream());
				OutputStream out = s.getOutputStream();
				byte[] frame = new byte[4];
				int key = 0;
				while (true) {
					in.readFully(frame);
					// A request whose first byte is 4 takes byte 1 as the XOR key for every later
					// reply on this connection; other first bytes above 1 are read and ignored.
					if (frame[0] == 4) {
						key = frame[1];
					} else if (frame[0] <= 1) {
						// The three bytes after the kind make the id, archive << 16 | group, so
						// archive 3, group 0 is 3 << 16.
						int id = (frame[1] & 255) << 16 | (frame[2] & 255) << 8 | frame[3] & 255;
						requested.add(id);
						byte[] file = files.get(id);
						ByteArrayOutputStream reply = new ByteArrayOutputStream();
						reply.write(frame, 1, 3);
						// The reply opens with the 3 id bytes and the container's 5-byte header.
						reply.write(file, 0, 5);
						for (int i = 5; i < file.length; i++) {
							// A 0xff goes in each time the reply reaches a multiple of 512 before
							// a byte is written, so every 512-byte block after the first starts
							// with it. A 600-byte container becomes 3 + 600 bytes plus one 0xff at
							// offset 512, which is 604 bytes.
							if (reply.size() % 512 == 0) {
								reply.write(0xff);
							}
							reply.write(file[i]);
						}

						byte[] bytes = reply.toByteArray();
						for (int i = 0; i < bytes.length; i++) {
							// Every byte, the header included, is XORed; with key 0 the reply goes
							// out unchanged.
							bytes[i] ^= key;
						}
						out.write(bytes);
					}
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Serves an archive of one group (0) of one file, at version 7, with the master index giving
	 * the index's CRC and revision 9.
	 */
	void serveArchive(byte[] group) {
		// The index has format 6, revision 9 and flags 0 (no names), then 1 group with id delta 0.
		// After that come the group's CRC and version 7, 1 file and file delta 0, which is 22
		// bytes in all.
		ByteBuffer2 table = new ByteBuffer2(new byte[32]);
		table.writeByte(6);
		table.writeInt(9, 0);
		table.writeByte(0);
		table.writeShort(1, (byte) 0);
		table.writeShort(0, (byte) 0);
		table.writeInt(ReferenceTableTest.crc(group), 0);
		table.writeInt(7, 0);
		table.writeShort(1, (byte) 0);
		table.writeShort(0, (byte) 0);
		byte[] index = Harness.container(0, Arrays.copyOf(table.data, 22), 0);
		ByteBuffer2 master = new ByteBuffer2(new byte[8 * (ARCHIVE + 1)]);
		// The position starts at 8 * ARCHIVE, so archive 3's CRC and revision fill bytes 24 to 31
		// and the entries before it stay zero.
		master.position = Harness.stored(8 * ARCHIVE, -1613605709);
		master.writeInt(ReferenceTableTest.crc(index), 0);
		master.writeInt(9, 0);
		// The master index is requested as 255, 255 and each archive's index as 255 and the
		// archive; the group is the archive shifted left 16, plus its id.
		server.files.put(255 << 16 | 255, Harness.container(0, master.data, 0));
		server.files.put(255 << 16 | ARCHIVE, index);
		server.files.put(ARCHIVE << 16, group);
	}

	/**
	 * A start: the disk cache opened and the archive's loader made as the loading stages make
	 * them.
	 */
	ResourceLoader2 open() throws IOException {
		// The files live in the test's temporary directory, so a second open in the same test
		// finds what the first one wrote.
		ReadWriteBuffer data = new ReadWriteBuffer(new RandomAccessStore(new File(dir, "main_file_cache.dat2"), "rw", 1048576000L), 5200, 0);
		NetworkSender.dataStore = data;
		ModeConstants.indexFiles = new ReadWriteBuffer[ARCHIVE + 1];
		ModeConstants.indexFiles[ARCHIVE] = new ReadWriteBuffer(new RandomAccessStore(new File(dir, "main_file_cache.idx3"), "rw", 1048576L), 6000, 0);
		SessionCache.archiveGroup = new ArchiveGroup(255, data, new ReadWriteBuffer(new RandomAccessStore(new File(dir, "main_file_cache.idx255"), "rw", 1048576L), 6000, 0), 500000);
		RestRequest.sharedStream = new ResourceLoader4();
		// The loader for archive 3 comes from IdComparator.createSceneTile, which reads the disk
		// stores set above.
		return IdComparator.createSceneTile(ARCHIVE, false, true, true, false, 0);
	}

	/**
	 * Pumps the loader over a new connection, as each game cycle does, until the disk has been
	 * read (100) and every group has come from the one or the other, or the connection is lost.
	 */
	ResourceLoader2 load(ResourceLoader2 loader) throws IOException {
		ResourceLoader4 store = RestRequest.sharedStream;
		store.attach(server.connect(), false);
		// The loop stops once both the disk read and the group load reach 100, or once the store
		// drops its connection (as after a failed CRC), or after 10 seconds.
		for (long end = System.currentTimeMillis() + 10000; (loader.progressPercent(0) < 100 || loader.getLoadPercent() < 100)
				&& store.connection != null && System.currentTimeMillis() < end;) {
			ResourceLoader4.pumpStatic(store, (byte) 0);
			ResourceLoader3.deliverCompleted();
		}

		return loader;
	}

	/** The record as the disk worker has written it by now, or null after a second. */
	static byte[] written(ArchiveGroup disk, int id) throws InterruptedException {
		byte[] record = null;
		// The disk worker writes on its own thread, so the record is polled every 10 ms up to 100
		// times, which is about a second.
		for (int i = 0; i < 100 && (record = disk.readRecord(id, 0)) == null; i++) {
			Thread.sleep(10);
		}

		return record;
	}

	@Test
	void filesComeOverTheConnectionToTheDiskAndNextTimeFromIt() throws Exception {
		byte[] file = "the group's one file".getBytes();
		byte[] group = Harness.container(0, file, 0);
		serveArchive(group);
		ResourceLoader2 loader = load(open());
		// The order shows that the loader waits for the master index before asking for the
		// archive's index, and for the index before asking for the group.
		assertEquals(List.of(255 << 16 | 255, 255 << 16 | ARCHIVE, ARCHIVE << 16), server.requested);
		// The index is stored exactly as served, under the archive's id in fallbackSource.
		assertArrayEquals(server.files.get(255 << 16 | ARCHIVE), written(loader.fallbackSource, ARCHIVE));
		// A group is stored with its version after it.
		byte[] versioned = Arrays.copyOf(group, group.length + 2);
		versioned[versioned.length - 1] = 7;
		assertArrayEquals(versioned, written(loader.primarySource, 0));

		// The next start, after the disk worker has been let go as logout lets it go.
		assertTimeoutPreemptively(Duration.ofSeconds(5), () -> SessionCache.reset((byte) 0));
		server.requested.clear();
		ResourceLoader2 again = load(open());
		assertEquals(100, again.getLoadPercent());
		// Only the master index is fetched again; the index and group match what is on disk, and
		// the file is read from there.
		assertEquals(List.of(255 << 16 | 255), server.requested);
		assertArrayEquals(file, Archive.getFile(again, 0, 0, 0));
	}

	@Test
	void aFileFailingItsCrcDropsTheConnectionAndTheNextOneIsXored() throws Exception {
		byte[] group = Harness.container(0, "the group's one file".getBytes(), 0);
		serveArchive(group);
		byte[] damaged = group.clone();
		// Byte 7 lies in the payload, past the 5-byte header, so the group's CRC no longer matches
		// the one in the index.
		damaged[7] ^= 1;
		server.files.put(ARCHIVE << 16, damaged);
		ResourceLoader2 loader = load(open());
		ResourceLoader4 store = RestRequest.sharedStream;
		assertNull(store.connection);
		// A mismatch counts one failure and drops the connection, which stops the first load.
		assertEquals(1, store.failureCount * -1206201757);

		// Asked again over the next connection, which first sends its key (4, key, 0, 0); the
		// server answers XORed with it.
		server.files.put(ARCHIVE << 16, group);
		server.requested.clear();
		load(loader);
		assertEquals(List.of(ARCHIVE << 16), server.requested);
		// Success puts the count back to 0, and that is compared raw, since zero times any factor
		// is zero.
		assertEquals(0, store.failureCount);
		assertEquals(100, loader.getLoadPercent());
		// The good group has been written with its 2-byte version after it.
		assertEquals(group.length + 2, written(loader.primarySource, 0).length);
	}
}
