/*
 * Packs hue, saturation and lightness into one int, and writes value and scale pairs into a
 * ScriptObject's two table arrays. Any runtime failure is rethrown through
 * ClientScript.wrapException with a short tag.
 */
package unnamed;

public class SpriteMath {
   static ScaleLookup loaderRef;
   static final int SHIFT_A = 3;
   static final int SHIFT_B = 24;
   static final int SHIFT_C = 4;
   static final int SHIFT_D = 7;
   static final int SHIFT_E = 14;
   static final int SHIFT_F = 21;
   static final int SHIFT_G = 5;
   static final int SHIFT_H = 1;
   static CacheLoader2 sharedBuffer;

   /**
    * Saturation is halved once for each lightness threshold passed (179, 192, 217, 243). For
    * example, hue 200, saturation 256 and lightness 200 halves twice to 64, giving
    * (50<<10)+(2<<7)+100 = 51556.
    */
   static int packHsl(int hue, int saturation, int lightness, int guard) {
      try {
         if (lightness > 179) {
            saturation /= 2;
         }

         if (lightness > 192) {
            saturation /= 2;
         }

         if (lightness > 217) {
            if (guard <= 1871759307) {
               throw new IllegalStateException();
            }

            saturation /= 2;
         }

         if (lightness > 243) {
            saturation /= 2;
         }

         return (hue / 4 << 10) + (saturation / 32 << 7) + lightness / 2;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "dl.au(" + ')');
      }
   }

   SpriteMath() throws Throwable {
      throw new Error();
   }

   /**
    * Writes value and scale at the same index so the two arrays stay aligned. A null tableValues
    * returns quietly only when guard is at least 2070873449, and throws otherwise.
    */
   final static void setTableEntry(ScriptObject obj, int index, int value, int scale, int guard) {
      try {
         if (null == obj.tableValues) {
            if (guard >= 2070873449) {
               return;
            }

            throw new RuntimeException();
         }

         obj.tableValues[index] = value;
         obj.tableExtra[index] = scale;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "dl.ae(" + ')');
      }
   }
}
