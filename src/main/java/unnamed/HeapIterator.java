package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks an IndexedHeapQueue in heap-array order; a change to the queue during the walk throws.
 */
public class HeapIterator implements Iterator {

	/**
	 * The skeletons archive, opened by the loading stages.
	 */
	static ResourceLoader2 buffer;

	final IndexedHeapQueue queue;

	final int expectedModCount;

	int index;

	HeapIterator(IndexedHeapQueue queue) {
		this.queue = queue;
		this.expectedModCount = queue.modCount;
	}

	@Override
	public boolean hasNext() {
		return this.index < this.queue.count * -1548273269;
	}

	@Override
	public Object next() {
		if (this.queue.modCount != this.expectedModCount) {
			throw new ConcurrentModificationException();
		}

		if (!hasNext()) {
			throw new NoSuchElementException();
		}

		return this.queue.heap[this.index++].owner;
	}

	/**
	 * Runs op (1 to 10) of component id, child childIndex (-1 for the component itself), as a key
	 * bound to the op does: the component's op handler is queued as a script event carrying op and
	 * opBase. No packet for the server is known to this client, so the item id is not sent.
	 */
	static void invokeAction(int op, int id, int childIndex, int itemId, String opBase, byte guard) {
		ScriptObject component = CharUtil.pool.getChild(id, childIndex, 0);
		if (component == null || component.actionHandler == null) {
			return;
		}
		InputEvent event = new InputEvent();
		event.widget = component;
		event.opIndex = op * 813840303;
		event.opBase = opBase;
		event.listener = component.actionHandler;
		client.scriptEventQueue.enqueue(event);
	}
}
