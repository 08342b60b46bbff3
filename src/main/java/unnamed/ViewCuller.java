package unnamed;

public class ViewCuller {

	/**
	 * Turned on only by setAnchor and off by resetState and clearState; while it is false,
	 * isModelVisible returns false before computing anything.
	 */
	static boolean	enabled;
	/**
	 * Written by setAnchor through a multiplication and read back through other constant factors
	 * wherever the anchor's X value is needed.
	 */
	static int		anchorX;
	static int		anchorY;
	/**
	 * Set once updateViewBounds has filled the derived bound fields and cameraTransform. setAnchor
	 * clears it, so the bounds are rebuilt once per new anchor rather than once per model.
	 */
	static boolean	frustumReady;
	/**
	 * Midpoint components of the two points built in updateViewBounds; isModelVisible subtracts
	 * the model box centre from them.
	 */
	static int		boundCenterX;
	static int		boundCenterY;
	/**
	 * Absolute value of the segment's X half-difference, added to the box half-widths in the axis
	 * tests of isModelVisible.
	 */
	static int		extentX;
	/**
	 * Signed Z half-difference of the segment, used by the cross-axis tests of isModelVisible.
	 */
	static int		heightScale;
	/**
	 * Difference from the near point to the far point computed in updateViewBounds, normalized
	 * there, and used as the ray direction of intersectGroundRay.
	 */
	static Vec3		cameraTransform	= new Vec3();
	/**
	 * Reset to 0 by setAnchor, resetState and clearState; pushEntry updates it and derives the
	 * write slot from it.
	 */
	public static int	stackPointer	= 0;
	/**
	 * Fixed at 1000 entries, so a slot outside 0-999 makes a write or read throw
	 * ArrayIndexOutOfBoundsException. Entries follow the bit layout of packEntry.
	 */
	public static long[] stack = new long[1000];

	/**
	 * Walks client.pendingScriptOps from the tail toward the head through previousNode, unlinking
	 * each node, and stops when the walk yields null. An event value of 421527465 or more returns
	 * at the first node reached, so nothing is unlinked. Any RuntimeException is rethrown wrapped
	 * by ClientScript.wrapException with this method's tag.
	 */
	static void processPendingNodes(int event) {
		try {
			for (ScriptOp node = (ScriptOp) NodeDeque.takeLast(client.pendingScriptOps); null != node; node = (ScriptOp) client.pendingScriptOps.previousNode()) {
				if (event >= 421527465) {
					return;
				}
				node.unlink();
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ja.jj(" + ')');
		}
	}

	// Maps the text to CP1252 bytes (unmappable characters become '?'), writes the length and then the encoded bytes
	public static int writeCp1252String(ByteBuffer2 buffer, String text, int seed) {
		try {
			// Records the position at entry through the same factor used at the end, so the return
			// value is how far the position grew during this call.
			int start = buffer.position * -1613605709;
			int length = text.length();
			// One output byte per input char, so the byte count always equals text.length().
			byte[] bytes = new byte[length];
			for (int idx = 0; idx < length; idx++) {
				char ch = text.charAt(idx);
				// Chars 1 through 0x7f are copied unchanged. NUL skips this branch, fails every
				// special match below and ends up as '?'.
				if (ch > '\0') {
					// A seed equal to -1157084661 throws IllegalStateException at the first char
					// above NUL, and the catch below wraps it like any other RuntimeException. An
					// empty or all-NUL string returns normally even with that seed.
					if (seed == -1157084661) {
						throw new IllegalStateException();
					}
					if (ch < '\u0080') {
						bytes[idx] = (byte) ch;
						continue;
					}
					if (seed == -1157084661) {
						throw new IllegalStateException();
					}
				}
				// Only chars below 0xa0 or above 0xff need the table. Chars 0xa0-0xff share their
				// code with the byte and go straight to the cast at the end.
				if (ch < '\u00a0' || ch > '\u00ff') {
					// Each branch maps one character to its signed CP1252 byte; for example,
					// U+20AC becomes -128, the byte 0x80. The bytes -127, -115, -113, -112 and -99
					// have no branch, so nothing encodes to them.
					if ('\u20ac' == ch) {
						bytes[idx] = -128;
						continue;
					}
					if (ch == '\u201a') {
						if (seed == -1157084661) {
							throw new IllegalStateException();
						}
						bytes[idx] = -126;
						continue;
					}
					if ('\u0192' == ch) {
						if (seed == -1157084661) {
							throw new IllegalStateException();
						}
						bytes[idx] = -125;
						continue;
					}
					if ('\u201e' == ch) {
						if (seed == -1157084661) {
							throw new IllegalStateException();
						}
						bytes[idx] = -124;
						continue;
					}
					if (ch == '\u2026') {
						if (seed == -1157084661) {
							throw new IllegalStateException();
						}
						bytes[idx] = -123;
						continue;
					}
					if ('\u2020' == ch) {
						if (seed == -1157084661) {
							throw new IllegalStateException();
						}
						bytes[idx] = -122;
						continue;
					}
					if ('\u2021' == ch) {
						if (seed == -1157084661) {
							throw new IllegalStateException();
						}
						bytes[idx] = -121;
						continue;
					}
					if (ch == '\u02c6') {
						bytes[idx] = -120;
						continue;
					}
					if (ch == '\u2030') {
						if (seed == -1157084661) {
							throw new IllegalStateException();
						}
						bytes[idx] = -119;
						continue;
					}
					if (ch == '\u0160') {
						if (seed == -1157084661) {
							throw new IllegalStateException();
						}
						bytes[idx] = -118;
						continue;
					}
					if ('\u2039' == ch) {
						if (seed == -1157084661) {
							throw new IllegalStateException();
						}
						bytes[idx] = -117;
						continue;
					}
					if (ch == '\u0152') {
						if (seed == -1157084661) {
							throw new IllegalStateException();
						}
						bytes[idx] = -116;
						continue;
					}
					if (ch == '\u017d') {
						bytes[idx] = -114;
						continue;
					}
					if ('\u2018' == ch) {
						if (seed == -1157084661) {
							throw new IllegalStateException();
						}
						bytes[idx] = -111;
						continue;
					}
					if ('\u2019' == ch) {
						if (seed == -1157084661) {
							throw new IllegalStateException();
						}
						bytes[idx] = -110;
						continue;
					}
					if ('\u201c' == ch) {
						if (seed == -1157084661) {
							throw new IllegalStateException();
						}
						bytes[idx] = -109;
						continue;
					}
					if ('\u201d' == ch) {
						if (seed == -1157084661) {
							throw new IllegalStateException();
						}
						bytes[idx] = -108;
						continue;
					}
					if ('\u2022' == ch) {
						if (seed == -1157084661) {
							throw new IllegalStateException();
						}
						bytes[idx] = -107;
						continue;
					}
					if ('\u2013' == ch) {
						if (seed == -1157084661) {
							throw new IllegalStateException();
						}
						bytes[idx] = -106;
						continue;
					}
					if (ch == '\u2014') {
						if (seed == -1157084661) {
							throw new IllegalStateException();
						}
						bytes[idx] = -105;
						continue;
					}
					if (ch == '\u02dc') {
						if (seed == -1157084661) {
							throw new IllegalStateException();
						}
						bytes[idx] = -104;
						continue;
					}
					if (ch == '\u2122') {
						if (seed == -1157084661) {
							throw new IllegalStateException();
						}
						bytes[idx] = -103;
						continue;
					}
					if ('\u0161' == ch) {
						bytes[idx] = -102;
						continue;
					}
					if ('\u203a' == ch) {
						bytes[idx] = -101;
						continue;
					}
					if ('\u0153' == ch) {
						if (seed == -1157084661) {
							throw new IllegalStateException();
						}
						bytes[idx] = -100;
						continue;
					}
					if (ch == '\u017e') {
						if (seed == -1157084661) {
							throw new IllegalStateException();
						}
						bytes[idx] = -98;
						continue;
					}
					if ('\u0178' == ch) {
						bytes[idx] = -97;
						continue;
					}
					// Anything unmatched becomes 63, which is '?'. This covers the C1 controls
					// 0x80-0x9f, NUL, and characters above 0xff that are outside the table, such
					// as U+4E2D.
					bytes[idx] = 63;
					continue;
				}
				// The cast keeps the low eight bits, so U+00E9 is stored as -23, the byte 0xE9.
				bytes[idx] = (byte) ch;
			}
			byte[] encoded = bytes;
			// The length prefix is written before the body, so a reader learns the byte count
			// first.
			buffer.writeSmart(encoded.length, 419046329);
			// The encoded bytes go into buffer.data starting at the current position. The position
			// then advances by the value ByteDecoder.encode returns, through a multiplier.
			buffer.position += ByteDecoder.encode(StringCodec2.decoder, encoded, 0, encoded.length, buffer.data, -1613605709 * buffer.position, -1164648474) * 1914468987;
			// Subtracting start makes the result cover both the length prefix and the body written
			// by this call.
			return -1613605709 * buffer.position - start;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ja.ab(" + ')');
		}
	}

	/**
	 * Disables culling and empties the entry stack. frustumReady and the anchor keep their values;
	 * setAnchor, which sets enabled back to true, clears frustumReady itself.
	 */
	public static final void resetState() {
		enabled = false;
		stackPointer = 0;
	}
	/**
	 * Same two assignments as resetState.
	 */
	public static final void clearState() {
		enabled = false;
		stackPointer = 0;
	}
	/**
	 * Tests bit 17, the bit packEntry sets when its flag argument is true; packEntry(0, 0, 0,
	 * true, 0, 0) gives 0x20000 and so true here.
	 */
	static boolean isFlagBitSetSecond(long value) {
		return 1 == (int) (value >>> 17 & 1L);
	}
	/**
	 * Same test as isFlagBitSetSecond.
	 */
	static boolean isFlagBitSetThird(long value) {
		return 1 == (int) (value >>> 17 & 1L);
	}
	/**
	 * Same test as isFlagBitSetSecond.
	 */
	static boolean isFlagBitSet(long key) {
		return 1 == (int) (key >>> 17 & 1L);
	}

	static final int getAnchorY() {
		// An uncalled copy: its factors are scrambled and nothing calls it.
		return anchorY * 132943573;
	}
	/**
	 * Reads anchorY through 227960897, the factor isInViewBounds and updateViewBounds also use for
	 * the anchor's Y value.
	 */
	static final int getAnchorYAlt() {
		return anchorY * 227960897;
	}
	static final int getAnchorYOther() {
		return anchorY * 2076439404;
	}


	public static final int	FLAG_TWO	= 2;
	/**
	 * Largest value the three-bit kind field at bits 14-16 can hold.
	 */
	static final int	MAX_TYPE	= 7;
	/**
	 * Equal to the width of the tag field at bits 50-61.
	 */
	static final int	WIDTH_BITS	= 12;
	static final int	FLAG_ONE	= 1;

	/**
	 * Zero stands for an empty entry. A nonzero value also counts only when CameraMode.isFlagSet
	 * reports false for it.
	 */
	public static boolean hasValidEntry(long packed) {
		return 0L != packed && !CameraMode.isFlagSet(packed);
	}
	/**
	 * Same test as hasValidEntry.
	 */
	public static boolean isValidEntry(long packed) {
		return 0L != packed && !CameraMode.isFlagSet(packed);
	}

	/**
	 * Returns the 32-bit field at bits 18-49, which is the hash field of packEntry, not the 12-bit
	 * field unpackTag reads.
	 */
	public static int getEntryTag(int index) {
		return unpackHash(stack[index]);
	}
	/**
	 * Bits 7-13, the slot field of packEntry, so the result lies in 0-127.
	 */
	public static int getEntrySlot(int index) {
		return (int) (stack[index] >>> 7 & 0x7fL);
	}
	/**
	 * Bits 14-16, the kind field, so the result lies in 0-7.
	 */
	public static int getEntryKind(int index) {
		return (int) (stack[index] >>> 14 & 7L);
	}
	/**
	 * Same field as getEntryKind.
	 */
	public static int getEntryType(int index) {
		return (int) (stack[index] >>> 14 & 7L);
	}
	/**
	 * Same bits 7-13 as getEntrySlot.
	 */
	public static int getEntryDepth(int index) {
		return (int) (stack[index] >>> 7 & 0x7fL);
	}
	/**
	 * Same bits 7-13 as getEntrySlot.
	 */
	public static int getEntryOffset(int index) {
		return (int) (stack[index] >>> 7 & 0x7fL);
	}
	/**
	 * The all-ones value 4095 is returned as -1, so packEntry with tag -1, masked to 4095,
	 * round-trips to -1. A real tag of 4095 cannot be told apart from -1.
	 */
	public static int unpackTag(long packed) {
		int tag = (int) (packed >>> 50 & 0xfffL);

		if (tag == 4095L) {
			tag = -1;
		}

		return tag;
	}
	/**
	 * The cast back to int restores negative hashes: packEntry stores -5 as 0xFFFFFFFB, and this
	 * returns -5.
	 */
	public static int unpackHash(long packed) {
		return (int) (packed >>> 18 & 0xffffffffL);
	}
	public static int unpackHashB(long packed) {
		return (int) (packed >>> 18 & 0xffffffffL);
	}
	public static int unpackTagB(long packed) {
		int tag = (int) (packed >>> -627645766 & 0xfffL);

		if (tag == 4095L) {
			tag = -1;
		}

		return tag;
	}
	/**
	 * Same as unpackTag.
	 */
	public static int unpackTagC(long packed) {
		int tag = (int) (packed >>> 50 & 0xfffL);

		if (tag == 4095L)
			tag = -1;
		return tag;
	}
	/**
	 * Same as unpackHash.
	 */
	public static int unpackHashC(long packed) {
		return (int) (packed >>> 18 & 0xffffffffL);
	}
	/**
	 * Same as unpackHash.
	 */
	public static int unpackHashD(long packed) {
		return (int) (packed >>> 18 & 0xffffffffL);
	}

	/**
	 * The pointer is updated inside the index expression, so the slot written comes from its new
	 * value times -1581469147, less one.
	 */
	static final void pushEntry(long value) {
		stack[(stackPointer -= 2099373651) * -1581469147 - 1] = value;
	}
	/**
	 * Same write as pushEntry.
	 */
	static final void pushEntryLong(long value) {
		stack[(stackPointer -= 2099373651) * -1581469147 - 1] = value;
	}
	/**
	 * Same write as pushEntry.
	 */
	static final void pushEntryWord(long value) {
		stack[(stackPointer -= 2099373651) * -1581469147 - 1] = value;
	}

	// Layout: bits 0-6 low, 7-13 slot, 14-16 kind, 17 flag, 18-49 hash, 50-61 tag
	public static long packEntry(int low, int slot, int kind, boolean flag, int hash, int tag) {
		// Each field is masked before shifting, so out-of-range inputs are cut silently: slot 200
		// is stored as 72. The int terms stay below bit 17 and widen to long without sign bits,
		// while the hash and tag terms use long masks to reach bits 18-61. For example,
		// packEntry(3, 5, 2, true, 1, -1) yields 426627 in the low bits plus 4095 at bit 50, which
		// unpackTag reads as -1, unpackHash as 1, getEntrySlot as 5 and getEntryKind as 2.
		long packed = (low & 0x7f) << 0 | (slot & 0x7f) << 7 | (kind & 7) << 14 | (hash & 0xffffffffL) << 18 | (tag & 0xfffL) << 50;
		if (flag) {
			// Bit 17 sits between the kind field and the hash field, so it overlaps neither.
			packed |= 0x20000L;
		}
		return packed;
	}


	/**
	 * Turns culling on, empties the stack and clears frustumReady, so the next visibility test
	 * rebuilds the bounds around the new anchor.
	 */
	public static final void setAnchor(int x, int y) {
		anchorX = -624217071 * x;
		anchorY = y * 626632641;
		enabled = true;
		stackPointer = 0;
		frustumReady = false;
	}

	static final boolean isInViewBoundsB(int startX, int endX, int width, int startY, int endY, int height, int baseZ) {
		int adjacentWidthBottom = anchorY * 227960897 + baseZ;
		if (adjacentWidthBottom < startX && adjacentWidthBottom < endX && adjacentWidthBottom < width)
			return false;
		int adjacentWidthTop = anchorY * 227960897 - baseZ;
		if (adjacentWidthTop > startX && adjacentWidthTop > endX && adjacentWidthTop > width)
			return false;
		int adjacentHeightBottom = 1738565736 * anchorX + baseZ;
		if (adjacentHeightBottom < startY && adjacentHeightBottom < endY && adjacentHeightBottom < height)
			return false;
		int adjacentHeightTop = 2122333425 * anchorX - baseZ;
		if (adjacentHeightTop > startY && adjacentHeightTop > endY && adjacentHeightTop > height)
			return false;
		return true;
	}
	/**
	 * Same tests and factors as isInViewBounds.
	 */
	static final boolean isInViewBoundsC(int startX, int endX, int width, int startY, int endY, int height, int baseZ) {
		int adjacentWidthBottom = anchorY * 227960897 + baseZ;
		if (adjacentWidthBottom < startX && adjacentWidthBottom < endX && adjacentWidthBottom < width)
			return false;
		int adjacentWidthTop = anchorY * 227960897 - baseZ;
		if (adjacentWidthTop > startX && adjacentWidthTop > endX && adjacentWidthTop > width)
			return false;
		int adjacentHeightBottom = anchorX * 2122333425 + baseZ;
		if (adjacentHeightBottom < startY && adjacentHeightBottom < endY && adjacentHeightBottom < height)
			return false;
		int adjacentHeightTop = 2122333425 * anchorX - baseZ;
		if (adjacentHeightTop > startY && adjacentHeightTop > endY && adjacentHeightTop > height)
			return false;
		return true;
	}

	/**
	 * Compares the first three arguments with the anchor's Y value and the next three with its X
	 * value. It rejects only when all three values of a group lie strictly beyond the same edge of
	 * a band of half-width baseZ around that value. Example: with the Y value at 100 and baseZ 10,
	 * first arguments 111, 120 and 130 all exceed 110 and give false, while 105, 120 and 130 pass
	 * this check. Values exactly on an edge pass.
	 */
	static final boolean isInViewBounds(int startX, int endX, int width, int startY, int endY, int height, int baseZ) {
		int adjacentWidthBottom = anchorY * 227960897 + baseZ;
		if (adjacentWidthBottom < startX && adjacentWidthBottom < endX && adjacentWidthBottom < width)
			return false;
		int adjacentWidthTop = anchorY * 227960897 - baseZ;
		if (adjacentWidthTop > startX && adjacentWidthTop > endX && adjacentWidthTop > width)
			return false;
		int adjacentHeightBottom = anchorX * 2122333425 + baseZ;
		if (adjacentHeightBottom < startY && adjacentHeightBottom < endY && adjacentHeightBottom < height)
			return false;
		int adjacentHeightTop = 2122333425 * anchorX - baseZ;
		if (adjacentHeightTop > startY && adjacentHeightTop > endY && adjacentHeightTop > height)
			return false;
		return true;
	}

	/**
	 * frustumReady makes every call after the first one return at once. The angles of the first
	 * call after setAnchor therefore fix the bounds until the next setAnchor. The arguments are a
	 * sine/cosine pair for each of two rotations, scaled by 65536, as the >> 16 after each product
	 * shows.
	 */
	static final void updateViewBounds(int freezeY, int ySpan, int topX, int freezeX) {
		if (frustumReady)
			return;
		int sa = freezeY;
		int ca = ySpan;
		int sb = topX;
		int cb = freezeX;
		// Near depth; the far depth comes from TriangleRenderer.getCurrentDepth().
		int baseDepth = 50;
		int depthA = TriangleRenderer.getCurrentDepth();
		// The anchor's offsets from RenderPipeline.getViewX() and getClipY(), scaled by each depth
		// over getPixelWidth(), give the two points before rotation. A pixel width of 0 throws
		// ArithmeticException.
		int dxA = (2122333425 * anchorX - RenderPipeline.getViewX()) * baseDepth / RenderPipeline.getPixelWidth();
		int dzA = (anchorY * 227960897 - RenderPipeline.getClipY()) * baseDepth / RenderPipeline.getPixelWidth();
		int dxB = (anchorX * 2122333425 - RenderPipeline.getViewX()) * depthA / RenderPipeline.getPixelWidth();
		int dzB = (anchorY * 227960897 - RenderPipeline.getClipY()) * depthA / RenderPipeline.getPixelWidth();
		// Rotates each point by the first angle, mixing its depth with its vertical offset.
		int rzA = baseDepth * sa + dzA * ca >> 16;
		int ryA = baseDepth * ca - dzA * sa >> 16;
		int rzBs = sa * depthA + dzB * ca >> 16;
		int ryBs = ca * depthA - dzB * sa >> 16;
		// Then rotates by the second angle, mixing the horizontal offset with the rotated depth; A
		// is the near point and B the far one.
		int swingsA = cb * dxA - sb * ryA >> 16;
		int swingsAa = cb * ryA + sb * dxA >> 16;
		int swingsB = dxB * cb - sb * ryBs >> 16;
		int swingsBa = ryBs * cb + dxB * sb >> 16;
		// The segment is stored as its midpoint and its half-difference. Integer division
		// truncates toward zero, so swingsA -30 and swingsB 51 give a centre of 10 and a
		// half-length of 40.
		boundCenterX = 1378008497 * ((swingsA + swingsB) / 2);
		boundCenterY = -1909204501 * ((rzBs + rzA) / 2);
		Scene.boundCenterZ = -113640961 * ((swingsAa + swingsBa) / 2);
		ClanMember.count = -413890557 * ((swingsB - swingsA) / 2);
		CharUtil.counter = -1966572061 * ((rzBs - rzA) / 2);
		heightScale = -2110368085 * ((swingsBa - swingsAa) / 2);
		// Absolute half-lengths are kept separately because the face-axis tests in isModelVisible
		// need magnitudes while the cross tests need signs.
		extentX = 434340391 * Math.abs(1244160683 * ClanMember.count);
		WidgetRenderer.renderCount = 1333448487 * Math.abs(-1189957685 * CharUtil.counter);
		ComboSetting.counter = -1852138735 * Math.abs(-196676605 * heightScale);
		// The full near-to-far difference, not the half, becomes the ray direction used by
		// intersectGroundRay.
		Vec3.set(cameraTransform, swingsB - swingsA, rzBs - rzA, swingsBa - swingsAa, 232435801);
		cameraTransform.normalize(-1157623063);
		// Set last, after every derived field has been written.
		frustumReady = true;
	}

	static final void updateViewBoundsB(int freezeY, int ySpan, int topX, int freezeX) {
		// An uncalled copy: its factors are scrambled and nothing calls it.
		if (ViewCuller.frustumReady) {
			return;
		}
		int sa = freezeY;
		int ca = ySpan;
		int sb = topX;
		int cb = freezeX;
		int baseDepth = -136550465;
		int depthA = TriangleRenderer.getCurrentDepth();
		int dxA = baseDepth * (anchorX * 2122333425 - RenderPipeline.getViewX()) / RenderPipeline.getPixelWidth();
		int dzA = baseDepth * (anchorY * 1933716768 - RenderPipeline.getClipY()) / RenderPipeline.getPixelWidth();
		int dxB = depthA * (anchorX * -373722947 - RenderPipeline.getViewX()) / RenderPipeline.getPixelWidth();
		int dzB = depthA * (anchorY * 227960897 - RenderPipeline.getClipY()) / RenderPipeline.getPixelWidth();
		int rzA = baseDepth * sa + dzA * ca >> 16;
		int ryA = baseDepth * ca - dzA * sa >> 16;
		int rzBs = sa * depthA + dzB * ca >> 16;
		int ryBs = ca * depthA - dzB * sa >> 16;
		int swingsA = cb * dxA - sb * ryA >> 16;
		int swingsAa = cb * ryA + sb * dxA >> 16;
		int swingsB = dxB * cb - sb * ryBs >> 16;
		int swingsBa = ryBs * cb + dxB * sb >> 16;
		boundCenterX = 1714226085 * ((swingsA + swingsB) / 2);
		boundCenterY = 1463218086 * ((rzBs + rzA) / 2);
		Scene.boundCenterZ = 2073633266 * ((swingsAa + swingsBa) / 2);
		ClanMember.count = -413890557 * ((swingsB - swingsA) / 2);
		CharUtil.counter = -1966572061 * ((rzBs - rzA) / 2);
		heightScale = -1030378984 * ((swingsBa - swingsAa) / 2);
		extentX = 890446625 * Math.abs(-281030492 * ClanMember.count);
		WidgetRenderer.renderCount = 1086669651 * Math.abs(-1189957685 * CharUtil.counter);
		ComboSetting.counter = -1670048508 * Math.abs(-1687866216 * heightScale);
		Vec3.set(cameraTransform, swingsB - swingsA, rzBs - rzA, swingsBa - swingsAa, 232435801);
		cameraTransform.normalize(-1604651664);
		frustumReady = true;
	}

	static final void updateViewBoundsC(int freezeY, int ySpan, int topX, int freezeX) {
		// An uncalled copy: its factors are scrambled and nothing calls it.
		if (ViewCuller.frustumReady) {
			return;
		}
		int sa = freezeY;
		int ca = ySpan;
		int sb = topX;
		int cb = freezeX;
		int baseDepth = 50;
		int depthA = TriangleRenderer.getCurrentDepth();
		int dxA = (anchorX * 2122333425 - RenderPipeline.getViewX()) * baseDepth / RenderPipeline.getPixelWidth();
		int dzA = baseDepth * (anchorY * -2005185633 - RenderPipeline.getClipY()) / RenderPipeline.getPixelWidth();
		int dxB = (anchorX * 2122333425 - RenderPipeline.getViewX()) * depthA / RenderPipeline.getPixelWidth();
		int dzB = (anchorY * 227960897 - RenderPipeline.getClipY()) * depthA / RenderPipeline.getPixelWidth();
		int rzA = baseDepth * sa + dzA * ca >> 16;
		int ryA = baseDepth * ca - dzA * sa >> 16;
		int rzBs = sa * depthA + dzB * ca >> 16;
		int ryBs = ca * depthA - dzB * sa >> 16;
		int swingsA = cb * dxA - sb * ryA >> 16;
		int swingsAa = cb * ryA + sb * dxA >> 16;
		int swingsB = dxB * cb - sb * ryBs >> 16;
		int swingsBa = ryBs * cb + dxB * sb >> 16;
		boundCenterX = -2071602291 * ((swingsA + swingsB) / 2);
		boundCenterY = -1909204501 * ((rzBs + rzA) / 2);
		Scene.boundCenterZ = -894081597 * ((swingsAa + swingsBa) / 2);
		ClanMember.count = -413890557 * ((swingsB - swingsA) / 2);
		CharUtil.counter = -1966572061 * ((rzBs - rzA) / 2);
		heightScale = -1171386839 * ((swingsBa - swingsAa) / 2);
		extentX = -1608600000 * Math.abs(1244160683 * ClanMember.count);
		WidgetRenderer.renderCount = 2003914178 * Math.abs(-1189957685 * CharUtil.counter);
		ComboSetting.counter = -2021506845 * Math.abs(-212732127 * heightScale);
		Vec3.set(cameraTransform, swingsB - swingsA, rzBs - rzA, swingsBa - swingsAa, 232435801);
		cameraTransform.normalize(-765790400);
		frustumReady = true;
	}

	// Separating-axis test of the model's bounding box against the view volume
	static final boolean isModelVisible(ModelData model, int orientation, int x, int y, int z, int sinA, int cosA, int sinB, int cosB) {
		// With culling off, every model is reported not visible.
		if (!enabled) {
			return false;
		}
		// Builds the segment on the first call after setAnchor; later calls reuse it whatever
		// angles they pass.
		updateViewBounds(sinA, cosA, sinB, cosB);
		// Gets the box for this orientation. Its centre offset is added to the model position to
		// put the box centre in the same space as the segment.
		BoundingBox bounds = model.getAABB(orientation);
		int offsetX = x + -2093600087 * bounds.centerX;
		int offsetY = y + bounds.centerY * 437245253;
		int offsetZ = -1034674873 * bounds.centerZ + z;
		int halfX = bounds.extremeX * -147340903;
		int halfY = bounds.extremeY * 1590977931;
		int halfZ = -81534159 * bounds.extremeZ;
		// Vector from the box centre to the segment midpoint.
		int dx = 445213521 * boundCenterX - offsetX;
		int dy = 324044483 * boundCenterY - offsetY;
		int dz = Scene.boundCenterZ * -1767766529 - offsetZ;
		// First come the three box-face axes: a gap wider than the box half-width plus the segment
		// half-length separates the two. Example: dx 300, halfX 100 and extentX 150 give 300 >
		// 250, so the result is false.
		if (Math.abs(dx) > halfX + extentX * -1511797353) {
			return false;
		}
		if (Math.abs(dy) > halfY + WidgetRenderer.renderCount * 1439936663) {
			return false;
		}
		if (Math.abs(dz) > halfZ + ComboSetting.counter * 1455535601) {
			return false;
		}
		// Then come the cross products of the segment's half-vector h with each box axis, here the
		// X axis. h is held in ClanMember.count, CharUtil.counter and heightScale, and its
		// magnitudes in extentX, WidgetRenderer.renderCount and ComboSetting.counter. Each test
		// compares one component of h × d with the box half-extents weighted by those magnitudes.
		if (Math.abs(-1189957685 * CharUtil.counter * dz - dy * (-196676605 * heightScale))
				> halfY * (1455535601 * ComboSetting.counter) + 1439936663 * WidgetRenderer.renderCount * halfZ) {
			return false;
		}
		// The Y axis cross test, pairing dx with dz.
		if (Math.abs(dx * (heightScale * -196676605) - dz * (ClanMember.count * 1244160683))
				> extentX * -1511797353 * halfZ + halfX * (ComboSetting.counter * 1455535601)) {
			return false;
		}
		// The Z axis cross test, pairing dx with dy.
		if (Math.abs(ClanMember.count * 1244160683 * dy - dx * (-1189957685 * CharUtil.counter))
				> halfX * (WidgetRenderer.renderCount * 1439936663) + extentX * -1511797353 * halfY) {
			return false;
		}
		// None of the six axes separates the box and the segment, so they overlap.
		return true;
	}

	static final boolean isModelVisibleB(ModelData model, int orientation, int x, int y, int z, int sinA, int cosA, int sinB, int cosB) {
		// An uncalled copy: its factors are scrambled and nothing calls it.
		if (!enabled) {
			return false;
		}
		updateViewBounds(sinA, cosA, sinB, cosB);
		BoundingBox bounds = model.getAABB(orientation);
		int offsetX = x + -2093600087 * bounds.centerX;
		int offsetY = y + bounds.centerY * 1533371070;
		int offsetZ = -1034674873 * bounds.centerZ + z;
		int halfX = bounds.extremeX * -147340903;
		int halfY = bounds.extremeY * 1590977931;
		int halfZ = -81534159 * bounds.extremeZ;
		int dx = 1534084224 * boundCenterX - offsetX;
		int dy = 838578227 * boundCenterY - offsetY;
		int dz = Scene.boundCenterZ * -1796442009 - offsetZ;
		if (Math.abs(dx) > halfX + extentX * -548233441) {
			return false;
		}
		if (Math.abs(dy) > halfY + WidgetRenderer.renderCount * 1124852228) {
			return false;
		}
		if (Math.abs(dz) > halfZ + ComboSetting.counter * -1244968398) {
			return false;
		}
		if (Math.abs(-629490885 * CharUtil.counter * dz - dy * (-1013410356 * heightScale))
				> halfY * (1455535601 * ComboSetting.counter) + -631604337 * WidgetRenderer.renderCount * halfZ) {
			return false;
		}
		if (Math.abs(dx * (heightScale * -2145227300) - dz * (ClanMember.count * 1244160683))
				> extentX * -567767622 * halfZ + halfX * (ComboSetting.counter * -137523013)) {
			return false;
		}
		if (Math.abs(ClanMember.count * 1244160683 * dy - dx * (-440180452 * CharUtil.counter))
				> halfX * (WidgetRenderer.renderCount * -225334716) + extentX * -1511797353 * halfY) {
			return false;
		}
		return true;
	}

	static final boolean isModelVisibleC(ModelData model, int orientation, int x, int y, int z, int sinA, int cosA, int sinB, int cosB) {
		// An uncalled copy: its factors are scrambled and nothing calls it.
		if (!enabled) {
			return false;
		}
		updateViewBounds(sinA, cosA, sinB, cosB);
		BoundingBox bounds = model.getAABB(orientation);
		int offsetX = x + -2093600087 * bounds.centerX;
		int offsetY = y + bounds.centerY * 437245253;
		int offsetZ = 1969831211 * bounds.centerZ + z;
		int halfX = bounds.extremeX * -147340903;
		int halfY = bounds.extremeY * 1590977931;
		int halfZ = -81534159 * bounds.extremeZ;
		int dx = 445213521 * boundCenterX - offsetX;
		int dy = -246941063 * boundCenterY - offsetY;
		int dz = Scene.boundCenterZ * -1767766529 - offsetZ;
		if (Math.abs(dx) > halfX + extentX * -661622928) {
			return false;
		}
		if (Math.abs(dy) > halfY + WidgetRenderer.renderCount * 1439936663) {
			return false;
		}
		if (Math.abs(dz) > halfZ + ComboSetting.counter * 1455535601) {
			return false;
		}
		if (Math.abs(-1045273177 * CharUtil.counter * dz - dy * (-196676605 * heightScale))
				> halfY * (1455535601 * ComboSetting.counter) + 1439936663 * WidgetRenderer.renderCount * halfZ) {
			return false;
		}
		if (Math.abs(dx * (heightScale * 363598001) - dz * (ClanMember.count * 1244160683))
				> extentX * -1511797353 * halfZ + halfX * (ComboSetting.counter * -100008650)) {
			return false;
		}
		if (Math.abs(ClanMember.count * 1244160683 * dy - dx * (-1189957685 * CharUtil.counter))
				> halfX * (WidgetRenderer.renderCount * -1849302550) + extentX * -616315016 * halfY) {
			return false;
		}
		return true;
	}

	/**
	 * Same steps and factors as isModelVisible, so both return the same result for the same
	 * arguments.
	 */
	static final boolean isModelVisibleD(ModelData model, int orientation, int x, int y, int z, int sinA, int cosA, int sinB, int cosB) {
		if (!enabled) {
			return false;
		}
		updateViewBounds(sinA, cosA, sinB, cosB);
		BoundingBox bounds = model.getAABB(orientation);
		int offsetX = x + -2093600087 * bounds.centerX;
		int offsetY = y + bounds.centerY * 437245253;
		int offsetZ = -1034674873 * bounds.centerZ + z;
		int halfX = bounds.extremeX * -147340903;
		int halfY = bounds.extremeY * 1590977931;
		int halfZ = -81534159 * bounds.extremeZ;
		int dx = 445213521 * boundCenterX - offsetX;
		int dy = 324044483 * boundCenterY - offsetY;
		int dz = Scene.boundCenterZ * -1767766529 - offsetZ;
		if (Math.abs(dx) > halfX + extentX * -1511797353) {
			return false;
		}
		if (Math.abs(dy) > halfY + WidgetRenderer.renderCount * 1439936663) {
			return false;
		}
		if (Math.abs(dz) > halfZ + ComboSetting.counter * 1455535601) {
			return false;
		}
		if (Math.abs(-1189957685 * CharUtil.counter * dz - dy * (-196676605 * heightScale))
				> halfY * (1455535601 * ComboSetting.counter) + 1439936663 * WidgetRenderer.renderCount * halfZ) {
			return false;
		}
		if (Math.abs(dx * (heightScale * -196676605) - dz * (ClanMember.count * 1244160683))
				> extentX * -1511797353 * halfZ + halfX * (ComboSetting.counter * 1455535601)) {
			return false;
		}
		if (Math.abs(ClanMember.count * 1244160683 * dy - dx * (-1189957685 * CharUtil.counter))
				> halfX * (WidgetRenderer.renderCount * 1439936663) + extentX * -1511797353 * halfY) {
			return false;
		}
		return true;
	}

	/**
	 * Same steps as intersectGroundRay, without the else around the main path.
	 */
	public static final Vec3 intersectGroundRayB(int groundY, int originX, int originY, int originZ) {
		float epsilon = 1.0E-5F;
		Vec3 groundNormal = Vec3.acquireXyz(0.0F, 1.0F, 0.0F);
		float denom = MidiJingleRequest.blend(groundNormal, cameraTransform, 1569333977);
		if (Math.abs(denom) < 1.0E-5F) {
			groundNormal.pushToPool(226653032);
			return null;
		}
		Vec3 rayOrigin = Vec3.acquireXyz(originX, originY, originZ);
		Vec3 relOrigin = Vec3.acquireXyz(rayOrigin.x, rayOrigin.y - groundY, rayOrigin.z);
		float distAlongNormal = -MidiJingleRequest.blend(groundNormal, relOrigin, 1891903033);
		float t = distAlongNormal / denom;
		groundNormal.pushToPool(-449719107);
		if (t < 0.0F) {
			relOrigin.pushToPool(-1237492373);
			rayOrigin.pushToPool(-853324455);
			return null;
		} else {
			Vec3 scaledDir = SceneCoord.obtainFromPool(cameraTransform, (byte) 52);
			Vec3.scale(scaledDir, t, -1508497127);
			Vec3 hitPoint = Bounds2.mergeRegions(rayOrigin, scaledDir, -1956599589);
			scaledDir.pushToPool(250249658);
			relOrigin.pushToPool(1066705414);
			rayOrigin.pushToPool(-1304663820);
			return hitPoint;
		}
	}

	/**
	 * Same steps as intersectGroundRay.
	 */
	public static final Vec3 intersectGroundRayC(int groundY, int originX, int originY, int originZ) {
		float epsilon = 1.0E-5F;
		Vec3 groundNormal = Vec3.acquireXyz(0.0F, 1.0F, 0.0F);
		float denom = MidiJingleRequest.blend(groundNormal, cameraTransform, 1749613830);
		if (Math.abs(denom) < 1.0E-5F) {
			groundNormal.pushToPool(1108206462);
			return null;
		} else {
			Vec3 rayOrigin = Vec3.acquireXyz(originX, originY, originZ);
			Vec3 relOrigin = Vec3.acquireXyz(rayOrigin.x, rayOrigin.y - groundY, rayOrigin.z);
			float distAlongNormal = -MidiJingleRequest.blend(groundNormal, relOrigin, 1913339667);
			float t = distAlongNormal / denom;

			groundNormal.pushToPool(-1000286559);
			if (t < 0.0F) {
				relOrigin.pushToPool(868930431);
				rayOrigin.pushToPool(-1905275152);
				return null;
			} else {
				Vec3 scaledDir = SceneCoord.obtainFromPool(cameraTransform, (byte) -56);
				Vec3.scale(scaledDir, t, -1219592014);
				Vec3 hitPoint = Bounds2.mergeRegions(rayOrigin, scaledDir, -1351692364);
				scaledDir.pushToPool(191109707);
				relOrigin.pushToPool(-912692296);
				rayOrigin.pushToPool(-2059279773);
				return hitPoint;
			}
		}
	}

	/**
	 * Casts a ray from the origin along cameraTransform, as last written by updateViewBounds, onto
	 * the horizontal plane y = groundY. Returns the hit point, or null when there is none.
	 */
	public static final Vec3 intersectGroundRay(int groundY, int originX, int originY, int originZ) {
		float epsilon = 1.0E-5F;
		Vec3 groundNormal = Vec3.acquireXyz(0.0F, 1.0F, 0.0F);
		// Denominator of the ray-plane formula. When its magnitude is below 1e-5, the direction is
		// nearly parallel to the ground and null is returned.
		float denom = MidiJingleRequest.blend(groundNormal, cameraTransform, 1796851548);
		if (Math.abs(denom) < 1.0E-5F) {
			groundNormal.pushToPool(-348772233);
			return null;
		} else {
			Vec3 rayOrigin = Vec3.acquireXyz(originX, originY, originZ);
			// Shifts the origin so the plane passes through y = 0.
			Vec3 relOrigin = Vec3.acquireXyz(rayOrigin.x, rayOrigin.y - groundY, rayOrigin.z);
			float distAlongNormal = -MidiJingleRequest.blend(groundNormal, relOrigin, 1934683464);
			// Distance along the ray: for origin height 500, groundY 100 and direction Y of -0.5,
			// t is -400 / -0.5 = 800.
			float t = distAlongNormal / denom;

			groundNormal.pushToPool(-2127504861);
			// A negative t puts the plane behind the origin, so null is returned.
			if (t < 0.0F) {
				relOrigin.pushToPool(1056984936);
				rayOrigin.pushToPool(-1230777168);
				return null;
			} else {
				// The direction is taken from the pool, scaled by t and combined with rayOrigin to
				// give the hit point.
				Vec3 scaledDir = SceneCoord.obtainFromPool(cameraTransform, (byte) -5);
				Vec3.scale(scaledDir, t, 2050157158);
				Vec3 hitPoint = Bounds2.mergeRegions(rayOrigin, scaledDir, -1360023575);
				// Each vector taken here through acquireXyz or obtainFromPool goes back through
				// pushToPool on every exit path. Only hitPoint passes to the caller.
				scaledDir.pushToPool(815012820);
				relOrigin.pushToPool(418475050);
				rayOrigin.pushToPool(-1817430219);
				return hitPoint;
			}
		}
	}

	/**
	 * Throws on construction, so the class is used only through its static members.
	 */
	ViewCuller() throws Throwable {
		throw new Error();
	}
}
