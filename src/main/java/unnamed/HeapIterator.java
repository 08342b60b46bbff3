package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks an IndexedHeapQueue in heap-array order; a change to the queue during the walk throws.
 */
public class HeapIterator implements Iterator {

	/**
	 * The skeletons archive, opened by the loading stages.
	 */
	static ResourceLoader2 buffer;

	final IndexedHeapQueue queue;

	final int expectedModCount;

	int index;

	HeapIterator(IndexedHeapQueue queue) {
		this.queue = queue;
		this.expectedModCount = queue.modCount;
	}

	@Override
	public boolean hasNext() {
		return this.index < this.queue.count * -1548273269;
	}

	@Override
	public Object next() {
		if (this.queue.modCount != this.expectedModCount) {
			throw new ConcurrentModificationException();
		}

		if (!hasNext()) {
			throw new NoSuchElementException();
		}

		return this.queue.heap[this.index++].owner;
	}
}
