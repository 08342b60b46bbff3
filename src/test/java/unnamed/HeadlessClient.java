package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import net.runelite.api.hooks.Callbacks;

/**
 * The applet cannot be made without a display, so the tests take one whose constructors have not
 * run, as the holders the code reaches it through, with callbacks that keep the errors reported.
 */
final class HeadlessClient {

	static final List<String> errors = new ArrayList<>();

	static client install() {
		try {
			Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
			field.setAccessible(true);
			sun.misc.Unsafe unsafe = (sun.misc.Unsafe) field.get(null);
			client instance = (client) unsafe.allocateInstance(client.class);
			ClientHolder.clientRef = ClientHolder2.clientRef = ClientHolder2.clientInstance = instance;
			ParallelArrays.client = ParallelArrays.clientRef = instance;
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
}
