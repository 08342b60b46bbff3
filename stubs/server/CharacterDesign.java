// Stand-in for the game's server, which cannot be had here: part of a plain server for this machine.
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.PlaceholderCache.PlaceholderFile;
import server.PlaceholderCache.PlaceholderGroup;

/**
 * The character design, in the formats the client reads: two identity kits (unnamed.ObjectDefinition)
 * of each body part for each gender, each a box in the colour that its colour slot of the client's
 * looks replaces (unnamed.ClientNpc.sharedColors), and the design screen, which a button of the
 * top-level interface has GameSession open over the game view: the player's look turning (content
 * type 327), buttons that step each part's kit and each colour back and forth (300 to 323), pick
 * the gender (324, 325, drawn by their two sprites as the look's gender says) and send the look
 * (326), the actions of unnamed.TextureSize.handleInterfaceOp. The look the client sends
 * (UPDATE_APPEARANCE) is logged decoded, closes the screen and is worn in the player's appearance.
 */
final class CharacterDesign {

	/** The design screen's interface, and the client packet of the look (PacketType.UPDATE_APPEARANCE, 20 bytes). */
	static final int INTERFACE = 40;
	static final int UPDATE_APPEARANCE = 100;

	/** The body parts, in the order of the kits' part ids and the look's packet, and the appearance slot each is worn in (TileFlagTable.getTileColor). */
	static final String[] PARTS = { "head", "jaw", "torso", "arms", "hands", "legs", "feet" };
	static final int[] SLOTS = { 8, 11, 4, 6, 9, 7, 10 };

	/** The colour slots, and the colour each replaces (the client's CacheLoader.tileTable[slot][0]); each part's boxes are in the colour of its slot. */
	static final String[] COLOURS = { "hair", "torso", "legs", "feet", "skin" };
	static final int[] REPLACED = { 8 << 10 | 5 << 7 | 30, 42 << 10 | 5 << 7 | 50, 30 << 10 | 2 << 7 | 35, 6 << 10 | 3 << 7 | 25, 7 << 10 | 3 << 7 | 80 };
	static final int[] PART_COLOURS = { 0, 0, 1, 1, 4, 2, 3 };

	/**
	 * The boxes of the male kits, two for each part: the height of the base, half width, height
	 * and half depth. Arms and hands are boxes wider than the torso, showing at its sides.
	 */
	static final int[][][] BOXES = {
			{ { 140, 14, 30, 14 }, { 140, 12, 40, 12 } },
			{ { 140, 12, 10, 15 }, { 132, 14, 18, 16 } },
			{ { 80, 26, 60, 14 }, { 80, 30, 64, 16 } },
			{ { 90, 38, 46, 8 }, { 86, 42, 50, 9 } },
			{ { 66, 42, 12, 6 }, { 64, 46, 14, 7 } },
			{ { 10, 18, 70, 12 }, { 10, 24, 70, 16 } },
			{ { 0, 20, 10, 18 }, { 0, 24, 14, 22 } },
	};

	/** The parts whose female kits have boxes of their own, the head and the torso, and those boxes; their other parts share the male boxes. */
	static final int[] FEMALE_PARTS = { 0, 2 };
	static final int[][][] FEMALE_BOXES = { { { 140, 16, 32, 16 }, { 126, 18, 46, 15 } }, { { 80, 22, 60, 16 }, { 84, 24, 56, 18 } } };

	/** The kits' first id, kit FIRST_KIT + (gender * 7 + part) * 2 + variant, and the boxes' models' first id, male boxes first (model). */
	static final int FIRST_KIT = 10;
	static final int FIRST_MODEL = 40;

	/** The gender buttons' sprites: as drawn, and drawn for the look's gender. */
	static final int SPRITE = 1020;
	static final int CHOSEN_SPRITE = 1021;

	/** The top-level interface's design button (group << 16 | child), which GameSession answers. */
	static int button = -1;

	final GameSession session;

	/** The look the player sent, as GameSession.appearance writes it round the icons: the gender, twelve slots, five colours; null for none yet. */
	byte[] look;

	CharacterDesign(GameSession session) {
		this.session = session;
	}

	/** The top-level interface's button that opens the design screen, left of Logout. */
	static void addButton(InterfaceBuilder.Group topLevel, InterfaceBuilder.Component root) {
		button = topLevel.button(root, 520, 170, 84, 26, 2, "Design").id();
	}

	/** The kits, their models, the gender sprites and the design screen. */
	static void build(Map<Integer, List<PlaceholderGroup>> archives, InterfaceBuilder interfaces) {
		for (int i = 0; i < BOXES.length + FEMALE_BOXES.length; i++) {
			int part = i < BOXES.length ? i : FEMALE_PARTS[i - BOXES.length];
			for (int variant = 0; variant < 2; variant++) {
				int[] box = (i < BOXES.length ? BOXES[i] : FEMALE_BOXES[i - BOXES.length])[variant];
				byte[] model = PlaceholderContent.moved(PlaceholderContent.box(box[1], box[2], box[3], REPLACED[PART_COLOURS[part]]), 0, -box[0], 0);
				PlaceholderWorldMap.append(archives, PlaceholderContent.MODELS, PlaceholderGroup.single(FIRST_MODEL + i * 2 + variant, null, model));
			}
		}

		List<PlaceholderFile> kits = new ArrayList<>();
		for (int gender = 0; gender < 2; gender++) {
			for (int part = 0; part < PARTS.length; part++) {
				for (int variant = 0; variant < 2; variant++) {
					// The kit (ObjectDefinition.decodeOption): 1 its part, 7 more for a female's; 2 its one model; 0.
					int model = model(gender, part, variant);
					kits.add(new PlaceholderFile(FIRST_KIT + (gender * 7 + part) * 2 + variant, "", new byte[] { 1, (byte) (gender * 7 + part), 2, 1, (byte) (model >> 8), (byte) model, 0 }));
				}
			}
		}

		PlaceholderWorldMap.append(archives, PlaceholderContent.CONFIGS, new PlaceholderGroup(PlaceholderContent.KIT_GROUP, null, kits));
		PlaceholderWorldMap.append(archives, PlaceholderContent.SPRITES, PlaceholderGroup.single(SPRITE, null, PlaceholderContent.plainSprites(1, 66, 24, new int[] { 0x5a5245 })));
		PlaceholderWorldMap.append(archives, PlaceholderContent.SPRITES, PlaceholderGroup.single(CHOSEN_SPRITE, null, PlaceholderContent.plainSprites(1, 66, 24, new int[] { 0xa08030 })));
		screen(interfaces);
	}

	/** The model of a kit's boxes: a male part's, or the female head's or torso's after them. */
	static int model(int gender, int part, int variant) {
		int own = -1;
		for (int i = 0; gender == 1 && i < FEMALE_PARTS.length; i++) {
			own = FEMALE_PARTS[i] == part ? i : own;
		}

		return FIRST_MODEL + (own < 0 ? part : BOXES.length + own) * 2 + variant;
	}

	/**
	 * The design screen, the size of the top level's modal area: a background and a title, the
	 * look (a model component of content type 327, which the client turns), a row for each part
	 * and each colour with its two steps (button ops of content types 300 + 2 * part and one more,
	 * 314 + 2 * slot and one more), the two gender buttons (sprites, 324 and 325) and Accept (326),
	 * all left of the top level's buttons at the game view's right edge (PacketPanel, WorldEffects).
	 */
	static void screen(InterfaceBuilder interfaces) {
		InterfaceBuilder.Group group = interfaces.group(INTERFACE);
		InterfaceBuilder.Component root = group.add(InterfaceBuilder.LAYER).bounds(0, 0, 512, 334).formatted().consumesMouse();
		group.add(InterfaceBuilder.RECTANGLE).parent(root).bounds(0, 0, 512, 334).fill(0x2e2820);
		group.add(InterfaceBuilder.TEXT).parent(root).bounds(0, 6, 512, 20).text(2, "Design your character", 0xffb000).centred();
		InterfaceBuilder.Component look = group.add(InterfaceBuilder.MODEL).parent(root).bounds(0, 230, 150, 100).content(327);
		look.modelZoom = 420;
		for (int part = 0; part < PARTS.length; part++) {
			row(group, root, 150, 40 + part * 26, PARTS[part], 300 + part * 2);
		}

		for (int slot = 0; slot < COLOURS.length; slot++) {
			row(group, root, 295, 40 + slot * 26, COLOURS[slot], 314 + slot * 2);
		}

		String[] genders = { "Male", "Female" };
		for (int gender = 0; gender < 2; gender++) {
			InterfaceBuilder.Component sprite = group.add(InterfaceBuilder.SPRITE).parent(root).bounds(295 + gender * 70, 190, 66, 24).content(324 + gender).button(1, genders[gender]);
			sprite.sprite = SPRITE;
			sprite.activeSprite = CHOSEN_SPRITE;
			group.add(InterfaceBuilder.TEXT).parent(root).bounds(295 + gender * 70, 190, 66, 24).text(2, genders[gender], 0xffffff).centred();
		}

		group.button(root, 295, 280, 136, 30, 2, "Accept").content(326);
	}

	/** A row: its name, then a step back (contentType) and a step forward (one more), each a button drawn as an arrow. */
	static void row(InterfaceBuilder.Group group, InterfaceBuilder.Component root, int x, int y, String name, int contentType) {
		String label = Character.toUpperCase(name.charAt(0)) + name.substring(1);
		group.add(InterfaceBuilder.TEXT).parent(root).bounds(x, y, 70, 22).text(1, label, 0xffffff);
		for (int step = 0; step < 2; step++) {
			group.add(InterfaceBuilder.RECTANGLE).parent(root).bounds(x + 72 + step * 34, y, 30, 22).fill(0x5a5245).content(contentType + step)
					.button(1, (step == 0 ? "Previous " : "Next ") + name);
			group.add(InterfaceBuilder.TEXT).parent(root).bounds(x + 72 + step * 34, y, 30, 22).text(2, step == 0 ? "<lt>" : "<gt>", 0xffffff).centred();
		}
	}

	/**
	 * The look the client sent (PlayerLook.writeTo): the gender byte, each part's kit as a short
	 * (65535 for none) and each colour's index. It is logged decoded and kept as the look the
	 * player's appearance wears, each kit in its part's slot as 256 more than its id, and the
	 * design screen is closed.
	 */
	void accept(byte[] payload) throws IOException {
		int gender = payload[0] & 0xff;
		StringBuilder text = new StringBuilder("appearance: gender ").append(gender == 1 ? "female" : "male").append(" (").append(gender).append(')');
		int[] slots = new int[12];
		for (int part = 0; part < PARTS.length; part++) {
			int kit = (payload[1 + part * 2] & 0xff) << 8 | payload[2 + part * 2] & 0xff;
			text.append(", ").append(PARTS[part]).append(' ').append(kit == 65535 ? "none" : "kit " + kit);
			slots[SLOTS[part]] = kit == 65535 ? 0 : 256 + kit;
		}

		for (int i = 0; i < COLOURS.length; i++) {
			text.append(i == 0 ? "; colours " : ", ").append(COLOURS[i]).append(' ').append(payload[15 + i] & 0xff);
		}

		this.look = GameSession.look(gender, slots, Arrays.copyOfRange(payload, 15, 15 + COLOURS.length));
		this.session.log(text.toString());
		this.session.send(this.session.componentPacket(PacketPanel.IF_CLOSE_SUB, 4, PlaceholderContent.modalArea));
	}
}
