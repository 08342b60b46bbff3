/*
 * Static helpers for the client, plus a BufferFactory whose create methods pick an audio output.
 * drawRegion converts map cell positions to screen pixels and draws their icons, with a second
 * pass for flashing icons. triggerCallbacks walks a ScriptObject tree and dispatches click or
 * trigger scripts. interpolateHeight blends four tile-corner heights, and readObjectArray decodes
 * rows of typed values from a buffer. applyConfig maps a config's kind and its stored value onto
 * client settings such as brightness, volumes, UI flags and display modes. The methods share state
 * only through static fields of other classes, and most rethrow RuntimeException through
 * ClientScript.wrapException with a tag.
 */
package unnamed;

import java.util.HashSet;

public class SceneRenderer implements BufferFactory {
   public static final int VERSION = 1012;
   static final int MAX_DEPTH = 48;
   static Loader loader;
   static final int SIZE = 70;
   static final int LAYERS = 5;
   public static final int DEFAULT_MODE = 1;

   SceneRenderer() {
   }

   /**
    * Drops every reference in archive.files while leaving the array length unchanged.
    */
   public static void clearBuffer(Archive archive) {
      if (archive == null) {
         archive.unloadAll((byte) 0);
      }

      for(int i = 0; i < archive.files.length; ++i) {
         archive.files[i] = null;
      }

   }

   public static void drawRegion(MapElement map, int minX, int minY, int maxX, int maxY, int screenLeft, int screenTop, int screenRight, int screenBottom, HashSet visible, HashSet highlighted, int highlightColor, int highlightAlpha, boolean reset) {
      if (map == null) {
         map.regionAt(minX, minX, minX, minX, minX);
      }

      // The region's fields give the first column and row to draw and how many of each.
      RegionState region = map.regionAt(minX, minY, maxX, maxY, -1820696693);
      // Scale is the pixel size of one 64-unit cell: a zoom of 2.0 gives 128, so a cell 64 units
      // right of minX is drawn 128 pixels right of screenLeft.
      int scale = (int)(64.0F * WorldMapMode.worldMapZoom(map, screenRight - screenLeft, maxX - minX, -695598329));
      // Shifting the minimums by the map origin puts them in the same space as cell positions, so
      // a subtraction yields the offset inside the drawn area.
      minX += -1268436519 * map.originX;
      minY += -385012513 * map.originY;

      int col;
      int row;
      for(col = 1284259845 * region.count; col < region.flags * -696652255 + 1284259845 * region.count; ++col) {
         for(row = region.limit * -723924223; row < -523191227 * region.offsetX + region.limit * -723924223; ++row) {
            // When reset is set, each cell's animated icons are refreshed before that cell is
            // drawn.
            if (reset) {
               map.cells[col][row].refreshAnimatedIcons(-1489858197);
            }

            // The y term is subtracted from screenBottom because map y grows upward while screen y
            // grows downward; the added 64 anchors each cell at its top edge.
            map.cells[col][row].drawIcons(screenLeft + scale * (map.cells[col][row].regionX * -641486144 - minX) / 64, screenBottom + -(scale * (map.cells[col][row].regionY * -244487616 - minY + 64) / 64), scale, visible, -2073249383);
         }
      }

      // A second full pass draws flashing icons over all regular icons; it is skipped when
      // highlighted is null or highlightColor is zero or less.
      if (null != highlighted && highlightColor > 0) {
         for(col = region.count * 1284259845; col < 1284259845 * region.count + -696652255 * region.flags; ++col) {
            for(row = -723924223 * region.limit; row < -723924223 * region.limit + region.offsetX * -523191227; ++row) {
               map.cells[col][row].drawFlashingIcons(highlighted, highlightColor, highlightAlpha, 914135790);
            }
         }
      }

   }

   @Override
   public SoundMixer create(byte ignored) {
      try {
         // Both branches construct a new object, so the result is never null; SilentSampleOutput
         // stands in when no audio line is available.
         return AudioSampleOutput.lineAvailable() ? new AudioSampleOutput() : new SilentSampleOutput();
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "an.ab(" + ')');
      }
   }

   /**
    * Depth-first walk: for a type-0 object, its children are handled before its own interface
    * lookup, and the recursive call passes a guard that clears every guard check. Null slots are
    * skipped, and a guard at or below the threshold throws on the first element.
    */
   static final void triggerCallbacks(ScriptObject[] objects, int event, int guard) {
      try {
         for(int i = 0; i < objects.length; ++i) {
            if (guard <= 1623537161) {
               throw new IllegalStateException();
            }

            ScriptObject obj = objects[i];
            if (null == obj) {
               if (guard <= 1623537161) {
                  throw new IllegalStateException();
               }
            } else {
               if (0 == obj.type * -1216312981) {
                  if (guard <= 1623537161) {
                     throw new IllegalStateException();
                  }

                  if (null != obj.children) {
                     if (guard <= 1623537161) {
                        throw new IllegalStateException();
                     }

                     triggerCallbacks(obj.children, event, 1795402788);
                  }

                  // The open interface is looked up by the object's key; when one is found, the
                  // event is applied to its widget id.
                  WidgetData widget = (WidgetData)client.openInterfaces.get(-1224523095 * obj.key);
                  if (widget != null) {
                     if (guard <= 1623537161) {
                        throw new IllegalStateException();
                     }

                     AsyncUrlLoader.applyIfValid(-1760647651 * widget.widgetId, event, (byte)2);
                  }
               }

               if (0 == event) {
                  if (guard <= 1623537161) {
                     throw new IllegalStateException();
                  }

                  // Event 0 runs onClick and event 1 runs onTrigger; each script is wrapped in a
                  // new InputEvent whose source is the object.
                  if (null != obj.onClick) {
                     InputEvent clickEvent = new InputEvent();
                     clickEvent.source = obj;
                     clickEvent.data = obj.onClick;
                     SpeedSmoother.runScriptEvent(clickEvent, -1691796227);
                  }
               }

               if (event == 1) {
                  if (guard <= 1623537161) {
                     throw new IllegalStateException();
                  }

                  if (null != obj.onTrigger) {
                     if (guard <= 1623537161) {
                        return;
                     }

                     // Only fire for a child that is still in its parent's list.
                     if (-437855421 * obj.childIndex >= 0) {
                        if (guard <= 1623537161) {
                           return;
                        }

                        // Any failed check (no parent in the pool, no child array, index past its
                        // end, or a different object in that slot) continues to the next object
                        // without running the script.
                        ScriptObject parent = CharUtil.pool.find(-1224523095 * obj.key, (byte)-76);
                        if (null == parent) {
                           continue;
                        }

                        if (guard <= 1623537161) {
                           throw new IllegalStateException();
                        }

                        if (parent.children == null) {
                           continue;
                        }

                        if (guard <= 1623537161) {
                           throw new IllegalStateException();
                        }

                        if (obj.childIndex * -437855421 >= parent.children.length) {
                           continue;
                        }

                        if (guard <= 1623537161) {
                           throw new IllegalStateException();
                        }

                        // Reference comparison, so an equal but distinct object in the slot still
                        // blocks the trigger.
                        if (parent.children[obj.childIndex * -437855421] != obj) {
                           continue;
                        }
                     }

                     InputEvent triggerEvent = new InputEvent();
                     triggerEvent.source = obj;
                     triggerEvent.data = obj.onTrigger;
                     SpeedSmoother.runScriptEvent(triggerEvent, -1287286010);
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "an.mx(" + ')');
      }
   }

   /**
    * x and y are in sub-tile units, 128 per tile; a position outside the flag grid returns 0. The
    * heights array must extend one past the flag grid in both directions, since tileX + 1 and
    * tileY + 1 are read.
    */
   static final int interpolateHeight(Scene scene, int x, int y, int plane, int guard) {
      try {
         int tileX = x >> 7;
         int tileY = y >> 7;
         if (tileX >= 0) {
            if (guard >= 1444465495) {
               throw new IllegalStateException();
            }

            if (tileY >= 0) {
               if (guard >= 1444465495) {
                  throw new IllegalStateException();
               }

               if (tileX < scene.flags[0].length) {
                  if (guard >= 1444465495) {
                     throw new IllegalStateException();
                  }

                  if (tileY < scene.flags[0][0].length) {
                     int level = plane;
                     // A set bit 2 in plane 1's flags makes heights come from the plane above,
                     // which is possible only below plane 3.
                     if (plane < 3 && (scene.flags[1][tileX][tileY] & 2) == 2) {
                        if (guard >= 1444465495) {
                           throw new IllegalStateException();
                        }

                        level = plane + 1;
                     }

                     // Bilinear interpolation between the four corner heights.
                     int fracX = x & 127;
                     int fracY = y & 127;
                     // Shift binds looser than addition, so the weighted sum is shifted as a
                     // whole. For x 200, fracX is 72; corners 0 and 128 give (56*0 + 72*128) >> 7
                     // = 72.
                     int southHeight = (128 - fracX) * scene.heights[level][tileX][tileY] + fracX * scene.heights[level][tileX + 1][tileY] >> 7;
                     int northHeight = (128 - fracX) * scene.heights[level][tileX][tileY + 1] + fracX * scene.heights[level][tileX + 1][tileY + 1] >> 7;
                     return (128 - fracY) * southHeight + fracY * northHeight >> 7;
                  }
               }
            }
         }

         return 0;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "an.jp(" + ')');
      }
   }

   /**
    * The row count comes from the buffer, and each row holds one value per entry of types, in
    * order.
    */
   static Object[] readObjectArray(ByteBuffer2 buffer, int[] types, short guard) {
      try {
         int count = buffer.readSmartShort((short)-2721);
         // The values go into a flat row-major array: with two types and three rows it holds six
         // values, and row 1, column 0 sits at index 2. A count of zero gives an empty array.
         Object[] result = new Object[types.length * count];

         for(int i = 0; i < count; ++i) {
            if (guard == 277) {
               throw new IllegalStateException();
            }

            for(int j = 0; j < types.length; ++j) {
               if (guard == 277) {
                  throw new IllegalStateException();
               }

               // Each value is decoded by the codec that LightSums.typeOf returns for that
               // column's type id, and that codec advances the buffer.
               result[types.length * i + j] = LightSums.typeOf(types[j], 1918481792).codec.read(buffer);
            }
         }

         return result;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "an.ad(" + ')');
      }
   }

   /**
    * postVarbitChanged runs outside the try block, so its exceptions are not wrapped. The config's
    * kind selects which setting changes, and its stored mode value selects the level.
    */
   static final void applyConfig(int configId, int guard) {
      ClickHelper.postVarbitChanged(configId);
      try {
         SortKey.updateEntries((short)914);
         CollisionMap4.flushPending(239241822);
         ScriptRunner2 info = ScriptRunner2.forId(configId);
         int kind = info.value * -1595510719;
         if (kind == 0) {
            if (guard == 2024725142) {
               return;
            }
         } else {
            // An id beyond the modes array throws ArrayIndexOutOfBoundsException, which is
            // rethrown wrapped.
            int value = BitMasks.modes[configId];
            // Values 1 to 4 step the brightness from 0.9 down to 0.6. Value 0 sets nothing.
            if (1 == kind) {
               if (1 == value) {
                  if (guard == 2024725142) {
                     throw new IllegalStateException();
                  }

                  ChatControl.setBrightness(0.9D);
               }

               if (2 == value) {
                  if (guard == 2024725142) {
                     throw new IllegalStateException();
                  }

                  ChatControl.setBrightness(0.8D);
               }

               if (value == 3) {
                  if (guard == 2024725142) {
                     throw new IllegalStateException();
                  }

                  ChatControl.setBrightness(0.7D);
               }

               if (value == 4) {
                  if (guard == 2024725142) {
                     throw new IllegalStateException();
                  }

                  ChatControl.setBrightness(0.6D);
               }
            }

            // Values 0 to 4 set the volume to 255, 192, 128, 64 and 0; other values leave it
            // unchanged. Kinds 4 and 10 use the scale 127, 96, 64, 32 and 0 in the same way.
            if (3 == kind) {
               if (guard == 2024725142) {
                  throw new IllegalStateException();
               }

               if (value == 0) {
                  if (guard == 2024725142) {
                     return;
                  }

                  ObjectRecord.setVolumeLevel(255, -192223872);
               }

               if (value == 1) {
                  if (guard == 2024725142) {
                     throw new IllegalStateException();
                  }

                  ObjectRecord.setVolumeLevel(192, -864081460);
               }

               if (2 == value) {
                  if (guard == 2024725142) {
                     throw new IllegalStateException();
                  }

                  ObjectRecord.setVolumeLevel(128, 1756993934);
               }

               if (value == 3) {
                  ObjectRecord.setVolumeLevel(64, 1963358312);
               }

               if (value == 4) {
                  if (guard == 2024725142) {
                     return;
                  }

                  ObjectRecord.setVolumeLevel(0, 2017366368);
               }
            }

            if (4 == kind) {
               if (guard == 2024725142) {
                  throw new IllegalStateException();
               }

               if (0 == value) {
                  if (guard == 2024725142) {
                     throw new IllegalStateException();
                  }

                  ModelHolder.setVolume(127, -1043655708);
               }

               if (value == 1) {
                  if (guard == 2024725142) {
                     throw new IllegalStateException();
                  }

                  ModelHolder.setVolume(96, -1461668878);
               }

               if (2 == value) {
                  if (guard == 2024725142) {
                     throw new IllegalStateException();
                  }

                  ModelHolder.setVolume(64, -1735932344);
               }

               if (3 == value) {
                  ModelHolder.setVolume(32, -918382733);
               }

               if (4 == value) {
                  if (guard == 2024725142) {
                     throw new IllegalStateException();
                  }

                  ModelHolder.setVolume(0, -2034014855);
               }
            }

            if (kind == 5) {
               if (guard == 2024725142) {
                  return;
               }

               boolean enabled;
               // Only a value of exactly 1 sets hideUi; every other value clears it.
               if (1 == value) {
                  if (guard == 2024725142) {
                     throw new IllegalStateException();
                  }

                  enabled = true;
               } else {
                  enabled = false;
               }

               client.hideUi = enabled;
            }

            if (6 == kind) {
               if (guard == 2024725142) {
                  return;
               }

               client.chatEffectsDisabled = 61130067 * value;
            }

            if (kind == 9 && guard == 2024725142) {
               throw new IllegalStateException();
            }

            if (kind == 10) {
               if (guard == 2024725142) {
                  throw new IllegalStateException();
               }

               if (value == 0) {
                  ClientSettings.current.setAreaVolume(127);
               }

               if (value == 1) {
                  if (guard == 2024725142) {
                     throw new IllegalStateException();
                  }

                  ClientSettings.current.setAreaVolume(96);
               }

               if (2 == value) {
                  if (guard == 2024725142) {
                     return;
                  }

                  ClientSettings.current.setAreaVolume(64);
               }

               if (value == 3) {
                  if (guard == 2024725142) {
                     throw new IllegalStateException();
                  }

                  ClientSettings.current.setAreaVolume(32);
               }

               if (4 == value) {
                  ClientSettings.current.setAreaVolume(0);
               }
            }

            if (kind == 17) {
               if (guard == 2024725142) {
                  throw new IllegalStateException();
               }

               // Only the low 16 bits are kept, so a value of 70000 becomes 4464.
               client.followerIndex = 602256903 * (value & '\uffff');
            }

            if (kind == 18) {
               // When the value matches no Priority2 constant, the mode falls back to LEVEL_ZERO;
               // kind 22 does the same for bottomRightMode.
               client.topLeftMode = (Priority2)EnumLookup.lookup(Priority2.values(), value, -195571045);
               if (client.topLeftMode == null) {
                  if (guard == 2024725142) {
                     throw new IllegalStateException();
                  }

                  client.topLeftMode = Priority2.LEVEL_ZERO;
               }
            }

            if (kind == 19) {
               if (guard == 2024725142) {
                  throw new IllegalStateException();
               }

               // A value of -1 stores a fixed sentinel; any other value keeps its low 11 bits, so
               // 3000 becomes 952.
               if (-1 == value) {
                  client.selectedIndex = 993231013;
               } else {
                  client.selectedIndex = -993231013 * (value & 2047);
               }
            }

            if (22 == kind) {
               if (guard == 2024725142) {
                  throw new IllegalStateException();
               }

               client.bottomRightMode = (Priority2)EnumLookup.lookup(Priority2.values(), value, 1050304941);
               if (client.bottomRightMode == null) {
                  if (guard == 2024725142) {
                     throw new IllegalStateException();
                  }

                  client.bottomRightMode = Priority2.LEVEL_ZERO;
               }
            }
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "an.nu(" + ')');
      }

   }

   /**
    * Delegates to the byte overload, whose argument is not read.
    */
   @Override
   public SoundMixer create() {
      // Every call returns a new instance, as create(byte) does.
      return create((byte) 0);
   }
}
