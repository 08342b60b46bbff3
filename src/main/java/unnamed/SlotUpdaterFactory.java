/*
 * Makes a fresh header with null strings and an empty slot map.
 */
package unnamed;

/**
 * Makes the headers of web messages.
 */
public class SlotUpdaterFactory {

	SlotUpdaterFactory() {
	}

	static SlotUpdater create(int guard) {
		return new SlotUpdater();
	}
}
