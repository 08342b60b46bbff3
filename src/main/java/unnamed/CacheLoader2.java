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
	static void prepare(CacheLoader2 sprite) {
		if (sprite.width == sprite.canvasWidth && sprite.height == sprite.canvasHeight) {
			return;
		}
		byte[] expanded = new byte[sprite.canvasWidth * sprite.canvasHeight];
		for (int row = 0; row < sprite.height; row++) {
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
			if (color == 0) {
				continue;
			}
			int r = Math.max(0, Math.min(255, (color >> 16 & 0xff) + red));
			int g = Math.max(0, Math.min(255, (color >> 8 & 0xff) + green));
			int b = Math.max(0, Math.min(255, (color & 0xff) + blue));
			palette[i] = r << 16 | g << 8 | b;
		}
	}

	public void draw(int x, int y) {
		x += offsetX;
		y += offsetY;
		int left = Math.max(x, Graphics2.clipLeft);
		int top = Math.max(y, Graphics2.clipTop);
		int right = Math.min(x + width, Graphics2.clipRight);
		int bottom = Math.min(y + height, Graphics2.clipBottom);
		for (int row = top; row < bottom; row++) {
			int src = (row - y) * width + (left - x);
			int dst = row * Graphics2.width + left;
			for (int col = left; col < right; col++, src++, dst++) {
				int index = pixels[src] & 0xff;
				if (index != 0) {
					targetPixels[dst] = palette[index];
				}
			}
		}
	}

	/**
	 * Draws the canvas stretched to w by h pixels.
	 */
	public static void drawSprite(CacheLoader2 sprite, int x, int y, int w, int h) {
		if (w <= 0 || h <= 0 || sprite.canvasWidth <= 0 || sprite.canvasHeight <= 0) {
			return;
		}
		// 16.16 steps through the canvas for each target pixel.
		int stepX = (sprite.canvasWidth << 16) / w;
		int stepY = (sprite.canvasHeight << 16) / h;
		int left = Math.max(x, Graphics2.clipLeft);
		int top = Math.max(y, Graphics2.clipTop);
		int right = Math.min(x + w, Graphics2.clipRight);
		int bottom = Math.min(y + h, Graphics2.clipBottom);
		for (int row = top; row < bottom; row++) {
			int srcY = ((row - y) * stepY >> 16) - sprite.offsetY;
			if (srcY < 0 || srcY >= sprite.height) {
				continue;
			}
			int dst = row * Graphics2.width + left;
			for (int col = left; col < right; col++, dst++) {
				int srcX = ((col - x) * stepX >> 16) - sprite.offsetX;
				if (srcX >= 0 && srcX < sprite.width) {
					int index = sprite.pixels[srcY * sprite.width + srcX] & 0xff;
					if (index != 0) {
						targetPixels[dst] = sprite.palette[index];
					}
				}
			}
		}
	}

}
