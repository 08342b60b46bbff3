/*
 * Static helpers for writing single-byte text and loading definitions. encodeCp1252 writes
 * characters as single bytes, computeBitOffset derives a bit count from a buffer position,
 * toSignedString formats an int, and loadDefinition serves an ObjectDefinition from a shared
 * cache, decoding and caching it from the index store on a miss. The class holds only final static
 * fields and cannot be instantiated.
 */
package unnamed;

import java.math.BigInteger;

public class CodecUtils {

	/**
	 * Writes chars start to end-1 into dest from offset, one byte each, and returns end - start.
	 * Nothing checks bounds, so dest needs offset + length slots. An empty range returns 0. A
	 * check of 20 or more throws on the first char.
	 */
	public static int encodeCp1252(CharSequence sequence, int start, int end, byte[] dest, int offset,  byte  check) {
		try {
			int length = end - start;

			for(int index = 0; index < length; ++index) {
				if(check >= 20) {
					throw new IllegalStateException();
				}
				char ch = sequence.charAt(index + start);
				// Chars 1-127 and 160-255 are copied as their own value, so 160 becomes byte -96.
				// Each char in the list below gets a byte from -128 to -97; for example, 8364
				// becomes -128.
				if((ch <= 0 || ch >= 128) && (ch < 160 || ch > 255)) {
					if(check >= 20) {
						throw new IllegalStateException();
					}
					if(8364 == ch) {
						if(check >= 20) {
							throw new IllegalStateException();
						}
						dest[offset + index] = -128;
					} else if(ch == 8218) {
						if(check >= 20) {
							throw new IllegalStateException();
						}
						dest[index + offset] = -126;
					} else if(ch == 402) {
						if(check >= 20) {
							throw new IllegalStateException();
						}
						dest[index + offset] = -125;
					} else if(ch == 8222) {
						if(check >= 20) {
							throw new IllegalStateException();
						}
						dest[index + offset] = -124;
					} else if(ch == 8230) {
						if(check >= 20) {
							throw new IllegalStateException();
						}
						dest[index + offset] = -123;
					} else if(ch == 8224) {
						if(check >= 20) {
							throw new IllegalStateException();
						}
						dest[index + offset] = -122;
					} else if(ch == 8225) {
						if(check >= 20) {
							throw new IllegalStateException();
						}
						dest[index + offset] = -121;
					} else if(ch == 710) {
						dest[offset + index] = -120;
					} else if(ch == 8240) {
						if(check >= 20) {
							throw new IllegalStateException();
						}
						dest[index + offset] = -119;
					} else if(ch == 352) {
						if(check >= 20) {
							throw new IllegalStateException();
						}
						dest[index + offset] = -118;
					} else if(ch == 8249) {
						if(check >= 20) {
							throw new IllegalStateException();
						}
						dest[offset + index] = -117;
					} else if(ch == 338) {
						if(check >= 20) {
							throw new IllegalStateException();
						}
						dest[index + offset] = -116;
					} else if(ch == 381) {
						if(check >= 20) {
							throw new IllegalStateException();
						}
						dest[offset + index] = -114;
					} else if(ch == 8216) {
						if(check >= 20) {
							throw new IllegalStateException();
						}
						dest[index + offset] = -111;
					} else if(ch == 8217) {
						if(check >= 20) {
							throw new IllegalStateException();
						}
						dest[index + offset] = -110;
					} else if(ch == 8220) {
						dest[offset + index] = -109;
					} else if(ch == 8221) {
						if(check >= 20) {
							throw new IllegalStateException();
						}
						dest[index + offset] = -108;
					} else if(ch == 8226) {
						dest[index + offset] = -107;
					} else if(ch == 8211) {
						if(check >= 20) {
							throw new IllegalStateException();
						}
						dest[index + offset] = -106;
					} else if(ch == 8212) {
						if(check >= 20) {
							throw new IllegalStateException();
						}
						dest[offset + index] = -105;
					} else if(ch == 732) {
						if(check >= 20) {
							throw new IllegalStateException();
						}
						dest[index + offset] = -104;
					} else if(ch == 8482) {
						dest[index + offset] = -103;
					} else if(ch == 353) {
						if(check >= 20) {
							throw new IllegalStateException();
						}
						dest[index + offset] = -102;
					} else if(ch == 8250) {
						if(check >= 20) {
							throw new IllegalStateException();
						}
						dest[offset + index] = -101;
					} else if(ch == 339) {
						if(check >= 20) {
							throw new IllegalStateException();
						}
						dest[offset + index] = -100;
					} else if(ch == 382) {
						dest[offset + index] = -98;
					} else if(ch == 376) {
						if(check >= 20) {
							throw new IllegalStateException();
						}
						dest[offset + index] = -97;
					} else {
						// Any char with no mapping, including char 0, becomes 63, which is '?'.
						dest[index + offset] = 63;
					}
				} else {
					dest[index + offset] = (byte)ch;
				}
			}

			return length;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "cm.ad(" + ')');
		}
	}

	/**
	 * Multiplies byteCount by 8 and subtracts the buffer's bitPos, read through the factor
	 * 57307639. For example, 4 bytes with a bit position of 20 give 32 - 20 = 12.
	 */
	public static int computeBitOffset(ByteBufferBlock buffer, int byteCount) {
		return byteCount * 8 - buffer.bitPos * 57307639;
	}

	/**
	 * Only a non-negative value with signed true goes to formatRadix in base 10. Negative values,
	 * and any value when signed is false, use Integer.toString, so -5 gives "-5".
	 */
	public static String toSignedString(int value, boolean signed, byte check) {
		try {
            if(signed && value >= 0) {
                return InputSampler.formatRadix(value, 10, signed, 1813897016);
            }
            else {
                return Integer.toString(value);
            }
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "cm.ac(" + ')');
        }
	}

	public static ObjectDefinition loadDefinition(int id, byte check) {
		try {
			// The cached path, the no-store path and the decode path each throw
			// IllegalStateException unless check is below -1.
			ObjectDefinition object = (ObjectDefinition)ResamplingSoundStream.lookupCache(ObjectDefinition.cache, id);
			if(null != object) {
				if(check >= -1) {
					throw new IllegalStateException();
				}
				return object;
			} else if(null == ObjectDefinition.indexStore) {
				if(check >= -1) {
					throw new IllegalStateException();
				}
				return null;
			} else {
				// If readEntry returns null, the new definition keeps its default fields and is
				// still cached under id, so later lookups return it without reading again.
				byte[] definitionBytes = Archive.readEntry(ObjectDefinition.indexStore, 3, id, 1913762556);
				ObjectDefinition def = new ObjectDefinition();
				if(null != definitionBytes) {
					if(check >= -1) {
						throw new IllegalStateException();
					}

					ObjectDefinition.decodeInto(def, new ByteBuffer2(definitionBytes), -1535189292);
				}

				ObjectDefinition.cache.put(def, id);
				return def;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "cm.ab(" + ')');
		}
	}
	
	static final int definitionIndex = 38;
	
    static final BigInteger rsaModulus = new BigInteger("83ec668b875bad0d9177113def2d46d2c3c105f3ee1980ee37d3c38798baee8e1275745ba418debb74159f5c0cb1e36237c7b394820b759c247d2e1996118889283677f37fbc42eb19d4a8868e3bbc3958da8118317d51533bed3320409d6b15c11e6c1fc85d5c35706e89249a67073ea431ac433c6fbd9016e30b05c8f84465", 16);
	static final BigInteger rsaExponent = new BigInteger("10001", 16);
	static final int byteBits = 8;

	/** Drops the shared sprite-decode tables once the decoded sprites have taken their parts. */
	static void clearSpriteTables(int guard) {
		CollisionMap.clearStatics(guard);
	}
	
	/**
	 * Always throws; every member is static.
	 */
	CodecUtils() throws Throwable {
	  throw new Error();
	}
}
