/*
 * Renders a density heat map. Callers add points into two fixed 2048-entry coordinate arrays. A
 * render call then adds a cached integer kernel into the destination bitmap's pixels for each
 * point, and finally maps each summed value to a colour from the static table CharCodec.palette.
 * Kernels are cached per radius in kernelCache and built on demand by getKernel, while the
 * constructor rebuilds the shared palette each time it runs. The four render methods share the
 * stamping steps and differ chiefly in the colours their colouring pass writes.
 */
package unnamed;

import java.util.HashMap;

import org.json.JSONObject;

public class SplatRenderer {
	public static final int DEFAULT_SIZE = 43;
	/**
	 * Value of the kernel's centre cell, and also the divisor that turns a summed pixel back into
	 * a palette band, so one splat centre alone (256) maps to band 1.
	 */
	static final int KERNEL_SCALE = 256;
	/**
	 * Divides the starting band hue of 48 to give the hue drop per band: 8 degrees.
	 */
	static final int PALETTE_STEPS = 6;

	/**
	 * Maps an Integer radius to the Bitmap kernel built for it; the map is raw, so lookups cast on
	 * the way out.
	 */
	final HashMap kernelCache = new HashMap();
	// stored scaled: the real count is pointCount * 800218613
	int pointCount;
	/**
	 * Parallel arrays in which entry n of both holds one point; capacity is 2048 from the
	 * constructor, and adds beyond it are dropped.
	 */
	int[] pointX, pointY;
	/**
	 * Reused across render calls: its size is set once per render, and then it is moved for each
	 * point.
	 */
	Rect origin = new Rect(0, 0);

	public SplatRenderer() {
		// Both arrays get the same length, so the add methods may bound-check either one.
		pointX = new int[2048];
		pointY = new int[2048];
		pointCount = 0;
		// Rebuilds the static CharCodec.palette, which the colouring pass of every render method
		// indexes.
		buildPalette();
	}

	/**
	 * Only the count goes back to zero; old coordinates stay and are overwritten by later adds.
	 */
	public final void rewindPoints() {
		pointCount = 0;
	}

	public final void renderPoints(int screenCenterX, int screenCenterY, Bitmap dst, float scaleX) {
		// Radius is 18 pixels times the scale, truncated: scaleX 1.0 gives 18 and 0.5 gives 9,
		// while any scale under 1/18 gives 0, a one-cell kernel.
		int splatRadiusPx = (int) (3f * 6f * scaleX);
		// The byte 2 is the value getKernel needs in order to build a kernel on a cache miss
		// rather than throw.
		Bitmap kernel = getKernel(splatRadiusPx, (byte) 2);
		// Kernel side length, for example 37 for radius 18.
		int srcScanlineWidth = 2 * splatRadiusPx + 1;
		int i;

		// Clip rectangle covering the whole destination bitmap.
		Rect bounds = new Rect(0, 0, dst.width, dst.height);
		Rect region = new Rect(0, 0);

		// origin receives the kernel's side length once here; only its location changes per point.
		origin.setBounds(srcScanlineWidth, srcScanlineWidth, 518179179);
		System.nanoTime();

		// Loops over the decoded point count described on pointCount.
		for (i = 0; i < pointCount * 800218613; i++) {
			int dstCenterX, dstCenterY;
			// Gives the kernel's top-left corner: offset from the screen centre, scaled, then
			// moved back by the radius, with y flipped against the bitmap height. Example: a point
			// at the screen centre with scale 1 on a 100-high bitmap gives (-18, 82), so the
			// kernel overhangs the left edge and is clipped.
			dstCenterX = (int) ((pointX[i] - screenCenterX) * scaleX) - splatRadiusPx;
			dstCenterY = (int) (dst.height - ((pointY[i] - screenCenterY) * scaleX)) - splatRadiusPx;

			origin.setLocation(dstCenterX, dstCenterY, (byte) -94);
			origin.intersectInto(bounds, region, -324914703);
			// Adds onto whatever dst.pixels already holds, so the sums are pure splat totals only
			// if the bitmap starts at zero; the last argument is the anchor value accumulateRegion
			// accepts.
			accumulateRegion(kernel, dst, region, 1836304183);
		}

		System.nanoTime();

		//colorize
		System.nanoTime();
		// Colouring pass: each summed density is replaced in place by a colour, so afterwards the
		// pixels no longer hold counts.
		for (i = 0; i < dst.pixels.length; i++) {
			// Untouched pixels become opaque black without a palette lookup.
			if (0 == dst.pixels[i]) {
				dst.pixels[i] = 0xff000000;
			} else {
				// Adding 63 before dividing by 256 means a sum of 193 or more reaches band 1,
				// while 1 to 192 gives band 0 and turns black. Example: one splat centre, 256,
				// gives (256+63)/256 = 1, which selects palette entry 0.
				int baseIndex = ((dst.pixels[i] + KERNEL_SCALE / 4 - 1) / KERNEL_SCALE);

				if (baseIndex <= 0) {
					//totally transparent (not on splat)
					dst.pixels[i] = 0xff000000;
				} else {
					// Sums of 512193 or more would index past a 2000-entry palette, so they clamp
					// to its last entry.
					if (baseIndex > CharCodec.palette.length) {
						baseIndex = CharCodec.palette.length;
					}

					// Band n reads entry n-1, and the OR forces the alpha byte to opaque.
					int basePixel = CharCodec.palette[baseIndex - 1];
					dst.pixels[i] = 0xff000000 | basePixel;
				}
			}
		}
		System.nanoTime();
	}

	/**
	 * Same steps as renderPoints, but its colouring pass writes 263611269 for empty pixels and ORs
	 * banded colours with 0x0b346a95 instead of 0xff000000.
	 */
	public final void renderPointsTinted(int screenCenterX, int screenCenterY, Bitmap dst, float scaleX) {
		int splatRadiusPx = (int) (3f * 6f * scaleX);
		Bitmap kernel = getKernel(splatRadiusPx, (byte) 2);
		int srcScanlineWidth = 2 * splatRadiusPx + 1;
		int i;

		Rect bounds = new Rect(0, 0, dst.width, dst.height);
		Rect region = new Rect(0, 0);

		origin.setBounds(srcScanlineWidth, srcScanlineWidth, -691196298);
		System.nanoTime();

		for (i = 0; i < pointCount * 800218613; i++) {
			int dstCenterX, dstCenterY;
			dstCenterX = (int) ((pointX[i] - screenCenterX) * scaleX) - splatRadiusPx;
			dstCenterY = (int) (dst.height - ((pointY[i] - screenCenterY) * scaleX)) - splatRadiusPx;

			origin.setLocation(dstCenterX, dstCenterY, (byte) -105);
			origin.intersectInto(bounds, region, -270449887);
			accumulateRegion(kernel, dst, region, 1836304183);
		}

		System.nanoTime();

		//colorize
		System.nanoTime();
		for (i = 0; i < dst.pixels.length; i++) {
			if (0 == dst.pixels[i]) {
				dst.pixels[i] = 263611269;
			} else {
				int baseIndex = ((dst.pixels[i] + KERNEL_SCALE / 4 - 1) / KERNEL_SCALE);

				// Unlike empty pixels, sums that round to band 0 still become opaque black here.
				if (baseIndex <= 0) {
					//totally transparent (not on splat)
					dst.pixels[i] = 0xff000000;
				} else {
					if (baseIndex > CharCodec.palette.length) {
						baseIndex = CharCodec.palette.length;
					}

					int basePixel = CharCodec.palette[baseIndex - 1];
					dst.pixels[i] = 0x0b346a95 | basePixel;
				}
			}
		}
		System.nanoTime();
	}

	/**
	 * Same steps as renderPoints except that empty pixels take -174505986 rather than opaque
	 * black.
	 */
	public final void renderPointsAlt(int screenCenterX, int screenCenterY, Bitmap dst, float scaleX) {
		int splatRadiusPx = (int) (3f * 6f * scaleX);
		Bitmap kernel = getKernel(splatRadiusPx, (byte) 2);
		int srcScanlineWidth = 2 * splatRadiusPx + 1;
		int i;

		Rect bounds = new Rect(0, 0, dst.width, dst.height);
		Rect region = new Rect(0, 0);

		origin.setBounds(srcScanlineWidth, srcScanlineWidth, -1383002343);
		System.nanoTime();

		for (i = 0; i < pointCount * 800218613; i++) {
			int dstCenterX, dstCenterY;
			dstCenterX = (int) ((pointX[i] - screenCenterX) * scaleX) - splatRadiusPx;
			dstCenterY = (int) (dst.height - ((pointY[i] - screenCenterY) * scaleX)) - splatRadiusPx;

			origin.setLocation(dstCenterX, dstCenterY, (byte) -98);
			origin.intersectInto(bounds, region, -490806095);
			accumulateRegion(kernel, dst, region, 1836304183);
		}

		System.nanoTime();

		//colorize
		System.nanoTime();
		for (i = 0; i < dst.pixels.length; i++) {
			if (0 == dst.pixels[i]) {
				dst.pixels[i] = -174505986;
			} else {
				int baseIndex = ((dst.pixels[i] + KERNEL_SCALE / 4 - 1) / KERNEL_SCALE);

				if (baseIndex <= 0) {
					//totally transparent (not on splat)
					dst.pixels[i] = 0xff000000;
				} else {
					if (baseIndex > CharCodec.palette.length) {
						baseIndex = CharCodec.palette.length;
					}

					int basePixel = CharCodec.palette[baseIndex - 1];
					dst.pixels[i] = 0xff000000 | basePixel;
				}
			}
		}
		System.nanoTime();
	}

	/**
	 * paletteSet 1 makes the colouring pass strict: the first empty pixel throws, and the first
	 * pixel in band 0 or beyond the palette ends the method, leaving later pixels holding raw
	 * sums. Any other value colours the pixels as renderPoints does.
	 */
	public final void renderPointsWithPalette(int screenCenterX, int screenCenterY, Bitmap dst, float scaleX, byte paletteSet) {
		try {
			int splatRadiusPx = (int) (3f * 6f * scaleX);
			Bitmap kernel = getKernel(splatRadiusPx, (byte) 2);
			int srcScanlineWidth = 2 * splatRadiusPx + 1;
			int i;

			Rect bounds = new Rect(0, 0, dst.width, dst.height);
			Rect region = new Rect(0, 0);

			origin.setBounds(srcScanlineWidth, srcScanlineWidth, 390631686);
			System.nanoTime();

			for (i = 0; i < pointCount * 800218613; i++) {
				int dstCenterX, dstCenterY;
				dstCenterX = (int) ((pointX[i] - screenCenterX) * scaleX) - splatRadiusPx;
				dstCenterY = (int) (dst.height - ((pointY[i] - screenCenterY) * scaleX)) - splatRadiusPx;

				origin.setLocation(dstCenterX, dstCenterY, (byte) -13);
				origin.intersectInto(bounds, region, -1130684373);
				accumulateRegion(kernel, dst, region, 1836304183);
			}

			System.nanoTime();

			//colorize
			System.nanoTime();
			for (i = 0; i < dst.pixels.length; i++) {
				if (0 == dst.pixels[i]) {
					if (paletteSet == (byte) 1) {
						throw new IllegalStateException();
					}
					dst.pixels[i] = 0xff000000;
				} else {
					int baseIndex = ((dst.pixels[i] + KERNEL_SCALE / 4 - 1) / KERNEL_SCALE);

					if (baseIndex <= 0) {
						//totally transparent (not on splat)
						if (paletteSet == (byte) 1) {
							return;
						}
						dst.pixels[i] = 0xff000000;
					} else {
						if (baseIndex > CharCodec.palette.length) {
							if (paletteSet == (byte) 1) {
								return;
							}
							baseIndex = CharCodec.palette.length;
						}

						int basePixel = CharCodec.palette[baseIndex - 1];
						dst.pixels[i] = 0xff000000 | basePixel;
					}
				}
			}
			System.nanoTime();
		} catch (RuntimeException e) {
			// Any runtime failure, including the IllegalStateException above, is rethrown through
			// ClientScript.wrapException with a fixed tag.
			throw ClientScript.wrapException(e, "pi.ac(" + ')');
		}
	}

	/**
	 * Adds the part of splatKernel lying inside region into splatMap, cell by cell; region's
	 * fields are read through the same multipliers at every use. Unless anchorMode is 1836304183,
	 * any region with nonzero width throws at its first check.
	 */
	void accumulateRegion(Bitmap splatKernel, Bitmap splatMap, Rect region, int anchorMode) {
		try {
			int j, k;
			int i;
			int xAnchorFraction = 0;
			int yAnchorFraction = 0;

			// A zero-width region, such as a splat lying wholly off the bitmap, adds nothing and
			// skips the anchor check.
			if (0 == region.width * -690287671) {
				return;
			}
			if (0 == -240741471 * region.height) {
				if (anchorMode == 1836304183) {
					return;
				} else {
					throw new IllegalStateException();
				}
			}

			// A region starting at column 0 may be the right part of a splat clipped on the left,
			// so reading starts that many kernel columns in. Example: kernel width 37 and visible
			// width 19 skip 18 columns; an unclipped region at 0 has full width and skips none.
			if (0 == region.x * 311307591) {
				xAnchorFraction = splatKernel.width - -690287671 * region.width;
			}
			// Same rule for rows cut off at the top of the map.
			if (0 == -1466356937 * region.y) {
				if (anchorMode != 1836304183) {
					throw new IllegalStateException();
				}
				yAnchorFraction = splatKernel.height - -240741471 * region.height;
			}

			// i walks the kernel and j walks the map, both in row-major order.
			i = xAnchorFraction;
			i += splatKernel.width * yAnchorFraction;
			j = region.x * 311307591;
			j += splatMap.width * (region.y * -1466356937);

			for (k = 0; k < -240741471 * region.height; k++) {
				if (anchorMode != 1836304183) {
					throw new IllegalStateException();
				}
				for (int l = 0; l < region.width * -690287671; l++) {
					if (anchorMode != 1836304183) {
						throw new IllegalStateException();
					}
					splatMap.pixels[j++] += splatKernel.pixels[i++];
				}

				// Skips the cells outside the region so that each index lands on the start of its
				// next row.
				i += splatKernel.width - -690287671 * region.width;
				j += splatMap.width - -690287671 * region.width;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "pi.ao(" + ')');
		}
	}

	/**
	 * Returns the payload's own json object, not a copy.
	 */
	public static JSONObject getPayloadJson(Payload payloadInstance) {
		return payloadInstance.json;
	}

	/**
	 * Same lookup as getKernel but with no byte check; the flag it passes does not trigger
	 * buildKernel's throw.
	 */
	Bitmap getOrBuildKernel(int radius) {
		if (!kernelCache.containsKey(radius)) {
			buildKernel(radius, (byte) -27);
		}
		return (Bitmap) kernelCache.get(radius);
	}

	/**
	 * Builds the same kernel as buildKernel, without its flag checks or exception wrapping.
	 */
	void buildKernelInto(int size) {
		int width = 2 * size + 1;
		int height = 2 * size + 1;
		// Index size is the centre row and column, so the returned array must hold at least
		// 2*size+1 weights.
		double[] densities = HttpMethod.computeWeights(0.0, size / 3f, size, (short) -23638);

		// Dividing by the centre's squared weight makes the centre cell exactly 256 and scales
		// every other cell relative to it, provided that weight is nonzero.
		double centerDensity = densities[size] * densities[size];

		int[] buffer = new int[width * height];
		boolean markedNonZero = false;

		for (int colIdx = 0; colIdx < height; colIdx++) {
			for (int rowIdx = 0; rowIdx < width; rowIdx++) {
				// Each cell is the product of its row and column weights, so the kernel is
				// separable; the int cast truncates, so scaled values below 1 become 0.
				double scale = densities[rowIdx] * densities[colIdx] / centerDensity;
				double result = KERNEL_SCALE * scale;

				buffer[rowIdx + width * colIdx] = (int) result;
				if (!markedNonZero && (int) result > 0) {
					markedNonZero = true;
				}
			}
		}

		Bitmap kernel = new Bitmap(buffer, width, height);

		// put replaces any kernel already cached for this size.
		kernelCache.put(size, kernel);
	}

	/**
	 * A full array drops the point silently; otherwise the point is written at the decoded count.
	 */
	public final void addPoint(int x, int y) {
		if (pointCount * 800218613 >= pointX.length) {
			return;
		}

		pointX[pointCount * 800218613] = x;
		pointY[pointCount * 800218613] = y;

		// The increment is in the stored form kept by pointCount, not a plain +1.
		pointCount += 986424925;
	}

	public final void resetPoints() {
		pointCount = 0;
	}

	/**
	 * An effects value of 1 throws on the first row; the calls in this class pass -27, 78 and -5.
	 */
	void buildKernel(int size, byte effects) {
		try {
			int width = 2 * size + 1;
			int height = 2 * size + 1;
			double[] densities = HttpMethod.computeWeights(0.0, size / 3f, size, (short) -559);

			double centerDensity = densities[size] * densities[size];

			int[] buffer = new int[width * height];
			boolean markedNonZero = false;

			for (int colIdx = 0; colIdx < height; colIdx++) {
				if (effects == 1) {
					throw new IllegalStateException();
				}
				for (int rowIdx = 0; rowIdx < width; rowIdx++) {
					if (effects == 1) {
						throw new IllegalStateException();
					}
					double scale = densities[rowIdx] * densities[colIdx] / centerDensity;
					double result = KERNEL_SCALE * scale;

					buffer[rowIdx + width * colIdx] = (int) result;
					if (!markedNonZero && (int) result > 0) {
						markedNonZero = true;
					}
				}
			}

			Bitmap kernel = new Bitmap(buffer, width, height);

			kernelCache.put(size, kernel);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "pi.ay(" + ')');
		}
	}

	Bitmap getCachedKernel(int radius) {
		if (!kernelCache.containsKey(radius)) {
			buildKernel(radius, (byte) -5);
		}
		return (Bitmap) kernelCache.get(radius);
	}

	Bitmap getKernel(int radius, byte fallbackKernel) {
		try {
			if (!kernelCache.containsKey(radius)) {
				// A cache miss builds the kernel only when fallbackKernel is 2; any other value
				// throws, wrapped by ClientScript.
				if (fallbackKernel != (byte) 2) {
					throw new IllegalStateException();
				}
				buildKernel(radius, (byte) 78);
			}
			return (Bitmap) kernelCache.get(radius);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "pi.au(" + ')');
		}
	}

	/**
	 * skip is ignored; this works like addPoint except that failures are wrapped.
	 */
	public final void addPointChecked(int x, int y, byte skip) {
		try {
			if (pointCount * 800218613 >= pointX.length) {
				return;
			}

			pointX[pointCount * 800218613] = x;
			pointY[pointCount * 800218613] = y;

			pointCount += 986424925;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "pi.ad(" + ')');
		}
	}

	// first 16 entries ramp the lightness, then each band doubles in length with a warmer hue
	static void buildPalette() {
		// One static table is shared by every renderer and replaced whole on each call.
		CharCodec.palette = new int[2000];
		int i;
		int hue = 240;
		int hueStep = 12;

		// Hue falls 240, 228, ... 60 over entries 0 to 15, while the lightness argument rises from
		// 0.075 to about 0.473 (0.075 + 0.425*15/16).
		for (i = 0; i < 16; i++, hue -= hueStep) {
			int color = ColorUtil.toRGB(hue / 360f, 0.99990000f, 0.075f + ((0.425f * i) / 16));
			CharCodec.palette[i] = color;
		}

		hue = 48;
		hueStep = hue / PALETTE_STEPS;
		int lastI;

		// Each pass doubles i and fills lastI..i-1 with one colour, capped at the array end.
		// Entries 16-31 get hue 48, 32-63 get 40, and so on down to 1024-1999 at hue 0; i then
		// reaches 2048, ending the loop after seven bands.
		while (i < CharCodec.palette.length) {
			lastI = i;
			i *= 2;
			int color = ColorUtil.toRGB(hue / 360f, 0.99990000f, 0.5);

			for (; lastI < i && lastI < CharCodec.palette.length; lastI++) {
				CharCodec.palette[lastI] = color;
			}

			hue -= hueStep;
		}
	}

	public static void addPointStatic(SplatRenderer image, int x, int y) {
		if (image == null) {
			image.addPointAt(x, x);
		}
		// Same full-array rule and stored-count increment as addPoint, applied to the given
		// renderer.
		if (image.pointCount * 800218613 >= image.pointX.length) {
			return;
		}

		image.pointX[image.pointCount * 800218613] = x;
		image.pointY[image.pointCount * 800218613] = y;

		image.pointCount += 986424925;
	}

	/**
	 * Builds the same 2000-entry table as buildPalette, step for step.
	 */
	static void buildPaletteSoft() {
		CharCodec.palette = new int[2000];
		int i;
		int hue = 240;
		int hueStep = 12;

		for (i = 0; i < 16; i++, hue -= hueStep) {
			int color = ColorUtil.toRGB(hue / 360f, 0.99990000f, 0.075f + ((0.425f * i) / 16));
			CharCodec.palette[i] = color;
		}

		hue = 48;
		hueStep = hue / PALETTE_STEPS;
		int lastI;

		while (i < CharCodec.palette.length) {
			lastI = i;
			i *= 2;
			int color = ColorUtil.toRGB(hue / 360f, 0.99990000f, 0.5);

			for (; lastI < i && lastI < CharCodec.palette.length; lastI++) {
				CharCodec.palette[lastI] = color;
			}

			hue -= hueStep;
		}
	}

	/**
	 * Builds the same table as buildPalette.
	 */
	static void buildPaletteWide() {
		CharCodec.palette = new int[2000];
		int i;
		int hue = 240;
		int hueStep = 12;

		for (i = 0; i < 16; i++, hue -= hueStep) {
			int color = ColorUtil.toRGB(hue / 360f, 0.99990000f, 0.075f + ((0.425f * i) / 16));
			CharCodec.palette[i] = color;
		}

		hue = 48;
		hueStep = hue / PALETTE_STEPS;
		int lastI;

		while (i < CharCodec.palette.length) {
			lastI = i;
			i *= 2;
			int color = ColorUtil.toRGB(hue / 360f, 0.99990000f, 0.5);

			for (; lastI < i && lastI < CharCodec.palette.length; lastI++) {
				CharCodec.palette[lastI] = color;
			}

			hue -= hueStep;
		}
	}

	/**
	 * Builds the same table as buildPalette.
	 */
	static void buildPaletteNarrow() {
		CharCodec.palette = new int[2000];
		int i;
		int hue = 240;
		int hueStep = 12;

		for (i = 0; i < 16; i++, hue -= hueStep) {
			int color = ColorUtil.toRGB(hue / 360f, 0.99990000f, 0.075f + ((0.425f * i) / 16));
			CharCodec.palette[i] = color;
		}

		hue = 48;
		hueStep = hue / PALETTE_STEPS;
		int lastI;

		while (i < CharCodec.palette.length) {
			lastI = i;
			i *= 2;
			int color = ColorUtil.toRGB(hue / 360f, 0.99990000f, 0.5);

			for (; lastI < i && lastI < CharCodec.palette.length; lastI++) {
				CharCodec.palette[lastI] = color;
			}

			hue -= hueStep;
		}
	}

	/**
	 * Builds the same table as buildPalette.
	 */
	static void buildPaletteHard() {
		CharCodec.palette = new int[2000];
		int i;
		int hue = 240;
		int hueStep = 12;

		for (i = 0; i < 16; i++, hue -= hueStep) {
			int color = ColorUtil.toRGB(hue / 360f, 0.99990000f, 0.075f + ((0.425f * i) / 16));
			CharCodec.palette[i] = color;
		}

		hue = 48;
		hueStep = hue / PALETTE_STEPS;
		int lastI;

		while (i < CharCodec.palette.length) {
			lastI = i;
			i *= 2;
			int color = ColorUtil.toRGB(hue / 360f, 0.99990000f, 0.5);

			for (; lastI < i && lastI < CharCodec.palette.length; lastI++) {
				CharCodec.palette[lastI] = color;
			}

			hue -= hueStep;
		}
	}

	public static void flushFrame(TextEditor grid) {
		// Passes 0 and the count from the grid's text model as the first two arguments; the
		// renderer plays no part.
		grid.setCaretAndSelection(0, grid.textModel.count(-2146237249), 314507851);
	}

	/**
	 * Builds and caches a kernel for radius on the given renderer by the same steps as
	 * buildKernelInto, replacing any cached one.
	 */
	public static void prepareKernel(SplatRenderer renderer, int radius) {
		if (renderer == null) {
			renderer.addPoint(radius, radius);
			return;
		}
		int width = 2 * radius + 1;
		int height = 2 * radius + 1;
		double[] densities = HttpMethod.computeWeights(0.0, radius / 3f, radius, (short) 2741);

		double centerDensity = densities[radius] * densities[radius];

		int[] buffer = new int[width * height];
		boolean markedNonZero = false;

		for (int colIdx = 0; colIdx < height; colIdx++) {
			for (int rowIdx = 0; rowIdx < width; rowIdx++) {
				double scale = densities[rowIdx] * densities[colIdx] / centerDensity;
				double result = KERNEL_SCALE * scale;

				buffer[rowIdx + width * colIdx] = (int) result;
				if (!markedNonZero && (int) result > 0) {
					markedNonZero = true;
				}
			}
		}

		Bitmap kernel = new Bitmap(buffer, width, height);

		renderer.kernelCache.put(radius, kernel);
	}

	/**
	 * Does the same addition as accumulateRegion, without anchor checks or exception wrapping; the
	 * renderer argument takes no part in it.
	 */
	public static void mergeRegionStatic(SplatRenderer renderer, Bitmap splatKernel, Bitmap splatMap, Rect region) {
		int j, k;
		int i;
		int xAnchorFraction = 0;
		int yAnchorFraction = 0;

		if (renderer == null) {
			renderer.rewindPoints();
			return;
		}

		// Returns at once when either side of region is zero.
		if (0 == region.width * -690287671 || 0 == -240741471 * region.height) {
			return;
		}

		if (0 == region.x * 311307591) {
			xAnchorFraction = splatKernel.width - -690287671 * region.width;
		}
		if (0 == -1466356937 * region.y) {
			yAnchorFraction = splatKernel.height - -240741471 * region.height;
		}

		i = xAnchorFraction;
		i += splatKernel.width * yAnchorFraction;
		j = region.x * 311307591;
		j += splatMap.width * (region.y * -1466356937);

		for (k = 0; k < -240741471 * region.height; k++) {
			for (int l = 0; l < region.width * -690287671; l++) {
				splatMap.pixels[j++] += splatKernel.pixels[i++];
			}

			i += splatKernel.width - -690287671 * region.width;
			j += splatMap.width - -690287671 * region.width;
		}
	}

	/**
	 * Instance form of the same addition, also without anchor checks.
	 */
	void mergeRegion(Bitmap splatKernel, Bitmap splatMap, Rect region) {
		int j, k;
		int i;
		int xAnchorFraction = 0;
		int yAnchorFraction = 0;

		if (0 == region.width * -690287671 || 0 == -240741471 * region.height) {
			return;
		}

		if (0 == region.x * 311307591) {
			xAnchorFraction = splatKernel.width - -690287671 * region.width;
		}
		if (0 == -1466356937 * region.y) {
			yAnchorFraction = splatKernel.height - -240741471 * region.height;
		}

		i = xAnchorFraction;
		i += splatKernel.width * yAnchorFraction;
		j = region.x * 311307591;
		j += splatMap.width * (region.y * -1466356937);

		for (k = 0; k < -240741471 * region.height; k++) {
			for (int l = 0; l < region.width * -690287671; l++) {
				splatMap.pixels[j++] += splatKernel.pixels[i++];
			}

			i += splatKernel.width - -690287671 * region.width;
			j += splatMap.width - -690287671 * region.width;
		}
	}

	public final void addPointAt(int x, int y) {
		// Checks pointY rather than pointX; both arrays have length 2048 from the constructor, so
		// the limit is the same.
		if (pointCount * 800218613 >= pointY.length) {
			return;
		}

		pointX[pointCount * 800218613] = x;
		pointY[pointCount * 800218613] = y;

		pointCount += 986424925;
	}

	public final void resetPointCountA() {
		pointCount = 0;
	}

	public final void resetPointCountB() {
		pointCount = 0;
	}

	/**
	 * setting is ignored; only the count is cleared.
	 */
	public final void resetPointsIndexed(int setting) {
		try {
			pointCount = 0;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "pi.ah(" + ')');
		}
	}

	/**
	 * Same steps as addPoint.
	 */
	public final void addPointFast(int x, int y) {
		if (pointCount * 800218613 >= pointX.length) {
			return;
		}

		pointX[pointCount * 800218613] = x;
		pointY[pointCount * 800218613] = y;

		pointCount += 986424925;
	}
}
