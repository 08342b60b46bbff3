// Stand-in for the outside API used by the client.
package net.runelite.api;

/**
 * A scene the client keeps: its id and the world coordinates of its south-west corner. The
 * callers pass the client's scene where a LocalPoint or WorldPoint is made from scene coordinates.
 */
public interface WorldView {
	int getId();

	int getBaseX();

	int getBaseY();
}
