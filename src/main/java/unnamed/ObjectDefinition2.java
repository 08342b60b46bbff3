/*
 * Decodes a definition from a stream of opcode-tagged values and serves the resources it points
 * to. getDefinition checks a shared 64-entry cache and, on a miss, reads group 32 of objectArchive
 * and runs decode, which hands each opcode to readField until a zero opcode. The sprite getters
 * turn one of four sprite id fields into a Bitmap through the shared spriteCache and
 * spriteArchive. The font getters build a FontRenderer from spriteArchive and fontMetricsArchive
 * into fontCache. Variant resolution reads a varbit or varp to pick an entry of variants, then
 * loads that id through getDefinition. The class also holds model bounds, bit-test, navigation and
 * file-id lookup helpers, and it reads the static archive fields without assigning them.
 */
package unnamed;

/**
 * Definition decoded from an opcode stream. The static caches for definitions, sprites and fonts
 * are shared by every instance.
 */
public class ObjectDefinition2 extends LinkedNode {

	/**
	 * Font renderers keyed by font id, with room for 20 entries (set in the static block). Only
	 * fonts that were built get stored, so a font whose files are missing is looked up again on
	 * every call.
	 */
	static LruCache fontCache;

	/**
	 * Serves both the Bitmaps of the four sprite fields and, under the font id as group, the
	 * sprite data that must decode before a font's metrics are read.
	 */
	public static Archive spriteArchive;

	public static Archive fontMetricsArchive;

	/**
	 * Definitions keyed by their id. Ids whose archive file is missing are stored too, as
	 * default-valued definitions.
	 */
	static LruCache objectCache = new LruCache(64);

	/**
	 * Shared by all four sprite fields and keyed only by the decoded sprite id, so two
	 * definitions, or two fields, that name the same id share one Bitmap.
	 */
	static LruCache spriteCache = new LruCache(64);

	public static Archive objectArchive;

	public static final int NONE_INT = -1;

	public static final int ZERO_INT = 0;

	public static final int ONE_INT = 1;

	public static final int ZERO_CONST = 0;

	static final int VALUE_2160 = 2160;

	static {
		fontCache = new LruCache(20);
	}
	
	/**
	 * Set by opcode 4. Writes multiply the decoded value by 289041105 and every read multiplies by
	 * -761254351, so those two constants must be changed together.
	 */
	int spriteId2;

	/**
	 * Set by opcode 3. Written with 2069972105 and read with -393383495. A negative decoded value
	 * makes its getters return null.
	 */
	int spriteId;

	/**
	 * Set by opcode 1. Written with -1100980681 and read with 877901703. A decoded -1 makes the
	 * font getters return null.
	 */
	int fontId = 1100980681;

	/**
	 * Set by opcode 2 from a three-byte read, stored multiplied by 433631113.
	 */
	public int ambient;

	/**
	 * Set by opcode 6. Written with -1265967549 and read with -402792853.
	 */
	int spriteId4;

	/**
	 * Set by opcode 7 from a signed short read.
	 */
	public int height;

	/**
	 * Set by opcode 8. Each "%1" in it is replaced by the format methods.
	 */
	String name;

	/**
	 * Set by opcode 9 from an unsigned short. getSize returns the decoded value.
	 */
	public int scale;

	public int width;

	public int contrast;

	public int category;

	/**
	 * Set by opcodes 17 and 18. It is read only when varbitId decodes to -1, and a raw 65535
	 * resets it to its constructor value.
	 */
	int varpId;

	/**
	 * Set by opcodes 17 and 18. A raw 65535 resets it to its constructor value. When its decoded
	 * value is not -1, it takes precedence over varpId.
	 */
	int varbitId;

	/**
	 * Set by opcode 5. Written with 276670145 and read with -753669823.
	 */
	int spriteId5;

	/**
	 * Holds count + 2 entries after opcode 17 or 18. The first count + 1 entries are definition
	 * ids read from the stream. The last entry is the opcode 18 value, or -1 for opcode 17. Any
	 * raw 65535 becomes -1.
	 */
	public int[] variants;

	/**
	 * Opcode 11 sets it to zero and opcode 14 reads it as an unsigned short, so whichever of the
	 * two comes later in the stream wins.
	 */
	public int color;

	/**
	 * These defaults stand until decoding overwrites them. name starts empty, so the format
	 * methods return "" unless opcode 8 was read. variants stays null unless opcode 17 or 18 was
	 * read.
	 */
	ObjectDefinition2() {
		spriteId = -2069972105;
		spriteId5 = -276670145;
		spriteId2 = -289041105;
		spriteId4 = 1265967549;
		height = ZERO_CONST;
		scale = -1643046046;
		width = ZERO_CONST;
		color = -545863611;
		name = "";
		ambient = 1864847479;
		contrast = 871909363;
		category = ZERO_CONST;
		varbitId = -914358767;
		varpId = -484369571;
	}

	/**
	 * Rebuilds the text once per "%1", each time splicing arg's string form in place of the first
	 * match and searching again from the start. With name "Hit %1 of %1" and arg 7, the text goes
	 * to "Hit 7 of %1" and then to "Hit 7 of 7". A name without "%1", including the empty default,
	 * comes back unchanged.
	 */
	public String formatName(int arg) {
		String text = this.name;
		while (true) {
			int index = text.indexOf("%1");
			if (index < 0) {
				return text;
			}
			// text.substring(2 + index) skips the two characters of "%1", so the marker itself is
			// dropped.
			text = new StringBuilder().append(text.substring(0, index)).append(CodecUtils.toSignedString(arg, false, (byte) 117)).append(text.substring(2 + index)).toString();
		}
	}

	/**
	 * Same replacement loop as formatName. flag is not read, and any RuntimeException is rethrown
	 * through ClientScript.wrapException with a fixed tag.
	 */
	public String formatNameSafe(int arg, byte flag) {
		try {
			String text = this.name;
			while (true) {
				int index = text.indexOf("%1");
				if (index < 0) {
					return text;
				}
				text = new StringBuilder().append(text.substring(0, index)).append(CodecUtils.toSignedString(arg, false, (byte) 52)).append(text.substring(2 + index)).toString();
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("hp.ah(").append(')').toString());
		}
	}

	/**
	 * Same replacement as formatName. Only the byte passed to toSignedString differs.
	 */
	public String formatNameThird(int arg) {
		String text = this.name;
		while (true) {
			int index = text.indexOf("%1");
			if (index < 0) {
				return text;
			}
			text = new StringBuilder().append(text.substring(0, index)).append(CodecUtils.toSignedString(arg, false, (byte) 15)).append(text.substring(2 + index)).toString();
		}
	}

	/**
	 * Same replacement as formatName. Only the byte passed to toSignedString differs.
	 */
	public String formatNameAlt(int arg) {
		String text = this.name;
		while (true) {
			int index = text.indexOf("%1");
			if (index < 0) {
				return text;
			}
			text = new StringBuilder().append(text.substring(0, index)).append(CodecUtils.toSignedString(arg, false, (byte) 121)).append(text.substring(2 + index)).toString();
		}
	}

	// Loads a definition by id, decoding it from the object archive on a cache miss. The hit splat
	// definitions are config group 32, the one below the health bars' (ActorEntity).
	public static ObjectDefinition2 getDefinition(int id) {
		ObjectDefinition2 cached = (ObjectDefinition2) ResamplingSoundStream.lookupCache(objectCache, id);
		if (cached != null) {
			return cached;
		}
		// A null file is not an error. The new definition keeps its constructor defaults and is
		// still cached, so later calls for that id return the same default object without reading
		// the archive again.
		byte[] data = Archive.getFile(objectArchive, 32, id, 1692689143);
		ObjectDefinition2 def = new ObjectDefinition2();
		if (null != data) {
			// The byte 22 is above -1, so decode returns normally when it meets the end opcode.
			def.decode(new ByteBuffer2(data), (byte) 22);
		}
		objectCache.put(def, id);
		return def;
	}

	/**
	 * Resolves the opcode 3 sprite: null for a negative id, otherwise the cached Bitmap or one
	 * freshly loaded from spriteArchive. arg does not affect the result. The value 191092609
	 * throws, and the catch wraps the exception.
	 */
	public Bitmap getIcon(int arg) {
		try {
			if (spriteId * -393383495 < ZERO_INT) {
				if (arg == 191092609) {
					throw new IllegalStateException();
				}
				return null;
			}
			Bitmap cached = (Bitmap) ResamplingSoundStream.lookupCache(spriteCache, -393383495 * spriteId);
			if (null != cached) {
				if (arg == 191092609) {
					throw new IllegalStateException();
				}
				return cached;
			}
			Bitmap loaded = MobSizeType.loadSprite(spriteArchive, -393383495 * spriteId, ZERO_CONST, 331286883);
			if (loaded != null) {
				if (arg == 191092609) {
					throw new IllegalStateException();
				}
				// Only a non-null load is cached, so a missing sprite is fetched again on every
				// call.
				spriteCache.put(loaded, spriteId * -393383495);
			}
			return loaded;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("hp.ac(").append(')').toString());
		}
	}

	/**
	 * Same lookup as getIcon without the arg check.
	 */
	public Bitmap getIconDefault() {
		if (spriteId * -393383495 < ZERO_INT) {
			return null;
		}
		Bitmap cached = (Bitmap) ResamplingSoundStream.lookupCache(spriteCache, -393383495 * spriteId);
		if (null != cached) {
			return cached;
		}
		Bitmap loaded = MobSizeType.loadSprite(spriteArchive, -393383495 * spriteId, ZERO_CONST, 331286883);
		if (loaded != null) {
			spriteCache.put(loaded, spriteId * -393383495);
		}
		return loaded;
	}

	/**
	 * Resolves the opcode 5 sprite through spriteCache. It returns null for a negative id, and a
	 * failed load is not cached.
	 */
	public Bitmap getIconCached() {
		if (spriteId5 * -753669823 < ZERO_INT) {
			return null;
		}
		Bitmap cached = (Bitmap) ResamplingSoundStream.lookupCache(spriteCache, -753669823 * spriteId5);
		if (null != cached) {
			return cached;
		}
		Bitmap loaded = MobSizeType.loadSprite(spriteArchive, -753669823 * spriteId5, ZERO_CONST, 331286883);
		if (null != loaded) {
			spriteCache.put(loaded, -753669823 * spriteId5);
		}
		return loaded;
	}

	/**
	 * Same lookup as getIconCached, on the opcode 5 sprite.
	 */
	public Bitmap getSpriteB() {
		if (spriteId5 * -753669823 < ZERO_INT) {
			return null;
		}
		Bitmap cached = (Bitmap) ResamplingSoundStream.lookupCache(spriteCache, -753669823 * spriteId5);
		if (null != cached) {
			return cached;
		}
		Bitmap loaded = MobSizeType.loadSprite(spriteArchive, -753669823 * spriteId5, ZERO_CONST, 331286883);
		if (null != loaded) {
			spriteCache.put(loaded, -753669823 * spriteId5);
		}
		return loaded;
	}

	/**
	 * Resolves the opcode 4 sprite through spriteCache. It returns null for a negative id, and a
	 * failed load is not cached.
	 */
	public Bitmap getSpriteC() {
		if (spriteId2 * -761254351 < ZERO_INT) {
			return null;
		}
		Bitmap cached = (Bitmap) ResamplingSoundStream.lookupCache(spriteCache, -761254351 * spriteId2);
		if (cached != null) {
			return cached;
		}
		Bitmap loaded = MobSizeType.loadSprite(spriteArchive, spriteId2 * -761254351, ZERO_CONST, 331286883);
		if (null != loaded) {
			spriteCache.put(loaded, -761254351 * spriteId2);
		}
		return loaded;
	}

	/**
	 * Same lookup as getSpriteC, on the opcode 4 sprite.
	 */
	public Bitmap getSpriteD() {
		if (spriteId2 * -761254351 < ZERO_INT) {
			return null;
		}
		Bitmap cached = (Bitmap) ResamplingSoundStream.lookupCache(spriteCache, -761254351 * spriteId2);
		if (cached != null) {
			return cached;
		}
		Bitmap loaded = MobSizeType.loadSprite(spriteArchive, spriteId2 * -761254351, ZERO_CONST, 331286883);
		if (null != loaded) {
			spriteCache.put(loaded, -761254351 * spriteId2);
		}
		return loaded;
	}

	/**
	 * Resolves the opcode 6 sprite through spriteCache. It returns null for a negative id, and a
	 * failed load is not cached.
	 */
	public Bitmap getSpriteE() {
		if (-402792853 * spriteId4 < ZERO_INT) {
			return null;
		}
		Bitmap cached = (Bitmap) ResamplingSoundStream.lookupCache(spriteCache, -402792853 * spriteId4);
		if (cached != null) {
			return cached;
		}
		Bitmap loaded = MobSizeType.loadSprite(spriteArchive, -402792853 * spriteId4, ZERO_CONST, 331286883);
		if (null != loaded) {
			spriteCache.put(loaded, spriteId4 * -402792853);
		}
		return loaded;
	}

	/**
	 * Same lookup as getSpriteE, on the opcode 6 sprite.
	 */
	public Bitmap getSpriteF() {
		if (-402792853 * spriteId4 < ZERO_INT) {
			return null;
		}
		Bitmap cached = (Bitmap) ResamplingSoundStream.lookupCache(spriteCache, -402792853 * spriteId4);
		if (cached != null) {
			return cached;
		}
		Bitmap loaded = MobSizeType.loadSprite(spriteArchive, -402792853 * spriteId4, ZERO_CONST, 331286883);
		if (null != loaded) {
			spriteCache.put(loaded, spriteId4 * -402792853);
		}
		return loaded;
	}

	/**
	 * Opcode 5 sprite lookup. Any arg at or below -1084983117 throws on whichever path is taken,
	 * and the catch wraps the exception. Larger values return the sprite.
	 */
	public Bitmap getSpriteAt(int arg) {
		try {
			if (spriteId5 * -753669823 < ZERO_INT) {
				if (arg <= -1084983117) {
					throw new IllegalStateException();
				}
				return null;
			}
			Bitmap cached = (Bitmap) ResamplingSoundStream.lookupCache(spriteCache, -753669823 * spriteId5);
			if (null != cached) {
				if (arg <= -1084983117) {
					throw new IllegalStateException();
				}
				return cached;
			}
			Bitmap loaded = MobSizeType.loadSprite(spriteArchive, -753669823 * spriteId5, ZERO_CONST, 331286883);
			if (null != loaded) {
				if (arg <= -1084983117) {
					throw new IllegalStateException();
				}
				spriteCache.put(loaded, -753669823 * spriteId5);
			}
			return loaded;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("hp.ao(").append(')').toString());
		}
	}

	/**
	 * Same lookup as getSpriteAt, with the same arg threshold and wrap tag.
	 */
	public Bitmap getSpriteAlt(int arg) {
		try {
			if (spriteId5 * -753669823 < ZERO_INT) {
				if (arg <= -1084983117) {
					throw new IllegalStateException();
				}
				return null;
			}
			Bitmap cached = (Bitmap) ResamplingSoundStream.lookupCache(spriteCache, -753669823 * spriteId5);
			if (null != cached) {
				if (arg <= -1084983117) {
					throw new IllegalStateException();
				}
				return cached;
			}
			Bitmap loaded = MobSizeType.loadSprite(spriteArchive, -753669823 * spriteId5, ZERO_CONST, 331286883);
			if (null != loaded) {
				if (arg <= -1084983117) {
					throw new IllegalStateException();
				}
				spriteCache.put(loaded, -753669823 * spriteId5);
			}
			return loaded;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("hp.ao(").append(')').toString());
		}
	}

	/**
	 * Opcode 4 sprite lookup. Any arg at or below -1045049615 throws, and the catch wraps the
	 * exception.
	 */
	public Bitmap getSpriteFor(int arg) {
		try {
			if (spriteId2 * -761254351 < ZERO_INT) {
				if (arg <= -1045049615) {
					throw new IllegalStateException();
				}
				return null;
			}
			Bitmap cached = (Bitmap) ResamplingSoundStream.lookupCache(spriteCache, -761254351 * spriteId2);
			if (cached != null) {
				if (arg <= -1045049615) {
					throw new IllegalStateException();
				}
				return cached;
			}
			Bitmap loaded = MobSizeType.loadSprite(spriteArchive, spriteId2 * -761254351, ZERO_CONST, 331286883);
			if (null != loaded) {
				if (arg <= -1045049615) {
					throw new IllegalStateException();
				}
				spriteCache.put(loaded, -761254351 * spriteId2);
			}
			return loaded;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("hp.af(").append(')').toString());
		}
	}

	public static Bitmap getSpriteForDef(ObjectDefinition2 def, int arg) {
		if (def == null) {
			return def.getSpriteFor(arg);
		}
		try {
			// Opcode 6 sprite of def. Only arg equal to -1021361138 passes the checks; every other
			// value throws and is wrapped.
			if (-402792853 * def.spriteId4 < ZERO_INT) {
				if (arg != -1021361138) {
					throw new IllegalStateException();
				}
				return null;
			}
			Bitmap cached = (Bitmap) ResamplingSoundStream.lookupCache(spriteCache, -402792853 * def.spriteId4);
			if (cached != null) {
				if (arg != -1021361138) {
					throw new IllegalStateException();
				}
				return cached;
			}
			Bitmap loaded = MobSizeType.loadSprite(spriteArchive, -402792853 * def.spriteId4, ZERO_CONST, 331286883);
			if (null != loaded) {
				if (arg != -1021361138) {
					throw new IllegalStateException();
				}
				spriteCache.put(loaded, def.spriteId4 * -402792853);
			}
			return loaded;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("hp.aa(").append(')').toString());
		}
	}

	/** The sprite of opcode 4, drawn on the left. */
	public Bitmap getSprite(int arg) {
		return getSpriteOf(this, arg);
	}

	/**
	 * Static form of the opcode 4 lookup on def, with the same -1045049615 threshold as
	 * getSpriteFor.
	 */
	public static Bitmap getSpriteOf(ObjectDefinition2 def, int arg) {
		if (def == null) {
			def.getSpriteAt(arg);
		}
		try {
			if (def.spriteId2 * -761254351 < ZERO_INT) {
				if (arg <= -1045049615) {
					throw new IllegalStateException();
				}
				return null;
			}
			Bitmap cached = (Bitmap) ResamplingSoundStream.lookupCache(spriteCache, -761254351 * def.spriteId2);
			if (cached != null) {
				if (arg <= -1045049615) {
					throw new IllegalStateException();
				}
				return cached;
			}
			Bitmap loaded = MobSizeType.loadSprite(spriteArchive, def.spriteId2 * -761254351, ZERO_CONST, 331286883);
			if (null != loaded) {
				if (arg <= -1045049615) {
					throw new IllegalStateException();
				}
				spriteCache.put(loaded, -761254351 * def.spriteId2);
			}
			return loaded;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("hp.af(").append(')').toString());
		}
	}

	/**
	 * Static form of getIconDefault for the opcode 3 sprite of def.
	 */
	public static Bitmap getIconStatic(ObjectDefinition2 def) {
		if (def.spriteId * -393383495 < ZERO_INT) {
			return null;
		}
		Bitmap cached = (Bitmap) ResamplingSoundStream.lookupCache(spriteCache, -393383495 * def.spriteId);
		if (null != cached) {
			return cached;
		}
		Bitmap loaded = MobSizeType.loadSprite(spriteArchive, -393383495 * def.spriteId, ZERO_CONST, 331286883);
		if (loaded != null) {
			spriteCache.put(loaded, def.spriteId * -393383495);
		}
		return loaded;
	}

	/**
	 * guard is not read; the call is the same as the one-argument form.
	 */
	public static Bitmap getIconStatic(ObjectDefinition2 def, int guard) {
		return getIconStatic(def);
	}

	/**
	 * Static form of resolveVariant on def, with the same arg threshold of 1737108102.
	 */
	public static ObjectDefinition2 resolveVariantStatic(ObjectDefinition2 def, int arg) {
		if (def == null) {
			return def.resolveVariant(arg);
		}
		try {
			int slot = NONE_INT;
			if (def.varbitId * 1069894927 != NONE_INT) {
				if (arg <= 1737108102) {
					throw new IllegalStateException();
				}
				slot = SlotArray.extractBits(1069894927 * def.varbitId, 2135523725);
			} else if (-525799669 * def.varpId != NONE_INT) {
				if (arg <= 1737108102) {
					throw new IllegalStateException();
				}
				slot = BitMasks.varps[-525799669 * def.varpId];
			}
			int value;
			if (slot >= ZERO_INT) {
				// A slot at or past the last index falls back to the last entry. With four
				// entries, slot 2 reads variants[2], while slot 3 or slot 9 both read variants[3].
				if (slot < def.variants.length - ONE_INT) {
					value = def.variants[slot];
				} else {
					if (arg <= 1737108102) {
						throw new IllegalStateException();
					}
					value = def.variants[def.variants.length - ONE_INT];
				}
			} else {
				value = def.variants[def.variants.length - ONE_INT];
			}
			if (NONE_INT != value) {
				if (arg <= 1737108102) {
					throw new IllegalStateException();
				}
				// The chosen id goes through getDefinition, so the variant comes from the same
				// shared cache.
				return getDefinition(value);
			}
			return null;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("hp.ad(").append(')').toString());
		}
	}

	// Reads opcodes until the terminating zero.
	void decode(ByteBuffer2 buffer, byte flag) {
		try {
			while (true) {
				// Each pass reads one unsigned byte as the opcode, and readField consumes that
				// opcode's payload. If an opcode's bytes are read wrongly, the following bytes are
				// read as opcodes.
				int opcode = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
				if (opcode == 0) {
					if (flag <= -1) {
						throw new IllegalStateException();
					}
					return;
				}
				// 1959678310 is above readField's threshold, so none of its checks fire.
				readField(buffer, opcode, 1959678310);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("hp.ay(").append(')').toString());
		}
	}

	/**
	 * Same zero-terminated loop as decode, without the flag check.
	 */
	public static void decodeInto(ObjectDefinition2 def, ByteBuffer2 buffer) {
		if (def == null) {
			def.readFields(buffer);
		}
		while (true) {
			int opcode = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			if (opcode == 0) {
				return;
			}
			def.readField(buffer, opcode, -1064030833);
		}
	}

	/**
	 * Same zero-terminated loop as decodeInto, passing a different value that is also above
	 * readField's threshold.
	 */
	public static void decodeFrom(ObjectDefinition2 def, ByteBuffer2 buffer) {
		if (def == null) {
			def.getIconCached();
		}
		while (true) {
			int opcode = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			if (opcode == 0) {
				return;
			}
			def.readField(buffer, opcode, 862532110);
		}
	}

	/**
	 * The font's sprite file must exist and decode before its metrics file under the same id is read. A
	 * missing file at either step gives null.
	 */
	public static FontRenderer getFontStatic(ObjectDefinition2 def) {
		if (def.fontId * 877901703 == -1) {
			return null;
		}
		FontRenderer cached = (FontRenderer) ResamplingSoundStream.lookupCache(fontCache, 877901703 * def.fontId);
		if (cached != null) {
			return cached;
		}
		Archive sprites = ObjectDefinition2.spriteArchive;
		Archive metrics = ObjectDefinition2.fontMetricsArchive;
		int id = def.fontId * 877901703;
		// The font id is used as the group, with file 0. Definitions, by contrast, use a fixed
		// group with the id as the file.
		byte[] data = Archive.getFile(sprites, id, ZERO_CONST, 1940599960);
		int ok;
		if (data == null) {
			ok = ZERO_CONST;
		} else {
			// decodeData runs on the sprite data first. Only then is the FontRenderer built from
			// the metrics plus the static arrays it is given, after which
			// CollisionMap.clearStatics runs.
			SortKey.decodeData(data, -1915251275);
			ok = ONE_INT;
		}
		FontRenderer result2;
		if (ok == ZERO_INT) {
			result2 = null;
		} else {
			byte[] metricsData = Archive.getFile(metrics, id, ZERO_CONST, 1165698106);
			FontRenderer result3;
			if (null == metricsData) {
				result3 = null;
			} else {
				FontRenderer result4 = new FontRenderer(metricsData, ComponentCanvas.sizes, TargetFinder.offsets, WorldTable.widths, TextLayout.scratch, ShiftTable.palette, WorldTable.pixelData);
				CollisionMap.clearStatics(-1994593538);
				result3 = result4;
			}
			result2 = result3;
		}
		FontRenderer result = result2;
		if (null != result) {
			// A null result is not cached, so a font whose files are missing is retried on the
			// next call.
			fontCache.put(result, def.fontId * 877901703);
		}
		return result;
	}

	/**
	 * Static form of getSpriteE for the opcode 6 sprite of def.
	 */
	public static Bitmap getSpriteStatic(ObjectDefinition2 def) {
		if (-402792853 * def.spriteId4 < ZERO_INT) {
			return null;
		}
		Bitmap cached = (Bitmap) ResamplingSoundStream.lookupCache(spriteCache, -402792853 * def.spriteId4);
		if (cached != null) {
			return cached;
		}
		Bitmap loaded = MobSizeType.loadSprite(spriteArchive, -402792853 * def.spriteId4, ZERO_CONST, 331286883);
		if (null != loaded) {
			spriteCache.put(loaded, def.spriteId4 * -402792853);
		}
		return loaded;
	}

	/**
	 * Applies one opcode to def using the same table as readField, without the guard checks. An
	 * opcode outside 1–14, 17 and 18 consumes no bytes.
	 */
	public static void readValue(ObjectDefinition2 def, ByteBuffer2 buffer, int opcode) {
		if (def == null) {
			def.getIconCached();
		}
		if (ONE_INT == opcode) {
			// readSmartOrMinusOne can yield -1, which the font getters treat as no font.
			def.fontId = buffer.readSmartOrMinusOne(-2074610297) * -1100980681;
		} else if (opcode == 2) {
			def.ambient = buffer.readMediumA(-726588148) * 433631113;
		} else if (opcode == 3) {
			def.spriteId = buffer.readSmartOrMinusOne(-2097952149) * 2069972105;
		} else if (4 == opcode) {
			def.spriteId2 = buffer.readSmartOrMinusOne(-2095164138) * 289041105;
		} else if (opcode == 5) {
			def.spriteId5 = buffer.readSmartOrMinusOne(-2147321159) * 276670145;
		} else if (opcode == 6) {
			def.spriteId4 = buffer.readSmartOrMinusOne(-2131286089) * -1265967549;
		} else if (opcode == 7) {
			def.height = buffer.readShortE((byte) 2) * -1924260623;
		} else if (opcode == 8) {
			def.name = ByteBuffer2.readStringFrom(buffer, 1328560842);
		} else if (9 == opcode) {
			def.scale = buffer.readUnsignedShort(1568180710) * -268898789;
		} else if (opcode == 10) {
			def.width = buffer.readShortE((byte) 2) * -557089671;
		} else if (11 == opcode) {
			def.color = ZERO_CONST;
		} else if (12 == opcode) {
			def.contrast = ByteBuffer2.readUnsignedByte(buffer, (byte) 1) * -871909363;
		} else if (opcode == 13) {
			def.category = buffer.readShortE((byte) 2) * -37063167;
		} else if (14 == opcode) {
			def.color = buffer.readUnsignedShort(-586604593) * 545863611;
		} else if (17 == opcode || 18 == opcode) {
			def.varbitId = buffer.readUnsignedShort(1042312572) * 914358767;
			// The raw unsigned short is compared after decoding, so only 65535 resets the field.
			if (65535 == 1069894927 * def.varbitId) {
				def.varbitId = -914358767;
			}
			def.varpId = buffer.readUnsignedShort(1995487689) * 484369571;
			if (-525799669 * def.varpId == 65535) {
				def.varpId = -484369571;
			}
			int extra = NONE_INT;
			if (opcode == 18) {
				extra = buffer.readUnsignedShort(-1701153244);
				if (65535 == extra) {
					extra = NONE_INT;
				}
			}
			int count = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			// The array has two more slots than count. With count 2, it has length 4: the loop
			// reads three shorts into indices 0 to 2, and extra goes into index 3.
			def.variants = new int[ONE_INT + ONE_INT + count];
			for (int k = 0; k <= count; ++k) {
				def.variants[k] = buffer.readUnsignedShort(-70965483);
				if (65535 == def.variants[k]) {
					def.variants[k] = NONE_INT;
				}
			}
			def.variants[ONE_INT + count] = extra;
		}
	}

	/**
	 * Despite its name, this method draws nothing. It finds the world map area for the active unit
	 * at level, builds the camera's current tile and asks the active unit to navigate from that
	 * tile to tile. unused is not read.
	 */
	static void drawObject(int level, Tile3 tile, boolean flag, byte unused) {
		try {
			WorldMapArea area = Registry.findArea(SmoothNoise.getActiveUnit(-570444977), level, (byte) 121);
			int baseX = -1594026029 * BezierMath.activeCamera.plane;
			// Shifting right by 7 divides the camera coordinate by 128 before the scene base is
			// added. Camera x with the scene's base X gives the second coordinate, and camera y
			// with base Y gives the third.
			int baseY = (406046155 * BezierMath.activeCamera.x >> 7) + CharUtil.topLevelScene.baseX * -1427471673;
			Tile3 origin = new Tile3(baseX, baseY, (BezierMath.activeCamera.y * 413352991 >> 7) + 1397534037 * CharUtil.topLevelScene.baseY);
			SmoothNoise.getActiveUnit(-570444977).navigate(area, origin, tile, flag, 862228661);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("hp.cs(").append(')').toString());
		}
	}

	/**
	 * Decodes scale from its stored form. Without opcode 9, this is the decoded constructor
	 * default.
	 */
	public int getSize() {
		return scale * 900217875;
	}

	// Reads the value of one opcode into this definition.
	void readField(ByteBuffer2 buffer, int opcode, int arg) {
		try {
			if (ONE_INT == opcode) {
				if (arg <= -1559771642) {
					throw new IllegalStateException();
				}
				fontId = buffer.readSmartOrMinusOne(-2113840885) * -1100980681;
			} else if (opcode == 2) {
				if (arg <= -1559771642) {
					throw new IllegalStateException();
				}
				ambient = buffer.readMediumA(841519620) * 433631113;
			} else if (opcode == 3) {
				if (arg <= -1559771642) {
					throw new IllegalStateException();
				}
				spriteId = buffer.readSmartOrMinusOne(-2057226099) * 2069972105;
			} else if (4 == opcode) {
				if (arg <= -1559771642) {
					throw new IllegalStateException();
				}
				spriteId2 = buffer.readSmartOrMinusOne(-2050951915) * 289041105;
			} else if (opcode == 5) {
				if (arg <= -1559771642) {
					throw new IllegalStateException();
				}
				spriteId5 = buffer.readSmartOrMinusOne(-2139997898) * 276670145;
			} else if (opcode == 6) {
				if (arg <= -1559771642) {
					throw new IllegalStateException();
				}
				spriteId4 = buffer.readSmartOrMinusOne(-2115037510) * -1265967549;
			} else if (opcode == 7) {
				if (arg <= -1559771642) {
					throw new IllegalStateException();
				}
				height = buffer.readShortE((byte) 2) * -1924260623;
			} else if (opcode == 8) {
				name = ByteBuffer2.readStringFrom(buffer, 2046863479);
			} else if (9 == opcode) {
				scale = buffer.readUnsignedShort(50799046) * -268898789;
			} else if (opcode == 10) {
				if (arg <= -1559771642) {
					throw new IllegalStateException();
				}
				width = buffer.readShortE((byte) 2) * -557089671;
			} else if (11 == opcode) {
				if (arg <= -1559771642) {
					throw new IllegalStateException();
				}
				color = ZERO_CONST;
			} else if (12 == opcode) {
				contrast = ByteBuffer2.readUnsignedByte(buffer, (byte) 1) * -871909363;
			} else if (opcode == 13) {
				category = buffer.readShortE((byte) 2) * -37063167;
			} else if (14 == opcode) {
				if (arg <= -1559771642) {
					throw new IllegalStateException();
				}
				color = buffer.readUnsignedShort(1275534583) * 545863611;
			} else {
				// Opcodes 17 and 18 share this branch. Opcode 18 reads one extra unsigned short,
				// the fallback id that goes into the last slot of variants.
				if (17 != opcode) {
					if (arg <= -1559771642) {
						throw new IllegalStateException();
					}
					if (18 != opcode) {
						return;
					}
					if (arg <= -1559771642) {
						throw new IllegalStateException();
					}
				}
				varbitId = buffer.readUnsignedShort(1729346087) * 914358767;
				if (65535 == 1069894927 * varbitId) {
					if (arg <= -1559771642) {
						throw new IllegalStateException();
					}
					varbitId = -914358767;
				}
				varpId = buffer.readUnsignedShort(-473549894) * 484369571;
				if (-525799669 * varpId == 65535) {
					if (arg <= -1559771642) {
						throw new IllegalStateException();
					}
					varpId = -484369571;
				}
				int extra = NONE_INT;
				if (opcode == 18) {
					if (arg <= -1559771642) {
						throw new IllegalStateException();
					}
					extra = buffer.readUnsignedShort(1968712190);
					if (65535 == extra) {
						extra = NONE_INT;
					}
				}
				int count = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
				variants = new int[ONE_INT + ONE_INT + count];
				for (int k = 0; k <= count; ++k) {
					// Returning here would leave variants allocated but not filled. This happens
					// only for an arg at or below the threshold.
					if (arg <= -1559771642) {
						return;
					}
					variants[k] = buffer.readUnsignedShort(-1722408483);
					if (65535 == variants[k]) {
						variants[k] = NONE_INT;
					}
				}
				variants[ONE_INT + count] = extra;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("hp.au(").append(')').toString());
		}
	}

	/**
	 * Instance form of getFontStatic. A cache hit returns before any arg check. On the other
	 * paths, any arg at or below 113472727 throws and is wrapped.
	 */
	public FontRenderer getFont(int arg) {
		try {
			if (fontId * 877901703 == -1) {
				if (arg <= 113472727) {
					throw new IllegalStateException();
				}
				return null;
			}
			FontRenderer cached = (FontRenderer) ResamplingSoundStream.lookupCache(fontCache, 877901703 * fontId);
			if (cached != null) {
				return cached;
			}
			Archive sprites = ObjectDefinition2.spriteArchive;
			Archive metrics = ObjectDefinition2.fontMetricsArchive;
			int id = fontId * 877901703;
			byte[] data = Archive.getFile(sprites, id, ZERO_CONST, 1384843454);
			int ok;
			if (data == null) {
				if (arg <= 113472727) {
					throw new IllegalStateException();
				}
				ok = ZERO_CONST;
			} else {
				SortKey.decodeData(data, -444714114);
				ok = ONE_INT;
			}
			FontRenderer result2;
			if (ok == ZERO_INT) {
				if (arg <= 113472727) {
					throw new IllegalStateException();
				}
				result2 = null;
			} else {
				byte[] metricsData = Archive.getFile(metrics, id, ZERO_CONST, 1959527117);
				FontRenderer result3;
				if (null == metricsData) {
					if (arg <= 113472727) {
						throw new IllegalStateException();
					}
					result3 = null;
				} else {
					FontRenderer result4 = new FontRenderer(metricsData, ComponentCanvas.sizes, TargetFinder.offsets, WorldTable.widths, TextLayout.scratch, ShiftTable.palette, WorldTable.pixelData);
					CollisionMap.clearStatics(-2073308829);
					result3 = result4;
				}
				result2 = result3;
			}
			FontRenderer result = result2;
			if (null != result) {
				if (arg <= 113472727) {
					throw new IllegalStateException();
				}
				fontCache.put(result, fontId * 877901703);
			}
			return result;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("hp.as(").append(')').toString());
		}
	}

	/**
	 * Same zero-terminated opcode loop as decode, without the flag check.
	 */
	void readFields(ByteBuffer2 buffer) {
		while (true) {
			int opcode = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			if (opcode == 0) {
				return;
			}
			readField(buffer, opcode, 1234554505);
		}
	}

	/**
	 * Same loop as readFields, passing a different value that is also above readField's threshold.
	 */
	void readTail(ByteBuffer2 buffer) {
		while (true) {
			int opcode = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			if (opcode == 0) {
				return;
			}
			readField(buffer, opcode, 1966977331);
		}
	}

	/**
	 * Picks one entry of variants. Requires variants, that is, a decoded opcode 17 or 18.
	 */
	public static ObjectDefinition2 resolveVariantStatic(ObjectDefinition2 def) {
		if (def == null) {
			def.getSpriteC();
		}
		int slot = NONE_INT;
		// varbitId takes precedence. varpId is consulted only when varbitId yields -1.
		if (def.varbitId * 1069894927 != NONE_INT) {
			slot = SlotArray.extractBits(1069894927 * def.varbitId, 1774173551);
		} else if (-525799669 * def.varpId != NONE_INT) {
			slot = BitMasks.varps[-525799669 * def.varpId];
		}
		int value;
		// Only indices below the last one select an entry. Anything else, including -1, falls back
		// to the last element, which holds the opcode 18 value. Example: with length 4, slot 1
		// reads variants[1], while slot 3 or -1 reads variants[3].
		if (slot >= ZERO_INT && slot < def.variants.length - ONE_INT) {
			value = def.variants[slot];
		} else {
			value = def.variants[def.variants.length - ONE_INT];
		}
		if (NONE_INT != value) {
			return getDefinition(value);
		}
		return null;
	}

	/**
	 * The same opcode table as readField and readValue, without guards. A change to the stream
	 * format has to be made in all three for them to decode alike.
	 */
	void readOpcode(ByteBuffer2 buffer, int opcode) {
		if (ONE_INT == opcode) {
			fontId = buffer.readSmartOrMinusOne(-2056764582) * -1100980681;
		} else if (opcode == 2) {
			ambient = buffer.readMediumA(-770238540) * 433631113;
		} else if (opcode == 3) {
			spriteId = buffer.readSmartOrMinusOne(-2105328789) * 2069972105;
		} else if (4 == opcode) {
			spriteId2 = buffer.readSmartOrMinusOne(-2121531445) * 289041105;
		} else if (opcode == 5) {
			spriteId5 = buffer.readSmartOrMinusOne(-2111643413) * 276670145;
		} else if (opcode == 6) {
			spriteId4 = buffer.readSmartOrMinusOne(-2052092567) * -1265967549;
		} else if (opcode == 7) {
			height = buffer.readShortE((byte) 2) * -1924260623;
		} else if (opcode == 8) {
			name = ByteBuffer2.readStringFrom(buffer, 2040855214);
		} else if (9 == opcode) {
			scale = buffer.readUnsignedShort(1427915491) * -268898789;
		} else if (opcode == 10) {
			width = buffer.readShortE((byte) 2) * -557089671;
		} else if (11 == opcode) {
			color = ZERO_CONST;
		} else if (12 == opcode) {
			contrast = ByteBuffer2.readUnsignedByte(buffer, (byte) 1) * -871909363;
		} else if (opcode == 13) {
			category = buffer.readShortE((byte) 2) * -37063167;
		} else if (14 == opcode) {
			color = buffer.readUnsignedShort(-1687632284) * 545863611;
		} else if (17 == opcode || 18 == opcode) {
			varbitId = buffer.readUnsignedShort(1670352170) * 914358767;
			if (65535 == 1069894927 * varbitId) {
				varbitId = -914358767;
			}
			varpId = buffer.readUnsignedShort(814026523) * 484369571;
			if (-525799669 * varpId == 65535) {
				varpId = -484369571;
			}
			int extra = NONE_INT;
			if (opcode == 18) {
				extra = buffer.readUnsignedShort(375276198);
				if (65535 == extra) {
					extra = NONE_INT;
				}
			}
			int count = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			variants = new int[ONE_INT + ONE_INT + count];
			for (int k = 0; k <= count; ++k) {
				variants[k] = buffer.readUnsignedShort(826492836);
				if (65535 == variants[k]) {
					variants[k] = NONE_INT;
				}
			}
			variants[ONE_INT + count] = extra;
		}
	}

	/**
	 * Computes a model's vertical extent and radii once. prepareState 1 marks the work done, so
	 * later calls return at once until another part of the code resets it.
	 */
	public static void computeBounds(ModelData model) {
		if (model.prepareState == ONE_INT) {
			return;
		}
		model.prepareState = ONE_INT;
		model.modelHeight = ZERO_CONST;
		model.bottomY = ZERO_CONST;
		model.boundingRadius = ZERO_CONST;
		// Y grows downward here: the most negative vy sets modelHeight, and the most positive sets
		// bottomY. boundingRadius temporarily holds the largest squared distance from the Y axis.
		for (int v = ZERO_CONST; v < model.vertexCount; ++v) {
			int cylinderForX = (int) model.vertexX[v];
			int vy = (int) model.vertexY[v];
			int cylinderForY = (int) model.vertexZ[v];
			// modelHeight is stored multiplied by 800576397 and read multiplied by 1006610245, so
			// the comparison and the later formulas read it in decoded form.
			if (-vy > model.modelHeight * 1006610245) {
				model.modelHeight = -vy * 800576397;
			}
			if (vy > model.bottomY) {
				model.bottomY = vy;
			}
			int distSq = cylinderForX * cylinderForX + cylinderForY * cylinderForY;
			if (distSq > model.boundingRadius) {
				model.boundingRadius = distSq;
			}
		}
		// Adding 0.99 before truncating rounds any fraction up. For a single vertex (3, -4, 4):
		// distSq 25 gives radius 5, height 4 gives cylinderRadius (int)(6.40 + 0.99) = 7, and
		// bottomY 0 gives a boundingDiameter of 7 + 5 = 12.
		model.boundingRadius = (int) (Math.sqrt(model.boundingRadius) + 0.99);
		model.cylinderRadius = (int) (Math.sqrt(model.boundingRadius * model.boundingRadius + model.modelHeight * 1006610245 * (model.modelHeight * 1006610245)) + 0.99);
		model.boundingDiameter = model.cylinderRadius + (int) (Math.sqrt(model.boundingRadius * model.boundingRadius + model.bottomY * model.bottomY) + 0.99);
	}

	/**
	 * Tests bit (bit + 1) of value, not bit itself. For value 4 (binary 100), bit 1 yields true
	 * and bit 2 yields false. A flag of -277093944 throws instead of returning true.
	 */
	public static boolean testBit(int value, int bit, int flag) {
		try {
			boolean set;
			if (ZERO_INT != (value >> bit + 1 & ONE_INT)) {
				if (flag == -277093944) {
					throw new IllegalStateException();
				}
				set = true;
			} else {
				set = false;
			}
			return set;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("hp.ab(").append(')').toString());
		}
	}

	/**
	 * Picks a variant definition: a slot comes from the varbit when varbitId is set, else from the
	 * varp array, else stays -1. Slots from 0 up to length - 2 index variants directly; any other
	 * slot uses the last entry. An id of -1 gives null. An arg at or below 1737108102 throws on
	 * most paths. variants must exist, that is, opcode 17 or 18 must have been decoded.
	 */
	public final ObjectDefinition2 resolveVariant(int arg) {
		try {
			int slot = NONE_INT;
			if (varbitId * 1069894927 != NONE_INT) {
				if (arg <= 1737108102) {
					throw new IllegalStateException();
				}
				slot = SlotArray.extractBits(1069894927 * varbitId, 2135523725);
			} else if (-525799669 * varpId != NONE_INT) {
				if (arg <= 1737108102) {
					throw new IllegalStateException();
				}
				slot = BitMasks.varps[-525799669 * varpId];
			}
			int value;
			if (slot >= ZERO_INT) {
				if (slot < variants.length - ONE_INT) {
					value = variants[slot];
				} else {
					if (arg <= 1737108102) {
						throw new IllegalStateException();
					}
					value = variants[variants.length - ONE_INT];
				}
			} else {
				value = variants[variants.length - ONE_INT];
			}
			if (NONE_INT != value) {
				if (arg <= 1737108102) {
					throw new IllegalStateException();
				}
				return getDefinition(value);
			}
			return null;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("hp.ad(").append(')').toString());
		}
	}

	/**
	 * Lowercases name before asking the archive for the file id, so "Foo" and "foo" resolve to the
	 * same id within group.
	 */
	public static int lookupIndex(Archive archive, int group, String name) {
		if (archive == null) {
			return archive.getFileId(group, name);
		}
		String lower = name.toLowerCase();
		return archive.getFileId(group, lower);
	}

}
