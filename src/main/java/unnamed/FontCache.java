/*
 * Two unrelated holders: a font slot and a lookup of spot animation definitions by id that
 * forwards to WorldObject.
 */
package unnamed;

/**
 * The regular font, and the spot animation definitions.
 */
public class FontCache {

	static FontRenderer regularFont;

	FontCache() {
	}

	static WorldObject loadDefinition(int id, int guard) {
		return WorldObject.lookupObject(id);
	}
}
