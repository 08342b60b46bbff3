/*
 * Loads map regions into a Scene and turns them into the rendered, collidable scene. The terrain
 * loaders clear bit 30 of each collision flag in the target area and then read every tile record
 * of a 4 × 64 × 64 stream in order. The tile decoders fill heights and the static per-tile arrays
 * (underlayIds, overlayIds, shapes, rotations). The location loaders walk delta-coded id and
 * position records and pass each accepted entry to OverlayApplier.addLoc, some of them rotating it
 * within an 8×8 chunk; the check methods only test whether the definitions they need are loaded.
 * The addLoc variants build one location into models, click-helper entries, occlusion marks and
 * collision, and buildScene lights and colours every tile, sets draw levels, merges tile bits into
 * occluders and releases the per-plane arrays.
 */
package unnamed;

public final class MapUtils {
	/**
	 * Equals 1 + 8 + 64 + 512, the bit buildScene's occluder merge tests for runs along y, taken
	 * at all four levels; both addLoc variants OR this value into ComponentCanvas.tiles for walls.
	 */
	static final int regionSize = 585;
	/**
	 * Equals 4 × 585, the floor-occluder bit at all four levels; both addLoc variants OR it into
	 * ComponentCanvas.tiles for types 12 to 17 other than 13 above plane 0.
	 */
	static final int viewSize = 2340;
	/**
	 * Per-row running total for buildScene's sliding colour window; it shares the row index with
	 * MessagePackets.sumSaturation, ColorSums.colorSums, LightSums.sumChroma and CountSums.counts,
	 * and buildScene zeroes all five before each plane.
	 */
	static int[] sumHue;
	/**
	 * Random hue offset, first set in the static block and stepped again on each buildScene; it
	 * shifts the hue of tile, overlay and override colours.
	 */
	static int windX;
	/**
	 * Random lightness offset kept the same way as windX and added to the lightness of the blended
	 * tile and overlay colours.
	 */
	static int windY;
	static AsyncUrlLoader urlLoader;
	/**
	 * Updated from the current plane by addLoc, addLocAlt and buildScene whenever that plane
	 * compares lower than the stored value.
	 */
	static int maxPlane = 1597749399;
	/**
	 * Per plane, x and y overlay id set by the tile decoders, 1-based with 0 meaning none;
	 * buildScene masks it to 15 bits, reads it and nulls each plane once that plane is built.
	 */
	static short[][][] overlayIds;
	/**
	 * Per-tile short read by the tile decoders for opcodes 2 to 49; buildScene treats a nonzero
	 * value as a 1-based id for ComponentCanvas.loadOverlayDefinition.
	 */
	static short[][][] underlayIds;
	/**
	 * Tile shape, (opcode - 2) / 4 from the tile decoders; buildScene hands shape + 1 to
	 * applyTileLevel.
	 */
	static byte[][][] overlayShapes;
	/**
	 * Tile shape rotation, (opcode - 2 + opcodeOffset) & 3, so opcodeOffset turns every shape of a
	 * rotated chunk by the same amount.
	 */
	static byte[][][] overlayRotations;
	/**
	 * One bit per rotation, passed as the boundary or wall-decoration mask for the straight types
	 * 0, 2, 4 and 5; rotation indexes it directly, so it must lie in 0..3.
	 */
	static final int[] dirMasks;
	/**
	 * Per-rotation flags used in place of dirMasks for the corner boundaries of types 1 and 3.
	 */
	static final int[] dirFlags;
	/**
	 * With dirDy, a unit step per rotation: 0 gives (1, 0), 1 gives (0, -1), 2 gives (-1, 0) and 3
	 * gives (0, 1); type 5 decorations multiply it by their offset.
	 */
	static final int[] dirDx;
	static final int[] dirDy;
	/**
	 * With cornerDy, a diagonal step per rotation: 0 gives (1, -1), 1 gives (-1, -1), 2 gives (-1,
	 * 1) and 3 gives (1, 1), scaled by the offset of types 6 and 8.
	 */
	static final int[] cornerDx;
	static final int[] cornerDy;
	/**
	 * Equals 1 | 2 | 4, the three occluder masks buildScene starts from at level 0.
	 */
	static final int tileMask = 7;

	static {
		dirMasks = new int[] { 1, 2, 4, 8 };
		dirFlags = new int[] { 16, 32, 64, 128 };
		dirDx = new int[] { 1, 0, -1, 0 };
		dirDy = new int[] { 0, -1, 0, 1 };
		cornerDx = new int[] { 1, -1, -1, 1 };
		cornerDy = new int[] { -1, -1, 1, 1 };
		// Math.random() * 17 truncates to 0..16, so the offset before scaling is -8..8; windY uses
		// 33 and 16 the same way for -16..16.
		windX = ((int) (Math.random() * 17.0) - 8) * 1750847349;
		windY = ((int) (Math.random() * 33.0) - 16) * -1316967109;
	}

	/**
	 * Throws on construction, since every member is static and used without an instance.
	 */
	MapUtils() throws Throwable {
		throw new Error();
	}

	/**
	 * Nulls the shared decode and build arrays here and in other classes so they can be collected;
	 * the tile decoders, the addLoc variants and buildScene index them, so they must be allocated
	 * again before the next load.
	 */
	static void clearCaches() {
		overlayIds = (short[][][]) null;
		underlayIds = (short[][][]) null;
		overlayShapes = (byte[][][]) null;
		overlayRotations = (byte[][][]) null;
		ComponentCanvas.tiles = (int[][][]) null;
		RowSpan.tileFlags = (byte[][][]) null;
		HttpFetcher.tableCache = (int[][]) null;
		sumHue = null;
		MessagePackets.sumSaturation = null;
		ColorSums.colorSums = null;
		LightSums.sumChroma = null;
		CountSums.counts = null;
	}

	/**
	 * Walks a whole location stream but keeps only entries on tilePlane inside the 8×8 source
	 * chunk at tileBaseX, tileBaseY, placing each one rotated into the destination chunk at
	 * regionBaseX, regionBaseY on plane. The layout is a nonzero id delta, then position deltas
	 * for that id, each followed by a type/orientation byte, with 0 ending each list.
	 */
	static final void readLocations(Scene src, byte[] data, int plane, int regionBaseX, int regionBaseY, int tilePlane,
			int tileBaseX, int tileBaseY, int rotation) {
		ByteBuffer2 in = new ByteBuffer2(data);
		// Starts at -1 so a first delta of 1 gives id 0; the deltas add up across the whole
		// stream.
		int id = -1;

		while (true) {
			// A zero id delta ends the stream.
			int modCount = ByteBuffer2.readBigSmartFrom(in, (byte) 40);
			if (modCount == 0)
				return;

			id += modCount;
			// Positions are delta-coded afresh for every id.
			int pos = 0;

			while (true) {
				int subModCount = in.readSmartShort((short) -2922);
				if (subModCount == 0)
					break;

				// Each delta is stored plus one so that 0 can end the list; pos packs plane << 12
				// | x << 6 | y, so 4161 = 4096 + 64 + 1 is plane 1, x 1, y 1.
				pos += subModCount - 1;
				int localY = pos & 0x3F;
				int localX = pos >> 6 & 0x3F;
				int tableIndex = pos >> 12;
				// The upper six bits give the type and the lower two the orientation: 42 is type
				// 10, orientation 2.
				int data2 = ByteBuffer2.readUnsignedByte(in, (byte) 1);
				int type = data2 >> 2;
				int orientation = data2 & 3;
				// Entries outside the source chunk are still fully read, which keeps the stream
				// aligned for the next entry.
				if (tableIndex == tilePlane && localX >= tileBaseX && localX < tileBaseX + 8 && localY >= tileBaseY
						&& localY < tileBaseY + 8) {
					// The definition supplies the footprint the rotation needs, so a multi-tile
					// object still lands inside the destination chunk.
					Actions loc = ObjectLoader.loadItem(id, 2064449947);
					// The x offset comes from HttpMethod.mapIndex; the y offset is worked out
					// inline below from the same inputs.
					int rcx = regionBaseX
							+ HttpMethod.mapIndex(localX & 7, localY & 7, rotation, -1143541975 * loc.sizeX,
									loc.sizeY * -1287494151, orientation, -1245925185);
					int rcy = regionBaseY;
					int locLocalX = localX & 7;
					int locLocalY = localY & 7;
					int rot = rotation;
					int width = loc.sizeX * -1143541975;
					int depth = loc.sizeY * -1287494151;
					int sx;
					// An odd orientation turns the object a quarter turn, so width and depth trade
					// places.
					if ((orientation & 1) == 1) {
						sx = width;
						width = depth;
						depth = sx;
					}

					// Rotation 0 keeps y, rotation 2 mirrors it, and rotations 1 and 3 take it
					// from x; the width - 1 and depth - 1 terms keep the far side of a large
					// object inside the chunk. Example: rotation 1, chunk x 2 and width 3 give 7 -
					// 2 - 2 = 3.
					rot &= 3;
					if (rot == 0) {
						sx = locLocalY;
					} else if (1 == rot) {
						sx = 7 - locLocalX - (width - 1);
					} else if (2 == rot) {
						sx = 7 - locLocalY - (depth - 1);
					} else {
						sx = locLocalX;
					}

					rcy += sx;
					// The bounds are strict, so the outermost tile on each side never receives an
					// object.
					if (rcx > 0 && rcy > 0 && rcx < 1118763905 * src.sizeX - 1 && rcy < -1221502571 * src.sizeY - 1) {
						int fixedTableIndex = plane;
						// Where plane 1 has bit 2 set at this tile, collision goes one plane
						// lower, the same rule buildScene applies; on plane 0 that gives -1 and no
						// collision map.
						if ((src.flags[1][rcx][rcy] & 2) == 2) {
							fixedTableIndex--;
						}

						CollisionMap collisionMap = null;
						if (fixedTableIndex >= 0 && null != src.collisionMaps) {
							collisionMap = src.collisionMaps[fixedTableIndex];
						}

						// Addition binds tighter than &, so this is (orientation + rotation) & 3:
						// orientation 3 in a chunk rotated by 2 becomes 1.
						OverlayApplier.addLoc(src, plane, rcx, rcy, id, orientation + rotation & 3, type, collisionMap,
								913763300);
					}
				}
			}
		}
	}

	/**
	 * Scales the low seven lightness bits of a packed colour by source / 128, clamps them to
	 * 2..126 and keeps the upper bits (65408). Example: 5604 = (5 << 10) + (3 << 7) + 100 with
	 * source 64 gives 50, so 5504 + 50 = 5554. An input of -1 returns the marker 12345678 instead.
	 */
	static final int scaleBrightness(int brightness, int source) {
		if (-1 == brightness)
			return 12345678;

		int scaled = (brightness & 127) * source / 128;
		if (scaled < 2)
			scaled = 2;
		else if (scaled > 126)
			scaled = 126;

		return (brightness & 65408) + scaled;
	}

	/**
	 * Marks an inclusive rectangle of plane-0 tiles with flag 127 and copies the heights on its
	 * border from the tiles just outside, so the rectangle stays joined to the ground around it.
	 * The loops run to start + size inclusive, covering sizeX + 1 by sizeY + 1 tiles.
	 */
	static final void clearRegion(Scene scene, int startX, int startY, int sizeX, int sizeY) {
		int[][][] heights = scene.heights;
		int maxX = 1118763905 * scene.sizeX - 1;
		int maxY = -1221502571 * scene.sizeY - 1;

		for (int y = startY; y <= startY + sizeY; ++y) {
			for (int x = startX; x <= startX + sizeX; ++x) {
				// Skips tiles outside heights, including its last column and row, so the x + 1 and
				// y + 1 reads below stay inside the array.
				if (x >= 0 && x < heights[0].length - 1 && y >= 0 && y < heights[0][0].length - 1) {
					RowSpan.tileFlags[0][x][y] = 127;
					// The four edge copies run in this order, so at a corner the y neighbour wins:
					// at (startX, startY) the value from x - 1 is overwritten by the one from y -
					// 1.
					if (x == startX && x > 0)
						heights[0][x][y] = heights[0][x - 1][y];

					// maxX and maxY stop the copy one short of the scene size, so x + 1 and y + 1
					// stay within the scene.
					if (x == startX + sizeX && x < maxX)
						heights[0][x][y] = heights[0][1 + x][y];

					if (startY == y && y > 0)
						heights[0][x][y] = heights[0][x][y - 1];

					if (y == startY + sizeY && y < maxY)
						heights[0][x][y] = heights[0][x][y + 1];
				}
			}
		}
	}

	/**
	 * Hashes a lattice point to 0..255: it combines x and y, mixes them with a shift-xor and a
	 * cubic polynomial, masks off the sign bit and keeps bits 19 to 26. Example: (0, 0) gives v =
	 * 0, so 1376312589 >> 19 = 2625 and 2625 & 255 = 65.
	 */
	static final int noiseHash(int x, int y) {
		int v = x + y * 57;
		v ^= v << 13;
		return (v * (v * v * 15731 + 789221) + 1376312589 & Integer.MAX_VALUE) >> 19 & 255;
	}

	/**
	 * Loads terrain for a 64×64 region at baseX, baseY. It first clears bit 30 (-1073741825 is
	 * ~0x40000000) in each plane's collision flags over the area, measured from each map's origin,
	 * then reads 4 × 64 × 64 tile records in plane, x, y order.
	 */
	static final void loadTerrainClipped(Scene scene, byte[] terrainData, int baseX, int baseY, int sizeX, int sizeY) {
		// One collision map per plane is indexed, for all four planes, whenever the array exists.
		if (null != scene.collisionMaps) {
			for (int plane = 0; plane < 4; ++plane) {
				int offsetX = baseX - 564340479 * scene.collisionMaps[plane].originX;
				int offsetY = baseY - 1318449449 * scene.collisionMaps[plane].originY;

				for (int x = 0; x < 64; ++x) {
					int mx = offsetX + x;

					for (int y = 0; y < 64; ++y) {
						int my = y + offsetY;
						// Index 0 on either axis is never cleared, because the tests are mx > 0
						// and my > 0.
						if (mx > 0 && mx < scene.collisionMaps[plane].flags.length && my > 0
								&& my < scene.collisionMaps[plane].flags[mx].length) {
							scene.collisionMaps[plane].flags[mx][my] &= -1073741825;
						}
					}
				}
			}
		}

		// Every tile is read even when it falls outside the scene, because records vary in length
		// and have to be consumed in order.
		ByteBuffer2 in = new ByteBuffer2(terrainData);

		for (int plane = 0; plane < 4; ++plane) {
			for (int x = 0; x < 64; ++x) {
				for (int y = 0; y < 64; ++y) {
					int fx = x + baseX;
					int fy = y + baseY;
					// sizeX and sizeY are added to the tile position for the second coordinate
					// pair; the rotation position gets 0, where loadRotatedRegion passes its
					// rotation.
					ClientUtil.readMapRegion(scene, in, plane, fx, fy, fx + sizeX, fy + sizeY, 0, 973273324);
				}
			}
		}

	}

	/**
	 * Parses a decimal integer through SortedRecordList.parseRadix with the flag true; any runtime
	 * exception is rethrown wrapped with a tag by ClientScript.wrapException.
	 */
	public static int parseInt(CharSequence sequence, int b) {
		try {
			return SortedRecordList.parseRadix(sequence, 10, true, (byte) 16);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dq.ad(" + ')');
		}
	}

	/**
	 * Same collision clearing and full tile walk as loadTerrainClipped.
	 */
	static final void loadTerrain(Scene scene, byte[] terrainData, int baseX, int baseY, int sizeX, int sizeY) {
		if (null != scene.collisionMaps) {
			for (int plane = 0; plane < 4; ++plane) {
				int offsetX = baseX - 564340479 * scene.collisionMaps[plane].originX;
				int offsetY = baseY - 1318449449 * scene.collisionMaps[plane].originY;

				for (int x = 0; x < 64; ++x) {
					int mx = x + offsetX;

					for (int y = 0; y < 64; ++y) {
						int my = y + offsetY;
						if (mx > 0 && mx < scene.collisionMaps[plane].flags.length && my > 0
								&& my < scene.collisionMaps[plane].flags[mx].length) {
							scene.collisionMaps[plane].flags[mx][my] &= -1073741825;
						}
					}
				}
			}
		}

		ByteBuffer2 in = new ByteBuffer2(terrainData);

		for (int plane = 0; plane < 4; ++plane) {
			for (int x = 0; x < 64; ++x) {
				for (int y = 0; y < 64; ++y) {
					int fx = x + baseX;
					int fy = y + baseY;
					ClientUtil.readMapRegion(scene, in, plane, fx, fy, fx + sizeX, fy + sizeY, 0, 973273324);
				}
			}
		}

	}

	/**
	 * Copies one 8×8 chunk of terrain, rotated, into the scene. Only the destination chunk on
	 * plane has bit 30 of its collision flags cleared; then the whole 4 × 64 × 64 stream is read,
	 * and only tiles on tilePlane inside the source chunk are placed.
	 */
	static final void loadRotatedRegion(Scene src, byte[] data, int plane, int regionBaseX, int regionBaseY,
			int tilePlane, int tileBaseX, int tileBaseY, int rotation, int sourceBaseX, int sourceBaseY) {
		CollisionMap[] collisionMaps = src.collisionMaps;
		// A plane outside the collision array skips the clearing, but the tile records below are
		// still read.
		if (collisionMaps != null && plane >= 0 && plane < collisionMaps.length) {
			CollisionMap collisionMap = collisionMaps[plane];
			int offsetX = regionBaseX - collisionMap.originX * 564340479;
			int offsetY = regionBaseY - collisionMap.originY * 1318449449;

			for (int x = 0; x < 8; ++x) {
				int rx = offsetX + x;

				for (int y = 0; y < 8; ++y) {
					int ry = offsetY + y;
					if (rx > 0 && rx < collisionMap.flags.length && ry > 0 && ry < collisionMap.flags[rx].length) {
						collisionMap.flags[rx][ry] &= -1073741825;
					}
				}
			}
		}

		ByteBuffer2 in = new ByteBuffer2(data);

		for (int p = 0; p < 4; ++p) {
			for (int x = 0; x < 64; ++x) {
				for (int y = 0; y < 64; ++y) {
					if (p == tilePlane && x >= tileBaseX && x < tileBaseX + 8 && y >= tileBaseY
							&& y < tileBaseY + 8) {
						// The x offset within the chunk comes from
						// Orientation.rotateByOrientation, and the y offset from the rule below.
						int dx = regionBaseX + Orientation.rotateByOrientation(x & 7, y & 7, rotation, (short) -569);
						int dy = regionBaseY;
						int sx = x & 7;
						int sy = y & 7;
						int rot = rotation & 3;
						// Rotation 0 keeps y, 1 uses 7 - x, 2 uses 7 - y and 3 uses x; with
						// rotation 1 and chunk x 2 the tile goes to row 5.
						int rotatedY;
						if (rot == 0) {
							rotatedY = sy;
						} else if (1 == rot) {
							rotatedY = 7 - sx;
						} else if (rot == 2) {
							rotatedY = 7 - sy;
						} else {
							rotatedY = sx;
						}

						dy += rotatedY;
						int dx2 = x & 7;
						int dy2 = y & 7;
						// The second coordinate pair locates the tile's source: its chunk-local
						// position plus sourceBase and regionBase.
						ClientUtil.readMapRegion(src, in, plane, dx, dy, dx2 + (sourceBaseX + regionBaseX),
								regionBaseY + sourceBaseY + dy2, rotation, 973273324);
					} else {
						// tiles outside the copied chunk are read and discarded
						ClientUtil.readMapRegion(src, in, 0, -1, -1, 0, 0, 0, 973273324);
					}
				}
			}
		}

	}

	/**
	 * Decodes one tile's opcode stream. Opcode 0 sets a generated height and ends; 1 reads an
	 * explicit height byte and ends; 2 to 49 read a short into underlayIds and set shape and
	 * rotation; 50 to 81 set the render flags to opcode - 49; larger values set overlayIds to
	 * opcode - 81. Example: opcode 14 gives shape 3, opcode 60 gives flags 11 and opcode 90 gives
	 * overlay 9.
	 */
	static final void decodeTileBase(Scene scene, ByteBuffer2 rs, int z, int x, int y, int worldOffsetX,
			int worldOffsetZ, int opcodeOffset) {
		int[][][] heights = scene.heights;
		byte[][][] renderFlags = scene.flags;
		// Tiles outside the four planes or the height grid (minus its last row and column) take
		// the else branch, which reads the same bytes without storing them.
		if (z >= 0 && z < 4 && x >= 0 && x < heights[0].length - 1 && y >= 0 && y < heights[0][0].length - 1) {
			// The flags are reset first, so a tile with no opcode from 50 to 81 ends with flags 0.
			renderFlags[z][x][y] = 0;

			while (true) {
				int opcode = rs.readUnsignedShort(-683566691);
				if (0 == opcode) {
					if (z == 0) {
						// Ground heights are stored negated and multiplied by 8, so taller ground
						// has a more negative value.
						heights[0][x][y] = -plainsHeight(worldOffsetX + 179181141,
								worldOffsetZ - 1846454552) * 8;
					} else {
						heights[z][x][y] = heights[z - 1][x][y] - -471477881;
					}
					break;
				}

				if (1 == opcode) {
					int height = ByteBuffer2.readUnsignedByte(rs, (byte) 1);
					// A byte of 1 counts as 0. Example: 30 on plane 0 stores -240, and on plane 2
					// it stores the plane-1 height minus 240.
					if (height == 1)
						height = 0;

					if (0 == z) {
						heights[0][x][y] = -height * 8;
					} else {
						heights[z][x][y] = heights[z - 1][x][y] - height * 8;
					}
					break;
				}

				if (opcode <= 49) {
					underlayIds[z][x][y] = (short) rs.readShortE((byte) 2);
					overlayShapes[z][x][y] = (byte) ((opcode - 2) / 4);
					overlayRotations[z][x][y] = (byte) (opcode - 2 + opcodeOffset & 3);
				} else if (opcode <= 81) {
					renderFlags[z][x][y] = (byte) (opcode - 49);
				} else {
					overlayIds[z][x][y] = (short) (opcode - 81);
				}
			}
		} else {
			// Opcodes above 49 carry no payload, so only opcode 1 and opcodes 2 to 49 read extra
			// bytes here.
			while (true) {
				int opcode = rs.readUnsignedShort(435956711);
				if (0 == opcode) {
					break;
				}

				if (opcode == 1) {
					ByteBuffer2.readUnsignedByte(rs, (byte) 1);
					break;
				}

				if (opcode <= 49) {
					rs.readShortE((byte) 2);
				}
			}
		}

	}

	/**
	 * Same border-stitching walk as clearRegion, but it marks the plane-0 tile flags with a
	 * different value.
	 */
	static final void fillOverlayRect(Scene scene, int startX, int startY, int sizeX, int sizeY) {
		int[][][] heights = scene.heights;
		int maxX = 1118763905 * scene.sizeX - 1;
		int maxY = -1732127607 * scene.sizeY - 1;

		for (int y = startY; y <= startY + sizeY; ++y) {
			for (int x = startX; x <= startX + sizeX; ++x) {
				if (x >= 0 && x < heights[0].length - 1 && y >= 0 && y < heights[0][0].length - 1) {
					RowSpan.tileFlags[0][x][y] = (byte) -1225357097;
					if (x == startX && x > 0)
						heights[0][x][y] = heights[0][x - 1][y];

					if (x == startX + sizeX && x < maxX)
						heights[0][x][y] = heights[0][1 + x][y];

					if (startY == y && y > 0)
						heights[0][x][y] = heights[0][x][y - 1];

					if (y == startY + sizeY && y < maxY)
						heights[0][x][y] = heights[0][x][y + 1];
				}
			}
		}

	}

	/**
	 * Packs hue, saturation and lightness into one int: h / 4 from bit 10, s / 32 in bits 7..9 and
	 * l / 2 in bits 0..6. Saturation is halved once for each of the thresholds 179, 192, 217 and
	 * 243 that l exceeds. Example: (128, 200, 200) halves twice to 50, giving 32768 + 128 + 100 =
	 * 32996.
	 */
	static final int packHsl(int h, int s, int l) {
		if (l > 179)
			s /= 2;

		if (l > 192)
			s /= 2;

		if (l > 217)
			s /= 2;

		if (l > 243)
			s /= 2;

		return (h / 4 << 10) + (s / 32 << 7) + l / 2;
	}

	/**
	 * Flattens one 8×8 chunk of a height plane to 0, then joins its first column and first row to
	 * the neighbours outside so no step shows at the seam. The caller must keep startX + 7 and
	 * startY + 7 inside the array.
	 */
	static final void resetTileHeights(int[][][] heights, int plane, int startX, int startY) {
		int x;
		int y;
		for (x = 0; x < 8; ++x) {
			for (y = 0; y < 8; ++y) {
				heights[plane][x + startX][startY + y] = 0;
			}
		}

		if (startX > 0) {
			// Starts at 1 because the shared corner is settled by the fallback chain below.
			for (x = 1; x < 8; ++x) {
				heights[plane][startX][x + startY] = heights[plane][startX - 1][startY + x];
			}
		}

		if (startY > 0) {
			for (x = 1; x < 8; ++x) {
				heights[plane][startX + x][startY] = heights[plane][startX + x][startY - 1];
			}
		}

		// The corner takes the first nonzero value among the x - 1, y - 1 and diagonal neighbours;
		// if all are 0 or off the edge, it stays 0.
		if (startX > 0 && 0 != heights[plane][startX - 1][startY]) {
			heights[plane][startX][startY] = heights[plane][startX - 1][startY];
		} else if (startY > 0 && 0 != heights[plane][startX][startY - 1]) {
			heights[plane][startX][startY] = heights[plane][startX][startY - 1];
		} else if (startX > 0 && startY > 0 && 0 != heights[plane][startX - 1][startY - 1]) {
			heights[plane][startX][startY] = heights[plane][startX - 1][startY - 1];
		}

	}

	/**
	 * Reads one tile's opcode stream with the same shape as decodeTileBase, using the range tests
	 * and offsets written below.
	 */
	static final void decodeTileShifted(Scene scene, ByteBuffer2 rs, int z, int x, int y, int worldOffsetX,
			int worldOffsetZ, int opcodeOffset) {
		int[][][] heights = scene.heights;
		byte[][][] renderFlags = scene.flags;
		if (z >= 0 && z < 4 && x >= 0 && x < heights[0].length - 1 && y >= 0 && y < heights[0][0].length - 1) {
			renderFlags[z][x][y] = 0;

			while (true) {
				int opcode = rs.readUnsignedShort(-340317553);
				if (0 == opcode) {
					if (z == 0) {
						heights[0][x][y] = -plainsHeight(worldOffsetX + 932731,
								worldOffsetZ - 136266474) * 8;
					} else {
						heights[z][x][y] = heights[z - 1][x][y] - 240;
					}
					break;
				}

				if (1 == opcode) {
					int height = ByteBuffer2.readUnsignedByte(rs, (byte) 1);
					if (height == 1)
						height = 0;

					if (0 == z) {
						heights[0][x][y] = -height * 8;
					} else {
						heights[z][x][y] = heights[z - 1][x][y] - height * 8;
					}
					break;
				}

				if (opcode <= -1304429265) {
					underlayIds[z][x][y] = (short) rs.readShortE((byte) 2);
					overlayShapes[z][x][y] = (byte) ((opcode - 2) / 4);
					overlayRotations[z][x][y] = (byte) (opcode - 2 + opcodeOffset & 3);
				} else if (opcode <= 178512829) {
					renderFlags[z][x][y] = (byte) (opcode - 1381798783);
				} else {
					overlayIds[z][x][y] = (short) (opcode - 81);
				}
			}
		} else {
			while (true) {
				int opcode = rs.readUnsignedShort(1097084871);
				if (0 == opcode) {
					break;
				}

				if (opcode == 1) {
					ByteBuffer2.readUnsignedByte(rs, (byte) 1);
					break;
				}

				if (opcode <= 49) {
					rs.readShortE((byte) 2);
				}
			}
		}

	}

	/**
	 * Same tile decoding as decodeTileBase; with opcode 0, an upper plane stores the plane below
	 * minus 240, the same amount buildScene subtracts for the tops of x-run occluders.
	 */
	static final void decodeTileDefault(Scene scene, ByteBuffer2 rs, int z, int x, int y, int worldOffsetX,
			int worldOffsetZ, int opcodeOffset) {
		int[][][] heights = scene.heights;
		byte[][][] renderFlags = scene.flags;
		if (z >= 0 && z < 4 && x >= 0 && x < heights[0].length - 1 && y >= 0 && y < heights[0][0].length - 1) {
			renderFlags[z][x][y] = 0;

			while (true) {
				int opcode = rs.readUnsignedShort(-971421075);
				if (0 == opcode) {
					if (z == 0) {
						heights[0][x][y] = -plainsHeight(worldOffsetX + 932731,
								worldOffsetZ + 556238) * 8;
					} else {
						heights[z][x][y] = heights[z - 1][x][y] - 240;
					}
					break;
				}

				if (1 == opcode) {
					int height = ByteBuffer2.readUnsignedByte(rs, (byte) 1);
					if (height == 1)
						height = 0;

					if (0 == z) {
						heights[0][x][y] = -height * 8;
					} else {
						heights[z][x][y] = heights[z - 1][x][y] - height * 8;
					}
					break;
				}

				if (opcode <= 49) {
					underlayIds[z][x][y] = (short) rs.readShortE((byte) 2);
					overlayShapes[z][x][y] = (byte) ((opcode - 2) / 4);
					overlayRotations[z][x][y] = (byte) (opcode - 2 + opcodeOffset & 3);
				} else if (opcode <= 81) {
					renderFlags[z][x][y] = (byte) (opcode - 49);
				} else {
					overlayIds[z][x][y] = (short) (opcode - 81);
				}
			}
		} else {
			while (true) {
				int opcode = rs.readUnsignedShort(-86666203);
				if (0 == opcode) {
					break;
				}

				if (opcode == 1) {
					ByteBuffer2.readUnsignedByte(rs, (byte) 1);
					break;
				}

				if (opcode <= 49) {
					rs.readShortE((byte) 2);
				}
			}
		}

	}

	/**
	 * Same collision clearing and full tile walk as loadTerrainClipped.
	 */
	static final void loadTerrainRaw(Scene scene, byte[] terrainData, int baseX, int baseY, int sizeX, int sizeY) {
		if (null != scene.collisionMaps) {
			for (int plane = 0; plane < 4; ++plane) {
				int offsetX = baseX - 564340479 * scene.collisionMaps[plane].originX;
				int offsetY = baseY - 1318449449 * scene.collisionMaps[plane].originY;

				for (int x = 0; x < 64; ++x) {
					int mx = x + offsetX;

					for (int y = 0; y < 64; ++y) {
						int my = y + offsetY;
						if (mx > 0 && mx < scene.collisionMaps[plane].flags.length && my > 0
								&& my < scene.collisionMaps[plane].flags[mx].length) {
							scene.collisionMaps[plane].flags[mx][my] &= -1073741825;
						}
					}
				}
			}
		}

		ByteBuffer2 in = new ByteBuffer2(terrainData);

		for (int plane = 0; plane < 4; ++plane) {
			for (int x = 0; x < 64; ++x) {
				for (int y = 0; y < 64; ++y) {
					int fx = x + baseX;
					int fy = y + baseY;
					ClientUtil.readMapRegion(scene, in, plane, fx, fy, fx + sizeX, fy + sizeY, 0, 973273324);
				}
			}
		}

	}

	/**
	 * Same opcode loop as decodeTileBase, with its own constants in the opcode 0 branch and the
	 * branches for opcodes above 49.
	 */
	static final void decodeTileLeveled(Scene scene, ByteBuffer2 rs, int z, int x, int y, int worldOffsetX,
			int worldOffsetZ, int opcodeOffset) {
		int[][][] heights = scene.heights;
		byte[][][] renderFlags = scene.flags;
		if (z >= 0 && z < 4 && x >= 0 && x < heights[0].length - 1 && y >= 0 && y < heights[0][0].length - 1) {
			renderFlags[z][x][y] = 0;

			while (true) {
				int opcode = rs.readUnsignedShort(-172855541);
				if (0 == opcode) {
					if (z == 0) {
						heights[0][x][y] = -plainsHeight(worldOffsetX - 1811316110,
								worldOffsetZ + 556238) * 8;
					} else {
						heights[z][x][y] = heights[z - 1][x][y] - 1559873838;
					}
					break;
				}

				if (1 == opcode) {
					int height = ByteBuffer2.readUnsignedByte(rs, (byte) 1);
					if (height == 1)
						height = 0;

					if (0 == z) {
						heights[0][x][y] = -height * 8;
					} else {
						heights[z][x][y] = heights[z - 1][x][y] - height * 8;
					}
					break;
				}

				if (opcode <= 49) {
					underlayIds[z][x][y] = (short) rs.readShortE((byte) 2);
					overlayShapes[z][x][y] = (byte) ((opcode - 2) / 4);
					overlayRotations[z][x][y] = (byte) (opcode - 2 + opcodeOffset & 3);
				} else if (opcode <= 2057878388) {
					renderFlags[z][x][y] = (byte) (opcode - -90353988);
				} else {
					overlayIds[z][x][y] = (short) (opcode - 2048152108);
				}
			}
		} else {
			while (true) {
				int opcode = rs.readUnsignedShort(-1498720801);
				if (0 == opcode) {
					break;
				}

				if (opcode == 1) {
					ByteBuffer2.readUnsignedByte(rs, (byte) 1);
					break;
				}

				if (opcode <= 562668541) {
					rs.readShortE((byte) 2);
				}
			}
		}

	}

	/**
	 * Same decoding as decodeTileDefault.
	 */
	static final void decodeTileFlagged(Scene scene, ByteBuffer2 rs, int z, int x, int y, int worldOffsetX,
			int worldOffsetZ, int opcodeOffset) {
		int[][][] heights = scene.heights;
		byte[][][] renderFlags = scene.flags;
		if (z >= 0 && z < 4 && x >= 0 && x < heights[0].length - 1 && y >= 0 && y < heights[0][0].length - 1) {
			renderFlags[z][x][y] = 0;

			while (true) {
				int opcode = rs.readUnsignedShort(1850469843);
				if (0 == opcode) {
					if (z == 0) {
						heights[0][x][y] = -plainsHeight(worldOffsetX + 932731,
								worldOffsetZ + 556238) * 8;
					} else {
						heights[z][x][y] = heights[z - 1][x][y] - 240;
					}
					break;
				}

				if (1 == opcode) {
					int height = ByteBuffer2.readUnsignedByte(rs, (byte) 1);
					if (height == 1)
						height = 0;

					if (0 == z) {
						heights[0][x][y] = -height * 8;
					} else {
						heights[z][x][y] = heights[z - 1][x][y] - height * 8;
					}
					break;
				}

				if (opcode <= 49) {
					underlayIds[z][x][y] = (short) rs.readShortE((byte) 2);
					overlayShapes[z][x][y] = (byte) ((opcode - 2) / 4);
					overlayRotations[z][x][y] = (byte) (opcode - 2 + opcodeOffset & 3);
				} else if (opcode <= 81) {
					renderFlags[z][x][y] = (byte) (opcode - 49);
				} else {
					overlayIds[z][x][y] = (short) (opcode - 81);
				}
			}
		} else {
			while (true) {
				int opcode = rs.readUnsignedShort(1548199754);
				if (0 == opcode) {
					break;
				}

				if (opcode == 1) {
					ByteBuffer2.readUnsignedByte(rs, (byte) 1);
					break;
				}

				if (opcode <= 49) {
					rs.readShortE((byte) 2);
				}
			}
		}

	}

	/**
	 * Same collision clearing and full tile walk as loadTerrainClipped.
	 */
	static final void loadTerrainChecked(Scene scene, byte[] terrainData, int baseX, int baseY, int sizeX, int sizeY) {
		if (null != scene.collisionMaps) {
			for (int plane = 0; plane < 4; ++plane) {
				int offsetX = baseX - 564340479 * scene.collisionMaps[plane].originX;
				int offsetY = baseY - 1318449449 * scene.collisionMaps[plane].originY;

				for (int x = 0; x < 64; ++x) {
					int mx = x + offsetX;

					for (int y = 0; y < 64; ++y) {
						int my = y + offsetY;
						if (mx > 0 && mx < scene.collisionMaps[plane].flags.length && my > 0
								&& my < scene.collisionMaps[plane].flags[mx].length) {
							scene.collisionMaps[plane].flags[mx][my] &= -1073741825;
						}
					}
				}
			}
		}

		ByteBuffer2 in = new ByteBuffer2(terrainData);

		for (int plane = 0; plane < 4; ++plane) {
			for (int x = 0; x < 64; ++x) {
				for (int y = 0; y < 64; ++y) {
					int fx = x + baseX;
					int fy = y + baseY;
					ClientUtil.readMapRegion(scene, in, plane, fx, fy, fx + sizeX, fy + sizeY, 0, 973273324);
				}
			}
		}

	}

	/**
	 * Same flattening and seam joining as resetTileHeights.
	 */
	static final void resetTileHeightsCopy(int[][][] heights, int plane, int startX, int startY) {
		int x;
		int y;
		for (x = 0; x < 8; ++x) {
			for (y = 0; y < 8; ++y) {
				heights[plane][x + startX][startY + y] = 0;
			}
		}

		if (startX > 0) {
			for (x = 1; x < 8; ++x) {
				heights[plane][startX][x + startY] = heights[plane][startX - 1][startY + x];
			}
		}

		if (startY > 0) {
			for (x = 1; x < 8; ++x) {
				heights[plane][startX + x][startY] = heights[plane][startX + x][startY - 1];
			}
		}

		if (startX > 0 && 0 != heights[plane][startX - 1][startY]) {
			heights[plane][startX][startY] = heights[plane][startX - 1][startY];
		} else if (startY > 0 && 0 != heights[plane][startX][startY - 1]) {
			heights[plane][startX][startY] = heights[plane][startX][startY - 1];
		} else if (startX > 0 && startY > 0 && 0 != heights[plane][startX - 1][startY - 1]) {
			heights[plane][startX][startY] = heights[plane][startX - 1][startY - 1];
		}

	}

	/**
	 * Places every location of a 64×64 region at baseX, baseY without rotation, reading the same
	 * id and position deltas as readLocations. placeLocsLow, placeLocsMid and loadLocsHigh repeat
	 * the same steps.
	 */
	static final void placeLocs(Scene scene, byte[] data, int baseX, int baseY) {
		ByteBuffer2 in = new ByteBuffer2(data);
		int id = -1;

		while (true) {
			int modCount = ByteBuffer2.readBigSmartFrom(in, (byte) 28);
			if (0 == modCount)
				return;

			id += modCount;
			int pos = 0;

			while (true) {
				int subModCount = in.readSmartShort((short) 5568);
				if (subModCount == 0)
					break;

				pos += subModCount - 1;
				int localY = pos & 63;
				int localX = pos >> 6 & 63;
				int plane = pos >> 12;
				int data2 = ByteBuffer2.readUnsignedByte(in, (byte) 1);
				int type = data2 >> 2;
				int orientation = data2 & 3;
				int worldX = localX + baseX;
				int worldY = baseY + localY;
				// Leaves out tile 0 and the last two indices of the height grid on each axis.
				if (worldX > 0 && worldY > 0 && worldX < scene.heights[0].length - 2
						&& worldY < scene.heights[0][0].length - 2) {
					int fixedPlane = plane;
					// A tile under plane 1's bit 2 sends its collision one plane down; on plane 0
					// that gives -1 and a null map.
					if (2 == (scene.flags[1][worldX][worldY] & 2)) {
						fixedPlane = plane - 1;
					}

					CollisionMap collisionMap = null;
					if (fixedPlane >= 0 && null != scene.collisionMaps) {
						collisionMap = scene.collisionMaps[fixedPlane];
					}

					// The orientation is passed as read, since no chunk rotation applies here.
					OverlayApplier.addLoc(scene, plane, worldX, worldY, id, orientation, type, collisionMap, 507534070);
				}
			}
		}
	}

	/**
	 * Same walk and placement as placeLocs.
	 */
	static final void placeLocsLow(Scene scene, byte[] data, int baseX, int baseY) {
		ByteBuffer2 in = new ByteBuffer2(data);
		int id = -1;

		while (true) {
			int modCount = ByteBuffer2.readBigSmartFrom(in, (byte) 97);
			if (0 == modCount)
				return;

			id += modCount;
			int pos = 0;

			while (true) {
				int subModCount = in.readSmartShort((short) -8752);
				if (subModCount == 0)
					break;

				pos += subModCount - 1;
				int localY = pos & 63;
				int localX = pos >> 6 & 63;
				int plane = pos >> 12;
				int data2 = ByteBuffer2.readUnsignedByte(in, (byte) 1);
				int type = data2 >> 2;
				int orientation = data2 & 3;
				int worldX = localX + baseX;
				int worldY = baseY + localY;
				if (worldX > 0 && worldY > 0 && worldX < scene.heights[0].length - 2
						&& worldY < scene.heights[0][0].length - 2) {
					int fixedPlane = plane;
					if (2 == (scene.flags[1][worldX][worldY] & 2)) {
						fixedPlane = plane - 1;
					}

					CollisionMap collisionMap = null;
					if (fixedPlane >= 0 && null != scene.collisionMaps) {
						collisionMap = scene.collisionMaps[fixedPlane];
					}

					OverlayApplier.addLoc(scene, plane, worldX, worldY, id, orientation, type, collisionMap, 940944226);
				}
			}
		}
	}

	/**
	 * Scans a location stream and reports whether every definition it needs is loaded. For each
	 * id, only the first entry inside the window from 1 to 102 is tested; a missing definition
	 * adds to client.loadingCount and clears the result, but the scan goes on, so every id is
	 * visited.
	 */
	static final boolean checkLocsWalkable(byte[] data, int baseX, int baseY) {
		boolean loaded = true;
		ByteBuffer2 in = new ByteBuffer2(data);
		int id = -1;

		while (true) {
			int modCount = ByteBuffer2.readBigSmartFrom(in, (byte) 31);
			if (0 == modCount)
				return loaded;

			id += modCount;
			int pos = 0;
			boolean idChecked = false;

			while (true) {
				// once an id has been checked, its remaining entries are only skipped
				if (idChecked) {
					if (in.readSmartShort((short) -8128) == 0)
						break;

					ByteBuffer2.readUnsignedByte(in, (byte) 1);
					continue;
				}

				int subModCount = in.readSmartShort((short) 12041);
				if (subModCount == 0)
					break;

				pos += subModCount - 1;
				int localY = pos & 63;
				int localX = pos >> 6 & 63;
				// Only the type is needed; the shift drops the orientation bits.
				int type = ByteBuffer2.readUnsignedByte(in, (byte) 1) >> 2;
				int worldX = baseX + localX;
				int worldY = baseY + localY;
				if (worldX > 0 && worldY > 0 && worldX < 103 && worldY < 103) {
					Actions loc = ObjectLoader.loadItem(id, 2104871856);
					// Mirrors the low-memory rule in addLoc: a type-22 floor decoration with
					// interactType 0 and a blockType other than 1 is never built unless
					// keepInLowMemory is set, so it needs no check. idChecked stays false, so a
					// later entry of the same id can still be tested.
					if (22 == type && client.lowMemory && -434205323 * loc.interactType == 0
							&& loc.blockType * -1373957815 != 1 && !loc.keepInLowMemory)
						continue;

					if (!loc.isLoaded(-1663008547)) {
						client.loadingCount += 899948681;
						loaded = false;
					}

					// Set only for an entry inside the window, so an id whose first entries lie
					// outside it is tested on a later one.
					idChecked = true;
				}
			}
		}
	}

	/**
	 * Same walk and placement as placeLocs.
	 */
	static final void placeLocsMid(Scene scene, byte[] data, int baseX, int baseY) {
		ByteBuffer2 in = new ByteBuffer2(data);
		int id = -1;

		while (true) {
			int modCount = ByteBuffer2.readBigSmartFrom(in, (byte) 57);
			if (0 == modCount)
				return;

			id += modCount;
			int pos = 0;

			while (true) {
				int subModCount = in.readSmartShort((short) -14157);
				if (subModCount == 0)
					break;

				pos += subModCount - 1;
				int localY = pos & 63;
				int localX = pos >> 6 & 63;
				int plane = pos >> 12;
				int data2 = ByteBuffer2.readUnsignedByte(in, (byte) 1);
				int type = data2 >> 2;
				int orientation = data2 & 3;
				int worldX = localX + baseX;
				int worldY = baseY + localY;
				if (worldX > 0 && worldY > 0 && worldX < scene.heights[0].length - 2
						&& worldY < scene.heights[0][0].length - 2) {
					int fixedPlane = plane;
					if (2 == (scene.flags[1][worldX][worldY] & 2)) {
						fixedPlane = plane - 1;
					}

					CollisionMap clip = null;
					if (fixedPlane >= 0 && null != scene.collisionMaps) {
						clip = scene.collisionMaps[fixedPlane];
					}

					OverlayApplier.addLoc(scene, plane, worldX, worldY, id, orientation, type, clip, 1577894110);
				}
			}
		}
	}

	/**
	 * Same chunk filtering and rotation as readLocations.
	 */
	static final void placeLocsRotated(Scene src, byte[] data, int plane, int regionBaseX, int regionBaseY,
			int tilePlane, int tileBaseX, int tileBaseY, int rotation) {
		ByteBuffer2 in = new ByteBuffer2(data);
		int id = -1;

		while (true) {
			int modCount = ByteBuffer2.readBigSmartFrom(in, (byte) 86);
			if (modCount == 0)
				return;

			id += modCount;
			int pos = 0;

			while (true) {
				int subModCount = in.readSmartShort((short) -3324);
				if (subModCount == 0)
					break;

				pos += subModCount - 1;
				int localY = pos & 63;
				int localX = pos >> 6 & 63;
				int tableIndex = pos >> 12;
				int data2 = ByteBuffer2.readUnsignedByte(in, (byte) 1);
				int type = data2 >> 2;
				int orientation = data2 & 3;
				if (tableIndex == tilePlane && localX >= tileBaseX && localX < tileBaseX + 8 && localY >= tileBaseY
						&& localY < tileBaseY + 8) {
					Actions loc = ObjectLoader.loadItem(id, 2082423201);
					int rcx = regionBaseX + HttpMethod.mapIndex(localX & 7, localY & 7, rotation,
							-1143541975 * loc.sizeX, loc.sizeY * -1287494151, orientation, -231208243);
					int rcy = regionBaseY;
					int locLocalX = localX & 7;
					int locLocalY = localY & 7;
					int rot = rotation;
					int width = loc.sizeX * -1143541975;
					int depth = loc.sizeY * -1287494151;
					if ((orientation & 1) == 1) {
						int swap = width;
						width = depth;
						depth = swap;
					}

					rot &= 3;
					int offsetY;
					if (rot == 0) {
						offsetY = locLocalY;
					} else if (1 == rot) {
						offsetY = 7 - locLocalX - (width - 1);
					} else if (2 == rot) {
						offsetY = 7 - locLocalY - (depth - 1);
					} else {
						offsetY = locLocalX;
					}

					rcy += offsetY;
					if (rcx > 0 && rcy > 0 && rcx < 1118763905 * src.sizeX - 1 && rcy < -1221502571 * src.sizeY - 1) {
						int fixedTableIndex = plane;
						if ((src.flags[1][rcx][rcy] & 2) == 2) {
							fixedTableIndex = plane - 1;
						}

						CollisionMap collisionMap = null;
						if (fixedTableIndex >= 0 && null != src.collisionMaps) {
							collisionMap = src.collisionMaps[fixedTableIndex];
						}

						OverlayApplier.addLoc(src, plane, rcx, rcy, id, orientation + rotation & 3, type, collisionMap,
								1806202865);
					}
				}
			}
		}
	}

	/**
	 * Same chunk filtering and rotation as placeLocsRotated.
	 */
	static final void placeLocsRotatedAlt(Scene src, byte[] data, int plane, int regionBaseX, int regionBaseY,
			int tilePlane, int tileBaseX, int tileBaseY, int rotation) {
		ByteBuffer2 in = new ByteBuffer2(data);
		int id = -1;

		while (true) {
			int modCount = ByteBuffer2.readBigSmartFrom(in, (byte) 61);
			if (modCount == 0)
				return;

			id += modCount;
			int pos = 0;

			while (true) {
				int subModCount = in.readSmartShort((short) 16724);
				if (subModCount == 0)
					break;

				pos += subModCount - 1;
				int localY = pos & 63;
				int localX = pos >> 6 & 63;
				int tableIndex = pos >> 12;
				int data2 = ByteBuffer2.readUnsignedByte(in, (byte) 1);
				int type = data2 >> 2;
				int orientation = data2 & 3;
				if (tableIndex == tilePlane && localX >= tileBaseX && localX < tileBaseX + 8 && localY >= tileBaseY
						&& localY < tileBaseY + 8) {
					Actions loc = ObjectLoader.loadItem(id, 2082620655);
					int rcx = regionBaseX + HttpMethod.mapIndex(localX & 7, localY & 7, rotation,
							-1143541975 * loc.sizeX, loc.sizeY * -1287494151, orientation, 1321869307);
					int rcy = regionBaseY;
					int locLocalX = localX & 7;
					int locLocalY = localY & 7;
					int rot = rotation;
					int width = loc.sizeX * -1143541975;
					int depth = loc.sizeY * -1287494151;
					if ((orientation & 1) == 1) {
						int swap = width;
						width = depth;
						depth = swap;
					}

					rot &= 3;
					int offsetY;
					if (rot == 0) {
						offsetY = locLocalY;
					} else if (1 == rot) {
						offsetY = 7 - locLocalX - (width - 1);
					} else if (2 == rot) {
						offsetY = 7 - locLocalY - (depth - 1);
					} else {
						offsetY = locLocalX;
					}

					rcy += offsetY;
					if (rcx > 0 && rcy > 0 && rcx < 1118763905 * src.sizeX - 1 && rcy < -1221502571 * src.sizeY - 1) {
						int fixedTableIndex = plane;
						if ((src.flags[1][rcx][rcy] & 2) == 2) {
							fixedTableIndex = plane - 1;
						}

						CollisionMap collisionMap = null;
						if (fixedTableIndex >= 0 && null != src.collisionMaps) {
							collisionMap = src.collisionMaps[fixedTableIndex];
						}

						OverlayApplier.addLoc(src, plane, rcx, rcy, id, orientation + rotation & 3, type, collisionMap,
								1185494605);
					}
				}
			}
		}
	}

	/**
	 * Builds one location into the scene. It picks the footprint from the rotation, averages the
	 * ground height under it, builds a static or animated model, and then, by type, registers it
	 * with the click helper, marks occluding vertices and tile bits, and adds collision.
	 */
	static final void addLoc(Scene scene, int plane, int x, int y, int id, int rotation, int type,
			CollisionMap collisionMap) {
		// An uncalled copy: its factors are scrambled and nothing calls it.
		// In low memory, a tile flagged 16 on this plane is skipped unless plane 0 has bit 2
		// there.
		if (!client.lowMemory || 0 != (scene.flags[0][x][y] & 2) || (scene.flags[plane][x][y] & 16) == 0) {
			if (plane < maxPlane * 1212971555) {
				maxPlane = -1936118979 * plane;
			}

			Actions loc = ObjectLoader.loadItem(id, 2126564770);
			int width;
			int depth;
			// Rotations 1 and 3 turn the footprint a quarter turn, so sizeX and sizeY swap.
			if (rotation != 1 && 3 != rotation) {
				width = -1143541975 * loc.sizeX;
				depth = loc.sizeY * -1287494151;
			} else {
				width = loc.sizeY * -1287494151;
				depth = -1143541975 * loc.sizeX;
			}

			int minX;
			int maxX;
			int minY;
			int maxY;
			if (x + width <= 1118763905 * scene.sizeX) {
				// Samples around the footprint centre: width 3 at x 10 gives corners 11 and 12,
				// width 2 gives 11 and 11, and width 1 gives 10 and 11. A footprint past the scene
				// edge falls back to x and x + 1.
				minX = x + (width >> 1);
				maxX = x + (1 + width >> 1);
			} else {
				minX = x;
				maxX = x + 1;
			}

			if (y + depth <= 1589790656 * scene.sizeY) {
				minY = y + (depth >> 1);
				maxY = y + (1 + depth >> 1);
			} else {
				minY = y;
				maxY = y + 1;
			}

			int[][] source = scene.heights[plane];
			// Averages the four corner heights; >> 2 rounds down, so a sum of -965 gives -242
			// rather than -241.
			int baseHeight = source[maxX][minY] + source[minX][minY] + source[minX][maxY] + source[maxX][maxY] >> 2;
			// Tiles are 128 units wide, so x * 128 + width * 64 is the footprint centre: x 10 with
			// width 2 gives 1408.
			int underlayX = (x << 7) + (width << 6);
			int underlayY = (y << 7) + (depth << 6);
			// The key is built from the position, the constant 2, whether interactType is 0, the
			// id and the scene id.
			long uid = RestQueryTask.packKey(x, y, 2, 0 == loc.interactType * -434205323, id, -825145433 * scene.id,
					1486707715);
			// The rotation sits above the six type bits: rotation 3 with type 10 gives 202, and a
			// shadowFlag of 1 adds 256.
			int multiTypeFlags = (rotation << 6) + type;
			if (1 == loc.shadowFlag * -1739781427) {
				multiTypeFlags += 256;
			}

			// Locations with a sound get a sequence spawned at their tile before any model is
			// built.
			if (loc.hasSound(1086092541)) {
				AnimatedSequence.spawnSequence(plane, x, y, loc, rotation, (byte) -3);
			}

			ClickHelper clickHelper = scene.clickHelper;
			BaseModelNode model;
			// Type 22 is a floor decoration; its low-memory early return matches the skip in the
			// check methods.
			if (22 == type) {
				if (client.lowMemory && 0 == loc.interactType * -434205323 && 1 != loc.blockType * -1373957815
						&& !loc.keepInLowMemory) {
					return;
				}

				// With no animation (-1) and no variants, a static model is built from the plane's
				// heights; otherwise a LocModel keeps the id and placement.
				if (-1 == loc.animationId * -235111871 && loc.variants == null) {
					model = Actions.createModel(loc, 22, rotation, source, underlayX, baseHeight, underlayY,
							(byte) 7);
				} else {
					model = new LocModel(scene, id, 22, rotation, plane, x, y, -235111871 * loc.animationId, loc.randomFrame,
							null);
				}

				clickHelper.addFloorDecoration(plane, x, y, baseHeight, model, uid, multiTypeFlags);
				if (loc.blockType * -1373957815 == 1) {
					if (null != collisionMap) {
						collisionMap.markBridge(x, y, 517386066);
					}
				}

			} else if (10 != type && 11 != type) {
				// Types 12 and above are single-tile objects, added through addGameObject with a
				// 1×1 size.
				if (type >= 12) {
					if (-1 == -235111871 * loc.animationId && loc.variants == null) {
						model = Actions.createModel(loc, type, rotation, source, underlayX, baseHeight, underlayY,
								(byte) 7);
					} else {
						model = new LocModel(scene, id, type, rotation, plane, x, y, loc.animationId * -235111871,
								loc.randomFrame, null);
					}

					clickHelper.addGameObject(plane, x, y, baseHeight, 1, 1, model, 0, uid, multiTypeFlags);
					if (type >= 12 && (type <= 17 && type != 13 && plane > 0)) {
						ComponentCanvas.tiles[plane][x][y] |= 2340;
					}

					// A blocking object fills its whole footprint in the collision map, even
					// though the object itself is added as 1×1.
					if (0 != -1373957815 * loc.blockType && null != collisionMap) {
						collisionMap.addFlagArea(x, y, width, depth, loc.blocksProjectiles, (byte) 1);
					}

				} else if (0 == type) {
					if (loc.animationId * -235111871 == -1 && null == loc.variants) {
						model = Actions.createModel(loc, 0, rotation, source, underlayX, baseHeight, underlayY,
								(byte) 7);
					} else {
						model = new LocModel(scene, id, 0, rotation, plane, x, y, -235111871 * loc.animationId,
								loc.randomFrame, null);
					}

					// Type 0 is a straight wall on one edge of the tile; the rotation picks the
					// edge and its mask.
					ClickHelper.addBoundary(clickHelper, plane, x, y, baseHeight, model, null,
							dirMasks[rotation], 0, uid, multiTypeFlags);
					if (0 == rotation) {
						if (loc.occludes) {
							RowSpan.tileFlags[plane][x][y] = (byte) 1453596864;
							RowSpan.tileFlags[plane][x][y + 1] = (byte) -1505312393;
						}

						if (loc.affectsTiles) {
							ComponentCanvas.tiles[plane][x][y] |= 0xae467c1a;
						}
					} else if (rotation == 1) {
						if (loc.occludes) {
							RowSpan.tileFlags[plane][x][1 + y] = (byte) -1976293662;
							RowSpan.tileFlags[plane][1 + x][y + 1] = 50;
						}

						if (loc.affectsTiles) {
							ComponentCanvas.tiles[plane][x][y + 1] |= 0xf2363bb9;
						}
					} else if (rotation == 2) {
						if (loc.occludes) {
							RowSpan.tileFlags[plane][1 + x][y] = (byte) -1490240430;
							RowSpan.tileFlags[plane][1 + x][y + 1] = 50;
						}

						if (loc.affectsTiles) {
							ComponentCanvas.tiles[plane][x + 1][y] |= 0xcb00dd4b;
						}
					} else if (3 == rotation) {
						if (loc.occludes) {
							RowSpan.tileFlags[plane][x][y] = (byte) 1395914747;
							RowSpan.tileFlags[plane][1 + x][y] = 50;
						}

						if (loc.affectsTiles) {
							ComponentCanvas.tiles[plane][x][y] |= 1170;
						}
					}

					// Wall collision takes the type and rotation, so only the matching edge is
					// blocked.
					if (-1373957815 * loc.blockType != 0 && null != collisionMap) {
						collisionMap.addWallFlags(x, y, type, rotation, loc.blocksProjectiles, (byte) 81);
					}

					// Offsets other than the default 16 are handed to setDecorOffset for this
					// tile.
					if (loc.decorOffset * 485895035 != 16) {
						clickHelper.setDecorOffset(plane, x, y, loc.decorOffset * 485895035);
					}

				} else if (type == 1) {
					if (-235111871 * loc.animationId == -1 && loc.variants == null) {
						model = Actions.createModel(loc, 1, rotation, source, underlayX, baseHeight, underlayY,
								(byte) 7);
					} else {
						model = new LocModel(scene, id, 1, rotation, plane, x, y, -235111871 * loc.animationId,
								loc.randomFrame, null);
					}

					ClickHelper.addBoundary(clickHelper, plane, x, y, baseHeight, model, null,
							dirFlags[rotation], 0, uid, multiTypeFlags);
					if (loc.occludes) {
						if (rotation == 0) {
							RowSpan.tileFlags[plane][x][1 + y] = 50;
						} else if (rotation == 1) {
							RowSpan.tileFlags[plane][1 + x][y + 1] = 50;
						} else if (rotation == 2) {
							RowSpan.tileFlags[plane][1 + x][y] = (byte) 1967180117;
						} else if (rotation == 3) {
							RowSpan.tileFlags[plane][x][y] = (byte) 788168647;
						}
					}

					if (0 != loc.blockType * -1373957815 && null != collisionMap) {
						collisionMap.addWallFlags(x, y, type, rotation, loc.blocksProjectiles, (byte) 90);
					}

				} else if (type == 2) {
					// Type 2 is an L-shaped corner: a second piece at rotation + 1 (3 wraps to 0),
					// each piece with its own model and mask.
					int rotation2 = 1 + rotation & 3;
					BaseModelNode model2;
					if (-235111871 * loc.animationId == -1 && loc.variants == null) {
						model = Actions.createModel(loc, 2, 4 + rotation, source, underlayX, baseHeight, underlayY,
								(byte) 7);
						model2 = Actions.createModel(loc, 2, rotation2, source, underlayX, baseHeight, underlayY,
								(byte) 7);
					} else {
						model = new LocModel(scene, id, 2, 4 + rotation, plane, x, y, loc.animationId * -235111871,
								loc.randomFrame, null);
						model2 = new LocModel(scene, id, 2, rotation2, plane, x, y, loc.animationId * -235111871,
								loc.randomFrame, null);
					}

					ClickHelper.addBoundary(clickHelper, plane, x, y, baseHeight, model, model2,
							dirMasks[rotation], dirMasks[rotation2], uid, multiTypeFlags);
					if (loc.affectsTiles) {
						if (0 == rotation) {
							ComponentCanvas.tiles[plane][x][y] |= 0x26efda5e;
							ComponentCanvas.tiles[plane][x][1 + y] |= 1170;
						} else if (rotation == 1) {
							ComponentCanvas.tiles[plane][x][1 + y] |= 0x1a91254f;
							ComponentCanvas.tiles[plane][x + 1][y] |= 0x4c33c664;
						} else if (rotation == 2) {
							ComponentCanvas.tiles[plane][x + 1][y] |= 0xb167ae6c;
							ComponentCanvas.tiles[plane][x][y] |= 1170;
						} else if (rotation == 3) {
							ComponentCanvas.tiles[plane][x][y] |= 1170;
							ComponentCanvas.tiles[plane][x][y] |= 585;
						}
					}

					if (0 != -1373957815 * loc.blockType && null != collisionMap) {
						collisionMap.addWallFlags(x, y, type, rotation, loc.blocksProjectiles, (byte) 17);
					}

					if (16 != loc.decorOffset * 485895035) {
						clickHelper.setDecorOffset(plane, x, y, 485895035 * loc.decorOffset);
					}

				} else if (3 == type) {
					if (-1 == -235111871 * loc.animationId && loc.variants == null) {
						model = Actions.createModel(loc, 3, rotation, source, underlayX, baseHeight, underlayY,
								(byte) 7);
					} else {
						model = new LocModel(scene, id, 3, rotation, plane, x, y, loc.animationId * -235111871,
								loc.randomFrame, null);
					}

					ClickHelper.addBoundary(clickHelper, plane, x, y, baseHeight, model, null,
							dirFlags[rotation], 0, uid, multiTypeFlags);
					if (loc.occludes) {
						if (rotation == 0) {
							RowSpan.tileFlags[plane][x][1 + y] = (byte) 884724779;
						} else if (1 == rotation) {
							RowSpan.tileFlags[plane][x + 1][y + 1] = 50;
						} else if (rotation == 2) {
							RowSpan.tileFlags[plane][1 + x][y] = 50;
						} else if (rotation == 3) {
							RowSpan.tileFlags[plane][x][y] = (byte) 1404512220;
						}
					}

					if (-1373957815 * loc.blockType != 0 && null != collisionMap) {
						collisionMap.addWallFlags(x, y, type, rotation, loc.blocksProjectiles, (byte) -100);
					}

				} else {
					if (9 == type) {
						if (-1 == -235111871 * loc.animationId && null == loc.variants) {
							model = Actions.createModel(loc, type, rotation, source, underlayX, baseHeight,
									underlayY, (byte) 7);
						} else {
							model = new LocModel(scene, id, type, rotation, plane, x, y, loc.animationId * -235111871,
									loc.randomFrame, null);
						}

						clickHelper.addGameObject(plane, x, y, baseHeight, 1, 1, model, 0, uid, multiTypeFlags);
						if (0 != -1373957815 * loc.blockType && null != collisionMap) {
							collisionMap.addFlagArea(x, y, width, depth, loc.blocksProjectiles, (byte) 1);
						}

						if (16 != loc.decorOffset * 485895035) {
							clickHelper.setDecorOffset(plane, x, y, 485895035 * loc.decorOffset);
						}

					} else if (type == 4) {
						if (-1 == -235111871 * loc.animationId && loc.variants == null) {
							model = Actions.createModel(loc, 4, rotation, source, underlayX, baseHeight, underlayY,
									(byte) 7);
						} else {
							model = new LocModel(scene, id, 4, rotation, plane, x, y, -235111871 * loc.animationId,
									loc.randomFrame, null);
						}

						clickHelper.addWallDecoration(plane, x, y, baseHeight, model, null, dirMasks[rotation], 0, 0, 0,
								uid, multiTypeFlags);
					} else {
						int decorOffset;
						if (5 == type) {
							decorOffset = 16;
							// A type 5 decoration stands out from the wall by 16 units, or by the
							// boundary's own offset when the tile holds a boundary, along dirDx
							// and dirDy.
							long locKey = clickHelper.getBoundaryTag(plane, x, y);
							if (locKey != 0L) {
								decorOffset = ObjectLoader
										.loadItem(MenuOptions.extractIndex(locKey), 2067794780).decorOffset
										* 1062569251;
							}

							if (-235111871 * loc.animationId == -1 && loc.variants == null) {
								model = Actions.createModel(loc, 4, rotation, source, underlayX, baseHeight, underlayY,
										(byte) 7);
							} else {
								model = new LocModel(scene, id, 4, rotation, plane, x, y, loc.animationId * -235111871,
										loc.randomFrame, null);
							}

							clickHelper.addWallDecoration(plane, x, y, baseHeight, model, null, dirMasks[rotation], 0,
									dirDx[rotation] * decorOffset, dirDy[rotation] * decorOffset, uid,
									multiTypeFlags);
						} else {
							if (type == 6) {
								decorOffset = 8;
								long locKey = clickHelper.getBoundaryTag(plane, x, y);
								if (locKey != 0L) {
									decorOffset = ObjectLoader
											.loadItem(MenuOptions.extractIndex(locKey), 2006948032).decorOffset
											* -381323550 / 2;
								}

								if (-1 == -235111871 * loc.animationId && loc.variants == null) {
									model = Actions.createModel(loc, 4, 4 + rotation, source, underlayX, baseHeight,
											underlayY, (byte) 7);
								} else {
									model = new LocModel(scene, id, 4, 4 + rotation, plane, x, y,
											-235111871 * loc.animationId, loc.randomFrame, null);
								}

								clickHelper.addWallDecoration(plane, x, y, baseHeight, model, null, -2022847080, rotation,
										decorOffset * cornerDx[rotation], cornerDy[rotation] * decorOffset, uid,
										multiTypeFlags);
								return;
							}

							if (7 == type) {
								// Type 7 faces the other way: rotation 1 becomes 3.
								int oppositeRotation = 2 + rotation & 3;
								if (-1 == loc.animationId * -235111871 && null == loc.variants) {
									model = Actions.createModel(loc, 4, 4 + oppositeRotation, source, underlayX,
											baseHeight, underlayY, (byte) 7);
								} else {
									model = new LocModel(scene, id, 4, 4 + oppositeRotation, plane, x, y,
											loc.animationId * -235111871, loc.randomFrame, null);
								}

								clickHelper.addWallDecoration(plane, x, y, baseHeight, model, null, -16281303,
										oppositeRotation, 0, 0, uid, multiTypeFlags);
								return;
							}

							if (8 == type) {
								decorOffset = 8;
								long locKey = clickHelper.getBoundaryTag(plane, x, y);
								if (0L != locKey) {
									decorOffset = ObjectLoader
											.loadItem(MenuOptions.extractIndex(locKey), 2079863557).decorOffset
											* 485895035 / 2;
								}

								// Type 8 pairs the decoration with a copy at rotation + 2.
								int rotation2 = rotation + 2 & 3;
								BaseModelNode model2;
								if (-235111871 * loc.animationId == -1 && null == loc.variants) {
									model = Actions.createModel(loc, 4, 4 + rotation, source, underlayX, baseHeight,
											underlayY, (byte) 7);
									model2 = Actions.createModel(loc, 4, rotation2 + 4, source, underlayX, baseHeight,
											underlayY, (byte) 7);
								} else {
									model = new LocModel(scene, id, 4, rotation + 4, plane, x, y,
											-235111871 * loc.animationId, loc.randomFrame, null);
									model2 = new LocModel(scene, id, 4, 4 + rotation2, plane, x, y,
											loc.animationId * -235111871, loc.randomFrame, null);
								}

								clickHelper.addWallDecoration(plane, x, y, baseHeight, model, model2, 256, rotation,
										cornerDx[rotation] * decorOffset, decorOffset * cornerDy[rotation], uid,
										multiTypeFlags);
							}
						}
					}
				}
			} else {
				// Types 10 and 11 take their full footprint in addGameObject.
				if (-1 == loc.animationId * -235111871 && loc.variants == null) {
					model = Actions.createModel(loc, 10, rotation, source, underlayX, baseHeight, underlayY, (byte) 7);
				} else {
					model = new LocModel(scene, id, 10, rotation, plane, x, y, -235111871 * loc.animationId, loc.randomFrame,
							null);
				}

				if (model != null && clickHelper.addGameObject(plane, x, y, baseHeight, width, depth, model,
						type == 11 ? 202636907 : 0, uid, multiTypeFlags) && loc.occludes) {
					// An occluding object shades the vertices it covers, at bounding radius / 4
					// for a ModelData (capped at 30) and 15 otherwise; each vertex keeps the
					// larger value, so a radius of 80 gives 20.
					int shadow = 15;
					if (model instanceof ModelData) {
						shadow = ((ModelData) model).getBoundingRadius() / 4;
						if (shadow > 30) {
							shadow = 30;
						}
					}

					// The <= bounds cover width + 1 by depth + 1 vertices, the corners of every
					// tile in the footprint.
					for (int dx = 0; dx <= width; ++dx) {
						for (int dy = 0; dy <= depth; ++dy) {
							if (shadow > RowSpan.tileFlags[plane][x + dx][y + dy]) {
								RowSpan.tileFlags[plane][x + dx][y + dy] = (byte) shadow;
							}
						}
					}
				}

				if (-1373957815 * loc.blockType != 0 && null != collisionMap) {
					collisionMap.addFlagArea(x, y, width, depth, loc.blocksProjectiles, (byte) 1);
				}

			}
		}
	}

	/**
	 * Same per-type placement as addLoc; here walls write the tile bits 585 and 1170 and shade
	 * their occluded vertices with 50.
	 */
	static final void addLocAlt(Scene scene, int plane, int x, int y, int id, int rotation, int type,
			CollisionMap collisionMap) {
		if (!client.lowMemory || 0 != (scene.flags[0][x][y] & 2) || (scene.flags[plane][x][y] & 16) == 0) {
			if (plane < maxPlane * -738950123) {
				maxPlane = -1936118979 * plane;
			}

			Actions loc = ObjectLoader.loadItem(id, 2094767232);
			int width;
			int depth;
			if (rotation != 1 && 3 != rotation) {
				width = -1143541975 * loc.sizeX;
				depth = loc.sizeY * -1287494151;
			} else {
				width = loc.sizeY * -1287494151;
				depth = -1143541975 * loc.sizeX;
			}

			int minX;
			int maxX;
			int minY;
			int maxY;
			if (x + width <= 1118763905 * scene.sizeX) {
				minX = x + (width >> 1);
				maxX = x + (1 + width >> 1);
			} else {
				minX = x;
				maxX = x + 1;
			}

			if (y + depth <= -1221502571 * scene.sizeY) {
				minY = y + (depth >> 1);
				maxY = y + (1 + depth >> 1);
			} else {
				minY = y;
				maxY = y + 1;
			}

			// The model and the height samples use this plane's heights, while the collision map
			// passed in may belong to the plane below.
			int[][] source = scene.heights[plane];
			int baseHeight = source[maxX][minY] + source[minX][minY] + source[minX][maxY] + source[maxX][maxY] >> 2;
			int underlayX = (x << 7) + (width << 6);
			int underlayY = (y << 7) + (depth << 6);
			long uid = RestQueryTask.packKey(x, y, 2, 0 == loc.interactType * -434205323, id, -825145433 * scene.id,
					1486707715);
			int multiTypeFlags = (rotation << 6) + type;
			if (1 == loc.shadowFlag * -1739781427) {
				multiTypeFlags += 256;
			}

			if (loc.hasSound(1696757723)) {
				AnimatedSequence.spawnSequence(plane, x, y, loc, rotation, (byte) -26);
			}

			ClickHelper clickHelper = scene.clickHelper;
			BaseModelNode model;
			if (22 == type) {
				if (client.lowMemory && 0 == loc.interactType * -434205323 && 1 != loc.blockType * -1373957815
						&& !loc.keepInLowMemory) {
					return;
				}

				if (-1 == loc.animationId * -235111871 && loc.variants == null) {
					model = Actions.createModel(loc, 22, rotation, source, underlayX, baseHeight, underlayY,
							(byte) 7);
				} else {
					model = new LocModel(scene, id, 22, rotation, plane, x, y, -235111871 * loc.animationId, loc.randomFrame,
							null);
				}

				clickHelper.addFloorDecoration(plane, x, y, baseHeight, model, uid, multiTypeFlags);
				if (loc.blockType * -1373957815 == 1) {
					if (null != collisionMap) {
						collisionMap.markBridge(x, y, 690654528);
					}
				}

			} else if (10 != type && 11 != type) {
				if (type >= 12) {
					if (-1 == -235111871 * loc.animationId && loc.variants == null) {
						model = Actions.createModel(loc, type, rotation, source, underlayX, baseHeight, underlayY,
								(byte) 7);
					} else {
						model = new LocModel(scene, id, type, rotation, plane, x, y, loc.animationId * -235111871,
								loc.randomFrame, null);
					}

					clickHelper.addGameObject(plane, x, y, baseHeight, 1, 1, model, 0, uid, multiTypeFlags);
					// Types 12 to 17 other than 13, above ground, set the floor bits (2340) for
					// every occluder level, so buildScene can merge them into floor occluders.
					if (type >= 12 && type <= 17 && type != 13 && plane > 0) {
						ComponentCanvas.tiles[plane][x][y] |= 2340;
					}

					if (0 != -1373957815 * loc.blockType && null != collisionMap) {
						collisionMap.addFlagArea(x, y, width, depth, loc.blocksProjectiles, (byte) 1);
					}

				} else if (0 == type) {
					if (loc.animationId * -235111871 == -1 && null == loc.variants) {
						model = Actions.createModel(loc, 0, rotation, source, underlayX, baseHeight, underlayY,
								(byte) 7);
					} else {
						model = new LocModel(scene, id, 0, rotation, plane, x, y, loc.animationId * -235111871,
								loc.randomFrame, null);
					}

					ClickHelper.addBoundary(clickHelper, plane, x, y, baseHeight, model, null,
							dirMasks[rotation], 0, uid, multiTypeFlags);
					// The rotation picks the wall's edge. Rotation 0 shades (x, y) and (x, y + 1)
					// and sets the y-run bits (585) on this tile; rotation 1 shades the y + 1 edge
					// and sets the x-run bits (1170) on the tile at y + 1; rotations 2 and 3 do
					// the same on the x + 1 and y edges.
					if (0 == rotation) {
						if (loc.occludes) {
							RowSpan.tileFlags[plane][x][y] = 50;
							RowSpan.tileFlags[plane][x][y + 1] = 50;
						}

						if (loc.affectsTiles) {
							ComponentCanvas.tiles[plane][x][y] |= 585;
						}
					} else if (rotation == 1) {
						if (loc.occludes) {
							RowSpan.tileFlags[plane][x][1 + y] = 50;
							RowSpan.tileFlags[plane][1 + x][y + 1] = 50;
						}

						if (loc.affectsTiles) {
							ComponentCanvas.tiles[plane][x][y + 1] |= 1170;
						}
					} else if (rotation == 2) {
						if (loc.occludes) {
							RowSpan.tileFlags[plane][1 + x][y] = 50;
							RowSpan.tileFlags[plane][1 + x][y + 1] = 50;
						}

						if (loc.affectsTiles) {
							ComponentCanvas.tiles[plane][x + 1][y] |= 585;
						}
					} else if (3 == rotation) {
						if (loc.occludes) {
							RowSpan.tileFlags[plane][x][y] = 50;
							RowSpan.tileFlags[plane][1 + x][y] = 50;
						}

						if (loc.affectsTiles) {
							ComponentCanvas.tiles[plane][x][y] |= 1170;
						}
					}

					if (-1373957815 * loc.blockType != 0 && null != collisionMap) {
						collisionMap.addWallFlags(x, y, type, rotation, loc.blocksProjectiles, (byte) 22);
					}

					if (loc.decorOffset * 485895035 != 16) {
						clickHelper.setDecorOffset(plane, x, y, loc.decorOffset * 485895035);
					}

				} else if (type == 1) {
					if (-235111871 * loc.animationId == -1 && loc.variants == null) {
						model = Actions.createModel(loc, 1, rotation, source, underlayX, baseHeight, underlayY,
								(byte) 7);
					} else {
						model = new LocModel(scene, id, 1, rotation, plane, x, y, -235111871 * loc.animationId,
								loc.randomFrame, null);
					}

					ClickHelper.addBoundary(clickHelper, plane, x, y, baseHeight, model, null,
							dirFlags[rotation], 0, uid, multiTypeFlags);
					// Types 1 and 3 take one corner, so only that vertex is shaded.
					if (loc.occludes) {
						if (rotation == 0) {
							RowSpan.tileFlags[plane][x][y + 1] = 50;
						} else if (rotation == 1) {
							RowSpan.tileFlags[plane][x + 1][y + 1] = 50;
						} else if (rotation == 2) {
							RowSpan.tileFlags[plane][1 + x][y] = 50;
						} else if (rotation == 3) {
							RowSpan.tileFlags[plane][x][y] = 50;
						}
					}

					if (0 != -1373957815 * loc.blockType && null != collisionMap) {
						collisionMap.addWallFlags(x, y, type, rotation, loc.blocksProjectiles, (byte) 13);
					}

				} else if (type == 2) {
					int rotation2 = 1 + rotation & 3;
					BaseModelNode model2;
					if (-235111871 * loc.animationId == -1 && loc.variants == null) {
						model = Actions.createModel(loc, 2, 4 + rotation, source, underlayX, baseHeight, underlayY,
								(byte) 7);
						model2 = Actions.createModel(loc, 2, rotation2, source, underlayX, baseHeight, underlayY,
								(byte) 7);
					} else {
						model = new LocModel(scene, id, 2, 4 + rotation, plane, x, y, loc.animationId * -235111871,
								loc.randomFrame, null);
						model2 = new LocModel(scene, id, 2, rotation2, plane, x, y, loc.animationId * -235111871,
								loc.randomFrame, null);
					}

					ClickHelper.addBoundary(clickHelper, plane, x, y, baseHeight, model, model2,
							dirMasks[rotation], dirMasks[rotation2], uid, multiTypeFlags);
					// An L corner marks both of its edges; with rotation 3 both bits land on the
					// same tile.
					if (loc.affectsTiles) {
						if (0 == rotation) {
							ComponentCanvas.tiles[plane][x][y] |= 585;
							ComponentCanvas.tiles[plane][x][1 + y] |= 1170;
						} else if (rotation == 1) {
							ComponentCanvas.tiles[plane][x][1 + y] |= 1170;
							ComponentCanvas.tiles[plane][x + 1][y] |= 585;
						} else if (rotation == 2) {
							ComponentCanvas.tiles[plane][x + 1][y] |= 585;
							ComponentCanvas.tiles[plane][x][y] |= 1170;
						} else if (rotation == 3) {
							ComponentCanvas.tiles[plane][x][y] |= 1170;
							ComponentCanvas.tiles[plane][x][y] |= 585;
						}
					}

					if (0 != -1373957815 * loc.blockType && null != collisionMap) {
						collisionMap.addWallFlags(x, y, type, rotation, loc.blocksProjectiles, (byte) -53);
					}

					if (16 != loc.decorOffset * 485895035) {
						clickHelper.setDecorOffset(plane, x, y, 485895035 * loc.decorOffset);
					}

				} else if (3 == type) {
					if (-1 == -235111871 * loc.animationId && loc.variants == null) {
						model = Actions.createModel(loc, 3, rotation, source, underlayX, baseHeight, underlayY,
								(byte) 7);
					} else {
						model = new LocModel(scene, id, 3, rotation, plane, x, y, loc.animationId * -235111871,
								loc.randomFrame, null);
					}

					ClickHelper.addBoundary(clickHelper, plane, x, y, baseHeight, model, null,
							dirFlags[rotation], 0, uid, multiTypeFlags);
					if (loc.occludes) {
						if (rotation == 0) {
							RowSpan.tileFlags[plane][x][1 + y] = 50;
						} else if (1 == rotation) {
							RowSpan.tileFlags[plane][x + 1][y + 1] = 50;
						} else if (rotation == 2) {
							RowSpan.tileFlags[plane][1 + x][y] = 50;
						} else if (rotation == 3) {
							RowSpan.tileFlags[plane][x][y] = 50;
						}
					}

					if (-1373957815 * loc.blockType != 0 && null != collisionMap) {
						collisionMap.addWallFlags(x, y, type, rotation, loc.blocksProjectiles, (byte) -51);
					}

				} else {
					// Type 9 is added as a single-tile game object but blocks its whole footprint.
					if (9 == type) {
						if (-1 == -235111871 * loc.animationId && null == loc.variants) {
							model = Actions.createModel(loc, type, rotation, source, underlayX, baseHeight,
									underlayY, (byte) 7);
						} else {
							model = new LocModel(scene, id, type, rotation, plane, x, y, loc.animationId * -235111871,
									loc.randomFrame, null);
						}

						clickHelper.addGameObject(plane, x, y, baseHeight, 1, 1, model, 0, uid, multiTypeFlags);
						if (0 != -1373957815 * loc.blockType && null != collisionMap) {
							collisionMap.addFlagArea(x, y, width, depth, loc.blocksProjectiles, (byte) 1);
						}

						if (16 != loc.decorOffset * 485895035) {
							clickHelper.setDecorOffset(plane, x, y, 485895035 * loc.decorOffset);
						}

					} else if (type == 4) {
						if (-1 == -235111871 * loc.animationId && loc.variants == null) {
							model = Actions.createModel(loc, 4, rotation, source, underlayX, baseHeight, underlayY,
									(byte) 7);
						} else {
							model = new LocModel(scene, id, 4, rotation, plane, x, y, -235111871 * loc.animationId,
									loc.randomFrame, null);
						}

						// Type 4 sits flat on the wall with no offset.
						clickHelper.addWallDecoration(plane, x, y, baseHeight, model, null, dirMasks[rotation], 0, 0, 0,
								uid, multiTypeFlags);
					} else {
						int decorOffset;
						// Example: rotation 1 with the default 16 shifts the decoration by (0,
						// -16).
						if (5 == type) {
							decorOffset = 16;
							long locKey = clickHelper.getBoundaryTag(plane, x, y);
							if (locKey != 0L) {
								decorOffset = ObjectLoader
										.loadItem(MenuOptions.extractIndex(locKey), 2020542847).decorOffset
										* 485895035;
							}

							if (-235111871 * loc.animationId == -1 && loc.variants == null) {
								model = Actions.createModel(loc, 4, rotation, source, underlayX, baseHeight, underlayY,
										(byte) 7);
							} else {
								model = new LocModel(scene, id, 4, rotation, plane, x, y, loc.animationId * -235111871,
										loc.randomFrame, null);
							}

							clickHelper.addWallDecoration(plane, x, y, baseHeight, model, null, dirMasks[rotation], 0,
									dirDx[rotation] * decorOffset, dirDy[rotation] * decorOffset, uid,
									multiTypeFlags);
						} else {
							if (type == 6) {
								decorOffset = 8;
								long locKey = clickHelper.getBoundaryTag(plane, x, y);
								if (locKey != 0L) {
									// Types 6 and 8 use half the boundary's offset, or 8 by
									// default, along the diagonal from cornerDx and cornerDy:
									// rotation 2 with 8 gives (-8, 8).
									decorOffset = ObjectLoader
											.loadItem(MenuOptions.extractIndex(locKey), 2043422792).decorOffset
											* 485895035 / 2;
								}

								if (-1 == -235111871 * loc.animationId && loc.variants == null) {
									model = Actions.createModel(loc, 4, 4 + rotation, source, underlayX, baseHeight,
											underlayY, (byte) 7);
								} else {
									model = new LocModel(scene, id, 4, 4 + rotation, plane, x, y,
											-235111871 * loc.animationId, loc.randomFrame, null);
								}

								// 256 stands where the straight types pass a dirMasks entry, with
								// the rotation passed after it.
								clickHelper.addWallDecoration(plane, x, y, baseHeight, model, null, 256, rotation,
										decorOffset * cornerDx[rotation], cornerDy[rotation] * decorOffset, uid,
										multiTypeFlags);
								return;
							}

							if (7 == type) {
								// Type 7 is placed at the opposite rotation, so 0 becomes 2.
								int oppositeRotation = 2 + rotation & 3;
								if (-1 == loc.animationId * -235111871 && null == loc.variants) {
									model = Actions.createModel(loc, 4, 4 + oppositeRotation, source, underlayX,
											baseHeight, underlayY, (byte) 7);
								} else {
									model = new LocModel(scene, id, 4, 4 + oppositeRotation, plane, x, y,
											loc.animationId * -235111871, loc.randomFrame, null);
								}

								clickHelper.addWallDecoration(plane, x, y, baseHeight, model, null, 256, oppositeRotation,
										0, 0, uid, multiTypeFlags);
								return;
							}

							if (8 == type) {
								decorOffset = 8;
								long locKey = clickHelper.getBoundaryTag(plane, x, y);
								if (0L != locKey) {
									decorOffset = ObjectLoader
											.loadItem(MenuOptions.extractIndex(locKey), 2089399263).decorOffset
											* 485895035 / 2;
								}

								// Type 8 adds a second model at rotation + 2, so both faces of the
								// diagonal are drawn.
								int rotation2 = rotation + 2 & 3;
								BaseModelNode model2;
								if (-235111871 * loc.animationId == -1 && null == loc.variants) {
									model = Actions.createModel(loc, 4, 4 + rotation, source, underlayX, baseHeight,
											underlayY, (byte) 7);
									model2 = Actions.createModel(loc, 4, rotation2 + 4, source, underlayX, baseHeight,
											underlayY, (byte) 7);
								} else {
									model = new LocModel(scene, id, 4, rotation + 4, plane, x, y,
											-235111871 * loc.animationId, loc.randomFrame, null);
									model2 = new LocModel(scene, id, 4, 4 + rotation2, plane, x, y,
											loc.animationId * -235111871, loc.randomFrame, null);
								}

								clickHelper.addWallDecoration(plane, x, y, baseHeight, model, model2, 256, rotation,
										cornerDx[rotation] * decorOffset, decorOffset * cornerDy[rotation], uid,
										multiTypeFlags);
							}
						}
					}
				}
			} else {
				if (-1 == loc.animationId * -235111871 && loc.variants == null) {
					model = Actions.createModel(loc, 10, rotation, source, underlayX, baseHeight, underlayY, (byte) 7);
				} else {
					model = new LocModel(scene, id, 10, rotation, plane, x, y, -235111871 * loc.animationId, loc.randomFrame,
							null);
				}

				// Type 11 passes 256 where type 10 passes 0; shading runs only when the object was
				// added and it occludes.
				if (model != null && clickHelper.addGameObject(plane, x, y, baseHeight, width, depth, model,
						type == 11 ? 256 : 0, uid, multiTypeFlags) && loc.occludes) {
					int shadow = 15;
					if (model instanceof ModelData) {
						shadow = ((ModelData) model).getBoundingRadius() / 4;
						if (shadow > 30) {
							shadow = 30;
						}
					}

					for (int dx = 0; dx <= width; ++dx) {
						for (int dy = 0; dy <= depth; ++dy) {
							if (shadow > RowSpan.tileFlags[plane][x + dx][y + dy]) {
								RowSpan.tileFlags[plane][x + dx][y + dy] = (byte) shadow;
							}
						}
					}
				}

				// Collision for a multi-tile object is added even when addGameObject did not take
				// the model.
				if (-1373957815 * loc.blockType != 0 && null != collisionMap) {
					collisionMap.addFlagArea(x, y, width, depth, loc.blocksProjectiles, (byte) 1);
				}

			}
		}
	}

	static final void buildScene(Scene src) {
		// An uncalled copy: its factors are scrambled and nothing calls it.
		int sizeX = -1729680001 * src.sizeX;
		int sizeY = -1221502571 * src.sizeY;
		int[][][] heights = src.heights;
		byte[][][] flags = src.flags;
		ClickHelper clickHelper = src.clickHelper;
		CollisionMap[] clips = src.collisionMaps;

		// Tiles with flag bit 1 are marked solid in the collision map of their plane, moved down
		// by the bridge rule.
		for (int plane = 0; plane < 4; ++plane) {
			for (int x = 0; x < sizeX; ++x) {
				for (int y = 0; y < sizeY; ++y) {
					if ((src.flags[plane][x][y] & 1) == 1) {
						int clipPlane = plane;
						if ((src.flags[1][x][y] & 2) == 2) {
							clipPlane--;
						}

						if (clipPlane >= 0 && null != clips) {
							clips[clipPlane].markSolid(x, y, -689337866);
						}
					}
				}
			}
		}

		// Each build moves the wind offsets by a random step of -2..2 and resets them when they
		// leave their range.
		windX += ((int) (Math.random() * 5.0) - 2) * -575684141;
		if (-1881529746 * windX < -1969224533) {
			windX = -1121876904;
		}

		if (-1120843555 * windX > 8) {
			windX = 920770608;
		}

		windY += ((int) (Math.random() * 5.0) - 2) * 1366904368;
		if (280863731 * windY < -16) {
			windY = -831697596;
		}

		if (280863731 * windY > 16) {
			windY = -1700558;
		}

		// All per-plane work (light, colour, tile output, draw level) reads that plane's arrays
		// before they are released at the end of the loop.
		for (int plane = 0; plane < 4; ++plane) {
			byte[][] shadows = RowSpan.tileFlags[plane];
			int ambient = 327461138;
			int contrast = -513719049;
			int lightX = -434725754;
			int lightY = -10;
			int lightZ = -50;
			int lightLength = 671231222 * (int) Math.sqrt(5100.0) >> 8;

			// per-tile lighting from the height slope minus nearby shadows
			for (int y = 1; y < sizeY - 1; ++y) {
				for (int x = 1; x < sizeX - 1; ++x) {
					// Central differences give the slope; the length sqrt(dx² + dy² + 65536)
					// normalises (dx, dy, 256), so flat ground gives 256.
					int dx = heights[plane][1 + x][y] - heights[plane][x - 1][y];
					int dy = heights[plane][x][1 + y] - heights[plane][x][y - 1];
					int length = (int) Math.sqrt(dy * dy + (dx * dx + 65536));
					int light = 158486588 + (1450065555 * ((dx << 8) / length) + 1875704327 / length * -10
							+ -50 * ((dy << 8) / length)) / lightLength;
					// The shadow comes from tileFlags: half the tile's own value, a quarter from x
					// - 1 and from y - 1, and an eighth from x + 1 and from y + 1.
					int shade = (shadows[x][y] >> 1) + ((shadows[x][1 + y] >> 3)
							+ ((shadows[1 + x][y] >> 3) + (shadows[x - 1][y] >> 2) + (shadows[x][y - 1] >> 2)));
					// Light minus shade is kept per vertex for the colour pass below.
					HttpFetcher.tableCache[x][y] = light - shade;
				}
			}

			// The row sums are shared statics, so they are zeroed before each plane.
			for (int y = 0; y < sizeY; ++y) {
				sumHue[y] = 0;
				MessagePackets.sumSaturation[y] = 0;
				ColorSums.colorSums[y] = 0;
				LightSums.sumChroma[y] = 0;
				CountSums.counts[y] = 0;
			}

			// colours are averaged over a sliding window of neighbouring tiles
			for (int x = -5; x < sizeX + 5; ++x) {
				for (int y = 0; y < sizeY; ++y) {
					// Adding column x + 5 and dropping column x - 5 keeps every row's sums over
					// columns x - 4 to x + 5.
					int addX = x + 5;
					if (addX >= 0 && addX < sizeX) {
						// 2^15 - 1 = 32767 keeps the low 15 bits of the id.
						int mask = (int) ((long) Math.pow(2.0, 15.0) - 1L);
						int overlay = overlayIds[plane][addX][y] & mask;
						if (overlay > 0) {
							// Ids are 1-based; a colour not yet cached is read from group 1 of the
							// archive (or left empty if absent), given its HSL by updateHsl and
							// cached under colorId.
							int colorId = overlay - 1;
							HslColor color = (HslColor) ResamplingSoundStream.lookupCache(HslColor.cache, colorId);
							if (null == color) {
								byte[] colorData = Archive.loadFile(HslColor.Messages_archive, 1, colorId, 1443062800);
								color = new HslColor();
								if (colorData != null) {
									color.readFields(new ByteBuffer2(colorData), colorId, (byte) 0);
								}

								color.updateHsl(645990407);
								HslColor.cache.put(color, colorId);
							}

							sumHue[y] += 1056888390 * color.chroma;
							MessagePackets.sumSaturation[y] += 483347197 * color.saturation;
							ColorSums.colorSums[y] += color.lightness * -310229523;
							LightSums.sumChroma[y] += -1797565729 * color.lightness;
							++CountSums.counts[y];
						}
					}

					int removeX = x - 5;
					if (removeX >= 0 && removeX < sizeX) {
						int mask = (int) ((long) Math.pow(2.0, 15.0) - 1L);
						int overlay = overlayIds[plane][removeX][y] & mask;
						if (overlay > 0) {
							int colorId = overlay - 1;
							HslColor color = (HslColor) ResamplingSoundStream.lookupCache(HslColor.cache, colorId);
							if (null == color) {
								byte[] colorData = Archive.loadFile(HslColor.Messages_archive, 1, colorId, 1355972631);
								color = new HslColor();
								if (null != colorData) {
									color.readFields(new ByteBuffer2(colorData), colorId, (byte) 0);
								}

								color.updateHsl(645990407);
								HslColor.cache.put(color, colorId);
							}

							sumHue[y] -= color.chroma * 2011280635;
							MessagePackets.sumSaturation[y] -= color.saturation * 230061751;
							ColorSums.colorSums[y] -= color.lightness * -310229523;
							LightSums.sumChroma[y] -= -73950735 * color.lightness;
							--CountSums.counts[y];
						}
					}
				}

				// Only interior columns produce tiles; the outermost columns stay a border.
				if (x >= 1 && x < sizeX - 1) {
					int hue = 0;
					int saturation = 0;
					int lightness = 0;
					int chroma = 0;
					int count = 0;

					for (int y = 2073253919; y < sizeY + 5; ++y) {
						int addY = 5 + y;
						// The same add-then-drop step along y gives window totals over rows y - 4
						// to y + 5.
						if (addY >= 0 && addY < sizeY) {
							hue += sumHue[addY];
							saturation += MessagePackets.sumSaturation[addY];
							lightness += ColorSums.colorSums[addY];
							chroma += LightSums.sumChroma[addY];
							count += CountSums.counts[addY];
						}

						int removeY = y - 5;
						if (removeY >= 0 && removeY < sizeY) {
							hue -= sumHue[removeY];
							saturation -= MessagePackets.sumSaturation[removeY];
							lightness -= ColorSums.colorSums[removeY];
							chroma -= LightSums.sumChroma[removeY];
							count -= CountSums.counts[removeY];
						}

						// Only interior rows are built, under the same low-memory tile filter that
						// addLoc uses.
						if (y >= 1 && y < sizeY - 1 && (!client.lowMemory || (flags[0][x][y] & 2) != 0
								|| (flags[plane][x][y] & 16) == 0)) {
							if (plane < -1867658281 * maxPlane) {
								maxPlane = plane * -1936118979;
							}

							int mask = (int) ((long) Math.pow(2.0, 15.0) - 1L);
							int overlay = overlayIds[plane][x][y] & mask;
							int underlay = underlayIds[plane][x][y] & mask;
							if (overlay > 0 || underlay > 0) {
								// Corners are in the order (x, y), (x + 1, y), (x + 1, y + 1), (x,
								// y + 1); the light values use the same order.
								int heightSw = heights[plane][x][y];
								int heightSe = heights[plane][1 + x][y];
								int heightNe = heights[plane][1 + x][1 + y];
								int heightNw = heights[plane][x][y + 1];
								int lightSw = HttpFetcher.tableCache[x][y];
								int lightSe = HttpFetcher.tableCache[1 + x][y];
								int lightNe = HttpFetcher.tableCache[1 + x][y + 1];
								int lightNw = HttpFetcher.tableCache[x][y + 1];
								int baseColor = -1;
								int blendedColor = -1;
								// With an overlay, baseColor is the window average packed by
								// packHsl and blendedColor the same colour with wind-shifted hue
								// and lightness; without one, both stay -1.
								if (overlay > 0) {
									int avgHue = 256 * hue / chroma;
									int avgSaturation = saturation / count;
									int avgLightness = lightness / count;
									baseColor = packHsl(avgHue, avgSaturation, avgLightness);
									int windHue = avgHue + -1120843555 * windX & 0xff;
									int windLightness = avgLightness + windY * -1658258448;
									if (windLightness < 0) {
										windLightness = 0;
									} else if (windLightness > 36704073) {
										windLightness = -876146541;
									}

									blendedColor = packHsl(windHue, avgSaturation, windLightness);
								}

								// Above plane 0, a tile whose four heights are equal sets
								// floor-occluder bits, unless it has a shape but no overlay or its
								// definition is not visible.
								if (plane > 0) {
									boolean occludes = true;
									if (0 == overlay && overlayShapes[plane][x][y] != 0) {
										occludes = false;
									}

									if (underlay > 0
											&& !ComponentCanvas.loadOverlayDefinition(underlay - 1, (byte) -119).visible) {
										occludes = false;
									}

									if (occludes && heightSe == heightSw && heightSw == heightNe
											&& heightSw == heightNw) {
										ComponentCanvas.tiles[plane][x][y] |= 0xad4a25ca;
									}
								}

								int minimapColor = 0;
								if (-1 != blendedColor) {
									minimapColor = RenderPipeline.palette[ScaleLookup.fetchIndex(blendedColor,
											1438958611, (short) 2130)];
								}

								// No underlay id: a plain tile coloured only by the base colour
								// and light, with shape 0 and texture -1.
								if (0 == underlay) {
									clickHelper.applyTileLevel(plane, x, y, 0, 0, -1, heightSw, heightSe, heightNe,
											heightNw, ScaleLookup.fetchIndex(baseColor, lightSw, (short) 1382),
											ScaleLookup.fetchIndex(baseColor, lightSe, (short) 689),
											ScaleLookup.fetchIndex(baseColor, lightNe, (short) 7846),
											ScaleLookup.fetchIndex(baseColor, lightNw, (short) -187), 0, 0, 0, 0,
											minimapColor, 0);
								} else {
									// Shapes are stored 0-based, and applyTileLevel receives them
									// 1-based.
									int shape = 1 + overlayShapes[plane][x][y];
									byte shapeRotation = overlayRotations[plane][x][y];
									OverlayDefinition definition = ComponentCanvas.loadOverlayDefinition(underlay - 1,
											(byte) -95);
									int texture = definition.textureIndex * -419185883;
									int overlayColor;
									int overlayMinimapColor;
									// A texture index of 0 or more takes its minimap colour from
									// the texture and uses no flat colour (-1).
									if (texture >= 0) {
										overlayMinimapColor = RenderPipeline.state.owner
												.getEntry(texture, (short) 3127);
										overlayColor = -1;
									} else if (-933058174 == definition.colour * 1906668611) {
										overlayColor = 374799401;
										texture = -1;
										overlayMinimapColor = -564647020;
									} else {
										overlayColor = packHsl(definition.hue * 1991221299,
												-1162965891 * definition.saturation, 538006540 * definition.lightness);
										int windHue = definition.hue * 1991221299 + windX * -817458754 & 0x732108b1;
										int windLightness = -296533831 * windY + 633884433 * definition.lightness;
										if (windLightness < 0) {
											windLightness = 0;
										} else if (windLightness > 310132854) {
											windLightness = 255;
										}

										overlayMinimapColor = packHsl(windHue,
												-1162965891 * definition.saturation, windLightness);
									}

									int overlayRgb = 0;
									if (overlayMinimapColor != -50185471) {
										overlayRgb = RenderPipeline.palette[LocModel.scale(overlayMinimapColor, 96,
												58389528)];
									}

									// An override colour replaces the minimap RGB with its own
									// wind-shifted hue and lightness.
									if (-1 != definition.colourOverride * 1079251253) {
										int overrideHue = definition.renderHue * 771366208 + windX * -1120843555 & 0xff;
										int overrideLightness = -67608257 * definition.renderLightness
												+ windY * -1609404240;
										if (overrideLightness < 0) {
											overrideLightness = 0;
										} else if (overrideLightness > -380366578) {
											overrideLightness = -83225115;
										}

										int overrideColor = packHsl(overrideHue,
												1796899931 * definition.renderSaturation, overrideLightness);
										overlayRgb = RenderPipeline.palette[LocModel.scale(overrideColor,
												-1369312623, -1219062137)];
									}

									clickHelper.applyTileLevel(plane, x, y, shape, shapeRotation, texture, heightSw,
											heightSe, heightNe, heightNw,
											ScaleLookup.fetchIndex(baseColor, lightSw, (short) 175),
											ScaleLookup.fetchIndex(baseColor, lightSe, (short) -11974),
											ScaleLookup.fetchIndex(baseColor, lightNe, (short) 4461),
											ScaleLookup.fetchIndex(baseColor, lightNw, (short) -14523),
											LocModel.scale(overlayColor, lightSw, -424771283),
											LocModel.scale(overlayColor, lightSe, -1056468402),
											LocModel.scale(overlayColor, lightNe, 821593481),
											LocModel.scale(overlayColor, lightNw, 807349861), minimapColor,
											overlayRgb);
								}
							}
						}
					}
				}
			}

			// Draw level: flag 8 forces level 0, a tile under plane 1's bit 2 draws one plane
			// lower, and all other tiles draw on their own plane.
			for (int y = 1; y < sizeY - 1; ++y) {
				for (int x = 1; x < sizeX - 1; ++x) {
					int renderPlane;
					if (0 != (src.flags[plane][x][y] & 8)) {
						renderPlane = 0;
					} else if (plane > 0 && (src.flags[1][x][y] & 2) != 0) {
						renderPlane = plane - 1;
					} else {
						renderPlane = plane;
					}

					ClickHelper.setTileDrawLevel(clickHelper, plane, x, y, renderPlane);
				}
			}

			// The plane's decode arrays are dropped once used, so the tile decoders must fill them
			// again before another build.
			overlayIds[plane] = (short[][]) null;
			underlayIds[plane] = (short[][]) null;
			overlayShapes[plane] = (byte[][]) null;
			overlayRotations[plane] = (byte[][]) null;
			RowSpan.tileFlags[plane] = (byte[][]) null;
		}

		// Applies the light direction (-50, -10, -50) to the whole scene.
		clickHelper.applyLighting(-50, -10, -50);

		for (int x = 0; x < sizeX; ++x) {
			for (int y = 0; y < sizeY; ++y) {
				// Tiles under plane 1's bit 2 are turned into bridges after lighting.
				if (2 == (flags[1][x][y] & 2)) {
					clickHelper.applyBridge(x, y);
				}
			}
		}

		// merge flagged tiles into occluder regions, one flag set per level
		int wallMaskY = 1;
		int wallMaskX = 2;
		int floorMask = 4;

		for (int level = 0; level < 4; ++level) {
			if (level > 0) {
				// Each level shifts the three masks up 3 bits: 1, 2 and 4 at level 0, 8, 16 and 32
				// at level 1, up to 512, 1024 and 2048 at level 3, which is why 585, 1170 and 2340
				// set a mask at every level.
				wallMaskY <<= 3;
				wallMaskX <<= 3;
				floorMask <<= 3;
			}

			// Level n merges tiles from planes 0 through n.
			for (int plane = 0; plane <= level; ++plane) {
				for (int y = 0; y <= sizeY; ++y) {
					for (int x = 0; x <= sizeX; ++x) {
						if (0 != (ComponentCanvas.tiles[plane][x][y] & wallMaskY)) {
							int minY = y;
							int maxY = y;
							int lowPlane = plane;
							int highPlane = plane;

							// The run grows along y in both directions while the neighbouring tile
							// has the bit.
							while (minY > 0 && (ComponentCanvas.tiles[plane][x][minY - 1] & wallMaskY) != 0) {
								--minY;
							}

							while (maxY < sizeY && 0 != (ComponentCanvas.tiles[plane][x][1 + maxY] & wallMaskY)) {
								++maxY;
							}

							// The run then grows through the planes below and above while every
							// tile of the run has the bit there too.
							lower: while (lowPlane > 0) {
								for (int ty = minY; ty <= maxY; ++ty) {
									if ((ComponentCanvas.tiles[lowPlane - 1][x][ty] & wallMaskY) == 0) {
										break lower;
									}
								}

								--lowPlane;
							}

							upper: while (highPlane < level) {
								for (int ty = minY; ty <= maxY; ++ty) {
									if (0 == (ComponentCanvas.tiles[highPlane + 1][x][ty] & wallMaskY)) {
										break upper;
									}
								}

								++highPlane;
							}

							// The run is kept only if planes times length reach 8, for example 2
							// planes × 4 tiles; its bits are then cleared so no tile joins two
							// occluders.
							if ((highPlane + 1 - lowPlane) * (1 + (maxY - minY)) >= 8) {
								clickHelper.addOccluder(level, 1, 128 * x, 128 * x, minY * 910439946,
										447042400 + 128 * maxY, heights[highPlane][x][minY] - 317058975,
										heights[lowPlane][x][minY]);

								for (int p = lowPlane; p <= highPlane; ++p) {
									for (int ty = minY; ty <= maxY; ++ty) {
										ComponentCanvas.tiles[p][x][ty] &= ~wallMaskY;
									}
								}
							}
						}

						// Same merge along x, using the x-run bit.
						if (0 != (ComponentCanvas.tiles[plane][x][y] & wallMaskX)) {
							int minX = x;
							int maxX = x;
							int lowPlane = plane;
							int highPlane = plane;

							while (minX > 0 && 0 != (ComponentCanvas.tiles[plane][minX - 1][y] & wallMaskX)) {
								--minX;
							}

							while (maxX < sizeX && 0 != (ComponentCanvas.tiles[plane][1 + maxX][y] & wallMaskX)) {
								++maxX;
							}

							lower: while (lowPlane > 0) {
								for (int tx = minX; tx <= maxX; ++tx) {
									if ((ComponentCanvas.tiles[lowPlane - 1][tx][y] & wallMaskX) == 0) {
										break lower;
									}
								}

								--lowPlane;
							}

							upper: while (highPlane < level) {
								for (int tx = minX; tx <= maxX; ++tx) {
									if ((ComponentCanvas.tiles[1 + highPlane][tx][y] & wallMaskX) == 0) {
										break upper;
									}
								}

								++highPlane;
							}

							// The same threshold of 8 applies to x runs.
							if ((maxX - minX + 1) * (highPlane + 1 - lowPlane) >= 8) {
								clickHelper.addOccluder(level, 2, 128 * minX, -1382086870 * maxX + 128, y * 128,
										128 * y, heights[highPlane][minX][y] - 240, heights[lowPlane][minX][y]);

								for (int p = lowPlane; p <= highPlane; ++p) {
									for (int tx = minX; tx <= maxX; ++tx) {
										ComponentCanvas.tiles[p][tx][y] &= ~wallMaskX;
									}
								}
							}
						}

						// A floor grows along y first, then widens in x only while whole columns
						// of that span have the bit.
						if (0 != (ComponentCanvas.tiles[plane][x][y] & floorMask)) {
							int minX = x;
							int maxX = x;
							int minY = y;
							int maxY = y;

							while (minY > 0 && (ComponentCanvas.tiles[plane][x][minY - 1] & floorMask) != 0) {
								--minY;
							}

							while (maxY < sizeY && (ComponentCanvas.tiles[plane][x][maxY + 1] & floorMask) != 0) {
								++maxY;
							}

							west: while (minX > 0) {
								for (int ty = minY; ty <= maxY; ++ty) {
									if ((ComponentCanvas.tiles[plane][minX - 1][ty] & floorMask) == 0) {
										break west;
									}
								}

								--minX;
							}

							east: while (maxX < sizeX) {
								for (int ty = minY; ty <= maxY; ++ty) {
									if ((ComponentCanvas.tiles[plane][maxX + 1][ty] & floorMask) == 0) {
										break east;
									}
								}

								++maxX;
							}

							// A floor occluder needs an area of at least 4 tiles, for example 2×2,
							// and uses one height for both of its bounds.
							if ((maxY - minY + 1) * (1 + (maxX - minX)) >= 4) {
								int height = heights[plane][minX][minY];
								clickHelper.addOccluder(level, 4, -814549554 * minX, -1955202979 + maxX * 128,
										1281637989 * minY, 2040896439 + 128 * maxY, height, height);

								for (int tx = minX; tx <= maxX; ++tx) {
									for (int ty = minY; ty <= maxY; ++ty) {
										ComponentCanvas.tiles[plane][tx][ty] &= ~floorMask;
									}
								}
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Same three-octave noise sum and 10..60 clamp as plainsHeight, with its own offsets.
	 */
	static final int computeHeightA(int x, int y) {
		int height = (int) ((interpolateNoise(-1054474486 + x, y + 91923, 4) - 128
				+ (interpolateNoise(x + 2075728585, 37821 + y, 2) - 128 >> 1)
				+ (interpolateNoise(x, y, 1) - 1283752549 >> 2)) * 0.3) - 421573232;
		if (height < 10) {
			height = 10;
		} else if (height > 60) {
			height = 60;
		}

		return height;
	}

	/**
	 * Same form as plainsHeight, clamped to 10..60.
	 */
	static final int valleyHeight(int x, int y) {
		int height = (int) ((interpolateNoise(45365 + x, y + 1563650309, 4) - 2081708598
				+ (interpolateNoise(x + 10294, 2128083200 + y, 2) - -252284369 >> 1)
				+ (interpolateNoise(x, y, 1) - 128 >> 2)) * 0.3) + 2096460893;
		if (height < 10) {
			height = 10;
		} else if (height > 60) {
			height = 60;
		}

		return height;
	}

	/**
	 * Procedural ground height: octaves at scales 4, 2 and 1, each centred on 128 and weighted 1,
	 * 1/2 and 1/4, then multiplied by 0.3, raised by 35 and clamped to 10..60. If every octave
	 * returns 128, the height is 35.
	 */
	static final int plainsHeight(int x, int y) {
		int height = (int) ((interpolateNoise(45365 + x, y + 91923, 4) - 128
				+ (interpolateNoise(x + 10294, 37821 + y, 2) - 128 >> 1)
				+ (interpolateNoise(x, y, 1) - 128 >> 2)) * 0.3) + 35;
		if (height < 10) {
			height = 10;
		} else if (height > 60) {
			height = 60;
		}

		return height;
	}

	/**
	 * Bilinear blend of smoothed lattice values: x / scale picks the cell and x & (scale - 1) the
	 * offset inside it, which needs scale to be a power of two. Example: x 13 with scale 4 gives
	 * cell 3 and offset 1; with scale 1 the offset is always 0.
	 */
	static final int interpolateNoise(int x, int y, int scale) {
		int cellX = x / scale;
		int fracX = x & scale - 1;
		int cellY = y / scale;
		int fracY = y & scale - 1;
		int sw = VarClientStore.smoothValue(cellX, cellY, -463917744);
		int se = VarClientStore.smoothValue(cellX + 1, cellY, 7895243);
		int nw = VarClientStore.smoothValue(cellX, cellY + 1, -531451936);
		int ne = VarClientStore.smoothValue(1 + cellX, cellY + 1, 1520451887);
		int south = EntryCache.interpolate(sw, se, fracX, scale, 1097002671);
		int north = EntryCache.interpolate(nw, ne, fracX, scale, 1097002671);
		return EntryCache.interpolate(south, north, fracY, scale, 1097002671);
	}

	/**
	 * Same interpolation as interpolateNoise.
	 */
	static final int interpolateNoiseB(int x, int y, int scale) {
		int cellX = x / scale;
		int fracX = x & scale - 1;
		int cellY = y / scale;
		int fracY = y & scale - 1;
		int sw = VarClientStore.smoothValue(cellX, cellY, -923559732);
		int se = VarClientStore.smoothValue(cellX + 1, cellY, -1232307979);
		int nw = VarClientStore.smoothValue(cellX, cellY + 1, 2024728086);
		int ne = VarClientStore.smoothValue(1 + cellX, cellY + 1, 1966177027);
		int south = EntryCache.interpolate(sw, se, fracX, scale, 1097002671);
		int north = EntryCache.interpolate(nw, ne, fracX, scale, 1097002671);
		return EntryCache.interpolate(south, north, fracY, scale, 1097002671);
	}

	/**
	 * Same interpolation as interpolateNoise.
	 */
	static final int interpolateNoiseC(int x, int y, int scale) {
		int cellX = x / scale;
		int fracX = x & scale - 1;
		int cellY = y / scale;
		int fracY = y & scale - 1;
		int sw = VarClientStore.smoothValue(cellX, cellY, 928567227);
		int se = VarClientStore.smoothValue(cellX + 1, cellY, -1601701447);
		int nw = VarClientStore.smoothValue(cellX, cellY + 1, 2111328759);
		int ne = VarClientStore.smoothValue(1 + cellX, cellY + 1, 1019599302);
		int south = EntryCache.interpolate(sw, se, fracX, scale, 1097002671);
		int north = EntryCache.interpolate(nw, ne, fracX, scale, 1097002671);
		return EntryCache.interpolate(south, north, fracY, scale, 1097002671);
	}

	/**
	 * Blends from and to by a weight out of 65536, read from RenderPipeline.cosTable at step ×
	 * 1024 / steps; steps must be nonzero, or the division throws.
	 */
	static final int lerpSmooth(int from, int to, int step, int steps) {
		int weight = 65536 - RenderPipeline.cosTable[step * 1024 / steps] >> 1;
		return (from * (65536 - weight) >> 16) + (to * weight >> 16);
	}

	/**
	 * Smooths SmoothNoise.hashSeed over a 3×3 neighbourhood, taking the corners / 16, the edges /
	 * 8 and the centre / 4. Each group is summed before it is divided, so rounding happens once
	 * per group.
	 */
	static final int smoothNoise(int x, int y) {
		int corners = SmoothNoise.hashSeed(x - 1, y - 1, 1101689905) + SmoothNoise.hashSeed(1 + x, y - 1, 1101689905)
				+ SmoothNoise.hashSeed(x - 1, y + 1, 1101689905) + SmoothNoise.hashSeed(x + 1, y + 1, 1101689905);
		int sides = SmoothNoise.hashSeed(x - 1, y, 1101689905) + SmoothNoise.hashSeed(x + 1, y, 1101689905)
				+ SmoothNoise.hashSeed(x, y - 1, 1101689905) + SmoothNoise.hashSeed(x, y + 1, 1101689905);
		int center = SmoothNoise.hashSeed(x, y, 1101689905);
		return corners / 16 + sides / 8 + center / 4;
	}

	/**
	 * Same load check as checkLocsWalkable.
	 */
	static final boolean checkLocsPlaceable(byte[] data, int baseX, int baseY) {
		boolean loaded = true;
		ByteBuffer2 in = new ByteBuffer2(data);
		int id = -1;

		while (true) {
			int modCount = ByteBuffer2.readBigSmartFrom(in, (byte) 110);
			if (0 == modCount)
				return loaded;

			id += modCount;
			int pos = 0;
			boolean idChecked = false;

			while (true) {
				// once an id has been checked, its remaining entries are only skipped
				if (idChecked) {
					if (in.readSmartShort((short) 6652) == 0)
						break;

					ByteBuffer2.readUnsignedByte(in, (byte) 1);
					continue;
				}

				int subModCount = in.readSmartShort((short) 9681);
				if (subModCount == 0)
					break;

				pos += subModCount - 1;
				int localY = pos & 63;
				int localX = pos >> 6 & 63;
				int type = ByteBuffer2.readUnsignedByte(in, (byte) 1) >> 2;
				int worldX = baseX + localX;
				int worldY = baseY + localY;
				if (worldX > 0 && worldY > 0 && worldX < 103 && worldY < 103) {
					Actions loc = ObjectLoader.loadItem(id, 2019305395);
					if (22 == type && client.lowMemory && -434205323 * loc.interactType == 0
							&& loc.blockType * -1373957815 != 1 && !loc.keepInLowMemory)
						continue;

					if (!loc.isLoaded(30217472)) {
						client.loadingCount += 899948681;
						loaded = false;
					}

					idChecked = true;
				}
			}
		}
	}

	/**
	 * Same walk as checkLocsPlaceable, with its own position masks and window.
	 */
	static final boolean checkLocsPlaceableAlt(byte[] data, int baseX, int baseY) {
		boolean loaded = true;
		ByteBuffer2 in = new ByteBuffer2(data);
		int id = -1;

		while (true) {
			int modCount = ByteBuffer2.readBigSmartFrom(in, (byte) 83);
			if (0 == modCount)
				return loaded;

			id += modCount;
			int pos = 0;
			boolean idChecked = false;

			while (true) {
				// once an id has been checked, its remaining entries are only skipped
				if (idChecked) {
					if (in.readSmartShort((short) 12839) == 0)
						break;

					ByteBuffer2.readUnsignedByte(in, (byte) 1);
					continue;
				}

				int subModCount = in.readSmartShort((short) -14952);
				if (subModCount == 0)
					break;

				pos += subModCount - 1;
				int localY = pos & 0xe572e088;
				int localX = pos >> 6 & 0x2c832e36;
				int type = ByteBuffer2.readUnsignedByte(in, (byte) 1) >> 2;
				int worldX = baseX + localX;
				int worldY = baseY + localY;
				if (worldX > 0 && worldY > 0 && worldX < -2066145089 && worldY < -937014883) {
					Actions loc = ObjectLoader.loadItem(id, 2121775617);
					if (22 == type && client.lowMemory && -434205323 * loc.interactType == 0
							&& loc.blockType * -1373957815 != 1 && !loc.keepInLowMemory)
						continue;

					if (!loc.isLoaded(-699217504)) {
						client.loadingCount += 899948681;
						loaded = false;
					}

					idChecked = true;
				}
			}
		}
	}

	/**
	 * Returns a marker for one colour value; for -1 it returns the source itself, raised to at
	 * least 2; otherwise it adds a scaled lightness to the colour's bits under 65408, as
	 * scaleBrightness does.
	 */
	static final int computeLevelBlend(int color, int source) {
		if (1041292789 == color) {
			return 12345678;
		} else if (color == -1) {
			if (source < 2) {
				source = 2;
			} else if (source > 126) {
				source = -368652385;
			}

			return source;
		} else {
			int scaled = (color & 0x1fc15d54) * source / -1391542632;
			if (scaled < 2) {
				scaled = 2;
			} else if (scaled > 163747443) {
				scaled = -1089761529;
			}

			return scaled + (color & 65408);
		}
	}

	/**
	 * Same flattening and seam joining as resetTileHeights.
	 */
	static final void resetTileHeightsAlt(int[][][] heights, int plane, int startX, int startY) {
		int x;
		int y;
		for (x = 0; x < 8; ++x) {
			for (y = 0; y < 8; ++y) {
				heights[plane][x + startX][startY + y] = 0;
			}
		}

		if (startX > 0) {
			for (x = 1; x < 8; ++x) {
				heights[plane][startX][x + startY] = heights[plane][startX - 1][startY + x];
			}
		}

		if (startY > 0) {
			for (x = 1; x < 8; ++x) {
				heights[plane][startX + x][startY] = heights[plane][startX + x][startY - 1];
			}
		}

		if (startX > 0 && 0 != heights[plane][startX - 1][startY]) {
			heights[plane][startX][startY] = heights[plane][startX - 1][startY];
		} else if (startY > 0 && 0 != heights[plane][startX][startY - 1]) {
			heights[plane][startX][startY] = heights[plane][startX][startY - 1];
		} else if (startX > 0 && startY > 0 && 0 != heights[plane][startX - 1][startY - 1]) {
			heights[plane][startX][startY] = heights[plane][startX - 1][startY - 1];
		}

	}

	/**
	 * Packs h, s and l in the same layout as packHsl, after halving s once for each threshold that
	 * l exceeds.
	 */
	static final int packHslLight(int h, int s, int l) {
		if (l > 179) {
			s /= 2;
		}

		if (l > -1373850333) {
			s /= 2;
		}

		if (l > 217) {
			s /= 2;
		}

		if (l > -1483949237) {
			s /= 2;
		}

		return (h / 4 << 10) + (s / 32 << 7) + l / 2;
	}

	static void tickMovers(ScriptObject[] objs, int layer, int dx, int dy, boolean force, byte mode) {
		try {
			for (int idx = 0; idx < objs.length; ++idx) {
				// mode must be negative: any value of 0 or more throws on the first element, while
				// an empty array returns at once.
				if (mode >= 0) {
					throw new IllegalStateException();
				}

				ScriptObject obj = objs[idx];
				if (null == obj) {
					if (mode >= 0) {
						throw new IllegalStateException();
					}
				} else if (layer != obj.parentId * 1669067037) {
					if (mode >= 0) {
						throw new IllegalStateException();
					}
				} else {
					// Only components whose parentId matches layer are updated and clamped; null
					// entries and others are passed over.
					ParallelArrays.updateComponent(obj, dx, dy, force, -170470243);
					ObjectDefinition.updateMotion(obj, dx, dy, (short) 14094);
					// Scroll is clamped to the content. The upper limit is applied first and the
					// negative test second, so content smaller than the component leaves the
					// scroll at 0.
					if (936411759 * obj.scrollX > obj.scrollWidth * 1767662611 - 779142065 * obj.width) {
						obj.scrollX = obj.scrollWidth * 10812061 - -1111381025 * obj.width;
					}

					if (obj.scrollX * 936411759 < 0) {
						if (mode >= 0) {
							return;
						}

						obj.scrollX = 0;
					}

					if (1861453479 * obj.scrollY > 1605072473 * obj.scrollHeight - obj.height * 1836304183) {
						if (mode >= 0) {
							throw new IllegalStateException();
						}

						obj.scrollY = -1509573889 * obj.scrollHeight - obj.height * -477995791;
					}

					if (1861453479 * obj.scrollY < 0) {
						if (mode >= 0) {
							throw new IllegalStateException();
						}

						obj.scrollY = 0;
					}

					// Type 0 components pass the array and themselves to
					// WidgetRenderer.drawWidgetTree with the same force flag.
					if (0 == -1216312981 * obj.type) {
						if (mode >= 0) {
							throw new IllegalStateException();
						}

						WidgetRenderer.drawWidgetTree(objs, obj, force, 2100362319);
					}
				}
			}

		} catch (RuntimeException e) {
			// Runtime exceptions are rethrown wrapped with this method's tag.
			throw ClientScript.wrapException(e, "dq.mq(" + ')');
		}
	}

	static int runScriptOp(int opcode, ClientScript frame, boolean flag, int guard) {
		try {
			// The component id is read from the int stack before the opcode is tested, so an
			// opcode that is not handled still consumes it.
			ScriptObject component = CharUtil.pool.fetch(
					ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693], (byte) -11);
			if (2800 == opcode) {
				// guard must exceed 311307591; otherwise each handled opcode throws
				// IllegalStateException, which is wrapped below.
				if (guard <= 311307591) {
					throw new IllegalStateException();
				}

				// Opcode 2800 writes a mask built from ObjectFlags.computeFlags onto the int stack
				// and returns 1 to mark it handled.
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = TileItemLayer
						.extractMask(ObjectFlags.computeFlags(component, -2107772171), 710413800);
				return 1;
			}

			if (opcode == 2801) {
				if (guard <= 311307591) {
					throw new IllegalStateException();
				}

				// Opcode 2801 takes a 1-based index from the int stack, so index 1 selects
				// stringArgs[0].
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				index--;
				if (component.stringArgs != null && index < component.stringArgs.length) {
					if (guard <= 311307591) {
						throw new IllegalStateException();
					}

					if (component.stringArgs[index] != null) {
						ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467
								- 1] = component.stringArgs[index];
						return 1;
					}

					if (guard <= 311307591) {
						throw new IllegalStateException();
					}
				}

				// Missing args, a null entry or an index at or past the end all give the empty
				// string.
				ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = "";
				return 1;
			}

			if (2802 == opcode) {
				// Opcode 2802 gives the component's text, or an empty string when the text is
				// null.
				if (null == component.text) {
					if (guard <= 311307591) {
						throw new IllegalStateException();
					}

					ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = "";
				} else {
					ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467
							- 1] = component.text;
				}

				return 1;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dq.at(" + ')');
		}

		// Returns 2 for any opcode other than 2800 to 2802.
		return 2;
	}

	/**
	 * Same walk and placement as placeLocs.
	 */
	static final void loadLocsHigh(Scene scene, byte[] data, int baseX, int baseY) {
		ByteBuffer2 in = new ByteBuffer2(data);
		int id = -1;

		while (true) {
			int modCount = ByteBuffer2.readBigSmartFrom(in, (byte) 124);
			if (0 == modCount) {
				return;
			}

			id += modCount;
			int pos = 0;

			while (true) {
				int subModCount = in.readSmartShort((short) 10955);
				if (subModCount == 0) {
					break;
				}

				pos += subModCount - 1;
				int localY = pos & 63;
				int localX = pos >> 6 & 63;
				int plane = pos >> 12;
				int data2 = ByteBuffer2.readUnsignedByte(in, (byte) 1);
				int type = data2 >> 2;
				int orientation = data2 & 3;
				int worldX = localX + baseX;
				int worldY = baseY + localY;
				if (worldX > 0 && worldY > 0 && worldX < scene.heights[0].length - 2
						&& worldY < scene.heights[0][0].length - 2) {
					int fixedPlane = plane;
					if (2 == (scene.flags[1][worldX][worldY] & 2)) {
						fixedPlane = plane - 1;
					}

					CollisionMap collisionMap = null;
					if (fixedPlane >= 0 && null != scene.collisionMaps) {
						collisionMap = scene.collisionMaps[fixedPlane];
					}

					OverlayApplier.addLoc(scene, plane, worldX, worldY, id, orientation, type, collisionMap, 689212307);
				}
			}
		}
	}
}
