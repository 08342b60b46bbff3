/*
 * Holds shared software-rendering state: one Viewport, two TriangleRenderer instances built over
 * it, lookup tables (reciprocals, sine and cosine, a 65536-entry colour palette) and the last
 * gamma exponent used. The static initializer fills the tables and starts with defaultRenderer.
 * The draw methods forward to activeRenderer. The choose methods switch to alternateRenderer only
 * when asked and when Graphics2.depthBuffer exists, and blitPixels falls back to the default when
 * it is given no depth buffer. The clip-rectangle methods store the span sizes, recompute the
 * viewport bounds and fill the viewport buffer with per-row start offsets into a Graphics2-width
 * pixel array; fillSpan later reads the origin back from the first offset. Many methods are
 * identical bodies under different names.
 */
package unnamed;

public class RenderPipeline {

	static TriangleRenderer activeRenderer;
	/**
	 * Holds 32768 / n for n from 1 to 511, for example 10922 at n = 3. Entry 0 stays 0.
	 */
	static int[] reciprocalSmall = new int[512];

	/**
	 * Holds 65536 / n for n from 1 to 2047, for example 21845 at n = 3. Entry 0 stays 0.
	 */
	static int[] reciprocalLarge = new int[2048];
	/**
	 * The exponent most recently passed to either gamma-correct method. It is 0.0 until one of
	 * them runs.
	 */
	static double gamma;

	/**
	 * 512 hue/saturation pairs times 128 lightness steps gives 65536 RGB entries, filled by
	 * buildPaletteRange.
	 */
	public static int[] palette = new int[65536];
	/**
	 * 2048 steps per full turn, scaled by 65536 and truncated toward zero.
	 */
	public static int[] sinTable = new int[2048];
	/**
	 * The single viewport shared by both renderers and by every clip and getter method here.
	 */
	public static Viewport state;
	public static int[] cosTable = new int[2048];
	static final TriangleRenderer defaultRenderer;
	static final TriangleRenderer alternateRenderer;

	static int getViewX() {
		return RenderPipeline.state.halfWidth;
	}

	/**
	 * Without Graphics2.depthBuffer the alternate renderer is never chosen, even when useAlternate
	 * is true. The other choose methods have the same body.
	 */
	public static void chooseHardwareRenderer(boolean useAlternate) {
		if (useAlternate && Graphics2.depthBuffer != null)
			RenderPipeline.activeRenderer = alternateRenderer;
		else
			RenderPipeline.activeRenderer = defaultRenderer;
	}

	/**
	 * Replaces the viewport's owner; the other setState variants do the same.
	 */
	public static void setState(Lookup owner) {
		RenderPipeline.state.owner = owner;
	}

	/**
	 * The range 0 to 512 covers every hue/saturation pair, so all 65536 palette entries are
	 * rewritten.
	 */
	public static void buildPalette(double brightness) {
		RenderPipeline.buildPaletteRange(brightness, 0, 512);
	}

	public static void chooseWindowRenderer(boolean useAlternate) {
		if (useAlternate && Graphics2.depthBuffer != null)
			RenderPipeline.activeRenderer = alternateRenderer;
		else
			RenderPipeline.activeRenderer = defaultRenderer;
	}

	static {
		// Index 0 is skipped to avoid dividing by zero.
		for (int n = 1; n < 512; n++)
			RenderPipeline.reciprocalSmall[n] = 32768 / n;
		for (int n = 1; n < 2048; n++)
			RenderPipeline.reciprocalLarge[n] = 65536 / n;
		for (int n = 0; n < 2048; n++) {
			// 0.0030679615 is close to 2π / 2048, so n = 512 gives about π/2 and a sine near
			// 65536.
			RenderPipeline.sinTable[n] = (int) (65536.0 * Math.sin((double) n * 0.0030679615));
			RenderPipeline.cosTable[n] = (int) (65536.0 * Math.cos((double) n * 0.0030679615));
		}
		// The viewport must exist before the renderers, because both constructors take it.
		RenderPipeline.state = new Viewport();
		defaultRenderer = new DefaultSceneRenderer(RenderPipeline.state);
		alternateRenderer = new AlternateSceneRenderer(RenderPipeline.state);
		RenderPipeline.activeRenderer = defaultRenderer;
	}

	/**
	 * As a side effect, stores exponent in gamma. Each channel is divided by 256, raised to
	 * exponent and scaled back by 256. For example, 128 with exponent 2.0 gives 0.25 × 256 = 64,
	 * and exponent 1.0 returns a 24-bit input unchanged.
	 */
	static int gammaCorrect(int rgb, double exponent) {
		RenderPipeline.gamma = exponent;
		int red = (int) (Math.pow((double) (rgb >> 16) / 256.0, exponent) * 256.0);
		int green = (int) (Math.pow((double) (rgb >> 8 & 255) / 256.0, exponent) * 256.0);
		int blue = (int) (Math.pow((double) (rgb & 255) / 256.0, exponent) * 256.0);
		// For channel inputs of 0 to 255 and a positive exponent, each base is below 1, so each
		// result stays under 256 and the additions never carry into the next channel.
		return (red << 16) + (green << 8) + blue;
	}

	/**
	 * getGamma and its renamed copies read back the exponent; they do not apply it.
	 */
	public static double getGamma() {
		return RenderPipeline.gamma;
	}

	static int getViewWidth() {
		return RenderPipeline.state.widthSpan;
	}

	static int getClipY() {
		return RenderPipeline.state.halfHeight;
	}

	static int getClipWidth() {
		return RenderPipeline.state.minX;
	}

	static int getClipHeight() {
		return RenderPipeline.state.maxX;
	}

	static int getViewY() {
		return RenderPipeline.state.maxY;
	}

	static int getViewHeight() {
		return RenderPipeline.state.minY;
	}

	/**
	 * Identical to flushState: it only asks the viewport to recompute its bounds.
	 */
	public static void resetState() {
		RenderPipeline.state.recalcBoundsB();
	}

	static int getViewHeightAlt() {
		return RenderPipeline.state.minY;
	}

	/**
	 * The bounds are recomputed after the spans change but before the row table is rewritten. The
	 * row table only grows, to the next power of two of the height, and is never shrunk. Each row
	 * holds (top + row) × Graphics2.width + left. For example, with width 800, left 10 and top 20,
	 * row 0 is 16010 and row 1 is 16810. If bottom ≤ top, the loop writes nothing.
	 */
	static void setClipRect(int left, int top, int right, int bottom) {
		RenderPipeline.state.widthSpan = right - left;
		RenderPipeline.state.heightSpan = bottom - top;
		RenderPipeline.flushState();
		if (RenderPipeline.state.buffer.length < RenderPipeline.state.heightSpan)
			RenderPipeline.state.buffer = new int[ResampleMode.nextPowerOfTwo(RenderPipeline.state.heightSpan, (byte) 10)];
		int offset = top * Graphics2.width + left;
		for (int row = 0; row < RenderPipeline.state.heightSpan; row++) {
			RenderPipeline.state.buffer[row] = offset;
			offset += Graphics2.width;
		}
	}

	/**
	 * Forwards to drawTriangleAlpha on the current renderer; the drawLine and drawGouraud variants
	 * do the same.
	 */
	static void drawLineSoft(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color) {
		RenderPipeline.activeRenderer.drawTriangleAlpha(y0, y1, y2, x0, x1, x2, z0, z1, z2, color);
	}

	/**
	 * Forwards to the renderer's plain drawTriangle; the drawSoftTriangle copies match.
	 */
	public static void drawSoftTriangle(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2,
			int color) {
		RenderPipeline.activeRenderer.drawTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, color);
	}

	/**
	 * Same body as setClipRect; only the extra byte passed to nextPowerOfTwo differs.
	 * setClipRectCg and setClipRectCu match too.
	 */
	static void setClipRectAlt(int left, int top, int right, int bottom) {
		RenderPipeline.state.widthSpan = right - left;
		RenderPipeline.state.heightSpan = bottom - top;
		RenderPipeline.flushState();
		if (RenderPipeline.state.buffer.length < RenderPipeline.state.heightSpan)
			RenderPipeline.state.buffer = new int[ResampleMode.nextPowerOfTwo(RenderPipeline.state.heightSpan, (byte) 120)];
		int offset = top * Graphics2.width + left;
		for (int row = 0; row < RenderPipeline.state.heightSpan; row++) {
			RenderPipeline.state.buffer[row] = offset;
			offset += Graphics2.width;
		}
	}

	public static void chooseSoftwareRendererAlt(boolean useAlternate) {
		if (useAlternate && Graphics2.depthBuffer != null)
			RenderPipeline.activeRenderer = alternateRenderer;
		else
			RenderPipeline.activeRenderer = defaultRenderer;
	}

	public static void setStateAlt(Lookup owner) {
		RenderPipeline.state.owner = owner;
	}

	public static void chooseDefaultRenderer(boolean useAlternate) {
		if (useAlternate && Graphics2.depthBuffer != null)
			RenderPipeline.activeRenderer = alternateRenderer;
		else
			RenderPipeline.activeRenderer = defaultRenderer;
	}

	/**
	 * Goes through the static TriangleRenderer helper with the active renderer passed in, rather
	 * than calling an instance method.
	 */
	static void drawTintedTriangle(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2,
			int color0, int color1, int color2) {
		TriangleRenderer.drawShadedTriangleAlpha(RenderPipeline.activeRenderer, y0, y1, y2, x0, x1, x2, z0, z1, z2, color0,
				color1, color2);
	}

	public static void blitPixels(int[] pixels, int width, int height, float[] depthBuffer) {
		// without a depth buffer the alternate renderer cannot be used
		if (depthBuffer == null && RenderPipeline.activeRenderer == alternateRenderer)
			RenderPipeline.activeRenderer = defaultRenderer;
		// The given arrays and sizes are handed to whichever renderer remains active after the
		// fallback above.
		RenderPipeline.activeRenderer.setBuffers(pixels, width, height, depthBuffer);
	}

	public static void chooseSoftwareRenderer(boolean useAlternate) {
		if (useAlternate && Graphics2.depthBuffer != null)
			RenderPipeline.activeRenderer = alternateRenderer;
		else
			RenderPipeline.activeRenderer = defaultRenderer;
	}

	static int getClipXAlt() {
		return RenderPipeline.state.halfHeight;
	}

	/**
	 * Forwards to Viewport.checkOutOfBounds; fillRow and fillRowCq have the same body.
	 */
	public static void fillRowAlt(int x, int y, int value) {
		RenderPipeline.state.checkOutOfBounds(x, y, value);
	}

	public static void setStateBackup(Lookup owner) {
		RenderPipeline.state.owner = owner;
	}

	/**
	 * Per-vertex colours go to drawShadedTriangle; drawFlatTriangleAq and drawFlatTriangleCz
	 * match.
	 */
	static void drawFlatTriangle(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2,
			int color0, int color1, int color2) {
		RenderPipeline.activeRenderer.drawShadedTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, color0, color1, color2);
	}

	public static void setStateFallback(Lookup owner) {
		RenderPipeline.state.owner = owner;
	}

	public static double getGammaBy() {
		return RenderPipeline.gamma;
	}

	static int getViewWidthAlt() {
		return RenderPipeline.state.halfWidth;
	}

	public static double getGammaBh() {
		return RenderPipeline.gamma;
	}

	static int getClipYAlt() {
		return RenderPipeline.state.halfHeight;
	}

	/**
	 * Restores the clip to the Graphics2 clip edges through setClipRectAlt; the other resetClip
	 * methods match.
	 */
	public static void resetClip() {
		RenderPipeline.setClipRectAlt(Graphics2.clipLeft, Graphics2.clipTop, Graphics2.clipRight, Graphics2.clipBottom);
	}

	public static double getGammaBe() {
		return RenderPipeline.gamma;
	}

	static int getClipWidthAlt() {
		return RenderPipeline.state.minX;
	}

	static int getClipWidthBl() {
		return RenderPipeline.state.minX;
	}

	static int getClipWidthBd() {
		return RenderPipeline.state.minX;
	}

	static int getClipHeightBr() {
		return RenderPipeline.state.maxX;
	}

	static int getClipHeightBm() {
		return RenderPipeline.state.maxX;
	}

	static int getClipXCo() {
		return RenderPipeline.state.widthSpan;
	}

	static int getViewYCh() {
		return RenderPipeline.state.maxY;
	}

	static int getViewHeightCd() {
		return RenderPipeline.state.minY;
	}

	static void setClipRectCg(int left, int top, int right, int bottom) {
		RenderPipeline.state.widthSpan = right - left;
		RenderPipeline.state.heightSpan = bottom - top;
		RenderPipeline.flushState();
		if (RenderPipeline.state.buffer.length < RenderPipeline.state.heightSpan)
			RenderPipeline.state.buffer = new int[ResampleMode.nextPowerOfTwo(RenderPipeline.state.heightSpan, (byte) 54)];
		int offset = top * Graphics2.width + left;
		for (int row = 0; row < RenderPipeline.state.heightSpan; row++) {
			RenderPipeline.state.buffer[row] = offset;
			offset += Graphics2.width;
		}
	}

	public static void resetClipAlt() {
		RenderPipeline.setClipRectAlt(Graphics2.clipLeft, Graphics2.clipTop, Graphics2.clipRight, Graphics2.clipBottom);
	}

	static int getClipWidthBi() {
		return RenderPipeline.state.minX;
	}

	/**
	 * Every getPixelWidth variant returns the viewport's scale field.
	 */
	public static int getPixelWidthCj() {
		return RenderPipeline.state.scale;
	}

	public static int getPixelWidthCy() {
		return RenderPipeline.state.scale;
	}

	public static int getPixelWidthCb() {
		return RenderPipeline.state.scale;
	}

	/**
	 * Same as gammaCorrect, including the write to gamma.
	 */
	static int gammaCorrectAlt(int rgb, double exponent) {
		RenderPipeline.gamma = exponent;
		int red = (int) (Math.pow((double) (rgb >> 16) / 256.0, exponent) * 256.0);
		int green = (int) (Math.pow((double) (rgb >> 8 & 255) / 256.0, exponent) * 256.0);
		int blue = (int) (Math.pow((double) (rgb & 255) / 256.0, exponent) * 256.0);
		return (red << 16) + (green << 8) + blue;
	}

	/**
	 * Uses drawTexturedTriangleAlt, while drawTexturedAffine and drawTexturedPerspective both use
	 * drawTexturedTriangleFull.
	 */
	static void drawTextured(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color,
			int t0, int t1, int t2, int t3, int t4, int t5, int t6, int t7, int t8, int t9, int t10,
			int t11) {
		RenderPipeline.activeRenderer.drawTexturedTriangleAlt(y0, y1, y2, x0, x1, x2, z0, z1, z2, color, t0, t1, t2, t3, t4,
				t5, t6, t7, t8, t9, t10, t11);
	}

	static int getClipYBf() {
		return RenderPipeline.state.halfHeight;
	}

	static int getClipXCt() {
		return RenderPipeline.state.widthSpan;
	}

	public static void resetClipCv() {
		RenderPipeline.setClipRectAlt(Graphics2.clipLeft, Graphics2.clipTop, Graphics2.clipRight, Graphics2.clipBottom);
	}

	public static void flushState() {
		RenderPipeline.state.recalcBoundsB();
	}

	public static void resetClipCk() {
		RenderPipeline.setClipRectAlt(Graphics2.clipLeft, Graphics2.clipTop, Graphics2.clipRight, Graphics2.clipBottom);
	}

	static void drawLineDk(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color) {
		RenderPipeline.activeRenderer.drawTriangleAlpha(y0, y1, y2, x0, x1, x2, z0, z1, z2, color);
	}

	public static void buildPaletteBk(double brightness) {
		RenderPipeline.buildPaletteRange(brightness, 0, 512);
	}

	public static void fillRow(int x, int y, int value) {
		RenderPipeline.state.checkOutOfBounds(x, y, value);
	}

	public static void buildPaletteDefault(double brightness) {
		RenderPipeline.buildPaletteRange(brightness, 0, 512);
	}

	static void drawTexturedAffine(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2,
			int color, int t0, int t1, int t2, int t3, int t4, int t5, int t6, int t7, int t8, int t9, int t10,
			int t11) {
		RenderPipeline.activeRenderer.drawTexturedTriangleFull(y0, y1, y2, x0, x1, x2, z0, z1, z2, color, t0, t1, t2,
				t3, t4, t5, t6, t7, t8, t9, t10, t11);
	}

	static void setClipRectCu(int left, int top, int right, int bottom) {
		RenderPipeline.state.widthSpan = right - left;
		RenderPipeline.state.heightSpan = bottom - top;
		RenderPipeline.flushState();
		if (RenderPipeline.state.buffer.length < RenderPipeline.state.heightSpan)
			RenderPipeline.state.buffer = new int[ResampleMode.nextPowerOfTwo(RenderPipeline.state.heightSpan, (byte) 17)];
		int offset = top * Graphics2.width + left;
		for (int row = 0; row < RenderPipeline.state.heightSpan; row++) {
			RenderPipeline.state.buffer[row] = offset;
			offset += Graphics2.width;
		}
	}

	public static int getPixelWidthCs() {
		return RenderPipeline.state.scale;
	}

	static void drawFlatTriangleAq(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2,
			int color0, int color1, int color2) {
		RenderPipeline.activeRenderer.drawShadedTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, color0, color1, color2);
	}

	public static void flushStateCe() {
		RenderPipeline.state.recalcBoundsB();
	}

	static void drawTexturedPerspective(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2,
			int color, int t0, int t1, int t2, int t3, int t4, int t5, int t6, int t7, int t8, int t9, int t10,
			int t11) {
		RenderPipeline.activeRenderer.drawTexturedTriangleFull(y0, y1, y2, x0, x1, x2, z0, z1, z2, color, t0, t1, t2,
				t3, t4, t5, t6, t7, t8, t9, t10, t11);
	}

	/**
	 * Recovers the clip origin from row 0's offset, so a clip-rectangle method must have filled
	 * buffer first. For example, with width 800 and buffer[0] = 16010, originY is 20 and originX
	 * is 10. The arguments are passed in the order width, originX, height, originY.
	 */
	public static void fillSpanCn(int width, int height) {
		int offset = RenderPipeline.state.buffer[0];
		int originY = offset / Graphics2.width;
		int originX = offset - originY * Graphics2.width;
		RenderPipeline.state.setRegionBounds(width, originX, height, originY);
	}

	public static void fillSpanCi(int width, int height) {
		int offset = RenderPipeline.state.buffer[0];
		int originY = offset / Graphics2.width;
		int originX = offset - originY * Graphics2.width;
		RenderPipeline.state.setRegionBounds(width, originX, height, originY);
	}

	public static void fillSpanCl(int width, int height) {
		int offset = RenderPipeline.state.buffer[0];
		int originY = offset / Graphics2.width;
		int originX = offset - originY * Graphics2.width;
		RenderPipeline.state.setRegionBounds(width, originX, height, originY);
	}

	static int getViewYBp() {
		return RenderPipeline.state.maxY;
	}

	public static void fillRowCq(int x, int y, int value) {
		RenderPipeline.state.checkOutOfBounds(x, y, value);
	}

	public static void fillSpan(int width, int height) {
		int offset = RenderPipeline.state.buffer[0];
		int originY = offset / Graphics2.width;
		int originX = offset - originY * Graphics2.width;
		RenderPipeline.state.setRegionBounds(width, originX, height, originY);
	}

	static void drawGouraud(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color) {
		RenderPipeline.activeRenderer.drawTriangleAlpha(y0, y1, y2, x0, x1, x2, z0, z1, z2, color);
	}

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	RenderPipeline() throws Throwable {
		throw new Error();
	}

	static void drawFlatTriangleCz(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2,
			int color0, int color1, int color2) {
		RenderPipeline.activeRenderer.drawShadedTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, color0, color1, color2);
	}

	public static int getPixelWidth() {
		return RenderPipeline.state.scale;
	}

	public static double getGammaBj() {
		return RenderPipeline.gamma;
	}

	public static void drawSoftTriangleCr(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2,
			int color) {
		RenderPipeline.activeRenderer.drawTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, color);
	}

	static int getViewHeightCa() {
		return RenderPipeline.state.minY;
	}

	public static void drawSoftTriangleDd(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2,
			int color) {
		RenderPipeline.activeRenderer.drawTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, color);
	}

	static void drawLineDj(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color) {
		RenderPipeline.activeRenderer.drawTriangleAlpha(y0, y1, y2, x0, x1, x2, z0, z1, z2, color);
	}

	static void drawLineDr(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color) {
		RenderPipeline.activeRenderer.drawTriangleAlpha(y0, y1, y2, x0, x1, x2, z0, z1, z2, color);
	}

	static void drawLineDq(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color) {
		RenderPipeline.activeRenderer.drawTriangleAlpha(y0, y1, y2, x0, x1, x2, z0, z1, z2, color);
	}

	static int getViewWidthBx() {
		return RenderPipeline.state.halfWidth;
	}

	public static void drawSoftTriangleDc(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2,
			int color) {
		RenderPipeline.activeRenderer.drawTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, color);
	}

	// fills the palette with 128 lightness steps for each hue/saturation pair, converted from HSL
	static void buildPaletteRange(double brightness, int start, int end) {
		// Each hue/saturation pair owns 128 consecutive slots, so start 3 begins at index 384.
		int index = start * 128;
		for (int hueSaturation = start; hueSaturation < end; hueSaturation++) {
			// The top 6 bits pick one of 64 hues, offset by half a step. The low 3 bits pick one
			// of 8 saturations, offset by 0.0625. For example, pair 83 gives hue 10/64 + 1/128 =
			// 0.1640625 and saturation 3/8 + 0.0625 = 0.4375. Saturation ranges from 0.0625 to
			// 0.9375.
			double hue = (double) (hueSaturation >> 3) / 64.0 + 1.0 / 128.0;
			double saturation = (double) (hueSaturation & 7) / 8.0 + 0.0625;
			for (int step = 0; step < 128; step++) {
				double lightness = (double) step / 128.0;
				double red = lightness;
				double green = lightness;
				double blue = lightness;
				if (saturation != 0.0) {
					// q and p are the upper and lower bounds that each channel moves between; q is
					// above lightness, p below.
					double q = lightness < 0.5 ? lightness * (1.0 + saturation) : lightness + saturation - lightness * saturation;
					double p = 2.0 * lightness - q;
					// Red and blue are a third of a turn on either side of the hue, wrapped back
					// into the range 0 to 1.
					double redHue = hue + 0.3333333333333333;
					if (redHue > 1.0)
						redHue -= 1.0;
					double greenHue = hue;
					double blueHue = hue - 0.3333333333333333;
					if (blueHue < 0.0)
						blueHue += 1.0;
					// Each channel rises from p to q below 1/6, holds at q until 1/2, falls back
					// to p by 2/3, and stays at p after that.
					if (redHue * 6.0 < 1.0) {
						red = p + (q - p) * 6.0 * redHue;
					} else if (2.0 * redHue < 1.0) {
						red = q;
					} else if (3.0 * redHue < 2.0) {
						red = p + (q - p) * (0.6666666666666666 - redHue) * 6.0;
					} else {
						red = p;
					}
					if (greenHue * 6.0 < 1.0) {
						green = p + (q - p) * 6.0 * greenHue;
					} else if (2.0 * greenHue < 1.0) {
						green = q;
					} else if (3.0 * greenHue < 2.0) {
						green = p + (q - p) * (0.6666666666666666 - greenHue) * 6.0;
					} else {
						green = p;
					}
					if (blueHue * 6.0 < 1.0) {
						blue = p + (q - p) * 6.0 * blueHue;
					} else if (2.0 * blueHue < 1.0) {
						blue = q;
					} else if (3.0 * blueHue < 2.0) {
						blue = p + (q - p) * (0.6666666666666666 - blueHue) * 6.0;
					} else {
						blue = p;
					}
				}
				// Lightness and saturation are both below 1, so every channel is below 1 and
				// scales to 0 to 255.
				int redValue = (int) (red * 256.0);
				int greenValue = (int) (green * 256.0);
				int blueValue = (int) (blue * 256.0);
				int rgb = RenderPipeline.gammaCorrect(((redValue << 16) + (greenValue << 8) + blueValue), brightness);
				// No palette entry is ever 0. For example, step 0 gives black, which is stored as
				// 1.
				if (rgb == 0)
					rgb = 1;
				RenderPipeline.palette[index++] = rgb;
			}
		}
	}
}
