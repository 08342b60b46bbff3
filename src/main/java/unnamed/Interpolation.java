/*
 * Defines sixteen fixed Interpolation instances, one per kind 0 through 15, each keeping its kind
 * scaled by a constant. It also has a float helper that places a value between two bounds.
 */
package unnamed;

public class Interpolation {

   static final Interpolation KIND_SEVEN;
   static final Interpolation KIND_TEN;
   static final Interpolation KIND_NINE;
   static final Interpolation KIND_TWELVE;
   static final Interpolation KIND_THIRTEEN;
   static final Interpolation KIND_SIX;
   static final Interpolation KIND_ONE;
   static final Interpolation KIND_THREE;
   static final Interpolation KIND_TWO;
	static final Interpolation KIND_FIVE;
	static final Interpolation KIND_FOUR;
   public static final int DEFAULT_MODE = 2;

	static final Interpolation KIND_ELEVEN;
	static final Interpolation KIND_EIGHT;
   static final Interpolation KIND_FIFTEEN;
	static final Interpolation KIND_FOURTEEN;
	static final Interpolation KIND_ZERO = new Interpolation(0);
   int value;

	/**
	 * Computes (value - min) / (max - min) in float, so 5 between 0 and 10 gives 0.5. Values
	 * outside the range give results below 0 or above 1, and min equal to max gives NaN or an
	 * infinity instead of throwing. The last argument is not read.
	 */
	static float inverseLerp(int value, int min, int max, int unused) {
		try {
			return (float)(value - min) / (float)(max - min);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ea.ad(" + ')');
		}
	}

   static {
	  KIND_ONE = new Interpolation(1);
	  KIND_TWO = new Interpolation(2);
      KIND_THREE = new Interpolation(3);
      KIND_FOUR = new Interpolation(4);
      KIND_FIVE = new Interpolation(5);
      KIND_SIX = new Interpolation(6);
      KIND_SEVEN = new Interpolation(7);
      KIND_EIGHT = new Interpolation(8);
      KIND_NINE = new Interpolation(9);
      KIND_TEN = new Interpolation(10);
      KIND_ELEVEN = new Interpolation(11);
      KIND_TWELVE = new Interpolation(12);
      KIND_THIRTEEN = new Interpolation(13);
      KIND_FOURTEEN = new Interpolation(14);
      KIND_FIFTEEN = new Interpolation(15);
   }

   Interpolation(int kind) {
      // value holds kind times -756581595, not the kind itself.
      this.value = -756581595 * kind;
   }
}
