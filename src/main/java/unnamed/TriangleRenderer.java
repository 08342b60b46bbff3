/*
 * All draw methods feed one fill routine. The wrappers only choose how corner values are read:
 * RGB, HSL passed through override, or shades plus a set of texture-space planes. fill rasterises
 * row by row with plane-interpolated depth and colour, an optional depth test and an alpha blend.
 * The pixel, size and depth buffers are static and shared by every renderer. Clip size, row
 * offsets, alpha, scale and the override come from the instance's viewport. Subclasses decide only
 * usesDepth.
 */
package unnamed;

/**
 * Fills screen triangles into the pixel buffer handed over by setBuffers. Corners come as three
 * screen rows, three screen columns (both relative to the viewport's clip origin, whose row
 * offsets Viewport.buffer holds) and three depths from IntVarMessage.computeScale, larger meaning
 * nearer. Colours are packed HSL indices into RenderPipeline.palette unless a method takes an RGB
 * value. Viewport.alpha gives the transparency the blending fills use (0 opaque), and
 * Viewport.tracker an HSL override (hue, saturation, lightness, amount) applied to the corner
 * colours.
 */
public abstract class TriangleRenderer {
	/**
	 * Supplies the clip size, row offsets, alpha, projection scale, centre, texture lookup and
	 * override used by every fill.
	 */
	final Viewport viewport;
	/** The buffers both renderers draw into. */
	static int[] pixels;
	static int width;
	static int height;
	static float[] depth;

	TriangleRenderer(Viewport viewport) {
		this.viewport = viewport;
	}

	/**
	 * Whether this renderer tests and writes the depth buffer.
	 */
	abstract boolean usesDepth();

	/**
	 * Far clip distance in view units: faces and rays reach no further.
	 */
	static int getCurrentDepth() {
		return (int) Viewport.MAX_DISTANCE;
	}

	/**
	 * Sets the buffers drawn into: pixels of width by height, and a depth value per pixel (null
	 * when there is none).
	 */
	void setBuffers(int[] pixels, int width, int height, float[] depthBuffer) {
		// The fields are static, so calling this on one renderer redirects every renderer's
		// output.
		TriangleRenderer.pixels = pixels;
		TriangleRenderer.width = width;
		TriangleRenderer.height = height;
		TriangleRenderer.depth = depthBuffer;
	}

	/** Flat opaque fill with an RGB colour. */
	void drawTriangle(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int rgb) {
		// All three corners get the same colour, so fill takes its flat path and writes rgb
		// exactly.
		this.fill(y0, y1, y2, x0, x1, x2, z0, z1, z2, rgb, rgb, rgb, false, false, null);
	}

	/** Flat fill with an RGB colour, blended by Viewport.alpha. */
	void drawTriangleAlpha(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int rgb) {
		this.fill(y0, y1, y2, x0, x1, x2, z0, z1, z2, rgb, rgb, rgb, false, true, null);
	}

	/** Gouraud opaque fill between three HSL colours. */
	void drawShadedTriangle(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int hsl0, int hsl1, int hsl2) {
		// The override is applied to each corner before interpolation, so the whole face shifts
		// toward it.
		this.fill(y0, y1, y2, x0, x1, x2, z0, z1, z2, this.override(hsl0), this.override(hsl1), this.override(hsl2), true, false, null);
	}

	/** Gouraud fill between three HSL colours, blended by Viewport.alpha. */
	static void drawShadedTriangleAlpha(TriangleRenderer renderer, int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int hsl0, int hsl1, int hsl2) {
		renderer.fill(y0, y1, y2, x0, x1, x2, z0, z1, z2, renderer.override(hsl0), renderer.override(hsl1), renderer.override(hsl2), true, true, null);
	}

	/**
	 * Perspective-correct textured fill. The shades are lightness values 0..127; the texture
	 * triangle's corners P, M and N come in view space as (px, mx, nx), (py, my, ny), (pz, mz, nz).
	 */
	void drawTexturedTriangleFull(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int shade0, int shade1, int shade2, int px, int mx, int nx, int py, int my, int ny, int pz, int mz, int nz, int textureId) {
		Lookup textures = this.viewport.owner;
		int[] texels = textures == null ? null : textures.getIndices(textureId);
		if (texels == null) {
			// Until the texture is loaded the face is shaded with its average colour.
			int base = textures == null ? 0 : textures.getEntry(textureId, (short) 3127) & 0xff80;
			this.fill(y0, y1, y2, x0, x1, x2, z0, z1, z2, base | clampLightness(shade0), base | clampLightness(shade1), base | clampLightness(shade2), true, false, null);
			return;
		}
		Texturing tex = new Texturing();
		tex.texels = texels;
		// A texture of 4096 texels is taken as 64 by 64. Any other length is read as 128 by 128.
		tex.size = texels.length == 4096 ? 64 : 128;
		// A transparent texture leaves pixels where its texel is 0 untouched.
		tex.transparent = textures.hasEntry(textureId, (short) 0);
		// u = d.(B x P) / d.(A x B) and v = d.(P x A) / d.(A x B), with A = M - P, B = N - P and d
		// the view ray (sx - cx, sy - cy, scale): each is a ratio of two linear forms of the
		// screen position.
		float ax = mx - px, ay = my - py, az = mz - pz;
		float bx = nx - px, by = ny - py, bz = nz - pz;
		float[] bp = cross(bx, by, bz, px, py, pz);
		float[] pa = cross(px, py, pz, ax, ay, az);
		float[] ab = cross(ax, ay, az, bx, by, bz);
		float scale = this.viewport.scale;
		// The view ray is (sx, sy, scale), so premultiplying the third component by scale lets
		// fill evaluate each form as n0*sx + n1*sy + n2.
		tex.u = new float[] {bp[0], bp[1], bp[2] * scale};
		tex.v = new float[] {pa[0], pa[1], pa[2] * scale};
		tex.w = new float[] {ab[0], ab[1], ab[2] * scale};
		// fill measures sx and sy from the viewport's half size, matching the ray above.
		tex.centerX = this.viewport.halfWidth;
		tex.centerY = this.viewport.halfHeight;
		// With a texture the corner values are shades, and hsl stays false.
		this.fill(y0, y1, y2, x0, x1, x2, z0, z1, z2, clampLightness(shade0), clampLightness(shade1), clampLightness(shade2), false, false, tex);
	}

	/** Textured fill with the same corners as drawTexturedTriangleFull. */
	void drawTexturedTriangleAlt(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int shade0, int shade1, int shade2, int px, int mx, int nx, int py, int my, int ny, int pz, int mz, int nz, int textureId) {
		this.drawTexturedTriangleFull(y0, y1, y2, x0, x1, x2, z0, z1, z2, shade0, shade1, shade2, px, mx, nx, py, my, ny, pz, mz, nz, textureId);
	}

	/**
	 * -5 gives 0, 200 gives 127, and values in between pass unchanged.
	 */
	static int clampLightness(int shade) {
		return shade < 0 ? 0 : shade > 127 ? 127 : shade;
	}

	static float[] cross(float ax, float ay, float az, float bx, float by, float bz) {
		return new float[] {ay * bz - az * by, az * bx - ax * bz, ax * by - ay * bx};
	}

	/**
	 * Moves each HSL component toward the override's value by amount / 128, for the components the
	 * override sets (not -1).
	 */
	int override(int hsl) {
		ColorRange range = this.viewport.tracker;
		// No tracker, an amount of 0 or less, or a negative colour leaves the colour as it is.
		if (range == null || range.redMin <= 0 || hsl < 0) {
			return hsl;
		}
		// Only the low 8 bits give the amount: 128 reaches the override's value and 64 goes
		// halfway.
		int amount = range.redMin & 0xff;
		int hue = hsl >> 10 & 63;
		int saturation = hsl >> 7 & 7;
		int lightness = hsl & 127;
		if (range.alphaMin != -1) {
			// Hue 10 toward 42 at amount 64 becomes 10 + (32*64 >> 7) = 26.
			hue += (range.alphaMin - hue) * amount >> 7;
		}
		if (range.blueMin != -1) {
			saturation += (range.blueMin - saturation) * amount >> 7;
		}
		if (range.greenMin != -1) {
			lightness += (range.greenMin - lightness) * amount >> 7;
		}
		// Repacks as hue in bits 10 to 15, saturation in 7 to 9 and lightness in 0 to 6.
		return (hue & 63) << 10 | (saturation & 7) << 7 | (lightness & 127);
	}

	/** Texture state of one textured fill. */
	static final class Texturing {
		int[] texels;
		int size;
		boolean transparent;
		float[] u;
		float[] v;
		float[] w;
		int centerX;
		int centerY;
	}

	/**
	 * Walks the rows the triangle covers inside the clip, interpolating depth and colour (or
	 * shade) as planes over the screen. c0..c2 are RGB colours when hsl is false and tex null,
	 * HSL colours when hsl is true, and shades when tex is set.
	 */
	final void fill(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int c0, int c1, int c2, boolean hsl, boolean blend, Texturing tex) {
		int[] pixels = TriangleRenderer.pixels;
		Viewport view = this.viewport;
		// Nothing is drawn until setBuffers and the viewport's row offsets are in place.
		if (pixels == null || view.buffer == null) {
			return;
		}
		int clipWidth = view.widthSpan;
		// Bounded by the row-offset table too, so view.buffer[y] is always in range.
		int clipHeight = Math.min(view.heightSpan, view.buffer.length);
		int top = Math.max(0, Math.min(y0, Math.min(y1, y2)));
		int bottom = Math.min(clipHeight - 1, Math.max(y0, Math.max(y1, y2)));
		if (top > bottom) {
			return;
		}
		// Twice the signed area. Collinear corners give 0 and draw nothing, which also keeps the
		// divisions below from dividing by zero.
		float det = (float) (x1 - x0) * (y2 - y0) - (float) (x2 - x0) * (y1 - y0);
		if (det == 0.0F) {
			return;
		}
		// Plane coefficients: value = base + dx * (x - x0) + dy * (y - y0).
		float zdx = ((z1 - z0) * (y2 - y0) - (z2 - z0) * (y1 - y0)) / det;
		float zdy = ((z2 - z0) * (x1 - x0) - (z1 - z0) * (x2 - x0)) / det;
		// Equal RGB corners take the flat path, which writes c0 itself rather than a value rounded
		// through float.
		boolean flat = c0 == c1 && c1 == c2 && !hsl && tex == null;
		float cdx = 0.0F;
		float cdy = 0.0F;
		if (!flat) {
			cdx = ((float) (c1 - c0) * (y2 - y0) - (float) (c2 - c0) * (y1 - y0)) / det;
			cdy = ((float) (c2 - c0) * (x1 - x0) - (float) (c1 - c0) * (x2 - x0)) / det;
		}
		// 0 means opaque, so a non-blending fill never reads the destination.
		int alpha = blend ? view.alpha & 0xff : 0;
		float[] depth = this.usesDepth() ? TriangleRenderer.depth : null;
		for (int y = top; y <= bottom; y++) {
			float left = Float.MAX_VALUE;
			float right = -Float.MAX_VALUE;
			// Rows are sampled at the pixel centre, so an edge ending exactly on a row boundary
			// does not add a sliver.
			float row = y + 0.5F;
			float[] xs = {edge(x0, y0, x1, y1, row), edge(x1, y1, x2, y2, row), edge(x2, y2, x0, y0, row)};
			for (float x : xs) {
				if (!Float.isNaN(x)) {
					left = Math.min(left, x);
					right = Math.max(right, x);
				}
			}
			// No edge crosses this row, which happens only at clamped extremes.
			if (left > right) {
				continue;
			}
			// A pixel is drawn when its centre lies in [left, right): left 2.3 and right 5.5 draw
			// columns 2, 3 and 4.
			int start = Math.max(0, (int) Math.ceil(left - 0.5F));
			int end = Math.min(clipWidth, (int) Math.ceil(right - 0.5F));
			if (start >= end) {
				continue;
			}
			int offset = view.buffer[y] + start;
			// Depth and colour start from their planes at the first column and then step by the x
			// gradients.
			float z = z0 + zdx * (start - x0) + zdy * (y - y0);
			float c = c0 + cdx * (start - x0) + cdy * (y - y0);
			for (int x = start; x < end; x++, offset++, z += zdx, c += cdx) {
				if (offset < 0 || offset >= pixels.length) {
					continue;
				}
				// Larger depth is nearer, so a smaller value than the one stored is hidden.
				if (depth != null && offset < depth.length && z < depth[offset]) {
					continue;
				}
				int rgb;
				if (tex != null) {
					float sx = x - tex.centerX;
					float sy = y - tex.centerY;
					float w = tex.w[0] * sx + tex.w[1] * sy + tex.w[2];
					if (w == 0.0F) {
						continue;
					}
					// Masking with size - 1 wraps u and v into the texture, negatives included:
					// with size 64, 70 becomes 6 and -1 becomes 63.
					int u = (int) ((tex.u[0] * sx + tex.u[1] * sy + tex.u[2]) / w * tex.size) & tex.size - 1;
					int v = (int) ((tex.v[0] * sx + tex.v[1] * sy + tex.v[2]) / w * tex.size) & tex.size - 1;
					int texel = tex.texels[v * tex.size + u];
					if (texel == 0 && tex.transparent) {
						continue;
					}
					// Shade 127 gives light 256, which keeps the texel as it is, and shade 63
					// gives 128, which halves each channel.
					int light = ((int) c << 1) + 2;
					rgb = (Math.min(255, (texel >> 16 & 255) * light >> 8) << 16) | (Math.min(255, (texel >> 8 & 255) * light >> 8) << 8) | Math.min(255, (texel & 255) * light >> 8);
				} else if (hsl) {
					int index = (int) c;
					// The index is clamped to 0 to 65535 so it stays inside the palette.
					rgb = RenderPipeline.palette[index < 0 ? 0 : index > 65535 ? 65535 : index];
				} else if (flat) {
					rgb = c0;
				} else {
					rgb = (int) c;
				}
				if (alpha != 0) {
					int dst = pixels[offset];
					int keep = 256 - alpha;
					// Red and blue are blended together under 0xff00ff and green on its own. White
					// over black at alpha 128 gives 0x7f7f7f.
					rgb = ((rgb & 0xff00ff) * keep + (dst & 0xff00ff) * alpha & 0xff00ff00) + ((rgb & 0xff00) * keep + (dst & 0xff00) * alpha & 0xff0000) >>> 8;
				}
				pixels[offset] = rgb;
				if (depth != null && offset < depth.length) {
					// Only drawn pixels write depth, so pixels skipped as hidden or transparent
					// keep their old value.
					depth[offset] = z;
				}
			}
		}
	}

	/** Column where the edge (xa, ya)-(xb, yb) crosses the row, or NaN when it does not. */
	static float edge(int xa, int ya, int xb, int yb, float row) {
		// A horizontal edge is skipped; the two edges meeting its ends give the span instead.
		if (ya == yb) {
			return Float.NaN;
		}
		float lo = Math.min(ya, yb);
		float hi = Math.max(ya, yb);
		if (row < lo || row > hi) {
			return Float.NaN;
		}
		// Linear interpolation along the edge: (0,0) to (10,10) at row 4.5 gives 4.5.
		return xa + (xb - xa) * (row - ya) / (yb - ya);
	}
}
