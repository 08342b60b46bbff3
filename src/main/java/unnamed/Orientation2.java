/*
 * Offers static helpers only, because the constructor always throws. orientX, orientY and orientZ
 * share one body: the low two bits of type pick a rotation within the range 0 to 7, and an odd
 * orientation swaps sizeX and sizeY first.
 */
package unnamed;

public class Orientation2 {

    Orientation2() throws Throwable {
		throw new Error();
	}

	public static int getSize(TextBuffer obj) {
		if(obj == null) {
			return obj.visibleLineCount2();
		}
		
		return 1667863345 * obj.maxLength;
	}
	
    public static int orientX(int x, int y, int type, int sizeX, int sizeY, int orientation) {
		if((orientation & 1) == 1) {
			int temp = sizeX;
			sizeX = sizeY;
			sizeY = temp;
		}

		int rotation = type & 3;
		if(rotation == 0) {
			return x;
		} else if(rotation == 1) {
			return y;
		} else {
			// Rotation 2 mirrors x and rotation 3 mirrors y across the range; for example, x 3
			// with sizeX 2 gives 7 - 3 - 1 = 3. The size swap only matters in these two cases.
			return 2 == rotation ? 7 - x - (sizeX - 1) : 7 - y - (sizeY - 1);
		}
	}

	public static int orientY(int x, int y, int type, int sizeX, int sizeY, int orientation) {
		if((orientation & 1) == 1) {
			int temp = sizeX;
			sizeX = sizeY;
			sizeY = temp;
		}

		int rotation = type & 3;
		if(rotation == 0) {
			return x;
		} else if(rotation == 1) {
			return y;
		} else {
			return 2 == rotation ? 7 - x - (sizeX - 1) : 7 - y - (sizeY - 1);
		}
	}

	public static int orientZ(int x, int y, int type, int sizeX, int sizeY, int orientation) {
		if((orientation & 1) == 1) {
			int temp = sizeX;
			sizeX = sizeY;
			sizeY = temp;
		}

		int rotation = type & 3;
		if(rotation == 0) {
			return x;
		} else if(rotation == 1) {
			return y;
		} else {
			return 2 == rotation ? 7 - x - (sizeX - 1) : 7 - y - (sizeY - 1);
		}
	}

}
