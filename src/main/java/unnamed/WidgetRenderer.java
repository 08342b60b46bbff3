/*
 * Resolves a widget's sprite bitmap by checking the node's own bitmap, then a shared keyed cache,
 * then the sprite store. Passes a widget's layout size down to its node lists and to any interface
 * open under its id.
 */
package unnamed;

public class WidgetRenderer {

	static final int CACHE_SIZE = 100;
	static final int CACHE_CAPACITY = 100;
	static final int NO_VALUE = Integer.MAX_VALUE;
	public static final int OP_SIZE = 21;
	static final int CACHE_LIMIT = 100;
	static int renderCount;

	WidgetRenderer() throws Throwable {
		throw new Error();
	}

	/**
	 * Tries the node's attached bitmap first, then picks altModelId or spriteId; an index of -1
	 * returns null without any lookup. The cache key puts the index in the low bits, the outline
	 * from bit 36, flip at 38, mirror at 39 and shadow from 40. A hit in largeCache returns
	 * directly. A miss loads the sprite from mapDataStore, attaches it to the node and stores it
	 * under the key. modelMissing becomes true only after a failed load.
	 */
	public static Bitmap loadModelData(ScriptObject node, GroupCache cache, boolean alternate, AsyncUrlLoader asyncUrlLoader) {
		if(node == null) {
			node.invalidate();
		}
		ScriptObject.modelMissing = false;
		if (node.cachedBitmap != null) {
			Bitmap bitMap = node.loadBitmap(cache, asyncUrlLoader, 869504584);
			if (null != bitMap)
				return bitMap;
		}
		int index;
		if (alternate)
			index = node.altModelId * -1205603557;
		else
			index = 764275677 * node.spriteId;
		if (-1 == index)
			return null;
		long hv = ((index) + ((long) (node.outline * 164998341) << 36)
				+ ((node.flipFlag ? 1L : 0L) << 38) + ((long) (-1572811845 * node.spriteShadow) << 40)
				+ ((node.mirrorFlag ? 1L : 0L) << 39));
		Bitmap lookup = (Bitmap) ResamplingSoundStream.lookupCache(cache.largeCache, hv);
		if (lookup != null)
			return lookup;
		Bitmap sprite = MobSizeType.loadSprite(cache.mapDataStore, index, 0, 331286883);
		if (sprite == null) {
			ScriptObject.modelMissing = true;
			return null;
		}
		ScriptObject.attachBitmap(node, sprite, -1994964132);
		cache.largeCache.put(sprite, hv);
		return sprite;
	}

	/**
	 * Uses the scroll size when it is nonzero, else the plain width and height, for both the
	 * passed nodes and node.children under this node's id. An open interface keyed by the same id
	 * receives the same size. priority must exceed 1771338423 on each of these paths, or the call
	 * throws.
	 */
	static void drawWidgetTree(ScriptObject[] nodes, ScriptObject node, boolean effectiveHidden, int priority) {
		try {
			int i;
			if (1767662611 * node.scrollWidth != 0) {
				if (priority <= 1771338423)
					throw new IllegalStateException();
				i = 1767662611 * node.scrollWidth;
			} else {
				i = 779142065 * node.width;
			}
			int j;
			if (1605072473 * node.scrollHeight != 0) {
				if (priority <= 1771338423)
					throw new IllegalStateException();
				j = 1605072473 * node.scrollHeight;
			} else {
				j = 1836304183 * node.height;
			}
			MapUtils.tickMovers(nodes, -1224523095 * node.id, i, j, effectiveHidden, (byte) -29);
			if (null != node.children) {
				if (priority <= 1771338423)
					throw new IllegalStateException();
				MapUtils.tickMovers(node.children, -1224523095 * node.id, i, j, effectiveHidden, (byte) -105);
			}
			WidgetData data = (WidgetData) client.openInterfaces.get(-1224523095 * node.id);
			if (null != data) {
				if (priority <= 1771338423)
					throw new IllegalStateException();
				StringCodec2.applyWidgetAction(-1760647651 * data.widgetId, i, j, effectiveHidden, -1176265250);
			}
			if (-1996250445 * node.contentType == 1337 && priority <= 1771338423)
				return;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, (new StringBuilder()).append("do.mt(").append(')')
					.toString());
		}
	}
}
