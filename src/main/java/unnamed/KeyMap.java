/*
 * runScriptOp pops a component and works on its TextEditor and on its StringJoiner binding. The
 * binding's buffer is the KeyMap whose tables the ops fill. The lookup methods read those tables
 * back: key codes go through keyValues, and characters 0 to 127 go through values and mapped.
 */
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
	static Bitmap[] mapDots;

	/** Values scripts look up by character; a character is mapped when its flag is set. */
	int[] values = new int[128];
	/**
	 * A character counts as mapped only while its flag is true, so a value of 0 stored by op 7214
	 * still counts.
	 */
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
		// A key is bound unless it is in passedKeys; an empty map binds every key.
		return !this.passedKeys.containsKey(keyCode);
	}

	/** True when the key is used up by the field, false when it goes on to other handlers. */
	boolean handleKey(int keyCode, byte guard) {
		// Uses only isBound, so the map decides by passedKeys alone.
		return this.isBound(keyCode, 0);
	}

	/** True when the character is used up by the field. */
	boolean handleChar(char c, int guard) {
		return acceptsChar(this, c, (byte) 0);
	}

	/** True when the field takes the character as text. */
	static boolean acceptsChar(KeyMap map, char c, byte guard) {
		// A null refused string accepts everything; an empty one also accepts everything, since
		// indexOf finds nothing in it.
		return map.refused == null || map.refused.indexOf(c) < 0;
	}

	/** The value mapped to the key code, or 0. */
	int lookupKey(int keyCode, int guard) {
		Integer value = (Integer) this.keyValues.get(keyCode);
		// Unboxes the stored Integer; a key with no entry gives 0.
		return value == null ? 0 : value;
	}

	/** The value mapped to the character, or 0. */
	int lookupCharKey(char c, byte guard) {
		// Characters above 127 or not mapped give 0, because hasChar checks both the range and the
		// flag.
		return this.hasChar(c, (byte) 0) ? this.values[c] : 0;
	}

	int lookup(char c) {
		return this.lookupCharKey(c, (byte) 0);
	}

	boolean hasChar(char c, byte guard) {
		return containsIndex(this, c, (byte) 0);
	}

	static boolean containsIndex(KeyMap map, int index, byte guard) {
		// Checks the range first, so characters outside 0 to 127 return false and are never used
		// as an index.
		return index >= 0 && index < map.mapped.length && map.mapped[index];
	}

	/** Throws when index is not a character the map can hold. */
	void validateIndex(int index, int guard) {
		// Stops op 7214 before it writes out of range; for example, character 200 throws here and
		// fails the script.
		if (index < 0 || index >= this.values.length) {
			throw new IndexOutOfBoundsException(String.valueOf(index));
		}
	}

	/**
	 * Ops 7200 to 7499, the text fields (type 12): their editor (TextEditor), style (Bounds3), key
	 * setup (KeyMap) and the keyboard focus (client.textFields). Each op takes the field's packed
	 * id from the top of the int stack, below it its operands in the order they were pushed:
	 * <ul>
	 * <li>7200 text (string): replaces the text, filtered as the field filters typed text;
	 * <li>7201 placeholder (string), shown while the field is empty and has no focus;
	 * <li>7202 placeholder colour, selection colour and selection alpha;
	 * <li>7203 editable (1 or 0); a field that is not editable is not drawn and takes no keys;
	 * <li>7204 maximum length; 7205 character filter mode; 7206 mask character;
	 * <li>7207 selection: anchor and caret offsets;
	 * <li>7208 focus: the field gets the keyboard, or no field gets it when the id is -1;
	 * <li>7209 press at x, y (in the field), with the word and extend flags (1 or 0);
	 * <li>7210 drag to x, y, after a press;
	 * <li>7211 Enter mode: 0 inserts a line break, any other value submits the field (the
	 * component's Enter handler runs) and takes its focus away;
	 * <li>7212 a key code the field leaves to other handlers; 7213 key code and the value scripts
	 * read for it (op 1633); 7214 character and its value (op 1634); 7215 the characters the field
	 * refuses (string);
	 * <li>7216 pushes the id of the focused field, -1 for none (takes no id).
	 * </ul>
	 * The field's font is applied first, as its text is laid out in it. Any other op fails the
	 * script as an unknown op does.
	 */
	static int runScriptOp(int opcode, ClientScript script, boolean primary, int guard) {
		// Handled before any pop of a component, since this op takes no field id.
		if (opcode == 7216) {
			ScriptObject focused = DisplayName.getHolder(client.textFields);
			// The id is kept scaled, so it is multiplied back before it is pushed.
			ScriptStack.pushInt(focused == null ? -1 : focused.id * -1224523095);
			return 1;
		}

		// Here the popped int is the operand itself: -1 clears the focus, and any other id is
		// looked up in CharUtil.pool.
		if (opcode == 7208) {
			int id = ScriptStack.popInt();
			client.textFields.setTarget(id == -1 ? null : CharUtil.pool.lookup(id, (byte) 0));
			return 1;
		}

		// Reached only by ops outside 7200 to 7215, with nothing popped.
		if (opcode < 7200 || opcode > 7215) {
			return 2;
		}

		// The packed id on top of the stack is popped first; the operands below come off after it,
		// last pushed first.
		ScriptObject component = ScriptStack.popComponent();
		TextEditor editor = component.getEditor((byte) 0);
		// The field's font is applied before any change, so that text and offsets are laid out in
		// it.
		ScriptObject.applyFont(component, editor, CharUtil.pool);
		StringJoiner binding = component.getBinding((byte) 0);
		if (opcode == 7200) {
			editor.replaceTextIfChanged(ScriptStack.popString(), (byte) 0);
		} else if (opcode == 7201) {
			TextEditor.replaceTextStatic(editor, ScriptStack.popString(), (short) 0);
		} else if (opcode == 7202) {
			// The pops come in reverse push order: the alpha pushed last goes to width, then the
			// selection colour to depth, then the placeholder colour to height.
			binding.config.width = ScriptStack.popInt() * -69737253;
			binding.config.depth = ScriptStack.popInt() * -1992748365;
			binding.config.height = ScriptStack.popInt() * 1674030029;
		} else if (opcode == 7203) {
			editor.setEditable(ScriptStack.popInt() == 1, (byte) 1);
		} else if (opcode == 7204) {
			TextEditor.setMaxLengthStatic(editor, ScriptStack.popInt(), 0);
		} else if (opcode == 7205) {
			editor.replaceText(ScriptStack.popInt(), 1457699220);
		} else if (opcode == 7206) {
			editor.setMaskedValue(ScriptStack.popInt());
		} else if (opcode == 7207) {
			// Caret was pushed after anchor, so it pops first; setCaretStatic gets anchor, then
			// caret.
			int caret = ScriptStack.popInt();
			TextEditor.setCaretStatic(editor, ScriptStack.popInt(), caret);
		} else if (opcode == 7209) {
			// Pushed as x, y, word, extend, so they come off as extend, word, y, x.
			boolean extend = ScriptStack.popInt() == 1;
			boolean word = ScriptStack.popInt() == 1;
			int y = ScriptStack.popInt();
			editor.handlePress(ScriptStack.popInt(), y, word, extend, (byte) 1);
		} else if (opcode == 7210) {
			int y = ScriptStack.popInt();
			editor.handleClick(ScriptStack.popInt(), y, 0);
		} else if (opcode == 7211) {
			editor.setScrollOffset(ScriptStack.popInt());
		} else if (opcode == 7212) {
			// Only the key's presence counts; isBound tests the key set, not the value.
			binding.buffer.passedKeys.put(ScriptStack.popInt(), Boolean.TRUE);
		} else if (opcode == 7213) {
			int value = ScriptStack.popInt();
			binding.buffer.keyValues.put(ScriptStack.popInt(), value);
		} else if (opcode == 7214) {
			int value = ScriptStack.popInt();
			int c = ScriptStack.popInt();
			// Throws before either write, so a bad character leaves values and mapped unchanged.
			binding.buffer.validateIndex(c, 0);
			binding.buffer.values[c] = value;
			binding.buffer.mapped[c] = true;
		} else {
			// The range check above leaves 7215 as the only op that reaches this branch.
			binding.buffer.refused = ScriptStack.popString();
		}

		// Every handled field op marks the component for redraw.
		SpeedSmoother.clearRenderFlag(component, 0);
		return 1;
	}
}
