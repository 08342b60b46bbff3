/*
 * Keeps one shared raster as statics and draws into it with primitives that clip every span.
 * setTarget must run first, because it sets the pixels, size and clip that every other call reads.
 * saveClip, narrowClip and restoreClip let a caller confine drawing to a region and then put the
 * old clip back. Translucent drawing goes through blend, and image drawing goes through mixImage
 * and mixImageScaled, which leave the colour of each pixel to a function the caller supplies.
 */
package unnamed;

import java.util.function.IntBinaryOperator;

/**
 * The 2D raster: the target pixel array with its size, the clip rectangle and the optional depth
 * buffer, and the primitives that draw into it. The clip's left and top edges are inclusive, its
 * right and bottom edges exclusive. Colours are 0xRRGGBB. An alpha runs from 0 (nothing drawn) to
 * 256 (opaque). Sprites and fonts extend this class, so its statics are also read through them.
 */
public class Graphics2 extends LinkedNode {

	/**
	 * Pixels are row-major, so the pixel at (x, y) sits at x + y * width.
	 */
	public static int[] targetPixels;
	public static int width;
	public static int height;
	public static float[] depthBuffer;
	/**
	 * All four edges start at 0, so until setTarget or setClip runs the clip is empty and every
	 * primitive draws nothing.
	 */
	public static int clipLeft = 0;
	public static int clipTop = 0;
	public static int clipRight = 0;
	public static int clipBottom = 0;

	/** Statics hold the raster; subclasses (sprites, fonts) add their own state. */
	protected Graphics2() {
	}

	/**
	 * Makes pixels the target, with the clip reset to all of it, and hands the same buffers to the
	 * 3D renderer.
	 */
	public static void setTarget(int[] pixels, int w, int h, float[] depth) {
		targetPixels = pixels;
		width = w;
		height = h;
		depthBuffer = depth;
		// The clip is reset before the renderer gets the buffers. depth may be null, and
		// clearViewport and renderOverlay both allow for that.
		setClip(0, 0, w, h);
		RenderPipeline.blitPixels(pixels, w, h, depth);
	}

	/**
	 * Sets the clip to the given edges, cut to the target.
	 */
	public static void setClip(int left, int top, int right, int bottom) {
		// Only the outer sides are clamped. A left beyond right, or a top beyond bottom, leaves an
		// empty clip because every loop stops at the far edge. On a 765 by 503 target, setClip(-5,
		// 10, 900, 600) gives 0, 10, 765, 503.
		if (left < 0) {
			left = 0;
		}
		if (top < 0) {
			top = 0;
		}
		if (right > width) {
			right = width;
		}
		if (bottom > height) {
			bottom = height;
		}
		clipLeft = left;
		clipTop = top;
		clipRight = right;
		clipBottom = bottom;
	}

	/**
	 * Shrinks the clip to its overlap with the given edges; it never grows.
	 */
	public static void narrowClip(int left, int top, int right, int bottom) {
		// Two regions that do not overlap leave left beyond right, which is an empty clip.
		// Starting from 0, 0, 765, 503, narrowClip(100, 50, 200, 80) gives exactly that box.
		if (clipLeft < left) {
			clipLeft = left;
		}
		if (clipTop < top) {
			clipTop = top;
		}
		if (clipRight > right) {
			clipRight = right;
		}
		if (clipBottom > bottom) {
			clipBottom = bottom;
		}
	}

	/**
	 * Writes left, top, right and bottom into the first four entries.
	 */
	public static void saveClip(int[] clip) {
		clip[0] = clipLeft;
		clip[1] = clipTop;
		clip[2] = clipRight;
		clip[3] = clipBottom;
	}

	/**
	 * The saved edges are written back without clamping, so the array should come from saveClip on
	 * the same target.
	 */
	public static void restoreClip(int[] clip) {
		clipLeft = clip[0];
		clipTop = clip[1];
		clipRight = clip[2];
		clipBottom = clip[3];
	}

	/**
	 * Clears the pixels and the depth entries inside the clip.
	 */
	public static void clearViewport() {
		for (int y = clipTop; y < clipBottom; y++) {
			int row = y * width;
			for (int x = clipLeft; x < clipRight; x++) {
				targetPixels[row + x] = 0;
				if (depthBuffer != null) {
					depthBuffer[row + x] = 0.0F;
				}
			}
		}
	}

	/**
	 * Clears the depth entries inside the clip, so what is drawn over the scene is not measured
	 * against it.
	 */
	public static void renderOverlay() {
		if (depthBuffer == null) {
			return;
		}
		for (int y = clipTop; y < clipBottom; y++) {
			int row = y * width;
			for (int x = clipLeft; x < clipRight; x++) {
				depthBuffer[row + x] = 0.0F;
			}
		}
	}

	/**
	 * Mixes color over dst: alpha 256 gives color, 0 gives dst.
	 */
	static int blend(int dst, int color, int alpha) {
		// Red and blue are multiplied together under the 0xff00ff mask, because the 8 spare bits
		// between them hold each product, and green is multiplied on its own. The masks keep each
		// channel's bits above the 8 fraction bits before the final shift. Blending 0xff0000 over
		// black at alpha 128 gives 0x7f0000. An alpha above 256 makes inverse negative, so the
		// callers route opaque draws around blend.
		int inverse = 256 - alpha;
		return (((color & 0xff00ff) * alpha + (dst & 0xff00ff) * inverse & 0xff00ff00)
				+ ((color & 0xff00) * alpha + (dst & 0xff00) * inverse & 0xff0000)) >>> 8;
	}

	/**
	 * Visits the target pixels that a width by height image at (x, y) covers inside the clip, and
	 * stores at each what mix returns for the colour there and the image pixel's index.
	 */
	static void mixImage(int x, int y, int width, int height, IntBinaryOperator mix) {
		// The image is row-major with its own stride, the width parameter, which hides the static
		// target width; that is why the target index below uses Graphics2.width. Clipping also
		// moves the source start: at x = -3 with clipLeft 0, each row starts at image column 3.
		int left = Math.max(x, clipLeft);
		int top = Math.max(y, clipTop);
		int right = Math.min(x + width, clipRight);
		int bottom = Math.min(y + height, clipBottom);
		for (int row = top; row < bottom; row++) {
			int src = (row - y) * width + (left - x);
			int dst = row * Graphics2.width + left;
			for (int col = left; col < right; col++, src++, dst++) {
				targetPixels[dst] = mix.applyAsInt(targetPixels[dst], src);
			}
		}
	}

	/**
	 * As mixImage for an image at (offsetX, offsetY) in a canvasWidth by canvasHeight canvas,
	 * stretched to w by h at (x, y); only the target pixels the image shows through are visited.
	 */
	static void mixImageScaled(int x, int y, int w, int h, int canvasWidth, int canvasHeight, int offsetX, int offsetY, int width, int height, IntBinaryOperator mix) {
		// This check also keeps the step divisions below from dividing by zero.
		if (w <= 0 || h <= 0 || canvasWidth <= 0 || canvasHeight <= 0) {
			return;
		}
		// 16.16 steps through the canvas for each target pixel.
		int stepX = (canvasWidth << 16) / w;
		int stepY = (canvasHeight << 16) / h;
		int left = Math.max(x, clipLeft);
		int top = Math.max(y, clipTop);
		int right = Math.min(x + w, clipRight);
		int bottom = Math.min(y + h, clipBottom);
		for (int row = top; row < bottom; row++) {
			// Canvas rows outside the image, which are the offset padding, are skipped. With
			// canvasHeight 32 stretched to an h of 64, stepY is 0x8000 and each canvas row covers
			// two target rows. Canvas sizes must stay under 32768 for the 16-bit shift to fit in
			// an int.
			int srcY = ((row - y) * stepY >> 16) - offsetY;
			if (srcY < 0 || srcY >= height) {
				continue;
			}
			int dst = row * Graphics2.width + left;
			for (int col = left; col < right; col++, dst++) {
				int srcX = ((col - x) * stepX >> 16) - offsetX;
				if (srcX >= 0 && srcX < width) {
					targetPixels[dst] = mix.applyAsInt(targetPixels[dst], srcY * width + srcX);
				}
			}
		}
	}

	public static void fillRect(int x, int y, int w, int h, int color) {
		fillRectAlpha(x, y, w, h, color, 256);
	}

	public static void fillRectAlpha(int x, int y, int w, int h, int color, int alpha) {
		// Trimming can leave w or h at zero or below when the rectangle lies outside the clip, and
		// then the loops write nothing.
		if (x < clipLeft) {
			w -= clipLeft - x;
			x = clipLeft;
		}
		if (y < clipTop) {
			h -= clipTop - y;
			y = clipTop;
		}
		if (x + w > clipRight) {
			w = clipRight - x;
		}
		if (y + h > clipBottom) {
			h = clipBottom - y;
		}
		for (int row = 0; row < h; row++) {
			int pos = x + (y + row) * width;
			for (int col = 0; col < w; col++, pos++) {
				// An alpha of 256 or more copies the colour; anything lower blends, and an alpha
				// of 0 leaves the pixel as it was.
				targetPixels[pos] = alpha >= 256 ? color : blend(targetPixels[pos], color, alpha);
			}
		}
	}

	public static void drawRect(int x, int y, int w, int h, int color) {
		drawRectAlpha(x, y, w, h, color, 256);
	}

	public static void drawRectAlpha(int x, int y, int w, int h, int color, int alpha) {
		// The sides cover only the rows between the top and bottom lines, so no corner is blended
		// twice. With an h of 2 there are no sides, and with an h of 1 both calls blend the same
		// row.
		drawHorizontalLineAlpha(x, y, w, color, alpha);
		drawHorizontalLineAlpha(x, y + h - 1, w, color, alpha);
		if (h >= 3) {
			drawVerticalLineAlpha(x, y + 1, h - 2, color, alpha);
			drawVerticalLineAlpha(x + w - 1, y + 1, h - 2, color, alpha);
		}
	}

	public static void drawHorizontalLine(int x, int y, int length, int color) {
		drawHorizontalLineAlpha(x, y, length, color, 256);
	}

	static void drawHorizontalLineAlpha(int x, int y, int length, int color, int alpha) {
		// A row outside the clip draws nothing; otherwise the span is trimmed at both ends.
		if (y < clipTop || y >= clipBottom) {
			return;
		}
		if (x < clipLeft) {
			length -= clipLeft - x;
			x = clipLeft;
		}
		if (x + length > clipRight) {
			length = clipRight - x;
		}
		int pos = x + y * width;
		for (int i = 0; i < length; i++, pos++) {
			targetPixels[pos] = alpha >= 256 ? color : blend(targetPixels[pos], color, alpha);
		}
	}

	public static void drawVerticalLine(int x, int y, int length, int color) {
		drawVerticalLineAlpha(x, y, length, color, 256);
	}

	static void drawVerticalLineAlpha(int x, int y, int length, int color, int alpha) {
		if (x < clipLeft || x >= clipRight) {
			return;
		}
		if (y < clipTop) {
			length -= clipTop - y;
			y = clipTop;
		}
		if (y + length > clipBottom) {
			length = clipBottom - y;
		}
		int pos = x + y * width;
		for (int i = 0; i < length; i++, pos += width) {
			targetPixels[pos] = alpha >= 256 ? color : blend(targetPixels[pos], color, alpha);
		}
	}

	/**
	 * Draws from (x1, y1) to (x2, y2), both ends included, stepping along the longer axis.
	 */
	public static void drawLine(int x1, int y1, int x2, int y2, int color) {
		int dx = x2 - x1;
		int dy = y2 - y1;
		// Straight lines take the exact span routines, and two equal end points give a one-pixel
		// horizontal line.
		if (dy == 0) {
			drawHorizontalLine(Math.min(x1, x2), y1, Math.abs(dx) + 1, color);
			return;
		}
		if (dx == 0) {
			drawVerticalLine(x1, Math.min(y1, y2), Math.abs(dy) + 1, color);
			return;
		}
		int steps = Math.max(Math.abs(dx), Math.abs(dy));
		// 16.16 fixed point, starting at the pixel centre so the line rounds to nearest.
		int stepX = (dx << 16) / steps;
		int stepY = (dy << 16) / steps;
		int fx = (x1 << 16) + 32768;
		int fy = (y1 << 16) + 32768;
		// Each point is clip-tested on its own and written opaque, whatever alpha other calls use.
		// From (0, 0) to (4, 2), steps is 4, stepY is 0x8000, and fy >> 16 runs 0, 1, 1, 2, 2.
		for (int i = 0; i <= steps; i++, fx += stepX, fy += stepY) {
			int px = fx >> 16;
			int py = fy >> 16;
			if (px >= clipLeft && px < clipRight && py >= clipTop && py < clipBottom) {
				targetPixels[px + py * width] = color;
			}
		}
	}

	public static void fillCircle(int x, int y, int radius, int color, int alpha) {
		// Rows are cut to the clip first, and each row's half-width then comes from the circle
		// equation. A radius of 2 gives rows of 1, 3, 5, 3 and 1 pixels. The alpha is passed
		// straight through, so 256 is opaque.
		int top = Math.max(y - radius, clipTop);
		int bottom = Math.min(y + radius + 1, clipBottom);
		for (int row = top; row < bottom; row++) {
			int dy = row - y;
			int half = (int) Math.sqrt((double) (radius * radius - dy * dy));
			drawHorizontalLineAlpha(x - half, row, half * 2 + 1, color, alpha);
		}
	}

	/**
	 * Fills rows that fade from topColor on the first row toward bottomColor on the last.
	 */
	public static void fillGradient(int x, int y, int w, int h, int topColor, int bottomColor) {
		fillGradientAlpha(x, y, w, h, topColor, bottomColor, 255, 255);
	}

	/**
	 * As fillGradient, with an opacity from 0 to 255 that also fades from topAlpha to bottomAlpha.
	 */
	public static void fillGradientAlpha(int x, int y, int w, int h, int topColor, int bottomColor, int topAlpha, int bottomAlpha) {
		// This check also keeps the divisions by h below from dividing by zero.
		if (h <= 0) {
			return;
		}
		for (int row = 0; row < h; row++) {
			// The mix reaches only (h - 1) * 256 / h on the last row, so bottomColor itself is
			// never drawn: an h of 4 gives 0, 64, 128 and 192.
			int mix = row * 256 / h;
			int color = blend(topColor, bottomColor, mix);
			int alpha = topAlpha + (bottomAlpha - topAlpha) * row / h;
			// 255 is mapped to 256 so that a fully opaque row takes the copy path; lower values
			// are used as they are on the 256 scale.
			fillRectAlpha(x, y + row, w, 1, color, alpha >= 255 ? 256 : alpha);
		}
	}

	/**
	 * Fills one run per row: row i covers rowLengths[i] pixels from x + rowStarts[i].
	 */
	public static void drawMask(int x, int y, int color, int[] rowStarts, int[] rowLengths) {
		// rowStarts sets the row count, so rowLengths must be at least as long; every run is drawn
		// opaque.
		for (int row = 0; row < rowStarts.length; row++) {
			drawHorizontalLine(x + rowStarts[row], y + row, rowLengths[row], color);
		}
	}

}
