// Stand-in for the game's server, which cannot be had here: part of a plain server for this machine.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.PlaceholderCache.PlaceholderGroup;

/**
 * The player info's update blocks beyond the appearance and the chat, each asked for by a button
 * of a panel that a "Player blocks" button at the game view's right edge opens in the side panel,
 * and sent, logged with its fields, in the next player info that can carry it, as
 * unnamed.PlayerSyncDecoder.applyUpdateFlags reads it: the hits and health bar on the player
 * itself, the others on the second player (GameSession's visitor) while it is in view, the move
 * types with one of its steps, the facing and the forced move while it stands. The client draws
 * a tint only on smooth-shaded faces (TriangleRenderer.override), and the placeholder boxes are
 * flat, so a second spot animation, a smooth box over the head, shows it.
 */
final class PlayerBlocks {

	/** The panel (iface 45). */
	static final int INTERFACE = 45;

	/** The blocks by the bits of the mask: the buttons' order. */
	static final int ACTIONS = 32768, TARGET = 2, MOVE_TYPE = 512, TINT = 1024, DROPPED = 32, FACE = 8, SAY = 1, FORCED_MOVE = 4096,
			HITS = 16, SEQUENCE = 4, SPOT_ANIMS = 65536, MOVE_ONCE = 2048;
	static final int[] BITS = { ACTIONS, TARGET, MOVE_TYPE, TINT, DROPPED, FACE, SAY, FORCED_MOVE, HITS, SEQUENCE, SPOT_ANIMS, MOVE_ONCE };
	static final String[] BUTTONS = { "Actions", "Target", "Move type", "Tint", "Dropped", "Face", "Say", "Forced move", "Hits", "Sequence",
			"Spot anims", "Move once" };

	/** Every block of the mask in the order the client reads them, the chat (256) and appearance (128) among them. */
	static final int[] ORDER = { ACTIONS, TARGET, MOVE_TYPE, TINT, DROPPED, 256, FACE, SAY, FORCED_MOVE, HITS, 128, SEQUENCE, SPOT_ANIMS, MOVE_ONCE };

	/** The blocks on the player itself; those sent with a step of the visitor; those sent while it stands. */
	static final int OWN = HITS;
	static final int WITH_STEP = MOVE_TYPE | MOVE_ONCE;
	static final int STANDING = FACE | FORCED_MOVE;

	/** The smooth spot animation, its model and colour (white), and the tint's cycles. */
	static final int SMOOTH_SPOT = 85;
	static final int SMOOTH_MODEL = 140;
	static final int SMOOTH_COLOUR = 0 << 10 | 0 << 7 | 110;
	static final int TINT_CYCLES = 500;

	/** The opener and the buttons (group << 16 | child). */
	static int opener = -1;
	static final int[] buttons = new int[BUTTONS.length];

	/** The opener, at the game view's right edge above the world effects' column. */
	static void addButton(InterfaceBuilder.Group topLevel, InterfaceBuilder.Component root) {
		opener = topLevel.viewButton(root, 436, 8, 76, 18, 0, "Player blocks").id();
	}

	/** The panel, 190 by 261 as the side panel: a title and a button a block, in two columns. */
	static void addInterface(InterfaceBuilder interfaces) {
		InterfaceBuilder.Group group = interfaces.group(INTERFACE);
		InterfaceBuilder.Component root = group.sidePanel("Player blocks");
		for (int i = 0; i < BUTTONS.length; i++) {
			buttons[i] = group.button(root, 6 + i % 2 * 92, 26 + i / 2 * 34, 86, 26, 1, BUTTONS[i]).id();
		}
	}

	/** The smooth spot animation (as PlaceholderActors' spot animation, playing its sequence) and its model, a smooth box (PlaceholderContent.smooth). */
	static void build(Map<Integer, List<PlaceholderGroup>> archives) {
		byte[] model = PlaceholderContent.smooth(PlaceholderContent.box(24, 48, 24, SMOOTH_COLOUR));
		PlaceholderWorldMap.append(archives, PlaceholderContent.MODELS, PlaceholderGroup.single(SMOOTH_MODEL, null, model));
		PlaceholderWorldMap.append(archives, PlaceholderContent.CONFIGS, PlaceholderActors.file(PlaceholderActors.SPOT_GROUP, SMOOTH_SPOT,
				PlaceholderActors.spot(SMOOTH_MODEL, PlaceholderActors.SEQUENCE)));
	}

	private final GameSession session;

	/** The blocks asked for and not yet sent, and the presses of each button so far, which vary what it sends. */
	private int pending;

	private final int[] presses = new int[BITS.length];

	/** The player's health on the health bar's scale. */
	private int health = PlaceholderActors.BAR_WIDTH;

	/** The blocks of the entry being written, and the next of ORDER to write. */
	private int writing;

	private int next;

	PlayerBlocks(GameSession session) {
		this.session = session;
	}

	/** Answers a button's op (GameSession.COMPONENT_BUTTON): the opener opens the panel, a block's button asks for it. */
	void press(int component) throws IOException {
		if (component == opener) {
			this.session.openSidePanel(INTERFACE);
			this.session.log("opened the player blocks panel (iface " + INTERFACE + ")");
			return;
		}

		int button = Arrays.stream(buttons).boxed().toList().indexOf(component);
		if (button != -1) {
			this.pending |= BITS[button];
			this.session.log("player block " + BUTTONS[button] + " (" + BITS[button] + ") asked for, on the " + ((BITS[button] & OWN) != 0 ? "player" : "visitor"));
		}
	}

	/**
	 * The blocks due in this player info: the player's own, or the visitor's with its move (a
	 * step's direction, or GameSession.VISITOR_STAYS; none as it comes or goes).
	 */
	int mask(boolean visitor, int move) {
		if (!visitor) {
			return this.pending & OWN;
		} else if (move == GameSession.VISITOR_COMES || move == GameSession.VISITOR_GOES) {
			return 0;
		}

		return this.pending & ~OWN & ~(move == GameSession.VISITOR_STAYS ? WITH_STEP : STANDING);
	}

	/** The mask of an entry's blocks, with bit 64 telling a second byte and 8192 a third, and the blocks to come. */
	void header(GameSession.Packet packet, int mask) {
		if (mask > 0xffff) {
			packet.body.write(mask | 64);
			packet.body.write(mask >> 8 | 8192 >> 8);
			packet.body.write(mask >> 16);
		} else if (mask > 255) {
			packet.body.write(mask | 64);
			packet.body.write(mask >> 8);
		} else {
			packet.body.write(mask);
		}

		this.writing = mask;
		this.next = 0;
	}

	/** Writes the entry's blocks of this class that the client reads before the block bit (all that are left for 0). */
	void upTo(GameSession.Packet packet, boolean visitor, int bit) {
		for (; this.next < ORDER.length && ORDER[this.next] != bit; this.next++) {
			int block = ORDER[this.next];
			int button = Arrays.stream(BITS).boxed().toList().indexOf(block);
			if ((this.writing & block) != 0 && button != -1) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				String fields = write(out, block, this.presses[button]++);
				packet.body.writeBytes(out.toByteArray());
				this.pending &= ~block;
				this.session.log("player block " + BUTTONS[button] + " (" + block + ") sent on the " + (visitor ? "visitor" : "player") + ": " + fields);
			}
		}

		if (bit == 0) {
			this.next = ORDER.length;
		}
	}

	/** The block's fields for its press'th press, as applyUpdateFlags reads them; returns them as logged. */
	private String write(ByteArrayOutputStream out, int block, int press) {
		switch (block) {
			case ACTIONS -> {
				// Three strings, which the client keeps on the player (ActorState.actions).
				String[] actions = { "Greet " + (press + 1), "Bow", "Wave" };
				for (String action : actions) {
					InterfaceBuilder.string(out, action);
				}

				return "strings " + Arrays.toString(actions);
			}
			case TARGET -> {
				// The actor it faces: a player's index, 65536 and on an NPC's, 16777215 none; a u16, then the high byte.
				int[] targets = { this.session.playerIndex, 65536 + GameSession.NPC_INDEX, 16777215 };
				int target = targets[press % targets.length];
				PlaceholderCache.writeShort(out, target);
				out.write(target >> 16);
				return "target " + target + (press % 3 == 0 ? " (the player)" : press % 3 == 1 ? " (the NPC)" : " (none)");
			}
			case MOVE_TYPE, MOVE_ONCE -> {
				// A ResampleMode's code: 2 runs, 0 crawls, 1 walks; the one-step type 127 moves at once.
				int[] types = block == MOVE_TYPE ? new int[] { 2, 0, 1 } : new int[] { 127, 2 };
				int type = types[press % types.length];
				out.write(type);
				return "move type " + type + (block == MOVE_TYPE ? " from this step on" : " for this step");
			}
			case TINT -> {
				// Its start and end, in cycles from now (a short with its low byte plus 128, a u16), then hue, saturation, lightness and amount.
				int[] tint = { press % 2 == 0 ? 0 : 40, 7, 60, 100 };
				out.write(0);
				out.write(128);
				PlaceholderCache.writeShort(out, TINT_CYCLES);
				out.writeBytes(new byte[] { (byte) tint[0], (byte) tint[1], (byte) tint[2], (byte) tint[3] });
				return "cycles 0 to " + TINT_CYCLES + ", hue, saturation, lightness, amount " + Arrays.toString(tint);
			}
			case DROPPED -> {
				// A little-endian short, a byte, a 7-bit-group number, then a length and the bytes, each plus 128, last first: all read and dropped.
				int value = 1000 + press;
				byte[] bytes = "stand-in".getBytes(PlaceholderCache.CP1252);
				out.write(value);
				out.write(value >> 8);
				out.write(7);
				out.writeBytes(new byte[] { (byte) 0x82, 0x2c });
				out.write(bytes.length);
				for (int i = bytes.length - 1; i >= 0; i--) {
					out.write(bytes[i] + 128);
				}

				return "short " + value + ", byte 7, number 300, " + bytes.length + " bytes \"stand-in\"";
			}
			case FACE -> {
				// The angle it turns to when it stands, 0 to 2047 (u16).
				int angle = press % 8 * 256;
				PlaceholderCache.writeShort(out, angle);
				return "angle " + angle;
			}
			case SAY -> {
				// Its overhead text; a leading ~ puts it in the chat box too.
				String text = press % 2 == 0 ? "~Hello there!" : "Hello again";
				InterfaceBuilder.string(out, text);
				return "text \"" + text + "\"";
			}
			case FORCED_MOVE -> {
				// From three tiles west to its own tile over 150 cycles facing east (1536): start x and y, end x (negated) and y, in tiles from its tile; start cycle (little-endian) and end cycle, from now; direction.
				out.writeBytes(new byte[] { -3, 0, 0, 0, 0, 0 });
				PlaceholderCache.writeShort(out, 150);
				PlaceholderCache.writeShort(out, 1536);
				return "from (-3, 0) to (0, 0) in tiles, cycles 0 to 150, direction 1536";
			}
			case HITS -> {
				return hits(out, press);
			}
			case SEQUENCE -> {
				// The sequence (u16, 65535 none) and its delay.
				PlaceholderCache.writeShort(out, PlaceholderActors.SEQUENCE);
				out.write(0);
				return "sequence " + PlaceholderActors.SEQUENCE + ", delay 0";
			}
			default -> {
				// SPOT_ANIMS: the count (a 7-bit-group number), then each one's slot, id (a
				// little-endian short) and its height << 16 | delay (an int).
				int[] spots = { PlaceholderActors.SPOT, SMOOTH_SPOT };
				out.write(spots.length);
				for (int slot = 0; slot < spots.length; slot++) {
					out.write(slot);
					out.write(spots[slot]);
					out.write(spots[slot] >> 8);
					PlaceholderCache.writeInt(out, slot * 200 << 16 | slot * 10);
				}

				return "spot animation " + spots[0] + " in slot 0 (height 0, delay 0) and " + spots[1] + " in slot 1 (height 200, delay 10)";
			}
		}
	}

	/**
	 * The hits and health bars, by turns: a hit and the bar falling by its damage over 20 cycles;
	 * a hit with a second type and value (the 32767 escape) and the bar set at once (duration 0,
	 * so no end value); no hit and the bar removed (32767 as its duration). Each a one-byte or
	 * two-byte smart (a value of 128 or more as a u16 plus 32768), the bar's start value a
	 * 7-bit-group number and its end value negated.
	 */
	private String hits(ByteArrayOutputStream out, int press) {
		int turn = press % 3;
		int damage = 2 + press % 4;
		if (turn == 2) {
			out.write(0);
			out.write(1);
			out.writeBytes(new byte[] { PlaceholderActors.HEALTH_BAR, (byte) 0xff, (byte) 0xff });
			this.health = PlaceholderActors.BAR_WIDTH;
			return "no hit, health bar " + PlaceholderActors.HEALTH_BAR + " removed";
		}

		if (this.health <= damage) {
			this.health = PlaceholderActors.BAR_WIDTH;
		}

		int end = this.health - damage;
		out.write(1);
		if (turn == 0) {
			out.writeBytes(new byte[] { PlaceholderActors.HITSPLAT, (byte) damage, 0 });
			out.write(1);
			out.writeBytes(new byte[] { PlaceholderActors.HEALTH_BAR, 20, 0, (byte) this.health, (byte) -end });
		} else {
			out.writeBytes(new byte[] { (byte) 0xff, (byte) 0xff, PlaceholderActors.HITSPLAT, (byte) damage, PlaceholderActors.HITSPLAT, 1, 0 });
			out.write(1);
			out.writeBytes(new byte[] { PlaceholderActors.HEALTH_BAR, 0, 0, (byte) end });
		}

		String line = (turn == 0 ? "hit " : "hit with a second splat of 1, ") + damage + ", health bar " + this.health + " to " + end
				+ (turn == 0 ? " over 20 cycles" : " at once");
		this.health = end;
		return line;
	}
}
