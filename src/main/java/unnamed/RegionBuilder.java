/*
 * Finds the listed regions' terrain and loc files, then builds the view from them. buildRegion
 * polls the maps archive every 10 ms on the calling thread until every file and loc definition is
 * ready or 30 seconds pass, then calls build. build clears the view, moves its base and shifts
 * players and NPCs by the same amount. It then decodes whole regions, or for an instanced map
 * copies 8x8 template chunks, with regionIndex finding each chunk's source region. The last built
 * chunk position and region list stay in static fields, so a repeated rebuild can be skipped and
 * SceneLoadTask can build again from them.
 */
package unnamed;

/**
 * Loads the regions a rebuild packet listed into the top-level world view: fetches each region's
 * terrain group ("m" file) and its loc group ("l" file, XTEA-decrypted with the region's keys)
 * from the maps archive, waits until every loc definition they use is ready, then decodes the
 * terrain and places the locs through MapUtils and builds the floor, lighting and occluders with
 * TileFlagTable.renderTerrain. MapLoader2 leaves the region list in WidgetUpdater.pixelBuffer
 * (region ids, x + (y << 8) in 64-tile units), StringCodec.mapFileIds, SceneComparator.sortIndices and
 * KeyCodes.regionKeys.
 */
public class RegionBuilder {
	/** Longest the client waits for the region files, in milliseconds. */
	static final long TIMEOUT = 30000L;
	/**
	 * The chunk position of the last finished build, -1 until one has run; buildRegion compares
	 * against it and SceneLoadTask rebuilds from it.
	 */
	static int builtChunkX = -1;
	static int builtChunkY = -1;
	/**
	 * Held as a clone, so the next comparison sees the list as it was built even if the shared
	 * array is refilled in place; null until the first build.
	 */
	static int[] builtRegions;

	/**
	 * Rebuilds the world view around chunk (chunkX, chunkY), eight tiles a chunk; the view starts
	 * six chunks west and south of it. Without reload, a rebuild for the regions already built
	 * at the same place is skipped.
	 */
	static void buildRegion(int chunkY, int chunkX, boolean reload, byte guard) {
		Scene scene = ObjectDefinition4.topLevelScene;
		int[] regions = WidgetUpdater.pixelBuffer;
		if (scene == null || regions == null) {
			return;
		}
		// Set before the skip check, so it is set even when the rebuild is skipped.
		client.regionLoaded = true;
		// Arrays.equals compares contents, and builtRegions is null before any build, so the first
		// call never skips.
		if (!reload && chunkX == builtChunkX && chunkY == builtChunkY && java.util.Arrays.equals(regions, builtRegions)) {
			return;
		}
		int count = regions.length;
		byte[][] terrain = ObjectDefinition.terrainData;
		byte[][] locs = MapLoader2.landscapeData;
		Archive archive = ComponentSet.sharedPool;
		long deadline = System.currentTimeMillis() + TIMEOUT;
		while (true) {
			boolean ready = true;
			for (int i = 0; i < count; i++) {
				// A region id packs x in the low byte and y in the next; e.g. id 12850 (0x3232)
				// gives regionX = regionY = 50 * 64 = 3200 tiles.
				int regionX = (regions[i] & 255) * 64;
				int regionY = (regions[i] >> 8 & 255) * 64;
				// A file id of -1 means the region has no such file, so it is never waited for; a
				// file fetched on an earlier pass is kept and not read again.
				if (terrain[i] == null && StringCodec.mapFileIds[i] != -1) {
					terrain[i] = Archive.getFile(archive, StringCodec.mapFileIds[i], 0, 0);
					// A null read means the file is not in yet, which keeps the loop polling.
					ready &= terrain[i] != null;
				}
				if (locs[i] == null && SceneComparator.sortIndices[i] != -1) {
					locs[i] = Archive.readBytes(archive, SceneComparator.sortIndices[i], 0, KeyCodes.regionKeys[i], 0);
					ready &= locs[i] != null;
				}
				if (locs[i] != null) {
					// Passes the region's offset from the view base; e.g. chunkX 406 gives base
					// (406 - 6) * 8 = 3200, so a region at x 3200 sits at local x 0.
					ready &= MapUtils.checkLocsWalkable(locs[i], regionX - (chunkX - 6) * 8, regionY - (chunkY - 6) * 8);
				}
			}
			// Past the deadline, build runs with whatever arrived: a region without terrain is
			// cleared and one without locs gets none.
			if (ready || System.currentTimeMillis() > deadline) {
				break;
			}
			// The loop blocks this thread, so it moves the network stream and completed requests
			// along itself, so later passes can find the files.
			if (RestRequest.sharedStream != null) {
				ResourceLoader4.pumpStatic(RestRequest.sharedStream, (byte) 0);
			}
			ResourceLoader3.deliverCompleted();
			try {
				Thread.sleep(10L);
			} catch (InterruptedException e) {
				// Keeps the interrupt flag for the caller and goes on to build with the files
				// already in.
				Thread.currentThread().interrupt();
				break;
			}
		}
		// The built position and list are recorded only after build returns.
		build(scene, chunkX, chunkY, regions, terrain, locs);
		builtChunkX = chunkX;
		builtChunkY = chunkY;
		builtRegions = regions.clone();
	}

	/**
	 * Empties the view of its terrain, locs, collision, ground items, pending loc changes,
	 * projectiles and graphics objects (actors and world entities stay on their world tiles), moves
	 * its base to (chunkX - 6, chunkY - 6) chunks, decodes every region
	 * (or, for an instance, every template chunk) and builds the scene.
	 */
	static void build(Scene scene, int chunkX, int chunkY, int[] regions, byte[][] terrain, byte[][] locs) {
		// The view base in tiles; chunk 406 gives 3200.
		int baseX = (chunkX - 6) * 8;
		int baseY = (chunkY - 6) * 8;
		scene.clickHelper.clear();
		scene.optionList.clear();
		scene.projectiles.clear();
		scene.graphicsObjects.clear();
		for (int level = 0; level < 4; level++) {
			scene.collisionMaps[level].resetFlags((short) 16256);
			for (int x = 0; x < scene.sizeX * 1118763905; x++) {
				for (int y = 0; y < scene.sizeY * -1221502571; y++) {
					scene.groundItems[level][x][y] = null;
					scene.flags[level][x][y] = 0;
				}
			}
		}
		// Must run before scene.baseX is overwritten below, since the shift is the base's change;
		// e.g. a base moving from 3192 to 3200 gives dx 8, and an actor at local x 20 moves to 12,
		// keeping world tile 3212.
		shiftActors(scene.players, baseX - scene.baseX * -1427471673, baseY - scene.baseY * 1397534037);
		shiftActors(scene.npcs, baseX - scene.baseX * -1427471673, baseY - scene.baseY * 1397534037);
		scene.baseX = baseX * -405561609;
		scene.baseY = baseY * -242358275;
		// The minimap's image is built again for the new view (BitReader.updateTileShading).
		client.lastPlane = -1144918179;
		RestQueryTask.initArrays(0);
		client.topLevelSceneState = new SceneState(scene);
		// A static map decodes whole regions; an instanced map copies chunks by template.
		if (!client.dynamicRegion) {
			for (int i = 0; i < regions.length; i++) {
				// The offset can be negative or past the view's size, as a region can start west
				// or south of the base.
				int x = (regions[i] & 255) * 64 - baseX;
				int y = (regions[i] >> 8 & 255) * 64 - baseY;
				if (terrain[i] != null) {
					MapUtils.loadTerrainClipped(scene, terrain[i], x, y, baseX, baseY);
				} else {
					MapUtils.clearRegion(scene, x, y, 64, 64);
				}
			}
			// Locs are placed in a second pass, after every region's terrain, so each loc goes
			// over terrain that is already decoded.
			for (int i = 0; i < regions.length; i++) {
				if (locs[i] != null) {
					MapUtils.placeLocs(scene, locs[i], (regions[i] & 255) * 64 - baseX, (regions[i] >> 8 & 255) * 64 - baseY);
				}
			}
		} else {
			// The instanced view is 13 by 13 chunks of 8 tiles per plane, each cell copied from
			// the chunk its template names.
			for (int plane = 0; plane < 4; plane++) {
				for (int cx = 0; cx < 13; cx++) {
					for (int cy = 0; cy < 13; cy++) {
						int template = client.regionTemplates[plane][cx][cy];
						int index = regionIndex(regions, template);
						// A -1 template, a source region absent from the list, or one without
						// terrain leaves the cell with nothing loaded.
						if (index == -1 || terrain[index] == null) {
							continue;
						}
						// Template layout: bits 1-2 rotation, bits 3-13 source chunk x, bits 14-23
						// source chunk y, bits 24-25 source plane.
						int rotation = template >> 1 & 3;
						int sourcePlane = template >> 24 & 3;
						int sourceX = template >> 3 & 2047;
						int sourceY = template >> 14 & 1023;
						// (sourceX & 7) * 8 is the chunk's tile offset inside its 64-tile region;
						// e.g. chunk x 402 lies 16 tiles into region 50.
						MapUtils.loadRotatedRegion(scene, terrain[index], plane, cx * 8, cy * 8, sourcePlane, (sourceX & 7) * 8, (sourceY & 7) * 8, rotation, baseX, baseY);
					}
				}
			}
			// The same template walk as above, placing locs only after every chunk's terrain is
			// in.
			for (int plane = 0; plane < 4; plane++) {
				for (int cx = 0; cx < 13; cx++) {
					for (int cy = 0; cy < 13; cy++) {
						int template = client.regionTemplates[plane][cx][cy];
						int index = regionIndex(regions, template);
						if (index == -1 || locs[index] == null) {
							continue;
						}
						int rotation = template >> 1 & 3;
						int sourcePlane = template >> 24 & 3;
						int sourceX = template >> 3 & 2047;
						int sourceY = template >> 14 & 1023;
						MapUtils.placeLocsRotated(scene, locs[index], plane, cx * 8, cy * 8, sourcePlane, (sourceX & 7) * 8, (sourceY & 7) * 8, rotation);
					}
				}
			}
		}
		// Floor, lighting and occluders are built only once all terrain and locs are decoded.
		TileFlagTable.renderTerrain(scene, 0);
		MapUtils.clearCaches();
		// Set last, after the scene graph is complete.
		scene.clickHelper.ready = true;
	}

	/** Moves the actors' local positions by (-dx, -dy) tiles as the view's base moves by (dx, dy). */
	static void shiftActors(NodeTable actors, int dx, int dy) {
		for (Object node : actors) {
			ActorEntity actor = (ActorEntity) node;
			// Path waypoints are local tiles and move with the base, like the position.
			for (int i = 0; i < actor.pathX.length; i++) {
				actor.pathX[i] -= dx;
				actor.pathY[i] -= dy;
			}
			// Positions are in units of 128 per tile, so the tile shift is multiplied by 128.
			actor.x -= dx * 128 * 1688942563;
			actor.y -= dy * 128 * -583321633;
		}
	}

	/** Index in the region list of the region a template chunk is copied from, or -1. */
	static int regionIndex(int[] regions, int template) {
		if (template == -1) {
			return -1;
		}
		// Chunk coordinates divided by 8 give region coordinates; e.g. source chunk (402, 403)
		// gives region 50 + (50 << 8) = 12850.
		int regionId = (template >> 3 & 2047) / 8 + ((template >> 14 & 1023) / 8 << 8);
		// Returns the first match, so a duplicated id always resolves to its first entry.
		for (int i = 0; i < regions.length; i++) {
			if (regions[i] == regionId) {
				return i;
			}
		}
		return -1;
	}
}
