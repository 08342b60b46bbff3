/*
 * Pairs a key with a value and two longs, priority and position: equality and hashing use only the
 * key, while compareTo orders by position, both sides scaled by one multiplier.
 * PriorityComparator2 orders the same objects by priority. The static routines share no state with
 * instances: queueEntry appends to the client's parallel sound arrays, decodeData fills static
 * tables from a byte bundle, and updateEntries walks the open interfaces.
 */
package unnamed;

public final class SortKey implements Comparable {
	static final int MAX_LEVEL = 6;
	static final int FLAG_MASK = 768;
	Object key;
	long priority;
	Object value;
	long position;
	static SharedState sharedState;
	public static final int TAG = 86;

	/**
	 * Matches on key only; a non-SortKey argument throws IllegalArgumentException, rethrown
	 * through ClientScript.wrapException, and a null key throws NullPointerException.
	 */
	@Override
	public boolean equals(Object other) {
		try {
			if (other instanceof SortKey) {
				return key.equals(((SortKey) other).key);
			} else {
				throw new IllegalArgumentException();
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sk.equals(" + ')');
		}
	}

	/**
	 * Returns -1, 1 or 0 from the scaled positions; a check other than 1 makes a nonzero result
	 * throw IllegalStateException, while equal positions give 0 regardless. compareTo and
	 * compareObjects both pass 1.
	 */
	int compareKeys(SortKey other, byte check) {
		try {
			if (position * -4383044295174628915L < other.position * -4383044295174628915L) {
				if (check != 1) {
					throw new IllegalStateException();
				} else {
					return -1;
				}
			} else if (position * -4383044295174628915L > other.position * -4383044295174628915L) {
				if (check != 1) {
					throw new IllegalStateException();
				} else {
					return 1;
				}
			} else {
				return 0;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sk.ab(" + ')');
		}
	}

	public int keyHash1() {
		return key.hashCode();
	}

	/**
	 * Hashes the key alone, matching equals.
	 */
	@Override
	public int hashCode() {
		try {
			return key.hashCode();
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sk.hashCode(" + ')');
		}
	}

	@Override
	public int compareTo(Object other) {
		try {
			return compareKeys((SortKey) other, (byte) 1);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sk.compareTo(" + ')');
		}
	}

	public boolean keyEquals(Object other) {
		if (other instanceof SortKey) {
			return key.equals(((SortKey) other).key);
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Queues only when the current settings level, count and check above 50 all hold; with 50 or
	 * more already queued the call changes nothing.
	 */
	static void queueEntry(int id, int count, int delay, byte check) {
		try {
			if (0 != ClientSettings.current.getLevel(784445716) && 0 != count) {
				if (check <= 50) {
					return;
				}

				// The queue counter is stored multiplied by an encoding constant
				if (client.soundCount * 421968307 < 50) {
					if (check <= 50) {
						throw new IllegalStateException();
					}

					// The same slot index is written in every parallel array so they stay aligned;
					// sound starts null, volume and position at 0.
					client.soundIds[client.soundCount * 421968307] = id;
					client.soundLoops[client.soundCount * 421968307] = count;
					client.soundDelays[client.soundCount * 421968307] = delay;
					client.sounds[client.soundCount * 421968307] = null;
					client.soundVolumes[client.soundCount * 421968307] = 0;
					client.soundPositions[client.soundCount * 421968307] = 0;
					client.soundCount += 645307771;
					client.onSoundAdded(-1);
				}
			}

			return;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sk.hd(" + ')');
		}
	}

	public int keyHash3() {
		return key.hashCode();
	}

	public int keyHash2() {
		return key.hashCode();
	}

	int compareByPosition(SortKey other) {
		if (position * -4383044295174628915L < other.position * -4383044295174628915L) {
			return -1;
		} else if (position * -4383044295174628915L > other.position * -4383044295174628915L) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * Reads the trailer at the end first: after the count, it seeks back to canvas width and
	 * height, a palette-size byte, then four unsigned-short tables of sizes, offsets, widths and
	 * heights (the last kept in TextLayout.scratch).
	 */
	public static void decodeData(byte[] data, int flag) {
		try {
			ByteBuffer2 buffer = new ByteBuffer2(data);
			// The entry count sits in the last two bytes of the data
			buffer.position = (data.length - 2) * 1914468987;
			ValueArrayDecoder.sharedCount = buffer.readUnsignedShort(1653783771) * 359602033;
			ComponentCanvas.sizes = new int[ValueArrayDecoder.sharedCount * 795658641];
			TargetFinder.offsets = new int[ValueArrayDecoder.sharedCount * 795658641];
			WorldTable.widths = new int[ValueArrayDecoder.sharedCount * 795658641];
			TextLayout.scratch = new int[ValueArrayDecoder.sharedCount * 795658641];
			WorldTable.pixelData = new byte[ValueArrayDecoder.sharedCount * 795658641][];
			buffer.position = (data.length - 7 - ValueArrayDecoder.sharedCount * 2070301832) * 1914468987;
			WorldTable.canvasWidth = buffer.readUnsignedShort(1990894427) * 1395878405;
			WorldTable.canvasHeight = buffer.readUnsignedShort(-1272918630) * 1861994523;
			// One to 256 palette slots; slot 0 is never read from data.
			int shiftCount = (ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1) & 255) + 1;

			int index;
			for (index = 0; index < ValueArrayDecoder.sharedCount * 795658641; ++index) {
				ComponentCanvas.sizes[index] = buffer.readUnsignedShort(140408776);
			}

			for (index = 0; index < ValueArrayDecoder.sharedCount * 795658641; ++index) {
				// With at least one entry, a flag of -1995564516 returns here before any offset is
				// stored.
				if (flag == -1995564516) {
					return;
				}

				TargetFinder.offsets[index] = buffer.readUnsignedShort(1391321111);
			}

			for (index = 0; index < ValueArrayDecoder.sharedCount * 795658641; ++index) {
				if (flag == -1995564516) {
					return;
				}

				WorldTable.widths[index] = buffer.readUnsignedShort(-1959440886);
			}

			for (index = 0; index < ValueArrayDecoder.sharedCount * 795658641; ++index) {
				if (flag == -1995564516) {
					return;
				}

				TextLayout.scratch[index] = buffer.readUnsignedShort(1034282028);
			}

			// The palette sits just before that header, three bytes per slot from slot 1 on.
			buffer.position = (data.length - 7 - ValueArrayDecoder.sharedCount * 2070301832 - 3 * (shiftCount - 1)) * 1914468987;
			ShiftTable.palette = new int[shiftCount];

			for (index = 1; index < shiftCount; ++index) {
				ShiftTable.palette[index] = buffer.readMediumA(-1284673731);
				// Zero becomes 1, so afterwards slot 0 is the only zero entry.
				if (0 == ShiftTable.palette[index]) {
					if (flag == -1995564516) {
						throw new IllegalStateException();
					}

					ShiftTable.palette[index] = 1;
				}
			}

			// Grids start at byte 0, one per entry, each led by an encoding byte.
			buffer.position = 0;

			for (index = 0; index < ValueArrayDecoder.sharedCount * 795658641; ++index) {
				if (flag == -1995564516) {
					throw new IllegalStateException();
				}

				int width = WorldTable.widths[index];
				int height = TextLayout.scratch[index];
				int size = width * height;
				byte[] pixels = new byte[size];
				byte[] sprite = WorldTable.pixelData[index] = pixels;
				int encoding = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
				int x;
				// Encoding 0 reads width*height bytes in row order; any other value than 0 or 1
				// reads nothing and leaves the grid zeroed.
				if (encoding == 0) {
					for (x = 0; x < size; ++x) {
						if (flag == -1995564516) {
							throw new IllegalStateException();
						}

						sprite[x] = ByteBuffer2.readByte(buffer, 1545055872);
					}
				} else if (1 == encoding) {
					if (flag == -1995564516) {
						throw new IllegalStateException();
					}

					// Column-major order
					for (x = 0; x < width; ++x) {
						if (flag == -1995564516) {
							return;
						}

						for (int y = 0; y < height; ++y) {
							if (flag == -1995564516) {
								throw new IllegalStateException();
							}

							// Example: width 3, height 2 stores its six bytes at indices 0, 3, 1,
							// 4, 2, 5.
							sprite[x + y * width] = ByteBuffer2.readByte(buffer, 589497504);
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sk.as(" + ')');
		}
	}

	/**
	 * Takes value before key; priority and position start at 0.
	 */
	SortKey(Object value, Object key) {
		this.value = value;
		this.key = key;
	}

	public int keyHash4() {
		return key.hashCode();
	}

	/**
	 * For each open interface whose group loads, takes the active flag of the group's first
	 * non-null object, true if none exists; when it is false, the entry at the widget's hash has
	 * its render flag cleared. A check of 255 or less throws once a group loads.
	 */
	static void updateEntries(short check) {
		try {
			for (WidgetData widget = (WidgetData) client.openInterfaces.first(); null != widget; widget = (WidgetData) client.openInterfaces.next()) {
				int widgetId = widget.widgetId * -1760647651;
				if (GroupCache.loadGroupStatic(CharUtil.pool, widgetId, (byte) -15)) {
					if (check <= 255) {
						throw new IllegalStateException();
					}

					boolean active = true;
					ScriptObject[] entries = CharUtil.pool.entries[widgetId];

					for (int i = 0; i < entries.length; ++i) {
						if (null != entries[i]) {
							if (check <= 255) {
								throw new IllegalStateException();
							}

							active = entries[i].active;
							break;
						}
					}

					if (!active) {
						// The cast keeps only the hash's low 32 bits.
						int entryIndex = (int) widget.hash;
						ScriptObject entry = CharUtil.pool.getEntry(entryIndex, (byte) -49);
						if (null != entry) {
							if (check <= 255) {
								throw new IllegalStateException();
							}

							SpeedSmoother.clearRenderFlag(entry, -98682365);
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sk.nk(" + ')');
		}
	}

	public int compareObjects(Object other) {
		return compareKeys((SortKey) other, (byte) 1);
	}
}
