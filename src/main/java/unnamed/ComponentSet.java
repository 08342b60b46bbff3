/*
 * Reads a clan channel update into a list of member changes and applies them later to the matching
 * channel. decode must run before apply, which checks the hash first and then applies the entries
 * in the order they were read.
 */
package unnamed;

import java.util.ArrayList;

/**
 * An update to a clan channel: the hash of the channel it is for, then member changes, each a
 * type byte and its payload, until a type of 0. Type 1 adds a member (ItemRef) and type 2
 * replaces one (ClanMemberSerializer).
 */
public class ComponentSet {

	/** The archive of map files, looked up by "m" and "l" group names. */
	static ResourceLoader2 sharedPool;

	long hash;
	final ArrayList entries = new ArrayList();

	void decode(ByteBuffer2 buffer) {
		this.hash = buffer.readLong(1382730705);
		for (int type = ByteBuffer2.readUnsignedByte(buffer, (byte) 1); type != 0; type = ByteBuffer2.readUnsignedByte(buffer, (byte) 1)) {
			ComponentEntry entry;
			if (type == 1) {
				entry = new ItemRef(this);
			} else if (type == 2) {
				entry = new ClanMemberSerializer(this);
			} else {
				// An unknown type stops decoding by throwing, and the rest of the buffer is left
				// unread.
				throw new RuntimeException("");
			}
			entry.readFrom(buffer, 1818142003);
			this.entries.add(entry);
		}
	}

	/** Makes the changes on the channel, which must be the one the update is for. */
	void apply(ClanChannelImpl channel) {
		// The check runs before any entry is applied, so a mismatch leaves the channel unchanged.
		if (channel.hash != this.hash) {
			throw new RuntimeException("");
		}
		for (int i = 0; i < this.entries.size(); ++i) {
			((ComponentEntry) this.entries.get(i)).applyTo(channel, 0);
		}
	}
}
