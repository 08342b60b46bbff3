/*
 * Pairs a health bar definition with a list of timed updates. lookupEntry prunes that list by
 * cycle and returns the update to draw, or unlinks it once it is spent. Static helpers for
 * interpolation, model reset and a picking coordinate sit alongside.
 */
package unnamed;

/**
 * A health bar over an actor: its definition and the updates queued for it, oldest first. It
 * also holds a few static helpers of the model and map code.
 */
public class EntryCache extends LinkNode2 {

	/** The bar's definition. */
	HealthBarDefinition host;
	/** The bar's updates, each a DirectionalLink. */
	LinkedNodeList updates = new LinkedNodeList();

	EntryCache(HealthBarDefinition host) {
		this.host = host;
	}

	/**
	 * Returns the latest update that has started by cycle, and drops the older ones; null when
	 * none has started.
	 */
	static DirectionalLink lookupEntry(EntryCache bar, int cycle, int guard) {
		// Opcode.poll gives the first, oldest update; if even that one has not started, nothing is
		// shown and nothing is dropped.
		DirectionalLink latest = (DirectionalLink) Opcode.poll(bar.updates);
		if (latest == null || latest.start * -1588378783 > cycle) {
			return null;
		}

		// While the following update has also started, the current one is unlinked. For example,
		// starts of 10, 20 and 40 at cycle 30 drop the one from 10 and return the one from 20.
		for (LinkNode2 next = latest.next; next != bar.updates.head && ((DirectionalLink) next).start * -1588378783 <= cycle; next = latest.next) {
			latest.unlink();
			latest = (DirectionalLink) next;
		}

		// An update that has run its length and leaves the bar empty is spent.
		if (latest.length * 671594577 + latest.start * -1588378783 + bar.host.trackLength * -1639116147 > cycle) {
			// Example with read values: start 100, length 30 and track length 20 keep the update
			// shown through cycle 149, and cycle 150 drops it.
			return latest;
		}

		// Unlinked here, so the next call no longer sees it.
		latest.unlink();
		return null;
	}

	/** True when the bar has no updates left to show. */
	boolean checkEntries(byte guard) {
		return this.updates.isEmpty();
	}

	/** Removes the bar from its actor. */
	void clearEntry() {
		this.unlink();
	}

	/** Makes the model prepare itself and rebuild its bounds on its next use. */
	static void resetState(ModelData model) {
		model.resetState();
	}

	/** Linear interpolation from a to b by fraction / scale. */
	static int interpolate(int a, int b, int fraction, int scale, int guard) {
		// Multiplies before dividing so small fractions keep their precision; a 10, b 30, fraction
		// 1 and scale 4 give 15. A scale of 0 throws ArithmeticException.
		return a + (b - a) * fraction / scale;
	}

	/** The y of the point the scene picks models under. */
	static int currentVersion(int guard) {
		return ViewCuller.anchorY * 227960897;
	}
}
