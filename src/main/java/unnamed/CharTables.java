/*
 * Two fixed character tables with no behaviour of their own. The arrays are final, but their
 * contents can still be changed by any code in the package.
 */
package unnamed;

/**
 * The characters other than letters and digits that a display name may hold: the separators,
 * which DisplayName turns into '_', and the accented letters and marks it keeps or folds to plain
 * letters.
 */
final class CharTables {

	/**
	 * Four characters: the two kinds of space, underscore and hyphen.
	 */
	static final char[] PRIMARY_CHARS = {' ', '\u00a0', '_', '-'};

	static final char[] SECONDARY_CHARS = {'[', ']', '#', '\u00e0', '\u00e1', '\u00e2', '\u00e3', '\u00e4', '\u00e7', '\u00e8', '\u00e9',
			'\u00ea', '\u00eb', '\u00ed', '\u00ee', '\u00ef', '\u00f1', '\u00f2', '\u00f3', '\u00f4', '\u00f5', '\u00f6', '\u00f9',
			'\u00fa', '\u00fb', '\u00fc', '\u00ff', '\u00c0', '\u00c1', '\u00c2', '\u00c3', '\u00c4', '\u00c7', '\u00c8', '\u00c9',
			'\u00ca', '\u00cb', '\u00cd', '\u00ce', '\u00cf', '\u00d1', '\u00d2', '\u00d3', '\u00d4', '\u00d5', '\u00d6', '\u00d9',
			'\u00da', '\u00db', '\u00dc', '\u0178', '\u00df'};

	/** Holds statics only; never made. */
	private CharTables() {
	}
}
