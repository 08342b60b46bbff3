// Stand-in for the outside API used by the client.
package net.runelite.api.events;

import net.runelite.api.FriendsChatMember;

public final class FriendsChatMemberJoined {
	private final FriendsChatMember member;

	public FriendsChatMemberJoined(FriendsChatMember member) {
		this.member = member;
	}

	public FriendsChatMember getMember() {
		return member;
	}
}
