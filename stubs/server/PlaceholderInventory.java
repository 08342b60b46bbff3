// Stand-in for the game's server, which cannot be had here: part of a plain server for this machine.
package server;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.PlaceholderCache.PlaceholderFile;
import server.PlaceholderCache.PlaceholderGroup;

/**
 * The player's inventory and stats panel, opened at login in the top level's side panel
 * (GameSession.sendInventory): three plain items (unnamed.Definition: a name, inventory options,
 * a box model), the interface that shows them with a stat, the run energy, the weight and a varp,
 * and its two client scripts. The items reach their slots from the client's inventory store: the
 * inventory component's inventory-change event (unnamed.EntityCache.processEntities) runs script
 * 2100, which reads each slot of the inventory (ops 3301, 3302) and puts its item on the slot and
 * its definition's options on the slot's menu; the texts are plain components whose scripts read
 * the stat, the energy, the weight and the varp (unnamed.BoundsUtil.evaluateScript). A slot
 * dragged onto another (unnamed.client.processDrag) trades items with it (GameSession.moveItem).
 */
final class PlaceholderInventory {

	/** The interface (iface 21), the inventory (inv 93), the varp (varp 77) and the stat shown. */
	static final int INTERFACE = 21;
	static final int INVENTORY = 93;
	static final int VARP = 77;
	static final int STAT = 0;

	/** The scripts: the inventory-change one (2100), and the var-transmit one (2101). */
	static final int INVENTORY_SCRIPT = 2100;
	static final int VARP_SCRIPT = 2101;

	/** The items: id, name, quantity held, model, colour (6-bit hue, 3-bit saturation, 7-bit lightness), stackable, options 1 to 5. */
	static final Object[][] ITEMS = {
			{ 101, "Cabbage", 1, 4, 21 << 10 | 6 << 7 | 60, false, new String[] { "Eat", null, null, null, "Drop" } },
			{ 102, "Bronze sword", 1, 5, 0 << 10 | 0 << 7 | 80, false, new String[] { null, "Wield", null, null, "Drop" } },
			{ 103, "Coins", 250, 6, 8 << 10 | 7 << 7 | 70, true, new String[] { null, null, null, null, "Drop" } },
	};

	/** The children of the interface: the inventory component, its item slots, then the varp label hidden by script 2101. */
	static final int FIRST_SLOT = 4;
	static final int VARP_LABEL = 11;

	/**
	 * The slots' flags: ops 1 to 5 (bits 1 to 5, ObjectDefinition2.testBit), dragged within their
	 * parent, the inventory component (a drag depth of 1 in bits 17 to 19,
	 * ClientStateHelper.walkChain), others dropped on them (bit 22, DragRules.canDropOn), and Use
	 * (TargetVerbs.USE_FLAGS).
	 */
	static final int SLOT_FLAGS = 0x3e | 1 << 17 | 1 << 22 | TargetVerbs.USE_FLAGS;

	/** The quantity held of the item, 0 for none (-1). */
	static int quantity(int item) {
		for (Object[] row : ITEMS) {
			if ((int) row[0] == item) {
				return (int) row[2];
			}
		}

		return 0;
	}

	/** The packed id of the top level's button that opens the panel again. */
	static int button;

	/** The top level's button below the side panel, right of Friends, that opens the panel again (GameSession.openInventory). */
	static void addButton(InterfaceBuilder.Group topLevel, InterfaceBuilder.Component root) {
		button = topLevel.button(root, 648, 470, 90, 26, 2, "Inventory").id();
	}

	static void build(Map<Integer, List<PlaceholderGroup>> archives, InterfaceBuilder interfaces) {
		List<PlaceholderFile> items = new ArrayList<>();
		for (Object[] item : ITEMS) {
			items.add(new PlaceholderFile((int) item[0], "", definition(item)));
			PlaceholderWorldMap.append(archives, PlaceholderContent.MODELS, PlaceholderGroup.single((int) item[3], null, PlaceholderContent.box(20, 40, 20, (int) item[4])));
		}

		PlaceholderWorldMap.append(archives, PlaceholderContent.CONFIGS, new PlaceholderGroup(PlaceholderContent.OBJ_GROUP, null, items));
		panel(interfaces);
	}

	/**
	 * An item as Definition.decodeField reads it: 1 the model, 2 the name, 4 the zoom, 11 a stack,
	 * 35 to 39 the inventory options, 0.
	 */
	static byte[] definition(Object[] item) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(1);
		PlaceholderCache.writeShort(out, (int) item[3]);
		out.write(2);
		InterfaceBuilder.string(out, (String) item[1]);
		out.write(4);
		PlaceholderCache.writeShort(out, 800);
		if ((boolean) item[5]) {
			out.write(11);
		}

		String[] options = (String[]) item[6];
		for (int i = 0; i < options.length; i++) {
			if (options[i] != null) {
				out.write(35 + i);
				InterfaceBuilder.string(out, options[i]);
			}
		}

		out.write(0);
		return out.toByteArray();
	}

	/**
	 * The side panel's interface, 190 by 261: a backdrop and title, the inventory component (a
	 * formatted layer whose inventory-change event runs script 2100) with a slot for each item
	 * (formatted sprites, which draw the item they are given; the item's name is their menu target), the
	 * stat's level and base level, the run energy and the weight (plain texts whose %1 and %2 are
	 * their scripts' values: opcodes 1 and 2 of the stat, 11, 12), the varp's value in a text that
	 * turns green while the varp is 1 (a condition on its script, opcode 5), and a formatted label
	 * that script 2101 hides when the varp changes to 1.
	 */
	static void panel(InterfaceBuilder interfaces) {
		InterfaceBuilder.Group group = interfaces.group(INTERFACE);
		InterfaceBuilder.Component root = group.sidePanel("Inventory").formatted();
		InterfaceBuilder.Component inventory = group.add(InterfaceBuilder.LAYER).parent(root).formatted().bounds(10, 24, 46 * ITEMS.length, 32);
		inventory.on(InterfaceBuilder.ON_INVENTORY_CHANGE, INVENTORY_SCRIPT).triggers(InterfaceBuilder.INVENTORY_TRIGGERS, INVENTORY);
		for (int i = 0; i < ITEMS.length; i++) {
			InterfaceBuilder.Component slot = group.add(InterfaceBuilder.SPRITE).parent(inventory).formatted().bounds(46 * i, 0, 36, 32);
			slot.targetName = "<col=ff9040>" + ITEMS[i][1];
		}

		text(group, root, 70, "Stat " + STAT + ": %1/%2", new int[][] { { 1, STAT, 0 }, { 2, STAT, 0 } });
		text(group, root, 90, "Run energy: %1%", new int[][] { { 11, 0 } });
		text(group, root, 110, "Weight: %1 kg", new int[][] { { 12, 0 } });
		InterfaceBuilder.Component varp = text(group, root, 130, "Varp " + VARP + ": %1", new int[][] { { 5, VARP, 0 } });
		varp.conditionTypes = new int[] { 0 };
		varp.conditionValues = new int[] { 1 };
		varp.activeColour = 0x40ff40;
		InterfaceBuilder.Component label = group.add(InterfaceBuilder.TEXT).parent(root).formatted().bounds(6, 150, 178, 16).text(1, "Varp " + VARP + " not set", 0xff4040);
		label.on(InterfaceBuilder.ON_VAR_CHANGE, VARP_SCRIPT, InterfaceBuilder.EVENT_COMPONENT).triggers(InterfaceBuilder.VAR_TRIGGERS, VARP);

		// 2100: for each slot, the inventory's item there (op 3301, -1 for none) and its quantity
		// (3302) on the slot's component (op 2200), then each option of the item's definition
		// (op 4202, empty for none) as the component's option (op 2300), and Use (TargetVerbs).
		List<Object> code = new ArrayList<>();
		for (int i = 0; i < ITEMS.length; i++) {
			int slot = INTERFACE << 16 | FIRST_SLOT + i;
			code.addAll(List.of(0, INVENTORY, 0, i, 3301, 0, 0, INVENTORY, 0, i, 3302, 0, 0, slot, 2200, 0));
			for (int option = 1; option <= 5; option++) {
				code.addAll(List.of(0, INVENTORY, 0, i, 3301, 0, 0, option, 4202, 0, 0, option, 0, slot, 2300, 0));
			}

			code.addAll(TargetVerbs.useOps(slot));
		}

		code.addAll(List.of(21, 0));
		interfaces.script(INVENTORY_SCRIPT, 0, 0, 0, 0, code.toArray());
		// 2101 (component): hides the component while the varp is 1 (op 2308).
		interfaces.script(VARP_SCRIPT, 1, 0, 1, 0, 1, VARP, 33, 0, 2308, 0, 21, 0);
	}

	/** A plain text at y whose %n are the values of its scripts. */
	static InterfaceBuilder.Component text(InterfaceBuilder.Group group, InterfaceBuilder.Component root, int y, String text, int[][] scripts) {
		InterfaceBuilder.Component component = group.add(InterfaceBuilder.TEXT).parent(root).bounds(6, y, 178, 16).text(1, text, 0xffffff);
		component.conditionScripts = scripts;
		return component;
	}
}
