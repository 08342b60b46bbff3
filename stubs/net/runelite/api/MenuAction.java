// Stand-in for the outside API used by the client.
package net.runelite.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Menu entry types by the id the client stores for them. An entry stored with 2000 added is the
 * same type, demoted.
 */
public enum MenuAction {
	ITEM_USE_ON_NPC(7),
	WIDGET_TARGET_ON_NPC(8),
	NPC_FIRST_OPTION(9),
	NPC_SECOND_OPTION(10),
	NPC_THIRD_OPTION(11),
	NPC_FOURTH_OPTION(12),
	NPC_FIFTH_OPTION(13),
	ITEM_USE_ON_PLAYER(14),
	WIDGET_TARGET_ON_PLAYER(15),
	WALK(23),
	WIDGET_TARGET(25),
	WIDGET_CONTINUE(30),
	/** The client never sets these ids itself; they take the free ids after 30. */
	PLAYER_FIRST_OPTION(31),
	PLAYER_SECOND_OPTION(32),
	PLAYER_THIRD_OPTION(33),
	PLAYER_FOURTH_OPTION(34),
	PLAYER_FIFTH_OPTION(35),
	PLAYER_SIXTH_OPTION(36),
	PLAYER_SEVENTH_OPTION(37),
	PLAYER_EIGHTH_OPTION(38),
	CC_OP(57),
	WIDGET_TARGET_ON_WIDGET(58),
	EXAMINE_NPC(1003),
	CC_OP_LOW_PRIORITY(1007),
	/** Entries added from outside the client, on ids after the client's own. */
	RUNELITE_WIDGET(1008),
	RUNELITE_PLAYER(1009),
	/** Any id not listed here. */
	UNKNOWN(-1);

	private static final Map<Integer, MenuAction> BY_ID = new HashMap<>();

	static {
		for (MenuAction action : values()) {
			BY_ID.put(action.id, action);
		}
	}

	private final int id;

	MenuAction(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/** The type with the given id, or UNKNOWN. */
	public static MenuAction of(int id) {
		return BY_ID.getOrDefault(id, UNKNOWN);
	}
}
