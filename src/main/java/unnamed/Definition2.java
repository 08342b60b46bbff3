/*
 * Adds nothing to LinkedNode, so subclasses take their list links from it alone.
 */
package unnamed;

/**
 * Base of the definitions kept in an LruCache.
 */
public class Definition2 extends LinkedNode {

	Definition2() {
	}
}
