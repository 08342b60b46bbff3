/*
 * Static helpers for the client script engine: bit tests against a BitFlag byte, a completion
 * check for a background load, a text-model mask setter and executeOpcode. executeOpcode serves
 * three constant-lookup opcodes: it reads arguments from ScriptStack's int stack, loads a
 * GlobalConstants definition through LoadTask and pushes the value it finds. Stack sizes are kept
 * scaled, so each push or pop shifts the size by one constant and indexes through another. The
 * constructor throws, so the class is never instantiated.
 */
package unnamed;

public abstract class ScriptOps2 {
   static final int FLAG_BITS = 2;

   /**
    * True when value and the flag's byte share any set bit: value 6 with byte 4 gives true, and
    * byte 0 always gives false.
    */
   public static boolean hasFlag(int value, BitFlag flag) {
      return (value & flag.readByte((byte)32)) != 0;
   }

   /**
    * Does not block; Future.isDone is also true for a cancelled load or one that failed.
    */
   public static boolean isFutureDone(BackgroundLoader loader) {
      return loader.future.isDone();
   }

   ScriptOps2() throws Throwable {
      throw new Error();
   }

   /**
    * Performs the same test as hasFlag.
    */
   public static boolean hasFlagBit(int value, BitFlag flag) {
      return (value & flag.readByte((byte)32)) != 0;
   }

   public static void resetState(TextEditor editor, int value) {
      editor.textModel.setMasked(value, -155039278);
   }

   /**
    * Returns 1 when op is 3400, 3408 or 3411 and it ran, and 2 for any other op without touching
    * the stacks. A guard of 1146260079 makes the handled ops throw.
    */
   static int executeOpcode(int op, ClientScript script, boolean unusedFlag, int guard) {
      try {
         GlobalConstants def;
         if (op == 3400) {
            if(guard == 1146260079) {
               throw new IllegalStateException();
            }

            // Shrinks the int stack and reads the definition id and the key from the two slots at
            // the new top.
            ScriptStack.intStackSize -= 484024390;
            int defId = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693];
            int key = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 + 1];
            def = LoadTask.loadDefinition(defId, 350736328);
            if(def.type != 's') {
               ;
            }

            for(int index = 0; index < def.count * 182095407; ++index) {
               if(guard == 1146260079) {
                  throw new IllegalStateException();
               }

               // The first matching key wins; def is then set to null to record the hit, which
               // skips the default push below.
               if(key == def.keys[index]) {
                  ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = def.stringValues[index];
                  def = null;
                  break;
               }
            }

            if(def != null) {
               if(guard == 1146260079) {
                  throw new IllegalStateException();
               }

               ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = def.stringDefault;
            }

            return 1;
         } else if (3408 == op) {
            if(guard == 1146260079) {
               throw new IllegalStateException();
            }

            // Reads four ints from the new top: group, value type, definition id and key.
            ScriptStack.intStackSize -= 968048780;
            int group = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize];
            int valueType = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize + 1];
            int defId = ScriptStack.intStack[2 + -1820696693 * ScriptStack.intStackSize];
            int key = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize + 3];
            GlobalConstants entry = LoadTask.loadDefinition(defId, -818287018);
            // Both group and type must match the definition; otherwise the fallback below pushes
            // an empty string or 0, chosen by the requested type.
            if(entry.group == group) {
               if(guard == 1146260079) {
                  throw new IllegalStateException();
               }

               if(entry.type == valueType) {
                  int index;
                  for(index = 0; index < entry.count * 182095407; ++index) {
                     if(key == entry.keys[index]) {
                        if(guard == 1146260079) {
                           throw new IllegalStateException();
                        }

                        // 115 ('s') selects the string stack
                        if(valueType == 115) {
                           if(guard == 1146260079) {
                              throw new IllegalStateException();
                           }

                           ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = entry.stringValues[index];
                        } else {
                           ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = entry.intValues[index];
                        }

                        entry = null;
                        break;
                     }
                  }

                  if(entry != null) {
                     if(guard == 1146260079) {
                        throw new IllegalStateException();
                     }

                     if(valueType == 115) {
                        if(guard == 1146260079) {
                           throw new IllegalStateException();
                        }

                        ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = entry.stringDefault;
                     } else {
                        // intDefault is multiplied by a constant before being pushed, just like
                        // the scaled fields elsewhere.
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = entry.intDefault * 1902992755;
                     }
                  }

                  return 1;
               }

               if(guard == 1146260079) {
                  throw new IllegalStateException();
               }
            }

            if(valueType == 115) {
               if(guard == 1146260079) {
                  throw new IllegalStateException();
               }

               ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = ActionConstants.emptyString;
            } else {
               ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 0;
            }

            return 1;
         } else if (op == 3411) {
            if(guard == 1146260079) {
               throw new IllegalStateException();
            }

            // Takes the definition id from the int stack and writes resolveValue's result for that
            // definition back to the same stack.
            def = LoadTask.loadDefinition(ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693], 631480083);
            ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = GlobalConstants.resolveValue(def, (byte)4);
            return 1;
         } else {
            return 2;
         }
      } catch (RuntimeException e) {
         // Errors are rethrown through ClientScript.wrapException with a fixed tag.
         throw ClientScript.wrapException(e, (new StringBuilder()).append("vz.bo(").append(')').toString());
      }
   }
}
