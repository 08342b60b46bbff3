// Stand-in for the game's server, which cannot be had here: part of a plain server for this machine.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.PlaceholderCache.PlaceholderGroup;

/**
 * The NPC info's update blocks beyond the NPC's hits, text and sequence (GameSession.npcBlock), as
 * unnamed.MobSizeType.readPlayerUpdate reads them, one per bit of the mask: an "NPC blocks" button
 * at the game view's right edge opens a panel in the side panel with a button a block, and the
 * next NPC info carries each block asked for on the NPC, in place of that tick's own block, logged
 * with its fields. Most presses take turns between two or three values: a tint, the options shown,
 * a spot animation at the NPC's feet, facing the player and facing none, a changed definition (a
 * slab with a nose, so that its facing shows) and back, two head icons and none, a name and the
 * definition's, a pair of values the client reads and drops, walk and idle sequences and the
 * definition's, a combat level and the definition's, a chathead's override and none, facing a tile
 * to the south and one to the north at once, a model's override, the local player's look and none,
 * and a forced move two tiles north.
 */
final class NpcBlocks {

	/** The panel (iface 46). */
	static final int INTERFACE = 46;

	/** The blocks' mask bits; a mask past a byte sets EXTENDED and its second byte follows, past two bytes EXTENDED_MORE and a third. */
	static final int UNUSED_PAIR = 1, TARGET = 8, EXTENDED = 16, FACE_TILE = 64, TRANSFORM = 128, TINT = 256, CHATHEAD = 512, EXTENDED_MORE = 1024,
			EXACT_MOVE = 2048, NAME = 4096, LEVEL = 8192, OPTIONS = 16384, MODEL = 32768, HEAD_ICONS = 65536, MOVEMENT = 131072, SPOT_ANIMS = 262144;

	/** The buttons and their blocks, in the order the client reads the blocks, which is the order they are written in. */
	static final String[] BUTTONS = { "Tint", "Options", "Spot anim", "Face player", "Transform", "Head icon", "Name", "Unused pair", "Walk anims",
			"Level", "Chathead", "Face tile", "Model", "Exact move" };
	static final int[] MASKS = { TINT, OPTIONS, SPOT_ANIMS, TARGET, TRANSFORM, HEAD_ICONS, NAME, UNUSED_PAIR, MOVEMENT, LEVEL, CHATHEAD, FACE_TILE, MODEL,
			EXACT_MOVE };

	/** The changed definition, its two models (a slab and its nose) and their colours, the definition's recolour of the slab. */
	static final int CAPTAIN = 20;
	static final int SLAB_MODEL = 130, NOSE_MODEL = 131;
	static final int SLAB_COLOUR = 20 << 10 | 5 << 7 | 60, CAPTAIN_COLOUR = 32 << 10 | 6 << 7 | 60, NOSE_COLOUR = 8 << 10 | 7 << 7 | 30;

	/** The model override's and the chathead override's model, and the override's recolour of the slab. */
	static final int OVERRIDE_MODEL = 132;
	static final int OVERRIDE_COLOUR = 10 << 10 | 7 << 7 | 60, OVERRIDE_RECOLOUR = 2 << 10 | 7 << 7 | 80;

	/** The spot animation (PlaceholderActors' sequence on a plate) and the walk and idle sequences (its frames, faster and slower). */
	static final int SPOT = 80, SPOT_MODEL = 133;
	static final int SPOT_COLOUR = 11 << 10 | 7 << 7 | 90;
	static final int WALK = 80, IDLE = 81;

	/** The head icons' sprite group, two plain squares. */
	static final int HEAD_ICON = 1060;

	/** The top level's button that opens the panel, and the panel's buttons (packed ids, group << 16 | child). */
	static int opener = -1;
	static final int[] buttons = new int[BUTTONS.length];

	static void addButton(InterfaceBuilder.Group topLevel, InterfaceBuilder.Component root) {
		opener = topLevel.viewButton(root, 436, 320, 76, 18, 0, "NPC blocks").id();
	}

	/**
	 * The panel, 190 by 261 as the side panel, its buttons in two columns above the NPC's chathead;
	 * the definition (in DataReader's format: 1 its models, 40 a recolour, 41 a retexture, 95 its
	 * level), the models, sequences, spot animation and head icon sprite.
	 */
	static void build(Map<Integer, List<PlaceholderGroup>> archives, InterfaceBuilder interfaces) {
		InterfaceBuilder.Group group = interfaces.group(INTERFACE);
		InterfaceBuilder.Component root = group.sidePanel("NPC blocks");
		for (int i = 0; i < BUTTONS.length; i++) {
			buttons[i] = group.button(root, 6 + i % 2 * 92, 24 + i / 2 * 27, 86, 24, 1, BUTTONS[i]).id();
		}

		// The NPC's chathead (model type 6: the scene NPC of that index, with its chathead's override).
		group.add(InterfaceBuilder.TEXT).parent(root).bounds(6, 214, 80, 44).text(1, "Chathead:", 0xffffff).textYAlign = 1;
		InterfaceBuilder.Component chathead = group.add(InterfaceBuilder.MODEL).parent(root).bounds(90, 212, 94, 46);
		chathead.modelType = 6;
		chathead.modelId = GameSession.NPC_INDEX;
		chathead.modelZoom = 4000;
		chathead.modelAngleX = 100;

		ByteArrayOutputStream captain = new ByteArrayOutputStream();
		captain.writeBytes(new byte[] { 1, 2 });
		PlaceholderCache.writeShort(captain, SLAB_MODEL);
		PlaceholderCache.writeShort(captain, NOSE_MODEL);
		captain.writeBytes(new byte[] { 40, 1 });
		PlaceholderCache.writeShort(captain, SLAB_COLOUR);
		PlaceholderCache.writeShort(captain, CAPTAIN_COLOUR);
		captain.writeBytes(new byte[] { 41, 1, 0, 0, 0, 0, 95, 0, 12 });
		PlaceholderWorldMap.append(archives, PlaceholderContent.CONFIGS,
				PlaceholderContent.definition(PlaceholderContent.NPC_GROUP, CAPTAIN, captain.toByteArray(), "Captain", "Talk-to", "Salute"));
		for (Object[] model : new Object[][] { { SLAB_MODEL, PlaceholderContent.smooth(PlaceholderContent.box(44, 170, 12, SLAB_COLOUR)) },
				{ NOSE_MODEL, PlaceholderContent.moved(PlaceholderContent.box(8, 16, 14, NOSE_COLOUR), 0, -120, -24) },
				{ OVERRIDE_MODEL, PlaceholderContent.smooth(PlaceholderContent.box(16, 220, 16, OVERRIDE_COLOUR)) }, { SPOT_MODEL, PlaceholderContent.box(64, 8, 64, SPOT_COLOUR) } }) {
			PlaceholderWorldMap.append(archives, PlaceholderContent.MODELS, PlaceholderGroup.single((int) model[0], null, (byte[]) model[1]));
		}

		PlaceholderWorldMap.append(archives, PlaceholderContent.CONFIGS, PlaceholderActors.file(PlaceholderActors.SPOT_GROUP, SPOT,
				PlaceholderActors.spot(SPOT_MODEL, PlaceholderActors.SEQUENCE)));
		PlaceholderWorldMap.append(archives, PlaceholderContent.CONFIGS, PlaceholderActors.file(PlaceholderActors.SEQUENCE_GROUP, WALK,
				PlaceholderActors.sequence(PlaceholderActors.FRAMES, 6, 1, 3)));
		PlaceholderWorldMap.append(archives, PlaceholderContent.CONFIGS, PlaceholderActors.file(PlaceholderActors.SEQUENCE_GROUP, IDLE,
				PlaceholderActors.sequence(PlaceholderActors.FRAMES, 40, 1, 0, 3, 0)));
		PlaceholderWorldMap.append(archives, PlaceholderContent.SPRITES, PlaceholderGroup.single(HEAD_ICON, null,
				PlaceholderContent.plainSprites(2, 18, 18, new int[] { 0xffd000, 0x30c0ff })));
	}

	final GameSession session;

	/** Presses so far of each button, which give what its block sends next. */
	private final int[] presses = new int[BUTTONS.length];

	/** The buttons pressed since the last NPC info. */
	private final boolean[] asked = new boolean[BUTTONS.length];

	/** Whether the client's NPC has the changed definition, whose recolour and retexture counts the overrides follow. */
	private boolean transformed;

	NpcBlocks(GameSession session) {
		this.session = session;
	}

	/** The op of a button (GameSession.COMPONENT_BUTTON): the opener opens the panel, a panel button asks for its block; others are left alone. */
	void press(int component) throws IOException {
		if (component == opener) {
			this.session.openSidePanel(INTERFACE);
			this.session.log("opened the npc blocks panel (iface " + INTERFACE + ")");
		}

		int button = Arrays.stream(buttons).boxed().toList().indexOf(component);
		if (button != -1) {
			this.asked[button] = true;
			this.session.log("npc block asked: " + BUTTONS[button]);
		}
	}

	/**
	 * The update block asked for since the last NPC info, or null: the mask, a byte at a time as
	 * 128 less it, then each block in the client's order, logged. (tileX, tileY) is the NPC's tile.
	 */
	byte[] block(int tileX, int tileY) {
		int mask = 0;
		ByteArrayOutputStream blocks = new ByteArrayOutputStream();
		List<String> sent = new ArrayList<>();
		for (int i = 0; i < BUTTONS.length; i++) {
			if (this.asked[i]) {
				this.asked[i] = false;
				mask |= MASKS[i];
				sent.add(BUTTONS[i] + " (" + MASKS[i] + "): " + write(blocks, MASKS[i], this.presses[i]++, tileX, tileY));
			}
		}

		if (mask == 0) {
			return null;
		}

		mask |= (mask > 0xff ? EXTENDED : 0) | (mask > 0xffff ? EXTENDED_MORE : 0);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int shift = 0; shift == 0 || mask >> shift != 0; shift += 8) {
			out.write(128 - (mask >> shift & 0xff));
		}

		out.writeBytes(blocks.toByteArray());
		this.session.log("npc blocks sent on npc " + GameSession.NPC_INDEX + ", mask " + mask + ": " + String.join("; ", sent));
		return out.toByteArray();
	}

	/** One block's fields on its press'th press, in the reads of its branch; returns what it sent, for the log. */
	private String write(ByteArrayOutputStream out, int block, int press, int tileX, int tileY) {
		boolean first = press % 2 == 0;
		int recolours = this.transformed ? 1 : 0;
		switch (block) {
			case TINT -> {
				// From now for 250 cycles: hue, saturation as 128 less it, lightness, amount plus 128.
				int hue = first ? 0 : 42;
				PlaceholderCache.writeShort(out, 0);
				PlaceholderCache.writeShort(out, 250);
				out.writeBytes(new byte[] { (byte) hue, (byte) (128 - 7), 70, (byte) (100 + 128) });
				return "hue " + hue + ", saturation 7, lightness 70, amount 100, cycles 0 to 250";
			}
			case OPTIONS -> {
				int flags = first ? 1 : 31;
				out.write(flags + 128);
				return "options shown " + flags;
			}
			case SPOT_ANIMS -> {
				// The count and slot negated, the id, then the height << 16 | the delay.
				out.writeBytes(new byte[] { -1, 0, SPOT >> 8, SPOT, 0, 0, 0, 0 });
				return "slot 0, spot animation " + SPOT + ", height 0, delay 0";
			}
			case TARGET -> {
				int target = first ? this.session.playerIndex : 0xffffff;
				PlaceholderCache.writeShort(out, target & 0xffff);
				out.write(target >> 16);
				return first ? "target player " + this.session.playerIndex : "target none (16777215)";
			}
			case TRANSFORM -> {
				int id = first ? CAPTAIN : PlaceholderContent.NPC;
				this.transformed = first;
				out.write(id);
				out.write(id >> 8);
				return "definition " + id;
			}
			case HEAD_ICONS -> {
				// The slots' bitmap (slots 0 and 2), then each slot's group (an int, bytes 8, 0, 24, 16)
				// and index (low byte plus 128).
				out.write(first ? 5 : 0);
				for (int index = 0; index < 2 && first; index++) {
					out.writeBytes(new byte[] { (byte) (HEAD_ICON >> 8), (byte) HEAD_ICON, 0, 0, 0, (byte) (index + 128) });
				}

				return first ? "head icons in slots 0 and 2: sprite " + HEAD_ICON + " indices 0 and 1" : "head icons cleared";
			}
			case NAME -> {
				String name = first ? "Sir Guard" : "";
				InterfaceBuilder.string(out, name);
				return "name \"" + name + "\"";
			}
			case UNUSED_PAIR -> {
				// A short with its low byte plus 128, then an int in the bytes 16, 24, 0, 8.
				out.writeBytes(new byte[] { 0x04, (byte) (0xd2 + 128), 0x34, 0x12, 0x78, 0x56 });
				return "1234 and 0x12345678, read and dropped";
			}
			case MOVEMENT -> {
				// Bit b gives the next sequence, in the reads of the branch: little-endian (LE),
				// big-endian (BE) or with its low byte plus 128 (A).
				int flags = first ? 0x7fff : 0;
				PlaceholderCache.writeShort(out, flags);
				String order = "LE LE LE A BE BE LE BE LE BE BE BE LE LE BE";
				String[] reads = order.split(" ");
				for (int bit = 0; bit < 15 && first; bit++) {
					int sequence = bit == 14 ? IDLE : WALK;
					out.writeBytes(reads[bit].equals("LE") ? new byte[] { (byte) sequence, (byte) (sequence >> 8) }
							: reads[bit].equals("A") ? new byte[] { (byte) (sequence >> 8), (byte) (sequence + 128) } : new byte[] { (byte) (sequence >> 8), (byte) sequence });
				}

				return first ? "all 15 movement sequences " + WALK + ", the last (idle) " + IDLE : "movement sequences the definition's (flags 0)";
			}
			case LEVEL -> {
				int level = first ? 99 : -1;
				out.writeBytes(new byte[] { (byte) (level >> 16), (byte) (level >> 24), (byte) level, (byte) (level >> 8) });
				return "combat level " + level;
			}
			case CHATHEAD -> {
				// 1 clears; else 2 models (a count and u16 ids), 4 recolours and 8 retextures (as many as the definition's), 16 a flag.
				int flags = first ? 2 | 4 | 8 | 16 : 1;
				out.write(128 - flags);
				if (first) {
					out.writeBytes(new byte[] { (byte) (128 - 1), OVERRIDE_MODEL >> 8, (byte) OVERRIDE_MODEL });
					for (int i = 0; i < recolours * 2; i++) {
						PlaceholderCache.writeShort(out, i == 0 ? OVERRIDE_RECOLOUR : 0);
					}

					out.write(128);
				}

				return first ? "chathead model " + OVERRIDE_MODEL + ", " + recolours + " recolour(s) and retexture(s), flag 0" : "chathead override cleared";
			}
			case FACE_TILE -> {
				int faceY = tileY + (first ? -8 : 8);
				PlaceholderCache.writeShort(out, tileX);
				PlaceholderCache.writeShort(out, faceY);
				out.write(128 - (first ? 0 : 1));
				return "face tile " + tileX + "," + faceY + (first ? " (south), turning" : " (north), at once");
			}
			case MODEL -> {
				// Negated flags; 2 the models (a count and ids with the low byte plus 128), 4 the
				// recolours (big-endian), 8 the retextures (little-endian), 16 the local player's look.
				int flags = press % 3 == 0 ? 2 | 4 | 8 : press % 3 == 1 ? 16 : 1;
				out.write(-flags);
				if (flags == (2 | 4 | 8)) {
					out.writeBytes(new byte[] { 1, OVERRIDE_MODEL >> 8, (byte) (OVERRIDE_MODEL + 128) });
					for (int i = 0; i < recolours; i++) {
						PlaceholderCache.writeShort(out, OVERRIDE_RECOLOUR);
					}

					out.write(new byte[recolours * 2], 0, recolours * 2);
				} else if (flags == 16) {
					out.write(1);
				}

				return flags == 1 ? "model override reset" : flags == 16 ? "model override: the local player's look"
						: "model override " + OVERRIDE_MODEL + ", " + recolours + " recolour(s) and retexture(s)";
			}
			default -> {
				// Start x negated, start y, end x plus 128, end y as 128 less it (tiles from the
				// NPC's), then the start and end cycles from now and the direction, shorts.
				out.writeBytes(new byte[] { 0, 0, (byte) 128, (byte) (128 - 2) });
				for (int value : new int[] { 0, 100, 1024 }) {
					PlaceholderCache.writeShort(out, value);
				}

				return "exact move from the NPC's tile to 2 north, cycles 0 to 100, direction 1024";
			}
		}
	}
}
