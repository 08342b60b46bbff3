/*
 * Holds static helpers: two factories that return a new MatrixImpl only when a product formed from
 * the counter's rawValue is zero, a method that sets a flag on a sound mixer, and a curve
 * evaluator that maps an input to a normalized position and feeds it through a cubic polynomial.
 */
package unnamed;

public final class CurveMath {
   static final int TYPE_ALPHA = 49;
   static final int TYPE_BETA = 57;
   public static final int MODE_FIXED = 5;
   static final int MODE_NONE = 1;
   public static final int MODE_DEFAULT = 1;
   public static final int LEVEL_MAX = 7;
   static final int LIMIT_COUNT = 40;
   static final int LEVEL_MIN = 4;

   /**
    * Throws on every call, so the class cannot be instantiated through this constructor.
    */
   CurveMath() throws Throwable {
      throw new Error();
   }

   public static MatrixBase createCodec(ScaledCounter counter) {
      // The product uses int arithmetic, which wraps on overflow; only a zero result yields a
      // MatrixImpl, and anything else is rejected.
      switch(counter.rawValue * -1668075839) {
      case 0:
         return new MatrixImpl();
      default:
         throw new IllegalArgumentException();
      }
   }

   public static MatrixBase createCodecByType(ScaledCounter counter) {
      switch(counter.rawValue * 1140340434) {
      case 0:
         return new MatrixImpl();
      default:
         throw new IllegalArgumentException();
      }
   }

   public static void markActive(SoundMixer mixer) {
      if(mixer == null) {
         mixer.wakeUp();
         return;
      }
      mixer.eofSignaled = true;
   }

   static float evaluateCurve(FloatCurve curve, float value, int guard) {
      try {
         if(curve == null) {
            if(guard >= -656141343) {
               throw new IllegalStateException();
            }
            return 0.0F;
         } else {
            float position;
            // Endpoints map exactly: value equal to maxValue gives position 0 and value equal to
            // offset gives 1; in between it is linear, e.g. maxValue 2, offset 6, value 3 gives
            // 0.25.
            if(curve.maxValue == value) {
               if(guard >= -656141343) {
                  throw new IllegalStateException();
               }
               position = 0.0F;
            } else if(curve.offset == value) {
               if(guard >= -656141343) {
                  throw new IllegalStateException();
               }
               position = 1.0F;
            } else {
               position = (value - curve.maxValue) / (curve.offset - curve.maxValue);
            }

            if(!curve.looping) {
               // Solve the cubic for the curve parameter in [0, 1] matching the normalized position
               float[] coefficients = new float[4];
               coefficients[0] = curve.tension - position;
               coefficients[1] = curve.sliceWidth;
               coefficients[2] = curve.duration;
               coefficients[3] = curve.bias;
               float[] roots = new float[5];
               // If findRoots reports exactly one root, that root becomes the position; any other
               // count falls back to 0.
               if(1 == DirectionalComparator.findRoots(coefficients, 3, 0.0F, true, 1.0F, true, roots, -1937212089)) {
                  position = roots[0];
               } else {
                  position = 0.0F;
               }
            }

            // Evaluates minValue + smoothing·p + ratio·p² + scaleFactor·p³ in nested (Horner)
            // form.
            return curve.minValue + (curve.smoothing + position * (position * curve.scaleFactor + curve.ratio)) * position;
         }
      } catch (RuntimeException e) {
         // Runtime failures are rethrown through ClientScript.wrapException with a context string
         // attached.
         throw ClientScript.wrapException(e, "ah.ay(" + ')');
      }
   }
}
