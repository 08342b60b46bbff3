/*
 * Only a static reference, with no instance state or methods.
 */
package unnamed;

/**
 * The client applet as ErrorLogger reaches it; client.setUp fills it.
 */
public class ClientHolder {

	static client clientRef;
}
