/*
 * Holds the clan settings the 3800s script ops read from.
 */
package unnamed;

/**
 * The clan settings that script ops 3802 to 3822 read, chosen by ops 3800 and 3801.
 */
final class SelectedSettings {

	static BufferWriter current;

	/** Holds statics only; never made. */
	private SelectedSettings() {
	}
}
