/*
 * decode reads a slot and a flag, and apply passes them to BufferWriter.setMemberFlag; counter is
 * unrelated shared state.
 */
package unnamed;

/**
 * Clan settings change type 14: the flag of the member in a slot.
 */
public class PlayerTitleState extends BaseState {

	/** Horizontal offset of the layer being drawn (read * -319975371). */
	static int counter;

	final NodeGroup group;
	int slot;
	boolean flag;

	PlayerTitleState(NodeGroup group) {
		this.group = group;
	}

	@Override
	void decode(ByteBuffer2 buffer, byte guard) {
		this.slot = buffer.readUnsignedShort(-561083547);
		// Only a byte of exactly 1 sets the flag; 0 and every other value clear it.
		this.flag = ByteBuffer2.readUnsignedByte(buffer, (byte) 1) == 1;
	}

	@Override
	void apply(BufferWriter settings, int guard) {
		settings.setMemberFlag(this.slot, this.flag);
	}
}
