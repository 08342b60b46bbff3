package unnamed;

import java.awt.Shape;
import net.runelite.api.Model;
import net.runelite.api.Perspective;
import net.runelite.api.model.Jarvis;

public class ModelData extends BaseModelNode implements Model
{
	static final int DEFAULT_BOUNDS = 20;
	static final int MAX_SPLITS = 5;
	static final float RADIAN_SCALE;
	public int vertexCount = 0;
	public int faceCount = 0;
	public int textureCount;
	public boolean hasTransparency;
	int boundingRadius;
	static ModelData emptyModel = new ModelData();
	int boundingDiameter;
	int prepareState;
	static int tempCenterZ;
	static int centerX;
	static int centerY;
	public float[] vertexX;
	public float[] vertexY;
	public float[] vertexZ;
	public int[] faceBones;
	public int[] faceColors;
	byte[] faceAlpha;
	byte[] faceTypes;
	short alphaRef;
	int[] faceColor1;
	int[] faceColor2;
	int[] faceColor3;
	public byte priority = 0;
	public int[] faceColors2;
	int[] faceVertexA;
	int[] faceVertexB;
	int[] faceVertexC;
	BoundingBox boundingBox;
	ColorRange alphaBuffer;
	int[] textureVertex1;
	int[] textureVertex2;
	int[] textureVertex3;
	short[] faceTextureIds;
	byte[] faceTextureIndex;
	int[] faceHsl;
	static byte[] scratchBuffer;
	int[][] vertexGroups;
	int[][] alphaGroups;
	int[][] boneWeights;
	int[][] alphaGroups2;
	static Mat4 identityMatrix;
	static int[] cosTable;
	static int[] sinTable;
	/**
	 * projectAndDraw writes indexes 0 to vertexCount - 1, so these arrays must be at least that
	 * long.
	 */
	static int[] depthZ;
	static float[] depthBuffer;
	static int[] clipY;
	static int[] screenX;
	static int[] screenY;
	static int[] viewX;
	static int[] viewY;
	static int[] viewZ;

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
		// This is a quarter turn about Y, mapping (x, z) to (-z, x). For example, (10, 0, 5)
		// becomes (-5, 0, 10).
		for (int i = 0; i < model.vertexCount; ++i)
		{
			int z = (int) model.vertexZ[i];
			model.vertexZ[i] = model.vertexX[i];
			model.vertexX[i] = (float) (-z);
		}
		EntryCache.resetState(model);
	}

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
		// Min and max start at 0, so the box always contains the model origin. For example, x
		// values from 10 to 30 give a centre of 15 and a half-width of (30 + 1) / 2 = 15.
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
		// One box is cached per orientation. New boxes go at the head of the list.
		box.next = boundingBox;
		boundingBox = box;
	}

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
		// The pivot is the mean of all vertices in the listed groups, offset by (x, y, z), using
		// truncating division. With no vertices, the pivot is (x, y, z) itself. The pivot is held
		// in static fields shared by every model, so a type 0 step must come before the type 2 and
		// 3 steps that rely on it.
		if (type == 0)
		{
			int count = 0;
			centerX = 0;
			centerY = 0;
			tempCenterZ = 0;
			for (int i = 0; i < length; i++)
			{
				int group = groups[i];
				// Group numbers beyond the model's vertex groups are skipped without error.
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
						// Only the low 8 bits of each angle are used, multiplied by 8 to index the
						// trig tables. For example, 64 becomes 512.
						int pitch = (x & 0xff) * 8;
						int yaw = (y & 0xff) * 8;
						int roll = (z & 0xff) * 8;
						// The rotation order is roll, then pitch, then yaw. Rotations do not
						// commute, and projectAndDraw uses the same order.
						if (roll != 0)
						{
							int sin = sinTable[roll];
							int cos = cosTable[roll];
							// The trig tables are fixed-point values scaled by 65536, hence the
							// shift by 16. Vertex coordinates are truncated to int before
							// multiplying, so fractional parts are lost.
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
						// 128 means a scale of 1.0. For example, 256 doubles the offset from the
						// pivot and 64 halves it, truncating toward zero.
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
							// Each unit of x changes alpha by 8, clamped to 0 to 255. For example,
							// alpha 250 with x = 2 gives 266, which is stored as 255.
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

	public void computeVertexNormals()
	{
		if (faceBones == null)
		{
			// These arrays are built only when feature flag bit 4 is set. Otherwise they stay
			// null, and each later call checks the flag again.
			if ((client.featureFlags & 4) == 4)
			{
				int count = getVerticesCount();
				faceBones = new int[count];
				faceColors2 = new int[count];
				faceColors = new int[count];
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

					// Halving all three components together keeps the normal's direction and
					// bounds each to ±8192, so the sum of squares stays under 3 × 8192² ≈ 201
					// million and fits in an int. For example, (20000, 0, 0) halves twice to
					// (5000, 0, 0).
					while (dx2 > 8192 || dy2 > 8192 || dz2 > 8192 || dx2 < -8192 || dy2 < -8192 || dz2 < -8192)
					{
						dx2 >>= 1;
						dy2 >>= 1;
						dz2 >>= 1;
					}

					int dist = (int) Math.sqrt(dx2 * dx2 + dy2 * dy2 + dz2 * dz2);
					// Only a zero-area face gives a length of 0. Clamping it to 1 avoids dividing
					// by zero and leaves that face's normal at (0, 0, 0).
					if (dist <= 0)
					{
						dist = 1;
					}

					// This rescales the normal to a length of about 256. For example, (3, 4, 0)
					// with length 5 becomes (153, 204, 0).
					dx2 = dx2 * 256 / dist;
					dy2 = dy2 * 256 / dist;
					dz2 = dz2 * 256 / dist;

					// Each vertex sums the normals of every face that uses it, and the sum is not
					// renormalised. The three arrays are indexed by vertex, not by face, even
					// though their names say face.
					faceBones[ia] += dx2;
					faceColors2[ia] += dy2;
					faceColors[ia] += dz2;
					faceBones[ib] += dx2;
					faceColors2[ib] += dy2;
					faceColors[ib] += dz2;
					faceBones[ic] += dx2;
					faceColors2[ic] += dy2;
					faceColors[ic] += dz2;
				}
			}
		}
	}

	public int getXYZMagnitude()
	{
		computeBoundingVolumes();
		return boundingRadius;
	}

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

	public ModelData copyWithSharedAlpha(boolean shared)
	{
		// The buffer grows with 100 spare slots. The target is the single static emptyModel, so
		// each call reuses the same target as the previous one.
		if (!shared && scratchBuffer.length < faceCount)
		{
			scratchBuffer = new byte[faceCount + 100];
		}
		return copyModelInto2(this, shared, emptyModel, scratchBuffer);
	}

	ModelData copyModelInto(boolean shared, ModelData target, byte[] alphas)
	{
		target.vertexCount = vertexCount;
		target.faceCount = faceCount;
		target.textureCount = textureCount;
		// New arrays get 100 spare slots so that slightly larger models can reuse them. A reused
		// array may hold stale values past vertexCount.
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
		// With shared alpha, the copy and the source use the same array, so alpha changes on one
		// show on the other. Otherwise the caller's buffer must hold at least faceCount entries,
		// and it is zero-filled when the source has no alpha.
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
		// Face, colour, texture and group arrays are shared by reference. Only the vertex
		// positions, and alpha when not shared, belong to the copy.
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
			ensurePrepared();
		}
		int viewCenterX = Viewport.getCenterX();
		int viewCenterY = Viewport.getCenterY();
		int pitchSin = sinTable[pitch];
		int pitchCos = cosTable[pitch];
		int yawSin = sinTable[yaw];
		int yawCos = cosTable[yaw];
		int rollSin = sinTable[roll];
		int rollCos = cosTable[roll];
		int cameraSin = sinTable[cameraPitch];
		int cameraCos = cosTable[cameraPitch];
		// This is the depth of the model origin after camera pitch. Subtracting it makes each
		// vertex's depth relative to the origin.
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
			// The model is rotated about its own origin first and only then moved by (x, y, z).
			int tx = vx + x;
			int ty = vy + y;
			int tz = vz + z;
			int projY = ty * cameraCos - tz * cameraSin >> 16;
			int projZ = ty * cameraSin + tz * cameraCos >> 16;
			depthZ[i] = projZ - depthOffset;
			// Every vertex is divided by the same fixed distance, not its own depth. For example,
			// zoom 512 and distance 1024 put tx = 100 at 50 pixels from the centre.
			screenX[i] = viewCenterX + tx * Viewport.getZoom() / distance;
			screenY[i] = viewCenterY + projY * Viewport.getZoom() / distance;
			depthBuffer[i] = Projection.depthOf(distance, 1106797431);
			if (faceTextureIds != null)
			{
				viewX[i] = tx;
				viewY[i] = projY;
				viewZ[i] = projZ;
			}
		}
		try
		{
			drawFaces(false, false, false, 0L);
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
		if (nextFrame != null && progress != 0.0F)
		{
			int frameIndex = 0;
			int nextIndex = 0;
			for (int group = 0; group < skeleton.count * 1258680517; group++)
			{
				// Both frames' index lists must be in ascending group order. A cursor moves
				// forward only on a match, so an out-of-order entry would never be applied.
				boolean inFrame = false;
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
					if (type == 3)
					{
						// 128 is the neutral scale, because type 3 divides by 128. When a group is
						// missing from one of the two frames, it blends from or to no change: 0
						// for offsets and angles, 128 for scale.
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
						// Deltas of 128 to 255 are treated as negative. For example, blending from
						// 250 to 2 gives a delta of 8, not -248, and from 2 to 250 gives -8.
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
						blendX = fromX + deltaX * progress / duration;
						blendY = fromY + deltaY * progress / duration;
						blendZ = fromZ + deltaZ * progress / duration;
					}
					else if (type == 5)
					{
						// Alpha is not blended. It uses the current frame's value, or 0, meaning
						// no change, when the group appears only in the next frame.
						blendX = fromX;
						blendY = 0.0F;
						blendZ = 0.0F;
					}
					else
					{
						// For example, blending from 0 to 100 with progress 3 and duration 4 gives
						// 75.
						blendX = fromX + (toX - fromX) * progress / duration;
						blendY = fromY + (toY - fromY) * progress / duration;
						blendZ = fromZ + (toZ - fromZ) * progress / duration;
					}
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

	public void resetState()
	{
		// Clearing these forces the model to be prepared again and its bounding boxes to be
		// rebuilt.
		prepareState = 0;
		boundingBox = null;
	}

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
		// The pivot is cleared so that a frame which rotates or scales without a type 0 step uses
		// the origin, not a pivot left over from another model.
		centerX = 0;
		centerY = 0;
		tempCenterZ = 0;
		for (int i = 0; i < frame.count; ++i)
		{
			int group = frame.indexes[i];
			transformFace(this, skeleton.values[group], skeleton.entries[group], frame.valuesAOut[i], frame.valuesBOut[i], frame.valuesCOut[i]);
		}
		// Vertices have moved, so cached bounds and prepare state are dropped.
		EntryCache.resetState(this);
	}

	public int getXYZMagnitudeCached()
	{
		computeBoundingVolumes();
		return boundingRadius;
	}

	public Shape getConvexHullShape(int x, int y, int orientation, int z)
	{
		int[] canvasX = new int[this.getVerticesCount()];
		int[] canvasY = new int[this.getVerticesCount()];
		// The Z array goes before Y because this call takes the two ground-plane coordinates first
		// and height last.
		Perspective.modelToCanvas(ClientHolder.client, this.getVerticesCount(), x, y, z, orientation, this.getVerticesX(), this.getVerticesZ(), this.getVerticesY(), canvasX, canvasY);
		return Jarvis.convexHull(canvasX, canvasY);
	}

	/**
	 * This is a shallow copy that shares even the vertex arrays, so transforming the copy also
	 * moves the original. Cached bounding boxes and prepare state are not carried over.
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
		model.faceBones = faceBones;
		model.faceColors2 = faceColors2;
		model.faceColors = faceColors;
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

}
