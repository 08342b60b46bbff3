// Stand-in for the game's server, which cannot be had here: part of a plain server for this machine.
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

import server.PlaceholderCache.PlaceholderFile;
import server.PlaceholderCache.PlaceholderGroup;

/**
 * The placeholder world map, in the formats the client's world map reads (unnamed.Registry): one
 * area that shows the spawn's region where it lies, the region's tiles of one underlay with the
 * locs that stand on them, its underlay image, and one map element (an icon and its label) a few
 * tiles from the spawn; and the interface that shows it, which a button of the top-level
 * interface has GameSession open.
 */
final class PlaceholderWorldMap {

	// Archive ids, as ObjectType numbers them (the sprites and configs: PlaceholderContent's).
	static final int WORLD_MAP_GEOGRAPHY = 19;
	static final int WORLD_MAP = 20;
	static final int WORLD_MAP_GROUND = 21;

	/** The config group of the map elements (MapElementDefinition), one file each. */
	static final int ELEMENT_GROUP = 35;

	/** The one map element, its icon's sprite group and its label. */
	static final int ELEMENT = 0;
	static final int ICON_SPRITE = 1000;
	static final String LABEL = "Placeholder";

	/** The area's key, which names its groups and files (BitUtil: main, primary, tertiary). */
	static final String AREA = "surface";

	/**
	 * The area's zoom code (ScaleLookup.getZoomFactor: 100 is 4 pixels a tile, and a code it does
	 * not list, such as 200, is 8, which shows the walls and locs apart) and the colour round the
	 * region.
	 */
	static final int ZOOM = 200;
	static final int BACKGROUND = 0x1c3f6e;

	/** Two greens, in 8-tile squares, so that the drawn region shows its tiles. */
	static final int[] GROUND = { 0x4a7a34, 0x5a8c40 };

	/** The world map's interface: a component of content type 1400 that draws and steers the map, and a close button. */
	static final int INTERFACE = 25;

	/** The top-level interface's world map button (group << 16 | child), which GameSession answers. */
	static int button = -1;

	/**
	 * The interface (InterfaceBuilder), the size of the top level's modal area it opens in: the map
	 * over all of it, a layer of the formatted layout, which takes the mouse (EntityCache hands a
	 * press and a drag to the map only there), and a close button (button type 3) at its top right
	 * with its label.
	 */
	static void addInterface(InterfaceBuilder interfaces) {
		InterfaceBuilder.Group group = interfaces.group(INTERFACE);
		InterfaceBuilder.Component root = group.add(InterfaceBuilder.LAYER).bounds(0, 0, 512, 334).formatted().consumesMouse();
		group.add(InterfaceBuilder.LAYER).parent(root).formatted().bounds(0, 0, 512, 334).content(1400);
		group.add(InterfaceBuilder.RECTANGLE).parent(root).bounds(484, 4, 24, 20).fill(0x5a5245).button(3, "Close");
		group.add(InterfaceBuilder.TEXT).parent(root).bounds(484, 4, 24, 20).text(2, "X", 0xffffff).centred();
	}

	/** The top-level interface's button that asks for the map (button type 1, an op), with its label, right of Logout. */
	static void addButton(InterfaceBuilder.Group topLevel, InterfaceBuilder.Component root) {
		button = topLevel.button(root, 694, 170, 66, 26, 2, "World map").id();
	}

	static void build(Map<Integer, List<PlaceholderGroup>> archives) {
		int[] spawn = LoginService.spawn();
		int regionX = spawn[0] >> 6;
		int regionY = spawn[1] >> 6;
		byte[] area = area(spawn, regionX, regionY);
		archives.put(WORLD_MAP, List.of(PlaceholderGroup.single(0, "main", area),
				new PlaceholderGroup(1, AREA, List.of(new PlaceholderFile(0, "tertiary", area))),
				new PlaceholderGroup(2, "primary", List.of(new PlaceholderFile(0, AREA, data(regionX, regionY, spawn[0] + 5, spawn[1] + 5))))));
		archives.put(WORLD_MAP_GEOGRAPHY, List.of(PlaceholderGroup.single(0, null, tiles(spawn, regionX, regionY))));
		archives.put(WORLD_MAP_GROUND, List.of(PlaceholderGroup.single(0, null, groundImage())));
		append(archives, PlaceholderContent.CONFIGS, PlaceholderGroup.single(ELEMENT_GROUP, null, element()));
		append(archives, PlaceholderContent.SPRITES, PlaceholderGroup.single(ICON_SPRITE, null, icon()));
	}

	static void append(Map<Integer, List<PlaceholderGroup>> archives, int archive, PlaceholderGroup group) {
		List<PlaceholderGroup> groups = new ArrayList<>(archives.getOrDefault(archive, List.of()));
		groups.add(group);
		archives.put(archive, groups);
	}

	/**
	 * The area (WorldMapArea.readData): key, description, position (plane, x and y packed), zoom
	 * code, background colour, a skipped byte, not members, priority 0, and one element of kind 1
	 * that shows world region (x, y) of plane 0 as map region (x, y).
	 */
	static byte[] area(int[] spawn, int regionX, int regionY) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InterfaceBuilder.string(out, AREA);
		InterfaceBuilder.string(out, "The placeholder surface");
		PlaceholderCache.writeInt(out, spawn[2] << 28 | spawn[0] << 14 | spawn[1]);
		PlaceholderCache.writeInt(out, ZOOM);
		PlaceholderCache.writeInt(out, BACKGROUND);
		out.writeBytes(new byte[] { 0, 0, 0, 1, 1, 0, 1 });
		for (int value : new int[] { regionX, regionY, regionX, regionY }) {
			PlaceholderCache.writeShort(out, value);
		}

		return out.toByteArray();
	}

	/**
	 * The area's file of regions and icons (LevelData.decodeAll): one whole region (Chunk: version
	 * 0, plane 0, one plane, the world and the map region, its tiles in geography group 0 file 0),
	 * no 8-tile chunks, and one icon of ELEMENT at the map tile (x, y), shown.
	 */
	static byte[] data(int regionX, int regionY, int x, int y) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PlaceholderCache.writeShort(out, 1);
		out.writeBytes(new byte[] { 0, 0, 1 });
		for (int value : new int[] { regionX, regionY, regionX, regionY, 0, 0, 0 }) {
			PlaceholderCache.writeShort(out, value);
		}

		PlaceholderCache.writeShort(out, 1);
		PlaceholderCache.writeShort(out, ELEMENT);
		PlaceholderCache.writeInt(out, x << 14 | y);
		out.write(0);
		return out.toByteArray();
	}

	/**
	 * A region's tiles (Chunk.readBody): version 0, the map region, then each of the 64 by 64
	 * tiles with underlay 1, whose colour the ground image gives: in the simple form (flags 1), or
	 * where locs of InstanceService.LOCS stand (the fence's walls, the portal, the pillar of
	 * PlaceholderTextures with its map scene and icon) in the layered one (flags 4), the underlay
	 * then on plane 0 the count of locs and for each its id and its type and orientation byte.
	 */
	static byte[] tiles(int[] spawn, int regionX, int regionY) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[] { 0, (byte) regionX, (byte) regionY });
		for (int tile = 0; tile < 64 * 64; tile++) {
			List<int[]> locs = new ArrayList<>();
			for (int[] loc : InstanceService.LOCS) {
				if (spawn[0] + loc[1] == regionX * 64 + (tile >> 6) && spawn[1] + loc[2] == regionY * 64 + (tile & 63)) {
					locs.add(loc);
				}
			}

			if (locs.isEmpty()) {
				out.writeBytes(new byte[] { 1, 0, 1 });
				continue;
			}

			out.writeBytes(new byte[] { 4, 0, 1, (byte) locs.size() });
			for (int[] loc : locs) {
				PlaceholderCache.writeShort(out, loc[0]);
				out.write(loc[3] << 2 | loc[4]);
			}
		}

		return out.toByteArray();
	}

	/** The region's underlay colours (CollisionMap4.fromBytes): a 64 by 64 PNG, a pixel a tile. */
	static byte[] groundImage() {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) {
				image.setRGB(x, y, GROUND[(x >> 3) + (y >> 3) & 1]);
			}
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}

		return out.toByteArray();
	}

	/** The map element (MapElementDefinition opcodes): 1 its icon's sprite, 4 its label's colour, 17 the label, 0 the end. */
	static byte[] element() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(1);
		PlaceholderCache.writeShort(out, ICON_SPRITE);
		out.writeBytes(new byte[] { 4, (byte) 0xff, (byte) 0xff, (byte) 0xff });
		out.write(17);
		InterfaceBuilder.string(out, LABEL);
		out.write(0);
		return out.toByteArray();
	}

	/** The icon: a 15 by 15 yellow square with a black edge. */
	static byte[] icon() {
		int size = 15;
		byte[] pixels = new byte[size * size];
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				pixels[x + y * size] = (byte) (x == 0 || y == 0 || x == size - 1 || y == size - 1 ? 1 : 2);
			}
		}

		return PlaceholderContent.sprite(size, pixels, new int[] { 0x010101, 0xffd800 });
	}
}
