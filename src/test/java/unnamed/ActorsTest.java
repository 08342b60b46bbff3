/*
 * Player tests that share one setup: enter() makes a fresh scene based at world tile (3200, 3200),
 * gives the client a new player list and runs the login bits that place only the local player 7.
 * sync() then packs the passes of a PLAYER_INFO packet and hands it to the client. Every test
 * calls enter() first, because the scenes, the player list and the option names are client statics
 * that the test before left behind. The later tests put ActorState and ClientNpc objects straight
 * into the scene's tables, then check the frame's render queue, the right-click menu and the
 * camera focus.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Players: the login places the local player and the player-info packet adds, moves and removes
 * the others, in the scene's player table.
 */
class ActorsTest {

	/**
	 * The scene at world tile (3200, 3200) and the players as the login reply leaves them: the
	 * local player 7 at (3205, 3205), the others nowhere, and no player options.
	 */
	static Scene enter() {
		Harness.client();
		// A new EntityCache, so no scene from an earlier test is kept.
		client.scenes = new EntityCache();
		Scene scene = client.scenes.replaceCurrent(104, 104, 0, 0);
		scene.baseX = Harness.stored(3200, -1427471673);
		scene.baseY = Harness.stored(3200, 1397534037);
		ObjectDefinition4.topLevelScene = CharUtil.topLevelScene = scene;
		client.localPlayerIndex = Harness.stored(7, 1816591673);
		client.playerList = new PlayerSyncDecoder();
		// Emptied so that no player option from an earlier test is left over, such as the "Follow"
		// the menu test sets.
		Arrays.fill(client.optionNames, null);
		// The login bits give the local player's position in 30 bits as x << 14 | y, here 3205 <<
		// 14 | 3205. Then come 18 zero bits for each of the 2046 other slots, which leaves those
		// players nowhere.
		StringBuilder init = new StringBuilder(Harness.bits(3205 << 14 | 3205, 30));
		init.append("0".repeat(2046 * 18));
		PlayerSyncDecoder.readPlayerInit(client.playerList, Harness.block(Harness.bits(init.toString())));
		return scene;
	}

	/**
	 * Gives a player's world x and y from its stored coordinates; after enter(), at(7) is {3205,
	 * 3205}.
	 */
	static int[] at(int index) {
		Tile3 coords = client.playerList.entities[index].coords;
		return new int[] {coords.x * 209378121, coords.y * -2010145965};
	}

	/**
	 * Hands the client the packet PLAYER_INFO of the bits of each pass, each pass from a byte
	 * boundary.
	 */
	static void sync(String... passes) {
		StringBuilder bits = new StringBuilder();
		for (String pass : passes) {
			// The spaces only group fields for reading, and they are dropped before padding.
			String all = pass.replace(" ", "");
			// -length & 7 is the count of zeros up to the next byte: a 13-bit pass gets 3, while
			// an 8-bit pass and an empty one get none, so each pass starts on a byte boundary.
			bits.append(all).append("0".repeat(-all.length() & 7));
		}

		Harness.packet(client.PLAYER_INFO, Harness.bits(bits.toString()));
	}

	@Test
	void aSyncMovesTheLocalPlayerAndAddsAnother() {
		Scene scene = enter();
		// Those in view: the local player steps east. Those out of view: 1 to 6 and 8 stay away (a
		// run of 1 + 6), 9 comes in at (3210, 3215), and the 2037 left stay away.
		sync("1 0 01 " + Harness.bits(4, 3), "", "", "0 01 " + Harness.bits(6, 5) + "1 00 0 " + Harness.bits(3210, 13)
				+ Harness.bits(3215, 13) + "0 0 11 " + Harness.bits(2037, 11));
		// 3205 plus one step east.
		assertEquals(3206, at(7)[0]);
		assertEquals(3210, at(9)[0]);
		assertEquals(3215, at(9)[1]);
		assertNotNull(scene.players.get(9));
		// Player 8 was in the skipped run, so it is never added.
		assertNull(scene.players.get(8));
	}

	/** A player that comes in after a region update stands on the plane that update set. */
	@Test
	void aPlayerComingInAfterARegionUpdateStandsOnItsPlane() {
		Scene scene = enter();
		// 9 comes in at (3210, 3215) after a region update of type 1 that raises its plane by 1.
		sync("0 00", "", "", "0 01 " + Harness.bits(6, 5) + "1 00 1 01 01 " + Harness.bits(3210, 13)
				+ Harness.bits(3215, 13) + "0 0 11 " + Harness.bits(2037, 11));
		// The stored plane, multiplied out, gives 1: the raise the region update set, not the 0 of
		// a plain add.
		assertEquals(1, ((ActorState) scene.players.get(9)).plane * -1594026029);
	}

	@Test
	void aPlayerLeavesTheSceneAndARunPastItsPassIsRejected() {
		Scene scene = enter();
		// The same add of player 9 as in the first test, with the local player left where it is.
		sync("0 00", "", "", "0 01 " + Harness.bits(6, 5) + "1 00 0 " + Harness.bits(3210, 13) + Harness.bits(3215, 13)
				+ "0 0 11 " + Harness.bits(2037, 11));
		assertNotNull(scene.players.get(9));
		// Those skipped or added last time come in the second and third passes: 7 stays, 9 goes
		// (type 0, no move after) and the 2045 out of view stay away.
		sync("", "0 00 1 0 00 0", "0 11 " + Harness.bits(2044, 11), "");
		assertNull(scene.players.get(9));
		// A run of 1 + 5 where only 7 is left in the pass, read on as if the run went on into the
		// next pass, where 2040 are left then, and 9, gone, in the last.
		assertThrows(RuntimeException.class, () -> sync("", "0 01 " + Harness.bits(5, 5), "0 11 " + Harness.bits(2039, 11), "0 00"));
	}

	/** An entity standing on the centre of the scene tile (x, y). */
	static <T extends ActorEntity> T at(T entity, int x, int y) {
		// Scene units are 128 to a tile, plus 64 for the centre, so tile 20 gives 2624.
		entity.x = Harness.stored(x * 128 + 64, 406046155);
		entity.y = Harness.stored(y * 128 + 64, 413352991);
		return entity;
	}

	/** NPC index, of a blank type, listed in the scene and standing on the centre of (x, y). */
	static ClientNpc npc(Scene scene, int index, int x, int y) {
		ClientNpc npc = at(new ClientNpc(index), x, y);
		npc.composition = new DataReader();
		scene.npcs.put(npc, index);
		scene.npcIndices.write(index, 0);
		return npc;
	}

	/**
	 * A frame's scene queue as SceneComparator.drawFrame fills it: the player that varp type 19
	 * selects on its own, then the low-priority NPCs and the other players but the local one, each
	 * tile centre taking one of these a frame.
	 */
	@Test
	void theSelectedPlayerIsQueuedOnceAndATileCentreTakesOneEntityAFrame() {
		Scene scene = enter();
		// Varp 1000 is given type 19 and the value 9, and applyConfig acts on it. This selects
		// player 9, whom the assertion expects first in the queue.
		Harness.varpType(1000, 19);
		BitMasks.modes[1000] = 9;
		SceneRenderer.applyConfig(1000, 0);
		List<Object> players = new ArrayList<>();
		for (int index = 9; index <= 11; index++) {
			// Players 9, 10 and 11 stand on tiles (20, 20), (21, 20) and (22, 20); the NPC below
			// also takes (22, 20).
			ActorState player = at(new ActorState(index), index + 11, 20);
			scene.players.put(player, index);
			client.playerList.activeIndices[index - 8] = index;
			players.add(player);
		}

		// Four active entries, slots 0 to 3 of activeIndices, of which the last three are set
		// above.
		client.playerList.activeCount = Harness.stored(4, 52790219);
		ClientNpc npc = npc(scene, 3, 22, 20);
		npc.composition.lowPriority = true;
		npc.composition.models = new int[1];
		for (Object player : scene.players) {
			((ActorState) player).appearance = new PlayerLook();
		}

		client.cycle = Harness.stored(5, -1782001115);
		client.renderCycle = Harness.stored(1, -845860229);
		MenuOptions.processPendingActions(scene, -1562587506);
		SpotType.queueEntities(scene, true, 0);
		SpotType.refreshPlayers(scene, 0);
		List<Object> queued = new ArrayList<>();
		// Each queued entry is a DecorObject whose model field holds the player or NPC it draws.
		for (Object entry : scene.clickHelper.dynamicObjects) {
			queued.add(((DecorObject) entry).model);
		}

		// Player 11 shares the NPC's tile centre.
		assertEquals(List.of(players.get(0), npc, players.get(1)), queued);
	}

	/**
	 * The right-click menu over two players and the local one: the options of the player varp
	 * type 19 selects are added after the other's, and the local player gets none.
	 */
	@Test
	void theSelectedPlayersOptionsAreAddedLast() {
		Scene scene = enter();
		client.selectedIndex = Harness.stored(9, 1955567827);
		client.menu = new Actor2(true);
		client.optionNames[0] = "Follow";
		ViewCuller.stackPointer = Harness.stored(3, -1581469147);
		int slot = 0;
		for (int index : new int[] {9, 7, 10}) {
			// The local player gets no entry in the scene table, but its tag is still stacked; the
			// count of 3 shows the menu gives it nothing.
			if (index != 7) {
				ActorState player = at(new ActorState(index), index, 20);
				player.displayName = new DisplayName("P" + index, null);
				scene.players.put(player, index);
			}

			ViewCuller.stack[slot++] = client.computeTag(0, 0, 0, false, index, -1);
		}

		ClientPreferences.addGroundMenuEntries(300, 200, 4, 4, 0);
		// Walk here, plus one entry each for players 10 and 9.
		assertEquals(3, client.menu.count * -1142993951);
		assertEquals("Walk here", client.menu.options[0]);
		// Player 10 comes before the selected 9, though 9's tag was stacked first.
		assertEquals(10, client.menu.identifiers[1]);
		assertEquals(9, client.menu.identifiers[2]);
	}

	/** The camera follows the focused player in the world view the local player is in. */
	@Test
	void theCameraFollowsTheFocusInTheLocalPlayersWorldView() {
		enter();
		// A second world view, id 5, holding its own player 7 at tile (20, 30).
		Scene view = client.scenes.addEntity(5, 104, 104, 0, ToggleMode.FIRST);
		view.players.put(at(new ActorState(7), 20, 30), 7);
		// The local player counts as in view 5, so the focus comes from there and not from the
		// top-level scene, where enter() put 7 at (3205, 3205).
		client.currentSceneId = Harness.stored(5, 999219323);
		client.focusIndex = Harness.stored(7, -307447559);
		ArchiveCache.fontLoader = new Level(Harness.stored(0, 1837252563));
		client.keyboard = new InputBuffer();
		CameraMode.updateCamera(287103962);
		// In scene units, x is 20 * 128 + 64 = 2624, and z takes the tile's y: 30 * 128 + 64 =
		// 3904.
		assertEquals(20 * 128 + 64, client.focusX * -1152309379);
		assertEquals(30 * 128 + 64, client.focusZ * 89923467);
	}
}
