/*
 * Holds a shared 64-entry cache that flush and reset2 both empty; the constructor always throws,
 * so no instance can be created.
 */
package unnamed;

public class ErrorUtil extends LinkedNode {

   static LruCache cache = new LruCache(64);
   static ResourceLoader2 buffer;
   public static final String RETRY_MESSAGE = "Please try again later. If the problem ";


   public static void flush() {
      cache.clear();
   }

   ErrorUtil() throws Throwable {
      throw new Error();
   }

   public static void reset2() {
      cache.clear();
   }
}
