/*
 * Stores LinkNode2 nodes in a bucketed hash table and exposes it through iterable, hash-table and
 * indexed-set interfaces. A node goes to the tail of bucket key & (capacity - 1). findNode scans
 * that bucket for an equal 64-bit key, and put removes an existing node under the key before
 * adding. A walk over all buckets keeps its place in bucketCursor and nextNode, so rewindFirst or
 * restart must come before advance, and only one walk runs at a time. The clearing methods unlink
 * every node and drop both remembered nodes.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.IndexedObjectSet;
import net.runelite.api.IterableHashTable;
import net.runelite.api.Node;

public final class NodeTable implements Iterable, IterableHashTable, IndexedObjectSet {

	/**
	 * Counts the buckets the walk has entered; bucket bucketCursor-1 is the current one.
	 */
	int bucketCursor = 0;

	int capacity;

	/**
	 * Holds the successor of the last lookup match, or null after a miss or a clear.
	 */
	LinkNode2 currentNode;

	/**
	 * Holds the next node to return from the current bucket, or that bucket's head once it is
	 * exhausted.
	 */
	LinkNode2 nextNode;

	LinkNode2[] buckets;

	/**
	 * Runs the same step as advance on the given table, using that table's cursor fields.
	 */
	public static LinkNode2 nextEntry(NodeTable t) {
		if(t.bucketCursor > 0 && t.nextNode != t.buckets[t.bucketCursor - 1]) {
			LinkNode2 n = t.nextNode;
			t.nextNode = n.next;
			return n;
		}
		while(t.bucketCursor < t.capacity) {
			LinkNode2 n = t.buckets[t.bucketCursor++].next;
			if(n != t.buckets[t.bucketCursor - 1]) {
				t.nextNode = n.next;
				return n;
			}
		}
		return null;
	}

	/**
	 * Adds without checking for an existing node under the same key, unlike put.
	 */
	public void addNode(LinkNode2 node, long key) {
		insertNode(node, key);
	}

	/**
	 * Gives each bucket a self-linked head, so an empty bucket is one where head.next == head.
	 */
	public NodeTable(int capacity) {
		this.capacity = capacity;
		buckets = new LinkNode2[capacity];
		for(int i = 0; i < capacity; i++) {
			LinkNode2 head = buckets[i] = new LinkNode2();
			head.next = head;
			head.previous = head;
		}
	}

	/**
	 * Only an exact 64-bit match counts. For example, with capacity 16, key 0x100000003 lands in
	 * bucket 3 but never matches a node stored under key 3.
	 */
	public LinkNode2 findNode(long key) {
		LinkNode2 head = buckets[(int) (key & capacity - 1)];
		currentNode = head.next;
		while(currentNode != head) {
			if(currentNode.hash == key) {
				LinkNode2 result = currentNode;
				currentNode = currentNode.next;
				return result;
			}
			currentNode = currentNode.next;
		}
		currentNode = null;
		return null;
	}

	@Override
	public Iterator iterator() {
		return new Packet2(this);
	}

	/**
	 * Sets the cursor back to bucket 0 and returns the first node found, or null for an empty
	 * table.
	 */
	public static LinkNode2 firstEntry(NodeTable t) {
		if(t == null)
			t.restart();
		t.bucketCursor = 0;
		return t.advance();
	}

	/**
	 * Unlinks a node that is already linked, appends it at its bucket's tail and stores the key in
	 * hash. A duplicate key leaves both nodes in place, and lookups return the earlier one.
	 */
	public void insertNode(LinkNode2 node, long key) {
		if(node.previous != null)
			node.unlink();
		LinkNode2 head = buckets[(int) (key & capacity - 1)];
		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = key;
	}

	public static Iterator newIterator(NodeTable t) {
		if(t == null)
			t.clearAll();
		return new Packet2(t);
	}

	/**
	 * Continues in the current bucket until nextNode comes back to its head, then moves
	 * bucketCursor on to the next non-empty bucket. For example, with capacity 4 and nodes A and B
	 * in bucket 1, a rewind returns A (bucketCursor 2, nextNode B). The next call returns B,
	 * leaving nextNode on bucket 1's head. The call after that finds buckets 2 and 3 empty and
	 * returns null.
	 */
	public LinkNode2 advance() {
		if(bucketCursor > 0 && nextNode != buckets[bucketCursor - 1]) {
			LinkNode2 n = nextNode;
			nextNode = n.next;
			return n;
		}
		while(bucketCursor < capacity) {
			LinkNode2 n = buckets[bucketCursor++].next;
			if(n != buckets[bucketCursor - 1]) {
				nextNode = n.next;
				return n;
			}
		}
		return null;
	}

	public LinkNode2 rewindFirst() {
		bucketCursor = 0;
		return advance();
	}

	@Override
	public void put(Node node, long hash) {
		replaceNode((LinkNode2) node, hash);
	}

	@Override
	public LinkNode2 byIndex(int index) {
		return get(index);
	}

	public Iterator keyIterator() {
		return new Packet2(this);
	}

	public Iterator valueIterator() {
		return new Packet2(this);
	}

	public void clearAll() {
		unlinkAll();
	}

	/**
	 * Unlinks head.next repeatedly until each bucket head points to itself again. It then clears
	 * currentNode and nextNode so neither still refers to a removed node.
	 */
	public void unlinkAll() {
		for(int i = 0; i < capacity; i++) {
			LinkNode2 head = buckets[i];
			while(true) {
				LinkNode2 n = head.next;
				if(n == head)
					break;
				n.unlink();
			}
		}
		currentNode = null;
		nextNode = null;
	}

	public LinkNode2 searchNode(long key) {
		LinkNode2 head = buckets[(int) (key & capacity - 1)];
		currentNode = head.next;
		while(currentNode != head) {
			if(currentNode.hash == key) {
				LinkNode2 result = currentNode;
				currentNode = currentNode.next;
				return result;
			}
			currentNode = currentNode.next;
		}
		currentNode = null;
		return null;
	}

	public LinkNode2 locateNode(long key) {
		LinkNode2 head = buckets[(int) (key & capacity - 1)];
		currentNode = head.next;
		while(currentNode != head) {
			if(currentNode.hash == key) {
				LinkNode2 result = currentNode;
				currentNode = currentNode.next;
				return result;
			}
			currentNode = currentNode.next;
		}
		currentNode = null;
		return null;
	}

	public void placeNode(LinkNode2 node, long key) {
		if(node.previous != null)
			node.unlink();
		LinkNode2 head = buckets[(int) (key & capacity - 1)];
		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = key;
	}

	/**
	 * Empties the table the same way unlinkAll does.
	 */
	public void clearEntries() {
		for(int i = 0; i < capacity; i++) {
			LinkNode2 head = buckets[i];
			while(true) {
				LinkNode2 n = head.next;
				if(n == head)
					break;
				n.unlink();
			}
		}
		currentNode = null;
		nextNode = null;
	}

	public void resetEntries() {
		for(int i = 0; i < capacity; i++) {
			LinkNode2 head = buckets[i];
			while(true) {
				LinkNode2 n = head.next;
				if(n == head)
					break;
				n.unlink();
			}
		}
		currentNode = null;
		nextNode = null;
	}

	public void unlinkEntries() {
		for(int i = 0; i < capacity; i++) {
			LinkNode2 head = buckets[i];
			while(true) {
				LinkNode2 n = head.next;
				if(n == head)
					break;
				n.unlink();
			}
		}
		currentNode = null;
		nextNode = null;
	}

	public void clearNodes() {
		for(int i = 0; i < capacity; i++) {
			LinkNode2 head = buckets[i];
			while(true) {
				LinkNode2 n = head.next;
				if(n == head)
					break;
				n.unlink();
			}
		}
		currentNode = null;
		nextNode = null;
	}

	public void emptyAll() {
		for(int i = 0; i < capacity; i++) {
			LinkNode2 head = buckets[i];
			while(true) {
				LinkNode2 n = head.next;
				if(n == head)
					break;
				n.unlink();
			}
		}
		currentNode = null;
		nextNode = null;
	}

	/**
	 * The lookup also moves currentNode. If a node is found under key it is removed, and then the
	 * new node goes to its bucket's tail.
	 */
	public void replaceNode(LinkNode2 node, long key) {
		LinkNode2 existing = get(key);
		if(existing != null)
			existing.remove();
		addNode(node, key);
	}

	@Override
	public LinkNode2 get(long key) {
		// Delegates to findNode, so it also moves currentNode.
		return findNode(key);
	}

	public Iterator entryIterator() {
		return new Packet2(this);
	}

	/**
	 * Takes the same step as advance and shares its walk state.
	 */
	public LinkNode2 advanceNext() {
		if(bucketCursor > 0 && nextNode != buckets[bucketCursor - 1]) {
			LinkNode2 n = nextNode;
			nextNode = n.next;
			return n;
		}
		while(bucketCursor < capacity) {
			LinkNode2 n = buckets[bucketCursor++].next;
			if(n != buckets[bucketCursor - 1]) {
				nextNode = n.next;
				return n;
			}
		}
		return null;
	}

	/**
	 * Behaves the same as rewindFirst.
	 */
	public LinkNode2 restart() {
		bucketCursor = 0;
		return advance();
	}

}
