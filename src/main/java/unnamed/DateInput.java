/*
 * Joins the eight digit boxes into a DD/MM/YYYY string and parses it strictly with
 * SimpleDateFormat. The caller gets either the date or a ParseException.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads the date of birth typed in the eight boxes (LoginScreen.dobDigits) as DD/MM/YYYY.
 */
public class DateInput {

	/** Throws ParseException when a box is empty or the digits are no real date. */
	static Date parseDateOfBirth(int guard) throws ParseException {
		StringBuilder text = new StringBuilder(10);
		for (int field = 0; field < 8; ++field) {
			String digit = LoginScreen.dobDigits[field];
			if (digit == null) {
				// The error offset is the index of the empty box.
				throw new ParseException("missing digit", field);
			}
			text.append(digit);
			// A slash goes after boxes 1 and 3: the digits 0,1,0,2,1,9,9,0 give 01/02/1990.
			if (field == 1 || field == 3) {
				text.append('/');
			}
		}
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		// Non-lenient parsing rejects dates such as 31/02 instead of rolling them into the next
		// month.
		format.setLenient(false);
		return format.parse(text.toString());
	}
}
