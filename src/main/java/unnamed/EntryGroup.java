/*
 * Keeps one chat type's lines in a fixed array that shifts down on each add, with the newest at
 * index 0 and count capped at 100.
 */
package unnamed;

import net.runelite.api.MessageNode;

/**
 * The chat lines of one chat type, newest first. It keeps at most 100: a new line beyond that
 * reuses the oldest one, which leaves NodeRegistry's id table and insertion list first.
 */
public class EntryGroup {

	static final int CAPACITY = 100;

	final ChatMessage2[] lines = new ChatMessage2[CAPACITY];
	int count;

	static ChatMessage2 addMessage(EntryGroup group, int type, String name, String text, String sender, byte guard) {
		// Once the array is full, the last slot holds the oldest line; it stays null until 100
		// lines have been added.
		ChatMessage2 line = group.lines[CAPACITY - 1];
		// Shifts slots 0..98 to 1..99, which frees slot 0 and overwrites the slot just saved in
		// line.
		System.arraycopy(group.lines, 0, group.lines, 1, CAPACITY - 1);
		if (line == null) {
			// The constructor takes sender before text, the reverse of this method's parameter
			// order.
			line = new ChatMessage2(type, name, sender, text);
		} else {
			line.remove();
			LinkedNode.unlinkNode(line);
			line.initializeFull(type, name, sender, text, 1632112176);
		}
		group.lines[0] = line;
		// Count stops at 100, so after the 100th add it stays 100 while lines keep being recycled.
		if (group.count < CAPACITY) {
			++group.count;
		}
		return line;
	}

	static ChatMessage2 createEntry(EntryGroup group, int type, String name, String text, String sender, byte guard) {
		return addMessage(group, type, name, text, sender, guard);
	}

	/** The line at index (0 is the newest), or null for no group or an index out of range. */
	static ChatMessage2 entryAt(EntryGroup group, int index, int guard) {
		return group != null && index >= 0 && index < group.count ? group.lines[index] : null;
	}

	static int countOf(EntryGroup group, int guard) {
		return group.count;
	}

	public MessageNode[] getLines() {
		// Returns the backing array itself; slots at count and beyond are null.
		return this.lines;
	}
}
