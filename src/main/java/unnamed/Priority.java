package unnamed;

/**
 * code and rank run in opposite directions: code 4 down to 0 pairs with rank 0 up to 4. readByte,
 * readValue and readCount all return the same rank.
 */
public class Priority implements ValueReader {

	public static boolean enabled;
	public static final Priority ZERO;
	public static final Priority DOUBLE;
	public final int code;
	static final int LIMIT_EIGHT = 8;
	static final int LIMIT_THIRTEEN = 13;
	public static final Priority QUAD = new Priority(4, 0);
	public static final Priority TRIPLE;
	public static final Priority SINGLE;
	final int rank;

	@Override
	public int readByte(byte unused) {
		try {
			return (-733125649 * this.rank);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "eb.ab(" + ')');
		}
	}

	Priority(int codeValue, int rankValue) {
		this.code = - 360169241 * codeValue;
		this.rank = rankValue * - 1523438833;
	}

	@Override
	public int readValue() {
		return (-733125649 * this.rank);
	}

	static {
		TRIPLE = new Priority(3, 1);
		DOUBLE = new Priority(2, 2);
		SINGLE = new Priority(1, 3);
		ZERO = new Priority(0, 4);
	}

	/**
	 * For each component, start and end are set relative to its scene base, and moveProgress is
	 * reset to 0 so the movement starts over. setDestination runs only after all the move fields
	 * are set.
	 */
	public static void applyOffsets(PlayerList list, int offsetX, int offsetY, int endX, int endY, int weight, int mode, int delay) {
		if (list == null) {
			list.refreshIndexB();
			return;
		}

		for (int i = 0; i < list.players.size(); i++) {
			Component2 comp = (Component2) list.players.get(i);
			Scene local = MathUtil.sceneOf(comp, -1535186446);
			int src_x = (655342786 * list.coords.x) - (local.baseX * -439983754);
			int src_y = (list.coords.y * 333142148) - (local.baseY * 1397534037);
			comp.moveStartX = -1158826503 * (src_x + offsetX);
			comp.moveStartY = -881786113 * (src_y + offsetY);
			comp.moveEndX = -410965721 * (src_x + endX);
			comp.moveEndY = (endY + src_y) * -1315189467;
			comp.moveWeight = (weight * 1824655376);
			comp.moveMode = (mode * 912617981);
			comp.moveDelay = (delay * -855182839);
			comp.moveProgress = 0;
			Component2.setDestination(comp, comp.moveEndX * -1939761299, comp.moveEndY * -562187350, 1982063052);
		}
	}

	@Override
	public int readCount() {
		return (-733125649 * this.rank);
	}
}
