package unnamed;

/**
 * Change callbacks; each receives the affected item, including onClear.
 */
public interface Listener {
   void onAdd(Object item);

   void onRemove(Object item);

   void onUpdate(Object item);

   void onClear(Object item);

   /** Holds nothing to let go of, as WorldMapMode.validate finds for any listener. */
   default void release() {
   }
}
