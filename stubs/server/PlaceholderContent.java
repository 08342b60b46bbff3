// Stand-in for the game's server, which cannot be had here: part of a plain server for this machine.
package server;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

import server.PlaceholderCache.PlaceholderGroup;

/**
 * The placeholder data of each archive, made up here in the formats the client's decoders read.
 * Art is blank or plain colours and patterns; the font glyphs are drawn from a system font where
 * the machine has one, so that the loading and title texts can be read. Only the groups that the loading
 * stages (Language.advanceLoading) and the title screen ask for are filled, and those the game
 * view needs: flat ground of one underlay around the spawn tile with the textured floor of
 * PlaceholderTextures, the fence, portal and pillar of InstanceService in the maps, a box for
 * the player's one body kit, the NPC, item and loc definitions of the game session's world, and
 * the interfaces (InterfaceBuilder) with the top-level one; the music and sound archives are
 * PlaceholderSound's, the world map's PlaceholderWorldMap's, the frames and skeletons
 * PlaceholderActors' (with those of ZoneUpdates and KeyframeAnimation), the textures
 * PlaceholderTextures' and the keyframes KeyframeAnimation's. Every other archive is empty.
 */
final class PlaceholderContent {

	// Archive ids, as ObjectType numbers them.
	static final int SPRITES = 2;
	static final int BINARY = 3;
	static final int FONT_METRICS = 4;
	static final int DEFAULTS = 7;
	static final int CONFIGS = 11;
	static final int MAPS = 13;
	static final int MODELS = 14;

	/** Config groups (CONFIGS): underlays (HslColor, TileFlagTable.renderTerrain) and body kits (ObjectDefinition). */
	static final int UNDERLAY_GROUP = 1;
	static final int KIT_GROUP = 3;

	/** The one underlay, id 0, and its colour (opcode 1, read by HslColor.readField). */
	static final int UNDERLAY = 0;
	static final int GROUND_COLOUR = 0x4a7a34;

	/** The one body kit, id 0: worn in BODY_SLOT of the appearance, its one model is MODEL; not one to design with (opcode 3). */
	static final int KIT = 0;
	static final int BODY_SLOT = 4;
	static final int MODEL = 0;

	/** The box's colour as the models store it: hue, saturation, lightness in 6, 3 and 7 bits. */
	static final int BOX_COLOUR = 42 << 10 | 4 << 7 | 64;

	/**
	 * The world's one NPC, ground item and location (GameSession): their config groups (NPCs in
	 * DataReader's format, items in Definition's, locs in Actions'), ids, box models and colours.
	 */
	static final int LOC_GROUP = 6;
	static final int NPC_GROUP = 9;
	static final int OBJ_GROUP = 10;
	static final int NPC = 0;
	static final int OBJ = 100;
	static final int LOC = 0;
	static final int NPC_MODEL = 1;
	static final int OBJ_MODEL = 2;
	static final int LOC_MODEL = 3;
	static final int NPC_COLOUR = 0 << 10 | 6 << 7 | 56;
	static final int OBJ_COLOUR = 10 << 10 | 7 << 7 | 90;
	static final int LOC_COLOUR = 5 << 10 | 4 << 7 | 40;

	/** The fonts (ResourceKey): group name in SPRITES and FONT_METRICS, system font, style, size. */
	static final Object[][] FONTS = {
			{ "font_small", Font.SANS_SERIF, Font.PLAIN, 11 },
			{ "font_regular", Font.SANS_SERIF, Font.PLAIN, 12 },
			{ "font_bold", Font.SANS_SERIF, Font.BOLD, 12 },
			{ "font_large", Font.SANS_SERIF, Font.PLAIN, 16 },
			{ "font_title", Font.SERIF, Font.BOLD, 20 },
			{ "font_mono", Font.MONOSPACED, Font.PLAIN, 12 },
	};

	/**
	 * The sprite groups that DEFAULTS group 3 names by id (PlayerAppearance.decodeVersioned, read by
	 * the sprites stage): one sprite for the first two, a set of blank sprites for the rest. The
	 * first is the compass's (PlaceholderSettings.compass).
	 */
	static final String[] DEFAULT_SPRITE_SLOTS = { "head", "jaw", "torso", "arms", "legs", "feet", "hair", "beard", "skin", "hands", "jacket" };

	static final int SPRITE_SET_SIZE = 32;

	/**
	 * The default sets the minimap draws from (ModeKind.drawMinimap), as PLAIN_SPRITES: the walk's
	 * flag is the first of "hair"; of the dots of "skin", the second (yellow) marks NPCs and the
	 * third (white) other players. The hint arrow (WorldEffects) is the first of "feet", drawn
	 * 24 pixels wide from 28 above the point it marks. The locs' map scenes (the loc opcode 68) are
	 * those of "torso", drawn on the world map two tiles wide (WorldMapRegionRenderer.drawTileItems).
	 */
	static final Object[][] PLAIN_DEFAULT_SPRITES = {
			{ "hair", 6, 10, new int[] { 0xe02020 } }, { "skin", 3, 3, new int[] { 0xff0000, 0xffff00, 0xffffff } },
			{ "feet", 24, 24, new int[] { 0x00ffff } }, { "torso", 8, 8, new int[] { 0x2060d0 } },
	};

	/**
	 * Sprite groups the title and world-select screens load by name, with their sprite counts
	 * (ColorUtils.renderFrame, LoginScreen.applyLoginState). TITLE_SPRITES and TITLE_IMAGES are the
	 * title files the client waits for (LoginScreen.OPTIONAL_FILES and REQUIRED_FILES) and loads
	 * (TitleScreenLoader): the flames need 12 masks, and the checkbox's size is what a click is
	 * tested against, so its four states are CHECKBOX_SIZE square. The launcher screen's two
	 * sprites (LoginScreen.EXTRA_FILES) are optional and not served.
	 */
	static final Object[][] NAMED_SPRITES = {
			{ "logo", 1 }, { "logo_deadman_mode", 1 }, { "logo_seasonal_mode", 1 }, { "logo_speedrunning", 1 },
			{ "sl_back", 8 }, { "sl_flags", 16 }, { "sl_arrows", 4 }, { "sl_stars", 2 },
			{ "leftarrow", 1 }, { "rightarrow", 1 }, { "sl_button", 1 },
	};

	static final Object[][] TITLE_SPRITES = {
			{ "title_box", 1 }, { "title_button", 1 }, { "title_flames", 12 }, { "title_mute", 2 }, { "title_checkbox", 4 },
	};

	static final int CHECKBOX_SIZE = 15;

	/**
	 * The named sprites whose size the screens lay out around, as plain filled rectangles: width,
	 * height and the colours their sprites take in turn. The world-select cells are 88 by 19 and
	 * the world button 100 by 35 (ColorUtils.renderFrame); the mute button's two states, muted
	 * last, sit in its 50-pixel corner (TileMaskSet.handleLoginInput). The flags, arrows and stars
	 * have no size in the code and get small ones.
	 */
	static final Object[][] PLAIN_SPRITES = {
			{ "sl_back", 88, 19, new int[] { 0x808080 } }, { "sl_flags", 20, 14, new int[] { 0x4060a0 } },
			{ "sl_arrows", 11, 11, new int[] { 0x606060, 0x606060, 0xc0c0c0, 0xc0c0c0 } }, { "sl_stars", 10, 10, new int[] { 0xc0a000 } },
			{ "sl_button", 100, 35, new int[] { 0x404040 } }, { "title_mute", 32, 32, new int[] { 0x60a060, 0xa06060 } },
	};

	/**
	 * Whole images in BINARY, read through ImageIO by the client (ImageDecoder.decodeImage). The
	 * title backdrop is the left half of the frame; the client mirrors it for the right half.
	 */
	static final String[] TITLE_IMAGES = { "title.jpg" };

	/**
	 * The flames' three palettes of five colours, from the coolest heat to the hottest (the defaults
	 * record's opcode 3, read by PlayerAppearance): a plain red-to-yellow ramp and two lighter ones.
	 */
	static final int[][] FLAME_PALETTES = {
			{ 0x000000, 0x400000, 0xa02000, 0xe08000, 0xffe060 },
			{ 0x000000, 0x402000, 0xc06000, 0xffa000, 0xfff0a0 },
			{ 0x000000, 0x401000, 0xd04000, 0xffc040, 0xffffff },
	};

	static Map<Integer, List<PlaceholderGroup>> build() {
		Map<Integer, List<PlaceholderGroup>> archives = new HashMap<>();
		List<PlaceholderGroup> sprites = new ArrayList<>();
		List<PlaceholderGroup> metrics = new ArrayList<>();
		int next = 0;
		for (Object[] font : FONTS) {
			Glyphs glyphs = new Glyphs((String) font[1], (int) font[2], (int) font[3]);
			sprites.add(PlaceholderGroup.single(next, (String) font[0], glyphs.sprites));
			metrics.add(PlaceholderGroup.single(next, (String) font[0], glyphs.metrics));
			next++;
		}

		ByteArrayOutputStream defaults = new ByteArrayOutputStream();
		defaults.write(2);
		for (int slot = 0; slot < DEFAULT_SPRITE_SLOTS.length; slot++) {
			PlaceholderCache.writeShort(defaults, next);
			byte[] group = blankSprites(slot < 2 ? 1 : SPRITE_SET_SIZE, 1);
			for (Object[] plain : PLAIN_DEFAULT_SPRITES) {
				if (DEFAULT_SPRITE_SLOTS[slot].equals(plain[0])) {
					group = plainSprites(SPRITE_SET_SIZE, (int) plain[1], (int) plain[2], (int[]) plain[3]);
				}
			}

			if (DEFAULT_SPRITE_SLOTS[slot].equals("head")) {
				group = PlaceholderSettings.compass();
			}

			sprites.add(PlaceholderGroup.single(next++, null, group));
		}

		defaults.write(3);
		for (int[] palette : FLAME_PALETTES) {
			for (int colour : palette) {
				defaults.write(colour >>> 16);
				defaults.write(colour >>> 8);
				defaults.write(colour);
			}
		}

		defaults.write(0);
		for (Object[][] table : new Object[][][] { NAMED_SPRITES, TITLE_SPRITES }) {
			for (Object[] entry : table) {
				int size = entry[0].equals("title_checkbox") ? CHECKBOX_SIZE : 1;
				byte[] group = blankSprites((int) entry[1], size);
				for (Object[] plain : PLAIN_SPRITES) {
					if (plain[0].equals(entry[0])) {
						group = plainSprites((int) entry[1], (int) plain[1], (int) plain[2], (int[]) plain[3]);
					}
				}

				sprites.add(PlaceholderGroup.single(next++, (String) entry[0], group));
			}
		}

		List<PlaceholderGroup> binary = new ArrayList<>();
		binary.add(PlaceholderGroup.single(0, "huffman", huffmanLengths()));
		for (int i = 0; i < TITLE_IMAGES.length; i++) {
			binary.add(PlaceholderGroup.single(1 + i, TITLE_IMAGES[i], blankImage(383, 503)));
		}

		// Group 3 holds the record; group 0, an empty record, is there because Archive.takeFlatFile
		// reads a one-group archive as files of group 0.
		archives.put(DEFAULTS, List.of(PlaceholderGroup.single(0, null, new byte[] { 0 }), PlaceholderGroup.single(3, null, defaults.toByteArray())));
		archives.put(SPRITES, sprites);
		archives.put(FONT_METRICS, metrics);
		archives.put(BINARY, binary);
		archives.put(MAPS, maps(LoginService.spawn()));
		archives.put(CONFIGS, List.of(
				PlaceholderGroup.single(UNDERLAY_GROUP, null, new byte[] { 1, (byte) (GROUND_COLOUR >> 16), (byte) (GROUND_COLOUR >> 8), (byte) GROUND_COLOUR, 0 }),
				PlaceholderGroup.single(KIT_GROUP, null, new byte[] { 1, BODY_SLOT, 2, 1, (byte) (MODEL >> 8), (byte) MODEL, 3, 0 }),
				definition(NPC_GROUP, NPC, new byte[] { 1, 2, 0, NPC_MODEL, 0, KeyframeAnimation.MODEL, 95, 0, 2 }, "Guard", "Talk-to", "Wave"),
				// The coin shows as ZoneUpdates.PILE from PILE_FROM coins on (100: the item and the count, u16 each).
				definition(OBJ_GROUP, OBJ, new byte[] { 1, 0, OBJ_MODEL, 100, 0, (byte) ZoneUpdates.PILE, 0, ZoneUpdates.PILE_FROM }, "Coin", "Kick", "Restack", "Take"),
				definition(LOC_GROUP, LOC, new byte[] { 1, 1, 0, LOC_MODEL, 10 }, "Crate", "Open", "Search")));
		archives.put(MODELS, List.of(PlaceholderGroup.single(MODEL, null, box(32, 192, 24, BOX_COLOUR)),
				PlaceholderGroup.single(NPC_MODEL, null, box(28, 160, 28, NPC_COLOUR)),
				PlaceholderGroup.single(OBJ_MODEL, null, box(16, 24, 16, OBJ_COLOUR)),
				PlaceholderGroup.single(LOC_MODEL, null, box(56, 96, 56, LOC_COLOUR))));

		// The interfaces: each helper adds its groups to this builder.
		InterfaceBuilder interfaces = new InterfaceBuilder();
		ChatService.chatBox(interfaces);
		int minimapMask = next++;
		sprites.add(PlaceholderGroup.single(minimapMask, null, disc(MINIMAP_SIZE)));
		topLevel(interfaces, minimapMask);
		SocialInterfaces.add(interfaces);
		scriptPanel(interfaces);
		PlaceholderInventory.build(archives, interfaces);
		PlaceholderWorldMap.addInterface(interfaces);
		CharacterDesign.build(archives, interfaces);
		PacketPanel.build(archives, interfaces);
		PlaceholderSettings.addInterface(interfaces);
		WorldEntities.build(archives, interfaces);
		NpcBlocks.build(archives, interfaces);
		PlayerBlocks.addInterface(interfaces);
		interfaces.addTo(archives);
		PlaceholderSound.build(archives);
		WorldEffects.build(archives);
		PlaceholderWorldMap.build(archives);
		PlaceholderActors.build(archives);
		KeyframeAnimation.build(archives);
		PlaceholderVarClients.build(archives);
		PlaceholderSettings.build(archives);
		InstanceService.build(archives);
		PlaceholderTextures.build(archives);
		ZoneUpdates.build(archives);
		PlayerBlocks.build(archives);
		return archives;
	}

	/** The top-level interface (InterfaceBuilder), opened at login (GameSession.IF_OPEN_TOP). */
	static final int TOP_LEVEL = 1;

	/** Its children: the game view, the minimap, and the layers sub-interfaces open in (the script panel over the view). */
	static final int GAME_VIEW = 2;
	static final int MINIMAP = 3;
	static final int SIDE_PANEL = 4;
	static final int CHAT_AREA = 5;
	static final int LOGOUT_BUTTON = 6;
	static final int SCRIPT_AREA = 8;

	/**
	 * Its last child (group << 16 | child), a layer over the view for the modal interfaces: drawn
	 * and given the mouse after the buttons over the view, so that what opens there covers them,
	 * and apart from the script panel's, which opening and closing one there leaves open.
	 */
	static int modalArea = -1;

	/** The minimap's size; its click mask is a disc this wide. */
	static final int MINIMAP_SIZE = 152;

	/** The content type of the logout button's op (TextureSize.handleInterfaceOp). */
	static final int LOGOUT = 205;

	/**
	 * The top-level interface, in the plain layout, on the client's fixed 765 by 503 canvas: a
	 * frame, the game view (content type 1337, the scene), the minimap (1338, clicked within its
	 * mask sprite), a layer on the right and one below the view for sub-interfaces, a button whose
	 * op logs out, with its label, a layer over the view for the script panel, the world map
	 * button (PlaceholderWorldMap), the friends button (SocialInterfaces), the design button
	 * (CharacterDesign), the packet panel's opener (PacketPanel) and the others, and last a layer
	 * over the view and its buttons for the modal interfaces.
	 */
	static void topLevel(InterfaceBuilder interfaces, int minimapMask) {
		InterfaceBuilder.Group group = interfaces.group(TOP_LEVEL);
		// The root and the side panel are formatted: the input walk passes no plain layer while a
		// component is dragged (EntityCache.processEntities), and the inventory's slots drag.
		InterfaceBuilder.Component root = group.add(InterfaceBuilder.LAYER).bounds(0, 0, 765, 503).formatted();
		group.add(InterfaceBuilder.RECTANGLE).parent(root).bounds(0, 0, 765, 503).fill(0x3e3529);
		group.add(InterfaceBuilder.LAYER).parent(root).bounds(4, 4, 512, 334).content(1337);
		group.add(InterfaceBuilder.SPRITE).parent(root).bounds(570, 9, MINIMAP_SIZE, MINIMAP_SIZE).content(1338).sprite(minimapMask);
		group.add(InterfaceBuilder.LAYER).parent(root).bounds(553, 205, 190, 261).formatted();
		group.add(InterfaceBuilder.LAYER).parent(root).bounds(4, 345, 512, 154);
		group.button(root, 606, 170, 84, 26, 2, "Logout").content(LOGOUT);
		group.add(InterfaceBuilder.LAYER).parent(root).bounds(4, 4, 512, 334);
		PlaceholderWorldMap.addButton(group, root);
		SocialInterfaces.addButton(group, root);
		PlaceholderInventory.addButton(group, root);
		WorldEffects.addButtons(group, root);
		CharacterDesign.addButton(group, root);
		PacketPanel.addButton(group, root);
		PlaceholderSettings.addButton(group, root);
		KeyframeAnimation.addButton(group, root);
		WorldEntities.addButton(group, root);
		ZoneUpdates.addButton(group, root);
		NpcBlocks.addButton(group, root);
		PlayerBlocks.addButton(group, root);
		modalArea = group.add(InterfaceBuilder.LAYER).parent(root).bounds(4, 4, 512, 334).id();
	}

	/**
	 * The script panel, opened over the game view at login (GameSession.openScriptPanel), which runs
	 * SCRIPT_PANEL_OPEN on it: a background, a title, a box, and a text field with a label below;
	 * under them the client variables' button and labels.
	 */
	static final int SCRIPT_PANEL = 22;
	static final int SCRIPT_PANEL_OPEN = 2201, TEXT_FIELD_CLICK = 2202, TEXT_FIELD_HOLD = 2203, TEXT_FIELD_ENTER = 2204;
	/** The inventory watch: the handler the open script gives a label at run time (op 2414). */
	static final int INVENTORY_WATCH = 2205;

	/**
	 * The panel and its scripts. The open script recolours the background, gives the title a text,
	 * a colour and a place, sizes, recolours and fades the box (ops 2000s and 2100s), writes the
	 * box's width and the game cycle below it (2502, 3300, 4100), and sets the text field up
	 * (7200s: placeholder, colours, editable, length, Enter submits) with its Enter handler (op
	 * 2438) and the social fields' focus-change handler (op 2436: SocialInterfaces.FOCUS_CHANGE),
	 * which gives the keys back to the chat box's Say line when Enter or Escape lets them go. A
	 * click on the field focuses it and places the caret (7208, 7209), holding the button selects
	 * (7210), and Enter writes the text typed into the label (7207, 2626, 2102), says it
	 * in public chat (4306) and empties the field (7200). The open script also gives the last
	 * label an inventory-change handler (op 2414: INVENTORY_WATCH, triggered by the inventory),
	 * which writes the items in the inventory's first three slots there, and last shows the client
	 * variables (PlaceholderVarClients) below it.
	 */
	static void scriptPanel(InterfaceBuilder interfaces) {
		InterfaceBuilder.Group group = interfaces.group(SCRIPT_PANEL);
		InterfaceBuilder.Component root = group.add(InterfaceBuilder.LAYER).bounds(0, 0, 190, 261).formatted().consumesMouse();
		int background = group.add(InterfaceBuilder.RECTANGLE).parent(root).bounds(0, 0, 190, 261).fill(0x3e3529).id();
		int title = group.add(InterfaceBuilder.TEXT).parent(root).bounds(4, 4, 182, 16).text(1, "Waiting for the script", 0xffffff).id();
		int box = group.add(InterfaceBuilder.RECTANGLE).parent(root).bounds(8, 40, 20, 20).fill(0xff0000).id();
		int info = group.add(InterfaceBuilder.TEXT).parent(root).bounds(8, 76, 174, 16).text(1, "", 0xc0c0c0).id();
		group.add(InterfaceBuilder.RECTANGLE).parent(root).bounds(8, 100, 174, 22).fill(0x1a1a1a);
		InterfaceBuilder.Component field = textField(group, root, 10, 102, 170, 18);
		int label = group.add(InterfaceBuilder.TEXT).parent(root).bounds(8, 130, 174, 40).text(1, "Type in the field, then Enter", 0xc0c0c0).id();
		int watch = group.add(InterfaceBuilder.TEXT).parent(root).formatted().bounds(8, 176, 174, 16).text(1, "Inventory not watched", 0xc0c0c0).id();
		PlaceholderVarClients.addTo(interfaces, group, root);
		TargetVerbs.addCast(interfaces, group, root);
		int id = field.id();
		int inventory = PlaceholderInventory.INVENTORY;
		interfaces.script(SCRIPT_PANEL_OPEN, 0, 0, 0, 0,
				0, 0x2d4a6b, 0, background, 2111, 0,
				3, "The open script ran", 0, title, SocialInterfaces.SET_TEXT, 0,
				0, 0xffff00, 0, title, 2111, 0,
				0, 8, 0, 10, 0, 0, 0, 0, 0, title, 2000, 0,
				0, 120, 0, 30, 0, 0, 0, 0, 0, box, 2001, 0,
				0, 0x00c000, 0, box, 2111, 0,
				0, 100, 0, box, 2109, 0,
				3, "Box ", 0, box, 2502, 0, SocialInterfaces.TO_STRING, 0, 3, " wide at cycle ", 3300, 0, SocialInterfaces.TO_STRING, 0, 37, 4, 0, info, SocialInterfaces.SET_TEXT, 0,
				3, "Type here", 0, id, SocialInterfaces.FIELD_PLACEHOLDER, 0,
				0, 0x808080, 0, 0x3050a0, 0, 160, 0, id, SocialInterfaces.FIELD_COLOURS, 0,
				0, 1, 0, id, SocialInterfaces.FIELD_EDITABLE, 0,
				0, 20, 0, id, SocialInterfaces.FIELD_LENGTH, 0,
				0, 1, 0, id, SocialInterfaces.FIELD_ENTER_MODE, 0,
				0, TEXT_FIELD_ENTER, 3, "", 0, id, SocialInterfaces.ON_ENTER, 0,
				0, SocialInterfaces.FOCUS_CHANGE, 3, "", 0, id, SocialInterfaces.ON_FOCUS_CHANGE, 0,
				0, INVENTORY_WATCH, 0, inventory, 0, 1, 3, "Y", 0, watch, 2414, 0,
				40, PlaceholderVarClients.SHOW,
				21, 0);
		interfaces.script(INVENTORY_WATCH, 0, 0, 0, 0,
				3, "Inventory " + inventory + ": ", 0, inventory, 0, 0, 3301, 0, SocialInterfaces.TO_STRING, 0, 3, " ", 0, inventory, 0, 1, 3301, 0, SocialInterfaces.TO_STRING, 0,
				3, " ", 0, inventory, 0, 2, 3301, 0, SocialInterfaces.TO_STRING, 0, 37, 6, 0, watch, SocialInterfaces.SET_TEXT, 0,
				21, 0);
		interfaces.script(TEXT_FIELD_CLICK, 3, 0, 3, 0,
				33, 0, SocialInterfaces.FIELD_FOCUS, 0,
				33, 1, 33, 2, 0, 0, 0, 0, 33, 0, 7209, 0,
				21, 0);
		interfaces.script(TEXT_FIELD_HOLD, 3, 0, 3, 0,
				33, 1, 33, 2, 33, 0, 7210, 0,
				21, 0);
		interfaces.script(TEXT_FIELD_ENTER, 0, 0, 0, 1,
				0, 0, 0, 1000, 0, id, SocialInterfaces.FIELD_SELECT, 0,
				0, id, SocialInterfaces.SELECTED_TEXT, 0, 36, 0,
				3, "You typed: ", 35, 0, 37, 2, 0, label, SocialInterfaces.SET_TEXT, 0,
				35, 0, 0, 0, 0, 0, 4306, 0,
				3, "", 0, id, SocialInterfaces.FIELD_TEXT, 0,
				21, 0);
	}

	/** A text field, its text white in font 1, that a click focuses and a hold selects in (TEXT_FIELD_CLICK, TEXT_FIELD_HOLD). */
	static InterfaceBuilder.Component textField(InterfaceBuilder.Group group, InterfaceBuilder.Component root, int x, int y, int width, int height) {
		int component = InterfaceBuilder.EVENT_COMPONENT, mouseX = InterfaceBuilder.EVENT_MOUSE_X, mouseY = InterfaceBuilder.EVENT_MOUSE_Y;
		return group.add(InterfaceBuilder.TEXT_FIELD).parent(root).bounds(x, y, width, height).formatted().text(1, "", 0xffffff)
				.on(InterfaceBuilder.ON_CLICK, TEXT_FIELD_CLICK, component, mouseX, mouseY).on(InterfaceBuilder.ON_HOLD, TEXT_FIELD_HOLD, component, mouseX, mouseY);
	}

	/** One sprite, size square, of a disc of palette index 1 on transparent pixels. */
	static byte[] disc(int size) {
		byte[] pixels = new byte[size * size];
		int radius = size / 2;
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				int dx = x - radius;
				int dy = y - radius;
				pixels[x + y * size] = (byte) (dx * dx + dy * dy < radius * radius ? 1 : 0);
			}
		}

		return sprite(size, pixels, new int[] { 0x101010 });
	}

	/** One sprite, size square, of the pixels' palette indices (sprites). */
	static byte[] sprite(int size, byte[] pixels, int[] palette) {
		return sprites(size, size, new int[1], new int[1], new int[] { size }, new int[] { size }, new byte[][] { pixels }, palette);
	}

	/**
	 * Config group holding file id: a definition of the NPC, item and loc formats, which share
	 * these opcodes: fields (the model), 2 the name, 30 on the options (null slots left out), 0.
	 */
	static PlaceholderGroup definition(int group, int id, byte[] fields, String name, String... options) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(fields);
		out.write(2);
		InterfaceBuilder.string(out, name);
		for (int i = 0; i < options.length; i++) {
			if (options[i] != null) {
				out.write(30 + i);
				InterfaceBuilder.string(out, options[i]);
			}
		}

		out.write(0);
		return PlaceholderActors.file(group, id, out.toByteArray());
	}

	/**
	 * A sprite group as the client's sprite decoder (SortKey.decodeData) reads it: per sprite the
	 * encoding u8 (0, row by row) and one palette index per pixel; the palette entries from 1 as
	 * u24 colours; the canvas width and height u16, the palette size - 1 u8; per sprite its x
	 * offsets, y offsets, widths and heights u16; the sprite count u16. Index 0 is transparent.
	 */
	static byte[] sprites(int canvasWidth, int canvasHeight, int[] xs, int[] ys, int[] widths, int[] heights, byte[][] pixels, int[] palette) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] sprite : pixels) {
			out.write(0);
			out.writeBytes(sprite);
		}

		for (int colour : palette) {
			out.write(colour >>> 16);
			out.write(colour >>> 8);
			out.write(colour);
		}

		PlaceholderCache.writeShort(out, canvasWidth);
		PlaceholderCache.writeShort(out, canvasHeight);
		out.write(palette.length);
		for (int[] column : new int[][] { xs, ys, widths, heights }) {
			for (int value : column) {
				PlaceholderCache.writeShort(out, value);
			}
		}

		PlaceholderCache.writeShort(out, pixels.length);
		return out.toByteArray();
	}

	/**
	 * The map groups of every region a rebuild at the spawn tile lists (MapLoader2.loadMapRegions:
	 * the regions within six chunks of the spawn's chunk), named as the client names them, "m" and
	 * "l" then the region's y and x in 64-tile units: flat terrain (PlaceholderTextures.terrain,
	 * with its floor) and the locs of InstanceService that stand in the region. The loc groups are
	 * not enciphered, as the session's region keys are all 0.
	 */
	static List<PlaceholderGroup> maps(int[] spawn) {
		List<PlaceholderGroup> groups = new ArrayList<>();
		int chunkX = spawn[0] >> 3;
		int chunkY = spawn[1] >> 3;
		for (int regionY = (chunkY - 6) / 8; regionY <= (chunkY + 6) / 8; regionY++) {
			for (int regionX = (chunkX - 6) / 8; regionX <= (chunkX + 6) / 8; regionX++) {
				groups.add(PlaceholderGroup.single(groups.size(), "m" + regionY + "_" + regionX, PlaceholderTextures.terrain(spawn, regionX, regionY)));
				groups.add(PlaceholderGroup.single(groups.size(), "l" + regionY + "_" + regionX, InstanceService.locs(spawn, regionX, regionY)));
			}
		}

		return groups;
	}

	/**
	 * A region's terrain as ClientUtil.readMapRegion reads it, 4 planes by 64 by 64 tiles in plane,
	 * x, y order, each tile a list of u16 opcodes: on plane 0 the underlay (82 + id) then the height
	 * (1, then the height byte 0: flat at 0); above it nothing (0, no height given).
	 */
	static byte[] flatTerrain() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int plane = 0; plane < 4; plane++) {
			for (int tile = 0; tile < 64 * 64; tile++) {
				if (plane == 0) {
					PlaceholderCache.writeShort(out, 82 + UNDERLAY);
					PlaceholderCache.writeShort(out, 1);
					out.write(0);
				} else {
					PlaceholderCache.writeShort(out, 0);
				}
			}
		}

		return out.toByteArray();
	}

	/**
	 * A box standing on its base, halfWidth by height by halfDepth (y is negative upwards), in the
	 * layout ModelBuilder reads: counts, flags 1 (render types, all flat) and 16 (vertex labels),
	 * vertices, faces with their colour, a render type per face, then a label per vertex: 1 for the
	 * top corners, which the frames of PlaceholderActors move, 0 for the base. Each side is two
	 * triangles wound so that (b - a) x (c - a) points out of the box, as the lighting takes a
	 * face's normal.
	 */
	static byte[] box(int halfWidth, int height, int halfDepth, int colour) {
		int[][] corners = new int[8][];
		for (int v = 0; v < 8; v++) {
			corners[v] = new int[] { (v & 1) == 0 ? -halfWidth : halfWidth, (v & 2) == 0 ? 0 : -height, (v & 4) == 0 ? -halfDepth : halfDepth };
		}

		// Each side's four corners in order around it, and the axis and sign it faces.
		int[][] sides = { { 0, 2, 6, 4, 0, -1 }, { 1, 3, 7, 5, 0, 1 }, { 0, 1, 5, 4, 1, 1 }, { 2, 3, 7, 6, 1, -1 }, { 0, 1, 3, 2, 2, -1 }, { 4, 5, 7, 6, 2, 1 } };
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PlaceholderCache.writeShort(out, 8);
		PlaceholderCache.writeShort(out, 12);
		out.write(0);
		out.write(1 | 16);
		out.write(0);
		for (int[] corner : corners) {
			for (int value : corner) {
				PlaceholderCache.writeShort(out, value);
			}
		}

		for (int[] side : sides) {
			int[] around = { side[0], side[1], side[2], side[3] };
			if (normal(corners[around[0]], corners[around[1]], corners[around[2]])[side[4]] * side[5] < 0) {
				around = new int[] { side[3], side[2], side[1], side[0] };
			}

			for (int[] face : new int[][] { { around[0], around[1], around[2] }, { around[0], around[2], around[3] } }) {
				for (int vertex : face) {
					PlaceholderCache.writeShort(out, vertex);
				}

				PlaceholderCache.writeShort(out, colour);
			}
		}

		for (int face = 0; face < 12; face++) {
			out.write(1);
		}

		for (int[] corner : corners) {
			out.write(corner[1] < 0 ? 1 : 0);
		}

		return out.toByteArray();
	}

	/** The signed short at data[at], as box writes a vertex's coordinate or a face's corner. */
	static int readShort(byte[] data, int at) {
		return (short) ((data[at] & 0xff) << 8 | data[at + 1] & 0xff);
	}

	/**
	 * A box whose faces are shaded smooth (render type 0) instead of flat: its twelve render
	 * types, before its eight vertex labels, set to 0. The client tints (an actor's tint block)
	 * only the faces it fills by their HSL colours, the smooth ones, while it fills flat faces by
	 * their RGB colours.
	 */
	static byte[] smooth(byte[] box) {
		Arrays.fill(box, box.length - 8 - 12, box.length - 8, (byte) 0);
		return box;
	}

	/** A box with its eight vertices moved dx along x, dy up or down and dz along z: the three shorts of each after the 7-byte header. */
	static byte[] moved(byte[] box, int dx, int dy, int dz) {
		int[] by = { dx, dy, dz };
		for (int v = 0; v < 8; v++) {
			for (int axis = 0; axis < 3; axis++) {
				int at = 7 + v * 6 + axis * 2;
				int value = readShort(box, at) + by[axis];
				box[at] = (byte) (value >> 8);
				box[at + 1] = (byte) value;
			}
		}

		return box;
	}

	/** (b - a) x (c - a). */
	private static int[] normal(int[] a, int[] b, int[] c) {
		int ux = b[0] - a[0], uy = b[1] - a[1], uz = b[2] - a[2];
		int wx = c[0] - a[0], wy = c[1] - a[1], wz = c[2] - a[2];
		return new int[] { uy * wz - uz * wy, uz * wx - ux * wz, ux * wy - uy * wx };
	}

	/** count blank sprites, each size by size transparent pixels. */
	static byte[] blankSprites(int count, int size) {
		int[] zeros = new int[count];
		int[] sizes = new int[count];
		Arrays.fill(sizes, size);
		return sprites(size, size, zeros, zeros, sizes, sizes, new byte[count][size * size], new int[0]);
	}

	/** count sprites, each width by height of one colour, taken from colours in turn. */
	static byte[] plainSprites(int count, int width, int height, int[] colours) {
		int[] zeros = new int[count];
		int[] widths = new int[count];
		int[] heights = new int[count];
		byte[][] pixels = new byte[count][width * height];
		for (int i = 0; i < count; i++) {
			widths[i] = width;
			heights[i] = height;
			Arrays.fill(pixels[i], (byte) (1 + i % colours.length));
		}

		return sprites(width, height, zeros, zeros, widths, heights, pixels, colours);
	}

	/** The chat Huffman code (ByteDecoder): a code length per byte value, all 8, so each byte is itself. */
	static byte[] huffmanLengths() {
		byte[] lengths = new byte[256];
		Arrays.fill(lengths, (byte) 8);
		return lengths;
	}

	/** A black JPEG of the given size. */
	static byte[] blankImage(int width, int height) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}

		return out.toByteArray();
	}

	/**
	 * A font: the sprite group of 256 glyphs (one per cp1252 code, ink as index 1) and the metrics
	 * file FontRenderer reads (256 advances, then the baseline). Codes with no character, and every
	 * code when the machine has no usable font, get an empty glyph.
	 */
	static final class Glyphs {

		final byte[] sprites;

		final byte[] metrics;

		Glyphs(String family, int style, int size) {
			int[] xs = new int[256];
			int[] ys = new int[256];
			int[] widths = new int[256];
			int[] heights = new int[256];
			byte[][] pixels = new byte[256][0];
			byte[] advances = new byte[257];
			int ascent = size;
			try {
				Font font = new Font(family, style, size);
				BufferedImage image = new BufferedImage(size * 3, size * 3, BufferedImage.TYPE_INT_ARGB);
				Graphics2D g = image.createGraphics();
				g.setFont(font);
				FontMetrics fm = g.getFontMetrics();
				ascent = fm.getAscent();
				for (int code = 32; code < 256; code++) {
					String text = new String(new byte[] { (byte) code }, PlaceholderCache.CP1252);
					char c = text.charAt(0);
					if (c == '\ufffd' || Character.isISOControl(c) || !font.canDisplay(c)) {
						continue;
					}

					advances[code] = (byte) Math.min(255, fm.charWidth(c));
					g.setComposite(java.awt.AlphaComposite.Clear);
					g.fillRect(0, 0, image.getWidth(), image.getHeight());
					g.setComposite(java.awt.AlphaComposite.SrcOver);
					g.drawString(text, size, ascent);
					crop(image, size, code, xs, ys, widths, heights, pixels);
				}

				g.dispose();
			} catch (Throwable e) {
				// No font on this machine: every glyph stays empty, the advances keep what was set.
				System.err.println("[stand-in server] no system font for " + family + ", glyphs left blank: " + e);
			}

			advances[256] = (byte) ascent;
			this.sprites = PlaceholderContent.sprites(size * 3, size * 3, xs, ys, widths, heights, pixels, new int[] { 0xffffff });
			this.metrics = advances;
		}

		/** Keeps the inked box of the glyph drawn at x = origin, its offsets measured from (origin, 0). */
		private static void crop(BufferedImage image, int origin, int code, int[] xs, int[] ys, int[] widths, int[] heights, byte[][] pixels) {
			int left = image.getWidth();
			int top = image.getHeight();
			int right = -1;
			int bottom = -1;
			for (int y = 0; y < image.getHeight(); y++) {
				for (int x = 0; x < image.getWidth(); x++) {
					if ((image.getRGB(x, y) >>> 24) >= 128) {
						left = Math.min(left, x);
						top = Math.min(top, y);
						right = Math.max(right, x);
						bottom = Math.max(bottom, y);
					}
				}
			}

			if (right < 0) {
				return;
			}

			int width = right - left + 1;
			int height = bottom - top + 1;
			byte[] glyph = new byte[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					glyph[x + y * width] = (byte) ((image.getRGB(left + x, top + y) >>> 24) >= 128 ? 1 : 0);
				}
			}

			xs[code] = Math.max(0, left - origin);
			ys[code] = top;
			widths[code] = width;
			heights[code] = height;
			pixels[code] = glyph;
		}
	}
}
