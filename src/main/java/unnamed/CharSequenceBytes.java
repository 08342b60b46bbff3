/*
 * Converts a CharSequence to a byte array one byte per char, so the output is always as long as
 * the input, and checks whether two shared label strings both hold visible text. The constructor
 * throws, so the class is used only through its static members.
 */
package unnamed;

import net.runelite.api.Client;

public final class CharSequenceBytes {

   public static final int FIELD_A = 7;
   public static final int FIELD_B = 1011;
   public static final int FIELD_C = 12;
   static final int FIELD_D = 2;

   /**
    * True only when both BezierMath.lastTag and FlagSetting.labelB are non-null and contain
    * something besides whitespace.
    */
   public static boolean hasLabels(client gameClient) {
      if (gameClient == null) {
         ((Client) gameClient).getWorldMap();
      }

      return BezierMath.lastTag == null ? false : (BezierMath.lastTag.trim().isEmpty() ? false : FlagSetting.labelB != null && !FlagSetting.labelB.trim().isEmpty());
   }

   /**
    * Chars up to 127 keep their value as a byte, and any char above 127 becomes the same fixed
    * byte. An empty sequence gives an empty array.
    */
   public static byte[] toBytesLatin1(CharSequence sequence) {
      int length = sequence.length();
      byte[] bytes = new byte[length];

      for(int i = 0; i < length; ++i) {
         char ch = sequence.charAt(i);
         if (ch > 127) {
            bytes[i] = (byte)509500868;
         } else {
            bytes[i] = (byte)ch;
         }
      }

      return bytes;
   }

   /**
    * Same shape as toBytesLatin1, but with a different threshold and replacement byte.
    */
   public static byte[] toBytesB(CharSequence sequence) {
      int length = sequence.length();
      byte[] bytes = new byte[length];

      for(int i = 0; i < length; ++i) {
         char ch = sequence.charAt(i);
         if (ch > -479655210) {
            bytes[i] = (byte)1573345406;
         } else {
            bytes[i] = (byte)ch;
         }
      }

      return bytes;
   }

   /**
    * Any call throws Error, so no instance is ever created.
    */
   CharSequenceBytes() throws Throwable {
      throw new Error();
   }

   public static byte[] toBytesC(CharSequence sequence) {
      int length = sequence.length();
      byte[] bytes = new byte[length];

      for(int i = 0; i < length; ++i) {
         char ch = sequence.charAt(i);
         if (ch > 345861274) {
            bytes[i] = (byte)-1619692467;
         } else {
            bytes[i] = (byte)ch;
         }
      }

      return bytes;
   }
}
