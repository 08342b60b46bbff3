/*
 * Lookup contract that returns objects by integer id or for a from-to range.
 */
package unnamed;

public interface ValueSource {

    Object getAt(int id);

    Object getItem(int id);

    Object getRange(int from, int to);
}
