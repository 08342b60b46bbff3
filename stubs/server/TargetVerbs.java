// Stand-in for the game's server, which cannot be had here: part of a plain server for this machine.
package server;

import java.io.IOException;
import java.util.List;

/**
 * The target verbs: the inventory's items offer Use, and the script panel has a Cast button, each
 * of which, picked (menu type 25, unnamed.client.selectTarget), makes the next right-click offer
 * only "verb name -> target" on what its target mask allows, sent as a target packet that
 * GameSession logs decoded (MENU_PACKETS). A component's verb is its label, set by op 2306, and
 * the mask is bits 11 to 16 of its flags (unnamed.ChannelKind.describeName), sent with
 * client.IF_SETEVENTS. An item slot puts its verb among its options at its target action slot
 * (op 2312, unnamed.MenuOptions.processMenuActions), and takes a target itself by flag bit 21;
 * the Cast button is a plain button of type 2, its spell's name its selected name.
 */
final class TargetVerbs {

	/** The target mask's bits: ground items, NPCs, locs, players, components; and the flag that lets a component be a target. */
	static final int GROUND_ITEMS = 1, NPCS = 2, LOCS = 4, PLAYERS = 8, COMPONENTS = 32;
	static final int TARGETABLE = 1 << 21;

	/** The flags an item slot adds: Use on everything, and a target itself. */
	static final int USE_FLAGS = (GROUND_ITEMS | NPCS | LOCS | PLAYERS | COMPONENTS) << 11 | TARGETABLE;

	/** The Cast button's flags: cast at NPCs and players. */
	static final int CAST_FLAGS = (NPCS | PLAYERS) << 11;

	/** Use's slot among an item's options, 1-based: after Eat and Wield, before Drop. */
	static final int USE_SLOT = 4;

	/** The script that gives the Cast button its verb, and the spell's name. */
	static final int CAST_SCRIPT = 2910;
	static final String SPELL = "Spark";

	/** The packed id of the Cast button. */
	static int cast;

	/** Script 2100's ops for an item slot: the verb Use (op 2306) at USE_SLOT (op 2312). */
	static List<Object> useOps(int slot) {
		return List.of(3, "Use", 0, slot, 2306, 0, 0, USE_SLOT, 0, slot, 2312, 0);
	}

	/** The Cast button on the script panel, below its typed-text label, and the script that gives it its verb. */
	static void addCast(InterfaceBuilder interfaces, InterfaceBuilder.Group group, InterfaceBuilder.Component root) {
		InterfaceBuilder.Component button = group.button(root, 100, 152, 82, 20, 1, "Cast " + SPELL);
		button.buttonType = 2;
		button.targetName = "<col=00ff00>" + SPELL;
		button.selectedName = SPELL;
		cast = button.id();
		interfaces.script(CAST_SCRIPT, 0, 0, 0, 0, 3, "Cast", 0, cast, 2306, 0, 21, 0);
	}

	/** Gives the Cast button, once the script panel is open, its mask and its verb. */
	static void open(GameSession session) throws IOException {
		session.setEvents(cast, CAST_FLAGS);
		session.runScript(CAST_SCRIPT);
	}
}
