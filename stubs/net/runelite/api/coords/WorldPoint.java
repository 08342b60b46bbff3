// Stand-in for the outside API used by the client.
package net.runelite.api.coords;

import net.runelite.api.WorldView;

/** A tile of the world: its x and y in world tiles and its level. */
public final class WorldPoint {
	private final int x;
	private final int y;
	private final int plane;

	public WorldPoint(int x, int y, int plane) {
		this.x = x;
		this.y = y;
		this.plane = plane;
	}

	/** The world tile under the given scene tile: the scene's base plus the scene coordinates. */
	public static WorldPoint fromScene(WorldView worldView, int sceneX, int sceneY, int plane) {
		return new WorldPoint(worldView.getBaseX() + sceneX, worldView.getBaseY() + sceneY, plane);
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getPlane() {
		return plane;
	}
}
