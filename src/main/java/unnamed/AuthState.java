/*
 * Decodes a slot and a rank and, when applied, sets that member's rank on the clan settings; it
 * also records the pressed menu entry.
 */
package unnamed;

/**
 * Clan settings change type 2: sets the rank of the member in a slot.
 */
public class AuthState extends BaseState {

	/**
	 * The menu entry that was on top when a press on a widget began, or -1; a release that did not
	 * drag runs this entry.
	 */
	static int pressedEntry = -1;

	final NodeGroup group;
	int slot;
	int rank;

	AuthState(NodeGroup group) {
		this.group = group;
	}

	@Override
	void decode(ByteBuffer2 buffer, byte guard) {
		this.slot = buffer.readUnsignedShort(-561083547);
		// The rank is read as a byte, after the unsigned 16-bit slot.
		this.rank = ByteBuffer2.readByte(buffer, 1995462516);
	}

	@Override
	void apply(BufferWriter settings, int guard) {
		settings.setMemberRank(this.slot, this.rank);
	}

	static void loadPlayerEntry(int index, byte guard) {
		pressedEntry = index;
	}
}
