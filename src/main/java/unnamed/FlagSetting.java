/*
 * Decodes a settings-change record of a single byte and copies the result onto a BufferWriter when
 * applied; if apply runs without a decode, it copies the default false.
 */
package unnamed;

/**
 * Clan settings change type 4: whether guests may join.
 */
public class FlagSetting extends BaseState {

	/** The settings string last stored in the browser cookie; also put in the world-list path. */
	static String labelA;
	/** A second sign-in token; shown as present only when it holds more than whitespace. */
	static String labelB;

	final NodeGroup group;
	boolean allowsGuests;

	FlagSetting(NodeGroup group) {
		this.group = group;
	}

	@Override
	void decode(ByteBuffer2 buffer, byte guard) {
		// Only the value 1 means true; 0, 2 and every other byte read as false.
		this.allowsGuests = ByteBuffer2.readUnsignedByte(buffer, (byte) 1) == 1;
	}

	@Override
	void apply(BufferWriter settings, int guard) {
		settings.allowsGuests = this.allowsGuests;
	}
}
