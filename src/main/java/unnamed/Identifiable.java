/*
 * Loads structs lazily by id through a 64-entry cache and answers param lookups on them. find
 * reads the struct's file from group 34 of store and decodes it, and readEntry keeps only opcode
 * 249. getInt and getString fall back to the caller's default when the struct has no params or
 * lacks the key. runScriptOp reuses the 1700-range component handler for ops that name their
 * component.
 */
package unnamed;

/**
 * A struct: a config entry holding nothing but params, read by script op 6516 and decoded with
 * PacketType.processEntries. The class also keeps the world list's background sprites (sl_back):
 * ColorUtils.renderFrame loads them the first time the list is drawn, and leaving the title screen
 * drops them.
 */
public class Identifiable extends LinkedNode {

	static Bitmap[] sprites;

	/** The config archive, handed over by the loading stage. */
	static Archive store;

	/** The config archive's group of structs. */
	static final int GROUP = 34;

	static LruCache cache = new LruCache(64);

	int id;

	NodeTable params;

	/** The struct of id, decoded from the config archive on first use; a missing file gives one without params. */
	static Identifiable find(int id, int guard) {
		Identifiable struct = (Identifiable) ResamplingSoundStream.lookupCache(cache, id);
		if (struct != null) {
			return struct;
		}
		struct = new Identifiable();
		struct.id = id;
		byte[] data = Archive.loadFile(store, GROUP, id, 2112382651);
		if (data != null) {
			struct.readHeader(new ByteBuffer2(data));
		}
		// The struct is cached even when its file is missing, so the archive is not asked for that
		// id again until the entry is evicted.
		cache.put(struct, id);
		return struct;
	}

	int getId() {
		return this.id;
	}

	void readHeader(ByteBuffer2 buffer) {
		PacketType.processEntries(this, buffer);
	}

	/** Opcode 249 is the params table; a struct has no other field. */
	void readEntry(ByteBuffer2 buffer, int opcode, int guard) {
		if (opcode == 249) {
			this.params = WorldUtil.readNodeList(buffer, this.params);
		}
	}

	int getInt(int key, int defaultValue, byte guard) {
		return WorldUtil.getIntOrDefault(this.params, key, defaultValue);
	}

	String getString(int key, String defaultValue, int guard) {
		if (this.params == null) {
			return defaultValue;
		}
		// A param under this key that is not a String makes the cast throw ClassCastException.
		Wrapper node = (Wrapper) this.params.findNode(key);
		return node == null ? defaultValue : (String) node.value;
	}

	/**
	 * Script ops 2700 to 2799: the component ops of 1700 to 1799 (ScriptOpcodes.executeCommand) on a
	 * component named by id, popped first. That handler reads its component from AltState.current
	 * when not primary, so the field points at the named one for the call and is put back after.
	 */
	static int runScriptOp(int opcode, ClientScript script, boolean primary, byte guard) {
		ScriptObject component = CharUtil.pool.fetch(
				ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693], (byte) -11);
		ScriptObject previous = AltState.current;
		AltState.current = component;
		try {
			// The op number drops by 1000, so 2701 runs as 1701. The finally block restores
			// AltState.current even when the handler throws.
			return ScriptOpcodes.executeCommand(opcode - 1000, script, false, 466340003);
		} finally {
			AltState.current = previous;
		}
	}
}
