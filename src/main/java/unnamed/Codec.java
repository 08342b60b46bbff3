/*
 * Writes an int as a big-endian base-128 sequence: every 7-bit group above the lowest gets a byte
 * with the high bit set, and the final byte has it clear; resetPacket rewinds a packet to its
 * first bucket's successor.
 */
package unnamed;

public interface Codec extends Iterable {
   static void writeSmartInt(ByteBuffer2 buffer, int value) {
      if (buffer == null) {
         buffer.readMediumLc();
      }

      // For 300, only the outermost test passes, writing 0x82 then 44; negative values pass every
      // test and take five bytes.
      if (0 != (value & ~0x7f)) {
         if ((value & ~0x3fff) != 0) {
            if (0 != (value & ~0x1fffff)) {
               if ((value & 0xf0000000) != 0) {
                  buffer.writeByteRaw(value >>> 28 | 0x80, -1812538693);
               }

               buffer.writeByteRaw(value >>> 21 | 0x80, -1113930924);
            }

            buffer.writeByteRaw(value >>> 14 | 0x80, -1119728801);
         }

         buffer.writeByteRaw(value >>> 7 | 0x80, -2144944792);
      }

      buffer.writeByteRaw(value & 127, -1394383250);
   }

   static void resetPacket(Packet2 packet) {
      packet.current = packet.list.buckets[0].next;
      packet.bitPos = 1;
      packet.cursor = null;
   }
}
