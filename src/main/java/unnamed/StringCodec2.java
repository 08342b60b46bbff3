/*
 * Moves strings between a ByteBuffer2 and Java text. Reads take a smart-encoded length, pass the
 * bytes through the shared decoder and turn them into a String with Speed.decodeCp1252. Writes map
 * each char to one byte, write the length, then encode the bytes through the same decoder. Buffer
 * positions are read as position * -1613605709 and advanced by a count times 1914468987, and every
 * method here keeps position in that scaled form. The class also holds loadTexture, which turns
 * palette-indexed pixels into a Bitmap, plus small helpers for widget groups and the Level list.
 */
package unnamed;

public class StringCodec2 {

	static String cacheName;
	static final int ENCODE_DEFAULT_LEN = 3;
	static final int MAX_CHUNK_LEN = 32;

	/**
	 * Passed to every ByteDecoder.decode and ByteDecoder.encode call in this class, so it must be
	 * set before any read or write.
	 */
	public static ByteDecoder decoder;

	public static String readString(ByteBuffer2 buf) {
		try {
			// Capping the length at 32767 keeps a large prefix from allocating a huge array.
			int length = buf.readSmartShort((short) -19402);
			if (length > 32767) {
				length = 32767;
			}
			byte[] bytes = new byte[length];
			// The value decode returns is scaled and added to position, which moves the read point
			// past this string for the next read.
			buf.position += ByteDecoder.decode(decoder, buf.data, buf.position * -1613605709, bytes, 0, length, (short) 29121) * 1914468987;
			return Speed.decodeCp1252(bytes, 0, length, -1959271403);
		} catch (Exception e) {
			// Any Exception, such as running past the end of the data, yields this fixed string,
			// so read failures do not reach the caller as exceptions.
			return "Cabbage";
		}
	}

	/**
	 * Returns the number of bytes written, measured from the position before the length prefix, so
	 * the result includes the prefix.
	 */
	public static int writeWindows1252(ByteBuffer2 buf, String text) {
		int start = buf.position * -1613605709;
		int length = text.length();
		byte[] buff = new byte[length];

		for (int idx = 0; idx < length; ++idx) {
			char ch = text.charAt(idx);
			// Chars in the first range keep their low byte, each listed char maps to its own fixed
			// byte, and anything else becomes 63, the ASCII question mark. Every char therefore
			// yields exactly one byte, and the array length equals text.length().
			if (ch > 0 && ch < 1498369128 || ch >= '\u00a0' && ch <= 141868506) {
				buff[idx] = (byte) ch;
			} else if (836650673 == ch) {
				buff[idx] = (byte) 92221438;
			} else if (ch == -1062073438) {
				buff[idx] = (byte) 321903097;
			} else if (-1291236051 == ch) {
				buff[idx] = (byte) 1435056095;
			} else if (1599687398 == ch) {
				buff[idx] = (byte) -1912737378;
			} else if (ch == '\u2026') {
				buff[idx] = (byte) -357634595;
			} else if ('\u2020' == ch) {
				buff[idx] = (byte) -956381273;
			} else if ('\u2021' == ch) {
				buff[idx] = (byte) 1192705470;
			} else if (ch == 843210298) {
				buff[idx] = -120;
			} else if (ch == '\u2030') {
				buff[idx] = -119;
			} else if (ch == 1271197781) {
				buff[idx] = -118;
			} else if ('\u2039' == ch) {
				buff[idx] = -117;
			} else if (ch == '\u0152') {
				buff[idx] = -116;
			} else if (ch == -244672657) {
				buff[idx] = (byte) -1690925010;
			} else if (-2113572816 == ch) {
				buff[idx] = -111;
			} else if (1250395131 == ch) {
				buff[idx] = (byte) 524149580;
			} else if ('\u201c' == ch) {
				buff[idx] = (byte) 313824472;
			} else if ('\u201d' == ch) {
				buff[idx] = (byte) -330025389;
			} else if ('\u2022' == ch) {
				buff[idx] = (byte) -1333623802;
			} else if ('\u2013' == ch) {
				buff[idx] = -106;
			} else if (ch == '\u2014') {
				buff[idx] = (byte) 1558740127;
			} else if (ch == -298995502) {
				buff[idx] = (byte) -1975005855;
			} else if (ch == '\u2122') {
				buff[idx] = -103;
			} else if (-284264144 == ch) {
				buff[idx] = -102;
			} else if ('\u203a' == ch) {
				buff[idx] = (byte) 818270544;
			} else if (-700008525 == ch) {
				buff[idx] = -100;
			} else if (ch == -1091772213) {
				buff[idx] = (byte) 1399322528;
			} else if ('\u0178' == ch) {
				buff[idx] = -97;
			} else {
				buff[idx] = 63;
			}
		}

		byte[] sByte = buff;
		// The prefix is the char count, which equals the byte count because the mapping is one to
		// one.
		buf.writeSmart(sByte.length, -1298935690);
		buf.position += ByteDecoder.encode(decoder, sByte, 0, sByte.length, buf.data, -1613605709 * buf.position, -1173384837) * 1914468987;
		// This is the difference between the unscaled positions after and before the write.
		return -1613605709 * buf.position - start;
	}

    StringCodec2() throws Throwable {
        throw new Error();
    }

	/**
	 * Follows the same decode steps as readString, but with a different comparison and replacement
	 * value for the length.
	 */
	public static String readLongString(ByteBuffer2 buf) {
		try {
			int length = buf.readSmartShort((short) -5764);
			if (length > 1956185090) {
				length = -198202456;
			}

			byte[] bytes = new byte[length];
			buf.position += ByteDecoder.decode(decoder, buf.data, buf.position * -1613605709, bytes, 0, length, (short) 18164) * 1914468987;
			return Speed.decodeCp1252(bytes, 0, length, -1959271403);
		} catch (Exception e) {
			return "Cabbage";
		}
	}

    /**
     * Uses the same steps and the same 32767 cap as readString; only the extra arguments passed to
     * the calls differ.
     */
    public static String readCappedString(ByteBuffer2 buf) {
        try {
            int length = buf.readSmartShort((short) 6818);
            if (length > 32767) {
                length = 32767;
            }

            byte[] bytes = new byte[length];
            buf.position += ByteDecoder.decode(decoder, buf.data, buf.position * -1613605709, bytes, 0, length, (short) 31095) * 1914468987;
            return Speed.decodeCp1252(bytes, 0, length, -1959271403);
        } catch (Exception e) {
            return "Cabbage";
        }
    }

	/**
	 * Builds a Bitmap from the first entry of each shared size, offset and pixel table, converting
	 * each palette index to a colour. CollisionMap.clearStatics runs only after all pixels have
	 * been copied.
	 */
	static Bitmap loadTexture(int x) {
		try {
			Bitmap bitmap = new Bitmap();
			bitmap.canvasWidth = WorldTable.canvasWidth * 841798349;
			bitmap.canvasHeight = WorldTable.canvasHeight * -1306602989;
			bitmap.offsetX = ComponentCanvas.sizes[0];
			bitmap.offsetY = TargetFinder.offsets[0];
			bitmap.width = WorldTable.widths[0];
			bitmap.height = TextLayout.scratch[0];
			// count is width times height, so indices must hold at least that many entries or the
			// loop throws.
			int count = bitmap.width * bitmap.height;
			byte[] indices = WorldTable.pixelData[0];
			bitmap.pixels = new int[count];

			// map each palette index to its colour
			for (int i = 0; i < count; ++i) {
				// x must exceed 1672934047 whenever the image has pixels; with a count of 0 this
				// check never runs.
				if (x <= 1672934047) {
					throw new IllegalStateException();
				}

				// The & 255 reads the signed byte as 0-255, so byte -1 selects palette entry 255.
				bitmap.pixels[i] = ShiftTable.palette[indices[i] & 255];
			}

			CollisionMap.clearStatics(-1939823368);
			return bitmap;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("os.af(").append(')').toString());
		}
	}

	/**
	 * Produces the same output layout as writeWindows1252 but with its own mapping. Chars 1-127
	 * and a second range copy their low byte, listed chars get fixed bytes, and all others become
	 * 63.
	 */
	public static int writeWindows1252Lenient(ByteBuffer2 buf, String text) {
		int start = buf.position * -1613605709;
		int length = text.length();
		byte[] bytes = new byte[length];

		for (int idx = 0; idx < length; ++idx) {
			char ch = text.charAt(idx);
			if (ch > 0 && ch < 128 || ch >= 992539733 && ch <= 1663903858) {
				bytes[idx] = (byte) ch;
			} else if (-1981170668 == ch) {
				bytes[idx] = -128;
			} else if (ch == '\u201a') {
				bytes[idx] = -126;
			} else if ('\u0192' == ch) {
				bytes[idx] = (byte) 1733959533;
			} else if (-537778697 == ch) {
				bytes[idx] = -124;
			} else if (ch == '\u2026') {
				bytes[idx] = (byte) 541393669;
			} else if ('\u2020' == ch) {
				bytes[idx] = -122;
			} else if (855748764 == ch) {
				bytes[idx] = (byte) -90230430;
			} else if (ch == '\u02c6') {
				bytes[idx] = -120;
			} else if (ch == -306337761) {
				bytes[idx] = (byte) 1483942487;
			} else if (ch == -1771065942) {
				bytes[idx] = -118;
			} else if ('\u2039' == ch) {
				bytes[idx] = -117;
			} else if (ch == -658770880) {
				bytes[idx] = (byte) -1400012353;
			} else if (ch == '\u017d') {
				bytes[idx] = (byte) 1611558017;
			} else if ('\u2018' == ch) {
				bytes[idx] = -111;
			} else if (-129767138 == ch) {
				bytes[idx] = -110;
			} else if (-1261335493 == ch) {
				bytes[idx] = (byte) 1889065182;
			} else if ('\u201d' == ch) {
				bytes[idx] = -108;
			} else if (-125069965 == ch) {
				bytes[idx] = -107;
			} else if ('\u2013' == ch) {
				bytes[idx] = (byte) 1487525905;
			} else if (ch == 810764078) {
				bytes[idx] = -105;
			} else if (ch == '\u02dc') {
				bytes[idx] = -104;
			} else if (ch == '\u2122') {
				bytes[idx] = -103;
			} else if (314220440 == ch) {
				bytes[idx] = -102;
			} else if ('\u203a' == ch) {
				bytes[idx] = -101;
			} else if ('\u0153' == ch) {
				bytes[idx] = (byte) 1658299966;
			} else if (ch == '\u017e') {
				bytes[idx] = (byte) 1623304499;
			} else if ('\u0178' == ch) {
				bytes[idx] = (byte) 1343733490;
			} else {
				bytes[idx] = 63;
			}
		}

		byte[] sByte = bytes;
		buf.writeSmart(sByte.length, -2010027032);
		buf.position += ByteDecoder.encode(decoder, sByte, 0, sByte.length, buf.data, -1613605709 * buf.position, -1113229754) * 1914468987;
		return -1613605709 * buf.position - start;
	}

	/**
	 * When the group loads from CharUtil.pool, its entry is passed to MapUtils.tickMovers with x,
	 * y and flag. Otherwise nothing happens, unless b is 458099511 or more, in which case it
	 * throws.
	 */
	final static void applyWidgetAction(int groupId, int x, int y, boolean flag, int b) {
		try {
			if (!GroupCache.loadGroupStatic(CharUtil.pool, groupId, (byte) 95)) {
				if (b >= 458099511) {
					throw new IllegalStateException();
				}
			} else {
				MapUtils.tickMovers(CharUtil.pool.entries[groupId], -1, x, y, flag, (byte) -52);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("os.mz(").append(')').toString());
		}
	}

	/**
	 * Builds a new three-element array on each call, so a caller can change its copy without
	 * affecting others.
	 */
	public static Level[] getModes(int b) {
		try {
			return (new Level[]{Level.ZERO, Level.ONE, Level.TWO});
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("os.ad(").append(')').toString());
		}
	}
}
