/*
 * Paces a repeating loop by sleeping. computeIndex and lookupRight read the time from
 * WidgetData.getSyncedTime, compare it with the time stored ten calls earlier in a ten-slot ring,
 * derive a gain and a sleep length bounded by maxDelay and minDelay, sleep through
 * FrameLimiter.sleepFor and return how many gain steps the phase accumulator took to reach 256.
 * onStart, onStop, onReset and onTick all clear the ring. The static helpers share no state with
 * the pacing fields, which are stored multiplied by constants.
 */
package unnamed;

public class SpeedSmoother extends TextParser {

   int rate;
   int gain;
   static final int BIT_ZERO;
   long lastTime;
   /**
    * Ring of ten times selected by index; 0 in a slot means no time is known for it.
    */
   long[] samples;
   int index;
   int phase;
   static ResourceLoader2 instance;


   // Compares the current time against a ring of ten samples, sleeps for the derived delay and returns the elapsed tick count.
   @Override
   public int computeIndex(int maxDelay, int minDelay, int guard) {
      try {
         // The previous gain and rate are saved before both are set to fixed starting values, so
         // they can be restored when no elapsed time is known.
         int savedGain = this.gain * 1206329351;
         int savedRate = this.rate * -570444977;
         this.gain = 1100157556;
         this.rate = 849183663;
         this.lastTime = WidgetData.getSyncedTime((byte)4) * -300113497903431507L;
         int i;
         // A zero slot means the ring was cleared, so the saved gain and rate are put back.
         if(0L == this.samples[this.index * 2055417121]) {
            if(guard != -1298387428) {
               throw new IllegalStateException();
            }

            this.gain = -1943384649 * savedGain;
            this.rate = 849183663 * savedRate;
         } else if(-3326574965577555163L * this.lastTime > this.samples[2055417121 * this.index]) {
            this.gain = -1943384649 * (int)(maxDelay * 2560 / (this.lastTime * -3326574965577555163L - this.samples[2055417121 * this.index]));
         }

         // A gain under 25 is replaced by a fixed constant.
         if(this.gain * 1206329351 < 25) {
            if(guard != -1298387428) {
               throw new IllegalStateException();
            }

            this.gain = -1339975969;
         }

         // A gain over 256 means ten calls took less than ten maxDelay periods; gain is reset and
         // the sleep becomes the time left in an average period, e.g. maxDelay 20 with 150 elapsed
         // gives 20 - 15 = 5.
         if(this.gain * 1206329351 > 256) {
            this.gain = 709736192;
            this.rate = 849183663 * (int)(maxDelay - (-3326574965577555163L * this.lastTime - this.samples[this.index * 2055417121]) / 10L);
         }

         // The sleep is capped at maxDelay here, before the minDelay floor is applied below.
         if(this.rate * -570444977 > maxDelay) {
            this.rate = maxDelay * 849183663;
         }

         // The current time replaces the slot just read and the ring moves on by one modulo 10, so
         // the next call compares against the time from ten calls before it.
         this.samples[2055417121 * this.index] = this.lastTime * -3326574965577555163L;
         this.index = -909863199 * ((this.index * 2055417121 + 1) % 10);
         // A sleep longer than 1 shifts every known sample forward by that length, so time spent
         // sleeping is not later counted as slowness.
         if(this.rate * -570444977 > 1) {
            if(guard != -1298387428) {
               throw new IllegalStateException();
            }

            for(i = 0; i < 10; ++i) {
               if(0L != this.samples[i]) {
                  if(guard != -1298387428) {
                     throw new IllegalStateException();
                  }

                  this.samples[i] += (long)(this.rate * -570444977);
               }
            }
         }

         // The minDelay floor comes after the shift above, so any time it adds is not compensated
         // in the samples.
         if(this.rate * -570444977 < minDelay) {
            this.rate = minDelay * 849183663;
         }

         FrameLimiter.sleepFor(-570444977 * this.rate);

         // Counts the gain-sized steps needed to carry phase to 256; e.g. with steps of 100 from 0
         // the loop runs 3 times, and the mask below keeps 44 as the carry.
         for(i = 0; 1914213707 * this.phase < 256; this.phase += 1996453557 * this.gain) {
            if(guard != -1298387428) {
               throw new IllegalStateException();
            }

            ++i;
         }

         this.phase = (1914213707 * this.phase & 255) * 1560562787;
         return i;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "ia.ay(" + ')');
      }
   }

   /**
    * Zeroing the samples makes the next pacing call take the zero-slot branch and reuse the
    * previous gain and rate.
    */
   @Override
   public void onTick(int guard) {
      try {
         for(int i = 0; i < 10; ++i) {
            if(guard <= -718713539) {
               throw new IllegalStateException();
            }

            this.samples[i] = 0L;
         }

      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "ia.ab(" + ')');
      }
   }

   @Override
   public void onStop() {
      for(int i = 0; i < 10; ++i) {
         this.samples[i] = 0L;
      }

   }

   /**
    * Looks id up among MobSizeType.valuesCopy() through EnumLookup; an unmatched id yields
    * MobSizeType.UNKNOWN rather than null.
    */
   static MobSizeType lookupMobSizeType(int id, int guard) {
      try {
         MobSizeType sizeType = (MobSizeType)EnumLookup.lookup(MobSizeType.valuesCopy(), id, -1869356196);
         if(null == sizeType) {
            sizeType = MobSizeType.UNKNOWN;
         }

         return sizeType;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "ia.ah(" + ')');
      }
   }

   /**
    * Every slot starts at the construction time, so the first call measures elapsed time from
    * construction instead of taking the zero-slot branch.
    */
   public SpeedSmoother() {
      this.gain = 709736192;
      this.rate = 849183663;
      this.phase = 0;
      this.index = 0;
      this.samples = new long[10];
      this.lastTime = WidgetData.getSyncedTime((byte)4) * -300113497903431507L;

      for(int i = 0; i < 10; ++i) {
         this.samples[i] = this.lastTime * -3326574965577555163L;
      }

   }

   @Override
   public void onStart() {
      for(int i = 0; i < 10; ++i) {
         this.samples[i] = 0L;
      }

   }

   @Override
   public int lookupLeft(int maxDelay, int minDelay) {
      int savedGain = this.gain * -658581119;
      int savedRate = this.rate * 1261708339;
      this.gain = 1100157556;
      this.rate = 849183663;
      this.lastTime = WidgetData.getSyncedTime((byte)4) * -300113497903431507L;
      int i;
      if(0L == this.samples[this.index * 257349446]) {
         this.gain = -1943384649 * savedGain;
         this.rate = -1595503785 * savedRate;
      } else if(-3326574965577555163L * this.lastTime > this.samples[this.index * -770206315]) {
         this.gain = -1943384649 * (int)(maxDelay * 2560 / (this.lastTime * -3326574965577555163L - this.samples[2055417121 * this.index]));
      }

      if(this.gain * 1206329351 < 25) {
         this.gain = 897153699;
      }

      if(this.gain * 1206329351 > -1927622921) {
         this.gain = -1628731250;
         this.rate = 849183663 * (int)(maxDelay - (-3326574965577555163L * this.lastTime - this.samples[this.index * 2055417121]) / 10L);
      }

      if(this.rate * -1199206822 > maxDelay) {
         this.rate = maxDelay * 849183663;
      }

      this.samples[2055417121 * this.index] = this.lastTime * -3326574965577555163L;
      this.index = -909863199 * ((1480940345 * this.index + 1) % 10);
      if(this.rate * -570444977 > 1) {
         for(i = 0; i < 10; ++i) {
            if(0L != this.samples[i]) {
               this.samples[i] += (long)(this.rate * -570444977);
            }
         }
      }

      if(this.rate * 121521300 < minDelay) {
         this.rate = minDelay * 1143896038;
      }

      FrameLimiter.sleepFor(-570444977 * this.rate);

      for(i = 0; -420717389 * this.phase < -1269956951; this.phase += 2119349523 * this.gain) {
         ++i;
      }

      this.phase = 1560562787 * (255 & 1914213707 * this.phase);
      return i;
   }

   /**
    * Same steps and constants as computeIndex.
    */
   @Override
   public int lookupRight(int maxDelay, int minDelay) {
      int savedGain = this.gain * 1206329351;
      int savedRate = this.rate * -570444977;
      this.gain = 1100157556;
      this.rate = 849183663;
      this.lastTime = WidgetData.getSyncedTime((byte)4) * -300113497903431507L;
      int i;
      if(0L == this.samples[this.index * 2055417121]) {
         this.gain = -1943384649 * savedGain;
         this.rate = 849183663 * savedRate;
      } else if(-3326574965577555163L * this.lastTime > this.samples[2055417121 * this.index]) {
         this.gain = -1943384649 * (int)(maxDelay * 2560 / (this.lastTime * -3326574965577555163L - this.samples[2055417121 * this.index]));
      }

      if(this.gain * 1206329351 < 25) {
         this.gain = -1339975969;
      }

      if(this.gain * 1206329351 > 256) {
         this.gain = 709736192;
         this.rate = 849183663 * (int)(maxDelay - (-3326574965577555163L * this.lastTime - this.samples[this.index * 2055417121]) / 10L);
      }

      if(this.rate * -570444977 > maxDelay) {
         this.rate = maxDelay * 849183663;
      }

      this.samples[2055417121 * this.index] = this.lastTime * -3326574965577555163L;
      this.index = -909863199 * ((this.index * 2055417121 + 1) % 10);
      if(this.rate * -570444977 > 1) {
         for(i = 0; i < 10; ++i) {
            if(0L != this.samples[i]) {
               this.samples[i] += (long)(this.rate * -570444977);
            }
         }
      }

      if(this.rate * -570444977 < minDelay) {
         this.rate = minDelay * 849183663;
      }

      FrameLimiter.sleepFor(-570444977 * this.rate);

      for(i = 0; 1914213707 * this.phase < 256; this.phase += 1996453557 * this.gain) {
         ++i;
      }

      this.phase = 1560562787 * (255 & 1914213707 * this.phase);
      return i;
   }

   /**
    * Sets client.rootDirty at the object's slot index when the object's tag equals
    * client.activeTag; a null object is ignored.
    */
   public static void clearRenderFlag(ScriptObject object, int guard) {
      try {
         if(null != object) {
            if(guard >= 410680884) {
               throw new IllegalStateException();
            }

            if(-1592094255 * client.activeTag == object.tag * 633767977) {
               client.rootDirty[object.slotIndex * -723654593] = true;
            }
         }

      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "ia.nh(" + ')');
      }
   }

   /**
    * Integer.toHexString gives lowercase hex without leading zeros, e.g. 0xff00 becomes
    * <col=ff00>; a negative color gives eight digits.
    */
   static String colorTag(int color, byte guard) {
      try {
         return "<col=" + Integer.toHexString(color) + ">";
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "ia.ay(" + ')');
      }
   }

   /**
    * Hands the event to PlayerList.runScript with the fixed arguments 500000 and 475000.
    */
   public static void runScriptEvent(InputEvent event, int guard) {
      try {
         PlayerList.runScript(event, 500000, 475000, -776739513);
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "ia.ab(" + ')');
      }
   }

   @Override
   public void onReset() {
      for(int i = 0; i < 10; ++i) {
         this.samples[i] = 0L;
      }

   }

   static {
      BIT_ZERO = 0;
   }
}
