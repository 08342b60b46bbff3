/*
 * Two static fields shared by the whole client, with no code of their own.
 */
package unnamed;

/**
 * Holds the camera's x position (read as counter * -288890197) and whether the background REST
 * loader is running.
 */
public class RestThreadFactory {

	static int counter;
	static boolean active;
}
