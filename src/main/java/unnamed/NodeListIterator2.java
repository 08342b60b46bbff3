/*
 * Walks every node of a NodeHashTable bucket by bucket. Each bucket is a sentinel LinkedNode2, and
 * its chain is followed through prev links until the sentinel comes round again. index sits one
 * past the bucket being walked, current is the next node to hand out, and last is the node most
 * recently handed out, which remove detaches. The file also holds static helpers that read a
 * widget label, return a short array and build an animated model copy.
 */
package unnamed;

import java.util.Iterator;

public class NodeListIterator2 implements Iterator {

   LinkedNode2 current;
   LinkedNode2 last;
   int index;
   NodeHashTable table;

   @Override
   public boolean hasNext() {
      // More nodes remain in this bucket while current is not its sentinel; otherwise later
      // buckets are scanned. In the condition the left side runs first, so index++ has already
      // moved on and buckets[index - 1] names the bucket just read. An empty bucket leaves current
      // on its sentinel, so the next check falls through at once.
      if (this.current != this.table.buckets[this.index - 1]) {
         return true;
      } else {
         while (this.index < this.table.bucketCount) {
            if (this.table.buckets[this.index++].prev != this.table.buckets[this.index - 1]) {
               this.current = this.table.buckets[this.index - 1].prev;
               return true;
            }

            this.current = this.table.buckets[this.index - 1];
         }

         return false;
      }
   }

   /**
    * Returns null at the end instead of throwing NoSuchElementException. Example with 3 buckets,
    * where 0 and 1 are empty and 2 holds A: after reset, current is buckets[0] and index is 1. The
    * loop reads buckets[1] (empty, index becomes 2), then buckets[2] (A, index becomes 3), sets
    * current to A.prev, which is the bucket-2 sentinel, and returns A. A second call finds index 3
    * not below 3 and returns null.
    */
   @Override
   public Object next() {
      LinkedNode2 node;
      LinkedNode2 chained;
      if (this.current != this.table.buckets[this.index - 1]) {
         node = this.current;
         // current moves on before the node is returned, so removing the returned node does not
         // cut the walk.
         this.current = node.prev;
         this.last = node;
         return node;
      } else {
         do {
            if (this.index >= this.table.bucketCount) {
               return null;
            }

            chained = this.table.buckets[this.index++].prev;
         } while (chained == this.table.buckets[this.index - 1]);

         this.current = chained.prev;
         this.last = chained;
         return chained;
      }
   }

   /**
    * True when the widget's label field is set.
    */
   public static boolean hasModelRef(Widget2 widget) {
      return null != widget.label;
   }

   /**
    * Starts at bucket 0's first node with index 1, because buckets[index - 1] is the bucket being
    * walked. last is cleared, so remove before next throws.
    */
   void reset() {
      this.current = this.table.buckets[0].prev;
      this.index = 1;
      this.last = null;
   }

   /**
    * The table needs at least one bucket, because reset2 reads buckets[0].
    */
   NodeListIterator2(NodeHashTable table) {
      this.last = null;
      this.table = table;
      this.reset2();
   }

   public Object nextItem() {
      LinkedNode2 node;
      LinkedNode2 chained;
      if (this.current != this.table.buckets[this.index - 1]) {
         node = this.current;
         this.current = node.prev;
         this.last = node;
         return node;
      } else {
         do {
            if (this.index >= this.table.bucketCount) {
               return null;
            }

            chained = this.table.buckets[this.index++].prev;
         } while (chained == this.table.buckets[this.index - 1]);

         this.current = chained.prev;
         this.last = chained;
         return chained;
      }
   }

   public Object nextEntry() {
      LinkedNode2 node;
      LinkedNode2 chained;
      if (this.current != this.table.buckets[this.index - 1]) {
         node = this.current;
         this.current = node.prev;
         this.last = node;
         return node;
      } else {
         do {
            if (this.index >= this.table.bucketCount) {
               return null;
            }

            chained = this.table.buckets[this.index++].prev;
         } while (chained == this.table.buckets[this.index - 1]);

         this.current = chained.prev;
         this.last = chained;
         return chained;
      }
   }

   /**
    * Returns the array held in the field itself; no copy is made here, so writes to it reach
    * arrays.
    */
   public static short[] shortValuesOf(ParallelArrays arrays) {
      return arrays.values;
   }

   public Object nextElement() {
      LinkedNode2 node;
      LinkedNode2 chained;
      if (this.current != this.table.buckets[this.index - 1]) {
         node = this.current;
         this.current = node.prev;
         this.last = node;
         return node;
      } else {
         do {
            if (this.index >= this.table.bucketCount) {
               return null;
            }

            chained = this.table.buckets[this.index++].prev;
         } while (chained == this.table.buckets[this.index - 1]);

         this.current = chained.prev;
         this.last = chained;
         return chained;
      }
   }

   public static Object nextStatic(NodeListIterator2 testNull) {
      LinkedNode2 node;
      LinkedNode2 chained;
      if (testNull.current != testNull.table.buckets[testNull.index - 1]) {
         node = testNull.current;
         testNull.current = node.prev;
         testNull.last = node;
         return node;
      } else {
         do {
            if (testNull.index >= testNull.table.bucketCount) {
               return null;
            }

            chained = testNull.table.buckets[testNull.index++].prev;
         } while (chained == testNull.table.buckets[testNull.index - 1]);

         testNull.current = chained.prev;
         testNull.last = chained;
         return chained;
      }
   }

   public boolean hasMoreA() {
      if (this.current != this.table.buckets[this.index - 1]) {
         return true;
      } else {
         while (this.index < this.table.bucketCount) {
            if (this.table.buckets[this.index++].prev != this.table.buckets[this.index - 1]) {
               this.current = this.table.buckets[this.index - 1].prev;
               return true;
            }

            this.current = this.table.buckets[this.index - 1];
         }

         return false;
      }
   }

   public boolean hasMoreB() {
      if (this.current != this.table.buckets[this.index - 1]) {
         return true;
      } else {
         while (this.index < this.table.bucketCount) {
            if (this.table.buckets[this.index++].prev != this.table.buckets[this.index - 1]) {
               this.current = this.table.buckets[this.index - 1].prev;
               return true;
            }

            this.current = this.table.buckets[this.index - 1];
         }

         return false;
      }
   }

   public void removeCurrent() {
      if (this.last == null) {
         throw new IllegalStateException();
      } else {
         this.last.detach3();
         this.last = null;
      }
   }

   public void removeCurrentB() {
      if (this.last == null) {
         throw new IllegalStateException();
      } else {
         this.last.detach3();
         this.last = null;
      }
   }

   /**
    * Needs a next that returned a node since the last remove or reset. Clearing last makes a
    * second remove in a row throw IllegalStateException.
    */
   public void remove() {
      if (this.last == null) {
         throw new IllegalStateException();
      } else {
         this.last.detach3();
         this.last = null;
      }
   }

   void reset2() {
      this.current = this.table.buckets[0].prev;
      this.index = 1;
      this.last = null;
   }

   public static void removeStatic(NodeListIterator2 testNull) {
      if (testNull.last == null) {
         throw new IllegalStateException();
      } else {
         testNull.last.detach3();
         testNull.last = null;
      }
   }

   void reset3() {
      this.current = this.table.buckets[0].prev;
      this.index = 1;
      this.last = null;
   }

   void reset4() {
      this.current = this.table.buckets[0].prev;
      this.index = 1;
      this.last = null;
   }

   public void removeCurrentC() {
      if (this.last == null) {
         throw new IllegalStateException();
      } else {
         this.last.detach3();
         this.last = null;
      }
   }

   /**
    * When hasMayaId is false, the frame is unpacked and a SpriteLoader animates the copy;
    * otherwise an AnimMaya entry does. If the source is not found, the result is copyShared(true)
    * of the unanimated model. If it is found, the copy gets the negation of the source's readiness
    * or animation check.
    */
   public static ModelData loadModelFor(FrameSequence sequence, ModelData unanimated, int frameIndex) {
      ModelData result;
      if (sequence == null) {
         sequence.simpleFrameFacing(unanimated, frameIndex, frameIndex, frameIndex);
      }

      if (!sequence.hasMayaId(1239837232)) {
         // The upper 16 bits of the packed frame select the loader.
         int packed = sequence.frameIds[frameIndex];
         // The shift keeps the sign: packed 0x00030005 gives loader key 3 and frame 5, while a
         // packed value with the top bit set gives a negative key.
         SpriteLoader loader = IntBuffer.fetchCached(packed >> 16, (byte)-121);
         int frameId = packed & 0xffff;
         if (loader == null) {
            return unanimated.copyShared(true);
         }

         result = unanimated.copyShared(!loader.isReady(frameId, (byte)1));
         result.animate(loader, frameId);
         return result;
      } else {
         AnimMaya anim = RestQueryTask.findEntry(-850229003 * sequence.mayaAnimId, (byte)21);
         if (anim == null) {
            return unanimated.copyShared(true);
         } else {
            result = unanimated.copyShared(!AnimMaya.isAnimated(anim, (byte)76));
            ModelData.animateStatic(result, anim, frameIndex);
            return result;
         }
      }
   }

}
