// Stand-in for the outside API used by the client.
package net.runelite.api.kit;

/**
 * Slots of a player's appearance, each with its index in the equipment array. The client names no
 * slot, so none is listed.
 */
public enum KitType {
	;

	private final int index;

	KitType(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
