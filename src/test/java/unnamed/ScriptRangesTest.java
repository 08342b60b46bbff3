/*
 * Installs group 1 with a rectangle, a text and a text field before each test, gives the field a
 * font and a 100 by 20 layout, and clears focus and the script event queue. Scripts are run
 * through ScriptsTest.run as pairs of op and operand: op 0 pushes its int, op 3 pushes its string
 * and op 21 returns. Component ops take the target's id from the stack, while the 7200s ops act on
 * the text field and its editor. Results are read from ScriptStack, the components' fields, the
 * text field holder and the event queue.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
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

	/**
	 * Ids are the group in the high 16 bits and the child index below: 1 << 16 | i.
	 */
	static final int RECTANGLE = 65536, TEXT = 65537, FIELD = 65538;

	@BeforeEach
	void setUp() {
		ClientHolder2.instance = Harness.client();
		Harness.interfaces(null, null, group);
		client.rootInterfaceId = -1 * -1029510161;
		// Component types 3, 4 and 12 for the rectangle, the text and the text field, in child
		// order.
		int[] types = {3, 4, 12};
		for (int i = 0; i < group.length; i++) {
			group[i] = new ScriptObject();
			group[i].id = (1 << 16 | i) * 646349209;
			group[i].type = types[i] * -1958126781;
			group[i].newFormat = true;
		}

		// The field's font: 6 pixels a character, lines 12 high.
		byte[] metrics = new byte[257];
		// The first 256 entries are the character widths and the last is the line height.
		java.util.Arrays.fill(metrics, (byte) 6);
		metrics[256] = 12;
		ScriptObject.fonts.put(7, new FontRenderer(metrics, new int[256], new int[256], new int[256], new int[256], new int[1], new byte[256][0]));
		group[2].fontId = 7;
		BitmapGroup.registerListeners(group[2], 0);
		// Laid out 100 by 20: the layout gives the editor its viewport.
		group[2].xValue = 100 * 1862499251;
		group[2].yValue = 20 * -659689139;
		// The field is laid out in a 400 by 300 parent; without a layout its editor has no
		// viewport.
		ParallelArrays.updateComponent(group[2], 400, 300, false, 0);
		// Setup's own calls must leave no field focused and no queued event that tests would read.
		client.textFields.setTarget(null);
		client.scriptEventQueue.clear();
	}

	@Test
	void componentOpsSetWhatTheGettersAndTheLayoutRead() {
		// The scripts set the rectangle's colour and the text's string, then read each back. They
		// set the text's position, 8 and 10 with modes 1 and 2. They set the rectangle's size, 120
		// and 8192 with modes 0 and 2. Finally op 2308 is run with 1 on the text and op 2504 on
		// both components.
		ScriptsTest.run(0, 0x00ff00, 0, RECTANGLE, 2111, 0, 0, RECTANGLE, 2611, 0,
				3, "Hello", 0, TEXT, 2102, 0, 0, TEXT, 2602, 0,
				0, 8, 0, 10, 0, 1, 0, 2, 0, TEXT, 2000, 0,
				0, 120, 0, 8192, 0, 0, 0, 2, 0, RECTANGLE, 2001, 0,
				0, 1, 0, TEXT, 2308, 0, 0, TEXT, 2504, 0, 0, RECTANGLE, 2504, 0,
				21, 0);
		assertEquals(0x00ff00, ScriptStack.intStack[0]);
		assertEquals("Hello", ScriptStack.stringStack[0]);
		ScriptObject text = group[1];
		assertEquals(8, text.rawX * 327665981);
		assertEquals(10, text.rawY * -1010374059);
		assertEquals(1, text.xPositionMode * 557439835);
		assertEquals(2, text.yPositionMode * 1166378141);
		// A height mode of 2 is a fraction of the parent: 8192 of 16384 is half.
		ParallelArrays.updateComponent(group[0], 400, 300, false, 0);
		assertEquals(120, group[0].width * 779142065);
		assertEquals(150, group[0].height * 1836304183);
		assertEquals(1, ScriptStack.intStack[1]);
		assertEquals(0, ScriptStack.intStack[2]);
	}

	@Test
	void opsTheRangesDoNotKnowFailTheScript() {
		// Each op is inside a component or field range but matches none of its cases, and each
		// must record an error.
		for (int op : new int[] {1002, 1142, 1506, 7217}) {
			Harness.errors.clear();
			ScriptsTest.run(0, RECTANGLE, op, 0, 21, 0);
			assertFalse(Harness.errors.isEmpty(), "op " + op);
		}
	}

	/** The handlers of the events that one pass of the component input code over group queues, each joined. */
	static String eventsRaised(ScriptObject[] group) {
		// The pass covers the whole 765 by 503 area, so every listed component is visited.
		EntityCache.processEntities(group, -1, 0, 0, 765, 503, 0, 0, (byte) 0);
		StringBuilder handlers = new StringBuilder();
		for (InputEvent event = (InputEvent) client.scriptEventQueue.poll(); event != null; event = (InputEvent) client.scriptEventQueue.poll()) {
			handlers.append(java.util.Arrays.toString(event.getArguments()));
		}
		return handlers.toString();
	}

	/**
	 * Ops 1407, 1414 and 1415 (here in their 2000s form) give a component its var, inventory and
	 * stat change handlers with their trigger lists, which the input code raises on a change of a
	 * listed id; a script id of -1 takes the handler away.
	 */
	@Test
	void handlersAScriptSetsRunOnTheChangesTheyWatch() {
		// The rectangle needs a size and no parent for the input pass to visit it.
		group[0].width = Harness.stored(10, 779142065);
		group[0].height = Harness.stored(10, 1836304183);
		group[0].parentId = -1 * -1890297547;
		// Each handler gets a script id, its args, a trigger list of one id and a format string:
		// "iY" is script 9301 with int arg 5 watching var 77.
		ScriptsTest.run(0, 9301, 0, 5, 0, 77, 0, 1, 3, "iY", 0, RECTANGLE, 2407, 0, 0, 9302, 0, 93, 0, 1, 3, "Y", 0, RECTANGLE, 2414, 0,
				0, 9303, 0, 3, 0, 1, 3, "Y", 0, RECTANGLE, 2415, 0, 21, 0);
		// A first pass drains whatever was queued before any change was recorded.
		eventsRaised(group);
		// Each change goes into a 32-slot ring at the change count, and the count moves on one.
		client.changedVars[client.varChangeCount * -1872308023 & 31] = 77;
		client.varChangeCount += 1951711609;
		client.changedInventories[client.inventoryChangeCount * -996705221 & 31] = 93;
		client.inventoryChangeCount += -1307443981;
		client.changedStats[client.statChangeCount * -581711817 & 31] = 3;
		client.statChangeCount += -1157730937;
		assertEquals("[9301, 5][9302][9303]", eventsRaised(group));
		// Script id -1 with an empty format takes the inventory handler away, so inventory 93
		// changing again raises nothing.
		ScriptsTest.run(0, -1, 3, "", 0, RECTANGLE, 2414, 0, 21, 0);
		client.changedInventories[client.inventoryChangeCount * -996705221 & 31] = 93;
		client.inventoryChangeCount += -1307443981;
		assertEquals("", eventsRaised(group));
	}

	/** Types c into the field the way the shell hands a key to the text fields' handler. */
	static void type(String text) {
		for (char c : text.toCharArray()) {
			// Each character goes to the text fields' handler as a character-typed event.
			GameShell.deliverKey(client.textFields, GameShell.CHAR_TYPED, c);
		}
	}

	/**
	 * A key press is delivered as its down and up events, so a held modifier has to be sent
	 * separately.
	 */
	static void key(int code) {
		GameShell.deliverKey(client.textFields, GameShell.KEY_DOWN, code);
		GameShell.deliverKey(client.textFields, GameShell.KEY_UP, code);
	}

	static String fieldText(ScriptObject field) {
		// The field's text is read from its editor's model.
		return field.getEditor((byte) 0).getModel(0).toText((byte) 7);
	}

	@Test
	void aFocusedFieldTakesTypingSelectionAndEnter() {
		// Editable, Enter submits, its handler is script 9200; then the field takes the focus.
		ScriptsTest.run(0, 1, 0, FIELD, 7203, 0, 0, 1, 0, FIELD, 7211, 0, 0, 9200, 3, "", 0, FIELD, 2438, 0,
				0, FIELD, 7208, 0, 7216, 0, 21, 0);
		ScriptObject field = group[2];
		// Op 7216 pushed the id of the field that holds the keys.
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
		ScriptsTest.run(0, 8, 0, 5, 0, 0, 0, 0, 0, FIELD, 7209, 0, 21, 0);
		type("a");
		assertEquals("haex", fieldText(field));
		// Key 84 submits: the field loses the keys and the Enter handler's script id is queued.
		key(84);
		assertNull(DisplayName.getHolder(client.textFields));
		InputEvent enter = (InputEvent) client.scriptEventQueue.poll();
		assertEquals(9200, enter.args[0]);
	}

	@Test
	void aFieldKeepsToItsLengthAndRefusedCharactersAndTakesNoFocusWhenNotEditable() {
		// The length is capped at 4 and 'x' refused before the text is set, so "abcdef" is cut to
		// "abcd". The cap then rises to 10 and the field takes the focus.
		ScriptsTest.run(0, 4, 0, FIELD, 7204, 0, 3, "x", 0, FIELD, 7215, 0, 3, "abcdef", 0, FIELD, 7200, 0,
				0, 10, 0, FIELD, 7204, 0, 0, FIELD, 7208, 0, 21, 0);
		ScriptObject field = group[2];
		assertEquals("abcd", fieldText(field));
		type("xy");
		// The refused 'x' is dropped and 'y' goes in at the caret, which starts at the front.
		assertEquals("yabcd", fieldText(field));
		// After the field is made not editable, -1 is passed to op 7208 and then the field is
		// passed again; the field must not take the focus.
		ScriptsTest.run(0, 0, 0, FIELD, 7203, 0, 0, -1, 7208, 0, 0, FIELD, 7208, 0, 21, 0);
		assertFalse(TextEditor.isSelectedStatic(field.getEditor((byte) 0), (short) 128));
	}

	/** Op 2632 reads back the mask that op 7206 gave a field. */
	@Test
	void aFieldsMaskIsReadBack() {
		ScriptsTest.run(0, 1, 0, FIELD, 7206, 0, 0, FIELD, 2632, 0, 21, 0);
		assertEquals(1, ScriptStack.intStack[0]);
	}

	@Test
	void closingItsInterfaceTakesTheKeysFromAFocusedField() {
		ScriptsTest.run(0, 1, 0, FIELD, 7203, 0, 0, FIELD, 7208, 0, 21, 0);
		// Group 2 opened in 65537 closes; then group 1, the field's, opened in 65536.
		WidgetData other = new WidgetData();
		other.widgetId = 2 * -1768731595;
		client.openInterfaces.putNode(other, 65537);
		// Closing an interface of another group leaves the field's focus alone.
		ScriptRunner.clearPlayerState(other, false, 0);
		assertSame(group[2], DisplayName.getHolder(client.textFields));
		WidgetData open = new WidgetData();
		open.widgetId = 1 * -1768731595;
		client.openInterfaces.putNode(open, 65536);
		// Closing the group that holds the field takes the keys away, so later typing changes
		// nothing.
		ScriptRunner.clearPlayerState(open, false, 0);
		assertNull(DisplayName.getHolder(client.textFields));
		type("x");
		assertEquals("", fieldText(group[2]));
	}

	@Test
	void closingAModalClosesTheInterfacesOpenInsideItWithTheirFocusedField() {
		ScriptsTest.run(0, 1, 0, FIELD, 7203, 0, 0, FIELD, 7208, 0, 21, 0);
		Harness.interfaces(new ResourceLoader2(null, null, new ResourceLoader4(), 12, false, true, false, false, false), null, group, null, null);
		// Closing interfaces sends packets, so the connection needs a cipher to write them.
		client.connection = new PacketWriter();
		client.connection.cipher = new IsaacCipher(new int[4]);
		// The modal group 3 in component 0 of group 2, the field's group 1 in component 8 of group 3:
		// one bucket, the inner one next in the walk that closes the modal.
		client.openInterfaces = new NodeHashTable2(8);
		client.openSubInterface(2 << 16, 3, 0);
		client.openSubInterface(3 << 16 | 8, 1, 1);
		// This closes the modal and, in its walk, the interface opened inside it; the table ends
		// empty and the field loses the keys.
		PlayerListUpdater.flushPlayerUpdates(-707966958);
		assertEquals(0, client.openInterfaces.countEntries());
		assertNull(DisplayName.getHolder(client.textFields));
	}

	@Test
	void clockInventoryStatsSoundAndTextOps() {
		ItemContainerStore.containers = new NodeHashTable2(32);
		// Inventory 93 holds item 995 at slots 0 and 2, counts 10 and 5; slot 1 is empty.
		ItemContainerStore.setItem(93, 0, 995, 10);
		ItemContainerStore.setItem(93, 2, 995, 5);
		client.statValues[3] = 7;
		client.soundCount = 0;
		client.cycle = Harness.stored(40, -1782001115);
		// Int results in order: clock 40, slot 2's item 995, slot 1's count 0, total of 995 10 + 5
		// = 15, stat 3's 7, then 1, 0, 0 and -42 from ops 4106, 4105, 4109 and 4110. Op 3200
		// pushes nothing and plays sound 12. Strings: "+5" from 4101, "ff" from 255 in base 16,
		// and "a<b\ncd" with <lt> turned to '<', <br> to a newline and the colour tag dropped.
		ScriptsTest.run(3300, 0, 0, 93, 0, 2, 3301, 0, 0, 93, 0, 1, 3302, 0, 0, 93, 0, 995, 3303, 0, 0, 3, 3304, 0,
				0, 12, 0, 2, 0, 0, 3200, 0,
				0, 5, 4101, 0, 0, 255, 0, 16, 4102, 0, 3, "a<lt>b<br>c<col=ff>d", 4104, 0,
				0, (int) '7', 4106, 0, 0, (int) '7', 4105, 0, 3, "12a", 4109, 0, 3, "-42", 4110, 0, 21, 0);
		assertArrayEquals(new int[] {40, 995, 0, 15, 7, 1, 0, 0, -42}, java.util.Arrays.copyOf(ScriptStack.intStack, 9));
		assertArrayEquals(new String[] {"+5", "ff", "a<b\ncd"}, java.util.Arrays.copyOf(ScriptStack.stringStack, 3));
		assertEquals(12, client.soundIds[0]);
	}

	/** Op 4104 keeps a '<' that no '>' closes, and the text before it, once. */
	@Test
	void aTagLeftOpenIsKeptOnce() {
		ScriptsTest.run(3, "1<2", 4104, 0, 21, 0);
		assertEquals("1<2", ScriptStack.stringStack[0]);
	}

	@Test
	void chatOpsWalkTheHistoryAndSendPublicChat() {
		ArchiveCache.socialManager = new SocialManager(null);
		ArchiveCache.socialManager.ignoreList.createAndRegister(new DisplayName("Bob", null), null, 0);
		// A keyed cipher and an empty queue, so the chat packet is the only one queued.
		client.connection.cipher = new IsaacCipher(new int[4]);
		client.connection.clearQueueAndIdle();
		byte[] lengths = new byte[256];
		java.util.Arrays.fill(lengths, (byte) 8);
		// Every character gets an 8-bit code, so the sent packet carries "hello" as plain bytes.
		StringCodec2.decoder = new ByteDecoder(lengths);
		NodeRegistry.groups.clear();
		ChatControl.sendChatMessage(2, "Ann", "hi", null, 0);
		ChatControl.sendChatMessage(2, "Bob", "yo", null, 0);
		// Within group 2 the newest message comes first: Bob's at 0, Ann's at 1.
		int ann = NodeRegistry.getEntryInGroup(2, 1).getId();
		int bob = NodeRegistry.getEntryInGroup(2, 0).getId();
		ScriptsTest.run(0, 2, 4300, 0, 0, 2, 0, 1, 4301, 0, 0, bob, 4302, 0, 0, bob, 4303, 0, 0, bob, 4304, 0,
				0, bob, 4305, 0, 0, ann, 4305, 0, 3, "hello", 0, 0, 0, 0, 4306, 0, 21, 0);
		assertArrayEquals(new int[] {2, ann, 2, 0, ann, -1, 1, 0}, java.util.Arrays.copyOf(ScriptStack.intStack, 8));
		assertArrayEquals(new String[] {"Bob", "", "yo"}, java.util.Arrays.copyOf(ScriptStack.stringStack, 3));
		Packet sent = (Packet) client.connection.queue.advance(null);
		// The message text begins 6 bytes into the packet's buffer.
		assertEquals("hello", new String(sent.buffer.data, 6, 5, java.nio.charset.StandardCharsets.ISO_8859_1));
	}

	/** Op 1617 (here 2617) pushes the depth of a component's style, 0 when it has none, and the script goes on. */
	@Test
	void theStyleDepthOpIsHandled() {
		Harness.errors.clear();
		// Op 2617 takes the rectangle's id and pushes 0, as it has no style; the script then
		// pushes 5 and returns.
		ScriptsTest.run(0, RECTANGLE, 2617, 0, 0, 5, 21, 0);
		assertTrue(Harness.errors.isEmpty(), Harness.errors.toString());
		assertArrayEquals(new int[] {0, 5}, java.util.Arrays.copyOf(ScriptStack.intStack, 2));
	}
}
