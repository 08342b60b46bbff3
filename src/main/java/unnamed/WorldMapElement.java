/*
 * Base for world map icons served through RuneLite's WorldMapIcon interface, pairing two tiles
 * with an anchor point (baseX, baseY) used to hit-test map clicks. Subclasses supply the icon
 * index, size and an optional bounds node; hitTest tries the icon's sprite area first and the
 * bounds rectangle second. Where the sprite sits around the anchor is chosen by the kind and mode
 * codes of the MapElementDefinition for the icon index. Many methods rethrow runtime exceptions
 * wrapped by ClientScript.wrapException with a short method tag.
 */
package unnamed;

import net.runelite.api.coords.WorldPoint;
import net.runelite.api.worldmap.WorldMapIcon;

public abstract class WorldMapElement implements WorldMapIcon {
	public final Tile3 anchor;
	/**
	 * Anchor y that every hit test compares mapY against after scaling it by a fixed factor; the
	 * constructor leaves it and baseX at 0.
	 */
	int baseY;
	int baseX;
	public final Tile3 location;
	static ClientPreferences iconCache;

	@Override
	public int getType() {
		return this.getIconIndex((short) -11538);
	}

	/**
	 * A negative index means the element has no icon; isLoaded, isActive, isEnabled and isFlagged
	 * all report false then.
	 */
	public abstract int getIconIndex(short token);

	public static int getLocationIndex(Tile3 tile) {
		if (tile == null) {
			tile.packedLoose();
		}

		return tile.packIfSet((byte) 82);
	}

	/**
	 * True if the point hits the sprite area (isPointInside) or, only when that misses, the bounds
	 * rectangle (containsRect). A code of 7 or more turns either hit into IllegalStateException; a
	 * miss on both returns false regardless of code.
	 */
	boolean hitTest(int mapX, int mapY, byte code) {
		try {
			// First check if we hit the icon
			if (WorldMapElement.isPointInside(this, mapX, mapY, 831884459)) {
				if (code >= 7) {
					throw new IllegalStateException();
				}

				return true;
			}

			// Then check if we hit the bounding box
			if (this.containsRect(mapX, mapY, -137458974)) {
				if (code >= 7) {
					throw new IllegalStateException();
				}

				return true;
			}

			return false;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "lo.ar(" + ')');
		}
	}

	abstract int getSpriteId();

	/**
	 * Static form of isPointWithin with the same rules; token must be the value hitTest passes, or
	 * several branches throw IllegalStateException.
	 */
	public static boolean isPointInside(WorldMapElement worldMapElement, int mapX, int mapY, int token) {
		if (worldMapElement == null) {
			return worldMapElement.isPointWithin(mapX, mapX, mapX);
		} else {
			try {
				if (!worldMapElement.isLoaded(-73154274)) {
					return false;
				}

				// Get the icon definition
				int iconId = worldMapElement.getIconIndex((short) -19306);
				MapElementDefinition iconDef = MapElementDefinition.getInstance(iconId);

				// Get icon dimensions
				int width = worldMapElement.getWidth((byte) -127);
				int height = worldMapElement.getHeight(-1221967219);

				// Check horizontal positioning based on element type
				switch (iconDef.kind.code * -54718749) {
					case 0: // Element type 0: anchored at start
						if (mapX >= worldMapElement.baseX * 477295627) {
							if (token != 831884459) {
								throw new IllegalStateException();
							}

							if (mapX < worldMapElement.baseX * 477295627 + width) {
								break;
							}

							if (token != 831884459) {
								throw new IllegalStateException();
							}
						}

						return false;
					case 1: // Element type 1: anchored at center
						if (mapX >= worldMapElement.baseX * 477295627 - width / 2) {
							if (mapX <= worldMapElement.baseX * 477295627 + width / 2) {
								break;
							}

							if (token != 831884459) {
								throw new IllegalStateException();
							}
						}

						return false;
					case 2: // Element type 2: anchored at end
						if (mapX > worldMapElement.baseX * 477295627 - width) {
							if (token != 831884459) {
								throw new IllegalStateException();
							}

							if (mapX <= worldMapElement.baseX * 477295627) {
								break;
							}

							if (token != 831884459) {
								throw new IllegalStateException();
							}
						}

						return false;
				}

				// Check vertical positioning based on icon type
				switch (iconDef.mode.code * -1276552817) {
					case 0: // Icon type 0: anchored at center
						if (mapY >= worldMapElement.baseY * 359669139 - height / 2) {
							if (token != 831884459) {
								throw new IllegalStateException();
							}

							if (mapY <= worldMapElement.baseY * 359669139 + height / 2) {
								break;
							}

							if (token != 831884459) {
								throw new IllegalStateException();
							}
						}

						return false;
					case 1: // Icon type 1: anchored at beginning
						if (mapY >= worldMapElement.baseY * 359669139) {
							if (token != 831884459) {
								throw new IllegalStateException();
							}

							if (mapY < worldMapElement.baseY * 359669139 + height) {
								break;
							}

							if (token != 831884459) {
								throw new IllegalStateException();
							}
						}

						return false;
					case 2: // Icon type 2: anchored at end
						if (mapY > worldMapElement.baseY * 359669139 - height) {
							if (token != 831884459) {
								throw new IllegalStateException();
							}

							if (mapY <= worldMapElement.baseY * 359669139) {
								break;
							}
						}

						return false;
				}

				// If we got this far, the point is inside the element
				return true;
			} catch (RuntimeException e) {
				throw ClientScript.wrapException(e, "lo.az(" + ')');
			}
		}
	}

	abstract NamedNode2 getBounds(int token);

	abstract int getOffsetY();

	abstract int getHeight(int token);

	/**
	 * Static rectangle test: false with no bounds node, otherwise mapX must fall in a band around
	 * the anchor x sized from the node's id, and mapY from the anchor y to that y plus an amount
	 * from the node's count, all limits inclusive.
	 */
	public static boolean isBoundsContains(WorldMapElement worldMapElement, int mapX, int mapY) {
		if (worldMapElement == null) {
			worldMapElement.getLocation();
		}

		NamedNode2 bounds = worldMapElement.getBounds(-10265660);
		if (null == bounds) {
			return false;
		} else if (mapX < worldMapElement.baseX * 518007080 - bounds.id * 1353916770 / 2) {
			return false;
		} else if (mapX > 1988503151 * worldMapElement.baseX + bounds.id * -1559025460 / 2) {
			return false;
		} else if (mapY < worldMapElement.baseY * 359669139) {
			return false;
		} else {
			return mapY > -2114063320 * bounds.count + 359669139 * worldMapElement.baseY ? false : true;
		}
	}

	/**
	 * Gate used by the sprite-area tests so an element without an icon never gets a definition
	 * lookup.
	 */
	boolean isLoaded(int token) {
		try {
			return this.getIconIndex((short) -29181) >= 0;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "lo.ag(" + ')');
		}
	}

	/**
	 * Blends t0, t1 and t2 by weights computed from the point and corner coordinates; the third
	 * weight is 1 minus the other two, so the weights sum to 1. The denominator is a float, so a
	 * zero value gives infinite or NaN weights instead of an ArithmeticException.
	 */
	public static float interpolateTriangle(int x, int y, int x0, int y0, int x1, int y1, int x2, int y2, float t0, float t1, float t2,
			int token) {
		try {
			float denominator = (x1 - y0) * (y1 - y2) + (x2 - y2) * (x0 - x1);
			float weight0 = ((x2 - y2) * (x - x1) + (y - y2) * (x1 - y0)) / denominator;
			float weight1 = ((x0 - x1) * (y - y2) + (x - x1) * (y2 - y1)) / denominator;
			return weight1 * t1 + t0 * weight0 + (1.0F - weight0 - weight1) * t2;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "lo.as(" + ')');
		}
	}

	/**
	 * Builds the WorldPoint from location's x, y and plane, each scaled by its own factor; anchor
	 * is not used.
	 */
	@Override
	public WorldPoint getCoordinate() {
		Tile3 tile = this.getLocation();
		return new WorldPoint(tile.x * 209378121, tile.y * -2010145965, tile.plane * -1857558767);
	}

	abstract int getOffsetX();

	/**
	 * Instance rectangle test against the bounds node, all limits inclusive: with an anchor x of
	 * 100 and a scaled id of 12, mapX may be 94 to 106, and mapY runs from the anchor y to that y
	 * plus the node's scaled count. No bounds node means no hit; token must be the value hitTest
	 * passes, or several branches throw IllegalStateException.
	 */
	boolean containsRect(int mapX, int mapY, int token) {
		try {
			NamedNode2 bounds = this.getBounds(-10265660);
			if (null == bounds) {
				if (token != -137458974) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			}

			if (mapX >= this.baseX * 477295627 - bounds.id * -657140489 / 2) {
				if (token != -137458974) {
					throw new IllegalStateException();
				}

				if (mapX <= this.baseX * 477295627 + bounds.id * -657140489 / 2) {
					if (mapY >= this.baseY * 359669139) {
						if (token != -137458974) {
							throw new IllegalStateException();
						}

						if (mapY <= 1555966817 * bounds.count + 359669139 * this.baseY) {
							return true;
						}

						if (token != -137458974) {
							throw new IllegalStateException();
						}
					}

					return false;
				}

				if (token != -137458974) {
					throw new IllegalStateException();
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "lo.am(" + ')');
		}
	}

	public abstract int getRegionId();

	WorldMapElement(Tile3 anchor, Tile3 location) {
		this.anchor = anchor;
		this.location = location;
	}

	abstract int getScale();

	abstract int getRotation();

	abstract int getColor();

	/**
	 * Same non-negative icon index test as isLoaded; isEnabled and isFlagged repeat it.
	 */
	boolean isActive() {
		return this.getIconIndex((short) -18470) >= 0;
	}

	public Tile3 getLocation() {
		return this.location;
	}

	abstract int getWidth(byte token);

	boolean isEnabled() {
		return this.getIconIndex((short) -8740) >= 0;
	}

	abstract NamedNode2 getBoundingBox();

	boolean isFlagged() {
		return this.getIconIndex((short) -3688) >= 0;
	}

	/**
	 * Sprite-area test with the isPointWithin rules but no token checks; it returns false at the
	 * first axis that misses and true otherwise, including when a code matches no case.
	 */
	boolean isAreaContains(int mapX, int mapY) {
		if (!this.isLoaded(-73154274)) {
			return false;
		} else {
			int iconId = this.getIconIndex((short) -4184);
			MapElementDefinition iconDef = MapElementDefinition.getInstance(iconId);
			int width = this.getWidth((byte) -115);
			int height = this.getHeight(-1221967219);
			switch (iconDef.kind.code * -54718749) {
				case 0:
					if (mapX < this.baseX * 477295627) {
						return false;
					}

					if (mapX >= this.baseX * 477295627 + width) {
						return false;
					}
					break;
				case 1:
					if (mapX < this.baseX * 477295627 - width / 2) {
						return false;
					}

					if (mapX > this.baseX * 477295627 + width / 2) {
						return false;
					}
					break;
				case 2:
					if (mapX <= this.baseX * 477295627 - width) {
						return false;
					}

					if (mapX > this.baseX * 477295627) {
						return false;
					}
			}

			switch (iconDef.mode.code * -1276552817) {
				case 0:
					if (mapY < this.baseY * 359669139 - height / 2) {
						return false;
					}

					if (mapY > this.baseY * 359669139 + height / 2) {
						return false;
					}
					break;
				case 1:
					if (mapY < this.baseY * 359669139) {
						return false;
					}

					if (mapY >= this.baseY * 359669139 + height) {
						return false;
					}
					break;
				case 2:
					if (mapY <= this.baseY * 359669139 - height) {
						return false;
					}

					if (mapY > this.baseY * 359669139) {
						return false;
					}
			}

			return true;
		}
	}

	/**
	 * Rectangle test shaped like isBoundsContains: false with no bounds node, otherwise an
	 * inclusive band around the anchor x from the node's id and an inclusive span from the anchor
	 * y by the node's count, each field scaled by its own factor here.
	 */
	boolean overlapsBounds(int mapX, int mapY) {
		NamedNode2 bounds = this.getBounds(-10265660);
		if (null == bounds) {
			return false;
		} else if (mapX < this.baseX * 1246787663 - bounds.id * -1057790203 / 2) {
			return false;
		} else if (mapX > 1149439545 * this.baseX + bounds.id * -657140489 / 2) {
			return false;
		} else if (mapY < this.baseY * 757434409) {
			return false;
		} else {
			return mapY > -1147895237 * bounds.count + 533674125 * this.baseY ? false : true;
		}
	}

	public abstract int getDirection();

	/**
	 * Looks key up in NodeRegistry.cache and returns the id of the node's previous2 link, or -1
	 * when the key is missing or previous2 is the same object as NodeRegistry.sentinel.sentinel;
	 * with token 5 those two cases throw IllegalStateException instead.
	 */
	static int getDefinitionValue(int key, byte token) {
		try {
			ChatMessage2 node = (ChatMessage2) NodeRegistry.cache.get(key);
			if (null == node) {
				if (token == 5) {
					throw new IllegalStateException();
				} else {
					return -1;
				}
			} else if (node.previous2 == NodeRegistry.sentinel.sentinel) {
				if (token == 5) {
					throw new IllegalStateException();
				} else {
					return -1;
				}
			} else {
				return 1045950271 * ((ChatMessage2) node.previous2).id;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "lo.ac(" + ')');
		}
	}

	/**
	 * Resets the shared Widget2.cursor to 0, then returns whatever SortKeyComparator2.nextPooled
	 * hands out; the reset stands even if that call fails.
	 */
	static Widget2 acquireCache(int token) {
		try {
			Widget2.cursor = 0;
			return SortKeyComparator2.nextPooled(-556264546);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "lo.ao(" + ')');
		}
	}

	/**
	 * Looks up the MapElementDefinition for the icon index, then checks mapX by its kind code and
	 * mapY by its mode code against the anchor, using getWidth and getHeight, with the ranges
	 * shown in isPointInside. token must be the value hitTest passes to isPointInside, or several
	 * branches throw IllegalStateException.
	 */
	boolean isPointWithin(int mapX, int mapY, int token) {
		try {
			if (!this.isLoaded(-73154274)) {
				return false;
			}

			// Get the icon definition
			int iconId = this.getIconIndex((short) -19306);
			MapElementDefinition iconDef = MapElementDefinition.getInstance(iconId);

			// Get icon dimensions
			int width = this.getWidth((byte) -127);
			int height = this.getHeight(-1221967219);

			// Check horizontal positioning based on element type
			switch (iconDef.kind.code * -54718749) {
				case 0:
					if (mapX >= this.baseX * 477295627) {
						if (token != 831884459) {
							throw new IllegalStateException();
						}

						if (mapX < this.baseX * 477295627 + width) {
							break;
						}

						if (token != 831884459) {
							throw new IllegalStateException();
						}
					}

					return false;
				case 1:
					if (mapX >= this.baseX * 477295627 - width / 2) {
						if (mapX <= this.baseX * 477295627 + width / 2) {
							break;
						}

						if (token != 831884459) {
							throw new IllegalStateException();
						}
					}

					return false;
				case 2:
					if (mapX > this.baseX * 477295627 - width) {
						if (token != 831884459) {
							throw new IllegalStateException();
						}

						if (mapX <= this.baseX * 477295627) {
							break;
						}

						if (token != 831884459) {
							throw new IllegalStateException();
						}
					}

					return false;
			}

			// Check vertical positioning based on icon type
			switch (iconDef.mode.code * -1276552817) {
				case 0:
					if (mapY >= this.baseY * 359669139 - height / 2) {
						if (token != 831884459) {
							throw new IllegalStateException();
						}

						if (mapY <= this.baseY * 359669139 + height / 2) {
							break;
						}

						if (token != 831884459) {
							throw new IllegalStateException();
						}
					}

					return false;
				case 1:
					if (mapY >= this.baseY * 359669139) {
						if (token != 831884459) {
							throw new IllegalStateException();
						}

						if (mapY < this.baseY * 359669139 + height) {
							break;
						}

						if (token != 831884459) {
							throw new IllegalStateException();
						}
					}

					return false;
				case 2:
					if (mapY > this.baseY * 359669139 - height) {
						if (token != 831884459) {
							throw new IllegalStateException();
						}

						if (mapY <= this.baseY * 359669139) {
							break;
						}
					}

					return false;
			}

			// If we got this far, the point is inside the element
			return true;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "lo.az(" + ')');
		}
	}
}
