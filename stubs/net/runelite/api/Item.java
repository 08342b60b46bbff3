// Stand-in for the outside API used by the client.
package net.runelite.api;

/** An item id with its quantity, as held in one slot of an item container. */
public final class Item {
	private final int id;
	private final int quantity;

	public Item(int id, int quantity) {
		this.id = id;
		this.quantity = quantity;
	}

	public int getId() {
		return id;
	}

	public int getQuantity() {
		return quantity;
	}
}
