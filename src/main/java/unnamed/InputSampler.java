/*
 * Records input samples on a polling loop and also holds static client routines that do not touch
 * the sampler's fields. While running is true, run and five other loop methods each lock on lock
 * and store GlobalState.mouseX, mouseY and timeValue, each multiplied by a constant, in the next
 * slot of three parallel 500-entry arrays. Each pass then advances sampleCount and sleeps 50 ms
 * outside the lock; once all 500 slots are filled, later passes store nothing. Of the static
 * helpers, executeOpcode builds and selects ScriptObject nodes from values on ScriptStack,
 * formatRadix renders an int in bases 2 to 36, and drawEntity draws overhead text, health bars,
 * names, icons and up to four splats for one actor. Several methods pass any RuntimeException
 * through ClientScript.wrapException with a short tag.
 */
package unnamed;

/**
 * Runnable that copies GlobalState.mouseX, modeValue and timeValue into three parallel 500-entry
 * arrays every 50 ms while running is true. The class also holds static helpers: a script opcode
 * handler, a radix formatter and the per-entity overhead drawing routine.
 */
public class InputSampler implements Runnable {

   /**
    * Receives the scaled GlobalState.mouseX reading of each sample; entry i belongs with entry i
    * of sampleModes and sampleTimes.
    */
   int[] sampleKeys;
   static int sequence;
   /**
    * Kept in scaled form: the slot index used everywhere is sampleCount * -339653865, and each
    * recorded sample adds 231382183 to the stored value. At 0 the index is 0, so the first sample
    * lands in slot 0.
    */
   int sampleCount;
   /**
    * Tested at the top of every pass of each sampling loop; once it is false, a loop exits when
    * its current 50 ms sleep ends and the test runs again.
    */
   boolean running;
   /**
    * Holds the scaled GlobalState.mouseY reading taken in the same pass as the matching sampleKeys
    * entry.
    */
   int[] sampleModes;
   /**
    * Holds the scaled GlobalState.timeValue of each sample as a long, because the multiplier is a
    * long literal and the product is computed in 64 bits.
    */
   long[] sampleTimes;
   public static int sampleRate;
   static final int maxRetries = 3;
   /**
    * Monitor for the three arrays and sampleCount. Each loop writes a slot and advances the count
    * inside one synchronized block, so code that synchronizes on this same object sees either all
    * three entries of a sample or none of them.
    */
   Object lock;


   /**
    * The byte argument is unused. The first value passed on is CharUtil.topLevelScene.size multiplied by
    * -2066943567, and the six values follow unchanged. A RuntimeException is rethrown through
    * ClientScript.wrapException with this method's tag.
    */
   static boolean dispatchCall(int x, int y, int slot, int orientation, int action, int seed, byte guard) {
      try {
         // Returns addLocationDecor's boolean unchanged. The plane is read from
         // CharUtil.topLevelScene at call time, so the result also depends on that shared scene
         // and not only on the arguments given here.
         return SceneComparator.addLocationDecor(CharUtil.topLevelScene.plane * -2066943567, x, y, slot, orientation, action, seed, -936414672);
      } catch (RuntimeException e) {
         // wrapException supplies the exception that is thrown. The concatenation yields the fixed
         // tag "di.kw()", so no argument values are recorded with the failure.
         throw ClientScript.wrapException(e, "di.kw(" + ')');
      }
   }

   /**
    * Starts with running already true, so a thread started on this object records from its first
    * pass. The three arrays are sized 500, which matches the bound that every loop tests before
    * writing.
    */
   InputSampler() {
      this.running = true;
      this.lock = new Object();
      this.sampleCount = 0;
      this.sampleKeys = new int[500];
      this.sampleModes = new int[500];
      this.sampleTimes = new long[500];
   }

   /**
    * Runs the sampling loop on the calling thread and returns only when running is false. Each
    * pass records at most one sample, so at one pass per 50 ms the 500 slots fill after about 25
    * seconds (500 × 50 ms), plus the time the writes take.
    */
   public void pollSamples() {
      while(this.running) {
         synchronized(this.lock) {
            // When the index has reached 500 the pass writes nothing, but the loop keeps sleeping
            // and rechecking running. Samples taken after the arrays fill are lost; they do not
            // overwrite older ones.
            if(this.sampleCount * -339653865 < 500) {
               // All three stores use the same index, computed from sampleCount before it is
               // advanced below.
               this.sampleKeys[this.sampleCount * -339653865] = GlobalState.mouseX * 659927215;
               this.sampleModes[this.sampleCount * -339653865] = GlobalState.mouseY * -95840837;
               this.sampleTimes[this.sampleCount * -339653865] = GlobalState.timeValue * -9087140148291980481L;
               // Advanced inside the synchronized block and after the three stores. A reader
               // holding lock therefore never sees a count that includes a slot whose entries are
               // not yet written.
               this.sampleCount += 231382183;
            }
         }

         // Sleeps after leaving the synchronized block, so the lock is free during the 50 ms wait.
         // Other threads synchronizing on it are held up only for the few writes above.
         FrameLimiter.sleepFor(50L);
      }

   }

   /**
    * Same loop as pollSamples, with the same 500-slot bound and 50 ms pause. It also blocks its
    * caller until running is false.
    */
   public void pollSamplesCopy() {
      while(this.running) {
         synchronized(this.lock) {
            if(this.sampleCount * -339653865 < 500) {
               this.sampleKeys[this.sampleCount * -339653865] = GlobalState.mouseX * 659927215;
               this.sampleModes[this.sampleCount * -339653865] = GlobalState.mouseY * -95840837;
               this.sampleTimes[this.sampleCount * -339653865] = GlobalState.timeValue * -9087140148291980481L;
               this.sampleCount += 231382183;
            }
         }

         FrameLimiter.sleepFor(50L);
      }

   }

   /**
    * Formats number in base radix. radix must be 2 to 36 and radixCheck must equal 1813897016,
    * else IllegalStateException; radixCheck is only tested once radix is at least 2, so radix 1
    * gives IllegalArgumentException whatever radixCheck is. With unsigned true and number ≥ 0 the
    * text is built by hand with a leading '+'. Every other case goes to Integer.toString.
    */
   static String formatRadix(int number, int radix, boolean unsigned, int radixCheck) {
      try {
         // A radix below 2 skips every check and reaches the IllegalArgumentException at the end.
         // Its message is the radix itself, for example "1".
         if(radix >= 2) {
            // Tested before the upper bound, so radix 40 with a wrong radixCheck ends in
            // IllegalStateException rather than IllegalArgumentException.
            if(radixCheck != 1813897016) {
               throw new IllegalStateException();
            }
            if(radix <= 36) {
               if(unsigned) {
                  // A negative number with unsigned true is not rejected. It falls through to
                  // Integer.toString below and comes back with a '-' sign and no '+'.
                  if(number >= 0) {
                     // One char is for the '+' and one for the lowest digit; each further nonzero
                     // quotient adds a digit. For 255 in base 16, rest starts at 15 and adds one
                     // to reach 3, then becomes 0, giving three chars.
                     int length = 2;
                     int rest = number / radix;
                     while(0 != rest) {
                        if(radixCheck != 1813897016) {
                           throw new IllegalStateException();
                        }
                        rest /= radix;
                        ++length;
                     }

                     // chars[0] gets the sign. The digits fill the array from the right end down
                     // to index 1.
                     char[] chars = new char[length];
                     chars[0] = '+';

                     // Each pass peels off the lowest digit. For 255 in base 16, pos 2 gets 255 −
                     // 16·15 = 15 and pos 1 gets 15 − 16·0 = 15, so the result is "+ff". Zero
                     // gives "+0", because length stays 2 and the single pass writes digit 0.
                     for(int pos = length - 1; pos > 0; --pos) {
                        int previous = number;
                        number /= radix;
                        // Takes the remainder from the quotient instead of using %. For the
                        // non-negative numbers this branch handles, the result is the same.
                        int digit = previous - radix * number;
                        if(digit >= 10) {
                           if(radixCheck != 1813897016) {
                              throw new IllegalStateException();
                           }
                           // Digits 10 to 35 map to lowercase 'a' to 'z', because 10 + 87 is the
                           // character code of 'a'.
                           chars[pos] = (char) (digit + 87);
                        } else {
                           // Digits 0 to 9 map to '0' to '9' by adding 48, the character code of
                           // '0'.
                           chars[pos] = (char) (digit + 48);
                        }
                     }

                     return new String(chars);
                  }
                  if(radixCheck != 1813897016) {
                     throw new IllegalStateException();
                  }
               }
               // Reached when unsigned is false or number is negative. Integer.toString also uses
               // lowercase letters and puts a '-' before negatives, so (-255, 16) gives "-ff".
               return Integer.toString(number, radix);
            }
            if(radixCheck != 1813897016) {
               throw new IllegalStateException();
            }
         }
         // The message is the radix in decimal, so radix 37 yields "37".
         throw new IllegalArgumentException("" + radix);
      } catch (RuntimeException e) {
         // Both exceptions thrown above are RuntimeExceptions, so callers only ever see what
         // wrapException returns, tagged "di.ao()".
         throw ClientScript.wrapException(e, "di.ao(" + ')');
      }
   }

   /**
    * Static form of the sampling loop; it writes into source's arrays and synchronizes on
    * source.lock. source must not be null, because reading source.running would throw
    * NullPointerException before any sample is taken.
    */
   public static void pollSamplesOf(InputSampler source) {
      while(source.running) {
         synchronized(source.lock) {
            if(source.sampleCount * -339653865 < 500) {
               source.sampleKeys[source.sampleCount * -339653865] = GlobalState.mouseX * 659927215;
               source.sampleModes[source.sampleCount * -339653865] = GlobalState.mouseY * -95840837;
               source.sampleTimes[source.sampleCount * -339653865] = GlobalState.timeValue * -9087140148291980481L;
               // The count is advanced through source under source.lock. An instance loop running
               // on the same object therefore shares one index with this one, and no slot is
               // written twice.
               source.sampleCount += 231382183;
            }
         }

         FrameLimiter.sleepFor(50L);
      }

   }

   /**
    * Handles script opcodes that create, copy, clear and select ScriptObject nodes, and returns 1
    * for opcodes 100, 101, 102, 105, 200 and 201. Any other value returns 2 and changes nothing.
    * Operands come from ScriptStack.intStack. primary chooses whether the node made current goes
    * to BezierMath.rootLayer or AltState.current, and opcode 101 reads back from the same choice.
    * Most branches require check to equal 39.
    */
   static int executeOpcode(int opcode, ClientScript script, boolean primary, byte check) {
      try {
        if (opcode == 100) {
            if (check != 39) {
                throw new IllegalStateException();
            }
            // Lowers the stored stack size, then reads three consecutive ints starting at the new
            // index: parent id, child type and slot. The values stay in the array; only the size
            // changes.
            ScriptStack.intStackSize -= -1421447063;
            int parentId = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693];
            int type = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 + 1];
            int slot = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 + 2];
            // Type 0 is refused with a bare RuntimeException before the parent is looked up.
            if (0 == type) {
                if (check != 39) {
                    throw new IllegalStateException();
                }
                throw new RuntimeException();
            }
            ScriptObject parent = CharUtil.pool.lookupNode(parentId, (byte) -49);
            // A parent with no children array gets one of exactly slot + 1 entries, so slot 2
            // creates three.
            if (null == parent.children) {
                if (check != 39) {
                    throw new IllegalStateException();
                }
                parent.children = new ScriptObject[slot + 1];
            }
            // Grows only to slot + 1 and copies the old entries by index. With 2 children and slot
            // 4, the new array has 5 entries: 0 and 1 copied, 2 to 4 null.
            if (parent.children.length <= slot) {
                ScriptObject[] grown = new ScriptObject[slot + 1];
                for (int i = 0; i < parent.children.length; ++i) {
                    if (check != 39) {
                        throw new IllegalStateException();
                    }
                    grown[i] = parent.children[i];
                }
                parent.children = grown;
            }
            // Children must be added in order: slot n needs slot n − 1 filled. In the example
            // above, slot 4 with entry 3 null fails with message "3", while slot 0 needs no
            // predecessor. A negative slot ends in an array size or index exception, which the
            // catch wraps.
            if (slot > 0) {
                if (check != 39) {
                    throw new IllegalStateException();
                }
                if (null == parent.children[slot - 1]) {
                    if (check != 39) {
                        throw new IllegalStateException();
                    }
                    throw new RuntimeException("" + (slot - 1));
                }
            }
            ScriptObject child = new ScriptObject();
            child.type = -1958126781 * type;
            // The child takes the parent's id, and its pointer is derived from that id. Opcode
            // 101 relies on the id to find the parent again.
            child.id = parent.id;
            child.pointer = child.id * 1280151037;
            child.childIndex = slot * -122746517;
            child.dirty = true;
            // Type 12 nodes get BitmapGroup.registerListeners before being stored in the parent.
            if (12 == type) {
                if (check != 39) {
                    throw new IllegalStateException();
                }
                BitmapGroup.registerListeners(child, -1783220395);
            }
            // Stored only after every check has passed. A failing call can still leave the
            // children array grown, but with no new node in it.
            parent.children[slot] = child;
            // The new node becomes current for later opcodes; primary chooses which of the two
            // current fields is replaced.
            if (primary) {
                if (check != 39) {
                    throw new IllegalStateException();
                }
                BezierMath.rootLayer = child;
            } else {
                AltState.current = child;
            }
            // Called on the parent after its children change. Opcodes 101, 102 and 105 do the same
            // for the node they edit.
            SpeedSmoother.clearRenderFlag(parent, -1139595000);
            return 1;
        } else if (opcode == 101) {
            if (check != 39) {
                throw new IllegalStateException();
            }
            ScriptObject selected;
            // Acts on whatever node an earlier opcode made current for the same primary choice;
            // nothing is popped from the stack.
            if (primary) {
                if (check != 39) {
                    throw new IllegalStateException();
                }
                selected = BezierMath.rootLayer;
            } else {
                selected = AltState.current;
            }
            ScriptObject child = selected;
            // Finds the parent by the id opcode 100 copied into the child, then clears the child's
            // own slot. The array keeps its length, so opcode 100 can refill that slot later as
            // long as the slot below it is still set.
            ScriptObject parent = CharUtil.pool.lookupNode(child.id * -1224523095, (byte) -91);
            parent.children[-437855421 * child.childIndex] = null;
            SpeedSmoother.clearRenderFlag(parent, -1990153580);
            return 1;
        } else if (opcode == 102) {
            // Pops one id and drops that node's whole children array. After this, opcode 100 on
            // the node works only with slot 0: slot 3 would create a 4-entry array whose entry 2
            // is null, and the call would fail.
            ScriptObject node = CharUtil.pool.lookupNode(ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693], (byte) -29);
            node.children = null;
            SpeedSmoother.clearRenderFlag(node, 221934824);
            return 1;
        } else if (105 == opcode) {
            if (check != 39) {
                throw new IllegalStateException();
            }
            // Reads two ints: the parent id and the index of the child to copy. The source is
            // fetched before the parent is checked.
            ScriptStack.intStackSize -= 484024390;
            int parentId = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693];
            int childIndex = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 + 1];
            ScriptObject parent = CharUtil.pool.lookupNode(parentId, (byte) -105);
            ScriptObject source = CharUtil.pool.lookupNodeAt(parentId, childIndex, 1422016851);
            // Four refusals follow, each a RuntimeException with an empty message: a missing
            // parent, a negative index, a missing source, and a parent with no children array yet.
            if (null == parent) {
                if (check != 39) {
                    throw new IllegalStateException();
                }
                throw new RuntimeException("");
            }
            if (childIndex < 0) {
                if (check != 39) {
                    throw new IllegalStateException();
                }
                throw new RuntimeException("");
            }
            if (source == null) {
                if (check != 39) {
                    throw new IllegalStateException();
                }
                throw new RuntimeException("");
            }
            if (parent.children == null)
                throw new RuntimeException("");
            // The copy is always appended, never placed at childIndex. A parent with 3 children
            // gets a 4-entry array, with the copy at index 3 and built with that index.
            int length = parent.children.length;
            ScriptObject[] grown = new ScriptObject[1 + length];
            System.arraycopy(parent.children, 0, grown, 0, parent.children.length);
            parent.children = grown;
            ScriptObject copy = new ScriptObject(source, length);
            // Tests the source's type, not the copy's, before registering listeners on the copy.
            if (-1216312981 * source.type == 12) {
                if (check != 39) {
                    throw new IllegalStateException();
                }
                BitmapGroup.registerListeners(copy, -1155786377);
            }
            parent.children[length] = copy;
            // The copy, not the source, becomes current.
            if (primary) {
                BezierMath.rootLayer = copy;
            } else {
                AltState.current = copy;
            }
            SpeedSmoother.clearRenderFlag(parent, -254061943);
            return 1;
        } else if (200 == opcode) {
            if (check != 39) {
                throw new IllegalStateException();
            }
            // Reads a parent id and a child index, then pushes 1 or 0 to tell whether lookupNodeAt
            // found that child.
            ScriptStack.intStackSize -= 484024390;
            int parentId = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693];
            int childIndex = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 + 1];
            ScriptObject node = CharUtil.pool.lookupNodeAt(parentId, childIndex, 688912824);
            if (node != null) {
                if (check != 39) {
                    throw new IllegalStateException();
                }
                // Index −1 counts as not found even when lookupNodeAt returns a node. The result
                // is then 0 and the current node is left alone.
                if (childIndex != -1) {
                    if (check != 39) {
                        throw new IllegalStateException();
                    }
                    // The stored size is changed by subtracting 1905471453, and the flag is
                    // written at the resulting index minus one.
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 1;
                    if (primary) {
                        BezierMath.rootLayer = node;
                        return 1;
                    }
                    AltState.current = node;
                    return 1;
                }
            }
            // Reached when the node is missing or the index is −1; no current node changes.
            ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 0;
            return 1;
        } else if (opcode == 201) {
            // Pops one node id. If the pool has that node, pushes 1 and selects it; otherwise
            // pushes 0 and selects nothing.
            ScriptObject node = CharUtil.pool.lookupNode(ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693], (byte) -103);
            if (null != node) {
                if (check != 39) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 1;
                if (primary) {
                    if (check != 39) {
                        throw new IllegalStateException();
                    }
                    BezierMath.rootLayer = node;
                } else {
                    AltState.current = node;
                }
            } else {
                ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 0;
            }
            return 1;
        } else {
            // Unknown opcode: nothing is popped, pushed or selected.
            return 2;
        }
      } catch (RuntimeException e) {
         // Tag "di.ah()" identifies this method in the wrapped exception.
         throw ClientScript.wrapException(e, "di.ah(" + ')');
      }
    }

   /**
    * Another copy of the sampling loop, the same as pollSamples in bound, lock and pause.
    */
   public void pollSamplesLoop() {
      while(this.running) {
         synchronized(this.lock) {
            if(this.sampleCount * -339653865 < 500) {
               this.sampleKeys[this.sampleCount * -339653865] = GlobalState.mouseX * 659927215;
               this.sampleModes[this.sampleCount * -339653865] = GlobalState.mouseY * -95840837;
               this.sampleTimes[this.sampleCount * -339653865] = GlobalState.timeValue * -9087140148291980481L;
               this.sampleCount += 231382183;
            }
         }

         FrameLimiter.sleepFor(50L);
      }

   }

   public static NamedNode2 resolveHandle(WorldMapRegionRenderer canvas, int index) {
        if (canvas == null) {
            canvas.refreshRegions();
        }
        // Resolves the MapElementDefinition for index, then asks
        // WorldMapRegionRenderer.getLabelById for that definition's label on canvas, and returns
        // the result unchanged.
        return WorldMapRegionRenderer.getLabelById(canvas, MapElementDefinition.getInstance(index), -324243902);
    }

   /**
    * Static loop like pollSamplesOf; it writes into sampler's arrays under sampler.lock and has
    * the same 500-slot bound and 50 ms pause.
    */
   public static void pollSamplesLimited(InputSampler sampler) {
      while(sampler.running) {
         synchronized(sampler.lock) {
            if(sampler.sampleCount * -339653865 < 500) {
               sampler.sampleKeys[sampler.sampleCount * -339653865] = GlobalState.mouseX * 659927215;
               sampler.sampleModes[sampler.sampleCount * -339653865] = GlobalState.mouseY * -95840837;
               sampler.sampleTimes[sampler.sampleCount * -339653865] = GlobalState.timeValue * -9087140148291980481L;
               sampler.sampleCount += 231382183;
            }
         }

         FrameLimiter.sleepFor(50L);
      }

   }

   /**
    * Draws the overlays for one actor, stacking them upward: offsetY grows with each element, and
    * each y is the projected point minus offsetY, so later elements sit higher. The rectangle
    * screenX, screenY, entityWidth, entityHeight is where the clip is restored after a sprite
    * health bar. Nothing is drawn unless ClickHelper.accepts passes, and a RuntimeException inside
    * is wrapped with tag "di.jz()".
    */
   static final void drawEntity(Scene scene, ActorEntity entity, int hash, int screenX, int screenY, int entityWidth, int entityHeight, int depth) {
      if (ClickHelper.accepts(entity, true)) {
         // The body works only on these local copies; the parameters are not read again.
         int entityWidthCopy = entityWidth;
         int entityHeightCopy = entityHeight;
         int screenYCopy = screenY;
         int screenXCopy = screenX;
         int hashCopy = hash;
         ActorEntity entityCopy = entity;
         Scene sceneCopy = scene;
         // always 927376146, so none of the checks against it ever fire
         int guard = 927376146;
         try {
            // A null or undefined entity draws nothing at all.
            if (null != entityCopy) {
               if (guard <= -248331454) {
                  throw new IllegalStateException();
               }
               if (entityCopy.isDefined(657986527)) {
                  if (entityCopy instanceof ClientNpc) {
                     if (guard <= -248331454) {
                        return;
                     }
                     DataReader composition = ((ClientNpc) entityCopy).composition;
                     // An NPC whose composition has transforms is checked through the transformed
                     // composition. When that yields null, the method returns before any text, bar
                     // or splat is drawn.
                     if (composition.transforms != null) {
                        if (guard <= -248331454) {
                           throw new IllegalStateException();
                        }
                        composition = DataReader.transform(composition, (short) -24820);
                     }
                     if (composition == null) {
                        if (guard <= -248331454) {
                           throw new IllegalStateException();
                        }
                        return;
                     }
                  }

                  // Actors are numbered players first. With playerCount 40, hash 12 is a player
                  // and hash 40 is an NPC, whose element index for the hint check further down is
                  // 40 − 40 = 0.
                  int playerCount = 52790219 * client.playerList.activeCount;
                  int[] playerIndices = client.playerList.activeIndices;
                  int isPlayer;
                  if (hashCopy < playerCount) {
                     if (guard <= -248331454) {
                        throw new IllegalStateException();
                     }
                     isPlayer = 1;
                  } else {
                     isPlayer = 0;
                  }
                  // Starts at −2 so that, when nothing gets drawn above the actor, adding 7 later
                  // brings it to 5.
                  int offsetY = -2;

                  overheadText:
                  {
                     // Overhead text needs flag 1 and some text. NPCs always pass this test.
                     // Players are skipped when their chat was filtered out. interactionMode 4
                     // shows auto chat. Otherwise auto chat is skipped, modes 0 and 3 show the
                     // rest, mode 1 shows it only when isFriend is true, and any other mode skips
                     // it.
                     if (client.hasFlag(1) && null != entityCopy.overheadText) {
                        if (isPlayer != 0) {
                           if (guard <= -248331454) {
                              throw new IllegalStateException();
                           }
                           if (entityCopy.chatFiltered) {
                              break overheadText;
                           }
                           if (4 != -1921378283 * client.interactionMode) {
                              if (guard <= -248331454) {
                                 throw new IllegalStateException();
                              }
                              if (entityCopy.chatAuto) {
                                 break overheadText;
                              }
                              if (guard <= -248331454) {
                                 throw new IllegalStateException();
                              }
                              if (client.interactionMode * -1921378283 != 0) {
                                 if (guard <= -248331454) {
                                    throw new IllegalStateException();
                                 }
                                 if (-1921378283 * client.interactionMode != 3) {
                                    if (guard <= -248331454) {
                                       throw new IllegalStateException();
                                    }
                                    if (1 != client.interactionMode * -1921378283 || !((ActorState) entityCopy).isFriend(-1778119933)) {
                                       break overheadText;
                                    }
                                    if (guard <= -248331454) {
                                       return;
                                    }
                                 }
                              }
                           }
                        }

                        // renderLabel is called, with a height argument, before each read of
                        // client.screenX and screenY in this method. A client.screenX of −1 or
                        // less is treated as off screen, and that element is skipped.
                        BaseStore.renderLabel(sceneCopy, entityCopy, entityCopy.getRenderHeightA((short) 32398), (short) -16991);
                        if (-925798497 * client.screenX > -1) {
                           if (guard <= -248331454) {
                              throw new IllegalStateException();
                           }
                           // Markers go into parallel client arrays at index overheadTextCount. When
                           // overheadTextCount has reached overheadTextCapacity, the marker is dropped and
                           // offsetY is not raised.
                           if (-1965581179 * client.overheadTextCount < 1000204933 * client.overheadTextCapacity) {
                              if (guard <= -248331454) {
                                 return;
                              }
                              // The text is queued into the client arrays rather than drawn here.
                              // Half of its smallFont width is kept along with the projected x.
                              client.overheadTextHalfWidths[client.overheadTextCount * -1965581179] = DirectionalComparator.smallFont.width(entityCopy.overheadText) / 2;
                              client.overheadTextHeights[client.overheadTextCount * -1965581179] = DirectionalComparator.smallFont.lineHeight;
                              client.overheadTextXs[client.overheadTextCount * -1965581179] = -925798497 * client.screenX;
                              // Uses offsetY as it stands at this point, −2, so the stored y is
                              // the projected y plus 2.
                              client.overheadTextYs[client.overheadTextCount * -1965581179] = -1107243457 * client.screenY - offsetY;
                              client.overheadTextColors[client.overheadTextCount * -1965581179] = entityCopy.chatColor * -766822967;
                              client.overheadTextEffects[client.overheadTextCount * -1965581179] = entityCopy.chatEffect * 216056239;
                              client.overheadTextCycles[client.overheadTextCount * -1965581179] = entityCopy.chatCycles * -1200692789;
                              client.overheadTextColorArrays[client.overheadTextCount * -1965581179] = entityCopy.chatIcons;
                              client.overheadTexts[client.overheadTextCount * -1965581179] = entityCopy.overheadText;
                              client.overheadTextCount += 1823997005;
                              // The next element starts 12 higher. Once offsetY is 10, the offsetY
                              // == −2 test further down no longer adds its 7.
                              offsetY += 12;
                           }
                        }
                     }
                  }

                  // Everything after this point is inside this flag test: health bars, names,
                  // icons, hint markers and every splat. With flag 1073741824 off, only the
                  // overhead text can appear.
                  if (client.hasFlag(1073741824)) {
                     if (!entityCopy.healthBars.isEmpty()) {
                        if (guard <= -248331454) {
                           throw new IllegalStateException();
                        }
                        BaseStore.renderLabel(sceneCopy, entityCopy, entityCopy.getRenderHeightA((short) 28116) + 15, (short) -21847);

                        // Walks the actor's health bar list from the node Opcode.resolve returns,
                        // stepping with healthBars.next().
                        for (EntryCache node = (EntryCache) Opcode.resolve(entityCopy.healthBars); null != node; node = (EntryCache) entityCopy.healthBars.next()) {
                           if (guard <= -248331454) {
                              throw new IllegalStateException();
                           }
                           // Picks the update active at the current cycle. A node with no active
                           // update draws nothing, and it is cleared when checkEntries reports
                           // true.
                           DirectionalLink update = EntryCache.lookupEntry(node, -1782001115 * client.cycle, 1199108951);
                           if (null != update) {
                              if (guard <= -248331454) {
                                 return;
                              }
                              HealthBarDefinition barDefinition = node.host;
                              Bitmap barSprite = barDefinition.getBarSprite((byte) -89);
                              Bitmap borderSprite = barDefinition.getBorderSprite(1484979707);
                              int padding = 0;
                              int barWidth;
                              // With both sprites, the bar width is the border width less padding
                              // on each side: a border 30 wide with padding 2 gives 26. If either
                              // sprite is missing, the definition's barWidth is used instead.
                              if (barSprite != null) {
                                 if (guard <= -248331454) {
                                    return;
                                 }
                                 if (null != borderSprite) {
                                    if (guard <= -248331454) {
                                       throw new IllegalStateException();
                                    }
                                    if (barDefinition.fillMin * -1188343126 < borderSprite.width) {
                                       if (guard <= -248331454) {
                                          throw new IllegalStateException();
                                       }
                                       padding = 1553312085 * barDefinition.fillMin;
                                    }
                                    barWidth = borderSprite.width - 2 * padding;
                                 } else {
                                    barWidth = -316020979 * barDefinition.barWidth;
                                 }
                              } else {
                                 barWidth = -316020979 * barDefinition.barWidth;
                              }

                              int barAlpha = 255;
                              // Cycles since this update began.
                              int elapsed = -1782001115 * client.cycle - -1588378783 * update.start;
                              // Scales the update's value to a pixel width: barWidth 26, offset 15
                              // and a definition width of 30 give 13.
                              int targetWidth = barWidth * (-725240035 * update.offset) / (-316020979 * barDefinition.barWidth);
                              int fillWidth;
                              // While the update is within its length, the width moves from
                              // startWidth toward targetWidth in steps of fillScale cycles. With
                              // fillScale 4, elapsed 10, startWidth 26, targetWidth 13 and length
                              // 20, stepped is 8 and fillWidth is 26 + 8·(−13)/20 = 26 − 5 = 21. A
                              // fillScale of 0 keeps startWidth until the update ends.
                              if (update.length * 671594577 > elapsed) {
                                 if (guard <= -248331454) {
                                    return;
                                 }
                                 int stepped;
                                 if (barDefinition.fillScale * -1504826967 == 0) {
                                    if (guard <= -248331454) {
                                       throw new IllegalStateException();
                                    }
                                    stepped = 0;
                                 } else {
                                    stepped = barDefinition.fillScale * -1504826967 * (elapsed / (-1504826967 * barDefinition.fillScale));
                                 }
                                 int startWidth = barWidth * (-315406619 * update.end) / (-316020979 * barDefinition.barWidth);
                                 fillWidth = startWidth + stepped * (targetWidth - startWidth) / (671594577 * update.length);
                              } else {
                                 fillWidth = targetWidth;
                                 // After the update ends, the bar stays at targetWidth and fades.
                                 // With trackLength 20, length 20, elapsed 35 and trackOffset 10,
                                 // remaining is 5 and barAlpha is 1280 / 10 = 128. A negative
                                 // trackOffset leaves barAlpha at 255.
                                 int remaining = barDefinition.trackLength * -1639116147 + 671594577 * update.length - elapsed;
                                 if (barDefinition.trackOffset * 593108275 >= 0) {
                                    barAlpha = (remaining << 8) / (-1639116147 * barDefinition.trackLength - 593108275 * barDefinition.trackOffset);
                                 }
                              }

                              // A positive value always shows at least one pixel of fill, even
                              // when the division rounds it down to 0.
                              if (update.offset * -725240035 > 0) {
                                 if (guard <= -248331454) {
                                    return;
                                 }
                                 if (fillWidth < 1) {
                                    if (guard <= -248331454) {
                                       return;
                                    }
                                    fillWidth = 1;
                                 }
                              }

                              if (null != barSprite) {
                                 if (guard <= -248331454) {
                                    throw new IllegalStateException();
                                 }
                                 if (borderSprite != null) {
                                    if (guard <= -248331454) {
                                       return;
                                    }
                                    int clipWidth;
                                    // The clip starts at drawX, padding pixels left of the bar, so
                                    // fillWidth plus padding ends exactly at the fill edge. A full
                                    // bar adds the right padding as well.
                                    if (barWidth == fillWidth) {
                                       if (guard <= -248331454) {
                                          throw new IllegalStateException();
                                       }
                                       clipWidth = fillWidth + padding * 2;
                                    } else {
                                       clipWidth = fillWidth + padding;
                                    }

                                    int spriteHeight = barSprite.height;
                                    // Places the bar above everything stacked so far: offsetY
                                    // rises by the sprite height before barY is computed.
                                    offsetY += spriteHeight;
                                    // Centers the bar on the projected x by taking off half of
                                    // barWidth.
                                    int barX = screenXCopy + client.screenX * -925798497 - (barWidth >> 1);
                                    int barY = -1107243457 * client.screenY + screenYCopy - offsetY;
                                    int drawX = barX - padding;
                                    // An alpha from 0 to 254 draws translucent. 255 or more, or a
                                    // negative value from an update past its fade, draws opaque.
                                    if (barAlpha >= 0) {
                                       if (guard <= -248331454) {
                                          return;
                                       }
                                       if (barAlpha < 255) {
                                          barSprite.drawAlpha(drawX, barY, barAlpha);
                                          // The bar sprite is drawn whole, then the clip limits
                                          // the border sprite to the filled width, so that sprite
                                          // shows only over the fill.
                                          Renderer2.setClip(drawX, barY, drawX + clipWidth, barY + spriteHeight);
                                          borderSprite.drawAlpha(drawX, barY, barAlpha);
                                       } else {
                                          MenuEntryImpl.drawWidget(barSprite, drawX, barY);
                                          Renderer2.setClip(drawX, barY, drawX + clipWidth, spriteHeight + barY);
                                          MenuEntryImpl.drawWidget(borderSprite, drawX, barY);
                                       }
                                    } else {
                                       MenuEntryImpl.drawWidget(barSprite, drawX, barY);
                                       Renderer2.setClip(drawX, barY, drawX + clipWidth, spriteHeight + barY);
                                       MenuEntryImpl.drawWidget(borderSprite, drawX, barY);
                                    }

                                    // Restores the clip to the actor's rectangle from the
                                    // parameters. The continue then skips the plain-rectangle path
                                    // below.
                                    Renderer2.setClip(screenXCopy, screenYCopy, entityWidthCopy + screenXCopy, screenYCopy + entityHeightCopy);
                                    offsetY += 2;
                                    continue;
                                 }
                              }

                              // The fallback bar is 5 pixels tall: the filled part is drawn in
                              // 65280 and the rest in 16711680, from the same centered x.
                              offsetY += 5;
                              if (-925798497 * client.screenX > -1) {
                                 if (guard <= -248331454) {
                                    throw new IllegalStateException();
                                 }
                                 int barX = screenXCopy + client.screenX * -925798497 - (barWidth >> 1);
                                 int barY = screenYCopy + -1107243457 * client.screenY - offsetY;
                                 Renderer2.fillRect(barX, barY, fillWidth, 5, 65280);
                                 Renderer2.fillRect(fillWidth + barX, barY, barWidth - fillWidth, 5, 16711680);
                              }

                              // Leaves a 2-pixel gap between stacked bars, the same as on the
                              // sprite path.
                              offsetY += 2;
                           } else if (node.checkEntries((byte) 10)) {
                              if (guard <= -248331454) {
                                 throw new IllegalStateException();
                              }
                              node.clearEntry();
                           }
                        }
                     }

                     // Nothing has been stacked yet, so later elements start 5 above the projected
                     // point instead of at −2.
                     if (offsetY == -2) {
                        if (guard <= -248331454) {
                           throw new IllegalStateException();
                        }
                        offsetY += 7;
                     }

                     // Names are drawn only for players put into the scene this cycle.
                     if (isPlayer != 0 && client.cycle * -1782001115 == entityCopy.renderCycle * -1714653857) {
                        if (guard <= -248331454) {
                           throw new IllegalStateException();
                        }
                        ActorState player = (ActorState) entityCopy;
                        int showName;
                        // flagBits 0 hides all names. For other players, bit 4 shows every name.
                        // Failing that, bit 1 with isFriend shows the name, and otherwise
                        // WorldMapMode.isFlagSet together with isFriendsChatMember shows it.
                        if (0 == 1714721535 * client.flagBits) {
                           if (guard <= -248331454) {
                              throw new IllegalStateException();
                           }
                           showName = 0;
                        } else if (player != BezierMath.activeCamera) {
                           if (guard <= -248331454) {
                              throw new IllegalStateException();
                           }
                           int allPlayers;
                           if (0 != (client.flagBits * 1714721535 & 4)) {
                              if (guard <= -248331454) {
                                 throw new IllegalStateException();
                              }
                              allPlayers = 1;
                           } else {
                              allPlayers = 0;
                           }
                           int matched = allPlayers;
                           if (matched == 0) {
                              if (guard <= -248331454) {
                                 throw new IllegalStateException();
                              }
                              int flagAWanted;
                              if (0 != (1714721535 * client.flagBits & 1)) {
                                 if (guard <= -248331454) {
                                    throw new IllegalStateException();
                                 }
                                 flagAWanted = 1;
                              } else {
                                 flagAWanted = 0;
                              }
                              int flagAMatch;
                              if (flagAWanted != 0 && player.isFriend(242783253)) {
                                 if (guard <= -248331454) {
                                    throw new IllegalStateException();
                                 }
                                 flagAMatch = 1;
                              } else {
                                 flagAMatch = 0;
                              }
                              matched = flagAMatch;
                           }
                           int result;
                           if (matched == 0) {
                              if (!WorldMapMode.isFlagSet(-2133324247) || !player.isFriendsChatMember(2084404785)) {
                                 result = 0;
                              } else {
                                 if (guard <= -248331454) {
                                    throw new IllegalStateException();
                                 }
                                 result = 1;
                              }
                           } else {
                              result = 1;
                           }
                           showName = result;
                        } else {
                           // For the player held in BezierMath.activeCamera, bit 8 of flagBits
                           // alone decides.
                           showName = (client.flagBits * 1714721535 & 8) != 0 ? 1 : 0;
                        }

                        if (showName != 0) {
                           if (guard <= -248331454) {
                              throw new IllegalStateException();
                           }
                           ActorState named = (ActorState) entityCopy;
                           if (isPlayer != 0) {
                              // The name is anchored 15 above the render height. offsetY rises by
                              // 4 before the text and 18 after, so the name takes 22 of the stack.
                              BaseStore.renderLabel(sceneCopy, entityCopy, entityCopy.getRenderHeightA((short) 31031) + 15, (short) -20591);
                              FontRenderer nameFont = (FontRenderer) client.widgets.get(IntRangeHandler.overlayKey);
                              offsetY += 4;
                              nameFont.drawCentered(DisplayName.rawTextOf(named.displayName, -62432647), -925798497 * client.screenX + screenXCopy, client.screenY * -1107243457 + screenYCopy - offsetY, 16777215, 0);
                              offsetY += 18;
                           }
                        }
                     }

                     // For a player, the hidden test returns from the whole method, so a hidden
                     // player also gets no icons, hint marker or splats.
                     if (isPlayer != 0) {
                        if (guard <= -248331454) {
                           return;
                        }
                        ActorState player = (ActorState) entityCopy;
                        if (player.hidden) {
                           return;
                        }

                        icons:
                        {
                           // The icon block runs when either icon is set; with both at −1 it is
                           // skipped.
                           if (-1 == -240519287 * player.iconA) {
                              if (guard <= -248331454) {
                                 throw new IllegalStateException();
                              }
                              if (-1 == 754944649 * player.iconB) {
                                 break icons;
                              }
                              if (guard <= -248331454) {
                                 return;
                              }
                           }
                           BaseStore.renderLabel(sceneCopy, entityCopy, 15 + -1101084935 * entityCopy.logicalHeight, (short) 2863);
                           if (-925798497 * client.screenX > -1) {
                              if (guard <= -248331454) {
                                 throw new IllegalStateException();
                              }
                              if (-240519287 * player.iconA != -1) {
                                 // Each icon adds 25 to the stack and is drawn 12 left of the
                                 // projected x. iconA indexes kitSprites and iconB indexes
                                 // TextureMode.buffers.
                                 offsetY += 25;
                                 MenuEntryImpl.drawWidget(EntryRegistry.kitSprites[player.iconA * -240519287], screenXCopy + client.screenX * -925798497 - 12, screenYCopy + client.screenY * -1107243457 - offsetY);
                              }
                              if (-1 != player.iconB * 754944649) {
                                 offsetY += 25;
                                 MenuEntryImpl.drawWidget(TextureMode.buffers[player.iconB * 754944649], client.screenX * -925798497 + screenXCopy - 12, client.screenY * -1107243457 + screenYCopy - offsetY);
                              }
                           }
                        }

                        // A negative hash would index playerIndices out of range, so the hint
                        // check requires hash ≥ 0.
                        if (hashCopy >= 0) {
                           if (guard <= -248331454) {
                              throw new IllegalStateException();
                           }
                           if (10 == client.hintType * -1615251739) {
                              if (guard <= -248331454) {
                                 throw new IllegalStateException();
                              }
                              // Hint type 10 marks the player whose viewport index matches
                              // hintPlayerIndex, using kit sprite 1.
                              if (playerIndices[hashCopy] == -1771988467 * client.hintPlayerIndex) {
                                 if (guard <= -248331454) {
                                    return;
                                 }
                                 BaseStore.renderLabel(sceneCopy, entityCopy, -1101084935 * entityCopy.logicalHeight + 15, (short) -6572);
                                 if (-925798497 * client.screenX > -1) {
                                    if (guard <= -248331454) {
                                       return;
                                    }
                                    // The hint sprite sits on top of the stack at its own height
                                    // but does not raise offsetY. Only splats follow for this
                                    // player, and they compute their own y.
                                    int iconY = offsetY + PlayerLook.cachedKits[1].height;
                                    MenuEntryImpl.drawWidget(PlayerLook.cachedKits[1], -925798497 * client.screenX + screenXCopy - 12, screenYCopy + client.screenY * -1107243457 - iconY);
                                 }
                              }
                           }
                        }
                     } else {
                        ClientNpc npc = (ClientNpc) entityCopy;
                        // getModelIds gives the sprite groups and getModelColors gives the index
                        // inside each group. Both are walked in step by slot, and a slot is drawn
                        // only when both values are non-negative.
                        int[] iconGroups = npc.getModelIds((byte) 51);
                        short[] iconIds = npc.getModelColors(-1589499069);
                        if (null != iconIds) {
                           if (guard <= -248331454) {
                              throw new IllegalStateException();
                           }
                           if (iconGroups != null) {
                              if (guard <= -248331454) {
                                 throw new IllegalStateException();
                              }
                              for (int slot = 0; slot < iconIds.length; ++slot) {
                                 if (guard <= -248331454) {
                                    throw new IllegalStateException();
                                 }
                                 if (iconIds[slot] >= 0) {
                                    if (guard <= -248331454) {
                                       throw new IllegalStateException();
                                    }
                                    if (iconGroups[slot] < 0) {
                                       if (guard <= -248331454) {
                                          throw new IllegalStateException();
                                       }
                                    } else {
                                       // The cache key packs group and index: group 3 and index 2
                                       // give 3·256 + 2 = 770.
                                       long key = (long) iconGroups[slot] << 8 | iconIds[slot];
                                       Bitmap icon = (Bitmap) ExpiringCache.lookupOf(client.headIconCache, key, 48609334);
                                       if (icon == null) {
                                          if (guard <= -248331454) {
                                             return;
                                          }
                                          // On a cache miss, the group's sprites are loaded and
                                          // the requested one is cached, but only when the index
                                          // lies inside the loaded array. Otherwise nothing is
                                          // drawn for this slot.
                                          Bitmap[] loaded = StringSerializer.loadSprites(OptionData.sprites, iconGroups[slot], 0, -1041865634);
                                          if (loaded != null) {
                                             if (guard <= -248331454) {
                                                throw new IllegalStateException();
                                             }
                                             if (iconIds[slot] < loaded.length) {
                                                if (guard <= -248331454) {
                                                   throw new IllegalStateException();
                                                }
                                                icon = loaded[iconIds[slot]];
                                                client.headIconCache.put(key, icon, 1690109439);
                                             }
                                          }
                                       }

                                       if (null != icon) {
                                          if (guard <= -248331454) {
                                             return;
                                          }
                                          BaseStore.renderLabel(sceneCopy, entityCopy, entityCopy.getRenderHeightA((short) 30248) + 15, (short) -1002);
                                          if (client.screenX * -925798497 > -1) {
                                             if (guard <= -248331454) {
                                                throw new IllegalStateException();
                                             }
                                             // Head icons ignore offsetY; each slot sits icon
                                             // height + 2 higher than the one before. With height
                                             // 20, slot 0 is drawn 46 above the projected y: 22 +
                                             // 20 + 4.
                                             MenuEntryImpl.drawWidget(icon, client.screenX * -925798497 + screenXCopy - (icon.width >> 1), screenYCopy - (slot + 1) * (icon.height + 2) - icon.height + -1107243457 * client.screenY - 4);
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }

                        if (1 == client.hintType * -1615251739) {
                           if (guard <= -248331454) {
                              return;
                           }
                           // Hint type 1 compares hintNpcIndex with the NPC's scene element, looked
                           // up by hash minus playerCount.
                           if (1662263425 * client.hintNpcIndex == IntBuffer.elementOf(sceneCopy.npcIndices, hashCopy - playerCount, (short) 26930)) {
                              if (guard <= -248331454) {
                                 return;
                              }
                              // Blinks: the marker is drawn for 10 cycles out of every 20, at a
                              // fixed 28 above the projected y.
                              if (-1782001115 * client.cycle % 20 < 10) {
                                 if (guard <= -248331454) {
                                    throw new IllegalStateException();
                                 }
                                 BaseStore.renderLabel(sceneCopy, entityCopy, entityCopy.getRenderHeightA((short) 17331) + 15, (short) -17602);
                                 if (client.screenX * -925798497 > -1) {
                                    if (guard <= -248331454) {
                                       throw new IllegalStateException();
                                    }
                                    MenuEntryImpl.drawWidget(PlayerLook.cachedKits[0], screenXCopy + client.screenX * -925798497 - 12, screenYCopy + client.screenY * -1107243457 - 28);
                                 }
                              }
                           }
                        }
                     }

                     // Up to four splat slots, held on the actor in parallel arrays indexed by
                     // splat.
                     for (int splat = 0; splat < 4; ++splat) {
                        if (guard <= -248331454) {
                           throw new IllegalStateException();
                        }
                        int cycle = entityCopy.splatCycles[splat];
                        int type = entityCopy.splatTypes[splat];
                        ObjectDefinition2 primary = null;
                        int duration = 0;
                        // When a type is set, a slot whose cycle has already passed is skipped
                        // without being cleared.
                        if (type >= 0) {
                           if (guard <= -248331454) {
                              throw new IllegalStateException();
                           }
                           if (cycle <= -1782001115 * client.cycle) {
                              if (guard <= -248331454) {
                                 throw new IllegalStateException();
                              }
                              continue;
                           }
                           primary = ObjectDefinition2.getDefinition(entityCopy.splatTypes[splat]);
                           // The duration comes from the definition's scale. A splat is drawn from
                           // cycle − duration until cycle.
                           duration = 900217875 * primary.scale;
                           if (null != primary && null != primary.variants) {
                              if (guard <= -248331454) {
                                 throw new IllegalStateException();
                              }
                              primary = ObjectDefinition2.resolveVariantStatic(primary, 1801431257);
                              // A definition whose variants resolve to nothing clears the slot by
                              // setting its cycle to −1.
                              if (null == primary) {
                                 if (guard <= -248331454) {
                                    return;
                                 }
                                 entityCopy.splatCycles[splat] = -1;
                                 continue;
                              }
                           }
                        } else if (cycle < 0) {
                           if (guard <= -248331454) {
                              throw new IllegalStateException();
                           }
                           continue;
                        }

                        int secondaryType = entityCopy.splatSecondaryTypes[splat];
                        ObjectDefinition2 secondary = null;
                        if (secondaryType >= 0) {
                           if (guard <= -248331454) {
                              throw new IllegalStateException();
                           }
                           secondary = ObjectDefinition2.getDefinition(secondaryType);
                           if (null != secondary) {
                              if (guard <= -248331454) {
                                 throw new IllegalStateException();
                              }
                              if (null != secondary.variants) {
                                 if (guard <= -248331454) {
                                    throw new IllegalStateException();
                                 }
                                 secondary = ObjectDefinition2.resolveVariantStatic(secondary, 2130816284);
                              }
                           }
                        }

                        // Not started yet. With cycle 150 and duration 70 the splat shows from
                        // cycle 80, so at cycle 70 nothing is drawn.
                        if (cycle - duration > -1782001115 * client.cycle) {
                           if (guard <= -248331454) {
                              throw new IllegalStateException();
                           }
                        } else if (null == primary) {
                           if (guard <= -248331454) {
                              return;
                           }
                           entityCopy.splatCycles[splat] = -1;
                        } else {
                           // Splats anchor at half the render height, not above the head like the
                           // other elements.
                           BaseStore.renderLabel(sceneCopy, entityCopy, entityCopy.getRenderHeightA((short) 12564) / 2, (short) -4332);
                           if (-925798497 * client.screenX > -1) {
                              // Slots 1 to 3 shift client.screenX and cameraY directly. The shifts
                              // accumulate, so each later slot in this loop sees the offsets left
                              // by the earlier ones.
                              if (1 == splat) {
                                 client.screenY -= -1211981076;
                              }

                              if (2 == splat) {
                                 client.screenX -= -956376687;
                                 client.screenY -= -605990538;
                              }

                              if (splat == 3) {
                                 if (guard <= -248331454) {
                                    throw new IllegalStateException();
                                 }
                                 client.screenX -= 956376687;
                                 client.screenY -= -605990538;
                              }

                              // Each piece's width places the pieces left to right, and its
                              // offsetY is subtracted from its x when it is drawn.
                              int leftWidth = 0;
                              int middleWidth = 0;
                              int iconWidth = 0;
                              int rightWidth = 0;
                              int leftOffset = 0;
                              int middleOffset = 0;
                              int iconOffset = 0;
                              int rightOffset = 0;
                              Bitmap secondLeft = null;
                              Bitmap secondMiddle = null;
                              Bitmap secondIcon = null;
                              Bitmap secondRight = null;
                              int secondLeftWidth = 0;
                              int secondMiddleWidth = 0;
                              int secondIconWidth = 0;
                              int secondRightWidth = 0;
                              int secondLeftOffset = 0;
                              int secondMiddleOffset = 0;
                              int secondIconOffset = 0;
                              int secondRightOffset = 0;
                              int maxHeight = 0;

                              // The primary splat is made of up to four optional sprites, held
                              // here as left, middle, icon and right.
                              Bitmap left = primary.getSprite(1451375198);
                              if (left != null) {
                                 if (guard <= -248331454) {
                                    throw new IllegalStateException();
                                 }
                                 leftWidth = left.width;
                                 int spriteHeight = left.height;
                                 if (spriteHeight > maxHeight) {
                                    if (guard <= -248331454) {
                                       throw new IllegalStateException();
                                    }
                                    maxHeight = spriteHeight;
                                 }
                                 leftOffset = left.offsetY;
                              }

                              Bitmap middle = primary.getSpriteAlt(76162525);
                              if (middle != null) {
                                 if (guard <= -248331454) {
                                    throw new IllegalStateException();
                                 }
                                 middleWidth = middle.width;
                                 int spriteHeight = middle.height;
                                 if (spriteHeight > maxHeight) {
                                    if (guard <= -248331454) {
                                       throw new IllegalStateException();
                                    }
                                    maxHeight = spriteHeight;
                                 }
                                 middleOffset = middle.offsetY;
                              }

                              Bitmap icon = ObjectDefinition2.getIconStatic(primary, 1417537161);
                              if (icon != null) {
                                 if (guard <= -248331454) {
                                    throw new IllegalStateException();
                                 }
                                 iconWidth = icon.width;
                                 int spriteHeight = icon.height;
                                 if (spriteHeight > maxHeight) {
                                    if (guard <= -248331454) {
                                       return;
                                    }
                                    maxHeight = spriteHeight;
                                 }
                                 iconOffset = icon.offsetY;
                              }

                              Bitmap right = ObjectDefinition2.getSpriteForDef(primary, -1021361138);
                              if (right != null) {
                                 if (guard <= -248331454) {
                                    throw new IllegalStateException();
                                 }
                                 rightWidth = right.width;
                                 int spriteHeight = right.height;
                                 if (spriteHeight > maxHeight) {
                                    if (guard <= -248331454) {
                                       return;
                                    }
                                    maxHeight = spriteHeight;
                                 }
                                 rightOffset = right.offsetY;
                              }

                              // A secondary definition adds the same four optional sprites, laid
                              // out after the primary ones.
                              if (null != secondary) {
                                 secondLeft = secondary.getSprite(-785196890);
                                 if (secondLeft != null) {
                                    if (guard <= -248331454) {
                                       throw new IllegalStateException();
                                    }
                                    secondLeftWidth = secondLeft.width;
                                    int spriteHeight = secondLeft.height;
                                    if (spriteHeight > maxHeight) {
                                       if (guard <= -248331454) {
                                          throw new IllegalStateException();
                                       }
                                       maxHeight = spriteHeight;
                                    }
                                    secondLeftOffset = secondLeft.offsetY;
                                 }

                                 secondMiddle = secondary.getSpriteAlt(1580108305);
                                 if (secondMiddle != null) {
                                    if (guard <= -248331454) {
                                       return;
                                    }
                                    secondMiddleWidth = secondMiddle.width;
                                    int spriteHeight = secondMiddle.height;
                                    if (spriteHeight > maxHeight) {
                                       if (guard <= -248331454) {
                                          throw new IllegalStateException();
                                       }
                                       maxHeight = spriteHeight;
                                    }
                                    secondMiddleOffset = secondMiddle.offsetY;
                                 }

                                 secondIcon = ObjectDefinition2.getIconStatic(secondary, 610380593);
                                 if (null != secondIcon) {
                                    if (guard <= -248331454) {
                                       throw new IllegalStateException();
                                    }
                                    secondIconWidth = secondIcon.width;
                                    int spriteHeight = secondIcon.height;
                                    if (spriteHeight > maxHeight) {
                                       if (guard <= -248331454) {
                                          throw new IllegalStateException();
                                       }
                                       maxHeight = spriteHeight;
                                    }
                                    secondIconOffset = secondIcon.offsetY;
                                 }

                                 secondRight = ObjectDefinition2.getSpriteForDef(secondary, -1021361138);
                                 if (null != secondRight) {
                                    secondRightWidth = secondRight.width;
                                    int spriteHeight = secondRight.height;
                                    if (spriteHeight > maxHeight) {
                                       maxHeight = spriteHeight;
                                    }
                                    secondRightOffset = secondRight.offsetY;
                                 }
                              }

                              // A definition without its own font uses
                              // DirectionalComparator.smallFont, and the secondary falls back the
                              // same way.
                              FontRenderer font = primary.getFont(2110591456);
                              if (font == null) {
                                 if (guard <= -248331454) {
                                    throw new IllegalStateException();
                                 }
                                 font = DirectionalComparator.smallFont;
                              }

                              FontRenderer secondFont;
                              if (null != secondary) {
                                 if (guard <= -248331454) {
                                    return;
                                 }
                                 secondFont = secondary.getFont(731411828);
                                 if (secondFont == null) {
                                    if (guard <= -248331454) {
                                       throw new IllegalStateException();
                                    }
                                    secondFont = DirectionalComparator.smallFont;
                                 }
                              } else {
                                 secondFont = DirectionalComparator.smallFont;
                              }

                              String secondText = null;
                              int secondTextWidth = 0;
                              // The text comes from the definition formatting this slot's value.
                              // Its width decides how many middle tiles are drawn.
                              String text = primary.formatNameSafe(entityCopy.splatValues[splat], (byte) 1);
                              int textWidth = font.stringWidth(text);
                              if (null != secondary) {
                                 if (guard <= -248331454) {
                                    throw new IllegalStateException();
                                 }
                                 secondText = secondary.formatNameSafe(entityCopy.splatSecondaryValues[splat], (byte) 1);
                                 secondTextWidth = secondFont.stringWidth(secondText);
                              }

                              int middleCount = 0;
                              int secondMiddleCount = 0;
                              // Middle tiles cover the text: textWidth 17 with middleWidth 8 gives
                              // 1 + 2 = 3 tiles, 24 pixels. With neither an icon nor a right
                              // sprite, only one tile is drawn whatever the text width.
                              if (middleWidth > 0) {
                                 if (guard <= -248331454) {
                                    throw new IllegalStateException();
                                 }
                                 if (null == icon) {
                                    if (guard <= -248331454) {
                                       return;
                                    }
                                    if (null == right) {
                                       middleCount = 1;
                                    } else {
                                       if (guard <= -248331454) {
                                          throw new IllegalStateException();
                                       }
                                       middleCount = 1 + textWidth / middleWidth;
                                    }
                                 } else {
                                    middleCount = 1 + textWidth / middleWidth;
                                 }
                              }

                              if (secondary != null && secondMiddleWidth > 0) {
                                 if (guard <= -248331454) {
                                    return;
                                 }
                                 if (null == secondIcon) {
                                    if (guard <= -248331454) {
                                       return;
                                    }
                                    if (null == secondRight) {
                                       secondMiddleCount = 1;
                                    } else {
                                       if (guard <= -248331454) {
                                          throw new IllegalStateException();
                                       }
                                       secondMiddleCount = secondTextWidth / secondMiddleWidth + 1;
                                    }
                                 } else {
                                    secondMiddleCount = secondTextWidth / secondMiddleWidth + 1;
                                 }
                              }

                              // Lays the pieces out from x 0: left, a 2-pixel gap, icon, then the
                              // middle span with the text centered in it. With the numbers above,
                              // (24 − 17)/2 puts the text 3 pixels into the span.
                              int cursor = 0;
                              int leftX = cursor;
                              if (leftWidth > 0) {
                                 if (guard <= -248331454) {
                                    return;
                                 }
                                 cursor += leftWidth;
                              }

                              cursor += 2;
                              int iconX = cursor;
                              if (iconWidth > 0) {
                                 if (guard <= -248331454) {
                                    return;
                                 }
                                 cursor += iconWidth;
                              }

                              int middleX = cursor;
                              int textX = cursor;
                              int totalWidth;
                              if (middleWidth > 0) {
                                 int span = middleWidth * middleCount;
                                 totalWidth = cursor + span;
                                 textX += (span - textWidth) / 2;
                              } else {
                                 totalWidth = cursor + textWidth;
                              }

                              // Without middle sprites, the span is just the text width, and the
                              // right piece follows it.
                              int rightX = totalWidth;
                              if (rightWidth > 0) {
                                 totalWidth += rightWidth;
                              }

                              int secondLeftX = 0;
                              int secondIconX = 0;
                              int secondMiddleX = 0;
                              int secondRightX = 0;
                              int secondTextX = 0;
                              if (secondary != null) {
                                 if (guard <= -248331454) {
                                    throw new IllegalStateException();
                                 }
                                 // The secondary part starts 2 past the primary's right piece and
                                 // keeps the same order: left, gap, icon, middle, right.
                                 totalWidth += 2;
                                 secondLeftX = totalWidth;
                                 if (secondLeftWidth > 0) {
                                    if (guard <= -248331454) {
                                       throw new IllegalStateException();
                                    }
                                    totalWidth += secondLeftWidth;
                                 }

                                 totalWidth += 2;
                                 secondIconX = totalWidth;
                                 if (secondIconWidth > 0) {
                                    if (guard <= -248331454) {
                                       throw new IllegalStateException();
                                    }
                                    totalWidth += secondIconWidth;
                                 }

                                 secondMiddleX = totalWidth;
                                 secondTextX = totalWidth;
                                 if (secondMiddleWidth > 0) {
                                    if (guard <= -248331454) {
                                       throw new IllegalStateException();
                                    }
                                    int span = secondMiddleWidth * secondMiddleCount;
                                    totalWidth += span;
                                    secondTextX += (span - secondTextWidth) / 2;
                                 } else {
                                    totalWidth += secondTextWidth;
                                 }

                                 secondRightX = totalWidth;
                                 if (secondRightWidth > 0) {
                                    if (guard <= -248331454) {
                                       throw new IllegalStateException();
                                    }
                                    totalWidth += secondRightWidth;
                                 }
                              }

                              // Cycles left before this splat ends, counting down to 0.
                              int remaining = entityCopy.splatCycles[splat] - client.cycle * -1782001115;
                              // The splat drifts over its life: driftX runs from 0 up to height
                              // and driftY from 0 down to −width. With height 20, width 14,
                              // duration 70 and remaining 35, driftX is 10 and driftY is −7.
                              int driftX = 1432441873 * primary.height - 1432441873 * primary.height * remaining / (900217875 * primary.scale);
                              int driftY = -1918226999 * primary.width * remaining / (900217875 * primary.scale) + -(primary.width * -1918226999);
                              // Centers the whole layout on the projected x by taking off half of
                              // totalWidth.
                              int drawX = driftX + (screenXCopy + client.screenX * -925798497 - (totalWidth >> 1));
                              // The layout's top is 12 above the projected y, moved by the
                              // vertical drift.
                              int drawY = -1107243457 * client.screenY + screenYCopy - 12 + driftY;
                              int top = drawY;
                              int bottom = maxHeight + drawY;
                              // The text baseline is 15 below drawY plus the definition's category
                              // value. The secondary text uses its own category.
                              int textY = drawY + 15 + 1486457345 * primary.category;
                              int textTop = textY - font.lineHeight;
                              int textBottom = font.descent + textY;
                              if (textTop < top) {
                                 if (guard <= -248331454) {
                                    throw new IllegalStateException();
                                 }
                                 top = textTop;
                              }

                              if (textBottom > bottom) {
                                 if (guard <= -248331454) {
                                    throw new IllegalStateException();
                                 }
                                 bottom = textBottom;
                              }

                              int secondTextY = 0;
                              if (null != secondary) {
                                 secondTextY = 15 + drawY + 1486457345 * secondary.category;
                                 int secondTop = secondTextY - secondFont.lineHeight;
                                 int secondBottom = secondTextY + secondFont.descent;
                                 if (secondTop < top) {
                                    if (guard <= -248331454) {
                                       throw new IllegalStateException();
                                    }
                                    top = secondTop;
                                 }

                                 if (secondBottom > bottom) {
                                    if (guard <= -248331454) {
                                       throw new IllegalStateException();
                                    }
                                    bottom = secondBottom;
                                 }
                              }

                              // Fades when color is non-negative. With scale 70, color 20 and
                              // remaining 25, alpha is 6400 / 50 = 128; with remaining 60 it is
                              // 307, which draws opaque.
                              int alpha = 255;
                              if (primary.color * -256707213 >= 0) {
                                 if (guard <= -248331454) {
                                    throw new IllegalStateException();
                                 }
                                 alpha = (remaining << 8) / (900217875 * primary.scale - -256707213 * primary.color);
                              }

                              // Only 0 to 254 take the translucent path. Anything else, including
                              // the default 255, draws opaque.
                              if (alpha >= 0 && alpha < 255) {
                                 if (guard <= -248331454) {
                                    throw new IllegalStateException();
                                 }

                                 if (null != left) {
                                    left.drawAlpha(drawX + leftX - leftOffset, drawY, alpha);
                                 }

                                 if (icon != null) {
                                    if (guard <= -248331454) {
                                       throw new IllegalStateException();
                                    }
                                    icon.drawAlpha(drawX + iconX - iconOffset, drawY, alpha);
                                 }

                                 if (null != middle) {
                                    if (guard <= -248331454) {
                                       throw new IllegalStateException();
                                    }
                                    // The middle sprite is repeated middleCount times, each copy
                                    // middleWidth further right.
                                    for (int repeat = 0; repeat < middleCount; ++repeat) {
                                       if (guard <= -248331454) {
                                          throw new IllegalStateException();
                                       }
                                       middle.drawAlpha(repeat * middleWidth + (drawX + middleX - middleOffset), drawY, alpha);
                                    }
                                 }

                                 if (right != null) {
                                    if (guard <= -248331454) {
                                       return;
                                    }
                                    right.drawAlpha(drawX + rightX - rightOffset, drawY, alpha);
                                 }

                                 // Translucent text passes ambient as the color and alpha as a
                                 // separate argument.
                                 Canvas2.drawTextAlpha(font, text, textX + drawX, textY, 92305081 * primary.ambient, 0, alpha);
                                 if (secondary != null) {
                                    if (guard <= -248331454) {
                                       throw new IllegalStateException();
                                    }

                                    if (secondLeft != null) {
                                       if (guard <= -248331454) {
                                          return;
                                       }
                                       secondLeft.drawAlpha(drawX + secondLeftX - secondLeftOffset, drawY, alpha);
                                    }

                                    if (null != secondIcon) {
                                       if (guard <= -248331454) {
                                          throw new IllegalStateException();
                                       }
                                       secondIcon.drawAlpha(drawX + secondIconX - secondIconOffset, drawY, alpha);
                                    }

                                    if (secondMiddle != null) {
                                       if (guard <= -248331454) {
                                          throw new IllegalStateException();
                                       }
                                       for (int repeat = 0; repeat < secondMiddleCount; ++repeat) {
                                          if (guard <= -248331454) {
                                             throw new IllegalStateException();
                                          }
                                          secondMiddle.drawAlpha(secondMiddleX + drawX - secondMiddleOffset + repeat * secondMiddleWidth, drawY, alpha);
                                       }
                                    }

                                    if (null != secondRight) {
                                       if (guard <= -248331454) {
                                          return;
                                       }
                                       secondRight.drawAlpha(drawX + secondRightX - secondRightOffset, drawY, alpha);
                                    }

                                    Canvas2.drawTextAlpha(secondFont, secondText, secondTextX + drawX, secondTextY, 92305081 * secondary.ambient, 0, alpha);
                                 }
                              } else {
                                 // The opaque path draws the same pieces in the same order as the
                                 // translucent path.
                                 if (null != left) {
                                    MenuEntryImpl.drawWidget(left, drawX + leftX - leftOffset, drawY);
                                 }

                                 if (icon != null) {
                                    if (guard <= -248331454) {
                                       throw new IllegalStateException();
                                    }
                                    MenuEntryImpl.drawWidget(icon, drawX + iconX - iconOffset, drawY);
                                 }

                                 if (null != middle) {
                                    if (guard <= -248331454) {
                                       return;
                                    }
                                    for (int repeat = 0; repeat < middleCount; ++repeat) {
                                       MenuEntryImpl.drawWidget(middle, middleX + drawX - middleOffset + repeat * middleWidth, drawY);
                                    }
                                 }

                                 if (null != right) {
                                    if (guard <= -248331454) {
                                       throw new IllegalStateException();
                                    }
                                    MenuEntryImpl.drawWidget(right, rightX + drawX - rightOffset, drawY);
                                 }

                                 // Opaque text forces the top byte of the color to 0xff.
                                 font.draw(text, textX + drawX, textY, primary.ambient * 92305081 | 0xff000000, 0);
                                 if (secondary != null) {
                                    if (guard <= -248331454) {
                                       throw new IllegalStateException();
                                    }

                                    if (null != secondLeft) {
                                       MenuEntryImpl.drawWidget(secondLeft, drawX + secondLeftX - secondLeftOffset, drawY);
                                    }

                                    if (secondIcon != null) {
                                       if (guard <= -248331454) {
                                          throw new IllegalStateException();
                                       }
                                       MenuEntryImpl.drawWidget(secondIcon, drawX + secondIconX - secondIconOffset, drawY);
                                    }

                                    if (secondMiddle != null) {
                                       if (guard <= -248331454) {
                                          throw new IllegalStateException();
                                       }
                                       for (int repeat = 0; repeat < secondMiddleCount; ++repeat) {
                                          if (guard <= -248331454) {
                                             throw new IllegalStateException();
                                          }
                                          MenuEntryImpl.drawWidget(secondMiddle, secondMiddleWidth * repeat + (drawX + secondMiddleX - secondMiddleOffset), drawY);
                                       }
                                    }

                                    if (null != secondRight) {
                                       MenuEntryImpl.drawWidget(secondRight, drawX + secondRightX - secondRightOffset, drawY);
                                    }

                                    secondFont.draw(secondText, secondTextX + drawX, secondTextY, secondary.ambient * 92305081 | 0xff000000, 0);
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         } catch (RuntimeException e) {
            // Tag "di.jz()" identifies this method in the wrapped exception.
            throw ClientScript.wrapException(e, "di.jz(" + ')');
         }
      }
   }

   /**
    * Thread entry point running the same loop as pollSamples. A RuntimeException ends the loop and
    * leaves through wrapException tagged "di.run()".
    */
   @Override
   public void run() {
      try {
         while(this.running) {
            synchronized(this.lock) {
               // Same 500-slot bound as the other loops. Once the arrays are full, run keeps
               // waking every 50 ms until running is false.
               if(this.sampleCount * -339653865 < 500) {
                  this.sampleKeys[this.sampleCount * -339653865] = GlobalState.mouseX * 659927215;
                  this.sampleModes[this.sampleCount * -339653865] = GlobalState.mouseY * -95840837;
                  this.sampleTimes[this.sampleCount * -339653865] = GlobalState.timeValue * -9087140148291980481L;
                  this.sampleCount += 231382183;
               }
            }

            FrameLimiter.sleepFor(50L);
         }

      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "di.run(" + ')');
      }
   }

}
