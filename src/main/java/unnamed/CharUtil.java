/*
 * Only static fields, shared across the client; this class itself never sets or reads them.
 */
package unnamed;

/**
 * The world view the client plays in, the interface pool, and the picking ray's half span on the
 * view's y axis (see ViewCuller.updateViewBounds), scaled.
 */
public class CharUtil {
	/** The top-level world view. */
	static Scene topLevelScene;
	/** Loaded interfaces by group. */
	static GroupCache pool;
	static int counter;
}
