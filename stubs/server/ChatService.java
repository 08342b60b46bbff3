// Stand-in for the game's server, which cannot be had here: part of a plain server for this machine.
package server;

import java.io.IOException;

import server.SocialInterfaces.Code;

/**
 * The chat of one game session, in the layouts the client reads (client.handleChatPacket) and
 * writes (client.sendPrivateMessage, client.sendChatFilters), and the chat box it opens
 * (chatBox). At login the chat box opens in the top level's chat area and its open script runs,
 * the chat modes come (all on), and a game message. A change of the modes is kept and sent back.
 * A private message goes back as the line of the message sent, and a recipient on line
 * (SocialService.ON_LINE) answers it. The
 * player's public chat (OptionData.createMessagePacket) is said back by GameSession itself.
 */
final class ChatService {

	/** Server packets, by the codes of the client's Token table. */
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

	/** At login: the chat box opened in the chat area with its open script, the chat modes, and the game message. */
	void start() throws IOException {
		this.session.openSub(PlaceholderContent.TOP_LEVEL << 16 | PlaceholderContent.CHAT_AREA, CHAT_BOX, 1);
		this.session.runScript(OPEN);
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
			if (SocialService.ON_LINE.containsKey(name.toLowerCase())) {
				send(MESSAGE_PRIVATE, name, "You said: " + text);
			}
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

	/**
	 * Its children: the background, the lines (oldest first), a rule, the label of the typed line,
	 * the public and private fields, the buttons of the public, private and trade modes, and the
	 * one of a private message.
	 */
	static final int BACKGROUND = 1, FIRST_LINE = 2, LINES = 8, LABEL = FIRST_LINE + LINES + 1, SAY = LABEL + 1, TELL = SAY + 1,
			FIRST_MODE = TELL + 1, MESSAGE = FIRST_MODE + 3;

	/** Its scripts (ids claimed). */
	static final int OPEN = 2300, DRAW = 2301, SEND_SAY = 2302, SEND_TELL = 2303, NEXT_MODE = 2304, START_TELL = 2305, MODE_NAME = 2306,
			FOCUS = 2307;

	/** The stand-in player a private message goes to. */
	static final String FRIEND = "carol";

	/**
	 * The chat box and its scripts. OPEN (run at login) sets the fields up (ops 7200s: editable,
	 * length, Enter submits; 2438 their Enter scripts), hides the private one and gives the public
	 * one the keys, lets the players' chat show over their heads (3120), then draws (DRAW, which also runs on each chat change: the event of client.friendsChangeCycle): from the newest game
	 * message (4301) the newest line of all (4304), then back (4303) a line a row, each as its type
	 * shows it (4302: private ones with From or To and in purple), and the modes on their buttons
	 * (4307). Enter in the public field says its text (SEND_SAY: 7207 and 2626, 4306), in the private one
	 * sends it to FRIEND (SEND_TELL: 4309) and goes back to the public field. A mode's button
	 * moves it on, on to friends to off (NEXT_MODE: 4308), and the last button opens the private
	 * field (START_TELL).
	 */
	static void chatBox(InterfaceBuilder interfaces) {
		InterfaceBuilder.Group group = interfaces.group(CHAT_BOX);
		InterfaceBuilder.Component root = group.add(InterfaceBuilder.LAYER).bounds(0, 0, 512, 154);
		group.add(InterfaceBuilder.RECTANGLE).parent(root).bounds(0, 0, 512, 154).fill(0xd4c6a3).formatted().on(InterfaceBuilder.ON_FRIENDS_CHANGE, DRAW);
		for (int i = 0; i < LINES; i++) {
			group.add(InterfaceBuilder.TEXT).parent(root).bounds(4, 2 + i * 14, 504, 14).text(1, "", 0);
		}

		group.add(InterfaceBuilder.RECTANGLE).parent(root).bounds(0, 117, 512, 1).fill(0x807660);
		group.add(InterfaceBuilder.TEXT).parent(root).bounds(4, 119, 80, 14).text(1, "Say:", 0);
		for (int field = 0; field < 2; field++) {
			group.add(InterfaceBuilder.TEXT_FIELD).parent(root).bounds(86, 119, 422, 14).formatted().text(1, "", 0x0000ff)
					.on(InterfaceBuilder.ON_CLICK, FOCUS, InterfaceBuilder.EVENT_COMPONENT);
		}

		String[] buttons = { "Public", "Private", "Trade" };
		for (int i = 0; i < buttons.length; i++) {
			group.add(InterfaceBuilder.TEXT).parent(root).bounds(4 + i * 127, 137, 120, 15).formatted().text(1, buttons[i], 0x5a3000)
					.on(InterfaceBuilder.ON_CLICK, NEXT_MODE, i);
		}

		group.add(InterfaceBuilder.TEXT).parent(root).bounds(385, 137, 120, 15).formatted().text(1, "Message " + FRIEND, 0x5a3000)
				.on(InterfaceBuilder.ON_CLICK, START_TELL);
		int say = id(SAY), tell = id(TELL);
		Code open = new Code();
		for (int field : new int[] { say, tell }) {
			open.op(0, 1).op(0, field).op(SocialInterfaces.FIELD_EDITABLE, 0).op(0, 80).op(0, field).op(SocialInterfaces.FIELD_LENGTH, 0).op(0, 1).op(0, field).op(SocialInterfaces.FIELD_ENTER_MODE, 0);
			open.op(0, field == say ? SEND_SAY : SEND_TELL).op(3, "").op(0, field).op(SocialInterfaces.ON_ENTER, 0);
		}

		open.op(0, 1).op(0, tell).op(2308, 0).op(0, say).op(SocialInterfaces.FIELD_FOCUS, 0).op(0, 1).op(3120, 0).op(40, DRAW).op(21, 0);
		interfaces.script(OPEN, 0, 0, 0, 0, open.build());

		// Locals: the line's id, the next id, the row's child, the line's type; its name, text and
		// the row's text.
		Code draw = new Code().op(0, 0).op(0, 0).op(4301, 0).op(34, 0);
		draw.label("forward").op(33, 0).op(4304, 0).op(34, 1).op(33, 1).op(0, -1).jump(8, "back").op(33, 1).op(34, 0).jump(6, "forward");
		draw.label("back").op(0, id(FIRST_LINE + LINES - 1)).op(34, 2);
		draw.label("row").op(33, 0).op(0, -1).jump(8, "empty");
		draw.op(33, 0).op(4302, 0).op(36, 1).op(39, 0).op(36, 0).op(38, 0).op(34, 3);
		draw.op(33, 3).op(0, 3).jump(8, "from").op(33, 3).op(0, 6).jump(8, "to");
		draw.op(33, 3).op(0, 0).jump(8, "plain").op(33, 3).op(0, 5).jump(8, "plain");
		draw.op(35, 0).op(3, ": ").op(35, 1).op(37, 3).op(0, 0).jump(6, "set");
		draw.label("from").op(3, "From ").op(35, 0).op(3, ": ").op(35, 1).op(37, 4).op(0, 0x800080).jump(6, "set");
		draw.label("to").op(3, "To ").op(35, 0).op(3, ": ").op(35, 1).op(37, 4).op(0, 0x800080).jump(6, "set");
		draw.label("plain").op(35, 1).op(0, 0);
		draw.label("set").op(33, 2).op(2111, 0).op(33, 2).op(SocialInterfaces.SET_TEXT, 0).op(33, 0).op(4303, 0).op(34, 0).jump(6, "next");
		draw.label("empty").op(3, "").op(33, 2).op(SocialInterfaces.SET_TEXT, 0);
		draw.label("next").op(33, 2).op(0, 1).op(4001, 0).op(34, 2).op(33, 2).op(0, id(FIRST_LINE)).jump(32, "row");
		draw.op(4307, 0).op(34, 3).op(34, 1).op(34, 0);
		for (int i = 0; i < 3; i++) {
			draw.op(3, buttons[i] + ": ").op(33, i == 2 ? 3 : i).op(40, MODE_NAME).op(37, 2).op(0, id(FIRST_MODE + i)).op(SocialInterfaces.SET_TEXT, 0);
		}

		interfaces.script(DRAW, 0, 0, 4, 2, draw.op(21, 0).build());
		interfaces.script(SEND_SAY, 0, 0, 1, 0, typed(new Code(), say).op(0, 0).op(0, 0).op(4306, 0).label("empty")
				.op(3, "").op(0, say).op(SocialInterfaces.FIELD_TEXT, 0).op(0, say).op(SocialInterfaces.FIELD_FOCUS, 0).op(21, 0).build());
		interfaces.script(SEND_TELL, 0, 0, 1, 0, typed(new Code().op(3, FRIEND), tell).op(4309, 0).jump(6, "sent").label("empty").op(39, 0)
				.label("sent").op(3, "").op(0, tell).op(SocialInterfaces.FIELD_TEXT, 0).op(0, 1).op(0, tell).op(2308, 0).op(0, 0).op(0, say).op(2308, 0)
				.op(3, "Say:").op(0, id(LABEL)).op(SocialInterfaces.SET_TEXT, 0).op(0, say).op(SocialInterfaces.FIELD_FOCUS, 0).op(21, 0).build());
		interfaces.script(START_TELL, 0, 0, 0, 0, new Code().op(0, 1).op(0, say).op(2308, 0).op(0, 0).op(0, tell).op(2308, 0)
				.op(3, "To " + FRIEND + ":").op(0, id(LABEL)).op(SocialInterfaces.SET_TEXT, 0).op(0, tell).op(SocialInterfaces.FIELD_FOCUS, 0).op(21, 0).build());
		// The mode's argument, then the three modes.
		Code next = new Code().op(4307, 0).op(34, 3).op(34, 2).op(34, 1);
		for (int i = 0; i < 3; i++) {
			next.op(33, 0).op(0, i).jump(7, "keep" + i).op(33, 1 + i).op(0, 1).op(4000, 0).op(0, 3).op(4011, 0).op(34, 1 + i).label("keep" + i);
		}

		interfaces.script(NEXT_MODE, 1, 0, 4, 0, next.op(33, 1).op(33, 2).op(33, 3).op(4308, 0).op(21, 0).build());
		interfaces.script(MODE_NAME, 1, 0, 1, 0, new Code().op(33, 0).op(0, 0).jump(7, "friends").op(3, "On").op(21, 0)
				.label("friends").op(33, 0).op(0, 1).jump(7, "off").op(3, "Friends").op(21, 0).label("off").op(3, "Off").op(21, 0).build());
		interfaces.script(FOCUS, 1, 0, 1, 0, new Code().op(33, 0).op(SocialInterfaces.FIELD_FOCUS, 0).op(21, 0).build());
	}

	/**
	 * Code that pushes the field's text and goes to the label "empty" when there is none: the
	 * field, given the keys again, has all its text selected (7208, 7207), so that the selection's
	 * end, kept in int local 0, is its length (2627), and its text the selection's (2626).
	 */
	static Code typed(Code code, int field) {
		code.op(0, field).op(SocialInterfaces.FIELD_FOCUS, 0).op(0, 0).op(0, 1000).op(0, field).op(SocialInterfaces.FIELD_SELECT, 0).op(0, field).op(2627, 0).op(34, 0).op(38, 0);
		return code.op(33, 0).op(0, 0).jump(8, "empty").op(0, field).op(SocialInterfaces.SELECTED_TEXT, 0);
	}

	/** The packed id of the chat box's child. */
	static int id(int child) {
		return CHAT_BOX << 16 | child;
	}
}
