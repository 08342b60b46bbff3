/*
 * Keeps LinkNode2 objects in a circular doubly linked ring closed by a sentinel head, and exposes
 * that ring both as a java.util.Collection and through a cursor walk. Every insertion first
 * detaches the node from whatever ring holds it, then splices it in by setting its own links
 * before its neighbours'. The cursor walk starts with advance or firstOrNull, which return the
 * first node and park cursor on its successor, and goes on with nextNode until the sentinel comes
 * round. Sizes and array copies come from walking head.next back round to head, so they take time
 * linear in the length.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

/**
 * Circular doubly linked list of LinkNode2 with a sentinel head. Elements are the nodes themselves,
 * so add casts its argument to LinkNode2 and anything else fails with ClassCastException. Most bulk
 * Collection operations here just throw RuntimeException.
 */
public class LinkedNodeList implements Iterable, Collection {

   /**
    * Next node for nextNode to return, or null once a walk has reached the sentinel. Because it
    * already points past the node just returned, that node can be unlinked without breaking the
    * walk.
    */
   LinkNode2 cursor;
   // Sentinel node; an empty list links it to itself.
   LinkNode2 head;

   /**
    * Casts to LinkNode2, so any other object throws ClassCastException. It always returns true,
    * because a node already in this list is simply moved to the tail.
    */
   public boolean addObject(Object object) {
      return this.addNode((LinkNode2)object);
   }

   public int identityHashCode() {
      return super.hashCode();
   }

   /**
    * A node with a non-null previous is treated as linked and is unlinked first, so one node never
    * sits in two rings. It then goes between head.previous (the old tail) and head; in an empty
    * list both are head, which gives head <-> node <-> head.
    */
   public void linkLast(LinkNode2 node) {
      if (node.previous != null) {
         node.unlink();
      }

      node.previous = this.head.previous;
      node.next = this.head;
      // These two writes must come after the two above, because they reach the neighbours through
      // the node's new links.
      node.previous.next = node;
      node.next.previous = node;
   }

   /**
    * Writes from index 0 with no bounds check. The array needs at least size() slots, or
    * ArrayIndexOutOfBoundsException is thrown partway, after the earlier slots are already
    * written.
    */
   public Object[] copyInto(Object[] array) {
      int index = 0;
      LinkNode2 first = this.head.next;

      LinkNode2 node;
      for(node = first; node != this.head; node = node.next) {
         array[index++] = node;
      }

      return array;
   }

   /**
    * The sentinel points to itself both ways, which is the empty state that every isEmpty variant
    * tests.
    */
   public LinkedNodeList() {
      this.head = new LinkNode2();
      this.head.next = this.head;
      this.head.previous = this.head;
   }

   /**
    * A null start means the first element. On reaching head (an empty list, or head passed as
    * start) it returns null and clears cursor; otherwise cursor moves to the returned node's
    * successor.
    */
   LinkNode2 advance(LinkNode2 start) {
      LinkNode2 node;
      if (start == null) {
         node = this.head.next;
      } else {
         node = start;
      }

      if (node == this.head) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.next;
         return node;
      }
   }

   /**
    * Reads cursor as set by advance or by an earlier call. After it has returned null, cursor is
    * null, and another call throws NullPointerException at node.next.
    */
   public LinkNode2 nextNode() {
      LinkNode2 node = this.cursor;
      if (node == this.head) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.next;
         return node;
      }
   }

   /**
    * Constant time: it only checks whether the sentinel's next link is itself, whereas size()
    * walks the whole ring.
    */
   public boolean isEmptyList() {
      return this.head.next == this.head;
   }

   /**
    * Counts first so the array has exactly the right size, then fills it in list order.
    */
   LinkNode2[] toNodeArray() {
      LinkNode2[] nodes = new LinkNode2[sizeOf(this)];
      int index = 0;
      LinkNode2 first = this.head.next;

      LinkNode2 node;
      for(node = first; node != this.head; node = node.next) {
         nodes[index++] = node;
      }

      return nodes;
   }

   /**
    * Each call wraps this list in a new Holder.
    */
   public Iterator iterator() {
      return new Holder(this);
   }

   public static int sizeOf(LinkedNodeList testNull) {
      if (testNull == null) {
         return testNull.countFromCursor();
      }

      // Counts with a full walk because no size field is kept, so a list of n nodes costs n steps.
      // Example: head -> a -> b -> head gives 2.
      int count = 0;

      for(LinkNode2 node = testNull.head.next; node != testNull.head; node = node.next) {
         ++count;
      }

      return count;
   }

   /**
    * Puts node directly after anchor, moving it out of any ring it was in. With the sentinel as
    * anchor it becomes the first element; with the tail as anchor it becomes the last.
    */
   public static void insertAfter(LinkNode2 node, LinkNode2 anchor) {
      if (node.previous != null) {
         node.unlink();
      }

      node.previous = anchor;
      node.next = anchor.next;
      node.previous.next = node;
      node.next.previous = node;
   }

   public boolean isEmpty() {
      return this.isEmptyList();
   }

   /**
    * Membership tests are not supported: this always throws RuntimeException.
    */
   public boolean contains(Object object) {
      throw new RuntimeException();
   }

   public static void linkFirstStatic(LinkedNodeList testNull, LinkNode2 node) {
      if (testNull == null) {
         testNull.relinkCursor(node);
      } else {
         if (node.previous != null) {
            node.unlink();
         }

         // Front insert: node goes between the sentinel and the old first node.
         node.previous = testNull.head;
         node.next = testNull.head.next;
         node.previous.next = node;
         node.next.previous = node;
      }
   }

   /**
    * The returned array's runtime type is LinkNode2[], so storing a non-LinkNode2 into it throws
    * ArrayStoreException.
    */
   public Object[] toArray() {
      return this.toNodeArrayB();
   }

   /**
    * Fills the given array from index 0 and returns it. If it has fewer than size() slots, a new
    * array of the same component type and exactly size() slots is allocated and returned instead.
    */
   public Object[] toArray(Object[] array) {
      // The size is measured first, so the copy loop never runs past an array that was checked or
      // allocated against it.
      int size = sizeOf(this);
      if (array.length < size) {
         array = (Object[])java.lang.reflect.Array.newInstance(array.getClass().getComponentType(), size);
      }

      // Slots at index size() and beyond are left untouched, so a longer array keeps its old
      // contents there.
      int index = 0;
      LinkNode2 first = this.head.next;

      LinkNode2 node;
      for(node = first; node != this.head; node = node.next) {
         array[index++] = node;
      }

      return array;
   }

   boolean addNode(LinkNode2 node) {
      this.linkLast(node);
      return true;
   }

   public boolean remove(Object object) {
      throw new RuntimeException();
   }

   public boolean containsAll(Collection collection) {
      throw new RuntimeException();
   }

   public boolean removeAll(Collection collection) {
      throw new RuntimeException();
   }

   public boolean retainAll(Collection collection) {
      throw new RuntimeException();
   }

   public void clear() {
      clearStatic(this);
   }

   /**
    * Uses identity equality from Object. A RuntimeException from that call is passed to
    * ClientScript.wrapException with a label naming the method, and whatever that returns is
    * thrown.
    */
   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "qk.equals(" + ')');
      }
   }

   public int hashCode() {
      try {
         return super.hashCode();
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "qk.hashCode(" + ')');
      }
   }

   /**
    * Identity equality, with no exception wrapping.
    */
   public boolean equalsSuper(Object other) {
      return super.equals(other);
   }

   public Iterator iteratorB() {
      return new Holder(this);
   }

   public boolean throwCollection(Collection collection) {
      throw new RuntimeException();
   }

   public Iterator iteratorC() {
      return new Holder(this);
   }

   public Iterator iteratorD() {
      return new Holder(this);
   }

   public int hashCodeB() {
      return super.hashCode();
   }

   public int hashCodeC() {
      return super.hashCode();
   }

   public void clearB() {
      clearStatic(this);
   }

   public int hashCodeD() {
      return super.hashCode();
   }

   /**
    * For a non-null list this always throws RuntimeException.
    */
   public static boolean containsStatic(LinkedNodeList testNull, Object object) {
      if (testNull == null) {
         return testNull.throwObjectD(object);
      } else {
         throw new RuntimeException();
      }
   }

   public LinkNode2 firstNode() {
      return Opcode.resolve(this);
   }

   public void clearAll() {
      // Removes from the front until the sentinel links to itself. Each pass relies on unlink
      // taking head.next out of the ring; otherwise the loop would not end.
      while(this.head.next != this.head) {
         this.head.next.unlink();
      }

   }

   /**
    * Starts a cursor walk at the first element, or returns null and clears cursor if the list is
    * empty.
    */
   public LinkNode2 firstOrNull() {
      return this.advance((LinkNode2)null);
   }

   public boolean isEmptyB() {
      return this.head.next == this.head;
   }

   public void linkLastB(LinkNode2 node) {
      if (node.previous != null) {
         node.unlink();
      }

      node.previous = this.head.previous;
      node.next = this.head;
      node.previous.next = node;
      node.next.previous = node;
   }

   /**
    * Inserts at the front, as linkFirstStatic does for a non-null list.
    */
   public void linkFirstB(LinkNode2 node) {
      if (node.previous != null) {
         node.unlink();
      }

      node.previous = this.head;
      node.next = this.head.next;
      node.previous.next = node;
      node.next.previous = node;
   }

   public void linkFirstC(LinkNode2 node) {
      if (node.previous != null) {
         node.unlink();
      }

      node.previous = this.head;
      node.next = this.head.next;
      node.previous.next = node;
      node.next.previous = node;
   }

   public boolean throwObject(Object object) {
      throw new RuntimeException();
   }

   public void clearAllB() {
      while(this.head.next != this.head) {
         this.head.next.unlink();
      }

   }

   int countNodes() {
      int count = 0;
      LinkNode2 first = this.head.next;

      LinkNode2 node;
      for(node = first; node != this.head; node = node.next) {
         ++count;
      }

      return count;
   }

   public boolean isEmptyC() {
      return this.isEmptyList();
   }

   /**
    * Places node after anchor, exactly as insertAfter does.
    */
   public static void insertBefore(LinkNode2 node, LinkNode2 anchor) {
      if (node.previous != null) {
         node.unlink();
      }

      node.previous = anchor;
      node.next = anchor.next;
      node.previous.next = node;
      node.next.previous = node;
   }

   public static void insertBeforeB(LinkNode2 node, LinkNode2 anchor) {
      if (node.previous != null) {
         node.unlink();
      }

      node.previous = anchor;
      node.next = anchor.next;
      node.previous.next = node;
      node.next.previous = node;
   }

   public LinkNode2 firstOrNullB() {
      return this.advance((LinkNode2)null);
   }

   public LinkNode2 firstOrNullC() {
      return this.advance((LinkNode2)null);
   }

   LinkNode2 advanceFrom(LinkNode2 start) {
      LinkNode2 node;
      if (start == null) {
         node = this.head.next;
      } else {
         node = start;
      }

      if (node == this.head) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.next;
         return node;
      }
   }

   /**
    * Same step as nextNode.
    */
   public LinkNode2 nextNodeB() {
      LinkNode2 node = this.cursor;
      if (node == this.head) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.next;
         return node;
      }
   }

   public LinkNode2 nextNodeC() {
      LinkNode2 node = this.cursor;
      if (node == this.head) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.next;
         return node;
      }
   }

   public LinkNode2 nextNodeD() {
      LinkNode2 node = this.cursor;
      if (node == this.head) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.next;
         return node;
      }
   }

   int countNodesB() {
      int count = 0;
      LinkNode2 first = this.head.next;

      LinkNode2 node;
      for(node = first; node != this.head; node = node.next) {
         ++count;
      }

      return count;
   }

   public static void insertBeforeC(LinkNode2 node, LinkNode2 anchor) {
      if (node.previous != null) {
         node.unlink();
      }

      node.previous = anchor;
      node.next = anchor.next;
      node.previous.next = node;
      node.next.previous = node;
   }

   /**
    * Same tail insert as linkLast.
    */
   public void linkLastC(LinkNode2 node) {
      if (node.previous != null) {
         node.unlink();
      }

      node.previous = this.head.previous;
      node.next = this.head;
      node.previous.next = node;
      node.next.previous = node;
   }

   public boolean isEmptyD() {
      return this.head.next == this.head;
   }

   public static boolean throwStatic(LinkedNodeList testNull, Object object) {
      if (testNull == null) {
         testNull.toArray();
      }

      throw new RuntimeException();
   }

   LinkNode2[] toNodeArrayB() {
      LinkNode2[] nodes = new LinkNode2[sizeOf(this)];
      int index = 0;
      LinkNode2 first = this.head.next;

      LinkNode2 node;
      for(node = first; node != this.head; node = node.next) {
         nodes[index++] = node;
      }

      return nodes;
   }

   public static void clearStatic(LinkedNodeList testNull) {
      if (testNull == null) {
         testNull.clearFromCursor();
      } else {
         while(testNull.head.next != testNull.head) {
            testNull.head.next.unlink();
         }
      }

   }

   public boolean isEmptyE() {
      return this.head.next == this.head;
   }

   LinkNode2[] toNodeArrayC() {
      LinkNode2[] nodes = new LinkNode2[sizeOf(this)];
      int index = 0;
      LinkNode2 first = this.head.next;

      LinkNode2 node;
      for(node = first; node != this.head; node = node.next) {
         nodes[index++] = node;
      }

      return nodes;
   }

   /**
    * Like the other bulk Collection methods here, this always throws RuntimeException.
    */
   public boolean addAll(Collection collection) {
      throw new RuntimeException();
   }

   LinkNode2[] toNodeArrayD() {
      LinkNode2[] nodes = new LinkNode2[sizeOf(this)];
      int index = 0;
      LinkNode2 first = this.head.next;

      LinkNode2 node;
      for(node = first; node != this.head; node = node.next) {
         nodes[index++] = node;
      }

      return nodes;
   }

   public int sizeOfB() {
      return sizeOf(this);
   }

   int countNodesC() {
      int count = 0;
      LinkNode2 first = this.head.next;

      LinkNode2 node;
      for(node = first; node != this.head; node = node.next) {
         ++count;
      }

      return count;
   }

   boolean addNodeB(LinkNode2 node) {
      this.linkLast(node);
      return true;
   }

   public boolean isEmptyF() {
      return this.isEmptyList();
   }

   /**
    * Exposes the sentinel, for use as an anchor in insertAfter or as the end marker at which a
    * walk stops.
    */
   public LinkNode2 sentinel() {
      return this.head;
   }

   public static void insertAfterB(LinkNode2 node, LinkNode2 anchor) {
      if (node.previous != null) {
         node.unlink();
      }

      node.previous = anchor;
      node.next = anchor.next;
      node.previous.next = node;
      node.next.previous = node;
   }

   public boolean throwObjectB(Object object) {
      throw new RuntimeException();
   }

   public Object[] toArrayB() {
      return this.toNodeArrayB();
   }

   public boolean isEmptyG() {
      return this.isEmptyList();
   }

   public boolean throwCollectionB(Collection collection) {
      throw new RuntimeException();
   }

   public void clearC() {
      clearStatic(this);
   }

   /**
    * Returns a new Holder over the given list.
    */
   public static Iterator iteratorStatic(LinkedNodeList testNull) {
      if (testNull == null) {
         testNull.isEmptyF();
      }

      return new Holder(testNull);
   }

   public boolean throwCollectionC(Collection collection) {
      throw new RuntimeException();
   }

   public boolean throwCollectionD(Collection collection) {
      throw new RuntimeException();
   }

   public boolean throwCollectionE(Collection collection) {
      throw new RuntimeException();
   }

   /**
    * Same walk step as advance, applied to the given list.
    */
   public static LinkNode2 nextStatic(LinkedNodeList testNull, LinkNode2 start) {
      if (testNull == null) {
         testNull.linkLast(start);
      }

      LinkNode2 node;
      if (start == null) {
         node = testNull.head.next;
      } else {
         node = start;
      }

      if (node == testNull.head) {
         testNull.cursor = null;
         return null;
      } else {
         testNull.cursor = node.next;
         return node;
      }
   }

   /**
    * For a non-null list this always throws RuntimeException.
    */
   public static boolean throwStaticB(LinkedNodeList testNull, Collection collection) {
      if (testNull == null) {
         testNull.throwCollectionE(collection);
      }

      throw new RuntimeException();
   }

   /**
    * Same snapshot as toNodeArray, taken from the given list.
    */
   public static LinkNode2[] toNodeArrayStatic(LinkedNodeList testNull) {
      if (testNull == null) {
         testNull.firstOrNullB();
      }

      LinkNode2[] nodes = new LinkNode2[sizeOf(testNull)];
      int index = 0;

      LinkNode2 node;
      for(node = testNull.head.next; node != testNull.head; node = node.next) {
         nodes[index++] = node;
      }

      return nodes;
   }

   public boolean throwCollectionF(Collection collection) {
      throw new RuntimeException();
   }

   public boolean throwCollectionG(Collection collection) {
      throw new RuntimeException();
   }

   public boolean throwCollectionH(Collection collection) {
      throw new RuntimeException();
   }

   public int size() {
      return sizeOf(this);
   }

   public boolean throwObjectC(Object object) {
      throw new RuntimeException();
   }

   public static void insertBeforeD(LinkNode2 node, LinkNode2 anchor) {
      if (node.previous != null) {
         node.unlink();
      }

      node.previous = anchor;
      node.next = anchor.next;
      node.previous.next = node;
      node.next.previous = node;
   }

   /**
    * Collection add: appends at the tail, or moves the node there if it is already linked, and
    * always returns true.
    */
   public boolean add(Object object) {
      return this.addNode((LinkNode2)object);
   }

   public boolean throwObjectD(Object object) {
      throw new RuntimeException();
   }

   public void relinkCursor(LinkNode2 node) {
      if (node.next != null) {
         node.reset();
      }

      node.next = this.head.previous;
      node.next = this.cursor;
      node.previous.previous = node;
      node.next.previous = node;
   }

   int countFromCursor() {
      int count = 0;

      for(LinkNode2 node = this.cursor.previous; node != this.cursor; node = node.previous) {
         ++count;
      }

      return count;
   }

   public void clearFromCursor() {
      while(this.cursor.next != this.cursor) {
         this.head.previous.onUnlink();
      }

   }

   public LinkNode2 firstOrNullD() {
      return this.advance((LinkNode2)null);
   }

   /**
    * Same step as nextNode.
    */
   public LinkNode2 next() {
      return this.nextNode();
   }

   /**
    * Static form of clear: removes every node from the given list.
    */
   public static void clear(LinkedNodeList list) {
      clearStatic(list);
   }
}
