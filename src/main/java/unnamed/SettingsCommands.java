/*
 * Builds one packet with the connection's cipher, writes the member slot and then the value, and
 * queues the packet on the client's connection to be sent.
 */
package unnamed;

/**
 * Asks the server to set a value of a clan member: the member's slot as a short, then the value
 * as a byte.
 */
final class SettingsCommands {

	static void sendMemberValue(int value, int memberSlot, int guard) {
		Packet packet = TextureSize.createEntry(PacketType.CLAN_MEMBER_VALUE, client.connection.cipher, (byte) 14);
		packet.buffer.writeShort(memberSlot, (byte) 0);
		packet.buffer.writeByteRaw(value, -2015135625);
		client.connection.queuePacket(packet, 649234532);
	}

	/** Holds statics only; never made. */
	private SettingsCommands() {
	}
}
