/*
 * Holds one set of curve points and rebuilds a piecewise-linear envelope from them, alongside
 * static helpers for script decoding, file caching, sound slots, preferences, ground entries and
 * stack-trace formatting. The curve path runs like this: the constructor takes parallel x, y and
 * flag arrays, a render method turns each coded y into an absolute y using a prediction from its
 * neighbours, sortPoints orders the three arrays by x, and the flagged points are drawn as
 * segments into the output buffer through FloorDecoder. The render methods overwrite yValues and
 * stepFlags in place, so a second call would read decoded values as codes. Most methods catch
 * RuntimeException and rethrow it through ClientScript.wrapException with a short context label.
 * Many take an int check argument that they compare with a fixed constant, throwing or returning
 * early depending on the result.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.io.StringWriter;

public class SoundCodec {

   static int staticValue = 0;
   /**
    * The camera pitch, which CameraUtil moves toward its target.
    */
   static int cameraPitch;
   /**
    * Returned by isActive; none of the shown code changes it after construction.
    */
   boolean active;
   /**
    * X position of each point, kept parallel with yValues and stepFlags; the sorts move all three
    * entries together so index i always describes one point. The render methods take the point
    * count from decoder.points, so these arrays must be at least that long.
    */
   int[] xValues;
   FloorDecoder decoder;
   /**
    * Marks the points that become segment endpoints in the drawing pass; the render methods always
    * set indices 0 and 1 and set the rest while decoding.
    */
   boolean[] stepFlags;
   /**
    * Before rendering, entries from index 2 on hold coded offsets from a prediction; after
    * rendering every entry holds an absolute y.
    */
   int[] yValues;

   /**
    * Only acts while RestThreadFactory.active is set: it stops the background loader if one
    * exists, resets RestRequest, then clears the flag so a later call does nothing.
    */
   static final void stopBackgroundLoader(int check) {
      try {
         if(RestThreadFactory.active) {
            if(check != -1564088841) {
               return;
            }

            if(BackgroundLoader.instance != null) {
               if(check != -1564088841) {
                  throw new IllegalStateException();
               }

               BackgroundLoader.instance.stop(2111275049);
            }

            // The flag is cleared only after the reset, so if stopping or resetting throws, the
            // flag stays set and a later call tries again.
            RestRequest.reset(1073039203);
            RestThreadFactory.active = false;
         }

      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "cb.ip(" + ')');
      }
   }

   /**
    * Returns the active flag as given to the constructor; the check argument is not used.
    */
   boolean isActive(int check) {
      try {
         return this.active;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "cb.ay(" + ')');
      }
   }

   /**
    * Keeps the given arrays by reference, so the render methods change the caller's arrays in
    * place.
    */
   SoundCodec(FloorDecoder decoder, boolean active, int[] xValues, int[] yValues, boolean[] stepFlags) {
      this.decoder = decoder;
      this.active = active;
      this.xValues = xValues;
      this.yValues = yValues;
      this.stepFlags = stepFlags;
   }

   /**
    * Builds a ClientScript from a byte array laid out as: a name string at offset 0, then the
    * instruction stream, then a 12-byte header (instruction count and four argument and local
    * counts), then a switch-table section, with the last two bytes giving that section's length.
    * The header and switch tables are read first so the instruction arrays can be sized before the
    * stream is walked.
    */
   static ClientScript decodeScript(byte[] data, int check) {
      try {
         ClientScript script = new ClientScript();
         ByteBuffer2 buffer = new ByteBuffer2(data);
         // the trailer length is stored in the last two bytes
         buffer.position = 1914468987 * (buffer.data.length - 2);
         int trailerLength = buffer.readUnsignedShort(48269684);
         // The 12 covers the header: one four-byte int plus four two-byte shorts. For example a
         // 100-byte array with a trailer length of 20 gives 100 - 2 - 20 - 12 = 66, so the header
         // starts at offset 66 and the instruction stream ends there.
         int codeEnd = buffer.data.length - 2 - trailerLength - 12;
         buffer.position = 1914468987 * codeEnd;
         int instructionCount = buffer.readInt((byte)-72);
         script.intArgCount = buffer.readUnsignedShort(-495129146) * 2122665543;
         script.stringArgCount = 1392832173 * buffer.readUnsignedShort(-536451992);
         script.intLocalCount = -2078248171 * buffer.readUnsignedShort(-2101051768);
         script.stringLocalCount = -140396747 * buffer.readUnsignedShort(382875175);
         // The switch section follows the header directly: one unsigned byte of table count, then
         // each table as an unsigned short entry count followed by that many pairs of int key and
         // int value.
         int switchCount = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
         if(switchCount > 0) {
            if(check != 1292658012) {
               throw new IllegalStateException();
            }

            script.switchTables = ClientScript.newSwitchArrayChecked(script, switchCount, 1320858081);

            for(int tableIndex = 0; tableIndex < switchCount; ++tableIndex) {
               if(check != 1292658012) {
                  throw new IllegalStateException();
               }

               int entryCount = buffer.readUnsignedShort(1560742083);
               int capacity;
               // An empty table gets capacity 1, so a NodeTable is never built with size zero.
               if(entryCount > 0) {
                  if(check != 1292658012) {
                     throw new IllegalStateException();
                  }

                  capacity = ResampleMode.nextPowerOfTwo(entryCount, (byte)22);
               } else {
                  capacity = 1;
               }

               NodeTable table = new NodeTable(capacity);
               script.switchTables[tableIndex] = table;

               // Each entry becomes an IntValueNode holding the value and is filed under the key
               // widened to long; keys are read in order, so a repeated key is inserted twice.
               while(entryCount-- > 0) {
                  if(check != 1292658012) {
                     throw new IllegalStateException();
                  }

                  int key = buffer.readInt((byte)-51);
                  IntValueNode node = new IntValueNode(buffer.readInt((byte)-45));
                  table.insertNode(node, (long)key);
               }
            }
         }

         // The name string is read from offset 0, which leaves the buffer at the first opcode.
         buffer.position = 0;
         script.name = buffer.readString(-1656498075);
         script.instructions = new int[instructionCount];
         script.intOperands = new int[instructionCount];
         script.stringOperands = new String[instructionCount];

         int opcode;
         // Each pass reads an opcode and its operand, then stores the opcode at the current index,
         // until the position reaches codeEnd. If the stream holds more opcodes than the header's
         // instruction count, the array write fails and the catch wraps the exception.
         for(int index = 0; buffer.position * -1613605709 < codeEnd; script.instructions[index++] = opcode) {
            opcode = buffer.readUnsignedShort(-783483266);
            // Opcode 3 is the only one with a string operand; its intOperands slot stays 0.
            if(3 == opcode) {
               if(check != 1292658012) {
                  throw new IllegalStateException();
               }

               script.stringOperands[index] = buffer.readCStringRaw(1956675142);
            } else if(opcode < 100) {
               if(check != 1292658012) {
                  throw new IllegalStateException();
               }

               if(21 != opcode) {
                  if(check != 1292658012) {
                     throw new IllegalStateException();
                  }

                  if(38 != opcode) {
                     if(check != 1292658012) {
                        throw new IllegalStateException();
                     }

                     if(opcode != 39) {
                        script.intOperands[index] = buffer.readInt((byte)47);
                     } else {
                        script.intOperands[index] = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
                     }
                  } else {
                     script.intOperands[index] = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
                  }
               } else {
                  script.intOperands[index] = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
               }
            } else {
               script.intOperands[index] = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
            }
         }

         return script;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "cb.ad(" + ')');
      }
   }

   /**
    * Decodes the coded y values and draws the envelope into output up to count samples. Each point
    * from index 2 on is predicted from the line through its left and right neighbours found by
    * findLeft and findRight; a nonzero code moves it off that line and marks it and both
    * neighbours as endpoints, a zero code puts it on the line and unmarks it.
    */
   void renderCurve(float[] output, int count) {
      int pointCount = this.decoder.points.length;
      int range = FloorDecoder.levelTable[this.decoder.scale - 1];
      boolean[] flags = this.stepFlags;
      // The first two points are always endpoints, so the drawing pass always has a start point at
      // index 0.
      this.stepFlags[1] = true;
      flags[0] = true;

      for(int index = 2; index < pointCount; ++index) {
         int left = this.decoder.findLeft(this.xValues, index);
         int right = FloorDecoder.findRight(this.decoder, this.xValues, index);
         int predicted = this.decoder.computeDistance(this.xValues[left], this.yValues[left], this.xValues[right], this.yValues[right], this.xValues[index]);
         int value = this.yValues[index];
         // The code is folded around the prediction within range. For example with range 100 and
         // predicted 30: headroom 70, room 30, limit 60. Code 5 is odd and gives 30 - 3 = 27, code
         // 4 is even and gives 30 + 2 = 32, and code 65 reaches the limit so, with headroom above
         // predicted, it gives 65 itself.
         int headroom = range - predicted;
         int room = predicted;
         if(headroom < predicted) {
            room = headroom;
         }

         int limit = room << 1;
         if(0 != value) {
            boolean[] neighbourFlags = this.stepFlags;
            int leftIndex = left;
            this.stepFlags[right] = true;
            neighbourFlags[leftIndex] = true;
            this.stepFlags[index] = true;
            // When the headroom is not larger, a code at or past the limit counts down from the
            // top instead: with range 100 and predicted 70 (headroom 30, limit 60), code 62 gives
            // 30 - 62 + 70 - 1 = 37.
            if(value >= limit) {
               if(headroom > predicted) {
                  value = value - predicted + predicted;
               } else {
                  value = headroom - value + predicted - 1;
               }
            } else if((value & 1) != 0) {
               value = predicted - (value + 1) / 2;
            } else {
               value = predicted + value / 2;
            }

            this.yValues[index] = value;
         } else {
            // A zero code leaves the point exactly on the predicted line and unflagged, so it is
            // not drawn as an endpoint unless a later point flags it as a neighbour.
            this.stepFlags[index] = false;
            this.yValues[index] = predicted;
         }
      }

      // Decoding relies on the original point order, so the arrays are sorted by x only after
      // every point is decoded.
      this.sortPoints(0, pointCount - 1, 301059319);
      int startX = 0;
      int startY = this.yValues[startX] * this.decoder.scale;

      // Segments run from one flagged point to the next, with y scaled by decoder.scale; unflagged
      // points are skipped, so their segment spans straight across them.
      for(int index = 1; index < pointCount; ++index) {
         if(this.stepFlags[index]) {
            int endX = this.xValues[index];
            int endY = this.yValues[index] * this.decoder.scale;
            this.decoder.renderSegment(startX, startY, endX, endY, output, count);
            // Once a segment reaches or passes count the buffer is covered and the tail step is
            // skipped.
            if(endX >= count) {
               return;
            }

            startX = endX;
            startY = endY;
         }
      }

      // Samples past the last flagged point are multiplied by the table factor for that point's
      // scaled y, so the table must have an entry at that index.
      float factor = FloorDecoder.scaleTable[startY];

      for(int index = startX; index < count; ++index) {
         output[index] *= factor;
      }

   }

   /**
    * Partitions the range around its first point with the same steps as sortPoints and then hands
    * both halves to sortPoints, so only the top level differs.
    */
   void sortSegment(int start, int end) {
      if(start < end) {
         int pivotIndex = start;
         int pivotX = this.xValues[pivotIndex];
         int pivotY = this.yValues[pivotIndex];
         boolean pivotFlag = this.stepFlags[pivotIndex];

         // Points with a smaller x are moved before the pivot slot. For x values [5, 2, 8, 1] with
         // pivot 5: 2 moves to slot 0, then 1 moves to slot 1 and 8 shifts to slot 3, giving [2,
         // 1, 8, 8], and the pivot is then written to slot 2 for [2, 1, 5, 8].
         for(int index = start + 1; index <= end; ++index) {
            int x = this.xValues[index];
            if(x < pivotX) {
               this.xValues[pivotIndex] = x;
               this.yValues[pivotIndex] = this.yValues[index];
               this.stepFlags[pivotIndex] = this.stepFlags[index];
               ++pivotIndex;
               this.xValues[index] = this.xValues[pivotIndex];
               this.yValues[index] = this.yValues[pivotIndex];
               this.stepFlags[index] = this.stepFlags[pivotIndex];
            }
         }

         this.xValues[pivotIndex] = pivotX;
         this.yValues[pivotIndex] = pivotY;
         this.stepFlags[pivotIndex] = pivotFlag;
         this.sortPoints(start, pivotIndex - 1, -597965364);
         this.sortPoints(pivotIndex + 1, end, 1756108688);
      }
   }

   /**
    * Same partition as sortSegment; both halves again go to sortPoints.
    */
   void sortRange(int start, int end) {
      if(start < end) {
         int pivotIndex = start;
         int pivotX = this.xValues[pivotIndex];
         int pivotY = this.yValues[pivotIndex];
         boolean pivotFlag = this.stepFlags[pivotIndex];

         for(int index = start + 1; index <= end; ++index) {
            int x = this.xValues[index];
            if(x < pivotX) {
               this.xValues[pivotIndex] = x;
               this.yValues[pivotIndex] = this.yValues[index];
               this.stepFlags[pivotIndex] = this.stepFlags[index];
               ++pivotIndex;
               this.xValues[index] = this.xValues[pivotIndex];
               this.yValues[index] = this.yValues[pivotIndex];
               this.stepFlags[index] = this.stepFlags[pivotIndex];
            }
         }

         this.xValues[pivotIndex] = pivotX;
         this.yValues[pivotIndex] = pivotY;
         this.stepFlags[pivotIndex] = pivotFlag;
         this.sortPoints(start, pivotIndex - 1, -1498756315);
         this.sortPoints(pivotIndex + 1, end, 1175187192);
      }
   }

   /**
    * Runs the same decode, sort and draw steps as renderCurve on this instance's arrays, with no
    * check argument and no exception wrapping.
    */
   void applyFloor(float[] output, int count) {
      int pointCount = this.decoder.points.length;
      int range = FloorDecoder.levelTable[this.decoder.scale - 1];
      boolean[] flags = this.stepFlags;
      this.stepFlags[1] = true;
      flags[0] = true;

      for(int index = 2; index < pointCount; ++index) {
         int left = this.decoder.findLeft(this.xValues, index);
         int right = FloorDecoder.findRight(this.decoder, this.xValues, index);
         int predicted = this.decoder.computeDistance(this.xValues[left], this.yValues[left], this.xValues[right], this.yValues[right], this.xValues[index]);
         int value = this.yValues[index];
         int headroom = range - predicted;
         int room = predicted;
         if(headroom < predicted) {
            room = headroom;
         }

         int limit = room << 1;
         if(0 != value) {
            boolean[] neighbourFlags = this.stepFlags;
            int leftIndex = left;
            this.stepFlags[right] = true;
            neighbourFlags[leftIndex] = true;
            this.stepFlags[index] = true;
            if(value >= limit) {
               if(headroom > predicted) {
                  value = value - predicted + predicted;
               } else {
                  value = headroom - value + predicted - 1;
               }
            } else if((value & 1) != 0) {
               value = predicted - (value + 1) / 2;
            } else {
               value = predicted + value / 2;
            }

            this.yValues[index] = value;
         } else {
            this.stepFlags[index] = false;
            this.yValues[index] = predicted;
         }
      }

      this.sortPoints(0, pointCount - 1, 1063530853);
      int startX = 0;
      int startY = this.yValues[startX] * this.decoder.scale;

      for(int index = 1; index < pointCount; ++index) {
         if(this.stepFlags[index]) {
            int endX = this.xValues[index];
            int endY = this.yValues[index] * this.decoder.scale;
            this.decoder.renderSegment(startX, startY, endX, endY, output, count);
            if(endX >= count) {
               return;
            }

            startX = endX;
            startY = endY;
         }
      }

      float factor = FloorDecoder.scaleTable[startY];

      for(int index = startX; index < count; ++index) {
         output[index] *= factor;
      }

   }

   /**
    * Finds the first entry in the deque for the given plane and tile whose id and quantity match,
    * sets its quantity from newLevel, then asks Language.drawFrame to redraw the tile. A missing
    * deque skips both the search and the redraw.
    */
   static void updateEntryLevel(int plane, int x, int y, int id, int level, int newLevel, int check) {
      try {
         NodeDeque deque = CharUtil.topLevelScene.groundItems[plane][x][y];
         if(null != deque) {
            if(check >= -789028902) {
               throw new IllegalStateException();
            }

            // Walks from the last node backward through previousNode, so when several entries
            // match, the one nearest the end is changed.
            for(GroundItem entry = (GroundItem)NodeDeque.takeLast(deque); entry != null; entry = (GroundItem)deque.previousNode()) {
               if(check >= -789028902) {
                  throw new IllegalStateException();
               }

               // Only the low 15 bits of id take part in the match, so ids that differ only above
               // bit 14 are treated as equal.
               if((id & 32767) == 615821129 * entry.id) {
                  if(check >= -789028902) {
                     throw new IllegalStateException();
                  }

                  if(-2030489805 * entry.quantity == level) {
                     if(check >= -789028902) {
                        throw new IllegalStateException();
                     }

                     int encoded = newLevel * 2044355579;
                     entry.quantity = encoded;
                     // Stops after the first match, so at most one entry changes per call.
                     break;
                  }
               }
            }

            // The redraw runs whether or not any entry matched.
            Language.drawFrame(plane, x, y, -1121722824);
         }

      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "cb.kb(" + ')');
      }
   }

   /**
    * Stores the ambient volume in the preferences object and then writes the preferences file, so
    * the new value is saved on every call.
    */
   public static void setAmbientVolume(ClientPreferences preferences, int volume) {
      if(preferences == null) {
         preferences.fetchDisplayScale();
      }

      preferences.ambientVolume = -1616289649 * volume;
      ClientPreferences.writePreferencesFile();
   }

   /**
    * Returns the String stored under key in the table, or defaultValue when the table is null or
    * has no node for the key.
    */
   static String getStringParam(NodeTable table, int key, String defaultValue, int check) {
      try {
         if(table == null) {
            if(check <= 1478092238) {
               throw new IllegalStateException();
            } else {
               return defaultValue;
            }
         } else {
            Wrapper wrapper = (Wrapper)table.findNode((long)key);
            // A stored value that is not a String makes the cast throw, which the catch wraps.
            return null == wrapper?defaultValue:(String)wrapper.value;
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "cb.au(" + ')');
      }
   }

   /**
    * Empties Scheduler.cache; the check argument is not used.
    */
   public static void releaseCache(int check) {
      try {
         Scheduler.cache.clear();
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "cb.ay(" + ')');
      }
   }

   /**
    * Gives a level from three noise samples, each centred by subtracting 128 and weighted 1, 1/2
    * and 1/4 by right shifts, with the sum scaled by 0.3, raised by 35 and clamped to 10..60.
    */
   static final int computeNoiseLevel(int x, int y, int check) {
      try {
         // For example, samples of 128, 128 and 128 sum to 0 and give 35; a first sample of 228
         // with the others at 128 gives 100 * 0.3 + 35 = 65, which the clamp lowers to 60. The int
         // cast truncates toward zero and the shifts round negative values down.
         int level = (int)((((MapUtils.interpolateNoise(x + 45365, y + 91923, 4) - 128 + (MapUtils.interpolateNoise(x + 10294, y + 37821, 2) - 128 >> 1) + (MapUtils.interpolateNoise(x, y, 1) - 128 >> 2)) * 0.3D))) + 35;
         if(level < 10) {
            if(check == -824444311) {
               throw new IllegalStateException();
            }

            level = 10;
         } else if(level > 60) {
            if(check == -824444311) {
               throw new IllegalStateException();
            }

            level = 60;
         }

         return level;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "cb.ai(" + ')');
      }
   }

   /**
    * With clear set it only clears the display. Otherwise it walks the active slot list: null
    * entries are removed, entries seen for the first time are marked initialized, and entries
    * already initialized are shut down and removed, so each request stays for one pass before the
    * next pass removes it.
    */
   static void processActiveSlots(boolean clear, int check) {
      try {
         if(clear) {
            if(check != -2030489805) {
               throw new IllegalStateException();
            }

            Display2.clearDisplay(1989245749);
         } else {
            for(int index = 0; index < CombatSlotManager.activeSlots.size(); ++index) {
               MidiJingleRequest request = (MidiJingleRequest)CombatSlotManager.activeSlots.get(index);
               if(null == request) {
                  if(check != -2030489805) {
                     break;
                  }

                  // Decrementing the index after a removal makes the loop revisit the slot, which
                  // now holds the following entry.
                  CombatSlotManager.activeSlots.remove(index);
                  --index;
               } else if(request.initialized) {
                  // The play state is only lowered while positive, so it does not go below zero
                  // here.
                  if(request.synthesizer.playState * -1404012883 > 0) {
                     if(check != -2030489805) {
                        throw new IllegalStateException();
                     }

                     request.synthesizer.playState -= -192258779;
                  }

                  request.synthesizer.reset(-1630362840);
                  request.synthesizer.stopVoices(-1175022688);
                  request.synthesizer.reset(0, -1929305792);
                  CombatSlotManager.activeSlots.remove(index);
                  --index;
               } else {
                  request.initialized = true;
               }
            }
         }

      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "cb.az(" + ')');
      }
   }

   /**
    * Turns a throwable into one compact line: an optional context prefix from a WrappedException,
    * then a short token for each stack frame, then "| " and the throwable's first trace line. For
    * example it can yield "ctx | Foo:12 Bar:30 | java.lang.NullPointerException".
    */
   static String formatStackTrace(Throwable throwable, int check) throws IOException {
      try {
         String result;
         // A WrappedException adds its context and is replaced by its cause, so the trace printed
         // is the cause's, one level deep only.
         if(throwable instanceof WrappedException) {
            WrappedException wrapped = (WrappedException)throwable;
            result = wrapped.context + " | ";
            throwable = wrapped.cause;
         } else {
            result = "";
         }

         StringWriter stringWriter = new StringWriter();
         PrintWriter printWriter = new PrintWriter(stringWriter);
         throwable.printStackTrace(printWriter);
         printWriter.close();
         String trace = stringWriter.toString();
         BufferedReader reader = new BufferedReader(new StringReader(trace));
         // The first trace line holds the exception type and message; it is saved and appended at
         // the end, after the frames.
         String firstLine = reader.readLine();

         while(true) {
            while(true) {
               String line = reader.readLine();
               if(null == line) {
                  if(check != 18946921) {
                     throw new IllegalStateException();
                  }

                  result = result + "| " + firstLine;
                  return result;
               }

               // 40 and 41 are the codes for the characters "(" and ")", which enclose the source
               // location of a frame line.
               int open = line.indexOf(40);
               int close = line.indexOf(41, open + 1);
               if(open >= 0) {
                  if(check != 18946921) {
                     throw new IllegalStateException();
                  }

                  if(close >= 0) {
                     if(check != 18946921) {
                        throw new IllegalStateException();
                     }

                     String location = line.substring(open + 1, close);
                     int javaIndex = location.indexOf(".java:");
                     if(javaIndex >= 0) {
                        if(check != 18946921) {
                           throw new IllegalStateException();
                        }

                        // Removing the five characters of ".java" keeps the colon, so a location
                        // such as "Foo.java:12" becomes "Foo:12".
                        location = location.substring(0, javaIndex) + location.substring(javaIndex + 5);
                        result = result + location + ' ';
                        continue;
                     }

                     // A frame with parentheses but no ".java:" location, such as "Unknown
                     // Source", is cut at the opening parenthesis and then falls through to the
                     // token step below.
                     line = line.substring(0, open);
                  }
               }

               // The line is reduced to its last word after a space (32) and then after a tab (9);
               // for example "at a.b.c" becomes "a.b.c" and "... 5 more" becomes "more".
               line = line.trim();
               line = line.substring(line.lastIndexOf(32) + 1);
               line = line.substring(line.lastIndexOf(9) + 1);
               result = result + line + ' ';
            }
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "cb.au(" + ')');
      }
   }

   /**
    * Returns the File for name under FileCache.oldCacheDirectory, serving it from
    * FileCache.cacheFiles when present. A new file is added to that map only after it opens for
    * read and write, so a failed name is tried again on the next call. Calls before
    * FileCache.ready is set throw.
    */
   static File getCacheFile(String name, int check) {
      try {
         if(!FileCache.ready) {
            if(check >= -1022545185) {
               throw new IllegalStateException();
            } else {
               throw new RuntimeException("");
            }
         } else {
            File cached = (File)FileCache.cacheFiles.get(name);
            if(null != cached) {
               if(check >= -1022545185) {
                  throw new IllegalStateException();
               } else {
                  return cached;
               }
            } else {
               File file = new File(FileCache.oldCacheDirectory, name);
               RandomAccessFile access = null;

               try {
                  // The parent directory must already exist; opening with mode "rw" then creates
                  // the file itself if needed.
                  if(!(new File(file.getParent())).exists()) {
                     if(check >= -1022545185) {
                        throw new IllegalStateException();
                     }

                     throw new RuntimeException("");
                  } else {
                     // verify the file is readable and writable
                     access = new RandomAccessFile(file, "rw");
                     // On an empty file read returns -1 and write stores its low eight bits, so
                     // the file then holds one byte.
                     int firstByte = access.read();
                     access.seek(0L);
                     access.write(firstByte);
                     access.seek(0L);
                     access.close();
                     FileCache.cacheFiles.put(name, file);
                     return file;
                  }
               } catch (Exception e) {
                  try {
                     if(access != null) {
                        if(check >= -1022545185) {
                           throw new IllegalStateException();
                        }

                        access.close();
                        access = null;
                     }
                  } catch (Exception ignored) {
                  }

                  throw new RuntimeException();
               }
            }
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "cb.ay(" + ')');
      }
   }

   /**
    * Sorts the points in the inclusive range by x with a recursive quicksort that uses the first
    * point as pivot, moving y and flag with each x. Points with an x equal to the pivot stay on
    * its right; already sorted input makes each split leave one side empty, so recursion depth
    * grows with the point count.
    */
   void sortPoints(int start, int end, int check) {
      try {
         if(start >= end) {
            if(check <= -1540265075) {
               throw new IllegalStateException();
            }
         } else {
            int pivotIndex = start;
            int pivotX = this.xValues[pivotIndex];
            int pivotY = this.yValues[pivotIndex];
            boolean pivotFlag = this.stepFlags[pivotIndex];

            for(int index = start + 1; index <= end; ++index) {
               if(check <= -1540265075) {
                  throw new IllegalStateException();
               }

               int x = this.xValues[index];
               if(x < pivotX) {
                  if(check <= -1540265075) {
                     throw new IllegalStateException();
                  }

                  this.xValues[pivotIndex] = x;
                  this.yValues[pivotIndex] = this.yValues[index];
                  this.stepFlags[pivotIndex] = this.stepFlags[index];
                  ++pivotIndex;
                  this.xValues[index] = this.xValues[pivotIndex];
                  this.yValues[index] = this.yValues[pivotIndex];
                  this.stepFlags[index] = this.stepFlags[pivotIndex];
               }
            }

            // The pivot is written back only after the scan, because the scan uses its slot as the
            // shifting boundary between the smaller and the other points.
            this.xValues[pivotIndex] = pivotX;
            this.yValues[pivotIndex] = pivotY;
            this.stepFlags[pivotIndex] = pivotFlag;
            this.sortPoints(start, pivotIndex - 1, 1491633855);
            this.sortPoints(pivotIndex + 1, end, -711430571);
         }

      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "cb.au(" + ')');
      }
   }

   /**
    * Static form of the decode, sort and draw steps, applied to the given codec. If check equals
    * the fixed constant it returns or throws partway, leaving output and the codec's arrays only
    * partly updated.
    */
   public static void renderFloor(SoundCodec codec, float[] output, int count, int check) {
      if(codec == null) {
         codec.renderAltFloor(output, count, count);
      }

      try {
         int pointCount = codec.decoder.points.length;
         int range = FloorDecoder.levelTable[codec.decoder.scale - 1];
         boolean[] flags = codec.stepFlags;
         codec.stepFlags[1] = true;
         flags[0] = true;

         for(int index = 2; index < pointCount; ++index) {
            if(check == -365071499) {
               return;
            }

            int left = codec.decoder.findLeft(codec.xValues, index);
            int right = FloorDecoder.findRight(codec.decoder, codec.xValues, index);
            int predicted = codec.decoder.computeDistance(codec.xValues[left], codec.yValues[left], codec.xValues[right], codec.yValues[right], codec.xValues[index]);
            int value = codec.yValues[index];
            int headroom = range - predicted;
            int room = predicted;
            if(headroom < predicted) {
               if(check == -365071499) {
                  return;
               }

               room = headroom;
            }

            int limit = room << 1;
            if(0 != value) {
               if(check == -365071499) {
                  throw new IllegalStateException();
               }

               boolean[] neighbourFlags = codec.stepFlags;
               int leftIndex = left;
               codec.stepFlags[right] = true;
               neighbourFlags[leftIndex] = true;
               codec.stepFlags[index] = true;
               if(value >= limit) {
                  if(check == -365071499) {
                     throw new IllegalStateException();
                  }

                  int[] targets = codec.yValues;
                  int targetIndex = index;
                  int decoded;
                  if(headroom > predicted) {
                     if(check == -365071499) {
                        return;
                     }

                     decoded = value - predicted + predicted;
                  } else {
                     decoded = headroom - value + predicted - 1;
                  }

                  targets[targetIndex] = decoded;
               } else if((value & 1) != 0) {
                  codec.yValues[index] = predicted - (value + 1) / 2;
               } else {
                  codec.yValues[index] = predicted + value / 2;
               }
            } else {
               codec.stepFlags[index] = false;
               codec.yValues[index] = predicted;
            }
         }

         // Sorting follows decoding for the same reason as in renderCurve: findLeft and findRight
         // run on the arrays in their original order.
         codec.sortPoints(0, pointCount - 1, 450158269);
         int startX = 0;
         int startY = codec.yValues[startX] * codec.decoder.scale;

         for(int index = 1; index < pointCount; ++index) {
            if(check == -365071499) {
               throw new IllegalStateException();
            }

            if(codec.stepFlags[index]) {
               int endX = codec.xValues[index];
               int endY = codec.yValues[index] * codec.decoder.scale;
               codec.decoder.renderSegment(startX, startY, endX, endY, output, count);
               if(endX >= count) {
                  if(check == -365071499) {
                     throw new IllegalStateException();
                  }

                  return;
               }

               startX = endX;
               startY = endY;
            }
         }

         // As in renderCurve, samples after the last flagged point are scaled by the factor for
         // its scaled y.
         float factor = FloorDecoder.scaleTable[startY];

         for(int index = startX; index < count; ++index) {
            if(check == -365071499) {
               return;
            }

            output[index] *= factor;
         }

      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "cb.ab(" + ')');
      }
   }

   /**
    * Instance form of renderFloor with the same check behaviour: a check equal to the fixed
    * constant returns or throws partway through.
    */
   void renderAltFloor(float[] output, int count, int check) {
      try {
         // Same reconstruction as renderCurve.
         int pointCount = this.decoder.points.length;
         int range = FloorDecoder.levelTable[this.decoder.scale - 1];
         boolean[] flags = this.stepFlags;
         this.stepFlags[1] = true;
         flags[0] = true;

         for(int index = 2; index < pointCount; ++index) {
            if(check == -365071499) {
               return;
            }

            int left = this.decoder.findLeft(this.xValues, index);
            int right = FloorDecoder.findRight(this.decoder, this.xValues, index);
            int predicted = this.decoder.computeDistance(this.xValues[left], this.yValues[left], this.xValues[right], this.yValues[right], this.xValues[index]);
            int value = this.yValues[index];
            int headroom = range - predicted;
            int room = predicted;
            if(headroom < predicted) {
               if(check == -365071499) {
                  return;
               }

               room = headroom;
            }

            int limit = room << 1;
            if(0 != value) {
               if(check == -365071499) {
                  throw new IllegalStateException();
               }

               boolean[] neighbourFlags = this.stepFlags;
               int leftIndex = left;
               this.stepFlags[right] = true;
               neighbourFlags[leftIndex] = true;
               this.stepFlags[index] = true;
               if(value >= limit) {
                  if(check == -365071499) {
                     throw new IllegalStateException();
                  }

                  int[] targets = this.yValues;
                  int targetIndex = index;
                  int decoded;
                  if(headroom > predicted) {
                     if(check == -365071499) {
                        return;
                     }

                     decoded = value - predicted + predicted;
                  } else {
                     // Gives the same result as the top-down case in the other render methods,
                     // with the terms in a different order.
                     decoded = predicted - value + headroom - 1;
                  }

                  targets[targetIndex] = decoded;
               } else if((value & 1) != 0) {
                  this.yValues[index] = predicted - (value + 1) / 2;
               } else {
                  this.yValues[index] = predicted + value / 2;
               }
            } else {
               this.stepFlags[index] = false;
               this.yValues[index] = predicted;
            }
         }

         this.sortPoints(0, pointCount - 1, 450158269);
         int startX = 0;
         int startY = this.yValues[startX] * this.decoder.scale;

         for(int index = 1; index < pointCount; ++index) {
            if(check == -365071499) {
               throw new IllegalStateException();
            }

            if(this.stepFlags[index]) {
               int endX = this.xValues[index];
               int endY = this.yValues[index] * this.decoder.scale;
               this.decoder.renderSegment(startX, startY, endX, endY, output, count);
               if(endX >= count) {
                  if(check == -365071499) {
                     throw new IllegalStateException();
                  }

                  return;
               }

               startX = endX;
               startY = endY;
            }
         }

         float factor = FloorDecoder.scaleTable[startY];

         for(int index = startX; index < count; ++index) {
            if(check == -365071499) {
               return;
            }

            output[index] *= factor;
         }

      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "cb.ab(" + ')');
      }
   }
}
