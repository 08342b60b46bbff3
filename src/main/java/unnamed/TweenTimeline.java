/*
 * Abstract Tween that also requires implementors to report bounds, depth, offset and per-index
 * sizes; its constructor passes duration and easing id straight to Tween.
 */
package unnamed;

public abstract class TweenTimeline extends Tween {
	static int instanceCount;

	public abstract int getHeight();

	public abstract int getWidthAt(int index);

	public abstract int getHeightAt(int index);

	public abstract int getDepth();

	public abstract int getLeft();

	public abstract int getLeftAt(int index);

	public abstract int getTop();

	public abstract int getRight();

	TweenTimeline(int duration, int easingId) {
		super(duration, easingId);
	}

	public abstract int getBottom();

	public abstract int getOffset();
}
