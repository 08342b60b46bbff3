// Stand-in for the outside API used by the client.
package net.runelite.api.events;

public final class VarClientIntChanged {
	private final int index;

	public VarClientIntChanged(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
