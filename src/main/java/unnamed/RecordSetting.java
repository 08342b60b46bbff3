/*
 * decode reads a slot and a value, and apply hands both to BufferWriter.setMemberValue.
 */
package unnamed;

/**
 * Clan settings change type 13: the whole value of the member in a slot.
 */
public class RecordSetting extends BaseState {

	final NodeGroup group;
	int slot;
	int value;

	RecordSetting(NodeGroup group) {
		this.group = group;
	}

	@Override
	void decode(ByteBuffer2 buffer, byte guard) {
		this.slot = buffer.readUnsignedShort(-561083547);
		// The value is the full signed int and is stored unscaled.
		this.value = buffer.readInt((byte) 47);
	}

	@Override
	void apply(BufferWriter settings, int guard) {
		settings.setMemberValue(this.slot, this.value);
	}
}
