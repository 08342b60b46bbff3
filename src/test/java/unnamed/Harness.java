/*
 * Sets up the client and its static state the way loading and login would, so the tests can call
 * game code without a display. client() makes the applet without running its constructors and
 * points every holder at it. It also adds a stub, callbacks that record errors and an empty
 * client-variable store. The other helpers build inputs: stored values for scaled fields, bit
 * strings, packets handed to handlePacket, cache containers and in-memory archives, one game cycle
 * with a given mouse state, and the interface pool. inGame relies on MenuTest.enter, so a game
 * cycle needs both calls.
 */
package unnamed;

import java.applet.AppletStub;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import net.runelite.api.hooks.Callbacks;

/**
 * What the tests share: the applet, which cannot be made without a display, taken with its
 * constructors not run and put in the holders the code reaches it through, with a stub that has
 * no parameters, callbacks that keep the errors reported and an empty client-variable store; the
 * stored form of a scaled field's value; bytes written as bits; a server packet handed to the
 * client; cache containers and archives made in memory; a game cycle with the mouse; and the
 * interfaces' groups as loaded.
 */
final class Harness {

	/**
	 * Holds the messages passed to callbacks.error; client() clears it each time it is called.
	 */
	static final List<String> errors = new ArrayList<>();

	static client client() {
		try {
			// sun.misc.Unsafe is taken by reflection because allocateInstance makes an object
			// without running any constructor, and an applet's constructor needs a display.
			Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
			field.setAccessible(true);
			Object unsafe = field.get(null);
			client instance = (client) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, client.class);
			// The client-variable store as the loading leaves it where the cache defines none.
			CacheManager.pool = (VarClientStore) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, VarClientStore.class);
			CacheManager.pool.values = new HashMap();
			CacheManager.pool.persisted = new boolean[0];
			// The same instance goes into every holder, so static code sees one client whichever
			// field it reads it through.
			ClientHolder.clientRef = ClientHolder2.clientRef = ClientHolder2.clientInstance = instance;
			ParallelArrays.client = ParallelArrays.clientRef = instance;
			// The stub answers every call with null, so the applet has no parameters.
			instance.setStub((AppletStub) Proxy.newProxyInstance(AppletStub.class.getClassLoader(), new Class<?>[] {AppletStub.class},
					(proxy, method, args) -> null));
			errors.clear();
			// Of all the callback methods, only error is recorded; every call returns null.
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
		// Multiplies by the inverse of factor modulo 2^32, so that stored * factor wraps back to
		// value. For example, with factor 3 the inverse is 0xAAAAAAAB, and 5 * 0xAAAAAAAB * 3
		// wraps to 5. factor must be odd, or modInverse throws ArithmeticException. A value of 0
		// is stored as 0 whatever the factor.
		return value * BigInteger.valueOf(factor).modInverse(BigInteger.ONE.shiftLeft(32)).intValue();
	}

	/**
	 * Bytes of the bits written as 0 and 1 characters (spaces ignored), the last byte filled with
	 * 0 bits.
	 */
	static byte[] bits(String bits) {
		String all = bits.replace(" ", "");
		// The byte count rounds up, so 10 bits make 2 bytes.
		byte[] bytes = new byte[(all.length() + 7) / 8];
		for (int i = 0; i < all.length(); i++) {
			if (all.charAt(i) == '1') {
				// Bit i goes into byte i / 8, counted from the top bit; bit 9, for example, sets
				// 0x40 in byte 1.
				bytes[i / 8] |= 0x80 >> (i % 8);
			}
		}

		return bytes;
	}

	/** value as a field of width bits, most significant first. */
	static String bits(int value, int width) {
		// Masking keeps the low width bits, so negative values come out in two's complement:
		// bits(-1, 3) is "111 ". The trailing space separates fields that are joined, and
		// bits(String) drops it.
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
		// Only the bytes written are passed on; the buffer's position is read through its factor.
		packet(token, Arrays.copyOf(in.data, in.position * -1613605709));
	}

	/**
	 * A cache container: compression type u8, payload length i32, from type 1 on the unpacked
	 * length i32, then the payload.
	 */
	static byte[] container(int type, byte[] payload, int length) {
		// The header is 5 bytes for type 0 and 9 for other types, because only those carry the
		// unpacked length.
		ByteBuffer2 buffer = new ByteBuffer2(new byte[payload.length + (type == 0 ? 5 : 9)]);
		buffer.writeByte(type);
		buffer.writeInt(payload.length, 0);
		if (type != 0) {
			buffer.writeInt(length, 0);
		}

		buffer.writeBytes(payload, 0, payload.length, Integer.MIN_VALUE);
		return buffer.data;
	}

	/**
	 * An archive in memory with named groups and files: each group its name, then each file's name
	 * and bytes; ids count from 0. A group of several files is the files, their sizes as deltas and
	 * a chunk count of 1.
	 */
	static ResourceLoader2 archive(Object[]... groups) {
		ByteBuffer2 table = new ByteBuffer2(new byte[1000]);
		// The table has format 6, revision 0 and flags 1 for named entries. Then come the group
		// count and the group id deltas (0, then 1 each), so the ids run 0, 1, 2 and so on.
		table.writeByte(6);
		table.writeInt(0, 0);
		table.writeByte(1);
		table.writeShort(groups.length, (byte) 0);
		for (int i = 0; i < groups.length; i++) {
			table.writeShort(i == 0 ? 0 : 1, (byte) 0);
		}
		for (Object[] group : groups) {
			table.writeInt(Archive.hashName((String) group[0]), 0);
		}
		// Eight zero bytes per group fill the per-group fields that come before the file counts.
		table.writeBytes(new byte[groups.length * 8], 0, groups.length * 8, Integer.MIN_VALUE);
		for (Object[] group : groups) {
			table.writeShort(group.length / 2, (byte) 0);
		}
		for (Object[] group : groups) {
			for (int j = 0; j < group.length / 2; j++) {
				// File id deltas of 0, then 1 each, number each group's files 0, 1, 2 and so on,
				// in the same order as the names written next.
				table.writeShort(j == 0 ? 0 : 1, (byte) 0);
			}
		}
		for (Object[] group : groups) {
			for (int j = 1; j < group.length; j += 2) {
				table.writeInt(Archive.hashName((String) group[j]), 0);
			}
		}
		ResourceLoader2 archive = new ResourceLoader2(null, null, new ResourceLoader4(), 5, false, true, false, false, false);
		archive.decodeIndex(container(0, Arrays.copyOf(table.data, table.position * -1613605709), 0), (byte) 8);
		for (int i = 0; i < groups.length; i++) {
			// The size is one byte for the chunk count plus, for each file, its bytes and a 4-byte
			// size. Only the bytes written are kept, because the copy stops at the position.
			int size = 1;
			for (int j = 2; j < groups[i].length; j += 2) {
				size += ((byte[]) groups[i][j]).length + 4;
			}
			ByteBuffer2 data = new ByteBuffer2(new byte[size]);
			int previous = 0;
			for (int j = 2; j < groups[i].length; j += 2) {
				byte[] file = (byte[]) groups[i][j];
				data.writeBytes(file, 0, file.length, Integer.MIN_VALUE);
			}
			// A group of one file holds only that file's bytes. A group of several stores each
			// size as the change from the one before, so files of 3 and 5 bytes write 3 and then
			// 2.
			for (int j = 2; groups[i].length > 3 && j < groups[i].length; j += 2) {
				data.writeInt(((byte[]) groups[i][j]).length - previous, 0);
				previous = ((byte[]) groups[i][j]).length;
			}
			if (groups[i].length > 3) {
				data.writeByte(1);
			}
			// Each group is set directly in the archive's groups array, in an uncompressed
			// container, so nothing is read from disk or the network.
			archive.groups[i] = ResourceLoader2.wrapData(container(0, Arrays.copyOf(data.data, data.position * -1613605709), 0), false);
		}
		return archive;
	}

	/** The local player entered (MenuTest.enter) and the game state, social state, keyboard and fonts that a game cycle reads. */
	static void inGame() {
		MenuTest.enter();
		// State 30 is the in-game state that updateGame works on.
		client.gameState = stored(30, 1764426343);
		client.socialState = new SocialManager(null);
		client.keyboard = new InputBuffer();
		// The fonts are given a loader built from a stored 0.
		ArchiveCache.fontLoader = new Level(stored(0, 1837252563));
	}

	/** Varp varp's definition, of config type type (SceneRenderer.applyConfig). */
	static void varpType(int varp, int type) {
		ScriptRunner2 definition = new ScriptRunner2();
		// The definition is put in ScriptRunner2.cache under varp, so lookups find it without
		// loading it.
		definition.value = stored(type, -1595510719);
		ScriptRunner2.cache.put(definition, varp);
	}

	/**
	 * One game cycle with the mouse at (x, y), the button held (1 left, 0 none) and the button
	 * pressed in it (1 left, 2 right, 0 none).
	 */
	static void cycle(int x, int y, int held, int pressed) {
		GlobalState.mouseX = stored(x, 659927215);
		GlobalState.mouseY = stored(y, -95840837);
		// The mouse and cursor positions are set the same, so any code reading either one sees the
		// same point.
		GlobalState.cursorX = stored(x, 490628893);
		GlobalState.cursorY = stored(y, 1579353789);
		GlobalState.mouseButton = stored(held, -1632859775);
		GlobalState.clickButton = stored(pressed, -2120550541);
		// Runs one whole cycle with that mouse state, which the next call replaces.
		client.updateGame();
	}

	/**
	 * The interfaces' groups as loaded: group i holds the components groups[i] and counts as loaded
	 * where that is not null; the others are read from archive.
	 */
	static void interfaces(ResourceLoader2 archive, ScriptObject[]... groups) {
		// Groups left null in the array are read from archive; a null archive means those groups
		// cannot be read.
		CharUtil.pool = new GroupCache(archive, null, null, null, null);
		CharUtil.pool.entries = groups;
		LoadState.groupLoaded = new boolean[groups.length];
		for (int i = 0; i < groups.length; i++) {
			// Each group's loaded flag follows whether its entry is non-null, so a given group is
			// used as it stands and never replaced by one from the archive.
			LoadState.groupLoaded[i] = groups[i] != null;
		}
	}
}
