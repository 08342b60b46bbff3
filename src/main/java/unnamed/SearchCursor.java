/*
 * Holds the read position and the result count of the last item search.
 */
package unnamed;

/**
 * The position in, and size of, the last item search's results.
 */
public class SearchCursor {

	/** Read as index * -282624181. */
	static int index;
	/** Read as count * 334413931. */
	static int count;

	SearchCursor() {
	}
}
