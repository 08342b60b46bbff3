// Stand-in for the game's server, which cannot be had here: part of a plain server for this machine.
package server;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.PlaceholderCache.PlaceholderGroup;

/**
 * What a column of buttons at the game view's right edge asks of one game session, each packet
 * logged: a hint arrow over the NPC, then over a tile, then none (client.HINT_ARROW);
 * a camera shake and its reset (CAM_SHAKE, CAM_RESET); a song with a jingle beside it, swapped to
 * the jingle and back (MIDI_SONG, MIDI_SWAP); the NPC info in its large form from then on, which
 * adds a second NPC near the login's tile (NPC_INFO_LARGE); and a loc added by the zone packet
 * that follows a partial-follows header (UPDATE_ZONE_PARTIAL_FOLLOWS, then LOC_ADD on its own).
 */
final class WorldEffects {

	/** Server packets, by the codes of the client's Token table. */
	static final int HINT_ARROW = 47;
	static final int CAM_SHAKE = 70;
	static final int CAM_RESET = 9;
	static final int MIDI_SWAP = 61;
	static final int NPC_INFO_LARGE = 17;
	static final int UPDATE_ZONE_PARTIAL_FOLLOWS = 1;

	/** The zone packet LOC_ADD sent on its own (client.zoneTokens), its size a byte. */
	static final int ZONE_LOC_ADD = 24;

	/** The buttons, top to bottom, and their packed ids (group << 16 | child). */
	static final String[] BUTTONS = { "Hint arrow", "Shake", "Jingle", "Large NPCs", "Zone" };
	static final int HINT = 0, SHAKE = 1, JINGLE = 2, LARGE = 3, ZONE = 4;
	static final int[] buttons = new int[BUTTONS.length];

	/**
	 * The swap's two tracks in the jingles archive (PlaceholderSound.MUSIC_JINGLES), both on the
	 * sine patch (440 Hz at key 69): a song of SONG_NOTES notes at 220 Hz and a jingle of
	 * JINGLE_NOTES notes at 880 Hz, four notes a second, so that both still play at the second
	 * swap. The client starts the same songs only once (ItemContainerStore.isFirstEntryMatch), so
	 * the swap is heard once a session.
	 */
	static final int SWAP_SONG = 360, SWAP_JINGLE = 361;
	static final int SONG_NOTES = 60, JINGLE_NOTES = 40;
	static final int SONG_KEY = 57, JINGLE_KEY = 81;

	/** The ticks from the song to the swap to the jingle, and from there to the swap back; the fades, in cycles. */
	static final int SWAP_DELAY = 5;
	static final int FADE = 10;

	/** The camera shake: the yaw's channel, its jitter, amplitude and speed. */
	static final int[] SHAKE_YAW = { 3, 4, 64, 30 };

	/**
	 * The hint arrow's kinds (client.HINT_ARROW): none, an NPC, a tile; the tile from the login's
	 * tile, the arrow over its centre at this height.
	 */
	static final int HINT_NONE = 0, HINT_NPC = 1, HINT_TILE = 2;
	static final int HINT_X = 0, HINT_Y = -3;
	static final int HINT_HEIGHT = 32;

	/** The second NPC, added in the large form: its index and its tile from the login's tile. */
	static final int LARGE_NPC_INDEX = GameSession.NPC_INDEX + 1;
	static final int LARGE_NPC_X = 2, LARGE_NPC_Y = 2;

	/** The loc the zone update adds, from the login's tile: in the zone south of the spawn's. */
	static final int ZONE_LOC_X = 1, ZONE_LOC_Y = -3;

	/** The column of buttons in the top level, within the game view's right edge. */
	static void addButtons(InterfaceBuilder.Group topLevel, InterfaceBuilder.Component root) {
		for (int i = 0; i < BUTTONS.length; i++) {
			buttons[i] = topLevel.viewButton(root, 436, 141 + i * 20, 76, 18, 0, BUTTONS[i]).id();
		}
	}

	/** The two tracks of the swap, added to the jingles archive. */
	static void build(Map<Integer, List<PlaceholderGroup>> archives) {
		int[] song = new int[SONG_NOTES];
		int[] jingle = new int[JINGLE_NOTES];
		Arrays.fill(song, SONG_KEY);
		Arrays.fill(jingle, JINGLE_KEY);
		PlaceholderWorldMap.append(archives, PlaceholderSound.MUSIC_JINGLES, PlaceholderGroup.single(SWAP_SONG, null, PlaceholderSound.song(PlaceholderSound.PATCH, song)));
		PlaceholderWorldMap.append(archives, PlaceholderSound.MUSIC_JINGLES, PlaceholderGroup.single(SWAP_JINGLE, null, PlaceholderSound.song(PlaceholderSound.PATCH, jingle)));
	}

	final GameSession session;

	/** The hint arrow's kind now. */
	private int hint = HINT_NONE;

	private boolean shaking;

	/** Ticks since the swap's song was sent, -1 for none. */
	private int swapTicks = -1;

	/** Whether the NPC info goes in the large form, and whether its second NPC is on the client's list. */
	boolean large;

	private boolean largeNpcListed;

	WorldEffects(GameSession session) {
		this.session = session;
	}

	/** The op of a button (GameSession.COMPONENT_BUTTON); another component's is left alone. */
	void button(int component) throws IOException {
		int button = Arrays.stream(buttons).boxed().toList().indexOf(component);
		if (button == HINT) {
			this.hint = (this.hint + 1) % 3;
			sendHint();
		} else if (button == SHAKE) {
			this.shaking = !this.shaking;
			GameSession.Packet packet = this.session.new Packet(this.shaking ? CAM_SHAKE : CAM_RESET);
			packet.size = 0;
			if (this.shaking) {
				packet.size = SHAKE_YAW.length;
				for (int value : SHAKE_YAW) {
					packet.body.write(value);
				}
			}

			this.session.send(packet);
			this.session.log(this.shaking ? "camera shake sent: channel, jitter, amplitude, speed " + Arrays.toString(SHAKE_YAW) : "camera reset sent");
		} else if (button == JINGLE) {
			// The song plays, the jingle silent beside it (the fades of the first song alone).
			GameSession.Packet packet = this.session.new Packet(GameSession.MIDI_SONG);
			packet.size = -1;
			for (int value : new int[] { 0, FADE, 0, FADE, SWAP_SONG, SWAP_JINGLE }) {
				PlaceholderCache.writeShort(packet.body, value);
			}

			this.session.send(packet);
			this.swapTicks = 0;
			this.session.log("song " + SWAP_SONG + " sent with jingle " + SWAP_JINGLE + " beside it");
		} else if (button == LARGE) {
			this.large = true;
			this.session.log("npc info in the large form from now on");
		} else if (button == ZONE) {
			sendZoneLoc();
		}
	}

	/** Each tick: the swap to the jingle, and back to the song, SWAP_DELAY ticks apart. */
	void tick() throws IOException {
		if (this.swapTicks == -1) {
			return;
		}

		this.swapTicks++;
		if (this.swapTicks == SWAP_DELAY || this.swapTicks == 2 * SWAP_DELAY) {
			GameSession.Packet packet = this.session.new Packet(MIDI_SWAP);
			packet.size = 8;
			for (int value : new int[] { 0, FADE, 0, FADE }) {
				PlaceholderCache.writeShort(packet.body, value);
			}

			this.session.send(packet);
			this.session.log(this.swapTicks == SWAP_DELAY ? "music swap sent: to the jingle" : "music swap sent: back to the song");
		}

		if (this.swapTicks == 2 * SWAP_DELAY) {
			this.swapTicks = -1;
		}
	}

	/**
	 * The hint arrow, 8 bytes: the kind, then for the NPC its index (a short), for a tile its x and
	 * y (shorts), the offset in it (64 each, its centre) and the height; the rest 0.
	 */
	private void sendHint() throws IOException {
		GameSession.Packet packet = this.session.new Packet(HINT_ARROW);
		packet.size = 8;
		packet.body.write(this.hint);
		int tileX = this.session.x + HINT_X;
		int tileY = this.session.y + HINT_Y;
		if (this.hint == HINT_NPC) {
			PlaceholderCache.writeShort(packet.body, GameSession.NPC_INDEX);
		} else if (this.hint == HINT_TILE) {
			PlaceholderCache.writeShort(packet.body, tileX);
			PlaceholderCache.writeShort(packet.body, tileY);
			packet.body.writeBytes(new byte[] { 64, 64, HINT_HEIGHT });
		}

		packet.body.write(new byte[8 - packet.body.size()], 0, 8 - packet.body.size());
		this.session.send(packet);
		this.session.log(this.hint == HINT_NPC ? "hint arrow sent: over npc " + GameSession.NPC_INDEX
				: this.hint == HINT_TILE ? "hint arrow sent: over tile " + tileX + "," + tileY : "hint arrow sent: none");
	}

	/**
	 * The NPC info's bits for the second NPC (GameSession.sendNpcInfo), after the first NPC's record:
	 * once listed, no change (a 0 bit); else, in the large form, its addition as the first NPC's,
	 * its tile from the player's in 8 bits each (deltaBits).
	 */
	void npcBits(GameSession.Bits bits, int playerX, int playerY) {
		if (this.largeNpcListed) {
			bits.write(1, 0);
		} else if (this.large) {
			bits.write(16, LARGE_NPC_INDEX);
			bits.write(3, 0);
			bits.write(1, 0);
			bits.write(1, 1);
			bits.write(deltaBits(), this.session.x + LARGE_NPC_X - playerX);
			bits.write(deltaBits(), this.session.y + LARGE_NPC_Y - playerY);
			bits.write(1, 0);
			bits.write(14, PlaceholderContent.NPC);
			this.largeNpcListed = true;
			this.session.log("large npc info sent: npc " + LARGE_NPC_INDEX + " added " + (this.session.x + LARGE_NPC_X - playerX) + ","
					+ (this.session.y + LARGE_NPC_Y - playerY) + " from the player in 8-bit deltas");
		}
	}

	/** The NPCs listed besides the first. */
	int listedNpcs() {
		return this.largeNpcListed ? 1 : 0;
	}

	/** The bits of an added NPC's tile from the player's: 8 in the large form, 6 in the small. */
	int deltaBits() {
		return this.large ? 8 : 6;
	}

	/**
	 * The zone's south-west tile in the view (the header, 2 bytes), then the loc added on its own,
	 * as the enclosed one's fields (GameSession.zoneFields) after a length byte.
	 */
	private void sendZoneLoc() throws IOException {
		int x = this.session.x + ZONE_LOC_X - this.session.viewX;
		int y = this.session.y + ZONE_LOC_Y - this.session.viewY;
		GameSession.Packet header = this.session.new Packet(UPDATE_ZONE_PARTIAL_FOLLOWS);
		header.size = 2;
		header.body.write(x & ~7);
		header.body.write(y & ~7);
		this.session.send(header);
		GameSession.Packet loc = this.session.new Packet(ZONE_LOC_ADD);
		loc.size = -1;
		loc.body.writeBytes(GameSession.zoneFields(GameSession.LOC_ADD, (x & 7) << 4 | y & 7));
		this.session.send(loc);
		this.session.log("zone update sent: partial-follows header for zone " + (x & ~7) + "," + (y & ~7) + " of the view, then loc "
				+ PlaceholderContent.LOC + " added at " + (this.session.x + ZONE_LOC_X) + "," + (this.session.y + ZONE_LOC_Y));
	}
}
