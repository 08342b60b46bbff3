/*
 * Iterates a circular list of LinkNode2 nodes that has a sentinel node marking both ends. The
 * constructor starts current at the sentinel's successor. next hands back current and advances.
 * hasNext stops when the walk reaches the sentinel again. remove unlinks the node just before
 * current, which is the node the last next call returned. The class also holds a static helper
 * that drains a PacketWriter's queue into its buffer and hands that buffer to the connection in
 * one chunk.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.NoSuchElementException;

class LinkedListIterator implements Iterator {
    public LinkNode2 current;
    /**
     * Not copied, so the iterator walks the live list and sees any nodes linked or unlinked during
     * the walk.
     */
    public final NodeDeque list;

    @Override
    public LinkNode2 next() {
        // Reaching the sentinel means the whole ring has been walked, so a further call throws
        // instead of returning the sentinel.
        if (current != list.sentinel()) {
            LinkNode2 node = current;
            current = current.getNext();
            return node;
        } else {
            throw new NoSuchElementException();
        }
    }

    /**
     * Copies queued packets into the writer's buffer, starting at position 0, until the queue is
     * empty or the next packet will not fit. It then writes everything buffered so far to the
     * connection in one chunk and resets idleTicks.
     */
    public static void flushOutgoing(PacketWriter writer) throws IOException {
        if (writer == null) {
            writer.clearQueueAndIdle();
        } else if (null != writer.connection && -1354200105 * writer.bufferedSize > 0) {
            writer.buffer.position = 0;

            while(true) {
                Packet packet = (Packet) Opcode.resolve(writer.queue);
                // A packet too large for the space left stays in the queue for a later call, so
                // one call sends a prefix of the queue and never splits a packet.
                if (null == packet || packet.length * 2066707877 > writer.buffer.data.length - -1613605709 * writer.buffer.position) {
                    writer.connection.writeChunk(writer.buffer.data, 0, -1613605709 * writer.buffer.position, (byte) 115);
                    writer.idleTicks = 0;
                    return;
                }

                writer.buffer.writeBytes(packet.buffer.data, 0, 2066707877 * packet.length, -2134678119);
                // Each packet's bytes are deducted from bufferedSize once they are in the buffer,
                // and then the packet is unlinked from the queue and its buffer released.
                writer.bufferedSize -= -1616807197 * packet.length;
                packet.unlink();
                packet.buffer.release(1183444706);
                Packet.recycleInto(packet, -813059568);
            }
        }
    }

    @Override
    public boolean hasNext() {
        return current != list.sentinel();
    }

    @Override
    public void remove() {
        // The node before current is the one next last returned. If that node is the sentinel,
        // next has not yet returned a node, so there is nothing to remove.
        LinkNode2 previous = current.getPrevious();
        if (previous == list.sentinel()) {
            throw new IllegalStateException();
        } else {
            previous.remove();
        }
    }

    public LinkedListIterator(NodeDeque list) {
        this.list = list;
        current = this.list.sentinel().getNext();
    }
}
