/*
 * Drives walking through the client, from the menu and minimap to the path finder. The component
 * helper encodes a component's layout bytes and decodes them into a ScriptObject. The first test
 * opens those components with IF_OPEN_TOP, then runs input cycles to check the right-click menu,
 * the walk packet and the logout button. The minimap test calls the click handler and the minimap
 * drawer directly against a pixel array. The path test calls PathFinder.findPath on hand-made
 * collision maps from loaded and replays its waypoints through walk to check every tile.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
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

	/**
	 * A component of the plain layout: type, content type, bounds, parent (-1 for a root), the
	 * type's block and the button type with its text.
	 */
	static ScriptObject component(int id, int type, int contentType, int x, int y, int width, int height, int parent, int buttonType, String buttonText) {
		// 64 bytes holds the fixed fields, at most 2 + 20 zero bytes of block and a short button
		// text; decode later reads this same array from position 0.
		ByteBuffer2 data = new ByteBuffer2(new byte[64]);
		data.writeByte(type);
		for (int value : new int[] {contentType, x, y, width, height, parent}) {
			data.writeShort(value, (byte) 0);
		}

		// No conditions and no condition scripts; a zero block of the type (a layer's, or a
		// rectangle's colours and fill).
		int block = type == 3 ? 20 : 5;
		data.writeBytes(new byte[2 + block], 0, 2 + block, Integer.MIN_VALUE);
		data.writeByte(buttonType);
		// Only a non-zero button type carries text, so the root and the game view (type 0) end
		// here, while the logout button (type 1) appends "Logout".
		if (buttonType != 0) {
			data.writeCString(buttonText, (byte) 0);
		}

		ScriptObject component = new ScriptObject();
		// Ids put the group in the high 16 bits and the component index in the low ones, so 1 <<
		// 16 | 2 = 65538 is the logout button of group 1.
		component.id = Harness.stored(id, -1224523095);
		// A new ByteBuffer2 over the same array reads from position 0, whereas the writer's
		// position is left at the end.
		component.decode(new ByteBuffer2(data.data), (byte) 0);
		return component;
	}

	@Test
	void theGameViewListsWalkHereAClickWalksTheRouteFoundAndTheLogoutButtonLogsOut() {
		Scene scene = MenuTest.enter();
		client.gameState = Harness.stored(30, 1764426343);
		client.canvasWidth = Harness.stored(765, 107929487);
		SwapSongTask.lastSwapCount = Harness.stored(503, 2099695683);
		// The menu starts closed, so the right click below is what opens it.
		client.menuOpen = false;
		// The local player stands on (5, 5); the tile clicked, (9, 5), is walled in.
		CollisionMap map = scene.collisionMaps[0] = loaded();
		// Every tile of the 3 by 3 block around (9, 5) except its centre is made solid, so the
		// centre cannot be entered from any side and the route must stop short of it.
		for (int x = 8; x <= 10; x++) {
			for (int y = 4; y <= 6; y++) {
				if (x != 9 || y != 5) {
					map.markSolid(x, y, 0);
				}
			}
		}

		// The mouse tile is set directly rather than picked from the view, so the menu's walk
		// option targets (9, 5).
		scene.clickHelper.mouseTileX = 9;
		scene.clickHelper.mouseTileY = 5;
		// The top-level interface, group 1: a root layer holding the game view and a logout button.
		Harness.interfaces(null, null, new ScriptObject[] {component(1 << 16, 0, 0, 0, 0, 765, 503, -1, 0, null),
				component(1 << 16 | 1, 0, 1337, 4, 4, 512, 334, 0, 0, null), component(1 << 16 | 2, 3, 205, 600, 170, 80, 26, 0, 1, "Logout")});
		// Opens group 1, given as a two-byte value after the leading byte, as the top-level
		// interface.
		Harness.packet(client.IF_OPEN_TOP, (byte) 0, (byte) 1);

		// A right click opens the menu (its font has empty glyphs), "Walk here" on top; a click on
		// that row walks.
		DirectionalComparator.smallFont = new FontRenderer(new byte[257], new int[256], new int[256], new int[256], new int[256], new int[1], new byte[256][0]);
		// The last argument is the button: 2 right-clicks at (300, 200), which lies inside the
		// game view spanning (4, 4) to (516, 338).
		Harness.cycle(300, 200, 0, 2);
		assertTrue(client.menuOpen);
		// The option at index count - 1, the last one added, is the row the test expects on top.
		assertEquals("Walk here", client.menu.options[client.menu.count * -1142993951 - 1]);
		Harness.cycle(300, 225, 0, 1);
		// The walk goes to the reached tile nearest the walled tile, (7, 5), as world coordinates.
		assertArrayEquals(new int[] {PacketType.MINIMAP_WALK.id * 852466269, 3200 + 7 >> 8, 3200 + 7 & 255, 3200 + 5 >> 8, 3200 + 5 & 255},
				Arrays.copyOf(MenuTest.sent().get(0), 5));

		// destinationX keeps the clicked tile 9, not the tile 7 that the packet names.
		assertEquals(9, client.destinationX * 2028358579);
		// (640, 180) falls inside the logout button's box, 600 to 680 across and 170 to 196 down.
		Harness.cycle(640, 180, 0, 1);
		// Logging out sets game state 10 and clears destinationX to 0.
		assertEquals(10, client.gameState * 1764426343);
		assertEquals(0, client.destinationX);
	}

	/** A sprite of 3 by 3 pixels of colour. */
	static Bitmap dot(int colour) {
		Bitmap dot = new Bitmap(3, 3);
		Arrays.fill(dot.pixels, colour);
		return dot;
	}

	/**
	 * The minimap, a 152-pixel square at (570, 9) centred on the local player at (5, 5) and turned
	 * a quarter, north to the right: a click on it walks and sets the flag, which is drawn where it
	 * was clicked; an NPC three tiles east is drawn as its dot below the centre, where the local
	 * player's is.
	 */
	@Test
	void aMinimapClickWalksAndTheMinimapDrawsItsFlagAndTheDotsTurnedWithTheMap() {
		Scene scene = MenuTest.enter();
		client.keyboard = new InputBuffer();
		client.menuOpen = false;
		scene.collisionMaps[0] = loaded();
		// 5 * 128 + 64 = 704 on both axes is tile 5 in 128-unit steps plus half a tile, the centre
		// of (5, 5).
		client.focusX = Harness.stored(5 * 128 + 64, -1152309379);
		client.focusZ = Harness.stored(5 * 128 + 64, 89923467);
		// Yaw 512 is the quarter turn the minimap is drawn with, putting north on the right.
		client.cameraYaw = Harness.stored(512, -1225851743);
		MidiJingleRequest.minimapImage = new Bitmap(512, 512);
		// The asserts below find the NPC drawn with the second dot (yellow) and the local player
		// with the third (white).
		KeyMap.mapDots = new Bitmap[] {dot(0xff0000), dot(0xffff00), dot(0xffffff)};
		ItemComparator.mapFlags = new Bitmap[] {dot(0xe02020)};
		// The NPC stands at (8, 5), three tiles east of the player.
		ActorsTest.npc(scene, 3, 8, 5).composition.models = new int[1];
		ScriptObject minimap = new ScriptObject();
		minimap.spriteId = Harness.stored(0, 764275677);
		minimap.altModelId = Harness.stored(0, -1205603557);
		int[] starts = new int[152];
		int[] lengths = new int[152];
		Arrays.fill(lengths, 152);
		// Every row starts at 0 and spans 152 pixels, so the whole 152 by 152 square takes clicks
		// and drawing.
		minimap.spriteMask = new RowSpan(152, 152, lengths, starts, 0);
		int[] pixels = new int[765 * 503];
		// Drawing lands in this 765 by 503 array, indexed x + y * 765.
		Graphics2.setTarget(pixels, 765, 503, null);

		// 20 pixels right of the centre and 12 up: 5 tiles one way, 3 the other, turned.
		GlobalState.cursorX = Harness.stored(570 + 76 + 20, 490628893);
		// The cursor is at (666, 73), against the square's centre at 570 + 76 = 646 and 9 + 76 =
		// 85.
		GlobalState.cursorY = Harness.stored(9 + 76 - 12, 1579353789);
		GlobalState.clickButton = Harness.stored(1, -2120550541);
		// A button-1 click inside the mask queues a walk packet, which advance then returns.
		PlayerList.handleMenuClick(minimap, 570, 9, 0);
		assertNotNull(client.connection.queue.advance(null));
		ModeKind.drawMinimap(minimap, 570, 9, 0, 0);
		// The flag is read back at the exact pixel clicked, so drawing undoes the turn that the
		// click was mapped through.
		assertEquals(0xe02020, pixels[570 + 76 + 20 + (9 + 76 - 12) * 765]);
		// The NPC's dot lies 12 pixels below the centre, at (646, 97): 3 tiles east at 4 pixels a
		// tile, turned with north on the right.
		assertEquals(0xffff00, pixels[570 + 76 + (9 + 76 + 12) * 765]);
		assertEquals(0xffffff, pixels[570 + 76 + (9 + 76) * 765]);

		// The server's minimap state 2 blackens the minimap and leaves clicks on it unanswered.
		Harness.packet(client.MINIMAP_TOGGLE, (byte) 2);
		// Emptying the queue lets the null below show that this click queued nothing.
		client.connection.clearQueueAndIdle();
		PlayerList.handleMenuClick(minimap, 570, 9, 0);
		assertNull(client.connection.queue.advance(null));
		ModeKind.drawMinimap(minimap, 570, 9, 0, 0);
		// Pixel 0 where the flag was drawn: state 2 leaves the square black.
		assertEquals(0, pixels[570 + 76 + 20 + (9 + 76 - 12) * 765]);
		Harness.packet(client.MINIMAP_TOGGLE, (byte) 0);
		// State 0 brings the minimap back, as minimapState reads.
		assertEquals(0, client.minimapState);
	}

	@Test
	void aSubInterfaceOpensInItsComponentReplacingTheOneThereClosesAndTheLogoutPacketEndsTheSession() {
		ActorsTest.enter();
		client.gameState = Harness.stored(30, 1764426343);
		// The sub-interfaces' groups are not in the archive, whose index has not come.
		Harness.interfaces(new ResourceLoader2(null, null, new ResourceLoader4(), 12, false, true, false, false, false), null,
				new ScriptObject[] {component(1 << 16, 0, 0, 0, 0, 765, 503, -1, 0, null)}, null, null);
		// Keyed by the id of the parent component a sub-interface opens in.
		client.openInterfaces = new NodeHashTable2(8);
		Harness.packet(client.IF_OPEN_TOP, (byte) 0, (byte) 1);
		assertEquals(1, client.rootInterfaceId * 2020975375);

		// In component 0 of group 1: group 2, then group 3 in its place, modal mode 1.
		Harness.packet(client.IF_OPEN_SUB, (byte) 0, (byte) 1, (byte) 0, (byte) 0, (byte) 0, (byte) 2, (byte) 0);
		// Both packets name the same parent, 1 << 16, so the second replaces the first entry
		// instead of adding one, which the count of 1 confirms.
		Harness.packet(client.IF_OPEN_SUB, (byte) 0, (byte) 1, (byte) 0, (byte) 0, (byte) 0, (byte) 3, (byte) 1);
		WidgetData open = (WidgetData) client.openInterfaces.get(1 << 16);
		assertEquals(3, open.getId());
		assertEquals(1, open.getModalMode());
		assertEquals(1, client.openInterfaces.countEntries());
		// The close packet names only the parent component; the entry under that key is removed.
		Harness.packet(client.IF_CLOSE_SUB, (byte) 0, (byte) 1, (byte) 0, (byte) 0);
		assertNull(client.openInterfaces.get(1 << 16));

		// A bare LOGOUT packet reaches game state 10, the same state the logout button gives.
		Harness.packet(client.LOGOUT);
		assertEquals(10, client.gameState * 1764426343);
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
			// dx and dy are each -1, 0 or 1. The assert rejects a leg that is neither straight nor
			// a true diagonal, because stepping by sign would overshoot its end and never stop.
			assertTrue(outX[i] - x == 0 || outY[i] - y == 0 || Math.abs(outX[i] - x) == Math.abs(outY[i] - y));
			// x and y carry over, so each leg starts at the previous waypoint. Only tiles entered
			// are added, never the start.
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
				// Every entry is cleared, including the border, so only the bits a test marks
				// remain; WorldTest reads this same bit as 0 where terrain has loaded.
				column[y] &= ~0x40000000;
			}
		}

		return map;
	}

	@Test
	void routesGoAroundBlockedTilesOrEndNearAnEnclosedGoal() {
		PathFinder finder = new PathFinder();
		finder.initRegions();
		// Room for 25 waypoints; findPath returns how many it wrote, or -1.
		int[] outX = new int[25];
		int[] outY = new int[25];
		CollisionMap wall = loaded();
		List<Point> blocked = new ArrayList<>();
		// A 13-tile wall at x 20, from y 14 to 26, cuts the straight line along y 20, so the route
		// has to go round one end.
		for (int y = 14; y <= 26; y++) {
			wall.markSolid(20, y, 0);
			blocked.add(new Point(20, y));
		}

		// Start (16, 20) with size 1 and a 1 by 1 goal at (24, 20). false asks for the goal
		// itself; with true, as below, a route to the nearest reached tile is accepted.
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

		// Without partial routes, the walled-in goal gives -1.
		assertEquals(-1, finder.findPath(16, 20, 1, new PathGoal(24, 20, 1, 1), ring, false, outX, outY, 0));
		// Partly: to the reached tile nearest the goal, the cheaper of equally near ones.
		count = finder.findPath(16, 20, 1, new PathGoal(24, 20, 1, 1), ring, true, outX, outY, 0);
		// (22, 20) is two tiles from the goal, as are (24, 18), (26, 20) and (24, 22), but it is
		// the shortest walk from (16, 20).
		assertEquals(new Point(22, 20), new Point(outX[count - 1], outY[count - 1]));
	}
}
