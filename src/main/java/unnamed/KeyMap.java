package unnamed;

import java.util.HashMap;

/**
 * The key setup of a text field: which key codes it handles and which it lets through, which
 * characters it accepts, and the values scripts look up by key code or character. It also holds
 * the component under the mouse and one of the loaded sprite sets.
 */
public class KeyMap {

	/** The component the mouse is over. */
	static ScriptObject mouseOverWidget;
	/** Sprites loaded with the title screen's sprite sets. */
	static Bitmap[] keyMap;

	/** Values scripts look up by character; a character is mapped when its flag is set. */
	int[] values = new int[128];
	boolean[] mapped = new boolean[128];
	/** Values scripts look up by key code. */
	HashMap keyValues = new HashMap();
	/** Key codes the field leaves to other handlers. */
	HashMap passedKeys = new HashMap();
	/** Characters the field refuses; null accepts every character. */
	String refused;

	KeyMap() {
	}

	/** True when the field handles the key itself. */
	boolean isBound(int keyCode, int guard) {
		return !this.passedKeys.containsKey(keyCode);
	}

	/** True when the key is used up by the field, false when it goes on to other handlers. */
	boolean handleKey(int keyCode, byte guard) {
		return this.isBound(keyCode, 0);
	}

	/** True when the character is used up by the field. */
	boolean handleChar(char c, int guard) {
		return acceptsChar(this, c, (byte) 0);
	}

	/** True when the field takes the character as text. */
	static boolean acceptsChar(KeyMap map, char c, byte guard) {
		return map.refused == null || map.refused.indexOf(c) < 0;
	}

	/** The value mapped to the key code, or 0. */
	int lookupKey(int keyCode, int guard) {
		Integer value = (Integer) this.keyValues.get(keyCode);
		return value == null ? 0 : value;
	}

	/** The value mapped to the character, or 0. */
	int lookupCharKey(char c, byte guard) {
		return this.hasChar(c, (byte) 0) ? this.values[c] : 0;
	}

	int lookup(char c) {
		return this.lookupCharKey(c, (byte) 0);
	}

	boolean hasChar(char c, byte guard) {
		return containsIndex(this, c, (byte) 0);
	}

	static boolean containsIndex(KeyMap map, int index, byte guard) {
		return index >= 0 && index < map.mapped.length && map.mapped[index];
	}

	/** Throws when index is not a character the map can hold. */
	void validateIndex(int index, int guard) {
		if (index < 0 || index >= this.values.length) {
			throw new IndexOutOfBoundsException(String.valueOf(index));
		}
	}

	/**
	 * Ops 7200 to 7499. No op of this range is known to this client, so each fails the script as
	 * an unknown op does.
	 */
	static int runScriptOp(int opcode, ClientScript script, boolean primary, int guard) {
		return 2;
	}
}
