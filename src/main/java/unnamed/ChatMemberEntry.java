/*
 * Caches two social-list lookups per member, so that repeated checks ask
 * ArchiveCache.socialManager only once until the cache is cleared. isFriend and isIgnored fill the
 * cache on first use, keyed by this.key.
 */
package unnamed;

import net.runelite.api.FriendsChatMember;

/**
 * A friends-chat member: world and join order as a PlayerInfo, its rank as the level. Whether the
 * member is a friend (friendState) or ignored (ignoreState) is looked up lazily: Sentinel.FIRST
 * means not yet resolved, SECOND means yes and THIRD means no. A change to the friend list resets
 * the first through reset, a change to the ignore list the second through refresh.
 */
public class ChatMemberEntry extends PlayerInfo implements FriendsChatMember {

	Sentinel friendState = Sentinel.FIRST;
	Sentinel ignoreState = Sentinel.FIRST;

	ChatMemberEntry() {
	}

	void reset(int guard) {
		this.friendState = Sentinel.FIRST;
	}

	/**
	 * Does the same as reset: both clear only the cached friend state and keep the ignore state.
	 */
	void clearDefaults() {
		this.friendState = Sentinel.FIRST;
	}

	void refresh(byte guard) {
		this.ignoreState = Sentinel.FIRST;
	}

	/** True when the member is on the friend list (or is the local player). */
	boolean isFriend(byte guard) {
		if (this.friendState == Sentinel.FIRST) {
			// The answer is kept, so a later list change shows only after reset or clearDefaults.
			this.friendState = ArchiveCache.socialManager.isFriendEntry(this.key, false, -1206153010) ? Sentinel.SECOND : Sentinel.THIRD;
		}
		return this.friendState == Sentinel.SECOND;
	}

	/** True when the member is on the ignore list. */
	static boolean isIgnored(ChatMemberEntry entry, int guard) {
		if (entry.ignoreState == Sentinel.FIRST) {
			// Static form of the same lazy lookup, on the ignore state of the given entry.
			entry.ignoreState = ArchiveCache.socialManager.isIgnored(entry.key, 1996199911) ? Sentinel.SECOND : Sentinel.THIRD;
		}
		return entry.ignoreState == Sentinel.SECOND;
	}
}
