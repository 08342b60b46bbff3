/*
 * Node of a doubly linked list whose links live in the public next and previous fields, with a
 * hash key stored alongside. A node counts as linked exactly when previous is non-null, which is
 * what each membership test checks. unlink runs the onUnlink hook, then splices the node out by
 * joining its neighbours to each other and clearing both of its own links.
 */
package unnamed;

import net.runelite.api.Node;

public class LinkNode2 implements Node {

	public static boolean isLinked(LinkNode2 node) {
		if (!((node == null))) {
			if (node.previous == null) {
				return false;
			} else {
				return true;
			}
		} else {
			return node.hasNext();
		}
	}

	public void reset() {
		this.onUnlink();
	}

	public void remove() {
		this.unlink();
	}

	public boolean hasPrevious() {
		if (this.previous == null) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public LinkNode2 getNext() {
		return this.next;
	}

	/**
	 * Empty hook that subclasses can override. unlink calls it through reset before the links are
	 * cleared, so an override still sees its neighbours.
	 */
	public void onUnlink() {
	}

	public void detach() {
		if (this.previous == null) {
			;
		} else {
			// Assumes next is set whenever previous is, since next is dereferenced without its own
			// check. A node with no previous is left untouched.
			this.previous.next = this.next;
			this.next.previous = this.previous;
			this.next = null;
			this.previous = null;
		}
	}

	@Override
	public LinkNode2 getPrevious() {
		return this.previous;
	}

	public boolean isInList() {
		if (this.previous == null) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public long getHash() {
		return this.hash;
	}

	public static int getIndex(LinkedNodeList job) {
		if (job != null) {
			;
		} else {
			job.isEmpty();
		}

		return LinkedNodeList.sizeOf(job);
	}

	public void unlink() {
		this.reset();
		if (this.previous == null) {
			;
		} else {
			this.previous.next = this.next;
			this.next.previous = this.previous;
			this.next = null;
			this.previous = null;
		}
	}

	public boolean hasPredecessor() {
		if (this.previous == null) {
			return false;
		} else {
			return true;
		}
	}
	public long hash;
	public LinkNode2 next;
	public LinkNode2 previous;

	public boolean hasNext() {
		if (this.next == null) {
			return false;
		} else {
			return true;
		}
	}
}
