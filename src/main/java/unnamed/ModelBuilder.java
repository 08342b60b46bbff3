/*
 * Holds an unlit model as parallel arrays, one per vertex or face attribute, indexed by vertex or
 * face number. Optional arrays stay null when the file's flags say they are absent, and every
 * method checks for null before using them. A model is read from archive bytes by load and the
 * byte constructor, or made by joining parts with the array constructor. recolor and retexture
 * then edit it in place, and toModel works out face and vertex normals and writes lit colours into
 * a new ModelData, leaving the builder unchanged.
 */
package unnamed;

/**
 * A model as the model archive stores it, before lighting: vertices, triangles with one packed
 * HSL colour each, and the optional per-face render type, priority, alpha and texture. Parts are
 * merged, recoloured and retextured here, and toModel lights the result into a ModelData.
 * <p>
 * File layout (big-endian): u16 vertex count, u16 face count, u8 texture-triangle count, u8 flags
 * (1 render types, 2 face priorities, 4 face alphas, 8 face textures, 16 vertex labels, 32 face
 * labels, 64 vertex skins), a u8 model priority when flag 2 is clear; then per vertex s16 x, y, z;
 * per face u16 a, b, c and u16 colour; then, each present only with its flag, u8 render type per
 * face (0 smooth, 1 flat, 2 hidden), u8 priority per face, u8 alpha per face, s16 texture id
 * (-1 none) with u8 texture triangle (255 for the face's own corners) per face; then u16 p, m, n
 * per texture triangle; then u8 label per vertex and u8 label per face; then per vertex a u8
 * count of the skeleton's bones that move it and for each a u8 bone and a u8 weight (255 the
 * whole move).
 */
public class ModelBuilder {
	int vertexCount;
	int[] vertexX;
	int[] vertexY;
	int[] vertexZ;
	byte[] typeA;
	byte[] typeB;
	short[] attrA;
	short[] attrB;
	int faceCount;
	int[] faceA;
	int[] faceB;
	int[] faceC;
	short[] faceColor;
	byte[] faceRenderType;
	byte[] facePriority;
	byte[] faceAlpha;
	short[] faceTexture;
	byte[] faceTextureTriangle;
	int[] faceLabel;
	int[] vertexLabel;
	/** Per vertex the bones that move it and their weights, or null for a vertex no bone moves. */
	int[][] vertexBones;
	int[][] vertexWeights;
	byte priority;
	int textureTriangleCount;
	int[] textureP;
	int[] textureM;
	int[] textureN;
	/** Half the height of the bounds, recomputed on demand; -1 while stale. */
	int boundsHeight = -1;

	/**
	 * Reads the model stored as file of group id of the archive, or null while it is not there.
	 */
	static ModelBuilder load(Archive archive, int id, int file) {
		byte[] data = Archive.getFile(archive, id, file, 0);
		return data == null ? null : new ModelBuilder(data);
	}

	ModelBuilder(byte[] data) {
		// The read position is kept in a one-element array so that u8 and u16 can advance it for
		// the caller.
		int[] at = {0};
		this.vertexCount = u16(data, at);
		this.faceCount = u16(data, at);
		this.textureTriangleCount = u8(data, at);
		int flags = u8(data, at);
		// A single model priority is present only when faces carry no priority of their own;
		// otherwise the field stays 0.
		if ((flags & 2) == 0) {
			this.priority = (byte) u8(data, at);
		}
		// The required arrays are made before any reads, and each flag block below makes its own
		// optional arrays. typeA, typeB, attrA and attrB are only zeroed here and are never read
		// from the file.
		this.allocate(this.vertexCount, this.faceCount, this.textureTriangleCount);
		for (int v = 0; v < this.vertexCount; v++) {
			// The short cast sign-extends the unsigned read, so 0xFFFF becomes -1.
			this.vertexX[v] = (short) u16(data, at);
			this.vertexY[v] = (short) u16(data, at);
			this.vertexZ[v] = (short) u16(data, at);
		}
		for (int f = 0; f < this.faceCount; f++) {
			this.faceA[f] = u16(data, at);
			this.faceB[f] = u16(data, at);
			this.faceC[f] = u16(data, at);
			// The colour keeps all 16 bits as a short; toModel masks it with 65535 to get it back
			// unsigned.
			this.faceColor[f] = (short) u16(data, at);
		}
		if ((flags & 1) != 0) {
			this.faceRenderType = new byte[this.faceCount];
			for (int f = 0; f < this.faceCount; f++) {
				this.faceRenderType[f] = (byte) u8(data, at);
			}
		}
		if ((flags & 2) != 0) {
			this.facePriority = new byte[this.faceCount];
			for (int f = 0; f < this.faceCount; f++) {
				this.facePriority[f] = (byte) u8(data, at);
			}
		}
		if ((flags & 4) != 0) {
			this.faceAlpha = new byte[this.faceCount];
			for (int f = 0; f < this.faceCount; f++) {
				this.faceAlpha[f] = (byte) u8(data, at);
			}
		}
		if ((flags & 8) != 0) {
			this.faceTexture = new short[this.faceCount];
			this.faceTextureTriangle = new byte[this.faceCount];
			for (int f = 0; f < this.faceCount; f++) {
				// Read through the same short cast, so a stored 0xFFFF gives the no-texture value
				// -1.
				this.faceTexture[f] = (short) u16(data, at);
				this.faceTextureTriangle[f] = (byte) u8(data, at);
			}
		}
		// Texture triangles come after all the per-face blocks, so they must be read in this
		// order.
		for (int t = 0; t < this.textureTriangleCount; t++) {
			this.textureP[t] = u16(data, at);
			this.textureM[t] = u16(data, at);
			this.textureN[t] = u16(data, at);
		}
		if ((flags & 16) != 0) {
			this.vertexLabel = new int[this.vertexCount];
			for (int v = 0; v < this.vertexCount; v++) {
				this.vertexLabel[v] = u8(data, at);
			}
		}
		if ((flags & 32) != 0) {
			this.faceLabel = new int[this.faceCount];
			for (int f = 0; f < this.faceCount; f++) {
				this.faceLabel[f] = u8(data, at);
			}
		}
		// Each vertex has a list of its own length; a count of 0 gives empty arrays, not null.
		if ((flags & 64) != 0) {
			this.vertexBones = new int[this.vertexCount][];
			this.vertexWeights = new int[this.vertexCount][];
			for (int v = 0; v < this.vertexCount; v++) {
				int count = u8(data, at);
				this.vertexBones[v] = new int[count];
				this.vertexWeights[v] = new int[count];
				for (int i = 0; i < count; i++) {
					this.vertexBones[v][i] = u8(data, at);
					this.vertexWeights[v][i] = u8(data, at);
				}
			}
		}
	}

	/**
	 * Joins the first count parts (null entries are skipped) into one model: vertices, faces and
	 * texture triangles are appended in part order, and the indices renumbered.
	 */
	ModelBuilder(ModelBuilder[] parts, int count) {
		int vertices = 0;
		int faces = 0;
		int triangles = 0;
		boolean types = false;
		boolean priorities = false;
		boolean alphas = false;
		boolean textures = false;
		boolean vertexLabels = false;
		boolean faceLabels = false;
		boolean skins = false;
		// -1 marks that no part has been seen yet.
		this.priority = -1;
		for (int i = 0; i < count; i++) {
			ModelBuilder part = parts[i];
			if (part == null) {
				continue;
			}
			vertices += part.vertexCount;
			faces += part.faceCount;
			triangles += part.textureTriangleCount;
			types |= part.faceRenderType != null;
			priorities |= part.facePriority != null;
			alphas |= part.faceAlpha != null;
			textures |= part.faceTexture != null;
			vertexLabels |= part.vertexLabel != null;
			faceLabels |= part.faceLabel != null;
			skins |= part.vertexBones != null;
			// Parts that disagree on model priority force per-face priorities, so each face can
			// keep its own part's value. Parts with priorities 3 and 5, for example, produce a
			// facePriority array.
			if (this.priority == -1) {
				this.priority = part.priority;
			} else if (this.priority != part.priority) {
				priorities = true;
			}
		}
		this.allocate(vertices, faces, triangles);
		// An optional array is made when any part has it. Faces from parts without it get zeros,
		// except texture and priority, which are filled in below.
		this.faceRenderType = types ? new byte[faces] : null;
		this.facePriority = priorities ? new byte[faces] : null;
		this.faceAlpha = alphas ? new byte[faces] : null;
		if (textures) {
			this.faceTexture = new short[faces];
			this.faceTextureTriangle = new byte[faces];
		}
		this.vertexLabel = vertexLabels ? new int[vertices] : null;
		this.faceLabel = faceLabels ? new int[faces] : null;
		this.vertexBones = skins ? new int[vertices][] : null;
		this.vertexWeights = skins ? new int[vertices][] : null;
		for (int i = 0; i < count; i++) {
			ModelBuilder part = parts[i];
			if (part == null) {
				continue;
			}
			// The bases are taken before this part is appended so its indices can be shifted.
			// After a first part of 10 vertices, a face (0, 1, 2) becomes (10, 11, 12).
			int vertexBase = this.vertexCount;
			int triangleBase = this.textureTriangleCount;
			for (int v = 0; v < part.vertexCount; v++) {
				int to = this.vertexCount++;
				this.vertexX[to] = part.vertexX[v];
				this.vertexY[to] = part.vertexY[v];
				this.vertexZ[to] = part.vertexZ[v];
				this.typeA[to] = part.typeA[v];
				this.typeB[to] = part.typeB[v];
				this.attrA[to] = part.attrA[v];
				this.attrB[to] = part.attrB[v];
				if (this.vertexLabel != null && part.vertexLabel != null) {
					this.vertexLabel[to] = part.vertexLabel[v];
				}
				if (this.vertexBones != null && part.vertexBones != null) {
					// The bone and weight arrays are shared by reference with the part, not
					// copied.
					this.vertexBones[to] = part.vertexBones[v];
					this.vertexWeights[to] = part.vertexWeights[v];
				}
			}
			for (int f = 0; f < part.faceCount; f++) {
				int to = this.faceCount++;
				this.faceA[to] = part.faceA[f] + vertexBase;
				this.faceB[to] = part.faceB[f] + vertexBase;
				this.faceC[to] = part.faceC[f] + vertexBase;
				this.faceColor[to] = part.faceColor[f];
				if (this.faceRenderType != null && part.faceRenderType != null) {
					this.faceRenderType[to] = part.faceRenderType[f];
				}
				if (this.facePriority != null) {
					// A part without per-face priorities gives every one of its faces its model
					// priority.
					this.facePriority[to] = part.facePriority != null ? part.facePriority[f] : part.priority;
				}
				if (this.faceAlpha != null && part.faceAlpha != null) {
					this.faceAlpha[to] = part.faceAlpha[f];
				}
				if (this.faceTexture != null) {
					if (part.faceTexture != null) {
						this.faceTexture[to] = part.faceTexture[f];
						int triangle = part.faceTextureTriangle[f] & 255;
						// 255, meaning the face's own corners, is kept as it is; other indices
						// move past the triangles already added, so triangle 0 after 3 earlier
						// triangles becomes 3.
						this.faceTextureTriangle[to] = (byte) (triangle == 255 ? 255 : triangle + triangleBase);
					} else {
						// Faces from untextured parts are marked as having no texture and using
						// their own corners.
						this.faceTexture[to] = -1;
						this.faceTextureTriangle[to] = (byte) 255;
					}
				}
				if (this.faceLabel != null && part.faceLabel != null) {
					this.faceLabel[to] = part.faceLabel[f];
				}
			}
			for (int t = 0; t < part.textureTriangleCount; t++) {
				int to = this.textureTriangleCount++;
				// Texture triangle corners are vertex indices, so they shift by the same vertex
				// base as the faces.
				this.textureP[to] = part.textureP[t] + vertexBase;
				this.textureM[to] = part.textureM[t] + vertexBase;
				this.textureN[to] = part.textureN[t] + vertexBase;
			}
		}
		// With no non-null parts, the priority falls back to 0.
		if (this.priority == -1) {
			this.priority = 0;
		}
	}

	/**
	 * Makes only the required arrays and leaves the counts alone; the merge constructor relies on
	 * the counts starting at 0 and growing as it appends.
	 */
	private void allocate(int vertices, int faces, int triangles) {
		this.vertexX = new int[vertices];
		this.vertexY = new int[vertices];
		this.vertexZ = new int[vertices];
		this.typeA = new byte[vertices];
		this.typeB = new byte[vertices];
		this.attrA = new short[vertices];
		this.attrB = new short[vertices];
		this.faceA = new int[faces];
		this.faceB = new int[faces];
		this.faceC = new int[faces];
		this.faceColor = new short[faces];
		this.textureP = new int[triangles];
		this.textureM = new int[triangles];
		this.textureN = new int[triangles];
	}

	private static int u8(byte[] data, int[] at) {
		// Returns 0 to 255 and advances the position by one.
		return data[at[0]++] & 255;
	}

	private static int u16(byte[] data, int[] at) {
		// Big-endian, 0 to 65535; callers cast to short where the value is signed.
		int value = (data[at[0]] & 255) << 8 | data[at[0] + 1] & 255;
		at[0] += 2;
		return value;
	}

	int getVerticesCount() {
		return this.vertexCount;
	}

	/** Marks the cached bounds stale after the vertices moved. */
	void resetBounds() {
		this.boundsHeight = -1;
	}

	/** Replaces every face colour equal to from. */
	void recolor(short from, short to) {
		for (int f = 0; f < this.faceCount; f++) {
			// Compared as signed shorts, so from must use the same 16 bits that are stored.
			if (this.faceColor[f] == from) {
				this.faceColor[f] = to;
			}
		}
	}

	/** Replaces every face texture equal to from. */
	void retexture(short from, short to) {
		if (this.faceTexture == null) {
			return;
		}
		for (int f = 0; f < this.faceCount; f++) {
			if (this.faceTexture[f] == from) {
				this.faceTexture[f] = to;
			}
		}
	}

	/**
	 * Lights the model: each vertex colour takes its lightness from ambient plus the light
	 * (lightX, lightY, lightZ; negative y points up) falling on the vertex normal, scaled by
	 * contrast. Smooth faces get a colour per corner, flat faces one from the face normal (third
	 * colour -1), hidden faces a third colour of -2. Textured faces keep only the lightness.
	 */
	ModelData toModel(int ambient, int contrast, int lightX, int lightY, int lightZ) {
		// The counts are also set directly after construction, so the model matches the builder
		// however ModelData's constructor sets them.
		ModelData model = new ModelData(this.vertexCount, this.faceCount, this.textureTriangleCount, this.priority);
		model.vertexCount = this.vertexCount;
		model.faceCount = this.faceCount;
		model.textureCount = this.textureTriangleCount;
		for (int v = 0; v < this.vertexCount; v++) {
			model.vertexX[v] = this.vertexX[v];
			model.vertexY[v] = this.vertexY[v];
			model.vertexZ[v] = this.vertexZ[v];
		}
		// A zero light vector gets length 1 to avoid dividing by zero; its dot products are 0
		// anyway.
		float lightLength = (float) Math.sqrt((double) (lightX * lightX + lightY * lightY + lightZ * lightZ));
		if (lightLength == 0.0F) {
			lightLength = 1.0F;
		}
		float[] normalX = new float[this.vertexCount];
		float[] normalY = new float[this.vertexCount];
		float[] normalZ = new float[this.vertexCount];
		float[][] faceNormals = new float[this.faceCount][];
		for (int f = 0; f < this.faceCount; f++) {
			int a = this.faceA[f];
			int b = this.faceB[f];
			int c = this.faceC[f];
			float ux = this.vertexX[b] - this.vertexX[a];
			float uy = this.vertexY[b] - this.vertexY[a];
			float uz = this.vertexZ[b] - this.vertexZ[a];
			float wx = this.vertexX[c] - this.vertexX[a];
			float wy = this.vertexY[c] - this.vertexY[a];
			float wz = this.vertexZ[c] - this.vertexZ[a];
			// The cross product of edges AB and AC: a = (0, 0, 0), b = (1, 0, 0), c = (0, 1, 0)
			// gives (0, 0, 1).
			float nx = uy * wz - uz * wy;
			float ny = uz * wx - ux * wz;
			float nz = ux * wy - uy * wx;
			float length = (float) Math.sqrt((double) (nx * nx + ny * ny + nz * nz));
			// A face with no area keeps a zero normal instead of NaN.
			if (length == 0.0F) {
				length = 1.0F;
			}
			nx /= length;
			ny /= length;
			nz /= length;
			faceNormals[f] = new float[] {nx, ny, nz};
			// Only smooth faces add to their corners' normals, so flat and hidden faces do not
			// change the shading of the smooth faces next to them. Each face counts equally
			// whatever its size.
			if (this.faceRenderType == null || this.faceRenderType[f] == 0) {
				for (int corner : new int[] {a, b, c}) {
					normalX[corner] += nx;
					normalY[corner] += ny;
					normalZ[corner] += nz;
				}
			}
		}
		boolean textured = false;
		for (int f = 0; f < this.faceCount; f++) {
			model.faceVertexA[f] = this.faceA[f];
			model.faceVertexB[f] = this.faceB[f];
			model.faceVertexC[f] = this.faceC[f];
			int type = this.faceRenderType == null ? 0 : this.faceRenderType[f];
			boolean hasTexture = this.faceTexture != null && this.faceTexture[f] != -1;
			textured |= hasTexture;
			// A textured face is lit from lightness 127, so only the light's effect is kept and no
			// colour is used.
			int color = hasTexture ? 127 : this.faceColor[f] & 65535;
			// A hidden face keeps its colour unlit and leaves faceColor2 at 0.
			if (type == 2) {
				model.faceColor1[f] = color;
				model.faceColor3[f] = -2;
			} else if (type == 1) {
				float[] n = faceNormals[f];
				model.faceColor1[f] = light(color, ambient, contrast, lightX, lightY, lightZ, lightLength, n[0], n[1], n[2]);
				model.faceColor3[f] = -1;
			} else {
				int[] corners = {this.faceA[f], this.faceB[f], this.faceC[f]};
				int[] lit = new int[3];
				for (int i = 0; i < 3; i++) {
					int v = corners[i];
					float length = (float) Math.sqrt((double) (normalX[v] * normalX[v] + normalY[v] * normalY[v] + normalZ[v] * normalZ[v]));
					// A corner whose summed normals cancel out is lit with a zero normal, which
					// gives ambient only.
					if (length == 0.0F) {
						length = 1.0F;
					}
					lit[i] = light(color, ambient, contrast, lightX, lightY, lightZ, lightLength, normalX[v] / length, normalY[v] / length, normalZ[v] / length);
				}
				model.faceColor1[f] = lit[0];
				model.faceColor2[f] = lit[1];
				model.faceColor3[f] = lit[2];
			}
			if (hasTexture) {
				// Textured faces are shaded by lightness alone.
				model.faceColor1[f] &= 127;
				model.faceColor2[f] &= 127;
				// The -1 and -2 markers are left alone so they still say flat or hidden.
				if (model.faceColor3[f] >= 0) {
					model.faceColor3[f] &= 127;
				}
			}
		}
		if (this.facePriority != null) {
			// Cloned, so later edits to the builder do not reach the model.
			model.faceTypes = this.facePriority.clone();
		}
		if (this.faceAlpha != null) {
			model.faceAlpha = this.faceAlpha.clone();
			model.hasTransparency = true;
		}
		if (textured) {
			// textured is only true when faceTexture exists, so this clone never sees null.
			model.faceTextureIds = this.faceTexture.clone();
			model.faceTextureIndex = new byte[this.faceCount];
			for (int f = 0; f < this.faceCount; f++) {
				// Because 255 stored as a byte is -1, a textured face that uses its own corners
				// also reads -1 here.
				model.faceTextureIndex[f] = this.faceTexture[f] == -1 ? (byte) -1 : this.faceTextureTriangle[f];
			}
		}
		for (int t = 0; t < this.textureTriangleCount; t++) {
			model.textureVertex1[t] = this.textureP[t];
			model.textureVertex2[t] = this.textureM[t];
			model.textureVertex3[t] = this.textureN[t];
		}
		if (this.vertexLabel != null) {
			model.vertexGroups = groups(this.vertexLabel, this.vertexCount);
		}
		if (this.faceLabel != null) {
			model.alphaGroups = groups(this.faceLabel, this.faceCount);
		}
		// The skins as ModelData.applyVertexAnimation reads them: the bones, then their weights.
		model.boneWeights = this.vertexBones;
		model.alphaGroups2 = this.vertexWeights;
		return model;
	}

	/**
	 * The colour with its lightness scaled by the light on a unit normal: ambient plus contrast /
	 * 16 at full light, kept within 2..126.
	 */
	static int light(int color, int ambient, int contrast, int lightX, int lightY, int lightZ, float lightLength, float nx, float ny, float nz) {
		// With a unit normal this is the cosine between the light and the normal, from -1 to 1.
		float dot = (lightX * nx + lightY * ny + lightZ * nz) / lightLength;
		int intensity = ambient + (int) (dot * contrast / 16.0F);
		// For example, lightness 64 with ambient 64, contrast 768 and the full light gives an
		// intensity of 64 + 48 = 112 and a lightness of 64 * 112 >> 7 = 56. Light from behind can
		// push it below zero, which is then clamped to 2.
		int lightness = (color & 127) * intensity >> 7;
		if (lightness < 2) {
			lightness = 2;
		} else if (lightness > 126) {
			lightness = 126;
		}
		// 65408 keeps bits 7 to 15, the part of the colour above the lightness, and puts the new
		// lightness below them.
		return (color & 65408) | lightness;
	}

	/** For each label value, the indices carrying it. */
	static int[][] groups(int[] labels, int count) {
		// A counting sort into buckets. Labels [2, 0, 2] give max 2, sizes [1, 0, 2] and groups
		// [[1], [], [0, 2]]. A count of 0 gives an empty array, and labels must not be negative.
		int max = -1;
		for (int i = 0; i < count; i++) {
			max = Math.max(max, labels[i]);
		}
		int[] sizes = new int[max + 1];
		for (int i = 0; i < count; i++) {
			sizes[labels[i]]++;
		}
		int[][] groups = new int[max + 1][];
		for (int label = 0; label <= max; label++) {
			groups[label] = new int[sizes[label]];
			// The sizes are reset so the last pass can use them as the fill position of each
			// bucket.
			sizes[label] = 0;
		}
		for (int i = 0; i < count; i++) {
			groups[labels[i]][sizes[labels[i]]++] = i;
		}
		return groups;
	}
}
