/*
 * Keeps nodes in a fixed array of buckets, each picked by masking a long key and each a circular
 * doubly linked list around a sentinel node. put links a node in just after its bucket's sentinel.
 * lookup walks that bucket for a matching key and leaves cursor on the next node in its walk.
 * clear unlinks every node. One shared iterator is reset and handed out by several methods, while
 * iterator() builds a new one each time. drawTriangle picks a raster routine for one model face
 * from its texture and colour data.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.IndexedObjectSet;

public final class NodeHashTable implements Iterable, IndexedObjectSet {

   /**
    * One sentinel per bucket, made in the constructor; an empty bucket is a sentinel whose prev
    * and next3 both point to itself.
    */
   LinkedNode2[] buckets;
   /**
    * Set by lookup to the node after a match in its walk order, and set to null on a miss and by
    * every clearing method.
    */
   LinkedNode2 cursor;
   int bucketCount;
   /**
    * Shared by restartIterator, restartCursor, restartIteration and iteratorOf, so each of those
    * calls resets any walk already in progress with it.
    */
   final NodeListIterator2 iterator;

   public static boolean isLargeIndex(PlayerLook look, int index) {
      if (look != null) {
         return index >= 2048;
      }
      return look.isInValidRange(index);
   }

   /**
    * Static twin of put: unlinks the node first if its next3 is set, then inserts it after the
    * key's bucket sentinel and stores the key.
    */
   public static void addToBucket(NodeHashTable buckets, LinkedNode2 node, long timestamp) {
      if (buckets == null) {
         buckets.clear();
      }

      if (node.next3 != null) {
         node.detach3();
      }

      LinkedNode2 bucket = buckets.buckets[(int) (timestamp & (long) (buckets.bucketCount - 1))];
      node.next3 = bucket.next3;
      node.prev = bucket;
      node.next3.prev = node;
      node.prev.next3 = node;
      node.timestamp = timestamp;
   }

   public Iterator restartIterator() {
      this.iterator.reset();
      return this.iterator;
   }

   /**
    * Unlinks every node in the same way as clear, but for the given table.
    */
   public static void clearNodes(NodeHashTable table) {
      if (table == null) {
         table.restartCursor();
      }

      for (int i = 0; i < table.bucketCount; i++) {
         LinkedNode2 sentinel = table.buckets[i];

         while (true) {
            LinkedNode2 node = sentinel.prev;
            if (node == sentinel) {
               break;
            }

            node.detach3();
         }
      }

      table.cursor = null;
   }

   /**
    * Textured faces go to drawTexturedPerspective; all other faces go to one of four colour
    * routines chosen by faceColor3 and transparency.
    */
   public static void drawTriangle(ModelData model, int face, int x1, int y1, int z1, int x2, int y2, int z2, float u, float v, float scale, int dx, int dy, int dz) {
      if (model == null) {
         model.drawFace2(face, face, face, face, face, face, face, u, u, u, face, face, face);
      } else if (model.faceTextureIds != null && model.faceTextureIds[face] != -1) {
         int textureVertexA;
         int textureVertexB;
         int textureVertexC;
         // A face texture index selects a separate texture triangle, masked with 255 so it reads
         // as 0 to 255; without one, the face's own three vertices map the texture.
         if (model.faceTextureIndex != null && model.faceTextureIndex[face] != -1) {
            int texTriIndex = model.faceTextureIndex[face] & 255;
            textureVertexA = model.textureVertex1[texTriIndex];
            textureVertexB = model.textureVertex2[texTriIndex];
            textureVertexC = model.textureVertex3[texTriIndex];
         } else {
            textureVertexA = model.faceVertexA[face];
            textureVertexB = model.faceVertexB[face];
            textureVertexC = model.faceVertexC[face];
         }

         // When faceColor3 is -1, dx fills all three shade arguments in place of dx, dy and dz.
         if (model.faceColor3[face] == -1) {
            RenderPipeline.drawTexturedPerspective(x1, y1, z1, x2, y2, z2, u, v, scale, dx, dx, dx, ModelData.viewX[textureVertexA], ModelData.viewX[textureVertexB], ModelData.viewX[textureVertexC], ModelData.viewY[textureVertexA], ModelData.viewY[textureVertexB], ModelData.viewY[textureVertexC], ModelData.viewZ[textureVertexA], ModelData.viewZ[textureVertexB], ModelData.viewZ[textureVertexC], model.faceTextureIds[face]);
         } else {
            RenderPipeline.drawTexturedPerspective(x1, y1, z1, x2, y2, z2, u, v, scale, dx, dy, dz, ModelData.viewX[textureVertexA], ModelData.viewX[textureVertexB], ModelData.viewX[textureVertexC], ModelData.viewY[textureVertexA], ModelData.viewY[textureVertexB], ModelData.viewY[textureVertexC], ModelData.viewZ[textureVertexA], ModelData.viewZ[textureVertexB], ModelData.viewZ[textureVertexC], model.faceTextureIds[face]);
         }
      } else {
         // The two cases where faceColor3 is -1 take a single colour from colorTable through
         // faceColor1; the other two pass dx, dy and dz.
         boolean translucent = model.isFaceTransparent(face);
         if (model.faceColor3[face] == -1 && translucent) {
            RenderPipeline.drawGouraud(x1, y1, z1, x2, y2, z2, u, v, scale, ModelData.colorTable[model.faceColor1[face]]);
         } else if (model.faceColor3[face] == -1) {
            RenderPipeline.drawSoftTriangle(x1, y1, z1, x2, y2, z2, u, v, scale, ModelData.colorTable[model.faceColor1[face]]);
         } else if (translucent) {
            RenderPipeline.drawTintedTriangle(x1, y1, z1, x2, y2, z2, u, v, scale, dx, dy, dz);
         } else {
            RenderPipeline.drawFlatTriangle(x1, y1, z1, x2, y2, z2, u, v, scale, dx, dy, dz);
         }
      }
   }

   /**
    * bucketCount must be at least one for put and lookup to index the array. With a power of two
    * the key mask reaches every bucket; with 6, for example, the mask 5 reaches only buckets 0, 1,
    * 4 and 5.
    */
   public NodeHashTable(int bucketCount) {
      this.bucketCount = bucketCount;
      this.buckets = new LinkedNode2[bucketCount];

      for (int i = 0; i < bucketCount; i++) {
         // Each bucket starts as a sentinel linked to itself, which is the state that lookup and
         // clear test for to stop.
         LinkedNode2 sentinel = this.buckets[i] = new LinkedNode2();
         sentinel.prev = sentinel;
         sentinel.next3 = sentinel;
      }

      this.iterator = new NodeListIterator2(this);
   }

   /**
    * Resets and returns the table's shared iterator, the same way restartIterator does.
    */
   public static Iterator iteratorOf(NodeHashTable table) {
      table.iterator.reset();
      return table.iterator;
   }

   /**
    * Nodes already in the bucket with the same key are left in place, so several nodes can share
    * one key.
    */
   public void put(LinkedNode2 node, long timestamp) {
      if (node.next3 != null) {
         node.detach3();
      }

      // The key's low bits pick the bucket: with 8 buckets, key 13 gives 13 & 7 = 5.
      LinkedNode2 bucket = this.buckets[(int) (timestamp & (long) (this.bucketCount - 1))];
      // The four link writes place the node between the sentinel and its old next3 neighbour. If A
      // and then B are put, next3 runs sentinel, B, A, and prev runs sentinel, A, B.
      node.next3 = bucket.next3;
      node.prev = bucket;
      node.next3.prev = node;
      node.prev.next3 = node;
      node.timestamp = timestamp;
   }

   public static void clearAll(NodeHashTable table) {
      if (table == null) {
         table.clear();
      }

      for (int i = 0; i < table.bucketCount; i++) {
         LinkedNode2 sentinel = table.buckets[i];

         while (true) {
            LinkedNode2 node = sentinel.prev;
            if (node == sentinel) {
               break;
            }

            node.detach3();
         }
      }

      table.cursor = null;
   }

   public void clear() {
      for (int i = 0; i < this.bucketCount; i++) {
         LinkedNode2 sentinel = this.buckets[i];

         // The loop ends only when sentinel.prev is the sentinel again, so it relies on detach3
         // unlinking each node it is given.
         while (true) {
            LinkedNode2 cur = sentinel.prev;
            if (cur != sentinel) {
               cur.detach3();
               continue;
            }
            break;
         }
      }

      this.cursor = null;
   }

   /**
    * Returns a new NodeListIterator2 on each call, so callers can walk the table apart from the
    * shared iterator.
    */
   @Override
   public Iterator iterator() {
      return new NodeListIterator2(this);
   }

   public Iterator restartCursor() {
      this.iterator.reset();
      return this.iterator;
   }

   public LinkedNode2 getByKey(long key) {
      return this.lookup(key);
   }

   public Iterator restartIteration() {
      this.iterator.reset();
      return this.iterator;
   }

   /**
    * The int index is widened to a long key, so byIndex(5) finds the same node as getByKey(5L).
    */
   @Override
   public LinkedNode2 byIndex(int index) {
      return this.getByKey(index);
   }

   // Returns the first node in the key's bucket with a matching key and leaves the cursor on the node after it.
   public LinkedNode2 lookup(long timestamp) {
      LinkedNode2 sentinel = this.buckets[(int) (timestamp & (long) (this.bucketCount - 1))];
      // Walking prev from the sentinel visits nodes in insertion order, so with duplicate keys the
      // earliest node put wins.
      this.cursor = sentinel.prev;

      while (this.cursor != sentinel) {
         if (this.cursor.timestamp == timestamp) {
            LinkedNode2 current = this.cursor;
            this.cursor = this.cursor.prev;
            return current;
         }

         this.cursor = this.cursor.prev;
      }

      this.cursor = null;
      return null;
   }

   /**
    * Runs the same search, with the same cursor handling, as lookup.
    */
   public LinkedNode2 lookupNode(long timestamp) {
      LinkedNode2 sentinel = this.buckets[(int) (timestamp & (long) (this.bucketCount - 1))];
      this.cursor = sentinel.prev;

      while (this.cursor != sentinel) {
         if (this.cursor.timestamp == timestamp) {
            LinkedNode2 current = this.cursor;
            this.cursor = this.cursor.prev;
            return current;
         }

         this.cursor = this.cursor.prev;
      }

      this.cursor = null;
      return null;
   }

}
