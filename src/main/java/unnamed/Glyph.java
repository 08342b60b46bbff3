/*
 * A plain holder with no behaviour: text layout writes all three fields, and readers unscale the
 * two positions.
 */
package unnamed;

/**
 * One character cell of a TextBuffer with the place its layout gave it. xOffset and lineY are
 * scaled: read xOffset * -348772593 and lineY * 1932845171 for the pixel x and the y of the
 * cell's line.
 */
public class Glyph {

	char character;
	int xOffset;
	int lineY;

}
