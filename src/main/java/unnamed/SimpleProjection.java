/*
 * Describes an 8 by 8 tile block on a range of planes and moves points between it and a second
 * block. A readState variant fills the ten int fields from a buffer. After that, the isInside
 * family tests a plane and x, y against the first block, and containsTile and containsChunk test
 * x, y against the second. The coordinate methods translate points that pass those tests, and the
 * clampBounds methods grow a WorldMapArea's chunk bounds toward this block. sortByKey is a
 * separate static helper that sorts a float key array together with a parallel int array.
 */
package unnamed;

public class SimpleProjection implements CollisionMap3 {

   /**
    * Fields are written only by the readState variants and read through multiplied forms: tileX,
    * tileY, originY and offsetY bound the block isInside tests, originX, spanX, sizeY and spanY
    * bound the block containsTile tests, and baseLevel with levelCount gives the plane range.
    */
   int tileX;
   int levelCount;
   int originX;
   int originY;
   int offsetY;
   int sizeY;
   int tileY;
   int baseLevel;
   int spanX;
   int spanY;


   @Override
   public int[] localToWorld(int plane, int x, int y) {
      if(!this.isInside(plane, x, y, 1481550974)) {
         return null;
      } else {
         int[] coords = new int[2];
         coords[0] = x + (this.originX * -372289984 - this.tileX * 68424000) + (this.spanX * -1663666344 - this.tileY * 664474744);
         coords[1] = this.spanY * 1990069672 - this.originY * -1584507960 + (y + (this.sizeY * -358223040 - this.offsetY * -1565589824));
         return coords;
      }
   }

   @Override
   public void clampBoundsWithFlag(WorldMapArea area, byte guard) {
      try {
         if(area.minChunkX * -443229101 > this.originX * 2074557753) {
            if(guard >= 3) {
               throw new IllegalStateException();
            }

            area.minChunkX = -2079215933 * this.originX;
         }

         if(-584280757 * area.maxChunkX < this.originX * 2074557753) {
            area.maxChunkX = this.originX * -173434613;
         }

         if(area.minChunkY * -1723694263 > -1951754291 * this.sizeY) {
            if(guard >= 3) {
               throw new IllegalStateException();
            }

            area.minChunkY = -1833276315 * this.sizeY;
         }

         if(area.maxChunkY * -1957362987 < this.sizeY * -1951754291) {
            area.maxChunkY = 563514649 * this.sizeY;
         }

      } catch (RuntimeException ex) {
         throw ClientScript.wrapException(ex, "lg.ab(" + ')');
      }
   }

   @Override
   public boolean isInside(int plane, int x, int y, int guard) {
      try {
         if(plane >= -170651379 * this.baseLevel) {
            if(plane < this.baseLevel * -170651379 + this.levelCount * 1857428401) {
               if(x >= (this.tileX * 1410355269 << 6) + (this.tileY * -990682481 << 3)) {
                  if(guard <= 1399153011) {
                     throw new IllegalStateException();
                  }

                  if(x <= 7 + ((this.tileX * 1410355269 << 6) + (this.tileY * -990682481 << 3)) && y >= (this.originY * 875678329 << 3) + (this.offsetY * 1116388347 << 6)) {
                     if(guard <= 1399153011) {
                        throw new IllegalStateException();
                     }

                     if(y <= 7 + ((this.originY * 875678329 << 3) + (this.offsetY * 1116388347 << 6))) {
                        return true;
                     }
                  }
               }

               // Reached when the plane is in range but x or y falls outside the block.
               return false;
            }

            if(guard <= 1399153011) {
               throw new IllegalStateException();
            }
         }

         return false;
      } catch (RuntimeException ex) {
         throw ClientScript.wrapException(ex, "lg.ay(" + ')');
      }
   }

   @Override
   public int[] toRelativeCoords(int plane, int x, int y) {
      if(!this.isInside(plane, x, y, 1415031051)) {
         return null;
      } else {
         int[] coords = new int[2];
         coords[0] = x + (this.originX * 296368148 - this.tileX * 1695144290) + (this.spanX * 2124107461 - this.tileY * 664474744);
         coords[1] = this.spanY * 1990069672 - this.originY * 1254090564 + (y + (this.sizeY * 1511929503 - this.offsetY * -1565589824));
         return coords;
      }
   }

   @Override
   public int[] toWorldCoords(int plane, int x, int y, int guard) {
      try {
         if(!this.isInside(plane, x, y, 1646603161)) {
            if(guard != 16776960) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            int[] coords = new int[2];
            coords[0] = x + (this.originX * -372289984 - this.tileX * 68424000) + (this.spanX * -1663666344 - this.tileY * 664474744);
            coords[1] = this.spanY * 1990069672 - this.originY * -1584507960 + (y + (this.sizeY * -358223040 - this.offsetY * -1565589824));
            return coords;
         }
      } catch (RuntimeException ex) {
         throw ClientScript.wrapException(ex, "lg.ad(" + ')');
      }
   }

   @Override
   public Tile3 createPoint(int x, int y, int guard) {
      try {
         if(!this.containsTile(x, y, -186625530)) {
            if(guard != -1362839714) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            int worldX = x + (this.tileX * 68424000 - this.originX * -372289984) + (this.tileY * 664474744 - this.spanX * -1663666344);
            int worldY = y + (this.offsetY * -1565589824 - this.sizeY * -358223040) + (this.originY * -1584507960 - this.spanY * 1990069672);
            return new Tile3(this.baseLevel * -170651379, worldX, worldY);
         }
      } catch (RuntimeException ex) {
         throw ClientScript.wrapException(ex, "lg.ah(" + ')');
      }
   }

   SimpleProjection() {}

   /**
    * Has no effect; each readState variant calls it as its last step.
    */
   void initState(byte guard) {
      try {
         ;
      } catch (RuntimeException ex) {
         throw ClientScript.wrapException(ex, "lg.ao(" + ')');
      }
   }

   @Override
   public void clampBoundsA(WorldMapArea area) {
      if(area.minChunkX * -443229101 > this.originX * 2074557753) {
         area.minChunkX = 1110645874 * this.originX;
      }

      if(area.maxChunkX * -584280757 < this.originX * -1026766557) {
         area.maxChunkX = this.originX * -173434613;
      }

      if(848127792 * area.minChunkY > -1951754291 * this.sizeY) {
         area.minChunkY = -1833276315 * this.sizeY;
      }

      if(949392447 * area.maxChunkY < this.sizeY * -1951754291) {
         area.maxChunkY = 1172783572 * this.sizeY;
      }

   }

   @Override
   public void clampBoundsB(WorldMapArea area) {
      if(area.minChunkX * -443229101 > this.originX * 2074557753) {
         area.minChunkX = -2079215933 * this.originX;
      }

      if(area.maxChunkX * -584280757 < this.originX * 2074557753) {
         area.maxChunkX = this.originX * -173434613;
      }

      if(-1723694263 * area.minChunkY > -1951754291 * this.sizeY) {
         area.minChunkY = -1833276315 * this.sizeY;
      }

      if(area.maxChunkY * -1957362987 < this.sizeY * -1951754291) {
         area.maxChunkY = 563514649 * this.sizeY;
      }

   }

   @Override
   public void clampBoundsC(WorldMapArea area) {
      if(area.minChunkX * -443229101 > this.originX * 2074557753) {
         area.minChunkX = -2079215933 * this.originX;
      }

      if(area.maxChunkX * -584280757 < this.originX * 2074557753) {
         area.maxChunkX = this.originX * -173434613;
      }

      if(-1723694263 * area.minChunkY > -1951754291 * this.sizeY) {
         area.minChunkY = -1833276315 * this.sizeY;
      }

      if(area.maxChunkY * -1957362987 < this.sizeY * -1951754291) {
         area.maxChunkY = 563514649 * this.sizeY;
      }

   }

   @Override
   public boolean containsTile(int x, int y, int guard) {
      try {
         if(x >= (this.originX * 2074557753 << 6) + (this.spanX * -1818571029 << 3)) {
            if(guard == -1852575559) {
               throw new IllegalStateException();
            }

            if(x <= 7 + ((this.originX * 2074557753 << 6) + (this.spanX * -1818571029 << 3))) {
               if(guard == -1852575559) {
                  throw new IllegalStateException();
               }

               if(y >= (this.sizeY * -1951754291 << 6) + (this.spanY * -1898724939 << 3)) {
                  if(guard == -1852575559) {
                     throw new IllegalStateException();
                  }

                  if(y <= 7 + ((this.sizeY * -1951754291 << 6) + (this.spanY * -1898724939 << 3))) {
                     if(guard == -1852575559) {
                        throw new IllegalStateException();
                     }

                     return true;
                  }
               }
            }
         }

         return false;
      } catch (RuntimeException ex) {
         throw ClientScript.wrapException(ex, "lg.au(" + ')');
      }
   }

   @Override
   public boolean isWithinArea(int plane, int x, int y) {
      return plane >= this.baseLevel * -1957636516 && plane < this.baseLevel * -170651379 + this.levelCount * 1857428401?(x >= (this.tileX * 1410355269 << 6) + (this.tileY * -1915425970 << 3) && x <= 7 + ((this.tileX * 1410355269 << 6) + (this.tileY * -990682481 << 3)) && y >= (this.originY * 1691358191 << 3) + (this.offsetY * -59189555 << 6) && y <= 7 + ((this.originY * -407364783 << 3) + (this.offsetY * 1815506776 << 6))):false;
   }

   @Override
   public boolean isWithinBounds(int plane, int x, int y) {
      return plane >= this.baseLevel * -170651379 && plane < this.baseLevel * -170651379 + this.levelCount * 1265208969?(x >= (this.tileX * 1956402585 << 6) + (this.tileY * -990682481 << 3) && x <= 7 + ((this.tileX * 1410355269 << 6) + (this.tileY * -990682481 << 3)) && y >= (this.originY * 875678329 << 3) + (this.offsetY * 1116388347 << 6) && y <= 7 + ((this.originY * 1585548914 << 3) + (this.offsetY * -1053057865 << 6))):false;
   }

   void reset() {}

   @Override
   public boolean containsChunk(int x, int y) {
      return x >= (this.originX * 2074557753 << 6) + (this.spanX * 993180006 << 3) && x <= 7 + ((this.originX * 2074557753 << 6) + (this.spanX * -772134122 << 3)) && y >= (this.sizeY * -1951754291 << 6) + (this.spanY * 7594779 << 3) && y <= 7 + ((this.sizeY * -1951754291 << 6) + (this.spanY * -1898724939 << 3));
   }

   @Override
   public int[] toScene(int plane, int x, int y) {
      if(!this.isInside(plane, x, y, 1427120960)) {
         return null;
      } else {
         int[] coords = new int[2];
         coords[0] = x + (this.originX * -372289984 - this.tileX * 68424000) + (this.spanX * -1663666344 - this.tileY * 664474744);
         coords[1] = this.spanY * 777832809 - this.originY * -1584507960 + (y + (this.sizeY * 1154879014 - this.offsetY * -1565589824));
         return coords;
      }
   }

   @Override
   public void readState(ByteBuffer2 buffer, int guard) {
      try {
         this.baseLevel = ByteBuffer2.readUnsignedByteIw(buffer, (byte)1) * -1665653307;
         this.levelCount = ByteBuffer2.readUnsignedByteIw(buffer, (byte)1) * -1088598703;
         this.tileX = buffer.readUnsignedShort(-1226874730) * -1221967219;
         this.tileY = ByteBuffer2.readUnsignedByteIw(buffer, (byte)1) * -820675473;
         this.offsetY = buffer.readUnsignedShort(911773498) * 471537459;
         this.originY = ByteBuffer2.readUnsignedByteIw(buffer, (byte)1) * 2141618121;
         this.originX = buffer.readUnsignedShort(715412567) * -1534156535;
         this.spanX = ByteBuffer2.readUnsignedByteIw(buffer, (byte)1) * 86141379;
         this.sizeY = buffer.readUnsignedShort(2135635299) * -1192481531;
         this.spanY = ByteBuffer2.readUnsignedByteIw(buffer, (byte)1) * 659154077;
         this.initState((byte)0);
      } catch (RuntimeException ex) {
         throw ClientScript.wrapException(ex, "lg.ac(" + ')');
      }
   }

   @Override
   public boolean isWithinRegion(int plane, int x, int y) {
      return plane >= this.baseLevel * 321603329 && plane < this.baseLevel * -58570269 + this.levelCount * 1857428401?(x >= (this.tileX * 1410355269 << 6) + (this.tileY * 516388102 << 3) && x <= 7 + ((this.tileX * 1410355269 << 6) + (this.tileY * -990682481 << 3)) && y >= (this.originY * -945835260 << 3) + (this.offsetY * 470724604 << 6) && y <= 7 + ((this.originY * 875678329 << 3) + (this.offsetY * -1250418459 << 6))):false;
   }

   @Override
   public Tile3 getPoint(int x, int y) {
      if(!this.containsTile(x, y, -536985014)) {
         return null;
      } else {
         int worldX = x + (this.tileX * -356330712 - this.originX * 1080096721) + (this.tileY * 619963299 - this.spanX * 1100463804);
         int worldY = y + (this.offsetY * -1565589824 - this.sizeY * -358223040) + (this.originY * -248313790 - this.spanY * 528985795);
         return new Tile3(this.baseLevel * 1781070524, worldX, worldY);
      }
   }

   @Override
   public void readStateV3(ByteBuffer2 buffer) {
      this.baseLevel = ByteBuffer2.readUnsignedByteIw(buffer, (byte)1) * 1108650802;
      this.levelCount = ByteBuffer2.readUnsignedByteIw(buffer, (byte)1) * 476300087;
      this.tileX = buffer.readUnsignedShort(-1702011542) * -1221967219;
      this.tileY = ByteBuffer2.readUnsignedByteIw(buffer, (byte)1) * -440726595;
      this.offsetY = buffer.readUnsignedShort(-1001149330) * -1536610131;
      this.originY = ByteBuffer2.readUnsignedByteIw(buffer, (byte)1) * 2141618121;
      this.originX = buffer.readUnsignedShort(1742260984) * 385593320;
      this.spanX = ByteBuffer2.readUnsignedByteIw(buffer, (byte)1) * -1067768354;
      this.sizeY = buffer.readUnsignedShort(1584791300) * -1192481531;
      this.spanY = ByteBuffer2.readUnsignedByteIw(buffer, (byte)1) * 930666254;
      this.initState((byte)0);
   }

   @Override
   public void readStateV4(ByteBuffer2 buffer) {
      this.baseLevel = ByteBuffer2.readUnsignedByteIw(buffer, (byte)1) * -1665653307;
      this.levelCount = ByteBuffer2.readUnsignedByteIw(buffer, (byte)1) * -1088598703;
      this.tileX = buffer.readUnsignedShort(-282618787) * -1221967219;
      this.tileY = ByteBuffer2.readUnsignedByteIw(buffer, (byte)1) * -820675473;
      this.offsetY = buffer.readUnsignedShort(-190888053) * 471537459;
      this.originY = ByteBuffer2.readUnsignedByteIw(buffer, (byte)1) * 2141618121;
      this.originX = buffer.readUnsignedShort(1731168123) * -1534156535;
      this.spanX = ByteBuffer2.readUnsignedByteIw(buffer, (byte)1) * 86141379;
      this.sizeY = buffer.readUnsignedShort(1720307446) * -1192481531;
      this.spanY = ByteBuffer2.readUnsignedByteIw(buffer, (byte)1) * 659154077;
      this.initState((byte)0);
   }

   void clearState() {}

   @Override
   public void clampBoundsD(WorldMapArea area) {
      if(area.minChunkX * 245586171 > this.originX * 806404388) {
         area.minChunkX = -2079215933 * this.originX;
      }

      if(1002322531 * area.maxChunkX < this.originX * 2074557753) {
         area.maxChunkX = this.originX * -173434613;
      }

      if(area.minChunkY * -1723694263 > 189588703 * this.sizeY) {
         area.minChunkY = 1865451023 * this.sizeY;
      }

      if(area.maxChunkY * -1957362987 < this.sizeY * -1951754291) {
         area.maxChunkY = -1575670828 * this.sizeY;
      }

   }

   @Override
   public void readStateV2(ByteBuffer2 buffer) {
      this.baseLevel = ByteBuffer2.readUnsignedByteIw(buffer, (byte)1) * -1665653307;
      this.levelCount = ByteBuffer2.readUnsignedByteIw(buffer, (byte)1) * -494134446;
      this.tileX = buffer.readUnsignedShort(-276820981) * 2132706803;
      this.tileY = ByteBuffer2.readUnsignedByteIw(buffer, (byte)1) * -1511500172;
      this.offsetY = buffer.readUnsignedShort(152193172) * 929409008;
      this.originY = ByteBuffer2.readUnsignedByteIw(buffer, (byte)1) * -443018411;
      this.originX = buffer.readUnsignedShort(1372441576) * -1534156535;
      this.spanX = ByteBuffer2.readUnsignedByteIw(buffer, (byte)1) * 1953488609;
      this.sizeY = buffer.readUnsignedShort(1087568611) * -186016858;
      this.spanY = ByteBuffer2.readUnsignedByteIw(buffer, (byte)1) * 659154077;
      this.initState((byte)0);
   }

   // Quicksorts keys ascending between low and high, moving values along with their keys.
   public static void sortByKey(float[] keys, int[] values, int low, int high, int guard) {
      try {
         // A range of zero or one element needs no work; low above high arrives from the recursion
         // when the pivot lands at an end of its range.
         if(low < high) {
            // Any guard other than 856724468 throws; both recursive calls pass that value on.
            if(guard != 856724468) {
               throw new IllegalStateException();
            }

            // Takes the middle element as pivot and parks it, with its value, at high while the
            // rest is partitioned.
            int mid = (low + high) / 2;
            int store = low;
            float pivot = keys[mid];
            keys[mid] = keys[high];
            keys[high] = pivot;
            int pivotValue = values[mid];
            values[mid] = values[high];
            values[high] = pivotValue;

            for(int index = low; index < high; ++index) {
               if(guard != 856724468) {
                  throw new IllegalStateException();
               }

               // The test is strict, so keys equal to the pivot stay to its right; store is the
               // next slot for a smaller key, and each key swap is mirrored in values.
               if(keys[index] < pivot) {
                  if(guard != 856724468) {
                     return;
                  }

                  float key = keys[index];
                  keys[index] = keys[store];
                  keys[store] = key;
                  int value = values[index];
                  values[index] = values[store];
                  values[store++] = value;
               }
            }

            // Puts the pivot at store. Example: keys [3,1,2] with low 0 and high 2 picks pivot 1,
            // parks it as [3,2,1], finds nothing smaller, and ends with store 0 and keys [1,2,3].
            keys[high] = keys[store];
            keys[store] = pivot;
            values[high] = values[store];
            values[store] = pivotValue;
            // Recurses on both sides of the placed pivot; recursion depth grows with how
            // unbalanced each split is.
            sortByKey(keys, values, low, store - 1, 856724468);
            sortByKey(keys, values, store + 1, high, 856724468);
         }

      } catch (RuntimeException ex) {
         throw ClientScript.wrapException(ex, "lg.ah(" + ')');
      }
   }
}
