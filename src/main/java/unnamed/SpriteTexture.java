/*
 * Decodes a texture definition from a buffer, builds a square pixel array from the referenced
 * archive sprites, and scrolls that array for animation. Each of the three build methods checks
 * that every sprite file exists, then decodes each frame through WorldTable into a CacheLoader2.
 * It tints and gamma-corrects that frame's palette and writes it into pixels at the requested
 * size. The animation methods shift pixels by rows or within rows using the static scratchPixels
 * buffer, swapping arrays after each pass. A build method must run before scrolling does anything,
 * and the discard methods set pixels back to null.
 */
package unnamed;

import net.runelite.api.Texture;

public class SpriteTexture extends LinkNode2 implements Texture {
   /**
    * Texture coordinates exposed through getU/setU and getV/setV; nothing else in this class reads
    * them.
    */
   public float uCoord;
   int[] blendParams;
   int[] blendModes;
   /**
    * Built pixel array of size*size entries; null after construction and after any discard method.
    */
   int[] pixels;
   int fileId;
   static final int DIRECTION_REVERSE = 3;
   /**
    * 1 and 3 scroll by whole rows, 2 and 4 scroll within each row, 1 and 2 negate the offset; any
    * other value leaves the pixels unchanged.
    */
   int animationDirection;
   int animationSpeed;
   static final int DIRECTION_FORWARD = 1;
   static final int PRIORITY_SCROLL = 2;
   static final int DIRECTION_NONE = 0;
   /**
    * Shared by every texture; it grows to the largest array scrolled, and each swap hands the
    * previous pixel array to the next texture that scrolls.
    */
   static int[] scratchPixels;
   int[] tints;
   public float vCoord;
   boolean translucent;
   int[] spriteIds;
   boolean loaded;

   void discardPixels() {
      this.pixels = null;
   }

   public boolean isLoaded() {
      return this.loaded;
   }

   public int getAnimationDirection() {
      return this.animationDirection;
   }

   public static void animateTexture(SpriteTexture texture, int step) {
      if(texture == null) {
         texture.animateFromFrames(step);
      }

      // Returns at once when pixels have not been built or were discarded.
      if(texture.pixels == null) {
         return;
      }

      if(texture.animationDirection == 1 || texture.animationDirection == 3) {
         if(scratchPixels == null || scratchPixels.length < texture.pixels.length) {
            scratchPixels = new int[texture.pixels.length];
         }

         // Row width is 64 for a 4096-entry array and 128 otherwise; offset counts whole rows,
         // e.g. step 2 and speed 3 on width 64 gives 384 entries, six rows.
         int block = texture.pixels.length == 4096?64:128;
         int count = texture.pixels.length;
         int offset = block * step * texture.animationSpeed;
         // count is 4096 or 16384, a power of two, so the mask wraps indices both ways, e.g.
         // offset -384 makes i = 0 read index 3712.
         int mask = count - 1;
         if(texture.animationDirection == 1) {
            offset = -offset;
         }

         for(int i = 0; i < count; ++i) {
            scratchPixels[i] = texture.pixels[i + offset & mask];
         }

         // Swapping instead of copying back avoids a second pass; the old array becomes the
         // scratch buffer for the next call.
         int[] tmp = texture.pixels;
         texture.pixels = scratchPixels;
         scratchPixels = tmp;
      }

      if(texture.animationDirection == 2 || texture.animationDirection == 4) {
         if(scratchPixels == null || scratchPixels.length < texture.pixels.length) {
            scratchPixels = new int[texture.pixels.length];
         }

         // Here the offset is in pixels and wraps inside each row.
         int block = texture.pixels.length == 4096?64:128;
         int count = texture.pixels.length;
         int offset = step * texture.animationSpeed;
         // With width 64 and offset 5, entry 62 of a row reads entry (67 & 63) = 3 of the same
         // row.
         int mask = block - 1;
         if(texture.animationDirection == 2) {
            offset = -offset;
         }

         for(int row = 0; row < count; row += block) {
            for(int i = 0; i < block; ++i) {
               scratchPixels[row + i] = texture.pixels[row + (i + offset & mask)];
            }
         }

         int[] tmp = texture.pixels;
         texture.pixels = scratchPixels;
         scratchPixels = tmp;
      }

   }

   void resetPixels() {
      this.pixels = null;
   }

   /**
    * Returns false, leaving pixels untouched, if any sprite file is missing; otherwise allocates
    * size*size entries, draws the frames and returns true.
    */
   boolean loadPixels(double gamma, int size, Archive archive) {
      for(int i = 0; i < this.spriteIds.length; ++i) {
         if(Archive.getFile(archive, this.spriteIds[i], -1714229767) == null) {
            return false;
         }
      }

      int pixelCount = size * size;
      this.pixels = new int[pixelCount];

      for(int frame = 0; frame < this.spriteIds.length; ++frame) {
         CacheLoader2 snapshot;
         if(!WorldTable.prefetchArchive(archive, this.spriteIds[frame])) {
            snapshot = null;
         } else {
            // Copies the first decoded sprite's fields out of the static WorldTable,
            // ComponentCanvas, TargetFinder, TextLayout and ShiftTable arrays before
            // CollisionMap.clearStatics runs.
            CacheLoader2 sprite = new CacheLoader2();
            sprite.canvasWidth = WorldTable.canvasWidth * 841798349;
            sprite.canvasHeight = WorldTable.canvasHeight * -1306602989;
            sprite.offsetX = ComponentCanvas.sizes[0];
            sprite.offsetY = TargetFinder.offsets[0];
            sprite.width = WorldTable.widths[0];
            sprite.height = TextLayout.scratch[0];
            sprite.palette = ShiftTable.palette;
            sprite.pixels = WorldTable.pixelData[0];
            CollisionMap.clearStatics(-1039620417);
            snapshot = sprite;
         }

         // Runs before pixelBytes and palette are read, so they reflect expandToCanvas's result.
         CacheLoader2.expandToCanvas(snapshot);
         byte[] pixelBytes = snapshot.pixels;
         int[] palette = snapshot.palette;
         int tint = this.tints[frame];
         // recolour the greyscale palette entries with the tint colour
         if((tint & -16777216) == 50331648) {
            // r keeps the red and blue bytes together under mask 0xFF00FF so one multiply scales
            // both; g holds the green byte alone.
            int r = tint & 16711935;
            int g = tint >> 8 & 255;

            for(int p = 0; p < palette.length; ++p) {
               int pixel = palette[p];
               // Matches only grey entries with a zero top byte: the low 16 bits equal the next 16
               // only when the red, green and blue bytes are equal.
               if((pixel & 65535) == pixel >> 8) {
                  int alpha = pixel & 255;
                  // Scales the tint by the grey level over 256, e.g. tint bytes FF,80,40 with grey
                  // 0x80 give 0x7F4020.
                  palette[p] = (g * alpha & '\uff00') + (r * alpha >> 8 & 16711935);
               }
            }
         }

         // Runs after tinting, so tinted entries are gamma-corrected too.
         for(int p = 0; p < palette.length; ++p) {
            palette[p] = RenderPipeline.gammaCorrect(palette[p], gamma);
         }

         // Frame 0 always draws; a later frame draws only with blend mode 0, and each drawn frame
         // overwrites every entry, so the last such frame wins.
         int blend = frame == 0?0:this.blendModes[frame - 1];
         if(blend == 0) {
            int x;
            int y;
            if(snapshot.width == size) {
               for(int p = 0; p < pixelCount; ++p) {
                  // The & 255 turns the signed byte into a palette index from 0 to 255.
                  this.pixels[p] = palette[pixelBytes[p] & 255];
               }
            } else if(snapshot.width == 64 && size == 128) {
               int p = 0;

               for(y = 0; y < size; ++y) {
                  for(x = 0; x < size; ++x) {
                     // Upscale from 64 to 128 wide: each source pixel fills a 2x2 block, e.g. x =
                     // 5, y = 3 reads index 2 + (1 << 6) = 66.
                     this.pixels[p++] = palette[pixelBytes[(x >> 1) + (y >> 1 << 6)] & 255];
                  }
               }
            } else {
               // A drawn frame whose width matches none of the three size pairings throws here.
               if(snapshot.width != 128 || size != 64) {
                  throw new RuntimeException();
               }

               int p = 0;

               for(y = 0; y < size; ++y) {
                  for(x = 0; x < size; ++x) {
                     // Downscale from 128 to 64 wide: takes every second pixel of every second
                     // row, e.g. x = 5, y = 3 reads 10 + (6 << 7) = 778.
                     this.pixels[p++] = palette[pixelBytes[(x << 1) + (y << 1 << 7)] & 255];
                  }
               }
            }
         }
      }

      return true;
   }

   public float getU() {
      return this.uCoord;
   }

   /**
    * Same steps and results as loadPixels; only the argument passed to CollisionMap.clearStatics
    * differs.
    */
   boolean rebuildPixels(double gamma, int size, Archive archive) {
      for(int i = 0; i < this.spriteIds.length; ++i) {
         if(Archive.getFile(archive, this.spriteIds[i], -1714229767) == null) {
            return false;
         }
      }

      int pixelCount = size * size;
      this.pixels = new int[pixelCount];

      for(int frame = 0; frame < this.spriteIds.length; ++frame) {
         CacheLoader2 snapshot;
         if(!WorldTable.prefetchArchive(archive, this.spriteIds[frame])) {
            snapshot = null;
         } else {
            CacheLoader2 sprite = new CacheLoader2();
            sprite.canvasWidth = WorldTable.canvasWidth * 841798349;
            sprite.canvasHeight = WorldTable.canvasHeight * -1306602989;
            sprite.offsetX = ComponentCanvas.sizes[0];
            sprite.offsetY = TargetFinder.offsets[0];
            sprite.width = WorldTable.widths[0];
            sprite.height = TextLayout.scratch[0];
            sprite.palette = ShiftTable.palette;
            sprite.pixels = WorldTable.pixelData[0];
            CollisionMap.clearStatics(-1406700067);
            snapshot = sprite;
         }

         CacheLoader2.expandToCanvas(snapshot);
         byte[] pixelBytes = snapshot.pixels;
         int[] palette = snapshot.palette;
         int tint = this.tints[frame];
         // recolour the greyscale palette entries with the tint colour
         if((tint & -16777216) == 50331648) {
            int r = tint & 16711935;
            int g = tint >> 8 & 255;

            for(int p = 0; p < palette.length; ++p) {
               int pixel = palette[p];
               if((pixel & 65535) == pixel >> 8) {
                  int alpha = pixel & 255;
                  palette[p] = (g * alpha & '\uff00') + (r * alpha >> 8 & 16711935);
               }
            }
         }

         for(int p = 0; p < palette.length; ++p) {
            palette[p] = RenderPipeline.gammaCorrect(palette[p], gamma);
         }

         int blend = frame == 0?0:this.blendModes[frame - 1];
         if(blend == 0) {
            int x;
            int y;
            if(snapshot.width == size) {
               for(int p = 0; p < pixelCount; ++p) {
                  this.pixels[p] = palette[pixelBytes[p] & 255];
               }
            } else if(snapshot.width == 64 && size == 128) {
               int p = 0;

               for(y = 0; y < size; ++y) {
                  for(x = 0; x < size; ++x) {
                     this.pixels[p++] = palette[pixelBytes[(x >> 1) + (y >> 1 << 6)] & 255];
                  }
               }
            } else {
               if(snapshot.width != 128 || size != 64) {
                  throw new RuntimeException();
               }

               int p = 0;

               for(y = 0; y < size; ++y) {
                  for(x = 0; x < size; ++x) {
                     this.pixels[p++] = palette[pixelBytes[(x << 1) + (y << 1 << 7)] & 255];
                  }
               }
            }
         }
      }

      return true;
   }

   public static int getSourceId(ResourceLoader source) {
      // Multiplies source.state by a constant; int overflow wraps silently.
      return source.state * -1388393359;
   }

   public void setU(float u) {
      this.uCoord = u;
   }

   public void setV(float v) {
      this.vCoord = v;
   }

   public float getV() {
      return this.vCoord;
   }

   public int[] getPixels() {
      return this.pixels;
   }

   /**
    * Reads in order: unsigned short file id, a translucency byte (1 means true), the sprite count,
    * the sprite ids, the blend bytes, one int tint per sprite, then the direction and speed bytes.
    */
   SpriteTexture(ByteBuffer2 buf) {
      this.loaded = false;
      this.fileId = buf.readUnsignedShort(761710724);
      this.translucent = ByteBuffer2.readUnsignedByte(buf, (byte)1) == 1;
      int spriteCount = ByteBuffer2.readUnsignedByte(buf, (byte)1);
      // Counts outside 1 to 4 throw a RuntimeException.
      if(spriteCount >= 1 && spriteCount <= 4) {
         this.spriteIds = new int[spriteCount];

         int i;
         for(i = 0; i < spriteCount; ++i) {
            this.spriteIds[i] = buf.readUnsignedShort(1241458886);
         }

         // blendModes and blendParams are allocated only for two or more sprites, so a
         // single-sprite texture leaves both null.
         if(spriteCount > 1) {
            this.blendModes = new int[spriteCount - 1];

            for(i = 0; i < spriteCount - 1; ++i) {
               this.blendModes[i] = ByteBuffer2.readUnsignedByte(buf, (byte)1);
            }
         }

         if(spriteCount > 1) {
            this.blendParams = new int[spriteCount - 1];

            for(i = 0; i < spriteCount - 1; ++i) {
               this.blendParams[i] = ByteBuffer2.readUnsignedByte(buf, (byte)1);
            }
         }

         this.tints = new int[spriteCount];

         for(i = 0; i < spriteCount; ++i) {
            this.tints[i] = buf.readInt((byte)-7);
         }

         this.animationDirection = ByteBuffer2.readUnsignedByte(buf, (byte)1);
         this.animationSpeed = ByteBuffer2.readUnsignedByte(buf, (byte)1);
         this.pixels = null;
      } else {
         throw new RuntimeException();
      }
   }

   public int getAnimationSpeed() {
      return this.animationSpeed;
   }

   /**
    * Identical in behaviour to loadPixels apart from the clearStatics argument.
    */
   boolean createPixels(double gamma, int size, Archive archive) {
      for(int i = 0; i < this.spriteIds.length; ++i) {
         if(Archive.getFile(archive, this.spriteIds[i], -1714229767) == null) {
            return false;
         }
      }

      int pixelCount = size * size;
      this.pixels = new int[pixelCount];

      for(int frame = 0; frame < this.spriteIds.length; ++frame) {
         CacheLoader2 snapshot;
         if(!WorldTable.prefetchArchive(archive, this.spriteIds[frame])) {
            snapshot = null;
         } else {
            CacheLoader2 sprite = new CacheLoader2();
            sprite.canvasWidth = WorldTable.canvasWidth * 841798349;
            sprite.canvasHeight = WorldTable.canvasHeight * -1306602989;
            sprite.offsetX = ComponentCanvas.sizes[0];
            sprite.offsetY = TargetFinder.offsets[0];
            sprite.width = WorldTable.widths[0];
            sprite.height = TextLayout.scratch[0];
            sprite.palette = ShiftTable.palette;
            sprite.pixels = WorldTable.pixelData[0];
            CollisionMap.clearStatics(-2102388674);
            snapshot = sprite;
         }

         CacheLoader2.expandToCanvas(snapshot);
         byte[] pixelBytes = snapshot.pixels;
         int[] palette = snapshot.palette;
         int tint = this.tints[frame];
         // recolour the greyscale palette entries with the tint colour
         if((tint & -16777216) == 50331648) {
            int r = tint & 16711935;
            int g = tint >> 8 & 255;

            for(int p = 0; p < palette.length; ++p) {
               int pixel = palette[p];
               if((pixel & 65535) == pixel >> 8) {
                  int alpha = pixel & 255;
                  palette[p] = (g * alpha & '\uff00') + (r * alpha >> 8 & 16711935);
               }
            }
         }

         for(int p = 0; p < palette.length; ++p) {
            palette[p] = RenderPipeline.gammaCorrect(palette[p], gamma);
         }

         int blend = frame == 0?0:this.blendModes[frame - 1];
         if(blend == 0) {
            int x;
            int y;
            if(snapshot.width == size) {
               for(int p = 0; p < pixelCount; ++p) {
                  this.pixels[p] = palette[pixelBytes[p] & 255];
               }
            } else if(snapshot.width == 64 && size == 128) {
               int p = 0;

               for(y = 0; y < size; ++y) {
                  for(x = 0; x < size; ++x) {
                     this.pixels[p++] = palette[pixelBytes[(x >> 1) + (y >> 1 << 6)] & 255];
                  }
               }
            } else {
               if(snapshot.width != 128 || size != 64) {
                  throw new RuntimeException();
               }

               int p = 0;

               for(y = 0; y < size; ++y) {
                  for(x = 0; x < size; ++x) {
                     this.pixels[p++] = palette[pixelBytes[(x << 1) + (y << 1 << 7)] & 255];
                  }
               }
            }
         }
      }

      return true;
   }

   /**
    * After this, animate returns at once until a build method runs again.
    */
   void releasePixels() {
      this.pixels = null;
   }

   /**
    * Same scrolling as animateTexture, applied to this instance.
    */
   void animate(int step) {
      if(this.pixels == null) {
         return;
      }

      if(this.animationDirection == 1 || this.animationDirection == 3) {
         if(scratchPixels == null || scratchPixels.length < this.pixels.length) {
            scratchPixels = new int[this.pixels.length];
         }

         int block = this.pixels.length == 4096?64:128;
         int count = this.pixels.length;
         int offset = block * step * this.animationSpeed;
         int mask = count - 1;
         if(this.animationDirection == 1) {
            offset = -offset;
         }

         for(int i = 0; i < count; ++i) {
            scratchPixels[i] = this.pixels[i + offset & mask];
         }

         int[] tmp = this.pixels;
         this.pixels = scratchPixels;
         scratchPixels = tmp;
      }

      if(this.animationDirection == 2 || this.animationDirection == 4) {
         if(scratchPixels == null || scratchPixels.length < this.pixels.length) {
            scratchPixels = new int[this.pixels.length];
         }

         int block = this.pixels.length == 4096?64:128;
         int count = this.pixels.length;
         int offset = step * this.animationSpeed;
         int mask = block - 1;
         if(this.animationDirection == 2) {
            offset = -offset;
         }

         for(int row = 0; row < count; row += block) {
            for(int i = 0; i < block; ++i) {
               scratchPixels[row + i] = this.pixels[row + (i + offset & mask)];
            }
         }

         int[] tmp = this.pixels;
         this.pixels = scratchPixels;
         scratchPixels = tmp;
      }

   }

   void animateFromFrames(int step) {
      // The guard is on blendModes, which only multi-sprite textures have, so a single-sprite
      // texture is never scrolled here.
      if(this.blendModes == null) {
         return;
      }

      if(this.animationDirection == 1 || this.animationDirection == 3) {
         if(scratchPixels == null || scratchPixels.length < this.pixels.length) {
            scratchPixels = new int[this.pixels.length];
         }

         int block = this.pixels.length == 4096?64:128;
         int count = this.pixels.length;
         int offset = block * step * this.animationSpeed;
         int mask = count - 1;
         if(this.animationDirection == 1) {
            offset = -offset;
         }

         for(int i = 0; i < count; ++i) {
            scratchPixels[i] = this.pixels[i + offset & mask];
         }

         int[] tmp = this.pixels;
         this.pixels = scratchPixels;
         scratchPixels = tmp;
      }

      if(this.animationDirection == 2 || this.animationDirection == 4) {
         if(scratchPixels == null || scratchPixels.length < this.pixels.length) {
            scratchPixels = new int[this.pixels.length];
         }

         int block = this.pixels.length == 4096?64:128;
         int count = this.pixels.length;
         int offset = step * this.animationSpeed;
         int mask = block - 1;
         if(this.animationDirection == 2) {
            offset = -offset;
         }

         for(int row = 0; row < count; row += block) {
            for(int i = 0; i < block; ++i) {
               scratchPixels[row + i] = this.pixels[row + (i + offset & mask)];
            }
         }

         int[] tmp = this.pixels;
         this.pixels = scratchPixels;
         scratchPixels = tmp;
      }

   }
}
