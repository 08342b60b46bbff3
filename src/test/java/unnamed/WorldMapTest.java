/*
 * Encodes world map data by hand in ByteBuffer2 and checks how the client decodes and uses it.
 * read writes one area header, lets a callback write the elements, and then WorldMapArea.readData
 * parses it from position 0. The first two tests ask the area to turn world tiles into map tiles
 * for each element kind and check that an unknown kind throws. The last test registers three
 * archives with a Registry: area details with region data, tile data, and a PNG ground image. It
 * then runs game cycles so the map follows the player, draws the map through a content-type 1400
 * component and drags it with the mouse.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/**
 * World map areas as WorldMapArea.readData reads them from the world map archive, the elements
 * that map the world's tiles onto the map's, and the map that Registry draws from the area's
 * regions and icons.
 */
class WorldMapTest {

	/**
	 * Passed unchanged as the last argument of every getColorsAt call.
	 */
	static final int GUARD = 157845313;

	/**
	 * An area: name, description, position (plane, x, y packed), zoom, floor, a skipped byte, the
	 * members flag, priority, the element count and the elements, each its kind and its bounds.
	 */
	static WorldMapArea read(int id, int count, Consumer<ByteBuffer2> elements) {
		ByteBuffer2 b = new ByteBuffer2(new byte[200]);
		b.writeCString("Main", (byte) 0);
		b.writeCString("The main map", (byte) 0);
		// x 3200 shifted up 14 bits with y 3205 in the low bits, plane 0: 52428800 | 3205 =
		// 52432005.
		b.writeInt(3200 << 14 | 3205, 0);
		b.writeInt(100, 0);
		b.writeInt(0, 0);
		b.writeByte(0);
		b.writeByte(1);
		b.writeByte(3);
		b.writeByte(count);
		elements.accept(b);
		// Rewinds so that readData starts at the name.
		b.position = 0;
		WorldMapArea area = new WorldMapArea();
		// The id given here comes back from getRegionId, as the first test checks.
		area.readData(b, id, 0);
		return area;
	}

	static void shorts(ByteBuffer2 b, int... values) {
		for (int value : values) {
			b.writeShort(value, (byte) 0);
		}
	}

	@Test
	void anAreaMapsItsRegionsOntoTheMap() {
		// Kind 2: planes 0 to 3, regions 50 to 51 by 50 to 51 shown as 10 to 11 by 12 to 13.
		WorldMapArea area = read(7, 1, b -> {
			b.writeByte(2);
			b.writeByte(0);
			b.writeByte(4);
			// Low x, low y, high x and high y of the world regions, then the same four for the
			// shown ones: 10, 12, 11, 13.
			shorts(b, 50, 50, 51, 51, 10, 12, 11, 13);
		});
		assertEquals("Main", area.getName());
		assertEquals(7, area.getRegionId((short) 0));
		assertEquals(3200, area.getPosition().x * 209378121);
		assertEquals(3205, area.getPosition().y * -2010145965);
		assertEquals(100, area.getFlags(0));
		assertEquals(3, area.getPriority());
		assertTrue(area.isMembersOnly());

		// (3205, 3273) is in region (50, 51) at offset (5, 9), since 3205 - 3200 = 5 and 3273 -
		// 3264 = 9. Shown in region (10, 13), it becomes 640 + 5 = 645 and 832 + 9 = 841.
		assertArrayEquals(new int[] {645, 841}, area.getColorsAt(3, 3205, 3273, GUARD));
		// y 3328 is region 52, outside 50 to 51, so it gives null.
		assertNull(area.getColorsAt(0, 3205, 3328, GUARD));
		// Plane 4 lies beyond the four planes starting at 0.
		assertFalse(area.hasElementAt(4, 3205, 3273));
		// isInsideSurface takes map coordinates, so the mapped pair is inside and the world pair
		// is not.
		assertTrue(area.isInsideSurface(645, 841, Integer.MAX_VALUE));
		assertFalse(area.isInsideSurface(3205, 3273, Integer.MAX_VALUE));
	}

	@Test
	void regionAndChunkElementsMapOnlyTheirTilesAndAnUnknownKindIsRefused() {
		WorldMapArea area = read(8, 2, b -> {
			// Kind 1: plane 0 only, region 48, 48 shown as region 5, 6.
			b.writeByte(1);
			b.writeByte(0);
			b.writeByte(1);
			shorts(b, 48, 48, 5, 6);
			// Kind 3: planes 1 and 2, chunk 2, 3 of region 49, 49 shown as chunk 4, 5 of region 7, 8.
			b.writeByte(3);
			b.writeByte(1);
			b.writeByte(2);
			// Each coordinate is a region as a short followed by a chunk as a byte, in the order
			// from x, from y, to x, to y.
			for (int[] at : new int[][] {{49, 2}, {49, 3}, {7, 4}, {8, 5}}) {
				b.writeShort(at[0], (byte) 0);
				b.writeByte(at[1]);
			}
		});
		// Tile (1, 2) of region (48, 48) maps to (321, 386) on plane 0 only; plane 1 gives null.
		assertArrayEquals(new int[] {5 * 64 + 1, 6 * 64 + 2}, area.getColorsAt(0, 48 * 64 + 1, 48 * 64 + 2, GUARD));
		assertNull(area.getColorsAt(1, 48 * 64 + 1, 48 * 64 + 2, GUARD));
		int x = 49 * 64 + 2 * 8 + 1;
		int y = 49 * 64 + 3 * 8 + 2;
		// x = 3136 + 16 + 1 = 3153 and y = 3136 + 24 + 2 = 3162 map to 448 + 32 + 1 = 481 and 512
		// + 40 + 2 = 554.
		assertArrayEquals(new int[] {7 * 64 + 4 * 8 + 1, 8 * 64 + 5 * 8 + 2}, area.getColorsAt(2, x, y, GUARD));
		// x + 8 is the next chunk, which this element does not cover.
		assertNull(area.getColorsAt(1, x + 8, y, GUARD));
		// Plane 3 lies outside planes 1 and 2.
		assertNull(area.getColorsAt(3, x, y, GUARD));
		assertTrue(area.isInsideSurface(7 * 64 + 4 * 8 + 1, 8 * 64 + 5 * 8 + 2, Integer.MAX_VALUE));

		// An element kind of 4 makes readData throw.
		assertThrows(RuntimeException.class, () -> read(9, 1, b -> b.writeByte(4)));
	}

	@Test
	void theMapDrawsItsRegionCentredOnThePlayersTileWithItsIconOnTheAreaColourAndADragMovesIt() throws IOException {
		// The local player stands on (3205, 3205).
		Harness.inGame();
		// Area "surface": region 50, 50 as itself, 4 pixels a tile (zoom 100), on dark blue.
		ByteBuffer2 area = new ByteBuffer2(new byte[100]);
		area.writeCString("surface", (byte) 0);
		area.writeCString("", (byte) 0);
		area.writeInt(3200 << 14 | 3200, 0);
		area.writeInt(100, 0);
		area.writeInt(0x1c3f6e, 0);
		area.writeBytes(new byte[] {0, 0, 0, 1, 1, 0, 1}, 0, 7, Integer.MIN_VALUE);
		shorts(area, 50, 50, 50, 50);
		// Cut at the written length, so the archive file holds no trailing zeros.
		byte[] details = Arrays.copyOf(area.data, area.position * -1613605709);
		// One whole region (version 0, plane 0, one plane, world and map region, its tiles in group
		// 0 file 0), no chunks, and element 0 at tile (3205, 3205), shown.
		ByteBuffer2 data = new ByteBuffer2(new byte[100]);
		shorts(data, 1);
		data.writeBytes(new byte[] {0, 0, 1}, 0, 3, Integer.MIN_VALUE);
		shorts(data, 50, 50, 50, 50, 0, 0, 0, 1, 0);
		data.writeInt(3205 << 14 | 3205, 0);
		data.writeByte(0);
		// Every tile underlay 1, coloured by the ground image: west half green, east half brown.
		ByteBuffer2 tiles = new ByteBuffer2(new byte[3 + 64 * 64 * 3]);
		tiles.writeBytes(new byte[] {0, 50, 50}, 0, 3, Integer.MIN_VALUE);
		for (int tile = 0; tile < 64 * 64; tile++) {
			tiles.writeBytes(new byte[] {1, 0, 1}, 0, 3, Integer.MIN_VALUE);
		}
		BufferedImage ground = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				// Columns x < 32 are green and the rest brown, so a tile's x within the region
				// picks its colour.
				ground.setRGB(x, y, x < 32 ? 0x4a7a34 : 0x8a6a3a);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(ground, "png", png);
		// Element 0's icon: sprite 1000, yellow.
		MapElementDefinition.instances = new MapElementDefinition[] {new MapElementDefinition(0)};
		MapElementDefinition.instances[0].readOpcodes(new ByteBuffer2(new byte[] {1, 3, (byte) 232, 0}), 0);
		int[] yellow = new int[5 * 5];
		Arrays.fill(yellow, 0xffd800);
		// Cached under sprite 1000, so the icon is found without loading a sprite.
		MapElementDefinition.iconCache.put(new Bitmap(yellow, 5, 5), 1000);

		Registry map = ObjectPair.registry = new Registry();
		map.register(Harness.archive(new Object[] {"main", "", details}, new Object[] {"surface", "tertiary", details}, new Object[] {"primary", "surface", data.data}),
				Harness.archive(new Object[] {"", "", tiles.data}), Harness.archive(new Object[] {"", "", png.toByteArray()}), null, new HashMap(), null, (byte) 0);
		// Each game cycle tells the map the player's tile. The map, bound in the first, is opened
		// once the player has walked from (3200, 3200) back to (3205, 3205), and drawn centred there.
		ActorState player = BezierMath.activeCamera;
		int x = player.x;
		int y = player.y;
		// For one cycle the player stands on another tile, so the next cycle sees a move back to
		// (3205, 3205).
		player.x = Harness.stored(64, 406046155);
		player.y = Harness.stored(64, 413352991);
		Harness.cycle(0, 0, 0, 0);
		player.x = x;
		player.y = y;
		Harness.cycle(0, 0, 0, 0);
		// 400 by 300, which puts the centre at (200, 150).
		int[] pixels = new int[400 * 300];
		Graphics2.setTarget(pixels, 400, 300, null);
		// Drawn twice by an interface's component of content type 1400, at the default brightness,
		// which the palette is left at.
		ScriptObject view = new ScriptObject();
		view.contentType = Harness.stored(1400, -1996250445);
		view.width = Harness.stored(400, 779142065);
		view.height = Harness.stored(300, 1836304183);
		view.parentId = Harness.stored(-1, 1669067037);
		WorldMapElement.iconCache = new ClientPreferences();
		// The same component twice, each covering the whole 400 by 300 target.
		SwapSongTask.drawWidgets(new ScriptObject[] {view, view}, -1, 0, 0, 400, 300, 0, 0, 0, Integer.MIN_VALUE);
		assertEquals(0.8, RenderPipeline.getGamma());

		// Tile (3205, 3205) is drawn at the centre, (200, 150), the region's south-west corner 5
		// tiles west and south of it.
		assertEquals(0x4a7a34, pixels[210 + 140 * 400] & 0xffffff);
		// 160 pixels is 40 tiles east, so region column 5 + 40 = 45, in the brown east half.
		assertEquals(0x8a6a3a, pixels[200 + 40 * 4 + 140 * 400] & 0xffffff);
		// x 170 is 7.5 tiles west, beyond the region's west edge 5 tiles (20 pixels) away, so the
		// area colour shows.
		assertEquals(0x1c3f6e, pixels[170 + 140 * 400] & 0xffffff);
		// y 180 is 30 pixels south, beyond the south edge 20 pixels below the centre.
		assertEquals(0x1c3f6e, pixels[210 + 180 * 400] & 0xffffff);
		// The icon, centred on its tile.
		assertEquals(0xffd800, pixels[200 + 150 * 400] & 0xffffff);

		// A press and a drag 40 pixels left and up move the view 10 tiles east and south; once let
		// go the mouse moves it no more.
		GlobalState.mouseButton = Harness.stored(1, -1632859775);
		// A press at (100, 100) and a drag to (60, 60) move 40 pixels, which at 4 pixels a tile is
		// 10 tiles: 3205 goes to 3215 in x and 3195 in y.
		map.handleClick(100, 100, true, true, 0);
		map.updateMouse(60, 60, true, 0, 0, 400, 300, 0);
		map.handleClick(60, 60, false, false, 0);
		map.updateMouse(0, 0, true, 0, 0, 400, 300, 0);
		assertEquals(3215.0F, map.viewX);
		assertEquals(3195.0F, map.viewY);
		// A press whose release the map never sees (it closed the map) moves it no more once no
		// button is held.
		map.handleClick(0, 0, true, true, 0);
		GlobalState.mouseButton = 0;
		// With no button held, a further 80-pixel move leaves viewX at 3215.
		map.updateMouse(80, 80, true, 0, 0, 400, 300, 0);
		assertEquals(3215.0F, map.viewX);
	}
}
