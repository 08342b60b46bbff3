/*
 * Runs in two steps: every entry of NodeRegistry.cache is cast to ChatMessage2 and reset, then
 * BackgroundLoader.sharedState refreshes its entries.
 */
package unnamed;

import java.util.Iterator;

/**
 * After an ignore-list change, drops the ignore state that chat lines and friends-chat members
 * have cached, so each is looked up again.
 */
final class IgnoreWidgets {

	static void refresh(int guard) {
		for (Iterator iterator = NodeRegistry.cache.iterator(); iterator.hasNext();) {
			((ChatMessage2) iterator.next()).resetIgnoreState((byte) 0);
		}
		// No friends-chat state may exist yet, so this test skips the second step instead of
		// failing.
		if (BackgroundLoader.sharedState != null) {
			BackgroundLoader.sharedState.refreshEntries(0);
		}
	}

	/** Holds statics only; never made. */
	private IgnoreWidgets() {
	}
}
