/*
 * Loads one archive in two stages: first its index, then every group the index lists as holding
 * files. The index comes either from a pending or stored copy in fallbackSource or from a request
 * through store; it is accepted only if its CRC, format byte (5 to 7) and revision match the
 * values set by requestFile, and is then decoded. Each non-empty group is then queued as an
 * ImageSlot on the shared ResourceLoader3.requestQueue for primarySource, and a daemon
 * ResourceLoader3 thread is started when the pending count reads as zero. Group replies are
 * checked against the index CRC and a two-byte version trailer before being flagged in received;
 * failed ones are re-requested through store. The several progress methods read state, groups,
 * received and store to report percentages.
 */
package unnamed;

import java.util.zip.CRC32;

public class ResourceLoader2 extends Archive {

	// Kept multiplied; -2008646425 * state gives the real value.
	volatile int state = 0;

	static final int STATE_IDLE = 0;
	static final int STATE_LOADING = 1;
	static final int STATE_PENDING = 2;

	boolean ignoreErrors;

	/**
	 * Kept multiplied like state; 2083450777 * fileId is the id passed to store and returned by
	 * getFileId.
	 */
	int fileId;

	ArchiveGroup primarySource;

	/**
	 * When true, a group reply that fails its checks is re-requested through store even if the
	 * caller did not ask for the result to be stored.
	 */
	boolean requestAll = false;

	/**
	 * When true, the progress methods report 100 once the decoded state reaches 2, without waiting
	 * for the state that marks loading as done.
	 */
	boolean prefetch = false;

	/**
	 * One flag per group, set once that group's bytes are known to be in primarySource. It is null
	 * until one of the start-request paths allocates it from groups.length, so the per-group
	 * queries throw before then.
	 */
	volatile boolean[] received;

	/**
	 * Multiplied; 1047089791 * lastIndex is the index of the last group queued by the
	 * start-request paths. When the reply for that group arrives with storeResult false, state is
	 * set.
	 */
	int lastIndex = 1100976769;

	/**
	 * Reply handlers compare the reply's source with this reference: a match means the reply is
	 * the index, anything else is a group.
	 */
	ArchiveGroup fallbackSource;

	/**
	 * Multiplied; set by requestFile, and -1862571377 * expectedCrc is the CRC the whole index
	 * file must have.
	 */
	int expectedCrc;

	/**
	 * Multiplied; -933222431 * expectedRevision must equal the revision read from a version 6 or 7
	 * index.
	 */
	int expectedRevision;

	static final int MAX_RETRIES = 200;

	static final int BLOCK_PRIORITY = 200;

	/**
	 * One checksum object shared by every instance; it is reset before each use, and processBlock
	 * and processResponse hold its monitor while computing.
	 */
	static CRC32 crc32 = new CRC32();

	public static final int REVISION = 47;

	static final boolean $assertionsOff = !ResourceLoader2.class.desiredAssertionStatus();

	/**
	 * Request manager used to fetch the index or groups, cancel them and report their progress.
	 */
	ResourceLoader4 store;

	/**
	 * Registers the loader with store under the decoded file id and, for ids 0 to 20, in
	 * client.archiveLoaders. No loading starts here; that waits for requestFile.
	 */
	public ResourceLoader2(ArchiveGroup primarySource, ArchiveGroup fallbackSource, ResourceLoader4 store, int id, boolean maybeCompressed, boolean compressedIfSingleBlock, boolean canBeEmpty, boolean prefetch, boolean ignoreErrors) {
		super(maybeCompressed, compressedIfSingleBlock);
		this.ignoreErrors = false;
		this.primarySource = primarySource;
		this.fallbackSource = fallbackSource;
		// Stored multiplied, so fileId * 2083450777 later yields id again.
		this.fileId = id * 764867753;
		this.requestAll = canBeEmpty;
		this.prefetch = prefetch;
		this.ignoreErrors = ignoreErrors;
		this.store = store;
		ResourceLoader4.storeEntry(this.store, this, this.fileId * 2083450777, -2003823457);
		registerSelf(primarySource, fallbackSource, store, id, maybeCompressed, compressedIfSingleBlock, canBeEmpty);
	}

	/**
	 * Receives bytes fetched through store and writes them to the local sources. With block0 true
	 * the bytes are the index: they go to fallbackSource under the file id, are decoded, and the
	 * group requests are queued. Otherwise they are group blockIndex, which is stamped with its
	 * version, handed to primarySource and marked received.
	 */
	void writeBlock(int blockIndex, byte[] file, boolean block0, boolean writeToDisk, int finished) {
		try {
			if (block0) {
				if (finished == -1058912332) {
					return;
				}
				// An index arriving after the decoded state reached 1 is rejected with an
				// exception rather than decoded again.
				if (1 == state * -2008646425) {
					if (finished == -1058912332) {
						return;
					}
					throw new RuntimeException();
				}

				if (fallbackSource != null) {
					if (finished == -1058912332) {
						throw new IllegalStateException();
					}
					ResourceLoader3.submitLoad(2083450777 * fileId, file, fallbackSource);
				}

				decodeIndex(file, (byte) 8);
				enqueueRequests(this, (byte) -20);
			} else {
				// The last two bytes of a group hold its version.
				file[file.length - 2] = (byte) (groupVersions[blockIndex] >> 8);
				// Big-endian: a version of 0x0102 writes 0x01 then 0x02, which is the trailer the
				// reply handlers later rebuild and compare. This changes the caller's array in
				// place.
				file[file.length - 1] = (byte) groupVersions[blockIndex];
				if (primarySource != null) {
					if (finished == -1058912332) {
						return;
					}
					ResourceLoader3.submitLoad(blockIndex, file, primarySource);
					// Marked received as soon as the write is submitted, so later requests for
					// this group read primarySource instead of going through store.
					received[blockIndex] = true;
				}

				if (writeToDisk) {
					if (finished == -1058912332) {
						return;
					}
					// Only when asked is the group also kept in memory; otherwise it must be read
					// back from primarySource later.
					groups[blockIndex] = wrapData(file, false);
				}
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("pn.ao(").append(')').toString());
		}

	}

	@Override
	public boolean isAborted(byte guard) {
		try {
			boolean aborted;
			// True exactly when the decoded state is 1; isStopped, isFinished and isAbandoned
			// compute the same test.
			if (-2008646425 * this.state == 1) {
				if (guard == 50) {
					throw new IllegalStateException();
				}

				aborted = true;
			} else {
				aborted = false;
			}

			return aborted;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("pn.ab(").append(')').toString());
		}
	}

	/**
	 * Progress of the whole archive: 100 when the decoded state is 1, or when prefetch is set and
	 * the state is 2. Once groups exists, meaning the index is decoded, it stays at 99; before
	 * that it is store's progress for the index, capped at 99 so it never reports done early.
	 */
	public int progressPercent(int guard) {
		try {
			if (1 != this.state * -2008646425) {
				if (guard <= -730734109) {
					throw new IllegalStateException();
				}

				if (this.prefetch) {
					if (guard <= -730734109) {
						throw new IllegalStateException();
					}

					if (this.state * -2008646425 == 2) {
						return 100;
					}
				}

				if (this.groups != null) {
					if (guard <= -730734109) {
						throw new IllegalStateException();
					}

					return 99;
				} else {
					int progress = this.store.computeProgress(ObjectType.TYPE_NONE.id * 821426081, this.fileId * 2083450777, -1696737791);
					// Example: store reports 100 while the index is still being decoded, and this
					// returns 99.
					if (progress >= 100) {
						progress = 99;
					}

					return progress;
				}
			} else {
				return 100;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("pn.ay(").append(')').toString());
		}
	}

	@Override
	void queueIndex(int i, byte guard) {
		try {
			// Cancels any store request for group i of this archive.
			this.store.cancel(this.fileId * 2083450777, i, 1255227023);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("pn.au(").append(')').toString());
		}
	}

	/**
	 * Averages per-group progress over groups that hold files; each counts 100. Example: three
	 * such groups at 100, 50 and 0 give total 300, loaded 150, result 50. An archive with no
	 * non-empty groups reports 100 rather than dividing by zero. groups must already be set.
	 */
	public int getLoadPercent() {
		int total = 0;
		int loaded = 0;

		for (int index = 0; index < this.groups.length; index++) {
			if (this.fileCounts[index] > 0) {
				total += 100;
				loaded += this.getBlockPercent(index, -796953421);
			}
		}

		if (total == 0) {
			return 100;
		} else {
			return loaded * 100 / total;
		}
	}

	public void finishUpdate() {
		enqueueRequests(this, (byte) -44);
	}

	/**
	 * Payloads longer than 136 bytes are written into a new UnsafeBuffer; shorter ones are kept as
	 * the array itself and null stays null. Readers of groups must therefore handle either type.
	 */
	public static Object wrapData(byte[] payload, boolean zero) {
		if (payload == null) {
			return null;
		} else if (payload.length > 136) {
			UnsafeBuffer buffer = new UnsafeBuffer();
			buffer.writeBytes(payload);
			return buffer;
		} else {
			return payload;
		}
	}

	/**
	 * Empties all index tables so that every later lookup sees zero groups, and writes a fixed
	 * state value.
	 */
	void clearState(byte guard) {
		try {
			this.state = -1745244754;
			this.groupIds = new int[0];
			this.groupCrcs = new int[0];
			this.groupVersions = new int[0];
			this.fileCounts = new int[0];
			this.fileIds = new int[0][];
			this.groups = new Object[0];
			this.files = new Object[0][];
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("pn.ah(").append(')').toString());
		}
	}

	/**
	 * Starts loading by recording the expected index CRC and revision, both stored multiplied.
	 * With a fallbackSource it first searches the shared request queue from the tail for an entry
	 * with this archive's id, this source and an index field that decodes to zero; a found entry's
	 * data is used, otherwise the index is read straight from the source. Either way processBlock
	 * checks it. Without a fallbackSource the index is requested through store instead.
	 */
	void requestFile(int crc, int revision, byte guard) {
		try {
			this.expectedCrc = crc * 1208775791;
			this.expectedRevision = revision * 1845910561;
			if (null != this.fallbackSource) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}

				int groupId = this.fileId * 2083450777;
				ArchiveGroup source = this.fallbackSource;
				ResourceLoader2 loader = this;
				byte[] file = null;
				// The queue is shared with the background thread, so the search holds its monitor;
				// the slow read and processing happen after the lock is released.
				synchronized (ResourceLoader3.requestQueue) {
					ImageSlot request;
					for (request = (ImageSlot) NodeDeque.takeLast(ResourceLoader3.requestQueue); null != request; request = (ImageSlot) ResourceLoader3.requestQueue.previousNode()) {
						if (guard <= 1) {
							throw new IllegalStateException();
						}

						if (groupId == request.key) {
							if (guard <= 1) {
								throw new IllegalStateException();
							}

							if (request.tuHolder == source) {
								if (guard <= 1) {
									throw new IllegalStateException();
								}

								if (0 == request.index * 75168507) {
									file = request.data;
									break;
								}
							}
						}
					}
				}

				if (null != file) {
					if (guard <= 1) {
						throw new IllegalStateException();
					}

					processBlock(loader, source, groupId, file, true, 1036422901);
				} else {
					processBlock(loader, source, groupId, source.read(groupId, 934651600), true, 1036422901);
				}
			} else {
				this.store.enqueue(this, ObjectType.TYPE_NONE.id * 821426081, 2083450777 * this.fileId, this.expectedCrc * -1862571377, (byte) 0, true, (short) -8942);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("pn.ac(").append(')').toString());
		}

	}

	/**
	 * Decodes the bytes as the index, replacing the group tables.
	 */
	public void storeData(byte[] data) {
		decodeIndex(data, (byte) 8);
	}

	/**
	 * Static form of the archive progress rule in progressPercent: 100 when done or prefetched, 99
	 * once the index is decoded, otherwise store's index progress capped at 99.
	 */
	public static int getPercentOf(ResourceLoader2 loader) {
		if (1 != loader.state * -2008646425 && (!loader.prefetch || loader.state * -2008646425 != 2)) {
			if (loader.groups != null) {
				return 99;
			} else {
				int progress = loader.store.computeProgress(821426081 * ObjectType.TYPE_NONE.id, loader.fileId * 2083450777, -1264531515);
				if (progress >= 100) {
					progress = 99;
				}

				return progress;
			}
		} else {
			return 100;
		}
	}

	/**
	 * Allocates received from the decoded index and queues a read from primarySource for every
	 * group with files. Without a primarySource nothing can be read locally, so state is set at
	 * once. Example: fileCounts {2, 0, 5} queues groups 0 and 2 and leaves lastIndex at 2, so the
	 * reply for group 2 sets state.
	 */
	public static void enqueueRequests(ResourceLoader2 loader, byte guard) {
		if (loader == null) {
			loader.enqueueRequestsChecked(guard);
			return;
		}

		try {
			loader.received = new boolean[loader.groups.length];

			for (int i = 0; i < loader.received.length; i++) {
				if (guard == -1) {
					throw new IllegalStateException();
				}

				loader.received[i] = false;
			}

			if (loader.primarySource == null) {
				if (guard == -1) {
					return;
				}

				loader.state = 1274861271;
			} else {
				loader.lastIndex = 1100976769;

				for (int index = 0; index < loader.received.length; index++) {
					if (guard == -1) {
						throw new IllegalStateException();
					}

					if (loader.fileCounts[index] > 0) {
						if (guard == -1) {
							throw new IllegalStateException();
						}

						ArchiveGroup source = loader.primarySource;
						ResourceLoader2 owner = loader;
						// Each queued request carries the group index as key, the source to read
						// and this loader as owner, which is how the background thread routes the
						// reply back.
						ImageSlot request = new ImageSlot();
						request.index = 2055209011;
						request.key = index;
						request.tuHolder = source;
						request.owner = owner;
						synchronized (ResourceLoader3.requestQueue) {
							ResourceLoader3.requestQueue.linkAtTail(request);
						}

						// Under the monitor, a pending count that decodes to zero causes a new
						// daemon ResourceLoader3 thread to be started before the count is written
						// again.
						synchronized (ResourceLoader3.monitor) {
							if (0 == -1055879773 * ResourceLoader3.pendingCount) {
								if (guard == -1) {
									throw new IllegalStateException();
								}

								SceneCoord.cleanupThread = new Thread(new ResourceLoader3());
								client.onLoaderThreadCreated(-1);
								SceneCoord.cleanupThread.setDaemon(true);
								SceneCoord.cleanupThread.start();
								SceneCoord.cleanupThread.setPriority(5);
							}

							ResourceLoader3.pendingCount = 1337518536;
						}

						loader.lastIndex = index * -1100976769;
					}
				}

				// After the loop lastIndex is compared with a fixed value; on a match state is set
				// without waiting for any reply.
				if (-1 == 1047089791 * loader.lastIndex) {
					if (guard == -1) {
						throw new IllegalStateException();
					}

					loader.state = 1274861271;
				}

			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("pn.aa(").append(')').toString());
		}
	}

	/**
	 * Instance form of the archive progress rule, with the same thresholds as getPercentOf.
	 */
	public int getAvailablePercent() {
		if (1 != this.state * -2008646425 && (!this.prefetch || this.state * -2008646425 != 2)) {
			if (this.groups != null) {
				return 99;
			} else {
				int progress = this.store.computeProgress(821426081 * ObjectType.TYPE_NONE.id, this.fileId * 2083450777, -1365538232);
				if (progress >= 100) {
					progress = 99;
				}

				return progress;
			}
		} else {
			return 100;
		}
	}

	/**
	 * True when group i is held in memory, as reported by getGroup.
	 */
	public boolean hasCachedBlock(int i, byte guard) {
		try {
			return this.getGroup(i, (byte) 59) != null;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("pn.ax(").append(')').toString());
		}
	}

	/**
	 * Groups already known to be in primarySource are read from there; all others, including every
	 * group before received is allocated, are requested through store with the group's CRC from
	 * the index.
	 */
	@Override
	void requestBlockAt(int i) {
		if (primarySource != null && received != null && received[i]) {
			MidiJingleRequest.loadArchive(i, primarySource, this, -2003504455);
		} else {
			store.enqueue(this, fileId * 2083450777, i, groupCrcs[i], (byte) 2, true, (short) -16182);
		}
	}

	@Override
	int getBlockPercent(int i, int guard) {
		try {
			if (groups[i] != null) {
				return 100;
			} else if (received[i]) {
				if (guard != -796953421)
					throw new IllegalStateException();
				return 100;
			} else {
				return store.computeProgress(fileId * 2083450777, i, -473200548);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("pn.as(").append(')').toString());
		}
	}

	/**
	 * Static reply handler. For an index reply, a missing file, a CRC mismatch or a revision
	 * mismatch causes the index to be requested again through store; a format byte outside 5 to 7
	 * throws. A valid index is decoded and its groups are queued. For a group reply, the result is
	 * flagged in received and, when storeResult is set, kept in groups.
	 */
	public static void handleResponse(ResourceLoader2 loader, ArchiveGroup source, int i, byte[] file, boolean storeResult) {
		if (loader.fallbackSource == source) {
			if (loader.state * -2008646425 == 1) {
				throw new RuntimeException();
			}

			if (null == file) {
				loader.store.enqueue(loader, ObjectType.TYPE_NONE.id * 821426081, loader.fileId * 2083450777, loader.expectedCrc * -1862571377, (byte) 0, true, (short) -7664);
				return;
			}

			crc32.reset();
			// The CRC covers the whole file as received, before it is decompressed.
			crc32.update(file, 0, file.length);
			int checksum = (int) crc32.getValue();
			if (checksum != -1862571377 * loader.expectedCrc) {
				loader.store.enqueue(loader, ObjectType.TYPE_NONE.id * 821426081, loader.fileId * 2083450777, loader.expectedCrc * -1862571377, (byte) 0, true, (short) -22228);
				return;
			}

			ByteBuffer2 buffer = new ByteBuffer2(ColorUtil2.decompress(file, (byte) 59));
			int version = ByteBuffer2.readProtocol(buffer, (byte) 1);
			if (version < 5 || version > 7) {
				throw new RuntimeException(version + "," + 2083450777 * loader.fileId + "," + i);
			}

			int revision = 0;
			// Format 5 has no revision field, so its revision counts as 0 and only matches an
			// expected revision of 0.
			if (version >= 6) {
				revision = buffer.readInt((byte) 74);
			}

			if (revision != -933222431 * loader.expectedRevision) {
				loader.store.enqueue(loader, 821426081 * ObjectType.TYPE_NONE.id, loader.fileId * 2083450777, -1862571377 * loader.expectedCrc, (byte) 0, true, (short) -11778);
				return;
			}

			loader.decodeIndex(file, (byte) 8);
			enqueueRequests(loader, (byte) 51);
		} else {
			// A reply for the last queued group, when the caller is not storing results, sets
			// state.
			if (!storeResult && 1047089791 * loader.lastIndex == i) {
				loader.state = 1274861271;
			}

			// Two bytes or fewer cannot hold the version trailer, so this is treated as missing.
			if (file == null || file.length <= 2) {
				loader.received[i] = false;
				if (loader.requestAll || storeResult) {
					loader.store.enqueue(loader, 2083450777 * loader.fileId, i, loader.groupCrcs[i], (byte) 2, storeResult, (short) 1731);
				}

				return;
			}

			crc32.reset();
			crc32.update(file, 0, file.length - 2);
			int checksum = (int) crc32.getValue();
			// The trailer is rebuilt big-endian from the last two bytes: 0x00 0x07 gives 7. Both
			// it and the CRC of the remaining bytes must match the index entry.
			int trailer = ((file[file.length - 2] & 255) << 8) + (file[file.length - 1] & 255);
			if (loader.groupCrcs[i] != checksum || loader.groupVersions[i] != trailer) {
				loader.received[i] = false;
				if (loader.requestAll || storeResult) {
					loader.store.enqueue(loader, loader.fileId * 2083450777, i, loader.groupCrcs[i], (byte) 2, storeResult, (short) -10761);
				}

				return;
			}

			loader.received[i] = true;
			if (storeResult) {
				loader.groups[i] = wrapData(file, false);
			}
		}

	}

	public boolean isBlockReceived(int i, int guard) {
		try {
			return this.received[i];
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("pn.ae(").append(')').toString());
		}
	}

	/**
	 * Only ids 0 to 20 are recorded in the client's table; the other parameters are not used here.
	 */
	public void registerSelf(ArchiveGroup primarySource, ArchiveGroup fallbackSource, ResourceLoader4 store, int id, boolean maybeCompressed, boolean compressedIfSingleBlock, boolean canBeEmpty) {
		if (id >= 0 && id < 21) {
			client.archiveLoaders[id] = this;
		}

	}

	/**
	 * Reads received directly, so this must not be called before one of the start-request paths
	 * has run.
	 */
	public boolean isBlockLoaded(int index) {
		return this.received[index];
	}

	@Override
	void requestBlockRaw(int i, int guard) {
		try {
			if (primarySource != null && received != null) {
				if (guard != 506087866)
					throw new IllegalStateException();
				if (received[i]) {
					if (guard != 506087866)
						throw new IllegalStateException();
					MidiJingleRequest.loadArchive(i, primarySource, this, -1233859456);
					return;
				}
			}

			store.enqueue(this, 2083450777 * fileId, i, groupCrcs[i], (byte) 2, true, (short) -26694);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("pn.ad(").append(')').toString());
		}
	}

	@Override
	public boolean isStopped() {
		return -2008646425 * this.state == 1;
	}

	/**
	 * Static form of writeBlock without its extra checks: an index is passed to fallbackSource,
	 * decoded and its groups queued; a group is stamped with its big-endian version trailer, given
	 * to primarySource, flagged received and, when writeToDisk is set, kept in groups.
	 */
	public static void writeBlockFor(ResourceLoader2 loader, int blockIndex, byte[] file, boolean block0, boolean writeToDisk) {
		if (loader == null) {
			loader.getBlockStatus(blockIndex);
		}

		if (block0) {
			if (1 == -2008646425 * loader.state) {
				throw new RuntimeException();
			}

			if (loader.fallbackSource != null) {
				ResourceLoader3.submitLoad(2083450777 * loader.fileId, file, loader.fallbackSource);
			}

			loader.decodeIndex(file, (byte) 8);
			enqueueRequests(loader, (byte) -20);
		} else {
			file[file.length - 2] = (byte) (loader.groupVersions[blockIndex] >> 8);
			file[file.length - 1] = (byte) loader.groupVersions[blockIndex];
			if (loader.primarySource != null) {
				ResourceLoader3.submitLoad(blockIndex, file, loader.primarySource);
				loader.received[blockIndex] = true;
			}

			if (writeToDisk) {
				loader.groups[blockIndex] = wrapData(file, false);
			}
		}
	}

	public boolean hasBlock(int i) {
		return this.getGroup(i, (byte) 35) != null;
	}

	@Override
	void requestIfNeeded(int i) {
		if (primarySource != null && received != null && received[i]) {
			MidiJingleRequest.loadArchive(i, primarySource, this, -1726960803);
		} else {
			store.enqueue(this, 2083450777 * fileId, i, groupCrcs[i], (byte) 2, true, (short) -16772);
		}
	}

	@Override
	void requestRetry(int i) {
		if (primarySource != null && received != null && received[i]) {
			MidiJingleRequest.loadArchive(i, primarySource, this, -1636078466);
		} else {
			store.enqueue(this, 2083450777 * fileId, i, groupCrcs[i], (byte) 2, true, (short) -5546);
		}
	}

	public boolean isBlockPresent(int blockId) {
		return this.received[blockId];
	}

	public boolean isBlockAvailable(int blockId) {
		return this.received[blockId];
	}

	@Override
	void flushIndex(int i) {
		// Cancels store's request for group i; sendRequest does the same.
		store.cancel(fileId * 2083450777, i, 1255227023);
	}

	@Override
	void sendRequest(int i) {
		store.cancel(fileId * 2083450777, i, 1255227023);
	}

	/**
	 * Decompresses index bytes with ColorUtil2 before their header is read.
	 */
	public static byte[] unwrapBytes(byte[] data) {
		return ColorUtil2.decompress(data, (byte) 108);
	}

	@Override
	public boolean isFinished() {
		boolean finished = this.state * -2008646425 == 1;

		return finished;
	}

	@Override
	void requestMissing(int i) {
		if (primarySource != null && received != null && received[i]) {
			MidiJingleRequest.loadArchive(i, primarySource, this, -1851733973);
		} else {
			store.enqueue(this, 2083450777 * fileId, i, groupCrcs[i], (byte) 2, true, (short) -6992);
		}
	}

	public boolean hasCachedData(int i) {
		return this.getGroup(i, (byte) 69) != null;
	}

	public int getFileId() {
		return this.fileId * 2083450777;
	}

	/**
	 * Static form of requestFile: it records the expected CRC and revision, looks for a matching
	 * pending entry in the shared queue or reads from fallbackSource, then hands the result to
	 * processBlock. Without a fallbackSource it requests the index through store.
	 */
	public static void requestFileFor(ResourceLoader2 loader, int crc, int revision) {
		if (loader == null) {
			loader.hasCachedData(crc);
		}

		loader.expectedCrc = crc * 1208775791;
		loader.expectedRevision = revision * 1845910561;
		if (null != loader.fallbackSource) {
			int groupId = 2083450777 * loader.fileId;
			ArchiveGroup source = loader.fallbackSource;
			ResourceLoader2 owner = loader;
			byte[] file = null;
			synchronized (ResourceLoader3.requestQueue) {
				ImageSlot slot;
				for (slot = (ImageSlot) NodeDeque.takeLast(ResourceLoader3.requestQueue); null != slot; slot = (ImageSlot) ResourceLoader3.requestQueue.previousNode()) {
					if (groupId == slot.key && slot.tuHolder == source && 0 == slot.index * 263162181) {
						file = slot.data;
						break;
					}
				}
			}

			if (null != file) {
				processBlock(owner, source, groupId, file, true, 1036422901);
			} else {
				processBlock(owner, source, groupId, source.read(groupId, -1388967172), true, 1036422901);
			}
		} else {
			loader.store.enqueue(loader, ObjectType.TYPE_NONE.id * 821426081, 2083450777 * loader.fileId, loader.expectedCrc * -1862571377, (byte) 0, true, (short) -3388);
		}

	}

	/**
	 * Static reply handler using store.request, with archive 255 for index retries. It checks the
	 * index the same way as handleResponse, but ends with storeData and finishUpdate. Group
	 * replies are flagged received or re-requested; checksums are computed while holding crc32.
	 */
	public static void processBlock(ResourceLoader2 loader, ArchiveGroup source, int blockIndex, byte[] data, boolean storeResult, int guard) {
		if (loader == null) {
			loader.processResponse(source, blockIndex, data, storeResult, blockIndex);
		}

		if (source == loader.fallbackSource) {
			if (loader.state * -2008646425 == 1) {
				throw new RuntimeException();
			}

			if (data == null) {
				// A missing index is fetched again with the expected CRC, so the store can
				// validate the retry.
				loader.store.request(loader, 255, loader.fileId * 2083450777, loader.expectedCrc * -1862571377, (byte) 0, true);
			} else {
				int checksum;
				synchronized (crc32) {
					crc32.reset();
					crc32.update(data, 0, data.length);
					checksum = (int) crc32.getValue();
				}

				if (checksum != loader.expectedCrc * -1862571377) {
					loader.store.request(loader, 255, loader.fileId * 2083450777, loader.expectedCrc * -1862571377, (byte) 0, true);
				} else {
					ByteBuffer2 buffer = new ByteBuffer2(unwrapBytes(data));
					int version = buffer.readUnsignedByte();
					if (version < 5 || version > 7) {
						throw new RuntimeException(version + "," + loader.fileId * 2083450777 + "," + blockIndex);
					}

					int revision = 0;
					if (version >= 6) {
						revision = buffer.readRevision();
					}

					if (revision != loader.expectedRevision * -933222431) {
						loader.store.request(loader, 255, loader.fileId * 2083450777, loader.expectedCrc * -1862571377, (byte) 0, true);
					} else {
						loader.storeData(data);
						loader.finishUpdate();
					}
				}
			}
		} else {
			if (!storeResult && blockIndex == loader.lastIndex * 1047089791) {
				loader.state = 1 * 1274861271;
			}

			if (data != null && data.length > 2) {
				int checksum;
				synchronized (crc32) {
					crc32.reset();
					crc32.update(data, 0, data.length - 2);
					checksum = (int) crc32.getValue();
				}

				int trailer = ((data[data.length - 2] & 255) << 8) + (data[data.length - 1] & 255);
				if (checksum == loader.groupCrcs[blockIndex] && trailer == loader.groupVersions[blockIndex]) {
					loader.received[blockIndex] = true;
					if (storeResult) {
						// With assertions enabled, storing the same group twice fails here, so
						// each group reply must arrive with storeResult set at most once.
						assert loader.groups[blockIndex] == null;

						loader.groups[blockIndex] = wrapData(data, false);
					}
				} else {
					loader.received[blockIndex] = false;
					if (loader.requestAll || storeResult) {
						loader.store.request(loader, loader.fileId * 2083450777, blockIndex, loader.groupCrcs[blockIndex], (byte) 2, storeResult);
					}
				}
			} else {
				loader.received[blockIndex] = false;
				if (loader.requestAll || storeResult) {
					loader.store.request(loader, loader.fileId * 2083450777, blockIndex, loader.groupCrcs[blockIndex], (byte) 2, storeResult);
				}
			}
		}

	}

	/**
	 * Instance reply handler: index replies go through the null, CRC, format and revision checks
	 * before decodeIndex and enqueueRequests; group replies need more than two bytes and a
	 * matching CRC and trailer to be flagged received and, when storeResult is set, kept.
	 */
	void handleBlock(ArchiveGroup source, int i, byte[] file, boolean storeResult) {
		if (fallbackSource == source) {
			if (state * -2008646425 == 1) {
				throw new RuntimeException();
			}

			if (null == file) {
				store.enqueue(this, ObjectType.TYPE_NONE.id * 821426081, fileId * 2083450777, expectedCrc * -1862571377, (byte) 0, true, (short) -5642);
				return;
			}

			crc32.reset();
			crc32.update(file, 0, file.length);
			int checksum = (int) crc32.getValue();
			if (checksum != -1862571377 * expectedCrc) {
				store.enqueue(this, ObjectType.TYPE_NONE.id * 821426081, fileId * 2083450777, expectedCrc * -1862571377, (byte) 0, true, (short) -26378);
				return;
			}

			ByteBuffer2 buffer = new ByteBuffer2(ColorUtil2.decompress(file, (byte) 17));
			int version = ByteBuffer2.readProtocol(buffer, (byte) 1);
			if (version < 5 || version > 7) {
				throw new RuntimeException(version + "," + 2083450777 * fileId + "," + i);
			}

			int revision = 0;
			if (version >= 6) {
				revision = buffer.readInt((byte) 28);
			}

			if (revision != -933222431 * expectedRevision) {
				store.enqueue(this, 821426081 * ObjectType.TYPE_NONE.id, fileId * 2083450777, -1862571377 * expectedCrc, (byte) 0, true, (short) -32060);
				return;
			}

			decodeIndex(file, (byte) 8);
			enqueueRequests(this, (byte) -12);
		} else {
			if (!storeResult && 1047089791 * lastIndex == i) {
				state = 1274861271;
			}

			// An empty or short group reply clears its flag and is retried only when requestAll or
			// storeResult asks for it.
			if (file == null || file.length <= 2) {
				received[i] = false;
				if (requestAll || storeResult) {
					store.enqueue(this, 2083450777 * fileId, i, groupCrcs[i], (byte) 2, storeResult, (short) -25021);
				}

				return;
			}

			crc32.reset();
			crc32.update(file, 0, file.length - 2);
			int checksum = (int) crc32.getValue();
			int trailer = ((file[file.length - 2] & 255) << 8) + (file[file.length - 1] & 255);
			if (groupCrcs[i] != checksum || groupVersions[i] != trailer) {
				received[i] = false;
				if (requestAll || storeResult) {
					store.enqueue(this, fileId * 2083450777, i, groupCrcs[i], (byte) 2, storeResult, (short) -23841);
				}

				return;
			}

			received[i] = true;
			if (storeResult) {
				groups[i] = wrapData(file, false);
			}
		}

	}

	/**
	 * Another instance reply handler. Index replies pass null, CRC, format and revision checks
	 * before being decoded and expanded into group requests; other replies are compared with the
	 * group's CRC and trailer before being flagged received and optionally kept.
	 */
	void handleBlockAlt(ArchiveGroup source, int i, byte[] file, boolean storeResult) {
		if (fallbackSource == source) {
			if (state * -2008646425 == 1) {
				throw new RuntimeException();
			}

			if (null == file) {
				store.enqueue(this, ObjectType.TYPE_NONE.id * 821426081, fileId * -240056119, expectedCrc * -1862571377, (byte) 0, true, (short) -25803);
				return;
			}

			crc32.reset();
			crc32.update(file, 0, file.length);
			int checksum = (int) crc32.getValue();
			if (checksum != -1862571377 * expectedCrc) {
				store.enqueue(this, ObjectType.TYPE_NONE.id * -1349742935, fileId * 2083450777, expectedCrc * -1862571377, (byte) 0, true, (short) -11258);
				return;
			}

			ByteBuffer2 buffer = new ByteBuffer2(ColorUtil2.decompress(file, (byte) 32));
			int version = ByteBuffer2.readProtocol(buffer, (byte) 1);
			if (version < 5 || version > 7) {
				throw new RuntimeException(version + "," + 193923477 * fileId + "," + i);
			}

			int revision = 0;
			if (version >= 6) {
				revision = buffer.readInt((byte) 58);
			}

			if (revision != -933222431 * expectedRevision) {
				store.enqueue(this, 821426081 * ObjectType.TYPE_NONE.id, fileId * 2083450777, -1862571377 * expectedCrc, (byte) 0, true, (short) -3909);
				return;
			}

			decodeIndex(file, (byte) 8);
			enqueueRequests(this, (byte) -80);
		} else {
			if (!storeResult && -147191928 * lastIndex == i) {
				state = 1274861271;
			}

			if (file == null || file.length <= 2) {
				received[i] = false;
				if (requestAll || storeResult) {
					store.enqueue(this, 2048302727 * fileId, i, groupCrcs[i], (byte) 2, storeResult, (short) -5541);
				}

				return;
			}

			crc32.reset();
			crc32.update(file, 0, file.length - 2);
			int checksum = (int) crc32.getValue();
			int trailer = ((file[file.length - 2] & 0x702c6429) << 8) + (file[file.length - 1] & 255);
			if (groupCrcs[i] != checksum || groupVersions[i] != trailer) {
				received[i] = false;
				if (requestAll || storeResult) {
					store.enqueue(this, fileId * 1117110970, i, groupCrcs[i], (byte) 2, storeResult, (short) -14637);
				}

				return;
			}

			received[i] = true;
			if (storeResult) {
				groups[i] = wrapData(file, false);
			}
		}

	}

	/**
	 * Instance start-request path: reallocates received, and either sets state when there is no
	 * primarySource or queues each non-empty group at the tail of the shared queue, starting the
	 * reader thread when the pending count decodes to zero.
	 */
	void startRequests() {
		received = new boolean[groups.length];

		for (int i = 0; i < received.length; i++) {
			received[i] = false;
		}

		if (primarySource == null) {
			state = 1274861271;
		} else {
			lastIndex = 1100976769;

			for (int index = 0; index < received.length; index++) {
				if (fileCounts[index] > 0) {
					ArchiveGroup source = primarySource;
					ResourceLoader2 owner = this;
					ImageSlot request = new ImageSlot();
					request.index = 2055209011;
					request.key = index;
					request.tuHolder = source;
					request.owner = owner;
					synchronized (ResourceLoader3.requestQueue) {
						ResourceLoader3.requestQueue.linkAtTail(request);
					}

					synchronized (ResourceLoader3.monitor) {
						if (0 == -1055879773 * ResourceLoader3.pendingCount) {
							SceneCoord.cleanupThread = new Thread(new ResourceLoader3());
							SceneCoord.cleanupThread.setDaemon(true);
							SceneCoord.cleanupThread.start();
							SceneCoord.cleanupThread.setPriority(5);
						}

						ResourceLoader3.pendingCount = 1337518536;
					}

					// Overwritten for each queued group, so only the last one survives to be
					// matched by the reply handlers.
					lastIndex = index * -1100976769;
				}
			}

			if (-1 == 1047089791 * lastIndex) {
				state = 1274861271;
			}

		}
	}

	@Override
	int getBlockPercentAt(int blockIndex) {
		if (groups[blockIndex] != null) {
			return 100;
		} else if (received[blockIndex]) {
			return 100;
		} else {
			return store.computeProgress(fileId * 2083450777, blockIndex, -1569452444);
		}
	}

	public boolean isBlockReady(int blockId) {
		return this.received[blockId];
	}

	/**
	 * Delegates to ByteArrays.copy and returns whatever it returns.
	 */
	public static int copyBytes(byte[] src, int srcOffset, byte[] dst, int dstOffset, int length) {
		return ByteArrays.copy(src, srcOffset, dst, dstOffset, length);
	}

	@Override
	int getBlockStatus(int blockIndex) {
		if (groups[blockIndex] != null) {
			return 100;
		} else if (received[blockIndex]) {
			return 100;
		} else {
			return store.computeProgress(fileId * 2083450777, blockIndex, -1706468778);
		}
	}

	@Override
	int getBlockState(int blockIndex) {
		if (groups[blockIndex] != null) {
			return 100;
		} else if (received[blockIndex]) {
			return 100;
		} else {
			return store.computeProgress(fileId * 2083450777, blockIndex, -1963607156);
		}
	}

	/**
	 * Static start-request path with the same steps as startRequests, applied to the given loader.
	 */
	public static void startRequestsFor(ResourceLoader2 loader) {
		loader.received = new boolean[loader.groups.length];

		for (int i = 0; i < loader.received.length; i++) {
			loader.received[i] = false;
		}

		if (loader.primarySource == null) {
			loader.state = 1274861271;
		} else {
			loader.lastIndex = 1100976769;

			for (int index = 0; index < loader.received.length; index++) {
				if (loader.fileCounts[index] > 0) {
					ArchiveGroup source = loader.primarySource;
					ResourceLoader2 owner = loader;
					ImageSlot request = new ImageSlot();
					request.index = 2055209011;
					request.key = index;
					request.tuHolder = source;
					request.owner = owner;
					synchronized (ResourceLoader3.requestQueue) {
						ResourceLoader3.requestQueue.linkAtTail(request);
					}

					synchronized (ResourceLoader3.monitor) {
						if (0 == -1055879773 * ResourceLoader3.pendingCount) {
							SceneCoord.cleanupThread = new Thread(new ResourceLoader3());
							SceneCoord.cleanupThread.setDaemon(true);
							SceneCoord.cleanupThread.start();
							SceneCoord.cleanupThread.setPriority(5);
						}

						ResourceLoader3.pendingCount = 1337518536;
					}

					loader.lastIndex = index * -1100976769;
				}
			}

			if (-1 == 1047089791 * loader.lastIndex) {
				loader.state = 1274861271;
			}

		}
	}

	@Override
	public boolean isAbandoned() {
		boolean abandoned = this.state * -2008646425 == 1;

		return abandoned;
	}

	/**
	 * Same archive progress rule as getAvailablePercent.
	 */
	public int getAvailablePercentAlt() {
		if (1 != state * -2008646425 && (!prefetch || state * -2008646425 != 2)) {
			if (groups != null) {
				return 99;
			} else {
				int progress = store.computeProgress(ObjectType.TYPE_NONE.id * 821426081, fileId * 2083450777, -340981013);
				if (progress >= 100) {
					progress = 99;
				}

				return progress;
			}
		} else {
			return 100;
		}
	}

	/**
	 * Treats a reply from fallbackSource as the index and any other reply as group blockIndex.
	 */
	void processResponse(ArchiveGroup source, int blockIndex, byte[] data, boolean notifyManager, int i) {
		if (source == fallbackSource) {
			if (state * -2008646425 == 1) {
				throw new RuntimeException();
			}

			if (data == null) {
				// The index is requested again under archive 255 with the expected CRC whenever it
				// is missing, fails its CRC, or carries the wrong revision.
				store.request(this, 255, fileId * 2083450777, expectedCrc * -1862571377, (byte) 0, true);
			} else {
				int checksum;
				synchronized (crc32) {
					crc32.reset();
					crc32.update(data, 0, data.length);
					checksum = (int) crc32.getValue();
				}

				if (checksum != expectedCrc * -1862571377) {
					store.request(this, 255, fileId * 2083450777, expectedCrc * -1862571377, (byte) 0, true);
				} else {
					ByteBuffer2 buffer = new ByteBuffer2(unwrapBytes(data));
					int version = buffer.readProtocolByte();
					if (version < 5 || version > 7) {
						throw new RuntimeException(version + "," + fileId * 2083450777 + "," + blockIndex);
					}

					int revision = 0;
					if (version >= 6) {
						revision = buffer.readRevisionValue();
					}

					if (revision != expectedRevision * -933222431) {
						store.request(this, 255, fileId * 2083450777, expectedCrc * -1862571377, (byte) 0, true);
					} else {
						storeData(data);
						finishUpdate();
					}
				}
			}
		} else {
			// notifyManager plays the role storeResult has in the other handlers: false on the
			// last queued group sets state, and true both forces retries and keeps the data.
			if (!notifyManager && blockIndex == lastIndex * 1047089791) {
				state = 1 * 1274861271;
			}

			if (data == null || data.length <= 2) {
				received[blockIndex] = false;
				if (requestAll || notifyManager) {
					store.request(this, fileId * 2083450777, blockIndex, groupCrcs[blockIndex], (byte) 2, notifyManager);
				}
			} else {
				int checksum;
				synchronized (crc32) {
					crc32.reset();
					crc32.update(data, 0, data.length - 2);
					checksum = (int) crc32.getValue();
				}

				int trailer = ((data[data.length - 2] & 255) << 8) + (data[data.length - 1] & 255);
				if (checksum == groupCrcs[blockIndex] && trailer == groupVersions[blockIndex]) {
					received[blockIndex] = true;
					if (notifyManager) {
						assert groups[blockIndex] == null;

						groups[blockIndex] = wrapData(data, false);
					}
				} else {
					received[blockIndex] = false;
					if (requestAll || notifyManager) {
						store.request(this, fileId * 2083450777, blockIndex, groupCrcs[blockIndex], (byte) 2, notifyManager);
					}
				}
			}
		}
	}

	/**
	 * Static start-request path with the same steps as startRequestsFor.
	 */
	public static void startRequestsSimple(ResourceLoader2 loader) {
		loader.received = new boolean[loader.groups.length];

		for (int i = 0; i < loader.received.length; i++) {
			loader.received[i] = false;
		}

		if (loader.primarySource == null) {
			loader.state = 1274861271;
		} else {
			loader.lastIndex = 1100976769;

			for (int index = 0; index < loader.received.length; index++) {
				if (loader.fileCounts[index] > 0) {
					ArchiveGroup source = loader.primarySource;
					ResourceLoader2 owner = loader;
					ImageSlot request = new ImageSlot();
					request.index = 2055209011;
					request.key = index;
					request.tuHolder = source;
					request.owner = owner;
					synchronized (ResourceLoader3.requestQueue) {
						ResourceLoader3.requestQueue.linkAtTail(request);
					}

					synchronized (ResourceLoader3.monitor) {
						if (0 == -1055879773 * ResourceLoader3.pendingCount) {
							SceneCoord.cleanupThread = new Thread(new ResourceLoader3());
							SceneCoord.cleanupThread.setDaemon(true);
							SceneCoord.cleanupThread.start();
							SceneCoord.cleanupThread.setPriority(5);
						}

						ResourceLoader3.pendingCount = 1337518536;
					}

					loader.lastIndex = index * -1100976769;
				}
			}

			if (-1 == 1047089791 * loader.lastIndex) {
				loader.state = 1274861271;
			}

		}
	}

	/**
	 * Same averaging as getLoadPercent, with each non-empty group weighted 100: two groups at 100
	 * and 0 give 50.
	 */
	public int getLoadPercentChecked(byte guard) {
		try {
			int total = 0;
			int loaded = 0;

			for (int index = 0; index < this.groups.length; index++) {
				if (guard == 0) {
					throw new IllegalStateException();
				}

				if (this.fileCounts[index] > 0) {
					if (guard == 0) {
						throw new IllegalStateException();
					}

					total += 100;
					loaded += this.getBlockPercent(index, -796953421);
				}
			}

			if (total == 0) {
				if (guard == 0) {
					throw new IllegalStateException();
				} else {
					return 100;
				}
			} else {
				return loaded * 100 / total;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("pn.ai(").append(')').toString());
		}
	}

	/**
	 * Instance form of enqueueRequests, except that each request is linked at the head of the
	 * shared queue rather than the tail and a different client callback runs when the thread is
	 * created.
	 */
	void enqueueRequestsChecked(byte guard) {
		try {
			this.received = new boolean[this.groups.length];

			for (int i = 0; i < this.received.length; i++) {
				if (guard == -1) {
					throw new IllegalStateException();
				}

				this.received[i] = false;
			}

			if (this.primarySource == null) {
				if (guard == -1) {
					return;
				}

				this.state = 1274861271;
			} else {
				this.lastIndex = 1100976769;

				for (int index = 0; index < this.received.length; index++) {
					if (guard == -1) {
						throw new IllegalStateException();
					}

					if (this.fileCounts[index] > 0) {
						if (guard == -1) {
							throw new IllegalStateException();
						}

						ArchiveGroup source = this.primarySource;
						ResourceLoader2 owner = this;
						ImageSlot request = new ImageSlot();
						request.index = 2055209011;
						request.key = index;
						request.tuHolder = source;
						request.owner = owner;
						synchronized (ResourceLoader3.requestQueue) {
							// Head insertion places these requests on the opposite end of the
							// queue from those added by the other start-request paths.
							ResourceLoader3.requestQueue.linkAtHead(request);
						}

						synchronized (ResourceLoader3.monitor) {
							if (0 == -1055879773 * ResourceLoader3.pendingCount) {
								if (guard == -1) {
									throw new IllegalStateException();
								}

								SceneCoord.cleanupThread = new Thread(new ResourceLoader3());
								client.onRequestThreadCreated(-1);
								SceneCoord.cleanupThread.setDaemon(true);
								SceneCoord.cleanupThread.start();
								SceneCoord.cleanupThread.setPriority(5);
							}

							ResourceLoader3.pendingCount = 1337518536;
						}

						this.lastIndex = index * -1100976769;
					}
				}

				if (-1 == 1047089791 * this.lastIndex) {
					if (guard == -1) {
						throw new IllegalStateException();
					}

					this.state = 1274861271;
				}

			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("pn.aa(").append(')').toString());
		}
	}

	/**
	 * Passes the label to Archive.applyLabel for this archive.
	 */
	public void setLabel(String label) {
		Archive.applyLabel(this, label, (byte) -105);
	}
}
