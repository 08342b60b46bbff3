/*
 * Feeds player-info, NPC-info and world-entity packets to the client through MenuTest.handle on a
 * scene from MenuTest.enter, then checks the scene's actor tables, the menu, the packets sent and
 * the health bar timing. Bit-level parts of a payload are written as strings of 0s and 1s, grouped
 * by spaces, that Harness.bits packs into bytes. Byte-level blocks are appended after those bits.
 * Cycle-driven checks set client.cycle through Harness.stored and call client.updateActors once
 * per cycle.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * Players and NPCs: a player comes into view with its look, its menu offers the player options the
 * server set and it goes again; an NPC's update block makes it speak and take hits on its health
 * bar, each shown for its cycles; a world entity is made, steps to its next tile and goes.
 */
class PlayersAndNpcsTest {

	/** The appearance block of a player named name: no icons, empty slots, colours and stances. */
	static byte[] appearance(String name) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[] {0, -1, -1});
		out.writeBytes(new byte[12 + 5]);
		for (int i = 0; i < 18; i++) {
			out.write(255);
		}

		out.writeBytes(name.getBytes(StandardCharsets.ISO_8859_1));
		// The leading 0 ends the name written just before; the bytes after it are fixed.
		out.writeBytes(new byte[] {0, 3, 0, 0, 0, 0, 0, 0, 0});
		// For "Visitor" the block is 3 + 17 + 18 + 7 + 9 = 54 bytes, the length the player info
		// test negates.
		return out.toByteArray();
	}

	@Test
	void aPlayerComesIsOfferedTheServersOptionsAndGoes() {
		Scene scene = MenuTest.enter();
		// Slot byte 4, a 0 byte, then the option text ended by 0; slot 4 shows in the menu as
		// PLAYER_FIRST_OPTION plus 3.
		MenuTest.handle(client.SET_PLAYER_OP, new byte[] {4, 0, 'T', 'r', 'a', 'd', 'e', 0});
		// The local player 7 left out; of those out of view, 1 to 6 and 8 stay away, 9 comes at
		// (3210, 3215) with an update block and the 2038 left stay away. The block: the mask (128,
		// the appearance), its length negated and the appearance, each byte offset by a key.
		byte[] passes = Harness.bits(Harness.bits(0, 3) + "00000 " + "0 01 " + Harness.bits(6, 5) + "1 00 0 " + Harness.bits(3210, 13)
				+ Harness.bits(3215, 13) + "1 0 11 " + Harness.bits(2037, 11));
		byte[] look = appearance("Visitor");
		ByteArrayOutputStream payload = new ByteArrayOutputStream();
		payload.writeBytes(passes);
		payload.write(128);
		// write keeps only the low 8 bits, so a 54-byte block goes out as 202, the client reading
		// the length back by negating it.
		payload.write(-look.length);
		// This cipher and the one given to the input buffer are seeded alike, so the keys added
		// here are the ones the client takes off while reading the block; a cipher used before
		// this point would fall out of step.
		IsaacCipher keys = new IsaacCipher(new int[4]);
		client.connection.inputBuffer.isaac = new IsaacCipher(new int[4]);
		for (byte b : look) {
			// The sum is truncated to a byte by write, which wraps just as the client's
			// subtraction does.
			payload.write(b + IsaacCipher.nextKey(keys, (short) 0));
		}

		MenuTest.handle(client.PLAYER_INFO, payload.toByteArray());
		ActorState visitor = (ActorState) scene.players.get(9);
		assertEquals("Visitor", DisplayName.rawTextOf(visitor.displayName, 0));

		// A view entry tagged with player index 9 under the cursor, so the menu built next holds
		// that player's options.
		ViewCuller.pushEntry(client.computeTag(10, 15, 0, false, 9, -1));
		ClientPreferences.addGroundMenuEntries(300, 200, 4, 4, 0);
		// MenuTest.entries renders each entry as its text followed by its action id, which is how
		// the Trade entry of slot 4 is found.
		int trade = MenuTest.entries().indexOf("Trade " + (net.runelite.api.MenuAction.PLAYER_FIRST_OPTION.getId() + 3));
		MenuTest.pick(trade);
		// Option 4: the index little-endian with its low byte plus 128, then a 0 byte.
		assertArrayEquals(new int[] {PacketType.PLAYER_OPTION_4.id * 852466269, 9 + 128, 0, 0}, MenuTest.sent().get(0));

		// Both 7 and 9 come second now: 7 left out, 9 goes; the 2045 away stay away.
		ActorsTest.sync("", "0 00 1 0 00 0", "0 11 " + Harness.bits(2044, 11), "");
		assertNull(scene.players.get(9));
	}

	/**
	 * The NPC info's update block of a listed NPC (a change of kind 0, then the index 65535 that
	 * ends the list): its text, one hit and a health bar's update; the text goes once its 100
	 * cycles have run.
	 */
	@Test
	void anNpcSpeaksAndIsHitAndItsTextGoesAfterItsCycles() {
		Scene scene = MenuTest.enter();
		// The NPC is placed before the packet so the NPC info's count of 1 refers to it.
		ClientNpc npc = ActorsTest.npc(scene, 12, 7, 6);
		// The health bar update in the block names definition 0, which must be cached for it to be
		// added.
		ActorEntity.healthBarDefinitions.put(0, new HealthBarDefinition());
		ObjectDefinition2.objectCache.put(new ObjectDefinition2(), 0);
		// The cycle at 1000 is the time the health bar update is stamped with and looked up at
		// below.
		client.cycle = Harness.stored(1000, -1782001115);
		byte[] bits = Harness.bits(Harness.bits(1, 8) + "1 00 " + Harness.bits(65535, 16));
		byte[] block = {(byte) (128 - 6), 1, 0, 7, 0, 1, 0, 20, 0, (byte) 158, (byte) 151, 'H', 'i', 0};
		byte[] payload = new byte[bits.length + block.length];
		System.arraycopy(bits, 0, payload, 0, bits.length);
		System.arraycopy(block, 0, payload, bits.length, block.length);
		MenuTest.handle(client.NPC_INFO_SMALL, payload);
		assertEquals("Hi", npc.overheadText);
		assertEquals(7, npc.splatValues[0]);
		DirectionalLink update = EntryCache.lookupEntry((EntryCache) npc.healthBars.head.next, 1000, 0);
		assertEquals(30, update.end * -315406619);
		assertEquals(23, update.offset * -725240035);

		// With no active players, updateActors steps only the NPC's timers.
		client.playerList.activeCount = 0;
		// 99 cycles leave the text in place; the 100th call clears it, so the text lasts exactly
		// 100 cycles.
		for (int cycle = 0; cycle < 99; cycle++) {
			client.updateActors();
		}

		assertEquals("Hi", npc.overheadText);
		client.updateActors();
		assertNull(npc.overheadText);
	}

	/**
	 * A health bar shows the latest of its updates that has begun, dropping the older ones, until
	 * the update's length and the bar's track length have passed.
	 */
	@Test
	void aHealthBarShowsItsLatestBegunUpdateUntilItsTrackRunsOut() {
		ClientNpc npc = ActorsTest.npc(MenuTest.enter(), 12, 7, 6);
		ActorEntity.healthBarDefinitions.put(0, new HealthBarDefinition());
		// Both updates start from cycle 100: the first at once, the second with a delay of 5, so
		// at 110 both have begun.
		npc.addHealthBar(0, 100, 10, 0, 30, 20, 0);
		npc.addHealthBar(0, 100, 10, 5, 20, 10, 0);
		EntryCache entry = (EntryCache) npc.healthBars.head.next;
		// The latest begun update wins, and the lookup drops the earlier one, leaving a single
		// update.
		assertEquals(20, EntryCache.lookupEntry(entry, 110, 0).end * -315406619);
		assertEquals(1, entry.updates.size());
		// The second update began at 105 and ran 10 cycles; the bar's track is 70 more.
		assertEquals(20, EntryCache.lookupEntry(entry, 184, 0).end * -315406619);
		// 105 + 10 + 70 = 185, so at 185 the last update is over, is removed and the lookup gives
		// null.
		assertNull(EntryCache.lookupEntry(entry, 185, 0));
		assertTrue(entry.updates.isEmpty());
	}

	/**
	 * A world entity is made at its tile with a view of its own, queues the step to its next tile,
	 * reaches it over the cycles that follow and, gone, leaves neither itself nor its view.
	 */
	@Test
	void aWorldEntityIsPlacedStepsToItsNextTileAndGoes() {
		Scene scene = MenuTest.enter();
		// The packet names definition 0, which must be in the cache for the entity to be made.
		ObjectDefinition4.objectCache.put(new ObjectDefinition4(), 0);
		client.playerList.activeCount = 0;
		client.cycle = Harness.stored(1000, -1782001115);
		// Entity 0 of definition 0 with a view of 3 by 3 tiles, at tile (10, 20) and the centre of
		// it (format 0x22: the x and y deltas as shorts), its view holding no locs.
		MenuTest.handle(client.WORLD_ENTITY, new byte[] {0, 0, 0, 0, 3, 3, 10, 20, 0x22, 0, 64, 0, 64, 0});
		Sequence entity = (Sequence) scene.entities.get(0);
		assertEquals(client.scenes.findEntity(0), entity.world);
		// Positions are in 128ths of a tile: tile 10 with the packet's x delta of 64 is 10 * 128 +
		// 64 = 1344.
		assertEquals(10 * 128 + 64, entity.getMaxX());
		assertEquals(20 * 128 + 64, entity.getRank());
		// The scene lists the new entity's index 0 in its entity indices.
		assertEquals(0, IntBuffer.elementOf(scene.entityIndices, 0, (short) 0));

		// A tile east (format 2: the x delta as a short), reached over the next cycles.
		MenuTest.handle(client.WORLD_ENTITY, new byte[] {0, 0, 2, 0, (byte) 128});
		// The step is only queued: the position moves over the following cycles, not on receipt.
		assertEquals(10 * 128 + 64, entity.getMaxX());
		// Five cycles, 1001 to 1005, are enough to reach the next tile's centre.
		for (int cycle = 1001; cycle <= 1005; cycle++) {
			client.cycle = Harness.stored(cycle, -1782001115);
			client.updateActors();
		}

		assertEquals(11 * 128 + 64, entity.getMaxX());
		// The message for entity 0 with no further fields removes it, its view and its index.
		MenuTest.handle(client.WORLD_ENTITY, new byte[] {0, 0});
		assertNull(scene.entities.get(0));
		assertNull(client.scenes.findEntity(0));
		assertEquals(0, scene.entityIndices.size(0));
	}
}
