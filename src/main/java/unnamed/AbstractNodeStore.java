/*
 * Resolves integer ids to CacheNode entries through the subclass-supplied lookupNode and exposes
 * their values, giving null when a node is missing or not available. Three readers decode a
 * KeyedValue from a ByteBuffer2 by reading an id, resolving its node, and choosing the value
 * encoding from the node definition's type: Integer, Long, String, or a Ticker created by
 * reflection that reads itself from the buffer. Several accessors return the inherited count
 * multiplied by a constant. A static fixed-point routine draws a sprite rotated and scaled into
 * the shared Bitmap target pixels, and another static helper sets an actor's friends-chat state.
 */
package unnamed;

public abstract class AbstractNodeStore extends BaseStore implements ValueSource {
   
	static String lastText;

    static final int TAG_LONG = 6;

    static final int TAG_SHORT = 4;

    static final int SIZE_DEFAULT = 22;

	protected abstract CacheNode findEntry(int id);

 	protected AbstractNodeStore(Loader loader, Language language, int size) {
        // Passes loader, language and size straight to BaseStore; this class adds no instance
        // state of its own.
        super(loader, language, size);
    }

    /**
     * Returns count times a fixed multiplier, wrapping on int overflow. getIndex, getCounter,
     * getVersion and getLength compute the same value; getBaseIndex uses a different multiplier,
     * so its result differs.
     */
    public int getCapacity(int check) {
        try {
            return 1121727633 * this.count;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "ts.ay(" + ')');
        }
    }

	/**
	 * Every id lookup in this class goes through this method and always passes the same second
	 * argument.
	 */
	protected abstract CacheNode lookupNode(int id, int check);

    @Override
    public Object getRange(int index, int check) {
        try {
            CacheNode node = lookupNode(index, 945027352);
            if (null != node) {
                if (check == 1462080496) {
                    throw new IllegalStateException();
                } else if (node.isAvailable(1703168683)) {
                    return node.getValue((byte) 43);
                } else {
                    return check != 1462080496 ? null : null;
                }
            } else {
                return null;
            }
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "ts.au(" + ')');
        }
    }

    /**
     * Reads an unsigned short id and resolves it. The id must name an existing node, because its
     * definition is read directly. A type that is not Integer, Long, String or a Ticker subtype
     * raises IllegalStateException.
     */
    public KeyedValue readEntry(ByteBuffer2 buf) {
        int id = buf.readUnsignedShort(1343139117);
        CacheNode node = lookupNode(id, 945027352);
        KeyedValue entry = new KeyedValue(id);
        Class type = node.definition.type;
        if (type == Integer.class) {
            entry.value = buf.readInt((byte) -10);
        } else if (type == Long.class) {
            entry.value = buf.readLong(2079908784);
        } else if (type == String.class) {
            entry.value = ByteBuffer2.readStringFrom(buf, 1112580848);
        } else {
            if (!Ticker.class.isAssignableFrom(type)) {
                throw new IllegalStateException();
            }

            // The Ticker is made through its no-argument constructor and then fills itself from
            // buf through applyMode. If instantiation fails, the exception is swallowed and the
            // entry is returned without a value assigned.
            try {
                Ticker ticker = (Ticker)type.newInstance();
                ticker.applyMode(buf, (byte) 3);
                entry.value = ticker;
            } catch (InstantiationException | IllegalAccessException e) {
            }
        }

        return entry;
    }

    protected abstract CacheNode findChild(int id);

    // Draws the sprite rotated and scaled around its pivot, clipped to the current target bounds
    public static void drawRotatedSprite(Bitmap sprite, int pivotX, int pivotY, int destX, int destY, int angle, int scale) {
        if (sprite == null) {
            sprite.drawAt(pivotX, pivotX);
        } else if (scale != 0) {
            // relX and relY are the pivot measured from the sprite's offset corner, in sixteenths
            // of a pixel; offsetX is shifted left 4 to match. For example, pivotX 160 with offsetX
            // 2 gives relX 128, which is 8 pixels.
            int relX = pivotX - (sprite.offsetX << 4);
            int relY = pivotY - (sprite.offsetY << 4);
            // Only the low 16 bits of angle are kept, so angles wrap around before being turned
            // into radians.
            angle &= 0xffff;
            double radians = (double)angle * 9.587379924285257E-5D;
            // The trig terms are multiplied by scale and rounded to nearest. Corner products are
            // therefore in sixteenths of a pixel times scale, and the later shift by 12 removes
            // that factor, so a scale of 4096 draws at 1:1.
            int sinScale = (int)Math.floor(Math.sin(radians) * (double)scale + 0.5D);
            int cosScale = (int)Math.floor(Math.cos(radians) * (double)scale + 0.5D);
            // maxX and maxY start out as the first corner
            int maxX = -relX * cosScale + -relY * sinScale;
            int maxY = -(-relX) * sinScale + -relY * cosScale;
            // The other three corners (right-top, left-bottom, right-bottom) are each offset from
            // the pivot and rotated with x' = dx*cos + dy*sin and y' = -dx*sin + dy*cos.
            int x1 = ((sprite.width << 4) - relX) * cosScale + -relY * sinScale;
            int y1 = -((sprite.width << 4) - relX) * sinScale + -relY * cosScale;
            int x2 = -relX * cosScale + ((sprite.height << 4) - relY) * sinScale;
            int y2 = -(-relX) * sinScale + ((sprite.height << 4) - relY) * cosScale;
            int x3 = ((sprite.width << 4) - relX) * cosScale + ((sprite.height << 4) - relY) * sinScale;
            int y3 = -((sprite.width << 4) - relX) * sinScale + ((sprite.height << 4) - relY) * cosScale;
            // The comparisons below build the axis-aligned bounding box of the four rotated
            // corners; the first comparison seeds the minimum from the smaller of corner 0 and
            // corner 1.
            int minX;
            if (maxX < x1) {
                minX = maxX;
                maxX = x1;
            } else {
                minX = x1;
            }

            if (x2 < minX) {
                minX = x2;
            }

            if (x3 < minX) {
                minX = x3;
            }

            if (x2 > maxX) {
                maxX = x2;
            }

            if (x3 > maxX) {
                maxX = x3;
            }

            int minY;
            if (maxY < y1) {
                minY = maxY;
                maxY = y1;
            } else {
                minY = y1;
            }

            if (y2 < minY) {
                minY = y2;
            }

            if (y3 < minY) {
                minY = y3;
            }

            if (y2 > maxY) {
                maxY = y2;
            }

            if (y3 > maxY) {
                maxY = y3;
            }

            // Shifting by 12 removes the scale factor. Adding 4095 first rounds the max edges up,
            // and the plain arithmetic shift floors the min edges, so partly covered positions are
            // kept. For example, maxX 4097 gives 2 and minX -1 gives -1.
            int left = minX >> 12;
            int right = maxX + 4095 >> 12;
            int top = minY >> 12;
            int bottom = maxY + 4095 >> 12;
            minX = left + destX;
            maxX = right + destX;
            minY = top + destY;
            maxY = bottom + destY;
            // Converts sixteenths to whole target pixels, flooring starts and rounding ends up
            // with +15, then clips to the Bitmap clip rectangle. endX and endY are exclusive.
            int startX = minX >> 4;
            int endX = maxX + 15 >> 4;
            int startY = minY >> 4;
            int endY = maxY + 15 >> 4;
            if (startX < Bitmap.clipLeft) {
                startX = Bitmap.clipLeft;
            }

            if (endX > Bitmap.clipRight) {
                endX = Bitmap.clipRight;
            }

            if (startY < Bitmap.clipTop) {
                startY = Bitmap.clipTop;
            }

            if (endY > Bitmap.clipBottom) {
                endY = Bitmap.clipBottom;
            }

            // negWidth and negHeight are negated counts that the loops run up to zero. A zero or
            // positive value means the clipped box is empty and nothing is drawn.
            int negWidth = startX - endX;
            if (negWidth >= 0) {
                return;
            }

            int negHeight = startY - endY;
            if (negHeight >= 0) {
                return;
            }

            // Index of the first pixel of the current row in the target buffer, using
            // Graphics2.width as the row stride.
            int rowStart = startX + startY * Graphics2.width;
            // stepCos and stepSin are how far the sprite coordinate moves per target pixel: the
            // inverse rotation divided by scale, in 1/4096 of a sprite pixel, since u >> 12 picks
            // the sprite column. With scale 4096 and angle 0, stepCos is 4096, exactly one sprite
            // pixel per target pixel.
            double invScale = 1.6777216E7D / (double)scale;
            int stepSin = (int)Math.floor(Math.sin(radians) * invScale + 0.5D);
            int stepCos = (int)Math.floor(Math.cos(radians) * invScale + 0.5D);
            // Centre of the first clipped pixel relative to destX and destY (+8 is half a pixel in
            // sixteenths), so sampling happens at pixel centres.
            int startDx = (startX << 4) + 8 - destX;
            int startDy = (startY << 4) + 8 - destY;
            // Sprite coordinates at the row's destX column, in 1/4096 sprite pixels. relX << 8
            // converts sixteenths to that unit, and >> 4 cancels the sixteenths of startDy. Moving
            // down a row subtracts stepSin from rowU and adds stepCos to rowV; branches where that
            // step is zero leave the update out.
            int rowU = (relX << 8) - (startDy * stepSin >> 4);
            int rowV = (relY << 8) + (startDy * stepCos >> 4);
            int row;
            int pos;
            int u;
            int v;
            int col;
            int value;
            int skip;
            int vSkip;
            int vSteps;
            // Nine branches specialise the inner loop on the signs of stepCos and stepSin. Each
            // clips only the coordinates that change along a row, computing up front how many
            // columns to skip and where to stop instead of bounds-checking every pixel. All of
            // these counts rely on Java integer division truncating toward zero.
            if (stepCos == 0) {
                if (stepSin == 0) {
                    // With both steps zero, every pixel samples the same texel, so a row is drawn
                    // only when that texel lies inside the sprite.
                    row = negHeight;

                    while (row < 0) {
                        pos = rowStart;
                        u = rowU;
                        v = rowV;
                        col = negWidth;
                        if (rowU >= 0 && rowV >= 0 && rowU - (sprite.width << 12) < 0 && rowV - (sprite.height << 12) < 0) {
                            for (; col < 0; ++col) {
                                value = sprite.pixels[(v >> 12) * sprite.width + (u >> 12)];
                                // A sprite pixel of 0 is treated as transparent: the target keeps
                                // its colour and only pos moves on.
                                if (value != 0) {
                                    Bitmap.targetPixels[pos++] = value;
                                } else {
                                    ++pos;
                                }
                            }
                        }

                        ++row;
                        rowStart += Graphics2.width;
                    }
                } else if (stepSin < 0) {
                    row = negHeight;

                    while (row < 0) {
                        pos = rowStart;
                        u = rowU;
                        // stepCos is 0 here, so u is fixed for the row and checked once; only v
                        // moves, by stepSin per column.
                        v = rowV + (startDx * stepSin >> 4);
                        col = negWidth;
                        if (rowU >= 0 && rowU - (sprite.width << 12) < 0) {
                            if ((value = v - (sprite.height << 12)) >= 0) {
                                // v runs backwards, so if it starts at or past height<<12, enough
                                // columns are skipped to bring it back inside. For example, an
                                // overshoot of 5000 with stepSin -4096 gives (-4096 - 5000) /
                                // -4096 = 2.
                                skip = (stepSin - value) / stepSin;
                                col += skip;
                                v += stepSin * skip;
                                pos += skip;
                            }

                            // Negated count of columns for which v stays at or above 0, merged
                            // into col with a max. For example, v 37768 and stepSin -4096 give
                            // 41864 / -4096 = -10, so 10 pixels are drawn, the last at v 904.
                            if ((skip = (v - stepSin) / stepSin) > col) {
                                col = skip;
                            }

                            for (; col < 0; ++col) {
                                value = sprite.pixels[(v >> 12) * sprite.width + (u >> 12)];
                                if (value != 0) {
                                    Bitmap.targetPixels[pos++] = value;
                                } else {
                                    ++pos;
                                }

                                v += stepSin;
                            }
                        }

                        ++row;
                        rowU -= stepSin;
                        rowStart += Graphics2.width;
                    }
                } else {
                    row = negHeight;

                    while (row < 0) {
                        pos = rowStart;
                        u = rowU;
                        v = rowV + (startDx * stepSin >> 4);
                        col = negWidth;
                        if (rowU >= 0 && rowU - (sprite.width << 12) < 0) {
                            if (v < 0) {
                                // Ceiling division skips columns while v is negative. For example,
                                // v -5000 and stepSin 4096 give (4095 + 5000) / 4096 = 2, leaving
                                // v at 3192.
                                value = (stepSin - 1 - v) / stepSin;
                                col += value;
                                v += stepSin * value;
                                pos += value;
                            }

                            // Negated count of remaining columns with v below height<<12. With
                            // height 10, v 3192 and stepSin 4096 this is -41863 / 4096 = -10, so
                            // the last drawn v is 40056.
                            if ((value = (1 + v - (sprite.height << 12) - stepSin) / stepSin) > col) {
                                col = value;
                            }

                            for (; col < 0; ++col) {
                                value = sprite.pixels[(v >> 12) * sprite.width + (u >> 12)];
                                if (value != 0) {
                                    Bitmap.targetPixels[pos++] = value;
                                } else {
                                    ++pos;
                                }

                                v += stepSin;
                            }
                        }

                        ++row;
                        rowU -= stepSin;
                        rowStart += Graphics2.width;
                    }
                }
            } else if (stepCos < 0) {
                if (stepSin == 0) {
                    row = negHeight;

                    while (row < 0) {
                        pos = rowStart;
                        // Mirror of the stepCos == 0 cases with u and v swapped: v is fixed for
                        // the row and checked once, while u runs backwards by stepCos.
                        u = rowU + (startDx * stepCos >> 4);
                        v = rowV;
                        col = negWidth;
                        if (rowV >= 0 && rowV - (sprite.height << 12) < 0) {
                            if ((value = u - (sprite.width << 12)) >= 0) {
                                skip = (stepCos - value) / stepCos;
                                col += skip;
                                u += stepCos * skip;
                                pos += skip;
                            }

                            if ((skip = (u - stepCos) / stepCos) > col) {
                                col = skip;
                            }

                            for (; col < 0; ++col) {
                                value = sprite.pixels[(v >> 12) * sprite.width + (u >> 12)];
                                if (value != 0) {
                                    Bitmap.targetPixels[pos++] = value;
                                } else {
                                    ++pos;
                                }

                                u += stepCos;
                            }
                        }

                        ++row;
                        rowV += stepCos;
                        rowStart += Graphics2.width;
                    }
                } else if (stepSin < 0) {
                    row = negHeight;

                    while (row < 0) {
                        pos = rowStart;
                        u = rowU + (startDx * stepCos >> 4);
                        v = rowV + (startDx * stepSin >> 4);
                        col = negWidth;
                        // Both coordinates move along the row, so u's overshoot is skipped first
                        // and then v's, each skip advancing u, v and pos together. Each cap is
                        // merged into col with a max, so the row ends as soon as either coordinate
                        // leaves the sprite.
                        if ((value = u - (sprite.width << 12)) >= 0) {
                            skip = (stepCos - value) / stepCos;
                            col += skip;
                            u += stepCos * skip;
                            v += stepSin * skip;
                            pos += skip;
                        }

                        if ((skip = (u - stepCos) / stepCos) > col) {
                            col = skip;
                        }

                        if ((skip = v - (sprite.height << 12)) >= 0) {
                            vSkip = (stepSin - skip) / stepSin;
                            col += vSkip;
                            u += stepCos * vSkip;
                            v += stepSin * vSkip;
                            pos += vSkip;
                        }

                        if ((skip = (v - stepSin) / stepSin) > col) {
                            col = skip;
                        }

                        for (; col < 0; ++col) {
                            value = sprite.pixels[(v >> 12) * sprite.width + (u >> 12)];
                            if (value != 0) {
                                Bitmap.targetPixels[pos++] = value;
                            } else {
                                ++pos;
                            }

                            u += stepCos;
                            v += stepSin;
                        }

                        ++row;
                        rowU -= stepSin;
                        rowV += stepCos;
                        rowStart += Graphics2.width;
                    }
                } else {
                    row = negHeight;

                    while (row < 0) {
                        pos = rowStart;
                        u = rowU + (startDx * stepCos >> 4);
                        v = rowV + (startDx * stepSin >> 4);
                        col = negWidth;
                        if ((value = u - (sprite.width << 12)) >= 0) {
                            skip = (stepCos - value) / stepCos;
                            col += skip;
                            u += stepCos * skip;
                            v += stepSin * skip;
                            pos += skip;
                        }

                        if ((skip = (u - stepCos) / stepCos) > col) {
                            col = skip;
                        }

                        // Same ceiling-division skip and cap as the stepSin > 0 case, here also
                        // advancing u by the skipped columns.
                        if (v < 0) {
                            vSteps = (stepSin - 1 - v) / stepSin;
                            col += vSteps;
                            u += stepCos * vSteps;
                            v += stepSin * vSteps;
                            pos += vSteps;
                        }

                        if ((vSteps = (1 + v - (sprite.height << 12) - stepSin) / stepSin) > col) {
                            col = vSteps;
                        }

                        for (; col < 0; ++col) {
                            value = sprite.pixels[(v >> 12) * sprite.width + (u >> 12)];
                            if (value != 0) {
                                Bitmap.targetPixels[pos++] = value;
                            } else {
                                ++pos;
                            }

                            u += stepCos;
                            v += stepSin;
                        }

                        ++row;
                        rowU -= stepSin;
                        rowV += stepCos;
                        rowStart += Graphics2.width;
                    }
                }
            } else if (stepSin == 0) {
                row = negHeight;

                // stepCos > 0 with stepSin 0: v is fixed per row and u increases, clipped with the
                // same ceiling division as the positive-step cases.
                while (row < 0) {
                    pos = rowStart;
                    u = rowU + (startDx * stepCos >> 4);
                    v = rowV;
                    col = negWidth;
                    if (rowV >= 0 && rowV - (sprite.height << 12) < 0) {
                        if (u < 0) {
                            value = (stepCos - 1 - u) / stepCos;
                            col += value;
                            u += stepCos * value;
                            pos += value;
                        }

                        if ((value = (1 + u - (sprite.width << 12) - stepCos) / stepCos) > col) {
                            col = value;
                        }

                        for (; col < 0; ++col) {
                            value = sprite.pixels[(v >> 12) * sprite.width + (u >> 12)];
                            if (value != 0) {
                                Bitmap.targetPixels[pos++] = value;
                            } else {
                                ++pos;
                            }

                            u += stepCos;
                        }
                    }

                    ++row;
                    rowV += stepCos;
                    rowStart += Graphics2.width;
                }
            } else if (stepSin < 0) {
                row = negHeight;

                while (row < 0) {
                    pos = rowStart;
                    u = rowU + (startDx * stepCos >> 4);
                    v = rowV + (startDx * stepSin >> 4);
                    col = negWidth;
                    // With stepCos positive, a negative start u is skipped by ceiling division,
                    // and the cap counts the columns before u reaches width<<12.
                    if (u < 0) {
                        value = (stepCos - 1 - u) / stepCos;
                        col += value;
                        u += stepCos * value;
                        v += stepSin * value;
                        pos += value;
                    }

                    if ((value = (1 + u - (sprite.width << 12) - stepCos) / stepCos) > col) {
                        col = value;
                    }

                    if ((value = v - (sprite.height << 12)) >= 0) {
                        skip = (stepSin - value) / stepSin;
                        col += skip;
                        u += stepCos * skip;
                        v += stepSin * skip;
                        pos += skip;
                    }

                    if ((skip = (v - stepSin) / stepSin) > col) {
                        col = skip;
                    }

                    for (; col < 0; ++col) {
                        value = sprite.pixels[(v >> 12) * sprite.width + (u >> 12)];
                        if (value != 0) {
                            Bitmap.targetPixels[pos++] = value;
                        } else {
                            ++pos;
                        }

                        u += stepCos;
                        v += stepSin;
                    }

                    ++row;
                    rowU -= stepSin;
                    rowV += stepCos;
                    rowStart += Graphics2.width;
                }
            } else {
                row = negHeight;

                while (row < 0) {
                    pos = rowStart;
                    u = rowU + (startDx * stepCos >> 4);
                    v = rowV + (startDx * stepSin >> 4);
                    col = negWidth;
                    if (u < 0) {
                        value = (stepCos - 1 - u) / stepCos;
                        col += value;
                        u += stepCos * value;
                        v += stepSin * value;
                        pos += value;
                    }

                    if ((value = (1 + u - (sprite.width << 12) - stepCos) / stepCos) > col) {
                        col = value;
                    }

                    if (v < 0) {
                        vSteps = (stepSin - 1 - v) / stepSin;
                        col += vSteps;
                        u += stepCos * vSteps;
                        v += stepSin * vSteps;
                        pos += vSteps;
                    }

                    if ((vSteps = (1 + v - (sprite.height << 12) - stepSin) / stepSin) > col) {
                        col = vSteps;
                    }

                    for (; col < 0; ++col) {
                        value = sprite.pixels[(v >> 12) * sprite.width + (u >> 12)];
                        if (value != 0) {
                            Bitmap.targetPixels[pos++] = value;
                        } else {
                            ++pos;
                        }

                        u += stepCos;
                        v += stepSin;
                    }

                    ++row;
                    rowU -= stepSin;
                    rowV += stepCos;
                    rowStart += Graphics2.width;
                }
            }

        }
    }

    public int getIndex() {
        return 1121727633 * this.count;
    }

    /**
     * Looks up whether the player is in the friends chat: SECOND only when sharedState exists and
     * pins the player's name. A missing sharedState gives THIRD.
     */
    public static void lookUpFriendsChatState(ActorState component) {
        if (null == component) {
            component.refresh();
        } else {
            component.friendsChatState = null != BackgroundLoader.sharedState && BackgroundLoader.sharedState.containsChecked(component.displayName, 634982840) ? Sentinel.SECOND : Sentinel.THIRD;
        }
    }

    /**
     * Same decoding as readEntry, but the Long and Ticker branches require check to equal
     * -1932327741 and otherwise throw IllegalStateException, while Integer and String are decoded
     * for any check. A RuntimeException is rethrown through ClientScript.wrapException with a
     * label.
     */
    public static KeyedValue readEntryStatic(AbstractNodeStore store, ByteBuffer2 buf, int check) {
        if (store == null) {
            return store.readEntryOf(buf, check);
        }
        try {
            int id = buf.readUnsignedShort(522248660);
            CacheNode node = store.lookupNode(id, 945027352);
            KeyedValue entry = new KeyedValue(id);
            Class type = node.definition.type;
            if (type == Integer.class) {
                entry.value = buf.readInt((byte) 42);
            } else if (type == Long.class) {
                if (check != -1932327741) {
                    throw new IllegalStateException();
                }
                entry.value = buf.readLong(542786417);
            } else if (type == String.class) {
                entry.value = ByteBuffer2.readStringFrom(buf, 2110324240);
            } else {
                if (!Ticker.class.isAssignableFrom(type)) {
                    throw new IllegalStateException();
                }
                if (check != -1932327741) {
                    throw new IllegalStateException();
                }

                try {
                    Ticker ticker = (Ticker)type.newInstance();
                    ticker.applyMode(buf, (byte) 10);
                    entry.value = ticker;
                } catch (InstantiationException | IllegalAccessException e) {
                }
            }

            return entry;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "ts.ad(" + ')');
        }
    }

    public int getCounter() {
        return 1121727633 * this.count;
    }

    public int getVersion() {
        return 1121727633 * this.count;
    }

    public int getLength() {
        return 1121727633 * this.count;
    }

    /**
     * Multiplies count by a different constant from the other count accessors, so it does not
     * match them.
     */
    public int getBaseIndex() {
        return 750354573 * this.count;
    }

    /**
     * Same lookup as getRange but with no argument check: null unless the node exists and reports
     * itself available.
     */
    @Override
    public Object getItem(int i) {
        CacheNode node = lookupNode(i, 945027352);
        return null != node && node.isAvailable(1499852937) ? node.getValue((byte) -5) : null;
    }

    @Override
    public Object getAt(int i) {
        CacheNode node = lookupNode(i, 945027352);
        return null != node && node.isAvailable(2095788609) ? node.getValue((byte) 55) : null;
    }

    /**
     * Follows readEntryStatic, including the tag requirement for Long and Ticker, but reads the id
     * with readUnsignedByteSub and Integer values with readMedium, so the two readers expect
     * different byte layouts.
     */
    public KeyedValue readEntryOf(ByteBuffer2 buf, int tag) {
        try {
            int id = buf.readUnsignedByteSub(522248660);
            CacheNode node = this.lookupNode(id, 945027352);
            KeyedValue entry = new KeyedValue(id);
            Class type = node.definition.type;
            if (type == Integer.class) {
                entry.value = buf.readMedium((byte) 42);
            } else if (type == Long.class) {
                if (tag != -1932327741) {
                    throw new IllegalStateException();
                }
                entry.value = buf.readLong(542786417);
            } else if (type == String.class) {
                entry.value = ByteBuffer2.readStringFrom(buf, 2110324240);
            } else {
                if (!Ticker.class.isAssignableFrom(type)) {
                    throw new IllegalStateException();
                }
                if (tag != -1932327741) {
                    throw new IllegalStateException();
                }

                try {
                    Ticker ticker = (Ticker)type.newInstance();
                    ticker.applyMode(buf, (byte) 10);
                    entry.value = ticker;
                } catch (InstantiationException | IllegalAccessException e) {
                }
            }

            return entry;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "ts.ad(" + ')');
        }
    }
}
