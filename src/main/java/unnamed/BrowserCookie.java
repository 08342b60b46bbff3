/*
 * Serves TrackDecoder as a per-program note set, and writes the client's settings string into
 * document.cookie through a JavaScript eval.
 */
package unnamed;

import java.util.BitSet;
import java.util.Date;

import netscape.javascript.JSObject;

public class BrowserCookie extends LinkNode2 {

    int timestamp;
    /**
     * One bit per MIDI note; TrackDecoder sets note & 127, so 128 bits cover every note.
     */
    BitSet flags;
    public static final int DEFAULT_LEVEL = 5;
	
	BrowserCookie(int timestamp) {
		this.timestamp = 2066214509 * timestamp;
		this.flags = new BitSet(128);
	}

	static void setCookie(String settings, byte b) {
		try {
			FlagSetting.labelA = settings;
			try {
				String cookieName = ClientHolder2.clientRef.getParameter(Integer.toString(18));
				String cookieDomain = ClientHolder2.clientRef.getParameter(Integer.toString(13));
				String cookie = cookieName + "settings=" + settings + "; version=1; path=/; domain=" + cookieDomain;
				// Empty settings delete the cookie with a 1970 expiry and Max-Age=0; if b is at
				// most 80, the exception is caught by the inner catch and nothing is written.
				if(settings.length() == 0) {
					if(b <= 80) {
						throw new IllegalStateException();
					}

					cookie = cookie + "; Expires=Thu, 01-Jan-1970 00:00:00 GMT; Max-Age=0";
				} else {
					cookie = cookie + "; Expires=";
					// 94608000000 ms is 1095 days, matching the Max-Age of 94608000 seconds
					// written below.
					long expires = WidgetData.getSyncedTime((byte)4) + 94608000000L;
					StringHash.calendar.setTime(new Date(expires));
					int day = StringHash.calendar.get(7);
					int monthday = StringHash.calendar.get(5);
					int month = StringHash.calendar.get(2);
					int year = StringHash.calendar.get(1);
					int hour = StringHash.calendar.get(11);
					int minute = StringHash.calendar.get(12);
					int second = StringHash.calendar.get(13);
					// Day of week is 1-based, hence day - 1; each /10 and %10 pair pads to two
					// digits, so 5 prints as 05.
					String dateString = StringHash.dayNames[day - 1] + ", " + monthday / 10 + monthday % 10 + "-" + StringHash.monthNames[0][month] + "-" + year + " " + hour / 10 + hour % 10 + ":" + minute / 10 + minute % 10 + ":" + second / 10 + second % 10 + " GMT";
					cookie = cookie + dateString + "; Max-Age=" + 94608000L;
				}

				client applet = ClientHolder2.clientRef;
				// escape the cookie so it stays inside the JavaScript string literal
				String eval = "document.cookie=\"" + cookie.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
				JSObject window = JavaScriptCall.getWindow(applet);
				window.eval(eval);
			} catch (Throwable throwable) {
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, new StringBuilder().append("nb.on(").append(')').toString());
		}
	}
}
