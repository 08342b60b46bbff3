/*
 * Builds two color tables once when the class loads. hslColors turns a 15-bit RGB color into a
 * 16-bit packed hue, saturation and lightness value, and gammaPalette turns every 16-bit packed
 * value into a gamma-adjusted 24-bit RGB integer. The remaining static helpers do not use the
 * tables or one another: byte inversion, a 24-byte file write, wave-animated text, a loading
 * percentage, primitive type lookup, a band search, and the polled download and parse of an entry
 * list.
 */
package unnamed;

import java.net.URL;

/**
 * Color lookup tables and assorted helpers.
 */
public class ColorPalette {
	static final int HUE_SHIFT = 7;
	static final int LIGHT_SHIFT = 7;
	static RowKind archiveLoader;
	public static final int PANEL_HEIGHT = 64;
	public static final int PANEL_WIDTH = 896;
	public static final int PADDING = 10;
	static final int ROW_SPACING = 50;

	/**
	 * Maps each 15-bit RGB color to a packed HSL value
	 * (6 bits hue, 3 bits saturation, 7 bits lightness).
	 */
	static int[] hslColors;

	/**
	 * Gamma-corrected RGB values for every 16-bit packed HSL color.
	 */
	public static int[] gammaPalette;

	/** The value script 3154 pushes; nothing here sets it, so like the ops beside it it reads 0. */
	static int active;

	static int activeIndex(int guard) {
		return active;
	}

	/** True once the world list has loaded (script 6500). */
	static boolean loadArchive(int guard) {
		return Widget2.loadWorldList();
	}

	static {
		hslColors = new int[32768];

		for (int color = 0; color < 32768; ++color) {
			// Red sits in bits 10-14, green in bits 5-9 and blue in bits 0-4, and each is scaled
			// to 0..1, so 0x7C00 gives r=1, g=0 and b=0.
			double r = (color >> 10 & 31) / 31.0D;
			double g = (color >> 5 & 31) / 31.0D;
			double b = (color & 31) / 31.0D;
			double rgbMin = r;
			if (g < r) {
				rgbMin = g;
			}

			if (b < rgbMin) {
				rgbMin = b;
			}

			double rgbMax = r;
			if (g > r) {
				rgbMax = g;
			}

			if (b > rgbMax) {
				rgbMax = b;
			}

			double hue = 0.0D;
			double saturation = 0.0D;
			double lightness = (rgbMax + rgbMin) / 2.0D;
			if (rgbMin != rgbMax) {
				if (lightness < 0.5D) {
					saturation = (rgbMax - rgbMin) / (rgbMax + rgbMin);
				}

				if (lightness >= 0.5D) {
					saturation = (rgbMax - rgbMin) / (2.0D - rgbMax - rgbMin);
				}

				// Hue comes out in sextants from -1 to 5, depending on which channel is largest.
				if (r == rgbMax) {
					hue = (g - b) / (rgbMax - rgbMin);
				} else if (g == rgbMax) {
					hue = (b - r) / (rgbMax - rgbMin) + 2.0D;
				} else if (b == rgbMax) {
					hue = (r - g) / (rgbMax - rgbMin) + 4.0D;
				}
			}

			saturation *= 256.0D;
			hue *= 256.0D;
			// Dividing by six maps the sextants onto 0..255, and the mask wraps negative hues:
			// -0.5 becomes -21 and then 235.
			int hueByte = (int) (hue / 6.0D);
			hueByte &= 255;
			// Full saturation scales to 256, and the clamp keeps it at 255, so dividing by 32
			// later stays within three bits.
			if (saturation < 0.0D) {
				saturation = 0.0D;
			} else if (saturation > 255.0D) {
				saturation = 255.0D;
			}

			// bright colors lose saturation step by step
			if (lightness > 0.7D) {
				saturation = Math.floor(saturation / 2.0D);
			}

			if (lightness > 0.75D) {
				saturation = Math.floor(saturation / 2.0D);
			}

			if (lightness > 0.85D) {
				saturation = Math.floor(saturation / 2.0D);
			}

			// Above 0.95 all four halvings apply, taking 255 to 127, 63, 31 and 15, which leaves
			// zero saturation bits.
			if (lightness > 0.95D) {
				saturation = Math.floor(saturation / 2.0D);
			}

			// The cap keeps 128 * lightness at 127 or below, inside the low seven bits.
			if (lightness > 0.995D) {
				lightness = 0.995D;
			}

			int hueBits = (hueByte / 4) * 8;
			int saturationBits = (int) (saturation / 32.0D);
			// Hue is cut to six bits and multiplied by 8 to make room for three saturation bits.
			// Addition binds before the shift, so hue lands in bits 10-15, saturation in bits 7-9
			// and lightness in bits 0-6. Pure red packs as (0 + 7 << 7) + 64 = 960.
			hslColors[color] = (hueBits + saturationBits << 7) + (int) (128.0D * lightness);
		}

		if (gammaPalette == null) {
			gammaPalette = new int[65536];

			double gammaLightness = 0.9499999880790710449218750D;
			for (int index = 0; index < 65536; ++index) {
				// The index unpacks in the same layout, with half-step offsets that center each
				// bucket; 33344 gives hue 0.5078, saturation 0.5625 and lightness 0.5.
				double hue = (index >> 10 & 63) / 64.0D + 0.0078125D;
				double saturation = 0.0625D + (index >> 7 & 7) / 8.0D;
				double lightness = (index & 127) / 128.0D;

				double r = lightness;
				double g = lightness;
				double b = lightness;
				if (0.0D != saturation) {
					double q;
					if (lightness < 0.5D) {
						q = lightness * (1.0D + saturation);
					} else {
						q = lightness + saturation - lightness * saturation;
					}

					double p = 2.0D * lightness - q;
					double hueR = hue + 1.0D / 3.0D;
					if (hueR > 1.0D) {
						--hueR;
					}

					double hueG = hue;
					double hueB = hue - 1.0D / 3.0D;
					if (hueB < 0.0D) {
						++hueB;
					}

					// Each channel rises from p to q over the first sixth of its hue, holds q
					// until one half, falls back to p by two thirds and stays at p after that.
					if (6.0D * hueR < 1.0D) {
						r = p + hueR * ((q - p) * 6.0D);
					} else if (hueR * 2.0D < 1.0D) {
						r = q;
					} else if (3.0D * hueR < 2.0D) {
						r = p + (q - p) * (0.6666666666666666D - hueR) * 6.0D;
					} else {
						r = p;
					}

					if (hueG * 6.0D < 1.0D) {
						g = p + hueG * (6.0D * (q - p));
					} else if (2.0D * hueG < 1.0D) {
						g = q;
					} else if (3.0D * hueG < 2.0D) {
						g = p + (q - p) * (0.6666666666666666D - hueG) * 6.0D;
					} else {
						g = p;
					}

					if (hueB * 6.0D < 1.0D) {
						b = p + hueB * ((q - p) * 6.0D);
					} else if (hueB * 2.0D < 1.0D) {
						b = q;
					} else if (3.0D * hueB < 2.0D) {
						b = p + (q - p) * (0.6666666666666666D - hueB) * 6.0D;
					} else {
						b = p;
					}
				}

				double gammaR = Math.pow(r, gammaLightness);
				double gammaG = Math.pow(g, gammaLightness);
				double gammaB = Math.pow(b, gammaLightness);
				// Channels are scaled by 256, truncated and packed as red, green and blue from the
				// high byte to the low byte.
				int red = (int) (gammaR * 256.0D);
				int green = (int) (gammaG * 256.0D);
				int blue = (int) (gammaB * 256.0D);
				int rgb = blue + (green << 8) + (red << 16);
				gammaPalette[index] = rgb & 16777215;
			}

		}
	}

	/**
	 * Always throws, so construction never completes.
	 */
	ColorPalette() throws Throwable {
		throw new Error();
	}

	/**
	 * Returns 255 minus the low byte, a value in 0..255; 0x1F0 keeps 240 and yields 15.
	 */
	public static int invertByte(int value, byte flag) {
		try {
			return 255 - (value & 255);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ul.ab()");
		}
	}

	/**
	 * Seeks the shared random file to 0 and passes 24 bytes from offset to
	 * ReadWriteBuffer.writeChecked, but only when that file exists and flag is below 15.
	 */
	public static void writeBuffer(ByteBuffer2 data, int offset, byte flag) {
		try {
			if (NetworkSender.randomFile != null) {
				if (flag >= 15) {
					return;
				}

				try {
					NetworkSender.randomFile.seekTo(0L);
					ReadWriteBuffer.writeChecked(NetworkSender.randomFile, data.data, offset, 24, (byte) 16);
				} catch (Exception e) {
					// write failures are ignored
				}
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ul.ao()");
		}
	}

	public static int invertMasked(int value) {
		return 255 - (value & 0xa4eeb78b);
	}

	public static int invertLow(int value) {
		return 255 - (value & 255);
	}

	public static void drawWavyText(Canvas2 canvas, String text, int x, int y, int color, int shadow, int phase, int[] pattern) {
		if (canvas == null) {
			canvas.drawCenteredWave(text, x, x, x, x, x, pattern);
		} else if (text != null) {
			Canvas2.setColors(canvas, color, shadow);
			int[] colors = null;
			if (pattern != null) {
				colors = canvas.repeatColors(pattern, text.length());
			}

			int[] xShifts = new int[text.length()];
			int[] yShifts = new int[text.length()];

			for (int i = 0; i < text.length(); ++i) {
				// Each character shifts by a truncated sine of its index plus phase, times five,
				// so it moves at most five units; y cycles faster than x across the characters.
				xShifts[i] = (int) (Math.sin(i / 5.0D + phase / 5.0D) * 5.0D);

			}

			for (int i = 0; i < text.length(); ++i) {
				yShifts[i] = (int) (Math.sin(i / 3.0D + phase / 5.0D) * 5.0D);
			}

			Canvas2.drawStringLayout(canvas, text, x - canvas.stringWidth(text) / 2, y, colors, xShifts, yShifts);
		}
	}

	public static int hashMask(int value) {
		return 1089756189 - (value & 0x316b77d5);
	}

	static int computeTotalPercent(int mode) {
		try {
			// Without loaders, or with the index past the end of the list, the result is 10000,
			// meaning complete.
			if (client.regionLoaders != null && client.regionLoaderIndex * -1504511249 < client.regionLoaders.size()) {
				int total = 0;

				for (int i = 0; i <= client.regionLoaderIndex * -1504511249; ++i) {
					if (mode == -945359306) throw new IllegalStateException();
					total += ((RegionLoader) client.regionLoaders.get(i)).failures * -1086606507;
				}

				// The sum includes the current loader and is expressed in hundredths of a percent
				// of the total: 30 failures out of 120 give 30 * 10000 / 120 = 2500.
				return total * 10000 / (client.totalCount * -60411697);
			} else {
				return 10000;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ul.he()");
		}
	}

	/**
	 * Primitive descriptor letters and the word void map to primitive classes. Any other string
	 * goes to Class.forName, which throws ClassNotFoundException when the class cannot be found.
	 */
	static Class loadClassByDescriptor(String descriptor, int flag) throws ClassNotFoundException {
		try {
			if (descriptor.equals("B")) {
				return Byte.TYPE;
			} else if (descriptor.equals("I")) {
				if (flag <= -13533213) throw new IllegalStateException();
				return Integer.TYPE;
			} else if (descriptor.equals("S")) {
				return Short.TYPE;
			} else if (descriptor.equals("J")) {
				if (flag <= -13533213) throw new IllegalStateException();
				return Long.TYPE;
			} else if (descriptor.equals("Z")) {
				if (flag <= -13533213) throw new IllegalStateException();
				return Boolean.TYPE;
			} else if (descriptor.equals("F")) {
				if (flag <= -13533213) throw new IllegalStateException();
				return Float.TYPE;
			} else if (descriptor.equals("D")) {
				if (flag <= -13533213) throw new IllegalStateException();
				return Double.TYPE;
			} else if (descriptor.equals("C")) {
				if (flag <= -13533213) throw new IllegalStateException();
				return Character.TYPE;
			} else if (descriptor.equals("void")) {
				if (flag <= -13533213) throw new IllegalStateException();
				return Void.TYPE;
			} else {
				return Class.forName(descriptor);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ul.ad()");
		}
	}

	/**
	 * Walks eight bands, each 30 wide, upward from base, with a gap of 20 after bands 1 and 3 and
	 * a gap of 5 after the others, and returns the first band whose top reaches target. For base 0
	 * and target 40: band 0 tops at 30, base moves to 35, band 1 tops at 65, so the result is 1.
	 * Targets above base + 305 also return 0.
	 */
	static int findStep(int base, int target, byte flag) {
		try {
			for (int step = 0; step < 8; ++step) {
				if (flag <= 1) throw new IllegalStateException();
				if (target <= base + 30) {
					return step;
				}

				base += 30;
				int extra;
				if (step != 1) {
					if (flag <= 1) throw new IllegalStateException();
					if (step != 3) {
						extra = 5;
					} else {
						if (flag <= 1) throw new IllegalStateException();
						extra = 20;
					}
				} else {
					extra = 20;
				}
				base += extra;
			}

			return 0;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ul.as()");
		}
	}

	/**
	 * Requests the entry list and, once the response is complete, parses and sorts it.
	 * Returns true only when the list was loaded.
	 */
	static boolean loadEntryList(int flag) {
		try {
			try {
				// The first call only enqueues a download from AbstractNodeStore.lastText and
				// returns false; later calls poll that same request.
				if (null == Widget2.category) {
					if (flag == 663027948) throw new IllegalStateException();
					Widget2.category = MapUtils.urlLoader.enqueue(new URL(AbstractNodeStore.lastText), (byte) 7);
					return false;
				}

				// Until the request reports a change, earlier results are left as they are.
				if (!Widget2.category.hasChanged(211588433)) {
					return false;
				}

				if (flag == 663027948) throw new IllegalStateException();
				byte[] bytes = UrlResource.getDataOf(Widget2.category, (byte) -74);
				ByteBuffer2 buffer = new ByteBuffer2(bytes);
				buffer.readInt((byte) -18);
				// After the leading int is skipped, an unsigned short gives the entry count, which
				// also sets the array size.
				Widget2.total = buffer.readUnsignedShort(-117318667) * -942232765;
				SceneData.codecs = new Widget2[Widget2.total * 1052883307];

				for (int i = 0; i < Widget2.total * 1052883307; ++i) {
					if (flag == 663027948) throw new IllegalStateException();
					Widget2 entry = SceneData.codecs[i] = new Widget2();
					entry.id = buffer.readUnsignedShort(2076647369) * -759994965;
					entry.flags = buffer.readInt((byte) 10) * -1137936353;
					entry.maskData = buffer.readString(1956675142);
					entry.activity = buffer.readString(1956675142);
					entry.location = ByteBuffer2.readByte(buffer, (byte) 1) * -915371029;
					entry.population = buffer.readSignedShort((byte) 2) * -1381154633;
					entry.mirrorWorldList(-1);
					entry.clientCode = i * -989347601;
				}

				SlotSorter.quickSort(SceneData.codecs, 0, SceneData.codecs.length - 1, Widget2.column, Widget2.ascending, -273763756);
				// Clearing the request lets the next call start a fresh download.
				Widget2.category = null;
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				Widget2.category = null;
				return false;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ul.ab()");
		}
	}
}
