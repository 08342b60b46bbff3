/*
 * Defines three Mode constants, each holding a code and an index stored multiplied by constants,
 * and reads the index back through the ValueReader methods.
 */
package unnamed;

public class Mode implements ValueReader {

   static final Mode Start;
   static final Mode Center;
   final int index;
   public final int code;
   static final Mode End = new Mode(2, 0);
   public static final int LIMIT = 14;


   @Override
   public int readCount() {
      return this.index * 1985848733;
   }

   static {
      Center = new Mode(0, 1);
      Start = new Mode(1, 2);
   }

   Mode(int code, int index) {
      this.code = code * -1596480145;
      this.index = index * -1593767755;
   }

   @Override
   public int readValue() {
      return this.index * 1985848733;
   }

   @Override
   public int readByte(byte check) {
      try {
         return this.index * 1985848733;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "hh.ab(" + ')');
      }
   }

   /**
    * Each call builds a new array ordered Center, Start, End, which is code order 0, 1, 2; the
    * other three copies return the same thing.
    */
   static Mode[] values() {
      return new Mode[]{Center, Start, End};
   }

   static Mode[] valuesCopy() {
      return new Mode[]{Center, Start, End};
   }

   static Mode[] valuesList() {
      return new Mode[]{Center, Start, End};
   }

   static Mode[] valuesArray() {
      return new Mode[]{Center, Start, End};
   }
}
