// Stand-in for the outside API used by the client.
package net.runelite.api;

public interface Deque<T> extends Iterable<T> {
	void addLast(T value);

	void clear();
}
