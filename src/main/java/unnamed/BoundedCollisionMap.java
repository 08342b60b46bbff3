/*
 * Maps points between two 64-unit chunks and answers containment and bounds queries for them.
 * readState and its variants read six bounds fields from a buffer in a fixed order and then call
 * onLoaded. isInside and the isWithin methods test a level range together with the offset chunk.
 * containsTile and containsChunk test the origin chunk. localToWorld and its siblings shift a
 * point by a term built from both chunks, createPoint and getPoint shift it back the other way,
 * and the clamp methods update a WorldMapArea's chunk bounds against the origin. The class also
 * holds a few unrelated static helpers for script values and typed key codes.
 */
package unnamed;

public class BoundedCollisionMap implements CollisionMap3 {

   /**
    * offsetX and offsetY give the chunk that isInside and the isWithin methods test. originX and
    * originY give the chunk that containsTile and containsChunk test and that the clamp methods
    * compare against.
    */
   int offsetY;
   /**
    * size and baseX bound the accepted levels: a level passes when it is at least the base term
    * and below the base term plus the size term.
    */
   int size;
   int baseX;
   int originY;
   int originX;
   static int activeCount;
   int offsetX;

   @Override
   public int[] localToWorld(int level, int x, int y) {
      if(!this.isInside(level, x, y, 1706820359)) {
         return null;
      } else {
         return new int[]{x + (originX * -887903168 - offsetX * -649547456), 1596525376 * originY - offsetY * 853943104 + y};
      }
   }

   @Override
   public boolean containsChunk(int x, int y) {
      // Compares the chunk indices x >> 6 and y >> 6 with the origin chunk; for example x = 3205
      // gives chunk 50. The y test only runs when the x test passes, and a negative x shifts to a
      // negative chunk, so it never matches a non-negative origin.
      return x >> 6 != this.originX * -1825812815?false:1635558445 * this.originY == y >> 6;
   }

   @Override
   public boolean isInside(int level, int x, int y, int guard) {
      try {
         // Levels below the base skip every guard check and return false.
         if(level >= this.baseX * 710146413) {
            if(guard <= 1399153011) {
               throw new IllegalStateException();
            }

            // For example, a base term of 1 and a size term of 2 accept levels 1 and 2 and reject
            // level 3.
            if(level < this.baseX * 710146413 + 708033615 * this.size) {
               if(-479911227 * this.offsetX == x >> 6) {
                  if(guard <= 1399153011) {
                     throw new IllegalStateException();
                  }

                  if(this.offsetY * -926181235 == y >> 6) {
                     return true;
                  }
               }

               return false;
            }

            if(guard <= 1399153011) {
               throw new IllegalStateException();
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lc.ay(" + ')');
      }
   }

   @Override
   public void clampBoundsB(WorldMapArea area) {
      if(area.minChunkX * -443229101 > this.originX * -235530823) {
         area.minChunkX = 1949412932 * this.originX;
      }

      if(area.maxChunkX * -584280757 < -1825812815 * this.originX) {
         area.maxChunkX = 617544307 * this.originX;
      }

      if(area.minChunkY * -1723694263 > this.originY * 654644374) {
         area.minChunkY = this.originY * 704595619;
      }

      if(area.maxChunkY * -1957362987 < 1635558445 * this.originY) {
         area.maxChunkY = 1545524727 * this.originY;
      }

   }

   @Override
   public int[] toWorldCoords(int level, int x, int y, int guard) {
      try {
         if(!this.isInside(level, x, y, 2035409937)) {
            if(guard != 16776960) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            return new int[]{x + (originX * -887903168 - offsetX * -649547456), 1596525376 * originY - offsetY * 853943104 + y};
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lc.ad(" + ')');
      }
   }

   @Override
   public Tile3 createPoint(int x, int y, int guard) {
      try {
         if(!this.containsTile(x, y, 1613654736)) {
            if(guard != -1362839714) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            int pointX = this.offsetX * -649547456 - this.originX * -887903168 + x;
            int pointY = y + (this.offsetY * 853943104 - this.originY * 1596525376);
            return new Tile3(710146413 * this.baseX, pointX, pointY);
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lc.ah(" + ')');
      }
   }

   @Override
   public void readState(ByteBuffer2 buffer, int guard) {
      try {
         this.baseX = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * 252835941;
         this.size = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * 243915439;
         this.offsetX = buffer.readUnsignedShort(-1214102693) * 286002189;
         this.offsetY = buffer.readUnsignedShort(-1359281824) * -936646075;
         this.originX = buffer.readUnsignedShort(1178302025) * -682149295;
         this.originY = buffer.readUnsignedShort(-54882891) * -696955995;
         this.onLoaded(1997568070);
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lc.ac(" + ')');
      }
   }

   @Override
   public void readStateV2(ByteBuffer2 buffer) {
      this.baseX = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * 252835941;
      this.size = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * 243915439;
      this.offsetX = buffer.readUnsignedShort(1256284135) * 286002189;
      this.offsetY = buffer.readUnsignedShort(-2915335) * -936646075;
      this.originX = buffer.readUnsignedShort(-1004179249) * -682149295;
      this.originY = buffer.readUnsignedShort(1057297587) * -696955995;
      this.onLoaded(215403886);
   }

   @Override
   public void clampBoundsA(WorldMapArea area) {
      if(area.minChunkX * 1544404619 > this.originX * -1825812815) {
         area.minChunkX = 512455175 * this.originX;
      }

      if(area.maxChunkX * -1591179469 < -1825812815 * this.originX) {
         area.maxChunkX = 617544307 * this.originX;
      }

      if(area.minChunkY * -1723694263 > this.originY * -1044540380) {
         area.minChunkY = this.originY * 1000584645;
      }

      if(area.maxChunkY * 209492330 < 1635558445 * this.originY) {
         area.maxChunkY = -625158151 * this.originY;
      }

   }

   BoundedCollisionMap() {
   }

   @Override
   public void clampBoundsC(WorldMapArea area) {
      if(area.minChunkX * -443229101 > this.originX * -19509448) {
         area.minChunkX = -1351358357 * this.originX;
      }

      if(area.maxChunkX * -584280757 < -1825812815 * this.originX) {
         area.maxChunkX = -159343366 * this.originX;
      }

      if(area.minChunkY * -32664796 > this.originY * 1635558445) {
         area.minChunkY = this.originY * 1000584645;
      }

      if(area.maxChunkY * 153912531 < 979236952 * this.originY) {
         area.maxChunkY = -625158151 * this.originY;
      }

   }

   @Override
   public void clampBoundsD(WorldMapArea area) {
      if(area.minChunkX * -443229101 > this.originX * -1825812815) {
         area.minChunkX = 1425628777 * this.originX;
      }

      if(area.maxChunkX * 2089789542 < -731134696 * this.originX) {
         area.maxChunkX = 617544307 * this.originX;
      }

      if(area.minChunkY * -319228473 > this.originY * 1871564925) {
         area.minChunkY = this.originY * -1864846759;
      }

      if(area.maxChunkY * -2135415889 < 1635558445 * this.originY) {
         area.maxChunkY = -625158151 * this.originY;
      }

   }

   @Override
   public boolean isWithinArea(int level, int x, int y) {
      return level >= this.baseX * 710146413 && level < this.baseX * 710146413 + 708033615 * this.size?(-479911227 * this.offsetX != x >> 6?false:this.offsetY * -926181235 == y >> 6):false;
   }

   @Override
   public boolean containsTile(int x, int y, int guard) {
      try {
         if(x >> 6 != this.originX * -1825812815) {
            return false;
         } else {
            if(guard == -1852575559) {
               throw new IllegalStateException();
            } else if(1635558445 * this.originY == y >> 6) {
               if(guard == -1852575559) {
                  throw new IllegalStateException();
               }

               return true;
            } else {
               return false;
            }
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lc.au(" + ')');
      }
   }

   @Override
   public boolean isWithinRegion(int level, int x, int y) {
      return level >= this.baseX * 710146413 && level < this.baseX * 710146413 + 708033615 * this.size?(-479911227 * this.offsetX != x >> 6?false:this.offsetY * -926181235 == y >> 6):false;
   }

   /**
    * Builds a new five-element array in a fixed order on every call; the guard is not read.
    */
   static ValueType2[] getValueTypes(int guard) {
      try {
         return new ValueType2[]{ValueType2.UTF8, ValueType2.DEGREES, ValueType2.STRING, ValueType2.MAPAREA, ValueType2.BOOLEAN};
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lc.ad(" + ')');
      }
   }

   @Override
   public int[] toRelativeCoords(int level, int x, int y) {
      if(!this.isInside(level, x, y, 2023129640)) {
         return null;
      } else {
         return new int[]{x + (originX * -887903168 - offsetX * -918029693), -53678716 * originY - offsetY * 853943104 + y};
      }
   }

   @Override
   public int[] toScene(int level, int x, int y) {
      if(!this.isInside(level, x, y, 1703927718)) {
         return null;
      } else {
         return new int[]{x + (originX * -887903168 - offsetX * -649547456), 1596525376 * originY - offsetY * 853943104 + y};
      }
   }

   @Override
   public Tile3 getPoint(int x, int y) {
      if(!this.containsTile(x, y, -2028400199)) {
         return null;
      } else {
         int pointX = this.offsetX * -649547456 - this.originX * -887903168 + x;
         int pointY = y + (this.offsetY * 853943104 - this.originY * 1596525376);
         return new Tile3(710146413 * this.baseX, pointX, pointY);
      }
   }

   @Override
   public void readStateV3(ByteBuffer2 buffer) {
      this.baseX = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * 1421562888;
      this.size = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * -1094748325;
      this.offsetX = buffer.readUnsignedShort(1977998355) * 286002189;
      this.offsetY = buffer.readUnsignedShort(875326264) * -936646075;
      this.originX = buffer.readUnsignedShort(-1082505569) * -682149295;
      this.originY = buffer.readUnsignedShort(84914306) * -696955995;
      this.onLoaded(377972721);
   }

   @Override
   public void readStateV4(ByteBuffer2 buffer) {
      this.baseX = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * 252835941;
      this.size = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * 243915439;
      this.offsetX = buffer.readUnsignedShort(839441895) * 286002189;
      this.offsetY = buffer.readUnsignedShort(-250440508) * -936646075;
      this.originX = buffer.readUnsignedShort(-304329650) * -682149295;
      this.originY = buffer.readUnsignedShort(-1109738334) * -696955995;
      this.onLoaded(811217473);
   }

   // Hook run after the bounds have been read; does nothing here.
   void onLoaded(int guard) {
      try {
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lc.ao(" + ')');
      }
   }

   @Override
   public boolean isWithinBounds(int level, int x, int y) {
      return level >= this.baseX * 710146413 && level < this.baseX * 710146413 + 708033615 * this.size?(-479911227 * this.offsetX != x >> 6?false:this.offsetY * -926181235 == y >> 6):false;
   }

   /**
    * Pops from the shared script stacks: type id 0 takes from the int stack and id 1 from the
    * string stack. The size counter is decreased first and the new value indexes the array, so the
    * slot returned is the one just below the old top. A null type, or any other id, throws
    * IllegalStateException, which is then wrapped.
    */
   static Object popValueOfType(ValueType2 type, int guard) {
      try {
         if(type == null) {
            if(guard <= -848817487) {
               throw new IllegalStateException();
            } else {
               throw new IllegalStateException("popValueOfType() failure - null baseVarType");
            }
         } else {
            switch(-1218393909 * type.id) {
            case 0:
               return ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
            case 1:
               return ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1731449205) * -1383090467];
            default:
               throw new IllegalStateException("popValueOfType() failure - unsupported type");
            }
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lc.cj(" + ')');
      }
   }

   @Override
   public void clampBoundsWithFlag(WorldMapArea area, byte guard) {
      try {
         if(area.minChunkX * -443229101 > this.originX * -1825812815) {
            area.minChunkX = -1351358357 * this.originX;
         }

         if(area.maxChunkX * -584280757 < -1825812815 * this.originX) {
            if(guard >= 3) {
               return;
            }

            area.maxChunkX = 617544307 * this.originX;
         }

         if(area.minChunkY * -1723694263 > this.originY * 1635558445) {
            area.minChunkY = this.originY * 1000584645;
         }

         if(area.maxChunkY * -1957362987 < 1635558445 * this.originY) {
            area.maxChunkY = -625158151 * this.originY;
         }

      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lc.ab(" + ')');
      }
   }

   /**
    * Scans the first typedKeyCount entries of client.typedKeyCodes and returns true on the first
    * code equal to id. An empty list returns false without checking the guard; otherwise any guard
    * other than -1026497896 throws on the first pass through the loop.
    */
   static boolean isTracked(int id, int guard) {
      try {
         for(int i = 0; i < 1667753753 * client.typedKeyCount; ++i) {
            if(guard != -1026497896) {
               throw new IllegalStateException();
            }

            if(id == client.typedKeyCodes[i]) {
               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lc.mw(" + ')');
      }
   }

   void noOp() {
   }
}
