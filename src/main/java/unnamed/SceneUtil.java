/*
 * Holds static scene helpers; the class cannot be instantiated because its constructor throws
 * Error. paintRegion first clears bit 30 in an 8x8 block of the collision flags for the chosen
 * level. It then walks a full 4 x 64 x 64 grid of records in data and passes every cell to
 * ClientUtil.readMapRegion. Cells inside the 8x8 source window on the selected plane get rotated
 * target coordinates; all others are passed with level 0 and target -1, -1. entryCount returns the
 * number of cells in a TextBuffer.
 */
package unnamed;

public final class SceneUtil {

	static final int CACHE_KEY = 1007;
	public static final int FLAG_NONE = 3;
	public static final int FLAG_ALPHA = 4;
	public static final int ROTATE_DEFAULT = 6;
	public static final int FLAG_EDGE = 8;
	public static final int FLAG_SHIFT = 9;
	public static final int OPCODE_SPAWN = 34;
	public static final int FLAG_VISIBLE = 1;
	public static final int OPCODE_CLEAR = 35;
	public static final String EMPTY = "";

	public static int entryCount(TextBuffer buffer) {
		if (buffer == null) {
			buffer.getEndOffset();
		}
		return buffer.cells.size();
	}

	SceneUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * Every guard check compares against 164998341. With any other value the method returns or
	 * throws IllegalStateException at the first check it reaches, before any flag is cleared or
	 * readMapRegion is called. The collision block is skipped when maps is null or level is
	 * outside the array.
	 */
	static final void paintRegion(Scene sequence, byte[] data, int level, int x, int y, int plane, int sourceX, int sourceY, int rotation, int offsetX, int offsetY, int guard) {
		try {
			CollisionMap[] maps = sequence.collisionMaps;
			if (null != maps) {
				if (guard != 164998341) {
					return;
				}
				if (level >= 0) {
					if (guard != 164998341) {
						throw new IllegalStateException();
					}
					if (level < maps.length) {
						CollisionMap collision = maps[level];
						// Converts world x and y into indices of this map by subtracting its
						// scaled origin; the 8x8 block to clear starts there.
						int localX = x - collision.originX * 564340479;
						int localY = y - collision.originY * 1318449449;
						for (int cx = 0; cx < 8; cx++) {
							if (guard != 164998341) {
								throw new IllegalStateException();
							}
							int tx = localX + cx;
							for (int cy = 0; cy < 8; cy++) {
								int ty = localY + cy;
								// Indices must be strictly above zero and below the array sizes,
								// so row and column 0 of flags are never cleared.
								if (tx > 0) {
									if (guard != 164998341) {
										throw new IllegalStateException();
									}
									if (tx < collision.flags.length) {
										if (guard != 164998341) {
											throw new IllegalStateException();
										}
										if (ty > 0) {
											if (guard != 164998341) {
												throw new IllegalStateException();
											}
											if (ty < collision.flags[tx].length) {
												if (guard != 164998341) {
													return;
												}
												// clears bit 30 of the tile flags
												collision.flags[tx][ty] &= 0xbfffffff;
											}
										}
									}
								}
							}
						}
					}
				}
			}
			// One buffer is created and handed to every readMapRegion call, in z, sx, sy order,
			// for all 16384 cells.
			ByteBuffer2 buffer = new ByteBuffer2(data);
			for (int z = 0; z < 4; z++) {
				if (guard != 164998341) {
					throw new IllegalStateException();
				}
				for (int sx = 0; sx < 64; sx++) {
					if (guard != 164998341) {
						throw new IllegalStateException();
					}
					for (int sy = 0; sy < 64; sy++) {
						// Example: with sourceX 16 and sourceY 24, only sx 16-23 and sy 24-31 on
						// plane `plane` are placed. sx & 7 and sy & 7 then give the 0-7 position
						// inside that block.
						if (z == plane && sx >= sourceX) {
							if (guard != 164998341) {
								return;
							}
							if (sx < 8 + sourceX) {
								if (guard != 164998341) {
									throw new IllegalStateException();
								}
								if (sy >= sourceY && sy < 8 + sourceY) {
									if (guard != 164998341) {
										throw new IllegalStateException();
									}
									int tx = x + Orientation.rotateByOrientation(sx & 7, sy & 7, rotation, (short) -28696);
									int destY = y;
									int lx = sx & 7;
									int ly = sy & 7;
									// The y offset inside the block follows rotation & 3: 0 keeps
									// ly, 1 gives 7 - lx, 2 gives 7 - ly, 3 gives lx. Example: lx
									// 2, ly 5 and rotation 1 give rx 5.
									int rot = rotation & 3;
									int rx;
									if (rot == 0) {
										if (guard != 164998341) {
											throw new IllegalStateException();
										}
										rx = ly;
									} else if (1 == rot) {
										if (guard != 164998341) {
											throw new IllegalStateException();
										}
										rx = 7 - lx;
									} else if (rot == 2) {
										if (guard != 164998341) {
											return;
										}
										rx = 7 - ly;
									} else {
										rx = lx;
									}
									// The two coordinates after the target stay unrotated: x +
									// offsetX + lx and y + offsetY + ly.
									ClientUtil.readMapRegion(sequence, buffer, level, tx, rx + destY, (sx & 7) + (offsetX + x), y + offsetY + (sy & 7), rotation, 973273324);
									continue;
								}
							}
						}
						// Cells outside the window are still passed on, with level 0, target -1,
						// -1 and rotation 0.
						ClientUtil.readMapRegion(sequence, buffer, 0, -1, -1, 0, 0, 0, 973273324);
					}
				}
			}
			return;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("oz.ah(").append(')').toString());
		}
	}


}
