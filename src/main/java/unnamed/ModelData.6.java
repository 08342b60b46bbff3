package unnamed;
import net.runelite.api.Model;

public class ModelData extends BaseModelNode implements Model {

    public ModelData mirror;
    int[][] alphaGroups;
    public float[] vertexX;
    public int[] vertexNormalsY;
    static int tempCenterZ;
    static ModelBuffer sharedBuffer;
    int[] faceVertexA;
    public int vertexCount = 0;
    int[][] vertexGroups;
    int[] vertexAttributes;
    public int faceCount = 0;
    int bottomY;
    int[] faceVertexB;
    int[] faceVertexC;
    int[] faceColor1;
    int[] faceColor2;
    int[] faceColor3;
    byte[] faceTypes;
    byte[] faceAlpha;
    short[] faceTextureIds;
    public int textureCount;
    int[] textureVertex1;
    public int bufferOffset;
    int[] textureVertex2;
    static ModelBuffer spareBuffer;
    int prepareState;
    static int[] screenY;
    int[][] boneWeights;
    public int sceneId;
    int[][] alphaGroups2;
    public byte priority = 0;
    static float[] depthBuffer;
    static ModelData emptyModel = new ModelData();
    int boundingRadius;
    public float[] vertexZ;
    int boundingDiameter;
    public float[] vertexY;
    int cylinderRadius;
    ColorRange alphaBuffer;
    static int[] screenX;
    public boolean hasTransparency;
    static int[] cosTable;
    int[] textureVertex3;
    static int[] viewX;
    static int[] viewY;
    static int[] viewZ;
    static char[] charBuffer;
    public int uvBufferOffset;
    static int[] screenDepth;
    int[] faceAttributes;
    static ModelBuffer scratchBuffer;
    static int centerX;
    static int centerY;
    static final int DEFAULT_SIZE = 20;
    static int[] sinTable;
    BoundingBox boundingBox;
    static int[] colorTable;
    byte[] faceTextureIndex;
    short alphaRef;
    static float[] scratchDepth;

    // type 0 = set origin, 1 = translate, 2 = rotate, 3 = scale, 5 = alpha
    void transformVertices(int type, int[] labels, int tx, int ty, int tz)
    {
        // type selects the operation: 0 sets the pivot, 1 translates, 2 rotates, 3 scales, 5
        // changes face alpha; any other type does nothing. Labels at or beyond the group table's
        // size are skipped.
        int len = labels.length;
        if (type == 0)
        {
            // Type 0 only records the pivot in the static center fields. Types 2 and 3 read those
            // fields, so a frame must run its type 0 step before rotating or scaling, and no other
            // model may change them in between.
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
            // With no matching vertices the pivot is just the offset. Otherwise it is the
            // truncated average plus the offset, e.g. X values 10, 20, 31 with tx 5 give 61 / 3 +
            // 5 = 25.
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
                            // Each step casts the float coordinates to int, so fractional parts
                            // are dropped on every transform.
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
                            // Each angle is masked to 0..255 and multiplied by 8, so the table
                            // index is a multiple of 8 from 0 to 2040.
                            int pitch = (tx & 255) * 8;
                            int yaw = (ty & 255) * 8;
                            int roll = (tz & 255) * 8;
                            // Rotations apply in the order roll (XY plane), pitch (YZ plane), yaw
                            // (XZ plane), around the pivot. Changing the order changes the result.
                            if (roll != 0)
                            {
                                int sin = sinTable[roll];
                                int cos = cosTable[roll];
                                // The new X is held in a temporary because the Y line below still
                                // needs the old X. The >> 16 removes the fixed-point scale of the
                                // table values.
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
                            // 128 leaves a coordinate unchanged: 256 doubles its distance from the
                            // pivot, 64 halves it. Integer division truncates toward zero.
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
                                // tx is added in steps of 8 and the result is clamped to 0..255,
                                // e.g. alpha 200 with tx 10 gives 280, stored as 255.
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

    public ModelData getCopy(boolean sharedAlpha) {
        return this.copyWithSharedAlpha(sharedAlpha);
    }

    /**
     * Applies every transform of one frame to the model. Nothing happens without vertex groups or
     * when frameId is -1. The pivot is reset first so a frame without a type 0 step rotates around
     * the origin.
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
        // Vertex positions changed, so cached state derived from them is reset.
        EntryCache.resetState(model);
    }

    public int getBoundingRadius() {
        this.computeBoundingVolumes();
        return this.boundingRadius;
    }

    @Override
    public int getUvBufferOffset() {
        return this.uvBufferOffset;
    }

    @Override
    public void setBufferOffset(int offset) {
        this.bufferOffset = offset;
    }

    @Override
    public BoundingBox getAABB(int orientation) {
        // The extremes are calculated for this orientation before the box for it is looked up.
        this.calculateExtreme(orientation);
        BoundingBox box = this.getBoundingBox(orientation);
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
     * Boxes are cached per orientation in a linked list. An orientation that already has a box
     * returns at once; otherwise a new box is pushed onto the front.
     */
    void computeBounds(int orientation) {
        if (this.findBoundingBox(orientation) != null) {
            return;
        } else {
            // Min and max start at 0, so the box always contains the model origin.
            int minX = 0;
            int minY = 0;
            int minZ = 0;
            int maxX = 0;
            int maxY = 0;
            int maxZ = 0;
            int cos = cosTable[orientation];
            int sin = sinTable[orientation];
            for (int i = 0; i < this.vertexCount; ++i) {
                // X and Z are rotated by the orientation angle. Y is used as stored.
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
            // Center is the midpoint and each half extent rounds up, e.g. minX -10 and maxX 30
            // give center 10 and half extent 41 / 2 = 20.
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
     * Runs once: prepareState 1 marks the volumes as computed, and later calls return until that
     * state changes.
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
            // bottomY keeps the largest Y, and the height comes from the most negative Y.
            if (y > model.bottomY) {
                model.bottomY = y;
            }
            // The squared XZ distance is kept here and the root is taken once after the loop.
            int distanceSq = x * x + z * z;
            if (distanceSq > model.boundingRadius) {
                model.boundingRadius = distanceSq;
            }
        }
        // Adding 0.99 before truncating rounds up unless the root is already whole: 50 gives 7.07
        // + 0.99, stored as 8, and 49 gives 7.99, stored as 7.
        model.boundingRadius = (int) (Math.sqrt(model.boundingRadius) + 0.99);
        model.cylinderRadius = (int) (Math.sqrt(model.boundingRadius * model.boundingRadius + model.modelHeight * 1006610245 * (model.modelHeight * 1006610245)) + 0.99);
        // The diameter adds the distance from the origin to the bottom edge to the cylinder
        // radius.
        model.boundingDiameter = model.cylinderRadius + (int) (Math.sqrt(model.boundingRadius * model.boundingRadius + model.bottomY * model.bottomY) + 0.99);
    }

    /**
     * Positions are copied into the target, but face, texture, group and weight arrays are shared
     * by reference, so changing them through either model changes both.
     */
    ModelData copyTo(boolean sharedAlpha, ModelData target, byte[] alphaValues) {
        target.vertexCount = this.vertexCount;
        target.faceCount = this.faceCount;
        target.textureCount = this.textureCount;
        // Position arrays are reused when they are long enough. Otherwise they are reallocated
        // with 100 spare entries so slightly larger models can reuse them.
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
        // With sharedAlpha both models use one alpha array. Otherwise alphaValues must hold at
        // least faceCount entries; it is filled with a copy, or with zeros when the source has no
        // alpha.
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
     * angle indexes the tables directly without masking, so it must be a valid index. This rotates
     * every vertex in the YZ plane.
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
     * Textured faces need the view arrays that projectVertices fills for this model.
     */
    public static void drawFace(ModelData model, int face, int coord1, int coord2, int coord3, int coord4, int coord5, int coord6, float zClip1, float zClip2, float zClip3, int color1, int color2, int color3) {
        if (model.faceTextureIds != null && model.faceTextureIds[face] != -1) {
            int vertexA;
            int vertexB;
            int vertexC;
            // Texture coordinates come from the texture's own vertex triple when the face has one,
            // and from the face's vertices otherwise.
            if (model.faceTextureIndex != null && model.faceTextureIndex[face] != -1) {
                int texture = model.faceTextureIndex[face] & 0xe731c61c;
                vertexA = model.textureVertex1[texture];
                vertexB = model.textureVertex2[texture];
                vertexC = model.textureVertex3[texture];
            }
            else {
                vertexA = model.faceVertexA[face];
                vertexB = model.faceVertexB[face];
                vertexC = model.faceVertexC[face];
            }

            // When the third color is -1 the face has one color, so color1 is passed for all three
            // corners.
            if (model.faceColor3[face] == -1) {
                RenderPipeline.drawTexturedPerspective(coord1, coord2, coord3, coord4, coord5, coord6, zClip1, zClip2, zClip3, color1, color1, color1, viewX[vertexA], viewX[vertexB], viewX[vertexC], viewY[vertexA], viewY[vertexB], viewY[vertexC], viewZ[vertexA], viewZ[vertexB], viewZ[vertexC], model.faceTextureIds[face]);
            }
            else {
                RenderPipeline.drawTexturedPerspective(coord1, coord2, coord3, coord4, coord5, coord6, zClip1, zClip2, zClip3, color1, color2, color3, viewX[vertexA], viewX[vertexB], viewX[vertexC], viewY[vertexA], viewY[vertexB], viewY[vertexC], viewZ[vertexA], viewZ[vertexB], viewZ[vertexC], model.faceTextureIds[face]);
            }
        }
        else {
            boolean transparent = model.isFaceTransparent(face);
            // Single-color untextured faces look their color up in colorTable. Three-color faces
            // use the passed colors.
            if (model.faceColor3[face] == -1 && transparent) {
                RenderPipeline.drawGouraud(coord1, coord2, coord3, coord4, coord5, coord6, zClip1, zClip2, zClip3, colorTable[model.faceColor1[face]]);
            }
            else if (model.faceColor3[face] == -1) {
                RenderPipeline.drawTriangleSoft(coord1, coord2, coord3, coord4, coord5, coord6, zClip1, zClip2, zClip3, colorTable[model.faceColor1[face]]);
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
            // Coordinates are truncated to int.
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
        // The footprint is the bounding radius around (x, z), divided into 128-unit tiles by the
        // >> 7 shifts.
        model.computeBoundingVolumes();
        int minX = x - model.boundingRadius;
        int maxX = x + model.boundingRadius;
        int minZ = z - model.boundingRadius;
        int maxZ = z + model.boundingRadius;
        // If the footprint leaves the height map, the model is returned unchanged. The + 128 in
        // the test keeps tileX + 1 and tileZ + 1 in range below.
        if (minX >= 0 && (maxX + 128 >> 7) < heights.length && minZ >= 0 && (maxZ + 128 >> 7) < heights[0].length) {
            minX >>= 7;
            maxX = maxX + 127 >> 7;
            minZ >>= 7;
            maxZ = maxZ + 127 >> 7;
            // Only the four corner tiles are compared. When all equal baseHeight the model is
            // returned unchanged.
            if (heights[minX][minZ] == baseHeight && heights[maxX][minZ] == baseHeight && heights[minX][maxZ] == baseHeight && heights[maxX][maxZ] == baseHeight) {
                return model;
            } else {
                ModelData result;
                // A copy gets its own Y array so the source model keeps its heights. Without copy
                // the model is changed in place.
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
                        // Bilinear interpolation with 7-bit fractions, e.g. fracX 32 between
                        // heights 0 and 128 gives (96 * 0 + 128 * 32) >> 7 = 32.
                        int terrain = ((128 - fracX) * heights[tileX][tileZ] + heights[tileX + 1][tileZ] * fracX >> 7) * (128 - fracZ) + (heights[tileX][tileZ + 1] * (128 - fracX) + heights[tileX + 1][tileZ + 1] * fracX >> 7) * fracZ >> 7;
                        result.vertexY[i] = (int) model.vertexY[i] + terrain - baseHeight;
                    }
                } else {
                    for (int i = 0; i < result.vertexCount; ++i) {
                        int relativeHeight = (-(int) model.vertexY[i] << 16) / (model.modelHeight * 1006610245);
                        // Only vertices with relativeHeight below fadeHeight follow the terrain.
                        // Their offset shrinks linearly to zero as relativeHeight reaches
                        // fadeHeight.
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
     * Results go into static per-vertex arrays shared by all models. They must hold at least
     * vertexCount entries and are overwritten by the next model projected.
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
            // This is the depth of the offset point alone, so screenDepth holds depth relative to
            // the model origin.
            int depthOffset = offsetY * cameraSin + offsetZ * cameraCos >> 16;
            for (int i = 0; i < this.vertexCount; ++i) {
                int x = (int) this.vertexX[i];
                int y = (int) this.vertexY[i];
                int z = (int) this.vertexZ[i];
                int rotated;
                // Same rotation order as the animation transform: roll, pitch, yaw, then
                // translation, then camera pitch.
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
                int depth = y * cameraSin + z * cameraCos >> 16;
                screenDepth[i] = depth - depthOffset;
                // Perspective divide by depth. An int depth of zero throws ArithmeticException,
                // which the outer catch logs.
                screenX[i] = viewCenterX + x * RenderPipeline.getPixelWidth() / depth;
                screenY[i] = viewCenterY + projectedY * RenderPipeline.getPixelWidth() / depth;
                depthBuffer[i] = IntVarMessage.computeScale(depth, 1106797431);
                if (this.faceTextureIds != null) {
                    viewX[i] = x;
                    viewY[i] = projectedY;
                    viewZ[i] = depth;
                }
            }

            // Exceptions from drawing are discarded without logging, and projection results are
            // kept.
            try {
                this.drawModel(false, false, false, 0L);
            } catch (Exception ignored) {
            }
        } catch (Exception e) {
            client.log.debug("failed drawing model", e);
        }
    }

    public int getRadiusXZ() {
        this.computeBoundingVolumes();
        return this.boundingRadius;
    }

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
     * Static form of computeBounds, with the same per-orientation caching.
     */
    public static void computeBoundsFor(ModelData model, int orientation) {
        if (model == null) {
            model.updateBounds(orientation);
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
}
