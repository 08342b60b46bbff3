/*
 * Holds one database row decoded from a cached archive file: opcode 3 fills per-column value
 * arrays together with the type ids that decoded them, and opcode 4 sets the table id. The
 * loadById-style methods check the shared LRU cache first. On a miss they load the file from the
 * static archive, run the opcode loop until a zero opcode, call postRead and cache the row under
 * the id. The archive must be set through one of the setters before a load, since all three
 * loaders read it. Column lookups return the stored array, or null when no opcode 3 was read.
 */
package unnamed;

import net.runelite.api.dbtable.DBRowConfig;

/**
 * Runtime row-config record in a row-config table. Wraps per-column arrays of
 * decoded values (each typed by a parallel id-array) and exposes lookup by column.
 */
public class RowConfig extends LinkedNode implements DBRowConfig {

	/** Encoded table id; decoded by {@link #getTableID()}. */
	public int tableId = 1_169_852_831;

	/** Static {@link LruCache} holding loaded {@link RowConfig} entries by id. */
	public static LruCache cache = new LruCache(64);

	/** Lazily-allocated per-column arrays of decoded values. */
	Object[][] values;

	/** Parallel arrays of type identifiers for each {@link #values} entry. */
	int[][] valueTypes;

	/** Static cache-archive reference used to load {@link RowConfig} groups. */
	static Archive archive;


	/**
	 * setArchiveOverride, setArchive and setArchiveDefault all assign the same static field, so
	 * whichever runs last decides where every later cache miss loads from.
	 */
	public static void setArchiveOverride(Archive archive) {
		RowConfig.archive = archive;
	}

	public static void setArchive(Archive arg) {
		RowConfig.archive = arg;
	}

	/**
	 * Reads opcodes until a zero byte. Any tag other than the value the loaders pass makes the
	 * zero opcode throw, after the fields before it have already been applied. Runtime errors are
	 * rethrown through ClientScript.wrapException with a site label.
	 */
	void readConfigBody(ByteBuffer2 buffer, int tag) {
		try {
			while (true) {
				int opcode = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
				if (0 == opcode) {
					if (tag != 251987210) {
						throw new IllegalStateException();
					}
					break;
				}
				this.readField(buffer, opcode, -860123602);
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "vt.au(" + ')');
		}
	}

	/**
	 * Decodes the same opcode stream as readConfigBody into an existing row, with no tag check and
	 * no exception wrapping.
	 */
	public static void decodeInto(RowConfig rowConfig, ByteBuffer2 buffer) {
		if (rowConfig == null) {
			rowConfig.hookFinish();
			return;
		}
		while (true) {
			int opcode = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			if (0 == opcode) {
				break;
			}
			rowConfig.readField(buffer, opcode, -1237896798);
		}
	}

	/**
	 * A column the stream never filled is also null, because the outer array starts with null
	 * slots. A key outside 0..count-1 throws, and the exception is wrapped by
	 * ClientScript.wrapException.
	 */
	public Object[] getRowValues(int rowkey, byte tag) {
		try {
			if (this.values == null) {
				return null;
			}
			return this.values[rowkey];
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "vt.ad(" + ')');
		}
	}

	/**
	 * Opcode 3 layout: a count byte, then entries of column byte, type-count byte, that many
	 * smart-short type ids and the values read for them, ending at column 0xFF. Example: bytes 2,
	 * 1, 1, t, value, 0xFF give a two-column row with column 1 typed by t and column 0 left null.
	 * Opcodes other than 3 and 4 consume nothing more, so the next byte is read as an opcode.
	 */
	void readField(ByteBuffer2 buffer, int opcode, int tag) {
		try {
			if (opcode == 3) {
				int count = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
				// The column arrays are sized only by the first opcode 3. A later count is read
				// and ignored, so a column index at or above the first count throws.
				if (this.values == null) {
					// Every caller shown passes a tag below this threshold, so the guard does not
					// fire for them.
					if (tag >= -663737659) {
						throw new IllegalStateException();
					}
					this.values = new Object[count][];
					this.valueTypes = new int[count][];
				}
				for (int index = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1); index != 0xFF; index = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1)) {
					if (tag >= -663737659) {
						throw new IllegalStateException();
					}
					int size = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
					int[] indices = new int[size];
					for (int i = 0; i < size; i++) {
						indices[i] = buffer.readSmartShort((short) -9019);
					}
					// Values are read with the type ids just collected, so in the stream each type
					// list must come before its values.
					this.values[index] = SceneRenderer.readObjectArray(buffer, indices, (short) -7540);
					this.valueTypes[index] = indices;
				}
			} else if (4 == opcode) {
				// The varint is stored multiplied by a constant. getTableID multiplies by a second
				// constant to produce the id it reports, so read the id through getTableID rather
				// than from the field.
				this.tableId = ByteBuffer2.readVarIntStatic(buffer, 1861400416) * -1169852831;
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "vt.ah(" + ')');
		}
	}

	/**
	 * Each loader calls this after the body is read, even when no file data existed; it does
	 * nothing.
	 */
	void postRead(short tag) {
		try {
			/* empty */
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "vt.ac(" + ')');
		}
	}

	@Override
	public int getTableID() {
		return this.tableId * 2029104545;
	}

	RowConfig() {
		/* empty */
	}

	public static void setArchiveDefault(Archive arg) {
		RowConfig.archive = arg;
	}

	/**
	 * A missing file still yields a row, with no values and the field's default tableId. That row
	 * is cached like any other, so later calls return it without retrying the archive.
	 */
	public static RowConfig loadById(int tableId) {
		RowConfig rowConfig = (RowConfig) ResamplingSoundStream.lookupCache(cache, tableId);
		if (rowConfig != null) {
			return rowConfig;
		}
		byte[] data = Archive.loadFile(archive, 38, tableId, 1130224397);
		rowConfig = new RowConfig();
		if (data != null) {
			rowConfig.readConfigBody(new ByteBuffer2(data), 251987210);
		}
		rowConfig.postRead((short) -16681);
		cache.put(rowConfig, tableId);
		return rowConfig;
	}

	/**
	 * Same steps as loadById; only the tags passed on differ.
	 */
	public static RowConfig loadByIdCached(int tableId) {
		RowConfig rowConfig = (RowConfig) ResamplingSoundStream.lookupCache(cache, tableId);
		if (rowConfig != null) {
			return rowConfig;
		}
		byte[] data = Archive.loadFile(archive, 38, tableId, 2023367086);
		rowConfig = new RowConfig();
		if (data != null) {
			rowConfig.readConfigBody(new ByteBuffer2(data), 251987210);
		}
		rowConfig.postRead((short) -16000);
		cache.put(rowConfig, tableId);
		return rowConfig;
	}

	/**
	 * Same opcode loop as decodeInto, run on this row.
	 */
	void readRows(ByteBuffer2 buffer) {
		while (true) {
			int opcode = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			if (0 == opcode) {
				break;
			}
			this.readField(buffer, opcode, -908285742);
		}
	}

	/**
	 * getRowValuesUnchecked, getRowValuesAt, getRowValueAt and getRowValuesSafe repeat the lookup
	 * of getRowValues without its exception wrapping.
	 */
	public Object[] getRowValuesUnchecked(int rowkey) {
		if (this.values == null) {
			return null;
		}
		return this.values[rowkey];
	}

	/**
	 * Static form of readField for opcodes 3 and 4, without the tag guard or exception wrapping.
	 */
	public static void decodeRow(RowConfig rowConfig, ByteBuffer2 buffer, int opcode) {
		if (rowConfig == null) {
			rowConfig.getRowValuesAt(opcode);
		}
		if (opcode == 3) {
			int count = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			if (rowConfig.values == null) {
				rowConfig.values = new Object[count][];
				rowConfig.valueTypes = new int[count][];
			}
			for (int index = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1); index != 0xFF; index = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1)) {
				int size = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
				int[] indices = new int[size];
				for (int i = 0; i < size; i++) {
					indices[i] = buffer.readSmartShort((short) 11236);
				}
				rowConfig.values[index] = SceneRenderer.readObjectArray(buffer, indices, (short) -18838);
				rowConfig.valueTypes[index] = indices;
			}
		} else if (4 == opcode) {
			rowConfig.tableId = ByteBuffer2.readVarIntStatic(buffer, 2119913365) * -1169852831;
		}
	}

	void readRowsLoop(ByteBuffer2 buffer) {
		while (true) {
			int opcode = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			if (0 == opcode) {
				break;
			}
			this.readField(buffer, opcode, -975998912);
		}
	}

	public Object[] getRowValuesAt(int rowkey) {
		if (this.values == null) {
			return null;
		}
		return this.values[rowkey];
	}

	public static RowConfig loadByIdAlt(int tableId) {
		RowConfig rowConfig = (RowConfig) ResamplingSoundStream.lookupCache(cache, tableId);
		if (rowConfig != null) {
			return rowConfig;
		}
		byte[] data = Archive.loadFile(archive, 38, tableId, 1273873750);
		rowConfig = new RowConfig();
		if (data != null) {
			rowConfig.readConfigBody(new ByteBuffer2(data), 251987210);
		}
		rowConfig.postRead((short) -14255);
		cache.put(rowConfig, tableId);
		return rowConfig;
	}

	public static Object[] getRowValueAt(RowConfig rowConfig, int rowkey) {
		if (rowConfig.values == null) {
			return null;
		}
		return rowConfig.values[rowkey];
	}

	/**
	 * Scans NONE, SINGLE and DOUBLE in that order. It returns the first kind whose code times the
	 * constant equals the given code, or null when none matches. The tag must be below the
	 * threshold or the first iteration throws.
	 */
	public static RowKind findRowKind(int code, int tag) {
		try {
			RowKind[] values = new RowKind[]{RowKind.NONE, RowKind.SINGLE, RowKind.DOUBLE};
			for (int index = 0; index < values.length; index++) {
				if (tag >= -669217438) {
					throw new IllegalStateException();
				}
				RowKind stateKind = values[index];
				if (code == -1436750631 * stateKind.code) {
					if (tag >= -669217438) {
						throw new IllegalStateException();
					}
					return stateKind;
				}
			}
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "vt.ab(" + ')');
		}
	}

	/**
	 * Same opcode 3 and 4 handling as readField, with no tag argument, guard or exception
	 * wrapping.
	 */
	void readFieldTag(final ByteBuffer2 buffer, final int opcode) {
		if (opcode == 3) {
			final int count = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);

			if (values == null) {
				values = new Object[count][];
				valueTypes = new int[count][];
			}

			int index;
			for (index = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1); index != 255; index = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1)) {
				final int size = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
				final int[] indices = new int[size];

				for (int i = 0; i < size; ++i) {
					indices[i] = buffer.readSmartShort((short) 14755);
				}

				values[index] = SceneRenderer.readObjectArray(buffer, indices, (short) -1739);
				valueTypes[index] = indices;
			}

		} else if (opcode == 4) {
			tableId = ByteBuffer2.readVarIntStatic(buffer, 1724215778) * -1169852831;
		}
	}

	void hookBeforeRead() {

	}

	/**
	 * Passes tag 0 to getRowValues, which never inspects its tag.
	 */
	public Object[] fetchRowValues(int rowkey) {
		return getRowValues(rowkey, (byte) 0);
	}

	void hookAfterRead() {

	}

	public Object[] getRowValuesSafe(int rowkey) {
		if (this.values == null) {
			return null;
		}
		return this.values[rowkey];
	}

	void hookFinish() {

	}
}
