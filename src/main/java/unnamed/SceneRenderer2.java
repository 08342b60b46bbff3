/*
 * Projects tile corners with a perspective divide, drops floor triangles that cross the near plane
 * or face away, and hands the rest to RenderPipeline as untextured or perspective-textured
 * triangles. drawQuad takes four given corners. finishModel reads the screen, depth and camera
 * arrays that a subclass has just filled in ModelSource, so it must run right after that
 * projection. Both paths offer each front-facing triangle to ClickHelper.checkMouse before
 * skipping hidden ones, and both set RenderPipeline.state before every draw.
 */
package unnamed;

/**
 * What the scene graph draws through: subclasses project tile corners and tile-model vertices
 * into view space, and drawQuad and finishModel here turn the projected floor into triangles for
 * RenderPipeline. Renderables are handed to the subclass's drawFace.
 */
public abstract class SceneRenderer2 {
	/** Near plane: a floor triangle with a corner closer than this is not drawn. */
	static final int NEAR = 50;
	/** Depth value of the near plane; nearer points (and those behind the camera) have larger ones. */
	static final float NEAR_DEPTH = IntVarMessage.computeScale(NEAR, 1106797431);
	/**
	 * Written the same way by setActive and setState; nothing in this class reads it.
	 */
	static boolean active;

	abstract void drawOverlay(BaseModelNode node, int rotation, int x, int y, int z, long tag);

	abstract void shadeTile(ClickHelper scene, TileShape tile, int plane, int tileX, int tileY);

	abstract void buildTile(ClickHelper scene, TileShape tile, int plane, int tileX, int tileY, int check);

	abstract void buildModel(ClickHelper scene, ModelSource model, int x, int y, int check);

	abstract void drawFace(BaseModelNode node, int rotation, int x, int y, int z, long tag);

	abstract void shadeTileAlt(ClickHelper scene, TileShape tile, int plane, int tileX, int tileY);

	abstract void buildTileAlt(ClickHelper scene, TileShape tile, int plane, int tileX, int tileY);

	abstract void buildModelFast(ClickHelper scene, ModelSource model, int x, int y);

	abstract void buildModelSimple(ClickHelper scene, ModelSource model, int x, int y);

	abstract void buildModelBasic(ClickHelper scene, ModelSource model, int x, int y);

	public abstract void renderTile(ClickHelper scene, TileShape tile, int plane, int tileX, int tileY);

	public abstract void renderModel(ClickHelper scene, ModelSource model, int x, int y);

	static void setActive(boolean value, int guard) {
		active = value;
	}

	static void setState(boolean value, int guard) {
		active = value;
	}

	/**
	 * Draws a flat tile from its corners in view space (SW, SE, NE, NW): the triangles NE-NW-SE and
	 * SW-SE-NW, gouraud shaded or textured. The tile under the mouse is recorded in the scene.
	 */
	final void drawQuad(ClickHelper scene, TileShape tile, int tileX, int tileY, int x0, int x1, int x2, int x3, int y0, int y1, int y2, int y3, int z0, int z1, int z2, int z3, int guard) {
		int[] vx = {x0, x1, x2, x3};
		int[] vy = {y0, y1, y2, y3};
		int[] vz = {z0, z1, z2, z3};
		int[] sx = new int[4];
		int[] sy = new int[4];
		float[] depth = new float[4];
		boolean[] near = new boolean[4];
		// Projection scale. A corner at view x 100 and depth 200, with a pixel width of 512, lands
		// 100 * 512 / 200 = 256 pixels right of getViewX(). The multiply comes before the integer
		// divide.
		int pixelWidth = RenderPipeline.getPixelWidth();
		for (int i = 0; i < 4; i++) {
			// Corners nearer than NEAR are never projected, which keeps the divide away from zero
			// and negative depths. Their screen slots stay 0 and are never read, because the near
			// test comes first.
			near[i] = vz[i] < NEAR;
			if (!near[i]) {
				sx[i] = RenderPipeline.getViewX() + vx[i] * pixelWidth / vz[i];
				sy[i] = RenderPipeline.getClipY() + vy[i] * pixelWidth / vz[i];
				depth[i] = IntVarMessage.computeScale(vz[i], 1106797431);
			}
		}
		// Colours follow the same SW, SE, NE, NW order as the corner arrays, so one index picks a
		// corner's position and its colour together.
		int[] colors = {tile.swColor, tile.seColor, tile.neColor, tile.nwColor};
		this.drawFloorTriangle(scene, tile.texture, 2, 3, 1, sx, sy, depth, near, colors, vx, vy, vz, tileX, tileY);
		this.drawFloorTriangle(scene, tile.texture, 0, 1, 3, sx, sy, depth, near, colors, vx, vy, vz, tileX, tileY);
	}

	private void drawFloorTriangle(ClickHelper scene, int texture, int a, int b, int c, int[] sx, int[] sy, float[] depth, boolean[] near, int[] colors, int[] vx, int[] vy, int[] vz, int tileX, int tileY) {
		// A triangle with any corner before the near plane is dropped whole, not clipped.
		if (near[a] || near[b] || near[c]) {
			return;
		}
		// Front faces wind one way on screen; the floor is seen from above only.
		if ((sx[a] - sx[b]) * (sy[c] - sy[b]) - (sy[a] - sy[b]) * (sx[c] - sx[b]) <= 0) {
			return;
		}
		// Picking runs before the hidden-colour test, so a hidden tile can still be the one under
		// the mouse.
		scene.checkMouse(tileX, tileY, sx[a], sy[a], sx[b], sy[b], sx[c], sy[c]);
		// Only corner a's colour decides, so a triangle is hidden or drawn as a whole.
		if (colors[a] == ClickHelper.HIDDEN) {
			return;
		}
		// Pipeline state is set for every triangle, so what an earlier draw left there does not
		// carry into the floor.
		RenderPipeline.state.outOfBounds = true;
		RenderPipeline.state.alpha = 0;
		if (texture == -1) {
			RenderPipeline.drawFlatTriangle(sy[a], sy[b], sy[c], sx[a], sx[b], sx[c], depth[a], depth[b], depth[c], colors[a], colors[b], colors[c]);
		} else {
			// The texture spans the tile: SW at its origin, east along u and north along v.
			RenderPipeline.drawTexturedPerspective(sy[a], sy[b], sy[c], sx[a], sx[b], sx[c], depth[a], depth[b], depth[c], colors[a] & 127, colors[b] & 127, colors[c] & 127, vx[0], vx[1], vx[3], vy[0], vy[1], vy[3], vz[0], vz[1], vz[3], texture);
		}
	}

	/**
	 * Draws a shaped tile whose vertices were just projected into the static ModelSource arrays.
	 */
	final void finishModel(ClickHelper scene, ModelSource model, int tileX, int tileY, int guard) {
		// faceA fixes the face count; faceB, faceC and the three colour arrays are indexed in step
		// with it.
		int faces = model.faceA.length;
		for (int face = 0; face < faces; face++) {
			int a = model.faceA[face];
			int b = model.faceB[face];
			int c = model.faceC[face];
			// The shared static projection arrays are read by vertex index, so they must still
			// hold this model's vertices when this loop runs.
			int xa = ModelSource.screenX[a];
			int xb = ModelSource.screenX[b];
			int xc = ModelSource.screenX[c];
			int ya = ModelSource.screenY[a];
			int yb = ModelSource.screenY[b];
			int yc = ModelSource.screenY[c];
			// Larger depth values are nearer, so any vertex past NEAR_DEPTH drops the face; this
			// is the same near test drawFloorTriangle makes.
			if (ModelSource.depthScale[a] > NEAR_DEPTH || ModelSource.depthScale[b] > NEAR_DEPTH || ModelSource.depthScale[c] > NEAR_DEPTH) {
				continue;
			}
			if ((xa - xb) * (yc - yb) - (ya - yb) * (xc - xb) <= 0) {
				continue;
			}
			scene.checkMouse(tileX, tileY, xa, ya, xb, yb, xc, yc);
			// faceColorA alone marks a face hidden, after the face has been offered for picking.
			if (model.faceColorA[face] == ClickHelper.HIDDEN) {
				continue;
			}
			RenderPipeline.state.outOfBounds = true;
			RenderPipeline.state.alpha = 0;
			int texture = model.faceTextures == null ? -1 : model.faceTextures[face];
			if (texture == -1) {
				RenderPipeline.drawFlatTriangle(ya, yb, yc, xa, xb, xc, ModelSource.depthScale[a], ModelSource.depthScale[b], ModelSource.depthScale[c], model.faceColorA[face], model.faceColorB[face], model.faceColorC[face]);
			} else {
				// Every textured face maps its texture from camera vertices 0, 1 and 3 rather than
				// from its own corners, so the texture spans the whole tile as it does in
				// drawQuad.
				RenderPipeline.drawTexturedPerspective(ya, yb, yc, xa, xb, xc, ModelSource.depthScale[a], ModelSource.depthScale[b], ModelSource.depthScale[c], model.faceColorA[face] & 127, model.faceColorB[face] & 127, model.faceColorC[face] & 127, ModelSource.cameraX[0], ModelSource.cameraX[1], ModelSource.cameraX[3], ModelSource.cameraY[0], ModelSource.cameraY[1], ModelSource.cameraY[3], ModelSource.cameraZ[0], ModelSource.cameraZ[1], ModelSource.cameraZ[3], texture);
			}
		}
	}
}
