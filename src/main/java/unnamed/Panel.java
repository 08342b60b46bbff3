/*
 * Draws an editable text box and provides a standalone CRC-32 helper. A Panel holds scaled
 * geometry, selection and color fields that are set through setBounds/setAttributes and
 * setColors/setColorsChecked. renderPanel and its two variants read those fields back, clip to the
 * box and split the TextBuffer into the text before, inside and after the selection. They then
 * paint a box under each selected glyph, draw the three runs with the FontRenderer and can draw a
 * caret line at selectionEnd. computeCrc32 works on a ByteBuffer2 and shares no state with the
 * drawing code.
 */
package unnamed;

public class Panel {
   /**
    * Each int field holds its value multiplied by a fixed constant, and readers multiply by a
    * different constant. Write these fields only through the setters, or the renderers will read
    * back different numbers.
    */
   int borderColor;
   int originX;
   int fillColor;
   int width;
   int height;
   /**
    * Caps the caret line length at 90% of the line height: lineHeight 12 gives (int) 10.8 = 10.
    */
   static final float RATIO = 0.9F;
   int padding;
   /**
    * A scaled zero still reads back as zero, so a panel whose selection was never set renders an
    * empty selection at offset 0.
    */
   int selectionEnd = 0;
   int originY;
   boolean showIcon;
   int indent;
   int selectionStart = 0;
   int shadowColor;
   int highlightColor;

   // CRC-32 over the buffer's data from start up to its position; the result is also written to the buffer
   public static int computeCrc32(ByteBuffer2 buffer, int start) {
      if((buffer==null)){
         buffer.readUtf8Variant2();
      }

      byte[] data = buffer.data;
      // The scaled position is multiplied back to give the exclusive end of the range; if start is
      // at or past it, the loop does nothing.
      int end = buffer.position * -1613605709;
      // Starts with all 32 bits set, which is the CRC-32 initial value.
      int crc = -1;

      for(int i = start; i < end; ++i) {
         // Table-driven, one byte per step: the low byte of the running value XOR the data byte
         // selects a table entry, which is XORed into the value shifted right by 8. The & 255 also
         // removes sign extension from negative bytes.
         crc = crc >>> 8 ^ ByteBuffer2.CRC32_TABLE[(crc ^ data[i]) & 255];
      }

      // Final inversion; for an empty range this yields ~(-1) = 0.
      int result = ~crc;
      buffer.writeInt(result, -1551142035);
      return result;
   }

   /**
    * Renders the panel with a highlighted selection and an optional caret line, in the order clip,
    * highlight boxes, text runs, caret. Later steps draw over earlier ones, so selected text lands
    * on top of its highlight.
    */
   public static void renderPanel(Panel panel, TextBuffer buffer, FontRenderer font) {
      if(panel==null) {
         panel.drawPanelMirrored(buffer, font);
         return;
      }
      // A null font draws nothing, because every vertical measure below comes from the font.
      if (null == font)
         return;
      int ascent = font.lineHeight;
      // The caret length is the smaller of the box height and 90% of the line height: height 20
      // with lineHeight 12 gives 10, height 8 gives 8.
      int iconSize = Math.min(-1235104417 * panel.height, (int) (ascent * RATIO));
      // The buffer supplies shifts derived from the box width and height, and these are added to
      // the text origin.
      int offsetX = buffer.horizontalOffsetAt(-1340562407 * panel.width, (byte) -15);
      int offsetY = buffer.verticalOffsetBy(panel.height * -1235104417, -1971094379);
      // x is the left edge, shifted by the indent term and the horizontal offset. y also adds
      // ascent, so it is the first baseline rather than the box top.
      int x = 1307301897 * panel.originX - panel.indent * -1869441313 + offsetX;
      int y = ascent + (offsetY + (panel.originY * 2004648339 - -372304335 * panel.padding));
      // Right and bottom are passed as absolute coordinates (left plus width, top plus height),
      // not as sizes.
      Graphics2.setClip(1307301897 * panel.originX, panel.originY * 2004648339, panel.width * -1340562407 + panel.originX * 1307301897, -1235104417 * panel.height + panel.originY * 2004648339);
      int selStart = panel.selectionStart * -1597480413;
      int selEnd = panel.selectionEnd * -1535514095;
      // Orders the range so the runs can be cut left to right: start 7, end 3 becomes 3..7.
      if (selStart > selEnd) {
         int temp = selStart;
         selStart = selEnd;
         selEnd = temp;
      }
      // The three runs cover 0..selStart, selStart..selEnd and selEnd..count without overlap. An
      // empty selection leaves the middle run empty and puts all the text in the other two.
      TextLayout beforeRun = buffer.createRange(0, selStart, (byte) 0);
      TextLayout selectionRun = buffer.createRange(selStart, selEnd, (byte) 0);
      TextLayout afterRun = buffer.createRange(selEnd, buffer.count(-2127327517), (byte) 0);
      // Uses the raw selectionEnd rather than the swapped value, so the caret mark sits at
      // selectionEnd whichever way the selection runs: start 7, end 3 places it after the third
      // character.
      TextLayout fullRun = buffer.createRange(0, panel.selectionEnd * -1535514095, (byte) 0);
      if (!selectionRun.isEmpty(-1504782361)) {
         // Each box is ascent plus descent tall and starts ascent above the baseline of the
         // glyph's own line, so it covers multi-line selections line by line.
         int lineHeight = font.lineHeight + font.descent;
         for (int index = 0; index < selectionRun.getLength(-919191377); index++) {
            Glyph glyph = selectionRun.getCharAtOffset(index, 1622136659);
            int glyphX = glyph.xOffset * -348772593 + x;
            // The box width is the character's advance from charWidths, indexed by the character
            // code.
            int advance = font.charWidths[glyph.character];
            Graphics2.fillRect(glyphX, y + glyph.lineY * 1932845171 - ascent, advance, lineHeight,552416777 * panel.highlightColor);
         }
      }
      // Unselected runs use borderColor and selected text uses shadowColor; all three runs pass
      // fillColor as the second color.
      if (!beforeRun.isEmpty(-1261148238))
         font.drawLayout(beforeRun, x, y, panel.borderColor * 1044914055, panel.fillColor * 1730263863, -1);
      if (!selectionRun.isEmpty(-862463393))
         font.drawLayout(selectionRun, x, y, panel.shadowColor * 1312920305, 1730263863 * panel.fillColor, -1);
      if (!afterRun.isEmpty(-1273904479))
         font.drawLayout(afterRun, x, y, panel.borderColor * 1044914055, 1730263863 * panel.fillColor, -1);
      // The caret runs upward by iconSize from the end point of fullRun, offset from the text
      // origin, and is drawn in borderColor.
      if (panel.showIcon) {
         ObjectPair coords = fullRun.getCoords(-239244931);
         int startX = x + ((Integer) coords.first).intValue();
         int startY = y + ((Integer) coords.second).intValue();
         int endY = startY - iconSize;
         Graphics2.drawLine(startX, startY, startX, endY, 1044914055 * panel.borderColor);
         // A fillColor of -1 skips the second line, which is drawn one pixel right and one pixel
         // down.
         if (1730263863 * panel.fillColor != -1)
            Graphics2.drawLine(startX + 1, 1 + startY, startX + 1, endY + 1, panel.fillColor * 1730263863);
      }
   }

   /**
    * Stores each value times its own constant, and showIcon unchanged. Note that selectionEnd
    * comes before selectionStart in the argument list.
    */
   public void setBounds(int originX, int originY, int width, int height, int indent, int padding, int selectionEnd, int selectionStart, boolean showIcon) {
      this.originX = originX * -61655495;
      this.originY = originY * 2140390555;
      this.width = width * 208828457;
      this.height = height * -345911649;
      this.indent = indent * -1489066721;
      this.padding = 315261649 * padding;
      this.selectionEnd = -1248180495 * selectionEnd;
      this.selectionStart = selectionStart * -1794876021;
      this.showIcon = showIcon;
   }

   /**
    * Produces the same output as renderPanel, step for step; only the extra constant arguments
    * passed to the buffer and run calls differ.
    */
   public static void renderPanelSafe(Panel panel, TextBuffer buffer, FontRenderer font) {
      if(panel==null) {
         panel.drawPanel(buffer, font);
      }
      if (null == font)
         return;
      int ascent = font.lineHeight;
      int iconSize = Math.min(-1235104417 * panel.height, (int) (ascent * RATIO));
      int offsetX = buffer.horizontalOffsetAt(-1340562407 * panel.width, (byte) -49);
      int offsetY = buffer.verticalOffsetBy(panel.height * -1235104417, -1608012642);
      int x = 1307301897 * panel.originX - panel.indent * -1869441313 + offsetX;
      int y = ascent + (offsetY + (panel.originY * 2004648339 - -372304335 * panel.padding));
      Graphics2.setClip(1307301897 * panel.originX, panel.originY * 2004648339, panel.width * -1340562407 + panel.originX * 1307301897, -1235104417 * panel.height + panel.originY * 2004648339);
      int selStart = panel.selectionStart * -1597480413;
      int selEnd = panel.selectionEnd * -1535514095;
      if (selStart > selEnd) {
         int temp = selStart;
         selStart = selEnd;
         selEnd = temp;
      }
      TextLayout beforeRun = buffer.createRange(0, selStart, (byte) 0);
      TextLayout selectionRun = buffer.createRange(selStart, selEnd, (byte) 0);
      TextLayout afterRun = buffer.createRange(selEnd, buffer.count(-2111081829), (byte) 0);
      TextLayout fullRun = buffer.createRange(0, panel.selectionEnd * -1535514095, (byte) 0);
      if (!selectionRun.isEmpty(-1583382004)) {
         int lineHeight = font.lineHeight + font.descent;
         for (int index = 0; index < selectionRun.getLength(927122966); index++) {
            Glyph glyph = selectionRun.getCharAtOffset(index, 559256184);
            int glyphX = glyph.xOffset * -348772593 + x;
            int advance = font.charWidths[glyph.character];
            Graphics2.fillRect(glyphX, y + glyph.lineY * 1932845171 - ascent, advance, lineHeight,552416777 * panel.highlightColor);
         }
      }
      if (!beforeRun.isEmpty(-1573408574))
         font.drawLayout(beforeRun, x, y, panel.borderColor * 1044914055, panel.fillColor * 1730263863, -1);
      if (!selectionRun.isEmpty(-1110411083))
         font.drawLayout(selectionRun, x, y, panel.shadowColor * 1312920305, 1730263863 * panel.fillColor, -1);
      if (!afterRun.isEmpty(-788641067))
         font.drawLayout(afterRun, x, y, panel.borderColor * 1044914055, 1730263863 * panel.fillColor, -1);
      if (panel.showIcon) {
         ObjectPair coords = fullRun.getCoords(-81050237);
         int startX = x + ((Integer) coords.first).intValue();
         int startY = y + ((Integer) coords.second).intValue();
         int endY = startY - iconSize;
         Graphics2.drawLine(startX, startY, startX, endY, 1044914055 * panel.borderColor);
         if (1730263863 * panel.fillColor != -1)
            Graphics2.drawLine(startX + 1, 1 + startY, startX + 1, endY + 1, panel.fillColor * 1730263863);
      }
   }

   /**
    * The renderers read borderColor for unselected text and the caret, fillColor as the second
    * text color and the offset caret line, shadowColor for selected text and highlightColor for
    * the selection boxes.
    */
   public void setColors(int borderColor, int fillColor, int shadowColor, int highlightColor) {
      this.borderColor = borderColor * 1686074935;
      this.fillColor = -1617237369 * fillColor;
      this.shadowColor = shadowColor * -885187055;
      this.highlightColor = -1145751495 * highlightColor;
   }

   /**
    * Draws like renderPanel only when opcode is 127. Any other opcode stops at the first guarded
    * step: a reversed selection, a nonempty before or selected run, or the caret throws
    * IllegalStateException. A nonempty selection returns before any highlight, and a nonempty
    * after run returns before drawing it. The clip is already set by then.
    */
   public static void renderPanelStrict(Panel panel, TextBuffer buffer, FontRenderer font, byte opcode) {
      if(panel==null) {
         panel.drawPanelChecked(buffer, font, opcode);
         return;
      }
      try {
         if (null == font) {
            // Both branches return, so a null font draws nothing whatever the opcode.
            if (opcode != 127) {
               return;
            }
            return;
         }
         int ascent = font.lineHeight;
         int iconSize = Math.min(-1235104417 * panel.height, (int) (ascent * RATIO));
         int offsetX = buffer.horizontalOffsetAt(-1340562407 * panel.width, (byte) -100);
         int offsetY = buffer.verticalOffsetBy(panel.height * -1235104417, -2075599745);
         int x = 1307301897 * panel.originX - panel.indent * -1869441313 + offsetX;
         int y = ascent + (offsetY + (panel.originY * 2004648339 - -372304335 * panel.padding));
         Graphics2.setClip(1307301897 * panel.originX, panel.originY * 2004648339, panel.width * -1340562407 + panel.originX * 1307301897, -1235104417 * panel.height + panel.originY * 2004648339);
         int selStart = panel.selectionStart * -1597480413;
         int selEnd = panel.selectionEnd * -1535514095;
         if (selStart > selEnd) {
            if (opcode != 127) {
               throw new IllegalStateException();
            }

            int temp = selStart;
            selStart = selEnd;
            selEnd = temp;
         }

         TextLayout beforeRun = buffer.createRange(0, selStart, (byte) 0);
         TextLayout selectionRun = buffer.createRange(selStart, selEnd, (byte) 0);
         TextLayout afterRun = buffer.createRange(selEnd, buffer.count(-2145896728), (byte) 0);
         TextLayout fullRun = buffer.createRange(0, panel.selectionEnd * -1535514095, (byte) 0);
         if (!selectionRun.isEmpty(-1976575165)) {
            if (opcode != 127) {
               return;
            }

            int lineHeight = font.lineHeight + font.descent;
            for (int index = 0; index < selectionRun.getLength(785926966); index++) {
               Glyph glyph = selectionRun.getCharAtOffset(index, 697971714);
               int glyphX = glyph.xOffset * -348772593 + x;
               int advance = font.charWidths[glyph.character];
               Graphics2.fillRect(glyphX, y + glyph.lineY * 1932845171 - ascent, advance, lineHeight, 552416777 * panel.highlightColor);
            }
         }

         if (!beforeRun.isEmpty(-1952461197)) {
            if (opcode != 127) {
               throw new IllegalStateException();
            }

            font.drawLayout(beforeRun, x, y, panel.borderColor * 1044914055, panel.fillColor * 1730263863, -1);
         }

         if (!selectionRun.isEmpty(-1644280657)) {
            if (opcode != 127) {
               throw new IllegalStateException();
            }

            font.drawLayout(selectionRun, x, y, panel.shadowColor * 1312920305, 1730263863 * panel.fillColor, -1);
         }

         if (!afterRun.isEmpty(-1992099111)) {
            if (opcode != 127) {
               return;
            }

            font.drawLayout(afterRun, x, y, panel.borderColor * 1044914055, 1730263863 * panel.fillColor, -1);
         }

         if (panel.showIcon) {
            if (opcode != 127) {
               throw new IllegalStateException();
            }

            ObjectPair coords = fullRun.getCoords(-926266883);
            int startX = x + ((Integer) coords.first).intValue();
            int startY = y + ((Integer) coords.second).intValue();
            int endY = startY - iconSize;
            Graphics2.drawLine(startX, startY, startX, endY, 1044914055 * panel.borderColor);
            if (1730263863 * panel.fillColor != -1) {
               if (opcode != 127) {
                  throw new IllegalStateException();
               }

               Graphics2.drawLine(startX + 1, 1 + startY, startX + 1, endY + 1, panel.fillColor * 1730263863);
            }
         }
         return;
      } catch (RuntimeException e) {
         // Any RuntimeException, including the guard exceptions above, is rethrown through
         // ClientScript.wrapException with a fixed tag string.
         throw ClientScript.wrapException(e, new StringBuilder().append("wa.au(").append(')').toString());
      }
   }

   /**
    * Stores the four colors in scaled form, with the same constants as setColors.
    */
   public void setColorsChecked(int borderColor, int fillColor, int shadowColor, int highlightColor, int opcode) {
      try {
         this.borderColor = borderColor * 1686074935;
         this.fillColor = -1617237369 * fillColor;
         this.shadowColor = shadowColor * -885187055;
         this.highlightColor = -1145751495 * highlightColor;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, new StringBuilder().append("wa.ay(").append(')').toString());
      }
   }

   /**
    * The text editor's form of setAttributes: box, caret line on or off, selection anchor and
    * caret, then the horizontal and vertical scroll.
    */
   public void setBounds(int originX, int originY, int width, int height, boolean showIcon, int anchor, int caret, int scrollX, int scrollY, byte opcode) {
      // Reorders the arguments before storing: scrollX goes into indent, scrollY into padding,
      // caret into selectionEnd and anchor into selectionStart. The renderers therefore shift the
      // text by the scroll and place the caret at the caret position.
      this.setAttributes(originX, originY, width, height, scrollX, scrollY, caret, anchor, showIcon, opcode);
   }

   /**
    * Stores geometry and selection in scaled form, with the same constants as setBounds.
    */
   public void setAttributes(int originX, int originY, int width, int height, int indent, int padding, int selectionEnd, int selectionStart, boolean showIcon, byte opcode) {
      try {
         this.originX = originX * -61655495;
         this.originY = originY * 2140390555;
         this.width = width * 208828457;
         this.height = height * -345911649;
         this.indent = indent * -1489066721;
         this.padding = 315261649 * padding;
         this.selectionEnd = -1248180495 * selectionEnd;
         this.selectionStart = selectionStart * -1794876021;
         this.showIcon = showIcon;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, (new StringBuilder()).append("wa.ab(").append(')').toString());
      }
   }

   /**
    * Follows renderPanel's sequence but takes each input from a different field than the setters
    * fill. The caret cap comes from padding, the clip left from fillColor, the range from
    * selectionEnd and indent, and the highlight color from selectionStart. The offsets come from
    * findBoundaryAt and deleteRange, and the after run ends at horizontalOffsetMid. Any field
    * change here moves position, range and color together.
    */
   public void drawPanel(TextBuffer buffer, FontRenderer font) {
      if (null != font) {
         int leading = font.lineHeight;
         int iconSize = Math.min(-1235104417 * this.padding, (int)((float)leading * RATIO));
         int offsetX = buffer.findBoundaryAt(-1340562407 * this.highlightColor, (byte)-49);
         int offsetY = buffer.deleteRange(this.selectionStart * -1235104417, -1608012642);
         int x = 1307301897 * this.selectionStart - originX * -1869441313 + offsetX;
         int y = leading + (offsetY + (this.shadowColor * 2004648339 - -372304335 * this.borderColor));
         Graphics2.setClip(1307301897 * this.fillColor, this.height * 2004648339, this.shadowColor * -1340562407 + this.width * 1307301897, -1235104417 * this.height + this.highlightColor * 2004648339);
         int selStart = this.selectionEnd * -1597480413;
         int selEnd = this.indent * -1535514095;
         if (selStart > selEnd) {
            int temp = selStart;
            selStart = selEnd;
            selEnd = temp;
         }

         TextLayout beforeRun = buffer.createRange(0, selStart, (byte)0);
         TextLayout selectionRun = buffer.createRange(selStart, selEnd, (byte)0);
         TextLayout afterRun = buffer.createRange(selEnd, buffer.horizontalOffsetMid(-2111081829), (byte)0);
         TextLayout fullRun = buffer.createRange(0, this.selectionEnd * -1535514095, (byte)0);
         if (!selectionRun.isEmpty(-1583382004)) {
            int lineHeight = font.lineHeight + font.descent;

            for(int index = 0; index < selectionRun.getLength(927122966); ++index) {
               Glyph glyph = selectionRun.getCharAtOffset(index, 559256184);
               int glyphX = glyph.xOffset * -348772593 + x;
               int advance = font.charWidths[glyph.character];
               Graphics2.fillRect(glyphX, y + glyph.lineY * 1932845171 - leading, advance, lineHeight, 552416777 * this.selectionStart);
            }
         }

         if (!beforeRun.isEmpty(-1573408574)) {
            font.drawLayout(beforeRun, x, y, this.indent * 1044914055, this.originX * 1730263863, -1);
         }

         if (!selectionRun.isEmpty(-1110411083)) {
            font.drawLayout(selectionRun, x, y, this.width * 1312920305, 1730263863 * this.indent, -1);
         }

         if (!afterRun.isEmpty(-788641067)) {
            font.drawLayout(afterRun, x, y, this.originX * 1044914055, 1730263863 * this.width, -1);
         }

         if (this.showIcon) {
            ObjectPair coords = fullRun.getCoords(-81050237);
            // Both caret coordinates are taken from coords.second.
            int startX = x + ((Integer)coords.second).intValue();
            int startY = y + ((Integer)coords.second).intValue();
            int endY = startY - iconSize;
            Graphics2.drawLine(startX, startY, startX, endY, 1044914055 * this.selectionEnd);
            if (1730263863 * this.width != -1) {
               Graphics2.drawLine(startX + 1, startY + 1, startX + 1, endY + 1, this.originY * 1730263863);
            }

         }
      }
   }

   /**
    * Uses descent instead of the line height as the base of y and of the caret cap, makes
    * highlight boxes two line heights tall, and draws the second caret mark as a fillRect. Its
    * selection range comes from height and originX, and the after run ends at getLineSpacingValue.
    */
   public void drawPanelMirrored(TextBuffer buffer, FontRenderer font) {
      if (null == font)
         return;
      int descent = font.descent;
      int iconSize = Math.min(-1235104417 * this.highlightColor, (int) (descent * RATIO));
      int offsetX = buffer.findBoundaryAt(-1340562407 * this.fillColor, (byte) -15);
      int offsetY = buffer.indexAtPosition(this.highlightColor * -1235104417, -1971094379);
      int x = 1307301897 * this.height - this.selectionStart * -1869441313 + offsetX;
      int y = descent + (offsetY + (this.fillColor * 2004648339 - -372304335 * this.width));
      Graphics2.setClip(1307301897 * this.indent, this.height * 2004648339, this.width * -1340562407 + this.selectionStart * 1307301897, -1235104417 * this.originX + this.originY * 2004648339);
      int selStart = this.height * -1597480413;
      int selEnd = this.originX * -1535514095;
      if (selStart > selEnd) {
         int temp = selStart;
         selStart = selEnd;
         selEnd = temp;
      }
      TextLayout beforeRun = buffer.createRange(0, selStart, (byte) 0);
      TextLayout selectionRun = buffer.createRange(selStart, selEnd, (byte) 0);
      TextLayout afterRun = buffer.createRange(selEnd, buffer.getLineSpacingValue(-2127327517), (byte) 0);
      TextLayout fullRun = buffer.createRange(0, this.highlightColor * -1535514095, (byte) 0);
      if (!selectionRun.isEmpty(-1504782361)) {
         int lineHeight = font.lineHeight + font.lineHeight;
         for (int index = 0; index < selectionRun.getLength(-919191377); index++) {
            Glyph glyph = selectionRun.getCharAtOffset(index, 1622136659);
            int glyphX = glyph.xOffset * -348772593 + x;
            int advance = font.charWidths[glyph.character];
            Graphics2.fillRect(glyphX, y + glyph.lineY * 1932845171 - descent, advance, lineHeight, 552416777 * this.selectionStart);
         }
      }
      if (!beforeRun.isEmpty(-1261148238))
         font.drawLayout(beforeRun, x, y, this.selectionStart * 1044914055, this.width * 1730263863, -1);
      if (!selectionRun.isEmpty(-862463393))
         font.drawLayout(selectionRun, x, y, this.width * 1312920305, 1730263863 * this.highlightColor, -1);
      if (!afterRun.isEmpty(-1273904479))
         font.drawLayout(afterRun, x, y, this.originY * 1044914055, 1730263863 * this.originX, -1);
      if (this.showIcon) {
         ObjectPair coords = fullRun.getCoords(-239244931);
         int startX = x + ((Integer) coords.first).intValue();
         // Both caret coordinates are taken from coords.first.
         int startY = y + ((Integer) coords.first).intValue();
         int endY = startY - iconSize;
         Graphics2.drawLine(startX, startY, startX, endY, 1044914055 * this.padding);
         if (1730263863 * this.width != -1)
            Graphics2.fillRect(startX + 1, 1 + startY, startX + 1, endY + 1, this.highlightColor * 1730263863);
      }
   }

   /**
    * The opcode-guarded form of the field-shuffled drawing: opcode 127 draws fully, while any
    * other opcode returns or throws IllegalStateException at the same points as renderPanelStrict.
    * Failures are wrapped with the same tag.
    */
   public void drawPanelChecked(TextBuffer buffer, FontRenderer font, byte opcode) {
      try {
         if (null == font) {
            if (opcode != 127) {
               return;
            }
            return;
         }
         int leading = font.lineHeight;
         int iconSize = Math.min(-1235104417 * this.borderColor, (int)((float)leading * RATIO));
         int offsetX = buffer.findBoundaryAt(-1340562407 * this.selectionEnd, (byte)-100);
         int offsetY = buffer.indexAtPosition(this.indent * -1235104417, -2075599745);
         int x = 1307301897 * this.shadowColor - this.borderColor * -1869441313 + offsetX;
         int y = leading + (offsetY + (this.selectionStart * 2004648339 - -372304335 * this.originX));
         Graphics2.setClip(1307301897 * this.originY, this.selectionStart * 2004648339, this.shadowColor * -1340562407 + this.shadowColor * 1307301897, -1235104417 * this.height + this.fillColor * 2004648339);
         int selStart = this.height * -1597480413;
         int selEnd = this.originX * -1535514095;
         if (selStart > selEnd) {
            if (opcode != 127) {
               throw new IllegalStateException();
            }

            int temp = selStart;
            selStart = selEnd;
            selEnd = temp;
         }

         TextLayout beforeRun = buffer.createRange(0, selStart, (byte)0);
         TextLayout selectionRun = buffer.createRange(selStart, selEnd, (byte)0);
         TextLayout afterRun = buffer.createRange(selEnd, buffer.findBoundary3(-2145896728), (byte)0);
         TextLayout fullRun = buffer.createRange(0, this.padding * -1535514095, (byte)0);
         if (!selectionRun.isEmpty(-1976575165)) {
            if (opcode != 127) {
               return;
            }

            int lineHeight = font.descent + font.lineHeight;

            for(int index = 0; index < selectionRun.getLength(785926966); ++index) {
               Glyph glyph = selectionRun.getCharAtOffset(index, 697971714);
               int glyphX = glyph.xOffset * -348772593 + x;
               int advance = font.charWidths[glyph.character];
               Graphics2.fillRect(glyphX, y + glyph.lineY * 1932845171 - leading, advance, lineHeight, this.width * 552416777);
            }
         }

         if (!beforeRun.isEmpty(-1952461197)) {
            if (opcode != 127) {
               throw new IllegalStateException();
            }

            font.drawLayout(beforeRun, x, y, this.height * 1044914055, this.width * 1730263863, -1);
         }

         if (!selectionRun.isEmpty(-1644280657)) {
            if (opcode != 127) {
               throw new IllegalStateException();
            }

            font.drawLayout(selectionRun, x, y, this.selectionStart * 1312920305, 1730263863 * this.originX, -1);
         }

         if (!afterRun.isEmpty(-1992099111)) {
            if (opcode != 127) {
               return;
            }

            font.drawLayout(afterRun, x, y, this.padding * 1044914055, 1730263863 * this.height, -1);
         }

         if (this.showIcon) {
            if (opcode != 127) {
               throw new IllegalStateException();
            }

            ObjectPair coords = fullRun.getCoords(-926266883);
            int startX = x + ((Integer)coords.second).intValue();
            int startY = y + ((Integer)coords.second).intValue();
            int endY = startY - iconSize;
            Graphics2.drawLine(startX, startY, startX, endY, this.originY * 1044914055);
            if (1730263863 * this.padding != -1) {
               if (opcode != 127) {
                  throw new IllegalStateException();
               }

               Graphics2.drawLine(startX + 1, startY + 1, startX + 1, endY + 1, this.width * 1730263863);
            }
         }

         return;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, (new StringBuilder()).append("wa.au(").append(')').toString());
      }
   }
}
