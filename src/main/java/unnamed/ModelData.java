package unnamed;
import java.util.Arrays;
import net.runelite.api.Model;

public class ModelData extends BaseModelNode implements Model
{

	public ModelData linkedModel;

	static ModelData emptyModel = new ModelData();

	public int[] faceHsl;

	public int[] faceColors2;

	public int vertexCount = 0;

	public int faceCount = 0;

	public boolean hasTransparency;

	public int sceneId;

	public int textureCount;

	int[] faceAlphas;

	int[] faceColor;

	short alphaRef;

	public int renderFlags;

	byte[] faceTypes;

	ColorRange alphaBuffer;

	int[] textureVertex1;

	public int[] faceColors;

	public static float pivotY;

	public float[] vertexX;

	int[] faceBones;

	int[] faceColor1;

	int[] faceColor2;

	int[] faceColor3;

	public byte priority = 0;

	public float[] vertexY;

	public int bufferOffset;

	int[] textureVertex2;

	int[] faceVertexA;

	int[] faceVertexB;

	short[] faceTextureIds;

	int[] faceVertexC;

	public static float pivotX;

	int[] textureVertex3;

	byte[] faceTextureIndex;

	public float[] vertexZ;

	public static float pivotZ;

	byte[] faceAlpha;

	int[][] vertexGroups;

	int[][] alphaGroups;

	int[][] alphaGroups2;

	int[][] boneWeights;

	int boundingDiameter;

	int bottomY;

	int boundingRadius;

	int cylinderRadius;

	BoundingBox boundingBox;

	int prepareState;

	static final int INIT_CAPACITY = 50;

	static byte[] scratchBuffer;

	static ModelData scratchModel;

	static final int DEFAULT_BOUNDS = 20;

	static byte[] colorBuffer;

	static int tempCenterZ;

	static final int DEPTH_LIMIT = 6500;

	static final int DEPTH_BUCKET_COUNT = 6000;

	static final int MAX_SPLITS = 5;

	static Mat4 tempMatrix;

	static Mat4 modelCache;

	static int centerY;

	static int centerX;

	static Mat4 workMatrix;

	static float[] depthBuffer;

	static int[] screenX;

	static int[] screenY;

	static int[] viewX;

	static int[] viewY;

	static int[] viewZ;

	static boolean[] faceFlag;

	static int[] depthZ;

	static char[] bucketCounts;

	static int[] depthBucketFaces;

	static char[][] depthBuckets;

	static int[] bucketSizes;

	static int[] bucketDepthSums;

	static int[] bucketHeads;

	static int[] buckets[];

	static int[] bufferIntsB;

	static int[] clipY;

	static int[] clipShade;

	static float[] clipBrightnessF;

	static boolean[] faceCulled;

	static boolean defaultsLoaded;

	static int[] sinTable;

	static int[] cosTable;

	static int[] colorTable;

	static int[] interpolationTable;

	static final float RADIAN_SCALE;

	static float[] scratchDepthF;

	private static final boolean $assertionsOff;

	static
	{
		scratchBuffer = new byte[1];
		scratchModel = new ModelData();
		colorBuffer = new byte[1];
		workMatrix = new Mat4();
		modelCache = new Mat4();
		tempMatrix = new Mat4();
		// These sizes must match DEPTH_LIMIT (6500), and the bucket sizes below must match
		// DEPTH_BUCKET_COUNT (6000). Changing a constant does not resize these literals.
		faceFlag = new boolean[6500];
		faceCulled = new boolean[6500];
		screenX = new int[6500];
		screenY = new int[6500];
		depthBuffer = new float[6500];
		depthZ = new int[6500];
		viewX = new int[6500];
		viewY = new int[6500];
		viewZ = new int[6500];
		bucketCounts = new char[6000];
		depthBuckets = new char[6000][512];
		bucketSizes = new int[12];
		buckets = new int[12][2000];
		bufferIntsB = new int[2000];
		depthBucketFaces = new int[2000];
		bucketDepthSums = new int[12];
		bucketHeads = new int[10];
		clipY = new int[10];
		clipShade = new int[10];
		clipBrightnessF = new float[10];
		defaultsLoaded = true;
		sinTable = GraphicsTables.sinTable;
		cosTable = GraphicsTables.cosTable;
		colorTable = GraphicsTables.colorTable;
		interpolationTable = GraphicsTables.interpolationTable;
		RADIAN_SCALE = IntVarMessage.computeScale(50, 1106797431);
		scratchDepthF = new float[3];
		$assertionsOff = !ModelData.class.desiredAssertionStatus();
	}

	@Override
	public byte[] getFaceRenderPriorities()
	{
		return faceTypes;
	}

	public void rotateY90()
	{
		for (int i = 0; i < vertexCount; i++)
		{
			// The old X is truncated before it becomes the new Z, while the old Z keeps its
			// fraction as the new X.
			int tmp = (int) vertexX[i];
			vertexX[i] = vertexZ[i];
			vertexZ[i] = -tmp;
		}
		EntryCache.resetState(this);
	}

	/**
	 * Shares the source's arrays rather than copying them, so editing vertices here also changes
	 * the source.
	 */
	ModelData(ModelData source)
	{
		textureCount = 0;
		hasTransparency = false;
		alphaBuffer = null;
		vertexCount = source.vertexCount;
		faceCount = source.faceCount;
		textureCount = source.textureCount;
		vertexX = source.vertexX;
		vertexY = source.vertexY;
		vertexZ = source.vertexZ;
		faceVertexA = source.faceVertexA;
		faceVertexB = source.faceVertexB;
		faceVertexC = source.faceVertexC;
		faceColor1 = source.faceColor1;
		faceColor2 = source.faceColor2;
		faceColor3 = source.faceColor3;
		faceTypes = source.faceTypes;
		faceAlpha = source.faceAlpha;
		faceTextureIndex = source.faceTextureIndex;
		faceTextureIds = source.faceTextureIds;
		priority = source.priority;
		textureVertex1 = source.textureVertex1;
		textureVertex2 = source.textureVertex2;
		vertexGroups = source.vertexGroups;
		textureVertex3 = source.textureVertex3;
		alphaGroups = source.alphaGroups;
		hasTransparency = source.hasTransparency;
	}

	/**
	 * Vertices are copied into jf2's own arrays, so transforms on jf2 leave jf1 intact. Every
	 * other per-face array is shared by reference.
	 */
	public static ModelData copyModelInto2(ModelData jf1, boolean z, ModelData jf2, byte[] am)
	{
		jf2.vertexCount = jf1.vertexCount;
		jf2.faceCount = jf1.faceCount;
		jf2.textureCount = jf1.textureCount;
		// Grows with 100 spare entries. For example, 300 vertices in arrays of length 250
		// reallocates to 400.
		if (jf2.vertexX == null || jf2.vertexX.length < jf1.vertexCount)
		{
			jf2.vertexX = new float[jf1.vertexCount + 100];
			jf2.vertexY = new float[jf1.vertexCount + 100];
			jf2.vertexZ = new float[jf1.vertexCount + 100];
		}
		for (int i = 0; i < jf1.vertexCount; i++)
		{
			jf2.vertexX[i] = jf1.vertexX[i];
			jf2.vertexY[i] = jf1.vertexY[i];
			jf2.vertexZ[i] = jf1.vertexZ[i];
		}
		if (z)
		{
			jf2.faceAlpha = jf1.faceAlpha;
		}
		else
		{
			// When z is false, am becomes the alpha array and must hold at least jf1.faceCount
			// entries.
			jf2.faceAlpha = am;
			if (jf1.faceAlpha == null)
			{
				for (int i = 0; i < jf1.faceCount; i++)
				{
					jf2.faceAlpha[i] = 0;
				}
			}
			else
			{
				for (int i = 0; i < jf1.faceCount; i++)
				{
					jf2.faceAlpha[i] = jf1.faceAlpha[i];
				}
			}
		}
		jf2.faceVertexA = jf1.faceVertexA;
		jf2.faceVertexB = jf1.faceVertexB;
		jf2.faceVertexC = jf1.faceVertexC;
		jf2.faceColor1 = jf1.faceColor1;
		jf2.faceColor2 = jf1.faceColor2;
		jf2.faceColor3 = jf1.faceColor3;
		jf2.faceTypes = jf1.faceTypes;
		jf2.faceTextureIndex = jf1.faceTextureIndex;
		jf2.faceTextureIds = jf1.faceTextureIds;
		jf2.priority = jf1.priority;
		jf2.textureVertex1 = jf1.textureVertex1;
		jf2.textureVertex2 = jf1.textureVertex2;
		jf2.textureVertex3 = jf1.textureVertex3;
		jf2.vertexGroups = jf1.vertexGroups;
		jf2.alphaGroups = jf1.alphaGroups;
		jf2.boneWeights = jf1.boneWeights;
		jf2.alphaGroups2 = jf1.alphaGroups2;
		jf2.hasTransparency = jf1.hasTransparency;
		jf2.alphaBuffer = jf1.alphaBuffer;
		jf2.alphaRef = jf1.alphaRef;
		EntryCache.resetState(jf2);
		return jf2;
	}

	public ModelData(ModelData[] models, int count)
	{
		textureCount = 0;
		hasTransparency = false;
		alphaBuffer = null;
		vertexCount = 0;
		faceCount = 0;
		textureCount = 0;
		priority = -1;
		// The first pass only totals the counts to size the buffers. A null entry is skipped, and
		// priority comes from the first non-null model.
		for (int i = 0; i < count; i++)
		{
			ModelData model = models[i];
			if (model != null)
			{
				vertexCount += model.vertexCount;
				faceCount += model.faceCount;
				textureCount += model.textureCount;
				if (priority == -1)
				{
					priority = model.priority;
				}
			}
		}
		AdMessage.allocateBuffers(this, vertexCount, faceCount, textureCount);
		// The counts are reset because appendModel uses them as write cursors.
		vertexCount = 0;
		faceCount = 0;
		textureCount = 0;
		for (int i = 0; i < count; i++)
		{
			appendModel(models[i]);
		}
		prepareDraw(models, count);
	}

	public ModelData(int vertexTotal, int faceTotal, int textureTotal, byte priority)
	{
		textureCount = 0;
		hasTransparency = false;
		alphaBuffer = null;
		AdMessage.allocateBuffers(this, vertexTotal, faceTotal, textureTotal);
		this.priority = priority;
		vertexCount = 0;
		faceCount = 0;
		textureCount = 0;
	}

	public void animateFrame(SpriteLoader loaderA, int idA, SpriteLoader loaderB, int idB, int frameOffset, int flags)
	{
		if (vertexGroups == null)
		{
			return;
		}
		if (idA == -1)
		{
			return;
		}
		FrameTable frameA = loaderA.sprites[idA];
		DataTable group = frameA.source;
		FrameTable frameB = null;
		if (loaderB != null)
		{
			frameB = loaderB.sprites[idB];
			// A second frame built on another table cannot be interpolated with the first, so it
			// is dropped.
			if (frameB.source != group)
			{
				frameB = null;
			}
		}
		pivotZ = 0.0F;
		pivotY = 0.0F;
		pivotX = 0.0F;
		// The frame position is the offset plus the shared progress, so it may be fractional.
		interpolateFrames(group, frameA, frameB, (float)frameOffset + (float)ViewSettings.progress, flags);
		refresh();
	}

	@Override
	public byte getOverrideAmount()
	{
		// Returns 0 when no override buffer is attached.
		return alphaBuffer != null ? alphaBuffer.redMin : 0;
	}

	/**
	 * Creates optional per-face arrays the first time an appended model needs them. The size is
	 * the allocated capacity (faceVertexA.length), not faceCount. Each array is filled with a
	 * neutral value (this model's priority, 0, or -1), so faces added earlier stay as they were.
	 */
	void prepareAttributes(ModelData jf1)
	{
		int length = faceVertexA.length;
		// A priority array is needed as soon as two merged models differ in priority, even if
		// neither has one.
		if (faceTypes == null && (jf1.faceTypes != null || priority != jf1.priority))
		{
			faceTypes = new byte[length];
			Arrays.fill(faceTypes, priority);
		}
		if (faceAlpha == null && jf1.faceAlpha != null)
		{
			faceAlpha = new byte[length];
			Arrays.fill(faceAlpha, (byte) 0);
		}
		if (faceTextureIds == null && jf1.faceTextureIds != null)
		{
			faceTextureIds = new short[length];
			Arrays.fill(faceTextureIds, (short) -1);
		}
		if (faceTextureIndex == null && jf1.faceTextureIndex != null)
		{
			faceTextureIndex = new byte[length];
			Arrays.fill(faceTextureIndex, (byte) -1);
		}
	}

	public void appendModel(ModelData jf1)
	{
		if (jf1 == null)
		{
			return;
		}
		prepareAttributes(jf1);
		for (int i = 0; i < jf1.faceCount; i++)
		{
			// Face corners are shifted by the vertices already appended, so faces must be copied
			// before this model's vertices. For example, if 120 vertices are already present,
			// source vertex 0 becomes 120.
			faceVertexA[faceCount] = jf1.faceVertexA[i] + vertexCount;
			faceVertexB[faceCount] = jf1.faceVertexB[i] + vertexCount;
			faceVertexC[faceCount] = jf1.faceVertexC[i] + vertexCount;
			faceColor1[faceCount] = jf1.faceColor1[i];
			faceColor2[faceCount] = jf1.faceColor2[i];
			faceColor3[faceCount] = jf1.faceColor3[i];
			if (faceTypes != null)
			{
				faceTypes[faceCount] = jf1.faceTypes != null ? jf1.faceTypes[i] : jf1.priority;
			}
			// When the source has no alpha, the slot keeps the 0 written when prepareAttributes
			// created the array.
			if (faceAlpha != null && jf1.faceAlpha != null)
			{
				faceAlpha[faceCount] = jf1.faceAlpha[i];
			}
			if (faceTextureIds != null)
			{
				faceTextureIds[faceCount] = jf1.faceTextureIds != null ? jf1.faceTextureIds[i] : (short) -1;
			}
			if (faceTextureIndex != null)
			{
				if (jf1.faceTextureIndex != null && jf1.faceTextureIndex[i] != -1)
				{
					// Texture slots are shifted by the textures already appended. A value of -1
					// means untextured and is kept as -1.
					faceTextureIndex[faceCount] = (byte) (jf1.faceTextureIndex[i] + textureCount);
				}
				else
				{
					faceTextureIndex[faceCount] = -1;
				}
			}
			faceCount++;
		}
		for (int i = 0; i < jf1.textureCount; i++)
		{
			textureVertex1[textureCount] = jf1.textureVertex1[i] + vertexCount;
			textureVertex2[textureCount] = jf1.textureVertex2[i] + vertexCount;
			textureVertex3[textureCount] = jf1.textureVertex3[i] + vertexCount;
			textureCount++;
		}
		// Vertices go last because the face and texture loops above read vertexCount as the offset
		// for this model.
		for (int i = 0; i < jf1.vertexCount; i++)
		{
			vertexX[vertexCount] = jf1.vertexX[i];
			vertexY[vertexCount] = jf1.vertexY[i];
			vertexZ[vertexCount] = jf1.vertexZ[i];
			vertexCount++;
		}
	}

	public static void negateCoordinates(ModelData jf1)
	{
		if (jf1 == null)
		{
			jf1.mirror();
			return;
		}
		for (int i = 0; i < jf1.vertexCount; i++)
		{
			jf1.vertexX[i] = -jf1.vertexX[i];
			jf1.vertexZ[i] = -jf1.vertexZ[i];
		}
		jf1.refresh();
	}

	void prepareAttributesAlt(ModelData jf1)
	{
		int length = faceVertexA.length;
		if (faceTypes == null && (jf1.faceTypes != null || priority != jf1.priority))
		{
			faceTypes = new byte[length];
			Arrays.fill(faceTypes, priority);
		}
		if (faceAlpha == null && jf1.faceAlpha != null)
		{
			faceAlpha = new byte[length];
			Arrays.fill(faceAlpha, (byte) 0);
		}
		if (faceTextureIds == null && jf1.faceTextureIds != null)
		{
			faceTextureIds = new short[length];
			Arrays.fill(faceTextureIds, (short) -1);
		}
		if (faceTextureIndex == null && jf1.faceTextureIndex != null)
		{
			faceTextureIndex = new byte[length];
			Arrays.fill(faceTextureIndex, (byte) -1);
		}
	}

	@Override
	public int[] getTexIndices1()
	{
		return textureVertex1;
	}

	@Override
	public int[] getFaceColors1()
	{
		return faceColor1;
	}

	public ModelData copyWithGroups(int[][] groups, int i, int i1, int i2, boolean z, int i3)
	{
		return shadeToTerrain(groups, i, i1, i2, z, i3);
	}

	@Override
	public byte getOverrideHue()
	{
		return alphaBuffer != null ? alphaBuffer.alphaMin : 0;
	}

	public ModelData copyShared(boolean z)
	{
		// The buffer is only needed when alpha is copied, and it keeps 100 spare entries, like the
		// vertex arrays.
		if (!z && colorBuffer.length < faceCount)
		{
			colorBuffer = new byte[faceCount + 100];
		}
		// The destination is the one static scratchModel, shared by every caller.
		return copySharedInto(this, z, scratchModel, colorBuffer);
	}

	// type 0: compute pivot, 1: translate, 2: rotate, 3: scale, 5: adjust face alpha
	public void transformGroups(int i, int[] is, float offsetX, float offsetY, float offsetZ)
	{

		// The pivot is static and shared by every model, so a type 0 call must come before the
		// type 2 or 3 call that uses it.
		if (i == 0)
		{
			int count = 0;
			ModelData.pivotZ = 0.0F;
			ModelData.pivotY = 0.0F;
			ModelData.pivotX = 0.0F;
			// The pivot is the mean of all listed vertices plus the offset. A vertex in several
			// listed groups counts once per group, and group ids past the table are skipped.
			for (int i2 = 0; i2 < is.length; i2++)
			{
				int i3 = is[i2];
				if (i3 < vertexGroups.length)
				{
					int[] group = vertexGroups[i3];
					for (int i4 = 0; i4 < group.length; i4++)
					{
						int i5 = group[i4];
						ModelData.pivotX += vertexX[i5];
						ModelData.pivotY += vertexY[i5];
						ModelData.pivotZ += vertexZ[i5];
						count++;
					}
				}
			}
			if (count > 0)
			{
				ModelData.pivotX = offsetX + ModelData.pivotX / count;
				ModelData.pivotY = offsetY + ModelData.pivotY / count;
				ModelData.pivotZ = offsetZ + ModelData.pivotZ / count;
			}
			else
			{
				ModelData.pivotX = offsetX;
				ModelData.pivotY = offsetY;
				ModelData.pivotZ = offsetZ;
			}
		}
		else if (i == 1)
		{
			for (int i1 = 0; i1 < is.length; i1++)
			{
				int i2 = is[i1];
				if (i2 < vertexGroups.length)
				{
					int[] group = vertexGroups[i2];
					for (int i3 = 0; i3 < group.length; i3++)
					{
						int i4 = group[i3];
						vertexX[i4] += offsetX;
						vertexY[i4] += offsetY;
						vertexZ[i4] += offsetZ;
					}
				}
			}
		}
		else if (i == 2)
		{
			// The product feeds Math.sin and Math.cos, so it is an angle in radians. An axis whose
			// angle is exactly 0 is skipped.
			float f = offsetX * 8.0F * 0.0030679617F;
			float f1 = offsetY * 8.0F * 0.0030679617F;
			float f2 = offsetZ * 8.0F * 0.0030679617F;
			float f3 = (float) Math.sin(f);
			float f4 = (float) Math.cos(f);
			float f5 = (float) Math.sin(f1);
			float f6 = (float) Math.cos(f1);
			float f7 = (float) Math.sin(f2);
			float f8 = (float) Math.cos(f2);
			for (int i1 = 0; i1 < is.length; i1++)
			{
				int i2 = is[i1];
				if (i2 < vertexGroups.length)
				{
					int[] group = vertexGroups[i2];
					for (int i3 = 0; i3 < group.length; i3++)
					{
						int i4 = group[i3];
						vertexX[i4] -= ModelData.pivotX;
						vertexY[i4] -= ModelData.pivotY;
						vertexZ[i4] -= ModelData.pivotZ;
						// Rotation about the pivot goes Z, then X, then Y. Changing this order
						// changes the result for combined angles.
						if (f2 != 0.0F)
						{
							float f9 = f7 * vertexY[i4] + f8 * vertexX[i4];
							vertexY[i4] = f8 * vertexY[i4] - f7 * vertexX[i4];
							vertexX[i4] = f9;
						}
						if (f != 0.0F)
						{
							float f9 = f4 * vertexY[i4] - f3 * vertexZ[i4];
							vertexZ[i4] = f3 * vertexY[i4] + f4 * vertexZ[i4];
							vertexY[i4] = f9;
						}
						if (f1 != 0.0F)
						{
							float f9 = f5 * vertexZ[i4] + f6 * vertexX[i4];
							vertexZ[i4] = f6 * vertexZ[i4] - f5 * vertexX[i4];
							vertexX[i4] = f9;
						}
						vertexX[i4] += ModelData.pivotX;
						vertexY[i4] += ModelData.pivotY;
						vertexZ[i4] += ModelData.pivotZ;
					}
				}
			}
		}
		else if (i == 3)
		{
			for (int i1 = 0; i1 < is.length; i1++)
			{
				int i2 = is[i1];
				if (i2 < vertexGroups.length)
				{
					int[] group = vertexGroups[i2];
					for (int i3 = 0; i3 < group.length; i3++)
					{
						int i4 = group[i3];
						vertexX[i4] -= ModelData.pivotX;
						vertexY[i4] -= ModelData.pivotY;
						vertexZ[i4] -= ModelData.pivotZ;
						// A factor of 128 keeps the size, and 256 doubles the distance from the
						// pivot.
						vertexX[i4] = offsetX * vertexX[i4] / 128.0F;
						vertexY[i4] = offsetY * vertexY[i4] / 128.0F;
						vertexZ[i4] = offsetZ * vertexZ[i4] / 128.0F;
						vertexX[i4] += ModelData.pivotX;
						vertexY[i4] += ModelData.pivotY;
						vertexZ[i4] += ModelData.pivotZ;
					}
				}
			}
		}
		else if (i == 5 && alphaGroups != null && faceAlpha != null)
		{
			for (int i1 = 0; i1 < is.length; i1++)
			{
				int i2 = is[i1];
				if (i2 < alphaGroups.length)
				{
					int[] group = alphaGroups[i2];
					for (int i3 = 0; i3 < group.length; i3++)
					{
						int i4 = group[i3];
						// The offset is scaled by 8 and clamped to 0..255. For example, alpha 200
						// with offset 10 gives 280, which becomes 255.
						int alpha = (faceAlpha[i4] & 0xff) + (int) offsetX * 8;
						if (alpha < 0)
						{
							alpha = 0;
						}
						else if (alpha > 255)
						{
							alpha = 255;
						}
						faceAlpha[i4] = (byte) alpha;
					}
				}
			}
		}
	}

	public void drawFrameFiltered(SpriteLoader jt1, int i, int[] is, boolean z)
	{
		if (is == null)
		{
			animate(jt1, i);
			return;
		}
		FrameTable frame = jt1.sprites[i];
		DataTable group = frame.source;
		int k = 0;
		int idx = is[k++];
		// These are reset so no centre from an earlier frame leaks into this one.
		centerX = 0;
		centerY = 0;
		tempCenterZ = 0;
		for (int i3 = 0; i3 < frame.count; i3++)
		{
			int i4 = frame.indexes[i3];
			// is must be ascending and hold a value at least as large as every frame index, or
			// this skip runs past its end.
			for (; i4 > idx; idx = is[k++])
			{
			}
			// When z is true, only masked entries apply; otherwise only unmasked ones do. Type 0
			// entries always apply, so later steps have a pivot.
			if (z)
			{
				if (i4 == idx || group.values[i4] == 0)
				{
					transformFace(this, group.values[i4], group.entries[i4], frame.valuesAOut[i3], frame.valuesBOut[i3], frame.valuesCOut[i3]);
				}
			}
			else if (i4 != idx || group.values[i4] == 0)
			{
				transformFace(this, group.values[i4], group.entries[i4], frame.valuesAOut[i3], frame.valuesBOut[i3], frame.valuesCOut[i3]);
			}
		}
	}

	public static void transformVertex(ModelData jf1, int i, Mat4 ro1)
	{
		// Y and Z are negated into the matrix's frame and negated back afterwards. Inputs are
		// truncated to int, and X's result keeps its fraction.
		float f = (int) jf1.vertexX[i];
		float f1 = -(int) jf1.vertexY[i];
		float f2 = -(int) jf1.vertexZ[i];
		float f3 = 1.0F;
		jf1.vertexX[i] = ro1.m0 * f + ro1.m4 * f1 + ro1.m8 * f2 + ro1.m12 * f3;
		jf1.vertexY[i] = -(int) (ro1.m1 * f + ro1.m5 * f1 + ro1.m9 * f2 + ro1.m13 * f3);
		jf1.vertexZ[i] = -(int) (ro1.m2 * f + ro1.m6 * f1 + ro1.m10 * f2 + ro1.m14 * f3);
	}

	public void rotateZ90()
	{
		for (int i = 0; i < vertexCount; i++)
		{
			int tmp = (int) vertexZ[i];
			vertexZ[i] = vertexX[i];
			vertexX[i] = -tmp;
		}
		EntryCache.resetState(this);
	}

	public int getBoundingRadius()
	{
		computeBoundingVolumes();
		return boundingRadius;
	}

	public void flipVertices()
	{
		for (int i = 0; i < vertexCount; i++)
		{
			// Only X and Z are negated, and both are truncated to int.
			vertexX[i] = -(int) vertexX[i];
			vertexZ[i] = -(int) vertexZ[i];
		}
		EntryCache.resetState(this);
	}

	void computeRadius()
	{
		// State 2 marks the radius as computed, so repeat calls do nothing.
		if (prepareState != 2)
		{
			prepareState = 2;
			float f = 0.0F;
			for (int i = 0; i < vertexCount; i++)
			{
				float f1 = vertexX[i];
				float f2 = vertexY[i];
				float f3 = vertexZ[i];
				float f4 = f1 * f1 + f3 * f3 + f2 * f2;
				if (f4 > f)
				{
					f = f4;
				}
			}
			// This is the distance of the farthest vertex from the origin, not from the model
			// centre. For example, vertex (3,0,4) gives radius 5 and diameter 10.
			boundingRadius = (int) Math.ceil(Math.sqrt(f));
			cylinderRadius = boundingRadius;
			boundingDiameter = boundingRadius + boundingRadius;
			return;
		}
	}

	@Override
	public void calculateBoundsCylinder()
	{
		computeBoundingVolumes();
	}

	void applyFaceAlpha(FrameHolder fb1, int i)
	{
		DataTable ad = fb1.skeleton;
		byte[] faceTransparencies = getFaceTransparencies();
		for (int i1 = 0; i1 < (ad.count * 1258680517); i1++)
		{
			if (ad.values[i1] == 5 && fb1.trackIndex2 != null && fb1.trackIndex2[i1 * 1 + 0] != 0 && alphaGroups != null && faceTransparencies != null)
			{
				int i2 = fb1.trackIndex2[i1 * 1 + 0];
				for (int i3 : ad.entries[i1])
				{
					if (i3 < alphaGroups.length)
					{
						int[] group = alphaGroups[i3];
						for (int i4 = 0; i4 < group.length; i4++)
						{
							int i5 = group[i4];
							// The key value is scaled to 0..255 and added to the existing alpha.
							// For example, 0.5 adds 127. The result is clamped and written back
							// into the transparency array.
							int alpha = (int) ((faceTransparencies[i5] & 0xff) + fb1.evaluateKey(i2, i) * 255.0F);
							if (alpha < 0)
							{
								alpha = 0;
							}
							else if (alpha > 255)
							{
								alpha = 255;
							}
							faceTransparencies[i5] = (byte) alpha;
						}
					}
				}
			}
		}
	}

	void applyAnimation(SlotArray jq1, int i)
	{
		applyVertexAnimation(jq1, i);
	}

	public static void transformFace(ModelData jf1, int i, int[] is, int i1, int i2, int i3)
	{
		if (jf1 == null)
		{
			jf1.applyTransform(i, is, i, i, i);
			return;
		}
		// Feature flag bit 8 selects the float group transform; otherwise transformGroup handles
		// it.
		if ((client.featureFlags & 8) != 0)
		{
			jf1.transformGroups(i, is, i1, i2, i3);
		}
		else
		{
			jf1.transformGroup(i, is, i1, i2, i3);
		}
	}

	public void animateBlend(SpriteLoader jt1, int i, SpriteLoader jt2, int i1, int[] is)
	{
		if (i == -1)
		{
			return;
		}
		if (is != null && i1 != -1)
		{
			FrameTable frameA = jt1.sprites[i];
			FrameTable frameB = jt2.sprites[i1];
			DataTable group = frameA.source;
			centerX = 0;
			centerY = 0;
			tempCenterZ = 0;
			resetTransformState(-1);
			int i2 = 0;
			int i3 = is[i2++];
			for (int i4 = 0; i4 < frameA.count; i4++)
			{
				int i5 = frameA.indexes[i4];
				for (; i5 > i3; i3 = is[i2++])
				{
				}
				if (i5 != i3 || group.values[i5] == 0)
				{
					transformFace(this, group.values[i5], group.entries[i5], frameA.valuesAOut[i4], frameA.valuesBOut[i4], frameA.valuesCOut[i4]);
				}
			}
			// The state is reset between passes so frame B does not start from frame A's centre.
			centerX = 0;
			centerY = 0;
			tempCenterZ = 0;
			resetTransformState(-1);
			int i4 = 0;
			int i5 = is[i4++];
			for (int i6 = 0; i6 < frameB.count; i6++)
			{
				int i7 = frameB.indexes[i6];
				for (; i7 > i5; i5 = is[i4++])
				{
				}
				if (i7 == i5 || group.values[i7] == 0)
				{
					transformFace(this, group.values[i7], group.entries[i7], frameB.valuesAOut[i6], frameB.valuesBOut[i6], frameB.valuesCOut[i6]);
				}
			}
			EntryCache.resetState(this);
			return;
		}
		animate(jt1, i);
	}

	public void copyAttributesTo(boolean z, ModelData jf1, byte[] bs)
	{
		jf1.faceHsl = faceHsl;
		jf1.faceColors2 = faceColors2;
		jf1.faceColors = faceColors;
	}

	public void prepareBounds()
	{
		computeRadius();
	}

	public void drawModel(DataTable jg1, FrameHolder fb1, int i, boolean[] zs, boolean z, boolean z1)
	{
		SlotArray jq1 = DataTable.getSubtableOf(jg1, (byte) -87);
		if (jq1 != null)
		{
			jq1.visitSlotsFiltered(fb1, i, zs, z, -1276424296);
			if (z1)
			{
				applyAnimation(jq1, fb1.getVersion(280603779));
			}
		}
		// Face alpha is applied only when z is false and the holder reports animation.
		if (z || !FrameHolder.isAnimated(fb1, (byte) 33))
		{
			return;
		}
		applyFaceAlpha(fb1, i);
	}

	@Override
	public int getSceneId()
	{
		return sceneId;
	}

	public static void clearCache(PixelBuffer jm1)
	{
		if (jm1 == null)
		{
			jm1.isLoaded();
		}
		jm1.pixels = null;
	}

}
