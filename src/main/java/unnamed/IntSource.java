/*
 * Wraps a ValueStore that is always a ValueCache, built either directly or from an
 * AbstractNodeStore, and exposes several int lookups through it plus two static helpers.
 */
package unnamed;

/**
 * Adapts a ValueStore. Every read method forwards the index to source.getOrLoad and differs only in
 * the constant passed.
 */
public class IntSource implements WidgetPainter {
   public final ValueStore source;

   public static int readFromSource(IntSource intSource, int index) {
      return intSource.source.getOrLoad(index, -324892212);
   }

   public static int countOf(TextBuffer buffer, int index) {
      // For a non-null buffer, asks findWordBoundary for the span from index to index + 1.
      return buffer == null?buffer.getVisibleLines():buffer.findWordBoundary(index, 1 + index, 1440532462);
   }

   IntSource(ValueCache cache) {
      this.source = cache;
   }

   public int readAt(int index) {
      return this.source.getOrLoad(index, 1898181473);
   }

   public int readValue(int index, int check) {
      try {
         return this.source.getOrLoad(index, -1956256978);
      } catch (RuntimeException exception) {
         throw ClientScript.wrapException(exception, "ti.ab(" + ')');
      }
   }

   public int readIndex(int index) {
      return this.source.getOrLoad(index, -1642357817);
   }

   public IntSource(AbstractNodeStore store) {
      // Wraps the store in a new ValueCache and passes it to the other constructor.
      this(new ValueCache(store));
   }

   public int readOffset(int index) {
      return this.source.getOrLoad(index, -346384200);
   }
}
