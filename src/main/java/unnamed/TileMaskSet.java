/*
 * Builds square byte masks for shaped tiles, draws a tile through one of them, and handles mouse
 * and key input on the login screens. initMasks or initMasksStatic allocates masks as eight types
 * by four variants, then calls one builder per type. Each builder fills its four slots with n*n
 * row-major arrays, holding -1 in cells that pass a row/column test and 0 elsewhere, where n is
 * read from size. The draw methods turn a shape code and rotation into one of those 32 arrays with
 * normalizeRotationChecked and rotateOrientationChecked and pass it to
 * TileRasterizer.drawMaskedTile, so masks must be built first or nothing is drawn.
 * handleLoginInput is separate from the masks: it reads click, cursor and key state from
 * GlobalState and a shared InputBuffer, branches on the loginIndex read from LoginScreen, and
 * updates LoginScreen, LoginSession and ClientSettings state.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TileMaskSet {
   /**
    * Scaled edge length. The constructor stores its argument multiplied by 690173749, and the
    * builders and draw methods read the edge length n as size * -1360223459. When that read value
    * is 0, the draw methods return without drawing, and a builder run then stores empty arrays.
    */
   int size;
   /**
    * Mask table indexed [type][variant], eight types of four variants. Each leaf is an n*n byte
    * array in row-major order: a cell's index is (rows visited so far) * n + (columns visited so
    * far in that row). The index follows visiting order, not the loop variables, which is how
    * reversed loops produce flipped pictures. Cells whose test passed hold -1 and all others keep
    * Java's default 0. The table is null until initMasks or initMasksStatic runs, and the draw
    * methods skip drawing while it is null.
    */
   byte[][][] masks;
   public static final int REGION_SIZE = 104;

   /**
    * Builds the whole table once. When masks is null, it allocates the 8 x 4 frame and runs the
    * eight type builders in order, each storing new arrays in its own four slots. A later call
    * finds masks non-null and does nothing, so masks built earlier are kept even if size has
    * changed since.
    */
   void initMasks() {
      if (null == this.masks) {
         // The inner arrays start null, and each builder below replaces its row of four with new
         // n*n arrays.
         this.masks = new byte[8][4][];
         // The argument values pass each builder's guard. 25 is not the 8 that makes
         // buildType0MasksChecked throw, and 35 is not the 34 that stops buildType1MasksChecked.
         // 427810999 is the exact value buildType2MasksStatic requires.
         this.buildType0MasksChecked((byte) 25);
         buildType1MasksChecked(this, (byte) 35);
         buildType2MasksStatic(this, 427810999);
         // -1820591400 differs from the -1344150590 that stops buildType3MasksChecked, and
         // 388237403 differs from the 899892744 that stops buildType4Masks, so both types are
         // filled.
         this.buildType3MasksChecked(-1820591400);
         this.buildType4Masks(388237403);
         // 1513335126 is above 1501859575, the threshold at or below which buildType5MasksStatic
         // returns at its first cell before storing anything. This call therefore fills
         // masks[5][0..3].
         buildType5MasksStatic(this, 1513335126);
         // 1882078331 is above the -922871645 threshold of buildType6Masks, and -1818 is not the
         // 128 that stops buildType7Masks, so the last eight slots are filled as well.
         this.buildType6Masks(1882078331);
         this.buildType7Masks((short) -1818);
      }
   }

   /**
    * Fills masks[0][0..3] with four orientations of one right triangle cut along a main diagonal,
    * diagonal cells included. Visiting rows from n-1 down to 0 while the write index still counts
    * up flips a picture vertically. With n = 4, each of the four masks sets 10 cells (1 + 2 + 3 +
    * 4).
    */
   void buildType0Masks() {
      // The new array is zero-filled by Java, so only cells that pass the test are written and
      // every other cell reads 0.
      byte[] mask00 = new byte[-1360223459 * this.size * (-1360223459 * this.size)];
      int idx00 = 0;
      for (int row = 0; row < this.size * -1360223459; row++) {
         for (int col = 0; col < this.size * -1360223459; ++col) {
            // col <= row keeps the lower-left triangle. With n = 4, the rows set 1, 2, 3 and 4
            // leading cells.
            if (col <= row) {
               mask00[idx00] = -1;
            }
            ++idx00;
         }
      }
      this.masks[0][0] = mask00;

      byte[] mask01 = new byte[this.size * -1360223459 * (this.size * -1360223459)];
      int idx01 = 0;
      // Rows are visited from n-1 down while idx01 counts up, so row n-1 is stored first. With n =
      // 4, the stored rows hold 4, 3, 2 and 1 leading cells: the upper-left triangle.
      for (int row = -1360223459 * this.size - 1; row >= 0; --row) {
         for (int col = 0; col < -1360223459 * this.size; ++col) {
            if (col <= row) {
               mask01[idx01] = -1;
            }
            ++idx01;
         }
      }
      this.masks[0][1] = mask01;

      byte[] mask02 = new byte[-1360223459 * this.size * (-1360223459 * this.size)];
      int idx02 = 0;
      for (int row = 0; row < -1360223459 * this.size; row++) {
         for (int col = 0; col < -1360223459 * this.size; col++) {
            // col >= row keeps cells row..n-1 of each row. With n = 4 that is 4, 3, 2 and 1
            // trailing cells: the upper-right triangle.
            if (col >= row) {
               mask02[idx02] = -1;
            }
            ++idx02;
         }
      }
      this.masks[0][2] = mask02;

      byte[] mask03 = new byte[-1360223459 * this.size * (-1360223459 * this.size)];
      int idx03 = 0;
      // With rows reversed and col >= row, the first stored row holds only column n-1 and the last
      // stored row is full, giving the lower-right triangle.
      for (int row = this.size * -1360223459 - 1; row >= 0; row--) {
         for (int col = 0; col < this.size * -1360223459; col++) {
            if (col >= row) {
               mask03[idx03] = -1;
            }
            idx03++;
         }
      }
      this.masks[0][3] = mask03;
   }

   /**
    * Static form of buildType0Masks with the same four tests, loop directions and slots, applied
    * to the given instance's size and masks. The instance's masks frame must already be allocated;
    * otherwise the first store throws NullPointerException.
    */
   public static void buildType0MasksStatic(TileMaskSet maskSet) {
      byte[] mask = new byte[-1360223459 * maskSet.size * (-1360223459 * maskSet.size)];
      int index = 0;

      int row;
      for (row = 0; row < maskSet.size * -1360223459; ++row) {
         for (int col = 0; col < maskSet.size * -1360223459; ++col) {
            if (col <= row) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      maskSet.masks[0][0] = mask;
      // A new array is allocated before the local is reused, so the array just stored in
      // masks[0][0] is not overwritten by the next orientation. The same pattern keeps the four
      // slots of every builder independent.
      mask = new byte[maskSet.size * -1360223459 * (maskSet.size * -1360223459)];
      index = 0;

      for (row = -1360223459 * maskSet.size - 1; row >= 0; --row) {
         for (int col = 0; col < -1360223459 * maskSet.size; ++col) {
            if (col <= row) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      maskSet.masks[0][1] = mask;
      mask = new byte[-1360223459 * maskSet.size * (-1360223459 * maskSet.size)];
      index = 0;

      for (row = 0; row < -1360223459 * maskSet.size; ++row) {
         for (int col = 0; col < -1360223459 * maskSet.size; ++col) {
            if (col >= row) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      maskSet.masks[0][2] = mask;
      mask = new byte[-1360223459 * maskSet.size * (-1360223459 * maskSet.size)];
      index = 0;

      for (row = maskSet.size * -1360223459 - 1; row >= 0; --row) {
         for (int col = 0; col < maskSet.size * -1360223459; ++col) {
            if (col >= row) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      maskSet.masks[0][3] = mask;
   }

   /**
    * Same four triangles as buildType0Masks, with checks that throw IllegalStateException when
    * guard is 8. The first check sits at the top of the first row, so a guard of 8 throws before
    * masks[0][0] is stored. With n = 0 the loops never run, the guard is never tested, and each
    * slot gets an empty array.
    */
   void buildType0MasksChecked(byte guard) {
      try {
         byte[] mask = new byte[this.size * -1360223459 * (this.size * -1360223459)];
         int index = 0;

         int row;
         for (row = 0; row < this.size * -1360223459; ++row) {
            if (guard == 8) {
               throw new IllegalStateException();
            }

            for (int col = 0; col < this.size * -1360223459; ++col) {
               if (guard == 8) {
                  throw new IllegalStateException();
               }

               if (col <= row) {
                  if (guard == 8) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[0][0] = mask;
         mask = new byte[this.size * -1360223459 * (this.size * -1360223459)];
         index = 0;

         for (row = this.size * -1360223459 - 1; row >= 0; --row) {
            if (guard == 8) {
               throw new IllegalStateException();
            }

            for (int col = 0; col < -1360223459 * this.size; ++col) {
               if (col <= row) {
                  if (guard == 8) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[0][1] = mask;
         mask = new byte[this.size * -1360223459 * (this.size * -1360223459)];
         index = 0;

         for (row = 0; row < this.size * -1360223459; ++row) {
            for (int col = 0; col < this.size * -1360223459; ++col) {
               if (guard == 8) {
                  throw new IllegalStateException();
               }

               if (col >= row) {
                  if (guard == 8) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[0][2] = mask;
         mask = new byte[this.size * -1360223459 * (this.size * -1360223459)];
         index = 0;

         for (row = this.size * -1360223459 - 1; row >= 0; --row) {
            if (guard == 8) {
               throw new IllegalStateException();
            }

            for (int col = 0; col < this.size * -1360223459; ++col) {
               if (guard == 8) {
                  throw new IllegalStateException();
               }

               if (col >= row) {
                  if (guard == 8) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[0][3] = mask;
      } catch (RuntimeException e) {
         // Any RuntimeException raised here, whether the guard's IllegalStateException or a
         // NullPointerException from an unallocated frame, is passed to
         // ClientScript.wrapException. Whatever that returns is thrown in its place.
         throw ClientScript.wrapException(e, "lm.ah(" + ')');
      }
   }

   /**
    * Builds masks[1][0..3], wedges whose edge moves one cell every two rows (row >> 1) or two
    * cells every row (row << 1). A guard of 34 throws at the first row of the first loop, before
    * any slot is stored. Failures are wrapped through ClientScript.wrapException.
    */
   void buildType1MasksD(byte guard) {
      try {
         byte[] mask = new byte[this.size * -1360223459 * (this.size * -1360223459)];
         int index = 0;

         int row;
         for (row = this.size * -1360223459 - 1; row >= 0; --row) {
            if (guard == 34) {
               throw new IllegalStateException();
            }

            for (int col = 0; col < -1360223459 * this.size; ++col) {
               if (guard == 34) {
                  throw new IllegalStateException();
               }

               // row >> 1 is floor division by two. With n = 4 and rows visited 3, 2, 1, 0, the
               // test col <= row >> 1 leaves 2, 2, 1 and 1 leading cells in the stored rows.
               if (col <= row >> 1) {
                  if (guard == 34) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[1][0] = mask;
         mask = new byte[-1360223459 * this.size * (this.size * -1360223459)];
         index = 0;

         for (row = 0; row < this.size * -1360223459; ++row) {
            if (guard == 34) {
               throw new IllegalStateException();
            }

            for (int col = 0; col < -1360223459 * this.size; ++col) {
               if (guard == 34) {
                  return;
               }

               // index runs from 0 to n*n-1 in step with the two loops, so this bounds test passes
               // for every cell. Both branches advance index, which keeps the row-major position
               // aligned with the loops either way.
               if (index >= 0 && index < mask.length) {
                  // col >= row << 1 keeps cells from column 2*row onward. With n = 4, the rows
                  // hold 4, 2, 0 and 0 cells flush right, so the bottom two rows are empty.
                  if (col >= row << 1) {
                     if (guard == 34) {
                        throw new IllegalStateException();
                     }
                     mask[index] = -1;
                  }
                  ++index;
               } else {
                  ++index;
               }
            }
         }

         this.masks[1][1] = mask;
         mask = new byte[-1360223459 * this.size * (-1360223459 * this.size)];
         index = 0;

         for (row = 0; row < this.size * -1360223459; ++row) {
            if (guard == 34) {
               throw new IllegalStateException();
            }

            // Columns are visited from n-1 down while index counts up, which mirrors each row.
            // With n = 4, col <= row >> 1 sets 1, 1, 2 and 2 cells at the right end of the stored
            // rows: masks[1][0] turned half a turn.
            for (int col = this.size * -1360223459 - 1; col >= 0; --col) {
               if (guard == 34) {
                  throw new IllegalStateException();
               }

               if (col <= row >> 1) {
                  if (guard == 34) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[1][2] = mask;
         mask = new byte[-1360223459 * this.size * (-1360223459 * this.size)];
         index = 0;

         for (row = this.size * -1360223459 - 1; row >= 0; --row) {
            if (guard == 34) {
               throw new IllegalStateException();
            }

            for (int col = this.size * -1360223459 - 1; col >= 0; --col) {
               if (guard == 34) {
                  throw new IllegalStateException();
               }

               // Both loops run backwards. With n = 4, the stored rows hold 0, 0, 2 and 4 cells
               // flush left, which is masks[1][1] turned half a turn.
               if (col >= row << 1) {
                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[1][3] = mask;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lm.ac(" + ')');
      }
   }

   /**
    * Static builder for masks[2][0..3]. It uses the two wedge tests of type 1 with different loop
    * directions per slot, and has no guard or exception wrapping. The instance's masks frame must
    * already exist.
    */
   public static void buildType2MasksStaticAlt(TileMaskSet maskSet) {
      byte[] mask = new byte[maskSet.size * -1360223459 * (-1360223459 * maskSet.size)];
      int index = 0;

      int row;
      // Both loops descend, so the first stored cell is (n-1, n-1). With n = 4, col <= row >> 1
      // leaves 2, 2, 1 and 1 cells flush right in the stored rows.
      for (row = maskSet.size * -1360223459 - 1; row >= 0; --row) {
         for (int col = -1360223459 * maskSet.size - 1; col >= 0; --col) {
            if (col <= row >> 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      maskSet.masks[2][0] = mask;
      mask = new byte[maskSet.size * -1360223459 * (maskSet.size * -1360223459)];
      index = 0;

      for (row = -1360223459 * maskSet.size - 1; row >= 0; --row) {
         for (int col = 0; col < maskSet.size * -1360223459; ++col) {
            // Rows descend and columns ascend. With n = 4, col >= row << 1 leaves 0, 0, 2 and 4
            // cells flush right.
            if (col >= row << 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      maskSet.masks[2][1] = mask;
      mask = new byte[-1360223459 * maskSet.size * (maskSet.size * -1360223459)];
      index = 0;

      for (row = 0; row < maskSet.size * -1360223459; ++row) {
         for (int col = 0; col < -1360223459 * maskSet.size; ++col) {
            // Plain row-major walk. With n = 4, the rows hold 1, 1, 2 and 2 leading cells.
            if (col <= row >> 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      maskSet.masks[2][2] = mask;
      mask = new byte[maskSet.size * -1360223459 * (-1360223459 * maskSet.size)];
      index = 0;

      for (row = 0; row < -1360223459 * maskSet.size; ++row) {
         for (int col = -1360223459 * maskSet.size - 1; col >= 0; --col) {
            // Columns descend. With n = 4, the rows hold 4, 2, 0 and 0 cells flush left.
            if (col >= row << 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      maskSet.masks[2][3] = mask;
   }

   /**
    * Writes masks[2][0..3] with the same cell tests and loop directions as buildType2MasksB.
    * Several array lengths and loop bounds here are products of size with other constants than
    * -1360223459, so each size is whatever its own product gives.
    */
   void buildType2MasksA() {
      byte[] mask = new byte[this.size * -1360223459 * (-1360223459 * this.size)];
      int index = 0;

      int row;
      for (row = this.size * -745550783 - 1; row >= 0; --row) {
         for (int col = 199145343 * this.size - 1; col >= 0; --col) {
            if (col <= row >> 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.masks[2][0] = mask;
      mask = new byte[this.size * 1607606926 * (this.size * -342953242)];
      index = 0;

      for (row = -1360223459 * this.size - 1; row >= 0; --row) {
         for (int col = 0; col < this.size * -1360223459; ++col) {
            if (col >= row << 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.masks[2][1] = mask;
      mask = new byte[-1360223459 * this.size * (this.size * 2039433139)];
      index = 0;

      for (row = 0; row < this.size * 804851423; ++row) {
         for (int col = 0; col < -1360223459 * this.size; ++col) {
            if (col <= row >> 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.masks[2][2] = mask;
      mask = new byte[this.size * -1871856995 * (-1360223459 * this.size)];
      index = 0;

      for (row = 0; row < -1360223459 * this.size; ++row) {
         for (int col = -1360223459 * this.size - 1; col >= 0; --col) {
            if (col >= row << 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.masks[2][3] = mask;
   }

   /**
    * Another writer of masks[2][0..3] with the type 2 tests. Here too, some lengths and bounds use
    * their own constants times size rather than the shared n.
    */
   void buildType2MasksC() {
      byte[] mask = new byte[this.size * -288883652 * (-1360223459 * this.size)];
      int index = 0;

      int row;
      for (row = this.size * 1868901117 - 1; row >= 0; --row) {
         for (int col = -1360223459 * this.size - 1; col >= 0; --col) {
            if (col <= row >> 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.masks[2][0] = mask;
      mask = new byte[this.size * -1360223459 * (this.size * -1360223459)];
      index = 0;

      for (row = -1360223459 * this.size - 1; row >= 0; --row) {
         for (int col = 0; col < this.size * -1360223459; ++col) {
            if (col >= row << 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.masks[2][1] = mask;
      mask = new byte[-200635739 * this.size * (this.size * 1149527914)];
      index = 0;

      for (row = 0; row < this.size * 2548356; ++row) {
         for (int col = 0; col < -1360223459 * this.size; ++col) {
            if (col <= row >> 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.masks[2][2] = mask;
      mask = new byte[this.size * -1232887089 * (-1360223459 * this.size)];
      index = 0;

      for (row = 0; row < -498578962 * this.size; ++row) {
         for (int col = -1360223459 * this.size - 1; col >= 0; --col) {
            if (col >= row << 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.masks[2][3] = mask;
   }

   /**
    * Unguarded builder for masks[2][0..3], using the tests and loop directions traced in
    * buildType2MasksStaticAlt with n read from size throughout.
    */
   void buildType2MasksB() {
      byte[] mask = new byte[this.size * -1360223459 * (-1360223459 * this.size)];
      int index = 0;

      int row;
      for (row = this.size * -1360223459 - 1; row >= 0; --row) {
         for (int col = -1360223459 * this.size - 1; col >= 0; --col) {
            if (col <= row >> 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.masks[2][0] = mask;
      mask = new byte[this.size * -1360223459 * (this.size * -1360223459)];
      index = 0;

      for (row = -1360223459 * this.size - 1; row >= 0; --row) {
         for (int col = 0; col < this.size * -1360223459; ++col) {
            if (col >= row << 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.masks[2][1] = mask;
      mask = new byte[-1360223459 * this.size * (this.size * -1360223459)];
      index = 0;

      for (row = 0; row < this.size * -1360223459; ++row) {
         for (int col = 0; col < -1360223459 * this.size; ++col) {
            if (col <= row >> 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.masks[2][2] = mask;
      mask = new byte[this.size * -1360223459 * (-1360223459 * this.size)];
      index = 0;

      for (row = 0; row < -1360223459 * this.size; ++row) {
         for (int col = -1360223459 * this.size - 1; col >= 0; --col) {
            if (col >= row << 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.masks[2][3] = mask;
   }

   /**
    * Guarded static builder for masks[2][0..3]; guard must equal 427810999. Any other value throws
    * at the first row of the first loop, before masks[2][0] is stored, so the type keeps its
    * previous arrays. The cell tests match buildType2MasksB.
    */
   public static void buildType2MasksStatic(TileMaskSet maskSet, int guard) {
      if (maskSet == null) {
         maskSet.buildType3MasksD(guard);
         return;
      }

      try {
         byte[] mask = new byte[maskSet.size * -1360223459 * (-1360223459 * maskSet.size)];
         int index = 0;

         int row;
         for (row = maskSet.size * -1360223459 - 1; row >= 0; --row) {
            if (guard != 427810999) {
               throw new IllegalStateException();
            }
            for (int col = -1360223459 * maskSet.size - 1; col >= 0; --col) {
               if (guard != 427810999) {
                  return;
               }

               if (col <= row >> 1) {
                  if (guard != 427810999) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         // Each slot is stored as soon as its loop finishes, so a failure in a later loop leaves
         // the earlier slots already replaced.
         maskSet.masks[2][0] = mask;
         mask = new byte[maskSet.size * -1360223459 * (maskSet.size * -1360223459)];
         index = 0;

         for (row = -1360223459 * maskSet.size - 1; row >= 0; --row) {
            if (guard != 427810999) {
               throw new IllegalStateException();
            }

            for (int col = 0; col < maskSet.size * -1360223459; ++col) {
               if (guard != 427810999) {
                  throw new IllegalStateException();
               }

               if (col >= row << 1) {
                  mask[index] = -1;
               }

               ++index;
            }
         }

         maskSet.masks[2][1] = mask;
         mask = new byte[-1360223459 * maskSet.size * (maskSet.size * -1360223459)];
         index = 0;

         for (row = 0; row < maskSet.size * -1360223459; ++row) {
            if (guard != 427810999) {
               throw new IllegalStateException();
            }

            for (int col = 0; col < -1360223459 * maskSet.size; ++col) {
               if (guard != 427810999) {
                  throw new IllegalStateException();
               }

               if (col <= row >> 1) {
                  if (guard != 427810999) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         maskSet.masks[2][2] = mask;
         mask = new byte[maskSet.size * -1360223459 * (-1360223459 * maskSet.size)];
         index = 0;

         for (row = 0; row < -1360223459 * maskSet.size; ++row) {
            for (int col = -1360223459 * maskSet.size - 1; col >= 0; --col) {
               if (guard != 427810999) {
                  return;
               }

               if (col >= row << 1) {
                  mask[index] = -1;
               }

               ++index;
            }
         }

         maskSet.masks[2][3] = mask;
      } catch (RuntimeException e) {
         // Failures, including the guard's IllegalStateException, are rethrown through
         // ClientScript.wrapException.
         throw ClientScript.wrapException(e, "lm.ao(" + ')');
      }
   }

   /**
    * Unguarded builder for the four type 1 wedges. It uses the same tests and loop directions as
    * buildType1MasksD, so the n = 4 counts traced there apply unchanged.
    */
   void buildType1Masks() {
      byte[] mask = new byte[this.size * -1360223459 * (-1360223459 * this.size)];
      int index = 0;

      int row;
      for (row = -1360223459 * this.size - 1; row >= 0; --row) {
         for (int col = 0; col < -1360223459 * this.size; ++col) {
            if (col <= row >> 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.masks[1][0] = mask;
      mask = new byte[-1360223459 * this.size * (this.size * -1360223459)];
      index = 0;

      for (row = 0; row < this.size * -1360223459; ++row) {
         for (int col = 0; col < -1360223459 * this.size; ++col) {
            if (index >= 0 && index < mask.length) {
               if (col >= row << 1) {
                  mask[index] = -1;
               }

               ++index;
            } else {
               ++index;
            }
         }
      }

      this.masks[1][1] = mask;
      mask = new byte[-1360223459 * this.size * (-1360223459 * this.size)];
      index = 0;

      for (row = 0; row < -1360223459 * this.size; ++row) {
         for (int col = this.size * -1360223459 - 1; col >= 0; --col) {
            if (col <= row >> 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.masks[1][2] = mask;
      mask = new byte[-1360223459 * this.size * (-1360223459 * this.size)];
      index = 0;

      for (row = this.size * -1360223459 - 1; row >= 0; --row) {
         for (int col = this.size * -1360223459 - 1; col >= 0; --col) {
            if (col >= row << 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.masks[1][3] = mask;
   }

   /**
    * Type 1 writer whose array lengths and several loop bounds use other multiples of size; the
    * per-cell tests and slots match buildType1Masks.
    */
   void buildType1MasksB() {
      byte[] mask = new byte[this.size * 1975247664 * (-1360223459 * this.size)];
      int index = 0;

      int row;
      for (row = -1360223459 * this.size - 1; row >= 0; --row) {
         for (int col = 0; col < -870926629 * this.size; ++col) {
            if (col <= row >> 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.masks[1][0] = mask;
      mask = new byte[-1360223459 * this.size * (this.size * -1360223459)];
      index = 0;

      for (row = 0; row < this.size * -600849498; ++row) {
         for (int col = 0; col < -1360223459 * this.size; ++col) {
            if (index >= 0 && index < mask.length) {
               if (col >= row << 1) {
                  mask[index] = -1;
               }

               ++index;
            } else {
               ++index;
            }
         }
      }

      this.masks[1][1] = mask;
      mask = new byte[1377814120 * this.size * (-1360223459 * this.size)];
      index = 0;

      for (row = 0; row < -1360223459 * this.size; ++row) {
         for (int col = this.size * -1360223459 - 1; col >= 0; --col) {
            if (col <= row >> 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.masks[1][2] = mask;
      mask = new byte[-1360223459 * this.size * (-1723028878 * this.size)];
      index = 0;

      for (row = this.size * -72738631 - 1; row >= 0; --row) {
         for (int col = this.size * 1373598727 - 1; col >= 0; --col) {
            if (col >= row << 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.masks[1][3] = mask;
   }

   /**
    * Static guarded builder for masks[1][0..3], matching buildType1MasksD on a passed instance. A
    * guard of 34 throws at the first row before any slot is stored. initMasks passes 35 and
    * initMasksStatic passes 3, so neither call is stopped.
    */
   public static void buildType1MasksChecked(TileMaskSet maskSet, byte guard) {
      if (maskSet == null) {
         maskSet.buildType1MasksD(guard);
      }

      try {
         byte[] mask = new byte[maskSet.size * -1360223459 * (-1360223459 * maskSet.size)];
         int index = 0;
         for (int row = -1360223459 * maskSet.size - 1; row >= 0; --row) {
            if (guard == 34) {
               throw new IllegalStateException();
            }
            for (int col = 0; col < -1360223459 * maskSet.size; ++col) {
               if (guard == 34) {
                  throw new IllegalStateException();
               }
               if (col <= row >> 1) {
                  if (guard == 34) {
                     throw new IllegalStateException();
                  }
                  mask[index] = -1;
               }
               ++index;
            }
         }

         maskSet.masks[1][0] = mask;
         mask = new byte[-1360223459 * maskSet.size * (maskSet.size * -1360223459)];
         index = 0;
         for (int row = 0; row < maskSet.size * -1360223459; ++row) {
            if (guard == 34) {
               throw new IllegalStateException();
            }
            for (int col = 0; col < -1360223459 * maskSet.size; ++col) {
               if (guard == 34) {
                  return;
               }

               if (index >= 0 && index < mask.length) {
                  if (col >= row << 1) {
                     if (guard == 34) {
                        throw new IllegalStateException();
                     }
                     mask[index] = -1;
                  }
                  ++index;
               } else {
                  ++index;
               }
            }
         }

         maskSet.masks[1][1] = mask;
         mask = new byte[-1360223459 * maskSet.size * (-1360223459 * maskSet.size)];
         index = 0;

         for (int row = 0; row < -1360223459 * maskSet.size; ++row) {
            if (guard == 34) {
               throw new IllegalStateException();
            }
            for (int col = maskSet.size * -1360223459 - 1; col >= 0; --col) {
               if (guard == 34) {
                  throw new IllegalStateException();
               }
               if (col <= row >> 1) {
                  if (guard == 34) {
                     throw new IllegalStateException();
                  }
                  mask[index] = -1;
               }
               ++index;
            }
         }

         maskSet.masks[1][2] = mask;
         mask = new byte[-1360223459 * maskSet.size * (-1360223459 * maskSet.size)];
         index = 0;

         for (int row = maskSet.size * -1360223459 - 1; row >= 0; --row) {
            if (guard == 34) {
               throw new IllegalStateException();
            }
            for (int col = maskSet.size * -1360223459 - 1; col >= 0; --col) {
               if (guard == 34) {
                  throw new IllegalStateException();
               }
               if (col >= row << 1) {
                  mask[index] = -1;
               }
               ++index;
            }
         }

         maskSet.masks[1][3] = mask;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lm.ac(" + ')');
      }
   }

   /**
    * Static type 1 writer with the buildType1Masks tests, but with lengths and bounds taken from
    * their own constants times size.
    */
   public static void buildType1MasksStatic(TileMaskSet maskSet) {
      byte[] mask = new byte[maskSet.size * -1360223459 * (-1360223459 * maskSet.size)];
      int index = 0;

      int row;
      for (row = 1656517450 * maskSet.size - 1; row >= 0; --row) {
         for (int col = 0; col < 654061185 * maskSet.size; ++col) {
            if (col <= row >> 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      maskSet.masks[1][0] = mask;
      mask = new byte[-1360223459 * maskSet.size * (maskSet.size * -2012651144)];
      index = 0;

      for (row = 0; row < maskSet.size * -1360223459; ++row) {
         for (int col = 0; col < 588252483 * maskSet.size; ++col) {
            if (index >= 0 && index < mask.length) {
               if (col >= row << 1) {
                  mask[index] = -1;
               }

               ++index;
            } else {
               ++index;
            }
         }
      }

      maskSet.masks[1][1] = mask;
      mask = new byte[-1838156097 * maskSet.size * (1371844430 * maskSet.size)];
      index = 0;

      for (row = 0; row < 559572395 * maskSet.size; ++row) {
         for (int col = maskSet.size * -1360223459 - 1; col >= 0; --col) {
            if (col <= row >> 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      maskSet.masks[1][2] = mask;
      mask = new byte[-1360223459 * maskSet.size * (-1360223459 * maskSet.size)];
      index = 0;

      for (row = maskSet.size * -941982805 - 1; row >= 0; --row) {
         for (int col = maskSet.size * 1575626596 - 1; col >= 0; --col) {
            if (col >= row << 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      maskSet.masks[1][3] = mask;
   }

   /**
    * Builds masks[3][0..3] using the type 1 tests with <= and >= swapped and the same loop
    * directions slot for slot. Each type 3 mask therefore sets the cells its type 1 counterpart
    * leaves clear, plus the shared boundary cells where equality holds. A guard of -1344150590
    * throws at the first cell, before anything is stored.
    */
   void buildType3MasksChecked(int guard) {
      try {
         byte[] mask = new byte[this.size * -1360223459 * (-1360223459 * this.size)];
         int index = 0;

         int row;
         for (row = this.size * -1360223459 - 1; row >= 0; --row) {
            for (int col = 0; col < this.size * -1360223459; ++col) {
               if (guard == -1344150590) {
                  throw new IllegalStateException();
               }

               // With n = 4 and rows visited 3, 2, 1, 0, col >= row >> 1 leaves 3, 3, 4 and 4
               // cells flush right.
               if (col >= row >> 1) {
                  if (guard == -1344150590) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[3][0] = mask;
         mask = new byte[-1360223459 * this.size * (-1360223459 * this.size)];
         index = 0;

         for (row = 0; row < this.size * -1360223459; ++row) {
            if (guard == -1344150590) {
               throw new IllegalStateException();
            }

            for (int col = 0; col < -1360223459 * this.size; ++col) {
               if (guard == -1344150590) {
                  throw new IllegalStateException();
               }

               // col <= row << 1 keeps columns up to twice the row. With n = 4, the rows hold 1,
               // 3, 4 and 4 leading cells.
               if (col <= row << 1) {
                  if (guard == -1344150590) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[3][1] = mask;
         mask = new byte[-1360223459 * this.size * (this.size * -1360223459)];
         index = 0;

         for (row = 0; row < this.size * -1360223459; ++row) {
            if (guard == -1344150590) {
               throw new IllegalStateException();
            }

            for (int col = this.size * -1360223459 - 1; col >= 0; --col) {
               if (guard == -1344150590) {
                  throw new IllegalStateException();
               }

               // Columns descend. With n = 4, the rows hold 4, 4, 3 and 3 cells flush left.
               if (col >= row >> 1) {
                  if (guard == -1344150590) {
                     return;
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[3][2] = mask;
         mask = new byte[-1360223459 * this.size * (-1360223459 * this.size)];
         index = 0;

         for (row = this.size * -1360223459 - 1; row >= 0; --row) {
            if (guard == -1344150590) {
               return;
            }

            for (int col = -1360223459 * this.size - 1; col >= 0; --col) {
               if (guard == -1344150590) {
                  throw new IllegalStateException();
               }

               // Both loops descend. With n = 4, the stored rows hold 4, 4, 3 and 1 cells flush
               // right.
               if (col <= row << 1) {
                  if (guard == -1344150590) {
                     return;
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[3][3] = mask;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lm.af(" + ')');
      }
   }

   /**
    * Same slots, tests, loop directions, guard value and wrapping as buildType3MasksChecked.
    */
   void buildType3MasksD(int guard) {
      try {
         byte[] mask = new byte[this.size * -1360223459 * (-1360223459 * this.size)];
         int index = 0;

         int row;
         for (row = this.size * -1360223459 - 1; row >= 0; --row) {
            for (int col = 0; col < this.size * -1360223459; ++col) {
               if (guard == -1344150590) {
                  throw new IllegalStateException();
               }

               if (col >= row >> 1) {
                  if (guard == -1344150590) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[3][0] = mask;
         mask = new byte[-1360223459 * this.size * (-1360223459 * this.size)];
         index = 0;

         for (row = 0; row < this.size * -1360223459; ++row) {
            if (guard == -1344150590) {
               throw new IllegalStateException();
            }

            for (int col = 0; col < -1360223459 * this.size; ++col) {
               if (guard == -1344150590) {
                  throw new IllegalStateException();
               }

               if (col <= row << 1) {
                  if (guard == -1344150590) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[3][1] = mask;
         mask = new byte[-1360223459 * this.size * (this.size * -1360223459)];
         index = 0;

         for (row = 0; row < this.size * -1360223459; ++row) {
            if (guard == -1344150590) {
               throw new IllegalStateException();
            }

            for (int col = this.size * -1360223459 - 1; col >= 0; --col) {
               if (guard == -1344150590) {
                  throw new IllegalStateException();
               }

               if (col >= row >> 1) {
                  if (guard == -1344150590) {
                     return;
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[3][2] = mask;
         mask = new byte[-1360223459 * this.size * (-1360223459 * this.size)];
         index = 0;

         for (row = this.size * -1360223459 - 1; row >= 0; --row) {
            if (guard == -1344150590) {
               return;
            }

            for (int col = -1360223459 * this.size - 1; col >= 0; --col) {
               if (guard == -1344150590) {
                  throw new IllegalStateException();
               }

               if (col <= row << 1) {
                  if (guard == -1344150590) {
                     return;
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[3][3] = mask;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lm.af(" + ')');
      }
   }

   /**
    * Unguarded type 3 builder with the tests and directions traced in buildType3MasksChecked.
    */
   void buildType3Masks() {
      byte[] mask = new byte[this.size * -1360223459 * (-1360223459 * this.size)];
      int index = 0;

      int row;
      for (row = this.size * -1360223459 - 1; row >= 0; --row) {
         for (int col = 0; col < this.size * -1360223459; ++col) {
            if (col >= row >> 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.masks[3][0] = mask;
      mask = new byte[-1360223459 * this.size * (-1360223459 * this.size)];
      index = 0;

      for (row = 0; row < this.size * -1360223459; ++row) {
         for (int col = 0; col < -1360223459 * this.size; ++col) {
            if (col <= row << 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.masks[3][1] = mask;
      mask = new byte[-1360223459 * this.size * (this.size * -1360223459)];
      index = 0;

      for (row = 0; row < this.size * -1360223459; ++row) {
         for (int col = this.size * -1360223459 - 1; col >= 0; --col) {
            if (col >= row >> 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.masks[3][2] = mask;
      mask = new byte[-1360223459 * this.size * (-1360223459 * this.size)];
      index = 0;

      for (row = this.size * -1360223459 - 1; row >= 0; --row) {
         for (int col = -1360223459 * this.size - 1; col >= 0; --col) {
            if (col <= row << 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.masks[3][3] = mask;
   }

   /**
    * Builds masks[4][0..3] from the type 3 tests with different loop directions per slot. A guard
    * of 899892744 throws at the first row, before anything is stored; failures are wrapped through
    * ClientScript.wrapException.
    */
   void buildType4Masks(int guard) {
      try {
         byte[] mask = new byte[-1360223459 * this.size * (-1360223459 * this.size)];
         int index = 0;

         int row;
         for (row = this.size * -1360223459 - 1; row >= 0; --row) {
            if (guard == 899892744) {
               throw new IllegalStateException();
            }

            for (int col = -1360223459 * this.size - 1; col >= 0; --col) {
               // Both loops descend. With n = 4, col >= row >> 1 leaves 3, 3, 4 and 4 cells flush
               // left in the stored rows.
               if (col >= row >> 1) {
                  if (guard == 899892744) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[4][0] = mask;
         mask = new byte[this.size * -1360223459 * (this.size * -1360223459)];
         index = 0;

         for (row = this.size * -1360223459 - 1; row >= 0; --row) {
            if (guard == 899892744) {
               throw new IllegalStateException();
            }

            for (int col = 0; col < -1360223459 * this.size; ++col) {
               // Rows descend. With n = 4, col <= row << 1 leaves 4, 4, 3 and 1 leading cells.
               if (col <= row << 1) {
                  if (guard == 899892744) {
                     return;
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[4][1] = mask;
         mask = new byte[this.size * -1360223459 * (this.size * -1360223459)];
         index = 0;

         for (row = 0; row < -1360223459 * this.size; ++row) {
            if (guard == 899892744) {
               throw new IllegalStateException();
            }

            for (int col = 0; col < -1360223459 * this.size; ++col) {
               if (guard == 899892744) {
                  throw new IllegalStateException();
               }

               // Plain walk. With n = 4, the rows hold 4, 4, 3 and 3 cells flush right.
               if (col >= row >> 1) {
                  if (guard == 899892744) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[4][2] = mask;
         mask = new byte[-1360223459 * this.size * (this.size * -1360223459)];
         index = 0;

         for (row = 0; row < -1360223459 * this.size; ++row) {
            for (int col = -1360223459 * this.size - 1; col >= 0; --col) {
               // Columns descend. With n = 4, the rows hold 1, 3, 4 and 4 cells flush right.
               if (col <= row << 1) {
                  if (guard == 899892744) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[4][3] = mask;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lm.aa(" + ')');
      }
   }

   /**
    * Unguarded type 4 builder with the tests and directions traced in buildType4Masks.
    */
   void buildType4MasksB() {
      byte[] mask = new byte[-1360223459 * this.size * (-1360223459 * this.size)];
      int index = 0;

      int row;
      for (row = this.size * -1360223459 - 1; row >= 0; --row) {
         for (int col = -1360223459 * this.size - 1; col >= 0; --col) {
            if (col >= row >> 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.masks[4][0] = mask;
      mask = new byte[this.size * -1360223459 * (this.size * -1360223459)];
      index = 0;

      for (row = this.size * -1360223459 - 1; row >= 0; --row) {
         for (int col = 0; col < -1360223459 * this.size; ++col) {
            if (col <= row << 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.masks[4][1] = mask;
      mask = new byte[this.size * -1360223459 * (this.size * -1360223459)];
      index = 0;

      for (row = 0; row < -1360223459 * this.size; ++row) {
         for (int col = 0; col < -1360223459 * this.size; ++col) {
            if (col >= row >> 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.masks[4][2] = mask;
      mask = new byte[-1360223459 * this.size * (this.size * -1360223459)];
      index = 0;

      for (row = 0; row < -1360223459 * this.size; ++row) {
         for (int col = -1360223459 * this.size - 1; col >= 0; --col) {
            if (col <= row << 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.masks[4][3] = mask;
   }

   /**
    * Builds masks[5][0..3], half masks split at h = n / 2 with integer division. A guard at or
    * below 1501859575 returns at the first cell, before anything is stored, leaving the type's
    * slots as they were. Other failures are wrapped through ClientScript.wrapException.
    */
   public static void buildType5MasksStatic(TileMaskSet maskSet, int guard) {
      if (maskSet == null) {
         maskSet.buildType5MasksB(guard);
         return;
      }

      try {
         byte[] spareMask = new byte[-1360223459 * maskSet.size * (maskSet.size * -1360223459)];
         int spareIndex = 0;
         byte[] mask = new byte[maskSet.size * -1360223459 * (maskSet.size * -1360223459)];
         int index = 0;

         int row;
         int col;
         for (row = 0; row < maskSet.size * -1360223459; ++row) {
            for (col = 0; col < -1360223459 * maskSet.size; ++col) {
               if (guard <= 1501859575) {
                  return;
               }

               // col <= h keeps columns 0..h, while masks[5][2] keeps h..n-1, so column h is set
               // in both halves. With n = 4 and h = 2, this mask sets three columns and the other
               // sets two.
               if (col <= -1360223459 * maskSet.size / 2) {
                  if (guard <= 1501859575) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         maskSet.masks[5][0] = mask;
         mask = new byte[maskSet.size * -1360223459 * (-1360223459 * maskSet.size)];
         index = 0;

         for (row = 0; row < maskSet.size * -1360223459; ++row) {
            if (guard <= 1501859575) {
               throw new IllegalStateException();
            }

            for (col = 0; col < maskSet.size * -1360223459; ++col) {
               // The same split applied to rows: masks[5][1] sets rows 0..h in full and
               // masks[5][3] sets rows h..n-1, sharing row h.
               if (row <= -1360223459 * maskSet.size / 2) {
                  if (guard <= 1501859575) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         maskSet.masks[5][1] = mask;
         mask = new byte[maskSet.size * -1360223459 * (maskSet.size * -1360223459)];
         index = 0;

         for (row = 0; row < maskSet.size * -1360223459; ++row) {
            if (guard <= 1501859575) {
               throw new IllegalStateException();
            }

            for (col = 0; col < -1360223459 * maskSet.size; ++col) {
               if (col >= -1360223459 * maskSet.size / 2) {
                  mask[index] = -1;
               }

               ++index;
            }
         }

         maskSet.masks[5][2] = mask;
         mask = new byte[maskSet.size * -1360223459 * (maskSet.size * -1360223459)];
         index = 0;

         for (row = 0; row < maskSet.size * -1360223459; ++row) {
            for (col = 0; col < maskSet.size * -1360223459; ++col) {
               if (guard <= 1501859575) {
                  return;
               }

               if (row >= -1360223459 * maskSet.size / 2) {
                  if (guard <= 1501859575) {
                     return;
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         maskSet.masks[5][3] = mask;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lm.as(" + ')');
      }
   }

   /**
    * Instance form of buildType5MasksStatic with the same tests, threshold and wrapping.
    */
   void buildType5MasksB(int guard) {
      try {
         byte[] spareMask = new byte[-1360223459 * this.size * (this.size * -1360223459)];
         int spareIndex = 0;
         byte[] mask = new byte[this.size * -1360223459 * (this.size * -1360223459)];
         int index = 0;

         int row;
         int col;
         for (row = 0; row < this.size * -1360223459; ++row) {
            for (col = 0; col < -1360223459 * this.size; ++col) {
               if (guard <= 1501859575) {
                  return;
               }

               if (col <= -1360223459 * this.size / 2) {
                  if (guard <= 1501859575) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[5][0] = mask;
         mask = new byte[this.size * -1360223459 * (-1360223459 * this.size)];
         index = 0;

         for (row = 0; row < this.size * -1360223459; ++row) {
            if (guard <= 1501859575) {
               throw new IllegalStateException();
            }

            for (col = 0; col < this.size * -1360223459; ++col) {
               if (row <= -1360223459 * this.size / 2) {
                  if (guard <= 1501859575) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[5][1] = mask;
         mask = new byte[this.size * -1360223459 * (this.size * -1360223459)];
         index = 0;

         for (row = 0; row < this.size * -1360223459; ++row) {
            if (guard <= 1501859575) {
               throw new IllegalStateException();
            }

            for (col = 0; col < -1360223459 * this.size; ++col) {
               if (col >= -1360223459 * this.size / 2) {
                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[5][2] = mask;
         mask = new byte[this.size * -1360223459 * (this.size * -1360223459)];
         index = 0;

         for (row = 0; row < this.size * -1360223459; ++row) {
            for (col = 0; col < this.size * -1360223459; ++col) {
               if (guard <= 1501859575) {
                  return;
               }

               if (row >= -1360223459 * this.size / 2) {
                  if (guard <= 1501859575) {
                     return;
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[5][3] = mask;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lm.as(" + ')');
      }
   }

   /**
    * Unguarded type 5 builder; its four half-plane tests match buildType5MasksStatic.
    */
   void buildType5Masks() {
      byte[] spareMask = new byte[-1360223459 * this.size * (this.size * -1360223459)];
      int spareIndex = 0;
      byte[] mask = new byte[this.size * -1360223459 * (this.size * -1360223459)];
      int index = 0;

      int row;
      for (row = 0; row < this.size * -1360223459; ++row) {
         for (int col = 0; col < -1360223459 * this.size; ++col) {
            if (col <= -1360223459 * this.size / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.masks[5][0] = mask;
      mask = new byte[this.size * -1360223459 * (-1360223459 * this.size)];
      index = 0;

      for (row = 0; row < this.size * -1360223459; ++row) {
         for (int col = 0; col < this.size * -1360223459; ++col) {
            if (row <= -1360223459 * this.size / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.masks[5][1] = mask;
      mask = new byte[this.size * -1360223459 * (this.size * -1360223459)];
      index = 0;

      for (row = 0; row < this.size * -1360223459; ++row) {
         for (int col = 0; col < -1360223459 * this.size; ++col) {
            if (col >= -1360223459 * this.size / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.masks[5][2] = mask;
      mask = new byte[this.size * -1360223459 * (this.size * -1360223459)];
      index = 0;

      for (row = 0; row < this.size * -1360223459; ++row) {
         for (int col = 0; col < this.size * -1360223459; ++col) {
            if (row >= -1360223459 * this.size / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.masks[5][3] = mask;
   }

   /**
    * Builds masks[6][0..3], corner triangles cut by col <= row - h with h = n / 2. A guard at or
    * below -922871645 returns at the first row, before anything is stored.
    */
   void buildType6Masks(int guard) {
      try {
         byte[] spareMask = new byte[-1360223459 * this.size * (this.size * -1360223459)];
         int spareIndex = 0;
         byte[] mask = new byte[this.size * -1360223459 * (this.size * -1360223459)];
         int index = 0;

         int row;
         int col;
         for (row = 0; row < -1360223459 * this.size; ++row) {
            if (guard <= -922871645) {
               return;
            }

            for (col = 0; col < this.size * -1360223459; ++col) {
               if (guard <= -922871645) {
                  throw new IllegalStateException();
               }

               // Java evaluates this as row - ((size * -1360223459) / 2), that is row - h. With n
               // = 4 and h = 2, rows 0 to 3 hold 0, 0, 1 and 2 leading cells: the lower-left
               // corner.
               if (col <= row - this.size * -1360223459 / 2) {
                  if (guard <= -922871645) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[6][0] = mask;
         mask = new byte[this.size * -1360223459 * (-1360223459 * this.size)];
         index = 0;

         for (row = -1360223459 * this.size - 1; row >= 0; --row) {
            if (guard <= -922871645) {
               throw new IllegalStateException();
            }

            for (col = 0; col < this.size * -1360223459; ++col) {
               // Rows descend. With n = 4, the stored rows hold 2, 1, 0 and 0 leading cells: the
               // upper-left corner.
               if (col <= row - this.size * -1360223459 / 2) {
                  if (guard <= -922871645) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[6][1] = mask;
         mask = new byte[this.size * -1360223459 * (-1360223459 * this.size)];
         index = 0;

         for (row = this.size * -1360223459 - 1; row >= 0; --row) {
            if (guard <= -922871645) {
               throw new IllegalStateException();
            }

            for (col = this.size * -1360223459 - 1; col >= 0; --col) {
               if (guard <= -922871645) {
                  throw new IllegalStateException();
               }

               // Both loops descend. With n = 4, the stored rows hold 2, 1, 0 and 0 cells flush
               // right: the upper-right corner.
               if (col <= row - this.size * -1360223459 / 2) {
                  if (guard <= -922871645) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[6][2] = mask;
         mask = new byte[-1360223459 * this.size * (this.size * -1360223459)];
         index = 0;

         for (row = 0; row < this.size * -1360223459; ++row) {
            if (guard <= -922871645) {
               throw new IllegalStateException();
            }

            for (col = -1360223459 * this.size - 1; col >= 0; --col) {
               // The double minus reads as row - ((-1360223459 * size) / 2), the same row - h as
               // the other three slots. Columns descend, giving the lower-right corner with 0, 0,
               // 1 and 2 cells for n = 4.
               if (col <= row - -1360223459 * this.size / 2) {
                  if (guard <= -922871645) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[6][3] = mask;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lm.ae(" + ')');
      }
   }

   /**
    * Same slots, tests, threshold and wrapping as buildType6Masks.
    */
   void buildType6MasksB(int guard) {
      try {
         byte[] spareMask = new byte[-1360223459 * this.size * (this.size * -1360223459)];
         int spareIndex = 0;
         byte[] mask = new byte[this.size * -1360223459 * (this.size * -1360223459)];
         int index = 0;

         int row;
         int col;
         for (row = 0; row < -1360223459 * this.size; ++row) {
            if (guard <= -922871645) {
               return;
            }

            for (col = 0; col < this.size * -1360223459; ++col) {
               if (guard <= -922871645) {
                  throw new IllegalStateException();
               }

               if (col <= row - this.size * -1360223459 / 2) {
                  if (guard <= -922871645) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[6][0] = mask;
         mask = new byte[this.size * -1360223459 * (-1360223459 * this.size)];
         index = 0;

         for (row = -1360223459 * this.size - 1; row >= 0; --row) {
            if (guard <= -922871645) {
               throw new IllegalStateException();
            }

            for (col = 0; col < this.size * -1360223459; ++col) {
               if (col <= row - this.size * -1360223459 / 2) {
                  if (guard <= -922871645) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[6][1] = mask;
         mask = new byte[this.size * -1360223459 * (-1360223459 * this.size)];
         index = 0;

         for (row = this.size * -1360223459 - 1; row >= 0; --row) {
            if (guard <= -922871645) {
               throw new IllegalStateException();
            }

            for (col = this.size * -1360223459 - 1; col >= 0; --col) {
               if (guard <= -922871645) {
                  throw new IllegalStateException();
               }

               if (col <= row - this.size * -1360223459 / 2) {
                  if (guard <= -922871645) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[6][2] = mask;
         mask = new byte[-1360223459 * this.size * (this.size * -1360223459)];
         index = 0;

         for (row = 0; row < this.size * -1360223459; ++row) {
            if (guard <= -922871645) {
               throw new IllegalStateException();
            }

            for (col = -1360223459 * this.size - 1; col >= 0; --col) {
               if (col <= row - -1360223459 * this.size / 2) {
                  if (guard <= -922871645) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[6][3] = mask;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lm.ae(" + ')');
      }
   }

   /**
    * Builds masks[7][0..3] with col >= row - h, the reverse of the type 6 test, using the same
    * loop directions slot for slot. Each mask fills the grid except for one corner triangle, and
    * it shares the boundary cells with the type 6 mask in the same slot. A guard of 128 throws at
    * the first row, before anything is stored.
    */
   void buildType7Masks(short guard) {
      try {
         byte[] spareMask = new byte[-1360223459 * this.size * (-1360223459 * this.size)];
         int spareIndex = 0;
         byte[] mask = new byte[this.size * -1360223459 * (this.size * -1360223459)];
         int index = 0;

         int row;
         int col;
         for (row = 0; row < -1360223459 * this.size; ++row) {
            if (guard == 128) {
               throw new IllegalStateException();
            }

            for (col = 0; col < this.size * -1360223459; ++col) {
               if (guard == 128) {
                  return;
               }

               // With n = 4 and h = 2, rows 0 to 2 pass for every column because row - h <= 0, and
               // row 3 keeps columns 1 to 3. That makes 15 of the 16 cells set.
               if (col >= row - -1360223459 * this.size / 2) {
                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[7][0] = mask;
         mask = new byte[-1360223459 * this.size * (this.size * -1360223459)];
         index = 0;

         for (row = -1360223459 * this.size - 1; row >= 0; --row) {
            if (guard == 128) {
               return;
            }

            for (col = 0; col < -1360223459 * this.size; ++col) {
               // Rows descend, so the short row is stored first. With n = 4, the rows hold 3, 4, 4
               // and 4 cells, and the short row is flush right.
               if (col >= row - -1360223459 * this.size / 2) {
                  if (guard == 128) {
                     return;
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[7][1] = mask;
         mask = new byte[this.size * -1360223459 * (this.size * -1360223459)];
         index = 0;

         for (row = this.size * -1360223459 - 1; row >= 0; --row) {
            if (guard == 128) {
               throw new IllegalStateException();
            }

            for (col = this.size * -1360223459 - 1; col >= 0; --col) {
               if (guard == 128) {
                  throw new IllegalStateException();
               }

               // Both loops descend. With n = 4, the first stored row has 3 cells flush left and
               // the rest are full.
               if (col >= row - -1360223459 * this.size / 2) {
                  if (guard == 128) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[7][2] = mask;
         mask = new byte[-1360223459 * this.size * (this.size * -1360223459)];
         index = 0;

         for (row = 0; row < -1360223459 * this.size; ++row) {
            for (col = -1360223459 * this.size - 1; col >= 0; --col) {
               if (guard == 128) {
                  throw new IllegalStateException();
               }

               // Columns descend. With n = 4, the full rows come first and the last row has 3
               // cells flush left.
               if (col >= row - -1360223459 * this.size / 2) {
                  if (guard == 128) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.masks[7][3] = mask;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lm.ax(" + ')');
      }
   }

   /**
    * Unguarded type 7 builder with the tests and directions traced in buildType7Masks.
    */
   void buildType7MasksB() {
      byte[] spareMask = new byte[-1360223459 * this.size * (-1360223459 * this.size)];
      int spareIndex = 0;
      byte[] mask = new byte[this.size * -1360223459 * (this.size * -1360223459)];
      int index = 0;

      int row;
      int col;
      for (row = 0; row < -1360223459 * this.size; ++row) {
         for (col = 0; col < this.size * -1360223459; ++col) {
            if (col >= row - -1360223459 * this.size / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.masks[7][0] = mask;
      mask = new byte[-1360223459 * this.size * (this.size * -1360223459)];
      index = 0;

      for (row = -1360223459 * this.size - 1; row >= 0; --row) {
         for (col = 0; col < -1360223459 * this.size; ++col) {
            if (col >= row - -1360223459 * this.size / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.masks[7][1] = mask;
      mask = new byte[this.size * -1360223459 * (this.size * -1360223459)];
      index = 0;

      for (row = this.size * -1360223459 - 1; row >= 0; --row) {
         for (col = this.size * -1360223459 - 1; col >= 0; --col) {
            if (col >= row - -1360223459 * this.size / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.masks[7][2] = mask;
      mask = new byte[-1360223459 * this.size * (this.size * -1360223459)];
      index = 0;

      for (row = 0; row < -1360223459 * this.size; ++row) {
         for (col = -1360223459 * this.size - 1; col >= 0; --col) {
            if (col >= row - -1360223459 * this.size / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.masks[7][3] = mask;
   }

   /**
    * Static writer of masks[7][0..3] with the type 7 test and loop directions. Its array lengths,
    * loop bounds and h term are each computed from their own constants times size.
    */
   public static void fillCornerMasksStatic(TileMaskSet maskSet) {
      byte[] spareMask = new byte[959966330 * maskSet.size * (-1360223459 * maskSet.size)];
      int spareIndex = 0;

      byte[] mask = new byte[maskSet.size * -1360223459 * (maskSet.size * 461189334)];
      int index = 0;

      int col;
      for (int row = 0; row < -236295385 * maskSet.size; ++row) {
         for (col = 0; col < maskSet.size * 353428068; ++col) {
            if (col >= row - -959011172 * maskSet.size / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      maskSet.masks[7][0] = mask;
      mask = new byte[-1542833239 * maskSet.size * (maskSet.size * 1193560922)];
      index = 0;

      for (int row = 664573533 * maskSet.size - 1; row >= 0; --row) {
         for (col = 0; col < -1360223459 * maskSet.size; ++col) {
            if (col >= row - -1360223459 * maskSet.size / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      maskSet.masks[7][1] = mask;
      mask = new byte[maskSet.size * -332186347 * (maskSet.size * -623595265)];
      index = 0;

      for (int row = maskSet.size * -1360223459 - 1; row >= 0; --row) {
         for (int column = maskSet.size * 712144353 - 1; column >= 0; --column) {
            if (column >= row - -1360223459 * maskSet.size / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      maskSet.masks[7][2] = mask;
      mask = new byte[548761554 * maskSet.size * (maskSet.size * -2055995444)];
      index = 0;

      for (int row = 0; row < -1043979160 * maskSet.size; ++row) {
         for (int column = 1250701549 * maskSet.size - 1; column >= 0; --column) {
            if (column >= row - -1575325914 * maskSet.size / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      maskSet.masks[7][3] = mask;
   }

   /**
    * Static counterpart of initMasks. When masks is null, it allocates the 8 x 4 frame and runs
    * the same eight builders with argument values that also pass their guards. When masks is
    * already set, nothing is rebuilt, and a guard of -700139343 then throws instead. Failures are
    * rethrown through ClientScript.wrapException.
    */
   public static void initMasksStatic(TileMaskSet maskSet, int guard) {
      if (maskSet == null) {
         maskSet.buildType6MasksB(guard);
         return;
      }

      try {
         if (null != maskSet.masks) {
            if (guard == -700139343) {
               throw new IllegalStateException();
            }
         } else {
            maskSet.masks = new byte[8][4][];
            // -85 and 3 avoid the guard values 8 and 34. 2140867332 differs from -1344150590 and
            // -259506982 from 899892744. 1505139357 is above 1501859575, 953801542 is above
            // -922871645, and -2366 is not 128.
            maskSet.buildType0MasksChecked((byte) -85);
            buildType1MasksChecked(maskSet, (byte) 3);
            buildType2MasksStatic(maskSet, 427810999);
            maskSet.buildType3MasksChecked(2140867332);
            maskSet.buildType4Masks(-259506982);
            buildType5MasksStatic(maskSet, 1505139357);
            maskSet.buildType6Masks(953801542);
            maskSet.buildType7Masks((short) -2366);
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lm.ad(" + ')');
      }
   }

   /**
    * Maps a shape code to a 1-based mask type: 9 and 10 give 1, 11 gives 8, and any other code is
    * returned as is. Callers subtract 1 to index masks, so codes 1 to 8 reach types 0 to 7, codes
    * 9 and 10 reuse type 0, and code 11 reuses type 7.
    */
   int normalizeRotation(int shape) {
       if (9 != shape && 10 != shape) {
           if (11 == shape) {
               return 8;
           }
       } else {
           return 1;
       }

       return shape;
   }

   /**
    * Same mapping as normalizeRotation.
    */
   int normalizeRotationAlt(int shape) {
       if (9 != shape && 10 != shape) {
           if (11 == shape) {
               return 8;
           }
       } else {
           return 1;
       }

       return shape;
   }

   /**
    * Guarded form of the same mapping. For codes 10 and 11, a guard other than -2139094912 throws
    * IllegalStateException. Code 10 passes its check and falls out of the outer if to the shared
    * return 1, while code 9 skips the outer if and reaches that return directly.
    */
   int normalizeRotationChecked(int shape, int guard) {
       try {
           if (9 != shape) {
               if (10 != shape) {
                   if (11 == shape) {
                       if (guard != -2139094912) {
                           throw new IllegalStateException();
                       }

                       return 8;
                   }

                   return shape;
               }

               if (guard != -2139094912) {
                   throw new IllegalStateException();
               }
           }

           return 1;
       } catch (RuntimeException e) {
           throw ClientScript.wrapException(e, "lm.au(" + ')');
       }
   }

   /**
    * Adjusts the rotation for codes 9 to 11 only. + binds tighter than &, so 1 + rotation & 3 is
    * (1 + rotation) & 3: code 9 with rotation 3 gives 0, and code 10 or 11 with rotation 0 gives
    * 3. Other codes return rotation unmasked, so for those the caller must pass 0 to 3 to index
    * the four variants.
    */
   public static int rotateOrientation(TileMaskSet maskSet, int rotation, int shape) {
       if (maskSet == null) {
           maskSet.buildType2MasksC();
       }

       if (shape == 9) {
           rotation = 1 + rotation & 3;
       }

       if (10 == shape) {
           rotation = rotation + 3 & 3;
       }

       if (11 == shape) {
           rotation = 3 + rotation & 3;
       }

       return rotation;
   }

   /**
    * Guarded form of rotateOrientation. For codes 9 to 11, a guard at or below -1905471453 throws,
    * and the exception is wrapped. The three draw methods pass 1024836765, -1219494205 and
    * 1739387380, all above that threshold.
    */
   public static int rotateOrientationChecked(TileMaskSet maskSet, int rotation, int shape, int guard) {
      if (maskSet == null) {
         maskSet.rotateIndexChecked(rotation, rotation, rotation);
      }

      try {
         if (shape == 9) {
            if (guard <= -1905471453) {
               throw new IllegalStateException();
            }

            rotation = 1 + rotation & 3;
         }

         if (10 == shape) {
            if (guard <= -1905471453) {
               throw new IllegalStateException();
            }

            rotation = rotation + 3 & 3;
         }

         if (11 == shape) {
            if (guard <= -1905471453) {
               throw new IllegalStateException();
            }

            rotation = 3 + rotation & 3;
         }

         return rotation;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lm.ay(" + ')');
      }
   }

   /**
    * Instance method with the same rotation adjustment, guard threshold and wrapping as
    * rotateOrientationChecked.
    */
   int rotateIndexChecked(int rotation, int shape, int guard) {
      try {
         if (shape == 9) {
            if (guard <= -1905471453) {
               throw new IllegalStateException();
            }

            rotation = 1 + rotation & 3;
         }

         if (10 == shape) {
            if (guard <= -1905471453) {
               throw new IllegalStateException();
            }

            rotation = rotation + 3 & 3;
         }

         if (11 == shape) {
            if (guard <= -1905471453) {
               throw new IllegalStateException();
            }

            rotation = 3 + rotation & 3;
         }

         return rotation;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lm.ay(" + ')');
      }
   }

   /**
    * Draws one masked tile. Code 0, n = 0 or an unbuilt table returns without drawing. Otherwise
    * the variant comes from rotateOrientationChecked and the type from normalizeRotationChecked.
    * For example, code 10 with rotation 2 gives variant (2 + 3) & 3 = 1 and type 1, so masks[0][1]
    * is drawn.
    */
   void drawMaskIndexed(int x1, int y1, int x2, int y2, int x3, int y3, int shape, int rotation) {
      if (shape != 0 && this.size * -1360223459 != 0) {
         if (null != this.masks) {
            int orientation = rotateOrientationChecked(this, rotation, shape, 1024836765);
            int maskType = this.normalizeRotationChecked(shape, -2139094912);
            // Codes above 11 make maskType - 1 reach 8 or more and throw
            // ArrayIndexOutOfBoundsException. The vertex pairs are passed in the order (x1, y1),
            // (x3, y3), (x2, y2), followed by the n*n mask and its edge length n.
            TileRasterizer.drawMaskedTile(x1, y1, x3, y3, x2, y2, this.masks[maskType - 1][orientation], this.size * -1360223459, true);
         }
      }
   }

   /**
    * Same as drawMaskIndexed; only the guard passed to rotateOrientationChecked differs, and it is
    * also above the throwing threshold.
    */
   void drawMaskIndexedAlt(int x1, int y1, int x2, int y2, int x3, int y3, int shape, int rotation) {
      if (shape != 0 && this.size * -1360223459 != 0) {
         if (null != this.masks) {
            int orientation = rotateOrientationChecked(this, rotation, shape, -1219494205);
            int maskType = this.normalizeRotationChecked(shape, -2139094912);
            TileRasterizer.drawMaskedTile(x1, y1, x3, y3, x2, y2, this.masks[maskType - 1][orientation], this.size * -1360223459, true);
         }
      }
   }

   /**
    * Guarded draw. Once code is non-zero, a guard at or below -924319044 throws, and the exception
    * is wrapped by ClientScript.wrapException. Otherwise it selects and draws the mask exactly as
    * drawMaskIndexed does.
    */
   void drawMaskAt(int x1, int y1, int x2, int y2, int x3, int y3, int shape, int rotation, int guard) {
      try {
         if (shape != 0) {
            if (guard <= -924319044) {
               throw new IllegalStateException();
            }

            if (this.size * -1360223459 != 0) {
               if (guard <= -924319044) {
                  throw new IllegalStateException();
               }

               if (null != this.masks) {
                  int orientation = rotateOrientationChecked(this, rotation, shape, 1739387380);
                  int maskType = this.normalizeRotationChecked(shape, -2139094912);
                  TileRasterizer.drawMaskedTile(x1, y1, x3, y3, x2, y2, this.masks[maskType - 1][orientation], this.size * -1360223459, true);
               } else if (guard <= -924319044) {
                  return;
               }
            }
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lm.ab(" + ')');
      }
   }

   /**
    * Only size is set here; masks stays null until initMasks or initMasksStatic builds it, and
    * drawing before that returns without output. The argument is stored multiplied by 690173749.
    */
   TileMaskSet(int size) {
      this.size = size * 690173749;
   }

   /**
    * Passes both objects to PriorityComparator.compareLevel after casting them to ServerMessage,
    * together with byte 22, and returns its result unchanged. An argument of any other type throws
    * ClassCastException at the cast.
    */
   public static int compareEntries(PriorityComparator comparator, Object first, Object second) {
      if (comparator == null) comparator.compareUp(first, first);
      return comparator.compareLevel((ServerMessage) first, (ServerMessage) second, (byte) 22);
   }

   // Handles mouse clicks and key presses on the login screen for the current login step.
   static void handleLoginInput(GameShell graphics, FontRenderer textRenderer, FontRenderer smallTextRenderer, int guard) {
      try {
         // While the world list is open, TextUtil.handleInput takes all input and nothing below
         // runs, not even the music toggle.
         if (LoginScreen.worldListOpen) {
            TextUtil.handleInput(graphics, 750361994);
            return;
         }
         // A press of button 1, or of button 4 when strictButtons is off, in the rightmost 50
         // units of the 765-wide area starting at the read offsetX is tested against the music
         // toggle box.
         if ((-2120550541 * GlobalState.clickButton == 1 || !InputSettings.strictButtons && GlobalState.clickButton * -2120550541 == 4)
               && 490628893 * GlobalState.cursorX >= LoginScreen.offsetX * 1389049225 + 765 - 50) {
            // Each guard <= -1615251739 test in this method returns early and skips the rest of
            // the handling; a larger guard lets none of these returns fire.
            if (guard <= -1615251739) {
               return;
            }
            // The box is 50 by 50. With offsetX reading 0, it spans x 715 to 764 and y 453 to 502.
            // Because this runs before the game-state checks, the toggle works even in state 5.
            if (GlobalState.cursorY * 1579353789 >= 453 && 490628893 * GlobalState.cursorX < LoginScreen.offsetX * 1389049225 + 765
                  && GlobalState.cursorY * 1579353789 < 503) {
               // After the flag flips, unmuting restarts the login track and muting stops music.
               // Either way the new setting is written out by ClientPreferences.writePreferencesFile.
               ClientSettings.current.setLoginMusicMuted(!ClientSettings.current.isLoginMusicMuted(-309947642), (byte) 51);
               if (!ClientSettings.current.isLoginMusicMuted(-309947642)) {
                  ArrayList songs = new ArrayList<>();
                  songs.add(new MidiJingleRequest(GlobalConstants.musicTracks, "scape main", "", 255, false));
                  EntryComparator.populateList(songs, 0, 0, 0, 100, false, 769818369);
               } else {
                  CombatSlotManager.stopMusic(0, 0, 460942908);
               }
               ClientPreferences.writePreferencesFile();
            }
         }
         // Game state 5 stops here, so only the music toggle is handled in that state.
         if (client.gameState * 1764426343 == 5) {
            return;
         }
         // The deadline is seeded once, by the first call that finds it reading -1, as 1000 after
         // the current synced time.
         if (-5074583641304882139L * LoginScreen.startupDeadline == -1L) {
            LoginScreen.startupDeadline = (WidgetData.getSyncedTime((byte) 4) + 1000L) * -7368854412182956115L;
         }
         long now = WidgetData.getSyncedTime((byte) 4);
         // When loading has finished and loadedTime still reads -1, the current time is recorded
         // there once. If that load time is later than the deadline, the deadline is recomputed
         // from loadedTime.
         if (LoadingState.isFinished((byte) -7) && LoginScreen.loadedTime * 8780390375410215115L == -1L) {
            LoginScreen.loadedTime = -2831583510488449821L * now;
            if (8780390375410215115L * LoginScreen.loadedTime > LoginScreen.startupDeadline * -5074583641304882139L) {
               LoginScreen.startupDeadline = 5520100269666766383L * LoginScreen.loadedTime;
            }
         }
         // Only game states 10 and 11 go on to the login screens below.
         if (client.gameState * 1764426343 != 10 && 1764426343 * client.gameState != 11) {
            return;
         }
         // For the external login type, a click in the world button tries to open the world list
         // and ends the call. Otherwise, a non-null access token starts a token login on each call
         // that gets past the button, before the loginIndex screens are handled.
         if (LoginSession.loginType == LoginTypes.external) {
            if (guard <= -1615251739) {
               return;
            }
            worldButton: {
               // Leaving this labelled block skips the world-button test. That happens when the
               // press is neither button 1 nor, with strictButtons off, button 4.
               if (GlobalState.clickButton * -2120550541 != 1) {
                  if (InputSettings.strictButtons) {
                     break worldButton;
                  }
                  if (guard <= -1615251739) {
                     return;
                  }
                  if (GlobalState.clickButton * -2120550541 != 4) {
                     break worldButton;
                  }
                  if (guard <= -1615251739) {
                     return;
                  }
               }
               // The button box spans x from offsetX + 5 to offsetX + 105 and y from 463 to 498,
               // both ends inclusive.
               int buttonX = 5 + LoginScreen.offsetX * 1389049225;
               int buttonY = 463;
               int buttonWidth = 100;
               int buttonHeight = 35;
               if (490628893 * GlobalState.cursorX >= buttonX && GlobalState.cursorX * 490628893 <= buttonWidth + buttonX) {
                  if (guard <= -1615251739) {
                     return;
                  }
                  if (1579353789 * GlobalState.cursorY >= buttonY && GlobalState.cursorY * 1579353789 <= buttonHeight + buttonY) {
                     if (guard <= -1615251739) {
                        return;
                     }
                     // The list opens on page 0 with scroll 0 only if Widget2.loadWorldList
                     // succeeds; the return that follows ends the call either way.
                     if (Widget2.loadWorldList()) {
                        LoginScreen.worldListOpen = true;
                        LoginScreen.worldListPage = 0;
                        LoginScreen.worldListScroll = 0;
                     }
                     return;
                  }
               }
            }
            if (ClientEnvironment.accessToken != null) {
               LoginActions.startTokenLogin((byte) 0);
            }
         }
         // button and pointer come from the click state. With no click (button 0), the live mouse
         // position is used instead, so the checkbox hover flags on screen 2 follow the mouse
         // between clicks.
         int button = -2120550541 * GlobalState.clickButton;
         int pointerX = GlobalState.cursorX * 490628893;
         int pointerY = 1579353789 * GlobalState.cursorY;
         if (button == 0) {
            pointerX = GlobalState.mouseX * 659927215;
            pointerY = -95840837 * GlobalState.mouseY;
         }
         // With strictButtons off, button 4 counts as button 1 on every screen below.
         if (!InputSettings.strictButtons) {
            if (guard <= -1615251739) {
               return;
            }
            if (4 == button) {
               button = 1;
            }
         }
         // keys is the shared input buffer. Each screen drains it with pollEvent and reads
         // currentCode and currentChar after each event.
         InputBuffer keys = PlayerSyncDecoder.getSharedState((byte) -2);
         // Screen 0. cx, read from AnimationState.instanceCounter, is the midpoint of two buttons
         // centred at cx - 80 and cx + 80, each reaching 75 to either side. For cx = 382, they
         // span x 227 to 377 and 387 to 537, and both span y 271 to 311.
         if (1154302603 * LoginScreen.loginIndex == 0) {
            int enterPressed = 0;
            // All pending key events are drained. Code 84 anywhere among them sets enterPressed,
            // which later proceeds like a click on the right button.
            while (keys.pollEvent((byte) 65)) {
               if (keys.currentCode * 64151427 == 84) {
                  enterPressed = 1;
               }
            }
            int leftX = AnimationState.instanceCounter * -956220971 - 80;
            int buttonY = 291;
            // The left button opens the account-creation page and does not return. The right
            // button's x range starts 10 further right, so one click cannot hit both.
            if (button == 1 && pointerX >= leftX - 75 && pointerX <= leftX + 75) {
               if (guard <= -1615251739) {
                  return;
               }
               if (pointerY >= buttonY - 20) {
                  if (guard <= -1615251739) {
                     return;
                  }
                  if (pointerY <= 20 + buttonY) {
                     Browser.openUrl(Widget2.buildWorldUrl("secure", true, (byte) 93)
                           + "m=account-creation/g=oldscape/create_account_funnel.ws", true, false, 1509188032);
                  }
               }
            }
            int rightX = 80 + -956220971 * AnimationState.instanceCounter;
            // A click inside the right button breaks out of this block to the world checks.
            // Otherwise the call ends unless code 84 was drained above.
            existingUser: {
               if (1 == button && pointerX >= rightX - 75) {
                  if (guard <= -1615251739) {
                     return;
                  }
                  if (pointerX <= 75 + rightX && pointerY >= buttonY - 20) {
                     if (pointerY <= 20 + buttonY) {
                        break existingUser;
                     }
                     if (guard <= -1615251739) {
                        return;
                     }
                  }
               }
               if (enterPressed == 0) {
                  return;
               }
            }
            // World flags choose the next step, checked in order. The special flag shows screen 1
            // with its own warning. The combat flag shows screen 1 with wording that depends on
            // the risk flag. The risk flag alone shows screen 1 with risk text. Only a world with
            // none of these calls EntryComparator2.enterLobby(false).
            if ((-1127303531 * client.worldFlags & WorldFlag.special.mask((byte) 32)) != 0) {
               LoginScreen.response0 = "";
               LoginScreen.response1 = LoginText.specialWarning1;
               LoginScreen.response2 = LoginText.specialWarning2;
               LoginScreen.response3 = LoginText.specialWarning3;
               LoginNavigator.showScreen(1, 1232646870);
               // Each warning path switches to screen 1 and then calls ClientNpc.updateChatInput.
               ClientNpc.updateChatInput((byte) 100);
            } else if ((-1127303531 * client.worldFlags & WorldFlag.combat.mask((byte) 32)) != 0) {
               if ((-1127303531 * client.worldFlags & WorldFlag.risk.mask((byte) 32)) != 0) {
                  LoginScreen.response1 = LoginText.combatRiskWarning1;
                  LoginScreen.response2 = LoginText.combatRiskWarning2;
                  LoginScreen.response3 = LoginText.combatRiskWarning3;
               } else {
                  LoginScreen.response1 = LoginText.combatWarning1;
                  LoginScreen.response2 = LoginText.combatWarning2;
                  LoginScreen.response3 = LoginText.combatWarning3;
               }
               LoginScreen.response0 = LoginText.worldWarningTitle;
               LoginNavigator.showScreen(1, 2113928863);
               ClientNpc.updateChatInput((byte) 100);
            } else if ((-1127303531 * client.worldFlags & WorldFlag.risk.mask((byte) 32)) != 0) {
               LoginScreen.response1 = LoginText.riskWarning1;
               LoginScreen.response2 = LoginText.riskWarning2;
               LoginScreen.response3 = LoginText.riskWarning3;
               LoginScreen.response0 = LoginText.worldWarningTitle;
               LoginNavigator.showScreen(1, 1522905510);
               ClientNpc.updateChatInput((byte) 100);
            } else {
               EntryComparator2.enterLobby(false, 933136209);
            }
         } else if (1154302603 * LoginScreen.loginIndex == 1) {
            // Screen 1. Code 84 calls enterLobby(false) and code 13 returns to screen 0. The
            // buttons at cx - 80 and cx + 80 around y 321 do the same by mouse.
            while (keys.pollEvent((byte) 49)) {
               if (84 == 64151427 * keys.currentCode) {
                  EntryComparator2.enterLobby(false, 1599685135);
                  continue;
               }
               if (13 == 64151427 * keys.currentCode) {
                  if (guard <= -1615251739) {
                     return;
                  }
                  LoginNavigator.showScreen(0, 963610972);
               }
            }
            int leftX = AnimationState.instanceCounter * -956220971 - 80;
            int buttonY = 321;
            if (button == 1 && pointerX >= leftX - 75 && pointerX <= leftX + 75 && pointerY >= buttonY - 20 && pointerY <= buttonY + 20) {
               EntryComparator2.enterLobby(false, 597439018);
            }
            int rightX = -956220971 * AnimationState.instanceCounter + 80;
            if (button == 1 && pointerX >= rightX - 75 && pointerX <= rightX + 75 && pointerY >= buttonY - 20 && pointerY <= 20 + buttonY) {
               if (guard <= -1615251739) {
                  return;
               }
               LoginNavigator.showScreen(0, 1306392741);
            }
         } else if (LoginScreen.loginIndex * 1154302603 == 2) {
            // Screen 2, username and password. A click sets focus by y alone: y 241 to 254 picks
            // the username line and y 256 to 269 the password line, whatever x is.
            int fieldY = 201;
            fieldY += 52;
            if (button == 1 && pointerY >= fieldY - 12 && pointerY < 2 + fieldY) {
               LoginScreen.focusedField = 0;
            }
            fieldY += 15;
            if (1 == button) {
               if (guard <= -1615251739) {
                  return;
               }
               if (pointerY >= fieldY - 12 && pointerY < 2 + fieldY) {
                  LoginScreen.focusedField = 320849211;
               }
            }
            fieldY += 15;
            int linkY = 361;
            // hoverRect, when set, is a link centred on its read x over the row y 346 to 360.
            // messageLinkType 1 opens the account-help page and ends the call; type 2 opens the
            // support page and carries on.
            if (AltState.hoverRect != null) {
               int halfWidth = AltState.hoverRect.width * -690287671 / 2;
               if (1 == button && pointerX >= 311307591 * AltState.hoverRect.x - halfWidth
                     && pointerX <= 311307591 * AltState.hoverRect.x + halfWidth) {
                  if (guard <= -1615251739) {
                     return;
                  }
                  if (pointerY >= linkY - 15 && pointerY < linkY) {
                     switch (LoginScreen.messageLinkType * -1971964937) {
                        case 1:
                           Browser.openUrl(LoginText.accountHelpUrl, true, false, 1365908852);
                           return;
                        case 2:
                           Browser.openUrl("https://support.game.example/hc/en-gb", true, false, -261621871);
                           break;
                        default:
                           break;
                     }
                  }
               }
            }
            // The login button at cx - 80 around y 321 submits through
            // SceneObjectRenderer.handleChatCommand and ends the call.
            int loginX = AnimationState.instanceCounter * -956220971 - 80;
            int buttonY = 321;
            if (button == 1 && pointerX >= loginX - 75 && pointerX <= 75 + loginX) {
               if (guard <= -1615251739) {
                  return;
               }
               if (pointerY >= buttonY - 20 && pointerY <= 20 + buttonY) {
                  SceneObjectRenderer.handleChatCommand(7020766);
                  return;
               }
            }
            // Cancel is placed relative to the read boxX plus 260 rather than cx. It returns to
            // screen 0, clears username, password, OTP retries and authenticator input, and sets
            // trustDevice back to true.
            int cancelX = 1501746543 * LoginScreen.boxX + 180 + 80;
            if (button == 1) {
               if (guard <= -1615251739) {
                  return;
               }
               if (pointerX >= cancelX - 75 && pointerX <= 75 + cancelX) {
                  if (guard <= -1615251739) {
                     return;
                  }
                  if (pointerY >= buttonY - 20 && pointerY <= buttonY + 20) {
                     LoginNavigator.showScreen(0, -834208182);
                     LoginScreen.username = "";
                     client.onUsernameChanged(-1);
                     LoginScreen.password = "";
                     LoginSession.otpRetries = 0;
                     LoginScreen.authenticatorInput = "";
                     LoginScreen.trustDevice = true;
                  }
               }
            }
            // Both hover flags are recomputed on each pass through screen 2, click or not, using
            // the checkbox size read from Checkbox.width and CheckboxIcon.height. The remember box
            // starts at cx - 117 and the hide box at cx + 24, both from y 277.
            int rememberX = AnimationState.instanceCounter * -956220971 - 117;
            int rememberY = 277;
            LoginScreen.rememberUsernameHovered = pointerX >= rememberX && pointerX < rememberX + -1145055749 * Checkbox.width
                  && pointerY >= rememberY && pointerY < CheckboxIcon.height * -584768165 + rememberY;
            // Turning rememberUsername off also clears the stored remembered name if one is set;
            // turning it on stores nothing here.
            if (button == 1 && LoginScreen.rememberUsernameHovered) {
               client.rememberUsername = !client.rememberUsername;
               if (!client.rememberUsername) {
                  if (guard <= -1615251739) {
                     return;
                  }
                  if (ClientSettings.current.readRememberedUsername(-659600823) != null) {
                     ClientPreferences.assignRememberedUsername(ClientSettings.current, null, 1652280217);
                  }
               }
            }
            int hideX = 24 + AnimationState.instanceCounter * -956220971;
            int hideY = 277;
            LoginScreen.hideUsernameHovered = pointerX >= hideX && pointerX < Checkbox.width * -1145055749 + hideX
                  && pointerY >= hideY && pointerY < -584768165 * CheckboxIcon.height + hideY;
            // Turning hideUsername off clears both the typed and the stored username and refreshes
            // chat input; turning it on only flips the setting.
            if (1 == button && LoginScreen.hideUsernameHovered) {
               ClientSettings.current.setHideUsername(!ClientSettings.current.readHideUsername(1692423526), 1000647614);
               if (!ClientSettings.current.readHideUsername(1692423526)) {
                  LoginScreen.username = "";
                  client.onUsernameChanged(-1);
                  ClientPreferences.assignRememberedUsername(ClientSettings.current, null, 1652280217);
                  ClientNpc.updateChatInput((byte) 100);
               }
            }
            // Key events for screen 2. Code 13 does what the cancel button does, and continue
            // skips field handling for that event, so no character reaches the cleared fields.
            while (keys.pollEvent((byte) 85)) {
               if (13 == 64151427 * keys.currentCode) {
                  LoginNavigator.showScreen(0, 1259980307);
                  LoginScreen.username = "";
                  client.onUsernameChanged(-1);
                  LoginScreen.password = "";
                  LoginSession.otpRetries = 0;
                  LoginScreen.authenticatorInput = "";
                  LoginScreen.trustDevice = true;
                  continue;
               }
               // Username field. Every key is run through TextUtil.isValidChar, and key 85 deletes the last
               // character. Keys 84 and 80 set focusedField to the value a click on the password
               // line sets. Characters in allowedChars are appended while the username is under
               // 320 characters.
               if (0 == 1463208947 * LoginScreen.focusedField) {
                  TextUtil.isValidChar(keys.currentChar, (byte) 14);
                  if (64151427 * keys.currentCode == 85 && LoginScreen.username.length() > 0) {
                     LoginScreen.username = LoginScreen.username.substring(0, LoginScreen.username.length() - 1);
                     client.onUsernameChanged(-1);
                  }
                  if (84 == 64151427 * keys.currentCode || keys.currentCode * 64151427 == 80) {
                     LoginScreen.focusedField = 320849211;
                  }
                  char typed = keys.currentChar;
                  int allowed;
                  if (LoginScreen.allowedChars.indexOf(typed) != -1) {
                     if (guard <= -1615251739) {
                        return;
                     }
                     allowed = 1;
                  } else {
                     allowed = 0;
                  }
                  int accepted = allowed;
                  if (accepted != 0 && LoginScreen.username.length() < 320) {
                     LoginScreen.username = LoginScreen.username + keys.currentChar;
                     client.onUsernameChanged(-1);
                  }
                  continue;
               }
               // Password field. Code 85 deletes the last character. Codes 84 and 80 move focus
               // back to username, and 84 also submits through handleChatCommand and ends the
               // call.
               if (LoginScreen.focusedField * 1463208947 == 1) {
                  if (keys.currentCode * 64151427 == 85 && LoginScreen.password.length() > 0) {
                     LoginScreen.password = LoginScreen.password.substring(0, LoginScreen.password.length() - 1);
                  } else if (84 == keys.currentCode * 64151427 || 80 == keys.currentCode * 64151427) {
                     LoginScreen.focusedField = 0;
                     if (keys.currentCode * 64151427 == 84) {
                        SceneObjectRenderer.handleChatCommand(1477551660);
                        return;
                     }
                  }
                  // The normal typing path runs unless code 67 arrives while key 82 or 87 is held;
                  // that case takes the clipboard path below. A typed character is appended only
                  // if TextUtil.isValidChar accepts it, it is in allowedChars, and the password is
                  // shorter than 20.
                  if (!keys.isKeyDown(82, 179093882) && !keys.isKeyDown(87, -1559406973) || 67 != 64151427 * keys.currentCode) {
                     if (TextUtil.isValidChar(keys.currentChar, (byte) 5)) {
                        char typed = keys.currentChar;
                        if ((LoginScreen.allowedChars.indexOf(typed) != -1 ? 1 : 0) != 0 && LoginScreen.password.length() < 20) {
                           LoginScreen.password = LoginScreen.password + keys.currentChar;
                        }
                     }
                     continue;
                  }
                  // paste from the clipboard into the password field
                  Transferable contents = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(GameShell.clipboardRequestor);
                  // Only as many characters as still fit in 20 are taken. With "abc" typed and a
                  // 25-character clipboard, count is min(17, 25) = 17, and the other 8 are
                  // ignored.
                  int remaining = 20 - LoginScreen.password.length();
                  if (remaining > 0) {
                     try {
                        String pasted = (String) contents.getTransferData(DataFlavor.stringFlavor);
                        int count = Math.min(remaining, pasted.length());
                        int position = 0;
                        // Each taken character must pass isValidChar and appear in allowedChars.
                        // The first that fails shows screen 3 and returns with the password
                        // unchanged, so a paste is applied whole or not at all.
                        while (position < count) {
                           if (TextUtil.isValidChar(pasted.charAt(position), (byte) 114)) {
                              char pastedChar = pasted.charAt(position);
                              int allowed;
                              if (LoginScreen.allowedChars.indexOf(pastedChar) != -1) {
                                 if (guard <= -1615251739) {
                                    return;
                                 }
                                 allowed = 1;
                              } else {
                                 allowed = 0;
                              }
                              int accepted = allowed;
                              if (accepted != 0) {
                                 position++;
                                 continue;
                              }
                           }
                           LoginNavigator.showScreen(3, 695976656);
                           return;
                        }
                        // Reached only after every counted character passed. A clipboard without a
                        // string flavour, or an I/O failure, is caught below and leaves the
                        // password as it was.
                        LoginScreen.password = LoginScreen.password + pasted.substring(0, count);
                     } catch (UnsupportedFlavorException | IOException e) {}
                  }
               }
            }
         } else if (3 == 1154302603 * LoginScreen.loginIndex) {
            if (guard <= -1615251739) {
               return;
            }
            // Screen 3. substringBounds is called with 25 and the text length minus 34 for
            // recoveryLinkText, drawn at the read boxX + 180 on y 241. A click inside the returned
            // Rect opens the recovery page.
            int textX = 180 + LoginScreen.boxX * 1501746543;
            Rect linkBounds = textRenderer.substringBounds(25, LoginText.recoveryLinkText.length() - 34, LoginText.recoveryLinkText, textX, 241);
            if (button == 1 && Rect.containsPoint(linkBounds, pointerX, pointerY, 1081426964)) {
               Browser.openUrl(LoginText.recoveryUrl, true, false, -1706982165);
            }
            // OK at y 276 calls ClientStateHelper.updateLoginScreen(false). The help button below
            // at y 326 opens the account-help page and ends the call.
            int okX = LoginScreen.boxX * 1501746543 + 180;
            int okY = 276;
            if (1 == button && pointerX >= okX - 75) {
               if (guard <= -1615251739) {
                  return;
               }
               if (pointerX <= 75 + okX) {
                  if (guard <= -1615251739) {
                     return;
                  }
                  if (pointerY >= okY - 20 && pointerY <= okY + 20) {
                     if (guard <= -1615251739) {
                        return;
                     }
                     ClientStateHelper.updateLoginScreen(false, (byte) -61);
                  }
               }
            }
            int helpX = LoginScreen.boxX * 1501746543 + 180;
            int helpY = 326;
            if (1 == button && pointerX >= helpX - 75 && pointerX <= helpX + 75 && pointerY >= helpY - 20) {
               if (guard <= -1615251739) {
                  return;
               }
               if (pointerY <= helpY + 20) {
                  Browser.openUrl(LoginText.accountHelpUrl, true, false, -1788374475);
                  return;
               }
            }
         } else if (LoginScreen.loginIndex * 1154302603 == 4) {
            if (guard <= -1615251739) {
               return;
            }
            // Screen 4, authenticator code. Continue, centred at the read boxX + 100 around y 321,
            // submits through WorldMapRegionRenderer.submitAuthenticatorCode and ends the call.
            int continueX = LoginScreen.boxX * 1501746543 + 180 - 80;
            int buttonY = 321;
            if (button == 1) {
               if (guard <= -1615251739) {
                  return;
               }
               if (pointerX >= continueX - 75 && pointerX <= continueX + 75 && pointerY >= buttonY - 20 && pointerY <= buttonY + 20) {
                  WorldMapRegionRenderer.submitAuthenticatorCode((byte) 1);
                  return;
               }
            }
            // A click from base - 9 to base + 130 in x and 263 to 296 in y, with base the read
            // boxX + 180, flips trustDevice.
            if (button == 1 && pointerX >= 180 + 1501746543 * LoginScreen.boxX - 9 && pointerX <= 180 + LoginScreen.boxX * 1501746543 + 130
                  && pointerY >= 263 && pointerY <= 296) {
               LoginScreen.trustDevice = !LoginScreen.trustDevice;
            }
            if (button == 1 && pointerX >= 180 + 1501746543 * LoginScreen.boxX - 34) {
               if (guard <= -1615251739) {
                  return;
               }
               if (pointerX <= 180 + 1501746543 * LoginScreen.boxX + 34) {
                  if (guard <= -1615251739) {
                     return;
                  }
                  if (pointerY >= 351 && pointerY <= 363) {
                     Browser.openUrl(LoginText.accountHelpUrl, true, false, -933048760);
                  }
               }
            }
            // Cancel returns to screen 0 and clears the same fields as screen 2's cancel, but
            // trustDevice keeps its value here.
            int cancelX = 180 + 1501746543 * LoginScreen.boxX + 80;
            if (1 == button && pointerX >= cancelX - 75 && pointerX <= 75 + cancelX && pointerY >= buttonY - 20) {
               if (guard <= -1615251739) {
                  return;
               }
               if (pointerY <= buttonY + 20) {
                  LoginNavigator.showScreen(0, 290893614);
                  LoginScreen.username = "";
                  client.onUsernameChanged(-1);
                  LoginScreen.password = "";
                  LoginSession.otpRetries = 0;
                  LoginScreen.authenticatorInput = "";
               }
            }
            while (keys.pollEvent((byte) 70)) {
               if (guard <= -1615251739) {
                  return;
               }
               // isCodeChar is 1 when the typed character appears in codeChars, scanned linearly.
               int isCodeChar = 0;
               for (int position = 0; position < LoginScreen.codeChars.length(); position++) {
                  if (keys.currentChar == LoginScreen.codeChars.charAt(position)) {
                     isCodeChar = 1;
                     break;
                  }
               }
               // Code 13 cancels as the button does, code 85 deletes the last character, and code
               // 84 submits and ends the call.
               if (64151427 * keys.currentCode == 13) {
                  if (guard <= -1615251739) {
                     return;
                  }
                  LoginNavigator.showScreen(0, 1005178366);
                  LoginScreen.username = "";
                  client.onUsernameChanged(-1);
                  LoginScreen.password = "";
                  LoginSession.otpRetries = 0;
                  LoginScreen.authenticatorInput = "";
               } else {
                  if (keys.currentCode * 64151427 == 85 && LoginScreen.authenticatorInput.length() > 0) {
                     LoginScreen.authenticatorInput = LoginScreen.authenticatorInput.substring(0, LoginScreen.authenticatorInput.length() - 1);
                  }
                  if (84 == keys.currentCode * 64151427) {
                     WorldMapRegionRenderer.submitAuthenticatorCode((byte) 1);
                     return;
                  }
                  // Code characters are added only while fewer than 6 are held, so the input never
                  // exceeds 6.
                  if (isCodeChar != 0 && LoginScreen.authenticatorInput.length() < 6) {
                     LoginScreen.authenticatorInput = LoginScreen.authenticatorInput + keys.currentChar;
                  }
               }
            }
         } else if (1154302603 * LoginScreen.loginIndex == 5) {
            // Screen 5. The left button submits through PasswordRecovery.submitRequest and ends
            // the call; the right button calls enterLobby(true).
            int recoverX = 180 + LoginScreen.boxX * 1501746543 - 80;
            int buttonY = 321;
            if (1 == button) {
               if (guard <= -1615251739) {
                  return;
               }
               if (pointerX >= recoverX - 75 && pointerX <= recoverX + 75) {
                  if (guard <= -1615251739) {
                     return;
                  }
                  if (pointerY >= buttonY - 20 && pointerY <= buttonY + 20) {
                     if (guard <= -1615251739) {
                        return;
                     }
                     PasswordRecovery.submitRequest(1738644681);
                     return;
                  }
               }
            }
            int backX = 80 + (LoginScreen.boxX * 1501746543 + 180);
            if (1 == button && pointerX >= backX - 75 && pointerX <= 75 + backX) {
               if (guard <= -1615251739) {
                  return;
               }
               if (pointerY >= buttonY - 20 && pointerY <= buttonY + 20) {
                  EntryComparator2.enterLobby(true, -500542864);
               }
            }
            int linkY = 361;
            // settingsCache, when set, is a link centred on its read x over the row y 346 to 360.
            // It opens a page whose address starts with Widget2.buildWorldUrl.
            if (ClientPreferences.settingsCache != null) {
               if (guard <= -1615251739) {
                  return;
               }
               int halfWidth = -690287671 * ClientPreferences.settingsCache.width / 2;
               if (button == 1 && pointerX >= 311307591 * ClientPreferences.settingsCache.x - halfWidth
                     && pointerX <= ClientPreferences.settingsCache.x * 311307591 + halfWidth && pointerY >= linkY - 15
                     && pointerY < linkY) {
                  Browser.openUrl(Widget2.buildWorldUrl("secure", true, (byte) 98)
                        + "m=weblogin/g=oldscape/cant_log_in", true, false, 1933745996);
               }
            }
            // Keys edit the username on this screen. Code 13 calls enterLobby(true), 85 deletes,
            // 84 submits and ends the call, and characters in allowedChars are appended while the
            // name is shorter than 320.
            while (keys.pollEvent((byte) 89)) {
               int allowed = 0;
               for (int position = 0; position < LoginScreen.allowedChars.length(); position++) {
                  if (keys.currentChar == LoginScreen.allowedChars.charAt(position)) {
                     allowed = 1;
                     break;
                  }
               }
               if (keys.currentCode * 64151427 == 13) {
                  EntryComparator2.enterLobby(true, -413103370);
               } else {
                  if (85 == 64151427 * keys.currentCode) {
                     if (guard <= -1615251739) {
                        return;
                     }
                     if (LoginScreen.username.length() > 0) {
                        LoginScreen.username = LoginScreen.username.substring(0, LoginScreen.username.length() - 1);
                        client.onUsernameChanged(-1);
                     }
                  }
                  if (84 == 64151427 * keys.currentCode) {
                     PasswordRecovery.submitRequest(1941584601);
                     return;
                  }
                  if (allowed != 0) {
                     if (guard <= -1615251739) {
                        return;
                     }
                     if (LoginScreen.username.length() < 320) {
                        LoginScreen.username = LoginScreen.username + keys.currentChar;
                        client.onUsernameChanged(-1);
                     }
                  }
               }
            }
         } else if (6 == LoginScreen.loginIndex * 1154302603) {
            // Screen 6. Code 84 or 13 calls enterLobby(true), and so does a button 1 click
            // anywhere with y 301 to 341, since x is not checked.
            while (keys.pollEvent((byte) 66)) {
               if (64151427 * keys.currentCode != 84) {
                  if (guard <= -1615251739) {
                     return;
                  }
                  if (keys.currentCode * 64151427 != 13) {
                     continue;
                  }
               }
               EntryComparator2.enterLobby(true, -483641825);
            }
            int buttonY = 321;
            if (button == 1 && pointerY >= buttonY - 20 && pointerY <= buttonY + 20) {
               if (guard <= -1615251739) {
                  return;
               }
               EntryComparator2.enterLobby(true, 1844470867);
            }
         } else if (LoginScreen.loginIndex * 1154302603 == 7) {
            // Screen 7 has two forms. In-client date-of-birth entry is used when dobEntryEnabled
            // is set and dobAlreadySet is not; otherwise a prompt opens the date-of-birth page in
            // a browser.
            if (client.dobEntryEnabled) {
               if (guard <= -1615251739) {
                  return;
               }
               if (!client.dobAlreadySet) {
                  // The digit fields span x from cx - 150 to cx + 155 and y from 231 to 271; for
                  // cx = 382 that is x 232 to 537. LoginHelper.dobFieldAt turns the click x into
                  // the value stored in dobIndex.
                  int fieldsLeft = AnimationState.instanceCounter * -956220971 - 150;
                  int fieldsRight = 240 + fieldsLeft + 25 + 40;
                  int fieldsTop = 231;
                  if (button == 1 && pointerX >= fieldsLeft && pointerX <= fieldsRight && pointerY >= fieldsTop && pointerY <= fieldsTop + 40) {
                     LoginScreen.dobIndex = LoginHelper.dobFieldAt(fieldsLeft, pointerX, (byte) 20) * -269973575;
                  }
                  int submitX = 180 + LoginScreen.boxX * 1501746543 - 80;
                  int buttonY = 321;
                  if (button == 1 && pointerX >= submitX - 75 && pointerX <= 75 + submitX && pointerY >= buttonY - 20 && pointerY <= buttonY + 20) {
                     if (guard <= -1615251739) {
                        return;
                     }
                     // valid becomes 1 only for a parsed, non-null date after the cutoff. A
                     // ParseException or a too-early date shows screen 7 with the format message;
                     // a null date fails without a message.
                     int valid;
                     checkDate: {
                        Date date;
                        try {
                           date = DateInput.parseDateOfBirth(1891983204);
                        } catch (ParseException e) {
                           LoginNavigator.showScreen(7, 752536447);
                           WidgetUpdater.setClientInfo("Date not valid.", "Please ensure date follows the format",
                                 "DD/MM/YYYY and is after 01/01/1900", (byte) 116);
                           valid = 0;
                           break checkDate;
                        }
                        if (date == null) {
                           valid = 0;
                        } else {
                           boolean dateAllowed = client.isDateAllowed(date, (short) -972);
                           // Calendar fields 2, 5 and 1 are MONTH, DAY_OF_MONTH and YEAR. The
                           // cutoff is therefore 1 January 1900 at the current time of day, and a
                           // date equal to it fails the after test.
                           Calendar earliest = Calendar.getInstance();
                           earliest.set(2, 0);
                           earliest.set(5, 1);
                           earliest.set(1, 1900);
                           if (!date.after(earliest.getTime())) {
                              LoginNavigator.showScreen(7, 2054532268);
                              WidgetUpdater.setClientInfo("Date not valid.", "Please ensure date follows the format",
                                    "DD/MM/YYYY and is after 01/01/1900", (byte) 88);
                              valid = 0;
                           } else {
                              // When client.isDateAllowed accepts the date, dobDays is set from
                              // whole days since the epoch (getTime / 86400000, truncated) minus
                              // 11745, scaled. Otherwise it gets a fixed value.
                              if (!dateAllowed) {
                                 AccountInfo.dobDays = 2034451971;
                              } else {
                                 AccountInfo.dobDays = (int) (date.getTime() / 86400000L - 11745L) * -2059617795;
                              }
                              valid = 1;
                           }
                        }
                     }
                     // A valid date moves the game to state 50 and ends the call. An invalid one
                     // leaves the screen and message set above.
                     if (valid != 0) {
                        GameStateHandler.changeState(50, (short) -23934);
                        return;
                     }
                  }
                  int backX = 180 + LoginScreen.boxX * 1501746543 + 80;
                  if (1 == button && pointerX >= backX - 75) {
                     if (guard <= -1615251739) {
                        return;
                     }
                     if (pointerX <= 75 + backX && pointerY >= buttonY - 20) {
                        if (guard <= -1615251739) {
                           return;
                        }
                        if (pointerY <= buttonY + 20) {
                           // Back replaces all eight digit slots with nulls before leaving through
                           // enterLobby(true).
                           LoginScreen.dobDigits = new String[8];
                           EntryComparator2.enterLobby(true, -520911057);
                        }
                     }
                  }
                  // Digit keys fill the current slot and move dobIndex while it reads below 7.
                  // Code 101 clears the current slot. Code 85 moves dobIndex the opposite way when
                  // the current slot is already empty and the index reads above 0, then clears the
                  // slot it lands on.
                  while (keys.pollEvent((byte) 42)) {
                     if (101 == 64151427 * keys.currentCode) {
                        LoginScreen.dobDigits[LoginScreen.dobIndex * -1654829431] = null;
                     }
                     if (85 == 64151427 * keys.currentCode) {
                        if (null == LoginScreen.dobDigits[-1654829431 * LoginScreen.dobIndex] && -1654829431 * LoginScreen.dobIndex > 0) {
                           LoginScreen.dobIndex -= -269973575;
                        }
                        LoginScreen.dobDigits[-1654829431 * LoginScreen.dobIndex] = null;
                     }
                     if (keys.currentChar >= '0' && keys.currentChar <= '9') {
                        LoginScreen.dobDigits[LoginScreen.dobIndex * -1654829431] = "" + keys.currentChar;
                        if (LoginScreen.dobIndex * -1654829431 < 7) {
                           LoginScreen.dobIndex -= 269973575;
                        }
                     }
                     // Code 84 validates the date exactly as the submit button does, then ends the
                     // call whether or not the date was valid.
                     if (64151427 * keys.currentCode == 84) {
                        int valid;
                        checkTypedDate: {
                           Date date;
                           try {
                              date = DateInput.parseDateOfBirth(1282286600);
                           } catch (ParseException e) {
                              LoginNavigator.showScreen(7, -324576717);
                              WidgetUpdater.setClientInfo("Date not valid.", "Please ensure date follows the format",
                                    "DD/MM/YYYY and is after 01/01/1900", (byte) 29);
                              valid = 0;
                              break checkTypedDate;
                           }
                           if (date == null) {
                              valid = 0;
                           } else {
                              boolean dateAllowed = client.isDateAllowed(date, (short) 6875);
                              Calendar earliest = Calendar.getInstance();
                              earliest.set(2, 0);
                              earliest.set(5, 1);
                              earliest.set(1, 1900);
                              if (!date.after(earliest.getTime())) {
                                 if (guard <= -1615251739) {
                                    return;
                                 }
                                 LoginNavigator.showScreen(7, -424074842);
                                 WidgetUpdater.setClientInfo("Date not valid.", "Please ensure date follows the format",
                                       "DD/MM/YYYY and is after 01/01/1900", (byte) 51);
                                 valid = 0;
                              } else {
                                 if (!dateAllowed) {
                                    AccountInfo.dobDays = 2034451971;
                                 } else {
                                    AccountInfo.dobDays = (int) (date.getTime() / 86400000L - 11745L) * -2059617795;
                                 }
                                 valid = 1;
                              }
                           }
                        }
                        if (valid != 0) {
                           if (guard <= -1615251739) {
                              return;
                           }
                           GameStateHandler.changeState(50, (short) -21946);
                        }
                        return;
                     }
                  }
                  // The date-entry form always ends the call here, so the browser-prompt buttons
                  // below are handled only when in-client entry is off or already done.
                  return;
               }
            }
            // Browser prompt. The left button opens the date-of-birth page, shows the
            // browser-opened text and switches to screen 6; the right button calls
            // enterLobby(true).
            int openX = 1501746543 * LoginScreen.boxX + 180 - 80;
            int buttonY = 321;
            if (button == 1 && pointerX >= openX - 75) {
               if (guard <= -1615251739) {
                  return;
               }
               if (pointerX <= 75 + openX && pointerY >= buttonY - 20 && pointerY <= 20 + buttonY) {
                  Browser.openUrl(Widget2.buildWorldUrl("secure", true, (byte) 67) + "m=dob/set_dob.ws", true, false, -981245319);
                  WidgetUpdater.setClientInfo(LoginText.browserOpened1, LoginText.browserOpened2, LoginText.browserOpened3, (byte) 90);
                  LoginNavigator.showScreen(6, 1379128818);
                  return;
               }
            }
            int backX = 180 + LoginScreen.boxX * 1501746543 + 80;
            if (button == 1) {
               if (guard <= -1615251739) {
                  return;
               }
               if (pointerX >= backX - 75 && pointerX <= backX + 75 && pointerY >= buttonY - 20 && pointerY <= 20 + buttonY) {
                  EntryComparator2.enterLobby(true, 539799931);
               }
            }
         } else if (8 == LoginScreen.loginIndex * 1154302603) {
            if (guard <= -1615251739) {
               return;
            }
            // Screen 8. The left button opens the privacy page, shows the browser-opened text and
            // moves to screen 6; the right button calls enterLobby(true).
            int privacyX = 180 + LoginScreen.boxX * 1501746543 - 80;
            int buttonY = 321;
            if (1 == button && pointerX >= privacyX - 75 && pointerX <= privacyX + 75 && pointerY >= buttonY - 20) {
               if (guard <= -1615251739) {
                  return;
               }
               if (pointerY <= buttonY + 20) {
                  Browser.openUrl("https://www.studio.example/terms/privacy", true, false, 1477382842);
                  WidgetUpdater.setClientInfo(LoginText.browserOpened1, LoginText.browserOpened2, LoginText.browserOpened3, (byte) 72);
                  LoginNavigator.showScreen(6, 1368654913);
                  return;
               }
            }
            int backX = 80 + (1501746543 * LoginScreen.boxX + 180);
            if (button == 1 && pointerX >= backX - 75) {
               if (guard <= -1615251739) {
                  return;
               }
               if (pointerX <= backX + 75 && pointerY >= buttonY - 20) {
                  if (guard <= -1615251739) {
                     return;
                  }
                  if (pointerY <= 20 + buttonY) {
                     EntryComparator2.enterLobby(true, 384039139);
                  }
               }
            }
         } else if (1154302603 * LoginScreen.loginIndex == 9) {
            int okX = 180 + LoginScreen.boxX * 1501746543;
            int okY = 311;
            // Screen 9. currentCode is read here without polling. Code 84 or 13, or a click on OK
            // at the read boxX + 180 with y 291 to 331, calls updateLoginScreen(false).
            if (64151427 * keys.currentCode != 84 && 13 != keys.currentCode * 64151427) {
               if (button != 1) {
                  return;
               }
               if (guard <= -1615251739) {
                  return;
               }
               if (pointerX < okX - 75 || pointerX > okX + 75) {
                  return;
               }
               if (guard <= -1615251739) {
                  return;
               }
               if (pointerY < okY - 20 || pointerY > okY + 20) {
                  return;
               }
            }
            ClientStateHelper.updateLoginScreen(false, (byte) -77);
         } else if (10 == LoginScreen.loginIndex * 1154302603) {
            int panelX = 180 + 1501746543 * LoginScreen.boxX;
            int panelY = 209;
            // Screen 10. Code 84, or a click in the 218-by-68 panel centred on the read boxX + 180
            // from y 209, starts a standard connection: it shows the connecting text, sets
            // authMethod, calls LoginConnection.reset(false) and changes to game state 20.
            if (64151427 * keys.currentCode == 84
                  || 1 == button && pointerX >= panelX - 109 && pointerX <= 109 + panelX && pointerY >= panelY && pointerY <= panelY + 68) {
               WidgetUpdater.setClientInfo(LoginText.connecting1, LoginText.connecting2, LoginText.connecting3, (byte) 35);
               client.authMethod = AuthMethods.standard;
               LoginConnection.reset(false, -886157014);
               GameStateHandler.changeState(20, (short) -2042);
            }
         } else if (LoginScreen.loginIndex * 1154302603 == 12) {
            if (guard <= -1615251739) {
               return;
            }
            int textX = AnimationState.instanceCounter * -956220971;
            int textY = 233;
            // Screen 12. Three link spans on termsLine1, at offsets 0, 32 and 70, and one on
            // termsLine2 at offset 0, 17 lower, are measured each call. The first span that
            // contains the click opens its page, and both EULA spans open the same one.
            Rect termsBounds = smallTextRenderer.substringBounds(0, 30, LoginText.termsLine1, textX, textY);
            Rect privacyBounds = smallTextRenderer.substringBounds(32, 32, LoginText.termsLine1, textX, textY);
            Rect eulaBounds = smallTextRenderer.substringBounds(70, 34, LoginText.termsLine1, textX, textY);
            textY += 17;
            Rect eulaBoundsNextLine = smallTextRenderer.substringBounds(0, 34, LoginText.termsLine2, textX, textY);
            if (1 == button) {
               if (Rect.containsPoint(termsBounds, pointerX, pointerY, 1081426964)) {
                  Browser.openUrl("https://www.studio.example/terms", true, false, 1123328236);
               } else if (Rect.containsPoint(privacyBounds, pointerX, pointerY, 1081426964)) {
                  Browser.openUrl("https://www.studio.example/terms/privacy", true, false, -1786952903);
               } else if (Rect.containsPoint(eulaBounds, pointerX, pointerY, 1081426964)
                     || Rect.containsPoint(eulaBoundsNextLine, pointerX, pointerY, 1081426964)) {
                  Browser.openUrl("https://www.studio.example/en-GB/legal/eula-game", true, false, -806122956);
               }
            }
            int acceptX = -956220971 * AnimationState.instanceCounter - 80;
            int buttonY = 311;
            if (button == 1 && pointerX >= acceptX - 75 && pointerX <= acceptX + 75) {
               if (guard <= -1615251739) {
                  return;
               }
               if (pointerY >= buttonY - 20 && pointerY <= buttonY + 20) {
                  if (guard <= -1615251739) {
                     return;
                  }
                  // Accept records the read termsVersion as accepted and calls
                  // updateLoginScreen(true).
                  ClientSettings.current.setAcceptedTerms(-882337331 * client.termsVersion, (byte) -92);
                  ClientStateHelper.updateLoginScreen(true, (byte) -80);
               }
            }
            int declineX = 80 + AnimationState.instanceCounter * -956220971;
            if (button == 1 && pointerX >= declineX - 75) {
               if (guard <= -1615251739) {
                  return;
               }
               if (pointerX <= declineX + 75) {
                  if (guard <= -1615251739) {
                     return;
                  }
                  if (pointerY >= buttonY - 20) {
                     if (guard <= -1615251739) {
                        return;
                     }
                     if (pointerY <= 20 + buttonY) {
                        if (guard <= -1615251739) {
                           return;
                        }
                        // Decline writes a fixed value to loginIndex directly instead of going
                        // through LoginNavigator.showScreen.
                        LoginScreen.loginIndex = 1127912135;
                     }
                  }
               }
            }
         } else if (13 == 1154302603 * LoginScreen.loginIndex) {
            int okX = -956220971 * AnimationState.instanceCounter;
            int okY = 321;
            if (1 == button && pointerX >= okX - 75 && pointerX <= 75 + okX && pointerY >= okY - 20 && pointerY <= okY + 20) {
               ClientStateHelper.updateLoginScreen(true, (byte) -27);
            }
         } else if (14 == LoginScreen.loginIndex * 1154302603) {
            String url = "";
            // Screen 14. banType 0, 1 or 2 picks the page the link button opens; any other value
            // calls enterLobby(false) immediately and leaves url empty.
            switch (2129302267 * LoginScreen.banType) {
               case 0:
                  url = "https://secure.game.example/m=offence-appeal/account-history";
                  break;
               case 1:
                  url = "https://secure.game.example/m=accountappeal/passwordrecovery";
                  break;
               case 2:
                  url = "https://support.game.example/hc/en-gb/articles/207256855-Settle-an-Unpaid-Balance";
                  break;
               default:
                  EntryComparator2.enterLobby(false, -866685925);
                  break;
            }
            // The link button at y 276 opens the chosen page, shows the browser-opened text and
            // moves to screen 6; the back button at y 326 calls enterLobby(false).
            int linkX = 180 + 1501746543 * LoginScreen.boxX;
            int linkY = 276;
            if (1 == button) {
               if (guard <= -1615251739) {
                  return;
               }
               if (pointerX >= linkX - 75 && pointerX <= 75 + linkX && pointerY >= linkY - 20) {
                  if (guard <= -1615251739) {
                     return;
                  }
                  if (pointerY <= linkY + 20) {
                     Browser.openUrl(url, true, false, -91341988);
                     WidgetUpdater.setClientInfo(LoginText.browserOpened1, LoginText.browserOpened2, LoginText.browserOpened3, (byte) 47);
                     LoginNavigator.showScreen(6, 1414496452);
                     return;
                  }
               }
            }
            int backX = LoginScreen.boxX * 1501746543 + 180;
            int backY = 326;
            if (1 == button) {
               if (guard <= -1615251739) {
                  return;
               }
               if (pointerX >= backX - 75) {
                  if (guard <= -1615251739) {
                     return;
                  }
                  if (pointerX <= backX + 75 && pointerY >= backY - 20) {
                     if (guard <= -1615251739) {
                        return;
                     }
                     if (pointerY <= 20 + backY) {
                        EntryComparator2.enterLobby(false, -231983591);
                     }
                  }
               }
            }
         } else if (24 == LoginScreen.loginIndex * 1154302603) {
            if (guard <= -1615251739) {
               return;
            }
            // Screen 24. OK at the read boxX + 180 around y 301 calls updateLoginScreen(false).
            int okX = LoginScreen.boxX * 1501746543 + 180;
            int okY = 301;
            if (button == 1 && pointerX >= okX - 75 && pointerX <= 75 + okX && pointerY >= okY - 20 && pointerY <= okY + 20) {
               ClientStateHelper.updateLoginScreen(false, (byte) -49);
            }
         } else if (LoginScreen.loginIndex * 1154302603 == 32) {
            // Screen 32 repeats the browser prompt of screen 7: open the date-of-birth page and
            // move to screen 6, or go back through enterLobby(true).
            int openX = 180 + 1501746543 * LoginScreen.boxX - 80;
            int buttonY = 321;
            if (1 == button) {
               if (guard <= -1615251739) {
                  return;
               }
               if (pointerX >= openX - 75 && pointerX <= openX + 75 && pointerY >= buttonY - 20 && pointerY <= buttonY + 20) {
                  Browser.openUrl(Widget2.buildWorldUrl("secure", true, (byte) 72) + "m=dob/set_dob.ws", true, false, -348321376);
                  WidgetUpdater.setClientInfo(LoginText.browserOpened1, LoginText.browserOpened2, LoginText.browserOpened3, (byte) 104);
                  LoginNavigator.showScreen(6, -562653763);
                  return;
               }
            }
            int backX = 80 + (1501746543 * LoginScreen.boxX + 180);
            if (1 == button) {
               if (guard <= -1615251739) {
                  return;
               }
               if (pointerX >= backX - 75 && pointerX <= 75 + backX && pointerY >= buttonY - 20) {
                  if (guard <= -1615251739) {
                     return;
                  }
                  if (pointerY <= 20 + buttonY) {
                     if (guard <= -1615251739) {
                        return;
                     }
                     EntryComparator2.enterLobby(true, 998009170);
                  }
               }
            }
         } else if (33 == 1154302603 * LoginScreen.loginIndex) {
            if (guard <= -1615251739) {
               return;
            }
            // Screen 33. The link at y 276 opens the recovery page without ending the call; back
            // at y 326 calls enterLobby(true).
            int linkX = LoginScreen.boxX * 1501746543 + 180;
            int linkY = 276;
            if (button == 1 && pointerX >= linkX - 75 && pointerX <= 75 + linkX) {
               if (guard <= -1615251739) {
                  return;
               }
               if (pointerY >= linkY - 20) {
                  if (guard <= -1615251739) {
                     return;
                  }
                  if (pointerY <= 20 + linkY) {
                     Browser.openUrl(LoginText.recoveryUrl, true, false, -1438284400);
                  }
               }
            }
            int backX = 180 + 1501746543 * LoginScreen.boxX;
            int backY = 326;
            if (1 == button && pointerX >= backX - 75 && pointerX <= backX + 75 && pointerY >= backY - 20 && pointerY <= backY + 20) {
               if (guard <= -1615251739) {
                  return;
               }
               EntryComparator2.enterLobby(true, 1453577966);
            }
         } else if (1154302603 * LoginScreen.loginIndex == 34) {
            // Screen 34. The button at y 276 starts a token login through
            // LoginActions.startTokenLogin and ends the call.
            int loginX = 1501746543 * LoginScreen.boxX + 180;
            int loginY = 276;
            if (1 == button && pointerX >= loginX - 75 && pointerX <= loginX + 75) {
               if (guard <= -1615251739) {
                  return;
               }
               if (pointerY >= loginY - 20 && pointerY <= 20 + loginY) {
                  if (guard <= -1615251739) {
                     return;
                  }
                  LoginActions.startTokenLogin((byte) 0);
                  return;
               }
            }
            // No click is needed here. With an access token present, each call that reaches this
            // line opens the world list whenever Widget2.loadWorldList succeeds.
            if (ClientEnvironment.accessToken != null && Widget2.loadWorldList()) {
               LoginScreen.worldListOpen = true;
               LoginScreen.worldListPage = 0;
               LoginScreen.worldListScroll = 0;
            }
            int backX = 1501746543 * LoginScreen.boxX + 180;
            int backY = 326;
            if (button == 1 && pointerX >= backX - 75 && pointerX <= 75 + backX) {
               if (guard <= -1615251739) {
                  return;
               }
               if (pointerY >= backY - 20) {
                  if (guard <= -1615251739) {
                     return;
                  }
                  if (pointerY <= backY + 20) {
                     EntryComparator2.enterLobby(false, -501660164);
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         // Any RuntimeException from the handler, including from the callees, is rethrown through
         // ClientScript.wrapException.
         throw ClientScript.wrapException(e, "lm.ah(" + ')');
      }
   }
}
