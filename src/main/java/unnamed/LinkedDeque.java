/*
 * Keeps nodes in a circular doubly linked list that a sentinel node closes, so an empty deque is
 * the sentinel linked to itself. Nodes go in at the tail, or at the front through linkFirst. The
 * first-node reads return the head without unlinking it and point cursor at its successor.
 * advanceCursor then steps through the remaining nodes until it reaches the sentinel.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.Deque;

public class LinkedDeque implements Deque {

	/**
	 * Holds the node the cursor walk returns next. It is null once a walk has hit the sentinel.
	 */
	LinkNode cursor;

	/**
	 * Its next field is the head and its prev field is the tail.
	 */
	LinkNode sentinel = new LinkNode();

	public LinkNode pollFirst() {
		LinkNode n = sentinel.next;
		if(n == sentinel) {
			cursor = null;
			return null;
		}
		cursor = n.next;
		return n;
	}

	@Override
	public Iterator iterator() {
		return new DequeIterator(this);
	}

	public void addLastElement(LoginRequest element) {
		this.linkLast(element);
	}

	/**
	 * Expects cursor to have been set by a first-node read that returned a node. After a walk
	 * ends, cursor is null and n.next would dereference null.
	 */
	public LinkNode advanceCursor() {
		LinkNode n = cursor;
		if(n == sentinel) {
			cursor = null;
			return null;
		}
		cursor = n.next;
		return n;
	}

	/**
	 * A node whose prev is non-null is still in a list, so it is detached first and never ends up
	 * in two lists. It is then linked between the old tail and the sentinel.
	 */
	public void linkLast(LinkNode n) {
		if(n.prev != null)
			n.detachNode();
		n.prev = sentinel.prev;
		n.next = sentinel;
		n.prev.next = n;
		n.next.prev = n;
	}

	public void linkLastNode(LinkNode n) {
		if(n.prev != null)
			n.detachNode();
		n.prev = sentinel.prev;
		n.next = sentinel;
		n.prev.next = n;
		n.next.prev = n;
	}

	@Override
	public void addLast(Object o) {
		// Accepts only LoginRequest objects; any other type fails the cast with
		// ClassCastException.
		addLastElement((LoginRequest) o);
	}

	public LinkNode removeHead() {
		LinkNode n = sentinel.next;
		if(n == sentinel) {
			cursor = null;
			return null;
		}
		cursor = n.next;
		return n;
	}

	public static LinkNode pollCursor(LinkedDeque d) {
		LinkNode n = d.cursor;
		if(n == d.sentinel) {
			d.cursor = null;
			return null;
		}
		d.cursor = n.next;
		return n;
	}

	@Override
	public void clear() {
		// Empties the deque by removing every node the iterator yields.
		Iterator it = iterator();
		while(it.hasNext()) {
			it.next();
			it.remove();
		}
	}

	public static LinkNode removeFirstOf(LinkedDeque d) {
		LinkNode n = d.sentinel.next;
		if(n == d.sentinel) {
			d.cursor = null;
			return null;
		}
		d.cursor = n.next;
		return n;
	}

	public LinkedDeque() {
		// A sentinel that points to itself in both directions is the empty state that every read
		// tests for.
		sentinel.next = sentinel;
		sentinel.prev = sentinel;
	}

	/**
	 * Tests next rather than prev before detaching, then links the node between the sentinel and
	 * the old head.
	 */
	public void linkFirst(LinkNode n) {
		if(n.next != null)
			n.removeFromList();
		n.next = sentinel.next;
		n.prev = sentinel;
		n.prev.next = n;
		n.next.prev = n;
	}

}
