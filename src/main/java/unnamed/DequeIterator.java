/*
 * Iterates a LinkedDeque's nodes in link order and stops at the sentinel, which is never returned;
 * remove detaches the node that next last returned.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a LinkedDeque from the node after the sentinel until the sentinel comes round again.
 */
public class DequeIterator implements Iterator {

	final LinkedDeque deque;
	LinkNode current;
	/**
	 * Node most recently returned by next, or null when there is nothing to remove.
	 */
	LinkNode last;

	DequeIterator(LinkedDeque deque) {
		this.deque = deque;
		// When sentinel.next is the sentinel itself, the deque is empty and hasNext is false at
		// once.
		this.current = deque.sentinel.next;
	}

	@Override
	public boolean hasNext() {
		return this.current != this.deque.sentinel;
	}

	@Override
	public Object next() {
		if (this.current == this.deque.sentinel) {
			throw new NoSuchElementException();
		}
		LinkNode node = this.current;
		// The iterator moves past the node before returning it, so remove can detach that node
		// without breaking the walk.
		this.current = node.next;
		this.last = node;
		return node;
	}

	@Override
	public void remove() {
		if (this.last == null) {
			throw new IllegalStateException();
		}
		this.last.detachNode();
		// Cleared so that a second remove without a next in between throws.
		this.last = null;
	}
}
