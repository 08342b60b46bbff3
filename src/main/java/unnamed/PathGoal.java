/*
 * The four bounds are stored scaled and multiplied back in hasArrived. matchSecond to matchFifth
 * all call hasArrived with a fixed guard, so overriding hasArrived changes them all.
 */
package unnamed;

/**
 * Where a route search should end: the rectangle of tiles from (x, y), width by height, scaled.
 * A walker has arrived once its footprint touches the rectangle.
 */
public class PathGoal {
	int x;
	int y;
	int width;
	int height;

	PathGoal(int x, int y, int width, int height) {
		this.x = x * 2034440531;
		this.y = y * -1075491007;
		this.width = width * -1235638201;
		this.height = height * 1028190995;
	}

	/** A goal whose tiles the subclass's hasArrived decides, from x and y. */
	PathGoal() {
	}

	/** Whether a walker of size tiles standing at (x, y) overlaps the goal rectangle. */
	boolean hasArrived(int size, int x, int y, CollisionMap map, byte guard) {
		int goalX = this.x * 389583579;
		int goalY = this.y * -74497855;
		int goalWidth = this.width * -943619721;
		int goalHeight = this.height * -1233727717;
		// The far edges are exclusive: a size 2 walker at (10, 10) touches a 1 by 1 goal at (11,
		// 10), while one at (9, 10) ends at x 11 and does not.
		return x < goalX + goalWidth && x + size > goalX && y < goalY + goalHeight && y + size > goalY;
	}

	/** hasArrived without its guard; a subclass may give each form its own test. */
	protected boolean matchSecond(int size, int x, int y, CollisionMap map) {
		return hasArrived(size, x, y, map, (byte) 82);
	}

	protected boolean matchThird(int size, int x, int y, CollisionMap map) {
		return hasArrived(size, x, y, map, (byte) 82);
	}

	protected boolean matchFourth(int size, int x, int y, CollisionMap map) {
		return hasArrived(size, x, y, map, (byte) 82);
	}

	protected boolean matchFifth(int size, int x, int y, CollisionMap map) {
		return hasArrived(size, x, y, map, (byte) 82);
	}
}
