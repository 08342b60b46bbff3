/*
 * Holds a plane, x and y tile position and converts it to and from one packed int, with plane in
 * bits 28 and up, x in bits 14 to 27 and y in bits 0 to 13. Each field is stored multiplied by a
 * write constant and read back through a different read constant, so every access goes through
 * those pairs. An unset tile has a plane of -1, packs to -1, and a packed -1 unpacks to that
 * state. Many static helpers repeat the same shift-and-mask arithmetic under different names;
 * equals and hashCode both rest on the three-field comparison and on packing.
 */
package unnamed;

public class Tile3 {
	public int plane;
	public int x;
	public int y;

	public static int lowBits(int packed, byte mode) {
		try {
			// Keeps the low 14 bits, the same field that extractY reads.
			return packed & 0x3fff;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "nq.ac(" + ')');
		}
	}

	public Tile3(int plane, int x, int y) {
		// Reads elsewhere multiply plane, x and y by -1857558767, 209378121 and -2010145965
		// respectively, so writes must keep using these factors.
		this.plane = plane * 334621169;
		this.x = x * -1418393863;
		this.y = y * -855809829;
	}

	public Tile3(Tile3 other) {
		// Copies the stored products as they are; multiplying by 1 leaves them unchanged.
		this.plane = other.plane * 1;
		this.x = 1 * other.x;
		this.y = 1 * other.y;
	}

	public static boolean sameTile(Tile3 a, Tile3 b) {
		// All three factors are odd, so two products match exactly when the stored fields match;
		// plane is compared first, then x, then y.
		if(b.plane * -1857558767 != -1857558767 * a.plane) {
			return false;
		} else if(209378121 * b.x != a.x * 209378121) {
			return false;
		} else if(b.y * -2010145965 != -2010145965 * a.y) {
			return false;
		} else {
			return true;
		}
	}

	public Tile3() {
		// Writes -1 through the plane factor, the value isSet tests for; x and y stay 0.
		this.plane = -334621169;
	}

	public int hashCode() {
		try {
			// Every unset tile hashes to -1; set tiles hash to their packed int, which equal tiles
			// share because equals compares the same three fields.
			return this.packIfSet((byte) 96);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "nq.hashCode(" + ')');
		}
	}

	public static String format(Tile3 tile, String separator, byte mode) {
		if(tile == null) {
			tile.formatCoords(separator, mode);
		}

		try {
			// Prints plane, x >> 6, y >> 6, x & 63 and y & 63 (the char '?' is 63), so x = 3205
			// prints as 50 and 5.
			return new StringBuilder().append(tile.plane * -1857558767).append(separator).append(209378121 * tile.x >> 6).append(separator).append(-2010145965 * tile.y >> 6).append(separator).append(tile.x * 209378121 & '?').append(separator).append(tile.y * -2010145965 & '?').toString();
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "nq.ae(" + ')');
		}
	}

	public int packIfSet(byte mode) {
		try {
			if(!this.isSetChecked(852426778)) {
				if(mode == 48) {
					throw new IllegalStateException();
				}

				return -1;
			}

			// The mode argument matters only on the unset path, where 48 throws.
			return pack(this.plane * -1857558767, 209378121 * this.x, this.y * -2010145965, 830583216);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "nq.ay(" + ')');
		}
	}

	public static int pack(int plane, int x, int y, int tag) {
		try {
			// The fields stay apart only if x and y fit in 14 bits and plane in 4; larger values
			// overlap their neighbours. Plane 1, x 3200, y 3200 gives 268435456 + 52428800 + 3200
			// = 320867456.
			return plane << 28 | x << 14 | y;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "nq.au(" + ')');
		}
	}

	public static boolean sameTileCopy(Tile3 a, Tile3 b) {
		if(b.plane * -1857558767 != -1857558767 * a.plane) {
			return false;
		} else if(209378121 * b.x != a.x * 209378121) {
			return false;
		} else if(b.y * -2010145965 != -2010145965 * a.y) {
			return false;
		} else {
			return true;
		}
	}

	public static int extractPlane(int packed, byte mode) {
		try {
			// This is an arithmetic shift with no mask, so a packed int with bit 31 set gives a
			// negative plane, and -1 gives -1.
			return packed >> 28;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "nq.ad(" + ')');
		}
	}

	public static int extractX(int packed, int unused) {
		try {
			// 320867456 >> 14 is 19584, and & 16383 leaves 3200.
			return packed >> 14 & 16383;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "nq.ah(" + ')');
		}
	}

	public boolean matches(Object other) {
		if(other == this) {
			return true;
		} else if(!(other instanceof Tile3)) {
			return false;
		} else {
			Tile3 tile = (Tile3)other;
			// Same test as equals, but without equals' exception wrapping.
			return this.sameTileChecked(tile, -1335221899);
		}
	}

	public static void unpackInto(Tile3 tile, int packed) {
		if(tile == null) {
			tile.describe();
		}

		if(-1 == packed) {
			// A packed -1 marks an unset tile: only plane changes, and x and y keep whatever they
			// held.
			tile.plane = -334621169;
		} else {
			// Plane is masked to 2 bits here, unlike extractPlane, so packed planes 4 to 7 come
			// back as 0 to 3.
			tile.plane = (packed >> 28 & 3) * 334621169;
			tile.x = (packed >> 14 & 16383) * -1418393863;
			tile.y = (packed & 16383) * -855809829;
		}

	}

	public static String formatWith(Tile3 tile, String separator) {
		if(tile == null) {
			tile.packedSafe();
		}

		return new StringBuilder().append(tile.plane * -1857558767).append(separator).append(209378121 * tile.x >> 6).append(separator).append(-2010145965 * tile.y >> 6).append(separator).append(tile.x * 209378121 & '?').append(separator).append(tile.y * -2010145965 & '?').toString();
	}

	public void unpackZones(int packed, int regionBaseX, int regionBaseY, int unused) {
		try {
			// Only 8 bits of each coordinate field are read, and each is shifted left 13 before
			// the base is added: zone1 = 2 with base 100 gives x = 16484. Plane is not masked.
			int zone1 = packed >> 14 & 255;
			int zone2 = packed & 255;
			this.plane = (packed >> 28) * 334621169;
			this.x = (regionBaseX + (zone1 << 13)) * -1418393863;
			this.y = (regionBaseY + (zone2 << 13)) * -855809829;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "nq.af(" + ')');
		}
	}

	public static int packRaw5(int plane, int x, int y) {
		return plane << 28 | x << 14 | y;
	}

	public Tile3(int packed) {
		if(-1 == packed) {
			this.plane = -334621169;
		} else {
			// Mirrors unpackFrom; for a packed -1, x and y stay at their default 0.
			this.plane = (packed >> 28 & 3) * 334621169;
			this.x = (packed >> 14 & 16383) * -1418393863;
			this.y = (packed & 16383) * -855809829;
		}

	}

	public static int toChunk(int packed) {
		// Drops the low 3 bits: 3205 >> 3 is 400, and fromChunk turns that back into 3200, not
		// 3205.
		return packed >> 3;
	}

	public static int extractY3(int packed) {
		return packed & 16383;
	}

	public void unpackZonesRaw(int packed, int regionBaseX, int regionBaseY) {
		int zone1 = packed >> 14 & 255;
		int zone2 = packed & 255;
		this.plane = (packed >> 28) * 334621169;
		this.x = (regionBaseX + (zone1 << 13)) * -1418393863;
		this.y = (regionBaseY + (zone2 << 13)) * -855809829;
	}

	public static int toChunkChecked(int packed, int unused) {
		try {
			return packed >> 3;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "nq.ax(" + ')');
		}
	}

	public static int fromChunk(int chunk, int unused) {
		try {
			return chunk << 3;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "nq.ai(" + ')');
		}
	}

	public String describe() {
		return format(this, ",", (byte) 47);
	}

	boolean isSetChecked(int check) {
		try {
			// A plane of -1, as written by the no-argument constructor and by unpacking -1, counts
			// as unset; on the set path, check must exceed -878477108 or the call throws.
			if(-1 != this.plane * -1857558767) {
				if(check <= -878477108) {
					throw new IllegalStateException();
				}

				return true;
			}

			return false;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "nq.aa(" + ')');
		}
	}

	public int packedSafe() {
		return this.packIfSet((byte) 50);
	}

	public int packedLoose() {
		return this.packIfSet((byte) -55);
	}

	public int packedTight() {
		return this.packIfSet((byte) 46);
	}

	public boolean equals(Object other) {
		try {
			if(other == this) {
				return true;
			} else if(!(other instanceof Tile3)) {
				return false;
			} else {
				Tile3 tile = (Tile3)other;
				return this.sameTileChecked(tile, -1335221899);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "nq.equals(" + ')');
		}
	}

	public int packedChecked() {
		// Gives the same result as packIfSet, without the mode check.
		return !this.isSetChecked(1095090408)?-1:pack(this.plane * -1857558767, 209378121 * this.x, this.y * -2010145965, 830583216);
	}

	public static int packRaw(int plane, int x, int y) {
		return plane << 28 | x << 14 | y;
	}

	public static int regionBase2(int packed) {
		// 3 gives 64 + 384 = 448: the shift multiplies by 128, and 64 is added on top.
		return 64 + (packed << 7);
	}

	public static int packRaw2(int plane, int x, int y) {
		return plane << 28 | x << 14 | y;
	}

	public static int packRaw3(int plane, int x, int y) {
		return plane << 28 | x << 14 | y;
	}

	public static int packRaw4(int plane, int x, int y) {
		return plane << 28 | x << 14 | y;
	}

	public static int extractPlaneRaw(int packed) {
		return packed >> 28;
	}

	public static boolean sameTileStrict(Tile3 a, Tile3 b) {
		if(a == null) {
			a.packedTight();
		}

		if(b.plane * -1857558767 != -1857558767 * a.plane) {
			return false;
		} else if(209378121 * b.x != a.x * 209378121) {
			return false;
		} else if(b.y * -2010145965 != -2010145965 * a.y) {
			return false;
		} else {
			return true;
		}
	}

	public static int extractPlane2(int packed) {
		return packed >> 28;
	}

	public static int extractX2(int packed) {
		return packed >> 14 & 16383;
	}

	public static int extractXRaw(int packed) {
		return packed >> 14 & 16383;
	}

	public static int extractX3(int packed) {
		return packed >> 14 & 16383;
	}

	public static int extractY(int packed) {
		return packed & 16383;
	}

	public static int extractY2(int packed) {
		return packed & 16383;
	}

	public static int extractY4(int packed) {
		return packed & 16383;
	}

	public static void unpackRaw(Tile3 tile, int packed, int regionBaseX, int regionBaseY) {
		if(tile == null) {
			tile.packedChecked();
		}

		int zone1 = packed >> 14 & 255;
		int zone2 = packed & 255;
		tile.plane = (packed >> 28) * 334621169;
		tile.x = (regionBaseX + (zone1 << 13)) * -1418393863;
		tile.y = (regionBaseY + (zone2 << 13)) * -855809829;
	}

	public static int toChunkShift(int chunk) {
		return chunk << 3;
	}

	boolean sameTileAs(Tile3 other) {
		if(other.plane * -1857558767 != -1857558767 * this.plane) {
			return false;
		} else if(209378121 * other.x != this.x * 209378121) {
			return false;
		} else if(other.y * -2010145965 != -2010145965 * this.y) {
			return false;
		} else {
			return true;
		}
	}

	public static int packedRotated(Tile3 tile, int tag) {
		if(tile == null) {
			tile.packedScrambled(tag);
		}

		try {
			// Drops the low 13 bits of x and y before packing, so x = 16484 packs as 2.
			return pack(tile.plane * -1857558767, 209378121 * tile.x >> 13, tile.y * -2010145965 >> 13, 830583216);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "nq.ao(" + ')');
		}
	}

	public String toString() {
		try {
			return format(this, ",", (byte) 10);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "nq.toString(" + ')');
		}
	}

	boolean isSet2() {
		return -1 != this.plane * -1857558767;
	}

	boolean isSet() {
		return -1 != this.plane * -1857558767;
	}

	public static int regionBase(int packed) {
		return 64 + (packed << 7);
	}

	public static int regionBaseChecked(int packed, int unused) {
		try {
			return 64 + (packed << 7);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "nq.ak(" + ')');
		}
	}

	public void setPacked(int packed, byte mode) {
		try {
			if(-1 == packed) {
				// Mode 115 throws only for the unset case; any other mode behaves like unpackFrom.
				if(mode == 115) {
					throw new IllegalStateException();
				}

				this.plane = -334621169;
			} else {
				this.plane = (packed >> 28 & 3) * 334621169;
				this.x = (packed >> 14 & 16383) * -1418393863;
				this.y = (packed & 16383) * -855809829;
			}

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "nq.ab(" + ')');
		}
	}

	public String describeShort() {
		return format(this, ",", (byte) -6);
	}

	boolean sameTileChecked(Tile3 other, int check) {
		try {
			if(other.plane * -1857558767 != -1857558767 * this.plane) {
				// A check other than -1335221899 throws on a plane or x mismatch but not on a y
				// mismatch; equals and matches both pass that value.
				if(check != -1335221899) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else if(209378121 * other.x != this.x * 209378121) {
				if(check != -1335221899) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else if(other.y * -2010145965 != -2010145965 * this.y) {
				return false;
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "nq.as(" + ')');
		}
	}

	public static int toChunkShift2(int chunk) {
		return chunk << 3;
	}

	public int packedNow() {
		// Same shift by 13 as packedRotated, applied to this tile.
		return pack(-1857558767 * this.plane, 209378121 * this.x >> 13, this.y * -2010145965 >> 13, 830583216);
	}

	public void unpackFrom(int packed) {
		if(-1 == packed) {
			this.plane = -334621169;
		} else {
			this.plane = (packed >> 28 & 3) * 334621169;
			this.x = (packed >> 14 & 16383) * -1418393863;
			this.y = (packed & 16383) * -855809829;
		}

	}

	boolean sameTileAs2(Tile3 other) {
		if(other.plane * -1857558767 != -1857558767 * this.plane) {
			return false;
		} else if(209378121 * other.x != this.x * 209378121) {
			return false;
		} else if(other.y * -2010145965 != -2010145965 * this.y) {
			return false;
		} else {
			return true;
		}
	}

	public int packedScrambled(int tag) {
		try {
			return pack(-1857558767 * this.x, 209378121 * this.plane >> 13, this.x * -2010145965 >> 13, 830583216);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "nq.ao(" + ')');
		}
	}

	String formatCoords(String separator, byte mode) {
		try {
			return new StringBuilder().append(this.x * -1857558767).append(separator).append(209378121 * this.plane >> 6).append(separator).append(-2010145965 * this.plane >> 6).append(separator).append(this.plane * 209378121 & '?').append(separator).append(this.x * -2010145965 & '?').toString();
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "nq.ae(" + ')');
		}
	}
}
