/*
 * Holds a message array together with a state and a count; getMenuHeight reports the array's
 * capacity.
 */
package unnamed;

/**
 * A set of web messages with a state; resetting it empties every message in it.
 */
public class MenuHolder {

	int state;
	int entryCount;
	AdMessage[] entries;

	MenuHolder() {
	}

	/** The number of message slots. */
	int getMenuHeight() {
		// A null array counts as zero slots. The array length is returned, not entryCount.
		return this.entries == null ? 0 : this.entries.length;
	}
}
