// Stand-in for the outside API used by the client.
package net.runelite.api;

import java.util.EnumSet;

/**
 * Kinds of world, each one bit of a world's flags. The client names no kind, so none is listed;
 * the conversions work over whatever kinds are.
 */
public enum WorldType {
	/**
	 * RuneLite lists kinds such as MEMBERS, but here fromMask always gives an empty set.
	 */
	;

	private final int mask;

	WorldType(int mask) {
		this.mask = mask;
	}

	/** The kinds whose bit is set in the flags. */
	public static EnumSet<WorldType> fromMask(int mask) {
		EnumSet<WorldType> types = EnumSet.noneOf(WorldType.class);
		for (WorldType type : values()) {
			if ((mask & type.mask) != 0) {
				types.add(type);
			}
		}
		return types;
	}

	/** The flags with the bit of each kind in the set. */
	public static int toMask(EnumSet<WorldType> types) {
		int mask = 0;
		for (WorldType type : types) {
			mask |= type.mask;
		}
		return mask;
	}
}
