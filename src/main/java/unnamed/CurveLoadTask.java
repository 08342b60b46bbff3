/*
 * Runs a contiguous slice of a shared TileTask array: each instance holds a start and an end index
 * into the same array, and call, runJobs and runJobsCopy each invoke the tasks in that range in
 * order. A static helper reads a scaled tag from the entity on a ClickHelper tile.
 */
package unnamed;

import java.util.concurrent.Callable;

class CurveLoadTask implements Callable {
	final AnimMaya owner;
	static byte[][] curveBytes;
	final TileTask[] curveLoadJobs;
	final int workEnd;
	public static final int THREAD_COUNT = 3;
	final int workStart;
	
	CurveLoadTask(AnimMaya livePlayer, int start, int end, TileTask[] curveJobs) {
		owner = livePlayer;
		workStart = start;
		workEnd = end;
		curveLoadJobs = curveJobs;
	}
	
	@Override
	public Object call() {
		try {
			// The end index is exclusive, so a start equal to the end runs nothing.
			for(int i = workStart; i < workEnd; i++) {
				curveLoadJobs[i].call();
			}
			
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "fx.call(" + ')');
		}
	}
	
	public static long getLastUpdate(ClickHelper clickhelper, int plane, int x, int y) {
		Tile2 tile = clickhelper.tiles[plane][x][y];
		
		if(null == tile || null == tile.entity) {
			return 0L;
		}
		
		return (tile.entity.tag * 6591267376166635853L);
	}
	
	static int checkMode(int i, ClientScript script, boolean bool, byte guard) {
		try {
			return 2;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "fx.bd(" + ')');
		}
	}
	
	public Object runJobs() {
		for (int i = workStart; i < workEnd; i++) {
			curveLoadJobs[i].call();
		}
		return null;
	}
	
	public Object runJobsCopy() {
		for (int i = workStart; i < workEnd; i++) {
			curveLoadJobs[i].call();
		}
		return null;
	}
}
