/*
 * Only a static string slot; nothing here sets or clears it.
 */
package unnamed;

/**
 * The name of the clan channel the player asked to join while the server has not answered yet;
 * null when no request is pending.
 */
final class PendingJoin {

	static String request;

	/** Holds statics only; never made. */
	private PendingJoin() {
	}
}
