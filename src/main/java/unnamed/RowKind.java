/*
 * Three fixed kinds, NONE, SINGLE and DOUBLE, are built from codes 0, 1 and 2. fromId and
 * fromValue run the same linear scan and return null when no kind matches.
 */
package unnamed;

public class RowKind {

   public static final RowKind SINGLE = new RowKind(1);
   static final RowKind NONE = new RowKind(0);
   public final int code;
   static final RowKind DOUBLE = new RowKind(2);


   public static RowKind fromId(int id) {
      RowKind[] values = new RowKind[]{NONE, SINGLE, DOUBLE};
      for (int i = 0; i < values.length; ++i) {
         RowKind kind = values[i];
         // Compares id with the stored code after the read multiplier.
         if(id == -1436750631 * kind.code) {
            return kind;
         }
      }

      return null;
   }

   public static RowKind fromValue(int id) {
      RowKind[] values = new RowKind[]{NONE, SINGLE, DOUBLE};
      for (int i = 0; i < values.length; ++i) {
         RowKind kind = values[i];
         if(id == -1436750631 * kind.code) {
            return kind;
         }
      }

      return null;
   }


   RowKind(int code) {
      this.code = code * -762522775;
   }
}
