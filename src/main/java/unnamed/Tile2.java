/*
 * Mutable per-tile slots that scene code sets and reads directly. Only the standing objects are
 * managed here, as a packed array whose first gameObjectCount entries are in use.
 */
package unnamed;

/**
 * One tile of a scene graph level: its floor (a flat paint or a shaped model), the wall, wall
 * decoration, floor decoration, item pile and standing objects on it, and the tile drawn under
 * it when it bridges over a lower level.
 */
public class Tile2 {
	/** Level whose heights the tile uses. */
	int plane;
	final int x;
	final int y;
	/** Level it is drawn as; the roof cut hides tiles drawn above the current one. */
	int drawLevel;
	TileShape paint;
	ModelSource shape;
	CountSums wall;
	/** Wall decoration. */
	Model2 model;
	/** Floor decoration. */
	Timer entity;
	StringCodec itemLayer;
	/**
	 * At most five standing objects; entries past gameObjectCount are null.
	 */
	final DecorObject[] gameObjects = new DecorObject[5];
	int gameObjectCount;
	/** Offset a wall decoration keeps from the wall (16 by default). */
	int decorOffset = 16;
	Tile2 bridge;

	Tile2(int plane, int x, int y) {
		this.plane = plane;
		// Starts equal to plane until something changes it.
		this.drawLevel = plane;
		this.x = x;
		this.y = y;
	}

	/**
	 * Matches by identity and shifts later entries down to keep their order: removing b from [a,
	 * b, c] leaves [a, c, null] with a count of 2. An object not on the tile leaves everything
	 * unchanged.
	 */
	void removeObject(DecorObject object) {
		for (int i = 0; i < this.gameObjectCount; i++) {
			if (this.gameObjects[i] == object) {
				System.arraycopy(this.gameObjects, i + 1, this.gameObjects, i, this.gameObjectCount - i - 1);
				this.gameObjects[--this.gameObjectCount] = null;
				return;
			}
		}
	}
}
