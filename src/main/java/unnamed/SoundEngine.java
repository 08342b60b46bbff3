/*
 * Runs as a Runnable that makes a pass over two mixer slots and calls fillBuffer on each non-null
 * one. Exceptions from a pass are logged rather than passed on. The other public methods make the
 * same pass with a different byte argument, and none of them rename the thread. The slot array is
 * volatile so that mixers set by one thread are seen by the thread running the pass.
 */
package unnamed;

import java.util.ArrayList;

public class SoundEngine implements Runnable
{

   SoundEngine()
   {
      // There are two mixer slots, and every loop below hard-codes 2, so changing this size means
      // changing them too.
      channels = new SoundMixer[2];
   }

   /**
    * Returns the model's list itself, so changes the caller makes show up in the loader.
    */
   public static ArrayList getEntries(ResourceLoader p) {
      return p.model.images;
   }

   /**
    * Delegates to WebLauncher.openUrl and wraps any RuntimeException with a tag naming this
    * method.
    */
   static boolean probeDevice(String url, int width, int height) {
      try {
         return WebLauncher.openUrl(url, width, "openjs", -726671725);
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "bb.au(" + ')');
      }
   }

   public void nameThread() {
      Thread.currentThread().setName("Sound Engine");
   }

   @Override
   public void run() {
      nameThread();
      int i = 0;
      try {
         // An exception from one mixer ends the pass, so later slots are not filled this time; it
         // is logged, not rethrown.
         try {
            for (; i < 2; i++) {
               SoundMixer mixer = channels[i];
               if (mixer != null) {
                  mixer.fillBuffer((byte) 37);
               }
            }
         } catch (Exception e) {
            ErrorLogger.logClientError(null, e, -1852042769);
         }
         return;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "bb.run(" + ')');
      }
   }

   /**
    * Does the same pass as run without naming the thread; the methods below differ only in the
    * byte passed to fillBuffer and the logging tag.
    */
   public void refreshChannels() {
      try {
         for (int i = 0; i < 2; i++) {
            SoundMixer mixer = channels[i];
            if (mixer != null) {
               mixer.fillBuffer((byte) 37);
            }
         }

         return;
      } catch (Exception e) {
         ErrorLogger.logClientError(null, e, -1043253741);
         return;
      }
   }

   public void fadeChannels() {
      try {
         for (int i = 0; i < 2; i++) {
            SoundMixer mixer = channels[i];
            if (mixer != null) {
               mixer.fillBuffer((byte) 41);
            }
         }
      } catch (Exception e) {
         ErrorLogger.logClientError(null, e, 127286934);
      }
   }


   public void flushChannels() {
      try {
         for (int i = 0; i < 2; i++) {
            SoundMixer mixer = channels[i];
            if (mixer != null) {
               mixer.fillBuffer((byte) 111);
            }
         }

         return;
      } catch (Exception e) {
         ErrorLogger.logClientError(null, e, 1000314948);
         return;
      }
   }

   public void pumpChannels() {
      try {
         for (int i = 0; i < 2; i++) {
            SoundMixer mixer = channels[i];
            if (mixer != null) {
               mixer.fillBuffer((byte) 82);
            }
         }
      } catch (Exception e) {
         ErrorLogger.logClientError(null, e, -1946407731);
      }
   }

   public void mixChannels() {
      try {
         for (int i = 0; i < 2; i++) {
            SoundMixer mixer = channels[i];
            if (mixer != null) {
               mixer.fillBuffer((byte) 110);
            }
         }

         return;
      } catch (Exception e) {
         ErrorLogger.logClientError(null, e, -703791354);
         return;
      }
   }

   /**
    * This is volatile so that a mixer installed by another thread is seen by the thread running
    * the pass.
    */
   volatile SoundMixer[] channels;
   static final int MAX_VOICES = 4;
   static final int BUFFER_FRAMES = 22;
}
