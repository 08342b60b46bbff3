/*
 * Static helpers for chat text, minimap drawing and time. stripTagPrefix removes a leading icon
 * tag taken from the default channel kinds. paintMapTile reads up to three object tags for one
 * tile from the scene's click helper. For each tag it finds, it draws either a centred map-scene
 * sprite or 4-by-4 pixel lines into the minimap image. The two clock methods have the same body,
 * and both read and update lastMillis and timeOffset under the class lock. The class cannot be
 * instantiated.
 */
package unnamed;

public final class TimeUtil {
	/**
	 * Stored multiplied by a constant and read back through another. Write and read it only with
	 * the same constant pair the clock methods use.
	 */
	static long lastMillis;
	static final byte LAYER_COUNT = 2;
	static long timeOffset;
	static final int MAX_SCENE_ID = 1003;

	// Removes a leading image tag belonging to one of the known icon entries.
	static String stripTagPrefix(String text, int guard) {
		try {
			ChannelKind[] entries = RowSpan.defaultTypes(262439079);

			for(int i = 0; i < entries.length; ++i) {
				if(guard == -2069819310) {
					throw new IllegalStateException();
				}

				ChannelKind entry = entries[i];
				// Entries whose scaled icon id is -1 have no icon and are skipped.
				if(entry.iconId * -1921166967 != -1) {
					if(guard == -2069819310) {
						throw new IllegalStateException();
					}

					if(text.startsWith(Bzip2State.imageTag(entry.iconId * -1921166967, 494144507))) {
						if(guard == -2069819310) {
							throw new IllegalStateException();
						}

						// The cut assumes imageTag returns six characters plus the id's digits;
						// for example, an id of 12 removes eight characters. Only the first
						// matching entry is stripped, and text matching none is returned
						// unchanged.
						text = text.substring(6 + Integer.toString(entry.iconId * -1921166967).length());
						return text;
					}
				}
			}

			return text;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ma.oi(" + ')');
		}
	}

	// Current time in milliseconds that never runs backwards when the system clock is set back.
	public static final synchronized long monotonicTime() {
		long now = System.currentTimeMillis();
		// A reading below the last recorded time means the clock moved back, and that gap is added
		// to the accumulated offset.
		if(now < -3190712157028776057L * lastMillis) {
			timeOffset += (lastMillis * -3190712157028776057L - now) * -8779348039706218969L;
		}

		// Records the raw reading, so the next call compares against it rather than against the
		// corrected value.
		lastMillis = now * 8634738017013304887L;
		return timeOffset * -392969967752797801L + now;
	}

	/**
	 * Always throws, so the class is only used through its static members.
	 */
	TimeUtil() throws Throwable {
		throw new Error();
	}

	// Draws the boundary, decoration and scenery marker of one tile onto the minimap pixels.
	static final void paintMapTile(int plane, int tileX, int tileY, int color, int altColor, byte guard) {
		try {
			ClickHelper helper = ObjectDefinition4.topLevelScene.clickHelper;
			long tag = helper.getBoundaryTag(plane, tileX, tileY);
			int config;
			int rotation;
			int shape;
			// A tag of zero means the tile has nothing in that layer, so that block is skipped.
			if(0L != tag) {
				if(guard <= 0) {
					throw new IllegalStateException();
				}

				config = ClickHelper.getObjectFlags(helper, plane, tileX, tileY, tag);
				// Bits 6 and 7 of the flags give the rotation, and the low five bits give the
				// shape.
				rotation = config >> 6 & 3;
				shape = config & 31;
				int pixelColor = color;
				// Tags that isUsable accepts are drawn in altColor instead of color.
				if(SlotArray.isUsable(tag)) {
					if(guard <= 0) {
						throw new IllegalStateException();
					}

					pixelColor = altColor;
				}

				int[] pixels = MidiJingleRequest.minimapImage.pixels;
				// The image rows are 512 pixels wide and each tile is a 4-by-4 block. Subtracting
				// tileY from 103 flips the vertical axis, and 24624 is a 48-pixel margin on both
				// axes. For example, tileX 0 and tileY 103 give index 24624, which is row 48,
				// column 48; tileX 1 and tileY 102 give 26676, which is row 52, column 52.
				int index = tileX * 4 + 24624 + 2048 * (103 - tileY);
				Actions def = ObjectLoader.loadItem(MenuOptions.extractIndex(tag), 2058991328);
				// An object with a map-scene sprite draws only that sprite. It is centred by half
				// the difference between the scaled footprint and the sprite size.
				if(-1862326215 * def.mapSceneId != -1) {
					if(guard <= 0) {
						throw new IllegalStateException();
					}

					CacheLoader2 sprite = ItemDefinition2.mapScenes[def.mapSceneId * -1862326215];
					if(null != sprite) {
						if(guard <= 0) {
							return;
						}

						int offsetX = (-279200604 * def.sizeX - sprite.width) / 2;
						int offsetY = (-855009308 * def.sizeY - sprite.height) / 2;
						sprite.draw(48 + 4 * tileX + offsetX, (104 - tileY - def.sizeY * -1287494151) * 4 + 48 + offsetY);
					}
				} else {
					// Shapes 0 and 2 draw one straight edge. Rotation 0 gives the left column, 1
					// the top row, 2 the right column and 3 the bottom row.
					label351: {
						if(0 != shape) {
							if(guard <= 0) {
								throw new IllegalStateException();
							}

							if(2 != shape) {
								break label351;
							}
						}

						if(0 == rotation) {
							if(guard <= 0) {
								return;
							}

							pixels[index] = pixelColor;
							pixels[index + 512] = pixelColor;
							pixels[index + 1024] = pixelColor;
							pixels[index + 1536] = pixelColor;
						} else if(rotation == 1) {
							if(guard <= 0) {
								throw new IllegalStateException();
							}

							pixels[index] = pixelColor;
							pixels[index + 1] = pixelColor;
							pixels[index + 2] = pixelColor;
							pixels[index + 3] = pixelColor;
						} else if(rotation == 2) {
							if(guard <= 0) {
								throw new IllegalStateException();
							}

							pixels[index + 3] = pixelColor;
							pixels[index + 512 + 3] = pixelColor;
							pixels[index + 1024 + 3] = pixelColor;
							pixels[index + 1536 + 3] = pixelColor;
						} else if(rotation == 3) {
							if(guard <= 0) {
								return;
							}

							pixels[index + 1536] = pixelColor;
							pixels[index + 1536 + 1] = pixelColor;
							pixels[index + 1536 + 2] = pixelColor;
							pixels[index + 1536 + 3] = pixelColor;
						}
					}

					// Shape 3 marks a single corner pixel: top-left, top-right, bottom-right or
					// bottom-left for rotations 0 to 3.
					if(shape == 3) {
						if(guard <= 0) {
							throw new IllegalStateException();
						}

						if(0 == rotation) {
							if(guard <= 0) {
								throw new IllegalStateException();
							}

							pixels[index] = pixelColor;
						} else if(rotation == 1) {
							if(guard <= 0) {
								throw new IllegalStateException();
							}

							pixels[index + 3] = pixelColor;
						} else if(2 == rotation) {
							if(guard <= 0) {
								throw new IllegalStateException();
							}

							pixels[index + 3 + 1536] = pixelColor;
						} else if(rotation == 3) {
							if(guard <= 0) {
								throw new IllegalStateException();
							}

							pixels[index + 1536] = pixelColor;
						}
					}

					// Shape 2 adds a second edge one step further round, forming an L. For
					// example, rotation 0 gives the left column above plus the top row here,
					// making a top-left corner.
					if(shape == 2) {
						if(guard <= 0) {
							throw new IllegalStateException();
						}

						if(3 == rotation) {
							if(guard <= 0) {
								throw new IllegalStateException();
							}

							pixels[index] = pixelColor;
							pixels[index + 512] = pixelColor;
							pixels[index + 1024] = pixelColor;
							pixels[index + 1536] = pixelColor;
						} else if(rotation == 0) {
							if(guard <= 0) {
								return;
							}

							pixels[index] = pixelColor;
							pixels[index + 1] = pixelColor;
							pixels[index + 2] = pixelColor;
							pixels[index + 3] = pixelColor;
						} else if(1 == rotation) {
							pixels[index + 3] = pixelColor;
							pixels[index + 3 + 512] = pixelColor;
							pixels[index + 3 + 1024] = pixelColor;
							pixels[index + 1536 + 3] = pixelColor;
						} else if(rotation == 2) {
							if(guard <= 0) {
								return;
							}

							pixels[index + 1536] = pixelColor;
							pixels[1 + (index + 1536)] = pixelColor;
							pixels[2 + (index + 1536)] = pixelColor;
							pixels[index + 1536 + 3] = pixelColor;
						}
					}
				}
			}

			// The second tag draws a sprite when one exists, and otherwise draws only shape 9, as
			// a diagonal.
			long secondTag = ClickHelper.getGameObjectTag(helper, plane, tileX, tileY);
			label253: {
				if(secondTag != 0L) {
					if(guard <= 0) {
						throw new IllegalStateException();
					}

					config = ClickHelper.getObjectFlags(helper, plane, tileX, tileY, secondTag);
					rotation = config >> 6 & 3;
					shape = config & 31;
					Actions decorDef = ObjectLoader.loadItem(MenuOptions.extractIndex(secondTag), 2006058558);
					if(-1 != -1862326215 * decorDef.mapSceneId) {
						if(guard <= 0) {
							throw new IllegalStateException();
						}

						CacheLoader2 decorSprite = ItemDefinition2.mapScenes[-1862326215 * decorDef.mapSceneId];
						if(null != decorSprite) {
							decorSprite.draw((-279200604 * decorDef.sizeX - decorSprite.width) / 2 + (48 + tileX * 4), (decorDef.sizeY * -855009308 - decorSprite.height) / 2 + (4 * (104 - tileY - decorDef.sizeY * -1287494151) + 48));
						}
					} else if(shape == 9) {
						if(guard <= 0) {
							throw new IllegalStateException();
						}

						int decorColor = 15658734;
						if(SlotArray.isUsable(secondTag)) {
							if(guard <= 0) {
								throw new IllegalStateException();
							}

							decorColor = 15597568;
						}

						int[] decorPixels = MidiJingleRequest.minimapImage.pixels;
						int decorIndex = tileX * 4 + 24624 + (103 - tileY) * 2048;
						// Rotations 1 and 3 run the diagonal from top-left to bottom-right.
						// Rotations 0 and 2 run it from bottom-left to top-right.
						if(0 != rotation) {
							if(guard <= 0) {
								throw new IllegalStateException();
							}

							if(2 != rotation) {
								decorPixels[decorIndex] = decorColor;
								decorPixels[1 + (decorIndex + 512)] = decorColor;
								decorPixels[2 + (decorIndex + 1024)] = decorColor;
								decorPixels[decorIndex + 1536 + 3] = decorColor;
								break label253;
							}

							if(guard <= 0) {
								throw new IllegalStateException();
							}
						}

						decorPixels[decorIndex + 1536] = decorColor;
						decorPixels[decorIndex + 1024 + 1] = decorColor;
						decorPixels[2 + (decorIndex + 512)] = decorColor;
						decorPixels[3 + decorIndex] = decorColor;
					}
				}
			}

			// The floor tag only ever draws a sprite. The rotation and shape variables are reused
			// below to hold its centring offsets.
			long thirdTag = helper.getFloorDecorationTag(plane, tileX, tileY);
			if(thirdTag != 0L) {
				Actions objectDef = ObjectLoader.loadItem(MenuOptions.extractIndex(thirdTag), 2013082562);
				if(-1 != objectDef.mapSceneId * -1862326215) {
					CacheLoader2 objectSprite = ItemDefinition2.mapScenes[objectDef.mapSceneId * -1862326215];
					if(null != objectSprite) {
						if(guard <= 0) {
							return;
						}

						rotation = (-279200604 * objectDef.sizeX - objectSprite.width) / 2;
						shape = (-855009308 * objectDef.sizeY - objectSprite.height) / 2;
						objectSprite.draw(4 * tileX + 48 + rotation, 48 + 4 * (104 - tileY - objectDef.sizeY * -1287494151) + shape);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ma.jd(" + ')');
		}
	}

	/**
	 * Computes the same result as monotonicTime on the same two fields, so a correction made
	 * through either method applies to both.
	 */
	public static final synchronized long monotonicTimeAlt() {
		long now = System.currentTimeMillis();
		if(now < lastMillis * -3190712157028776057L) {
			timeOffset += (lastMillis * -3190712157028776057L - now) * -8779348039706218969L;
		}

		lastMillis = 8634738017013304887L * now;
		return now + timeOffset * -392969967752797801L;
	}
}
