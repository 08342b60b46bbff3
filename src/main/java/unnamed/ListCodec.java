/*
 * Passes type, name, text and sender straight on to ChatControl and keeps nothing itself.
 */
package unnamed;

/**
 * Adds a chat line that a script queued while it ran. The chat history keeps no field for the
 * extra text, so it is dropped.
 */
final class ListCodec {

	static void addMessage(int type, String name, String text, String sender, String extra, byte guard) {
		// extra is not passed on, as the class comment explains.
		ChatControl.sendChatMessage(type, name, text, sender, 0);
	}

	/** Holds statics only; never made. */
	private ListCodec() {
	}
}
