/*
 * Decides whether a world entity's rotated footprint is occupied, using Rect objects from
 * RotatedBoundsFactory.createRotatedBounds. hasNearbyTarget checks active players, then npcs, then
 * other entities, and returns on the first match. Each Rect it takes is released before each
 * normal return, whether the answer is true or false. The class keeps only static members; its
 * constructor always throws.
 */
package unnamed;

public class TargetFinder extends LinkedNode {

   public static Archive pathFinder;
   public static LruCache cache = new LruCache(64);
   public static int[] offsets;


   // Checks whether the source's rotated bounds touch a tracked component, an npc with parts, or another sequence in the same world.
   static boolean hasNearbyTarget(Sequence source, Scene scene, byte guard) {
      try {
         // Arguments map as x = getPriorityAt, y = getDepthAt, angle = getBufferValue and
         // definition = position.
         Rect bounds = RotatedBoundsFactory.createRotatedBounds(source.getPriorityAt((byte)-4), source.getDepthAt(-912491642), source.getBufferValue(-1671020497), source.position, (byte)-52);

         int index;
         // Players match by their single point lying inside the bounds.
         for(index = 0; index < client.playerList.activeCount * 52790219; ++index) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            ActorState component = (ActorState)scene.players.get(client.playerList.activeIndices[index]);
            if(component != null && Rect.containsPoint(bounds, component.x * 406046155, component.y * 413352991, 1081426964)) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               bounds.release((byte)121);
               return true;
            }
         }

         // An npc needs its point inside the bounds and at least one non-null entry in
         // composition.actions; an npc without actions is passed over.
         for(index = 0; index < scene.npcIndices.size(2095301736); ++index) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            ClientNpc npc = (ClientNpc)scene.npcs.get(IntBuffer.elementOf(scene.npcIndices, index, (short)15141));
            if(npc != null) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               if(Rect.containsPoint(bounds, npc.x * 406046155, npc.y * 413352991, 1081426964)) {
                  if(guard <= 1) {
                     throw new IllegalStateException();
                  }

                  for(int part = 0; part < npc.composition.actions.length; ++part) {
                     if(guard <= 1) {
                        throw new IllegalStateException();
                     }

                     if(null != npc.composition.actions[part]) {
                        if(guard <= 1) {
                           throw new IllegalStateException();
                        }

                        bounds.release((byte)35);
                        return true;
                     }
                  }
               }
            }
         }

         for(index = 0; index < scene.entityIndices.size(1050643928); ++index) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            Sequence other = (Sequence)scene.entities.get(IntBuffer.elementOf(scene.entityIndices, index, (short)20237));
            if(null != other) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               // The source is skipped so it never matches its own bounds.
               if(other != source) {
                  if(guard <= 1) {
                     throw new IllegalStateException();
                  }

                  // Only world entities put into the scene this cycle are compared.
                  if(other.world.clickHelper.cycle == client.cycle * -1782001115) {
                     if(guard <= 1) {
                        throw new IllegalStateException();
                     }

                     // The other entity's bounds are built the same way and tested for overlap,
                     // not just for a point.
                     Rect otherBounds = RotatedBoundsFactory.createRotatedBounds(other.getPriorityAt((byte)-64), other.getDepthAt(-688701396), other.getBufferValue(-1671020497), other.position, (byte)-100);
                     if(Rect.intersects(bounds, otherBounds, (byte)-112)) {
                        if(guard <= 1) {
                           throw new IllegalStateException();
                        }

                        bounds.release((byte)25);
                        otherBounds.release((byte)50);
                        return true;
                     }

                     // A Rect that did not overlap is released right after the test, so at most
                     // two Rects are held at any time.
                     otherBounds.release((byte)15);
                  }
               }
            }
         }

         // No match: the source's Rect is released before returning false.
         bounds.release((byte)84);
         return false;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "hz.ju(" + ')');
      }
   }

   TargetFinder() throws Throwable {
      throw new Error();
   }
}
