/*
 * Turns a packed long into a display name by reading base-37 digits through Base37Table.alphabet.
 * Small helpers pull a 3-bit field from an int and set up the Vec3 and PoolEntry pools. Instances
 * hold an owner, a resource and a four-float scratch buffer.
 */
package unnamed;

public class NameDecoder {

	static final int MAX_SYMBOL_INDEX = 36;
	
	public static boolean hasCapacity(ExpiringCache cache) {
		return -1 != -474274211*cache.capacity;
	}

	/**
	 * The arithmetic shift and mask keep bits 17 to 19 as 0 to 7 whatever the sign, e.g. 3 << 17
	 * gives 3. flag is not read.
	 */
	public static int extractBits(int value, byte flag) {
		try {
			return value >> 17 & 7;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ie.au(" + ')');
		}
	}
	
	public float[] scratchBuffer;

	final AdMessage owner;

	public UrlResource resource;

	NameDecoder(AdMessage owner) {
		this.owner = owner;
		this.scratchBuffer = new float[4];
	}

	// Decodes a base-37 packed name; '_' capitalises the previous character and becomes a non-breaking space.
	public static String decodeName(long value) {
		try {
			// Values at or below zero, at or above the bound, or whose lowest base-37 digit is 0
			// give null. Digits come out lowest first, so the text is built backwards and
			// reversed; the first loop only sizes the builder.
			if (value > 0L && value < 6582952005840035281L) {
				if (0L == value % 37L) {
					return null;
				} else {
					int length = 0;

					for (long remaining = value; 0L != remaining; remaining /= 37L) {
						++length;
					}
					StringBuilder builder = new StringBuilder(length);

					while (value != 0L) {
						long previous = value;
						value /= 37L;
						char ch = Base37Table.alphabet[(int) (previous - 37L * value)];
						// Because the builder is reversed later, the character already appended is
						// the one that will follow the space, so that is the one capitalised.
						if (ch == '_') {
							int last = builder.length() - 1;
							builder.setCharAt(last, Character.toUpperCase(builder.charAt(last)));
							ch = 160;
						}

						builder.append(ch);
					}

					builder.reverse();
					builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
					return builder.toString();
				}
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ie.ay(" + ')');
		}
	}

	public static String decode(long value) {
		return decodeName(value);
	}

	/** How many parent links a component's flags ask for: bits 17 to 19, as extractBits. */
	public static int getParentDepth(int flags, byte guard) {
		return extractBits(flags, guard);
	}

	/** Sets up Vec3's pool of spare vectors with room for size. */
	static void initialize(int size, int guard) {
		Vec3.initPool(size);
	}

	static void initPools(int size, int b) {
		try {
			// Replaces any earlier pool with size empty slots and zeroes PoolCounter.count. A
			// negative size throws NegativeArraySizeException, which is wrapped after capacity has
			// already been written.
			PoolEntry.capacity = -1077010173 * size;
			PoolEntry.pool = new PoolEntry[size];
			PoolCounter.count = 0;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ie.ab(" + ')');
		}
	}

}
