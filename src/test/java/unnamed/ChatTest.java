package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Chat: public chat goes out as OptionData.createMessagePacket writes it; a player's chat comes in
 * through PlayerList.sendChat, which puts it overhead and in the chat history as the public chat
 * mode, the ignore list and the chat filter allow.
 */
class ChatTest {

	PlayerList players;
	ActorState bob;

	@BeforeEach
	void setUp() {
		ClientHolder2.instance = Harness.client();
		ArchiveCache.renderSettings = new SocialManager(null);
		client.connection.cipher = new IsaacCipher(new int[4]);
		client.publicChatMode = 0;
		client.chatFilter = "";
		NodeRegistry.groups.clear();
		// A chat code table giving each byte an 8-bit code.
		byte[] lengths = new byte[256];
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
		return lines == null ? null : lines.lines[0];
	}

	void say(ChannelKind kind, String text) {
		bob.overheadText = null;
		players.sendChat(0, kind, false, text, null, Integer.MIN_VALUE);
	}

	@Test
	void publicChatIsSentAndShown() {
		Packet packet = OptionData.createMessagePacket(2, "Red:wave:Hello", null, 0, (byte) 0);
		byte[] sent = Arrays.copyOf(packet.buffer.data, packet.buffer.position * -1613605709);
		// After the opcode: the size, type 2, colour 1 (red), effect 1 (wave), the text's length
		// and its code.
		assertArrayEquals(new byte[] {9, 2, 1, 1, 5, 'H', 'e', 'l', 'l', 'o'}, Arrays.copyOfRange(sent, 1, sent.length));

		String text = OverlayDefinition.readString(new ByteBuffer2(Arrays.copyOfRange(sent, 5, sent.length)), Integer.MAX_VALUE);
		players.sendChat(sent[3] << 8 | sent[4], ChannelKind.CHANNEL_NONE, false, text, null, Integer.MIN_VALUE);
		assertEquals("Hello", bob.overheadText);
		assertEquals("Bob", newest(2).getName());
		assertEquals("Hello", newest(2).getValue());
	}

	@Test
	void chatModeIgnoreListAndFilterDecideWhatIsShown() {
		ArchiveCache.renderSettings.ignoreList.createAndRegister(new DisplayName("bob", null), null, 0);
		say(ChannelKind.CHANNEL_NONE, "spam");
		assertNull(bob.overheadText);
		assertNull(newest(2));
		// Moderator chat passes the ignore list, as type 1 with the kind's icon before the name.
		say(ChannelKind.CHANNEL_TWO, "notice");
		assertEquals("notice", bob.overheadText);
		assertEquals("<img=1>Bob", newest(1).getName());

		ArchiveCache.renderSettings = new SocialManager(null);
		client.publicChatMode = Harness.stored(1, -1671808859);
		say(ChannelKind.CHANNEL_NONE, "hidden");
		assertNull(bob.overheadText);

		client.publicChatMode = 0;
		client.chatFilter = "gold";
		say(ChannelKind.CHANNEL_NONE, "selling GOLD");
		assertFalse(bob.chatFiltered);
		say(ChannelKind.CHANNEL_NONE, "hello");
		assertTrue(bob.chatFiltered);
		assertEquals("hello", newest(2).getValue());
	}
}
