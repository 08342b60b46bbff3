/*
 * Holds one chunk's map data, keyed by its plane and width. Header readers take a version byte
 * checked against FlagSet.ZERO.key, then fill the region, depth, size, plane, width, group and
 * archive fields. Tile readers cap the depth, allocate 64 by 64 arrays per level, check their own
 * version byte against Orientation.NONE.index, then check that the next two bytes match the plane
 * and width already held. Only then do they hand every tile to MapLoader.decodeLocations. equals,
 * hashCode and the key methods all depend only on plane and width, so chunks that match there
 * collide as keys.
 */
package unnamed;

public class Chunk extends MapLoader {

   static final String SESSION_ID_KEY = "JX_SESSION_ID";

   /**
    * Static form of equals: false for anything that is not a Chunk, otherwise true only when plane
    * and width agree after the same multiplication on both sides.
    */
   public static boolean matches(Chunk chunk, Object other) {
      if(chunk == null) {
         chunk.hashKey();
      }
      if(!(other instanceof Chunk)) {
         return false;
      }
      Chunk that = (Chunk)other;
      return chunk.plane * 1548761135 == 1548761135 * that.plane && chunk.width * -1649035655 == -1649035655 * that.width;
   }

   @Override
   void readPlacement(ByteBuffer2 buffer) {
      // The depth is capped at 4 before any array is sized, so every per-level array has at most
      // four layers; underlays keep a single layer whatever the depth.
      super.depth = Math.min(super.depth * 1227508487, 4) * -826592585;
      super.underlays = new short[1][64][64];
      super.overlays = new short[1227508487 * super.depth][64][64];
      super.shapes = new byte[super.depth * 1227508487][64][64];
      super.rotations = new byte[super.depth * 1227508487][64][64];
      // Only the outer three dimensions are allocated, so each tile's location array starts out
      // null here.
      super.locations = new SceneCoord[1227508487 * super.depth][64][64][];
      // Any first byte other than the expected one is rejected before the plane and width bytes
      // are read.
      int version = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
      if(version != 606403969 * Orientation.NONE.index) {
         throw new IllegalStateException("");
      } else {
         int expectedPlane = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
         int expectedWidth = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
         // The body must follow a read that set plane and width on this object. On a mismatch it
         // throws after allocation, leaving the new arrays empty.
         if(1548761135 * super.plane == expectedPlane && expectedWidth == super.width * -1649035655) {
            // One decodeLocations call per tile, 4096 in all, with x outer and y inner, so the
            // stream must hold tile records in that order.
            for(int x = 0; x < 64; ++x) {
               for(int y = 0; y < 64; ++y) {
                  MapLoader.decodeLocations(this, x, y, buffer, (byte)42);
               }
            }

         } else {
            throw new IllegalStateException("");
         }
      }
   }

   @Override
   void readBody(ByteBuffer2 buffer, int guard) {
      // Same steps as readPlacement, but with guard checks inside the loops; runtime errors are
      // rethrown through ClientScript.wrapException with this method's tag.
      try {
         super.depth = Math.min(super.depth * 1227508487, 4) * -826592585;
         super.underlays = new short[1][64][64];
         super.overlays = new short[super.depth * 1227508487][64][64];
         super.shapes = new byte[super.depth * 1227508487][64][64];
         super.rotations = new byte[super.depth * 1227508487][64][64];
         super.locations = new SceneCoord[super.depth * 1227508487][64][64][];
         int version = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
         if(version != 606403969 * Orientation.NONE.index) {
            throw new IllegalStateException("");
         } else {
            int expectedPlane = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
            int expectedWidth = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
            if(1548761135 * super.plane == expectedPlane) {
               if(guard >= 1858585343) {
                  throw new IllegalStateException();
               } else if(expectedWidth == super.width * -1649035655) {
                  for(int x = 0; x < 64; ++x) {
                     if(guard >= 1858585343) {
                        throw new IllegalStateException();
                     }

                     for(int y = 0; y < 64; ++y) {
                        if(guard >= 1858585343) {
                           throw new IllegalStateException();
                        }

                        MapLoader.decodeLocations(this, x, y, buffer, (byte)4);
                     }
                  }

               } else if(guard >= 1858585343) {
                  // With a guard at or above the bound, a width mismatch returns without reading
                  // any tiles instead of throwing.
                  return;
               } else {
                  throw new IllegalStateException("");
               }
            } else {
               throw new IllegalStateException("");
            }
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "ko.ay(" + ')');
      }
   }

   @Override
   void decodeLocal(ByteBuffer2 buffer) {
      // Same steps as readPlacement; only the byte passed on to decodeLocations differs.
      super.depth = Math.min(super.depth * 1227508487, 4) * -826592585;
      super.underlays = new short[1][64][64];
      super.overlays = new short[super.depth * 1227508487][64][64];
      super.shapes = new byte[super.depth * 1227508487][64][64];
      super.rotations = new byte[super.depth * 1227508487][64][64];
      super.locations = new SceneCoord[super.depth * 1227508487][64][64][];
      int version = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
      if(version != 606403969 * Orientation.NONE.index) {
         throw new IllegalStateException("");
      } else {
         int expectedPlane = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
         int expectedWidth = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
         if(1548761135 * super.plane == expectedPlane && expectedWidth == super.width * -1649035655) {
            for(int x = 0; x < 64; ++x) {
               for(int y = 0; y < 64; ++y) {
                  MapLoader.decodeLocations(this, x, y, buffer, (byte)118);
               }
            }

         } else {
            throw new IllegalStateException("");
         }
      }
   }

   public int hashKey() {
      // Precedence makes this plane | (width << 8); with plane 3 and width 5 the key is 3 | 1280 =
      // 1283. A plane above 255 overlaps the width bits.
      return super.plane * 1548761135 | super.width * -1649035655 << 8;
   }

   Chunk() {}

   @Override
   public boolean equals(Object other) {
      try {
         if(!(other instanceof Chunk)) {
            return false;
         } else {
            Chunk chunk = (Chunk)other;
            // Compares the same two fields that hashCode packs, so equal chunks always produce
            // equal hash codes.
            return super.plane * 1548761135 == chunk.plane * 1548761135 && super.width * -1649035655 == chunk.width * -1649035655;
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "ko.equals(" + ')');
      }
   }

   /**
    * Static form of hashKey with the same packing; a null chunk raises NullPointerException on the
    * field read.
    */
   public static int keyHash(Chunk chunk) {
      return 1548761135 * chunk.plane | chunk.width * -1649035655 << 8;
   }
   /**
    * Field order after the version byte: region id and depth as bytes, then height, region hash,
    * plane and width as unsigned shorts, and finally group and archive ids through
    * readSmartOrMinusOne.
    */
   void readHeader2(ByteBuffer2 buffer) {
      int version = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
      if(387206173 * FlagSet.ZERO.key != version) {
         throw new IllegalStateException("");
      } else {
         super.regionId = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * 731597512;
         super.depth = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * 1888111105;
         super.height = buffer.readUnsignedShort(-1142718047) * -1110614826;
         super.regionHash = buffer.readUnsignedShort(1200799975) * 809520373;
         super.plane = buffer.readUnsignedShort(-1446331556) * -1834075712;
         super.width = buffer.readUnsignedShort(-1163670253) * -86060087;
         super.groupId = buffer.readSmartOrMinusOne(-2044980132) * 107128503;
         super.archiveId = buffer.readSmartOrMinusOne(-2033913363) * -1847744898;
      }
   }

   /**
    * Static form of readLayout for a given chunk, reading the same fields in the same order.
    */
   public static void readFields(Chunk chunk, ByteBuffer2 buffer) {
      if(chunk == null) {
         chunk.readPlacement(buffer);
      } else {
         int version = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
         if(-935232197 * FlagSet.ZERO.key != version) {
            throw new IllegalStateException("");
         } else {
            chunk.regionId = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * 1461424301;
            chunk.depth = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * -2056348298;
            chunk.height = buffer.readUnsignedShort(2052049445) * 1570934499;
            chunk.regionHash = buffer.readUnsignedShort(2098342845) * 1149640424;
            chunk.plane = buffer.readUnsignedShort(352432884) * 1047352455;
            chunk.width = buffer.readUnsignedShort(278679783) * -86060087;
            chunk.groupId = buffer.readSmartOrMinusOne(-2056917183) * -178840775;
            chunk.archiveId = buffer.readSmartOrMinusOne(-2091949141) * 1824456659;
         }
      }
   }

   /**
    * Sets plane and width, the values the tile readers later compare with the two bytes that
    * follow their version byte.
    */
   void readLayout(ByteBuffer2 buffer) {
      int version = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
      if(-935232197 * FlagSet.ZERO.key != version) {
         throw new IllegalStateException("");
      } else {
         super.regionId = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * 1461424301;
         super.depth = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * -826592585;
         super.height = buffer.readUnsignedShort(-1534733216) * 1570934499;
         super.regionHash = buffer.readUnsignedShort(-1612668075) * 809520373;
         super.plane = buffer.readUnsignedShort(396427077) * 1961889487;
         super.width = buffer.readUnsignedShort(-946896249) * -86060087;
         super.groupId = buffer.readSmartOrMinusOne(-2059597553) * -178840775;
         super.archiveId = buffer.readSmartOrMinusOne(-2047108183) * 1824456659;
      }
   }

   @Override
   void readHeader(ByteBuffer2 buffer) {
      // Despite its name, this reads tile data, not a header: it takes the same steps as
      // readPlacement.
      super.depth = Math.min(super.depth * 1227508487, 4) * -826592585;
      super.underlays = new short[1][64][64];
      super.overlays = new short[super.depth * 1227508487][64][64];
      super.shapes = new byte[super.depth * 1227508487][64][64];
      super.rotations = new byte[super.depth * 1227508487][64][64];
      super.locations = new SceneCoord[super.depth * 1227508487][64][64][];
      int version = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
      if(version != Orientation.NONE.index * 606403969) {
         throw new IllegalStateException("");
      } else {
         int expectedPlane = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
         int expectedWidth = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
         if(super.plane * 1548761135 == expectedPlane && expectedWidth == super.width * -1649035655) {
            for(int x = 0; x < 64; ++x) {
               for(int y = 0; y < 64; ++y) {
                  MapLoader.decodeLocations(this, x, y, buffer, (byte)98);
               }
            }

         } else {
            throw new IllegalStateException("");
         }
      }
   }

   /**
    * Same packing as hashKey; packedKeyAlt below is identical.
    */
   public int packedKey() {
      return super.plane * 1548761135 | super.width * -1649035655 << 8;
   }

   public int packedKeyAlt() {
      return super.plane * 1548761135 | super.width * -1649035655 << 8;
   }

   @Override
   public int hashCode() {
      try {
         // The RuntimeException wrapper keeps this method's tag on any error.
         return super.plane * 1548761135 | super.width * -1649035655 << 8;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "ko.hashCode(" + ')');
      }
   }

   /**
    * On a version mismatch, every guard except the one checked value returns with no fields read,
    * and only that value throws; on a match it reads the same fields as readLayout.
    */
   public static void readChecked(Chunk chunk, ByteBuffer2 buffer, int guard) {
      if(chunk == null) {
         chunk.readOptional(buffer, guard);
      } else {
         try {
            int version = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
            if(-935232197 * FlagSet.ZERO.key != version) {
               if(guard != 1557943753) {
                  return;
               }

               throw new IllegalStateException("");
            }

            chunk.regionId = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * 1461424301;
            chunk.depth = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * -826592585;
            chunk.height = buffer.readUnsignedShort(1666137743) * 1570934499;
            chunk.regionHash = buffer.readUnsignedShort(511349949) * 809520373;
            chunk.plane = buffer.readUnsignedShort(-1024860577) * 1961889487;
            chunk.width = buffer.readUnsignedShort(-1712188696) * -86060087;
            chunk.groupId = buffer.readSmartOrMinusOne(-2110569981) * -178840775;
            chunk.archiveId = buffer.readSmartOrMinusOne(-2051065345) * 1824456659;
         } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "ko.ab(" + ')');
         }
      }
   }

   void readOptional(ByteBuffer2 buffer, int guard) {
      try {
         int version = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
         // The version byte is checked under the same guard rule as in readChecked before any
         // field is read.
         if(-935232197 * FlagSet.ZERO.key != version) {
            if(guard != 1557943753) {
               return;
            }

            throw new IllegalStateException("");
         }

         super.regionHash = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * 1461424301;
         super.archiveId = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * -826592585;
         super.regionHash = buffer.readUnsignedByteSub(1666137743) * 1570934499;
         super.width = buffer.readIntMixedB(511349949) * 809520373;
         super.depth = buffer.readShortD(-1024860577) * 1961889487;
         super.groupId = buffer.readIntMixedB(-1712188696) * -86060087;
         super.height = buffer.readUnsignedShortA(-2110569981) * -178840775;
         super.height = buffer.readUnsignedByteNeg(-2051065345) * 1824456659;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "ko.ab(" + ')');
      }
   }
}
