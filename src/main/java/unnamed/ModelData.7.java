package unnamed;
import net.runelite.api.Model;

public class ModelData extends BaseModelNode implements Model {
    static float[] scratchDepthF;
    public boolean hasTransparency;
    static int tempCenterZ;
    int[] faceVertexA;
    short[] faceTextureIds;
    int boundingRadius;
    int[] faceVertexB;
    int[] faceVertexC;
    byte[] faceTypes;
    int prepareState;
    public int vertexCount = 0;
    byte[] faceTextureIndex;
    int[] faceColor3;
    int[] faceHsl;
    int[] faceAlphas;
    public int faceCount = 0;
    static boolean defaultsLoaded;
    public float[] vertexX;
    int boundingDiameter;
    public float[] vertexY;
    static Mat4 primaryMatrix;
    int bottomY;
    public int renderFlags;
    static int centerX;
    static int centerY;
    static Mat4 secondaryMatrix;
    static int[] viewZ;
    byte[] faceAlpha;
    int[] faceColor;
    int[][] alphaGroups;
    static byte[] scratchBuffer;
    static byte[] colorBuffer;
    static float[] depthBuffer;
    public int bufferOffset;
    public float[] vertexZ;
    static int[] viewX;
    static int[] viewY;
    static int[] cosTable;
    static int[] sinTable;
    static ModelData emptyModel = new ModelData();
    int[][] vertexGroups;
    static int[] screenX;
    static int[] screenY;
    static int[] depthZ;
    int[] textureVertex3;

    /**
     * Each coordinate is truncated to int before the offset is added, so fractions are lost: 2.7
     * moved by 1 becomes 3.0. Like the other vertex mutators here, it ends with resetState.
     */
    public void translate2(int offsetX, int offsetY, int offsetZ) {
        for(int index = 0; index < this.vertexCount; ++index) {
            this.vertexX[index] = (int)this.vertexX[index] + offsetX;
            this.vertexY[index] = (int)this.vertexY[index] + offsetY;
            this.vertexZ[index] = (int)this.vertexZ[index] + offsetZ;
        }

        EntryCache.resetState(this);
    }

    public void scale2(int scaleX, int scaleY, int scaleZ) {
        for(int index = 0; index < this.vertexCount; ++index) {
            this.vertexX[index] = (int)this.vertexX[index] * scaleX / 128;
            this.vertexY[index] = (int)this.vertexY[index] * scaleY / -580600751;
            this.vertexZ[index] = (int)this.vertexZ[index] * scaleZ / 128;
        }

        EntryCache.resetState(this);
    }

    @Override
    public void drawFrustum(int xRotation, int yRotation, int zRotation, int cameraPitch, int offsetX, int offsetY, int offsetZ) {
        this.projectVertices(xRotation, yRotation, zRotation, cameraPitch, offsetX, offsetY, offsetZ);
    }

    public static void projectToScreen(ModelData model, int xRotation, int yRotation, int zRotation, int cameraPitch, int offsetX, int offsetY, int offsetZ, int fixedDepth) {
        if(model == null) {
            model.getFaceTexture(xRotation);
        }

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
        // Depth of the offset point alone after pitch. Subtracting it below stores each vertex's
        // depth relative to the model origin, not the camera. With sinPitch 0 and cosPitch 65536,
        // offsetZ 300 gives 300.
        int depthOffset = offsetY * sinPitch + offsetZ * cosPitch >> 16;

        // Results go into static arrays shared by every model. They must hold at least vertexCount
        // entries, and the next model projected overwrites them.
        for(int vertex = 0; vertex < model.vertexCount; ++vertex) {
            int x = (int)model.vertexX[vertex];
            int y = (int)model.vertexY[vertex];
            int z = (int)model.vertexZ[vertex];
            // Rotations run Z, then X, then Y, then camera pitch. They do not commute, so
            // reordering them changes the result. A zero angle skips its step. Each product is
            // scaled by the table and shifted back by 16, so with a table value of 65536 a
            // coordinate of 32768 already overflows int. Angle indices must be valid indices into
            // sinTable and cosTable.
            if(zRotation != 0) {
                // The new X is held in a temporary because the Y update on the next line still
                // needs the old X.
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
            // Divides by fixedDepth instead of the vertex's camZ, so every vertex gets the same
            // scale. fixedDepth must be nonzero or the integer division throws
            // ArithmeticException.
            screenX[vertex] = viewCenterX + worldX * RenderPipeline.getMouseDragDistanceThreshold() / fixedDepth;
            screenY[vertex] = viewCenterY + camY * RenderPipeline.getMouseDragDistanceThreshold() / fixedDepth;
            // The same value for every vertex, since it depends only on fixedDepth.
            depthBuffer[vertex] = IntVarMessage.computeScale(fixedDepth, 1106797431);
            // Camera-space coordinates are stored only for models with textured faces. For other
            // models these shared arrays keep whatever an earlier model left there.
            if(model.faceTextureIds != null) {
                viewX[vertex] = worldX;
                viewY[vertex] = camY;
                viewZ[vertex] = camZ;
            }
        }

        // An exception from drawModel is discarded, so this model is just not drawn and the caller
        // carries on.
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
     * 128 leaves an axis unchanged, 256 doubles it and 64 halves it. Integer division truncates
     * toward zero: -3 at scale 64 gives -192 / 128 = -1. Coordinate times scale must fit in an
     * int.
     */
    public void scale(int scaleX, int scaleY, int scaleZ) {
        for(int index = 0; index < this.vertexCount; ++index) {
            this.vertexX[index] = (int)this.vertexX[index] * scaleX / 128;
            this.vertexY[index] = (int)this.vertexY[index] * scaleY / 128;
            this.vertexZ[index] = (int)this.vertexZ[index] * scaleZ / 128;
        }

        EntryCache.resetState(this);
    }

    /**
     * Perspective variant: each vertex is divided by its own depth after rotation.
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
            // Perspective divide by this vertex's own camZ. A camZ of 0 makes the integer division
            // throw outside the try below, and a negative camZ flips the sign of the offset from
            // the view centre.
            screenX[vertex] = viewCenterX + worldX * RenderPipeline.getMouseDragDistanceThreshold() / camZ;
            screenY[vertex] = viewCenterY + camY * RenderPipeline.getMouseDragDistanceThreshold() / camZ;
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
     * Uniform-scale projection with the same body as projectToScreen; keep the two in step.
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
            screenX[vertex] = viewCenterX + worldX * RenderPipeline.getMouseDragDistanceThreshold() / fixedDepth;
            screenY[vertex] = viewCenterY + camY * RenderPipeline.getMouseDragDistanceThreshold() / fixedDepth;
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
     * Flipping the sign of X and Z while keeping Y is a half turn about the Y axis, not a mirror,
     * so face winding is unchanged.
     */
    public void negate() {
        for(int index = 0; index < this.vertexCount; ++index) {
            this.vertexX[index] = -(int)this.vertexX[index];
            this.vertexZ[index] = -(int)this.vertexZ[index];
        }

        EntryCache.resetState(this);
    }

    /**
     * Adds the curve value times 255 to each face's stored alpha and writes it back into
     * faceAlpha. Calling this again for the same tick adds the change a second time.
     */
    void applyAlphaAnimation(SkeletalFrame frame, int tick) {
        DataTable base = frame.base;
        for(int group = 0; group < base.count * 1258680517; ++group) {
            // Type 5 transforms shift the alpha of every face in the labelled groups.
            if(base.values[group] == 5 && frame.curves != null && frame.curves[group] != null
                    && (frame.curves[group][0] != null && (this.alphaGroups != null && this.faceAlpha != null))) {
                AnimationCurve curve = frame.curves[group][0];
                for(int label : base.entries[group]) {
                    // Labels past the end of alphaGroups are skipped. Face indices inside a group
                    // must be valid indices into faceAlpha.
                    if(label < this.alphaGroups.length) {
                        int[] faces = this.alphaGroups[label];
                        for(int index = 0; index < faces.length; ++index) {
                            int face = faces[index];
                            // The & 0xff reads the byte as unsigned, so a stored 255 comes back as
                            // 255 and not -1. Example: alpha 200 with curve value 0.25 gives
                            // (int)(200 + 63.75) = 263, which is clamped to 255.
                            int alpha = (int)((this.faceAlpha[face] & 0xff) + curve.getValue(tick, (short)-25262) * 255.0F);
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

    public void refresh() {
        EntryCache.resetState(this);
    }

    /**
     * The skeleton's update runs before applyBaseTransforms receives it, and skeletal transforms
     * come after both. resetState runs even when neither branch applies.
     */
    public static void animateSkeletonStatic(ModelData model, SkeletalFrame frame, int tick) {
        if(model == null) {
            model.animateSkeleton(frame, tick);
            return;
        }

        DataTable base = frame.base;
        if(DataTable.getSkeleton(base, (byte)-56) != null) {
            DataTable.getSkeleton(base, (byte)-27).update(frame, tick, 1704883477);
            model.applyBaseTransforms(DataTable.getSkeleton(base, (byte)-122), frame.getCurrentFrame(-219163673));
        }

        if(SkeletalFrame.hasSkeletalTransforms(frame, (byte)-66)) {
            model.applySkeletalTransforms(frame, tick);
        }

        EntryCache.resetState(model);
    }

    @Override
    public ModelData rotateY180Ccw() {
        negateCoordinates(this);
        return this;
    }

    /**
     * Does nothing for a model without vertex groups or for frameIndex -1.
     */
    public void animate(AnimBase animation, int frameIndex) {
        if(this.vertexGroups != null) {
            if(frameIndex != -1) {
                FrameTable frame = animation.sprites[frameIndex];
                DataTable base = frame.source;
                // These pivot fields are static and shared by all models, so they are zeroed
                // before the first transform of each frame.
                centerX = 0;
                centerY = 0;
                tempCenterZ = 0;
                resetBuffers(-1);

                // Transforms run in the order the frame lists them.
                for(int index = 0; index < frame.count; ++index) {
                    int transform = frame.indexes[index];
                    transformFace(this, base.values[transform], base.entries[transform], frame.valuesAOut[index], frame.valuesBOut[index], frame.valuesCOut[index]);
                }

                EntryCache.resetState(this);
            }
        }
    }

    /**
     * Culls the bounding sphere against depth 50, the maximum depth and the viewport edges, then
     * records a hover hit, then transforms every vertex and draws. drawPolygonsStatic and
     * drawPolygonsClipped repeat this body, so change all three together.
     */
    void drawPolygons(int orientation, int pitchSin, int pitchCos, int yawSin, int yawCos, int offsetX, int offsetY, int offsetZ, long tag) {
        if(this.prepareState != 1) {
            this.computeBoundingVolumes();
        }

        computeBoundsFor(this, orientation);
        // Yaw, then pitch, turn the model origin into camera space; depth is the origin's distance
        // along the view axis.
        int rotatedZ = offsetZ * yawCos - offsetX * yawSin >> 16;
        int depth = offsetY * pitchSin + rotatedZ * pitchCos >> 16;
        int radiusDepth = this.boundingRadius * pitchCos >> 16;
        // farDepth adds the sphere's depth extent. If even that is not beyond 50, the whole model
        // lies behind the near plane and nothing is drawn.
        int farDepth = depth + radiusDepth;
        if(farDepth > 50 && depth < Renderer.getMaxDepth()) {
            // Cull the bounding volume against the viewport edges before projecting vertices.
            int rotatedX = offsetZ * yawSin + offsetX * yawCos >> 16;
            // Edge times the projection scale; dividing by farDepth gives its screen offset from
            // the centre. Example: edge 100 and scale 512 give 51200, which projects to 128 at
            // farDepth 400.
            int leftEdge = (rotatedX - this.boundingRadius) * RenderPipeline.getMouseDragDistanceThreshold();
            if(leftEdge / farDepth >= RenderPipeline.getClipHeight()) {
                return;
            }

            int rightEdge = (rotatedX + this.boundingRadius) * RenderPipeline.getMouseDragDistanceThreshold();
            if(rightEdge / farDepth <= RenderPipeline.getClipWidth()) {
                return;
            }

            int rotatedY = offsetY * pitchCos - rotatedZ * pitchSin >> 16;
            int radiusHeight = this.boundingRadius * pitchSin >> 16;
            int bottomEdge = (rotatedY + (radiusHeight + (this.bottomY * pitchCos >> 16))) * RenderPipeline.getMouseDragDistanceThreshold();
            if(bottomEdge / farDepth <= RenderPipeline.getViewHeight()) {
                return;
            }

            int topEdge = (rotatedY - (radiusHeight + (this.modelHeight * 1006610245 * pitchCos >> 16))) * RenderPipeline.getMouseDragDistanceThreshold();
            if(topEdge / farDepth >= RenderPipeline.getViewY()) {
                return;
            }

            int depthExtent = radiusDepth + (this.modelHeight * 1006610245 * pitchSin >> 16);
            boolean anyVisible = false;
            // Any model reaching within depth 50 takes the clipping path, and so does any textured
            // model.
            boolean nearClipped = depth - depthExtent <= 50;
            boolean needsClip = nearClipped || this.faceTextureIds != null;
            int mouseX = ViewCuller.anchorX * 2122333425;
            int mouseY = EntryCache.currentVersion(-635846685);
            boolean cullerEnabled = ViewCuller.enabled;
            boolean usable = SlotArray.isUsable(tag);
            boolean hovered = false;
            if(usable && cullerEnabled) {
                boolean contains = false;
                // When defaultsLoaded is set, isWithinReach replaces the screen-box estimate
                // below.
                if(defaultsLoaded) {
                    contains = ObjectOrderComparator.isWithinReach(this, orientation, offsetX, offsetY, offsetZ, pitchSin, pitchCos, yawSin, yawCos, (byte)-7);
                } else {
                    // Clamped to 50 so the divisions below never use a zero or negative depth.
                    int nearDepth = depth - radiusDepth;
                    if(nearDepth <= 50) {
                        nearDepth = 50;
                    }

                    int minX;
                    int maxX;
                    // Dividing by the nearer depth gives the larger magnitude, so each bound picks
                    // whichever depth widens the box. For a box right of centre, the right edge
                    // grows most up close: 51200 / 100 = 512, against 51200 / 400 = 128.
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
                    // The comparisons are strict, so a pointer exactly on a bound is not a hit.
                    if(relativeX > minX && relativeX < maxX && relativeY > minY && relativeY < maxY) {
                        contains = true;
                    }
                }

                if(contains) {
                    // Transparent models are recorded by tag instead of being flagged as hovered.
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
            // sin and cos stay 0 when orientation is 0. The vertex loop then skips the rotation,
            // so they are never read.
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
                // anyVisible becomes true if any single vertex check returns true.
                anyVisible |= this.isFaceVisible(vertex, camX, worldY * pitchCos - camZ * pitchSin >> 16, worldY * pitchSin + camZ * pitchCos >> 16, depth, viewCenterX, viewCenterY, needsClip);
            }

            try {
                this.drawModel(anyVisible, hovered, this.hasTransparency, tag);
            } catch (Exception e) {
                ;
            }
        }
    }

    /**
     * Static form of drawPolygons with the same culling and hover logic; keep the copies in step.
     */
    public static void drawPolygonsStatic(ModelData model, int orientation, int pitchSin, int pitchCos, int yawSin, int yawCos, int offsetX, int offsetY, int offsetZ, long tag) {
        if(model == null) {
            model.drawCulled(orientation, orientation, orientation, orientation, orientation, orientation, orientation, orientation, tag);
            return;
        }

        if(model.prepareState != 1) {
            model.computeBoundingVolumes();
        }

        computeBoundsFor(model, orientation);
        int rotatedZ = offsetZ * yawCos - offsetX * yawSin >> 16;
        int depth = offsetY * pitchSin + rotatedZ * pitchCos >> 16;
        int radiusDepth = model.boundingRadius * pitchCos >> 16;
        int farDepth = depth + radiusDepth;
        if(farDepth > 50 && depth < Renderer.getMaxDepth()) {
            int rotatedX = offsetZ * yawSin + offsetX * yawCos >> 16;
            int leftEdge = (rotatedX - model.boundingRadius) * RenderPipeline.getMouseDragDistanceThreshold();
            if(leftEdge / farDepth >= RenderPipeline.getClipHeight()) {
                return;
            }

            int rightEdge = (rotatedX + model.boundingRadius) * RenderPipeline.getMouseDragDistanceThreshold();
            if(rightEdge / farDepth <= RenderPipeline.getClipWidth()) {
                return;
            }

            int rotatedY = offsetY * pitchCos - rotatedZ * pitchSin >> 16;
            int radiusHeight = model.boundingRadius * pitchSin >> 16;
            int bottomEdge = (rotatedY + (radiusHeight + (model.bottomY * pitchCos >> 16))) * RenderPipeline.getMouseDragDistanceThreshold();
            if(bottomEdge / farDepth <= RenderPipeline.getViewHeight()) {
                return;
            }

            int topEdge = (rotatedY - (radiusHeight + (model.modelHeight * 1006610245 * pitchCos >> 16))) * RenderPipeline.getMouseDragDistanceThreshold();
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

    void drawPolygonsClipped(int orientation, int pitchSin, int pitchCos, int yawSin, int yawCos, int offsetX, int offsetY, int offsetZ, long tag) {
        if(this.prepareState != 1) {
            this.computeBoundingVolumes();
        }

        computeBoundsFor(this, orientation);
        int rotatedZ = offsetZ * yawCos - offsetX * yawSin >> 16;
        int depth = offsetY * pitchSin + rotatedZ * pitchCos >> 16;
        int radiusDepth = this.boundingRadius * pitchCos >> 16;
        int farDepth = depth + radiusDepth;
        if(farDepth > 50 && depth < Renderer.getMaxDepth()) {
            int rotatedX = offsetZ * yawSin + offsetX * yawCos >> 16;
            int leftEdge = (rotatedX - this.boundingRadius) * RenderPipeline.getMouseDragDistanceThreshold();
            if(leftEdge / farDepth >= RenderPipeline.getClipHeight()) {
                return;
            }

            int rightEdge = (rotatedX + this.boundingRadius) * RenderPipeline.getMouseDragDistanceThreshold();
            if(rightEdge / farDepth <= RenderPipeline.getClipWidth()) {
                return;
            }

            int rotatedY = offsetY * pitchCos - rotatedZ * pitchSin >> 16;
            int radiusHeight = this.boundingRadius * pitchSin >> 16;
            int bottomEdge = (rotatedY + (radiusHeight + (this.bottomY * pitchCos >> 16))) * RenderPipeline.getMouseDragDistanceThreshold();
            if(bottomEdge / farDepth <= RenderPipeline.getViewHeight()) {
                return;
            }

            int topEdge = (rotatedY - (radiusHeight + (this.modelHeight * 1006610245 * pitchCos >> 16))) * RenderPipeline.getMouseDragDistanceThreshold();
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
}
