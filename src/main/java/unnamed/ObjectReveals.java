/*
 * One static method changes a ground item's value and then redraws its tile.
 */
package unnamed;

/**
 * The zone packet that changes who may see an item already on a tile.
 */
public class ObjectReveals {

	/**
	 * Gives the last item on the tile whose id matches the low 15 bits of id the new visibility
	 * value, then redraws the tile's pile. A tile with no items is left alone.
	 */
	static void revealObject(int plane, int x, int y, int id, int visibility, int guard) {
		NodeDeque deque = CharUtil.topLevelScene.groundItems[plane][x][y];
		if (deque != null) {
			// The walk goes from the last item backwards and stops at the first match, so only the
			// matching item nearest the end changes.
			for (GroundItem item = (GroundItem) NodeDeque.takeLast(deque); item != null; item = (GroundItem) deque.previousNode()) {
				if (item.id * 615821129 == (id & 32767)) {
					item.weight = visibility * 1505405157;
					break;
				}
			}

			// The pile is redrawn even when no item matched.
			Language.drawFrame(plane, x, y, guard);
		}
	}
}
