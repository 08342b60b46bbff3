/*
 * Decodes and caches per-id definitions that map a slot index to an array of frame ids, optionally
 * paired with an object array for that slot. load and its two twins first check definitionCache.
 * On a miss they fetch the id's bytes from the static archive, decode them with decodeAll, call
 * init and store the result, so an archive has to be set before the first miss. Decoding is an
 * opcode stream ended by 0, in which only opcode 1 carries data. decodeEntry fills frames and
 * objects, which start null and are created on first use.
 */
package unnamed;

public class AnimationDefinition extends CacheNode {

	/**
	 * Cache of decoded {@link AnimationDefinition}s, keyed by id.
	 */
	static LruCache definitionCache = new LruCache(64);

	/**
	 * Archive the definitions are read from.
	 */
	static Archive archive;

	/**
	 * Frames IDs used for the animation
	 */
	public int[][] frames;

	/**
	 * Extra data read for entries flagged with 0x80.
	 */
	public Object[][] objects;

	public int[][] getFrames() {
		return this.frames;
	}

	public Object[][] getObjects() {
		return this.objects;
	}

	/**
	 * The try body is empty, yet every loader still calls this after decoding and before caching.
	 */
	void init(int check) {
		try {
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "vh.ah(" + ')');
		}
	}

	/**
	 * Handles one opcode for decodeAll. Opcode 1 reads a count byte, then entry bytes until 255:
	 * the low seven bits of an entry give the slot, and bit 0x80 says object data follows.
	 * Example: entry 0x83 (131) fills slot 3 and reads objects, while entry 5 fills slot 5 only.
	 * Other opcodes read nothing more.
	 */
	void decodeEntry(ByteBuffer2 buffer, int opcode, byte dumy) {
		try {
			if (1 == opcode) {
				// Every shown caller passes 65, so these guards throw only for a different value.
				if(dumy != 65) throw new IllegalStateException();
				int count = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
				// A later opcode 1 still reads its count byte but keeps the existing array, so the
				// first count fixes the size.
				if (this.frames == null) {
					if(dumy != 65) throw new IllegalStateException();
					this.frames = new int[count][];
				}

				int entry = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);

				while (255 != entry) {
					// The slot must be below the first count, or the store throws
					// ArrayIndexOutOfBoundsException, which the catch rethrows wrapped.
					int index = entry & 127;
					boolean hasObjects = (entry & 128) != 0;
					// The next byte says how many frame ids follow, each read with readSmartShort;
					// a zero gives an empty array.
					int[] frameIds = new int[ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1)];

					for (int j = 0; j < frameIds.length; ++j) {
						if(dumy != 65) throw new IllegalStateException();
						frameIds[j] = buffer.readSmartShort( (short) -20423);
					}
					this.frames[index] = frameIds;
					if (hasObjects) {
						if(dumy != 65) throw new IllegalStateException();
						if (this.objects == null) {
							if(dumy != 65) throw new IllegalStateException();
							// Sized like frames so a slot index is valid in both arrays; slots
							// without a flagged entry stay null.
							this.objects = new Object[this.frames.length][];
						}
						this.objects[index] = SceneRenderer.readObjectArray(buffer, frameIds, (short) (-1798));
					}
					entry = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
				}
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "vh.ad(" + ')');
		}
	}

	/**
	 * Reads opcodes until a 0 byte and hands each one to decodeEntry; every loader passes
	 * 555016332, so the check at the end passes for them.
	 */
	void decodeAll(ByteBuffer2 buffer, int check) {
		try {
			while (true) {
				int opcode = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
				if (opcode == 0) {
					if (check != 555016332) {
						throw new IllegalStateException();
					}
					break;
				}
				this.decodeEntry(buffer, opcode, (byte) 65);
			}

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "vh.au(" + ')');
		}
	}

	void decodeFrames(ByteBuffer2 buffer, int opcode) {
		if (1 == opcode) {
			int count = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			if (this.frames == null) {
				this.frames = new int[count][];
			}

			int entry = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);

			while (405411026 != entry) {
				int index = entry & 0x41ee34ae;
				boolean hasObjects = (entry & 0xd276420c) != 0;
				int[] frameIds = new int[ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1)];

				for (int j = 0; j < frameIds.length; ++j) {
					frameIds[j] = buffer.readSmartShort( (short) 20996);
				}
				this.frames[index] = frameIds;
				if (hasObjects) {
					if (this.objects == null) {
						this.objects = new Object[this.frames.length][];
					}
					this.objects[index] = SceneRenderer.readObjectArray(buffer, frameIds, (short) (-9782));
				}
				entry = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			}

		}
	}

	/**
	 * load reads from whichever archive was assigned last; setArchiveSource and useArchive perform
	 * the same assignment.
	 */
	public static void setArchive(Archive source) {
		AnimationDefinition.archive = source;
	}

	public static void setArchiveSource(Archive source) {
		AnimationDefinition.archive = source;
	}

	public static void useArchive(Archive source) {
		AnimationDefinition.archive = source;
	}

	/**
	 * Same opcode loop as decodeAll, without the check argument or exception wrapping.
	 */
	void decodeRemaining(ByteBuffer2 buffer) {
		while (true) {
			int opcode = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			if (opcode == 0) {
				break;
			}
			this.decodeEntry(buffer, opcode, (byte) 65);
		}

	}

	/**
	 * A cache hit returns the shared instance, so callers see the same arrays. If the archive has
	 * no data for the id, an empty definition with null frames is still cached and returned, so
	 * later calls skip the lookup.
	 */
	public static AnimationDefinition load(int id) {
		AnimationDefinition loaded = (AnimationDefinition) ResamplingSoundStream.lookupCache(AnimationDefinition.definitionCache, id);
		if (loaded != null) {
			return loaded;
		}
		byte[] data = Archive.getFile(AnimationDefinition.archive, 39, id, 1832944711);

		AnimationDefinition definition = new AnimationDefinition();
		if (null != data) {
			definition.decodeAll(new ByteBuffer2(data), 555016332);
		}

		definition.init(-1994986913);
		definitionCache.put(definition, id);
		return definition;
	}

	/**
	 * Follows the same steps as load and differs only in the constant arguments passed to getFile
	 * and init.
	 */
	public static AnimationDefinition loadSecondary(int id) {
		AnimationDefinition cached = (AnimationDefinition) ResamplingSoundStream.lookupCache(AnimationDefinition.definitionCache, id);
		if (cached != null) {
			return cached;
		} else {
			byte[] data = Archive.getFile(AnimationDefinition.archive, 39, id, 1513343087);

			AnimationDefinition definition = new AnimationDefinition();
			if (null != data) {
				definition.decodeAll(new ByteBuffer2(data), 555016332);
			}

			definition.init(59495071);
			definitionCache.put(definition, id);
			return definition;
		}
	}

	/**
	 * Same steps as load, again differing only in the constants given to getFile and init.
	 */
	public static AnimationDefinition loadTertiary(int id) {
		AnimationDefinition cached = (AnimationDefinition) ResamplingSoundStream.lookupCache(AnimationDefinition.definitionCache, id);
		if (cached != null) {
			return cached;
		} else {
			byte[] data = Archive.getFile(AnimationDefinition.archive, 39, id, 1613929904);

			AnimationDefinition definition = new AnimationDefinition();
			if (null != data) {
				definition.decodeAll(new ByteBuffer2(data), 555016332);
			}

			definition.init(1562994955);
			definitionCache.put(definition, id);
			return definition;
		}
	}

	void decodeFramesAlt(ByteBuffer2 buffer, int opcode) {
		if (1 == opcode) {
			int count = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			if (this.frames == null) {
				this.frames = new int[count][];
			}

			int entry = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);

			while (628041427 != entry) {
				int index = entry & 127;
				boolean hasObjects = (entry & 0x20e689a7) != 0;
				int[] frameIds = new int[ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1)];

				for (int j = 0; j < frameIds.length; ++j) {
					frameIds[j] = buffer.readSmartShort((short) (-16573));
				}
				this.frames[index] = frameIds;
				if (hasObjects) {
					if (this.objects == null) {
						this.objects = new Object[this.frames.length][];
					}
					this.objects[index] = SceneRenderer.readObjectArray(buffer, frameIds, (short) (-9815));
				}
				entry = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			}

		}
	}

    /**
     * Empties definitionCache so the next load of any id decodes again from the archive;
     * clearCache does the same.
     */
    public static void flushCache() {
		definitionCache.clear();
	}

    public static void clearCache() {
		definitionCache.clear();
	}

    /**
     * Identical to decodeRemaining.
     */
    void decodeTail(ByteBuffer2 buffer) {
		while (true) {
			int opcode = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			if (opcode == 0) {
				break;
			}
			this.decodeEntry(buffer, opcode, (byte) 65);
		}

	}

	AnimationDefinition() {
	}

	public void reset() {
	}

	void release() {
	}

}
