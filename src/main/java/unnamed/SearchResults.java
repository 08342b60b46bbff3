/*
 * Holds the sorted item ids the last item search found.
 */
package unnamed;

/**
 * The item ids the last item search found, sorted by name; only the first SearchCursor.count are
 * valid.
 */
public class SearchResults {

	static short[] itemIds;

	SearchResults() {
	}
}
