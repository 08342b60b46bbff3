/*
 * Holds one shared static sprite reference, null until the loading code sets it.
 */
package unnamed;

/**
 * The login screen's checkbox sprite drawn while the pointer is over an unticked box.
 */
public class IntValueEntry {

	static CacheLoader2 sharedState;
}
