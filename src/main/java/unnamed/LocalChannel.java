/*
 * One static holder for the guest clan channel, null until assigned.
 */
package unnamed;

/**
 * The channel of the clan the player is a guest in, which script op 3850 selects.
 */
final class LocalChannel {

	static ClanChannelImpl current;

	/** Holds statics only; never made. */
	private LocalChannel() {
	}
}
