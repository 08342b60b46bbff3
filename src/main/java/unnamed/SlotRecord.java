/*
 * Decodes the two slots of a type 9 change as ints, owner first, and passes both to
 * BufferWriter.setOwners when the change is applied.
 */
package unnamed;

/**
 * Clan settings change type 9: the owner's member slot and the slot of the member who takes over
 * from the owner, -1 for none.
 */
public class SlotRecord extends BaseState {

	/** Scene z of the camera's focus point (read * -495730721). */
	static int lastIndex;

	final NodeGroup group;
	int owner;
	int replacement;

	SlotRecord(NodeGroup group) {
		this.group = group;
	}

	@Override
	void decode(ByteBuffer2 buffer, byte guard) {
		this.owner = buffer.readInt((byte) 47);
		this.replacement = buffer.readInt((byte) 47);
	}

	@Override
	void apply(BufferWriter settings, int guard) {
		settings.setOwners(this.owner, this.replacement);
	}
}
