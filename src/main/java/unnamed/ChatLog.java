/*
 * A single static pass-through: the three message values reach NodeRegistry untouched.
 */
package unnamed;

/**
 * Adds a line of the given chat type to the chat history, as NodeRegistry.addMessage does; the
 * byte argument is a guard.
 */
final class ChatLog {

	static void addMessage(int type, String name, String text, byte guard) {
		NodeRegistry.addMessage(type, name, text);
	}

	/** Holds statics only; never made. */
	private ChatLog() {
	}
}
