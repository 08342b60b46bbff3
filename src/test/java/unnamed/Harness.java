package unnamed;

import java.applet.AppletStub;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import net.runelite.api.hooks.Callbacks;

/**
 * What the tests share: the applet, which cannot be made without a display, taken with its
 * constructors not run and put in the holders the code reaches it through, with a stub that has
 * no parameters and callbacks that keep the errors reported; the stored form of a scaled field's
 * value; bytes written as bits; and a server packet handed to the client.
 */
final class Harness {

	static final List<String> errors = new ArrayList<>();

	static client client() {
		try {
			Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
			field.setAccessible(true);
			Object unsafe = field.get(null);
			client instance = (client) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, client.class);
			ClientHolder.clientRef = ClientHolder2.clientRef = ClientHolder2.clientInstance = instance;
			ParallelArrays.client = ParallelArrays.clientRef = instance;
			instance.setStub((AppletStub) Proxy.newProxyInstance(AppletStub.class.getClassLoader(), new Class<?>[] {AppletStub.class},
					(proxy, method, args) -> null));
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

	/**
	 * Bytes of the bits written as 0 and 1 characters (spaces ignored), the last byte filled with
	 * 0 bits.
	 */
	static byte[] bits(String bits) {
		String all = bits.replace(" ", "");
		byte[] bytes = new byte[(all.length() + 7) / 8];
		for (int i = 0; i < all.length(); i++) {
			if (all.charAt(i) == '1') {
				bytes[i / 8] |= 0x80 >> (i % 8);
			}
		}

		return bytes;
	}

	/** value as a field of width bits, most significant first. */
	static String bits(int value, int width) {
		String bits = Integer.toBinaryString(value & (int) ((1L << width) - 1));
		return "0".repeat(width - bits.length()) + bits + " ";
	}

	/** A packet buffer holding the data, read from its start. */
	static ByteBufferBlock block(byte[] data) {
		ByteBufferBlock block = new ByteBufferBlock(data.length);
		System.arraycopy(data, 0, block.data, 0, data.length);
		return block;
	}

	/** Hands the client the server packet of token with the payload, as client.handlePacket takes it. */
	static void packet(Token token, byte... payload) {
		client.handlePacket(token, block(payload), payload.length);
	}

	/** Hands the client the server packet of token with the payload that payload writes. */
	static void receive(Token token, Consumer<ByteBuffer2> payload) {
		ByteBufferBlock in = new ByteBufferBlock(5000);
		payload.accept(in);
		packet(token, Arrays.copyOf(in.data, in.position * -1613605709));
	}
}
