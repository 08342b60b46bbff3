package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Walking: the menu lists "Walk here" for the tile under the mouse and, picked, sends the walk;
 * routes are found around what the collision map blocks.
 */
class WalkingTest {

	@Test
	void walkHereIsListedAndALeftClickSendsTheWalk() {
		Scene scene = new Scene(-1, 104, 104, 0, ToggleMode.FIRST);
		scene.baseX = Harness.stored(3136, -1427471673);
		scene.baseY = Harness.stored(3200, 1397534037);
		scene.clickHelper.mouseTileX = 64;
		scene.clickHelper.mouseTileY = 30;
		ObjectDefinition4.sharedCache = CharUtil.cache = scene;
		client.connection = new PacketWriter();
		client.connection.cipher = new IsaacCipher(new int[4]);
		client.menu = new Actor2(true);
		client.menuOpen = false;
		ViewCuller.stackPointer = 0;

		ClientPreferences.addGroundMenuEntries(300, 200, 4, 4, 0);
		assertEquals(1, client.menu.count * -1142993951);
		assertEquals("Walk here", client.menu.options[0]);
		GlobalState.clickButton = Harness.stored(1, -2120550541);
		client.processMenuClick();

		Packet packet = (Packet) client.connection.queue.advance(null);
		assertNotNull(packet);
		byte[] sent = Arrays.copyOf(packet.buffer.data, packet.length * 2066707877);
		// The opcode is keyed by the ISAAC stream; the tile goes as world coordinates.
		ByteBuffer2 expected = new ByteBuffer2(new byte[5]);
		expected.writeByte(PacketType.MINIMAP_WALK.id * 852466269 + IsaacCipher.nextKey(new IsaacCipher(new int[4]), (short) 0));
		expected.writeShort(3136 + 64, (byte) 0);
		expected.writeShort(3200 + 30, (byte) 0);
		assertArrayEquals(expected.data, Arrays.copyOf(sent, 5));
	}

	/**
	 * Follows the waypoints from the start a tile at a time, each leg straight or diagonal, and
	 * gives the tiles walked.
	 */
	static List<Point> walk(int x, int y, int[] outX, int[] outY, int count) {
		List<Point> tiles = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			int dx = Integer.signum(outX[i] - x);
			int dy = Integer.signum(outY[i] - y);
			assertTrue(outX[i] - x == 0 || outY[i] - y == 0 || Math.abs(outX[i] - x) == Math.abs(outY[i] - y));
			while (x != outX[i] || y != outY[i]) {
				x += dx;
				y += dy;
				tiles.add(new Point(x, y));
			}
		}

		return tiles;
	}

	/**
	 * A map whose tiles have all had their terrain loaded, which clears the bit each starts with.
	 */
	static CollisionMap loaded() {
		CollisionMap map = new CollisionMap(104, 104, true);
		for (int[] column : map.flags) {
			for (int y = 0; y < column.length; y++) {
				column[y] &= ~0x40000000;
			}
		}

		return map;
	}

	@Test
	void routesGoAroundBlockedTilesOrEndNearAnEnclosedGoal() {
		PathFinder finder = new PathFinder();
		finder.initRegions();
		int[] outX = new int[25];
		int[] outY = new int[25];
		CollisionMap wall = loaded();
		List<Point> blocked = new ArrayList<>();
		for (int y = 14; y <= 26; y++) {
			wall.markSolid(20, y, 0);
			blocked.add(new Point(20, y));
		}

		int count = finder.findPath(16, 20, 1, new PathGoal(24, 20, 1, 1), wall, false, outX, outY, 0);
		List<Point> route = walk(16, 20, outX, outY, count);
		assertEquals(new Point(24, 20), route.get(route.size() - 1));
		assertTrue(route.stream().noneMatch(blocked::contains), route.toString());
		// Round an end of the wall, one step a tile, cutting no corner of it: 7 out, 2 across the
		// end, 7 back.
		assertEquals(16, route.size());

		CollisionMap ring = loaded();
		for (int x = 23; x <= 25; x++) {
			for (int y = 19; y <= 21; y++) {
				if (x != 24 || y != 20) {
					ring.markSolid(x, y, 0);
				}
			}
		}

		assertEquals(-1, finder.findPath(16, 20, 1, new PathGoal(24, 20, 1, 1), ring, false, outX, outY, 0));
		// Partly: to the reached tile nearest the goal, the cheaper of equally near ones.
		count = finder.findPath(16, 20, 1, new PathGoal(24, 20, 1, 1), ring, true, outX, outY, 0);
		assertEquals(new Point(22, 20), new Point(outX[count - 1], outY[count - 1]));
	}
}
