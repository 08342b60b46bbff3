// Stand-in for the outside API used by the client.
package net.runelite.api;

/** A two-dimensional position, such as a tile's scene coordinates. */
public final class Point {
	private final int x;
	private final int y;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
