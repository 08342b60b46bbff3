/*
 * Bounds a NodeTable with a recency queue: the table finds nodes by key, the queue orders them by
 * use, and remaining counts the free slots.
 */
package unnamed;

/**
 * Up to capacity nodes under long keys; when full, a put evicts the least recently used node.
 */
public class LruCache {

	NodeTable table;

	/**
	 * Oldest first; get and put move a node to the back.
	 */
	NodeRing queue = new NodeRing();

	int capacity;

	int remaining;

	public LruCache(int capacity) {
		this.capacity = capacity;
		this.remaining = capacity;
		// The table size is the smallest power of two at least capacity: 100 gives 128, and 1
		// gives 1.
		int size = 1;
		while (size < capacity) {
			size += size;
		}

		this.table = new NodeTable(size);
	}

	public LinkedNode get(long key) {
		LinkedNode node = (LinkedNode) this.table.get(key);
		if (node != null) {
			this.queue.addLast(node);
		}

		return node;
	}

	public void remove(long key) {
		LinkedNode node = (LinkedNode) this.table.get(key);
		if (node != null) {
			node.unlink();
			LinkedNode.unlinkNode(node);
			// A removed node frees a slot, so the next put evicts nothing.
			this.remaining++;
		}
	}

	public void put(LinkedNode node, long key) {
		if (this.remaining == 0) {
			// When full, the front of the queue, the least recently used node, goes before the new
			// one is added.
			LinkedNode oldest = this.queue.peekFirst();
			oldest.unlink();
			LinkedNode.unlinkNode(oldest);
		} else {
			this.remaining--;
		}

		this.table.insertNode(node, key);
		this.queue.addLast(node);
	}

	public void clear() {
		LinkedNode node;
		while ((node = this.queue.peekFirst()) != null) {
			node.unlink();
			LinkedNode.unlinkNode(node);
		}

		this.table.clearAll();
		this.remaining = this.capacity;
	}

	public void reset() {
		clear();
	}
}
