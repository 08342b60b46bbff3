/*
 * Fixed-capacity int array filled from the front through a cursor kept in stored form. The push
 * methods advance the cursor and store at the new decoded position minus one, the size methods
 * decode it, and rewind and its aliases set it to zero so the array is refilled from the start.
 * Reads take a raw index that is never checked against the cursor, so they can return values left
 * from before a reset.
 */
package unnamed;

public class IntBuffer {
	final int[] values;
	int cursor;
	static final int WORD_SHIFT = 2;

	public int size(int check) {
		try {
			return this.cursor * -789887503;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "se.au(" + ')');
		}
	}

	public void write(int value, int check) {
		try {
			this.values[(this.cursor += 1599015697) * -789887503 - 1] = value;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "se.ab(" + ')');
		}
	}

	/**
	 * Returns the SpriteLoader for id from FrameSequence.frameBaseCache, or loads it from
	 * FrameSequence.frameArchive and caches it. A failed load returns null without caching, so the
	 * next call tries again. check must be negative, otherwise a successful load throws
	 * IllegalStateException before it is cached.
	 */
	static SpriteLoader fetchCached(int id, byte check) {
		try {
			SpriteLoader sprite = (SpriteLoader)ResamplingSoundStream.lookupCache(FrameSequence.frameBaseCache, id);
			if (sprite != null) {
				return sprite;
			} else {
				sprite = SpriteLoader.tryLoad(FrameSequence.frameArchive, TargetFinder.pathFinder, id);
				if (null != sprite) {
					if (check >= 0) {
						throw new IllegalStateException();
					}

					FrameSequence.frameBaseCache.put(sprite, id);
				}

				return sprite;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "se.ai(" + ')');
		}
	}

	public void rewind(int check) {
		try {
			this.cursor = 0;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "se.ad(" + ')');
		}
	}

	public static void pushTo(IntBuffer buffer, int value) {
		buffer.values[(buffer.cursor += 1599015697) * -789887503 - 1] = value;
	}

	/**
	 * The cursor starts at zero, so a new buffer reports size zero; capacity bounds the number of
	 * pushes before an index error.
	 */
	public IntBuffer(int capacity) {
		this.values = new int[capacity];
	}

	public void clear() {
		this.cursor = 0;
	}

	public void pushValue(int value) {
		this.values[(this.cursor += 1599015697) * -789887503 - 1] = value;
	}

	public int getValue(int index) {
		return this.values[index];
	}

	public int valueAt(int index) {
		return this.values[index];
	}

	public static int elementOf(IntBuffer buffer, int index, short check) {
		if (buffer == null) {
			return buffer.read(index, check);
		} else {
			try {
				return buffer.values[index];
			} catch (RuntimeException e) {
				throw ClientScript.wrapException(e, "se.ay(" + ')');
			}
		}

	}

	public void pushItem(int value) {
		this.values[(this.cursor += 1599015697) * -789887503 - 1] = value;
	}

	public int length() {
		return this.cursor * -789887503;
	}

	public int count() {
		return this.cursor * -789887503;
	}

	public void reset() {
		this.cursor = 0;
	}

	public int currentSize() {
		return this.size(1383393403);
	}

	public int fetch(int index) {
		return this.values[index];
	}

	public void restart() {
		this.cursor = 0;
	}

	public int read(int index, short check) {
		try {
			return this.values[index];
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "se.ay(" + ')');
		}
	}

	public void zero() {
		this.cursor = 0;
	}
}
