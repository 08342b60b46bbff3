/*
 * Handles two groups of client-script opcodes, plus a few helpers. runDefinitionOp answers queries
 * about a definition looked up through LevelType.loadDefinition. runScriptOp binds a script id and
 * its arguments, read from the shared ScriptStack, to a listener slot on a ScriptObject. Both
 * return 1 when they handled the opcode and 2 otherwise, so a caller can try another handler. The
 * three Kind constants expose their index through the ValueReader methods, and hashName,
 * snapshotState and sortPairs are standalone helpers.
 */
package unnamed;

public class Kind implements ValueReader {

   final static Kind Left;
   final static Kind Middle;
   final static Kind Right;
   public final int code;
   final int index;
   final static int FLAG = 1;


   static {
      // Left, Middle and Right are built with codes 2, 1, 0 and indexes 0, 1, 2, so code falls as
      // index rises.
      Left = new Kind(2, 0);
      Middle = new Kind(1, 1);
      Right = new Kind(0, 2);
   }

   /**
    * Runs opcodes 6754, 6764 and 6765 against the definition whose id is on the int stack; any
    * other opcode returns 2 without touching either stack. Each branch throws
    * IllegalStateException when check is at or above -684215706, so callers must pass a lower
    * value.
    */
   static int runDefinitionOp(int opcode, ClientScript script, boolean primary, int check) {
      try {
         if (6754 == opcode) {
            if (check >= -684215706) {
               throw new IllegalStateException();
            }

            // A missing definition yields an empty string rather than a failure, so the string
            // stack always gets one result.
            DataReader definition = LevelType.loadDefinition(ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693], -1850942710);
            String[] stringStack = ScriptStack.stringStack;
            int slot = (ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1;
            String name;
            if (null != definition) {
               if (check >= -684215706) {
                  throw new IllegalStateException();
               }

               name = definition.name;
            } else {
               name = "";
            }

            stringStack[slot] = name;
            return 1;
         }

         if (opcode == 6764) {
            if (check >= -684215706) {
               throw new IllegalStateException();
            }

            // Reads the definition id and, from the next slot, a key, then writes firstValue and
            // secondValue for that key back as two int results.
            ScriptStack.intStackSize -= 484024390;
            DataReader definition = LevelType.loadDefinition(ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize], 243402756);
            int key = ScriptStack.intStack[1 + ScriptStack.intStackSize * -1820696693];
            ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = definition.firstValue(key, 1278917126);
            ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = definition.secondValue(key, -1627620889);
            return 1;
         }

         if (6765 == opcode) {
            if (check >= -684215706) {
               throw new IllegalStateException();
            }

            // Pushes the NPC's combat level.
            DataReader definition = LevelType.loadDefinition(ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693], -1216108832);
            int[] intStack = ScriptStack.intStack;
            int slot = (ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1;
            // Falls back to 0 when no definition exists, so the script always gets one int result.
            int value;
            if (null != definition) {
               if (check >= -684215706) {
                  throw new IllegalStateException();
               }

               value = definition.combatLevel * -273208167;
            } else {
               value = 0;
            }

            intStack[slot] = value;
            return 1;
         }

         // 2 tells the caller this opcode is not handled here.
         return 2;
      } catch (RuntimeException e) {
         // Any RuntimeException is wrapped with a tag naming this method before it is rethrown.
         throw ClientScript.wrapException(e, "hk.bi(" + ')');
      }
   }

   /**
    * Both fields hold the argument multiplied by a constant, so index is read back through
    * readValue, readCount and readByte rather than used directly.
    */
   Kind(int code, int index) {
      this.code = code * 356165323;
      this.index = index * 683226243;
   }

   /**
    * Lower-cases the name, then applies hash = hash * 31 + char, since (hash << 5) - hash equals
    * 31 * hash; int overflow wraps silently. Case is ignored, so "AB" and "ab" both give 97 * 31 +
    * 98 = 3105, and an empty name gives 0.
    */
   public static int hashName(ClientPreferences preferences, String name) {
      if (preferences == null) {
         preferences.getMusicVolumeLevel();
      }

      CharSequence lower = name.toLowerCase();
      int length = lower.length();
      int hash = 0;

      for (int i = 0; i < length; ++i) {
         hash = (hash << 5) - hash + lower.charAt(i);
      }

      return hash;
   }

   /**
    * readValue, readCount and readByte all return the same scaled index.
    */
   @Override
   public int readValue() {
      return this.index * -104875477;
   }

   /**
    * Copies the eight pending input fields into their current counterparts, each scaled by a
    * constant, inside one synchronized block so no other holder of GlobalState.lock can change
    * them midway through the copy.
    */
   public static void snapshotState(int check) {
      try {
         synchronized (GlobalState.lock) {
            GlobalState.mouseButton = 279002515 * GlobalState.pendingA;
            GlobalState.mouseX = 236770909 * GlobalState.pendingB;
            GlobalState.mouseY = GlobalState.pendingC * 1475508335;
            GlobalState.timeValue = GlobalState.pendingD * -376502081740040025L;
            GlobalState.clickButton = 1584798695 * GlobalState.pendingE;
            GlobalState.cursorX = 1291935567 * GlobalState.pendingF;
            GlobalState.cursorY = -1220525641 * GlobalState.pendingG;
            GlobalState.snapshotH = GlobalState.pendingH * 604402931786200891L;
            // Only pendingE is cleared after the copy, so clickButton reads zero on the next
            // snapshot unless pendingE is set again in between; the other pending values carry
            // over.
            GlobalState.pendingE = 0;
         }

      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "hk.ad(" + ')');
      }
   }

   @Override
   public int readCount() {
      return this.index * -104875477;
   }

   /**
    * Opcodes from 2000 up take their target from CharUtil.pool by an id on the int stack and are
    * shifted down by 1000 to reuse the 1400-range handlers. Lower opcodes use BezierMath.rootLayer
    * when primary is true and AltState.current otherwise. Each guarded step throws
    * IllegalStateException unless check is -1834906201.
    */
   static int runScriptOp(int opcode, ClientScript script, boolean primary, int check) {
      try {
         ScriptObject target;
         if (opcode >= 2000) {
            if (check != -1834906201) {
               throw new IllegalStateException();
            }

            opcode -= 1000;
            target = CharUtil.pool.lookup(ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693], (byte) -90);
         } else {
            ScriptObject layer;
            if (primary) {
               if (check != -1834906201) {
                  throw new IllegalStateException();
               }

               layer = BezierMath.rootLayer;
            } else {
               layer = AltState.current;
            }

            target = layer;
         }

         // The signature gives one char per argument: 's' reads from the string stack, and any
         // other char reads from the int stack.
         String signature = ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1731449205) * -1383090467];
         int[] intArgs = null;
         // A trailing 'Y' in the signature pops a counted list of ints first.
         if (signature.length() > 0 && signature.charAt(signature.length() - 1) == 'Y') {
            // The count is read first, and when it is zero or negative intArgs stays null. The
            // loop fills intArgs from its last index down, so the values keep the order in which
            // they were pushed.
            int count = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
            if (count > 0) {
               intArgs = new int[count];

               while (count-- > 0) {
                  if (check != -1834906201) {
                     throw new IllegalStateException();
                  }

                  intArgs[count] = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
               }
            }

            // The 'Y' is stripped so it does not take an argument slot below.
            signature = signature.substring(0, signature.length() - 1);
         }

         // Slot 0 is kept for the script id, and arguments are read from the end backwards because
         // the last one pushed is on top. For signature "si", args has length 3, args[2] takes an
         // int and args[1] a string.
         Object[] args = new Object[signature.length() + 1];

         for (int i = args.length - 1; i >= 1; --i) {
            if (signature.charAt(i - 1) == 's') {
               args[i] = ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1731449205) * -1383090467];
            } else {
               args[i] = new Integer(ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693]);
            }
         }

         // A script id of -1 clears the slot by storing null instead of an array.
         int scriptId = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
         if (-1 != scriptId) {
            if (check != -1834906201) {
               throw new IllegalStateException();
            }

            args[0] = new Integer(scriptId);
         } else {
            args = null;
         }

         // Each opcode picks one field; 1407, 1414 and 1415 also store intArgs as that listener's
         // trigger list.
         if (opcode == 1400) {
            target.args0 = args;
         } else if (1401 == opcode) {
            if (check != -1834906201) {
               throw new IllegalStateException();
            }

            target.args1 = args;
         } else if (1402 == opcode) {
            if (check != -1834906201) {
               throw new IllegalStateException();
            }

            target.args2 = args;
         } else if (opcode == 1403) {
            if (check != -1834906201) {
               throw new IllegalStateException();
            }

            target.args3 = args;
         } else if (opcode == 1404) {
            target.args4 = args;
         } else if (opcode == 1405) {
            target.args5 = args;
         } else if (opcode == 1406) {
            if (check != -1834906201) {
               throw new IllegalStateException();
            }

            target.args6 = args;
         } else if (opcode == 1407) {
            if (check != -1834906201) {
               throw new IllegalStateException();
            }

            target.onVarChangeListener = args;
            target.varChangeTriggers = intArgs;
         } else if (1408 == opcode) {
            if (check != -1834906201) {
               throw new IllegalStateException();
            }

            target.args8 = args;
         } else if (opcode == 1409) {
            if (check != -1834906201) {
               throw new IllegalStateException();
            }

            target.args9 = args;
         } else if (1410 == opcode) {
            if (check != -1834906201) {
               throw new IllegalStateException();
            }

            target.args10 = args;
         } else if (opcode == 1411) {
            if (check != -1834906201) {
               throw new IllegalStateException();
            }

            target.args11 = args;
         } else if (opcode == 1412) {
            if (check != -1834906201) {
               throw new IllegalStateException();
            }

            target.args12 = args;
         } else if (opcode == 1414) {
            if (check != -1834906201) {
               throw new IllegalStateException();
            }

            target.onInventoryChangeListener = args;
            target.inventoryChangeTriggers = intArgs;
         } else if (opcode == 1415) {
            if (check != -1834906201) {
               throw new IllegalStateException();
            }

            target.onStatChangeListener = args;
            target.statChangeTriggers = intArgs;
         } else if (1416 == opcode) {
            if (check != -1834906201) {
               throw new IllegalStateException();
            }

            target.args16 = args;
         } else if (opcode == 1417) {
            target.args17 = args;
         } else if (1418 == opcode) {
            if (check != -1834906201) {
               throw new IllegalStateException();
            }

            target.args18 = args;
         } else if (opcode == 1419) {
            if (check != -1834906201) {
               throw new IllegalStateException();
            }

            target.args19 = args;
         } else if (1420 == opcode) {
            if (check != -1834906201) {
               throw new IllegalStateException();
            }

            target.args20 = args;
         } else if (opcode == 1421) {
            if (check != -1834906201) {
               throw new IllegalStateException();
            }

            target.args21 = args;
         } else if (opcode == 1422) {
            target.args22 = args;
         } else if (opcode == 1423) {
            if (check != -1834906201) {
               throw new IllegalStateException();
            }

            target.args23 = args;
         } else if (opcode == 1424) {
            if (check != -1834906201) {
               throw new IllegalStateException();
            }

            target.args24 = args;
         } else if (opcode == 1425) {
            if (check != -1834906201) {
               throw new IllegalStateException();
            }

            target.args25 = args;
         } else if (1426 == opcode) {
            if (check != -1834906201) {
               throw new IllegalStateException();
            }

            target.args26 = args;
         } else if (1427 == opcode) {
            if (check != -1834906201) {
               throw new IllegalStateException();
            }

            target.args27 = args;
         } else if (opcode == 1428) {
            if (check != -1834906201) {
               throw new IllegalStateException();
            }

            target.args28 = args;
         } else if (1429 == opcode) {
            if (check != -1834906201) {
               throw new IllegalStateException();
            }

            target.args29 = args;
         } else if (1430 == opcode) {
            if (check != -1834906201) {
               throw new IllegalStateException();
            }

            target.args30 = args;
         } else if (1431 == opcode) {
            target.args31 = args;
         } else if (opcode == 1434) {
            if (check != -1834906201) {
               throw new IllegalStateException();
            }

            target.args34 = args;
         } else if (1435 != opcode) {
            if (opcode < 1436) {
               return 2;
            }

            if (check != -1834906201) {
               throw new IllegalStateException();
            }

            if (opcode > 1439) {
               return 2;
            }

            if (check != -1834906201) {
               throw new IllegalStateException();
            }

            // Opcodes 1436 to 1439 write into the target's StringJoiner instead. If it has none,
            // nothing is stored, but the target is still marked dirty and 1 is returned.
            StringJoiner group = target.getJoiner((byte) 60);
            if (null != group) {
               if (opcode == 1436) {
                  if (check != -1834906201) {
                     throw new IllegalStateException();
                  }

                  group.extras = args;
               } else if (1437 == opcode) {
                  if (check != -1834906201) {
                     throw new IllegalStateException();
                  }

                  group.elements = args;
               } else if (1438 == opcode) {
                  group.items = args;
               } else if (opcode == 1439) {
                  if (check != -1834906201) {
                     throw new IllegalStateException();
                  }

                  group.values = args;
               }
            }
         } else {
            if (check != -1834906201) {
               throw new IllegalStateException();
            }

            target.args35 = args;
         }

         // Marks the target as changed for every opcode that reaches this point.
         target.dirty = true;
         return 1;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "hk.ai(" + ')');
      }
   }

   /**
    * Sorts names[low..high] in place by quicksort and moves ids in step, so each id stays with its
    * name. The middle element is the pivot and is parked at high during partitioning, and store
    * marks where the next smaller element goes.
    */
   static void sortPairs(String[] names, int[] ids, int low, int high, int check) {
      try {
         if (low < high) {
            int middle = (low + high) / 2;
            int store = low;
            String pivot = names[middle];
            names[middle] = names[high];
            names[high] = pivot;
            int pivotId = ids[middle];
            ids[middle] = ids[high];
            ids[high] = pivotId;
            for (int i = low; i < high; ++i) {
               if (check >= 1531900940) {
                  throw new IllegalStateException();
               }

               // A null pivot moves every element to its left, and a null name never moves left of
               // a non-null pivot, so nulls end up after all non-null names.
               if (pivot != null) {
                  if (check >= 1531900940) {
                     throw new IllegalStateException();
                  }

                  // The threshold (i & 1) is 0 at even i and 1 at odd i, so a name equal to the
                  // pivot moves left only at odd positions, which splits runs of equal names
                  // across both sides.
                  if (names[i] == null || names[i].compareTo(pivot) >= (i & 1)) {
                     continue;
                  }

                  if (check >= 1531900940) {
                     throw new IllegalStateException();
                  }
               }

               String name = names[i];
               names[i] = names[store];
               names[store] = name;
               int id = ids[i];
               ids[i] = ids[store];
               ids[store] = id;
               ++store;
            }

            // Puts the pivot into its final slot at store, then sorts each side without it. For
            // names {b, a, c} with ids {2, 1, 3}, low 0 and high 2, the pivot is a; neither b nor
            // c moves, store stays 0, and the swap gives {a, c, b} with ids {1, 3, 2} before the
            // right half is sorted.
            names[high] = names[store];
            names[store] = pivot;
            ids[high] = ids[store];
            ids[store] = pivotId;
            sortPairs(names, ids, low, store - 1, -1703194221);
            sortPairs(names, ids, store + 1, high, 1309113925);
         }

      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "hk.au(" + ')');
      }
   }

   /**
    * Returns the same value as readValue; the byte argument only feeds the exception wrapper's
    * scope.
    */
   @Override
   public int readByte(byte check) {
      try {
         return this.index * -104875477;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "hk.ab(" + ')');
      }
   }
}
