package unnamed;

import java.applet.AppletStub;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.runelite.api.hooks.Callbacks;

/**
 * What the tests share: the applet, which cannot be made without a display, taken with its
 * constructors not run and put in the holders the code reaches it through, with callbacks that
 * keep the errors reported and a stub that gives the parameters set; and the stored form of a scaled field's value.
 */
final class Harness {

	static final List<String> errors = new ArrayList<>();

	/** The applet parameters the host hands in. */
	static final Map<String, String> parameters = new HashMap<>();

	static client client() {
		try {
			Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
			field.setAccessible(true);
			Object unsafe = field.get(null);
			client instance = (client) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, client.class);
			ClientHolder.clientRef = ClientHolder2.clientRef = ClientHolder2.clientInstance = instance;
			ParallelArrays.client = ParallelArrays.clientRef = instance;
			parameters.clear();
			instance.setStub((AppletStub) Proxy.newProxyInstance(AppletStub.class.getClassLoader(), new Class<?>[] {AppletStub.class},
					(proxy, method, args) -> method.getName().equals("getParameter") ? parameters.get(args[0]) : null));
			errors.clear();
			client.callbacks = (Callbacks) Proxy.newProxyInstance(Callbacks.class.getClassLoader(), new Class<?>[] {Callbacks.class},
					(proxy, method, args) -> {
						if (method.getName().equals("error")) {
							errors.add((String) args[0]);
						}
						return null;
					});
			return instance;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The value to store in a field read as field * factor.
	 */
	static int stored(int value, int factor) {
		return value * BigInteger.valueOf(factor).modInverse(BigInteger.ONE.shiftLeft(32)).intValue();
	}
}
