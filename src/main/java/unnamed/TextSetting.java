/*
 * decode fills name from the buffer and apply copies it into the settings. Calling apply before
 * decode writes null.
 */
package unnamed;

/**
 * Clan settings change type 12: the clan's name.
 */
public class TextSetting extends BaseState {

	/** The sprite loaded with the login-screen sprites from the registry's jaw id. */
	static Bitmap cache;

	final NodeGroup group;
	String name;

	TextSetting(NodeGroup group) {
		this.group = group;
	}

	@Override
	void decode(ByteBuffer2 buffer, byte guard) {
		// Reads a null-terminated string.
		this.name = buffer.readCStringRaw(1956675142);
	}

	@Override
	void apply(BufferWriter settings, int guard) {
		// Overwrites the settings' name whether or not it changed.
		settings.name = this.name;
	}
}
