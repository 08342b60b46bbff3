/*
 * Reports client.isResizable as 2 or 1; the guard is ignored.
 */
package unnamed;

/**
 * The window mode the client is in: 2 when it is resizable, 1 when it has the fixed size.
 */
public class LocSpawn {

	static int getWindowMode(int guard) {
		return client.isResizable ? 2 : 1;
	}
}
