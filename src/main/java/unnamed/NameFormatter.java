/*
 * One static call does the work, taking its text from DisplayName.rawTextOf; its guard argument is
 * not read.
 */
package unnamed;

/**
 * A member's name as scripts show it: the name as sent, with non-breaking spaces as spaces.
 */
final class NameFormatter {

	static String format(DisplayName name, int guard) {
		return DisplayName.rawTextOf(name, 272352005).replace('\u00a0', ' ');
	}

	/** Holds statics only; never made. */
	private NameFormatter() {
	}
}
