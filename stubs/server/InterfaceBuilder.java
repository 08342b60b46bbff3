// Stand-in for the game's server, which cannot be had here: part of a plain server for this machine.
package server;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import server.PlaceholderCache.PlaceholderFile;
import server.PlaceholderCache.PlaceholderGroup;

/**
 * Builds the interface groups of the INTERFACES archive, their extended data in EXTENDED and the
 * client scripts of CLIENT_SCRIPTS, in the layouts the client decodes (unnamed.GroupCache.loadGroup,
 * ScriptObject.decode, decodeFormatted and decodeExtra, ClientScript.parseScript). Each helper
 * adds its own groups to the one builder PlaceholderContent.build hands round, with ids claimed
 * in the claims list:
 *
 * <pre>
 * InterfaceBuilder.Group group = interfaces.group(5);                // group 5, claimed
 * Component root = group.add(LAYER).bounds(0, 0, 190, 260);         // child 0, a root (no parent)
 * group.add(RECTANGLE).parent(root).bounds(0, 0, 190, 260).fill(0x3e3529);
 * group.add(TEXT).parent(root).bounds(4, 4, 182, 16).text(1, "Hello", 0xffff00);   // font 1: PlaceholderContent.FONTS
 * group.add(SPRITE).parent(root).bounds(4, 24, 32, 32).sprite(spriteGroup);
 * group.add(RECTANGLE).parent(root).bounds(4, 60, 80, 20).fill(0x5a5245).button(1, "Press");  // menu op 24
 * Component tab = group.add(LAYER).parent(root).formatted()          // the formatted layout:
 *     .modes(1, 1, 0, 0)                                             // width/height modes, x/y alignment
 *     .ops("Open").flags(1 << 1)                                     // menu op 57 "Open"
 *     .on(ON_CLICK, 2000, 7);                                        // a click runs script 2000 with 7
 * interfaces.script(2000, 1, 0, 1, 0, 21, 0);                        // script 2000 (claimed): returns
 * int packed = tab.id();                                             // group << 16 | child, for packets
 * </pre>
 *
 * <p>Children are numbered in the order they are added; a parent must be a LAYER (type 0) of the
 * same group, so that the drawing and input walks (SwapSongTask.drawWidgets,
 * EntityCache.processEntities) reach its children. A plain component (the default) and a layer
 * always take input; another formatted one only when it has flags or an event handler
 * (ScriptObject.isActive). The client sizes its table of groups by their count, so the ids are
 * kept dense: each id below the highest that no one built gets an empty layer. Sub-interfaces
 * open in the top-level interface's layers (PlaceholderContent.SIDE_PANEL, CHAT_AREA, SCRIPT_AREA
 * and modalArea, the last child, over the others) with client.IF_OPEN_SUB. What is drawn over the
 * game view takes the mouse from the ground under it: a SCRIPT_AREA or modalArea interface's root
 * is formatted().consumesMouse(), and a top-level button there is added with Group.viewButton
 * instead of Group.button.
 */
final class InterfaceBuilder {

	/** Archive ids, as ObjectType numbers them. */
	static final int INTERFACES = 12;
	static final int CLIENT_SCRIPTS = 18;
	static final int EXTENDED = 23;

	/** Component types (ScriptObject.decodeBody, SwapSongTask.drawWidgets). */
	static final int LAYER = 0;
	static final int RECTANGLE = 3;
	static final int TEXT = 4;
	static final int SPRITE = 5;
	static final int MODEL = 6;
	static final int TEXT_INVENTORY = 8;
	static final int LINE = 9;
	static final int WEB = 11;
	static final int TEXT_FIELD = 12;

	/** Event handlers of a formatted component, in the order decodeFormatted reads them. */
	static final int ON_CLICK = 0, ON_HOLD = 1, ON_RELEASE = 2, ON_MOUSE_ENTER = 3, ON_MOUSE_HOVER = 4,
			ON_MOUSE_LEAVE = 5, ON_PRESSED = 6, ON_SCROLL = 7, ON_KEY = 8, ON_KEY_PRESS = 9,
			ON_KEY_RELEASE = 10, ON_TIMER = 11, ON_CHANGE = 12, ON_VAR_CHANGE = 13,
			ON_INVENTORY_CHANGE = 14, ON_STAT_CHANGE = 15, ON_FRIENDS_CHANGE = 16, ON_CLAN_CHANGE = 17,
			ON_CHAT_CHANGE = 18, ON_CHANNEL_CHANGE = 19, ON_TRADE_CHANGE = 20, ON_SOCIAL_CHANGE = 21,
			ON_SETTINGS_CHANGE = 22, ON_MISC_CHANGE = 23, ON_DRAG_COMPLETE = 24;

	static final int HANDLERS = 25;

	/** The placeholders the interpreter puts the event's values in place of (ClientNpc.executeScript): its component, the mouse's x and y. */
	static final int EVENT_COMPONENT = -2147483645, EVENT_MOUSE_X = -2147483647, EVENT_MOUSE_Y = -2147483646;

	/** The change triggers of a formatted component: the varps, inventories and stats its handlers watch. */
	static final int VAR_TRIGGERS = 0, INVENTORY_TRIGGERS = 1, STAT_TRIGGERS = 2;

	private final TreeMap<Integer, Group> groups = new TreeMap<>();

	private final TreeMap<Integer, byte[]> scripts = new TreeMap<>();

	/** A new group of interface components. */
	Group group(int id) {
		Group group = new Group(id);
		this.groups.put(id, group);
		return group;
	}

	/**
	 * A client script: its argument and local counts (the locals include the arguments, which
	 * the interpreter puts in the first locals), then its instructions as pairs of opcode and
	 * operand, a String for opcode 3 and an Integer for every other (a byte for opcode 100 and up,
	 * and 21, 38 and 39).
	 */
	void script(int id, int intArgs, int stringArgs, int intLocals, int stringLocals, Object... code) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0);
		for (int i = 0; i < code.length; i += 2) {
			int opcode = (Integer) code[i];
			PlaceholderCache.writeShort(out, opcode);
			if (opcode == 3) {
				string(out, (String) code[i + 1]);
			} else if (opcode >= 100 || opcode == 21 || opcode == 38 || opcode == 39) {
				out.write((Integer) code[i + 1]);
			} else {
				PlaceholderCache.writeInt(out, (Integer) code[i + 1]);
			}
		}

		PlaceholderCache.writeInt(out, code.length / 2);
		for (int count : new int[] { intArgs, stringArgs, intLocals, stringLocals }) {
			PlaceholderCache.writeShort(out, count);
		}

		// The switch tables: none, then the length of their block.
		out.write(0);
		PlaceholderCache.writeShort(out, 1);
		this.scripts.put(id, out.toByteArray());
	}

	/** Puts the groups into INTERFACES and EXTENDED and the scripts into CLIENT_SCRIPTS. */
	void addTo(Map<Integer, List<PlaceholderGroup>> archives) {
		List<PlaceholderGroup> interfaces = new ArrayList<>();
		List<PlaceholderGroup> extended = new ArrayList<>();
		int count = this.groups.isEmpty() ? 0 : this.groups.lastKey() + 1;
		for (int id = 0; id < count; id++) {
			Group group = this.groups.get(id);
			if (group == null) {
				group = new Group(id);
				group.add(LAYER);
			}

			List<PlaceholderFile> files = new ArrayList<>();
			List<PlaceholderFile> extras = new ArrayList<>();
			for (Component component : group.components) {
				files.add(new PlaceholderFile(component.child, "", component.encode()));
				if (component.extraStrings != null) {
					extras.add(new PlaceholderFile(component.child, "", component.encodeExtra()));
				}
			}

			interfaces.add(new PlaceholderGroup(id, null, files));
			if (!extras.isEmpty()) {
				extended.add(new PlaceholderGroup(id, null, extras));
			}
		}

		List<PlaceholderGroup> scriptGroups = new ArrayList<>();
		this.scripts.forEach((id, data) -> scriptGroups.add(PlaceholderGroup.single(id, null, data)));
		archives.put(INTERFACES, interfaces);
		archives.put(EXTENDED, extended);
		archives.put(CLIENT_SCRIPTS, scriptGroups);
	}

	static void string(ByteArrayOutputStream out, String text) {
		byte[] bytes = text.getBytes(PlaceholderCache.CP1252);
		out.write(bytes, 0, bytes.length);
		out.write(0);
	}

	/** One group: its components by child index. */
	static final class Group {

		final int id;

		final List<Component> components = new ArrayList<>();

		Group(int id) {
			this.id = id;
		}

		/** A new component of the type, the next child of the group; a root until parent is set. */
		Component add(int type) {
			Component component = new Component(this.id, this.components.size(), type);
			this.components.add(component);
			return component;
		}

		/** A plain button whose op (button type 1) is its text: a box, and over it its label, white and centred; returns the box. */
		Component button(Component parent, int x, int y, int width, int height, int font, String text) {
			Component box = add(RECTANGLE).parent(parent).bounds(x, y, width, height).fill(0x5a5245).button(1, text);
			add(TEXT).parent(parent).bounds(x, y, width, height).text(font, text, 0xffffff).centred();
			return box;
		}

		/** A panel of the side panel, 190 by 261: its layer, a background and its title; returns the layer. */
		Component sidePanel(String title) {
			Component root = add(LAYER).bounds(0, 0, 190, 261);
			add(RECTANGLE).parent(root).bounds(0, 0, 190, 261).fill(0x2e2820);
			add(TEXT).parent(root).bounds(6, 4, 178, 16).text(2, title, 0xff981f);
			return root;
		}

		/**
		 * A button of the top level over the game view: button() in a formatted layer of its own,
		 * its bounds, that consumes the mouse, so that the ground under it offers nothing; returns
		 * the box.
		 */
		Component viewButton(Component parent, int x, int y, int width, int height, int font, String text) {
			return button(add(LAYER).parent(parent).bounds(x, y, width, height).formatted().consumesMouse(), 0, 0, width, height, font, text);
		}
	}

	/**
	 * One component. Its fields are what the decoders read, in plain values; the setters below
	 * cover the common ones, the rest are set directly.
	 */
	static final class Component {

		final int group;

		final int child;

		final int type;

		int contentType;

		int x, y, width, height;

		/** The parent's child index, -1 for a root. */
		int parent = -1;

		/** The formatted layout (a file starting with -1) rather than the plain one. */
		boolean formatted;

		/** Formatted: the width and height modes, then the x and y alignments (ParallelArrays.updateComponent, ObjectDefinition.updateMotion). */
		int widthMode, heightMode, xAlign, yAlign;

		// LAYER
		int scrollWidth, scrollHeight;
		boolean consumesMouse;

		// RECTANGLE, TEXT, LINE
		int colour, activeColour, hoverColour, activeHoverColour;
		boolean filled;
		int transparency, transparencyBottom, fillMode;

		// TEXT, TEXT_INVENTORY, TEXT_FIELD; WEB takes text as its address
		int font = -1;
		String text = "", activeText = "";
		int lineHeight, textXAlign, textYAlign;
		boolean shadowed;

		// SPRITE: the sprite group drawn, and the one drawn while active
		int sprite = -1, activeSprite = -1;
		int spriteAngle, outline, spriteShadow;
		boolean tiling, flipped, mirrored;

		// MODEL
		int modelType, modelId = -1, modelOffsetX, modelOffsetY, modelAngleX, modelAngleZ, modelAngleY, modelZoom;
		int sequence = -1, activeSequence = -1;
		boolean orthographic;

		// LINE
		int lineWidth;
		boolean lineFlipped;

		/** Plain: the conditions (type and value each) and the condition scripts. */
		int[] conditionTypes = {}, conditionValues = {};
		int[][] conditionScripts = {};

		/** Plain: the button type (1 an op, 2 a target, 3 close, 4 and 5 toggles, 6 continue) and its text. */
		int buttonType;
		String buttonText = "", selectedName = "";

		/** Formatted: the flags (the ops and behaviours enabled), and the menu's target name and ops. */
		int flags;
		String targetName = "";
		String[] ops = {};
		final Object[][] handlers = new Object[HANDLERS][];
		final int[][] triggers = new int[3][];

		/** The extended data (decodeExtra): a key and strings; null for none. */
		int extraKey;
		String[] extraStrings;

		Component(int group, int child, int type) {
			this.group = group;
			this.child = child;
			this.type = type;
		}

		/** The packed id the client's packets and ops name the component by. */
		int id() {
			return this.group << 16 | this.child;
		}

		Component bounds(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			return this;
		}

		Component parent(Component parent) {
			this.parent = parent.child;
			return this;
		}

		Component content(int contentType) {
			this.contentType = contentType;
			return this;
		}

		Component fill(int colour) {
			this.filled = true;
			this.colour = colour;
			return this;
		}

		Component text(int font, String text, int colour) {
			this.font = font;
			this.text = text;
			this.colour = colour;
			return this;
		}

		/** The text centred in its bounds, across and down. */
		Component centred() {
			this.textXAlign = 1;
			this.textYAlign = 1;
			return this;
		}

		/** The sprite group drawn, also used while active (and as the minimap's click mask). */
		Component sprite(int sprite) {
			this.sprite = sprite;
			this.activeSprite = sprite;
			return this;
		}

		/** Plain: the button type and its op's text. */
		Component button(int buttonType, String text) {
			this.buttonType = buttonType;
			this.buttonText = text;
			return this;
		}

		Component formatted() {
			this.formatted = true;
			return this;
		}

		/**
		 * Formatted layer: under the mouse, it drops the mouse events and the menu entries of
		 * what the input walk passed before it (EntityCache.processEntities), such as the game
		 * view's Walk here: for a layer drawn over the game view.
		 */
		Component consumesMouse() {
			this.consumesMouse = true;
			return this;
		}

		Component modes(int widthMode, int heightMode, int xAlign, int yAlign) {
			this.widthMode = widthMode;
			this.heightMode = heightMode;
			this.xAlign = xAlign;
			this.yAlign = yAlign;
			return this;
		}

		Component flags(int flags) {
			this.flags = flags;
			return this;
		}

		Component ops(String... ops) {
			this.ops = ops;
			return this;
		}

		/**
		 * Formatted: runs the script on the event, with the arguments (Integer or String), where
		 * the interpreter puts the event's values in place of its placeholder ints
		 * (ClientNpc.executeScript).
		 */
		Component on(int event, int script, Object... args) {
			Object[] handler = new Object[args.length + 1];
			handler[0] = script;
			System.arraycopy(args, 0, handler, 1, args.length);
			this.handlers[event] = handler;
			return this;
		}

		Component triggers(int kind, int... ids) {
			this.triggers[kind] = ids;
			return this;
		}

		Component extra(int key, String... strings) {
			this.extraKey = key;
			this.extraStrings = strings;
			return this;
		}

		byte[] encode() {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (this.formatted) {
				out.write(255);
			}

			out.write(this.type);
			PlaceholderCache.writeShort(out, this.contentType);
			PlaceholderCache.writeShort(out, this.x);
			PlaceholderCache.writeShort(out, this.y);
			PlaceholderCache.writeShort(out, this.width);
			PlaceholderCache.writeShort(out, this.height);
			PlaceholderCache.writeShort(out, this.parent);
			if (this.formatted) {
				out.write(this.widthMode);
				out.write(this.heightMode);
				out.write(this.xAlign);
				out.write(this.yAlign);
				body(out);
				PlaceholderCache.writeInt(out, this.flags);
				string(out, this.targetName);
				out.write(this.ops.length);
				for (String op : this.ops) {
					string(out, op);
				}

				for (Object[] handler : this.handlers) {
					out.write(handler == null ? 0 : handler.length);
					for (Object arg : handler == null ? new Object[0] : handler) {
						if (arg instanceof String) {
							out.write(1);
							string(out, (String) arg);
						} else {
							out.write(0);
							PlaceholderCache.writeInt(out, (Integer) arg);
						}
					}
				}

				for (int[] ids : this.triggers) {
					ints(out, ids);
				}
			} else {
				out.write(this.conditionTypes.length);
				for (int i = 0; i < this.conditionTypes.length; i++) {
					out.write(this.conditionTypes[i]);
					PlaceholderCache.writeShort(out, this.conditionValues[i]);
				}

				out.write(this.conditionScripts.length);
				for (int[] script : this.conditionScripts) {
					PlaceholderCache.writeShort(out, script.length);
					for (int value : script) {
						PlaceholderCache.writeShort(out, value);
					}
				}

				body(out);
				out.write(this.buttonType);
				if (this.buttonType != 0) {
					string(out, this.buttonText);
				}

				if (this.buttonType == 2) {
					string(out, this.targetName);
					string(out, this.selectedName);
				}
			}

			return out.toByteArray();
		}

		/** The block that depends on the type. */
		private void body(ByteArrayOutputStream out) {
			if (this.type == LAYER) {
				PlaceholderCache.writeShort(out, this.scrollWidth);
				PlaceholderCache.writeShort(out, this.scrollHeight);
				out.write(this.consumesMouse ? 1 : 0);
			} else if (this.type == RECTANGLE) {
				colours(out);
				out.write(this.filled ? 1 : 0);
				out.write(this.transparency);
				out.write(this.transparencyBottom);
				out.write(this.fillMode);
			} else if (this.type == TEXT || this.type == TEXT_INVENTORY || this.type == TEXT_FIELD) {
				PlaceholderCache.writeShort(out, this.font);
				string(out, this.text);
				string(out, this.activeText);
				out.write(this.lineHeight);
				out.write(this.textXAlign);
				out.write(this.textYAlign);
				out.write(this.shadowed ? 1 : 0);
				colours(out);
				out.write(this.transparency);
			} else if (this.type == SPRITE) {
				PlaceholderCache.writeInt(out, this.sprite);
				PlaceholderCache.writeInt(out, this.activeSprite);
				PlaceholderCache.writeShort(out, this.spriteAngle);
				out.write(this.tiling ? 1 : 0);
				out.write(this.transparency);
				out.write(this.outline);
				PlaceholderCache.writeInt(out, this.spriteShadow);
				out.write(this.flipped ? 1 : 0);
				out.write(this.mirrored ? 1 : 0);
			} else if (this.type == MODEL) {
				out.write(this.modelType);
				PlaceholderCache.writeShort(out, this.modelId);
				PlaceholderCache.writeShort(out, this.modelOffsetX);
				PlaceholderCache.writeShort(out, this.modelOffsetY);
				PlaceholderCache.writeShort(out, this.modelAngleX);
				PlaceholderCache.writeShort(out, this.modelAngleZ);
				PlaceholderCache.writeShort(out, this.modelAngleY);
				PlaceholderCache.writeShort(out, this.modelZoom);
				PlaceholderCache.writeShort(out, this.sequence);
				PlaceholderCache.writeShort(out, this.activeSequence);
				out.write(this.orthographic ? 1 : 0);
			} else if (this.type == LINE) {
				out.write(this.lineWidth);
				PlaceholderCache.writeInt(out, this.colour);
				out.write(this.lineFlipped ? 1 : 0);
			} else if (this.type == WEB) {
				string(out, this.text);
			}
		}

		private void colours(ByteArrayOutputStream out) {
			for (int colour : new int[] { this.colour, this.activeColour, this.hoverColour, this.activeHoverColour }) {
				PlaceholderCache.writeInt(out, colour);
			}
		}

		private static void ints(ByteArrayOutputStream out, int[] ids) {
			out.write(ids == null ? 0 : ids.length);
			for (int id : ids == null ? new int[0] : ids) {
				PlaceholderCache.writeInt(out, id);
			}
		}

		byte[] encodeExtra() {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			PlaceholderCache.writeInt(out, this.extraKey);
			out.write(this.extraStrings.length);
			for (String text : this.extraStrings) {
				string(out, text);
			}

			return out.toByteArray();
		}
	}
}
