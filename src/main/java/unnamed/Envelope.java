/*
 * Holds a piecewise-linear envelope as parallel arrays of point times and levels, and walks it one
 * sample at a time. Points come from the default ramp in the constructor or from one of the
 * readPoints methods; decodeHeader and decodeWithHeader first read three loop fields and then the
 * points. The nextSample methods share one cursor (segmentEnd, segmentIndex, step, currentValue,
 * sampleIndex), which only moves forward. reset or resetEnvelope must run before each new pass.
 */
package unnamed;

public class Envelope
{

   /**
    * The default shape is one straight ramp from level 0 at time 0 to level 65535 at time 65535,
    * so an envelope that never reads points still rises across the whole sample count.
    */
   Envelope() {
      pointCount = 2;
      times = new int[2];
      levels = new int[2];
      times[0] = 0;
      times[1] = 65535;
      levels[0] = 0;
      levels[1] = 65535;
   }

   /**
    * Rewinds the sampling cursor to the first point and leaves the points alone; call it before
    * every new pass, because the nextSample methods only ever move forward.
    */
   final void reset() {
      segmentEnd = 0;
      segmentIndex = 0;
      step = 0;
      currentValue = 0;
      sampleIndex = 0;
   }

   /**
    * Reads a point count, then that many time and level pairs in interleaved order, replacing both
    * arrays; the cursor fields are left as they are, so reset before sampling the new points.
    */
   final void readPoints(ByteBuffer2 buffer) {
      pointCount = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
      times = new int[pointCount];
      levels = new int[pointCount];
      for (int i = 0; i < pointCount; i++) {
         times[i] = buffer.readUnsignedShort(1083177971);
         levels[i] = buffer.readUnsignedShort(457878612);
      }
   }

   /**
    * Same layout as readPoints, and so are V2 to V5; only the constants passed to the buffer reads
    * differ.
    */
   final void readPointsV1(ByteBuffer2 buffer) {
      pointCount = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
      times = new int[pointCount];
      levels = new int[pointCount];
      for (int i = 0; i < pointCount; i++) {
         times[i] = buffer.readUnsignedShort(-373344665);
         levels[i] = buffer.readUnsignedShort(1227173250);
      }
   }

   final void readPointsV2(ByteBuffer2 buffer) {
      pointCount = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
      times = new int[pointCount];
      levels = new int[pointCount];
      for (int i = 0; i < pointCount; i++) {
         times[i] = buffer.readUnsignedShort(1832920180);
         levels[i] = buffer.readUnsignedShort(-621267983);
      }
   }

   final void readPointsV3(ByteBuffer2 buffer) {
      pointCount = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
      times = new int[pointCount];
      levels = new int[pointCount];
      for (int i = 0; i < pointCount; i++) {
         times[i] = buffer.readUnsignedShort(-950456215);
         levels[i] = buffer.readUnsignedShort(1124753017);
      }
   }

   final void readPointsV4(ByteBuffer2 buffer) {
      pointCount = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
      times = new int[pointCount];
      levels = new int[pointCount];
      for (int i = 0; i < pointCount; i++) {
         times[i] = buffer.readUnsignedShort(2141444629);
         levels[i] = buffer.readUnsignedShort(-311602821);
      }
   }

   final void readPointsV5(ByteBuffer2 buffer) {
      pointCount = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
      times = new int[pointCount];
      levels = new int[pointCount];
      for (int i = 0; i < pointCount; i++) {
         times[i] = buffer.readUnsignedShort(-1189713375);
         levels[i] = buffer.readUnsignedShort(-1292279113);
      }
   }

   /**
    * The buffer must hold a mode byte and two ints ahead of the point list, in that order.
    */
   final void decodeHeader(ByteBuffer2 buffer) {
      loopMode = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
      loopStart = buffer.readInt((byte) -73);
      loopEnd = buffer.readInt((byte) -36);
      readPoints(buffer);
   }

   /**
    * Same field order as decodeHeader; only the constants passed to readInt differ.
    */
   final void decodeWithHeader(ByteBuffer2 buffer) {
      loopMode = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
      loopStart = buffer.readInt((byte) 30);
      loopEnd = buffer.readInt((byte) -11);
      readPoints(buffer);
   }

   // Linear interpolation between points, values kept in 17.15 fixed point.
   final int nextSampleSlow(int sampleCount) {
      // When a new segment starts, the value jumps to the level of the point just reached and the
      // step aims at the next point.
      if (sampleIndex >= segmentEnd) {
         currentValue = levels[segmentIndex++] << 15;
         // Past the last point the index is clamped, so that times and levels stay in range.
         if (segmentIndex >= pointCount) {
            segmentIndex = pointCount - 1;
         }
         // Times are fractions of 65536 of sampleCount, so with sampleCount 100 and time 65535,
         // 0.99998 times 100 truncates to 99; from level 0 to 65535 the step is 2147450880 / 99 =
         // 21691423.
         segmentEnd = (int) (times[segmentIndex] / 65536.0 * sampleCount);
         // A segment of zero or negative length leaves step at its previous value.
         if (segmentEnd > sampleIndex) {
            step = ((levels[segmentIndex] << 15) - currentValue) / (segmentEnd - sampleIndex);
         }
      }
      currentValue += step;
      sampleIndex++;
      // Subtraction binds before the shift, so this returns the value before this call's step, and
      // the first sample of a segment is exactly the level of its point.
      return currentValue - step >> 15;
   }

   /**
    * Identical to nextSampleSlow, as are nextSample and nextSampleFast; all four advance the same
    * cursor fields, so mixing calls to them moves one shared position.
    */
   final int nextSampleRate(int sampleCount) {
      if (sampleIndex >= segmentEnd) {
         currentValue = levels[segmentIndex++] << 15;
         if (segmentIndex >= pointCount) {
            segmentIndex = pointCount - 1;
         }
         segmentEnd = (int) (times[segmentIndex] / 65536.0 * sampleCount);
         if (segmentEnd > sampleIndex) {
            step = ((levels[segmentIndex] << 15) - currentValue) / (segmentEnd - sampleIndex);
         }
      }
      currentValue += step;
      sampleIndex++;
      return currentValue - step >> 15;
   }

   final int nextSample(int sampleCount) {
      if (sampleIndex >= segmentEnd) {
         currentValue = levels[segmentIndex++] << 15;
         if (segmentIndex >= pointCount) {
            segmentIndex = pointCount - 1;
         }
         segmentEnd = (int) (times[segmentIndex] / 65536.0 * sampleCount);
         if (segmentEnd > sampleIndex) {
            step = ((levels[segmentIndex] << 15) - currentValue) / (segmentEnd - sampleIndex);
         }
      }
      currentValue += step;
      sampleIndex++;
      return currentValue - step >> 15;
   }

   final int nextSampleFast(int sampleCount) {
      if (sampleIndex >= segmentEnd) {
         currentValue = levels[segmentIndex++] << 15;
         if (segmentIndex >= pointCount) {
            segmentIndex = pointCount - 1;
         }
         segmentEnd = (int) (times[segmentIndex] / 65536.0 * sampleCount);
         if (segmentEnd > sampleIndex) {
            step = ((levels[segmentIndex] << 15) - currentValue) / (segmentEnd - sampleIndex);
         }
      }
      currentValue += step;
      sampleIndex++;
      return currentValue - step >> 15;
   }

   public static void resetEnvelope(Envelope env) {
      if (env == null) {
         env.clearState();
         return;
      }

      // For a non-null envelope this clears the same cursor fields as reset.
      env.segmentEnd = 0;
      env.segmentIndex = 0;
      env.step = 0;
      env.currentValue = 0;
      env.sampleIndex = 0;
   }

   /**
    * Zeroes the loop mode, loop end, point count and current value; the point arrays and the
    * segment cursor keep their contents.
    */
   final void clearState() {
      loopMode = 0;
      currentValue = 0;
      loopEnd = 0;
      loopMode = 0;
      pointCount = 0;
   }

   /**
    * The sample index at which the current segment ends; when sampleIndex reaches it, the next
    * call starts a new segment.
    */
   int segmentEnd;
   int loopEnd;
   int[] times;
   /**
    * Added to currentValue once per sample, in the same fixed point.
    */
   int step;
   int pointCount;
   int currentValue;
   int loopStart;
   int segmentIndex;
   int sampleIndex;
   int loopMode;
   int[] levels;
}
