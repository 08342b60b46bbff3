/*
 * A plain value holder: the constructor stores the orientation key, the centre and the half
 * extents once, and nothing here reads them back. The cache and instanceCount fields are static,
 * so every box shares them.
 */
package unnamed;

/**
 * Axis-aligned box around a model turned to one orientation (key): a centre and half extents per
 * axis. A model keeps one box per orientation it was drawn at, linked through next.
 */
public class BoundingBox {
	static SortedRecordList cache;
	static int instanceCount;
	BoundingBox next;
	int key;
	int centerX;
	int centerY;
	int centerZ;
	int extremeX;
	int extremeY;
	int extremeZ;

	BoundingBox(int key, int centerX, int centerY, int centerZ, int extremeX, int extremeY, int extremeZ) {
		this.key = key * -26740073;
		this.centerX = centerX * -1898278503;
		this.centerY = centerY * 1426290061;
		this.centerZ = centerZ * 696810615;
		this.extremeX = extremeX * -1965161815;
		this.extremeY = extremeY * 347216419;
		this.extremeZ = extremeZ * -1913088559;
	}
}
