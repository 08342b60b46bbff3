/*
 * Shares one static value with the login code; this class neither sets nor reads it.
 */
package unnamed;

/**
 * The date of birth entered on the login screen, read as dobDays * 637004629: the days since
 * 27 February 2002 (day 11745 after 1970), or 8388607 when the date may not be given.
 */
public class AccountInfo {

	static int dobDays;
}
