/*
 * Declares what a chunk-based map must offer. It reads its state from a ByteBuffer2 and tests
 * whether a point lies inside it. It translates coordinates, returning null outside, and updates a
 * WorldMapArea's chunk bounds. BoundedCollisionMap implements all of these. Some methods take an
 * extra int or byte guard, which the implementation uses to decide between throwing and returning.
 */
package unnamed;

public interface CollisionMap3 {

   void readState(ByteBuffer2 buffer, int guard);

   int[] localToWorld(int level, int x, int y);

   boolean containsTile(int x, int y, int guard);

   boolean containsChunk(int x, int y);

   Tile3 createPoint(int x, int y, int guard);

   int[] toScene(int level, int x, int y);

   void clampBoundsA(WorldMapArea area);

   void clampBoundsB(WorldMapArea area);

   void clampBoundsC(WorldMapArea area);

   void clampBoundsD(WorldMapArea area);

   void clampBoundsWithFlag(WorldMapArea area, byte guard);

   boolean isWithinBounds(int level, int x, int y);

   boolean isWithinRegion(int level, int x, int y);

   int[] toWorldCoords(int level, int x, int y, int guard);

   boolean isWithinArea(int level, int x, int y);

   int[] toRelativeCoords(int level, int x, int y);

   void readStateV2(ByteBuffer2 buffer);

   Tile3 getPoint(int x, int y);

   void readStateV3(ByteBuffer2 buffer);

   void readStateV4(ByteBuffer2 buffer);

   boolean isInside(int level, int x, int y, int guard);
}
