/*
 * Holds shared date-formatting statics in the GMT zone and one key-packing helper. Calendar is
 * mutable and not thread-safe, and the single static instance is shared by every caller.
 */
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The calendar and the English day and month names that dates in cookies are written with
 * (for example "Thu, 01-Jan-2026 00:00:00 GMT").
 */
public class StringHash {

	static final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

	static final String[] dayNames = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

	/** One row of month names per language; row 0 is English. */
	static final String[][] monthNames = {{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"}};

	/**
	 * The script key for a category: the type in the low 8 bits over -3 - category, so it meets
	 * neither a subject key (type + (subject << 8), subject >= 0) nor the default key type - 512.
	 */
	static int hash(int category, int type, int guard) {
		// The shift binds after the subtraction, so this is type + ((-3 - category) << 8).
		// Category 0 and type 5 give 5 - 768 = -763.
		return type + (-3 - category << 8);
	}
}
