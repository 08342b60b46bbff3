// Stand-in for the outside API used by the client.
package net.runelite.api.widgets;

public interface Widget {
	Widget getChild(int index);

	int getItemId();
}
