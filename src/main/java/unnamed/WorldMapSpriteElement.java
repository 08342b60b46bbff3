/*
 * Implements CollisionMap3 as a mapping between two chunk boxes read from a buffer. readState
 * fills the ten bounds and must run before any query, since every bound starts at 0. The many
 * interface methods each delegate to one of five core methods: readState, containsTile (target
 * side), isInside (source side with planes), toWorldCoords (source to target), createPoint (target
 * to source), plus clampBoundsWithFlag, which grows a WorldMapArea to cover the target box. The
 * mapping is a pure translation by whole chunks, so a tile keeps its offset inside its chunk.
 */
package unnamed;

/**
 * Maps a box of 8-tile chunks on a run of planes onto a box of chunks of the map, as CollisionMap2
 * does for whole 64-tile regions. Bounds are chunk numbers (tile >> 3) and inclusive, so chunk 2
 * holds tiles 16 to 23. Points map by the offset between the two boxes' first chunks.
 */
public class WorldMapSpriteElement implements CollisionMap3 {
	int plane;
	int planeCount;
	int sourceMinX;
	int sourceMinY;
	int sourceMaxX;
	int sourceMaxY;
	int targetMinX;
	int targetMinY;
	int targetMaxX;
	int targetMaxY;

	WorldMapSpriteElement() {
	}

	/**
	 * Wire order: plane and plane count as bytes, then the source box and the target box, each as
	 * min x, min y, max x, max y smart shorts.
	 */
	@Override
	public void readState(ByteBuffer2 buffer, int guard) {
		// Both plane bytes are read unsigned, so plane and planeCount range from 0 to 255.
		this.plane = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
		this.planeCount = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
		this.sourceMinX = buffer.readUnsignedShort(0);
		this.sourceMinY = buffer.readUnsignedShort(0);
		this.sourceMaxX = buffer.readUnsignedShort(0);
		this.sourceMaxY = buffer.readUnsignedShort(0);
		this.targetMinX = buffer.readUnsignedShort(0);
		this.targetMinY = buffer.readUnsignedShort(0);
		this.targetMaxX = buffer.readUnsignedShort(0);
		this.targetMaxY = buffer.readUnsignedShort(0);
	}

	@Override
	public void readStateV2(ByteBuffer2 buffer) {
		this.readState(buffer, 0);
	}

	@Override
	public void readStateV3(ByteBuffer2 buffer) {
		this.readState(buffer, 0);
	}

	@Override
	public void readStateV4(ByteBuffer2 buffer) {
		this.readState(buffer, 0);
	}

	/**
	 * Whether the map tile lies in the target box; plane plays no part.
	 */
	@Override
	public boolean containsTile(int x, int y, int guard) {
		// x >> 3 turns a tile into its chunk: tile 23 >> 3 = 2, which lies inside a box whose min
		// and max are both 2. A negative tile shifts to a negative chunk and falls outside any box
		// with nonnegative bounds.
		return x >> 3 >= this.targetMinX && x >> 3 <= this.targetMaxX && y >> 3 >= this.targetMinY && y >> 3 <= this.targetMaxY;
	}

	@Override
	public boolean containsChunk(int x, int y) {
		// Passes x and y unchanged to containsTile, so they are tiles here too.
		return this.containsTile(x, y, 0);
	}

	/**
	 * Whether the world tile lies in the source box on one of the planes from plane up to
	 * plane + planeCount.
	 */
	@Override
	public boolean isInside(int plane, int x, int y, int guard) {
		// e.g. plane 1 with planeCount 2 accepts planes 1 and 2; a planeCount of 0 rejects every
		// plane, so the element then contains nothing.
		return plane >= this.plane && plane < this.plane + this.planeCount && x >> 3 >= this.sourceMinX && x >> 3 <= this.sourceMaxX && y >> 3 >= this.sourceMinY
				&& y >> 3 <= this.sourceMaxY;
	}

	@Override
	public boolean isWithinBounds(int plane, int x, int y) {
		return this.isInside(plane, x, y, 0);
	}

	@Override
	public boolean isWithinRegion(int plane, int x, int y) {
		return this.isInside(plane, x, y, 0);
	}

	@Override
	public boolean isWithinArea(int plane, int x, int y) {
		return this.isInside(plane, x, y, 0);
	}

	/**
	 * The map tile for a world tile as {x, y}, or null outside the source box.
	 */
	@Override
	public int[] toWorldCoords(int plane, int x, int y, int guard) {
		if (!this.isInside(plane, x, y, guard)) {
			return null;
		}
		// Additive operators bind tighter than the shift, so the offset is (target min - source
		// min) << 3. Example: source min chunk 10, target min chunk 50, offset 40 << 3 = 320; tile
		// 85 (chunk 10, 5 tiles in) maps to 405 (chunk 50, 5 tiles in).
		return new int[] { x + (this.targetMinX - this.sourceMinX << 3), y + (this.targetMinY - this.sourceMinY << 3) };
	}

	@Override
	public int[] toScene(int plane, int x, int y) {
		return this.toWorldCoords(plane, x, y, 0);
	}

	@Override
	public int[] localToWorld(int plane, int x, int y) {
		return this.toWorldCoords(plane, x, y, 0);
	}

	@Override
	public int[] toRelativeCoords(int plane, int x, int y) {
		return this.toWorldCoords(plane, x, y, 0);
	}

	/**
	 * The world tile for a map tile, on the first plane of the range, or null outside the target
	 * box.
	 */
	@Override
	public Tile3 createPoint(int x, int y, int guard) {
		if (!this.containsTile(x, y, guard)) {
			return null;
		}
		// The inverse of toWorldCoords; a range of several planes always maps back to its lowest
		// plane.
		return new Tile3(this.plane, x + (this.sourceMinX - this.targetMinX << 3), y + (this.sourceMinY - this.targetMinY << 3));
	}

	@Override
	public Tile3 getPoint(int x, int y) {
		return this.createPoint(x, y, 0);
	}

	/**
	 * Widens the area's region bounds to cover the target box.
	 */
	@Override
	public void clampBoundsWithFlag(WorldMapArea area, byte guard) {
		// targetMinX >> 3 turns chunks into 64-tile regions, e.g. chunk 20 is region 2. The tests
		// use > for the minimums and < for the maximums, so the area only ever grows; called for
		// several elements it ends up covering them all. Each test reads an area field through one
		// multiplier and each write stores through another.
		if (area.minChunkX * -443229101 > this.targetMinX >> 3) {
			area.minChunkX = (this.targetMinX >> 3) * -1615738917;
		}
		if (area.maxChunkX * -584280757 < this.targetMaxX >> 3) {
			area.maxChunkX = (this.targetMaxX >> 3) * 1011895395;
		}
		if (area.minChunkY * -1723694263 > this.targetMinY >> 3) {
			area.minChunkY = (this.targetMinY >> 3) * 667803385;
		}
		if (area.maxChunkY * -1957362987 < this.targetMaxY >> 3) {
			area.maxChunkY = (this.targetMaxY >> 3) * 701113981;
		}
	}

	@Override
	public void clampBoundsA(WorldMapArea area) {
		// All four variants pass guard 0, so which one a caller uses does not change the result.
		this.clampBoundsWithFlag(area, (byte) 0);
	}

	@Override
	public void clampBoundsB(WorldMapArea area) {
		this.clampBoundsWithFlag(area, (byte) 0);
	}

	@Override
	public void clampBoundsC(WorldMapArea area) {
		this.clampBoundsWithFlag(area, (byte) 0);
	}

	@Override
	public void clampBoundsD(WorldMapArea area) {
		this.clampBoundsWithFlag(area, (byte) 0);
	}
}
