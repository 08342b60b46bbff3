/*
 * The shell calls onKeyDown, onKeyUp, onCharTyped and onWindowChanged with translated codes;
 * implementers must provide those four. The default methods all report the event as not handled,
 * so an implementer only overrides the forms it uses.
 */
package unnamed;

/**
 * Receives the keyboard events that GameShell translates from AWT: key codes are the client's own
 * codes (KeyCodes.keyCodeMap), not AWT virtual keys. Each method returns whether it handled the
 * event. The four abstract methods are the ones the shell calls; the others are further forms
 * that implementers override and the shell does not call.
 */
public interface KeyListener {

	/**
	 * Gets a code from KeyCodes.keyCodeMap; return true to mark the key as handled.
	 */
	boolean onKeyDown(int code, int guard);

	boolean onKeyUp(int code, int guard);

	/**
	 * Gets the typed character itself, not a key code.
	 */
	boolean onCharTyped(char c, int guard);

	/**
	 * Called when the canvas gains (true) or loses (false) the keyboard focus.
	 */
	boolean onWindowChanged(boolean focused, int guard);

	/**
	 * The defaults below all return false, so an implementer that does not override one leaves
	 * that event to other handlers.
	 */
	default boolean onKeyPressed(int code) {
		return false;
	}

	default boolean onKeyHeld(int code) {
		return false;
	}

	default boolean onKeyReleased(int code) {
		return false;
	}

	default boolean onKeyClear(int code) {
		return false;
	}

	default boolean onKeyPress(int code) {
		return false;
	}

	default boolean onCharInput(char c) {
		return false;
	}

	default boolean onCharRelease(char c) {
		return false;
	}

	default boolean onCharCommit(char c) {
		return false;
	}

	default boolean onFocusChanged(boolean focused) {
		return false;
	}

	default boolean onFocusGained(boolean focused) {
		return false;
	}

	default boolean onFocusCleared(boolean focused) {
		return false;
	}

	default boolean markKeyUp(int code) {
		return false;
	}

	default boolean markKeyDownRaw(int code) {
		return false;
	}

	default boolean markKeyDown(int code) {
		return false;
	}

	default boolean queueKeyDown(int code) {
		return false;
	}

	default boolean queueRelease(int code) {
		return false;
	}

	default boolean pushCharEvent(char c) {
		return false;
	}

	default boolean queueChar(char c) {
		return false;
	}

	default boolean pushTypedChar(char c) {
		return false;
	}

	default boolean onLeave(boolean focused) {
		return false;
	}

	default boolean onBlur(boolean focused) {
		return false;
	}

	default boolean onEnter(boolean focused) {
		return false;
	}
}
