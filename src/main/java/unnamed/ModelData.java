/*
 * Holds a triangle model as parallel arrays: float vertex coordinates, three vertex indices and
 * three shade values per face, and optional per-face type, alpha, texture id and texture-row
 * arrays. It also keeps label groups that animation frames use to move vertices or change face
 * alpha. Models are built empty or by merging parts with appendModel, copied into two shared
 * scratch instances whose vertex arrays are reused, and reshaped by whole-model turns, scales,
 * translations and terrain fitting. They are animated by frame transforms (type 0 sets a pivot
 * that later rotations and scales read, so frame order matters) or by weighted bone matrices.
 * Bounds are cached through prepareState and a list of per-orientation boxes. Drawing projects
 * every vertex into static per-vertex arrays, then drawModel buckets the visible faces by depth
 * and draws them far to near, clipping faces that cross depth 50; because that storage is static,
 * one projection must be drawn before the next begins.
 */
package unnamed;
import java.awt.Shape;
import java.util.Arrays;
import net.runelite.api.Mesh;
import net.runelite.api.Model;
import net.runelite.api.Perspective;
import net.runelite.api.model.Jarvis;

public class ModelData extends BaseModelNode implements Model
{

	public ModelData linkedModel;

	/**
	 * Shared copy target for copyForDraw, copyWithBufferA and copyWithSharedAlpha. Each of those
	 * calls overwrites what the previous one left here, so a returned copy is only valid until the
	 * next copy into this instance.
	 */
	static ModelData emptyModel = new ModelData();

	/**
	 * Per-face values allocated by allocate and handed on by copyAttributesTo, which shares the
	 * array with the target rather than copying it.
	 */
	public int[] faceHsl;

	/**
	 * Y parts of the per-vertex normal sums built by computeNormals or computeVertexNormals,
	 * indexed by vertex rather than by face.
	 */
	public int[] normalsY;

	/**
	 * Number of vertices in use. Copies can leave the coordinate arrays longer than this because
	 * they allocate vertexCount + 100, so loops must stop at vertexCount and not at the array
	 * length.
	 */
	public int vertexCount = 0;

	/**
	 * Number of faces in use; appendModel also treats it as the next free face slot.
	 */
	public int faceCount = 0;

	/**
	 * Changes picking and bounds: a hovered model with this set pushes its tag at once instead of
	 * testing faces, drawModel uses the wider margin of 20, and the box builders pad the box.
	 */
	public boolean hasTransparency;

	/** Set on an NPC model its definition draws behind others. */
	public boolean deprioritized;

	public int sceneId;

	/**
	 * Number of rows in textureVertex1..3; appendModel adds it to an appended part's texture-row
	 * indices.
	 */
	public int textureCount;

	/**
	 * Per-face ints allocated by allocate.
	 */
	int[] faceAlphas;

	int[] faceColor;

	/**
	 * Faces whose index is below this value count as transparent in isFaceTransparent. drawModel
	 * sets it to faceCount for the length of a draw when no colour override applies, so every face
	 * takes the transparent branch then, and puts the saved value back afterwards.
	 */
	short alphaRef;

	public int renderFlags;

	/**
	 * Per-face type bytes, 0 to 11, that choose the drawing group in drawModel. Null means every
	 * face has the model's priority and faces are drawn in plain depth order.
	 */
	byte[] faceTypes;

	/**
	 * Colour override filled by the setters. drawModel loads it into the pipeline tracker while
	 * this model is drawn, and the override getters each read one of its min fields.
	 */
	ColorRange alphaBuffer;

	/**
	 * First vertex of each texture-mapping triangle. A face whose faceTextureIndex is not -1 takes
	 * its texture corners from that row instead of its own corners.
	 */
	int[] textureVertex1;

	/**
	 * Z parts of the per-vertex normal sums.
	 */
	public int[] normalsZ;

	/**
	 * Float pivot that transformGroups type 0 writes and types 2 and 3 read. It is static, so it
	 * carries over between models until resetPivots or the next type 0 transform replaces it.
	 */
	public static float pivotY;

	/**
	 * Vertex X coordinates. Many integer paths truncate them with (int) before use, while the
	 * float paths keep fractions.
	 */
	public float[] vertexX;

	/**
	 * X parts of the normal sums. Both normal builders return at once when this is non-null, so it
	 * also marks that normals already exist.
	 */
	int[] normalsX;

	/**
	 * Shade of each face's first corner. When faceColor3 is -1 this is instead an index into
	 * colorTable giving one flat colour for the whole face.
	 */
	int[] faceColor1;

	int[] faceColor2;

	/**
	 * Shade of each face's third corner; -1 makes the face flat-coloured from faceColor1, and -2
	 * keeps the face out of drawModel altogether.
	 */
	int[] faceColor3;

	/**
	 * Type shared by all faces when faceTypes is null. The merging constructor starts it at -1 and
	 * takes the first non-null part's value.
	 */
	public byte priority = 0;

	/**
	 * Vertex Y coordinates. The bounds code treats negative Y as height above the origin and
	 * positive Y as depth below it.
	 */
	public float[] vertexY;

	public int bufferOffset;

	int[] textureVertex2;

	/**
	 * Index of each face's first corner in the vertex arrays; appendModel offsets appended indices
	 * by the number of vertices already present.
	 */
	int[] faceVertexA;

	int[] faceVertexB;

	/**
	 * Texture id per face, -1 for an untextured face. When this array exists, projection keeps
	 * view-space coordinates for every vertex because texture mapping reads them.
	 */
	short[] faceTextureIds;

	int[] faceVertexC;

	public static float pivotX;

	int[] textureVertex3;

	/**
	 * Row of textureVertex1..3 used to map a face's texture, read as unsigned with & 255; -1 or a
	 * null array means the face's own corners are used.
	 */
	byte[] faceTextureIndex;

	public float[] vertexZ;

	public static float pivotZ;

	/**
	 * Alpha per face, read as an unsigned byte. The main draw paths turn a stored -1 into 253
	 * before drawing.
	 */
	byte[] faceAlpha;

	/**
	 * For each label, the vertex indices it moves. Every transform skips labels at or past the end
	 * of this array.
	 */
	int[][] vertexGroups;

	/**
	 * For each label, the face indices whose alpha type 5 transforms and alpha curves change.
	 */
	int[][] alphaGroups;

	/**
	 * Per-vertex bone weights from 0 to 255 that line up entry for entry with the bone ids in
	 * boneWeights; applyVertexAnimation divides each by 255.
	 */
	int[][] alphaGroups2;

	/**
	 * Per-vertex lists of bone slot ids for applyVertexAnimation; a null or empty list leaves that
	 * vertex where it is.
	 */
	int[][] boneWeights;

	/**
	 * Number of depth buckets drawModel clears and walks. Faces are bucketed by average relative
	 * depth plus cylinderRadius, so this must span the model's whole depth range.
	 */
	int boundingDiameter;

	/**
	 * Greatest Y of any vertex, rounded up, from the cylinder bounds; the culling paths use it as
	 * the lower extent of the model.
	 */
	int bottomY;

	/**
	 * Horizontal (XZ) radius after computeBoundingVolumes, but full 3D radius after computeRadius
	 * or computeBoundingSphere; prepareState tells which one is held.
	 */
	int boundingRadius;

	/**
	 * Offset added to each face's average relative depth so bucket indices are not negative; the
	 * sphere builders set it equal to boundingRadius.
	 */
	int cylinderRadius;

	/**
	 * Head of a singly linked list of per-orientation boxes, newest first; resetState empties it.
	 */
	BoundingBox boundingBox;

	/**
	 * Which bound set is current: 1 for the cylinder from computeBoundingVolumes, 2 for the sphere
	 * from computeRadius or computeBoundingSphere, 0 after resetState. Each builder recomputes
	 * only when its own value is not current, and switching overwrites the shared radius fields.
	 */
	int prepareState;

	static final int INIT_CAPACITY = 50;

	/**
	 * Alpha bytes for non-shared copies into emptyModel; grown to faceCount + 100 when too short
	 * and otherwise reused from call to call.
	 */
	static byte[] scratchBuffer;

	/**
	 * Second shared copy target, used by copyShared, copyModel, copyWithBufferB, copyWithBufferC
	 * and copyWithScratch.
	 */
	static ModelData scratchModel;

	static final int DEFAULT_BOUNDS = 20;

	/**
	 * Alpha bytes for non-shared copies into scratchModel, grown the same way as scratchBuffer.
	 */
	static byte[] colorBuffer;

	/**
	 * Integer pivot Z for the integer transform paths, paired with centerX and centerY. A type 0
	 * transform sets all three and later rotations and scales read them.
	 */
	static int tempCenterZ;

	static final int DEPTH_LIMIT = 6500;

	static final int DEPTH_BUCKET_COUNT = 6000;

	static final int MAX_SPLITS = 5;

	static Mat4 tempMatrix;

	static Mat4 modelCache;

	static int centerY;

	static int centerX;

	static Mat4 workMatrix;

	/**
	 * Per-vertex float made by IntVarMessage.computeScale from the vertex depth, or from the fixed
	 * divisor in the fixed-depth projections; passed as the float for each corner to the raster
	 * calls.
	 */
	static float[] depthBuffer;

	/**
	 * Projected screen X per vertex. -5000 marks a vertex nearer than depth 50 whose screen values
	 * were not computed.
	 */
	static int[] screenX;

	static int[] screenY;

	/**
	 * View-space coordinates per vertex, written only when near-plane clipping or texturing may
	 * need them.
	 */
	static int[] viewX;

	static int[] viewY;

	static int[] viewZ;

	/**
	 * True for a face with a corner outside 0..view width in X; copied into
	 * RenderPipeline.state.outOfBounds before the face is drawn.
	 */
	static boolean[] faceFlag;

	/**
	 * Per-vertex depth relative to the model's centre depth. The average over a face's three
	 * corners plus cylinderRadius is the face's bucket index.
	 */
	static int[] depthZ;

	/**
	 * Face count per depth bucket in drawModel.
	 */
	static char[] bucketCounts;

	/**
	 * In drawModel, the bucket depth of each type-11 face, stored at that face's position in
	 * buckets[11].
	 */
	static int[] depthBucketFaces;

	/**
	 * 6000 depth buckets of 512 face indices each. A model whose boundingDiameter reaches 6000 is
	 * not drawn, and one bucket can hold at most 512 faces.
	 */
	static char[][] depthBuckets;

	/**
	 * Number of faces of each of the 12 types in drawModel.
	 */
	static int[] bucketSizes;

	/**
	 * Sum of bucket indices per type, from which drawModel takes the average depths of type pairs
	 * 1-2, 3-4 and 6-8.
	 */
	static int[] bucketDepthSums;

	/**
	 * drawSimpleFace writes the screen X of each clipped corner here; a triangle clipped by one
	 * plane yields at most four corners.
	 */
	static int[] bucketHeads;

	/**
	 * One face list per type, 12 lists of up to 2000 faces each, filled in far-to-near order.
	 */
	static int[] buckets[];

	/**
	 * Bucket depth of each type-10 face, stored at that face's position in buckets[10].
	 */
	static int[] bufferIntsB;

	/**
	 * Screen Y of clipped corners in the near-plane clipping code.
	 */
	static int[] clipY;

	/**
	 * Shade of clipped corners, interpolated along the cut edge.
	 */
	static int[] clipShade;

	/**
	 * Float depth value of clipped corners; corners created on the near plane get RADIAN_SCALE.
	 */
	static float[] clipBrightnessF;

	/**
	 * True for a face queued through the view-space path in drawModel; drawing then goes through
	 * drawSimpleFace, which clips it at depth 50.
	 */
	static boolean[] faceCulled;

	/**
	 * When true the culling draw paths test the hover point with
	 * ObjectOrderComparator.isWithinReach; otherwise they use a screen rectangle built from the
	 * bounds.
	 */
	static boolean defaultsLoaded;

	/**
	 * Fixed-point sine values with 16 fraction bits, as every product with them is shifted right
	 * by 16.
	 */
	static int[] sinTable;

	static int[] cosTable;

	static int[] colorTable;

	/**
	 * Read as a reciprocal table by the clipping code: (50 - near) * interpolationTable[far -
	 * near] >> 16 gives the fraction of an edge that lies before depth 50.
	 */
	static int[] interpolationTable;

	/**
	 * computeScale applied to depth 50, the same conversion that produces depthBuffer values, used
	 * for corners placed on the near plane.
	 */
	static final float RADIAN_SCALE;

	/**
	 * Output of Mat4.transformPoint: the transformed x, y and z of one vertex.
	 */
	static float[] scratchDepthF;

	private static final boolean $assertionsOff;

	/**
	 * Set by shadeToTerrain on the returned copy when client.modelFlags has bit 2;
	 * getUnskewedModel returns it.
	 */
	public ModelData mirror;

	static ModelData cachedModel;

	static Matrix cachedMatrix;

	static final int MAX_DEPTH = 6500;

	static Matrix scratchMatrix;

	static int[] tempIndices;

	int[] extraFaceData;

	static final int NEAR_DEPTH_MARGIN = 50;

	static final int DEPTH_BIAS_BASE = 6000;

	static int[] clipBuffer;

	static char[][] charGrid;

	static Mat4 identityMatrix;

	static Mat4 matrixCache;

	int[][] skinGroups;

	static final int DEPTH_CAPACITY = 6500;

	static Mat4 matrixScratch;

	static boolean[] vertexState;

	static final int GROUP_CAPACITY = 20;

	public int[] vertexNormalsY;


	int[] vertexAttributes;

	static byte[] spareBuffer;

	static char[] charBuffer;

	public int uvBufferOffset;

	int[] faceAttributes;

	static final int DEFAULT_SIZE = 20;

	static float[] scratchDepth;

	static Mat4 primaryMatrix;

	static Mat4 secondaryMatrix;

	static int animOffsetZ;

	int[] faceGroupIds;

	int extentBelow;

	/**
	 * Per-face types that sortFaces reads in place of faceTypes.
	 */
	byte[] facePriorities;

	/**
	 * Chooses between the exact and the rectangle hover test in draw, as defaultsLoaded does in
	 * the other culling draw paths.
	 */
	static boolean exactHoverTest;

	static int[] depthCounts2;

	/**
	 * draw recomputes the cylinder bounds whenever this is not 1.
	 */
	int boundsType;

	int[][] faceGroups;

	static int[] depths2;

	static int[] cosineTable;

	/**
	 * Per-bucket face counts for sortFaces.
	 */
	static char[] depthCounts;

	static int[] screenY_out;

	static int[] depths1;

	static int[] clipShade_out;

	static RenderContext renderContext;

	static int animOffsetX;

	static int animOffsetY;

	static float[] depthOut;

	static int[] sineTable;

	static int[] screenX_out;

	static int[] tempDepthSum;

	static float[] clipDepth;

	static int[] tempBuffer;

	static byte[] tempBytes;

	static Mat4 sharedMatrix;

	static int[] tempTable;

	static int[] clipX;

	int[] faceAlphas2;

	public int activeVertexCount;

	public int bufferVertexCount;

	static ModelData sharedModel = new ModelData();

	static ModelSource source;

	static final int CAPACITY = 6500;

	static final int NEAR_PLANE = 50;

	static char[] scratchChars;

	static
	{
		// The copy buffers start with one byte, so the first non-shared copy grows them to
		// faceCount + 100.
		scratchBuffer = new byte[1];
		scratchModel = new ModelData();
		colorBuffer = new byte[1];
		workMatrix = new Mat4();
		modelCache = new Mat4();
		tempMatrix = new Mat4();
		// These sizes must match DEPTH_LIMIT (6500). Changing it does not resize these literals.
		faceFlag = new boolean[6500];
		faceCulled = new boolean[6500];
		screenX = new int[6500];
		screenY = new int[6500];
		depthBuffer = new float[6500];
		depthZ = new int[6500];
		viewX = new int[6500];
		viewY = new int[6500];
		viewZ = new int[6500];
		bucketCounts = new char[DEPTH_BUCKET_COUNT];
		// A bucket index is average depth plus cylinderRadius, so 6000 rows cover any model whose
		// boundingDiameter is below 6000.
		depthBuckets = new char[DEPTH_BUCKET_COUNT][512];
		bucketSizes = new int[12];
		// One face list for each type 0 to 11.
		buckets = new int[12][2000];
		bufferIntsB = new int[2000];
		depthBucketFaces = new int[2000];
		bucketDepthSums = new int[12];
		// Clipping scratch: a triangle cut by one plane has at most four corners, so ten entries
		// leave room to spare.
		bucketHeads = new int[10];
		clipY = new int[10];
		clipShade = new int[10];
		clipBrightnessF = new float[10];
		defaultsLoaded = true;
		// The trig, palette and reciprocal arrays are the RenderPipeline arrays themselves,
		// assigned by reference.
		sinTable = RenderPipeline.sinTable;
		cosTable = RenderPipeline.cosTable;
		colorTable = RenderPipeline.palette;
		interpolationTable = RenderPipeline.reciprocalLarge;
		RADIAN_SCALE = IntVarMessage.computeScale(50, 1106797431);
		scratchDepthF = new float[3];
		$assertionsOff = !ModelData.class.desiredAssertionStatus();
	}

	/**
	 * Returns the per-face type array, which is null when every face uses priority.
	 */
	@Override
	public byte[] getFaceRenderPriorities()
	{
		return faceTypes;
	}

	/**
	 * Turns the model a quarter turn about the vertical axis: new X is old Z and new Z is minus
	 * old X truncated. Example: (10.7, 0, 3) becomes (3, 0, -10).
	 */
	public void rotateY90()
	{
		for (int i = 0; i < vertexCount; i++)
		{
			int tmp = (int) vertexX[i];
			vertexX[i] = vertexZ[i];
			vertexZ[i] = -tmp;
		}
		EntryCache.resetState(this);
	}

	/**
	 * Makes a view over source: every array is shared, so writing a vertex through one model
	 * changes the other; shadeToTerrain and snapToTerrain give such a copy its own vertexY before
	 * writing. Bone arrays, alphaGroups2, normals and the colour override are not carried over.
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
	 * Fills dst, normally a shared scratch model, from src. Positions are copied into dst's own
	 * arrays so they can be animated without touching src; face alpha is shared when deep is true
	 * or copied into alphaBuf otherwise; every other array is shared by reference. dst is returned
	 * and stays valid only until the next copy into the same target.
	 */
	public static ModelData copyModelInto2(ModelData src, boolean deep, ModelData dst, byte[] alphaBuf) {
		if (src == null) {
			src.copyInto(deep, src, alphaBuf);
		}

		// Shares faceHsl and the three normal arrays before the rest is filled in.
		src.copyAttributesTo(deep, dst, alphaBuf);
		dst.vertexCount = src.vertexCount;
		dst.faceCount = src.faceCount;
		dst.textureCount = src.textureCount;
		// The coordinate arrays grow only when too short, and then with 100 spare entries: 250
		// vertices into arrays of 200 gives arrays of 350, while 150 vertices reuse the existing
		// ones.
		if (dst.vertexX == null || dst.vertexX.length < src.vertexCount) {
			dst.vertexX = new float[src.vertexCount + 100];
			dst.vertexY = new float[src.vertexCount + 100];
			dst.vertexZ = new float[src.vertexCount + 100];
		}

		for (int i = 0; i < src.vertexCount; i++) {
			dst.vertexX[i] = src.vertexX[i];
			dst.vertexY[i] = src.vertexY[i];
			dst.vertexZ[i] = src.vertexZ[i];
		}

		if (deep) {
			dst.faceAlpha = src.faceAlpha;
		} else {
			// alphaBuf must hold at least faceCount bytes; the copy helpers grow their buffers to
			// faceCount + 100 before calling.
			dst.faceAlpha = alphaBuf;
			// A model without alpha gets zeros, so the copy always has an alpha array that
			// animation can write into.
			if (src.faceAlpha == null) {
				for (int i = 0; i < src.faceCount; i++) {
					dst.faceAlpha[i] = 0;
				}
			} else {
				for (int i = 0; i < src.faceCount; i++) {
					dst.faceAlpha[i] = src.faceAlpha[i];
				}
			}
		}

		// Faces, colours, types, texture data and groups are shared, so changing them through the
		// copy changes src as well.
		dst.faceVertexA = src.faceVertexA;
		dst.faceVertexB = src.faceVertexB;
		dst.faceVertexC = src.faceVertexC;
		dst.faceColor1 = src.faceColor1;
		dst.faceColor2 = src.faceColor2;
		dst.faceColor3 = src.faceColor3;
		dst.faceTypes = src.faceTypes;
		dst.faceTextureIndex = src.faceTextureIndex;
		dst.faceTextureIds = src.faceTextureIds;
		dst.priority = src.priority;
		dst.textureVertex1 = src.textureVertex1;
		dst.textureVertex2 = src.textureVertex2;
		dst.textureVertex3 = src.textureVertex3;
		dst.vertexGroups = src.vertexGroups;
		dst.alphaGroups = src.alphaGroups;
		dst.boneWeights = src.boneWeights;
		dst.alphaGroups2 = src.alphaGroups2;
		dst.hasTransparency = src.hasTransparency;
		dst.alphaBuffer = src.alphaBuffer;
		dst.alphaRef = src.alphaRef;
		EntryCache.resetState(dst);
		return dst;
	}

	/**
	 * Merges the non-null models among the first count entries of models into one model with its
	 * own arrays.
	 */
	public ModelData(ModelData[] models, int count)
	{
		textureCount = 0;
		hasTransparency = false;
		alphaBuffer = null;
		vertexCount = 0;
		faceCount = 0;
		textureCount = 0;
		priority = -1;
		// First pass sums the sizes so each array is allocated once for the whole merge.
		for (int i = 0; i < count; i++)
		{
			ModelData model = models[i];
			if (model != null)
			{
				vertexCount += model.vertexCount;
				faceCount += model.faceCount;
				textureCount += model.textureCount;
				// -1 means no priority chosen yet: with parts of priority 5 and then 2 the result
				// keeps 5, and appending the second part makes prepareAttributes create per-face
				// types so its faces keep 2.
				if (priority == -1)
				{
					priority = model.priority;
				}
			}
		}
		AdMessage.allocateBuffers(this, vertexCount, faceCount, textureCount);
		// Counts go back to zero because appendModel uses them as write positions and as the
		// offsets added to each part's indices.
		vertexCount = 0;
		faceCount = 0;
		textureCount = 0;
		for (int i = 0; i < count; i++)
		{
			appendModel(models[i]);
		}
		// Normals are built only after every part is in, so they cover the merged mesh.
		prepareDraw(models, count);
	}

	/**
	 * Allocates for the given totals but starts every count at zero, so the caller fills the model
	 * with appendModel.
	 */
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

	/**
	 * Plays frame idA, blending towards frame idB when that frame has the same source table; with
	 * no vertex groups or idA of -1 nothing changes.
	 */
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
			// A second frame from another source table cannot be blended with the first, so it is
			// dropped and only frame A is applied.
			if (frameB.source != group)
			{
				frameB = null;
			}
		}
		// The float pivots start at zero because the interpolated path always uses
		// transformGroups.
		pivotZ = 0.0F;
		pivotY = 0.0F;
		pivotX = 0.0F;
		// Progress is frameOffset plus FrameLimiter.lastFraction and flags serves as the duration,
		// so frameOffset 1, fraction 0.5 and flags 4 blend 1.5 / 4 of the way to frame B.
		applyInterpolatedFrame(group, frameA, frameB, (float)frameOffset + (float)FrameLimiter.lastFraction, flags);
		refresh();
	}

	/**
	 * Each override getter returns one min field of alphaBuffer, or 0 when no override is set.
	 */
	@Override
	public byte getOverrideAmount()
	{
		return alphaBuffer != null ? alphaBuffer.redMin : 0;
	}

	/**
	 * Before other is appended, gives this model every optional per-face array other has, sized to
	 * capacity and filled with the value meaning unset for faces already here: this model's
	 * priority for types, 0 for alpha, -1 for texture ids and texture rows.
	 */
	void prepareAttributes(ModelData jf1)
	{
		int length = faceVertexA.length;
		// Types are also created when both models lack them but the priorities differ, so each
		// face keeps its own part's priority: this at 3 and other at 5 gives an array of 3s, and
		// the appended faces then get 5.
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

	/**
	 * Appends other's faces, texture rows and vertices after the current ones and does nothing for
	 * null. The destination arrays must already have room, since nothing here grows them.
	 */
	public void appendModel(ModelData jf1)
	{
		if (jf1 == null)
		{
			return;
		}
		prepareAttributes(jf1);
		// Faces and texture rows are copied before the vertices because both add the current
		// vertexCount to other's indices: with 10 vertices present, a face (0, 1, 2) becomes (10,
		// 11, 12).
		for (int i = 0; i < jf1.faceCount; i++)
		{
			faceVertexA[faceCount] = jf1.faceVertexA[i] + vertexCount;
			faceVertexB[faceCount] = jf1.faceVertexB[i] + vertexCount;
			faceVertexC[faceCount] = jf1.faceVertexC[i] + vertexCount;
			faceColor1[faceCount] = jf1.faceColor1[i];
			faceColor2[faceCount] = jf1.faceColor2[i];
			faceColor3[faceCount] = jf1.faceColor3[i];
			if (faceTypes != null)
			{
				// A part without per-face types contributes its single priority for every one of
				// its faces.
				faceTypes[faceCount] = jf1.faceTypes != null ? jf1.faceTypes[i] : jf1.priority;
			}
			// Faces from a part without alpha keep whatever value is already in their slot.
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
				// Texture rows shift by the rows already present, while -1 stays -1.
				if (jf1.faceTextureIndex != null && jf1.faceTextureIndex[i] != -1)
				{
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
		// vertexCount rises only here, after faces and texture rows have used it as their offset.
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
		// Turns the model half a turn about the vertical axis by negating X and Z, keeping
		// fractions: (4.5, 7, -2) becomes (-4.5, 7, 2).
		for (int i = 0; i < jf1.vertexCount; i++)
		{
			jf1.vertexX[i] = -jf1.vertexX[i];
			jf1.vertexZ[i] = -jf1.vertexZ[i];
		}
		jf1.refresh();
	}

	/**
	 * Same defaults as prepareAttributes, for a part about to be appended.
	 */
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

	/**
	 * Passes straight through to shadeToTerrain, where groups serves as the tile height grid.
	 */
	public ModelData copyWithGroups(int[][] groups, int i, int i1, int i2, boolean z, int i3)
	{
		return shadeToTerrain(groups, i, i1, i2, z, i3);
	}

	@Override
	public byte getOverrideHue()
	{
		return alphaBuffer != null ? alphaBuffer.alphaMin : 0;
	}

	/**
	 * Copies into the shared scratchModel; colorBuffer grows only when alpha is to be copied
	 * rather than shared.
	 */
	public ModelData copyShared(boolean z)
	{
		if (!z && colorBuffer.length < faceCount)
		{
			colorBuffer = new byte[faceCount + 100];
		}
		return copyModelInto2(this, z, scratchModel, colorBuffer);
	}

	// type 0: compute pivot, 1: translate, 2: rotate, 3: scale, 5: adjust face alpha
	public void transformGroups(int i, int[] is, float offsetX, float offsetY, float offsetZ)
	{

		// The float transforms keep fractions and use the float pivots pivotX, pivotY and pivotZ,
		// which are separate from the integer centre used by applyTransform and transformGroup.
		if (i == 0)
		{
			int count = 0;
			ModelData.pivotZ = 0.0F;
			ModelData.pivotY = 0.0F;
			ModelData.pivotX = 0.0F;
			// The pivot is the mean of every vertex in the listed groups, counting a vertex once
			// for each group it appears in, plus the offset: vertices at X 0 and 10 with offsetX 5
			// give pivotX 10.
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
			// With no vertices found the pivot is the offset alone.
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
			// Each value becomes an angle of value * 8 * 0.0030679617 radians, and a zero angle
			// skips its rotation; offsetX 32 gives about 0.785.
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
						// Rotations run in the X-Y plane (offsetZ), then Y-Z (offsetX), then X-Z
						// (offsetY), all about the pivot, so the order changes the result when
						// more than one angle is non-zero.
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
						// Scale 128 leaves a coordinate unchanged: 256 doubles its distance from
						// the pivot and 64 halves it.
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
						// Alpha moves by offsetX * 8 and is clamped to 0..255: 250 plus 2 * 8
						// gives 266, stored as 255.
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

	/**
	 * Applies frame i with a label mask: z true moves only masked groups, z false only the others,
	 * and a null mask plays the whole frame through animate.
	 */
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
		// The mask must be ascending and end with a value at least as large as the frame's highest
		// group, since the walk below reads ahead until it reaches the current group.
		int idx = is[k++];
		centerX = 0;
		centerY = 0;
		tempCenterZ = 0;
		for (int i3 = 0; i3 < frame.count; i3++)
		{
			int i4 = frame.indexes[i3];
			// Moves the mask cursor to the first entry not below i4, so membership becomes a plain
			// equality test.
			for (; i4 > idx; idx = is[k++])
			{
			}
			if (z)
			{
				// Type 0 transforms run whatever the mask says, so groups moved later still get
				// the pivot that rotations and scales need.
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

	/**
	 * Applies a 4x4 matrix with translation in m12 to m14 to vertex i of jf1. Y and Z are negated
	 * going in and coming out, so the matrix works with those axes flipped, and coordinates are
	 * truncated first. With an identity matrix plus m12 of 5, X grows by 5.
	 */
	public static void transformVertex(ModelData jf1, int i, Mat4 ro1)
	{
		float f = (int) jf1.vertexX[i];
		float f1 = -(int) jf1.vertexY[i];
		float f2 = -(int) jf1.vertexZ[i];
		float f3 = 1.0F;
		jf1.vertexX[i] = ro1.m0 * f + ro1.m4 * f1 + ro1.m8 * f2 + ro1.m12 * f3;
		jf1.vertexY[i] = -(int) (ro1.m1 * f + ro1.m5 * f1 + ro1.m9 * f2 + ro1.m13 * f3);
		jf1.vertexZ[i] = -(int) (ro1.m2 * f + ro1.m6 * f1 + ro1.m10 * f2 + ro1.m14 * f3);
	}

	/**
	 * Quarter turn about the vertical axis the other way from rotateY90: new X is minus old Z and
	 * new Z is old X, fractions kept, so (10, 0, 3) becomes (-3, 0, 10).
	 */
	public void rotateZ90() {
		for (int i = 0; i < vertexCount; i++) {
			float z = vertexZ[i];
			vertexZ[i] = vertexX[i];
			vertexX[i] = -z;
		}

		refresh();
	}

	/**
	 * Forces the cylinder bounds first, so the result is the horizontal radius.
	 */
	public int getBoundingRadius()
	{
		computeBoundingVolumes();
		return boundingRadius;
	}

	/**
	 * Half turn like negateCoordinates but truncating: (4.6, 0, -2.3) becomes (-4, 0, 2).
	 */
	public void flipVertices()
	{
		for (int i = 0; i < vertexCount; i++)
		{
			vertexX[i] = -(int) vertexX[i];
			vertexZ[i] = -(int) vertexZ[i];
		}
		EntryCache.resetState(this);
	}

	/**
	 * Sphere bounds: the radius is the ceiling of the largest distance from the origin, and
	 * cylinderRadius and boundingDiameter follow from it, giving drawModel 2 * radius buckets.
	 * Vertices (3, 4, 0) and (0, 0, 12) give radius 12 and diameter 24.
	 */
	void computeRadius()
	{
		// Skips the work when sphere bounds are current; computeBoundingVolumes sets state 1, so
		// alternating the two builders recomputes each time.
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
			boundingRadius = (int) Math.ceil(Math.sqrt(f));
			cylinderRadius = boundingRadius;
			boundingDiameter = boundingRadius + boundingRadius;
			return;
		}
	}

	/**
	 * Brings the cylinder bounds up to date, computing nothing when they already are.
	 */
	@Override
	public void calculateBoundsCylinder()
	{
		computeBoundingVolumes();
	}

	/**
	 * For each skeleton entry of type 5 with a non-zero track in fb1.trackIndex2, samples that
	 * track at frame i through evaluateKey and adds 255 times the sample to the alpha of every
	 * face in the entry's alpha groups, clamped to 0..255. A face at 100 with a sample of 0.5 ends
	 * at 227.
	 */
	void applyFaceAlpha(AnimMaya fb1, int i)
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

	/**
	 * Bone path: each vertex moves by its weighted bone matrices for this frame.
	 */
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
		// Chooses the float transformGroups when client.featureFlags has bit 8 set and the integer
		// transformGroup otherwise. The two keep separate pivots, which is why animate clears both
		// before a frame.
		if ((client.featureFlags & 8) != 0)
		{
			jf1.transformGroups(i, is, i1, i2, i3);
		}
		else
		{
			jf1.transformGroup(i, is, i1, i2, i3);
		}
	}

	/**
	 * Plays frame i on the groups outside the mask and frame i1 on the groups inside it; with a
	 * null mask or i1 of -1 only frame i is played, and i of -1 does nothing. Both passes look
	 * transforms up in frame A's source table.
	 */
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
			// Centre and pivots are cleared before each pass so the second pass does not start
			// from a centre left by the first.
			resetPivots(-1);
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
			centerX = 0;
			centerY = 0;
			tempCenterZ = 0;
			resetPivots(-1);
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

	/**
	 * Shares faceHsl and the three normal arrays with jf1 by reference.
	 */
	public void copyAttributesTo(boolean z, ModelData jf1, byte[] bs)
	{
		jf1.faceHsl = faceHsl;
		jf1.normalsY = normalsY;
		jf1.normalsZ = normalsZ;
	}

	/**
	 * Sphere bounds, through computeRadius.
	 */
	public void prepareBounds()
	{
		computeRadius();
	}

	/**
	 * Skeletal path: visits the bone slots of jg1 for frame i with the mask zs and flag z, moves
	 * the vertices by the bone matrices when z1 is true, then applies alpha curves unless z is
	 * true or fb1 has no alpha animation.
	 */
	public void drawModel(DataTable jg1, AnimMaya fb1, int i, boolean[] zs, boolean z, boolean z1)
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
		if (z || !AnimMaya.isAnimated(fb1, (byte) 33))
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

	public static void clearCache(SpriteTexture jm1)
	{
		if (jm1 == null)
		{
			jm1.isLoaded();
		}
		jm1.pixels = null;
	}

	/**
	 * Projects with a fixed divisor: every vertex is divided by zoom rather than by its own depth,
	 * so on-screen size does not change with distance. Rotations run in X-Y (roll), Y-Z (pitch),
	 * then X-Z (yaw), then the offset is added and the camera pitch tilts Y and Z.
	 */
	public static void drawModelRotated(ModelData model, int pitch, int yaw, int roll, int cameraPitch, int offsetX, int offsetY, int offsetZ, int zoom) {
		if(model == null) {
			model.projectAndDraw(pitch, pitch, pitch, pitch, pitch, pitch, pitch, pitch);
			return;
		}

		// Sphere bounds make cylinderRadius the full radius, which keeps every bucket index in
		// drawModel at zero or above.
		if(model.prepareState != 2) {
			model.computeRadius();
		}

		int originX = RenderPipeline.getViewX();
		int originY = RenderPipeline.getClipY();
		// Table entries carry 16 fraction bits, hence the >> 16 after each product.
		int sinPitch = sinTable[pitch];
		int cosPitch = cosTable[pitch];
		int sinYaw = sinTable[yaw];
		int cosYaw = cosTable[yaw];
		int sinRoll = sinTable[roll];
		int cosRoll = cosTable[roll];
		int sinCamera = sinTable[cameraPitch];
		int cosCamera = cosTable[cameraPitch];
		// Depth of the offset point alone, so depthZ below measures depth from the model's own
		// centre.
		int depthOffset = offsetY * sinCamera + offsetZ * cosCamera >> 16;

		for(int v = 0; v < model.vertexCount; ++v) {
			int x = (int)model.vertexX[v];
			int y = (int)model.vertexY[v];
			int z = (int)model.vertexZ[v];
			if(roll != 0) {
				int tmp = y * sinRoll + x * cosRoll >> 16;
				y = y * cosRoll - x * sinRoll >> 16;
				x = tmp;
			}

			if(pitch != 0) {
				int tmp = y * cosPitch - z * sinPitch >> 16;
				z = y * sinPitch + z * cosPitch >> 16;
				y = tmp;
			}

			if(yaw != 0) {
				int tmp = z * sinYaw + x * cosYaw >> 16;
				z = z * cosYaw - x * sinYaw >> 16;
				x = tmp;
			}

			int worldX = x + offsetX;
			int worldY = y + offsetY;
			int worldZ = z + offsetZ;
			// tilt by the camera pitch before projecting
			int camY = worldY * cosCamera - worldZ * sinCamera >> 16;
			int camZ = worldY * sinCamera + worldZ * cosCamera >> 16;
			depthZ[v] = camZ - depthOffset;
			// Screen position is the view origin plus the coordinate scaled by getPixelWidth() /
			// zoom: with zoom 512, a pixel width of 512 and worldX 100, screenX lies 100 right of
			// the origin.
			screenX[v] = originX + worldX * RenderPipeline.getPixelWidth() / zoom;
			screenY[v] = originY + camY * RenderPipeline.getPixelWidth() / zoom;
			// Every vertex gets the same depth value because the divisor is fixed.
			depthBuffer[v] = IntVarMessage.computeScale(zoom, 1106797431);
			// View-space coordinates are kept only for textured models, which need them for
			// mapping.
			if(model.faceTextureIds != null) {
				viewX[v] = worldX;
				viewY[v] = camY;
				viewZ[v] = camZ;
			}
		}

		// An exception while drawing abandons only this model.
		try {
			model.drawModel(false, false, false, 0L);
		} catch (Exception e) {
		}
	}

	/**
	 * Same masked walk as drawFrameFiltered (matchAll true moves masked groups, false the others,
	 * type 0 always runs), but the float pivots are cleared as well.
	 */
	public void applyAnimation(SpriteLoader animBase, int frame, int[] frameIndices, boolean matchAll) {
		if(frameIndices == null) {
			this.animate(animBase, frame);
		} else {
			FrameTable frameTable = animBase.sprites[frame];
			DataTable dataTable = frameTable.source;
			int position = 0;
			int nextIndex = frameIndices[position++];
			centerX = 0;
			centerY = 0;
			tempCenterZ = 0;
			resetPivots(-1);

			for(int i = 0; i < frameTable.count; ++i) {
				int group = frameTable.indexes[i];

				while(group > nextIndex) {
					nextIndex = frameIndices[position++];
				}

				if(matchAll) {
					if(group == nextIndex || dataTable.values[group] == 0) {
						transformFace(this, dataTable.values[group], dataTable.entries[group], frameTable.valuesAOut[i], frameTable.valuesBOut[i], frameTable.valuesCOut[i]);
					}
				} else if(group != nextIndex || dataTable.values[group] == 0) {
					transformFace(this, dataTable.values[group], dataTable.entries[group], frameTable.valuesAOut[i], frameTable.valuesBOut[i], frameTable.valuesCOut[i]);
				}
			}

		}
	}

	public static void computeBounds(ModelData model, int index) {
		if(model == null) {
			model.getBottomY();
		}

		// Orientation is the cache key, so a second call with the same index returns at once.
		if(model.findFaceTexture(index) != null) {
			return;
		}
		int minX = 0;
		int minY = 0;
		int minZ = 0;
		int maxX = 0;
		int maxY = 0;
		int maxZ = 0;
		int cosA = cosTable[index];
		int sinA = sinTable[index];

		// Vertices are turned by the orientation in the X-Z plane. The extremes start at zero, so
		// the box always contains the origin.
		for(int v = 0; v < model.vertexCount; ++v) {
			int rx = (int)model.vertexX[v] * cosA + (int)model.vertexZ[v] * sinA >> 16;
			int y = (int)model.vertexY[v];
			int x = (int)model.vertexX[v];
			int rz = (int)model.vertexZ[v] * cosA - sinA * x >> 16;
			if(rx < minX) {
				minX = rx;
			}

			if(rx > maxX) {
				maxX = rx;
			}

			if(y < minY) {
				minY = y;
			}

			if(y > maxY) {
				maxY = y;
			}

			if(rz < minZ) {
				minZ = rz;
			}

			if(rz > maxZ) {
				maxZ = rz;
			}
		}

		// Box centre is the midpoint and half-size is (max - min + 1) / 2: X from -10 to 30 gives
		// centre 10 and half-size 20.
		BoundingBox box = new BoundingBox(index, (maxX + minX) / 2, (maxY + minY) / 2, (maxZ + minZ) / 2, (maxX - minX + 1) / 2, (maxY - minY + 1) / 2, (maxZ - minZ + 1) / 2);
		int sentinel = -2131620805;
		if(box.extremeX * -1431881323 < -112953234) {
			box.extremeX = 1539331360;
		}

		if(box.extremeZ * -81534159 < -1478962321) {
			box.extremeZ = -1089291744;
		}

		if(model.hasTransparency) {
			int padding = 8;
			box.extremeX += 1458574664;
			box.extremeZ += 1626708466;
		}

		// New boxes go to the head of the list.
		box.next = model.boundingBox;
		model.boundingBox = box;
	}

	/**
	 * Same quarter turn as rotateY90, but keeping fractions.
	 */
	public void rotate90() {
		for(int v = 0; v < this.vertexCount; ++v) {
			float x = this.vertexX[v];
			this.vertexX[v] = this.vertexZ[v];
			this.vertexZ[v] = -x;
		}

		this.refresh();
	}

	/**
	 * Fits the model to terrain at (x, z): each vertex's Y is shifted by the terrain height under
	 * it minus baseHeight. Tiles are 128 units wide, so >> 7 gives a tile index and & 127 the
	 * position within it.
	 */
	public ModelData shadeToTerrain(int[][] heights, int x, int baseHeight, int z, boolean copyModel, int maxDist) {
		ModelData self;
		self = this;
		// Cylinder bounds give the horizontal radius that sets the footprint, a square of side 2 *
		// boundingRadius around (x, z).
		self.computeBoundingVolumes();
		int left = x - self.boundingRadius;
		int right = x + self.boundingRadius;
		int near = z - self.boundingRadius;
		int far = z + self.boundingRadius;
		ModelData chosen = this;
		// A model whose footprint leaves the grid is returned unchanged; the + 128 keeps room for
		// the tile + 1 reads below.
		if(left >= 0 && right + 128 >> 7 < heights.length && near >= 0 && far + 128 >> 7 < heights[0].length) {
			int tileX0 = left >> 7;
			// The far edges round up with + 127 so the corner tiles cover the whole footprint.
			int tileX1 = right + 127 >> 7;
			int tileZ0 = near >> 7;
			int tileZ1 = far + 127 >> 7;
			// All four corner tiles at baseHeight counts as flat ground, and the model is returned
			// as it is.
			if(heights[tileX0][tileZ0] == baseHeight && heights[tileX1][tileZ0] == baseHeight && heights[tileX0][tileZ1] == baseHeight && heights[tileX1][tileZ1] == baseHeight) {
				chosen = self;
			} else {
				ModelData target;
				if(copyModel) {
					// A copy shares everything but gets a fresh vertexY, so this model's heights
					// stay intact.
					ModelData copy = new ModelData(self);
					copy.vertexY = new float[copy.vertexCount];
					target = copy;
				} else {
					target = self;
				}

				// maxDist 0 shifts every vertex by the full terrain offset.
				if(maxDist == 0) {
					for(int v = 0; v < target.vertexCount; ++v) {
						int worldX = (int)self.vertexX[v] + x;
						int worldZ = (int)self.vertexZ[v] + z;
						int fracX = worldX & 127;
						int fracZ = worldZ & 127;
						int tileX = worldX >> 7;
						int tileZ = worldZ >> 7;
						// bilinear interpolation of the surrounding tile heights
						int heightNear = heights[tileX][tileZ] * (128 - fracX) + heights[tileX + 1][tileZ] * fracX >> 7;
						// fracX 32 between heights 0 and 128 gives 32 along each edge, and the two
						// edge values then blend by fracZ the same way.
						int heightFar = heights[tileX][tileZ + 1] * (128 - fracX) + heights[tileX + 1][tileZ + 1] * fracX >> 7;
						int height = heightNear * (128 - fracZ) + heightFar * fracZ >> 7;
						target.vertexY[v] = (int)self.vertexY[v] + height - baseHeight;
					}
				} else {
					for(int v = 0; v < target.vertexCount; ++v) {
						int dist = (-(int)self.vertexY[v] << 16) / (self.modelHeight * 1006610245);
						// Vertices whose value reaches maxDist keep their Y; below it the terrain
						// offset fades linearly, so offset 40, maxDist 100 and value 25 move the
						// vertex by 30.
						if(dist < maxDist) {
							int worldX = (int)self.vertexX[v] + x;
							int worldZ = (int)self.vertexZ[v] + z;
							int fracX = worldX & 127;
							int fracZ = worldZ & 127;
							int tileX = worldX >> 7;
							int tileZ = worldZ >> 7;
							int height = (heights[tileX][tileZ] * (128 - fracX) + heights[tileX + 1][tileZ] * fracX >> 7) * (128 - fracZ) + (heights[tileX][tileZ + 1] * (128 - fracX) + heights[tileX + 1][tileZ + 1] * fracX >> 7) * fracZ >> 7;
							target.vertexY[v] = (int)self.vertexY[v] + (height - baseHeight) * (maxDist - dist) / maxDist;
						} else {
							target.vertexY[v] = self.vertexY[v];
						}
					}
				}

				EntryCache.resetState(target);
				chosen = target;
			}
		}

		// A returned copy shares normalsX, normalsY and normalsZ with this model rather than
		// copying them.
		ModelData result = chosen;
		if(result != this) {
			result.normalsX = this.normalsX;
			result.normalsY = this.normalsY;
			result.normalsZ = this.normalsZ;
			// Only with client.modelFlags bit 2 does the copy remember this model, which
			// getUnskewedModel then returns.
			if((client.modelFlags & 2) == 2) {
				result.mirror = this;
			}
		}

		return result;
	}

	public static void scaleModel(ModelData model, int scaleX, int scaleY, int scaleZ) {
		if(model == null) {
			model.getFaceIndices1();
		}

		// Scales about the origin with 128 as unit, truncating: X 100 at scale 64 becomes 50.
		for(int v = 0; v < model.vertexCount; ++v) {
			model.vertexX[v] = (int)model.vertexX[v] * scaleX / 128;
			model.vertexY[v] = (int)model.vertexY[v] * scaleY / 128;
			model.vertexZ[v] = (int)model.vertexZ[v] * scaleZ / 128;
		}

		EntryCache.resetState(model);
	}

	/**
	 * Turns in the Y-Z plane by a table angle, truncating coordinates before and after the turn.
	 */
	public void rotateY(int angle) {
		int sinA = sinTable[angle];
		int cosA = cosTable[angle];

		for(int v = 0; v < this.vertexCount; ++v) {
			int tmp = ((int)this.vertexY[v] * cosA - (int)this.vertexZ[v] * sinA) >> 16;
			this.vertexZ[v] = ((int)this.vertexY[v] * sinA + (int)this.vertexZ[v] * cosA) >> 16;
			this.vertexY[v] = tmp;
		}
		EntryCache.resetState(this);
	}

	@Override
	public byte[] getTextureFaces() {
		return this.faceTextureIndex;
	}

	@Override
	public void setUvBufferOffset(int bufferOffset) {
		this.bufferOffset = bufferOffset;
	}

	/**
	 * Moves every vertex keeping fractions; translate2 truncates instead.
	 */
	public void translate3(int dx, int dy, int dz) {
		for(int v = 0; v < this.vertexCount; ++v) {
			this.vertexX[v] += (float)dx;
			this.vertexY[v] += (float)dy;
			this.vertexZ[v] += (float)dz;
		}

		this.refresh();
	}

	/**
	 * Scales with 128 as unit, keeping fractions.
	 */
	public void scale3(int sx, int sy, int sz) {
		for(int v = 0; v < this.vertexCount; ++v) {
			this.vertexX[v] = (float)sx * this.vertexX[v] / 128.0F;
			this.vertexY[v] = (float)sy * this.vertexY[v] / 128.0F;
			this.vertexZ[v] = (float)sz * this.vertexZ[v] / 128.0F;
		}

		this.refresh();
	}

	/**
	 * Copies into the shared emptyModel; scratchBuffer grows only when alpha is to be copied
	 * rather than shared.
	 */
	public ModelData copyForDraw(boolean reuse) {
		if(!reuse && scratchBuffer.length < this.faceCount) {
			scratchBuffer = new byte[this.faceCount + 100];
		}

		return copyModelInto2(this, reuse, emptyModel, scratchBuffer);
	}

	/**
	 * Turns the pitch and yaw indices into table values and the position into a camera-relative
	 * offset, then draws through drawPolygonsStatic.
	 */
	@Override
	void drawModelAt(int orientation, int pitch, int yaw, int x, int y, int z, int cameraX, int cameraY, int cameraZ, long hash, int sceneX, int sceneY, boolean flagX) {
		drawPolygonsStatic(this, orientation, RenderPipeline.sinTable[pitch], RenderPipeline.cosTable[pitch], RenderPipeline.sinTable[yaw], RenderPipeline.cosTable[yaw], x - cameraX, y - cameraY, z - cameraZ, hash);
	}

	/**
	 * Matrix path: builds a transform from the rotation index and offset, multiplies in the given
	 * transform, projects every vertex and draws.
	 */
	@Override
	void renderModel(int rotation, Mat4 transform, int tx, int ty, int tz, long hash) {
		if(this.prepareState != 1) {
			this.computeBoundingVolumes();
		}

		// Caches the box for this rotation before drawing.
		computeBoundsFor(this, rotation);
		ViewTransform transformation = new ViewTransform();
		// The rotation index is scaled by 0.0030679614 into the first Euler angle.
		transformation.rotation.setEulerAngles(rotation * 0.0030679614F, 0.0F, 0.0F, 70982560);
		Vec3.set(transformation.scale, 1.0F, 1.0F, 1.0F, 232435801);
		Vec3.set(transformation.translation, tx, ty, tz, 232435801);
		// The matrix comes from IntVarMessage.acquire and goes back through recycleInstance once
		// the vertex loop has finished with it.
		Mat4 matrix = IntVarMessage.acquire((byte) -51);
		matrix.setFromAffineInt(transformation, -1925383954);
		matrix.multiplyInPlace(transform, -1815627747);
		// Depth of the model origin, subtracted from every vertex depth so the buckets are
		// relative to it.
		int depth = (int)matrix.transformZByte(0.0F, 0.0F, 0.0F, (byte)-43);
		boolean changed = false;
		// View coordinates are stored when the cylinder may come within depth 50 or the model is
		// textured.
		boolean clipped = depth - this.cylinderRadius <= 50 || this.faceTextureIds != null;
		int originX = RenderPipeline.getViewX();
		int originY = RenderPipeline.getClipY();

		for(int v = 0; v < this.vertexCount; ++v) {
			matrix.transformPoint((int)this.vertexX[v], (int)this.vertexY[v], (int)this.vertexZ[v], scratchDepthF, (byte)29);
			// changed turns true once any vertex lies nearer than 50, which makes drawModel use
			// the view-space facing test for faces touching such a vertex.
			changed |= this.isFaceVisible(v, (int)scratchDepthF[0], (int)scratchDepthF[1], (int)scratchDepthF[2], depth, originX, originY, clipped);
		}

		// Per-face hover testing is requested only when ViewCuller is enabled and the hash is
		// usable.
		boolean enabledFlag = ViewCuller.enabled && SlotArray.isUsable(hash);
		ViewTransform.resetStatic(transformation, (byte) -26);
		matrix.recycleInstance((byte)12);

		try {
			this.drawModel(changed, enabledFlag, this.hasTransparency, hash);
		} catch (Exception e) {
			;
		}

	}

	@Override
	public void calculateExtreme(int index) {
		computeBoundsFor(this, index);
	}

	/**
	 * Stores depth relative to depthOffset and projects one view-space vertex, returning true when
	 * it is nearer than 50 and so needs clipping. With z 200, x 100 and a pixel width of 512,
	 * screenX is originX + 256.
	 */
	boolean isFaceVisible(int vertex, int x, int y, int z, int depthOffset, int originX, int originY, boolean storeView) {
		this.depthZ[vertex] = z - depthOffset;
		if(storeView) {
			this.viewX[vertex] = x;
			this.viewY[vertex] = y;
			this.viewZ[vertex] = z;
		}

		// vertices too close to the camera are marked as clipped
		if(z >= 50) {
			this.screenX[vertex] = originX + x * RenderPipeline.getPixelWidth() / z;
			this.screenY[vertex] = originY + y * RenderPipeline.getPixelWidth() / z;
			this.depthBuffer[vertex] = IntVarMessage.computeScale(z, 1106797431);
			return false;
		} else {
			// -5000 marks the vertex for drawModel; its screenY and depth value are left from
			// earlier use.
			this.screenX[vertex] = -5000;
			return true;
		}
	}

	/**
	 * Sorts this model's front-facing faces into depth buckets and draws them far to near, using
	 * the vertex data the projection step left in the static arrays.
	 */
	final void drawModel(boolean anyVisible, boolean clipped, boolean transparent, long hash) {
		// Models needing 6000 or more buckets are not drawn.
		if(this.boundingDiameter >= DEPTH_BUCKET_COUNT) {
			return;
		}
		char face;
		// Only the buckets this model can use are cleared.
		for(int i = 0; i < this.boundingDiameter; i++) {
			bucketCounts[i] = 0;
		}

		// Margin handed to ArrayUtil.isWithinBounds for the per-face hover test: 20 for
		// transparent models and 5 otherwise.
		int limit = transparent ? DEFAULT_BOUNDS : 5;

		// sort the front-facing faces into buckets by average depth
		for(face = 0; face < this.faceCount; ++face) {
			// Faces whose third shade is -2 are never drawn.
			if(this.faceColor3[face] != -2) {
				int vA = this.faceVertexA[face];
				int vB = this.faceVertexB[face];
				int vC = this.faceVertexC[face];
				int sx0 = this.screenX[vA];
				int sx1 = this.screenX[vB];
				int sx2 = this.screenX[vC];
				// A face touching a clipped vertex has no screen position, so facing is decided in
				// view space by the sign of vertex B dotted with the cross product of the two
				// edges. Such faces are queued with faceCulled set so they are clipped when drawn,
				// and the hover test does not see them.
				if(anyVisible && (sx0 == -5000 || sx1 == -5000 || sx2 == -5000)) {
					int vx0 = this.viewX[vA];
					int vx1 = this.viewX[vB];
					int vx2 = this.viewX[vC];
					int vy0 = this.viewY[vA];
					int vy1 = this.viewY[vB];
					int vy2 = this.viewY[vC];
					int vz0 = this.viewZ[vA];
					int vz1 = this.viewZ[vB];
					int vz2 = this.viewZ[vC];
					int e1x = vx0 - vx1;
					int e2x = vx2 - vx1;
					int e1y = vy0 - vy1;
					int e2y = vy2 - vy1;
					int e1z = vz0 - vz1;
					int e2z = vz2 - vz1;
					if(vx1 * (e1y * e2z - e1z * e2y) + vy1 * (e1z * e2x - e1x * e2z) + vz1 * (e1x * e2y - e1y * e2x) > 0) {
						this.faceCulled[face] = true;
						// Bucketed by average depth like any other face, so clipped faces keep
						// their place in the depth order.
						int slot = (this.depthZ[vA] + this.depthZ[vB] + this.depthZ[vC]) / 3 + this.cylinderRadius;
						depthBuckets[slot][bucketCounts[slot]++] = face;
						continue;
					}
				} else {
					// Per-face hover test: the first face near the point pushes the hash once and
					// turns the test off for the remaining faces.
					if(clipped && ArrayUtil.isWithinBounds(this.screenY[vA], this.screenY[vB], this.screenY[vC], sx0, sx1, sx2, limit, -1006982651)) {
						SlotEntry.pushValue(hash);
						clipped = false;
					}

					// Screen-space winding test; only a positive cross product is drawn. Corners
					// (0,0), (10,0), (0,10) give -100 and are dropped, while the reverse order
					// gives 100 and is kept.
					int cross = (sx0 - sx1) * (this.screenY[vC] - this.screenY[vB]) - (this.screenY[vA] - this.screenY[vB]) * (sx2 - sx1);
					if(cross > 0) {
						this.faceCulled[face] = false;
						int viewWidth = RenderPipeline.getViewWidth();
						// Only X is checked against the view width.
						if(sx0 >= 0 && sx1 >= 0 && sx2 >= 0 && sx0 <= viewWidth && sx1 <= viewWidth && sx2 <= viewWidth) {
							this.faceFlag[face] = false;
						} else {
							this.faceFlag[face] = true;
						}

						// Average relative depth plus cylinderRadius picks the bucket: depths -20,
						// 10 and 40 with radius 60 give bucket 70. Higher buckets are farther and
						// are drawn first.
						int slot = (this.depthZ[vA] + this.depthZ[vB] + this.depthZ[vC]) / 3 + this.cylinderRadius;
						depthBuckets[slot][bucketCounts[slot]++] = face;
					}
				}
			}
		}

		// The model's colour override is loaded into the pipeline tracker only when it has a
		// positive red value and the tracker has none; the tracker is cleared again after drawing.
		int outputActive = this.alphaBuffer != null && this.alphaBuffer.hasPositiveRed() && !RenderPipeline.state.tracker.hasPositiveRed()?1:0;
		short savedAlphaRef = this.alphaRef;
		if(outputActive != 0) {
			RenderPipeline.state.tracker.copyFrom(this.alphaBuffer);
		} else {
			// Without an override alphaRef becomes faceCount for this draw; the saved value is
			// restored below.
			this.alphaRef = (short)this.faceCount;
		}

		// No face types: every bucket is drawn from farthest to nearest.
		if(this.faceTypes == null) {
			// draw back to front
			for(int bucket = this.boundingDiameter - 1; bucket >= 0; --bucket) {
				// Faces within one bucket are drawn in the order they were queued.
				char count = bucketCounts[bucket];
				if(count > 0) {
					char[] bucketFaces = depthBuckets[bucket];

					for(int k = 0; k < count; ++k) {
						drawFaceAt(this, bucketFaces[k]);
					}
				}
			}

			this.alphaRef = savedAlphaRef;
			if(outputActive != 0) {
				RenderPipeline.state.tracker.clearRange();
			}

		} else {
			for(int i = 0; i < 12; ++i) {
				bucketSizes[i] = 0;
				bucketDepthSums[i] = 0;
			}

			// regroup the faces by their type, keeping back-to-front order within each group
			for(int bucket = this.boundingDiameter - 1; bucket >= 0; --bucket) {
				char count = bucketCounts[bucket];
				if(count > 0) {
					char[] bucketFaces = depthBuckets[bucket];

					for(int k = 0; k < count; ++k) {
						// Faces are regrouped by type while walking far to near, so each type list
						// stays in back-to-front order.
						face = bucketFaces[k];
						byte type = this.faceTypes[face];
						int pos = bucketSizes[type]++;
						buckets[type][pos] = face;
						// Types below 10 only add to a depth total; types 10 and 11 keep each
						// face's own depth for interleaving.
						if(type < 10) {
							bucketDepthSums[type] += bucket;
						} else if(type == 10) {
							ModelData.bufferIntsB[pos] = bucket;
						} else {
							depthBucketFaces[pos] = bucket;
						}
					}
				}
			}

			// Average bucket of types 1 and 2: three faces in buckets totalling 300 give 100.
			// Types 3 and 4, then 6 and 8, give the next two averages, and an empty pair leaves 0.
			int avg1 = 0;
			if(bucketSizes[1] > 0 || bucketSizes[2] > 0) {
				avg1 = (bucketDepthSums[1] + bucketDepthSums[2]) / (bucketSizes[1] + bucketSizes[2]);
			}

			int avg2 = 0;
			if(bucketSizes[3] > 0 || bucketSizes[4] > 0) {
				avg2 = (bucketDepthSums[3] + bucketDepthSums[4]) / (bucketSizes[3] + bucketSizes[4]);
			}

			int avg3 = 0;
			if(bucketSizes[6] > 0 || bucketSizes[8] > 0) {
				avg3 = (bucketDepthSums[6] + bucketDepthSums[8]) / (bucketSizes[6] + bucketSizes[8]);
			}

			// faces of types 10 and 11 are interleaved with the other groups by depth
			int idx10 = 0;
			int end10 = bucketSizes[10];
			int[] list10 = buckets[10];
			int[] depthList = ModelData.bufferIntsB;
			// With no type-10 faces the interleaved list starts at type 11.
			if(idx10 == end10) {
				idx10 = 0;
				end10 = bucketSizes[11];
				list10 = buckets[11];
				depthList = depthBucketFaces;
			}

			int nextDepth;
			if(idx10 < end10) {
				nextDepth = depthList[idx10];
			} else {
				// -1000 lies below every bucket index and marks the interleaved list as used up.
				nextDepth = -1000;
			}

			int count;
			// Types 0 to 9 are drawn in order. Before type 0, type 10 and 11 faces farther than
			// the first average are drawn; before type 3, those farther than the second; before
			// type 5, those farther than the third. Type-10 depths 150, 90, 20 with averages 100,
			// 50, 10 go before types 0, 3 and 5.
			for(int type = 0; type < 10; ++type) {
				while(type == 0 && nextDepth > avg1) {
					drawFaceAt(this, list10[idx10++]);
					// After the last type-10 face the cursor moves to the type-11 list; the check
					// against buckets[11] stops it switching twice.
					if(idx10 == end10 && list10 != buckets[11]) {
						idx10 = 0;
						end10 = bucketSizes[11];
						list10 = buckets[11];
						depthList = depthBucketFaces;
					}

					if(idx10 < end10) {
						nextDepth = depthList[idx10];
					} else {
						nextDepth = -1000;
					}
				}

				while(type == 3 && nextDepth > avg2) {
					drawFaceAt(this, list10[idx10++]);
					if(idx10 == end10 && list10 != buckets[11]) {
						idx10 = 0;
						end10 = bucketSizes[11];
						list10 = buckets[11];
						depthList = depthBucketFaces;
					}

					if(idx10 < end10) {
						nextDepth = depthList[idx10];
					} else {
						nextDepth = -1000;
					}
				}

				while(type == 5 && nextDepth > avg3) {
					drawFaceAt(this, list10[idx10++]);
					if(idx10 == end10 && list10 != buckets[11]) {
						idx10 = 0;
						end10 = bucketSizes[11];
						list10 = buckets[11];
						depthList = depthBucketFaces;
					}

					if(idx10 < end10) {
						nextDepth = depthList[idx10];
					} else {
						nextDepth = -1000;
					}
				}

				count = bucketSizes[type];
				int[] typeFaces = buckets[type];

				for(int k = 0; k < count; ++k) {
					drawFaceAt(this, typeFaces[k]);
				}
			}

			// Any type 10 or 11 faces still left are drawn after type 9.
			while(nextDepth != -1000) {
				drawFaceAt(this, list10[idx10++]);
				if(idx10 == end10 && list10 != buckets[11]) {
					idx10 = 0;
					list10 = buckets[11];
					end10 = bucketSizes[11];
					depthList = depthBucketFaces;
				}

				if(idx10 < end10) {
					nextDepth = depthList[idx10];
				} else {
					nextDepth = -1000;
				}
			}

			this.alphaRef = savedAlphaRef;
			if(outputActive != 0) {
				RenderPipeline.state.tracker.clearRange();
			}

		}
	}

	@Override
	public int getRadius() {
		return this.cylinderRadius;
	}

	/**
	 * Faces below alphaRef take the transparent branches of drawFace.
	 */
	boolean isFaceTransparent(int face) {
		return face < this.alphaRef;
	}

	/**
	 * Draws one projected face. Callers pass the three screen Y values first, then the three
	 * screen X values, the three depth floats and the three shades, and they reach the raster
	 * calls in that order.
	 */
	final void drawFace(int face, int x1, int y1, int x2, int y2, int x3, int y3, float w1, float w2, float w3, int shade1, int shade2, int shade3) {
		if(this.faceTextureIds != null && this.faceTextureIds[face] != -1) {
			int vertexA;
			int vertexB;
			int vertexC;
			// Textured faces map through their texture row when they have one, otherwise through
			// their own corners.
			if(this.faceTextureIndex != null && this.faceTextureIndex[face] != -1) {
				int tex = this.faceTextureIndex[face] & 255;
				vertexA = this.textureVertex1[tex];
				vertexB = this.textureVertex2[tex];
				vertexC = this.textureVertex3[tex];
			} else {
				vertexA = this.faceVertexA[face];
				vertexB = this.faceVertexB[face];
				vertexC = this.faceVertexC[face];
			}

			// A flat textured face uses its first shade for all three corners.
			if(this.faceColor3[face] == -1) {
				RenderPipeline.drawTexturedPerspective(x1, y1, x2, y2, x3, y3, w1, w2, w3, shade1, shade1, shade1, viewX[vertexA], viewX[vertexB], viewX[vertexC], viewY[vertexA], viewY[vertexB], viewY[vertexC], viewZ[vertexA], viewZ[vertexB], viewZ[vertexC], this.faceTextureIds[face]);
			} else {
				RenderPipeline.drawTexturedPerspective(x1, y1, x2, y2, x3, y3, w1, w2, w3, shade1, shade2, shade3, viewX[vertexA], viewX[vertexB], viewX[vertexC], viewY[vertexA], viewY[vertexB], viewY[vertexC], viewZ[vertexA], viewZ[vertexB], viewZ[vertexC], this.faceTextureIds[face]);
			}
		} else {
			// Untextured faces: flat colour from colorTable when faceColor3 is -1, otherwise the
			// three shades, each case with a transparent and an opaque raster call.
			boolean transparent = this.isFaceTransparent(face);
			if(this.faceColor3[face] == -1 && transparent) {
				RenderPipeline.drawGouraud(x1, y1, x2, y2, x3, y3, w1, w2, w3, colorTable[this.faceColor1[face]]);
			} else if(this.faceColor3[face] == -1) {
				RenderPipeline.drawSoftTriangle(x1, y1, x2, y2, x3, y3, w1, w2, w3, colorTable[this.faceColor1[face]]);
			} else if(transparent) {
				RenderPipeline.drawTintedTriangle(x1, y1, x2, y2, x3, y3, w1, w2, w3, shade1, shade2, shade3);
			} else {
				RenderPipeline.drawFlatTriangle(x1, y1, x2, y2, x3, y3, w1, w2, w3, shade1, shade2, shade3);
			}
		}

	}

	@Override
	public byte getOverrideLuminance() {
		return this.alphaBuffer != null?this.alphaBuffer.greenMin:0;
	}

	/**
	 * Draws one face of mod from the static projection arrays; faces queued through the view-space
	 * path go to drawSimpleFace to be clipped.
	 */
	public static void drawFaceAt(ModelData mod, int face)
	{
		if (mod == null) {
			mod.drawFallbackFace(face);
		} else if (faceCulled[face]) {
			mod.drawSimpleFace(face);
		} else {
			int v1 = mod.faceVertexA[face];
			int v2 = mod.faceVertexB[face];
			int v3 = mod.faceVertexC[face];
			RenderPipeline.state.outOfBounds = faceFlag[face];
			if (mod.faceAlpha == null) {
				RenderPipeline.state.alpha = 0;
			} else {
				// A stored alpha of -1 is drawn as 253; other bytes are read unsigned, so -2
				// becomes 254.
				RenderPipeline.state.alpha = (mod.faceAlpha[face] == -1 ? 253 : mod.faceAlpha[face]) & 0xFF;
			}

			mod.drawFace(face, screenY[v1], screenY[v2], screenY[v3], screenX[v1], screenX[v2], screenX[v3], depthBuffer[v1], depthBuffer[v2], depthBuffer[v3], mod.faceColor1[face], mod.faceColor2[face], mod.faceColor3[face]);
		}
	}

	public static void rasterizeFace(ModelData model, int face, int centerX, int centerY, int centerZ, int xy, int xz, int yz, float scaleX, float scaleY, float scaleZ, int c1, int c2, int c3)
	{
		if (model == null) {
			model.rotateY90();
		}

		// Static form of drawFace with the same argument order and branches; texture corners come
		// from the face's texture row when it has one.
		if (model.faceTextureIds != null && model.faceTextureIds[face] != -1) {
			int a;
			int b;
			int c;
			if (model.faceTextureIndex != null && model.faceTextureIndex[face] != -1) {
				int texVertex = model.faceTextureIndex[face] & 0xFF;
				a = model.textureVertex1[texVertex];
				b = model.textureVertex2[texVertex];
				c = model.textureVertex3[texVertex];
			} else {
				a = model.faceVertexA[face];
				b = model.faceVertexB[face];
				c = model.faceVertexC[face];
			}

			if (model.faceColor3[face] == -1) {
				RenderPipeline.drawTexturedPerspective(centerX, centerY, centerZ, xy, xz, yz, scaleX, scaleY, scaleZ, c1, c1, c1, viewX[a], viewX[b], viewX[c], viewY[a], viewY[b], viewY[c], viewZ[a], viewZ[b], viewZ[c], model.faceTextureIds[face]);
			} else {
				RenderPipeline.drawTexturedPerspective(centerX, centerY, centerZ, xy, xz, yz, scaleX, scaleY, scaleZ, c1, c2, c3, viewX[a], viewX[b], viewX[c], viewY[a], viewY[b], viewY[c], viewZ[a], viewZ[b], viewZ[c], model.faceTextureIds[face]);
			}
		} else {
			boolean isTransparent = model.isFaceTransparent(face);
			if (model.faceColor3[face] == -1 && isTransparent) {
				RenderPipeline.drawGouraud(centerX, centerY, centerZ, xy, xz, yz, scaleX, scaleY, scaleZ, colorTable[model.faceColor1[face]]);
			} else if (model.faceColor3[face] == -1) {
				RenderPipeline.drawSoftTriangle(centerX, centerY, centerZ, xy, xz, yz, scaleX, scaleY, scaleZ, colorTable[model.faceColor1[face]]);
			} else if (isTransparent) {
				RenderPipeline.drawTintedTriangle(centerX, centerY, centerZ, xy, xz, yz, scaleX, scaleY, scaleZ, c1, c2, c3);
			} else {
				RenderPipeline.drawFlatTriangle(centerX, centerY, centerZ, xy, xz, yz, scaleX, scaleY, scaleZ, c1, c2, c3);
			}
		}
	}

	/**
	 * Cylinder bounds: height above the origin (largest -Y), depth below it (largest Y),
	 * horizontal radius (largest XZ distance), the radius of the cylinder's top rim and the bucket
	 * count.
	 */
	public void computeBoundingVolumes() {
		// Returns at once when cylinder bounds are already current.
		if (prepareState != 1) {
			prepareState = 1;
			float maxNeg = 0.0F;
			float maxPos = 0.0F;
			float maxSq = 0.0F;

			// Vertices (30, -100, 40) and (0, 20, 0) give 100 above, 20 below and a horizontal
			// radius of 50.
			for (int idx = 0; idx < vertexCount; ++idx) {
				float x = vertexX[idx];
				float y = vertexY[idx];
				float z = vertexZ[idx];

				if (-y > maxNeg) {
					maxNeg = -y;
				}

				if (y > maxPos) {
					maxPos = y;
				}

				float sqXZ = x * x + z * z;
				if (sqXZ > maxSq) {
					maxSq = sqXZ;
				}
			}

			bottomY = (int) Math.ceil(maxPos);
			modelHeight = (int) Math.ceil(maxNeg) * 800576397;
			boundingRadius = (int) Math.ceil(Math.sqrt(maxSq));
			cylinderRadius = (int) Math.ceil(Math.sqrt(boundingRadius * boundingRadius + modelHeight * 1006610245 * (modelHeight * 1006610245)));
			// The bucket count is cylinderRadius plus the distance to the cylinder's bottom rim:
			// radius 50 and bottomY 20 add ceil(sqrt(2900)), which is 54.
			boundingDiameter = cylinderRadius + (int) Math.ceil(Math.sqrt(boundingRadius * boundingRadius + bottomY * bottomY));
		}
	}

	/**
	 * Float form of the static transformVertex: the same axis flips, without truncating.
	 */
	void transformVertex(int index, Mat4 mat4) {
		float x = vertexX[index];
		float y = -vertexY[index];
		float z = -vertexZ[index];
		float w = 1.0F;
		vertexX[index] = mat4.m0 * x + mat4.m4 * y + mat4.m8 * z + mat4.m12 * w;
		vertexY[index] = -(mat4.m1 * x + mat4.m5 * y + mat4.m9 * z + mat4.m13 * w);
		vertexZ[index] = -(mat4.m2 * x + mat4.m6 * y + mat4.m10 * z + mat4.m14 * w);
	}

	@Override
	public int[] getFaceColors2() {
		return faceColor2;
	}

	/**
	 * Skinning: for each vertex with bones, adds up each bone's world matrix for the frame scaled
	 * by weight / 255, then moves the vertex by the sum. Weights 128 and 127 give 0.502 and 0.498.
	 */
	void applyVertexAnimation(SlotArray slotArray, int frame) {
		if (boneWeights != null) {
			for (int i = 0; i < vertexCount; ++i) {
				int[] boneIds = boneWeights[i];
				if (boneIds != null && boneIds.length != 0) {
					int[] weightValues = alphaGroups2[i];
					// workMatrix, modelCache and tempMatrix are static, so one skinning pass must
					// finish before another model starts one.
					Mat4.zeroStatic(workMatrix, -1851211003);

					// sum the bone transforms, each scaled by its weight
					for (int j = 0; j < boneIds.length; ++j) {
						ContextHolder slot = slotArray.getSlot(boneIds[j], 1581001094);
						// A bone with no slot adds nothing, and the remaining weights are not
						// rescaled.
						if (slot != null) {
							modelCache.scaleUniform((float)weightValues[j] / 255.0F, (byte)40);
							Mat4 worldFrame = ContextHolder.resolveWorldFrame(slot, frame, -1517182260);
							Mat4.copyInto(tempMatrix, worldFrame, 1887554219);
							tempMatrix.multiplyInPlace(modelCache, -1752819262);
							workMatrix.add(tempMatrix, -2094944397);
						}
					}

					transformVertex(i, workMatrix);
				}
			}

		}
	}

	/**
	 * Copies range into this model's own ColorRange, created once, and sets alphaRef; setOverlay,
	 * setAlphaBuffer and the static setAlphaRange do the same.
	 */
	public void setOverrideSaturation(ColorRange alphaBuffer, short alphaRef) {
		if (this.alphaBuffer == null) {
			this.alphaBuffer = new ColorRange();
		}

		this.alphaBuffer.copyFromPrivate(alphaBuffer);
		this.alphaRef = alphaRef;
	}

	/**
	 * Fixed-divisor projection: turns each vertex in the X-Y plane by yaw, Y-Z by pitch and X-Z by
	 * roll, adds y to X, x to Y and xScale to Z, tilts by the z table angle and divides by yScale.
	 */
	public static void projectVertices(ModelData modelData, int pitch, int roll, int yaw, int z, int y, int x, int xScale, int yScale) {
		if (modelData.prepareState != 2) {
			modelData.computeRadius();
		}

		int baseX = RenderPipeline.getViewX();
		int baseY = RenderPipeline.getClipY();
		int sinPitch = sinTable[pitch];
		int cosPitch = cosTable[pitch];
		int sinRoll = sinTable[roll];
		int cosRoll = cosTable[roll];
		int sinYaw = sinTable[yaw];
		int cosYaw = cosTable[yaw];
		int sinZ = sinTable[z];
		int cosZ = cosTable[z];
		// Depth of the offset point, subtracted so that depthZ is relative to it.
		int depthOffset = x * sinZ + xScale * cosZ >> 16;

		for (int v = 0; v < modelData.vertexCount; ++v) {
			int vx = (int) modelData.vertexX[v];
			int vy = (int) modelData.vertexY[v];
			int vz = (int) modelData.vertexZ[v];
			int rotated;
			if (yaw != 0) {
				rotated = sinYaw * vy + cosYaw * vx >> 16;
				vy = cosYaw * vy - sinYaw * vx >> 16;
				vx = rotated;
			}

			if (pitch != 0) {
				rotated = cosPitch * vy - sinPitch * vz >> 16;
				vz = vy * sinPitch + cosPitch * vz >> 16;
				vy = rotated;
			}

			if (roll != 0) {
				rotated = vz * sinRoll + cosRoll * vx >> 16;
				vz = vz * cosRoll - vx * sinRoll >> 16;
				vx = rotated;
			}

			vx += y;
			vy += x;
			vz += xScale;
			int projY = vy * cosZ - vz * sinZ >> 16;
			int projZ = vz * cosZ + sinZ * vy >> 16;
			depthZ[v] = projZ - depthOffset;
			screenX[v] = baseX + vx * RenderPipeline.getPixelWidth() / yScale;
			screenY[v] = baseY + projY * RenderPipeline.getPixelWidth() / yScale;
			depthBuffer[v] = IntVarMessage.computeScale(yScale, 1106797431);
			if (modelData.faceTextureIds != null) {
				viewX[v] = vx;
				viewY[v] = projY;
				viewZ[v] = projZ;
			}
		}

		try {
			modelData.drawModel(false, false, false, 0L);
		} catch (Exception e) {
		}

	}

	/**
	 * Removes the override, after which drawModel treats every face as transparent during a draw.
	 */
	public void clearOverrideSaturation() {
		alphaBuffer = null;
	}

	/**
	 * Same as drawModelAt: sin and cos come from the tables and the position is made
	 * camera-relative.
	 */
	@Override
	void drawModelMirror(int index, int sinPitch, int cosPitch, int screenX, int screenY, int depth, int centerX, int centerY, int centerZ, long cullFlag, int light, int zBufOffset, boolean isBackFace) {
		drawPolygonsStatic(this, index, RenderPipeline.sinTable[sinPitch], RenderPipeline.cosTable[sinPitch], RenderPipeline.sinTable[cosPitch], RenderPipeline.cosTable[cosPitch], screenX - centerX, screenY - centerY, depth - centerZ, cullFlag);
	}

	/**
	 * Identical to drawModelMirror.
	 */
	@Override
	void drawModelScaled(int index, int sinPitch, int cosPitch, int screenX, int screenY, int depth, int centerX, int centerY, int centerZ, long cullFlag, int light, int zBufOffset, boolean isBackFace) {
		drawPolygonsStatic(this, index, RenderPipeline.sinTable[sinPitch], RenderPipeline.cosTable[sinPitch], RenderPipeline.sinTable[cosPitch], RenderPipeline.cosTable[cosPitch], screenX - centerX, screenY - centerY, depth - centerZ, cullFlag);
	}

	/**
	 * Plays every transform of the frame through transformFace without a mask; only the integer
	 * centre is cleared first.
	 */
	public void applyFrame(SpriteLoader spriteLoader, int frame) {
		if (vertexGroups != null) {
			if (frame != -1) {
				FrameTable animFrame = spriteLoader.sprites[frame];
				DataTable skeleton = animFrame.source;
				centerX = 0;
				centerY = 0;
				tempCenterZ = 0;

				for (int i = 0; i < animFrame.count; ++i) {
					int transformGroup = animFrame.indexes[i];
					transformFace(this, skeleton.values[transformGroup], skeleton.entries[transformGroup], animFrame.valuesAOut[i], animFrame.valuesBOut[i], animFrame.valuesCOut[i]);
				}

				EntryCache.resetState(this);
			}
		}
	}

	/**
	 * Matrix path identical to renderModel.
	 */
	@Override
	void renderPart(int angle, Mat4 matrix, int tx, int ty, int tz, long cullFlag) {
		if (prepareState != 1) {
			computeBoundingVolumes();
		}
		computeBoundsFor(this, angle);

		ViewTransform tr = new ViewTransform();
		tr.rotation.setEulerAngles(angle * 0.0030679614F, 0.0F, 0.0F, 70982560);
		Vec3.set(tr.scale, 1.0F, 1.0F, 1.0F, 232435801);
		Vec3.set(tr.translation, tx, ty, tz, 232435801);
		Mat4 transform = IntVarMessage.acquire((byte) 89);
		transform.setFromAffineInt(tr, -1949667712);
		transform.multiplyInPlace(matrix, -2108877713);
		int depth = (int) transform.transformZByte(0.0F, 0.0F, 0.0F, (byte) 5);
		boolean anyVisible = false;
		boolean nearCamera = depth - cylinderRadius <= 50 || faceTextureIds != null;
		int baseX = RenderPipeline.getViewX();
		int baseY = RenderPipeline.getClipY();

		for (int i = 0; i < vertexCount; ++i) {
			transform.transformPoint((int) vertexX[i], (int) vertexY[i], (int) vertexZ[i], scratchDepthF, (byte) 58);
			anyVisible |= isFaceVisible(i, (int) scratchDepthF[0], (int) scratchDepthF[1], (int) scratchDepthF[2], depth, baseX, baseY, nearCamera);
		}

		boolean culled = ViewCuller.enabled && SlotArray.isUsable(cullFlag);

		ViewTransform.resetStatic(tr, (byte) 53);
		transform.recycleInstance((byte) 12);

		try {
			drawModel(anyVisible, culled, hasTransparency, cullFlag);
		} catch (Exception e) {
		}

	}

	/**
	 * Allocates fresh coordinate, index and shade arrays; the texture rows only when
	 * texturedFaceCount is positive, otherwise the old texture arrays stay in place.
	 */
	void allocateArrays(int pointCount, int faceCount, int texturedFaceCount) {
		vertexX = new float[pointCount];
		vertexY = new float[pointCount];
		vertexZ = new float[pointCount];
		faceVertexA = new int[faceCount];
		faceVertexB = new int[faceCount];
		faceVertexC = new int[faceCount];
		faceColor1 = new int[faceCount];
		faceColor2 = new int[faceCount];
		faceColor3 = new int[faceCount];
		if (texturedFaceCount > 0) {
			textureVertex1 = new int[texturedFaceCount];
			textureVertex2 = new int[texturedFaceCount];
			textureVertex3 = new int[texturedFaceCount];
		}

	}

	/**
	 * Same copy as copyModelInto2 but without copyAttributesTo, so dst keeps the faceHsl and
	 * normals it already had.
	 */
	ModelData copyTo2(boolean deep, ModelData dst, byte[] alphaBuf) {
		dst.vertexCount = vertexCount;
		dst.faceCount = faceCount;
		dst.textureCount = textureCount;
		if (dst.vertexX == null || dst.vertexX.length < vertexCount) {
			dst.vertexX = new float[vertexCount + 100];
			dst.vertexY = new float[vertexCount + 100];
			dst.vertexZ = new float[vertexCount + 100];
		}

		for (int i = 0; i < vertexCount; i++) {
			dst.vertexX[i] = vertexX[i];
			dst.vertexY[i] = vertexY[i];
			dst.vertexZ[i] = vertexZ[i];
		}

		if (deep) {
			dst.faceAlpha = faceAlpha;
		} else {
			dst.faceAlpha = alphaBuf;
			if (faceAlpha == null) {
				for (int i = 0; i < faceCount; i++) {
					dst.faceAlpha[i] = 0;
				}
			} else {
				for (int i = 0; i < faceCount; i++) {
					dst.faceAlpha[i] = faceAlpha[i];
				}
			}
		}

		dst.faceVertexA = faceVertexA;
		dst.faceVertexB = faceVertexB;
		dst.faceVertexC = faceVertexC;
		dst.faceColor1 = faceColor1;
		dst.faceColor2 = faceColor2;
		dst.faceColor3 = faceColor3;
		dst.faceTypes = faceTypes;
		dst.faceTextureIndex = faceTextureIndex;
		dst.faceTextureIds = faceTextureIds;
		dst.priority = priority;
		dst.textureVertex1 = textureVertex1;
		dst.textureVertex2 = textureVertex2;
		dst.textureVertex3 = textureVertex3;
		dst.vertexGroups = vertexGroups;
		dst.alphaGroups = alphaGroups;
		dst.boneWeights = boneWeights;
		dst.alphaGroups2 = alphaGroups2;
		dst.hasTransparency = hasTransparency;
		dst.alphaBuffer = alphaBuffer;
		dst.alphaRef = alphaRef;
		EntryCache.resetState(dst);
		return dst;
	}

	@Override
	public int[] getFaceColors3() {
		return faceColor3;
	}

	/**
	 * Returns the cached box for the key, or null.
	 */
	public BoundingBox getFaceTexture(int faceId) {
		return findFaceTexture(faceId);
	}

	@Override
	public short[] getFaceTextures() {
		return faceTextureIds;
	}

	public static ModelData copyModel(ModelData src, boolean useBufferA) {
		if (src == null) {
			((Mesh) src).rotateY270Ccw();
		}

		// Copies src into the shared scratchModel; colorBuffer grows only when alpha is copied
		// rather than shared.
		if (!useBufferA && colorBuffer.length < src.faceCount) {
			colorBuffer = new byte[src.faceCount + 100];
		}

		return copyModelInto2(src, useBufferA, scratchModel, colorBuffer);
	}

	/**
	 * Same defaults as prepareAttributes, for a model about to receive parent's faces.
	 */
	void ensureAttributes(ModelData parent) {
		int count = faceVertexA.length;
		if (faceTypes == null && (parent.faceTypes != null || priority != parent.priority)) {
			faceTypes = new byte[count];
			Arrays.fill(faceTypes, priority);
		}

		if (faceAlpha == null && parent.faceAlpha != null) {
			faceAlpha = new byte[count];
			Arrays.fill(faceAlpha, (byte) 0);
		}

		if (faceTextureIds == null && parent.faceTextureIds != null) {
			faceTextureIds = new short[count];
			Arrays.fill(faceTextureIds, (short) -1);
		}

		if (faceTextureIndex == null && parent.faceTextureIndex != null) {
			faceTextureIndex = new byte[count];
			Arrays.fill(faceTextureIndex, (byte) -1);
		}

	}

	/**
	 * Passes its arguments unchanged to the static projectVertices.
	 */
	@Override
	public void drawOrtho(int pitch, int roll, int yaw, int z, int y, int x, int xScale, int yScale) {
		projectVertices(this, pitch, roll, yaw, z, y, x, xScale, yScale);
	}

	/**
	 * Same as ensureAttributes.
	 */
	void ensureAttributesOf(ModelData other) {
		int count = faceVertexA.length;
		if (faceTypes == null && (other.faceTypes != null || priority != other.priority)) {
			faceTypes = new byte[count];
			Arrays.fill(faceTypes, priority);
		}

		if (faceAlpha == null && other.faceAlpha != null) {
			faceAlpha = new byte[count];
			Arrays.fill(faceAlpha, (byte) 0);
		}

		if (faceTextureIds == null && other.faceTextureIds != null) {
			faceTextureIds = new short[count];
			Arrays.fill(faceTextureIds, (short) -1);
		}

		if (faceTextureIndex == null && other.faceTextureIndex != null) {
			faceTextureIndex = new byte[count];
			Arrays.fill(faceTextureIndex, (byte) -1);
		}

	}

	/**
	 * Copies into emptyModel and returns that shared instance.
	 */
	public ModelData copyWithBufferA(boolean deep) {
		if (!deep && scratchBuffer.length < faceCount) {
			scratchBuffer = new byte[faceCount + 100];
		}

		return copyModelInto2(this, deep, emptyModel, scratchBuffer);
	}

	/**
	 * Instance form of drawFaceAt.
	 */
	final void drawFaceOnSelf(int index) {
		if (faceCulled[index]) {
			drawSimpleFace(index);
		} else {
			int v1 = faceVertexA[index];
			int v2 = faceVertexB[index];
			int v3 = faceVertexC[index];
			RenderPipeline.state.outOfBounds = faceFlag[index];
			if (faceAlpha == null) {
				RenderPipeline.state.alpha = 0;
			} else {
				RenderPipeline.state.alpha = (faceAlpha[index] == -1 ? 253 : faceAlpha[index]) & 0xFF;
			}

			drawFace(index, screenY[v1], screenY[v2], screenY[v3], screenX[v1], screenX[v2], screenX[v3], depthBuffer[v1], depthBuffer[v2], depthBuffer[v3], faceColor1[index], faceColor2[index], faceColor3[index]);
		}
	}

	/**
	 * Copies into scratchModel using colorBuffer.
	 */
	public ModelData copyWithBufferB(boolean deep) {
		if (!deep && colorBuffer.length < faceCount) {
			colorBuffer = new byte[faceCount + 100];
		}

		return copyModelInto2(this, deep, scratchModel, colorBuffer);
	}

	@Override
	public byte getOverrideSaturation() {
		return alphaBuffer != null ? alphaBuffer.blueMin : (byte) 0;
	}

	@Override
	public int[] getVertexNormalsX() {
		return normalsX;
	}

	/**
	 * Static form of ensureAttributes, acting on target.
	 */
	public static void ensureAttributesBetween(ModelData target, ModelData other) {
		int count = target.faceVertexA.length;
		if (target.faceTypes == null && (other.faceTypes != null || target.priority != other.priority)) {
			target.faceTypes = new byte[count];
			Arrays.fill(target.faceTypes, target.priority);
		}

		if (target.faceAlpha == null && other.faceAlpha != null) {
			target.faceAlpha = new byte[count];
			Arrays.fill(target.faceAlpha, (byte) 0);
		}

		if (target.faceTextureIds == null && other.faceTextureIds != null) {
			target.faceTextureIds = new short[count];
			Arrays.fill(target.faceTextureIds, (short) -1);
		}

		if (target.faceTextureIndex == null && other.faceTextureIndex != null) {
			target.faceTextureIndex = new byte[count];
			Arrays.fill(target.faceTextureIndex, (byte) -1);
		}

	}

	/**
	 * Same as copyWithBufferB.
	 */
	public ModelData copyWithBufferC(boolean deep) {
		if (!deep && colorBuffer.length < faceCount) {
			colorBuffer = new byte[faceCount + 100];
		}

		return copyModelInto2(this, deep, scratchModel, colorBuffer);
	}

	/**
	 * Integer sphere bounds. Squared distances are kept in boundingRadius until the square root,
	 * which is rounded up by adding 0.99, so a largest square of 50 gives 8.
	 */
	void computeBoundingSphere() {
		if (prepareState != 2) {
			prepareState = 2;
			boundingRadius = 0;

			for (int i = 0; i < vertexCount; i++) {
				int x = (int) vertexX[i];
				int y = (int) vertexY[i];
				int z = (int) vertexZ[i];
				int distSq = x * x + z * z + y * y;
				if (distSq > boundingRadius) {
					boundingRadius = distSq;
				}
			}

			boundingRadius = (int) (Math.sqrt(boundingRadius) + 0.99D);
			cylinderRadius = boundingRadius;
			boundingDiameter = boundingRadius + boundingRadius;
		}
	}

	/**
	 * For each type 5 entry with a curve in extraChannels, samples the curve at frame and adds 255
	 * times the sample to the alpha of the faces in the entry's alpha groups, clamped to 0..255.
	 */
	void applyLightToVertices(AnimMaya anim, int frame) {
		DataTable skeleton = anim.skeleton;

		for (int group = 0; group < skeleton.count * -1328153485; ++group) {
			if (skeleton.values[group] == 5 && anim.extraChannels != null && anim.extraChannels[group] != null && anim.extraChannels[group][0] != null && alphaGroups != null && faceAlpha != null) {
				FloatCurve curve = anim.extraChannels[group][0];

				for (int entry : skeleton.entries[group]) {
					if (entry < alphaGroups.length) {
						int[] faces = alphaGroups[entry];

						for (int i = 0; i < faces.length; ++i) {
							int face = faces[i];
							int alpha = (int) ((float) (faceAlpha[face] & 255) + curve.sampleChecked(frame, (short) -5732) * 255.0F);
							if (alpha < 0) {
								alpha = 0;
							} else if (alpha > 255) {
								alpha = 255;
							}

							faceAlpha[face] = (byte) alpha;
						}
					}
				}
			}
		}
	}

	@Override
	public int[] getVertexNormalsZ() {
		return normalsZ;
	}

	/**
	 * Half turn about the vertical axis, truncating.
	 */
	public void mirrorXZ() {
		for (int i = 0; i < vertexCount; ++i) {
			vertexX[i] = -((int) vertexX[i]);
			vertexZ[i] = -((int) vertexZ[i]);
		}

		EntryCache.resetState(this);
	}

	/**
	 * Same copy as copyTo2.
	 */
	ModelData duplicateTo(boolean useOriginalAlpha, ModelData target, byte[] alphaBufOverride) {
		target.vertexCount = vertexCount;
		target.faceCount = faceCount;
		target.textureCount = textureCount;
		if (target.vertexX == null || target.vertexX.length < vertexCount) {
			target.vertexX = new float[vertexCount + 100];
			target.vertexY = new float[vertexCount + 100];
			target.vertexZ = new float[vertexCount + 100];
		}

		for (int i = 0; i < vertexCount; ++i) {
			target.vertexX[i] = vertexX[i];
			target.vertexY[i] = vertexY[i];
			target.vertexZ[i] = vertexZ[i];
		}

		if (useOriginalAlpha) {
			target.faceAlpha = faceAlpha;
		} else {
			target.faceAlpha = alphaBufOverride;
			if (faceAlpha == null) {
				for (int i = 0; i < faceCount; ++i) {
					target.faceAlpha[i] = 0;
				}
			} else {
				for (int i = 0; i < faceCount; ++i) {
					target.faceAlpha[i] = faceAlpha[i];
				}
			}
		}

		target.faceVertexA = faceVertexA;
		target.faceVertexB = faceVertexB;
		target.faceVertexC = faceVertexC;
		target.faceColor1 = faceColor1;
		target.faceColor2 = faceColor2;
		target.faceColor3 = faceColor3;
		target.faceTypes = faceTypes;
		target.faceTextureIndex = faceTextureIndex;
		target.faceTextureIds = faceTextureIds;
		target.priority = priority;
		target.textureVertex1 = textureVertex1;
		target.textureVertex2 = textureVertex2;
		target.textureVertex3 = textureVertex3;
		target.vertexGroups = vertexGroups;
		target.alphaGroups = alphaGroups;
		target.boneWeights = boneWeights;
		target.alphaGroups2 = alphaGroups2;
		target.hasTransparency = hasTransparency;
		target.alphaBuffer = alphaBuffer;
		target.alphaRef = alphaRef;
		EntryCache.resetState(target);
		return target;
	}

	@Override
	public int getVerticesCount()
	{
		return vertexCount;
	}

	public static void rotateY90(ModelData model)
	{
		if (model == null)
		{
			model.rotateY270Ccw();
		}
		// Quarter turn: new Z is old X and new X is minus old Z truncated, so (5, 0, 2.5) becomes
		// (-2, 0, 5).
		for (int i = 0; i < model.vertexCount; ++i)
		{
			int z = (int) model.vertexZ[i];
			model.vertexZ[i] = model.vertexX[i];
			model.vertexX[i] = (float) (-z);
		}
		EntryCache.resetState(model);
	}

	/**
	 * Builds the box for one orientation and caches it in the list under that key, returning early
	 * when one already exists.
	 */
	void computeBoundingBoxClamped(int orientation)
	{
		BoundingBox existing = findFaceTexture(orientation);
		if (existing != null)
		{
			return;
		}
		int minX = 0;
		int minY = 0;
		int minZ = 0;
		int maxX = 0;
		int maxY = 0;
		int maxZ = 0;
		int cos = cosTable[orientation];
		int sin = sinTable[orientation];
		// Same rotated extremes as computeBounds, starting from zero so the origin is always
		// inside.
		for (int i = 0; i < vertexCount; ++i)
		{
			int x = ((int) vertexX[i] * cos + (int) vertexZ[i] * sin) >> 16;
			int y = (int) vertexY[i];
			int rawX = (int) vertexX[i];
			int z = ((int) vertexZ[i] * cos - sin * rawX) >> 16;
			if (x < minX)
			{
				minX = x;
			}
			if (x > maxX)
			{
				maxX = x;
			}
			if (y < minY)
			{
				minY = y;
			}
			if (y > maxY)
			{
				maxY = y;
			}
			if (z < minZ)
			{
				minZ = z;
			}
			if (z > maxZ)
			{
				maxZ = z;
			}
		}
		BoundingBox box = new BoundingBox(orientation, (maxX + minX) / 2, (maxY + minY) / 2, (maxZ + minZ) / 2, (maxX - minX + 1) / 2, (maxY - minY + 1) / 2, (maxZ - minZ + 1) / 2);
		int bound = 32;
		if (box.extremeX * -822298330 < 32)
		{
			box.extremeX = 306793647;
		}
		if (box.extremeZ * -1701769899 < -1205169414)
		{
			box.extremeZ = -1089291744;
		}
		if (hasTransparency)
		{
			int padding = 8;
			box.extremeX += 1458574664;
			box.extremeZ += 1875160712;
		}
		// Newest box first.
		box.next = boundingBox;
		boundingBox = box;
	}

	/**
	 * Same builder as computeBoundingBoxClamped.
	 */
	void computeBoundingBox(int orientation)
	{
		BoundingBox existing = findFaceTexture(orientation);
		if (existing != null)
		{
			return;
		}
		int minX = 0;
		int minY = 0;
		int minZ = 0;
		int maxX = 0;
		int maxY = 0;
		int maxZ = 0;
		int cos = cosTable[orientation];
		int sin = sinTable[orientation];
		for (int i = 0; i < vertexCount; ++i)
		{
			int x = ((int) vertexX[i] * cos + (int) vertexZ[i] * sin) >> 16;
			int y = (int) vertexY[i];
			int rawX = (int) vertexX[i];
			int z = ((int) vertexZ[i] * cos - sin * rawX) >> 16;
			if (x < minX)
			{
				minX = x;
			}
			if (x > maxX)
			{
				maxX = x;
			}
			if (y < minY)
			{
				minY = y;
			}
			if (y > maxY)
			{
				maxY = y;
			}
			if (z < minZ)
			{
				minZ = z;
			}
			if (z > maxZ)
			{
				maxZ = z;
			}
		}
		BoundingBox box = new BoundingBox(orientation, (maxX + minX) / 2, (maxY + minY) / 2, (maxZ + minZ) / 2, (maxX - minX + 1) / 2, (maxY - minY + 1) / 2, (maxZ - minZ + 1) / 2);
		int bound = 32;
		if (box.extremeX * -147340903 < 32)
		{
			box.extremeX = 1539331360;
		}
		if (box.extremeZ * -81534159 < 32)
		{
			box.extremeZ = -1089291744;
		}
		if (hasTransparency)
		{
			int padding = 8;
			box.extremeX += 1458574664;
			box.extremeZ += 1875160712;
		}
		box.next = boundingBox;
		boundingBox = box;
	}

	/**
	 * Returns boundingRadius as it stands, without bringing either bound set up to date.
	 */
	@Override
	public int getXYZMag()
	{
		return boundingRadius;
	}

	@Override
	public boolean useBoundingBox()
	{
		return hasTransparency;
	}

	/**
	 * Applies one skeleton transform to the given vertex groups: 0 computes the pivot,
	 * 1 translates, 2 rotates about the pivot, 3 scales about the pivot and 5 shifts face alpha.
	 */
	void applyTransform(int type, int[] groups, int x, int y, int z)
	{
		int length = groups.length;
		if (type == 0)
		{
			// Integer mean of the group vertices plus (x, y, z) into the static centre. Each
			// coordinate is truncated before summing and the mean rounds toward zero, so a sum of
			// 10 over 4 vertices gives 2.
			int count = 0;
			centerX = 0;
			centerY = 0;
			tempCenterZ = 0;
			for (int i = 0; i < length; i++)
			{
				int group = groups[i];
				if (group < vertexGroups.length)
				{
					int[] vertices = vertexGroups[group];
					for (int v = 0; v < vertices.length; v++)
					{
						int vertex = vertices[v];
						centerX += (int) vertexX[vertex];
						centerY += (int) vertexY[vertex];
						tempCenterZ += (int) vertexZ[vertex];
						count++;
					}
				}
			}
			// No vertices in the groups: the centre is (x, y, z) itself.
			if (count > 0)
			{
				centerX = centerX / count + x;
				centerY = centerY / count + y;
				tempCenterZ = tempCenterZ / count + z;
			}
			else
			{
				centerX = x;
				centerY = y;
				tempCenterZ = z;
			}
			return;
		}
		if (type == 1)
		{
			for (int i = 0; i < length; i++)
			{
				int group = groups[i];
				if (group < vertexGroups.length)
				{
					int[] vertices = vertexGroups[group];
					for (int v = 0; v < vertices.length; v++)
					{
						int vertex = vertices[v];
						vertexX[vertex] = (int) vertexX[vertex] + x;
						vertexY[vertex] = (int) vertexY[vertex] + y;
						vertexZ[vertex] = (int) vertexZ[vertex] + z;
					}
				}
			}
			return;
		}
		if (type == 2)
		{
			for (int i = 0; i < length; i++)
			{
				int group = groups[i];
				if (group < vertexGroups.length)
				{
					int[] vertices = vertexGroups[group];
					for (int v = 0; v < vertices.length; v++)
					{
						int vertex = vertices[v];
						vertexX[vertex] = (int) vertexX[vertex] - centerX;
						vertexY[vertex] = (int) vertexY[vertex] - centerY;
						vertexZ[vertex] = (int) vertexZ[vertex] - tempCenterZ;
						// Angles are (value & 0xff) * 8 table indices, so values wrap every 256:
						// 260 and 4 both give index 32.
						int pitch = (x & 0xff) * 8;
						int yaw = (y & 0xff) * 8;
						int roll = (z & 0xff) * 8;
						// Rotation order is X-Y by z, then Y-Z by x, then X-Z by y, all about the
						// centre.
						if (roll != 0)
						{
							int sin = sinTable[roll];
							int cos = cosTable[roll];
							int rotated = (int) vertexY[vertex] * sin + (int) vertexX[vertex] * cos >> 16;
							vertexY[vertex] = (int) vertexY[vertex] * cos - (int) vertexX[vertex] * sin >> 16;
							vertexX[vertex] = rotated;
						}
						if (pitch != 0)
						{
							int sin = sinTable[pitch];
							int cos = cosTable[pitch];
							int rotated = (int) vertexY[vertex] * cos - (int) vertexZ[vertex] * sin >> 16;
							vertexZ[vertex] = (int) vertexY[vertex] * sin + (int) vertexZ[vertex] * cos >> 16;
							vertexY[vertex] = rotated;
						}
						if (yaw != 0)
						{
							int sin = sinTable[yaw];
							int cos = cosTable[yaw];
							int rotated = (int) vertexZ[vertex] * sin + (int) vertexX[vertex] * cos >> 16;
							vertexZ[vertex] = (int) vertexZ[vertex] * cos - (int) vertexX[vertex] * sin >> 16;
							vertexX[vertex] = rotated;
						}
						vertexX[vertex] = (int) vertexX[vertex] + centerX;
						vertexY[vertex] = (int) vertexY[vertex] + centerY;
						vertexZ[vertex] = (int) vertexZ[vertex] + tempCenterZ;
					}
				}
			}
			return;
		}
		if (type == 3)
		{
			for (int i = 0; i < length; i++)
			{
				int group = groups[i];
				if (group < vertexGroups.length)
				{
					int[] vertices = vertexGroups[group];
					for (int v = 0; v < vertices.length; v++)
					{
						int vertex = vertices[v];
						vertexX[vertex] = (int) vertexX[vertex] - centerX;
						vertexY[vertex] = (int) vertexY[vertex] - centerY;
						vertexZ[vertex] = (int) vertexZ[vertex] - tempCenterZ;
						// Scale with 128 as unit, truncated.
						vertexX[vertex] = (int) vertexX[vertex] * x / 128;
						vertexY[vertex] = (int) vertexY[vertex] * y / 128;
						vertexZ[vertex] = (int) vertexZ[vertex] * z / 128;
						vertexX[vertex] = (int) vertexX[vertex] + centerX;
						vertexY[vertex] = (int) vertexY[vertex] + centerY;
						vertexZ[vertex] = (int) vertexZ[vertex] + tempCenterZ;
					}
				}
			}
			return;
		}
		if (type == 5)
		{
			if (alphaGroups != null && faceAlpha != null)
			{
				for (int i = 0; i < length; i++)
				{
					int group = groups[i];
					if (group < alphaGroups.length)
					{
						int[] faces = alphaGroups[group];
						for (int f = 0; f < faces.length; f++)
						{
							int face = faces[f];
							// Alpha moves by x * 8, clamped to 0..255.
							int alpha = (faceAlpha[face] & 0xff) + x * 8;
							if (alpha < 0)
							{
								alpha = 0;
							}
							else if (alpha > 255)
							{
								alpha = 255;
							}
							faceAlpha[face] = (byte) alpha;
						}
					}
				}
			}
			return;
		}
	}

	/**
	 * Builds per-vertex normals when client.featureFlags has bit 4 and none exist yet: each face's
	 * normal is added to its three vertices.
	 */
	public void computeVertexNormals()
	{
		if (normalsX == null)
		{
			if ((client.featureFlags & 4) == 4)
			{
				int count = getVerticesCount();
				normalsX = new int[count];
				normalsY = new int[count];
				normalsZ = new int[count];
				int[] a = getFaceIndices1();
				int[] b = getFaceIndices2();
				int[] c = getFaceIndices3();
				float[] vx = getVerticesX();
				float[] vy = getVerticesY();
				float[] vz = getVerticesZ();

				for (int i = 0; i < getFaceCount(); ++i)
				{
					int ia = a[i];
					int ib = b[i];
					int ic = c[i];
					int dx0 = (int) (vx[ib] - vx[ia]);
					int dy0 = (int) (vy[ib] - vy[ia]);
					int dz0 = (int) (vz[ib] - vz[ia]);
					int dx1 = (int) (vx[ic] - vx[ia]);
					int dy1 = (int) (vy[ic] - vy[ia]);
					int dz1 = (int) (vz[ic] - vz[ia]);
					int dx2 = dy0 * dz1 - dy1 * dz0;
					int dy2 = dz0 * dx1 - dz1 * dx0;
					int dz2 = dx0 * dy1 - dx1 * dy0;

					// Halving keeps each component within 8192, so the sum of squares, at most 3 *
					// 8192 * 8192, fits in an int.
					while (dx2 > 8192 || dy2 > 8192 || dz2 > 8192 || dx2 < -8192 || dy2 < -8192 || dz2 < -8192)
					{
						dx2 >>= 1;
						dy2 >>= 1;
						dz2 >>= 1;
					}

					// A degenerate face has length 0; using 1 avoids a division by zero, and its
					// zero normal adds nothing.
					int dist = (int) Math.sqrt(dx2 * dx2 + dy2 * dy2 + dz2 * dz2);
					if (dist <= 0)
					{
						dist = 1;
					}

					// Normals are scaled to a length of about 256: a cross product of (0, 0,
					// 20000) trims to 5000 and becomes (0, 0, 256).
					dx2 = dx2 * 256 / dist;
					dy2 = dy2 * 256 / dist;
					dz2 = dz2 * 256 / dist;

					// Each vertex sums the normals of every face that uses it, and the sum is not
					// renormalised. The three arrays are indexed by vertex, not by face.
					normalsX[ia] += dx2;
					normalsY[ia] += dy2;
					normalsZ[ia] += dz2;
					normalsX[ib] += dx2;
					normalsY[ib] += dy2;
					normalsZ[ib] += dz2;
					normalsX[ic] += dx2;
					normalsY[ic] += dy2;
					normalsZ[ic] += dz2;
				}
			}
		}
	}

	/**
	 * Forces cylinder bounds and returns the horizontal radius.
	 */
	public int getXYZMagnitude()
	{
		computeBoundingVolumes();
		return boundingRadius;
	}

	/**
	 * Linear search of the box list from the newest; the first match wins, null when none matches.
	 */
	BoundingBox getBoundingBoxById(int key)
	{
		for (BoundingBox box = boundingBox; box != null; box = box.next)
		{
			if (box.key * 867640615 == key)
			{
				return box;
			}
		}
		return null;
	}

	/**
	 * Same search as getBoundingBoxById.
	 */
	BoundingBox findBoundingBox(int key)
	{
		for (BoundingBox box = boundingBox; box != null; box = box.next)
		{
			if (box.key * 867640615 == key)
			{
				return box;
			}
		}
		return null;
	}

	/**
	 * Copies into emptyModel using scratchBuffer.
	 */
	public ModelData copyWithSharedAlpha(boolean shared)
	{
		if (!shared && scratchBuffer.length < faceCount)
		{
			scratchBuffer = new byte[faceCount + 100];
		}
		return copyModelInto2(this, shared, emptyModel, scratchBuffer);
	}

	/**
	 * Same copy as copyTo2.
	 */
	ModelData copyModelInto(boolean shared, ModelData target, byte[] alphas)
	{
		target.vertexCount = vertexCount;
		target.faceCount = faceCount;
		target.textureCount = textureCount;
		if (target.vertexX == null || target.vertexX.length < vertexCount)
		{
			target.vertexX = new float[vertexCount + 100];
			target.vertexY = new float[vertexCount + 100];
			target.vertexZ = new float[vertexCount + 100];
		}
		int i;
		for (i = 0; i < vertexCount; ++i)
		{
			target.vertexX[i] = vertexX[i];
			target.vertexY[i] = vertexY[i];
			target.vertexZ[i] = vertexZ[i];
		}
		if (shared)
		{
			target.faceAlpha = faceAlpha;
		} else
		{
			target.faceAlpha = alphas;
			if (faceAlpha == null)
			{
				for (i = 0; i < faceCount; ++i)
				{
					target.faceAlpha[i] = 0;
				}
			} else
			{
				for (i = 0; i < faceCount; ++i)
				{
					target.faceAlpha[i] = faceAlpha[i];
				}
			}
		}
		target.faceVertexA = faceVertexA;
		target.faceVertexB = faceVertexB;
		target.faceVertexC = faceVertexC;
		target.faceColor1 = faceColor1;
		target.faceColor2 = faceColor2;
		target.faceColor3 = faceColor3;
		target.faceTypes = faceTypes;
		target.faceTextureIndex = faceTextureIndex;
		target.faceTextureIds = faceTextureIds;
		target.priority = priority;
		target.textureVertex1 = textureVertex1;
		target.textureVertex2 = textureVertex2;
		target.textureVertex3 = textureVertex3;
		target.vertexGroups = vertexGroups;
		target.alphaGroups = alphaGroups;
		target.boneWeights = boneWeights;
		target.alphaGroups2 = alphaGroups2;
		target.hasTransparency = hasTransparency;
		target.alphaBuffer = alphaBuffer;
		target.alphaRef = alphaRef;
		EntryCache.resetState(target);
		return target;
	}

	/**
	 * Same as copyShared.
	 */
	public ModelData asCopy(boolean shared)
	{
		return copyShared(shared);
	}

	/**
	 * Rotates and translates every vertex, projects it with a fixed distance and draws the result.
	 */
	public final void projectAndDraw(int pitch, int yaw, int roll, int cameraPitch, int x, int y, int z, int distance)
	{
		if (prepareState != 2)
		{
			computeRadius();
		}
		int viewCenterX = RenderPipeline.getViewX();
		int viewCenterY = RenderPipeline.getClipY();
		int pitchSin = sinTable[pitch];
		int pitchCos = cosTable[pitch];
		int yawSin = sinTable[yaw];
		int yawCos = cosTable[yaw];
		int rollSin = sinTable[roll];
		int rollCos = cosTable[roll];
		int cameraSin = sinTable[cameraPitch];
		int cameraCos = cosTable[cameraPitch];
		// Depth of the offset point, so depthZ is measured from the model's centre.
		int depthOffset = y * cameraSin + z * cameraCos >> 16;
		for (int i = 0; i < vertexCount; i++)
		{
			int vx = (int) vertexX[i];
			int vy = (int) vertexY[i];
			int vz = (int) vertexZ[i];
			if (roll != 0)
			{
				int rotated = vy * rollSin + vx * rollCos >> 16;
				vy = vy * rollCos - vx * rollSin >> 16;
				vx = rotated;
			}
			if (pitch != 0)
			{
				int rotated = vy * pitchCos - vz * pitchSin >> 16;
				vz = vy * pitchSin + vz * pitchCos >> 16;
				vy = rotated;
			}
			if (yaw != 0)
			{
				int rotated = vz * yawSin + vx * yawCos >> 16;
				vz = vz * yawCos - vx * yawSin >> 16;
				vx = rotated;
			}
			int tx = vx + x;
			int ty = vy + y;
			int tz = vz + z;
			int projY = ty * cameraCos - tz * cameraSin >> 16;
			int projZ = ty * cameraSin + tz * cameraCos >> 16;
			depthZ[i] = projZ - depthOffset;
			// Every vertex divides by distance, not by its own depth, and gets the same depth
			// value.
			screenX[i] = viewCenterX + tx * RenderPipeline.getPixelWidth() / distance;
			screenY[i] = viewCenterY + projY * RenderPipeline.getPixelWidth() / distance;
			depthBuffer[i] = IntVarMessage.computeScale(distance, 1106797431);
			if (faceTextureIds != null)
			{
				viewX[i] = tx;
				viewY[i] = projY;
				viewZ[i] = projZ;
			}
		}
		try
		{
			drawModel(false, false, false, 0L);
		}
		catch (Exception e)
		{
			// drawing failures are ignored
		}
	}

	/**
	 * Applies a frame, blending each transform towards the next frame by progress / duration.
	 */
	public void applyInterpolatedFrame(DataTable skeleton, FrameTable frame, FrameTable nextFrame, float progress, int duration)
	{
		// Blends only when there is a next frame and progress is not zero; otherwise the frame is
		// applied as it stands.
		if (nextFrame != null && progress != 0.0F)
		{
			int frameIndex = 0;
			int nextIndex = 0;
			// Walks both frames' ascending group lists together; each list must be in group order
			// for the cursors to meet the right entries.
			for (int group = 0; group < skeleton.count * 1258680517; group++)
			{
				boolean inFrame = false;
				// A group belongs to a frame when that frame's cursor points at it; the cursor
				// then advances.
				if (frameIndex < frame.count && frame.indexes[frameIndex] == group)
				{
					inFrame = true;
				}
				boolean inNext = false;
				if (nextIndex < nextFrame.count && nextFrame.indexes[nextIndex] == group)
				{
					inNext = true;
				}
				if (inFrame || inNext)
				{
					int defaultValue = 0;
					int type = skeleton.values[group];
					// A group missing from one frame uses 0, or 128 for scale (type 3), since 128
					// means unchanged.
					if (type == 3)
					{
						defaultValue = 128;
					}
					int fromX = defaultValue;
					int fromY = defaultValue;
					int fromZ = defaultValue;
					if (inFrame)
					{
						fromX = frame.valuesAOut[frameIndex];
						fromY = frame.valuesBOut[frameIndex];
						fromZ = frame.valuesCOut[frameIndex];
						frameIndex++;
					}
					int toX = defaultValue;
					int toY = defaultValue;
					int toZ = defaultValue;
					if (inNext)
					{
						toX = nextFrame.valuesAOut[nextIndex];
						toY = nextFrame.valuesBOut[nextIndex];
						toZ = nextFrame.valuesCOut[nextIndex];
						nextIndex++;
					}
					float blendX;
					float blendY;
					float blendZ;
					if (type == 2)
					{
						// rotations wrap around, so take the shorter way
						int deltaX = toX - fromX & 0xff;
						int deltaY = toY - fromY & 0xff;
						int deltaZ = toZ - fromZ & 0xff;
						if (deltaX >= 128)
						{
							deltaX -= 256;
						}
						if (deltaY >= 128)
						{
							deltaY -= 256;
						}
						if (deltaZ >= 128)
						{
							deltaZ -= 256;
						}
						// Progress 1 of duration 2 on that delta gives 258, which is passed on as
						// it is.
						blendX = fromX + deltaX * progress / duration;
						blendY = fromY + deltaY * progress / duration;
						blendZ = fromZ + deltaZ * progress / duration;
					}
					else if (type == 5)
					{
						// Alpha (type 5) is not blended: the current frame's value is used.
						blendX = fromX;
						blendY = 0.0F;
						blendZ = 0.0F;
					}
					else
					{
						// Linear blend: from 0 to 40 at progress 1 of duration 4 gives 10.
						blendX = fromX + (toX - fromX) * progress / duration;
						blendY = fromY + (toY - fromY) * progress / duration;
						blendZ = fromZ + (toZ - fromZ) * progress / duration;
					}
					// This path always uses the float transformGroups, whatever
					// client.featureFlags says.
					transformGroups(type, skeleton.entries[group], blendX, blendY, blendZ);
				}
			}
		}
		else
		{
			for (int i = 0; i < frame.count; i++)
			{
				int group = frame.indexes[i];
				transformGroups(skeleton.values[group], skeleton.entries[group], frame.valuesAOut[i], frame.valuesBOut[i], frame.valuesCOut[i]);
			}
		}
	}

	/**
	 * Forgets every cached bound so the next bounds call recomputes from the vertices.
	 */
	public void resetState()
	{
		prepareState = 0;
		boundingBox = null;
	}

	/**
	 * Plays a whole frame; only the integer centre is cleared first.
	 */
	public void applyAnimationFrame(SpriteLoader frames, int frameIndex)
	{
		if (vertexGroups == null)
		{
			return;
		}
		if (frameIndex == -1)
		{
			return;
		}
		FrameTable frame = frames.sprites[frameIndex];
		DataTable skeleton = frame.source;
		centerX = 0;
		centerY = 0;
		tempCenterZ = 0;
		for (int i = 0; i < frame.count; ++i)
		{
			int group = frame.indexes[i];
			transformFace(this, skeleton.values[group], skeleton.entries[group], frame.valuesAOut[i], frame.valuesBOut[i], frame.valuesCOut[i]);
		}
		EntryCache.resetState(this);
	}

	/**
	 * Forces cylinder bounds, returning at once when they are current.
	 */
	public int getXYZMagnitudeCached()
	{
		computeBoundingVolumes();
		return boundingRadius;
	}

	/**
	 * Projects every vertex to canvas coordinates through Perspective.modelToCanvas at the given
	 * position and orientation, passing the vertex arrays as X, Z then Y, and wraps the points
	 * with Jarvis.convexHull.
	 */
	public Shape getConvexHullShape(int x, int y, int orientation, int z)
	{
		int[] canvasX = new int[this.getVerticesCount()];
		int[] canvasY = new int[this.getVerticesCount()];
		Perspective.modelToCanvas(ClientHolder.clientRef, this.getVerticesCount(), x, y, z, orientation, this.getVerticesX(), this.getVerticesZ(), this.getVerticesY(), canvasX, canvasY);
		return Jarvis.convexHull(canvasX, canvasY);
	}

	/**
	 * New model sharing every array with this one, normals included; bone data, alphaGroups2 and
	 * the colour override are not set, and its bounds start uncomputed.
	 */
	public ModelData copyModel()
	{
		ModelData model = new ModelData();
		model.vertexCount = vertexCount;
		model.faceCount = faceCount;
		model.textureCount = textureCount;
		model.vertexX = vertexX;
		model.vertexY = vertexY;
		model.vertexZ = vertexZ;
		model.faceVertexA = faceVertexA;
		model.faceVertexB = faceVertexB;
		model.faceVertexC = faceVertexC;
		model.faceColor1 = faceColor1;
		model.faceColor2 = faceColor2;
		model.faceColor3 = faceColor3;
		model.faceTypes = faceTypes;
		model.faceAlpha = faceAlpha;
		model.faceTextureIndex = faceTextureIndex;
		model.faceTextureIds = faceTextureIds;
		model.priority = priority;
		model.textureVertex1 = textureVertex1;
		model.textureVertex2 = textureVertex2;
		model.textureVertex3 = textureVertex3;
		model.vertexGroups = vertexGroups;
		model.alphaGroups = alphaGroups;
		model.hasTransparency = hasTransparency;
		model.normalsX = normalsX;
		model.normalsY = normalsY;
		model.normalsZ = normalsZ;
		return model;
	}

	BoundingBox getBoundingBoxByKey(int key)
	{
		for (BoundingBox box = boundingBox; box != null; box = box.next)
		{
			if (box.key * 867640615 == key)
			{
				return box;
			}
		}
		return null;
	}

	/**
	 * Draws a face that crosses depth 50 by clipping it in view space and projecting the cut
	 * points onto that plane.
	 */
	final void drawSimpleFace(int face)
	{
		int originX = RenderPipeline.getViewX();
		int originY = RenderPipeline.getClipY();
		int count = 0;
		int vertexA = faceVertexA[face];
		int vertexB = this.faceVertexB[face];
		int vertexC = faceVertexC[face];
		int depthA = viewZ[vertexA];
		int depthB = viewZ[vertexB];
		int depthC = viewZ[vertexC];
		if(faceAlpha == null)
		{
			RenderPipeline.state.alpha = 0;
		}
		else
		{
			RenderPipeline.state.alpha = faceAlpha[face] & 255;
		}

		// Vertices in front of the near plane (depth 50) are replaced by points interpolated along their edges
		if(depthA >= 50)
		{
			// A corner in front of the plane is kept with its own screen position.
			bucketHeads[count] = screenX[vertexA];
			clipY[count] = screenY[vertexA];
			clipBrightnessF[count] = depthBuffer[vertexC];
			clipShade[count++] = faceColor1[face];
		}
		else
		{
			int startX = viewX[vertexA];
			int startY = viewY[vertexA];
			int startShade = faceColor1[face];
			// A corner behind the plane is replaced by the points where its two edges reach depth
			// 50, each only when the far end is in front.
			if(depthC >= 50)
			{
				// (50 - depthA) times the reciprocal entry for the depth gap, shifted right 16, is
				// the fraction of the edge up to the plane: depths 30 and 70 give one half.
				int scale = (50 - depthA) * interpolationTable[depthC - depthA];
				// Cut points lie at depth 50, so they are projected with 50 as divisor.
				bucketHeads[count] = originX + (startX + ((viewX[vertexC] - startX) * scale >> 16)) * RenderPipeline.getPixelWidth() / 50;
				clipY[count] = originY + (startY + ((viewY[vertexC] - startY) * scale >> 16)) * RenderPipeline.getPixelWidth() / 50;
				clipBrightnessF[count] = RADIAN_SCALE;
				// The shade is interpolated by the same fraction.
				clipShade[count++] = startShade + ((faceColor3[face] - startShade) * scale >> 16);
			}

			if(depthB >= 50)
			{
				int scale = (50 - depthA) * interpolationTable[depthB - depthA];
				bucketHeads[count] = originX + (startX + ((viewX[vertexB] - startX) * scale >> 16)) * RenderPipeline.getPixelWidth() / 50;
				clipY[count] = originY + (startY + ((viewY[vertexB] - startY) * scale >> 16)) * RenderPipeline.getPixelWidth() / 50;
				clipBrightnessF[count] = RADIAN_SCALE;
				clipShade[count++] = startShade + ((faceColor2[face] - startShade) * scale >> 16);
			}
		}

		// Corner B follows the same rule, with cut points toward A and C.
		if(depthB >= 50)
		{
			bucketHeads[count] = screenX[vertexB];
			clipY[count] = screenY[vertexB];
			clipBrightnessF[count] = depthBuffer[vertexC];
			clipShade[count++] = faceColor2[face];
		}
		else
		{
			int startX = viewX[vertexB];
			int startY = viewY[vertexB];
			int startShade = faceColor2[face];
			if(depthA >= 50)
			{
				int scale = (50 - depthB) * interpolationTable[depthA - depthB];
				bucketHeads[count] = originX + (startX + ((viewX[vertexA] - startX) * scale >> 16)) * RenderPipeline.getPixelWidth() / 50;
				clipY[count] = originY + (startY + ((viewY[vertexA] - startY) * scale >> 16)) * RenderPipeline.getPixelWidth() / 50;
				clipBrightnessF[count] = RADIAN_SCALE;
				clipShade[count++] = startShade + ((faceColor1[face] - startShade) * scale >> 16);
			}

			if(depthC >= 50)
			{
				int scale = (50 - depthB) * interpolationTable[depthC - depthB];
				bucketHeads[count] = originX + (startX + ((viewX[vertexC] - startX) * scale >> 16)) * RenderPipeline.getPixelWidth() / 50;
				clipY[count] = originY + (startY + ((viewY[vertexC] - startY) * scale >> 16)) * RenderPipeline.getPixelWidth() / 50;
				clipShade[count++] = startShade + ((faceColor3[face] - startShade) * scale >> 16);
			}
		}

		// Corner C likewise, with cut points toward B and A.
		if(depthC >= 50)
		{
			bucketHeads[count] = screenX[vertexC];
			clipY[count] = screenY[vertexC];
			clipBrightnessF[count] = depthBuffer[vertexC];
			clipShade[count++] = faceColor3[face];
		}
		else
		{
			int startX = viewX[vertexC];
			int startY = viewY[vertexC];
			int startShade = faceColor3[face];
			if(depthB >= 50)
			{
				int scale = (50 - depthC) * interpolationTable[depthB - depthC];
				bucketHeads[count] = originX + (startX + ((viewX[vertexB] - startX) * scale >> 16)) * RenderPipeline.getPixelWidth() / 50;
				clipY[count] = originY + (startY + ((viewY[vertexB] - startY) * scale >> 16)) * RenderPipeline.getPixelWidth() / 50;
				clipBrightnessF[count] = RADIAN_SCALE;
				clipShade[count++] = startShade + ((faceColor2[face] - startShade) * scale >> 16);
			}

			if(depthA >= 50)
			{
				int scale = (50 - depthC) * interpolationTable[depthA - depthC];
				bucketHeads[count] = originX + (startX + ((viewX[vertexA] - startX) * scale >> 16)) * RenderPipeline.getPixelWidth() / 50;
				clipY[count] = originY + (startY + ((viewY[vertexA] - startY) * scale >> 16)) * RenderPipeline.getPixelWidth() / 50;
				clipBrightnessF[count] = RADIAN_SCALE;
				clipShade[count++] = startShade + ((faceColor1[face] - startShade) * scale >> 16);
			}
		}

		// Corners stay in A, B, C order with cut points between them, so four points form a quad
		// drawn as triangles (0, 1, 2) and (0, 2, 3). With every corner behind the plane count
		// stays 0 and nothing is drawn.
		int x0 = bucketHeads[0];
		int x1 = bucketHeads[1];
		int x2 = bucketHeads[2];
		int y0 = clipY[0];
		int y1 = clipY[1];
		int y2 = clipY[2];
		float depth0 = clipBrightnessF[0];
		float depth1 = clipBrightnessF[1];
		float depth2 = clipBrightnessF[2];
		RenderPipeline.state.outOfBounds = false;
		int limit = RenderPipeline.getViewWidth();
		if(count == 3)
		{
			// Any point outside 0..view width in X sets outOfBounds for the raster calls.
			if(x0 < 0 || x1 < 0 || x2 < 0 || x0 > limit || x1 > limit || x2 > limit)
			{
				RenderPipeline.state.outOfBounds = true;
			}

			drawFace(face, y0, y1, y2, x0, x1, x2, depth0, depth1, depth2, clipShade[0], clipShade[1], clipShade[2]);
		}

		if(count == 4)
		{
			if(x0 < 0 || x1 < 0 || x2 < 0 || x0 > limit || x1 > limit || x2 > limit || bucketHeads[3] < 0 || bucketHeads[3] > limit)
			{
				RenderPipeline.state.outOfBounds = true;
			}

			// Textured quads keep the original texture triangle for both halves, so the mapping is
			// not changed by the cut.
			if(this.faceTextureIds != null && this.faceTextureIds[face] != -1)
			{
				int texA;
				int texB;
				int texC;
				if(this.faceTextureIndex != null && this.faceTextureIndex[face] != -1)
				{
					int textureIndex = this.faceTextureIndex[face] & 255;
					texA = this.textureVertex1[textureIndex];
					texB = this.textureVertex2[textureIndex];
					texC = this.textureVertex3[textureIndex];
				}
				else
				{
					texA = vertexA;
					texB = vertexB;
					texC = vertexC;
				}

				short textureId = this.faceTextureIds[face];
				if(faceColor3[face] == -1)
				{
					RenderPipeline.drawTexturedPerspective(y0, y1, y2, x0, x1, x2, depth0, depth1, depth2, faceColor1[face], faceColor1[face], faceColor1[face], viewX[texA], viewX[texB], viewX[texC], viewY[texA], viewY[texB], viewY[texC], viewZ[texA], viewZ[texB], viewZ[texC], textureId);
					RenderPipeline.drawTexturedPerspective(y0, y2, clipY[3], x0, x2, bucketHeads[3], depth0, depth2, clipBrightnessF[3], faceColor1[face], faceColor1[face], faceColor1[face], viewX[texA], viewX[texB], viewX[texC], viewY[texA], viewY[texB], viewY[texC], viewZ[texA], viewZ[texB], viewZ[texC], textureId);
				}
				else
				{
					RenderPipeline.drawTexturedPerspective(y0, y1, y2, x0, x1, x2, depth0, depth1, depth2, clipShade[0], clipShade[1], clipShade[2], viewX[texA], viewX[texB], viewX[texC], viewY[texA], viewY[texB], viewY[texC], viewZ[texA], viewZ[texB], viewZ[texC], textureId);
					RenderPipeline.drawTexturedPerspective(y0, y2, clipY[3], x0, x2, bucketHeads[3], depth0, depth2, clipBrightnessF[3], clipShade[0], clipShade[2], clipShade[3], viewX[texA], viewX[texB], viewX[texC], viewY[texA], viewY[texB], viewY[texC], viewZ[texA], viewZ[texB], viewZ[texC], textureId);
				}
			}
			else
			{
				// Untextured quads follow drawFace's four colour cases, drawing each half.
				boolean transparent = this.isFaceTransparent(face);
				if(faceColor3[face] == -1 && transparent)
				{
					int color = colorTable[faceColor1[face]];
					RenderPipeline.drawGouraud(y0, y1, y2, x0, x1, x2, depth0, depth1, depth2, color);
					RenderPipeline.drawGouraud(y0, y2, clipY[3], x0, x2, bucketHeads[3], depth0, depth2, clipBrightnessF[3], color);
				}
				else if(faceColor3[face] == -1)
				{
					int color = colorTable[faceColor1[face]];
					RenderPipeline.drawSoftTriangle(y0, y1, y2, x0, x1, x2, depth0, depth1, depth2, color);
					RenderPipeline.drawSoftTriangle(y0, y2, clipY[3], x0, x2, bucketHeads[3], depth0, depth2, clipBrightnessF[3], color);
				}
				else if(transparent)
				{
					RenderPipeline.drawTintedTriangle(y0, y1, y2, x0, x1, x2, depth0, depth1, depth2, clipShade[0], clipShade[1], clipShade[2]);
					RenderPipeline.drawTintedTriangle(y0, y2, clipY[3], x0, x2, bucketHeads[3], 0.0F, 0.0F, 0.0F, clipShade[0], clipShade[2], clipShade[3]);
				}
				else
				{
					RenderPipeline.drawFlatTriangleAq(y0, y1, y2, x0, x1, x2, depth0, depth1, depth2, clipShade[0], clipShade[1], clipShade[2]);
					RenderPipeline.drawFlatTriangleAq(y0, y2, clipY[3], x0, x2, bucketHeads[3], depth0, depth2, clipBrightnessF[3], clipShade[0], clipShade[2], clipShade[3]);
				}
			}
		}
	}

	/**
	 * Moves the model keeping fractions and returns it for chaining.
	 */
	@Override
	public ModelData translate(int x, int y, int z)
	{
		this.translate3(x, y, z);
		return this;
	}

	/**
	 * Box lookup by key used by the box builders; the first match from the newest box wins.
	 */
	BoundingBox findFaceTexture(int key)
	{
		for(BoundingBox box = this.boundingBox; box != null; box = box.next)
		{
			if(box.key * 867640615 == key)
			{
				return box;
			}
		}

		return null;
	}

	/**
	 * Skeletal update: runs the skeleton's slot update for the frame and applies the bone
	 * matrices, then applies alpha curves when anim is animated.
	 */
	public void refreshState(AnimMaya anim, int frame)
	{
		DataTable bd = anim.skeleton;
		if(DataTable.getSubtableOf(bd, (byte) -72) != null)
		{
			DataTable.getSubtableOf(bd, (byte) -25).visitAllChecked(anim, frame, 1385454398);
			this.applyAnimation(DataTable.getSubtableOf(bd, (byte) -108), anim.getVersion(-137795115));
		}

		if(AnimMaya.isAnimated(anim, (byte) 41))
		{
			applyFaceAlpha(anim, frame);
		}

		EntryCache.resetState(this);
	}

	/**
	 * Draws the model at a camera-relative offset: rejects it when its bounds are off screen,
	 * tests the hover point, projects every vertex and calls drawModel.
	 */
	void drawWithCulling(int orientation, int pitchSin, int pitchCos, int yawSin, int yawCos, int x, int y, int z, long tag)
	{
		if(this.prepareState != 1)
		{
			this.computeBoundingVolumes();
		}

		computeBoundsFor(this, orientation);
		// Centre of the model in camera space: yaw turns the offset in X-Z, then pitch gives its
		// depth.
		int rotatedZ = z * yawCos - x * yawSin >> 16;
		int centerDepth = y * pitchSin + rotatedZ * pitchCos >> 16;
		// Radius projected on the depth axis; farDepth is the deepest the model can reach.
		int radiusDepth = this.boundingRadius * pitchCos >> 16;
		int farDepth = centerDepth + radiusDepth;
		// Skip the model when its bounds lie outside the view frustum
		if(farDepth > 50 && centerDepth < TriangleRenderer.getCurrentDepth())
		{
			int centerX = z * yawSin + x * yawCos >> 16;
			// Each edge test projects one side of the model by dividing by farDepth and compares
			// it with a screen bound; the model is skipped as soon as one side lies wholly
			// outside.
			int leftEdge = (centerX - this.boundingRadius) * RenderPipeline.getPixelWidth();
			if(leftEdge / farDepth >= RenderPipeline.getClipHeight())
			{
				return;
			}

			int rightEdge = (centerX + this.boundingRadius) * RenderPipeline.getPixelWidth();
			if(rightEdge / farDepth <= RenderPipeline.getClipWidth())
			{
				return;
			}

			int centerY = y * pitchCos - rotatedZ * pitchSin >> 16;
			int radiusY = this.boundingRadius * pitchSin >> 16;
			// The bottom extent adds bottomY and the top extent the model height, each scaled by
			// the pitch cosine.
			int bottomEdge = (centerY + (radiusY + (this.bottomY * pitchCos >> 16))) * RenderPipeline.getPixelWidth();
			if(bottomEdge / farDepth <= RenderPipeline.getViewHeight())
			{
				return;
			}

			int topEdge = (centerY - (radiusY + (this.modelHeight * 1006610245 * pitchCos >> 16))) * RenderPipeline.getPixelWidth();
			if(topEdge / farDepth >= RenderPipeline.getViewY())
			{
				return;
			}

			int nearOffset = radiusDepth + (this.modelHeight * 1006610245 * pitchSin >> 16);
			boolean anyVisible = false;
			int nearClip = 0;
			// When the nearest possible depth is within 50 some faces may need clipping, so view
			// coordinates are kept.
			if(centerDepth - nearOffset <= 50)
			{
				nearClip = 1;
			}

			boolean clipNear = nearClip != 0 || this.faceTextureIds != null;
			// The hover point comes from ViewCuller.anchorX and EntryCache.currentVersion.
			int mouseX = ViewCuller.anchorX * 2122333425;
			int mouseY = EntryCache.currentVersion(-835108199);
			boolean pickingEnabled = ViewCuller.enabled;
			boolean pickable = SlotArray.isUsable(tag);
			boolean pickFaces = false;
			if(pickable && pickingEnabled)
			{
				boolean hit = false;
				if(defaultsLoaded)
				{
					hit = ObjectOrderComparator.isWithinReach(this, orientation, x, y, z, pitchSin, pitchCos, yawSin, yawCos, (byte) -31);
				}
				else
				{
					// Rectangle test: near depth is clamped to 50, and for a model right of centre
					// the left bound uses the far depth and the right bound the near depth, giving
					// the widest screen span, with the reverse on the left.
					int nearDepth = centerDepth - radiusDepth;
					if(nearDepth <= 50)
					{
						nearDepth = 50;
					}

					int minX;
					int maxX;
					if(centerX > 0)
					{
						minX = leftEdge / farDepth;
						maxX = rightEdge / nearDepth;
					}
					else
					{
						maxX = rightEdge / farDepth;
						minX = leftEdge / nearDepth;
					}

					int minY;
					int maxY;
					if(centerY > 0)
					{
						minY = topEdge / farDepth;
						maxY = bottomEdge / nearDepth;
					}
					else
					{
						maxY = bottomEdge / farDepth;
						minY = topEdge / nearDepth;
					}

					int relativeX = mouseX - RenderPipeline.getViewX();
					int relativeY = mouseY - RenderPipeline.getClipY();
					if(relativeX > minX && relativeX < maxX && relativeY > minY && relativeY < maxY)
					{
						hit = true;
					}
				}

				// Transparent models register the hit at once; others pass it to drawModel, which
				// tests faces one by one.
				if(hit)
				{
					if(hasTransparency)
					{
						SlotEntry.pushValue(tag);
					}
					else
					{
						pickFaces = true;
					}
				}
			}

			int originX = RenderPipeline.getViewX();
			int originY = RenderPipeline.getClipY();
			int sin = 0;
			int cos = 0;
			// Orientation 0 skips the turn and the table lookups.
			if(orientation != 0)
			{
				sin = sinTable[orientation];
				cos = cosTable[orientation];
			}

			for(int vertex = 0; vertex < this.vertexCount; ++vertex)
			{
				int vx = (int) this.vertexX[vertex];
				int vy = (int) this.vertexY[vertex];
				int vz = (int) this.vertexZ[vertex];
				if(orientation != 0)
				{
					int rotated = vz * sin + vx * cos >> 16;
					vz = vz * cos - vx * sin >> 16;
					vx = rotated;
				}

				int worldX = vx + x;
				int worldY = vy + y;
				int worldZ = vz + z;
				// Same yaw then pitch turn as the centre, with centerDepth passed so that depthZ
				// is relative to it.
				int viewPosX = worldZ * yawSin + worldX * yawCos >> 16;
				int viewPosZ = worldZ * yawCos - worldX * yawSin >> 16;
				anyVisible |= this.isFaceVisible(vertex, viewPosX, worldY * pitchCos - viewPosZ * pitchSin >> 16, worldY * pitchSin + viewPosZ * pitchCos >> 16, centerDepth, originX, originY, clipNear);
			}

			try
			{
				this.drawModel(anyVisible, pickFaces, hasTransparency, tag);
			}
			catch(Exception e)
			{
			}
			return;
		}
	}

	/**
	 * Clears the float pivots that transformGroups uses.
	 */
	public static void resetPivots(int unused)
	{
		ModelData.pivotZ = 0.0F;
		ModelData.pivotY = 0.0F;
		ModelData.pivotX = 0.0F;
	}

	public static void setAlphaRange(ModelData model, ColorRange range, short ref)
	{
		if(model == null)
		{
			model.setAlphaBuffer(range, ref);
		}

		// Same as setAlphaBuffer, for the given model.
		if(model.alphaBuffer == null)
		{
			model.alphaBuffer = new ColorRange();
		}

		model.alphaBuffer.copyFromPrivate(range);
		model.alphaRef = ref;
	}

	/**
	 * Empty model with no arrays and zero counts; callers allocate or copy into it.
	 */
	ModelData()
	{
		this.textureCount = 0;
		this.hasTransparency = false;
		this.alphaBuffer = null;
	}

	/**
	 * Adds 255 times each type-5 curve sample at frame to the alpha of the faces listed for the
	 * entry's labels, clamped to 0..255; labels are looked up in vertexGroups.
	 */
	void applyCurveAlpha(AnimMaya anim, int frame)
	{
		DataTable table = anim.skeleton;
		for(int entry = 0; entry < table.count * 1258680517; ++entry)
		{
			if(table.values[entry] == 5 && (anim.extraChannels != null && anim.extraChannels[entry] != null) && anim.extraChannels[entry][0] != null && this.vertexGroups != null && this.faceAlpha != null)
			{
				FloatCurve curve = anim.extraChannels[entry][0];
				for(int group : table.entries[entry])
				{
					if(group < this.vertexGroups.length)
					{
						int[] faces = this.vertexGroups[group];

						for(int index = 0; index < faces.length; ++index)
						{
							int faceIndex = faces[index];
							int alpha = (int) ((this.faceAlpha[faceIndex] & 255) + curve.sampleChecked(frame, (short) -2147) * 255.0F);
							if(alpha < 0)
							{
								alpha = 0;
							}
							else if(alpha > 255)
							{
								alpha = 255;
							}

							this.faceAlpha[faceIndex] = (byte) alpha;
						}
					}
				}
			}
		}

	}

	/**
	 * Quarter turn through rotate90, returning this.
	 */
	@Override
	public ModelData rotateY90Ccw()
	{
		this.rotate90();
		return this;
	}

	/**
	 * Plays frame idxB on unmasked groups and idxA on masked groups, clearing the integer centre
	 * before each pass; a null mask or idxA of -1 plays idxB alone.
	 */
	public void blendFrames(SpriteLoader slB, int idxB, SpriteLoader slA, int idxA, int[] mask)
	{
		if(idxB == -1)
		{
			return;
		}
		if(mask == null || idxA == -1)
		{
			this.animate(slB, idxB);
			return;
		}
		FrameTable frameA = slB.sprites[idxB];
		FrameTable frameB = slA.sprites[idxA];
		DataTable source = frameA.source;
		centerX = 0;
		centerY = 0;
		tempCenterZ = 0;
		int maskIndex = 0;
		// Mask rules as in drawFrameFiltered: ascending, ending at or above the highest group.
		int maskValue = mask[maskIndex++];

		for(int i = 0; i < frameA.count; ++i)
		{
			int group = frameA.indexes[i];

			while(group > maskValue)
			{
				maskValue = mask[maskIndex++];
			}

			if(group != maskValue || source.values[group] == 0)
			{
				transformFace(this, source.values[group], source.entries[group], frameA.valuesAOut[i], frameA.valuesBOut[i], frameA.valuesCOut[i]);
			}
		}

		centerX = 0;
		centerY = 0;
		tempCenterZ = 0;
		int secondMaskIndex = 0;
		int secondMaskValue = mask[secondMaskIndex++];

		for(int i = 0; i < frameB.count; ++i)
		{
			int group = frameB.indexes[i];

			while(group > secondMaskValue)
			{
				secondMaskValue = mask[secondMaskIndex++];
			}

			if(group == secondMaskValue || source.values[group] == 0)
			{
				transformFace(this, source.values[group], source.entries[group], frameB.valuesAOut[i], frameB.valuesBOut[i], frameB.valuesCOut[i]);
			}
		}

		EntryCache.resetState(this);
	}

	/**
	 * Skeletal pass with a per-slot mask: skipAlpha both goes to the slot visit and suppresses the
	 * alpha curves, and apply decides whether the bone matrices move the vertices.
	 */
	public void applyAnimationGroup(DataTable table, AnimMaya anim, int frame, boolean[] mask, boolean skipAlpha, boolean apply)
	{
		SlotArray slots = DataTable.getSubtableOf(table, (byte) -87);
		if(slots != null)
		{
			slots.visitSlotsFiltered(anim, frame, mask, skipAlpha, -1276424296);
			if(apply)
			{
				this.applyAnimation(slots, anim.getVersion(-753661117));
			}
		}

		if(!skipAlpha && AnimMaya.isAnimated(anim, (byte) 54))
		{
			applyFaceAlpha(anim, frame);
		}

	}

	/**
	 * Plays a whole skeletal frame on the model: every group moves, and face alpha follows the
	 * animation's alpha curves.
	 */
	public static void animateStatic(ModelData model, AnimMaya anim, int frame)
	{
		model.applyAnimationGroup(anim.skeleton, anim, frame, null, false, true);
	}

	/**
	 * Same as applyAnimationGroup.
	 */
	public void applyAnimationGroupAlt(DataTable table, AnimMaya anim, int frame, boolean[] mask, boolean skipAlpha, boolean apply)
	{
		SlotArray slots = DataTable.getSubtableOf(table, (byte) -101);
		if(slots != null)
		{
			slots.visitSlotsFiltered(anim, frame, mask, skipAlpha, -1276424296);
			if(apply)
			{
				this.applyAnimation(slots, anim.getVersion(400881361));
			}
		}

		if(!skipAlpha && AnimMaya.isAnimated(anim, (byte) 3))
		{
			applyFaceAlpha(anim, frame);
		}

	}

	@Override
	public int[] getFaceIndices3()
	{
		return faceVertexC;
	}

	/**
	 * Same as drawModelAt.
	 */
	@Override
	void drawModelVariant(int orientation, int pitch, int yaw, int x, int y, int z, int cameraX, int cameraY, int cameraZ, long tag, int unusedX, int unusedY, boolean unusedFlag)
	{
		drawPolygonsStatic(this, orientation, RenderPipeline.sinTable[pitch], RenderPipeline.cosTable[pitch], RenderPipeline.sinTable[yaw], RenderPipeline.cosTable[yaw], x - cameraX, y - cameraY, z - cameraZ, tag);
	}

	/**
	 * Masked frame playback: include true moves masked groups, false the rest, and pivot
	 * transforms always run.
	 */
	public void applyFrameMask(SpriteLoader sl, int idx, int[] mask, boolean include)
	{
		if(mask == null)
		{
			this.animate(sl, idx);
		}
		else
		{
			FrameTable frame = sl.sprites[idx];
			DataTable source = frame.source;
			int maskIndex = 0;
			int maskValue = mask[maskIndex++];
			centerX = 0;
			centerY = 0;
			tempCenterZ = 0;

			for(int x = 0; x < frame.count; ++x)
			{
				int group = frame.indexes[x];

				while(group > maskValue)
				{
					maskValue = mask[maskIndex++];
				}

				if(include)
				{
					if(group == maskValue || source.values[group] == 0)
					{
						transformFace(this, source.values[group], source.entries[group], frame.valuesAOut[x], frame.valuesBOut[x], frame.valuesCOut[x]);
					}
				}
				else if(group != maskValue || source.values[group] == 0)
				{
					transformFace(this, source.values[group], source.entries[group], frame.valuesAOut[x], frame.valuesBOut[x], frame.valuesCOut[x]);
				}
			}
		}

	}

	// type 0 = set origin, 1 = translate, 2 = rotate, 3 = scale, 5 = alpha
	void transformVertices(int type, int[] labels, int tx, int ty, int tz)
	{
		// Integer form: every coordinate is truncated before use, matching applyTransform step for
		// step.
		int len = labels.length;
		if (type == 0)
		{
			int count = 0;
			centerX = 0;
			centerY = 0;
			tempCenterZ = 0;
			for (int i = 0; i < len; ++i)
			{
				int label = labels[i];
				if (label < vertexGroups.length)
				{
					int[] group = vertexGroups[label];
					for (int j = 0; j < group.length; ++j) {
						int vertex = group[j];
						centerX += (int) this.vertexX[vertex];
						centerY += (int) this.vertexY[vertex];
						tempCenterZ += (int) this.vertexZ[vertex];
						++count;
					}
				}
			}
			if (count > 0)
			{
				centerX = centerX / count + tx;
				centerY = centerY / count + ty;
				tempCenterZ = tempCenterZ / count + tz;
			}
			else
			{
				centerX = tx;
				centerY = ty;
				tempCenterZ = tz;
			}
		}
		else
		{
			if (type == 1)
			{
				for (int i = 0; i < len; ++i)
				{
					int label = labels[i];
					if (label < vertexGroups.length)
					{
						int[] group = vertexGroups[label];
						for (int j = 0; j < group.length; ++j)
						{
							int vertex = group[j];
							this.vertexX[vertex] = (int) this.vertexX[vertex] + tx;
							this.vertexY[vertex] = (int) this.vertexY[vertex] + ty;
							this.vertexZ[vertex] = (int) this.vertexZ[vertex] + tz;
						}
					}
				}
			}
			else if (type == 2)
			{
				for (int i = 0; i < len; ++i)
				{
					int label = labels[i];
					if (label < vertexGroups.length)
					{
						int[] group = vertexGroups[label];
						for (int j = 0; j < group.length; ++j)
						{
							int vertex = group[j];
							this.vertexX[vertex] = (int) this.vertexX[vertex] - centerX;
							this.vertexY[vertex] = (int) this.vertexY[vertex] - centerY;
							this.vertexZ[vertex] = (int) this.vertexZ[vertex] - tempCenterZ;
							int pitch = (tx & 255) * 8;
							int yaw = (ty & 255) * 8;
							int roll = (tz & 255) * 8;
							if (roll != 0)
							{
								int sin = sinTable[roll];
								int cos = cosTable[roll];
								int rotated = (int) this.vertexY[vertex] * sin + (int) this.vertexX[vertex] * cos >> 16;
								this.vertexY[vertex] = (int) this.vertexY[vertex] * cos - (int) this.vertexX[vertex] * sin >> 16;
								this.vertexX[vertex] = rotated;
							}
							if (pitch != 0)
							{
								int sin = sinTable[pitch];
								int cos = cosTable[pitch];
								int rotated = (int) this.vertexY[vertex] * cos - (int) this.vertexZ[vertex] * sin >> 16;
								this.vertexZ[vertex] = (int) this.vertexY[vertex] * sin + (int) this.vertexZ[vertex] * cos >> 16;
								this.vertexY[vertex] = rotated;
							}
							if (yaw != 0)
							{
								int sin = sinTable[yaw];
								int cos = cosTable[yaw];
								int rotated = (int) this.vertexZ[vertex] * sin + (int) this.vertexX[vertex] * cos >> 16;
								this.vertexZ[vertex] = (int) this.vertexZ[vertex] * cos - (int) this.vertexX[vertex] * sin >> 16;
								this.vertexX[vertex] = rotated;
							}
							this.vertexX[vertex] = (int) this.vertexX[vertex] + centerX;
							this.vertexY[vertex] = (int) this.vertexY[vertex] + centerY;
							this.vertexZ[vertex] = (int) this.vertexZ[vertex] + tempCenterZ;
						}
					}
				}
			}
			else if (type == 3)
			{
				for (int i = 0; i < len; ++i)
				{
					int label = labels[i];
					if (label < vertexGroups.length)
					{
						int[] group = vertexGroups[label];
						for (int j = 0; j < group.length; ++j)
						{
							int vertex = group[j];
							this.vertexX[vertex] = (int) this.vertexX[vertex] - centerX;
							this.vertexY[vertex] = (int) this.vertexY[vertex] - centerY;
							this.vertexZ[vertex] = (int) this.vertexZ[vertex] - tempCenterZ;
							this.vertexX[vertex] = (int) this.vertexX[vertex] * tx / 128;
							this.vertexY[vertex] = (int) this.vertexY[vertex] * ty / 128;
							this.vertexZ[vertex] = (int) this.vertexZ[vertex] * tz / 128;
							this.vertexX[vertex] = (int) this.vertexX[vertex] + centerX;
							this.vertexY[vertex] = (int) this.vertexY[vertex] + centerY;
							this.vertexZ[vertex] = (int) this.vertexZ[vertex] + tempCenterZ;
						}
					}
				}
			}
			else if (type == 5)
			{
				if (this.alphaGroups != null && this.faceAlpha != null)
				{
					for (int i = 0; i < len; ++i)
					{
						int label = labels[i];
						if (label < this.alphaGroups.length)
						{
							int[] group = this.alphaGroups[label];
							for (int j = 0; j < group.length; ++j)
							{
								int face = group[j];
								int alpha = (this.faceAlpha[face] & 255) + tx * 8;
								if (alpha < 0)
								{
									alpha = 0;
								}
								else if (alpha > 255)
								{
									alpha = 255;
								}
								this.faceAlpha[face] = (byte) alpha;
							}
						}
					}
				}
			}
		}
	}

	@Override
	public float[] getVerticesX() { return this.vertexX; }

	/**
	 * Same as copyWithSharedAlpha.
	 */
	public ModelData getCopy(boolean sharedAlpha) {
		return this.copyWithSharedAlpha(sharedAlpha);
	}

	/**
	 * Static frame playback for model; skips models without groups and frame -1, and clears only
	 * the integer centre.
	 */
	public static void animateFrame(ModelData model, SpriteLoader loader, int frameId) {
		if (model.vertexGroups == null) {
			return;
		}
		if (frameId == -1) {
			return;
		}
		FrameTable frame = loader.sprites[frameId];
		DataTable source = frame.source;
		centerX = 0;
		centerY = 0;
		tempCenterZ = 0;
		for (int i = 0; i < frame.count; ++i) {
			int index = frame.indexes[i];
			transformFace(model, source.values[index], source.entries[index], frame.valuesAOut[i], frame.valuesBOut[i], frame.valuesCOut[i]);
		}
		EntryCache.resetState(model);
	}

	@Override
	public int getUvBufferOffset() {
		return this.uvBufferOffset;
	}

	@Override
	public void setBufferOffset(int offset) {
		this.bufferOffset = offset;
	}

	/**
	 * Builds the box for the orientation if missing and returns it; with assertions disabled a
	 * missing box comes back as null.
	 */
	@Override
	public BoundingBox getAABB(int orientation) {
		this.calculateExtreme(orientation);
		BoundingBox box = this.findBoundingBox(orientation);
		assert box != null;
		return box;
	}

	@Override
	public void setSceneId(int sceneId) {
		this.sceneId = sceneId;
	}

	@Override
	public int getBottomY() {
		return this.bottomY;
	}

	@Override
	public ModelData getUnskewedModel() {
		return this.mirror;
	}

	/**
	 * Same box builder as computeBoundsFor.
	 */
	void computeBounds(int orientation) {
		if (this.findBoundingBox(orientation) != null) {
			return;
		} else {
			int minX = 0;
			int minY = 0;
			int minZ = 0;
			int maxX = 0;
			int maxY = 0;
			int maxZ = 0;
			int cos = cosTable[orientation];
			int sin = sinTable[orientation];
			for (int i = 0; i < this.vertexCount; ++i) {
				int rotatedX = (int) this.vertexX[i] * cos + (int) this.vertexZ[i] * sin >> 16;
				int y = (int) this.vertexY[i];
				int x = (int) this.vertexX[i];
				int rotatedZ = (int) this.vertexZ[i] * cos - sin * x >> 16;
				if (rotatedX < minX) {
					minX = rotatedX;
				}
				if (rotatedX > maxX) {
					maxX = rotatedX;
				}
				if (y < minY) {
					minY = y;
				}
				if (y > maxY) {
					maxY = y;
				}
				if (rotatedZ < minZ) {
					minZ = rotatedZ;
				}
				if (rotatedZ > maxZ) {
					maxZ = rotatedZ;
				}
			}
			BoundingBox box = new BoundingBox(orientation, (maxX + minX) / 2, (maxY + minY) / 2, (maxZ + minZ) / 2, (maxX - minX + 1) / 2, (maxY - minY + 1) / 2, (maxZ - minZ + 1) / 2);
			int minExtent = 32;
			if (box.extremeX * -147340903 < 32) {
				box.extremeX = 1539331360;
			}

			if (box.extremeZ * -81534159 < 32) {
				box.extremeZ = -1089291744;
			}

			if (this.hasTransparency) {
				int padding = 8;
				box.extremeX += 1458574664;
				box.extremeZ += 1875160712;
			}

			box.next = this.boundingBox;
			this.boundingBox = box;
		}
	}

	/**
	 * Static integer cylinder bounds, rounding square roots up by adding 0.99.
	 */
	public static void calculateBoundingVolumes(ModelData model) {
		if (model.prepareState == 1) {
			return;
		}
		model.prepareState = 1;
		model.modelHeight = 0;
		model.bottomY = 0;
		model.boundingRadius = 0;
		for (int i = 0; i < model.vertexCount; ++i) {
			int x = (int) model.vertexX[i];
			int y = (int) model.vertexY[i];
			int z = (int) model.vertexZ[i];
			if (-y > model.modelHeight * 1006610245) {
				model.modelHeight = -y * 800576397;
			}
			if (y > model.bottomY) {
				model.bottomY = y;
			}
			// Squared horizontal distance held in boundingRadius until the square root below.
			int distanceSq = x * x + z * z;
			if (distanceSq > model.boundingRadius) {
				model.boundingRadius = distanceSq;
			}
		}
		model.boundingRadius = (int) (Math.sqrt(model.boundingRadius) + 0.99);
		model.cylinderRadius = (int) (Math.sqrt(model.boundingRadius * model.boundingRadius + model.modelHeight * 1006610245 * (model.modelHeight * 1006610245)) + 0.99);
		model.boundingDiameter = model.cylinderRadius + (int) (Math.sqrt(model.boundingRadius * model.boundingRadius + model.bottomY * model.bottomY) + 0.99);
	}

	/**
	 * Same copy as copyTo2.
	 */
	ModelData copyTo(boolean sharedAlpha, ModelData target, byte[] alphaValues) {
		target.vertexCount = this.vertexCount;
		target.faceCount = this.faceCount;
		target.textureCount = this.textureCount;
		if (target.vertexX == null || target.vertexX.length < this.vertexCount) {
			target.vertexX = new float[this.vertexCount + 100];
			target.vertexY = new float[this.vertexCount + 100];
			target.vertexZ = new float[this.vertexCount + 100];
		}
		for (int i = 0; i < this.vertexCount; ++i) {
			target.vertexX[i] = this.vertexX[i];
			target.vertexY[i] = this.vertexY[i];
			target.vertexZ[i] = this.vertexZ[i];
		}
		if (sharedAlpha) {
			target.faceAlpha = this.faceAlpha;
		} else {
			target.faceAlpha = alphaValues;
			if (this.faceAlpha == null) {
				for (int i = 0; i < this.faceCount; ++i) {
					target.faceAlpha[i] = 0;
				}
			} else {
				for (int i = 0; i < this.faceCount; ++i) {
					target.faceAlpha[i] = this.faceAlpha[i];
				}
			}
		}
		target.faceVertexA = this.faceVertexA;
		target.faceVertexB = this.faceVertexB;
		target.faceVertexC = this.faceVertexC;
		target.faceColor1 = this.faceColor1;
		target.faceColor2 = this.faceColor2;
		target.faceColor3 = this.faceColor3;
		target.faceTypes = this.faceTypes;
		target.faceTextureIndex = this.faceTextureIndex;
		target.faceTextureIds = this.faceTextureIds;
		target.priority = this.priority;
		target.textureVertex1 = this.textureVertex1;
		target.textureVertex2 = this.textureVertex2;
		target.textureVertex3 = this.textureVertex3;
		target.vertexGroups = this.vertexGroups;
		target.alphaGroups = this.alphaGroups;
		target.boneWeights = this.boneWeights;
		target.alphaGroups2 = this.alphaGroups2;
		target.hasTransparency = this.hasTransparency;
		target.alphaBuffer = this.alphaBuffer;
		target.alphaRef = this.alphaRef;
		EntryCache.resetState(target);
		return target;
	}

	/**
	 * Turns in the Y-Z plane by a table angle, truncating.
	 */
	public void rotateAroundX(int angle) {
		int sin = sinTable[angle];
		int cos = cosTable[angle];

		for (int i = 0; i < this.vertexCount; i++) {
			int newY = (int) this.vertexY[i] * cos - (int) this.vertexZ[i] * sin >> 16;
			this.vertexZ[i] = (int) this.vertexY[i] * sin + (int) this.vertexZ[i] * cos >> 16;
			this.vertexY[i] = newY;
		}

		EntryCache.resetState(this);
	}

	/**
	 * Static form of drawFace with the same argument order.
	 */
	public static void drawFace(ModelData model, int face, int coord1, int coord2, int coord3, int coord4, int coord5, int coord6, float zClip1, float zClip2, float zClip3, int color1, int color2, int color3) {
		if (model.faceTextureIds != null && model.faceTextureIds[face] != -1) {
			int vertexA;
			int vertexB;
			int vertexC;
			if (model.faceTextureIndex != null && model.faceTextureIndex[face] != -1) {
				int texture = model.faceTextureIndex[face] & 0xFF;
				vertexA = model.textureVertex1[texture];
				vertexB = model.textureVertex2[texture];
				vertexC = model.textureVertex3[texture];
			}
			else {
				vertexA = model.faceVertexA[face];
				vertexB = model.faceVertexB[face];
				vertexC = model.faceVertexC[face];
			}

			if (model.faceColor3[face] == -1) {
				RenderPipeline.drawTexturedPerspective(coord1, coord2, coord3, coord4, coord5, coord6, zClip1, zClip2, zClip3, color1, color1, color1, viewX[vertexA], viewX[vertexB], viewX[vertexC], viewY[vertexA], viewY[vertexB], viewY[vertexC], viewZ[vertexA], viewZ[vertexB], viewZ[vertexC], model.faceTextureIds[face]);
			}
			else {
				RenderPipeline.drawTexturedPerspective(coord1, coord2, coord3, coord4, coord5, coord6, zClip1, zClip2, zClip3, color1, color2, color3, viewX[vertexA], viewX[vertexB], viewX[vertexC], viewY[vertexA], viewY[vertexB], viewY[vertexC], viewZ[vertexA], viewZ[vertexB], viewZ[vertexC], model.faceTextureIds[face]);
			}
		}
		else {
			boolean transparent = model.isFaceTransparent(face);
			if (model.faceColor3[face] == -1 && transparent) {
				RenderPipeline.drawGouraud(coord1, coord2, coord3, coord4, coord5, coord6, zClip1, zClip2, zClip3, colorTable[model.faceColor1[face]]);
			}
			else if (model.faceColor3[face] == -1) {
				RenderPipeline.drawSoftTriangle(coord1, coord2, coord3, coord4, coord5, coord6, zClip1, zClip2, zClip3, colorTable[model.faceColor1[face]]);
			}
			else if (transparent) {
				RenderPipeline.drawTintedTriangle(coord1, coord2, coord3, coord4, coord5, coord6, zClip1, zClip2, zClip3, color1, color2, color3);
			}
			else {
				RenderPipeline.drawFlatTriangle(coord1, coord2, coord3, coord4, coord5, coord6, zClip1, zClip2, zClip3, color1, color2, color3);
			}
		}
	}

	public void rotateBy90() {
		// rotates 90 degrees about the y axis: [x, y, z] -> [-z, y, x]
		for (int i = 0; i < this.vertexCount; ++i) {
			int z = (int) this.vertexZ[i];
			this.vertexZ[i] = this.vertexX[i];
			this.vertexX[i] = -z;
		}

		EntryCache.resetState(this);
	}

	public static ModelData snapToTerrain(ModelData model, int[][] heights, int x, int baseHeight, int z, boolean copy, int fadeHeight) {
		if (model == null) {
			model.applyTerrainHeights(heights, x, x, x, copy, x);
		}
		// Static terrain fit like shadeToTerrain, but the copy does not share normals or record a
		// mirror.
		model.computeBoundingVolumes();
		int minX = x - model.boundingRadius;
		int maxX = x + model.boundingRadius;
		int minZ = z - model.boundingRadius;
		int maxZ = z + model.boundingRadius;
		if (minX >= 0 && (maxX + 128 >> 7) < heights.length && minZ >= 0 && (maxZ + 128 >> 7) < heights[0].length) {
			minX >>= 7;
			maxX = maxX + 127 >> 7;
			minZ >>= 7;
			maxZ = maxZ + 127 >> 7;
			// Flat ground under all four corner tiles returns the model unchanged.
			if (heights[minX][minZ] == baseHeight && heights[maxX][minZ] == baseHeight && heights[minX][maxZ] == baseHeight && heights[maxX][maxZ] == baseHeight) {
				return model;
			} else {
				ModelData result;
				if (copy) {
					result = new ModelData(model);
					result.vertexY = new float[result.vertexCount];
				} else {
					result = model;
				}

				if (fadeHeight == 0) {
					for (int i = 0; i < result.vertexCount; ++i) {
						int worldX = (int) model.vertexX[i] + x;
						int worldZ = (int) model.vertexZ[i] + z;
						int fracX = worldX & 127;
						int fracZ = worldZ & 127;
						int tileX = worldX >> 7;
						int tileZ = worldZ >> 7;
						int terrain = ((128 - fracX) * heights[tileX][tileZ] + heights[tileX + 1][tileZ] * fracX >> 7) * (128 - fracZ) + (heights[tileX][tileZ + 1] * (128 - fracX) + heights[tileX + 1][tileZ + 1] * fracX >> 7) * fracZ >> 7;
						result.vertexY[i] = (int) model.vertexY[i] + terrain - baseHeight;
					}
				} else {
					for (int i = 0; i < result.vertexCount; ++i) {
						int relativeHeight = (-(int) model.vertexY[i] << 16) / (model.modelHeight * 1006610245);
						// Fade: the terrain offset shrinks linearly to nothing as the value
						// approaches fadeHeight.
						if (relativeHeight < fadeHeight) {
							int worldX = (int) model.vertexX[i] + x;
							int worldZ = (int) model.vertexZ[i] + z;
							int fracX = worldX & 127;
							int fracZ = worldZ & 127;
							int tileX = worldX >> 7;
							int tileZ = worldZ >> 7;
							int terrain = ((128 - fracX) * heights[tileX][tileZ] + heights[tileX + 1][tileZ] * fracX >> 7) * (128 - fracZ) + (heights[tileX][tileZ + 1] * (128 - fracX) + heights[tileX + 1][tileZ + 1] * fracX >> 7) * fracZ >> 7;
							result.vertexY[i] = (int) model.vertexY[i] + (terrain - baseHeight) * (fadeHeight - relativeHeight) / fadeHeight;
						} else {
							result.vertexY[i] = model.vertexY[i];
						}
					}
				}

				EntryCache.resetState(result);
				return result;
			}
		} else {
			return model;
		}
	}

	@Override
	public int[] getVertexNormalsY() {
		return this.vertexNormalsY;
	}

	/**
	 * Perspective projection: each vertex divides by its own depth. An exception in the
	 * projection, such as from a depth of 0, is logged through client.logger; one from drawModel
	 * is ignored.
	 */
	public final void projectVertices(int pitch, int yaw, int roll, int cameraPitch, int offsetX, int offsetY, int offsetZ) {
		try {
			if (this.prepareState != 2) {
				this.computeRadius();
			}
			int viewCenterX = RenderPipeline.getViewX();
			int viewCenterY = RenderPipeline.getClipY();
			int pitchSin = sinTable[pitch];
			int pitchCos = cosTable[pitch];
			int yawSin = sinTable[yaw];
			int yawCos = cosTable[yaw];
			int rollSin = sinTable[roll];
			int rollCos = cosTable[roll];
			int cameraSin = sinTable[cameraPitch];
			int cameraCos = cosTable[cameraPitch];
			// This is the depth of the offset point alone, so depthZ holds depth relative to
			// the model origin.
			int depthOffset = offsetY * cameraSin + offsetZ * cameraCos >> 16;
			for (int i = 0; i < this.vertexCount; ++i) {
				int x = (int) this.vertexX[i];
				int y = (int) this.vertexY[i];
				int z = (int) this.vertexZ[i];
				int rotated;
				if (roll != 0) {
					rotated = y * rollSin + x * rollCos >> 16;
					y = y * rollCos - x * rollSin >> 16;
					x = rotated;
				}

				if (pitch != 0) {
					rotated = y * pitchCos - z * pitchSin >> 16;
					z = y * pitchSin + z * pitchCos >> 16;
					y = rotated;
				}

				if (yaw != 0) {
					rotated = z * yawSin + x * yawCos >> 16;
					z = z * yawCos - x * yawSin >> 16;
					x = rotated;
				}

				x += offsetX;
				y += offsetY;
				z += offsetZ;
				int projectedY = y * cameraCos - z * cameraSin >> 16;
				// Camera depth of this vertex; the screen position divides by it.
				int depth = y * cameraSin + z * cameraCos >> 16;
				depthZ[i] = depth - depthOffset;
				screenX[i] = viewCenterX + x * RenderPipeline.getPixelWidth() / depth;
				screenY[i] = viewCenterY + projectedY * RenderPipeline.getPixelWidth() / depth;
				depthBuffer[i] = IntVarMessage.computeScale(depth, 1106797431);
				if (this.faceTextureIds != null) {
					viewX[i] = x;
					viewY[i] = projectedY;
					viewZ[i] = depth;
				}
			}

			try {
				this.drawModel(false, false, false, 0L);
			} catch (Exception ignored) {
			}
		} catch (Exception e) {
			client.logger.debug("failed drawing model", e);
		}
	}

	/**
	 * Forces cylinder bounds and returns the horizontal radius.
	 */
	public int getRadiusXZ() {
		this.computeBoundingVolumes();
		return this.boundingRadius;
	}

	/**
	 * Same turn as rotateAroundX.
	 */
	public void rotateX(int angle) {
		int sin = sinTable[angle];
		int cos = cosTable[angle];

		for (int i = 0; i < this.vertexCount; i++) {
			int newY = (int) this.vertexY[i] * cos - (int) this.vertexZ[i] * sin >> 16;
			this.vertexZ[i] = (int) this.vertexY[i] * sin + (int) this.vertexZ[i] * cos >> 16;
			this.vertexY[i] = newY;
		}
		EntryCache.resetState(this);
	}

	/**
	 * Static box builder: turns vertices by the orientation in X-Z, tracks extremes from zero and
	 * pushes the box onto the list, unless a box with that key already exists.
	 */
	public static void computeBoundsFor(ModelData model, int orientation) {
		if (model == null) {
			model.computeBounds(orientation);
		}
		if (model.findBoundingBox(orientation) != null) {
			return;
		} else {
			int minX = 0;
			int minY = 0;
			int minZ = 0;
			int maxX = 0;
			int maxY = 0;
			int maxZ = 0;
			int cos = cosTable[orientation];
			int sin = sinTable[orientation];
			for (int i = 0; i < model.vertexCount; ++i) {
				int rotatedX = (int) model.vertexX[i] * cos + (int) model.vertexZ[i] * sin >> 16;
				int y = (int) model.vertexY[i];
				int x = (int) model.vertexX[i];
				int rotatedZ = (int) model.vertexZ[i] * cos - sin * x >> 16;
				if (rotatedX < minX) {
					minX = rotatedX;
				}
				if (rotatedX > maxX) {
					maxX = rotatedX;
				}
				if (y < minY) {
					minY = y;
				}
				if (y > maxY) {
					maxY = y;
				}
				if (rotatedZ < minZ) {
					minZ = rotatedZ;
				}
				if (rotatedZ > maxZ) {
					maxZ = rotatedZ;
				}
			}
			BoundingBox box = new BoundingBox(orientation, (maxX + minX) / 2, (maxY + minY) / 2, (maxZ + minZ) / 2, (maxX - minX + 1) / 2, (maxY - minY + 1) / 2, (maxZ - minZ + 1) / 2);
			int minExtent = 32;
			if (box.extremeX * -147340903 < 32) {
				box.extremeX = 1539331360;
			}

			if (box.extremeZ * -81534159 < 32) {
				box.extremeZ = -1089291744;
			}

			if (model.hasTransparency) {
				int padding = 8;
				box.extremeX += 1458574664;
				box.extremeZ += 1875160712;
			}

			box.next = model.boundingBox;
			model.boundingBox = box;
		}
	}

	/**
	 * Truncates each coordinate before adding the offset.
	 */
	public void translate2(int offsetX, int offsetY, int offsetZ) {
		for(int index = 0; index < this.vertexCount; ++index) {
			this.vertexX[index] = (int)this.vertexX[index] + offsetX;
			this.vertexY[index] = (int)this.vertexY[index] + offsetY;
			this.vertexZ[index] = (int)this.vertexZ[index] + offsetZ;
		}

		EntryCache.resetState(this);
	}

	/**
	 * Scales with 128 as unit, truncating.
	 */
	public void scale2(int scaleX, int scaleY, int scaleZ) {
		for(int index = 0; index < this.vertexCount; ++index) {
			this.vertexX[index] = (int)this.vertexX[index] * scaleX / 128;
			this.vertexY[index] = (int)this.vertexY[index] * scaleY / 128;
			this.vertexZ[index] = (int)this.vertexZ[index] * scaleZ / 128;
		}

		EntryCache.resetState(this);
	}

	/**
	 * Perspective projection through projectVertices.
	 */
	@Override
	public void drawFrustum(int xRotation, int yRotation, int zRotation, int cameraPitch, int offsetX, int offsetY, int offsetZ) {
		this.projectVertices(xRotation, yRotation, zRotation, cameraPitch, offsetX, offsetY, offsetZ);
	}

	public static void projectToScreen(ModelData model, int xRotation, int yRotation, int zRotation, int cameraPitch, int offsetX, int offsetY, int offsetZ, int fixedDepth) {
		if(model == null) {
			model.getFaceTexture(xRotation);
		}

		// Fixed-divisor projection like drawModelRotated; sphere bounds keep the bucket indices
		// non-negative.
		if(model.prepareState != 2) {
			model.computeRadius();
		}

		int viewCenterX = RenderPipeline.getViewX();
		int viewCenterY = RenderPipeline.getClipY();
		int sinX = sinTable[xRotation];
		int cosX = cosTable[xRotation];
		int sinY = sinTable[yRotation];
		int cosY = cosTable[yRotation];
		int sinZ = sinTable[zRotation];
		int cosZ = cosTable[zRotation];
		int sinPitch = sinTable[cameraPitch];
		int cosPitch = cosTable[cameraPitch];
		int depthOffset = offsetY * sinPitch + offsetZ * cosPitch >> 16;

		for(int vertex = 0; vertex < model.vertexCount; ++vertex) {
			int x = (int)model.vertexX[vertex];
			int y = (int)model.vertexY[vertex];
			int z = (int)model.vertexZ[vertex];
			if(zRotation != 0) {
				int rotated = y * sinZ + x * cosZ >> 16;
				y = y * cosZ - x * sinZ >> 16;
				x = rotated;
			}

			if(xRotation != 0) {
				int rotated = y * cosX - z * sinX >> 16;
				z = y * sinX + z * cosX >> 16;
				y = rotated;
			}

			if(yRotation != 0) {
				int rotated = z * sinY + x * cosY >> 16;
				z = z * cosY - x * sinY >> 16;
				x = rotated;
			}

			int worldX = x + offsetX;
			int worldY = y + offsetY;
			int worldZ = z + offsetZ;
			int camY = worldY * cosPitch - worldZ * sinPitch >> 16;
			int camZ = worldY * sinPitch + worldZ * cosPitch >> 16;
			depthZ[vertex] = camZ - depthOffset;
			screenX[vertex] = viewCenterX + worldX * RenderPipeline.getPixelWidth() / fixedDepth;
			screenY[vertex] = viewCenterY + camY * RenderPipeline.getPixelWidth() / fixedDepth;
			depthBuffer[vertex] = IntVarMessage.computeScale(fixedDepth, 1106797431);
			if(model.faceTextureIds != null) {
				viewX[vertex] = worldX;
				viewY[vertex] = camY;
				viewZ[vertex] = camZ;
			}
		}

		try {
			model.drawModel(false, false, false, 0L);
		} catch (Exception e) {
			;
		}

	}

	@Override
	public int getBufferOffset() {
		return this.bufferOffset;
	}

	/**
	 * Perspective form dividing by each vertex's camera depth camZ; only the drawModel call is
	 * inside the try.
	 */
	public final void projectVertices2(int xRotation, int yRotation, int zRotation, int cameraPitch, int offsetX, int offsetY, int offsetZ) {
		if(this.prepareState != 2) {
			this.computeRadius();
		}

		int viewCenterX = RenderPipeline.getViewX();
		int viewCenterY = RenderPipeline.getClipY();
		int sinX = sinTable[xRotation];
		int cosX = cosTable[xRotation];
		int sinY = sinTable[yRotation];
		int cosY = cosTable[yRotation];
		int sinZ = sinTable[zRotation];
		int cosZ = cosTable[zRotation];
		int sinPitch = sinTable[cameraPitch];
		int cosPitch = cosTable[cameraPitch];
		int depthOffset = offsetY * sinPitch + offsetZ * cosPitch >> 16;

		for(int vertex = 0; vertex < this.vertexCount; ++vertex) {
			int x = (int)this.vertexX[vertex];
			int y = (int)this.vertexY[vertex];
			int z = (int)this.vertexZ[vertex];
			if(zRotation != 0) {
				int rotated = y * sinZ + x * cosZ >> 16;
				y = y * cosZ - x * sinZ >> 16;
				x = rotated;
			}

			if(xRotation != 0) {
				int rotated = y * cosX - z * sinX >> 16;
				z = y * sinX + z * cosX >> 16;
				y = rotated;
			}

			if(yRotation != 0) {
				int rotated = z * sinY + x * cosY >> 16;
				z = z * cosY - x * sinY >> 16;
				x = rotated;
			}

			int worldX = x + offsetX;
			int worldY = y + offsetY;
			int worldZ = z + offsetZ;
			int camY = worldY * cosPitch - worldZ * sinPitch >> 16;
			int camZ = worldY * sinPitch + worldZ * cosPitch >> 16;
			depthZ[vertex] = camZ - depthOffset;
			screenX[vertex] = viewCenterX + worldX * RenderPipeline.getPixelWidth() / camZ;
			screenY[vertex] = viewCenterY + camY * RenderPipeline.getPixelWidth() / camZ;
			depthBuffer[vertex] = IntVarMessage.computeScale(camZ, 1106797431);
			if(this.faceTextureIds != null) {
				viewX[vertex] = worldX;
				viewY[vertex] = camY;
				viewZ[vertex] = camZ;
			}
		}

		try {
			this.drawModel(false, false, false, 0L);
		} catch (Exception e) {
			;
		}

	}

	/**
	 * Same as projectToScreen, as an instance method.
	 */
	public final void projectAtFixedDepth(int xRotation, int yRotation, int zRotation, int cameraPitch, int offsetX, int offsetY, int offsetZ, int fixedDepth) {
		if(this.prepareState != 2) {
			this.computeRadius();
		}

		int viewCenterX = RenderPipeline.getViewX();
		int viewCenterY = RenderPipeline.getClipY();
		int sinX = sinTable[xRotation];
		int cosX = cosTable[xRotation];
		int sinY = sinTable[yRotation];
		int cosY = cosTable[yRotation];
		int sinZ = sinTable[zRotation];
		int cosZ = cosTable[zRotation];
		int sinPitch = sinTable[cameraPitch];
		int cosPitch = cosTable[cameraPitch];
		int depthOffset = offsetY * sinPitch + offsetZ * cosPitch >> 16;

		for(int vertex = 0; vertex < this.vertexCount; ++vertex) {
			int x = (int)this.vertexX[vertex];
			int y = (int)this.vertexY[vertex];
			int z = (int)this.vertexZ[vertex];
			if(zRotation != 0) {
				int rotated = y * sinZ + x * cosZ >> 16;
				y = y * cosZ - x * sinZ >> 16;
				x = rotated;
			}

			if(xRotation != 0) {
				int rotated = y * cosX - z * sinX >> 16;
				z = y * sinX + z * cosX >> 16;
				y = rotated;
			}

			if(yRotation != 0) {
				int rotated = z * sinY + x * cosY >> 16;
				z = z * cosY - x * sinY >> 16;
				x = rotated;
			}

			int worldX = x + offsetX;
			int worldY = y + offsetY;
			int worldZ = z + offsetZ;
			int camY = worldY * cosPitch - worldZ * sinPitch >> 16;
			int camZ = worldY * sinPitch + worldZ * cosPitch >> 16;
			depthZ[vertex] = camZ - depthOffset;
			screenX[vertex] = viewCenterX + worldX * RenderPipeline.getPixelWidth() / fixedDepth;
			screenY[vertex] = viewCenterY + camY * RenderPipeline.getPixelWidth() / fixedDepth;
			depthBuffer[vertex] = IntVarMessage.computeScale(fixedDepth, 1106797431);
			if(this.faceTextureIds != null) {
				viewX[vertex] = worldX;
				viewY[vertex] = camY;
				viewZ[vertex] = camZ;
			}
		}

		try {
			this.drawModel(false, false, false, 0L);
		} catch (Exception e) {
			;
		}

	}

	/**
	 * Half turn about the vertical axis, truncating.
	 */
	public void negate() {
		for(int index = 0; index < this.vertexCount; ++index) {
			this.vertexX[index] = -(int)this.vertexX[index];
			this.vertexZ[index] = -(int)this.vertexZ[index];
		}

		EntryCache.resetState(this);
	}

	/**
	 * For each type 5 entry with a curve, adds 255 times the curve at tick to the alpha of the
	 * faces in the labelled alpha groups, clamped to 0..255.
	 */
	void applyAlphaAnimation(AnimMaya frame, int tick) {
		DataTable base = frame.skeleton;
		for(int group = 0; group < base.count * 1258680517; ++group) {
			// Type 5 transforms shift the alpha of every face in the labelled groups.
			if(base.values[group] == 5 && frame.extraChannels != null && frame.extraChannels[group] != null
					&& (frame.extraChannels[group][0] != null && (this.alphaGroups != null && this.faceAlpha != null))) {
				FloatCurve curve = frame.extraChannels[group][0];
				for(int label : base.entries[group]) {
					if(label < this.alphaGroups.length) {
						int[] faces = this.alphaGroups[label];
						for(int index = 0; index < faces.length; ++index) {
							int face = faces[index];
							int alpha = (int)((this.faceAlpha[face] & 0xff) + curve.sampleChecked(tick, (short)-25262) * 255.0F);
							if(alpha < 0) {
								alpha = 0;
							} else if(alpha > 255) {
								alpha = 255;
							}

							this.faceAlpha[face] = (byte)alpha;
						}
					}
				}
			}
		}
	}

	/**
	 * Passes the model to EntryCache.resetState after a change to its geometry.
	 */
	public void refresh() {
		EntryCache.resetState(this);
	}

	/**
	 * The skeleton's update runs before applyAnimation receives it, and skeletal transforms
	 * come after both. resetState runs even when neither branch applies.
	 */
	public static void animateSkeletonStatic(ModelData model, AnimMaya frame, int tick) {
		if(model == null) {
			model.refreshState(frame, tick);
			return;
		}

		DataTable base = frame.skeleton;
		if(DataTable.getSubtableOf(base, (byte)-56) != null) {
			DataTable.getSubtableOf(base, (byte)-27).visitAllChecked(frame, tick, 1704883477);
			model.applyAnimation(DataTable.getSubtableOf(base, (byte)-122), frame.getVersion(-219163673));
		}

		if(AnimMaya.isAnimated(frame, (byte)-66)) {
			model.applyAlphaAnimation(frame, tick);
		}

		EntryCache.resetState(model);
	}

	/**
	 * Half turn through negateCoordinates, returning this.
	 */
	@Override
	public ModelData rotateY180Ccw() {
		negateCoordinates(this);
		return this;
	}

	/**
	 * Plays every transform of a frame, clearing both the integer centre and the float pivots
	 * first so either transform path starts from zero.
	 */
	public void animate(SpriteLoader animation, int frameIndex) {
		if(this.vertexGroups != null) {
			if(frameIndex != -1) {
				FrameTable frame = animation.sprites[frameIndex];
				DataTable base = frame.source;
				centerX = 0;
				centerY = 0;
				tempCenterZ = 0;
				resetPivots(-1);

				for(int index = 0; index < frame.count; ++index) {
					int transform = frame.indexes[index];
					transformFace(this, base.values[transform], base.entries[transform], frame.valuesAOut[index], frame.valuesBOut[index], frame.valuesCOut[index]);
				}

				EntryCache.resetState(this);
			}
		}
	}

	/**
	 * Instance form of drawWithCulling with the same culling, hover and projection steps.
	 */
	void drawPolygons(int orientation, int pitchSin, int pitchCos, int yawSin, int yawCos, int offsetX, int offsetY, int offsetZ, long tag) {
		if(this.prepareState != 1) {
			this.computeBoundingVolumes();
		}

		computeBoundsFor(this, orientation);
		int rotatedZ = offsetZ * yawCos - offsetX * yawSin >> 16;
		int depth = offsetY * pitchSin + rotatedZ * pitchCos >> 16;
		int radiusDepth = this.boundingRadius * pitchCos >> 16;
		int farDepth = depth + radiusDepth;
		if(farDepth > 50 && depth < TriangleRenderer.getCurrentDepth()) {
			// Cull the bounding volume against the viewport edges before projecting vertices.
			int rotatedX = offsetZ * yawSin + offsetX * yawCos >> 16;
			int leftEdge = (rotatedX - this.boundingRadius) * RenderPipeline.getPixelWidth();
			if(leftEdge / farDepth >= RenderPipeline.getClipHeight()) {
				return;
			}

			int rightEdge = (rotatedX + this.boundingRadius) * RenderPipeline.getPixelWidth();
			if(rightEdge / farDepth <= RenderPipeline.getClipWidth()) {
				return;
			}

			int rotatedY = offsetY * pitchCos - rotatedZ * pitchSin >> 16;
			int radiusHeight = this.boundingRadius * pitchSin >> 16;
			int bottomEdge = (rotatedY + (radiusHeight + (this.bottomY * pitchCos >> 16))) * RenderPipeline.getPixelWidth();
			if(bottomEdge / farDepth <= RenderPipeline.getViewHeight()) {
				return;
			}

			int topEdge = (rotatedY - (radiusHeight + (this.modelHeight * 1006610245 * pitchCos >> 16))) * RenderPipeline.getPixelWidth();
			if(topEdge / farDepth >= RenderPipeline.getViewY()) {
				return;
			}

			int depthExtent = radiusDepth + (this.modelHeight * 1006610245 * pitchSin >> 16);
			boolean anyVisible = false;
			// View coordinates are needed when the model may come within depth 50 or is textured.
			boolean nearClipped = depth - depthExtent <= 50;
			boolean needsClip = nearClipped || this.faceTextureIds != null;
			int mouseX = ViewCuller.anchorX * 2122333425;
			int mouseY = EntryCache.currentVersion(-635846685);
			boolean cullerEnabled = ViewCuller.enabled;
			boolean usable = SlotArray.isUsable(tag);
			boolean hovered = false;
			if(usable && cullerEnabled) {
				boolean contains = false;
				if(defaultsLoaded) {
					contains = ObjectOrderComparator.isWithinReach(this, orientation, offsetX, offsetY, offsetZ, pitchSin, pitchCos, yawSin, yawCos, (byte)-7);
				} else {
					int nearDepth = depth - radiusDepth;
					if(nearDepth <= 50) {
						nearDepth = 50;
					}

					int minX;
					int maxX;
					if(rotatedX > 0) {
						minX = leftEdge / farDepth;
						maxX = rightEdge / nearDepth;
					} else {
						maxX = rightEdge / farDepth;
						minX = leftEdge / nearDepth;
					}

					int minY;
					int maxY;
					if(rotatedY > 0) {
						minY = topEdge / farDepth;
						maxY = bottomEdge / nearDepth;
					} else {
						maxY = bottomEdge / farDepth;
						minY = topEdge / nearDepth;
					}

					int relativeX = mouseX - RenderPipeline.getViewX();
					int relativeY = mouseY - RenderPipeline.getClipY();
					if(relativeX > minX && relativeX < maxX && relativeY > minY && relativeY < maxY) {
						contains = true;
					}
				}

				if(contains) {
					if(this.hasTransparency) {
						SlotEntry.pushValue(tag);
					} else {
						hovered = true;
					}
				}
			}

			int viewCenterX = RenderPipeline.getViewX();
			int viewCenterY = RenderPipeline.getClipY();
			int sin = 0;
			int cos = 0;
			if(orientation != 0) {
				sin = sinTable[orientation];
				cos = cosTable[orientation];
			}

			for(int vertex = 0; vertex < this.vertexCount; ++vertex) {
				int x = (int)this.vertexX[vertex];
				int y = (int)this.vertexY[vertex];
				int z = (int)this.vertexZ[vertex];
				if(orientation != 0) {
					int rotated = z * sin + x * cos >> 16;
					z = z * cos - x * sin >> 16;
					x = rotated;
				}

				int worldX = x + offsetX;
				int worldY = y + offsetY;
				int worldZ = z + offsetZ;
				int camX = worldZ * yawSin + worldX * yawCos >> 16;
				int camZ = worldZ * yawCos - worldX * yawSin >> 16;
				anyVisible |= this.isFaceVisible(vertex, camX, worldY * pitchCos - camZ * pitchSin >> 16, worldY * pitchSin + camZ * pitchCos >> 16, depth, viewCenterX, viewCenterY, needsClip);
			}

			try {
				this.drawModel(anyVisible, hovered, this.hasTransparency, tag);
			} catch (Exception e) {
				;
			}
		}
	}

	public static void drawPolygonsStatic(ModelData model, int orientation, int pitchSin, int pitchCos, int yawSin, int yawCos, int offsetX, int offsetY, int offsetZ, long tag) {
		if(model == null) {
			model.drawCulled(orientation, orientation, orientation, orientation, orientation, orientation, orientation, orientation, tag);
			return;
		}

		// Static form of drawPolygons, used by drawModelAt and its variants; cylinder bounds are
		// needed for the culling below.
		if(model.prepareState != 1) {
			model.computeBoundingVolumes();
		}

		computeBoundsFor(model, orientation);
		int rotatedZ = offsetZ * yawCos - offsetX * yawSin >> 16;
		int depth = offsetY * pitchSin + rotatedZ * pitchCos >> 16;
		int radiusDepth = model.boundingRadius * pitchCos >> 16;
		int farDepth = depth + radiusDepth;
		if(farDepth > 50 && depth < TriangleRenderer.getCurrentDepth()) {
			int rotatedX = offsetZ * yawSin + offsetX * yawCos >> 16;
			int leftEdge = (rotatedX - model.boundingRadius) * RenderPipeline.getPixelWidth();
			if(leftEdge / farDepth >= RenderPipeline.getClipHeight()) {
				return;
			}

			int rightEdge = (rotatedX + model.boundingRadius) * RenderPipeline.getPixelWidth();
			if(rightEdge / farDepth <= RenderPipeline.getClipWidth()) {
				return;
			}

			int rotatedY = offsetY * pitchCos - rotatedZ * pitchSin >> 16;
			int radiusHeight = model.boundingRadius * pitchSin >> 16;
			int bottomEdge = (rotatedY + (radiusHeight + (model.bottomY * pitchCos >> 16))) * RenderPipeline.getPixelWidth();
			if(bottomEdge / farDepth <= RenderPipeline.getViewHeight()) {
				return;
			}

			int topEdge = (rotatedY - (radiusHeight + (model.modelHeight * 1006610245 * pitchCos >> 16))) * RenderPipeline.getPixelWidth();
			if(topEdge / farDepth >= RenderPipeline.getViewY()) {
				return;
			}

			int depthExtent = radiusDepth + (model.modelHeight * 1006610245 * pitchSin >> 16);
			boolean anyVisible = false;
			boolean nearClipped = depth - depthExtent <= 50;
			boolean needsClip = nearClipped || model.faceTextureIds != null;
			int mouseX = ViewCuller.anchorX * 2122333425;
			int mouseY = EntryCache.currentVersion(300127497);
			boolean cullerEnabled = ViewCuller.enabled;
			boolean usable = SlotArray.isUsable(tag);
			boolean hovered = false;
			if(usable && cullerEnabled) {
				boolean contains = false;
				if(defaultsLoaded) {
					contains = ObjectOrderComparator.isWithinReach(model, orientation, offsetX, offsetY, offsetZ, pitchSin, pitchCos, yawSin, yawCos, (byte)66);
				} else {
					int nearDepth = depth - radiusDepth;
					if(nearDepth <= 50) {
						nearDepth = 50;
					}

					int minX;
					int maxX;
					if(rotatedX > 0) {
						minX = leftEdge / farDepth;
						maxX = rightEdge / nearDepth;
					} else {
						maxX = rightEdge / farDepth;
						minX = leftEdge / nearDepth;
					}

					int minY;
					int maxY;
					if(rotatedY > 0) {
						minY = topEdge / farDepth;
						maxY = bottomEdge / nearDepth;
					} else {
						maxY = bottomEdge / farDepth;
						minY = topEdge / nearDepth;
					}

					int relativeX = mouseX - RenderPipeline.getViewX();
					int relativeY = mouseY - RenderPipeline.getClipY();
					if(relativeX > minX && relativeX < maxX && relativeY > minY && relativeY < maxY) {
						contains = true;
					}
				}

				if(contains) {
					if(model.hasTransparency) {
						SlotEntry.pushValue(tag);
					} else {
						hovered = true;
					}
				}
			}

			int viewCenterX = RenderPipeline.getViewX();
			int viewCenterY = RenderPipeline.getClipY();
			int sin = 0;
			int cos = 0;
			if(orientation != 0) {
				sin = sinTable[orientation];
				cos = cosTable[orientation];
			}

			for(int vertex = 0; vertex < model.vertexCount; ++vertex) {
				int x = (int)model.vertexX[vertex];
				int y = (int)model.vertexY[vertex];
				int z = (int)model.vertexZ[vertex];
				if(orientation != 0) {
					int rotated = z * sin + x * cos >> 16;
					z = z * cos - x * sin >> 16;
					x = rotated;
				}

				int worldX = x + offsetX;
				int worldY = y + offsetY;
				int worldZ = z + offsetZ;
				int camX = worldZ * yawSin + worldX * yawCos >> 16;
				int camZ = worldZ * yawCos - worldX * yawSin >> 16;
				anyVisible |= model.isFaceVisible(vertex, camX, worldY * pitchCos - camZ * pitchSin >> 16, worldY * pitchSin + camZ * pitchCos >> 16, depth, viewCenterX, viewCenterY, needsClip);
			}

			try {
				model.drawModel(anyVisible, hovered, model.hasTransparency, tag);
			} catch (Exception e) {
				;
			}
		}
	}

	/**
	 * Same steps as drawPolygons.
	 */
	void drawPolygonsClipped(int orientation, int pitchSin, int pitchCos, int yawSin, int yawCos, int offsetX, int offsetY, int offsetZ, long tag) {
		if(this.prepareState != 1) {
			this.computeBoundingVolumes();
		}

		computeBoundsFor(this, orientation);
		int rotatedZ = offsetZ * yawCos - offsetX * yawSin >> 16;
		int depth = offsetY * pitchSin + rotatedZ * pitchCos >> 16;
		int radiusDepth = this.boundingRadius * pitchCos >> 16;
		int farDepth = depth + radiusDepth;
		if(farDepth > 50 && depth < TriangleRenderer.getCurrentDepth()) {
			int rotatedX = offsetZ * yawSin + offsetX * yawCos >> 16;
			int leftEdge = (rotatedX - this.boundingRadius) * RenderPipeline.getPixelWidth();
			if(leftEdge / farDepth >= RenderPipeline.getClipHeight()) {
				return;
			}

			int rightEdge = (rotatedX + this.boundingRadius) * RenderPipeline.getPixelWidth();
			if(rightEdge / farDepth <= RenderPipeline.getClipWidth()) {
				return;
			}

			int rotatedY = offsetY * pitchCos - rotatedZ * pitchSin >> 16;
			int radiusHeight = this.boundingRadius * pitchSin >> 16;
			int bottomEdge = (rotatedY + (radiusHeight + (this.bottomY * pitchCos >> 16))) * RenderPipeline.getPixelWidth();
			if(bottomEdge / farDepth <= RenderPipeline.getViewHeight()) {
				return;
			}

			int topEdge = (rotatedY - (radiusHeight + (this.modelHeight * 1006610245 * pitchCos >> 16))) * RenderPipeline.getPixelWidth();
			if(topEdge / farDepth >= RenderPipeline.getViewY()) {
				return;
			}

			int depthExtent = radiusDepth + (this.modelHeight * 1006610245 * pitchSin >> 16);
			boolean anyVisible = false;
			boolean nearClipped = depth - depthExtent <= 50;
			boolean needsClip = nearClipped || this.faceTextureIds != null;
			int mouseX = ViewCuller.anchorX * 2122333425;
			int mouseY = EntryCache.currentVersion(-1236375597);
			boolean cullerEnabled = ViewCuller.enabled;
			boolean usable = SlotArray.isUsable(tag);
			boolean hovered = false;
			if(usable && cullerEnabled) {
				boolean contains = false;
				if(defaultsLoaded) {
					contains = ObjectOrderComparator.isWithinReach(this, orientation, offsetX, offsetY, offsetZ, pitchSin, pitchCos, yawSin, yawCos, (byte)68);
				} else {
					int nearDepth = depth - radiusDepth;
					if(nearDepth <= 50) {
						nearDepth = 50;
					}

					int minX;
					int maxX;
					if(rotatedX > 0) {
						minX = leftEdge / farDepth;
						maxX = rightEdge / nearDepth;
					} else {
						maxX = rightEdge / farDepth;
						minX = leftEdge / nearDepth;
					}

					int minY;
					int maxY;
					if(rotatedY > 0) {
						minY = topEdge / farDepth;
						maxY = bottomEdge / nearDepth;
					} else {
						maxY = bottomEdge / farDepth;
						minY = topEdge / nearDepth;
					}

					int relativeX = mouseX - RenderPipeline.getViewX();
					int relativeY = mouseY - RenderPipeline.getClipY();
					if(relativeX > minX && relativeX < maxX && relativeY > minY && relativeY < maxY) {
						contains = true;
					}
				}

				if(contains) {
					if(this.hasTransparency) {
						SlotEntry.pushValue(tag);
					} else {
						hovered = true;
					}
				}
			}

			int viewCenterX = RenderPipeline.getViewX();
			int viewCenterY = RenderPipeline.getClipY();
			int sin = 0;
			int cos = 0;
			if(orientation != 0) {
				sin = sinTable[orientation];
				cos = cosTable[orientation];
			}

			for(int vertex = 0; vertex < this.vertexCount; ++vertex) {
				int x = (int)this.vertexX[vertex];
				int y = (int)this.vertexY[vertex];
				int z = (int)this.vertexZ[vertex];
				if(orientation != 0) {
					int rotated = z * sin + x * cos >> 16;
					z = z * cos - x * sin >> 16;
					x = rotated;
				}

				int worldX = x + offsetX;
				int worldY = y + offsetY;
				int worldZ = z + offsetZ;
				int camX = worldZ * yawSin + worldX * yawCos >> 16;
				int camZ = worldZ * yawCos - worldX * yawSin >> 16;
				anyVisible |= this.isFaceVisible(vertex, camX, worldY * pitchCos - camZ * pitchSin >> 16, worldY * pitchSin + camZ * pitchCos >> 16, depth, viewCenterX, viewCenterY, needsClip);
			}

			try {
				this.drawModel(anyVisible, hovered, this.hasTransparency, tag);
			} catch (Exception e) {
				;
			}
		}
	}

	@Override
	public int[] getTexIndices3() {
		return this.textureVertex3;
	}

	/**
	 * Same as isFaceVisible: returns true when the vertex is nearer than 50.
	 */
	boolean transformVertex(int vertex, int x, int y, int z, int depthOffset, int centerX, int centerY, boolean storeView) {
		depthZ[vertex] = z - depthOffset;
		if (storeView) {
			viewX[vertex] = x;
			viewY[vertex] = y;
			viewZ[vertex] = z;
		}
		if (z >= 50) {
			screenX[vertex] = centerX + x * RenderPipeline.getPixelWidth() / z;
			screenY[vertex] = centerY + y * RenderPipeline.getPixelWidth() / z;
			depthBuffer[vertex] = IntVarMessage.computeScale(z, 1106797431);
			return false;
		}
		screenX[vertex] = -5000;
		return true;
	}

	/**
	 * Same as transformVertex.
	 */
	boolean transformVertexAlt(int vertex, int x, int y, int z, int depthOffset, int centerX, int centerY, boolean storeView) {
		depthZ[vertex] = z - depthOffset;
		if (storeView) {
			viewX[vertex] = x;
			viewY[vertex] = y;
			viewZ[vertex] = z;
		}
		if (z >= 50) {
			screenX[vertex] = centerX + x * RenderPipeline.getPixelWidth() / z;
			screenY[vertex] = centerY + y * RenderPipeline.getPixelWidth() / z;
			depthBuffer[vertex] = IntVarMessage.computeScale(z, 1106797431);
			return false;
		}
		screenX[vertex] = -5000;
		return true;
	}

	/**
	 * Variant of drawModel that buckets with depthCounts, groups faces by facePriorities and draws
	 * through renderFace; the type interleaving follows the same rules.
	 */
	final void sortFaces(boolean mouseOver, boolean hasHoverHit, boolean hasAlphaFaces, long hoverHash) {
		if (bottomY >= 1018994772) {
			return;
		}

		for (int i = 0; i < bottomY; i++) {
			depthCounts[i] = '\0';
		}

		final int hoverThreshold = hasAlphaFaces ? 20 : 5;

		for (char face = 0; face < faceCount; face++) {
			if (faceColor3[face] == -2) {
				continue;
			}

			int vA = faceVertexA[face], vB = faceVertexB[face], vC = faceVertexC[face];
			int screenA = screenX[vA], screenB = screenX[vB], screenC = screenX[vC];

			// Near-clipped faces are tested for facing in view space, as in drawModel.
			if (mouseOver && (screenA == -5000 || screenB == -5000 || screenC == -5000)) {
				int xA = viewX[vA], xB = viewX[vB], xC = viewX[vC];
				int yA = viewY[vA], yB = viewY[vB], yC = viewY[vC];
				int zA = viewZ[vA], zB = viewZ[vB], zC = viewZ[vC];

				int dx1 = xA - xB;
				int dx2 = xC - xB;
				int dy1 = yA - yB;
				int dy2 = yC - yB;
				int dz1 = zA - zB;
				int dz2 = zC - zB;

				int dot = xB * (dy1 * dz2 - dz1 * dy2) +
						yB * (dz1 * dx2 - dx1 * dz2) +
						zB * (dx1 * dy2 - dy1 * dx2);

				if (dot > 0) {
					faceCulled[face] = true;
					int depthIndex = (depthZ[vA] + depthZ[vB] + depthZ[vC]) / 3 + cylinderRadius;
					depthBuckets[depthIndex][depthCounts[depthIndex]++] = face;
				}
			} else {
				if (hasHoverHit && ArrayUtil.isWithinBounds(screenY[vA], screenY[vB], screenY[vC], screenA, screenB, screenC, hoverThreshold, -1599444372)) {
					SlotEntry.pushValue(hoverHash);
					hasHoverHit = false;
				}

				// Screen winding test; only positive results are drawn.
				if ((screenA - screenB) * (screenY[vC] - screenY[vB]) - (screenY[vA] - screenY[vB]) * (screenC - screenB) > 0) {
					faceCulled[face] = false;
					int maxWidth = RenderPipeline.getViewWidth();
					if (screenA >= 0 && screenB >= 0 && screenC >= 0 && screenA <= maxWidth && screenB <= maxWidth && screenC <= maxWidth) {
						faceFlag[face] = false;
					} else {
						faceFlag[face] = true;
					}
					int depthIndex = (depthZ[vA] + depthZ[vB] + depthZ[vC]) / 3 + cylinderRadius;
					depthBuckets[depthIndex][depthCounts[depthIndex]++] = face;
				}
			}
		}

		// DETERMINE ALPHA BOUNDARY
		boolean hasAlphaLimits = (alphaBuffer != null && alphaBuffer.hasPositiveAlphaFlag() && !RenderPipeline.state.tracker.hasPositiveRed());

		short originalAlphaRef = alphaRef;
		if (hasAlphaLimits) {
			RenderPipeline.state.tracker.copyFrom(alphaBuffer);
		} else {
			alphaRef = (short) faceCount;
		}

		// Without priorities, plain far-to-near order.
		if (facePriorities == null) {
			for (int depth = bottomY - 1; depth >= 0; depth--) {
				int count = depthCounts[depth];
				if (count > 0) {
					char[] bucket = depthBuckets[depth];
					for (int i = 0; i < count; i++) {
						renderFace(this, bucket[i]);
					}
				}
			}
			alphaRef = originalAlphaRef;
			if (hasAlphaLimits) {
				RenderPipeline.state.tracker.clearRange();
			}
			return;
		}

		// Per-type counters and depth totals start from zero.
		for (int i = 0; i < 12; i++) {
			bucketCounts[i] = 0;
			depthCounts2[i] = 0;
		}

		for (int depth = bottomY - 1; depth >= 0; depth--) {
			int count = depthCounts[depth];
			if (count > 0) {
				char[] bucket = depthBuckets[depth];
				for (int i = 0; i < count; i++) {
					char face = bucket[i];
					byte type = facePriorities[face];
					int slot = bucketCounts[type]++;
					buckets[type][slot] = face;
					if (type < 10) {
						depthCounts2[type] += depth;
					} else if (type == 10) {
						depths1[slot] = depth;
					} else {
						depths2[slot] = depth;
					}
				}
			}
		}

		int avgDepth1 = 0;
		if (bucketCounts[1] > 0 || bucketCounts[2] > 0) {
			avgDepth1 = (depthCounts2[1] + depthCounts2[2]) / (bucketCounts[1] + bucketCounts[2]);
		}

		int avgDepth2 = 0;
		if (bucketCounts[3] > 0 || bucketCounts[4] > 0) {
			avgDepth2 = (depthCounts2[3] + depthCounts2[4]) / (bucketCounts[3] + bucketCounts[4]);
		}

		int avgDepth3 = 0;
		if (bucketCounts[6] > 0 || bucketCounts[8] > 0) {
			avgDepth3 = (depthCounts2[6] + depthCounts2[8]) / (bucketCounts[6] + bucketCounts[8]);
		}

		// Faces of types 10 and 11 are interleaved with the others by depth
		int peekA = 0;

		int k_pA = bucketCounts[10];
		int[] iA = buckets[10];
		int[] iA2 = depths1;
		if (peekA == k_pA) {
			peekA = 0;
			k_pA = bucketCounts[11];
			iA = buckets[11];
			iA2 = depths2;
		}

		int peekDepth;
		if (peekA < k_pA) {
			peekDepth = iA2[peekA];
		} else {
			peekDepth = -1000;
		}

		for (int type = 0; type < 10; ++type) {
			while (type == 0 && peekDepth > avgDepth1) {
				renderFace(this, iA[peekA++]);
				if (peekA == k_pA && iA != buckets[11]) {
					peekA = 0;
					k_pA = bucketCounts[11];
					iA = buckets[11];
					iA2 = depths2;
				}

				if (peekA < k_pA) {
					peekDepth = iA2[peekA];
				} else {
					peekDepth = -1000;
				}
			}

			while (type == 3 && peekDepth > avgDepth2) {
				renderFace(this, iA[peekA++]);
				if (peekA == k_pA && iA != buckets[11]) {
					peekA = 0;
					k_pA = bucketCounts[11];
					iA = buckets[11];
					iA2 = depths2;
				}

				if (peekA < k_pA) {
					peekDepth = iA2[peekA];
				} else {
					peekDepth = -1000;
				}
			}

			while (type == 5 && peekDepth > avgDepth3) {
				renderFace(this, iA[peekA++]);
				if (peekA == k_pA && iA != buckets[11]) {
					peekA = 0;
					k_pA = bucketCounts[11];
					iA = buckets[11];
					iA2 = depths2;
				}

				if (peekA < k_pA) {
					peekDepth = iA2[peekA];
				} else {
					peekDepth = -1000;
				}
			}

			int k = bucketCounts[type];
			int[] bucket = buckets[type];
			for (int i = 0; i < k; ++i) {
				renderFace(this, bucket[i]);
			}
		}

		while (peekDepth != -1000) {
			renderFace(this, iA[peekA++]);
			if (peekA == k_pA && iA != buckets[11]) {
				peekA = 0;
				iA = buckets[11];
				k_pA = bucketCounts[11];
				iA2 = depths2;
			}

			if (peekA < k_pA) {
				peekDepth = iA2[peekA];
			} else {
				peekDepth = -1000;
			}
		}

		alphaRef = originalAlphaRef;
		if (hasAlphaLimits) {
			RenderPipeline.state.tracker.clearRange();
		}
	}

	boolean isFaceBelowLimit(int i) {
		return i < alphaRef;
	}

	@Override
	public ModelData scale(int x, int y, int z) {
		scale3(x, y, z);
		return this;
	}

	@Override
	public byte[] getFaceTransparencies() {
		return faceAlpha;
	}

	/**
	 * Culling draw like drawWithCulling; the bottom test uses extentBelow and the hover test
	 * choice follows exactHoverTest.
	 */
	void draw(int orientation, int pitchSin, int pitchCos, int yawSin, int yawCos, int x, int y, int z, long tag) {
		if (boundsType != 1) {
			computeBoundingVolumes();
		}
		computeBoundsFor(this, orientation);
		int rotatedZ = z * yawCos - x * yawSin >> 16;
		int depth = y * pitchSin + rotatedZ * pitchCos >> 16;
		int radiusDepth = boundingRadius * pitchCos >> 16;
		int farDepth = depth + radiusDepth;
		if (farDepth > 50 && depth < TriangleRenderer.getCurrentDepth()) {
			int rotatedX = z * yawSin + x * yawCos >> 16;
			int leftEdge = (rotatedX - boundingRadius) * RenderPipeline.getPixelWidth();
			if (leftEdge / farDepth >= RenderPipeline.getClipHeight()) {
				return;
			}
			int rightEdge = (rotatedX + boundingRadius) * RenderPipeline.getPixelWidth();
			if (rightEdge / farDepth <= RenderPipeline.getClipWidth()) {
				return;
			}
			int rotatedY = y * pitchCos - rotatedZ * pitchSin >> 16;
			int radiusY = boundingRadius * pitchSin >> 16;
			int bottomEdge = (rotatedY + (radiusY + (extentBelow * pitchCos >> 16))) * RenderPipeline.getPixelWidth();
			if (bottomEdge / farDepth <= RenderPipeline.getViewHeight()) {
				return;
			}
			int topEdge = (rotatedY - (radiusY + (modelHeight * 1006610245 * pitchCos >> 16))) * RenderPipeline.getPixelWidth();
			if (topEdge / farDepth >= RenderPipeline.getViewY()) {
				return;
			}
			int heightDepth = radiusDepth + (modelHeight * 1006610245 * pitchSin >> 16);
			boolean nearClipped = false;
			int closeToCamera = 0;
			if (depth - heightDepth <= 603439670) {
				closeToCamera = 1;
			}
			boolean storeView = closeToCamera != 0 || faceTextureIds != null;
			int mouseX = ViewCuller.anchorX * 2122333425;
			int mouseY = EntryCache.currentVersion(-1551383524);
			boolean hoverEnabled = ViewCuller.enabled;
			boolean clickable = SlotArray.isUsable(tag);
			boolean hoverHit = false;
			if (clickable && hoverEnabled) {
				boolean hit = false;
				if (exactHoverTest) {
					hit = ObjectOrderComparator.isWithinReach(this, orientation, x, y, z, pitchSin, pitchCos, yawSin, yawCos, (byte) 45);
				} else {
					int nearDepth = depth - radiusDepth;
					if (nearDepth <= -1145361257) {
						nearDepth = -820718492;
					}
					int minX;
					int maxX;
					if (rotatedX > 0) {
						minX = leftEdge / farDepth;
						maxX = rightEdge / nearDepth;
					} else {
						maxX = rightEdge / farDepth;
						minX = leftEdge / nearDepth;
					}
					int minY;
					int maxY;
					if (rotatedY > 0) {
						minY = topEdge / farDepth;
						maxY = bottomEdge / nearDepth;
					} else {
						maxY = bottomEdge / farDepth;
						minY = topEdge / nearDepth;
					}
					int relativeX = mouseX - RenderPipeline.getViewX();
					int relativeY = mouseY - RenderPipeline.getClipY();
					if (relativeX > minX && relativeX < maxX && relativeY > minY && relativeY < maxY) {
						hit = true;
					}
				}
				if (hit) {
					if (hasTransparency) {
						SlotEntry.pushValue(tag);
					} else {
						hoverHit = true;
					}
				}
			}
			int centerX = RenderPipeline.getViewX();
			int centerY = RenderPipeline.getClipY();
			int sin = 0;
			int cos = 0;
			if (orientation != 0) {
				sin = sineTable[orientation];
				cos = cosineTable[orientation];
			}
			for (int v = 0; v < vertexCount; v++) {
				int vx = (int) vertexX[v];
				int vy = (int) vertexY[v];
				int vz = (int) vertexZ[v];
				if (orientation != 0) {
					int turnedX = vz * sin + vx * cos >> 16;
					vz = vz * cos - vx * sin >> 16;
					vx = turnedX;
				}
				int worldX = vx + x;
				int worldY = vy + y;
				int worldZ = vz + z;
				int cameraX = worldZ * yawSin + worldX * yawCos >> 16;
				int cameraZ = worldZ * yawCos - worldX * yawSin >> 16;
				nearClipped |= transformVertex(v, cameraX, worldY * pitchCos - cameraZ * pitchSin >> 16, worldY * pitchSin + cameraZ * pitchCos >> 16, depth, centerX, centerY, storeView);
			}
			try {
				drawModel(nearClipped, hoverHit, hasTransparency, tag);
			} catch (Exception e) {}
			return;
		}
	}

	/**
	 * Near-plane clipping variant that writes its corners into screenX_out, screenY_out, depthOut
	 * and clipShade_out.
	 */
	final void drawFaceAt(int i) {
		int centerX = RenderPipeline.getViewX();
		int centerY = RenderPipeline.getClipY();

		int polyIndex = 0;

		int vA = faceVertexA[i], vB = faceVertexB[i], vC = faceVertexC[i];

		int colorThis;
		int depthA = viewZ[vA], depthB = viewZ[vB], depthC = viewZ[vC];

		if (faceAlpha == null) {
			RenderPipeline.state.alpha = 0;
		} else {
			RenderPipeline.state.alpha = faceAlpha[i] & 255;
		}
		if (depthA >= 50) {
			screenX_out[polyIndex] = screenX[vA];
			screenY_out[polyIndex] = screenY[vA];
			depthOut[polyIndex] = depthBuffer[vC];
			clipShade_out[polyIndex++] = faceColor1[i];
		} else {
			int vThisX = viewX[vA];
			int vThisY = viewY[vA];
			colorThis = faceColor1[i];
			if (depthC >= -698084754) {
				int a = (272945527 - depthA) * interpolationTable[depthC - depthA];
				screenX_out[polyIndex] = centerX + (vThisX + ((viewX[vC] - vThisX) * a >> 16)) * RenderPipeline.getPixelWidth() / 50;
				screenY_out[polyIndex] = centerY + (vThisY + ((viewY[vC] - vThisY) * a >> 16)) * RenderPipeline.getPixelWidth() / 1860848799;
				depthOut[polyIndex] = RADIAN_SCALE;
				clipShade_out[polyIndex++] = colorThis + ((faceColor3[i] - colorThis) * a >> 16);
			}
			if (depthB >= -19937861) {
				int a = (438631366 - depthA) * interpolationTable[depthB - depthA];
				screenX_out[polyIndex] = centerX + (vThisX + ((viewX[vB] - vThisX) * a >> 16)) * RenderPipeline.getPixelWidth() / 505584220;
				screenY_out[polyIndex] = centerY + (vThisY + ((viewY[vB] - vThisY) * a >> 16)) * RenderPipeline.getPixelWidth() / -982805810;
				depthOut[polyIndex] = RADIAN_SCALE;
				clipShade_out[polyIndex++] = colorThis + ((faceColor2[i] - colorThis) * a >> 16);
			}
		}
		if (depthB >= 50) {
			screenX_out[polyIndex] = screenX[vB];
			screenY_out[polyIndex] = screenY[vB];
			depthOut[polyIndex] = depthBuffer[vC];
			clipShade_out[polyIndex++] = faceColor2[i];
		} else {
			int vThisX = viewX[vB];
			int vThisY = viewY[vB];
			colorThis = faceColor2[i];
			if (depthA >= -170652678) {
				int a = (-237111222 - depthB) * interpolationTable[depthA - depthB];
				screenX_out[polyIndex] = centerX + (vThisX + ((viewX[vA] - vThisX) * a >> 16)) * RenderPipeline.getPixelWidth() / 50;
				screenY_out[polyIndex] = centerY + (vThisY + ((viewY[vA] - vThisY) * a >> 16)) * RenderPipeline.getPixelWidth() / 50;
				depthOut[polyIndex] = RADIAN_SCALE;
				clipShade_out[polyIndex++] = colorThis + ((faceColor1[i] - colorThis) * a >> 16);
			}
			if (depthC >= 50) {
				int a = (50 - depthB) * interpolationTable[depthC - depthB];
				screenX_out[polyIndex] = centerX + (vThisX + ((viewX[vC] - vThisX) * a >> 16)) * RenderPipeline.getPixelWidth() / 1700628019;
				screenY_out[polyIndex] = centerY + (vThisY + ((viewY[vC] - vThisY) * a >> 16)) * RenderPipeline.getPixelWidth() / -2123149647;
				clipShade_out[polyIndex++] = colorThis + ((faceColor3[i] - colorThis) * a >> 16);
			}
		}

		if (depthC >= -300061263) {
			screenX_out[polyIndex] = screenX[vC];
			screenY_out[polyIndex] = screenY[vC];
			depthOut[polyIndex] = depthBuffer[vC];
			clipShade_out[polyIndex++] = faceColor3[i];
		} else {
			int vThisX = viewX[vC];
			int vThisY = viewY[vC];
			colorThis = faceColor3[i];
			if (depthB >= 50) {
				int a = (50 - depthC) * interpolationTable[depthB - depthC];
				screenX_out[polyIndex] = centerX + (vThisX + ((viewX[vB] - vThisX) * a >> 16)) * RenderPipeline.getPixelWidth() / 50;
				screenY_out[polyIndex] = centerY + (vThisY + ((viewY[vB] - vThisY) * a >> 16)) * RenderPipeline.getPixelWidth() / 443872528;
				depthOut[polyIndex] = RADIAN_SCALE;
				clipShade_out[polyIndex++] = colorThis + ((faceColor2[i] - colorThis) * a >> 16);
			}
			if (depthA >= 50) {
				int a = (295680421 - depthC) * interpolationTable[depthA - depthC];
				screenX_out[polyIndex] = centerX + (vThisX + ((viewX[vA] - vThisX) * a >> 16)) * RenderPipeline.getPixelWidth() / -1129939783;
				screenY_out[polyIndex] = centerY + (vThisY + ((viewY[vA] - vThisY) * a >> 16)) * RenderPipeline.getPixelWidth() / 2010332613;
				depthOut[polyIndex] = RADIAN_SCALE;
				clipShade_out[polyIndex++] = colorThis + ((faceColor1[i] - colorThis) * a >> 16);
			}
		}

		// Three points draw as one triangle, four as two triangles sharing the first point.
		int x0 = screenX_out[0], x1 = screenX_out[1], x2 = screenX_out[2];
		int y0 = screenY_out[0], y1 = screenY_out[1], y2 = screenY_out[2];
		float z0 = depthOut[0], z1 = depthOut[1], z2 = depthOut[2];
		RenderPipeline.state.outOfBounds = false;
		int fixR = RenderPipeline.getViewWidth();
		if (polyIndex == 3) {
			if (x0 < 0 || x1 < 0 || x2 < 0 || x0 > fixR || x1 > fixR || x2 > fixR) {
				RenderPipeline.state.outOfBounds = true;
			}

			drawFace(i, y0, y1, y2, x0, x1, x2, z0, z1, z2, clipShade_out[0], clipShade_out[1], clipShade_out[2]);
		}

		if (polyIndex == 4) {
			if (x0 < 0 || x1 < 0 || x2 < 0 || x0 > fixR || x1 > fixR || x2 > fixR || screenX_out[3] < 0 || screenX_out[3] > fixR) {
				RenderPipeline.state.outOfBounds = true;
			}

			if (faceTextureIds != null && faceTextureIds[i] != -1) {
				int textA, textB, textC;
				if (faceTextureIndex != null && faceTextureIndex[i] != -1) {
					int textureIndex = (faceTextureIndex[i] & 255);
					textA = textureVertex1[textureIndex];
					textB = textureVertex2[textureIndex];
					textC = textureVertex3[textureIndex];
				} else {
					textA = vA;
					textB = vB;
					textC = vC;
				}
				short textureId = faceTextureIds[i];
				if (faceColor3[i] == -1) {
					RenderPipeline.drawTexturedPerspective(y0, y1, y2, x0, x1, x2, z0, z1, z2, faceColor1[i], faceColor1[i], faceColor1[i], viewX[textA], viewX[textB], viewX[textC], viewY[textA], viewY[textB], viewY[textC], viewZ[textA], viewZ[textB], viewZ[textC], textureId);
					RenderPipeline.drawTexturedPerspective(y0, y2, screenY_out[3], x0, x2, screenX_out[3], z0, z2, depthOut[3], faceColor1[i], faceColor1[i], faceColor1[i], viewX[textA], viewX[textB], viewX[textC], viewY[textA], viewY[textB], viewY[textC], viewZ[textA], viewZ[textB], viewZ[textC], textureId);
				} else {
					RenderPipeline.drawTexturedPerspective(y0, y1, y2, x0, x1, x2, z0, z1, z2, clipShade_out[0], clipShade_out[1], clipShade_out[2], viewX[textA], viewX[textB], viewX[textC], viewY[textA], viewY[textB], viewY[textC], viewZ[textA], viewZ[textB], viewZ[textC], textureId);
					RenderPipeline.drawTexturedPerspective(y0, y2, screenY_out[3], x0, x2, screenX_out[3], z0, z2, depthOut[3], clipShade_out[0], clipShade_out[2], clipShade_out[3], viewX[textA], viewX[textB], viewX[textC], viewY[textA], viewY[textB], viewY[textC], viewZ[textA], viewZ[textB], viewZ[textC], textureId);
				}
			} else {
				boolean lowDetail = isFaceTransparent(i);
				if (faceColor3[i] == -1 && lowDetail) {
					int color = colorTable[faceColor1[i]];
					RenderPipeline.drawGouraud(y0, y1, y2, x0, x1, x2, z0, z1, z2, color);
					RenderPipeline.drawGouraud(y0, y2, screenY_out[3], x0, x2, screenX_out[3], z0, z2, depthOut[3], color);
				} else if (faceColor3[i] == -1) {
					int color = colorTable[faceColor1[i]];
					RenderPipeline.drawSoftTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, color);
					RenderPipeline.drawSoftTriangle(y0, y2, screenY_out[3], x0, x2, screenX_out[3], z0, z2, depthOut[3], color);
				} else if (lowDetail) {
					RenderPipeline.drawTintedTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, clipShade_out[0], clipShade_out[1], clipShade_out[2]);
					RenderPipeline.drawTintedTriangle(y0, y2, screenY_out[3], x0, x2, screenX_out[3], 0.0F, 0.0F, 0.0F, clipShade_out[0], clipShade_out[2], clipShade_out[3]);
				} else {
					RenderPipeline.drawFlatTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, clipShade_out[0], clipShade_out[1], clipShade_out[2]);
					RenderPipeline.drawFlatTriangle(y0, y2, screenY_out[3], x0, x2, screenX_out[3], z0, z2, depthOut[3], clipShade_out[0], clipShade_out[2], clipShade_out[3]);
				}
			}
		}
	}

	/**
	 * Quarter turn through rotateZ90, returning this.
	 */
	@Override
	public ModelData rotateY270Ccw() {
		rotateZ90();
		return this;
	}

	@Override
	public float[] getVerticesY() {
		return vertexY;
	}

	/**
	 * Called once the merging constructor has appended every part, so the normals cover the whole
	 * mesh.
	 */
	public void prepareDraw(ModelData[] models, int resetColor)
	{
		computeVertexNormals();
	}

	/**
	 * Get vertex indices 1 for all faces
	 *
	 * @return an int array containing the vertex indices for each indice1
	 */
	@Override
	public int[] getFaceIndices1()
	{
		return this.faceVertexA;
	}

	/**
	 * Get vertex indices 2 for all faces
	 *
	 * @return an int array containing the vertex indices for each indice2
	 */
	@Override
	public int[] getFaceIndices2()
	{
		return this.faceVertexB;
	}

	/**
	 * Get the maximum diameter of the model
	 *
	 * @return an integer containing the size of the longest diameter
	 */
	@Override
	public int getDiameter()
	{
		return boundingDiameter;
	}

	/**
	 * Get the model face count
	 *
	 * @return an integer containing the number of faces the model has
	 */
	@Override
	public int getFaceCount()
	{
		return this.faceCount;
	}

	/**
	 * Like allocateArrays, also allocating faceHsl, faceColor and faceAlphas per face.
	 */
	void allocate(int numVertices, int trisCount, int faceTexCount)
	{
		vertexX = new float[numVertices];
		vertexY = new float[numVertices];
		vertexZ = new float[numVertices];
		faceVertexA = new int[trisCount];
		faceVertexB = new int[trisCount];
		faceVertexC = new int[trisCount];
		faceColor1 = new int[trisCount];
		faceColor2 = new int[trisCount];
		faceColor3 = new int[trisCount];
		faceHsl = new int[trisCount];
		faceColor = new int[trisCount];

		faceAlphas = new int[trisCount];

		if (faceTexCount > 0)
		{
			textureVertex1 = new int[faceTexCount];
			textureVertex2 = new int[faceTexCount];
			textureVertex3 = new int[faceTexCount];
		}
	}

	/**
	 * Near-plane clip like drawSimpleFace, but the depths come from depthZ and the corners go to
	 * clipX, clipY, clipDepth and clipShade.
	 */
	final void renderClipped(int i)
	{
		// clips the face against the near plane (depth 50) and draws the result as one or two triangles
		int vp = RenderPipeline.getViewX(), cz = RenderPipeline.getClipY();
		int co = 0;
		int ia = this.faceVertexA[i];
		int ib = this.faceVertexB[i];
		int ic = this.faceVertexC[i];
		int da = depthZ[ia];
		int db = depthZ[ib];
		int dc = depthZ[ic];

		if (this.faceAlpha == null)
		{
			RenderPipeline.state.alpha = 0;
		}
		else
		{
			RenderPipeline.state.alpha = this.faceAlpha[i] & 0xff;
		}

		if (da >= 50)
		{
			clipX[co] = screenX[ia];
			clipY[co] = screenY[ia];
			clipDepth[co] = depthBuffer[ic];
			clipShade[co++] = this.faceColor1[i];
		}
		else
		{
			int xA = viewX[ia];
			int yA = viewY[ia];
			int hA = this.faceColor1[i];
			if (dc >= 50)
			{
				int delta = (50 - da) * interpolationTable[dc - da];
				clipX[co] = vp + (xA + ((viewX[ic] - xA) * delta >> 16)) * RenderPipeline.getPixelWidth() / 50;
				clipY[co] = cz + (yA + ((viewY[ic] - yA) * delta >> 16)) * RenderPipeline.getPixelWidth() / 50;
				clipDepth[co] = RADIAN_SCALE;
				clipShade[co++] = hA + ((this.faceColor3[i] - hA) * delta >> 16);
			}
			if (db >= 50)
			{
				int delta = (50 - da) * interpolationTable[db - da];
				clipX[co] = vp + (xA + ((viewX[ib] - xA) * delta >> 16)) * RenderPipeline.getPixelWidth() / 50;
				clipY[co] = cz + (yA + ((viewY[ib] - yA) * delta >> 16)) * RenderPipeline.getPixelWidth() / 50;
				clipDepth[co] = RADIAN_SCALE;
				clipShade[co++] = hA + ((this.faceColor2[i] - hA) * delta >> 16);
			}
		}
		if (db >= 50)
		{
			clipX[co] = screenX[ib];
			clipY[co] = screenY[ib];
			clipDepth[co] = depthBuffer[ic];
			clipShade[co++] = this.faceColor2[i];
		}
		else
		{
			int xB = viewX[ib];
			int yB = viewY[ib];
			int hB = this.faceColor2[i];
			if (da >= 50)
			{
				int delta = (50 - db) * interpolationTable[da - db];
				clipX[co] = vp + (xB + ((viewX[ia] - xB) * delta >> 16)) * RenderPipeline.getPixelWidth() / 50;
				clipY[co] = cz + (yB + ((viewY[ia] - yB) * delta >> 16)) * RenderPipeline.getPixelWidth() / 50;
				clipDepth[co] = RADIAN_SCALE;
				clipShade[co++] = hB + ((this.faceColor1[i] - hB) * delta >> 16);
			}
			if (dc >= 50)
			{
				int delta = (50 - db) * interpolationTable[dc - db];
				clipX[co] = vp + (xB + ((viewX[ic] - xB) * delta >> 16)) * RenderPipeline.getPixelWidth() / 50;
				clipY[co] = cz + (yB + ((viewY[ic] - yB) * delta >> 16)) * RenderPipeline.getPixelWidth() / 50;
				clipShade[co++] = hB + ((this.faceColor3[i] - hB) * delta >> 16);
			}
		}
		if (dc >= 50)
		{
			clipX[co] = screenX[ic];
			clipY[co] = screenY[ic];
			clipDepth[co] = depthBuffer[ic];
			clipShade[co++] = this.faceColor3[i];
		}
		else
		{
			int xC = viewX[ic];
			int yC = viewY[ic];
			int hC = this.faceColor3[i];
			if (db >= 50)
			{
				int delta = (50 - dc) * interpolationTable[db - dc];
				clipX[co] = vp + (xC + ((viewX[ib] - xC) * delta >> 16)) * RenderPipeline.getPixelWidth() / 50;
				clipY[co] = cz + (yC + ((viewY[ib] - yC) * delta >> 16)) * RenderPipeline.getPixelWidth() / 50;
				clipDepth[co] = RADIAN_SCALE;
				clipShade[co++] = hC + ((this.faceColor2[i] - hC) * delta >> 16);
			}
			if (da >= 50)
			{
				int delta = (50 - dc) * interpolationTable[da - dc];
				clipX[co] = vp + (xC + ((viewX[ia] - xC) * delta >> 16)) * RenderPipeline.getPixelWidth() / 50;
				clipY[co] = cz + (yC + ((viewY[ia] - yC) * delta >> 16)) * RenderPipeline.getPixelWidth() / 50;
				clipDepth[co] = RADIAN_SCALE;
				clipShade[co++] = hC + ((this.faceColor1[i] - hC) * delta >> 16);
			}
		}

		// Four points draw as triangles (0, 1, 2) and (0, 2, 3).
		int xA = clipX[0];
		int xB = clipX[1];
		int xC = clipX[2];
		int yA = clipY[0];
		int yB = clipY[1];
		int yC = clipY[2];
		float zA = clipDepth[0];
		float zB = clipDepth[1];
		float zC = clipDepth[2];
		RenderPipeline.state.outOfBounds = false;
		int viewWidth = RenderPipeline.getViewWidth();
		if (co == 3)
		{
			if (xA < 0 || (xB < 0 || xC < 0) || (xA > viewWidth || xB > viewWidth || xC > viewWidth))
			{
				RenderPipeline.state.outOfBounds = true;
			}
			drawFace(i, yA, yB, yC, xA, xB, xC, zA, zB, zC, clipShade[0], clipShade[1], clipShade[2]);
		}
		if (co == 4)
		{
			if (xA < 0 || xB < 0 || xC < 0 || xA > viewWidth || xB > viewWidth || xC > viewWidth || clipX[3] < 0 || clipX[3] > viewWidth)
			{
				RenderPipeline.state.outOfBounds = true;
			}
			// Both textured halves use the face's texture triangle.
			if (this.faceTextureIds != null && this.faceTextureIds[i] != -1)
			{
				int ta, tb, tc;
				if (this.faceTextureIndex == null || this.faceTextureIndex[i] == -1)
				{
					ta = ia;
					tb = ib;
					tc = ic;
				}
				else
				{
					int k = this.faceTextureIndex[i] & 0xff;
					ta = this.textureVertex1[k];
					tb = this.textureVertex2[k];
					tc = this.textureVertex3[k];
				}
				short texture = this.faceTextureIds[i];
				if (this.faceColor3[i] == -1)
				{
					RenderPipeline.drawTexturedPerspective(yA, yB, yC, xA, xB, xC, zA, zB, zC, faceColor1[i],
							faceColor1[i], faceColor1[i], viewX[ta], viewX[tb], viewX[tc], viewY[ta], viewY[tb], viewY[tc],
							depthZ[ta], depthZ[tb], depthZ[tc], texture);
					RenderPipeline.drawTexturedPerspective(yA, yC, clipY[3], xA, xC, clipX[3], zA, zC, clipDepth[3],
							faceColor1[i], faceColor1[i], faceColor1[i], viewX[ta], viewX[tb], viewX[tc], viewY[ta], viewY[tb],
							viewY[tc], depthZ[ta], depthZ[tb], depthZ[tc], texture);
				}
				else
				{
					RenderPipeline.drawTexturedPerspective(yA, yB, yC, xA, xB, xC, zA, zB, zC, clipShade[0], clipShade[1],
							clipShade[2], viewX[ta], viewX[tb], viewX[tc], viewY[ta], viewY[tb], viewY[tc],
							depthZ[ta], depthZ[tb], depthZ[tc], texture);
					RenderPipeline.drawTexturedPerspective(yA, yC, clipY[3], xA, xC, clipX[3], zA, zC, clipDepth[3],
							clipShade[0], clipShade[2], clipShade[3], viewX[ta], viewX[tb], viewX[tc], viewY[ta], viewY[tb],
							viewY[tc], depthZ[ta], depthZ[tb], depthZ[tc], texture);
				}
			}
			else
			{
				boolean nzFace = isFaceTransparent(i);
				if (this.faceColor3[i] == -1 && nzFace)
				{
					int colourRgb = colorTable[faceColor1[i]];
					RenderPipeline.drawGouraud(yA, yB, yC, xA, xB, xC, zA, zB, zC, colourRgb);
					RenderPipeline.drawGouraud(yA, yC, clipY[3], xA, xC, clipX[3], zA, zC, clipDepth[3], colourRgb);
				}
				else if (this.faceColor3[i] == -1)
				{
					int colourRgb = colorTable[faceColor1[i]];
					RenderPipeline.drawSoftTriangle(yA, yB, yC, xA, xB, xC, zA, zB, zC, colourRgb);
					RenderPipeline.drawSoftTriangle(yA, yC, clipY[3], xA, xC, clipX[3], zA, zC, clipDepth[3], colourRgb);
				}
				else if (nzFace)
				{
					RenderPipeline.drawTintedTriangle(yA, yB, yC, xA, xB, xC, zA, zB, zC, clipShade[0], clipShade[1],
							clipShade[2]);
					RenderPipeline.drawTintedTriangle(yA, yC, clipY[3], xA, xC, clipX[3], 0.0f, 0.0f, 0.0f, clipShade[0],
							clipShade[2], clipShade[3]);
				}
				else
				{
					RenderPipeline.drawFlatTriangle(yA, yB, yC, xA, xB, xC, zA, zB, zC, clipShade[0], clipShade[1],
							clipShade[2]);
					RenderPipeline.drawFlatTriangle(yA, yC, clipY[3], xA, xC, clipX[3], zA, zC, clipDepth[3],
							clipShade[0], clipShade[2], clipShade[3]);
				}
			}
		}
	}

	void computeBounds2(int key)
	{
		BoundingBox bounds = getBoundingBoxByKey(key);

		// this bounds already exists, don't do duplicate work computing it
		if (bounds != null)
		{
			return;
		}

		int minX = 0, minY = 0, minZ = 0;
		int maxX = 0, maxY = 0, maxZ = 0;

		int sin = viewY[key];
		int cos = tempDepthSum[key];

		for (int vertex = 0; vertex < faceCount; vertex++)
		{
			int x = (int)vertexX[vertex] * sin + (int)vertexY[vertex] * cos >> 16;
			int y = (int)vertexY[vertex];
			int z = (int)vertexX[vertex] * sin - (int)vertexX[vertex] * cos >> 16;

			if (x < minX)
			{
				minX = x;
			}

			if (x > maxX)
			{
				maxX = x;
			}

			if (y < minY)
			{
				minY = y;
			}

			if (y > maxY)
			{
				maxY = y;
			}

			if (z < minZ)
			{
				minZ = z;
			}

			if (z > maxZ)
			{
				maxZ = z;
			}
		}

		bounds = new BoundingBox(key,
			(minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2,
			(maxX - minX + 1) / 2, (maxY - minY + 1) / 2, (maxZ - minZ + 1) / 2);

		int minSize = 32;
		if (bounds.centerY * -147340903 < 32)
		{
			bounds.extremeX = 1539331360;
		}

		if (bounds.centerZ * -81534159 < 32)
		{
			bounds.centerY = -1089291744;
		}

		if (hasTransparency)
		{
			int pad = 8;
			bounds.extremeZ = bounds.centerZ + 1458574664;
			bounds.extremeY = bounds.centerZ + 1875160712;
		}

		bounds.next = boundingBox;
		boundingBox = bounds;
	}

	/**
	 * Same as setAlphaBuffer.
	 */
	public void setOverlay(ColorRange colourEntry, short index)
	{
		if (alphaBuffer == null)
		{
			alphaBuffer = new ColorRange();
		}
		alphaBuffer.copyFromPrivate(colourEntry);
		alphaRef = index;
	}

	/**
	 * Computes vertex normals by summing the normals of the faces
	 */
	public void computeNormals() {
		// This does nothing unless render flag bit 4 is set, and does nothing again once normalsX
		// exists.
		if ((client.featureFlags & 4) == 0 || normalsX != null)
		{
			return;
		}

		int faceCount = this.getFaceCount();

		normalsZ = new int[this.getVerticesCount()];
		normalsX = new int[this.getVerticesCount()];

		normalsY = new int[this.getVerticesCount()];
		int[] vertexIndices1 = this.getFaceIndices1();
		int[] vertexIndices2 = this.getFaceIndices2();
		int[] vertexIndices3 = this.getFaceIndices3();

		float[] xs = this.getVerticesX();
		float[] ys = this.getVerticesY();
		float[] zs = this.getVerticesZ();

		for (int idx = 0; idx < faceCount; ++idx)
		{
			// get the triangle vertices
			int a = vertexIndices1[idx];
			int b = vertexIndices2[idx];
			int c = vertexIndices3[idx];

			// generate 2 vectors representing 2 edges of the triangle.
			// it doesn't matter which 2 vectors of the triangle, we just pick any
			int abX = (int) (xs[b] - xs[a]);
			int abY = (int) (ys[b] - ys[a]);
			int abZ = (int) (zs[b] - zs[a]);
			int acX = (int) (xs[c] - xs[a]);
			int acY = (int) (ys[c] - ys[a]);
			int acZ = (int) (zs[c] - zs[a]);

			// generate cross product of those 2 vectors
			int nx = abY * acZ - acY * abZ;
			int ny = abZ * acX - acZ * abX;
			int nz = abX * acY - acX * abY;

			// trim the vectors
			while (nx > 8192 || ny > 8192 || nz > 8192 || nx < -8192 || ny < -8192 || nz < -8192)
			{
				// Halving all three keeps the direction while bounding the sum of squares within
				// int range.
				nx >>= 1;
				ny >>= 1;
				nz >>= 1;
			}

			// normalize it
			int length = (int) Math.sqrt(nx * nx + ny * ny + nz * nz);
			if (length <= 0)
			{
				length = 1;
			}
			// Scaled to a length of about 256: (0, 0, 20000) trims to 5000 and becomes (0, 0,
			// 256).
			nx = nx * 256 / length;
			ny = ny * 256 / length;
			nz = nz * 256 / length;

			// Sums are never divided back down, so a vertex on many faces ends up with a longer
			// vector.
			normalsX[a] += nx;
			normalsY[a] += ny;
			normalsZ[a] += nz;
			normalsX[b] += nx;
			normalsY[b] += ny;
			normalsZ[b] += nz;
			normalsX[c] += nx;
			normalsY[c] += ny;
			normalsZ[c] += nz;
		}
	}

	/**
	 * Matrix path identical to renderModel.
	 */
	@Override
	void renderModelAlt(int orientation, Mat4 mat, int offsetX, int offsetY, int offsetZ, long uid)
	{
		if (prepareState != 1)
		{
			computeBoundingVolumes();
		}

		computeBoundsFor(this, orientation);
		ViewTransform transform = new ViewTransform();
		transform.rotation.setEulerAngles(orientation * 0.0030679614F, 0.0F, 0.0F, 70982560);
		Vec3.set(transform.scale, 1.0F, 1.0F, 1.0F, 232435801);
		Vec3.set(transform.translation, offsetX, offsetY, offsetZ, 232435801);
		Mat4 matrix = IntVarMessage.acquire(((byte) 51));
		matrix.setFromAffineInt(transform, -2145819135);
		matrix.multiplyInPlace(mat, -2080722440);
		int depth = (int) matrix.transformZByte(0.0F, 0.0F, 0.0F, (byte) -87);

		boolean called = false;
		boolean near = depth - cylinderRadius <= 50 || this.faceTextureIds != null;

		int originX = RenderPipeline.getViewX();
		int originY = RenderPipeline.getClipY();

		for (int index = 0; index < vertexCount; index++)
		{
			matrix.transformPoint((int)vertexX[index], (int)vertexY[index], (int)vertexZ[index], scratchDepthF, (byte)-24);
			called |= isFaceVisible(index, (int) scratchDepthF[0], (int) scratchDepthF[1], (int) scratchDepthF[2], depth, originX, originY, near);
		}

		boolean culled = ViewCuller.enabled && SlotArray.isUsable(uid);
		ViewTransform.resetStatic(transform, (byte) -50);
		matrix.recycleInstance((byte) 12);

		try
		{
			drawModel(called, culled, hasTransparency, uid);
		}
		catch (Exception e) {
		}
	}

	public static void renderFace(ModelData modelData, int i)
	{
		if (modelData == null)
		{
			modelData.getFaceIndices3();
		}

		// Same as drawFaceAt: faces from the view-space path are clipped by drawSimpleFace, others
		// are drawn from the projection arrays.
		if (faceCulled[i])
		{
			modelData.drawSimpleFace(i);
		}
		else
		{
			int a = modelData.faceVertexA[i];
			int b = modelData.faceVertexB[i];
			int c = modelData.faceVertexC[i];
			RenderPipeline.state.outOfBounds = faceFlag[i];

			if (modelData.faceAlpha == null)
			{
				RenderPipeline.state.alpha = 0;
			}
			else
			{
				RenderPipeline.state.alpha = (modelData.faceAlpha[i] == -1 ? 253 : modelData.faceAlpha[i]) & 255;
			}

			modelData.drawFace(i,
				screenY[a], screenY[b], screenY[c],
				screenX[a], screenX[b], screenX[c],
				depthBuffer[a], depthBuffer[b], depthBuffer[c],
				modelData.faceColor1[i], modelData.faceColor2[i], modelData.faceColor3[i]);
		}
	}

	/**
	 * Transforms the vertex groups (0 sets the origin, 1 translates, 2 rotates, 3 scales)
	 * or the face alpha groups (5)
	 *
	 * @param mode the kind of transform
	 * @param indexedVertices the group of indices to transform
	 * @param dx the X delta
	 * @param dy the Y delta
	 * @param dz the Z delta
	 */
	public void transformGroup(int mode, int[] indexedVertices, int dx, int dy, int dz)
	{
		if (mode == 0)
		{
			// Sums are truncated to int as they grow, and the mean rounds toward zero.
			int meanX = 0, meanY = 0, meanZ = 0, points = 0;

			for(int va = 0; va < indexedVertices.length; va++)
			{
				int iVertexIdx = indexedVertices[va];
				if (iVertexIdx < vertexGroups.length)
				{
					int[] vGroups = vertexGroups[iVertexIdx];

					for(int group = 0; group < vGroups.length; group++)
					{
						int vertexIdx = vGroups[group];
						meanX = (int) (meanX + vertexX[vertexIdx]);
						meanY = (int) (meanY + vertexY[vertexIdx]);
						meanZ = (int) (meanZ + vertexZ[vertexIdx]);
						points++;
					}
				}
			}

			if (points > 0)
			{
				centerX = dx + meanX / points;
				centerY = dy + meanY / points;
				tempCenterZ = dz + meanZ / points;
			}
			else
			{
				centerX = dx;
				centerY = dy;
				tempCenterZ = dz;
			}
		}

		if (mode == 1)
		{
			for(int va = 0; va < indexedVertices.length; va++)
			{
				int iVertexIdx = indexedVertices[va];
				if (iVertexIdx < vertexGroups.length)
				{
					int[] vGroups = vertexGroups[iVertexIdx];

					for(int group = 0; group < vGroups.length; group++)
					{
						int vertexIdx = vGroups[group];
						vertexX[vertexIdx] += dx;
						vertexY[vertexIdx] += dy;
						vertexZ[vertexIdx] += dz;
					}
				}
			}
		}

		if (mode == 2)
		{
			for(int va = 0; va < indexedVertices.length; va++)
			{
				int iVertexIdx = indexedVertices[va];
				if (iVertexIdx < vertexGroups.length)
				{
					int[] vGroups = vertexGroups[iVertexIdx];

					for(int group = 0; group < vGroups.length; group++)
					{
						int vertexIdx = vGroups[group];
						vertexX[vertexIdx] -= centerX;
						vertexY[vertexIdx] -= centerY;
						vertexZ[vertexIdx] -= tempCenterZ;
						// Angles are (value & 255) * 8 table indices; rotation runs X-Y, then Y-Z,
						// then X-Z.
						int rx = (dx & 255) * 8;
						int ry = (dy & 255) * 8;
						int rz = (dz & 255) * 8;

						if (rz != 0)
						{
							int sin = RenderPipeline.sinTable[rz];
							int cos = RenderPipeline.cosTable[rz];
							int px = cos * (int)vertexX[vertexIdx] + sin * (int)vertexY[vertexIdx] >> 16;
							vertexY[vertexIdx] = cos * (int)vertexY[vertexIdx] - sin * (int)vertexX[vertexIdx] >> 16;
							vertexX[vertexIdx] = px;
						}

						if (rx != 0)
						{
							int sin = RenderPipeline.sinTable[rx];
							int cos = RenderPipeline.cosTable[rx];
							int py = cos * (int)vertexY[vertexIdx] - sin * (int)vertexZ[vertexIdx] >> 16;
							vertexZ[vertexIdx] = sin * (int)vertexY[vertexIdx] + cos * (int)vertexZ[vertexIdx] >> 16;
							vertexY[vertexIdx] = py;
						}

						if (ry != 0)
						{
							int sin = RenderPipeline.sinTable[ry];
							int cos = RenderPipeline.cosTable[ry];
							int px = cos * (int)vertexX[vertexIdx] + sin * (int)vertexZ[vertexIdx] >> 16;
							vertexZ[vertexIdx] = cos * (int)vertexZ[vertexIdx] - sin * (int)vertexX[vertexIdx] >> 16;
							vertexX[vertexIdx] = px;
						}

						vertexX[vertexIdx] += centerX;
						vertexY[vertexIdx] += centerY;
						vertexZ[vertexIdx] += tempCenterZ;
					}
				}
			}
		}

		if (mode == 3)
		{
			for(int va = 0; va < indexedVertices.length; va++)
			{
				int iVertexIdx = indexedVertices[va];
				if (iVertexIdx < vertexGroups.length)
				{
					int[] vGroups = vertexGroups[iVertexIdx];

					for(int group = 0; group < vGroups.length; group++)
					{
						int vertexIdx = vGroups[group];
						vertexX[vertexIdx] -= centerX;
						vertexY[vertexIdx] -= centerY;
						vertexZ[vertexIdx] -= tempCenterZ;
						// Scale with 128 as unit.
						vertexX[vertexIdx] = dx * (int)vertexX[vertexIdx] / 128;
						vertexY[vertexIdx] = dy * (int)vertexY[vertexIdx] / 128;
						vertexZ[vertexIdx] = dz * (int)vertexZ[vertexIdx] / 128;
						vertexX[vertexIdx] += centerX;
						vertexY[vertexIdx] += centerY;
						vertexZ[vertexIdx] += tempCenterZ;
					}
				}
			}
		}

		if (mode == 5 && alphaGroups != null && faceAlpha != null)
		{
			for (int va = 0; va < indexedVertices.length; va++)
			{
				int iVertexIdx = indexedVertices[va];

				if (iVertexIdx < alphaGroups.length)
				{
					int[] fGroups = alphaGroups[iVertexIdx];

					for (int group = 0; group < fGroups.length; group++)
					{
						int triangleIdx = fGroups[group];
						// Alpha moves by dx * 8, clamped to 0..255.
						int alpha = (faceAlpha[triangleIdx] & 255) + dx * 8;
						if (alpha < 0)
						{
							alpha = 0;
						}
						else if (alpha > 255)
						{
							alpha = 255;
						}

						faceAlpha[triangleIdx] = (byte) alpha;
					}
				}
			}
		}
	}

	public void applyAnimationAlpha(AnimMaya animation, int frame)
	{
		DataTable skeleton = animation.skeleton;

		for(int labelIdx = 0; labelIdx < skeleton.count * -1328153485; labelIdx++)
		{
			if (skeleton.values[labelIdx] == 5)
			{
				if (animation.extraChannels != null)
				{
					if (animation.extraChannels[labelIdx] != null)
					{
						if (animation.extraChannels[labelIdx][0] != null)
						{
							if (boneWeights != null && faceAlpha != null)
							{
								FloatCurve curve = animation.extraChannels[labelIdx][0];
								int[] weights = skeleton.entries[labelIdx];

								for(int weightIdx : weights)
								{
									if(weightIdx < alphaGroups.length)
									{
										int[] transparentFaceIndices = alphaGroups2[weightIdx];

										for(int arrayIdx = 0; arrayIdx < transparentFaceIndices.length; arrayIdx++)
										{
											int faceIndex = transparentFaceIndices[arrayIdx];
											int alpha = (int) ((faceTextureIndex[faceIndex] & 0xFF) + curve.sampleChecked(frame, (short) -5732) * 255.0F);

											if (alpha < 0)
											{
												alpha = 0;
											}
											else if(alpha > 255)
											{
												alpha = -1704496368;
											}

											faceTypes[faceIndex] = (byte)alpha;
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Half turn about the vertical axis, keeping fractions.
	 */
	public void mirror()
	{
		for (int i = 0; i < vertexCount; ++i)
		{
			vertexX[i] = -vertexX[i];
			vertexZ[i] = -vertexZ[i];
		}

		refresh();
	}

	public final void projectVertices2(int pitch, int yaw, int roll, int cameraPitch, int offsetX, int offsetY, int offsetZ, int depth) {
		if (this.cylinderRadius != 2) {
			this.computeBoundingSphere();
		}

		int originX = RenderPipeline.getViewX();
		int originY = RenderPipeline.getClipY();
		int pitchSin = sinTable[pitch];
		int pitchCos = cosTable[pitch];
		int yawSin = sinTable[yaw];
		int yawCos = cosTable[yaw];
		int rollSin = sinTable[roll];
		int rollCos = cosTable[roll];
		int cameraSin = sinTable[cameraPitch];
		int cameraCos = cosTable[cameraPitch];
		int cameraDepth = (offsetY * cameraSin) + (offsetZ * cameraCos) >> 16;

		for (int v = 0; v < this.textureCount; v++) {
			int x = (int) vertexZ[v];
			int y = (int) vertexX[v];
			int z = (int) vertexY[v];
			if (roll != 0) {
				int tmp = (y * rollSin) + (x * rollCos) >> 16;
				y = (y * rollCos) - (x * rollSin) >> 16;
				x = tmp;
			}

			if (pitch != 0) {
				int tmp = (y * pitchCos) - (z * pitchSin) >> 16;
				z = (y * pitchSin) + (z * pitchCos) >> 16;
				y = tmp;
			}

			if (yaw != 0) {
				int tmp = (z * yawSin) + (x * yawCos) >> 16;
				z = (z * yawCos) - (x * yawSin) >> 16;
				x = tmp;
			}

			int worldX = x + offsetX;
			int worldY = y + offsetY;
			int worldZ = z + offsetZ;
			int rotatedY = (worldY * cameraCos) - (worldZ * cameraSin) >> 16;
			int viewDepth = (worldY * cameraSin) + (worldZ * cameraCos) >> 16;
			int projectedY = rotatedY;
			clipY[v] = viewDepth - cameraDepth;
			depthZ[v] = originX + ((worldX * RenderPipeline.getPixelWidthCb()) / depth);
			clipShade[v] = originY + ((projectedY * RenderPipeline.getPixelWidthCs()) / depth);
			scratchDepthF[v] = IntVarMessage.computeScale(depth, 1106797431);
			// With texture ids, view-space values are also kept.
			if (this.faceTextureIds != null) {
				viewX[v] = worldX;
				viewY[v] = projectedY;
				viewZ[v] = viewDepth;
			}
		}

		try {
			this.sortFaces(false, false, false, 0L);
		} catch (Exception e) {
		}

	}

	void drawCulled(int index, int sinX, int cosX, int sinY, int cosY, int offsetX, int offsetY, int offsetZ, long tag) {
		if (this.prepareState != 1) {
			this.computeBoundingVolumes();
		}

		computeBoundsFor(this, index);
		int rotatedZ = (offsetZ * cosY) - (offsetX * sinY) >> 16;
		int depth = (offsetY * sinX) + (rotatedZ * cosX) >> 16;
		int radiusDepth = (this.boundingRadius * cosX) >> 16;
		int farDepth = depth + radiusDepth;
		// skip models behind the near plane or past the draw distance, then test the screen edges
		if (farDepth > NEAR_PLANE && depth < TriangleRenderer.getCurrentDepth()) {
			int rotatedX = (offsetZ * sinY) + (offsetX * cosY) >> 16;
			int leftEdge = (rotatedX - this.boundingDiameter) * RenderPipeline.getPixelWidthCj();
			if (leftEdge / farDepth >= RenderPipeline.getViewHeightCa()) {
				return;
			}

			int rightEdge = (rotatedX + this.cylinderRadius) * RenderPipeline.getPixelWidth();
			if ((rightEdge / farDepth) <= RenderPipeline.getClipXCo()) {
				return;
			}

			int rotatedY = (offsetY * cosX) - (rotatedZ * sinX) >> 16;
			int radiusHeight = (this.boundingRadius * sinX) >> 16;
			int diameterHeight = (this.boundingDiameter * cosX) >> 16;
			int bottomEdge = (rotatedY + (radiusHeight + diameterHeight)) * RenderPipeline.getPixelWidthCs();
			if (bottomEdge / farDepth <= RenderPipeline.getClipXCt()) {
				return;
			}

			int heightOffset = (modelHeight * 1006610245) * cosX >> 16;
			int topEdge = (rotatedY - (radiusHeight + heightOffset)) * RenderPipeline.getPixelWidth();
			if (topEdge / farDepth >= RenderPipeline.getViewY()) {
				return;
			}

			int nearDepth = radiusDepth + ((modelHeight * 1006610245) * sinX >> 16);
			boolean drawn = false;
			boolean nearClipped = false;
			if (depth - nearDepth <= NEAR_PLANE) {
				nearClipped = true;
			}

			boolean clipNear = nearClipped || this.faceTextureIds != null;
			int pointX = ViewCuller.anchorX * 2122333425;
			int pointY = EntryCache.currentVersion(300127497);
			boolean pickingEnabled = ViewCuller.enabled;
			boolean tagUsable = SlotArray.isUsable(tag);
			boolean picked = false;
			if (tagUsable && pickingEnabled) {
				boolean hit = false;
				if (defaultsLoaded) {
					hit = ObjectOrderComparator.isWithinReach(this, index, offsetX, offsetY, offsetZ, sinX, cosX, sinY, cosY, (byte) 66);
				} else {
					int nearestDepth = depth - radiusDepth;
					if (nearestDepth <= NEAR_PLANE) {
						nearestDepth = NEAR_PLANE;
					}

					int minX;
					int maxX;
					if (rotatedX > 0) {
						minX = leftEdge / farDepth;
						maxX = rightEdge / nearestDepth;
					} else {
						maxX = rightEdge / farDepth;
						minX = leftEdge / nearestDepth;
					}

					int minY;
					int maxY;
					if (rotatedY > 0) {
						minY = topEdge / farDepth;
						maxY = bottomEdge / nearestDepth;
					} else {
						maxY = bottomEdge / farDepth;
						minY = topEdge / nearestDepth;
					}

					int relativeX = pointX - RenderPipeline.getViewWidth();
					int relativeY = pointY - RenderPipeline.getViewWidthAlt();
					if (relativeX > minX && relativeX < maxX && relativeY > minY && relativeY < maxY) {
						hit = true;
					}
				}

				if (hit) {
					if (this.hasTransparency) {
						SlotEntry.pushValue(tag);
					} else {
						picked = true;
					}
				}
			}

			int clipX = RenderPipeline.getClipXCo();
			int clipWidth = RenderPipeline.getClipWidthBl();
			int rotationSin = 0;
			int rotationCos = 0;
			if (index != 0) {
				rotationSin = depthBucketFaces[index];
				rotationCos = cosTable[index];
			}

			for (int i = 0; i < this.vertexCount; ++i) {
				int xPos = (int) this.vertexX[i];
				int yPos = (int) this.vertexY[i];
				int zPos = (int) this.vertexZ[i];
				if (index != 0) {
					int tmpX = (zPos * rotationSin) + (xPos * rotationCos) >> 16;
					zPos = (zPos * rotationCos) - (xPos * rotationSin) >> 16;
					xPos = tmpX;
				}

				int worldX = xPos + offsetX;
				int worldY = yPos + offsetY;
				int worldZ = zPos + offsetZ;
				int cameraX = (worldZ * sinY) + (worldX * cosY) >> 16;
				int cameraZ = (worldZ * cosY) - (worldX * sinY) >> 16;
				int cameraY = (worldY * cosX) - (cameraZ * sinX) >> 16;
				int cameraDepth = (worldY * sinX) + (cameraZ * cosX) >> 16;
				drawn |= isFaceVisible(i, cameraX, cameraY, cameraDepth, depth, clipX, clipWidth, clipNear);
			}

			try {
				this.drawModel(drawn, picked, this.hasTransparency, tag);
			} catch (Exception e) {
			}
		}
	}

	final void drawFallbackFace(int faceIndex) {
		if (faceFlag[faceIndex]) {
			renderFace(this, faceIndex);
		} else {
			int vertexA = faceVertexA[faceIndex];
			int vertexB = faceVertexB[faceIndex];
			int vertexC = faceAlphas[faceIndex];
			RenderPipeline.state.outOfBounds = faceCulled[faceIndex];
			if (this.faceTypes == null) {
				RenderPipeline.state.alpha = 0;
			} else {
				byte type = this.faceTypes[faceIndex];
				short alpha;
				if (type == -1) {
					alpha = 253;
				} else {
					alpha = this.faceAlpha[faceIndex];
				}

				RenderPipeline.state.alpha = alpha & 255;
			}

			this.drawFace(faceIndex, interpolationTable[vertexA], bucketSizes[vertexB], bufferIntsB[vertexC], bucketSizes[vertexA], viewZ[vertexB], colorTable[vertexC], scratchDepthF[vertexA], depthBuffer[vertexB], scratchDepthF[vertexC], this.textureVertex1[faceIndex], this.faceColor3[faceIndex], this.faceVertexC[faceIndex]);
		}

	}

	/**
	 * Instance form of snapToTerrain.
	 */
	public ModelData applyTerrainHeights(int[][] heightmap, int localX, int localY, int localZ, boolean copy, int scaleFlag) {
		this.computeBoundingVolumes();
		int sceneX = localX - this.boundingRadius;
		int sceneX2 = localX + this.boundingRadius;
		int sceneZ = localZ - this.boundingRadius;
		int sceneZ2 = localZ + this.boundingRadius;
		if (sceneX >= 0 && (sceneX2 + 128) >> 7 < heightmap.length && sceneZ >= 0 && (sceneZ2 + 128) >> 7 < heightmap[0].length) {
			sceneX >>= 7;
			sceneX2 = (sceneX2 + 127) >> 7;
			sceneZ >>= 7;
			sceneZ2 = (sceneZ2 + 127) >> 7;
			// Flat ground returns this.
			if (heightmap[sceneX][sceneZ] == localY && heightmap[sceneX2][sceneZ] == localY && heightmap[sceneX][sceneZ2] == localY && heightmap[sceneX2][sceneZ2] == localY) {
				return this;
			} else {
				// A copy shares every array but gets its own vertexY.
				ModelData newModel = copy ? new ModelData(this) : this;
				if (copy) {
					newModel.vertexY = new float[newModel.vertexCount];
				}

				if (scaleFlag == 0) {
					for (int v = 0; v < newModel.vertexCount; ++v) {
						int worldX = localX + (int) this.vertexX[v];
						int worldZ = localZ + (int)this.vertexZ[v];
						int subX = worldX & 0x7f;
						int subZ = worldZ & 0x7f;
						int gridX = worldX >> 7;
						int gridZ = worldZ >> 7;
						int h1 = heightmap[gridX][gridZ];
						int h2 = heightmap[gridX + 1][gridZ];
						int h3 = heightmap[gridX][gridZ + 1];
						int h4 = heightmap[gridX + 1][gridZ + 1];
						int interpX = ((128 - subX) * h1 + subX * h2) >> 7;
						int interpX2 = ((128 - subX) * h3 + subX * h4) >> 7;
						int interpY = ((128 - subZ) * interpX + subZ * interpX2) >> 7;
						newModel.vertexY[v] = (int) this.vertexY[v] + interpY - localY;
					}
				} else {
					for (int v = 0; v < newModel.vertexCount; ++v) {
						int zInt = (int) this.vertexY[v];
						int scale = (-zInt << 16) / (modelHeight * 1006610245);
						if (scale < scaleFlag) {
							int worldX = localX + (int) this.vertexX[v];
							int worldZ = localZ + (int)this.vertexZ[v];
							int subX = worldX & 0x7f;
							int subZ = worldZ & 0x7f;
							int gridX = worldX >> 7;
							int gridZ = worldZ >> 7;
							int h1 = heightmap[gridX][gridZ];
							int h2 = heightmap[gridX + 1][gridZ];
							int h3 = heightmap[gridX][gridZ + 1];
							int h4 = heightmap[gridX + 1][gridZ + 1];
							int interpX = ((128 - subX) * h1 + subX * h2) >> 7;
							int interpX2 = ((128 - subX) * h3 + subX * h4) >> 7;
							int terrainHeight = ((128 - subZ) * interpX + subZ * interpX2) >> 7;
							int heightDiff = terrainHeight - localY;
							newModel.vertexY[v] = (int) this.vertexY[v] + heightDiff * (scaleFlag - scale) / scaleFlag;
						} else {
							newModel.vertexY[v] = this.vertexY[v];
						}
					}
				}

				EntryCache.resetState(newModel);
				return newModel;
			}
		} else {
			return this;
		}
	}

	/**
	 * Copies into scratchModel but grows and uses scratchBuffer, the alpha buffer that copies into
	 * emptyModel also use.
	 */
	public ModelData copyWithScratch(boolean sharedData) {
		if (!sharedData && scratchBuffer.length < this.faceCount) {
			scratchBuffer = new byte[this.faceCount + 100];
		}

		return copyModelInto2(this, sharedData, scratchModel, scratchBuffer);
	}

	// Copies vertex and face data from this model into target.
	ModelData copyInto(boolean sharedData, ModelData target, byte[] types) {
		this.copyTo(sharedData, target, types);
		target.renderFlags = this.renderFlags;
		target.renderFlags = this.bufferVertexCount;
		target.bufferVertexCount = this.bufferVertexCount;
		if (target.vertexZ == null || target.vertexZ.length < this.activeVertexCount) {
			target.vertexX = new float[this.bufferVertexCount + 100];
			target.vertexZ = new float[this.renderFlags + 100];
			target.vertexX = new float[this.faceCount + 100];
		}

		for (int i = 0; i < this.activeVertexCount; i++) {
			target.vertexX[i] = this.vertexX[i];
			target.vertexY[i] = this.vertexZ[i];
			target.vertexZ[i] = this.vertexZ[i];
		}

		if (sharedData) {
			target.faceAlpha = this.faceTypes;
		} else {
			target.faceTypes = types;
			if (this.faceAlpha == null) {
				for (int i = 0; i < this.activeVertexCount; i++) {
					target.faceAlpha[i] = 0;
				}
			} else {
				for (int i = 0; i < this.renderFlags; i++) {
					target.faceTextureIndex[i] = this.faceAlpha[i];
				}
			}
		}

		target.faceAlphas2 = this.faceAlphas;
		target.faceColor1 = this.faceAlphas;
		target.faceColor3 = this.faceAlphas;
		target.faceColor3 = this.faceVertexA;
		target.textureVertex1 = this.faceVertexA;
		target.faceAlphas = this.faceColor1;
		target.faceTypes = this.faceTextureIndex;
		target.faceAlpha = this.faceTypes;
		target.faceTextureIds = this.faceTextureIds;
		target.priority = this.priority;
		target.faceColor2 = this.faceColor3;
		target.faceAlphas = this.faceAlphas;
		target.faceVertexA = this.faceColor3;
		target.boneWeights = this.alphaGroups2;
		target.vertexGroups = this.alphaGroups2;
		target.alphaGroups = this.vertexGroups;
		target.boneWeights = this.boneWeights;
		target.hasTransparency = this.hasTransparency;
		target.alphaBuffer = this.alphaBuffer;
		target.alphaRef = this.alphaRef;
		EntryCache.resetState(target);
		return target;
	}

	@Override
	public int[] getTexIndices2() {
		return this.textureVertex2;
	}

	/**
	 * Holds src.lock so that clearing the sequencer and resetting the channels happen together for
	 * any code locking the same object.
	 */
	public static void clearSession(MidiSynthesizer src) {
		synchronized(src.lock) {
			src.sequencer.clear();
			src.resetChannels((byte) -36);
		}
	}

	final void drawFace2(int index, int xa, int xb, int xc, int ya, int yb, int yc, float za, float zb, float zc, int hslA, int hslB, int hslC) {
		if (this.faceTextureIds != null && this.faceTextureIds[index] != -1) {
			int color1;
			int color2;
			int color3;
			if (this.faceAlpha != null && this.faceTextureIndex[index] != -1) {
				int tex = this.faceTextureIndex[index] & 255;
				color1 = this.textureVertex2[tex];
				color2 = this.textureVertex1[tex];
				color3 = this.textureVertex3[tex];
			} else {
				color1 = this.faceColor2[index];
				color2 = this.textureVertex2[index];
				color3 = this.faceColor1[index];
			}

			if (this.faceHsl[index] == -1) {
				RenderPipeline.drawTexturedPerspective(xa, xb, xc, ya, yb, yc, za, zb, zc,
				  hslA, hslA, hslA,
				  screenY[color1], viewY[color2], bucketHeads[color3],
				  colorTable[color1], bufferIntsB[color2], viewY[color3],
				  bufferIntsB[color1], viewZ[color2], cosTable[color3],
				  this.faceTextureIds[index]);
			} else {
				RenderPipeline.drawTexturedPerspective(xa, xb, xc, ya, yb, yc, za, zb, zc,
				  hslA, hslB, hslC,
				  viewX[color1], clipShade[color2], bucketDepthSums[color3],
				  viewY[color1], interpolationTable[color2], viewX[color3],
				  screenX[color1], depthZ[color2], interpolationTable[color3],
				  this.faceTextureIds[index]);
			}
		} else {
			boolean sides = isFaceBelowLimit(index);
			if (this.faceVertexC[index] == -1 && sides) {
				RenderPipeline.drawGouraud(xa, xb, xc, ya, yb, yc, za, zb, zc, clipShade[this.faceAlphas[index]]);
			} else if (this.faceVertexB[index] == -1) {
				RenderPipeline.drawSoftTriangle(xa, xb, xc, ya, yb, yc, za, zb, zc, cosTable[this.textureVertex2[index]]);
			} else if (sides) {
				RenderPipeline.drawTintedTriangle(xa, xb, xc, ya, yb, yc, za, zb, zc, hslA, hslB, hslC);
			} else {
				RenderPipeline.drawFlatTriangle(xa, xb, xc, ya, yb, yc, za, zb, zc, hslA, hslB, hslC);
			}
		}

	}

	@Override
	public float[] getVerticesZ()
	{
		return vertexZ;
	}

	public static void rotateNinety(ModelData model)
	{
		if (model == null)
		{
			((Mesh) model).rotateY180Ccw();
		}

		// Quarter turn truncating X: (3.7, 0, 2) becomes (2, 0, -3).
		for (int i = 0; i < model.vertexCount; ++i)
		{
			int x = (int) model.vertexX[i];
			model.vertexX[i] = model.vertexZ[i];
			model.vertexZ[i] = -x;
		}

		EntryCache.resetState(model);
	}

	/**
	 * Copies range into this model's own ColorRange, created on first use, and sets alphaRef.
	 */
	public void setAlphaBuffer(ColorRange range, short alphaRef) {
		if(this.alphaBuffer == null) {
			this.alphaBuffer = new ColorRange();
		}

		this.alphaBuffer.copyFromPrivate(range);
		this.alphaRef = alphaRef;
	}

}
