// Stand-in for the outside API used by the client.
package net.runelite.api.widgets;

/** A listener run in place of a client script; it is given the event that triggered it. */
@FunctionalInterface
public interface JavaScriptCallback {
	/**
	 * Takes an Object here, unlike RuneLite, where the argument is a ScriptEvent.
	 */
	void run(Object event);
}
