/*
 * Pairs a linear search over a value array with one static target slot; forId only forwards to
 * lookup.
 */
package unnamed;

/**
 * Finds the member of a fixed value set by its id, and holds the map element target that the
 * click scripts read.
 */
public class EnumLookup {

	static LocInfo target;

	/**
	 * The first value whose readByte equals id, or null when none does.
	 */
	public static ValueReader lookup(ValueReader[] values, int id, int guard) {
		for (ValueReader value : values) {
			// Returns on the first match, so with duplicate ids the earlier entry wins; a null
			// element throws NullPointerException.
			if (value.readByte((byte) 0) == id) {
				return value;
			}
		}
		return null;
	}

	public static ValueReader forId(ValueReader[] values, int id, int guard) {
		return lookup(values, id, guard);
	}
}
