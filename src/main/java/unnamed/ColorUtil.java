/*
 * Colour helpers on packed 0xRRGGBB ints: blending two colours channel by channel, rescaling HSL
 * lightness through ColorUtil2, and converting float HSL to RGB, where toRGB samples hueToChannel
 * once per channel. Also reads TrigTable2.COS_TABLE with the angle wrapped to 0..2047, and holds
 * one shared LruCache that all four clearCache variants empty.
 */
package unnamed;

public class ColorUtil extends LinkedNode {
	public static final int MODE_COUNT = 3;
	static final int  shiftBits = 6;
	static LruCache cache = new LruCache(64);

	// Moves each channel of color toward otherColor by ratio / 64.
	static int blendColor(int color, int otherColor, int ratio, int extra) {
		try {
			int r = color  >> 16 & 0xFF;
			int g = color >> 8 & 0xFF;
			int b = color & 0xFF;
			int ro = otherColor >> 16 & 0xFF;
			int go = otherColor >> 8 & 0xFF;
			int bo = otherColor & 0xFF;
			// With r = 0, ro = 255 and ratio = 32, red becomes 0 + (1 + 255) * 32 / 64 = 128; with
			// r = 200, ro = 100 and ratio = 64 it becomes 200 + (-99) = 101. The & 0xFF keeps each
			// channel in one byte before packing.
			int newR = r + (1 + (ro - r)) * ratio / 64 & 0xFF;
			int newG = g + (1 + (go - g)) * ratio / 64 & 0xFF;
			int newB = b + (1 + (bo - b)) * ratio / 64 & 0xFF;
			return newR << 16 | newG << 8 | newB;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "hd.au(" + ')');
		}
	}

	/** The packed HSL colour with its lightness scaled by light / 128, as ColorUtil2.adjustLightness. */
	static int adjustLightness(int hsl, int light, int guard) {
		return ColorUtil2.adjustLightness(hsl, light);
	}

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	ColorUtil() throws Throwable {
		throw new Error();
	}

	public static void clearCache() {
		cache.clear();
	}

	public static int getTableEntry(int angle, int extra) {
		try {
			// Masking with 2047 maps any int, negatives included, into 0..2047, so -1 reads entry
			// 2047 and 2048 reads entry 0.
			return TrigTable2.COS_TABLE[angle & 2047];
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "hd.ay(" + ')');
		}
	}

	public static void clearCache2() {
		cache.clear();
	}

	public static void clearCache3() {
		cache.clear();
	}

	public static void clearCache4() {
		cache.clear();
	}

	/**
	 * The 0xRRGGBB colour of hue, saturation and lightness, each from 0 to 1.
	 */
	static int toRGB(float hue, float saturation, double lightness) {
		// q and p are the upper and lower channel bounds; for lightness 0.5 and saturation 1, q =
		// 1 and p = 0.
		double q = lightness < 0.5 ? lightness * (1 + saturation) : lightness + saturation - lightness * saturation;
		double p = 2 * lightness - q;
		// Red samples a third of a turn ahead and blue a third behind: with hue 0 and the q, p
		// above, red t = 1/3 gives 255, green t = 0 gives 0, blue t = -1/3 wraps to 2/3 and gives
		// 0, so 0xFF0000.
		int red = (int) Math.round(255 * hueToChannel(p, q, hue + 1.0 / 3));
		int green = (int) Math.round(255 * hueToChannel(p, q, hue));
		int blue = (int) Math.round(255 * hueToChannel(p, q, hue - 1.0 / 3));
		return red << 16 | green << 8 | blue;
	}

	/**
	 * Piecewise linear channel value at t: rising from p to q over the first sixth, q up to one
	 * half, falling back to p by two thirds, then p. One wrap by 1 suffices because toRGB passes t
	 * within -1/3..4/3 for hue in 0..1.
	 */
	static double hueToChannel(double p, double q, double t) {
		if (t < 0) {
			t += 1;
		}
		if (t > 1) {
			t -= 1;
		}
		if (t < 1.0 / 6) {
			return p + (q - p) * 6 * t;
		}
		if (t < 0.5) {
			return q;
		}
		if (t < 2.0 / 3) {
			return p + (q - p) * (2.0 / 3 - t) * 6;
		}
		return p;
	}
}
