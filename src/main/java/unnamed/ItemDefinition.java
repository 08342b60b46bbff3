/*
 * Item definitions decoded from opcode byte streams and kept in a shared LruCache by item id. The
 * load methods return a cached entry when there is one, otherwise fetch bytes from loader, decode
 * them with readAllChecked and cache the result. readAllChecked and the readAll variants read
 * opcode bytes until a 0 and hand each one to readOpcode. Only opcode 2 has an effect, setting
 * flagged, and no operand bytes follow any opcode. The applyFlag methods set flagged for opcode 2
 * without reading the buffer.
 */
package unnamed;

import java.io.File;

public class ItemDefinition extends LinkedNode {
	/**
	 * Stays false for a definition with no data or whose stream has no opcode 2.
	 */
	public boolean flagged = false;
	public static Archive loader;
	static LruCache cache = new LruCache(64);
	public static final int SIZE = 12;
	static File cacheFile;

	void readAll(ByteBuffer2 buffer) {
		while(true) {
			// A 0 byte ends the stream; for bytes 2, 7, 0 the loop sets flagged on 2, ignores 7
			// and returns at 0.
			int i = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			if(i == 0) {
				return ;
			}

			this.readOpcode(buffer, i, -1940217975);
		}
	}

	void readAllChecked(ByteBuffer2 buffer, int check) {
		try {
			while(true) {
				int i = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
				if(i == 0) {
					// The load methods pass values below -43468786, so they reach the return; a
					// check at or above it throws once the terminator is read.
					if(check >= -43468786) {
						throw new IllegalStateException();
					}

					return ;
				}

				this.readOpcode(buffer, i, -1940217975);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "hf.ay(" + ')');
		}
	}

	void readOpcode(ByteBuffer2 buffer, int opcode, int check) {
		try {
			if(opcode == 2) {
				// Every caller in this class passes -1940217975, so the flag is set without
				// throwing.
				if(check != -1940217975) {
					throw new IllegalStateException();
				}

				this.flagged = true;
			}

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "hf.au(" + ')');
		}
	}

	public static void clearCache() {
		cache.clear();
	}

	public static void applyOpcodeTo(ItemDefinition itemDefinition, ByteBuffer2 buffer, int opcode) {
		if(itemDefinition == null) {
			itemDefinition.applyFlagB(buffer, opcode);
		} else {
			// For a non-null definition only opcode 2 changes anything; the buffer is not read.
			if(opcode == 2) {
				itemDefinition.flagged = true;
			}

		}
	}

	public static void clearCache2() {
		cache.clear();
	}

	/**
	 * Same steps in load, loadAlt and loadAlt2; only the constant arguments differ.
	 */
	public static ItemDefinition load(int itemId) {
		ItemDefinition itemDef = (ItemDefinition) ResamplingSoundStream.lookupCache(cache, itemId);
		if(itemDef != null) {
			return itemDef;
		} else {
			// Fetches the bytes for itemId from loader with the fixed argument 19.
			byte[] decoded = Archive.getFileData(loader, 19, itemId, 2025250867);
			itemDef = new ItemDefinition();
			// With no bytes the default definition is still cached, so later calls for the id
			// return it without asking loader again.
			if(null != decoded) {
				itemDef.readAllChecked(new ByteBuffer2(decoded), -398857650);
			}

			cache.put(itemDef, itemId);
			return itemDef;
		}
	}

	public static ItemDefinition loadAlt(int itemId) {
		ItemDefinition itemDef = (ItemDefinition) ResamplingSoundStream.lookupCache(cache, itemId);
		if(itemDef != null) {
			return itemDef;
		} else {
			byte[] decoded = Archive.getFileData(loader, 19, itemId, 1532330965);
			itemDef = new ItemDefinition();
			if(null != decoded) {
				itemDef.readAllChecked(new ByteBuffer2(decoded), -1754791876);
			}

			cache.put(itemDef, itemId);
			return itemDef;
		}
	}

	ItemDefinition() {
	}

	public static ItemDefinition loadAlt2(int itemId) {
		ItemDefinition itemDef = (ItemDefinition) ResamplingSoundStream.lookupCache(cache, itemId);
		if(itemDef != null) {
			return itemDef;
		} else {
			byte[] decoded = Archive.getFileData(loader, 19, itemId, 2042837680);
			itemDef = new ItemDefinition();
			if(null != decoded) {
				itemDef.readAllChecked(new ByteBuffer2(decoded), -1951404702);
			}

			cache.put(itemDef, itemId);
			return itemDef;
		}
	}

	void readAllB(ByteBuffer2 buffer) {
		while(true) {
			int i = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			if(i == 0) {
				return ;
			}

			this.readOpcode(buffer, i, -1940217975);
		}
	}

	void applyFlag(ByteBuffer2 buffer, int opcode) {
		if(opcode == 2) {
			this.flagged = true;
		}

	}

	public static void clearCache3() {
		cache.clear();
	}

	void readAllC(ByteBuffer2 buffer) {
		while(true) {
			int i = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			if(i == 0) {
				return ;
			}

			this.readOpcode(buffer, i, -1940217975);
		}
	}

	void readAllD(ByteBuffer2 buffer) {
		while(true) {
			int i = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			if(i == 0) {
				return ;
			}

			this.readOpcode(buffer, i, -1940217975);
		}
	}

	void applyFlagB(ByteBuffer2 buffer, int opcode) {
		if(opcode == 2) {
			this.flagged = true;
		}

	}

	void applyFlagC(ByteBuffer2 buffer, int opcode) {
		if(opcode == 2) {
			this.flagged = true;
		}

	}
}
