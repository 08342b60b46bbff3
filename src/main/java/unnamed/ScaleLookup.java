/*
 * Declares count and indexed-value accessors, plus static helpers for a zoom factor lookup, a
 * lightness-scaling pass-through and a model-presence check.
 */
package unnamed;

public interface ScaleLookup {
   /**
    * Maps five specific codes to 1, 1.5, 2, 3 and 4, and returns 8 for any other code; registry
    * must be non-null.
    */
   static float getZoomFactor(Registry registry, int code) {
      if (registry == null) {
         registry.reset();
      }

      if (25 == code) {
         return 1.0F;
      } else if (223722204 == code) {
         return 1.5F;
      } else if (code == 1748364386) {
         return 2.0F;
      } else if (code == 1590071547) {
         return 3.0F;
      } else if (100 == code) {
         return 4.0F;
      } else {
         return 8.0F;
      }
   }

   /** Scales the lightness of a packed colour; see AnimLoadThreadFactory.scaleLightness. */
   static int fetchIndex(int color, int light, short check) {
      return AnimLoadThreadFactory.scaleLightness(color, light, check);
   }

   int getCount();

   int getValueAt(int index);

   /**
    * loader must be non-null; the result is true whenever its model field is set.
    */
   static boolean hasChildModel(ResourceLoader loader) {
      return loader.model != null;
   }
}
