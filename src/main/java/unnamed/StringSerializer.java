/*
 * Implements ValueCodec for String values, reading with buffer.readCStringRaw and writing with
 * buffer.writeCString, so every variant uses the same encoding. The tagged variants rewrap a
 * RuntimeException with a label. The class also holds loadSprites, which turns one archive file
 * into an array of Bitmap frames or null.
 */
package unnamed;

final class StringSerializer implements ValueCodec {

	@Override
	public Object readTagged(ByteBuffer2 buffer, int guard) {
		try {
			return buffer.readCStringRaw(1956675142);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "vb.ay(" + ')');
		}
	}

	void writeString(String value, ByteBuffer2 buffer, int guard) {
		try {
			buffer.writeCString(value, (byte) -89);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "vb.af(" + ')');
		}
	}

	public static Bitmap[] loadSprites(Archive archive, int group, int file, int guard) {
		try {
			byte[] data = Archive.getFile(archive, group, file, 804036891);
			boolean decoded;
			// A missing file yields null rather than an exception, so callers must check the
			// result before using it.
			if (data == null) {
				if (guard != -1041865634) {
					throw new IllegalStateException();
				}

				decoded = false;
			} else {
				// buildAllFrames takes no arguments, so it works from what decodeData was given;
				// the two calls must stay in this order.
				SortKey.decodeData(data, 731238496);
				decoded = true;
			}

			if (!decoded) {
				if (guard != -1041865634) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				return WorldTable.buildAllFrames();
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "vb.ab(" + ')');
		}
	}

	@Override
	public void write(Object value, ByteBuffer2 buffer) {
		// A value that is not a String fails the cast with ClassCastException.
		this.writeString((String) value, buffer, 872010823);
	}

	@Override
	public Object read(ByteBuffer2 buffer) {
		return buffer.readCStringRaw(1956675142);
	}

	@Override
	public void writeTagged(Object value, ByteBuffer2 buffer, byte guard) {
		try {
			this.writeString((String) value, buffer, 368244727);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "vb.ab(" + ')');
		}
	}

	@Override
	public Object readDefault(ByteBuffer2 buffer) {
		return buffer.readCStringRaw(1956675142);
	}

	@Override
	public Object readOptional(ByteBuffer2 buffer) {
		return buffer.readCStringRaw(1956675142);
	}

	void writeRaw(String value, ByteBuffer2 buffer) {
		buffer.writeCString(value, (byte) -70);
	}

	@Override
	public Object readRaw(ByteBuffer2 buffer) {
		return buffer.readCStringRaw(1956675142);
	}
}
