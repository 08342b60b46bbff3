/*
 * Holds one reference to the following node, which linkTo replaces.
 */
package unnamed;

/**
 * An entry of a singly linked chain.
 */
public class ChainLink {

	ChainLink next;

	/**
	 * Makes next the entry that follows this one.
	 */
	void linkTo(ChainLink next, int guard) {
		this.next = next;
	}
}
