/*
 * Decodes the four rank bytes of a clan settings change and passes them to the settings writer in
 * the same order. The class also holds two unrelated statics and a helper that packs a script key.
 */
package unnamed;

/**
 * Clan settings change type 10: the ranks needed to talk, kick and share, and the coin share.
 */
public class ComboSetting extends BaseState {

	/** The raster the game draws into and shows on the canvas. */
	static RasterBuffer sharedBuffer;
	/** View culling margin taken from the camera height scale (read * 1455535601). */
	static int counter;

	final NodeGroup group;
	int talkRank;
	int kickRank;
	int shareRank;
	int coinShare;

	ComboSetting(NodeGroup group) {
		this.group = group;
	}

	@Override
	void decode(ByteBuffer2 buffer, byte guard) {
		// The four reads must stay in this order, since each one consumes the next byte of the
		// buffer.
		this.talkRank = ByteBuffer2.readByte(buffer, 1995462516);
		this.kickRank = ByteBuffer2.readByte(buffer, 1995462516);
		this.shareRank = ByteBuffer2.readByte(buffer, 1995462516);
		this.coinShare = ByteBuffer2.readByte(buffer, 1995462516);
	}

	@Override
	void apply(BufferWriter settings, int guard) {
		settings.setRanks(this.talkRank, this.kickRank, this.shareRank, this.coinShare);
	}

	/** The script key for a trigger type and a subject: the subject in the bits above the type's 8. */
	static int combineBytes(int subject, int type, byte guard) {
		// For example, subject 3 and type 2 give 2 + 768 = 770; a type above 255 would spill into
		// the subject's bits.
		return type + (subject << 8);
	}
}
