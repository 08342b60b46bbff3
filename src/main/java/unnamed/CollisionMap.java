/*
 * Keeps a grid of per-tile bit masks for a rectangular area and sets or clears bits on tiles and
 * their neighbours when walls, solid rectangles and single-tile marks are added or removed.
 * initMap (or setBounds or initBounds) stores the origin and size, allocates flags and calls
 * resetFlags, so every other method depends on that order having run first. Public writers take
 * world coordinates, subtract the stored origin to get array indices, and funnel single-cell
 * changes through orFlag or clearFlags, which wrap any RuntimeException through ClientScript with
 * a short tag. Many methods also take a guard argument and throw or return early when it does not
 * match the value their checks expect.
 */
package unnamed;

import net.runelite.api.CollisionData;

/**
 * Implements CollisionData by handing out the flags array itself through getFlags; all state is
 * the four scaled bounds fields and that array.
 */
public class CollisionMap implements CollisionData
{

	// coordinates and sizes are stored scaled by a constant factor
	public int originY;

	/**
	 * The values 2, 4, 8, 16 and 64 are among the single bits that the wall writers below OR into
	 * cells, paired with 32, 128, 1 and 4 on neighbour cells.
	 */
	static final int NORTH_WALL = 2;
	static final int EAST_WALL = 4;
	static final int SOUTH_WALL = 8;
	static final int WEST_WALL = 16;
	static final int DIAGONAL_FLAG = 64;

	static final int HIGH_WALL_FLAG = 2048;
	static final int HIGHEST_WALL_FLAG = 32768;

	public int sizeX;
	public int originX;

	static final int EMPTY_FLAGS = 1076101378;
	static final int CORNER_FLAG = 1;
	public int sizeY;
	/**
	 * Indexed [x][y] with local indices starting at 0; its dimensions come from sizeX and sizeY
	 * read back through their factors, so changing a size field without reallocating leaves loops
	 * and array out of step.
	 */
	public int[][] flags;
	static final int MAX_FLAG_INDEX = 34;

	/**
	 * A padded map starts its origin at -1 and adds 6 to each dimension, so a requested width of
	 * 104 gives 110 columns. The unpadded map uses origin 0 and the exact size.
	 */
	public CollisionMap(final int width, final int height, final boolean padded)
	{
		if (padded)
		{
			initMap(this, -1, -1, 6 + width, height + 6, (byte) 89);
		}
		else
		{
			initMap(this, 0, 0, width, height, (byte) -61);
		}

	}

	/**
	 * Same steps as initMap: it stores the scaled bounds, replaces flags with a new array
	 * (discarding all earlier bits), then refills it through resetFlags.
	 */
	void setBounds(int x, int y, int width, int height)
	{
		originX = x * 2003556607;
		originY = 342833945 * y;
		sizeX = -1179976159 * width;
		sizeY = height * -974786033;
		// The dimensions are read back with different factors from the ones used to store the
		// sizes two lines above, so both pairs must be changed together.
		flags = new int[sizeX * -1044380191][sizeY * -428819217];
		this.resetFlags((short) 16256);
	}

	/**
	 * Has the same body as setBounds, so either one rebuilds the grid from scratch.
	 */
	void initBounds(int x, int y, int width, int height)
	{
		originX = x * 2003556607;
		originY = 342833945 * y;
		sizeX = -1179976159 * width;
		sizeY = height * -974786033;
		flags = new int[sizeX * -1044380191][sizeY * -428819217];
		this.resetFlags((short) 16256);
	}

	/**
	 * Fills every cell with one of two values, depending on whether the cell lies on the border
	 * ring. Any guard other than 16256 throws IllegalStateException on the first column. When the
	 * read-back width is 0, the loop body never runs and a wrong guard goes unnoticed.
	 */
	public void resetFlags(final short guard)
	{
		try
		{
			for (int tileX = 0; tileX < sizeX * -1044380191; ++tileX)
			{
				// any guard value other than 16256 is rejected
				if (guard != 16256)
				{
					throw new IllegalStateException();
				}

				for (int tileY = 0; tileY < -428819217 * sizeY; ++tileY)
				{
					if (guard != 16256)
					{
						throw new IllegalStateException();
					}

					// A cell is interior only when both indices are at least 1 and at most the
					// size minus 6. With a read-back width of 110, column 0 and columns 105 to 109
					// get the border value and columns 1 to 104 get the interior value; the ring
					// is one cell wide on the low side and five on the high side.
					if (0 != tileX && tileY != 0 && tileX < -1044380191 * sizeX - 5 && tileY < -428819217
													* sizeY - 5)
					{
						flags[tileX][tileY] = 1073741824;
					}
					else
					{
						flags[tileX][tileY] = 16777215;
					}
				}
			}

		}
		catch (final RuntimeException e)
		{
			// Any runtime failure, including an out-of-range index, is rethrown through
			// ClientScript with a short tag.
			throw ClientScript.wrapException(e, "kj.ay(" + ')');
		}
	}

	/**
	 * Every write goes through orFlag and only adds bits, so calling this twice for the same wall
	 * leaves the map unchanged. Type 0 marks the tile and one side neighbour, types 1 and 3 mark
	 * the tile and one diagonal neighbour, and type 2 marks a two-bit mask plus two side
	 * neighbours. A type outside 0 to 3 or an orientation outside 0 to 3 writes nothing.
	 * addWallFlagsDefault passes guard 66, which gets past every check; guard 0 throws or returns
	 * before type 0, 2 or projectile bits are written.
	 */
	public void addWallFlags(final int x, final int y, final int type, final int orientation, final boolean blocksProjectiles, byte guard)
	{
		try
		{
			// No bounds check happens here. A wall on an edge cell whose neighbour falls outside
			// the array makes orFlag throw, and bits already ORed into the first cell stay set.
			final int localX = x - 564340479 * originX;
			final int localY = y - 1318449449 * originY;
			// With guard 0, type 0 throws at once, so none of its cells are touched.
			if (0 == type)
			{
				if (guard == 0)
				{
					throw new IllegalStateException();
				}

				if (orientation == 0)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					// The tile bit and the neighbour bit form a pair. For example, orientation 0
					// at local (5,7) sets 128 on (5,7) and 8 on (4,7), so a check from either side
					// of the shared edge sees the wall.
					this.orFlag(localX, localY, 128, -1894276170);
					this.orFlag(localX - 1, localY, 8, -1894276170);
				}

				if (orientation == 1)
				{
					if (guard == 0)
					{
						return;
					}

					this.orFlag(localX, localY, 2, -1894276170);
					this.orFlag(localX, localY + 1, 32, -1894276170);
				}

				if (orientation == 2)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					this.orFlag(localX, localY, 8, -1894276170);
					this.orFlag(localX + 1, localY, 128, -1894276170);
				}

				if (orientation == 3)
				{
					if (guard == 0)
					{
						return;
					}

					this.orFlag(localX, localY, 32, -1894276170);
					this.orFlag(localX, localY - 1, 2, -1894276170);
				}
			}

			// Only types 1 and 3 run the diagonal writes. Other types leave through the break, but
			// with guard 0 any type other than 1 returns here instead, which also skips the type 2
			// and projectile sections.
			diagonalWalls:
			{
				if (1 != type)
				{
					if (guard == 0)
					{
						return;
					}

					if (type != 3)
					{
						break diagonalWalls;
					}

					if (guard == 0)
					{
						throw new IllegalStateException();
					}
				}

				if (0 == orientation)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					// Diagonal orientation 0 pairs bit 1 on the tile with bit 16 on the neighbour
					// one column left and one row up. For the tile (5,7), that neighbour is (4,8).
					this.orFlag(localX, localY, 1, -1894276170);
					this.orFlag(localX - 1, localY + 1, 16, -1894276170);
				}

				if (1 == orientation)
				{
					if (guard == 0)
					{
						return;
					}

					this.orFlag(localX, localY, 4, -1894276170);
					this.orFlag(1 + localX, 1 + localY, 64, -1894276170);
				}

				if (2 == orientation)
				{
					if (guard == 0)
					{
						return;
					}

					this.orFlag(localX, localY, 16, -1894276170);
					this.orFlag(1 + localX, localY - 1, 1, -1894276170);
				}

				if (3 == orientation)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					this.orFlag(localX, localY, 64, -1894276170);
					this.orFlag(localX - 1, localY - 1, 4, -1894276170);
				}
			}

			// Type 2 ORs two wall bits onto the tile at once and marks two neighbours: 130 is 128
			// plus 2, 10 is 8 plus 2, 40 is 8 plus 32, and 160 is 128 plus 32. Each part has the
			// same partner cell as the single-bit case.
			if (2 == type)
			{
				if (guard == 0)
				{
					throw new IllegalStateException();
				}

				if (0 == orientation)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					this.orFlag(localX, localY, 130, -1894276170);
					this.orFlag(localX - 1, localY, 8, -1894276170);
					this.orFlag(localX, localY + 1, 32, -1894276170);
				}

				if (1 == orientation)
				{
					this.orFlag(localX, localY, 10, -1894276170);
					this.orFlag(localX, localY + 1, 32, -1894276170);
					this.orFlag(1 + localX, localY, 128, -1894276170);
				}

				if (orientation == 2)
				{
					if (guard == 0)
					{
						return;
					}

					this.orFlag(localX, localY, 40, -1894276170);
					this.orFlag(localX + 1, localY, 128, -1894276170);
					this.orFlag(localX, localY - 1, 2, -1894276170);
				}

				if (orientation == 3)
				{
					if (guard == 0)
					{
						return;
					}

					this.orFlag(localX, localY, 160, -1894276170);
					this.orFlag(localX, localY - 1, 2, -1894276170);
					this.orFlag(localX - 1, localY, 8, -1894276170);
				}
			}

			// The projectile section repeats the wall layout with a second set of bits: 65536
			// paired with 4096, 1024 with 16384, 512 with 8192, and 2048 with 32768. Type 2 masks
			// are their sums, for example 66560 is 65536 plus 1024. These bits are written in
			// addition to the wall bits above, never instead of them.
			if (blocksProjectiles)
			{
				if (guard == 0)
				{
					throw new IllegalStateException();
				}

				if (0 == type)
				{
					if (0 == orientation)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						this.orFlag(localX, localY, 65536, -1894276170);
						this.orFlag(localX - 1, localY, 4096, -1894276170);
					}

					if (1 == orientation)
					{
						this.orFlag(localX, localY, 1024, -1894276170);
						this.orFlag(localX, localY + 1, 16384, -1894276170);
					}

					if (2 == orientation)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						this.orFlag(localX, localY, 4096, -1894276170);
						this.orFlag(1 + localX, localY, 65536, -1894276170);
					}

					if (orientation == 3)
					{
						if (guard == 0)
						{
							return;
						}

						this.orFlag(localX, localY, 16384, -1894276170);
						this.orFlag(localX, localY - 1, 1024, -1894276170);
					}
				}

				if (1 == type || 3 == type)
				{
					if (orientation == 0)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						this.orFlag(localX, localY, 512, -1894276170);
						this.orFlag(localX - 1, localY + 1, 8192, -1894276170);
					}

					if (1 == orientation)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						this.orFlag(localX, localY, 2048, -1894276170);
						this.orFlag(1 + localX, 1 + localY, 32768, -1894276170);
					}

					if (orientation == 2)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						this.orFlag(localX, localY, 8192, -1894276170);
						this.orFlag(1 + localX, localY - 1, 512, -1894276170);
					}

					if (3 == orientation)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						this.orFlag(localX, localY, 32768, -1894276170);
						this.orFlag(localX - 1, localY - 1, 2048, -1894276170);
					}
				}

				if (type == 2)
				{
					if (0 == orientation)
					{
						this.orFlag(localX, localY, 66560, -1894276170);
						this.orFlag(localX - 1, localY, 4096, -1894276170);
						this.orFlag(localX, localY + 1, 16384, -1894276170);
					}

					if (orientation == 1)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						this.orFlag(localX, localY, 5120, -1894276170);
						this.orFlag(localX, localY + 1, 16384, -1894276170);
						this.orFlag(localX + 1, localY, 65536, -1894276170);
					}

					if (2 == orientation)
					{
						if (guard == 0)
						{
							return;
						}

						this.orFlag(localX, localY, 20480, -1894276170);
						this.orFlag(localX + 1, localY, 65536, -1894276170);
						this.orFlag(localX, localY - 1, 1024, -1894276170);
					}

					if (orientation == 3)
					{
						this.orFlag(localX, localY, 81920, -1894276170);
						this.orFlag(localX, localY - 1, 1024, -1894276170);
						this.orFlag(localX - 1, localY, 4096, -1894276170);
					}
				}
			}

		}
		catch (final RuntimeException e)
		{
			throw ClientScript.wrapException(e, "kj.au(" + ')');
		}
	}

	/**
	 * Takes raw array indices, not world coordinates, so callers must subtract the origin first.
	 * The AND-NOT clears only the given bits and leaves every other bit in the cell as it was.
	 */
	void clearFlags(final int x, final int y, final int flag, byte guard)
	{
		try
		{
			flags[x][y] &= ~flag;
		}
		catch (final RuntimeException e)
		{
			throw ClientScript.wrapException(e, "kj.as(" + ')');
		}
	}

	/**
	 * Turns a world coordinate into indices and ORs 2097152 into that single cell. A coordinate
	 * outside the grid makes the array access throw, and the exception is wrapped with this
	 * method's tag.
	 */
	public void markSolid(final int x, final int y, final int guard)
	{
		try
		{
			final int localX = x - 564340479 * originX;
			final int localY = y - 1318449449 * originY;
			flags[localX][localY] |= 2097152;
		}
		catch (final RuntimeException e)
		{
			throw ClientScript.wrapException(e, "kj.ah(" + ')');
		}
	}

	/**
	 * Sets bit 0x40000 on one cell. clearBridgeOn, clearBridgeAt and clearBridgeAlt remove that
	 * same bit, so marking and clearing can be paired freely.
	 */
	public void markBridge(final int x, final int y, final int guard)
	{
		try
		{
			final int localX = x - originX * 564340479;
			final int localY = y - originY * 1318449449;
			flags[localX][localY] |= 0x40000;
		}
		catch (final RuntimeException e)
		{
			throw ClientScript.wrapException(e, "kj.ac(" + ')');
		}
	}

	public static void clearBridgeOn(final CollisionMap map, final int x, final int y, final byte guard)
	{
		if (map == null)
		{
			map.clearBridgeInstance(x, x, guard);
			return;
		}
		// Same origin subtraction and bit as clearBridgeAt, but it runs on a map passed in rather
		// than on this instance.
		try
		{
			final int localX = x - map.originX * 564340479;
			final int localY = y - 1318449449 * map.originY;
			map.flags[localX][localY] &= ~0x40000;
		}
		catch (final RuntimeException e)
		{
			throw ClientScript.wrapException(e, "kj.ae(" + ')');
		}
	}

	/**
	 * Removes the same bits that addWallFlags sets, using the same tile and
	 * neighbour layout. Any guard other than -1593326249 throws or returns early, possibly after
	 * part of the bits are cleared.
	 */
	public void removeWallFlags(final int x, final int y, final int type, final int orientation, final boolean blocksProjectiles, final int guard)
	{
		// Removing uses AND-NOT, so if two walls set the same bit on a shared cell, removing one
		// of them clears the bit for both; the other wall must be added again to restore it.
		try
		{
			final int localX = x - originX * 564340479;
			final int localY = y - originY * 1318449449;
			if (0 == type)
			{
				if (0 == orientation)
				{
					if (guard != -1593326249)
					{
						throw new IllegalStateException();
					}

					this.clearFlags(localX, localY, 128, (byte) 97);
					this.clearFlags(localX - 1, localY, 8, (byte) 18);
				}

				// Unlike addWallFlags, orientations 1 and 3 of type 0 clear their bits without a
				// guard check, so a wrong guard affects only some orientations.
				if (orientation == 1)
				{
					this.clearFlags(localX, localY, 2, (byte) 78);
					this.clearFlags(localX, 1 + localY, 32, (byte) 67);
				}

				if (2 == orientation)
				{
					if (guard != -1593326249)
					{
						return;
					}

					this.clearFlags(localX, localY, 8, (byte) 60);
					this.clearFlags(localX + 1, localY, 128, (byte) 95);
				}

				if (3 == orientation)
				{
					this.clearFlags(localX, localY, 32, (byte) 53);
					this.clearFlags(localX, localY - 1, 2, (byte) 32);
				}
			}

			// Types 1 and 3 fall through to the diagonal clears and any other type breaks out. A
			// type 3 call with a wrong guard throws before anything diagonal is cleared.
			diagonalWalls:
			{
				if (1 != type)
				{
					if (3 != type)
					{
						break diagonalWalls;
					}

					if (guard != -1593326249)
					{
						throw new IllegalStateException();
					}
				}

				if (orientation == 0)
				{
					if (guard != -1593326249)
					{
						return;
					}

					this.clearFlags(localX, localY, 1, (byte) 71);
					this.clearFlags(localX - 1, localY + 1, 16, (byte) 34);
				}

				if (1 == orientation)
				{
					if (guard != -1593326249)
					{
						throw new IllegalStateException();
					}

					this.clearFlags(localX, localY, 4, (byte) 67);
					this.clearFlags(localX + 1, localY + 1, 64, (byte) 82);
				}

				if (orientation == 2)
				{
					if (guard != -1593326249)
					{
						throw new IllegalStateException();
					}

					this.clearFlags(localX, localY, 16, (byte) 43);
					this.clearFlags(localX + 1, localY - 1, 1, (byte) 66);
				}

				if (orientation == 3)
				{
					this.clearFlags(localX, localY, 64, (byte) 59);
					this.clearFlags(localX - 1, localY - 1, 4, (byte) 123);
				}
			}

			// A type 2 call with a wrong guard throws here, after any type 0 or diagonal section
			// has run, and the combined masks such as 130 are never cleared.
			if (type == 2)
			{
				if (guard != -1593326249)
				{
					throw new IllegalStateException();
				}

				if (0 == orientation)
				{
					if (guard != -1593326249)
					{
						throw new IllegalStateException();
					}

					this.clearFlags(localX, localY, 130, (byte) 69);
					this.clearFlags(localX - 1, localY, 8, (byte) 54);
					this.clearFlags(localX, localY + 1, 32, (byte) 98);
				}

				if (1 == orientation)
				{
					if (guard != -1593326249)
					{
						throw new IllegalStateException();
					}

					this.clearFlags(localX, localY, 10, (byte) 124);
					this.clearFlags(localX, localY + 1, 32, (byte) 96);
					this.clearFlags(1 + localX, localY, 128, (byte) 85);
				}

				if (orientation == 2)
				{
					this.clearFlags(localX, localY, 40, (byte) 6);
					this.clearFlags(1 + localX, localY, 128, (byte) 116);
					this.clearFlags(localX, localY - 1, 2, (byte) 6);
				}

				if (orientation == 3)
				{
					if (guard != -1593326249)
					{
						throw new IllegalStateException();
					}

					this.clearFlags(localX, localY, 160, (byte) 106);
					this.clearFlags(localX, localY - 1, 2, (byte) 61);
					this.clearFlags(localX - 1, localY, 8, (byte) 37);
				}
			}

			if (blocksProjectiles)
			{
				if (guard != -1593326249)
				{
					throw new IllegalStateException();
				}

				if (type == 0)
				{
					if (guard != -1593326249)
					{
						throw new IllegalStateException();
					}

					if (0 == orientation)
					{
						if (guard != -1593326249)
						{
							return;
						}

						this.clearFlags(localX, localY, 65536, (byte) 126);
						this.clearFlags(localX - 1, localY, 4096, (byte) 54);
					}

					if (1 == orientation)
					{
						this.clearFlags(localX, localY, 1024, (byte) 51);
						this.clearFlags(localX, 1 + localY, 16384, (byte) 51);
					}

					if (orientation == 2)
					{
						if (guard != -1593326249)
						{
							throw new IllegalStateException();
						}

						this.clearFlags(localX, localY, 4096, (byte) 51);
						this.clearFlags(localX + 1, localY, 65536, (byte) 125);
					}

					if (orientation == 3)
					{
						if (guard != -1593326249)
						{
							throw new IllegalStateException();
						}

						this.clearFlags(localX, localY, 16384, (byte) 97);
						this.clearFlags(localX, localY - 1, 1024, (byte) 23);
					}
				}

				// In this projectile block the guard is tested before the type, so with
				// blocksProjectiles set, any type other than 1 and a wrong guard throws here even
				// when no diagonal work was due.
				projectileDiagonals:
				{
					if (1 != type)
					{
						if (guard != -1593326249)
						{
							throw new IllegalStateException();
						}

						if (3 != type)
						{
							break projectileDiagonals;
						}

						if (guard != -1593326249)
						{
							throw new IllegalStateException();
						}
					}

					if (0 == orientation)
					{
						if (guard != -1593326249)
						{
							throw new IllegalStateException();
						}

						this.clearFlags(localX, localY, 512, (byte) 14);
						this.clearFlags(localX - 1, 1 + localY, 8192, (byte) 79);
					}

					if (orientation == 1)
					{
						if (guard != -1593326249)
						{
							throw new IllegalStateException();
						}

						this.clearFlags(localX, localY, 2048, (byte) 20);
						this.clearFlags(1 + localX, localY + 1, 32768, (byte) 98);
					}

					if (orientation == 2)
					{
						if (guard != -1593326249)
						{
							throw new IllegalStateException();
						}

						this.clearFlags(localX, localY, 8192, (byte) 101);
						this.clearFlags(localX + 1, localY - 1, 512, (byte) 55);
					}

					if (3 == orientation)
					{
						if (guard != -1593326249)
						{
							throw new IllegalStateException();
						}

						this.clearFlags(localX, localY, 32768, (byte) 11);
						this.clearFlags(localX - 1, localY - 1, 2048, (byte) 80);
					}
				}

				if (type == 2)
				{
					if (guard != -1593326249)
					{
						throw new IllegalStateException();
					}

					if (0 == orientation)
					{
						if (guard != -1593326249)
						{
							throw new IllegalStateException();
						}

						this.clearFlags(localX, localY, 66560, (byte) 60);
						this.clearFlags(localX - 1, localY, 4096, (byte) 27);
						this.clearFlags(localX, 1 + localY, 16384, (byte) 27);
					}

					if (1 == orientation)
					{
						if (guard != -1593326249)
						{
							return;
						}

						this.clearFlags(localX, localY, 5120, (byte) 26);
						this.clearFlags(localX, localY + 1, 16384, (byte) 37);
						this.clearFlags(1 + localX, localY, 65536, (byte) 23);
					}

					if (orientation == 2)
					{
						if (guard != -1593326249)
						{
							throw new IllegalStateException();
						}

						this.clearFlags(localX, localY, 20480, (byte) 23);
						this.clearFlags(1 + localX, localY, 65536, (byte) 52);
						this.clearFlags(localX, localY - 1, 1024, (byte) 88);
					}

					if (orientation == 3)
					{
						if (guard != -1593326249)
						{
							throw new IllegalStateException();
						}

						this.clearFlags(localX, localY, 81920, (byte) 54);
						this.clearFlags(localX, localY - 1, 1024, (byte) 12);
						this.clearFlags(localX - 1, localY, 4096, (byte) 57);
					}
				}
			}

		}
		catch (final RuntimeException e)
		{
			throw ClientScript.wrapException(e, "kj.af(" + ')');
		}
	}

	/**
	 * Clears mask 33554688, which is 33554432 plus 256, and adds 131072 when blocksProjectiles is
	 * set, over a rectangle. Cells outside the grid are skipped instead of throwing. Guard values
	 * below 2, including negatives, pass every check; 2 or more throws or returns.
	 */
	public void clearArea(final int x, final int y, int width, int height, final int rotation, final boolean blocksProjectiles, final byte guard)
	{
		try
		{
			int flag = 33554688;
			if (blocksProjectiles)
			{
				if (guard >= 2)
				{
					throw new IllegalStateException();
				}

				flag += 131072;
			}

			final int localX = x - originX * 564340479;
			final int localY = y - originY * 1318449449;
			int tileX;
			// rotated objects swap their width and height
			if (rotation == 1)
			{
				tileX = width;
				width = height;
				height = tileX;
			}
			else if (rotation == 3)
			{
				if (guard >= 2)
				{
					throw new IllegalStateException();
				}

				// tileX serves as the swap temporary here and is then reassigned by the loop that
				// follows, so reusing it causes no harm.
				tileX = width;
				width = height;
				height = tileX;
			}

			// Each column and row is clipped against 0 and the read-back size. A rectangle hanging
			// off the edge clears only its in-grid part, and a rectangle wholly outside clears
			// nothing.
			for (tileX = localX; tileX < width + localX; ++tileX)
			{
				if (tileX >= 0 && tileX < sizeX * -1044380191)
				{
					if (guard >= 2)
					{
						return;
					}

					for (int tileY = localY; tileY < height + localY; ++tileY)
					{
						if (guard >= 2)
						{
							throw new IllegalStateException();
						}

						if (tileY >= 0)
						{
							if (guard >= 2)
							{
								throw new IllegalStateException();
							}

							if (tileY < -428819217 * sizeY)
							{
								if (guard >= 2)
								{
									throw new IllegalStateException();
								}

								clearFlags(tileX, tileY, flag, (byte) 64);
							}
						}
					}
				}
			}

		}
		catch (final RuntimeException e)
		{
			throw ClientScript.wrapException(e, "kj.aa(" + ')');
		}
	}

	/**
	 * Delegates to markSolid with a fixed guard that markSolid's code never checks, so the two
	 * calls behave the same.
	 */
	public void markSolidDefault(final int x, final int y)
	{
		this.markSolid(x, y, 1095369856);
	}

	/**
	 * Same call as markSolidDefault and the same result.
	 */
	public void markBlockedAt(final int x, final int y)
	{
		this.markSolid(x, y, 1095369856);
	}

	/**
	 * Every guarded wall writer funnels through this cell write. Indices are raw, and an
	 * out-of-range index throws from the array access, wrapped with this method's tag.
	 */
	void orFlag(final int x, final int y, final int flag, int guard)
	{
		try
		{
			flags[x][y] |= flag;
		}
		catch (final RuntimeException e)
		{
			throw ClientScript.wrapException(e, "kj.ao(" + ')');
		}
	}

	/**
	 * Clears the map back to its initial border and interior values without reallocating, so the
	 * size and origin stay as they were.
	 */
	public void reset()
	{
		this.resetFlags((short) 16256);
	}

	/**
	 * ORs 256, plus 131072 when blocksProjectiles is set, into each in-grid cell of the rectangle
	 * starting at the world corner. Out-of-grid cells are skipped, and width or height of zero or
	 * less writes nothing.
	 */
	public void addRectFlags(final int x, final int y, final int width, final int height, final boolean blocksProjectiles)
	{
		int flag = 256;
		if (blocksProjectiles)
		{
			flag += 131072;
		}

		final int localX = x - 564340479 * originX;
		final int localY = y - 1318449449 * originY;

		for (int tileX = localX; tileX < localX + width; ++tileX)
		{
			if (tileX >= 0 && tileX < sizeX * -1044380191)
			{
				for (int tileY = localY; tileY < localY + height; ++tileY)
				{
					if (tileY >= 0 && tileY < sizeY * -428819217)
					{
						this.orFlag(tileX, tileY, flag, -1894276170);
					}
				}
			}
		}
	}

	/**
	 * Sets the same 2097152 bit as markSolid, but with no exception wrapping, so any indexing
	 * error reaches the caller as a plain array exception.
	 */
	public void markSolidAt(final int x, final int y)
	{
		final int localX = x - -1029230606 * originX;
		final int localY = y - 516925738 * originY;
		flags[localX][localY] |= 2097152;
	}

	/**
	 * Returns the live array, not a copy, so a caller that writes into it changes this map
	 * directly. A later initMap or setBounds swaps in a new array, and the caller's reference then
	 * goes stale.
	 */
	@Override
	public int[][] getFlags()
	{
		return flags;
	}

	/**
	 * Performs the same fill as resetFlags, without the guard check or the exception wrapping.
	 */
	public void resetBorders()
	{
		for (int tileX = 0; tileX < sizeX * -1044380191; ++tileX)
		{
			for (int tileY = 0; tileY < -428819217 * sizeY; ++tileY)
			{
				if (0 != tileX && tileY != 0 && tileX < -1044380191 * sizeX - 5 && tileY < -428819217 * sizeY - 5)
				{
					flags[tileX][tileY] = 1073741824;
				}
				else
				{
					flags[tileX][tileY] = 16777215;
				}
			}
		}
	}

	public void markBridgeAt(final int x, final int y)
	{
		// An uncalled copy: its factors are scrambled and nothing calls it.
		final int localX = x - originX * 564340479;
		final int localY = y - originY * -829399411;
		flags[localX][localY] |= 0x40000;
	}

	/**
	 * Forwards to markBridge; the guard value it passes is not read by markBridge's code.
	 */
	public void markBridgeDefault(final int x, final int y)
	{
		this.markBridge(x, y, 1029963392);
	}

	/**
	 * Writes the same bits to the same cells as addWallFlags with a nonzero guard, but has no
	 * guard checks and no outer wrapper. Errors therefore surface with orFlag's tag only.
	 */
	public void addWallFlagsUncheckedDirect(final int x, final int y, final int type, final int orientation, final boolean blocksProjectiles)
	{
		final int localX = x - 564340479 * originX;
		final int localY = y - 1318449449 * originY;
		if (0 == type)
		{
			if (orientation == 0)
			{
				this.orFlag(localX, localY, 128, -1894276170);
				this.orFlag(localX - 1, localY, 8, -1894276170);
			}

			if (orientation == 1)
			{
				this.orFlag(localX, localY, 2, -1894276170);
				this.orFlag(localX, 1 + localY, 32, -1894276170);
			}

			if (orientation == 2)
			{
				this.orFlag(localX, localY, 8, -1894276170);
				this.orFlag(1 + localX, localY, 128, -1894276170);
			}

			if (orientation == 3)
			{
				this.orFlag(localX, localY, 32, -1894276170);
				this.orFlag(localX, localY - 1, 2, -1894276170);
			}
		}

		if (1 == type || type == 3)
		{
			if (0 == orientation)
			{
				this.orFlag(localX, localY, 1, -1894276170);
				this.orFlag(localX - 1, localY + 1, 16, -1894276170);
			}

			if (1 == orientation)
			{
				this.orFlag(localX, localY, 4, -1894276170);
				this.orFlag(1 + localX, 1 + localY, 64, -1894276170);
			}

			if (2 == orientation)
			{
				this.orFlag(localX, localY, 16, -1894276170);
				this.orFlag(1 + localX, localY - 1, 1, -1894276170);
			}

			if (3 == orientation)
			{
				this.orFlag(localX, localY, 64, -1894276170);
				this.orFlag(localX - 1, localY - 1, 4, -1894276170);
			}
		}

		if (2 == type)
		{
			if (0 == orientation)
			{
				this.orFlag(localX, localY, 130, -1894276170);
				this.orFlag(localX - 1, localY, 8, -1894276170);
				this.orFlag(localX, 1 + localY, 32, -1894276170);
			}

			if (1 == orientation)
			{
				this.orFlag(localX, localY, 10, -1894276170);
				this.orFlag(localX, localY + 1, 32, -1894276170);
				this.orFlag(1 + localX, localY, 128, -1894276170);
			}

			if (orientation == 2)
			{
				this.orFlag(localX, localY, 40, -1894276170);
				this.orFlag(localX + 1, localY, 128, -1894276170);
				this.orFlag(localX, localY - 1, 2, -1894276170);
			}

			if (orientation == 3)
			{
				this.orFlag(localX, localY, 160, -1894276170);
				this.orFlag(localX, localY - 1, 2, -1894276170);
				this.orFlag(localX - 1, localY, 8, -1894276170);
			}
		}

		if (blocksProjectiles)
		{
			if (0 == type)
			{
				if (0 == orientation)
				{
					this.orFlag(localX, localY, 65536, -1894276170);
					this.orFlag(localX - 1, localY, 4096, -1894276170);
				}

				if (1 == orientation)
				{
					this.orFlag(localX, localY, 1024, -1894276170);
					this.orFlag(localX, 1 + localY, 16384, -1894276170);
				}

				if (2 == orientation)
				{
					this.orFlag(localX, localY, 4096, -1894276170);
					this.orFlag(1 + localX, localY, 65536, -1894276170);
				}

				if (orientation == 3)
				{
					this.orFlag(localX, localY, 16384, -1894276170);
					this.orFlag(localX, localY - 1, 1024, -1894276170);
				}
			}

			if (1 == type || 3 == type)
			{
				if (orientation == 0)
				{
					this.orFlag(localX, localY, 512, -1894276170);
					this.orFlag(localX - 1, localY + 1, 8192, -1894276170);
				}

				if (1 == orientation)
				{
					this.orFlag(localX, localY, 2048, -1894276170);
					this.orFlag(1 + localX, 1 + localY, 32768, -1894276170);
				}

				if (orientation == 2)
				{
					this.orFlag(localX, localY, 8192, -1894276170);
					this.orFlag(1 + localX, localY - 1, 512, -1894276170);
				}

				if (3 == orientation)
				{
					this.orFlag(localX, localY, 32768, -1894276170);
					this.orFlag(localX - 1, localY - 1, 2048, -1894276170);
				}
			}

			if (type == 2)
			{
				if (0 == orientation)
				{
					this.orFlag(localX, localY, 66560, -1894276170);
					this.orFlag(localX - 1, localY, 4096, -1894276170);
					this.orFlag(localX, localY + 1, 16384, -1894276170);
				}

				if (orientation == 1)
				{
					this.orFlag(localX, localY, 5120, -1894276170);
					this.orFlag(localX, localY + 1, 16384, -1894276170);
					this.orFlag(localX + 1, localY, 65536, -1894276170);
				}

				if (orientation == 2)
				{
					this.orFlag(localX, localY, 20480, -1894276170);
					this.orFlag(localX + 1, localY, 65536, -1894276170);
					this.orFlag(localX, localY - 1, 1024, -1894276170);
				}

				if (orientation == 3)
				{
					this.orFlag(localX, localY, 81920, -1894276170);
					this.orFlag(localX, localY - 1, 1024, -1894276170);
					this.orFlag(localX - 1, localY, 4096, -1894276170);
				}
			}
		}

	}

	/**
	 * Guard 66 is nonzero, so every check in addWallFlags passes and every branch for the given
	 * type and orientation runs.
	 */
	public void addWallFlagsDefault(final int x, final int y, final int type, final int orientation, final boolean blocksProjectiles)
	{
		this.addWallFlags(x, y, type, orientation, blocksProjectiles, (byte) 66);
	}

	/**
	 * Forwards with guard 1, the only value addFlagArea accepts, so the result matches
	 * addRectFlags for the same arguments.
	 */
	public void addDecorationFlags(final int x, final int y, final int width, final int height, final boolean blocksProjectiles)
	{
		this.addFlagArea(x, y, width, height, blocksProjectiles, (byte) 1);
	}

	/**
	 * Same clipped-rectangle loop as addRectFlags, but with its own base mask and its own
	 * read-back factors for the origin and height. The 131072 bit is added to the mask when
	 * blocksProjectiles is set.
	 */
	public void addBlockFlags(final int x, final int y, final int width, final int height, final boolean blocksProjectiles)
	{
		int flag = 222005178;
		if (blocksProjectiles)
		{
			flag += 131072;
		}

		final int localX = x - 2068140088 * originX;
		final int localY = y - 1318449449 * originY;

		for (int tileX = localX; tileX < localX + width; ++tileX)
		{
			if (tileX >= 0 && tileX < sizeX * -1044380191)
			{
				for (int tileY = localY; tileY < localY + height; ++tileY)
				{
					if (tileY >= 0 && tileY < sizeY * 2040007810)
					{
						this.orFlag(tileX, tileY, flag, -1894276170);
					}
				}
			}
		}
	}

	/**
	 * Static form of the unguarded wall writer that acts on the given map. A null map throws
	 * NullPointerException at the first field read, before any cell is touched.
	 */
	public static void addWallFlagsTo(final CollisionMap map, final int x, final int y, final int type, final int orientation, final boolean blocksProjectiles)
	{
		final int localX = x - 564340479 * map.originX;
		final int localY = y - 1318449449 * map.originY;
		if (0 == type)
		{
			if (orientation == 0)
			{
				map.orFlag(localX, localY, 128, -1894276170);
				map.orFlag(localX - 1, localY, 8, -1894276170);
			}

			if (orientation == 1)
			{
				map.orFlag(localX, localY, 2, -1894276170);
				map.orFlag(localX, 1 + localY, 32, -1894276170);
			}

			if (orientation == 2)
			{
				map.orFlag(localX, localY, 8, -1894276170);
				map.orFlag(1 + localX, localY, 128, -1894276170);
			}

			if (orientation == 3)
			{
				map.orFlag(localX, localY, 32, -1894276170);
				map.orFlag(localX, localY - 1, 2, -1894276170);
			}
		}

		if (1 == type || type == 3)
		{
			if (0 == orientation)
			{
				map.orFlag(localX, localY, 1, -1894276170);
				map.orFlag(localX - 1, localY + 1, 16, -1894276170);
			}

			if (1 == orientation)
			{
				map.orFlag(localX, localY, 4, -1894276170);
				map.orFlag(1 + localX, 1 + localY, 64, -1894276170);
			}

			if (2 == orientation)
			{
				map.orFlag(localX, localY, 16, -1894276170);
				map.orFlag(1 + localX, localY - 1, 1, -1894276170);
			}

			if (3 == orientation)
			{
				map.orFlag(localX, localY, 64, -1894276170);
				map.orFlag(localX - 1, localY - 1, 4, -1894276170);
			}
		}

		if (2 == type)
		{
			if (0 == orientation)
			{
				map.orFlag(localX, localY, 130, -1894276170);
				map.orFlag(localX - 1, localY, 8, -1894276170);
				map.orFlag(localX, 1 + localY, 32, -1894276170);
			}

			if (1 == orientation)
			{
				map.orFlag(localX, localY, 10, -1894276170);
				map.orFlag(localX, localY + 1, 32, -1894276170);
				map.orFlag(1 + localX, localY, 128, -1894276170);
			}

			if (orientation == 2)
			{
				map.orFlag(localX, localY, 40, -1894276170);
				map.orFlag(localX + 1, localY, 128, -1894276170);
				map.orFlag(localX, localY - 1, 2, -1894276170);
			}

			if (orientation == 3)
			{
				map.orFlag(localX, localY, 160, -1894276170);
				map.orFlag(localX, localY - 1, 2, -1894276170);
				map.orFlag(localX - 1, localY, 8, -1894276170);
			}
		}

		if (blocksProjectiles)
		{
			if (0 == type)
			{
				if (0 == orientation)
				{
					map.orFlag(localX, localY, 65536, -1894276170);
					map.orFlag(localX - 1, localY, 4096, -1894276170);
				}

				if (1 == orientation)
				{
					map.orFlag(localX, localY, 1024, -1894276170);
					map.orFlag(localX, 1 + localY, 16384, -1894276170);
				}

				if (2 == orientation)
				{
					map.orFlag(localX, localY, 4096, -1894276170);
					map.orFlag(1 + localX, localY, 65536, -1894276170);
				}

				if (orientation == 3)
				{
					map.orFlag(localX, localY, 16384, -1894276170);
					map.orFlag(localX, localY - 1, 1024, -1894276170);
				}
			}

			if (1 == type || 3 == type)
			{
				if (orientation == 0)
				{
					map.orFlag(localX, localY, 512, -1894276170);
					map.orFlag(localX - 1, localY + 1, 8192, -1894276170);
				}

				if (1 == orientation)
				{
					map.orFlag(localX, localY, 2048, -1894276170);
					map.orFlag(1 + localX, 1 + localY, 32768, -1894276170);
				}

				if (orientation == 2)
				{
					map.orFlag(localX, localY, 8192, -1894276170);
					map.orFlag(1 + localX, localY - 1, 512, -1894276170);
				}

				if (3 == orientation)
				{
					map.orFlag(localX, localY, 32768, -1894276170);
					map.orFlag(localX - 1, localY - 1, 2048, -1894276170);
				}
			}

			if (type == 2)
			{
				if (0 == orientation)
				{
					map.orFlag(localX, localY, 66560, -1894276170);
					map.orFlag(localX - 1, localY, 4096, -1894276170);
					map.orFlag(localX, localY + 1, 16384, -1894276170);
				}

				if (orientation == 1)
				{
					map.orFlag(localX, localY, 5120, -1894276170);
					map.orFlag(localX, localY + 1, 16384, -1894276170);
					map.orFlag(localX + 1, localY, 65536, -1894276170);
				}

				if (orientation == 2)
				{
					map.orFlag(localX, localY, 20480, -1894276170);
					map.orFlag(localX + 1, localY, 65536, -1894276170);
					map.orFlag(localX, localY - 1, 1024, -1894276170);
				}

				if (orientation == 3)
				{
					map.orFlag(localX, localY, 81920, -1894276170);
					map.orFlag(localX, localY - 1, 1024, -1894276170);
					map.orFlag(localX - 1, localY, 4096, -1894276170);
				}
			}
		}

	}

	/**
	 * ORs a fixed multi-bit mask into one cell at an unchecked index, with no exception wrapping.
	 */
	public void markSpecial(final int x, final int y)
	{
		final int localX = x - 564340479 * originX;
		final int localY = y - -444059864 * originY;
		flags[localX][localY] |= 0x85a29510;
	}

	public void markSolidOffset(final int x, final int y)
	{
		// An uncalled copy: its factors are scrambled and nothing calls it.
		final int localX = x - 351755579 * originX;
		final int localY = y - -203649880 * originY;
		flags[localX][localY] |= 2097152;
	}

	/**
	 * Returns without drawing when text is null. Otherwise it sets the canvas colours first,
	 * because drawStringLayout draws with whatever colours are current.
	 */
	public static void drawText(final Canvas2 canvas, final String text, final int x, final int y, final int color, final int shadow, final int[] pattern)
	{
		if (canvas == null)
		{
			canvas.getTextWidth(text, x);
		}
		else
		{
			if (text == null)
			{
				return;
			}

			Canvas2.setColors(canvas, color, shadow);
			int[] colors = null;
			// Per-character colours are computed only when a pattern is supplied; otherwise layout
			// gets null.
			if (pattern != null)
			{
				colors = canvas.repeatColors(pattern, text.length());
			}

			Canvas2.drawStringLayout(canvas, text, x, y, colors, (int[]) null, (int[]) null);
		}

	}

	/**
	 * Raw-index OR with no wrapping. orFlagsCell, orFlagsTile, orFlagsGrid, orFlagsSlot and
	 * orFlagsEntry have the same body.
	 */
	void orFlagAt(final int x, final int y, final int flag)
	{
		flags[x][y] |= flag;
	}

	/**
	 * Only guard 1 writes anything. With any other guard, a blocksProjectiles call throws before
	 * the loop, and otherwise the first in-loop check returns before any cell is written. When
	 * width is zero or less, the loop never runs and no guard check inside it happens.
	 */
	public void addFlagArea(final int x, final int y, final int width, final int height, final boolean blocksProjectiles, byte guard)
	{
		try
		{
			int flag = 256;
			if (blocksProjectiles)
			{
				if (guard != 1)
				{
					throw new IllegalStateException();
				}

				flag += 131072;
			}

			final int localX = x - 564340479 * originX;
			final int localY = y - 1318449449 * originY;

			for (int tileX = localX; tileX < localX + width; ++tileX)
			{
				if (guard != 1)
				{
					return;
				}

				if (tileX >= 0)
				{
					if (guard != 1)
					{
						throw new IllegalStateException();
					}

					if (tileX < sizeX * -1044380191)
					{
						if (guard != 1)
						{
							return;
						}

						for (int tileY = localY; tileY < localY + height; ++tileY)
						{
							if (guard != 1)
							{
								throw new IllegalStateException();
							}

							if (tileY >= 0 && tileY < sizeY * -428819217)
							{
								if (guard != 1)
								{
									throw new IllegalStateException();
								}

								this.orFlag(tileX, tileY, flag, -1894276170);
							}
						}
					}
				}
			}

		}
		catch (final RuntimeException e)
		{
			throw ClientScript.wrapException(e, "kj.ad(" + ')');
		}
	}

	/**
	 * Raw-index AND-NOT like clearFlags, but a failure here is not wrapped.
	 */
	void clearFlagsTile(final int x, final int y, final int flag)
	{
		flags[x][y] &= ~flag;
	}

	/**
	 * Unwrapped counterpart of clearBridgeOn for this instance; it removes only bit 0x40000.
	 */
	public void clearBridgeAt(final int x, final int y)
	{
		final int localX = x - originX * 564340479;
		final int localY = y - 1318449449 * originY;
		flags[localX][localY] &= ~0x40000;
	}

	/**
	 * Takes raw indices, so the caller must already have subtracted the map's origin.
	 */
	public static void clearFlagsOn(final CollisionMap map, final int x, final int y, final int flag)
	{
		map.flags[x][y] &= ~flag;
	}

	/**
	 * Same origin math and bit as markBridge, without the exception wrapping.
	 */
	public void markBridgeOffset(final int x, final int y)
	{
		final int localX = x - originX * 564340479;
		final int localY = y - originY * 1318449449;
		flags[localX][localY] |= 0x40000;
	}

	/**
	 * Identical to markBridgeOffset.
	 */
	public void markBridgeAlt(final int x, final int y)
	{
		final int localX = x - originX * 564340479;
		final int localY = y - originY * 1318449449;
		flags[localX][localY] |= 0x40000;
	}

	/**
	 * Identical to clearBridgeAt.
	 */
	public void clearBridgeAlt(final int x, final int y)
	{
		final int localX = x - originX * 564340479;
		final int localY = y - 1318449449 * originY;
		flags[localX][localY] &= ~0x40000;
	}

	/**
	 * Unguarded counterpart of removeWallFlags that clears the same masks from the same cells for
	 * every type and orientation. Because it clears through clearFlags, an out-of-range neighbour
	 * throws with that method's tag after the earlier cells are already cleared.
	 */
	public void clearWalls(final int x, final int y, final int type, final int orientation, final boolean blocksProjectiles)
	{
		final int localX = x - originX * 564340479;
		final int localY = y - originY * 1318449449;
		if (0 == type)
		{
			if (0 == orientation)
			{
				this.clearFlags(localX, localY, 128, (byte) 24);
				this.clearFlags(localX - 1, localY, 8, (byte) 30);
			}

			if (orientation == 1)
			{
				this.clearFlags(localX, localY, 2, (byte) 2);
				this.clearFlags(localX, 1 + localY, 32, (byte) 49);
			}

			if (orientation == 2)
			{
				this.clearFlags(localX, localY, 8, (byte) 8);
				this.clearFlags(localX + 1, localY, 128, (byte) 74);
			}

			if (orientation == 3)
			{
				this.clearFlags(localX, localY, 32, (byte) 9);
				this.clearFlags(localX, localY - 1, 2, (byte) 52);
			}
		}

		if (1 == type || type == 3)
		{
			if (0 == orientation)
			{
				this.clearFlags(localX, localY, 1, (byte) 95);
				this.clearFlags(localX - 1, localY + 1, 16, (byte) 83);
			}

			if (1 == orientation)
			{
				this.clearFlags(localX, localY, 4, (byte) 107);
				this.clearFlags(localX + 1, localY + 1, 64, (byte) 70);
			}

			if (2 == orientation)
			{
				this.clearFlags(localX, localY, 16, (byte) 121);
				this.clearFlags(localX + 1, localY - 1, 1, (byte) 14);
			}

			if (3 == orientation)
			{
				this.clearFlags(localX, localY, 64, (byte) 42);
				this.clearFlags(localX - 1, localY - 1, 4, (byte) 32);
			}
		}

		if (type == 2)
		{
			if (0 == orientation)
			{
				this.clearFlags(localX, localY, 130, (byte) 92);
				this.clearFlags(localX - 1, localY, 8, (byte) 81);
				this.clearFlags(localX, localY + 1, 32, (byte) 86);
			}

			if (1 == orientation)
			{
				this.clearFlags(localX, localY, 10, (byte) 60);
				this.clearFlags(localX, localY + 1, 32, (byte) 67);
				this.clearFlags(1 + localX, localY, 128, (byte) 42);
			}

			if (orientation == 2)
			{
				this.clearFlags(localX, localY, 40, (byte) 87);
				this.clearFlags(1 + localX, localY, 128, (byte) 70);
				this.clearFlags(localX, localY - 1, 2, (byte) 115);
			}

			if (orientation == 3)
			{
				this.clearFlags(localX, localY, 160, (byte) 57);
				this.clearFlags(localX, localY - 1, 2, (byte) 115);
				this.clearFlags(localX - 1, localY, 8, (byte) 54);
			}
		}

		if (blocksProjectiles)
		{
			if (type == 0)
			{
				if (orientation == 0)
				{
					this.clearFlags(localX, localY, 65536, (byte) 8);
					this.clearFlags(localX - 1, localY, 4096, (byte) 85);
				}

				if (1 == orientation)
				{
					this.clearFlags(localX, localY, 1024, (byte) 69);
					this.clearFlags(localX, 1 + localY, 16384, (byte) 77);
				}

				if (orientation == 2)
				{
					this.clearFlags(localX, localY, 4096, (byte) 122);
					this.clearFlags(localX + 1, localY, 65536, (byte) 9);
				}

				if (orientation == 3)
				{
					this.clearFlags(localX, localY, 16384, (byte) 116);
					this.clearFlags(localX, localY - 1, 1024, (byte) 83);
				}
			}

			if (1 == type || 3 == type)
			{
				if (0 == orientation)
				{
					this.clearFlags(localX, localY, 512, (byte) 14);
					this.clearFlags(localX - 1, 1 + localY, 8192, (byte) 126);
				}

				if (orientation == 1)
				{
					this.clearFlags(localX, localY, 2048, (byte) 99);
					this.clearFlags(1 + localX, localY + 1, 32768, (byte) 9);
				}

				if (orientation == 2)
				{
					this.clearFlags(localX, localY, 8192, (byte) 107);
					this.clearFlags(localX + 1, localY - 1, 512, (byte) 77);
				}

				if (3 == orientation)
				{
					this.clearFlags(localX, localY, 32768, (byte) 69);
					this.clearFlags(localX - 1, localY - 1, 2048, (byte) 36);
				}
			}

			if (type == 2)
			{
				if (orientation == 0)
				{
					this.clearFlags(localX, localY, 66560, (byte) 6);
					this.clearFlags(localX - 1, localY, 4096, (byte) 61);
					this.clearFlags(localX, 1 + localY, 16384, (byte) 16);
				}

				if (1 == orientation)
				{
					this.clearFlags(localX, localY, 5120, (byte) 62);
					this.clearFlags(localX, localY + 1, 16384, (byte) 63);
					this.clearFlags(1 + localX, localY, 65536, (byte) 79);
				}

				if (orientation == 2)
				{
					this.clearFlags(localX, localY, 20480, (byte) 84);
					this.clearFlags(1 + localX, localY, 65536, (byte) 22);
					this.clearFlags(localX, localY - 1, 1024, (byte) 102);
				}

				if (orientation == 3)
				{
					this.clearFlags(localX, localY, 81920, (byte) 59);
					this.clearFlags(localX, localY - 1, 1024, (byte) 65);
					this.clearFlags(localX - 1, localY, 4096, (byte) 104);
				}
			}
		}

	}

	void orFlagsCell(final int x, final int y, final int flag)
	{
		flags[x][y] |= flag;
	}

	/**
	 * Unguarded counterpart of clearArea, with the same mask, the same swap for rotations 1 and 3,
	 * and the same clipping.
	 */
	public void clearRect(final int x, final int y, int width, int height, final int rotation, final boolean blocksProjectiles)
	{
		int flag = 33554688;
		if (blocksProjectiles)
		{
			flag += 131072;
		}

		final int localX = x - originX * 564340479;
		final int localY = y - originY * 1318449449;
		if (rotation == 1 || rotation == 3)
		{
			final int swap = width;
			width = height;
			height = swap;
		}

		for (int tileX = localX; tileX < width + localX; ++tileX)
		{
			if (tileX >= 0 && tileX < sizeX * -1044380191)
			{
				for (int tileY = localY; tileY < height + localY; ++tileY)
				{
					if (tileY >= 0 && tileY < -428819217 * sizeY)
					{
						this.clearFlags(tileX, tileY, flag, (byte) 35);
					}
				}
			}
		}

	}

	void orFlagsTile(final int x, final int y, final int flag)
	{
		flags[x][y] |= flag;
	}

	void orFlagsGrid(final int x, final int y, final int flag)
	{
		flags[x][y] |= flag;
	}

	/**
	 * The fields must be stored before the array is allocated, because its dimensions are read
	 * back from them. resetFlags must run last, since it loops over the new array.
	 */
	public static void initMap(final CollisionMap map, final int x, final int y, final int width, final int height, final byte guard)
	{
		if (map == null)
		{
			map.initCollisionFields(x, x, x, x, guard);
		}
		else
		{
			try
			{
				map.originX = x * 2003556607;
				map.originY = 342833945 * y;
				map.sizeX = -1179976159 * width;
				map.sizeY = height * -974786033;
				map.flags = new int[map.sizeX * -1044380191][map.sizeY * -428819217];
				map.resetFlags((short) 16256);
			}
			catch (final RuntimeException e)
			{
				throw ClientScript.wrapException(e, "kj.ab(" + ')');
			}
		}

	}

	/**
	 * Sets six static arrays held by other classes to null in one step; code that reads them
	 * afterwards must handle null or fill them again.
	 */
	public static void clearStatics(final int guard)
	{
		try
		{
			ComponentCanvas.sizes = null;
			TargetFinder.offsets = null;
			WorldTable.widths = null;
			TextLayout.scratch = null;
			ShiftTable.palette = null;
			WorldTable.pixelData = null;
		}
		catch (final RuntimeException e)
		{
			throw ClientScript.wrapException(e, "kj.ae(" + ')');
		}
	}

	void initCollisionFields(int x, int y, int width, int height, byte guard)
	{
		// A scrambled copy: only a dead null-check branch calls it, so nothing reads its result.
		try
		{
			sizeY = x * 2003556607;
			sizeY = 342833945 * y;
			sizeY = -1179976159 * width;
			originY = height * -974786033;
			flags = new int[originY * -1044380191][originY * -428819217];
			this.resetFlags((short) 16256);
		}
		catch (final RuntimeException e)
		{
			throw ClientScript.wrapException(e, "kj.ab(" + ')');
		}
	}

	public void clearBridgeInstance(final int x, final int y, final byte guard)
	{
		// A scrambled copy: only a dead null-check branch calls it, so nothing reads its result.
		try
		{
			final int localX = x - sizeY * 564340479;
			final int localY = y - 1318449449 * sizeY;
			flags[localX][localY] &= ~0x40000;
		}
		catch (final RuntimeException e)
		{
			throw ClientScript.wrapException(e, "kj.ae(" + ')');
		}
	}

	void orFlagsSlot(final int x, final int y, final int flag)
	{
		flags[x][y] |= flag;
	}

	void orFlagsEntry(final int x, final int y, final int flag)
	{
		flags[x][y] |= flag;
	}
}
