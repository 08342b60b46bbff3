/*
 * Describes a payload that supplies body, header and footer bytes plus primary, secondary and
 * indexed ContentEncoding slots, and carries a static key-mixing hash.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public interface Payload2 {
   static long hashKey(ArchiveCache cache, int id, int seed, boolean flag) {
      if(cache == null) {
         cache.getEffect(id);
      }

      // Because ^ binds tighter than |, seed is XORed with the masked id shifts first, and id <<
      // 16 is ORed in last.
      int key = seed ^ (id << 4 & 0x7278e510 | id >> 12) | id << 16;
      if(flag) {
         // XOR with 2^32 toggles bit 32 of the sign-extended key.
         return (long)key ^ 4294967296L;
      }

      return (long)key;
   }

   byte[] getBodyBytes() throws UnsupportedEncodingException;

   byte[] getBytesFor(int check) throws UnsupportedEncodingException;

   ContentEncoding getPrimary();

   ContentEncoding getSecondary();

   byte[] getHeaderBytes() throws UnsupportedEncodingException;

   byte[] getFooterBytes() throws UnsupportedEncodingException;

   ContentEncoding getSlot(int index);
}
