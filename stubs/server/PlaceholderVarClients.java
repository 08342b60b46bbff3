// Stand-in for the game's server, which cannot be had here: part of a plain server for this machine.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.PlaceholderCache.PlaceholderFile;
import server.PlaceholderCache.PlaceholderGroup;

/**
 * The client variables (var-clients): their definitions in config group 19 (unnamed.ItemDefinition,
 * where opcode 2 makes one persist, which unnamed.VarClientStore reads), and on the script panel a
 * button whose script sets them through the interpreter's var-client ops (43 an int, 50 a string)
 * and three labels that a second script fills from them (42, 49). The client keeps the persisted
 * ones in a preferences file of its cache and reads them at its next start.
 */
final class PlaceholderVarClients {

	static final int VARC_GROUP = 19;

	/** The var-clients: an int and a string that persist, and an int that does not. */
	static final int KEPT_INT = 0, KEPT_TEXT = 1, NOT_KEPT = 2;

	/** The button's script, and the one that shows the three (also run by the panel's open script). */
	static final int SET = 2210, SHOW = 2211;

	static void build(Map<Integer, List<PlaceholderGroup>> archives) {
		List<PlaceholderFile> definitions = new ArrayList<>();
		definitions.add(new PlaceholderFile(KEPT_INT, "", new byte[] { 2, 0 }));
		definitions.add(new PlaceholderFile(KEPT_TEXT, "", new byte[] { 2, 0 }));
		definitions.add(new PlaceholderFile(NOT_KEPT, "", new byte[] { 0 }));
		PlaceholderWorldMap.append(archives, PlaceholderContent.CONFIGS, new PlaceholderGroup(VARC_GROUP, null, definitions));
	}

	/**
	 * The button and the labels, at the foot of the script panel, and their scripts: the button
	 * sets the kept int and the one not kept to the game cycle (op 3300), and the kept string to
	 * "at cycle " and that cycle, then shows the three.
	 */
	static void addTo(InterfaceBuilder interfaces, InterfaceBuilder.Group group, InterfaceBuilder.Component root) {
		group.add(InterfaceBuilder.RECTANGLE).parent(root).bounds(8, 196, 100, 20).fill(0x5a5245);
		group.add(InterfaceBuilder.TEXT).parent(root).bounds(8, 196, 100, 20).formatted().text(1, "Set the vars", 0xffffff).centred()
				.on(InterfaceBuilder.ON_CLICK, SET);
		int keptInt = group.add(InterfaceBuilder.TEXT).parent(root).bounds(8, 218, 174, 14).text(1, "", 0xc0c0c0).id();
		int keptText = group.add(InterfaceBuilder.TEXT).parent(root).bounds(8, 232, 174, 14).text(1, "", 0xc0c0c0).id();
		int notKept = group.add(InterfaceBuilder.TEXT).parent(root).bounds(8, 246, 174, 14).text(1, "", 0xc0c0c0).id();
		interfaces.script(SET, 0, 0, 0, 0,
				3300, 0, 43, KEPT_INT,
				3, "at cycle ", 3300, 0, SocialInterfaces.TO_STRING, 0, 37, 2, 50, KEPT_TEXT,
				3300, 0, 43, NOT_KEPT,
				40, SHOW,
				21, 0);
		interfaces.script(SHOW, 0, 0, 0, 0,
				3, "Kept int: ", 42, KEPT_INT, SocialInterfaces.TO_STRING, 0, 37, 2, 0, keptInt, SocialInterfaces.SET_TEXT, 0,
				3, "Kept text: ", 49, KEPT_TEXT, 37, 2, 0, keptText, SocialInterfaces.SET_TEXT, 0,
				3, "Not kept: ", 42, NOT_KEPT, SocialInterfaces.TO_STRING, 0, 37, 2, 0, notKept, SocialInterfaces.SET_TEXT, 0,
				21, 0);
	}
}
