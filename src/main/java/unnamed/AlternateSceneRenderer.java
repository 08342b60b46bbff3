/*
 * A triangle renderer that differs from its base only in reporting that it uses depth.
 */
package unnamed;

/**
 * Draws a pixel only where it is at least as near as the depth already stored, and stores its own
 * depth. RenderPipeline picks it only while a depth buffer exists.
 */
public class AlternateSceneRenderer extends TriangleRenderer {
	AlternateSceneRenderer(Viewport viewport) {
		super(viewport);
	}

	@Override
	boolean usesDepth() {
		return true;
	}
}
