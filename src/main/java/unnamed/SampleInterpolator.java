/*
 * Computes animated positions and sizes by blending stored start and end values with the progress
 * fraction supplied by TweenTimeline. Each value is stored scaled by one multiplier and read
 * through another, so every getter repeats the same constants. The getters fall into three groups,
 * each sharing one value pair: the A pair, the B pair, and lowerBound with upperBound. A static
 * helper resets either one region or every region of a renderer.
 */
package unnamed;

import java.util.LinkedList;

// Interpolates linearly between start and end values using the base class's progress fraction.
public class SampleInterpolator extends TweenTimeline {

	int lowerBound;

	int upperBound;

	int startA;

	int endA;

	int startB;

	int endB;

	/**
	 * Arguments arrive in a different order from the field declarations, with the B value passed
	 * before the A value at each end.
	 */
	public SampleInterpolator(int lowerBound, int startB, int startA, int upperBound, int endB, int endA, int startTime, int duration) {
		super(startTime, duration);
		this.lowerBound = 0;
		this.startB = 0;
		this.startA = 0;
		this.upperBound = 0;
		this.endB = 0;
		this.endA = 0;
		// Each field is stored multiplied by its own constant, and the getters use different
		// constants when reading, so a change here must be matched in every getter.
		this.lowerBound = lowerBound * -581204979;
		this.startB = startB * -1065263845;
		this.startA = startA * 1403852201;
		this.upperBound = upperBound * -324402389;
		this.endB = endB * -1147813275;
		this.endA = endA * 1406637771;
	}

	/**
	 * The int argument is unused; the result is start plus fraction times span, rounded, e.g.
	 * start 10, end 20, fraction 0.25 gives 12.5, which rounds to 13. Products and the span are
	 * computed in int before widening to double.
	 */
	@Override
	public int getLeftAt(int ignored) {
		try {
			double progress = this.fraction((byte) 83);
			return (int) Math.round((double) (this.startA * 1057644185) + progress
					* (double) (this.endA * 1842126563 - this.startA * 1057644185));
		} catch (RuntimeException runtimeException) {
			// Failures are rethrown through ClientScript.wrapException with a label for this
			// method.
			throw ClientScript.wrapException(runtimeException, "ud.au(" + ')');
		}
	}

	@Override
	public int getHeightAt(int ignored) {
		try {
			double fraction = fraction((byte) 46);
			return (int) Math.round(startB * -237587181 + fraction * (endB * -3530899 - startB * -237587181));
		} catch (RuntimeException runtimeException) {
			throw ClientScript.wrapException(runtimeException, "ud.ay(" + ')');
		}
	}

	@Override
	public int getWidthAt(int ignored) {
		try {
			// Uses the lowerBound and upperBound pair, the same formula as getLeft.
			return (int) Math.round((double) (this.lowerBound * -67212603)
					+ this.fraction((byte) 102) * (double) (this.upperBound * -520838269 - -67212603 * this.lowerBound));
		} catch (RuntimeException runtimeException) {
			throw ClientScript.wrapException(runtimeException, "ud.ab(" + ')');
		}
	}

	@Override
	public int getLeft() {
		return (int) Math.round((double) (-67212603 * this.lowerBound)
				+ this.fraction((byte) 33) * (double) (this.upperBound * -520838269 - -67212603 * this.lowerBound));
	}

	@Override
	public int getDepth() {
		// getDepth, getOffset, getBottom and getRight compute the same A-pair value as getLeftAt.
		double ingame = fraction((byte) -116);
		return (int) Math.round((startA * 1057644185) + ingame * (endA * 1842126563 - startA * 1057644185));
	}

	@Override
	public int getTop() {
		double progress = this.fraction((byte) -55);
		return (int) Math.round(-237587181 * this.startB + progress * (double) (this.endB * -3530899 - this.startB * -237587181));
	}

	@Override
	public int getHeight() {
		double ingame = fraction((byte) 84);
		// Same B-pair value as getHeightAt and getTop.
		return (int) Math.round(startB * -237587181 + ingame * (endB * -3530899 - startB * -237587181));

	}

	@Override
	public int getOffset() {
		double ingame = fraction((byte) -14);
		return (int) Math.round(1057644185 * startA + ingame * (1842126563 * endA - startA * 1057644185));
	}

	@Override
	public int getBottom() {
		double ingame = fraction((byte) -77);
		return (int) Math.round((double) (startA * 1057644185) + ingame * (double) (endA * 1842126563 - startA * 1057644185));
	}

	/**
	 * A set region takes priority and is the only one reset; otherwise each region in the
	 * renderer's regions list is reset, with the list cast unchecked to LinkedList.
	 */
	public static void dispatchEvents(WorldMapRegionRenderer widget) {
		if (null != widget.region) {
			widget.region.reset(291410188);
		} else {
			for (MapRegion next : (LinkedList<MapRegion>) widget.regions) {
				next.reset(1952045840);
			}
		}

	}

	@Override
	public int getRight() {
		double progress = this.fraction((byte) 25);
		return (int) Math.round((double) (this.startA * 1057644185) + progress * (double) (this.endA * 1842126563 - this.startA * 1057644185));
	}
}
