/*
 * Holds one decoded record whose own instance state is the value field, and also hosts static
 * script and camera helpers. forId looks a record up in the shared LruCache; on a miss it decodes
 * archive bytes through an opcode loop. In that loop each unsigned byte is an opcode, 0 ends the
 * record, and readOpcode handles the rest, with only opcode 5 carrying data. runInit empties the
 * cache. runScriptOp runs a set of client-script opcodes against the shared ScriptStack int and
 * string stacks, and computeScreenAngle projects a scene point through the camera state into
 * client.screenX and client.screenY.
 */
package unnamed;

public class ScriptRunner2 extends LinkedNode {

   public static final int flagOne = 1;
   /**
    * Shared by forId and runInit, with entries keyed by id. It is built with 64 passed to
    * LruCache.
    */
   public static LruCache cache = new LruCache(64);
   static final int tagValue = 5;
   /**
    * Only opcode 5 in the decode loops sets this, storing the read value times the multiplier. It
    * stays 0 when no opcode 5 appears or when the archive data is null.
    */
   public int value = 0;
   static final int stateFour = 4;
   static final int stateSeven = 7;
   public static int ticks;

   /**
    * Reads one unsigned byte at a time until it reaches a 0 and hands each nonzero byte to
    * readOpcode. Only opcode 5 reads more bytes there, so any other opcode takes no payload and
    * the loop moves straight to the next byte.
    */
   void readLoop(ByteBuffer2 buffer) {
      while(true) {
         int opcode = ByteBuffer2.readUnsignedByteStatic(buffer, (byte)1);
         if(0 == opcode) {
            this.finish(-589579792);
            return;
         }

         readOpcode(this, buffer, opcode, 2023237898);
      }
   }

   void decodeBody(ByteBuffer2 buffer, byte guard) {
      try {
         while(true) {
            int opcode = ByteBuffer2.readUnsignedByteStatic(buffer, (byte)1);
            if(0 == opcode) {
               // A guard of 1 or more returns at the terminating 0 without calling finish. forId
               // passes -15, so its decodes do reach finish.
               if(guard >= 1) {
                  return;
               }

               this.finish(1495645825);
               return;
            }

            readOpcode(this, buffer, opcode, 888885626);
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "gh.ay(" + ')');
      }
   }

   /**
    * Has no effect; each decode loop passes through it at the terminating 0.
    */
   void finish(int guard) {
      try {
         ;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "gh.ad(" + ')');
      }
   }

   /**
    * Cache-first lookup. On a miss, the record is decoded from group 16 of the ColorSums.sourceArchive
    * archive and stored under id.
    */
   public static ScriptRunner2 forId(int id) {
      ScriptRunner2 runner = (ScriptRunner2)ResamplingSoundStream.lookupCache(cache, id);
      if(runner != null) {
         return runner;
      } else {
         // The record's bytes are file id of group 16 in ColorSums.sourceArchive.
         byte[] data = Archive.loadFile(ColorSums.sourceArchive, 16, id, 2112382651);
         runner = new ScriptRunner2();
         // A null result still yields an empty runner with value 0, and that runner is cached too.
         // Later lookups for the same id then return it without loading the file again.
         if(null != data) {
            runner.decodeBody(new ByteBuffer2(data), (byte)-15);
         }

         // Example: two forId(7) calls return the same object, and the second call skips the
         // archive unless the cache has dropped the entry or runInit has reset it.
         cache.put(runner, id);
         return runner;
      }
   }

   void onInit() {}

   /**
    * Same opcode loop as readLoop and readHeader; only the guard passed to readOpcode differs.
    */
   void readTail(ByteBuffer2 buffer) {
      while(true) {
         int opcode = ByteBuffer2.readUnsignedByteStatic(buffer, (byte)1);
         if(0 == opcode) {
            this.finish(1191053110);
            return;
         }

         readOpcode(this, buffer, opcode, 396076061);
      }
   }

   void readHeader(ByteBuffer2 buffer) {
      while(true) {
         int opcode = ByteBuffer2.readUnsignedByteStatic(buffer, (byte)1);
         if(0 == opcode) {
            this.finish(-2083090639);
            return;
         }

         readOpcode(this, buffer, opcode, 1560693173);
      }
   }

   /**
    * Clears ScriptRunner2.cache, so later lookups there start from an empty cache.
    */
   public static void runInit(int guard) {
      try {
         ScriptRunner2.cache.reset();
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "gh.ah(" + ')');
      }
   }

   void readTagged(ByteBuffer2 buffer, int opcode) {
      // Opcode 5 carries an unsigned short. Any other opcode reads nothing and leaves value as it
      // was.
      if(opcode == 5) {
         this.value = buffer.readUnsignedShort(-1842037594) * 256745409;
      }

   }

   void onReset() {}

   void readTaggedAlt(ByteBuffer2 buffer, int opcode) {
      // Same rule as readTagged.
      if(opcode == 5) {
         this.value = buffer.readUnsignedShort(-1377618537) * 256745409;
      }

   }

   void onClose() {}

   // Projects a scene position onto the screen; positions outside the scene get the fallback values.
   static void computeScreenAngle(Scene scene, int localX, int localY, int heightX, int heightY, int heightOffset, int guard) {
      try {
         // Only positions with both localX and localY in 128..13056 inclusive are projected. For
         // example, a localX of 127 or 13057 falls through to the fallback pair written at the
         // end. A guard at or above the checked value throws or returns early without writing
         // anything.
         if(localX >= 128) {
            if(guard >= 1296795293) {
               throw new IllegalStateException();
            }

            if(13056 >= localX) {
               if(guard >= 1296795293) {
                  return;
               }

               if(localY >= 128) {
                  if(guard >= 1296795293) {
                     return;
                  }

                  if(13056 >= localY) {
                     // The terrain height at heightX, heightY on the scene's plane, lowered by
                     // heightOffset, becomes the vertical coordinate before the camera offsets are
                     // subtracted.
                     int height = SceneRenderer.interpolateHeight(scene, heightX, heightY, scene.plane * -2066943567, -299577331) - heightOffset;
                     int x = localX - CacheHelper.cameraX * -1532322889;
                     int y = height - 2017961867 * RequestComparator.cameraY;
                     int z = localY - -634553563 * LoginScreen.cameraZ;
                     int pitchSin = RenderPipeline.sinTable[SoundCodec.cameraPitch * -719340383];
                     int pitchCos = RenderPipeline.cosTable[SoundCodec.cameraPitch * -719340383];
                     int yawSin = RenderPipeline.sinTable[290695197 * Timer.cameraYaw];
                     int yawCos = RenderPipeline.cosTable[290695197 * Timer.cameraYaw];
                     // Rotates first by yaw in the x/z plane, then by pitch in the y/z plane. The
                     // >>16 after each sum treats the sin and cos table entries as values with 16
                     // fraction bits.
                     int rotatedA = z * yawSin + x * yawCos >> 16;
                     int rotatedB = z * yawCos - x * yawSin >> 16;
                     x = rotatedA;
                     z = rotatedB;
                     rotatedA = y * pitchCos - rotatedB * pitchSin >> 16;
                     rotatedB = y * pitchSin + rotatedB * pitchCos >> 16;
                     y = rotatedA;
                     int screenX;
                     int screenY;
                     // rotatedB is the depth after both rotations. Any depth below 50, including
                     // zero or negative depth, gets the fallback pair and is not divided.
                     if(rotatedB >= 50) {
                        if(guard >= 1296795293) {
                           throw new IllegalStateException();
                        }

                        // Perspective divide: the offset from the viewport centre is zoom times
                        // the coordinate over the depth. A rotated x of 0 lands at half the
                        // viewport width. With a zoom of 512, an x of 100 and a depth of 200, the
                        // offset is 256.
                        screenX = 1078573751 * client.viewportWidth / 2 + -1702134339 * client.cameraZoom * x / rotatedB;
                        screenY = -1702134339 * client.cameraZoom * y / rotatedB + 370703777 * client.viewportHeight / 2;
                        client.screenX = -922751905 * screenX;
                        client.screenY = -919592513 * screenY;
                     } else {
                        // The same fallback pair as the out-of-range case at the end.
                        client.screenX = 922751905;
                        client.screenY = 919592513;
                     }

                     return;
                  }

                  if(guard >= 1296795293) {
                     return;
                  }
               }
            }
         }

         client.screenX = 922751905;
         client.screenY = 919592513;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "gh.jc(" + ')');
      }
   }

   /**
    * Starts with value 0. forId is the path in this class that creates and caches runners.
    */
   ScriptRunner2() {}

   /**
    * Static form of readTagged: opcode 5 sets the runner's value from an unsigned short, and other
    * opcodes change nothing.
    */
   public static void readTagStatic(ScriptRunner2 runner, ByteBuffer2 buffer, int opcode) {
      if(runner == null) {
         runner.readTagged(buffer, opcode);
      } else if(opcode == 5) {
         runner.value = buffer.readUnsignedShort(848693347) * 256745409;
      }

   }

   /**
    * Each of the four decode loops calls this for every nonzero opcode and passes a guard above
    * the checked value. A lower guard on opcode 5 throws IllegalStateException, which is rethrown
    * through ClientScript.wrapException.
    */
   public static void readOpcode(ScriptRunner2 runner, ByteBuffer2 buffer, int opcode, int guard) {
      if(runner == null) {
         runner.readValue(buffer, opcode, opcode);
      }

      try {
         if(opcode == 5) {
            if(guard <= 293343431) {
               throw new IllegalStateException();
            }

            runner.value = buffer.readUnsignedShort(1297576677) * 256745409;
         }

      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "gh.au(" + ')');
      }
   }

   // Handles script opcodes 6500-6527; returns 2 when the opcode is not handled here.
   static int runScriptOp(int opcode, ClientScript script, boolean flag, byte guard) {
      // A handled opcode returns 1. Where a branch checks guard, a value of 0 or more throws
      // IllegalStateException, and the catch rethrows it through ClientScript.wrapException, so
      // callers pass a negative guard. Opcodes 6503-6505, 6508-6510 and 6517 match no branch and
      // reach the final return of 2.
      try {
         if(6500 == opcode) {
            if(guard >= 0) {
               throw new IllegalStateException();
            }

            // Writes 1 into one new int-stack slot when ColorPalette.loadArchive reports true,
            // otherwise 0.
            int[] intStack = ScriptStack.intStack;
            int slot = (ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1;
            int result;
            if(ColorPalette.loadArchive(-1135580167)) {
               if(guard >= 0) {
                  throw new IllegalStateException();
               }

               result = 1;
            } else {
               result = 0;
            }

            intStack[slot] = result;
            return 1;
         } else {
            Widget2 widget;
            if(6501 == opcode) {
               if(guard >= 0) {
                  throw new IllegalStateException();
               }

               // 6501 and 6502 differ only in where the Widget2 comes from. When that source gives
               // null, the default record -1, 0, "", 0, 0, "" is written instead.
               widget = WorldMapElement.acquireCache(-710579982);
               if(null != widget) {
                  if(guard >= 0) {
                     throw new IllegalStateException();
                  }

                  // Record layout shared by 6501, 6502, 6506 and 6511: id and flags as ints,
                  // maskData as a string, location and population as ints, then activity as a
                  // string. Each int goes to the int stack and each string to the string stack, in
                  // this interleaved order.
                  ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = -590058237 * widget.id;
                  ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = -523959329 * widget.flags;
                  ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = widget.maskData;
                  ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = widget.location * -1097775933;
                  ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = widget.population * 604347655;
                  ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = widget.activity;
               } else {
                  ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = -1;
                  ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 0;
                  ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = "";
                  ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 0;
                  ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 0;
                  ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = "";
               }

               return 1;
            } else if(6502 == opcode) {
               widget = SortKeyComparator2.nextPooled(-1123307891);
               if(widget != null) {
                  if(guard >= 0) {
                     throw new IllegalStateException();
                  }

                  ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = -590058237 * widget.id;
                  ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = -523959329 * widget.flags;
                  ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = widget.maskData;
                  ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = widget.location * -1097775933;
                  ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = widget.population * 604347655;
                  ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = widget.activity;
               } else {
                  ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = -1;
                  ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 0;
                  ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = "";
                  ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 0;
                  ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 0;
                  ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = "";
               }

               return 1;
            }

            int argument;
            if(opcode == 6506) {
               // Reads the id to search for from the int stack. If nothing matches, widget stays
               // null and the default record is written.
               argument = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
               widget = null;

               // Linear search over the first count entries of SceneData.codecs. The first
               // entry whose id matches wins.
               for(int index = 0; index < 1052883307 * Widget2.total; ++index) {
                  if(guard >= 0) {
                     throw new IllegalStateException();
                  }

                  if(argument == SceneData.codecs[index].id * -590058237) {
                     if(guard >= 0) {
                        throw new IllegalStateException();
                     }

                     widget = SceneData.codecs[index];
                     break;
                  }
               }

               if(null != widget) {
                  if(guard >= 0) {
                     throw new IllegalStateException();
                  }

                  ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = -590058237 * widget.id;
                  ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = widget.flags * -523959329;
                  ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = widget.maskData;
                  ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = -1097775933 * widget.location;
                  ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 604347655 * widget.population;
                  ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = widget.activity;
               } else {
                  ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = -1;
                  ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 0;
                  ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = "";
                  ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 0;
                  ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 0;
                  ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = "";
               }

               return 1;
            } else if(6507 == opcode) {
               if(guard >= 0) {
                  throw new IllegalStateException();
               }

               // Takes four int arguments at once: the slot at the adjusted size and the three
               // slots after it.
               ScriptStack.intStackSize -= 968048780;
               argument = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize];
               // Only an exact 1 counts as true, so 2 or -1 gives false. The same holds for the
               // fourth argument.
               boolean firstFlag = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize + 1] == 1;
               int amount = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 + 2];
               boolean secondFlag;
               if(1 == ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 + 3]) {
                  if(guard >= 0) {
                     throw new IllegalStateException();
                  }

                  secondFlag = true;
               } else {
                  secondFlag = false;
               }

               MapRegion.updateAll(argument, firstFlag, amount, secondFlag, 2083693541);
               return 1;
            } else if(6511 == opcode) {
               if(guard >= 0) {
                  throw new IllegalStateException();
               }

               argument = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
               // Here the argument is an index, not an id: 0 through total-1 reads
               // SceneData.codecs directly. For example, with a total of 10, an index of 10 or -1
               // writes the default record.
               if(argument >= 0) {
                  if(guard >= 0) {
                     throw new IllegalStateException();
                  }

                  if(argument < Widget2.total * 1052883307) {
                     Widget2 entry = SceneData.codecs[argument];
                     ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = -590058237 * entry.id;
                     ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = -523959329 * entry.flags;
                     ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = entry.maskData;
                     ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = -1097775933 * entry.location;
                     ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = entry.population * 604347655;
                     ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = entry.activity;
                     return 1;
                  }
               }

               ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = -1;
               ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 0;
               ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = "";
               ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 0;
               ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 0;
               ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = "";
               return 1;
            } else if(opcode == 6512) {
               if(guard >= 0) {
                  throw new IllegalStateException();
               }

               // Any value other than 1 clears client.scriptBoolean.
               client.scriptBoolean = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693] == 1;
               return 1;
            } else {
               ObjectDefinition3 definition;
               int configId;
               if(6513 == opcode) {
                  if(guard >= 0) {
                     throw new IllegalStateException();
                  }

                  // 6513 to 6516 share one shape: two int arguments, configId and then argument,
                  // with argument passed to CacheLoader.loadDefinition. When checkSpecial holds, a
                  // string result is written using definition.name; otherwise an int result is
                  // written using definition.value through its multiplier. The loader used for
                  // configId is the only difference: LevelType, ObjectLoader, SpotType or
                  // Identifiable.
                  ScriptStack.intStackSize -= 484024390;
                  configId = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693];
                  argument = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize + 1];
                  definition = CacheLoader.loadDefinition(argument, -88668053);
                  if(definition.checkSpecial(1731449205)) {
                     if(guard >= 0) {
                        throw new IllegalStateException();
                     }

                     ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = DataReader.formatString(LevelType.loadDefinition(configId, -1740831290), argument, definition.name, 953116542);
                  } else {
                     ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = LevelType.loadDefinition(configId, -1698824161).lookupValue(argument, 1761910951 * definition.value, 807894297);
                  }

                  return 1;
               } else if(6514 == opcode) {
                  if(guard >= 0) {
                     throw new IllegalStateException();
                  }

                  ScriptStack.intStackSize -= 484024390;
                  configId = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693];
                  argument = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize + 1];
                  definition = CacheLoader.loadDefinition(argument, -397416743);
                  if(definition.checkSpecial(1731449205)) {
                     if(guard >= 0) {
                        throw new IllegalStateException();
                     }

                     ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = Actions.formatText(ObjectLoader.loadItem(configId, 2120883078), argument, definition.name, (byte)-77);
                  } else {
                     ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = ObjectLoader.loadItem(configId, 2113423094).getIntValue(argument, definition.value * 1761910951, -1520199320);
                  }

                  return 1;
               } else if(6515 == opcode) {
                  if(guard >= 0) {
                     throw new IllegalStateException();
                  }

                  ScriptStack.intStackSize -= 484024390;
                  configId = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693];
                  argument = ScriptStack.intStack[1 + -1820696693 * ScriptStack.intStackSize];
                  definition = CacheLoader.loadDefinition(argument, 64285109);
                  if(definition.checkSpecial(1731449205)) {
                     if(guard >= 0) {
                        throw new IllegalStateException();
                     }

                     ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = SpotType.loadDefinition(configId, -2017878162).getString(argument, definition.name, (byte)-6);
                  } else {
                     ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = SpotType.loadDefinition(configId, -2017878162).getInt(argument, definition.value * 1761910951, 1136514864);
                  }

                  return 1;
               } else if(6516 == opcode) {
                  if(guard >= 0) {
                     throw new IllegalStateException();
                  }

                  ScriptStack.intStackSize -= 484024390;
                  configId = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize];
                  argument = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize + 1];
                  definition = CacheLoader.loadDefinition(argument, -1022811091);
                  if(definition.checkSpecial(1731449205)) {
                     if(guard >= 0) {
                        throw new IllegalStateException();
                     }

                     ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = Identifiable.find(configId, 390455846).getString(argument, definition.name, -6703034);
                  } else {
                     ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = Identifiable.find(configId, -232210283).getInt(argument, definition.value * 1761910951, (byte)-99);
                  }

                  return 1;
               } else if(opcode == 6518) {
                  if(guard >= 0) {
                     throw new IllegalStateException();
                  }

                  // Writes client.focusFlag to the int stack as 1 or 0.
                  int[] intStack = ScriptStack.intStack;
                  int slot = (ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1;
                  int result;
                  if(client.focusFlag) {
                     if(guard >= 0) {
                        throw new IllegalStateException();
                     }

                     result = 1;
                  } else {
                     result = 0;
                  }

                  intStack[slot] = result;
                  return 1;
               } else if(6519 == opcode) {
                  if(guard >= 0) {
                     throw new IllegalStateException();
                  }

                  // clickCount is written through its multiplier.
                  ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = -328170511 * client.clickCount;
                  return 1;
               } else if(opcode == 6520) {
                  if(guard >= 0) {
                     throw new IllegalStateException();
                  }

                  // 6520 and 6521 read and write nothing.
                  return 1;
               } else if(opcode == 6521) {
                  return 1;
               } else if(6522 == opcode) {
                  // 6522 and 6523 only adjust both stack sizes. The int adjustment matches the
                  // one-argument reads elsewhere, and the string adjustment reverses a string
                  // write, so one string and one int are consumed unused.
                  ScriptStack.stringStackSize -= 1731449205;
                  ScriptStack.intStackSize -= -1905471453;
                  return 1;
               } else if(6523 == opcode) {
                  if(guard >= 0) {
                     throw new IllegalStateException();
                  }

                  ScriptStack.stringStackSize -= 1731449205;
                  ScriptStack.intStackSize -= -1905471453;
                  return 1;
               } else if(opcode == 6524) {
                  if(guard >= 0) {
                     throw new IllegalStateException();
                  }

                  // 6524 writes a constant -1, and 6525 and 6526 write a constant 1.
                  ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = -1;
                  return 1;
               } else if(opcode == 6525) {
                  if(guard >= 0) {
                     throw new IllegalStateException();
                  }

                  ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 1;
                  return 1;
               } else if(6526 == opcode) {
                  if(guard >= 0) {
                     throw new IllegalStateException();
                  }

                  ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 1;
                  return 1;
               } else if(opcode == 6527) {
                  if(guard >= 0) {
                     throw new IllegalStateException();
                  }

                  // sceneCounter is written through its multiplier.
                  ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = client.sceneCounter * 983194877;
                  return 1;
               } else {
                  // Returning 2 leaves the opcode unhandled, with both stacks untouched.
                  return 2;
               }
            }
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "gh.bc(" + ')');
      }
   }

   /**
    * Same guard rule as readOpcode. Opcode 5 is read with readSmartSigned rather than
    * readUnsignedShort, so the number of bytes consumed follows that method's encoding.
    */
   void readValue(ByteBuffer2 buffer, int opcode, int guard) {
      try {
         if(opcode == 5) {
            if(guard <= 293343431) {
               throw new IllegalStateException();
            }

            this.value = buffer.readSmartSigned(1297576677) * 256745409;
         }

      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "gh.au(" + ')');
      }
   }
}
