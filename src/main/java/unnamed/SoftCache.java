/*
 * Holds a value through a soft reference, so the garbage collector may reclaim it under memory
 * pressure; all four content accessors return reference.get(), null once cleared, and all four
 * boolean queries return true.
 */
package unnamed;

import java.lang.ref.SoftReference;

public class SoftCache extends ComponentBase {
   SoftReference reference;

   @Override
   boolean isSelectable() {
      return true;
   }

   @Override
   Object getContent() {
      return reference.get();
   }

   @Override
   boolean isInteractive() {
      return true;
   }

   @Override
   Object getSource() {
      return reference.get();
   }

   @Override
   Object getTarget() {
      return reference.get();
   }

   @Override
   Object getModel() {
      return reference.get();
   }

   @Override
   boolean isEnabled() {
      return true;
   }

   @Override
   boolean isVisible() {
      return true;
   }

   /**
    * Passes the id to the base class and keeps no strong reference, so the value may already be
    * gone at first read.
    */
   SoftCache(Object value, int id) {
      super(id);
      this.reference = new SoftReference(value);
   }
}
