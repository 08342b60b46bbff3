package unnamed;

/**
 * The slot of a banned name to remove. It is read as an unsigned short smart, and the stored slot
 * is scaled by a constant on every access.
 */
public class IntSetting extends BaseState {

	int bannedSlot = 231382669;
	final NodeGroup owner;

	IntSetting(NodeGroup group) {
		owner = group;
	}

	@Override
	void writeSettingDefault(BufferWriter buffer) {
		buffer.removeBanned(1726917563 * this.bannedSlot, -1905471453);
	}

	@Override
	void apply(BufferWriter buffer, int i) {
		try {
			buffer.removeBanned(1726917563 * this.bannedSlot, -1905471453);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "ge.ay(" + ')');
		}
	}

	@Override
	void readSetting(ByteBuffer2 buffer) {
		bannedSlot = buffer.readUnsignedShort(-561083547) * -231382669;
	}

	@Override
	void writeSetting(BufferWriter buffer) {
		buffer.removeBanned(1726917563 * this.bannedSlot, -1905471453);
	}

	@Override
	void decode(ByteBuffer2 buffer, byte current) {
		try {
			bannedSlot = buffer.readUnsignedShort(-1118105579) * -231382669;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "ge.ab(" + ')');
		}
	}
}
