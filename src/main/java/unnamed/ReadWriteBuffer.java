/*
 * Layers a read cache and a write-back buffer over a RandomAccessStore, so that small reads and
 * writes at a moving cursor reach the store in large blocks. mainBuffer holds mainCount bytes
 * loaded from store offset ringStart, and auxBuffer holds auxCount unwritten bytes destined for
 * offset markOffset. syncPosition records where the store's own pointer was last left, so seekOf
 * is skipped when it already matches. Reads draw on pending bytes, then the cache, then the store
 * directly or through a refilled cache, and finally lay pending bytes over the result. Writes
 * append to the pending region and flush it when the cursor jumps away or the region would
 * overflow; oversized writes go straight to the store and patch the cached copy. The file also
 * holds flush-then-close helpers, an opcode decoder for health-bar definitions and a flag setter
 * for OptionData.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

import net.runelite.api.HealthBarConfig;

/**
 * Random-access store wrapper with a read-ahead buffer and a pending-write buffer.
 * Stored offsets and counts are kept scaled by fixed multipliers and scaled back on every use.
 */
public class ReadWriteBuffer {

	/**
	 * Store offset where the bytes held in auxBuffer belong. Every write path compares the
	 * scaled-back value with -1 to decide whether a pending region is open, and opens one at the
	 * cursor when it is not.
	 */
	long markOffset;
	RandomAccessStore stream;
	/**
	 * Read cache: holds bytes copied from the store starting at ringStart, of which only the first
	 * mainCount are valid.
	 */
	byte[] mainBuffer;

	/**
	 * Same value as the per-call read cap that the refill loops apply as a literal.
	 */
	static final int MAX_CHUNK_SIZE = 200_000_000;
	/**
	 * Number of valid bytes in mainBuffer. Each refill sets it, and it bounds every cache hit, so
	 * a short refill at the store's end limits later copies.
	 */
	int mainCount;
	/**
	 * Store offset of mainBuffer[0], set from the cursor by each refill. mainCount starts at zero,
	 * so no position can fall in [ringStart, ringStart+mainCount) before the first refill,
	 * whatever this initial value is.
	 */
	long ringStart = 7657158281012136305L;
	/**
	 * Number of pending bytes in auxBuffer, counted from markOffset. Flushes write exactly this
	 * many and then reset it to zero.
	 */
	int auxCount = 0;
	/**
	 * Furthest store offset known so far. It is seeded from the store's length at construction and
	 * raised whenever a write carries syncPosition past it, so it never falls.
	 */
	long streamEnd;
	/**
	 * Logical cursor for the next read or write. It may run ahead of the store's real pointer,
	 * which syncPosition tracks separately.
	 */
	long position;
	/**
	 * Write-back buffer. Its length caps how much can be pending before a flush and decides which
	 * writes bypass buffering.
	 */
	byte[] auxBuffer;
	/**
	 * Length reported by getLimit and the related getters. Writes that end past it raise it to
	 * position plus length, and setLimit may set it directly.
	 */
	long limit;
	/**
	 * Where the store's own file pointer is believed to be after the last seek, read or write.
	 * Seeks and refills compare it with their target and call seekOf only on a mismatch.
	 */
	long syncPosition;

	/**
	 * Returns the scaled-back limit through getLimit, which ignores the short it is given.
	 */
	public long getLength() {
		return this.getLimit((short)-19958);
	}

	/**
	 * Only moves the cursor; neither buffer is flushed or refilled, so the next read or write
	 * works out what to do at the new position. A negative offset raises an IOException with an
	 * empty message.
	 */
	public void setPosition(long pos) throws IOException {
		if (pos < 0) {
			throw new IOException("");
		} else {
			this.position = pos * -429505998181730391L;
		}
	}

	public void setSyncPosition(long pos) throws IOException {
		if (pos < 0) {
			throw new IOException("");
		} else {
			this.position = pos * -429505998181730391L;
		}
	}

	/**
	 * Buffer sizes are fixed here. mainBufferSize bounds each cache refill and is the cutoff above
	 * which reads stream straight into the caller's array. auxBufferSize bounds pending writes and
	 * is the cutoff above which writes go straight to the store.
	 */
	public ReadWriteBuffer(RandomAccessStore stream, int mainBufferSize, int auxBufferSize) throws IOException {
		// markOffset starts at the value the flush methods restore after writing, and auxCount at
		// zero, so construction begins in the same state as right after a flush.
		this.markOffset = -7040006114860935987L;
		this.auxCount = 0;
		this.stream = stream;
		// The store's length at construction seeds streamEnd, and limit is derived from streamEnd
		// by a further fixed multiplier.
		this.streamEnd = RandomAccessStore.lengthOf(stream, (byte)40) * -4177854890810822819L;
		this.limit = streamEnd * -6272118214455160363L;
		this.mainBuffer = new byte[mainBufferSize];
		this.auxBuffer = new byte[auxBufferSize];
		this.position = 0L * 0;
	}

	/**
	 * Buffered write of length bytes from src at the cursor. callerId 16 is the one value that
	 * lets every guard pass, and write passes it. Steps: grow limit, flush the pending region if
	 * the cursor is not inside it or at its end, top up and flush a region that would overflow,
	 * then either write a large remainder directly and patch the read cache, or append it to
	 * auxBuffer. On success the cursor advances by the full length.
	 */
	public static void writeChecked(ReadWriteBuffer buffer, byte[] src, int srcOffset, int length, byte callerId) throws IOException {
		if(buffer == null) {
			buffer.writeBytes(src, srcOffset, srcOffset, callerId);
		}
		try {
			try {
				// Limit only grows here. Example: position 100, limit 120 and length 50 give a new
				// limit of 150; a write ending at or below the limit leaves it alone.
				if (length + buffer.position * -7995001995864302439L > buffer.limit * -7308957925403079007L) {
					if (callerId != 16) {
						throw new IllegalStateException();
					}

					buffer.limit = (buffer.position * -7995001995864302439L + length) * -7232907587075926687L;
				}

				// A write joins the pending region only if it starts inside it or exactly at its
				// end. A cursor below markOffset or beyond markOffset plus auxCount flushes first,
				// which keeps auxBuffer one contiguous run of store bytes.
				if (buffer.markOffset * 6186318618299910139L != -1L) {
					if (buffer.position * -7995001995864302439L >= buffer.markOffset * 6186318618299910139L) {
						if (callerId != 16) {
							return;
						}

						if (buffer.position * -7995001995864302439L > buffer.markOffset * 6186318618299910139L + 1451627527 * buffer.auxCount) {
							if (callerId != 16) {
								throw new IllegalStateException();
							}

							buffer.flushAuxiliary(1167268006);
						}
					} else {
						buffer.flushAuxiliary(1167268006);
					}
				}

				// Pending region would overflow: fill auxBuffer to its end, flush all of it, and
				// carry the rest on. Example: auxBuffer 512, markOffset 2000, auxCount 100,
				// position 2100, length 450. Since 2550 exceeds 2512, 412 bytes fill slots
				// 100..511, position becomes 2512, length drops to 38, and 512 bytes are flushed
				// at 2000.
				if (-1L != buffer.markOffset * 6186318618299910139L && buffer.position * -7995001995864302439L + length > buffer.auxBuffer.length + buffer.markOffset * 6186318618299910139L) {
					if (callerId != 16) {
						throw new IllegalStateException();
					}

					int remaining = (int)((long)buffer.auxBuffer.length - (buffer.position * -7995001995864302439L - buffer.markOffset * 6186318618299910139L));
					System.arraycopy(src, srcOffset, buffer.auxBuffer, (int)(buffer.position * -7995001995864302439L - buffer.markOffset * 6186318618299910139L), remaining);
					buffer.position += remaining * -429505998181730391L;
					srcOffset += remaining;
					length -= remaining;
					buffer.auxCount = buffer.auxBuffer.length * 561322423;
					buffer.flushAuxiliary(-669731056);
				}

				// A remainder larger than auxBuffer skips buffering. The store is seeked only when
				// syncPosition differs from the cursor, then written directly, and streamEnd is
				// raised if passed. In the example above, the 38 left-over bytes take the else
				// branch instead.
				if (length > buffer.auxBuffer.length) {
					if (callerId != 16) {
						return;
					}

					if (buffer.position * -7995001995864302439L != 9011334670875384329L * buffer.syncPosition) {
						if (callerId != 16) {
							throw new IllegalStateException();
						}

						RandomAccessStore.seekOf(buffer.stream, buffer.position * -7995001995864302439L);
						buffer.syncPosition = buffer.position * 3430212796927808017L;
					}

					buffer.stream.writeLimited(src, srcOffset, length, (byte)6);
					buffer.syncPosition += length * -1414411580922571719L;
					if (9011334670875384329L * buffer.syncPosition > buffer.streamEnd * 309135556713061621L) {
						if (callerId != 16) {
							return;
						}

						buffer.streamEnd = buffer.syncPosition * 469979667943382085L;
					}

					// Any part of the direct write that falls inside the cached range [ringStart,
					// ringStart+mainCount) is copied into mainBuffer too, so later cache hits
					// return the new bytes rather than stale ones. overlapStart becomes the later
					// of the two starts and overlapEnd the earlier of the two ends; -1 marks a
					// bound not found.
					long overlapStart = -1L;
					long overlapEnd = -1L;
					if (buffer.position * -7995001995864302439L >= buffer.ringStart * 4423229045103765615L && buffer.position * -7995001995864302439L < buffer.ringStart * 4423229045103765615L + buffer.mainCount * 1804445731) {
						if (callerId != 16) {
							throw new IllegalStateException();
						}

						overlapStart = buffer.position * -7995001995864302439L;
					} else if (buffer.ringStart * 4423229045103765615L >= buffer.position * -7995001995864302439L) {
						if (callerId != 16) {
							throw new IllegalStateException();
						}

						if (buffer.ringStart * 4423229045103765615L < buffer.position * -7995001995864302439L + length) {
							if (callerId != 16) {
								throw new IllegalStateException();
							}

							overlapStart = buffer.ringStart * 4423229045103765615L;
						}
					}

					// The labelled block lets the first end case that matches skip the second
					// test.
					overlapEndSearch: {
						if (buffer.position * -7995001995864302439L + length > buffer.ringStart * 4423229045103765615L) {
							if (callerId != 16) {
								throw new IllegalStateException();
							}

							if (buffer.position * -7995001995864302439L + length <= buffer.ringStart * 4423229045103765615L + buffer.mainCount * 1804445731) {
								if (callerId != 16) {
									return;
								}

								overlapEnd = buffer.position * -7995001995864302439L + length;
								break overlapEndSearch;
							}
						}

						if (buffer.ringStart * 4423229045103765615L + buffer.mainCount * 1804445731 > buffer.position * -7995001995864302439L) {
							if (callerId != 16) {
								throw new IllegalStateException();
							}

							if (buffer.ringStart * 4423229045103765615L + buffer.mainCount * 1804445731 <= buffer.position * -7995001995864302439L + length) {
								if (callerId != 16) {
									return;
								}

								overlapEnd = buffer.ringStart * 4423229045103765615L + buffer.mainCount * 1804445731;
							}
						}
					}

					if (overlapStart > -1L) {
						if (callerId != 16) {
							return;
						}

						if (overlapEnd > overlapStart) {
							if (callerId != 16) {
								throw new IllegalStateException();
							}

							// Example: ringStart 0, mainCount 1000, position 900, length 600.
							// overlapStart is 900 and overlapEnd 1000, so
							// src[srcOffset..srcOffset+100) is copied to mainBuffer[900..1000).
							System.arraycopy(src, (int)(srcOffset + overlapStart - buffer.position * -7995001995864302439L), buffer.mainBuffer, (int)(overlapStart - buffer.ringStart * 4423229045103765615L), (int)(overlapEnd - overlapStart));
						}
					}

					buffer.position += length * -429505998181730391L;
				} else {
					// Zero or negative lengths end the call with nothing buffered and the cursor
					// unmoved; limit was already checked above but cannot grow for them.
					if (length <= 0) {
						return;
					}

					if (callerId != 16) {
						throw new IllegalStateException();
					}

					// No pending region is open, so one starts at the cursor and the copy below
					// lands at auxBuffer[0].
					if (-1L == buffer.markOffset * 6186318618299910139L) {
						if (callerId != 16) {
							throw new IllegalStateException();
						}

						buffer.markOffset = buffer.position * 3467881935983895931L;
					}

					// The checks above leave position minus markOffset between 0 and auxCount, and
					// position plus length within markOffset plus auxBuffer.length, so this copy
					// stays inside auxBuffer.
					System.arraycopy(src, srcOffset, buffer.auxBuffer, (int)(buffer.position * -7995001995864302439L - buffer.markOffset * 6186318618299910139L), length);
					buffer.position += length * -429505998181730391L;
					// auxCount only grows. A write that overwrites bytes already pending leaves it
					// unchanged; one that extends past the end moves it up to the new cursor.
					if (buffer.position * -7995001995864302439L - buffer.markOffset * 6186318618299910139L <= buffer.auxCount * 1451627527) {
						return;
					}

					if (callerId != 16) {
						throw new IllegalStateException();
					}

					buffer.auxCount = (int)(buffer.position * -7995001995864302439L - buffer.markOffset * 6186318618299910139L) * 561322423;
				}

			} catch (IOException e) {
				// A failed store call resets syncPosition to a fixed value and rethrows, so the
				// caller still receives the IOException while the cursor keeps any progress
				// already made.
				buffer.syncPosition = 1414411580922571719L;
				throw e;
			}
		} catch (RuntimeException e) {
			// Unchecked failures go to ClientScript.wrapException with a tag string, and whatever
			// that returns is thrown.
			throw ClientScript.wrapException(e, "vd.ao(" + ')');
		}
	}

	/**
	 * Forwards to getLimit, which does not use the value passed.
	 */
	public long length(short callerId) {
		return this.getLimit(callerId);
	}

	/**
	 * Declares IOException but only moves the cursor through seekTo; no store call happens here.
	 */
	public void seek(long pos) throws IOException {
		this.seekTo(pos);
	}

	/**
	 * callerId is not forwarded. readBytes receives 0, which is below its guard threshold.
	 */
	public void readBlock(byte[] out, int outOffset, int length, int callerId) throws IOException {
		this.readBytes(out, outOffset, length, 0);
	}

	/**
	 * Returns the scaled-back limit; the short argument plays no part in the result.
	 */
	public long getLimit(short callerId) {
		try {
			return this.limit * -7308957925403079007L;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "vd.au(" + ')');
		}
	}

	/**
	 * Fills out[outOffset..outOffset+length) from the cursor using several sources in turn. First
	 * come pending writes, if they cover the whole request; then the read cache, for whatever
	 * prefix it holds; then the store, directly when the rest exceeds mainBuffer or through one
	 * cache refill otherwise. Finally the pending region is laid over the result again, since its
	 * bytes are newer. Any shortfall left at the end becomes an EOFException.
	 */
	public void readBytes(byte[] out, int outOffset, int length, int callerId) throws IOException {
		try {
			try {
				// Only the upper end is checked, and the exception carries the overshoot. Example:
				// an out length of 10, offset 8 and length 5 report 3.
				if (outOffset + length > out.length) {
					// Every caller of readBytes in this class passes a callerId below 619331032,
					// so this guard and the matching ones below do not fire for them.
					if (callerId >= 619331032) {
						throw new IllegalStateException();
					}

					throw new ArrayIndexOutOfBoundsException(length + outOffset - out.length);
				}

				if (this.markOffset * 6186318618299910139L != -1L) {
					if (callerId >= 619331032) {
						throw new IllegalStateException();
					}

					if (this.position * -7995001995864302439L >= this.markOffset * 6186318618299910139L) {
						if (callerId >= 619331032) {
							throw new IllegalStateException();
						}

						// Fast path: the whole request lies inside the pending bytes, so neither
						// the store nor the cache is touched.
						if (this.position * -7995001995864302439L + length <= this.markOffset * 6186318618299910139L + 1451627527 * this.auxCount) {
							if (callerId >= 619331032) {
								return;
							}

							System.arraycopy(this.auxBuffer, (int) (this.position * -7995001995864302439L - this.markOffset * 6186318618299910139L), out, outOffset, length);
							this.position += length * -429505998181730391L;
							return;
						}
					}
				}

				// startPos, requested and requestedLen keep the request's original cursor, output
				// offset and length for the overlay step at the end, since the steps below advance
				// the working copies.
				long startPos = this.position * -7995001995864302439L;
				int requested = outOffset;
				int requestedLen = length;
				if (this.position * -7995001995864302439L >= this.ringStart * 4423229045103765615L && this.position * -7995001995864302439L < this.ringStart * 4423229045103765615L + this.mainCount * 1804445731) {
					// Bytes the cache can still supply from the cursor, capped at the request.
					// Example: ringStart 4096, mainCount 1024, position 4600, length 700 gives 520
					// bytes copied, position 5120 and 180 bytes still wanted.
					int available = (int)(this.mainCount * 1804445731 - (this.position * -7995001995864302439L - this.ringStart * 4423229045103765615L));
					if (available > length) {
						available = length;
					}

					System.arraycopy(this.mainBuffer, (int)(this.position * -7995001995864302439L - this.ringStart * 4423229045103765615L), out, outOffset, available);
					this.position += available * -429505998181730391L;
					outOffset += available;
					length -= available;
				}

				int read;
				// A remainder bigger than the whole cache is streamed straight into out after an
				// unconditional seek, leaving mainBuffer's contents and ringStart as they were.
				if (length > this.mainBuffer.length) {
					if (callerId >= 619331032) {
						return;
					}

					RandomAccessStore.seekOf(this.stream, this.position * -7995001995864302439L);
					this.syncPosition = this.position * 3430212796927808017L;

					for(; length > 0; length -= read) {
						if (callerId >= 619331032) {
							throw new IllegalStateException();
						}

						read = this.stream.readChecked(out, outOffset, length, (byte)-18);
						// A -1 from readChecked ends the loop with length still positive. That
						// becomes the EOFException below unless pending bytes cover the gap.
						if (read == -1) {
							break;
						}

						this.syncPosition += read * -1414411580922571719L;
						this.position += read * -429505998181730391L;
						outOffset += read;
					}
				} else if (length > 0) {
					if (callerId >= 619331032) {
						return;
					}

					// Smaller remainders reload the cache at the current cursor and copy from its
					// start. In the example above, the 180 bytes come from a fresh block loaded at
					// 5120. If the store ends early, mainCount limits the copy and the rest stays
					// in length.
					this.refillMainChecked(-1145629507);
					read = length;
					if (length > this.mainCount * 1804445731) {
						if (callerId >= 619331032) {
							throw new IllegalStateException();
						}

						read = this.mainCount * 1804445731;
					}

					System.arraycopy(this.mainBuffer, 0, out, outOffset, read);
					outOffset += read;
					length -= read;
					this.position += read * -429505998181730391L;
				}

				// Pending bytes in auxBuffer have not reached the store yet, so for the same
				// offsets they must replace whatever the store or cache returned.
				if (this.markOffset * 6186318618299910139L != -1L) {
					if (callerId >= 619331032) {
						throw new IllegalStateException();
					}

					// If the store ran out before markOffset, the stretch between the cursor and
					// markOffset, capped at what is still wanted, reads as zeros because neither a
					// stored nor a pending byte exists there.
					if (this.markOffset * 6186318618299910139L > this.position * -7995001995864302439L) {
						if (callerId >= 619331032) {
							throw new IllegalStateException();
						}

						if (length > 0) {
							if (callerId >= 619331032) {
								return;
							}

							// read is reused here as the end index in out for the zero fill.
							// Example: the store ends at 9990, markOffset is 10000, and position
							// 9990 wants 30 bytes, so 10 zeros are written, position reaches
							// 10000, and 20 bytes remain.
							read = outOffset + (int)(this.markOffset * 6186318618299910139L - this.position * -7995001995864302439L);
							if (read > outOffset + length) {
								if (callerId >= 619331032) {
									throw new IllegalStateException();
								}

								read = length + outOffset;
							}

							while(outOffset < read) {
								if (callerId >= 619331032) {
									throw new IllegalStateException();
								}

								out[outOffset++] = 0;
								--length;
								this.position += -429505998181730391L;
							}
						}
					}

					// Overlap of the original request [startPos, startPos+requestedLen) with the
					// pending region [markOffset, markOffset+auxCount): the start is whichever
					// begins later and the end whichever finishes earlier.
					long overlapStart = -1L;
					long overlapEnd = -1L;
					if (this.markOffset * 6186318618299910139L >= startPos && this.markOffset * 6186318618299910139L < startPos + requestedLen) {
						if (callerId >= 619331032) {
							throw new IllegalStateException();
						}

						overlapStart = this.markOffset * 6186318618299910139L;
					} else if (startPos >= this.markOffset * 6186318618299910139L && startPos < this.markOffset * 6186318618299910139L + this.auxCount * 1451627527) {
						if (callerId >= 619331032) {
							throw new IllegalStateException();
						}

						overlapStart = startPos;
					}

					if (this.markOffset * 6186318618299910139L + this.auxCount * 1451627527 > startPos && this.auxCount * 1451627527 + this.markOffset * 6186318618299910139L <= startPos + requestedLen) {
						if (callerId >= 619331032) {
							throw new IllegalStateException();
						}

						overlapEnd = this.auxCount * 1451627527 + this.markOffset * 6186318618299910139L;
					} else if (startPos + requestedLen > this.markOffset * 6186318618299910139L && startPos + requestedLen <= this.auxCount * 1451627527 + this.markOffset * 6186318618299910139L) {
						if (callerId >= 619331032) {
							throw new IllegalStateException();
						}

						overlapEnd = startPos + requestedLen;
					}

					// Continuing the example with auxCount 50: the overlap is 10000..10020, so 20
					// pending bytes go to out at requested+10, position becomes 10020, and length
					// drops to 0, so no EOFException follows. An overlap ending at or before the
					// cursor only refreshes bytes already counted.
					if (overlapStart > -1L) {
						if (callerId >= 619331032) {
							throw new IllegalStateException();
						}

						if (overlapEnd > overlapStart) {
							if (callerId >= 619331032) {
								return;
							}

							System.arraycopy(this.auxBuffer, (int)(overlapStart - this.markOffset * 6186318618299910139L), out, requested + (int)(overlapStart - startPos), (int)(overlapEnd - overlapStart));
							if (overlapEnd > this.position * -7995001995864302439L) {
								length = (int)((long)length - (overlapEnd - this.position * -7995001995864302439L));
								this.position = overlapEnd * -429505998181730391L;
							}
						}
					}
				}
			} catch (IOException e) {
				// Same reset as on the write paths. The cursor is not rolled back, so bytes
				// delivered before the failure stay consumed.
				this.syncPosition = 1414411580922571719L;
				throw e;
			}

			// A positive remainder means the store, the cache and the pending bytes together could
			// not supply the full request.
			if (length > 0) {
				if (callerId >= 619331032) {
					throw new IllegalStateException();
				} else {
					throw new EOFException();
				}
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "vd.ah(" + ')');
		}
	}

	/**
	 * Discards the cache and reloads it at the cursor. It seeks only if syncPosition differs, sets
	 * ringStart to the cursor, then reads until mainBuffer is full or the store returns -1. The
	 * callers shown pass values below -85705730, so its guards do not fire for them.
	 */
	void refillMainChecked(int callerId) throws IOException {
		try {
			this.mainCount = 0;
			if (9011334670875384329L * this.syncPosition != this.position * -7995001995864302439L) {
				if (callerId >= -85705730) {
					throw new IllegalStateException();
				}

				RandomAccessStore.seekOf(this.stream, this.position * -7995001995864302439L);
				this.syncPosition = this.position * 3430212796927808017L;
			}

			// ringStart is taken after the seek so the cache's offset matches where the following
			// reads start in the store.
			this.ringStart = this.position * 1495334660025139063L;

			while(true) {
				if (this.mainCount * 1804445731 < this.mainBuffer.length) {
					if (callerId >= -85705730) {
						throw new IllegalStateException();
					}

					int oversize = this.mainBuffer.length - this.mainCount * 1804445731;
					// Each readChecked call asks for at most 200,000,000 bytes, so a larger cache
					// is filled over several calls. Example: a 300,000,000-byte cache asks for
					// 200,000,000 and then whatever is left.
					if (oversize > 200000000) {
						if (callerId >= -85705730) {
							throw new IllegalStateException();
						}

						oversize = 200000000;
					}

					// Reads land right after the bytes already loaded; a short read just loops
					// again and asks for the remainder.
					int bytesRead = this.stream.readChecked(this.mainBuffer, 1804445731 * this.mainCount, oversize, (byte)-51);
					// On -1 the method returns with mainCount short of the buffer size. Readers
					// treat that as the store's end and leave the missing bytes in their remaining
					// length.
					if (bytesRead != -1) {
						this.syncPosition += bytesRead * -1414411580922571719L;
						this.mainCount += bytesRead * -621000821;
						continue;
					}

					if (callerId >= -85705730) {
						break;
					}
				}

				return;
			}

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "vd.ac(" + ')');
		}
	}

	/**
	 * Writes the pending bytes to the store at markOffset, raises streamEnd if needed, copies them
	 * into any overlapping part of the read cache so cached reads see them, and then closes the
	 * region. It does nothing when no region is open. No caller shown passes -748471373, the value
	 * that trips its guards.
	 */
	void flushAuxiliary(int callerId) throws IOException {
		try {
			if (this.markOffset * 6186318618299910139L != -1L) {
				if (callerId == -748471373) {
					throw new IllegalStateException();
				}

				// The store seek is skipped whenever the tracked pointer already equals
				// markOffset.
				if (9011334670875384329L * this.syncPosition != this.markOffset * 6186318618299910139L) {
					RandomAccessStore.seekOf(this.stream, this.markOffset * 6186318618299910139L);
					this.syncPosition = this.markOffset * 5384484750510777059L;
				}

				// All auxCount pending bytes go out in one writeLimited call, and syncPosition
				// then advances by the same count.
				this.stream.writeLimited(this.auxBuffer, 0, this.auxCount * 1451627527, (byte)94);
				this.syncPosition += this.auxCount * -3364639721332686449L;
				// streamEnd follows the furthest byte written, so it can only rise.
				if (9011334670875384329L * this.syncPosition > this.streamEnd * 309135556713061621L) {
					if (callerId == -748471373) {
						throw new IllegalStateException();
					}

					this.streamEnd = this.syncPosition * 469979667943382085L;
				}

				// These are sequential ifs rather than else-ifs. Both start tests pass only when
				// markOffset equals ringStart, and both then assign the same value, so the result
				// matches the else-if form used in flushDirtyRegion and its variants.
				long overlapStart = -1L;
				long overlapEnd = -1L;
				if (this.markOffset * 6186318618299910139L >= this.ringStart * 4423229045103765615L) {
					if (callerId == -748471373) {
						throw new IllegalStateException();
					}

					if (this.markOffset * 6186318618299910139L < this.ringStart * 4423229045103765615L + this.mainCount * 1804445731) {
						if (callerId == -748471373) {
							return;
						}

						overlapStart = this.markOffset * 6186318618299910139L;
					}
				}

				if (this.ringStart * 4423229045103765615L >= this.markOffset * 6186318618299910139L) {
					if (callerId == -748471373) {
						throw new IllegalStateException();
					}

					if (this.ringStart * 4423229045103765615L < this.markOffset * 6186318618299910139L + this.auxCount * 1451627527) {
						if (callerId == -748471373) {
							throw new IllegalStateException();
						}

						overlapStart = this.ringStart * 4423229045103765615L;
					}
				}

				if (this.markOffset * 6186318618299910139L + this.auxCount * 1451627527 > this.ringStart * 4423229045103765615L) {
					if (callerId == -748471373) {
						throw new IllegalStateException();
					}

					if (this.markOffset * 6186318618299910139L + this.auxCount * 1451627527 <= this.ringStart * 4423229045103765615L + this.mainCount * 1804445731) {
						if (callerId == -748471373) {
							return;
						}

						overlapEnd = this.markOffset * 6186318618299910139L + this.auxCount * 1451627527;
					}
				}

				if (this.mainCount * 1804445731 + this.ringStart * 4423229045103765615L > this.markOffset * 6186318618299910139L) {
					if (callerId == -748471373) {
						return;
					}

					if (this.mainCount * 1804445731 + this.ringStart * 4423229045103765615L <= this.markOffset * 6186318618299910139L + this.auxCount * 1451627527) {
						if (callerId == -748471373) {
							throw new IllegalStateException();
						}

						overlapEnd = this.ringStart * 4423229045103765615L + this.mainCount * 1804445731;
					}
				}

				// Example: ringStart 0, mainCount 1000, markOffset 950, auxCount 100. The overlap
				// is 950..1000, so auxBuffer[0..50) overwrites mainBuffer[950..1000); the other 50
				// bytes lie past the cache and exist only in the store.
				if (overlapStart > -1L) {
					if (callerId == -748471373) {
						return;
					}

					if (overlapEnd > overlapStart) {
						if (callerId == -748471373) {
							throw new IllegalStateException();
						}

						System.arraycopy(this.auxBuffer, (int)(overlapStart - this.markOffset * 6186318618299910139L), this.mainBuffer, (int)(overlapStart - this.ringStart * 4423229045103765615L), (int)(overlapEnd - overlapStart));
					}
				}

				// Both fields go back to their constructor values, closing the pending region.
				// This must come after the store write and the cache patch, which both read them.
				this.markOffset = -7040006114860935987L;
				this.auxCount = 0;
			}

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "vd.af(" + ')');
		}
	}

	/**
	 * Order matters: pending bytes are written out before closeQuietly is called on the store.
	 */
	public void flush() throws IOException {
		this.flushAuxiliary(-100281687);
		this.stream.closeQuietly(528087070);
	}

	/**
	 * Cursor setter behind seek and seekSafe. The caches are left untouched, and a negative offset
	 * raises IOException with an empty message.
	 */
	public void seekTo(long pos) throws IOException {
		try {
			if (pos < 0) {
				throw new IOException("");
			} else {
				this.position = pos * -429505998181730391L;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "vd.ay(" + ')');
		}
	}

	public static void setPositionOf(ReadWriteBuffer buffer, long pos) throws IOException {
		if(buffer == null) {
			buffer.setLimit(pos);
		}
		// Static form of seekTo with the same negative check; the buffers are not touched.
		if (pos < 0) {
			throw new IOException("");
		} else {
			buffer.position = pos * -429505998181730391L;
		}
	}

	/**
	 * Performs the same store write, streamEnd update, cache patch and reset as flushAuxiliary,
	 * without the callerId argument or the wrapping of runtime failures.
	 */
	void flushDirtyRegion() throws IOException {
		if (this.markOffset * 6186318618299910139L != -1L) {
			if (9011334670875384329L * this.syncPosition != this.markOffset * 6186318618299910139L) {
				RandomAccessStore.seekOf(this.stream, this.markOffset * 6186318618299910139L);
				this.syncPosition = this.markOffset * 5384484750510777059L;
			}

			this.stream.writeLimited(this.auxBuffer, 0, this.auxCount * 1451627527, (byte)102);
			this.syncPosition += this.auxCount * -3364639721332686449L;
			if (9011334670875384329L * this.syncPosition > this.streamEnd * 309135556713061621L) {
				this.streamEnd = this.syncPosition * 469979667943382085L;
			}

			long overlapStart = -1L;
			long overlapEnd = -1L;
			// Overlap start: markOffset if it falls inside the cache, otherwise ringStart if it
			// falls inside the pending region. It stays -1 when the ranges are disjoint.
			if (this.markOffset * 6186318618299910139L >= this.ringStart * 4423229045103765615L && this.markOffset * 6186318618299910139L < this.ringStart * 4423229045103765615L + this.mainCount * 1804445731) {
				overlapStart = this.markOffset * 6186318618299910139L;
			} else if (this.ringStart * 4423229045103765615L >= this.markOffset * 6186318618299910139L && this.ringStart * 4423229045103765615L < this.markOffset * 6186318618299910139L + this.auxCount * 1451627527) {
				overlapStart = this.ringStart * 4423229045103765615L;
			}

			// Overlap end: the pending end if it lies within the cache, otherwise the cache end if
			// it lies within the pending region. Example: ringStart 100, mainCount 50, markOffset
			// 120 and auxCount 100 give 120..150.
			if (this.markOffset * 6186318618299910139L + this.auxCount * 1451627527 > this.ringStart * 4423229045103765615L && this.markOffset * 6186318618299910139L + this.auxCount * 1451627527 <= this.ringStart * 4423229045103765615L + this.mainCount * 1804445731) {
				overlapEnd = this.markOffset * 6186318618299910139L + this.auxCount * 1451627527;
			} else if (this.ringStart * 4423229045103765615L + this.mainCount * 1804445731 > this.markOffset * 6186318618299910139L && this.ringStart * 4423229045103765615L + this.mainCount * 1804445731 <= this.markOffset * 6186318618299910139L + this.auxCount * 1451627527) {
				overlapEnd = this.ringStart * 4423229045103765615L + this.mainCount * 1804445731;
			}

			// Bytes from auxBuffer index overlapStart-markOffset go to mainBuffer index
			// overlapStart-ringStart. In the example, 30 bytes go from auxBuffer[0] to
			// mainBuffer[20].
			if (overlapStart > -1L && overlapEnd > overlapStart) {
				System.arraycopy(this.auxBuffer, (int)(overlapStart - this.markOffset * 6186318618299910139L), this.mainBuffer, (int)(overlapStart - this.ringStart * 4423229045103765615L), (int)(overlapEnd - overlapStart));
			}

			this.markOffset = -7040006114860935987L;
			this.auxCount = 0;
		}

	}

	/**
	 * Performs the same reload as refillMainChecked, without the callerId argument or exception
	 * wrapping.
	 */
	void refillMain() throws IOException {
		this.mainCount = 0;
		// A seek is issued only when the tracked pointer is off the cursor. After a refill,
		// reading the cache to its end leaves the cursor equal to syncPosition, so a sequential
		// reload needs no seek.
		if (9011334670875384329L * this.syncPosition != this.position * -7995001995864302439L) {
			RandomAccessStore.seekOf(this.stream, this.position * -7995001995864302439L);
			this.syncPosition = this.position * 3430212796927808017L;
		}

		this.ringStart = this.position * 1495334660025139063L;

		while(this.mainCount * 1804445731 < this.mainBuffer.length) {
			int oversize = this.mainBuffer.length - this.mainCount * 1804445731;
			if (oversize > 200000000) {
				oversize = 200000000;
			}

			int bytesRead = this.stream.readChecked(this.mainBuffer, this.mainCount * 1804445731, oversize, (byte)-3);
			// A -1 from the store stops the loop early, and mainCount then marks how much of
			// mainBuffer is valid.
			if (bytesRead == -1) {
				break;
			}

			this.syncPosition += bytesRead * -1414411580922571719L;
			this.mainCount += bytesRead * -621000821;
		}

	}

	/**
	 * Applies one opcode's data from in to healthBar. Each recognised opcode reads one value of a
	 * fixed kind and stores it in one field, scaled by a constant. Opcodes 1 and 6 consume a value
	 * without storing it, and 4 consumes nothing. Any opcode not listed reads nothing and changes
	 * nothing, so the stream position is unchanged after it.
	 */
	public static void decodeHealthBar(HealthBarDefinition healthBar, ByteBuffer2 in, int opcode) {
		if(healthBar == null) {
			((HealthBarConfig)healthBar).getHealthBarBackSprite();
		}

		if (opcode == 1) {
			// The unsigned short is read only to move past it.
			in.readUnsignedShort(-1693662700);
		} else if (opcode == 2) {
			// initialAlpha and finalAlpha each take one unsigned byte, so their unscaled values
			// fall in 0..255.
			healthBar.initialAlpha = (ByteBuffer2.readUnsignedByte(in, (byte)1) * 755087265);
		} else if (opcode == 3) {
			healthBar.finalAlpha = (ByteBuffer2.readUnsignedByte(in, (byte)1) * -1778521249);
		} else if (4 == opcode) {
			// Sets trackOffset to 0 without reading anything from the stream.
			healthBar.trackOffset = 0;
		} else if (5 == opcode) {
			healthBar.trackLength = (-123600827 * in.readUnsignedShort(-1885670650));
		} else if (opcode == 6) {
			ByteBuffer2.readUnsignedByte(in, (byte)1);
		} else if (opcode == 7) {
			// spriteId and backSpriteId are read with readSmartOrMinusOne rather than a
			// fixed-width read.
			healthBar.spriteId = (2136157613 * in.readSmartOrMinusOne(-2121949895));
		} else if (8 == opcode) {
			healthBar.backSpriteId = (-529252983 * in.readSmartOrMinusOne(-2035148581));
		} else if (opcode == 11) {
			// Opcode 11 sets trackOffset from the stream, overriding any earlier opcode 4 for the
			// same definition.
			healthBar.trackOffset = (-1679874565 * in.readUnsignedShort(-1825022674));
		} else if (opcode == 14) {
			healthBar.barWidth = (ByteBuffer2.readUnsignedByte(in, (byte)1) * 1899577285);
		} else if (opcode == 15) {
			healthBar.fillMin = (ByteBuffer2.readUnsignedByte(in, (byte)1) * -1769141251);
		}
	}

	/**
	 * Runs the same read algorithm as readBytes, without the callerId guards or the wrapping of
	 * runtime exceptions. An IOException still resets syncPosition, and running out of data still
	 * raises EOFException.
	 */
	public void readFullyRaw(byte[] out, int offset, int length) throws IOException {
		try {
			if (offset + length > out.length) {
				throw new ArrayIndexOutOfBoundsException(length + offset - out.length);
			}

			// The request lies entirely within the pending bytes, so it is served from auxBuffer
			// alone.
			if (this.markOffset * 6186318618299910139L != -1L && this.position * -7995001995864302439L >= this.markOffset * 6186318618299910139L && this.position * -7995001995864302439L + length <= this.markOffset * 6186318618299910139L + 1451627527 * this.auxCount) {
				System.arraycopy(this.auxBuffer, (int)(this.position * -7995001995864302439L - this.markOffset * 6186318618299910139L), out, offset, length);
				this.position += length * -429505998181730391L;
				return;
			}

			long startPos = this.position * -7995001995864302439L;
			int requested = offset;
			int requestedLen = length;
			if (this.position * -7995001995864302439L >= this.ringStart * 4423229045103765615L && this.position * -7995001995864302439L < this.ringStart * 4423229045103765615L + this.mainCount * 1804445731) {
				int available = (int)(this.mainCount * 1804445731 - (this.position * -7995001995864302439L - this.ringStart * 4423229045103765615L));
				if (available > length) {
					available = length;
				}

				System.arraycopy(this.mainBuffer, (int)(this.position * -7995001995864302439L - this.ringStart * 4423229045103765615L), out, offset, available);
				this.position += available * -429505998181730391L;
				offset += available;
				length -= available;
			}

			int read;
			// Remainders longer than mainBuffer bypass the cache, so a very large read leaves the
			// current cache contents in place.
			if (length > this.mainBuffer.length) {
				RandomAccessStore.seekOf(this.stream, this.position * -7995001995864302439L);
				this.syncPosition = this.position * 3430212796927808017L;

				for(; length > 0; length -= read) {
					read = this.stream.readChecked(out, offset, length, (byte)-28);
					if (read == -1) {
						break;
					}

					this.syncPosition += read * -1414411580922571719L;
					this.position += read * -429505998181730391L;
					offset += read;
				}
			} else if (length > 0) {
				// The refill reloads the cache at the cursor already advanced by the first cache
				// pass, so ringStart ends up where that pass stopped.
				this.refillMainChecked(-1096213713);
				read = length;
				if (length > this.mainCount * 1804445731) {
					read = this.mainCount * 1804445731;
				}

				System.arraycopy(this.mainBuffer, 0, out, offset, read);
				offset += read;
				length -= read;
				this.position += read * -429505998181730391L;
			}

			if (this.markOffset * 6186318618299910139L != -1L) {
				// The zero fill runs only when the data came up short and the pending bytes begin
				// further on; the gap between them reads as zeros.
				if (this.markOffset * 6186318618299910139L > this.position * -7995001995864302439L && length > 0) {
					read = offset + (int)(this.markOffset * 6186318618299910139L - this.position * -7995001995864302439L);
					if (read > offset + length) {
						read = length + offset;
					}

					while(offset < read) {
						out[offset++] = 0;
						--length;
						this.position += -429505998181730391L;
					}
				}

				long overlapStart = -1L;
				long overlapEnd = -1L;
				if (this.markOffset * 6186318618299910139L >= startPos && this.markOffset * 6186318618299910139L < startPos + requestedLen) {
					overlapStart = this.markOffset * 6186318618299910139L;
				} else if (startPos >= this.markOffset * 6186318618299910139L && startPos < this.markOffset * 6186318618299910139L + this.auxCount * 1451627527) {
					overlapStart = startPos;
				}

				if (this.markOffset * 6186318618299910139L + this.auxCount * 1451627527 > startPos && this.auxCount * 1451627527 + this.markOffset * 6186318618299910139L <= startPos + requestedLen) {
					overlapEnd = this.auxCount * 1451627527 + this.markOffset * 6186318618299910139L;
				} else if (startPos + requestedLen > this.markOffset * 6186318618299910139L && startPos + requestedLen <= this.auxCount * 1451627527 + this.markOffset * 6186318618299910139L) {
					overlapEnd = startPos + requestedLen;
				}

				// Pending bytes overwrite what the store supplied for the same offsets. Where they
				// reach past the cursor, they also count toward the request and move the cursor.
				if (overlapStart > -1L && overlapEnd > overlapStart) {
					System.arraycopy(this.auxBuffer, (int)(overlapStart - this.markOffset * 6186318618299910139L), out, requested + (int)(overlapStart - startPos), (int)(overlapEnd - overlapStart));
					if (overlapEnd > this.position * -7995001995864302439L) {
						length = (int)((long)length - (overlapEnd - this.position * -7995001995864302439L));
						this.position = overlapEnd * -429505998181730391L;
					}
				}
			}
		} catch (IOException e) {
			this.syncPosition = 1414411580922571719L;
			throw e;
		}

		if (length > 0) {
			throw new EOFException();
		}
	}

	/**
	 * Another copy of the cache reload; its behaviour matches refillMain.
	 */
	void refillMainQuiet() throws IOException {
		this.mainCount = 0;
		if (9011334670875384329L * this.syncPosition != this.position * -7995001995864302439L) {
			RandomAccessStore.seekOf(this.stream, this.position * -7995001995864302439L);
			this.syncPosition = this.position * 3430212796927808017L;
		}

		this.ringStart = this.position * 1495334660025139063L;

		// The loop ends when mainBuffer is full, so a zero-length mainBuffer loads nothing and
		// leaves mainCount at zero.
		while(this.mainCount * 1804445731 < this.mainBuffer.length) {
			int oversize = this.mainBuffer.length - this.mainCount * 1804445731;
			if (oversize > 200000000) {
				oversize = 200000000;
			}

			int bytesRead = this.stream.readChecked(this.mainBuffer, 1804445731 * this.mainCount, oversize, (byte)-32);
			if (bytesRead == -1) {
				break;
			}

			this.syncPosition += bytesRead * -1414411580922571719L;
			this.mainCount += bytesRead * -621000821;
		}

	}

	/**
	 * Fills the whole array from the cursor. A zero-length array copies nothing and raises no
	 * EOFException.
	 */
	public void readAll(byte[] out) throws IOException {
		this.readBytes(out, 0, out.length, -933478432);
	}

	/**
	 * Same call as readAll with a different callerId; both values are below readBytes's guard
	 * threshold.
	 */
	public void readArray(byte[] out) throws IOException {
		this.readBytes(out, 0, out.length, -416771036);
	}

	/**
	 * Returns the scaled-back limit without the exception wrapping that getLimit applies.
	 */
	public long getLimitValue() {
		return this.limit * -7308957925403079007L;
	}

	/**
	 * Static write with the same steps and results as writeChecked, but without callerId guards or
	 * runtime-exception wrapping. The flush test is written here as one condition.
	 */
	public static void writeStatic(ReadWriteBuffer buffer, byte[] src, int srcOffset, int length) throws IOException {
		try {
			if (length + buffer.position * -7995001995864302439L > buffer.limit * -7308957925403079007L) {
				buffer.limit = (buffer.position * -7995001995864302439L + length) * -7232907587075926687L;
			}

			// Flush when the cursor is before markOffset or past its end; writing exactly at
			// markOffset+auxCount extends the region instead. Example: with markOffset 2000 and
			// auxCount 100, positions 2000..2100 append, while 1999 or 2101 flush first.
			if (buffer.markOffset * 6186318618299910139L != -1L && (buffer.position * -7995001995864302439L < buffer.markOffset * 6186318618299910139L || buffer.position * -7995001995864302439L > buffer.markOffset * 6186318618299910139L + 1451627527 * buffer.auxCount)) {
				buffer.flushAuxiliary(-747469945);
			}

			if (-1L != buffer.markOffset * 6186318618299910139L && buffer.position * -7995001995864302439L + length > buffer.auxBuffer.length + buffer.markOffset * 6186318618299910139L) {
				int remaining = (int)((long)buffer.auxBuffer.length - (buffer.position * -7995001995864302439L - buffer.markOffset * 6186318618299910139L));
				System.arraycopy(src, srcOffset, buffer.auxBuffer, (int)(buffer.position * -7995001995864302439L - buffer.markOffset * 6186318618299910139L), remaining);
				buffer.position += remaining * -429505998181730391L;
				srcOffset += remaining;
				length -= remaining;
				buffer.auxCount = buffer.auxBuffer.length * 561322423;
				buffer.flushAuxiliary(1390097156);
			}

			// No pending region is open when this branch runs. A surviving region would need
			// position plus length within markOffset plus auxBuffer.length, which a length over
			// auxBuffer.length cannot meet. So no older pending bytes can later overwrite this
			// direct write.
			if (length > buffer.auxBuffer.length) {
				if (buffer.position * -7995001995864302439L != 9011334670875384329L * buffer.syncPosition) {
					RandomAccessStore.seekOf(buffer.stream, buffer.position * -7995001995864302439L);
					buffer.syncPosition = buffer.position * 3430212796927808017L;
				}

				buffer.stream.writeLimited(src, srcOffset, length, (byte)5);
				buffer.syncPosition += length * -1414411580922571719L;
				if (9011334670875384329L * buffer.syncPosition > buffer.streamEnd * 309135556713061621L) {
					buffer.streamEnd = buffer.syncPosition * 469979667943382085L;
				}

				long overlapStart = -1L;
				long overlapEnd = -1L;
				// The cache is patched only over the intersection of [position, position+length)
				// and the cached range; a write wholly outside the cache leaves mainBuffer alone.
				if (buffer.position * -7995001995864302439L >= buffer.ringStart * 4423229045103765615L && buffer.position * -7995001995864302439L < buffer.ringStart * 4423229045103765615L + buffer.mainCount * 1804445731) {
					overlapStart = buffer.position * -7995001995864302439L;
				} else if (buffer.ringStart * 4423229045103765615L >= buffer.position * -7995001995864302439L && buffer.ringStart * 4423229045103765615L < buffer.position * -7995001995864302439L + length) {
					overlapStart = buffer.ringStart * 4423229045103765615L;
				}

				if (buffer.position * -7995001995864302439L + length > buffer.ringStart * 4423229045103765615L && buffer.position * -7995001995864302439L + length <= buffer.ringStart * 4423229045103765615L + buffer.mainCount * 1804445731) {
					overlapEnd = buffer.position * -7995001995864302439L + length;
				} else if (buffer.ringStart * 4423229045103765615L + buffer.mainCount * 1804445731 > buffer.position * -7995001995864302439L && buffer.ringStart * 4423229045103765615L + buffer.mainCount * 1804445731 <= buffer.position * -7995001995864302439L + length) {
					overlapEnd = buffer.ringStart * 4423229045103765615L + buffer.mainCount * 1804445731;
				}

				if (overlapStart > -1L && overlapEnd > overlapStart) {
					System.arraycopy(src, (int)(srcOffset + overlapStart - buffer.position * -7995001995864302439L), buffer.mainBuffer, (int)(overlapStart - buffer.ringStart * 4423229045103765615L), (int)(overlapEnd - overlapStart));
				}

				buffer.position += length * -429505998181730391L;
			} else {
				if (length <= 0) {
					return;
				}

				// A closed region reopens at the cursor. auxCount is zero then, so the test below
				// always updates it for a positive length.
				if (-1L == buffer.markOffset * 6186318618299910139L) {
					buffer.markOffset = buffer.position * 3467881935983895931L;
				}

				System.arraycopy(src, srcOffset, buffer.auxBuffer, (int)(buffer.position * -7995001995864302439L - buffer.markOffset * 6186318618299910139L), length);
				buffer.position += length * -429505998181730391L;
				if (buffer.position * -7995001995864302439L - buffer.markOffset * 6186318618299910139L <= buffer.auxCount * 1451627527) {
					return;
				}

				buffer.auxCount = (int)(buffer.position * -7995001995864302439L - buffer.markOffset * 6186318618299910139L) * 561322423;
			}

		} catch (IOException e) {
			buffer.syncPosition = 1414411580922571719L;
			throw e;
		}
	}

	/**
	 * A further copy of the read algorithm, identical in behaviour to readFullyRaw.
	 */
	public void readBytesRingSafe(byte[] out, int outOffset, int length) throws IOException {
		try {
			if (outOffset + length > out.length) {
				throw new ArrayIndexOutOfBoundsException(length + outOffset - out.length);
			}

			// A request that fits inside the pending region is answered from auxBuffer even if the
			// store holds older bytes there.
			if (this.markOffset * 6186318618299910139L != -1L && this.position * -7995001995864302439L >= this.markOffset * 6186318618299910139L && this.position * -7995001995864302439L + length <= this.markOffset * 6186318618299910139L + 1451627527 * this.auxCount) {
				System.arraycopy(this.auxBuffer, (int)(this.position * -7995001995864302439L - this.markOffset * 6186318618299910139L), out, outOffset, length);
				this.position += length * -429505998181730391L;
				return;
			}

			long startPos = this.position * -7995001995864302439L;
			int requested = outOffset;
			int requestedLen = length;
			if (this.position * -7995001995864302439L >= this.ringStart * 4423229045103765615L && this.position * -7995001995864302439L < this.ringStart * 4423229045103765615L + this.mainCount * 1804445731) {
				int available = (int)(this.mainCount * 1804445731 - (this.position * -7995001995864302439L - this.ringStart * 4423229045103765615L));
				if (available > length) {
					available = length;
				}

				System.arraycopy(this.mainBuffer, (int)(this.position * -7995001995864302439L - this.ringStart * 4423229045103765615L), out, outOffset, available);
				this.position += available * -429505998181730391L;
				outOffset += available;
				length -= available;
			}

			int read;
			// Only the cursor decides the direct path; syncPosition is overwritten unconditionally
			// because the seek is always issued here.
			if (length > this.mainBuffer.length) {
				RandomAccessStore.seekOf(this.stream, this.position * -7995001995864302439L);
				this.syncPosition = this.position * 3430212796927808017L;

				for(; length > 0; length -= read) {
					read = this.stream.readChecked(out, outOffset, length, (byte)-89);
					if (read == -1) {
						break;
					}

					this.syncPosition += read * -1414411580922571719L;
					this.position += read * -429505998181730391L;
					outOffset += read;
				}
			} else if (length > 0) {
				this.refillMainChecked(-848500768);
				read = length;
				if (length > this.mainCount * 1804445731) {
					read = this.mainCount * 1804445731;
				}

				System.arraycopy(this.mainBuffer, 0, out, outOffset, read);
				outOffset += read;
				length -= read;
				this.position += read * -429505998181730391L;
			}

			if (this.markOffset * 6186318618299910139L != -1L) {
				// Zero-fills between the cursor and markOffset when the store ended first,
				// advancing the cursor one byte per zero.
				if (this.markOffset * 6186318618299910139L > this.position * -7995001995864302439L && length > 0) {
					read = outOffset + (int)(this.markOffset * 6186318618299910139L - this.position * -7995001995864302439L);
					if (read > outOffset + length) {
						read = length + outOffset;
					}

					while(outOffset < read) {
						out[outOffset++] = 0;
						--length;
						this.position += -429505998181730391L;
					}
				}

				long overlapStart = -1L;
				long overlapEnd = -1L;
				if (this.markOffset * 6186318618299910139L >= startPos && this.markOffset * 6186318618299910139L < startPos + requestedLen) {
					overlapStart = this.markOffset * 6186318618299910139L;
				} else if (startPos >= this.markOffset * 6186318618299910139L && startPos < this.markOffset * 6186318618299910139L + 1451627527 * this.auxCount) {
					overlapStart = startPos;
				}

				if (this.markOffset * 6186318618299910139L + this.auxCount * 1451627527 > startPos && this.auxCount * 1451627527 + this.markOffset * 6186318618299910139L <= startPos + requestedLen) {
					overlapEnd = this.auxCount * 1451627527 + this.markOffset * 6186318618299910139L;
				} else if (startPos + requestedLen > this.markOffset * 6186318618299910139L && startPos + requestedLen <= this.auxCount * 1451627527 + this.markOffset * 6186318618299910139L) {
					overlapEnd = startPos + requestedLen;
				}

				// After the overlay, length shrinks only by the pending bytes beyond the cursor,
				// so pending data that extends the store can satisfy a read past its end.
				if (overlapStart > -1L && overlapEnd > overlapStart) {
					System.arraycopy(this.auxBuffer, (int)(overlapStart - this.markOffset * 6186318618299910139L), out, requested + (int)(overlapStart - startPos), (int)(overlapEnd - overlapStart));
					if (overlapEnd > this.position * -7995001995864302439L) {
						length = (int)((long)length - (overlapEnd - this.position * -7995001995864302439L));
						this.position = overlapEnd * -429505998181730391L;
					}
				}
			}
		} catch (IOException e) {
			this.syncPosition = 1414411580922571719L;
			throw e;
		}

		if (length > 0) {
			throw new EOFException();
		}
	}

	/**
	 * Wraps readBytes so its IOException, including EOFException, escapes unchecked through
	 * sneakyThrow. Callers need no throws clause but still receive the same exception object.
	 */
	public void readBytesSafe(byte[] out, int outOffset, int length) {
		try {
			this.readBytes(out, outOffset, length, 307042243);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Identical to flushDirtyRegion apart from the tag byte passed to writeLimited.
	 */
	void flushDirtyRegionAlt() throws IOException {
		if (this.markOffset * 6186318618299910139L != -1L) {
			if (9011334670875384329L * this.syncPosition != this.markOffset * 6186318618299910139L) {
				RandomAccessStore.seekOf(this.stream, this.markOffset * 6186318618299910139L);
				this.syncPosition = this.markOffset * 5384484750510777059L;
			}

			// Writes the whole pending run in one call starting at markOffset, then moves
			// syncPosition past it.
			this.stream.writeLimited(this.auxBuffer, 0, this.auxCount * 1451627527, (byte)53);
			this.syncPosition += this.auxCount * -3364639721332686449L;
			if (9011334670875384329L * this.syncPosition > this.streamEnd * 309135556713061621L) {
				this.streamEnd = this.syncPosition * 469979667943382085L;
			}

			long overlapStart = -1L;
			long overlapEnd = -1L;
			if (this.markOffset * 6186318618299910139L >= this.ringStart * 4423229045103765615L && this.markOffset * 6186318618299910139L < this.ringStart * 4423229045103765615L + 1804445731 * this.mainCount) {
				overlapStart = this.markOffset * 6186318618299910139L;
			} else if (this.ringStart * 4423229045103765615L >= this.markOffset * 6186318618299910139L && this.ringStart * 4423229045103765615L < this.markOffset * 6186318618299910139L + 1451627527 * this.auxCount) {
				overlapStart = this.ringStart * 4423229045103765615L;
			}

			if (this.markOffset * 6186318618299910139L + this.auxCount * 1451627527 > this.ringStart * 4423229045103765615L && this.markOffset * 6186318618299910139L + this.auxCount * 1451627527 <= this.ringStart * 4423229045103765615L + this.mainCount * 1804445731) {
				overlapEnd = this.markOffset * 6186318618299910139L + this.auxCount * 1451627527;
			} else if (this.ringStart * 4423229045103765615L + this.mainCount * 1804445731 > this.markOffset * 6186318618299910139L && this.ringStart * 4423229045103765615L + this.mainCount * 1804445731 <= this.markOffset * 6186318618299910139L + this.auxCount * 1451627527) {
				overlapEnd = this.ringStart * 4423229045103765615L + this.mainCount * 1804445731;
			}

			// The patch keeps mainBuffer consistent with the store after the write, so a cache hit
			// on these offsets does not return pre-write bytes.
			if (overlapStart > -1L && overlapEnd > overlapStart) {
				System.arraycopy(this.auxBuffer, (int)(overlapStart - this.markOffset * 6186318618299910139L), this.mainBuffer, (int)(overlapStart - this.ringStart * 4423229045103765615L), (int)(overlapEnd - overlapStart));
			}

			this.markOffset = -7040006114860935987L;
			this.auxCount = 0;
		}

	}

	/**
	 * Another copy of the cache reload with the same seek-if-needed, 200,000,000-byte chunking and
	 * stop on -1.
	 */
	void refillMainSimple() throws IOException {
		this.mainCount = 0;
		if (9011334670875384329L * this.syncPosition != this.position * -7995001995864302439L) {
			RandomAccessStore.seekOf(this.stream, this.position * -7995001995864302439L);
			this.syncPosition = this.position * 3430212796927808017L;
		}

		this.ringStart = this.position * 1495334660025139063L;

		// The loop keeps reading until mainBuffer is full, so a store that returns partial reads
		// is polled repeatedly.
		while(this.mainCount * 1804445731 < this.mainBuffer.length) {
			int oversize = this.mainBuffer.length - this.mainCount * 1804445731;
			if (oversize > 200000000) {
				oversize = 200000000;
			}

			int bytesRead = this.stream.readChecked(this.mainBuffer, 1804445731 * this.mainCount, oversize, (byte)-20);
			if (bytesRead == -1) {
				break;
			}

			this.syncPosition += bytesRead * -1414411580922571719L;
			this.mainCount += bytesRead * -621000821;
		}

	}

	/**
	 * Performs the same write steps as writeStatic, leaving limit, streamEnd, the pending region,
	 * the read cache and the cursor updated past the data.
	 */
	public static void writeStaticAlt(ReadWriteBuffer buffer, byte[] src, int srcOffset, int length) throws IOException {
		if(buffer == null) {
			buffer.writeBytesRing(src, srcOffset, srcOffset);
			return;
		}
		try {
			if (length + buffer.position * -7995001995864302439L > buffer.limit * -7308957925403079007L) {
				buffer.limit = (buffer.position * -7995001995864302439L + length) * -7232907587075926687L;
			}

			if (buffer.markOffset * 6186318618299910139L != -1L && (buffer.position * -7995001995864302439L < buffer.markOffset * 6186318618299910139L || buffer.position * -7995001995864302439L > buffer.markOffset * 6186318618299910139L + 1451627527 * buffer.auxCount)) {
				buffer.flushAuxiliary(1669161817);
			}

			// Top-up before spill: the part that still fits completes auxBuffer, and a full flush
			// follows, so the rest starts a fresh region or goes direct.
			if (-1L != buffer.markOffset * 6186318618299910139L && buffer.position * -7995001995864302439L + length > buffer.auxBuffer.length + buffer.markOffset * 6186318618299910139L) {
				int remaining = (int)((long)buffer.auxBuffer.length - (buffer.position * -7995001995864302439L - buffer.markOffset * 6186318618299910139L));
				System.arraycopy(src, srcOffset, buffer.auxBuffer, (int)(buffer.position * -7995001995864302439L - buffer.markOffset * 6186318618299910139L), remaining);
				buffer.position += remaining * -429505998181730391L;
				srcOffset += remaining;
				length -= remaining;
				buffer.auxCount = buffer.auxBuffer.length * 561322423;
				buffer.flushAuxiliary(1228868131);
			}

			// The comparison uses auxBuffer.length rather than the space left, since any open
			// region was already flushed or topped up above.
			if (length > buffer.auxBuffer.length) {
				if (buffer.position * -7995001995864302439L != 9011334670875384329L * buffer.syncPosition) {
					RandomAccessStore.seekOf(buffer.stream, buffer.position * -7995001995864302439L);
					buffer.syncPosition = buffer.position * 3430212796927808017L;
				}

				buffer.stream.writeLimited(src, srcOffset, length, (byte)74);
				buffer.syncPosition += length * -1414411580922571719L;
				if (9011334670875384329L * buffer.syncPosition > buffer.streamEnd * 309135556713061621L) {
					buffer.streamEnd = buffer.syncPosition * 469979667943382085L;
				}

				long overlapStart = -1L;
				long overlapEnd = -1L;
				if (buffer.position * -7995001995864302439L >= buffer.ringStart * 4423229045103765615L && buffer.position * -7995001995864302439L < buffer.ringStart * 4423229045103765615L + buffer.mainCount * 1804445731) {
					overlapStart = buffer.position * -7995001995864302439L;
				} else if (buffer.ringStart * 4423229045103765615L >= buffer.position * -7995001995864302439L && buffer.ringStart * 4423229045103765615L < buffer.position * -7995001995864302439L + length) {
					overlapStart = buffer.ringStart * 4423229045103765615L;
				}

				if (buffer.position * -7995001995864302439L + length > buffer.ringStart * 4423229045103765615L && buffer.position * -7995001995864302439L + length <= buffer.ringStart * 4423229045103765615L + buffer.mainCount * 1804445731) {
					overlapEnd = buffer.position * -7995001995864302439L + length;
				} else if (buffer.ringStart * 4423229045103765615L + buffer.mainCount * 1804445731 > buffer.position * -7995001995864302439L && buffer.ringStart * 4423229045103765615L + buffer.mainCount * 1804445731 <= buffer.position * -7995001995864302439L + length) {
					overlapEnd = buffer.ringStart * 4423229045103765615L + buffer.mainCount * 1804445731;
				}

				if (overlapStart > -1L && overlapEnd > overlapStart) {
					System.arraycopy(src, (int)(srcOffset + overlapStart - buffer.position * -7995001995864302439L), buffer.mainBuffer, (int)(overlapStart - buffer.ringStart * 4423229045103765615L), (int)(overlapEnd - overlapStart));
				}

				buffer.position += length * -429505998181730391L;
			} else {
				// Empty or negative lengths return here after limit and flush handling, which may
				// still have written out an earlier pending region.
				if (length <= 0) {
					return;
				}

				if (-1L == buffer.markOffset * 6186318618299910139L) {
					buffer.markOffset = buffer.position * 3467881935983895931L;
				}

				System.arraycopy(src, srcOffset, buffer.auxBuffer, (int)(buffer.position * -7995001995864302439L - buffer.markOffset * 6186318618299910139L), length);
				buffer.position += length * -429505998181730391L;
				if (buffer.position * -7995001995864302439L - buffer.markOffset * 6186318618299910139L <= buffer.auxCount * 1451627527) {
					return;
				}

				buffer.auxCount = (int)(buffer.position * -7995001995864302439L - buffer.markOffset * 6186318618299910139L) * 561322423;
			}

		} catch (IOException e) {
			buffer.syncPosition = 1414411580922571719L;
			throw e;
		}
	}

	/**
	 * Public entry for buffered writes. It passes callerId 16, the only value that gets
	 * writeChecked through its guards, and lets any IOException escape unchecked through
	 * sneakyThrow.
	 */
	public void write(byte[] src, int srcOffset, int length) {
		try {
			writeChecked(this, src, srcOffset, length, (byte)16);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Behaves like flushDirtyRegion; only the tag byte given to writeLimited differs.
	 */
	void flushDirtyRegionB() throws IOException {
		if (this.markOffset * 6186318618299910139L != -1L) {
			if (9011334670875384329L * this.syncPosition != this.markOffset * 6186318618299910139L) {
				RandomAccessStore.seekOf(this.stream, this.markOffset * 6186318618299910139L);
				this.syncPosition = this.markOffset * 5384484750510777059L;
			}

			this.stream.writeLimited(this.auxBuffer, 0, this.auxCount * 1451627527, (byte)41);
			this.syncPosition += this.auxCount * -3364639721332686449L;
			if (9011334670875384329L * this.syncPosition > this.streamEnd * 309135556713061621L) {
				this.streamEnd = this.syncPosition * 469979667943382085L;
			}

			long overlapStart = -1L;
			long overlapEnd = -1L;
			if (this.markOffset * 6186318618299910139L >= this.ringStart * 4423229045103765615L && this.markOffset * 6186318618299910139L < this.ringStart * 4423229045103765615L + this.mainCount * 1804445731) {
				overlapStart = this.markOffset * 6186318618299910139L;
			} else if (this.ringStart * 4423229045103765615L >= this.markOffset * 6186318618299910139L && this.ringStart * 4423229045103765615L < this.markOffset * 6186318618299910139L + this.auxCount * 1451627527) {
				overlapStart = this.ringStart * 4423229045103765615L;
			}

			if (this.markOffset * 6186318618299910139L + this.auxCount * 1451627527 > this.ringStart * 4423229045103765615L && this.markOffset * 6186318618299910139L + this.auxCount * 1451627527 <= this.ringStart * 4423229045103765615L + this.mainCount * 1804445731) {
				overlapEnd = this.markOffset * 6186318618299910139L + this.auxCount * 1451627527;
			} else if (this.ringStart * 4423229045103765615L + this.mainCount * 1804445731 > this.markOffset * 6186318618299910139L && this.ringStart * 4423229045103765615L + this.mainCount * 1804445731 <= this.markOffset * 6186318618299910139L + this.auxCount * 1451627527) {
				overlapEnd = this.ringStart * 4423229045103765615L + this.mainCount * 1804445731;
			}

			// The copy length overlapEnd minus overlapStart is positive only for a real
			// intersection, so touching ranges copy nothing.
			if (overlapStart > -1L && overlapEnd > overlapStart) {
				System.arraycopy(this.auxBuffer, (int)(overlapStart - this.markOffset * 6186318618299910139L), this.mainBuffer, (int)(overlapStart - this.ringStart * 4423229045103765615L), (int)(overlapEnd - overlapStart));
			}

			this.markOffset = -7040006114860935987L;
			this.auxCount = 0;
		}

	}

	/**
	 * Behaves like flushDirtyRegion; only the tag byte given to writeLimited differs.
	 */
	void flushDirtyRegionC() throws IOException {
		if (this.markOffset * 6186318618299910139L != -1L) {
			if (9011334670875384329L * this.syncPosition != this.markOffset * 6186318618299910139L) {
				RandomAccessStore.seekOf(this.stream, this.markOffset * 6186318618299910139L);
				this.syncPosition = this.markOffset * 5384484750510777059L;
			}

			this.stream.writeLimited(this.auxBuffer, 0, this.auxCount * 1451627527, (byte)120);
			this.syncPosition += this.auxCount * -3364639721332686449L;
			if (9011334670875384329L * this.syncPosition > this.streamEnd * 309135556713061621L) {
				this.streamEnd = this.syncPosition * 469979667943382085L;
			}

			long overlapStart = -1L;
			long overlapEnd = -1L;
			if (this.markOffset * 6186318618299910139L >= this.ringStart * 4423229045103765615L && this.markOffset * 6186318618299910139L < this.ringStart * 4423229045103765615L + this.mainCount * 1804445731) {
				overlapStart = this.markOffset * 6186318618299910139L;
			} else if (this.ringStart * 4423229045103765615L >= this.markOffset * 6186318618299910139L && this.ringStart * 4423229045103765615L < this.markOffset * 6186318618299910139L + this.auxCount * 1451627527) {
				overlapStart = this.ringStart * 4423229045103765615L;
			}

			if (this.markOffset * 6186318618299910139L + this.auxCount * 1451627527 > this.ringStart * 4423229045103765615L && this.markOffset * 6186318618299910139L + this.auxCount * 1451627527 <= this.ringStart * 4423229045103765615L + this.mainCount * 1804445731) {
				overlapEnd = this.markOffset * 6186318618299910139L + this.auxCount * 1451627527;
			} else if (this.ringStart * 4423229045103765615L + this.mainCount * 1804445731 > this.markOffset * 6186318618299910139L && this.ringStart * 4423229045103765615L + this.mainCount * 1804445731 <= this.markOffset * 6186318618299910139L + this.auxCount * 1451627527) {
				overlapEnd = this.ringStart * 4423229045103765615L + this.mainCount * 1804445731;
			}

			if (overlapStart > -1L && overlapEnd > overlapStart) {
				System.arraycopy(this.auxBuffer, (int)(overlapStart - this.markOffset * 6186318618299910139L), this.mainBuffer, (int)(overlapStart - this.ringStart * 4423229045103765615L), (int)(overlapEnd - overlapStart));
			}

			// Resetting afterwards means a second flush in a row finds no open region and does
			// nothing.
			this.markOffset = -7040006114860935987L;
			this.auxCount = 0;
		}

	}

	/**
	 * callerId is ignored. readBytes receives a fixed value below its threshold, and runtime
	 * failures are wrapped once more with a different tag.
	 */
	public void readAllShort(byte[] out, short callerId) throws IOException {
		try {
			this.readBytes(out, 0, out.length, -865425658);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "vd.ad(" + ')');
		}
	}

	/**
	 * Sets the reported length directly. A value below the cursor is accepted, and the next write
	 * ending past it raises limit again. A negative value raises IOException, thrown unchecked
	 * through sneakyThrow.
	 */
	public void setLimit(long value) {
		try {
			if (value < 0) {
				throw new IOException("");
			} else {
				this.limit = value * -7232907587075926687L;
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Instance twin of writeChecked, with the same guards, which pass only for callerId 16. It
	 * adds a sneakyThrow layer so IOException needs no throws clause here.
	 */
	public void writeBytes(byte[] src, int srcOffset, int length, byte callerId) {
		try {
			try {
				try {
					if (length + this.position * -7995001995864302439L > this.limit * -7308957925403079007L) {
						if (callerId != 16) {
							throw new IllegalStateException();
						}

						this.limit = (this.position * -7995001995864302439L + length) * -7232907587075926687L;
					}

					if (this.markOffset * 6186318618299910139L != -1L) {
						if (this.position * -7995001995864302439L >= this.markOffset * 6186318618299910139L) {
							if (callerId != 16) {
								return;
							}

							if (this.position * -7995001995864302439L > this.markOffset * 6186318618299910139L + 1451627527 * this.auxCount) {
								if (callerId != 16) {
									throw new IllegalStateException();
								}

								this.flushAuxiliary(1167268006);
							}
						} else {
							this.flushAuxiliary(1167268006);
						}
					}

					// Same overflow top-up as in writeChecked: fill auxBuffer to its end, flush,
					// and continue with the shortened remainder from the advanced srcOffset.
					if (-1L != this.markOffset * 6186318618299910139L && this.position * -7995001995864302439L + length > this.auxBuffer.length + this.markOffset * 6186318618299910139L) {
						if (callerId != 16) {
							throw new IllegalStateException();
						}

						int remaining = (int)((long)this.auxBuffer.length - (this.position * -7995001995864302439L - this.markOffset * 6186318618299910139L));
						System.arraycopy(src, srcOffset, this.auxBuffer, (int)(this.position * -7995001995864302439L - this.markOffset * 6186318618299910139L), remaining);
						this.position += remaining * -429505998181730391L;
						srcOffset += remaining;
						length -= remaining;
						this.auxCount = this.auxBuffer.length * 561322423;
						this.flushAuxiliary(-669731056);
					}

					if (length > this.auxBuffer.length) {
						if (callerId != 16) {
							return;
						}

						if (this.position * -7995001995864302439L != 9011334670875384329L * this.syncPosition) {
							if (callerId != 16) {
								throw new IllegalStateException();
							}

							RandomAccessStore.seekOf(this.stream, this.position * -7995001995864302439L);
							this.syncPosition = this.position * 3430212796927808017L;
						}

						this.stream.writeLimited(src, srcOffset, length, (byte)6);
						this.syncPosition += length * -1414411580922571719L;
						if (9011334670875384329L * this.syncPosition > this.streamEnd * 309135556713061621L) {
							if (callerId != 16) {
								return;
							}

							this.streamEnd = this.syncPosition * 469979667943382085L;
						}

						long overlapStart = -1L;
						long overlapEnd = -1L;
						// Cache patch for the direct write, using the same start and end rules as
						// writeChecked.
						if (this.position * -7995001995864302439L >= this.ringStart * 4423229045103765615L && this.position * -7995001995864302439L < this.ringStart * 4423229045103765615L + this.mainCount * 1804445731) {
							if (callerId != 16) {
								throw new IllegalStateException();
							}

							overlapStart = this.position * -7995001995864302439L;
						} else if (this.ringStart * 4423229045103765615L >= this.position * -7995001995864302439L) {
							if (callerId != 16) {
								throw new IllegalStateException();
							}

							if (this.ringStart * 4423229045103765615L < this.position * -7995001995864302439L + length) {
								if (callerId != 16) {
									throw new IllegalStateException();
								}

								overlapStart = this.ringStart * 4423229045103765615L;
							}
						}

						overlapEndSearch: {
							if (this.position * -7995001995864302439L + length > this.ringStart * 4423229045103765615L) {
								if (callerId != 16) {
									throw new IllegalStateException();
								}

								if (this.position * -7995001995864302439L + length <= this.ringStart * 4423229045103765615L + this.mainCount * 1804445731) {
									if (callerId != 16) {
										return;
									}

									overlapEnd = this.position * -7995001995864302439L + length;
									break overlapEndSearch;
								}
							}

							if (this.ringStart * 4423229045103765615L + this.mainCount * 1804445731 > this.position * -7995001995864302439L) {
								if (callerId != 16) {
									throw new IllegalStateException();
								}

								if (this.ringStart * 4423229045103765615L + this.mainCount * 1804445731 <= this.position * -7995001995864302439L + length) {
									if (callerId != 16) {
										return;
									}

									overlapEnd = this.ringStart * 4423229045103765615L + this.mainCount * 1804445731;
								}
							}
						}

						if (overlapStart > -1L) {
							if (callerId != 16) {
								return;
							}

							if (overlapEnd > overlapStart) {
								if (callerId != 16) {
									throw new IllegalStateException();
								}

								System.arraycopy(src, (int)(srcOffset + overlapStart - this.position * -7995001995864302439L), this.mainBuffer, (int)(overlapStart - this.ringStart * 4423229045103765615L), (int)(overlapEnd - overlapStart));
							}
						}

						this.position += length * -429505998181730391L;
					} else {
						if (length <= 0) {
							return;
						}

						if (callerId != 16) {
							throw new IllegalStateException();
						}

						if (-1L == this.markOffset * 6186318618299910139L) {
							if (callerId != 16) {
								throw new IllegalStateException();
							}

							this.markOffset = this.position * 3467881935983895931L;
						}

						// Appends into the open region at the cursor's offset within it; the
						// bounds follow from the flush and overflow steps above.
						System.arraycopy(src, srcOffset, this.auxBuffer, (int)(this.position * -7995001995864302439L - this.markOffset * 6186318618299910139L), length);
						this.position += length * -429505998181730391L;
						if (this.position * -7995001995864302439L - this.markOffset * 6186318618299910139L <= this.auxCount * 1451627527) {
							return;
						}

						if (callerId != 16) {
							throw new IllegalStateException();
						}

						this.auxCount = (int)(this.position * -7995001995864302439L - this.markOffset * 6186318618299910139L) * 561322423;
					}

				} catch (IOException e) {
					this.syncPosition = 1414411580922571719L;
					throw e;
				}
			} catch (RuntimeException e) {
				throw ClientScript.wrapException(e, "vd.ao(" + ')');
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Flushes pending bytes and then calls closeQuietly on the store, with runtime failures
	 * wrapped under the same tag as syncAndFlush.
	 */
	public static void syncAndFlushOf(ReadWriteBuffer buffer, int callerId) throws IOException {
		if(buffer == null) {
			buffer.syncAndFlush(callerId);
			return;
		}
		try {
			// The flush must precede closing, or auxCount bytes would never reach the store.
			buffer.flushAuxiliary(1078408861);
			buffer.stream.closeQuietly(418215604);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "vd.ab(" + ')');
		}
	}

	/**
	 * Unchecked form of seekTo: a negative offset's IOException escapes through sneakyThrow.
	 */
	public void seekSafe(long pos) {
		try {
			this.seekTo(pos);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public static void flushOrRefill(ReadWriteBuffer buffer) throws IOException {
		if(buffer == null) {
			buffer.refillMainQuiet();
			return;
		}

		// For a given buffer this flushes pending bytes and then calls closeQuietly on the store,
		// in that order.
		buffer.flushAuxiliary(-401311491);
		buffer.stream.closeQuietly(-520128787);
	}

	public static void setConfigValue(OptionData config, int flags) {
		if(config == null) {
			config.isFlagEnabled(flags, flags);
		}
		// Stores flags multiplied by a fixed constant in config.flags.
		config.flags = (-596219413 * flags);
	}

	/**
	 * Instance form of syncAndFlushOf: flush, then closeQuietly, with runtime failures wrapped and
	 * any IOException thrown unchecked.
	 */
	public void syncAndFlush(int callerId) {
		try {
			try {
				this.flushAuxiliary(1078408861);
				this.stream.closeQuietly(418215604);
			} catch (RuntimeException e) {
				throw ClientScript.wrapException(e, "vd.ab(" + ')');
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Another static copy of the write steps in writeStatic, differing only in the tag byte for
	 * writeLimited and the values passed to flushAuxiliary.
	 */
	public static void writeBytesStaticB(ReadWriteBuffer buffer, byte[] src, int srcOffset, int length) throws IOException {
		try {
			if (length + buffer.position * -7995001995864302439L > buffer.limit * -7308957925403079007L) {
				buffer.limit = (buffer.position * -7995001995864302439L + length) * -7232907587075926687L;
			}

			if (buffer.markOffset * 6186318618299910139L != -1L && (buffer.position * -7995001995864302439L < buffer.markOffset * 6186318618299910139L || buffer.position * -7995001995864302439L > buffer.markOffset * 6186318618299910139L + 1451627527 * buffer.auxCount)) {
				buffer.flushAuxiliary(423876875);
			}

			if (-1L != buffer.markOffset * 6186318618299910139L && buffer.position * -7995001995864302439L + length > buffer.auxBuffer.length + buffer.markOffset * 6186318618299910139L) {
				int remaining = (int)((long)buffer.auxBuffer.length - (buffer.position * -7995001995864302439L - buffer.markOffset * 6186318618299910139L));
				System.arraycopy(src, srcOffset, buffer.auxBuffer, (int)(buffer.position * -7995001995864302439L - buffer.markOffset * 6186318618299910139L), remaining);
				buffer.position += remaining * -429505998181730391L;
				srcOffset += remaining;
				length -= remaining;
				buffer.auxCount = buffer.auxBuffer.length * 561322423;
				buffer.flushAuxiliary(1100621614);
			}

			// The direct path leaves the pending region closed and moves the cursor past the data
			// once the cache patch is done.
			if (length > buffer.auxBuffer.length) {
				if (buffer.position * -7995001995864302439L != 9011334670875384329L * buffer.syncPosition) {
					RandomAccessStore.seekOf(buffer.stream, buffer.position * -7995001995864302439L);
					buffer.syncPosition = buffer.position * 3430212796927808017L;
				}

				buffer.stream.writeLimited(src, srcOffset, length, (byte)119);
				buffer.syncPosition += length * -1414411580922571719L;
				if (9011334670875384329L * buffer.syncPosition > buffer.streamEnd * 309135556713061621L) {
					buffer.streamEnd = buffer.syncPosition * 469979667943382085L;
				}

				long overlapStart = -1L;
				long overlapEnd = -1L;
				if (buffer.position * -7995001995864302439L >= buffer.ringStart * 4423229045103765615L && buffer.position * -7995001995864302439L < buffer.ringStart * 4423229045103765615L + buffer.mainCount * 1804445731) {
					overlapStart = buffer.position * -7995001995864302439L;
				} else if (buffer.ringStart * 4423229045103765615L >= buffer.position * -7995001995864302439L && buffer.ringStart * 4423229045103765615L < buffer.position * -7995001995864302439L + length) {
					overlapStart = buffer.ringStart * 4423229045103765615L;
				}

				if (buffer.position * -7995001995864302439L + length > buffer.ringStart * 4423229045103765615L && buffer.position * -7995001995864302439L + length <= buffer.ringStart * 4423229045103765615L + buffer.mainCount * 1804445731) {
					overlapEnd = buffer.position * -7995001995864302439L + length;
				} else if (buffer.ringStart * 4423229045103765615L + buffer.mainCount * 1804445731 > buffer.position * -7995001995864302439L && buffer.ringStart * 4423229045103765615L + buffer.mainCount * 1804445731 <= buffer.position * -7995001995864302439L + length) {
					overlapEnd = buffer.ringStart * 4423229045103765615L + buffer.mainCount * 1804445731;
				}

				if (overlapStart > -1L && overlapEnd > overlapStart) {
					System.arraycopy(src, (int)(srcOffset + overlapStart - buffer.position * -7995001995864302439L), buffer.mainBuffer, (int)(overlapStart - buffer.ringStart * 4423229045103765615L), (int)(overlapEnd - overlapStart));
				}

				buffer.position += length * -429505998181730391L;
			} else {
				if (length <= 0) {
					return;
				}

				if (-1L == buffer.markOffset * 6186318618299910139L) {
					buffer.markOffset = buffer.position * 3467881935983895931L;
				}

				System.arraycopy(src, srcOffset, buffer.auxBuffer, (int)(buffer.position * -7995001995864302439L - buffer.markOffset * 6186318618299910139L), length);
				buffer.position += length * -429505998181730391L;
				if (buffer.position * -7995001995864302439L - buffer.markOffset * 6186318618299910139L <= buffer.auxCount * 1451627527) {
					return;
				}

				buffer.auxCount = (int)(buffer.position * -7995001995864302439L - buffer.markOffset * 6186318618299910139L) * 561322423;
			}

		} catch (IOException e) {
			buffer.syncPosition = 1414411580922571719L;
			throw e;
		}
	}

	/**
	 * Instance copy of the write steps in writeStatic, with any IOException escaping unchecked
	 * through sneakyThrow.
	 */
	public void writeBytesRing(byte[] src, int srcOffset, int length) {
		try {
			try {
				if (length + this.position * -7995001995864302439L > this.limit * -7308957925403079007L) {
					this.limit = (this.position * -7995001995864302439L + length) * -7232907587075926687L;
				}

				if (this.markOffset * 6186318618299910139L != -1L && (this.position * -7995001995864302439L < this.markOffset * 6186318618299910139L || this.position * -7995001995864302439L > this.markOffset * 6186318618299910139L + 1451627527 * this.auxCount)) {
					this.flushAuxiliary(-747469945);
				}

				if (-1L != this.markOffset * 6186318618299910139L && this.position * -7995001995864302439L + length > this.auxBuffer.length + this.markOffset * 6186318618299910139L) {
					int remaining = (int)((long)this.auxBuffer.length - (this.position * -7995001995864302439L - this.markOffset * 6186318618299910139L));
					System.arraycopy(src, srcOffset, this.auxBuffer, (int)(this.position * -7995001995864302439L - this.markOffset * 6186318618299910139L), remaining);
					this.position += remaining * -429505998181730391L;
					srcOffset += remaining;
					length -= remaining;
					this.auxCount = this.auxBuffer.length * 561322423;
					this.flushAuxiliary(1390097156);
				}

				if (length > this.auxBuffer.length) {
					if (this.position * -7995001995864302439L != 9011334670875384329L * this.syncPosition) {
						RandomAccessStore.seekOf(this.stream, this.position * -7995001995864302439L);
						this.syncPosition = this.position * 3430212796927808017L;
					}

					this.stream.writeLimited(src, srcOffset, length, (byte)5);
					this.syncPosition += length * -1414411580922571719L;
					if (9011334670875384329L * this.syncPosition > this.streamEnd * 309135556713061621L) {
						this.streamEnd = this.syncPosition * 469979667943382085L;
					}

					long overlapStart = -1L;
					long overlapEnd = -1L;
					if (this.position * -7995001995864302439L >= this.ringStart * 4423229045103765615L && this.position * -7995001995864302439L < this.ringStart * 4423229045103765615L + this.mainCount * 1804445731) {
						overlapStart = this.position * -7995001995864302439L;
					} else if (this.ringStart * 4423229045103765615L >= this.position * -7995001995864302439L && this.ringStart * 4423229045103765615L < this.position * -7995001995864302439L + length) {
						overlapStart = this.ringStart * 4423229045103765615L;
					}

					if (this.position * -7995001995864302439L + length > this.ringStart * 4423229045103765615L && this.position * -7995001995864302439L + length <= this.ringStart * 4423229045103765615L + this.mainCount * 1804445731) {
						overlapEnd = this.position * -7995001995864302439L + length;
					} else if (this.ringStart * 4423229045103765615L + this.mainCount * 1804445731 > this.position * -7995001995864302439L && this.ringStart * 4423229045103765615L + this.mainCount * 1804445731 <= this.position * -7995001995864302439L + length) {
						overlapEnd = this.ringStart * 4423229045103765615L + this.mainCount * 1804445731;
					}

					if (overlapStart > -1L && overlapEnd > overlapStart) {
						System.arraycopy(src, (int)(srcOffset + overlapStart - this.position * -7995001995864302439L), this.mainBuffer, (int)(overlapStart - this.ringStart * 4423229045103765615L), (int)(overlapEnd - overlapStart));
					}

					this.position += length * -429505998181730391L;
				} else {
					if (length <= 0) {
						return;
					}

					// Opening a region here fixes its store offset; every later append addresses
					// auxBuffer relative to it until the next flush.
					if (-1L == this.markOffset * 6186318618299910139L) {
						this.markOffset = this.position * 3467881935983895931L;
					}

					System.arraycopy(src, srcOffset, this.auxBuffer, (int)(this.position * -7995001995864302439L - this.markOffset * 6186318618299910139L), length);
					this.position += length * -429505998181730391L;
					if (this.position * -7995001995864302439L - this.markOffset * 6186318618299910139L <= this.auxCount * 1451627527) {
						return;
					}

					this.auxCount = (int)(this.position * -7995001995864302439L - this.markOffset * 6186318618299910139L) * 561322423;
				}

			} catch (IOException e) {
				this.syncPosition = 1414411580922571719L;
				throw e;
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Rethrows any Throwable without declaring it. The cast to the type variable T is unchecked
	 * and erased at run time, so checked exceptions pass through methods without a throws clause.
	 * The return type lets callers write throw sneakyThrow(thrown), but the method never returns
	 * normally.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T)thrown;
	}

}
