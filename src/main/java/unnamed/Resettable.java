/*
 * Declares a single reset method, with no arguments and no result.
 */
package unnamed;

/**
 * Something that can be put back to its start state.
 */
public interface Resettable {

	void reset();
}
