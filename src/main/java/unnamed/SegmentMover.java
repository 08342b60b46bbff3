/*
 * Moves a Vector3 from a start pose to an end pose over a number of steps. Position is
 * interpolated linearly and orientation the shorter way around a 2048-unit circle. The begin
 * variants copy the origin and the target's state into start and end and set the step counter and
 * the step total. The shift variants move both endpoints by the same offset. advance and advanceB
 * then fill a result vector for the current cycle and return true once the move is complete.
 */
package unnamed;

public class SegmentMover extends RenderBase {
   int step;
   final Vector3 start = new Vector3();
   final Vector3 end = new Vector3();
   static final int DURATION = 2014576653 + client.durationBase * 278491757;
   int totalSteps;

   SegmentMover() {
      this.step = 0;
      this.totalSteps = 0;
   }

   @Override
   void beginB(Vector3 origin, FlagHolder target, int cycle) {
      this.start.copyFrom(origin, -837053924);
      this.end.copyFrom(target.state, -1072496288);
      // Derived from cycle - 1 and stored scaled; the three begin variants differ only in the
      // multipliers applied to totalSteps.
      this.step = 293040461 * (cycle - 1);
      this.totalSteps = DURATION * 47641229 + target.flags * -2037071625;
   }

   @Override
   void shift(int dx, int dy, int check) {
      try {
         // Both endpoints move together, so a move in progress is translated without changing its
         // progress.
         this.start.shiftPosition(dx, dy, 313620019);
         this.end.shiftPosition(dx, dy, 2058217074);
      } catch (RuntimeException exception) {
         throw ClientScript.wrapException(exception, "tk.au(" + ')');
      }
   }

   @Override
   boolean advance(Vector3 result, int cycle, int queueSize, byte check) {
      // Once the step counter reaches the total, result takes end exactly and no ratio is
      // computed, so the divisor in progressRatio is never zero or negative.
      if(this.step * 1496919941 >= -402679797 * this.totalSteps) {
         result.copyFromDefault(this.end);
         return true;
      } else {
         // Adds FrameLimiter.lastFraction to the cycle, so positions land between whole cycles.
         float progress = progressRatio((float)cycle + (float)FrameLimiter.lastFraction, this.step * 1496919941, -402679797 * this.totalSteps);
         interpolate(this.start, this.end, progress, result);
         // interpolate clamps its own copy of t, but completion is judged on the raw, unclamped
         // ratio.
         return progress >= 1.0F;
      }
   }

   @Override
   boolean advanceB(Vector3 result, int cycle, int check) {
      if(this.step * 1496919941 >= -402679797 * this.totalSteps) {
         result.copyFrom(this.end, -1312486791);
         return true;
      } else {
         // Unlike advance, this path uses the whole cycle without the frame fraction and inlines
         // the interpolation through checked accessors.
         float progress = Interpolation.inverseLerp(cycle, 1496919941 * this.step, -402679797 * this.totalSteps, 941407289);
         Vector3 from = this.start;
         Vector3 to = this.end;
         float clamped = ValueType2.clamp(0.0F, 1.0F, progress, -2024829039);
         int dx = Vector3.getPosXChecked(to, (byte)50) - Vector3.getPosXChecked(from, (byte)15);
         int dy = Vector3.getRawYChecked(to, 1309749828) - Vector3.getRawYChecked(from, 1774755701);
         int x = Vector3.getPosXChecked(from, (byte)22) + (int)(clamped * (float)dx);
         int y = Vector3.getRawYChecked(from, -2127434716) + (int)(clamped * (float)dy);
         result.setPosition(x, y, 268551083);
         int fromAngle = from.getOrientationValue(475407581);
         int toAngle = to.getOrientationValue(475407581);
         // Masking with 2047 brings the difference into 0 to 2047; from 2000 to 100 it gives 148.
         int delta = toAngle - fromAngle & 2047;

         // Turn the shorter way around the 2048-unit circle.
         int turn;
         // A delta of 1500 becomes -548, a turn of 548 units the other way.
         if(delta > 1024) {
            turn = -(2048 - delta);
         } else {
            turn = delta;
         }

         Vector3.setOrientationChecked(result, from.getOrientationValue(475407581) + (int)((float)turn * clamped), (byte)-79);
         return progress >= 1.0F;
      }
   }

   /**
    * Unclamped linear ratio. Value 15 from 10 to 20 gives 0.5. advance calls it only when
    * start is below end, so the divisor is positive.
    */
   public static float progressRatio(float value, int start, int end) {
      return (value - (float)start) / (float)(end - start);
   }

   @Override
   void shiftC(int dx, int dy) {
      this.start.shiftPosition(dx, dy, 1179843876);
      this.end.shiftPosition(dx, dy, -382409490);
   }

   /**
    * Clamps t to 0..1, moves posX and posY that fraction of the way, and adds the same fraction of
    * the shorter turn, masking the final orientation to 0..2047. Fields are read and written
    * through their multipliers.
    */
   public static void interpolate(Vector3 from, Vector3 to, float t, Vector3 out) {
      if(t < 0.0F) {
         t = 0.0F;
      }

      if(t > 1.0F) {
         t = 1.0F;
      }

      int dx = -589896517 * to.posX - from.posX * -589896517;
      int dy = to.posY * 697492007 - from.posY * 697492007;
      // The cast truncates toward zero, so t = 0.5 with dx = 5 gives a step of 2.
      int stepX = (int)(t * (float)dx);
      int stepY = (int)(t * (float)dy);
      out.posX = (from.posX * -589896517 + stepX) * 378650739;
      out.posY = (stepY + from.posY * 697492007) * 1151233431;
      // The angle difference is normalized and then takes the shorter way round, as in
      // advanceB.
      int turn = to.orientation * 986557265 - from.orientation * 986557265 & 2047;
      if(turn > 1024) {
         turn = -(2048 - turn);
      }

      // The mask wraps the sum: starting at 2000 and turning 148 at t = 1 gives 100.
      out.orientation = (from.orientation * 986557265 + (int)((float)turn * t) & 2047) * 591822257;
   }

   @Override
   void shiftB(int dx, int dy) {
      this.start.shiftPosition(dx, dy, 1883067994);
      this.end.shiftPosition(dx, dy, 250489425);
   }

   @Override
   void begin(Vector3 origin, FlagHolder target, int cycle, int check) {
      try {
         this.start.copyFrom(origin, -1944854053);
         this.end.copyFrom(target.state, -1972774347);
         this.step = 293040461 * (cycle - 1);
         this.totalSteps = DURATION * -2080754867 + target.flags * -112708073;
      } catch (RuntimeException exception) {
         throw ClientScript.wrapException(exception, "tk.ab(" + ')');
      }
   }

   public static int getIndex(Bounds bounds) {
      if(bounds == null) {
         bounds.getHeight();
      }

      return 1543111453 * bounds.height;
   }

   @Override
   void beginC(Vector3 origin, FlagHolder target, int cycle) {
      this.start.copyFrom(origin, -795201955);
      this.end.copyFrom(target.state, -1087875831);
      this.step = 293040461 * (cycle - 1);
      this.totalSteps = DURATION * 1963018700 + target.flags * 1203021637;
   }
}
