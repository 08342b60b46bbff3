/*
 * Plain data holder that other code fills in; getTop returns the first slot as a LinkNode2.
 */
package unnamed;

/**
 * The pile of ground items on a tile: the three items shown, drawn at one height from their item
 * models.
 */
public class StringCodec {
	/** Group ids of the terrain files of the regions being loaded. */
	static int[] mapFileIds;
	static int cameraStep;
	long tag;
	GroundItem first;
	GroundItem second;
	GroundItem third;
	int x;
	int y;
	int height;

	/** The item drawn on top of the pile. */
	LinkNode2 getTop() {
		return this.first;
	}
}
