// Stand-in for the game's server, which cannot be had here: part of a plain server for this machine.
package server;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import server.PlaceholderCache.PlaceholderFile;
import server.PlaceholderCache.PlaceholderGroup;

/**
 * Two placeholder textures and what uses them near the spawn: the texture definitions of
 * TEXTURES group 0 (SpriteTexture), a plain one of bricks and an animated one of water bands
 * that scroll (TextureManager.flushTextures), each one sprite of SPRITES; a loc, a pillar whose
 * box has bricks on its sides and top and the water on its south side, standing in the spawn's
 * map (InstanceService.LOCS), with a map scene and a map element (an icon on the world map);
 * and a floor overlay of the water on a patch of tiles of the spawn's map.
 */
final class PlaceholderTextures {

	static final int TEXTURES = 15;

	/** The config group of the floor overlays (OverlayDefinition). */
	static final int OVERLAY_GROUP = 4;

	static final int BRICKS = 0;
	static final int WATER = 1;

	/** The textures' sprites, 64 pixels square, and the loc's world map icon. */
	static final int BRICKS_SPRITE = 1045;
	static final int WATER_SPRITE = 1046;
	static final int ICON_SPRITE = 1047;

	/** The loc and its model; its map element; the floor overlay. */
	static final int PILLAR = 110;
	static final int ELEMENT = 1;
	static final int OVERLAY = 0;

	/** The pillar's tile, and the floor's patch (x, y, width, height), from the spawn tile. */
	static final int[] PILLAR_AT = { 3, 3 };
	static final int[] FLOOR = { 1, 2, 2, 2 };

	/** The water's scroll (SpriteTexture.animate): direction 1 moves the rows, one a client cycle. */
	static final int DIRECTION = 1;
	static final int SPEED = 1;

	static void build(Map<Integer, List<PlaceholderGroup>> archives) {
		archives.put(TEXTURES, List.of(new PlaceholderGroup(0, null, List.of(
				new PlaceholderFile(BRICKS, "", texture(20 << 10 | 4 << 7 | 50, BRICKS_SPRITE, 0, 0)),
				new PlaceholderFile(WATER, "", texture(38 << 10 | 5 << 7 | 60, WATER_SPRITE, DIRECTION, SPEED))))));
		PlaceholderWorldMap.append(archives, PlaceholderContent.SPRITES, PlaceholderGroup.single(BRICKS_SPRITE, null, bricks()));
		PlaceholderWorldMap.append(archives, PlaceholderContent.SPRITES, PlaceholderGroup.single(WATER_SPRITE, null, water()));
		PlaceholderWorldMap.append(archives, PlaceholderContent.SPRITES, PlaceholderGroup.single(ICON_SPRITE, null, icon()));
		PlaceholderWorldMap.append(archives, PlaceholderContent.CONFIGS, PlaceholderContent.definition(PlaceholderContent.LOC_GROUP, PILLAR,
				new byte[] { 1, 1, 0, PILLAR, InstanceService.STANDING, 68, 0, 0, 82, 0, ELEMENT }, "Pillar"));
		PlaceholderWorldMap.append(archives, PlaceholderContent.MODELS, PlaceholderGroup.single(PILLAR, null, pillar()));
		PlaceholderWorldMap.append(archives, PlaceholderContent.CONFIGS, PlaceholderActors.file(OVERLAY_GROUP, OVERLAY,
				new byte[] { 1, 0x30, 0x60, (byte) 0xa0, 2, WATER, 7, 0x30, 0x60, (byte) 0xa0, 0 }));
		PlaceholderWorldMap.append(archives, PlaceholderContent.CONFIGS, PlaceholderActors.file(PlaceholderWorldMap.ELEMENT_GROUP, ELEMENT, element()));
	}

	/** The pillar as a loc of InstanceService.LOCS: id, x and y from the spawn, type, orientation. */
	static int[] loc() {
		return new int[] { PILLAR, PILLAR_AT[0], PILLAR_AT[1], InstanceService.STANDING, 0 };
	}

	/**
	 * A texture definition (SpriteTexture's constructor): its average colour as the models store
	 * colours (the minimap's), not translucent, one sprite, no tint, the scroll's direction and speed.
	 */
	static byte[] texture(int colour, int sprite, int direction, int speed) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PlaceholderCache.writeShort(out, colour);
		out.write(0);
		out.write(1);
		PlaceholderCache.writeShort(out, sprite);
		PlaceholderCache.writeInt(out, 0);
		out.write(direction);
		out.write(speed);
		return out.toByteArray();
	}

	/** Red bricks, 16 by 8 pixels, every other row half a brick along, in grey mortar. */
	static byte[] bricks() {
		byte[] pixels = new byte[64 * 64];
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) {
				int along = x + ((y >> 3 & 1) == 0 ? 0 : 8);
				pixels[x + y * 64] = (byte) ((y & 7) == 7 || (along & 15) == 15 ? 1 : 2 + ((along >> 4) + (y >> 3) & 1));
			}
		}

		return PlaceholderContent.sprite(64, pixels, new int[] { 0xa0a0a0, 0x9c3a22, 0xb54a2c });
	}

	/** Water: blue rows from dark to light down the sprite, with one white wavy band, so that any scroll shows. */
	static byte[] water() {
		byte[] pixels = new byte[64 * 64];
		int[] palette = new int[17];
		for (int i = 0; i < 16; i++) {
			palette[i] = (0x10 + i * 6) << 8 | 0x40 + i * 10;
		}

		palette[16] = 0xf0f8ff;
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) {
				int wave = (int) Math.round(3 * Math.sin(x * Math.PI / 16));
				pixels[x + y * 64] = (byte) (Math.abs(y - 32 - wave) < 3 ? 17 : 1 + (y >> 2));
			}
		}

		return PlaceholderContent.sprite(64, pixels, palette);
	}

	/** The loc's icon on the world map: a 11 by 11 blue disc with a white edge. */
	static byte[] icon() {
		int size = 11;
		byte[] pixels = new byte[size * size];
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				int d = (x - 5) * (x - 5) + (y - 5) * (y - 5);
				pixels[x + y * size] = (byte) (d <= 16 ? 2 : d <= 30 ? 1 : 0);
			}
		}

		return PlaceholderContent.sprite(size, pixels, new int[] { 0xffffff, 0x2060d0 });
	}

	/** The map element (MapElementDefinition opcodes): 1 its icon's sprite, 0 the end; no label. */
	static byte[] element() {
		return new byte[] { 1, (byte) (ICON_SPRITE >> 8), (byte) ICON_SPRITE, 0 };
	}

	/**
	 * The pillar: PlaceholderContent.box with faces textured (ModelBuilder's flag 8), the water
	 * on the two faces of its south side (-z), the bricks on the others, each side mapped by a
	 * texture triangle of its own (its first, second and fourth corner) so that the texture
	 * spans the side once. The box's layout: a 7-byte header, 8 vertices, 12 faces (two a side,
	 * (a, b, c) and (a, c, d)), a render type per face, then a label per vertex.
	 */
	static byte[] pillar() {
		byte[] box = PlaceholderContent.box(48, 176, 48, 0);
		int faces = 7 + 8 * 6;
		int labels = faces + 12 * 8 + 12;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(box, 0, labels);
		byte[] header = out.toByteArray();
		header[4] = 6;
		header[5] |= 8;
		out.reset();
		out.writeBytes(header);
		int[][] corners = new int[6][];
		for (int side = 0; side < 6; side++) {
			int at = faces + side * 16;
			corners[side] = new int[] { PlaceholderContent.readShort(box, at), PlaceholderContent.readShort(box, at + 2), PlaceholderContent.readShort(box, at + 12) };
			boolean south = true;
			for (int face = 0; face < 2; face++) {
				for (int corner = 0; corner < 3; corner++) {
					south &= PlaceholderContent.readShort(box, 7 + PlaceholderContent.readShort(box, at + face * 8 + corner * 2) * 6 + 4) < 0;
				}
			}

			for (int face = 0; face < 2; face++) {
				PlaceholderCache.writeShort(out, south ? WATER : BRICKS);
				out.write(side);
			}
		}

		for (int[] triangle : corners) {
			for (int vertex : triangle) {
				PlaceholderCache.writeShort(out, vertex);
			}
		}

		out.write(box, labels, box.length - labels);
		return out.toByteArray();
	}

	/**
	 * The terrain of region (regionX, regionY): PlaceholderContent.flatTerrain, with the overlay
	 * put on the floor's tiles that lie in it (before the underlay: opcode 2, shape 0 and no turn,
	 * and the overlay's id plus one, as ClientUtil.readMapRegion reads them).
	 */
	static byte[] terrain(int[] spawn, int regionX, int regionY) {
		byte[] flat = PlaceholderContent.flatTerrain();
		int tile = 5;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < 64 * 64; i++) {
			int x = regionX * 64 + (i >> 6) - spawn[0];
			int y = regionY * 64 + (i & 63) - spawn[1];
			if (x >= FLOOR[0] && x < FLOOR[0] + FLOOR[2] && y >= FLOOR[1] && y < FLOOR[1] + FLOOR[3]) {
				PlaceholderCache.writeShort(out, 2);
				PlaceholderCache.writeShort(out, OVERLAY + 1);
			}

			out.write(flat, i * tile, tile);
		}

		out.write(flat, 64 * 64 * tile, flat.length - 64 * 64 * tile);
		return out.toByteArray();
	}
}
