/*
 * Draws through Graphics2's mixing helpers with colorAt as the per-pixel rule, so index 0 keeps
 * what is already there. expandToCanvas and adjustColors change the sprite in place, and so every
 * later draw.
 */
package unnamed;

/**
 * A palette sprite: pixels holds width by height palette indices row by row, where index 0 is
 * transparent. That image sits at (offsetX, offsetY) inside a canvas of canvasWidth by
 * canvasHeight, and drawing at (x, y) puts the canvas's top left corner there.
 */
public class CacheLoader2 extends Graphics2 {

	public byte[] pixels;
	public int[] palette;
	public int width;
	public int height;
	public int offsetX;
	public int offsetY;
	public int canvasWidth;
	public int canvasHeight;

	CacheLoader2() {
	}

	/**
	 * Grows the image to the whole canvas, so width and height become the canvas size and both
	 * offsets 0. The added pixels are index 0.
	 */
	static void expandToCanvas(CacheLoader2 sprite) {
		if (sprite.width == sprite.canvasWidth && sprite.height == sprite.canvasHeight) {
			return;
		}
		byte[] expanded = new byte[sprite.canvasWidth * sprite.canvasHeight];
		for (int row = 0; row < sprite.height; row++) {
			// Image row r lands at canvas row r + offsetY from column offsetX; e.g. offset (3, 1)
			// in a 10-wide canvas puts row 0 at index 13.
			System.arraycopy(sprite.pixels, row * sprite.width, expanded, (row + sprite.offsetY) * sprite.canvasWidth + sprite.offsetX, sprite.width);
		}
		sprite.pixels = expanded;
		sprite.width = sprite.canvasWidth;
		sprite.height = sprite.canvasHeight;
		sprite.offsetX = 0;
		sprite.offsetY = 0;
	}

	/**
	 * Adds the offsets to the red, green and blue of every palette colour, each held to 0..255.
	 * Colour 0, the transparent entry, is left alone.
	 */
	public void adjustColors(int red, int green, int blue) {
		for (int i = 0; i < palette.length; i++) {
			int color = palette[i];
			// Any entry whose value is 0 is skipped, whatever its index.
			if (color == 0) {
				continue;
			}
			// E.g. red 250 plus 10 is held at 255.
			int r = Math.max(0, Math.min(255, (color >> 16 & 0xff) + red));
			int g = Math.max(0, Math.min(255, (color >> 8 & 0xff) + green));
			int b = Math.max(0, Math.min(255, (color & 0xff) + blue));
			palette[i] = r << 16 | g << 8 | b;
		}
	}

	public void draw(int x, int y) {
		// Only the image is drawn, starting at its offset in the canvas.
		mixImage(x + offsetX, y + offsetY, width, height, this::colorAt);
	}

	/** The palette colour of pixel src, or dst where its index is 0. */
	private int colorAt(int dst, int src) {
		int index = pixels[src] & 0xff;
		// src indexes pixels; dst is the colour already there.
		return index != 0 ? palette[index] : dst;
	}

	/**
	 * Draws the canvas stretched to w by h pixels.
	 */
	public static void drawSprite(CacheLoader2 sprite, int x, int y, int w, int h) {
		mixImageScaled(x, y, w, h, sprite.canvasWidth, sprite.canvasHeight, sprite.offsetX, sprite.offsetY, sprite.width, sprite.height, sprite::colorAt);
	}

}
