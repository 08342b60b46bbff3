package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/**
 * Players: the login places the local player and the player-info packet adds, moves and removes
 * the others, in the scene's player table.
 */
class ActorsTest {

	/**
	 * The scene at world tile (3200, 3200) and the players as the login reply leaves them: the
	 * local player 7 at (3205, 3205), the others nowhere.
	 */
	static Scene enter() {
		Harness.client();
		client.scenes = new EntityCache();
		Scene scene = client.scenes.replaceCurrent(104, 104, 0, 0);
		scene.baseX = Harness.stored(3200, -1427471673);
		scene.baseY = Harness.stored(3200, 1397534037);
		ObjectDefinition4.sharedCache = CharUtil.cache = scene;
		client.localPlayerIndex = Harness.stored(7, 1816591673);
		client.playerList = new PlayerSyncDecoder();
		StringBuilder init = new StringBuilder(Harness.bits(3205 << 14 | 3205, 30));
		init.append("0".repeat(2046 * 18));
		PlayerSyncDecoder.readPlayerInit(client.playerList, block(Harness.bits(init.toString())));
		return scene;
	}

	static int[] at(int index) {
		Tile3 coords = client.playerList.entities[index].coords;
		return new int[] {coords.x * 209378121, coords.y * -2010145965};
	}

	static ByteBufferBlock block(byte[] data) {
		ByteBufferBlock block = new ByteBufferBlock(data.length);
		System.arraycopy(data, 0, block.data, 0, data.length);
		return block;
	}

	/**
	 * Hands the client the packet PLAYER_INFO of the bits of each pass, each pass from a byte
	 * boundary.
	 */
	static void sync(String... passes) {
		StringBuilder bits = new StringBuilder();
		for (String pass : passes) {
			String all = pass.replace(" ", "");
			bits.append(all).append("0".repeat(-all.length() & 7));
		}

		byte[] payload = Harness.bits(bits.toString());
		client.handlePacket(client.PLAYER_INFO, block(payload), payload.length);
	}

	@Test
	void aSyncMovesTheLocalPlayerAndAddsAnother() {
		Scene scene = enter();
		// Those in view: the local player steps east. Those out of view: 1 to 6 and 8 stay away (a
		// run of 1 + 6), 9 comes in at (3210, 3215), and the 2037 left stay away.
		sync("1 0 01 " + Harness.bits(4, 3), "", "", "0 01 " + Harness.bits(6, 5) + "1 00 0 " + Harness.bits(3210, 13)
				+ Harness.bits(3215, 13) + "0 0 11 " + Harness.bits(2037, 11));
		assertEquals(3206, at(7)[0]);
		assertEquals(3210, at(9)[0]);
		assertEquals(3215, at(9)[1]);
		assertNotNull(scene.players.get(9));
		assertNull(scene.players.get(8));
	}

	@Test
	void aPlayerLeavesTheSceneAndARunPastItsPassIsRejected() {
		Scene scene = enter();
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
}
