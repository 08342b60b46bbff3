// Stand-in for the game's server, which cannot be had here: part of a plain server for this machine.
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import server.PlaceholderCache.PlaceholderFile;
import server.PlaceholderCache.PlaceholderGroup;

/**
 * The zone updates (PlayerList.handleServerPacket) that answer what the player does to the
 * ground item, to a barrel near the login's tile and to two buttons at the game view's right
 * edge, each logged. The coin's Take removes it (OBJ_DEL), and RESPAWN ticks later it is added
 * again (OBJ_ADD); its Kick makes its pile bigger (OBJ_COUNT: the count before and after), which
 * the item shows from PILE_FROM on as the bigger PILE; its Restack sets the count back to one
 * (OBJ_UPDATE). The Drop item button adds a coin pile of another owner near it (OBJ_EDIT), with
 * only Take shown, and Reveal item gives that pile no owner (OBJ_REVEAL). The barrel's Push
 * plays a sequence on it (LOC_ANIM); its Lift walks the player to the tile west of it (LIFT_X,
 * LIFT_Y) and, once the player stands there, merges it from its tile, raised over that tile
 * (LIFTED), into the player's model for MERGE_CYCLES (LOC_MERGE), while the client takes it off
 * its tile, to be put back as that ends (LOC_ADD); its Smash removes it (LOC_DEL), to be put
 * back RESPAWN ticks later (LOC_ADD). Each goes enclosed in its zone (GameSession.zoneUpdate).
 * Leaving the instance (InstanceService) rebuilds the view with its coin; the barrel is sent
 * again then.
 */
final class ZoneUpdates {

	/** Zone updates, by the order of the client's ClientMode. */
	static final int OBJ_DEL = 1, OBJ_COUNT = 2, OBJ_REVEAL = 3, OBJ_UPDATE = 4, OBJ_EDIT = 5, LOC_DEL = 7, LOC_ANIM = 8, LOC_MERGE = 9;

	/** The coin's options 1 to 3 and the barrel's (PacketType ids, GameSession.MENU_PACKETS). */
	static final int KICK = 40, RESTACK = 42, TAKE = 60;
	static final int PUSH = 4, LIFT = 7, SMASH = 10;

	/** The coin's stack: the item shown from PILE_FROM coins on, its model, and the coins a kick adds. */
	static final int PILE = 200, PILE_MODEL = 101, PILE_FROM = 2, KICK_COUNT = 4;
	static final int PILE_COLOUR = 10 << 10 | 7 << 7 | 70;

	/** The barrel, its model and its tile from the login's tile, south of the world entity's west end (WorldEntities); a standing loc (type 10) facing 0. */
	static final int BARREL = 100, BARREL_MODEL = 100, BARREL_X = 0, BARREL_Y = -3;
	static final int BARREL_COLOUR = 30 << 10 | 3 << 7 | 50;

	/**
	 * The barrel as lifted, merged into the player's model: its model raised LIFT_HEIGHT over the
	 * tile the player lifts it from, west of its own (the client draws it from the barrel's tile).
	 */
	static final int LIFTED = 101, LIFT_HEIGHT = 200, LIFT_X = BARREL_X - 1, LIFT_Y = BARREL_Y;
	static final int SHAPE = 10 << 2;

	/** The barrel's sequence and its frame group (PlaceholderActors' skeleton): the top rocked in x. */
	static final int SEQUENCE = 60, FRAMES = 60;
	static final int[] ROCK = { 0, 24, 0, -24 };

	/** Ticks until a taken coin or a smashed barrel is back, and client cycles the lifted barrel stays merged. */
	static final int RESPAWN = 10;
	static final int MERGE_CYCLES = 300;

	/**
	 * The dropped pile: its tile from the login's tile, its count, the options it shows (a bit for
	 * each of the five, here Take's alone) and the owner values: none, and another player's.
	 */
	static final int DROP_X = 1, DROP_Y = -2, DROP_COUNT = 3, DROP_OPTIONS = 1 << 2;
	static final int NO_OWNER = 0, OTHER_OWNER = 2;

	/** The buttons and their packed ids (group << 16 | child). */
	static final String[] BUTTONS = { "Drop item", "Reveal item" };
	static final int DROP = 0, REVEAL = 1;
	static final int[] buttons = new int[BUTTONS.length];

	/** The two buttons in the top level, below the world-effect column (WorldEffects.addButtons). */
	static void addButton(InterfaceBuilder.Group topLevel, InterfaceBuilder.Component root) {
		for (int i = 0; i < BUTTONS.length; i++) {
			buttons[i] = topLevel.viewButton(root, 436, 241 + i * 20, 76, 18, 0, BUTTONS[i]).id();
		}
	}

	/** The pile and the barrel, their models, and the barrel's sequence with its frames. */
	static void build(Map<Integer, List<PlaceholderGroup>> archives) {
		PlaceholderWorldMap.append(archives, PlaceholderContent.CONFIGS,
				PlaceholderContent.definition(PlaceholderContent.OBJ_GROUP, PILE, new byte[] { 1, PILE_MODEL >> 8, PILE_MODEL }, "Coins"));
		PlaceholderWorldMap.append(archives, PlaceholderContent.CONFIGS,
				PlaceholderContent.definition(PlaceholderContent.LOC_GROUP, BARREL, new byte[] { 1, 1, BARREL_MODEL >> 8, BARREL_MODEL, 10 }, "Barrel", "Push", "Lift", "Smash"));
		PlaceholderWorldMap.append(archives, PlaceholderContent.CONFIGS, PlaceholderContent.definition(PlaceholderContent.LOC_GROUP, LIFTED,
				new byte[] { 1, 1, BARREL_MODEL >> 8, BARREL_MODEL, 10, 71, (byte) (-LIFT_HEIGHT >> 8), (byte) -LIFT_HEIGHT, 70, (byte) ((LIFT_X - BARREL_X) * 128 >> 8), (byte) ((LIFT_X - BARREL_X) * 128) }, "Barrel"));
		PlaceholderWorldMap.append(archives, PlaceholderContent.MODELS, PlaceholderGroup.single(PILE_MODEL, null, PlaceholderContent.box(28, 20, 28, PILE_COLOUR)));
		PlaceholderWorldMap.append(archives, PlaceholderContent.MODELS, PlaceholderGroup.single(BARREL_MODEL, null, PlaceholderContent.box(36, 72, 36, BARREL_COLOUR)));
		PlaceholderWorldMap.append(archives, PlaceholderContent.CONFIGS, PlaceholderActors.file(PlaceholderActors.SEQUENCE_GROUP, SEQUENCE,
				PlaceholderActors.sequence(FRAMES, PlaceholderActors.FRAME_LENGTH, IntStream.range(0, ROCK.length).toArray())));
		List<PlaceholderFile> frames = new ArrayList<>();
		for (int i = 0; i < ROCK.length; i++) {
			frames.add(new PlaceholderFile(i, "", PlaceholderActors.frame(ROCK[i])));
		}

		PlaceholderWorldMap.append(archives, PlaceholderActors.ANIMATIONS, new PlaceholderGroup(FRAMES, null, frames));
	}

	private final GameSession session;

	/** The coins in the coin's pile and in the dropped one, 0 for none there. */
	private int coins = 1;

	private int dropped;

	/** Ticks until the coin and the barrel are back, -1 for none due; whether the barrel is there. */
	private int coinTicks = -1;

	private int barrelTicks = -1;

	private boolean barrel;

	/** Ticks the player has stood beside the barrel to lift it, -1 for no lift asked. */
	private int lifting = -1;

	/** Whether the player was in the instance at the last tick. */
	private boolean inside;

	ZoneUpdates(GameSession session) {
		this.session = session;
	}

	/** The barrel, added at login and again when the player leaves the instance. */
	void start() throws IOException {
		sendBarrel();
	}

	/** A menu packet on the coin, the dropped pile or the barrel (its id, x and y first); another is left alone. */
	void option(int opcode, byte[] payload) throws IOException {
		if (this.inside || !List.of(KICK, RESTACK, TAKE, PUSH, LIFT, SMASH).contains(opcode)) {
			return;
		}

		int id = (payload[0] & 0xff) << 8 | payload[1] & 0xff;
		int dx = ((payload[2] & 0xff) << 8 | payload[3] & 0xff) - this.session.x;
		int dy = ((payload[4] & 0xff) << 8 | payload[5] & 0xff) - this.session.y;
		boolean ground = opcode == KICK || opcode == RESTACK || opcode == TAKE;
		if (ground && id == PlaceholderContent.OBJ && (dx == GameSession.OBJ_X && dy == GameSession.OBJ_Y || dx == DROP_X && dy == DROP_Y)) {
			boolean coin = dy == GameSession.OBJ_Y;
			int count = coin ? this.coins : this.dropped;
			if (count == 0) {
				return;
			}

			int after = opcode == KICK ? Math.min(count + KICK_COUNT, 255) : 1;
			if (opcode == TAKE) {
				this.session.sendZone(dx, dy, OBJ_DEL, tile -> new byte[] { (byte) tile, (byte) (128 - count), 0, PlaceholderContent.OBJ });
				after = 0;
				this.coinTicks = coin ? RESPAWN : this.coinTicks;
				this.session.log("zone update sent: obj " + id + " (" + count + ") taken from " + where(dx, dy) + (coin ? ", back in " + RESPAWN + " ticks" : ""));
			} else if (opcode == KICK) {
				int[] counts = { count, after };
				this.session.sendZone(dx, dy, OBJ_COUNT, tile -> new byte[] { (byte) tile, 0, PlaceholderContent.OBJ, (byte) (counts[0] >> 16), (byte) (counts[0] >> 24), (byte) counts[0],
						(byte) (counts[0] >> 8), (byte) (counts[1] >> 16), (byte) (counts[1] >> 24), (byte) counts[1], (byte) (counts[1] >> 8) });
				this.session.log("zone update sent: obj " + id + " at " + where(dx, dy) + " kicked, count " + count + " -> " + after);
			} else if (opcode == RESTACK) {
				this.session.sendZone(dx, dy, OBJ_UPDATE, tile -> new byte[] { (byte) (tile + 128), (byte) (1 + 128), 0, (byte) (PlaceholderContent.OBJ + 128) });
				this.session.log("zone update sent: obj " + id + " at " + where(dx, dy) + " restacked, count " + count + " -> 1");
			}

			if (coin) {
				this.coins = after;
			} else {
				this.dropped = after;
			}
		} else if (!ground && id == BARREL && dx == BARREL_X && dy == BARREL_Y && this.barrel) {
			if (opcode == PUSH) {
				this.session.sendZone(dx, dy, LOC_ANIM, tile -> new byte[] { SHAPE, SEQUENCE, SEQUENCE >> 8, (byte) tile });
				this.session.log("zone update sent: loc " + BARREL + " at " + where(dx, dy) + " plays sequence " + SEQUENCE);
			} else if (opcode == LIFT) {
				this.session.targetX = this.session.x + LIFT_X;
				this.session.targetY = this.session.y + LIFT_Y;
				this.lifting = 0;
			} else if (opcode == SMASH) {
				this.session.sendZone(dx, dy, LOC_DEL, tile -> new byte[] { (byte) (SHAPE + 128), (byte) (128 - tile) });
				this.barrel = false;
				this.barrelTicks = RESPAWN;
				this.session.log("zone update sent: loc " + BARREL + " removed from " + where(dx, dy) + ", back in " + RESPAWN + " ticks");
			}
		}
	}

	/** The op of a button (GameSession.COMPONENT_BUTTON); another component's is left alone. */
	void button(int component) throws IOException {
		int button = Arrays.stream(buttons).boxed().toList().indexOf(component);
		if (button == DROP && this.dropped == 0 && !this.inside) {
			// The count, the tile, the start cycle y, the options, the owner, the id, the start cycle x and the flag byte, 0.
			this.session.sendZone(DROP_X, DROP_Y, OBJ_EDIT, tile -> new byte[] { (byte) (128 - DROP_COUNT), (byte) (128 - tile), 0, 0, DROP_OPTIONS, (byte) (128 - OTHER_OWNER),
					PlaceholderContent.OBJ, 0, 0, 0, 0 });
			this.dropped = DROP_COUNT;
			this.session.log("zone update sent: obj " + PlaceholderContent.OBJ + " (" + DROP_COUNT + ") of owner " + OTHER_OWNER + " added at " + where(DROP_X, DROP_Y)
					+ ", options shown " + DROP_OPTIONS);
		} else if (button == REVEAL && this.dropped > 0 && !this.inside) {
			this.session.sendZone(DROP_X, DROP_Y, OBJ_REVEAL, tile -> new byte[] { (byte) (128 - tile), (byte) (128 - NO_OWNER), PlaceholderContent.OBJ, 0 });
			this.session.log("zone update sent: obj " + PlaceholderContent.OBJ + " at " + where(DROP_X, DROP_Y) + " revealed, owner " + OTHER_OWNER + " -> " + NO_OWNER);
		}
	}

	/** Each tick: the coin and the barrel back when due, the barrel lifted once the player stands beside it; all as at login once the player leaves the instance. */
	void tick() throws IOException {
		boolean inside = this.session.instance.inside();
		if (inside != this.inside) {
			this.inside = inside;
			this.coins = 1;
			this.dropped = 0;
			this.coinTicks = this.barrelTicks = -1;
			this.barrel = false;
			if (!inside) {
				sendBarrel();
			}
		}

		if (this.coinTicks >= 0 && this.coinTicks-- == 0) {
			this.session.sendZone(GameSession.OBJ_X, GameSession.OBJ_Y, GameSession.OBJ_ADD);
			this.coins = 1;
			this.session.log("zone update sent: obj " + PlaceholderContent.OBJ + " added again at " + where(GameSession.OBJ_X, GameSession.OBJ_Y));
		}

		if (this.barrelTicks >= 0 && this.barrelTicks-- == 0) {
			sendBarrel();
		}

		// The lift, a tick after the player's step beside the barrel (the client's walk then done); dropped if the player walks elsewhere.
		if (!this.barrel || this.session.targetX != this.session.x + LIFT_X || this.session.targetY != this.session.y + LIFT_Y) {
			this.lifting = -1;
		} else if (this.lifting >= 0 && this.session.tileX == this.session.targetX && this.session.tileY == this.session.targetY && ++this.lifting > 1) {
			// From its tile, none of its bounds beyond it: from now to MERGE_CYCLES on, while the
			// client takes it off its tile; it is added again once those cycles (20 ms each) pass.
			int index = this.session.playerIndex;
			this.session.sendZone(BARREL_X, BARREL_Y, LOC_MERGE, tile -> new byte[] { LIFTED, LIFTED >> 8, 0, (byte) 128, (byte) (tile + 128), SHAPE, 0, 0, (byte) index,
					(byte) (index >> 8), (byte) 128, 0, MERGE_CYCLES >> 8, (byte) MERGE_CYCLES });
			this.barrel = false;
			this.lifting = -1;
			this.barrelTicks = MERGE_CYCLES * 20 / GameSession.TICK;
			this.session.log("zone update sent: loc " + LIFTED + " merged into player " + index + " at " + where(BARREL_X, BARREL_Y) + " for " + MERGE_CYCLES + " cycles");
		}
	}

	/** The barrel added (LOC_ADD). */
	private void sendBarrel() throws IOException {
		this.session.sendZone(BARREL_X, BARREL_Y, GameSession.LOC_ADD, tile -> GameSession.locAdd(BARREL, tile));
		this.barrel = true;
		this.session.log("zone update sent: loc " + BARREL + " added at " + where(BARREL_X, BARREL_Y));
	}

	private String where(int dx, int dy) {
		return (this.session.x + dx) + "," + (this.session.y + dy);
	}
}
