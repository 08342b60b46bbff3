/*
 * A TriangleRenderer subclass that changes only usesDepth, which answers false. Every other
 * drawing step comes from the parent.
 */
package unnamed;

/**
 * Draws faces in the order they come, as the depth-sorted model and tile passes expect; the depth
 * buffer is neither read nor written.
 */
public class DefaultSceneRenderer extends TriangleRenderer {
	DefaultSceneRenderer(Viewport viewport) {
		super(viewport);
	}

	@Override
	boolean usesDepth() {
		return false;
	}
}
