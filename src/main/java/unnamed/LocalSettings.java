/*
 * One static holder for the guest clan settings, null until assigned.
 */
package unnamed;

/**
 * The settings of the clan the player is a guest in, which script op 3800 selects.
 */
final class LocalSettings {

	static BufferWriter current;

	/** Holds statics only; never made. */
	private LocalSettings() {
	}
}
