package unnamed;

/**
 * One key of a FloatCurve: its time (read as time * -58572205) and its value. The outgoing
 * tangent is (minZ, maxRadius) and the incoming one (minX, minY); parent is the next key of the
 * curve, null for the last.
 */
public class CurveKey {

	int time;
	float value;
	float minX;
	float minY;
	float minZ;
	float maxRadius;
	CurveKey parent;

	/**
	 * Reads the time as a short, then the value, the incoming tangent x and y and the outgoing
	 * tangent x and y as floats.
	 */
	void readBounds(ByteBuffer2 buffer, int version, int guard) {
		this.time = buffer.readUnsignedShort(0) * 729240027;
		this.value = buffer.readFloat();
		this.minX = buffer.readFloat();
		this.minY = buffer.readFloat();
		this.minZ = buffer.readFloat();
		this.maxRadius = buffer.readFloat();
	}
}
