/*
 * Decodes loc definitions and builds their models. decode runs once per opcode of the config
 * stream, then postDecode fills in the fields the stream left open, and resolveVariant swaps in
 * another definition chosen by the player's variables. Models pass through three caches. tertiary
 * holds raw model files by model id, quaternary holds merged and transformed unlit builders, and
 * secondary holds lit models; the last two are keyed by id, type and orientation. Many int fields
 * are stored multiplied by constants, so each write must use the multiplier shown in decode and
 * each read the one in its field comment.
 */
package unnamed;

import java.util.HashMap;

/**
 * A loc definition: file id of config group 6, loaded by ObjectLoader.loadItem. It gives the
 * loc's models per placement type, its footprint and collision, its menu options, its map icon
 * and map scene, its animation and ambient sound, and the variants that the player's variables
 * switch between.
 */
public class Actions extends LinkedNode {
	/** Decoded definitions by id. */
	static final LruCache primary = new LruCache(64);
	/** Lit models by id, type and orientation, before any terrain is followed. */
	static final LruCache secondary = new LruCache(30);
	/** Model files as read, by model id; a copy is transformed. */
	static final HashMap<Integer, ModelBuilder> tertiary = new HashMap<>();
	/** Merged, unlit models by id, type and orientation. */
	static final HashMap<Long, ModelBuilder> quaternary = new HashMap<>();
	/**
	 * buildUnlit loads model files from this archive, and isLoaded asks it for any that are
	 * missing.
	 */
	static Archive modelArchive;
	static boolean lowDetail;

	/** Read as id * -370259311. */
	int id;
	String name = ActionConstants.nullName;
	/**
	 * Opcodes 30 to 34 fill the five slots; a null slot shows no option, and postDecode treats any
	 * non-null slot as making the loc clickable.
	 */
	String[] actions = new String[5];
	/**
	 * Parallel arrays: models[i] is used for placement type modelTypes[i], and buildUnlit merges
	 * every model that matches the requested type.
	 */
	int[] models;
	int[] modelTypes;
	/** Read as sizeX * -1143541975. */
	int sizeX = 1 * 1408441625;
	/** Read as sizeY * -1287494151. */
	int sizeY = 1 * -1058845623;
	/** Collision: 0 none, 1 blocks only its own tile as a floor decoration, 2 solid. */
	int blockType = 2 * 1467658489;
	/** Read as interactType * -434205323; 0 when the loc takes no clicks. -1 until decoded. */
	int interactType = -1 * -1778771235;
	boolean blocksProjectiles = true;
	/** Kept in low memory even as a bare floor decoration. */
	boolean keepInLowMemory;
	/** Shades the tiles around it (walls and solid locs). */
	boolean occludes;
	/** Marks its tile edges for the occlusion pass. */
	boolean affectsTiles;
	/** Read as animationId * -235111871: the animation, -1 for none. */
	int animationId = -1 * 1031837121;
	/** The animation starts on a random frame. */
	boolean randomFrame;
	/** Read as decorOffset * 485895035: how far a wall decoration stands out, 16 by default. */
	int decorOffset = 16 * 777714611;
	/** Read as shadowFlag * -1739781427; 1 sets the flag bit 8 of the loc's placement. */
	int shadowFlag;
	/** Read as mapElementId * -1703884063; -1 for no map icon. */
	int mapElementId = -1 * -1086195423;
	/** Read as mapSceneId * -1862326215; -1 for no map scene. */
	int mapSceneId = -1 * 1648903689;
	boolean contoured;
	boolean mirror;
	int ambient;
	int contrast;
	/**
	 * buildUnlit divides by 128, so 128 leaves an axis unchanged and 256 doubles it.
	 */
	int scaleX = 128;
	int scaleY = 128;
	int scaleZ = 128;
	/**
	 * Added after scaling, mirroring and rotation, so the offsets are in placed axes rather than
	 * the model's own axes.
	 */
	int translateX;
	int translateY;
	int translateZ;
	/**
	 * Parallel pairs: every face colour recolorFrom[i] becomes recolorTo[i]; the texture pairs
	 * work the same way.
	 */
	short[] recolorFrom;
	short[] recolorTo;
	short[] retextureFrom;
	short[] retextureTo;
	/**
	 * Stored plain, unlike most fields; resolveVariant uses varbitId when it is set and falls back
	 * to varpId.
	 */
	int varbitId = -1;
	int varpId = -1;
	/** Loc ids by variable value; the last one is the default; -1 shows nothing. */
	int[] variants;
	/** Ambient sounds; one is picked at each play. Null for a silent loc. */
	int[] ambientSounds;
	/** Read as spawnColor * 335498781 and spawnSpeed * -1422761855: the sound's volume and fade. */
	int spawnColor;
	int spawnSpeed;
	/** Read as spawnDelay * 1736708737: how far the sound carries, in 1/128 tiles. */
	int spawnDelay;
	/** Read as soundMinDelay * -70590437 and soundMaxDelay * -201150191: the delay range between plays. */
	int soundMinDelay;
	int soundMaxDelay;
	NodeTable params;
	/** Placed as a dynamic model, so a loc animation packet can animate it. */
	boolean animated;

	Actions() {
	}

	/** Closes the world list of the title screen. */
	static void closeWorldList(int guard) {
		LoginScreen.worldListOpen = false;
	}

	/**
	 * Opcodes, each followed by its value (u8, s8, u16, s16 big-endian, strings cp1252 ending
	 * in 0):
	 * 1 u8 n, n x (u16 model, u8 placement type) models; 2 string name; 14 u8 sizeX;
	 * 15 u8 sizeY; 17 u8 collision (0 none, 1 floor, 2 solid); 18 does not block projectiles;
	 * 19 u8 clickable (0 no); 21 follows the terrain; 23 shades its tiles; 24 u16 animation
	 * (65535 none); 25 marks its tile edges; 28 u8 wall decoration offset; 29 s8 ambient;
	 * 30-34 string option 1-5; 39 s8 contrast; 40 u8 n, n x (u16 from, u16 to) recolour;
	 * 41 the same for textures; 62 mirrored; 65/66/67 u16 scale x/y/z (128 = 1);
	 * 68 u16 map scene; 70/71/72 s16 translate x/y/z; 73 kept in low memory; 75 u8 placement
	 * flag; 77 u16 varbit, u16 varp (65535 none), u8 n, n + 1 x u16 variant (65535 none);
	 * 78 u16 sound, u8 distance in tiles, u8 volume, u8 fade; 79 u16 min delay, u16 max delay,
	 * u8 distance, u8 volume, u8 fade, u8 n, n x u16 sound; 82 u16 map icon; 89 random start
	 * frame; 249 params (u8 n, n x (u8 1 for a string, u24 key, string or i32)).
	 */
	void decode(ByteBuffer2 buffer, int opcode, int guard) {
		if (opcode == 1) {
			// Both arrays are replaced by the new count, so a second opcode 1 discards the first
			// list.
			int count = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			this.models = new int[count];
			this.modelTypes = new int[count];
			for (int i = 0; i < count; i++) {
				this.models[i] = buffer.readUnsignedShort(0);
				this.modelTypes[i] = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			}
		} else if (opcode == 2) {
			this.name = buffer.readCStringRaw(1956675142);
		} else if (opcode == 14) {
			this.sizeX = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) * 1408441625;
		} else if (opcode == 15) {
			this.sizeY = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) * -1058845623;
		} else if (opcode == 17) {
			this.blockType = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) * 1467658489;
		} else if (opcode == 18) {
			this.blocksProjectiles = false;
		} else if (opcode == 19) {
			this.interactType = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) * -1778771235;
		} else if (opcode == 21) {
			this.contoured = true;
		} else if (opcode == 23) {
			this.occludes = true;
		} else if (opcode == 24) {
			this.animationId = DataReader.orNone(buffer) * 1031837121;
		} else if (opcode == 25) {
			this.affectsTiles = true;
		} else if (opcode == 28) {
			this.decorOffset = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) * 777714611;
		} else if (opcode == 29) {
			// Signed byte; buildModel adds it to a base of 64 when lighting.
			this.ambient = buffer.readByte();
		} else if (opcode >= 30 && opcode < 35) {
			// Opcode 30 fills actions[0] and opcode 34 fills actions[4].
			this.actions[opcode - 30] = buffer.readCStringRaw(1956675142);
		} else if (opcode == 39) {
			// Signed byte; buildModel lights with 768 + contrast * 5, so a contrast of 10 gives
			// 818.
			this.contrast = buffer.readByte();
		} else if (opcode == 40 || opcode == 41) {
			short[][] pairs = DataReader.readColorPairs(buffer);
			if (opcode == 40) {
				this.recolorFrom = pairs[0];
				this.recolorTo = pairs[1];
			} else {
				this.retextureFrom = pairs[0];
				this.retextureTo = pairs[1];
			}
		} else if (opcode == 62) {
			this.mirror = true;
		} else if (opcode == 65) {
			this.scaleX = buffer.readUnsignedShort(0);
		} else if (opcode == 66) {
			this.scaleY = buffer.readUnsignedShort(0);
		} else if (opcode == 67) {
			this.scaleZ = buffer.readUnsignedShort(0);
		} else if (opcode == 68) {
			this.mapSceneId = buffer.readUnsignedShort(0) * 1648903689;
		} else if (opcode == 70) {
			// The unsigned read is cast to short to make it signed, so 65535 becomes -1.
			this.translateX = (short) buffer.readUnsignedShort(0);
		} else if (opcode == 71) {
			this.translateY = (short) buffer.readUnsignedShort(0);
		} else if (opcode == 72) {
			this.translateZ = (short) buffer.readUnsignedShort(0);
		} else if (opcode == 73) {
			this.keepInLowMemory = true;
		} else if (opcode == 75) {
			this.shadowFlag = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) * -43126267;
		} else if (opcode == 77) {
			// Read in stream order: varbit, then varp, then the variant list; resolveVariant
			// compares these ids to -1 directly.
			this.varbitId = DataReader.orNone(buffer);
			this.varpId = DataReader.orNone(buffer);
			this.variants = DataReader.readVariants(buffer);
		} else if (opcode == 78 || opcode == 79) {
			// Opcode 79 carries its delay range before the shared distance, volume and fade bytes
			// and its sound list after them, while opcode 78 carries one sound before them;
			// swapping the reads would misalign the stream.
			if (opcode == 79) {
				this.soundMinDelay = buffer.readUnsignedShort(0) * 448133651;
				this.soundMaxDelay = buffer.readUnsignedShort(0) * 1839357937;
			} else {
				this.ambientSounds = new int[] {buffer.readUnsignedShort(0)};
			}
			// The distance byte is in tiles and is stored in 1/128 tiles, so 3 tiles becomes 384
			// before the multiplier.
			this.spawnDelay = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) * 128 * 36842881;
			this.spawnColor = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) * 1282401333;
			this.spawnSpeed = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) * 1930289025;
			if (opcode == 79) {
				this.ambientSounds = DataReader.readIds(buffer);
			}
		} else if (opcode == 82) {
			this.mapElementId = buffer.readUnsignedShort(0) * -1086195423;
		} else if (opcode == 89) {
			this.randomFrame = true;
		} else if (opcode == 249) {
			this.params = WorldUtil.readNodeList(buffer, this.params);
		}
	}

	/**
	 * Fills what the stream left open: a loc is clickable when it has an option, or a solid
	 * model of its own; it is placed as a dynamic model when it animates or has variants.
	 */
	void postDecode() {
		// Only when opcode 19 never set the field, which starts at -1.
		if (this.interactType * -434205323 == -1) {
			// A model makes the loc clickable when the first model is placement type 10 or there
			// is more than one model; one model of type 22 with no options gives interactType 0.
			boolean clickable = this.models != null && this.modelTypes.length > 0 && (this.modelTypes[0] == 10 || this.modelTypes.length > 1);
			for (String action : this.actions) {
				clickable |= action != null;
			}
			this.interactType = (clickable ? 1 : 0) * -1778771235;
		}
		// An animation or variants can change the model after placement, so either one needs
		// dynamic placement.
		this.animated = this.animationId * -235111871 != -1 || this.variants != null;
	}

	NodeTable getParams() {
		return this.params;
	}

	int getIntValue(int key, int defaultValue, int guard) {
		return WorldUtil.getIntOrDefault(this.params, key, defaultValue);
	}

	static String formatText(Actions loc, int key, String defaultValue, byte guard) {
		return WorldUtil.getStringOrDefault(loc.params, key, defaultValue);
	}

	/**
	 * The variant the player's variables pick, this loc when it has none, or null when the pick
	 * shows nothing.
	 */
	Actions resolveVariant(byte guard) {
		if (this.variants == null) {
			return this;
		}
		// Stays -1 when neither variable is set, which selects the last, default variant.
		int value = -1;
		if (this.varbitId != -1) {
			value = SlotArray.extractBits(this.varbitId, 0);
		} else if (this.varpId != -1) {
			value = BitMasks.varps[this.varpId];
		}
		// Values outside 0 to length - 2 take the last entry. With variants {5, 9, -1}, a value of
		// 1 picks 9, and a value of 2 or -1 picks -1, so the method returns null.
		int id = value >= 0 && value < this.variants.length - 1 ? this.variants[value] : this.variants[this.variants.length - 1];
		// The loaded definition's own variants are not resolved here.
		return id == -1 ? null : ObjectLoader.loadItem(id, 0);
	}

	/** True when the loc, or one of its variants, may play an ambient sound. */
	boolean hasSound(int guard) {
		// Variants count as possible sound because a variant may carry its own; they are not
		// resolved to check.
		return this.ambientSounds != null || this.variants != null;
	}

	/** True once every model file of the loc is loaded; asks for the ones missing. */
	boolean isLoaded(int guard) {
		boolean loaded = true;
		if (this.models != null) {
			for (int model : this.models) {
				// The &= always calls requestLoad, so every missing file is requested in one pass
				// rather than stopping at the first.
				loaded &= modelArchive.requestLoad(model, 0, 0);
			}
		}
		return loaded;
	}

	static BaseModelNode createModel(Actions loc, int type, int orientation, int[][] heights, int x, int height, int y, byte guard) {
		return loc.buildModel(type, orientation, heights, x, height, y, 0);
	}

	ModelData buildModel(int type, int orientation, int[][] heights, int x, int height, int y) {
		return this.buildModel(type, orientation, heights, x, height, y, 0);
	}

	/**
	 * The lit model for a placement type and orientation (4 to 7 turn a mirrored copy), centred
	 * at (x, height, y) in 1/128 tiles and, for a loc that follows the terrain, bent onto it.
	 * Null when the loc has no model for the type or a model file is not loaded yet.
	 */
	ModelData buildModel(int type, int orientation, int[][] heights, int x, int height, int y, int guard) {
		// The key packs the id above bit 10, the type into bits 3 to 9 and the orientation (0 to
		// 7) into bits 0 to 2; id 5, type 10, orientation 2 gives 5120 + 80 + 2 = 5202.
		long key = ((long) (this.id * -370259311) << 10) + (type << 3) + orientation;
		ModelData model = (ModelData) ResamplingSoundStream.lookupCache(secondary, key);
		if (model == null) {
			// quaternary is a plain map with no eviction, so an unlit builder survives after its
			// lit model drops out of the 30-entry secondary cache.
			ModelBuilder builder = quaternary.get(key);
			if (builder == null) {
				builder = this.buildUnlit(type, orientation);
				// Null means there is no model for the type or a file is not loaded yet; nothing
				// is cached, so the next call tries again.
				if (builder == null) {
					return null;
				}
				quaternary.put(key, builder);
			}
			// Lighting uses 64 + ambient and 768 + 5 * contrast; an ambient of -10 and a contrast
			// of 20 give 54 and 868.
			model = builder.toModel(64 + this.ambient, 768 + this.contrast * 5, -50, -10, -50);
			secondary.put(model, key);
		}
		// Terrain bending depends on position and heights, which the cache key does not hold, so
		// it is applied after the lookup to each call's result.
		if (this.contoured) {
			model = ModelData.snapToTerrain(model, heights, x, height, y, true, 0);
		}
		return model;
	}

	private ModelBuilder buildUnlit(int type, int orientation) {
		if (this.models == null) {
			return null;
		}
		int count = 0;
		ModelBuilder[] parts = new ModelBuilder[this.models.length];
		for (int i = 0; i < this.models.length; i++) {
			// A request for type 11 also accepts models listed as type 10.
			if (this.modelTypes[i] != type && !(type == 11 && this.modelTypes[i] == 10)) {
				continue;
			}
			ModelBuilder file = tertiary.get(this.models[i]);
			if (file == null) {
				file = ModelBuilder.load(modelArchive, this.models[i], 0);
				if (file == null) {
					// One missing file aborts the whole build, so a partly merged builder is never
					// cached in quaternary.
					return null;
				}
				// The file is cached as read, before any transform is applied.
				tertiary.put(this.models[i], file);
			}
			parts[count++] = file;
		}
		if (count == 0) {
			return null;
		}
		// Merging always copies, so the cached files are never changed.
		ModelBuilder builder = new ModelBuilder(parts, count);
		if (this.recolorFrom != null) {
			for (int i = 0; i < this.recolorFrom.length; i++) {
				builder.recolor(this.recolorFrom[i], this.recolorTo[i]);
			}
		}
		if (this.retextureFrom != null) {
			for (int i = 0; i < this.retextureFrom.length; i++) {
				builder.retexture(this.retextureFrom[i], this.retextureTo[i]);
			}
		}
		// Orientations 4 to 7 flip the mirror flag, so a mirrored loc at orientation 5 ends up
		// unmirrored and turned once.
		boolean mirrored = this.mirror ^ orientation > 3;
		for (int v = 0; v < builder.vertexCount; v++) {
			// Integer division truncates toward zero, so a vertex at 3 with a scale of 64 moves to
			// 1.
			int vx = builder.vertexX[v] * this.scaleX / 128;
			int vy = builder.vertexY[v] * this.scaleY / 128;
			int vz = builder.vertexZ[v] * this.scaleZ / 128;
			// z is negated before rotation, so the mirror runs along the model's own axis.
			if (mirrored) {
				vz = -vz;
			}
			// Each quarter turn maps (x, z) to (z, -x).
			for (int turn = orientation & 3; turn > 0; turn--) {
				// Two turns take (10, 4) to (4, -10) and then to (-10, -4), a half turn.
				int swap = vx;
				vx = vz;
				vz = -swap;
			}
			builder.vertexX[v] = vx + this.translateX;
			builder.vertexY[v] = vy + this.translateY;
			builder.vertexZ[v] = vz + this.translateZ;
		}
		if (mirrored) {
			// A mirror turns the faces inside out unless their winding is reversed too.
			for (int f = 0; f < builder.faceCount; f++) {
				int swap = builder.faceB[f];
				builder.faceB[f] = builder.faceC[f];
				builder.faceC[f] = swap;
			}
		}
		// The vertices have moved, so the bounds are reset before the builder is lit or placed.
		builder.resetBounds();
		return builder;
	}
}
