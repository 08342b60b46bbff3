/*
 * One static flag array, indexed by group id and null until assigned.
 */
package unnamed;

/**
 * Which interface groups are loaded, indexed by group id; GroupCache keeps it in step with its
 * rows.
 */
public class LoadState {

	static boolean[] groupLoaded;

	LoadState() {
	}
}
