// Stand-in for the outside API used by the client.
package net.runelite.api;

public interface NPCComposition {
	int getSize();
}
