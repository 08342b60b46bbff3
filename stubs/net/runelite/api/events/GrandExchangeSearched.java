// Stand-in for the outside API used by the client.
package net.runelite.api.events;

/** Posted before the client searches item names; a listener that consumes it stops the search. */
public final class GrandExchangeSearched {
	private boolean consumed;

	public void consume() {
		consumed = true;
	}

	public boolean isConsumed() {
		return consumed;
	}
}
