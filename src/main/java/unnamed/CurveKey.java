/*
 * A node in a singly linked list. readBounds fills one key from a buffer, and next chains the keys
 * so a curve can walk them in order.
 */
package unnamed;

/**
 * One key of a FloatCurve: its time (read as time * -58572205), its value and its incoming and
 * outgoing tangents; next is the key after it on the curve, null for the last.
 */
public class CurveKey {

	int time;
	float value;
	float inTangentX;
	float inTangentY;
	float outTangentX;
	float outTangentY;
	CurveKey next;

	/**
	 * Reads the time as a short, then the value, the incoming tangent x and y and the outgoing
	 * tangent x and y as floats.
	 */
	void readBounds(ByteBuffer2 buffer, int version, int guard) {
		// The short is stored multiplied by a fixed factor, so read this field only through its
		// matching factor.
		this.time = buffer.readUnsignedShort(0) * 729240027;
		// The five floats must be read in this order to match the stream layout.
		this.value = buffer.readFloat();
		this.inTangentX = buffer.readFloat();
		this.inTangentY = buffer.readFloat();
		this.outTangentX = buffer.readFloat();
		this.outTangentY = buffer.readFloat();
	}
}
