/*
 * Keeps a web message header's three strings and a map from slot index to the item count shown.
 * updateSlot always writes to DEFAULT's map. resetGroup clears both the strings and the map, while
 * updateGroup clears only the map.
 */
package unnamed;

import java.util.HashMap;

/**
 * The header of a web message: its cache key, title and label. The shared DEFAULT also keeps,
 * per slot, the item count its web component last showed.
 */
public class SlotUpdater {

	static final SlotUpdater DEFAULT = new SlotUpdater();

	String cacheKey;
	String title;
	String label;
	/** Item counts by slot index. */
	final HashMap slotCounts = new HashMap();

	SlotUpdater() {
	}

	static void update(SlotUpdater header, String cacheKey, String title, String label, int guard) {
		header.cacheKey = cacheKey;
		header.title = title;
		header.label = label;
	}

	/** Records the count a slot shows; mode 3 is the change a redrawn web component reports. */
	static void updateSlot(int index, int mode, int count, short guard) {
		// A later count for the same index replaces the earlier one, with the index and count
		// stored as boxed Integers.
		DEFAULT.slotCounts.put(index, count);
	}

	/** Forgets the header and every slot, as on logout. */
	void resetGroup(int guard) {
		this.cacheKey = null;
		this.title = null;
		this.label = null;
		this.slotCounts.clear();
	}

	/** Starts the slots afresh after a reset. */
	void updateGroup(byte guard) {
		this.slotCounts.clear();
	}
}
