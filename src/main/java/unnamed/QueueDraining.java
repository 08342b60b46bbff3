/*
 * Runs a worker loop until loader.stopped is set. Under the loader's lock it polls loader.requests
 * and waits on that lock when the queue is empty. Each UrlResource is then processed outside the
 * lock, and any exception is logged before the loop continues.
 */
package unnamed;

public class QueueDraining {

	public static void drainQueue(AsyncUrlLoader loader) {
		if (loader == null) {
			loader.workerLoop();
		} else {
			while (!loader.stopped) {
				try {
					UrlResource request;
					synchronized (loader) {
						request = (UrlResource) loader.requests.poll();
						if (request == null) {
							try {
								loader.wait();
							} catch (InterruptedException e) {
								continue;
							}
							continue;
						}
					}
					loader.processRequest(request, -2147397195);
				} catch (Exception e) {
					ErrorLogger.logClientError(null, e, -868006372);
				}
			}
		}
	}
}
