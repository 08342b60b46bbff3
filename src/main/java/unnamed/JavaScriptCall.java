/*
 * invoke looks up the page window through getWindow and then calls the named function on it.
 * Failures are thrown to the caller, not caught here.
 */
package unnamed;

import java.applet.Applet;

import netscape.javascript.JSObject;

/**
 * Calls a JavaScript function of the page that holds the applet.
 */
public class JavaScriptCall {

	/** The function's result; throws when the page has no JavaScript or no such function. */
	static Object invoke(Applet applet, String function, Object[] arguments, int guard) throws Throwable {
		return getWindow(applet).call(function, arguments);
	}

	/**
	 * The page's window object, from the browser plugin's JSObject.getWindow where the runtime has
	 * it; Java 17's JSObject lacks it, so without a browser this throws and the callers go on.
	 */
	static JSObject getWindow(Applet applet) throws ReflectiveOperationException {
		// The static method is found by reflection at run time, so a runtime that lacks it throws
		// NoSuchMethodException here, not at load time.
		return (JSObject) JSObject.class.getMethod("getWindow", Applet.class).invoke(null, applet);
	}
}
