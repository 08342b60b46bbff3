/*
 * Encodes text in form-URL style: letters, digits and . - * _ pass through, a space becomes '+',
 * and every other char becomes '%' followed by two uppercase hex digits of the byte from
 * SoundMixer.encodeCp1252.
 */
package unnamed;

public class UrlEncoder {

   static final int BLOCK_SIZE = 8;
   static Archive randomStore;
   static final String RANDOM_FILE_NAME = "random.dat";
   static final int MAX_RETRIES = 10;


   public static String urlEncode(CharSequence sequence) {
      int length = sequence.length();
      StringBuilder builder = new StringBuilder(length);

      for(int i = 0; i < length; ++i) {
         char ch = sequence.charAt(i);
         if(ch >= 'a' && ch <= 'z' || ch >= 'A' && ch <= 'Z' || ch >= '0' && ch <= '9' || '.' == ch || ch == 45 || '*' == ch || '_' == ch) {
            builder.append(ch);
         } else if(' ' == ch) {
            builder.append('+');
         } else {
            byte encoded = SoundMixer.encodeCp1252(ch, 1441555595);
            builder.append('%');
            // Masking after the shift drops the sign bits, so a byte of -23 gives 14, which
            // becomes 'E'; with a low nibble of 9 the output is %E9.
            int nibble = encoded >> 4 & 15;
            if(nibble >= 10) {
               // Adding 55 maps 10 to 'A' and 15 to 'F', while adding 48 maps 0 to '0'.
               builder.append((char)(nibble + 55));

            } else {
               builder.append((char)(nibble + 48));

            }

            nibble = encoded & 15;
            if(nibble >= 10) {
               builder.append((char)(nibble + 55));

            } else {
               builder.append((char)(nibble + 48));

            }
         }
      }

      return builder.toString();
   }

   UrlEncoder() throws Throwable {
      throw new Error();
   }
}
