// Stand-in for the outside API used by the client.
package net.runelite.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Chat line types by the id the client stores with each line. The group variants have no id of
 * their own: a clan line whose text starts with '|' is shown as one.
 */
public enum ChatMessageType {
	/** Clan lines take the first ids of the client's extra channel block (41 to 49). */
	CLAN_CHAT(41),
	CLAN_MESSAGE(42),
	CLAN_GIM_CHAT(-1),
	CLAN_GIM_MESSAGE(-1),
	/** Any id not listed here. */
	UNKNOWN(-1);

	private static final Map<Integer, ChatMessageType> BY_TYPE = new HashMap<>();

	static {
		for (ChatMessageType type : values()) {
			if (type.type >= 0) {
				BY_TYPE.put(type.type, type);
			}
		}
	}

	private final int type;

	ChatMessageType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	/** The type with the given id, or UNKNOWN. */
	public static ChatMessageType of(int type) {
		// Ids that RuneLite lists but this stub lacks, such as 0 for GAMEMESSAGE, give UNKNOWN
		// here.
		return BY_TYPE.getOrDefault(type, UNKNOWN);
	}
}
