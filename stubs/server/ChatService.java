// Stand-in for the game's server, which cannot be had here: part of a plain server for this machine.
package server;

import java.io.IOException;

/**
 * The chat of one game session, in the layouts the client reads (client.handleChatPacket) and
 * writes (client.sendPrivateMessage, client.sendChatFilters, OptionData.createMessagePacket), and
 * the chat box it opens. At login the chat box opens in the top level's chat area, the chat modes
 * come (all on), and a game message. A change of the modes is kept and sent back. A private message
 * goes back as the line of the message sent, and its recipient answers it. The player's public
 * chat is said back by GameSession itself.
 */
final class ChatService {

	/** Server packets, by the codes of the client's Token table. */
	static final int IF_OPEN_SUB = 16;
	static final int MESSAGE_GAME = 33;
	static final int MESSAGE_PRIVATE = 87;
	static final int MESSAGE_PRIVATE_ECHO = 88;
	static final int CHAT_FILTER_SETTINGS = 89;
	static final int CHAT_FILTER_SETTINGS_PRIVATECHAT = 34;

	/** Client packets, by the ids of PacketType. */
	static final int SEND_PRIVATE = 63;
	static final int SET_CHAT_FILTERS = 65;

	/** The game message at login. */
	static final String WELCOME = "Welcome to the stand-in server.";

	final GameSession session;

	/** The public, private and trade chat modes: 0 on, 1 friends only, 2 off. */
	private final int[] modes = new int[3];

	ChatService(GameSession session) {
		this.session = session;
	}

	static boolean handles(int opcode) {
		return opcode == SEND_PRIVATE || opcode == SET_CHAT_FILTERS;
	}

	/** At login: the chat box opened in the chat area, the chat modes, and the game message. */
	void start() throws IOException {
		GameSession.Packet open = this.session.new Packet(IF_OPEN_SUB);
		open.size = 7;
		PlaceholderCache.writeInt(open.body, PlaceholderContent.TOP_LEVEL << 16 | PlaceholderContent.CHAT_AREA);
		PlaceholderCache.writeShort(open.body, CHAT_BOX);
		open.body.write(0);
		this.session.send(open);
		sendModes();
		GameSession.Packet message = this.session.new Packet(MESSAGE_GAME);
		message.size = -1;
		message.body.write(0);
		message.body.write(0);
		message.string(WELCOME);
		this.session.send(message);
	}

	void handle(int opcode, byte[] payload) throws IOException {
		if (opcode == SET_CHAT_FILTERS) {
			for (int i = 0; i < this.modes.length; i++) {
				this.modes[i] = payload[i];
			}

			this.session.log("chat modes: public " + this.modes[0] + ", private " + this.modes[1] + ", trade " + this.modes[2]);
			sendModes();
		} else {
			String name = GameSession.string(payload, 0);
			String text = text(payload, name.length() + 1);
			this.session.log("private message to \"" + name + "\": \"" + text + "\"");
			send(MESSAGE_PRIVATE_ECHO, name, text);
			send(MESSAGE_PRIVATE, name, "You said: " + text);
		}
	}

	/** The public and trade modes, then the private mode. */
	private void sendModes() throws IOException {
		GameSession.Packet modes = this.session.new Packet(CHAT_FILTER_SETTINGS);
		modes.size = 2;
		modes.body.write(this.modes[0]);
		modes.body.write(this.modes[2]);
		this.session.send(modes);
		GameSession.Packet privateMode = this.session.new Packet(CHAT_FILTER_SETTINGS_PRIVATECHAT);
		privateMode.size = 1;
		privateMode.body.write(this.modes[1]);
		this.session.send(privateMode);
	}

	/** A private message line: the name, then the text's length as a smart and its code. */
	private void send(int opcode, String name, String text) throws IOException {
		GameSession.Packet packet = this.session.new Packet(opcode);
		packet.string(name);
		byte[] bytes = text.getBytes(PlaceholderCache.CP1252);
		if (bytes.length >= 128) {
			packet.body.write(bytes.length >> 8 | 128);
		}

		packet.body.write(bytes.length);
		packet.body.write(bytes, 0, bytes.length);
		this.session.send(packet);
	}

	/**
	 * Chat text as the client codes it from offset: its length as a smart (one byte below 128, else
	 * two with the top bit set), then the code, where the stand-in's chat code gives each byte
	 * itself (PlaceholderContent.huffmanLengths).
	 */
	static String text(byte[] payload, int offset) {
		int length = payload[offset] & 0xff;
		int start = offset + 1;
		if (length >= 128) {
			length = (length << 8 | payload[start++] & 0xff) - 32768;
		}

		return new String(payload, start, Math.min(length, payload.length - start), PlaceholderCache.CP1252);
	}

	/** The chat box interface (InterfaceBuilder), opened at login in the chat area. */
	static final int CHAT_BOX = 23;

	/** Its children: the lines, oldest first, the typed line and the buttons of the three modes and of a private message. */
	static final int FIRST_LINE = 2, LINES = 8, INPUT = FIRST_LINE + LINES + 1, FIRST_BUTTON = INPUT + 1;

	/** The stand-in player a private message goes to. */
	static final String FRIEND = "carol";

	/**
	 * The chat box: a background, the lines, a rule, the typed line, and a row of buttons.
	 */
	static void chatBox(InterfaceBuilder interfaces) {
		InterfaceBuilder.Group group = interfaces.group(CHAT_BOX);
		InterfaceBuilder.Component root = group.add(InterfaceBuilder.LAYER).bounds(0, 0, 512, 154);
		group.add(InterfaceBuilder.RECTANGLE).parent(root).bounds(0, 0, 512, 154).fill(0xd4c6a3);
		for (int i = 0; i < LINES; i++) {
			group.add(InterfaceBuilder.TEXT).parent(root).bounds(4, 2 + i * 14, 504, 14).text(1, "", 0);
		}

		group.add(InterfaceBuilder.RECTANGLE).parent(root).bounds(0, 117, 512, 1).fill(0x807660);
		group.add(InterfaceBuilder.TEXT).parent(root).bounds(4, 119, 504, 14).text(1, "*", 0x0000ff);
		String[] buttons = { "Public: On", "Private: On", "Trade: On", "Message " + FRIEND };
		for (int i = 0; i < buttons.length; i++) {
			group.add(InterfaceBuilder.TEXT).parent(root).bounds(4 + i * 127, 137, 120, 15).text(1, buttons[i], 0x5a3000);
		}
	}
}
