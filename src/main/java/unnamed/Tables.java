/*
 * Static lookup tables and one key helper; the class itself cannot be instantiated.
 */
package unnamed;

/**
 * Lookups on packed column keys.
 */
public class Tables {

	/**
	 * Read by interface condition opcode 6 at a varp value minus one. Nothing in the client fills
	 * it, so every entry reads 0.
	 */
	static final int[] sizeTable = new int[99];

	/** Which of the 25 stats count toward the total level; a stat never sent stays 0. */
	static final boolean[] flagTable = new boolean[25];

	static {
		// Every stat counts toward the total until set otherwise.
		java.util.Arrays.fill(flagTable, true);
	}

	/**
	 * Throws, so the class is used only through its statics.
	 */
	Tables() throws Throwable {
		throw new Error();
	}

	/**
	 * The tuple slot of a packed column key, its low 4 bits.
	 */
	static int maskIndex(int key, int guard) {
		// Keeps the low 4 bits, giving 0 to 15: key 0x35 gives 5.
		return key & 0xf;
	}

}
