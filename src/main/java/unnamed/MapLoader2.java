/*
 * Reads a region-load packet from a buffer and fills shared tables with each region's id, its map
 * and landscape group ids and four int keys, then has RegionBuilder build the scene around the
 * base position. Two packet layouts are handled: a static one that lists every region near the
 * base tile, and a dynamic one that reads a 4×13×13 grid of bit-packed templates and collects the
 * distinct regions they reference. client.beforeRegionLoad runs first, and client.afterRegionLoad
 * runs on each return path; a RuntimeException skips the latter and is rethrown wrapped with a
 * method label.
 */
package unnamed;

public class MapLoader2 {

	public static final int LOAD_OK = 0;
	/**
	 * Per-region byte arrays, allocated fresh on each load with one empty slot per region and
	 * indexed like the other per-region tables.
	 */
	static byte[][] landscapeData;
	public static final int LOAD_NONE = -1;

    MapLoader2() throws Throwable {
        throw new Error();
    }
	
	/**
	 * The b argument must be below -83023755. Otherwise the guards throw IllegalStateException or,
	 * inside the dynamic grid loop, call afterRegionLoad and end the load early.
	 */
	final static void loadMapRegions(boolean dynamic, ByteBufferBlock buf, int b) {
		client.beforeRegionLoad(dynamic, buf);

		try {
			client.dynamicRegion = dynamic;
			if (!client.dynamicRegion) {
				if (b >= -83023755) {
					throw new IllegalStateException();
				}

				int baseX = ByteBuffer2.readShortAdd(buf, -235111871);
				int baseY = buf.readShortLE((byte) -44);
				// This byte is read and discarded, which moves the position past it before the
				// region count is read.
				ByteBuffer2.readByteNeg(buf, (byte) 0);
				int count = buf.readUShort(-1623171828);
				// Four ints per region follow straight after the count, in region order.
				KeyCodes.regionKeys = new int[count][4];

				for (int i = 0; i < count; ++i) {
					if (b < -83023755) {
						for (int j = 0; j < 4; ++j) {
							KeyCodes.regionKeys[i][j] = buf.readInt((byte) 32);
						}
					} else {
						throw new IllegalStateException();
					}
				}

				WidgetUpdater.pixelBuffer = new int[count];
				StringCodec.mapFileIds = new int[count];
				SceneComparator.sortIndices = new int[count];
				ObjectDefinition.terrainData = new byte[count][];
				landscapeData = new byte[count][];
				int index = 0;

				// every region within 6 tiles of the base position
				for (int y = (baseY - 6) / 8; y <= (baseY + 6) / 8; ++y) {
					if (b >= -83023755) {
						throw new IllegalStateException();
					}

					for (int x = (baseX - 6) / 8; x <= (6 + baseX) / 8; ++x) {
						if (b < -83023755) {
							WidgetUpdater.pixelBuffer[index] = x + (y << 8);
							// Group names are the letter followed by row, underscore and column.
							// The 'm' names fill mapFileIds and the 'l' names fill sortIndices at
							// the same index.
							StringCodec.mapFileIds[index] = ComponentSet.sharedPool.getGroupId(new StringBuilder().append("m").append(y).append("_").append(x).toString(), (byte) -35);
							SceneComparator.sortIndices[index] = ComponentSet.sharedPool.getGroupId(new StringBuilder().append("l").append(y).append("_").append(x).toString(), (byte) 68);
							++index;
						} else {
							throw new IllegalStateException();
						}
					}
				}

				RegionBuilder.buildRegion(baseY, baseX, true, (byte) 29);
			} else {
				int bit;
				// A first byte of 1 sets the flag that later decides the third argument to
				// buildRegion.
				if (buf.readUByte(-1578806710) == 1) {
					if (b < -83023755) {
						bit = 1;
					} else {
						throw new IllegalStateException();
					}
				} else {
					bit = 0;
				}

				int flag = bit;
				int baseX = buf.readShortLEAdd(1305130099);
				int baseY = buf.readShortLE((byte) -47);
				int count = buf.readUShort(43632146);
				// Until endBitAccess the buffer is read bit by bit; the keys after it are read as
				// whole ints again.
				buf.startBitAccess(1008062823);

				for (int plane = 0; plane < 4; ++plane) {
					for (int cx = 0; cx < 13; ++cx) {
						if (b >= -83023755) {
							client.afterRegionLoad(dynamic, buf);
							return;
						}

						for (int cy = 0; cy < 13; ++cy) {
							if (b >= -83023755) {
								throw new IllegalStateException();
							}

							// Each grid cell starts with a one-bit presence flag. A set flag is
							// followed by a 26-bit template, and a clear one stores -1 so the
							// collection pass skips the cell.
							if (buf.readBits(1, -477374841) == 1) {
								if (b < -83023755) {
									client.regionTemplates[plane][cx][cy] = buf.readBits(26, -2110185605);
								} else {
									throw new IllegalStateException();
								}
							} else {
								client.regionTemplates[plane][cx][cy] = -1;
							}
						}
					}
				}

				buf.endBitAccess(184445386);
				KeyCodes.regionKeys = new int[count][4];

				for (int i = 0; i < count; ++i) {
					if (b < -83023755) {
						for (int j = 0; j < 4; ++j) {
							if (b < -83023755) {
								KeyCodes.regionKeys[i][j] = buf.readInt((byte) 24);
							} else {
								client.afterRegionLoad(dynamic, buf);
								return;
							}
						}
					} else {
						throw new IllegalStateException();
					}
				}

				WidgetUpdater.pixelBuffer = new int[count];
				StringCodec.mapFileIds = new int[count];
				SceneComparator.sortIndices = new int[count];
				ObjectDefinition.terrainData = new byte[count][];
				landscapeData = new byte[count][];
				int index = 0;

				for (int plane = 0; plane < 4; ++plane) {
					if (b < -83023755) {
						for (int cx = 0; cx < 13; ++cx) {
							if (b >= -83023755) {
								throw new IllegalStateException();
							}

							for (int cy = 0; cy < 13; ++cy) {
								if (b >= -83023755) {
									throw new IllegalStateException();
								}

								int template = client.regionTemplates[plane][cx][cy];
								if (template != -1) {
									// Worked example: a template whose bits 3-13 hold 800 and
									// whose bits 14-23 hold 400 gives regionId 800/8 + (400/8 <<
									// 8) = 100 + 12800 = 12900.
									int low = template >> 3 & 2047;
									int high = template >> 14 & 1023;
									int regionId = low / 8 + (high / 8 << 8);

									// skip regions that are already listed
									int k;
									// Linear scan of the ids collected so far. A match sets
									// regionId to -1, so a region referenced by several cells is
									// listed once.
									for (k = 0; k < index; ++k) {
										if (b < -83023755) {
											if (WidgetUpdater.pixelBuffer[k] == regionId) {
												regionId = -1;
												break;
											}
										} else {
											throw new IllegalStateException();
										}
									}

									if (-1 != regionId) {
										if (b < -83023755) {
											WidgetUpdater.pixelBuffer[index] = regionId;
											// k is reused for the upper byte of the id, so the
											// names take the same letter, upper, underscore, lower
											// form as in the static path.
											k = regionId >> 8 & 255;
											int lowByte = regionId & 255;
											StringCodec.mapFileIds[index] = ComponentSet.sharedPool.getGroupId("m" + k + "_" + lowByte, (byte) 54);
											SceneComparator.sortIndices[index] = ComponentSet.sharedPool.getGroupId("l" + k + "_" + lowByte, (byte) -120);
											++index;
										} else {
											throw new IllegalStateException();
										}
									}
								}
							}
						}
					} else {
						throw new IllegalStateException();
					}
				}

				boolean unflagged;
				// buildRegion gets true when the first byte was anything other than 1.
				if (flag == 0) {
					if (b < -83023755) {
						unflagged = true;
					} else {
						throw new IllegalStateException();
					}
				} else {
					unflagged = false;
				}

				RegionBuilder.buildRegion(baseY, baseX, unflagged, (byte) 102);
			}

			// Reached only when neither path threw.
			client.afterRegionLoad(dynamic, buf);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ow.jt(" + ')');
		}
	}
}
