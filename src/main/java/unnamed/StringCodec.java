package unnamed;

/**
 * The pile of ground items on a tile: up to three item renderables stacked at one height.
 */
public class StringCodec {
	/** Group ids of the terrain files of the regions being loaded. */
	static int[] mapFileIds;
	static int cameraStep;
	long tag;
	BaseModelNode first;
	BaseModelNode second;
	BaseModelNode third;
	int x;
	int y;
	int height;
	/** Height of the tallest item, so the next one stacks on top. */
	int stackHeight;

	/** The item drawn on top of the pile. */
	LinkNode2 getTop() {
		return this.first;
	}
}
