/*
 * A BaseState message that carries one slot number, decoded as an unsigned short and stored
 * scaled. Every write path passes that slot, through a second multiplier, to
 * BufferWriter.removeMember. The file also holds static helpers: a scale factor, a bit-driven walk
 * over a table of entries, and a pooled Mat4 allocator.
 */
package unnamed;

public class IntVarMessage extends BaseState {
	
	final NodeGroup nodeGroup;
	
	static final int OFFSET_A = 14;
	
	static final int OFFSET_B = 50;
	
	int slot = -543629677;
	
	static final int SHIFT = 8;
	
	IntVarMessage(NodeGroup group) {
		super();
		this.nodeGroup = group;
	}
	
	@Override
	void readValue(ByteBuffer2 buffer) {
		// The slot is stored multiplied by a constant; writers multiply it by another before
		// sending.
		this.slot = buffer.readUnsignedShort(1115957873) * 543629677;
	}
	
	/**
	 * This equals 1.0075567 - 75.56675 / (10075 - value), so value 0 gives about 1.00006 and value
	 * 5000 about 0.9927. At value 10075 the float division by zero yields negative infinity.
	 */
	static final float computeScale(int value, int check) {
		try {
			float denominator = 10075.0F - value;
			return (denominator * 1.0075567F - 75.56675F) / denominator;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ft.ab(" + ')');
		}
	}
	
	static final int BASE = 0;
	
	@Override
	void writeValue(BufferWriter writer) {
		writer.removeMember(1602031717 * this.slot, (byte) 89);
	}
	
	@Override
	void apply(BufferWriter writer, int check) {
		try {
			writer.removeMember(1602031717 * this.slot, (byte) 68);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ft.ay(" + ')');
		}
	}
	
	@Override
	void writeDefault(BufferWriter writer) {
		writer.removeMember(1602031717 * this.slot, (byte) 122);
	}
	
	@Override
	void decode(ByteBuffer2 buffer, byte check) {
		try {
			this.slot = buffer.readUnsignedShort(518210706) * 543629677;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ft.ab(" + ')');
		}
	}
	
	/**
	 * Starts at entry 0. A non-negative entry is a branch: a set bit jumps to the index it holds,
	 * and a clear bit steps to the next entry. The walk ends at the first negative entry and
	 * returns its complement, so an entry of -6 returns 5.
	 */
	public static int findIndex(ChannelState state, BitReader reader) {
		if (state == null) {
			state.decodeIndex(reader);
		}
		int position = 0;
		while (state.entries[position] >= 0) {
			if (reader.readBitFlag(1771700260) != 0) {
				position = state.entries[position];
			} else {
				++position;
			}
		}
		return ~state.entries[position];
	}
	
	/**
	 * Runs under the pool's lock. When the stored count is zero it returns a new Mat4, or throws
	 * if check is 1. Otherwise it updates the count, resets the pooled matrix at the new index to
	 * identity and returns that same matrix.
	 */
	public static Mat4 acquire(byte check) {
		try {
			synchronized (Mat4.pool) {
				if (174787581 * Mat4.poolCount == 0) {
					if (check == 1) {
						throw new IllegalStateException();
					}
					return new Mat4();
				} else {
					Mat4.setIdentityStatic(Mat4.pool[(Mat4.poolCount -= -64509611) * 174787581], -1051071544);
					return Mat4.pool[174787581 * Mat4.poolCount];
				}
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ft.ab(" + ')');
		}
	}
}
