package unnamed;

/**
 * Reads and writes one value type on a ByteBuffer2; each ValueType2 holds one codec.
 */
public interface ValueCodec {

	public Object read(ByteBuffer2 buffer);

	public Object readTagged(ByteBuffer2 buffer, int guard);

	public void write(Object value, ByteBuffer2 buffer);

	public Object readOptional(ByteBuffer2 buffer);

	public Object readRaw(ByteBuffer2 buffer);

	public void writeTagged(Object value, ByteBuffer2 buffer, byte guard);

	public Object readDefault(ByteBuffer2 buffer);
}
