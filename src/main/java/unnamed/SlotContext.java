/*
 * Holds the id of the disk cache the client opens.
 */
package unnamed;

/**
 * The cache the client keeps on disk: cacheId 0 is the game's own cache directory, any other id
 * a separate one named after it (see NetworkSender.openStore).
 */
public class SlotContext {

	int cacheId;
}
