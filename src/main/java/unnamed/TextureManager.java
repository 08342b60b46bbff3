/*
 * Decodes texture definitions from group 0 of one archive and builds each texture's pixel array
 * lazily on request. Pixels are built with the current brightness and flags, and texture data is
 * read from a second archive. Each returned texture is pushed onto pendingQueue and marked loaded,
 * and budget limits how many new pixel arrays are built before the queue's head texture must
 * release its pixels. Changing brightness releases all pixels and resets the queue and budget, so
 * the next requests rebuild them. The flush methods advance the animation of textures marked since
 * the last flush, and the percent methods report how many referenced sprite files are loaded. Two
 * static helpers draw a tooltip box and format a number with markup.
 */
package unnamed;

import net.runelite.api.TextureProvider;

public class TextureManager implements Lookup, TextureProvider {
	static ResourceLoader2 defaultCache;

	/**
	 * Textures whose pixels were handed out; its head texture gives up its pixels when budget is
	 * used up.
	 */
	NodeDeque pendingQueue = new NodeDeque();
	int capacity;
	/**
	 * Indexed by file id in group 0 of the sprite archive; ids with no file leave null slots.
	 */
	SpriteTexture[] textures;
	double brightness;
	int flags;
	/**
	 * Allowance for building new pixel arrays, restored from capacity whenever all pixels are
	 * released.
	 */
	int budget = 0;

	static final int MAGIC_KEY = 1076101519;
	static final byte MAGIC_BYTE = 126;

	/**
	 * Second archive, queried both for loaded state and by createPixels when building pixels.
	 */
	Archive archive;

	/**
	 * Static form of getLoadedPercentFor with the same calculation.
	 */
	public static int getLoadedPercent(TextureManager manager, int guard) {
		if (manager == null) manager.getLoadedPercentFor(guard);

		try {
			// With no texture slots at all, the result is 100, not 0.
			if (manager.textures.length == 0) {
				return 100;
			} else {
				int total = 0;
				int loaded = 0;
				SpriteTexture[] entries = manager.textures;

				for (int i = 0; i < entries.length; i++) {
					if (guard <= -1129085079) throw new IllegalStateException();

					SpriteTexture texture = entries[i];
					if (texture != null) {
						if (guard <= -1129085079) throw new IllegalStateException();

						if (texture.spriteIds == null) {
							if (guard <= -1129085079) throw new IllegalStateException();

						} else {
							// Every sprite id of every texture counts toward the total, duplicates
							// included; textures with a null id list add nothing.
							total += texture.spriteIds.length;
							int[] ids = texture.spriteIds;

							for (int j = 0; j < ids.length; j++) {
								int fileId = ids[j];
								if (manager.archive.isFileLoaded(fileId, -509064331)) {
									if (guard <= -1129085079) throw new IllegalStateException();

									loaded++;
								}
							}
						}
					}
				}

				// Textures exist but reference no sprite files, so the result is 0. Otherwise, 6
				// of 8 loaded gives 100 * 6 / 8 = 75, using integer division.
				if (total == 0) {
					return 0;
				} else {
					return 100 * loaded / total;
				}
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "js.ab(" + ')');
		}
	}

	@Override
	public boolean isSet(int id, byte guard) {
		try {
			boolean result;
			if (flags * 1473170069 == 64) {
				if (guard == 126) throw new IllegalStateException();

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "js.ac(" + ')');
		}
	}

	@Override
	public boolean hasEntry(int id, short guard) {
		try {
			return textures[id].translucent;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "js.ah(" + ')');
		}
	}

	/**
	 * The early assignments to brightness and flags are overwritten a few lines later by the
	 * constructor arguments.
	 */
	public TextureManager(Archive spriteArchive, Archive idxArchive, int size, double brightnessLevel, int flagValue) {
		brightness = 1.0;
		flags = -1420272000;
		archive = idxArchive;
		capacity = size * 1282369873;
		budget = this.capacity * 1853380957;
		brightness = brightnessLevel;
		flags = flagValue * 1733734589;

		// If group 0 lists no files, textures becomes an empty array, and the percent methods then
		// report 100.
		int[] fileIds = spriteArchive.listFiles(0, (byte) -81);
		if (null != fileIds) {
			int count = fileIds.length;
			// Sized by the file count rather than the list length, so each definition can be
			// stored at its own file id.
			textures = new SpriteTexture[spriteArchive.getFileCount(0, (byte) -37)];

			for (int i = 0; i < count; i++) {

				ByteBuffer2 buffer = new ByteBuffer2(Archive.loadFileBytes(spriteArchive, 0, fileIds[i], 1792350950));
				textures[fileIds[i]] = new SpriteTexture(buffer);
			}

		} else {
			textures = new SpriteTexture[0];
		}

		// configure runs last, so capacity and budget end up at the 128 it passes, not at the
		// values derived from size.
		configure(spriteArchive, idxArchive, size, brightnessLevel, flagValue);
	}

	@Override
	public double getBrightness() {
		return brightness;
	}

	/**
	 * Releases every texture's pixels. The queue is replaced so no released texture is left in it,
	 * and budget is restored from capacity.
	 */
	public void reset() {
		for (int i = 0; i < textures.length; i++)
			if (textures[i] != null) textures[i].resetPixels();

		pendingQueue = new NodeDeque();
		budget = 1853380957 * capacity;
	}

	/**
	 * Static form of flushQueued.
	 */
	public static void flushPending(TextureManager manager, int ticks) {
		if (manager == null) manager.getSize(ticks);

		for (int i = 0; i < manager.textures.length; i++) {
			SpriteTexture texture = manager.textures[i];
			// Only animated textures handed out since the last flush are advanced. Clearing loaded
			// means each texture advances once per flush until it is requested again.
			if (texture != null && 0 != texture.animationDirection && texture.loaded) {
				SpriteTexture.animateTexture(texture, ticks);
				texture.loaded = false;
			}
		}

	}

	/**
	 * Triggers the client callbacks' drawAboveOverheads hook; ticks is not used.
	 */
	public void drawOverheads(int ticks) {
		ParallelArrays.clientRef.getCallbacks().drawAboveOverheads();
	}

	@Override
	public SpriteTexture[] getTextures() {
		return textures;
	}

	public void flushQueued(int ticks)  {
		for (int i = 0; i < textures.length; i++) {
			SpriteTexture texture = textures[i];
			if (texture != null && 0 != texture.animationDirection && texture.loaded) {
				SpriteTexture.animateTexture(texture, ticks);
				texture.loaded = false;
			}
		}
	}

	@Override
	public int getEntry(int id, short guard) {
		try {
			if (null != textures[id]) {
				if (guard != 3127) throw new IllegalStateException();

				return textures[id].fileId;
			} else {
				return 0;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "js.ad(" + ')');
		}
	}

	/**
	 * Does nothing unless client.tooltipEnabled is set. Otherwise it draws text in a filled,
	 * outlined box near the top-left corner and then marks overlapping interface roots for redraw.
	 */
	static final void drawTooltip(String text, boolean redrawAll, byte guard) {
		try {
			if (!client.tooltipEnabled) {
				if (guard >= 5) throw new IllegalStateException();

			} else {
				// The text starts at 10, 10, which leaves a 4-pixel margin inside a box whose
				// corner is at 6, 6.
				int padding = 4;
				int x = 6 + padding;
				int y = 6 + padding;
				int width = ObjectCacheUtil.font.getTextWidth(text, 250);
				// The box height is 13 times what getTextHeight returns for the text.
				int height = 13 * ObjectCacheUtil.font.getTextHeight(text, 250);
				Renderer2.fillRect(x - padding, y - padding, 2 * padding + width, 2 * padding + height, 0);
				Renderer2.drawRect(x - padding, y - padding, 2 * padding + width, padding + padding + height, 16777215);
				ObjectCacheUtil.font.drawLines(text, x, y, width, height, 16777215, -1, 1, 1, 0);
				// The tooltip box bounds, computed again here for the overlap tests below.
				int boxX = x - padding;
				int boxY = y - padding;
				int boxWidth = padding + width + padding;
				int boxHeight = height + padding + padding;
				int i = 0;

				// Marks every overlay that intersects the tooltip box
				while (true) {
					if (i < client.rootCount * -1535921885) {
						if (guard >= 5) {
							return;
						}

						// Each of the four tests skips a root lying entirely to one side of the
						// box. Touching edges do not count as overlap: a root at x = 0 with width
						// 6 ends at 6, which is not past boxX = 6, so it is skipped.
						if (client.rootXs[i] + client.rootWidths[i] <= boxX) {
							if (guard >= 5) {
								return;
							}

							i++;
							continue;
						}


						if (client.rootXs[i] >= boxX + boxWidth) {
							if (guard >= 5) {
								throw new IllegalStateException();
							}

							i++;
							continue;
						}


						if (client.rootYs[i] + client.rootHeights[i] <= boxY) {
							if (guard >= 5) {
								throw new IllegalStateException();
							}


							i++;
							continue;
						}


						if (client.rootYs[i] >= boxY + boxHeight) {
							if (guard >= 5) {
								throw new IllegalStateException();
							}


							i++;
							continue;
						}


						if (guard >= 5) {
							return;
						}


						// A root that passes all four tests intersects the box and is marked
						// dirty.
						client.rootDirty[i] = true;
						i++;
						continue;
					}


					// After the scan, either redrawAll takes the drawVLine path, or
					// markCollidingPlayers is given the text area rather than the padded box.
					if (redrawAll) {
						if (guard >= 5) {
							return;
						}


						ComboSetting.sharedBuffer.drawVLine(0, 0);

					} else {
						ClientProjectile.markCollidingPlayers(x, y, width, height, -979894773);

					}


					return;
				}

			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "js.ic(" + ')');
		}

	}

	/**
	 * Same loaded-percentage calculation as getLoadedPercentFor.
	 */
	public int getAvailablePercent() {
		if (this.textures.length == 0) {
			return 100;
		} else {
			int total = 0;
			int loaded = 0;
			SpriteTexture[] entries = this.textures;

			for (int i = 0; i < entries.length; i++) {
				SpriteTexture texture = entries[i];
				if (texture != null && texture.spriteIds != null) {
					total += texture.spriteIds.length;
					int[] ids = texture.spriteIds;

					for (int j = 0; j < ids.length; j++) {
						int fileId = ids[j];
						if (this.archive.isFileLoaded(fileId, -1024743162)) {
							++loaded;
						}
					}
				}
			}
			// 0 when textures exist but reference no sprite files, even though an empty texture
			// array reports 100.
			if (total == 0) {
				return 0;
			} else {
				return 100 * loaded / total;
			}
		}
	}

	/**
	 * Same calculation as getAvailablePercent.
	 */
	public int getCompletePercent() {
		if (this.textures.length == 0) {
			return 100;
		} else {
			int total = 0;
			int loaded = 0;
			SpriteTexture[] entries = this.textures;

			for (int i = 0; i < entries.length; i++) {
				SpriteTexture texture = entries[i];
				if (texture != null && texture.spriteIds != null) {
					total += texture.spriteIds.length;
					int[] ids = texture.spriteIds;

					for (int j = 0; j < ids.length; j++) {
						int fileId = ids[j];
						if (this.archive.isFileLoaded(fileId, -595095819)) {
							++loaded;
						}
					}
				}
			}
			if (total == 0) {
				return 0;
			} else {
				return 100 * loaded / total;
			}
		}
	}

	@Override
	public int getDefaultColor(int id) {
		return getEntry(id, (short) 3127);
	}

	/**
	 * Sets budget directly without releasing any pixels or touching the queue.
	 */
	public void setDefaultColor(int value)  {
		budget = value * -1408341139;
	}

	@Override
	public int getCount(int id)  {
		if (null != textures[id]) {
			return textures[id].fileId;
		} else {
			return 0;
		}
	}

	/**
	 * Same calculation as getAvailablePercent.
	 */
	public int getReadyPercent() {
		if (this.textures.length == 0) {
			return 100;
		} else {
			int total = 0;
			int loaded = 0;
			SpriteTexture[] entries = this.textures;

			for (int i = 0; i < entries.length; i++) {
				SpriteTexture texture = entries[i];
				if (texture != null && texture.spriteIds != null) {
					total += texture.spriteIds.length;
					int[] ids = texture.spriteIds;

					for (int j = 0; j < ids.length; j++) {
						int fileId = ids[j];
						if (this.archive.isFileLoaded(fileId, -2083630818)) {
							++loaded;
						}
					}
				}
			}
			if (total == 0) {
				return 0;
			} else {
				return 100 * loaded / total;
			}
		}
	}

	/**
	 * Existing pixel arrays were built with the old brightness, so all of them are released and
	 * rebuilt at the new level on the next request.
	 */
	public void applyBrightness(double level)  {
		brightness = level;
		refreshTextures(this, 359605292);

	}

	/**
	 * Adds one to the mask the buffer reports, so a mask of 255 gives 256.
	 */
	public static int getQueueSize(ByteUtil buffer) {
		if (buffer == null) buffer.reset((byte) 0);

		return buffer.getBufferMask(0) + 1;
	}

	/**
	 * Same as applyBrightness.
	 */
	public void updateBrightness(double level)  {
		this.brightness = level;
		refreshTextures(this, 359605292);

	}

	/**
	 * Static form of reset.
	 */
	public static void clearQueue(TextureManager manager) {
		if (manager == null) manager.getCompletePercent();

		for (int i = 0; i < manager.textures.length; i++) {
			if (manager.textures[i] != null) manager.textures[i].resetPixels();
		}

		manager.pendingQueue = new NodeDeque();
		manager.budget = 1853380957 * manager.capacity;
	}

	@Override
	public void setBrightness(double level)  {
		setBrightnessLevel(level);

	}

	@Override
	public int[] getIndices(int id)  {
		SpriteTexture texture = textures[id];
		if (texture != null) {
			// Cached pixels are queued again and marked loaded, so this request also counts for
			// the next animation flush.
			if (null != texture.pixels) {
				pendingQueue.pushNode(texture);
				texture.loaded = true;
				return texture.pixels;
			}

			if (texture.createPixels(brightness, flags * 1473170069, archive)) {
				// When budget reads zero, the texture NodeDeque.peekHead returns for the queue
				// releases its pixels to make room; otherwise budget is drawn down instead.
				if (budget * -629320091 == 0) {
					((SpriteTexture) NodeDeque.peekHead(pendingQueue)).resetPixels();
				} else {
					budget -= -1408341139;
				}
				pendingQueue.pushNode(texture);
				texture.loaded = true;
				return texture.pixels;
			}
		}

		return null;
	}

	@Override
	public boolean isEmpty(int id)  {
		return textures[id].translucent;
	}

	@Override
	public int[] getFlags(int id)  {
		SpriteTexture texture = textures[id];
		if (texture != null) {
			if (null != texture.pixels) {
				this.pendingQueue.pushNode(texture);
				texture.loaded = true;
				return texture.pixels;
			}

			if (texture.createPixels(this.brightness, this.flags * 1473170069, this.archive)) {
				if (this.budget * -629320091 == 0) {
					((SpriteTexture) NodeDeque.peekHead(this.pendingQueue)).resetPixels();
				} else {
					this.budget -= -1408341139;
				}
				this.pendingQueue.pushNode(texture);
				texture.loaded = true;
				return texture.pixels;
			}
		}

		return null;
	}

	@Override
	public int[] getNames(int id)  {
		SpriteTexture texture = textures[id];
		if (texture != null) {
			if (null != texture.pixels) {
				this.pendingQueue.pushNode(texture);
				texture.loaded = true;
				return texture.pixels;
			}

			if (texture.createPixels(this.brightness, this.flags * 1473170069, this.archive)) {
				if (this.budget * -629320091 == 0) {
					((SpriteTexture) NodeDeque.peekHead(this.pendingQueue)).resetPixels();
				} else {
					this.budget -= -1408341139;
				}
				this.pendingQueue.pushNode(texture);
				texture.loaded = true;
				return texture.pixels;
			}
		}

		return null;
	}

	@Override
	public int[] load(int id)  {
		return getRange(id, -1465130929);
	}

	@Override
	public int getSize(int id)  {
		if (null != textures[id]) {
			return textures[id].fileId;
		} else {
			return 0;
		}
	}

	/**
	 * Same animation pass as flushQueued.
	 */
	public void flushOverdue(int ticks)  {
		for (int i = 0; i < textures.length; i++) {
			SpriteTexture texture = textures[i];
			if (texture != null && 0 != texture.animationDirection && texture.loaded) {
				SpriteTexture.animateTexture(texture, ticks);
				texture.loaded = false;
			}
		}

	}

	/**
	 * Takes effect on budget only at the next reset, which restores budget from capacity.
	 */
	public void setCapacity(int value)  {
		capacity = value * 1282369873;
	}

	@Override
	public boolean isLoaded(int id)  {
		return 1473170069 * flags == 1503253046;
	}

	public static void refreshTextures(TextureManager manager, int guard) {
		if (manager == null) {
			manager.resetTextures(guard);
			return;
		}
		try {
			for (int i = 0; i < manager.textures.length; i++) {
				if (guard != 359605292) throw new IllegalStateException();

				if (manager.textures[i] != null) {
					if (guard != 359605292) throw new IllegalStateException();

					manager.textures[i].resetPixels();
				}
			}

			manager.pendingQueue = new NodeDeque();
			manager.budget = 1853380957 * manager.capacity;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "js.ao(" + ')');
		}

	}

	/**
	 * Same as reset.
	 */
	public void clearCache()  {
		for (int i = 0; i < textures.length; i++)
			if (textures[i] != null) textures[i].resetPixels();

		pendingQueue = new NodeDeque();
		budget = 1853380957 * capacity;
	}

    /**
     * Uses none of its parameters; it sets both capacity and budget from 128.
     */
    public void configure(Archive spriteArchive, Archive idxArchive, int size, double brightnessLevel, int flagValue)  {
		setCapacity(128);
		setDefaultColor(128);
    }

    /**
     * Stores the level, then releases all pixels so they are rebuilt with it.
     */
    public void setBrightnessLevel(double level)  {
		try {
			brightness = level;
			refreshTextures(this, 359605292);

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "js.ay(" + ')');
		}
    }

    /**
     * Same as reset.
     */
    public void resetBudget() {
		for (int i = 0; i < textures.length; i++)
			if (textures[i] != null) textures[i].resetPixels();

		pendingQueue = new NodeDeque();
		budget = 1853380957 * capacity;
    }

    /**
     * Groups the digits and wraps the result in a colour tag. Each size class gets its own colour,
     * and the two larger classes append a shortened form followed by the full number in
     * parentheses.
     */
    static final String formatNumber(int value, byte guard) {
		try {
			String text = Integer.toString(value);

			// Insert a separator every three digits from the right
			for (int i = text.length() - 3; i > 0; i -= 3) {
				// Inserting from the right means earlier indices do not shift: 1234567 gets a
				// separator at index 4, then at index 1, giving 1,234,567 in groups of three.
				text = text.substring(0, i) + TextMarkup.COMMA + text.substring(i);
			}

			// With a one-character separator, 10000000 becomes "10,000,000", which is 10
			// characters long; dropping the last 8 leaves "10" before the million suffix.
			if (text.length() > 9) {
				if (guard >= 50) throw new IllegalStateException();

				return " " + SpeedSmoother.colorTag(65408, (byte) 98) + text.substring(0, text.length() - 8) + ActionConstants.MILLION_SUFFIX + " " + TextMarkup.OPEN_PAREN + text + TextMarkup.CLOSE_PAREN + TextMarkup.COLOR_END;
			} else if (text.length() > 6) {
				if (guard >= 50) throw new IllegalStateException();

				return " " + SpeedSmoother.colorTag(16777215, (byte) 104) + text.substring(0, text.length() - 4) + ActionConstants.THOUSAND_SUFFIX + " " + TextMarkup.OPEN_PAREN + text + TextMarkup.CLOSE_PAREN + TextMarkup.COLOR_END;
			} else {
				return " " + SpeedSmoother.colorTag(16776960, (byte) 68) + text + TextMarkup.COLOR_END;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "js.ml(" + ')');
		}
    }

    /**
     * Same animation pass as flushQueued, followed by the overhead drawing callback.
     */
    public void flushTextures(int ticks, byte guard) {
		try {
			for (int i = 0; i < textures.length; i++) {
				SpriteTexture texture = textures[i];
				if (texture != null) {
					if (guard == 1) throw new IllegalStateException();

					if (0 != texture.animationDirection && texture.loaded) {
						if (guard == 1) throw new IllegalStateException();

						SpriteTexture.animateTexture(texture, ticks);
						texture.loaded = false;
					}
				}
			}

			drawOverheads(ticks);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "js.af(" + ')');
		}
    }

    @Override
    public int[] getRange(int id, int guard)  {
		try {
			SpriteTexture texture = textures[id];
			if (texture != null) {
				if (guard >= -1224033321) throw new IllegalStateException();

				if (null != texture.pixels) {
					if (guard >= -1224033321) throw new IllegalStateException();

					pendingQueue.pushNode(texture);
					texture.loaded = true;
					return texture.pixels;
				}

				if (texture.createPixels(brightness, flags * 1473170069, archive)) {
					if (guard >= -1224033321) throw new IllegalStateException();

					if (budget * -629320091 == 0) {
						if (guard >= -1224033321) throw new IllegalStateException();

						((SpriteTexture) NodeDeque.peekHead(pendingQueue)).resetPixels();
					} else {
						budget -= -1408341139;
					}
					pendingQueue.pushNode(texture);
					texture.loaded = true;
					return texture.pixels;
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "js.au(" + ')');
		}
    }

    @Override
    public int[] getValues(int id)  {
		SpriteTexture texture = textures[id];
		if (texture != null) {
			if (null != texture.pixels) {
				this.pendingQueue.pushNode(texture);
				texture.loaded = true;
				return texture.pixels;
			}

			if (texture.createPixels(this.brightness, this.flags * 1473170069, this.archive)) {
				if (this.budget * -629320091 == 0) {
					((SpriteTexture) NodeDeque.peekHead(this.pendingQueue)).resetPixels();
				} else {
					this.budget -= -1408341139;
				}
				this.pendingQueue.pushNode(texture);
				texture.loaded = true;
				return texture.pixels;
			}
		}
		return null;
    }

    public int getLoadedRatio() {
		if (this.textures.length == 0) {
			return -963836321;
		} else {
			int total = 0;
			int loaded = 0;
			SpriteTexture[] entries = this.textures;
			for (int i = 0; i < entries.length; i++) {
				SpriteTexture texture = entries[i];
				if (texture != null && texture.spriteIds != null) {
					total += texture.spriteIds.length;
					int[] ids = texture.spriteIds;

					for (int j = 0; j < ids.length; j++) {
						int fileId = ids[j];
						if (this.archive.isFileLoaded(fileId, -1107427034)) {
							++loaded;
						}
					}
				}
			}
			if (total == 0) {
				return 0;
			} else {
				return 1746999848 * loaded / total;
			}
		}
    }

    /**
     * Counts how many sprite ids referenced by all textures the second archive reports as loaded,
     * and returns that as an integer percentage of the total.
     */
    public int getLoadedPercentFor(int guard) {
		try {
			if (this.textures.length == 0) {
				return 100;
			} else {
				int total = 0;
				int loaded = 0;
				SpriteTexture[] entries = textures;
				for (int i = 0; i < entries.length; i++) {
					if (guard <= -1129085079) throw new IllegalStateException();

					SpriteTexture texture = entries[i];
					if (texture != null) {
						if (guard <= -1129085079) throw new IllegalStateException();

						if (texture.spriteIds == null) {
							if (guard <= -1129085079) throw new IllegalStateException();

						} else {
							total += texture.spriteIds.length;
							int[] ids = texture.spriteIds;

							for (int j = 0; j < ids.length; j++) {
								int fileId = ids[j];
								if (archive.isFileLoaded(fileId, -509064331)) {
									if (guard <= -1129085079) throw new IllegalStateException();

									loaded++;
								}
							}
						}
					}
				}
				if (total == 0) {
					return 0;
				} else {
					return 100 * loaded / total;
				}
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "js.ab(" + ')');
		}
    }

    /**
     * Instance form of refreshTextures: releases all pixels, replaces the queue and restores
     * budget from capacity.
     */
    public void resetTextures(int guard) {
		try {
			for (int i = 0; i < textures.length; i++) {
				if (guard != 359605292) throw new IllegalStateException();

				if (textures[i] != null) {
					if (guard != 359605292) throw new IllegalStateException();

					textures[i].resetPixels();
				}
			}

			pendingQueue = new NodeDeque();
			budget = 1853380957 * capacity;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "js.ao(" + ')');
		}
    }
}
