/*
 * Drains a synthesizer's shared priority queue of pending events. Each draining method loops,
 * taking the head entry under the queue's lock and then calling getRefTimed on that entry's owner
 * outside the lock. The loop ends with null once the queue is empty or the shared cancel flag is
 * set. call runs the same loop as a Callable and passes any RuntimeException through
 * ClientScript.wrapException. Two static helpers stand apart: one stores a brightness value and
 * writes the preferences file, the other copies an array.
 */
package unnamed;

import java.util.Arrays;
import java.util.PriorityQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

class TaskDrainer implements Callable<Object> {

   final MidiSynthesizer synthesizer;
   /**
    * Shared with whoever built this drainer and checked before each removal, so setting it stops
    * draining after the current owner callback returns.
    */
   final AtomicBoolean cancelled;
   static final String releaseChannel = "beta";
   static CacheLoader2[] workers;
   static final int maxSize = 16;

   public static void applyBrightness(ClientPreferences prefs, double amount) {
      if (prefs == null) {
         prefs.storeBrightness(amount);
      }

      // Assigns the value, then persists preferences through the static writer.
      prefs.brightness = amount;
      ClientPreferences.writePreferencesFile();
   }

   public Object takeTask() {
      PriorityQueue queue = this.synthesizer.pendingEvents;

      while(true) {
         Object o = null;
         SlotEntry task;
         synchronized(queue) {
            // Emptiness and cancellation are checked under the same lock as the removal, so two
            // drainers cannot both see one remaining entry and one then fail on an empty remove.
            if(queue.isEmpty() || this.cancelled.get()) {
               return null;
            }

            task = (SlotEntry)queue.remove();
         }

         // Runs outside the lock so other threads can add or take entries during the callback.
         task.owner.getRefTimed(2082064180);
      }
   }

   @Override
   public Object call() {
      try {
         PriorityQueue queue = this.synthesizer.pendingEvents;

         while(true) {
            Object o = null;
            SlotEntry task;
            synchronized(queue) {
               if(queue.isEmpty() || this.cancelled.get()) {
                  return null;
               }

               task = (SlotEntry)queue.remove();
            }

            task.owner.getRefTimed(1151027523);
         }
      } catch (RuntimeException e) {
         // The wrapped exception carries a label naming this call.
         throw ClientScript.wrapException(e, "no.call(" + ')');
      }
   }

   public static Object[] copyArray(ScriptObject arr, Object[] values) {
      if(arr == null) {
         arr.release();
      }

      // Arrays.copyOf gives a new array of the same length whose elements are the same references.
      return null != values?Arrays.copyOf(values, values.length):null;
   }

   public Object pollTask() {
      PriorityQueue queue = this.synthesizer.pendingEvents;

      while(true) {
         Object o = null;
         SlotEntry task;
         synchronized(queue) {
            if(queue.isEmpty() || this.cancelled.get()) {
               return null;
            }

            task = (SlotEntry)queue.remove();
         }

         task.owner.getRefTimed(1211594713);
      }
   }

   public Object processQueue() {
      PriorityQueue queue = this.synthesizer.pendingEvents;

      while(true) {
         Object o = null;
         SlotEntry task;
         synchronized(queue) {
            if(queue.isEmpty() || this.cancelled.get()) {
               return null;
            }

            task = (SlotEntry)queue.remove();
         }

         task.owner.getRefTimed(1315860346);
      }
   }

   TaskDrainer(MidiSynthesizer synthesizer, AtomicBoolean cancelled) {
      this.synthesizer = synthesizer;
      this.cancelled = cancelled;
   }

   public Object nextTask() {
      PriorityQueue queue = this.synthesizer.pendingEvents;

      while(true) {
         Object o = null;
         SlotEntry task;
         synchronized(queue) {
            if(queue.isEmpty() || this.cancelled.get()) {
               return null;
            }

            task = (SlotEntry)queue.remove();
         }

         task.owner.getRefTimed(-737769149);
      }
   }
}
