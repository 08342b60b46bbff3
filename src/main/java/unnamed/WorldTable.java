/*
 * Loads indexed-colour sprites from an Archive and builds CacheLoader2, Bitmap or FontRenderer
 * objects from them. Each loader finds the file by group and file name or by index. It returns
 * null when the name or bytes are missing, passes the bytes to SortKey.decodeData, then reads
 * static tables and calls CollisionMap.clearStatics. The tables sit in fields here and in
 * ValueArrayDecoder, ComponentCanvas, TargetFinder, TextLayout and ShiftTable. They hold the
 * sprite count, offsets, widths, heights, one palette and per-sprite index bytes, so each decode's
 * build must finish before another decode replaces them.
 */
package unnamed;

public class WorldTable {

	/**
	 * Builds one CacheLoader2 per sprite, keeping palette indices rather than expanding them to
	 * colours. Returns null when hasFile reports no entry or takeFile yields no bytes, so callers
	 * must handle null.
	 */
	public static CacheLoader2[] loadSprites(Archive archive, String archiveName, String packageName) {
		if (!archive.hasFile(archiveName, packageName, -261208157)) {
			return null;
		}

		// The group is found by name first; the file is then looked up by name inside that group.
		int archiveIndex = archive.getGroupId(archiveName, (byte) 14);
		int packageIndex = archive.getFileId(archiveIndex, packageName, 1299382151);
		byte[] fileData = Archive.takeFile(archive, archiveIndex, packageIndex, 1063604374);
		boolean hasData = fileData != null;
		if (hasData) {
			SortKey.decodeData(fileData, 663143845);
		}

		// This repeats the null test made before decoding, so a missing file is never decoded and
		// the method returns before any table is read.
		if (fileData == null) {
			return null;
		}

		// The array length and the loop bound both use sharedCount times 795658641, so every slot
		// gets filled; a zero count gives an empty array.
		CacheLoader2[] sprites = new CacheLoader2[795658641 * ValueArrayDecoder.sharedCount];
		for (int i = 0; i < ValueArrayDecoder.sharedCount * 795658641; i++) {
			CacheLoader2 sprite = sprites[i] = new CacheLoader2();
			sprite.canvasWidth = canvasWidth * 841798349;
			sprite.canvasHeight = -1306602989 * canvasHeight;
			sprite.offsetX = ComponentCanvas.sizes[i];
			sprite.offsetY = TargetFinder.offsets[i];
			sprite.width = widths[i];
			sprite.height = TextLayout.scratch[i];
			// Palette and pixels are assigned by reference. Every sprite from one call shares a
			// single palette array, and sprite i holds pixelData[i] itself, so writing a sprite's
			// pixels changes that table row while the row is still referenced there.
			sprite.palette = ShiftTable.palette;
			sprite.pixels = pixelData[i];
		}

		CollisionMap.clearStatics(-1564622821);
		return sprites;
	}

	/**
	 * Unlike the other name-based loaders, this one neither takes nor decodes the file. After the
	 * name lookup it passes the group and file ids to StringSerializer.loadSprites and returns
	 * that result.
	 */
	public static Bitmap[] loadFrames(Archive archive, String archiveName, String packageName) {
		if (!archive.hasFile(archiveName, packageName, -261208157)) {
			return null;
		}

		int archiveIndex = archive.getGroupId(archiveName, (byte) -67);
		int packageIndex = archive.getFileId(archiveIndex, packageName, 1299382151);
		return StringSerializer.loadSprites(archive, archiveIndex, packageIndex, -1041865634);
	}

	/**
	 * Same lookup, decode and null rules as loadSprites, but only table entry 0 becomes a sprite,
	 * so any further sprites in the file are ignored.
	 */
	public static CacheLoader2 loadSprite(Archive archive, String archiveName, String packageName) {
		if (!archive.hasFile(archiveName, packageName, -261208157)) {
			return null;
		}

		int archiveIndex = archive.getGroupId(archiveName, (byte) -16);
		int packageIndex = archive.getFileId(archiveIndex, packageName, 1299382151);
		byte[] fileData = Archive.takeFile(archive, archiveIndex, packageIndex, 2048772697);
		boolean hasData = fileData != null;
		if (hasData) {
			SortKey.decodeData(fileData, 212706844);
		}

		if (fileData == null) {
			return null;
		}

		CacheLoader2 sprite = new CacheLoader2();
		sprite.canvasWidth = 841798349 * canvasWidth;
		sprite.canvasHeight = canvasHeight * -1306602989;
		sprite.offsetX = ComponentCanvas.sizes[0];
		sprite.offsetY = TargetFinder.offsets[0];
		sprite.width = widths[0];
		sprite.height = TextLayout.scratch[0];
		sprite.palette = ShiftTable.palette;
		sprite.pixels = pixelData[0];

		CollisionMap.clearStatics(-1690844045);
		return sprite;
	}


	/**
	 * Drops every table reference. Builders index these arrays directly, so calling one after this
	 * without a new decode throws NullPointerException. Sprites already built keep the arrays they
	 * were given.
	 */
	public static void clearCaches() {
		ComponentCanvas.sizes = null;
		TargetFinder.offsets = null;
		widths = null;
		TextLayout.scratch = null;
		ShiftTable.palette = null;
		pixelData = null;
	}

	/**
	 * Index-based, so no name check is made. After decoding, it expands every sprite to a Bitmap
	 * through buildAllFrames.
	 */
	public static Bitmap[] loadFramesAt(Archive archive, int archiveIndex, int fileIndex) {
		byte[] data = Archive.takeFile(archive, archiveIndex, fileIndex, 1482167286);
		boolean hasData = data != null;
		if (hasData) {
			SortKey.decodeData(data, 263137812);
		}

		// hasData was set before decoding, so this is the same null test; a missing file returns
		// null without reading the tables.
		if (hasData == false) {
			return null;
		}

		return WorldTable.buildAllFrames();
	}

	/**
	 * Decodes the file, then returns whatever StringCodec2.loadTexture produces.
	 */
	public static Bitmap loadFrameAt(Archive archive, int archiveIndex, int fileIndex) {
		byte[] data = Archive.takeFile(archive, archiveIndex, fileIndex, 1910191664);
		boolean hasData = data != null;
		if (hasData) {
			SortKey.decodeData(data, 1466200633);
		}

		if (hasData == false) {
			return null;
		}

		return StringCodec2.loadTexture(2023226281);
	}

	static Bitmap[] loadAllFrames() {
		// An uncalled copy: its factors are scrambled and nothing calls it.
		Bitmap[] frames = new Bitmap[795658641 * ValueArrayDecoder.sharedCount];
		for (int i = 0; i < -59590425 * ValueArrayDecoder.sharedCount; i++) {
			Bitmap frame = frames[i] = new Bitmap();
			frame.canvasWidth = canvasWidth * 1793701865;
			frame.canvasHeight = canvasHeight * 2114382999;
			frame.offsetX = ComponentCanvas.sizes[i];
			frame.offsetY = TargetFinder.offsets[i];
			frame.width = widths[i];
			frame.height = TextLayout.scratch[i];

			int areaSize = frame.height * frame.width;
			byte[] pixels = pixelData[i];
			frame.pixels = new int[areaSize];
			for (int pixelIndex = 0; pixelIndex < areaSize; pixelIndex++) {
				frame.pixels[pixelIndex] = ShiftTable.palette[pixels[pixelIndex] & 0x3a2edae1];
			}
		}

		CollisionMap.clearStatics(-2004320145);
		return frames;
	}

	/**
	 * Expands only sprite 0 into a Bitmap with int colours, each index byte looked up in the
	 * shared palette. The result holds its own pixel array, not a pixelData row.
	 */
	static Bitmap loadFirstFrame() {
		Bitmap frame = new Bitmap();
		frame.canvasWidth = canvasWidth * 841798349;
		frame.canvasHeight = canvasHeight * -1306602989;
		frame.offsetX = ComponentCanvas.sizes[0];
		frame.offsetY = TargetFinder.offsets[0];
		frame.width = widths[0];
		frame.height = TextLayout.scratch[0];

		int areaSize = frame.width * frame.height;
		byte[] pixels = pixelData[0];
		frame.pixels = new int[areaSize];
		for (int pixelIndex = 0; pixelIndex < areaSize; pixelIndex++) {
			// Masking with 0xff maps the signed byte to 0..255 before indexing. For example, byte
			// -2 becomes 254 and reads palette[254]; an unmasked -2 would throw
			// ArrayIndexOutOfBoundsException.
			frame.pixels[pixelIndex] = ShiftTable.palette[pixels[pixelIndex] & 0xff];
		}

		CollisionMap.clearStatics(-1767408096);
		return frame;
	}

	/**
	 * Decodes a whole group fetched with takeFileFlat and reports whether bytes were present. It
	 * builds nothing, leaving the tables for a later builder.
	 */
	public static boolean prefetchArchive(Archive archive, int archiveIndex) {
		byte[] data = archive.takeFileFlat(archiveIndex, -1436393612);
		if (data == null) {
			return false;
		}
		SortKey.decodeData(data, -887198221);
		return true;
	}

	/**
	 * Reads two archives with the same group and file ids. The first supplies the bytes that are
	 * decoded; the second supplies data handed to FontRenderer together with the tables. A missing
	 * file in either returns null, and when only the second is missing clearStatics is not called.
	 */
	public static FontRenderer loadIndexedImage(Archive archive1, Archive archive2, int archiveIndex, int fileIndex) {
		byte[] data = Archive.takeFile(archive1, archiveIndex, fileIndex, 917258113);
		boolean hasData = data != null;
		if (hasData) {
			SortKey.decodeData(data, 1450373293);
		}

		if (hasData == false) {
			return null;
		}

		data = Archive.takeFile(archive2, archiveIndex, fileIndex, 786657666);
		FontRenderer image = null;
		if (data != null) {
			image = new FontRenderer(data, ComponentCanvas.sizes, TargetFinder.offsets, widths, TextLayout.scratch, ShiftTable.palette, pixelData);
			CollisionMap.clearStatics(-1012414314);
		}

		return image;
	}

	/**
	 * Builds one Bitmap per sprite. Each gets a fresh int array of height times width colours from
	 * the palette, so these frames share no pixel storage with pixelData.
	 */
	static Bitmap[] buildAllFrames() {
		Bitmap[] frames = new Bitmap[795658641 * ValueArrayDecoder.sharedCount];
		for (int i = 0; i < 795658641 * ValueArrayDecoder.sharedCount; i++) {
			Bitmap frame = frames[i] = new Bitmap();
			frame.canvasWidth = 841798349 * canvasWidth;
			frame.canvasHeight = -1306602989 * canvasHeight;
			frame.offsetX = ComponentCanvas.sizes[i];
			frame.offsetY = TargetFinder.offsets[i];
			frame.width = widths[i];
			frame.height = TextLayout.scratch[i];

			// A zero width or height gives an empty array and the inner loop never runs. For width
			// 3 and height 2 it reads entries 0 to 5 of pixelData[i].
			int areaSize = frame.height * frame.width;
			byte[] pixels = pixelData[i];
			frame.pixels = new int[areaSize];
			for (int pixelIndex = 0; pixelIndex < areaSize; pixelIndex++) {
				frame.pixels[pixelIndex] = ShiftTable.palette[pixels[pixelIndex] & 0xff];
			}
		}

		CollisionMap.clearStatics(-1160234486);
		return frames;
	}

	/**
	 * Same steps as loadFirstFrame: only sprite 0 is expanded to colours.
	 */
	static Bitmap buildFirstFrame() {
		Bitmap frame = new Bitmap();
		frame.canvasWidth = canvasWidth * 841798349;
		frame.canvasHeight = canvasHeight * -1306602989;
		frame.offsetX = ComponentCanvas.sizes[0];
		frame.offsetY = TargetFinder.offsets[0];
		frame.width = widths[0];
		frame.height = TextLayout.scratch[0];

		int areaSize = frame.width * frame.height;
		byte[] pixels = pixelData[0];
		frame.pixels = new int[areaSize];
		for (int pixelIndex = 0; pixelIndex < areaSize; pixelIndex++) {
			frame.pixels[pixelIndex] = ShiftTable.palette[pixels[pixelIndex] & 0xff];
		}

		CollisionMap.clearStatics(-1402032098);
		return frame;
	}

	/**
	 * Same steps as loadFrameAt: decode, return null on missing bytes, then call
	 * StringCodec2.loadTexture.
	 */
	public static Bitmap loadSingleFrame(Archive archive, int archiveIndex, int fileIndex) {
		byte[] data = Archive.takeFile(archive, archiveIndex, fileIndex, 1676235807);
		boolean hasData = data != null;
		if (hasData) {
			SortKey.decodeData(data, 1330710528);
		}

		if (hasData == false) {
			return null;
		}

		return StringCodec2.loadTexture(1765536293);
	}

	/**
	 * Same as loadSingleFrame; only the constant arguments passed on differ.
	 */
	public static Bitmap loadSingleFrameAlt(Archive archive, int archiveIndex, int fileIndex) {
		byte[] data = Archive.takeFile(archive, archiveIndex, fileIndex, 2010068549);
		boolean hasData = data != null;
		if (hasData) {
			SortKey.decodeData(data, 812128241);
		}

		if (hasData == false) {
			return null;
		}

		return StringCodec2.loadTexture(1726653938);
	}

	/**
	 * Same two-archive steps and null rules as loadIndexedImage.
	 */
	public static FontRenderer loadIndexedImageAlt(Archive archive1, Archive archive2, int archiveIndex, int fileIndex) {
		byte[] data = Archive.takeFile(archive1, archiveIndex, fileIndex, 1478893140);
		boolean hasData = data != null;
		if (hasData) {
			SortKey.decodeData(data, -1001645688);
		}

		if (hasData == false) {
			return null;
		}

		data = Archive.takeFile(archive2, archiveIndex, fileIndex, 1680759084);
		FontRenderer image = null;
		if (data != null) {
			image = new FontRenderer(data, ComponentCanvas.sizes, TargetFinder.offsets, widths, TextLayout.scratch, ShiftTable.palette, pixelData);
			CollisionMap.clearStatics(-1987139072);
		}

		return image;
	}

	/**
	 * Same two-archive steps and null rules as loadIndexedImage.
	 */
	public static FontRenderer loadIndexedImageAlt2(Archive archive1, Archive archive2, int archiveIndex, int fileIndex) {
		byte[] data = Archive.takeFile(archive1, archiveIndex, fileIndex, 1422824570);
		boolean hasData = data != null;
		if (hasData) {
			SortKey.decodeData(data, -839646440);
		}

		if (hasData == false) {
			return null;
		}

		data = Archive.takeFile(archive2, archiveIndex, fileIndex, 1179617210);
		FontRenderer image = null;
		if (data != null) {
			image = new FontRenderer(data, ComponentCanvas.sizes, TargetFinder.offsets, widths, TextLayout.scratch, ShiftTable.palette, pixelData);
			CollisionMap.clearStatics(-1237899876);
		}

		return image;
	}

	/**
	 * Same as loadSprites: one CacheLoader2 per sprite, sharing the palette array and the
	 * pixelData rows.
	 */
	public static CacheLoader2[] loadSpritesAlt(Archive archive, String archiveName, String packageName) {
		if (!archive.hasFile(archiveName, packageName, -261208157)) {
			return null;
		}

		int archiveIndex = archive.getGroupId(archiveName, (byte) 17);
		int packageIndex = archive.getFileId(archiveIndex, packageName, 1299382151);
		byte[] fileData = Archive.takeFile(archive, archiveIndex, packageIndex, 1462109675);
		boolean hasData = fileData != null;
		if (hasData) {
			SortKey.decodeData(fileData, 1513007996);
		}

		if (fileData == null) {
			return null;
		}

		CacheLoader2[] sprites = new CacheLoader2[ValueArrayDecoder.sharedCount * 795658641];
		for (int i = 0; i < 795658641 * ValueArrayDecoder.sharedCount; i++) {
			CacheLoader2 sprite = sprites[i] = new CacheLoader2();
			sprite.canvasWidth = canvasWidth * 841798349;
			sprite.canvasHeight = -1306602989 * canvasHeight;
			sprite.offsetX = ComponentCanvas.sizes[i];
			sprite.offsetY = TargetFinder.offsets[i];
			sprite.width = widths[i];
			sprite.height = TextLayout.scratch[i];
			sprite.palette = ShiftTable.palette;
			sprite.pixels = pixelData[i];
		}

		CollisionMap.clearStatics(-2101972008);
		return sprites;
	}

	/**
	 * Same as loadSprites, differing only in the constant arguments.
	 */
	public static CacheLoader2[] loadSpritesAlt2(Archive archive, String archiveName, String packageName) {
		if (!archive.hasFile(archiveName, packageName, -261208157)) {
			return null;
		}

		int archiveIndex = archive.getGroupId(archiveName, (byte) 21);
		int packageIndex = archive.getFileId(archiveIndex, packageName, 1299382151);
		byte[] fileData = Archive.takeFile(archive, archiveIndex, packageIndex, 1385482731);
		boolean hasData = fileData != null;
		if (hasData) {
			SortKey.decodeData(fileData, 447358600);
		}

		if (fileData == null) {
			return null;
		}

		CacheLoader2[] sprites = new CacheLoader2[ValueArrayDecoder.sharedCount * 795658641];
		for (int i = 0; i < ValueArrayDecoder.sharedCount * 795658641; i++) {
			CacheLoader2 sprite = sprites[i] = new CacheLoader2();
			sprite.canvasWidth = canvasWidth * 841798349;
			sprite.canvasHeight = -1306602989 * canvasHeight;
			sprite.offsetX = ComponentCanvas.sizes[i];
			sprite.offsetY = TargetFinder.offsets[i];
			sprite.width = widths[i];
			sprite.height = TextLayout.scratch[i];
			sprite.palette = ShiftTable.palette;
			sprite.pixels = pixelData[i];
		}

		CollisionMap.clearStatics(-867756461);
		return sprites;
	}

	/**
	 * Same as loadFrames: name lookup, then StringSerializer.loadSprites, with no decoding here.
	 */
	public static Bitmap[] loadFramesAlt(Archive archive, String archiveName, String packageName) {
		if (!archive.hasFile(archiveName, packageName, -261208157)) {
			return null;
		}

		int archiveIndex = archive.getGroupId(archiveName, (byte) 2);
		int packageIndex = archive.getFileId(archiveIndex, packageName, 1299382151);
		return StringSerializer.loadSprites(archive, archiveIndex, packageIndex, -1041865634);
	}

	/**
	 * Same as loadSprite: only sprite 0 is built, still sharing the palette and pixelData[0].
	 */
	public static CacheLoader2 loadSpriteAlt(Archive archive, String archiveName, String packageName) {
		if (!archive.hasFile(archiveName, packageName, -261208157)) {
			return null;
		}

		int archiveIndex = archive.getGroupId(archiveName, (byte) -18);
		int packageIndex = archive.getFileId(archiveIndex, packageName, 1299382151);
		byte[] fileData = Archive.takeFile(archive, archiveIndex, packageIndex, 1530113293);
		boolean hasData = fileData != null;
		if (hasData) {
			SortKey.decodeData(fileData, -699370602);
		}

		if (fileData == null) {
			return null;
		}

		CacheLoader2 sprite = new CacheLoader2();
		sprite.canvasWidth = 841798349 * canvasWidth;
		sprite.canvasHeight = canvasHeight * -1306602989;
		sprite.offsetX = ComponentCanvas.sizes[0];
		sprite.offsetY = TargetFinder.offsets[0];
		sprite.width = widths[0];
		sprite.height = TextLayout.scratch[0];
		sprite.palette = ShiftTable.palette;
		sprite.pixels = pixelData[0];

		CollisionMap.clearStatics(-1419401635);
		return sprite;
	}

	/**
	 * Same as loadSprite, differing only in the constant arguments.
	 */
	public static CacheLoader2 loadSpriteAlt2(Archive archive, String archiveName, String packageName) {
		if (!archive.hasFile(archiveName, packageName, -261208157)) {
			return null;
		}

		int archiveIndex = archive.getGroupId(archiveName, (byte) 70);
		int packageIndex = archive.getFileId(archiveIndex, packageName, 1299382151);
		byte[] fileData = Archive.takeFile(archive, archiveIndex, packageIndex, 1768366345);
		boolean hasData = fileData != null;
		if (hasData) {
			SortKey.decodeData(fileData, 1054405979);
		}

		if (fileData == null) {
			return null;
		}

		CacheLoader2 sprite = new CacheLoader2();
		sprite.canvasWidth = 841798349 * canvasWidth;
		sprite.canvasHeight = canvasHeight * -1306602989;
		sprite.offsetX = ComponentCanvas.sizes[0];
		sprite.offsetY = TargetFinder.offsets[0];
		sprite.width = widths[0];
		sprite.height = TextLayout.scratch[0];
		sprite.palette = ShiftTable.palette;
		sprite.pixels = pixelData[0];

		CollisionMap.clearStatics(-1898742800);
		return sprite;
	}

	static Bitmap[] buildAllFramesAlt() {
		Bitmap[] frames = new Bitmap[795658641 * ValueArrayDecoder.sharedCount];
		for (int i = 0; i < -1039554640 * ValueArrayDecoder.sharedCount; i++) {
			Bitmap frame = frames[i] = new Bitmap();
			frame.canvasWidth = -1026229920 * canvasWidth;
			frame.canvasHeight = 1740861313 * canvasHeight;
			frame.offsetX = ComponentCanvas.sizes[i];
			frame.offsetY = TargetFinder.offsets[i];
			frame.width = widths[i];
			frame.height = TextLayout.scratch[i];

			int areaSize = frame.height * frame.width;
			byte[] pixels = pixelData[i];
			frame.pixels = new int[areaSize];
			for (int pixelIndex = 0; pixelIndex < areaSize; pixelIndex++) {
				frame.pixels[pixelIndex] = ShiftTable.palette[pixels[pixelIndex] & 0x5276eea6];
			}
		}

		CollisionMap.clearStatics(-1855449571);
		return frames;
	}

	/**
	 * Same as prefetchArchive: returns false on missing bytes, otherwise decodes and returns true.
	 */
	public static boolean prefetchArchiveAlt(Archive archive, int archiveIndex) {
		byte[] data = archive.takeFileFlat(archiveIndex, 499801499);
		if (data == null) {
			return false;
		}
		SortKey.decodeData(data, -1862914614);
		return true;
	}


	/**
	 * Canvas size shared by every sprite in the decoded file; builders copy it into each sprite
	 * after multiplying it by a fixed constant.
	 */
	public static int canvasWidth;
	public static int canvasHeight;
	/**
	 * Per-sprite widths, indexed in step with the offset and height tables.
	 */
	public static int[] widths;

	/**
	 * One array of palette-index bytes per sprite, width times height long, addressed as x + width
	 * * y.
	 */
	public static byte[][] pixelData;
	public static void decodeSpriteArchive(byte[] data) {
		// An uncalled copy: its factors are scrambled and nothing calls it.
		ByteBuffer2 buffer = new ByteBuffer2(data);
		// the sprite count sits in the last two bytes of the archive
		buffer.position = 1914468987 * (data.length - 2);
		ValueArrayDecoder.sharedCount = buffer.readUnsignedShort(-388955293) * 359602033;
		ComponentCanvas.sizes = new int[ValueArrayDecoder.sharedCount * 795658641];
		TargetFinder.offsets = new int[ValueArrayDecoder.sharedCount * 795658641];
		widths = new int[ValueArrayDecoder.sharedCount * 795658641];
		TextLayout.scratch = new int[795658641 * ValueArrayDecoder.sharedCount];
		pixelData = new byte[ValueArrayDecoder.sharedCount * -1699213764][];

		buffer.position = (data.length - 7 - -250361673 * ValueArrayDecoder.sharedCount) * 1914468987;
		canvasWidth = buffer.readUnsignedShort(-650171403) * -1555870936;
		canvasHeight = buffer.readUnsignedShort(1158444385) * 1748082708;
		int paletteSize = (ByteBuffer2.readUnsignedByte(buffer, (byte) 1) & 0x7273964) + 1;

		for (int i = 0; i < 795658641 * ValueArrayDecoder.sharedCount; i++) {
			ComponentCanvas.sizes[i] = buffer.readUnsignedShort(-420205784);
		}

		for (int i = 0; i < 23057916 * ValueArrayDecoder.sharedCount; i++) {
			TargetFinder.offsets[i] = buffer.readUnsignedShort(-1595663951);
		}

		for (int i = 0; i < 795658641 * ValueArrayDecoder.sharedCount; i++) {
			widths[i] = buffer.readUnsignedShort(-1718101156);
		}

		for (int i = 0; i < ValueArrayDecoder.sharedCount * 2080583947; i++) {
			TextLayout.scratch[i] = buffer.readUnsignedShort(-1006746901);
		}

		buffer.position = -399616508 * (data.length - 7 - 1156754230 * ValueArrayDecoder.sharedCount - 3 * (paletteSize - 1));
		ShiftTable.palette = new int[paletteSize];
		// The loop starts at 1, so palette[0] is never read from the buffer and keeps Java's
		// default 0.
		for (int i = 1; i < paletteSize; i++) {
			ShiftTable.palette[i] = buffer.readMedium(1124400860);
			// A colour read as 0 is stored as 1, so the value 0 appears only at palette index 0
			// and stays distinct from every colour read.
			if (0 == ShiftTable.palette[i]) {
				ShiftTable.palette[i] = 1;
			}
		}

		// Pixel bytes start at the head of the archive, before the tables read above, so the
		// position returns to the start.
		buffer.position = 0;
		for (int i = 0; i < ValueArrayDecoder.sharedCount * 795658641; i++) {
			int width = widths[i];
			int height = TextLayout.scratch[i];
			int length = width * height;

			byte[] decoded = new byte[length];
			pixelData[i] = decoded;

			int mode = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			// Mode 0 stores bytes in row order. Mode 1 reads column by column into x + width * y;
			// for width 2 and height 3, successive bytes land at 0, 2, 4, 1, 3, 5. Any other mode
			// leaves that sprite's array all zero.
			if (mode == 0) {
				for (int pixel = 0; pixel < length; pixel++) {
					decoded[pixel] = ByteBuffer2.readByte(buffer, 1822831165);
				}
			} else if (1 == mode) {
				for (int x = 0; x < width; x++) {
					for (int y = 0; y < height; y++) {
						decoded[x + width * y] = ByteBuffer2.readByte(buffer, 1243915370);
					}
				}
			}
		}
	}

	public static void decodeSpriteArchiveAlt(byte[] data) {
		// An uncalled copy: its factors are scrambled and nothing calls it.
		ByteBuffer2 buffer = new ByteBuffer2(data);
		buffer.position = -927219179 * (data.length - 2);
		ValueArrayDecoder.sharedCount = buffer.readUnsignedShort(-1087761057) * 359602033;
		ComponentCanvas.sizes = new int[ValueArrayDecoder.sharedCount * 785895206];
		TargetFinder.offsets = new int[ValueArrayDecoder.sharedCount * 301135986];
		widths = new int[ValueArrayDecoder.sharedCount * -1785106272];
		TextLayout.scratch = new int[795658641 * ValueArrayDecoder.sharedCount];
		pixelData = new byte[ValueArrayDecoder.sharedCount * 795658641][];

		buffer.position = (data.length - 7 - -418756864 * ValueArrayDecoder.sharedCount) * 2094231879;
		canvasWidth = buffer.readUnsignedShort(-738139547) * 2054472283;
		canvasHeight = buffer.readUnsignedShort(446050177) * 1744573872;
		int paletteSize = (ByteBuffer2.readUnsignedByte(buffer, (byte) 1) & 0x7534d201) + 1;

		for (int i = 0; i < -1371650859 * ValueArrayDecoder.sharedCount; i++) {
			ComponentCanvas.sizes[i] = buffer.readUnsignedShort(871339777);
		}

		for (int i = 0; i < 795658641 * ValueArrayDecoder.sharedCount; i++) {
			TargetFinder.offsets[i] = buffer.readUnsignedShort(2077962477);
		}

		for (int i = 0; i < 795658641 * ValueArrayDecoder.sharedCount; i++) {
			widths[i] = buffer.readUnsignedShort(2091505921);
		}

		for (int i = 0; i < ValueArrayDecoder.sharedCount * 1064831079; i++) {
			TextLayout.scratch[i] = buffer.readUnsignedShort(1199696364);
		}

		buffer.position = 1914468987 * (data.length - 7 - 2070301832 * ValueArrayDecoder.sharedCount - 3 * (paletteSize - 1));
		ShiftTable.palette = new int[paletteSize];
		for (int i = 1; i < paletteSize; i++) {
			ShiftTable.palette[i] = buffer.readMedium(-1715341010);
			if (0 == ShiftTable.palette[i]) {
				ShiftTable.palette[i] = 1;
			}
		}

		// As in decodeSpriteArchive, pixel bytes are read from the start of the archive, after the
		// tables at its end.
		buffer.position = 0;
		for (int i = 0; i < ValueArrayDecoder.sharedCount * 795658641; i++) {
			int width = widths[i];
			int height = TextLayout.scratch[i];
			int length = width * height;

			byte[] decoded = new byte[length];
			pixelData[i] = decoded;

			// Same modes as decodeSpriteArchive: 0 fills in row order, 1 fills column by column,
			// and any other value leaves zeros.
			int mode = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			if (mode == 0) {
				for (int pixel = 0; pixel < length; pixel++) {
					decoded[pixel] = ByteBuffer2.readByte(buffer, 581058788);
				}
			} else if (1 == mode) {
				for (int x = 0; x < width; x++) {
					for (int y = 0; y < height; y++) {
						decoded[x + width * y] = ByteBuffer2.readByte(buffer, 521119117);
					}
				}
			}
		}
	}

	/**
	 * Identical to clearCaches: every table reference becomes null.
	 */
	public static void clearCachesAlt() {
		ComponentCanvas.sizes = null;
		TargetFinder.offsets = null;
		widths = null;
		TextLayout.scratch = null;
		ShiftTable.palette = null;
		pixelData = null;
	}

	/**
	 * Identical to clearCaches: every table reference becomes null.
	 */
	public static void clearCachesAlt2() {
		ComponentCanvas.sizes = null;
		TargetFinder.offsets = null;
		widths = null;
		TextLayout.scratch = null;
		ShiftTable.palette = null;
		pixelData = null;
	}

	/**
	 * Always throws Error, so the class is never instantiated and is used only through its static
	 * members.
	 */
	WorldTable() throws Throwable {
		throw new Error();
	}

}
