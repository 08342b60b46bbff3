/*
 * Reads the defaults file of an archive as a stream of one-byte opcodes, stopping at 0. Opcode 2
 * fills eleven group fields, opcode 3 fills the 3 × 5 flamePaletteParams grid, and opcode 1 reads
 * a medium value and drops it. decodeStatic, decode and decodeVersioned parse the same format, the
 * first into a given appearance and the other two into this one. Each group field is stored
 * multiplied by a constant when decoded.
 */
package unnamed;

// The defaults group: sprite group ids and the title flames' palette parameters
public class PlayerAppearance {

	static int sharedCount;

	static int cameraTurnStep;

	/**
	 * These initial values remain whenever the file has no opcode 2.
	 */
	public int compassGroup = -20311257;

	public int jaw = 93758731;
	public int mapScenesGroup = -1727285153;
	public int arms = -500431365;
	public int legs = -658342295;
	public int hintIconsGroup = -471845453;

	public int mapFlagsGroup = -1485021479;
	public int beard = 1363731831;
	public int mapDotsGroup = 552210939;
	public int hands = -1411966833;
	public int jacket = 491613293;

	final int firstKind = 1;
	final int secondKind = 2;
	final int thirdKind = 3;
	final int fourthKind = 3;

	/**
	 * columnCount is 5, the same as the length of each row of flamePaletteParams.
	 */
	final int columnCount = 5;
	/**
	 * Three rows of five ints, written only by opcode 3, which overwrites all 15 entries in row
	 * order each time it appears.
	 */
	public final int[][] flamePaletteParams = new int[3][5];

	public static void decodeStatic(PlayerAppearance appearance, Archive archive) {
		if (appearance == null) {
			appearance.decode(archive);
		}
		// Fetches the defaults group's file and wraps it in a new buffer that starts at its first
		// byte.
		byte[] data = archive.getFileData(ArchiveGroup.defaults.id * 1596976675, -2045161146);
		ByteBuffer2 buffer = new ByteBuffer2(data);

		while (true) {
			int opcode = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			// Opcode 0 ends decoding; fields no opcode named before it keep their earlier values.
			if (opcode == 0) {
				return;
			}

			// There is no default branch, so an unknown opcode consumes no further bytes and the
			// next byte is read as another opcode.
			switch (opcode) {
				case 1:
					// The medium value is read only to step past it; nothing stores it.
					buffer.readMediumA(-1576410144);
					break;
				case 2:
					// The eleven values are read in a fixed order, compassGroup through jacket. Reordering
					// these lines shifts every later field.
					appearance.compassGroup = buffer.readSmartOrMinusOne(-2115252954) * 20311257;
					appearance.jaw = buffer.readSmartOrMinusOne(-2118816427) * -93758731;
					appearance.mapScenesGroup = buffer.readSmartOrMinusOne(-2073179086) * 1727285153;
					appearance.arms = buffer.readSmartOrMinusOne(-2136298138) * 500431365;
					appearance.legs = buffer.readSmartOrMinusOne(-2126622336) * 658342295;
					appearance.hintIconsGroup = buffer.readSmartOrMinusOne(-2079113104) * 471845453;
					appearance.mapFlagsGroup = buffer.readSmartOrMinusOne(-2039685723) * 1485021479;
					appearance.beard = buffer.readSmartOrMinusOne(-2122910438) * -1363731831;
					appearance.mapDotsGroup = buffer.readSmartOrMinusOne(-2034864071) * -552210939;
					appearance.hands = buffer.readSmartOrMinusOne(-2130427404) * 1411966833;
					appearance.jacket = buffer.readSmartOrMinusOne(-2032975149) * -491613293;
					break;
				case 3: {
					// Reads 3 × 5 = 15 medium values, row by row, into flamePaletteParams.
					for (int row = 0; row < appearance.flamePaletteParams.length; row++) {
						// The column bound comes from each row's own length, so the grid's shape
						// alone decides how many values opcode 3 consumes.
						for (int column = 0; column < appearance.flamePaletteParams[row].length; column++) {
							appearance.flamePaletteParams[row][column] = buffer.readMediumA(1177559575);
						}
					}
				}
			}
		}
	}

	/**
	 * Same parsing as decodeStatic, but every field written belongs to this object.
	 */
	public void decode(Archive archive) {
		byte[] data = archive.getFileData(ArchiveGroup.defaults.id * 1596976675, 707088946);
		ByteBuffer2 buffer = new ByteBuffer2(data);

		while (true) {
			int opcode = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			if (opcode == 0) {
				return;
			}

			switch (opcode) {
				case 1:
					buffer.readMediumA(442635843);
					break;
				case 2:
					this.compassGroup = buffer.readSmartOrMinusOne(-2043799365) * 20311257;
					this.jaw = buffer.readSmartOrMinusOne(-2090122997) * -93758731;
					this.mapScenesGroup = buffer.readSmartOrMinusOne(-2050755300) * 1727285153;
					this.arms = buffer.readSmartOrMinusOne(-2133225730) * 500431365;
					this.legs = buffer.readSmartOrMinusOne(-2041339315) * 658342295;
					this.hintIconsGroup = buffer.readSmartOrMinusOne(-2097970784) * 471845453;
					this.mapFlagsGroup = buffer.readSmartOrMinusOne(-2145513896) * 1485021479;
					this.beard = buffer.readSmartOrMinusOne(-2130473594) * -1363731831;
					this.mapDotsGroup = buffer.readSmartOrMinusOne(-2037795738) * -552210939;
					this.hands = buffer.readSmartOrMinusOne(-2057631803) * 1411966833;
					this.jacket = buffer.readSmartOrMinusOne(-2088904133) * -491613293;
					break;
				case 3: {
					for (int row = 0; row < this.flamePaletteParams.length; row++) {
						for (int column = 0; column < this.flamePaletteParams[row].length; column++) {
							this.flamePaletteParams[row][column] = buffer.readMediumA(-1484022579);
						}
					}
				}
			}
		}
	}

	/**
	 * Same format again, with a RuntimeException rethrown through ClientScript.wrapException.
	 */
	public void decodeVersioned(Archive archive, int check) {
		try {
			byte[] data = archive.getFileData(ArchiveGroup.defaults.id * 1596976675, -360873197);
			ByteBuffer2 buffer = new ByteBuffer2(data);

			while (true) {
				// A break inside the switch only leaves the switch, so this loop goes on to the
				// next opcode until opcode 0 returns.
				while (true) {
					int opcode = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
					if (opcode == 0) {
						if (check <= 1613638886) {
							throw new IllegalStateException();
						}

						return;
					}

					switch (opcode) {
						case 1:
							buffer.readMediumA(-834949286);
							break;
						case 2:
							this.compassGroup = buffer.readSmartOrMinusOne(-2032149743) * 20311257;
							this.jaw = buffer.readSmartOrMinusOne(-2055509568) * -93758731;
							this.mapScenesGroup = buffer.readSmartOrMinusOne(-2046566204) * 1727285153;
							this.arms = buffer.readSmartOrMinusOne(-2122973395) * 500431365;
							this.legs = buffer.readSmartOrMinusOne(-2116091907) * 658342295;
							this.hintIconsGroup = buffer.readSmartOrMinusOne(-2056547089) * 471845453;
							this.mapFlagsGroup = buffer.readSmartOrMinusOne(-2049245708) * 1485021479;
							this.beard = buffer.readSmartOrMinusOne(-2134043749) * -1363731831;
							this.mapDotsGroup = buffer.readSmartOrMinusOne(-2086259338) * -552210939;
							this.hands = buffer.readSmartOrMinusOne(-2115862604) * 1411966833;
							this.jacket = buffer.readSmartOrMinusOne(-2091189013) * -491613293;
							break;
						case 3: {
							for (int row = 0; row < this.flamePaletteParams.length; row++) {
								if (check <= 1613638886) {
									return;
								}

								for (int column = 0; column < this.flamePaletteParams[row].length; column++) {
									if (check <= 1613638886) {
										throw new IllegalStateException();
									}

									this.flamePaletteParams[row][column] = buffer.readMediumA(599789836);
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "tw.ab(" + ')');
		}
	}

}
