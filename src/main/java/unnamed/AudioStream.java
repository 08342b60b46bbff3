package unnamed;

public abstract class AudioStream extends LinkNode2 {

	AudioStream next;
	int index;

	// When false, process() skips samples instead of rendering them.
	volatile boolean active = true;
	AbstractEntry owner;

	protected abstract void mix(int[] buffer, int offset, int count);

	int priority() {
		return 255;
	}

	protected AudioStream() {
	}

	protected abstract AudioStream split();

	protected abstract int channels();

	protected abstract AudioStream source();

	protected abstract AudioStream target();

	protected abstract void skip(int samples);

	int maxVolume() {
		return 255;
	}

	protected abstract AudioStream first();

	protected abstract AudioStream last();

	/**
	 * Registers the model over the 128-unit tiles covered by a square of the given radius around
	 * (cx, cz). Returns true without touching helper's entity list when model is null.
	 */
	public static boolean inRange(ClickHelper helper, int level, int cx, int cz, int height, int radius, BaseModelNode model, int orientation, long tag, boolean expand) {
		if (helper == null) {
			helper.add(level, level, level, level, level, model, level, tag, expand);
		}
		if (model == null) {
			return true;
		} else {
			int minX = cx - radius;
			int minZ = cz - radius;
			int maxX = cx + radius;
			int maxZ = cz + radius;
			if (expand) {
				// Widen the bounds by 128 on the sides selected by the orientation
				if (orientation > 640 && orientation < 1408) {
					maxZ += 128;
				}

				if (orientation > 1152 && orientation < 1920) {
					maxX += 128;
				}

				if (orientation > 1664 || orientation < 384) {
					minZ -= 128;
				}

				if (orientation > 128 && orientation < 896) {
					minX -= 128;
				}
			}

			// Division truncates toward zero. Example: cx=300, radius=64 spans 236..364, so tiles
			// 1..2 and width 2-1+1=2.
			minX /= 128;
			minZ /= 128;
			maxX /= 128;
			maxZ /= 128;
			return ClickHelper.addEntity(helper, level, minX, minZ, maxX - minX + 1, maxZ - minZ + 1, cx, cz, height, model, orientation, true, tag, 0);
		}
	}

	protected abstract int latency();

	protected abstract int offset();

	protected abstract void render(int[] dst, int offset, int length);

	/**
	 * Inactive streams still consume length samples, so their position advances as if rendered.
	 */
	final void process(int[] buffer, int offset, int length) {
		if (active) {
			render(buffer, offset, length);
		} else {
			skip(length);
		}
	}

	protected abstract void mixInto(int[] dst, int offset, int length);

	protected abstract void fill(int[] dst, int offset, int length);

	protected abstract void setVolume(int volume);

	protected abstract AudioStream copy();

	int signature() {
		return 1632349001;
	}

	protected abstract int count();

	protected abstract AudioStream reverse();
}
