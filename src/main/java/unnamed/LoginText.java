/*
 * Fixed texts for the login box: world warnings, help and terms lines, and three-line status
 * messages such as the connecting lines that LoginActions shows.
 */
package unnamed;

/**
 * Texts and links of the login screens (TileMaskSet.handleLoginInput). The clickable parts of
 * recoveryLinkText and of the two terms lines are fixed character ranges: recoveryLinkText from
 * 25 to its length less 9; termsLine1 0-29 (terms), 32-63 (privacy), 70-103 (licence), and
 * termsLine2 0-33 (licence, continued).
 */
public final class LoginText {

	/**
	 * Each world warning is a three-line group under the shared title, and its third line is
	 * always the same question.
	 */
	static final String worldWarningTitle = "Warning!";
	static final String specialWarning1 = "This world is a special world.";
	static final String specialWarning2 = "Its rules differ from the other worlds.";
	static final String specialWarning3 = "Do you want to enter it?";
	static final String combatRiskWarning1 = "This world allows combat between players";
	static final String combatRiskWarning2 = "and you can lose items on it.";
	static final String combatRiskWarning3 = "Do you want to enter it?";
	static final String combatWarning1 = "This world allows combat between players";
	static final String combatWarning2 = "anywhere on it.";
	static final String combatWarning3 = "Do you want to enter it?";
	static final String riskWarning1 = "You can lose items on this world";
	static final String riskWarning2 = "when you die.";
	static final String riskWarning3 = "Do you want to enter it?";

	static final String accountHelpUrl = "https://support.game.example/hc/en-gb/account-help";
	static final String recoveryUrl = "https://support.game.example/hc/en-gb/password-recovery";
	/**
	 * At 55 characters, its clickable span runs from 25 to 46, the words "Use the recovery page";
	 * rewording the text moves that span.
	 */
	static final String recoveryLinkText = "Forgotten your password? Use the recovery page to reset";
	/**
	 * Its first 30 characters, "The terms of use for this game", are the terms range; editing
	 * either terms line means changing the ranges with it.
	 */
	static final String termsLine1 = "The terms of use for this game, the privacy and cookie policies & the end user licence agreement of this";
	static final String termsLine2 = "game apply whenever you play here.";

	static final String browserOpened1 = "A page has been opened";
	static final String browserOpened2 = "in your web browser.";
	static final String browserOpened3 = "";
	static final String connecting1 = "";
	static final String connecting2 = "Connecting to server...";
	static final String connecting3 = "";
	static final String invalidCodeLine1 = "";
	static final String invalidCodeLine2 = "Please enter a 6-digit code.";
	static final String invalidCodeLine3 = "";
	static final String submittingLine1 = "";
	static final String submittingLine2 = "Checking the code...";
	static final String submittingLine3 = "";
}
