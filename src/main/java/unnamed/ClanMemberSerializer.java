/*
 * Decodes one clan member update from a ByteBuffer2 and writes it into the matching member of a
 * ClanChannelImpl. The three read methods parse the same layout: an unsigned short member index, a
 * rank byte, an unsigned short world, a long that is read and discarded, and a name read by
 * readCStringRaw. The two apply methods copy these values into the member at that index, so a read
 * must come first. The index and the world are scaled by fixed constants on the way.
 */
package unnamed;

public class ClanMemberSerializer extends ComponentEntry {

	static final String REFRESH_TOKEN_KEY = "JX_REFRESH_TOKEN";

	int id;

	int count;

	byte flag;

	final ComponentSet componentSet;

	String text;

	static int pendingCount;

	static Bitmap sprite;

	ClanMemberSerializer(ComponentSet componentSet) {
		this.id = -1027392655;
		this.componentSet = componentSet;
	}

	@Override
	void readFrom(ByteBuffer2 buffer, int check) {
		try {
			id = buffer.readUnsignedShort(-709023468) * 1027392655;
			flag = ByteBuffer2.readByte(buffer, 1995462516);
			count = buffer.readUnsignedShort(-2067829655) * 1212151815;
			// The long is consumed only to keep the buffer positioned at the name.
			buffer.readLong(-929661102);
			this.text = buffer.readCStringRaw(1956675142);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("fj.ab(").append(')').toString());
		}
	}

	@Override
	void applyTo(ClanChannelImpl channel, int check) {
		try {
			// The member entry must be a ClanMember or the cast throws; each apply gives it a new
			// DisplayName.
			ClanMember member = (ClanMember) channel.members.get(id * 2095831663);
			member.rankIndex = flag;
			member.world = count * 181169883;
			member.username = new DisplayName(text);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("fj.ay(").append(')').toString());
		}
	}

	@Override
	void readBody(ByteBuffer2 buffer) {
		id = buffer.readUnsignedShort(-1259714322) * 1027392655;
		flag = ByteBuffer2.readByte(buffer, 798550703);
		count = buffer.readUnsignedShort(-750954984) * 1212151815;
		buffer.readLong(1280684054);
		this.text = buffer.readCStringRaw(1956675142);
	}

	@Override
	void readValue(ByteBuffer2 buffer) {
		id = buffer.readUnsignedShort(761330319) * 1027392655;
		flag = ByteBuffer2.readByte(buffer, 1898431388);
		count = buffer.readUnsignedShort(-1537168954) * 1212151815;
		buffer.readLong(1342726851);
		this.text = buffer.readCStringRaw(1956675142);
	}

	@Override
	void applyDefaults(ClanChannelImpl channel) {
		ClanMember member = (ClanMember) channel.members.get(id * 2095831663);
		member.rankIndex = flag;
		member.world = count * 181169883;
		member.username = new DisplayName(text);
	}

}
