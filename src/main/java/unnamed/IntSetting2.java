/*
 * decode reads the parameter from the settings message, and apply later writes it into the
 * settings. So decode must run before apply, or apply writes a key and value of 0.
 */
package unnamed;

/**
 * Clan settings change type 15: a numbered parameter with a long value.
 */
public class IntSetting2 extends BaseState {

	/** Time base of the message timestamps (read * -968234157201228495L). */
	static long lastTime;

	final NodeGroup group;
	int key;
	long value;

	IntSetting2(NodeGroup group) {
		this.group = group;
	}

	@Override
	void decode(ByteBuffer2 buffer, byte guard) {
		// The key is a 4-byte int and the value an 8-byte long, read in that order.
		this.key = buffer.readInt((byte) 47);
		this.value = buffer.readLong(1382730705);
	}

	@Override
	void apply(BufferWriter settings, int guard) {
		settings.setLongParam(this.key, this.value);
	}
}
