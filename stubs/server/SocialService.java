// Stand-in for the game's server, which cannot be had here: part of a plain server for this machine.
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The friends, ignores, friends chat and clan channel of one game session, in the layouts the
 * client's decoders read (client.handlePacket: FriendSystem.updateFriends, ScriptDecoder.decodeOpsA,
 * FriendsChat.readFullList and readMemberUpdate, ClanChannelImpl, ComponentSet, BufferWriter and
 * NodeGroup). A few stand-in players are on line at a world; every other name is off line.
 *
 * <p>A friend or ignore added goes back as a list entry; an ignore removed goes back as a removal
 * (a friend removed has no such record, so it is only dropped here). Joining a friends chat lists
 * its owner, one more member and the player, and a few ticks later that member leaves; an empty
 * name leaves the chat. The clan channel, with its settings, comes at login, and a few ticks
 * after its tab is first opened one member's rank changes in both.
 */
final class SocialService {

	/** Server packets, by the codes of the client's Token table. */
	static final int UPDATE_FRIENDLIST = 25;
	static final int UPDATE_IGNORELIST = 26;
	static final int FRIENDS_CHAT_FULL = 27;
	static final int FRIENDS_CHAT_MEMBER = 15;
	static final int CLAN_CHANNEL_FULL = 31;
	static final int CLAN_CHANNEL_DELTA = 53;
	static final int CLAN_SETTINGS_FULL = 37;
	static final int CLAN_SETTINGS_DELTA = 55;

	/** Client packets, by the ids of PacketType. */
	static final int REMOVE_IGNORE = 27;
	static final int ADD_IGNORE = 33;
	static final int REMOVE_FRIEND = 39;
	static final int ADD_FRIEND = 49;
	static final int DELETE_FRIEND = 54;
	static final int FRIENDS_CHAT_JOIN = 56;

	/** The stand-in players on line, and their worlds. */
	static final Map<String, Integer> ON_LINE = Map.of("carol", 2, "erin", 1, "frank", 2);

	/** The member of a joined friends chat who leaves, and the ticks it stays. */
	static final String LEAVER = "erin";
	static final int STAY = 5;

	/** The clan: its name, members besides the player (with their ranks), and its hash and stamp. */
	static final String CLAN = "Stand-ins";
	static final String[] CLAN_MEMBERS = { "frank", "erin" };
	static final int[] CLAN_RANKS = { 10, 0 };
	static final long CLAN_HASH = 0x5c1a4L;

	/** The ticks after the clan tab is first opened when the first clan member's rank changes, and its new rank. */
	static final int PROMOTION = 5;
	static final int PROMOTED_RANK = 50;

	final GameSession session;

	private final Set<String> friends = new LinkedHashSet<>();

	private final Set<String> ignores = new LinkedHashSet<>();

	/** Ticks since login, and the tick the friends chat was joined at (-1 for none). */
	private int ticks;

	private int joinedAt = -1;

	/** The tick the first clan member is promoted at (-1 while the clan tab has not been opened). */
	private int promotionAt = -1;

	SocialService(GameSession session) {
		this.session = session;
	}

	/** Friend, ignore and friends chat packets, and the ops of the social buttons (SocialInterfaces). */
	static boolean handles(int opcode, byte[] payload) {
		return opcode == ADD_FRIEND || opcode == REMOVE_FRIEND || opcode == DELETE_FRIEND || opcode == ADD_IGNORE || opcode == REMOVE_IGNORE
				|| opcode == FRIENDS_CHAT_JOIN || opcode == GameSession.COMPONENT_BUTTON && tab(GameSession.readInt(payload, 0)) != -1;
	}

	/**
	 * The tab a button opens: the top level's button the first, a tab button its own; -1 for
	 * another component.
	 */
	static int tab(int component) {
		for (int i = 0; i < SocialInterfaces.TABS.length; i++) {
			if (component == SocialInterfaces.tabButtons[i]) {
				return i;
			}
		}

		return component == SocialInterfaces.button ? 0 : -1;
	}

	/** At login: the empty friend list (the list is ready), the clan channel and its settings. */
	void start() throws IOException {
		send(packet(UPDATE_FRIENDLIST));
		sendClan();
	}

	/** Each tick: the friends chat member leaving, and the clan member's promotion. */
	void tick() throws IOException {
		this.ticks++;
		if (this.joinedAt != -1 && this.ticks == this.joinedAt + STAY) {
			// The member as FriendsChat.readMemberUpdate reads it: the name, the world and rank
			// -128, a leave.
			GameSession.Packet leave = packet(FRIENDS_CHAT_MEMBER);
			leave.size = -1;
			leave.string(LEAVER);
			PlaceholderCache.writeShort(leave.body, ON_LINE.get(LEAVER));
			leave.body.write(-128);
			send(leave);
		}

		if (this.ticks == this.promotionAt) {
			// A member changed (ClanMemberSerializer): its index, rank, world, a long and its name.
			GameSession.Packet channel = packet(CLAN_CHANNEL_DELTA);
			channel.body.write(0);
			writeLong(channel, CLAN_HASH);
			channel.body.write(2);
			PlaceholderCache.writeShort(channel.body, 1);
			channel.body.write(PROMOTED_RANK);
			PlaceholderCache.writeShort(channel.body, ON_LINE.get(CLAN_MEMBERS[0]));
			writeLong(channel, 0);
			channel.string(CLAN_MEMBERS[0]);
			channel.body.write(0);
			send(channel);
			// The same in the settings (2: the member's slot and rank), from version 1.
			GameSession.Packet settings = settingsDelta(1);
			settings.body.write(2);
			PlaceholderCache.writeShort(settings.body, 1);
			settings.body.write(PROMOTED_RANK);
			settings.body.write(0);
			send(settings);
		}
	}

	void handle(int opcode, byte[] payload) throws IOException {
		if (opcode == GameSession.COMPONENT_BUTTON) {
			int component = GameSession.readInt(payload, 0);
			if (component == SocialInterfaces.button) {
				open(PlaceholderContent.TOP_LEVEL << 16 | PlaceholderContent.SIDE_PANEL, SocialInterfaces.FRAME);
			}

			int group = SocialInterfaces.TABS[tab(component)];
			if (group == SocialInterfaces.CLAN && this.promotionAt == -1) {
				this.promotionAt = this.ticks + PROMOTION;
			}

			open(SocialInterfaces.content, group);
			int[] field = SocialInterfaces.fields.get(group);
			if (field != null) {
				// The field set up (SocialInterfaces.FIELD_SETUP): its id and its Enter action.
				this.session.runScript(SocialInterfaces.FIELD_SETUP, field[0], field[1]);
			}

			this.session.log("opened the social tab iface " + group);
			return;
		}

		String name = GameSession.string(payload, 0);
		String key = name.toLowerCase();
		this.session.log((opcode == ADD_FRIEND ? "add friend " : opcode == ADD_IGNORE ? "add ignore " : opcode == REMOVE_IGNORE ? "remove ignore "
				: opcode == FRIENDS_CHAT_JOIN ? "join friends chat " : "remove friend ") + "\"" + name + "\"");
		if (opcode == ADD_FRIEND) {
			if (!name.isEmpty() && this.friends.add(key)) {
				sendFriend(name);
			}
		} else if (opcode == REMOVE_FRIEND || opcode == DELETE_FRIEND) {
			this.friends.remove(key);
		} else if (opcode == ADD_IGNORE) {
			if (!name.isEmpty() && this.ignores.add(key)) {
				// An ignore as ScriptDecoder.decodeOpsA reads it: 0 (not renamed), the name, no
				// previous name and a last string.
				GameSession.Packet packet = packet(UPDATE_IGNORELIST);
				packet.body.write(0);
				packet.string(name);
				packet.string("");
				packet.string("");
				send(packet);
			}
		} else if (opcode == REMOVE_IGNORE) {
			if (this.ignores.remove(key)) {
				// 4: the name removed.
				GameSession.Packet packet = packet(UPDATE_IGNORELIST);
				packet.body.write(4);
				packet.string(name);
				send(packet);
			}
		} else if (name.isEmpty()) {
			this.joinedAt = -1;
			send(packet(FRIENDS_CHAT_FULL));
		} else {
			this.joinedAt = this.ticks;
			sendFriendsChat(key);
		}
	}

	/** The group opened in the component as a panel (GameSession.openSub, mode 1). */
	private void open(int component, int group) throws IOException {
		this.session.openSub(component, group, 1);
	}

	/**
	 * A friend as FriendSystem.updateFriends reads it: not renamed, the name, no previous name,
	 * the world as a short (0 off line), rank and flags; on line, a string, a byte and an int;
	 * then a last string.
	 */
	private void sendFriend(String name) throws IOException {
		int world = ON_LINE.getOrDefault(name.toLowerCase(), 0);
		GameSession.Packet packet = packet(UPDATE_FRIENDLIST);
		packet.body.write(0);
		packet.string(name);
		packet.string("");
		PlaceholderCache.writeShort(packet.body, world);
		packet.body.write(0);
		packet.body.write(0);
		if (world > 0) {
			packet.string("");
			packet.body.write(0);
			PlaceholderCache.writeInt(packet.body, 0);
		}

		packet.string("");
		send(packet);
	}

	/**
	 * The friends chat of the owner as FriendsChat.readFullList reads it: the owner, the chat's
	 * name as a base-37 long, the kick rank, the member count plus one, then each member's name,
	 * world (short), rank (7 the owner, 0 a friend, -1 none) and a string.
	 */
	private void sendFriendsChat(String owner) throws IOException {
		List<String> names = new ArrayList<>(List.of(owner, LEAVER, this.session.name));
		names = new ArrayList<>(new LinkedHashSet<>(names));
		GameSession.Packet packet = packet(FRIENDS_CHAT_FULL);
		packet.string(owner);
		writeLong(packet, base37(owner));
		packet.body.write(0);
		packet.body.write(names.size() + 1);
		for (String member : names) {
			packet.string(member);
			PlaceholderCache.writeShort(packet.body, member.equals(this.session.name) ? 1 : ON_LINE.getOrDefault(member, 1));
			packet.body.write(member.equals(owner) ? 7 : member.equals(LEAVER) ? 0 : -1);
			packet.string("");
		}

		send(packet);
	}

	/**
	 * The clan channel in slot 0 as ClanChannelImpl reads it: flags (2, names sent), the hash, the
	 * creation time, the name, a boolean, the type, the join mode and the member count, then each
	 * member's name, rank and world (short). Then its settings (client.CLAN_SETTINGS_FULL): the
	 * slot, the stamp and version 0, filled by a delta: its name (12), ranks to talk, kick and
	 * share and the coin share (10), and each member (1, 255 for no user hash, the name).
	 */
	private void sendClan() throws IOException {
		List<String> names = new ArrayList<>(List.of(this.session.name));
		List<Integer> ranks = new ArrayList<>(List.of(100));
		for (int i = 0; i < CLAN_MEMBERS.length; i++) {
			names.add(CLAN_MEMBERS[i]);
			ranks.add(CLAN_RANKS[i]);
		}

		GameSession.Packet channel = packet(CLAN_CHANNEL_FULL);
		channel.body.write(0);
		channel.body.write(2);
		writeLong(channel, CLAN_HASH);
		writeLong(channel, 0);
		channel.string(CLAN);
		channel.body.write(0);
		channel.body.write(0);
		channel.body.write(0);
		PlaceholderCache.writeShort(channel.body, names.size());
		for (int i = 0; i < names.size(); i++) {
			channel.string(names.get(i));
			channel.body.write(ranks.get(i));
			PlaceholderCache.writeShort(channel.body, i == 0 ? 1 : ON_LINE.get(names.get(i)));
		}

		send(channel);
		GameSession.Packet full = packet(CLAN_SETTINGS_FULL);
		full.size = -1;
		full.body.write(0);
		writeLong(full, CLAN_HASH);
		PlaceholderCache.writeInt(full.body, 0);
		send(full);
		GameSession.Packet settings = settingsDelta(0);
		settings.body.write(12);
		settings.string(CLAN);
		settings.body.write(10);
		settings.body.write(new byte[] { 0, 50, 100, 0 }, 0, 4);
		for (int i = 0; i < names.size(); i++) {
			settings.body.write(1);
			settings.body.write(255);
			settings.string(names.get(i));
			settings.body.write(2);
			PlaceholderCache.writeShort(settings.body, i);
			settings.body.write(ranks.get(i));
		}

		settings.body.write(0);
		send(settings);
	}

	/** A settings delta for slot 0 of the clan's stamp at the version; its changes and a 0 follow. */
	private GameSession.Packet settingsDelta(int version) {
		GameSession.Packet packet = packet(CLAN_SETTINGS_DELTA);
		packet.body.write(0);
		writeLong(packet, CLAN_HASH);
		PlaceholderCache.writeInt(packet.body, version);
		return packet;
	}

	/** A name as a base-37 long: letters 1 to 26, digits 27 to 36, others 0. */
	static long base37(String name) {
		long value = 0;
		for (char c : name.toLowerCase().toCharArray()) {
			value = value * 37 + (c >= 'a' && c <= 'z' ? c - 'a' + 1 : c >= '0' && c <= '9' ? c - '0' + 27 : 0);
		}

		return value;
	}

	static void writeLong(GameSession.Packet packet, long value) {
		PlaceholderCache.writeInt(packet.body, (int) (value >> 32));
		PlaceholderCache.writeInt(packet.body, (int) value);
	}

	private GameSession.Packet packet(int opcode) {
		return this.session.new Packet(opcode);
	}

	private void send(GameSession.Packet packet) throws IOException {
		this.session.send(packet);
	}
}
