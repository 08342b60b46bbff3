/*
 * Orders Map.Entry objects by their Float values, largest first. compare and the compareEntries
 * variants cast both arguments and go through compareValuesChecked. That method wraps any
 * RuntimeException with a location tag, such as a ClassCastException from a non-Float value or a
 * NullPointerException from a null value.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

class FloatEntryComparator implements Comparator {
	/**
	 * Set at construction; no comparison reads it.
	 */
	final RequestHeaders requestHeaders;

	int compareValuesDesc(Map.Entry first, Map.Entry second) {
		// The operands are swapped to get descending order: values 2.5 and 1.0 give a negative
		// result, so 2.5 sorts first. Float.compareTo ranks NaN above every other value, so
		// entries holding NaN sort first.
		return ((Float)second.getValue()).compareTo((Float)first.getValue());
	}

	int compareValuesChecked(Map.Entry first, Map.Entry second, int check) {
		try {
			return ((Float)second.getValue()).compareTo((Float)first.getValue());
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sa.ab(" + ')');
		}
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			return this.compareValuesChecked((Map.Entry)first, (Map.Entry)second, -2079988415);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sa.compare(" + ')');
		}
	}

	FloatEntryComparator(RequestHeaders requestHeaders) {
		this.requestHeaders = requestHeaders;
	}

	public int compareEntries(Object first, Object second) {
		return this.compareValuesChecked((Map.Entry)first, (Map.Entry)second, -1945901505);
	}

	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sa.equals(" + ')');
		}
	}

	public int compareEntriesAlt(Object first, Object second) {
		return this.compareValuesChecked((Map.Entry)first, (Map.Entry)second, -1873246709);
	}

	public boolean equalsIdentity(Object other) {
		return super.equals(other);
	}

	int compareValuesAlt(Map.Entry first, Map.Entry second) {
		return ((Float)second.getValue()).compareTo((Float)first.getValue());
	}

	public int compareEntriesB(Object first, Object second) {
		return this.compareValuesChecked((Map.Entry)first, (Map.Entry)second, -1956931319);
	}

	int compareValuesB(Map.Entry first, Map.Entry second) {
		return ((Float)second.getValue()).compareTo((Float)first.getValue());
	}
}
