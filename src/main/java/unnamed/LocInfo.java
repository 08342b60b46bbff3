package unnamed;

/**
 * The map element a world-map menu script event is about.
 */
public class LocInfo {
	/** Map element id, scaled. */
	int id;
}
