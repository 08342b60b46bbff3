/*
 * Holds a position on three axes and an orientation, with many near-identical accessors and
 * mutators over the same four fields. Each field is stored scaled by one fixed factor and read
 * back through another, so values must pass through these methods, except when one vector is
 * copied to another. Every setter masks orientation to 0..2047, so relative turns wrap around. The
 * tile getters divide a coordinate by 128. A static sortWorldList reorders the shared sort columns
 * and re-sorts a shared array.
 */
package unnamed;

public class Vector3 {
	int posX;
	int posY;
	int posZ;
	int orientation = 0;
	static CacheLoader2 cacheHolder;
	public static final String POPULATE_ERROR_MESSAGE = "Please ensure all characters are populated.";

	public int getOrientation() {
			return this.orientation * 986557265;
	}

	public int getOrientationValue(int guard) {
		return this.orientation * 986557265;
	}

	public void setOrientationFromMask(int value) {
		// Masking with 2047 keeps the low 11 bits, so 2100 becomes 52 and -10 becomes 2038.
		this.orientation = (value & 2047) * 591822257;
	}

	public void setOrientationMasked(int value) {
		this.orientation = (value & 2047) * 591822257;
	}

	public int getOrientationAlt() {
		return this.orientation * 986557265;
	}

	public int getOrientationCopy() {
		return this.orientation * 986557265;
	}

	public int getOrientationFlag() {
		return this.orientation * 986557265;
	}

	public int getPosX(byte dummy) {
		try {
			return this.posX * -589896517;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ku.ab(" + ')');
		}
	}

	public int getTileX() {
		// The arithmetic shift by 7 divides by 128, rounding toward negative infinity: 1000 gives
		// 7 and -1 gives -1.
		return this.posX * -589896517 >> 7;
	}

	public int getTileXCopy(int flag) {
		try {
			return this.orientation * 986557265;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ku.ac(" + ')');
		}
	}

	public int getTileXAltCopy() {
		return this.posY * 697492007 >> 7;
	}

	public int getTileYCopy() {
		return this.posX * -589896517 >> 7;
	}

	public int getTileY() {
		return this.posX * -589896517 >> 7;
	}

	public int getScaledY(int flag) {
		try {
			return this.posY * 697492007 >> 7;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ku.ah(" + ')');
		}
	}

	public int getScaledX(int flag) {
		try {
			return this.posX * -589896517 >> 7;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ku.ad(" + ')');
		}
	}

	public int getRawZ() {
			return -405580393 * this.posZ;
	}

	public int getRawX() {
			return this.posX * -589896517;
	}

	/**
	 * Returns an empty string for a node with no key, so the formatter is never given null.
	 */
	public static String describeName(Node2 node) {
		if (null == node.key) {
			return "";
		}
		return NameFormatter.format(node.key, -995859574);
	}

	public int getZValue() {
		return this.posZ * -405580393;
	}

	public int getRawY() {
			return this.posY * 697492007;
	}

	public int getRawYCopy() {
			return this.posY * 697492007;
	}

	public int getZScaled(int dummy) {
		try {
			return -405580393 * this.posZ;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ku.ay(" + ')');
		}
	}

	public int getRawYScaled(int dummy) {
		try {
			return this.posY * 697492007;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ku.au(" + ')');
		}
	}

	public int getRawYAlt() {
			return this.posY * 697492007;
	}

	/**
	 * Moves key to the front of the four sort columns, keeps the others in their old order with
	 * their existing ascending flags, and gives key the flag value. Columns {2,0,1,3} with key 1
	 * become {1,2,0,3}. key must already be one of the current columns, since the arrays hold only
	 * four slots.
	 */
	static void sortWorldList(int key, int value, int guard) {
		try {
			int[] keys = new int[4];
			int[] values = new int[4];
			keys[0] = key;
			values[0] = value;
			int count = 1;

			for(int index = 0; index < 4; ++index) {
				// Any guard other than 1191339749 throws on the first pass, before the shared
				// arrays are replaced.
				if (guard != 1191339749) {
					throw new IllegalStateException();
				}

				if (key != Widget2.column[index]) {
					if (guard != 1191339749) {
						throw new IllegalStateException();
					}

					keys[count] = Widget2.column[index];
					values[count] = Widget2.ascending[index];
					++count;
				}
			}

			// The new arrays replace the shared ones before sorting, so the quick sort over
			// SceneData.codecs follows the new column priority.
			Widget2.column = keys;
			Widget2.ascending = values;
			SlotSorter.quickSort(SceneData.codecs, 0, SceneData.codecs.length - 1, Widget2.column, Widget2.ascending, -1305302312);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ku.ay(" + ')');
		}
	}

	/**
	 * dy goes to the Z field and dz to the Y field. The orientation delta is added to the current
	 * orientation and wrapped, so 2000 plus 100 stores 52.
	 */
	public void translateBy(int dx, int dy, int dz, int deltaOrientation) {
			this.posX += dx * 378650739;
			this.posZ += -1331922393 * dy;
			this.posY += dz * 1151233431;
			setOrientationChecked(this, deltaOrientation + this.orientation * 986557265, (byte) -98);
	}

	public void translateByAlt(int dx, int dy, int dz, int deltaOrientation) {
		this.posX += dx * 378650739;
		this.posZ += -1331922393 * dy;
		this.posY += dz * 1151233431;
		setOrientationChecked(this, deltaOrientation + this.orientation * 986557265, (byte) -74);
	}

	public static void translateChecked(Vector3 vector, int dx, int dy, int dz, int deltaOrientation, int guard) {
		if (vector == null) {
			vector.translateFull(dx, dx, dx, dx, dx);
		}

		try {
			vector.posX += dx * 378650739;
			vector.posZ += -1331922393 * dy;
			vector.posY += dz * 1151233431;
			setOrientationChecked(vector, deltaOrientation + 986557265 * vector.orientation, (byte) -103);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ku.ax(" + ')');
		}
	}

	public static void translateCheckedAlt(Vector3 vector, int dx, int dy, int dz, int deltaOrientation) {
		if (vector == null) {
			vector.getRawYCopy();
		}

		vector.posX += dx * 378650739;
		vector.posZ += -1331922393 * dy;
		vector.posY += dz * 1151233431;
		setOrientationChecked(vector, deltaOrientation + 986557265 * vector.orientation, (byte) -57);
	}

	public static int getRawYChecked(Vector3 vector, int sentinel) {
		if (vector == null) {
			return vector.getRawYScaled(sentinel);
		} else {
			try {
				return vector.posY * 697492007;
			} catch (RuntimeException e) {
				throw ClientScript.wrapException(e, "ku.au(" + ')');
			}
		}
	}

	public static int getPosXChecked(Vector3 vector, byte dummy) {
		if (vector == null) {
			vector.getPosX(dummy);
		}

		try {
			return vector.posX * -589896517;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ku.ab(" + ')');
		}
	}

	/**
	 * Same as translateBy, but failures are wrapped with a location tag before being rethrown.
	 */
	public void translateFull(int dx, int dy, int dz, int deltaOrientation, int guard) {
		try {
			this.posX += dx * 378650739;
			this.posZ += -1331922393 * dy;
			this.posY += dz * 1151233431;
			setOrientationChecked(this, deltaOrientation + this.orientation * 986557265, (byte) -103);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ku.ax(" + ')');
		}
	}

	public static void setOrientationChecked(Vector3 vector, int orientationValue, byte dummy) {
		if (vector == null) {
			vector.setOrientation(orientationValue, dummy);
			return;
		}

		try {
			vector.orientation = (orientationValue & 2047) * 591822257;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ku.aa(" + ')');
		}
	}

	public void setOrientation(int orientationValue, byte dummy) {
		try {
			this.orientation = (orientationValue & 2047) * 591822257;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ku.aa(" + ')');
		}
	}

	/**
	 * Sets only X and Y; Z and orientation keep their values.
	 */
	public void setPositionXY(int x, int y) {
		this.posX = x * 378650739;
		this.posY = y * 1151233431;
	}

	public void setPositionXYAlt(int x, int y) {
		this.posX = x * 378650739;
		this.posY = y * 1151233431;
	}

	public void setPosition(int x, int y, int dummy) {
		try {
			this.posX = x * 378650739;
			this.posY = y * 1151233431;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ku.af(" + ')');
		}
	}

	public static void setPositionChecked(Vector3 vector, int x, int y) {
		if (vector == null) {
			vector.setOrientationFromMask(x);
			return;
		}

		vector.posX = x * 378650739;
		vector.posY = y * 1151233431;
	}

	public void setZAt(int z, int dummy) {
		try {
			this.posZ = z * -1331922393;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ku.as(" + ')');
		}
	}

	public void setZFromValue(int z) {
		this.posZ = z * -1331922393;
	}

	public void setZ(int z) {
		this.posZ = z * -1331922393;
	}

	public void resetZ(int z) {
		this.posZ = z * -1331922393;
	}

	/**
	 * A relative move in X and Y only; Z is left unchanged.
	 */
	public void shiftPosition(int dx, int dy, int dummy) {
		try {
			this.posX += dx * 378650739;
			this.posY += dy * 1151233431;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ku.ae(" + ')');
		}
	}

	public void shiftXYAlt(int dx, int dy) {
		this.posX += dx * 378650739;
		this.posY += dy * 1151233431;
	}

	public void shiftXYCopy(int dx, int dy) {
		this.posX += dx * 378650739;
		this.posY += dy * 1151233431;
	}

	public void shiftXY(int dx, int dy) {
		this.posX += dx * 378650739;
		this.posY += dy * 1151233431;
	}

	public static void shiftChecked(Vector3 vector, int dx, int dy) {
		if (vector == null) {
			vector.resetZ(dx);
		}

		vector.posX += dx * 378650739;
		vector.posY += dy * 1151233431;
	}

	/**
	 * Zero is zero under any factor, so the origin needs no scaling; orientation starts at 0 from
	 * its initializer.
	 */
	public Vector3() {
		this.posX = 0;
		this.posY = 0;
		this.posZ = 0;
	}

	public void copyFromDefault(Vector3 other) {
		this.copyFrom(other, -1693557961);
	}

	/**
	 * Copies the stored values unchanged, which works because both vectors use the same scaling.
	 */
	public void copyFrom(Vector3 other, int dummy) {
		try {
			this.orientation = 1 * other.orientation;
			this.posX = 1 * other.posX;
			this.posZ = 1 * other.posZ;
			this.posY = 1 * other.posY;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ku.ao(" + ')');
		}
	}

	public void copyFields(Vector3 other) {
		this.orientation = 1 * other.orientation;
		this.posX = 1 * other.posX;
		this.posZ = 1 * other.posZ;
		this.posY = 1 * other.posY;
	}
}
