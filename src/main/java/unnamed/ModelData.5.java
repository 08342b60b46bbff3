package unnamed;
import net.runelite.api.Model;

public class ModelData extends BaseModelNode implements Model
{
	int[][] vertexGroups;
	static byte[] scratchBuffer;
	public float[] vertexX;
	static int tempCenterZ;
	int[] faceVertexA;
	public int vertexCount = 0;
	public static float pivotX;
	public int faceCount = 0;
	int bottomY;
	public int[] faceColors;
	int[] faceVertexB;
	int[] faceVertexC;
	int[] faceColor1;
	int[] faceColor2;
	int[] faceColor3;
	byte[] faceAlpha;
	static boolean defaultsLoaded;
	short[] faceTextureIds;
	public int textureCount;
	int[] textureVertex1;
	public int bufferOffset;
	int[] textureVertex2;
	public static float pivotY;
	static Mat4 matrixCache;
	int prepareState;
	static int[] screenY;
	int[][] skinGroups;
	public static float pivotZ;
	static float[] depthBuffer;
	static ModelData emptyModel = new ModelData();
	int boundingRadius;
	public float[] vertexZ;
	int boundingDiameter;
	public float[] vertexY;
	ColorRange alphaBuffer;
	static final int DEPTH_CAPACITY = 6500;
	static int[] screenX;
	public boolean hasTransparency;
	static int[] cosTable;
	int[] textureVertex3;
	static int[] viewX;
	static int[] viewY;
	static int[] viewZ;
	static int[] clipY;
	static int[] bucketSizes;
	static final float CLIP_PLANE_VALUE;
	static int[] clipShade;
	static Mat4 matrixScratch;
	static int centerX;
	static int centerY;
	static boolean[] vertexState;
	static float[] clipBrightnessF;
	static final int GROUP_CAPACITY = 20;
	static int[] sinTable;
	BoundingBox boundingBox;
	static int[] colorTable;
	static int[] interpolationTable;
	byte[] faceTextureIndex;
	static int[] bucketHeads;
	short alphaRef;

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
		// Without a per-face alpha array every face draws with alpha 0.
		if(faceAlpha == null)
		{
			RenderPipeline.state.faceAlpha = 0;
		}
		else
		{
			RenderPipeline.state.faceAlpha = faceAlpha[face] & 255;
		}

		// Vertices in front of the near plane (depth 50) are replaced by points interpolated along their edges
		if(depthA >= 50)
		{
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
			if(depthC >= 50)
			{
				// scale is the 16.16 fraction of the way along the edge where depth reaches 50.
				// For example, depths 20 and 80 give (50 - 20) / (80 - 20) = 0.5, about 32768.
				int scale = (50 - depthA) * interpolationTable[depthC - depthA];
				// A point on the near plane projects as origin + coordinate * pixel width / 50,
				// because its depth is exactly 50.
				bucketHeads[count] = originX + (startX + ((viewX[vertexC] - startX) * scale >> 16)) * RenderPipeline.getPixelWidth() / 50;
				clipY[count] = originY + (startY + ((viewY[vertexC] - startY) * scale >> 16)) * RenderPipeline.getPixelWidth() / 50;
				clipBrightnessF[count] = CLIP_PLANE_VALUE;
				clipShade[count++] = startShade + ((faceColor3[face] - startShade) * scale >> 16);
			}

			if(depthB >= 50)
			{
				int scale = (50 - depthA) * interpolationTable[depthB - depthA];
				bucketHeads[count] = originX + (startX + ((viewX[vertexB] - startX) * scale >> 16)) * RenderPipeline.getPixelWidth() / 50;
				clipY[count] = originY + (startY + ((viewY[vertexB] - startY) * scale >> 16)) * RenderPipeline.getPixelWidth() / 50;
				clipBrightnessF[count] = CLIP_PLANE_VALUE;
				clipShade[count++] = startShade + ((faceColor2[face] - startShade) * scale >> 16);
			}
		}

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
				clipBrightnessF[count] = CLIP_PLANE_VALUE;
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
				clipBrightnessF[count] = CLIP_PLANE_VALUE;
				clipShade[count++] = startShade + ((faceColor2[face] - startShade) * scale >> 16);
			}

			if(depthA >= 50)
			{
				int scale = (50 - depthC) * interpolationTable[depthA - depthC];
				bucketHeads[count] = originX + (startX + ((viewX[vertexA] - startX) * scale >> 16)) * RenderPipeline.getPixelWidth() / 50;
				clipY[count] = originY + (startY + ((viewY[vertexA] - startY) * scale >> 16)) * RenderPipeline.getPixelWidth() / 50;
				clipBrightnessF[count] = CLIP_PLANE_VALUE;
				clipShade[count++] = startShade + ((faceColor1[face] - startShade) * scale >> 16);
			}
		}

		int x0 = bucketHeads[0];
		int x1 = bucketHeads[1];
		int x2 = bucketHeads[2];
		int y0 = clipY[0];
		int y1 = clipY[1];
		int y2 = clipY[2];
		float depth0 = clipBrightnessF[0];
		float depth1 = clipBrightnessF[1];
		float depth2 = clipBrightnessF[2];
		RenderPipeline.state.clipped = false;
		int limit = RenderPipeline.getViewWidth();
		if(count == 3)
		{
			// The flag is set when any x falls outside 0..view width, so the rasteriser knows to
			// bound its spans.
			if(x0 < 0 || x1 < 0 || x2 < 0 || x0 > limit || x1 > limit || x2 > limit)
			{
				RenderPipeline.state.clipped = true;
			}

			drawFace(face, y0, y1, y2, x0, x1, x2, depth0, depth1, depth2, clipShade[0], clipShade[1], clipShade[2]);
		}

		// Four points form a convex quad, drawn as the fan (0, 1, 2) and (0, 2, 3).
		if(count == 4)
		{
			if(x0 < 0 || x1 < 0 || x2 < 0 || x0 > limit || x1 > limit || x2 > limit || bucketHeads[3] < 0 || bucketHeads[3] > limit)
			{
				RenderPipeline.state.clipped = true;
			}

			if(this.faceTextureIds != null && this.faceTextureIds[face] != -1)
			{
				int texA;
				int texB;
				int texC;
				// A face with a texture index takes its mapping triangle from the texture vertex
				// arrays; otherwise it maps across its own three vertices. The index byte is read
				// unsigned, 0..255.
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
				// A third colour of -1 marks a flat face: the first colour is used for every
				// corner.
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
					RenderPipeline.drawTriangleSoft(y0, y1, y2, x0, x1, x2, depth0, depth1, depth2, color);
					RenderPipeline.drawTriangleSoft(y0, y2, clipY[3], x0, x2, bucketHeads[3], depth0, depth2, clipBrightnessF[3], color);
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

	@Override
	public ModelData translate(int x, int y, int z)
	{
		this.translate3(x, y, z);
		return this;
	}

	/**
	 * Walks the linked list from boundingBox and returns the first matching entry, or null if none
	 * matches.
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
	 * After skeletal and alpha animation have both been applied, shared state is reset for this
	 * model.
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
	 * Fixed-point throughout: sin and cos values are scaled by 65536, so each product is shifted
	 * right by 16.
	 */
	void drawWithCulling(int orientation, int pitchSin, int pitchCos, int yawSin, int yawCos, int x, int y, int z, long tag)
	{
		// Bounding volumes are recomputed unless prepareState is already 1.
		if(this.prepareState != 1)
		{
			this.computeBoundingVolumes();
		}

		computeBoundsFor(this, orientation);
		// Rotate the model position by yaw and then by pitch to get its depth. radiusDepth is the
		// bounding radius scaled by the pitch cosine, so farDepth is the depth of the sphere's far
		// side.
		int rotatedZ = z * yawCos - x * yawSin >> 16;
		int centerDepth = y * pitchSin + rotatedZ * pitchCos >> 16;
		int radiusDepth = this.boundingRadius * pitchCos >> 16;
		int farDepth = centerDepth + radiusDepth;
		// Skip the model when its bounds lie outside the view frustum
		if(farDepth > 50 && centerDepth < TriangleRenderer.getCurrentDepth())
		{
			// Each of the four tests projects one side of the bounding volume at farDepth and
			// returns early when that side is already past the matching screen limit.
			int centerX = z * yawSin + x * yawCos >> 16;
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
			// When the nearest part of the model comes within depth 50, vertices need near-plane
			// clipping. Textured models always take the clipping path.
			if(centerDepth - nearOffset <= 50)
			{
				nearClip = 1;
			}

			boolean clipNear = nearClip != 0 || this.faceTextureIds != null;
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
					// The projected rectangle is widest at the nearest depth. That depth is raised
					// to 50 so the divisions below never use a zero or negative depth.
					int nearDepth = centerDepth - radiusDepth;
					if(nearDepth <= 50)
					{
						nearDepth = 50;
					}

					int minX;
					int maxX;
					// The side nearer the view axis is divided by the far depth and the other side
					// by the near depth, so the rectangle encloses the whole model.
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

				if(hit)
				{
					// Transparent models record the tag on a hit right away. Other models defer
					// picking to per-face tests in drawModel.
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
			// Orientation 0 skips the lookups and the per-vertex rotation; sin and cos stay 0 and
			// are not read.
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
					// Rotate the vertex about the vertical axis before translating it to the model
					// position.
					int rotated = vz * sin + vx * cos >> 16;
					vz = vz * cos - vx * sin >> 16;
					vx = rotated;
				}

				int worldX = vx + x;
				int worldY = vy + y;
				int worldZ = vz + z;
				int viewPosX = worldZ * yawSin + worldX * yawCos >> 16;
				int viewPosZ = worldZ * yawCos - worldX * yawSin >> 16;
				anyVisible |= this.isFaceVisible(vertex, viewPosX, worldY * pitchCos - viewPosZ * pitchSin >> 16, worldY * pitchSin + viewPosZ * pitchCos >> 16, centerDepth, originX, originY, clipNear);
			}

			// Any exception from drawModel is discarded and the method returns normally.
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
	 * The argument is ignored; all three pivot coordinates are set back to zero.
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

		if(model.alphaBuffer == null)
		{
			model.alphaBuffer = new ColorRange();
		}

		model.alphaBuffer.copyFromPrivate(range);
		model.alphaRef = ref;
	}

	ModelData()
	{
		this.textureCount = 0;
		this.hasTransparency = false;
		this.alphaBuffer = null;
	}

	/**
	 * Only table entries of type 5 with a first extra channel are used, and only when the model
	 * has vertex groups and face alpha. Groups past the end of vertexGroups are skipped.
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
							// The curve sample is scaled by 255 and added to the stored unsigned
							// alpha. A negative result is clamped to 0 before being written back
							// as a byte.
							int alpha = (int) ((this.faceAlpha[faceIndex] & 255) + curve.sampleChecked(frame, (short) -2147) * 255.0F);
							if(alpha < 0)
							{
								alpha = 0;
							}
							else if(alpha > -286215252)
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

	@Override
	public ModelData rotateY90Ccw()
	{
		this.rotate90();
		return this;
	}

	/**
	 * An idxB of -1 does nothing. With no mask, or an idxA of -1, frame B is applied to the whole
	 * model. Otherwise frame A moves the groups not listed in the mask, and frame B moves the
	 * groups listed in it.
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
		// The mask must be in ascending order and hold a value at least as large as every group
		// index, or the scan reads past its end. Entries of type 0 are applied whatever the mask
		// says.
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

		// The centre accumulators are cleared again so the second pass does not start from the
		// first pass's values.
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

		// Shared state is reset after the vertices have changed.
		EntryCache.resetState(this);
	}

	/**
	 * Slot values are always visited, but they reach the vertices only when apply is true. Face
	 * alpha is updated unless skipAlpha is set.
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

	/**
	 * The copy is made with the shared static emptyModel and scratchBuffer as its targets.
	 */
	public static ModelData copyModel(ModelData model, boolean shareAlpha)
	{
		if(model == null)
		{
			model.copyWithScratch(shareAlpha);
		}

		if(!shareAlpha && scratchBuffer.length < model.faceCount)
		{
			scratchBuffer = new byte[model.faceCount - 288814452];
		}

		return copyModelInto2(model, shareAlpha, emptyModel, scratchBuffer);
	}

	@Override
	public int[] getFaceIndices3()
	{
		return faceVertexC;
	}

	/**
	 * The position is passed relative to the camera. The last three parameters are not read.
	 */
	@Override
	void drawModelVariant(int orientation, int pitch, int yaw, int x, int y, int z, int cameraX, int cameraY, int cameraZ, long tag, int unusedX, int unusedY, boolean unusedFlag)
	{
		drawPolygonsStatic(this, orientation, RenderPipeline.sinTable[pitch], RenderPipeline.cosTable[pitch], RenderPipeline.sinTable[yaw], RenderPipeline.cosTable[yaw], x - cameraX, y - cameraY, z - cameraZ, tag);
	}

	/**
	 * With include true only groups listed in the mask move; with include false only unlisted
	 * groups move. Type 0 entries always apply, and a null mask plays the whole frame.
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
}
