/*
 * Decodes object definitions from an opcode byte stream and builds their models. lookup,
 * lookupCached and fetch share one LRU cache keyed by id. On a miss they read file id of group 3
 * from indexStore and decode it through decodeInto, which loops over opcodes and hands each to
 * decodeOption; the result is then cached. The build methods load each referenced model from the
 * static archive with ModelBuilder.load, merge them and apply the recolor and retexture pairs. The
 * readiness methods ask the same archive whether those model files are present, so callers can
 * test them before building.
 */
package unnamed;

/**
 * Definition holding model ids together with colour and texture overrides.
 * Definitions are decoded from group 3 of {@link #indexStore} and kept in an
 * LRU cache; their models are loaded from {@link #archive}.
 */
public class ObjectDefinition extends LinkedNode {
	/** Archive the models are loaded from. */
	public static Archive archive;
	/**
	 * Shared by every lookup variant and emptied by every clear method; it is constructed with 64.
	 */
	static LruCache cache = new LruCache(64);
	static byte[][] terrainData;
	static final int CACHE_KEY = 1076101408;
	static final int ID_OFFSET = 7;
	public static int instanceCount;
	/** Archive the definitions are decoded from. */
	public static Archive indexStore;
	public static final int TYPE_FLAG = 2;
	public boolean clipped = false;
	/** Up to five model ids, set by opcodes 60-69. */
	int[] multiModelIds;
	/**
	 * Parallel with recolorTo: both are allocated with the same count by opcode 40, and entry j of
	 * one pairs with entry j of the other.
	 */
	short[] recolorFrom;
	short[] recolorTo;
	/** Model ids for this instance. */
	int[] modelIds;
	/** Encoded id compared by the matching methods. */
	int idHash = 306065513;
	/**
	 * Parallel with retextureTo, filled in pairs by opcode 41; stays null when that opcode never
	 * appears, and the build methods then skip retexturing.
	 */
	short[] retextureFrom;
	short[] retextureTo;
	{
		// Every slot starts at -1, which the build and readiness loops treat as empty, so a
		// definition with no 60-69 opcodes has no composite models.
		this.multiModelIds = new int[]{-1, -1, -1, -1, -1};
	}

	/**
	 * Checks every id without stopping at the first miss and returns false if any is not ready. A
	 * null or empty modelIds list counts as ready.
	 */
	public boolean isReady() {
		if (null == this.modelIds) {
			return true;
		} else {
			boolean ready = true;
			for (int i = 0; i < this.modelIds.length; i++) {
				if (!archive.isGroupFileReady(this.modelIds[i], 0, -440078367)) {
					ready = false;
				}
			}
			return ready;
		}
	}

	/** Reads opcodes until the 0 terminator and applies each one. */
	void decodeOpcodes(ByteBuffer2 buf) {
		// The loop relies on the stream ending with a 0 byte; each nonzero byte is one opcode
		// whose payload decodeOption consumes before the next byte is read.
		while (true) {
			int opcode = ByteBuffer2.readUnsignedByteIw(buf, (byte) 1);
			if (0 == opcode) {
				return;
			}
			decodeOption(this, buf, opcode, -2063092275);
		}
	}

	/**
	 * Builds a ModelBuilder from this definition's multi-model list (the model
	 * ids set by opcodes 60-69).
	 */
	public ModelBuilder buildComposite() {
		// Only non-empty slots are loaded and packed to the front. Example: multiModelIds {-1, 12,
		// -1, 40, -1} gives models[0] from id 12, models[1] from id 40 and count 2, and only those
		// two entries are passed to the ModelBuilder constructor.
		ModelBuilder[] models = new ModelBuilder[5];
		int count = 0;
		for (int j = 0; j < 5; j++) {
			if (this.multiModelIds[j] != -1) {
				models[count++] = ModelBuilder.load(archive, this.multiModelIds[j], 0);
			}
		}
		ModelBuilder builder = new ModelBuilder(models, count);
		// Overrides run after merging, so they act on the combined builder. recolorTo is indexed
		// with recolorFrom's length, which holds because opcode 40 allocates both with one count.
		if (null != this.recolorFrom) {
			for (int j = 0; j < this.recolorFrom.length; j++) {
				builder.recolor(this.recolorFrom[j], this.recolorTo[j]);
			}
		}
		if (this.retextureFrom != null) {
			for (int j = 0; j < this.retextureFrom.length; j++) {
				builder.retexture(this.retextureFrom[j], this.retextureTo[j]);
			}
		}
		return builder;
	}

	/** Static variant of {@link #buildComposite()} that operates on an arbitrary definition instance. */
	public static ModelBuilder buildCompositeFrom(ObjectDefinition def) {
		if (def == null) {
			def.allMultiModelsLoadedAlt();
		}
		// The same packing as buildComposite, but read from the def argument instead of this.
		ModelBuilder[] models = new ModelBuilder[5];
		int count = 0;
		for (int j = 0; j < 5; j++) {
			if (def.multiModelIds[j] != -1) {
				models[count++] = ModelBuilder.load(archive, def.multiModelIds[j], 0);
			}
		}
		ModelBuilder builder = new ModelBuilder(models, count);
		if (null != def.recolorFrom) {
			for (int j = 0; j < def.recolorFrom.length; j++) {
				builder.recolor(def.recolorFrom[j], def.recolorTo[j]);
			}
		}
		if (def.retextureFrom != null) {
			for (int j = 0; j < def.retextureFrom.length; j++) {
				builder.retexture(def.retextureFrom[j], def.retextureTo[j]);
			}
		}
		return builder;
	}

	/**
	 * Builds the final ModelBuilder for this definition: loads model(s) from the
	 * archive, merges them into one builder if needed, and applies the
	 * recolor / retexture overrides. Returns null when there are no model ids;
	 * mode must be greater than 1.
	 */
	public ModelBuilder buildModels(byte mode) {
		try {
			// Without model ids there is nothing to load; mode is still checked first, so mode 1
			// or below throws even here.
			if (null == this.modelIds) {
				if (mode <= 1) {
					throw new IllegalStateException();
				}
				return null;
			}
			ModelBuilder[] models = new ModelBuilder[this.modelIds.length];
			for (int i = 0; i < this.modelIds.length; i++) {
				if (mode <= 1) {
					throw new IllegalStateException();
				}
				models[i] = ModelBuilder.load(archive, this.modelIds[i], 0);
			}
			ModelBuilder builder;
			// A single model is used directly as the builder, without a merge, so the recolor and
			// retexture calls below act on the object ModelBuilder.load returned. Two or more ids
			// are merged into a new builder.
			if (models.length == 1) {
				if (mode <= 1) {
					throw new IllegalStateException();
				}
				builder = models[0];
			} else {
				builder = new ModelBuilder(models, models.length);
			}
			if (null != this.recolorFrom) {
				for (int i = 0; i < this.recolorFrom.length; i++) {
					if (mode <= 1) {
						throw new IllegalStateException();
					}
					builder.recolor(this.recolorFrom[i], this.recolorTo[i]);
				}
			}
			if (null != this.retextureFrom) {
				if (mode <= 1) {
					throw new IllegalStateException();
				}
				for (int i = 0; i < this.retextureFrom.length; i++) {
					if (mode <= 1) {
						throw new IllegalStateException();
					}
					builder.retexture(this.retextureFrom[i], this.retextureTo[i]);
				}
			}
			return builder;
		} catch (RuntimeException e) {
			// Any runtime failure, including the mode checks above, leaves the method wrapped by
			// ClientScript.wrapException with this method's tag string.
			throw ClientScript.wrapException(e, new StringBuilder().append("ha.ac(").append(')').toString());
		}
	}

	public boolean areEntriesReady(int value) {
		try {
			boolean ready = true;
			// value must be below -1905471453 as soon as one slot is set, or the call throws. When
			// all five slots are -1 the check never runs and the result is true.
			for (int j = 0; j < 5; j++) {
				if (-1 != this.multiModelIds[j]) {
					if (value >= -1905471453) {
						throw new IllegalStateException();
					}
					if (!archive.isGroupFileReady(this.multiModelIds[j], 0, -1540766459)) {
						if (value >= -1905471453) {
							throw new IllegalStateException();
						}
						ready = false;
					}
				}
			}
			return ready;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ha.ao(").append(')').toString());
		}
	}

	/** Variant of {@link #buildComposite()} that requires mode == 17. */
	public ModelBuilder buildCompositeChecked(byte mode) {
		try {
			ModelBuilder[] models = new ModelBuilder[5];
			int count = 0;
			for (int j = 0; j < 5; j++) {
				// The mode check sits inside the loop before the slot test, so a mode other than
				// 17 throws on the first pass even when every slot is empty.
				if (mode != 17) {
					throw new IllegalStateException();
				}
				if (this.multiModelIds[j] != -1) {
					models[count++] = ModelBuilder.load(archive, this.multiModelIds[j], 0);
				}
			}
			ModelBuilder builder = new ModelBuilder(models, count);
			if (null != this.recolorFrom) {
				if (mode != 17) {
					throw new IllegalStateException();
				}
				for (int j = 0; j < this.recolorFrom.length; j++) {
					builder.recolor(this.recolorFrom[j], this.recolorTo[j]);
				}
			}
			if (this.retextureFrom != null) {
				if (mode != 17) {
					throw new IllegalStateException();
				}
				for (int j = 0; j < this.retextureFrom.length; j++) {
					if (mode != 17) {
						throw new IllegalStateException();
					}
					builder.retexture(this.retextureFrom[j], this.retextureTo[j]);
				}
			}
			return builder;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ha.af(").append(')').toString());
		}
	}

	/**
	 * Same rule as isReady: every id is checked, and null modelIds means ready.
	 */
	public boolean modelsReady() {
		if (null == this.modelIds) {
			return true;
		} else {
			boolean ready = true;
			for (int i = 0; i < this.modelIds.length; i++) {
				if (!archive.isGroupFileReady(this.modelIds[i], 0, -349131280)) {
					ready = false;
				}
			}
			return ready;
		}
	}

	public static ModelBuilder buildModelsFrom(ObjectDefinition def) {
		if (def == null) {
			def.buildRecolored();
		}
		// A null modelIds returns null before any archive access. Otherwise the result matches
		// buildModels without its mode guard.
		if (def.modelIds == null) {
			return null;
		}
		ModelBuilder[] models = new ModelBuilder[def.modelIds.length];
		for (int i = 0; i < def.modelIds.length; i++) {
			models[i] = ModelBuilder.load(archive, def.modelIds[i], 0);
		}
		ModelBuilder builder;
		if (models.length == 1) {
			builder = models[0];
		} else {
			builder = new ModelBuilder(models, models.length);
		}
		if (null != def.recolorFrom) {
			for (int i = 0; i < def.recolorFrom.length; i++) {
				builder.recolor(def.recolorFrom[i], def.recolorTo[i]);
			}
		}
		if (null != def.retextureFrom) {
			for (int i = 0; i < def.retextureFrom.length; i++) {
				builder.retexture(def.retextureFrom[i], def.retextureTo[i]);
			}
		}
		return builder;
	}

	/** Looks up a definition by id, consulting the LRU cache first then decoding from the archive. */
	public static ObjectDefinition lookup(int id) {
		// A cache hit returns the shared instance, so changes made to it are seen by later lookups
		// of the same id.
		ObjectDefinition def = (ObjectDefinition) ResamplingSoundStream.lookupCache(cache, id);
		if (def != null) {
			return def;
		}
		// Without indexStore the method returns null and caches nothing, so a later call can still
		// succeed once the store is set.
		if (null == indexStore) {
			return null;
		}
		byte[] data = Archive.readFileBytes(indexStore, 3, id, 2003800787);
		ObjectDefinition created = new ObjectDefinition();
		// When no bytes come back for the id, the fresh default definition (no models, all slots
		// -1) is still cached and returned, so the id keeps resolving to that empty definition
		// until the cache is cleared.
		if (null != data) {
			decodeInto(created, new ByteBuffer2(data), 477581587);
		}
		cache.put(created, id);
		return created;
	}

	/** Positions the component inside an area of the given size according to its horizontal and vertical alignment modes. */
	static void updateMotion(ScriptObject component, int x, int y, short flag) {
		try {
			// The alignment mode is read as xPositionMode times a constant. Branches 0 to 4 are
			// explicit and any other value falls to the final else. When flag is 3859, x mode 0
			// returns before x or y is set, x modes 2 and 3 throw, and every y branch then returns
			// or throws, so y is never set with that flag.
			if (component.xPositionMode * 557439835 == 0) {
				if (flag == 3859) {
					return;
				}
				component.x = component.rawX * -153848791;
				component.onXChanged(-1);
			} else if (component.xPositionMode * 557439835 == 1) {
				// Mode 1 centres the component: half of the free space (x minus width) plus the
				// raw offset. Example: with x 800, width 200 and offset 10 this gives 300 + 10 =
				// 310 before the final multiplication.
				component.x = (component.rawX * 327665981 + (x - 779142065 * component.width) / 2) * 946687325;
				component.onXChanged(-1);
			} else if (2 == component.xPositionMode * 557439835) {
				if (flag == 3859) {
					throw new IllegalStateException();
				}
				// Mode 2 measures from the far edge: x minus width minus the raw offset.
				component.x = (x - 779142065 * component.width - component.rawX * 327665981) * 946687325;
				component.onXChanged(-1);
			} else if (component.xPositionMode * 557439835 == 3) {
				if (flag == 3859) {
					throw new IllegalStateException();
				}
				// Mode 3 treats the raw value as a fraction of 16384, using the >> 14 shift. If
				// the rawX product is 8192 and x is 800, then 800 * 8192 >> 14 = 400, half the
				// width.
				component.x = 946687325 * (x * (component.rawX * 327665981) >> 14);
				component.onXChanged(-1);
			} else if (4 == component.xPositionMode * 557439835) {
				// Mode 4 adds that proportional offset to the centred position. The last branch
				// subtracts it from the far-edge position.
				component.x = ((component.rawX * 327665981 * x >> 14) + (x - 779142065 * component.width) / 2) * 946687325;
				component.onXChanged(-1);
			} else {
				component.x = (x - 779142065 * component.width - (component.rawX * 327665981 * x >> 14)) * 946687325;
				component.onXChanged(-1);
			}
			// The vertical branches repeat the horizontal formulas with y, height and rawY, and
			// onYChanged is called after each assignment.
			if (1166378141 * component.yPositionMode == 0) {
				if (flag == 3859) {
					throw new IllegalStateException();
				}
				component.y = component.rawY * -1191110203;
				component.onYChanged(-1);
			} else if (component.yPositionMode * 1166378141 == 1) {
				if (flag == 3859) {
					return;
				}
				component.y = ((y - 1836304183 * component.height) / 2 + -1010374059 * component.rawY) * 2073280945;
				component.onYChanged(-1);
			} else if (2 == component.yPositionMode * 1166378141) {
				if (flag == 3859) {
					throw new IllegalStateException();
				}
				component.y = (y - 1836304183 * component.height - -1010374059 * component.rawY) * 2073280945;
				component.onYChanged(-1);
			} else if (component.yPositionMode * 1166378141 == 3) {
				if (flag == 3859) {
					throw new IllegalStateException();
				}
				component.y = (y * (-1010374059 * component.rawY) >> 14) * 2073280945;
				component.onYChanged(-1);
			} else if (4 == 1166378141 * component.yPositionMode) {
				if (flag == 3859) {
					return;
				}
				component.y = ((y - component.height * 1836304183) / 2 + (-1010374059 * component.rawY * y >> 14)) * 2073280945;
				component.onYChanged(-1);
			} else {
				component.y = 2073280945 * (y - component.height * 1836304183 - (-1010374059 * component.rawY * y >> 14));
				component.onYChanged(-1);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ha.md(").append(')').toString());
		}
	}

	public static ObjectDefinition lookupCached(int id) {
		// Identical cache-then-decode path to lookup.
		ObjectDefinition def = (ObjectDefinition) ResamplingSoundStream.lookupCache(cache, id);
		if (def != null) {
			return def;
		}
		if (null == indexStore) {
			return null;
		}
		byte[] data = Archive.readFileBytes(indexStore, 3, id, 1532046715);
		ObjectDefinition created = new ObjectDefinition();
		if (null != data) {
			decodeInto(created, new ByteBuffer2(data), 1563575560);
		}
		cache.put(created, id);
		return created;
	}

	/** Reads opcodes until the 0 terminator and applies each one. */
	void decodeBody(ByteBuffer2 buf) {
		while (true) {
			int opcode = ByteBuffer2.readUnsignedByteIw(buf, (byte) 1);
			if (0 == opcode) {
				return;
			}
			// Each opcode is dispatched with a mode below decodeOption's threshold, so its guards
			// do not fire.
			decodeOption(this, buf, opcode, -1469506267);
		}
	}

	public boolean matchesId(int id, int kind, byte mode) {
		try {
			if (1 == kind) {
				if (mode != 5) {
					throw new IllegalStateException();
				}
				// With kind 1 the id is shifted by ID_OFFSET before comparison. Example: id 5 with
				// kind 1 matches when the scaled idHash equals 12. Kind 1 also needs mode 5 or the
				// call throws.
				return ID_OFFSET + id == 528326695 * this.idHash;
			} else {
				// Any kind other than 1 compares the raw id with the scaled idHash.
				return this.idHash * 528326695 == id;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ha.ad(").append(')').toString());
		}
	}

	/** Reads opcodes until the 0 terminator and applies each one. */
	void decodeTail(ByteBuffer2 buf) {
		while (true) {
			int opcode = ByteBuffer2.readUnsignedByteIw(buf, (byte) 1);
			if (0 == opcode) {
				return;
			}
			decodeOption(this, buf, opcode, -1359034456);
		}
	}

	/** Returns true if the given id (offset when kind is 1) refers to this definition. */
	public boolean matchesKey(int id, int kind) {
		if (1 == kind) {
			return ID_OFFSET + id == 528326695 * this.idHash;
		} else {
			return this.idHash * 528326695 == id;
		}
	}

	/**
	 * Same comparison as matchesKey, with no mode argument.
	 */
	public boolean matchesKeyAlt(int id, int kind) {
		if (1 == kind) {
			return ID_OFFSET + id == 528326695 * this.idHash;
		} else {
			return this.idHash * 528326695 == id;
		}
	}

	/** True iff every model referenced by this definition is present in the archive. */
	public boolean allModelsLoaded() {
		// Null modelIds counts as loaded. Otherwise every id is checked and any miss gives false.
		if (null == this.modelIds) {
			return true;
		} else {
			boolean loaded = true;
			for (int i = 0; i < this.modelIds.length; i++) {
				if (!archive.isGroupFileReady(this.modelIds[i], 0, -1603692014)) {
					loaded = false;
				}
			}
			return loaded;
		}
	}

	/**
	 * Checks only the non-empty composite slots. With all five at -1 the result is true.
	 */
	public boolean allMultiModelsLoaded() {
		boolean loaded = true;
		for (int i = 0; i < 5; i++) {
			if (-1 != this.multiModelIds[i]) {
				if (!archive.isGroupFileReady(this.multiModelIds[i], 0, -1180239251)) {
					loaded = false;
				}
			}
		}
		return loaded;
	}

	ObjectDefinition() {
	}

	public boolean allMultiModelsLoadedAlt() {
		boolean loaded = true;
		for (int i = 0; i < 5; i++) {
			if (-1 != this.multiModelIds[i]) {
				if (!archive.isGroupFileReady(this.multiModelIds[i], 0, -295067423)) {
					loaded = false;
				}
			}
		}
		return loaded;
	}

	/** Clears the definition cache. */
	public static void clearCache() {
		// Emptying the cache makes the next lookup of any id read group 3 of indexStore again.
		cache.clear();
	}

	public static ModelBuilder buildSimpleFrom(ObjectDefinition def) {
		// Unlike the other static builders this one has no null test for def. Its result matches
		// buildModelsFrom.
		if (def.modelIds == null) {
			return null;
		}
		ModelBuilder[] models = new ModelBuilder[def.modelIds.length];
		for (int i = 0; i < def.modelIds.length; i++) {
			models[i] = ModelBuilder.load(archive, def.modelIds[i], 0);
		}
		ModelBuilder builder;
		if (models.length == 1) {
			builder = models[0];
		} else {
			builder = new ModelBuilder(models, models.length);
		}
		if (null != def.recolorFrom) {
			for (int i = 0; i < def.recolorFrom.length; i++) {
				builder.recolor(def.recolorFrom[i], def.recolorTo[i]);
			}
		}
		if (null != def.retextureFrom) {
			for (int i = 0; i < def.retextureFrom.length; i++) {
				builder.retexture(def.retextureFrom[i], def.retextureTo[i]);
			}
		}
		return builder;
	}

	/** Fetches a definition by id (cached lookup, then archive decode). */
	public static ObjectDefinition fetch(int id) {
		// Same cache-then-decode path as lookup and lookupCached.
		ObjectDefinition def = (ObjectDefinition) ResamplingSoundStream.lookupCache(cache, id);
		if (def != null) {
			return def;
		}
		if (null == indexStore) {
			return null;
		}
		byte[] data = Archive.readFileBytes(indexStore, 3, id, 782247343);
		ObjectDefinition created = new ObjectDefinition();
		if (null != data) {
			decodeInto(created, new ByteBuffer2(data), -1122062831);
		}
		cache.put(created, id);
		return created;
	}

	public static void clearIdCache() {
		// Empties the same shared cache as clearCache.
		cache.clear();
	}

	public boolean allModelsReady() {
		if (null == this.modelIds) {
			return true;
		} else {
			boolean ready = true;
			for (int i = 0; i < this.modelIds.length; i++) {
				if (!archive.isGroupFileReady(this.modelIds[i], 0, -724893771)) {
					ready = false;
				}
			}
			return ready;
		}
	}

	public static boolean allMultiLoadedOf(ObjectDefinition def) {
		if (def == null) {
			def.allMultiModelsLoadedAlt();
		}
		boolean loaded = true;
		for (int i = 0; i < 5; i++) {
			// Same per-slot check as allMultiModelsLoaded, applied to def.
			if (-1 != def.multiModelIds[i]) {
				if (!archive.isGroupFileReady(def.multiModelIds[i], 0, -1323561639)) {
					loaded = false;
				}
			}
		}
		return loaded;
	}

	public static void decodeOption(ObjectDefinition def, ByteBuffer2 buf, int opcode, int mode) {
		if (def == null) {
			def.decodeField(buf, opcode, opcode);
		}
		try {
			/*
             * Opcode dispatch for a single definition entry:
             * 1  - idHash
             * 2  - model id list (count + ids)
             * 3  - "clipped" flag
             * 40 - recolor pairs
             * 41 - retexture pairs
             * 60-69 - multiModelIds[opcode-60]
             */
			if (opcode == 1) {
				// All callers shown pass a mode below -1139576754, so these guards only fire if a
				// caller passes a larger mode.
				if (mode >= -1139576754) {
					throw new IllegalStateException();
				}
				// opcode 1 reads one unsigned byte and stores it scaled by a constant. The match
				// methods multiply idHash by their own constant before comparing.
				def.idHash = ByteBuffer2.readUnsignedByteIw(buf, (byte) 1) * -306065513;
			} else if (2 == opcode) {
				if (mode >= -1139576754) {
					throw new IllegalStateException();
				}
				// The count is one unsigned byte (0-255), followed by that many unsigned shorts. A
				// new array replaces any earlier list if the opcode repeats.
				int count = ByteBuffer2.readUnsignedByteIw(buf, (byte) 1);
				def.modelIds = new int[count];
				for (int k = 0; k < count; k++) {
					if (mode >= -1139576754) {
						throw new IllegalStateException();
					}
					def.modelIds[k] = buf.readUnsignedShort(429526960);
				}
			} else if (opcode == 3) {
				if (mode >= -1139576754) {
					throw new IllegalStateException();
				}
				def.clipped = true;
			} else if (40 == opcode) {
				if (mode >= -1139576754) {
					throw new IllegalStateException();
				}
				// The from/to values are read interleaved, so the stream holds count pairs in
				// from, to order, and each unsigned short is narrowed to a short.
				int count = ByteBuffer2.readUnsignedByteIw(buf, (byte) 1);
				def.recolorFrom = new short[count];
				def.recolorTo = new short[count];
				for (int k = 0; k < count; k++) {
					if (mode >= -1139576754) {
						throw new IllegalStateException();
					}
					def.recolorFrom[k] = (short) buf.readUnsignedShort(-1786055431);
					def.recolorTo[k] = (short) buf.readUnsignedShort(2101497312);
				}
			} else if (opcode == 41) {
				// Unlike the other opcodes, a mode at or above the threshold makes opcode 41
				// return without reading its payload rather than throw.
				if (mode >= -1139576754) {
					return;
				}
				int count = ByteBuffer2.readUnsignedByteIw(buf, (byte) 1);
				def.retextureFrom = new short[count];
				def.retextureTo = new short[count];
				for (int k = 0; k < count; k++) {
					def.retextureFrom[k] = (short) buf.readUnsignedShort(-1448088874);
					def.retextureTo[k] = (short) buf.readUnsignedShort(-575698161);
				}
			} else {
				// Opcodes below 60 that are not 1, 2, 3, 40 or 41 return here and read no payload
				// bytes.
				if (opcode < 60) {
					return;
				}
				if (mode >= -1139576754) {
					throw new IllegalStateException();
				}
				// Example: opcode 63 reads one unsigned short into multiModelIds[3]. Opcodes 70
				// and above pass the guard but read nothing.
				if (opcode < 70) {
					def.multiModelIds[opcode - 60] = buf.readUnsignedShort(-980197951);
				}
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ha.au(").append(')').toString());
		}
	}

	public static void clearModelCache() {
		cache.clear();
	}

	public static void clearStoreCache() {
		cache.clear();
	}

	/**
	 * Stops at the first 0 opcode. A mode of -1136046699 makes that terminator throw instead of
	 * returning. The callers shown pass other modes.
	 */
	public static void decodeInto(ObjectDefinition def, ByteBuffer2 buf, int mode) {
		if (def == null) {
			def.decodeWith(buf, mode);
		} else {
			try {
				while (true) {
					int opcode = ByteBuffer2.readUnsignedByteIw(buf, (byte) 1);
					if (0 == opcode) {
						if (mode == -1136046699) {
							throw new IllegalStateException();
						}
						return;
					}
					decodeOption(def, buf, opcode, -1938189657);
				}
			} catch (RuntimeException e) {
				throw ClientScript.wrapException(e, new StringBuilder().append("ha.ay(").append(')').toString());
			}
		}
	}

	public static void clearSizeCache() {
		cache.clear();
	}

	public static void clearLocalCache() {
		cache.clear();
	}

	/**
	 * Same per-slot check as allMultiModelsLoaded.
	 */
	public boolean allMultiLoadedFlag() {
		boolean loaded = true;
		for (int i = 0; i < 5; i++) {
			if (-1 != this.multiModelIds[i]) {
				if (!archive.isGroupFileReady(this.multiModelIds[i], 0, 408992541)) {
					loaded = false;
				}
			}
		}
		return loaded;
	}

	public static boolean modelsLoadedOf(ObjectDefinition def, byte mode) {
		if (def == null) {
			def.modelsLoadedChecked(mode);
		}
		try {
			if (null == def.modelIds) {
				// mode 54 throws on every path that is reached, including the null-list case, so
				// callers must pass any other value.
				if (mode == 54) {
					throw new IllegalStateException();
				}
				return true;
			} else {
				boolean loaded = true;
				for (int i = 0; i < def.modelIds.length; i++) {
					if (mode == 54) {
						throw new IllegalStateException();
					}
					if (!archive.isGroupFileReady(def.modelIds[i], 0, -1750348542)) {
						if (mode == 54) {
							throw new IllegalStateException();
						}
						loaded = false;
					}
				}
				return loaded;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ha.ah(").append(')').toString());
		}
	}

	/**
	 * Instance form of decodeInto, with the same terminator rule for mode -1136046699.
	 */
	void decodeWith(ByteBuffer2 buf, int mode) {
		try {
			while (true) {
				int opcode = ByteBuffer2.readUnsignedByteIw(buf, (byte) 1);
				if (0 == opcode) {
					if (mode == -1136046699) {
						throw new IllegalStateException();
					}
					return;
				}
				decodeOption(this, buf, opcode, -1938189657);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ha.ay(").append(')').toString());
		}
	}

	/**
	 * Instance form of modelsLoadedOf with the same mode 54 rule.
	 */
	public boolean modelsLoadedChecked(byte mode) {
		try {
			if (null == this.modelIds) {
				if (mode == 54) {
					throw new IllegalStateException();
				}
				return true;
			} else {
				boolean loaded = true;
				for (int i = 0; i < this.modelIds.length; i++) {
					if (mode == 54) {
						throw new IllegalStateException();
					}
					if (!archive.isGroupFileReady(this.modelIds[i], 0, -1750348542)) {
						if (mode == 54) {
							throw new IllegalStateException();
						}
						loaded = false;
					}
				}
				return loaded;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ha.ah(").append(')').toString());
		}
	}

	/** Instance variant of the opcode dispatch, with its own field and reader choices. */
	void decodeField(ByteBuffer2 buf, int opcode, int mode) {
		// Uses the same opcode numbers and the same -1139576754 threshold as decodeOption,
		// including the silent return for opcode 41.
		try {
			if (opcode == 1) {
				if (mode >= -1139576754) {
					throw new IllegalStateException();
				}
				this.idHash = ByteBuffer2.readUnsignedByteIw(buf, (byte) 1) * -306065513;
			} else if (2 == opcode) {
				if (mode >= -1139576754) {
					throw new IllegalStateException();
				}
				int count = ByteBuffer2.readUnsignedByteIw(buf, (byte) 1);
				this.modelIds = new int[count];
				for (int k = 0; k < count; k++) {
					if (mode >= -1139576754) {
						throw new IllegalStateException();
					}
					this.multiModelIds[k] = buf.computeCrc32Alt(429526960);
				}
			} else if (opcode == 3) {
				if (mode >= -1139576754) {
					throw new IllegalStateException();
				}
				this.clipped = true;
			} else if (40 == opcode) {
				if (mode >= -1139576754) {
					throw new IllegalStateException();
				}
				int count = ByteBuffer2.readUnsignedByteIw(buf, (byte) 1);
				this.retextureFrom = new short[count];
				this.recolorTo = new short[count];
				for (int k = 0; k < count; k++) {
					if (mode >= -1139576754) {
						throw new IllegalStateException();
					}
					this.retextureFrom[k] = (short) buf.readIntMixedC(-1786055431);
					this.retextureFrom[k] = (short) buf.computeCrc32Alt(2101497312);
				}
			} else if (opcode == 41) {
				if (mode >= -1139576754) {
					return;
				}
				int count = ByteBuffer2.readUnsignedByteIw(buf, (byte) 1);
				this.recolorTo = new short[count];
				this.retextureTo = new short[count];
				for (int k = 0; k < count; k++) {
					this.recolorTo[k] = (short) buf.readSmartOrMinusOne(-1448088874);
					this.retextureFrom[k] = (short) buf.readSmartSigned(-575698161);
				}
			} else {
				if (opcode < 60) {
					return;
				}
				if (mode >= -1139576754) {
					throw new IllegalStateException();
				}
				if (opcode < 70) {
					this.multiModelIds[opcode - 60] = buf.readMediumA(-980197951);
				}
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ha.au(").append(')').toString());
		}
	}

	/** Static variant of {@link #buildComposite()} that operates on an arbitrary definition. */
	public static ModelBuilder buildCompositeStatic(ObjectDefinition def) {
		// Same packing and override order as buildComposite, applied to def.
		if (def == null) {
			def.isReady();
		}
		ModelBuilder[] models = new ModelBuilder[5];
		int count = 0;
		for (int j = 0; j < 5; j++) {
			if (def.multiModelIds[j] != -1) {
				models[count++] = ModelBuilder.load(archive, def.multiModelIds[j], 0);
			}
		}
		ModelBuilder builder = new ModelBuilder(models, count);
		if (null != def.recolorFrom) {
			for (int j = 0; j < def.recolorFrom.length; j++) {
				builder.recolor(def.recolorFrom[j], def.recolorTo[j]);
			}
		}
		if (def.retextureFrom != null) {
			for (int j = 0; j < def.retextureFrom.length; j++) {
				builder.retexture(def.retextureFrom[j], def.retextureTo[j]);
			}
		}
		return builder;
	}

	public ModelBuilder buildRecolored() {
		if (this.modelIds == null) {
			return null;
		} else {
			ModelBuilder[] models = new ModelBuilder[this.modelIds.length];
			for (int i = 0; i < this.modelIds.length; i++) {
				models[i] = ModelBuilder.load(archive, this.modelIds[i], 0);
			}
			ModelBuilder builder;
			if (models.length == 1) {
				builder = models[0];
			} else {
				builder = new ModelBuilder(models, models.length);
			}
			// Retexture pairs are applied before recolor pairs here, the reverse of the other
			// builders. Keep that order in mind if the two overrides can affect each other.
			if (null != this.retextureFrom) {
				for (int i = 0; i < this.retextureFrom.length; i++) {
					builder.retexture(this.retextureFrom[i], this.retextureTo[i]);
				}
			}
			if (null != this.recolorFrom) {
				for (int i = 0; i < this.recolorFrom.length; i++) {
					builder.recolor(this.recolorFrom[i], this.recolorTo[i]);
				}
			}
			return builder;
		}
	}
}
