/*
 * build lays the nine points out at 64-unit steps with heights from bilinear. It then copies the
 * shape's row of FACES, turning each point through TURN once per quarter of rotation and colouring
 * each corner through colorAt from the overlay or underlay array. isOverlayAt reads the built
 * faces back, testing a point against each triangle in order. build never writes the static camera
 * and screen arrays.
 */
package unnamed;

/**
 * The floor of a tile whose overlay covers only part of it: vertices in world units, triangles
 * with their corner colours (packed HSL with lighting), and per-face textures (null when none is
 * textured). The static arrays hold the vertices as the scene renderer projected them last.
 */
public class ModelSource {
	static int[] cameraX = new int[9];
	static int[] cameraY = new int[9];
	static int[] cameraZ = new int[9];
	static int[] screenX = new int[9];
	static int[] screenY = new int[9];
	static float[] depthScale = new float[9];
	int[] verticesX;
	int[] verticesY;
	int[] verticesZ;
	int[] faceA;
	int[] faceB;
	int[] faceC;
	int[] faceColorA;
	int[] faceColorB;
	int[] faceColorC;
	/** Whether each face belongs to the overlay (true) or the underlay. */
	boolean[] faceOverlay;
	int[] faceTextures;
	int shape;
	int rotation;
	int underlayRgb;
	int overlayRgb;
	/** The four corners are at the same height. */
	boolean flat;

	/** Highest shape number with its own layout; higher ones are drawn as a whole overlay. */
	static final int SHAPES = 12;
	/**
	 * Points of a tile in 64ths of its side: the corners SW, SE, NE, NW, the edge middles S, E,
	 * N, W, and the centre.
	 */
	static final int[] POINT_X = {0, 2, 2, 0, 1, 2, 1, 0, 1};
	static final int[] POINT_Y = {0, 0, 2, 2, 0, 1, 2, 1, 1};
	/** Each point turned a quarter counter-clockwise. */
	static final int[] TURN = {1, 2, 3, 0, 5, 6, 7, 4, 8};
	/**
	 * Triangles of shapes 2 to 12, three points each, overlay ones first; OVERLAY_FACES gives how
	 * many of them are overlay.
	 */
	static final int[][] FACES = {
		{0, 1, 3, 1, 2, 3},
		{0, 4, 7, 4, 1, 2, 4, 2, 3, 4, 3, 7},
		{0, 1, 5, 0, 5, 6, 0, 6, 3, 5, 2, 6},
		{0, 1, 5, 0, 5, 7, 7, 5, 2, 7, 2, 3},
		{0, 4, 8, 0, 8, 7, 4, 1, 5, 4, 5, 8, 7, 8, 6, 7, 6, 3, 8, 5, 2, 8, 2, 6},
		{0, 1, 5, 0, 5, 8, 0, 8, 6, 0, 6, 3, 8, 5, 2, 8, 2, 6},
		{0, 1, 8, 0, 8, 3, 1, 2, 8, 8, 2, 3},
		{0, 1, 8, 1, 2, 8, 2, 3, 8, 3, 0, 8},
		{0, 4, 6, 0, 6, 3, 4, 1, 2, 4, 2, 6},
		{0, 1, 2, 0, 2, 3},
		{0, 4, 7, 2, 6, 5, 4, 1, 5, 4, 5, 6, 4, 6, 7, 7, 6, 3}
	};
	static final int[] OVERLAY_FACES = {1, 1, 3, 2, 2, 4, 2, 1, 2, 1, 2};

	/**
	 * Builds the floor of a shaped tile: the shape's triangles turned rotation quarters, corner
	 * heights and colours interpolated to the edge middles and centre. Overlay triangles take the
	 * texture; heights and colours go SW, SE, NE, NW.
	 */
	static ModelSource build(int shape, int rotation, int texture, int tileX, int tileY, int[] heights, int[] underlay, int[] overlay, int underlayRgb, int overlayRgb) {
		// Shape 2 takes row 0 and shape 12 takes row 10; any shape outside 2 to 12 has no row and
		// throws.
		int[] faces = FACES[shape - 2];
		ModelSource model = new ModelSource();
		model.shape = shape;
		model.rotation = rotation & 3;
		model.underlayRgb = underlayRgb;
		model.overlayRgb = overlayRgb;
		model.verticesX = new int[9];
		model.verticesY = new int[9];
		model.verticesZ = new int[9];
		for (int point = 0; point < 9; point++) {
			int fx = POINT_X[point];
			int fy = POINT_Y[point];
			// A tile spans 128 units, so for tileX 3 the west, middle and east points sit at 384,
			// 448 and 512.
			model.verticesX[point] = (tileX << 7) + fx * 64;
			model.verticesZ[point] = (tileY << 7) + fy * 64;
			model.verticesY[point] = bilinear(heights, fx, fy);
		}
		int count = faces.length / 3;
		model.faceA = new int[count];
		model.faceB = new int[count];
		model.faceC = new int[count];
		model.faceColorA = new int[count];
		model.faceColorB = new int[count];
		model.faceColorC = new int[count];
		model.faceOverlay = new boolean[count];
		if (texture != -1) {
			model.faceTextures = new int[count];
		}
		int overlayFaces = OVERLAY_FACES[shape - 2];
		for (int face = 0; face < count; face++) {
			int[] corners = new int[3];
			for (int i = 0; i < 3; i++) {
				int point = faces[face * 3 + i];
				// Points turn one at a time, so each triangle keeps its winding; SW (0) turned
				// twice is NE (2), and the centre 8 stays put.
				for (int turn = 0; turn < model.rotation; turn++) {
					point = TURN[point];
				}
				corners[i] = point;
			}
			// Overlay triangles lead each row, so shape 4, with 3 overlay faces, has faces 0 to 2
			// overlay and face 3 underlay.
			boolean isOverlay = face < overlayFaces;
			int[] colors = isOverlay ? overlay : underlay;
			model.faceA[face] = corners[0];
			model.faceB[face] = corners[1];
			model.faceC[face] = corners[2];
			model.faceColorA[face] = colorAt(colors, corners[0]);
			model.faceColorB[face] = colorAt(colors, corners[1]);
			model.faceColorC[face] = colorAt(colors, corners[2]);
			model.faceOverlay[face] = isOverlay;
			if (model.faceTextures != null) {
				model.faceTextures[face] = isOverlay ? texture : -1;
			}
		}
		return model;
	}

	/**
	 * Corners SW 0, SE 40, NE 80, NW 120 give 60 at the east middle (fx 2, fy 1), the mean of SE
	 * and NE, and 60 at the centre, the mean of all four; the integer division truncates.
	 */
	static int bilinear(int[] corners, int fx, int fy) {
		int south = corners[0] * (2 - fx) + corners[1] * fx;
		int north = corners[3] * (2 - fx) + corners[2] * fx;
		return (south * (2 - fy) + north * fy) / 4;
	}

	/**
	 * Colour at a point: a corner's own, or for the middles the mean of the corners around it
	 * (lightness averaged within the first corner's hue and saturation).
	 */
	static int colorAt(int[] corners, int point) {
		if (point < 4) {
			return corners[point];
		}
		// An edge middle takes the two corners it joins, so point 7 (W) averages 3 (NW) and 0
		// (SW).
		int[] around = point == 8 ? new int[] {0, 1, 2, 3} : new int[] {point - 4, (point - 3) & 3};
		int first = corners[around[0]];
		// When the first corner is ClickHelper.HIDDEN or negative it is returned as it is, without
		// averaging.
		if (first == ClickHelper.HIDDEN || first < 0) {
			return first;
		}
		int lightness = 0;
		for (int corner : around) {
			lightness += corners[corner] & 127;
		}
		// Corners (5 << 7) | 40 and (9 << 7) | 60 at point 4 give lightness 100 / 2 = 50, so the
		// result is 640 | 50 = 690.
		return (first & ~127) | lightness / around.length;
	}

	/** Whether the point (0..127 across the tile, y north) lies on an overlay triangle. */
	static boolean isOverlayAt(ModelSource model, int x, int y) {
		for (int face = 0; face < model.faceA.length; face++) {
			int[] points = {model.faceA[face], model.faceB[face], model.faceC[face]};
			long[] d = new long[3];
			for (int i = 0; i < 3; i++) {
				int a = points[i];
				int b = points[(i + 1) % 3];
				int ax = POINT_X[a] * 64;
				int ay = POINT_Y[a] * 64;
				int bx = POINT_X[b] * 64;
				int by = POINT_Y[b] * 64;
				// Cross product of edge a to b with the vector from a to the point; its sign tells
				// which side of the edge the point is on.
				d[i] = (long) (bx - ax) * (y - ay) - (long) (by - ay) * (x - ax);
			}
			// Both signs are accepted so either winding works, and zero counts as inside. A point
			// on an edge between overlay and underlay therefore takes the overlay triangle, which
			// comes first in the row.
			boolean inside = d[0] >= 0 && d[1] >= 0 && d[2] >= 0 || d[0] <= 0 && d[1] <= 0 && d[2] <= 0;
			if (inside) {
				return model.faceOverlay[face];
			}
		}
		return false;
	}
}
