/*
 * Holds a rectangle's left, top, width and height, each getter returning its stored field times a
 * fixed constant, while the copy constructor copies the raw fields so a copy reports the same
 * values. flushPending waits once on ResourceLoader3.monitor if a pending count is nonzero, then
 * clears the request and completed queues under the request queue's lock.
 */
package unnamed;

public class Metrics {

	int left;
	int top;
	int width;
	int height;

	public int getHeight() {
		return this.height * 1010980195;
	}

	public int getTop() {
		return this.top * 361732789;
	}

	public static void flushPending(int dummy) {
		try {
			synchronized (ResourceLoader3.monitor) {
				if (ResourceLoader3.pendingCount * -1055879773 != 0) {
					// The count is overwritten while the monitor is still held; wait() releases it
					// until a notify, and an interrupt is swallowed so the queues are cleared
					// anyway.
					ResourceLoader3.pendingCount = 1677266443;

					try {
						ResourceLoader3.monitor.wait();
					} catch (InterruptedException ignored) {
						;
					}
				}
			}

			synchronized (ResourceLoader3.requestQueue) {
				ResourceLoader3.requestQueue.clear();
				ResourceLoader3.completedQueue.clear();
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "jy.ad(" + ')');
		}
	}

	public int getLeft() {
		return this.left * -781146027;
	}

	Metrics() {
	}

	public int getWidth() {
		return this.width * 1794956465;
	}

	Metrics(Metrics other) {
		this.left = other.left * 1;
		this.top = other.top * 1;
		this.width = other.width * 1;
		this.height = other.height * 1;
	}
}
