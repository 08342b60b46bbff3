/*
 * Holds one constant for each bit of a 32-bit int, from FLAG_1 up to FLAG_MIN_VALUE for the sign
 * bit, each built from that power of two and exposed through ValueReader. The constructor stores
 * the bit multiplied by one constant. All four getters multiply value by the same second constant,
 * so for a given flag they return the same number.
 */
package unnamed;

public class BitFlag implements ValueReader {

	static final BitFlag FLAG_8192 = new BitFlag(8192);

	public static final BitFlag FLAG_2 = new BitFlag(2);

	public static final BitFlag FLAG_8 = new BitFlag(8);

	static final BitFlag FLAG_524288 = new BitFlag(524288);

	static final BitFlag FLAG_16 = new BitFlag(16);

	static final BitFlag FLAG_32 = new BitFlag(32);

	static final BitFlag FLAG_67108864 = new BitFlag(67108864, true);

	static final BitFlag FLAG_128 = new BitFlag(128);

	public static final BitFlag FLAG_256 = new BitFlag(256, true);

	public static final BitFlag FLAG_536870912 = new BitFlag(536870912, true);

	public static final BitFlag FLAG_1024 = new BitFlag(1024);

	static final BitFlag FLAG_2048 = new BitFlag(2048);

	static final BitFlag FLAG_4096 = new BitFlag(4096);

	public static final BitFlag FLAG_33554432 = new BitFlag(33554432);

	static final BitFlag FLAG_16384 = new BitFlag(16384);

	static final BitFlag FLAG_32768 = new BitFlag(32768);

	public static final BitFlag FLAG_65536 = new BitFlag(65536);

	static final BitFlag FLAG_131072 = new BitFlag(131072);

	public static final BitFlag FLAG_1 = new BitFlag(1);

	static final BitFlag FLAG_512 = new BitFlag(512);

	public static final BitFlag FLAG_134217728 = new BitFlag(134217728);

	static final BitFlag FLAG_2097152 = new BitFlag(2097152);

	static final BitFlag FLAG_262144 = new BitFlag(262144);

	static final BitFlag FLAG_8388608 = new BitFlag(8388608);

	static final BitFlag FLAG_16777216 = new BitFlag(16777216);

	static final BitFlag FLAG_4194304 = new BitFlag(4194304);

	static final BitFlag FLAG_268435456 = new BitFlag(268435456);

	static final int DEFAULT_LIMIT = 25;

	static final BitFlag FLAG_1048576 = new BitFlag(1048576);

	public static final BitFlag FLAG_4 = new BitFlag(4);

	public static final BitFlag FLAG_1073741824 = new BitFlag(1073741824, true);

	static final BitFlag FLAG_MIN_VALUE = new BitFlag(-2147483648);

	final int value;

	static final BitFlag FLAG_64 = new BitFlag(64, true);

	/**
	 * Delegates with false, so both constructors store value the same way.
	 */
	BitFlag(int bit) {
		this(bit, false);
	}

	/**
	 * The boolean is accepted but not stored, so a flag built with true behaves exactly like one
	 * built with false.
	 */
	BitFlag(int bit, boolean flag) {
		this.value = 1787498023 * bit;
	}

	/**
	 * The check argument is ignored; the try only rethrows a RuntimeException wrapped with a fixed
	 * label.
	 */
	@Override
	public int readByte(byte check) {
		try {
			return 1006600599 * this.value;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "vi.ab(" + ')');
		}
	}

	@Override
	public int readValue() {
		return 1006600599 * this.value;
	}

	/** The flag's bit, as readByte gives it. */
	int mask(byte guard) {
		return 1006600599 * this.value;
	}

	@Override
    public int readCount() {
		return 1006600599 * this.value;
	}
}
