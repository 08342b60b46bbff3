// Stand-in for the outside API used by the client.
package net.runelite.api;

import java.awt.Polygon;
import net.runelite.api.coords.LocalPoint;

/**
 * Places points of the scene on the canvas the way the client's renderer does: relative to the
 * camera, turned by yaw and pitch, then divided by depth.
 */
public final class Perspective {
	/** Sine and cosine of 2048 steps around the circle, scaled by 65536. */
	public static final int[] SINE = new int[2048];
	public static final int[] COSINE = new int[2048];

	/** Points nearer the camera than this are not drawn. */
	private static final int NEAR = 50;

	/** A tile is 128 local units wide. */
	private static final int TILE = 128;

	static {
		for (int i = 0; i < 2048; ++i) {
			SINE[i] = (int) (65536.0 * Math.sin((double) i * 0.0030679615));
			COSINE[i] = (int) (65536.0 * Math.cos((double) i * 0.0030679615));
		}
	}

	private Perspective() {
	}

	/**
	 * Projects the first count vertices of a model placed at local (x, y) with base height z and
	 * turned by orientation. xs and ys are the vertices' ground-plane coordinates and zs their
	 * heights. A vertex that cannot be drawn gets Integer.MIN_VALUE in both outputs.
	 */
	public static void modelToCanvas(Client client, int count, int x, int y, int z, int orientation, float[] xs, float[] ys, float[] zs, int[] canvasX, int[] canvasY) {
		int sin = SINE[orientation & 2047];
		int cos = COSINE[orientation & 2047];
		for (int i = 0; i < count; ++i) {
			int vx = (int) xs[i];
			int vy = (int) ys[i];
			int rx = vx * cos + vy * sin >> 16;
			int ry = vy * cos - vx * sin >> 16;
			long point = project(client, x + rx, y + ry, z + (int) zs[i]);
			if (point == Long.MIN_VALUE) {
				canvasX[i] = Integer.MIN_VALUE;
				canvasY[i] = Integer.MIN_VALUE;
			} else {
				canvasX[i] = (int) (point >> 32);
				canvasY[i] = (int) point;
			}
		}
	}

	/**
	 * The terrain height at a local point on the given level, blended between the four corners of
	 * its tile. A tile under a bridge takes the heights of the level above. 0 outside the scene.
	 */
	public static int getTileHeight(Client client, LocalPoint point, int plane) {
		int x = point.getX();
		int y = point.getY();
		int tileX = x >> 7;
		int tileY = y >> 7;
		byte[][][] settings = client.getTileSettings();
		if (tileX < 0 || tileY < 0 || tileX >= settings[0].length || tileY >= settings[0][0].length) {
			return 0;
		}

		int level = plane;
		if (plane < 3 && (settings[1][tileX][tileY] & 2) == 2) {
			level = plane + 1;
		}

		int[][] heights = client.getTileHeights()[level];
		int fracX = x & 127;
		int fracY = y & 127;
		int south = (TILE - fracX) * heights[tileX][tileY] + fracX * heights[tileX + 1][tileY] >> 7;
		int north = (TILE - fracX) * heights[tileX][tileY + 1] + fracX * heights[tileX + 1][tileY + 1] >> 7;
		return (TILE - fracY) * south + fracY * north >> 7;
	}

	/**
	 * The outline on the canvas of the size by size tile area centred on a local point, on the
	 * client's current level; null when a corner cannot be drawn.
	 */
	public static Polygon getCanvasTileAreaPoly(Client client, LocalPoint point, int size) {
		int half = size * TILE / 2;
		int[] cornerX = {point.getX() - half, point.getX() + half, point.getX() + half, point.getX() - half};
		int[] cornerY = {point.getY() - half, point.getY() - half, point.getY() + half, point.getY() + half};
		int plane = client.getPlane();
		Polygon polygon = new Polygon();
		for (int i = 0; i < 4; ++i) {
			LocalPoint corner = new LocalPoint(cornerX[i], cornerY[i], point.getWorldView());
			long canvas = project(client, cornerX[i], cornerY[i], getTileHeight(client, corner, plane));
			if (canvas == Long.MIN_VALUE) {
				return null;
			}
			polygon.addPoint((int) (canvas >> 32), (int) canvas);
		}
		return polygon;
	}

	/**
	 * Canvas position of local (x, y) at height z, packed as x in the high and y in the low half,
	 * or Long.MIN_VALUE when it lies behind or too near the camera.
	 */
	private static long project(Client client, int x, int y, int z) {
		int dx = x - client.getCameraX();
		int dy = z - client.getCameraZ();
		int dz = y - client.getCameraY();
		int pitchSin = SINE[client.getCameraPitch() & 2047];
		int pitchCos = COSINE[client.getCameraPitch() & 2047];
		int yawSin = SINE[client.getCameraYaw() & 2047];
		int yawCos = COSINE[client.getCameraYaw() & 2047];
		int turnedX = dz * yawSin + dx * yawCos >> 16;
		int turnedZ = dz * yawCos - dx * yawSin >> 16;
		int screenY = dy * pitchCos - turnedZ * pitchSin >> 16;
		int depth = dy * pitchSin + turnedZ * pitchCos >> 16;
		if (depth < NEAR) {
			return Long.MIN_VALUE;
		}

		int canvasX = client.getViewportXOffset() + client.getViewportWidth() / 2 + turnedX * client.getScale() / depth;
		int canvasY = client.getViewportYOffset() + client.getViewportHeight() / 2 + screenY * client.getScale() / depth;
		return (long) canvasX << 32 | canvasY & 0xffffffffL;
	}
}
