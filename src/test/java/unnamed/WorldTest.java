/*
 * Builds map data in memory and runs it through the client's loaders and renderer. terrain writes
 * a region's tile opcodes. rebuild, or a hand-built instance packet, goes to
 * MapLoader2.loadMapRegions, which fills the top-level scene and its collision maps from the
 * archive in ComponentSet.sharedPool. Other tests render a frame to measure the camera distance,
 * replay zone-update packets over game cycles to see which locs show, and build a texture archive
 * to check how sprites are scaled and scrolled. Scenes, archives and loc tables are static, so
 * each test sets the ones its checks read.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The world: the region-rebuild packet names the regions around the player, whose terrain comes
 * from the maps archive into the scene, with its blocked tiles in the collision maps, the
 * textures its faces are drawn with, and the timed changes of its locs.
 */
class WorldTest {

	/**
	 * The collision bit that solid tests for.
	 */
	static final int SOLID = 0x200000;

	/**
	 * A region's terrain, planes then x then y: each tile its opcodes and 0, here only the
	 * settings (opcode 49 + settings) given for a tile as {plane, x, y, settings}.
	 */
	static byte[] terrain(int[]... settings) {
		// Two bytes for each tile's terminating 0, 4 * 64 * 64 * 2 = 32768, plus two for each
		// settings entry.
		ByteBuffer2 b = new ByteBuffer2(new byte[4 * 64 * 64 * 2 + settings.length * 2]);
		for (int plane = 0; plane < 4; plane++) {
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 64; y++) {
					// Every tile scans the whole list, so an entry matches only at its own plane,
					// x and y; a duplicate entry would be written twice.
					for (int[] tile : settings) {
						if (tile[0] == plane && tile[1] == x && tile[2] == y) {
							// Settings 1 is written as opcode 50.
							b.writeShort(49 + tile[3], (byte) 0);
						}
					}

					// The 0 ends the tile's opcodes.
					b.writeShort(0, (byte) 0);
				}
			}
		}

		return b.data;
	}

	/**
	 * The rebuild packet, without the region list its handler works out: the player's zone (8
	 * tiles) as x then y, a byte, and the XTEA keys of each of the regions around it, here 2 by 2.
	 */
	static ByteBufferBlock rebuild(int zoneX, int zoneY) {
		ByteBufferBlock packet = new ByteBufferBlock(100);
		ByteBuffer2.writeShortAdd(packet, zoneX, 0);
		ByteBuffer2.writeShortOc(packet, zoneY);
		packet.writeByte(0);
		packet.writeShort(4, (byte) 0);
		// 16 zero ints: a key of 4 ints for each of the 4 regions.
		for (int i = 0; i < 16; i++) {
			packet.writeInt(0, 0);
		}

		packet.position = 0;
		return packet;
	}

	/**
	 * Loads the regions around zone (406, 406), whose terrain the maps archive holds for region
	 * (50, 50) alone, into a fresh scene that starts at world tile (3200, 3200).
	 */
	static Scene load(int[]... settings) {
		Scene scene = new Scene(-1, 104, 104, 0, ToggleMode.FIRST);
		ObjectDefinition4.topLevelScene = CharUtil.topLevelScene = scene;
		// Only m50_50 exists, so the other three regions find no group.
		ComponentSet.sharedPool = Harness.archive(new Object[] {"m50_50", "", terrain(settings)});
		// Zone 406 is tile 406 * 8 = 3248; the scene's base comes out at 3200, with regions 50 and
		// 51 each way.
		MapLoader2.loadMapRegions(false, rebuild(406, 406), Integer.MIN_VALUE);
		return scene;
	}

	static boolean solid(Scene scene, int plane, int x, int y) {
		// flags is offset by one each way, so scene tile (x, y) is read at [x + 1][y + 1].
		return (scene.collisionMaps[plane].flags[x + 1][y + 1] & SOLID) != 0;
	}

	/**
	 * The camera's distance from the point it looks at, as the game view of (width, height) draws
	 * the scene around the local player.
	 */
	static double cameraDistance(int width, int height) {
		ActorsTest.enter();
		// 704 is the centre of tile 5 in 128-unit steps, the point the distance is measured from.
		RestThreadFactory.counter = Harness.stored(5 * 128 + 64, -288890197);
		SlotRecord.lastIndex = Harness.stored(5 * 128 + 64, -495730721);
		Graphics2.setTarget(new int[765 * 503], 765, 503, null);
		WorldMapElement.iconCache = new ClientPreferences();
		RenderPipeline.state.owner = new TextureManager(new ResourceLoader2(null, null, new ResourceLoader4(), 9, false, true, false, false, false), null, 20, 0.8D, 128);
		SceneComparator.drawFrame(4, 4, width, height, 0);
		int dx = CacheHelper.cameraX * -1532322889 - (5 * 128 + 64);
		// The y difference is taken from 0, measuring from the point at height 0.
		int dy = RequestComparator.cameraY * 2017961867;
		int dz = LoginScreen.cameraZ * -634553563 - (5 * 128 + 64);
		return Math.sqrt((double) dx * dx + dy * dy + dz * dz);
	}

	/**
	 * The standard 512 by 334 view stands the camera at the full distance of its pitch, 600 + 3 *
	 * 128; the viewport's zoom op (6201) sets the limits a taller view zooms out between.
	 */
	@Test
	void theStandardViewStandsTheCameraAtItsPitchsDistanceAndTheZoomOpSetsTheLimits() {
		// 600 + 3 * 128 = 984, within 2.
		assertEquals(984, cameraDistance(512, 334), 2);
		// push 256, push 512, set the zoom (6200 range), return; a view 50 pixels taller is half
		// way from 256 to 512: 1.5 times as far.
		ScriptsTest.run(9201, ScriptsTest.script(0, 256, 0, 512, 6201, 0, 21, 0));
		// With limits 256 and 512, a view 384 tall is half way, so the distance is 984 * 1.5 =
		// 1476, within 3.
		assertEquals(984 * 1.5D, cameraDistance(512, 384), 3);
		// Zero limits bring the distance back to 984.
		ScriptsTest.run(9202, ScriptsTest.script(0, 0, 0, 0, 6201, 0, 21, 0));
		assertEquals(984, cameraDistance(512, 334), 2);
	}

	@Test
	void theRebuildLoadsTheRegionsTerrainWithItsBlockedTiles() {
		Scene scene = load(new int[] {0, 10, 12, 1});
		// Region ids are x + (y << 8), so (50, 50) = 12850, listed for the four regions x first.
		assertArrayEquals(new int[] {50 + (50 << 8), 51 + (50 << 8), 50 + (51 << 8), 51 + (51 << 8)}, WidgetUpdater.pixelBuffer);
		assertEquals(3200, scene.baseX * -1427471673);
		assertEquals(3200, scene.baseY * 1397534037);
		// Settings 1 at plane 0, tile (10, 12), reads back in scene.flags.
		assertEquals(1, scene.flags[0][10][12]);
		assertTrue(solid(scene, 0, 10, 12));
		assertFalse(solid(scene, 0, 10, 13));
		// Terrain came for the region; the regions without a group stay unloaded.
		assertEquals(0, scene.collisionMaps[0].flags[11][13] & 0x40000000);
		assertEquals(0x40000000, scene.collisionMaps[0].flags[80][80] & 0x40000000);
	}

	@Test
	void underABridgeEachPlanesBlockedTilesCountOneLevelLower() {
		// Settings 1 blocks a tile; 2 on plane 1 marks a bridge over the column.
		Scene scene = load(new int[] {0, 20, 20, 1}, new int[] {1, 20, 20, 2}, new int[] {1, 30, 30, 3},
				new int[] {1, 40, 40, 1});
		// The bridge moves plane 0's block at (20, 20) one level lower, below plane 0, so no map
		// keeps it.
		assertFalse(solid(scene, 0, 20, 20));
		// Settings 3 holds both bits: plane 1's block over a bridge lands on plane 0. At (40, 40)
		// there is no bridge bit, so the block stays on plane 1.
		assertTrue(solid(scene, 0, 30, 30));
		assertFalse(solid(scene, 1, 30, 30));
		assertTrue(solid(scene, 1, 40, 40));
		assertFalse(solid(scene, 0, 40, 40));
	}

	@Test
	void anInstanceTakesEachChunkFromItsTemplateTurnedWithItsWalls() {
		// Chunk (1, 1) of region (50, 50) holds a blocked tile at (2, 3) in it, and a wall of loc 0
		// on the north side of (4, 2): the loc file gives the id's rise, the tile's code (x << 6 |
		// y) plus one as a two-byte smart, type 0 and orientation 1, then an end for each.
		Scene scene = new Scene(-1, 104, 104, 0, ToggleMode.FIRST);
		ObjectDefinition4.topLevelScene = CharUtil.topLevelScene = scene;
		Actions wall = new Actions();
		wall.postDecode();
		Actions.primary.put(wall, 0);
		// 12 << 6 | 10 = 778 is tile (4, 2) of chunk (1, 1): x 8 + 4 and y 8 + 2.
		int code = (8 + 4) << 6 | 8 + 2;
		// code + 1 = 779 is written as 128 | (779 >> 8) = 131, followed by 779 & 255 = 11.
		byte[] locs = {1, (byte) (128 | code + 1 >> 8), (byte) (code + 1), 0 << 2 | 1, 0, 0};
		ComponentSet.sharedPool = Harness.archive(new Object[] {"m50_50", "", terrain(new int[] {0, 8 + 2, 8 + 3, 1})},
				new Object[] {"l50_50", "", locs});
		// The instance: a flag byte, the zone (406, 406), one region listed, then a bit a chunk of
		// 4 x 13 x 13, each set one followed by its template, here the chunk at zone (401, 401)
		// turned a quarter placed at chunks (0, 0) and (5, 7), and the region's keys.
		ByteBufferBlock packet = new ByteBufferBlock(700);
		packet.writeByte(0);
		packet.writeShortAddLE(406, (byte) 0);
		ByteBuffer2.writeShortOc(packet, 406);
		packet.writeShort(1, (byte) 0);
		// Zone x 401 in the high bits, zone y 401 shifted 3, and rotation 1 shifted 1.
		int template = 401 << 14 | 401 << 3 | 1 << 1;
		StringBuilder bits = new StringBuilder();
		// 4 planes of 13 by 13 chunks: index 5 * 13 + 7 = 72 is chunk (5, 7) on plane 0, and each
		// set bit is followed by the 26-bit template.
		for (int chunk = 0; chunk < 4 * 13 * 13; chunk++) {
			bits.append(chunk == 0 || chunk == 5 * 13 + 7 ? "1" + Harness.bits(template, 26) : "0");
		}

		byte[] chunks = Harness.bits(bits.toString());
		packet.writeBytes(chunks, 0, chunks.length, Integer.MIN_VALUE);

		// Two zero longs make the one region's 16-byte key.
		packet.writeLong(0);
		packet.writeLong(0);
		packet.position = 0;
		MapLoader2.loadMapRegions(true, packet, Integer.MIN_VALUE);

		assertArrayEquals(new int[] {50 + (50 << 8)}, WidgetUpdater.pixelBuffer);
		assertEquals(3200, scene.baseX * -1427471673);
		assertEquals(template, client.regionTemplates[0][5][7]);
		// Chunk (5, 8), whose bit was 0, holds -1.
		assertEquals(-1, client.regionTemplates[0][5][8]);
		// A quarter turn takes (2, 3) of the chunk to (3, 5).
		assertTrue(solid(scene, 0, 3, 5));
		// Chunk (5, 7) puts the same tile at 40 + 3 and 56 + 5.
		assertTrue(solid(scene, 0, 5 * 8 + 3, 7 * 8 + 5));
		// The unturned spot (2, 3) is left clear.
		assertFalse(solid(scene, 0, 2, 3));
		// (4, 2) goes to (2, 3), and the north side to the east: its wall bit (8) and the west one
		// (128) of the tile beyond.
		assertEquals(8, scene.collisionMaps[0].flags[2 + 1][3 + 1] & 0xff);
		assertEquals(128, scene.collisionMaps[0].flags[3 + 1][3 + 1] & 0xff);
	}

	/** Loc id, a standing loc whose model has three vertices and a face (AnimationTest's). */
	static Actions loc(int id) {
		Actions loc = new Actions();
		loc.models = new int[] {0};
		// Type 10 is the standing loc type, which the zone packets give as 10 << 2.
		loc.modelTypes = new int[] {10};
		loc.postDecode();
		Actions.primary.put(loc, id);
		Actions.tertiary.put(0, new ModelBuilder(new byte[] {0, 3, 0, 1, 0, 64, 0, 0, 100, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 10, 0, 0, 0, 1, 0, 2, 0, 0, 1, 0, (byte) 255, 0, 0}));
		return loc;
	}

	/**
	 * A loc merged into the local player (LOC_MERGE, loc 5 of (10, 10) from 2 to 5 cycles on, the
	 * cycle that reads it the first) is gone from its tile from its start and back at its end.
	 */
	@Test
	void aMergedLocLeavesItsTileFromItsStartAndComesBackAtItsEnd() {
		Harness.inGame();
		Scene scene = CharUtil.topLevelScene;
		loc(5);
		// Loc 5 stands on (10, 10).
		SortKeyComparator2.placeMapObject(scene, 0, 2, 10, 10, 5, 0, 10, -1, 0);
		// Zone (8, 8): loc 5, start 2, tile (2, 2), a standing loc (10 << 2), no bounds, player 7, end 5.
		MenuTest.handle(client.UPDATE_ZONE_PARTIAL_ENCLOSED, new byte[] {8, 8, 9, 5, 0, 0, (byte) 130, (byte) (128 + 0x22), 10 << 2, 0, 0, 7, 0, (byte) 128, 0, 0, 5});
		StringBuilder shown = new StringBuilder();
		// Over six cycles, each records 1 where a loc's tag is found on (10, 10).
		for (int cycle = 1; cycle <= 6; cycle++) {
			Harness.cycle(0, 0, 0, 0);
			shown.append(ClickHelper.getGameObjectTag(scene.clickHelper, 0, 10, 10) != 0L ? "1" : "0");
		}

		// Cycle 1 reads the packet, so the start 2 cycles on is cycle 3 and the end 5 on is cycle
		// 6: the loc is shown in cycles 1 and 2, absent from 3 to 5, and back at 6.
		assertEquals("110001", shown.toString());
		// The tag's index is loc 5 again.
		assertEquals(5, MenuOptions.extractIndex(ClickHelper.getGameObjectTag(scene.clickHelper, 0, 10, 10)));
	}

	/** A loc added and animated in one zone batch (LOC_ADD, then LOC_ANIM) plays that animation once shown. */
	@Test
	void aLocAddedAndAnimatedInOneBatchPlaysTheAnimation() {
		Harness.inGame();
		loc(6);
		FrameSequence wave = new FrameSequence();
		// Cached under 9 so the animation's sequence id finds it.
		FrameSequence.sequenceCache.put(wave, 9);
		// Zone (8, 8): loc 6 at (2, 2), all options shown, a standing loc, no option names; sequence 9 on it.
		MenuTest.handle(client.UPDATE_ZONE_PARTIAL_ENCLOSED, new byte[] {8, 8, 6, 0, 6, (byte) (128 - 0x22), (byte) (128 - 31), 10 << 2, (byte) 128, 8, 10 << 2, 9, 0, 0x22});
		Harness.cycle(0, 0, 0, 0);
		// The loc's model at (10, 10) carries sequence 9.
		assertSame(wave, ((LocModel) CharUtil.topLevelScene.clickHelper.tileAt(0, 10, 10).gameObjects[0].model).sequence);
	}

	/**
	 * A texture (group 0 of the textures archive) of one 64-pixel sprite, its rows scrolled
	 * (direction 3, speed 1): fetched for a textured face at the texture size, 128, the sprite is
	 * doubled, and each flush of the drawn frame moves it a row.
	 */
	@Test
	void aTexturedFaceGetsItsSpriteDoubledAndAnAnimatedOneScrollsARowAFrame() {
		ByteBuffer2 texture = new ByteBuffer2(new byte[12]);
		texture.writeShort(0, (byte) 0);
		for (int value : new int[] {0, 1, 0, 0, 0, 0, 0, 0, 3, 1}) {
			texture.writeByte(value);
		}

		// One sprite of 64 by 64: its rows of palette index 1 + y / 32, two colours and its sizes.
		ByteBuffer2 sprite = new ByteBuffer2(new byte[1 + 4096 + 6 + 5 + 10]);
		sprite.writeByte(0);
		for (int p = 0; p < 4096; p++) {
			// 1 + p / 2048 gives palette index 1 to the top 32 rows and index 2 to the bottom 32.
			sprite.writeByte(1 + p / 2048);
		}

		sprite.writeMedium(0x203040, 0);
		sprite.writeMedium(0xc0d0e0, 0);
		sprite.writeShort(64, (byte) 0);
		sprite.writeShort(64, (byte) 0);
		sprite.writeByte(2);
		for (int value : new int[] {0, 0, 64, 64, 1}) {
			sprite.writeShort(value, (byte) 0);
		}

		TextureManager textures = new TextureManager(Harness.archive(new Object[] {"", "", texture.data}), Harness.archive(new Object[] {"", "", sprite.data}),
				20, 1.0D, 128);
		int[] pixels = textures.getIndices(0);
		// The 64-pixel sprite doubles to 128 by 128 = 16384 pixels.
		assertEquals(128 * 128, pixels.length);
		// (1, 1) matches (0, 0), since each sprite pixel covers a 2 by 2 block.
		assertEquals(pixels[0], pixels[128 + 1]);
		// Rows 0 to 63 of the doubled texture come from the sprite's first 32 rows, so row 63
		// still has the first colour.
		assertEquals(pixels[0], pixels[63 * 128]);
		assertTrue(pixels[0] != pixels[64 * 128]);
		// A copy from before the flush, to compare against.
		int[] before = pixels.clone();
		Harness.client();
		textures.flushTextures(1, (byte) 0);
		pixels = textures.getIndices(0);
		for (int p = 0; p < pixels.length; p++) {
			// After one flush, pixel p holds what p + 128 held before, one row on; the & 16383
			// wraps because the length is a power of two.
			assertEquals(before[p + 128 & pixels.length - 1], pixels[p]);
		}
	}
}
