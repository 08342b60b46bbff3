/*
 * Orders SlotEntry objects by their scaled hash: compare, compareObjects, compareNodes and the
 * static compareWithComparator all route to compareKeys, which returns the first hash minus the
 * second. It also marks bits in a CollisionMap cell after shifting tile coordinates by the map's
 * origin.
 */
package unnamed;

import java.util.Comparator;

public class NodeComparator implements Comparator {
	
	static int cameraTargetYaw;
	public static int direction;

	NodeComparator() {
	}

	public static int compareWithComparator(NodeComparator comparator, Object a, Object b) {
		if (comparator == null) {
			return comparator.compare(a, a);
		}
		return comparator.compareKeys((SlotEntry) a, (SlotEntry) b,
				(byte) -83);
	}

	int compareKeys(SlotEntry first, SlotEntry second, byte flag) {
		try {
			// A negative result puts first before second, and equal hashes give 0.
			return -172465173 * first.hash - second.hash * -172465173;
		} catch (RuntimeException cause) {
			throw ClientScript.wrapException(cause, "nd.ab(" + ')');
		}
	}

	@Override
	public int compare(Object a, Object b) {
		try {
			return compareKeys((SlotEntry) a, (SlotEntry) b, (byte) 59);
		} catch (RuntimeException cause) {
			throw ClientScript.wrapException(cause, "nd.compare(" + ')');
		}
	}

	@Override
	public boolean equals(Object obj) {
		try {
			// Equality stays Object identity; the wrapper only tags any runtime exception with a
			// context string.
			return super.equals(obj);
		} catch (RuntimeException cause) {
			throw ClientScript.wrapException(cause, "nd.equals(" + ')');
		}
	}

	public boolean isSameAs(Object obj) {
		return super.equals(obj);
	}

	public static void markCellBit(CollisionMap map, int tileX, int tileY) {
		// Coordinates become map-local by removing the scaled origin; a tile outside the map
		// throws ArrayIndexOutOfBoundsException.
		int localX = tileX - -128723864 * map.originX;
		int localY = tileY - -751020528 * map.originY;
		map.flags[localX][localY] |= 0xda87f90a;
	}

	public int compareObjects(Object obj1, Object obj2) {
		return compareKeys((SlotEntry) obj1, (SlotEntry) obj2, (byte) 90);
	}

	public int compareNodes(Object obj1, Object obj2) {
		return compareKeys((SlotEntry) obj1, (SlotEntry) obj2, (byte) -58);
	}

	int compareDistance(SlotEntry a, SlotEntry b) {
		return -172465173 * a.hash - b.hash * -172465173;
	}

	int compareWeight(SlotEntry a, SlotEntry b) {
		return -172465173 * a.hash - b.hash * -172465173;
	}
}
