/*
 * Keeps a per-level, per-tile grid of Tile2 cells holding the floor and every placed loc, and
 * renders it each frame. Placement fills cells through tileAt, and the lookups find locs by tag.
 * drawScene builds the shared static camera, advances the occlusion mark and hands the tile window
 * to drawLevels, which sorts floors and then standing things by distance. The camera statics and
 * the renderer are shared by every graph, so renderModel saves and restores them to draw one graph
 * inside another. Each loc kind stores its tag times one constant, and every read of that kind
 * multiplies by the same paired constant.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;

import net.runelite.api.WorldView;
import net.runelite.api.events.VarbitChanged;

/**
 * The scene graph of one world view: per level and tile the floor, walls, wall decorations,
 * floor decorations, standing objects and item piles, plus the occluders built with the terrain.
 * drawScene draws it back to front through a SceneTileRenderer; the models push their tags for
 * mouse picking themselves, and the floor records the tile under the mouse. drawTile paints a
 * tile into the minimap.
 */
public class ClickHelper extends BaseModelNode implements WorldView {
	/** Colour marking a floor corner that is not drawn. */
	static final int HIDDEN = 12345678;
	/** Tiles drawn around the camera in each direction. */
	static final int DRAW_DISTANCE = 25;
	/**
	 * World-to-view matrix of the frame being drawn; setCamera rebuilds it, and renderModel swaps
	 * it for a nested graph's.
	 */
	static final Mat4 camera = new Mat4();
	/**
	 * Created on the first drawScene with the shared camera matrix; drawFloor and draw need it to
	 * be set.
	 */
	static SceneTileRenderer renderer;
	/**
	 * Camera position in world units (x, height y, z), which distance and occludes measure from.
	 */
	static int cameraX;
	static int cameraY;
	static int cameraZ;
	final Scene owner;
	final int planes;
	final int sizeX;
	final int sizeY;
	/**
	 * Corner heights indexed by [plane][x][y]; isTileOccluded reads x + 1 and y + 1, so each plane
	 * must be at least sizeX + 1 by sizeY + 1.
	 */
	final int[][][] tileHeights;
	/**
	 * Cells are made lazily by tileAt; null means nothing was ever placed on that tile.
	 */
	final Tile2[][][] tiles;
	/** Overlay id plus one of each tile (low 15 bits), as the loc placement reads it. */
	final int[][][] tileFlags;
	/** Added to loc coordinates to index the arrays; boundX and boundY limit the footprints. */
	int offset;
	int boundX;
	int boundY;
	/** Game cycle of the frame being drawn, as the frame code sets it. */
	int cycle;
	/** Count of frames drawn, which marks the objects a frame has drawn. */
	int frames;
	ToggleMode toggleMode = ToggleMode.FIRST;
	/**
	 * Each entry is an int[8] {level, type, minX, maxX, minZ, maxZ, minY, maxY}, as addOccluder
	 * builds it.
	 */
	final ArrayList occluders = new ArrayList();
	/**
	 * Entities added with dynamic set; they stay here, and are drawn every frame, until
	 * resetAfterDraw empties the list.
	 */
	final ArrayList dynamicObjects = new ArrayList();
	/** Occlusion results of the current frame: markValue where hidden, -markValue where seen. */
	final int[][][] tileMarks;
	/**
	 * Raised by one in each drawScene, so marks left by earlier frames stop matching and need no
	 * clearing; it is 1 before the first marks are written, so the zeroed array never reads as a
	 * result.
	 */
	int markValue;
	/**
	 * Set by updateMouse and cleared by resetAfterDraw; checkMouse does nothing while it is false.
	 */
	boolean mouseActive;
	int mousePlane;
	int mouseX;
	int mouseY;
	/** Tile under the mouse in the last frame, or -1. */
	int mouseTileX = -1;
	int mouseTileY = -1;
	/**
	 * The level drawLevels is on: isPointOccluded tests only the occluders of this level, and
	 * checkMouse picks only when it equals mousePlane.
	 */
	int drawLevel;
	/** Set once a region build has finished with this graph. */
	boolean ready;
	/** Layout of a packed tile location: level above planeShift, x above xShift, y below. */
	final int planeShift = 24;
	final int xShift = 12;
	final int xMask = 4095;
	final int yMask = 4095;
	/** Tiles of border before scene coordinate 0; this graph has none. */
	final int sceneOffset = 0;
	boolean dirty;
	int x;
	int y;
	int pendingX;
	int pendingY;

	/**
	 * tileHeights is kept as the same array, not copied; boundX and boundY start at the full size.
	 */
	ClickHelper(Scene owner, int planes, int sizeX, int sizeY, int[][][] tileHeights) {
		this.owner = owner;
		this.planes = planes;
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.tileHeights = tileHeights;
		this.tiles = new Tile2[planes][sizeX][sizeY];
		this.tileFlags = new int[planes][sizeX][sizeY];
		this.tileMarks = new int[planes][sizeX + 1][sizeY + 1];
		this.boundX = sizeX;
		this.boundY = sizeY;
	}

	/** Removes everything placed in the graph. */
	void clear() {
		// Tiles and flags are reset, but tileHeights, tileMarks and the mouse state are kept.
		for (int level = 0; level < this.planes; level++) {
			for (int x = 0; x < this.sizeX; x++) {
				for (int y = 0; y < this.sizeY; y++) {
					this.tiles[level][x][y] = null;
					this.tileFlags[level][x][y] = 0;
				}
			}
		}
		this.occluders.clear();
		this.dynamicObjects.clear();
	}

	@Override
	public int getId() {
		// A graph without an owner reports id -1 and base 0, 0.
		return this.owner == null ? -1 : this.owner.getId();
	}

	@Override
	public int getBaseX() {
		return this.owner == null ? 0 : this.owner.getBaseX();
	}

	@Override
	public int getBaseY() {
		return this.owner == null ? 0 : this.owner.getBaseY();
	}

	Tile2 tileAt(int plane, int x, int y) {
		// Creates the cell on first use; callers check bounds first, since an index outside the
		// grid throws.
		Tile2 tile = this.tiles[plane][x][y];
		if (tile == null) {
			tile = this.tiles[plane][x][y] = new Tile2(plane, x, y);
		}
		return tile;
	}

	boolean inside(int plane, int x, int y) {
		return plane >= 0 && plane < this.planes && x >= 0 && y >= 0 && x < this.sizeX && y < this.sizeY;
	}

	// ---- terrain

	void applyTileLevel(int plane, int x, int y, int shape, int rotation, int texture, int heightSw, int heightSe, int heightNe, int heightNw, int underlaySw, int underlaySe, int underlayNe, int underlayNw, int overlaySw, int overlaySe, int overlayNe, int overlayNw, int underlayRgb, int overlayRgb) {
		// Forwards every argument unchanged to addTile.
		this.addTile(plane, x, y, shape, rotation, texture, heightSw, heightSe, heightNe, heightNw, underlaySw, underlaySe, underlayNe, underlayNw, overlaySw, overlaySe, overlayNe, overlayNw, underlayRgb, overlayRgb);
	}

	/**
	 * Sets a tile's floor. Shape 0 is plain underlay and shape 1 a whole overlay, both drawn as
	 * one quad; other shapes split the tile between underlay and overlay (see ModelSource).
	 * Heights and colours go SW, SE, NE, NW.
	 */
	void addTile(int plane, int x, int y, int shape, int rotation, int texture, int heightSw, int heightSe, int heightNe, int heightNw, int underlaySw, int underlaySe, int underlayNe, int underlayNw, int overlaySw, int overlaySe, int overlayNe, int overlayNw, int underlayRgb, int overlayRgb) {
		if (!this.inside(plane, x, y)) {
			return;
		}
		// Equal corner heights mark the tile flat; TileShape and ModelSource both receive this.
		boolean flat = heightSw == heightSe && heightSw == heightNe && heightSw == heightNw;
		Tile2 tile = this.tileAt(plane, x, y);
		// Shape 0 uses the underlay colours with texture -1; shape 1, and any shape past
		// ModelSource.SHAPES, uses the overlay colours with the texture.
		if (shape == 0) {
			tile.paint = new TileShape(underlaySw, underlaySe, underlayNe, underlayNw, -1, underlayRgb, flat);
		} else if (shape == 1 || shape > ModelSource.SHAPES) {
			tile.paint = new TileShape(overlaySw, overlaySe, overlayNe, overlayNw, texture, overlayRgb, flat);
		} else {
			// Only split shapes get the corner heights; a single-quad tile stores colours, texture
			// and flatness but no heights.
			tile.shape = ModelSource.build(shape, rotation, texture, x, y, new int[] {heightSw, heightSe, heightNe, heightNw}, new int[] {underlaySw, underlaySe, underlayNe, underlayNw}, new int[] {overlaySw, overlaySe, overlayNe, overlayNw}, underlayRgb, overlayRgb);
			tile.shape.flat = flat;
		}
	}

	/**
	 * Adds an occluding box for a level: type 1 a wall at x spanning z, 2 a wall at z spanning x,
	 * 4 a floor at height minY. Coordinates are in world units; minY is the top.
	 */
	void addOccluder(int level, int type, int minX, int maxX, int minZ, int maxZ, int minY, int maxY) {
		// minY and maxY are put in order, so box[6] <= box[7] whichever way they arrive; the x and
		// z pairs are stored as given.
		this.occluders.add(new int[] {level, type, minX, maxX, minZ, maxZ, Math.min(minY, maxY), Math.max(minY, maxY)});
	}

	/**
	 * Shares light between touching static models: every ModelData loc on a tile gets its bounds
	 * prepared for drawing, so the first frame after a load does no bounds work.
	 */
	void applyLighting(int lightX, int lightY, int lightZ) {
		for (int level = 0; level < this.planes; level++) {
			for (int x = 0; x < this.sizeX; x++) {
				for (int y = 0; y < this.sizeY; y++) {
					Tile2 tile = this.tiles[level][x][y];
					if (tile == null) {
						continue;
					}
					if (tile.wall != null) {
						prepareModel(tile.wall.primary);
						prepareModel(tile.wall.secondary);
					}
					if (tile.model != null) {
						prepareModel(tile.model.primary);
						prepareModel(tile.model.secondary);
					}
					if (tile.entity != null) {
						prepareModel(tile.entity.model);
					}
					// A standing object spanning several tiles sits on each of them, so its model
					// is prepared once per covered tile.
					for (int i = 0; i < tile.gameObjectCount; i++) {
						prepareModel(tile.gameObjects[i].model);
					}
				}
			}
		}
	}

	static void prepareModel(BaseModelNode node) {
		// Other node kinds, and null, fail the instanceof test and are skipped.
		if (node instanceof ModelData) {
			((ModelData) node).computeBoundingVolumes();
		}
	}

	/**
	 * Makes (x, y) a bridge: every level of the column moves one down, and the old ground tile is
	 * drawn under the new level 0.
	 */
	void applyBridge(int x, int y) {
		// No bounds check: (x, y) must be inside the grid. The old ground cell is kept before
		// level 1 overwrites it.
		Tile2 ground = this.tiles[0][x][y];
		// With 4 planes, levels 1, 2 and 3 move to 0, 1 and 2, and level 3 is emptied.
		for (int level = 0; level < this.planes - 1; level++) {
			Tile2 tile = this.tiles[level + 1][x][y];
			this.tiles[level][x][y] = tile;
			if (tile != null) {
				// drawLevel drops by one but never below 0.
				tile.drawLevel = Math.max(0, tile.drawLevel - 1);
			}
		}
		this.tiles[this.planes - 1][x][y] = null;
		// A column with nothing on level 1 still gets a level 0 cell to carry the bridge.
		if (this.tiles[0][x][y] == null) {
			this.tiles[0][x][y] = new Tile2(1, x, y);
		}
		this.tiles[0][x][y].bridge = ground;
	}

	static void setTileDrawLevel(ClickHelper graph, int plane, int x, int y, int level) {
		if (graph.inside(plane, x, y)) {
			// Creates the cell when it is missing, so a draw level can be set before any floor
			// exists.
			graph.tileAt(plane, x, y).drawLevel = level;
		}
	}

	// ---- placing locs

	void addFloorDecoration(int plane, int x, int y, int height, BaseModelNode model, long tag, int flags) {
		if (model == null || !this.inside(plane, x, y)) {
			return;
		}
		Timer decoration = new Timer();
		decoration.model = model;
		// World position is the tile centre: tile 3 gives 3 * 128 + 64 = 448.
		decoration.x = x * 128 + 64;
		decoration.y = y * 128 + 64;
		decoration.height = height;
		decoration.tag = tag * -8028484691998419067L;
		decoration.flags = flags;
		// Replaces any floor decoration already on the tile.
		this.tileAt(plane, x, y).entity = decoration;
	}

	/**
	 * Places a loc standing on sizeX by sizeY tiles from (x, y); false when a tile is outside or
	 * already holds five objects.
	 */
	boolean addGameObject(int plane, int x, int y, int height, int sizeX, int sizeY, BaseModelNode model, int orientation, long tag, int flags) {
		if (model == null) {
			// A missing model places nothing but still returns true.
			return true;
		}
		// Centre of the footprint: a 2 by 1 loc at tile (3, 5) gives (3 * 128 + 128, 5 * 128 + 64)
		// = (512, 704).
		int centerX = x * 128 + sizeX * 64;
		int centerY = y * 128 + sizeY * 64;
		return this.addObject(plane, x, y, sizeX, sizeY, centerX, centerY, height, model, orientation, false, tag, flags);
	}

	static boolean addEntity(ClickHelper graph, int plane, int minX, int minY, int width, int length, int x, int y, int height, BaseModelNode model, int orientation, boolean dynamic, long tag, int flags) {
		return graph.addObject(plane, minX, minY, width, length, x, y, height, model, orientation, dynamic, tag, flags);
	}

	/** Adds an entity for this frame over the tiles within radius of (x, y); see AudioStream.addEntity. */
	boolean addEntity(int plane, int x, int y, int height, int radius, BaseModelNode model, int orientation, long tag, boolean expand) {
		return AudioStream.addEntity(this, plane, x, y, height, radius, model, orientation, tag, expand);
	}

	private boolean addObject(int plane, int minX, int minY, int width, int length, int x, int y, int height, BaseModelNode model, int orientation, boolean dynamic, long tag, int flags) {
		if (plane < 0 || plane >= this.planes) {
			return false;
		}
		// Every tile is checked before any is changed, so a refusal leaves the graph as it was.
		for (int tx = minX; tx < minX + width; tx++) {
			for (int ty = minY; ty < minY + length; ty++) {
				if (tx < 0 || ty < 0 || tx >= this.sizeX || ty >= this.sizeY) {
					return false;
				}
				Tile2 tile = this.tiles[plane][tx][ty];
				// Five standing objects per tile is the limit; dynamic entities are not stored on
				// tiles, so they skip it.
				if (!dynamic && tile != null && tile.gameObjectCount >= 5) {
					return false;
				}
			}
		}
		DecorObject object = new DecorObject();
		object.tag = tag * -8157750546559687833L;
		object.flags = flags;
		object.plane = plane;
		object.x = x;
		object.y = y;
		object.height = height;
		object.model = model;
		object.orientation = orientation;
		object.startX = minX;
		object.startY = minY;
		// The end is inclusive: width 2 from x 3 gives tiles 3 and 4.
		object.endX = minX + width - 1;
		object.endY = minY + length - 1;
		object.dynamic = dynamic;
		// Dynamic entities only go to the per-frame list and never touch the tiles.
		if (dynamic) {
			this.dynamicObjects.add(object);
			return true;
		}
		for (int tx = minX; tx <= object.endX; tx++) {
			for (int ty = minY; ty <= object.endY; ty++) {
				Tile2 tile = this.tileAt(plane, tx, ty);
				// The same object is referenced from every tile it covers; removeGameObject and
				// collect rely on this.
				tile.gameObjects[tile.gameObjectCount++] = object;
			}
		}
		return true;
	}

	/** Places a wall whose models face the edges given by the bits orientationA and orientationB. */
	static void addBoundary(ClickHelper graph, int plane, int x, int y, int height, BaseModelNode primary, BaseModelNode secondary, int orientationA, int orientationB, long tag, int flags) {
		// Nothing is placed when both models are null or the tile is outside; a single null model
		// is allowed.
		if (primary == null && secondary == null || !graph.inside(plane, x, y)) {
			return;
		}
		CountSums wall = new CountSums();
		wall.tag = tag * 7724084215551991129L;
		wall.flags = flags;
		wall.x = x * 128 + 64;
		wall.y = y * 128 + 64;
		wall.height = height;
		wall.primary = primary;
		wall.secondary = secondary;
		wall.orientationA = orientationA;
		wall.orientationB = orientationB;
		// Replaces any wall already on the tile.
		graph.tileAt(plane, x, y).wall = wall;
	}

	void addWallDecoration(int plane, int x, int y, int height, BaseModelNode primary, BaseModelNode secondary, int orientation, int orientation2, int offsetX, int offsetY, long tag, int flags) {
		// Unlike a wall, a decoration needs its primary model.
		if (primary == null || !this.inside(plane, x, y)) {
			return;
		}
		Model2 decoration = new Model2();
		decoration.tag = tag * -3601378074821682505L;
		decoration.flags = flags;
		decoration.x = x * 128 + 64;
		decoration.y = y * 128 + 64;
		decoration.height = height;
		decoration.primary = primary;
		decoration.secondary = secondary;
		decoration.orientation = orientation;
		decoration.orientation2 = orientation2;
		// offsetX and offsetY shift only the primary model, both when it is sorted and when it is
		// drawn.
		decoration.offsetX = offsetX;
		decoration.offsetY = offsetY;
		this.tileAt(plane, x, y).model = decoration;
	}

	/** Sets how far the wall decorations of the tile stand off the wall. */
	void setDecorOffset(int plane, int x, int y, int offset) {
		if (this.inside(plane, x, y)) {
			this.tileAt(plane, x, y).decorOffset = offset;
		}
	}

	void addGroundItemPile(int plane, int x, int y, int height, GroundItem first, long tag, GroundItem second, GroundItem third) {
		if (!this.inside(plane, x, y)) {
			return;
		}
		StringCodec pile = new StringCodec();
		pile.first = first;
		pile.second = second;
		pile.third = third;
		// An item pile keeps its tag as given, unlike the other loc kinds, and drawStanding passes
		// it on unchanged.
		pile.tag = tag;
		pile.x = x * 128 + 64;
		pile.y = y * 128 + 64;
		pile.height = height;
		this.tileAt(plane, x, y).itemLayer = pile;
	}

	void removeGroundItemPile(int plane, int x, int y) {
		// None of the removals creates a missing cell.
		if (this.inside(plane, x, y) && this.tiles[plane][x][y] != null) {
			this.tiles[plane][x][y].itemLayer = null;
		}
	}

	void removeBoundary(int plane, int x, int y) {
		Tile2 tile = this.inside(plane, x, y) ? this.tiles[plane][x][y] : null;
		if (tile != null) {
			tile.wall = null;
		}
	}

	void removeWallDecoration(int plane, int x, int y) {
		Tile2 tile = this.inside(plane, x, y) ? this.tiles[plane][x][y] : null;
		if (tile != null) {
			tile.model = null;
		}
	}

	void removeFloorDecoration(int plane, int x, int y) {
		Tile2 tile = this.inside(plane, x, y) ? this.tiles[plane][x][y] : null;
		if (tile != null) {
			tile.entity = null;
		}
	}

	/** Removes the loc standing with its origin on the tile from every tile it covers. */
	void removeGameObject(int plane, int x, int y) {
		// Only an object whose tag type field is 2 and whose origin is this tile is found; see
		// getScenery.
		DecorObject object = this.getScenery(plane, x, y);
		if (object == null) {
			return;
		}
		// The object is unlinked from every tile it covers, not only from its origin tile.
		for (int tx = object.startX; tx <= object.endX; tx++) {
			for (int ty = object.startY; ty <= object.endY; ty++) {
				Tile2 covered = this.tiles[plane][tx][ty];
				if (covered != null) {
					covered.removeObject(object);
				}
			}
		}
	}

	// ---- lookups

	CountSums getWall(int plane, int x, int y) {
		Tile2 tile = this.inside(plane, x, y) ? this.tiles[plane][x][y] : null;
		return tile == null ? null : tile.wall;
	}

	Model2 getWallDecoration(int plane, int x, int y) {
		Tile2 tile = this.inside(plane, x, y) ? this.tiles[plane][x][y] : null;
		return tile == null ? null : tile.model;
	}

	Timer getGroundDecoration(int plane, int x, int y) {
		Tile2 tile = this.inside(plane, x, y) ? this.tiles[plane][x][y] : null;
		return tile == null ? null : tile.entity;
	}

	/** The loc standing on the tile with its origin there, or null. */
	DecorObject getScenery(int plane, int x, int y) {
		Tile2 tile = this.inside(plane, x, y) ? this.tiles[plane][x][y] : null;
		if (tile == null) {
			return null;
		}
		for (int i = 0; i < tile.gameObjectCount; i++) {
			DecorObject object = tile.gameObjects[i];
			// Bits 14 to 16 of the read tag must equal 2 and the origin must match, so a
			// multi-tile loc is found only from its lowest x and y tile.
			if (((object.tag * -443731850467096489L) >> 14 & 7) == 2 && object.startX == x && object.startY == y) {
				return object;
			}
		}
		return null;
	}

	long getBoundaryTag(int plane, int x, int y) {
		CountSums wall = this.getWall(plane, x, y);
		// 0 stands for no wall on the tile; the other tag getters follow the same rule.
		return wall == null ? 0L : wall.tag * -1173552471521436951L;
	}

	long getWallDecorationTag(int plane, int x, int y) {
		Model2 decoration = this.getWallDecoration(plane, x, y);
		return decoration == null ? 0L : decoration.tag * -657155813371911417L;
	}

	static long getGameObjectTag(ClickHelper graph, int plane, int x, int y) {
		DecorObject object = graph.getScenery(plane, x, y);
		return object == null ? 0L : object.tag * -443731850467096489L;
	}

	long getFloorDecorationTag(int plane, int x, int y) {
		Timer decoration = this.getGroundDecoration(plane, x, y);
		return decoration == null ? 0L : decoration.tag * 6591267376166635853L;
	}

	/** Type and rotation flags the loc with this tag was placed with, or -1. */
	static int getObjectFlags(ClickHelper graph, int plane, int x, int y, long tag) {
		Tile2 tile = graph.inside(plane, x, y) ? graph.tiles[plane][x][y] : null;
		if (tile == null) {
			return -1;
		}
		// Checks the wall, the wall decoration, the floor decoration, then the standing objects;
		// the first match wins, and only the low 8 bits of its flags are returned.
		if (tile.wall != null && tile.wall.tag * -1173552471521436951L == tag) {
			return tile.wall.flags & 255;
		}
		if (tile.model != null && tile.model.tag * -657155813371911417L == tag) {
			return tile.model.flags & 255;
		}
		if (tile.entity != null && tile.entity.tag * 6591267376166635853L == tag) {
			return tile.entity.flags & 255;
		}
		for (int i = 0; i < tile.gameObjectCount; i++) {
			if (tile.gameObjects[i].tag * -443731850467096489L == tag) {
				return tile.gameObjects[i].flags & 255;
			}
		}
		return -1;
	}

	/**
	 * Where the tag is on the tile: 0..4 a standing object, 5 the wall, 6 the wall decoration, 7
	 * the floor decoration; -1 when the tile does not hold it.
	 */
	static int findTagIndex(ClickHelper graph, int plane, int x, int y, long tag) {
		Tile2 tile = graph.inside(plane, x, y) ? graph.tiles[plane][x][y] : null;
		if (tile == null) {
			return -1;
		}
		// Standing objects are checked first, so a tag shared with the wall returns the object's
		// slot.
		for (int i = 0; i < tile.gameObjectCount; i++) {
			if (tile.gameObjects[i].tag * -443731850467096489L == tag) {
				return i;
			}
		}
		if (tile.wall != null && tile.wall.tag * -1173552471521436951L == tag) {
			return 5;
		}
		if (tile.model != null && tile.model.tag * -657155813371911417L == tag) {
			return 6;
		}
		if (tile.entity != null && tile.entity.tag * 6591267376166635853L == tag) {
			return 7;
		}
		return -1;
	}

	// ---- hooks the entity and menu code ask about

	/** Whether the entity is to be drawn and offered in menus; nothing hides one here. */
	static boolean accepts(Object entity, boolean drawingUi) {
		return entity != null;
	}

	/**
	 * Called when the loc in a layer of the tile got a new model (action 0 wall, 1 wall
	 * decoration, 2 standing object, 3 floor decoration): the scene draws the new model by
	 * itself, and the minimap, which shows the locs, is rebuilt on the next frame.
	 */
	static void notifyLocChange(int plane, int x, int y, int slot, int orientation, int action, int seed) {
		client.lastPlane = -1144918179;
	}

	/** Tells the outside code a config (varp) is about to change. */
	static void postVarbitChanged(int configId) {
		// No event is posted while client.callbacks is null.
		if (client.callbacks != null) {
			VarbitChanged event = new VarbitChanged();
			event.setVarpId(configId);
			client.callbacks.post(event);
		}
	}

	// ---- occlusion

	/**
	 * Whether the point (world x, height y, world z) is hidden from the camera by an occluder of
	 * the level the camera looked at last.
	 */
	static boolean isPointOccluded(ClickHelper graph, int x, int y, int z) {
		// One occluder is enough; boxes of other levels are skipped.
		for (Object entry : graph.occluders) {
			int[] box = (int[]) entry;
			if (box[0] != graph.drawLevel) {
				continue;
			}
			if (occludes(box, x, y, z)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Crosses the segment from the camera to the point with the box's plane, and tests whether the
	 * crossing lies inside the box's other two ranges.
	 */
	static boolean occludes(int[] box, int x, int y, int z) {
		int type = box[1];
		float t;
		float atX;
		float atY;
		float atZ;
		if (type == 1) {
			// The camera and the point must lie on opposite sides of the plane x = box[2]; same
			// side or on the plane gives false, which also keeps the division below away from
			// zero.
			if (cameraX == x || (cameraX - box[2]) * (x - box[2]) >= 0) {
				return false;
			}
			// t is the fraction of the way to the point: camera x 0, point x 256 and a wall at 128
			// give t = 0.5.
			t = (float) (box[2] - cameraX) / (x - cameraX);
			atZ = cameraZ + t * (z - cameraZ);
			atY = cameraY + t * (y - cameraY);
			return atZ >= box[4] && atZ <= box[5] && atY >= box[6] && atY <= box[7];
		} else if (type == 2) {
			if (cameraZ == z || (cameraZ - box[4]) * (z - box[4]) >= 0) {
				return false;
			}
			t = (float) (box[4] - cameraZ) / (z - cameraZ);
			atX = cameraX + t * (x - cameraX);
			atY = cameraY + t * (y - cameraY);
			return atX >= box[2] && atX <= box[3] && atY >= box[6] && atY <= box[7];
		} else {
			if (cameraY == y || (cameraY - box[6]) * (y - box[6]) >= 0) {
				return false;
			}
			t = (float) (box[6] - cameraY) / (y - cameraY);
			atX = cameraX + t * (x - cameraX);
			atZ = cameraZ + t * (z - cameraZ);
			return atX >= box[2] && atX <= box[3] && atZ >= box[4] && atZ <= box[5];
		}
	}

	/** Whether all four corners of the tile are hidden; the result is kept for the frame. */
	boolean isTileOccluded(int plane, int x, int y) {
		// A mark equal to markValue, or to its negative, was written this frame, so it is reused.
		if (this.tileMarks[plane][x][y] == this.markValue) {
			return true;
		}
		if (this.tileMarks[plane][x][y] == -this.markValue) {
			return false;
		}
		// Corners are sampled one unit inside the tile's 128-unit square, at offsets 1 and 127; &&
		// stops at the first visible corner.
		int baseX = x << 7;
		int baseZ = y << 7;
		boolean hidden = isPointOccluded(this, baseX + 1, this.tileHeights[plane][x][y], baseZ + 1) && isPointOccluded(this, baseX + 127, this.tileHeights[plane][x + 1][y], baseZ + 1) && isPointOccluded(this, baseX + 127, this.tileHeights[plane][x + 1][y + 1], baseZ + 127) && isPointOccluded(this, baseX + 1, this.tileHeights[plane][x][y + 1], baseZ + 127);
		this.tileMarks[plane][x][y] = hidden ? this.markValue : -this.markValue;
		return hidden;
	}

	// ---- drawing

	void setToggleMode(ToggleMode mode) {
		this.toggleMode = mode;
	}

	/** Records the mouse position (viewport pixels) whose tile and models the next frame picks. */
	void updateMouse(int plane, int x, int y) {
		// plane must equal the level being drawn for checkMouse to pick on it.
		this.mouseActive = true;
		this.mousePlane = plane;
		this.mouseX = x;
		this.mouseY = y;
	}

	/** Drops the entities added for the frame just drawn and the mouse request. */
	void resetAfterDraw() {
		// Called after each frame; without it, dynamic entities would pile up and be drawn again.
		this.dynamicObjects.clear();
		this.mouseActive = false;
	}

	/** Records the tile as under the mouse when the screen triangle contains the mouse point. */
	void checkMouse(int tileX, int tileY, int xa, int ya, int xb, int yb, int xc, int yc) {
		if (!this.mouseActive || this.drawLevel != this.mousePlane) {
			return;
		}
		int px = this.mouseX;
		int py = this.mouseY;
		// Each d is the cross product for one edge. The point is inside, or on an edge, when the
		// three do not differ in sign, whichever way the triangle winds; long keeps the products
		// from overflowing. Triangle (0,0), (10,0), (0,10) with point (2,2) gives 20, 60 and 20,
		// so it is inside.
		long d1 = (long) (px - xb) * (ya - yb) - (long) (xa - xb) * (py - yb);
		long d2 = (long) (px - xc) * (yb - yc) - (long) (xb - xc) * (py - yc);
		long d3 = (long) (px - xa) * (yc - ya) - (long) (xc - xa) * (py - ya);
		boolean negative = d1 < 0 || d2 < 0 || d3 < 0;
		boolean positive = d1 > 0 || d2 > 0 || d3 > 0;
		// Floors are drawn far to near, so the last hit on the mouse plane is the nearest tile.
		if (!(negative && positive)) {
			this.mouseTileX = tileX;
			this.mouseTileY = tileY;
		}
	}

	/**
	 * Draws the graph from camera (x, height y, z) turned by pitch and yaw (2048 a turn), hiding
	 * tiles drawn above level maxLevel. Levels go bottom up; on each level the floors are drawn
	 * far to near, then everything standing on them, far to near.
	 */
	static void drawScene(ClickHelper graph, int x, int y, int z, int pitch, int yaw, int maxLevel, int focusX, int focusZ, boolean customCamera) {
		// Angles wrap into the 0..2047 range that the sin and cos tables are indexed by.
		pitch &= 2047;
		yaw &= 2047;
		cameraX = x;
		cameraY = y;
		cameraZ = z;
		setCamera(x, y, z, pitch, yaw);
		if (renderer == null) {
			renderer = new SceneTileRenderer(camera);
		}
		graph.markValue++;
		// The picked tile is reset only when a mouse request is pending; otherwise the last
		// frame's pick stays.
		if (graph.mouseActive) {
			graph.mouseTileX = -1;
			graph.mouseTileY = -1;
		}
		int radius = DRAW_DISTANCE;
		// Tile under the camera: x 3300 >> 7 = 25.
		int tileX = x >> 7;
		int tileY = z >> 7;
		// A window of up to 51 by 51 tiles, clamped to the grid: camera tile 10 gives x from 0 to
		// 35.
		drawLevels(graph, Math.max(0, tileX - radius), Math.min(graph.sizeX - 1, tileX + radius), Math.max(0, tileY - radius), Math.min(graph.sizeY - 1, tileY + radius), maxLevel);
	}

	/** Draws the tiles minX..maxX by minY..maxY of every level, hiding tiles drawn above maxLevel. */
	static void drawLevels(ClickHelper graph, int minX, int maxX, int minY, int maxY, int maxLevel) {
		// A new frame number lets collect add a multi-tile object only once, even though several
		// tiles hold it.
		int frame = ++graph.frames;
		for (int level = 0; level < graph.planes; level++) {
			graph.drawLevel = level;
			ArrayList floors = new ArrayList();
			for (int tx = minX; tx <= maxX; tx++) {
				for (int ty = minY; ty <= maxY; ty++) {
					Tile2 tile = graph.tiles[level][tx][ty];
					// Tiles whose drawLevel is above maxLevel are skipped, together with
					// everything they hold.
					if (tile != null && tile.drawLevel <= maxLevel) {
						floors.add(tile);
					}
				}
			}
			// Sorted by negated squared distance of each tile centre, so the farthest comes first
			// and nearer floors paint over it.
			floors.sort(Comparator.comparingLong((Object tile) -> -distance(((Tile2) tile).x * 128 + 64, ((Tile2) tile).y * 128 + 64)));
			for (Object entry : floors) {
				Tile2 tile = (Tile2) entry;
				if (tile.bridge != null) {
					// A bridge's ground cell is drawn just before the tile above it.
					graph.drawFloor(tile.bridge);
				}
				graph.drawFloor(tile);
			}
			// Things of a level are drawn after all of its floors, so no floor covers them; each
			// entry is {item, Long distance}.
			ArrayList standing = new ArrayList();
			for (Object entry : floors) {
				Tile2 tile = (Tile2) entry;
				graph.collect(tile.bridge, standing, frame);
				graph.collect(tile, standing, frame);
			}
			for (Object entry : graph.dynamicObjects) {
				DecorObject object = (DecorObject) entry;
				// Dynamic entities are filtered by the tile under their world centre, not by their
				// footprint.
				if (object.plane == level && object.x >> 7 >= minX && object.x >> 7 <= maxX && object.y >> 7 >= minY && object.y >> 7 <= maxY) {
					standing.add(new Object[] {object, distance(object.x, object.y)});
				}
			}
			standing.sort(Comparator.comparingLong((Object item) -> -((Long) ((Object[]) item)[1])));
			for (Object entry : standing) {
				graph.drawStanding(((Object[]) entry)[0]);
			}
		}
	}

	/**
	 * Draws the whole graph as one renderable of the graph of the view holding it (the view of a
	 * world entity): turned by orientation about its centre, which is placed at (x, y, z) there.
	 */
	@Override
	void renderModel(int orientation, Mat4 transform, int x, int y, int z, long tag) {
		Mat4 outer = new Mat4(transform);
		ViewTransform place = new ViewTransform();
		place.rotation.setEulerAngles(orientation * 0.0030679614F, 0.0F, 0.0F, 70982560);
		Vec3.set(place.translation, x, y, z, 232435801);
		Mat4 placed = new Mat4();
		placed.setFromAffineInt(place, -1925383954);
		Mat4 local = new Mat4();
		// Centres the graph on the origin before placing it: a 10 by 10 graph moves by -640, -640.
		// Then the placement and the outer view are multiplied on, in that order.
		local.m12 = -this.sizeX * 64;
		local.m14 = -this.sizeY * 64;
		local.multiplyInPlace(placed, 0);
		local.multiplyInPlace(outer, 0);
		// The back-to-front order needs the eye in this graph's own coordinates.
		Mat4 inverse = new Mat4(local);
		inverse.invert();
		float[] eye = new float[3];
		// The view origin is where the eye sits, so the inverse carries it back into this graph's
		// coordinates.
		inverse.transformPoint(0.0F, 0.0F, 0.0F, eye, (byte) 8);
		// The outer position is saved because distance and occludes read the statics; cameraY is
		// left unchanged.
		int outerX = cameraX;
		int outerZ = cameraZ;
		cameraX = (int) eye[0];
		cameraZ = (int) eye[2];
		camera.copyFrom(local);
		// The whole grid is drawn, not a window around the camera, and markValue is not advanced.
		drawLevels(this, 0, this.sizeX - 1, 0, this.sizeY - 1, this.planes);
		// Restores the outer camera so that the outer graph's remaining draws are unaffected.
		camera.copyFrom(outer);
		cameraX = outerX;
		cameraZ = outerZ;
	}

	static long distance(int worldX, int worldY) {
		// Squared distance on the ground plane only, in long; height is ignored. A camera at (0,
		// 0) and a point at (300, 400) give 250000.
		long dx = worldX - cameraX;
		long dz = worldY - cameraZ;
		return dx * dx + dz * dz;
	}

	/** Builds the world-to-view matrix: translate by the camera, turn by yaw, then by pitch. */
	static void setCamera(int x, int y, int z, int pitch, int yaw) {
		// Table entries are divided by 65536 to give float sines and cosines.
		float sinY = RenderPipeline.sinTable[yaw] / 65536.0F;
		float cosY = RenderPipeline.cosTable[yaw] / 65536.0F;
		float sinP = RenderPipeline.sinTable[pitch] / 65536.0F;
		float cosP = RenderPipeline.cosTable[pitch] / 65536.0F;
		float r00 = cosY;
		float r01 = 0.0F;
		float r02 = sinY;
		float r10 = sinP * sinY;
		float r11 = cosP;
		float r12 = -sinP * cosY;
		float r20 = -cosP * sinY;
		float r21 = sinP;
		float r22 = cosP * cosY;
		Mat4 m = camera;
		// Each row of the rotation goes down a column (m0, m1 and m2 hold its first column), with
		// the translation in m12 to m14.
		m.m0 = r00;
		m.m1 = r10;
		m.m2 = r20;
		m.m3 = 0.0F;
		m.m4 = r01;
		m.m5 = r11;
		m.m6 = r21;
		m.m7 = 0.0F;
		m.m8 = r02;
		m.m9 = r12;
		m.m10 = r22;
		m.m11 = 0.0F;
		// The translation is minus the rotated camera position, so the camera maps to the view
		// origin; yaw 0 and pitch 0 give the identity with translation (-x, -y, -z).
		m.m12 = -(r00 * x + r01 * y + r02 * z);
		m.m13 = -(r10 * x + r11 * y + r12 * z);
		m.m14 = -(r20 * x + r21 * y + r22 * z);
		m.m15 = 1.0F;
	}

	void drawFloor(Tile2 tile) {
		// A tile with paint draws that and ignores any shape.
		if (tile.paint != null) {
			renderer.renderTile(this, tile.paint, tile.plane, tile.x, tile.y);
		} else if (tile.shape != null) {
			renderer.renderModel(this, tile.shape, tile.x, tile.y);
		}
	}

	/** Adds what stands on the tile to the list, each standing object once per frame. */
	void collect(Tile2 tile, ArrayList standing, int frame) {
		if (tile == null) {
			return;
		}
		if (tile.entity != null) {
			standing.add(new Object[] {tile.entity, distance(tile.entity.x, tile.entity.y)});
		}
		if (tile.wall != null) {
			standing.add(new Object[] {tile.wall, distance(tile.wall.x, tile.wall.y)});
		}
		if (tile.model != null) {
			// The decoration sorts by its shifted position, where its primary model is drawn.
			standing.add(new Object[] {tile.model, distance(tile.model.x + tile.model.offsetX, tile.model.y + tile.model.offsetY)});
		}
		if (tile.itemLayer != null) {
			standing.add(new Object[] {tile.itemLayer, distance(tile.itemLayer.x, tile.itemLayer.y)});
		}
		for (int i = 0; i < tile.gameObjectCount; i++) {
			DecorObject object = tile.gameObjects[i];
			// drawnCycle stamps the object with the frame number, so the next tile it covers skips
			// it.
			if (object.drawnCycle != frame) {
				object.drawnCycle = frame;
				standing.add(new Object[] {object, distance(object.x, object.y)});
			}
		}
	}

	void drawStanding(Object item) {
		if (item instanceof Timer) {
			Timer decoration = (Timer) item;
			this.draw(decoration.model, 0, decoration.x, decoration.height, decoration.y, decoration.tag * 6591267376166635853L);
		} else if (item instanceof CountSums) {
			CountSums wall = (CountSums) item;
			long tag = wall.tag * -1173552471521436951L;
			this.draw(wall.primary, 0, wall.x, wall.height, wall.y, tag);
			this.draw(wall.secondary, 0, wall.x, wall.height, wall.y, tag);
		} else if (item instanceof Model2) {
			Model2 decoration = (Model2) item;
			long tag = decoration.tag * -657155813371911417L;
			this.draw(decoration.primary, 0, decoration.x + decoration.offsetX, decoration.height, decoration.y + decoration.offsetY, tag);
			// Only the primary model is shifted; the secondary is drawn at the tile centre.
			this.draw(decoration.secondary, 0, decoration.x, decoration.height, decoration.y, tag);
		} else if (item instanceof StringCodec) {
			StringCodec pile = (StringCodec) item;
			// Piles draw the third item first and the first item last, all at the pile's position
			// and with the pile's tag.
			this.draw(itemModel(pile.third), 0, pile.x, pile.height, pile.y, pile.tag);
			this.draw(itemModel(pile.second), 0, pile.x, pile.height, pile.y, pile.tag);
			this.draw(itemModel(pile.first), 0, pile.x, pile.height, pile.y, pile.tag);
		} else if (item instanceof DecorObject) {
			DecorObject object = (DecorObject) item;
			// Only standing objects pass an orientation, wrapped to 0..2047; every other kind
			// draws with 0.
			this.draw(object.model, object.orientation & 2047, object.x, object.height, object.y, object.tag * -443731850467096489L);
		}
	}

	/** The model of a ground item for its quantity, or null. */
	static ModelData itemModel(GroundItem item) {
		// Null when the item is null or has no definition.
		if (item == null) {
			return null;
		}
		Definition definition = SpotType.loadDefinition(item.id * 615821129, -2017878162);
		return definition == null ? null : definition.getStackVariant(item.quantity * -2030489805, 805318704).toModel(1, -1960162776);
	}

	void draw(BaseModelNode node, int orientation, int x, int height, int y, long tag) {
		// Null models are skipped, so walls, decorations and piles may leave slots empty.
		if (node != null) {
			renderer.drawFace(node, orientation, x, height, y, tag);
		}
	}

	// ---- minimap

	/**
	 * Paints the tile's floor into the minimap pixels as 4 by 4 pixels from offset, rows width
	 * apart and north up: the minimap colour of a flat tile, or underlay and overlay colours per
	 * pixel for a shaped one. Colour 0 leaves a pixel as it is.
	 */
	void drawTile(int[] pixels, int offset, int width, int plane, int x, int y) {
		Tile2 tile = this.inside(plane, x, y) ? this.tiles[plane][x][y] : null;
		if (tile == null) {
			return;
		}
		if (tile.paint != null) {
			int rgb = tile.paint.rgb;
			// A flat colour of 0 skips the whole tile.
			if (rgb == 0) {
				return;
			}
			for (int row = 0; row < 4; row++) {
				for (int column = 0; column < 4; column++) {
					// With width 512 and offset 1028, row 0 fills 1028 to 1031 and row 1 fills
					// 1540 to 1543.
					pixels[offset + row * width + column] = rgb;
				}
			}
		} else if (tile.shape != null) {
			ModelSource shape = tile.shape;
			for (int row = 0; row < 4; row++) {
				for (int column = 0; column < 4; column++) {
					// Each pixel samples its centre within the tile's 128 units, at 16, 48, 80 or
					// 112; row 0 is the north edge, so it samples y = 3 * 32 + 16 = 112.
					int rgb = ModelSource.isOverlayAt(shape, column * 32 + 16, (3 - row) * 32 + 16) ? shape.overlayRgb : shape.underlayRgb;
					if (rgb != 0) {
						pixels[offset + row * width + column] = rgb;
					}
				}
			}
		}
	}
}
