/*
 * Keeps an int grid 64 cells wide in one flat array read at x + y * 64, made either zeroed or from
 * the pixels of a decoded image. Two static helpers sit alongside it: one adds a menu entry after
 * two checks, and the other walks LocInstance.instances backward and flushes each instance that
 * has pending data.
 */
package unnamed;

public final class CollisionMap4 {

	final int[] flags;

	/**
	 * 64 columns by 64 rows, matching the x + y * 64 index that each accessor uses.
	 */
	static final int FLAG_COUNT = 4096;

	static final int BORDER = 18;

	static final int EMPTY = 0;

	static final int HALF_WIDTH = 32;

	static final int WIDTH_SHIFT = 6;

	/**
	 * Returns -1 when actions are disabled or StringVarMessage.checkMenuAction rejects the slot,
	 * and otherwise whatever client.menu.addEntry returns; checking the disabled flag first means
	 * a disabled client never reaches the slot check.
	 */
	static final int executeCommand(String action, String target, int opcode, int identifier, int x, int y, int extra, boolean held, int slot, byte check) {
		try {
			if (client.actionsDisabled) {
				return -1;
			} else if (!StringVarMessage.checkMenuAction(slot, opcode, (byte) 15)) {
				if (check == 0) {
					throw new IllegalStateException();
				}
				return -1;
			} else {
				return client.menu.addEntry(action, target, opcode, identifier, x, y, extra, held, slot, (byte) 114);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "li.lo(" + ')');
		}
	}

	static CollisionMap4 fromBytes(byte[] bytes) {
		// A null input gives a zeroed 4096-cell map; otherwise the constructor stores the decoded
		// pixel array as the grid, so its length follows the image rather than FLAG_COUNT.
		return null == bytes ? new CollisionMap4() : new CollisionMap4(ImageDecoder.decodeImage(bytes, -1600118656).pixels);
	}

	static void flushPending(int dummy) {
		try {
			for (LocInstance instance = (LocInstance) NodeDeque.takeLast(LocInstance.instances); instance != null; instance = (LocInstance) LocInstance.instances.previousNode()) {
				if (dummy == -2066943567) {
					throw new IllegalStateException();
				}

				if (instance.pending != null) {
					instance.flush(-1999445242);
				}
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "li.ay(" + ')');
		}
	}

	public static int flagAtStatic(CollisionMap4 map, int x, int y, int dummy) {
		if (map == null) {
			map.flagAtChecked(x, x, x);
		}

		try {
			return map.flags[x + y * 64];
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "li.ay(" + ')');
		}
	}

	/**
	 * No bounds check on x: with 64 columns, x = 64, y = 0 reads the same cell as x = 0, y = 1,
	 * and only an index outside the array throws.
	 */
	final int flagAt(int x, int y) {
		return this.flags[x + y * 64];
	}

	final int flagAtChecked(int x, int y, int dummy) {
		try {
			return this.flags[x + 64 * y];
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "li.ay(" + ')');
		}
	}

	final int flagAtPos(int x, int y) {
		return this.flags[x + y * 64];
	}

	final int flagAtIndex(int x, int y) {
		return this.flags[x + y * 64];
	}

	CollisionMap4(int[] flags) {
		this.flags = flags;
	}

	CollisionMap4() {
		this.flags = new int[FLAG_COUNT];
	}
}
