/*
 * Reads and writes the numbered records of one archive in the disk cache. readRecord finds the
 * record's length and first sector in the index store, then follows the chain of sectors in the
 * data store, checking each sector header before copying its payload. writeRecord hands the bytes
 * to ByteBufferBlock.writeToStore. Both hold the data store's lock for the whole operation, and
 * that lock also guards the shared scratch sector, so archives on one data store never interleave.
 */
package unnamed;

import java.io.IOException;

/**
 * One archive's records in the disk cache: a shared data file of 520-byte sectors and the
 * archive's index file of 6-byte records (length u24, first sector u24), as
 * ByteBufferBlock.writeToStore writes them.
 */
public class ArchiveGroup {

	/**
	 * One sector; writeToStore and the reader share it under the data store's lock.
	 */
	static byte[] scratch = new byte[520];

	/**
	 * The group of the defaults archive that holds the sprite group ids (PlayerAppearance).
	 */
	static final Group defaults = new Group(3);

	ReadWriteBuffer dataStore;

	ReadWriteBuffer indexStore;

	/**
	 * The archive id, the tag byte of every sector; read as sectorId * 104583811.
	 */
	int sectorId;

	/**
	 * Largest record length in bytes that readRecord returns and writeRecord accepts.
	 */
	int maxSize;

	ArchiveGroup(int id, ReadWriteBuffer dataStore, ReadWriteBuffer indexStore, int maxSize) {
		this.sectorId = id * 664570923;
		this.dataStore = dataStore;
		this.indexStore = indexStore;
		this.maxSize = maxSize;
	}

	/**
	 * Record id, or null when it is absent, too large or its sector chain does not check out.
	 */
	byte[] readRecord(int id, int guard) {
		synchronized (this.dataStore) {
			try {
				// Record id's entry spans bytes 6 * id to 6 * id + 5, so for id 3 the index must
				// hold at least 24 bytes.
				if (this.indexStore.length((short) 0) < (long) (6 * id + 6)) {
					return null;
				}

				this.indexStore.seek((long) (6 * id));
				this.indexStore.readBlock(scratch, 0, 6, 0);
				int length = ((scratch[0] & 255) << 16) + ((scratch[1] & 255) << 8) + (scratch[2] & 255);
				int sector = ((scratch[3] & 255) << 16) + ((scratch[4] & 255) << 8) + (scratch[5] & 255);
				if (length < 0 || length > this.maxSize) {
					return null;
				}

				// Sector 0 never starts a chain, and a first sector past the last whole 520-byte
				// sector of the data store is rejected.
				if (sector <= 0 || (long) sector > this.dataStore.length((short) 0) / 520L) {
					return null;
				}

				byte[] data = new byte[length];
				int read = 0;
				for (int part = 0; read < length; part++) {
					// A next pointer of 0 while bytes remain means the chain ended early.
					if (sector == 0) {
						return null;
					}

					this.dataStore.seek((long) sector * 520L);
					// Ids above 65535 need a 4-byte id in the header, so the header is 10 bytes
					// and a sector carries 510 payload bytes instead of 512. A 1000-byte record
					// with a small id takes 512 bytes and then 488.
					int header = id > 65535 ? 10 : 8;
					int chunk = Math.min(length - read, 520 - header);
					this.dataStore.readBlock(scratch, 0, header + chunk, 0);
					int readId;
					int readPart;
					int next;
					int tag;
					if (id > 65535) {
						readId = ((scratch[0] & 255) << 24) + ((scratch[1] & 255) << 16) + ((scratch[2] & 255) << 8) + (scratch[3] & 255);
						readPart = ((scratch[4] & 255) << 8) + (scratch[5] & 255);
						next = ((scratch[6] & 255) << 16) + ((scratch[7] & 255) << 8) + (scratch[8] & 255);
						tag = scratch[9] & 255;
					} else {
						readId = ((scratch[0] & 255) << 8) + (scratch[1] & 255);
						readPart = ((scratch[2] & 255) << 8) + (scratch[3] & 255);
						next = ((scratch[4] & 255) << 16) + ((scratch[5] & 255) << 8) + (scratch[6] & 255);
						tag = scratch[7] & 255;
					}

					// Each sector must name this record, the expected part number in order, and
					// the low byte of the archive id.
					if (readId != id || readPart != part || tag != (this.sectorId * 104583811 & 255)) {
						return null;
					}

					if (next < 0 || (long) next > this.dataStore.length((short) 0) / 520L) {
						return null;
					}

					System.arraycopy(scratch, header, data, read, chunk);
					read += chunk;
					sector = next;
				}

				return data;
			} catch (IOException e) {
				return null;
			}
		}
	}

	byte[] read(int id, int guard) {
		return readRecord(id, guard);
	}

	byte[] readGroup(int id, int guard) {
		return readRecord(id, guard);
	}

	/**
	 * Overwrites record id in place where its chain allows, else appends a new chain.
	 */
	boolean writeRecord(int id, byte[] data, int length, byte guard) {
		synchronized (this.dataStore) {
			if (length < 0 || length > this.maxSize) {
				throw new IllegalArgumentException("" + (this.sectorId * 104583811) + ',' + id + ',' + length);
			}

			boolean written = ByteBufferBlock.writeToStore(this, id, data, length, true);
			if (!written) {
				written = ByteBufferBlock.writeToStore(this, id, data, length, false);
			}

			return written;
		}
	}

	/**
	 * A group id within an archive, kept multiplied like the other ids.
	 */
	static final class Group {

		final int id;

		Group(int id) {
			this.id = id * 399978891;
		}
	}
}
