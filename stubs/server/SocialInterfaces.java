// Stand-in for the game's server, which cannot be had here: part of a plain server for this machine.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The social interfaces (InterfaceBuilder) and their client scripts. The top-level interface gets
 * a "Friends" button below the side panel; its op (the COMPONENT_BUTTON packet) opens the frame
 * in the side panel, with a row of tab buttons that open the friends, ignore, friends chat and
 * clan tabs in the frame's content layer (SocialService.open).
 *
 * <p>Each tab draws its list from the client's own lists through the social script ops, when the
 * client tells it that they changed: the friends, ignores and friends chat, whose changes the
 * client marks in client.clanChangeCycle (ON_CLAN_CHANGE: ops 3600 to 3602, 3621 and 3622, 3611
 * to 3615), and the clan channel and its settings (ON_CHANNEL_CHANGE, ON_SETTINGS_CHANGE: 3851 to
 * 3858, 3801 to 3811). The friends,
 * ignore and chat tabs have a text field for a name and buttons that pass it to the ops that add
 * (3605, 3607) and remove (3606, 3608) a friend or ignore and join a chat (3619), and one that
 * leaves the chat (3620); Enter in the field does what the first button does. The field is set
 * up by FIELD_SETUP, which the server runs when it opens a tab.
 */
final class SocialInterfaces {

	/** The frame and its tabs, in the order of the tab buttons. */
	static final int FRAME = 24;
	static final int FRIENDS = 30, IGNORES = 31, CHAT = 32, CLAN = 33;
	static final int[] TABS = { FRIENDS, IGNORES, CHAT, CLAN };
	static final String[] TAB_NAMES = { "Friends", "Ignore", "Chat", "Clan" };

	/**
	 * The scripts: the four lists, the field's setup, a name action, leaving the chat, and the
	 * field's focus change, which gives the keys back to the chat box's Say line when the field
	 * lets them go to no other field; the script panel's field has it too. A click and a hold on
	 * the field run the script panel's (PlaceholderContent.textField).
	 */
	static final int DRAW_FRIENDS = 2400, DRAW_IGNORES = 2401, DRAW_CHAT = 2402, DRAW_CLAN = 2403;
	static final int FIELD_SETUP = 2406, NAME_ACTION = 2407, LEAVE_CHAT = 2408, FOCUS_CHANGE = 2409;

	/** The name actions of NAME_ACTION, by the social op each runs. */
	static final int ADD_FRIEND = 3605, REMOVE_FRIEND = 3606, ADD_IGNORE = 3607, REMOVE_IGNORE = 3608, JOIN_CHAT = 3619;

	/** Script ops of other ranges: a component's text set, a field's selected text, its focus change and Enter handlers, and an int as text. */
	static final int SET_TEXT = 2102, SELECTED_TEXT = 2626, ON_FOCUS_CHANGE = 2436, ON_ENTER = 2438, TO_STRING = 4100;

	/**
	 * Text field ops: text, placeholder, its colours, editable, maximum length, selection, focus,
	 * Enter mode, and the focused field.
	 */
	static final int FIELD_TEXT = 7200, FIELD_PLACEHOLDER = 7201, FIELD_COLOURS = 7202, FIELD_EDITABLE = 7203, FIELD_LENGTH = 7204,
			FIELD_SELECT = 7207, FIELD_FOCUS = 7208, FIELD_ENTER_MODE = 7211, FOCUSED_FIELD = 7216;

	/** Rows of a list. */
	static final int ROWS = 8;

	/** The packed ids of the top level's button, the frame's tab buttons and its content layer. */
	static int button;
	static final int[] tabButtons = new int[TABS.length];
	static int content;

	/** Each tab's text field (its packed id), and the action Enter runs; 0 for none. */
	static final Map<Integer, int[]> fields = new HashMap<>();

	/** The top level's button, below the side panel, with its label. */
	static void addButton(InterfaceBuilder.Group topLevel, InterfaceBuilder.Component root) {
		button = topLevel.button(root, 553, 470, 90, 26, 2, "Friends").id();
	}

	static void add(InterfaceBuilder interfaces) {
		InterfaceBuilder.Group frame = interfaces.group(FRAME);
		InterfaceBuilder.Component root = frame.add(InterfaceBuilder.LAYER).bounds(0, 0, 190, 261);
		frame.add(InterfaceBuilder.RECTANGLE).parent(root).bounds(0, 0, 190, 261).fill(0x3e3529);
		for (int i = 0; i < TABS.length; i++) {
			tabButtons[i] = frame.button(root, i * 47 + 1, 1, 46, 18, 0, TAB_NAMES[i]).id();
		}

		content = frame.add(InterfaceBuilder.LAYER).parent(root).bounds(0, 22, 190, 239).id();

		int[] friendRows = tab(interfaces, FRIENDS, "Friends", InterfaceBuilder.ON_CLAN_CHANGE, DRAW_FRIENDS, "Add", ADD_FRIEND, "Remove", REMOVE_FRIEND);
		interfaces.script(DRAW_FRIENDS, 0, 0, 3, 0, list(friendRows, 3600, 3601, 3602, -1));
		int[] ignoreRows = tab(interfaces, IGNORES, "Ignore list", InterfaceBuilder.ON_CLAN_CHANGE, DRAW_IGNORES, "Ignore", ADD_IGNORE, "Remove", REMOVE_IGNORE);
		interfaces.script(DRAW_IGNORES, 0, 0, 3, 0, list(ignoreRows, 3621, 3622, -1, -1));
		int[] chatRows = tab(interfaces, CHAT, "Friends chat", InterfaceBuilder.ON_CLAN_CHANGE, DRAW_CHAT, "Join", JOIN_CHAT, "Leave", 0);
		interfaces.script(DRAW_CHAT, 0, 0, 3, 0, list(chatRows, 3612, 3613, 3614, 3615));
		int[] clanRows = tab(interfaces, CLAN, "Clan", InterfaceBuilder.ON_CHANNEL_CHANGE, DRAW_CLAN, null, 0, null, 0);
		interfaces.script(DRAW_CLAN, 0, 0, 3, 0, clan(clanRows));

		// The field (int 0) and its Enter action (int 1): editable, 12 characters, Enter submits.
		interfaces.script(FIELD_SETUP, 2, 0, 2, 0, new Code()
				.op(3, "Name").op(33, 0).op(FIELD_PLACEHOLDER, 0)
				.op(0, 0x808080).op(0, 0x3050a0).op(0, 160).op(33, 0).op(FIELD_COLOURS, 0)
				.op(0, 1).op(33, 0).op(FIELD_EDITABLE, 0)
				.op(0, 12).op(33, 0).op(FIELD_LENGTH, 0)
				.op(0, 1).op(33, 0).op(FIELD_ENTER_MODE, 0)
				.op(0, NAME_ACTION).op(33, 0).op(33, 1).op(3, "ii").op(33, 0).op(ON_ENTER, 0)
				.op(0, FOCUS_CHANGE).op(3, "").op(33, 0).op(ON_FOCUS_CHANGE, 0)
				.op(21, 0).build());
		// The field (int 0) and the action (int 1): the field's text, all selected, to the action's op, then the field emptied.
		Code action = new Code().op(0, 0).op(0, 1000).op(33, 0).op(FIELD_SELECT, 0).op(33, 0).op(SELECTED_TEXT, 0);
		for (int op : new int[] { ADD_FRIEND, REMOVE_FRIEND, ADD_IGNORE, REMOVE_IGNORE, JOIN_CHAT }) {
			action.op(33, 1).op(0, op).jump(7, "not " + op).op(op, 0).jump(6, "done").label("not " + op);
		}

		interfaces.script(NAME_ACTION, 2, 0, 2, 0, action.op(39, 0).label("done")
				.op(3, "").op(33, 0).op(FIELD_TEXT, 0)
				.op(21, 0).build());
		interfaces.script(LEAVE_CHAT, 0, 0, 0, 0, 3620, 0, 21, 0);
		interfaces.script(FOCUS_CHANGE, 0, 0, 0, 0, new Code().op(FOCUSED_FIELD, 0).op(0, -1).jump(7, "kept")
				.op(0, ChatService.id(ChatService.SAY)).op(FIELD_FOCUS, 0).label("kept").op(21, 0).build());
	}

	/**
	 * A tab: a formatted root whose change event draws the list, a title, the rows, and, where
	 * the tab takes a name, the text field and two buttons (an action of NAME_ACTION, or 0 for
	 * LEAVE_CHAT). Returns the rows' packed ids, the title's first.
	 */
	static int[] tab(InterfaceBuilder interfaces, int id, String title, int event, int draw, String first, int firstAction, String second, int secondAction) {
		InterfaceBuilder.Group group = interfaces.group(id);
		InterfaceBuilder.Component root = group.add(InterfaceBuilder.LAYER).bounds(0, 0, 190, 239).formatted().on(event, draw);
		if (id == CLAN) {
			root.on(InterfaceBuilder.ON_SETTINGS_CHANGE, draw);
		}

		int[] rows = new int[ROWS + 1];
		rows[0] = group.add(InterfaceBuilder.TEXT).parent(root).bounds(4, 2, 182, 16).text(2, title, 0xff9900).id();
		for (int i = 1; i <= ROWS; i++) {
			rows[i] = group.add(InterfaceBuilder.TEXT).parent(root).bounds(4, 4 + i * 16, 182, 16).text(1, "", 0xffffff).id();
		}

		if (first != null) {
			group.add(InterfaceBuilder.RECTANGLE).parent(root).bounds(4, 170, 182, 22).fill(0x1a1a1a);
			InterfaceBuilder.Component field = PlaceholderContent.textField(group, root, 6, 172, 178, 18);
			fields.put(id, new int[] { field.id(), firstAction });
			actionButton(group, root, 4, first, firstAction, field.id());
			actionButton(group, root, 98, second, secondAction, field.id());
		}

		return rows;
	}

	/** A button: a plain box, and a formatted label whose click runs the name action (or leaves the chat). */
	static void actionButton(InterfaceBuilder.Group group, InterfaceBuilder.Component root, int x, String text, int action, int field) {
		group.add(InterfaceBuilder.RECTANGLE).parent(root).bounds(x, 198, 88, 22).fill(0x5a5245);
		InterfaceBuilder.Component label = group.add(InterfaceBuilder.TEXT).parent(root).bounds(x, 198, 88, 22).formatted().text(1, text, 0xffffff).centred();
		if (action == 0) {
			label.on(InterfaceBuilder.ON_CLICK, LEAVE_CHAT);
		} else {
			label.on(InterfaceBuilder.ON_CLICK, NAME_ACTION, field, action);
		}
	}

	/**
	 * A list's script: the rows and a return (list).
	 */
	static Object[] list(int[] rows, int count, int name, int world, int rank) {
		return list(new Code(), rows, ROWS, count, name, world, rank).op(21, 0).build();
	}

	/**
	 * Adds the drawing of a list to code: the count (op count), then for each of the first rows
	 * below it the name (op name; the friend and ignore ops push a note after it, dropped), with
	 * the world (op world) and the rank (op rank) where given, -1 for none; the rows past the
	 * count are emptied. Locals: the row (int 0), the count (int 1), the world (int 2). For the
	 * friends chat the title is the chat's name (3611).
	 */
	static Code list(Code code, int[] rows, int shown, int count, int name, int world, int rank) {
		if (count == 3612) {
			code.op(3, "Friends chat: ").op(3611, 0).op(37, 2).op(0, rows[0]).op(SET_TEXT, 0);
		}

		code.op(count, 0).op(34, 1).op(0, 0).op(34, 0)
				.label("row").op(33, 0).op(0, shown).jump(32, "end")
				.op(33, 0).op(33, 1).jump(32, "blank")
				.op(33, 0).op(name, 0);
		if (name == 3601 || name == 3622) {
			code.op(39, 0);
		}

		int parts = 1;
		if (world != -1) {
			code.op(33, 0).op(world, 0).op(34, 2)
					.op(33, 2).op(0, 0).jump(8, "off line")
					.op(3, " - World ").op(33, 2).op(TO_STRING, 0).op(37, 2).jump(6, "world")
					.label("off line").op(3, " - Off line")
					.label("world");
			parts++;
		}

		if (rank != -1) {
			code.op(3, ", rank ").op(33, 0).op(rank, 0).op(TO_STRING, 0).op(37, 2);
			parts++;
		}

		return code.op(37, parts).jump(6, "set")
				.label("blank").op(3, "")
				.label("set").op(0, rows[1]).op(33, 0).op(4000, 0).op(SET_TEXT, 0)
				.op(33, 0).op(0, 1).op(4000, 0).op(34, 0).jump(6, "row")
				.label("end");
	}

	/**
	 * The clan tab's script: the channel in slot 0 (3851), its name as the title (3852), and its
	 * members (3855 to 3858) with their worlds and ranks in all rows but the last; then the
	 * settings of slot 0 (3801), their name and member count (3802, 3809), in the last row.
	 */
	static Object[] clan(int[] rows) {
		Code code = new Code().op(0, 0).op(3851, 0).op(0, 0).jump(8, "settings")
				.op(3852, 0).op(0, rows[0]).op(SET_TEXT, 0);
		return list(code, rows, ROWS - 1, 3855, 3856, 3858, 3857)
				.label("settings").op(0, 0).op(3801, 0).op(0, 0).jump(8, "none")
				.op(3, "Settings: ").op(3802, 0).op(3, ", ").op(3809, 0).op(TO_STRING, 0).op(3, " members").op(37, 5)
				.op(0, rows[ROWS]).op(SET_TEXT, 0)
				.label("none").op(21, 0).build();
	}

	/**
	 * A script's code as pairs of opcode and operand, with labels: a jump's operand is the
	 * distance from the op after it to its label (ClientNpc.executeScript).
	 */
	static final class Code {

		final List<Object> ops = new ArrayList<>();

		final Map<String, Integer> labels = new HashMap<>();

		final Map<Integer, String> jumps = new HashMap<>();

		Code op(int opcode, Object operand) {
			this.ops.add(opcode);
			this.ops.add(operand);
			return this;
		}

		Code jump(int opcode, String label) {
			this.jumps.put(this.ops.size() / 2, label);
			return op(opcode, 0);
		}

		Code label(String name) {
			this.labels.put(name, this.ops.size() / 2);
			return this;
		}

		Object[] build() {
			Object[] code = this.ops.toArray();
			this.jumps.forEach((index, label) -> code[index * 2 + 1] = this.labels.get(label) - index - 1);
			return code;
		}
	}
}
