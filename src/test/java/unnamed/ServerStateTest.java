/*
 * Feeds server packets through Harness.receive, with bodies written in lambdas. Each test checks
 * the client state those packets change: fields of the three group-1 components, the inventory
 * store, varps and stats, and offer data. The state is read back by script ops, text formatting,
 * the component event pass or direct field reads. setUp gives every test a fresh client,
 * new-format components with no parent or item, an item definition 5, two ScriptRunner2 entries
 * and an empty container table.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;


import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The server packets that set components, varps, inventories, stats, run energy and weight, as
 * client.handlePacket takes them and the component scripts, the event code and the script ops
 * read them.
 */
class ServerStateTest {

	/** Group 1, its three components ids 65536 to 65538. */
	ScriptObject[] group = new ScriptObject[3];

	@BeforeEach
	void setUp() {
		Harness.client();
		Harness.interfaces(null, null, group);
		for (int i = 0; i < group.length; i++) {
			group[i] = new ScriptObject();
			// The id is 65536 + i: the group in the high 16 bits and the index in the low 16.
			group[i].id = (1 << 16 | i) * 646349209;
			group[i].parentId = -1 * -1890297547;
			group[i].childIndex = -1 * -122746517;
			group[i].itemId = -1 * -1232617809;
			group[i].newFormat = true;
		}
		Definition item = new Definition();
		item.id = 5 * -1409023519;
		item.zoom = 900 * 2002936175;
		// Item 5 must be cached, since IF_SETOBJECT and the icon drawing both look it up.
		Definition.cache.put(item, 5);
		// Entries under 77 and 78, the two varp ids the packets below set.
		ScriptRunner2.cache.put(new ScriptRunner2(), 77);
		ScriptRunner2.cache.put(new ScriptRunner2(), 78);
		// A fresh table for each test, so inventory 93 always starts absent.
		ItemContainerStore.containers = new NodeHashTable2(32);
	}

	@Test
	void theServerSetsComponentTextHidingItemAndEvents() {
		// Each packet names its target by the full component id, 65536 to 65538.
		Harness.receive(client.IF_SETTEXT, b -> {
			b.writeInt(65536, 0);
			b.writeCString("Hello", (byte) 0);
		});
		Harness.receive(client.IF_SETHIDE, b -> {
			b.writeInt(65537, 0);
			b.writeByte(1);
		});
		Harness.receive(client.IF_SETOBJECT, b -> {
			b.writeInt(65538, 0);
			b.writeShort(5, (byte) 0);
			// Item 5 with quantity 3; the asserts below read both back from 65538.
			b.writeInt(3, 0);
		});
		Harness.receive(client.IF_SETEVENTS, b -> {
			b.writeInt(65538, 0);
			b.writeShort(65535, (byte) 0);
			b.writeShort(65535, (byte) 0);
			b.writeInt(6, 0);
		});
		assertEquals("Hello", group[0].text);
		assertTrue(ScriptObject.isHidden(group[1], 0));
		assertEquals(5, group[2].itemId * 1248876623);
		assertEquals(3, group[2].itemQuantity * 444367531);
		// Only 65538 received the flags 6. 65536 was never named and keeps 0.
		assertEquals(6, ObjectFlags.computeFlags(group[2], 0));
		assertEquals(0, ObjectFlags.computeFlags(group[0], 0));
	}

	@Test
	void anItemOnAComponentIsDrawnAsItsIcon() {
		// A square of two faces turned to the camera, 20 wide and 20 high.
		ByteBuffer2 b = new ByteBuffer2(new byte[64]);
		// Model header: 4 vertices and 2 faces, then three flag bytes.
		b.writeShort(4, (byte) 0);
		b.writeShort(2, (byte) 0);
		b.writeByte(0);
		b.writeByte(1);
		b.writeByte(0);
		// Each vertex is x, y, z. They span x from -10 to 10 and y from 0 to -20 at z 0: the 20 by
		// 20 square.
		for (int[] vertex : new int[][] {{-10, 0}, {10, 0}, {10, -20}, {-10, -20}}) {
			b.writeShort(vertex[0], (byte) 0);
			b.writeShort(vertex[1], (byte) 0);
			b.writeShort(0, (byte) 0);
		}
		// Two triangles, (0,1,2) and (0,2,3), cover the square; each carries the same packed
		// colour.
		for (int[] face : new int[][] {{0, 1, 2}, {0, 2, 3}}) {
			for (int vertex : face) {
				b.writeShort(vertex, (byte) 0);
			}
			b.writeShort(21 << 10 | 6 << 7 | 60, (byte) 0);
		}
		b.writeByte(1);
		b.writeByte(1);
		// Cached under 5, the item id, so getItemSprite finds the model for item 5.
		Definition.modelCache.put(new ModelBuilder(b.data).toModel(64, 768, -50, -10, -50), 5);
		// The palette must be built before anything is drawn.
		RenderPipeline.buildPalette(0.8);
		Bitmap icon = ScriptStack.getItemSprite(5, 1, 0, 0, 0, false, (short) 0);
		// Any non-zero pixel shows the model was rendered into the icon.
		assertTrue(java.util.Arrays.stream(icon.pixels).anyMatch(pixel -> pixel != 0));
		// The count, in a font of 2 by 2 blocks, by the quantity mode: 1 always, 2 unless it is 1.
		int[] sizes = new int[256];
		java.util.Arrays.fill(sizes, 2);
		byte[][] glyphs = new byte[256][];
		java.util.Arrays.fill(glyphs, new byte[] {1, 1, 1, 1});
		Display.fontRenderer = new FontRenderer(new byte[257], new int[256], new int[256], sizes, sizes, new int[1], glyphs);
		// Each sample is {quantity, mode, expected}. Traced: {1, 2, 0} has mode 2 with quantity 1,
		// so no count is drawn; {250, 0, 0} has mode 0, which draws none; {250, 1, 1} and {1, 1,
		// 1} always draw one.
		for (int[] sample : new int[][] {{250, 1, 1}, {1, 1, 1}, {1, 2, 0}, {250, 2, 1}, {250, 0, 0}}) {
			Bitmap counted = ScriptStack.getItemSprite(5, sample[0], 0, 0, sample[1], false, (short) 0);
			// The count shows as 0xffff00 pixels; the sample is printed if the assert fails.
			assertEquals(sample[2] == 1, java.util.Arrays.stream(counted.pixels).anyMatch(pixel -> pixel == 0xffff00), java.util.Arrays.toString(sample));
		}
	}

	@Test
	void theInventoryComponentShowsTheStoreOnEachUpdate() {
		// On a change of inventory 93: its slot 0's item and quantity (ops 3301, 3302) on 65538 (op 2200).
		ClientScript.cache.put(SoundCodec.decodeScript(ScriptsTest.script(0, 93, 0, 0, 3301, 0, 0, 93, 0, 0, 3302, 0, 0, 65538, 2200, 0, 21, 0), 1292658012), 9150);
		ScriptObject inventory = group[0];
		listen(inventory);
		// Only the inventory listener stays, so each event pass runs script 9150 alone.
		inventory.onVarChangeListener = inventory.onStatChangeListener = null;
		inventory.onInventoryChangeListener = new Object[] {9150};
		// An empty slot's item, as the cache gives it: a blank definition.
		Definition.cache.put(new Definition(), -1);
		// The whole inventory (one slot: item 5, 3 of it), its transmission stopped (the store
		// dropped), then a partial update that puts the item back in slot 0: the component shows
		// the item, none, then the item.
		Token[] updates = {client.UPDATE_INV_FULL, client.UPDATE_INV_STOP_TRANSMIT, client.UPDATE_INV_PARTIAL};
		// Each row is {slot count or slot, item as sent, quantity, item expected}. Item ids are
		// sent one higher than they are, so 6 shows as 5 and 0 leaves the slot empty at -1.
		int[][] contents = {{1, 6, 3, 5}, {0, 0, 0, -1}, {0, 6, 3, 5}};
		for (int i = 0; i < updates.length; i++) {
			int[] content = contents[i];
			Token update = updates[i];
			Harness.receive(update, b -> {
				if (update == client.UPDATE_INV_STOP_TRANSMIT) {
					b.writeShort(93, (byte) 0);
					return;
				}
				// The leading int names a component. With -1 no component is named, so only the
				// store changes and the script has to copy the item over.
				b.writeInt(-1, 0);
				b.writeShort(93, (byte) 0);
				// The slot count of a whole update, the slot of a partial one.
				b.writeShort(content[0], (byte) 0);
				b.writeShort(content[1], (byte) 0);
				b.writeByte(content[2]);
			});
			runEvents();
			// Component 65538 holds only what script 9150 put there during runEvents.
			assertEquals(content[3], group[2].itemId * 1248876623);
			assertEquals(content[2], group[2].itemQuantity * 444367531);
		}
		assertEquals(java.util.List.of(), Harness.errors);
	}

	/** One pass of the component input code, then the events it queued run as the game cycle runs them. */
	void runEvents() {
		// One pass over the components in a 765 by 503 area; the 10 by 10 component lies inside
		// it.
		EntityCache.processEntities(group, -1, 0, 0, 765, 503, 0, 0, (byte) 0);
		// The queue is drained until poll returns null, so events queued while running also run.
		for (InputEvent event = (InputEvent) client.scriptEventQueue.poll(); event != null; event = (InputEvent) client.scriptEventQueue.poll()) {
			SpeedSmoother.runScriptEvent(event, 0);
		}
	}

	@Test
	void varpsStatsEnergyAndWeightShowInAComponentsText() {
		ScriptObject label = group[0];
		label.newFormat = false;
		// Each %n is replaced by the result of the nth opcode array, in order.
		label.text = "%1 %2 %3 %4 %5";
		// varp 77, the level of stat 3, its base level (opcode 2), run energy, weight.
		label.opcodes = new int[][] {{5, 77, 0}, {1, 3, 0}, {2, 3, 0}, {11, 0}, {12, 0}};
		Harness.receive(client.VARP_LARGE, b -> {
			b.writeShort(77, (byte) 0);
			// 70000 does not fit in a byte, so it has to go through VARP_LARGE.
			b.writeInt(70000, 0);
		});
		Harness.receive(client.UPDATE_STAT, b -> {
			// Stat 3, current level 12, base level 15, then 2500 experience.
			b.writeByte(3);
			b.writeByte(12);
			b.writeByte(15);
			b.writeInt(2500, 0);
		});
		Harness.receive(client.UPDATE_RUNENERGY, b -> b.writeByte(55));
		Harness.receive(client.UPDATE_RUNWEIGHT, b -> b.writeShort(3, (byte) 0));
		// Traced: varp 77 gives 70000, stat 3 gives 12 and 15, run energy 55 and weight 3.
		assertEquals("70000 12 15 55 3", Node2.formatText(label.text, label, 0));
		Harness.receive(client.VARP_SMALL, b -> {
			b.writeShort(77, (byte) 0);
			// Once the varp is set to the byte -1, %1 shows * in place of a number.
			b.writeByte(-1);
		});
		assertEquals("*", Node2.formatText("%1", label, 0));
	}

	/**
	 * Varps of types 6 and 17 set the chat effects and the follower (its low 16 bits), leaving the
	 * camera as it was; script op 3129 sets the free camera's two speeds.
	 */
	@Test
	void varpTypesAndTheCameraSpeedOpSetWhatTheirReadersRead() {
		// The camera is set first so the asserts can show the varp packets left it alone.
		client.cameraPitch = Harness.stored(300, -118476971);
		client.cameraYaw = Harness.stored(700, -1225851743);
		// Each row is {varp, type, value}. 0x10005 keeps 5 in its low 16 bits, the follower index
		// asserted below.
		for (int[] varp : new int[][] {{80, 6, 1}, {81, 17, 0x10005}}) {
			Harness.varpType(varp[0], varp[1]);
			Harness.receive(client.VARP_LARGE, b -> {
				b.writeShort(varp[0], (byte) 0);
				b.writeInt(varp[2], 0);
			});
		}
		assertEquals(1, client.chatEffectsDisabled * 1447020251);
		assertEquals(5, client.followerIndex * -889333833);
		assertEquals(300, client.cameraPitch * -118476971);
		assertEquals(700, client.cameraYaw * -1225851743);
		// Traced: push 2 and push 6, then op 3129 sets the camera speed to 2 and the fast speed to
		// 6.
		ScriptsTest.run(9004, ScriptsTest.script(0, 2, 0, 6, 3129, 0, 21, 0));
		assertEquals(2, client.cameraSpeed * 1233065249);
		assertEquals(6, client.fastCameraSpeed * -506565479);
	}

	/** Gives the component a size, events flag 1 and a listener for each of the three change lists. */
	void listen(ScriptObject component) {
		component.width = Harness.stored(10, 779142065);
		component.height = Harness.stored(10, 1836304183);
		component.flagsBase = 1 * -1658925697;
		component.dirty = true;
		// The listener ids 1, 2 and 3 are what eventsRaised reports, as [1][2][3].
		component.onVarChangeListener = new Object[] {1};
		component.varChangeTriggers = new int[] {77};
		component.onInventoryChangeListener = new Object[] {2};
		component.inventoryChangeTriggers = new int[] {93};
		component.onStatChangeListener = new Object[] {3};
	}

	@Test
	void aChangeRaisesTheEventOfAComponentThatListensToItsId() {
		listen(group[0]);
		// The first call takes whatever was already raised, so later checks see only the packets
		// below.
		ScriptRangesTest.eventsRaised(group);
		// Varp 78 and inventory 94 are not in the trigger lists, so nothing is raised.
		Harness.receive(client.VARP_SMALL, b -> {
			b.writeShort(78, (byte) 0);
			b.writeByte(1);
		});
		Harness.receive(client.UPDATE_INV_FULL, b -> {
			b.writeInt(-1, 0);
			b.writeShort(94, (byte) 0);
			b.writeShort(0, (byte) 0);
		});
		assertEquals("", ScriptRangesTest.eventsRaised(group));
		Harness.receive(client.VARP_SMALL, b -> {
			b.writeShort(77, (byte) 0);
			b.writeByte(1);
		});
		Harness.receive(client.UPDATE_INV_PARTIAL, b -> {
			b.writeInt(-1, 0);
			b.writeShort(93, (byte) 0);
		});
		// A stat change raises listener 3 although no stat triggers are listed.
		Harness.receive(client.UPDATE_STAT, b -> {
			b.writeByte(0);
			b.writeShort(0, (byte) 0);
			b.writeInt(0, 0);
		});
		assertEquals("[1][2][3]", ScriptRangesTest.eventsRaised(group));
		// Reading the raised events clears them, so a second read is empty.
		assertEquals("", ScriptRangesTest.eventsRaised(group));
	}

	@Test
	void anInventoryIsSentWholeThenBySlotAndDropped() {
		ScriptObject counter = group[0];
		// After the updates below this evaluates to 301, the same total of item 5 in inventory 93
		// that sumQuantity gives.
		counter.opcodes = new int[][] {{4, 1, 1, 5, 0}};
		Harness.receive(client.UPDATE_INV_FULL, b -> {
			b.writeInt(65537, 0);
			b.writeShort(93, (byte) 0);
			b.writeShort(3, (byte) 0);
			// A quantity of 255 or more is sent as the byte 255 followed by an int; here only 300
			// takes that form.
			for (int quantity : new int[] {1, 300, 2}) {
				b.writeShort(6, (byte) 0);
				b.writeByte(Math.min(quantity, 255));
				if (quantity >= 255) {
					b.writeInt(quantity, 0);
				}
			}
		});
		Harness.receive(client.UPDATE_INV_PARTIAL, b -> {
			b.writeInt(65537, 0);
			b.writeShort(93, (byte) 0);
			// Slot 2 is cleared (item 0) and slot 4 gets 11, which reads as item 10. Traced: 1 +
			// 300 remains once slot 2's quantity of 2 is gone, giving 301.
			b.writeShort(2, (byte) 0);
			b.writeShort(0, (byte) 0);
			b.writeByte(0);
			b.writeShort(4, (byte) 0);
			b.writeShort(11, (byte) 0);
			b.writeByte(1);
		});
		assertEquals(301, ItemContainerStore.sumQuantity(93, 5));
		assertEquals(-1, ItemContainerStore.getItemIdAt(93, 2));
		assertEquals(10, ItemContainerStore.getItemIdAt(93, 4));
		// Slot 3 was never filled by either update, so it reads -1.
		assertEquals(-1, ItemContainerStore.getItemIdAt(93, 3));
		assertEquals(301, BoundsUtil.evaluateScript(counter, 0, -1485094539));
		Harness.receive(client.UPDATE_INV_STOP_TRANSMIT, b -> b.writeShort(93, (byte) 0));
		// Stopping transmission drops the whole container from the table.
		assertNull(ItemContainerStore.containers.findNode(93));
	}

	/** The value script op opcode (3900s, the offers) pushes for offer slot 2. */
	static int offerOp(int opcode) {
		// The stack holds only the slot, 2. The op pops it and pushes one value, which is read
		// from index 0.
		ScriptStack.intStackSize = Harness.stored(1, -1820696693);
		ScriptStack.intStack[0] = 2;
		NodeIterator2.executeScriptOp(opcode, null, false, (byte) -1);
		return ScriptStack.intStack[0];
	}

	@Test
	void aPositionIsLaidOutAndAnOfferIsReadByTheScriptOps() {
		Harness.receive(client.IF_SETPOSITION, b -> {
			b.writeInt(65536, 0);
			b.writeShort(-7, (byte) 0);
			b.writeShort(30, (byte) 0);
		});
		// Laid out in a 100 by 100 parent, the sent position comes back unchanged, negative x
		// included.
		ObjectDefinition.updateMotion(group[0], 100, 100, (short) 0);
		assertEquals(-7, group[0].x * -1890357515);
		assertEquals(30, group[0].y * -2025199791);
		Harness.receive(client.UPDATE_OFFER, b -> {
			b.writeByte(2);
			// Opcodes 3903 and 3912 both read this byte, and each gives 1.
			b.writeByte(8 | 5);
			b.writeShort(5, (byte) 0);
			// These four values come back in order from opcodes 3905 to 3908.
			for (int value : new int[] {120, 10, 4, 480}) {
				b.writeInt(value, 0);
			}
		});
		assertEquals(1, offerOp(3903));
		assertEquals(5, offerOp(3904));
		assertEquals(120, offerOp(3905));
		assertEquals(10, offerOp(3906));
		assertEquals(4, offerOp(3907));
		assertEquals(480, offerOp(3908));
		assertEquals(1, offerOp(3912));
	}

	@Test
	void aServerScriptRunsWithItsArguments() {
		// Push int local 0 (the first argument), store it in varp 77, return; one int and one
		// string local.
		byte[] file = ScriptsTest.script(33, 0, 2, 77, 21, 0);
		file[file.length - 6] = 1;
		file[file.length - 4] = 1;
		ClientScript.cache.put(SoundCodec.decodeScript(file, 1292658012), 9100);
		Harness.receive(client.RUNCLIENTSCRIPT, b -> {
			// The type string "is" declares an int and then a string argument; the script id
			// follows them.
			b.writeCString("is", (byte) 0);
			b.writeInt(42, 0);
			b.writeCString("unused", (byte) 0);
			b.writeInt(9100, 0);
		});
		assertEquals(java.util.List.of(), Harness.errors);
		assertEquals(42, BitMasks.varps[77]);
	}
}
