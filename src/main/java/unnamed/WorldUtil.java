/*
 * Decodes keyed parameter lists from a ByteBuffer2 into a NodeTable, reads int or string values
 * back out with a caller default, and adds ground items to the top-level scene. Each readNodeList
 * variant reads a count byte, then for each entry a type byte, a key from readMediumA and either a
 * C string or an int; the variants differ only in constant arguments. The getters fall back to the
 * default when the table is null or the key is absent, and likewise differ only by name.
 */
package unnamed;

public class WorldUtil {

	
	/**
	 * Returns defaultValue for a null table or missing key; otherwise the node is read as an
	 * IntValueNode, the kind readNodeList stores for entries whose type byte was not 1.
	 */
	static int getIntOrDefault(NodeTable table, int key, int defaultValue) {
		if (null == table) {
			return defaultValue;
		} else {
			IntValueNode node = (IntValueNode) table.findNode(key);
			if (null == node) {
				return defaultValue;
			} else {
				return node.value;
			}
		}
	}

	static final int ONE = 1;
	static String tempString;

	/**
	 * For count 2 the stream is the count byte followed by type, key and value twice, e.g. type 1
	 * with a C string, then type 0 with an int.
	 */
	static final NodeTable readNodeList(ByteBuffer2 buffer, NodeTable table) {
		int count = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
		// A table passed in is filled in place, so several lists can be merged into one; only a
		// null table is replaced by a new one sized from count through nextPowerOfTwo.
		if (table == null) {
			int capacity = ResampleMode.nextPowerOfTwo(count, (byte) 41);
			table = new NodeTable(capacity);
		}

		// A count byte of 0 reads nothing more and returns the table empty or unchanged.
		for (int index = 0; index < count; ++index) {
			// Only a type byte of exactly 1 means a string value; 0 or any other byte is read as
			// an int.
			int isString = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) == 1 ? 1 : 0;
			int key = buffer.readMediumA(-341411986);
			LinkNode2 node;
			if (isString != 0) {
				node = new Wrapper(buffer.readCStringRaw(1956675142));
			} else {
				node = new IntValueNode(buffer.readInt((byte) 20));
			}

			table.insertNode(node, key);
		}

		return table;
	}

	/**
	 * Same format and steps as readNodeList.
	 */
	static final NodeTable readNodeListAlt(ByteBuffer2 buffer, NodeTable table) {
		int count = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
		if (table == null) {
			int capacity = ResampleMode.nextPowerOfTwo(count, (byte) 25);
			table = new NodeTable(capacity);
		}

		for (int index = 0; index < count; ++index) {
			int isString = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) == 1 ? 1 : 0;
			int key = buffer.readMediumA(-1355137970);
			LinkNode2 node;
			if (isString != 0) {
				node = new Wrapper(buffer.readCStringRaw(1956675142));
			} else {
				node = new IntValueNode(buffer.readInt((byte) -33));
			}

			table.insertNode(node, key);
		}

		return table;
	}

	static int getIntOrDefaultAlt(NodeTable table, int key, int defaultValue) {
		if (null == table) {
			return defaultValue;
		} else {
			IntValueNode node = (IntValueNode) table.findNode(key);
			if (null == node) {
				return defaultValue;
			} else {
				return node.value;
			}
		}
	}

	WorldUtil() throws Throwable {
		throw new Error();
	}

	static final NodeTable readNodeListB(ByteBuffer2 buffer, NodeTable table) {
		int count = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
		if (table == null) {
			int capacity = ResampleMode.nextPowerOfTwo(count, (byte) 24);
			table = new NodeTable(capacity);
		}

		for (int index = 0; index < count; ++index) {
			int isString = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) == 1 ? 1 : 0;
			int key = buffer.readMediumA(-2129103390);
			LinkNode2 node;
			if (isString != 0) {
				node = new Wrapper(buffer.readCStringRaw(1956675142));
			} else {
				node = new IntValueNode(buffer.readInt((byte) -8));
			}

			table.insertNode(node, key);
		}

		return table;
	}

	/**
	 * Returns the stored string for key; a null table or missing key gives defaultValue, which may
	 * itself be null.
	 */
	static String getStringOrDefault(NodeTable table, int key, String defaultValue) {
		if (table == null) {
			return defaultValue;
		} else {
			Wrapper node = (Wrapper) table.findNode(key);
			if (null == node) {
				return defaultValue;
			} else {
				return (String) node.value;
			}
		}
	}

	static String getStringOrDefaultAlt(NodeTable table, int key, String defaultValue) {
		if (table == null) {
			return defaultValue;
		} else {
			Wrapper node = (Wrapper) table.findNode(key);
			if (null == node) {
				return defaultValue;
			} else {
				return (String) node.value;
			}
		}
	}

	static final NodeTable readNodeListC(ByteBuffer2 buffer, NodeTable table) {
		int count = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
		if (table == null) {
			int capacity = ResampleMode.nextPowerOfTwo(count, (byte) 24);
			table = new NodeTable(capacity);
		}

		for (int index = 0; index < count; ++index) {
			int isString = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) == 1 ? 1 : 0;
			int key = buffer.readMediumA(-86231942);
			LinkNode2 node;
			if (isString != 0) {
				node = new Wrapper(buffer.readCStringRaw(1956675142));
			} else {
				node = new IntValueNode(buffer.readInt((byte) -22));
			}

			table.insertNode(node, key);
		}

		return table;
	}

	static String getStringOrDefaultB(NodeTable table, int key, String defaultValue) {
		if (table == null) {
			return defaultValue;
		} else {
			Wrapper node = (Wrapper) table.findNode(key);
			if (null == node) {
				return defaultValue;
			} else {
				return (String) node.value;
			}
		}
	}

	static String getStringOrDefaultC(NodeTable table, int key, String defaultValue) {
		if (table == null) {
			return defaultValue;
		} else {
			Wrapper node = (Wrapper) table.findNode(key);
			if (null == node) {
				return defaultValue;
			} else {
				return (String) node.value;
			}
		}
	}

	/**
	 * Builds a ground item and appends it to the deque at [plane][x][y], then redraws that
	 * tile. cycleOffsetA and cycleOffsetB are added to client.cycle before they are stored.
	 */
	static void addGroundItem(int plane, int x, int y, int id, int index, int level, int cycleOffsetA, int cycleOffsetB, int weight, boolean flag, byte check) {
		try {
			GroundItem entry = new GroundItem();
			// The entry's fields hold id, index and weight multiplied by fixed constants rather
			// than the raw arguments.
			entry.id = id * 228291321;
			int hashIndex = index * 2044355579;
			entry.setQuantity(-2030489805 * hashIndex, (byte) 0);
			// Assigned after setQuantity, so quantity ends up as hashIndex whatever setQuantity
			// stored there.
			entry.quantity = hashIndex;
			entry.setFlags(level, (byte) 61);
			// Each cycle field is client.cycle times a constant, plus the caller's offset, times a
			// further constant.
			entry.cycleA = 1501986323 * (client.cycle * -1782001115 + cycleOffsetA);
			entry.cycleB = 911698357 * (client.cycle * -1782001115 + cycleOffsetB);
			entry.weight = 1505405157 * weight;
			entry.flag = flag;
			// The tile's deque is created on the first item there; only on that path must check be
			// 45, otherwise an IllegalStateException is thrown and wrapped.
			if (null == CharUtil.topLevelScene.groundItems[plane][x][y]) {
				if (check != 45) {
					throw new IllegalStateException();
				}

				CharUtil.topLevelScene.groundItems[plane][x][y] = new NodeDeque();
			}

			// Appending at the tail keeps items in arrival order, and drawFrame runs after linking
			// so it sees the new entry.
			CharUtil.topLevelScene.groundItems[plane][x][y].linkAtTail(entry);
			Language.drawFrame(plane, x, y, 575633649);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "hb.kf(" + ')');
		}
	}
}
