/*
 * Declares integer-keyed queries; the one default method, getDefaultEntry, forwards to getEntry
 * with the short argument 3127.
 */
package unnamed;

public interface Lookup {

	boolean hasEntry(int id, short guard);

	int getEntry(int id, short guard);

	int getCount(int id);

	boolean isSet(int id, byte guard);

	int[] getIndices(int id);

	int[] getValues(int id);

	int[] getFlags(int id);

	default int getDefaultEntry(int id) {
		return this.getEntry(id, (short) 3127);
	}

	int[] getNames(int id);

	int[] getRange(int start, int end);

	int getSize(int id);

	boolean isEmpty(int id);

	boolean isLoaded(int id);
}
