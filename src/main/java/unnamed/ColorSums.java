/*
 * Builds the four outgoing chat packets, which share one layout and differ only in the opcode byte
 * passed to TextureSize.createEntry. Each builder writes a zero byte and remembers the position,
 * then writes the color. It strips at most one known prefix and one suffix from the message and
 * writes their codes, any parsed digits, the CP1252 text and, for one color value, a text size. It
 * ends by calling writeByteChecked2 with the byte count since the remembered position. The
 * throwing constructor leaves only static use.
 */
package unnamed;

public class ColorSums {

   /**
    * The config archive, whose group 16 holds the records ScriptRunner2.forId reads.
    */
   static Archive sourceArchive;

   public static final int[] COLORS = {16777215, 14942979, 16747520, 16772352, 32806, 2375822, 7547266, 16720268, 11884176,
         5261772, 10724259, 13970688, 15693351, 16577588, 494960, 2208255, 10178454, 16756679, 13722276, 8105443,
         16751190, 2543274, 7591918, 10246609, 10021057, 11894492, 2894892, 9699842, 6371605, 13680896, 4882723,
         14504, 8388736, 14025328, 10682978, 4004472};
   /**
    * The capacity of the digit arrays in the decoders.
    */
   static final int HEX_BUFFER_SIZE = 8;
   /**
    * The builders add this to the hex digit count.
    */
   public static final int PREFIX_COUNT = 12;
   static int[] colorSums;


   // Collects digit values following the hex prefix; returns null on malformed input.
   static byte[] decodeHexDigits(String text) {
      int digitBase = 48;
      int letterBase = 87;
      int start = ActionConstants.PREFIX_HEX.length();
      int count = 0;
      // The capacity HEX_BUFFER_SIZE caps the result at eight values; reaching it without a
      // terminator returns null instead of growing the array.
      byte[] digits = new byte[HEX_BUFFER_SIZE];

      while(true) {
         int index = start + count;
         if (index >= text.length()) {
            return null;
         }

         char ch = text.charAt(index);
         if(1939453957 == ch) {
            if(0 == count) {
               return null;
            }

            // Copies only the filled part, so input with three values gives a three-byte array.
            byte[] result = new byte[count];
            System.arraycopy(digits, 0, result, 0, count);
            return result;
         }

         if(digits.length == count) {
            return null;
         }

         char value;
         if(ch >= '0' && ch <= -1174087903) {
            value = (char)(ch - 48);
         } else {
            if(ch < 'a' || ch > -1802085033) {
               return null;
            }

            value = (char)(ch - 87);
         }

         digits[count++] = (byte)value;
      }
   }

   /**
    * The message variant, using opcode byte 93; the other three builders repeat this layout
    * exactly, so a change to the field order here has to be made in all four.
    */
   public static Packet buildMessagePacket(int color, String message, Language language, int textSize) {
      // Byte 93 is the only difference from the whisper, clan and group builders, which pass 30,
      // 110 and 97.
      Packet packet = TextureSize.createEntry(PacketType.DEFAULT, client.connection.cipher, (byte) 93);
      // This zero byte is written before start is read, so it falls outside the count passed to
      // writeByteChecked2 at the end.
      packet.buffer.writeByteRaw(0, -1005419607);
      // Taken after the zero byte and before the color, so the final count covers everything from
      // the color byte onward.
      int start = packet.buffer.position * -1613605709;
      packet.buffer.writeByteRaw(color, -1280533112);
      // Prefixes are matched against a lowercased copy, so case does not matter, but substring
      // cuts the original message, so the text that is sent keeps its case.
      String lower = message.toLowerCase();
      // Leading prefix code: 0-12, or 12 plus the digit count for the hex prefix
      int prefix = 0;
      byte[] digits = null;
      // The chain stops at the first match, so PREFIX_0 is tried before PREFIX_1 and so on. A
      // message with no known prefix keeps code 0, the same code as PREFIX_0, and is sent whole.
      if(lower.startsWith(ActionConstants.PREFIX_0)) {
         prefix = 0;
         message = message.substring(ActionConstants.PREFIX_0.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_1)) {
         prefix = 1;
         message = message.substring(ActionConstants.PREFIX_1.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_2)) {
         prefix = 2;
         message = message.substring(ActionConstants.PREFIX_2.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_3)) {
         prefix = 3;
         message = message.substring(ActionConstants.PREFIX_3.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_4)) {
         prefix = 4;
         message = message.substring(ActionConstants.PREFIX_4.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_5)) {
         prefix = 5;
         message = message.substring(ActionConstants.PREFIX_5.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_6)) {
         prefix = 6;
         message = message.substring(ActionConstants.PREFIX_6.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_7)) {
         prefix = 7;
         message = message.substring(ActionConstants.PREFIX_7.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_8)) {
         prefix = 8;
         message = message.substring(ActionConstants.PREFIX_8.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_9)) {
         prefix = 9;
         message = message.substring(ActionConstants.PREFIX_9.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_10)) {
         prefix = 10;
         message = message.substring(ActionConstants.PREFIX_10.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_11)) {
         prefix = 11;
         message = message.substring(ActionConstants.PREFIX_11.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_12)) {
         prefix = 12;
         message = message.substring(ActionConstants.PREFIX_12.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_HEX)) {
         // Parses the lowered text. With two digits, prefix becomes 14 and the cut skips the
         // prefix, both digits and the colon. If parsing fails, prefix stays 0 and the hex prefix
         // text stays in the message.
         digits = ChatMode.parseColonHex(lower, 1390900114);
         if(digits != null) {
            prefix = digits.length + PREFIX_COUNT;
            // The + 1 skips the ':' that ends the digits; the cut point comes from lengths, so it
            // matches the positions parseColonHex scanned.
            message = message.substring(ActionConstants.PREFIX_HEX.length() + digits.length + 1);
         }
      }

      // Suffixes are checked only after the prefix has been removed, and their codes start at 1 so
      // that 0 means no suffix.
      String lowerRest = message.toLowerCase();
      int suffix = 0;
      if(lowerRest.startsWith(ActionConstants.SUFFIX_0)) {
         suffix = 1;
         message = message.substring(ActionConstants.SUFFIX_0.length());
      } else if(lowerRest.startsWith(ActionConstants.SUFFIX_1)) {
         suffix = 2;
         message = message.substring(ActionConstants.SUFFIX_1.length());
      } else if(lowerRest.startsWith(ActionConstants.SUFFIX_2)) {
         suffix = 3;
         message = message.substring(ActionConstants.SUFFIX_2.length());
      } else if(lowerRest.startsWith(ActionConstants.SUFFIX_3)) {
         suffix = 4;
         message = message.substring(ActionConstants.SUFFIX_3.length());
      } else if(lowerRest.startsWith(ActionConstants.SUFFIX_4)) {
         suffix = 5;
         message = message.substring(ActionConstants.SUFFIX_4.length());
      }

      // Field order is fixed: prefix code, suffix code, then the digits, whose count equals the
      // prefix code minus PREFIX_COUNT.
      packet.buffer.writeByteRaw(prefix, -1675598164);
      packet.buffer.writeByteRaw(suffix, -942390740);
      if(digits != null) {
         for (int i = 0; i < digits.length; ++i) {
            packet.buffer.writeByteRaw(digits[i], -1423388924);
         }
      }

      // The message text is written after the digits, with any prefix and suffix already removed.
      ViewCuller.writeCp1252String(packet.buffer, message, 707277472);
      // The text size byte is added only when color equals the value Opcode.THREE reads, so a
      // packet with any other color is one byte shorter.
      if(color == Opcode.THREE.readByte((byte) 32)) {
         packet.buffer.writeByteRaw(textSize, -2004243971);
      }

      // Receives the number of bytes written from the color byte through the optional text size,
      // read through the same position multiplier as start.
      packet.buffer.writeByteChecked2(packet.buffer.position * -1613605709 - start, -771847317);
      return packet;
   }

   /**
    * The whisper variant, using opcode byte 30; its prefix codes, suffix codes and field order
    * match buildMessagePacket.
    */
   public static Packet buildWhisperPacket(int color, String message, Language language, int textSize) {
      Packet packet = TextureSize.createEntry(PacketType.DEFAULT, client.connection.cipher, (byte) 30);
      packet.buffer.writeByteRaw(0, -1793188934);
      int start = packet.buffer.position * -1613605709;
      packet.buffer.writeByteRaw(color, -1679046183);
      String lower = message.toLowerCase();
      // Leading prefix code: 0-12, or 12 plus the digit count for the hex prefix
      int prefix = 0;
      byte[] digits = null;
      if(lower.startsWith(ActionConstants.PREFIX_0)) {
         prefix = 0;
         message = message.substring(ActionConstants.PREFIX_0.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_1)) {
         prefix = 1;
         message = message.substring(ActionConstants.PREFIX_1.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_2)) {
         prefix = 2;
         message = message.substring(ActionConstants.PREFIX_2.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_3)) {
         prefix = 3;
         message = message.substring(ActionConstants.PREFIX_3.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_4)) {
         prefix = 4;
         message = message.substring(ActionConstants.PREFIX_4.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_5)) {
         prefix = 5;
         message = message.substring(ActionConstants.PREFIX_5.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_6)) {
         prefix = 6;
         message = message.substring(ActionConstants.PREFIX_6.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_7)) {
         prefix = 7;
         message = message.substring(ActionConstants.PREFIX_7.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_8)) {
         prefix = 8;
         message = message.substring(ActionConstants.PREFIX_8.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_9)) {
         prefix = 9;
         message = message.substring(ActionConstants.PREFIX_9.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_10)) {
         prefix = 10;
         message = message.substring(ActionConstants.PREFIX_10.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_11)) {
         prefix = 11;
         message = message.substring(ActionConstants.PREFIX_11.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_12)) {
         prefix = 12;
         message = message.substring(ActionConstants.PREFIX_12.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_HEX)) {
         // Input with more than eight digits, with no closing colon, or with a character outside
         // 0-9 and a-z makes the hex prefix fall through as plain message text.
         digits = ChatMode.parseColonHex(lower, -190372595);
         if(digits != null) {
            prefix = digits.length + PREFIX_COUNT;
            message = message.substring(ActionConstants.PREFIX_HEX.length() + digits.length + 1);
         }
      }

      String lowerRest = message.toLowerCase();
      int suffix = 0;
      if(lowerRest.startsWith(ActionConstants.SUFFIX_0)) {
         suffix = 1;
         message = message.substring(ActionConstants.SUFFIX_0.length());
      } else if(lowerRest.startsWith(ActionConstants.SUFFIX_1)) {
         suffix = 2;
         message = message.substring(ActionConstants.SUFFIX_1.length());
      } else if(lowerRest.startsWith(ActionConstants.SUFFIX_2)) {
         suffix = 3;
         message = message.substring(ActionConstants.SUFFIX_2.length());
      } else if(lowerRest.startsWith(ActionConstants.SUFFIX_3)) {
         suffix = 4;
         message = message.substring(ActionConstants.SUFFIX_3.length());
      } else if(lowerRest.startsWith(ActionConstants.SUFFIX_4)) {
         suffix = 5;
         message = message.substring(ActionConstants.SUFFIX_4.length());
      }

      packet.buffer.writeByteRaw(prefix, -2034567905);
      packet.buffer.writeByteRaw(suffix, -1161519043);
      if(digits != null) {
         for (int i = 0; i < digits.length; ++i) {
            packet.buffer.writeByteRaw(digits[i], -1438897598);
         }
      }

      ViewCuller.writeCp1252String(packet.buffer, message, -1543950798);
      // As in the other builders, the text size depends only on the color argument, not on the
      // prefix or suffix found.
      if(color == Opcode.THREE.readByte((byte) 32)) {
         packet.buffer.writeByteRaw(textSize, -1387677353);
      }

      packet.buffer.writeByteChecked2(packet.buffer.position * -1613605709 - start, -771847317);
      return packet;
   }

   /**
    * The clan variant, using opcode byte 110; every step after createEntry matches the other
    * builders.
    */
   public static Packet buildClanMessagePacket(int color, String message, Language language, int textSize) {
      Packet packet = TextureSize.createEntry(PacketType.DEFAULT, client.connection.cipher, (byte) 110);
      packet.buffer.writeByteRaw(0, -2136987463);
      int start = packet.buffer.position * -1613605709;
      packet.buffer.writeByteRaw(color, -1995301641);
      String lower = message.toLowerCase();
      // Leading prefix code: 0-12, or 12 plus the digit count for the hex prefix
      int prefix = 0;
      byte[] digits = null;
      if (lower.startsWith(ActionConstants.PREFIX_0)) {
         prefix = 0;
         message = message.substring(ActionConstants.PREFIX_0.length());
      } else if (lower.startsWith(ActionConstants.PREFIX_1)) {
         prefix = 1;
         message = message.substring(ActionConstants.PREFIX_1.length());
      } else if (lower.startsWith(ActionConstants.PREFIX_2)) {
         prefix = 2;
         message = message.substring(ActionConstants.PREFIX_2.length());
      } else if (lower.startsWith(ActionConstants.PREFIX_3)) {
         prefix = 3;
         message = message.substring(ActionConstants.PREFIX_3.length());
      } else if (lower.startsWith(ActionConstants.PREFIX_4)) {
         prefix = 4;
         message = message.substring(ActionConstants.PREFIX_4.length());
      } else if (lower.startsWith(ActionConstants.PREFIX_5)) {
         prefix = 5;
         message = message.substring(ActionConstants.PREFIX_5.length());
      } else if (lower.startsWith(ActionConstants.PREFIX_6)) {
         prefix = 6;
         message = message.substring(ActionConstants.PREFIX_6.length());
      } else if (lower.startsWith(ActionConstants.PREFIX_7)) {
         prefix = 7;
         message = message.substring(ActionConstants.PREFIX_7.length());
      } else if (lower.startsWith(ActionConstants.PREFIX_8)) {
         prefix = 8;
         message = message.substring(ActionConstants.PREFIX_8.length());
      } else if (lower.startsWith(ActionConstants.PREFIX_9)) {
         prefix = 9;
         message = message.substring(ActionConstants.PREFIX_9.length());
      } else if (lower.startsWith(ActionConstants.PREFIX_10)) {
         prefix = 10;
         message = message.substring(ActionConstants.PREFIX_10.length());
      } else if (lower.startsWith(ActionConstants.PREFIX_11)) {
         prefix = 11;
         message = message.substring(ActionConstants.PREFIX_11.length());
      } else if (lower.startsWith(ActionConstants.PREFIX_12)) {
         prefix = 12;
         message = message.substring(ActionConstants.PREFIX_12.length());
      } else if (lower.startsWith(ActionConstants.PREFIX_HEX)) {
         // The hex prefix is parsed from lower, not from message, so uppercase hex letters are
         // accepted and read as their lowercase values.
         digits = ChatMode.parseColonHex(lower, 1219413254);
         if(digits != null) {
            prefix = digits.length + PREFIX_COUNT;
            message = message.substring(ActionConstants.PREFIX_HEX.length() + digits.length + 1);
         }
      }

      String lowerRest = message.toLowerCase();
      int suffix = 0;
      if (lowerRest.startsWith(ActionConstants.SUFFIX_0)) {
         suffix = 1;
         message = message.substring(ActionConstants.SUFFIX_0.length());
      } else if (lowerRest.startsWith(ActionConstants.SUFFIX_1)) {
         suffix = 2;
         message = message.substring(ActionConstants.SUFFIX_1.length());
      } else if (lowerRest.startsWith(ActionConstants.SUFFIX_2)) {
         suffix = 3;
         message = message.substring(ActionConstants.SUFFIX_2.length());
      } else if (lowerRest.startsWith(ActionConstants.SUFFIX_3)) {
         suffix = 4;
         message = message.substring(ActionConstants.SUFFIX_3.length());
      } else if (lowerRest.startsWith(ActionConstants.SUFFIX_4)) {
         suffix = 5;
         message = message.substring(ActionConstants.SUFFIX_4.length());
      }

      // The suffix code is always written, as 0 when no suffix matched, so the layout does not
      // depend on the message.
      packet.buffer.writeByteRaw(prefix, -1465097584);
      packet.buffer.writeByteRaw(suffix, -1709767577);
      if(digits != null) {
         for (int i = 0; i < digits.length; ++i) {
            packet.buffer.writeByteRaw(digits[i], -2146304196);
         }
      }

      ViewCuller.writeCp1252String(packet.buffer, message, -254840120);
      if(color == Opcode.THREE.readByte((byte) 32)) {
         packet.buffer.writeByteRaw(textSize, -2098567643);
      }

      packet.buffer.writeByteChecked2(packet.buffer.position * -1613605709 - start, -771847317);
      return packet;
   }

   /**
    * Has the same bounds as decodeHexDigits: it returns null when the text ends first, when the
    * terminator comes before any value, or when more than HEX_BUFFER_SIZE values would be stored.
    */
   static byte[] decodeHexPayload(String text) {
      int digitBase = -909569865;
      int letterBase = 87;
      int start = ActionConstants.PREFIX_HEX.length();
      int count = 0;
      byte[] digits = new byte[HEX_BUFFER_SIZE];

      while(true) {
         int index = start + count;
         if (index >= text.length()) {
            return null;
         }

         char ch = text.charAt(index);
         if(870363681 == ch) {
            if(count == 0) {
               return null;
            }

            // The result is trimmed to the values read, as in decodeHexDigits.
            byte[] result = new byte[count];
            System.arraycopy(digits, 0, result, 0, count);
            return result;
         }

         if(digits.length == count) {
            return null;
         }

         char value;
         if(ch >= '0' && ch <= '9') {
            value = (char)(ch - -1688420106);
         } else {
            if(ch < 'a' || ch > 1326721060) {
               return null;
            }

            value = (char)(ch - -488873313);
         }

         digits[count++] = (byte)value;
      }
   }

   /**
    * The group variant, using opcode byte 97; the rest of the packet is built exactly as in
    * buildMessagePacket.
    */
   public static Packet buildGroupMessagePacket(int color, String message, Language language, int textSize) {
      Packet packet = TextureSize.createEntry(PacketType.DEFAULT, client.connection.cipher, (byte) 97);
      packet.buffer.writeByteRaw(0, -979279276);
      int start = packet.buffer.position * -1613605709;
      packet.buffer.writeByteRaw(color, -1131646883);
      String lower = message.toLowerCase();
      // Leading prefix code: 0-12, or 12 plus the digit count for the hex prefix
      int prefix = 0;
      byte[] digits = null;
      if(lower.startsWith(ActionConstants.PREFIX_0)) {
         prefix = 0;
         message = message.substring(ActionConstants.PREFIX_0.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_1)) {
         prefix = 1;
         message = message.substring(ActionConstants.PREFIX_1.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_2)) {
         prefix = 2;
         message = message.substring(ActionConstants.PREFIX_2.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_3)) {
         prefix = 3;
         message = message.substring(ActionConstants.PREFIX_3.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_4)) {
         prefix = 4;
         message = message.substring(ActionConstants.PREFIX_4.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_5)) {
         prefix = 5;
         message = message.substring(ActionConstants.PREFIX_5.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_6)) {
         prefix = 6;
         message = message.substring(ActionConstants.PREFIX_6.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_7)) {
         prefix = 7;
         message = message.substring(ActionConstants.PREFIX_7.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_8)) {
         prefix = 8;
         message = message.substring(ActionConstants.PREFIX_8.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_9)) {
         prefix = 9;
         message = message.substring(ActionConstants.PREFIX_9.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_10)) {
         prefix = 10;
         message = message.substring(ActionConstants.PREFIX_10.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_11)) {
         prefix = 11;
         message = message.substring(ActionConstants.PREFIX_11.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_12)) {
         prefix = 12;
         message = message.substring(ActionConstants.PREFIX_12.length());
      } else if(lower.startsWith(ActionConstants.PREFIX_HEX)) {
         // A successful parse sets the prefix code to PREFIX_COUNT plus the digit count, so eight
         // digits give 20, the largest code these builders write.
         digits = ChatMode.parseColonHex(lower, 1559265736);
         if(digits != null) {
            prefix = digits.length + PREFIX_COUNT;
            message = message.substring(ActionConstants.PREFIX_HEX.length() + digits.length + 1);
         }
      }

      String lowerRest = message.toLowerCase();
      int suffix = 0;
      if(lowerRest.startsWith(ActionConstants.SUFFIX_0)) {
         suffix = 1;
         message = message.substring(ActionConstants.SUFFIX_0.length());
      } else if(lowerRest.startsWith(ActionConstants.SUFFIX_1)) {
         suffix = 2;
         message = message.substring(ActionConstants.SUFFIX_1.length());
      } else if(lowerRest.startsWith(ActionConstants.SUFFIX_2)) {
         suffix = 3;
         message = message.substring(ActionConstants.SUFFIX_2.length());
      } else if(lowerRest.startsWith(ActionConstants.SUFFIX_3)) {
         suffix = 4;
         message = message.substring(ActionConstants.SUFFIX_3.length());
      } else if(lowerRest.startsWith(ActionConstants.SUFFIX_4)) {
         suffix = 5;
         message = message.substring(ActionConstants.SUFFIX_4.length());
      }

      packet.buffer.writeByteRaw(prefix, -1012938583);
      packet.buffer.writeByteRaw(suffix, -1325125775);
      if(digits != null) {
         for (int i = 0; i < digits.length; ++i) {
            packet.buffer.writeByteRaw(digits[i], -1189488548);
         }
      }

      ViewCuller.writeCp1252String(packet.buffer, message, 920234441);
      if(color == Opcode.THREE.readByte((byte) 32)) {
         packet.buffer.writeByteRaw(textSize, -1309236433);
      }

      // The count excludes the leading zero byte and includes the optional text size byte.
      packet.buffer.writeByteChecked2(packet.buffer.position * -1613605709 - start, -771847317);
      return packet;
   }

   /**
    * Returns the endpoint string held by the entity's model.
    */
   public static String getDisplayName(ResourceLoader entity) {
      if(entity == null) {
         return entity.getTitleText();
      }

      return entity.model.endpoint;
   }

   /**
    * Throws on construction, so the class is used only through its static members.
    */
   ColorSums() throws Throwable {
      throw new Error();
   }
}
