/*
 * Holds bit constants and two static helpers, one of which reports whether bit 22 of an int is
 * set.
 */
package unnamed;

public class BitFlags {
   static final int BIT_3 = 8;
   static final int BIT_1 = 2;
   static final int BIT_6 = 64;
   static final int BIT_7 = 128;
   static final int BIT_12 = 12;

   BitFlags() throws Throwable {
      throw new Error();
   }

   public static int getIdentity(ClientPreferences preferences) {
      return 864311843 * preferences.areaVolume;
   }

   public static boolean testBit22(int value, byte check) {
      try {
         // Shifting right by 22 and masking with 1 isolates bit 22, so 4194304 (1 << 22) yields
         // true.
         return 0 != (value >> 22 & 1);
      } catch (RuntimeException exception) {
         throw ClientScript.wrapException(exception, "tn.ah(" + ')');
      }
   }
}
