/*
 * Keeps a rectangle of widthSpan by heightSpan around a center, derived into halfWidth, halfHeight
 * and min and max extents on each axis, with a scale, visibility flag, alpha, a 1024-int buffer
 * and an outOfBounds flag. The recalc methods center the rectangle on half its spans, while the
 * set...Bounds methods and applyRegion put the center at centerX minus offsetX and centerY minus
 * offsetY; both kinds keep maxX minus minX equal to widthSpan and maxY minus minY equal to
 * heightSpan. None of them writes the spans, so those must be set first.
 */
package unnamed;

public class Viewport {

	public int scale;
	int minY;
	public static final float UNIT_SCALE = 10000.0F;
	static final int HALF_TILE = 128;
	static final int FULL_TILE = 512;
	int[] buffer;
	public Lookup owner;
	public static final float ZOOM_BASE = 75.0F;
	static final float ZOOM_STEP = 1.0075567F;
	int mode;
	int heightSpan;
	/**
	 * Equals ZOOM_BASE times ZOOM_STEP: 75 × 1.0075567 ≈ 75.56675.
	 */
	static final float ZOOM_LIMIT = 75.56675F;
	int halfWidth;
	int halfHeight;
	int widthSpan;
	boolean outOfBounds = false;
	/**
	 * Transparency of the faces drawn next, 0 (opaque) to 255.
	 */
	int alpha;
	int minX;
	int maxX;
	/**
	 * Numerically UNIT_SCALE minus ZOOM_BASE, 10000 - 75.
	 */
	public static final float MAX_DISTANCE = 9925.0F;
	int maxY;
	public boolean visible = true;
	ColorRange tracker = new ColorRange();

	/**
	 * Integer halving puts an odd span's extra unit on the max side: widthSpan 101 gives halfWidth
	 * 50, minX -50, maxX 51. recalcBoundsB, recalcBoundsC and recalcBoundsStatic derive the same
	 * values.
	 */
	void recalcBoundsA() {
		this.halfWidth = this.widthSpan / 2;
		this.halfHeight = this.heightSpan / 2;
		this.minX = -this.halfWidth;
		this.maxX = this.widthSpan - this.halfWidth;
		this.minY = -this.halfHeight;
		this.maxY = this.heightSpan - this.halfHeight;
	}

	public int getMaxX() {
		return this.maxX;
	}

	public static void recalcBoundsStatic(Viewport viewport) {
		viewport.halfWidth = viewport.widthSpan / 2;
		viewport.halfHeight = viewport.heightSpan / 2;
		viewport.minX = -viewport.halfWidth;
		viewport.maxX = viewport.widthSpan - viewport.halfWidth;
		viewport.minY = -viewport.halfHeight;
		viewport.maxY = viewport.heightSpan - viewport.halfHeight;
	}

	public static int getFlagBits(TextEditor editor) {
		return editor.scrollY * -2000448647;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	void recalcBoundsB() {
		this.halfWidth = this.widthSpan / 2;
		this.halfHeight = this.heightSpan / 2;
		this.minX = -this.halfWidth;
		this.maxX = this.widthSpan - this.halfWidth;
		this.minY = -this.halfHeight;
		this.maxY = this.heightSpan - this.halfHeight;
	}

	public int getHalfWidth() {
		return this.halfWidth;
	}

	void checkOutOfBounds(int x, int y, int z) {
		// True when any coordinate is below 0 or above widthSpan, the same test checkRange makes;
		// values equal to 0 or widthSpan count as inside.
		this.outOfBounds = x < 0 || x > this.widthSpan || y < 0 || y > this.widthSpan || z < 0 || z > this.widthSpan;
	}

	void recalcBoundsC() {
		this.halfWidth = this.widthSpan / 2;
		this.halfHeight = this.heightSpan / 2;
		this.minX = -this.halfWidth;
		this.maxX = this.widthSpan - this.halfWidth;
		this.minY = -this.halfHeight;
		this.maxY = this.heightSpan - this.halfHeight;
	}

	public boolean isVisible() {
		return this.visible;
	}

	/**
	 * Starts with scale 512 and a 1024-entry buffer; tracker is replaced by a new ColorRange after
	 * the field initializer has already made one.
	 */
	Viewport() {
		this.mode = 0;
		this.scale = 512;
		this.buffer = new int[1024];
		this.tracker = new ColorRange();
	}

	public int getMinX() {
		return this.minX;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	/**
	 * With widthSpan 512, centerX 300 and offsetX 100 give halfWidth 200, minX -200 and maxX 312;
	 * an offset larger than the center makes halfWidth negative and minX positive.
	 */
	void setCenterBounds(int centerX, int offsetX, int centerY, int offsetY) {
		this.halfWidth = centerX - offsetX;
		this.halfHeight = centerY - offsetY;
		this.minX = -this.halfWidth;
		this.maxX = this.widthSpan - this.halfWidth;
		this.minY = -this.halfHeight;
		this.maxY = this.heightSpan - this.halfHeight;
	}

	public int getMaxY() {
		return this.maxY;
	}

	public int getMinY() {
		return this.minY;
	}

	public static boolean isFlagged(HttpMethod method) {
		return method.safe;
	}

	void setOffsetBounds(int centerX, int offsetX, int centerY, int offsetY) {
		this.halfWidth = centerX - offsetX;
		this.halfHeight = centerY - offsetY;
		this.minX = -this.halfWidth;
		this.maxX = this.widthSpan - this.halfWidth;
		this.minY = -this.halfHeight;
		this.maxY = this.heightSpan - this.halfHeight;
	}

	public int getScale() {
		return this.scale;
	}

	void setRegionBounds(int centerX, int offsetX, int centerY, int offsetY) {
		this.halfWidth = centerX - offsetX;
		this.halfHeight = centerY - offsetY;
		this.minX = -this.halfWidth;
		this.maxX = this.widthSpan - this.halfWidth;
		this.minY = -this.halfHeight;
		this.maxY = this.heightSpan - this.halfHeight;
	}

	public static void applyRegion(Viewport viewport, int centerX, int offsetX, int centerY, int offsetY) {
		if (viewport == null) {
			viewport.checkRange(centerX, centerX, centerX);
		} else {
			// Same derivation as setRegionBounds, applied to the viewport passed in.
			viewport.halfWidth = centerX - offsetX;
			viewport.halfHeight = centerY - offsetY;
			viewport.minX = -viewport.halfWidth;
			viewport.maxX = viewport.widthSpan - viewport.halfWidth;
			viewport.minY = -viewport.halfHeight;
			viewport.maxY = viewport.heightSpan - viewport.halfHeight;
		}
	}

	public int getHalfHeight() {
		return this.halfHeight;
	}

	void checkRange(int x, int y, int z) {
		this.outOfBounds = x < 0 || x > this.widthSpan || y < 0 || y > this.widthSpan || z < 0 || z > this.widthSpan;
	}
}
