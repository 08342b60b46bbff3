/*
 * One shared suffix, put after a name to say it is unavailable.
 */
package unnamed;

/**
 * Text put after a name in a notice.
 */
public final class UiStrings {

	static final String toolTipPrefix = " is not available.";
}
