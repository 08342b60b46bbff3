package unnamed;

import java.util.Iterator;

/**
 * Walks every node of a NodeHashTable2 bucket by bucket. At the end next returns null instead of
 * throwing.
 */
public class HashTableIterator implements Iterator {

	final NodeHashTable2 table;
	/**
	 * Next node to hand out; equal to the sentinel of bucket index - 1 once that bucket is used up.
	 */
	LinkNode2 current;
	/**
	 * One past the bucket being walked.
	 */
	int index;
	/**
	 * Node most recently returned, for remove.
	 */
	LinkNode2 last;

	HashTableIterator(NodeHashTable2 table) {
		this.table = table;
		this.current = table.buckets[0].next;
		this.index = 1;
	}

	@Override
	public boolean hasNext() {
		if (this.current != this.table.buckets[this.index - 1]) {
			return true;
		}
		while (this.index < this.table.capacity) {
			LinkNode2 node = this.table.buckets[this.index++].next;
			this.current = node;
			if (node != this.table.buckets[this.index - 1]) {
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
		this.current = node.next;
		this.last = node;
		return node;
	}

	@Override
	public void remove() {
		if (this.last == null) {
			throw new IllegalStateException();
		}
		this.last.unlink();
		this.last = null;
	}
}
