// Stand-in for the outside API used by the client.
package net.runelite.api.events;

public final class VarClientStrChanged {
	private final int index;

	public VarClientStrChanged(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
