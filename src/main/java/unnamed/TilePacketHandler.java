/*
 * Declares three two-value handler callbacks, plus a static drain that passes each nonzero opcode
 * byte read from the buffer to Actions.decode.
 */
package unnamed;

public interface TilePacketHandler {
	void handleShort(int first, int second);

	void handleFlagged(int first, int second, byte flag);

	void handleInts(int first, int second);

	static void drain(Actions actions, ByteBuffer2 buffer) {
		if(actions == null) {
			actions.getParams();
		}

		// reads entries until a zero terminator
		while(true) {
			int opcode = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			if(opcode == 0) {
				return;
			}

			actions.decode(buffer, opcode, 1193732937);
		}
	}
}
