/*
 * Holds a sprite's pixels and its place on the canvas, and draws it onto Graphics2's current
 * target in several ways. These are plain, alpha-mixed, tinted, stretched, rotated, and clipped to
 * a mask of row spans. Most draws add offsetX and offsetY so the image lands inside its canvas.
 * All of them treat colour 0 as a hole that leaves the target pixel unchanged. drawClipped and
 * drawMasked write targetPixels themselves and check Graphics2's clip bounds for each pixel.
 */
package unnamed;

import net.runelite.api.SpritePixels;

/**
 * A true-colour sprite. pixels holds width by height colours row by row, where colour 0 is
 * transparent. That image sits at (offsetX, offsetY) inside a canvas of canvasWidth by
 * canvasHeight, and drawing at (x, y) puts the canvas's top left corner there.
 */
public class Bitmap extends Graphics2 implements SpritePixels {

	public int[] pixels;
	public int width;
	public int height;
	public int offsetX;
	public int offsetY;
	public int canvasWidth;
	public int canvasHeight;

	public Bitmap(int[] pixels, int width, int height) {
		this.pixels = pixels;
		// A sprite built from bare pixels fills its whole canvas.
		this.width = this.canvasWidth = width;
		this.height = this.canvasHeight = height;
		this.offsetX = this.offsetY = 0;
	}

	public Bitmap(int width, int height) {
		this(new int[width * height], width, height);
	}

	Bitmap() {
	}

	/**
	 * Makes this sprite the raster's target, so later draws write into its pixels.
	 */
	public void activate() {
		Graphics2.setTarget(pixels, width, height, null);
	}

	/**
	 * Grows the image to the whole canvas, so width and height become the canvas size and both
	 * offsets 0. The added pixels are transparent.
	 */
	public void expandToCanvas() {
		if (width == canvasWidth && height == canvasHeight) {
			return;
		}
		int[] expanded = new int[canvasWidth * canvasHeight];
		for (int row = 0; row < height; row++) {
			// With offsetX 2, offsetY 1 and canvasWidth 5, image row 0 starts at index 7 of the
			// expanded array.
			System.arraycopy(pixels, row * width, expanded, (row + offsetY) * canvasWidth + offsetX, width);
		}
		pixels = expanded;
		width = canvasWidth;
		height = canvasHeight;
		offsetX = 0;
		offsetY = 0;
	}

	public Bitmap copy() {
		Bitmap copy = new Bitmap(width, height);
		copy.canvasWidth = canvasWidth;
		copy.canvasHeight = canvasHeight;
		copy.offsetX = offsetX;
		copy.offsetY = offsetY;
		// The pixels are copied into the new array, so drawing into one sprite leaves the other
		// unchanged.
		System.arraycopy(pixels, 0, copy.pixels, 0, pixels.length);
		return copy;
	}

	public void drawAt(int x, int y) {
		MenuEntryImpl.drawWidget(this, x, y);
	}

	public void drawPlain(int x, int y) {
		this.drawAt(x, y);
	}

	/**
	 * Draws each opaque pixel mixed with color by alpha (0 to 256), as the hovered world-list cell
	 * is lightened.
	 */
	public void drawShaded(int x, int y, int alpha, int color) {
		// Transparent pixels keep the target colour; the others are mixed toward color.
		mixImage(x + offsetX, y + offsetY, width, height, (dst, src) -> pixels[src] != 0 ? blend(pixels[src], color, alpha) : dst);
	}

	/**
	 * Copies height rows of width pixels from src to dst, skipping colour 0. After each row the
	 * offsets move on by width plus dstStep and srcStep. The third argument is not read.
	 */
	static void drawRegion(int[] dst, int[] src, int unused, int srcOffset, int dstOffset, int width, int height, int dstStep, int srcStep) {
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				// The source index moves on for every pixel, transparent or not, so the rows stay
				// aligned.
				int color = src[srcOffset++];
				if (color != 0) {
					dst[dstOffset] = color;
				}
				dstOffset++;
			}
			dstOffset += dstStep;
			srcOffset += srcStep;
		}
	}

	/**
	 * Draws with alpha from 0 to 256; 256 draws it opaque.
	 */
	public void drawAlpha(int x, int y, int alpha) {
		mixImage(x + offsetX, y + offsetY, width, height, (dst, src) -> mixAlpha(dst, pixels[src], alpha));
	}

	/** color over dst by alpha, or dst where color is 0. */
	private static int mixAlpha(int dst, int color, int alpha) {
		// At full alpha the colour is taken as it is, without a blend.
		return color == 0 ? dst : alpha >= 256 ? color : blend(dst, color, alpha);
	}

	/**
	 * Draws the canvas stretched to w by h pixels.
	 */
	public void drawScaled(int x, int y, int w, int h) {
		drawScaledAlpha(this, x, y, w, h, 256);
	}

	/**
	 * drawScaled with alpha from 0 to 256.
	 */
	public static void drawScaledAlpha(Bitmap sprite, int x, int y, int w, int h, int alpha) {
		// The canvas size and the image offsets go in together, so the transparent margin
		// stretches along with the image.
		mixImageScaled(x, y, w, h, sprite.canvasWidth, sprite.canvasHeight, sprite.offsetX, sprite.offsetY, sprite.width, sprite.height,
				(dst, src) -> mixAlpha(dst, sprite.pixels[src], alpha));
	}

	/**
	 * Draws the sprite turned by angle (65536 to a full turn) about the middle of its canvas,
	 * which lands on (x, y); zoom 4096 keeps its size.
	 */
	public void drawRotated(int x, int y, int angle, int zoom) {
		// Sizes and position go in sixteenths of a pixel: canvasWidth << 3 is half the canvas
		// width times 16, and x << 4 is x times 16.
		AbstractNodeStore.drawRotatedSprite(this, canvasWidth << 3, canvasHeight << 3, x << 4, y << 4, angle, zoom);
	}

	/**
	 * Draws the sprite with its canvas at (maskX + x, maskY + y), keeping only the pixels inside
	 * the mask: row i of the mask covers rowLengths[i] pixels from maskX + rowStarts[i].
	 */
	public void drawClipped(int x, int y, int maskX, int maskY, int maskWidth, int maskHeight, int[] rowStarts, int[] rowLengths) {
		// From here x and y locate the image, not the canvas, inside the mask.
		x += offsetX;
		y += offsetY;
		for (int row = 0; row < height; row++) {
			int maskRow = y + row;
			int screenY = maskY + maskRow;
			// Rows outside the mask, past its row table or outside the clip bounds are skipped
			// whole.
			if (maskRow < 0 || maskRow >= maskHeight || maskRow >= rowStarts.length || screenY < Graphics2.clipTop || screenY >= Graphics2.clipBottom) {
				continue;
			}
			int spanStart = rowStarts[maskRow];
			// A span is cut at the mask width; with a row start of 4, a row length of 10 and a
			// maskWidth of 12, it covers columns 4 to 11.
			int spanEnd = Math.min(spanStart + rowLengths[maskRow], maskWidth);
			for (int col = 0; col < width; col++) {
				int maskCol = x + col;
				int screenX = maskX + maskCol;
				if (maskCol < spanStart || maskCol >= spanEnd || screenX < Graphics2.clipLeft || screenX >= Graphics2.clipRight) {
					continue;
				}
				int color = pixels[row * width + col];
				if (color != 0) {
					// The target is indexed by row times Graphics2.width.
					targetPixels[screenX + screenY * Graphics2.width] = color;
				}
			}
		}
	}

	/**
	 * Fills the mask at (x, y) from this sprite turned by angle (2048 to a full turn) and scaled
	 * by zoom (256 keeps the size): the mask's middle shows the sprite pixel (pivotX, pivotY).
	 * Row i of the mask covers rowLengths[i] pixels from x + rowStarts[i].
	 */
	public void drawMasked(int x, int y, int maskWidth, int maskHeight, int pivotX, int pivotY, int angle, int zoom, int[] rowStarts, int[] rowLengths) {
		// Sine and cosine in 16.16 fixed point, divided by the zoom.
		int sin = zoom == 0 ? 0 : (RenderPipeline.sinTable[angle & 2047] << 8) / zoom;
		// At zoom 0 both are 0, so every mask pixel samples the pivot pixel.
		int cos = zoom == 0 ? 0 : (RenderPipeline.cosTable[angle & 2047] << 8) / zoom;
		for (int row = 0; row < maskHeight && row < rowStarts.length; row++) {
			int screenY = y + row;
			if (screenY < Graphics2.clipTop || screenY >= Graphics2.clipBottom) {
				continue;
			}
			// Offsets are measured from the mask's middle, which maps to the pivot.
			int dy = row - maskHeight / 2;
			for (int col = rowStarts[row]; col < rowStarts[row] + rowLengths[row]; col++) {
				int screenX = x + col;
				if (screenX < Graphics2.clipLeft || screenX >= Graphics2.clipRight) {
					continue;
				}
				int dx = col - maskWidth / 2;
				// The offset is rotated and shifted back from 16.16 to whole pixels. Subtracting
				// the offsets turns the pivot, given on the canvas, into image coordinates.
				int srcX = pivotX - offsetX + (dx * cos + dy * sin >> 16);
				int srcY = pivotY - offsetY + (dy * cos - dx * sin >> 16);
				// Samples that fall outside the image leave the target unchanged.
				if (srcX >= 0 && srcX < width && srcY >= 0 && srcY < height) {
					int color = pixels[srcX + srcY * width];
					if (color != 0) {
						targetPixels[screenX + screenY * Graphics2.width] = color;
					}
				}
			}
		}
	}

}
