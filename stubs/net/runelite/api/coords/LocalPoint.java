// Stand-in for the outside API used by the client.
package net.runelite.api.coords;

import net.runelite.api.WorldView;

/**
 * A position within a scene in local units: a tile is 128 units wide, so tile t spans t * 128 to
 * t * 128 + 127 and its centre is t * 128 + 64.
 */
public final class LocalPoint {
	private final int x;
	private final int y;
	private final int worldView;

	public LocalPoint(int x, int y, int worldView) {
		this.x = x;
		this.y = y;
		this.worldView = worldView;
	}

	public LocalPoint(int x, int y, WorldView worldView) {
		this(x, y, worldView.getId());
	}

	/** The centre of the tile at the given scene coordinates. */
	public static LocalPoint fromScene(int sceneX, int sceneY, WorldView worldView) {
		return new LocalPoint(sceneX * 128 + 64, sceneY * 128 + 64, worldView);
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWorldView() {
		return worldView;
	}
}
