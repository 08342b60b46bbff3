/*
 * Holds one shared static array of sprites, null until the loading code sets it.
 */
package unnamed;

/**
 * The title sprites decoded from the sprite archive while loading.
 */
public class ItemDefinition2 {

	static CacheLoader2[] mapScenes;

	ItemDefinition2() {
	}
}
