/*
 * Precomputes fixed-point sine and cosine for 16384 steps covering one full turn. Lookups mask the
 * angle to 0..16383, so any int angle, including a negative one, wraps onto the circle. Two atan2
 * helpers convert a y, x pair back into the same angle units.
 */
package unnamed;

public class TrigTable {
   static final int TABLE_SIZE = 16384;
   public static final int TABLE_MASK = 16383;
   static final double RADIANS_TO_ANGLE = 2607.5945876176133D;
   public static final double RADIAN_STEP = 3.834951969714103E-4D;
   static final int TABLE_LEN = 16384;
   static final int[] COS_TABLE;
   static int tableIndex;
   static final int[] SIN_TABLE;

   // Fixed-point sine and cosine tables, scaled by 16384.
   static {
      SIN_TABLE = new int[TABLE_LEN];
      COS_TABLE = new int[TABLE_LEN];
      double step = 3.834951969714103E-4D;

      // The (int) cast truncates toward zero, so no entry exceeds 16384 in magnitude.
      for(int i = 0; i < TABLE_LEN; ++i) {
         SIN_TABLE[i] = (int)((double)TABLE_LEN * Math.sin((double)i * step));
         COS_TABLE[i] = (int)((double)TABLE_LEN * Math.cos(step * (double)i));
      }

   }

   public static int cos(int angle) {
      return COS_TABLE[TABLE_MASK & angle];
   }

   public static int atan2Angle(int y, int x) {
      // Scales radians by 16384/(2π), rounds, and masks: y = 1, x = 0 gives 4096, and y = -1, x =
      // 0 gives -4096, which wraps to 12288.
      return (int)Math.round(Math.atan2((double)y, (double)x) * RADIANS_TO_ANGLE) & TABLE_MASK;
   }

   public static int cosUnmasked(int angle) {
      return COS_TABLE[TABLE_MASK & angle];
   }

   TrigTable() throws Throwable {
      throw new Error();
   }

   public static int cosLookup(int angle) {
      return COS_TABLE[angle & TABLE_MASK];
   }

   public static int atan2Index(int y, int x) {
      return (int)Math.round(Math.atan2((double)y, (double)x) * RADIANS_TO_ANGLE) & TABLE_MASK;
   }

   public static int sin(int angle) {
      return SIN_TABLE[TABLE_MASK & angle];
   }
}
