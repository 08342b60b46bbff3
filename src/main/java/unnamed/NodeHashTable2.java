/*
 * Stores nodes under long keys in a fixed array of buckets, each a circular list closed by its own
 * head node. A key goes to bucket key & (capacity - 1). Lookups leave the match's successor in
 * lastNode. A walk across all buckets keeps its place in bucketIndex and nextNode, so the table
 * carries only one walk at a time. Most methods are aliases of putNode, findNode, nextNode or the
 * node count.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.HashTable;

public final class NodeHashTable2 implements HashTable {

	/**
	 * Counts the buckets the walk has entered; bucket bucketIndex-1 is the one currently being
	 * walked.
	 */
	int bucketIndex = 0;

	LinkNode2[] buckets;

	int capacity;

	/**
	 * Holds the successor of the last lookup match, or null after a miss.
	 */
	LinkNode2 lastNode;

	/**
	 * Holds the node the walk returns next from the current bucket. It equals that bucket's head
	 * once the bucket is used up.
	 */
	LinkNode2 nextNode;

	@Override
	public LinkNode2 get(long key) {
		return findNode(key);
	}

	/**
	 * Walks each bucket from head.next back to head, so the cost grows with capacity plus the
	 * number of entries. An empty table gives 0.
	 */
	public int countNodes() {
		int count = 0;
		for(int i = 0; i < capacity; i++) {
			LinkNode2 head = buckets[i];
			for(LinkNode2 n = head.next; n != head; n = n.next)
				count++;
		}
		return count;
	}

	/**
	 * Resets bucketIndex before stepping, so the walk starts again at bucket 0. Calling nextNode
	 * without this continues the older walk.
	 */
	public LinkNode2 rewindFirst() {
		bucketIndex = 0;
		return nextNode();
	}

	public int countEntries() {
		int count = 0;
		for(int i = 0; i < capacity; i++) {
			LinkNode2 head = buckets[i];
			for(LinkNode2 n = head.next; n != head; n = n.next)
				count++;
		}
		return count;
	}

	/**
	 * Unlinks the node first if it is already in a list, then appends it at the tail of its bucket
	 * and stores key in hash. Keys are not checked for duplicates, so two nodes can share a key,
	 * and findNode returns the one inserted earlier.
	 */
	public void putNode(LinkNode2 node, long key) {
		if(node.previous != null)
			node.unlink();
		// For a positive capacity the mask keeps the index in 0..capacity-1, even for a negative
		// key. For example, key 13 with capacity 8 picks bucket 13 & 7 = 5.
		LinkNode2 head = buckets[(int) (key & capacity - 1)];
		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = key;
	}

	public void addNode(LinkNode2 node, long key) {
		putNode(node, key);
	}

	@Override
	public Iterator iterator() {
		return new HashTableIterator(this);
	}

	/**
	 * Gives each bucket its own self-linked head, so an empty bucket is one where head.next ==
	 * head.
	 */
	public NodeHashTable2(int capacity) {
		this.capacity = capacity;
		buckets = new LinkNode2[capacity];
		for(int i = 0; i < capacity; i++) {
			LinkNode2 head = buckets[i] = new LinkNode2();
			head.next = head;
			head.previous = head;
		}
	}

	/**
	 * Passes the registry's loader to ResourceLoader5.advance together with a fixed byte.
	 */
	public static void releaseFrom(Registry pg) {
		ResourceLoader5.advance(pg.loader, (byte) 114);
	}

	/**
	 * First continues inside the current bucket while nextNode has not come back to that bucket's
	 * head. Otherwise it scans forward to the next non-empty bucket, returns that bucket's first
	 * node and remembers its successor. For example, with capacity 4 and nodes only in bucket 2, a
	 * fresh walk skips buckets 0 and 1 and returns with bucketIndex 3. Returns null once every
	 * bucket has been passed.
	 */
	public LinkNode2 nextNode() {
		if(bucketIndex > 0 && nextNode != buckets[bucketIndex - 1]) {
			LinkNode2 n = nextNode;
			nextNode = n.next;
			return n;
		}
		while(bucketIndex < capacity) {
			LinkNode2 n = buckets[bucketIndex++].next;
			if(n != buckets[bucketIndex - 1]) {
				nextNode = n.next;
				return n;
			}
		}
		return null;
	}

	/**
	 * Scans only the key's bucket and compares the full 64-bit key, so keys that share their low
	 * bits never match each other. On a hit, lastNode is left on the match's successor; on a miss
	 * it is null.
	 */
	public LinkNode2 findNode(long key) {
		LinkNode2 head = buckets[(int) (key & capacity - 1)];
		lastNode = head.next;
		while(lastNode != head) {
			if(lastNode.hash == key) {
				LinkNode2 result = lastNode;
				lastNode = lastNode.next;
				return result;
			}
			lastNode = lastNode.next;
		}
		lastNode = null;
		return null;
	}

	/**
	 * Uses the same scan as findNode.
	 */
	public LinkNode2 lookupNode(long key) {
		LinkNode2 head = buckets[(int) (key & capacity - 1)];
		lastNode = head.next;
		while(lastNode != head) {
			if(lastNode.hash == key) {
				LinkNode2 result = lastNode;
				lastNode = lastNode.next;
				return result;
			}
			lastNode = lastNode.next;
		}
		lastNode = null;
		return null;
	}

	public LinkNode2 searchNode(long key) {
		LinkNode2 head = buckets[(int) (key & capacity - 1)];
		lastNode = head.next;
		while(lastNode != head) {
			if(lastNode.hash == key) {
				LinkNode2 result = lastNode;
				lastNode = lastNode.next;
				return result;
			}
			lastNode = lastNode.next;
		}
		lastNode = null;
		return null;
	}

	/**
	 * Multiplies the hash code of the area's position by a fixed constant; int overflow wraps.
	 */
	public static int keyHash(WorldMapArea a) {
		return -1922255850 * a.position.hashCode();
	}

	public int totalNodes() {
		int count = 0;
		for(int i = 0; i < capacity; i++) {
			LinkNode2 head = buckets[i];
			for(LinkNode2 n = head.next; n != head; n = n.next)
				count++;
		}
		return count;
	}

	public LinkNode2 locateNode(long key) {
		LinkNode2 head = buckets[(int) (key & capacity - 1)];
		lastNode = head.next;
		while(lastNode != head) {
			if(lastNode.hash == key) {
				LinkNode2 result = lastNode;
				lastNode = lastNode.next;
				return result;
			}
			lastNode = lastNode.next;
		}
		lastNode = null;
		return null;
	}

	public LinkNode2 restartFirst() {
		bucketIndex = 0;
		return nextNode();
	}

	/**
	 * Links the node into the given table the same way putNode does.
	 */
	public static void putInto(NodeHashTable2 table, LinkNode2 node, long key) {
		if(table == null)
			table.advanceNode();
		if(node.previous != null)
			node.unlink();
		LinkNode2 head = table.buckets[(int) (key & table.capacity - 1)];
		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = key;
	}

	/**
	 * Takes the same step as nextNode and shares its walk state.
	 */
	public LinkNode2 nextEntry() {
		if(bucketIndex > 0 && nextNode != buckets[bucketIndex - 1]) {
			LinkNode2 n = nextNode;
			nextNode = n.next;
			return n;
		}
		while(bucketIndex < capacity) {
			LinkNode2 n = buckets[bucketIndex++].next;
			if(n != buckets[bucketIndex - 1]) {
				nextNode = n.next;
				return n;
			}
		}
		return null;
	}

	public LinkNode2 advanceNode() {
		if(bucketIndex > 0 && nextNode != buckets[bucketIndex - 1]) {
			LinkNode2 n = nextNode;
			nextNode = n.next;
			return n;
		}
		while(bucketIndex < capacity) {
			LinkNode2 n = buckets[bucketIndex++].next;
			if(n != buckets[bucketIndex - 1]) {
				nextNode = n.next;
				return n;
			}
		}
		return null;
	}

	public LinkNode2 nextItem() {
		if(bucketIndex > 0 && nextNode != buckets[bucketIndex - 1]) {
			LinkNode2 n = nextNode;
			nextNode = n.next;
			return n;
		}
		while(bucketIndex < capacity) {
			LinkNode2 n = buckets[bucketIndex++].next;
			if(n != buckets[bucketIndex - 1]) {
				nextNode = n.next;
				return n;
			}
		}
		return null;
	}

	/**
	 * Delegates to countNodes, which scans every bucket.
	 */
	public int count() {
		return countNodes();
	}

	/**
	 * Rewinds the walk and returns the first node; next continues it.
	 */
	public LinkNode2 first() {
		return rewindFirst();
	}

	/**
	 * Continues the walk that first began.
	 */
	public LinkNode2 next() {
		return nextNode();
	}

	public LinkNode2 find(long key) {
		return findNode(key);
	}

	public LinkNode2 fetch(long key) {
		return findNode(key);
	}

	/**
	 * Adds without replacing any existing node under the same key.
	 */
	public void put(LinkNode2 node, long key) {
		putNode(node, key);
	}

	public void insert(LinkNode2 node, long key) {
		putNode(node, key);
	}
}
