/*
 * Declares abstract begin, advance and shift operations on Vector3 and FlagHolder for subclasses,
 * alongside static helpers: four identical float ratio functions and a markup-aware text width
 * measurement over a Canvas2 font.
 */
package unnamed;

public abstract class RenderBase {

    /**
     * Gives where value lies between min and max as a fraction, so 5 in 0..10 gives 0.5. The
     * result is not clamped, and min equal to max gives infinity or NaN.
     */
    static float computeRatio(int value, int min, int max) {
        return (float) (value - min) / (float) (max - min);
    }

    static float computeRatioSigned(int value, int min, int max) {
        return (float) (value - min) / (float) (max - min);
    }

    abstract boolean advance(Vector3 result, int cycle, int queueSize, byte check);

    abstract void shift(int dx, int dy, int check);

    abstract boolean advanceB(Vector3 result, int cycle, int check);

    RenderBase() {
    }

    abstract void shiftB(int dx, int dy);

    abstract void begin(Vector3 origin, FlagHolder target, int cycle, int check);

    // Sums glyph widths, skipping markup tags; <lt>, <gt> and <img=n> count as their glyph or icon
    public static int measureTextWidth(Canvas2 canvas2, String text) {
        if (canvas2 == null) {
            return 0;
        } else if (text == null) {
            return 0;
        } else {
            int markupStart = -1;
            int prevCp = -1;
            int totalWidth = 0;

            for (int i = 0; i < text.length(); i++) {
                char ch = text.charAt(i);
                // Codes 60 and 62 are '<' and '>'; a '>' with no open '<' is measured like any
                // character.
                if (ch == 60) {
                    markupStart = i;
                } else if (ch == 62 && markupStart != -1) {
                    String tag = text.substring(markupStart + 1, i);
                    markupStart = -1;
                    if (tag.equals("lt")) {
                        ch = 60;
                    } else if (tag.equals("gt")) {
                        ch = 62;
                    } else {
                        if (tag.startsWith("img=")) {
                            try {
                                int spriteIndex = MapUtils.parseInt(tag.substring(4), 767878535);
                                // The icon width is added and prevCp is cleared so no kerning
                                // spans the icon; a number that fails to parse or to index
                                // iconSprites adds nothing.
                                totalWidth += Canvas2.iconSprites[spriteIndex].width;
                                prevCp = -1;
                            } catch (Exception e) {
                            }
                        }
                        continue;
                    }
                }

                if (ch == 160) {
                    ch = 32;
                }

                // Text after an unclosed '<' is never measured, since markupStart stays set.
                if (markupStart == -1) {
                    int encoded = SoundMixer.encodeCp1252(ch, -260244266) & 255;
                    totalWidth += canvas2.charWidths[encoded];
                    if (null != canvas2.kerning && prevCp != -1) {
                        // The kerning table is indexed by the previous and current encoded byte
                        // pair.
                        totalWidth += canvas2.kerning[(prevCp << 8) + encoded];
                    }

                    prevCp = encoded;
                }
            }

            return totalWidth;
        }
    }

    static float computeRatioUnit(int value, int min, int max) {
        return (float) (value - min) / (float) (max - min);
    }

    abstract void beginB(Vector3 origin, FlagHolder target, int cycle);

    static float computeRatioStep(int value, int min, int max) {
        return (float) (value - min) / (float) (max - min);
    }

    abstract void shiftC(int dx, int dy);

    abstract void beginC(Vector3 origin, FlagHolder target, int cycle);
}
