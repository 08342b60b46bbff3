/*
 * Builds the world map grid for one area and draws it. The constructor sizes the grid from the
 * area's region bounds and gives every cell a renderer. It then hands each cell either its whole
 * Chunk or the area's tile data. drawBitmaps turns a tile rectangle into a cell range with
 * regionAt, builds missing region bitmaps up to a budget, and draws each cell's bitmap at its
 * screen place.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

/**
 * One world map area made ready to draw: a grid of region renderers over the area's region bounds.
 * A cell whose region the area holds whole gets that Chunk; every other cell gets the area's
 * 8-tile MapRegions for its region. Tile coordinates handed to this class are map tiles counted
 * from the grid's first tile, which originX and originY hold.
 */
public class MapElement {

	/** The area's decoded data. */
	final LevelData source;
	/** Map tile x of cell column 0, stored scaled: read it as originX * -1268436519. */
	int originX;
	/** Map tile y of cell row 0, stored scaled: read it as originY * -385012513. */
	int originY;
	/** Indexed [column][row]; column 0 is the area's lowest region x. */
	final WorldMapRegionRenderer[][] cells;

	MapElement(LevelData source, HashMap fontMap) {
		this.source = source;
		int minX = source.getMinChunkX(0);
		int minY = WorldMapArea.getMinChunkYStatic(source, 0);
		int columns = source.getMaxChunkX(0) - minX + 1;
		int rows = source.getMaxChunkY((byte) 0) - minY + 1;
		// An area without elements keeps its initial bounds, min above max, and gets no cells.
		if (columns <= 0 || rows <= 0) {
			minX = 0;
			minY = 0;
			columns = 0;
			rows = 0;
		}
		// The grid starts on a region boundary, 64 tiles per region: a lowest region x of 48 gives
		// origin tile 3072.
		this.originX = minX * 64 * -733200791;
		this.originY = minY * 64 * -1735815393;
		this.cells = new WorldMapRegionRenderer[columns][rows];
		int background = source.getFloor();
		for (int column = 0; column < columns; column++) {
			for (int row = 0; row < rows; row++) {
				// Every cell gets a renderer, even one that no region or tile data falls in;
				// drawBitmaps skips those.
				this.cells[column][row] = new WorldMapRegionRenderer(minX + column, minY + row, background, fontMap);
			}
		}
		boolean[][] whole = new boolean[columns][rows];
		for (Iterator iterator = source.regions.iterator(); iterator.hasNext();) {
			Chunk region = (Chunk) iterator.next();
			int column = region.getPlane(0) - minX;
			int row = MapLoader.getWidthStatic(region, (short) 0) - minY;
			// Regions outside the grid are ignored, and only the first region met for a cell is
			// kept.
			if (column >= 0 && column < columns && row >= 0 && row < rows && !whole[column][row]) {
				whole[column][row] = true;
				this.cells[column][row].setRegion(region, source.entries, 0);
			}
		}
		for (int column = 0; column < columns; column++) {
			for (int row = 0; row < rows; row++) {
				if (!whole[column][row]) {
					WorldMapRegionRenderer.initRegions(this.cells[column][row], source.tiles, source.entries, 0);
				}
			}
		}
	}

	/**
	 * The cells that [minX, maxX) by [minY, maxY) touches: first column, column count, first row
	 * and row count, cut to the grid.
	 */
	RegionState regionAt(int minX, int minY, int maxX, int maxY, int guard) {
		int columns = this.cells.length;
		int rows = columns == 0 ? 0 : this.cells[0].length;
		// floorDiv keeps negative tiles in the right column, and maxX + 63 rounds the end up:
		// tiles 70 to 130 on a 3-column grid give first column 1 and end column 3, so 2 columns.
		int firstColumn = Math.max(0, Math.floorDiv(minX, 64));
		int endColumn = Math.min(columns, Math.floorDiv(maxX + 63, 64));
		int firstRow = Math.max(0, Math.floorDiv(minY, 64));
		int endRow = Math.min(rows, Math.floorDiv(maxY + 63, 64));
		RegionState range = new RegionState(this);
		// The range reuses RegionState's count, flags, limit and offsetX fields for the first
		// column, column count, first row and row count.
		range.count = firstColumn * -1286173491;
		range.flags = Math.max(0, endColumn - firstColumn) * 1387075041;
		range.limit = firstRow * 2132751617;
		// Math.max keeps the counts at 0 when the rectangle misses the grid.
		range.offsetX = Math.max(0, endRow - firstRow) * -1668876659;
		return range;
	}

	/**
	 * The zoom for showing tileSpan tiles across width pixels, which is the world map's own zoom as
	 * WorldMapMode.worldMapZoom reports it.
	 */
	float setBounds(int width, int tileSpan, int guard) {
		return WorldMapMode.worldMapZoom(this, width, tileSpan, guard);
	}

	/**
	 * Draws the region bitmaps over [minX, maxX) by [minY, maxY) into the box, placed as
	 * SceneRenderer.drawRegion places the icons. A region without a bitmap for tileSize gets one
	 * built while budget lasts, and is left blank until a later call otherwise; a region with no
	 * tile data stays blank. Building draws into the new bitmap, so the raster target and clip are
	 * put back after each one. Returns the number built.
	 */
	int drawBitmaps(int minX, int minY, int maxX, int maxY, int left, int bottom, int scale, int tileSize, TileMaskSet masks, CacheLoader2[] sprites, Archive geography,
			Archive ground, double gamma, int budget) {
		RegionState range = this.regionAt(minX, minY, maxX, maxY, 0);
		// Map tile of the rectangle's lower-left corner, used to place each region on screen.
		int worldMinX = minX + this.originX * -1268436519;
		int worldMinY = minY + this.originY * -385012513;
		int[] pixels = Graphics2.targetPixels;
		int width = Graphics2.width;
		int height = Graphics2.height;
		float[] depth = Graphics2.depthBuffer;
		int[] clip = new int[4];
		int built = 0;
		int firstColumn = range.count * 1284259845;
		int firstRow = range.limit * -723924223;
		for (int column = firstColumn; column < firstColumn + range.flags * -696652255; column++) {
			for (int row = firstRow; row < firstRow + range.offsetX * -523191227; row++) {
				WorldMapRegionRenderer cell = this.cells[column][row];
				int regionX = cell.regionX * -1687744821;
				int regionY = cell.regionY * 264615337;
				// A cell with neither a whole region nor tile data has nothing to draw.
				if (cell.region == null && cell.regions.isEmpty()) {
					continue;
				}
				// With a bitmap already cached, renderMap only selects tileSize for drawMarker.
				if (WorldMapRegionRenderer.getCachedSprite(regionX, regionY, tileSize) != null) {
					cell.renderMap(tileSize, masks, sprites, geography, ground, gamma);
				} else if (built < budget) {
					// The clip is saved before building because renderMap draws into the new
					// bitmap; the target and clip go back before the next cell draws to the
					// screen.
					Graphics2.saveClip(clip);
					cell.renderMap(tileSize, masks, sprites, geography, ground, gamma);
					Graphics2.setTarget(pixels, width, height, depth);
					Graphics2.restoreClip(clip);
					built++;
				}
				// Checked again because a cell skipped for budget still has no bitmap.
				if (WorldMapRegionRenderer.getCachedSprite(regionX, regionY, tileSize) != null) {
					// scale is pixels per region: with scale 256, worldMinX 3072 and regionX 49, x
					// is left + 256. With worldMinY 3072 and regionY 48, the region's top edge
					// lands at bottom - 256, since screen y grows downward.
					cell.drawMarker(left + scale * (regionX * 64 - worldMinX) / 64, bottom - scale * (regionY * 64 - worldMinY + 64) / 64, scale, (byte) 0);
				}
			}
		}
		return built;
	}
}
