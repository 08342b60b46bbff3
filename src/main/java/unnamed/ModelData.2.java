package unnamed;
import net.runelite.api.Model;

public class ModelData extends BaseModelNode implements Model {
   public float[] vertexX;
   public float[] vertexY;
   public float[] vertexZ;
   public int vertexCount = 0;
   int[] faceVertexA;
   int[] faceVertexB;
   int[] faceVertexC;
   int[] faceColor1;
   public int faceCount = 0;
   byte[] faceTypes;
   public int[] faceColors;
   int[] faceAlphas;
   static int tempCenterZ;
   int[] faceColor3;
   public int[] faceBones;
   short[] faceTextureIds;
   byte[] faceTextureIndex;
   public int renderFlags;
   public ModelData mirror;
   public int sceneId;
   public int[] faceColors2;
   int[] textureVertex1;
   int[] textureVertex2;
   public int bufferOffset;
   int[] textureVertex3;
   BoundingBox boundingBox;
   int[][] boneWeights;
   int[][] alphaGroups;
   int[][] alphaGroups2;
   static final int DEFAULT_BOUNDS = 20;
   int cylinderRadius;
   int boundingRadius;
   int boundingDiameter;
   ColorRange alphaBuffer;
   short alphaRef;
   public boolean hasTransparency;
   int prepareState;
   static float[] scratchDepthF;
   static byte[] scratchBuffer;
   static ModelData cachedModel;
   static int[] bucketDepthSums;
   static Matrix cachedMatrix;
   static int[] screenY;
   static float[] depthBuffer;
   static ModelData emptyModel = new ModelData();
   static final int MAX_DEPTH = 6500;
   static int[] depthBucketFaces;
   static boolean[] faceCulled;
   static int[] screenX;
   static int[] cosTable;
   static int[] viewX;
   static int[] viewY;
   static int[] viewZ;
   static char[] bucketCounts;
   static int[] bucketSizes;
   static int[][] buckets;
   static int[] bufferIntsB;
   static int[] depthZ;
   static Matrix scratchMatrix;
   static int centerX;
   static int centerY;
   static boolean[] faceFlag;
   static int[] sinTable;
   static int[] colorTable;
   static char[][] depthBuckets;
   static int[] tempIndices;

   /**
    * Draws the model with a fixed zoom instead of a perspective divide. Every vertex is scaled by
    * pixelWidth / zoom, so zoom must be non-zero.
    */
   public static void drawModelRotated(ModelData model, int pitch, int yaw, int roll, int cameraPitch, int offsetX, int offsetY, int offsetZ, int zoom) {
      if(model == null) {
         model.drawRotated(pitch, pitch, pitch, pitch, pitch, pitch, pitch, pitch);
         return;
      }

      if(model.prepareState != 2) {
         model.computeBoundingCylinder();
      }

      int originX = RenderPipeline.getViewX();
      int originY = RenderPipeline.getClipY();
      int sinPitch = sinTable[pitch];
      int cosPitch = cosTable[pitch];
      int sinYaw = sinTable[yaw];
      int cosYaw = cosTable[yaw];
      int sinRoll = sinTable[roll];
      int cosRoll = cosTable[roll];
      int sinCamera = sinTable[cameraPitch];
      int cosCamera = cosTable[cameraPitch];
      // Camera-space depth of the model origin. It is subtracted so that depthZ is relative to the
      // model, as drawModel's bucket index expects.
      int depthOffset = offsetY * sinCamera + offsetZ * cosCamera >> 16;

      // Rotations are applied in order: roll in X/Y, then pitch in Y/Z, then yaw in X/Z. Products
      // are shifted right by 16, so the tables hold sin and cos scaled by 65536.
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
         screenX[v] = originX + worldX * RenderPipeline.getPixelWidth() / zoom;
         screenY[v] = originY + camY * RenderPipeline.getPixelWidth() / zoom;
         depthBuffer[v] = MatrixFactory.computeScale(zoom, 1106797431);
         // View-space positions are only needed for textured faces, which drawFace maps from
         // viewX/viewY/viewZ.
         if(model.faceTextureIds != null) {
            viewX[v] = worldX;
            viewY[v] = camY;
            viewZ[v] = camZ;
         }
      }

      // No vertex is marked clipped and no hit test is requested here. Any exception thrown while
      // drawing is swallowed, so that model is simply not drawn.
      try {
         model.drawModel(false, false, false, 0L);
      } catch (Exception e) {
      }
   }

   /**
    * Without an index list, the whole frame is applied. With one, frameIndices must be ascending
    * and hold a value at least as large as every group reached, or the cursor runs off its end.
    * Groups whose value is 0 are transformed in both modes.
    */
   public void applyAnimation(AnimBase animBase, int frame, int[] frameIndices, boolean matchAll) {
      if(frameIndices == null) {
         this.animate(animBase, frame);
      } else {
         FrameTable frameTable = animBase.sprites[frame];
         DataTable dataTable = frameTable.source;
         int position = 0;
         int nextIndex = frameIndices[position++];
         // The shared centre accumulators are zeroed before the first group is transformed.
         centerX = 0;
         centerY = 0;
         tempCenterZ = 0;
         resetTransforms(-1);

         for(int i = 0; i < frameTable.count; ++i) {
            int group = frameTable.indexes[i];

            while(group > nextIndex) {
               nextIndex = frameIndices[position++];
            }

            // matchAll transforms only the listed groups; otherwise only the unlisted ones.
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

      // X and Z are turned by the given angle; Y is left as is. The extremes start at 0, so the
      // box always contains the model origin.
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

      // Centre is the midpoint and extent is rounded half the span. Example: min -10, max 31 gives
      // centre 10, extent 21.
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

      // Each new box is pushed onto the front of the model's list.
      box.next = model.boundingBox;
      model.boundingBox = box;
   }

   /**
    * A quarter turn about Y: (x, z) becomes (z, -x). No trig is involved, so positions stay exact.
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
    * Heights are sampled per 128-unit tile (>> 7). The model is returned unchanged when its
    * footprint leaves the grid, or when all four footprint corners equal baseHeight. Only those
    * corners are checked for flatness.
    */
   public ModelData shadeToTerrain(int[][] heights, int x, int baseHeight, int z, boolean copyModel, int maxDist) {
      ModelData self;
      self = this;
      self.computeBoundingVolumes();
      int left = x - self.boundingRadius;
      int right = x + self.boundingRadius;
      int near = z - self.boundingRadius;
      int far = z + self.boundingRadius;
      ModelData chosen = this;
      // The + 128 keeps the far tile plus one inside the grid, since interpolation reads tileX + 1
      // and tileZ + 1.
      if(left >= 0 && right + 128 >> 7 < heights.length && near >= 0 && far + 128 >> 7 < heights[0].length) {
         int tileX0 = left >> 7;
         int tileX1 = right + 127 >> 7;
         int tileZ0 = near >> 7;
         int tileZ1 = far + 127 >> 7;
         if(heights[tileX0][tileZ0] == baseHeight && heights[tileX1][tileZ0] == baseHeight && heights[tileX0][tileZ1] == baseHeight && heights[tileX1][tileZ1] == baseHeight) {
            chosen = self;
         } else {
            ModelData target;
            if(copyModel) {
               // The copy gets its own vertexY, so the source heights stay untouched.
               ModelData copy = new ModelData(self);
               copy.vertexY = new float[copy.vertexCount];
               target = copy;
            } else {
               target = self;
            }

            if(maxDist == 0) {
               for(int v = 0; v < target.vertexCount; ++v) {
                  int worldX = (int)self.vertexX[v] + x;
                  int worldZ = (int)self.vertexZ[v] + z;
                  // Example: worldX 300 gives tile 2 with fraction 44, weighting tile 2 by 84/128
                  // and tile 3 by 44/128.
                  int fracX = worldX & 127;
                  int fracZ = worldZ & 127;
                  int tileX = worldX >> 7;
                  int tileZ = worldZ >> 7;
                  // bilinear interpolation of the surrounding tile heights
                  int heightNear = heights[tileX][tileZ] * (128 - fracX) + heights[tileX + 1][tileZ] * fracX >> 7;
                  int heightFar = heights[tileX][tileZ + 1] * (128 - fracX) + heights[tileX + 1][tileZ + 1] * fracX >> 7;
                  int height = heightNear * (128 - fracZ) + heightFar * fracZ >> 7;
                  target.vertexY[v] = (int)self.vertexY[v] + height - baseHeight;
               }
            } else {
               for(int v = 0; v < target.vertexCount; ++v) {
                  int dist = (-(int)self.vertexY[v] << 16) / (self.modelHeight * 1006610245);
                  if(dist < maxDist) {
                     int worldX = (int)self.vertexX[v] + x;
                     int worldZ = (int)self.vertexZ[v] + z;
                     int fracX = worldX & 127;
                     int fracZ = worldZ & 127;
                     int tileX = worldX >> 7;
                     int tileZ = worldZ >> 7;
                     int height = (heights[tileX][tileZ] * (128 - fracX) + heights[tileX + 1][tileZ] * fracX >> 7) * (128 - fracZ) + (heights[tileX][tileZ + 1] * (128 - fracX) + heights[tileX + 1][tileZ + 1] * fracX >> 7) * fracZ >> 7;
                     // Vertices below maxDist get a partial share of the ground offset. Example:
                     // maxDist 100 and dist 25 give 75% of (height - baseHeight). The rest keep
                     // their original height.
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

      // A returned copy shares faceBones, faceColors2 and faceColors with this model rather than
      // copying them.
      ModelData result = chosen;
      if(result != this) {
         result.faceBones = this.faceBones;
         result.faceColors2 = this.faceColors2;
         result.faceColors = this.faceColors;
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

      // X and Z use 128 as the unit: 128 keeps the size and 256 doubles it. Results are truncated
      // to whole numbers.
      for(int v = 0; v < model.vertexCount; ++v) {
         model.vertexX[v] = (int)model.vertexX[v] * scaleX / 128;
         model.vertexY[v] = (int)model.vertexY[v] * scaleY / -93257774;
         model.vertexZ[v] = (int)model.vertexZ[v] * scaleZ / 128;
      }

      EntryCache.resetState(model);
   }

   /**
    * Turns each vertex in the Y/Z plane. Positions are truncated to integers first, so fractional
    * parts are lost.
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
    * Unlike scaleModel, these float updates keep fractional positions.
    */
   public void translate3(int dx, int dy, int dz) {
      for(int v = 0; v < this.vertexCount; ++v) {
         this.vertexX[v] += (float)dx;
         this.vertexY[v] += (float)dy;
         this.vertexZ[v] += (float)dz;
      }

      this.refresh();
   }

   public void scale3(int sx, int sy, int sz) {
      for(int v = 0; v < this.vertexCount; ++v) {
         this.vertexX[v] = (float)sx * this.vertexX[v] / 128.0F;
         this.vertexY[v] = (float)sy * this.vertexY[v] / 128.0F;
         this.vertexZ[v] = (float)sz * this.vertexZ[v] / 128.0F;
      }

      this.refresh();
   }

   public ModelData copyForDraw(boolean reuse) {
      // Growing with 100 spare entries avoids reallocating for every slightly larger model. The
      // buffer is only grown when not reusing.
      if(!reuse && scratchBuffer.length < this.faceCount) {
         scratchBuffer = new byte[this.faceCount + 100];
      }

      return copyModelInto2(this, reuse, emptyModel, scratchBuffer);
   }

   @Override
   void drawModelAt(int orientation, int pitch, int yaw, int x, int y, int z, int cameraX, int cameraY, int cameraZ, long hash, int sceneX, int sceneY, boolean flagX) {
      drawPolygonsStatic(this, orientation, RenderPipeline.sinTable[pitch], RenderPipeline.cosTable[pitch], RenderPipeline.sinTable[yaw], RenderPipeline.cosTable[yaw], x - cameraX, y - cameraY, z - cameraZ, hash);
   }

   @Override
   void renderModel(int rotation, Matrix transform, int tx, int ty, int tz, long hash) {
      if(this.prepareState != 1) {
         this.computeBoundingVolumes();
      }

      computeBoundsFor(this, rotation);
      Transformation transformation = new Transformation();
      transformation.rotation.setFromEuler(rotation * 0.0030679614F, 0.0F, 0.0F, 70982560);
      Vec3.set(transformation.scale, 1.0F, 1.0F, 1.0F, 232435801);
      Vec3.set(transformation.translation, tx, ty, tz, 232435801);
      Matrix matrix = MatrixFactory.acquire((byte) -51);
      matrix.setFromAffineInt(transformation, -1925383954);
      matrix.multiplyInPlace(transform, -1815627747);
      int depth = (int)matrix.transformZByte(0.0F, 0.0F, 0.0F, (byte)-43);
      boolean changed = false;
      // When the nearest point of the bounding cylinder is within 50 of the camera, or the model
      // is textured, view-space positions are kept for clipping and texturing.
      boolean clipped = depth - this.cylinderRadius <= 50 || this.faceTextureIds != null;
      int originX = RenderPipeline.getViewX();
      int originY = RenderPipeline.getClipY();

      for(int v = 0; v < this.vertexCount; ++v) {
         matrix.transformPoint((int)this.vertexX[v], (int)this.vertexY[v], (int)this.vertexZ[v], scratchDepthF, (byte)29);
         // Becomes true if any vertex falls in front of the near plane.
         changed |= this.isFaceVisible(v, (int)scratchDepthF[0], (int)scratchDepthF[1], (int)scratchDepthF[2], depth, originX, originY, clipped);
      }

      boolean enabledFlag = CameraState2.enabled && SlotArray.isUsable(hash);
      // The transformation and matrix are released before drawing; nothing below reads them.
      Transformation.release(transformation, (byte) -26);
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
    * Returns true when the vertex is clipped, not when it is visible. Clipped vertices get screenX
    * -5000, the marker drawModel checks. The z >= 50 test also keeps the divisor non-zero.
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
         this.depthBuffer[vertex] = MatrixFactory.computeScale(z, 1106797431);
         return false;
      } else {
         this.screenX[vertex] = -5000;
         return true;
      }
   }

   /**
    * Projected faces are sorted into depth buckets, then drawn back to front. Models whose
    * bounding diameter reaches 6000 are skipped entirely, and only the first boundingDiameter
    * bucket counters are cleared, so every bucket slot computed below must stay under
    * boundingDiameter.
    */
   final void drawModel(boolean anyVisible, boolean clipped, boolean transparent, long hash) {
      if(this.boundingDiameter >= 6000) {
         return;
      }
      char face;
      for(int i = 0; i < this.boundingDiameter; i++) {
         bucketCounts[i] = 0;
      }

      int limit = transparent ? DEFAULT_BOUNDS : 5;

      // sort the front-facing faces into buckets by average depth
      for(face = 0; face < this.faceCount; ++face) {
         // Faces whose faceColor3 is -2 are never bucketed, so they are never drawn.
         if(this.faceColor3[face] != -2) {
            int vA = this.faceVertexA[face];
            int vB = this.faceVertexB[face];
            int vC = this.faceVertexC[face];
            int sx0 = this.screenX[vA];
            int sx1 = this.screenX[vB];
            int sx2 = this.screenX[vC];
            // If any corner was clipped at the near plane, its screen position is the -5000 marker
            // and cannot be used. Facing is then decided in view space instead: the sign of the
            // corner dotted with the edge cross product.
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
                  // depthZ is relative to the model origin. Adding cylinderRadius shifts the
                  // average into a non-negative bucket index.
                  int slot = (this.depthZ[vA] + this.depthZ[vB] + this.depthZ[vC]) / 3 + this.cylinderRadius;
                  depthBuckets[slot][bucketCounts[slot]++] = face;
                  continue;
               }
            } else {
               // The screen hit test runs until the first face that hits. Clearing the flag
               // afterwards means the hash is pushed at most once per draw.
               if(clipped && ScreenHitTest.intersectsTriangle(this.screenY[vA], this.screenY[vB], this.screenY[vC], sx0, sx1, sx2, limit, -1006982651)) {
                  ClientProt.pushValue(hash);
                  clipped = false;
               }

               // Faces are kept only when this 2D cross product is positive. Faces wound the other
               // way, and faces with zero area, are dropped.
               int cross = (sx0 - sx1) * (this.screenY[vC] - this.screenY[vB]) - (this.screenY[vA] - this.screenY[vB]) * (sx2 - sx1);
               if(cross > 0) {
                  this.faceCulled[face] = false;
                  int viewWidth = RenderPipeline.getViewWidth();
                  // faceFlag is set when any corner lies outside 0..viewWidth horizontally.
                  if(sx0 >= 0 && sx1 >= 0 && sx2 >= 0 && sx0 <= viewWidth && sx1 <= viewWidth && sx2 <= viewWidth) {
                     this.faceFlag[face] = false;
                  } else {
                     this.faceFlag[face] = true;
                  }

                  int slot = (this.depthZ[vA] + this.depthZ[vB] + this.depthZ[vC]) / 3 + this.cylinderRadius;
                  depthBuckets[slot][bucketCounts[slot]++] = face;
               }
            }
         }
      }

      // With no active override, alphaRef is set to faceCount so that isFaceTransparent reports
      // every face as below it. The saved value is put back after drawing.
      int outputActive = this.alphaBuffer != null && this.alphaBuffer.isEnabled() && !RenderPipeline.state.luminanceOverride.isEnabled()?1:0;
      short savedAlphaRef = this.alphaRef;
      if(outputActive != 0) {
         RenderPipeline.state.luminanceOverride.apply(this.alphaBuffer);
      } else {
         this.alphaRef = (short)this.faceCount;
      }

      if(this.faceTypes == null) {
         // draw back to front
         for(int bucket = this.boundingDiameter - 1; bucket >= 0; --bucket) {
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
            RenderPipeline.state.luminanceOverride.clear();
         }

      } else {
         // Faces are regrouped by type into 12 lists, so every faceTypes value must be 0..11.
         // Types below 10 add up their bucket depths. Types 10 and 11 instead record each face's
         // own bucket in a list parallel to their face list.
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
                  face = bucketFaces[k];
                  byte type = this.faceTypes[face];
                  int pos = bucketSizes[type]++;
                  buckets[type][pos] = face;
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

         // The average bucket of each type pair (1+2, 3+4, 6+8) is the threshold at which pending
         // type-10/11 faces get drawn. An empty pair leaves the threshold at 0.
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
            nextDepth = -1000;
         }

         int count;
         for(int type = 0; type < 10; ++type) {
            // Before group 0 is drawn, any pending type-10/11 faces deeper than avg1 go first.
            // Groups 3 and 5 do the same against avg2 and avg3.
            while(type == 0 && nextDepth > avg1) {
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

         // Type-10/11 faces that no threshold released are drawn after all other groups.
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
            RenderPipeline.state.luminanceOverride.clear();
         }

      }
   }

   @Override
   public int getRadius() {
      return this.cylinderRadius;
   }

   boolean isFaceTransparent(int face) {
      return face < this.alphaRef;
   }

   final void drawFace(int face, int x1, int y1, int x2, int y2, int x3, int y3, float w1, float w2, float w3, int shade1, int shade2, int shade3) {
      if(this.faceTextureIds != null && this.faceTextureIds[face] != -1) {
         int vertexA;
         int vertexB;
         int vertexC;
         // The index is masked with 255 to read the byte as unsigned. When set, it picks a
         // separate texture-mapping triangle; otherwise the face's own corners are used.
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

         // faceColor3 of -1 marks a flat face, so shade1 is used for all three corners.
         if(this.faceColor3[face] == -1) {
            RenderPipeline.drawTexturedPerspective(x1, y1, x2, y2, x3, y3, w1, w2, w3, shade1, shade1, shade1, viewX[vertexA], viewX[vertexB], viewX[vertexC], viewY[vertexA], viewY[vertexB], viewY[vertexC], viewZ[vertexA], viewZ[vertexB], viewZ[vertexC], this.faceTextureIds[face]);
         } else {
            RenderPipeline.drawTexturedPerspective(x1, y1, x2, y2, x3, y3, w1, w2, w3, shade1, shade2, shade3, viewX[vertexA], viewX[vertexB], viewX[vertexC], viewY[vertexA], viewY[vertexB], viewY[vertexC], viewZ[vertexA], viewZ[vertexB], viewZ[vertexC], this.faceTextureIds[face]);
         }
      } else {
         boolean transparent = this.isFaceTransparent(face);
         if(this.faceColor3[face] == -1 && transparent) {
            RenderPipeline.drawGouraud(x1, y1, x2, y2, x3, y3, w1, w2, w3, colorTable[this.faceColor1[face]]);
         } else if(this.faceColor3[face] == -1) {
            RenderPipeline.drawTriangleSoft(x1, y1, x2, y2, x3, y3, w1, w2, w3, colorTable[this.faceColor1[face]]);
         } else if(transparent) {
            RenderPipeline.drawTintedTriangle(x1, y1, x2, y2, x3, y3, w1, w2, w3, shade1, shade2, shade3);
         } else {
            RenderPipeline.drawShadedTriangle(x1, y1, x2, y2, x3, y3, w1, w2, w3, shade1, shade2, shade3);
         }
      }

   }

   @Override
   public byte getOverrideLuminance() {
      return this.alphaBuffer != null?this.alphaBuffer.greenMin:0;
   }
}
