// Stand-in for the outside API used by the client.
package net.runelite.api.clan;

import java.util.List;

public interface ClanChannel {
	String getName();

	List<ClanChannelMember> getMembers();

	ClanChannelMember findMember(String name);
}
