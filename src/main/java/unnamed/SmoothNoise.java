/*
 * Static helpers sit beside a set of SmoothNoise instances that are all created when the class
 * loads. hashSeed turns grid coordinates into a pseudo-random value from 0 to 255. copyInfo builds
 * an active ScriptObject whose edges are scaled from a source's size. The remaining helpers read
 * or set shared client state: loader block flags, the active registry, overlay visibility and the
 * login step.
 */
package unnamed;

public class SmoothNoise {

	static final SmoothNoise NOISE_4;

	static final SmoothNoise NOISE_5;

	static final SmoothNoise NOISE_6;

	static final SmoothNoise NOISE_7;

	static final SmoothNoise NOISE_8;

	static final SmoothNoise NOISE_9;

	static final SmoothNoise NOISE_10;

	static final SmoothNoise NOISE_11;

	static final SmoothNoise NOISE_12;

	static final int BASE_INDEX = 28;

	static final SmoothNoise NOISE_13;

	static final SmoothNoise NOISE_14;

	static final SmoothNoise NOISE_15;

	static final SmoothNoise NOISE_16;

	static final SmoothNoise NOISE_17 = new SmoothNoise();

	static final SmoothNoise NOISE_18;

	static final SmoothNoise NOISE_19;

	static final SmoothNoise NOISE_20;

	static final SmoothNoise NOISE_21;

	static final SmoothNoise NOISE_22;

	static final SmoothNoise NOISE_23;

	static final SmoothNoise NOISE_24;

	static final SmoothNoise NOISE_0;
	static final SmoothNoise NOISE_1;
	static final SmoothNoise NOISE_2;
	static final SmoothNoise NOISE_3;

	static final int NEXT_INDEX = 29;

	public static boolean isBlockLoaded(ResourceLoader2 loader, int index) {
		if (loader == null) {
			// dereferences null on purpose to throw
			loader.isBlockLoaded(index);
		}
		// Reads the received flag straight from the array, so an index outside it throws
		// ArrayIndexOutOfBoundsException.
		return loader.received[index];
	}

	static Registry getActiveUnit(int ignored) {
		return ObjectPair.registry;
	}

	static void setOverlayHidden(boolean hidden, int unused) {
		client.overlayHidden = hidden;
	}

	/** The step the login exchange is at; entering a login state puts it back to the start. */
	static UpdateMode loginStep;

	/**
	 * guard is not read.
	 */
	static void setLoginStep(UpdateMode step, int guard) {
		loginStep = step;
	}

	/**
	 * Integer hash that relies on wrapping 32-bit arithmetic. x + 57y is XORed with itself shifted
	 * left by 13, multiplied by val*val*15731 + 789221, offset, masked to a non-negative value and
	 * shifted right by 19, which leaves at most 12 bits; the low 8 bits are returned. For x=0,
	 * y=0, val is 0, so the result is (1376312589 >> 19) & 255 = 2625 & 255 = 65.
	 */
	static final int hashSeed(int x, int y, int unused)
	{
		try
		{
			int val = x + y * 57;
			val = val << 13 ^ val;
			int prime = val * val * 15731 + 789221;
			int result = (val * prime + 1376312589 & 2147483647) >> 19;
			return result & 255;
		}
		catch (RuntimeException e)
		{
			throw ClientScript.wrapException(e, "cg.ar(" + ')');
		}
	}

	/**
	 * Each of left, top, right and bottom is the source width or height times scaling[0] to
	 * scaling[3], truncated to int. scaling needs at least four entries and source must be
	 * non-null; the last argument is not read.
	 */
	static ScriptObject copyInfo(int index, ScriptObject source, int x, int y, int width, int height, int layer, float[] scaling, int unused) {
		try {
			ScriptObject copy = new ScriptObject();
			copy.index = index * -1958126781;
			copy.sourceId = source.id * 1280151037;
			copy.x = x * -122746517;
			copy.active = true;
			copy.y = y * -1647649581;
			copy.width = width * -2043338315;
			copy.height = height * 1594634581;
			copy.layer = layer * 1193917573;
			copy.left = -1721084395 * (int)(779142065 * source.width * scaling[0]);
			copy.top = -1384201475 * (int)(1836304183 * source.height * scaling[1]);
			copy.right = 1862499251 * (int)(source.width * 779142065 * scaling[2]);
			copy.bottom = -659689139 * (int)(1836304183 * source.height * scaling[3]);
			return copy;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "cg.bu(" + ')');
		}
	}

	static {
		NOISE_4 = new SmoothNoise();
		NOISE_5 = new SmoothNoise();
		NOISE_6 = new SmoothNoise();
		NOISE_7 = new SmoothNoise();
		NOISE_8 = new SmoothNoise();
		NOISE_9 = new SmoothNoise();
		NOISE_10 = new SmoothNoise();
		NOISE_11 = new SmoothNoise();
		NOISE_12 = new SmoothNoise();
		NOISE_13 = new SmoothNoise();
		NOISE_14 = new SmoothNoise();
		NOISE_15 = new SmoothNoise();
		NOISE_16 = new SmoothNoise();
		NOISE_18 = new SmoothNoise();
		NOISE_19 = new SmoothNoise();
		NOISE_20 = new SmoothNoise();
		NOISE_21 = new SmoothNoise();
		NOISE_22 = new SmoothNoise();
		NOISE_23 = new SmoothNoise();
		NOISE_24 = new SmoothNoise();
		NOISE_0 = new SmoothNoise();
		NOISE_1 = new SmoothNoise();
		NOISE_2 = new SmoothNoise();
		NOISE_3 = new SmoothNoise();
	}

	SmoothNoise() {
	}

}
