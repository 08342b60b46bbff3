/*
 * Keeps a sound output buffer topped up from a tree of AudioStream sources, and manages the shared
 * background engine that services up to two such buffers. A create method checks the static format
 * set by a setSampleRate method and builds an instance through factory. It sizes the instance's
 * buffer and registers it in one of the engine's two channel slots, first starting the 10 ms
 * scheduled engine if InputSampler.sequence is positive and none exists. Each fill call
 * (fillBuffer or a drain method, all under the instance lock) mixes 256-sample blocks into data
 * until a target level is reached, re-tunes that target over 2000 ms windows, and catches up
 * skipped time through advance. A mix pass ranks streams into eight volume buckets and visits them
 * from the highest index down within a work budget, and a stop method unregisters the instance and
 * nulls data so later fills return at once.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class SoundMixer {

   /**
    * Root of the stream tree. A mix pass queues it and its children into buckets and then mixes it
    * into the output, while advance and discount skip it forward instead; when it is null, the mix
    * methods only clear the output block.
    */
   AudioStream data_stream;
   /**
    * Works with cursor to set the fill margin. When a 2000 ms window ends without eofSignaled,
    * readOffset becomes the smaller of this and cursor, and this then takes cursor's value, so the
    * margin follows the lower of the last two window peaks.
    */
   int         remaining;

   /**
    * Retry deadline, set to now plus 2000 ms after a failure or a quiet window. While it is
    * nonzero and still in the future, fillBuffer returns without mixing; once it has passed, the
    * device is reopened through onFill and the deadline is cleared to zero.
    */
   long        pausedMs = 0L;
   /**
    * Period in milliseconds of the background engine, passed to scheduleAtFixedRate by
    * createBufferAlt and createBufferC.
    */
   static final int TICK_MS = 10;
   /**
    * Samples left before the next bucket-scheduling pass. Each mix lowers it by sampleCount, a
    * pass adds sampleRate >> 4 back, and the mix and skip methods clamp it at zero afterwards.
    */
   int         chunkLeft;

   /**
    * Scratch block that each fill mixes into, holding BLOCK_SIZE ints per channel, so 512 ints in
    * stereo. It is null until a create method allocates it and null again after a stop method, and
    * every fill method returns at once while it is null.
    */
   protected int[]       data;
   /**
    * Samples per channel in one mix step. The fill loops add it to the available count after each
    * block, and the create methods raise any smaller capacity to it.
    */
   protected static final int BLOCK_SIZE = 256;
   /**
    * Output rate shared by every instance. Mixing reads it to space scheduling passes (sampleRate
    * >> 4 samples), and catch-up reads it to turn one skipped block into 256000 / sampleRate ms.
    */
   public static int sampleRate;
   /**
    * When true, each mix clears twice sampleCount ints and the create methods allocate data for
    * two channels.
    */
   protected static boolean   stereo = false;

   /**
    * Capacity passed to onFill and returned by availableSpace, queryBufferSize and onCount. At
    * creation it is capacity rounded down to a multiple of 1024 plus 1024, replaced by a fixed
    * stored value when it reads above 16384.
    */
   int         capacityBytes;
   /**
    * Set by the idle, ready and pause calls, after a reopen and after a capacity change. At the
    * next window expiry a set flag is only cleared, so that window neither re-tunes the margin nor
    * triggers the quiet-window reset.
    */
   boolean     eofSignaled;
   /**
    * Available level recorded at the end of the last fill. The next fill compares it with
    * availableSpace to measure how much was consumed in between.
    */
   int         fillPointerNext;

   /**
    * 256 * 64 = 16384, the same bound that the fill and create code write as a literal.
    */
   final static int MAX_BUFFER = BLOCK_SIZE * 64;

   /**
    * Largest drop in available space seen in the current 2000 ms window. It is reset to 0 whenever
    * the window rolls over.
    */
   int         cursor;
   /**
    * Extra fill margin: targetFill is readOffset plus writeOffset as read, and the fill code
    * lowers this when the capacity cannot hold the target.
    */
   int         readOffset;
   /**
    * Base fill level, set by a create method from its capacity argument after that argument has
    * been raised to BLOCK_SIZE.
    */
   int         writeOffset;
   /**
    * Work budget for one scheduling pass: once the summed mixCost results reach it as read, the
    * whole bucket walk stops.
    */
   int         maxProcessedSamples = -1346819296;
   /**
    * End of the current 2000 ms measurement window. The first fill after it re-tunes the margin
    * and starts a new window.
    */
   long        bufferCapacity;

   /**
    * Builds each instance in the create methods, so it must be set before any of them runs. If it
    * is null, the resulting NullPointerException lands in the catch that reports the error and
    * returns a bare SoundMixer.
    */
   public static BufferFactory factory;
   /**
    * The table loaded with the fonts, which the config stage signs.
    */
   static TableConfig tableConfig;
   static final int CHANNEL_SHIFT = 4;
   /**
    * Time that mixing has reached. Fill calls skip blocks until the clock is within 5000 ms of it,
    * and each mix resets it to the current synced time.
    */
   long        lastTickMs = WidgetData.getSyncedTime((byte)4) * -1458641210391649209L;

   /**
    * Heads of eight singly linked bucket lists indexed by position >> 5, so a queued position must
    * lie in 0..255. A pass fills these lists and empties them all before it returns.
    */
   AudioStream[] data_stream_head;
   /**
    * Tails of the same lists, kept so that a node can be appended without walking the list. A null
    * tail marks an empty bucket.
    */
   AudioStream[] data_stream_tail;

   /**
    * Swaps the root stream under the instance lock, which the fill methods also hold, so the
    * change lands between fills rather than during one.
    */
   public final synchronized void setOutput(AudioStream stream, byte guard) {
      try {
         this.data_stream = stream;
      } catch (RuntimeException e) {
         // RuntimeExceptions leave this method wrapped by ClientScript.wrapException together with
         // a short label string; the other wrapping catches in this class work the same way.
         throw ClientScript.wrapException(e, "bf.aw(" + ')');
      }
   }

   /**
    * Called by the engine or by the owner. It reopens the device after a retry deadline, measures
    * consumption, mixes blocks up to the target and catches up skipped time. A call with mode 10
    * or less stops at the first guard it reaches: some guards return, and the others throw
    * IllegalStateException into the enclosing catch, which then runs that block's recovery steps.
    */
   public final synchronized void fillBuffer(byte mode) {
      try {
         // A stopped instance, or a fallback built without a block, does no work here.
         if(this.data == null) {
            if(mode <= 10) {
               return;
            }

         } else {
            // The time is read once so that every deadline check and the catch-up below use the
            // same instant.
            long currentTime = WidgetData.getSyncedTime((byte)4);

            try {
               int avail;
               // A nonzero deadline means an earlier step failed or the device went quiet; the
               // device is reopened only after the deadline has passed.
               if(this.pausedMs * 2753549089867696485L != 0L) {
                  if(currentTime < this.pausedMs * 2753549089867696485L) {
                     if(mode <= 10) {
                        throw new IllegalStateException();
                     }

                     return;
                  }

                  // Reopens at the current capacity, clears the deadline and sets eofSignaled, so
                  // that the next window expiry does not count the reopen gap as a quiet window.
                  this.onFill(this.capacityBytes * -2141083595, (short)245);
                  this.pausedMs = 0L;
                  this.eofSignaled = true;
               }

               // The base availableSpace returns the capacity as read; a subclass may override it.
               avail = this.availableSpace(861527567);
               // The drop since the last call is the recorded level minus the current level, and
               // cursor keeps the larger of the two values. For example, recorded 2048 and now
               // 1536 give a drop of 512, so with cursor at 300, cursor becomes 512.
               if(-1895303233 * this.fillPointerNext - avail > this.cursor * -734447677) {
                  if(mode <= 10) {
                     return;
                  }

                  this.cursor = -1747848981 * (this.fillPointerNext * -1895303233 - avail);
               }

               // The target level is the margin plus the base level.
               int targetFill = this.readOffset * 251325185 + this.writeOffset * -2045880779;
               // Keeps the target one block below 16384. For example, 16200 + 256 exceeds 16384,
               // so the target becomes 16128.
               if(targetFill + 256 > 16384) {
                  if(mode <= 10) {
                     return;
                  }

                  targetFill = 16128;
               }

               // When one more block would not fit in the capacity, capacityBytes is changed by a
               // fixed step, and it is replaced by the fixed stored value if it then reads above
               // 16384. The device is reset and reopened at the new capacity, and avail restarts
               // at 0.
               if(targetFill + 256 > this.capacityBytes * -2141083595) {
                  if(mode <= 10) {
                     throw new IllegalStateException();
                  }

                  this.capacityBytes = this.capacityBytes - 1985448960;
                  if(this.capacityBytes * -2141083595 > 16384) {
                     if(mode <= 10) {
                        return;
                     }

                     this.capacityBytes = -1702412288;
                  }

                  this.onReset(-1363359635);
                  this.onFill(this.capacityBytes * -2141083595, (short)245);
                  avail = 0;
                  this.eofSignaled = true;
                  // If the target still leaves no room for one block, it drops to capacity minus
                  // 256, and readOffset is recomputed from that target minus writeOffset.
                  if(targetFill + BLOCK_SIZE > -2141083595 * this.capacityBytes) {
                     if(mode <= 10) {
                        throw new IllegalStateException();
                     }

                     targetFill = this.capacityBytes * -2141083595 - BLOCK_SIZE;
                     this.readOffset = (targetFill - this.writeOffset * -2045880779) * -239201023;
                  }
               }

               // Mixes whole blocks, each handed to onTick, until the target is reached. For
               // example, avail 512 and target 1200 run three blocks and end at 1280, since the
               // last block can overshoot.
               while(avail < targetFill) {
                  if(mode <= 10) {
                     return;
                  }

                  this.mixAndFlushLegacy(this.data, 256);
                  this.onTick();
                  avail += BLOCK_SIZE;
               }

               // Runs at the end of each 2000 ms window. After a flagged window the flag is only
               // cleared. Otherwise a window with no drop and no earlier drop resets the device
               // and sets a retry deadline, and any other window moves the margin to the smaller
               // of the last two peaks.
               if(currentTime > this.bufferCapacity * -5279302234725720239L) {
                  if(!this.eofSignaled) {
                     if(mode <= 10) {
                        throw new IllegalStateException();
                     }

                     if(0 == this.cursor * -734447677 && this.remaining * -14446123 == 0) {
                        this.onReset(-1363359635);
                        this.pausedMs = (2000L + currentTime) * 5630804479161008237L;
                        return;
                     }

                     // Taking the smaller peak means that one busy window on its own does not
                     // raise the margin.
                     this.readOffset = -239201023 * Math.min(this.remaining * -14446123, this.cursor * -734447677);
                     this.remaining = -433072329 * this.cursor;
                  } else {
                     this.eofSignaled = false;
                  }

                  // Starts the next window, with the peak cleared and the deadline set 2000 ms
                  // ahead.
                  this.cursor = 0;
                  this.bufferCapacity = -8940691214140618319L * (2000L + currentTime);
               }

               // Records the level reached, including any blocks just mixed, for the next call's
               // drop measurement.
               this.fillPointerNext = -449316801 * avail;
            } catch (Exception e) {
               // Any exception in the fill steps, including a guard's IllegalStateException,
               // resets the device and defers the reopen by 2000 ms.
               this.onReset(-1363359635);
               this.pausedMs = 5630804479161008237L * (2000L + currentTime);
            }

            try {
               // A clock more than 500000 ms ahead of the mix time is not caught up: currentTime
               // is pulled back to lastTickMs, so the loop below does nothing.
               if(currentTime > 500000L + -5611652952088623753L * this.lastTickMs) {
                  if(mode <= 10) {
                     throw new IllegalStateException();
                  }

                  currentTime = -5611652952088623753L * this.lastTickMs;
               }

               // While mixing trails the clock by more than 5000 ms, skips 256-sample blocks and
               // advances lastTickMs by 256000 / sampleRate ms for each. At 22050 Hz that is 11 ms
               // per block after truncation.
               while(currentTime > this.lastTickMs * -5611652952088623753L + 5000L) {
                  if(mode <= 10) {
                     return;
                  }

                  advance(this, 256, -1324860690);
                  this.lastTickMs += -1458641210391649209L * (256000 / (-500997329 * sampleRate));
               }
            } catch (Exception e) {
               // Any exception in the catch-up, including an ArithmeticException from a rate that
               // reads zero, resyncs the mix time to now.
               this.lastTickMs = currentTime * -1458641210391649209L;
            }

         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "bf.an(" + ')');
      }
   }

   /**
    * Sets eofSignaled so that the next window expiry only clears it. Unlike pauseFor, it calls no
    * hook and takes no lock.
    */
   public final void signalIdle(byte guard) {
      try {
         this.eofSignaled = true;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "bf.at(" + ')');
      }
   }

   /**
    * Appends node to the bucket chosen by position >> 5 and stores the position in node.volume.
    * Positions 0..31 go to bucket 0 and 224..255 to bucket 7, and a position outside 0..255 fails
    * on the array index.
    */
   final void insertNode(AudioStream node, int position) {
      int bucket = position >> 5;
      AudioStream tail = this.data_stream_tail[bucket];
      if(null == tail) {
         this.data_stream_head[bucket] = node;
      } else {
         tail.next = node;
      }

      this.data_stream_tail[bucket] = node;
      node.volume = position;
   }

   /**
    * Clears the output block. If chunkLeft has run out and a root exists, it runs a scheduling
    * pass that ranks streams into buckets, marks each visited one active and sums their mixCost
    * until the budget is met. It then mixes the root into out for sampleCount samples.
    */
   final void mixAndFlush(int[] out, int sampleCount) {
      int totalSamples = sampleCount;
      if(stereo) {
         totalSamples <<= 1;
      }

      // Stereo needs two ints per sample, so twice sampleCount ints are cleared.
      ArrayUtil.clear(out, 0, totalSamples);
      this.chunkLeft -= -71841627 * sampleCount;
      if(null != this.data_stream && this.chunkLeft * -2027757779 <= 0) {
         // Schedules the next pass sampleRate >> 4 samples later, a sixteenth of a second; at
         // 22050 Hz that is 1378 samples.
         this.chunkLeft += -71841627 * (-500997329 * sampleRate >> 4);
         // Passes the root to SceneTileRenderer.resetNodes, as clearChain does for each child,
         // before the root is queued at its own priority.
         SceneTileRenderer.resetNodes(this.data_stream, (byte)82);
         this.addNode(this.data_stream, this.data_stream.priority(), -1760359292);
         int processed = 0;
         // Bit i set means bucket i may still hold streams to visit; all eight bits start set.
         int remaining = 255;
         // Counts down from 7. At 0 and above it scans bucket bucketIdx at threshold 0; below 0 it
         // revisits buckets with rising thresholds.
         int bucketIdx = 7;

         // Mix the volume buckets, loudest first, until the work budget is used up.
         mixing:
         while(0 != remaining) {
            int bucket;
            int index;
            // For a negative bucketIdx, index is its low two bits and the threshold is its
            // quotient by 4, negated. For example, -1 gives index 3 and threshold 1, and -5 gives
            // index 3 and threshold 2.
            if(bucketIdx < 0) {
               index = bucketIdx & 3;
               bucket = -(bucketIdx >> 2);
            } else {
               index = bucketIdx;
               bucket = 0;
            }

            // 286331153 is 0x11111111, so masked keeps every fourth bit of remaining from index
            // upward; each shift moves to index + 4 and raises the threshold by one. With index 3
            // and all bits set, buckets 3 and 7 are both checked.
            for(int masked = remaining >>> index & 286331153; masked != 0; masked >>>= 4) {
               if((masked & 1) != 0) {
                  remaining &= ~(1 << index);
                  AudioStream prev = null;
                  AudioStream node = this.data_stream_head[index];

                  while(null != node) {
                     AbstractEntry entry = node.sound;
                     // A stream whose sound position is already past the threshold is left for a
                     // later round. Its bucket's bit is set again so that the outer loop keeps
                     // going.
                     if(entry != null && entry.position > bucket) {
                        remaining |= 1 << index;
                        prev = node;
                        node = node.next;
                        continue;
                     }

                     node.active = true;
                     // The mixCost result is charged to the budget and added to the sound's
                     // position, which later rounds compare with their threshold.
                     int samplesDone = node.mixCost();
                     processed += samplesDone;
                     if(entry != null) {
                        entry.position += samplesDone;
                     }

                     // Once the budget is reached, the whole walk stops and the lists are emptied
                     // below, so streams not yet visited stay inactive for this pass.
                     if(processed >= -1534333207 * this.maxProcessedSamples) {
                        break mixing;
                     }

                     // Children are queued at parent volume times child priority >> 8. For
                     // example, volume 200 and priority 128 give 100, which goes to bucket 3.
                     AudioStream subNode = node.firstChild();
                     if(null != subNode) {
                        int dataStart = node.volume;

                        while(subNode != null) {
                           this.addNode(subNode, dataStart * subNode.priority() >> 8, -1708451262);
                           subNode = node.nextChild();
                        }
                     }

                     // Unlinks the visited node; if it was the tail, the tail moves back to prev
                     // so that later appends land in the right place.
                     AudioStream next = node.next;
                     node.next = null;
                     if(prev == null) {
                        this.data_stream_head[index] = next;
                     } else {
                        prev.next = next;
                     }

                     if(null == next) {
                        this.data_stream_tail[index] = prev;
                     }

                     node = next;
                  }
               }

               index += 4;
               ++bucket;
            }

            --bucketIdx;
         }

         // Drops anything still queued and clears each next link, so every node starts the next
         // pass unlinked.
         for(int slot = 0; slot < 8; ++slot) {
            AudioStream node = this.data_stream_head[slot];
            this.data_stream_tail[slot] = null;
            this.data_stream_head[slot] = null;

            AudioStream next;
            for(; node != null; node = next) {
               next = node.next;
               node.next = null;
            }
         }
      }

      // Keeps chunkLeft from staying negative between calls.
      if(-2027757779 * this.chunkLeft < 0) {
         this.chunkLeft = 0;
      }

      if(this.data_stream != null) {
         // The root is mixed on every call, whether or not a pass ran; the pass only sets active
         // flags and sound positions.
         this.data_stream.mix(out, 0, sampleCount);
      }

      // Marks mixing as current, so the fill methods measure their catch-up from this moment.
      this.lastTickMs = WidgetData.getSyncedTime((byte)4) * -1458641210391649209L;
   }

   /**
    * Skips numSamples samples without producing output: it lowers chunkLeft, clamps it at zero and
    * tells the root to skip the same count. The fill loops call it with 256 and -1324860690, a
    * value that passes both guards.
    */
   public static void advance(SoundMixer mixer, int numSamples, int noop) {
      if(mixer == null) {
         mixer.consume(numSamples, numSamples);
      }

      try {
         mixer.chunkLeft -= numSamples * -71841627;
         if(mixer.chunkLeft * -2027757779 < 0) {
            if(noop != -1324860690) {
               throw new IllegalStateException();
            }

            mixer.chunkLeft = 0;
         }

         if(null != mixer.data_stream) {
            if(noop != -1324860690) {
               throw new IllegalStateException();
            }

            mixer.data_stream.skip(numSamples);
         }

      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "bf.bw(" + ')');
      }
   }

   /**
    * Unregisters this instance from the engine's two slots and, when neither slot is still taken,
    * stops the engine and its scheduler. It then resets the device and drops data, so later fills
    * return at once. When an engine exists, a reset value of 1703406191 returns before any of
    * this.
    */
   public final synchronized void release(int reset) {
      try {
         if(BufferCache.soundEngine != null) {
            if(reset == 1703406191) {
               return;
            }

            boolean allClosed = true;

            // A slot is cleared only if it holds this instance; the second check then records
            // whether any other mixer remains.
            for(int slot = 0; slot < 2; ++slot) {
               if(reset == 1703406191) {
                  throw new IllegalStateException();
               }

               if(BufferCache.soundEngine.channels[slot] == this) {
                  if(reset == 1703406191) {
                     return;
                  }

                  BufferCache.soundEngine.channels[slot] = null;
               }

               if(null != BufferCache.soundEngine.channels[slot]) {
                  if(reset == 1703406191) {
                     throw new IllegalStateException();
                  }

                  allClosed = false;
               }
            }

            if(allClosed) {
               if(reset == 1703406191) {
                  return;
               }

               // shutdownNow ends the 10 ms schedule, and both statics are nulled so that the next
               // create method starts a fresh engine.
               BackgroundLoader.scheduler.shutdownNow();
               BackgroundLoader.scheduler = null;
               BufferCache.soundEngine = null;
            }
         }

         // Runs even without an engine, so a mixer created while InputSampler.sequence was not
         // positive is still reset.
         this.onReset(-1363359635);
         this.data = null;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "bf.al(" + ')');
      }
   }

   /**
    * The block mixer that the fill methods call with data and 256. It takes the same steps as
    * mixAndFlush and runs under the lock of its synchronized caller.
    */
   final void mixAndFlushLegacy(int[] out, int sampleCount) {
      int totalSamples = sampleCount;
      if(stereo) {
         totalSamples <<= 1;
      }

      ArrayUtil.clear(out, 0, totalSamples);
      this.chunkLeft -= -71841627 * sampleCount;
      // A pass happens only when a root exists and chunkLeft has reached zero or below; between
      // passes the active flags from the last pass stay as they are.
      if(null != this.data_stream && this.chunkLeft * -2027757779 <= 0) {
         this.chunkLeft += -71841627 * (-500997329 * sampleRate >> 4);
         SceneTileRenderer.resetNodes(this.data_stream, (byte)89);
         this.addNode(this.data_stream, this.data_stream.priority(), -1921349760);
         int processed = 0;
         // Bitmask of buckets that may still need a visit; a bucket's bit is cleared when it is
         // scanned and set again when a stream there is deferred.
         int remaining = 255;
         int bucketIdx = 7;

         // Mix the volume buckets, loudest first, until the work budget is used up.
         mixing:
         while(0 != remaining) {
            int bucket;
            int index;
            // Once bucketIdx is negative, each round revisits the buckets with a higher threshold,
            // so deferred streams get another chance.
            if(bucketIdx < 0) {
               index = bucketIdx & 3;
               bucket = -(bucketIdx >> 2);
            } else {
               index = bucketIdx;
               bucket = 0;
            }

            // 0x11111111 picks every fourth bit, starting at index.
            for(int masked = remaining >>> index & 286331153; masked != 0; masked >>>= 4) {
               if((masked & 1) != 0) {
                  remaining &= ~(1 << index);
                  AudioStream prev = null;
                  AudioStream node = this.data_stream_head[index];

                  while(null != node) {
                     AbstractEntry entry = node.sound;
                     // A sound already past this round's threshold waits; its position only grows
                     // by mixCost within a pass.
                     if(entry != null && entry.position > bucket) {
                        remaining |= 1 << index;
                        prev = node;
                        node = node.next;
                        continue;
                     }

                     node.active = true;
                     int samplesDone = node.mixCost();
                     processed += samplesDone;
                     if(entry != null) {
                        entry.position += samplesDone;
                     }

                     // The budget counts all mixCost results across buckets and rounds, not per
                     // bucket.
                     if(processed >= -1534333207 * this.maxProcessedSamples) {
                        break mixing;
                     }

                     // Children of a visited stream are queued behind the streams already in their
                     // bucket, so each child is reached in a later scan of that bucket.
                     AudioStream subNode = node.firstChild();
                     if(null != subNode) {
                        int dataStart = node.volume;

                        while(subNode != null) {
                           this.addNode(subNode, dataStart * subNode.priority() >> 8, -1757457805);
                           subNode = node.nextChild();
                        }
                     }

                     // Removal keeps the head and tail consistent: head moves on when the first
                     // node goes, and tail moves back when the last node goes.
                     AudioStream next = node.next;
                     node.next = null;
                     if(prev == null) {
                        this.data_stream_head[index] = next;
                     } else {
                        prev.next = next;
                     }

                     if(null == next) {
                        this.data_stream_tail[index] = prev;
                     }

                     node = next;
                  }
               }

               index += 4;
               ++bucket;
            }

            --bucketIdx;
         }

         // Every one of the eight lists is emptied, including those cut short by the budget.
         for(int slot = 0; slot < 8; ++slot) {
            AudioStream node = this.data_stream_head[slot];
            this.data_stream_tail[slot] = null;
            this.data_stream_head[slot] = null;

            AudioStream next;
            for(; node != null; node = next) {
               next = node.next;
               node.next = null;
            }
         }
      }

      if(-2027757779 * this.chunkLeft < 0) {
         this.chunkLeft = 0;
      }

      // The root is mixed into the freshly cleared block after scheduling, for sampleCount
      // samples.
      if(this.data_stream != null) {
         this.data_stream.mix(out, 0, sampleCount);
      }

      this.lastTickMs = WidgetData.getSyncedTime((byte) 4) * -1458641210391649209L;
   }

   /**
    * Builds a mixer for channel 0 or 1 with base level capacity, allocates its block, opens the
    * device through onInit and onFill, and registers it with the background engine. Any Throwable
    * after validation, including a taken slot, is reported and answered with a bare SoundMixer
    * whose null data makes its fills do nothing.
    */
   public static final SoundMixer createBuffer(RequestQueue queue, int channel, int capacity) {
      // The rate must be set before this runs; a rate that reads zero throws before anything is
      // built.
      if(0 == sampleRate * -2143712760) {
         throw new IllegalStateException();
      } else if(channel < 0 || channel >= 2) {
         throw new IllegalArgumentException();
      } else {
         // Capacities below one block are raised to 256.
         if(capacity < BLOCK_SIZE) {
            capacity = BLOCK_SIZE;
         }

         try {
            SoundMixer mixer = factory.create((byte) 74);
            mixer.data = new int[BLOCK_SIZE * (stereo ? 2 : 1)];
            mixer.writeOffset = -222901219 * capacity;
            mixer.onInit((byte) 94);
            // Rounds capacity down to a multiple of 1024 and adds 1024: 3000 gives 3072, and 256
            // gives 1024.
            mixer.capacityBytes = (1024 + (capacity & -1024)) * 1029859869;
            if(-2141083595 * mixer.capacityBytes > 16384) {
               mixer.capacityBytes = -1702412288;
            }

            mixer.onFill(mixer.capacityBytes * -2141083595, (short)245);
            // The engine is started only when buffering was requested and none exists yet; it runs
            // every 10 ms on a single thread, beginning at once.
            if(108669097 * InputSampler.sequence > 0 && null == BufferCache.soundEngine) {
               BufferCache.soundEngine = new SoundEngine();
               BackgroundLoader.scheduler = Executors.newScheduledThreadPool(1);
               BackgroundLoader.scheduler.scheduleAtFixedRate(BufferCache.soundEngine, 0L, 10L, TimeUnit.MILLISECONDS);
            }

            if(BufferCache.soundEngine != null) {
               // A taken slot throws inside the try, so the caller gets the fallback rather than
               // the exception; this mixer has already been opened through onFill but is not
               // registered.
               if(BufferCache.soundEngine.channels[channel] != null) {
                  throw new IllegalArgumentException();
               }

               BufferCache.soundEngine.channels[channel] = mixer;
            }

            return mixer;
         } catch (Throwable e) {
            // client.reportError receives the cause; the fallback instance never touches the
            // engine.
            client.reportError(e);
            return new SoundMixer();
         }
      }
   }

   /**
    * Hook run once by the create methods before capacityBytes is set; the base version does
    * nothing.
    */
   protected void onInit(byte guard) throws Exception {
      try {
         ;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "bf.ab(" + ')');
      }
   }

   /**
    * Hook that opens the device at the given capacity. It is called at creation, after a retry
    * deadline passes and after a capacity change.
    */
   protected void onFill(int capacity, short guard) throws Exception {
      try {
         ;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "bf.ay(" + ')');
      }
   }

   /**
    * Level that fillBuffer measures drops against; the base version returns the capacity as read.
    */
   protected int availableSpace(int guard) throws Exception {
      try {
         return this.capacityBytes * -2141083595;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "bf.au(" + ')');
      }
   }

   /**
    * Stores the rate, the channel mode and the buffering time shared by all mixers; a positive
    * InputSampler.sequence makes the create methods start the engine. A rate outside the accepted
    * range throws IllegalArgumentException.
    */
   public static final void setSampleRate(int rate, boolean isDualChannel, int bufferMs) {
      if(rate >= -471783653 && rate <= 48000) {
         sampleRate = rate * -886801125;
         stereo = isDualChannel;
         InputSampler.sequence = bufferMs * 475075852;
      } else {
         throw new IllegalArgumentException();
      }
   }

   /**
    * Hook run on failures, on quiet windows, on capacity changes and by the stop methods; the base
    * version does nothing.
    */
   protected void onReset(int guard) {
      try {
         ;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "bf.ah(" + ')');
      }
   }

   /**
    * Hook used by pauseFor and wakeUp; an exception from it resets the device and sets the 2000 ms
    * retry deadline.
    */
   protected void onSync(int guard) throws Exception {
      try {
         ;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "bf.ac(" + ')');
      }
   }

   protected void onStop() throws Exception {}

   /**
    * Accepts rates from 8000 to 48000 inclusive; 7999 or 48001 throws IllegalArgumentException.
    */
   public static final void setSampleRateChecked(int rate, boolean isDualChannel, int bufferMs) {
      if(rate >= 8000 && rate <= 48000) {
         sampleRate = rate * 2131411919;
         stereo = isDualChannel;
         InputSampler.sequence = bufferMs * -702481511;
      } else {
         throw new IllegalArgumentException();
      }
   }

   protected void onWrite(int count) throws Exception {}

   /**
    * Sets eofSignaled without taking the lock, as markReady does.
    */
   public final void markIdle() {
      this.eofSignaled = true;
   }

   protected int queryBufferSize() throws Exception {
      return this.capacityBytes * -2141083595;
   }

   protected void onStart() throws Exception {}

   /**
    * Static form of appendNode: it appends node to mixer's bucket for position and stores the
    * position. Any Throwable is passed through rethrow unchanged.
    */
   public static void insertNodeInto(SoundMixer mixer,AudioStream node, int position) {
      try {
         if(mixer == null) {
            mixer.onDelay(position);
            return;
         }

         int bucket = position >> 5;
         AudioStream tail = mixer.data_stream_tail[bucket];
         if(null == tail) {
            mixer.data_stream_head[bucket] = node;
         } else {
            tail.next = node;
         }

         mixer.data_stream_tail[bucket] = node;
         node.volume = position;
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }

   protected void onClose() throws Exception {}

   protected void onSkip(int bytesToSkip) throws Exception {}

   protected void onFlush() throws Exception {}

   /**
    * Under the lock, flags the next window and runs onSync. If onSync fails, the device is reset
    * and the reopen is deferred by 2000 ms.
    */
   public final synchronized void pauseFor(int guard) {
      try {
         this.eofSignaled = true;

         try {
            this.onSync(848421867);
         } catch (Exception e) {
            this.onReset(-1363359635);
            this.pausedMs = (WidgetData.getSyncedTime((byte) 4) + 2000L) * 5630804479161008237L;
         }

      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "bf.ap(" + ')');
      }
   }

   protected void onRelease() {}

   protected void onPause() throws Exception {}

   /**
    * Accepts rates from 8000 to 48000 inclusive, like setSampleRateChecked.
    */
   public static final void setSampleRateRaw(int rate, boolean isStereo, int bufferingMs) {
      if(rate >= 8000 && rate <= 48000) {
         sampleRate = rate * 2131411919;
         stereo = isStereo;
         InputSampler.sequence = bufferingMs * -702481511;
      } else {
         throw new IllegalArgumentException();
      }
   }

   /**
    * Takes the same steps as createBuffer, with the engine period taken from TICK_MS.
    */
   public static final SoundMixer createBufferAlt(RequestQueue queue, int channel, int capacity) {
      if(0 == sampleRate * -500997329) {
         throw new IllegalStateException();
      } else if(channel < 0 || channel >= 2) {
         throw new IllegalArgumentException();
      } else {
         if(capacity < BLOCK_SIZE) {
            capacity = BLOCK_SIZE;
         }

         try {
            SoundMixer mixer = factory.create((byte) 95);
            mixer.data = new int[BLOCK_SIZE * (stereo ? 2 : 1)];
            mixer.writeOffset = -222901219 * capacity;
            mixer.onInit((byte) 54);
            mixer.capacityBytes = (1024 + (capacity & -1024)) * 1029859869;
            if(mixer.capacityBytes * -2141083595 > 16384) {
               mixer.capacityBytes = -1702412288;
            }

            mixer.onFill(-2141083595 * mixer.capacityBytes, (short)245);
            if(108669097 * InputSampler.sequence > 0 && null == BufferCache.soundEngine) {
               BufferCache.soundEngine = new SoundEngine();
               BackgroundLoader.scheduler = Executors.newScheduledThreadPool(1);
               BackgroundLoader.scheduler.scheduleAtFixedRate(BufferCache.soundEngine, 0L, TICK_MS, TimeUnit.MILLISECONDS);
            }

            if(BufferCache.soundEngine != null) {
               if(BufferCache.soundEngine.channels[channel] != null) {
                  throw new IllegalArgumentException();
               }

               BufferCache.soundEngine.channels[channel] = mixer;
            }

            return mixer;
         } catch (Throwable e) {
            client.reportError(e);
            return new SoundMixer();
         }
      }
   }

   /**
    * Skips consumedBytes samples like advance, without its guard: chunkLeft drops and is clamped
    * at 0, and the root skips the same count.
    */
   final void discount(int consumedBytes) {
      this.chunkLeft -= consumedBytes * -71841627;
      if(this.chunkLeft * -2027757779 < 0) {
         this.chunkLeft = 0;
      }

      if(null != this.data_stream) {
         this.data_stream.skip(consumedBytes);
      }

   }

   protected void onDetach() throws Exception {}

   protected int onCount() throws Exception {
      return this.capacityBytes * -2141083595;
   }

   /**
    * Starts with empty measurement state and eofSignaled set, so the first window expiry only
    * clears the flag; data stays null until a create method allocates it.
    */
   protected SoundMixer() {
      this.cursor = 0;
      this.remaining = 0;
      this.fillPointerNext = 0;
      this.bufferCapacity = 0L;
      this.eofSignaled = true;
      this.chunkLeft = 0;
      this.data_stream_head = new AudioStream[8];
      this.data_stream_tail = new AudioStream[8];
   }

   public static final SoundMixer createBufferB(RequestQueue queue, int channel, int capacity) {
      // An uncalled copy: its factors are scrambled and nothing calls it.
      if(0 == sampleRate * -500997329) {
         throw new IllegalStateException();
      } else if(channel < 0 || channel >= 2) {
         throw new IllegalArgumentException();
      } else {
         if(capacity < 694624830) {
            capacity = 56054521;
         }

         try {
            SoundMixer mixer = factory.create((byte) 38);
            mixer.data = new int[BLOCK_SIZE * (stereo ? 2 : 1)];
            mixer.writeOffset = -1658406494 * capacity;
            mixer.onInit((byte) 100);
            mixer.capacityBytes = (1024 + (capacity & 0xf5604ca3)) * 1029859869;
            if(mixer.capacityBytes * 1563612450 > 16384) {
               mixer.capacityBytes = -1702412288;
            }

            mixer.onFill(-2141083595 * mixer.capacityBytes, (short)245);
            if(1872771005 * InputSampler.sequence > 0 && null == BufferCache.soundEngine) {
               BufferCache.soundEngine = new SoundEngine();
               BackgroundLoader.scheduler = Executors.newScheduledThreadPool(1);
               BackgroundLoader.scheduler.scheduleAtFixedRate(BufferCache.soundEngine, 0L, 10L, TimeUnit.MILLISECONDS);
            }

            if(BufferCache.soundEngine != null) {
               if(BufferCache.soundEngine.channels[channel] != null) {
                  throw new IllegalArgumentException();
               }

               BufferCache.soundEngine.channels[channel] = mixer;
            }

            return mixer;
         } catch (Throwable e) {
            client.reportError(e);
            return new SoundMixer();
         }
      }
   }

   /**
    * Same as setOutput, without the guard byte.
    */
   public final synchronized void setOutputSink(AudioStream dataStream) {
      this.data_stream = dataStream;
   }

   /**
    * Same as setOutput, without the guard byte.
    */
   public final synchronized void setOutputTarget(AudioStream dataStream) {
      this.data_stream = dataStream;
   }

   /**
    * Takes the same steps as mixAndFlush; once the budget is met, any remaining streams stay
    * unvisited until the next pass.
    */
   final void mixAndFlushAlt(int[] out, int sampleCount) {
      int totalSamples = sampleCount;
      if(stereo) {
         totalSamples <<= 1;
      }

      ArrayUtil.clear(out, 0, totalSamples);
      this.chunkLeft -= -71841627 * sampleCount;
      if(null != this.data_stream && this.chunkLeft * -2027757779 <= 0) {
         this.chunkLeft += -71841627 * (-500997329 * sampleRate >> 4);
         SceneTileRenderer.resetNodes(this.data_stream, (byte)41);
         this.addNode(this.data_stream, this.data_stream.priority(), -1564705779);
         int processed = 0;
         int remaining = 255;
         int bucketIdx = 7;

         // Mix the volume buckets, loudest first, until the work budget is used up.
         mixing:
         while(0 != remaining) {
            int bucket;
            int index;
            if(bucketIdx < 0) {
               index = bucketIdx & 3;
               bucket = -(bucketIdx >> 2);
            } else {
               index = bucketIdx;
               bucket = 0;
            }

            for(int masked = remaining >>> index & 286331153; masked != 0; masked >>>= 4) {
               if((masked & 1) != 0) {
                  remaining &= ~(1 << index);
                  AudioStream prev = null;
                  AudioStream node = this.data_stream_head[index];

                  while(null != node) {
                     AbstractEntry entry = node.sound;
                     if(entry != null && entry.position > bucket) {
                        remaining |= 1 << index;
                        prev = node;
                        node = node.next;
                        continue;
                     }

                     node.active = true;
                     int samplesDone = node.mixCost();
                     processed += samplesDone;
                     if(entry != null) {
                        entry.position += samplesDone;
                     }

                     if(processed >= -1534333207 * this.maxProcessedSamples) {
                        break mixing;
                     }

                     AudioStream subNode = node.firstChild();
                     if(null != subNode) {
                        int dataStart = node.volume;

                        while(subNode != null) {
                           this.addNode(subNode, dataStart * subNode.priority() >> 8, -2096422780);
                           subNode = node.nextChild();
                        }
                     }

                     AudioStream next = node.next;
                     node.next = null;
                     if(prev == null) {
                        this.data_stream_head[index] = next;
                     } else {
                        prev.next = next;
                     }

                     if(null == next) {
                        this.data_stream_tail[index] = prev;
                     }

                     node = next;
                  }
               }

               index += 4;
               ++bucket;
            }

            --bucketIdx;
         }

         for(int slot = 0; slot < 8; ++slot) {
            AudioStream node = this.data_stream_head[slot];
            this.data_stream_tail[slot] = null;
            this.data_stream_head[slot] = null;

            AudioStream next;
            for(; node != null; node = next) {
               next = node.next;
               node.next = null;
            }
         }
      }

      if(-2027757779 * this.chunkLeft < 0) {
         this.chunkLeft = 0;
      }

      if(this.data_stream != null) {
         this.data_stream.mix(out, 0, sampleCount);
      }

      this.lastTickMs = WidgetData.getSyncedTime((byte)4) * -1458641210391649209L;
   }

   public final synchronized void drainAndClose() {
      // An uncalled copy: its factors are scrambled and nothing calls it.
      if(this.data == null) {
         return;
      }

      long currentTime = WidgetData.getSyncedTime((byte) 4);

      try {
         int avail;
         if(this.pausedMs * 2753549089867696485L != 0L) {
            if(currentTime < this.pausedMs * 2753549089867696485L) {
               return;
            }

            this.onFill(this.capacityBytes * -1633372498, (short) 245);
            this.pausedMs = 0L;
            this.eofSignaled = true;
         }

         avail = this.availableSpace(-317478224);
         if(-1895303233 * this.fillPointerNext - avail > this.cursor * 1237245452) {
            this.cursor = -1199793775 * (this.fillPointerNext * -1826738112 - avail);
         }

         int targetFill = this.readOffset * 1539019149 + this.writeOffset * 794117745;
         if(targetFill + BLOCK_SIZE > 943884427) {
            targetFill = 16128;
         }

         if(targetFill + 774841302 > this.capacityBytes * -1216993778) {
            this.capacityBytes = this.capacityBytes + 961909336;
            if(this.capacityBytes * -2141083595 > -1566785191) {
               this.capacityBytes = 2103265644;
            }

            this.onReset(-1363359635);
            this.onFill(this.capacityBytes * -2141083595, (short) 245);
            avail = 0;
            this.eofSignaled = true;
            if(targetFill + BLOCK_SIZE > -932352276 * this.capacityBytes) {
               targetFill = 1089830380 * this.capacityBytes - 631939223;
               this.readOffset = (targetFill - 898257796 * this.writeOffset) * -239201023;
            }
         }

         while(avail < targetFill) {
            this.mixAndFlushLegacy(this.data, -1857008491);
            this.onTick();
            avail += BLOCK_SIZE;
         }

         if(currentTime > this.bufferCapacity * -5279302234725720239L) {
            if(!this.eofSignaled) {
               if(0 == 1818344674 * this.cursor && this.remaining * 1601095191 == 0) {
                  this.onReset(-1363359635);
                  this.pausedMs = (2000L + currentTime) * 5630804479161008237L;
                  return;
               }

               this.readOffset = 1302080670 * Math.min(this.remaining * -602085112, this.cursor * -734447677);
               this.remaining = -433072329 * this.cursor;
            } else {
               this.eofSignaled = false;
            }

            this.cursor = 0;
            this.bufferCapacity = -8940691214140618319L * (2000L + currentTime);
         }

         this.fillPointerNext = -449316801 * avail;
      } catch (Exception e) {
         this.onReset(-1363359635);
         this.pausedMs = 5630804479161008237L * (2000L + currentTime);
      }

      try {
         if(currentTime > 500000L + -5611652952088623753L * this.lastTickMs) {
            currentTime = -5611652952088623753L * this.lastTickMs;
         }

         while(currentTime > this.lastTickMs * -5611652952088623753L + 5000L) {
            advance(this, -1535045195, -1324860690);
            this.lastTickMs += -1458641210391649209L * (704254042 / (sampleRate * -205629151));
         }

      } catch (Exception e) {
         this.lastTickMs = currentTime * -1458641210391649209L;
      }
   }

   /**
    * Returns true only for no-break space, space, underscore and hyphen. With guard above
    * 1659903095 any other character gives false; with guard at or below it, every character except
    * no-break space throws a wrapped IllegalStateException. For example, '_' with 1700000000 gives
    * true.
    */
   public static final boolean isSpaceLike(char c, int guard) {
      try {
         if(c != '\u00a0') {
            if(guard <= 1659903095) {
               throw new IllegalStateException();
            }

            if(c != ' ') {
               if(guard <= 1659903095) {
                  throw new IllegalStateException();
               }

               if(c != '_') {
                  if(guard <= 1659903095) {
                     throw new IllegalStateException();
                  }

                  if('-' != c) {
                     return false;
                  }

                  if(guard <= 1659903095) {
                     throw new IllegalStateException();
                  }
               }
            }
         }

         return true;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "bf.ay(" + ')');
      }
   }

   /**
    * Takes fillBuffer's steps without the mode guards: reopen after the deadline, measure the
    * drop, mix up to the target, roll the 2000 ms window, then catch up skipped time.
    */
   public final synchronized void drainAndStop() {
      if(this.data == null) {
         return;
      }

      long currentTime = WidgetData.getSyncedTime((byte) 4);

      try {
         int avail;
         if(this.pausedMs * 2753549089867696485L != 0L) {
            if(currentTime < this.pausedMs * 2753549089867696485L) {
               return;
            }

            this.onFill(this.capacityBytes * -2141083595, (short) 245);
            this.pausedMs = 0L;
            this.eofSignaled = true;
         }

         avail = this.availableSpace(-935881648);
         // cursor keeps the largest drop seen in the window.
         if(-1895303233 * this.fillPointerNext - avail > this.cursor * -734447677) {
            this.cursor = -1747848981 * (this.fillPointerNext * -1895303233 - avail);
         }

         int targetFill = this.readOffset * 251325185 + this.writeOffset * -2045880779;
         // Caps the target at 16128, one block below 16384.
         if(targetFill + BLOCK_SIZE > 16384) {
            targetFill = 16128;
         }

         // If the capacity cannot hold one more block, the capacity is changed, the device is
         // reopened, and the target is lowered if it still does not fit.
         if(targetFill + BLOCK_SIZE > this.capacityBytes * -2141083595) {
            this.capacityBytes = this.capacityBytes - 1985448960;
            if(this.capacityBytes * -2141083595 > 16384) {
               this.capacityBytes = -1702412288;
            }

            this.onReset(-1363359635);
            this.onFill(this.capacityBytes * -2141083595, (short) 245);
            avail = 0;
            this.eofSignaled = true;
            if(targetFill + BLOCK_SIZE > -2141083595 * this.capacityBytes) {
               targetFill = this.capacityBytes * -2141083595 - BLOCK_SIZE;
               this.readOffset = (targetFill - this.writeOffset * -2045880779) * -239201023;
            }
         }

         // Each 256-sample block is mixed into data and handed to onTick before the count moves
         // on.
         while(avail < targetFill) {
            this.mixAndFlushLegacy(this.data, BLOCK_SIZE);
            this.onTick();
            avail += BLOCK_SIZE;
         }

         // Window expiry: either the flag is cleared, or the device goes quiet and gets a retry
         // deadline, or the margin is re-tuned.
         if(currentTime > this.bufferCapacity * -5279302234725720239L) {
            if(!this.eofSignaled) {
               if(0 == this.cursor * -734447677 && this.remaining * -14446123 == 0) {
                  this.onReset(-1363359635);
                  this.pausedMs = (2000L + currentTime) * 5630804479161008237L;
                  return;
               }

               this.readOffset = -239201023 * Math.min(this.remaining * -14446123, this.cursor * -734447677);
               this.remaining = -433072329 * this.cursor;
            } else {
               this.eofSignaled = false;
            }

            this.cursor = 0;
            this.bufferCapacity = -8940691214140618319L * (2000L + currentTime);
         }

         // Saved for the next call's drop measurement.
         this.fillPointerNext = -449316801 * avail;
      } catch (Exception e) {
         // A failure anywhere above resets the device and retries 2000 ms later.
         this.onReset(-1363359635);
         this.pausedMs = 5630804479161008237L * (2000L + currentTime);
      }

      try {
         // Time jumps beyond 500000 ms are dropped rather than caught up.
         if(currentTime > 500000L + -5611652952088623753L * this.lastTickMs) {
            currentTime = -5611652952088623753L * this.lastTickMs;
         }

         // Each skip covers 256 samples and 256000 / sampleRate ms of clock time.
         while(currentTime > this.lastTickMs * -5611652952088623753L + 5000L) {
            advance(this, 256, -1324860690);
            this.lastTickMs += -1458641210391649209L * (256000 / (sampleRate * -500997329));
         }

      } catch (Exception e) {
         // A failure while catching up resyncs lastTickMs to now.
         this.lastTickMs = currentTime * -1458641210391649209L;
      }
   }

   /**
    * Same as createBufferAlt, with a different byte passed to factory.create.
    */
   public static final SoundMixer createBufferC(RequestQueue queue, int channel, int capacity) {
      if(0 == sampleRate * -500997329) {
         throw new IllegalStateException();
      } else if(channel < 0 || channel >= 2) {
         throw new IllegalArgumentException();
      } else {
         if(capacity < BLOCK_SIZE) {
            capacity = BLOCK_SIZE;
         }

         try {
            SoundMixer mixer = factory.create((byte) 125);
            mixer.data = new int[BLOCK_SIZE * (stereo ? 2 : 1)];
            mixer.writeOffset = -222901219 * capacity;
            mixer.onInit((byte) 107);
            mixer.capacityBytes = (1024 + (capacity & -1024)) * 1029859869;
            if(mixer.capacityBytes * -2141083595 > 16384) {
               mixer.capacityBytes = -1702412288;
            }

            mixer.onFill(-2141083595 * mixer.capacityBytes, (short)245);
            if(108669097 * InputSampler.sequence > 0 && null == BufferCache.soundEngine) {
               BufferCache.soundEngine = new SoundEngine();
               BackgroundLoader.scheduler = Executors.newScheduledThreadPool(1);
               BackgroundLoader.scheduler.scheduleAtFixedRate(BufferCache.soundEngine, 0L, TICK_MS, TimeUnit.MILLISECONDS);
            }

            if(BufferCache.soundEngine != null) {
               if(BufferCache.soundEngine.channels[channel] != null) {
                  throw new IllegalArgumentException();
               }

               BufferCache.soundEngine.channels[channel] = mixer;
            }

            return mixer;
         } catch (Throwable e) {
            client.reportError(e);
            return new SoundMixer();
         }
      }
   }

   /**
    * Undoes what a scheduling pass sets on stream: it clears active, zeroes its sound's position
    * and hands each child to SceneTileRenderer.resetNodes.
    */
   static final void clearChain(AudioStream stream) {
      stream.active = false;
      if(stream.sound != null) {
         stream.sound.position = 0;
      }

      AudioStream child;
      for(child = stream.firstChild(); null != child; child = stream.nextChild()) {
         SceneTileRenderer.resetNodes(child, (byte)11);
      }

   }

   /**
    * Same as markIdle.
    */
   public final void markReady() {
      this.eofSignaled = true;
   }

   final void mixAndFlushWide(int[] out, int sampleCount) {
      // An uncalled copy: its factors are scrambled and nothing calls it.
      int totalSamples = sampleCount;
      if(stereo) {
         totalSamples <<= 1;
      }

      ArrayUtil.clear(out, 0, totalSamples);
      this.chunkLeft -= -71841627 * sampleCount;
      if(null != this.data_stream && this.chunkLeft * -2027757779 <= 0) {
         this.chunkLeft += -2111909662 * (-171428501 * sampleRate >> 4);
         SceneTileRenderer.resetNodes(this.data_stream, (byte)73);
         this.addNode(this.data_stream, this.data_stream.priority(), -1895919067);
         int processed = 0;
         int remaining = 255;
         int bucketIdx = 7;

         // Mix the volume buckets, loudest first, until the work budget is used up.
         mixing:
         while(0 != remaining) {
            int bucket;
            int index;
            if(bucketIdx < 0) {
               index = bucketIdx & 3;
               bucket = -(bucketIdx >> 2);
            } else {
               index = bucketIdx;
               bucket = 0;
            }

            for(int masked = remaining >>> index & 0xc1aeea9e; masked != 0; masked >>>= 4) {
               if((masked & 1) != 0) {
                  remaining &= ~(1 << index);
                  AudioStream prev = null;
                  AudioStream node = this.data_stream_head[index];

                  while(null != node) {
                     AbstractEntry entry = node.sound;
                     if(entry != null && entry.position > bucket) {
                        remaining |= 1 << index;
                        prev = node;
                        node = node.next;
                        continue;
                     }

                     node.active = true;
                     int samplesDone = node.mixCost();
                     processed += samplesDone;
                     if(entry != null) {
                        entry.position += samplesDone;
                     }

                     if(processed >= 1396960050 * this.maxProcessedSamples) {
                        break mixing;
                     }

                     AudioStream subNode = node.firstChild();
                     if(null != subNode) {
                        int dataStart = node.volume;

                        while(subNode != null) {
                           this.addNode(subNode, dataStart * subNode.priority() >> 8, -1590268777);
                           subNode = node.nextChild();
                        }
                     }

                     AudioStream next = node.next;
                     node.next = null;
                     if(prev == null) {
                        this.data_stream_head[index] = next;
                     } else {
                        prev.next = next;
                     }

                     if(null == next) {
                        this.data_stream_tail[index] = prev;
                     }

                     node = next;
                  }
               }

               index += 4;
               ++bucket;
            }

            --bucketIdx;
         }

         for(int slot = 0; slot < 8; ++slot) {
            AudioStream node = this.data_stream_head[slot];
            this.data_stream_tail[slot] = null;
            this.data_stream_head[slot] = null;

            AudioStream next;
            for(; node != null; node = next) {
               next = node.next;
               node.next = null;
            }
         }
      }

      if(-2027757779 * this.chunkLeft < 0) {
         this.chunkLeft = 0;
      }

      if(this.data_stream != null) {
         this.data_stream.mix(out, 0, sampleCount);
      }

      this.lastTickMs = WidgetData.getSyncedTime((byte)4) * -1458641210391649209L;
   }

   /**
    * Takes pauseFor's steps under the lock, without the guard argument.
    */
   public final synchronized void wakeUp() {
      this.eofSignaled = true;

      try {
         this.onSync(-479741574);
      } catch (Exception e) {
         this.onReset(-1363359635);
         this.pausedMs = (WidgetData.getSyncedTime((byte) 4) + 2000L) * 5630804479161008237L;
      }

   }

   /**
    * Takes release's steps without its early-return value: it clears this instance's slot, stops
    * the engine when both slots are empty, then resets and drops data.
    */
   public final synchronized void stopAndRelease() {
      if (BufferCache.soundEngine != null) {
         boolean allClosed = true;

         for (int slot = 0; slot < 2; ++slot) {
            if (BufferCache.soundEngine.channels[slot] == this){
               BufferCache.soundEngine.channels[slot] = null;
            }

            if (null != BufferCache.soundEngine.channels[slot]) {
               allClosed = false;
            }
         }

         if (allClosed) {
            BackgroundLoader.scheduler.shutdownNow();
            BackgroundLoader.scheduler = null;
            BufferCache.soundEngine = null;
         }
      }

      this.onReset(-1363359635);
      this.data = null;
   }

   /**
    * Same steps as stopAndRelease.
    */
   public final synchronized void stopAndFree() {
      if (BufferCache.soundEngine != null) {
         boolean allClosed = true;

         for (int slot = 0; slot < 2; ++slot) {
            if (BufferCache.soundEngine.channels[slot] == this){
               BufferCache.soundEngine.channels[slot] = null;
            }

            if (null != BufferCache.soundEngine.channels[slot]) {
               allClosed = false;
            }
         }

         if (allClosed) {
            BackgroundLoader.scheduler.shutdownNow();
            BackgroundLoader.scheduler = null;
            BufferCache.soundEngine = null;
         }
      }

      this.onReset(-1363359635);
      this.data = null;
   }

   /**
    * Same steps as stopAndRelease.
    */
   public final synchronized void stopAndDispose() {
      if (BufferCache.soundEngine != null) {
         boolean allClosed = true;

         for (int slot = 0; slot < 2; ++slot) {
            if (BufferCache.soundEngine.channels[slot] == this){
               BufferCache.soundEngine.channels[slot] = null;
            }

            if (null != BufferCache.soundEngine.channels[slot]) {
               allClosed = false;
            }
         }

         if (allClosed) {
            BackgroundLoader.scheduler.shutdownNow();
            BackgroundLoader.scheduler = null;
            BufferCache.soundEngine = null;
         }
      }

      this.onReset(-1363359635);
      this.data = null;
   }

   /**
    * Same steps as stopAndRelease.
    */
   public final synchronized void stopAndClose() {
      if (BufferCache.soundEngine != null) {
         boolean allClosed = true;

         for (int slot = 0; slot < 2; ++slot) {
            if (BufferCache.soundEngine.channels[slot] == this){
               BufferCache.soundEngine.channels[slot] = null;
            }

            if (null != BufferCache.soundEngine.channels[slot]) {
               allClosed = false;
            }
         }

         if (allClosed) {
            BackgroundLoader.scheduler.shutdownNow();
            BackgroundLoader.scheduler = null;
            BufferCache.soundEngine = null;
         }
      }

      this.onReset(-1363359635);
      this.data = null;
   }

   /**
    * Same steps as stopAndRelease.
    */
   public final synchronized void stopAndReset() {
      if (BufferCache.soundEngine != null) {
         boolean allClosed = true;

         for (int slot = 0; slot < 2; ++slot) {
            if (BufferCache.soundEngine.channels[slot] == this){
               BufferCache.soundEngine.channels[slot] = null;
            }

            if (null != BufferCache.soundEngine.channels[slot]) {
               allClosed = false;
            }
         }

         if (allClosed) {
            BackgroundLoader.scheduler.shutdownNow();
            BackgroundLoader.scheduler = null;
            BufferCache.soundEngine = null;
         }
      }

      this.onReset(-1363359635);
      this.data = null;
   }

   /**
    * Same as setOutput, without the guard byte.
    */
   public final synchronized void setOutputChannel(AudioStream dataStream) {
      this.data_stream = dataStream;
   }

   /**
    * Skips consumedBytes samples in chunkLeft and in the root stream, clamping chunkLeft at zero.
    */
   final void discountBy(int consumedBytes) {
      this.chunkLeft -= consumedBytes * -71841627;
      if(this.chunkLeft * -727260955 < 0) {
         this.chunkLeft = 0;
      }

      if(null != this.data_stream) {
         this.data_stream.skip(consumedBytes);
      }

   }

   /**
    * Hook run after each mixed block in the fill loops; the base version does nothing, so a base
    * instance produces no output of its own.
    */
   protected void onTick() throws Exception {
      try {
         ;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "bf.ad(" + ')');
      }
   }

   final void mixAndFlushNarrow(int[] out, int sampleCount) {
      // An uncalled copy: its factors are scrambled and nothing calls it.
      int totalSamples = sampleCount;
      if(stereo) {
         totalSamples <<= 1;
      }

      ArrayUtil.clear(out, 0, totalSamples);
      this.chunkLeft -= -71841627 * sampleCount;
      if(null != this.data_stream && this.chunkLeft * -2027757779 <= 0) {
         this.chunkLeft += -71841627 * (-557985159 * sampleRate >> 4);
         SceneTileRenderer.resetNodes(this.data_stream, (byte)108);
         this.addNode(this.data_stream, this.data_stream.priority(), -1709710365);
         int processed = 0;
         int remaining = 255;
         int bucketIdx = 7;

         // Mix the volume buckets, loudest first, until the work budget is used up.
         mixing:
         while(0 != remaining) {
            int bucket;
            int index;
            if(bucketIdx < 0) {
               index = bucketIdx & 3;
               bucket = -(bucketIdx >> 2);
            } else {
               index = bucketIdx;
               bucket = 0;
            }

            for(int masked = remaining >>> index & 286331153; masked != 0; masked >>>= 4) {
               if((masked & 1) != 0) {
                  remaining &= ~(1 << index);
                  AudioStream prev = null;
                  AudioStream node = this.data_stream_head[index];

                  while(null != node) {
                     AbstractEntry entry = node.sound;
                     if(entry != null && entry.position > bucket) {
                        remaining |= 1 << index;
                        prev = node;
                        node = node.next;
                        continue;
                     }

                     node.active = true;
                     int samplesDone = node.mixCost();
                     processed += samplesDone;
                     if(entry != null) {
                        entry.position += samplesDone;
                     }

                     if(processed >= 157928207 * this.maxProcessedSamples) {
                        break mixing;
                     }

                     AudioStream subNode = node.firstChild();
                     if(null != subNode) {
                        int dataStart = node.volume;

                        while(subNode != null) {
                           this.addNode(subNode, dataStart * subNode.priority() >> 8, -1520037558);
                           subNode = node.nextChild();
                        }
                     }

                     AudioStream next = node.next;
                     node.next = null;
                     if(prev == null) {
                        this.data_stream_head[index] = next;
                     } else {
                        prev.next = next;
                     }

                     if(null == next) {
                        this.data_stream_tail[index] = prev;
                     }

                     node = next;
                  }
               }

               index += 4;
               ++bucket;
            }

            --bucketIdx;
         }

         for(int slot = 0; slot < 8; ++slot) {
            AudioStream node = this.data_stream_head[slot];
            this.data_stream_tail[slot] = null;
            this.data_stream_head[slot] = null;

            AudioStream next;
            for(; node != null; node = next) {
               next = node.next;
               node.next = null;
            }
         }
      }

      if(-2027757779 * this.chunkLeft < 0) {
         this.chunkLeft = 0;
      }

      if(this.data_stream != null) {
         this.data_stream.mix(out, 0, sampleCount);
      }

      this.lastTickMs = WidgetData.getSyncedTime((byte)4) * -1458641210391649209L;
   }

   /**
    * Follows the fillBuffer sequence without mode guards: reopen, measure, mix blocks through
    * mixAndFlushLegacy, roll the window, then catch up.
    */
   public final synchronized void drainAndFree() {
      if(this.data == null) {
         return;
      }

      long currentTime = WidgetData.getSyncedTime((byte) 4);

      try {
         int avail;
         if(this.pausedMs * 2753549089867696485L != 0L) {
            if(currentTime < this.pausedMs * 2753549089867696485L) {
               return;
            }

            this.onFill(824093512 * this.capacityBytes, (short) 245);
            this.pausedMs = 0L;
            this.eofSignaled = true;
         }

         avail = this.availableSpace(-1775848373);
         if(-1895303233 * this.fillPointerNext - avail > this.cursor * -1280228859) {
            this.cursor = -1747848981 * (this.fillPointerNext * -1895303233 - avail);
         }

         int targetFill = this.readOffset * -941073014 + this.writeOffset * -203134137;
         if(targetFill - 2084740869 > -229159082) {
            targetFill = 16128;
         }

         if(targetFill + 256 > this.capacityBytes * -2141083595) {
            this.capacityBytes = this.capacityBytes - 1985448960;
            if(this.capacityBytes * -743776748 > -712735083) {
               this.capacityBytes = -1106681581;
            }

            this.onReset(-1363359635);
            this.onFill(1028274928 * this.capacityBytes, (short) 245);
            avail = 0;
            this.eofSignaled = true;
            if(targetFill + BLOCK_SIZE > -2141083595 * this.capacityBytes) {
               targetFill = -511169981 * this.capacityBytes - 256;
               this.readOffset = (targetFill - this.writeOffset * -2045880779) * -239201023;
            }
         }

         while(avail < targetFill) {
            this.mixAndFlushLegacy(this.data, BLOCK_SIZE);
            this.onTick();
            avail += BLOCK_SIZE;
         }

         if(currentTime > this.bufferCapacity * -5279302234725720239L) {
            if(!this.eofSignaled) {
               if(0 == -1722513758 * this.cursor && this.remaining * -189014321 == 0) {
                  this.onReset(-1363359635);
                  this.pausedMs = (2000L + currentTime) * 5630804479161008237L;
                  return;
               }

               this.readOffset = -286334224 * Math.min(this.remaining * -448243871, this.cursor * -734447677);
               this.remaining = 1623268136 * this.cursor;
            } else {
               this.eofSignaled = false;
            }

            this.cursor = 0;
            this.bufferCapacity = -8940691214140618319L * (2000L + currentTime);
         }

         this.fillPointerNext = -449316801 * avail;
      } catch (Exception e) {
         this.onReset(-1363359635);
         this.pausedMs = 5630804479161008237L * (2000L + currentTime);
      }

      try {
         if(currentTime > 500000L + -5611652952088623753L * this.lastTickMs) {
            currentTime = -5611652952088623753L * this.lastTickMs;
         }

         while(currentTime > this.lastTickMs * -5611652952088623753L + 5000L) {
            advance(this, 256, -1324860690);
            this.lastTickMs += -1458641210391649209L * (256000 / (sampleRate * 1602814022));
         }

      } catch (Exception e) {
         this.lastTickMs = currentTime * -1458641210391649209L;
      }
   }

   // Maps a char to its Windows-1252 byte; characters without one become '?'.
   public static byte encodeCp1252(char c, int mode) {
      try {
         // Characters 1 to 127 pass through as the same byte.
         if(c > '\0') {
            if(mode <= -1295708953) {
               throw new IllegalStateException();
            }

            if(c < '\u0080') {
               return (byte)c;
            }

            if(mode <= -1295708953) {
               throw new IllegalStateException();
            }
         }

         // Character 0, characters 128 to 159, and characters above 255 that match no entry below
         // all become 63, '?'. Characters 160 to 255 skip this block and are cast directly, so 'é'
         // (233) becomes -23.
         if(c < '\u00a0' || c > '\u00ff') {
            if('\u20ac' == c) {
               // Table entries return bytes from -128 to -97, the signed forms of 0x80 to 0x9F;
               // for example, the euro sign gives -128.
               return -128;
            }

            if('\u201a' == c) {
               if(mode <= -1295708953) {
                  throw new IllegalStateException();
               }

               return -126;
            }

            if(c == '\u0192') {
               if(mode <= -1295708953) {
                  throw new IllegalStateException();
               }

               return -125;
            }

            if(c == '\u201e') {
               if(mode <= -1295708953) {
                  throw new IllegalStateException();
               }

               return -124;
            }

            if(c == '\u2026') {
               if(mode <= -1295708953) {
                  throw new IllegalStateException();
               }

               return -123;
            }

            if('\u2020' == c) {
               return -122;
            }

            if(c == '\u2021') {
               if(mode <= -1295708953) {
                  throw new IllegalStateException();
               }

               return -121;
            }

            if(c == '\u02c6') {
               return -120;
            }

            if(c == '\u2030') {
               if(mode <= -1295708953) {
                  throw new IllegalStateException();
               }

               return -119;
            }

            if(c == '\u0160') {
               if(mode <= -1295708953) {
                  throw new IllegalStateException();
               }

               return -118;
            }

            if(c == '\u2039') {
               if(mode <= -1295708953) {
                  throw new IllegalStateException();
               }

               return -117;
            }

            if(c == '\u0152') {
               if(mode <= -1295708953) {
                  throw new IllegalStateException();
               }

               return -116;
            }

            if(c == '\u017d') {
               return -114;
            }

            if(c == '\u2018') {
               if(mode <= -1295708953) {
                  throw new IllegalStateException();
               }

               return -111;
            }

            if(c == '\u2019') {
               if(mode <= -1295708953) {
                  throw new IllegalStateException();
               }

               return -110;
            }

            if(c == '\u201c') {
               if(mode <= -1295708953) {
                  throw new IllegalStateException();
               }

               return -109;
            }

            if(c == '\u201d') {
               if(mode <= -1295708953) {
                  throw new IllegalStateException();
               }

               return -108;
            }

            if(c == '\u2022') {
               if(mode <= -1295708953) {
                  throw new IllegalStateException();
               }

               return -107;
            }

            if('\u2013' == c) {
               if(mode <= -1295708953) {
                  throw new IllegalStateException();
               }

               return -106;
            }

            if(c == '\u2014') {
               if(mode <= -1295708953) {
                  throw new IllegalStateException();
               }

               return -105;
            }

            if(c == '\u02dc') {
               if(mode <= -1295708953) {
                  throw new IllegalStateException();
               }

               return -104;
            }

            if('\u2122' == c) {
               return -103;
            }

            if(c == '\u0161') {
               if(mode <= -1295708953) {
                  throw new IllegalStateException();
               }

               return -102;
            }

            if('\u203a' == c) {
               if(mode <= -1295708953) {
                  throw new IllegalStateException();
               }

               return -101;
            }

            if('\u0153' == c) {
               return -100;
            }

            if(c == '\u017e') {
               if(mode <= -1295708953) {
                  throw new IllegalStateException();
               }

               return -98;
            }

            if('\u0178' == c) {
               return -97;
            }

            return 63;
         }

         // Reached only for characters 160 to 255; a mode at or below -1295708953 throws here, and
         // the wrapping catch turns that into a wrapped exception.
         if(mode <= -1295708953) {
            throw new IllegalStateException();
         }

         return (byte)c;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "bf.ab(" + ')');
      }
   }

   /**
    * Same steps as clearChain.
    */
   static final void clearChainB(AudioStream stream) {
      stream.active = false;
      if(stream.sound != null) {
         stream.sound.position = 0;
      }

      AudioStream child;
      for(child = stream.firstChild(); null != child; child = stream.nextChild()) {
         SceneTileRenderer.resetNodes(child, (byte) 59);
      }

   }

   /**
    * Same steps as clearChain.
    */
   static final void clearChainC(AudioStream stream) {
      stream.active = false;
      if(stream.sound != null) {
         stream.sound.position = 0;
      }

      AudioStream child;
      for(child = stream.firstChild(); null != child; child = stream.nextChild()) {
         SceneTileRenderer.resetNodes(child, (byte)66);
      }

   }

   protected void onDelay(int count) throws Exception {}

   /**
    * Same as insertNode: the bucket is position >> 5, and the position is stored in node.volume.
    */
   final void appendNode(AudioStream node, int position) {
      int bucket = position >> 5;
      AudioStream tail = this.data_stream_tail[bucket];
      if(null == tail) {
         this.data_stream_head[bucket] = node;
      } else {
         tail.next = node;
      }

      this.data_stream_tail[bucket] = node;
      node.volume = position;
   }

   protected void onHook() {}

   /**
    * Runs only when this mixer has no block, that is when it was stopped or never built. It then
    * clears the stream list of the client's AudioMixer while holding that mixer's lock.
    */
   public void clearSharedCache() {
      if(this.data == null) {
         AudioMixer mixer = ParallelArrays.clientRef.getMixer();
         synchronized(mixer) {
            mixer.getStreams().clear();
         }
      }

   }

   /**
    * Appends like appendNode. Appending to an empty bucket throws IllegalStateException when
    * itterationCount is -1505381198 or more; every call in the mix methods passes a smaller value.
    */
   final void addNode(AudioStream node, int position, int itterationCount) {
      try {
         int bucket = position >> 5;
         AudioStream tail = this.data_stream_tail[bucket];
         if(null == tail) {
            if(itterationCount >= -1505381198) {
               throw new IllegalStateException();
            }

            this.data_stream_head[bucket] = node;
         } else {
            tail.next = node;
         }

         this.data_stream_tail[bucket] = node;
         node.volume = position;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "bf.bz(" + ')');
      }
   }

   /**
    * Sets capacityBytes from chunkLeft less consumedBytes, zeroes remaining when that value reads
    * negative, and skips the root by consumedBytes. Any guard other than -1324860690 throws at
    * either inner step.
    */
   final void consume(int consumedBytes, int guard) {
      try {
         this.capacityBytes = this.chunkLeft - consumedBytes * -71841627;
         if(this.capacityBytes * -2027757779 < 0) {
            if(guard != -1324860690) {
               throw new IllegalStateException();
            }

            this.remaining = 0;
         }

         if(null != this.data_stream) {
            if(guard != -1324860690) {
               throw new IllegalStateException();
            }

            this.data_stream.skip(consumedBytes);
         }

      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "bf.bw(" + ')');
      }
   }

   // Throws any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
      // The unchecked cast is erased and never fails, so the given Throwable, checked or not,
      // propagates unchanged; the declared RuntimeException is never returned.
      throw (T) t;
   }
}
