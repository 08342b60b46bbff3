/*
 * Builds a CLAN_KICK_MEMBER packet through TextureSize.createEntry with the live connection's
 * cipher, fills in the two fields and hands it to client.connection.queuePacket, all in one call.
 */
package unnamed;

/**
 * Asks the server to remove a member from a clan channel: the channel's slot (0 to 2) as a byte,
 * then the member's index as a short.
 */
final class ChannelCommands {

	static void sendMemberAction(int channelSlot, int memberIndex, byte guard) {
		Packet packet = TextureSize.createEntry(PacketType.CLAN_KICK_MEMBER, client.connection.cipher, (byte) 14);
		packet.buffer.writeByteRaw(channelSlot, -2015135625);
		packet.buffer.writeShort(memberIndex, (byte) 0);
		client.connection.queuePacket(packet, 649234532);
	}

	/** Holds statics only; never made. */
	private ChannelCommands() {
	}
}
