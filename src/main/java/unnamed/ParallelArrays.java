/*
 * Keeps an int key array and a short value array side by side, so slot i of one belongs with slot
 * i of the other. The constructor fills eight slots from a DataReader, and the getters and setters
 * read, write or swap those arrays in place without copying. The class also holds static
 * references to the client applet. A static routine recomputes a ScriptObject's size from its size
 * modes and its parent's size, then updates focus, a text editor's viewport or the client's script
 * event queue as the component requires.
 */
package unnamed;

public class ParallelArrays {

   int[] keys;
   short[] values;
   public static client client;
   /** The client applet, as the other classes read it; client.setUp sets it. */
   public static client clientRef;


   /**
    * Returns the stored array itself, not a copy, so writes by the caller change this object's
    * keys; dummy is ignored.
    */
   public int[] getKeys(int dummy) {
      try {
         return this.keys;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "vn.ab(" + ')');
      }
   }

   /**
    * The key is written before the value, so if values is shorter than keys after replaceArrays,
    * an index past its end leaves the key written when ArrayIndexOutOfBoundsException is thrown.
    */
   public void set(int index, int key, short value) {
      this.keys[index] = key;
      this.values[index] = value;
   }

   public void setChecked(int index, int key, short value, int dummy) {
      try {
         this.keys[index] = key;
         this.values[index] = value;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "vn.au(" + ')');
      }
   }

   public int[] getKeyArray() {
      return this.keys;
   }

   public int[] getKeyTable() {
      return this.keys;
   }

   /**
    * Both arrays always start with eight slots. When the reader reports keys, the count is the
    * length of one int array read, and that many entries are copied from each array. A count above
    * eight, or a short array shorter than the count, makes System.arraycopy throw
    * IndexOutOfBoundsException.
    */
   public ParallelArrays(DataReader reader) {
      this.keys = new int[8];
      this.values = new short[8];
      int filled = 0;
      if(reader.hasKeys(377810632)) {
         int count = reader.readIntArray(-167928096).length;
         System.arraycopy(reader.readIntArray(509181765), 0, this.keys, 0, count);
         System.arraycopy(reader.readShortArray(872409137), 0, this.values, 0, count);
         filled = count;
      }

      // Pads the unused slots with -1, e.g. a count of 3 leaves slots 3 to 7 as -1 in both arrays;
      // with no keys all eight are -1.
      for(int index = filled; index < 8; ++index) {
         this.keys[index] = -1;
         this.values[index] = -1;
      }

   }

   /**
    * Takes the caller's arrays as they are, with no check of their lengths against each other or
    * against eight.
    */
   public void replaceArrays(int[] newKeys, short[] newValues) {
      this.keys = newKeys;
      this.values = newValues;
   }

   /**
    * A null argument throws NullPointerException before the try block, so that exception is not
    * wrapped.
    */
   public static short[] valuesOf(ParallelArrays arrays, int dummy) {
      if(arrays == null) {
         arrays.getValues(dummy);
      }

      try {
         return arrays.values;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "vn.ay(" + ')');
      }
   }

   public void setEntry(int index, int key, short value) {
      this.keys[index] = key;
      this.values[index] = value;
   }

   public short[] getValueArray() {
      return this.values;
   }

   public static void replaceArraysOf(ParallelArrays arrays, int[] newKeys, short[] newValues) {
      if(arrays == null) {
         arrays.getKeyTable();
      }

      arrays.keys = newKeys;
      arrays.values = newValues;
   }

   public void setArrays(int[] newKeys, short[] newValues) {
      this.keys = newKeys;
      this.values = newValues;
   }

   /**
    * Recomputes the component's width and height from its size modes and the parent size. It then
    * queues an event for the click handler if the size changed.
    */
   static void updateComponent(ScriptObject component, int parentWidth, int parentHeight, boolean notify, int check) {
      // Reads and writes of width and height each go through fixed multipliers, so a new
      // assignment must keep the same multipliers as its neighbours. Passing check as -1157088245
      // makes the first guarded branch throw IllegalStateException, or return early at the yMode 4
      // and click handler checks.
      try {
         int oldX = component.width * 779142065;
         int oldY = component.height * 1836304183;
         // Width modes other than 0, 1, 2 and 4 leave the stored width as it was.
         if(0 == component.xMode * 132269053) {
            if(check == -1157088245) {
               throw new IllegalStateException();
            }

            component.width = 1191741675 * component.xValue;
         } else if(1 == component.xMode * 132269053) {
            if(check == -1157088245) {
               throw new IllegalStateException();
            }

            // Mode 1 measures from the far edge, e.g. parent width 800 and value 100 give 700.
            component.width = (parentWidth - -1107186821 * component.xValue) * 1149347153;
         } else if(component.xMode * 132269053 == 2) {
            if(check == -1157088245) {
               throw new IllegalStateException();
            }

            // Mode 2 treats the value as a fraction in units of 1/16384 of the parent, e.g. value
            // 8192 with parent width 800 gives 8192*800 >> 14 = 400.
            component.width = 1149347153 * (component.xValue * -1107186821 * parentWidth >> 14);
         }

         if(component.yMode * 1404099661 == 0) {
            if(check == -1157088245) {
               throw new IllegalStateException();
            }

            component.height = component.yValue * 1748280611;
         } else if(1 == 1404099661 * component.yMode) {
            if(check == -1157088245) {
               throw new IllegalStateException();
            }

            component.height = (parentHeight - component.yValue * 1701228421) * 133340807;
         } else if(component.yMode * 1404099661 == 2) {
            // Same 1/16384 rule as the width's mode 2, e.g. value 4096 and parent height 600 give
            // 150.
            component.height = (component.yValue * 1701228421 * parentHeight >> 14) * 133340807;
         }

         // Mode 4 derives the width from the height just computed, scaled by the raw width over the
         // raw height, so the height modes
         // 0 to 2 must run first. A zero height throws ArithmeticException.
         if(132269053 * component.xMode == 4) {
            component.width = 1149347153 * (component.xValue * -1107186821 * (component.height * 1836304183) / (component.yValue * 1701228421));
         }

         if(4 == 1404099661 * component.yMode) {
            if(check == -1157088245) {
               return;
            }

            // Derives the height from the width by the same ratio. A zero raw width throws
            // ArithmeticException.
            component.height = 133340807 * (779142065 * component.width * (1701228421 * component.yValue) / (component.xValue * -1107186821));
         }

         // A content type of 1337 makes this component the client's focusWidget, replacing any
         // earlier one.
         if(1337 == -1996250445 * component.contentType) {
            if(check == -1157088245) {
               throw new IllegalStateException();
            }

            client.focusWidget = component;
         }

         if(12 == component.type * -1216312981) {
            if(check == -1157088245) {
               throw new IllegalStateException();
            }

            // A text field's editor takes the new size as its viewport.
            component.getEditor((byte) 90).setViewportSize(779142065 * component.width, 1836304183 * component.height, (byte) 53);
         }

         if(notify) {
            if(check == -1157088245) {
               throw new IllegalStateException();
            }

            if(null != component.clickHandler) {
               if(check == -1157088245) {
                  return;
               }

               // An event is queued only when the width or height actually changed.
               if(779142065 * component.width == oldX) {
                  if(check == -1157088245) {
                     throw new IllegalStateException();
                  }

                  if(oldY == component.height * 1836304183) {
                     return;
                  }

                  if(check == -1157088245) {
                     throw new IllegalStateException();
                  }
               }

               // The event carries the component and its handler and is linked at the tail of the
               // client's queue, behind events already waiting.
               InputEvent event = new InputEvent();
               event.source = component;
               event.args = component.clickHandler;
               client.scriptEventQueue.linkAtTail(event);
            }
         }

      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "vn.mb(" + ')');
      }
   }

   public short[] getValues(int dummy) {
      try {
         return this.values;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "vn.ay(" + ')');
      }
   }

   public static void setArraysOf(ParallelArrays arrays, int[] newKeys, short[] newValues, byte dummy) {
      if(arrays == null) {
         arrays.assignArrays(newKeys, newValues, dummy);
      }

      try {
         arrays.keys = newKeys;
         arrays.values = newValues;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "vn.ad(" + ')');
      }
   }

   public void assignArrays(int[] newKeys, short[] newValues, byte dummy) {
      try {
         this.keys = newKeys;
         this.values = newValues;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "vn.ad(" + ')');
      }
   }


}
