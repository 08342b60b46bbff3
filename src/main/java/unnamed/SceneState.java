/*
 * Gathers the arrays that placing locs into a world view writes to, and empties the world views at
 * logout. The constructor keeps references to the grids that are current when it runs. clear
 * empties the views before it drops both build states.
 */
package unnamed;

/**
 * What placing locs into a world view during a region build writes to: its scene graph and
 * heights, and the build's shadow (shadeMap) and occlusion (flagMap) grids.
 */
public class SceneState {
	final ClickHelper locs;
	final int[][][] heights;
	final byte[][][] shadeMap;
	final int[][][] flagMap;

	/** Takes the build grids as RestQueryTask.initArrays made them for the current build. */
	SceneState(Scene scene) {
		this.locs = scene.clickHelper;
		this.heights = scene.heights;
		this.shadeMap = RowSpan.tileFlags;
		this.flagMap = ComponentCanvas.tiles;
	}

	OverlayDefinition getOverlay(int id) {
		return ComponentCanvas.loadOverlayDefinition(id, (byte) -95);
	}

	/** Empties every world view on logout and drops the build states. */
	static void clear(int guard) {
		clearScene(guard);
		client.topLevelSceneState = null;
		client.subSceneState = null;
	}

	/** Empties every world view, keeping the top-level one for reuse. */
	static void clearScene(int guard) {
		// With no world views there is nothing to reset.
		if (client.scenes != null) {
			client.scenes.resetState();
		}
	}
}
