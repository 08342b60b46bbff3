/*
 * Defines the base value types INTEGER, STRING and LONG, each pairing a Java class with the
 * ValueCodec that reads and writes it, plus an order value exposed through ValueReader. Lookups by
 * class scan a fresh three-element array and compare by identity; decoding goes through the
 * codec's readTagged. Names such as UTF8 and BOOLEAN are aliases for the same instances, so a
 * lookup never returns them as distinct types.
 */
package unnamed;

public class ValueType2 implements ValueReader {

	public final Class type;

	public static final ValueType2 INTEGER = new ValueType2(0, 0, Integer.class, new IntegerSerializer());

	public final ValueCodec codec;

	public final int id;

	public final int order;

	public static final ValueType2 LONG;

	public static final ValueType2 STRING;

	static final int TYPE_LIMIT = 19;

	static final int TYPE_BASE = 0;

	static {
		// LONG and STRING are set in this block, so the alias fields declared after it see them
		// initialised. Moving an alias above the block would leave it null.
		LONG = new ValueType2(2, 1, Long.class, new LongSerializer());
		STRING = new ValueType2(1, 2, String.class, new StringSerializer());
	}

	/** Script value types that are held as one of the base types above. */
	public static final ValueType2 UTF8 = STRING;
	public static final ValueType2 DEGREES = INTEGER;
	public static final ValueType2 MAPAREA = INTEGER;
	public static final ValueType2 BOOLEAN = INTEGER;

	// Takes the 12 bits above bit 50; all bits set means no id
	public static int extractId(long packed) {
		try {
			int extracted = (int) (packed >>> 50 & 4095L);
			// For example, a packed value whose bits 50 to 61 hold 5 gives 5, while all twelve
			// bits set gives 4095, which is mapped to -1.
			if (extracted == 4095) {
				extracted = -1;
			}

			return extracted;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "vg.af(" + ')');
		}
	}

	public static Object decodeValue(ValueType2 valueType, ByteBuffer2 buffer) {
		return valueType.codec.readTagged(buffer, 1413699646);
	}

	ValueType2(int id, int order, Class type, ValueCodec codec) {
		// id and order are kept scaled by multipliers. order is read back by multiplying by
		// -1315529227 in readValue, readByte and readCount.
		this.id = id * 124738787;
		this.order = order * -1957337507;
		this.type = type;
		this.codec = codec;
	}

	@Override
	public int readValue() {
		return this.order * -1315529227;
	}

	@Override
	public int readByte(byte guard) {
		try {
			return this.order * -1315529227;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "vg.ab(" + ')');
		}
	}

	public static ValueType2[] values(byte guard) {
		try {
			// Builds a new array on each call, so a caller may change it without affecting later
			// lookups.
			return new ValueType2[] { INTEGER, STRING, LONG };
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "vg.ad(" + ')');
		}
	}

	@Override
	public int readCount() {
		return this.order * -1315529227;
	}

	public static ValueType2[] allValues() {
		return new ValueType2[] { INTEGER, STRING, LONG };
	}

	public static ValueType2[] copyValues() {
		return new ValueType2[] { INTEGER, STRING, LONG };
	}

	public static ValueType2[] listValues() {
		return new ValueType2[] { INTEGER, STRING, LONG };
	}

	public static ValueType2 forClass(Class clazz) {
		ValueType2[] types = values((byte) 95);

		for (int index = 0; index < types.length; ++index) {
			ValueType2 candidate = types[index];
			// Compares Class objects by identity and returns the first match. A subclass, a
			// primitive class or null matches nothing and gives null.
			if (clazz == candidate.type) {
				return candidate;
			}
		}

		return null;
	}

	public static ValueType2 forClassChecked(Class clazz, byte guard) {
		try {
			ValueType2[] types = values((byte) -58);

			for (int index = 0; index < types.length; ++index) {
				ValueType2 candidate = types[index];
				if (clazz == candidate.type) {
					return candidate;
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "vg.ah(" + ')');
		}
	}

	public Object decode(ByteBuffer2 buffer, int guard) {
		try {
			return this.codec.readTagged(buffer, -1561644665);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "vg.ac(" + ')');
		}
	}

	public static ValueType2 lookupClass(Class clazz) {
		ValueType2[] types = values((byte) -96);

		for (int index = 0; index < types.length; ++index) {
			ValueType2 candidate = types[index];
			if (clazz == candidate.type) {
				return candidate;
			}
		}

		return null;
	}

	public static float clamp(float min, float max, float value, int guard) {
		try {
			// Checks the bounds before clamping. With min 0 and max 10, a value of 15 gives 10 and
			// a value of -3 gives 0.
			if (max < min) {
				// A guard of -1668352031 or more throws IllegalStateException instead of the
				// IllegalArgumentException.
				if (guard >= -1668352031) {
					throw new IllegalStateException();
				}

				throw new IllegalArgumentException("max: " + max + " can not be lower than min: " + min);
			} else {
				return Math.max(min, Math.min(value, max));
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "vg.aa(" + ')');
		}
	}
}
