// Stand-in for the outside API used by the client.
package net.runelite.api.events;

/** A player variable changed; varpId says which. */
public final class VarbitChanged {
	/**
	 * Defaults to 0 and is the only field here, unlike RuneLite, where varpId defaults to -1 and
	 * sits beside varbitId and value.
	 */
	private int varpId;

	public int getVarpId() {
		return varpId;
	}

	public void setVarpId(int varpId) {
		this.varpId = varpId;
	}
}
