/*
 * Holds named int constants. Its static initializer derives three more values and passes scaled
 * forms of them to Tile3 when the class is first loaded. bindCallback attaches a list to a holder
 * and then rewinds the holder.
 */
package unnamed;

public class ZoneConstants {

	static final int TILE_SHIFT = 8;
	static final int MIN_LEVEL = 1;
	static final int REGION_BYTES_A;
	public static final int PLANE_COUNT = 6;
	public static final int VIEW_RADIUS = 13;
	public static final int VIEW_RADIUS_ALT = 13;
	public static final int MENU_ROWS = 4;
	public static final int PANEL_WIDTH = 104;
	static final int CACHE_LIMIT = 100;
	public static final int FRAME_RATE = 64;
	static final int OBJECT_LIMIT = 8;
	static final int REGION_BYTES_B;
	public static final int BUFFER_SIZE = 128;
	public static final int TILE_PAGE_SIZE = 64;
	static final int MAX_ENTRIES = 200;
	public static final int PANEL_HEIGHT = 104;
	static final int MIN_SPAN = 1;
	static final int SPAN_LIMIT = 100;
	static final int CHUNK_BYTES;

    static {
		// These int products wrap on overflow, and the calls below multiply them again before
		// passing them on.
		REGION_BYTES_B = -733391121 * 2048;
		REGION_BYTES_A = 2048 * -369672841;
		Tile3.fromChunk(REGION_BYTES_B * 1296734223, 1688966731);
		Tile3.fromChunk(REGION_BYTES_A * -1704022969, 1688966731);
		CHUNK_BYTES = 6400 * 491497565;
		Tile3.toChunkChecked(1284336629 * CHUNK_BYTES, 735903678);
	}

    ZoneConstants() throws Throwable {
        throw new Error();
    }

	/**
	 * The list is stored before rewind runs, so rewind starts on the new list.
	 */
	public static void bindCallback(Holder holder, LinkedNodeList job) {
		if (holder == null) {
			holder.hasNext();
		}

		holder.list = job;
		holder.rewind();
	}
}
