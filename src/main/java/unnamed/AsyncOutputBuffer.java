/*
 * Buffers bytes from producer threads in a circular byte array, and a daemon worker thread started
 * in the constructor copies them out to an output stream. Producers copy bytes into the array
 * while holding the object's monitor, advance the write index and call notifyAll. The worker waits
 * on the same monitor until bytes are pending, writes them to the stream outside the lock, then
 * advances the read index under the lock. Shutdown sets closed, wakes the worker and joins it.
 * Once the worker finds the buffer empty and closed set, it closes the stream and records an
 * IOException, so later appends throw. Any stream failure stored in error likewise ends the worker
 * and makes appends fail.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Ring buffer whose contents a daemon thread writes to an output stream.
 * Indices and capacity are kept scaled by constant multipliers.
 */
public class AsyncOutputBuffer implements Runnable {
	/**
	 * Read index in scaled form; head * 1508939189 is the array offset where the next unwritten
	 * byte starts, and only the draining code advances it.
	 */
	int head = 0;

	/**
	 * Write index in scaled form; tail * 293032463 is the array offset where the next appended
	 * byte goes, and only the append paths advance it.
	 */
	int tail = 0;

	/**
	 * Backing array, allocated once in the constructor with length -1694021201 * capacity; one
	 * slot stays unused so equal offsets always mean empty rather than full.
	 */
	byte[] buffer;

	/**
	 * First failure seen by either side; once non-null the drain loops return and appends throw an
	 * IOException carrying its text.
	 */
	IOException error;

	/**
	 * Set under the monitor by the shutdown methods and read by the drain loops, which close the
	 * stream once they see it.
	 */
	boolean closed;

	OutputStream out;

	/**
	 * Scaled capacity; -1694021201 * capacity is the array length used as the wrap point for both
	 * indices.
	 */
	int capacity;

	/**
	 * Daemon thread running run(), so the JVM can exit even if the buffer is never shut down.
	 */
	Thread worker;

	/**
	 * When closed is set, closes the stream and records an IOException if none is stored yet, so a
	 * later append sees a failure; a failing close is wrapped as the cause. Returns whether closed
	 * was set.
	 */
	boolean closeOutput() {
		if (closed) {
			try {
				out.close();
				if (error == null) {
					error = new IOException("");
				}
			} catch (IOException e) {
				if (null == error) {
					error = new IOException(e);
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Worker loop started by the constructor: waits until bytes are pending, writes them with the
	 * monitor released so producers are not blocked during I/O, then advances head under the lock.
	 * It stops on any recorded error or once checkClosed finds closed set.
	 */
	@Override
	public void run() {
		try {
			do {
				int pending;
				synchronized (this) {
					while (true) {
						if (error != null) {
							return;
						}
						// Pending count: when the read offset is at or before the write offset the
						// bytes lie in one run. Otherwise they wrap; with length 10, read offset 6
						// and write offset 2, pending = 10 - 6 + 2 = 6.
						if (head * 1508939189 <= 293032463 * tail) {
							pending = 293032463 * tail - head * 1508939189;
						} else {
							pending = -1694021201 * capacity - 1508939189
									* head + 293032463 * tail;
						}
						if (pending > 0) {
							break;
						}
						// Flushing each time the buffer runs empty pushes out anything the stream
						// itself holds before the thread sleeps.
						try {
							out.flush();
						} catch (IOException e) {
							error = e;
							return;
						}
						// Checked only when the buffer is empty, so data queued before shutdown is
						// written before the stream is closed.
						if (checkClosed(this, 931888300)) {
							return;
						}
						try {
							// Woken by notifyAll from an append or a shutdown; an interrupt is
							// ignored and the loop re-evaluates error, pending and closed.
							wait();
						} catch (InterruptedException e) {
						}
					}
				}
				try {
					// A run that wraps past the array end is written in two calls: first up to the
					// end, then from index 0. With length 10, read offset 8 and pending 5, that is
					// 2 bytes then 3.
					if (pending + head * 1508939189 <= -1694021201 * capacity) {
						out.write(buffer, head * 1508939189, pending);
					} else {
						int firstLen = -1694021201 * capacity - head
								* 1508939189;
						out.write(buffer, 1508939189 * head, firstLen);
						out.write(buffer, 0, pending - firstLen);
					}
				} catch (IOException e) {
					synchronized (this) {
						error = e;
					}
					return;
				}
				synchronized (this) {
					// Advances the read offset modulo the array length and stores it back in
					// scaled form; read offset 8 plus 5 pending in a length-10 array gives 13 % 10
					// = 3.
					head = (pending + 1508939189 * head) % (capacity
							* -1694021201) * 658600093;
				}
			} while (!checkClosed(this, 1350457873));
			return;
		} catch (RuntimeException e) {
			// Runtime exceptions are rethrown as whatever ClientScript.wrapException returns,
			// tagged with a method label.
			throw ClientScript
					.wrapException(e, "te.run(" + ')');
		}
	}

	/**
	 * Static form of closeOutput acting on target: closes its stream once closed is set and
	 * guarantees error is non-null afterwards.
	 */
	public static boolean closeOutputOf(AsyncOutputBuffer target) {
		if (target.closed) {
			try {
				target.out.close();
				if (target.error == null) {
					target.error = new IOException("");
				}
			} catch (IOException e) {
				if (null == target.error) {
					target.error = new IOException(e);
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Append with an extra int that, at or above 1787763758, either returns early or throws
	 * IllegalStateException; otherwise it behaves like appendBytes.
	 */
	void writeChunk(byte[] b, int off, int len, int flag) throws IOException {
		try {
			if (len >= 0) {
				if (flag >= 1787763758) {
					return;
				}
				if (off >= 0) {
					if (flag >= 1787763758) {
						return;
					}
					// Bounds check on the caller's range; any failure of len, off or off + len
					// falls through to the plain IOException at the end.
					if (len + off <= b.length) {
						synchronized (this) {
							if (error != null) {
								if (flag >= 1787763758) {
									throw new IllegalStateException();
								}
								throw new IOException(error.toString());
							}
							int free;
							// Free space leaves one slot unused so a full buffer never looks
							// empty. With length 10 and both offsets at 0, free = 0 + 10 - 0 - 1 =
							// 9.
							if (head * 1508939189 <= 293032463 * tail) {
								free = head * 1508939189
										+ (-1694021201 * capacity - 293032463
												* tail) - 1;
							} else {
								free = 1508939189 * head - tail * 293032463 - 1;
							}
							// The append is all or nothing: if the whole range does not fit,
							// nothing is copied and an IOException is thrown instead of blocking.
							if (free < len) {
								if (flag >= 1787763758) {
									throw new IllegalStateException();
								}
								throw new IOException("");
							}
							if (tail * 293032463 + len <= -1694021201 * capacity) {
								if (flag >= 1787763758) {
									throw new IllegalStateException();
								}
								System.arraycopy(b, off, buffer, tail
										* 293032463, len);
							} else {
								// Split copy: the first part fills up to the array end, the rest
								// continues at index 0. With length 10, write offset 7 and len 5,
								// that is 3 bytes then 2.
								int first = capacity * -1694021201 - 293032463
										* tail;
								System.arraycopy(b, off, buffer, 293032463
										* tail, first);
								System.arraycopy(b, first + off, buffer, 0, len
										- first);
							}
							// Advances the write offset modulo the array length, stored in scaled
							// form; notifyAll then wakes a worker waiting for pending bytes.
							tail = (293032463 * tail + len) % (-1694021201
									* capacity) * -1223467793;
							notifyAll();
						}
						return;
					}
					if (flag >= 1787763758) {
						throw new IllegalStateException();
					}
				}
			}
			throw new IOException();
		} catch (RuntimeException e) {
			throw ClientScript
					.wrapException(e, "te.ay(" + ')');
		}
	}

	/**
	 * Static run of the same drain loop as run() on target; it blocks the calling thread until an
	 * error occurs or the buffer is closed.
	 */
	public static void drainQueue(AsyncOutputBuffer target) {
		if (target == null) {
			target.closeOutputSafely();
		}
		do {
			int pending;
			synchronized (target) {
				while (true) {
					if (target.error != null) {
						return;
					}
					if (target.head * 1508939189 <= 293032463 * target.tail) {
						pending = 293032463 * target.tail - target.head
								* 1508939189;
					} else {
						pending = -1694021201 * target.capacity - 1508939189
								* target.head + 293032463 * target.tail;
					}
					if (pending > 0) {
						break;
					}
					try {
						target.out.flush();
					} catch (IOException e) {
						target.error = e;
						return;
					}
					if (checkClosed(target, 433466012)) {
						return;
					}
					try {
						target.wait();
					} catch (InterruptedException e) {
					}
				}
			}
			try {
				if (pending + target.head * 1508939189 <= -1694021201
						* target.capacity) {
					target.out.write(target.buffer, target.head
							* 1508939189, pending);
				} else {
					int firstLen = -1694021201 * target.capacity - target.head
							* 1508939189;
					target.out.write(target.buffer, 1508939189 * target.head,
							firstLen);
					target.out.write(target.buffer, 0, pending - firstLen);
				}
			} catch (IOException e) {
				synchronized (target) {
					target.error = e;
				}
				return;
			}
			synchronized (target) {
				target.head = (pending + 1508939189 * target.head)
						% (target.capacity * -1694021201) * 658600093;
			}
		} while (!checkClosed(target, 736860234));
	}

	/**
	 * Same shutdown sequence as shutdown(), wrapped so runtime exceptions pass through
	 * ClientScript.wrapException.
	 */
	void shutdownChecked(int flag) {
		try {
			synchronized (this) {
				closed = true;
				notifyAll();
			}
			try {
				worker.join();
			} catch (InterruptedException e) {
			}
			return;
		} catch (RuntimeException e) {
			throw ClientScript
					.wrapException(e, "te.au("
							+ ')');
		}
	}

	/**
	 * Sets closed on target, wakes its worker and waits for it to finish; an interrupt while
	 * joining ends the wait early without an error.
	 */
	public static void stopThread(AsyncOutputBuffer target) {
		if (target == null) {
			target.run();
		}
		synchronized (target) {
			target.closed = true;
			target.notifyAll();
		}
		try {
			target.worker.join();
		} catch (InterruptedException e) {
		}
	}

	public static void stopThreadAlt(AsyncOutputBuffer target) {
		if (target == null) {
			target.closeOutputSafely();
		}
		synchronized (target) {
			target.closed = true;
			target.notifyAll();
		}
		try {
			target.worker.join();
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Another copy of the drain loop acting on target, ending on error or close.
	 */
	public static void drainQueueCopy(AsyncOutputBuffer target) {
		if (target == null) {
			target.drainAlt();
		}
		do {
			int pending;
			synchronized (target) {
				while (true) {
					if (target.error != null) {
						return;
					}
					if (target.head * 1508939189 <= 293032463 * target.tail) {
						pending = 293032463 * target.tail - target.head
								* 1508939189;
					} else {
						pending = -1694021201 * target.capacity - 1508939189
								* target.head + 293032463 * target.tail;
					}
					if (pending > 0) {
						break;
					}
					try {
						target.out.flush();
					} catch (IOException e) {
						target.error = e;
						return;
					}
					if (checkClosed(target, 767183099)) {
						return;
					}
					try {
						target.wait();
					} catch (InterruptedException e) {
					}
				}
			}
			try {
				if (pending + target.head * 1508939189 <= -1694021201
						* target.capacity) {
					target.out.write(target.buffer, target.head
							* 1508939189, pending);
				} else {
					int firstLen = -1694021201 * target.capacity - target.head
							* 1508939189;
					target.out.write(target.buffer, 1508939189 * target.head,
							firstLen);
					target.out.write(target.buffer, 0, pending - firstLen);
				}
			} catch (IOException e) {
				synchronized (target) {
					target.error = e;
				}
				return;
			}
			synchronized (target) {
				target.head = (pending + 1508939189 * target.head)
						% (target.capacity * -1694021201) * 658600093;
			}
		} while (!checkClosed(target, 2082456194));
	}

	/**
	 * Returns whether target is closed and, if so, closes its stream and ensures error is set. A
	 * flag at or below -1147588393 throws IllegalStateException instead.
	 */
	public static boolean checkClosed(AsyncOutputBuffer target, int flag) {
		if (target == null) {
			return target.checkClosedInstance(flag);
		}
		try {
			if (target.closed) {
				if (flag <= -1147588393) {
					throw new IllegalStateException();
				}
				try {
					target.out.close();
					if (target.error == null) {
						target.error = new IOException("");
					}
				} catch (IOException e) {
					if (null == target.error) {
						if (flag <= -1147588393) {
							throw new IllegalStateException();
						}
						target.error = new IOException(e);
					}
				}
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ClientScript
					.wrapException(e, "te.ab(" + ')');
		}
	}

	/**
	 * Instance form of the drain loop from run(), executed on the calling thread.
	 */
	public void drain() {
		do {
			int pending;
			synchronized (this) {
				while (true) {
					if (error != null) {
						return;
					}
					if (head * 1508939189 <= 293032463 * tail) {
						pending = 293032463 * tail - head * 1508939189;
					} else {
						pending = -1694021201 * capacity - 1508939189 * head
								+ 293032463 * tail;
					}
					if (pending > 0) {
						break;
					}
					try {
						out.flush();
					} catch (IOException e) {
						error = e;
						return;
					}
					if (checkClosed(this, 1401540123)) {
						return;
					}
					try {
						wait();
					} catch (InterruptedException e) {
					}
				}
			}
			try {
				if (pending + head * 1508939189 <= -1694021201 * capacity) {
					out.write(buffer, head * 1508939189, pending);
				} else {
					int firstLen = -1694021201 * capacity - head * 1508939189;
					out.write(buffer, 1508939189 * head, firstLen);
					out.write(buffer, 0, pending - firstLen);
				}
			} catch (IOException e) {
				synchronized (this) {
					error = e;
				}
				return;
			}
			synchronized (this) {
				head = (pending + 1508939189 * head) % (capacity * -1694021201)
						* 658600093;
			}
		} while (!checkClosed(this, 9559325));
	}

	/**
	 * Marks target closed, wakes its worker and joins it. Bytes still buffered are written first,
	 * because the worker only checks closed after draining.
	 */
	public static void closeAndJoin(AsyncOutputBuffer target) {
		if (target == null) {
			target.drain();
		}
		synchronized (target) {
			target.closed = true;
			target.notifyAll();
		}
		try {
			target.worker.join();
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Another static copy of the drain loop acting on target.
	 */
	public static void drainQueueLoop(AsyncOutputBuffer target) {
		if (target == null) {
			target.drain();
		}
		do {
			int pending;
			synchronized (target) {
				while (true) {
					if (target.error != null) {
						return;
					}
					if (target.head * 1508939189 <= 293032463 * target.tail) {
						pending = 293032463 * target.tail - target.head
								* 1508939189;
					} else {
						pending = -1694021201 * target.capacity - 1508939189
								* target.head + 293032463 * target.tail;
					}
					if (pending > 0) {
						break;
					}
					try {
						target.out.flush();
					} catch (IOException e) {
						target.error = e;
						return;
					}
					if (checkClosed(target, 1707456450)) {
						return;
					}
					try {
						target.wait();
					} catch (InterruptedException e) {
					}
				}
			}
			try {
				if (pending + target.head * 1508939189 <= -1694021201
						* target.capacity) {
					target.out.write(target.buffer, target.head
							* 1508939189, pending);
				} else {
					int firstLen = -1694021201 * target.capacity - target.head
							* 1508939189;
					target.out.write(target.buffer, 1508939189 * target.head,
							firstLen);
					target.out.write(target.buffer, 0, pending - firstLen);
				}
			} catch (IOException e) {
				synchronized (target) {
					target.error = e;
				}
				return;
			}
			synchronized (target) {
				target.head = (pending + 1508939189 * target.head)
						% (target.capacity * -1694021201) * 658600093;
			}
		} while (!checkClosed(target, -102227072));
	}

	/**
	 * Another instance copy of the drain loop.
	 */
	public void drainAlt() {
		do {
			int pending;
			synchronized (this) {
				while (true) {
					if (error != null) {
						return;
					}
					if (head * 1508939189 <= 293032463 * tail) {
						pending = 293032463 * tail - head * 1508939189;
					} else {
						pending = -1694021201 * capacity - 1508939189 * head
								+ 293032463 * tail;
					}
					if (pending > 0) {
						break;
					}
					try {
						out.flush();
					} catch (IOException e) {
						error = e;
						return;
					}
					if (checkClosed(this, -1074555379)) {
						return;
					}
					try {
						wait();
					} catch (InterruptedException e) {
					}
				}
			}
			try {
				if (pending + head * 1508939189 <= -1694021201 * capacity) {
					out.write(buffer, head * 1508939189, pending);
				} else {
					int firstLen = -1694021201 * capacity - head * 1508939189;
					out.write(buffer, 1508939189 * head, firstLen);
					out.write(buffer, 0, pending - firstLen);
				}
			} catch (IOException e) {
				synchronized (this) {
					error = e;
				}
				return;
			}
			synchronized (this) {
				head = (pending + 1508939189 * head) % (capacity * -1694021201)
						* 658600093;
			}
		} while (!checkClosed(this, 1504517914));
	}

	/**
	 * Same close-and-record-error step as closeOutput.
	 */
	boolean closeOutputSafely() {
		if (closed) {
			try {
				out.close();
				if (error == null) {
					error = new IOException("");
				}
			} catch (IOException e) {
				if (null == error) {
					error = new IOException(e);
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Order matters: closed is set and notifyAll called under the lock so a waiting worker wakes
	 * and sees it, then join waits for the final drain and stream close.
	 */
	void shutdown() {
		synchronized (this) {
			closed = true;
			notifyAll();
		}
		try {
			worker.join();
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Copies b[off, off + len) into the ring buffer and wakes the worker. Throws IOException on a
	 * bad range, a stored error or insufficient free space.
	 */
	void appendBytes(byte[] b, int off, int len) throws IOException {
		if (len >= 0 && off >= 0 && len + off <= b.length) {
			synchronized (this) {
				if (error != null) {
					throw new IOException(error.toString());
				}
				int free;
				if (head * 1508939189 <= 293032463 * tail) {
					free = head * 1508939189
							+ (-1694021201 * capacity - 293032463 * tail) - 1;
				} else {
					free = 1508939189 * head - tail * 293032463 - 1;
				}
				if (free < len) {
					throw new IOException("");
				}
				if (tail * 293032463 + len <= -1694021201 * capacity) {
					System.arraycopy(b, off, buffer, tail * 293032463, len);
				} else {
					int first = capacity * -1694021201 - 293032463 * tail;
					System.arraycopy(b, off, buffer, 293032463 * tail, first);
					System.arraycopy(b, first + off, buffer, 0, len - first);
				}
				tail = (293032463 * tail + len) % (-1694021201 * capacity)
						* -1223467793;
				notifyAll();
			}
			return;
		}
		throw new IOException();
	}

	/**
	 * Same behaviour as appendBytes.
	 */
	void appendBytesUnchecked(byte[] b, int off, int len) throws IOException {
		if (len >= 0 && off >= 0 && len + off <= b.length) {
			synchronized (this) {
				if (error != null) {
					throw new IOException(error.toString());
				}
				int free;
				if (head * 1508939189 <= 293032463 * tail) {
					free = head * 1508939189
							+ (-1694021201 * capacity - 293032463 * tail) - 1;
				} else {
					free = 1508939189 * head - tail * 293032463 - 1;
				}
				if (free < len) {
					throw new IOException("");
				}
				if (tail * 293032463 + len <= -1694021201 * capacity) {
					System.arraycopy(b, off, buffer, tail * 293032463, len);
				} else {
					int first = capacity * -1694021201 - 293032463 * tail;
					System.arraycopy(b, off, buffer, 293032463 * tail, first);
					System.arraycopy(b, first + off, buffer, 0, len - first);
				}
				tail = (293032463 * tail + len) % (-1694021201 * capacity)
						* -1223467793;
				notifyAll();
			}
			return;
		}
		throw new IOException();
	}

	/**
	 * The array length comes from the requested capacity plus one, for the slot kept free. The
	 * worker starts immediately, so out must be usable once construction ends.
	 */
	AsyncOutputBuffer(OutputStream out, int capacity) {
		this.out = out;
		this.capacity = 295415119 * (capacity + 1);
		buffer = new byte[this.capacity * -1694021201];
		worker = new Thread(this);
		worker.setDaemon(true);
		worker.start();
	}

	/**
	 * Static form of appendBytes acting on target, with the same range, error and free-space
	 * checks.
	 */
	public static void writeBytes(AsyncOutputBuffer target, byte[] b, int off,
			int len) throws IOException {
		if (target == null) {
			target.closeOutput();
		}
		if (len >= 0 && off >= 0 && len + off <= b.length) {
			synchronized (target) {
				if (target.error != null) {
					throw new IOException(target.error.toString());
				}
				int free;
				if (target.head * 1508939189 <= 293032463 * target.tail) {
					free = target.head * 1508939189
							+ (-1694021201 * target.capacity - 293032463
									* target.tail) - 1;
				} else {
					free = 1508939189 * target.head - target.tail * 293032463
							- 1;
				}
				if (free < len) {
					throw new IOException("");
				}
				if (target.tail * 293032463 + len <= -1694021201 * target.capacity) {
					System.arraycopy(b, off, target.buffer, target.tail
							* 293032463, len);
				} else {
					int first = target.capacity * -1694021201 - 293032463
							* target.tail;
					System.arraycopy(b, off, target.buffer, 293032463
							* target.tail, first);
					System.arraycopy(b, first + off, target.buffer, 0, len
							- first);
				}
				target.tail = (293032463 * target.tail + len)
						% (-1694021201 * target.capacity) * -1223467793;
				target.notifyAll();
			}
			return;
		}
		throw new IOException();
	}

	/**
	 * Returns the sink of node's link, or null when node has no link.
	 */
	public static SinkObject getSinkOf(ScriptObject node) {
		return null != node.link ? node.link.sink : null;
	}

	/**
	 * Instance form of checkClosed with the same flag check and error-recording behaviour.
	 */
	boolean checkClosedInstance(int flag) {
		try {
			if (closed) {
				if (flag <= -1147588393) {
					throw new IllegalStateException();
				}
				try {
					out.close();
					if (error == null) {
						error = new IOException("");
					}
				} catch (IOException e) {
					if (null == error) {
						if (flag <= -1147588393) {
							throw new IllegalStateException();
						}
						error = new IOException(e);
					}
				}
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ClientScript
					.wrapException(e, "te.ab(" + ')');
		}
	}
}
