/*
 * Order in the stream matters: opcode 2 decodes with whatever type is current at that point, so a
 * value before any opcode 1 is read as an int, the default. decode keeps reading until opcode 0.
 */
package unnamed;

/**
 * A definition decoded from an opcode stream that ends at 0 and kept in a cache. Opcode 1 names the
 * value type by id (ValueType2: 0 int, 1 string, 2 long) and opcode 2 holds a value of that type;
 * any other opcode goes to readField.
 */
public class CacheNode extends LinkedNode {

	ValueType2 definition = ValueType2.INTEGER;

	Object value;

	int id;

	CacheNode() {
	}

	CacheNode(int id) {
		this.id = id;
	}

	void decode(ByteBuffer2 buffer, int guard) {
		while (true) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				return;
			}

			if (opcode == 1) {
				int type = buffer.readUnsignedByte() * 124738787;
				// With no matching candidate the earlier type stays.
				for (ValueType2 candidate : new ValueType2[] { ValueType2.INTEGER, ValueType2.LONG, ValueType2.STRING }) {
					if (candidate.id == type) {
						this.definition = candidate;
					}
				}
			} else if (opcode == 2) {
				// A later opcode 2 replaces the earlier value.
				this.value = ValueType2.decodeValue(this.definition, buffer);
			} else {
				readField(buffer, opcode);
			}
		}
	}

	/**
	 * Decodes an opcode this class does not know: the definitions carry none, and the subclass
	 * GameStateHandler leaves its override empty too.
	 */
	void readField(ByteBuffer2 buffer, int opcode) {
	}

	/** The base of GameStateHandler's empty override; nothing calls it. */
	void readBody(ByteBuffer2 buffer, int opcode) {
	}

	/** The base of GameStateHandler's empty override; nothing calls it. */
	void writeField(ByteBuffer2 buffer, int index, int value) {
	}

	/**
	 * True when a value was decoded.
	 */
	boolean isAvailable(int guard) {
		// Stays false for a stream with no opcode 2.
		return this.value != null;
	}

	Object getValue(byte guard) {
		return this.value;
	}

	static ModeType getModeType(int id, int guard) {
		return ModeType.byId(id);
	}
}
