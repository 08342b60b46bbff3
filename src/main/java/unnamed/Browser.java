/*
 * Forwards straight to EntryComparator.openLink with the method's own name as a label and a zero
 * byte; the guard argument is not used.
 */
package unnamed;

/**
 * Opens a page of the login screen's links in the user's browser (EntryComparator.openLink).
 */
public class Browser {

	/** tryDesktop asks for the desktop browser first; disabled skips the platform launchers. */
	static void openUrl(String url, boolean tryDesktop, boolean disabled, int guard) {
		EntryComparator.openLink(url, tryDesktop, "openUrl", disabled, (byte) 0);
	}
}
