/*
 * A node of an intrusive doubly linked list; unlink, removeNode, unlinkNode, detachNode and
 * removeFromList each splice the node out and clear its links, and detach delegates to detachNode.
 */
package unnamed;

public class LinkNode {

	public LinkNode next;
	public LinkNode prev;
	
	public void unlink() {
		// A null prev makes removal a no-op for an unlinked node; when prev is set, next must be
		// set too, or updating the neighbour throws.
		if (this.prev != null) {
			this.prev.next = next;
			this.next.prev = this.prev;
			next = null;
			prev = null;
		}
	}

	public void removeNode() {
		if (this.prev != null) {
			this.prev.next = this.next;
			this.next.prev = this.prev;
			next = null;
			prev = null;
		}
	}

	public void detach() {
		this.detachNode();
	}

	public void unlinkNode() {
		if (this.prev != null) {
			this.prev.next = next;
			this.next.prev = this.prev;
			next = null;
			prev = null;
		}
	}

	public void detachNode() {
		if (prev != null) {
			prev.next = this.next;
			this.next.prev = prev;
			next = null;
			prev = null;
		}
	}

	public LinkNode getNext() {
		return this.next;
	}

	public LinkNode getPrevious() {
		return this.prev;
	}

	public void removeFromList() {
		if (prev != null) {
			prev.next = this.next;
			this.next.prev = this.prev;
			next = this.prev = null;
		}
	}
}
