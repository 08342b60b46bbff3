/*
 * Each bucket is a circular list around a sentinel node. hasNext skips ahead to the next bucket
 * whose sentinel has a real successor, and next hands out current and steps along.
 * Codec.resetPacket sets the starting position, both in the constructor and in first.
 */
package unnamed;

import java.util.Iterator;

/**
 * Walks every node of a NodeTable bucket by bucket. At the end next returns null instead of
 * throwing. HashTableIterator walks a NodeHashTable2 the same way through buckets() and capacity().
 */
public class Packet2 implements Iterator {

	NodeTable list;
	/**
	 * Next node to hand out; equal to the sentinel of bucket bitPos - 1 once that bucket is used up.
	 */
	LinkNode2 current;
	/**
	 * One past the bucket being walked.
	 */
	int bitPos;
	/**
	 * Node most recently returned, for remove.
	 */
	LinkNode2 cursor;

	Packet2(NodeTable list) {
		this.list = list;
		Codec.resetPacket(this);
	}

	Packet2() {
	}

	LinkNode2[] buckets() {
		return this.list.buckets;
	}

	int capacity() {
		return this.list.capacity;
	}

	/**
	 * Restarts the walk and returns the first node, or null for an empty table.
	 */
	public LinkNode2 first() {
		Codec.resetPacket(this);
		return (LinkNode2) this.next();
	}

	@Override
	public boolean hasNext() {
		LinkNode2[] buckets = this.buckets();
		// The walk is still inside a bucket while current has not come back around to that
		// bucket's sentinel.
		if (this.current != buckets[this.bitPos - 1]) {
			return true;
		}
		while (this.bitPos < this.capacity()) {
			LinkNode2 node = buckets[this.bitPos++].next;
			this.current = node;
			if (node != buckets[this.bitPos - 1]) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Object next() {
		if (!this.hasNext()) {
			return null;
		}
		LinkNode2 node = this.current;
		// The successor is taken before returning, so removing the returned node does not break
		// the walk.
		this.current = node.next;
		this.cursor = node;
		return node;
	}

	@Override
	public void remove() {
		// Calling remove twice in a row, or before any next, throws.
		if (this.cursor == null) {
			throw new IllegalStateException();
		}
		this.cursor.unlink();
		this.cursor = null;
	}
}
