package unnamed;

/**
 * Value-array decoder with mask/decrement helpers.
 *
 * <p>The three {@code readValueArray*} variants read a row count from the
 * buffer and decode one value per index in each row, looking up each decoder
 * via {@link LightSums#typeOf(int, int)} and concatenating them into a single
 * flat array.
 */
public class ValueArrayDecoder {

	static final int MASK_LOW = (int) (Math.pow(2.0, 4.0) - 1.0) * 2036218413;

	static final int MASK_HIGH = (int) (Math.pow(2.0, 8.0) - 1.0) * -1043658513;

	public static int sharedCount;

	/** Returns the value shifted right by 12 bits. */
	public static int extractHighBits(int value) {
		// Unsigned shift, so negative inputs give a non-negative result; for example, -1 yields
		// 1048575.
		return value >>> 12;
	}

	/** Apply the low 4-bit mask and subtract 1. */
	public static int maskAndDecrement(int value) {
		return (value & MASK_LOW * 2093753765) - 1;
	}

	/** Duplicate helper — identical extraction to {@link #extractHighBits(int)}. */
	public static int extractHighBitsCopy(int value) {
		return value >>> 12;
	}

	/**
	 * Reads the first variant of a flattened value array. Each row contains
	 * one value for every index in {@code indices}, decoded by the reader
	 * that {@link LightSums#typeOf(int, int)} returns.
	 */
	static Object[] readValueArrayFirst(ByteBuffer2 buffer, int[] indices) {
		// The row count is read first; with zero rows nothing else is read and an empty array
		// comes back.
		int count = buffer.readSmartShort((short) 6875);
		// Row-major layout: the value for row r, column c sits at indices.length * r + c. With
		// three indices, row 2, column 1 lands at 7.
		Object[] values = new Object[indices.length * count];
		for (int row = 0; row < count; row++) {
			for (int col = 0; col < indices.length; col++) {
				// The buffer must hold values in that same row-major order, because each read
				// advances it.
				values[indices.length * row + col] = LightSums.typeOf(indices[col], 2130829886).codec.read(buffer);
			}
		}
		return values;
	}

	/** Apply the low 4-bit mask against an alternate seed and subtract 1. */
	public static int maskAndDecrementAlt(int value) {
		return (value & MASK_LOW * 2093753765) - 1;
	}

	/** Second variant of the value-array decoder. */
	static Object[] readValueArraySecond(ByteBuffer2 buffer, int[] indices) {
		int count = buffer.readSmartShort((short) -16370);
		Object[] values = new Object[indices.length * count];
		for (int row = 0; row < count; row++) {
			for (int col = 0; col < indices.length; col++) {
				values[indices.length * row + col] = LightSums.typeOf(indices[col], 208850741).codec.read(buffer);
			}
		}
		return values;
	}

	/** Third variant of the value-array decoder. */
	static Object[] readValueArrayThird(ByteBuffer2 buffer, int[] indices) {
		int count = buffer.readSmartShort((short) 4239);
		Object[] values = new Object[indices.length * count];
		for (int row = 0; row < count; row++) {
			for (int col = 0; col < indices.length; col++) {
				values[indices.length * row + col] = LightSums.typeOf(indices[col], 794637414).codec.read(buffer);
			}
		}
		return values;
	}

	/**
	 * Holds only static members; construction always fails.
	 */
	ValueArrayDecoder() throws Throwable {
		throw new Error();
	}
}
