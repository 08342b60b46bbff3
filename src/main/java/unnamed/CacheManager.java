/*
 * Static helpers: one stores a scaled value into a text editor's filter mode, the other empties
 * four shared action collections. Constructing the class throws an Error, so it is used only
 * through its static members.
 */
package unnamed;

public class CacheManager {
   public static final int MAX_SIZE = 1000000;
   static final int SLOT_COUNT = 5;
   static final int RETRY_LIMIT = 3;
   static VarClientStore pool;

   CacheManager() throws Throwable {
      throw new Error();
   }

   public static void setPosition(TextEditor editor, int value) {
      if (editor == null) {
         editor.getAnchor(value);
      }

      editor.charFilterMode = value * -2030935775;
   }

   public static void resetCaches(int guard) {
      try {
         // Clears in fixed order, so a failure partway leaves the later collections uncleared
         // before it is wrapped and rethrown.
         Actions.primary.clear();
         Actions.secondary.clear();
         Actions.tertiary.clear();
         Actions.quaternary.clear();
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "md.ak(" + ')');
      }
   }
}
