/*
 * Holds a list of records decoded from a ByteBuffer2 and sorts it in place with a given
 * comparator, ascending or reversed. A set of shared static comparators is created when the class
 * loads. Two separate static helpers sit alongside: one shifts every vertex of a ModelBuilder by a
 * fixed offset, and one parses an integer in a given radix from a character sequence. sortChecked
 * and parseRadix pass any RuntimeException to ClientScript.wrapException with a tag for the
 * method, and throw the result.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortedRecordList {

   public static Comparator fourthComparator;
   public static Comparator defaultComparator = new IndexComparator();
   public static Comparator secondComparator;
   public static Comparator thirdComparator;
   /**
    * Filled once by the constructor in buffer order, then reordered in place by the sort methods.
    */
   public final List items;
   static final int CAPACITY = 100;
   static final int LIMIT = 39;
   static ResourceLoader2 sharedState;

   /**
    * An ascending sort throws IllegalStateException when check is at or below the fixed bound; a
    * descending sort ignores check. Collections.sort is stable, and reverseOrder keeps that, so
    * equal items keep their current relative order in both directions.
    */
   public void sortChecked(Comparator comparator, boolean ascending, int check) {
      try {
         if (ascending) {
            if (check <= -840621884) {
               throw new IllegalStateException();
            } else {
               Collections.sort(this.items, comparator);
            }
         } else {
            Collections.sort(this.items, Collections.reverseOrder(comparator));
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "pm.ab(" + ')');
      }
   }

   /**
    * Reads in a fixed order: an unsigned short of flags, one byte where only 1 turns compact mode
    * on, an unsigned short count, then count ServerMessage records. Each record reads further from
    * the same buffer using the compact value and the flags. A count of 0 gives an empty list.
    */
   public SortedRecordList(ByteBuffer2 buffer, boolean unused) {
      int messageFlags = buffer.readUnsignedShort(1827653873);
      int flagValue = (ByteBuffer2.readUnsignedByte(buffer, (byte) 1) == 1) ? 1 : 0;
      int compact;
      if (flagValue != 0) {
         compact = 1;
      } else {
         compact = 0;
      }

      int count = buffer.readUnsignedShort(561664938);
      this.items = new ArrayList(count);

      for (int i = 0; i < count; i++) {
         this.items.add(new ServerMessage(buffer, (byte) compact, messageFlags));
      }

   }

   /**
    * Adds the offsets to every vertex, then calls resetBounds once at the end; offset (10, 0, -5)
    * turns vertex (3, 4, 5) into (13, 4, 0).
    */
   public static void translateVertices(ModelBuilder model, int offsetX, int offsetY, int offsetZ) {
      if (model == null) {
         model.resetBounds();
      }

      for (int i = 0; i < model.vertexCount; i++) {
         model.vertexX[i] = model.vertexX[i] + offsetX;
         model.vertexY[i] = model.vertexY[i] + offsetY;
         model.vertexZ[i] = model.vertexZ[i] + offsetZ;
      }

      model.resetBounds();
   }

   /**
    * Sorts the same way as sortChecked, but with no check argument and no exception wrapping.
    */
   public void sortItems(Comparator comparator, boolean ascending) {
      if (ascending) {
         Collections.sort(this.items, comparator);
      } else {
         Collections.sort(this.items, Collections.reverseOrder(comparator));
      }

   }

   public static int parseRadix(CharSequence seq, int radix, boolean plusSign, byte filler) {
      try {
         // A radix outside 2 to 36 is rejected with IllegalArgumentException before any character
         // is read.
         if (radix < 2 || radix > 36) {
            if (radix >= 2 && filler == 12) {
               throw new IllegalStateException();
            }

            throw new IllegalArgumentException(radix + "");
         } else {
            boolean negative = false;
            boolean hasDigits = false;
            int result = 0;
            int length = seq.length();

            for (int i = 0; i < length; i++) {
               if (filler == 12) {
                  throw new IllegalStateException();
               }

               int charCode = seq.charAt(i);
               if (0 == i) {
                  if (filler == 12) {
                     throw new IllegalStateException();
                  }

                  // A leading '-' (45) makes the number negative, and a leading '+' (43) is
                  // skipped only when plusSign is true; anywhere else, both signs fall through to
                  // the digit test and fail.
                  if (charCode == 45) {
                     if (filler == 12) {
                        throw new IllegalStateException();
                     }

                     negative = true;
                     continue;
                  }

                  if (charCode == 43 && plusSign) {
                     if (filler == 12) {
                        throw new IllegalStateException();
                     }
                     continue;
                  }
               }

               // Maps '0' to '9' onto 0 to 9, and both 'A' to 'Z' and 'a' to 'z' onto 10 to 35;
               // any other character throws NumberFormatException.
               digit: {
                  if (charCode >= 48) {
                     if (filler == 12) {
                        throw new IllegalStateException();
                     }

                     if (charCode <= 57) {
                        if (filler == 12) {
                           throw new IllegalStateException();
                        }

                        charCode -= 48;
                        break digit;
                     }
                  }

                  if (charCode >= 65) {
                     if (filler == 12) {
                        throw new IllegalStateException();
                     }

                     if (charCode <= 90) {
                        charCode -= 55;
                        break digit;
                     }
                  }

                  if (charCode >= 97) {
                     if (filler == 12) {
                        throw new IllegalStateException();
                     }

                     if (charCode <= 122) {
                        if (filler == 12) {
                           throw new IllegalStateException();
                        }

                        charCode -= 87;
                        break digit;
                     }
                  }

                  throw new NumberFormatException();
               }

               // A digit too large for the radix fails here; for example, '8' fails in radix 8.
               if (charCode >= radix) {
                  if (filler == 12) {
                     throw new IllegalStateException();
                  }

                  throw new NumberFormatException();
               }

               // Negative numbers build downward so that Integer.MIN_VALUE can be parsed: "-7f" in
               // radix 16 gives -7, then 16 * -7 - 15 = -127.
               if (negative) {
                  if (filler == 12) {
                     throw new IllegalStateException();
                  }

                  charCode = -charCode;
               }

               int newResult = radix * result + charCode;
               // Catches overflow. For "80000000" in radix 16 the result reaches 134217728, then
               // 16 times that wraps to -2147483648, and dividing by 16 no longer gives 134217728,
               // so it throws. "-80000000" stays in range.
               if (newResult / radix != result) {
                  throw new NumberFormatException();
               } else {
                  result = newResult;
                  hasDigits = true;
               }
            }

            // An empty sequence or a lone sign has no digits, so it fails here.
            if (!hasDigits) {
               if (filler == 12) {
                  throw new IllegalStateException();
               } else {
                  throw new NumberFormatException();
               }
            } else {
               return result;
            }
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "pm.ah(" + ')');
      }
   }

   static {
      new SortComparator();
      // Assigns the other three shared comparators here; defaultComparator is already set by its
      // field initializer, which runs first.
      secondComparator = new RequestComparator();
      thirdComparator = new SortKeyComparator2();
      fourthComparator = new PriorityComparator();
   }
}
