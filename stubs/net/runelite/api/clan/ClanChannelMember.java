// Stand-in for the outside API used by the client.
package net.runelite.api.clan;

import net.runelite.api.Nameable;

public interface ClanChannelMember extends Nameable, Comparable<Nameable> {
	String getPrevName();

	int getWorld();

	ClanRank getRank();
}
