/*
 * Decodes one map area from two buffers: the header goes to the inherited readData, then the
 * second buffer supplies a count-prefixed run of Chunk records kept in regions, a count-prefixed
 * run of MapRegion records kept in tiles, and a count-prefixed run of icon placements kept in
 * entries. A record whose reader throws IllegalStateException is dropped, and decoding goes on
 * with the next one. decodeAll, readLayers and readLayersStrict read in this same order. Every
 * placement reader builds entries again from an empty list, so the last reader called decides what
 * it holds.
 */
package unnamed;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class LevelData extends WorldMapArea {

   static final int LAYER_COUNT = 3;
   /**
    * Holds MapRegion objects from the second counted loop of a layer reader; each layer read
    * replaces the set instead of adding to it.
    */
   HashSet tiles;
   /**
    * LinkedList of MapIcon placements, replaced by a new list on every placement read.
    */
   List entries;
   /**
    * Holds Chunk objects from the first counted loop of a layer reader, despite its name.
    */
   HashSet regions;
   public static final int DEFAULT_SIZE = 69;

   /**
    * Static form of readLayers that decodes into the given area and rethrows any RuntimeException
    * through ClientScript.wrapException, tagged with this method's label.
    */
   public static void decodeAll(LevelData area, ByteBuffer2 header, ByteBuffer2 buffer, int id, boolean includeHidden, byte guard) {
      if(area == null) {
         area.readLayersStrict(header, header, id, includeHidden, guard);
      }

      try {
         area.readData(header, id, -631304066);
         // The count comes from buffer, not header, and also serves as the set's initial capacity;
         // a count of zero leaves regions empty but not null.
         int chunkCount = buffer.readUnsignedShort(122557136);
         area.regions = new HashSet(chunkCount);

         for(int index = 0; index < chunkCount; ++index) {
            Chunk chunk = new Chunk();

            try {
               Chunk.readChecked(chunk, buffer, 1557943753);
            } catch (IllegalStateException ex) {
               // A chunk whose checked read throws is left out, so regions can hold fewer than
               // chunkCount entries.
               continue;
            }

            area.regions.add(chunk);
         }

         int regionCount = buffer.readUnsignedShort(-1506131647);
         area.tiles = new HashSet(regionCount);

         for(int index = 0; index < regionCount; ++index) {
            MapRegion region = new MapRegion();

            try {
               region.readHeader(buffer, (short)107);
            } catch (IllegalStateException ex) {
               continue;
            }

            area.tiles.add(region);
         }

         // -1949347260 is below -989272065, so none of the guard checks inside readEntriesChecked
         // throw on this path.
         area.readEntriesChecked(buffer, includeHidden, -1949347260);
      } catch (RuntimeException ex) {
         throw ClientScript.wrapException(ex, "lf.cn(" + ')');
      }
   }

   /**
    * Each placement is an id from readSmartOrMinusOne, an int turned into a Tile3, and one flag
    * byte; only a flag of exactly 1 marks it hidden. Example: with includeHidden false, flags 0
    * and 2 are kept and 1 is skipped.
    */
   void readPlacements(ByteBuffer2 buffer, boolean includeHidden) {
      this.entries = new LinkedList();
      int count = buffer.readUnsignedShort(1820859660);

      for(int index = 0; index < count; ++index) {
         int id = buffer.readSmartOrMinusOne(-2122336815);
         Tile3 position = new Tile3(buffer.readInt((byte)27));
         boolean hidden = ByteBuffer2.readUnsignedByteIw(buffer, (byte)1) == 1;
         if(includeHidden || !hidden) {
            this.entries.add(new MapIcon(null, position, id, null));
         }
      }

   }

   /**
    * Same record layout as readPlacements with added checks: a guard at or above -989272065 throws
    * IllegalStateException as soon as an entry is flagged or includeHidden is false, and the catch
    * turns that into a wrapped exception.
    */
   void readEntriesChecked(ByteBuffer2 buffer, boolean includeHidden, int guard) {
      try {
         this.entries = new LinkedList();
         int count = buffer.readUnsignedShort(-675055913);

         for(int index = 0; index < count; ++index) {
            int id = buffer.readSmartOrMinusOne(-2111808630);
            Tile3 position = new Tile3(buffer.readInt((byte)30));
            boolean flagged;
            if(ByteBuffer2.readUnsignedByteIw(buffer, (byte)1) == 1) {
               if(guard >= -989272065) {
                  throw new IllegalStateException();
               }

               flagged = true;
            } else {
               flagged = false;
            }

            boolean hidden = flagged;
            // With includeHidden true this whole block is skipped, so every entry is kept whatever
            // its flag.
            if(!includeHidden) {
               if(guard >= -989272065) {
                  throw new IllegalStateException();
               }

               // Dropping a hidden entry still consumes its bytes, so the next iteration reads
               // from the following record.
               if(hidden) {
                  continue;
               }

               if(guard >= -989272065) {
                  throw new IllegalStateException();
               }
            }

            this.entries.add(new MapIcon(null, position, id, null));
         }

      } catch (RuntimeException ex) {
         throw ClientScript.wrapException(ex, "lf.ci(" + ')');
      }
   }

   /**
    * Instance form of decodeAll with no exception wrapper; its guard -1784483336 is also below
    * -989272065, so the entry checks never throw.
    */
   void readLayers(ByteBuffer2 header, ByteBuffer2 buffer, int id, boolean includeHidden) {
      this.readData(header, id, -825529853);
      int chunkCount = buffer.readUnsignedShort(-2017589646);
      this.regions = new HashSet(chunkCount);

      for(int index = 0; index < chunkCount; ++index) {
         Chunk chunk = new Chunk();

         try {
            Chunk.readChecked(chunk, buffer, 1557943753);
         } catch (IllegalStateException ex) {
            continue;
         }

         this.regions.add(chunk);
      }

      int regionCount = buffer.readUnsignedShort(-973512112);
      this.tiles = new HashSet(regionCount);

      for(int index = 0; index < regionCount; ++index) {
         MapRegion region = new MapRegion();

         try {
            region.readHeader(buffer, (short)-16562);
         } catch (IllegalStateException ex) {
            continue;
         }

         this.tiles.add(region);
      }

      this.readEntriesChecked(buffer, includeHidden, -1784483336);
   }

   /**
    * Same decoding as readPlacements: the list is rebuilt and flag-1 entries are dropped unless
    * includeHidden is set.
    */
   void readPlacementsAlt(ByteBuffer2 buffer, boolean includeHidden) {
      this.entries = new LinkedList();
      int count = buffer.readUnsignedShort(1224193339);

      for(int index = 0; index < count; ++index) {
         int id = buffer.readSmartOrMinusOne(-2054240897);
         Tile3 position = new Tile3(buffer.readInt((byte)29));
         boolean hidden = ByteBuffer2.readUnsignedByteIw(buffer, (byte)1) == 1;
         if(includeHidden || !hidden) {
            this.entries.add(new MapIcon(null, position, id, null));
         }
      }

   }

   /**
    * Same record layout and hidden rule as readPlacements.
    */
   void readPlacementsCompact(ByteBuffer2 buffer, boolean includeHidden) {
      this.entries = new LinkedList();
      int count = buffer.readUnsignedShort(1437374747);

      for(int index = 0; index < count; ++index) {
         int id = buffer.readSmartOrMinusOne(-2120356083);
         Tile3 position = new Tile3(buffer.readInt((byte)54));
         boolean hidden = ByteBuffer2.readUnsignedByteIw(buffer, (byte)1) == 1;
         if(includeHidden || !hidden) {
            this.entries.add(new MapIcon(null, position, id, null));
         }
      }

   }

   /**
    * All three collections stay null until a reader fills them.
    */
   LevelData() {}

   /**
    * Same record layout and hidden rule as readPlacements.
    */
   void readPlacementsLegacy(ByteBuffer2 buffer, boolean includeHidden) {
      this.entries = new LinkedList();
      int count = buffer.readUnsignedShort(1347143244);

      for(int index = 0; index < count; ++index) {
         int id = buffer.readSmartOrMinusOne(-2089606747);
         Tile3 position = new Tile3(buffer.readInt((byte)19));
         boolean hidden = ByteBuffer2.readUnsignedByteIw(buffer, (byte)1) == 1;
         if(includeHidden || !hidden) {
            this.entries.add(new MapIcon(null, position, id, null));
         }
      }

   }

   /**
    * Same record layout and hidden rule as readPlacements.
    */
   void readPlacementsRaw(ByteBuffer2 buffer, boolean includeHidden) {
      this.entries = new LinkedList();
      int count = buffer.readUnsignedShort(-1011960696);

      for(int index = 0; index < count; ++index) {
         int id = buffer.readSmartOrMinusOne(-2146701552);
         Tile3 position = new Tile3(buffer.readInt((byte)-28));
         boolean hidden = ByteBuffer2.readUnsignedByteIw(buffer, (byte)1) == 1;
         if(includeHidden || !hidden) {
            this.entries.add(new MapIcon(null, position, id, null));
         }
      }

   }

   /**
    * Matches decodeAll except for how the two counts are read: readShortD gives the chunk count
    * and readMediumA the region count, so the buffer must hold those encodings at those positions.
    */
   void readLayersStrict(ByteBuffer2 header, ByteBuffer2 buffer, int id, boolean includeHidden, byte guard) {
      try {
         this.readData(header, id, -631304066);
         int chunkCount = buffer.readShortD(122557136);
         this.regions = new HashSet(chunkCount);

         for(int index = 0; index < chunkCount; ++index) {
            Chunk chunk = new Chunk();

            try {
               Chunk.readChecked(chunk, buffer, 1557943753);
            } catch (IllegalStateException ex) {
               continue;
            }

            this.regions.add(chunk);
         }

         int regionCount = buffer.readMediumA(-1506131647);
         this.tiles = new HashSet(regionCount);

         for(int index = 0; index < regionCount; ++index) {
            MapRegion region = new MapRegion();

            try {
               region.readHeader(buffer, (short)107);
            } catch (IllegalStateException ex) {
               continue;
            }

            this.tiles.add(region);
         }

         this.readEntriesChecked(buffer, includeHidden, -1949347260);
      } catch (RuntimeException ex) {
         throw ClientScript.wrapException(ex, "lf.cn(" + ')');
      }
   }
}
