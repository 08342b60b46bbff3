/*
 * Holds the clan channel the 3850s script ops read from.
 */
package unnamed;

/**
 * The clan channel that script ops 3852 to 3861 read, chosen by ops 3850 and 3851.
 */
final class SelectedChannel {

	static ClanChannelImpl current;

	/** Holds statics only; never made. */
	private SelectedChannel() {
	}
}
