// Stand-in for the game's server, which cannot be had here: part of a plain server for this machine.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.IntFunction;

/**
 * The game connection after a good login, handed over by LoginService, speaking what the client's
 * packet reader (client.readPacket) and senders write and read. Each packet's opcode is offset by
 * the next key of its direction's stream (readCipher for the client's packets, writeCipher for
 * this server's); the bytes the client reads with ByteBufferBlock.readBytes (the chat text and
 * the appearance of the player info) are offset the same way.
 *
 * <p>It places the player in a view of the placeholder regions around the login's tile (flat
 * ground with a fence and a portal, PlaceholderContent.maps), opens the top-level interface and the inventory panel with
 * its items, stat, run energy, weight and varp (PlaceholderInventory), the game's song, now and
 * then a sound effect and an area sound, and, every tick, the player info: the player's
 * appearance at first, a step towards the tile the client walks to, the player's own public chat
 * said back, and a second player that comes, walks and goes; the player options; a location and a
 * ground item in zone packets at first, and the NPC info every tick, with the NPC's speech,
 * sequence, hits and health bar, and its projectile and spot graphic in zone packets. Friends,
 * ignores, the friends chat and the clan channel are SocialService's; a menu packet or a player
 * option is logged with its fields; the portal's option takes the player into an instance and
 * its copy's back (InstanceService); the world map button's op opens the world map, the settings
 * button's the settings panel, whose buttons set the settings' varps (PlaceholderSettings), and
 * the design button's the design screen, whose look (CharacterDesign) the player then wears; an
 * inventory slot's Drop empties the slot, and a slot dragged onto another trades items with it,
 * by a partial inventory update; the hint arrow, camera shake, music swap, large NPC info and
 * zone update that a column of buttons asks for are WorldEffects', the packet panel's buttons
 * PacketPanel's, the keyframe sequence the Keyframes button has the NPC play KeyframeAnimation's,
 * the world entity WorldEntities', the zone updates that answer the ground item's and a barrel's
 * options and two buttons ZoneUpdates', the NPC's and the player info's other update blocks
 * NpcBlocks' and PlayerBlocks', and the target verbs of the items and the Cast button
 * TargetVerbs'. Every other packet is read and dropped.
 */
final class GameSession {

	/** Server packets, by the codes of the client's Token table (client.REBUILD_NORMAL and on). */
	static final int REBUILD_NORMAL = 4;

	static final int PLAYER_INFO = 10;

	/** The top-level interface to open (client.IF_OPEN_TOP): its group, a short. */
	static final int IF_OPEN_TOP = 36;

	static final int MIDI_SONG = 32;

	static final int SYNTH_SOUND = 22;

	static final int MINIMAP_TOGGLE = 69;

	static final int UPDATE_ZONE_PARTIAL_ENCLOSED = 21;

	/** The zone packet SOUND_AREA, by its ClientMode ordinal. */
	static final int SOUND_AREA = 12;

	/** Ticks between two sound effects. */
	static final int SOUND_PERIOD = 8;

	static final int NPC_INFO_SMALL = 12;

	/** Zone updates in an enclosed zone packet, by the order of the client's ClientMode. */
	static final int OBJ_ADD = 0;

	static final int LOC_ADD = 6;

	/**
	 * The menu packets (client.menuOptionPacket) by PacketType id, each with its fields as logged:
	 * s a short, b a byte, c a component's int as its interface and index.
	 */
	static final Map<Integer, String> MENU_PACKETS = Map.ofEntries(
			Map.entry(4, "loc option 1: id s, x s, y s, mode b"), Map.entry(7, "loc option 2: id s, x s, y s, mode b"),
			Map.entry(10, "loc option 3: id s, x s, y s, mode b"), Map.entry(29, "loc option 4: id s, x s, y s, mode b"),
			Map.entry(32, "loc option 5: id s, x s, y s, mode b"), Map.entry(40, "ground item option 1: id s, x s, y s, mode b"),
			Map.entry(42, "ground item option 2: id s, x s, y s, mode b"), Map.entry(60, "ground item option 3: id s, x s, y s, mode b"),
			Map.entry(70, "ground item option 4: id s, x s, y s, mode b"), Map.entry(76, "ground item option 5: id s, x s, y s, mode b"),
			Map.entry(45, "npc option 1: index s, mode b"), Map.entry(51, "npc option 2: index s, mode b"),
			Map.entry(52, "npc option 3: index s, mode b"), Map.entry(57, "npc option 4: index s, mode b"),
			Map.entry(59, "npc option 5: index s, mode b"), Map.entry(18, "examine loc: id s"), Map.entry(68, "examine npc: id s"),
			Map.entry(73, "examine ground item: id s"),
			Map.entry(1, "target on loc: id s, x s, y s, mode b, component c, child s, item s"),
			Map.entry(14, "target on ground item: id s, x s, y s, mode b, component c, child s, item s"),
			Map.entry(0, "target on npc: index s, mode b, component c, child s, item s"),
			Map.entry(2, "target on player: index s, mode b, component c, child s, item s"),
			Map.entry(41, "target on component: component c, child s, item s, target c, target child s, target item s"),
			Map.entry(30, "button: component c"), Map.entry(43, "component option: component c, child s, item s, option b, sub-option b"),
			Map.entry(58, "continue: component c, child s"));

	/** A player option (client.SET_PLAYER_OP): its number, 1 to 8, a byte 1 to rank it below the others, and its name. */
	static final int SET_PLAYER_OP = 63;

	/** The player options the session sets: those with a client packet (FloatCurve.sendPlayerOption). */
	static final String[] PLAYER_OPTIONS = { "Follow", null, null, "Trade with", null, "Wave", "Report", null };

	/**
	 * The player-option packets by PacketType id, with the option each is and where its 2-byte
	 * player index lies and how (FloatCurve.sendPlayerOption): option 1 a byte, then the index
	 * little-endian with its low byte plus 128; option 4 that index, then a byte; option 6 the
	 * index, then a byte; option 7 a byte, then the index.
	 */
	static final Map<Integer, int[]> PLAYER_OPTION_PACKETS = Map.of(15, new int[] { 1, 1, 1 }, 19, new int[] { 4, 0, 1 }, 23, new int[] { 6, 0, 0 },
			24, new int[] { 7, 1, 0 });

	/** The NPC's index, and the west end of the four tiles it walks, from the login's tile. */
	static final int NPC_INDEX = 1;

	static final int NPC_X = 1;

	static final int NPC_Y = 0;

	static final int NPC_REST = 4;

	/** The tiles of the location and the ground item, from the login's tile. */
	static final int LOC_X = -1;

	static final int LOC_Y = -1;

	static final int OBJ_X = 1;

	static final int OBJ_Y = -1;

	/** Client packets, by the ids of PacketType. */
	static final int CHAT_MESSAGE = 13;

	static final int MINIMAP_WALK = 17;

	/** A button's op (4 bytes: the component). */
	static final int COMPONENT_BUTTON = 30;

	/** Size of each client packet by id, as PacketType gives them; -1 and -2 are length-prefixed. */
	static final int[] CLIENT_SIZES = {
			11, 15, 11, 2, 7, 8, 10, 7, 4, -1, 7, -2, -1, -1, 15, 3, 4, 9, 2, 3,
			0, -1, -1, 3, 3, 8, -1, -1, 8, 7, 4, 4, 7, -1, 1, 26, 3, 8, 3, -1,
			7, 16, 7, 10, 8, 3, 0, 22, 8, -1, 15, 3, 3, -1, -1, 0, -1, 3, 6, 3,
			7, 8, -2, -1, 4, 3, 11, -1, 2, 8, 7, -1, 15, 2, 6, 3, 7, 6, 0, -1,
			1, -1, 5, -1, 16, -1, 7, 8, 11, -2, 2, -1, 1, 3, 1, -1, 0, 8, 4, 1,
			20 };

	/** With server.trace, each client packet read is logged. */
	static final boolean TRACE = Boolean.parseBoolean(StandInServer.setting("server.trace", "false"));

	/** One tick of the game, in milliseconds. */
	static final int TICK = 600;

	/** Tiles kept between the player and the edge of the view it was placed in. */
	static final int MARGIN = 16;

	final Socket socket;

	final DataInputStream in;

	final OutputStream out;

	/** Keys of the client's packets: seeded with the four login seeds. */
	final Isaac readCipher;

	/** Keys of this server's packets: seeded with each login seed plus 50. */
	final Isaac writeCipher;

	final String name;

	final int playerIndex;

	/** The player's tile as the login reply placed it. */
	final int x;

	final int y;

	final int plane;

	/** The player's tile now, and the tile it walks to. */
	int tileX;

	int tileY;

	int targetX;

	int targetY;

	/** The tile the next player info moves the player to at once, or null. */
	int[] jump;

	/** The south-west tile of the view the client has built: the login's, or the instance's (InstanceService). */
	int viewX;

	int viewY;

	/** The instance and the locs the player walks round. */
	final InstanceService instance = new InstanceService(this);

	private boolean appearancePending = true;

	/** The chat to say back: effects short, colour bytes and text bytes, or null. */
	private byte[] chatText;

	private int chatEffects;

	/** The chat box, the chat modes and private messages. */
	final ChatService chat = new ChatService(this);

	private byte[] chatColours;

	/** The friends, ignores, friends chat and clan channel. */
	final SocialService social = new SocialService(this);

	/** The hint arrow, camera shake, music swap, large NPC info and zone update that buttons ask for. */
	final WorldEffects world = new WorldEffects(this);

	/** The look the player designed. */
	final CharacterDesign design = new CharacterDesign(this);

	/** The packet panel's buttons, each answered by a server packet. */
	final PacketPanel packets = new PacketPanel(this);

	/** The keyframe sequence that the Keyframes button has the NPC play. */
	final KeyframeAnimation keyframes = new KeyframeAnimation(this);
	/** The world entity near the login's tile. */
	final WorldEntities entities = new WorldEntities(this);
	/** The zone updates that answer the player's options on the coin and the barrel and two buttons. */
	final ZoneUpdates zone = new ZoneUpdates(this);
	/** The NPC's update blocks that the NPC blocks panel's buttons ask for. */
	final NpcBlocks npcBlocks = new NpcBlocks(this);
	/** The player info's other update blocks, each asked for by a button. */
	final PlayerBlocks playerBlocks = new PlayerBlocks(this);

	/** Ticks since the session began. */
	private int ticks;

	/** The NPC's tile from the login's tile, and its step, 1 east or -1 west; sent once it is on the client's list. */
	private int npcX;

	private int npcStep = 1;

	private boolean npcListed;

	/** Ticks the NPC still stands at an end of its walk. */
	private int npcRest;

	GameSession(Socket socket, DataInputStream in, OutputStream out, Isaac readCipher, Isaac writeCipher, String name, int playerIndex, int x, int y, int plane) {
		this.socket = socket;
		this.in = in;
		this.out = out;
		this.readCipher = readCipher;
		this.writeCipher = writeCipher;
		this.name = name;
		this.playerIndex = playerIndex;
		this.x = x;
		this.y = y;
		this.plane = plane;
		this.tileX = this.targetX = x;
		this.tileY = this.targetY = y;
		this.viewX = ((x >> 3) - 6) * 8;
		this.viewY = ((y >> 3) - 6) * 8;
		this.listed[playerIndex] = true;
		this.visitorIndex = playerIndex % 2047 + 1;
	}

	/**
	 * Runs the session: the view, the friend list and the first player info go at once, a player
	 * info every tick after, and the client's packets are read until it closes the connection.
	 */
	void start() throws IOException {
		Thread ticks = new Thread(this::tick, "game " + this.name);
		ticks.setDaemon(true);
		try {
			synchronized (this) {
				sendRebuild();
				Packet top = new Packet(IF_OPEN_TOP);
				top.size = 2;
				top.body.write(PlaceholderContent.TOP_LEVEL >> 8);
				top.body.write(PlaceholderContent.TOP_LEVEL);
				send(top);
				openScriptPanel();
				this.social.start();
				sendPlayerInfo();
				sendPlayerOptions();
				this.chat.start();
				PlaceholderSettings.restore(this);
				sendSong(PlaceholderSound.GAME_SONG);
				sendInventory();
				sendMinimapState();
				sendZone(LOC_X, LOC_Y, LOC_ADD);
				sendZone(OBJ_X, OBJ_Y, OBJ_ADD);
				this.zone.start();
				sendNpcInfo();
			}

			ticks.start();
			while (true) {
				int raw = this.in.read();
				if (raw < 0) {
					break;
				}

				int opcode = raw - this.readCipher.nextKey() & 0xff;
				if (opcode >= CLIENT_SIZES.length) {
					log("unknown packet " + opcode + ", closed");
					break;
				}

				int size = CLIENT_SIZES[opcode];
				if (size == -1) {
					size = this.in.readUnsignedByte();
				} else if (size == -2) {
					size = this.in.readUnsignedShort();
				}

				byte[] payload = new byte[size];
				this.in.readFully(payload);
				if (TRACE) {
					log("client packet " + opcode + ", " + size + " bytes");
				}

				synchronized (this) {
					handle(opcode, payload);
				}
			}
		} finally {
			this.socket.close();
			log(this.name + " left");
		}
	}

	private void tick() {
		while (!this.socket.isClosed()) {
			try {
				Thread.sleep(TICK);
				synchronized (this) {
					sendPlayerInfo();
					sendSounds();
					sendNpcInfo();
					sendProjectile();
					this.social.tick();
					this.world.tick();
					this.entities.tick();
					this.zone.tick();
				}
			} catch (IOException | InterruptedException e) {
				return;
			}
		}
	}

	private void handle(int opcode, byte[] payload) throws IOException {
		if (opcode == MINIMAP_WALK) {
			int walkX = (payload[0] & 0xff) << 8 | payload[1] & 0xff;
			int walkY = (payload[2] & 0xff) << 8 | payload[3] & 0xff;
			if (TRACE) {
				log("walk to " + walkX + "," + walkY);
			}

			this.targetX = Math.max(this.viewX + MARGIN, Math.min(walkX, this.viewX + InstanceService.SIZE - MARGIN - 1));
			this.targetY = Math.max(this.viewY + MARGIN, Math.min(walkY, this.viewY + InstanceService.SIZE - MARGIN - 1));
		} else if (ChatService.handles(opcode)) {
			this.chat.handle(opcode, payload);
		} else if (opcode == CHAT_MESSAGE) {
			readChat(payload);
		} else if (SocialService.handles(opcode, payload)) {
			this.social.handle(opcode, payload);
		} else if (MENU_PACKETS.containsKey(opcode)) {
			log(menuPacket(MENU_PACKETS.get(opcode), payload));
			if (opcode == InstanceService.LOC_OPTION) {
				this.instance.use(payload);
			}

			this.zone.option(opcode, payload);
		} else if (PLAYER_OPTION_PACKETS.containsKey(opcode)) {
			log(playerOption(opcode, payload));
		} else if (opcode == CharacterDesign.UPDATE_APPEARANCE) {
			this.design.accept(payload);
			this.appearancePending = true;
		}

		if (opcode == COMPONENT_OPTION) {
			dropItem(payload);
		}

		if (opcode == COMPONENT_DRAG) {
			moveItem(payload);
		}

		if (opcode == COMPONENT_BUTTON) {
			int component = readInt(payload, 0);
			this.world.button(component);
			this.packets.press(component);
			PlaceholderSettings.press(this, component);
			this.keyframes.press(component);
			this.entities.button(component);
			this.zone.button(component);
			this.npcBlocks.press(component);
			this.playerBlocks.press(component);
			if (component == PlaceholderInventory.button) {
				openInventory();
			}

			if (component == PlaceholderWorldMap.button) {
				// The world map opens in the top level's modal area as a modal interface, which its close button closes.
				openSub(PlaceholderContent.modalArea, PlaceholderWorldMap.INTERFACE, 0);
			}

			if (component == CharacterDesign.button) {
				openSub(PlaceholderContent.modalArea, CharacterDesign.INTERFACE, 0);
			}

			if (component == PlaceholderSettings.button) {
				openSidePanel(PlaceholderSettings.INTERFACE);
			}
		}
	}

	/**
	 * Opens a group in a component of an open interface (client.IF_OPEN_SUB: the component, the
	 * group, the mode). Mode 0 is a modal interface, which a close button closes (with mode 3);
	 * mode 1 a panel, which stays.
	 */
	void openSub(int component, int group, int mode) throws IOException {
		Packet packet = new Packet(IF_OPEN_SUB);
		packet.size = 7;
		PlaceholderCache.writeInt(packet.body, component);
		PlaceholderCache.writeShort(packet.body, group);
		packet.body.write(mode);
		send(packet);
	}

	/** A packet of the size whose body starts with the component (the interface packets' and client.IF_CLOSE_SUB's). */
	Packet componentPacket(int opcode, int size, int component) {
		Packet packet = new Packet(opcode);
		packet.size = size;
		PlaceholderCache.writeInt(packet.body, component);
		return packet;
	}

	/** Opens an interface in the side panel, as a panel (mode 1) that a modal one's closing leaves open. */
	void openSidePanel(int group) throws IOException {
		openSub(PlaceholderContent.TOP_LEVEL << 16 | PlaceholderContent.SIDE_PANEL, group, 1);
	}

	/**
	 * Sets a component's flags (client.IF_SETEVENTS): its packed id, its first and last child
	 * (65535, -1 as the client reads it: the component itself) and the flags.
	 */
	void setEvents(int component, int flags) throws IOException {
		Packet events = new Packet(IF_SETEVENTS);
		events.size = 12;
		PlaceholderCache.writeInt(events.body, component);
		PlaceholderCache.writeShort(events.body, 65535);
		PlaceholderCache.writeShort(events.body, 65535);
		PlaceholderCache.writeInt(events.body, flags);
		send(events);
	}

	/** Runs the client script (client.RUNCLIENTSCRIPT): the arguments' types, "i" for each, the int arguments, then the script's id. */
	void runScript(int script, int... args) throws IOException {
		Packet run = new Packet(RUNCLIENTSCRIPT);
		run.string("i".repeat(args.length));
		for (int arg : args) {
			PlaceholderCache.writeInt(run.body, arg);
		}

		PlaceholderCache.writeInt(run.body, script);
		send(run);
	}

	static int readInt(byte[] data, int at) {
		return (data[at] & 0xff) << 24 | (data[at + 1] & 0xff) << 16 | (data[at + 2] & 0xff) << 8 | data[at + 3] & 0xff;
	}

	/** Sets the player options of PLAYER_OPTIONS, none ranked below the other entries. */
	private void sendPlayerOptions() throws IOException {
		for (int i = 0; i < PLAYER_OPTIONS.length; i++) {
			if (PLAYER_OPTIONS[i] != null) {
				Packet packet = new Packet(SET_PLAYER_OP);
				packet.size = -1;
				packet.body.write(i + 1);
				packet.body.write(0);
				packet.string(PLAYER_OPTIONS[i]);
				send(packet);
			}
		}
	}

	/** A player-option packet (PLAYER_OPTION_PACKETS) as logged: the option's number and name and the player's index. */
	static String playerOption(int opcode, byte[] payload) {
		int[] layout = PLAYER_OPTION_PACKETS.get(opcode);
		int at = layout[1];
		int index = layout[2] == 1 ? (payload[at] - 128 & 0xff) | (payload[at + 1] & 0xff) << 8 : (payload[at] & 0xff) << 8 | payload[at + 1] & 0xff;
		return "player option " + layout[0] + " (" + PLAYER_OPTIONS[layout[0] - 1] + "): index=" + index;
	}

	/** A menu packet's name, then each field of its layout (MENU_PACKETS) with its value. */
	static String menuPacket(String layout, byte[] payload) {
		int colon = layout.indexOf(':');
		StringBuilder text = new StringBuilder(layout.substring(0, colon + 1));
		int offset = 0;
		for (String field : layout.substring(colon + 2).split(", ")) {
			char type = field.charAt(field.length() - 1);
			int size = type == 'b' ? 1 : type == 's' ? 2 : 4;
			int value = 0;
			for (int i = 0; i < size; i++) {
				value = value << 8 | payload[offset++] & 0xff;
			}

			text.append(' ').append(field, 0, field.length() - 2).append('=');
			text.append(type == 'c' ? (value >>> 16) + ":" + (value & 0xffff) : String.valueOf(value));
		}

		return text.toString();
	}

	/**
	 * The NPC info as MobSizeType.readPlayerUpdate reads it, in bit access. First the NPCs listed
	 * by the last info (BitPosition.updateKnownNpcs): their count in 8 bits, then for each a bit
	 * for a change and two for its kind, here 1, a step in three direction bits (3 west, 4 east)
	 * and no update block. Then the NPCs it adds: the 16-bit index, 3 bits of facing, no
	 * teleport, a bit that places it without a walk, its x and y in 6 bits each (8 in the large
	 * form, WorldEffects, whose NPC's bits follow) from the player's tile, no update block and the
	 * 14-bit id; the list ends where fewer bits are left
	 * than an added NPC takes, or before an update block at the index 65535. The NPC is
	 * added once, then walks four tiles to and fro, a tile each tick, standing NPC_REST ticks at
	 * each end (a 0 bit: no change, or with an update block a change of kind 0). An update block
	 * (npcBlock) follows the bits where the step's bit or that kind says so.
	 */
	private void sendNpcInfo() throws IOException {
		Bits bits = new Bits();
		byte[] block = this.npcListed ? npcBlock() : null;
		if (this.npcListed && this.npcRest > 0) {
			this.npcRest--;
			bits.write(8, 1 + this.world.listedNpcs());
			bits.write(1, block != null ? 1 : 0);
			if (block != null) {
				bits.write(2, 0);
			}
		} else if (this.npcListed) {
			this.npcX += this.npcStep;
			bits.write(8, 1 + this.world.listedNpcs());
			bits.write(1, 1);
			bits.write(2, 1);
			bits.write(3, this.npcStep > 0 ? 4 : 3);
			bits.write(1, block != null ? 1 : 0);
			if (this.npcX == 0 || this.npcX == 3) {
				this.npcStep = -this.npcStep;
				this.npcRest = NPC_REST;
			}
		} else {
			bits.write(8, 0);
			bits.write(16, NPC_INDEX);
			bits.write(3, 0);
			bits.write(1, 0);
			bits.write(1, 1);
			bits.write(this.world.deltaBits(), this.x + NPC_X + this.npcX - this.tileX);
			bits.write(this.world.deltaBits(), this.y + NPC_Y - this.tileY);
			bits.write(1, 0);
			bits.write(14, PlaceholderContent.NPC);
			this.npcListed = true;
		}

		this.world.npcBits(bits, this.tileX, this.tileY);
		if (block != null) {
			bits.write(16, 65535);
		}

		bits.align();
		Packet packet = new Packet(this.world.large ? WorldEffects.NPC_INFO_LARGE : NPC_INFO_SMALL);
		byte[] body = bits.toByteArray();
		packet.body.write(body, 0, body.length);
		if (block != null) {
			packet.body.write(block, 0, block.length);
		}

		send(packet);
	}

	/**
	 * While the NPC rests at the west end of its walk, where the view shows it: it speaks and
	 * animates on the first tick (NPC_REST left), is hit on the third (NPC_HIT left), and throws a
	 * projectile as it sets off (sendProjectile).
	 */
	static final int NPC_HIT = NPC_REST - 2;

	static final String NPC_TEXT = "Halt!";

	/** The NPC's update blocks, by the bits of their mask. */
	static final int NPC_HITS = 2;

	static final int NPC_SAY = 4;

	static final int NPC_SEQUENCE = 32;

	/** The NPC's health on the health bar's scale (0 to its width), and its hits so far. */
	private int npcHealth = PlaceholderActors.BAR_WIDTH;

	private int npcHits;

	/**
	 * This tick's update block of the NPC, or null, as MobSizeType.readPlayerUpdate reads it: the
	 * mask as 128 less it; with NPC_HITS the hit count, each hit's type, damage and delay as
	 * one-byte smarts, and the bar count, each bar's id, duration (cycles), delay and its start
	 * and end values plus 128 (the health bar falls by the damage, full again when it would
	 * empty); with NPC_SAY the text; with NPC_SEQUENCE the sequence (u16) and its delay as 128
	 * less it. The Keyframes button's sequence (KeyframeAnimation), or else the blocks that the
	 * NPC blocks panel asks for (NpcBlocks), go in its place.
	 */
	private byte[] npcBlock() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] asked = this.keyframes.npcBlock();
		if (asked == null) {
			asked = this.npcBlocks.block(this.x + NPC_X + this.npcX, this.y + NPC_Y);
		}

		if (asked != null) {
			return asked;
		} else if (this.npcX != 0) {
			return null;
		} else if (this.npcRest == NPC_REST) {
			out.write(128 - (NPC_SAY | NPC_SEQUENCE));
			InterfaceBuilder.string(out, NPC_TEXT);
			PlaceholderCache.writeShort(out, PlaceholderActors.SEQUENCE);
			out.write(128);
		} else if (this.npcRest == NPC_HIT) {
			int damage = 1 + this.npcHits++ * 4 % 9;
			if (this.npcHealth <= damage) {
				this.npcHealth = PlaceholderActors.BAR_WIDTH;
			}

			out.write(128 - NPC_HITS);
			out.writeBytes(new byte[] { 1, PlaceholderActors.HITSPLAT, (byte) damage, 0 });
			out.writeBytes(new byte[] { 1, PlaceholderActors.HEALTH_BAR, 20, 0, (byte) (this.npcHealth + 128), (byte) (this.npcHealth - damage + 128) });
			this.npcHealth -= damage;
		} else {
			return null;
		}

		return out.toByteArray();
	}

	/** The zone packets of a spot graphic and a projectile, by the order of the client's ClientMode. */
	static final int MAP_ANIM = 10;

	static final int PROJECTILE = 11;

	/** The projectile's flight and the spot graphic's wait, in client cycles. */
	static final int FLIGHT = 90;

	/**
	 * As the NPC ends its rest at the west end, unless the player is in the instance, away from the
	 * NPC: a projectile of the spot animation from its tile to the player's, and the spot
	 * animation played on the player's tile as it lands, each a zone update of its source tile's
	 * zone (sendZone). PROJECTILE, as PlayerList.handleServerPacket reads it: the actor it follows
	 * (3 bytes, 0 none), the cycles to its end (u16), the target's x from the source plus 128, its
	 * end height / 4, its pitch (in 256ths of a turn) as 128 less it, its start delay (u16
	 * little-endian), a 0 u16, its start's distance from the source (u16 little-endian), the
	 * target's y plus 128, the spot animation (u16), its start height / 4, and the tile byte
	 * negated. MAP_ANIM: the delay (u16 little-endian), the tile byte plus
	 * 128, the spot animation (u16 little-endian) and its height plus 128.
	 */
	private void sendProjectile() throws IOException {
		if (!this.npcListed || this.npcX != 0 || this.npcRest != 0 || this.instance.inside()) {
			return;
		}

		int fromX = this.x + NPC_X + this.npcX - this.viewX;
		int fromY = this.y + NPC_Y - this.viewY;
		int toX = this.tileX - this.viewX;
		int toY = this.tileY - this.viewY;
		zoneUpdate(fromX, fromY, PROJECTILE, new byte[] { 0, 0, 0, 0, FLIGHT, (byte) (toX - fromX + 128), 80 / 4, 128 - 16, 0, 0, 0, 0, 32, 0,
				(byte) (toY - fromY + 128), 0, PlaceholderActors.SPOT, 120 / 4, (byte) -((fromX & 7) << 4 | fromY & 7) });
		zoneUpdate(toX, toY, MAP_ANIM, new byte[] { FLIGHT, 0, (byte) (((toX & 7) << 4 | toY & 7) + 128), PlaceholderActors.SPOT, 0, (byte) 128 });
	}

	/** A zone update of kind with its fields, in the zone of the view's tile (x, y). */
	private void zoneUpdate(int x, int y, int kind, byte[] fields) throws IOException {
		Packet packet = new Packet(UPDATE_ZONE_PARTIAL_ENCLOSED);
		packet.body.write(x & ~7);
		packet.body.write(y & ~7);
		packet.body.write(kind);
		packet.body.writeBytes(fields);
		send(packet);
	}

	/**
	 * One zone update (PlayerList.handleServerPacket) at the tile (dx, dy) from the login's: the
	 * zone's south-west tile in the view, x then y, the update's kind and its fields, where the
	 * tile is the tile's x and y in the zone as the high and low nibble of a byte. A loc added
	 * (LOC_ADD): its id short, the tile byte subtracted from 128, its options shown (all five)
	 * the same, the shape byte (type 10, a standing loc, facing 0) and no option overrides (a
	 * count byte plus 128). A ground item added (OBJ_ADD): a short little-endian, the tile byte
	 * plus 128, its options shown little-endian, three shorts big-endian with the low byte plus
	 * 128, the count little-endian with the low byte plus 128 (1) and the id little-endian.
	 */
	void sendZone(int dx, int dy, int kind) throws IOException {
		sendZone(dx, dy, kind, tile -> zoneFields(kind, tile));
	}

	/** A zone update of kind at the tile (dx, dy) from the login's, its fields made from the tile byte (sendZone). */
	void sendZone(int dx, int dy, int kind, IntFunction<byte[]> fields) throws IOException {
		int x = this.x + dx - this.viewX;
		int y = this.y + dy - this.viewY;
		zoneUpdate(x, y, kind, fields.apply((x & 7) << 4 | y & 7));
	}

	/** The fields of a LOC_ADD of the crate or an OBJ_ADD (sendZone) at the tile in its zone. */
	static byte[] zoneFields(int kind, int tile) {
		return kind == LOC_ADD ? locAdd(PlaceholderContent.LOC, tile)
				: new byte[] { 0, 0, (byte) (tile + 128), 31, 0, 0, (byte) 128, 0, (byte) 128, 0, (byte) 128, (byte) 129, 0, PlaceholderContent.OBJ, 0 };
	}

	/** The fields of a LOC_ADD (sendZone) of the loc at the tile in its zone. */
	static byte[] locAdd(int loc, int tile) {
		return new byte[] { (byte) (loc >> 8), (byte) loc, (byte) (128 - tile), (byte) (128 - 31), 10 << 2, (byte) 128 };
	}

	/**
	 * A public chat message as OptionData.createMessagePacket writes it: type, colour and effect,
	 * the colour's bytes when the colour is 13 to 20, the text (its length as a smart, then the
	 * coded text), and one more byte for type 3. It goes back as it came.
	 */
	private void readChat(byte[] payload) {
		int type = payload[0] & 0xff;
		int colour = payload[1] & 0xff;
		int effect = payload[2] & 0xff;
		int colours = colour >= 13 && colour <= 20 ? colour - 12 : 0;
		int start = 3 + colours;
		int end = payload.length - (type == 3 ? 1 : 0);
		this.chatEffects = colour << 8 | effect;
		this.chatColours = java.util.Arrays.copyOfRange(payload, 3, start);
		this.chatText = java.util.Arrays.copyOfRange(payload, start, end);
		log("public chat: \"" + ChatService.text(payload, start) + "\"");
	}

	/**
	 * The view as MapLoader2.loadMapRegions reads it: the chunk it is round (its south-west chunk
	 * plus 6) x as a short with its low byte plus 128, its y little-endian, a byte it skips, then
	 * the count of the regions within six chunks and four XTEA keys for each, all 0.
	 */
	void sendRebuild() throws IOException {
		int chunkX = (this.viewX >> 3) + 6;
		int chunkY = (this.viewY >> 3) + 6;
		int regions = ((chunkX + 6) / 8 - (chunkX - 6) / 8 + 1) * ((chunkY + 6) / 8 - (chunkY - 6) / 8 + 1);
		Packet packet = new Packet(REBUILD_NORMAL);
		packet.body.write(chunkX >> 8);
		packet.body.write(chunkX + 128);
		packet.body.write(chunkY);
		packet.body.write(chunkY >> 8);
		packet.body.write(0);
		packet.body.write(regions >> 8);
		packet.body.write(regions);
		packet.body.write(new byte[regions * 16], 0, regions * 16);
		send(packet);
	}

	/**
	 * The player info as PlayerSyncDecoder.decodeSync reads it. Four bit passes over the indices 1
	 * to 2047, each from a byte boundary: the listed players (in the client's view) not left out of
	 * the last info (first), those left out or just added (second), then the others left out
	 * (third) or not (fourth). In a pass a player is one bit, 1 with its record or 0 to start a run
	 * of players left out, whose length less one follows in 0, 5, 8 or 11 bits after a 2-bit code
	 * (runs). A listed player's record: a bit for an update block, then a walk in one of eight
	 * directions (type 1), none (type 0 with that bit set), a move at once (type 3, a 1 bit, then
	 * the change of its plane, x and y in 2, 14 and 14 bits), or, type 0 without that bit, its
	 * removal with a 0 bit (no region change). An added player's record (type 0): no region
	 * change, its tile's x and y in 13 bits each, and a bit for an update block. The update blocks follow in
	 * the order their players came: the mask (bit 64 tells a second byte), then the chat block
	 * (256: colour and effect as a short with its low byte plus 128, the channel and a flag, 0
	 * both, the length of the text and the text, then the colour's bytes) and the appearance block
	 * (128: its length negated, then the appearance), with PlayerBlocks' blocks before, between
	 * and after them, in the order the client reads them. The player walks a step towards the
	 * tile the client walks to (InstanceService.step), or moves at once to the jump's, and says
	 * its public chat back; the visitor comes and goes (visitorMove).
	 */
	void sendPlayerInfo() throws IOException {
		int[] step = this.jump != null ? new int[2] : this.instance.step(this.tileX, this.tileY, this.targetX, this.targetY);
		int dx = step[0];
		int dy = step[1];
		int mask = (this.chatText != null ? 256 : 0) | (this.appearancePending ? 128 : 0) | this.playerBlocks.mask(false, 0);
		boolean update = dx != 0 || dy != 0 || mask != 0 || this.jump != null;
		int visitor = visitorMove();
		int visitorMask = this.listed[this.visitorIndex] ? this.playerBlocks.mask(true, visitor) : 0;
		Packet packet = new Packet(PLAYER_INFO);
		Bits bits = new Bits();
		int[] passes = new int[2048];
		for (int index = 1; index < 2048; index++) {
			passes[index] = this.listed[index] ? (this.flagged[index] ? 2 : 1) : (this.flagged[index] ? 3 : 4);
		}

		List<Integer> queued = new ArrayList<>();
		for (int pass = 1; pass <= 4; pass++) {
			int run = 0;
			for (int index = 1; index < 2048; index++) {
				if (passes[index] != pass) {
					continue;
				}

				boolean own = index == this.playerIndex && update;
				if (!own && (index != this.visitorIndex || visitor == VISITOR_STAYS && visitorMask == 0)) {
					run++;
					this.flagged[index] = true;
					continue;
				}

				run(bits, run);
				run = 0;
				bits.write(1, 1);
				this.flagged[index] = false;
				if (own) {
					bits.write(1, mask != 0 ? 1 : 0);
					if (this.jump != null) {
						bits.write(2, 3);
						bits.write(1, 1);
						bits.write(30, (this.jump[0] - this.tileX & 16383) << 14 | this.jump[1] - this.tileY & 16383);
					} else if (dx != 0 || dy != 0) {
						bits.write(2, 1);
						bits.write(3, direction(dx, dy));
					} else {
						bits.write(2, 0);
					}

					if (mask != 0) {
						queued.add(index);
					}
				} else {
					visitorRecord(bits, visitor, visitorMask, queued);
				}
			}

			run(bits, run);
			bits.align();
		}

		byte[] passBits = bits.toByteArray();
		packet.body.write(passBits, 0, passBits.length);
		for (int index : queued) {
			if (index == this.visitorIndex) {
				this.playerBlocks.header(packet, (visitor == VISITOR_COMES ? 128 : 0) | visitorMask);
				this.playerBlocks.upTo(packet, true, 128);
				if (visitor == VISITOR_COMES) {
					byte[] appearance = appearance(VISITOR_NAME, look(PlaceholderActors.VISITOR_KIT));
					packet.body.write(-appearance.length & 255);
					packet.ciphered(appearance);
				}

				this.playerBlocks.upTo(packet, true, 0);
				continue;
			}

			this.playerBlocks.header(packet, mask);
			this.playerBlocks.upTo(packet, false, 256);

			if (this.chatText != null) {
				packet.body.write(this.chatEffects >> 8);
				packet.body.write(this.chatEffects + 128);
				packet.body.write(0);
				packet.body.write(0);
				if (this.chatText.length >= 128) {
					packet.body.write(this.chatText.length >> 7 | 128);
				}

				packet.body.write(this.chatText.length & 127);
				packet.ciphered(this.chatText);
				packet.body.write(this.chatColours, 0, this.chatColours.length);
			}

			this.playerBlocks.upTo(packet, false, 128);
			if (this.appearancePending) {
				byte[] appearance = appearance(this.name, this.design.look != null ? this.design.look : look(PlaceholderContent.KIT));
				packet.body.write(-appearance.length & 255);
				packet.ciphered(appearance);
			}

			this.playerBlocks.upTo(packet, false, 0);
		}

		send(packet);
		if (this.jump != null) {
			this.tileX = this.jump[0];
			this.tileY = this.jump[1];
			this.jump = null;
		}

		this.tileX += dx;
		this.tileY += dy;
		this.appearancePending = false;
		this.chatText = null;
	}

	/** A run of count players left out: a 0 bit, then count - 1 in the fewest bits of 0, 5, 8 or 11 after their 2-bit code. */
	static void run(Bits bits, int count) {
		if (count == 0) {
			return;
		}

		int more = count - 1;
		bits.write(1, 0);
		int code = more == 0 ? 0 : more < 32 ? 1 : more < 256 ? 2 : 3;
		bits.write(2, code);
		bits.write(new int[] { 0, 5, 8, 11 }[code], more);
	}

	/** The second player: its name, the ticks of its round, of which it stays VISITOR_STAY in view, and its walk. */
	static final String VISITOR_NAME = "Visitor";

	static final int VISITOR_ROUND = 45;

	static final int VISITOR_STAY = 35;

	/** The west end of its walk from the login's tile, the tiles it walks east, and the ticks it rests at each end. */
	static final int VISITOR_X = -1;

	static final int VISITOR_Y = 3;

	static final int VISITOR_WALK = 4;

	static final int VISITOR_REST = 3;

	/** What visitorMove gives: nothing to send, or the visitor comes, steps (its direction), or goes. */
	static final int VISITOR_STAYS = -1;

	static final int VISITOR_COMES = 8;

	static final int VISITOR_GOES = 9;

	/** The indices in the client's view, and those it lists second or third (left out or added in the last info). */
	private final boolean[] listed = new boolean[2048];

	private final boolean[] flagged = new boolean[2048];

	/** The visitor's index, the tick of its round, its tile east of its walk's west end, its step and rest. */
	private final int visitorIndex;

	private int visitorTick;

	private int visitorX;

	private int visitorStep = 1;

	private int visitorRest;

	/**
	 * One tick of the visitor's round: it comes at the round's start at the west end of its walk,
	 * walks to and fro, resting at each end, and goes after VISITOR_STAY ticks.
	 */
	private int visitorMove() {
		int tick = this.visitorTick++ % VISITOR_ROUND;
		if (tick == 0) {
			this.visitorX = 0;
			this.visitorStep = 1;
			this.visitorRest = VISITOR_REST;
			return VISITOR_COMES;
		} else if (tick == VISITOR_STAY) {
			return VISITOR_GOES;
		} else if (tick > VISITOR_STAY || this.visitorRest-- > 0) {
			return VISITOR_STAYS;
		}

		this.visitorX += this.visitorStep;
		int step = direction(this.visitorStep, 0);
		if (this.visitorX == 0 || this.visitorX == VISITOR_WALK) {
			this.visitorStep = -this.visitorStep;
			this.visitorRest = VISITOR_REST;
		}

		return step;
	}

	/**
	 * The visitor's record after its 1 bit (sendPlayerInfo), queuing its appearance when it comes
	 * and its blocks (PlayerBlocks) when there are, with a step or none (type 0) while it stays.
	 */
	private void visitorRecord(Bits bits, int move, int blockMask, List<Integer> queued) {
		if (move == VISITOR_COMES) {
			bits.write(2, 0);
			bits.write(1, 0);
			bits.write(13, this.x + VISITOR_X & 8191);
			bits.write(13, this.y + VISITOR_Y & 8191);
			bits.write(1, 1);
			queued.add(this.visitorIndex);
			this.listed[this.visitorIndex] = true;
			this.flagged[this.visitorIndex] = true;
		} else if (move == VISITOR_GOES) {
			bits.write(1, 0);
			bits.write(2, 0);
			bits.write(1, 0);
			this.listed[this.visitorIndex] = false;
		} else {
			bits.write(1, blockMask != 0 ? 1 : 0);
			if (blockMask != 0) {
				queued.add(this.visitorIndex);
			}

			bits.write(2, move == VISITOR_STAYS ? 0 : 1);
			if (move != VISITOR_STAYS) {
				bits.write(3, move);
			}
		}
	}

	/** The minimap's state (client.MINIMAP_TOGGLE), as the server.minimap setting gives it: 0 on, 2 the minimap black. */
	private void sendMinimapState() throws IOException {
		Packet packet = new Packet(MINIMAP_TOGGLE);
		packet.size = 1;
		packet.body.write(Integer.parseInt(StandInServer.setting("server.minimap", "0")));
		send(packet);
	}

	/**
	 * The song (client.MIDI_SONG): the playing song fades out at once over 50 cycles, the new one
	 * fades in over 50 cycles after 50.
	 */
	private void sendSong(int song) throws IOException {
		Packet packet = new Packet(MIDI_SONG);
		packet.size = -1;
		for (int value : new int[] { 0, 50, 50, 50, song }) {
			PlaceholderCache.writeShort(packet.body, value);
		}

		send(packet);
	}

	/** A varp's value (client.VARP_SMALL): the varp, a short, and the value, a byte. */
	void sendVarp(int varp, int value) throws IOException {
		Packet packet = new Packet(VARP_SMALL);
		packet.size = 3;
		PlaceholderCache.writeShort(packet.body, varp);
		packet.body.write(value);
		send(packet);
	}

	/**
	 * Every SOUND_PERIOD ticks the sound (client.SYNTH_SOUND: id, played once, no delay), and half
	 * way between, the same sound from the player's tile heard within 5 tiles (the zone packet
	 * SOUND_AREA enclosed in its zone, as PlayerList.handleServerPacket reads it: times played as
	 * 128 - n, the tile in the zone, delay and volume (0, full) plus 128, the id little-endian and
	 * the radius negated).
	 */
	private void sendSounds() throws IOException {
		this.ticks++;
		if (this.ticks % SOUND_PERIOD == 0) {
			Packet packet = new Packet(SYNTH_SOUND);
			packet.size = 5;
			packet.body.write(new byte[] { 0, PlaceholderSound.SOUND, 1, 0, 0 }, 0, 5);
			send(packet);
		} else if (this.ticks % SOUND_PERIOD == SOUND_PERIOD / 2) {
			int localX = this.tileX - this.viewX;
			int localY = this.tileY - this.viewY;
			zoneUpdate(localX, localY, SOUND_AREA, new byte[] { (byte) (128 - 1), (byte) ((localX & 7) << 4 | localY & 7), (byte) 128, (byte) 128, PlaceholderSound.SOUND, 0, (byte) -5 });
		}
	}

	/** The packets of the inventory panel, by the codes of the client's Token table (client.IF_SETEVENTS and on). */
	static final int IF_OPEN_SUB = 16;

	static final int IF_SETEVENTS = 120;

	static final int VARP_SMALL = 19;

	static final int RUNCLIENTSCRIPT = 60;

	static final int UPDATE_INV_FULL = 67;

	static final int UPDATE_INV_PARTIAL = 82;

	/** A component's option (10 bytes: the component, its child and item shorts, the option and sub-option bytes). */
	static final int COMPONENT_OPTION = 43;

	/** A component dragged onto another (16 bytes: each as the component int, its child and item shorts). */
	static final int COMPONENT_DRAG = 84;

	/** The option of a slot that drops its item (the items' option 5). */
	static final int DROP = 5;

	/** The session's inventory: each slot's item, -1 for none. */
	private final int[] inventory = new int[PlaceholderInventory.ITEMS.length];

	static final int UPDATE_STAT = 62;

	static final int UPDATE_RUNENERGY = 14;

	static final int UPDATE_RUNWEIGHT = 76;

	/**
	 * Fills the inventory panel at login (openInventory), then sends the varp at 1, the stat at
	 * level 5 of 7 with 600 experience, the run energy at 87 and the weight at 12 kg.
	 */
	private void sendInventory() throws IOException {
		for (int i = 0; i < this.inventory.length; i++) {
			this.inventory[i] = (int) PlaceholderInventory.ITEMS[i][0];
		}

		openInventory();
		sendVarp(PlaceholderInventory.VARP, 1);
		Packet stat = new Packet(UPDATE_STAT);
		stat.size = 7;
		stat.body.write(new byte[] { PlaceholderInventory.STAT, 5, 7 }, 0, 3);
		PlaceholderCache.writeInt(stat.body, 600);
		send(stat);
		Packet energy = new Packet(UPDATE_RUNENERGY);
		energy.size = 1;
		energy.body.write(87);
		send(energy);
		Packet weight = new Packet(UPDATE_RUNWEIGHT);
		weight.size = 2;
		PlaceholderCache.writeShort(weight.body, 12);
		send(weight);
	}

	/**
	 * Opens the inventory panel (PlaceholderInventory) in the top level's side panel and fills it:
	 * the inventory as the session holds it (each item its id + 1 and its quantity), which the
	 * panel's inventory script shows, and the slots' ops enabled. At login, and again from the
	 * panel's button when another panel has taken its place.
	 */
	private void openInventory() throws IOException {
		int panel = PlaceholderContent.TOP_LEVEL << 16 | PlaceholderContent.SIDE_PANEL;
		int group = PlaceholderInventory.INTERFACE << 16;
		openSub(panel, PlaceholderInventory.INTERFACE, 1);
		Object[][] items = PlaceholderInventory.ITEMS;
		Packet inventory = new Packet(UPDATE_INV_FULL);
		PlaceholderCache.writeInt(inventory.body, -1);
		PlaceholderCache.writeShort(inventory.body, PlaceholderInventory.INVENTORY);
		PlaceholderCache.writeShort(inventory.body, items.length);
		for (int i = 0; i < items.length; i++) {
			writeItem(inventory, this.inventory[i]);
		}

		send(inventory);
		for (int i = 0; i < items.length; i++) {
			setEvents(group | PlaceholderInventory.FIRST_SLOT + i, PlaceholderInventory.SLOT_FLAGS);
		}
	}

	/**
	 * The Drop option of a slot of the inventory panel holding the item the client names: the slot
	 * is emptied and the client told in a partial update of that slot (item 0, i.e. none).
	 */
	private void dropItem(byte[] payload) throws IOException {
		int slot = readInt(payload, 0) - (PlaceholderInventory.INTERFACE << 16 | PlaceholderInventory.FIRST_SLOT);
		int item = (payload[6] & 0xff) << 8 | payload[7] & 0xff;
		if (payload[8] != DROP || slot < 0 || slot >= this.inventory.length || this.inventory[slot] != item) {
			return;
		}

		this.inventory[slot] = -1;
		sendSlots(slot);
		log("dropped item " + item + " from slot " + slot + ": partial inventory update sent");
	}

	/**
	 * A slot of the inventory panel dragged onto another, holding the item the client names: the
	 * two slots trade items, and the client is told in a partial update of both.
	 */
	private void moveItem(byte[] payload) throws IOException {
		int first = PlaceholderInventory.INTERFACE << 16 | PlaceholderInventory.FIRST_SLOT;
		int from = readInt(payload, 0) - first;
		int to = readInt(payload, 8) - first;
		int item = PlaceholderContent.readShort(payload, 6);
		if (from < 0 || from >= this.inventory.length || to < 0 || to >= this.inventory.length || this.inventory[from] != item) {
			return;
		}

		this.inventory[from] = this.inventory[to];
		this.inventory[to] = item;
		sendSlots(from, to);
		log("moved item " + item + " from slot " + from + " to slot " + to + ": partial inventory update sent");
	}

	/** A partial update of the inventory: each slot's index, then its item as the session holds it (writeItem). */
	private void sendSlots(int... slots) throws IOException {
		Packet update = new Packet(UPDATE_INV_PARTIAL);
		PlaceholderCache.writeInt(update.body, -1);
		PlaceholderCache.writeShort(update.body, PlaceholderInventory.INVENTORY);
		for (int slot : slots) {
			PlaceholderCache.writeShort(update.body, slot);
			writeItem(update, this.inventory[slot]);
		}

		send(update);
	}

	/** A slot's item as the inventory updates give it: its id + 1 (0, none, for an empty slot), and its quantity, a byte or, from 255, 255 and an int. */
	private static void writeItem(Packet packet, int item) {
		int quantity = PlaceholderInventory.quantity(item);
		PlaceholderCache.writeShort(packet.body, item + 1);
		packet.body.write(Math.min(quantity, 255));
		if (quantity >= 255) {
			PlaceholderCache.writeInt(packet.body, quantity);
		}
	}

	/** The 3-bit step the client's player info takes: rows of y - 1, y and y + 1, x rising. */
	static int direction(int dx, int dy) {
		return dy < 0 ? dx + 1 : dy == 0 ? (dx < 0 ? 3 : 4) : dx + 6;
	}

	/**
	 * The appearance as ActorState.decodeAppearance reads it: the look's gender, two icons (-1 for none),
	 * the look's twelve body slots and five colours, nine stances (65535 for none), the name, the
	 * combat level, the skill total, hidden, team and the three name parts.
	 */
	private byte[] appearance(String name, byte[] look) {
		Packet body = new Packet(-1);
		body.body.write(look[0]);
		body.body.write(-1);
		body.body.write(-1);
		body.body.write(look, 1, look.length - 1);
		for (int stance = 0; stance < 9; stance++) {
			body.body.write(255);
			body.body.write(255);
		}

		body.string(name);
		body.body.write(3);
		body.body.write(0);
		body.body.write(0);
		body.body.write(0);
		body.body.write(0);
		for (int part = 0; part < 3; part++) {
			body.string("");
		}

		return body.body.toByteArray();
	}

	/** A look of gender 0, every slot empty (0) but for the body kit (256 + its id, PlayerLook), and colours 0. */
	static byte[] look(int kit) {
		int[] slots = new int[12];
		slots[PlaceholderContent.BODY_SLOT] = 256 + kit;
		return look(0, slots, new byte[5]);
	}

	/** A look as the appearance wears it: the gender, the twelve slots, each a byte 0 when empty or else a short (256 + a kit's id), and the colours. */
	static byte[] look(int gender, int[] slots, byte[] colours) {
		ByteArrayOutputStream look = new ByteArrayOutputStream();
		look.write(gender);
		for (int slot : slots) {
			if (slot != 0) {
				look.write(slot >> 8);
			}

			look.write(slot);
		}

		look.writeBytes(colours);
		return look.toByteArray();
	}

	/**
	 * Opens the script panel over the game view, in a layer of the top level apart from the modal
	 * area, as a panel (mode 1, which closing the modal interfaces leaves open), and runs its open
	 * script, with no arguments.
	 */
	private void openScriptPanel() throws IOException {
		openSub(PlaceholderContent.TOP_LEVEL << 16 | PlaceholderContent.SCRIPT_AREA, PlaceholderContent.SCRIPT_PANEL, 1);
		runScript(PlaceholderContent.SCRIPT_PANEL_OPEN);
		TargetVerbs.open(this);
		log("opened the script panel (iface " + PlaceholderContent.SCRIPT_PANEL + ") and ran script " + PlaceholderContent.SCRIPT_PANEL_OPEN);
	}

	/** Writes the packet: its opcode (one byte, or two from 128), its length where the size is variable, and its body. */
	void send(Packet packet) throws IOException {
		byte[] body = packet.body.toByteArray();
		ByteArrayOutputStream frame = new ByteArrayOutputStream(body.length + 4);
		frame.write(packet.header, 0, packet.header.length);
		if (packet.size == -2) {
			frame.write(body.length >> 8);
		}

		if (packet.size < 0) {
			frame.write(body.length);
		}

		frame.write(body, 0, body.length);
		this.out.write(frame.toByteArray());
		this.out.flush();
	}

	/** A CP-1252 string ended by 0, from offset. */
	static String string(byte[] data, int offset) {
		int end = offset;
		while (end < data.length && data[end] != 0) {
			end++;
		}

		return new String(data, offset, end - offset, PlaceholderCache.CP1252);
	}

	void log(String text) {
		StandInServer.log("game " + this.socket.getRemoteSocketAddress() + ": " + text);
	}

	/**
	 * A server packet being built. Its opcode's keys are taken when it is made, so bytes it
	 * ciphers take the keys after them, as the client reads them. A packet has a two-byte length
	 * unless its size says otherwise; opcode -1 builds a plain body.
	 */
	final class Packet {

		final byte[] header;

		final ByteArrayOutputStream body = new ByteArrayOutputStream();

		/** The client's Token size: -2 and -1 are a two- and a one-byte length, others a fixed size and no length. */
		int size = -2;

		Packet(int opcode) {
			if (opcode < 0) {
				this.header = new byte[0];
			} else if (opcode < 128) {
				this.header = new byte[] { (byte) (opcode + GameSession.this.writeCipher.nextKey()) };
			} else {
				int first = (opcode >> 8) + 128 + GameSession.this.writeCipher.nextKey();
				this.header = new byte[] { (byte) first, (byte) (opcode + GameSession.this.writeCipher.nextKey()) };
			}
		}

		void string(String text) {
			byte[] bytes = text.getBytes(PlaceholderCache.CP1252);
			this.body.write(bytes, 0, bytes.length);
			this.body.write(0);
		}

		/** Each byte plus the next key of the stream, as ByteBufferBlock.readBytes takes it off. */
		void ciphered(byte[] bytes) {
			for (byte b : bytes) {
				this.body.write(b + GameSession.this.writeCipher.nextKey());
			}
		}
	}

	/** Bits written most significant first, as ByteBufferBlock.readBits reads them. */
	static final class Bits {

		private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		private int current;

		private int used;

		void write(int count, int value) {
			for (int bit = count - 1; bit >= 0; bit--) {
				this.current = this.current << 1 | value >>> bit & 1;
				if (++this.used == 8) {
					this.bytes.write(this.current);
					this.current = 0;
					this.used = 0;
				}
			}
		}

		/** Pads the last byte with 0 bits. */
		void align() {
			if (this.used > 0) {
				write(8 - this.used, 0);
			}
		}

		byte[] toByteArray() {
			return this.bytes.toByteArray();
		}
	}
}
