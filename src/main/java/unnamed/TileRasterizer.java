/*
 * A single static fill routine; the class cannot be instantiated.
 */
package unnamed;

/**
 * Draws a map tile through a square shape mask.
 */
public class TileRasterizer {

	TileRasterizer() throws Throwable {
		throw new Error();
	}

	/**
	 * Fills the w by h box at (x, y): a pixel takes foreground where the mask, maskSize bytes on a
	 * side and stretched over the box, is set, and background elsewhere. With skipZero a colour of
	 * 0 leaves the pixel as it was.
	 */
	static void drawMaskedTile(int x, int y, int w, int h, int background, int foreground, byte[] mask, int maskSize, boolean skipZero) {
		// Also keeps the divisions by w, h and maskSize below from dividing by zero.
		if (w <= 0 || h <= 0 || maskSize <= 0) {
			return;
		}
		// Rows and columns are limited to the Graphics2 clip, so parts of the box outside it are
		// never written.
		for (int row = Math.max(y, Graphics2.clipTop); row < Math.min(y + h, Graphics2.clipBottom); row++) {
			// Scales the box row to a mask row and starts at that row of the maskSize-wide mask:
			// with h 32 and maskSize 4, box row 20 gives mask row 20*4/32 = 2 and start index 8.
			int maskRow = (row - y) * maskSize / h * maskSize;
			for (int col = Math.max(x, Graphics2.clipLeft); col < Math.min(x + w, Graphics2.clipRight); col++) {
				int color = mask[maskRow + (col - x) * maskSize / w] != 0 ? foreground : background;
				if (color != 0 || !skipZero) {
					// The target is row-major with a stride of Graphics2.width.
					Graphics2.targetPixels[col + row * Graphics2.width] = color;
				}
			}
		}
	}

}
