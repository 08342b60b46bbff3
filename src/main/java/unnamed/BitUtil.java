/*
 * Holds the fixed names of the world map archive's parts as constants, plus a set-bit counter.
 */
package unnamed;

/**
 * Names of the world map archive's groups and files: a map key names a group holding the
 * TERTIARY file, and the PRIMARY, SECONDARY and ALTERNATE groups each hold one file per map key.
 * MAIN_INDEX names the group of the map list.
 */
public class BitUtil {

	static final BitUtil PRIMARY = new BitUtil("primary");

	static final BitUtil SECONDARY = new BitUtil("secondary");

	static final BitUtil TERTIARY = new BitUtil("tertiary");

	static final BitUtil ALTERNATE = new BitUtil("alternate");

	static final BitUtil MAIN_INDEX = new BitUtil("main");

	final String name;

	BitUtil(String name) {
		this.name = name;
	}

	static int bitCount(int value, int guard) {
		// Counts set bits through Integer.bitCount: 11, binary 1011, gives 3; a negative value
		// counts its sign bit too.
		return Integer.bitCount(value);
	}
}
