/*
 * start submits RegionBuilder.build for this task's scene. The region list is captured when start
 * runs, while the chunk position and the file arrays are read when the task runs. isDone and
 * cancel follow the Future that submit returns.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Rebuilds a world view on a background executor from the region files RegionBuilder fetched
 * last. settings carries the size the view keeps (scaled as Scene holds it) and its levels.
 */
public class SceneLoadTask {
	final ClientContext context;
	final int mode;
	final Scene scene;
	final ExecutorService executor;
	final Settings settings;
	int startCycle;
	Future future;

	/** Size and levels of the view being built. */
	static final class Settings {
		int sizeX;
		int sizeY;
		int levels = 4;
	}

	SceneLoadTask(ClientContext context, int mode, Scene scene, ExecutorService executor) {
		this.context = context;
		this.mode = mode;
		this.scene = scene;
		this.executor = executor;
		this.settings = new Settings();
		// Copies the scaled values as Scene holds them.
		this.settings.sizeX = scene.sizeX;
		this.settings.sizeY = scene.sizeY;
	}

	void start() {
		final int[] regions = RegionBuilder.builtRegions;
		// Before any build there is nothing to rebuild; future stays null and isDone reports true.
		if (regions == null) {
			return;
		}
		this.future = this.executor.submit(() -> RegionBuilder.build(this.scene, RegionBuilder.builtChunkX, RegionBuilder.builtChunkY, regions, ObjectDefinition.terrainData, MapLoader2.landscapeData));
	}

	boolean isDone() {
		return this.future == null || this.future.isDone();
	}

	void cancel(int guard) {
		if (this.future != null) {
			// true lets the executor interrupt a build that is already running.
			this.future.cancel(true);
		}
	}
}
