package unnamed;

/**
 * Lookups on packed column keys.
 */
public class Tables {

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
