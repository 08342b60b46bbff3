/*
 * Provides scale helpers and a sprite loader in a class that cannot be instantiated, because its
 * constructor throws Error. The three computeScale methods are identical. loadSprite picks an
 * archive, checks that the requested entry and the index entry it refers to both exist, creates
 * the shared AnimMaya thread pool on first use, and builds an AnimMaya. A missing piece or a
 * failing constructor yields null.
 */
package unnamed;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ProjectionMath {
   static final int ZOOM_LEVEL = 2;
   static final int POOL_SIZE = 3;
   static final int SCALE_INDEX = 9;

   /**
    * With range = 10075 - scale, the result is (range * 1.0075567 - 75.56675) / range. Scale 75
    * gives range 10000 and (10075.567 - 75.56675) / 10000 = 1.0. Scale 10075 makes range zero, and
    * the float division gives negative infinity.
    */
   static final float computeScaleA(int scale) {
      float range = 10075.0F - (float)scale;
      return (range * 1.0075567F - 75.56675F) / range;
   }

   ProjectionMath() throws Throwable {
      throw new Error();
   }

   static final float computeScaleB(int scale) {
      float range = 10075.0F - (float)scale;
      return (range * 1.0075567F - 75.56675F) / range;
   }

   static final float computeScaleC(int scale) {
      float range = 10075.0F - (float)scale;
      return (range * 1.0075567F - 75.56675F) / range;
   }

   /**
    * packed carries the first readEntry argument in its upper 16 bits and the second in its lower
    * 16 bits; for example, 0x00050003 reads 5 and 3.
    */
   public static AnimMaya loadSprite(Archive primary, Archive secondary, Archive index, int packed, int guard) {
      try {
         Archive selected;
         // secondary is used when isValid reports true; otherwise primary supplies the entry.
         if (secondary.isValid((byte)-30)) {
            if (guard == -1436797226) {
               throw new IllegalStateException();
            }

            selected = secondary;
         } else {
            selected = primary;
         }

         Archive source = selected;
         byte[] header = source.readEntry(packed >> 16 & 65535, packed & 65535, -1655856989);
         int hasSprite;
         if (null == header) {
            if (guard == -1436797226) {
               throw new IllegalStateException();
            }

            hasSprite = 0;
         } else {
            int present;
            // Header bytes 1 and 2 form a big-endian 16-bit id looked up in index at 0; bytes 0x01
            // and 0x2C give 300. The header therefore needs at least three bytes.
            if (index.readEntry((header[1] & 255) << 8 | header[2] & 255, 0, -1033961970) != null) {
               if (guard == -1436797226) {
                  throw new IllegalStateException();
               }

               present = 1;
            } else {
               present = 0;
            }

            hasSprite = present;
         }

         if (hasSprite == 0) {
            if (guard == -1436797226) {
               throw new IllegalStateException();
            }

            return null;
         } else {
            // The pool is created once and shared through AnimMaya's static fields. Its core size
            // is 0, and its maximum size and queue capacity derive from the scaled processor
            // count.
            if (null == AnimMaya.executor) {
               if (guard == -1436797226) {
                  throw new IllegalStateException();
               }

               AnimMaya.coreCount = Runtime.getRuntime().availableProcessors() * -578928877;
               AnimMaya.executor = new ThreadPoolExecutor(0, AnimMaya.coreCount * 334062363, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(-953502068 * AnimMaya.coreCount + 100), new AnimLoadThreadFactory());
            }

            // Any exception from the AnimMaya constructor becomes a null result, the same as a
            // missing entry.
            try {
               return new AnimMaya(source, index, packed);
            } catch (Exception e) {
               return null;
            }
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "jd.ab(" + ')');
      }
   }
}
