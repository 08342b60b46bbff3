/*
 * Decodes object definitions from an opcode stream, caches them by id, and turns each into a
 * model. A lookup method reads file id from group 13 of PriorityComparator2.defaultCodec and runs
 * decodeLoop, which passes each opcode to decodeOpcode. It then stores the definition in
 * instanceCache, even when no file data was found. The getModel family loads a ModelBuilder from
 * fileStore, applies recolor and retexture pairs, builds a ModelData and keeps it in modelCache.
 * The build methods take that model, may apply an animation frame, then scale and rotate the
 * result; setFileStores must run first, since it assigns both archives used here.
 */
package unnamed;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.security.cert.X509Certificate;

public class WorldObject extends LinkedNode {

	/**
	 * Shared by all definitions; the three lookup methods key it by the raw id passed in and put
	 * only WorldObject entries, so their casts hold.
	 */
	public static LruCache instanceCache = new LruCache(64);
	/**
	 * Keyed by a value derived from objectId, so every definition decoded for the same id reuses
	 * one built model.
	 */
	public static LruCache modelCache = new LruCache(30);
	/**
	 * Each int field is written multiplied by one constant and read back through another, and
	 * every read site of a field uses the same multiplier, so new reads and writes must reuse that
	 * pair.
	 */
	public int animationId;
	int offsetX;
	int modelId;
	int offsetY;
	/**
	 * Parallel to colorSrc: opcode 40 allocates both with the same count, so colorSrc[i] is
	 * recolored to colorDst[i].
	 */
	short[] colorDst;
	int rotation;
	int objectId;
	short[] colorSrc;
	int scaleZ;
	/**
	 * Assigned only in setFileStores, and every model load reads from it.
	 */
	static Archive fileStore;
	int scaleX;
	/**
	 * Parallel to textureDst, allocated together by opcode 41 so indexes match.
	 */
	short[] textureSrc;
	short[] textureDst;

	public static final int MAX_SIZE = 25;
	static final int SIZE_LIMIT = 30;

	/**
	 * The stored defaults equal what opcode 2 would write for -1 and opcodes 4 and 5 for 128; for
	 * example, 128 * 1333417045 wraps to -1121310080. Rotation, scaleZ and scaleX start at zero,
	 * so a definition without opcodes 6 to 8 is not rotated and passes 64 and 850 to toModel.
	 */
	WorldObject() {
		animationId = -609041593;
		offsetX = -1121310080;
		offsetY = -1608212864;
		rotation = 0;
		scaleZ = 0;
		scaleX = 0;
	}

	/**
	 * Returns the cached model for this objectId or builds one. A null builder returns null
	 * without caching, so a later call retries the archive.
	 */
	public final ModelData loadModel() {
		ModelData cachedModel = (ModelData) ResamplingSoundStream.lookupCache(modelCache, (this.objectId * -650234181));
		if (cachedModel == null) {
			ModelBuilder builder = ModelBuilder.load(fileStore, this.modelId * 261795993, 0);
			if (builder == null)
				return null;
			else {
				// colorDst is read at the same index, relying on opcode 40 having sized both
				// arrays together.
				if (this.colorSrc != null) {
					for (int index = 0; index < this.colorSrc.length; ++index)
						builder.recolor(this.colorSrc[index], this.colorDst[index]);

				}
				if (this.textureSrc != null) {
					for (int index = 0; index < this.textureSrc.length; ++index)
						builder.retexture(this.textureSrc[index], this.textureDst[index]);

				}
				// With the default scaleZ and scaleX of zero, the first two arguments are 64 and
				// 850; the three trailing constants are the same for every definition.
				cachedModel = builder.toModel(64 + (-855832153 * this.scaleZ), 850 + (this.scaleX * 1599594603), -30, -50, -30);
				// Stored under the same key the lookup above used, so the next call returns this
				// instance.
				modelCache.put(cachedModel, -650234181 * this.objectId);
			}
		}
		return cachedModel;
	}

	/**
	 * Same load, recolor, retexture, build and cache steps as loadModel.
	 */
	public final ModelData loadModelRaw() {
		ModelData cachedModel = (ModelData) ResamplingSoundStream.lookupCache(modelCache, (this.objectId * -650234181));
		if (cachedModel == null) {
			ModelBuilder builder = ModelBuilder.load(fileStore, this.modelId * 261795993, 0);
			if (builder == null)
				return null;
			else {
				if (this.colorSrc != null) {
					for (int index = 0; index < this.colorSrc.length; ++index)
						builder.recolor(this.colorSrc[index], this.colorDst[index]);

				}
				if (this.textureSrc != null) {
					for (int index = 0; index < this.textureSrc.length; ++index)
						builder.retexture(this.textureSrc[index], this.textureDst[index]);

				}
				cachedModel = builder.toModel(64 + (-855832153 * this.scaleZ), 850 + (this.scaleX * 1599594603), -30, -50, -30);
				modelCache.put(cachedModel, -650234181 * this.objectId);
			}
		}
		return cachedModel;
	}

	/**
	 * Same steps as loadModel and the same modelCache, so any loader may return a model another
	 * one built.
	 */
	public final ModelData loadModelCopy() {
		ModelData cachedModel = (ModelData) ResamplingSoundStream.lookupCache(modelCache, (this.objectId * -650234181));
		if (cachedModel == null) {
			ModelBuilder builder = ModelBuilder.load(fileStore, this.modelId * 261795993, 0);
			if (builder == null)
				return null;
			else {
				if (this.colorSrc != null) {
					for (int index = 0; index < this.colorSrc.length; ++index)
						builder.recolor(this.colorSrc[index], this.colorDst[index]);

				}
				if (this.textureSrc != null) {
					for (int index = 0; index < this.textureSrc.length; ++index)
						builder.retexture(this.textureSrc[index], this.textureDst[index]);

				}
				cachedModel = builder.toModel(64 + (-855832153 * this.scaleZ), 850 + (this.scaleX * 1599594603), -30, -50, -30);
				modelCache.put(cachedModel, -650234181 * this.objectId);
			}
		}
		return cachedModel;
	}

	/**
	 * Another copy of loadModel; a change to the build arguments has to be made in all five
	 * loaders, including getModel, or cached models will differ by which loader ran first.
	 */
	public final ModelData loadModelPlain() {
		ModelData cachedModel = (ModelData) ResamplingSoundStream.lookupCache(modelCache, (this.objectId * -650234181));
		if (cachedModel == null) {
			ModelBuilder builder = ModelBuilder.load(fileStore, this.modelId * 261795993, 0);
			if (builder == null)
				return null;
			else {
				if (this.colorSrc != null) {
					for (int index = 0; index < this.colorSrc.length; ++index)
						builder.recolor(this.colorSrc[index], this.colorDst[index]);

				}
				if (this.textureSrc != null) {
					for (int index = 0; index < this.textureSrc.length; ++index)
						builder.retexture(this.textureSrc[index], this.textureDst[index]);

				}
				cachedModel = builder.toModel(64 + (-855832153 * this.scaleZ), 850 + (this.scaleX * 1599594603), -30, -50, -30);
				modelCache.put(cachedModel, -650234181 * this.objectId);
			}
		}
		return cachedModel;
	}

	/**
	 * Same load as loadModel, but on a cache miss a flag of zero or below throws
	 * IllegalStateException; a cache hit returns before any flag check. The build methods here
	 * pass 62, 107, 117 and 121, all positive, so the guard passes for them.
	 */
	public final ModelData getModel(byte flag) {
		try {
			ModelData cachedModel = (ModelData) ResamplingSoundStream.lookupCache(modelCache, (this.objectId * -650234181));
			if (cachedModel == null) {
				if ((flag) <= 0)
					throw new IllegalStateException();
				ModelBuilder builder = ModelBuilder.load(fileStore, this.modelId * 261795993, 0);
				if (builder == null) {
					if ((flag) <= 0)
						throw new IllegalStateException();
					// A missing model is not cached, so each call goes back to the archive.
					return null;
				} else {
					if ((null != this.colorSrc)) {
						if ((flag) <= 0)
							throw new IllegalStateException();
						for (int index = 0; (index < this.colorSrc.length); index++) {
							if ((flag) <= 0)
								throw new IllegalStateException();
							builder.recolor(this.colorSrc[index], this.colorDst[index]);
						}

					}
					if ((null != this.textureSrc)) {
						if ((flag) <= 0)
							throw new IllegalStateException();
						for (int index = 0; (index < this.textureSrc.length); index++) {
							if ((flag) <= 0)
								throw new IllegalStateException();
							builder.retexture(this.textureSrc[index], this.textureDst[index]);
						}

					}
					cachedModel = builder.toModel(64 + (-855832153 * this.scaleZ), 850 + (this.scaleX * 1599594603), -30, -50, -30);
					modelCache.put(cachedModel, -650234181 * this.objectId);
				}

			}
			return cachedModel;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "hu.ac(" + ')');
		}
	}

	/**
	 * Applies one opcode's payload to this definition; len must equal -1335960785, the value
	 * decodeLoop and decodeSimple pass. With any other len, opcodes 2 and 41 return without
	 * reading, opcodes 4, 5, 8 and 40 throw, and opcodes 1, 6 and 7 ignore it. An unlisted opcode
	 * reads nothing, so the following byte is taken as the next opcode.
	 */
	void decodeOpcode(ByteBuffer2 buffer, int opcode, int len) {
		try {
			if ((1 == opcode)) {
				// Opcodes 1, 2, 4, 5 and 6 read an unsigned short; opcodes 7 and 8 read an
				// unsigned byte.
				this.modelId = (buffer.readUnsignedShort(351366414) * -302996567);
			} else if ((2 == opcode)) {
				if ((len) != -1335960785)
					return;
				this.animationId = (buffer.readUnsignedShort(805789350) * 609041593);
			} else if ((4 == opcode)) {
				if ((len) != -1335960785)
					throw new IllegalStateException();
				this.offsetX = (buffer.readUnsignedShort(-1348482963) * 1333417045);
			} else if ((5 == opcode)) {
				if ((len) != -1335960785)
					throw new IllegalStateException();
				this.offsetY = (buffer.readUnsignedShort(-2051831884) * -1656731331);
			} else if ((opcode == 6)) {
				this.rotation = (buffer.readUnsignedShort(615604138) * 2027866675);
			} else if ((opcode == 7)) {
				this.scaleZ = (ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) * 2029719063);
			} else if ((opcode == 8)) {
				if ((len) != -1335960785)
					throw new IllegalStateException();
				this.scaleX = (ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) * -1639855037);
			} else if ((40 == opcode)) {
				if ((len) != -1335960785)
					throw new IllegalStateException();
				// A count byte comes first, then count pairs of shorts. A count of 0 leaves empty
				// arrays, so loadModel recolors nothing, and a repeated opcode 40 replaces the
				// earlier pairs.
				int count = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
				this.colorSrc = new short[count];
				this.colorDst = new short[count];
				for (int index = 0; (index < count); index++) {
					if ((len) != -1335960785)
						throw new IllegalStateException();
					// The cast keeps the low 16 bits, so a read of 65535 is stored as -1.
					this.colorSrc[index] = (short) buffer.readUnsignedShort(1209783996);
					this.colorDst[index] = (short) buffer.readUnsignedShort(-383837324);
				}

			} else if ((41 == opcode)) {
				if ((len) != -1335960785)
					return;
				// Same layout as opcode 40, filling the texture pairs instead.
				int count = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
				this.textureSrc = new short[count];
				this.textureDst = new short[count];
				for (int index = 0; (index < count); index++) {
					if ((len) != -1335960785)
						throw new IllegalStateException();
					this.textureSrc[index] = (short) buffer.readUnsignedShort(1202487280);
					this.textureDst[index] = (short) buffer.readUnsignedShort(499286013);
				}

			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, ("hu.ad(" + ')'));
		}
	}

	/**
	 * Reads opcodes until a 0 byte. A flag of 2 or more throws at that terminator; the lookup
	 * methods pass -1, -104 and -96, all below 2.
	 */
	void decodeLoop(ByteBuffer2 buffer, byte flag) {
		try {
			for (; (true); ) {
				int opcode = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
				if ((0 == opcode)) {
					if ((flag) >= 2)
						throw new IllegalStateException();
					return;
				}
				// This constant matches the check in decodeOpcode, so every listed opcode is
				// applied.
				decodeOpcode(buffer, opcode, -1335960785);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, ("hu.au(" + ')'));
		}
	}

	public static int checkRenderer(Renderer renderer) {
		if (renderer == null){
			renderer.release();
		}
		return 0;
	}

	/**
	 * Returns null when getModel does. A frame is applied only when the definition has an
	 * animation and animId is not -1; otherwise copyShared(true) supplies the result. Scaling and
	 * rotation then act on that result, not on the cached model reference.
	 */
	public final ModelData buildModelRotated(int animId) {
		ModelData model = this.getModel((byte) 117);
		if (model == null) {
			return null;
		} else {
			ModelData result;
			if ((this.animationId * 1137183113) != -1 && animId != -1) {
				FrameSequence composite = MapRegion.getCachedDefinition((this.animationId * 1137183113), 1899577285);
				result = composite.applyFrame(model, animId, -2046395269);
			} else {
				result = model.copyShared(true);
			}
			// Scaling is skipped only when both offsets read back as 128. offsetX feeds the first
			// and third axes and offsetY the second; for example, offsetX 64 and offsetY 128 still
			// scales.
			if ((this.offsetX * 1402472701) != 128 || 1821758997 * this.offsetY != 128) {
				result.scale3(1402472701 * this.offsetX, this.offsetY * 1821758997, 1402472701 * this.offsetX);
			}
			// Rotation works in quarter turns: 90, 180 and 270 give one, two and three rotate90
			// calls, and any other non-zero value leaves the model unrotated.
			if (0 != -873381637 * this.rotation) {
				if (90 == (-873381637 * this.rotation)) {
					result.rotate90();
				}
				if (180 == (-873381637 * this.rotation)) {
					result.rotate90();
					result.rotate90();
				}
				if (270 == (-873381637 * this.rotation)) {
					result.rotate90();
					result.rotate90();
					result.rotate90();
				}
			}
			return result;
		}
	}

	public static X509Certificate[] verifyPeer(Renderer renderer) throws SSLPeerUnverifiedException {
		if (renderer == null){
			renderer.getPeerCertificates();
		}
		return null;
	}

	/**
	 * Must run before any lookup or model load: fileStore1 becomes the source of definition files
	 * and fileStore2 the source of models.
	 */
	public static void setFileStores(Archive fileStore1, Archive fileStore2) {
		PriorityComparator2.defaultCodec = fileStore1;
		fileStore = fileStore2;
	}

	/**
	 * Decodes the same opcodes with the same layouts as decodeOpcode but has no len check, so
	 * every listed opcode is applied; unlisted opcodes still read nothing.
	 */
	void readParam(ByteBuffer2 buffer, int opcode) {
		if (1 == opcode) {
			this.modelId = (buffer.readUnsignedShort(-196814730) * -302996567);
		} else if (2 == opcode) {
			this.animationId = (buffer.readUnsignedShort(1113255038) * 609041593);
		} else if (4 == opcode) {
			this.offsetX = (buffer.readUnsignedShort(1709344272) * 1333417045);
		} else if (5 == opcode) {
			this.offsetY = (buffer.readUnsignedShort(1860109180) * -1656731331);
		} else if (opcode == 6) {
			this.rotation = (buffer.readUnsignedShort(807659669) * 2027866675);
		} else if (opcode == 7) {
			this.scaleZ = (ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) * 2029719063);
		} else if (opcode == 8) {
			this.scaleX = (ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) * -1639855037);
		} else if ((40 == opcode)) {
			int count = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			this.colorSrc = new short[count];
			this.colorDst = new short[count];
			for (int index = 0; (index < count); index++) {
				this.colorSrc[index] = (short) buffer.readUnsignedShort(133782634);
				this.colorDst[index] = (short) buffer.readUnsignedShort(-726885472);
			}

		} else if ((41 == opcode)) {
			int count = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			this.textureSrc = new short[count];
			this.textureDst = new short[count];
			for (int index = 0; (index < count); index++) {
				this.textureSrc[index] = (short) buffer.readUnsignedShort(2012663987);
				this.textureDst[index] = (short) buffer.readUnsignedShort(-1882327009);
			}

		}
	}

	/**
	 * Returns the cached definition for id, or reads file id from group 13 and decodes it. A
	 * missing file leaves the constructor defaults, and that definition is still cached, so later
	 * calls do not retry the read.
	 */
	public static WorldObject lookupTinyObject(int id) {
		WorldObject definition = (WorldObject) ResamplingSoundStream.lookupCache(instanceCache, id);
		if (null != definition) {
			return definition;
		} else {
			byte[] data = Archive.readFile(PriorityComparator2.defaultCodec, 13, id, 1794115423);
			definition = new WorldObject();
			// objectId is stored scaled from id and later keys modelCache, tying each built model
			// to this id.
			definition.objectId = (-1401774477 * id);
			if (null != data) {
				// Flag -1 is below 2, so decodeLoop returns normally at the terminator.
				definition.decodeLoop(new ByteBuffer2(data), (byte) -1);
			}
			instanceCache.put(definition, id);
			return definition;
		}
	}

	/**
	 * Same pipeline as buildModelRotated, but it applies frames through simpleFrameAlt. A flag of
	 * 1 or below throws IllegalStateException once a guarded branch is reached; a definition with
	 * no animation, offsetX not 128 and no rotation never reaches one. getModel receives 62, so
	 * its own guard passes.
	 */
	public final ModelData buildModel(int animId, byte flag) {
		try {
			ModelData model = this.getModel((byte) 62);

			if (model == null) {
				if ((flag) <= 1)
					throw new IllegalStateException();
				return null;
			} else {
				ModelData result;

				if ((this.animationId * 1137183113) != -1) {
					if ((flag) <= 1)
						throw new IllegalStateException();
					if ((-1 != animId)) {
						if ((flag) <= 1)
							throw new IllegalStateException();
						FrameSequence composite = MapRegion.getCachedDefinition((this.animationId * 1137183113), 1899577285);
						result = composite.simpleFrameAlt(model, animId, -89174789);
					} else {
						result = model.copyShared(true);
					}
				} else {
					result = model.copyShared(true);
				}
				// Nested form of the usual test: scale unless both offsets read back as 128.
				// Offsets 128 and 64 reach the inner call, while offsetX 64 takes the else branch.
				if ((1402472701 * this.offsetX == 128)) {
					if ((flag) <= 1)
						throw new IllegalStateException();
					if ((1821758997 * this.offsetY != 128)) {
						if ((flag) <= 1)
							throw new IllegalStateException();
						result.scale3(this.offsetX * 1402472701, this.offsetY * 1821758997, 1402472701 * this.offsetX);
					}
				} else {
					result.scale3(this.offsetX * 1402472701, this.offsetY * 1821758997, 1402472701 * this.offsetX);
				}
				// Same quarter-turn mapping as buildModelRotated: one, two or three rotate90 calls
				// for 90, 180 or 270.
				if (0 != (-873381637 * this.rotation)) {
					if ((flag) <= 1)
						throw new IllegalStateException();
					if ((90 == (-873381637 * this.rotation))) {
						if ((flag) <= 1)
							throw new IllegalStateException();
						result.rotate90();
					}
					if ((180 == (rotation * -873381637))) {
						if ((flag) <= 1)
							throw new IllegalStateException();
						result.rotate90();
						result.rotate90();
					}
					if ((270 == (rotation * -873381637))) {
						result.rotate90();
						result.rotate90();
						result.rotate90();
					}
				}
				return result;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, ("hu.ah(" + ')'));
		}
	}

	/**
	 * Gives the same result as buildModelRotated, calling getModel with 121 and applying frames
	 * through applyFrame; only the nesting of the animation test differs.
	 */
	public final ModelData buildTransformed(int animId) {
		ModelData model = getModel((byte) 121);
		ModelData result;
		if (model == null) {
			return null;
		} else {
			if ((animationId * 1137183113 != -1)) {
				if ((-1 != animId)) {
					FrameSequence composite;
					composite = MapRegion.getCachedDefinition((this.animationId * 1137183113),
							1899577285);
					result = composite.applyFrame(model, animId, -2046395269);
				} else {
					result = model.copyShared(true);
				}
			} else {
				result = model.copyShared(true);
			}
			// Either offset differing from 128 triggers scaling, with offsetX applied to both the
			// first and third axes.
			if ((1402472701 * offsetX != 128) || 1821758997 * this.offsetY != 128) {
				result.scale3(1402472701 * this.offsetX, this.offsetY * 1821758997,
						1402472701 * this.offsetX);
			}
			if (0 != (-873381637 * rotation)) {
				if ((90 == (-873381637 * rotation))) {
					result.rotate90();
				}
				if ((180 == (rotation * -873381637))) {
					result.rotate90();
					result.rotate90();
				}
				if ((270 == (rotation * -873381637))) {
					result.rotate90();
					result.rotate90();
					result.rotate90();
				}
			}
			return result;
		}
	}

	/**
	 * For a non-null definition, builds the same model buildTransformed would, reading that
	 * definition's fields instead of this.
	 */
	public static ModelData buildModelFor(WorldObject definition, int animId) {
		if (definition == null) {
			definition.buildTransformed(animId);
		}
		ModelData model = definition.getModel((byte) 107);
		FrameSequence composite;
		ModelData result;
		if (model == null) {
			return null;
		} else {
			if ((definition.animationId * 1137183113 != -1)) {
				if ((-1 != animId)) {
					composite = MapRegion.getCachedDefinition((definition.animationId * 1137183113),
							1899577285);
					result = composite.applyFrame(model, animId, -2046395269);
				} else {
					result = model.copyShared(true);
				}
			} else {
				result = model.copyShared(true);
			}
			// Same scaling rule as the instance build methods, applied to the definition passed
			// in.
			if ((1402472701 * definition.offsetX != 128)
					|| 1821758997 * definition.offsetY != 128) {
				result.scale3(definition.offsetX * 1402472701, definition.offsetY * 1821758997,
						1402472701 * definition.offsetX);
			}
			if (0 != (-873381637 * definition.rotation)) {
				if ((90 == (-873381637 * definition.rotation))) {
					result.rotate90();
				}
				if ((180 == (definition.rotation * -873381637))) {
					result.rotate90();
					result.rotate90();
				}
				if ((270 == (definition.rotation * -873381637))) {
					result.rotate90();
					result.rotate90();
					result.rotate90();
				}
			}
			return result;
		}

	}

	/**
	 * Same lookup as lookupTinyObject but passes -104 to decodeLoop. All three lookups share
	 * instanceCache, so whichever runs first decodes an id for the others.
	 */
	public static WorldObject lookupCachedObject(int id) {
		WorldObject definition = (WorldObject) ResamplingSoundStream.lookupCache(instanceCache, id);
		if (null != definition) {
			return definition;
		} else {
			byte[] data = Archive.readFile(PriorityComparator2.defaultCodec, 13, id, 1301095554);
			definition = new WorldObject();
			definition.objectId = (-1401774477 * id);
			if (null != data) {
				definition.decodeLoop(new ByteBuffer2(data), (byte) -104);
			}
			instanceCache.put(definition, id);
			return definition;
		}
	}

	public static void writeField(MemoryCache cache, Object value, long key) {
		if (cache == null) {
			cache.putItem(value, key);
		} else {
			// A non-null cache stores the value under key with a size of 1.
			cache.putSized(value, key, (1));
		}
	}

	/**
	 * Third copy of the lookup, passing -96 to decodeLoop; keep it in step with the other two,
	 * since they share instanceCache.
	 */
	public static WorldObject lookupObject(int id) {
		WorldObject definition = (WorldObject) ResamplingSoundStream.lookupCache(instanceCache, id);
		if (null != definition) {
			return definition;
		} else {
			byte[] data = Archive.readFile(PriorityComparator2.defaultCodec, 13, id, 2085090969);
			definition = new WorldObject();
			definition.objectId = (-1401774477 * id);
			if (null != data) {
				definition.decodeLoop(new ByteBuffer2(data), (byte) -96);
			}
			instanceCache.put(definition, id);
			return definition;
		}
	}

	/**
	 * Same terminator loop as decodeLoop, without the flag check or exception wrapping; a 0 opcode
	 * ends decoding.
	 */
	void decodeSimple(ByteBuffer2 buffer) {
		for (; true; ) {
			int id = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			if (0 == id) {
				return;
			}
			decodeOpcode(buffer, id, -1335960785);
		}
	}

	/**
	 * For a non-null definition, id is the opcode and is decoded into that definition with the
	 * same layouts as readParam; unlisted opcodes read nothing.
	 */
	public static void decodeInto(WorldObject definition, ByteBuffer2 buffer, int id) {
		if (definition == null) {
			definition.decodeSimple(buffer);
		} else if (1 == id) {
			definition.modelId = (buffer.readUnsignedShort(1877259030) * -302996567);
		} else if (2 == id) {
			definition.animationId = (buffer.readUnsignedShort(888258636) * 609041593);
		} else if (4 == id) {
			definition.offsetX = (buffer.readUnsignedShort(1260103500) * 1333417045);
		} else if (5 == id) {
			definition.offsetY = (buffer.readUnsignedShort(1590146702) * -1656731331);
		} else if (id == 6) {
			definition.rotation = (buffer.readUnsignedShort(-1715956768) * 2027866675);
		} else if (id == 7) {
			definition.scaleZ = (ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) * 2029719063);
		} else if (id == 8) {
			definition.scaleX = (ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) * -1639855037);
		} else if ((40 == id)) {
			// A count byte comes first, then count pairs; both arrays are sized by count, so the
			// pairs match by index.
			int count = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			definition.colorSrc = new short[count];
			definition.colorDst = new short[count];
			for (int index = 0; (index < count); index++) {
				definition.colorSrc[index] = (short) buffer.readUnsignedShort(1288769891);
				definition.colorDst[index] = (short) buffer.readUnsignedShort(-1778424293);
			}

		} else if ((41 == id)) {
			// Texture pairs use the same layout as the color pairs above.
			int count = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			definition.textureSrc = new short[count];
			definition.textureDst = new short[count];
			for (int index = 0; (index < count); index++) {
				definition.textureSrc[index] = (short) buffer.readUnsignedShort(1847395890);
				definition.textureDst[index] = (short) buffer.readUnsignedShort(1541473299);
			}

		}
	}

}
