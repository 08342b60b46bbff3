/*
 * An immutable holder: the constructor stores its five values in final fields, and nothing changes
 * them after that. The arrays are kept as passed, not copied.
 */
package unnamed;

import net.runelite.api.NpcOverrides;

/**
 * What an NPC update block puts in place of the definition's model or chathead: model ids,
 * recolours and retextures (null where the definition's own are kept), or, with useLocalPlayer,
 * the local player's appearance. Each override carries a fresh id from the NPC's shared seed.
 */
public class IntRangeHandlerOverrides implements NpcOverrides {

	/**
	 * The fresh id taken from the NPC's seed, which tells one override apart from the next.
	 */
	final long id;
	final int[] modelIds;
	final short[] colorToReplaceWith;
	final short[] textureToReplaceWith;
	final boolean useLocalPlayer;

	IntRangeHandlerOverrides(long id, int[] modelIds, short[] colorToReplaceWith, short[] textureToReplaceWith, boolean useLocalPlayer) {
		this.id = id;
		this.modelIds = modelIds;
		this.colorToReplaceWith = colorToReplaceWith;
		this.textureToReplaceWith = textureToReplaceWith;
		this.useLocalPlayer = useLocalPlayer;
	}
}
