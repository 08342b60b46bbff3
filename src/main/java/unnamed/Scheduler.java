/*
 * Holds a 64-entry cache emptied by flushCache, clearCache and resetCache, empty onStart, onStep
 * and onStop hooks, and advance, which drives a Sequence along its queued path.
 */
package unnamed;

public class Scheduler extends LinkedNode {

   static Bitmap[] nodes;
   static final int DELAY = 20;
   public static final int MAX_STEPS = 14;
   static LruCache cache = new LruCache(64);


   public static void onStart(Archive archive) {}

   /**
    * With an empty queue, the path is reset to queue[0]'s state. Otherwise the stepper is begun
    * once and then advanced on each call; when it reports done, the queue shrinks and pathStarted
    * is cleared, so the next call begins the stepper again.
    */
   public static void advance(Sequence sequence, int cycle) {
      if (sequence == null) {
         sequence.advancePath(cycle);
      }

      if (0 == 895214581 * sequence.queueSize) {
         sequence.resetPath(sequence.queue[0].state, 395531029);
      } else {
         if (!sequence.pathStarted) {
            sequence.pathStepper.begin(sequence.state, sequence.queue[0], cycle, 1434463342);
            sequence.pathStarted = true;
         }

         if (sequence.pathStepper.advance(sequence.state, cycle, sequence.queueSize * 895214581, (byte) -48)) {
            sequence.queueSize -= -948473763;
            sequence.pathStarted = false;
         }

      }
   }

   public static void onStep(Archive archive) {}

   public static void flushCache() {
      cache.clear();
   }

   public static void onStop(Archive archive) {}

   Scheduler() throws Throwable {
      throw new Error();
   }

   public static void clearCache() {
      cache.clear();
   }

   public static void resetCache() {
      cache.clear();
   }
}
