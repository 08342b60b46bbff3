/*
 * Keeps the wrapped throwable both as the standard cause and in its own field; context starts
 * empty, so tags can be appended without null checks.
 */
package unnamed;

/**
 * A RuntimeException rethrown with the tags of the methods it passed through
 * (ClientScript.wrapException). The message stays as given; the tags gather in context.
 */
public class WrappedException extends RuntimeException {

	/** The tags, joined by single spaces. */
	String context;

	/** The exception that was wrapped. */
	final Throwable cause;

	WrappedException(Throwable cause, String message) {
		super(message, cause);
		this.cause = cause;
		this.context = "";
	}
}
