// Stand-in for the outside API used by the client.
package net.runelite.api.hooks;

/**
 * Declares no methods, unlike RuneLite's DrawCallbacks, which declares the renderer's drawing
 * hooks.
 */
public interface DrawCallbacks {
}
