/*
 * Runs a background worker that drains a shared queue of ImageSlot requests against ArchiveGroup
 * storage. A slot whose scaled index is 0 has its bytes written with writeRecord and is then
 * unlinked; one whose scaled index is 1 is filled by readRecord and moved to completedQueue for
 * the deliver methods to hand to ResourceLoader2.processBlock. The submit methods queue write
 * slots and start a daemon worker whenever the shared counter reads zero. The counter, guarded by
 * monitor, is reset after each processed slot and stepped down after each idle sleep, so an idle
 * worker stops on its own. The waitForIdle methods block until the worker stops, then empty both
 * queues.
 */
package unnamed;

public class ResourceLoader3 implements Runnable {

	static final int IDLE_SLEEP_MS = 100;
	/**
	 * Held in scaled form: the loops read it as pendingCount * -1055879773 and treat a product of
	 * 0 as no worker running and a product of at most 1 as time to stop.
	 */
	static int pendingCount;
	/**
	 * Both queues are guarded by the requestQueue lock, never their own.
	 */
	static NodeDeque completedQueue;
	/**
	 * Guards pendingCount, worker start-up and the idle wait.
	 */
	static final Object monitor;
	static final int CACHE_LIMIT = 600;
	static final NodeDeque requestQueue;

	static {
		requestQueue = new NodeDeque();
		completedQueue = new NodeDeque();
		pendingCount = 0;
		monitor = new Object();
	}

	/**
	 * Waits at most once and ignores interruption, so it can return before the worker stops. The
	 * stored value equals the step the idle branch subtracts, so that subtraction brings the
	 * counter to zero and the following check stops the worker and notifies.
	 */
	public static void waitForIdle() {
		synchronized (monitor) {
			if (pendingCount * -1055879773 != 0) {
				pendingCount = 1677266443;
				try {
					monitor.wait();
				} catch (InterruptedException interruptedexception) {
				}
			}
		}
		// Any requests still queued or completed are discarded without being written or delivered.
		synchronized (requestQueue) {
			requestQueue.clearAll();
			completedQueue.clearAll();
		}
	}

	ResourceLoader3() {
	}

	/**
	 * Same loop as run on the calling thread, except that after an exception it only logs and
	 * leaves the counter as it is.
	 */
	public void pumpRequests() {
		try {
			do {
				ImageSlot imageslot;
				synchronized (requestQueue) {
					imageslot = (ImageSlot) NodeDeque.takeLast(requestQueue);
				}

				if (null != imageslot) {
					// The slot is unlinked only after its bytes are written, so until then
					// fetchCached can still find the data by scanning requestQueue.
					if (0 == imageslot.index * 75168507) {
						imageslot.tuHolder.writeRecord(
								((int) imageslot.key), imageslot.data,
								imageslot.data.length, (byte) 100);
						synchronized (requestQueue) {
							imageslot.unlink();
						}
					} else if (75168507 * imageslot.index == 1) {
						imageslot.data = imageslot.tuHolder.readRecord(
								((int) imageslot.key), -1278129767);
						synchronized (requestQueue) {
							completedQueue.linkAtTail(imageslot);
						}
					}
					// The check comes before the reset, so a counter lowered by waitForIdle or the
					// idle countdown can end the loop even while work remains queued.
					synchronized (monitor) {
						if (pendingCount * -1055879773 <= 1) {
							pendingCount = 0;
							monitor.notifyAll();
							return;
						}
						pendingCount = 1337518536;
					}
				} else {
					// With nothing queued, each 100 ms nap steps the counter down until the check
					// above returns.
					FrameLimiter.sleepFor(100L);
					synchronized (monitor) {
						if (pendingCount * -1055879773 <= 1) {
							pendingCount = 0;
							monitor.notifyAll();
							return;
						}
						pendingCount -= 1677266443;
					}
				}
			} while (true);
		} catch (Exception exception) {
			ErrorLogger.logClientError(null, exception, -356214961);
		}
	}

	/**
	 * Same loop as pumpRequests.
	 */
	public void pumpRequestsFast() {
		try {
			do {
				ImageSlot imageslot;
				synchronized (requestQueue) {
					imageslot = (ImageSlot) NodeDeque.takeLast(requestQueue);
				}

				if (null != imageslot) {
					if (0 == imageslot.index * 75168507) {
						imageslot.tuHolder.writeRecord(
								((int) imageslot.key), imageslot.data,
								imageslot.data.length, (byte) -88);
						synchronized (requestQueue) {
							imageslot.unlink();
						}
					} else if (75168507 * imageslot.index == 1) {
						imageslot.data = imageslot.tuHolder.readRecord(
								((int) imageslot.key), -299620126);
						synchronized (requestQueue) {
							completedQueue.linkAtTail(imageslot);
						}
					}
					synchronized (monitor) {
						if (pendingCount * -1055879773 <= 1) {
							pendingCount = 0;
							monitor.notifyAll();
							return;
						}
						pendingCount = 1337518536;
					}
				} else {
					FrameLimiter.sleepFor(100L);
					synchronized (monitor) {
						if (pendingCount * -1055879773 <= 1) {
							pendingCount = 0;
							monitor.notifyAll();
							return;
						}
						pendingCount -= 1677266443;
					}
				}
			} while (true);
		} catch (Exception exception) {
			ErrorLogger.logClientError(null, exception, 277878144);
		}
	}

	/**
	 * Same loop as pumpRequests.
	 */
	public void pumpRequestsSlow() {
		try {
			do {
				ImageSlot imageslot;
				synchronized (requestQueue) {
					imageslot = (ImageSlot) NodeDeque.takeLast(requestQueue);
				}

				if (null != imageslot) {
					if (0 == imageslot.index * 75168507) {
						imageslot.tuHolder.writeRecord(
								((int) imageslot.key), imageslot.data,
								imageslot.data.length, (byte) 111);
						synchronized (requestQueue) {
							imageslot.unlink();
						}
					} else if (75168507 * imageslot.index == 1) {
						imageslot.data = imageslot.tuHolder.readRecord(
								((int) imageslot.key), 412747418);
						synchronized (requestQueue) {
							completedQueue.linkAtTail(imageslot);
						}
					}
					synchronized (monitor) {
						if (pendingCount * -1055879773 <= 1) {
							pendingCount = 0;
							monitor.notifyAll();
							return;
						}
						pendingCount = 1337518536;
					}
				} else {
					FrameLimiter.sleepFor(100L);
					synchronized (monitor) {
						if (pendingCount * -1055879773 <= 1) {
							pendingCount = 0;
							monitor.notifyAll();
							return;
						}
						pendingCount -= 1677266443;
					}
				}
			} while (true);
		} catch (Exception exception) {
			ErrorLogger.logClientError(null, exception, -980385339);
		}
	}

	/**
	 * Thread body started by the submit methods.
	 */
	@Override
	public void run() {
		try {
		try {
			do {
				ImageSlot imageslot;
				synchronized (requestQueue) {
					imageslot = (ImageSlot) NodeDeque.takeLast(requestQueue);
				}

				if (null != imageslot) {
					if (0 == imageslot.index * 75168507) {
						imageslot.tuHolder.writeRecord(
								((int) imageslot.key), imageslot.data,
								imageslot.data.length, (byte) -106);
						synchronized (requestQueue) {
							imageslot.unlink();
						}
					} else if (75168507 * imageslot.index == 1) {
						imageslot.data = imageslot.tuHolder.readRecord(
								((int) imageslot.key), -99170516);
						synchronized (requestQueue) {
							completedQueue.linkAtTail(imageslot);
						}
					}
					synchronized (monitor) {
						if (pendingCount * -1055879773 <= 1) {
							pendingCount = 0;
							monitor.notifyAll();
							return;
						}
						pendingCount = 1337518536;
					}
				} else {
					FrameLimiter.sleepFor(100L);
					synchronized (monitor) {
						if (pendingCount * -1055879773 <= 1) {
							pendingCount = 0;
							monitor.notifyAll();
							return;
						}
						pendingCount -= 1677266443;
					}
				}
			} while (true);
		} catch (Exception exception) {
			ErrorLogger.logClientError(null, exception, -1975638060);
			// Zeroing and notifying here keeps a waitForIdle caller from blocking on a dead worker
			// and lets the next submit start a fresh thread.
			synchronized (monitor) {
				pendingCount = 0;
				monitor.notifyAll();
			}
		}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, ("pq.run(" + ')'));
		}
	}

	/**
	 * The slot is queued before the counter is read, so a worker that is already running, or the
	 * one started here, will see it.
	 */
	static void submitLoad(int i, byte[] data,
			ArchiveGroup archive) {
		ImageSlot imageslot = new ImageSlot();
		imageslot.index = 0;
		imageslot.key = i;
		imageslot.data = data;
		imageslot.tuHolder = archive;
		synchronized (requestQueue) {
			requestQueue.linkAtTail(imageslot);
		}
		synchronized (monitor) {
			// The zero test and the worker's final zeroing share the monitor, so a new thread
			// starts only after the previous worker has given up.
			if (0 == -1055879773 * pendingCount) {
				// Priority is set after start; 5 is Java's normal thread priority.
				SceneCoord.cleanupThread = (new Thread(new ResourceLoader3()));
				SceneCoord.cleanupThread.setDaemon(true);
				SceneCoord.cleanupThread.start();
				SceneCoord.cleanupThread.setPriority(5);
			}
			// Resetting the counter restarts the idle countdown of a running worker.
			pendingCount = 1337518536;
		}
	}

	/**
	 * Same loop as pumpRequests, run against the shared static queues.
	 */
	public static void pumpRequestsOn(ResourceLoader3 loader) {
		if(loader == null) {
			loader.pumpRequestsSlow();
			return;
		}

		try {
			do {
				ImageSlot imageslot;
				synchronized (requestQueue) {
					imageslot = (ImageSlot) NodeDeque.takeLast(requestQueue);
				}

				if (null != imageslot) {
					if (0 == imageslot.index * 75168507) {
						imageslot.tuHolder.writeRecord(
								((int) imageslot.key), imageslot.data,
								imageslot.data.length, (byte) 78);
						synchronized (requestQueue) {
							imageslot.unlink();
						}
					} else if (75168507 * imageslot.index == 1) {
						imageslot.data = imageslot.tuHolder.readRecord(
								((int) imageslot.key), 1867251271);
						synchronized (requestQueue) {
							completedQueue.linkAtTail(imageslot);
						}
					}
					synchronized (monitor) {
						if (pendingCount * -1055879773 <= 1) {
							pendingCount = 0;
							monitor.notifyAll();
							return;
						}
						pendingCount = 1337518536;
					}
				} else {
					FrameLimiter.sleepFor(100L);
					synchronized (monitor) {
						if (pendingCount * -1055879773 <= 1) {
							pendingCount = 0;
							monitor.notifyAll();
							return;
						}
						pendingCount -= 1677266443;
					}
				}
			} while (true);
		} catch (Exception exception) {
			ErrorLogger.logClientError(null, exception, 703051293);
		}
	}

	/**
	 * Identical to submitLoad.
	 */
	static void submitPrefetch(int i, byte[] data,
			ArchiveGroup archive) {
		ImageSlot imageslot = new ImageSlot();
		imageslot.index = 0;
		imageslot.key = i;
		imageslot.data = data;
		imageslot.tuHolder = archive;
		synchronized (requestQueue) {
			requestQueue.linkAtTail(imageslot);
		}
		synchronized (monitor) {
			if (0 == -1055879773 * pendingCount) {
				SceneCoord.cleanupThread = (new Thread(new ResourceLoader3()));
				SceneCoord.cleanupThread.setDaemon(true);
				SceneCoord.cleanupThread.start();
				SceneCoord.cleanupThread.setPriority(5);
			}

			pendingCount = 1337518536;
		}
	}

	/**
	 * Scans requestQueue from the newest entry backward under its lock, matching the key and the
	 * same ArchiveGroup instance among write slots. The newest matching unwritten bytes win over
	 * the stored record.
	 */
	static void fetchCached(int i, ArchiveGroup archive, ResourceLoader2 loader) {
		byte[] data = null;
		synchronized (requestQueue) {
			for (ImageSlot imageslot = (ImageSlot) NodeDeque
					.takeLast(requestQueue); (null != imageslot); imageslot = (ImageSlot) requestQueue
					.previousNode()) {
				if ((imageslot.key == i)
						&& (imageslot.tuHolder) == archive
						&& 0 == imageslot.index * 75168507) {
					data = imageslot.data;
					break;
				}
			}
		}
		// readRecord runs outside the queue lock, so a disk read does not block submitters or the
		// worker.
		if (null != data) {
			ResourceLoader2.processBlock(loader, archive, i, data,
					true, 1036422901);
		} else {
			ResourceLoader2.processBlock(loader, archive, i,
					archive.readRecord(i, 2086827312), true, 1036422901);
		}
	}

	/**
	 * Identical to fetchCached.
	 */
	static void fetchCachedOrLoad(int i, ArchiveGroup archive, ResourceLoader2 loader) {
		byte[] data = null;
		synchronized (requestQueue) {
			for (ImageSlot imageslot = (ImageSlot) NodeDeque
					.takeLast(requestQueue); (null != imageslot); imageslot = (ImageSlot) requestQueue
					.previousNode()) {
				if (imageslot.key == i
						&& imageslot.tuHolder == archive
						&& 0 == imageslot.index * 75168507) {
					data = imageslot.data;
					break;
				}
			}
		}
		if (null != data) {
			ResourceLoader2.processBlock(loader, archive, i, data,
					true, 1036422901);
		} else {
			ResourceLoader2.processBlock(loader, archive, i,
					archive.readRecord(i, -801476818), true, 1036422901);
		}
	}

	/**
	 * Runs on the caller's thread and peeks at the head under the queue lock. processBlock is then
	 * called outside the lock with false, unlike the true passed by fetchCached, and the loop ends
	 * only when the peek finds no head.
	 */
	public static void deliverCompleted() {
		do {
			ImageSlot imageslot;
			synchronized (requestQueue) {
				imageslot = (ImageSlot) completedQueue.peekNodeHead();
			}

			if (null == imageslot) {
				break;
			}
			ResourceLoader2.processBlock(imageslot.owner,
					imageslot.tuHolder, (int) imageslot.key,
					imageslot.data, false, 1036422901);
		} while (true);
	}

	/**
	 * Identical to deliverCompleted.
	 */
	public static void deliverPending() {
		do {
			ImageSlot imageslot;
			synchronized (requestQueue) {
				imageslot = ((ImageSlot) completedQueue
						.peekNodeHead());
			}

			if (null == imageslot) {
				break;
			}
			ResourceLoader2.processBlock(imageslot.owner,
					imageslot.tuHolder, (int) imageslot.key,
					imageslot.data, false, 1036422901);
		} while (true);
	}

	/**
	 * Identical to deliverCompleted.
	 */
	public static void deliverAll() {
		do {
			ImageSlot imageslot;
			synchronized (requestQueue) {
				imageslot = ((ImageSlot) 
						completedQueue.peekNodeHead());
			}

			if (null == imageslot) {
				break;
			}

			ResourceLoader2.processBlock(imageslot.owner,
					imageslot.tuHolder, ((int) imageslot.key),
					imageslot.data, false, 1036422901);
		} while (true);
	}

	/**
	 * Identical to waitForIdle.
	 */
	public static void waitForIdleAndClear() {
		synchronized (monitor) {
			if (pendingCount * -1055879773 != 0) {
				pendingCount = 1677266443;
				try {
					monitor.wait();
				} catch (InterruptedException interruptedexception) {
				}
			}
		}

		synchronized (requestQueue) {
			requestQueue.clearAll();
			completedQueue.clearAll();
		}
	}
	
	/**
	 * Same loop as pumpRequests, run on the calling thread.
	 */
	public static void pumpRequestsWith(ResourceLoader3 _this) {		
		if(_this == null) {
			_this.run();
			return;
		}

		try {
			do {
				ImageSlot imageslot;
				synchronized (requestQueue) {
					imageslot = (ImageSlot) NodeDeque
							.takeLast(requestQueue);
				}

				if (null != imageslot) {
					if (0 == imageslot.index * 75168507) {
						imageslot.tuHolder.writeRecord(
								((int) imageslot.key), imageslot.data,
								imageslot.data.length, (byte) -58);
						synchronized (requestQueue) {
							imageslot.unlink();
						}
					} else if (75168507 * imageslot.index == 1) {
						imageslot.data = imageslot.tuHolder.readRecord(
								((int) imageslot.key), 543488081);
						synchronized (requestQueue) {
							completedQueue.linkAtTail(imageslot);
						}
					}
					synchronized (monitor) {
						if (pendingCount * -1055879773 <= 1) {
							pendingCount = 0;
							monitor.notifyAll();
							return;
						}
						pendingCount = 1337518536;
					}
				} else {
					FrameLimiter.sleepFor(100L);
					synchronized (monitor) {
						if (pendingCount * -1055879773 <= 1) {
							pendingCount = 0;
							monitor.notifyAll();
							return;
						}
						pendingCount -= 1677266443;
					}
				}
			} while (true);
		} catch (Exception exception) {
			ErrorLogger.logClientError(null, exception, 1134927539);
		}
	}

	/**
	 * Identical to submitLoad.
	 */
	static void submitStore(int i, byte[] data,
			ArchiveGroup archive) {
		ImageSlot imageslot = new ImageSlot();
		imageslot.index = 0;
		imageslot.key = i;
		imageslot.data = data;
		imageslot.tuHolder = archive;
		synchronized (requestQueue) {
			requestQueue.linkAtTail(imageslot);
		}
		synchronized (monitor) {
			if (0 == -1055879773 * pendingCount) {
				SceneCoord.cleanupThread = (new Thread(new ResourceLoader3()));
				SceneCoord.cleanupThread.setDaemon(true);
				SceneCoord.cleanupThread.start();
				SceneCoord.cleanupThread.setPriority(5);
			}
			pendingCount = 1337518536;
		}
	}

}
