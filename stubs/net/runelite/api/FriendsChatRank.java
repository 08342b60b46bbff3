// Stand-in for the outside API used by the client.
package net.runelite.api;

/**
 * Friends-chat ranks by the value the server sends. The client names no rank, so none is listed;
 * valueOf gives null for any value.
 */
public enum FriendsChatRank {
	/**
	 * RuneLite lists ranks from UNRANKED to JMOD, which this stub lacks.
	 */
	;

	private final int value;

	FriendsChatRank(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/** The rank with the given value, or null. */
	public static FriendsChatRank valueOf(int value) {
		for (FriendsChatRank rank : values()) {
			if (rank.value == value) {
				return rank;
			}
		}
		return null;
	}
}
