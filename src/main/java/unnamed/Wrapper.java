/*
 * Holds one fixed object reference; mapPoint dots (x, y, z, 1) with matrix elements m2, m6, m10,
 * m14.
 */
package unnamed;

public class Wrapper extends LinkNode2 {

	public final Object value;

	public Object getValue() {
		return this.value;
	}

	public static float mapPoint(Mat4 matrix, float x, float y, float z) {
		return matrix.m2 * x + matrix.m6 * y + matrix.m10 * z + matrix.m14;
	}

	public Wrapper(Object object) {
		this.value = object;
	}
}
