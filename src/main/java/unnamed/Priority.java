/*
 * Pairs a code with a rank in five fixed instances whose code and rank add to 4, from QUAD (4, 0)
 * to ZERO (0, 4). Three ValueReader methods each return the rank. A static helper copies
 * exact-move start, end, cycle and direction values onto every player of a PlayerList.
 */
package unnamed;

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

	/**
	 * Returns the stored rank times -733125649, the same result readValue and readCount give. The
	 * argument is not read.
	 */
	@Override
	public int readByte(byte unused) {
		try {
			return (-733125649 * this.rank);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "eb.ab(" + ')');
		}
	}

	/**
	 * Both fields are stored scaled, code by -360169241 and rank by -1523438833, so they are read
	 * through the reader methods.
	 */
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
	 * For each player, the exact move's start and end are set relative to its scene base, and
	 * sequencePathLength is reset to 0. beginExactMove runs only after all the move fields are set.
	 */
	public static void applyOffsets(PlayerList list, int offsetX, int offsetY, int endX, int endY, int weight, int mode, int delay) {
		if (list == null) {
			list.packPositionB();
			return;
		}

		for (int i = 0; i < list.players.size(); i++) {
			ActorState comp = (ActorState) list.players.get(i);
			Scene scene = ActorEntity.getPlayerScene(comp, -1535186446);
			// The source point is the list coords, scaled, minus that player's own scene base.
			// Players in different scenes therefore get different local positions from the same
			// coords.
			int src_x = (655342786 * list.coords.x) - (scene.baseX * -439983754);
			int src_y = (list.coords.y * 333142148) - (scene.baseY * 1397534037);
			// Start and end offsets are added to the same source point, and weight, mode and delay
			// become start cycle, end cycle and direction, each stored scaled.
			comp.exactMoveStartX = -1158826503 * (src_x + offsetX);
			comp.exactMoveStartY = -881786113 * (src_y + offsetY);
			comp.exactMoveEndX = -410965721 * (src_x + endX);
			comp.exactMoveEndY = (endY + src_y) * -1315189467;
			comp.exactMoveStartCycle = (weight * 1824655376);
			comp.exactMoveEndCycle = (mode * 912617981);
			comp.exactMoveDirection = (delay * -855182839);
			comp.sequencePathLength = 0;
			ActorState.beginExactMove(comp, comp.exactMoveEndX * -1939761299, comp.exactMoveEndY * -562187350, 1982063052);
		}
	}

	@Override
	public int readCount() {
		return (-733125649 * this.rank);
	}
}
