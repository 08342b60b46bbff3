package unnamed;
import java.util.Arrays;

import net.runelite.api.Mesh;
import net.runelite.api.Model;

public class ModelData extends BaseModelNode implements Model {

    public byte priority = 0;
    public int bufferOffset;
    public boolean hasTransparency;
    public int vertexCount = 0;
    public int faceCount = 0;
    public int textureCount;
    int[] faceVertexA;
    int[] faceVertexB;
    int[] faceVertexC;
    int[] faceColor1;
    int[] faceColor2;
    int[] faceColor3;
    int[] textureVertex1;
    int[] textureVertex2;
    int[] textureVertex3;
    byte[] faceTypes;
    byte[] faceAlpha;
    byte[] faceTextureIndex;
    short[] faceTextureIds;
    public float[] vertexX;
    public float[] vertexY;
    public float[] vertexZ;
    public int[] faceBones;
    public int[] faceColors;
    int[] extraFaceData;
    int boundingRadius;
    int cylinderRadius;
    int bottomY;
    int boundingDiameter;
    int prepareState;
    ColorRange alphaBuffer;
    short alphaRef;
    BoundingBox boundingBox;
    int[][] vertexGroups;
    int[][] boneWeights;
    int[][] alphaGroups2;
    int[][] alphaGroups;
    static final int DEFAULT_BOUNDS = 20;
    static final int NEAR_DEPTH_MARGIN = 50;
    static Mat4 boneTransform;
    static Mat4 blendedTransform;
    static Mat4 modelCache;
    static float[] depthBuffer;
    static float[] scratchDepthF;
    static int centerX;
    static int centerY;
    static int tempCenterZ;
    static byte[] scratchBuffer;
    static byte[] colorBuffer;
    static ModelData scratchModel;
    static final int DEPTH_LIMIT = 6500;
    static final int DEPTH_BIAS_BASE = 6000;
    static int[] screenX;
    static int[] screenY;
    static int[] viewX;
    static int[] viewY;
    static int[] viewZ;
    static int[] depthZ;
    static boolean[] faceFlag;
    static int[] colorTable;
    static int[] clipShade;
    static float[] clipBrightnessF;
    static int[] bufferIntsB;
    static int[] clipBuffer;
    static char[][] charGrid;
    static int[] sinTable;
    static int[] cosTable;
    static boolean[] faceCulled;
    static ModelData emptyModel = new ModelData();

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
            RenderPipeline.state.flag = faceFlag[face];
            if (mod.faceAlpha == null) {
                RenderPipeline.state.alpha = 0;
            } else {
                // The byte is masked to 0..255. For example, stored -56 becomes 200, but -1 is
                // replaced by 253 instead of giving 255.
                RenderPipeline.state.alpha = (mod.faceAlpha[face] == -1 ? 253 : mod.faceAlpha[face]) & 0xFF;
            }

            // Screen and depth values come from the shared static per-vertex arrays, so the vertex
            // projection must have run for this model first.
            mod.drawFace(face, screenY[v1], screenY[v2], screenY[v3], screenX[v1], screenX[v2], screenX[v3], depthBuffer[v1], depthBuffer[v2], depthBuffer[v3], mod.faceColor1[face], mod.faceColor2[face], mod.faceColor3[face]);
        }
    }

    public static void rasterizeFace(ModelData model, int face, int centerX, int centerY, int centerZ, int xy, int xz, int yz, float scaleX, float scaleY, float scaleZ, int c1, int c2, int c3)
    {
        if (model == null) {
            model.rotateY90();
        }

        if (model.faceTextureIds != null && model.faceTextureIds[face] != -1) {
            int a;
            int b;
            int c;
            // A texture index of -1 means the texture is mapped on the face's own corners. Any
            // other value, masked to 0..255, selects a texture triangle.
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

            // A faceColor3 of -1 marks a flat face, so c1 is passed for all three corners.
            if (model.faceColor3[face] == -1) {
                RenderPipeline.drawTexturedPerspective(centerX, centerY, centerZ, xy, xz, yz, scaleX, scaleY, scaleZ, c1, c1, c1, viewX[a], viewX[b], viewX[c], viewY[a], viewY[b], viewY[c], viewZ[a], viewZ[b], viewZ[c], model.faceTextureIds[face]);
            } else {
                RenderPipeline.drawTexturedPerspective(centerX, centerY, centerZ, xy, xz, yz, scaleX, scaleY, scaleZ, c1, c2, c3, viewX[a], viewX[b], viewX[c], viewY[a], viewY[b], viewY[c], viewZ[a], viewZ[b], viewZ[c], model.faceTextureIds[face]);
            }
        } else {
            boolean isTransparent = model.isFaceTransparent(face);
            if (model.faceColor3[face] == -1 && isTransparent) {
                // Flat faces use colorTable indexed by faceColor1 instead of the per-corner
                // colours.
                RenderPipeline.drawGouraud(centerX, centerY, centerZ, xy, xz, yz, scaleX, scaleY, scaleZ, colorTable[model.faceColor1[face]]);
            } else if (model.faceColor3[face] == -1) {
                RenderPipeline.drawTriangleSoft(centerX, centerY, centerZ, xy, xz, yz, scaleX, scaleY, scaleZ, colorTable[model.faceColor1[face]]);
            } else if (isTransparent) {
                RenderPipeline.drawTintedTriangle(centerX, centerY, centerZ, xy, xz, yz, scaleX, scaleY, scaleZ, c1, c2, c3);
            } else {
                RenderPipeline.drawFlatTriangle(centerX, centerY, centerZ, xy, xz, yz, scaleX, scaleY, scaleZ, c1, c2, c3);
            }
        }
    }

    public void computeBoundingVolumes() {
        // prepareState records which bounds are current: 1 for these cylinder bounds, 2 for the
        // sphere bounds. Both write the same fields, so switching between them always recomputes.
        if (prepareState != 1) {
            prepareState = 1;
            // All extents start at 0, so the origin always lies inside the bounds and an empty
            // model gives zeros.
            float maxNeg = 0.0F;
            float maxPos = 0.0F;
            float maxSq = 0.0F;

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

                // The radius is taken in the x-z plane only; height is tracked separately through
                // y.
                float sqXZ = x * x + z * z;
                if (sqXZ > maxSq) {
                    maxSq = sqXZ;
                }
            }

            // Bounds are rounded up so they never fall short of a vertex. For example, maxSq 50
            // gives a radius of 8, not 7.
            bottomY = (int) Math.ceil(maxPos);
            modelHeight = (int) Math.ceil(maxNeg) * 800576397;
            boundingRadius = (int) Math.ceil(Math.sqrt(maxSq));
            cylinderRadius = (int) Math.ceil(Math.sqrt(boundingRadius * boundingRadius + modelHeight * 1006610245 * (modelHeight * 1006610245)));
            // This adds the distance from the axis to the bottom rim. For boundingRadius 3 and
            // bottomY 4 the added term is 5.
            boundingDiameter = cylinderRadius + (int) Math.ceil(Math.sqrt(boundingRadius * boundingRadius + bottomY * bottomY));
        }
    }

    /**
     * The model stores y and z with the opposite sign to the matrix, so both are negated before
     * the multiply and negated again after. With w fixed at 1, the m12 to m14 terms always add the
     * matrix translation.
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
     * Skinning step. Each vertex with a non-empty bone list gets a weighted sum of its bone world
     * frames; vertices with a null or empty list keep their position. Bone ids missing from
     * slotArray contribute nothing, and the other weights are used as they stand.
     */
    void applyVertexAnimation(SlotArray slotArray, int frame) {
        if (boneWeights != null) {
            for (int i = 0; i < vertexCount; ++i) {
                int[] boneIds = boneWeights[i];
                if (boneIds != null && boneIds.length != 0) {
                    int[] weightValues = alphaGroups2[i];
                    // The blended matrix is shared and add() accumulates into it, so it must be
                    // zeroed for every vertex. Otherwise one vertex's sum leaks into the next.
                    Mat4.zeroStatic(blendedTransform, -1851211003);

                    // sum the bone transforms, each scaled by its weight
                    for (int j = 0; j < boneIds.length; ++j) {
                        Skeleton slot = slotArray.getSlot(boneIds[j], 1581001094);
                        if (slot != null) {
                            // Weights are stored as 0..255 and scaled to 0..1 here. For example, a
                            // weight of 128 becomes about 0.502 of that bone's transform.
                            modelCache.scaleUniform((float)weightValues[j] / 255.0F, (byte)40);
                            Mat4 worldFrame = Skeleton.resolveWorldFrame(slot, frame, -1517182260);
                            Mat4.copyInto(boneTransform, worldFrame, 1887554219);
                            boneTransform.multiplyInPlace(modelCache, -1752819262);
                            blendedTransform.add(boneTransform, -2094944397);
                        }
                    }

                    transformVertex(i, blendedTransform);
                }
            }

        }
    }

    /**
     * The values are copied into this model's own ColorRange, which is created once and reused.
     * Later changes to the caller's object do not reach this model.
     */
    public void setOverrideSaturation(ColorRange alphaBuffer, short alphaRef) {
        if (this.alphaBuffer == null) {
            this.alphaBuffer = new ColorRange();
        }

        this.alphaBuffer.copyFromPrivate(alphaBuffer);
        this.alphaRef = alphaRef;
    }

    public static void projectVertices(ModelData modelData, int pitch, int roll, int yaw, int z, int y, int x, int xScale, int yScale) {
        // Projection needs prepareState 2; the bounds are recomputed only when another state is
        // current.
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
        // Sine and cosine products are shifted right by 16, so table entries act as fractions of
        // 65536. For example, 32768 * 100 >> 16 gives 50.
        int depthOffset = x * sinZ + xScale * cosZ >> 16;

        for (int v = 0; v < modelData.vertexCount; ++v) {
            int vx = (int) modelData.vertexX[v];
            int vy = (int) modelData.vertexY[v];
            int vz = (int) modelData.vertexZ[v];
            int rotated;
            // Rotations apply in yaw, pitch, roll order, and the order changes the result. A zero
            // angle is skipped, which avoids both the work and the rounding of the shift.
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

            // The translation adds y, x and xScale to the x, y and z axes in that pairing, before
            // the final z-angle rotation.
            vx += y;
            vy += x;
            vz += xScale;
            int projY = vy * cosZ - vz * sinZ >> 16;
            int projZ = vz * cosZ + sinZ * vy >> 16;
            depthZ[v] = projZ - depthOffset;
            // Screen positions are scaled by pixel width over yScale, so a yScale of zero throws
            // ArithmeticException.
            screenX[v] = baseX + vx * RenderPipeline.getPixelWidth() / yScale;
            screenY[v] = baseY + projY * RenderPipeline.getPixelWidth() / yScale;
            depthBuffer[v] = IntVarMessage.computeScale(yScale, 1106797431);
            // View-space coordinates are kept only for models with textures, because only the
            // textured path in rasterizeFace reads viewX, viewY and viewZ.
            if (modelData.faceTextureIds != null) {
                viewX[v] = vx;
                viewY[v] = projY;
                viewZ[v] = projZ;
            }
        }

        // Any exception from drawModel is caught and dropped, so a failed draw produces no output
        // and nothing reaches the caller.
        try {
            modelData.drawModel(false, false, false, 0L);
        } catch (Exception e) {
        }

    }

    public void clearOverrideSaturation() {
        alphaBuffer = null;
    }

    @Override
    void drawModelMirror(int index, int sinPitch, int cosPitch, int screenX, int screenY, int depth, int centerX, int centerY, int centerZ, long cullFlag, int light, int zBufOffset, boolean isBackFace) {
        drawPolygonsStatic(this, index, RenderPipeline.sinTable[sinPitch], RenderPipeline.cosTable[sinPitch], RenderPipeline.sinTable[cosPitch], RenderPipeline.cosTable[cosPitch], screenX - centerX, screenY - centerY, depth - centerZ, cullFlag);
    }

    @Override
    void drawModelScaled(int index, int sinPitch, int cosPitch, int screenX, int screenY, int depth, int centerX, int centerY, int centerZ, long cullFlag, int light, int zBufOffset, boolean isBackFace) {
        drawPolygonsStatic(this, index, RenderPipeline.sinTable[sinPitch], RenderPipeline.cosTable[sinPitch], RenderPipeline.sinTable[cosPitch], RenderPipeline.cosTable[cosPitch], screenX - centerX, screenY - centerY, depth - centerZ, cullFlag);
    }

    /**
     * A frame of -1, or a model without vertex groups, leaves the vertices unchanged.
     */
    public void applyFrame(SpriteLoader spriteLoader, int frame) {
        if (vertexGroups != null) {
            if (frame != -1) {
                FrameTable animFrame = spriteLoader.sprites[frame];
                DataTable skeleton = animFrame.source;
                // The static centre accumulators are zeroed before the group transforms run, so
                // values from the previous model do not carry over.
                centerX = 0;
                centerY = 0;
                tempCenterZ = 0;

                for (int i = 0; i < animFrame.count; ++i) {
                    int transformGroup = animFrame.indexes[i];
                    transformFace(this, skeleton.values[transformGroup], skeleton.entries[transformGroup], animFrame.valuesAOut[i], animFrame.valuesBOut[i], animFrame.valuesCOut[i]);
                }

                // Vertices have moved, so cached state derived from them is reset.
                EntryCache.resetState(this);
            }
        }
    }

    @Override
    void renderPart(int angle, Mat4 matrix, int tx, int ty, int tz, long cullFlag) {
        if (prepareState != 1) {
            computeBoundingVolumes();
        }
        computeBoundsFor(this, angle);

        ViewTransform tr = new ViewTransform();
        // Angle units are scaled so that 1024 units equal π radians.
        tr.rotation.assign(angle * 0.0030679614F, 0.0F, 0.0F, 70982560);
        Vec3.assign(tr.scale, 1.0F, 1.0F, 1.0F, 232435801);
        Vec3.assign(tr.translation, tx, ty, tz, 232435801);
        Mat4 transform = IntVarMessage.obtainMatrix((byte) 89);
        transform.setFromAffineInt(tr, -1949667712);
        transform.multiplyInPlace(matrix, -2108877713);
        int depth = (int) transform.transformZByte(0.0F, 0.0F, 0.0F, (byte) 5);
        boolean anyVisible = false;
        // The near path is taken when the bounding cylinder comes within 50 depth units of the
        // camera, or whenever the model has textures.
        boolean nearCamera = depth - cylinderRadius <= 50 || faceTextureIds != null;
        int baseX = RenderPipeline.getViewX();
        int baseY = RenderPipeline.getClipY();

        for (int i = 0; i < vertexCount; ++i) {
            transform.transformPoint((int) vertexX[i], (int) vertexY[i], (int) vertexZ[i], scratchDepthF, (byte) 58);
            anyVisible |= isFaceVisible(i, (int) scratchDepthF[0], (int) scratchDepthF[1], (int) scratchDepthF[2], depth, baseX, baseY, nearCamera);
        }

        boolean culled = ViewCuller.enabled && SlotArray.isUsable(cullFlag);

        // Both pooled objects go back to their pools before drawing, so neither may be used after
        // these calls.
        ViewTransform.release(tr, (byte) 53);
        transform.recycleInstance((byte) 12);

        try {
            drawModel(anyVisible, culled, hasTransparency, cullFlag);
        } catch (Exception e) {
        }

    }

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
        // Texture triangle arrays are created only when the count is positive; otherwise the
        // fields keep their previous values.
        if (texturedFaceCount > 0) {
            textureVertex1 = new int[texturedFaceCount];
            textureVertex2 = new int[texturedFaceCount];
            textureVertex3 = new int[texturedFaceCount];
        }

    }

    /**
     * Vertex positions are copied, but face data, bones and groups are shared by reference, so
     * changing them through dst also changes this model. Destination vertex arrays grow with 100
     * spare slots so repeated copies seldom reallocate.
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

        // When deep is true, the alpha array is shared. Otherwise alphaBuf must hold at least
        // faceCount bytes and receives a copy, or zeros when there is no alpha.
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

    public BoundingBox getFaceTexture(int faceId) {
        return findFaceTexture(faceId);
    }

    @Override
    public short[] getFaceTextures() {
        return faceTextureIds;
    }

    /**
     * Same contract as copyTo2: positions are copied, face data is shared, and alpha is either
     * shared or copied into alphaBuf.
     */
    public static ModelData copyModelInto2(ModelData src, boolean deep, ModelData dst, byte[] alphaBuf) {
        if (src == null) {
            src.copyInto(deep, src, alphaBuf);
        }

        src.copyAttributesTo(deep, dst, alphaBuf);
        dst.vertexCount = src.vertexCount;
        dst.faceCount = src.faceCount;
        dst.textureCount = src.textureCount;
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
            dst.faceAlpha = alphaBuf;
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
     * The result is the shared scratchModel, so the next copy into it overwrites this one. The
     * buffer grows only when alpha is copied rather than shared.
     */
    public static ModelData copyModel(ModelData src, boolean useBufferA) {
        if (src == null) {
            ((Mesh) src).rotateY270Ccw();
        }

        if (!useBufferA && colorBuffer.length < src.faceCount) {
            colorBuffer = new byte[src.faceCount + 100];
        }

        return copyModelInto2(src, useBufferA, scratchModel, colorBuffer);
    }

    /**
     * Rotates in the x-z plane, mapping (x, z) to (-z, x). For example, (1, 0, 2) becomes (-2, 0,
     * 1). Y is unchanged.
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
     * Creates any per-face array that the other model has and this one lacks, filled with neutral
     * values: alpha 0 and texture -1. faceTypes is also created when only the priorities differ,
     * and is filled with this model's priority.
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

    @Override
    public void drawOrtho(int pitch, int roll, int yaw, int z, int y, int x, int xScale, int yScale) {
        drawOrthoStatic(this, pitch, roll, yaw, z, y, x, xScale, yScale);
    }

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
     * Copies into the shared emptyModel using scratchBuffer. copyWithBufferB and copyWithBufferC
     * both write to scratchModel, so their results share one object.
     */
    public ModelData copyWithBufferA(boolean deep) {
        if (!deep && scratchBuffer.length < faceCount) {
            scratchBuffer = new byte[faceCount + 100];
        }

        return copyModelInto2(this, deep, emptyModel, scratchBuffer);
    }

    /**
     * Same steps as drawFaceAt, but for this model's own faces.
     */
    final void drawFaceOnSelf(int index) {
        if (faceCulled[index]) {
            drawSimpleFace(index);
        } else {
            int v1 = faceVertexA[index];
            int v2 = faceVertexB[index];
            int v3 = faceVertexC[index];
            RenderPipeline.state.flag = faceFlag[index];
            if (faceAlpha == null) {
                RenderPipeline.state.alpha = 0;
            } else {
                RenderPipeline.state.alpha = (faceAlpha[index] == -1 ? 253 : faceAlpha[index]) & 0xFF;
            }

            drawFace(index, screenY[v1], screenY[v2], screenY[v3], screenX[v1], screenX[v2], screenX[v3], depthBuffer[v1], depthBuffer[v2], depthBuffer[v3], faceColor1[index], faceColor2[index], faceColor3[index]);
        }
    }

    public ModelData copyWithBufferB(boolean deep) {
        if (!deep && colorBuffer.length < faceCount) {
            colorBuffer = new byte[faceCount + 100];
        }

        return copyModelInto2(this, deep, scratchModel, colorBuffer);
    }

    @Override
    public byte getOverrideSaturation() {
        // Returns 0 when no override has been set.
        return alphaBuffer != null ? alphaBuffer.blueMin : (byte) 0;
    }

    @Override
    public int[] getVertexNormalsX() {
        return faceBones;
    }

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

    public ModelData copyWithBufferC(boolean deep) {
        if (!deep && colorBuffer.length < faceCount) {
            colorBuffer = new byte[faceCount + 100];
        }

        return copyModelInto2(this, deep, scratchModel, colorBuffer);
    }

    /**
     * Squared distances are compared and only the largest one is square-rooted. Adding 0.99 rounds
     * up most fractions: distSq 50 gives 8, while distSq 49 stays 7.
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
     * Animates alpha only for group type 5, and only when the channel curve, alphaGroups and
     * faceAlpha all exist. Entries outside alphaGroups are skipped.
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
                            // The curve sample is scaled by 255, added to the current alpha,
                            // truncated toward zero and clamped to 0..255. For example, 200 + 0.25
                            // * 255 gives 263, which is stored as 255.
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
        return faceColors;
    }

    /**
     * Negating x and z turns the model half a turn about y. Coordinates are truncated to int
     * first, so 2.7 becomes -2.
     */
    public void mirrorXZ() {
        for (int i = 0; i < vertexCount; ++i) {
            vertexX[i] = -((int) vertexX[i]);
            vertexZ[i] = -((int) vertexZ[i]);
        }

        EntryCache.resetState(this);
    }

    /**
     * Same contract as copyTo2. useOriginalAlpha shares the alpha array; otherwise
     * alphaBufOverride must hold faceCount bytes.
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
}
