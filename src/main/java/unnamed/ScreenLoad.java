/*
 * Runs one RegionBuilder.build of the top-level view on an executor, and lets the loader poll for
 * its end. Only the constructor's fields are used by start; the other slots are filled and read by
 * the loader. A load that never started counts as done.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import net.runelite.api.hooks.DrawCallbacks;

/**
 * A reload of the top-level view in the background, which Language.updateLoader starts and polls
 * while the client is loading: the view is rebuilt from the regions RegionBuilder built last, on
 * the executor given. The loader copies the view's base (width, height), the login state, the
 * seed and the plane (cacheSize) in before start; the plane goes back to the view once done.
 * drawCallbacks are the ones the view was rebuilt for.
 */
final class ScreenLoad {
	final DrawCallbacks drawCallbacks;
	final SceneState state;
	final Scene source;
	final ExecutorService executor;
	int width;
	int height;
	int loginState;
	int seed;
	int cacheSize;
	Future future;

	ScreenLoad(DrawCallbacks drawCallbacks, SceneState state, Scene source, ExecutorService executor) {
		this.drawCallbacks = drawCallbacks;
		this.state = state;
		this.source = source;
		this.executor = executor;
	}

	/** Submits the rebuild; with no region built yet there is nothing to reload. */
	void start() {
		final int[] regions = RegionBuilder.builtRegions;
		if (regions == null) {
			return;
		}
		// regions is fixed when start runs, but the chunk origin and the terrain and landscape
		// data are read only when the task runs.
		this.future = this.executor.submit(() -> RegionBuilder.build(this.source, RegionBuilder.builtChunkX, RegionBuilder.builtChunkY, regions, ObjectDefinition.terrainData, MapLoader2.landscapeData));
	}

	boolean isDone() {
		return this.future == null || this.future.isDone();
	}
}
