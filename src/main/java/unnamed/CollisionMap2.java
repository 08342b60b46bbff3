/*
 * Describes a rectangular mapping between two chunk areas and loads its bounds from a ByteBuffer2.
 * The readState variants fill the plane range and the source and target chunk bounds, then call
 * onDecoded. The bounds are then used in several ways. isInside and its variants test a plane and
 * chunk-shifted source coordinates. The toScene-style methods shift a source point into target
 * space and return null when the point is outside. getPoint and createPoint shift a target point
 * back to source space. The clampBounds methods widen a WorldMapArea so it covers the target
 * rectangle.
 */
package unnamed;

public class CollisionMap2 implements CollisionMap3 {
	/**
	 * sourceMinX, sourceMinY, sourceMaxX and sourceMaxY bound chunk coordinates (x >> 6, y >> 6)
	 * on the source side. targetMinX through targetMaxY bound the target side. Every field is
	 * stored multiplied by the constant used when it is read, and each use multiplies it again.
	 */
	int sourceMinX;
	int sourceMinY;
	int sourceMaxX;
	int targetMinX;
	int targetMaxX;
	/**
	 * With plane, this field makes a half-open plane range: a plane passes when it is at least the
	 * scaled plane and less than the scaled plane plus the scaled planeCount.
	 */
	int planeCount;
	int plane;
	int targetMinY;
	int sourceMaxY;
	int targetMaxY;

	CollisionMap2() {
	}

	void reset() {
	}

	@Override
	public int[] toScene(int plane, int x, int y) {
		// This method returns null for any point that fails isInside, so callers must expect null
		// whenever the point is outside the mapped source area.
		if (!this.isInside(plane, x, y, 1909123414)) {
			return null;
		} else {
			int[] coords = new int[] { 0, 0 };
			// Each axis adds a fixed difference between a scaled target minimum and a scaled
			// source minimum. Every inside point therefore moves by the same offset, and positions
			// within a chunk are kept.
			coords[0] = x + (this.targetMinX * -1186458944 - this.sourceMinX * -2063613760);
			coords[1] = y + (this.targetMinY * 314448448 - this.sourceMinY * 939950016);
			return coords;
		}
	}

	@Override
	public boolean containsTile(int x, int y, int guard) {
		try {
			// Both coordinates are shifted right by 6 before comparison, so each is tested as a
			// chunk index. For example, x = 130 gives chunk 2, and x = 63 gives chunk 0. The
			// bounds are inclusive on both ends.
			if (x >> 6 >= 518332491 * this.targetMinX && x >> 6 <= this.targetMaxX * -351242003) {
				if (guard == -1852575559) {
					throw new IllegalStateException();
				}
				if (y >> 6 >= 4913257 * this.targetMinY && y >> 6 <= this.targetMaxY * 1771011671) {
					if (guard == -1852575559) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ky.au(" + ')');
		}
	}

	@Override
	public boolean containsChunk(int x, int y) {
		// This is the same inclusive target-rectangle test as containsTile, without the guard
		// argument.
		if (x >> 6 >= 518332491 * this.targetMinX && x >> 6 <= this.targetMaxX * -351242003) {
			return y >> 6 >= 4913257 * this.targetMinY && y >> 6 <= this.targetMaxY * 1771011671;
		} else {
			return false;
		}
	}

	@Override
	public boolean isWithinArea(int plane, int x, int y) {
		// The plane is checked first, against the half-open range [plane, plane + planeCount), and
		// only then the four inclusive source chunk bounds.
		if (plane >= 461265323 * this.plane) {
			if (plane < this.planeCount * 1895804853 + 461265323 * this.plane) {
				return x >> 6 >= -233570557 * this.sourceMinX && x >> 6 <= 1312211509 * this.sourceMaxX && y >> 6 >= this.sourceMinY * -1528817153 && y >> 6 <= this.sourceMaxY * -165445585;
			}
		}

		return false;
	}

	@Override
	public boolean isWithinRegion(int plane, int x, int y) {
		if (plane >= 461265323 * this.plane) {
			if (plane < -713027787 * this.planeCount + 461265323 * this.plane) {
				return x >> 6 >= -233570557 * this.sourceMinX && x >> 6 <= 600708655 * this.sourceMaxX && y >> 6 >= this.sourceMinY * 888119421 && y >> 6 <= this.sourceMaxY * -165445585;
			}
		}

		return false;
	}

	@Override
	public boolean isWithinBounds(int plane, int x, int y) {
		if (plane >= -1840562396 * this.plane) {
			if (plane < 1895804853 * this.planeCount + this.plane * 461265323) {
				return x >> 6 >= -98205856 * this.sourceMinX && x >> 6 <= 532683451 * this.sourceMaxX && y >> 6 >= this.sourceMinY * -1247448434 && y >> 6 <= this.sourceMaxY * -165445585;
			}
		}

		return false;
	}

	@Override
	public boolean isInside(int plane, int x, int y, int guard) {
		try {
			// There are three conditions, and all must hold: the plane is at or above the start,
			// the plane is below start plus count, and both x >> 6 and y >> 6 lie inside the
			// source bounds. An IllegalStateException is thrown whenever a test reached during the
			// check sees a guard of 1399153011 or lower.
			if (plane >= 461265323 * this.plane) {
				if (guard <= 1399153011) {
					throw new IllegalStateException();
				}

				if (plane < this.planeCount * 1895804853 + 461265323 * this.plane) {
					if (x >> 6 >= -233570557 * this.sourceMinX) {
						if (guard <= 1399153011) {
							throw new IllegalStateException();
						}

						if (x >> 6 <= 1312211509 * this.sourceMaxX && y >> 6 >= this.sourceMinY * -1528817153) {
							if (guard <= 1399153011) {
								throw new IllegalStateException();
							}

							if (y >> 6 <= this.sourceMaxY * -165445585) {
								if (guard <= 1399153011) {
									throw new IllegalStateException();
								}

								return true;
							}
						}
					}
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ky.ay(" + ')');
		}
	}

	@Override
	public int[] toWorldCoords(int plane, int x, int y, int guard) {
		try {
			// An outside point returns null only when the guard is exactly 16776960. Any other
			// guard throws instead.
			if (!this.isInside(plane, x, y, 1681299224)) {
				if (guard != 16776960) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				int[] coords = new int[] { 0, 0 };
				coords[0] = x + (this.targetMinX * -1186458944 - this.sourceMinX * -2063613760);
				coords[1] = y + (this.targetMinY * 314448448 - this.sourceMinY * 939950016);
				return coords;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ky.ad(" + ')');
		}
	}

	@Override
	public int[] toRelativeCoords(int plane, int x, int y) {
		if (!this.isInside(plane, x, y, 1792776594)) {
			return null;
		} else {
			int[] coords = new int[] { 0, 0 };
			coords[0] = x + (this.targetMinX * -1186458944 - this.sourceMinX * -2063613760);
			coords[1] = y + (this.targetMinY * -2126427705 - this.sourceMinY * 939950016);
			return coords;
		}
	}

	@Override
	public int[] localToWorld(int plane, int x, int y) {
		if (!this.isInside(plane, x, y, 1617032123)) {
			return null;
		} else {
			int[] coords = new int[] { 0, 0 };
			coords[0] = x + (this.targetMinX * -1804019705 - this.sourceMinX * -2063613760);
			coords[1] = y + (this.targetMinY * 314448448 - this.sourceMinY * -13087498);
			return coords;
		}
	}

	@Override
	public Tile3 getPoint(int x, int y) {
		// This is the reverse direction: a point inside the target rectangle is shifted by source
		// minus target, giving a source-side point.
		if (!this.containsTile(x, y, 1921379515)) {
			return null;
		} else {
			int sourceX = x + (this.sourceMinX * -2063613760 - this.targetMinX * -1186458944);
			int sourceY = y + (this.sourceMinY * -1583766349 - this.targetMinY * -975582369);
			// The result always carries the mapping's starting plane, even though isInside accepts
			// a range of planes.
			return new Tile3(this.plane * 461265323, sourceX, sourceY);
		}
	}

	@Override
	public Tile3 createPoint(int x, int y, int guard) {
		try {
			if (!this.containsTile(x, y, 1644198620)) {
				if (guard != -1362839714) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				int sourceX = this.sourceMinX * -2063613760 - this.targetMinX * -1186458944 + x;
				int sourceY = this.sourceMinY * 939950016 - this.targetMinY * 314448448 + y;
				return new Tile3(this.plane * 461265323, sourceX, sourceY);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ky.ah(" + ')');
		}
	}

	@Override
	public void clampBoundsA(WorldMapArea area) {
		// Each side only ever moves outward. A minimum above the target minimum is lowered to it,
		// and a maximum below the target maximum is raised to it, so the area ends up containing
		// the target rectangle. clampBoundsB and clampBoundsC repeat these steps.
		if (area.minChunkX * -443229101 > this.targetMinX * 518332491) {
			area.minChunkX = this.targetMinX * 1928850729;
		}

		if (-584280757 * area.maxChunkX < this.targetMaxX * -351242003) {
			area.maxChunkX = this.targetMaxX * 559226791;
		}

		if (area.minChunkY * -1723694263 > this.targetMinY * 4913257) {
			area.minChunkY = this.targetMinY * 929803297;
		}

		if (-1957362987 * area.maxChunkY < this.targetMaxY * 1771011671) {
			area.maxChunkY = this.targetMaxY * 2004327035;
		}

	}

	@Override
	public void clampBoundsB(WorldMapArea area) {
		if (area.minChunkX * -443229101 > this.targetMinX * 518332491) {
			area.minChunkX = this.targetMinX * 1928850729;
		}

		if (-584280757 * area.maxChunkX < this.targetMaxX * -351242003) {
			area.maxChunkX = this.targetMaxX * 559226791;
		}

		if (area.minChunkY * -1723694263 > this.targetMinY * 4913257) {
			area.minChunkY = this.targetMinY * 929803297;
		}

		if (-1957362987 * area.maxChunkY < this.targetMaxY * 1771011671) {
			area.maxChunkY = this.targetMaxY * 2004327035;
		}

	}

	@Override
	public void clampBoundsC(WorldMapArea area) {
		if (area.minChunkX * -443229101 > this.targetMinX * 518332491) {
			area.minChunkX = this.targetMinX * 1928850729;
		}

		if (-584280757 * area.maxChunkX < this.targetMaxX * -351242003) {
			area.maxChunkX = this.targetMaxX * 559226791;
		}

		if (area.minChunkY * -1723694263 > this.targetMinY * 4913257) {
			area.minChunkY = this.targetMinY * 929803297;
		}

		if (-1957362987 * area.maxChunkY < this.targetMaxY * 1771011671) {
			area.maxChunkY = this.targetMaxY * 2004327035;
		}

	}

	@Override
	public void clampBoundsD(WorldMapArea area) {
		// This method has the same widen-only structure as clampBoundsA, with its own scaling
		// constants on the comparisons and assignments.
		if (area.minChunkX * 1990939890 > -2091385879 * this.targetMinX) {
			area.minChunkX = 376219604 * this.targetMinX;
		}

		if (-584280757 * area.maxChunkX < 635615987 * this.targetMaxX) {
			area.maxChunkX = this.targetMaxX * -1014013483;
		}

		if (-981518954 * area.minChunkY > 1956460863 * this.targetMinY) {
			area.minChunkY = -979302816 * this.targetMinY;
		}

		if (284564419 * area.maxChunkY < this.targetMaxY * 1771011671) {
			area.maxChunkY = this.targetMaxY * 2004327035;
		}

	}

	@Override
	public void clampBoundsWithFlag(WorldMapArea area, byte guard) {
		try {
			if (area.minChunkX * -443229101 > this.targetMinX * 518332491) {
				// A guard of 3 or more throws only when the matching bound would actually be
				// changed. If the area already covers the rectangle, no guard value throws.
				if (guard >= 3) {
					throw new IllegalStateException();
				}

				area.minChunkX = this.targetMinX * 1928850729;
			}

			if (-584280757 * area.maxChunkX < this.targetMaxX * -351242003) {
				if (guard >= 3) {
					throw new IllegalStateException();
				}

				area.maxChunkX = this.targetMaxX * 559226791;
			}

			if (area.minChunkY * -1723694263 > this.targetMinY * 4913257) {
				if (guard >= 3) {
					throw new IllegalStateException();
				}

				area.minChunkY = this.targetMinY * 929803297;
			}

			if (-1957362987 * area.maxChunkY < this.targetMaxY * 1771011671) {
				if (guard >= 3) {
					throw new IllegalStateException();
				}

				area.maxChunkY = this.targetMaxY * 2004327035;
			}

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ky.ab(" + ')');
		}
	}

	// Clears bits low..high (inclusive) of value.
	public static int clearBits(int value, int low, int high, int unused) {
		try {
			return value &= ~(BitMask.lowBitMask(high - low + 1, (byte) 4) << low);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ky.ad(" + ')');
		}
	}

	@Override
	public void readState(ByteBuffer2 buffer, int guard) {
		try {
			// The buffer layout must be read in exactly this order: two unsigned bytes (plane and
			// plane count), then eight unsigned shorts (source minX, minY, maxX, maxY, then target
			// minX, minY, maxX, maxY), 18 bytes in all. Reordering the reads would misassign every
			// bound.
			this.plane = -980821757 * ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			this.planeCount = 2124875421 * ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			this.sourceMinX = 584573867 * buffer.readUnsignedShort(158823661);
			this.sourceMinY = 813426175 * buffer.readUnsignedShort(-358516879);
			this.sourceMaxX = 236716061 * buffer.readUnsignedShort(1070586700);
			this.sourceMaxY = 92915407 * buffer.readUnsignedShort(1161446387);
			this.targetMinX = 324643171 * buffer.readUnsignedShort(660608415);
			this.targetMinY = -1898833959 * buffer.readUnsignedShort(-1080790991);
			this.targetMaxX = -1032018715 * buffer.readUnsignedShort(1332009536);
			this.targetMaxY = 1633439079 * buffer.readUnsignedShort(-233555578);
			// onDecoded runs only after every field is assigned, so an override can rely on the
			// complete bounds.
			this.onDecoded(261188269);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ky.ac(" + ')');
		}
	}

	@Override
	public void readStateV3(ByteBuffer2 buffer) {
		this.plane = -980821757 * ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
		this.planeCount = 2124875421 * ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
		this.sourceMinX = 584573867 * buffer.readUnsignedShort(-1762735429);
		this.sourceMinY = 813426175 * buffer.readUnsignedShort(-233215994);
		this.sourceMaxX = 236716061 * buffer.readUnsignedShort(-561655261);
		this.sourceMaxY = 92915407 * buffer.readUnsignedShort(766516566);
		this.targetMinX = 324643171 * buffer.readUnsignedShort(-641591201);
		this.targetMinY = -1898833959 * buffer.readUnsignedShort(-624050060);
		this.targetMaxX = -1032018715 * buffer.readUnsignedShort(-1098982789);
		this.targetMaxY = 1633439079 * buffer.readUnsignedShort(765384334);
		this.onDecoded(-1891992377);
	}

	@Override
	public void readStateV2(ByteBuffer2 buffer) {
		// This reads the same 18-byte layout as readState, but with its own scaling constants for
		// several fields.
		this.plane = -1326371130 * ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
		this.planeCount = -458924149 * ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
		this.sourceMinX = -604612267 * buffer.readUnsignedShort(1989507419);
		this.sourceMinY = 534723621 * buffer.readUnsignedShort(2067445655);
		this.sourceMaxX = 236716061 * buffer.readUnsignedShort(-1783494604);
		this.sourceMaxY = -2089817307 * buffer.readUnsignedShort(-611882886);
		this.targetMinX = 324643171 * buffer.readUnsignedShort(-454737264);
		this.targetMinY = 397115299 * buffer.readUnsignedShort(-1718654018);
		this.targetMaxX = -1032018715 * buffer.readUnsignedShort(-1007423006);
		this.targetMaxY = -1038460860 * buffer.readUnsignedShort(12971321);
		this.onDecoded(-2077990278);
	}

	@Override
	public void readStateV4(ByteBuffer2 buffer) {
		this.plane = -980821757 * ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
		this.planeCount = 2124875421 * ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
		this.sourceMinX = 584573867 * buffer.readUnsignedShort(591427577);
		this.sourceMinY = 813426175 * buffer.readUnsignedShort(-890791732);
		this.sourceMaxX = 236716061 * buffer.readUnsignedShort(481035551);
		this.sourceMaxY = 92915407 * buffer.readUnsignedShort(-1480190169);
		this.targetMinX = 324643171 * buffer.readUnsignedShort(-410799543);
		this.targetMinY = -1898833959 * buffer.readUnsignedShort(-1673414606);
		this.targetMaxX = -1032018715 * buffer.readUnsignedShort(-830449611);
		this.targetMaxY = 1633439079 * buffer.readUnsignedShort(117499373);
		this.onDecoded(860289387);
	}

	/**
	 * This hook does nothing here. It is called at the end of every readState variant.
	 */
	void onDecoded(int guard) {
	}

	public static boolean isCp1252Char(char c, int guard) {
		try {
			if (c >= ' ') {
				if (guard <= -1140802372) {
					throw new IllegalStateException();
				}

				if (c <= '~') {
					if (guard <= -1140802372) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			if (c >= '\u00a0') {
				if (guard <= -1140802372) {
					throw new IllegalStateException();
				}

				if (c <= '\u00ff') {
					if (guard <= -1140802372) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			// Outside those ranges, only five characters are accepted: euro sign, capital OE
			// ligature, em dash, small oe ligature, and capital Y with diaeresis.
			if (c != '\u20ac') {
				if (guard <= -1140802372) {
					throw new IllegalStateException();
				}

				if ('\u0152' != c) {
					if (guard <= -1140802372) {
						throw new IllegalStateException();
					}

					if (c != '\u2014') {
						if (guard <= -1140802372) {
							throw new IllegalStateException();
						}

						if ('\u0153' != c) {
							if (guard <= -1140802372) {
								throw new IllegalStateException();
							}

							if (c != '\u0178') {
								// Every other character, including control characters below space
								// and 0x7f to 0x9f, is rejected here.
								return false;
							}

							if (guard <= -1140802372) {
								throw new IllegalStateException();
							}
						}
					}
				}
			}

			return true;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ky.ak(" + ')');
		}
	}
}
