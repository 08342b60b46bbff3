/*
 * Has one static entry point and keeps no state of its own; it returns without doing anything
 * while the group is still loading.
 */
package unnamed;

/**
 * Runs the input handling of an open sub-interface.
 */
public class InterfaceProcessor {

	InterfaceProcessor() {
	}

	/**
	 * Handles the mouse and keys for the root components of the group, once it is loaded, inside
	 * the given clip and at the given origin.
	 */
	static void processInterface(int groupId, int clipLeft, int clipTop, int clipRight, int clipBottom, int x, int y, byte guard) {
		// The group's components are only handled once loadGroupStatic reports them loaded; before
		// that the call is skipped and retried on a later call.
		if (GroupCache.loadGroupStatic(CharUtil.pool, groupId, (byte) -82)) {
			EntityCache.processEntities(CharUtil.pool.entries[groupId], -1, clipLeft, clipTop, clipRight, clipBottom, x, y, (byte) -29);
		}
	}
}
