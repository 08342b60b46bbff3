package unnamed;

/**
 * Lookups on packed column keys.
 */
public class Tables {

	/**
	 * The experience at which each level after the first starts: entry n is the start of level
	 * n + 2, so a stat's level indexes the start of the next one. It is a quarter of the sum, for
	 * each level up to n + 1, of level + 300 * 2^(level / 7) truncated.
	 */
	static final int[] sizeTable = new int[99];

	/** Which of the 25 stats count toward the total level; a stat never sent stays 0. */
	static final boolean[] flagTable = new boolean[25];

	static {
		int points = 0;
		for (int level = 1; level <= sizeTable.length; level++) {
			points += (int) (level + 300.0D * Math.pow(2.0D, level / 7.0D));
			sizeTable[level - 1] = points / 4;
		}
		java.util.Arrays.fill(flagTable, true);
	}

	Tables() throws Throwable {
		throw new Error();
	}

	/**
	 * The tuple slot of a packed column key, its low 4 bits.
	 */
	static int maskIndex(int key, int guard) {
		return key & 0xf;
	}

}
