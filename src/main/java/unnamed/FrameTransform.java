/*
 * Stores a time, a value and four tangent components that are read from a ByteBuffer2 in a fixed
 * order, plus a parent link to another instance. It also holds two unrelated static helpers: one
 * writes a bounded number into a bit range of the shared BitMasks.words array and marks that word
 * dirty, and the other totals one item's quantities in a container.
 */
package unnamed;

public class FrameTransform {
	
	static final int SIZE_SHIFT = 6;
	
	static final String WORLD_NAME = "oldschool";
	
	int time = 0;
	
	/**
	 * These tangents stay at Float.MAX_VALUE until a read fills them.
	 */
	float outTangentY = Float.MAX_VALUE;
	
	float value;
	
	float inTangentX = Float.MAX_VALUE;
	
	float outTangentX = Float.MAX_VALUE;
	
	float inTangentY = Float.MAX_VALUE;
	
	static final int BUF_SIZE = 16;
	
	FrameTransform parent;
	
	/**
	 * Wire order is time, value, inTangentX, inTangentY, outTangentX, outTangentY, which differs
	 * from declaration order; keep the reads in this sequence.
	 */
	void readBounds(ByteBuffer2 buffer, int index, int check) {
		try {
			// The time is stored as the read short multiplied by a constant, not as it was read.
			this.time = buffer.readShortE((byte) 2) * 729240027;
			this.value = buffer.readFloatAlt((byte) 0);
			this.inTangentX = buffer.readFloatAlt((byte) 0);
			this.inTangentY = buffer.readFloatAlt((byte) 0);
			this.outTangentX = buffer.readFloatAlt((byte) 0);
			this.outTangentY = buffer.readFloatAlt((byte) 0);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "fr.ab(" + ')');
		}
	}
	
	/**
	 * Makes the same six reads in the same order as readBounds, with no exception wrapping, but
	 * scales time by a different constant.
	 */
	void readBoundsDefault(ByteBuffer2 buffer, int index) {
		this.time = buffer.readShortE((byte) 2) * 1170578215;
		this.value = buffer.readFloatAlt((byte) 0);
		this.inTangentX = buffer.readFloatAlt((byte) 0);
		this.inTangentY = buffer.readFloatAlt((byte) 0);
		this.outTangentX = buffer.readFloatAlt((byte) 0);
		this.outTangentY = buffer.readFloatAlt((byte) 0);
	}
	
	/**
	 * Returns 2 whatever its arguments are.
	 */
	static int getConstantTwo(int id, ClientScript script, boolean flag, int check) {
		try {
			return 2;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "fr.bl(" + ')');
		}
	}
	
	/**
	 * Fills the given transform with the same six reads and the same time constant as readBounds.
	 */
	public static void readInto(FrameTransform transform, ByteBuffer2 buffer, int index) {
		if (transform == null) {
			transform.readBoundsDefault(buffer, index);
		}
		transform.time = buffer.readShortE((byte) 2) * 729240027;
		transform.value = buffer.readFloatAlt((byte) 0);
		transform.inTangentX = buffer.readFloatAlt((byte) 0);
		transform.inTangentY = buffer.readFloatAlt((byte) 0);
		transform.outTangentX = buffer.readFloatAlt((byte) 0);
		transform.outTangentY = buffer.readFloatAlt((byte) 0);
	}
	
	/**
	 * Replaces the bits from start upward in the word the lookup names, and leaves the other bits
	 * unchanged. A negative value is written as 0. A value above masks[end - start] is written as
	 * 0 when check is below 41015805, while any non-negative value throws when check is at least
	 * that.
	 */
	public static void setConfigBit(int id, int value, int check) {
		try {
			BitPosition entry = BitPositions.lookup(id, 1983999839);
			int word = -1314595785 * entry.baseVar;
			int start = -1029926835 * entry.lowBit;
			int end = 634373511 * entry.highBit;
			int mask = BitMasks.masks[end - start];
			if (value >= 0) {
				if (check >= 41015805) {
					throw new IllegalStateException();
				}
				if (value > mask) {
					if (check >= 41015805) {
						return;
					}
					value = 0;
				}
			} else {
				value = 0;
			}
			mask <<= start;
			// The shifted mask clears the target bits, then value << start is trimmed to the mask
			// and ORed in. If the mask entry were 7 with start 3, word 0xFF and value 2 would give
			// (0xFF & ~0x38) | 0x10 = 0xD7.
			BitMasks.words[word] = BitMasks.words[word] & (~mask) | value << start & mask;
			client.markDirty(word);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "fr.ay(" + ')');
		}
	}
	
	/**
	 * Adds the quantity of every slot whose id matches, so a stack split over several slots is
	 * summed. A missing container or itemId -1 gives 0, and check must be 2340 or these paths
	 * throw.
	 */
	static int getItemCount(int containerId, int itemId, short check) {
		try {
			ItemContainerStore container = (ItemContainerStore) ItemContainerStore.containers.get(containerId);
			if (null == container) {
				if (check != 2340) {
					throw new IllegalStateException();
				}
				return 0;
			} else if (itemId == -1) {
				if (check != 2340) {
					throw new IllegalStateException();
				}
				return 0;
			} else {
				int total = 0;
				// The loop is bounded by itemQuantities, so itemIds must be at least that long.
				for (int slot = 0; slot < container.itemQuantities.length; slot++) {
					if (itemId == container.itemIds[slot]) {
						if (check != 2340) {
							throw new IllegalStateException();
						}
						total += container.itemQuantities[slot];
					}
				}
				return total;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "fr.au(" + ')');
		}
	}
	
	FrameTransform() {}
}
