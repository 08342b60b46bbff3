/*
 * Static helpers. loadEntries turns an archive file into an array of CacheLoader2 entries.
 * updateSlot picks one of an actor's four splat slots and writes a new splat into it. The
 * constructor always throws, so only the static members are usable.
 */
package unnamed;

import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLSocket;

import net.runelite.api.Actor;

public class RegionLoader2 {

   static final int SIZE_LIMIT = 24;
   static final int FLAG_ONE = 1;
   static final int FLAG_TWO = 2;
   static final int FLAG_FOUR = 4;
   static final int FLAG_THREE = 3;
   static final int FLAG_NONE = 0;
   static final int FLAG_MASK = 31;
   public static final int MODE_DEFAULT = 0;
   public static final int MAX_ENTRIES = 10000;


   /**
    * Returns null when the named file is absent or yields no bytes and the guard is 1; any other
    * guard throws IllegalStateException instead.
    */
   public static CacheLoader2[] loadEntries(Archive archive, String groupName, String fileName, byte guard) {
      try {
         if(!archive.containsFile(groupName, fileName, -261208157)) {
            if(guard != 1) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            int groupId = archive.getGroupId(groupName, (byte)88);
            int fileId = archive.getFileId(groupId, fileName, 1299382151);
            byte[] data = Archive.takeFile(archive, groupId, fileId, 2028608467);
            int decoded;
            if(null == data) {
               decoded = 0;
            } else {
               // The loop below reads entry data from shared static arrays, not from data, so it
               // depends on what those arrays hold once decodeData returns.
               SortKey.decodeData(data, -214731198);
               decoded = 1;
            }

            if(decoded == 0) {
               if(guard != 1) {
                  throw new IllegalStateException();
               } else {
                  return null;
               }
            } else {
               // One entry per shared count, each filled from the same index in the per-entry
               // static arrays.
               CacheLoader2[] entries = new CacheLoader2[ValueArrayDecoder.sharedCount * 795658641];

               for(int i = 0; i < 795658641 * ValueArrayDecoder.sharedCount; ++i) {
                  if(guard != 1) {
                     throw new IllegalStateException();
                  }

                  CacheLoader2 entry = entries[i] = new CacheLoader2();
                  entry.canvasWidth = WorldTable.canvasWidth * 841798349;
                  entry.canvasHeight = -1306602989 * WorldTable.canvasHeight;
                  entry.offsetX = ComponentCanvas.sizes[i];
                  entry.offsetY = TargetFinder.offsets[i];
                  entry.width = WorldTable.widths[i];
                  entry.height = TextLayout.scratch[i];
                  // Every entry gets the same palette reference, while offsets, sizes and pixels
                  // are taken per index.
                  entry.palette = ShiftTable.palette;
                  entry.pixels = WorldTable.pixelData[i];
               }

               // Runs only after every entry has taken its values from the shared arrays.
               CollisionMap.clearStatics(-1257922130);
               return entries;
            }
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "kp.ad(" + ')');
      }
   }

   public static void updateSlot(ActorEntity state, int objectId, int score, int second, int third, int now, int delay) {
      if(state == null) {
         ((Actor)state).getWorldView();
      }

      boolean allFree = true;
      boolean allBusy = true;

      // A slot counts as busy while its cycle is after now. allFree means no slot is busy, and
      // allBusy means all four are.
      for(int k = 0; k < 4; ++k) {
         if(state.splatCycles[k] > now) {
            allFree = false;
         } else {
            allBusy = false;
         }
      }

      int slot = -1;
      int kind = -1;
      int bias = 0;
      // A negative objectId leaves kind at -1 and bias at 0, so if every slot is busy nothing is
      // replaced.
      if(objectId >= 0) {
         ObjectDefinition2 objectDef = ObjectDefinition2.getDefinition(objectId);
         kind = -1531807052 * objectDef.contrast;
         bias = 900217875 * objectDef.scale;
      }

      if(!allBusy) {
         if(allFree) {
            state.nextSlot = 0;
         }

         // Round robin from nextSlot. With nextSlot 2, slot 2 busy and slot 3 free, the first pass
         // moves nextSlot to 3, the second picks slot 3 and leaves nextSlot at 0.
         for(int k = 0; k < 4; ++k) {
            byte idx = state.nextSlot;
            state.nextSlot = (byte)((1 + state.nextSlot) % 4);
            if(state.splatCycles[idx] <= now) {
               slot = idx;
               break;
            }
         }
      } else {
         // With every slot busy, kind 0 replaces the slot whose cycle ends first, and kind 1
         // replaces the slot with the smallest value. Any other kind falls through to slot 0.
         if(kind == -1) {
            return;
         }

         slot = 0;
         int best = 0;
         if(0 == kind) {
            best = state.splatCycles[0];
         } else if(1 == kind) {
            best = state.splatValues[0];
         }

         for(int s = 1; s < 4; ++s) {
            if(0 == kind) {
               if(state.splatCycles[s] < best) {
                  slot = s;
                  best = state.splatCycles[s];
               }
            } else if(1 == kind && state.splatValues[s] < best) {
               slot = s;
               best = state.splatValues[s];
            }
         }

         // For kind 1, the smallest held value must be below the new score, or the splat is
         // dropped.
         if(kind == 1 && best >= score) {
            return;
         }
      }

      if(slot < 0) {
         return;
      }

      state.splatTypes[slot] = objectId;
      state.splatValues[slot] = score;
      state.splatSecondaryTypes[slot] = second;
      state.splatSecondaryValues[slot] = third;
      // The slot expires at now plus the definition bias plus delay: with now 100, bias 20 and
      // delay 5, that is 125.
      state.splatCycles[slot] = delay + (bias + now);
   }


   public static void touchStream(SSLSocket connection, HandshakeCompletedListener listener) {
     try{
        if(connection==null){
           connection.getOutputStream();
        }
     }catch (Throwable throwable){
        throw sneakyThrow(throwable);
     }
   }

   RegionLoader2() throws Throwable {
      throw new Error();
   }

   // Rethrows any throwable, checked or not, without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
