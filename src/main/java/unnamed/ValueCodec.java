package unnamed;

/**
 * Reads and writes one value type on a PacketBuffer2; each ValueType2 holds one codec.
 */
public interface ValueCodec {

	public Object read(PacketBuffer2 buffer);

	public Object readTagged(PacketBuffer2 buffer, int guard);

	public void write(Object value, PacketBuffer2 buffer);

	public Object readOptional(PacketBuffer2 buffer);

	public Object readRaw(PacketBuffer2 buffer);

	public void writeTagged(Object value, PacketBuffer2 buffer, byte guard);

	public Object readDefault(PacketBuffer2 buffer);
}
