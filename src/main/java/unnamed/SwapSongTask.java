/*
 * Reorders the first two entries of CombatSlotManager.activeSlots and draws a tree of interface
 * elements. Each swap override checks that the list has at least two entries, that both are
 * non-null and that both synthesizers report isPlaying; only then does it exchange entries 0 and
 * 1, and it returns true either way. drawWidgets walks a ScriptObject array and keeps the elements
 * whose parent matches the requested layer. For each one it works out a screen position and a
 * clipped rectangle, then draws it by its type, recursing into containers with a narrower clip and
 * scrolled offsets. It shares state with the client through static fields: the root rectangle
 * arrays, the drag, hover and tooltip widgets, the redraw flags and the pending dragged-widget
 * fields.
 */
package unnamed;

/**
 * A Task whose overrides only reorder the two front entries of the shared activeSlots list, plus a
 * static recursive element renderer that touches none of the swap logic.
 */
public class SwapSongTask extends Task {

   static final int CONST_HIGH = 43;
   static final int CONST_LOW = 18;
   static final int FLAG_1 = 1;
   static final int FLAG_0 = 0;
   public static int lastSwapCount;

   /**
    * The swap happens only when entries 0 and 1 both exist and both report isPlaying. For example,
    * with [A playing, B playing] the list becomes [B, A], and a second call turns it back into [A,
    * B]. With [A playing, B silent] the list is left as it is.
    */
   @Override
   public boolean swapFirstPairOnEntry() {
      // The size test comes first, so get(0) and get(1) are never called on a list with fewer than
      // two entries. Both entries are cast to MidiJingleRequest, so any other entry type in the
      // first two positions fails with a ClassCastException.
      if (CombatSlotManager.activeSlots.size() > 1 && CombatSlotManager.activeSlots.get(0) != null && (((MidiJingleRequest)CombatSlotManager.activeSlots.get(0)).synthesizer.isPlaying(586933000) && CombatSlotManager.activeSlots.get(1) != null) && ((MidiJingleRequest)CombatSlotManager.activeSlots.get(1)).synthesizer.isPlaying(1567713224)) {
         // Entry 0 is held in a local before set(0) overwrites it, so the second set can put it
         // into position 1.
         MidiJingleRequest first = (MidiJingleRequest)CombatSlotManager.activeSlots.get(0);
         CombatSlotManager.activeSlots.set(0, CombatSlotManager.activeSlots.get(1));
         CombatSlotManager.activeSlots.set(1, first);
      }

      // True is returned whether or not a swap took place, so the result tells the caller nothing
      // about the list.
      return true;
   }

   /**
    * This is the same swap test written as nested ifs. Passing -699489247 as check makes the first
    * reached test throw IllegalStateException. The catch below turns that into the wrapped
    * exception.
    */
   @Override
   public boolean swapFirstPairChecked(int check) {
      try {
         if (CombatSlotManager.activeSlots.size() > 1) {
            // The check value is only tested inside the size branch. With zero or one entries,
            // even the throwing value returns true without any exception.
            if(-699489247 == check) throw new IllegalStateException();

            if(CombatSlotManager.activeSlots.get(0) != null) {
               if(-699489247 == check) throw new IllegalStateException();

               if(((MidiJingleRequest)CombatSlotManager.activeSlots.get(0)).synthesizer.isPlaying(905598524) && CombatSlotManager.activeSlots.get(1) != null) {
                  if(-699489247 == check) throw new IllegalStateException();

                  if(((MidiJingleRequest)CombatSlotManager.activeSlots.get(1)).synthesizer.isPlaying(755333588)) {
                     if(-699489247 == check) throw new IllegalStateException();

                     MidiJingleRequest first = (MidiJingleRequest)CombatSlotManager.activeSlots.get(0);
                     CombatSlotManager.activeSlots.set(0, CombatSlotManager.activeSlots.get(1));
                     CombatSlotManager.activeSlots.set(1, first);
                  }
               }
            }
         }

         return true;
      } catch (RuntimeException e) {
         // Every RuntimeException from the body, including the IllegalStateException above, is
         // passed to ClientScript.wrapException with this method's label, and the result is
         // thrown.
         throw ClientScript.wrapException(e, "rq.ab(" + ')');
      }
   }

   /**
    * The swap rule is the same as in swapFirstPairOnEntry: at least two entries, both non-null,
    * both playing. Only the argument passed to isPlaying differs.
    */
   @Override
   public boolean swapSecondPairOnEntry() {
      if (CombatSlotManager.activeSlots.size() > 1 && CombatSlotManager.activeSlots.get(0) != null && (((MidiJingleRequest)CombatSlotManager.activeSlots.get(0)).synthesizer.isPlaying(1988884834) && CombatSlotManager.activeSlots.get(1) != null) && ((MidiJingleRequest)CombatSlotManager.activeSlots.get(1)).synthesizer.isPlaying(816575782)) {
         MidiJingleRequest first = (MidiJingleRequest)CombatSlotManager.activeSlots.get(0);
         CombatSlotManager.activeSlots.set(0, CombatSlotManager.activeSlots.get(1));
         CombatSlotManager.activeSlots.set(1, first);
      }

      return true;
   }

   /**
    * The same two-entry swap again. Here the null and isPlaying tests on entry 1 are grouped into
    * one parenthesised clause, which does not change the short-circuit order.
    */
   @Override
   public boolean swapThirdPairOnEntry() {
      if (CombatSlotManager.activeSlots.size() > 1 && CombatSlotManager.activeSlots.get(0) != null && ((MidiJingleRequest)CombatSlotManager.activeSlots.get(0)).synthesizer.isPlaying(2000046578) && (CombatSlotManager.activeSlots.get(1) != null && ((MidiJingleRequest)CombatSlotManager.activeSlots.get(1)).synthesizer.isPlaying(1621684921))) {
         MidiJingleRequest first = (MidiJingleRequest)CombatSlotManager.activeSlots.get(0);
         CombatSlotManager.activeSlots.set(0, CombatSlotManager.activeSlots.get(1));
         CombatSlotManager.activeSlots.set(1, first);
      }

      return true;
   }

   /**
    * The parent Task goes straight to super, and the name field is set to a fixed label
    * afterwards, so the parent's constructor cannot see this name.
    */
   public SwapSongTask(Task parent) {
      super(parent);
      this.name = "SwapSongTask";
   }

   // Draws every widget of the given layer clipped to the given rectangle; guard values at or above -132146847 trip the integrity checks.
   static final void drawWidgets(ScriptObject[] entities, int layer, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int forcedSlot, int guard) {
      // onDrawStart runs before the try. onDrawEnd runs after the loop finishes and also just
      // before every early return inside it, so a call that returns normally always pairs a start
      // with an end.
      client.onDrawStart(entities, layer, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, forcedSlot);
      try {
         // The clip is set to the given rectangle before any element is drawn. Later steps that
         // narrow or change the clip restore this same rectangle, so siblings are drawn under
         // their parent's clip.
         Renderer2.setClip(clipLeft, clipTop, clipRight, clipBottom);
         RenderPipeline.resetClipAlt();

         // Every element in the array is visited, not only those of this layer, so each call scans
         // the whole array. Null slots are skipped.
         for (int index = 0; index < entities.length; index++) {
            // The recursive calls below pass guard values under -132146847, so the checks
            // scattered through this method never fire in nested levels.
            if(guard >= -132146847) throw new IllegalStateException();

            ScriptObject entity = entities[index];
            if (null != entity) {
               // An element whose parent is not this layer is skipped. The one exception is when
               // layer is -1412584499: then the dragged widget is still drawn, whatever its
               // parent.
               if (entity.parentId * 1669067037 != layer) {
                  if (-1412584499 != layer) {
                     continue;
                  }
                  if (entity != client.draggedWidget) {
                     if(guard >= -132146847) throw new IllegalStateException();
                     continue;
                  }
               }

               int slot;
               // With forcedSlot -1 the element is a root. Its screen rectangle is written into
               // the four client root arrays at the index held in rootCount, and rootCount is
               // advanced.
               if (forcedSlot == -1) {
                  if(guard >= -132146847) {
                     client.onDrawEnd(entities, layer, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, forcedSlot);
                     return;
                  }

                  client.rootXs[client.rootCount * -1535921885] = -1890357515 * entity.x + offsetX;
                  client.rootYs[-1535921885 * client.rootCount] = offsetY + -2025199791 * entity.y;
                  client.rootWidths[-1535921885 * client.rootCount] = 779142065 * entity.width;
                  client.rootHeights[-1535921885 * client.rootCount] = 1836304183 * entity.height;
                  // slot comes from the updated rootCount minus one, so it is the index of the
                  // root rectangle just written. Root elements drawn in one frame get consecutive
                  // slots.
                  slot = (client.rootCount -= 1453848949) * -1535921885 - 1;
               } else {
                  // Nested calls pass the parent's slot as forcedSlot, so every descendant of a
                  // root shares that root's slot for the dirty-flag check and for rootDrawn.
                  slot = forcedSlot;
               }

               // The slot and the current client cycle are stored on the element, and the scene
               // branch below reads the slot back through slotIndex.
               entity.slotIndex = slot * 1298794431;
               entity.lastDrawCycle = 462088605 * client.cycle;
               if (entity.newFormat) {
                  if(guard >= -132146847) throw new IllegalStateException();

                  // New-format elements that are hidden are skipped before any
                  // drawing or child pass.
                  if (ScriptObject.isHidden(entity, -485802744)) {
                     if(guard >= -132146847) throw new IllegalStateException();

                     continue;
                  }
               }

               // applyContentType runs for any positive content type, before drawX and drawY are
               // read from the element below.
               if (entity.contentType * -1996250445 > 0) {
                  if(guard >= -132146847) throw new IllegalStateException();

                  ItemComparator.applyContentType(entity, -1391161322);
               }

               // The screen position is the element's own x and y plus the offsets passed in,
               // which already include every ancestor's position and scroll. alpha starts from the
               // element's transparency.
               int drawX = -1890357515 * entity.x + offsetX;
               int drawY = offsetY + entity.y * -2025199791;
               int alpha = entity.transparency * 1012022625;
               // Only the dragged widget enters this block. It may be deferred to another pass,
               // moved to follow the mouse, or made half transparent.
               if (client.draggedWidget == entity) {
                  if(guard >= -132146847) throw new IllegalStateException();

                  if (-1412584499 != layer) {
                     if(guard >= -132146847) throw new IllegalStateException();

                     // When the element is dragged outside its own layer and is not dragInPlace,
                     // it is not drawn here. The array and offsets are saved in pendingWidgets,
                     // counter and pendingOffsetY instead, for TextureSize.drawWidgetGroup's second pass.
                     if (!entity.dragInPlace) {
                        if(guard >= -132146847) {
                           client.onDrawEnd(entities, layer, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, forcedSlot);
                           return;
                        }

                        OverlayState.pendingWidgets = entities;
                        PlayerTitleState.counter = offsetX * -1855634915;
                        MidiJingleRequest.pendingOffsetY = -1311210723 * offsetY;
                        continue;
                     }
                  }

                  if (client.dragActive) {
                     if(guard >= -132146847) throw new IllegalStateException();

                     if (client.dragMoved) {
                        if(guard >= -132146847) throw new IllegalStateException();

                        // While a drag is active and has moved, the element follows the mouse,
                        // less the grab offset, and is clamped inside the clicked widget's
                        // rectangle. For example, with clickedWidgetX 100, clicked width 200 and
                        // element width 50, a mouse x of 60 with offset 10 gives 50, which clamps
                        // to 100. A mouse x of 320 gives 310, and 310 + 50 exceeds 300, so it
                        // clamps to 250.
                        int mouseX = 659927215 * GlobalState.mouseX;
                        int mouseY = -95840837 * GlobalState.mouseY;
                        int clampX = mouseX - 1169135151 * client.dragOffsetX;
                        int clampY = mouseY - client.dragOffsetY * -1875967751;
                        if (clampX < client.clickedWidgetX * -42946115) {
                           if(guard >= -132146847) throw new IllegalStateException();
                           clampX = -42946115 * client.clickedWidgetX;
                        }

                        if (clampX + entity.width * 779142065 > client.clickedWidgetX * -42946115 + 779142065 * client.clickedWidget.width) {
                           if(guard >= -132146847) throw new IllegalStateException();
                           clampX = client.clickedWidget.width * 779142065 + client.clickedWidgetX * -42946115 - 779142065 * entity.width;
                        }

                        // The vertical clamp mirrors the horizontal one, using clickedWidgetY and
                        // the clicked widget's height. The top edge is checked first, then the
                        // bottom, so an element taller than the clicked widget ends up aligned to
                        // its bottom edge.
                        if (clampY < -2005605771 * client.clickedWidgetY) {
                           if(guard >= -132146847) throw new IllegalStateException();

                           clampY = -2005605771 * client.clickedWidgetY;
                        }

                        if (clampY + 1836304183 * entity.height > -2005605771 * client.clickedWidgetY + 1836304183 * client.clickedWidget.height) {
                           clampY = -2005605771 * client.clickedWidgetY + 1836304183 * client.clickedWidget.height - entity.height * 1836304183;
                        }

                        drawX = clampX;
                        drawY = clampY;
                     }
                  }

                  // A dragged element that is not dragInPlace gets alpha 128. Through 256 - (alpha
                  // & 255) at the draw calls, that gives a blend value of 128 instead of the solid
                  // path taken for alpha 0.
                  if (!entity.dragInPlace) {
                     alpha = 128;
                  }
               }

               int left;
               int top;
               int right;
               int bottom;
               // For lines (type 9) the width and height may be negative, so the two ends are put
               // in order before clipping. For example, drawX 40 with width -10 gives x1 40 and x2
               // 30, which swap to 30 and 40. x2 then becomes 41, and with clipLeft 0 and
               // clipRight 35 the result is left 30, right 35.
               if (-1216312981 * entity.type == 9) {
                  int x1 = drawX;
                  int y1 = drawY;
                  int x2 = entity.width * 779142065 + drawX;
                  int y2 = entity.height * 1836304183 + drawY;
                  if (x2 < x1) {
                     if(guard >= -132146847) throw new IllegalStateException();
                     int tmp = x1;
                     x1 = x2;
                     x2 = tmp;
                  }

                  if (y2 < y1) {
                     if(guard >= -132146847) throw new IllegalStateException();
                     int tmp = y1;
                     y1 = y2;
                     y2 = tmp;
                  }

                  // The far ends are made one past the last pixel, so a line of zero width or
                  // height still gets a one-pixel-wide clip rectangle.
                  x2++;
                  y2++;
                  left = x1 > clipLeft ? x1 : clipLeft;
                  int tmpTop;
                  if(y1 > clipTop) {
                     if(guard >= -132146847) throw new IllegalStateException();
                     tmpTop = y1;
                  } else tmpTop = clipTop;

                  top = tmpTop;
                  int tmpRight;
                  if(x2 < clipRight) {
                     if(guard >= -132146847) {
                        client.onDrawEnd(entities, layer, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, forcedSlot);
                        return;
                     }

                     tmpRight = x2;
                  } else tmpRight = clipRight;

                  right = tmpRight;
                  int tmpBottom;
                  if(y2 < clipBottom) {
                     if(guard >= -132146847) throw new IllegalStateException();

                     tmpBottom = y2;
                  } else tmpBottom = clipBottom;

                  bottom = tmpBottom;
               } else {
                  // Other types intersect the rectangle from drawX to drawX + width with the clip.
                  // For example, drawX 10, width 50, clipLeft 20 and clipRight 40 give left 20 and
                  // right 40, because x2 = 60 is not below 40.
                  int x2 = 779142065 * entity.width + drawX;
                  int y2 = drawY + entity.height * 1836304183;
                  int tmpLeft;
                  if(drawX > clipLeft) {
                     if(guard >= -132146847) throw new IllegalStateException();
                     tmpLeft = drawX;
                  } else tmpLeft = clipLeft;

                  left = tmpLeft;
                  int tmpTop;
                  if(drawY > clipTop) {
                     if(guard >= -132146847) {
                        client.onDrawEnd(entities, layer, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, forcedSlot);
                        return;
                     }

                     tmpTop = drawY;
                  } else tmpTop = clipTop;

                  top = tmpTop;
                  int tmpRight;
                  if(x2 < clipRight) {
                     if(guard >= -132146847) throw new IllegalStateException();
                     tmpRight = x2;
                  } else tmpRight = clipRight;

                  right = tmpRight;
                  int tmpBottom;
                  if(y2 < clipBottom) {
                     if(guard >= -132146847) throw new IllegalStateException();
                     tmpBottom = y2;
                  } else tmpBottom = clipBottom;

                  bottom = tmpBottom;
               }

               // Only new-format elements are skipped when the intersection is empty. Old-format
               // elements go on to be drawn, and their children are still visited, with an empty
               // or inverted clip.
               if (entity.newFormat) {
                  if(guard >= -132146847) throw new IllegalStateException();

                  if (left >= right) {
                     continue;
                  }

                  if(guard >= -132146847) throw new IllegalStateException();

                  if (top >= bottom) {
                     continue;
                  }
               }

               // Content types 1336 to 1339 take over the element completely and continue to the
               // next element. Types 1400 to 1402 draw their extra layer and then fall through to
               // normal drawing by type.
               if (entity.contentType * -1996250445 != 0) {
                  if (1336 == entity.contentType * -1996250445) {
                     if(guard >= -132146847) throw new IllegalStateException();

                     if (WorldMapElement.iconCache.showsStats(26110732)) {
                        if(guard >= -132146847) throw new IllegalStateException();

                        drawY += 15;
                        Canvas2.drawTextRight(ObjectCacheUtil.font, new StringBuilder().append("Fps:").append(client.fps * -1909287971).toString(), 779142065 * entity.width + drawX, drawY, 16776960, -1);
                        drawY += 15;
                        Runtime runtime = Runtime.getRuntime();
                        // Used heap is total minus free memory, in whole kilobytes. For example,
                        // 500,000,000 total and 100,000,000 free bytes give 390,625 KB.
                        int memoryKb = (int)((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
                        int memoryColor = 16776960;
                        // Above 327,680 KB (320 MB), the memory line switches to the second colour
                        // unless client.largeHeap is set. 390,625 KB would switch; 300,000 KB
                        // would not.
                        if (memoryKb > 327680) {
                           if(guard >= -132146847) {
                              client.onDrawEnd(entities, layer, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, forcedSlot);
                              return;
                           }

                           if (!client.largeHeap) {
                              if(guard >= -132146847) throw new IllegalStateException();

                              memoryColor = 16711680;
                           }
                        }

                        Canvas2.drawTextRight(
                              ObjectCacheUtil.font,
                              new StringBuilder().append("Mem:").append(memoryKb).append("k").toString(),
                              entity.width * 779142065 + drawX,
                              drawY,
                              memoryColor,
                              -1
                        );
                        drawY += 15;
                     }
                     // This continue is reached whether or not stats were shown, so a 1336 element
                     // never draws its type or children.
                     continue;
                  } else if (1337 == entity.contentType * -1996250445) {
                     if(guard >= -132146847) throw new IllegalStateException();

                     // The scene is drawn into the element's rectangle. Its position is kept in
                     // client.viewportX and viewportY, and rootDrawn for this element's slot is
                     // set to true, which marks that root as having drawn the scene.
                     client.viewportX = drawX * -623058721;
                     client.viewportY = drawY * 1349805531;
                     SceneComparator.drawFrame(drawX, drawY, 779142065 * entity.width, entity.height * 1836304183, 0);
                     client.rootDrawn[entity.slotIndex * -723654593] = true;
                     // The clip is restored to this call's rectangle after the scene draw, so
                     // siblings that follow are clipped as before.
                     Renderer2.setClip(clipLeft, clipTop, clipRight, clipBottom);
                     continue;
                  } else if (entity.contentType * -1996250445 == 1338) {
                     if(guard >= -132146847) throw new IllegalStateException();

                     // The minimap and the 1339 sprite draw get the element, its position and the
                     // root slot. The clip is restored after each, as after the scene.
                     ModeKind.drawMinimap(entity, drawX, drawY, slot, 186189218);
                     Renderer2.setClip(clipLeft, clipTop, clipRight, clipBottom);
                     continue;
                  } else if (1339 == -1996250445 * entity.contentType) {
                     if(guard >= -132146847) throw new IllegalStateException();

                     LevelType.drawSprite(entity, drawX, drawY, slot, -1225373961);
                     Renderer2.setClip(clipLeft, clipTop, clipRight, clipBottom);
                     continue;
                  } else {
                     // These three tests are independent ifs. One content type can match only one
                     // of them, and in every case drawing carries on to the type handling below.
                     if (1400 == entity.contentType * -1996250445) {
                        if(guard >= -132146847) throw new IllegalStateException();

                        ObjectPair.registry
                              .drawMap(drawX, drawY, entity.width * 779142065, 1836304183 * entity.height, -1782001115 * client.cycle, WorldMapElement.iconCache.getMode(-1832314510));
                     }

                     if (1401 == -1996250445 * entity.contentType) {
                        if(guard >= -132146847) throw new IllegalStateException();

                        ObjectPair.registry.drawMapOverlay(drawX, drawY, entity.width * 779142065, 1836304183 * entity.height, -455421331);
                     }

                     if (entity.contentType * -1996250445 == 1402) {
                        if(guard >= -132146847) throw new IllegalStateException();

                        Timer.instance.drawFire(drawX, -1782001115 * client.cycle, 1019703181);
                     }
                  }
               }

               // Type 0 is a container. It draws its own child layer, its children array and any
               // open interface attached to its id, then restores the clip. Only after that do the
               // redraw check and the scrollbar code below run.
               if (0 == entity.type * -1216312981) {
                  if(guard >= -132146847) {
                     client.onDrawEnd(entities, layer, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, forcedSlot);
                     return;
                  }

                  // Old-format elements that are hidden are skipped unless they
                  // are the hovered widget.
                  if (!entity.newFormat) {
                     if(guard >= -132146847) throw new IllegalStateException();

                     if (ScriptObject.isHidden(entity, -115180683)) {
                        if(guard >= -132146847) throw new IllegalStateException();

                        if (entity != KeyMap.mouseOverWidget) {
                           if(guard >= -132146847) throw new IllegalStateException();

                           continue;
                        }
                     }
                  }

                  if (!entity.newFormat) {
                     if(guard >= -132146847) throw new IllegalStateException();

                     // For old-format containers scrollY is kept between 0 and scrollHeight -
                     // height, with the upper bound applied first. For example, scrollHeight 300,
                     // height 100 and scrollY 250 clamp to 200. With scrollHeight 80 and height
                     // 100 the upper bound is -20, and the lower bound then raises it to 0.
                     if (1861453479 * entity.scrollY > entity.scrollHeight * 1605072473 - 1836304183 * entity.height) {
                        if(guard >= -132146847) throw new IllegalStateException();

                        entity.scrollY = entity.scrollHeight * -1509573889 - entity.height * -477995791;
                     }

                     if (entity.scrollY * 1861453479 < 0) {
                        if(guard >= -132146847) throw new IllegalStateException();

                        entity.scrollY = 0;
                     }
                  }

                  // This recurses over the same array with this element's id as the layer, so
                  // elements listed flat with this container as parent are drawn inside it. The
                  // clip is the intersected rectangle, and the offsets are moved by the scroll
                  // position.
                  drawWidgets(
                        entities,
                        entity.id * -1224523095,
                        left,
                        top,
                        right,
                        bottom,
                        drawX - 936411759 * entity.scrollX,
                        drawY - 1861453479 * entity.scrollY,
                        slot,
                        -1545213953
                  );
                  if (null != entity.children) {
                     if(guard >= -132146847) throw new IllegalStateException();

                     // The element's own children array is drawn next with the same clip, offsets
                     // and slot, so these children are drawn over the flat children above.
                     drawWidgets(
                           entity.children,
                           -1224523095 * entity.id,
                           left,
                           top,
                           right,
                           bottom,
                           drawX - 936411759 * entity.scrollX,
                           drawY - entity.scrollY * 1861453479,
                           slot,
                           -1214080536
                     );
                  }

                  // If an interface is open under this element's id, it is drawn inside the same
                  // clipped rectangle. Unlike the two calls above, it gets drawX and drawY without
                  // the scroll offsets.
                  WidgetData widgetData = (WidgetData) client.openInterfaces.get(-1224523095 * entity.id);
                  if (widgetData != null) {
                     TextureSize.drawWidgetGroup(-1760647651 * widgetData.widgetId, left, top, right, bottom, drawX, drawY, slot, -936944180);
                  }

                  // The nested draws leave the clip at the container's rectangle, so it is set
                  // back before later siblings are drawn.
                  Renderer2.setClip(clipLeft, clipTop, clipRight, clipBottom);
                  RenderPipeline.resetClipAlt();
               } else if (11 == entity.type * -1216312981) {
                  if(guard >= -132146847) {
                     client.onDrawEnd(entities, layer, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, forcedSlot);
                     return;
                  }

                  if (ScriptObject.isHidden(entity, 1321285519)) {
                     if(guard >= -132146847) throw new IllegalStateException();

                     if (KeyMap.mouseOverWidget != entity) {
                        continue;
                     }
                  }

                  if (entity.children != null) {
                     if(guard >= -132146847) throw new IllegalStateException();

                     drawWidgets(
                           entity.children,
                           entity.id * -1224523095,
                           left,
                           top,
                           right,
                           bottom,
                           drawX - 936411759 * entity.scrollX,
                           drawY - entity.scrollY * 1861453479,
                           slot,
                           -1921127589
                     );
                  }

                  Renderer2.setClip(clipLeft, clipTop, clipRight, clipBottom);
                  RenderPipeline.resetClipAlt();
               }

               // Unless redrawAll is set, elements whose root slot is not marked dirty are skipped
               // while redrawMode is 1 or lower. Containers have already drawn their children by
               // this point, so the skip covers only the element's own drawing.
               if (!client.redrawAll) {
                  if(guard >= -132146847) throw new IllegalStateException();

                  if (!client.rootDirty[slot]) {
                     if(guard >= -132146847) {
                        client.onDrawEnd(entities, layer, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, forcedSlot);
                        return;
                     }

                     if (client.redrawMode * 1192073919 <= 1) {
                        if(guard >= -132146847) throw new IllegalStateException();
                        continue;
                     }
                  }
               }

               // Old-format containers whose content is taller than their height get a scrollbar
               // just past their right edge, sized from height, scrollHeight and the current
               // scrollY.
               if (entity.type * -1216312981 == 0) {
                  if(guard >= -132146847) throw new IllegalStateException();

                  if (!entity.newFormat) {
                     if(guard >= -132146847) throw new IllegalStateException();

                     if (1605072473 * entity.scrollHeight > entity.height * 1836304183) {
                        if(guard >= -132146847) throw new IllegalStateException();

                        AppletEnv.drawScrollbar(
                              drawX + entity.width * 779142065,
                              drawY,
                              1861453479 * entity.scrollY,
                              entity.height * 1836304183,
                              1605072473 * entity.scrollHeight,
                              2125705893
                        );
                     }
                  }
               }

               // Type 1 draws nothing in this method.
               if (entity.type * -1216312981 == 1) {
                  if(guard >= -132146847) {
                     client.onDrawEnd(entities, layer, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, forcedSlot);
                     return;
                  }
               } else if (3 == -1216312981 * entity.type) {
                  if(guard >= -132146847) throw new IllegalStateException();

                  int colorValue;
                  // When checkConditions holds, the active colour is used, otherwise the normal
                  // colour. In either case the hovered widget switches to the matching hover
                  // colour, but only when that hover colour is non-zero, because 0 leaves the base
                  // colour in place.
                  if (BitReader.checkConditions(entity, 1563245872)) {
                     if(guard >= -132146847) {
                        client.onDrawEnd(entities, layer, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, forcedSlot);
                        return;
                     }

                     colorValue = 1153011849 * entity.activeColor;
                     if (KeyMap.mouseOverWidget == entity) {
                        if(guard >= -132146847) {
                           client.onDrawEnd(entities, layer, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, forcedSlot);
                           return;
                        }

                        if (0 != entity.activeHoverColor * 98225225) {
                           if(guard >= -132146847) throw new IllegalStateException();

                           colorValue = entity.activeHoverColor * 98225225;
                        }
                     }
                  } else {
                     colorValue = entity.color * 1903614753;
                     if (entity == KeyMap.mouseOverWidget) {
                        if(guard >= -132146847) throw new IllegalStateException();

                        if (0 != -1170738671 * entity.hoverColor) {
                           if(guard >= -132146847) {
                              client.onDrawEnd(entities, layer, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, forcedSlot);
                              return;
                           }

                           colorValue = entity.hoverColor * -1170738671;
                        }
                     }
                  }

                  if (entity.filled) {
                     if(guard >= -132146847) throw new IllegalStateException();

                     // Fill mode 1 draws a gradient from color to activeColor with no alpha. Mode
                     // 2 adds top and bottom alpha, each as 255 - (value & 255), so a transparency
                     // of 0 gives 255. Both gradient modes ignore colorValue and the drag alpha.
                     switch (entity.fillMode.groupId * 91535509) {
                        case 1:
                           Renderer2.fillGradient(drawX, drawY, entity.width * 779142065, entity.height * 1836304183, entity.color * 1903614753, entity.activeColor * 1153011849);
                           break;
                        case 2:
                           Renderer2.fillGradientAlpha(
                                 drawX,
                                 drawY,
                                 entity.width * 779142065,
                                 1836304183 * entity.height,
                                 entity.color * 1903614753,
                                 entity.activeColor * 1153011849,
                                 255 - (1012022625 * entity.transparency & 255),
                                 255 - (352272375 * entity.transparencyBottom & 255)
                           );
                           break;
                        default:
                           // A solid fill is used only for alpha 0. Otherwise the blend value is
                           // 256 - (alpha & 255), so transparency 64 gives 192, and the
                           // dragged-widget alpha 128 gives 128.
                           if (0 == alpha) {
                              Renderer2.fillRect(drawX, drawY, 779142065 * entity.width, 1836304183 * entity.height, colorValue);
                           } else {
                              Renderer2.fillRectAlpha(drawX, drawY, entity.width * 779142065, 1836304183 * entity.height, colorValue, 256 - (alpha & 255));
                           }
                     }
                  } else if (alpha == 0) {
                     if(guard >= -132146847) throw new IllegalStateException();
                     // An unfilled rectangle draws only its outline, with the same choice between
                     // solid and blended drawing as the fill.
                     Renderer2.drawRect(drawX, drawY, entity.width * 779142065, 1836304183 * entity.height, colorValue);
                  } else {
                     Renderer2.drawRectAlpha(drawX, drawY, entity.width * 779142065, 1836304183 * entity.height, colorValue, 256 - (alpha & 255));
                  }
               } else if (entity.type * -1216312981 == 4) {
                  if(guard >= -132146847) throw new IllegalStateException();

                  // Without a font nothing is drawn. When ScriptObject.trackMissingAssets is set,
                  // clearRenderFlag is called on the element.
                  FontRenderer font = entity.getFont(CharUtil.pool, (byte)121);
                  if (null == font) {
                     if(guard >= -132146847) {
                        client.onDrawEnd(entities, layer, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, forcedSlot);
                        return;
                     }

                     if (ScriptObject.trackMissingAssets) {
                        if(guard >= -132146847) throw new IllegalStateException();

                        SpeedSmoother.clearRenderFlag(entity, 408213709);
                     }
                  } else {
                     String text = entity.text;
                     int colorValue;
                     // The active colour and activeText are used when checkConditions holds.
                     // activeText replaces the base text only when it is non-empty, so an empty
                     // activeText keeps entity.text.
                     if (BitReader.checkConditions(entity, 1563245872)) {
                        if(guard >= -132146847) throw new IllegalStateException();

                        colorValue = entity.activeColor * 1153011849;
                        if (entity == KeyMap.mouseOverWidget) {
                           if(guard >= -132146847) {
                              client.onDrawEnd(entities, layer, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, forcedSlot);
                              return;
                           }

                           if (0 != entity.activeHoverColor * 98225225) {
                              colorValue = entity.activeHoverColor * 98225225;
                           }
                        }

                        if (entity.activeText.length() > 0) {
                           if(guard >= -132146847) throw new IllegalStateException();

                           text = entity.activeText;
                        }
                     } else {
                        colorValue = entity.color * 1903614753;
                        if (entity == KeyMap.mouseOverWidget && 0 != entity.hoverColor * -1170738671) {
                           if(guard >= -132146847) throw new IllegalStateException();

                           colorValue = entity.hoverColor * -1170738671;
                        }
                     }

                     l3: {
                        if(entity.newFormat) {
                           if(guard >= -132146847) {
                              client.onDrawEnd(entities, layer, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, forcedSlot);
                              return;
                           }

                           // New-format elements with an item id show the item's name, or
                           // ActionConstants.nullName when the name is null. If stackable is not 1
                           // and the quantity is exactly 1, the break leaves the plain name. For
                           // example, a sword with quantity 1 shows just its name.
                           if(-1 != 1248876623 * entity.itemId) {
                              Definition definition = SpotType.loadDefinition(entity.itemId * 1248876623, -2017878162);
                              text = definition.name;
                              if(null == text) {
                                 text = ActionConstants.nullName;
                              }
                              if(1 != 482679283 * definition.stackable) {
                                 if(guard >= -132146847) throw new IllegalStateException();

                                 if(entity.itemQuantity * 444367531 == 1) {
                                    break l3;
                                 }

                                 if(guard >= -132146847) {
                                    client.onDrawEnd(entities, layer, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, forcedSlot);
                                    return;
                                 }
                              }

                              // The coloured name with an x and the formatted quantity is shown
                              // for stackable items and for non-stackable items whose quantity is
                              // not 1. It is never shown for a quantity of -1, which keeps the
                              // plain name.
                              if (444367531 * entity.itemQuantity != -1) {
                                 text = new StringBuilder()
                                    .append(SpeedSmoother.colorTag(16748608, (byte) 76))
                                    .append(text)
                                    .append(TextMarkup.COLOR_END)
                                    .append(" ")
                                    .append('x')
                                    .append(TextureManager.formatNumber(entity.itemQuantity * 444367531, (byte)-44))
                                    .toString();
                              }
                           }
                        }
                     }

                     // The pending widget shows ActionConstants.pendingText in its base colour,
                     // replacing any item, active or hover text chosen above.
                     if (client.pendingWidget == entity) {
                        if(guard >= -132146847) throw new IllegalStateException();

                        text = ActionConstants.pendingText;
                        colorValue = entity.color * 1903614753;
                     }

                     // Only old-format text goes through Node2.formatText. New-format text,
                     // including item names, is drawn as chosen.
                     if (!entity.newFormat) {
                        text = Node2.formatText(text, entity, -415955599);
                     }

                     String s = text;
                     int x = drawX;
                     int y = drawY;
                     int w = 779142065 * entity.width;
                     int h = 1836304183 * entity.height;
                     int color = colorValue;
                     int flag;
                     // A shadowed text passes 0 as the shadow argument and an unshadowed one
                     // passes -1. The same 0 or -1 convention appears in the other text draw calls
                     // here.
                     if(entity.textShadowed) {
                        if(guard >= -132146847) {
                           client.onDrawEnd(entities, layer, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, forcedSlot);
                           return;
                        }

                        flag = 0;
                     } else flag = -1;

                     // The chosen text is laid out inside the element's rectangle using its
                     // alignments and line height. Transparency is passed through
                     // ColorPalette.invertByte rather than the 256 - alpha form, and the drag
                     // alpha plays no part.
                     font.drawLines(
                           s,
                           x,
                           y,
                           w,
                           h,
                           color,
                           flag,
                           ColorPalette.invertByte(1012022625 * entity.transparency, (byte)125),
                           5558635 * entity.textXAlignment,
                           entity.textYAlignment * 294811661,
                           518062857 * entity.textLineHeight
                     );
                  }
               } else if (5 == -1216312981 * entity.type) {
                  if(guard >= -132146847) {
                     client.onDrawEnd(entities, layer, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, forcedSlot);
                     return;
                  }

                  // Old-format sprites are loaded with the condition state and drawn at their
                  // natural size at the element's position, ignoring width, height, angle and
                  // alpha.
                  if (!entity.newFormat) {
                     if(guard >= -132146847) {
                        client.onDrawEnd(entities, layer, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, forcedSlot);
                        return;
                     }

                     Bitmap bitmap = WidgetRenderer.loadModelData(entity, CharUtil.pool, BitReader.checkConditions(entity, 1563245872), MapUtils.urlLoader);
                     if (bitmap != null) {
                        if(guard >= -132146847) throw new IllegalStateException();

                        MenuEntryImpl.drawWidget(bitmap, drawX, drawY);
                     } else if (ScriptObject.trackMissingAssets) {
                        if(guard >= -132146847) throw new IllegalStateException();

                        SpeedSmoother.clearRenderFlag(entity, -1780159610);
                     }
                  } else {
                     Bitmap bitmap;
                     // New-format sprites come from the item sprite cache when an item id is set,
                     // using the quantity, outline, shadow and quantity mode. Otherwise they come
                     // from loadModelData with the inactive state.
                     if (-1 != 1248876623 * entity.itemId) {
                        bitmap = ScriptStack.getItemSprite(entity.itemId * 1248876623, 444367531 * entity.itemQuantity, 164998341 * entity.outline, -1572811845 * entity.spriteShadow, entity.itemQuantityMode * -1204658847, false, (short)-19138);
                     } else {
                        bitmap = WidgetRenderer.loadModelData(entity, CharUtil.pool, false, MapUtils.urlLoader);
                     }

                     if (null != bitmap) {
                        if(guard >= -132146847) throw new IllegalStateException();

                        int bitmapW = bitmap.width;
                        int bitmapH = bitmap.height;
                        if (entity.spriteTiling) {
                           if(guard >= -132146847) {
                              client.onDrawEnd(entities, layer, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, forcedSlot);
                              return;
                           }

                           // Tiling clips to the element's rectangle and repeats the bitmap using
                           // a ceiling division. For example, width 100 and a 32-pixel bitmap give
                           // (100 + 31) / 32 = 4 tiles, and the clip cuts the last 28-pixel strip
                           // off the fourth tile.
                           Renderer2.narrowClip(drawX, drawY, 779142065 * entity.width + drawX, entity.height * 1836304183 + drawY);
                           int tilesX = (entity.width * 779142065 + (bitmapW - 1)) / bitmapW;
                           int tilesY = (1836304183 * entity.height + (bitmapH - 1)) / bitmapH;

                           for (int tx = 0; tx < tilesX; tx++) {
                              for (int ty = 0; ty < tilesY; ty++) {
                                 if (entity.spriteAngle * 1842844301 != 0) {
                                    if(guard >= -132146847) throw new IllegalStateException();

                                    // A rotated tile is drawn about its own centre, half a bitmap
                                    // in from its corner, with a fixed 4096 passed as the last
                                    // argument.
                                    bitmap.drawRotated(tx * bitmapW + drawX + bitmapW / 2, bitmapH / 2 + (drawY + ty * bitmapH), entity.spriteAngle * 1842844301, 4096);
                                 } else if (0 != alpha) {
                                    if(guard >= -132146847) {
                                       client.onDrawEnd(entities, layer, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, forcedSlot);
                                       return;
                                    }

                                    bitmap.drawAlpha(drawX + bitmapW * tx, drawY + ty * bitmapH, 256 - (alpha & 255));
                                 } else {
                                    MenuEntryImpl.drawWidget(bitmap, drawX + tx * bitmapW, ty * bitmapH + drawY);
                                 }
                              }
                           }

                           Renderer2.setClip(clipLeft, clipTop, clipRight, clipBottom);
                        } else {
                           // An untiled rotated sprite is drawn about the element's centre, with a
                           // value computed from width and bitmap width as the last argument.
                           // Unrotated sprites are drawn blended when alpha is non-zero, plainly
                           // when the sizes match exactly, and scaled to the element otherwise.
                           int scaledH = entity.width * 205197312 / bitmapW;
                           if (1842844301 * entity.spriteAngle != 0) {
                              bitmap.drawRotated(779142065 * entity.width / 2 + drawX, drawY + 1836304183 * entity.height / 2, 1842844301 * entity.spriteAngle, scaledH);
                           } else if (0 != alpha) {
                              if(guard >= -132146847) throw new IllegalStateException();
                              Bitmap.drawScaledAlpha(bitmap, drawX, drawY, 779142065 * entity.width, entity.height * 1836304183, 256 - (alpha & 255));
                           } else if (bitmapW == entity.width * 779142065 && 1836304183 * entity.height == bitmapH) {
                              MenuEntryImpl.drawWidget(bitmap, drawX, drawY);
                           } else {
                              bitmap.drawScaled(drawX, drawY, entity.width * 779142065, entity.height * 1836304183);
                           }
                        }
                     } else if (ScriptObject.trackMissingAssets) {
                        if(guard >= -132146847) {
                           client.onDrawEnd(entities, layer, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, forcedSlot);
                           return;
                        }

                        SpeedSmoother.clearRenderFlag(entity, -1195979464);
                     }
                  }
               } else if (entity.type * -1216312981 == 6) {
                  if(guard >= -132146847) throw new IllegalStateException();

                  // sizeOffset holds the active or normal sequence id, chosen by checkConditions.
                  // It is used only in the generic model branch below, where -1 means no
                  // animation.
                  boolean checked = BitReader.checkConditions(entity, 1563245872);
                  int sizeOffset;
                  if (checked) {
                     if(guard >= -132146847) throw new IllegalStateException();
                     sizeOffset = entity.activeSequenceId * 1991971727;
                  } else {
                     sizeOffset = -1335221899 * entity.sequenceId;
                  }

                  ModelData model = null;
                  int modelHeight = 0;
                  // Item models come from the definition's stack variant for the current quantity.
                  // modelHeight is half the bounding height, which later shifts the projection, so
                  // for example a height of 200 adds 100.
                  if (entity.itemId * 1248876623 != -1) {
                     if(guard >= -132146847) throw new IllegalStateException();

                     Definition definition = SpotType.loadDefinition(1248876623 * entity.itemId, -2017878162);
                     if (definition != null) {
                        model = definition.getStackVariant(444367531 * entity.itemQuantity, 805318704).toModel(1, -1960162776);
                        if (model != null) {
                           if(guard >= -132146847) {
                              client.onDrawEnd(entities, layer, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, forcedSlot);
                              return;
                           }

                           model.computeBoundingVolumes();
                           modelHeight = model.modelHeight * 1006610245 / 2;
                        } else {
                           // A missing item model calls clearRenderFlag whether or not
                           // trackMissingAssets is set, unlike the other missing-asset branches.
                           SpeedSmoother.clearRenderFlag(entity, -1755154823);
                        }
                     }
                  } else if (5 == entity.modelType * -130985503) {
                     // Model type 5 uses the player look model when modelId is 0 and the active
                     // camera's model part for any other id. Neither is animated by sizeOffset.
                     if(guard >= -132146847) throw new IllegalStateException();

                     if (0 == 364526793 * entity.modelId) {
                        if(guard >= -132146847) throw new IllegalStateException();

                        model = client.playerLook.getModelWithOverlays(null, -1, null, -1, (byte)25);
                     } else {
                        model = BezierMath.activeCamera.getModelPart(-516720946);
                     }
                  } else if (entity.modelType * -130985503 == 7) {
                     if(guard >= -132146847) throw new IllegalStateException();

                     // Model type 7 builds the element's appearance model, posed with the active
                     // camera's idle sequence and movement frame.
                     model = entity.appearance.getModelWithOverlays(
                           null,
                           -1,
                           MapRegion.getCachedDefinition(BezierMath.activeCamera.idleSequence * -1574036861, 1899577285),
                           BezierMath.activeCamera.movementFrame * -421208937,
                           (byte)25
                        );
                  } else {
                     DataReader composition = null;
                     IntRangeHandlerOverrides bufferCache = null;
                     int npcIndex;
                     ClientNpc npc;
                     // Model type 6 looks up an npc by modelId in the top-level scene, and a
                     // negative id leaves both the composition and the cache null. When the
                     // composition has transforms it is replaced by the transformed one, and the
                     // npc's chathead cache is passed along.
                     if(6 == -130985503 * entity.modelType) {
                        if(guard >= -132146847) throw new IllegalStateException();

                        npcIndex = entity.modelId * 364526793;
                        if(npcIndex >= 0) {
                           if(guard >= -132146847) throw new IllegalStateException();

                           npc = (ClientNpc)ObjectDefinition4.topLevelScene.npcs.get(npcIndex);
                           if(null != npc) {
                              if(guard >= -132146847) throw new IllegalStateException();

                              if(npc.composition != null) {
                                 composition = npc.composition;
                                 if(composition.transforms != null) {
                                    if(guard >= -132146847) throw new IllegalStateException();

                                    composition = DataReader.transform(composition, (short)-20348);
                                 }

                                 bufferCache = npc.getChatheadCache(1347620007);
                              }
                           }
                        }
                     } else if(-130985503 * entity.modelType == 2) {
                        if(guard >= -132146847) throw new IllegalStateException();

                        // Model type 2 loads a composition by modelId and applies its transforms.
                        // Any other model type reaches getModel with a null composition.
                        composition = LevelType.loadDefinition(entity.modelId * 364526793, -995591221);
                        if(null != composition.transforms) {
                           composition = DataReader.transform(composition, (short)-11155);
                        }
                     }

                     FrameSequence frameSequence = null;
                     int frameIndex = -1;
                     // An animation frame is used only when a sequence id is set, and the frame
                     // index comes from the element's modelFrame.
                     if (-1 != sizeOffset) {
                        if(guard >= -132146847) throw new IllegalStateException();

                        frameSequence = MapRegion.getCachedDefinition(sizeOffset, 1899577285);
                        frameIndex = entity.modelFrame * -1613387829;
                     }

                     // getModel receives the pool, the optional animation, the condition state,
                     // the active camera's appearance and any npc composition and cache. It may
                     // return null, which leaves nothing to project.
                     model = entity.getModel(
                           CharUtil.pool,
                           frameSequence,
                           frameIndex,
                           checked,
                           BezierMath.activeCamera.appearance,
                           composition,
                           bufferCache,
                           1632403766
                     );
                     if (model == null && ScriptObject.trackMissingAssets) {
                        if(guard >= -132146847) {
                           client.onDrawEnd(entities, layer, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, forcedSlot);
                           return;
                        }

                        SpeedSmoother.clearRenderFlag(entity, -394168878);
                     }
                  }

                  // fillSpan is given the element's centre point before any projection. flushState
                  // after the block runs even when no model was found.
                  RenderPipeline.fillSpan(779142065 * entity.width / 2 + drawX, entity.height * 1836304183 / 2 + drawY);
                  // Both offsets are fixed-point products of the zoom and the sine or cosine table
                  // entry at angle X, shifted right by 16. For example, zoom 800 with a table
                  // entry of 16384 gives 200.
                  int offX = -942410555 * entity.modelZoom * RenderPipeline.sinTable[-1900427171 * entity.modelAngleX] >> 16;
                  int offY = RenderPipeline.cosTable[entity.modelAngleX * -1900427171] * (entity.modelZoom * -942410555) >> 16;
                  if (null != model) {
                     if(guard >= -132146847) throw new IllegalStateException();

                     if (!entity.newFormat) {
                        if(guard >= -132146847) throw new IllegalStateException();

                        // Old-format models use only angles Y and X and the two zoom offsets. They
                        // ignore angle Z, the model offsets and modelHeight.
                        model.projectVertices(0, entity.modelAngleY * -1373107747, 0, entity.modelAngleX * -1900427171, 0, offX, offY);
                     } else {
                        model.computeBoundingVolumes();
                        // New-format models add angle Z, the x and y model offsets and half the
                        // model height. Orthographic elements use the static projection, which
                        // also takes the zoom directly.
                        if (entity.orthographic) {
                           if(guard >= -132146847) throw new IllegalStateException();

                           ModelData.projectVertices(
                                 model,
                                 0,
                                 -1373107747 * entity.modelAngleY,
                                 -972546011 * entity.modelAngleZ,
                                 -1900427171 * entity.modelAngleX,
                                 1099636965 * entity.modelOffsetX,
                                 -1865709407 * entity.modelOffsetY + (offX + modelHeight),
                                 offY + -1865709407 * entity.modelOffsetY,
                                 -942410555 * entity.modelZoom
                           );
                        } else {
                           model.projectVertices(
                                 0,
                                 entity.modelAngleY * -1373107747,
                                 -972546011 * entity.modelAngleZ,
                                 -1900427171 * entity.modelAngleX,
                                 1099636965 * entity.modelOffsetX,
                                 entity.modelOffsetY * -1865709407 + (modelHeight + offX),
                                 -1865709407 * entity.modelOffsetY + offY
                           );
                        }
                     }
                  }

                  RenderPipeline.flushState();
               } else {
                  if (-1216312981 * entity.type == 8) {
                     if(guard >= -132146847) throw new IllegalStateException();

                     // The tooltip is drawn only for the element held in NamedNode2.tooltipWidget,
                     // and only when tooltipTimer equals tooltipDelay.
                     if (NamedNode2.tooltipWidget == entity) {
                        if(guard >= -132146847) throw new IllegalStateException();

                        if (client.tooltipTimer * 1874013753 == -728535373 * client.tooltipDelay) {
                           if(guard >= -132146847) throw new IllegalStateException();

                           // A first pass measures the widest line and sums lineHeight + 1 per
                           // line. For example, two lines with a line height of 12 give a total
                           // height of 26.
                           int maxWidth = 0;
                           int totalHeight = 0;
                           FontRenderer font = ObjectCacheUtil.font;
                           String s = Node2.formatText(entity.text, entity, -183013090);

                           while (s.length() > 0) {
                              if(guard >= -132146847) {
                                 client.onDrawEnd(entities, layer, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, forcedSlot);
                                 return;
                              }

                              // Lines are split on TextMarkup.LINE_BREAK, and the +4 steps past the
                              // marker. That number must match the marker's length.
                              int indexOf = s.indexOf(TextMarkup.LINE_BREAK);
                              String line;
                              if (indexOf != -1) {
                                 if(guard >= -132146847) {
                                    client.onDrawEnd(entities, layer, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, forcedSlot);
                                    return;
                                 }

                                 line = s.substring(0, indexOf);
                                 s = s.substring(indexOf + 4);
                              } else {
                                 line = s;
                                 s = "";
                              }

                              int lineWidth = font.stringWidth(line);
                              if (lineWidth > maxWidth) {
                                 if(guard >= -132146847) {
                                    client.onDrawEnd(entities, layer, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, forcedSlot);
                                    return;
                                 }

                                 maxWidth = lineWidth;
                              }

                              totalHeight += font.lineHeight + 1;
                           }

                           // The box is padded by 6 horizontally and 7 vertically, so the 26-high
                           // example becomes 33.
                           maxWidth += 6;
                           totalHeight += 7;
                           // The box is right-aligned 5 inside the element's right edge and placed
                           // 5 below its bottom. For example, drawX 100 and width 50 with an
                           // 86-wide box give 59, which is raised to 105. With clipRight 180, 105
                           // + 86 exceeds the clip, so the box moves back to 94.
                           int boxX = 779142065 * entity.width + drawX - 5 - maxWidth;
                           int boxY = 1836304183 * entity.height + drawY + 5;
                           if (boxX < drawX + 5) {
                              if(guard >= -132146847) throw new IllegalStateException();

                              boxX = 5 + drawX;
                           }

                           // The right and bottom clamps run after the left clamp, so near the
                           // clip edge they can move the box left of drawX + 5 or above the
                           // element.
                           if (boxX + maxWidth > clipRight) {
                              boxX = clipRight - maxWidth;
                           }

                           if (boxY + totalHeight > clipBottom) {
                              boxY = clipBottom - totalHeight;
                           }

                           // The box is filled first and then outlined in colour 0 at the same
                           // rectangle, so the outline sits on the fill's outer pixels.
                           Renderer2.fillRect(boxX, boxY, maxWidth, totalHeight, 16777120);
                           Renderer2.drawRect(boxX, boxY, maxWidth, totalHeight, 0);
                           String rawText = entity.text;
                           // The first baseline sits one line height plus 2 below the box top.
                           // Each further line steps down by lineHeight + 1, matching the
                           // measuring pass.
                           int lineY = boxY + font.lineHeight + 2;

                           for (String rest = Node2.formatText(rawText, entity, 1927039809); rest.length() > 0; lineY += 1 + font.lineHeight) {
                              int indexOf = rest.indexOf(TextMarkup.LINE_BREAK);
                              String line;
                              if (-1 != indexOf) {
                                 if(guard >= -132146847) throw new IllegalStateException();

                                 line = rest.substring(0, indexOf);
                                 rest = rest.substring(indexOf + 4);
                              } else {
                                 line = rest;
                                 rest = "";
                              }

                              // Lines are drawn 3 pixels in from the box's left edge in colour 0
                              // with no shadow. The text is formatted again from entity.text
                              // instead of reusing the measured string.
                              font.draw(line, 3 + boxX, lineY, 0, -1);
                           }
                        }
                     }
                  }

                  if (entity.type * -1216312981 == 9) {
                     int x1;
                     int y1;
                     int x2;
                     int y2;
                     // A flipped line runs from the bottom-left to the top-right of the element's
                     // rectangle, otherwise from the top-left to the bottom-right. With a negative
                     // width or height the ends move accordingly.
                     if (entity.lineFlipped) {
                        if(guard >= -132146847) throw new IllegalStateException();
                        x1 = drawX;
                        y1 = entity.height * 1836304183 + drawY;
                        x2 = drawX + entity.width * 779142065;
                        y2 = drawY;
                     } else {
                        x1 = drawX;
                        y1 = drawY;
                        x2 = drawX + entity.width * 779142065;
                        y2 = drawY + 1836304183 * entity.height;
                     }

                     // A width of exactly 1 uses the plain line draw. Any other value, including 0
                     // or a negative one, goes to drawThickLine with that width.
                     if(entity.lineWidth * 1114248153 == 1) {
                        Renderer2.drawLine(x1, y1, x2, y2, 1903614753 * entity.color);
                     } else {
                        ModeKind.drawThickLine(x1, y1, x2, y2, 1903614753 * entity.color, entity.lineWidth * 1114248153, -1662966852);
                     }
                  } else if (12 == -1216312981 * entity.type) {
                     if(guard >= -132146847) throw new IllegalStateException();

                     // The editor is drawn only when it and its style both exist, it reports
                     // editable and a font loads. If any of these fails, nothing is drawn.
                     TextEditor textEditor = entity.getEditor((byte)93);
                     Bounds3 bounds = entity.getEditorStyle(-642664560);
                     if (null != textEditor && null != bounds) {
                        if(guard >= -132146847) throw new IllegalStateException();

                        if (textEditor.isEditableAlt((byte)-128)) {
                           FontRenderer font = entity.getFont(CharUtil.pool, (byte)57);
                           if (null != font) {
                              if(guard >= -132146847) throw new IllegalStateException();

                              // The shared client.editorRenderer is given this element's
                              // rectangle, blink state, anchor, caret row and scroll. Its state is
                              // overwritten for each editor element drawn.
                              client.editorRenderer
                                    .setBounds(
                                          drawX,
                                          drawY,
                                          779142065 * entity.width,
                                          1836304183 * entity.height,
                                          textEditor.isBlinkVisibleAlt((byte)14),
                                          textEditor.getAnchor(-1292135772),
                                          textEditor.getCaretRowValue(-900306911),
                                          textEditor.getScrollX(-2146391516),
                                          textEditor.getScrollY((byte)-14),
                                          (byte)3
                                    );
                              // cursorColor is the sprite shadow value when textShadowed is set
                              // and -1 otherwise.
                              int cursorColor = entity.textShadowed ? -1572811845 * entity.spriteShadow : -1;
                              // An unfocused editor with an empty model draws getModelRange using
                              // the style's height value as the text colour. Otherwise the
                              // editor's model is drawn in the element's colour.
                              if (!TextEditor.isFocused(textEditor, (short)128)) {
                                 if(guard >= -132146847) throw new IllegalStateException();

                                 if (textEditor.getModel(-1672233203).isEmpty2((byte)-11)) {
                                    if(guard >= -132146847) {
                                       client.onDrawEnd(entities, layer, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, forcedSlot);
                                       return;
                                    }

                                    client.editorRenderer.setColorsChecked(1211971845 * bounds.height, cursorColor, 432925819 * bounds.depth, 596473683 * bounds.width, 1286901834);
                                    Panel.renderPanelStrict(client.editorRenderer, textEditor.getModelRange(1768634767), font, (byte)127);
                                 } else {
                                    client.editorRenderer.setColorsChecked(1903614753 * entity.color, cursorColor, bounds.depth * 432925819, 596473683 * bounds.width, -1370036554);
                                    Panel.renderPanelStrict(client.editorRenderer, textEditor.getModel(1803083847), font, (byte)127);
                                 }
                              } else {
                                 client.editorRenderer.setColorsChecked(1903614753 * entity.color, cursorColor, bounds.depth * 432925819, 596473683 * bounds.width, -1370036554);
                                 Panel.renderPanelStrict(client.editorRenderer, textEditor.getModel(1803083847), font, (byte)127);
                              }

                              // Drawing the editor can leave the clip changed, so it is set back
                              // to this call's rectangle for later siblings.
                              Renderer2.setClip(clipLeft, clipTop, clipRight, clipBottom);
                           }
                        }
                     }
                  }
               }
            }
         }

         // This is the normal exit: onDrawEnd receives the same arguments as onDrawStart.
         client.onDrawEnd(entities, layer, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, forcedSlot);
      } catch (RuntimeException e) {
         // Any RuntimeException from the body, including the guard's IllegalStateException, is
         // wrapped with this method's label and rethrown.
         throw ClientScript.wrapException(e, "rq.mf(" + ')');
      }
   }
}
