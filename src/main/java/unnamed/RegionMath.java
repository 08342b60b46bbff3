/*
 * Computes the axis-aligned bounding box of a rotated rectangle described by an object definition,
 * and drives loading of a cache slot. Each builder rotates the definition's offset about the given
 * point to find the rectangle's centre, turns its half extents into four corners, takes their
 * minimum and maximum, and returns a Rect taken from a shared pool when one is free. The pool and
 * its counter are shared, so both are touched only inside a lock on the pool array. updateSlot
 * hands a slot's entry on for processing once its group is loaded.
 */
package unnamed;

public class RegionMath
{
	public static Archive sharedRegionCache;
	public static final int MAX_REGION_SIZE = 5000;
	static final int SIZE_LIMIT = 27;

	/**
	 * Throwing from the only constructor stops the class from being instantiated, so it is used
	 * only through its static methods.
	 */
	RegionMath() throws Throwable {
		throw new Error();
	}

	// Bounding box of a rotated rectangle; a pooled Rect is reused when one is free.
	public static Rect buildRotatedRegion(int x, int y, int angle, ObjectDefinition4 def) {
		int offsetX = def.getHeight(-1512557706);
		int offsetY = def.getSizeY(1537448533);
		int halfWidth = def.getMapIconValue(260235251) / 2;
		int halfHeight = def.getCategory((short) 20871) / 2;
		// Dividing by 65536 turns the fixed-point table entries into doubles; the sine index is
		// masked to 0..2047, so angles wrap every 2048 steps.
		double cos = (double) ColorUtil.getTableEntry(angle, -1969886946) / 65536.0D;
		double sin = (double) TrigTable2.SIN_TABLE[angle & 2047] / 65536.0D;
		// A 2D rotation of the definition's offset by the angle; the int casts truncate toward
		// zero.
		int rotatedX = (int) ((double) offsetX * cos - sin * (double) offsetY);
		int rotatedY = (int) ((double) offsetX * sin + cos * (double) offsetY);
		int centerX = x + rotatedX;
		int centerY = y + rotatedY;
		// These are the corner offsets from the centre; each pair is added and subtracted below to
		// give the four corners.
		int cornerDx = (int) (cos * (double) halfWidth - (double) halfHeight * sin);
		int cornerDy = (int) (cos * (double) halfHeight + sin * (double) halfWidth);
		int crossDx = (int) (sin * (double) halfHeight + cos * (double) halfWidth);
		int crossDy = (int) (cos * (double) halfHeight - sin * (double) halfWidth);
		int x1 = centerX - cornerDx;
		int y1 = centerY + cornerDy;
		int x2 = centerX + crossDx;
		int y2 = centerY + crossDy;
		int x3 = cornerDx + centerX;
		int y3 = centerY - cornerDy;
		int x4 = centerX - crossDx;
		int y4 = centerY - crossDy;
		// Worked example with cos 1 and sin 0, centre (10,20) and half sizes 4 and 2: corners
		// (6,22), (14,22), (14,18), (6,18), so min (6,18) and max (14,22).
		int minX = Math.min(x1, Math.min(x2, Math.min(x3, x4)));
		int maxX = Math.max(x1, Math.max(x2, Math.max(x3, x4)));
		int minY = Math.min(y1, Math.min(y2, Math.min(y3, y4)));
		int maxY = Math.max(y1, Math.max(y2, Math.max(y3, y4)));
		// The +1 counts both edges: 14 - 6 + 1 gives width 9 and 22 - 18 + 1 gives depth 5. Odd
		// sizes lose one in the halving above, so a size of 9 gives a half of 4.
		int width = 1 + maxX-minX;
		int depth =1 + maxY-minY;
		Rect region;
		// With the counter at zero a new Rect is allocated; otherwise the counter is lowered first
		// and its new value picks the pool slot that is reset and returned. A caller may therefore
		// receive a shared pooled object rather than a fresh one.
		synchronized(Rect.pool){
			if(0 == NodeComparator.direction * 1975425553){
				region = new Rect(minX, minY, width, depth);
			} else {
				NodeComparator.direction -= 563844849;
				Rect.pool[NodeComparator.direction * 1975425553].setLocation(minX, minY, (byte) -88);
				Rect.pool[NodeComparator.direction * 1975425553].setBounds(width, depth, 358140010);
				region = Rect.pool[NodeComparator.direction * 1975425553];
			}
		}
		return region;
	}

	/**
	 * Performs the same calculation and pool use as buildRotatedRegion; only the extra arguments
	 * passed to the helper calls differ.
	 */
	public static Rect buildRotatedRegionAlt(int x, int y, int angle, ObjectDefinition4 def) {
		int offsetX = def.getHeight(1290268471);
		int offsetY = def.getSizeY(1614859920);
		int halfWidth = def.getMapIconValue(260235251) / 2;
		int halfHeight = def.getCategory((short) 9451) / 2;
		double cos = (double) ColorUtil.getTableEntry(angle, -2049495872) / 65536.0D;
		double sin = (double) TrigTable2.SIN_TABLE[angle & 2047] / 65536.0D;
		int rotatedX = (int) ((double) offsetX * cos - sin * (double) offsetY);
		int rotatedY = (int) ((double) offsetX * sin + cos * (double) offsetY);
		int centerX = x + rotatedX;
		int centerY = y + rotatedY;
		int cornerDx = (int) (cos * (double) halfWidth - (double) halfHeight * sin);
		int cornerDy = (int) (cos * (double) halfHeight + sin * (double) halfWidth);
		int crossDx = (int) (sin * (double) halfHeight + cos * (double) halfWidth);
		int crossDy = (int) (cos * (double) halfHeight - sin * (double) halfWidth);
		int x1 = centerX - cornerDx;
		int y1 = centerY + cornerDy;
		int x2 = centerX + crossDx;
		int y2 = centerY + crossDy;
		int x3 = cornerDx + centerX;
		int y3 = centerY - cornerDy;
		int x4 = centerX - crossDx;
		int y4 = centerY - crossDy;
		int minX = Math.min(x1, Math.min(x2, Math.min(x3, x4)));
		int maxX = Math.max(x1, Math.max(x2, Math.max(x3, x4)));
		int minY = Math.min(y1, Math.min(y2, Math.min(y3, y4)));
		int maxY = Math.max(y1, Math.max(y2, Math.max(y3, y4)));
		int width = 1 + maxX-minX;
		int depth =1 + maxY-minY;
		Rect region;
		synchronized(Rect.pool){
			if(0 == NodeComparator.direction * 1975425553){
				region = new Rect(minX, minY, width, depth);
			} else {
				NodeComparator.direction -= 563844849;
				Rect.pool[NodeComparator.direction * 1975425553].setLocation(minX, minY, (byte) -94);
				Rect.pool[NodeComparator.direction * 1975425553].setBounds(width, depth, 938985860);
				region = Rect.pool[NodeComparator.direction * 1975425553];
			}
		}
		return region;
	}

	public static Rect buildRotatedRegionSwap(int x, int y, int angle, ObjectDefinition4 def) {
		// An uncalled copy: its factors are scrambled and nothing calls it.
		int offsetX = def.getHeight(342760062);
		int offsetY = def.getSizeY(-301789718);
		int halfWidth = def.getMapIconValue(260235251) / 2;
		int halfHeight = def.getCategory((short) 18107) / 2;
		double cos = (double) ColorUtil.getTableEntry(angle, -2089032387) / 65536.0D;
		double sin = (double) TrigTable2.SIN_TABLE[angle & 0xf5354a27] / 65536.0D;
		int rotatedX = (int) ((double) offsetX * cos - sin * (double) offsetY);
		int rotatedY = (int) ((double) offsetX * sin + cos * (double) offsetY);
		int centerX = x + rotatedX;
		int centerY = y + rotatedY;
		int cornerDx = (int) (cos * (double) halfWidth - (double) halfHeight * sin);
		int cornerDy = (int) (cos * (double) halfHeight + sin * (double) halfWidth);
		int crossDx = (int) (sin * (double) halfHeight + cos * (double) halfWidth);
		int crossDy = (int) (cos * (double) halfHeight - sin * (double) halfWidth);
		int x1 = centerX - cornerDx;
		int y1 = centerY + cornerDy;
		int x2 = centerX + crossDx;
		int y2 = centerY + crossDy;
		int x3 = cornerDx + centerX;
		int y3 = centerY - cornerDy;
		int x4 = centerX - crossDx;
		int y4 = centerY - crossDy;
		int minX = Math.min(x1, Math.min(x2, Math.min(x3, x4)));
		int maxX = Math.max(x1, Math.max(x2, Math.max(x3, x4)));
		int minY = Math.min(y1, Math.min(y2, Math.min(y3, y4)));
		int maxY = Math.max(y1, Math.max(y2, Math.max(y3, y4)));
		int width = 1 + maxX-minX;
		int depth =1 + maxY-minY;
		Rect region;
		synchronized(Rect.pool){
			if(0 == NodeComparator.direction * -980710425){
				region = new Rect(minX, minY, width, depth);
			} else {
				NodeComparator.direction -= 563844849;
				Rect.pool[NodeComparator.direction * -231636409].setLocation(minX, minY, (byte) -10);
				Rect.pool[NodeComparator.direction * 1975425553].setBounds(width, depth, 795845858);
				region = Rect.pool[NodeComparator.direction * 505830069];
			}
		}
		return region;
	}

	/**
	 * Processes the entry at slot in CharUtil.pool only when GroupCache reports its group loaded;
	 * otherwise nothing happens, so the call can be repeated later. A guard of -1661715302 or less
	 * makes the not-loaded path throw instead.
	 */
	static final void updateSlot(int slot, int guard) {
		try {
			if (!GroupCache.loadGroupStatic(CharUtil.pool, slot, (byte) -82)) {
				if (guard <= -1661715302) {
					throw new IllegalStateException();
				}
			} else {
				CursorUtil.processEntry(CharUtil.pool.entries[slot], -1, (byte) 91);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "kt.no(" + ')');
		}
	}
}
