/*
 * Drives the client's chat paths against a client built by Harness. setUp resets every static the
 * chat code reads (the client, the social manager, the chat modes and filter, the history groups
 * and the code table) and adds one player to a PlayerList. Each test therefore starts with an
 * empty history and no friends or ignores. Server packets are fed in through Harness.receive, and
 * outgoing ones are read back from the packet or the connection's queue. newest looks up the
 * latest line of a chat type.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.function.Consumer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Chat: public chat goes out as OptionData.createMessagePacket writes it; a player's chat comes in
 * through PlayerList.sendChat, which puts it overhead and in the chat history as the public chat
 * mode, the ignore list and the chat filter allow; the server's game and private messages and chat
 * modes come through client.handlePacket; the keys typed reach the components' key events.
 */
class ChatTest {

	PlayerList players;
	ActorState bob;

	@BeforeEach
	void setUp() {
		ClientHolder2.instance = Harness.client();
		ArchiveCache.socialManager = new SocialManager(null);
		// The connection needs a cipher before packets are written; a fixed seed keeps its keys
		// the same on every run.
		client.connection.cipher = new IsaacCipher(new int[4]);
		client.publicChatMode = 0;
		client.privateChatMode = 0;
		client.tradeChatMode = 0;
		client.chatFilter = "";
		// The history is static, so it must be emptied, or lines from an earlier test would reach
		// newest.
		NodeRegistry.groups.clear();
		// A chat code table giving each byte an 8-bit code.
		byte[] lengths = new byte[256];
		// With every code 8 bits long, each char codes as its own byte, which is why the packets
		// here carry their text as plain ASCII.
		Arrays.fill(lengths, (byte) 8);
		StringCodec2.decoder = new ByteDecoder(lengths);
		players = new PlayerList(0);
		bob = new ActorState(1);
		bob.displayName = new DisplayName("Bob", null);
		bob.appearance = new PlayerLook();
		players.players.add(bob);
	}

	static ChatMessage2 newest(int type) {
		EntryGroup lines = (EntryGroup) NodeRegistry.groups.get(type);
		// lines[0] is the newest entry. A type with no group yet gives null, which is how the
		// tests show that a line was dropped.
		return lines == null ? null : lines.lines[0];
	}

	void say(ChannelKind kind, String text) {
		// The text is cleared first so that a null afterwards proves this call set nothing.
		bob.overheadText = null;
		players.sendChat(0, kind, false, text, null, Integer.MIN_VALUE);
	}

	@Test
	void publicChatIsSentAndShown() {
		Packet packet = OptionData.createMessagePacket(2, "Red:wave:Hello", null, 0, (byte) 0);
		// The stored length times the constant gives the number of bytes written, opcode included.
		byte[] sent = Arrays.copyOf(packet.buffer.data, packet.buffer.position * -1613605709);
		// After the opcode: the size, type 2, colour 1 (red), effect 1 (wave), the text's length
		// and its code.
		assertArrayEquals(new byte[] {9, 2, 1, 1, 5, 'H', 'e', 'l', 'l', 'o'}, Arrays.copyOfRange(sent, 1, sent.length));

		// Reading starts at the length byte so that readString decodes the text through the chat
		// code table.
		String text = OverlayDefinition.readString(new ByteBuffer2(Arrays.copyOfRange(sent, 5, sent.length)), Integer.MAX_VALUE);
		// sent[3] << 8 | sent[4] = 1 << 8 | 1 = 257 packs the colour and the effect into the form
		// sendChat takes.
		players.sendChat(sent[3] << 8 | sent[4], ChannelKind.CHANNEL_NONE, false, text, null, Integer.MIN_VALUE);
		assertEquals("Hello", bob.overheadText);
		assertEquals("Bob", newest(2).getName());
		assertEquals("Hello", newest(2).getValue());
	}

	@Test
	void chatModeIgnoreListAndFilterDecideWhatIsShown() {
		// The lower-case name still matches the player, so ignore-list matching here does not
		// depend on case.
		ArchiveCache.socialManager.ignoreList.createAndRegister(new DisplayName("bob", null), null, 0);
		// Plain chat from an ignored name is dropped from both the overhead text and the history.
		say(ChannelKind.CHANNEL_NONE, "spam");
		assertNull(bob.overheadText);
		assertNull(newest(2));
		// Moderator chat passes the ignore list, as type 1 with the kind's icon before the name.
		say(ChannelKind.CHANNEL_TWO, "notice");
		assertEquals("notice", bob.overheadText);
		assertEquals("<img=1>Bob", newest(1).getName());

		ArchiveCache.socialManager = new SocialManager(null);
		// Harness.stored puts 1 into the field's stored form; mode 1 hides plain public chat.
		client.publicChatMode = Harness.stored(1, -1671808859);
		say(ChannelKind.CHANNEL_NONE, "hidden");
		assertNull(bob.overheadText);

		client.publicChatMode = 0;
		client.chatFilter = "gold";
		// "selling GOLD" leaves chatFiltered false, while "hello" sets it true and still reaches
		// the history.
		say(ChannelKind.CHANNEL_NONE, "selling GOLD");
		assertFalse(bob.chatFiltered);
		say(ChannelKind.CHANNEL_NONE, "hello");
		assertTrue(bob.chatFiltered);
		assertEquals("hello", newest(2).getValue());
	}

	/** A private message line: the name, then the text as the chat code table above codes it. */
	static void privateMessage(Token token, String name, String text) {
		// The name is a terminated string; the text follows as a length byte and then one byte per
		// char, as the 8-bit code table reads it.
		Harness.receive(token, b -> {
			b.writeCString(name, (byte) 0);
			b.writeByte(text.length());
			for (char c : text.toCharArray()) {
				b.writeByte(c);
			}
		});
	}

	@Test
	void theServersMessagesAndModesGoToTheChatHistory() {
		// Cycle 7 gives the change-cycle assertion a non-zero value to match.
		client.cycle = Harness.stored(7, -1782001115);
		Harness.receive(client.MESSAGE_GAME, b -> {
			// A type byte of 0, then 0 where the trade request below puts 1 before a name.
			b.writeByte(0);
			b.writeByte(0);
			b.writeCString("Welcome", (byte) 0);
		});
		assertEquals("Welcome", newest(0).getValue());
		// The chat box's change event compares this with the cycle it last ran at.
		assertEquals(7, client.friendsChangeCycle * -1725973389);

		// Received text is recased: "HI there" becomes "Hi there".
		privateMessage(client.MESSAGE_PRIVATE, "Carol", "HI there");
		assertEquals("Carol", newest(client.PRIVATE_RECEIVED).getName());
		assertEquals("Hi there", newest(client.PRIVATE_RECEIVED).getValue());
		privateMessage(client.MESSAGE_PRIVATE_ECHO, "Carol", "bye");
		assertEquals("Bye", newest(client.PRIVATE_SENT).getValue());

		// The first byte sets the public mode and the second the trade mode; the private mode
		// comes in its own packet.
		Harness.receive(client.CHAT_FILTER_SETTINGS, b -> {
			b.writeByte(2);
			b.writeByte(1);
		});
		Harness.receive(client.CHAT_FILTER_SETTINGS_PRIVATECHAT, b -> b.writeByte(1));
		assertEquals(2, client.publicChatMode * -1671808859);
		assertEquals(1, client.tradeChatMode);
		assertEquals(1, client.privateChatMode);
	}

	@Test
	void privateMessagesAndTradeRequestsPassTheirModeAndTheIgnoreList() {
		// Mode 1 lets through only names on the friend list, so "one" is dropped and "two", sent
		// once the sender is a friend, is kept.
		client.privateChatMode = 1;
		privateMessage(client.MESSAGE_PRIVATE, "Carol", "one");
		assertNull(newest(client.PRIVATE_RECEIVED));
		ArchiveCache.socialManager.friendList.createAndRegister(new DisplayName("Carol", null), null, 0);
		privateMessage(client.MESSAGE_PRIVATE, "Carol", "two");
		assertEquals("Two", newest(client.PRIVATE_RECEIVED).getValue());
		// Mode 2 drops every received message, so the newest line stays "Two".
		client.privateChatMode = 2;
		privateMessage(client.MESSAGE_PRIVATE, "Carol", "three");
		assertEquals("Two", newest(client.PRIVATE_RECEIVED).getValue());
		// The line of a message sent is kept whatever the mode.
		privateMessage(client.MESSAGE_PRIVATE_ECHO, "Carol", "four");
		assertEquals("Four", newest(client.PRIVATE_SENT).getValue());

		client.privateChatMode = 0;
		// Even at mode 0, an ignored sender is dropped.
		ArchiveCache.socialManager.ignoreList.createAndRegister(new DisplayName("Dave", null), null, 0);
		privateMessage(client.MESSAGE_PRIVATE, "Dave", "five");
		assertEquals("Two", newest(client.PRIVATE_RECEIVED).getValue());

		client.tradeChatMode = 2;
		// The type byte, 1, the name and the text.
		Consumer<ByteBuffer2> request = b -> {
			b.writeByte(client.TRADE_REQUEST);
			b.writeByte(1);
			b.writeCString("Carol", (byte) 0);
			b.writeCString("wishes to trade", (byte) 0);
		};
		Harness.receive(client.MESSAGE_GAME, request);
		// Trade mode 2 drops the request; mode 1, with the sender on the friend list, keeps it
		// under the sender's name.
		assertNull(newest(client.TRADE_REQUEST));
		client.tradeChatMode = 1;
		Harness.receive(client.MESSAGE_GAME, request);
		assertEquals("Carol", newest(client.TRADE_REQUEST).getName());
	}

	@Test
	void theChatBoxsOpsSendAPrivateMessageAndTheModes() {
		// The queue is emptied so that advance returns the packet this op queues.
		LinkedNodeList.clear(client.connection.queue);
		ScriptStack.pushString("Carol");
		ScriptStack.pushString("hi");
		// 4309 takes the pushed name and text, returns 1 and queues one private-message packet.
		assertEquals(1, ReflectionBridge.executeClientOpcode(4309, null, false, (byte) 0));
		Packet message = (Packet) client.connection.queue.advance(null);
		byte[] sent = Arrays.copyOf(message.buffer.data, message.length * 2066707877);
		// After the opcode: the size, the name, the text's length and its code.
		assertArrayEquals(new byte[] {9, 'C', 'a', 'r', 'o', 'l', 0, 2, 'h', 'i'}, Arrays.copyOfRange(sent, 1, sent.length));

		LinkedNodeList.clear(client.connection.queue);
		client.privateChatMode = 1;
		ReflectionBridge.executeClientOpcode(4307, null, false, (byte) 0);
		// 4307 leaves an int on the script stack. It is raised by one before 4308 takes it and
		// queues the three-byte modes packet.
		ScriptStack.pushInt(ScriptStack.popInt() + 1);
		ReflectionBridge.executeClientOpcode(4308, null, false, (byte) 0);
		Packet modes = (Packet) client.connection.queue.advance(null);
		assertArrayEquals(new byte[] {0, 1, 1}, Arrays.copyOfRange(modes.buffer.data, 1, modes.length * 2066707877));
	}

	@Test
	void theKeysTypedReachTheKeyEvents() {
		client.keyboard = new InputBuffer();
		client.keyboard.onKeyDown(84, 0);
		client.keyboard.onCharTyped('h', 0);
		// The keys typed during one cycle are the next cycle's.
		client.keyboard.resetQueue(0);
		// takeTypedKeys gives one entry per event: the key down with its code, then the typed char
		// with code -1.
		client.takeTypedKeys();
		assertEquals(2, client.typedKeyCount * 1667753753);
		assertEquals(84, client.typedKeyCodes[0]);
		assertEquals(-1, client.typedKeyCodes[1]);
		assertEquals('h', client.typedKeyChars[1]);
	}

	@Test
	void overheadChatGoesWhenItsCyclesRunOut() {
		Scene scene = ActorsTest.enter();
		ActorState me = (ActorState) scene.players.get(7);
		me.overheadText = "hello";
		// Each updateActors takes one cycle off, and the text is cleared only on the 150th call,
		// when the count reaches zero.
		me.chatCycles = Harness.stored(150, -1200692789);
		for (int cycle = 1; cycle < 150; cycle++) {
			client.updateActors();
		}
		assertEquals("hello", me.overheadText);
		client.updateActors();
		assertNull(me.overheadText);
	}
}
