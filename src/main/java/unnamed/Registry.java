/*
 * Keeps the world map's state for the interface. register reads every area once. flush or navigate
 * binds one through WidgetUpdater.refreshWidget, and validate then turns the bound area's loaded
 * files into a MapElement. The view is a centre (viewX, viewY) in map tiles plus a zoom in pixels
 * per tile; centreOn, resetPosition, the player's position and mouse drags move it. drawMap
 * records the span it drew, which addMenuEntries hit-tests and drawMapOverlay frames on later
 * calls, and the next drawMap flashes the elements addMenuEntries collected.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The world map: the areas it can show, the one it shows, and the view onto it. Interface
 * components of content type 1400 draw and steer the map, type 1401 an overview of the whole area.
 *
 * <p>The world map archive holds a group named BitUtil.MAIN_INDEX with one file per area, the area
 * id being the file id, in the WorldMapArea.readData layout. An area's name is its key: the group
 * named by the key holds its details again as file TERTIARY, and group PRIMARY holds its file of
 * regions, chunks and icons under the key (LevelData.decodeAll reads the two). Tile data comes
 * from the geography archive and underlay images from the ground archive (WorldMapRegionRenderer).
 *
 * <p>Positions are map tiles. An area's elements map world tiles onto map tiles
 * (WorldMapArea.getColorsAt).
 */
public class Registry {

	Archive mapArchive;
	Archive geographyArchive;
	Archive groundArchive;
	/** The font of the loading dialog. */
	FontRenderer font;
	/** FillLevel to the FontRenderer that draws labels of that size. */
	HashMap fontMap;
	/** The map scene sprites that loc definitions name by mapSceneId. */
	CacheLoader2[] sprites;
	/** Area id to WorldMapArea, from the main group. */
	HashMap areas = new HashMap();
	/** The area shown, or null before one is bound. */
	WorldMapArea currentWidget;
	/** The shown area's data, or null while it loads. */
	MapElement map;
	/** Loads the shown area's files. */
	ResourceLoader5 loader;
	/** Set once the shown area's files have been decoded into map. */
	boolean released;
	/**
	 * At most this many region bitmaps are built in one frame; stored scaled, read it as
	 * limit * 490830013.
	 */
	int limit = 3 * 1561608853;
	/** Pixels per map tile. */
	float zoom = 4.0F;
	/** The map tile at the centre of the view. */
	float viewX;
	float viewY;
	/** The world tile the map was last told the local player stands on. */
	int playerPlane;
	int playerX;
	int playerY;
	/** The elements under the mouse, which drawMap flashes. */
	HashSet hoveredElements = new HashSet();
	/**
	 * Drag state; lastMouseX and lastMouseY are screen pixels, updated on every mouse call.
	 */
	boolean dragging;
	int lastMouseX;
	int lastMouseY;
	/**
	 * Made again only when the tile size drawMap picks changes.
	 */
	TileMaskSet masks;
	/** The view drawMap drew last: its first map tile counted from the grid origin, and its size. */
	int shownMinX;
	int shownMinY;
	int shownWidth;
	int shownHeight;

	Registry() {
	}

	/**
	 * Takes the three world map archives, the dialog font, the loaded fonts and the map scene
	 * sprites, and reads every area of the main group, which the loading stage has waited for.
	 */
	void register(Archive mapArchive, Archive geographyArchive, Archive groundArchive, FontRenderer font, HashMap fonts, CacheLoader2[] sprites, byte guard) {
		this.mapArchive = mapArchive;
		this.geographyArchive = geographyArchive;
		this.groundArchive = groundArchive;
		this.font = font;
		this.sprites = sprites;
		// A font missing from fonts leaves its size mapped to null.
		this.fontMap = new HashMap();
		this.fontMap.put(FillLevel.MEDIUM, fonts.get(ResourceKey.FONT_SMALL));
		this.fontMap.put(FillLevel.MAX, fonts.get(ResourceKey.FONT_REGULAR));
		this.fontMap.put(FillLevel.ZERO, fonts.get(ResourceKey.FONT_BOLD));
		this.loader = new ResourceLoader5(mapArchive);
		// A negative group id means the main group is absent, leaving areas empty, so flush binds
		// nothing.
		int group = mapArchive.getGroupId(BitUtil.MAIN_INDEX.name, (byte) 0);
		int[] files = group < 0 ? null : mapArchive.listFiles(group, (byte) 0);
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				byte[] data = Archive.readGroup(mapArchive, group, files[i], 0);
				// Files that cannot be read are skipped, not stored.
				if (data != null) {
					WorldMapArea area = new WorldMapArea();
					area.readData(new ByteBuffer2(data), files[i], 0);
					// Keys are boxed Integers, which the int lookups in findArea and flush match
					// after autoboxing.
					this.areas.put(files[i], area);
				}
			}
		}
	}

	/**
	 * The area with this id, or null.
	 */
	static WorldMapArea findArea(Registry registry, int id, byte guard) {
		// The int id autoboxes to an Integer, equal to the stored key.
		return (WorldMapArea) registry.areas.get(id);
	}

	/**
	 * Records where the local player stands, in world tiles. With follow set the view moves there
	 * as well, when the shown area maps that tile.
	 */
	void register(int plane, int x, int y, boolean follow, int guard) {
		this.playerPlane = plane;
		this.playerX = x;
		this.playerY = y;
		if (follow) {
			// centreOn leaves the view alone when no area is bound or the area does not map the
			// tile.
			this.centreOn(plane, x, y);
		}
	}

	/**
	 * Before any area is bound, binds the one that maps the player's tile, the highest priority
	 * one where several do, or else the area with the lowest id.
	 */
	void flush(int guard) {
		// Once an area is bound this never changes it; with no areas there is nothing to bind.
		if (this.currentWidget != null || this.areas.isEmpty()) {
			return;
		}
		WorldMapArea best = null;
		WorldMapArea first = null;
		int firstId = Integer.MAX_VALUE;
		for (Iterator iterator = this.areas.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			WorldMapArea area = (WorldMapArea) entry.getValue();
			// HashMap order is arbitrary, so the lowest id is tracked explicitly rather than taken
			// from the first entry.
			if ((Integer) entry.getKey() < firstId) {
				firstId = (Integer) entry.getKey();
				first = area;
			}
			// Strictly greater, so among areas of equal priority the first met in the map's order
			// wins.
			if (area.hasElementAt(this.playerPlane, this.playerX, this.playerY) && (best == null || area.getPriority() > best.getPriority())) {
				best = area;
			}
		}
		// first is non-null here, because areas is not empty.
		WidgetUpdater.refreshWidget(this, best != null ? best : first);
	}

	/**
	 * Shows area, binding it first when it is not the shown one. With jump set the view also moves
	 * to the map tile of world tile to, or of from when the area does not map to.
	 */
	void navigate(WorldMapArea area, Tile3 from, Tile3 to, boolean jump, int guard) {
		if (area == null) {
			return;
		}
		WidgetUpdater.refreshWidget(this, area);
		if (!jump) {
			return;
		}
		// The tile's fields are stored scaled and are read back with their factors.
		if (to != null && area.getColorsAt(to.plane * -1857558767, to.x * 209378121, to.y * -2010145965, 157845313) != null) {
			this.centreOn(to.plane * -1857558767, to.x * 209378121, to.y * -2010145965);
		} else if (from != null) {
			this.centreOn(from.plane * -1857558767, from.x * 209378121, from.y * -2010145965);
		}
	}

	/**
	 * Makes area the shown one. Its files are loaded again, and the region bitmaps are dropped, as
	 * another area may use the same region numbers.
	 */
	void bindWidget(WorldMapArea area, byte guard) {
		this.currentWidget = area;
		// Clearing map makes validate decode the new area, and drawMap shows the loading dialog
		// until then.
		this.map = null;
		this.released = false;
		WorldMapRegionRenderer.spriteCache.clear();
		// The loader is keyed by the area's name, the group its files sit under.
		this.loader.setKey(area.getName(), 0);
	}

	/**
	 * Sets the zoom to the shown area's own and centres the view on the map tile of world tile
	 * (plane, x, y), or on the area's position when x and y are -1 or the area does not map the
	 * tile.
	 */
	void resetPosition(int plane, int x, int y, short guard) {
		WorldMapArea area = this.currentWidget;
		if (area == null) {
			return;
		}
		// A code of -1 falls back to 100 for the zoom lookup.
		int code = area.getFlags(0);
		this.zoom = ScaleLookup.getZoomFactor(this, code == -1 ? 100 : code);
		// x and y both -1 skip the lookup and go to the area's position.
		int[] tile = x == -1 && y == -1 ? null : area.getColorsAt(plane, x, y, 157845313);
		if (tile != null) {
			this.viewX = tile[0];
			this.viewY = tile[1];
		} else {
			Tile3 position = area.getPosition();
			this.viewX = position.x * 209378121;
			this.viewY = position.y * -2010145965;
		}
	}

	/**
	 * Same as resetPosition with no tile given.
	 */
	void reset() {
		this.resetPosition(-1, -1, -1, (short) 0);
	}

	/**
	 * Centres the view on world tile (plane, x, y) mapped through the bound area; getColorsAt
	 * gives [x, y] in map tiles or null, and null or no bound area leaves the view unchanged.
	 */
	void centreOn(int plane, int x, int y) {
		if (this.currentWidget == null) {
			return;
		}
		int[] tile = this.currentWidget.getColorsAt(plane, x, y, 157845313);
		if (tile != null) {
			this.viewX = tile[0];
			this.viewY = tile[1];
		}
	}

	public float getWorldMapZoom() {
		return this.zoom;
	}

	/**
	 * Moves the shown area's load on, and once its files are all in decodes them into map and
	 * centres the view on the player's tile. Does nothing while no area is bound or once map is
	 * made.
	 */
	void validate() {
		WorldMapArea area = this.currentWidget;
		if (area == null || this.map != null) {
			return;
		}
		// advance returns a percentage; under 100 the files are still loading, and the next
		// frame's call tries again.
		if (ResourceLoader5.advance(this.loader, (byte) 114) < 100) {
			return;
		}
		byte[] details = this.mapArchive.readFile(area.getName(), BitUtil.TERTIARY.name, 0);
		byte[] data = this.mapArchive.readFile(BitUtil.PRIMARY.name, area.getName(), 0);
		// Either file missing leaves map null, so the next call reads them again.
		if (details == null || data == null) {
			return;
		}
		LevelData level = new LevelData();
		LevelData.decodeAll(level, new ByteBuffer2(details), new ByteBuffer2(data), area.getRegionId((short) 0), false, (byte) 0);
		this.map = new MapElement(level, this.fontMap);
		this.released = true;
		// The view moves to the player as soon as the map exists.
		this.centreOn(this.playerPlane, this.playerX, this.playerY);
	}

	/**
	 * Drops every region bitmap, so each is built again with the brightness drawMap finds next.
	 */
	void refresh(int guard) {
		WorldMapRegionRenderer.spriteCache.clear();
	}

	void refresh() {
		this.refresh(0);
	}

	/**
	 * Draws the view into the box: the region bitmaps, then the icons and labels. Until the area's
	 * files are in, the loading dialog shows instead. The bitmaps are built with the brightness the
	 * game view's palette is built from; mode is the window mode (ClientPreferences.getMode), which
	 * the drawing does not read.
	 */
	void drawMap(int x, int y, int width, int height, int cycle, int mode) {
		// Both run on every draw, so binding and loading only advance while the map is being
		// drawn.
		this.flush(0);
		this.validate();
		MapElement map = this.map;
		if (map == null) {
			if (this.currentWidget != null) {
				BackgroundLoader.drawDialog(this, x, y, width, height, this.loader.getStatus());
			}
			return;
		}
		// The clip is narrowed to the box and put back at the end, so nothing is drawn outside it.
		int[] clip = new int[4];
		Graphics2.saveClip(clip);
		Graphics2.narrowClip(x, y, x + width, y + height);
		Graphics2.fillRect(x, y, width, height, map.source.getFloor() & 0xFFFFFF);
		// The view's span in tiles, rounded up so a partial edge tile is covered; e.g. width 510
		// at zoom 4 gives 128.
		int spanX = (int) Math.ceil(width / this.zoom);
		int spanY = (int) Math.ceil(height / this.zoom);
		// minX counts from the map's origin; e.g. viewX 3232, origin 3200 and spanX 128 give 32 -
		// 64 = -32.
		int minX = (int) this.viewX - map.originX * -1268436519 - spanX / 2;
		int minY = (int) this.viewY - map.originY * -385012513 - spanY / 2;
		// Pixels across one 64-tile region.
		int scale = (int) (64.0F * WorldMapMode.worldMapZoom(map, width, spanX, 0));
		this.shownMinX = minX;
		this.shownMinY = minY;
		this.shownWidth = width;
		this.shownHeight = height;
		// Zoom rounded and kept within 1 to 8; e.g. zoom 0.4 gives 1 and zoom 12 gives 8.
		int tileSize = Math.max(1, Math.min(8, Math.round(this.zoom)));
		if (this.masks == null || this.masks.size * -1360223459 != tileSize) {
			this.masks = new TileMaskSet(tileSize);
			this.masks.initMasks();
		}
		// The box's bottom edge is passed, as map y grows upward while screen y grows downward;
		// the last argument caps how many bitmaps are built this frame.
		map.drawBitmaps(minX, minY, minX + spanX, minY + spanY, x, y + height, scale, tileSize, this.masks, this.sprites, this.geographyArchive, this.groundArchive, WorldMapElement.iconCache.getBrightness(0),
				this.limit * 490830013);
		// hoveredElements comes from the last addMenuEntries call.
		SceneRenderer.drawRegion(map, minX, minY, minX + spanX, minY + spanY, x, y, x + width, y + height, null, this.hoveredElements, cycle, 30, true);
		Graphics2.restoreClip(clip);
	}

	/**
	 * Draws the whole shown area scaled into the box from the region bitmaps built so far, with a
	 * frame round the part the view shows.
	 */
	void drawMapOverlay(int x, int y, int width, int height, int guard) {
		MapElement map = this.map;
		// An empty grid leaves the box undrawn.
		if (map == null || map.cells.length == 0 || map.cells[0].length == 0) {
			return;
		}
		int columns = map.cells.length;
		int rows = map.cells[0].length;
		// The largest whole cell size that fits both ways; e.g. a 200x150 box with 10 columns and
		// 6 rows gives min(20, 25) = 20.
		int cell = Math.max(1, Math.min(width / columns, height / rows));
		// Centres the grid; with the numbers above left = x and bottom = y + 150 - 15.
		int left = x + (width - cell * columns) / 2;
		int bottom = y + height - (height - cell * rows) / 2;
		int[] clip = new int[4];
		Graphics2.saveClip(clip);
		Graphics2.narrowClip(x, y, x + width, y + height);
		Graphics2.fillRect(x, y, width, height, map.source.getFloor() & 0xFFFFFF);
		for (int column = 0; column < columns; column++) {
			for (int row = 0; row < rows; row++) {
				map.cells[column][row].drawMarker(left + column * cell, bottom - (row + 1) * cell, cell, (byte) 0);
			}
		}
		// Each cell shows 64 tiles; a 20-pixel cell gives 3.2 tiles per pixel.
		float tilesPerPixel = 64.0F / cell;
		// The frame's centre; y is subtracted from bottom because map y grows upward.
		int frameX = left + (int) ((this.viewX - map.originX * -1268436519) / tilesPerPixel);
		int frameY = bottom - (int) ((this.viewY - map.originY * -385012513) / tilesPerPixel);
		// The view's size in tiles, then in overview pixels; it stays zero until drawMap has
		// recorded a size.
		int frameWidth = (int) (this.shownWidth / this.zoom / tilesPerPixel);
		int frameHeight = (int) (this.shownHeight / this.zoom / tilesPerPixel);
		Graphics2.drawRect(frameX - frameWidth / 2, frameY - frameHeight / 2, frameWidth, frameHeight, 0xFFFFFF);
		Graphics2.restoreClip(clip);
	}

	/**
	 * Called every frame with the mouse: while a drag runs the view follows the mouse.
	 */
	void updateMouse(int mouseX, int mouseY, boolean inside, int x, int y, int width, int height, int guard) {
		// A mouse button value of zero means no button is held.
		if (this.dragging && GlobalState.mouseButton * -1632859775 == 0) {
			// A press that closed the map (its close button) never reaches handleClick's release.
			this.dragging = false;
		}
		if (this.dragging) {
			// Pixel moves divided by zoom become tiles; x is subtracted so the map follows the
			// mouse, and y is added because map y grows upward.
			this.viewX -= (mouseX - this.lastMouseX) / this.zoom;
			this.viewY += (mouseY - this.lastMouseY) / this.zoom;
		}
		// Updated even when not dragging, so a drag that starts later begins from the current
		// position.
		this.lastMouseX = mouseX;
		this.lastMouseY = mouseY;
	}

	/**
	 * A press inside the map starts a drag; letting go ends it.
	 */
	void handleClick(int mouseX, int mouseY, boolean held, boolean clicked, int guard) {
		// A fresh press wins over held; a release ends the drag.
		if (clicked) {
			this.dragging = true;
			this.lastMouseX = mouseX;
			this.lastMouseY = mouseY;
		} else if (!held) {
			this.dragging = false;
		}
	}

	/**
	 * The menu step while the mouse is over the map. The map adds no entries of its own; it notes
	 * the elements of the icons under the mouse in the view drawMap drew last, which drawMap then
	 * flashes.
	 */
	void addMenuEntries(int x, int y, int width, int height, int mouseX, int mouseY, int guard) {
		// Cleared on every call, even with no map, so nothing stale flashes.
		this.hoveredElements.clear();
		MapElement map = this.map;
		if (map == null) {
			return;
		}
		// The span drawMap recorded is used, so the hits line up with what was last drawn.
		int minX = this.shownMinX;
		int minY = this.shownMinY;
		int spanX = (int) Math.ceil(width / this.zoom);
		int spanY = (int) Math.ceil(height / this.zoom);
		int scale = (int) (64.0F * this.zoom);
		int bottom = y + height;
		int worldMinX = minX + map.originX * -1268436519;
		int worldMinY = minY + map.originY * -385012513;
		// The range's fields are stored scaled and give the first column, first row and how many
		// of each the span covers.
		RegionState range = map.regionAt(minX, minY, minX + spanX, minY + spanY, 0);
		int firstColumn = range.count * 1284259845;
		int firstRow = range.limit * -723924223;
		for (int column = firstColumn; column < firstColumn + range.flags * -696652255; column++) {
			for (int row = firstRow; row < firstRow + range.offsetX * -523191227; row++) {
				WorldMapRegionRenderer cell = map.cells[column][row];
				// The cell's left edge in pixels; e.g. scale 256, region x 50 (3200) and worldMinX
				// 3168 give x + 32 * 256 / 64 = x + 128.
				int cellX = x + scale * (cell.regionX * -1687744821 * 64 - worldMinX) / 64;
				// The extra 64 gives the cell's top edge, as rows run upward from the bottom of
				// the box.
				int cellY = bottom - scale * (cell.regionY * 264615337 * 64 - worldMinY + 64) / 64;
				List icons = WorldMapRegionRenderer.findIconsAt(cell, cellX, cellY, scale, mouseX, mouseY, -1165243457);
				for (Iterator iterator = icons.iterator(); iterator.hasNext();) {
					// Icon indices go into a set, so an element under several icons is noted once.
					this.hoveredElements.add(((WorldMapElement) iterator.next()).getIconIndex((short) 0));
				}
			}
		}
	}
}
