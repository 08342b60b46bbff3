/*
 * Holds the properties of one world entity definition read from an opcode stream: a tint byte, a
 * model id, two sizes, a height, a map icon, a category, an interactive flag and up to five option
 * strings. load first asks objectCache, otherwise fetches the bytes from group 40 of
 * client.mainLoader, runs decodeLoop on them and caches the result. decodeLoop, decodeAll and
 * decodeInto read one unsigned opcode byte at a time and pass it to decodeOpcode until they read
 * 0, so a stream must end with a 0 opcode. Numeric fields are stored multiplied by a constant when
 * read, and getters multiply them by another constant.
 */
package unnamed;

public class ObjectDefinition4 extends LinkedNode {

   static final int OPCODE_4;
   static final int OPCODE_8;
   /**
    * Five option slots filled by opcodes 15 to 19; a slot stays null when its opcode is absent or
    * when its string matches ActionConstants.emptyOption ignoring case.
    */
   String[] options;
   static final int OPCODE_6;
   /**
    * Set only by opcode 14, which has no payload; an entity without that opcode stays
    * non-interactive.
    */
   public boolean interactive;
   static final int OPCODE_9;
   static final int OPCODE_14;
   static final int OPCODE_15;
   /**
    * Shared by every load call; the static block creates it with 64 as its size argument, and load
    * both reads from it and fills it, keyed by id.
    */
   public static LruCache objectCache;
   /**
    * Written by opcode 4 from a readShortE value; getModelId and getModelIdAlt read it with the
    * same multiplier.
    */
   int modelId;
   /**
    * Written by opcode 7 from a readShortE value; getSizeY and getSizeYAlt read it with the same
    * multiplier.
    */
   int sizeY;
   /**
    * Written by opcode 2 from one unsigned byte, so before scaling it lies in 0 to 255.
    */
   int tint;
   /**
    * Written by opcode 8 from readUnsignedShort; getMapIcon and getMapIconValue read it with the
    * same multiplier.
    */
   int mapIcon;
   /**
    * Written by opcode 5 from a readShortE value and read through getSizeX.
    */
   int sizeX;
   /**
    * Written by opcode 6 from a readShortE value; getHeight(), getHeight(int) and getHeightOf all
    * return the same value for it.
    */
   int height;
   static final int OPCODE_2;
   static final int OPCODE_5;
   /**
    * Written by opcode 9 from readUnsignedShort; getCategory, getCategoryRaw and getCategoryAlt
    * all return the same value for it.
    */
   int category;
   static final int OPCODE_128;
   public static Scene topLevelScene;
   /** The config group of these definitions (client.mainLoader), which the stand-in serves. */
   static final int GROUP = 40;

   /** The definition of a world entity, decoded once and kept in objectCache; an id with no data reads empty. */
   static ObjectDefinition4 load(int id) {
      // A hit returns the instance already stored for this id, so every caller shares that object
      // and nothing is decoded again.
      ObjectDefinition4 definition = (ObjectDefinition4)ResamplingSoundStream.lookupCache(objectCache, id);
      if(definition == null) {
         definition = new ObjectDefinition4();
         byte[] data = Archive.loadFile(client.mainLoader, GROUP, id, 0);
         // With no bytes the definition keeps the constructor defaults: zero numbers, not
         // interactive, five null options.
         if(data != null) {
            definition.decodeLoop(new ByteBuffer2(data), 0);
         }

         // The empty result is cached too, so a missing id is not fetched again while its entry
         // stays in the cache.
         objectCache.put(definition, id);
      }

      return definition;
   }


   public int getHeight() {
      return height * -1989694059;
   }

   /**
    * Fills this definition from the buffer's current position up to and including the 0 opcode,
    * leaving the buffer just past that terminator; a RuntimeException from any read is rethrown
    * through ClientScript.wrapException with a fixed tag string.
    */
   public void decodeLoop(ByteBuffer2 buffer, int guard) {
      try {
         while(true) {
            int opcode = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
            if(opcode == 0) {
               if(guard >= 671809957) {
                  throw new IllegalStateException();
               }
               return;
            }

            // Opcodes are applied in stream order, so a property set twice keeps the later value.
            decodeOpcode(this, buffer, opcode, -1365771823);
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "hy.ab(" + ')');
      }
   }

   public int getTint(int guard) {
      try {
         return 383448135 * this.tint;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "hy.au(" + ')');
      }
   }

   public int getModelId(int guard) {
      try {
         return -1414325477 * this.modelId;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "hy.ad(" + ')');
      }
   }

   /**
    * Static counterpart of decodeAll for a given definition: the same read loop, stopping on
    * opcode 0, with no exception wrapping.
    */
   public static void decodeInto(ObjectDefinition4 definition, ByteBuffer2 buffer) {
      if(definition == null) {
         definition.getModelIdRaw();
      }

      while(true) {
         int opcode = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
         if(opcode == 0) {
            break;
         }

         decodeOpcode(definition, buffer, opcode, -542911649);
      }

   }

   public static int getHeightOf(ObjectDefinition4 definition) {
      if(definition == null) {
         definition.getMapIconRaw();
      }

      return definition.height * -1989694059;
   }

   public int getSizeX(int guard) {
      try {
         return this.sizeX * 2059404961;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "hy.ah(" + ')');
      }
   }

   public int getHeight(int guard) {
      try {
         return this.height * -1989694059;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "hy.ac(" + ')');
      }
   }

   /**
    * Applies the same opcode table and multipliers as decodeOpcode to this instance; an opcode not
    * listed reads no bytes, so any payload it carried would be taken as the next opcode.
    */
   void readOpcode(ByteBuffer2 buffer, int opcode) {
      switch(opcode) {
      case 2:
         this.tint = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * 718042487;
         break;
      case 4:
         this.modelId = buffer.readShortE((byte)2) * 1176094483;
         break;
      case 5:
         this.sizeX = buffer.readShortE((byte)2) * 733306209;
         break;
      case 6:
         this.height = buffer.readShortE((byte)2) * -432982595;
         break;
      case 7:
         this.sizeY = buffer.readShortE((byte)2) * -1886343805;
         break;
      case 8:
         this.mapIcon = buffer.readUnsignedShort(235322048) * -13031767;
         break;
      case 9:
         this.category = buffer.readUnsignedShort(1288421690) * 1957650783;
         break;
      // Opcode 12 carries a string that is read only to move past it; nothing is stored.
      case 12:
         buffer.readCStringRaw(1956675142);
         break;
      case 14:
         this.interactive = true;
         break;
      case 15:
      case 16:
      case 17:
      case 18:
      case 19:
         // Opcodes 15 to 19 map to slots 0 to 4, e.g. opcode 17 fills options[2]; a repeated
         // opcode overwrites its slot.
         int slot = opcode - 15;
         this.options[slot] = buffer.readCStringRaw(1956675142);
         // An option equal to ActionConstants.emptyOption, ignoring case, is stored as null so the
         // slot counts as absent.
         if(this.options[slot].equalsIgnoreCase(ActionConstants.emptyOption)) {
            this.options[slot] = null;
         }
         break;
      // Opcode 20 carries an unsigned short that is read and discarded.
      case 20:
         buffer.readUnsignedShort(-1808992846);
      }

   }

   /**
    * These defaults remain for every property whose opcode never appears in the stream.
    */
   public ObjectDefinition4() {
      this.options = new String[5];
      this.tint = 0;
      this.interactive = false;
      this.modelId = 0;
      this.sizeX = 0;
      this.height = 0;
      this.sizeY = 0;
      this.mapIcon = 0;
      this.category = 0;
   }

   public int getMapIcon() {
      return -4661863 * this.mapIcon;
   }

   /**
    * Same loop as decodeLoop, but a RuntimeException from a read propagates unwrapped.
    */
   public void decodeAll(ByteBuffer2 buffer) {
      while(true) {
         int opcode = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
         if(opcode == 0) {
            return;
         }

         decodeOpcode(this, buffer, opcode, -2107853790);
      }
   }

   public int getSizeY(int guard) {
      try {
         return -251803349 * this.sizeY;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "hy.ao(" + ')');
      }
   }

   /**
    * Consumes the same payload for each opcode as readOpcode.
    */
   void readOpcodeAlt(ByteBuffer2 buffer, int opcode) {
      switch(opcode) {
      case 2:
         this.tint = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * 718042487;
         break;
      case 4:
         this.modelId = buffer.readShortE((byte)2) * -1775189233;
         break;
      case 5:
         this.sizeX = buffer.readShortE((byte)2) * 733306209;
         break;
      case 6:
         this.height = buffer.readShortE((byte)2) * -432982595;
         break;
      case 7:
         this.sizeY = buffer.readShortE((byte)2) * -1886343805;
         break;
      case 8:
         this.mapIcon = buffer.readUnsignedShort(1355711752) * 2127389864;
         break;
      case 9:
         this.category = buffer.readUnsignedShort(298456578) * 2035417154;
         break;
      case 12:
         buffer.readCStringRaw(1956675142);
         break;
      case 14:
         this.interactive = true;
         break;
      case 15:
      case 16:
      case 17:
      case 18:
      case 19:
         int slot = opcode - 15;
         this.options[slot] = buffer.readCStringRaw(1956675142);
         if(this.options[slot].equalsIgnoreCase(ActionConstants.emptyOption)) {
            this.options[slot] = null;
         }
         break;
      case 20:
         buffer.readUnsignedShort(-463848583);
      }

   }

   public int getTintValue() {
      return 642293418 * this.tint;
   }

   public int getModelIdAlt() {
      return -1414325477 * this.modelId;
   }

   public int getModelIdAlt2() {
      return -483137111 * this.modelId;
   }

   /**
    * Shared per-opcode handler behind all three decode loops: each known opcode reads its payload
    * from the buffer and stores it into definition; opcodes other than 2, 4 to 9, 12 and 14 to 20
    * read nothing.
    */
   public static void decodeOpcode(ObjectDefinition4 definition, ByteBuffer2 buffer, int opcode, int guard) {
      if(definition == null) {
         definition.readField(buffer, opcode, opcode);
      } else {
         try {
            switch(opcode) {
            // E.g. the bytes 2, 7, 0 set the tint from the byte 7 here, after which the calling
            // loop stops at the 0.
            case 2:
               definition.tint = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * 718042487;
               break;
            case 4:
               definition.modelId = buffer.readShortE((byte)2) * 1176094483;
               break;
            case 5:
               definition.sizeX = buffer.readShortE((byte)2) * 733306209;
               break;
            case 6:
               definition.height = buffer.readShortE((byte)2) * -432982595;
               break;
            case 7:
               definition.sizeY = buffer.readShortE((byte)2) * -1886343805;
               break;
            case 8:
               definition.mapIcon = buffer.readUnsignedShort(1202467743) * -13031767;
               break;
            case 9:
               definition.category = buffer.readUnsignedShort(699069220) * 1957650783;
               break;
            case 12:
               buffer.readCStringRaw(1956675142);
               break;
            case 14:
               definition.interactive = true;
               break;
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
               int slot = opcode - 15;
               definition.options[slot] = buffer.readCStringRaw(1956675142);
               if(definition.options[slot].equalsIgnoreCase(ActionConstants.emptyOption)) {
                  if(guard == 859523875) {
                     throw new IllegalStateException();
                  }

                  definition.options[slot] = null;
               }
               break;
            case 20:
               buffer.readUnsignedShort(-1975421786);
            }

            return;
         } catch (RuntimeException e) {
            // A RuntimeException from any read is rethrown through ClientScript.wrapException with
            // a fixed tag string.
            throw ClientScript.wrapException(e, "hy.ay(" + ')');
         }
      }
   }

   public int getModelIdRaw() {
      return -1751343472 * this.modelId;
   }

   public int getSizeXRaw() {
      return this.sizeX * 1253846064;
   }

   public int getModelIdAlt3() {
      return 347535892 * this.modelId;
   }

   public int getMapIconValue(int guard) {
      try {
         return -4661863 * this.mapIcon;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "hy.af(" + ')');
      }
   }

   public int getHeightRaw() {
      return this.height * -259215533;
   }

   public int getSizeYRaw() {
      return -392480077 * this.sizeY;
   }

   public int getSizeYAlt() {
      return -251803349 * this.sizeY;
   }

   public int getCategory(short guard) {
      try {
         return this.category * -992134497;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "hy.aa(" + ')');
      }
   }

   public int getCategoryRaw() {
      return this.category * -992134497;
   }

   public int getCategoryAlt() {
      return this.category * -992134497;
   }

   void readField(ByteBuffer2 buffer, int opcode, int guard) {
      try {
         switch(opcode) {
         case 2:
            this.modelId = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * 718042487;
            break;
         case 4:
            this.height = buffer.readShortVariant((byte)2) * 1176094483;
            break;
         case 5:
            this.height = buffer.readSmartSignedAlt((byte)2) * 733306209;
            break;
         case 6:
            this.tint = buffer.readSmartSignedAlt((byte)2) * -432982595;
            break;
         case 7:
            this.mapIcon = buffer.readShortC((byte)2) * -1886343805;
            break;
         case 8:
            this.sizeY = buffer.readUnsignedByteSub(1202467743) * -13031767;
            break;
         case 9:
            this.sizeY = buffer.readMediumA(699069220) * 1957650783;
            break;
         case 12:
            buffer.readCStringRaw(1956675142);
            break;
         case 14:
            this.interactive = true;
            break;
         case 15:
         case 16:
         case 17:
         case 18:
         case 19:
            int slot = opcode - 15;
            this.options[slot] = buffer.readCStringRaw(1956675142);
            if(this.options[slot].equalsIgnoreCase(ActionConstants.emptyOptionAlt)) {
               if(guard == 859523875) {
                  throw new IllegalStateException();
               }

               this.options[slot] = null;
            }
            break;
         case 20:
            buffer.readUnsignedShortA(-1975421786);
         }

         return;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "hy.ay(" + ')');
      }
   }

   public int getMapIconRaw() {
      return this.mapIcon * -1989694059;
   }

   static {
      OPCODE_2 = 2;
      OPCODE_4 = 4;
      OPCODE_5 = 5;
      OPCODE_6 = 6;
      OPCODE_8 = 8;
      OPCODE_9 = 9;
      OPCODE_14 = 14;
      OPCODE_15 = 15;
      // The static block runs before load can first be called, so objectCache already exists when
      // load uses it.
      objectCache = new LruCache(64);
      OPCODE_128 = 128;
   }
}
