/*
 * A fixed set of six instances, each holding an index, id and flag that are stored multiplied by
 * constants and read back through other multipliers. Lookups by id or by index build the six into
 * an array for EnumLookup, and fall back to ZERO when nothing is found.
 */
package unnamed;

public class ModeType implements ValueReader {
	
	final int index;
	
	final int id;
	
	final int flag;
	
	static final ModeType ZERO = new ModeType(0, 0, null, 0);
	
	static final ModeType ONE = new ModeType(1, 1, null, 9);
	
	static final ModeType TWO = new ModeType(2, 2, null, 3);
	
	static final ModeType THREE = new ModeType(3, 3, null, 6);
	
	static final ModeType FOUR = new ModeType(4, 4, null, 1);
	
	static final ModeType FIVE = new ModeType(5, 5, null, 3);
	
	/**
	 * A new array of all six instances is built on every call, and an unmatched id yields ZERO
	 * rather than null.
	 */
	static ModeType byId(int id) {
		ModeType type = (ModeType) EnumLookup.lookup(new ModeType[] { ZERO, ONE, TWO, THREE, FOUR, FIVE }, id, -1411956514);
		if (null == type) {
			type = ZERO;
		}
		return type;
	}
	
	static ModeType byIndex(int index) {
		ModeType type = (ModeType) EnumLookup.lookup(new ModeType[] { ZERO, ONE, TWO, THREE, FOUR, FIVE }, index, -1876111623);
		if (null == type) {
			type = ZERO;
		}
		return type;
	}
	
	ModeType(int index, int id, String name, int flag) {
		this.index = -1617775651 * index;
		this.id = 644975401 * id;
		this.flag = flag * -1444427679;
	}
	
	/**
	 * Returns the same result as getFlag, with exception wrapping added.
	 */
	int getFlagTimes(int check) {
		try {
			return this.flag * -825173087;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "fq.ah(" + ')');
		}
	}
	
	@Override
	public int readByte(byte check) {
		try {
			return -59490023 * this.id;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "fq.ab(" + ')');
		}
	}
	
	int getFlag() {
		return this.flag * -825173087;
	}
	
	/**
	 * readByte, readValue and readCount all return the id through the same multiplier.
	 */
	@Override
	public int readValue() {
		return -59490023 * this.id;
	}
	
	@Override
	public int readCount() {
		return -59490023 * this.id;
	}
}
