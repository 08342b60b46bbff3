/*
 * Fixed set of modes, each a byte code with a float ratio. The three ValueReader methods all
 * return the code. values and allValues build a new array in one fixed order on every call.
 * codeList and joinedCodes format the codes of the list in VALUES instead. nextPowerOfTwo and
 * clampToGamut are standalone numeric helpers.
 */
package unnamed;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.security.cert.X509Certificate;

public class ResampleMode implements ValueReader {

   static final ResampleMode SEVEN_HALF;
   static final ResampleMode ONE_HALF;
   public static final ResampleMode ONE;
   public static final ResampleMode TWO;
   /**
    * Field initializers run in textual order, so NEGATIVE_ONE and HALF already exist when the
    * static block below starts.
    */
   public static final ResampleMode NEGATIVE_ONE = new ResampleMode((byte)-1, 0.0F);
   static final ResampleMode TWO_HALF;
   static final ResampleMode THREE;
   static final ResampleMode THREE_HALF;
   public static final ResampleMode HALF = new ResampleMode((byte)0, 0.5F);
   final byte code;
   final float ratio;
   static ResampleMode[] VALUES;

   static {
      ONE = new ResampleMode((byte)1, 1.0F);
      TWO = new ResampleMode((byte)2, 2.0F);
      ONE_HALF = new ResampleMode((byte)3, 1.5F);
      TWO_HALF = new ResampleMode((byte)4, 2.5F);
      THREE = new ResampleMode((byte)5, 3.0F);
      THREE_HALF = new ResampleMode((byte)6, 3.5F);
      SEVEN_HALF = new ResampleMode((byte)7, 4.0F);
      // VALUES comes from KeyHandler.getKeyKinds, not from values(), so codeList and joinedCodes follow
      // that list's order and contents.
      VALUES = KeyHandler.getKeyKinds(1714010890);
      // Runs once during class initialization, after every constant and VALUES are set.
      StartupHook.run((byte)-66);
   }

   @Override
   public int readByte(byte unused) {
      try {
         return (int)this.code;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "kn.ab(" + ')');
      }
   }

   /** As a move type, the ratio is the speed against a walk (ActorEntity.stepAlongPath). */
   ResampleMode(byte code, float ratio) {
      this.code = code;
      this.ratio = ratio;
   }

   @Override
   public int readCount() {
      return (int)this.code;
   }

   /**
    * A fresh array on each call, so changes a caller makes never reach other callers; allValues
    * returns the same order.
    */
   public static ResampleMode[] values() {
      return new ResampleMode[]{ONE, THREE, NEGATIVE_ONE, SEVEN_HALF, TWO_HALF, TWO, THREE_HALF, ONE_HALF, HALF};
   }

   @Override
   public int readValue() {
      return (int)this.code;
   }

   public static X509Certificate[] peerCertificateChain(Renderer renderer) throws SSLPeerUnverifiedException {
      return null == renderer?renderer.fetchPeerCertificates():null;
   }

   public static ResampleMode[] allValues() {
      return new ResampleMode[]{ONE, THREE, NEGATIVE_ONE, SEVEN_HALF, TWO_HALF, TWO, THREE_HALF, ONE_HALF, HALF};
   }

   static String codeList() {
      StringBuilder builder = new StringBuilder();
      ResampleMode[] modes = ResampleMode.VALUES;
      for(int i = 0; i < modes.length; ++i) {
         builder.append(modes[i].code);
         builder.append(", ");
      }
      String text = builder.toString();
      // Each code is followed by ", " and the last two characters are cut off, so codes 1 and 2
      // give "1, 2". An empty VALUES makes substring throw StringIndexOutOfBoundsException.
      return text.substring(0, text.length() - 2);
   }

   /**
    * Produces the same string as codeList.
    */
   static String joinedCodes() {
      StringBuilder builder = new StringBuilder();
      ResampleMode[] modes = ResampleMode.VALUES;
      for(int i = 0; i < modes.length; ++i) {
         builder.append(modes[i].code);
         builder.append(", ");
      }
      String text = builder.toString();
      return text.substring(0, text.length() - 2);
   }

   public static int nextPowerOfTwo(int value, byte unused) {
      try {
         // Subtracting one first keeps exact powers: 64 becomes 63, which smears to 63, and the
         // result is 64. 100 becomes 99 and smears to 127, giving 128.
         value--;
         int bits1 = value | value >>> 1;
         int bits2 = bits1 | bits1 >>> 2;
         int bits4 = bits2 | bits2 >>> 4;
         int bits8 = bits4 | bits4 >>> 8;
         // The shifts copy the highest set bit into every lower bit. Zero and negative inputs
         // smear to -1 and return 0, and inputs above 2^30 wrap to Integer.MIN_VALUE.
         return 1 + (bits8 | bits8 >>> 16);
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "kn.ac(" + ')');
      }
   }

   // Clamps the point into the unit square and then into the bounded curved region; the second coordinate is flipped while working.
   static void clampToGamut(float[] point, byte guard) {
      try {
         // The array is changed in place and needs at least two elements.
         point[1] = 1.0F - point[1];
         if(point[0] < 0.0F) {
            if(guard <= 82) {
               throw new IllegalStateException();
            }
            point[0] = 0.0F;
         }
         if(point[1] < 0.0F) {
            if(guard <= 82) {
               return;
            }
            point[1] = 0.0F;
         }
         // Points with both coordinates at most 1 are flipped back and returned without the curved
         // test.
         if(!(point[0] > 1.0F)) {
            if(guard <= 82) {
               throw new IllegalStateException();
            }
            if(!(point[1] > 1.0F)) {
               point[1] = 1.0F - point[1];
               return;
            }
            if(guard <= 82) {
               throw new IllegalStateException();
            }
         }
         // This is x² + xy − 2x + y² − 2y + 1; points where it is at most zero lie inside the
         // region, and the test leaves an EPSILON margin.
         float boundary = (point[1] + (point[0] - 2.0F)) * point[0] + (point[1] - 2.0F) * point[1] + 1.0F;
         if(MathConstants.EPSILON + boundary > 0.0F) {
            if(guard <= 82) {
               throw new IllegalStateException();
            }
            if(point[0] + MathConstants.EPSILON < 1.3333334F) {
               if(guard <= 82) {
                  throw new IllegalStateException();
               }
               // The boundary as a quadratic in y has roots (−b ± √(x(4 − 3x)))/2. At x = 1 they
               // are 0 and 1, so y is held between EPSILON and 1 − EPSILON.
               float b = point[0] - 2.0F;
               float c = point[0] - 1.0F;
               float root = (float)Math.sqrt(b * b - c * (4.0F * c));
               float upper = (-b + root) * 0.5F;
               if(point[1] + MathConstants.EPSILON > upper) {
                  point[1] = upper - MathConstants.EPSILON;
               } else {
                  float lower = 0.5F * (-b - root);
                  if(point[1] < MathConstants.EPSILON + lower) {
                     if(guard <= 82) {
                        return;
                     }
                     point[1] = lower + MathConstants.EPSILON;
                  }
               }
            } else {
               // At x = 4/3 both roots meet at y = 1/3, so points at or beyond that x are moved to
               // that single corner.
               point[0] = 1.3333334F - MathConstants.EPSILON;
               point[1] = 0.33333334F - MathConstants.EPSILON;
            }
         }
         point[1] = 1.0F - point[1];
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "kn.ad(" + ')');
      }
   }
}
