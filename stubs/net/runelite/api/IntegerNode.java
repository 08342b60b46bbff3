// Stand-in for the outside API used by the client.
package net.runelite.api;

public interface IntegerNode {
	int getValue();

	void setValue(int value);
}
