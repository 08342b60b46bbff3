/*
 * Describes one map region, identified by four key fields (plane, width, localX and plane2), and
 * decodes its location data into MapLoader's arrays. readHeader(buffer, short) fills the key and
 * the other header fields, including depth, so it must run before the body readers, which size
 * their arrays from depth and check the key. The body readers cap depth at 4, allocate fresh 64 by
 * 64 layers, check a version byte and a four-byte copy of the key, and hand an 8 by 8 grid of
 * positions to MapLoader.decodeLocations. hashCode, equals and the pack and match helpers all use
 * the same four key fields.
 */
package unnamed;

import net.runelite.api.events.PostAnimation;

public class MapRegion extends MapLoader {

   static final int KEY_SHIFT = 24;
   /**
    * Read by readHeader(buffer, short) and returned by getSizeFactor and getSizeX.
    */
   int sizeX;
   int localX;
   int plane2;
   /**
    * getIndex, getCount, getStride and getOffset all return this same value.
    */
   int index;
   public static final int DEFAULT_FLAGS = 97;


   /**
    * Empties ErrorUtil.cache; the guard is not read.
    */
   public static void clearCache(int guard) {
      try {
         ErrorUtil.cache.clear();
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lb.ab(" + ')');
      }
   }

   @Override
   public int hashCode() {
      try {
         return 1548761135 * this.plane | this.width * -1649035655 << 8 | this.localX * -176294289 << 16 | this.plane2 * -275387311 << 24;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lb.hashCode(" + ')');
      }
   }

   @Override
   void readBody(ByteBuffer2 buffer, int guard) {
      try {
         // Depth is capped at 4 planes before the arrays are sized. underlays keep a single plane
         // whatever the depth, while overlays, shapes, rotations and locations get one 64 by 64
         // layer per plane, and each tile's location array starts out null.
         this.depth = Math.min(1227508487 * this.depth, 4) * -826592585;
         this.underlays = new short[1][64][64];
         this.overlays = new short[1227508487 * this.depth][64][64];
         this.shapes = new byte[1227508487 * this.depth][64][64];
         this.rotations = new byte[this.depth * 1227508487][64][64];
         this.locations = new SceneCoord[this.depth * 1227508487][64][64][];
         // The first byte must equal Orientation.ONE's index term, or IllegalStateException is
         // thrown.
         int version = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
         if(606403969 * Orientation.ONE.index != version) {
            if(guard >= 1858585343) {
               throw new IllegalStateException();
            } else {
               throw new IllegalStateException("");
            }
         } else {
            // Four bytes follow, holding the key in the order plane, width, localX, plane2, and
            // each must equal this region's field. For example, a region with key terms 1, 2, 3, 4
            // accepts only the bytes 1, 2, 3, 4 in that order.
            int readPlane = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
            int readWidth = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
            int readLocalX = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
            int readPlane2 = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
            // The stored key must match this region before its locations are decoded
            if(1548761135 * this.plane == readPlane) {
               if(guard >= 1858585343) {
                  throw new IllegalStateException();
               }

               if(readWidth == -1649035655 * this.width) {
                  if(guard >= 1858585343) {
                     throw new IllegalStateException();
                  }

                  if(readLocalX == -176294289 * this.localX) {
                     if(guard >= 1858585343) {
                        return;
                     }

                     if(readPlane2 == -275387311 * this.plane2) {
                        // Makes 64 calls in all: x and y each run from 0 to 7 and are added to
                        // position terms taken from localX and plane2. Every call reads from the
                        // same buffer in turn, so this x-outer, y-inner order fixes how the bytes
                        // are consumed.
                        for(int x = 0; x < 8; ++x) {
                           if(guard >= 1858585343) {
                              return;
                           }

                           for(int y = 0; y < 8; ++y) {
                              if(guard >= 1858585343) {
                                 return;
                              }

                              MapLoader.decodeLocations(this, x + -1410354312 * this.localX, 2091868808 * this.plane2 + y, buffer, (byte)59);
                           }
                        }

                        return;
                     }

                     if(guard >= 1858585343) {
                        throw new IllegalStateException();
                     }
                  }
               }
            }

            // Reached when the key bytes do not all match this region.
            throw new IllegalStateException("");
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lb.ay(" + ')');
      }
   }

   @Override
   public boolean equals(Object other) {
      try {
         if(!(other instanceof MapRegion)) {
            return false;
         } else {
            MapRegion region = (MapRegion)other;
            return 1548761135 * region.plane == this.plane * 1548761135 && region.width * -1649035655 == this.width * -1649035655?(-176294289 * region.localX != this.localX * -176294289?false:this.plane2 * -275387311 == region.plane2 * -275387311):false;
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lb.equals(" + ')');
      }
   }

   MapRegion() {
   }

   /**
    * Returns the scaled sceneBrightness of the given preferences; nothing else is read.
    */
   public static int getArchive(ClientPreferences preferences) {
      return 604388035 * preferences.sceneBrightness;
   }

   /**
    * getLocalX, getLocalXAlt, getLocalXBackup, getLocalXCopy and getRawX all return the same
    * localX term.
    */
   int getLocalX(int guard) {
      try {
         return this.localX * -176294289;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lb.ah(" + ')');
      }
   }

   public int packKey() {
      return 1548761135 * this.plane | this.width * -1649035655 << 8 | this.localX * -176294289 << 16 | this.plane2 * -275387311 << 24;
   }

   int getPlane2(int guard) {
      try {
         return -275387311 * this.plane2;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lb.aa(" + ')');
      }
   }

   public boolean matchesKey(Object other) {
      if(!(other instanceof MapRegion)) {
         return false;
      } else {
         MapRegion region = (MapRegion)other;
         return 1548761135 * region.plane == this.plane * 1548761135 && region.width * -1649035655 == this.width * -1649035655?(-176294289 * region.localX != this.localX * -176294289?false:this.plane2 * -275387311 == region.plane2 * -275387311):false;
      }
   }

   public static int packKeyOf(MapRegion region) {
      if(region == null) {
         region.getLocalXCopy();
      }

      return 1548761135 * region.plane | region.width * -1649035655 << 8 | region.localX * -176294289 << 16 | region.plane2 * -275387311 << 24;
   }

   @Override
   void readPlacement(ByteBuffer2 buffer) {
      this.depth = Math.min(1227508487 * this.depth, 4) * -826592585;
      this.underlays = new short[1][64][64];
      this.overlays = new short[1227508487 * this.depth][64][64];
      this.shapes = new byte[1227508487 * this.depth][64][64];
      this.rotations = new byte[this.depth * 1227508487][64][64];
      this.locations = new SceneCoord[this.depth * 1227508487][64][64][];
      int version = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
      if(606403969 * Orientation.ONE.index != version) {
         throw new IllegalStateException("");
      } else {
         int readPlane = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
         int readWidth = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
         int readLocalX = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
         int readPlane2 = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
         if(1548761135 * this.plane != readPlane?true:(readWidth != -1649035655 * this.width?true:(readLocalX != -176294289 * this.localX?true:readPlane2 != -275387311 * this.plane2))) {
            throw new IllegalStateException("");
         } else {
            for(int x = 0; x < 8; ++x) {
               for(int y = 0; y < 8; ++y) {
                  MapLoader.decodeLocations(this, x + -1410354312 * this.localX, 2091868808 * this.plane2 + y, buffer, (byte)84);
               }
            }

         }
      }
   }

   @Override
   void readHeader(ByteBuffer2 buffer) {
      this.depth = Math.min(this.depth * 1227508487, 4) * -826592585;
      this.underlays = new short[1][64][64];
      this.overlays = new short[1227508487 * this.depth][64][64];
      this.shapes = new byte[1227508487 * this.depth][64][64];
      this.rotations = new byte[this.depth * 1227508487][64][64];
      this.locations = new SceneCoord[this.depth * 1227508487][64][64][];
      int version = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
      if(606403969 * Orientation.ONE.index != version) {
         throw new IllegalStateException("");
      } else {
         int readPlane = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
         int readWidth = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
         int readLocalX = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
         int readPlane2 = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
         if(1548761135 * this.plane != readPlane?true:(readWidth != -1649035655 * this.width?true:(readLocalX != -176294289 * this.localX?true:readPlane2 != -275387311 * this.plane2))) {
            throw new IllegalStateException("");
         } else {
            for(int x = 0; x < 8; ++x) {
               for(int y = 0; y < 8; ++y) {
                  MapLoader.decodeLocations(this, x + -1410354312 * this.localX, 2091868808 * this.plane2 + y, buffer, (byte)99);
               }
            }

         }
      }
   }

   /**
    * Reads the header in a fixed order. It checks a version byte against FlagSet.ONE's key term,
    * then reads regionId and depth as bytes, height and regionHash as shorts, index and sizeX as
    * bytes, and plane and width as shorts. localX and plane2 follow as bytes, then groupId and
    * archiveId via readSmartOrMinusOne. A wrong version throws IllegalStateException whatever the
    * guard.
    */
   void readHeader(ByteBuffer2 buffer, short guard) {
      try {
         int version = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
         if(-935232197 * FlagSet.ONE.key != version) {
            if(guard >= 5306) {
               throw new IllegalStateException();
            } else {
               throw new IllegalStateException("");
            }
         } else {
            this.regionId = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * 1461424301;
            this.depth = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * -826592585;
            this.height = buffer.readUnsignedShort(-1393217508) * 1570934499;
            this.regionHash = buffer.readUnsignedShort(-900128723) * 809520373;
            this.index = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * 1307452411;
            this.sizeX = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * -281705533;
            this.plane = buffer.readUnsignedShort(-1040980459) * 1961889487;
            this.width = buffer.readUnsignedShort(-977649364) * -86060087;
            this.localX = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * 855517327;
            this.plane2 = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * -945627983;
            this.groupId = buffer.readSmartOrMinusOne(-2048513070) * -178840775;
            this.archiveId = buffer.readSmartOrMinusOne(-2101632421) * 1824456659;
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lb.ab(" + ')');
      }
   }

   public int packedKey() {
      return 1548761135 * this.plane | this.width * -1649035655 << 8 | this.localX * -176294289 << 16 | this.plane2 * -275387311 << 24;
   }

   public static int getSizeX(MapRegion region, int guard) {
      if(region == null) {
         return region.getRawX(guard);
      }

      try {
         return region.sizeX * -186972949;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lb.ad(" + ')');
      }
   }

   @Override
   void decodeLocal(ByteBuffer2 buffer) {
      this.depth = Math.min(this.depth * 1227508487, 4) * -826592585;
      this.underlays = new short[1][64][64];
      this.overlays = new short[1227508487 * this.depth][64][64];
      this.shapes = new byte[1227508487 * this.depth][64][64];
      this.rotations = new byte[this.depth * 1227508487][64][64];
      this.locations = new SceneCoord[this.depth * 1227508487][64][64][];
      int version = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
      if(606403969 * Orientation.ONE.index != version) {
         throw new IllegalStateException("");
      } else {
         int readPlane = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
         int readWidth = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
         int readLocalX = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
         int readPlane2 = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
         if(1548761135 * this.plane != readPlane?true:(readWidth != this.width * -1649035655?true:(readLocalX != -176294289 * this.localX?true:readPlane2 != -275387311 * this.plane2))) {
            throw new IllegalStateException("");
         } else {
            for(int x = 0; x < 8; ++x) {
               for(int y = 0; y < 8; ++y) {
                  MapLoader.decodeLocations(this, -1410354312 * this.localX + x, 2091868808 * this.plane2 + y, buffer, (byte)1);
               }
            }

         }
      }
   }

   int getIndex(int guard) {
      try {
         return this.index * 1624207155;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lb.au(" + ')');
      }
   }

   int getCount() {
      return this.index * 1624207155;
   }

   int getStride() {
      return 1624207155 * this.index;
   }

   int getOffset() {
      return 1624207155 * this.index;
   }

   int getSizeFactor() {
      return this.sizeX * -186972949;
   }

   int getLocalXAlt() {
      return -176294289 * this.localX;
   }

   int getLocalXBackup() {
      return -176294289 * this.localX;
   }

   int getLocalXCopy() {
      return -176294289 * this.localX;
   }

   public int packedHash() {
      return 1548761135 * this.plane | -1649035655 * this.width << 8 | this.localX * -176294289 << 16 | -275387311 * this.plane2 << 24;
   }

   public static FrameSequence getCachedDefinition(int animationId, int guard) {
      // The whole lookup holds the lock on FrameSequence.sequenceCache, so two threads asking for
      // the same id cannot both load and insert it. On a miss it loads data for animationId from
      // sequenceArchive with the fixed argument 12 and deserializes it when the data is non-null;
      // otherwise the FrameSequence stays blank. postDecode runs in both cases, and the result is
      // cached under animationId.
      synchronized(FrameSequence.sequenceCache) {
         FrameSequence sequence;
         try {
            sequence = (FrameSequence)ResamplingSoundStream.lookupCache(FrameSequence.sequenceCache, animationId);
            if(sequence == null) {
               byte[] data = Archive.loadFile(FrameSequence.sequenceArchive, 12, animationId, 902925494);
               sequence = new FrameSequence();
               if(data != null) {
                  sequence.deserialize(new ByteBuffer2(data), (byte)33);
               }

               sequence.postDecode(-1460442588);
               FrameSequence.sequenceCache.put(sequence, animationId);
            }
         } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "lb.ab(" + ')');
         }

         // A sequence whose animationId is still -1 receives the requested id, and a PostAnimation
         // event is posted. The id then stays on the cached object, so later hits on it skip the
         // event.
         if(sequence.animationId == -1) {
            sequence.animationId = animationId;
            ParallelArrays.clientRef.getCallbacks().post(new PostAnimation(sequence));
         }

         return sequence;
      }
   }

   static void updateAll(int first, boolean firstFlag, int second, boolean secondFlag, int guard) {
      try {
         // Does nothing while SceneData.codecs is null. Otherwise it passes the index range 0 to
         // length - 1 and the four arguments to Widget2.sortWorldRange, so an empty array gives
         // the range 0 to -1.
         if(SceneData.codecs != null) {
            Widget2.sortWorldRange(0, SceneData.codecs.length - 1, first, firstFlag, second, secondFlag);
         }

      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lb.ad(" + ')');
      }
   }

   int getRawX(int guard) {
      try {
         return this.localX * -176294289;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lb.aa(" + ')');
      }
   }
}
