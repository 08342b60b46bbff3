package unnamed;

import java.applet.Applet;

import netscape.javascript.JSObject;

/**
 * Calls a JavaScript function of the page that holds the applet.
 */
public class JavaScriptCall {

	/** The function's result; throws when the page has no JavaScript or no such function. */
	static Object invoke(Applet applet, String function, Object[] arguments, int guard) throws Throwable {
		return JSObject.getWindow(applet).call(function, arguments);
	}
}
