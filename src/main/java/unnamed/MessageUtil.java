/*
 * Passes notice text to NodeRegistry.addMessage with 0 and an empty string before it; guard is
 * never read.
 */
package unnamed;

/**
 * Shows a notice (a list full, a name not found and the like) as a game message in the chat box.
 */
final class MessageUtil {

	static void showNotice(String text, int guard) {
		NodeRegistry.addMessage(0, "", text);
	}

	/** Holds statics only; never made. */
	private MessageUtil() {
	}
}
