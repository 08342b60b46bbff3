/*
 * Waits for a shared FrameHolder to stop reporting pending work and then takes its result. The
 * five waiting entry points (call, awaitQuery, pollQuery, fetchQuery and the static serviceQuery)
 * all poll hasPending every 10 ms and differ only in the selector byte passed to takeResult. An
 * IOException while polling is turned into an HttpResponse carrying the error text. The holder is
 * set once by the constructor and is the only state those methods read. Static helpers alongside
 * them pack coordinates into a long key, allocate map arrays, clear a file cache and look up an
 * AnimMaya entry.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Callable;

public class RestQueryTask implements Callable {
   final BitMask outer;
   final FrameHolder holder;
   static final int KEY_ID_SHIFT = 18;
   static final int DEFAULT_STEP = 1;
   static final int QUERY_TIMEOUT = 30;
   static final int QUERY_RETRIES = 30;

   /**
    * Blocks the calling thread until the holder has nothing pending, then hands back takeResult
    * for this method's selector byte.
    */
   public Object awaitQuery() throws Exception {
      try {
         while(this.holder.hasPending((byte)3)) {
            FrameLimiter.sleepFor(10L);
         }
      } catch (IOException e) {
         return new HttpResponse("Error servicing REST query: " + e.getMessage());
      }

      return this.holder.takeResult((byte)-78);
   }

   public Object pollQuery() throws Exception {
      try {
         while(this.holder.hasPending((byte)3)) {
            FrameLimiter.sleepFor(10L);
         }
      } catch (IOException e) {
         return new HttpResponse("Error servicing REST query: " + e.getMessage());
      }

      return this.holder.takeResult((byte)-24);
   }

   // Bits 0-6 x, 7-13 y, 14-16 type, 17 flag, 18-49 id, 50-61 extra.
   public static long packKey(int x, int y, int type, boolean flag, int id, int extra, int guard) {
      try {
         long key = ((long)(x & 127) << 0) +
                  ((long)(y & 127) << 7) +
                  ((long)(type & 7) << 14)
                  + ((4294967295L & (long)id) << 18)
                  + ((long)(4095 & extra) << 50);
         // The flag bit adds 131072 only when guard equals the expected constant; any other guard
         // throws IllegalStateException.
         if (flag) {
            if (guard != 1486707715) {
               throw new IllegalStateException();
            } else {
               key += 131072L;
            }
         }

         return key;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "am.aa(" + ')');
      }
   }

   public Object fetchQuery() throws Exception {
      try {
         while(this.holder.hasPending((byte)3)) {
            FrameLimiter.sleepFor(10L);
         }
      } catch (IOException e) {
         return new HttpResponse("Error servicing REST query: " + e.getMessage());
      }

      return this.holder.takeResult((byte)33);
   }

   /**
    * Each assignment replaces the previous array with a zero-filled one, discarding all loaded map
    * data; the first dimension of the per-plane arrays is 4, and the int parameter is not read.
    */
   static void initArrays(int ignored) {
      try {
         MapUtils.maxPlane = 1597749399;
         MapUtils.overlayIds = new short[4][104][104];
         MapUtils.underlayIds = new short[4][104][104];
         MapUtils.overlayShapes = new byte[4][104][104];
         MapUtils.overlayRotations = new byte[4][104][104];
         ComponentCanvas.tiles = new int[4][105][105];
         RowSpan.tileFlags = new byte[4][105][105];
         HttpFetcher.tableCache = new int[105][105];
         MapUtils.sumHue = new int[104];
         MessagePackets.sumSaturation = new int[104];
         ColorSums.colorSums = new int[104];
         LightSums.sumChroma = new int[104];
         CountSums.counts = new int[104];
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "am.ab(" + ')');
      }
   }

   /**
    * Only holder is read by the waiting methods; it must be non-null before any of them runs.
    */
   RestQueryTask(BitMask outer, FrameHolder holder) {
      this.outer = outer;
      this.holder = holder;
   }

   /**
    * Empties FileCache.cacheFiles in place; the int parameter is not read.
    */
   public static void clearCache(int ignored) {
      try {
         FileCache.cacheFiles.clear();
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "am.au(" + ')');
      }
   }

   /**
    * Callable entry point, so the task can run on an executor thread; that thread blocks in the
    * polling loop until the holder is ready.
    */
   @Override
   public Object call() throws Exception {
      try {
         try {
            while(this.holder.hasPending((byte)3)) {
               FrameLimiter.sleepFor(10L);
            }
         } catch (IOException e) {
            return new HttpResponse("Error servicing REST query: " + e.getMessage());
         }

         return this.holder.takeResult((byte)-17);
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "am.call(" + ')');
      }
   }

   /**
    * Same wait-then-take sequence as the instance methods, applied to the holder of the task
    * passed in.
    */
   public static Object serviceQuery(RestQueryTask task) throws Exception {
      try {
         while(task.holder.hasPending((byte)3)) {
            FrameLimiter.sleepFor(10L);
         }
      } catch (IOException e) {
         return new HttpResponse("Error servicing REST query: " + e.getMessage());
      }

      return task.holder.takeResult((byte)56);
   }

   /**
    * Returns a fresh obtain result only when the first lookup exists and checkReady passes (status
    * 0). A missing entry gives status 2 and an unready one gives status 1, and both return null. A
    * guard of -1 or less throws on every path.
    */
   static AnimMaya findEntry(int id, byte guard) {
      try {
         AnimMaya entry = AnimMaya.obtain(id, 236336814);
         int status;
         if (entry == null) {
            if (guard <= -1) {
               throw new IllegalStateException();
            }

            status = 2;
         } else {
            int readyStatus;
            if (AnimMaya.checkReady(entry, 147385430)) {
               if (guard <= -1) {
                  throw new IllegalStateException();
               }

               readyStatus = 0;
            } else {
               readyStatus = 1;
            }

            status = readyStatus;
         }

         if (0 != status) {
            if (guard <= -1) {
               throw new IllegalStateException();
            }

            return null;
         } else {
            return AnimMaya.obtain(id, 1652399302);
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "am.av(" + ')');
      }
   }
}
