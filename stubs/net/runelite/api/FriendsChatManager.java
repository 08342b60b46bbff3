// Stand-in for the outside API used by the client.
package net.runelite.api;

public interface FriendsChatManager extends NameableContainer {
	String getName();

	String getOwner();

	FriendsChatRank getKickRank();

	FriendsChatRank getMyRank();
}
