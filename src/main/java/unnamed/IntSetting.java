package unnamed;

/**
 * A single int setting. It reads an unsigned short smart but writes a full int, so read and write
 * widths differ. The stored value is scaled by a constant on every access.
 */
public class IntSetting extends BaseState {

	int value = 231382669;
	final NodeGroup owner;

	IntSetting(NodeGroup group) {
		owner = group;
	}

	@Override
	void writeSettingDefault(BufferWriter buffer) {
		buffer.removeBanned(1726917563 * this.value, -1905471453);
	}

	@Override
	void apply(BufferWriter buffer, int i) {
		try {
			buffer.removeBanned(1726917563 * this.value, -1905471453);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "ge.ay(" + ')');
		}
	}

	@Override
	void readSetting(ByteBuffer2 buffer) {
		value = buffer.readUnsignedShortSmart(-561083547) * -231382669;
	}

	@Override
	void writeSetting(BufferWriter buffer) {
		buffer.removeBanned(1726917563 * this.value, -1905471453);
	}

	@Override
	void decode(ByteBuffer2 buffer, byte current) {
		try {
			value = buffer.readUnsignedShortSmart(-1118105579) * -231382669;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "ge.ab(" + ')');
		}
	}
}
