/*
 * Holds a wall's data and has no behaviour apart from getId. getId multiplies the tag by a fixed
 * factor and passes the result to MenuOptions.extractIndex.
 */
package unnamed;

/**
 * A wall on a tile edge (scene loc types 0 to 3): up to two renderables, one per edge it covers,
 * with the edge bits each faces. Also holds the per-row tile counts of the terrain colour blend
 * and the model of the destination marker.
 */
public class CountSums {
	/** Overlay tiles counted per row of the colour-blend window. */
	static int[] counts;
	/** Marker drawn around the focus point while the compass timer runs. */
	static ModelData markerModel;
	long tag;
	BaseModelNode primary;
	BaseModelNode secondary;
	/** Edge bits (1 << rotation for straight walls, 16 << rotation for corners). */
	int orientationA;
	int orientationB;
	int x;
	int y;
	int height;
	int flags;

	/** Id of the loc this wall belongs to. */
	int getId() {
		// The multiply is done in long arithmetic before the call, so all 64 bits of the tag take
		// part.
		return MenuOptions.extractIndex(this.tag * -1173552471521436951L);
	}
}
