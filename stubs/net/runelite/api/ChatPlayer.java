// Stand-in for the outside API used by the client.
package net.runelite.api;

public interface ChatPlayer extends Nameable {
	int getWorld();
}
