/*
 * Base class for renderable scene nodes whose drawing depends entirely on the model returned by
 * getModelPart, which is null in this class. Every draw and render method fetches that model and
 * copies its modelHeight into this node. It then hands the model to ModelData.drawPolygonsStatic,
 * with sine and cosine values for yaw and pitch and a position relative to the origin, or to
 * ModelData.renderModel with a Mat4 transform. drawModel and renderAt are the public entry points;
 * they delegate to drawModelAt and renderModel. Two static helpers sit alongside: a render-type
 * lookup by ResultKind and a routine that flushes the cache files.
 */
package unnamed;

import net.runelite.api.Renderable;

public abstract class BaseModelNode extends LinkedNode2 implements Renderable {
   /**
    * Stored in a scaled form: setModelHeight and getModelHeight multiply by constants on the way
    * in and out, while the draw and render methods copy a model's modelHeight in unchanged.
    */
   public int modelHeight = 1712479944;
   static final int FLAG_SKIP = 2;

   /**
    * Returns 20 only when the kind's scaled code equals 1, and 12 in every other case, including a
    * null kind.
    */
   public static final int getRenderType(ResultKind kind, byte b) {
      try {
         if (kind == null) {
            return 12;
         }

         switch(2015580187 * kind.code) {
         case 1:
            return 20;
         default:
            return 12;
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "jc.ab(" + ')');
      }
   }

   /**
    * Fetches the model, records its height, and draws it with yaw and pitch looked up in the
    * RenderPipeline trig tables. The position passed on is each coordinate minus its origin, so x
    * 130 with originX 100 becomes 30.
    */
   void drawModelAt(int mode, int yaw, int pitch, int x, int y, int z, int originX, int originY, int originZ, long stamp, int lightA, int lightB, boolean clipped) {
      try {
         ModelData model = this.getModelPart(-516720946);
         if (null != model) {
            this.modelHeight = model.modelHeight * 1;
            // yaw and pitch index the sine and cosine tables directly, so they must lie within
            // those tables. An out-of-range value raises ArrayIndexOutOfBoundsException, which is
            // then wrapped by ClientScript.wrapException.
            ModelData.drawPolygonsStatic(model, mode, RenderPipeline.sinTable[yaw], RenderPipeline.cosTable[yaw], RenderPipeline.sinTable[pitch], RenderPipeline.cosTable[pitch], x - originX, y - originY, z - originZ, stamp);
         }

      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "jc.fu(" + ')');
      }
   }

   /**
    * Performs the same steps as renderModel without the exception wrapping; index is passed
    * through as the first renderModel argument.
    */
   void renderPart(int index, Mat4 transform, int x, int y, int z, long stamp) {
      ModelData model = this.getModelPart(-516720946);
      if (model != null) {
         this.modelHeight = 1 * model.modelHeight;
         model.renderModel(index, transform, x, y, z, stamp);
      }
   }

   /**
    * Returns null in this class, so each draw and render method here does nothing and getModel
    * returns null until a subclass supplies a model.
    */
   protected ModelData getModelPart(int token) {
      try {
         return null;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "jc.ay(" + ')');
      }
   }

   @Override
   public void setModelHeight(int height) {
      this.modelHeight = height * 800576397;
   }

   protected ModelData getPrimaryModel() {
      return null;
   }

   protected ModelData getSecondaryModel() {
      return null;
   }

   protected ModelData getFallbackModel() {
      return null;
   }

   protected ModelData getSequenceModel() {
      return null;
   }

   protected ModelData getPersistentModel() {
      return null;
   }

   protected ModelData createModelB() {
      return null;
   }

   /**
    * Forwards every argument unchanged to drawModelAt.
    */
   public void drawModel(int mode, int yaw, int pitch, int x, int y, int z, int originX, int originY, int originZ, long stamp, int lightA, int lightB, boolean clipped) {
      this.drawModelAt(mode, yaw, pitch, x, y, z, originX, originY, originZ, stamp, lightA, lightB, clipped);
   }

   @Override
   public ModelData getModel() {
      return this.getModelPart(-516720946);
   }

   /**
    * Performs the same steps as drawModelAt, but a runtime failure propagates without being
    * wrapped.
    */
   void drawModelVariant(int mode, int yaw, int pitch, int x, int y, int z, int originX, int originY, int originZ, long stamp, int lightA, int lightB, boolean clipped) {
      ModelData model = this.getModelPart(-516720946);
      if (null != model) {
         this.modelHeight = model.modelHeight * 1;
         ModelData.drawPolygonsStatic(model, mode, RenderPipeline.sinTable[yaw], RenderPipeline.cosTable[yaw], RenderPipeline.sinTable[pitch], RenderPipeline.cosTable[pitch], x - originX, y - originY, z - originZ, stamp);
      }

   }

   /**
    * Forwards every argument unchanged to renderModel.
    */
   public void renderAt(int mode, Mat4 transform, int x, int y, int z, long stamp) {
      this.renderModel(mode, transform, x, y, z, stamp);
   }

   @Override
   public int getModelHeight() {
      return this.modelHeight * 1006610245;
   }

   /**
    * Identical steps to drawModelVariant.
    */
   void drawModelMirror(int mode, int yaw, int pitch, int x, int y, int z, int originX, int originY, int originZ, long stamp, int lightA, int lightB, boolean clipped) {
      ModelData model = this.getModelPart(-516720946);
      if (null != model) {
         this.modelHeight = model.modelHeight * 1;
         ModelData.drawPolygonsStatic(model, mode, RenderPipeline.sinTable[yaw], RenderPipeline.cosTable[yaw], RenderPipeline.sinTable[pitch], RenderPipeline.cosTable[pitch], x - originX, y - originY, z - originZ, stamp);
      }

   }

   /**
    * Identical steps to drawModelVariant.
    */
   void drawModelScaled(int mode, int yaw, int pitch, int x, int y, int z, int originX, int originY, int originZ, long stamp, int lightA, int lightB, boolean clipped) {
      ModelData model = this.getModelPart(-516720946);
      if (null != model) {
         this.modelHeight = model.modelHeight * 1;
         ModelData.drawPolygonsStatic(model, mode, RenderPipeline.sinTable[yaw], RenderPipeline.cosTable[yaw], RenderPipeline.sinTable[pitch], RenderPipeline.cosTable[pitch], x - originX, y - originY, z - originZ, stamp);
      }

   }

   protected BaseModelNode() {
   }

   /**
    * Flushes in a fixed order: the data file, each archive index, the reference-table index, then
    * the seed file.
    * The first failing flush stops the rest, and its exception is swallowed.
    */
   public static void flushCacheFiles(int token) {
      try {
         try {
            ReadWriteBuffer.syncAndFlushOf(NetworkSender.dataStore, 1936739219);

            // The loop bound is the scaled cache index count, and each indexFiles entry below it
            // is flushed in ascending order.
            for(int index = 0; index < ItemComparator.cacheIndexCount * -1934301183; ++index) {
               ReadWriteBuffer.syncAndFlushOf(ModeConstants.indexFiles[index], 2106972573);
            }

            ReadWriteBuffer.syncAndFlushOf(NetworkSender.indexStore, 2083703386);
            ReadWriteBuffer.syncAndFlushOf(NetworkSender.randomFile, 1966491841);
         } catch (Exception ignored) {
            // failures while flushing are ignored
         }

      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "jc.af(" + ')');
      }
   }

   /**
    * Fetches the model, records its height on this node, then lets ModelData.renderModel draw it
    * with the given transform. Runtime failures are rethrown through ClientScript.wrapException,
    * tagged with this method's label.
    */
   void renderModel(int mode, Mat4 transform, int x, int y, int z, long stamp) {
      try {
         ModelData model = this.getModelPart(-516720946);
         if (model != null) {
            this.modelHeight = 1 * model.modelHeight;
            model.renderModel(mode, transform, x, y, z, stamp);
         }

      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "jc.kk(" + ')');
      }
   }

   /**
    * Same as renderModel, except that exceptions propagate unwrapped.
    */
   void renderModelAlt(int mode, Mat4 transform, int x, int y, int z, long stamp) {
      ModelData model = this.getModelPart(-516720946);
      if (model != null) {
         this.modelHeight = 1 * model.modelHeight;
         model.renderModel(mode, transform, x, y, z, stamp);
      }
   }
}
