// Stand-in for the outside API used by the client.
package net.runelite.api.model;

import java.awt.Polygon;

/** Convex hull of points by gift wrapping. */
public final class Jarvis {
	private Jarvis() {
	}

	/**
	 * The convex hull of the points (xs[i], ys[i]), each corner once. Points whose
	 * x is Integer.MIN_VALUE are left out. Null when no point is left.
	 */
	public static Polygon convexHull(int[] xs, int[] ys) {
		int start = -1;
		for (int i = 0; i < xs.length; ++i) {
			if (xs[i] == Integer.MIN_VALUE) {
				continue;
			}
			if (start == -1 || xs[i] < xs[start] || xs[i] == xs[start] && ys[i] < ys[start]) {
				start = i;
			}
		}
		if (start == -1) {
			return null;
		}

		Polygon hull = new Polygon();
		int current = start;
		do {
			hull.addPoint(xs[current], ys[current]);
			int next = -1;
			for (int i = 0; i < xs.length; ++i) {
				if (xs[i] == Integer.MIN_VALUE || i == current) {
					continue;
				}
				if (next == -1) {
					next = i;
					continue;
				}
				long cross = cross(xs[current], ys[current], xs[next], ys[next], xs[i], ys[i]);
				// Take i when it lies to the right of current -> next, or on that line but further.
				if (cross < 0 || cross == 0 && distance(xs[current], ys[current], xs[i], ys[i]) > distance(xs[current], ys[current], xs[next], ys[next])) {
					next = i;
				}
			}
			if (next == -1) {
				break;
			}
			current = next;
		} while (current != start && hull.npoints <= xs.length);
		return hull;
	}

	private static long cross(int ax, int ay, int bx, int by, int cx, int cy) {
		return (long) (bx - ax) * (cy - ay) - (long) (by - ay) * (cx - ax);
	}

	private static long distance(int ax, int ay, int bx, int by) {
		long dx = bx - ax;
		long dy = by - ay;
		return dx * dx + dy * dy;
	}
}
