// Stand-in for the outside API used by the client.
package net.runelite.api;

public interface ItemContainer {
	int getId();

	Item[] getItems();

	Item getItem(int slot);

	boolean contains(int itemId);

	int count();

	int count(int itemId);

	int size();

	int find(int itemId);
}
