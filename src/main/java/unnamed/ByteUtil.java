/*
 * The constructor sizes the grid and a power-of-two ring queue, then reset marks every tile
 * unvisited. The getters return the live arrays, so what a caller writes into them becomes this
 * state. cameraY is a static of the class, not part of any grid.
 */
package unnamed;

/**
 * The working grid of a route search: per tile the step count from the start and the direction
 * the tile was entered from, the ring queue of tiles to visit, and where the search ended. The
 * grid is centred on the start. Also holds the camera's y, scaled.
 */
public class ByteUtil {
	static int cameraY;
	final int width;
	final int height;
	final int[][] distances;
	final int[][] directions;
	final int[] bufferX;
	final int[] bufferY;
	int endX;
	int endY;

	ByteUtil(int width, int height) {
		this.width = width;
		this.height = height;
		this.distances = new int[width][height];
		this.directions = new int[width][height];
		// The queue is a power of two so an index wraps with the mask.
		int capacity = Integer.highestOneBit(Math.max(1, width * height - 1)) << 1;
		// E.g. a 10 by 10 grid: highestOneBit(99) is 64, doubled to 128 slots with mask 127; a 1
		// by 1 grid still gets 2.
		this.bufferX = new int[capacity];
		this.bufferY = new int[capacity];
		this.reset((byte) 0);
	}

	/** Marks every tile unvisited (direction 0, a step count of 99999999). */
	void reset(byte guard) {
		for (int x = 0; x < this.width; x++) {
			for (int y = 0; y < this.height; y++) {
				this.directions[x][y] = 0;
				this.distances[x][y] = 99999999;
			}
		}
	}

	int getWidth(byte guard) {
		return this.width;
	}

	int getHeight(int guard) {
		return this.height;
	}

	int[][] getDistances(int guard) {
		return this.distances;
	}

	int[][] getDirections(byte guard) {
		return this.directions;
	}

	int[] getBufferX(int guard) {
		return this.bufferX;
	}

	int[] getBufferY(int guard) {
		return this.bufferY;
	}

	int getBufferMask(int guard) {
		// A valid mask only because the capacity is a power of two.
		return this.bufferX.length - 1;
	}

	void setEnd(int x, int y, short guard) {
		this.endX = x;
		this.endY = y;
	}

	static int getEndX(ByteUtil state, int guard) {
		return state.endX;
	}

	static int getEndY(ByteUtil state, byte guard) {
		return state.endY;
	}
}
