/*
 * Implements ValueCodec for Integer values. Every read method returns buffer.readInt, and every
 * write casts the value to Integer and passes it to buffer.writeInt, so all variants share one
 * wire form. The tagged variants and writeInteger also rewrap a RuntimeException through
 * ClientScript.wrapException with a label.
 */
package unnamed;

final class IntegerSerializer implements ValueCodec {

	public static void clearOwner(ClientNpc npc) {
		if (npc == null) {
			npc.getId();
		}

		// For a non-null NPC, clearing modelCache is the method's only effect.
		npc.modelCache = null;
	}

	@Override
	public Object readTagged(ByteBuffer2 buffer, int guard) {
		try {
			return buffer.readInt((byte) -77);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "vf.ay(" + ')');
		}
	}

	@Override
	public Object readOptional(ByteBuffer2 buffer) {
		return buffer.readInt((byte) 57);
	}

	void writeInteger(Integer value, ByteBuffer2 buffer, int guard) {
		try {
			buffer.writeInt(value, -1551142035);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "vf.af(" + ')');
		}
	}

	@Override
	public Object read(ByteBuffer2 buffer) {
		return buffer.readInt((byte) -7);
	}

	@Override
	public void writeTagged(Object value, ByteBuffer2 buffer, byte guard) {
		try {
			// A value that is not an Integer fails the cast with ClassCastException. Here that
			// exception is rewrapped, while write lets it propagate unchanged.
			this.writeInteger((Integer) value, buffer, 1284433803);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "vf.ab(" + ')');
		}
	}

	@Override
	public Object readDefault(ByteBuffer2 buffer) {
		return buffer.readInt((byte) 61);
	}

	@Override
	public void write(Object value, ByteBuffer2 buffer) {
		this.writeInteger((Integer) value, buffer, 1284433803);
	}

	void writeIntegerRaw(Integer value, ByteBuffer2 buffer) {
		buffer.writeInt(value, -1551142035);
	}

	@Override
	public Object readRaw(ByteBuffer2 buffer) {
		return buffer.readInt((byte) -33);
	}
}
