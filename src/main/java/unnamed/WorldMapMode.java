/*
 * Stateless instances serve as loading-stage markers, compared only by identity. Static helpers
 * read a client flag bit, return the world map zoom, and copy an NPC definition's size and
 * animation values onto the NPC. Each helper rethrows failures through ClientScript.wrapException
 * with a short tag, and every copied or stored int passes through its own field multiplier.
 */
package unnamed;

public class WorldMapMode {

	/**
	 * The loading stages of Language.advanceLoading, in the order they run. These instances have
	 * no state, so only their reference identity tells them apart.
	 */
	final static WorldMapMode STAGE_OPEN_SOUND_ARCHIVES = new WorldMapMode();
	final static WorldMapMode STAGE_CHECK_SOUND_ARCHIVES = new WorldMapMode();
	final static WorldMapMode STAGE_INIT_AUDIO = new WorldMapMode();
	final static WorldMapMode STAGE_LOAD_FONTS = new WorldMapMode();
	final static WorldMapMode STAGE_CHECK_TITLE_FILES = new WorldMapMode();
	final static WorldMapMode STAGE_TITLE = new WorldMapMode();
	final static WorldMapMode STAGE_OPEN_ARCHIVES = new WorldMapMode();
	final static WorldMapMode STAGE_CHECK_ARCHIVES = new WorldMapMode();
	final static WorldMapMode STAGE_CREATE_SCENE = new WorldMapMode();
	final static WorldMapMode STAGE_LOAD_CONFIGS = new WorldMapMode();
	final static WorldMapMode STAGE_LOAD_SPRITES = new WorldMapMode();
	final static WorldMapMode STAGE_OPEN_TEXTURES = new WorldMapMode();
	final static WorldMapMode STAGE_LOAD_TEXTURES = new WorldMapMode();
	final static WorldMapMode STAGE_START_TASK = new WorldMapMode();
	final static WorldMapMode STAGE_LOAD_HUFFMAN = new WorldMapMode();
	final static WorldMapMode STAGE_LOAD_INTERFACES = new WorldMapMode();
	final static WorldMapMode STAGE_LOAD_WORLD_MAP = new WorldMapMode();
	final static WorldMapMode STAGE_FINISH = new WorldMapMode();
	public static final int PUBLIC_VALUE_68 = 68;
	static final int VALUE_41 = 41;
	static final int VALUE_51 = 51;
	public static final int PUBLIC_VALUE_51 = 51;
	static CacheLoader2[] widgetBuffers;
	public static final int PUBLIC_VALUE_26 = 26;

	public static void validate(Listener listener) {
		if(listener == null) {
			listener.release();
		}
	}

	/**
	 * Tests the bit with value 2 in the client's flagBits after that field's multiplier is
	 * applied; the argument is ignored.
	 */
	static boolean isFlagSet(int unused) {
		try {
			return 0 != (client.flagBits * 1714721535 & 0x2);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, (new StringBuilder()).append("dm.jg(").append(')')
					.toString());
		}
	}

	/**
	 * Returns the zoom of the client's world map; i and j are never read.
	 */
	public static float worldMapZoom(MapElement mapElement, int bound, int i, int j) {
		if(mapElement == null) {
			mapElement.setBounds(bound, bound, bound);
		}
		return ParallelArrays.clientRef.getWorldMap().getWorldMapZoom();
	}

	WorldMapMode() {
	}

	/**
	 * Copies the definition's size, turn speed and fifteen movement sequences onto the NPC. A
	 * null composition throws, and the exception is rethrown wrapped.
	 */
	static void copyWidgetState(ClientNpc npc, int unused) {
		try {
			// Each field has its own multiplier, applied to the composition value as it is copied.
			// Any new copied field needs the multiplier already used for that field elsewhere.
			npc.size = -474655567 * npc.composition.size;
			npc.turnSpeed = 1678887219 * npc.composition.turnSpeed;
			npc.turnSequence = -533643377 * npc.composition.turnSequence;
			npc.walkSequence = -749268065 * npc.composition.walkSequence;
			npc.walkBackSequence = -1555358031 * npc.composition.walkBackSequence;
			npc.walkLeftSequence = 1519071965 * npc.composition.walkLeftSequence;
			npc.idleSequence = -882014515 * npc.composition.idleSequence;
			npc.turnLeftSequence = -452511745 * npc.composition.turnLeftSequence;
			npc.turnRightSequence = -138248305 * npc.composition.turnRightSequence;
			npc.walkRightSequence = -31882871 * npc.composition.walkRightSequence;
			npc.runSequence = 1883453131 * npc.composition.runSequence;
			npc.runBackSequence = 1147376467 * npc.composition.runBackSequence;
			npc.runLeftSequence = -1356663897 * npc.composition.runLeftSequence;
			npc.runRightSequence = -1016022393 * npc.composition.runRightSequence;
			npc.crawlSequence = 702322107 * npc.composition.crawlSequence;
			npc.crawlBackSequence = -1485686651 * npc.composition.crawlBackSequence;
			npc.crawlLeftSequence = -1226093007 * npc.composition.crawlLeftSequence;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, (new StringBuilder()).append("dm.ks(").append(')')
					.toString());
		}
	}
}
