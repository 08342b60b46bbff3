/*
 * Holds editable text as a list of Glyph cells and lays each cell out to an xOffset and lineY,
 * then answers hit tests, caret moves and size queries from those stored positions. Edits such as
 * insertText and deleteRange change cells first and then call rewrapRange with the touched span.
 * rewrapRange asks lineRange which lines to redo, and lineRange finds line starts and ends by
 * comparing lineY values from the previous pass, so positions must be current before each edit.
 * While font is null nothing is laid out and hit tests return 0, and setFont fills in lineSpacing
 * from the font while it is still 0. Many operations exist in several forms, one taking a guard
 * argument whose chosen values throw IllegalStateException; every try block hands a
 * RuntimeException to ClientScript.wrapException and throws what it returns.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Editable text held as one Glyph per char in cells. A layout pass gives each glyph an xOffset and
 * a line y, stored in lineY, from the font widths, alignment, wrapping and line spacing.
 * Setters that change a layout input re-lay out all text, while edits re-lay out only the lines
 * lineRange picks.
 */
public class TextBuffer {

    static final int ONE = 1;
    public static final int FLAG_ON = 1;

    /**
     * Serves both as numeric zero in index and width arithmetic and as the alignment case that
     * gives no offset.
     */
    static final int ZERO = 0;

    /**
     * The value 1, used as an index step, as the centering case in the alignment switches, and as
     * the wrapMode that breaks a line back at its last space.
     */
    static final int STEP = 1;

    /**
     * Index into font.charWidths whose width cellWidth gives every glyph except newlines while
     * masked is nonzero, so masked text gets the same width per glyph whatever its chars are.
     */
    static final int MASK_CHAR_INDEX = 42;

    // Integer fields are stored scaled by fixed multipliers; reads multiply them back.
    ArrayList cells;
    /**
     * Read through getWrapWidth and used two ways: isWrapped turns width wrapping on only when the
     * value is above 1, and the insert methods, when it is nonzero, treat it as the most lines
     * visualLineCount may report. So 0 means no line cap and no wrapping, and 1 means one line
     * with no wrapping.
     */
    int wrapWidth = 2006241277;
    /**
     * Pixel width a line may reach before a layout pass breaks it, compared against the running
     * sum of cellWidth values only while isWrapped is true. Hit tests also map an x beyond it to
     * the end of the text when wrapping is on.
     */
    int maxLength = -392488401;

    static final int MIN_INDEX = 0;

    /**
     * Supplies charWidths for cellWidth and lineHeight for endOffset, visualLineCount and
     * setMaxLength. While it is null, layout passes do nothing and hit tests and caret searches
     * return 0, but methods that read it directly, such as visualLineCount, need it set.
     */
    Canvas2 font;
    /**
     * When it reads 1, an overflowing line is broken back at its last space and deleteRange
     * restarts layout at the previous space or tab; any other value breaks at the glyph that
     * overflowed.
     */
    int wrapMode;
    /**
     * Values 0, 1 and 2 give an x offset of none, half or all of a line's width, and each line
     * starts at minus that offset, so lines hang from their left edge, middle or right edge at x
     * 0. Other values act like 0.
     */
    int horizontalAlign;
    /**
     * The same 0, 1, 2 scheme for y, applied only when a layout pass covers all text, by moving
     * every lineY up by the aligned share of the block height. It also decides how much text
     * lineRange sends to a partial pass.
     */
    int verticalAlign;
    /**
     * Step in y between lines and the height a hit test gives each line. Left at 0, it becomes the
     * font's lineHeight the first time setFont or replaceFont receives a font.
     */
    int lineSpacing = 0;
    boolean multiline = true;
    /**
     * Nonzero makes cellWidth use the MASK_CHAR_INDEX width for every glyph except newlines,
     * unless the caller asks for raw widths.
     */
    int masked;

    static final int DEFAULT_LIMIT = 100;

    /**
     * Returns the stored wrapWidth multiplied back, the same value isWrapped and the insert
     * methods compare against.
     */
    public int getWrapWidth() {
        return this.wrapWidth * -785581397;
    }

    /**
     * Builds a TextLayout over the cell span between minX and maxX with the smaller bound first,
     * or an empty 0 to 0 span when the bounds are equal or either exceeds cells.size(). A nonzero
     * guard throws on every path except minX past the end. Example: with 10 cells, (7, 3) gives
     * TextLayout(this, 3, 7) and (3, 12) gives (0, 0).
     */
    public TextLayout createRange(int minX, int maxX, byte guard) {
        try {
            if (minX == maxX) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }
                return new TextLayout(this, 0, 0);
            }

            if (minX > this.cells.size()) {
                return new TextLayout(this, 0, 0);
            }

            if (guard != 0) {
                throw new IllegalStateException();
            }

            if (maxX > this.cells.size()) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }
                return new TextLayout(this, 0, 0);
            }

            if (maxX < minX) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }
                return new TextLayout(this, maxX, minX);
            }

            return new TextLayout(this, minX, maxX);
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.ak(" + ')');
        }
    }

    /**
     * Static form of setWrapWidth: the stored value changes and the whole text is laid out again
     * only when the new value differs, so repeated calls with the same value do no layout work.
     */
    public static void applyWrapWidth(TextBuffer buffer, int wrapWidth) {
        if (wrapWidth != buffer.wrapWidth * -785581397) {
            buffer.wrapWidth = 141242371 * wrapWidth;
            buffer.reflowAll(1628045770);
        }
    }

    /**
     * Despite its name, sets horizontalAlign from start and verticalAlign from end and then lays
     * out all text; it returns true whether or not anything changed. When start matches the
     * current horizontal alignment, a guard of 1866668552 or less throws before the end comparison
     * is made.
     */
    public boolean setSelection(int start, int end, int guard) {
        try {
            if (horizontalAlign * 234143343 == start) {
                if (guard <= 1866668552) {
                    throw new IllegalStateException();
                }
                if (end == verticalAlign * -998431417) {
                    return true;
                }
                if (guard <= 1866668552) {
                    throw new IllegalStateException();
                }
            }
            horizontalAlign = start * -786407281;
            verticalAlign = end * 559215735;
            this.reflowAll(354506533);
            return true;
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.ax(" + ')');
        }
    }

    /**
     * True when wrapWidth reads above 1. This switch lets a layout pass break lines at maxLength
     * and lets hit tests send an x past maxLength to the end. A guard of -1942497421 or more
     * throws on the true path; every caller in this class passes a smaller value.
     */
    boolean isWrapped(int guard) {
        try {
            boolean flag;
            if (-785581397 * wrapWidth > STEP) {
                if (guard >= -1942497421) {
                    throw new IllegalStateException();
                }
                flag = true;
            } else {
                flag = false;
            }
            return flag;
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.ad(" + ')');
        }
    }


    /**
     * Last glyph, or null on an empty list; lastCell2 and lastGlyphStatic give the same result
     * behind a guard.
     */
    Glyph lastCell() {
        if (this.cells.size() == 0) {
            return null;
        }
        return (Glyph) this.cells.get(this.cells.size() - 1);
    }

    /**
     * Stores a new wrap width and re-lays out all text only on change. With a font set, a width
     * under twice lineHeight becomes Integer.MAX_VALUE, which no running line width can exceed, so
     * width wrapping stops; for example lineHeight 12 turns 20 into MAX_VALUE but keeps 24. A
     * guard of 4 throws when a font is set or when the value changes.
     */
    public void setMaxLength(int maxLength, byte guard) {
        try {
            if (null != font) {
                if (guard == 4) {
                    throw new IllegalStateException();
                }
                if (maxLength < font.lineHeight * 2) {
                    if (guard == 4) {
                        return;
                    }
                    maxLength = Integer.MAX_VALUE;
                }
            }
            if (this.maxLength * 1667863345 != maxLength) {
                if (guard == 4) {
                    throw new IllegalStateException();
                }
                this.maxLength = -1754995247 * maxLength;
                this.reflowAll(-539055894);
            }
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.ao(" + ')');
        }
    }

    /**
     * Picks the cell span a layout pass must redo after an edit between a and b, returned as an
     * ObjectPair of start and end indexes. It finds the start of the line holding the lower index
     * and the end of the line holding the higher one by lineY, so it relies on positions from the
     * previous pass. When min is 0 a guard of 0 or more throws; every caller passes a negative
     * value.
     */
    ObjectPair lineRange(int a, int b, byte guard) {
        try {
            int min = Math.min(a, b);
            int max = Math.max(a, b);
            final int size = this.cells.size();

            // A span from 0 to cells.size() is the whole text and comes back unchanged, which is
            // what makes reflowAll a full pass starting at y 0.
            if (min == 0) {
                if (guard >= 0) {
                    throw new IllegalStateException();
                }
                if (size == max) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    return new ObjectPair(0, size);
                }
            }

            // An index at or past cells.size() gives a start of 0 and an end of cells.size(), so
            // an edit at the very end with top-left alignment still redoes all text from index 0.
            final int lowIdx = findRunStartStatic(this, min, false, 1469193100);
            final int highIdx = findRunEndStatic(this, max, false, 206942107);
            // Top alignment redoes from the edited line to the end, centered or unknown vertical
            // alignment redoes all text, and bottom alignment redoes from 0 up to the edited line.
            switch (-998431417 * verticalAlign) {
                case ZERO: {
                    if (ZERO == horizontalAlign * 234143343) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        return new ObjectPair(lowIdx, size);
                    }

                    // Any other horizontal alignment also takes the line before min's line; in the
                    // example above an edit at 6 then gives 0 to 12.
                    final int lowIdx1 = findRunStartStatic(this, min, true, 1055582067);

                    return new ObjectPair(lowIdx1, size);
                }
                case STEP: {
                    return new ObjectPair(0, size);
                }
                case 2: {
                    // Bottom-right stops at the end of max's line; other horizontal alignments
                    // also take the line after it.
                    if (2 == 234143343 * horizontalAlign) {
                        return new ObjectPair(0, highIdx);
                    }

                    final int highIdx1 = findRunEndStatic(this, max, true, 206942107);
                    return new ObjectPair(0, highIdx1);
                }
                default:
                    return new ObjectPair(0, size);
            }
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.be(" + ')');
        }
    }

    /**
     * Stores wrapMode and re-lays out all text on change, since it decides where an overflowing
     * line breaks. A guard of 10 throws on change; setWrapFlag writes the same field without a
     * guard.
     */
    public void setWrapMode(int wrapMode, byte guard) {
        try {
            if (wrapMode != this.wrapMode * -888355203) {
                if (guard == 10) {
                    throw new IllegalStateException();
                }
                this.wrapMode = 710894293 * wrapMode;
                this.reflowAll(-751826048);
            }
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.ae(" + ')');
        }
    }

    public int count(int guard) {
        try {
            return this.cells.size();
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.ah(" + ')');
        }
    }

    /**
     * The line spacing is the vertical distance between lines in layout and hit testing. Layout is
     * redone only on a change, and on a change a guard of 12 or less throws.
     */
    public void setLineSpacing(int lineSpacing, byte guard) {
        try {
            if (this.lineSpacing * 1421603531 != lineSpacing) {
                if (guard <= 12) {
                    throw new IllegalStateException();
                }
                // The new step takes effect only through reflowAll, which rebuilds every lineY
                // from 0; hit tests and endOffset read the stored positions, so without it they
                // would keep the old spacing.
                this.lineSpacing = -462265629 * lineSpacing;
                this.reflowAll(258780308);
            }
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.ai(" + ')');
        }
    }

    /**
     * Part of size that alignment moves a line left: 0 when left-aligned, half by integer division
     * when centered (25 gives 12), all of it when right-aligned, and 0 for unknown values.
     * horizontalOffsetAt, scaleOffset and horizontalOffsetStart use the same switch.
     */
    public int horizontalOffset(int size) {
        switch (234143343 * horizontalAlign) {
            case ZERO:
            default:
                return 0;
            case STEP:
                return size / 2;
            case 2:
                return size;
        }
    }

    /**
     * Wraps the char in a one-char String and inserts it through insertText, with limit as the
     * insertion index and end as the cell cap.
     */
    public ScaledValue insertChar(char c, int limit, int end, byte guard) {
        try {
            return this.insertText(Character.toString(c), limit, end, 764846805);
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.aj(" + ')');
        }
    }

    /**
     * Inserts text at index limit, one Glyph per char, while cells.size() stays under end, lays
     * out the touched lines, and returns a ScaledValue of the caret index after the last kept char
     * and a flag. An end of 0 means no cap. The flag is true only when the list was already at the
     * cap or inserted chars had to be removed to respect a nonzero wrapWidth line limit. Example:
     * 3 cells, end 5, inserting "abc" at 1 adds 'a' and 'b', stops at 5 cells and returns 3 with
     * false.
     */
    public ScaledValue insertText(String text, int limit, int end, int guard) {
        try {
            if (end == 0) {
                if (guard == -17218840) {
                    throw new IllegalStateException();
                }
                end = Integer.MAX_VALUE;
            }
            int index = limit;

            // Already at the cap: nothing goes in, but the lines around limit are still laid out
            // and the caret stays at limit.
            if (this.cells.size() >= end) {
                if (guard == -17218840) {
                    throw new IllegalStateException();
                }
                this.rewrapRange(limit, index, (byte) -21);
                return new ScaledValue(index, true);
            }

            // Reserves room for the whole string first, so the adds below need no further growth;
            // the cap may still stop the loop early.
            this.cells.ensureCapacity(this.cells.size() + text.length());
            for (int i = ZERO; i < text.length(); i++) {
                if (guard == -17218840) {
                    throw new IllegalStateException();
                }
                if (this.cells.size() >= end) {
                    break;
                }
                if (guard == -17218840) {
                    throw new IllegalStateException();
                }

                final Glyph glyph = new Glyph();
                glyph.character = text.charAt(i);
                // Each char goes in at index, which then moves past it, so the string keeps its
                // order and index ends just after the inserted run.
                this.cells.add(index, glyph);
                index++;
            }
            // Lays out from the insertion point through the last inserted glyph; lineRange widens
            // this to whole lines.
            this.rewrapRange(limit, index, (byte) -90);

            // Too many lines: drop inserted characters from the end until it fits.
            if (0 != -785581397 * wrapWidth) {
                if (guard == -17218840) {
                    throw new IllegalStateException();
                }
                // visualLineCount reads the last glyph's lineY, so this check depends on the
                // layout pass just above.
                if (this.visualLineCount((byte) -62) > wrapWidth * -785581397) {
                    if (guard == -17218840) {
                        throw new IllegalStateException();
                    }
                    // Each pass deletes the glyph just before index through findBoundaryAt, which
                    // lays out again, then counts lines once more. It stops when the count fits or
                    // every inserted char is gone, and index is then the caret after the kept
                    // chars. Example: with a limit of 2 lines, a paste that makes 3 lines is cut
                    // back char by char until the text fits in 2.
                    while (true) {
                        if (limit == index) {
                            if (guard == -17218840) {
                                throw new IllegalStateException();
                            }
                            break;
                        }
                        index--;
                        this.findBoundaryAt(index, (byte) 50);
                        if (this.visualLineCount((byte) -34) <= wrapWidth * -785581397) {
                            if (guard == -17218840) {
                                throw new IllegalStateException();
                            }
                            break;
                        }
                    }
                    return new ScaledValue(index, true);
                }
            }

            return new ScaledValue(index, false);
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.av(" + ')');
        }
    }

    public int verticalOffset(int height, int guard) {
        return verticalOffset(height);
    }

    /**
     * Part of height that vertical alignment moves text up: none, half by integer division, or all
     * of it. Example: centered, three lines of 12 give 36 / 2 = 18.
     */
    public int verticalOffset(int height) {
        switch (-998431417 * verticalAlign) {
            case ZERO:
            default:
                return 0;
            case STEP:
                return height / 2;
            case 2:
                return height;
        }
    }

    /**
     * Used by every layout pass: the first glyph of a line starts at minus this share of the
     * line's width, so a centered 30-wide line runs from x -15 to 15 and a right-aligned one from
     * -30 to 0. A guard value never throws here.
     */
    public int horizontalOffsetAt(int i, byte guard) {
        try {
            switch (234143343 * horizontalAlign) {
                case ZERO:
                default:
                    return 0;
                case STEP:
                    return i / 2;
                case 2:
                    return i;
            }
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.bg(" + ')');
        }
    }

    /**
     * Drops every glyph with no layout pass; setText follows it with an insert, and rewrapRange
     * does nothing on an empty list anyway.
     */
    void clearCells(int guard) {
        try {
            this.cells.clear();
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.az(" + ')');
        }
    }

    /**
     * Deletes the single glyph at limit through findWordBoundary and returns limit; insertText
     * uses it to take back inserted chars one at a time.
     */
    public int findBoundaryAt(int limit, byte guard) {
        try {
            return this.findWordBoundary(limit, STEP + limit, 781654779);
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.am(" + ')');
        }
    }

    /**
     * Despite its name, removes cells from min up to but not including max, swapping the bounds
     * when given in reverse, and returns the lower bound as the new caret. It then picks where
     * layout restarts: with wrapping on and wrapMode 1 it walks back from min to the nearest
     * earlier space or tab, or to 0, so lineRange starts from the line holding that break.
     * Example: deleting 7 to 9 in "one two three" lays out from the space at 3. A guard of
     * -160396925 or less throws on most paths.
     */
    public int findWordBoundary(int min, int max, int guard) {
        try {
            int i;
            if (max < min) {
                if (guard <= -160396925) {
                    throw new IllegalStateException();
                }
                i = max;
                max = min;
                min = i;
            }

            // subList(...).clear() removes the span in one call; a bound outside 0 to cells.size()
            // raises IndexOutOfBoundsException, which is wrapped below.
            cells.subList(min, max).clear();
            i = min;
            if (this.isWrapped(-2010631169) && 1 == -888355203 * wrapMode) {
                char ch;
                do {
                    if (i <= 0) {
                        rewrapRange(i, max, (byte) 33);
                        return min;
                    }
                    if (guard <= -160396925) {
                        throw new IllegalStateException();
                    }
                    i--;
                    ch = ((Glyph) cells.get(i)).character;
                    // A space stops the walk at once; a tab ends the loop and layout restarts from
                    // the tab.
                    if (ch == ' ') {
                        rewrapRange(i, max, (byte) 33);
                        return min;
                    }
                    if (guard <= -160396925) {
                        throw new IllegalStateException();
                    }
                } while (ch != '\t');
                if (guard <= -160396925) {
                    throw new IllegalStateException();
                }
            }
            rewrapRange(i, max, (byte) 33);
            return min;
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.aq(" + ')');
        }

    }

    /**
     * Hit test that returns the caret index for the point x, y. It uses each glyph's xOffset and
     * line y, with getLineSpacingValue() as the line height. Without a font it returns 0. With wrapping
     * on, an x past maxLength returns cells.size(). A guard of -816636988 throws on most paths.
     */
    public int lineIndexAt(int x, int y, int guard) {
        try {
            if (font == null) {
                if (guard == -816636988) {
                    throw new IllegalStateException();
                }
                return 0;
            }

            if (this.isWrapped(-2046261644)) {
                if (guard == -816636988) {
                    throw new IllegalStateException();
                }
                if (x > 1667863345 * maxLength) {
                    if (guard == -816636988) {
                        throw new IllegalStateException();
                    }
                    return cells.size();
                }
            }

            if (!cells.isEmpty()) {
                if (guard == -816636988) {
                    throw new IllegalStateException();
                }
                int i = ZERO;

                // Scans glyphs in list order. With a positive lineSpacing each later line has a
                // larger lineY, so a y above the current glyph's line also lies above all
                // remaining lines and the scan stops.
                while (i < cells.size()) {
                    if (guard == -816636988) {
                        throw new IllegalStateException();
                    }
                    final Glyph glyph = (Glyph) cells.get(i);

                    // A line covers lineY through lineY plus the spacing, both ends included, so a
                    // y exactly on a boundary matches the upper line first; glyphs on lines wholly
                    // above y are passed over.
                    if (y <= 1932845171 * glyph.lineY + this.getLineSpacingValue(727463892)) {
                        if (guard == -816636988) {
                            throw new IllegalStateException();
                        }

                        if (y < glyph.lineY * 1932845171) {
                            if (guard == -816636988) {
                                throw new IllegalStateException();
                            }
                            break;
                        }

                        // Within the line, the first glyph starting right of x means x fell on the
                        // glyph before it, so i - 1 is returned. Example: glyphs at x 0, 10 and 20
                        // with x 15 return 1. For the first glyph of a later line, i - 1 is the
                        // previous line's last index.
                        if (x < -348772593 * glyph.xOffset) {
                            if (guard == -816636988) {
                                throw new IllegalStateException();
                            }
                            final int index;

                            if (i > 0) {
                                if (guard == -816636988) {
                                    throw new IllegalStateException();
                                }
                                index = i - 1;
                            } else {
                                index = 0;
                            }
                            return index;
                        }

                        // Only the last glyph of a line reaches this check, which decides between
                        // landing on it and landing just after it at the line end.
                        if (STEP + i != this.cells.size()) {
                            if (guard == -816636988) {
                                throw new IllegalStateException();
                            }
                            if (((Glyph) this.cells.get(STEP + i)).lineY * 1932845171 != glyph.lineY * 1932845171) {
                                if (guard == -816636988) {
                                    throw new IllegalStateException();
                                }

                                final int width = this.cellWidth((Glyph) this.cells.get(i), false, (byte) -92);
                                if (x < glyph.xOffset * -348772593 + width) {
                                    if (guard == -816636988) {
                                        throw new IllegalStateException();
                                    }

                                    return i;
                                }
                                if (y <= 1932845171 * glyph.lineY + this.getLineSpacingValue(727463892)) {
                                    if (guard == -816636988) {
                                        throw new IllegalStateException();
                                    }
                                    return STEP + i;
                                }
                            }
                        }
                    }

                    i++;
                }

                // The loop's line-end check never runs for the last glyph of the text, so its own
                // box gets a final test here: a hit gives cells.size() - 1, anything else falls
                // through to the end of the text.
                final Glyph glyph = (Glyph) this.cells.get(this.cells.size() - 1);
                if (x >= -348772593 * glyph.xOffset) {
                    if (guard == -816636988) {
                        throw new IllegalStateException();
                    }
                    if (x <= -348772593 * glyph.xOffset + this.lastCellWidth(-1190902318)) {
                        if (guard == -816636988) {
                            throw new IllegalStateException();
                        }
                        if (y >= glyph.lineY * 1932845171) {
                            if (y <= 1932845171 * glyph.lineY + this.getLineSpacingValue(727463892)) {
                                if (guard == -816636988) {
                                    throw new IllegalStateException();
                                }
                                return this.cells.size() - 1;
                            }
                        }
                    }
                }
            }
            return this.cells.size();
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.aw(" + ')');
        }
    }

    // Lays out glyph positions for the lines touched by the given range.
    void reflowRange(int start, int end) {
        // Same pass as rewrapRange without its guard checks; here x holds the current line's y,
        // not a horizontal position, and lineOffset counts lines for the vertical shift.
        if (!isEmpty2((byte) 44)) {
            if (null != font) {
                final ObjectPair range = this.lineRange(start, end, (byte) -96);
                final boolean wholeLine;
                if ((Integer) range.first == ZERO) {
                    wholeLine = (Integer) range.second == cells.size();
                } else {
                    wholeLine = false;
                }

                int lineStart = (Integer) range.first;
                int lineWidth = 0;
                int x = wholeLine ? 0 : ((Glyph) this.cells.get((Integer) range.first)).lineY * 1932845171;
                int lineOffset = 0;

                for (int i = (Integer) range.first; i <= (Integer) range.second; i++) {
                    final boolean beyond = i >= this.cells.size();
                    final Glyph glyph = (Glyph) this.cells.get(!beyond ? i : this.cells.size() - 1);
                    final int width = !beyond ? this.cellWidth(glyph, false, (byte) -58) : ZERO;
                    final boolean isNewline = !beyond && '\n' == glyph.character;
                    final boolean overflows = !beyond && this.isWrapped(-2093326352) && lineWidth + width > this.maxLength * 1667863345;

                    if (isNewline || overflows || beyond) {
                        int endOfLine = i;
                        int wrapWidth = 0;

                        if (overflows) {
                            int wrapWidth2 = 0;

                            if (-888355203 * wrapMode == STEP) {
                                for (int scan = i; scan > lineStart; scan--) {
                                    final Glyph glyph2 = (Glyph) cells.get(scan);
                                    wrapWidth2 += !(scan < i) ? 0 : this.cellWidth(glyph2, false, (byte) -34);
                                    if (' ' == glyph2.character || '\n' == glyph2.character) {
                                        endOfLine = scan;
                                        lineWidth -= wrapWidth2;
                                        wrapWidth = wrapWidth2;
                                        break;
                                    }
                                }
                            }
                        }

                        int offsetX = -this.horizontalOffsetAt(lineWidth, (byte) 66);
                        int scanIndex = lineStart;
                        while (scanIndex < endOfLine) {
                            final Glyph cell = (Glyph) cells.get(scanIndex);
                            final int widthRemaining = this.cellWidth(cell, false, (byte) 26);
                            cell.xOffset = offsetX * -107091985;
                            cell.lineY = -1218919237 * x;
                            offsetX += widthRemaining;
                            scanIndex++;
                        }

                        lineStart = endOfLine;
                        x += this.getLineSpacingValue(727463892);
                        lineWidth = wrapWidth;
                        lineOffset++;
                    }

                    lineWidth += (!beyond ? width : ZERO);
                }

                if (0 != verticalAlign * -998431417) {
                    if (wholeLine) {
                        final int verticalOffset = this.verticalOffsetBy(lineOffset * this.getLineSpacingValue(727463892), -1986989458);
                        for (int i = 0; i < cells.size(); i++) {
                            ((Glyph) cells.get(i)).lineY -= verticalOffset * -1218919237;
                        }
                    }
                }
            }
        }
    }

    /**
     * Despite its name, returns the largest right edge, xOffset plus cellWidth, of any line's last
     * glyph, which is the width of the laid-out text. With a single line it takes the last glyph;
     * otherwise it walks from the end and measures each glyph whose lineY differs from the one
     * seen before it in that walk. Example: lines ending at x 30 and 50 give 50. A guard of
     * 1999753365 or more throws for non-empty text.
     */
    public int contentHeight(int guard) {
        try {
            int height = 0;

            if (!cells.isEmpty()) {
                if (guard >= 1999753365) {
                    throw new IllegalStateException();
                }
                if (this.visualLineCount((byte) -96) == 1) {
                    if (guard >= 1999753365) {
                        throw new IllegalStateException();
                    }
                    return cells.isEmpty() ? ZERO : -348772593 * ((Glyph) this.cells.get(this.cells.size() - 1)).xOffset + this.lastCellWidth(-1621081440);
                }
            }

            int line = -1;
            for (int i = this.cells.size() - 1; i >= 0; i--) {
                final Glyph glyph = (Glyph) this.cells.get(i);
                if (glyph.lineY * 1932845171 != line) {
                    height = Math.max(this.cellWidth(glyph, false, (byte) -15) + -348772593 * glyph.xOffset, height);
                    line = glyph.lineY * 1932845171;
                }
            }
            return height;
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.at(" + ')');
        }
    }

    /**
     * Bottom of the last line: its lineY plus font.lineHeight, or 0 when empty. Example: lines at
     * y 0, 12 and 24 with lineHeight 12 give 36. A guard of -1820696693 throws on the empty path
     * only.
     */
    public int endOffset(int guard) {
        try {
            int offset;

            if (isEmpty2((byte) -89)) {
                if (guard == -1820696693) {
                    throw new IllegalStateException();
                }
                offset = 0;
            } else {
                offset = font.lineHeight + ((Glyph) this.cells.get(this.cells.size() - 1)).lineY * 1932845171;
            }
            return offset;
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.ap(" + ')');
        }
    }

    /**
     * Read by every layout pass as the step between lines and by hit tests as the height of a
     * line.
     */
    public int getLineSpacingValue(int guard) {
        try {
            return 1421603531 * lineSpacing;
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.al(" + ')');
        }
    }

    /**
     * Counts lines as endOffset / font.lineHeight. This equals the number of laid-out lines when
     * they start at y 0 and sit lineHeight apart, which setFont arranges when lineSpacing was 0.
     * Example: a last line at y 24 with lineHeight 12 gives 36 / 12 = 3. A lineHeight of 0 or a
     * null font throws, wrapped.
     */
    public int visualLineCount(byte guard) {
        try {
            return endOffset(-1958646313) / font.lineHeight;
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.bw(" + ')');
        }
    }

    /**
     * cellWidth of the last glyph, or 0 when empty; a guard of -872023981 or more throws on the
     * empty path, and every caller passes a smaller value.
     */
    int lastCellWidth(int guard) {
        try {
            int width;

            if (isEmpty2((byte) -30)) {
                if (guard >= -872023981) {
                    throw new IllegalStateException();
                }
                width = ZERO;
            } else {
                width = cellWidth((Glyph) this.cells.get(this.cells.size() - 1), false, (byte) 4);
            }
            return width;
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.bo(" + ')');
        }
    }

    public int getMaxLength(byte guard) {
        try {
            return maxLength * 1667863345;
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.bs(" + ')');
        }
    }

    public int getWrapWidthValue(byte guard) {
        try {
            return wrapWidth * -785581397;
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.bz(" + ')');
        }
    }

    /**
     * Instance form of applyWrapWidth; a change re-lays out all text, since isWrapped reads this
     * value during each pass.
     */
    public void setWrapWidth(int wrapWidth) {
        if (wrapWidth != this.wrapWidth * -785581397) {
            this.wrapWidth = 141242371 * wrapWidth;
            this.reflowAll(-368572313);
        }
    }

    /**
     * Deletes the glyph at limit and returns limit, like findBoundaryAt, findBoundary2 and
     * findBoundary3.
     */
    public int findBoundary(int limit) {
        return this.findWordBoundary(limit, STEP + limit, 104606657);
    }

    /**
     * Changes the masking setting and re-lays out all text, since cellWidth gives glyphs different
     * widths while masked. A guard of -573789517 or less throws on change.
     */
    public void setMasked(int masked, int guard) {
        try {
            if (masked != 752024833 * this.masked) {
                if (guard <= -573789517) {
                    throw new IllegalStateException();
                }
                this.masked = -63569151 * masked;
                this.reflowAll(-336609068);
            }
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.aa(" + ')');
        }
    }

    /**
     * Full layout pass: lineRange returns 0 to cells.size() unchanged for this span, so lines
     * restart at y 0 and vertical alignment is applied. The setters for wrap width, max length,
     * wrap mode, line spacing, masking and alignment call it when their value changes.
     */
    void reflowAll(int guard) {
        try {
            this.rewrapRange(ZERO, this.cells.size(), (byte) 22);
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.bk(" + ')');
        }
    }

    public void setWrapFlag(int wrapFlag) {
        if (wrapFlag != wrapMode * -888355203) {
            wrapMode = 710894293 * wrapFlag;
            reflowAll(-259333404);
        }
    }

    /**
     * cellWidth of the glyph at index, or 0 at or past the end. Caret searches call it with index
     * - 1 so that a caret's x is the right edge of the glyph before it.
     */
    int widthAt(int index, int guard) {
        try {
            int width;

            if (index >= cells.size()) {
                width = 0;
            } else {
                width = cellWidth((Glyph) cells.get(index), false, (byte) -56);
            }
            return width;
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.by(" + ')');
        }
    }

    /**
     * Width that layout and hit tests give a glyph. A newline is 0 and so adds nothing to a line.
     * When raw is false and masked is nonzero, every other glyph takes the MASK_CHAR_INDEX width.
     * Otherwise it reads charWidths at the char's code and, when that is 0, falls back to the
     * space width, or three times it for a tab; example: a space of 4 and a tab listed as 0 give
     * 12. A guard of 32 or more throws on most paths.
     */
    int cellWidth(Glyph glyph, boolean raw, byte guard) {
        try {
            if ('\n' == glyph.character) {
                if (guard >= 32) {
                    throw new IllegalStateException();
                }
                return 0;
            }

            if (!raw) {
                if (guard >= 32) {
                    throw new IllegalStateException();
                }
                if (masked * 752024833 != 0) {
                    return font.charWidths[MASK_CHAR_INDEX];
                }
                if (guard >= 32) {
                    throw new IllegalStateException();
                }
            }

            // The char's code is the array index, so a char at or past the array's length throws,
            // wrapped below.
            final int width = font.charWidths[glyph.character];

            if (0 == width) {
                if (guard >= 32) {
                    throw new IllegalStateException();
                }
                int tabWidth;

                if ('\t' == glyph.character) {
                    if (guard >= 32) {
                        throw new IllegalStateException();
                    }
                    tabWidth = 3 * font.charWidths[' '];
                } else {
                    tabWidth = font.charWidths[' '];
                }
                return tabWidth;
            }

            return width;
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.bh(" + ')');
        }
    }

    /**
     * With flag false, returns the last index of the line holding limit by walking forward until
     * the next glyph has a larger lineY. It gives cells.size() when limit is at or past the end or
     * no later line follows.
     */
    public static int findRunEnd(TextBuffer buffer, int limit, boolean flag) {
        int endIndex;
        if (limit < buffer.cells.size()) {
            endIndex = ((Glyph) buffer.cells.get(limit)).lineY * 1932845171;

            for (int i = limit; i < buffer.cells.size() - 1; i++) {
                if (((Glyph) buffer.cells.get(i + 1)).lineY * 1932845171 > endIndex) {
                    if (!flag) {
                        return i;
                    }
                    flag = false;
                    endIndex = ((Glyph) buffer.cells.get(i + 1)).lineY;
                    endIndex *= -411464821;
                }
            }
        }
        return buffer.cells.size();
    }

    public int getWrapMode(byte guard) {
        try {
            return wrapMode * -888355203;
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.bt(" + ')');
        }
    }

    /**
     * Direct list access; an index outside 0 to cells.size() - 1 throws IndexOutOfBoundsException.
     */
    public Glyph cellAt(int index) {
        return (Glyph) cells.get(index);
    }

    /**
     * Starts empty, with alignment, wrap mode and masking at 0 and no font. Nothing is laid out
     * until a font is set, and lineSpacing 0 lets setFont default the line spacing.
     */
    public TextBuffer() {
        horizontalAlign = 0;
        verticalAlign = 0;
        lineSpacing = 0;
        multiline = true;
        cells = new ArrayList();
        wrapMode = 0;
        masked = 0;
    }

    public boolean isEmpty() {
        return cells.size() == 0;
    }

    public boolean isEmptyText() {
        return cells.size() == 0;
    }

    boolean isWrappingEnabled() {
        return -1594011572 * wrapWidth > 1;
    }

    public static int findRunEndLegacy(TextBuffer buffer, int startIndex, boolean linesRemaining) {
        int endIndex;
        if (startIndex < buffer.cells.size()) {
            endIndex = ((Glyph) buffer.cells.get(startIndex)).lineY * 1932845171;

            for (int i = startIndex; i < buffer.cells.size() - 1; i++) {
                if (((Glyph) buffer.cells.get(i + 1)).lineY * 1932845171 > endIndex) {
                    if (!linesRemaining) {
                        return i;
                    }
                    linesRemaining = false;
                    endIndex = ((Glyph) buffer.cells.get(i + 1)).lineY * 1932845171;
                }
            }
        }

        return buffer.cells.size();
    }

    /**
     * Same test as isWrapped, without a guard.
     */
    boolean isWrappingOn() {
        return -785581397 * wrapWidth > 1;
    }

    public static ScaledValue insertCharInto(TextBuffer buffer, char character, int start, int end) {
        if (buffer == null) {
            buffer.widthAt(start, start);
        }
        // start is the insertion index and end the cell cap, as in insertText.
        return buffer.insertText(Character.toString(character), start, end, 1980914740);
    }

    public int length(int guard) {
        return length();
    }

    public int length() {
        return this.cells.size();
    }

    /**
     * Rebuilds the String from each glyph's character in list order, with the builder sized to the
     * cell count. Any guard of 0 throws, whether the text is empty or not.
     */
    public String toText(byte guard) {
        try {
            if (this.isEmpty2((byte) -36)) {
                if (guard == 0) {
                    throw new IllegalStateException();
                }
                return "";
            }

            final StringBuilder stringBuilder = new StringBuilder(this.count(-2037112344));

            for (int i = 0; i < this.count(-2021839696); i++) {
                if (guard == 0) {
                    throw new IllegalStateException();
                }
                final Glyph glyph = cellAtStatic(this, i, 520596164);
                stringBuilder.append(glyph.character);
            }
            return stringBuilder.toString();
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.ac(" + ')');
        }
    }

    /**
     * The static form of findCaretLinesAway, with cellIndex as the caret and rowDelta as the signed
     * line count, and no guard. Its final check also returns bestCell when the line count differs
     * from rowDelta.
     */
    public static int findCaretLinesAwayIn(TextBuffer buffer, int cellIndex, int rowDelta) {
        // No font, no text, or a caret past the end gives 0.
        if (buffer.font == null || buffer.isEmpty2((byte) -15) || cellIndex > buffer.cells.size()) {
            return 0;
        }

        final int direction;
        if (rowDelta > 0) {
            direction = 1;
        } else {
            direction = -1;
            rowDelta = -rowDelta;
        }

        // currentRow holds the caret's x, the right edge of the glyph before it, and targetRow
        // that glyph's lineY; a caret at 0 moving down starts from x 0 and row 0, and moving up
        // returns 0 at once.
        int currentRow = 0;
        int targetRow = 0;
        if (cellIndex > 0) {
            final Glyph cell = (Glyph) buffer.cells.get(cellIndex - 1);
            currentRow = cell.xOffset * -348772593 + buffer.widthAt(cellIndex - 1, 65536);
            targetRow = cell.lineY * 1932845171;
        } else if (-1 == direction && 0 == cellIndex) {
            return 0;
        }

        int bestCell = cellIndex;
        // bestDistance starts at 16777215, and the last check compares against that value to tell
        // whether any candidate was recorded.
        int bestDistance = 16777215;
        int rowsRemaining = 0;
        // The walk stops at cells.size() + 1 going down or at 0 going up; each step looks at the
        // glyph just before the candidate caret position searchLimit.
        int justification = 1 == direction ? buffer.cells.size() + STEP : ZERO;

        int searchLimit = direction + cellIndex;
        while (justification != searchLimit) {
            final Glyph cell = (Glyph) buffer.cells.get(searchLimit - 1);
            // Each change of lineY counts one line crossed; crossing more than rowDelta lines
            // means the target line has been scanned, so the best candidate so far is returned.
            if (1932845171 * cell.lineY != targetRow) {
                targetRow = 1932845171 * cell.lineY;
                rowsRemaining++;
                if (rowsRemaining > rowDelta) {
                    return bestCell;
                }
            }

            // On the target line, caret x changes in one direction as the walk goes on, so once
            // the gap to the starting x stops shrinking the previous candidate is the nearest.
            if (rowDelta == rowsRemaining) {
                final int currentDistance = Math.abs(-348772593 * cell.xOffset + buffer.widthAt(searchLimit - 1, 65536) - currentRow);
                if (currentDistance >= bestDistance) {
                    return bestCell;
                }
                bestCell = searchLimit;
                bestDistance = currentDistance;
            }
            searchLimit += direction;
        }

        // Running off the end while moving down puts the caret at the end of the text.
        if (1 == direction) {
            return buffer.cells.size();
        }

        if (ZERO != targetRow) {
            rowsRemaining++;
        }

        if (bestDistance != 16777215 && (rowsRemaining != rowDelta || currentRow >= bestDistance)) {
            return bestCell;
        }

        return ZERO;
    }

    public int cellCount() {
        return this.cells.size();
    }

    public int lengthOfCells() {
        return this.cells.size();
    }

    /**
     * Same hit test as lineIndexAt without the guard: returns the caret index for point px, py
     * from stored positions. Example: glyphs at x 0, 10 and 20 on line y 0, width 10, lineSpacing
     * 12: px 15, py 5 returns 1; px 25 falls to the final box test on the last glyph and returns
     * 2.
     */
    public int indexAtPosition(int px, int py) {
        if (font == null) {
            return 0;
        }

        // With wrapping on, any px beyond maxLength maps to the end of the text before the scan.
        if (this.isWrapped(-2115645825) && px > 1667863345 * this.maxLength) {
            return this.cells.size();
        }

        if (!this.cells.isEmpty()) {
            int i = 0;
            while (i < this.cells.size()) {
                final Glyph glyph = (Glyph) this.cells.get(i);

                // Point below this glyph's line, counting lineY through lineY plus spacing as the
                // line, so the scan moves on.
                if (py > 1932845171 * glyph.lineY + this.getLineSpacingValue(727463892)) {
                    i++;
                    continue;
                }

                if (py < glyph.lineY * 1932845171) {
                    break;
                }

                // First glyph starting right of px: the caret lands on the glyph before it, or on
                // 0 at the very start.
                if (px < -348772593 * glyph.xOffset) {
                    return (i > ZERO) ? i - 1 : ZERO;
                }

                // Last glyph of a line that is not the last glyph overall: px inside it gives i,
                // and px past its right edge gives i + 1, the end of that line.
                if (STEP + i != this.cells.size() && ((Glyph) this.cells.get(STEP + i)).lineY * 1932845171 != glyph.lineY * 1932845171) {
                    final int width = this.cellWidth((Glyph) this.cells.get(i), false, (byte) -45);
                    if (px < glyph.xOffset * -348772593 + width) {
                        return i;
                    }

                    if (py <= 1932845171 * glyph.lineY + this.getLineSpacingValue(727463892)) {
                        return i + 1;
                    }
                }
                i++;
            }

            final Glyph glyph = (Glyph) this.cells.get(this.cells.size() - 1);
            if (px >= -348772593 * glyph.xOffset && px <= -348772593 * glyph.xOffset + this.lastCellWidth(-1426286118)) {
                if (py >= glyph.lineY * 1932845171 && py <= 1932845171 * glyph.lineY + this.getLineSpacingValue(727463892)) {
                    return this.cells.size() - ONE;
                }
            }
        }

        return this.cells.size();
    }

    /**
     * Same alignment share as horizontalOffset, for a viewport width.
     */
    public int scaleOffset(int viewportWidth) {
        switch (234143343 * horizontalAlign) {
            case ZERO:
            default:
                return ZERO;
            case STEP:
                return viewportWidth / 2;
            case 2:
                return viewportWidth;
        }
    }

    public int getEndOffset() {
        return this.isEmpty2((byte) 28) ? ZERO : font.lineHeight + ((Glyph) this.cells.get(this.cells.size() - 1)).lineY * -1856199119;
    }

    public int getLineSpacing() {
        return 1421603531 * lineSpacing;
    }

    /**
     * Unguarded setMasked; setMasked3 and setMasked4 follow the same steps.
     */
    public void setMasked2(int masked) {
        if (masked != 752024833 * this.masked) {
            this.masked = -63569151 * masked;
            this.reflowAll(589883217);
        }
    }

    /**
     * Inserts text at start under the cell cap cap, with 0 meaning no cap, lays out the touched
     * lines, then trims inserted chars from the end while visualLineCount exceeds the wrapWidth
     * line limit. The returned flag is true when the list was full or chars were trimmed.
     */
    public ScaledValue insertString(String text, int start, int cap) {
        if (cap == ZERO) {
            cap = Integer.MAX_VALUE;
        }
        int index = start;

        if (this.cells.size() >= cap) {
            this.rewrapRange(start, index, (byte) -30);
            return new ScaledValue(index, true);
        }

        this.cells.ensureCapacity(this.cells.size() + text.length());
        for (int i = ZERO; i < text.length(); i++) {
            if (this.cells.size() >= cap) {
                break;
            }

            final Glyph glyph = new Glyph();
            glyph.character = text.charAt(i);
            this.cells.add(index, glyph);
            index++;
        }
        this.rewrapRange(start, index, (byte) -73);

        if (0 != -1562250872 * wrapWidth) {
            if (this.visualLineCount((byte) -51) > wrapWidth * -785581397) {
                while (true) {
                    if (start == index) {
                        break;
                    }
                    index--;
                    this.findBoundaryAt(index, (byte) 79);
                    if (this.visualLineCount((byte) -52) <= wrapWidth * -785581397) {
                        break;
                    }
                }
                return new ScaledValue(index, true);
            }
        }

        return new ScaledValue(index, false);
    }

    public void setMasked3(int masked) {
        if (masked != 752024833 * this.masked) {
            this.masked = -63569151 * masked;
            this.reflowAll(6447297);
        }
    }

    /**
     * Moving to a different font sets the line spacing to the font's lineHeight while it
     * is still 0. Non-empty text is re-laid out because widths change. Setting null keeps the old
     * positions.
     */
    public void setFont(Canvas2 newFont) {
        if (this.font != newFont) {
            this.font = newFont;
            if (this.font != null) {
                // Only a spacing still at 0 is replaced, so a spacing set earlier is kept across
                // font changes.
                if (1421603531 * lineSpacing == ZERO) {
                    lineSpacing = -462265629 * this.font.lineHeight;
                }
                // An empty buffer has no positions to rebuild; the next insert lays out its own
                // lines.
                if (!this.isEmpty2((byte) -90)) {
                    this.reflowAll(536768214);
                }
            }
        }
    }

    /**
     * Same steps as setFont: store the font, default lineSpacing from its lineHeight while that is
     * 0, and re-lay out non-empty text.
     */
    public void replaceFont(Canvas2 replacement) {
        if (this.font != replacement) {
            this.font = replacement;
            if (this.font != null) {
                if (1421603531 * lineSpacing == ZERO) {
                    lineSpacing = -462265629 * this.font.lineHeight;
                }
                if (!this.isEmpty2((byte) -49)) {
                    this.reflowAll(-1189242894);
                }
            }
        }
    }

    /**
     * Clears the text and appends replacement with no cell cap: insertStringAt passes its second
     * argument, here 0, to insertText as the cap, and 0 means none. Lines beyond a nonzero
     * wrapWidth limit are still trimmed.
     */
    public ScaledValue setText(String replacement) {
        this.clearCells(-627121050);
        return this.insertStringAt(replacement, ZERO, -272209479);
    }

    /**
     * Unguarded setSelection: the first argument becomes horizontalAlign and the second
     * verticalAlign, with a full layout only on change; it returns true in both cases.
     */
    public boolean setSelectionCaret(int caretVertical, int caretHorizontal) {
        if (horizontalAlign * 234143343 != caretVertical || caretHorizontal != verticalAlign * -998431417) {
            horizontalAlign = caretVertical * -786407281;
            verticalAlign = caretHorizontal * 559215735;
            this.reflowAll(-26029883);
        }
        return true;
    }

    public boolean setSelectionCaret2(int caretVertical, int caretHorizontal) {
        if (horizontalAlign * -737709696 != caretVertical || caretHorizontal != verticalAlign * -2140880037) {
            horizontalAlign = caretVertical * -786407281;
            verticalAlign = caretHorizontal * 559215735;
            this.reflowAll(-899539988);
        }
        return true;
    }

    /**
     * Finds the caret index rows lines below limit when rows is positive, or above it otherwise,
     * whose x is nearest the caret's current x, a caret's x being the right edge of the glyph
     * before it. It walks caret positions one at a time counting lineY changes, keeps the nearest
     * position on the target line, and returns once the gap grows or a further line begins.
     * Example: glyphs 0-2 at x 0, 10, 20 on y 0 and 3-4 at x 0, 10 on y 12, all width 10: caret 1
     * with rows 1 gives 4. With a font set, a guard of 482679283 or less throws.
     */
    public int findCaretLinesAway(int limit, int rows, int guard) {
        try {
            if (font == null) {
                return ZERO;
            }
            if (guard <= 482679283) {
                throw new IllegalStateException();
            }

            if (this.isEmpty2((byte) -44) || limit > cells.size()) {
                return ZERO;
            }

            final int direction;
            if (rows > 0) {
                if (guard <= 482679283) {
                    throw new IllegalStateException();
                }
                direction = 1;
            } else {
                direction = -1;
                rows = -rows;
            }

            int startX = ZERO;
            int currentLine = ZERO;
            if (limit > 0) {
                if (guard <= 482679283) {
                    throw new IllegalStateException();
                }
                final Glyph previous = (Glyph) this.cells.get(limit - 1);
                startX = previous.xOffset * -348772593 + this.widthAt(limit - 1, 65536);
                currentLine = previous.lineY * 1932845171;
            } else if (-1 == direction) {
                if (guard <= 482679283) {
                    throw new IllegalStateException();
                }
                if (0 == limit) {
                    if (guard <= 482679283) {
                        throw new IllegalStateException();
                    }
                    return ZERO;
                }
            }
            int lineCount = ZERO;
            int bestIndex = limit;
            // bestDistance starts at 16777215, and the final check compares against that value to
            // tell whether any candidate was recorded.
            int bestDistance = 16777215;
            int end;
            // Going down, positions run up to cells.size(), so the end marker is one past it;
            // going up they run down to 1.
            if (1 == direction) {
                end = this.cells.size() + 1;
            } else {
                end = 0;
            }

            int index = direction + limit;
            while (end != index) {
                // The glyph before the candidate position supplies its line and x.
                final Glyph glyph = (Glyph) this.cells.get(index - 1);
                if (1932845171 * glyph.lineY != currentLine) {
                    if (guard <= 482679283) {
                        throw new IllegalStateException();
                    }
                    lineCount++;
                    currentLine = 1932845171 * glyph.lineY;
                    // More lines crossed than asked for: the target line is finished and the
                    // nearest position found on it is returned.
                    if (lineCount > rows) {
                        if (guard <= 482679283) {
                            throw new IllegalStateException();
                        }
                        return bestIndex;
                    }
                }

                if (rows == lineCount) {
                    final int abs = Math.abs(-348772593 * glyph.xOffset + this.widthAt(index - 1, 65536) - startX);
                    // The gap grew again, so the previous position on this line was the nearest
                    // and is returned.
                    if (abs >= bestDistance) {
                        return bestIndex;
                    }
                    if (guard <= 482679283) {
                        throw new IllegalStateException();
                    }
                    bestIndex = index;
                    bestDistance = abs;
                }
                index += direction;
            }

            // Running off the end while moving down puts the caret at the end of the text.
            if (1 == direction) {
                return this.cells.size();
            }

            if (0 != currentLine) {
                lineCount++;
            }

            // Going up, position 0 is never visited by the loop; its x is taken as 0, so its gap
            // is startX. When the target is that line and 0 is nearer than the best candidate, 0
            // wins; otherwise the candidate does.
            if (bestDistance != 16777215) {
                if (guard <= 482679283) {
                    throw new IllegalStateException();
                }
                if (lineCount == rows) {
                    if (guard <= 482679283) {
                        throw new IllegalStateException();
                    }
                    if (startX < bestDistance) {
                        if (guard <= 482679283) {
                            throw new IllegalStateException();
                        }
                        return ZERO;
                    }
                }
                return bestIndex;
            }
            // No position on the target line was seen, so the caret goes to 0.
            return ZERO;
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.an(" + ')');
        }
    }

    public static int findRunStartStatic(TextBuffer tb, int index, boolean eq, int guard) {
        if (tb == null) {
            tb.findLineStart(index, eq, index);
        }

        try {
            int lineStart;
            if (index < tb.cells.size()) {
                if (guard <= 188121542) {
                    throw new IllegalStateException();
                }
                lineStart = ((Glyph) tb.cells.get(index)).lineY * 1932845171;

                for (int i = index; i > ZERO; i--) {
                    if (guard <= 188121542) {
                        throw new IllegalStateException();
                    }
                    if (((Glyph) tb.cells.get(i - 1)).lineY * 1932845171 < lineStart) {
                        if (eq) {
                            eq = false;
                            lineStart = ((Glyph) tb.cells.get(i - STEP)).lineY * 1932845171;
                        } else {
                            if (guard <= 188121542) {
                                throw new IllegalStateException();
                            }
                            return i;
                        }
                    }
                }
            }
            return ZERO;
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.bj(" + ')');
        }

    }

    public static void setWrapWidthStaticPair(TextBuffer buffer, int wrapWidth, int guard) {
        if (buffer == null) {
            buffer.reflowRange5(wrapWidth, wrapWidth);
        }

        try {
            // Static setWrapWidth with a guard: a guard of -2023628548 returns without storing the
            // change, and other values store it and re-lay out all text.
            if (wrapWidth != buffer.wrapWidth * -785581397) {
                if (guard == -2023628548) {
                    return;
                }
                buffer.wrapWidth = 141242371 * wrapWidth;
                buffer.reflowAll(-1048883137);
            }
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.af(" + ')');
        }
    }

    /**
     * Unguarded createRange: orders the bounds and gives an empty 0 to 0 TextLayout when they are
     * equal or either passes cells.size(). textRangeAlt does the same with separate checks.
     */
    public TextLayout textRange(int minX, int maxX) {
        if (minX == maxX) {
            return new TextLayout(this, 0, 0);
        }
        if (minX > cells.size() || maxX > cells.size()) {
            return new TextLayout(this, 0, 0);
        }

        if (maxX < minX) {
            return new TextLayout(this, maxX, minX);
        }

        return new TextLayout(this, minX, maxX);
    }

    public static boolean isEmptyBuffer(TextBuffer buffer) {
        return buffer.cells.size() == 0;
    }

    public TextLayout textRangeAlt(int minX, int maxX) {
        if (minX == maxX) {
            return new TextLayout(this, 0, 0);
        }

        if (minX > cells.size()) {
            return new TextLayout(this, 0, 0);
        }

        if (maxX > cells.size()) {
            return new TextLayout(this, 0, 0);
        }

        if (maxX < minX) {
            return new TextLayout(this, maxX, minX);
        }

        return new TextLayout(this, minX, maxX);
    }

    /**
     * start is the insertion index and end the cell cap, as in insertText; insertCharAlt is the
     * same.
     */
    public ScaledValue insertCharAt(char character, int start, int end) {
        return insertText(Character.toString(character), start, end, 1953229726);
    }

    public static Glyph lastGlyphStatic(TextBuffer buffer, byte guard) {
        if (buffer == null) {
            buffer.lastCell2(guard);
        }

        // Last glyph, or null on an empty list; a guard of 2 or more throws instead of returning
        // null.
        try {
            if (buffer.cells.size() == 0) {
                if (guard >= 2) {
                    throw new IllegalStateException();
                } else {
                    return null;
                }
            } else {
                return (Glyph) buffer.cells.get(buffer.cells.size() - STEP);
            }
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "rn.ay(" + ')');
        }
    }

    /**
     * Unguarded lastCellWidth: cellWidth of the last glyph, or 0 when empty; lastCellWidth2
     * matches it.
     */
    int lastCellWidthAt() {
        return this.isEmpty2((byte) 40) ? ZERO : this.cellWidth((Glyph) this.cells.get(this.cells.size() - 1), false, (byte) -73);
    }

    public ScaledValue insertCharAlt(char character, int limit, int end) {
        return insertText(Character.toString(character), limit, end, -815118587);
    }

    public static void reflowRangeStatic(TextBuffer tb, int start, int end) {
        if (tb == null) {
            tb.reflowAll(start);
        } else {
            // Non-null buffer: the same layout pass as rewrapRange, without its guard checks.
            if (!tb.isEmpty2((byte) 7)) {
                if (null != tb.font) {
                    ObjectPair range = tb.lineRange(start, end, (byte) -36);
                    boolean wholeText;
                    if ((Integer) range.first == 0) {
                        wholeText = (Integer) range.second == tb.cells.size();
                    } else {
                        wholeText = false;
                    }

                    int lineStart = (Integer) range.first;
                    int lineWidth = 0;
                    int lineY;
                    if (wholeText) {
                        lineY = 0;
                    } else {
                        lineY = ((Glyph) tb.cells.get((Integer) range.first)).lineY * 1932845171;
                    }

                    int lineCount = 0;

                    for (int index = (Integer) range.first; index <= (Integer) range.second; ++index) {
                        boolean beyond = index >= tb.cells.size();
                        Glyph glyph = (Glyph) tb.cells.get(!beyond ? index : tb.cells.size() - 1);
                        int width = !beyond ? tb.cellWidth(glyph, false, (byte) -112) : 0;
                        boolean isNewline = !beyond && '\n' == glyph.character;
                        boolean overflows = !beyond && tb.isWrapped(-2038834496) && lineWidth + width > tb.maxLength * 1667863345;
                        if (isNewline || overflows || beyond) {
                            int lineEnd = index;
                            int carried = 0;
                            if (overflows) {
                                int trailing = 0;
                                if (-888355203 * tb.wrapMode == STEP) {
                                    for (int scan = lineEnd; scan > lineStart; --scan) {
                                        Glyph candidate = (Glyph) tb.cells.get(scan);
                                        trailing += !(scan < lineEnd) ? 0 : tb.cellWidth(candidate, false, (byte) -110);
                                        if (' ' == candidate.character || '\n' == candidate.character) {
                                            lineEnd = scan;
                                            lineWidth -= trailing;
                                            carried = trailing;
                                            break;
                                        }
                                    }
                                }
                            }

                            int x = -tb.horizontalOffsetAt(lineWidth, (byte) -47);
                            int cellIndex = lineStart;
                            while (cellIndex < lineEnd) {
                                Glyph cell = (Glyph) tb.cells.get(cellIndex);
                                int cellW = tb.cellWidth(cell, false, (byte) -67);
                                cell.xOffset = x * -107091985;
                                cell.lineY = lineY * -1218919237;
                                x += cellW;
                                ++cellIndex;
                            }

                            lineStart = lineEnd;
                            lineWidth = carried;
                            lineY += tb.getLineSpacingValue(727463892);
                            ++lineCount;
                        }

                        lineWidth += !beyond ? width : 0;
                    }

                    if (0 != tb.verticalAlign * -998431417) {
                        if (wholeText) {
                            int shift = tb.verticalOffsetBy(lineCount * tb.getLineSpacingValue(727463892), -1737922790);

                            for (int i = 0; i < tb.cells.size(); ++i) {
                                ((Glyph) tb.cells.get(i)).lineY -= shift * -1218919237;
                            }
                        }
                    }
                }

            }
        }
    }

    public static int getMaskedStatic(TextBuffer buffer) {
        if (buffer == null) {
            return buffer.getMaxLength3();
        } else {
            // Non-null buffer: returns its masked setting, the same value getMasked gives.
            return buffer.masked * 752024833;
        }
    }

    /**
     * Static setLineSpacing without a guard: store and re-lay out all text only on change.
     */
    public static void setLineSpacingStatic(TextBuffer buffer, int lineSpacing) {
        if (buffer.lineSpacing * 1421603531 != lineSpacing) {
            buffer.lineSpacing = -462265629 * lineSpacing;
            buffer.reflowAll(-1905824361);
        }
    }

    /**
     * Unguarded insertText with start as the insertion index and cap as the cell cap, 0 meaning
     * none. Its trimming loop uses continue, but like insertText it removes inserted chars from
     * the end until visualLineCount fits the nonzero wrapWidth limit or all of them are gone, then
     * returns the caret with true.
     */
    public ScaledValue insertStringWrapped(String text, int start, int cap) {
        if (cap == 0) {
            cap = Integer.MAX_VALUE;
        }

        int index = start;
        if (this.cells.size() >= cap) {
            this.rewrapRange(start, index, (byte) -3);
            return new ScaledValue(index, true);
        } else {
            this.cells.ensureCapacity(this.cells.size() + text.length());

            for (int i = 0; i < text.length() && this.cells.size() < cap; ++i) {
                Glyph glyph = new Glyph();
                glyph.character = text.charAt(i);
                this.cells.add(index, glyph);
                ++index;
            }

            this.rewrapRange(start, index, (byte) 10);
            if (0 != -785581397 * wrapWidth && this.visualLineCount((byte) -109) > wrapWidth * -785581397) {
                while (true) {
                    if (start != index) {
                        --index;
                        this.findBoundaryAt(index, (byte) 50);
                        if (this.visualLineCount((byte) -85) > wrapWidth * -785581397) {
                            continue;
                        }
                    }

                    return new ScaledValue(index, true);
                }
            } else {
                return new ScaledValue(index, false);
            }
        }
    }

    /**
     * Appends at the end of the text, passing the second argument, limit, to insertText as the
     * cell cap.
     */
    ScaledValue insertStringAt(String text, int limit, int end) {
        try {
            return insertText(text, cells.size(), limit, 1302692733);
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.ar(" + ')');
        }
    }
    
    /**
     * Appends text at the end with end as the cell cap; appendStringAt and appendStringAlt take
     * the same path.
     */
    ScaledValue appendString(String text, int end) {
        return this.insertText(text, this.cells.size(), end, 463002986);
    }

    /**
     * Lays out xOffset and lineY for every glyph on the lines that an edit between start and
     * end can affect, as chosen by lineRange. It does nothing while the buffer is empty or has no
     * font. A guard of 57 either throws IllegalStateException or returns before layout finishes,
     * which leaves positions partly updated. Every caller in this class passes a different value.
     */
    void rewrapRange(int start, int end, byte guard) {
        try {
            if (!isEmpty2((byte) 1)) {
                if (guard == 57) {
                    throw new IllegalStateException();
                } else {
                    if (null != font) {
                        // The pass runs over whole lines: range comes from lineRange, and its end
                        // may be cells.size(), which serves as an end marker.
                        ObjectPair range = lineRange(start, end, (byte) -48);
                        boolean coversAll;
                        if ((Integer) range.first == 0) {
                            if (guard == 57) {
                                return;
                            }

                            if ((Integer) range.second == cells.size()) {
                                if (guard == 57) {
                                    throw new IllegalStateException();
                                }

                                coversAll = true;
                            } else {
                                coversAll = false;
                            }
                        } else {
                            coversAll = false;
                        }

                        boolean wholeText = coversAll;
                        int lineStart = (Integer) range.first;
                        int lineWidth = 0;
                        int firstLine;
                        // A pass over all text starts at y 0; a partial one continues from the y
                        // its first glyph already has, so lines above keep their places.
                        if (wholeText) {
                            if (guard == 57) {
                                throw new IllegalStateException();
                            }

                            firstLine = 0;
                        } else {
                            firstLine = ((Glyph) cells.get((Integer) range.first)).lineY * 1932845171;
                        }

                        int lineY = firstLine;
                        int lineCount = 0;

                        // The loop runs to range.second inclusive. At index cells.size() the last
                        // glyph is fetched only to keep the body uniform, its width counts as 0,
                        // and that step flushes the final line.
                        for (int index = (Integer) range.first; index <= (Integer) range.second; ++index) {
                            boolean pastEnd;
                            if (index >= cells.size()) {
                                if (guard == 57) {
                                    throw new IllegalStateException();
                                }

                                pastEnd = true;
                            } else {
                                pastEnd = false;
                            }

                            boolean beyond = pastEnd;
                            Glyph glyph = (Glyph) cells.get(!beyond ? index : cells.size() - STEP);
                            int width;
                            if (beyond) {
                                width = 0;
                            } else {
                                width = cellWidth(glyph, false, (byte) 2);
                            }

                            boolean newline;
                            if (!beyond) {
                                if (guard == 57) {
                                    return;
                                }

                                if ('\n' == glyph.character) {
                                    if (guard == 57) {
                                        return;
                                    }

                                    newline = true;
                                } else {
                                    newline = false;
                                }
                            } else {
                                newline = false;
                            }

                            boolean isNewline = newline;
                            boolean overflow;
                            if (!beyond) {
                                if (guard == 57) {
                                    throw new IllegalStateException();
                                }

                                if (isWrapped(-2116672643)) {
                                    if (guard == 57) {
                                        return;
                                    }

                                    // A glyph that would push the running width past maxLength
                                    // ends the line before it; a glyph landing exactly on
                                    // maxLength still fits.
                                    if (lineWidth + width > maxLength * 1667863345) {
                                        if (guard == 57) {
                                            throw new IllegalStateException();
                                        }

                                        overflow = true;
                                    } else {
                                        overflow = false;
                                    }
                                } else {
                                    overflow = false;
                                }
                            } else {
                                overflow = false;
                            }

                            boolean wraps = overflow;
                            // A line ends at a newline, at an overflow, or at the end of the text;
                            // the glyphs from lineStart up to lineEnd are then placed.
                            if (isNewline || wraps || beyond) {
                                if (wraps) {
                                    if (guard == 57) {
                                        throw new IllegalStateException();
                                    }
                                } else if (isNewline) {
                                    if (guard == 57) {
                                        throw new IllegalStateException();
                                    }
                                } else if (beyond) {
                                    if (guard == 57) {
                                        throw new IllegalStateException();
                                    }
                                }

                                int lineEnd = index;
                                int carried = 0;
                                if (wraps) {
                                    if (guard == 57) {
                                        throw new IllegalStateException();
                                    }

                                    int trailing = 0;
                                    // With wrapMode other than 1, or no space after lineStart, the
                                    // break stays at the overflowing glyph.
                                    if (-888355203 * wrapMode == STEP) {
                                        if (guard == 57) {
                                            throw new IllegalStateException();
                                        }

                                        // Move the break back to the last space or newline on the line.
                                        for (int scan = lineEnd; scan > lineStart; --scan) {
                                            if (guard == 57) {
                                                throw new IllegalStateException();
                                            }

                                            // trailing sums the widths of glyphs from scan up to
                                            // but not including lineEnd; the glyph at lineEnd is
                                            // added after placement, like any other glyph.
                                            Glyph candidate = (Glyph) cells.get(scan);
                                            int candidateWidth;
                                            if (scan < lineEnd) {
                                                if (guard == 57) {
                                                    throw new IllegalStateException();
                                                }

                                                candidateWidth = cellWidth(candidate, false, (byte) -97);
                                            } else {
                                                candidateWidth = 0;
                                            }

                                            trailing += candidateWidth;
                                            if (' ' == candidate.character) {
                                                if (guard == 57) {
                                                    return;
                                                }
                                            } else if ('\n' != candidate.character) {
                                                continue;
                                            } else if (guard == 57) {
                                                throw new IllegalStateException();
                                            }

                                            // The space becomes the first glyph of the next line,
                                            // and its width plus the word after it carry over.
                                            // Example: maxLength 50, all widths 10, "ab cdef": 'e'
                                            // at 5 overflows, the scan finds the space at 2, 'a'
                                            // and 'b' go at x 0 and 10, and the next line starts
                                            // at width 30 for " cd" and reaches 50 with 'e' and
                                            // 'f'.
                                            lineEnd = scan;
                                            lineWidth -= trailing;
                                            carried = trailing;
                                            break;
                                        }
                                    }
                                }

                                // x starts at minus the alignment share of the finished line's
                                // width, so left, centered and right lines all hang from x 0.
                                int x = -horizontalOffsetAt(lineWidth, (byte) 74);

                                for (int cellIndex = lineStart; cellIndex < lineEnd; ++cellIndex) {
                                    if (guard == 57) {
                                        throw new IllegalStateException();
                                    }

                                    Glyph cell = (Glyph) cells.get(cellIndex);
                                    int cellW = cellWidth(cell, false, (byte) -128);
                                    cell.xOffset = x * -107091985;
                                    cell.lineY = -1218919237 * lineY;
                                    x += cellW;
                                }

                                // The next line starts at lineEnd, so a newline glyph begins the
                                // next line at its left edge with width 0, and a moved word's
                                // width seeds lineWidth.
                                lineStart = lineEnd;
                                lineWidth = carried;
                                // Each finished line moves y down by lineSpacing; lineCount feeds
                                // the vertical shift below.
                                lineY += getLineSpacingValue(727463892);
                                ++lineCount;
                            }

                            // The current glyph's width is added after any break, so it counts
                            // toward the line it now starts or continues.
                            int widthBefore = lineWidth;
                            int added;
                            if (!beyond) {
                                if (guard == 57) {
                                    throw new IllegalStateException();
                                }

                                added = width;
                            } else {
                                added = 0;
                            }

                            lineWidth = widthBefore + added;
                        }

                        // Vertical alignment is applied only on a pass over all text, shifting
                        // every lineY up by the aligned share of lineCount times lineSpacing.
                        // Example: three lines of 12, centered, move y 0, 12, 24 to -18, -6, 6.
                        if (0 != verticalAlign * -998431417) {
                            if (guard == 57) {
                                throw new IllegalStateException();
                            }

                            if (wholeText) {
                                int shift = verticalOffsetBy(lineCount * getLineSpacingValue(727463892), -2115378703);

                                for (int i = 0; i < cells.size(); ++i) {
                                    if (guard == 57) {
                                        throw new IllegalStateException();
                                    }

                                    ((Glyph) cells.get(i)).lineY -= shift * -1218919237;
                                }
                            }
                        }

                    }
                }
            }
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.bu(" + ')');
        }
    }

    /**
     * Appends at the end of the text with limit as the cell cap.
     */
    ScaledValue appendStringAt(String text, int limit) {
        return this.insertText(text, cells.size(), limit, -506374190);
    }

    /**
     * Share of a block height to move text up for vertical alignment: 0, half by integer division,
     * or all of it. Layout passes call it with lineCount times lineSpacing. A guard value never
     * throws here.
     */
    public int verticalOffsetBy(int parent, int guard) {
        try {
            switch (-998431417 * verticalAlign) {
                case ZERO:
                default:
                    return 0;
                case STEP:
                    return parent / 2;
                case 2:
                    return parent;
            }
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.bv(" + ')');
        }
    }

    /**
     * Unguarded setLineSpacing: store and re-lay out all text only on change.
     */
    public void setLineSpacing2(int lineSpacing) {
        if (this.lineSpacing * 1421603531 != lineSpacing) {
            this.lineSpacing = -462265629 * lineSpacing;
            this.reflowAll(-659600545);
        }
    }

    public int findBoundary2(int limit) {
        return this.findWordBoundary(limit, STEP + limit, 430382006);
    }

    /**
     * Static setWrapWidth without a guard: store and re-lay out all text only on change.
     */
    public static void setWrapWidthStatic(TextBuffer tb, int width) {
        if (width != tb.wrapWidth * -785581397) {
            tb.wrapWidth = 141242371 * width;
            tb.reflowAll(-518039557);
        }
    }

    public int deleteRange(int min, int max, int guard) {
        return deleteRange(min, max);
    }

    /**
     * Unguarded form of findWordBoundary: removes cells from the smaller bound up to the larger,
     * returns the smaller as the caret and re-lays out. Example: deleteRange(5, 2) removes indexes
     * 2, 3 and 4 and returns 2.
     */
    public int deleteRange(int min, int max) {
        int i;
        if (max < min) {
            i = max;
            max = min;
            min = i;
        }

        this.cells.subList(min, max).clear();
        i = min;
        // With wrapping on and wrapMode 1, layout restarts at the nearest earlier space or tab, or
        // at 0, so lineRange takes in the line holding the word before the gap, which may now fit
        // differently.
        if (this.isWrapped(-2099809423) && STEP == -888355203 * wrapMode) {
            while (i > 0) {
                --i;
                final char character = ((Glyph) cells.get(i)).character;
                if (character == ' ' || character == '\t') {
                    break;
                }
            }
        }
        this.rewrapRange(i, max, (byte) -18);
        return min;
    }

    /**
     * cellWidth of the glyph at index, or 0 at or past the end, like widthAt.
     */
    int widthAtIndex(int index) {
        int width;
        if (index >= cells.size()) {
            width = 0;
        } else {
            width = cellWidth((Glyph) cells.get(index), false, (byte) -45);
        }

        return width;
    }

    public int getContentHeight(int guard) {
        return getContentHeight();
    }

    /**
     * Unguarded contentHeight: the largest right edge over all lines, which is a width, not a
     * height.
     */
    public int getContentHeight() {
        int height = 0;
        if (!cells.isEmpty()) {
            if (this.visualLineCount((byte) -67) == 1) {
                return cells.isEmpty() ? ZERO : -348772593 * ((Glyph) this.cells.get(this.cells.size() - 1)).xOffset + this.lastCellWidth(-1840230934);
            }
        }

        int line = -1;
        for (int i = this.cells.size() - 1; i >= 0; i--) {
            final Glyph glyph = (Glyph) this.cells.get(i);
            if (glyph.lineY * 1932845171 != line) {
                height = Math.max(this.cellWidth(glyph, false, (byte) -64) + -348772593 * glyph.xOffset, height);
                line = glyph.lineY * 1932845171;
            }
        }
        return height;
    }

    /**
     * Unguarded endOffset: bottom of the last line as its lineY plus lineHeight, or 0 when empty;
     * getEndOffset3 matches it.
     */
    public int getEndOffset2() {
        return this.isEmpty2((byte) -77) ? 0 : font.lineHeight + ((Glyph) this.cells.get(this.cells.size() - 1)).lineY * 1932845171;
    }

    public int getEndOffset3() {
        return this.isEmpty2((byte) -14) ? 0 : font.lineHeight + ((Glyph) this.cells.get(this.cells.size() - 1)).lineY * 1932845171;
    }

    /**
     * Unguarded toText: each glyph's character in list order, or an empty String for an empty
     * buffer.
     */
    public String toText2() {
        int character = 0;
        if (this.isEmpty2((byte) -32)) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder(this.count(-2020774848));

            for (character = 0; character < this.count(-2123045430); ++character) {
                Glyph glyph = cellAtStatic(this, character, -1538674241);
                builder.append(glyph.character);
            }

            return builder.toString();
        }
    }

    public static ScaledValue insertStringStatic(TextBuffer buffer, String text, int end) {
        if (buffer == null) {
            buffer.setMasked(end, end);
        }

        // Appends at the end of the text with end as the cell cap.
        return buffer.insertText(text, buffer.cells.size(), end, -735388959);
    }

    /**
     * Unguarded visualLineCount: endOffset divided by the font's lineHeight; getVisibleLines,
     * getVisibleRows and visibleLineCount2 do the same.
     */
    public int visibleLineCount() {
        return this.endOffset(-1857940471) / this.font.lineHeight;
    }

    public static void setFontStatic(TextBuffer buffer, Canvas2 newFont, int guard) {
        if (buffer == null) {
            buffer.setFont2(newFont, guard);
        } else {
            try {
                // Guarded setFont: a guard of 1299888244 or less throws as soon as the font
                // differs.
                if (buffer.font != newFont) {
                    if (guard <= 1299888244) {
                        throw new IllegalStateException();
                    }

                    buffer.font = newFont;
                    if (buffer.font != null) {
                        if (1421603531 * buffer.lineSpacing == 0) {
                            if (guard <= 1299888244) {
                                throw new IllegalStateException();
                            }

                            buffer.lineSpacing = -462265629 * buffer.font.lineHeight;
                        }

                        if (!buffer.isEmpty2((byte) 5)) {
                            if (guard <= 1299888244) {
                                return;
                            }

                            buffer.reflowAll(1121072269);
                        }
                    }
                }

            } catch (RuntimeException e) {
                throw ClientScript.wrapException(e, "rn.as(" + ')');
            }
        }
    }

    public int getVisibleLines() {
        return this.endOffset(657493624) / this.font.lineHeight;
    }

    public int getVisibleRows() {
        return this.endOffset(635156112) / this.font.lineHeight;
    }

    int lastCellWidth2() {
        return this.isEmpty2((byte) -14) ? 0 : this.cellWidth((Glyph) this.cells.get(this.cells.size() - 1), false, (byte) -101);
    }

    /**
     * Instance form of findRunStartStatic without a guard; findRunStart2 is the same code.
     */
    int findRunStart(int index, boolean skipFirst) {
        if (index < cells.size()) {
            int line = ((Glyph) cells.get(index)).lineY * 1932845171;

            for (int i = index; i > 0; --i) {
                if (((Glyph) cells.get(i - 1)).lineY * 1932845171 < line) {
                    if (skipFirst) {
                        skipFirst = false;
                        line = ((Glyph) cells.get(i - 1)).lineY * 1932845171;
                    } else {
                        return i;
                    }
                }
            }
        }

        return 0;
    }

    public int getMaxLength2() {
        return maxLength * 1667863345;
    }

    public void setMasked4(int masked) {
        if (masked != 752024833 * this.masked) {
            this.masked = -63569151 * masked;
            reflowAll(-1276885798);
        }
    }

    public static ObjectPair lineRangeOf(TextBuffer buffer, int min, int max) {
        if (buffer == null) {
            return buffer.lineRange2(min, min);
        }

        final int a, b;
        int startIndex;
        int endIndex;

        // Non-null buffer: the same span choice as lineRange, without its guard checks.
        a = Math.min(min, max);
        b = Math.max(min, max);
        final int size = buffer.cells.size();
        if (a == ZERO && size == b) {
            return new ObjectPair(0, size);
        }

        startIndex = findRunStartStatic(buffer, a, false, 633117795);
        endIndex = findRunEndStatic(buffer, b, false, 206942107);
        switch (-998431417 * buffer.verticalAlign) {
            case ZERO: {
                if (0 == buffer.horizontalAlign * 234143343) {
                    return new ObjectPair(startIndex, size);
                }
                startIndex = findRunStartStatic(buffer, a, true, 1644556972);
                return new ObjectPair(startIndex, size);
            }
            case STEP: {
                return new ObjectPair(0, size);
            }
            case 2: {
                if (2 == 234143343 * buffer.horizontalAlign) {
                    return new ObjectPair(0, endIndex);
                }
                endIndex = findRunEndStatic(buffer, b, true, 206942107);
                return new ObjectPair(0, endIndex);
            }
            default:
                return new ObjectPair(0, size);
        }
    }

    public int getWrapWidthOrZero(byte guard) {
        try {
            // Returns the masked setting, as getMasked does.
            return this.masked * 752024833;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "rn.ba(" + ')');
        }
    }

    /**
     * Same alignment share as horizontalOffset, written with literal cases.
     */
    public int horizontalOffsetStart(int size) {
        switch (234143343 * horizontalAlign) {
            case 0:
                return 0;
            case 1:
                return size / 2;
            case 2:
                return size;
            default:
                return 0;
        }
    }

    public int horizontalOffsetMid(int size) {
        switch (580013909 * horizontalAlign) {
            case 0:
                return 0;
            case 1:
                return size / 2;
            case 2:
                return size;
            default:
                return 0;
        }
    }

    public int findBoundary3(int limit) {
        return this.findWordBoundary(limit, 1 + limit, 31437473);
    }

    /**
     * Masked setting as set by setMasked and its variants; nonzero changes every glyph's width in
     * cellWidth.
     */
    public int getMasked() {
        return 752024833 * this.masked;
    }

    /**
     * Same vertical share as verticalOffset, written with literal cases.
     */
    public int verticalOffsetAt(int height) {
        switch (-998431417 * verticalAlign) {
            case 0:
                return 0;
            case 1:
                return height / 2;
            case 2:
                return height;
            default:
                return 0;
        }
    }

    /**
     * Same layout pass as rewrapRange without its guard checks.
     */
    void reflowRange3(int start, int end) {
        if (!isEmpty2((byte) -2)) {
            if (null != font) {
                ObjectPair range = lineRange(start, end, (byte) -43);
                boolean coversAll;
                if ((Integer) range.first == 0) {
                    coversAll = (Integer) range.second == cells.size();
                } else {
                    coversAll = false;
                }

                boolean wholeText = coversAll;
                int lineStart = (Integer) range.first;
                int lineWidth = 0;
                int firstLine;
                if (wholeText) {
                    firstLine = 0;
                } else {
                    firstLine = ((Glyph) cells.get((Integer) range.first)).lineY * 1932845171;
                }

                int lineY = firstLine;
                int lineCount = 0;

                for (int index = (Integer) range.first; index <= (Integer) range.second; ++index) {
                    boolean beyond = index >= cells.size();
                    Glyph glyph = (Glyph) cells.get(!beyond ? index : cells.size() - 1);
                    int width;
                    if (beyond) {
                        width = 0;
                    } else {
                        width = cellWidth(glyph, false, (byte) -71);
                    }

                    boolean isNewline = !beyond && '\n' == glyph.character;
                    boolean overflows = !beyond && isWrapped(-2035494509) && lineWidth + width > maxLength * 1667863345;
                    if (isNewline || overflows || beyond) {
                        int lineEnd = index;
                        int carried = 0;
                        if (overflows) {
                            int trailing = 0;
                            if (-888355203 * wrapMode == STEP) {
                                for (int scan = lineEnd; scan > lineStart; --scan) {
                                    Glyph candidate = (Glyph) cells.get(scan);
                                    trailing += !(scan < lineEnd) ? 0 : cellWidth(candidate, false, (byte) -40);
                                    if (' ' == candidate.character || '\n' == candidate.character) {
                                        lineEnd = scan;
                                        lineWidth -= trailing;
                                        carried = trailing;
                                        break;
                                    }
                                }
                            }
                        }

                        int x = -horizontalOffsetAt(lineWidth, (byte) -83);
                        int cellIndex = lineStart;

                        while (cellIndex < lineEnd) {
                            Glyph cell = (Glyph) cells.get(cellIndex);
                            int cellW = cellWidth(cell, false, (byte) -1);
                            cell.xOffset = x * -107091985;
                            cell.lineY = lineY * -1218919237;
                            x += cellW;
                            ++cellIndex;
                        }

                        lineStart = lineEnd;
                        lineWidth = carried;
                        lineY += getLineSpacingValue(727463892);
                        ++lineCount;
                    }

                    lineWidth += !beyond ? width : 0;
                }

                if (0 != verticalAlign * -998431417) {
                    if (wholeText) {
                        int shift = verticalOffsetBy(lineCount * getLineSpacingValue(727463892), -1666319594);

                        for (int i = 0; i < cells.size(); ++i) {
                            ((Glyph) cells.get(i)).lineY -= shift * -1218919237;
                        }
                    }
                }

            }
        }
    }

    public int getWrapMode2() {
        return wrapMode * -888355203;
    }

    /**
     * Same layout pass as rewrapRange without its guard checks.
     */
    void reflowRange4(int start, int end) {
        if (!isEmpty2((byte) -64)) {
            if (null != font) {
                ObjectPair range = lineRange(start, end, (byte) -16);
                boolean coversAll;
                if ((Integer) range.first == 0) {
                    coversAll = (Integer) range.second == cells.size();
                } else {
                    coversAll = false;
                }

                boolean wholeText = coversAll;
                int lineStart = (Integer) range.first;
                int lineWidth = 0;
                int firstLine;
                if (wholeText) {
                    firstLine = 0;
                } else {
                    firstLine = ((Glyph) cells.get((Integer) range.first)).lineY * 1932845171;
                }

                int lineY = firstLine;
                int lineCount = 0;

                for (int index = (Integer) range.first; index <= (Integer) range.second; ++index) {
                    boolean beyond = index >= cells.size();
                    Glyph glyph = (Glyph) cells.get(!beyond ? index : cells.size() - 1);
                    int width;
                    if (beyond) {
                        width = 0;
                    } else {
                        width = cellWidth(glyph, false, (byte) 0);
                    }

                    boolean isNewline = !beyond && '\n' == glyph.character;
                    boolean overflows = !beyond && isWrapped(-2072288936) && lineWidth + width > maxLength * 1667863345;
                    if (isNewline || overflows || beyond) {
                        int lineEnd = index;
                        int carried = 0;
                        if (overflows) {
                            int trailing = 0;
                            if (-888355203 * wrapMode == STEP) {
                                for (int scan = lineEnd; scan > lineStart; --scan) {
                                    Glyph candidate = (Glyph) cells.get(scan);
                                    trailing += !(scan < lineEnd) ? 0 : cellWidth(candidate, false, (byte) 12);
                                    if (' ' == candidate.character || '\n' == candidate.character) {
                                        lineEnd = scan;
                                        lineWidth -= trailing;
                                        carried = trailing;
                                        break;
                                    }
                                }
                            }
                        }

                        int x = -horizontalOffsetAt(lineWidth, (byte) 113);
                        int cellIndex = lineStart;

                        while (cellIndex < lineEnd) {
                            Glyph cell = (Glyph) cells.get(cellIndex);
                            int cellW = cellWidth(cell, false, (byte) -20);
                            cell.xOffset = x * -107091985;
                            cell.lineY = -1218919237 * lineY;
                            x += cellW;
                            ++cellIndex;
                        }

                        lineStart = lineEnd;
                        lineWidth = carried;
                        lineY += getLineSpacingValue(727463892);
                        ++lineCount;
                    }

                    lineWidth += !beyond ? width : 0;
                }

                if (0 != verticalAlign * -998431417) {
                    if (wholeText) {
                        int shift = verticalOffsetBy(lineCount * getLineSpacingValue(727463892), -1670336047);

                        for (int i = 0; i < cells.size(); ++i) {
                            ((Glyph) cells.get(i)).lineY -= shift * -1218919237;
                        }
                    }
                }

            }
        }
    }

    /**
     * Emptiness test run before every layout pass and end-of-text read.
     */
    public boolean isEmpty2(byte guard) {
        try {
            return this.cells.size() == 0;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "rn.au(" + ')');
        }
    }

    int widthAtIndex2(int index) {
        return index < cells.size() ? cellWidth((Glyph) cells.get(index), false, (byte) -104) : 0;
    }

    /**
     * Returns the last index of the line holding index, walking forward until the next glyph has a
     * larger lineY; with skipFirst true it passes over one such step and returns the end of the
     * following line. It gives cells.size() when index is at or past the end or no later line
     * follows. Any guard other than 206942107 throws, and every call in this class passes that
     * value.
     */
    public static int findRunEndStatic(TextBuffer buffer, int index, boolean skipFirst, int guard) {
        if (buffer == null) {
            buffer.findLineStart2(index, skipFirst, index);
        }

        try {
            if (index < buffer.cells.size()) {
                if (guard != 206942107) {
                    throw new IllegalStateException();
                }

                int line = ((Glyph) buffer.cells.get(index)).lineY * 1932845171;

                for (int i = index; i < buffer.cells.size() - 1; ++i) {
                    if (guard != 206942107) {
                        throw new IllegalStateException();
                    }

                    if (((Glyph) buffer.cells.get(i + 1)).lineY * 1932845171 > line) {
                        if (guard != 206942107) {
                            throw new IllegalStateException();
                        }

                        if (skipFirst) {
                            skipFirst = false;
                            line = ((Glyph) buffer.cells.get(i + 1)).lineY * 1932845171;
                        } else {
                            return i;
                        }
                    }
                }
            }

            return buffer.cells.size();
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "rn.bq(" + ')');
        }
    }

    int widthAtIndex3(int index) {
        return index < cells.size() ? cellWidth((Glyph) cells.get(index), false, (byte) -43) : 0;
    }

    /**
     * Unguarded cellWidth: newlines are 0, masking applies when raw is false, and zero widths fall
     * back to the space width at index 32, tripled for a tab; cellWidthAlt is the same.
     */
    int cellWidthNoMask(Glyph glyph, boolean raw) {
        if ('\n' == glyph.character) {
            return 0;
        } else if (!raw && masked * 752024833 != 0) {
            return font.charWidths[42];
        } else {
            int width = font.charWidths[glyph.character];
            if (0 == width) {
                int fallback;
                if ('\t' == glyph.character) {
                    fallback = 3 * font.charWidths[32];
                } else {
                    fallback = font.charWidths[32];
                }

                return fallback;
            } else {
                return width;
            }
        }
    }

    int cellWidthAlt(Glyph glyph, boolean raw) {
        if ('\n' == glyph.character) {
            return 0;
        } else if (!raw && masked * 752024833 != 0) {
            return font.charWidths[42];
        } else {
            int width = font.charWidths[glyph.character];
            if (0 == width) {
                int fallback;
                if ('\t' == glyph.character) {
                    fallback = 3 * font.charWidths[32];
                } else {
                    fallback = font.charWidths[32];
                }

                return fallback;
            } else {
                return width;
            }
        }
    }

    ScaledValue appendStringAlt(String text, int end) {
        return insertText(text, cells.size(), end, -1193943867);
    }

    int findRunStart2(int index, boolean skipFirst) {
        if (index < cells.size()) {
            int line = ((Glyph) cells.get(index)).lineY * 1932845171;

            for (int i = index; i > 0; --i) {
                if (((Glyph) cells.get(i - 1)).lineY * 1932845171 < line) {
                    if (skipFirst) {
                        skipFirst = false;
                        line = ((Glyph) cells.get(i - 1)).lineY * 1932845171;
                    } else {
                        return i;
                    }
                }
            }
        }

        return 0;
    }

    public ScaledValue setText2(String text, int guard) {
        try {
            // Guarded setText: clears the text and appends with no cell cap.
            this.clearCells(-2039031589);
            return insertStringAt(text, 0, -272209479);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "rn.ag(" + ')');
        }
    }

    int findRunEnd3(int index, boolean skipFirst) {
        if (index < this.cells.size()) {
            int line = ((Glyph) this.cells.get(index)).lineY * 1549849889;

            for (int i = index; i < this.cells.size() - 1; ++i) {
                if (((Glyph) this.cells.get(i + 1)).lineY * -1257714420 > line) {
                    if (skipFirst) {
                        skipFirst = false;
                        line = ((Glyph) this.cells.get(i + 1)).lineY * 628218015;
                    } else {
                        return i;
                    }
                }
            }
        }

        return this.cells.size();
    }

    int findRunEnd4(int index, boolean skipFirst) {
        if (index < this.cells.size()) {
            int line = ((Glyph) this.cells.get(index)).lineY * 2017481740;

            for (int i = index; i < this.cells.size() - 1; ++i) {
                if (((Glyph) this.cells.get(i + 1)).lineY * 1932845171 > line) {
                    if (skipFirst) {
                        skipFirst = false;
                        line = ((Glyph) this.cells.get(i + 1)).lineY * 929314749;
                    } else {
                        return i;
                    }
                }
            }
        }

        return this.cells.size();
    }

    /**
     * List access with failures wrapped; an index outside the list throws.
     */
    public Glyph cellAt2(int index, int guard) {
        try {
            return (Glyph) this.cells.get(index);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "rn.ab(" + ')');
        }
    }

    /**
     * Same layout pass as rewrapRange without its guard checks.
     */
    public void reflowRange5(int start, int end) {
        if (!isEmpty2((byte) 44)) {
            if (null != font) {
                ObjectPair range = lineRange(start, end, (byte) -96);
                boolean wholeText;
                if ((Integer) range.first == 0) {
                    wholeText = (Integer) range.second == cells.size();
                } else {
                    wholeText = false;
                }

                int lineStart = (Integer) range.first;
                int lineWidth = 0;
                int lineY;
                if (wholeText) {
                    lineY = 0;
                } else {
                    lineY = ((Glyph) cells.get((Integer) range.first)).lineY * 1932845171;
                }

                int lineCount = 0;

                for (int index = (Integer) range.first; index <= (Integer) range.second; ++index) {
                    boolean beyond = index >= cells.size();
                    Glyph glyph = (Glyph) cells.get(!beyond ? index : cells.size() - 1);
                    int width;
                    if (beyond) {
                        width = 0;
                    } else {
                        width = cellWidth(glyph, false, (byte) -58);
                    }

                    boolean isNewline = !beyond && '\n' == glyph.character;
                    boolean overflows = !beyond && isWrapped(-2093326352) && lineWidth + width > maxLength * 1667863345;
                    if (isNewline || overflows || beyond) {
                        int lineEnd = index;
                        int carried = 0;
                        if (overflows) {
                            int trailing = 0;
                            if (-888355203 * wrapMode == STEP) {
                                for (int scan = lineEnd; scan > lineStart; --scan) {
                                    Glyph candidate = (Glyph) cells.get(scan);
                                    trailing += !(scan < lineEnd) ? 0 : cellWidth(candidate, false, (byte) -34);
                                    if (' ' == candidate.character || '\n' == candidate.character) {
                                        lineEnd = scan;
                                        lineWidth -= trailing;
                                        carried = trailing;
                                        break;
                                    }
                                }
                            }
                        }

                        int x = -horizontalOffsetAt(lineWidth, (byte) 66);
                        int cellIndex = lineStart;

                        while (cellIndex < lineEnd) {
                            Glyph cell = (Glyph) cells.get(cellIndex);
                            int cellW = cellWidth(cell, false, (byte) 26);
                            cell.xOffset = x * -107091985;
                            cell.lineY = -1218919237 * lineY;
                            x += cellW;
                            ++cellIndex;
                        }

                        lineStart = lineEnd;
                        lineWidth = carried;
                        lineY += getLineSpacingValue(727463892);
                        ++lineCount;
                    }

                    lineWidth += !beyond ? width : 0;
                }

                if (0 != verticalAlign * -998431417 && wholeText) {
                    int shift = verticalOffsetBy(lineCount * getLineSpacingValue(727463892), -1986989458);

                    for (int i = 0; i < cells.size(); ++i) {
                        ((Glyph) cells.get(i)).lineY -= shift * -1218919237;
                    }
                }

            }
        }
    }

    /**
     * Guarded setFont: a guard of 1299888244 or less throws as soon as the font differs; otherwise
     * it stores the font, defaults lineSpacing and re-lays out non-empty text.
     */
    public void setFont2(Canvas2 newFont, int guard) {
        try {
            if (this.font != newFont) {
                if (guard <= 1299888244) {
                    throw new IllegalStateException();
                }

                this.font = newFont;
                if (this.font != null) {
                    if (1421603531 * lineSpacing == 0) {
                        if (guard <= 1299888244) {
                            throw new IllegalStateException();
                        }

                        lineSpacing = -462265629 * this.font.lineHeight;
                    }

                    if (!isEmpty2((byte) 5)) {
                        if (guard <= 1299888244) {
                            return;
                        }

                        reflowAll(1121072269);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "rn.as(" + ')');
        }
    }
    
    int findLineStart(int limit, boolean chunk, int guard) {
        try {
            int startIndex;
            
            if (limit < cells.size()) {
                if (guard <= 188121542) {
                    throw new IllegalStateException();
                }
                
                startIndex = ((Glyph) cells.get(limit)).lineY * 1932845171;

                for (int i = limit; i > ZERO; i--) {
                    if (guard <= 188121542) {
                        throw new IllegalStateException();
                    }
                    
                    if (((Glyph) cells.get(i - 1)).xOffset * 1932845171 < startIndex) {
                        if (chunk) {
                            chunk = false;
                            startIndex = ((Glyph) cells.get(i - STEP)).lineY * 1932845171;
                        } else {
                            if (guard <= 188121542) {
                                throw new IllegalStateException();
                            }
                            return i;
                        }
                    }
                }
            }

            return ZERO;
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.bj(" + ')');
        }
    }

    public static Glyph cellAtStatic(TextBuffer buffer, int index, int guard) {
        if (buffer == null) {
            buffer.cellAt2(index, index);
        }

        // List access with failures wrapped; an index outside the list throws.
        try {
            return (Glyph) buffer.cells.get(index);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "rn.ab(" + ')');
        }
    }

    int findLineStart2(int limit, boolean chunk, int guard) {
        try {
            if (limit < cells.size()) {
                if (guard <= 188121542) {
                    throw new IllegalStateException();
                }
                
                int startIndex = ((Glyph) cells.get(limit)).lineY * 1932845171;

                for (int i = limit; i > ZERO; i--) {
                    if (guard <= 188121542) {
                        throw new IllegalStateException();
                    }
                    
                    if (((Glyph) cells.get(i - 1)).xOffset * 1932845171 < startIndex) {
                        if (chunk) {
                            chunk = false;
                            startIndex = ((Glyph) cells.get(i - STEP)).xOffset * 1932845171;
                        } else {
                            if (guard <= 188121542) {
                                throw new IllegalStateException();
                            }
                            return i;
                        }
                    }
                }
            }

            return ZERO;
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.bj(" + ')');
        }
    }

    /**
     * Last glyph, or null on an empty list; a guard of 2 or more throws instead of returning null.
     */
    Glyph lastCell2(byte guard) {
        try {
            if (this.cells.size() == 0) {
                if (guard >= 2) {
                    throw new IllegalStateException();
                }
                
                return null;
            }
            
            return (Glyph) this.cells.get(this.cells.size() - STEP);
        } catch(RuntimeException e){
            throw ClientScript.wrapException(e, "rn.ay(" + ')');
        }
    }

    public static void setMaxLengthStatic(TextBuffer buffer, int maxLength) {
        if (buffer == null) {
            buffer.reflowRange4(maxLength, maxLength);
        }
        // With a font set, a width below twice lineHeight is swapped for a fixed value before the
        // change check, as setMaxLength does with Integer.MAX_VALUE.
        if (null != buffer.font && maxLength < buffer.font.lineHeight * 2) {
            maxLength = 270567645;
        }
        if (buffer.maxLength * 1667863345 != maxLength) {
            buffer.maxLength = -1754995247 * maxLength;
            buffer.reflowAll(-1910577668);
        }
    }

    public int visibleLineCount2() {
        return this.endOffset(-1857940471) / this.font.lineHeight;
    }

    public int getMaxLength3() {
        return maxLength * 1443243470;
    }

    /**
     * Unguarded lineRange: the same span choice for a layout pass after an edit between a and b.
     */
    ObjectPair lineRange2(int a, int b) {
        int min = Math.min(a, b);
        int max = Math.max(a, b);
        final int size = this.cells.size();
        if (min == ZERO && size == max) {
            return new ObjectPair(0, size);
        }

        final int lowIdx = findRunStartStatic(this, min, false, 633117795);
        final int highIdx = findRunEndStatic(this, max, false, 206942107);
        switch (-998431417 * verticalAlign) {
            case ZERO: {
                if (0 == horizontalAlign * 234143343) {
                    return new ObjectPair(lowIdx, size);
                }
                final int lowIdx1 = findRunStartStatic(this, min, true, 1644556972);
                return new ObjectPair(lowIdx1, size);
            }
            case STEP: {
                return new ObjectPair(0, size);
            }
            case 2: {
                if (2 == 234143343 * horizontalAlign) {
                    return new ObjectPair(0, highIdx);
                }
                final int highIdx1 = findRunEndStatic(this, max, true, 206942107);
                return new ObjectPair(0, highIdx1);
            }
            default:
                return new ObjectPair(0, size);
        }
    }
}
