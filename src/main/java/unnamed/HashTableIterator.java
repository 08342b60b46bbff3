/*
 * Supplies a NodeHashTable2's buckets and capacity to Packet2's walk through the two overrides.
 */
package unnamed;

/**
 * Walks every node of a NodeHashTable2 bucket by bucket, as Packet2 walks a NodeTable. At the end
 * next returns null instead of throwing.
 */
public class HashTableIterator extends Packet2 {

	final NodeHashTable2 table;

	HashTableIterator(NodeHashTable2 table) {
		this.table = table;
		// The walk starts at bucket 0's next node, with bitPos at 1.
		this.current = table.buckets[0].next;
		this.bitPos = 1;
	}

	@Override
	LinkNode2[] buckets() {
		return this.table.buckets;
	}

	@Override
	int capacity() {
		return this.table.capacity;
	}
}
