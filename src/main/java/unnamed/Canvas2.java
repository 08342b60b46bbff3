/*
 * A font keeps its glyph tables per code, while all drawing state (colours, alpha, line styles,
 * space stretch) sits in statics shared by every font. Most drawing calls reset that state with
 * setColors first, but draw(text, x, y) uses it as it stands. drawStringLayout is the core loop:
 * it walks the text, applies tags, escapes, kerning, shadow, glyph and lines, and moves x on; the
 * wave and shake variants only build per-character shifts for it. splitLines serves both the
 * measuring methods and drawLines, which places each line and stretches spaces for justified text.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A bitmap font: one glyph image per Windows-1252 code with its offsets and advance, and the text
 * drawing built on them. A y given to a draw call is the baseline, lineHeight pixels below the
 * top of the glyph boxes. Text may carry the tags col=, /col, shad=, shad, /shad, str=, str,
 * /str, u=, u, /u, trans=, /trans, lt, gt and img=, and br breaks a line in drawLines. The
 * colours, alpha and line styles are statics that setColors resets and the tags change while a
 * line is drawn.
 */
public abstract class Canvas2 extends Graphics2 {

	/** Glyph pixels, width by height row by row; any value other than 0 is ink. */
	byte[][] glyphIndex = new byte[256][];
	/**
	 * Per code: glyph size and the offset of its box from the pen and from the top of the line.
	 */
	int[] glyphWidths;
	int[] glyphHeights;
	int[] offsetX;
	int[] offsetY;
	/** How far x moves after each code. */
	public int[] charWidths;
	/** Extra advance for a pair of codes at (previous << 8) + current, or null for none. */
	public byte[] kerning;
	/** Distance from the top of the glyph boxes to the baseline. */
	public int lineHeight = 0;
	/** Distance from the baseline to the lowest glyph pixel. */
	public int descent;

	/** Sprites for the img= tag. */
	public static CacheLoader2[] iconSprites;
	static int textColor = 0;
	static int shadowColor = -1;
	/**
	 * The colours setColors last set, which the closing tags return to.
	 */
	static int defaultColor = 0;
	static int defaultShadow = -1;
	/** Alpha of the glyphs, 256 for opaque. */
	static int scale = 256;
	/** Extra width of each space in 1/256 pixel, and the fraction carried between spaces. */
	static int spaceAdvance = 0;
	/**
	 * setColors leaves it as it is, so a fraction left by one stretched line carries into the next
	 * stretched space.
	 */
	static int tabOffset = 0;
	/** Colours of the strike-through and underline, -1 for none. */
	static int outlineTop = -1;
	static int outlineBottom = -1;

	abstract void drawGlyph(byte[] pixels, int x, int y, int width, int height, int color);

	/**
	 * As drawGlyph with alpha 0 to 256; drawStringLayout and drawLayout draw only through this
	 * one.
	 */
	abstract void drawGlyphScaled(byte[] pixels, int x, int y, int width, int height, int color, int alpha);

	static void drawGlyphShadow(byte[] pixels, int x, int y, int width, int height, int color) {
		drawGlyphShadowScaled(pixels, x, y, width, height, color, 256);
	}

	/**
	 * Draws the ink of a glyph in one colour with alpha from 0 to 256.
	 */
	static void drawGlyphShadowScaled(byte[] pixels, int x, int y, int width, int height, int color, int alpha) {
		// Zero bytes keep the pixel below; at 256 or more the colour replaces it, otherwise blend
		// mixes it in.
		mixImage(x, y, width, height, (dst, src) -> pixels[src] == 0 ? dst : alpha >= 256 ? color : blend(dst, color, alpha));
	}

	/**
	 * Draws the glyph of one code with its baseline at y, in color with no shadow.
	 */
	public void drawGlyph(int ch, int x, int y, int color) {
		// Only the low 8 bits pick a glyph, so a code above 255 wraps.
		ch &= 255;
		if (glyphIndex[ch] != null) {
			// y is the baseline, so lineHeight lifts it to the top of the line before the glyph
			// offset is added.
			drawGlyph(glyphIndex[ch], x + offsetX[ch], y - lineHeight + offsetY[ch], glyphWidths[ch], glyphHeights[ch], color);
		}
	}

	/**
	 * Sets the colours every later draw starts from, with full alpha and no space stretch or
	 * lines. A shadow of -1 draws none.
	 */
	static void setColors(Canvas2 font, int color, int shadow) {
		// The font argument is not read; the statics are shared by every font.
		textColor = defaultColor = color;
		shadowColor = defaultShadow = shadow;
		scale = 256;
		spaceAdvance = 0;
		outlineTop = -1;
		outlineBottom = -1;
	}

	/**
	 * Applies one tag given without its angle brackets; tags it does not know are ignored.
	 */
	void handleTag(String tag) {
		try {
			if (tag.startsWith("col=")) {
				// Colours are hexadecimal, e.g. col=ff0000 gives 0xFF0000; bare shad gives shadow
				// 0, bare str 0x800000 and bare u 0.
				textColor = Integer.parseInt(tag.substring(4), 16);
			} else if (tag.equals("/col")) {
				textColor = defaultColor;
			} else if (tag.startsWith("shad=")) {
				shadowColor = Integer.parseInt(tag.substring(5), 16);
			} else if (tag.equals("shad")) {
				shadowColor = 0;
			} else if (tag.equals("/shad")) {
				shadowColor = defaultShadow;
			} else if (tag.startsWith("str=")) {
				outlineTop = Integer.parseInt(tag.substring(4), 16);
			} else if (tag.equals("str")) {
				outlineTop = 0x800000;
			} else if (tag.equals("/str")) {
				outlineTop = -1;
			} else if (tag.startsWith("u=")) {
				outlineBottom = Integer.parseInt(tag.substring(2), 16);
			} else if (tag.equals("u")) {
				outlineBottom = 0;
			} else if (tag.equals("/u")) {
				outlineBottom = -1;
			} else if (tag.startsWith("trans=")) {
				// Alpha is decimal, unlike the colours; e.g. trans=128 draws at half alpha.
				scale = Integer.parseInt(tag.substring(6));
			} else if (tag.equals("/trans")) {
				scale = 256;
			}
		} catch (NumberFormatException e) {
			// a malformed value leaves the state as it was
		}
	}

	/**
	 * Escapes the angle brackets, so the text is drawn as it is and not read as tags.
	 */
	public static String toDisplay(String text) {
		// E.g. a<b becomes a<lt>b; other characters pass unchanged.
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			if (ch == '<') {
				out.append("<lt>");
			} else if (ch == '>') {
				out.append("<gt>");
			} else {
				out.append(ch);
			}
		}
		return out.toString();
	}

	public int stringWidth(String text) {
		return RenderBase.measureTextWidth(this, text);
	}

	/**
	 * Draws with the current colours, left aligned.
	 */
	public void draw(String text, int x, int y) {
		PlayerLook.drawTaggedText(this, text, x, y);
	}

	public void draw(String text, int x, int y, int color, int shadow) {
		Orientation.drawText(this, text, x, y, color, shadow);
	}

	public void drawCentered(String text, int x, int y, int color, int shadow) {
		if (text != null) {
			// Integer halving: e.g. a width of 7 starts 3 pixels left of x.
			draw(text, x - stringWidth(text) / 2, y, color, shadow);
		}
	}

	static void drawTextRight(Canvas2 font, String text, int x, int y, int color, int shadow) {
		if (text != null) {
			font.draw(text, x - font.stringWidth(text), y, color, shadow);
		}
	}

	/**
	 * Draws left aligned with alpha from 0 to 256.
	 */
	static void drawTextAlpha(Canvas2 font, String text, int x, int y, int color, int shadow, int alpha) {
		if (text != null) {
			// setColors puts scale back to 256, so the alpha must be set after it.
			setColors(font, color, shadow);
			scale = alpha;
			font.draw(text, x, y);
		}
	}

	/**
	 * Colours for length characters from a pattern that repeats along the text.
	 */
	int[] repeatColors(int[] pattern, int length) {
		int[] colors = new int[length];
		for (int i = 0; i < length; i++) {
			// E.g. 2 colours over 5 characters give c0 c1 c0 c1 c0.
			colors[i] = pattern[i % pattern.length];
		}
		return colors;
	}

	public void drawCenteredColored(String text, int x, int y, int color, int shadow, int[] pattern) {
		if (text != null) {
			CollisionMap.drawText(this, text, x - stringWidth(text) / 2, y, color, shadow, pattern);
		}
	}

	/**
	 * Centred text whose characters bob up and down along a sine wave that cycle moves.
	 */
	public void drawCenteredWave(String text, int x, int y, int color, int shadow, int cycle, int[] pattern) {
		if (text == null) {
			return;
		}
		setColors(this, color, shadow);
		int[] yShifts = new int[text.length()];
		for (int i = 0; i < text.length(); i++) {
			// Characters sit half a radian apart and cycle moves the wave, within 5 pixels up or
			// down; e.g. character 0 at cycle 0 is not moved.
			yShifts[i] = (int) (Math.sin(i / 2.0D + cycle / 5.0D) * 5.0D);
		}
		// The arrays are sized by the whole text, tags included, so they cover every visible
		// character drawStringLayout counts.
		drawStringLayout(this, text, x - stringWidth(text) / 2, y, pattern == null ? null : repeatColors(pattern, text.length()), null, yShifts);
	}

	/**
	 * Centred text that shakes, less and less as elapsed grows, until it stands still.
	 */
	public void drawCenteredShake(String text, int x, int y, int color, int shadow, int cycle, int elapsed, int[] pattern) {
		if (text == null) {
			return;
		}
		setColors(this, color, shadow);
		// One pixel less for every 8 of elapsed: 7 at 0, 3.5 at 28, and 0 from 56 on.
		double amplitude = Math.max(0.0D, 7.0D - elapsed / 8.0D);
		int[] yShifts = new int[text.length()];
		for (int i = 0; i < text.length(); i++) {
			yShifts[i] = (int) (Math.sin(i / 1.5D + cycle) * amplitude);
		}
		drawStringLayout(this, text, x - stringWidth(text) / 2, y, pattern == null ? null : repeatColors(pattern, text.length()), null, yShifts);
	}

	/**
	 * Draws with the current colours; a visible character i takes colors[i] and is moved by
	 * xShifts[i] and yShifts[i] where those arrays are given.
	 */
	static void drawStringLayout(Canvas2 font, String text, int x, int y, int[] colors, int[] xShifts, int[] yShifts) {
		// From here y is the top of the line, as the glyph offsets expect.
		y -= font.lineHeight;
		int tagStart = -1;
		int previous = -1;
		int index = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == 0) {
				continue;
			}
			int ch = SoundMixer.encodeCp1252(c, 628496767) & 255;
			if (ch == '<') {
				// Until the next '>', characters are taken into the tag and not drawn.
				tagStart = i;
				continue;
			}
			if (ch == '>' && tagStart != -1) {
				String tag = text.substring(tagStart + 1, i);
				tagStart = -1;
				// lt and gt become the bracket itself, which is then drawn like any character.
				if (tag.equals("lt")) {
					ch = '<';
				} else if (tag.equals("gt")) {
					ch = '>';
				} else {
					if (tag.startsWith("img=")) {
						try {
							CacheLoader2 icon = iconSprites[Integer.parseInt(tag.substring(4))];
							// Icons stand on the baseline, and previous -1 turns kerning off for
							// the next character.
							icon.draw(x, y + font.lineHeight - icon.height);
							x += icon.width;
							previous = -1;
						} catch (Exception e) {
							// an unknown icon draws nothing
						}
					} else {
						font.handleTag(tag);
					}
					continue;
				}
			}
			if (ch == 160) {
				ch = ' ';
			}
			// Inside an open tag; if no '>' follows, nothing after the '<' is drawn.
			if (tagStart != -1) {
				continue;
			}
			if (font.kerning != null && previous != -1) {
				// Indexed by the pair; e.g. 'A' (65) then 'V' (86) reads entry 65 * 256 + 86 =
				// 16726.
				x += font.kerning[(previous << 8) + ch];
			}
			int dx = xShifts == null ? 0 : xShifts[index];
			int dy = yShifts == null ? 0 : yShifts[index];
			int color = colors == null ? textColor : colors[index];
			// index counts only characters that get this far, so tags use no entries of colors or
			// the shifts.
			index++;
			if (ch != ' ') {
				byte[] glyph = font.glyphIndex[ch];
				if (glyph != null) {
					int gx = x + font.offsetX[ch] + dx;
					int gy = y + font.offsetY[ch] + dy;
					int w = font.glyphWidths[ch];
					int h = font.glyphHeights[ch];
					if (shadowColor != -1) {
						// The shadow goes first, one pixel down and right, so the glyph covers it.
						drawGlyphShadowScaled(glyph, gx + 1, gy + 1, w, h, shadowColor, scale);
					}
					font.drawGlyphScaled(glyph, gx, gy, w, h, color, scale);
				}
			} else if (spaceAdvance > 0) {
				// Whole pixels go to x and the 1/256 fraction carries on; e.g. 384 per space gives
				// 1, 2, 1, 2 pixels.
				tabOffset += spaceAdvance;
				x += tabOffset >> 8;
				tabOffset &= 255;
			}
			int advance = font.charWidths[ch];
			if (outlineTop != -1) {
				// Both lines span the character's advance: strike-through at 70% of the line
				// height, underline one pixel below the baseline.
				drawHorizontalLine(x, y + (int) (font.lineHeight * 0.7D), advance, outlineTop);
			}
			if (outlineBottom != -1) {
				drawHorizontalLine(x, y + font.lineHeight + 1, advance, outlineBottom);
			}
			x += advance;
			previous = ch;
		}
	}

	/**
	 * The box around length characters from start of text drawn centred on x with its baseline
	 * at y, as Rect(x, y, width, height).
	 */
	public Rect substringBounds(int start, int length, String text, int x, int y) {
		// A range past the end is cut at the text length.
		int end = Math.min(start + length, text.length());
		int left = x - stringWidth(text) / 2 + stringWidth(text.substring(0, start));
		// The height runs from the top of the line to the lowest pixel below the baseline.
		return new Rect(left, y - lineHeight, stringWidth(text.substring(start, end)), lineHeight + descent);
	}

	/**
	 * Splits text at br tags, and where wrapWidth is above 0 also between words so that no line
	 * is wider than wrapWidth unless a single word is.
	 */
	List<String> splitLines(String text, int wrapWidth) {
		List<String> lines = new ArrayList<>();
		// The -1 limit keeps empty pieces, so a trailing or doubled br gives an empty line.
		for (String paragraph : text.split("<br>", -1)) {
			if (wrapWidth <= 0) {
				lines.add(paragraph);
				continue;
			}
			String line = null;
			for (String word : paragraph.split(" ", -1)) {
				String longer = line == null ? word : line + " " + word;
				// The first word of a line is never measured, so a word wider than wrapWidth still
				// gets a line of its own.
				if (line != null && stringWidth(longer) > wrapWidth) {
					lines.add(line);
					line = word;
				} else {
					line = longer;
				}
			}
			lines.add(line);
		}
		return lines;
	}

	/**
	 * The width of the widest line of text wrapped at wrapWidth.
	 */
	public int getTextWidth(String text, int wrapWidth) {
		int widest = 0;
		for (String line : splitLines(text, wrapWidth)) {
			widest = Math.max(widest, stringWidth(line));
		}
		return widest;
	}

	/**
	 * The number of lines of text wrapped at wrapWidth.
	 */
	public int getTextHeight(String text, int wrapWidth) {
		return splitLines(text, wrapWidth).size();
	}

	/**
	 * Draws text wrapped at w inside the box at (x, y) of w by h. xAlign is 0 left, 1 centre, 2
	 * right or 3 justified (all lines but the last); yAlign is 0 top, 1 middle or 2 bottom.
	 * Baselines are spacing apart, or lineHeight apart when spacing is 0. Returns the line count.
	 */
	public int drawLines(String text, int x, int y, int w, int h, int color, int shadow, int xAlign, int yAlign, int spacing) {
		return drawLines(text, x, y, w, h, color, shadow, 256, xAlign, yAlign, spacing);
	}

	/** As drawLines above, with the glyphs drawn at alpha from 0 to 256. */
	public int drawLines(String text, int x, int y, int w, int h, int color, int shadow, int alpha, int xAlign, int yAlign, int spacing) {
		if (text == null) {
			return 0;
		}
		setColors(this, color, shadow);
		scale = alpha;
		if (spacing == 0) {
			spacing = lineHeight;
		}
		List<String> lines = splitLines(text, w);
		// E.g. 3 lines at spacing 15 and lineHeight 12 give 2 * 15 + 12 = 42.
		int total = (lines.size() - 1) * spacing + lineHeight;
		// The first baseline is lineHeight below y, so the first line's top is at y.
		int baseline = y + lineHeight;
		if (yAlign == 1) {
			// E.g. h 60 and total 42 move the block down 9; a negative difference moves it up.
			baseline += (h - total) / 2;
		} else if (yAlign == 2) {
			baseline += h - total;
		}
		for (int i = 0; i < lines.size(); i++, baseline += spacing) {
			String line = lines.get(i);
			int lineWidth = stringWidth(line);
			int lineX = x;
			if (xAlign == 1) {
				lineX += (w - lineWidth) / 2;
			} else if (xAlign == 2) {
				lineX += w - lineWidth;
			} else if (xAlign == 3 && i < lines.size() - 1) {
				int spaces = line.length() - line.replace(" ", "").length();
				// Spare width in 1/256 pixel shared among the spaces; e.g. 20 spare pixels over 4
				// spaces give 1280, 5 pixels each.
				spaceAdvance = spaces == 0 ? 0 : (w - lineWidth << 8) / spaces;
			}
			draw(line, lineX, baseline);
			// Cleared so the next line, and later draws, are not stretched.
			spaceAdvance = 0;
		}
		return lines.size();
	}

	/**
	 * Draws the glyphs of a laid-out range where its buffer placed them, from the baseline of its
	 * first line at y; masked glyphs show as '*'. Alpha runs from 0 to 256, other values draw
	 * opaque.
	 */
	public void drawLayout(TextLayout layout, int x, int y, int color, int shadow, int alpha) {
		setColors(this, color, shadow);
		// Other alpha values keep the full alpha setColors set.
		if (alpha >= 0 && alpha < 256) {
			scale = alpha;
		}
		for (int i = 0; i < layout.getLength(-919191377); i++) {
			Glyph glyph = layout.getCharAtOffset(i, 1622136659);
			int ch = layout.isLineBreak(glyph) ? '*' : SoundMixer.encodeCp1252(glyph.character, 628496767) & 255;
			byte[] pixels = glyphIndex[ch];
			if (pixels == null || ch == ' ') {
				continue;
			}
			// Positions come from the layout, so no kerning or advance is worked out here.
			int gx = x + glyph.xOffset * -348772593 + offsetX[ch];
			int gy = y + glyph.lineY * 1932845171 - lineHeight + offsetY[ch];
			if (shadowColor != -1) {
				drawGlyphShadowScaled(pixels, gx + 1, gy + 1, glyphWidths[ch], glyphHeights[ch], shadowColor, scale);
			}
			// All glyphs take the colour given, since no tags are read here.
			drawGlyphScaled(pixels, gx, gy, glyphWidths[ch], glyphHeights[ch], textColor, scale);
		}
	}

}
