/*
 * Builds one CLAN_MEMBER_FLAG packet under the connection's cipher, writes three fields and queues
 * it on client.connection.
 */
package unnamed;

/**
 * Asks the server to turn a flag of a clan member on or off: the flag's number as a byte, the
 * member's slot as a short, then 1 or 0.
 */
final class FlagCommands {

	static void sendMemberFlag(int flag, int memberSlot, boolean enabled, int guard) {
		Packet packet = TextureSize.createEntry(PacketType.CLAN_MEMBER_FLAG, client.connection.cipher, (byte) 14);
		// The three writes fix the payload layout, so reordering them or changing a width changes
		// the packet.
		packet.buffer.writeByteRaw(flag, -2015135625);
		packet.buffer.writeShort(memberSlot, (byte) 0);
		packet.buffer.writeByteRaw(enabled ? 1 : 0, -2015135625);
		client.connection.queuePacket(packet, 649234532);
	}

	/** Holds statics only; never made. */
	private FlagCommands() {
	}
}
