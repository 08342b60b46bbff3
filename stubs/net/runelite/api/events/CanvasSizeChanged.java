// Stand-in for the outside API used by the client.
package net.runelite.api.events;

/** The client's canvas changed size. */
public final class CanvasSizeChanged {
}
