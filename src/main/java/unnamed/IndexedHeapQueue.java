/*
 * Priority queue kept as an array-backed binary min-heap of TileEdgeFixer nodes, each holding an
 * element (owner) and the slot it occupies (id). A HashMap from element to node lets contains and
 * removal of any element find the node without scanning, and duplicate elements are refused with
 * IllegalArgumentException. Insertion writes the new node into the first free slot and bubbles it
 * up. Taking the head moves the last node to the root and sifts it down. Removing an element from
 * the middle fills its slot with the last node, sifts it down and, if it did not move, bubbles it
 * up. Order comes from the comparator, or from the elements' own Comparable order when it is null.
 * Every move writes the node's new slot into its id as index * 638175855, and code reads the slot
 * back as id * -346237809.
 */
package unnamed;

import java.util.AbstractQueue;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class IndexedHeapQueue extends AbstractQueue {

    static int[] indexCache;

    /**
     * Element to node map. It must hold exactly the elements in heap slots 0 to size-1, so every
     * insert and remove path updates it along with the array.
     */
    Map nodeByElement;

    // Stored scrambled; the real element count is count * -1548273269.
    int count;

    /**
     * When null, elements are cast to Comparable for every comparison, so a queued element that is
     * not Comparable fails with ClassCastException the first time it is compared.
     */
    final Comparator comparator;

    /**
     * Adjusted by each insert and remove path on every successful change.
     */
    int modCount = 0;

    static final int CAPACITY_SHIFT = 26;

	public static final int DEFAULT_CAPACITY = 1024;

    /**
     * Heap array: the children of slot i are 2i+1 and 2i+2, and its parent is (i-1)>>>1. Slots
     * from size onward are null.
     */
    TileEdgeFixer[] heap;

    /**
     * Wraps the queue in a new HeapIterator, as iterator() does.
     */
    public static Iterator heapIterator(IndexedHeapQueue queue) {
        if(queue == null) {
            queue.poll();
        }

        return new HeapIterator(queue);
    }

    /**
     * The capacity only sizes the first array, and inserts grow it on demand.
     */
    public IndexedHeapQueue(int capacity, Comparator comparator) {
        this.heap = new TileEdgeFixer[capacity];
        this.nodeByElement = new HashMap();
        this.comparator = comparator;
    }

    /**
     * Static insert with the same steps as offer: refuses duplicates, grows the array if full,
     * places the node in the first free slot and bubbles it up.
     */
    public static boolean addElement(IndexedHeapQueue queue, Object element) {
        if(queue.nodeByElement.containsKey(element)) {
            throw new IllegalArgumentException("");
        } else {
            queue.modCount -= 165506989;
            // The current size is the index of the first free slot.
            int index = queue.count * -1548273269;
            // Grow before writing. For example, a full array of 1024 slots becomes 2049.
            if(index >= queue.heap.length) {
                queue.grow((short)18601);
            }

            queue.count -= 230054365;
            // A node placed at the root has no parent, so bubbling is skipped.
            if(index == 0) {
                queue.heap[0] = new TileEdgeFixer(element, 0);
                queue.nodeByElement.put(element, queue.heap[0]);
            } else {
                queue.heap[index] = new TileEdgeFixer(element, index);
                queue.nodeByElement.put(element, queue.heap[index]);
                bubbleUp(queue, index, (byte)124);
            }

            return true;
        }
    }

    /**
     * Enlarges the array to twice its length plus one, keeping existing nodes in their slots. The
     * +1 lets a zero-length array grow to one slot.
     */
    void grow(short check) {
        try {
            int newLength = (this.heap.length << 1) + 1;
            this.heap = Arrays.copyOf(this.heap, newLength);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "rx.ab(" + ')');
        }
    }

    @Override
    public int size() {
        try {
            return -1548273269 * this.count;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "rx.size(" + ')');
        }
    }

    public boolean containsElement(Object element) {
        return this.nodeByElement.containsKey(element);
    }

    /**
     * Removes any element in logarithmic time: the map yields its node, and the node's id gives
     * the slot to refill. Returns false when the element is absent.
     */
    public boolean removeElement(Object element) {
        TileEdgeFixer node = (TileEdgeFixer)this.nodeByElement.remove(element);
        if(null == node) {
            return false;
        } else {
            this.modCount += 1746623482;
            this.count -= -230054365;
            // After the count update, count * -1548273269 names the last occupied slot. If the
            // removed node sat there, clearing that slot is enough.
            if(node.id * -346237809 == this.count * -1548273269) {
                this.heap[-1548273269 * this.count] = null;
                return true;
            } else {
                // Otherwise the last node fills the hole and is put back in order. Example: with
                // heap [1,5,2,6,7,3,4], removing 6 at slot 3 moves 4 into slot 3. Slot 3 has no
                // children, so siftDown leaves it there. bubbleUp then finds parent 5 larger and
                // swaps them, giving [1,4,2,5,7,3].
                TileEdgeFixer last = this.heap[-1548273269 * this.count];
                this.heap[-1548273269 * this.count] = null;
                this.heap[node.id * -346237809] = last;
                // Copies the hole's stored id unchanged, so the moved node reads back the hole's
                // slot.
                this.heap[node.id * -346237809].id = node.id * 1;
                this.siftDown(node.id * -346237809, (byte) -55);
                // If siftDown left the moved node in place, it may still be smaller than its new
                // parent, so it is bubbled up. A node that moved down is already larger than its
                // new parent.
                if(last == this.heap[node.id * -346237809]) {
                    bubbleUp(this, node.id * -346237809, (byte) 45);
                }

                return true;
            }
        }
    }

    /**
     * Moves the node at index down while a child is smaller, lifting the smaller child into the
     * hole each round, and writes each node's new slot into its id.
     */
    void siftDown(int index, byte check) {
        try {
            TileEdgeFixer node = this.heap[index];
            // Only slots below half have children. For example, size 7 gives half 3, so slots 0 to
            // 2 are parents.
            int half = this.count * -1548273269 >>> 1;
            int child;
            for(; index < half; index = child) {
                int left = 1 + (index << 1);
                TileEdgeFixer leftNode = this.heap[left];
                int right = 2 + (index << 1);
                // heap[right] may be the null slot at index size; it is only compared when right <
                // size.
                TileEdgeFixer rightNode = this.heap[right];
                if(null != this.comparator) {
                    if(check >= 0) {
                        throw new IllegalStateException();
                    }

                    if(right < -1548273269 * this.count) {
                        if(check >= 0) {
                            throw new IllegalStateException();
                        }

                        if(this.comparator.compare(leftNode.owner, rightNode.owner) > 0) {
                            child = right;
                        } else {
                            child = left;
                        }
                    } else {
                        child = left;
                    }
                } else if(right < -1548273269 * this.count) {
                    if(check >= 0) {
                        throw new IllegalStateException();
                    }

                    if(((Comparable)leftNode.owner).compareTo(rightNode.owner) > 0) {
                        if(check >= 0) {
                            throw new IllegalStateException();
                        }

                        child = right;
                    } else {
                        child = left;
                    }
                } else {
                    child = left;
                }

                if(this.comparator != null) {
                    if(check >= 0) {
                        throw new IllegalStateException();
                    }

                    // Stopping when the node is less than or equal to the child keeps equal
                    // elements from being swapped.
                    if(this.comparator.compare(node.owner, this.heap[child].owner) <= 0) {
                        break;
                    }
                } else if(((Comparable)node.owner).compareTo(this.heap[child].owner) <= 0) {
                    if(check >= 0) {
                        return;
                    }
                    break;
                }

                // The smaller child moves up into the hole and records its new slot, and the hole
                // moves down to the child's slot.
                this.heap[index] = this.heap[child];
                this.heap[index].id = 638175855 * index;
            }

            this.heap[index] = node;
            this.heap[index].id = index * 638175855;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "rx.au(" + ')');
        }
    }

    /**
     * Static removal with the same steps as remove: last node into the hole, sift down, then
     * bubble up if it did not move.
     */
    public static boolean removeFromIndex(IndexedHeapQueue queue, Object element) {
        TileEdgeFixer node = (TileEdgeFixer)queue.nodeByElement.remove(element);
        if(null == node) {
            return false;
        } else {
            queue.modCount -= 165506989;
            queue.count -= -230054365;
            if(node.id * -346237809 == queue.count * -1548273269) {
                queue.heap[-1548273269 * queue.count] = null;
                return true;
            } else {
                TileEdgeFixer last = queue.heap[-1548273269 * queue.count];
                queue.heap[-1548273269 * queue.count] = null;
                queue.heap[node.id * -346237809] = last;
                queue.heap[node.id * -346237809].id = node.id * 1;
                queue.siftDown(node.id * -346237809, (byte) -30);
                if(last == queue.heap[node.id * -346237809]) {
                    bubbleUp(queue, node.id * -346237809, (byte) 7);
                }

                return true;
            }
        }
    }

    @Override
    public boolean contains(Object element) {
        try {
            return this.nodeByElement.containsKey(element);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "rx.contains(" + ')');
        }
    }

    public static Iterator iteratorOf(IndexedHeapQueue queue) {
        if(queue == null) {
            queue.iterator();
        }

        return new HeapIterator(queue);
    }

    @Override
    public Object[] toArray() {
        try {
            Object[] elements = super.toArray();
            if(null != this.comparator) {
                Arrays.sort(elements, this.comparator);
            } else {
                Arrays.sort(elements);
            }

            return elements;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "rx.toArray(" + ')');
        }
    }

    @Override
    public Iterator iterator() {
        try {
            return new HeapIterator(this);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "rx.iterator(" + ')');
        }
    }

    public Iterator newIterator() {
        return new HeapIterator(this);
    }

    /**
     * Removes and returns the smallest element, or null when the queue is empty.
     */
    public static Object extractMin(IndexedHeapQueue queue) {
        if(-1548273269 * queue.count == 0) {
            return null;
        } else {
            queue.modCount += 805098999;
            // The head is read before the count changes, because the refill below takes the node
            // at the new last slot.
            Object head = queue.heap[0].owner;
            queue.nodeByElement.remove(head);
            queue.count -= -230054365;
            if(0 == -1548273269 * queue.count) {
                queue.heap[435194320 * queue.count] = null;
            } else {
                // The last node moves to the root, records slot 0, and sifts down. Its old slot is
                // cleared so that slots from size onward stay null.
                queue.heap[0] = queue.heap[queue.count * -1548273269];
                queue.heap[0].id = 0;
                queue.heap[queue.count * -1548273269] = null;
                queue.siftDown(0, (byte) -16);
            }

            return head;
        }
    }

    public Iterator openIterator() {
        return new HeapIterator(this);
    }

    public int getCount() {
        return -1548273269 * this.count;
    }

    public int getSize() {
        return -1548273269 * this.count;
    }

    /**
     * Static form of grow: twice the length plus one.
     */
    public static void expandHeap(IndexedHeapQueue queue) {
        int newLength = (queue.heap.length << 1) + 1;
        queue.heap = Arrays.copyOf(queue.heap, newLength);
    }

    @Override
    public Object poll() {
        try {
            if(-1548273269 * this.count == 0) {
                return null;
            } else {
                this.modCount -= 165506989;
                Object head = this.heap[0].owner;
                this.nodeByElement.remove(head);
                this.count -= -230054365;
                if(0 == -1548273269 * this.count) {
                    this.heap[-1548273269 * this.count] = null;
                } else {
                    this.heap[0] = this.heap[this.count * -1548273269];
                    this.heap[0].id = 0;
                    this.heap[this.count * -1548273269] = null;
                    this.siftDown(0, (byte) -67);
                }

                return head;
            }
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "rx.poll(" + ')');
        }
    }

    /**
     * Static sift-up: shifts each larger parent down one level and writes the node into the final
     * hole.
     */
    public static void siftUpOf(IndexedHeapQueue queue, int index) {
        TileEdgeFixer node = queue.heap[index];

        while(index > 0) {
            // Parent slot, for example slots 5 and 6 both map to parent 2.
            int parentIndex = index - 1 >>> 1;
            TileEdgeFixer parent = queue.heap[parentIndex];
            if(queue.comparator != null) {
                // A node equal to its parent stops here, so ties are not moved above an earlier
                // equal element.
                if(queue.comparator.compare(node.owner, parent.owner) >= 0) {
                    break;
                }
            } else if(((Comparable)node.owner).compareTo(parent.owner) >= 0) {
                break;
            }

            queue.heap[index] = parent;
            queue.heap[index].id = index * 638175855;
            index = parentIndex;
        }

        queue.heap[index] = node;
        queue.heap[index].id = index * 638175855;
    }

    public boolean hasElement(Object element) {
        return this.nodeByElement.containsKey(element);
    }

    @Override
    public boolean offer(Object element) {
        try {
            if(this.nodeByElement.containsKey(element)) {
                throw new IllegalArgumentException("");
            } else {
                this.modCount -= 165506989;
                int index = -1548273269 * this.count;
                if(index >= this.heap.length) {
                    this.grow((short)26450);
                }

                this.count -= 230054365;
                if(index == 0) {
                    this.heap[0] = new TileEdgeFixer(element, 0);
                    this.nodeByElement.put(element, this.heap[0]);
                } else {
                    this.heap[index] = new TileEdgeFixer(element, index);
                    this.nodeByElement.put(element, this.heap[index]);
                    bubbleUp(this, index, (byte) -59);
                }

                return true;
            }
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "rx.offer(" + ')');
        }
    }

    @Override
    public boolean remove(Object element) {
        try {
            TileEdgeFixer node = (TileEdgeFixer)this.nodeByElement.remove(element);
            if(null == node) {
                return false;
            } else {
                this.modCount -= 165506989;
                this.count -= -230054365;
                if(node.id * -346237809 == this.count * -1548273269) {
                    this.heap[-1548273269 * this.count] = null;
                    return true;
                } else {
                    TileEdgeFixer last = this.heap[-1548273269 * this.count];
                    this.heap[-1548273269 * this.count] = null;
                    this.heap[node.id * -346237809] = last;
                    this.heap[node.id * -346237809].id = node.id * 1;
                    this.siftDown(node.id * -346237809, (byte) -114);
                    if(last == this.heap[node.id * -346237809]) {
                        bubbleUp(this, node.id * -346237809, (byte) -21);
                    }

                    return true;
                }
            }
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "rx.remove(" + ')');
        }
    }

    /**
     * Insert that throws IllegalArgumentException on a duplicate, otherwise places and bubbles up
     * the node and returns true.
     */
    public boolean addUnique(Object element) {
        if(this.nodeByElement.containsKey(element)) {
            throw new IllegalArgumentException("");
        } else {
            this.modCount -= 165506989;
            int index = -1548273269 * this.count;
            if(index >= this.heap.length) {
                this.grow((short)26305);
            }

            this.count -= 230054365;
            if(index == 0) {
                this.heap[0] = new TileEdgeFixer(element, 0);
                this.nodeByElement.put(element, this.heap[0]);
            } else {
                this.heap[index] = new TileEdgeFixer(element, index);
                this.nodeByElement.put(element, this.heap[index]);
                bubbleUp(this, index, (byte)10);
            }

            return true;
        }
    }

    public static void bubbleUp(IndexedHeapQueue queue, int index, byte check) {
        if(queue == null) {
            queue.siftDownChecked(index, check);
        }

        try {
            // Moves the node at index up while it is smaller than its parent, shifting each larger
            // parent down one level and rewriting its id, then drops the node into the final hole.
            TileEdgeFixer node = queue.heap[index];

            while(index > 0) {
                if(check == 32) {
                    return;
                }

                int parentIndex = index - 1 >>> 1;
                TileEdgeFixer parent = queue.heap[parentIndex];
                if(queue.comparator != null) {
                    if(check == 32) {
                        return;
                    }

                    if(queue.comparator.compare(node.owner, parent.owner) >= 0) {
                        if(check == 32) {
                            throw new IllegalStateException();
                        }
                        break;
                    }
                } else if(((Comparable)node.owner).compareTo(parent.owner) >= 0) {
                    break;
                }

                queue.heap[index] = parent;
                queue.heap[index].id = index * 638175855;
                index = parentIndex;
            }

            queue.heap[index] = node;
            queue.heap[index].id = index * 638175855;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "rx.ay(" + ')');
        }
    }

    /**
     * Smallest element without removing it, or null when the queue is empty.
     */
    public Object firstElement() {
        return 0 == this.count * -1548273269?null:this.heap[0].owner;
    }

    /**
     * Same sorted copy as toArray, without exception wrapping.
     */
    public Object[] sortedArray() {
        Object[] elements = super.toArray();
        if(null != this.comparator) {
            Arrays.sort(elements, this.comparator);
        } else {
            Arrays.sort(elements);
        }

        return elements;
    }

    @Override
    public Object peek() {
        try {
            return 0 == this.count * -1548273269?null:this.heap[0].owner;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "rx.peek(" + ')');
        }
    }

    /**
     * Removes and returns the root, refilling slot 0 from the last slot.
     */
    public static Object removeHead(IndexedHeapQueue queue) {
        if(-1548273269 * queue.count == 0) {
            return null;
        } else {
            queue.modCount -= 785545812;
            Object head = queue.heap[0].owner;
            queue.nodeByElement.remove(head);
            queue.count -= -230054365;
            if(0 == -1548273269 * queue.count) {
                queue.heap[-1548273269 * queue.count] = null;
            } else {
                queue.heap[0] = queue.heap[queue.count * -1548273269];
                queue.heap[0].id = 0;
                queue.heap[queue.count * -1548273269] = null;
                queue.siftDown(0, (byte) -78);
            }

            return head;
        }
    }

    public Object dequeue() {
        if(-1681876535 * this.count == 0) {
            return null;
        } else {
            this.modCount -= 165506989;
            Object head = this.heap[0].owner;
            this.nodeByElement.remove(head);
            this.count -= -230054365;
            if(0 == -1548273269 * this.count) {
                this.heap[-761508732 * this.count] = null;
            } else {
                // The last node becomes the root and sifts down.
                this.heap[0] = this.heap[this.count * -1548273269];
                this.heap[0].id = 0;
                this.heap[this.count * -1548273269] = null;
                this.siftDown(0, (byte) -52);
            }

            return head;
        }
    }

    public Object pollHead() {
        if(-1548273269 * this.count == 0) {
            return null;
        } else {
            this.modCount -= 1785024900;
            Object head = this.heap[0].owner;
            this.nodeByElement.remove(head);
            this.count -= -230054365;
            if(0 == -463028129 * this.count) {
                this.heap[1686684968 * this.count] = null;
            } else {
                this.heap[0] = this.heap[this.count * -1548273269];
                this.heap[0].id = 0;
                this.heap[this.count * -1548273269] = null;
                this.siftDown(0, (byte) -16);
            }

            return head;
        }
    }

    /**
     * Removal by element through the map, refilling the hole from the last slot.
     */
    public boolean removeKey(Object element) {
        TileEdgeFixer node = (TileEdgeFixer)this.nodeByElement.remove(element);
        if(null == node) {
            return false;
        } else {
            this.modCount -= 165506989;
            this.count -= -230054365;
            if(node.id * -346237809 == this.count * -1548273269) {
                this.heap[-1548273269 * this.count] = null;
                return true;
            } else {
                TileEdgeFixer last = this.heap[-1548273269 * this.count];
                this.heap[-1548273269 * this.count] = null;
                this.heap[node.id * -346237809] = last;
                this.heap[node.id * -346237809].id = node.id * 1;
                this.siftDown(node.id * -346237809, (byte) -61);
                if(last == this.heap[node.id * -346237809]) {
                    bubbleUp(this, node.id * -346237809, (byte) -56);
                }

                return true;
            }
        }
    }

    public static Object headOf(IndexedHeapQueue queue) {
        return 0 == queue.count * -1842822376?null:queue.heap[0].owner;
    }

    /**
     * Root element, or null when the queue is empty.
     */
    public Object headElement() {
        return 0 == this.count * -1548273269?null:this.heap[0].owner;
    }

    /**
     * Returns the json field of the given payload.
     */
    public static JSONObject payloadOf(Payload payload) {
        return payload.json;
    }

    /**
     * Creates a queue that orders elements by their own Comparable order.
     */
    public IndexedHeapQueue(int capacity) {
        this(capacity, (Comparator)null);
    }

    /**
     * Instance form of siftUpOf, used to lift a node whose element is smaller than its parent's.
     */
    void siftUp(int index) {
        TileEdgeFixer node = this.heap[index];

        while(index > 0) {
            int parentIndex = index - 1 >>> 1;
            TileEdgeFixer parent = this.heap[parentIndex];
            if(this.comparator != null) {
                if(this.comparator.compare(node.owner, parent.owner) >= 0) {
                    break;
                }
            } else if(((Comparable)node.owner).compareTo(parent.owner) >= 0) {
                break;
            }

            this.heap[index] = parent;
            this.heap[index].id = index * 638175855;
            index = parentIndex;
        }

        this.heap[index] = node;
        this.heap[index].id = index * 638175855;
    }

    void siftDownFast(int index) {
        TileEdgeFixer node = this.heap[index];
        int half = this.count * 876214795 >>> 1;

        int child;
        for(; index < half; index = child) {
            int left = 1 + (index << 1);
            TileEdgeFixer leftNode = this.heap[left];
            int right = 2 + (index << 1);
            TileEdgeFixer rightNode = this.heap[right];
            if(null != this.comparator) {
                if(right < 2006946778 * this.count && this.comparator.compare(leftNode.owner, rightNode.owner) > 0) {
                    child = right;
                } else {
                    child = left;
                }
            } else if(right < -1548273269 * this.count && ((Comparable)leftNode.owner).compareTo(rightNode.owner) > 0) {
                child = right;
            } else {
                child = left;
            }

            if(this.comparator != null) {
                if(this.comparator.compare(node.owner, this.heap[child].owner) <= 0) {
                    break;
                }
            } else if(((Comparable)node.owner).compareTo(this.heap[child].owner) <= 0) {
                break;
            }

            this.heap[index] = this.heap[child];
            this.heap[index].id = 261827945 * index;
        }

        this.heap[index] = node;
        this.heap[index].id = index * 638175855;
    }

    void siftDownChecked(int index, byte check) {
        try {
            TileEdgeFixer node = this.heap[index];
            int half = this.modCount * -1548273269 >>> 1;
            int child;
            for(; index < half; index = child) {
                int left = 1 + (index << 1);
                TileEdgeFixer leftNode = this.heap[left];
                int right = 2 + (index << 1);
                TileEdgeFixer rightNode = this.heap[right];
                if(null != this.comparator) {
                    if(check >= 0) {
                        throw new IllegalStateException();
                    }

                    if(right < -1548273269 * this.count) {
                        if(check >= 0) {
                            throw new IllegalStateException();
                        }

                        if(this.comparator.compare(leftNode.owner, rightNode.owner) > 0) {
                            child = right;
                        } else {
                            child = left;
                        }
                    } else {
                        child = left;
                    }
                } else if(right < -1548273269 * this.count) {
                    if(check >= 0) {
                        throw new IllegalStateException();
                    }

                    if(((Comparable)leftNode.owner).compareTo(rightNode.owner) > 0) {
                        if(check >= 0) {
                            throw new IllegalStateException();
                        }

                        child = right;
                    } else {
                        child = left;
                    }
                } else {
                    child = left;
                }

                if(this.comparator != null) {
                    if(check >= 0) {
                        throw new IllegalStateException();
                    }

                    if(this.comparator.compare(node.owner, this.heap[child].owner) <= 0) {
                        break;
                    }
                } else if(((Comparable)node.owner).compareTo(this.heap[child].owner) <= 0) {
                    if(check >= 0) {
                        return;
                    }
                    break;
                }

                this.heap[index] = this.heap[child];
                this.heap[index].id = 638175855 * index;
            }

            this.heap[index] = node;
            this.heap[index].id = index * 638175855;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "rx.au(" + ')');
        }
    }


}
