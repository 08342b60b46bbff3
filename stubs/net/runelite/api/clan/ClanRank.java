// Stand-in for the outside API used by the client.
package net.runelite.api.clan;

/** A clan member's rank, by its value. */
public final class ClanRank {
	private final int rank;

	public ClanRank(int rank) {
		this.rank = rank;
	}

	public int getRank() {
		return rank;
	}
}
