/*
 * Three fixed priorities, LOW, MEDIUM and HIGH, each hold an index and a value stored scaled;
 * readByte, readValue and readCount all return the same rescaled value.
 */
package unnamed;

public class Priority4 implements ValueReader {

	static final Priority4 LOW = new Priority4(0, 0);
	public static final Priority4 MEDIUM = new Priority4(1, 1);
	public static final Priority4 HIGH = new Priority4(2, 2);
	/** A view's priority where none is put: the one that gets Walk here (ViewTransform.placeEntityMarkers). */
	static final Priority4 DEFAULT = MEDIUM;
	final int index;
	final int value;

	/**
	 * index is stored scaled, but no method in this class reads it.
	 */
	Priority4(int index, int value) {
		this.index = index * 635776173;
		this.value = -1436621191 * value;
	}

	@Override
	public int readByte(byte unused) {
		try {
			return this.value * 1294902217;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "tx.ab(" + ')');
		}
	}

	@Override
	public int readValue() {
		return this.value * 1294902217;
	}

	@Override
	public int readCount() {
		return this.value * 1294902217;
	}
}
