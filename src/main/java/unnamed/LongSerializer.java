/*
 * Reads and writes Long values for ValueCodec. Every read method returns buffer.readLong, and
 * every write casts the value to Long and passes it to buffer.writeLong. The variants therefore
 * behave alike and differ only in whether exceptions are wrapped.
 */
package unnamed;

final class LongSerializer implements ValueCodec {

	/**
	 * A value that is not a Long fails the cast with ClassCastException, which is rethrown wrapped
	 * here; write lets it through unwrapped.
	 */
	@Override
	public void writeTagged(Object value, ByteBuffer2 buffer, byte thing) {
		try {
			this.writeLong((Long) value, buffer, 1284230419);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "vj.ab(" + ')');
		}
	}

	@Override
	public Object readTagged(ByteBuffer2 buffer, int bogus) {
		try {
			return buffer.readLong(1850634888);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "vj.ay(" + ')');
		}
	}

	@Override
	public Object readDefault(ByteBuffer2 buffer) {
		return buffer.readLong(-514715926);
	}

	void writeLong(Long value, ByteBuffer2 buffer, int bogus) {
		try {
			buffer.writeLong(value);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "vj.af(" + ')');
		}
	}

	@Override
	public void write(Object value, ByteBuffer2 buffer) {
		this.writeLong((Long) value, buffer, 1284230419);
	}

	@Override
	public Object read(ByteBuffer2 buffer) {
		return buffer.readLong(-884575473);
	}

	@Override
	public Object readRaw(ByteBuffer2 buffer) {
		return buffer.readLong(-1180989159);
	}

	@Override
	public Object readOptional(ByteBuffer2 buffer) {
		return buffer.readLong(824914014);
	}

	void writeLongNoFlag(Long value, ByteBuffer2 buffer) {
		buffer.writeLong(value);
	}

	void writeLongAlt(Long value, ByteBuffer2 buffer) {
		buffer.writeLong(value);
	}
}
