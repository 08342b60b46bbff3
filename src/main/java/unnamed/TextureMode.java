/*
 * Defines four fixed instances whose ValueReader methods all return the instance's code byte,
 * together with unrelated static helpers. One helper reads a three-bit field from
 * ViewCuller.stack. Another builds a SoundMixer, sizes its buffers, starts a shared SoundEngine on
 * its first use and registers the mixer in a channel slot. A third drains finished ImageSlot
 * entries into ResourceLoader2. Each helper rethrows any RuntimeException wrapped by
 * ClientScript.wrapException with a short tag.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class TextureMode implements ValueReader {

   static final TextureMode ZERO = new TextureMode(0, (byte) 0);
   static final TextureMode ONE = new TextureMode(1, (byte) 1);
   static final TextureMode TWO = new TextureMode(2, (byte) 2);
   static final TextureMode THREE = new TextureMode(3, (byte) 3);
   final int key;
   final byte code;
   static int counter = 0;
   static Bitmap[] buffers = null;
   static final int LIMIT = 2;



   TextureMode(int index, byte code) {
      // key stores the index multiplied by a constant; code keeps the raw byte that the reader
      // methods return.
      this.key = 1855778453 * index;
      this.code = code;
   }

   static ModeKind defaultInstance(int check) {
      try {
         return ModeKind.DEFAULT;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lw.ab(" + ')');
      }
   }

   @Override
   public int readValue() {
      return this.code;
   }

   @Override
   public int readByte(byte check) {
      try {
         return this.code;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lw.ab(" + ')');
      }
   }

   @Override
   public int readCount() {
      return this.code;
   }

   public static int extractFlag(int index, byte check) {
      try {
         // Returns bits 14 to 16 of the stack entry; an entry of 0x14000 (81920), for example,
         // shifts down to 5 and masks to 5.
         return (int)(ViewCuller.stack[index] >>> 14 & 7L);
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lw.ah(" + ')');
      }
   }

   public static final SoundMixer createBuffer(RequestQueue queue, int channel, int size, int guard) {
      try {
         // A zero scaled sample rate means no audio output is set up, so this call fails with
         // IllegalStateException.
         if(0 == SoundMixer.sampleRate * -500997329) {
            if(guard >= 45858415) {
               throw new IllegalStateException();
            } else {
               throw new IllegalStateException();
            }
         } else if(channel < 0 || guard >= 45858415 || channel >= 2) {
            if(channel >= 0 && guard >= 45858415) {
               throw new IllegalStateException();
            } else {
               throw new IllegalArgumentException();
            }
         } else {
            // Sizes below 256 are raised to 256 before any buffer is sized.
            if(size < 256) {
               size = 256;
            }

            try {
               SoundMixer mixer = SoundMixer.factory.create((byte) 107);
               int channelCount;
               if(SoundMixer.stereo) {
                  if(guard >= 45858415) {
                     throw new IllegalStateException();
                  }

                  channelCount = 2;
               } else {
                  channelCount = 1;
               }

               // Allocates 256 ints per channel: 256 for mono, 512 for stereo.
               mixer.data = new int[256 * channelCount];
               mixer.writeOffset = size * -222901219;
               mixer.onInit((byte) 23);
               // size rounded down to a multiple of 1024, plus 1024
               mixer.capacityBytes = (1024 + (size & -1024)) * 1029859869;
               // A decoded capacity above 16384 is replaced with a fixed stored value.
               if(-2141083595 * mixer.capacityBytes > 16384) {
                  if(guard >= 45858415) {
                     throw new IllegalStateException();
                  }

                  mixer.capacityBytes = -1702412288;
               }

               mixer.onFill(mixer.capacityBytes * -2141083595, (short) 245);

               // The engine is created only once, and only after the sequence has gone positive; a
               // single-thread scheduler then runs it every 10 ms with no initial delay.
               if(InputSampler.sequence * 108669097 > 0 && null == BufferCache.soundEngine) {
                  BufferCache.soundEngine = new SoundEngine();
                  BackgroundLoader.scheduler = Executors.newScheduledThreadPool(1);
                  BackgroundLoader.scheduler.scheduleAtFixedRate(BufferCache.soundEngine, 0L, 10L, TimeUnit.MILLISECONDS);
               }

               if(BufferCache.soundEngine != null) {
                  if(guard >= 45858415) {
                     throw new IllegalStateException();
                  }

                  // A channel that already holds a mixer raises IllegalArgumentException. The
                  // catch below turns this into a reported error and a blank SoundMixer.
                  if(BufferCache.soundEngine.channels[channel] != null) {
                     if(guard >= 45858415) {
                        throw new IllegalStateException();
                     }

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
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lw.aq(" + ')');
      }
   }

   public static void drainQueue(int check) {
      try {
         while(true) {
            ImageSlot slot;
            // The lock is held only for the poll itself, so processBlock runs without blocking
            // other users of requestQueue.
            synchronized(ResourceLoader3.requestQueue) {
               slot = (ImageSlot)ResourceLoader3.completedQueue.poll();
            }

            // The loop ends once the completed queue is empty, and both branches return, whatever
            // the check value.
            if(null == slot) {
               if(check != 1344314233) {
                  return;
               }
               return;
            }

            ResourceLoader2.processBlock(slot.owner, slot.tuHolder, (int)slot.key, slot.data, false, 1036422901);
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "lw.au(" + ')');
      }
   }
}
