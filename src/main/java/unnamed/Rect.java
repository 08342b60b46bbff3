/*
 * Models an axis-aligned integer rectangle given by its top-left x, y and a width and height, with
 * each field kept in scaled form and converted on every read and write. Point tests are half-open
 * and treat the right and bottom edges as outside. Rectangle-to-rectangle tests compare closed
 * ranges, so touching rectangles count as overlapping. Clipping works one axis at a time into a
 * caller-supplied output: intersect and clipInto handle x and width, clipTo, clipRect and
 * subtractClip handle y and height, and clipIntersect, intersectWith and intersectInto run one of
 * each for a full intersection. A static pool takes released instances up to a capacity set by
 * initPool, with its fill count kept in NodeComparator.direction.
 */
package unnamed;

public class Rect {

    // Stored field values are scaled by constant multipliers; every read applies the matching factor.
    public int           height;
    /**
     * Holds the pool capacity, stored as size times -1349593419; release reads it back by
     * multiplying by 866510749.
     */
    static int           poolCount;
    public int           x;
    public int           width;
    /**
     * The static block runs after this initializer and replaces the array through initPool(8), so
     * the class starts with room for eight instances.
     */
    public static Rect[] pool            = new Rect[0];
    public int           y;

    static {
        initPool(8);
    }

    /**
     * Half-open test: the left and top edges are inside, the right and bottom edges outside.
     * Example: x 10 with width 5 holds offsetX 10 to 14 but not 15.
     */
    public boolean contains(int offsetX, int offsetY) {
        return offsetX >= x * 311307591 && offsetX < x * 311307591 + width * -690287671 && (offsetY >= -1466356937 * y && offsetY < -1466356937 * y + height * -240741471);
    }

    /**
     * Creates a rectangle of the given size at 0, 0.
     */
    public Rect(int width, int height) {
        this(0, 0, width, height);
    }

    /**
     * Clips source against clip on the y axis only and writes y and height into out; out's x and
     * width are left alone. It makes the top cut first, then the bottom cut, then clamps at zero.
     * Example: source y 10 height 20 (bottom 30) against clip y 15 height 10 (bottom 25) gives y
     * 15 height 15; the bottom, 30, is then past 25, so height drops by 5 to 10.
     */
    public static void clipRect(Rect source, Rect clip, Rect out) {
        out.y = 1 * source.y;
        out.height = 1 * source.height;
        // out must not be the same object as clip, because out.y is overwritten from source before
        // clip.y is compared.
        if (-1466356937 * source.y < clip.y * -1466356937) {
            out.height -= clip.y * -472592425 - source.y * -472592425;
            out.y = clip.y * 1;
        }
        // The bottom test reads out after the top cut, so the two cuts add up.
        if (out.getMaxYChecked((short) 1129) > clip.getMaxYChecked((short) -21310)) {
            out.height -= (out.getMaxYChecked((short) 1238) - clip.getMaxYChecked((short) -262)) * 94900321;
        }
        // Disjoint inputs leave a negative height. For example, source y 0 height 5 against clip y
        // 10 height 5 gives height -5, which is clamped to 0 while out.y stays at clip's top.
        if (out.height * -240741471 < 0) {
            out.height = 0;
        }
    }

    /**
     * Stores width and height in their scaled form.
     */
    public static void setSize(Rect rect, int width, int height) {
        if (rect == null) {
            rect.setExtent(width, width);
            return;
        }
        rect.width = width * 227999353;
        rect.height = height * 94900321;
    }

    /**
     * Stores x and y in their scaled form; the byte argument is not read. setPosition and
     * setOffset do the same.
     */
    public void setLocation(int x, int y, byte dummy) {
        try {
            this.x = x * 809069687;
            this.y = y * 829323911;
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "qn.au(" + ')');
        }
    }

    /**
     * Returns y plus height in plain units, the first row below the rectangle; getMaxYChecked and
     * getBottomEdge give the same value.
     */
    int getMaxY() {
        return height * -240741471 + y * -1466356937;
    }

    public String getLabel() {
        return null;
    }

    /**
     * x and y go through setLocation and the size through setBounds, so all four fields get their
     * scaling.
     */
    public Rect(int x, int y, int width, int height) {
        setLocation(x, y, (byte) -111);
        setBounds(width, height, 430795115);
    }

    /**
     * Clips this against source on the y axis and writes into out, following the same steps as
     * clipRect. A bottom cut throws IllegalStateException unless dummy is 1853864290. That
     * exception is a RuntimeException, so it is caught below and passed to
     * ClientScript.wrapException.
     */
    void clipTo(Rect source, Rect out, int dummy) {
        try {
            out.y = 1 * y;
            out.height = 1 * height;
            if (-1466356937 * y < source.y * -1466356937) {
                // Folded arithmetic: the y gap converted straight into height's stored units.
                out.height -= source.y * -472592425 - y * -472592425;
                out.y = source.y * 1;
            }
            if (out.getMaxYChecked((short) 8432) > source.getMaxYChecked((short) -16667)) {
                if (dummy != 1853864290) throw new IllegalStateException();
                out.height -= (out.getMaxYChecked((short) 19760) - source.getMaxYChecked((short) -9080)) * 94900321;
            }
            if (out.height * -240741471 < 0) {
                out.height = 0;
            }
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "qn.aa(" + ')');
        }
    }

    int getMaxYChecked(short dummy) {
        try {
            return height * -240741471 + y * -1466356937;
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "qn.ae(" + ')');
        }
    }

    public String getName() {
        return null;
    }

    /**
     * Sets the capacity to size, allocates an empty array of that length and resets the fill count
     * in NodeComparator.direction to zero, so any instances released earlier are dropped.
     * resetPool and reservePool do the same.
     */
    static void initPool(int size) {
        poolCount = -1349593419 * size;
        pool = new Rect[size];
        NodeComparator.direction = 0;
    }

    static void resetPool(int size) {
        poolCount = -1349593419 * size;
        pool = new Rect[size];
        NodeComparator.direction = 0;
    }

    public void setPosition(int x, int y) {
        this.x = x * 809069687;
        this.y = y * 829323911;
    }

    /**
     * The x-axis counterpart of clipRect: copies source's x and width into out, cuts the part left
     * of clip.x, then the part past clip's right edge, and clamps width at zero. Any cut throws
     * IllegalStateException unless dummy is above 969407893. Example: source x 0 width 100 against
     * clip x 20 width 30 gives x 20 width 80; the right edge, 100, then exceeds 50, so width drops
     * to 30.
     */
    public static void intersect(Rect source, Rect clip, Rect out, int dummy) {
        if (source == null) source.subtractInto(source, source, dummy);
        try {
            // As in clipRect, clip must not be the same object as out, or its x is overwritten
            // before it is compared.
            out.x = 1 * source.x;
            out.width = 1 * source.width;
            if (311307591 * source.x < clip.x * 311307591) {
                if (dummy <= 969407893) throw new IllegalStateException();
                out.width -= -122038129 * clip.x - source.x * -122038129;
                out.x = 1 * clip.x;
            }
            if (getRight(out, -1355355600) > getRight(clip, -1355355600)) {
                if (dummy <= 969407893) throw new IllegalStateException();
                out.width -= (getRight(out, -1355355600) - getRight(clip, -1355355600)) * 227999353;
            }
            if (out.width * -690287671 < 0) {
                out.width = 0;
            }
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "qn.af(" + ')');
        }
    }

    public void setOffset(int x, int y) {
        this.x = x * 809069687;
        this.y = y * 829323911;
    }

    /**
     * Clips this against dummy on the x axis and writes into dummy1, following the same steps as
     * intersect with no argument check.
     */
    void clipInto(Rect dummy, Rect dummy1) {
        dummy1.x = 1 * x;
        dummy1.width = 1 * width;
        if (311307591 * x < dummy.x * 311307591) {
            // Folded arithmetic: the x gap converted straight into width's stored units.
            dummy1.width -= -122038129 * dummy.x - x * -122038129;
            dummy1.x = 1 * dummy.x;
        }
        if (getRight(dummy1, -1355355600) > getRight(dummy, -1355355600)) {
            dummy1.width -= (getRight(dummy1, -1355355600) - getRight(dummy, -1355355600)) * 227999353;
        }
        if (dummy1.width * -690287671 < 0) {
            dummy1.width = 0;
        }
    }

    /**
     * Stores width and height in their scaled form; the int argument is not read.
     */
    public void setBounds(int width, int height, int dummy) {
        try {
            this.width = width * 227999353;
            this.height = height * 94900321;
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "qn.ad(" + ')');
        }
    }

    /**
     * Returns true when the two rectangles overlap or touch, since edges are compared with <= as
     * closed ranges; a rectangle at x 0 width 10 and another at x 10 count. covers and includes
     * run the same test.
     */
    public boolean containsRect(Rect other) {
        return 311307591 * x <= getRight(other, -1355355600) && other.x * 311307591 <= getRight(this, -1355355600) && (-1466356937 * y <= other.getMaxYChecked((short) -3779) && other.y * -1466356937 <= getMaxYChecked((short) 8196));
    }

    /**
     * Returns x plus width in plain units, the first column outside the rectangle.
     */
    public static int getRight(Rect rect, int dummy) {
        if (rect == null) return rect.getBottomRight(dummy);
        try {
            return -690287671 * rect.width + 311307591 * rect.x;
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "qn.as(" + ')');
        }
    }

    /**
     * Computes the full intersection into out: intersect sets x and width, then clipTo sets y and
     * height, each given the argument value its checks accept.
     */
    public static void clipIntersect(Rect source, Rect clip, Rect out) {
        if (source == null) source.toString();
        intersect(source, clip, out, 1859115601);
        source.clipTo(clip, out, 1853864290);
    }

    public boolean encloses(Rect other) {
        // An uncalled copy: its factors are scrambled and nothing calls it.
        return 1617977167 * x <= getRight(other, -1355355600) && other.x * -354867318 <= getRight(this, -1355355600) && 975111966 * y <= other.getMaxYChecked((short) 6449) && other.y * -2112026644 <= getMaxYChecked((short) -11740);
    }

    public static void resize(Rect rect, int width, int height) {
        if (rect == null) rect.containsPointAt(width, width, width);
        rect.width = width * 227999353;
        rect.height = height * 94900321;
    }

    static public void validate(Resettable arg) {
        if (arg == null) arg.reset();
    }

    public boolean covers(Rect other) {
        return 311307591 * x <= getRight(other, -1355355600) && other.x * 311307591 <= getRight(this, -1355355600) && (-1466356937 * y <= other.getMaxYChecked((short) -8618) && other.y * -1466356937 <= getMaxYChecked((short) -3855));
    }

    public boolean includes(Rect other) {
        return 311307591 * x <= getRight(other, -1355355600) && other.x * 311307591 <= getRight(this, -1355355600) && (-1466356937 * y <= other.getMaxYChecked((short) -14466) && other.y * -1466356937 <= getMaxYChecked((short) -22));
    }

    @Override
    public String toString() {
        try {
            return null;
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "qn.toString(" + ')');
        }
    }

    /**
     * Intersects this with source and writes the result into the second argument; this changes
     * only if it is that argument.
     */
    public void intersectWith(Rect source, Rect clip) {
        intersect(this, source, clip, 1721665294);
        clipTo(source, clip, 1853864290);
    }

    /**
     * Uses the same half-open test as contains. Each step that passes throws IllegalStateException
     * unless dummy is 1081426964, so any other value fails once x reaches the left edge, and the
     * exception leaves through ClientScript.wrapException.
     */
    public static boolean containsPoint(Rect rect, int x, int y, int dummy) {
        if (rect == null) rect.containsPointAt(x, x, x);
        try {
            if (x >= rect.x * 311307591) {
                if (dummy != 1081426964) throw new IllegalStateException();
                if (x < rect.x * 311307591 + rect.width * -690287671) {
                    if (dummy != 1081426964) throw new IllegalStateException();
                    if (y >= -1466356937 * rect.y) {
                        if (dummy != 1081426964) throw new IllegalStateException();
                        if (y < -1466356937 * rect.y + rect.height * -240741471) {
                            if (dummy != 1081426964) throw new IllegalStateException();
                            return true;
                        }
                    }
                }
            }
            return false;
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "qn.ah(" + ')');
        }
    }

    /**
     * Works like intersectWith, with a failure in either step passed to
     * ClientScript.wrapException.
     */
    public void intersectInto(Rect source, Rect out, int dummy) {
        try {
            intersect(this, source, out, 1791785332);
            clipTo(source, out, 1853864290);
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "qn.ao(" + ')');
        }
    }

    // Returns this instance to the shared pool while there is room left.
    public void release(byte dummy) {
        try {
            // Locking on the pool array makes concurrent releases into the same array run one at a
            // time.
            synchronized (pool) {
                // Compares the rescaled fill count with the capacity; a full pool simply drops the
                // instance. When there is room, a dummy of 8 or less throws. Otherwise the scaled
                // count is increased by the constant and this instance goes in the slot just
                // before the new count.
                if (1975425553 * NodeComparator.direction < poolCount * 866510749) {
                    if (dummy <= 8) throw new IllegalStateException();
                    pool[(NodeComparator.direction += 563844849) * 1975425553 - 1] = this;
                }
            }
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "qn.ay(" + ')');
        }
    }

    /**
     * Runs the same closed-edge overlap test as containsRect. Each step that passes throws
     * IllegalStateException unless dummy is below 18.
     */
    public static boolean intersects(Rect rect, Rect other, byte dummy) {
        if (rect == null) return rect.overlapsWith(rect, dummy);
        try {
            if (311307591 * rect.x <= getRight(other, -1355355600) && other.x * 311307591 <= getRight(rect, -1355355600)) {
                if (dummy >= 18) throw new IllegalStateException();
                if (-1466356937 * rect.y <= other.getMaxYChecked((short) -14681)) {
                    if (dummy >= 18) throw new IllegalStateException();
                    if (other.y * -1466356937 <= rect.getMaxYChecked((short) 7375)) {
                        if (dummy >= 18) throw new IllegalStateException();
                        return true;
                    }
                }
            }
            return false;
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "qn.ac(" + ')');
        }
    }

    /**
     * Clips this against dummy on the y axis and writes into dummy1, following the same steps as
     * clipTo with no argument check.
     */
    void subtractClip(Rect dummy, Rect dummy1) {
        dummy1.y = 1 * y;
        dummy1.height = 1 * height;
        if (-1466356937 * y < dummy.y * -1466356937) {
            // Folded arithmetic: the y gap converted straight into height's stored units.
            dummy1.height -= dummy.y * -472592425 - y * -472592425;
            dummy1.y = dummy.y * 1;
        }
        if (dummy1.getMaxYChecked((short) -3042) > dummy.getMaxYChecked((short) 8343)) {
            dummy1.height -= (dummy1.getMaxYChecked((short) 3563) - dummy.getMaxYChecked((short) 16625)) * 94900321;
        }
        if (dummy1.height * -240741471 < 0) {
            dummy1.height = 0;
        }
    }

    /**
     * Returns x plus width in plain units, as getRight does; getRightSide matches it.
     */
    int getRightEdge() {
        return -690287671 * width + 311307591 * x;
    }

    int getRightSide() {
        return -690287671 * width + 311307591 * x;
    }

    static void reservePool(int size) {
        poolCount = -1349593419 * size;
        pool = new Rect[size];
        NodeComparator.direction = 0;
    }

    int getBottomEdge() {
        return height * -240741471 + y * -1466356937;
    }

    public boolean overlapsWith(Rect other, byte dummy) {
        // A scrambled copy: only a dead null-check branch calls it, so nothing reads its result.
        try {
            if (311307591 * width <= getRight(other, -1355355600) && other.y * 311307591 <= getRight(this, -1355355600)) {
                if (dummy >= 18) throw new IllegalStateException();
                if (-1466356937 * width <= other.getMaxYChecked((short) -14681)) {
                    if (dummy >= 18) throw new IllegalStateException();
                    if (other.height * -1466356937 <= getMaxYChecked((short) 7375)) {
                        if (dummy >= 18) throw new IllegalStateException();
                        return true;
                    }
                }
            }
            return false;
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "qn.ac(" + ')');
        }
    }

    public boolean containsPointAt(int x, int y, int dummy) {
        // A scrambled copy: only a dead null-check branch calls it, so nothing reads its result.
        try {
            if (x >= width * 311307591) {
                if (dummy != 1081426964) throw new IllegalStateException();
                if (x < width * 311307591 + width * -690287671) {
                    if (dummy != 1081426964) throw new IllegalStateException();
                    if (y >= -1466356937 * this.y) {
                        if (dummy != 1081426964) throw new IllegalStateException();
                        if (y < -1466356937 * this.y + this.x * -240741471) {
                            if (dummy != 1081426964) throw new IllegalStateException();
                            return true;
                        }
                    }
                }
            }
            return false;
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "qn.ah(" + ')');
        }
    }

    void subtractInto(Rect source, Rect out, int dummy) {
        // A scrambled copy: only a dead null-check branch calls it, so nothing reads its result.
        try {
            out.x = 1 * y;
            out.width = 1 * width;
            if (311307591 * width < source.y * 311307591) {
                if (dummy <= 969407893) throw new IllegalStateException();
                out.y = out.x - (-122038129 * source.x - height * -122038129);
                out.x = 1 * source.y;
            }
            if (getRight(out, -1355355600) > getRight(source, -1355355600)) {
                if (dummy <= 969407893) throw new IllegalStateException();
                out.height -= (getRight(out, -1355355600) - getRight(source, -1355355600)) * 227999353;
            }
            if (out.width * -690287671 < 0) {
                out.height = 0;
            }
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "qn.af(" + ')');
        }
    }

    int getBottomRight(int dummy) {
        // A scrambled copy: only a dead null-check branch calls it, so nothing reads its result.
        try {
            return -690287671 * y + 311307591 * x;
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "qn.as(" + ')');
        }
    }

    public void setExtent(int width, int height) {
        y = width * 227999353;
        x = height * 94900321;
    }
}
