/*
 * Iterates the heap array of an IndexedHeapQueue, yielding each slot's owner, and fails fast
 * against the modCount captured at construction. invokeAction, also kept here, sends a component
 * op to the server when the component's flags allow it and queues the component's handler as a
 * script event.
 */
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
		// The count is stored scaled. Only next compares modCount; hasNext alone reports against
		// the current count.
		return this.index < this.queue.count * -1548273269;
	}

	@Override
	public Object next() {
		// The change check runs before the bounds check, so a changed queue throws
		// ConcurrentModificationException even after the walk has ended.
		if (this.queue.modCount != this.expectedModCount) {
			throw new ConcurrentModificationException();
		}

		if (!hasNext()) {
			throw new NoSuchElementException();
		}

		return this.queue.heap[this.index++].owner;
	}

	/**
	 * Runs op (1 to 10; a menu's sub-option in the high half) of component id, child childIndex
	 * (-1 for the component itself), as its menu entry and a key bound to the op do: an op whose
	 * flag bit the component has (ObjectFlags, as MenuOptions lists it) goes to the server with
	 * the item id, and the component's op handler is queued as a script event carrying op and
	 * opBase.
	 */
	static void invokeAction(int op, int id, int childIndex, int itemId, String opBase, byte guard) {
		ScriptObject component = CharUtil.pool.getChild(id, childIndex, 0);
		if (component == null) {
			return;
		}
		// The bit tested is the low half of op minus one, so op 1 tests bit 0 and the sub-option
		// plays no part.
		if (ObjectDefinition2.testBit(ObjectFlags.computeFlags(component, -2107772171), (op & 0xffff) - 1, 0)) {
			Packet packet = TextureSize.createEntry(PacketType.COMPONENT_OPTION, client.connection.cipher, (byte) 0);
			packet.buffer.writeInt(id, 0);
			packet.buffer.writeShort(childIndex, (byte) 0);
			packet.buffer.writeShort(itemId, (byte) 0);
			// For op 0x00020003 the two bytes written are 3 then 2.
			packet.buffer.writeByte(op & 0xffff);
			packet.buffer.writeByte(op >>> 16);
			client.connection.queuePacket(packet, 0);
		}
		// The packet is sent whether or not a handler exists; when there is no handler, only the
		// packet goes.
		if (component.actionHandler == null) {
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
