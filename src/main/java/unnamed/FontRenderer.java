/*
 * Copies the glyph arrays into the inherited Canvas2 fields and derives character widths, line
 * height and descent from the metrics. Both glyph drawing routines go through the shadowed
 * variants, so text from this renderer is always drawn with a shadow.
 */
package unnamed;

/**
 * A font built from a decoded sprite group, one sprite per code, and its metrics file. The
 * metrics file holds 256 bytes of advances, one per code, and may add one byte with the
 * lineHeight. Without that byte the lineHeight is the lowest bottom edge of the digits and
 * capital letters, so they stand on the baseline.
 */
public class FontRenderer extends Canvas2 {

	public FontRenderer(byte[] metrics, int[] xOffsets, int[] yOffsets, int[] widths, int[] heights, int[] palette, byte[][] pixels) {
		glyphIndex = pixels;
		glyphWidths = widths;
		glyphHeights = heights;
		offsetX = xOffsets;
		offsetY = yOffsets;
		charWidths = new int[256];
		// Codes past the end of a short metrics array keep a width of 0.
		for (int ch = 0; ch < 256 && ch < metrics.length; ch++) {
			charWidths[ch] = metrics[ch] & 0xff;
		}
		if (metrics.length > 256) {
			lineHeight = metrics[256] & 0xff;
		} else {
			// Only digits and capitals pass isLetterOrDigit within '0'..'Z', so ':' to '@' are
			// skipped; a glyph at y offset 2 with height 9 reaches 11.
			for (int ch = '0'; ch <= 'Z'; ch++) {
				if (Character.isLetterOrDigit(ch) && ch < heights.length) {
					lineHeight = Math.max(lineHeight, yOffsets[ch] + heights[ch]);
				}
			}
		}
		// Descent becomes the furthest any glyph reaches below lineHeight; this loop only ever
		// raises it.
		for (int ch = 0; ch < heights.length; ch++) {
			descent = Math.max(descent, yOffsets[ch] + heights[ch] - lineHeight);
		}
	}

	@Override
	void drawGlyph(byte[] pixels, int x, int y, int width, int height, int color) {
		drawGlyphShadow(pixels, x, y, width, height, color);
	}

	@Override
	void drawGlyphScaled(byte[] pixels, int x, int y, int width, int height, int color, int alpha) {
		drawGlyphShadowScaled(pixels, x, y, width, height, color, alpha);
	}

	public int width(String text) {
		return this.stringWidth(text);
	}

}
