/*
 * Walks a NodeList's ring from the node after its sentinel along next2 links, returning null on
 * reaching the sentinel. It can unlink the last node handed out through LinkedNode.unlinkNode. The
 * step and remove methods repeat one logic under several names. Static helpers for a Mat4, a
 * WorldMapRegionRenderer and a hash share the class but not its state.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;

public class NodeIterator implements Iterator {

	LinkedNode cursor;
	NodeList sentinelList;
	LinkedNode lastReturnedNode = null;

	public boolean hasNodeAhead() {
		return this.cursor != this.sentinelList.sentinel;
	}

	@Override
	public Object next() {
		LinkedNode result = this.cursor;
		// Reaching the sentinel yields null and sets cursor to null.
		if (result == this.sentinelList.sentinel) {
			result = null;
			this.cursor = null;
		} else {
			this.cursor = result.next2;
		}
		this.lastReturnedNode = result;
		return result;
	}

	public void removeLastNode() {
		if (this.lastReturnedNode == null) {
			throw new IllegalStateException();
		}
		// cursor already points past this node; clearing lastReturnedNode makes a repeated remove
		// throw.
		LinkedNode.unlinkNode(this.lastReturnedNode);
		this.lastReturnedNode = null;
	}

	public static void setOffset(Mat4 matrix, float x, float y, float z) {
		if (matrix == null) {
			matrix.resetToIdentity();
		} else {
			Mat4.setIdentityStatic(matrix, 1207398579);
			matrix.m0 = x;
			matrix.m5 = y;
			matrix.m10 = z;
		}
	}

	public void unlinkLast() {
		if (this.lastReturnedNode == null) {
			throw new IllegalStateException();
		}
		LinkedNode.unlinkNode(this.lastReturnedNode);
		this.lastReturnedNode = null;
	}

	public Object advanceCursor() {
		LinkedNode result = this.cursor;
		if (result == this.sentinelList.sentinel) {
			result = null;
			this.cursor = null;
		} else {
			this.cursor = result.next2;
		}
		this.lastReturnedNode = result;
		return result;
	}

	@Override
	public void remove() {
		if (this.lastReturnedNode == null) {
			throw new IllegalStateException();
		}
		LinkedNode.unlinkNode(this.lastReturnedNode);
		this.lastReturnedNode = null;
	}

	public Object advanceCursorAlt() {
		LinkedNode result = this.cursor;
		if (result == this.sentinelList.sentinel) {
			result = null;
			this.cursor = null;
		} else {
			this.cursor = result.next2;
		}
		this.lastReturnedNode = result;
		return result;
	}

	public Object advanceCursorTwice() {
		LinkedNode result = this.cursor;
		if (result == this.sentinelList.sentinel) {
			result = null;
			this.cursor = null;
		} else {
			this.cursor = result.next2;
		}
		this.lastReturnedNode = result;
		return result;
	}

	public boolean hasNodes() {
		return this.cursor != this.sentinelList.sentinel;
	}

	public Object advanceCursorThrice() {
		LinkedNode result = this.cursor;
		if (result == this.sentinelList.sentinel) {
			result = null;
			this.cursor = null;
		} else {
			this.cursor = result.next2;
		}
		this.lastReturnedNode = result;
		return result;
	}

	NodeIterator(NodeList list) {
		this.sentinelList = list;
		// For an empty list this is the sentinel itself, so the first next returns null.
		this.cursor = this.sentinelList.sentinel.next2;
		this.lastReturnedNode = null;
	}

	public static void removeCurrent(NodeIterator i) {
		if (i.lastReturnedNode == null) {
			throw new IllegalStateException();
		}
		LinkedNode.unlinkNode(i.lastReturnedNode);
		i.lastReturnedNode = null;
	}

	public static boolean renderTiles(WorldMapRegionRenderer renderer, Archive archive) {
		// mapIcons is cleared on every path, whatever is returned.
		renderer.mapIcons.clear();
		if (renderer.region != null) {
			renderer.region.loadFromArchive(archive, 1608907740);
			// A single region is placed as one 64-by-64 block at 0, 0 once MapLoader.hasData
			// reports it ready.
			if (MapLoader.hasData(renderer.region, 1756556106)) {
				renderer.placeTileIcons(0, 0, 64, 64, renderer.region, -1418940606);
				return true;
			}
			return false;
		}
		boolean allLoaded = true;
		Iterator regionIterator = renderer.regions.iterator();
		while (regionIterator.hasNext()) {
			MapRegion region = (MapRegion) regionIterator.next();
			region.loadFromArchive(archive, 1608907740);
			// &= does not short-circuit, and loading comes first anyway, so every region is loaded
			// even after one lacks data.
			allLoaded &= MapLoader.hasData(region, 1756556106);
		}
		// Placement happens only when all regions have data, each as an 8-by-8 block at getLocalX
		// and getPlane2 times 8; for example, 3 and 5 give 24, 40. An empty set returns true and
		// places nothing.
		if (allLoaded) {
			regionIterator = renderer.regions.iterator();
			while (regionIterator.hasNext()) {
				MapRegion region = (MapRegion) regionIterator.next();
				renderer.placeTileIcons(region.getLocalX(675856584) * 8, region.getPlane2(2066414668) * 8, 8, 8,
						region, -597619200);
			}
		}
		return allLoaded;
	}

	public static void unlinkCursorNode(NodeIterator i) {
		if (i.lastReturnedNode == null) {
			throw new IllegalStateException();
		}
		LinkedNode.unlinkNode(i.lastReturnedNode);
		i.lastReturnedNode = null;
	}

	public static int computeArrayHash(Mat4 matrix) {
		if (matrix == null) {
			matrix.setIdentity();
		}
		int hashCode = 31;
		// Adds the constant to Arrays.hashCode of matrix.elements; a null elements array hashes to
		// 0, leaving the constant.
		return -87025451 * 1 + Arrays.hashCode(matrix.elements);
	}

	@Override
	public boolean hasNext() {
		return this.cursor != this.sentinelList.sentinel;
	}
}
