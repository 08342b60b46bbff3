/*
 * Each executor is created on first request and kept in a static field, so every later caller
 * shares the same single worker and tasks run one at a time in submission order.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The executor background scene loads run on: one worker thread, a daemon one unless asked
 * otherwise.
 */
public class TaskExecutor {
	static ExecutorService daemonExecutor;
	static ExecutorService executor;

	/**
	 * Synchronized so two threads asking at once cannot each create an executor.
	 */
	static synchronized ExecutorService obtain(boolean keepAlive) {
		if (keepAlive) {
			if (executor == null) {
				// The default factory makes non-daemon threads, so this worker keeps the JVM
				// running while the executor is open.
				executor = Executors.newSingleThreadExecutor();
			}
			return executor;
		}
		if (daemonExecutor == null) {
			daemonExecutor = Executors.newSingleThreadExecutor(runnable -> {
				Thread thread = new Thread(runnable, "Scene load");
				// A daemon thread does not keep the JVM alive, so pending loads are dropped at
				// exit.
				thread.setDaemon(true);
				return thread;
			});
		}
		return daemonExecutor;
	}
}
