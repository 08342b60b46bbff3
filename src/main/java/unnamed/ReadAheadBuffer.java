/*
 * Buffers bytes read ahead from an InputStream: the constructor starts a daemon thread running
 * run(), which keeps reading from the source into a circular byte array and advances writePos,
 * while callers take bytes out through the read and availability methods, which advance readPos.
 * Both sides lock this object, and the reader thread waits when the array has no free room until a
 * consumer's notifyAll wakes it. The error field is shared end state: close or stop sets it to end
 * the reader thread, and a failed or finished source read stores its exception there, which
 * consumers see only once every buffered byte is taken. Each position and the capacity are
 * multiplied by one constant when read and by a different one when stored.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Ring buffer filled from an input stream by a daemon reader thread. The
 * positions and the capacity are stored multiplied by fixed constants.
 */
public class ReadAheadBuffer implements Runnable {
	final static int BUFFER_MAGIC = 0x4024010E;

	/**
	 * Daemon thread started by the constructor to run run(); close, stop and shutdown join it
	 * after setting error.
	 */
	Thread readerThread;
	/**
	 * Stored scaled; capacity * -716834397 is the array length, one more than the bufferSize given
	 * to the constructor, and every method works with that product.
	 */
	int capacity;
	byte buffer[];
	/**
	 * Index of the next byte consumers take, read as readPos * 1786641143 and stored back
	 * multiplied by 1042867911; only consumer methods change it.
	 */
	int readPos = 0;
	/**
	 * Index where the reader thread stores its next byte, read as writePos * 705731055 and stored
	 * multiplied by -1679837937; equal read and write positions mean the buffer is empty.
	 */
	int writePos = 0;
	/**
	 * Once non-null, the reader loop returns at its next check, and consumers that find no
	 * buffered bytes throw a new IOException built from this one's text.
	 */
	IOException error;
	InputStream source;
	final static int DEFAULT_CAPACITY = 32;

	/**
	 * Ends the reader thread: setting error under the lock and calling notifyAll wakes the thread
	 * if it waits for room, so it sees error and returns. join then waits for it, which can only
	 * happen after any source.read in progress returns. A ctx of 5 or more throws
	 * IllegalStateException when error is still null.
	 */
	void stop(byte ctx) {
		try {
			synchronized (this) {
				if (error == null) {
					if (ctx >= 5)
						throw new IllegalStateException();
					// An exception with an empty message marks a requested close rather than a
					// source failure.
					error = new IOException("");
				}
				notifyAll();
			}
			try {
				// An interrupt ends the join early and is not passed on.
				readerThread.join();
			} catch (InterruptedException _ex) {
			}
		} catch (RuntimeException runtimeexception) {
			// Runtime exceptions are rethrown through ClientScript with this method's tag.
			throw ClientScript.wrapException(runtimeexception,
					(new StringBuilder()).append("tf.ah(").append(')')
							.toString());
		}
	}

	/**
	 * Same check as isAvailable, but a flag of 1412 throws IllegalStateException at each step. A
	 * count of 0 is always true. A negative count, or a count not below the array length, reaches
	 * the IOException at the end of the try block.
	 */
	boolean canReadWithFlag(int count, short flag) throws IOException {
		try {
			if (count == 0) {
				if (flag == 1412)
					throw new IllegalStateException();
				return true;
			}
			if (count > 0) {
				if (flag == 1412)
					throw new IllegalStateException();
				// At most length - 1 bytes can ever be buffered, because the reader thread always
				// leaves one slot free. With bufferSize 5 the length is 6, so a count of 6 can
				// never be met and is rejected.
				if (count < capacity * -716834397) {
					synchronized (this) {
						int avail;
						// With no wrap, the data lies between the two positions. Otherwise it runs
						// from readPos to the array end and then from 0 to writePos: length 6,
						// readPos 4, writePos 1 gives 1 + (6 - 4) = 3.
						if (readPos * 1786641143 <= writePos * 705731055) {
							if (flag == 1412)
								throw new IllegalStateException();
							avail = writePos * 705731055 - readPos * 1786641143;
						} else
							avail = writePos * 705731055
									+ (capacity * -716834397 - readPos * 1786641143);
						if (avail < count) {
							if (flag == 1412)
								throw new IllegalStateException();
							// A stored error is raised only when the requested bytes are not all
							// buffered, so data read before a failure can still be used.
							if (error != null) {
								if (flag == 1412)
									throw new IllegalStateException();
								throw new IOException(error.toString());
							}
							// Returns false at once instead of blocking; the caller must poll
							// again.
							notifyAll();
							return false;
						}
					}
					return true;
				}
				if (flag == 1412)
					throw new IllegalStateException();
			}
			throw new IOException();
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception,
					(new StringBuilder()).append("tf.ab(").append(')')
							.toString());
		}
	}

	/**
	 * Copies up to length buffered bytes into target at offset without blocking and returns how
	 * many were copied, which is 0 when the buffer is empty and no error is set.
	 */
	int readBytes(byte target[], int offset, int length) throws IOException {
		if (length < 0 || offset < 0 || offset + length > target.length)
			throw new IOException();
		synchronized (this) {
			int avail;
			if (readPos * 1786641143 <= writePos * 705731055)
				avail = writePos * 705731055 - readPos * 1786641143;
			else
				avail = capacity * -716834397 - readPos * 1786641143 + writePos
						* 705731055;
			// A short read is normal; the caller gets fewer bytes than asked for.
			if (length > avail)
				length = avail;
			// End of stream or failure is reported only once the buffer is drained and nothing can
			// be returned.
			if (length == 0 && null != error)
				throw new IOException(error.toString());
			// Wrapped data takes two copies: length 6, readPos 4 and 3 bytes copy 2 from index 4,
			// then 1 from index 0, and readPos becomes 7 % 6 = 1.
			if (readPos * 1786641143 + length <= capacity * -716834397) {
				System.arraycopy(buffer, readPos * 1786641143, target, offset,
						length);
			} else {
				int partial = capacity * -716834397 - readPos * 1786641143;
				System.arraycopy(buffer, readPos * 1786641143, target, offset,
						partial);
				System.arraycopy(buffer, 0, target, offset + partial, length
						- partial);
			}
			readPos = (length + readPos * 1786641143)
					% (capacity * -716834397) * 1042867911;
			// Wakes the reader thread, which may be waiting for the room this read just freed.
			notifyAll();
		}
		return length;
	}

	/**
	 * Same copy as readBytes, except a flag of 3 throws IllegalStateException at each step, and a
	 * bad offset or length reaches the IOException after the nested checks.
	 */
	int readBytesWithFlag(byte target[], int offset, int length, byte flag)
			throws IOException {
		try {
			if (length >= 0) {
				if (flag == 3)
					throw new IllegalStateException();
				if (offset >= 0) {
					if (flag == 3)
						throw new IllegalStateException();
					if (offset + length <= target.length) {
						synchronized (this) {
							int avail;
							if (readPos * 1786641143 <= writePos * 705731055) {
								if (flag == 3)
									throw new IllegalStateException();
								avail = writePos * 705731055 - readPos
										* 1786641143;
							} else
								avail = capacity * -716834397 - readPos
										* 1786641143 + writePos * 705731055;
							if (length > avail) {
								if (flag == 3)
									throw new IllegalStateException();
								length = avail;
							}
							if (length == 0) {
								if (flag == 3)
									throw new IllegalStateException();
								if (null != error) {
									if (flag == 3)
										throw new IllegalStateException();
									throw new IOException(error.toString());
								}
							}
							if (readPos * 1786641143 + length <= capacity
									* -716834397) {
								if (flag == 3)
									throw new IllegalStateException();
								System.arraycopy(buffer, readPos * 1786641143,
										target, offset, length);
							} else {
								int partial = capacity * -716834397 - readPos
										* 1786641143;
								System.arraycopy(buffer, readPos * 1786641143,
										target, offset, partial);
								System.arraycopy(buffer, 0, target, offset
										+ partial, length - partial);
							}
							readPos = (length + readPos * 1786641143)
									% (capacity * -716834397) * 1042867911;
							notifyAll();
							return length;
						}
					}
				}
			}
			throw new IOException();
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception,
					(new StringBuilder()).append("tf.ad(").append(')')
							.toString());
		}
	}

	/**
	 * Returns the next byte as 0 to 255, or -1 when nothing is buffered yet, which does not mean
	 * end of stream. When the buffer is empty and error is set, it throws, as
	 * IllegalStateException if dummy is at most 105867827 and otherwise as IOException.
	 */
	int readByteChecked(int dummy) throws IOException {
		try {
			synchronized (this) {
				if (readPos * 1786641143 == writePos * 705731055) {
					if (null != error) {
						if (dummy <= 105867827)
							throw new IllegalStateException();
						throw new IOException(error.toString());
					}
					return -1;
				}
				// The & 0xff keeps byte values apart from the -1 empty result.
				int value = buffer[readPos * 1786641143] & 0xff;
				readPos = (1 + readPos * 1786641143) % (capacity * -716834397)
						* 1042867911;
				notifyAll();
				return value;
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception,
					(new StringBuilder()).append("tf.au(").append(')')
							.toString());
		}
	}

	/**
	 * Returns true for any flag outside 0 to 4; otherwise tests that bit of the decoded flags, so
	 * flag 2 checks the mask 4.
	 */
	public static boolean testFlag(GroundItem entry, int flag) {
		if (entry == null)
			entry.unlink();
		if (flag < 0 || flag > 4)
			return true;
		return 0 != (entry.flags * -124891725 & 1 << flag);
	}

	/**
	 * Non-blocking test for whether count bytes are buffered; a count that is negative or not
	 * below the array length throws IOException.
	 */
	boolean isAvailable(int count) throws IOException {
		if (count == 0)
			return true;
		if (count <= 0 || count >= capacity * -716834397)
			throw new IOException();
		synchronized (this) {
			int avail;
			if (readPos * 1786641143 <= writePos * 705731055)
				avail = writePos * 705731055 - readPos * 1786641143;
			else
				avail = writePos * 705731055
						+ (capacity * -716834397 - readPos * 1786641143);
			if (avail < count) {
				if (error != null)
					throw new IOException(error.toString());
				notifyAll();
				return false;
			}
		}
		return true;
	}

	/**
	 * Same shutdown as stop, without the ctx check.
	 */
	void close() {
		synchronized (this) {
			if (error == null)
				error = new IOException("");
			notifyAll();
		}
		try {
			readerThread.join();
		} catch (InterruptedException _ex) {
		}
	}

	/**
	 * Same non-blocking copy as readBytes.
	 */
	int readBytesAlt(byte target[], int offset, int length) throws IOException {
		if (length < 0 || offset < 0 || offset + length > target.length)
			throw new IOException();
		synchronized (this) {
			int avail;
			if (readPos * 1786641143 <= writePos * 705731055)
				avail = writePos * 705731055 - readPos * 1786641143;
			else
				avail = capacity * -716834397 - readPos * 1786641143 + writePos
						* 705731055;
			if (length > avail)
				length = avail;
			if (length == 0 && null != error)
				throw new IOException(error.toString());
			if (readPos * 1786641143 + length <= capacity * -716834397) {
				System.arraycopy(buffer, readPos * 1786641143, target, offset,
						length);
			} else {
				int partial = capacity * -716834397 - readPos * 1786641143;
				System.arraycopy(buffer, readPos * 1786641143, target, offset,
						partial);
				System.arraycopy(buffer, 0, target, offset + partial, length
						- partial);
			}
			readPos = (length + readPos * 1786641143)
					% (capacity * -716834397) * 1042867911;
			notifyAll();
		}
		return length;
	}

	/**
	 * Same fill loop as run, except a RuntimeException is not wrapped.
	 */
	public void pumpInput() {
		for (;;) {
			int count;
			synchronized (this) {
				do {
					if (null != error)
						return;
					// When readPos is 0 the last slot is left empty: filling it would wrap
					// writePos to 0, equal to readPos, and a full buffer would look empty.
					if (readPos * 1786641143 == 0)
						count = ((capacity * -716834397) - writePos
								* 705731055) - 1;
					else if (readPos * 1786641143 <= writePos * 705731055)
						count = capacity * -716834397 - writePos * 705731055;
					else
						count = (readPos * 1786641143 - writePos * 705731055) - 1;
					if (count > 0)
						break;
					try {
						// Only a consumer's notifyAll after freeing room, or a close, ends this
						// wait.
						wait();
					} catch (InterruptedException _ex) {
					}
				} while (true);
			}
			int readed;
			try {
				// The read runs without the lock, so consumers keep working while it blocks; it
				// writes only to the slots between writePos and readPos, which consumers do not
				// touch.
				readed = source.read(buffer, writePos * 705731055, count);
				// A -1 end of stream is turned into EOFException so it is stored in error like any
				// failure.
				if (-1 == readed)
					throw new EOFException();
			} catch (IOException ioexception) {
				synchronized (this) {
					error = ioexception;
				}
				return;
			}
			synchronized (this) {
				// writePos is published under the lock; the modulo wraps it to 0 after filling the
				// array end. Consumers in this class never wait, so no notify is needed.
				writePos = (writePos * 705731055 + readed)
						% (capacity * -716834397) * -1679837937;
			}
		}
	}

	/**
	 * Same fill loop as pumpInput.
	 */
	public void pumpInputScaled() {
		for (;;) {
			int count;
			synchronized (this) {
				do {
					if (null != error)
						return;
					if (readPos * 1786641143 == 0)
						count = ((capacity * -716834397) - writePos
								* 705731055) - 1;
					else if (readPos * 1786641143 <= writePos * 705731055)
						count = capacity * -716834397 - writePos * 705731055;
					else
						count = (readPos * 1786641143 - writePos * 705731055) - 1;
					if (count > 0)
						break;
					try {
						wait();
					} catch (InterruptedException _ex) {
					}
				} while (true);
			}
			int readed;
			try {
				readed = source.read(buffer, writePos * 705731055, count);
				if (-1 == readed)
					throw new EOFException();
			} catch (IOException ioexception) {
				synchronized (this) {
					error = ioexception;
				}
				return;
			}
			synchronized (this) {
				writePos = (writePos * 705731055 + readed)
						% (capacity * -716834397) * -1679837937;
			}
		}
	}

	int readBytesScaled(byte target[], int offset, int length)
			throws IOException {
		if (length < 0 || offset < 0 || offset + length > target.length)
			throw new IOException();
		synchronized (this) {
			int avail;
			if (readPos * 1786641143 <= writePos * 705731055)
				avail = writePos * 705731055 - readPos * 1786641143;
			else
				avail = capacity * -716834397 - readPos * 1786641143 + writePos
						* 705731055;
			if (length > avail)
				length = avail;
			if (length == 0 && null != error)
				throw new IOException(error.toString());
			if (readPos * 1786641143 + length <= capacity * -716834397) {
				System.arraycopy(buffer, readPos * 1786641143, target, offset,
						length);
			} else {
				int partial = (capacity * -716834397) - readPos * 1786641143;
				System.arraycopy(buffer, readPos * 1786641143, target, offset,
						partial);
				System.arraycopy(buffer, 0, target, offset + partial, length
						- partial);
			}
			readPos = (length + readPos * 1786641143)
					% (capacity * -716834397) * 1042867911;
			notifyAll();
		}
		return length;
	}

	/**
	 * Same fill loop as pumpInput.
	 */
	public void pumpInputLoop() {
		for (;;) {
			int count;
			synchronized (this) {
				do {
					if (null != error)
						return;
					if (readPos * 1786641143 == 0)
						count = ((capacity * -716834397) - writePos
								* 705731055) - 1;
					else if (readPos * 1786641143 <= writePos * 705731055)
						count = capacity * -716834397 - writePos * 705731055;
					else
						count = (readPos * 1786641143 - writePos * 705731055) - 1;
					if (count > 0)
						break;
					try {
						wait();
					} catch (InterruptedException _ex) {
					}
				} while (true);
			}
			int readed;
			try {
				readed = source.read(buffer, writePos * 705731055, count);
				if (-1 == readed)
					throw new EOFException();
			} catch (IOException ioexception) {
				synchronized (this) {
					error = ioexception;
				}
				return;
			}
			synchronized (this) {
				writePos = (writePos * 705731055 + readed)
						% (capacity * -716834397) * -1679837937;
			}
		}
	}

	/**
	 * Same fill loop as pumpInput.
	 */
	public void pumpInputAdjusted() {
		for (;;) {
			int count;
			synchronized (this) {
				do {
					if (null != error)
						return;
					if (readPos * 1786641143 == 0)
						count = ((capacity * -716834397) - writePos
								* 705731055) - 1;
					else if (readPos * 1786641143 <= writePos * 705731055)
						count = capacity * -716834397 - writePos * 705731055;
					else
						count = (readPos * 1786641143 - writePos * 705731055) - 1;
					if (count > 0)
						break;
					try {
						wait();
					} catch (InterruptedException _ex) {
					}
				} while (true);
			}
			int readed;
			try {
				readed = source.read(buffer, writePos * 705731055, count);
				if (-1 == readed)
					throw new EOFException();
			} catch (IOException ioexception) {
				synchronized (this) {
					error = ioexception;
				}
				return;
			}
			synchronized (this) {
				writePos = (writePos * 705731055 + readed)
						% (capacity * -716834397) * -1679837937;
			}
		}
	}

	/**
	 * Same fill loop as pumpInput.
	 */
	public void pumpInputAgain() {
		for (;;) {
			int count;
			synchronized (this) {
				do {
					if (null != error)
						return;
					if (readPos * 1786641143 == 0)
						count = ((capacity * -716834397) - writePos
								* 705731055) - 1;
					else if (readPos * 1786641143 <= writePos * 705731055)
						count = capacity * -716834397 - writePos * 705731055;
					else
						count = (readPos * 1786641143 - writePos * 705731055) - 1;
					if (count > 0)
						break;
					try {
						wait();
					} catch (InterruptedException _ex) {
					}
				} while (true);
			}
			int readed;
			try {
				readed = source.read(buffer, writePos * 705731055, count);
				if (-1 == readed)
					throw new EOFException();
			} catch (IOException ioexception) {
				synchronized (this) {
					error = ioexception;
				}
				return;
			}
			synchronized (this) {
				writePos = (writePos * 705731055 + readed)
						% (capacity * -716834397) * -1679837937;
			}
		}
	}

	/**
	 * Entry point of the reader thread started by the constructor; it runs until error is set, by
	 * a close or by its own failed read.
	 */
	@Override
	public void run() {
		try {
			for (;;) {
				int count;
				synchronized (this) {
					do {
						if (null != error)
							return;
						if (readPos * 1786641143 == 0)
							count = ((capacity * -716834397) - writePos
									* 705731055) - 1;
						else if (readPos * 1786641143 <= writePos * 705731055)
							count = capacity * -716834397 - writePos * 705731055;
						else
							count = (readPos * 1786641143 - writePos * 705731055) - 1;
						if (count > 0)
							break;
						try {
							wait();
						} catch (InterruptedException _ex) {
						}
					} while (true);
				}
				int readed;
				try {
					readed = source.read(buffer, writePos * 705731055, count);
					if (-1 == readed)
						throw new EOFException();
				} catch (IOException ioexception) {
					synchronized (this) {
						error = ioexception;
					}
					return;
				}
				synchronized (this) {
					writePos = (readed + writePos * 705731055)
							% (capacity * -716834397) * -1679837937;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception,
					(new StringBuilder()).append("tf.run(").append(')')
							.toString());
		}
	}

	/**
	 * Same as readByteChecked, without the dummy check.
	 */
	int readByte() throws IOException {
		synchronized (this) {
			if (readPos * 1786641143 == writePos * 705731055) {
				if (null != error)
					throw new IOException(error.toString());
				return -1;
			}
			int value = buffer[readPos * 1786641143] & 0xff;
			readPos = (1 + readPos * 1786641143) % (capacity * -716834397)
					* 1042867911;
			notifyAll();
			return value;
		}
	}

	/**
	 * Returns how many bytes are buffered without consuming any. When none are buffered and error
	 * is set, it throws. A dummy of -1124360946 throws IllegalStateException.
	 */
	int bytesAvailable(int dummy) throws IOException {
		try {
			synchronized (this) {
				int avail;
				if (readPos * 1786641143 <= writePos * 705731055) {
					if (dummy == -1124360946)
						throw new IllegalStateException();
					avail = writePos * 705731055 - readPos * 1786641143;
				} else
					avail = writePos * 705731055
							+ (capacity * -716834397 - readPos * 1786641143);
				if (avail <= 0) {
					if (dummy == -1124360946)
						throw new IllegalStateException();
					if (error != null)
						throw new IOException(error.toString());
				}
				notifyAll();
				return avail;
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception,
					(new StringBuilder()).append("tf.ay(").append(')')
							.toString());
		}
	}

	/**
	 * Same as bytesAvailable, without the dummy check.
	 */
	int available() throws IOException {
		synchronized (this) {
			int avail;
			if (readPos * 1786641143 <= writePos * 705731055)
				avail = writePos * 705731055 - readPos * 1786641143;
			else
				avail = writePos * 705731055
						+ (capacity * -716834397 - readPos * 1786641143);
			if (avail <= 0 && error != null)
				throw new IOException(error.toString());
			notifyAll();
			return avail;
		}
	}

	/**
	 * Same non-blocking copy as readBytes.
	 */
	int readBytesPlain(byte target[], int offset, int length)
			throws IOException {
		if (length < 0 || offset < 0 || offset + length > target.length)
			throw new IOException();
		synchronized (this) {
			int avail;
			if (readPos * 1786641143 <= writePos * 705731055)
				avail = writePos * 705731055 - readPos * 1786641143;
			else
				avail = capacity * -716834397 - readPos * 1786641143 + writePos
						* 705731055;
			if (length > avail)
				length = avail;
			if (length == 0 && null != error)
				throw new IOException(error.toString());
			if (readPos * 1786641143 + length <= capacity * -716834397) {
				System.arraycopy(buffer, readPos * 1786641143, target, offset,
						length);
			} else {
				int partial = capacity * -716834397 - readPos * 1786641143;
				System.arraycopy(buffer, readPos * 1786641143, target, offset,
						partial);
				System.arraycopy(buffer, 0, target, offset + partial, length
						- partial);
			}
			readPos = (length + readPos * 1786641143)
					% (capacity * -716834397) * 1042867911;
			notifyAll();
		}
		return length;
	}

	/**
	 * Same check as isAvailable.
	 */
	boolean isAvailableNow(int length) throws IOException {
		if (length == 0)
			return true;
		if (length <= 0 || length >= capacity * -716834397)
			throw new IOException();
		synchronized (this) {
			int avail;
			if (readPos * 1786641143 <= writePos * 705731055)
				avail = writePos * 705731055 - readPos * 1786641143;
			else
				avail = writePos * 705731055
						+ (capacity * -716834397 - readPos * 1786641143);
			if (avail < length) {
				if (error != null)
					throw new IOException(error.toString());
				notifyAll();
				return false;
			}
		}
		return true;
	}

	/**
	 * The array gets one slot more than bufferSize because one slot always stays free: bufferSize
	 * 5 gives length 6 and holds at most 5 bytes. Every field must be set before start, since the
	 * new thread reads them at once.
	 */
	ReadAheadBuffer(InputStream dataSource, int bufferSize) {
		source = dataSource;
		capacity = 1148781067 * (bufferSize + 1);
		buffer = new byte[capacity * -716834397];
		readerThread = new Thread(this);
		// As a daemon, the reader thread does not keep the JVM running after other threads finish.
		readerThread.setDaemon(true);
		readerThread.start();
	}

	/**
	 * Static form of stop on the given buffer: a dummy of 5 or more throws IllegalStateException
	 * when error is not yet set, otherwise error is set, the reader thread is woken and it is
	 * joined.
	 */
	public static void shutdown(ReadAheadBuffer buffer, byte dummy) {
		if (buffer == null)
			buffer.stop(dummy);
		try {
			synchronized (buffer) {
				if (buffer.error == null) {
					if (dummy >= 5)
						throw new IllegalStateException();
					buffer.error = new IOException("");
				}
				buffer.notifyAll();
			}
			try {
				buffer.readerThread.join();
			} catch (InterruptedException _ex) {
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception,
					(new StringBuilder()).append("tf.ah(").append(')')
							.toString());
		}
	}

}
