/*
 * Converts hue, saturation and luminance, each a fraction from 0 to 1, into a packed 0xRRGGBB int
 * through two static methods that compute the same result step for step. The class cannot be
 * instantiated, because its constructor always throws.
 */
package unnamed;

public class ColorUtil3 {

   public static void validate(ClientPreferences prefs, boolean verbose) {
      if(prefs == null) {
         prefs.usernameHidden();
      }
   }

   /**
    * With zero saturation the colour is a gray, and every channel keeps the luminance; luminance
    * 0.5, for example, gives 128 in all three channels, or 0x808080.
    */
   public static final int hslToRgb(double hue, double saturation, double luminance) {
      double r = luminance;
      double g = luminance;
      double b = luminance;

      if(saturation != 0.0D) {
         // q is the top of the channel range and p the bottom, so p plus q always equals twice the
         // luminance.
         double q;
         if(luminance < 0.5D) {
            q = (saturation + 1.0D) * luminance;
         } else {
            q = luminance + saturation - luminance * saturation;
         }

         double p = 2.0D * luminance - q;

         // Red samples the hue a third of a turn ahead and blue a third behind; the single wrap
         // brings each back into 0..1 only when the hue itself lies in 0..1.
         double tR = hue + 0.3333333333333333D;
         if(tR > 1.0D) {
            tR -= 1.0D;
         }

         double tG = hue;

         double tB = hue - 0.3333333333333333D;
         if(tB < 0.0D) {
            tB += 1.0D;
         }

         // Each channel follows the same four-piece curve: it rises from p to q over the first
         // sixth, stays at q up to one half, falls back to p by two thirds, then stays at p. For
         // example, hue 0, saturation 1 and luminance 0.25 give q 0.5 and p 0; red at 1/3 is q,
         // green at 0 is p and blue at 2/3 is p, so the result is 128 << 16, or 0x800000.
         if(tR * 6.0D < 1.0D) {
            r = p + (q - p) * 6.0D * tR;
         } else if(2.0D * tR < 1.0D) {
            r = q;
         } else if(3.0D * tR < 2.0D) {
            r = p + (q - p) * (0.6666666666666666D - tR) * 6.0D;
         } else {
            r = p;
         }

         if(6.0D * tG < 1.0D) {
            g = p + (q - p) * 6.0D * tG;
         } else if(tG * 2.0D < 1.0D) {
            g = q;
         } else if(3.0D * tG < 2.0D) {
            g = p + (q - p) * (0.6666666666666666D - tG) * 6.0D;
         } else {
            g = p;
         }

         if(tB * 6.0D < 1.0D) {
            b = p + (q - p) * 6.0D * tB;
         } else if(2.0D * tB < 1.0D) {
            b = q;
         } else if(3.0D * tB < 2.0D) {
            b = p + (q - p) * (0.6666666666666666D - tB) * 6.0D;
         } else {
            b = p;
         }
      }

      // Each channel is scaled by 256 and truncated, then shifted into the red, green or blue
      // byte.
      int rInt = (int)(256.0D * r);
      int gInt = (int)(256.0D * g);
      int bInt = (int)(256.0D * b);
      return (rInt << 16) + (gInt << 8) + bInt;
   }

   /**
    * Takes the same steps and gives the same result as hslToRgb.
    */
   public static final int hslToRgbAlt(double hue, double saturation, double luminance) {
      double r = luminance;
      double g = luminance;
      double b = luminance;

      if(saturation != 0.0D) {
         double q;
         if(luminance < 0.5D) {
            q = (saturation + 1.0D) * luminance;
         } else {
            q = luminance + saturation - luminance * saturation;
         }

         double p = 2.0D * luminance - q;

         double tR = hue + 0.3333333333333333D;
         if(tR > 1.0D) {
            tR -= 1.0D;
         }

         double tG = hue;

         double tB = hue - 0.3333333333333333D;
         if(tB < 0.0D) {
            tB += 1.0D;
         }

         if(tR * 6.0D < 1.0D) {
            r = p + (q - p) * 6.0D * tR;
         } else if(2.0D * tR < 1.0D) {
            r = q;
         } else if(3.0D * tR < 2.0D) {
            r = p + (q - p) * (0.6666666666666666D - tR) * 6.0D;
         } else {
            r = p;
         }

         if(6.0D * tG < 1.0D) {
            g = p + (q - p) * 6.0D * tG;
         } else if(tG * 2.0D < 1.0D) {
            g = q;
         } else if(3.0D * tG < 2.0D) {
            g = p + (q - p) * (0.6666666666666666D - tG) * 6.0D;
         } else {
            g = p;
         }

         if(tB * 6.0D < 1.0D) {
            b = p + (q - p) * 6.0D * tB;
         } else if(2.0D * tB < 1.0D) {
            b = q;
         } else if(3.0D * tB < 2.0D) {
            b = p + (q - p) * (0.6666666666666666D - tB) * 6.0D;
         } else {
            b = p;
         }
      }

      int rInt = (int)(256.0D * r);
      int gInt = (int)(256.0D * g);
      int bInt = (int)(256.0D * b);
      return (rInt << 16) + (gInt << 8) + bInt;
   }

   /**
    * Always throws, so the class is used only through its static methods.
    */
   ColorUtil3() throws Throwable {
      throw new Error();
   }
}
