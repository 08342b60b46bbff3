/*
 * Holds a menu's rows in ten parallel arrays indexed by row, with count giving the number of rows
 * in use. addEntry writes one row across every array at the next free index. addSubMenuEntry hangs
 * a second-level Actor2 off a row of client.menu and creates it on first use. The alias fields
 * refer to the same array objects, so a write through any name is seen through all of them;
 * assigning a new array to any one of these fields would break that sharing.
 */
package unnamed;

import net.runelite.api.Menu;

/**
 * A right-click menu: its entries in parallel arrays, the box it is drawn in, and the row the
 * mouse is on. An entry may open a submenu, which is an Actor2 of its own. The code that fills,
 * sorts and draws menus names the same arrays differently, so each array is held under all of
 * its names.
 */
public class Actor2 implements Menu {

	/** The most entries a menu holds. */
	static final int CAPACITY = 500;

	/** Read as count * -1142993951. */
	int count;

	String[] options = new String[CAPACITY];
	String[] targets = new String[CAPACITY];
	int[] types = new int[CAPACITY];
	int[] identifiers = new int[CAPACITY];
	int[] param0s = new int[CAPACITY];
	int[] param1s = new int[CAPACITY];
	int[] itemIds = new int[CAPACITY];
	int[] worldViewIds = new int[CAPACITY];
	boolean[] forceLeftClicks = new boolean[CAPACITY];
	Actor2[] subMenus = new Actor2[CAPACITY];

	/**
	 * Field initialisers run in textual order, so these aliases must stay below the arrays they
	 * copy or they would be null.
	 */
	String[] slotActions = this.options;
	String[] names = this.options;
	String[] slotLabels = this.targets;
	String[] texts = this.targets;
	int[] slotOps = this.types;
	int[] opcodes = this.types;
	int[] keys = this.types;
	int[] slotIds = this.identifiers;
	int[] values = this.identifiers;
	int[] arguments = this.param0s;
	int[] flagsA = this.param0s;
	int[] flagsB = this.param1s;
	int[] flagsC = this.itemIds;
	int[] flagsD = this.worldViewIds;
	boolean[] slotFlags = this.forceLeftClicks;
	boolean[] visible = this.forceLeftClicks;
	Actor2[] entries = this.subMenus;
	Actor2[] slotTargets = this.subMenus;
	Actor2[] children = this.subMenus;

	/** The box, read as x * -1196520739, y * -1325270167, width * -40025367, height * -907939499. */
	int x;
	int y;
	int width;
	int height;
	/** The top-level menu has a title bar; submenus do not. */
	boolean hasTitle;
	/** The row whose submenu is open, read as selectedIndex * 840932453; -1 for none. */
	int selectedIndex = -1 * 1110160749;
	/** The row under the mouse, read as hoveredIndex * 1274866335; -1 for none. */
	int hoveredIndex = -1 * -2030849697;

	Actor2(boolean hasTitle) {
		this.hasTitle = hasTitle;
	}

	/**
	 * Adds an entry at the end and returns its index, or -1 when the menu is full.
	 */
	int addEntry(String option, String target, int type, int identifier, int param0, int param1, int itemId, boolean forceLeftClick, int worldViewId, byte guard) {
		int index = this.count * -1142993951;
		// Rows run from 0 to 499, so index 500 is refused and the caller gets -1.
		if (index >= CAPACITY) {
			return -1;
		}

		this.options[index] = option;
		this.targets[index] = target;
		this.types[index] = type;
		this.identifiers[index] = identifier;
		this.param0s[index] = param0;
		this.param1s[index] = param1;
		this.itemIds[index] = itemId;
		this.forceLeftClicks[index] = forceLeftClick;
		this.worldViewIds[index] = worldViewId;
		// A reused row may still hold an earlier submenu, so the reference is cleared.
		this.subMenus[index] = null;
		this.count = (index + 1) * 1935554593;
		return index;
	}

	/** The text of a row: its option, then its target when it has one. */
	String getEntryLabel(int index, byte guard) {
		String target = this.targets[index];
		// Option "Attack" with target "Goblin" gives "Attack Goblin"; a null or empty target gives
		// just the option.
		return target != null && target.length() > 0 ? this.options[index] + " " + target : this.options[index];
	}

	/** Clears the row selection, closing any open submenu. */
	void clearSlot(int guard) {
		// Both indices go back to -1, so no row stays highlighted and no submenu stays open.
		this.selectedIndex = -1 * 1110160749;
		this.hoveredIndex = -1 * -2030849697;
	}

	/** Draws an open submenu. */
	static void drawSubMenu(Actor2 subMenu, int guard) {
		WidgetPainter.drawMenu(subMenu);
	}

	/**
	 * Adds an entry to the submenu of the top-level entry at parentIndex, creating the submenu
	 * when it has none. A parentIndex of -1, from a refused entry, adds nothing.
	 */
	static int addSubMenuEntry(int parentIndex, String option, String target, int type, int identifier, int param0, int param1, int itemId, int worldViewId, int guard) {
		if (parentIndex < 0) {
			return -1;
		}

		// Only rows of client.menu get submenus here, so parentIndex must be a row of that menu.
		Actor2 subMenu = client.menu.subMenus[parentIndex];
		if (subMenu == null) {
			subMenu = client.menu.subMenus[parentIndex] = new Actor2(false);
		}

		// Submenu rows always pass false for forceLeftClick.
		return subMenu.addEntry(option, target, type, identifier, param0, param1, itemId, false, worldViewId, (byte) 0);
	}
}
