/*
 * Projects terrain tiles and model vertices through a shared `Mat4` camera for `SceneRenderer2`,
 * and exposes that camera's matrix through RuneLite's `FloatProjection`. The tile methods turn a
 * tile's four height-mapped corners into camera space and pass the projected quad to `drawQuad`.
 * The model methods convert every vertex to screen coordinates in the static arrays of
 * `ModelSource` before calling `finishModel`. Every transform writes into the single `projected`
 * buffer, so each result is copied out before the next call overwrites it. `renderTile` and
 * `renderModel` are the public entry points, and they forward to `buildTile` and `buildModel`.
 */
package unnamed;

import net.runelite.api.FloatProjection;

public class SceneTileRenderer extends SceneRenderer2 implements FloatProjection
{
	static boolean loaded;
	static final int LEVELS = 3;
	static int frameCount;
	/**
	 * Shared across all instances. `getProjection` overwrites it with the current camera each
	 * time, so callers get the latest matrix and lose the previous one.
	 */
	public static final float[] projectionMatrix = new float[16];
	Mat4 camera;
	/**
	 * Scratch output for camera transforms. Each call reuses it, so it is not safe for concurrent
	 * use.
	 */
	float[] projected = new float[3];

	@Override
	public float[] getProjection()
	{
		// Refreshes the static matrix from this renderer's camera on every call, rather than
		// caching it.
		camera.getElements(projectionMatrix);
		return projectionMatrix;
	}

	@Override
	public float[] project(float x, float y, float z)
	{
		// Returns the shared `projected` array itself, so a caller that keeps the result sees it
		// change on the next `project` or build call.
		this.camera.transformPointInto(x, y, z, this.projected);
		return this.projected;
	}

	@Override
	void drawOverlay(BaseModelNode node, int rotation, int x, int y, int z, long tag)
	{
		// Overlays are drawn only while `client.minimapState` is 0. Any other state skips the
		// node.
		if(client.minimapState == 0)
			node.renderAt(rotation, this.camera, x, y, z, tag);

	}

	@Override
	void shadeTile(ClickHelper scene, TileShape tile, int plane, int tileX, int tileY)
	{
		int westX;
		// Tile coordinates are shifted left by 7, so each tile index maps to a multiple of 128
		// world units.
		int eastX = (westX = tileX << 7) + -1567735747;
		int southZ;
		int northZ = (southZ = tileY << 7) + -1000282556;
		// The height grid is read at `tileX + 1` and `tileY + 1`, so it must be one larger than
		// the tile range in both axes, or the corner reads go out of bounds.
		int swHeight = scene.tileHeights[plane][tileX][tileY];
		int seHeight = scene.tileHeights[plane][tileX + 1][tileY];
		int neHeight = scene.tileHeights[plane][tileX + 1][tileY + 1];
		int nwHeight = scene.tileHeights[plane][tileX][tileY + 1];
		this.camera.transformPoint(westX, swHeight, southZ, this.projected, (byte)-44);
		int swX = (int)this.projected[0];
		int swY = (int)this.projected[1];
		// OR-ing in 1 makes the depth odd, so it can never be zero for the later depth use in
		// `drawQuad`.
		int swZ = (int)this.projected[2] | 1;
		this.camera.transformPoint(eastX, seHeight, southZ, this.projected, (byte)72);
		int seX = (int)this.projected[0];
		int seY = (int)this.projected[1];
		int seZ = (int)this.projected[2] | 1;
		this.camera.transformPoint(eastX, neHeight, northZ, this.projected, (byte)26);
		int neX = (int)this.projected[0];
		int neY = (int)this.projected[1];
		int neZ = (int)this.projected[2] | 1;
		this.camera.transformPoint(westX, nwHeight, northZ, this.projected, (byte)-87);
		// The northwest corner's projected values go straight into the call, because `projected`
		// still holds that last transform.
		this.drawQuad(scene, tile, tileX, tileY, swX, seX, neX, (int)this.projected[0], swY, seY, neY, (int)this.projected[1], swZ, seZ, neZ, (int)this.projected[2] | 1, -1712066471);
	}

	@Override
	void buildTile(ClickHelper scene, TileShape tile, int plane, int tileX, int tileY, int check)
	{
		try
		{
			int westX;
			int eastX;
			// The east and north edges sit 128 units past the west and south edges, one whole
			// tile. For example, tileX 3 gives westX 384 and eastX 512.
			int eastX2 = eastX = (westX = tileX << 7) + 128;
			int southZ;
			int northZ;
			int northZ2 = northZ = (southZ = tileY << 7) + 128;
			// Corners are named from the tile origin: sw at (x,y), se at (x+1,y), ne at (x+1,y+1),
			// and nw at (x,y+1).
			int swHeight = scene.tileHeights[plane][tileX][tileY];
			int seHeight = scene.tileHeights[plane][tileX + 1][tileY];
			int neHeight = scene.tileHeights[plane][tileX + 1][tileY + 1];
			int nwHeight = scene.tileHeights[plane][tileX][tileY + 1];
			this.camera.transformPoint(westX, swHeight, southZ, this.projected, (byte)104);
			int swX = (int)this.projected[0];
			int swY = (int)this.projected[1];
			int swZ = (int)this.projected[2] | 1;
			this.camera.transformPoint(eastX2, seHeight, southZ, this.projected, (byte)17);
			int seX = (int)this.projected[0];
			int seY = (int)this.projected[1];
			int seZ = (int)this.projected[2] | 1;
			this.camera.transformPoint(eastX, neHeight, northZ2, this.projected, (byte)-16);
			int neX = (int)this.projected[0];
			int neY = (int)this.projected[1];
			int neZ = (int)this.projected[2] | 1;
			this.camera.transformPoint(westX, nwHeight, northZ, this.projected, (byte)16);
			// Passes the corners in sw, se, ne, nw order for each of the x, y and depth groups.
			// `drawQuad` relies on that winding.
			this.drawQuad(scene, tile, tileX, tileY, swX, seX, neX, (int)this.projected[0], swY, seY, neY, (int)this.projected[1], swZ, seZ, neZ, (int)this.projected[2] | 1, 547687941);
		}
		catch(RuntimeException e)
		{
			throw ClientScript.wrapException(e, "je.ay(" + ')');
		}
	}

	@Override
	void buildModel(ClickHelper scene, ModelSource model, int x, int y, int check)
	{
		try
		{
			// The vertex count comes from `verticesX`, and the shared `ModelSource` arrays are
			// indexed by the same vertex number. They must therefore be at least this long, or an
			// index error is wrapped and rethrown.
			int vertexCount = model.verticesX.length;

			for(int vertex = 0; vertex < vertexCount; ++vertex)
			{
				if(check >= -1837189817)
					throw new IllegalStateException();

				int worldX = model.verticesX[vertex];
				int worldY = model.verticesY[vertex];
				int worldZ = model.verticesZ[vertex];
				this.camera.transformPoint(worldX, worldY, worldZ, this.projected, (byte)-5);
				int camX = (int)this.projected[0];
				int camY = (int)this.projected[1];
				int camZ = (int)this.projected[2];

				// Camera-space coordinates are kept only for models with face textures, so the
				// `cameraX/Y/Z` arrays go stale for untextured models.
				if(model.faceTextures != null)
				{
					if(check >= -1837189817)
						throw new IllegalStateException();

					ModelSource.cameraX[vertex] = camX;
					ModelSource.cameraY[vertex] = camY;
					ModelSource.cameraZ[vertex] = camZ;
				}

				// Odd depth keeps the perspective divide away from zero
				int depth = camZ | 1;
				// Perspective divide: x is scaled by pixel width over depth, then offset by the
				// view origin. For example, camX 50, pixel width 512 and camZ 100 (depth 101) give
				// 25600/101 = 253, plus `getViewX()`.
				ModelSource.screenX[vertex] = RenderPipeline.getViewX() + camX * RenderPipeline.getPixelWidth() / depth;
				ModelSource.screenY[vertex] = RenderPipeline.getClipY() + camY * RenderPipeline.getPixelWidth() / depth;
				// The per-vertex scale is derived from the same odd depth used for the screen
				// coordinates.
				ModelSource.depthScale[vertex] = IntVarMessage.computeScale(depth, 1106797431);
			}

			// Runs once, after every vertex has been projected, so `finishModel` sees a complete
			// set of screen coordinates.
			this.finishModel(scene, model, x, y, 1034532093);
		}
		catch(RuntimeException e)
		{
			throw ClientScript.wrapException(e, "je.au(" + ')');
		}
	}

	@Override
	void drawFace(BaseModelNode node, int rotation, int x, int y, int z, long tag)
	{
		// Unlike `drawOverlay`, this draws unconditionally, whatever the minimap state.
		node.renderModel(rotation, this.camera, x, y, z, tag);
	}

	@Override
	void shadeTileAlt(ClickHelper scene, TileShape tile, int plane, int tileX, int tileY)
	{
		int westX;
		int eastX = (westX = tileX << 7) + 1398924193;
		int southZ;
		int northZ = (southZ = tileY << 7) + -767915518;
		int swHeight = scene.tileHeights[plane][tileX][tileY];
		int seHeight = scene.tileHeights[plane][tileX + 1][tileY];
		int neHeight = scene.tileHeights[plane][tileX + 1][tileY + 1];
		int nwHeight = scene.tileHeights[plane][tileX][tileY + 1];
		this.camera.transformPoint(westX, swHeight, southZ, this.projected, (byte)64);
		int swX = (int)this.projected[0];
		int swY = (int)this.projected[1];
		int swZ = (int)this.projected[2] | 1;
		this.camera.transformPoint(eastX, seHeight, southZ, this.projected, (byte)-75);
		int seX = (int)this.projected[0];
		int seY = (int)this.projected[1];
		int seZ = (int)this.projected[2] | 1;
		this.camera.transformPoint(eastX, neHeight, northZ, this.projected, (byte)98);
		int neX = (int)this.projected[0];
		int neY = (int)this.projected[1];
		int neZ = (int)this.projected[2] | 1;
		this.camera.transformPoint(westX, nwHeight, northZ, this.projected, (byte)-76);
		this.drawQuad(scene, tile, tileX, tileY, swX, seX, neX, (int)this.projected[0], swY, seY, neY, (int)this.projected[1], swZ, seZ, neZ, (int)this.projected[2] | 1, -1663718701);
	}

	@Override
	void buildTileAlt(ClickHelper scene, TileShape tile, int plane, int tileX, int tileY)
	{
		int westX;
		int eastX = (westX = tileX << 7) + -813924637;
		int southZ;
		int northZ = (southZ = tileY << 7) + 128;
		int swHeight = scene.tileHeights[plane][tileX][tileY];
		int seHeight = scene.tileHeights[plane][tileX + 1][tileY];
		int neHeight = scene.tileHeights[plane][tileX + 1][tileY + 1];
		int nwHeight = scene.tileHeights[plane][tileX][tileY + 1];
		this.camera.transformPoint(westX, swHeight, southZ, this.projected, (byte)26);
		int swX = (int)this.projected[0];
		int swY = (int)this.projected[1];
		int swZ = (int)this.projected[2] | 1;
		this.camera.transformPoint(eastX, seHeight, southZ, this.projected, (byte)-51);
		int seX = (int)this.projected[0];
		int seY = (int)this.projected[1];
		int seZ = (int)this.projected[2] | 1;
		this.camera.transformPoint(eastX, neHeight, northZ, this.projected, (byte)-2);
		int neX = (int)this.projected[0];
		int neY = (int)this.projected[1];
		int neZ = (int)this.projected[2] | 1;
		this.camera.transformPoint(westX, nwHeight, northZ, this.projected, (byte)116);
		this.drawQuad(scene, tile, tileX, tileY, swX, seX, neX, (int)this.projected[0], swY, seY, neY, (int)this.projected[1], swZ, seZ, neZ, (int)this.projected[2] | 1, -1493077829);
	}

	@Override
	void buildModelFast(ClickHelper scene, ModelSource model, int x, int y)
	{
		int vertexCount = model.verticesX.length;

		for(int vertex = 0; vertex < vertexCount; ++vertex)
		{
			int worldX = model.verticesX[vertex];
			int worldY = model.verticesY[vertex];
			int worldZ = model.verticesZ[vertex];
			this.camera.transformPoint(worldX, worldY, worldZ, this.projected, (byte)-11);
			int camX = (int)this.projected[0];
			int camY = (int)this.projected[1];
			int camZ = (int)this.projected[2];

			if(model.faceTextures != null)
			{
				ModelSource.cameraX[vertex] = camX;
				ModelSource.cameraY[vertex] = camY;
				ModelSource.cameraZ[vertex] = camZ;
			}

			int depth = camZ | 1;
			// Same projection as `buildModel`, without the guard check or the exception wrapping.
			ModelSource.screenX[vertex] = RenderPipeline.getViewX() + camX * RenderPipeline.getPixelWidth() / depth;
			ModelSource.screenY[vertex] = RenderPipeline.getClipY() + camY * RenderPipeline.getPixelWidth() / depth;
			ModelSource.depthScale[vertex] = IntVarMessage.computeScale(depth, 1106797431);
		}

		this.finishModel(scene, model, x, y, 52745264);
	}

	/**
	 * Deactivates a stream and rewinds its sound, then does the same depth-first for every child
	 * through `firstChild`/`nextChild`. Very deep trees could exhaust the stack.
	 */
	static final void resetNodes(AudioStream stream, byte check)
	{
		try
		{
			stream.active = false;

			// Streams without a sound are still marked inactive and still recurse into their
			// children.
			if(stream.sound != null)
				stream.sound.position = 0;

			// The child iteration relies on the parent stream's own cursor. A recursive call walks
			// the child's cursor, not the parent's, so the parent's loop position is preserved.
			for(AudioStream child = stream.firstChild(); null != child; child = stream.nextChild())
				resetNodes(child, (byte)97);

		}
		catch(RuntimeException e)
		{
			throw ClientScript.wrapException(e, "je.bs(" + ')');
		}
	}

	@Override
	void buildModelSimple(ClickHelper scene, ModelSource model, int x, int y)
	{
		int vertexCount = model.verticesX.length;

		for(int vertex = 0; vertex < vertexCount; ++vertex)
		{
			int worldX = model.verticesX[vertex];
			int worldY = model.verticesY[vertex];
			int worldZ = model.verticesZ[vertex];
			this.camera.transformPoint(worldX, worldY, worldZ, this.projected, (byte)-34);
			int camX = (int)this.projected[0];
			int camY = (int)this.projected[1];
			int camZ = (int)this.projected[2];

			if(model.faceTextures != null)
			{
				ModelSource.cameraX[vertex] = camX;
				ModelSource.cameraY[vertex] = camY;
				ModelSource.cameraZ[vertex] = camZ;
			}

			int depth = camZ | 1;
			ModelSource.screenX[vertex] = RenderPipeline.getViewX() + camX * RenderPipeline.getPixelWidth() / depth;
			ModelSource.screenY[vertex] = RenderPipeline.getClipY() + camY * RenderPipeline.getPixelWidth() / depth;
			ModelSource.depthScale[vertex] = IntVarMessage.computeScale(depth, 1106797431);
		}

		// Only the final argument passed to `finishModel` differs from the other model builders.
		this.finishModel(scene, model, x, y, -347390535);
	}

	@Override
	void buildModelBasic(ClickHelper scene, ModelSource model, int x, int y)
	{
		int vertexCount = model.verticesX.length;

		for(int vertex = 0; vertex < vertexCount; ++vertex)
		{
			int worldX = model.verticesX[vertex];
			int worldY = model.verticesY[vertex];
			int worldZ = model.verticesZ[vertex];
			this.camera.transformPoint(worldX, worldY, worldZ, this.projected, (byte)-113);
			int camX = (int)this.projected[0];
			int camY = (int)this.projected[1];
			int camZ = (int)this.projected[2];

			if(model.faceTextures != null)
			{
				ModelSource.cameraX[vertex] = camX;
				ModelSource.cameraY[vertex] = camY;
				ModelSource.cameraZ[vertex] = camZ;
			}

			int depth = camZ | 1;
			ModelSource.screenX[vertex] = RenderPipeline.getViewX() + camX * RenderPipeline.getPixelWidth() / depth;
			ModelSource.screenY[vertex] = RenderPipeline.getClipY() + camY * RenderPipeline.getPixelWidth() / depth;
			ModelSource.depthScale[vertex] = IntVarMessage.computeScale(depth, 1106797431);
		}

		this.finishModel(scene, model, x, y, 57528238);
	}

	SceneTileRenderer(Mat4 camera)
	{
		// The camera is held by reference, so later changes to the `Mat4` affect every projection
		// made afterwards.
		this.camera = camera;
	}

	@Override
	public void renderTile(ClickHelper scene, TileShape tile, int plane, int tileX, int tileY)
	{
		// Always takes the `buildTile` path, with its whole-tile 128-unit corner spacing.
		this.buildTile(scene, tile, plane, tileX, tileY, -1468794048);
	}

	@Override
	public void renderModel(ClickHelper scene, ModelSource model, int x, int y)
	{
		// Always goes through `buildModel`, and so through its per-vertex check and exception
		// wrapping.
		this.buildModel(scene, model, x, y, -2141053540);
	}
}
