/*
 * Bounds-checks an index against a registry's entry table before anything reads the slot.
 */
package unnamed;

/**
 * Tells whether an index names an entry that the registry holds.
 */
class EntryCheck {

	/**
	 * True when index is inside the registry's entry table and that slot is filled. The guard is
	 * ignored.
	 */
	static boolean isValid(GroupCache registry, int index, byte guard) {
		// The checks run in order, so a negative or too-large index is rejected before the array
		// is read.
		return index >= 0 && index < registry.entries.length && registry.entries[index] != null;
	}
}
