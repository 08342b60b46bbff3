/*
 * A chain of opcode tests dispatches each op. Each op pops its operands, calls one TextUtil2
 * helper and pushes a single result. No state is kept between calls.
 */
package unnamed;

/**
 * Script ops 4100 to 4199: text, with the string helpers of TextUtil2.
 */
public class IntRangeHandlerUb {

	IntRangeHandlerUb() {
	}

	/**
	 * Each op pops its operands (pushed in the order given) and pushes its result:
	 * <ul>
	 * <li>4100 int: its decimal text; 4101 int: the same with a '+' before a value of 0 or more;
	 * 4102 int and radix (2 to 36): its text in that radix;
	 * <li>4103 text: in sentence case; 4104 text: with its tags taken out (lt, gt and br become
	 * their characters);
	 * <li>4105 character: 1 for a letter, else 0; 4106 for a digit; 4107 for a letter or a digit;
	 * 4108 for a character a text may hold;
	 * <li>4109 text: 1 when it is a decimal int, else 0; 4110 text: that int.
	 * </ul>
	 * Any other op fails the script as an unknown op does.
	 */
	static int runScriptOp(int opcode, ClientScript script, boolean primary, byte guard) {
		// Both ops share one formatter; the boolean asks for the '+' sign, so 4101 on 5 gives "+5"
		// and on -5 gives "-5".
		if (opcode == 4100 || opcode == 4101) {
			ScriptStack.pushString(TextUtil2.formatSignedInt(ScriptStack.popInt(), opcode == 4101));
		} else if (opcode == 4102) {
			// The radix was pushed last, so it comes off the stack first, before the number.
			int radix = ScriptStack.popInt();
			ScriptStack.pushString(TextUtil2.toRadixString(ScriptStack.popInt(), radix, false));
		} else if (opcode == 4103) {
			ScriptStack.pushString(TextUtil2.toSentenceCase(ScriptStack.popString()));
		} else if (opcode == 4104) {
			ScriptStack.pushString(TextUtil2.unescapeHtmlTags(ScriptStack.popString()));
		} else if (opcode >= 4105 && opcode <= 4108) {
			// The int is cut to its low 16 bits, so 65 becomes 'A'.
			char c = (char) ScriptStack.popInt();
			boolean test = opcode == 4105 ? TextUtil2.isAsciiLetter(c) : opcode == 4106 ? TextUtil2.isAsciiDigit(c) : opcode == 4107 ? TextUtil2.isAsciiAlphanumeric(c) : TextUtil2.isPrintableChar(c);
			ScriptStack.pushInt(test ? 1 : 0);
		} else if (opcode == 4109) {
			ScriptStack.pushInt(TextUtil2.isValidIntStrict(ScriptStack.popString()) ? 1 : 0);
		} else if (opcode == 4110) {
			ScriptStack.pushInt(TextUtil2.parseDecimalInt(ScriptStack.popString()));
		} else {
			// The unknown-op result, returned before anything is popped.
			return 2;
		}

		return 1;
	}
}
