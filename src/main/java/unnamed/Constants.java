/*
 * Collects fixed texts that the client shows. Prefix and suffix pairs go on either side of a
 * player name, so ignoredPrefix + name + ignoredSuffix reads "Please remove ", then the name, then
 * " from your ignore list first."
 */
package unnamed;

/**
 * Texts of the friend and ignore notices, the ground-item menu actions and the login lines shown
 * when the session ends.
 */
public final class Constants {

	static final String useAction = "Use";
	static final String examineAction = "Examine";
	static final String takeAction = "Take";

	static final String defaultNotice = "You can't do that right now.";
	static final String listNotice = "Your list is full.";
	static final String emptyNotice = "Please enter a name.";
	static final String closingNotice = "The list is still loading, please wait.";
	/**
	 * These suffixes follow a player name, which gives for example the name followed by " is not
	 * on your list."
	 */
	static final String noticeSuffix = " is not on your list.";
	static final String nameSuffix = " could not be found.";
	static final String alreadyFriendPrefix = "";
	static final String alreadyFriendSuffix = " is already on your friend list.";
	static final String ignoredPrefix = "Please remove ";
	static final String ignoredSuffix = " from your ignore list first.";
	static final String alreadyIgnoredSuffix = " is already on your ignore list.";

	/** Put after a friend's name when the friend logs in to a world or to the lobby. */
	static final String worldLoginSuffix = " has logged in.";
	static final String lobbyLoginSuffix = " has logged in to the lobby.";
	/**
	 * These are aliases of the two suffixes above, so both names refer to the same strings.
	 */
	static final String worldLoginText = worldLoginSuffix;
	static final String lobbyLoginText = lobbyLoginSuffix;

	/** The three login-screen lines for the two ways a session can end (layout modes 1 and 2). */
	static final String modeOneFirst = "";
	static final String modeOneSecond = "You have been logged out.";
	static final String modeOneThird = "";
	static final String modeTwoFirst = "";
	static final String modeTwoSecond = "The connection to the server was lost.";
	static final String modeTwoThird = "";
}
