/*
 * Keeps LinkedNode objects in a circular doubly linked list through their previous2 and next2
 * links, closed by a head sentinel. Nodes are inserted either just after the head (the front) or
 * just before it (the back). The peek methods return head.next2, or null when the ring is empty.
 * Several methods are identical front or back inserts under different names. Two static helpers
 * here work on other types: one orders two nodes through a comparator's flag, and one commits a
 * pending click position.
 */
package unnamed;

public final class NodeRing {

	/**
	 * head.next2 is the first node and head.previous2 is the last.
	 */
	LinkedNode head = new LinkedNode();

	/**
	 * A non-null previous2 means the node is still linked somewhere, so it is unlinked first to
	 * keep its old list intact. It then goes between the tail and the head.
	 */
	public void addLast(LinkedNode n) {
		if(n.previous2 != null)
			LinkedNode.unlinkNode(n);
		n.previous2 = head.previous2;
		n.next2 = head;
		n.previous2.next2 = n;
		n.next2.previous2 = n;
	}

	/**
	 * Inserts between the head and the old first node, so the latest front insert is what
	 * peekFirst returns.
	 */
	public void addFirst(LinkedNode n) {
		if(n.previous2 != null)
			LinkedNode.unlinkNode(n);
		n.previous2 = head;
		n.next2 = head.next2;
		n.previous2.next2 = n;
		n.next2.previous2 = n;
	}

	public void pushFront(LinkedNode n) {
		if(n.previous2 != null)
			LinkedNode.unlinkNode(n);
		n.previous2 = head;
		n.next2 = head.next2;
		n.previous2.next2 = n;
		n.next2.previous2 = n;
	}

	public void addLastNode(LinkedNode n) {
		if(n.previous2 != null)
			LinkedNode.unlinkNode(n);
		n.previous2 = head.previous2;
		n.next2 = head;
		n.previous2.next2 = n;
		n.next2.previous2 = n;
	}

	/**
	 * Links the node just before the head, at the back of the ring.
	 */
	public static void linkAfterHead(NodeRing ring, LinkedNode n) {
		if(ring == null) {
			ring.pushFront(n);
			return;
		}
		if(n.previous2 != null)
			LinkedNode.unlinkNode(n);
		n.previous2 = ring.head.previous2;
		n.next2 = ring.head;
		n.previous2.next2 = n;
		n.next2.previous2 = n;
	}

	public void appendNode(LinkedNode n) {
		if(n.previous2 != null)
			LinkedNode.unlinkNode(n);
		n.previous2 = head.previous2;
		n.next2 = head;
		n.previous2.next2 = n;
		n.next2.previous2 = n;
	}

	/**
	 * The reversed flag only swaps which node calls compareWith, turning a-against-b into
	 * b-against-a.
	 */
	public static int compareByOrder(SortComparator2 cmp, Node2 a, Node2 b) {
		return cmp.reversed ? a.compareWith(b, -1373349050) : b.compareWith(a, -1591753590);
	}

	public void insertHead(LinkedNode n) {
		if(n.previous2 != null)
			LinkedNode.unlinkNode(n);
		n.previous2 = head;
		n.next2 = head.next2;
		n.previous2.next2 = n;
		n.next2.previous2 = n;
	}

	public void pushBack(LinkedNode n) {
		if(n.previous2 != null)
			LinkedNode.unlinkNode(n);
		n.previous2 = head.previous2;
		n.next2 = head;
		n.previous2.next2 = n;
		n.next2.previous2 = n;
	}

	public void prependNode(LinkedNode n) {
		if(n.previous2 != null)
			LinkedNode.unlinkNode(n);
		n.previous2 = head;
		n.next2 = head.next2;
		n.previous2.next2 = n;
		n.next2.previous2 = n;
	}

	/**
	 * Returns the first node without unlinking it, or null when only the head remains.
	 */
	public static LinkedNode peekFirstOf(NodeRing ring) {
		LinkedNode n = ring.head.next2;
		if(n == ring.head)
			return null;
		return n;
	}

	/**
	 * The self-linked head is the empty state that the peek methods check for.
	 */
	public NodeRing() {
		head.next2 = head;
		head.previous2 = head;
	}

	public static LinkedNode peekFirstOrNull(NodeRing ring) {
		if(ring == null)
			ring.peekFirst();
		LinkedNode n = ring.head.next2;
		if(n == ring.head)
			return null;
		return n;
	}

	/**
	 * Copies pendingX and pendingY into x and y only when dirty is set, and clears dirty so a
	 * repeat call without a new pending value changes nothing.
	 */
	public static void applyPending(ClickHelper ch) {
		if(ch.dirty) {
			ch.dirty = false;
			ch.x = ch.pendingX;
			ch.y = ch.pendingY;
		}
	}

	public LinkedNode peekFirst() {
		LinkedNode n = head.next2;
		if(n == head)
			return null;
		return n;
	}

}
