/*
 * Defines six fixed chat-mode instances, built once in the static initializer, each keeping a
 * scaled id and rank. All three ValueReader methods return the same product of the stored rank,
 * and the identity checks single out PRIMARY and ALTERNATE. The class also holds static helpers
 * that do not use the instances: a digit parser that the chat packet builders call to read the hex
 * prefix, a scroll clamp for a TextEditor, and a preference setter that notifies and saves after
 * writing.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

/**
 * Every ValueReader method here returns the same value, so a caller gets one number per mode
 * whichever read it uses.
 */
public class ChatMode implements ValueReader {

   static final ChatMode QUINARY;
   static final ChatMode TERTIARY;
   public static final ChatMode PRIMARY;
   public static final ChatMode ALTERNATE;
   /**
    * Stored already multiplied by the constructor's constant; the readers below multiply it again
    * before returning.
    */
   final int rank;
   static final ChatMode SENARY;
   static final ChatMode QUATERNARY;
   final int id;


   @Override
      public int readByte(byte unused) {
      try {

         return this.rank * -835733365;

      } catch(RuntimeException e) {
         throw ClientScript.wrapException(e, "wk.ab(" + ')');
      }
   }

   /**
    * Compares by identity, so only the ALTERNATE instance gives true; any other mode, PRIMARY
    * included, gives false.
    */
   public static boolean isAnimatedMode(ChatMode mode, int noise) {
      if(mode == null) {
         return mode.isStaticMode(noise);
      }

      try {

         boolean result;
         if(mode == ALTERNATE) {
            if(noise == -831227877)
               throw new IllegalStateException();

            result = true;

         } else {

            result = false;

         }

         return result;

      } catch(RuntimeException e) {
         throw ClientScript.wrapException(e, "wk.ad(" + ')');
      }
   }

   /**
    * Both arguments are multiplied before they are stored, and every read of rank multiplies the
    * field again by its own constant, so code that reads or writes these fields directly has to
    * use the same pair of multipliers.
    */
   ChatMode(int id, int rank) {
      this.id = id * 64366151;
      this.rank = rank * -594481373;
   }

   @Override
      public int readValue() {
      return this.rank * -835733365;
   }

   /**
    * When the editor is not focused, the requested offsets are stored unclamped and false is
    * returned. Otherwise each offset is clamped to the range from zero to its maximum, and the
    * result tells whether either scroll value changed. Example: with contentHeight 100 and a
    * multiplied viewportWidth of 40, maxX is 62, so an x of 80 is stored as 62 and an x of -5 is
    * stored as 0.
    */
   public static boolean clampViewport(TextEditor editor, int x, int y) {
      if(editor == null) {
         editor.getSelectionRange();
      }

      if(!editor.isFocusedState((byte) -128)) {

         editor.scrollX = x * 1881154609;
         editor.scrollY = y * 1013409481;
         return false;

      } else {
         // Captured before the writes so that the return line can compare the old offsets with the
         // clamped ones.
         int oldX = editor.scrollX * 491828433;
         int oldY = editor.scrollY * -2000448647;
         // The outer Math.max keeps the limit at zero when the content is smaller than the
         // viewport, so the clamp that follows never gives a negative offset.
         int maxX = Math.max(0, editor.textModel.contentHeight(-3808108) - editor.viewportWidth * -756790201 + 2);
         int maxY = Math.max(0, editor.textModel.endOffset(-84087736) - editor.viewportHeight * -1883125719 + 1);
         editor.scrollX = Math.max(0, Math.min(maxX, x)) * 1881154609;
         editor.scrollY = Math.max(0, Math.min(maxY, y)) * 1013409481;
         return 491828433 * editor.scrollX != oldX || oldY != -2000448647 * editor.scrollY;
      }
   }

   // Reads base-36 digit values after the hex prefix up to ':'; returns null if malformed.
   static byte[] parseColonHex(String text, int noise) {
      // Scanning starts just past PREFIX_HEX. Callers pass lowercased text, and only '0'-'9' and
      // 'a'-'z' are accepted, which gives values 0 to 35. The prefix followed by "1f:" yields {1,
      // 15}. Null comes back when the text ends before a ':', when ':' comes first, or when a
      // ninth value would be stored.
      try {
         byte digitBase = 48;
         byte letterBase = 87;
         int start = ActionConstants.PREFIX_HEX.length();
         byte count = 0;
         byte[] digits = new byte[8];

         while(true) {
            int index = start + count;
            if(index >= text.length()) {
               return null;
            }

            char ch = text.charAt(index);

            if(':' == ch) {
               if(noise == 1449473536) {
                  throw new IllegalStateException();
               }

               if(0 == count) {
                  if(noise == 1449473536) {
                     throw new IllegalStateException();
                  }

                  return null;
               }

               // The copy is trimmed so that its length equals the digit count, which callers use
               // both for the prefix code and for the cut point in the message.
               byte[] result = new byte[count];
               System.arraycopy(digits, 0, result, 0, count);
               return result;
            }

            if(digits.length == count) {
               if(noise == 1449473536) {
                  throw new IllegalStateException();
               }

               return null;
            }

            char value;

            if(ch >= '0' && ch <= '9') {

               if(noise == 1449473536) {
                  throw new IllegalStateException();
               }
               // '0' is code 48, so the digits map to 0-9.
               value = (char)(ch - 48);

            } else {
               if(ch < 'a') {
                  return null;
               }

               if(noise == 1449473536) {
                  throw new IllegalStateException();
               }

               if(ch > 'z') {
                  return null;
               }

               if(noise == 1449473536) {
                  throw new IllegalStateException();
               }

               // 'a' is code 97, so subtracting 87 maps 'a' to 10 and 'z' to 35.
               value = (char)(ch - 87);

            }

            digits[count++] = (byte)value;
         }
      } catch(RuntimeException e) {
         throw ClientScript.wrapException(e, "wk.ay(" + ')');
      }
   }

   public static String[] describeSslAuth(SSLSocket connection) {
      if(connection == null) {
         connection.getNeedClientAuth();
      }

      return null;
   }

   /**
    * Gives the same identity test against ALTERNATE as isAltModeLocked.
    */
   public boolean isAltMode() {
      return this == ALTERNATE;
   }

   public boolean isAltModeLocked() {
      return this == ALTERNATE;
   }

   /**
    * Stores the value in sceneBrightness first, so that the status update and the preferences file
    * write both run after the new value is in place.
    */
   public static void setSpeed(ClientPreferences preferences, int speed) {
      if(preferences == null) {
         preferences.readHideUsername(speed);
      }

      preferences.sceneBrightness = speed * 1445578545;
      ReflectionBridge.sendStatusUpdate(-880176414);
      ClientPreferences.writePreferencesFile();
   }


   @Override
      public int readCount() {
      return this.rank * -835733365;
   }

   /**
    * True only for the PRIMARY instance, tested by identity.
    */
   public boolean isStaticMode(int noise) {
      try {

         boolean result;
         if(this == PRIMARY) {
            if(noise == -831227877)
               throw new IllegalStateException();

            result = true;

         } else {

            result = false;

         }

         return result;

      } catch(RuntimeException e) {
         throw ClientScript.wrapException(e, "wk.ad(" + ')');
      }
   }

   static {
      // The ids run 0 to 5 with each used once, while the ranks are 0, 2, 5, 6, 7 and 8, so id
      // order and rank order differ.
      PRIMARY = new ChatMode(2, 0);
      ALTERNATE = new ChatMode(1, 2);
      TERTIARY = new ChatMode(5, 5);
      QUATERNARY = new ChatMode(3, 6);
      QUINARY = new ChatMode(4, 7);
      SENARY = new ChatMode(0, 8);
   }
}
