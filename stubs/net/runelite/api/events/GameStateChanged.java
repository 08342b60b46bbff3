// Stand-in for the outside API used by the client.
package net.runelite.api.events;

/** The client moved to another state; gameState is the new one. */
public final class GameStateChanged {
	/**
	 * A plain int here, unlike RuneLite, where gameState is the GameState enum.
	 */
	private int gameState;

	public int getGameState() {
		return gameState;
	}

	public void setGameState(int gameState) {
		this.gameState = gameState;
	}
}
