/*
 * A plain field holder for one wall decoration with no methods; every field starts at zero or
 * null.
 */
package unnamed;

/**
 * A decoration on a wall (scene loc types 4 to 8): up to two renderables drawn at an offset from
 * the tile centre, on the side of the wall given by the edge bits.
 */
public class Model2 {
	long tag;
	BaseModelNode primary;
	BaseModelNode secondary;
	int orientation;
	int orientation2;
	int offsetX;
	int offsetY;
	int x;
	int y;
	int height;
	int flags;
}
