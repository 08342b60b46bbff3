package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Friends, ignores, the friends chat and clan channels, as the server's packets reach them through
 * client.handlePacket and the social script ops reach SocialManager.
 */
class SocialTest {

	@BeforeEach
	void setUp() {
		ClientHolder2.instance = Harness.client();
		client.socialState = ArchiveCache.socialManager = new SocialManager(null);
		client.connection.cipher = new IsaacCipher(new int[4]);
		LinkedNodeList.clear(client.connection.queue);
		BackgroundLoader.sharedState = null;
		BezierMath.activeCamera = new ActorState(0);
		BezierMath.activeCamera.displayName = new DisplayName("Me", null);
		client.membership = 0;
	}

	/** A friend-list record: not renamed, no former name, the world, rank 0, no flags. */
	static void friend(ByteBuffer2 b, String name, int world) {
		b.writeByte(0);
		b.writeCString(name, (byte) 0);
		b.writeCString("", (byte) 0);
		b.writeShort(world, (byte) 0);
		b.writeShort(0, (byte) 0);
		if (world > 0) {
			b.writeCString("", (byte) 0);
			b.writeByte(0);
			b.writeInt(0, 0);
		}
		b.writeCString("", (byte) 0);
	}

	/**
	 * A clan channel: flags 2 (names are sent), hash 99, its creation time, its name, a boolean,
	 * type, join mode, and one member: name, rank, world 301.
	 */
	static void clanChannel(ByteBuffer2 b) {
		clanChannelOf(b, 1);
		b.writeCString("Carol", (byte) 0);
		b.writeByte(10);
		b.writeShort(301, (byte) 0);
	}

	/** The clan channel's fields up to its member count, which is given. */
	static void clanChannelOf(ByteBuffer2 b, int members) {
		b.writeByte(2);
		b.writeLong(99L);
		b.writeLong(0L);
		b.writeCString("Clan", (byte) 0);
		b.writeByte(0);
		b.writeShort(0, (byte) 0);
		b.writeShort(members, (byte) 0);
	}

	/** A member joins: no user hash, name, world, rank and a long. */
	static void danJoins(ByteBuffer2 b) {
		b.writeByte(1);
		b.writeByte(255);
		b.writeCString("Dan", (byte) 0);
		b.writeShort(302, (byte) 0);
		b.writeByte(3);
		b.writeLong(0L);
	}

	static FriendEntry friendNamed(String name) {
		return (FriendEntry) client.socialState.friendList.getByName(new DisplayName(name, null), 0);
	}

	static ChatMemberEntry member(String name) {
		return (ChatMemberEntry) BackgroundLoader.sharedState.getByName(new DisplayName(name, null), 0);
	}

	@Test
	void listsChatAndChannelComeFromTheServer() {
		Harness.receive(client.UPDATE_FRIENDLIST, b -> friend(b, "Alice", 5));
		assertEquals(5, friendNamed("Alice").getWorldIndex(0));

		Harness.receive(client.UPDATE_IGNORELIST, b -> {
			b.writeByte(0);
			b.writeCString("Bob", (byte) 0);
			b.writeCString("", (byte) 0);
			b.writeCString("", (byte) 0);
		});
		assertTrue(client.socialState.isIgnored(new DisplayName("bob", null), Integer.MAX_VALUE));

		// Owner, channel name as base-37, kick rank, the member count plus one, then each member:
		// name, world, rank, a string.
		Harness.receive(client.FRIENDS_CHAT_FULL, b -> {
			b.writeCString("Alice", (byte) 0);
			b.writeLong(1L);
			b.writeByte(0);
			b.writeByte(3);
			for (String name : new String[] {"Alice", "Me"}) {
				b.writeCString(name, (byte) 0);
				b.writeShort(7, (byte) 0);
				b.writeByte(name.length());
				b.writeCString("", (byte) 0);
			}
		});
		assertEquals(2, NodeCollection.sizeOf(BackgroundLoader.sharedState, (byte) 0));
		assertEquals(7, member("Alice").getWorldIndex(0));

		Harness.receive(client.CLAN_CHANNEL_FULL, b -> {
			b.writeByte(0);
			clanChannel(b);
		});
		ClanMember carol = (ClanMember) client.channels[0].getMembers().get(0);
		assertEquals("Carol", carol.getName());
		assertEquals(301, carol.getWorld());
	}

	@Test
	void aFriendAddedByTheScriptOpIsListedWithItsWorld() {
		ScriptsTest.run(3, "carol", 3605, 0, 21, 0);
		assertEquals(List.of(), Harness.errors);
		assertEquals(PacketType.addFriend, ((Packet) client.connection.queue.firstOrNull()).type);
		Harness.receive(client.UPDATE_FRIENDLIST, b -> friend(b, "carol", 2));
		// The count, then the name and note and the world of the first.
		ScriptsTest.run(3600, 0, 0, 0, 3601, 0, 0, 0, 3602, 0, 21, 0);
		assertEquals(1, ScriptStack.intStack[0]);
		assertEquals("carol", ScriptStack.stringStack[0]);
		assertEquals(2, ScriptStack.intStack[1]);

		// Removed here, the friend is gone at once and the lists are marked changed this cycle.
		client.eventCycle = Harness.stored(40, -426757999);
		ScriptsTest.run(3, "Carol", 3606, 0, 3600, 0, 21, 0);
		assertEquals(0, ScriptStack.intStack[0]);
		assertEquals(40, client.clanChangeCycle * -1009831963);
	}

	@Test
	void clanSettingsTakeOnlyTheUpdateOfTheirStampAndVersion() {
		Harness.receive(client.CLAN_SETTINGS_FULL, b -> {
			b.writeByte(0);
			b.writeLong(77L);
			b.writeInt(5, 0);
		});
		// The stamp and version, then a name (12), a member (1, no user hash) and a 0.
		Consumer<Integer> delta = version -> Harness.receive(client.CLAN_SETTINGS_DELTA, b -> {
			b.writeByte(0);
			b.writeLong(77L);
			b.writeInt(version, 0);
			b.writeByte(12);
			b.writeCString("Clan", (byte) 0);
			b.writeByte(1);
			b.writeByte(255);
			b.writeCString("Erin", (byte) 0);
			b.writeByte(0);
		});
		assertThrows(RuntimeException.class, () -> delta.accept(4));
		delta.accept(5);
		// Applied once: the same version again is stale.
		assertThrows(RuntimeException.class, () -> delta.accept(5));
		ScriptsTest.run(0, 0, 3801, 0, 3802, 0, 3809, 0, 0, 0, 3810, 0, 21, 0);
		assertEquals(List.of(), Harness.errors);
		assertEquals(1, ScriptStack.intStack[0]);
		assertEquals("Clan", ScriptStack.stringStack[0]);
		assertEquals(1, ScriptStack.intStack[1]);
		assertEquals("Erin", ScriptStack.stringStack[1]);
	}

	@Test
	void aFriendLoggingInIsToldUnlessUndoneAndTheIgnoreListHasALimit() {
		Harness.receive(client.UPDATE_FRIENDLIST, b -> friend(b, "Alice", 0));
		LinkedDeque logins = client.socialState.friendList.pendingLogins;
		assertNull(logins.pollFirst());
		// Going off line again before the notice is due withdraws it.
		Harness.receive(client.UPDATE_FRIENDLIST, b -> friend(b, "Alice", 5));
		Harness.receive(client.UPDATE_FRIENDLIST, b -> friend(b, "Alice", 0));
		assertNull(logins.pollFirst());
		Harness.receive(client.UPDATE_FRIENDLIST, b -> friend(b, "Alice", 5));
		LoginRequest login = (LoginRequest) logins.pollFirst();
		assertEquals(5, login.getWorld());
		// The notice goes out five seconds on.
		login.timestamp = Harness.stored((int) (WidgetData.getSyncedTime((byte) 4) / 1000L - 6), 2123468953);
		NodeRegistry.groups.clear();
		client.socialState.pruneExpired(2087091841);
		assertEquals("Alice" + Constants.worldLoginSuffix, ((EntryGroup) NodeRegistry.groups.get(5)).lines[0].getValue());
		assertNull(logins.pollFirst());

		for (int i = 0; i < 100; i++) {
			client.socialState.ignoreList.createAndRegister(new DisplayName("name" + i, null), null, 0);
		}
		client.socialState.requestAddIgnore("Zed", -1135183247);
		assertEquals(0, LinkedNodeList.sizeOf(client.connection.queue));
		assertEquals(Constants.listNotice, ((EntryGroup) NodeRegistry.groups.get(0)).lines[0].getValue());
		// Members may ignore more.
		client.membership = Harness.stored(1, -1864511787);
		client.socialState.requestAddIgnore("Zed", -1135183247);
		assertEquals(1, LinkedNodeList.sizeOf(client.connection.queue));
	}

	@Test
	void friendsChatMembersAndClanChannelsTakeUpdates() {
		BackgroundLoader.sharedState = new FriendsChat(null, client.localName);
		Consumer<Object[]> update = m -> Harness.receive(client.FRIENDS_CHAT_MEMBER, b -> {
			b.writeCString((String) m[0], (byte) 0);
			b.writeShort((Integer) m[1], (byte) 0);
			b.writeByte((Integer) m[2]);
			if ((Integer) m[2] != -128) {
				b.writeCString("", (byte) 0);
			}
		});
		update.accept(new Object[] {"Dave", 9, 1});
		update.accept(new Object[] {"Dave", 9, 4});
		assertEquals(1, NodeCollection.sizeOf(BackgroundLoader.sharedState, (byte) 0));
		assertEquals(4, member("Dave").getLevel());
		// A leave from another world is stale and is dropped.
		update.accept(new Object[] {"Dave", 8, -128});
		assertEquals(1, NodeCollection.sizeOf(BackgroundLoader.sharedState, (byte) 0));
		update.accept(new Object[] {"Dave", 9, -128});
		assertEquals(0, NodeCollection.sizeOf(BackgroundLoader.sharedState, (byte) 0));

		Harness.receive(client.CLAN_CHANNEL_FULL, b -> {
			b.writeByte(1);
			clanChannel(b);
		});
		// Slot 1, the hash of the channel it is for, the changes and a 0.
		Consumer<Long> delta = hash -> Harness.receive(client.CLAN_CHANNEL_DELTA, b -> {
			b.writeByte(1);
			b.writeLong(hash);
			danJoins(b);
			// Member 0 changes: index, rank, world, a long, name.
			b.writeByte(2);
			b.writeShort(0, (byte) 0);
			b.writeByte(11);
			b.writeShort(303, (byte) 0);
			b.writeLong(0L);
			b.writeCString("Caroline", (byte) 0);
			b.writeByte(0);
		});
		assertThrows(RuntimeException.class, () -> delta.accept(98L));
		delta.accept(99L);
		ClanMember carol = (ClanMember) client.channels[1].getMembers().get(0);
		ClanMember dan = (ClanMember) client.channels[1].getMembers().get(1);
		assertEquals("Caroline", carol.getName());
		assertEquals(303, carol.getWorld());
		assertEquals("Dan", dan.getName());
		assertEquals(302, dan.getWorld());
	}

	/** A channel sent with no members is empty, and a member who then joins is found in it. */
	@Test
	void aClanChannelSentWithNoMembersTakesAJoin() {
		Harness.receive(client.CLAN_CHANNEL_FULL, b -> {
			b.writeByte(0);
			clanChannelOf(b, 0);
		});
		assertEquals(0, client.channels[0].getMemberCount());
		// Slot 0, the channel's hash, a member joins, then a 0.
		Harness.receive(client.CLAN_CHANNEL_DELTA, b -> {
			b.writeByte(0);
			b.writeLong(99L);
			danJoins(b);
			b.writeByte(0);
		});
		assertEquals(1, client.channels[0].getMemberCount());
		assertEquals(302, client.channels[0].findMember("Dan").getWorld());
	}
}
