/*
 * Steps through a LinkedNodeList from head.next along next links until it returns to head, and can
 * unlink the node it last handed out. nextNode is the cursor and lastReturned the removable node;
 * attaching a list or rewinding resets both. The many step, remove and has-next methods repeat the
 * same logic under different names.
 */
package unnamed;

import java.util.Iterator;

/**
 * Iterator over a LinkedNodeList's circular list anchored at its sentinel node. At the end, next
 * returns null instead of throwing.
 */
public class Holder implements Iterator {

	LinkNode2 lastReturned = null;
	LinkNode2 nextNode;
	LinkedNodeList list;

	public static Object stepForward(Holder i) {
		LinkNode2 result = i.nextNode;
		// Meeting head ends the walk; nextNode becomes null, so the has-next checks turn false.
		if (result == i.list.head) {
			result = null;
			i.nextNode = null;
		} else {
			i.nextNode = result.next;
		}
		// Set even when null, so a remove after the end throws IllegalStateException.
		i.lastReturned = result;
		return result;
	}

	public void removeCurrent() {
		if (lastReturned == null) {
			throw new IllegalStateException();
		}
		// nextNode was read before this node is unlinked; clearing lastReturned makes a second
		// remove throw until another step.
		lastReturned.unlink();
		lastReturned = null;
	}

	public static void removeCurrentOf(Holder i) {
		if (i.lastReturned == null) {
			throw new IllegalStateException();
		}
		i.lastReturned.unlink();
		i.lastReturned = null;
	}

	void attachList(LinkedNodeList list) {
		this.list = list;
		this.resetCursor();
	}

	void resetCursor() {
		// With no list the cursor is null; an empty list has head.next equal to head, so the first
		// step returns null.
		this.nextNode = this.list == null ? null : this.list.head.next;
		this.lastReturned = null;
	}

	@Override
	public Object next() {
		LinkNode2 result = this.nextNode;
		if (result == this.list.head) {
			result = null;
			this.nextNode = null;
		} else {
			this.nextNode = result.next;
		}
		this.lastReturned = result;
		return result;
	}

	@Override
	public void remove() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		}
		this.lastReturned.unlink();
		this.lastReturned = null;
	}

	Holder(LinkedNodeList list) {
		this.attachList(list);
	}

	public boolean hasNodes() {
		return this.nextNode != this.list.head && this.nextNode != null;
	}

	public boolean hasPending() {
		return this.nextNode != this.list.head && this.nextNode != null;
	}

	public void removeCurrentNode() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		}
		this.lastReturned.unlink();
		this.lastReturned = null;
	}

	public static Object stepStatic(Holder i) {
		LinkNode2 result = i.nextNode;
		if (result == i.list.head) {
			result = null;
			i.nextNode = null;
		} else {
			i.nextNode = result.next;
		}
		i.lastReturned = result;
		return result;
	}

	@Override
	public boolean hasNext() {
		// Checks both head and null, so it is false for an empty list and after the end.
		return this.nextNode != this.list.head && this.nextNode != null;
	}

	public void dropCurrent() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		}
		this.lastReturned.unlink();
		this.lastReturned = null;
	}

	public static Object advanceStatic(Holder i) {
		LinkNode2 result = i.nextNode;
		if (result == i.list.head) {
			result = null;
			i.nextNode = null;
		} else {
			i.nextNode = result.next;
		}
		i.lastReturned = result;
		return result;
	}

	public Object advance() {
		LinkNode2 result = this.nextNode;
		if (result == this.list.head) {
			result = null;
			this.nextNode = null;
		} else {
			this.nextNode = result.next;
		}
		this.lastReturned = result;
		return result;
	}

	void assignList(LinkedNodeList list) {
		this.list = list;
		this.resetCursor();
	}

	void rewind() {
		this.nextNode = this.list == null ? null : this.list.head.next;
		this.lastReturned = null;
	}
}
