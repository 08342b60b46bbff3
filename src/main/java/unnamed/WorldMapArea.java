/*
 * Holds one map area's metadata and its list of elements. The fields and list are filled by
 * decoding a ByteBuffer2 in a fixed order, and the class answers point queries against them. Each
 * read method resets the fields and builds a fresh element list through readElement, where a
 * leading type byte picks one of four element classes. It then hands this area to every element
 * through clampBoundsWithFlag. Some queries test an inclusive chunk box first and then ask
 * elements containsTile, while others go straight to isInside. Numeric fields are stored
 * multiplied by one constant, and getters multiply the stored value by another constant.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

import net.runelite.api.WorldMapData;

/**
 * Map area metadata read from a ByteBuffer2, plus a list of CollisionMap3 elements. Every lookup
 * scans the elements in list order and stops at the first match, so list order decides which
 * element answers.
 */
public class WorldMapArea implements WorldMapData {

	/**
	 * Calls clampBoundsWithFlag on every element with the area itself. The read methods call it
	 * only after all elements are read, so each element is given an area whose list is already
	 * complete.
	 */
	public static void initElements(WorldMapArea area, int guard) {
		if(area == null) {
			area.setupElements(guard);
		}
		try {
			// The raw list is cast to CollisionMap3. Anything else in it fails here, and the
			// failure is rethrown wrapped by ClientScript.
			for(CollisionMap3 element : (LinkedList<CollisionMap3>) area.elements) {
				element.clampBoundsWithFlag(area, (byte)-127);
			}
		} catch(RuntimeException e) {
			// Any RuntimeException is rethrown as whatever ClientScript.wrapException returns,
			// tagged with a fixed string; the other guarded methods repeat this pattern with their
			// own tags.
			throw ClientScript.wrapException(e, new StringBuilder().append("ly.ao(").append(')').toString());
		}
	}

    /**
     * Holds the id passed to a read method times -986131219, and getRegionId returns the stored
     * value times -93935387. The initializer is what is held before any read method runs.
     */
    int regionId = 986131219;

    /**
     * Null until a read method assigns it from the first C-string in the buffer.
     */
    String name;

    /**
     * Null until a read method assigns it from the second C-string, which directly follows the
     * name.
     */
    String description;

    int flags = -1110874445;

    int floor = -1895825408;

    /**
     * Null until a read method runs; getPlane, getX and getY dereference it and so throw
     * NullPointerException before then.
     */
    Tile3 position = null;

    /**
     * Set true only when the members byte read is exactly 1; any other value from 0 to 255 gives
     * false.
     */
    boolean members = false;

    /**
     * Raw list that is null until a read method assigns a new one, so every element query made
     * before a read throws NullPointerException at iterator(). Element order follows buffer order,
     * and that order decides which element answers a lookup.
     */
    LinkedList elements;

    /**
     * Stored as an unsigned byte, 0 to 255, times -631556659; every priority getter returns the
     * stored value times 1466220293.
     */
    int priority = 631556659;

    /**
     * The four chunk bounds are inclusive limits for the box tests. No method in this class
     * assigns them, so they keep their initializers unless other code writes them.
     */
    int minChunkX = -531744731;

    int minChunkY = 1479680263;

    int maxChunkX = 0;

    int maxChunkY = 0;

    public int getRegionId(short guard) {
    	try {
    		return -93935387 * regionId;
    	} catch(RuntimeException e) {
    		throw ClientScript.wrapException(e, new StringBuilder().append("ly.af(").append(')').toString());
    	}
    }

    /**
     * Decodes, in order: two C-strings, three ints, one skipped byte, the members byte, the
     * priority byte, an element count, and then that many elements. The guard only matters when
     * the members byte is 1.
     */
    public void readData(ByteBuffer2 buffer, int id, int guard) {
    	try {
    		// The id is stored before any byte is read, so a read that fails part way leaves the
    		// new id beside old or partly updated fields.
    		regionId = id * -986131219;
    		name = buffer.readCStringRaw(1956675142);
    		description = buffer.readCStringRaw(1956675142);
    		// One readInt supplies the whole position to Tile3's int constructor.
    		position = new Tile3(buffer.readInt((byte)53));
    		flags = buffer.readInt((byte)-58) * 1110874445;
    		floor = buffer.readInt((byte) 41) * -1112942223;
    		// This byte is read and discarded, but it must still be consumed so the members byte
    		// and later fields line up.
    		ByteBuffer2.readUnsignedByte(buffer, (byte) 1);

    		boolean membersFlag;
    		if(ByteBuffer2.readUnsignedByte(buffer, (byte) 1) == 1) {
    			// A guard of -1443931960 makes a members byte of 1 throw IllegalStateException,
    			// which the catch below wraps; any other guard passes.
    			if(guard == -1443931960) {
    				throw new IllegalStateException();
    			}

    			membersFlag = true;
    		} else {
    			membersFlag = false;
    		}

    		members = membersFlag;
    		priority = ByteBuffer2.readUnsignedByte(buffer, (byte) 1) * -631556659;
    		// Unsigned, so there are 0 to 255 elements. A count of zero leaves an empty list, and
    		// every element query then returns false or null.
    		int count = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);

    		// The old list is only replaced here, after the header is read, so a failure in the
    		// header keeps the previous elements. A successful reread drops them rather than
    		// appending.
    		elements = new LinkedList();

    		for(int index = 0; index < count; ++index) {
    			elements.add(this.readElement(buffer, (byte)-78));
    		}
    		initElements(this, -72921621);
    	} catch(RuntimeException e) {
    		throw ClientScript.wrapException(e, new StringBuilder().append("ly.ab(").append(')').toString());
    	}
    }

	/**
	 * Returns the position's plane times -1857558767, the same arithmetic as getPlaneAlt,
	 * getPlaneValue and getPlaneStatic.
	 */
	public int getPlane() {
		return position.plane * -1857558767;
	}

	/**
	 * Determines if the given position is within the area's "surface" or the projection of the area on a 2D plane.
	 */
	public boolean isInsideSurface(int x, int y, int guard) {
		try {
			// Integer division truncates toward zero. For example, x = 3250 gives chunk 50, but x
			// = -10 gives chunk 0, not -1.
			int chunkX = x / 64;
			int chunkY = y / 64;
			// The checks are chained, and the guard is only tested once chunkX clears the lower
			// bound, so a point left of the box returns false whatever the guard. Any call that
			// reaches the element scan needs a guard above 685866377, as surfaceContainsPosition
			// supplies with 783118532.
			if(chunkX >= minChunkX * -443229101) {
				if(guard <= 685866377) {
					throw new IllegalStateException();
				}

				if(chunkX <= maxChunkX * -584280757) {
					if(chunkY >= -1723694263 * minChunkY) {
						if(guard <= 685866377) {
							throw new IllegalStateException();
						}

						// Only when both chunk numbers lie inside the inclusive box are elements
						// asked, and they receive the raw x and y, not the chunk numbers. With
						// chunk bounds 50 to 52, x = 3300 gives chunk 51 and goes on to the scan.
						if(chunkY <= -1957362987 * maxChunkY) {
							Iterator iterator = elements.iterator();

							CollisionMap3 element;
							do {
								if(!iterator.hasNext()) {
									return false;
								}

								if(guard <= 685866377) {
									throw new IllegalStateException();
								}

								element = (CollisionMap3)iterator.next();
							} while(!element.containsTile(x, y, 391304581));

							if(guard <= 685866377) {
								throw new IllegalStateException();
							}

							return true;
						}

						if(guard <= 685866377) {
							throw new IllegalStateException();
						}
					}

					return false;
				}
			}

			return false;
		} catch(RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ly.ad(").append(')').toString());
		}
	}

	/**
	 * Returns toWorldCoords from the first element whose isInside accepts (plane, x, y), or null
	 * if none does. The guard must be 157845313, but it is checked only after hasNext, so an empty
	 * list returns null with any guard.
	 */
	public int[] getColorsAt(int plane, int x, int y, int guard) {
		try {
			Iterator iterator = elements.iterator();

			CollisionMap3 element;
			do {
				if(!iterator.hasNext()) {
					return null;
				}

				if(guard != 157845313) {
					throw new IllegalStateException();
				}

				element = (CollisionMap3)iterator.next();
			} while(!element.isInside(plane, x, y, 2003842246));

			if(guard != 157845313) {
				throw new IllegalStateException();
			}

			return element.toWorldCoords(plane, x, y, 16776960);
		} catch(RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ly.ah(").append(')').toString());
		}
	}

	/**
	 * Skips the chunk-box test and returns createPoint from the first element whose containsTile
	 * accepts (x, y), or null. A guard of 0 throws only when the list has at least one element.
	 */
	public Tile3 getPositionAt(int x, int y, byte guard) {
		try {
			Iterator iterator = elements.iterator();

			CollisionMap3 element;
			do {
				if(!iterator.hasNext()) {
					return null;
				}

				if(guard == 0) {
					throw new IllegalStateException();
				}

				element = (CollisionMap3)iterator.next();
			} while(!element.containsTile(x, y, -1047006974));

			return element.createPoint(x, y, -1362839714);
		} catch(RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ly.ac(").append(')').toString());
		}
	}

	/**
	 * Returns a Tile3 newly constructed from the given area's position.
	 */
	public static Tile3 copyPositionOf(WorldMapArea area, int guard) {
		if(area == null) {
			area.copyPosition(guard);
		}
		try {
			return new Tile3(area.position);
		} catch(RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ly.aw(").append(')').toString());
		}
	}

    /**
     * Each call returns a newly constructed Tile3 made from position, never the field itself;
     * getPositionCopy, copyPosition and copyPositionSnapshot do the same.
     */
    public Tile3 getPosition() {
        return new Tile3(this.position);
    }

    /**
     * Returns the stored floor times -1131034735, the same arithmetic as getFloorShort,
     * getFloorLevel, getFloorValue and getFloorAlt.
     */
    int getFloor() {
        return -1131034735 * this.floor;
    }

	/**
	 * Plane-aware test without the chunk box. It is true as soon as one element's isInside accepts
	 * the point and false for an empty list.
	 */
	public boolean hasElementAt(int plane, int x, int y) {
		Iterator iterator = elements.iterator();

		CollisionMap3 element;
		do {
			if(!iterator.hasNext()) {
				return false;
			}

			element = (CollisionMap3)iterator.next();
		} while(!element.isInside(plane, x, y, 1515171768));

		return true;
	}

    /**
     * Returns the stored flags times 714491781; the read methods store the buffer int times
     * 1110874445.
     */
    int getFlags(int guard) {
    	try {
    		return 714491781 * this.flags;
    	} catch(RuntimeException e) {
    		throw ClientScript.wrapException(e, new StringBuilder().append("ly.ax(").append(')').toString());
    	}
    }

    public String getDescription(int guard) {
    	try {
    		return this.description;
    	} catch(RuntimeException e) {
    		throw ClientScript.wrapException(e, new StringBuilder().append("ly.ae(").append(')').toString());
    	}
    }

    int getFloorShort(short guard) {
    	try {
    		return this.floor * -1131034735;
    	} catch(RuntimeException e) {
    		throw ClientScript.wrapException(e, new StringBuilder().append("ly.ai(").append(')').toString());
    	}
    }

    /**
     * Returns the stored lower X chunk bound times -443229101, the same factor the box tests use.
     */
    public int getMinChunkX(int guard) {
    	try {
    		return -443229101 * this.minChunkX;
    	} catch(RuntimeException e) {
    		throw ClientScript.wrapException(e, new StringBuilder().append("ly.aj(").append(')').toString());
    	}
    }

    /**
     * Performs the same read sequence as readData, but with no guard check and no exception
     * wrapping, so a failure in the buffer or an element propagates unchanged.
     */
    public void readDataSimple(ByteBuffer2 buf, int id) {
    	regionId = id * -986131219;
        name = buf.readCStringRaw(1956675142);
        description = buf.readCStringRaw(1956675142);
        position = new Tile3(buf.readInt((byte)-42));
        flags = buf.readInt((byte)66) * 1110874445;
        floor = buf.readInt((byte)49) * -1112942223;
        ByteBuffer2.readUnsignedByte(buf, (byte) 1);
        members = ByteBuffer2.readUnsignedByte(buf, (byte) 1) == 1;
        priority = ByteBuffer2.readUnsignedByte(buf, (byte) 1) * -631556659;
        int count = ByteBuffer2.readUnsignedByte(buf, (byte) 1);

        elements = new LinkedList();

        for(int index = 0; index < count; ++index) {
            elements.add(this.readElement(buf, (byte)-27));
        }
        initElements(this, -72921621);
    }

	/**
	 * Returns the area's lower Y chunk bound times -1723694263, the same value getMinChunkY gives.
	 */
	public static int getMinChunkYStatic(WorldMapArea area, int guard) {
		if(area == null) {
			area.getFloorAlt(guard);
		}
		try {
			return -1723694263 * area.minChunkY;
		} catch(RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ly.ar(").append(')').toString());
		}
	}

    public int getPriority() {
        return this.priority * 1466220293;
    }

    /**
     * Returns the upper Y chunk bound times -1957362987, the factor the box tests compare chunkY
     * against.
     */
    public int getMaxChunkY(byte guard) {
    	try {
    		return this.maxChunkY * -1957362987;
    	} catch(RuntimeException e) {
    		throw ClientScript.wrapException(e, new StringBuilder().append("ly.ag(").append(')').toString());
    	}
    }

    public String getName() {
        return this.name;
    }

    /**
     * Uses the same factor as the plane getters, -1857558767, while getY uses -2010145965;
     * getXValue, getXAlt and getXCopy compute the same result as this method.
     */
    public int getX(int guard) {
    	try {
    		return -1857558767 * this.position.x;
    	} catch(RuntimeException e) {
    		throw ClientScript.wrapException(e, new StringBuilder().append("ly.am(").append(')').toString());
    	}
    }

    public int getY(int guard) {
    	try {
    		return -2010145965 * this.position.y;
    	} catch(RuntimeException e) {
    		throw ClientScript.wrapException(e, new StringBuilder().append("ly.aq(").append(')').toString());
    	}
    }

    /**
     * Performs the same read sequence as readDataSimple; only the constant byte arguments passed
     * to readInt and readElement differ.
     */
    public void readDataWithOffset(ByteBuffer2 buf, int id) {
    	regionId = id * -986131219;
        name = buf.readCStringRaw(1956675142);
        description = buf.readCStringRaw(1956675142);
        position = new Tile3(buf.readInt((byte)40));
        flags = buf.readInt((byte)-100) * 1110874445;
        floor = buf.readInt((byte)43) * -1112942223;
        ByteBuffer2.readUnsignedByte(buf, (byte) 1);
        members = ByteBuffer2.readUnsignedByte(buf, (byte) 1) == 1;
        priority = ByteBuffer2.readUnsignedByte(buf, (byte) 1) * -631556659;
        int count = ByteBuffer2.readUnsignedByte(buf, (byte) 1);

        elements = new LinkedList();

        for(int index = 0; index < count; ++index) {
            elements.add(this.readElement(buf, (byte)-39));
        }
        initElements(this, -72921621);
    }

    /**
     * Performs the same read sequence as readDataSimple, differing only in the constant byte
     * arguments.
     */
    public void readDataAlternate(ByteBuffer2 buf, int id) {
    	regionId = id * -986131219;
        name = buf.readCStringRaw(1956675142);
        description = buf.readCStringRaw(1956675142);
        position = new Tile3(buf.readInt((byte)-119));
        flags = buf.readInt((byte)56) * 1110874445;
        floor = buf.readInt((byte)90) * -1112942223;
        ByteBuffer2.readUnsignedByte(buf, (byte) 1);
        members = ByteBuffer2.readUnsignedByte(buf, (byte) 1) == 1;
        priority = ByteBuffer2.readUnsignedByte(buf, (byte) 1) * -631556659;
        int count = ByteBuffer2.readUnsignedByte(buf, (byte) 1);

        elements = new LinkedList();

        for(int index = 0; index < count; ++index) {
            elements.add(this.readElement(buf, (byte)-40));
        }
        initElements(this, -72921621);
    }


    public Tile3 getPositionCopy() {
        return new Tile3(this.position);
    }

    /**
     * Performs the same read sequence as readDataSimple, differing only in the constant byte
     * arguments.
     */
    public void readDataOther(ByteBuffer2 buf, int id) {
    	regionId = id * -986131219;
        name = buf.readCStringRaw(1956675142);
        description = buf.readCStringRaw(1956675142);
        position = new Tile3(buf.readInt((byte)-15));
        flags = buf.readInt((byte)-41) * 1110874445;
        floor = buf.readInt((byte)-2) * -1112942223;
        ByteBuffer2.readUnsignedByte(buf, (byte) 1);
        members = ByteBuffer2.readUnsignedByte(buf, (byte) 1) == 1;
        priority = ByteBuffer2.readUnsignedByte(buf, (byte) 1) * -631556659;
        int count = ByteBuffer2.readUnsignedByte(buf, (byte) 1);

        elements = new LinkedList();

        for(int index = 0; index < count; ++index) {
            elements.add(this.readElement(buf, (byte)-119));
        }
        initElements(this, -72921621);
    }

    int getFloorLevel() {
        return -1131034735 * this.floor;
    }

    public int getPriorityValue() {
        return priority * 1466220293;
    }

    /**
     * Reads one element; its kind is chosen by the leading byte.
     */
    CollisionMap3 readElement(ByteBuffer2 buffer, byte guard) {
    	try {
    		// This type byte must come directly before each element's own data in the buffer.
    		int typeId = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
    		// EnumLookup resolves the id against these four TextureMode constants, and the chosen
    		// constant's key times 1967746237 selects the class below.
    		TextureMode type = (TextureMode) EnumLookup.lookup(
    				new TextureMode[] {
    					TextureMode.ONE,
    					TextureMode.THREE,
    					TextureMode.ZERO,
    					TextureMode.TWO
    					}
    				, typeId, 1128091922);
    		Object placeholder = null;

    		CollisionMap3 element;
    		// Results 0 to 3 each pick one element class; any other value throws
    		// IllegalStateException, which the catch wraps.
    		switch(type.key * 1967746237) {
    		case 0:
    			element = new WorldMapSpriteElement();
    			break;
    		case 1:
    			element = new BoundedCollisionMap();
    			break;
    		case 2:
    			element = new CollisionMap2();
    			break;
    		case 3:
    			element = new SimpleProjection();
    			break;
    		default:
    			throw new IllegalStateException("");
    		}

    		// The new element reads its own fields from the same buffer, which leaves the position
    		// at the next element's type byte.
    		element.readState(buffer, -2010052210);
    		return element;
    	} catch(RuntimeException e) {
    		throw ClientScript.wrapException(e, new StringBuilder().append("ly.ay(").append(')').toString());
    	}
    }

	/**
	 * Computes the same result as isInsideSurface but without a guard. With an upper X chunk bound
	 * of 52, x = 3400 gives chunk 53 and returns false without scanning any element.
	 */
	public boolean isInBoundsWithElement(int x, int y) {
	      int chunkX = x / 64;
	      int chunkY = y / 64;

	      if(chunkX >= this.minChunkX * -443229101 && chunkX <= this.maxChunkX * -584280757) {
	         if(chunkY >= this.minChunkY * -1723694263 && chunkY <= -1957362987 * this.maxChunkY) {
	            Iterator iterator = this.elements.iterator();

	            CollisionMap3 element;
	            do {
	               if(!iterator.hasNext()) {
	                  return false;
	               }

	               element = (CollisionMap3)iterator.next();
	            } while(!element.containsTile(x, y, -1164825426));

	            return true;
	         } else {
	            return false;
	         }
	      } else {
	         return false;
	      }
	}

	/**
	 * Guard-free form of getColorsAt: toWorldCoords from the first element whose isInside accepts
	 * the point, or null.
	 */
	public int[] getColorsAtPoint(int plane, int x, int y) {
	      Iterator iterator = this.elements.iterator();

	      CollisionMap3 element;
	      do {
	         if(!iterator.hasNext()) {
	            return null;
	         }

	         element = (CollisionMap3)iterator.next();
	      } while(!element.isInside(plane, x, y, 1844838166));

	      return element.toWorldCoords(plane, x, y, 16776960);
	}

	/**
	 * Guard-free form of getPositionAt: createPoint from the first element whose containsTile
	 * accepts (x, y), or null.
	 */
	public Tile3 getElementPosition(int x, int y) {
	      Iterator iterator = this.elements.iterator();

	      CollisionMap3 element;
	      do {
	         if(!iterator.hasNext()) {
	            return null;
	         }

	         element = (CollisionMap3)iterator.next();
	      } while(!element.containsTile(x, y, 1649394634));

	      return element.createPoint(x, y, -1362839714);
	}

	/**
	 * Has the same body as isInBoundsWithElement: a chunk-box test, then a first-match
	 * containsTile scan.
	 */
	public boolean isInBounds(int x, int y) {
	      int chunkX = x / 64;
	      int chunkY = y / 64;

	      if(chunkX >= this.minChunkX * -443229101 && chunkX <= this.maxChunkX * -584280757) {
	         if(chunkY >= this.minChunkY * -1723694263 && chunkY <= -1957362987 * this.maxChunkY) {
	            Iterator iterator = this.elements.iterator();

	            CollisionMap3 element;
	            do {
	               if(!iterator.hasNext()) {
	                  return false;
	               }

	               element = (CollisionMap3)iterator.next();
	            } while(!element.containsTile(x, y, -954855118));

	            return true;
	         } else {
	            return false;
	         }
	      } else {
	         return false;
	      }
	   }

    /**
     * Reruns clampBoundsWithFlag on every element, passing -43 where initElements passes -127.
     */
    void reloadElements() {
        for(CollisionMap3 element : (LinkedList<CollisionMap3>) this.elements) {
            element.clampBoundsWithFlag(this, (byte)-43);
        }

    }

    public boolean isMembers() {
        return members;
    }

    public int getMaxChunkX(int guard) {
    	try {
    		return this.maxChunkX * -584280757;
    	} catch(RuntimeException e) {
    		throw ClientScript.wrapException(e, new StringBuilder().append("ly.av(").append(')').toString());
    	}
    }

	public String getDisplayName() {
	      return this.name;
	   }

	public String getDescription() {
		return this.description;
	}

	/**
	 * Returns the area's stored priority times 1466220293, as getPriority does.
	 */
	public static int getPriorityStatic(WorldMapArea area, byte guard) {
		if(area == null) {
			return area.getPriorityAlt(guard);
		}
		try {
			return area.priority * 1466220293;
		} catch(RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ly.ak(").append(')').toString());
		}
	}

	/**
	 * Scans the given area's elements for one whose isInside accepts (plane, x, y). Once the list
	 * is non-empty, the guard must be below 337899498 or IllegalStateException is thrown and
	 * wrapped.
	 */
	public static boolean containsElementAtStatic(WorldMapArea area, int plane, int x, int y, int guard) {
		if(area == null) {
			return area.containsElementAt(plane, plane, plane, plane);
		}
		try {
			Iterator iterator = area.elements.iterator();

			while(iterator.hasNext()) {
				if(guard >= 337899498) {
					throw new IllegalStateException();
				}

				CollisionMap3 element = (CollisionMap3)iterator.next();
				if(element.isInside(plane, x, y, 1699818515)) {
					if(guard >= 337899498) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch(RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ly.au(").append(')').toString());
		}
	}

	public String getDescriptionText() {
		return this.description;
	}

	int getFloorValue() {
		return this.floor * -1131034735;
	}

	public int getPriorityLevel() {
		return this.priority * 1466220293;
	}

	public boolean hasElementAtPosition(int plane, int x, int y) {
		for(CollisionMap3 element : (LinkedList<CollisionMap3>) this.elements) {
			if(element.isInside(plane, x, y, 1776976136)) {
				return true;
			}
		}
		return false;
	}

	public boolean isMembersOnly() {
		return this.members;
	}

	public String getDescriptionValue() {
		return this.description;
	}

	/**
	 * Reads an element exactly as readElement does, but a bad type or a failing element read
	 * propagates unwrapped.
	 */
	public static CollisionMap3 readElementStatic(WorldMapArea area, ByteBuffer2 buffer) {
	      if(area == null) {
	         area.getDescription();
	      }
	      int typeId = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
	      TextureMode type = (TextureMode)EnumLookup.lookup(new TextureMode[]{TextureMode.ONE, TextureMode.THREE, TextureMode.ZERO, TextureMode.TWO}, typeId, 2005497900);
	      Object placeholder = null;

	      CollisionMap3 element;
	      switch(type.key * 1967746237) {
	      case 0:
	         element = new WorldMapSpriteElement();
	         break;
	      case 1:
	         element = new BoundedCollisionMap();
	         break;
	      case 2:
	         element = new CollisionMap2();
	         break;
	      case 3:
	         element = new SimpleProjection();
	         break;
	      default:
	         throw new IllegalStateException("");
	      }

	      element.readState(buffer, -2136348624);
	      return element;
	   }

	public int getMaxChunkYValue() {
	      return this.maxChunkY * -1957362987;
	}

	/**
	 * Performs the instance form of containsElementAtStatic with the same guard rule: a guard of
	 * 337899498 or more throws only when at least one element exists.
	 */
	public boolean containsElementAt(int plane, int x, int y, int guard) {
	      try {
	         Iterator iterator = this.elements.iterator();

	         while(iterator.hasNext()) {
	            if(guard >= 337899498) {
	               throw new IllegalStateException();
	            }

	            CollisionMap3 element = (CollisionMap3)iterator.next();
	            if(element.isInside(plane, x, y, 1699818515)) {
	               if(guard >= 337899498) {
	                  throw new IllegalStateException();
	               }

	               return true;
	            }
	         }

	         return false;
	      } catch(RuntimeException e) {
	         throw ClientScript.wrapException(e, new StringBuilder().append("ly.au(").append(')').toString());
	      }
	}

	/**
	 * Returns the stored floor times -1131034735.
	 */
	public int getFloorAlt(int guard) {
	      try {
	         return this.floor * -1131034735;
	      } catch(RuntimeException e) {
	         throw ClientScript.wrapException(e, new StringBuilder().append("ly.ar(").append(')').toString());
	      }
	}

	/**
	 * Returns a Tile3 newly constructed from position, with any failure wrapped.
	 */
	public Tile3 copyPosition(int guard) {
	      try {
	         return new Tile3(this.position);
	      } catch(RuntimeException e) {
	         throw ClientScript.wrapException(e, new StringBuilder().append("ly.aw(").append(')').toString());
	      }
	}

	/**
	 * Returns the position's plane times -1857558767, with any failure wrapped.
	 */
	public int getPlaneAlt(byte guard) {
	      try {
	         return this.position.plane * -1857558767;
	      } catch(RuntimeException e) {
	         throw ClientScript.wrapException(e, new StringBuilder().append("ly.az(").append(')').toString());
	      }
	}

	/**
	 * Returns the given area's plane times -1857558767, as getPlaneAlt does.
	 */
	public static int getPlaneStatic(WorldMapArea area, byte guard) {
		if(area == null) {
			return area.getPlaneAlt(guard);
		}
		try {
			return area.position.plane * -1857558767;
		} catch(RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ly.az(").append(')').toString());
		}
	}

	/**
	 * Performs the same first-match isInside scan as hasElementAt, run on the given area.
	 */
	public static boolean hasElementAtStatic(WorldMapArea area, int plane, int x, int y) {
	      Iterator iterator = area.elements.iterator();

	      CollisionMap3 element;
	      do {
	         if(!iterator.hasNext()) {
	            return false;
	         }

	         element = (CollisionMap3)iterator.next();
	      } while(!element.isInside(plane, x, y, 1493496913));

	      return true;
	}

	public int getPriorityAlt(byte guard) {
	      try {
	         return this.priority * 1466220293;
	      } catch(RuntimeException e) {
	         throw ClientScript.wrapException(e, new StringBuilder().append("ly.ak(").append(')').toString());
	      }
	}

	/**
	 * Gives the same result as isInBoundsStatic.
	 */
	public static boolean isInBoundsStatic2(WorldMapArea area, int x, int y) {
	      if(area == null) {
	         area.getMinChunkXAlt();
	      }
	      int chunkX = x / 64;
	      int chunkY = y / 64;

	      Iterator iterator;
	      CollisionMap3 element;
	      do {
	         if(chunkX < area.minChunkX * -443229101 || chunkX > area.maxChunkX * -584280757 || chunkY < area.minChunkY * -1723694263 || chunkY > area.maxChunkY * -1957362987) {
	            return false;
	         }

	         iterator = area.elements.iterator();

	         do {
	            if(!iterator.hasNext()) {
	               return false;
	            }

	            element = (CollisionMap3)iterator.next();
	         } while(!element.containsTile(x, y, -1593154403));
	      } while(!true);

	      return true;
	}

	/**
	 * Performs the same walk as reloadElements, passing -82 to clampBoundsWithFlag.
	 */
	void refreshElements() {
	      Iterator iterator = this.elements.iterator();

	      while(iterator.hasNext()) {
	         CollisionMap3 element = (CollisionMap3)iterator.next();
	         element.clampBoundsWithFlag(this, (byte)-82);
	      }

	}

	/**
	 * Implements the WorldMapData query by calling isInsideSurface with 783118532, a guard that
	 * clears the check for values above 685866377.
	 */
	@Override
	public boolean surfaceContainsPosition(int x, int y) {
	      return this.isInsideSurface(x, y, 783118532);
	}

	public int getMinChunkXValue() {
	      return this.minChunkX * -443229101;
	}

	/**
	 * Checks the four inclusive chunk bounds in one condition and returns false if any fails.
	 * Otherwise it returns true for the first element whose containsTile accepts (x, y).
	 */
	public static boolean isInBoundsStatic(WorldMapArea area, int x, int y) {
	      if(area == null) {
	         area.getMinChunkYAlt();
	      }
	      int chunkX = x / 64;
	      int chunkY = y / 64;
	      if(chunkX < area.minChunkX * -443229101 || chunkX > area.maxChunkX * -584280757 || chunkY < area.minChunkY * -1723694263 || chunkY > area.maxChunkY * -1957362987) {
	         return false;
	      }

	      Iterator iterator = area.elements.iterator();

	      CollisionMap3 element;
	      do {
	         if(!iterator.hasNext()) {
	            return false;
	         }

	         element = (CollisionMap3)iterator.next();
	      } while(!element.containsTile(x, y, -1020866622));

	      return true;
	}

	public int getMinChunkXAlt() {
	      return this.minChunkX * -443229101;
	}

	public int getMinChunkY() {
	      return this.minChunkY * -1723694263;
	}

	public int getMinChunkYAlt() {
	      return this.minChunkY * -1723694263;
	}

	/**
	 * Returns the members flag, with any failure wrapped.
	 */
	public boolean isMembersAlt(int guard) {
	      try {
	         return this.members;
	      } catch(RuntimeException e) {
	         throw ClientScript.wrapException(e, new StringBuilder().append("ly.aa(").append(')').toString());
	      }
	}

	public String getDisplayNameAlt(int guard) {
	      try {
	         return this.name;
	      } catch(RuntimeException e) {
	         throw ClientScript.wrapException(e, new StringBuilder().append("ly.as(").append(')').toString());
	      }
	   }

	public int getPlaneValue() {
		return position.plane * -1857558767;
	}

	public int getXValue() {
		return position.x * -1857558767;
	}

	public int getXAlt() {
		return position.x * -1857558767;
	}

	public int getXCopy() {
		return position.x * -1857558767;
	}

	public Tile3 copyPositionSnapshot() {
	      return new Tile3(this.position);
	}

	public int getMaxChunkYAlt() {
		return this.maxChunkY * -1957362987;
	}

	/**
	 * Has the same body as initElements, but as an instance method; it also passes -127 and uses
	 * the same wrap tag.
	 */
	void setupElements(int guard) {
		try {
			for(CollisionMap3 element : (LinkedList<CollisionMap3>) this.elements) {
				element.clampBoundsWithFlag(this, (byte)-127);
			}
		} catch(RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ly.ao(").append(')').toString());
		}
	}

}
