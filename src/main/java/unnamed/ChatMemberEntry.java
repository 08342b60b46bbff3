package unnamed;

import net.runelite.api.FriendsChatMember;

/**
 * A friends-chat member: world and join order as a PlayerInfo, its rank as the level. Whether the
 * member is a friend (value) or ignored (ignoreState) is looked up lazily: Sentinel.FIRST means
 * not yet resolved, SECOND means yes and THIRD means no. A change to the friend list resets the
 * first through reset, a change to the ignore list the second through refresh.
 */
public class ChatMemberEntry extends PlayerInfo implements FriendsChatMember {

	Sentinel value = Sentinel.FIRST;
	Sentinel ignoreState = Sentinel.FIRST;

	ChatMemberEntry() {
	}

	void reset(int guard) {
		this.value = Sentinel.FIRST;
	}

	void clearDefaults() {
		this.value = Sentinel.FIRST;
	}

	void refresh(byte guard) {
		this.ignoreState = Sentinel.FIRST;
	}

	/** True when the member is on the friend list (or is the local player). */
	boolean isFriend(byte guard) {
		if (this.value == Sentinel.FIRST) {
			this.value = ArchiveCache.renderSettings.isFriendEntry(this.key, false, -1206153010) ? Sentinel.SECOND : Sentinel.THIRD;
		}
		return this.value == Sentinel.SECOND;
	}

	/** True when the member is on the ignore list. */
	static boolean isIgnored(ChatMemberEntry entry, int guard) {
		if (entry.ignoreState == Sentinel.FIRST) {
			entry.ignoreState = ArchiveCache.renderSettings.isIgnored(entry.key, 1996199911) ? Sentinel.SECOND : Sentinel.THIRD;
		}
		return entry.ignoreState == Sentinel.SECOND;
	}
}
