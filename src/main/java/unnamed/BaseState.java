/*
 * Every change type subclasses this and supplies decode and apply. The read-named methods all
 * forward to decode, and the write- and apply-named ones all forward to apply, so overriding those
 * two covers every entry point.
 */
package unnamed;

/**
 * One change in a clan settings update (NodeGroup): decode reads its payload, apply makes the
 * change on the settings. The one-argument forms that subclasses also override are other entry
 * points to the same two steps.
 */
public abstract class BaseState extends LinkNode2 {

	abstract void decode(ByteBuffer2 buffer, byte guard);

	abstract void apply(BufferWriter settings, int guard);

	void readValue(ByteBuffer2 buffer) {
		decode(buffer, (byte) 25);
	}

	void readSetting(ByteBuffer2 buffer) {
		decode(buffer, (byte) 25);
	}

	void readRecord(ByteBuffer2 buffer) {
		decode(buffer, (byte) 25);
	}

	void readFields(ByteBuffer2 buffer) {
		decode(buffer, (byte) 25);
	}

	void readValues(ByteBuffer2 buffer) {
		decode(buffer, (byte) 25);
	}

	/**
	 * None of these writes into a buffer; the BufferWriter is the settings object that apply
	 * changes.
	 */
	void writeDefault(BufferWriter settings) {
		apply(settings, 0);
	}

	void writeValue(BufferWriter settings) {
		apply(settings, 0);
	}

	void writeSettingDefault(BufferWriter settings) {
		apply(settings, 0);
	}

	void writeSetting(BufferWriter settings) {
		apply(settings, 0);
	}

	void writeCompact(BufferWriter settings) {
		apply(settings, 0);
	}

	void writeFull(BufferWriter settings) {
		apply(settings, 0);
	}

	void writeFields(BufferWriter settings) {
		apply(settings, 0);
	}

	void writeFieldsAlt(BufferWriter settings) {
		apply(settings, 0);
	}

	void applyBounds(BufferWriter settings) {
		apply(settings, 0);
	}

	void applyRaw(BufferWriter settings) {
		apply(settings, 0);
	}
}
