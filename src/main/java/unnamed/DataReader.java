/*
 * Decodes one NPC definition from an opcode stream and builds its models when asked. decode reads
 * opcodes until it meets a 0 and hands each one to decodeField, which overwrites fields in place;
 * postDecode then clamps the size. transform picks a variant through a varbit or a varp. buildBase
 * and buildModel first recurse into that variant, then load the parts from mediaArchive and apply
 * recolours, retextures and scaling. An unposed model built without overrides is kept in the
 * static modelCache under the NPC id, and the sequence frames are applied on top of that cached
 * model.
 */
package unnamed;

import net.runelite.api.NPCComposition;

/**
 * An NPC definition: file id of config group 9, loaded by LevelType.loadDefinition. It gives the
 * NPC's name, options, level and size, the models it is built from, the animations it moves
 * with, and the variants that the player's variables switch between.
 */
public class DataReader extends LinkedNode implements NPCComposition {
	/** Decoded definitions by id. */
	static LruCache cache = new LruCache(64);
	/** Lit, unanimated models by id. */
	static LruCache modelCache = new LruCache(50);
	static Archive primaryArchive;
	/**
	 * Source of the model files that build loads, for both body models and chat-head models.
	 */
	static Archive mediaArchive;
	/** The world list's flag sprites (ColorUtils); loaded on first use. */
	static CacheLoader2[] flagSprites;
	/** A title screen image, dropped when the title screen is left. */
	static CacheLoader2 sharedImage;

	/** Read as id * 519195259. */
	int id;
	/**
	 * The two parts SpriteLoader.hasRequiredData asks for; nothing in this client fills them, so
	 * that check (which nothing calls) answers false.
	 */
	byte[] header;
	byte[] payload;
	String name = ActionConstants.nullName;
	/**
	 * Five option slots filled by opcodes 30 to 34; a slot never sent stays null.
	 */
	String[] actions = new String[5];
	/**
	 * Body model ids from opcode 1; null when that opcode never came, in which case build returns
	 * null.
	 */
	int[] models;
	/**
	 * Chat-head model ids from opcode 60, used by buildBase.
	 */
	int[] heads;
	/**
	 * A parallel pair with recolorTo: recolorFrom[i] is replaced by recolorTo[i]. readColorPairs
	 * makes both arrays together, so their lengths match.
	 */
	short[] recolorFrom;
	short[] recolorTo;
	short[] retextureFrom;
	short[] retextureTo;
	/** Read as combatLevel * -273208167. */
	int combatLevel = -1 * 1500669865;
	/** Read as size * 1046756829, in tiles. */
	int size = 1 * -1992031627;
	/** Read as customHeight * 1191787129; -1 takes the model's height. */
	int customHeight = -1 * -1795944503;
	/** Read as turnSpeed * -1906694567. */
	int turnSpeed = 32 * -1273314839;
	/*
	 * The sequences, each -1 for none. WorldMapMode.copyWidgetState copies them onto the NPC's
	 * like-named sequences; idleSequence is its idle (standing) one.
	 */
	int turnLeftSequence = -1 * 243731699;
	int turnRightSequence = -1 * 780477399;
	int turnSequence = -1 * -377005945;
	int walkSequence = -1 * 1395310051;
	int walkBackSequence = -1 * 1868695003;
	int walkLeftSequence = -1 * -441799649;
	int walkRightSequence = -1 * -2109622211;
	int runSequence = -1 * -1250382423;
	int runBackSequence = -1 * -1687655849;
	int runLeftSequence = -1 * 131893463;
	int runRightSequence = -1 * -470849277;
	int crawlSequence = -1 * -1543710013;
	int crawlBackSequence = -1 * 852596855;
	int crawlLeftSequence = -1 * -1454843127;
	int idleSequence = -1 * -1874622761;
	/**
	 * Model scale in 128ths: 128 keeps the size and 256 doubles it. buildModel applies scaleXY to
	 * x and z and scaleZ to the vertical y.
	 */
	int scaleXY = 128;
	int scaleZ = 128;
	/**
	 * Added to the base values 64 (ambient) and 850 (contrast) when the model is lit. Both are
	 * read from signed bytes, so each lies in -128 to 127.
	 */
	int ambient;
	int contrast;
	/**
	 * Cleared by opcode 107.
	 */
	boolean interactable = true;
	/** Drawn under the other NPCs and players. */
	boolean lowPriority;
	/** Someone's follower: only its owner gets its options. */
	boolean follower;
	int[] headIconGroups;
	int[] headIconIndices;
	/**
	 * The variable that picks the variant. A varbit wins when both are set, and -1 marks a
	 * variable as unused.
	 */
	int varbitId = -1;
	int varpId = -1;
	/** NPC ids by variable value; the last one is the default; -1 shows nothing. */
	int[] transforms;
	/**
	 * Null until opcode 249 arrives. WorldUtil.readNodeList receives the current table and returns
	 * the one to keep.
	 */
	NodeTable params;

	DataReader() {
	}

	/**
	 * Loops until opcode 0. An opcode that decodeField does not handle reads no value bytes, so
	 * the bytes after it are taken as the next opcodes.
	 */
	void decode(ByteBuffer2 buffer, int guard) {
		while (true) {
			int opcode = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			if (opcode == 0) {
				return;
			}
			this.decodeField(buffer, opcode);
		}
	}

	/**
	 * Opcodes, each followed by its value (u8, s8, u16 big-endian, strings cp1252 ending in 0):
	 * 1 u8 n, n x u16 models; 2 string name; 12 u8 size in tiles; 13 15 x u16 sequences
	 * (65535 none) in the order the fields are declared, turnLeftSequence first; 14 u16 turn speed;
	 * 30-34 string option 1-5; 40 u8 n, n x (u16 from, u16 to) recolour; 41 the same for
	 * textures; 60 u8 n, n x u16 chat-head models; 95 u16 combat level; 97 u16 scale across;
	 * 98 u16 scale up (128 = 1); 99 drawn under others; 100 s8 ambient; 101 s8 contrast;
	 * 102 u8 n, n x (u16 sprite group, u16 sprite) head icons; 106 u16 varbit, u16 varp
	 * (65535 none), u8 n, n + 1 x u16 variant (65535 none); 107 takes no clicks; 114 u16 height;
	 * 123 follower; 249 params (u8 n, n x (u8 1 for a string, u24 key, string or i32)).
	 */
	void decodeField(ByteBuffer2 buffer, int opcode) {
		if (opcode == 1) {
			// A repeated opcode replaces the earlier array rather than adding to it.
			this.models = readIds(buffer);
		} else if (opcode == 2) {
			this.name = buffer.readCStringRaw(1956675142);
		} else if (opcode == 12) {
			// Stored multiplied by its factor; postDecode later raises a size of 0 to 1.
			this.size = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) * -1992031627;
		} else if (opcode == 13) {
			// Fifteen shorts in a fixed order. Each 65535 becomes -1 through orNone before the
			// factor is applied.
			this.turnLeftSequence = orNone(buffer) * 243731699;
			this.turnRightSequence = orNone(buffer) * 780477399;
			this.turnSequence = orNone(buffer) * -377005945;
			this.walkSequence = orNone(buffer) * 1395310051;
			this.walkBackSequence = orNone(buffer) * 1868695003;
			this.walkLeftSequence = orNone(buffer) * -441799649;
			this.walkRightSequence = orNone(buffer) * -2109622211;
			this.runSequence = orNone(buffer) * -1250382423;
			this.runBackSequence = orNone(buffer) * -1687655849;
			this.runLeftSequence = orNone(buffer) * 131893463;
			this.runRightSequence = orNone(buffer) * -470849277;
			this.crawlSequence = orNone(buffer) * -1543710013;
			this.crawlBackSequence = orNone(buffer) * 852596855;
			this.crawlLeftSequence = orNone(buffer) * -1454843127;
			this.idleSequence = orNone(buffer) * -1874622761;
		} else if (opcode == 14) {
			this.turnSpeed = buffer.readUnsignedShort(0) * -1273314839;
		} else if (opcode >= 30 && opcode < 35) {
			// opcode - 30 maps opcodes 30 to 34 onto slots 0 to 4, so opcode 32 sets actions[2].
			this.actions[opcode - 30] = buffer.readCStringRaw(1956675142);
		} else if (opcode == 40 || opcode == 41) {
			// Both opcodes share one layout, so a single read serves both and only the destination
			// differs.
			short[][] pairs = readColorPairs(buffer);
			if (opcode == 40) {
				this.recolorFrom = pairs[0];
				this.recolorTo = pairs[1];
			} else {
				this.retextureFrom = pairs[0];
				this.retextureTo = pairs[1];
			}
		} else if (opcode == 60) {
			this.heads = readIds(buffer);
		} else if (opcode == 95) {
			this.combatLevel = buffer.readUnsignedShort(0) * 1500669865;
		} else if (opcode == 97) {
			// Stored as plain ints, with no factor applied.
			this.scaleXY = buffer.readUnsignedShort(0);
		} else if (opcode == 98) {
			this.scaleZ = buffer.readUnsignedShort(0);
		} else if (opcode == 99) {
			this.lowPriority = true;
		} else if (opcode == 100) {
			// readByte keeps the sign, so values can be negative.
			this.ambient = buffer.readByte();
		} else if (opcode == 101) {
			this.contrast = buffer.readByte();
		} else if (opcode == 102) {
			int count = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			// Both arrays have the same count, so firstValue and secondValue read the same slot.
			this.headIconGroups = new int[count];
			this.headIconIndices = new int[count];
			for (int i = 0; i < count; i++) {
				this.headIconGroups[i] = buffer.readUnsignedShort(0);
				this.headIconIndices[i] = buffer.readUnsignedShort(0);
			}
		} else if (opcode == 106) {
			// These ids are stored without a factor; -1 marks a variable as unused.
			this.varbitId = orNone(buffer);
			this.varpId = orNone(buffer);
			// Holds count + 1 entries; the extra last entry is the fallback that transform uses.
			this.transforms = readVariants(buffer);
		} else if (opcode == 107) {
			this.interactable = false;
		} else if (opcode == 114) {
			this.customHeight = buffer.readUnsignedShort(0) * -1795944503;
		} else if (opcode == 123) {
			this.follower = true;
		} else if (opcode == 249) {
			this.params = WorldUtil.readNodeList(buffer, this.params);
		}
	}

	/** A byte count, then that many from and to shorts, read in pairs: {from, to}. */
	static short[][] readColorPairs(ByteBuffer2 buffer) {
		// The pairs are read interleaved, from then to. A count of 0 gives two empty arrays, not
		// null.
		int count = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
		short[] from = new short[count];
		short[] to = new short[count];
		for (int i = 0; i < count; i++) {
			// The cast makes values above 32767 negative, so 40000 is stored as -25536.
			from[i] = (short) buffer.readUnsignedShort(0);
			to[i] = (short) buffer.readUnsignedShort(0);
		}
		return new short[][] {from, to};
	}

	/** A byte count, then count + 1 ids, each -1 where the stream holds 65535. */
	static int[] readVariants(ByteBuffer2 buffer) {
		int count = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
		// One entry more than the count: a count of 2 reads three ids, and the last is the
		// default.
		int[] ids = new int[count + 1];
		for (int i = 0; i <= count; i++) {
			ids[i] = orNone(buffer);
		}
		return ids;
	}

	static int[] readIds(ByteBuffer2 buffer) {
		// The length comes from the leading byte, so the list holds at most 255 ids.
		int[] ids = new int[ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1)];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = buffer.readUnsignedShort(0);
		}
		return ids;
	}

	static int orNone(ByteBuffer2 buffer) {
		int value = buffer.readUnsignedShort(0);
		// Only 65535 maps to -1, so the largest real id this can return is 65534.
		return value == 65535 ? -1 : value;
	}

	/** An NPC takes at least one tile. */
	void postDecode(int guard) {
		// Removes the factor, compares, and stores a corrected size of 1 multiplied by its factor;
		// a size byte of 0 ends up as 1.
		if (this.size * 1046756829 < 1) {
			this.size = 1 * -1992031627;
		}
	}

	/** The variant the player's variables pick, or null when the pick shows nothing. */
	DataReader transform() {
		// Stays -1 when neither variable is set, which selects the default entry.
		int value = -1;
		if (this.varbitId != -1) {
			value = SlotArray.extractBits(this.varbitId, 0);
		} else if (this.varpId != -1) {
			value = BitMasks.varps[this.varpId];
		}
		// A value from 0 up to length - 2 picks its own entry; any other value, including a
		// negative one, takes the last entry. With length 3, value 1 gives transforms[1], while 2,
		// 5 or -1 give transforms[2].
		int id = value >= 0 && value < this.transforms.length - 1 ? this.transforms[value] : this.transforms[this.transforms.length - 1];
		// The loaded variant may have transforms of its own, so the callers' recursion can pass
		// through several levels.
		return id == -1 ? null : LevelType.loadDefinition(id, 0);
	}

	static DataReader transform(DataReader definition, short guard) {
		return definition.transform();
	}

	int[] getConfigs() {
		return this.transforms;
	}

	int getId() {
		return this.id * 519195259;
	}

	int getCombatLevel() {
		return this.combatLevel * -273208167;
	}

	@Override
	public int getSize() {
		return this.size * 1046756829;
	}

	/** True when the NPC, or one of its variants, has models to draw. */
	boolean isVisible() {
		return this.models != null || this.transforms != null;
	}

	int[] modelIds(int guard) {
		return this.models;
	}

	short[] recolorTargets(int guard) {
		return this.recolorTo;
	}

	boolean hasKeys(int guard) {
		return this.recolorFrom != null;
	}

	/** The colours the NPC replaces, as ints; readShortArray gives their replacements. */
	int[] readIntArray(int guard) {
		int[] keys = new int[this.recolorFrom.length];
		for (int i = 0; i < keys.length; i++) {
			keys[i] = this.recolorFrom[i];
		}
		return keys;
	}

	short[] readShortArray(int guard) {
		return this.recolorTo;
	}

	/** The sprite group of head icon slot, or -1. */
	int firstValue(int slot, int guard) {
		// Checks both for a missing array and for a slot out of range, so a caller may ask about
		// any slot.
		return this.headIconGroups != null && slot >= 0 && slot < this.headIconGroups.length ? this.headIconGroups[slot] : -1;
	}

	/** The sprite of head icon slot within its group, or -1. */
	int secondValue(int slot, int guard) {
		return this.headIconIndices != null && slot >= 0 && slot < this.headIconIndices.length ? this.headIconIndices[slot] : -1;
	}

	int lookupValue(int key, int defaultValue, int guard) {
		return WorldUtil.getIntOrDefault(this.params, key, defaultValue);
	}

	static String formatString(DataReader definition, int key, String defaultValue, int guard) {
		return WorldUtil.getStringOrDefault(definition.params, key, defaultValue);
	}

	/**
	 * Loads every part from mediaArchive and returns null as soon as one is missing, so no partial
	 * model is made.
	 */
	private ModelBuilder build(int[] ids, IntRangeHandlerOverrides overrides) {
		if (ids == null) {
			return null;
		}
		ModelBuilder[] parts = new ModelBuilder[ids.length];
		for (int i = 0; i < ids.length; i++) {
			parts[i] = ModelBuilder.load(mediaArchive, ids[i], 0);
			if (parts[i] == null) {
				return null;
			}
		}
		ModelBuilder builder = new ModelBuilder(parts, parts.length);
		if (this.recolorFrom != null) {
			// Override targets, when given, replace only the replacement side. The loop stops at
			// the shorter array, so a short override leaves the colours after it unchanged.
			short[] to = overrides != null && overrides.colorToReplaceWith != null ? overrides.colorToReplaceWith : this.recolorTo;
			for (int i = 0; i < this.recolorFrom.length && i < to.length; i++) {
				builder.recolor(this.recolorFrom[i], to[i]);
			}
		}
		if (this.retextureFrom != null) {
			short[] to = overrides != null && overrides.textureToReplaceWith != null ? overrides.textureToReplaceWith : this.retextureTo;
			for (int i = 0; i < this.retextureFrom.length && i < to.length; i++) {
				builder.retexture(this.retextureFrom[i], to[i]);
			}
		}
		return builder;
	}

	/** The chat-head model, unlit; null while a model file is not loaded. */
	ModelBuilder buildBase(IntRangeHandlerOverrides overrides, byte guard) {
		// An NPC with variants draws whatever its chosen variant draws, and the same overrides are
		// passed through.
		if (this.transforms != null) {
			DataReader variant = this.transform();
			return variant == null ? null : variant.buildBase(overrides, guard);
		}
		return this.build(overrides != null && overrides.modelIds != null ? overrides.modelIds : this.heads, overrides);
	}

	/**
	 * The NPC's model posed by the sequence frame and the movement frame (either may be null);
	 * null while a model file is not loaded or the variant shows nothing.
	 */
	ModelData buildModel(FrameSequence sequence, int frame, FrameSequence pose, int poseFrame, IntRangeHandlerOverrides overrides, byte guard) {
		if (this.transforms != null) {
			DataReader variant = this.transform();
			return variant == null ? null : variant.buildModel(sequence, frame, pose, poseFrame, overrides, guard);
		}
		// With overrides the cache is neither read nor written, so an overridden look is never
		// stored under the plain id.
		ModelData model = overrides == null ? (ModelData) ResamplingSoundStream.lookupCache(modelCache, this.id * 519195259) : null;
		if (model == null) {
			ModelBuilder builder = this.build(overrides != null && overrides.modelIds != null ? overrides.modelIds : this.models, overrides);
			if (builder == null) {
				return null;
			}
			// Scaling happens before lighting and caching, so the cached model is already scaled.
			if (this.scaleXY != 128 || this.scaleZ != 128) {
				for (int v = 0; v < builder.vertexCount; v++) {
					// Integer division truncates: x = 100 with scaleXY 200 gives 20000 / 128 =
					// 156.
					builder.vertexX[v] = builder.vertexX[v] * this.scaleXY / 128;
					builder.vertexY[v] = builder.vertexY[v] * this.scaleZ / 128;
					builder.vertexZ[v] = builder.vertexZ[v] * this.scaleXY / 128;
				}
				// The bounds are recomputed because the vertices have moved.
				builder.resetBounds();
			}
			model = builder.toModel(64 + this.ambient, 850 + this.contrast, -30, -50, -30);
			if (overrides == null) {
				modelCache.put(model, this.id * 519195259);
			}
		}
		// Chooses by which frames are present. Both present blend through simpleTransitionFrame,
		// one present applies only that frame, and none returns copyWithSharedAlpha of the model.
		if (sequence == null && pose == null) {
			return model.copyWithSharedAlpha(true);
		} else if (sequence != null && pose != null) {
			return sequence.simpleTransitionFrame(model, frame, pose, poseFrame, (byte) -117);
		} else if (sequence != null) {
			return sequence.applyFrame(model, frame, -2046395269);
		}
		return pose.applyFrame(model, poseFrame, -2046395269);
	}
}
