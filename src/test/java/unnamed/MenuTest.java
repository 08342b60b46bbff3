/*
 * Builds the menu from what lies under the mouse and checks the packet each chosen entry queues.
 * enter sets up the scene from ActorsTest and gives the client a new packet writer, menu and
 * packet, so sent sees only this test's packets. NPCs and zone contents arrive through handle,
 * which puts a server packet into the inbound buffer. ViewCuller.pushEntry then marks an entity as
 * under the mouse, and ClientPreferences.addGroundMenuEntries turns it into entries. pick runs
 * client.menuAction on an entry, and sent takes the ISAAC key back off each queued opcode.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The world's NPCs and ground items, and the menu: what is under the mouse lists its options,
 * and each entry picked sends the packet it stands for.
 */
class MenuTest {

	/** The scene of ActorsTest with the local player at scene tile (5, 5), and an empty menu and packet queue. */
	static Scene enter() {
		Scene scene = ActorsTest.enter();
		// The writer's cipher and the one that sent rebuilds both start from new int[4]. The keys
		// line up only while nothing else draws from the writer's cipher.
		client.connection = new PacketWriter();
		client.connection.cipher = new IsaacCipher(new int[4]);
		client.currentPacket = new Packet();
		client.menu = new Actor2(true);
		client.spellSelected = false;
		// Resetting the stack pointer clears the entities marked as under the mouse, so only the
		// ones a test pushes are listed.
		ViewCuller.stackPointer = 0;
		return scene;
	}

	/** The menu's entries as "option type", in the order they were added. */
	static List<String> entries() {
		List<String> entries = new ArrayList<>();
		// The entry count is read through its factor.
		for (int i = 0; i < client.menu.count * -1142993951; i++) {
			entries.add(client.menu.options[i] + " " + client.menu.types[i]);
		}

		return entries;
	}

	/** The packets queued, each as its type's id then its body, the opcode's ISAAC key taken off. */
	static List<int[]> sent() {
		IsaacCipher keys = new IsaacCipher(new int[4]);
		List<int[]> packets = new ArrayList<>();
		for (Object queued : client.connection.queue) {
			Packet packet = (Packet) queued;
			// Only the packet's own bytes are kept; its length is read through its factor.
			byte[] data = Arrays.copyOf(packet.buffer.data, packet.length * 2066707877);
			int[] values = new int[data.length];
			// Keys are drawn in queue order, one per packet, so each opcode is taken off with the
			// key that was added to it.
			values[0] = data[0] - IsaacCipher.nextKey(keys, (short) 0) & 0xff;
			for (int i = 1; i < data.length; i++) {
				values[i] = data[i] & 0xff;
			}

			packets.add(values);
		}

		return packets;
	}

	/** Hands the client the packet in its inbound buffer, as client.readPacket does. */
	static void handle(Token token, byte[] payload) {
		// The size is stored in currentPacket before handlePacket runs, and the payload is copied
		// to the start of the inbound buffer, with its position set to 0.
		client.currentPacket.size = Harness.stored(payload.length, -1683159827);
		ByteBufferBlock in = client.connection.inputBuffer;
		System.arraycopy(payload, 0, in.data, 0, payload.length);
		in.position = 0;
		client.handlePacket(token, in, payload.length);
	}

	static void pick(int index) {
		client.menuAction(index);
	}

	@Test
	void anNpcAddedNearThePlayerListsItsOptionsAndEachSendsItsPacket() {
		Scene scene = enter();
		DataReader guard = new DataReader();
		guard.id = Harness.stored(3, 519195259);
		guard.name = "Guard";
		guard.actions = new String[] {"Talk-to", "Wave", null, null, null};
		DataReader.cache.put(guard, 3);
		// No NPC listed; NPC 12 added two tiles east and one north of the player, placed (not
		// walking there), without an update block, of type 3.
		handle(client.NPC_INFO_SMALL, Harness.bits(Harness.bits(0, 8) + Harness.bits(12, 16) + "000 0 1 " + Harness.bits(2, 6)
				+ Harness.bits(1, 6) + "0 " + Harness.bits(3, 14)));
		ClientNpc npc = (ClientNpc) scene.npcs.get(12);
		assertEquals(7, npc.pathX[0]);
		assertEquals(6, npc.pathY[0]);

		// The tag marks NPC 12 at (7, 6) as the entity under the mouse.
		ViewCuller.pushEntry(client.computeTag(7, 6, 1, false, 12, -1));
		ClientPreferences.addGroundMenuEntries(300, 200, 4, 4, 0);
		assertEquals(List.of("Walk here 23", "Wave 10", "Talk-to 9", "Examine 1003"), entries());
		// Entry 1 is Wave, the NPC's option 2, which is sent as NPC_OPTIONS[1] with index 12.
		// Entry 3, Examine, sends the NPC's type, 3.
		pick(1);
		pick(3);
		List<int[]> packets = sent();
		assertArrayEquals(new int[] {PacketType.NPC_OPTIONS[1].id * 852466269, 0, 12, 0}, packets.get(0));
		assertArrayEquals(new int[] {PacketType.EXAMINE_NPC.id * 852466269, 0, 3}, packets.get(1));
	}

	@Test
	void aGroundItemFromAZonePacketIsPiledAndTakeSendsItsWorldTile() {
		Scene scene = enter();
		Definition coin = new Definition();
		coin.id = Harness.stored(100, 615821129);
		coin.name = "Coin";
		coin.groundActions = new String[] {"Kick", null, null, null, null};
		Definition.cache.put(coin, 100);
		// The zone at scene tile (8, 16), an item added at (3, 1) in it: options shown 1 and 3
		// (flags 5), one of item 100.
		handle(client.UPDATE_ZONE_PARTIAL_ENCLOSED, new byte[] {8, 16, 0, 0, 0, (byte) (0x31 + 128), 5, 0, 0, (byte) 128, 0,
				(byte) 128, 0, (byte) 128, (byte) 129, 0, 100, 0});
		// The item sits at the zone's tile plus its offset, (8 + 3, 16 + 1) = (11, 17), on level
		// 0.
		assertEquals(100, ((GroundItem) scene.groundItems[0][11][17].first()).id * 615821129);
		assertTrue(scene.clickHelper.tileAt(0, 11, 17).itemLayer != null);

		ViewCuller.pushEntry(client.computeTag(11, 17, 3, false, 100, -1));
		ClientPreferences.addGroundMenuEntries(300, 200, 4, 4, 0);
		// Option 3 has no text of its own, so it is Take.
		assertEquals(List.of("Walk here 23", "Take 20", "Kick 18", "Examine 1004"), entries());
		pick(1);
		// The world tile is the scene tile plus 3200 on each axis, each sent as two bytes, high
		// byte first.
		assertArrayEquals(new int[] {PacketType.OBJ_OPTIONS[2].id * 852466269, 0, 100, 3200 + 11 >> 8, 3200 + 11 & 255,
				3200 + 17 >> 8, 3200 + 17 & 255, 0}, sent().get(0));
	}

	@Test
	void aLocsFifthOptionItsExamineAndADemotedNpcOptionSendTheirPackets() {
		enter();
		// The arguments are option, target, menu type, identifier, then the two scene coordinates;
		// the world coordinates come from 3200 added to the scene coordinates 20 and 30.
		client.menu.addEntry("Search", "Crate", 1001, 7, 20, 30, -1, false, -1, (byte) 0);
		client.menu.addEntry("Examine", "Crate", 1002, 7, 20, 30, -1, false, -1, (byte) 0);
		client.menu.addEntry("Attack", "Guard", 2009, 12, 20, 30, -1, false, -1, (byte) 0);
		pick(0);
		pick(1);
		pick(2);
		List<int[]> packets = sent();
		assertArrayEquals(new int[] {PacketType.LOC_OPTIONS[4].id * 852466269, 0, 7, 3220 >> 8, 3220 & 255, 3230 >> 8, 3230 & 255, 0},
				packets.get(0));
		assertArrayEquals(new int[] {PacketType.EXAMINE_LOC.id * 852466269, 0, 7}, packets.get(1));
		// 2009 is option 1 (9) ranked below the others.
		assertArrayEquals(new int[] {PacketType.NPC_OPTIONS[0].id * 852466269, 0, 12, 0}, packets.get(2));
	}

	/** A loc added by a zone packet (LOC_ADD) lists only the options it shows, by the names it gives. */
	@Test
	void aLocAddedWithItsOptionsHiddenAndRenamedListsThemSo() {
		Harness.inGame();
		Actions crate = WorldTest.loc(7);
		crate.name = "Crate";
		crate.actions = new String[] {"Open", "Search", "Kick", null, null};
		// Zone (8, 8): loc 7 at (2, 2), options 1 and 2 shown (6), a standing loc, option 1 named Look.
		handle(client.UPDATE_ZONE_PARTIAL_ENCLOSED, new byte[] {8, 8, 6, 0, 7, (byte) (128 - 0x22), (byte) (128 - 6), 10 << 2, (byte) 129, 1, 'L', 'o', 'o', 'k', 0});
		// One cycle is run so the loc is placed in the scene before its tag is looked up; because
		// of it, the menu also begins with Cancel.
		Harness.cycle(0, 0, 0, 0);
		// The loc's tag is taken from scene tile (10, 10), which is the zone's (8, 8) plus the
		// loc's (2, 2).
		ViewCuller.pushEntry(ClickHelper.getGameObjectTag(CharUtil.topLevelScene.clickHelper, 0, 10, 10));
		ClientPreferences.addGroundMenuEntries(300, 200, 4, 4, 0);
		assertEquals(List.of("Cancel 1006", "Walk here 23", "Kick 5", "Look 4", "Examine 1002"), entries());
	}

	/** Component 0x50003 of a pool of its group, with the given flags. */
	static ScriptObject component(int flags) {
		// The pool gets a group 5 with a child 3, which is the component 0x50003 that entries and
		// scripts name.
		CharUtil.pool = new GroupCache(null, null, null, null, null);
		CharUtil.pool.entries = new ScriptObject[6][];
		CharUtil.pool.entries[5] = new ScriptObject[4];
		ScriptObject component = CharUtil.pool.entries[5][3] = new ScriptObject();
		component.id = Harness.stored(0x50003, -1224523095);
		component.childIndex = Harness.stored(-1, -437855421);
		component.itemId = Harness.stored(-1, 1248876623);
		component.flagsBase = Harness.stored(flags, 1468723839);
		return component;
	}

	@Test
	void aTargetPickedFromAComponentGoesWithTheNextEntryWhichEndsIt() {
		enter();
		// Targets NPCs (bit 1 of the mask in flag bits 11 to 16).
		ScriptObject spell = component(2 << 11);
		spell.label = "Cast";
		spell.targetName = "Wind";
		client.menu.addEntry("Cast", "Wind", 25, 0, -1, 0x50003, -1, false, -1, (byte) 0);
		pick(0);
		assertTrue(client.spellSelected);
		assertEquals("Cast", client.selectedSpellAction);
		assertTrue(client.selectedSpellName.startsWith("Wind"));

		// The menu count is set to 0 directly, which needs no stored value.
		client.menu.count = 0;
		client.menu.addEntry("Cast", "Wind -> Guard", 8, 12, 20, 30, -1, false, -1, (byte) 0);
		pick(0);
		// After the id and NPC index 12 come the spell component's id 0x50003 in four bytes, then
		// two fields of 255, 255.
		assertArrayEquals(new int[] {PacketType.NPC_TARGET.id * 852466269, 0, 12, 0, 0, 5, 0, 3, 255, 255, 255, 255}, sent().get(0));
		assertFalse(client.spellSelected);
	}

	@Test
	void aScriptsTargetVerbAndSlotPutTheVerbAmongTheComponentsOptions() {
		enter();
		// Options 1 and 5 flagged, and a mask of NPCs.
		ScriptObject item = component(1 << 1 | 1 << 5 | 2 << 11);
		item.actions = new String[] {"Eat", null, null, null, "Drop"};
		item.hasActions = true;
		item.targetName = "Cabbage";
		// None until the script sets it, as decoded.
		item.targetActionIndex = Harness.stored(-1, -1223108993);
		// The verb (op 2306) at option 4 (op 2312), each on the component the script names.
		ScriptsTest.run(3, "Use", 0, 0x50003, 2306, 0, 0, 4, 0, 0x50003, 2312, 0, 21, 0);
		MenuOptions.processMenuActions(item, 1684434466);
		// The script's verb, Use, is listed between Drop and Eat. Picking it, at index 1, selects
		// it as a target action.
		assertEquals(List.of("Drop 1007", "Use 25", "Eat 57"), entries());
		pick(1);
		assertTrue(client.spellSelected);
		assertEquals("Use", client.selectedSpellAction);
	}

	@Test
	void aComponentOptionGoesToTheServerOnlyWhenItsFlagIsSet() {
		enter();
		// Option 2 flagged (bit 2), option 1 not.
		component(1 << 2);
		// The identifier 2 << 16 | 2 carries sub-option 2 in its high half and option 2 in its low
		// half.
		client.menu.addEntry("Rub", "", 57, 2 << 16 | 2, -1, 0x50003, 9, false, -1, (byte) 0);
		client.menu.addEntry("Drop", "", 57, 1, -1, 0x50003, 9, false, -1, (byte) 0);
		pick(0);
		pick(1);
		List<int[]> packets = sent();
		// Only Rub was sent, because option 1 has no flag bit set.
		assertEquals(1, packets.size());
		// The sub-option (2) of option 2.
		assertArrayEquals(new int[] {PacketType.COMPONENT_OPTION.id * 852466269, 0, 5, 0, 3, 255, 255, 0, 9, 2, 2}, packets.get(0));
	}
}
