/*
 * Params are kept in a 64-entry LruCache and read from archive. decode fills the fields, and init
 * then runs with nothing to do. setupViewport is a separate static that writes client viewport
 * fields and shares nothing with the param.
 */
package unnamed;

/**
 * A param from config group 11: its type (a script type character), default int or string, and
 * whether entries using it are hidden. Decoded from opcodes, each one byte: 1 type (u8), 2
 * default int, 4 hidden, 5 default string (CP1252 bytes ended by 0), 0 end. Also sets up the 3D
 * viewport.
 */
public class ObjectDefinition3 extends LinkedNode {
	static LruCache cache = new LruCache(64);
	static Archive archive;
	int type;
	int value;
	String name;
	boolean hidden;

	void decode(ByteBuffer2 buffer, int guard) {
		while (true) {
			int opcode = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			if (opcode == 0) {
				return;
			}
			// An unknown opcode reads no data, so the next byte is taken as the following opcode.
			if (opcode == 1) {
				this.type = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			} else if (opcode == 2) {
				this.value = buffer.readInt((byte) 0) * 1801914135;
			} else if (opcode == 4) {
				this.hidden = true;
			} else if (opcode == 5) {
				this.name = GlobalConstants.readText(buffer);
			}
		}
	}

	/** Called after decoding; nothing is derived from the decoded fields. */
	void init(byte guard) {
	}

	/** Whether values of this param are strings. */
	boolean checkSpecial(int guard) {
		return this.type == 's';
	}

	/**
	 * Places the 3D viewport at (x, y) of size width by height and sets the view scale from its
	 * size, 512 for the standard 512 by 334.
	 */
	static void setupViewport(int x, int y, int width, int height, boolean clip, byte guard) {
		client.viewportX = x * 1965129515;
		client.viewportY = y * -1915662349;
		client.viewportWidth = width * 2027045639;
		client.viewportHeight = height * 1141024353;
		// The height is scaled to the 512 by 334 proportion and the smaller side wins, so 765 by
		// 503 gives min(765, 771) = 765. Math.max keeps a zero size from giving zoom 0.
		int zoom = Math.max(1, Math.min(width, height * 512 / 334));
		client.cameraZoom = zoom * 1604953493;
	}
}
