package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The script op ranges that act on components (1000s, 1100s, 1500s and their 2000s forms) and on
 * text fields (7200s), run by the interpreter on the components of group 1.
 */
class ScriptRangesTest {

	/** Group 1: a rectangle (65536), a text (65537) and a text field (65538). */
	ScriptObject[] group = new ScriptObject[3];

	static final int RECTANGLE = 65536, TEXT = 65537, FIELD = 65538;

	@BeforeEach
	void setUp() {
		Harness.client();
		CharUtil.pool = new GroupCache(null, null, null, null, null);
		CharUtil.pool.entries = new ScriptObject[][] {null, group};
		LoadState.groupLoaded = new boolean[] {false, true};
		client.rootInterfaceId = -1 * -1029510161;
		int[] types = {3, 4, 12};
		for (int i = 0; i < group.length; i++) {
			group[i] = new ScriptObject();
			group[i].id = (1 << 16 | i) * 646349209;
			group[i].type = types[i] * -1958126781;
			group[i].newFormat = true;
		}

		// The field's font: 6 pixels a character, lines 12 high.
		byte[] metrics = new byte[257];
		java.util.Arrays.fill(metrics, (byte) 6);
		metrics[256] = 12;
		ScriptObject.fonts.put(7, new FontRenderer(metrics, new int[256], new int[256], new int[256], new int[256], new int[1], new byte[256][0]));
		group[2].fontId = 7;
		BitmapGroup.registerListeners(group[2], 0);
		// Laid out 100 by 20: the layout gives the editor its viewport.
		group[2].xValue = 100 * 1862499251;
		group[2].yValue = 20 * -659689139;
		ParallelArrays.updateComponent(group[2], 400, 300, false, 0);
		client.textFields.setTarget(null);
		client.scriptEventQueue.clear();
	}

	/** The next script id: the script cache keeps the first script stored under an id. */
	static int nextId = 9100;

	static void run(Object... ops) {
		ScriptsTest.run(nextId++, ScriptsTest.script(ops));
	}

	@Test
	void componentOpsSetWhatTheGettersAndTheLayoutRead() {
		run(0, 0x00ff00, 0, RECTANGLE, 2111, 0, 0, RECTANGLE, 2611, 0,
				3, "Hello", 0, TEXT, 2102, 0, 0, TEXT, 2602, 0,
				0, 8, 0, 10, 0, 1, 0, 2, 0, TEXT, 2000, 0,
				0, 120, 0, 8192, 0, 0, 0, 2, 0, RECTANGLE, 2001, 0,
				0, 1, 0, TEXT, 2308, 0, 0, TEXT, 2504, 0, 0, RECTANGLE, 2504, 0,
				21, 0);
		assertEquals(0x00ff00, ScriptStack.intStack[0]);
		assertEquals("Hello", ScriptStack.stringStack[0]);
		ScriptObject text = group[1];
		assertEquals(8, text.bh * 327665981);
		assertEquals(10, text.be * -1010374059);
		assertEquals(1, text.bv * 557439835);
		assertEquals(2, text.bk_2 * 1166378141);
		// A height mode of 2 is a fraction of the parent: 8192 of 16384 is half.
		ParallelArrays.updateComponent(group[0], 400, 300, false, 0);
		assertEquals(120, group[0].width * 779142065);
		assertEquals(150, group[0].height * 1836304183);
		assertEquals(1, ScriptStack.intStack[1]);
		assertEquals(0, ScriptStack.intStack[2]);
	}

	@Test
	void opsTheRangesDoNotKnowFailTheScript() {
		for (int op : new int[] {1002, 1142, 1506, 7217}) {
			Harness.errors.clear();
			run(0, RECTANGLE, op, 0, 21, 0);
			assertFalse(Harness.errors.isEmpty(), "op " + op);
		}
	}

	/** Types c into the field the way the shell hands a key to the text fields' handler. */
	static void type(String text) {
		for (char c : text.toCharArray()) {
			GameShell.deliverKey(client.textFields, GameShell.CHAR_TYPED, c);
		}
	}

	static void key(int code) {
		GameShell.deliverKey(client.textFields, GameShell.KEY_DOWN, code);
		GameShell.deliverKey(client.textFields, GameShell.KEY_UP, code);
	}

	static String fieldText(ScriptObject field) {
		return field.getEditor((byte) 0).getModel(0).toText((byte) 7);
	}

	@Test
	void aFocusedFieldTakesTypingSelectionAndEnter() {
		// Editable, Enter submits, its handler is script 9200; then the field takes the focus.
		run(0, 1, 0, FIELD, 7203, 0, 0, 1, 0, FIELD, 7211, 0, 0, 9200, 3, "", 0, FIELD, 2438, 0,
				0, FIELD, 7208, 0, 7216, 0, 21, 0);
		ScriptObject field = group[2];
		assertSame(field, DisplayName.getHolder(client.textFields));
		assertEquals(FIELD, ScriptStack.intStack[0]);
		type("hey");
		// Shift and left select the last character; typing replaces it.
		GameShell.deliverKey(client.textFields, GameShell.KEY_DOWN, 81);
		key(96);
		GameShell.deliverKey(client.textFields, GameShell.KEY_UP, 81);
		type("x");
		assertEquals("hex", fieldText(field));
		// A press at the first character's right half puts the caret after it.
		run(0, 8, 0, 5, 0, 0, 0, 0, 0, FIELD, 7209, 0, 21, 0);
		type("a");
		assertEquals("haex", fieldText(field));
		key(84);
		assertNull(DisplayName.getHolder(client.textFields));
		InputEvent enter = (InputEvent) client.scriptEventQueue.poll();
		assertEquals(9200, enter.args[0]);
	}

	@Test
	void aFieldKeepsToItsLengthAndRefusedCharactersAndTakesNoFocusWhenNotEditable() {
		run(0, 4, 0, FIELD, 7204, 0, 3, "x", 0, FIELD, 7215, 0, 3, "abcdef", 0, FIELD, 7200, 0,
				0, 10, 0, FIELD, 7204, 0, 0, FIELD, 7208, 0, 21, 0);
		ScriptObject field = group[2];
		assertEquals("abcd", fieldText(field));
		type("xy");
		assertEquals("yabcd", fieldText(field));
		run(0, 0, 0, FIELD, 7203, 0, 0, -1, 7208, 0, 0, FIELD, 7208, 0, 21, 0);
		assertFalse(TextEditor.isSelectedStatic(field.getEditor((byte) 0), (short) 128));
	}
}
