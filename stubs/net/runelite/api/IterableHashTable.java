// Stand-in for the outside API used by the client.
package net.runelite.api;

public interface IterableHashTable<T extends Node> extends Iterable<T> {
	T get(long key);

	void put(Node node, long hash);
}
