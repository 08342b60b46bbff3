/*
 * Holds one view's arrays, all sized from the constructor's arguments. heights has one more entry
 * each way than flags because it stores tile corners, and clickHelper is given the same heights
 * array. id, sizes and base are kept scaled and read back through the getters and matching factors
 * elsewhere. prepareReuse empties a view completely, while RegionBuilder.build keeps its actors
 * and shifts them.
 */
package unnamed;

import java.util.HashMap;

import net.runelite.api.WorldView;

/**
 * A world view: a square of tiles with its terrain (heights and tile flags), collision, scene
 * graph, and the players, NPCs, world entities, projectiles, graphics objects, ground items and
 * pending loc changes that live in it. The top-level view is keyed -1 in client.scenes; each world
 * entity carries a sub-view of its own.
 */
public class Scene extends LinkNode2 implements WorldView {
	/** Third centre coordinate of the picking ray's bounds; see ViewCuller.updateViewBounds. */
	static int boundCenterZ;
	/**
	 * id, sizeX, sizeY, baseX and baseY hold scaled values; read them through the getters or their
	 * factors.
	 */
	int id;
	int plane;
	int baseX;
	int baseY;
	int sizeX;
	int sizeY;
	int levels;
	int updateCycle;
	final ToggleMode mode;
	/** Scene brightness setting the view was created with. */
	int brightness;
	int[][][] heights;
	byte[][][] flags;
	CollisionMap[] collisionMaps;
	ClickHelper clickHelper;
	NodeTable players = new NodeTable(2048);
	NodeTable npcs = new NodeTable(64);
	NodeTable entities = new NodeTable(16);
	IntBuffer npcIndices = new IntBuffer(65536);
	IntBuffer entityIndices = new IntBuffer(64);
	NodeDeque projectiles = new NodeDeque();
	NodeDeque graphicsObjects = new NodeDeque();
	/** Pending loc spawns and removals (OptionData). */
	NodeDeque optionList = new NodeDeque();
	/** Zone controls overriding loc options in this view; the menu reads optionList's. */
	NodeDeque objectOverrides = new NodeDeque();
	NodeDeque[][][] groundItems;
	int[][] renderCycles;
	HashMap markerCache = new HashMap();
	SceneData sceneData;
	final State state = new State();
	final Position position = new Position();

	/**
	 * How a world entity's view is drawn: animation index and pause, delay and speed, the colour
	 * override its models take while it moves, and the model and size its definition gives.
	 */
	static final class State {
		int index;
		boolean paused = true;
		int delay;
		float speed = 1.0F;
		final ColorRange bounds = new ColorRange();
		int modelId;
		int sizeX;
		int sizeXValue;
		int mapIconValue;
	}

	/** Where the view lies from the camera: depth is its distance along the view axis. */
	static final class Position {
		float depth;
	}

	/**
	 * The arrays are sized from the plain arguments, while the fields store them scaled.
	 */
	Scene(int id, int sizeX, int sizeY, int brightness, ToggleMode mode) {
		this.id = id * -1467289577;
		this.sizeX = sizeX * -1048230783;
		this.sizeY = sizeY * 1448618429;
		this.brightness = brightness;
		this.mode = mode;
		// Corner heights: 104 tiles across need 105 corners.
		this.heights = new int[4][sizeX + 1][sizeY + 1];
		this.flags = new byte[4][sizeX][sizeY];
		this.collisionMaps = new CollisionMap[4];
		for (int level = 0; level < 4; level++) {
			this.collisionMaps[level] = new CollisionMap(sizeX, sizeY, true);
		}
		this.groundItems = new NodeDeque[4][sizeX][sizeY];
		this.renderCycles = new int[sizeX][sizeY];
		// clickHelper is handed the same heights array, so later height writes are seen there too.
		this.clickHelper = new ClickHelper(this, 4, sizeX, sizeY, this.heights);
	}

	/** True for the top-level view, false for a world entity's own view. */
	boolean isTopLevel() {
		return this.mode == ToggleMode.FIRST;
	}

	/**
	 * Empties the view for the next region: entities, actors, projectiles, graphics objects,
	 * ground items, pending loc changes, collision and the scene graph.
	 */
	static void prepareReuse(Scene scene, int guard) {
		// Unlike RegionBuilder.build, this drops every actor and entity instead of shifting them.
		scene.players.unlinkAll();
		scene.npcs.unlinkAll();
		scene.entities.unlinkAll();
		scene.npcIndices.clear();
		scene.entityIndices.clear();
		scene.projectiles.clear();
		scene.graphicsObjects.clear();
		scene.optionList.clear();
		// The marker cache is cleared here but not by RegionBuilder.build.
		scene.markerCache.clear();
		int sizeX = scene.sizeX * 1118763905;
		int sizeY = scene.sizeY * -1221502571;
		for (int level = 0; level < 4; level++) {
			scene.collisionMaps[level].resetFlags((short) 16256);
			for (int x = 0; x < sizeX; x++) {
				for (int y = 0; y < sizeY; y++) {
					scene.groundItems[level][x][y] = null;
					scene.flags[level][x][y] = 0;
				}
			}
		}
		scene.clickHelper.clear();
	}

	/** The view with the given id (-1 the top-level one), or null. */
	static Scene forWorldView(int id) {
		// Null until client.scenes exists.
		return client.scenes == null ? null : client.scenes.findEntity(id);
	}

	@Override
	public int getId() {
		return this.id * -825145433;
	}

	@Override
	public int getBaseX() {
		return this.baseX * -1427471673;
	}

	@Override
	public int getBaseY() {
		return this.baseY * 1397534037;
	}
}
