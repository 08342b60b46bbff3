/*
 * THREE is the one shared instance, and all three ValueReader methods return its id. The two
 * static helpers differ only in the cursor: resolve moves the list's own walk through firstOrNull,
 * while poll reads head.next directly.
 */
package unnamed;

/**
 * Starts walks over a LinkedNodeList, and holds the message type THREE that the chat packet
 * writers test for.
 */
public class Opcode implements ValueReader {

	static final Opcode THREE = new Opcode(3);

	final int id;

	Opcode(int id) {
		this.id = id;
	}

	/**
	 * Returns the first node and leaves the list's cursor on its successor for next, or null for
	 * an empty list.
	 */
	public static LinkNode2 resolve(LinkedNodeList list) {
		return list.firstOrNull();
	}

	/**
	 * The first node, left linked and with the cursor untouched; null for an empty list.
	 */
	public static LinkNode2 poll(LinkedNodeList list) {
		LinkNode2 first = list.head.next;
		// The head is a sentinel, so in an empty list head.next points back to it.
		return first == list.head ? null : first;
	}

	@Override
	public int readByte(byte guard) {
		return this.id;
	}

	@Override
	public int readValue() {
		return this.id;
	}

	@Override
	public int readCount() {
		return this.id;
	}
}
