// Stand-in for the outside API used by the client.
package net.runelite.api.events;

import net.runelite.api.FriendsChatMember;

public final class FriendsChatMemberLeft {
	private final FriendsChatMember member;

	public FriendsChatMemberLeft(FriendsChatMember member) {
		this.member = member;
	}

	public FriendsChatMember getMember() {
		return member;
	}
}
