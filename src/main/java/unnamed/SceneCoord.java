/*
 * Holds a fixed id, type and orientation, each stored scaled, plus static helpers for a buffer
 * cursor, a holder's headers and pooled Vec3 copies.
 */
package unnamed;

public class SceneCoord {
	final int type;
	final int orientation;
	final int id;
	static Thread cleanupThread;
	static final int POOL_CAPACITY = 100;
	static CacheLoader2 sharedQueue;

	public static int getSceneX(IntBuffer buffer) {
		return buffer.cursor * -1609028202;
	}

	public static RequestHeaders getFrame(FrameHolder holder) {
		return holder.headers;
	}

	/**
	 * Under the pool lock, returns a fresh copy when the shared count reads zero; otherwise
	 * updates the count and overwrites that pool slot with source.
	 */
	public static Vec3 obtainFromPool(Vec3 source, byte token) {
		try {
			synchronized (Vec3.pool) {
				if (ObjectCacheUtil.instanceCount * 1309146655 == 0) {
					return new Vec3(source);
				} else {
					Vec3.pool[(ObjectCacheUtil.instanceCount -= -126091809) * 1309146655].copyFrom(source, (byte) 87);
					return Vec3.pool[1309146655 * ObjectCacheUtil.instanceCount];
				}
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "lq.ad(" + ')');
		}
	}

	SceneCoord(int id, int type, int orientation) {
		this.id = 924014051 * id;
		this.type = type * 2040099169;
		this.orientation = orientation * -1206852245;
	}
}
