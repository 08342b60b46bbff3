/*
 * Holds one skeleton's keyframed animation, loads it on a shared thread pool and turns it into
 * per-bone transform matrices. Two data forms are kept. Packed key curves (keyTimes, keyValues,
 * keyRanges) are filled by readData, evaluated by evaluate with per-knot cached cubic
 * coefficients, and drive applyRotationMatrix, applyScaleMatrix and applyTranslationMatrix through
 * drawFrame. FloatCurve channels are filled by the readTracks variants and sampled by the
 * applyRotation, applyScale and applyOffset families. The constructor reads the skeleton at once
 * and queues readData, and readTracks queues more tasks, so callers poll isReady, isLoaded or
 * checkReady before sampling. The executor, scratch buffers and caches are static and shared by
 * all instances.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AnimMaya extends LinkedNode {

   static final int VERSION = 1002;
   /**
    * Five floats per key, indexed by key * 5: slot 0 is the value, slots 1 and 2 the incoming
    * tangent x and y, slots 3 and 4 the outgoing tangent x and y, as evaluate and
    * evaluateExtrapolated read them.
    */
   public float[] keyValues;
   /**
    * Two bytes per knot: the mode before the first key, then the mode after the last key. Mode 0
    * holds the end value in evaluate; other modes go to evaluateExtrapolated.
    */
   public byte[] extrapolation;
   /**
    * Indexed by skeleton subtable entry, then by slot: 0 to 2 rotation, 3 to 5 offset and 6 to 8
    * scale, as the apply methods read them. An entry is created only when a ModeType.ONE track
    * names that id.
    */
   public FloatCurve[][] channels;
   /**
    * Same layout as channels, for tracks whose mode type is not ONE, sized by the skeleton's
    * count.
    */
   public FloatCurve[][] extraChannels;
   /**
    * Half-open range [start, end) into keyTimes for each knot, two ints per knot. Ranges are
    * contiguous in read order.
    */
   public int[] keyRanges;
   /**
    * Key that starts the segment last used for each knot. It is -1 until findKeySegment first
    * stores one, and a change of this value triggers the coefficient rebuild in evaluate.
    */
   public int[] segmentIndex;
   /**
    * Held multiplied by a constant when it is read; readers multiply it by another constant before
    * passing it on.
    */
   int stamp;
   /**
    * Offset of each knot's six-float block in segmentCoeffs, or -1 when the knot has no block.
    * This picks between the Bezier path and the plain polynomial path in evaluate.
    */
   public int[] coeffOffset;
   /**
    * Six floats per block: 0 to 3 are the value cubic in the curve parameter, 4 is the segment end
    * time, and 5 is 1 when the time curve is linear so no root solve is needed.
    */
   public float[] segmentCoeffs;
   /**
    * Built by the constructor. Its subtable size and count size trackIndex, trackIndex2, channels
    * and extraChannels.
    */
   public DataTable skeleton;
   /**
    * Set when readData sees key type 4 or a readTracks variant sees ModeType.FOUR. It is returned
    * by hasCurves, hasExtraOf and isAnimated.
    */
   boolean hasExtra;
   /**
    * Five floats per knot. On the Bezier path 0 to 3 are the time cubic in the parameter and 4 the
    * segment start time. On the polynomial path 0 to 3 are the cubic in time offset, highest power
    * first, and 4 the start time.
    */
   public float[] bezierCoeffs;
   /**
    * Nine slots per subtable entry, each holding knot + 1 so that 0 means no curve. Slots 0 to 2
    * are rotation, 3 to 5 translation and 6 to 8 scale.
    */
   public int[] trackIndex;
   /**
    * One slot per skeleton count entry, filled for key types other than 1, with the same knot + 1
    * encoding.
    */
   public int[] trackIndex2;
   /**
    * Static scratch reused by each evaluate call for the time cubic, constant term first, passed
    * to solveCubic.
    */
   public static final float[] cubicBuf = new float[4];
   /**
    * Receives the roots from solveCubic and is zeroed before each solve.
    */
   public static final float[] solverBuf = new float[5];
   /**
    * Frame time of each key. Within a knot's range, findKeySegment's binary search relies on these
    * times ascending.
    */
   public short[] keyTimes;
   /**
    * Float spacing at 1.0, about 1.19e-7. It is the margin evaluate keeps when it pulls control
    * points inside the roots that bound a monotonic time curve.
    */
   public static final float epsilon = Math.ulp(1.0f);
   /**
    * Created lazily by load on the first file that passes its checks. The constructor and the
    * readTracks variants submit to it, so it must exist before either runs.
    */
   static ThreadPoolExecutor executor;
   /**
    * Held multiplied by a constant; the readTracks variants multiply it back to get the number of
    * batches to split tracks into.
    */
   static int coreCount;
   /**
    * Future of the readData task queued by the constructor. The readiness checks clear it once it
    * is done.
    */
   Future pendingTask;
   /**
    * Futures of the CurveLoadTask batches. The readiness checks drop finished ones and set the
    * list to null when all are done.
    */
   List pendingTasks;
   /**
    * File id multiplied by a constant. The constructor and readData's error log multiply it back
    * before splitting or printing it.
    */
   int instanceId;

   static Language language;
   static BufferWriter cacheStore;
   static final int FRAME_SIZE = 12;


   /**
    * Static form of isReady with the same polling. The token must equal the one checked below, or
    * an IllegalStateException is thrown. It returns true only when the read task and every batch
    * future have finished, and it clears them as it goes, so it is cheap after the first true.
    */
   public static boolean checkReady(AnimMaya anim, int token) {
      if (anim == null) {
         return anim.isReady(token);
      } else {
         try {
            if (anim.pendingTask == null) {
               if (token != 147385430) {
                  throw new IllegalStateException();
               }

               if (anim.pendingTasks == null) {
                  if (token != 147385430) {
                     throw new IllegalStateException();
                  }

                  // Neither the read task nor a batch list remains, so loading already finished on
                  // an earlier call.
                  return true;
               }
            }

            if (anim.pendingTask != null) {
               if (token != 147385430) {
                  throw new IllegalStateException();
               }

               if (!anim.pendingTask.isDone()) {
                  if (token != 147385430) {
                     throw new IllegalStateException();
                  }

                  return false;
               }

               // Clearing the finished read task lets later calls skip straight to the batch list.
               anim.pendingTask = null;
            }

            boolean allDone = true;

            for(int taskIdx = 0; taskIdx < anim.pendingTasks.size(); ++taskIdx) {
               if (token != 147385430) {
                  throw new IllegalStateException();
               }

               if (!((Future)anim.pendingTasks.get(taskIdx)).isDone()) {
                  if (token != 147385430) {
                     throw new IllegalStateException();
                  }

                  allDone = false;
               } else {
                  // Removing shifts the later futures down by one, so the index steps back to test
                  // the same slot again.
                  anim.pendingTasks.remove(taskIdx);
                  --taskIdx;
               }
            }

            if (!allDone) {
               return false;
            } else {
               // A null list makes the early check above return true on later calls.
               anim.pendingTasks = null;
               return true;
            }
         } catch (RuntimeException e) {
            // Any runtime failure is rethrown wrapped with a tag naming this method.
            throw ClientScript.wrapException(e, "fb.au(" + ')');
         }
      }
   }

   /**
    * Returns the knot's curve value at time val, where knot is zero-based. Before the first or
    * after the last key the extrapolation modes decide the result. Otherwise findKeySegment picks
    * the segment, the cubic for that segment is rebuilt only if the segment changed, and the cubic
    * is evaluated. The coefficients are cached per knot in bezierCoeffs and segmentCoeffs, so
    * alternating calls on one knot between two segments rebuild each time.
    */
   public float evaluate(int knot, float val) {
      int min = this.keyRanges[knot * 2];
      int max = this.keyRanges[knot * 2 + 1];
      short minKey = this.keyTimes[min];
      short maxKey = this.keyTimes[max - 1];
      // Mode 0 holds the first key's value. Any other mode goes to evaluateExtrapolated with the
      // pre-range flag.
      if (val < minKey) {
         return this.extrapolation[knot * 2] == 0 ? this.keyValues[min * 5 + 0] : this.evaluateExtrapolated(knot, val, true);
      } else if (val > maxKey) {
         return this.extrapolation[knot * 2 + 1] == 0 ? this.keyValues[(max - 1) * 5 + 0] : this.evaluateExtrapolated(knot, val, false);
      } else {
         // The cast truncates toward zero, so a time of 2.7 searches at 2. The result tells
         // whether the cached segment moved.
         boolean keyChanged = this.findKeySegment(knot, (int)val, min, max);
         int key = this.segmentIndex[knot];
         int coeffIndex = this.coeffOffset[knot];
         int keyCount = max - min;
         if (keyCount <= 0) {
            return 0.0F;
         }

         float tanX = this.keyValues[key * 5 + 3];
         float tanY = this.keyValues[key * 5 + 4];
         boolean flatTan = false;
         boolean infTan = false;
         // An outgoing tangent of (0, 0) marks a held key, and (MAX_VALUE, MAX_VALUE) marks a step
         // to the next key. Neither builds coefficients.
         if (0.0F == tanX && 0.0F == tanY) {
            flatTan = true;
         } else if (Float.MAX_VALUE == tanX && Float.MAX_VALUE == tanY) {
            infTan = true;
         } else if (key + 1 < max) {
            // rebuild the cubic segment coefficients only when the active key changed
            if (keyChanged) {
               float currKeyTime = (float)this.keyTimes[key];
               float currKeyValue = this.keyValues[key * 5 + 0];
               // The first control point lies a third of the way along the current key's outgoing
               // tangent. The second lies a third back along the next key's incoming tangent,
               // whose x is slot 1 of the next key and so sits at key * 5 + 6. Example: a key at
               // time 0, value 0 with tangent (3, 6) gives the first control point (1, 2).
               float cp1x = currKeyTime + 0.33333334F * tanX;
               float cp1y = tanY * 0.33333334F + currKeyValue;
               float nextKeyTime = (float)this.keyTimes[key + 1];
               float nextKeyValue = this.keyValues[(key + 1) * 5 + 0];
               float cp2x = nextKeyTime - 0.33333334F * this.keyValues[key * 5 + 6];
               float cp2y = nextKeyValue - this.keyValues[(key + 1) * 5 + 2] * 0.33333334F;
               // A knot with a coefficient block uses a parametric Bezier in both time and value.
               // A knot without one uses a single cubic in time offset, built in the else branch
               // below.
               if (coeffIndex != -1) {
                  float duration = nextKeyTime - currKeyTime;
                  // A zero-length segment keeps whatever coefficients were cached before.
                  if (duration != 0.0F) {
                     float cp1dx = cp1x - currKeyTime;
                     float cp2dx = cp2x - currKeyTime;
                     float t1 = cp1dx / duration;
                     float t2 = cp2dx / duration;
                     // Control points at exactly 1/3 and 2/3 of the duration make time linear in
                     // the parameter. The flag lets the evaluation below use progress directly and
                     // skip the root solve.
                     this.segmentCoeffs[coeffIndex + 5] = t1 == 0.33333334F && t2 == 0.6666667F ? 1.0F : 0.0F;
                     float oldt1 = t1;
                     float oldt2 = t2;
                     // The clamps keep the control times inside the segment so the time curve can
                     // stay monotonic and the root solve finds one parameter.
                     if (t1 < 0.0F) {
                        t1 = 0.0F;
                     }

                     if (t2 > 1.0F) {
                        t2 = 1.0F;
                     }

                     if (t1 > 1.0F || t2 < -1.0F) {
                        float invT2 = 1.0F - t2;
                        if (invT2 < 0.0F) {
                           invT2 = 0.0F;
                        }

                        // The expression is invT2² + (t1 − 2)·invT2 + (t1 − 1)². Where it is
                        // positive the time curve can fold back, so invT2 is pulled just inside
                        // the roots of that quadratic. For t1 of 4/3 or more the discriminant (t1
                        // − 2)² − 4(t1 − 1)² is at or below zero. Example: at t1 = 4/3 it is 4/9 −
                        // 4/9 = 0, with the double root 1/3, which is the fallback pair set below.
                        if ((t1 > 1.0F || invT2 > 1.0F) && 1.0F + t1 * (t1 - 2.0F + invT2) + (invT2 - 2.0F) * invT2 + epsilon > 0.0F) {
                           if (epsilon + t1 < 1.3333334F) {
                              float b = t1 - 2.0F;
                              float c = t1 - 1.0F;
                              float root = (float)Math.sqrt((double)(b * b - c * 4.0F * c));
                              float upper = (-b + root) * 0.5F;
                              if (invT2 + epsilon > upper) {
                                 invT2 = upper - epsilon;
                              } else {
                                 float lower = 0.5F * (-b - root);
                                 if (invT2 < lower + epsilon) {
                                    invT2 = lower + epsilon;
                                 }
                              }
                           } else {
                              t1 = 1.3333334F - epsilon;
                              invT2 = 0.33333334F - epsilon;
                           }
                        }

                        t2 = 1.0F - invT2;
                     }

                     // A moved control time scales the control value by the same ratio, so the
                     // tangent slope is kept. Example: oldt1 = 1.5 and t1 ≈ 4/3 shrink the value
                     // offset by about 0.889.
                     if (t1 != oldt1 && oldt1 != 0.0F) {
                        cp1y = currKeyValue + (cp1y - currKeyValue) * t1 / oldt1;
                     }

                     if (t2 != oldt2 && oldt2 != 0.0F) {
                        cp2y = nextKeyValue - (nextKeyValue - cp2y) * (1.0F - t2) / (1.0F - oldt2);
                     }

                     // The start time goes in the per-knot array and the end time in the block.
                     // The progress calculation below needs both.
                     this.bezierCoeffs[knot * 5 + 4] = currKeyTime;
                     this.segmentCoeffs[coeffIndex + 4] = nextKeyTime;
                     // These are power-basis coefficients of the Bezier with control times 0, t1,
                     // t2 and 1: x(s) = 3·t1·s + 3(t2 − 2·t1)·s² + (1 + 3·t1 − 3·t2)·s³. Example:
                     // t1 = 1/3 and t2 = 2/3 give 1, 0 and 0, so x(s) = s.
                     float dt0 = t1 - 0.0F;
                     float dt1 = t2 - t1;
                     float dt2 = 1.0F - t2;
                     float dtDiff = dt1 - dt0;
                     this.bezierCoeffs[knot * 5 + 3] = dt2 - dt1 - dtDiff;
                     this.bezierCoeffs[knot * 5 + 2] = dtDiff + dtDiff + dtDiff;
                     this.bezierCoeffs[knot * 5 + 1] = dt0 + dt0 + dt0;
                     this.bezierCoeffs[knot * 5 + 0] = 0.0F;
                     // The same expansion is applied to the value control points. Here the
                     // constant term is the current key's value.
                     float dv0 = cp1y - currKeyValue;
                     float dv1 = cp2y - cp1y;
                     float dv2 = nextKeyValue - cp2y;
                     float dvDiff = dv1 - dv0;
                     this.segmentCoeffs[coeffIndex + 3] = dv2 - dv1 - dvDiff;
                     this.segmentCoeffs[coeffIndex + 2] = dvDiff + dvDiff + dvDiff;
                     this.segmentCoeffs[coeffIndex + 1] = dv0 + dv0 + dv0;
                     this.segmentCoeffs[coeffIndex + 0] = currKeyValue;
                  }
               } else {
                  // This builds a cubic Hermite in offset = time − start, using the control-point
                  // slopes as end slopes m0 and m1 with h = duration and Δ = value change. The
                  // cubic coefficient is (h·m0 + h·m1 − 2Δ)/h³ and the square coefficient is (3Δ −
                  // 2h·m0 − h·m1)/h². Example: values 0 to 10 over 10 frames with both slopes 1
                  // give 0 and 0, a straight line.
                  this.bezierCoeffs[knot * 5 + 4] = currKeyTime;
                  float duration = nextKeyTime - currKeyTime;
                  float valueDelta = nextKeyValue - currKeyValue;
                  float cp1dx = cp1x - currKeyTime;
                  float cpSlope1 = 0.0F;
                  float cpSlope2 = 0.0F;
                  // A zero control-point x leaves the slope at 0 instead of dividing by zero.
                  if (cp1dx != 0.0F) {
                     cpSlope1 = (cp1y - currKeyValue) / cp1dx;
                  }

                  float cp2dx = nextKeyTime - cp2x;
                  if (cp2dx != 0.0F) {
                     cpSlope2 = (nextKeyValue - cp2y) / cp2dx;
                  }

                  float invDurationSq = 1.0F / (duration * duration);
                  float scaledSlope1 = duration * cpSlope1;
                  float scaledSlope2 = duration * cpSlope2;
                  this.bezierCoeffs[knot * 5 + 0] = invDurationSq * (scaledSlope1 + scaledSlope2 - valueDelta - valueDelta) / duration;
                  this.bezierCoeffs[knot * 5 + 1] = (valueDelta + valueDelta + valueDelta - scaledSlope1 - scaledSlope1 - scaledSlope2) * invDurationSq;
                  this.bezierCoeffs[knot * 5 + 2] = cpSlope1;
                  this.bezierCoeffs[knot * 5 + 3] = currKeyValue;
               }
            }
         } else {
            // The last key of a knot has no following segment, so its value is held.
            flatTan = true;
         }

         if (flatTan) {
            return this.keyValues[key * 5 + 0];
         } else if (!infTan) {
            if (coeffIndex != -1) {
               float progress;
               // Exact endpoint times map to 0 and 1 directly, which avoids rounding at the
               // segment ends.
               if (this.bezierCoeffs[knot * 5 + 4] == val) {
                  progress = 0.0F;
               } else if (val == this.segmentCoeffs[coeffIndex + 4]) {
                  progress = 1.0F;
               } else {
                  progress = (val - this.bezierCoeffs[knot * 5 + 4]) / (this.segmentCoeffs[coeffIndex + 4] - this.bezierCoeffs[knot * 5 + 4]);
               }

               float param;
               if (this.segmentCoeffs[coeffIndex + 5] != 0.0F) {
                  param = progress;
               } else {
                  cubicBuf[3] = this.bezierCoeffs[knot * 5 + 3];
                  cubicBuf[2] = this.bezierCoeffs[knot * 5 + 2];
                  cubicBuf[1] = this.bezierCoeffs[knot * 5 + 1];
                  // Subtracting progress turns x(s) = progress into a root search over s in [0, 1]
                  // with both ends included. A result other than exactly one root falls back to
                  // parameter 0.
                  cubicBuf[0] = this.bezierCoeffs[knot * 5 + 0] - progress;
                  Arrays.fill(solverBuf, 0.0F);
                  if (solveCubic(cubicBuf, 3, 0.0F, true, 1.0F, true, solverBuf) == 1) {
                     param = solverBuf[0];
                  } else {
                     param = 0.0F;
                  }
               }

               // Horner evaluation of the value cubic at the solved parameter.
               return param * (this.segmentCoeffs[coeffIndex + 1] + (param * this.segmentCoeffs[coeffIndex + 3] + this.segmentCoeffs[coeffIndex + 2]) * param) + this.segmentCoeffs[coeffIndex + 0];
            } else {
               // Horner evaluation of the offset cubic. The coefficient order here is the reverse
               // of the Bezier arrays.
               float offset = val - this.bezierCoeffs[knot * 5 + 4];
               return this.bezierCoeffs[knot * 5 + 3] + offset * (this.bezierCoeffs[knot * 5 + 2] + (this.bezierCoeffs[knot * 5 + 1] + offset * this.bezierCoeffs[knot * 5 + 0]) * offset);
            }
         } else {
            // A stepped key returns its own value only at its exact time. After that it returns
            // the next key's value, or its own if it is the last key.
            if (this.keyTimes[key] == val) {
               return this.keyValues[key * 5 + 0];
            } else {
               return key + 1 < max ? this.keyValues[(key + 1) * 5 + 0] : this.keyValues[key * 5 + 0];
            }
         }
      }
   }

   /**
    * Maps a raw channel code to a slot within a track's stride: 0 to 9 become −1 to 8, 10 to 15
    * become 0 to 5, 16 becomes 0, and anything else −1. Example: 7 maps to 6, the scale X slot for
    * stride 9. readData drops results outside [0, stride).
    */
   public static int mapKeyType(int typeValue) {
      if (typeValue >= 0 && typeValue <= 9) {
         return typeValue - 1;
      } else if (typeValue >= 10 && typeValue <= 15) {
         return typeValue - 10;
      } else {
         return typeValue == 16 ? 0 : -1;
      }
   }

   /**
    * Writes the translation column m12 to m14 of the given matrix. It starts from the base
    * position for this animation's stamp and replaces each axis that has an offset curve (slots 3
    * to 5) with that curve's sample at index. It overwrites rather than multiplies, so callers run
    * it after rotation and scale.
    */
   void applyOffset(Mat4 anim, int pose, ContextHolder transform, int index) {
      float[] animRotation = transform.positionMatrix(1514141941 * this.stamp, (byte) 108);
      float x = animRotation[0];
      float y = animRotation[1];
      float z = animRotation[2];
      if (this.channels[pose] != null) {
         FloatCurve offsetXCurve = this.channels[pose][3];
         FloatCurve offsetYCurve = this.channels[pose][4];
         FloatCurve offsetZCurve = this.channels[pose][5];
         if (null != offsetXCurve) {
            x = offsetXCurve.sampleChecked(index, (short) -26716);
         }

         if (null != offsetYCurve) {
            y = offsetYCurve.sampleChecked(index, (short) -21867);
         }

         if (offsetZCurve != null) {
            z = offsetZCurve.sampleChecked(index, (short) -4967);
         }
      }

      anim.m12 = x;
      anim.m13 = y;
      anim.m14 = z;
   }

   /**
    * Multiplies result by the rotation at index. Each axis angle comes from its channel (slots 0
    * to 2) when present, or from the base pose. The three axis quaternions are combined Z, then X,
    * then Y, converted to a pooled matrix and multiplied in. All pooled objects are released
    * afterwards. A mode of 1 throws when a channel set exists.
    */
   public static void applyRotation(AnimMaya anim, Mat4 result, int pose, ContextHolder transform, int index, byte mode) {
      if (anim == null) {
         anim.applyRotationChecked(result, pose, transform, pose, mode);
      } else {
         try {
            float[] rotationMatrix = ContextHolder.getPoseStatic(transform, anim.stamp * 1514141941, -667881249);
            float rotationX = rotationMatrix[0];
            float rotationY = rotationMatrix[1];
            float rotationZ = rotationMatrix[2];
            if (null != anim.channels[pose]) {
               if (mode == 1) {
                  throw new IllegalStateException();
               }

               FloatCurve rotationXCurve = anim.channels[pose][0];
               FloatCurve rotationYCurve = anim.channels[pose][1];
               FloatCurve rotationZCurve = anim.channels[pose][2];
               if (null != rotationXCurve) {
                  if (mode == 1) {
                     throw new IllegalStateException();
                  }

                  rotationX = rotationXCurve.sampleChecked(index, (short) -1616);
               }

               if (null != rotationYCurve) {
                  if (mode == 1) {
                     throw new IllegalStateException();
                  }

                  rotationY = rotationYCurve.sampleChecked(index, (short) -11887);
               }

               if (rotationZCurve != null) {
                  rotationZ = rotationZCurve.sampleChecked(index, (short) -14755);
               }
            }

            Quaternion newXRotation = Quaternion.obtain();
            Quaternion.assignAxisAngleWith(newXRotation, 1.0f, 0.0f, 0.0f, rotationX, (byte) -85);
            Quaternion newYRotation = Quaternion.obtain();
            Quaternion.assignAxisAngleWith(newYRotation, 0.0f, 1.0f, 0.0f, rotationY, (byte) -99);
            Quaternion newZRotation = Quaternion.obtain();
            Quaternion.assignAxisAngleWith(newZRotation, 0.0f, 0.0f, 1.0f, rotationZ, (byte) -4);
            Quaternion newRotation = Quaternion.obtain();
            Quaternion.multiplyInto(newRotation, newZRotation, -2025653222);
            Quaternion.multiplyInto(newRotation, newXRotation, -1026142377);
            Quaternion.multiplyInto(newRotation, newYRotation, -921123059);
            Mat4 transformMatrix = IntVarMessage.acquire((byte) -64);
            transformMatrix.setFromQuaternion(newRotation, (byte) 100);
            result.multiplyInPlace(transformMatrix, -1755567960);
            newXRotation.releaseToPool(-1530113488);
            newYRotation.releaseToPool(-1438415586);
            newZRotation.releaseToPool(-1299338691);
            newRotation.releaseToPool(-2101555263);
            transformMatrix.recycleInstance((byte) 12);
         } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "fb.ao(" + ')');
         }
      }
   }

   /**
    * Builds a full bone transform as rotation, then scale, then offset into a pooled matrix,
    * stores it as the root frame of transformIndex, and recycles the matrix. Here config selects
    * the channel set and rootIndex is the sample index.
    */
   public static void applyAll(AnimMaya anim, int rootIndex, ContextHolder transformIndex, int config, int rootTransform) {
      if (anim == null) {
         anim.getId();
      }

      Mat4 transformMatrix = IntVarMessage.acquire((byte) -22);
      applyRotation(anim, transformMatrix, config, transformIndex, rootIndex, (byte) 20);
      applyScale(anim, transformMatrix, config, transformIndex, rootIndex, 752696361);
      anim.applyOffsetChecked(transformMatrix, config, transformIndex, rootIndex, -135317328);
      transformIndex.setRootFrame(transformMatrix, -1763895459);
      transformMatrix.recycleInstance((byte) 12);
   }

   /**
    * Multiplies result by a scale built from channel slots 6 to 8, or from the base orientation
    * values for the stamp where a slot is empty. With the token value checked below it returns
    * before touching result when a channel set exists.
    */
   public static void applyScale(AnimMaya anim, Mat4 result, int pose, ContextHolder transform, int index, int token) {
      if (anim == null) {
         anim.applyScaleChecked(result, pose, transform, pose, pose);
      } else {
         try {
            float[] scaleMatrix = ContextHolder.getOrientationAt(transform, anim.stamp * 1514141941, (byte) -37);
            float scaleX = scaleMatrix[0];
            float scaleY = scaleMatrix[1];
            float scaleZ = scaleMatrix[2];
            if (null != anim.channels[pose]) {
               if (token == -1950197284) {
                  return;
               }

               FloatCurve scaleXCurve = anim.channels[pose][6];
               FloatCurve scaleYCurve = anim.channels[pose][7];
               FloatCurve scaleZCurve = anim.channels[pose][8];
               if (scaleXCurve != null) {
                  if (token == -1950197284) {
                     throw new IllegalStateException();
                  }

                  scaleX = scaleXCurve.sampleChecked(index, (short) -12499);
               }

               if (scaleYCurve != null) {
                  if (token == -1950197284) {
                     throw new IllegalStateException();
                  }

                  scaleY = scaleYCurve.sampleChecked(index, (short) -13615);
               }

               if (null != scaleZCurve) {
                  scaleZ = scaleZCurve.sampleChecked(index, (short) -15521);
               }
            }

            Mat4 transformMatrix = IntVarMessage.acquire((byte) -95);
            transformMatrix.setScale(scaleX, scaleY, scaleZ, -2054734642);
            result.multiplyInPlace(transformMatrix, -1822315364);
            transformMatrix.recycleInstance((byte) 12);
         } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "fb.aa(" + ')');
         }
      }
   }

   /**
    * Parses the packed key-curve form in two passes. The first pass reads each knot's header,
    * records where its keys start and skips past them, so total sizes are known. The second pass
    * seeks back and fills keyTimes and keyValues. Example: knots of 3 and 4 keys get ranges [0, 3)
    * and [3, 7), 7 times and 35 values. Failures are logged with the file id and rethrown, so the
    * constructor's future completes exceptionally.
    */
   public void readData(ByteBuffer2 reader) {
      try {
         reader.readSmartShort((short) 0);
         reader.readSmartShort((short) 0);
         this.stamp = reader.readUnsignedByte() * -932514979;
         // Nine slots per subtable entry match the nine rotation, translation and scale channels.
         this.trackIndex = new int[this.skeleton.subtable.size() * 9];
         this.trackIndex2 = new int[this.skeleton.count * 1258680517 * 1];
         int keyCount = reader.readSmartShort((short) 0);
         int[] keyPositions = new int[keyCount];
         this.keyRanges = new int[keyCount * 2];
         this.segmentIndex = new int[keyCount];
         // −1 means no segment cached yet, so the first findKeySegment call always searches.
         Arrays.fill(this.segmentIndex, -1);
         this.coeffOffset = new int[keyCount];
         this.bezierCoeffs = new float[keyCount * 5];
         this.extrapolation = new byte[keyCount * 2];
         int bufferSize = 0;
         int coeffCount = 0;

         for(int currKey = 0; currKey < keyCount; ++currKey) {
            int keyType = reader.readUnsignedByte();
            int itemId = reader.readUnsignedShort();
            int keyIndex = reader.readUnsignedByte();
            int keySize = reader.readSmartShort((short) 0);
            reader.readUnsignedByte();
            this.extrapolation[currKey * 2] = reader.readByte();
            this.extrapolation[currKey * 2 + 1] = reader.readByte();
            boolean hasCoeffs = reader.readUnsignedByte() != 0;
            // Blocks are handed out in read order, six floats apart: the first, second and third
            // flagged knots get 0, 6 and 12.
            this.coeffOffset[currKey] = hasCoeffs ? 6 * coeffCount++ : -1;
            keyPositions[currKey] = reader.positionScaled();
            this.keyRanges[currKey * 2] = bufferSize;
            this.keyRanges[currKey * 2 + 1] = bufferSize + keySize;
            bufferSize += keySize;
            // The key data is skipped at 22 bytes per key, and the second pass returns to the
            // saved position.
            reader.setPosition(reader.positionScaled() + 22 * keySize);
            int[] destArray;
            int stride;
            if (keyType == 1) {
               destArray = this.trackIndex;
               stride = 9;
            } else {
               destArray = this.trackIndex2;
               stride = 1;
            }

            int mapIdx = mapKeyType(keyIndex);
            if (mapIdx >= 0 && mapIdx < stride) {
               // Storing knot + 1 keeps 0 free to mean no curve. evaluateKey subtracts the 1
               // again.
               destArray[itemId * stride + mapIdx] = currKey + 1;
            }

            if (keyType == 4) {
               this.hasExtra = true;
            }
         }

         // These sizes are known only after every header has been read.
         this.segmentCoeffs = new float[6 * coeffCount];
         this.keyTimes = new short[bufferSize];
         this.keyValues = new float[bufferSize * 5];

         for(int seenKeyIndex = 0; seenKeyIndex < keyCount; ++seenKeyIndex) {
            reader.setPosition(keyPositions[seenKeyIndex]);
            int start = this.keyRanges[seenKeyIndex * 2];
            int end = this.keyRanges[seenKeyIndex * 2 + 1];

            for(int keyPos = start; keyPos < end; ++keyPos) {
               this.keyTimes[keyPos] = (short)reader.readSmartSigned(0);

               for(int valueIdx = 0; valueIdx < 5; ++valueIdx) {
                  this.keyValues[keyPos * 5 + valueIdx] = reader.readFloat();
               }
            }
         }
      } catch (Exception e) {
         client.logger.error("AnimMaya{}", Integer.valueOf(instanceId * 1868098605), e);
         throw e;
      }
   }

   /**
    * Reads the FloatCurve form of the tracks. Each track gets a mode type, a target id, a slot
    * type defaulting to NONE when unknown, and a curve. Each track is wrapped in a TileTask, and
    * the first track for an id allocates that id's slot array. The tasks are then split into
    * contiguous batches, one per worker, and each batch is queued as a CurveLoadTask. A mode other
    * than 97 throws. pendingTasks must still be a list here, which holds until a readiness check
    * has returned true.
    */
   void readTracks(ByteBuffer2 reader, int version, byte mode) {
      try {
         reader.readUnsignedShort(915641645);
         reader.readUnsignedShort(-2078832833);
         this.stamp = ByteBuffer2.readUnsignedByte(reader, (byte) 1) * -932514979;
         int trackCount = reader.readUnsignedShort(-1838747604);
         this.channels = new FloatCurve[DataTable.getSubtableOf(this.skeleton, (byte) -30).size((byte) 22)][];
         this.extraChannels = new FloatCurve[this.skeleton.getCountAt(-1694021201)][];
         TileTask[] tasks = new TileTask[trackCount];

         for(int i = 0; i < trackCount; ++i) {
            if (mode != 97) {
               throw new IllegalStateException();
            }

            ModeType mappedType = CacheNode.getModeType(ByteBuffer2.readUnsignedByte(reader, (byte) 1), 1522255432);
            int id = reader.readSmartSigned(-741045309);
            int value = ByteBuffer2.readUnsignedByte(reader, (byte) 1);
            SpotType type = (SpotType) EnumLookup.lookup(new SpotType[]{SpotType.NONE, SpotType.SET2_SLOT0, SpotType.SET2_SLOT1, SpotType.SET2_SLOT2, SpotType.SET1_SLOT3, SpotType.SET1_SLOT4, SpotType.SET1_SLOT5, SpotType.SET3_SLOT6, SpotType.SET3_SLOT7, SpotType.SET3_SLOT8, SpotType.SET7_SLOT0, SpotType.SET7_SLOT1, SpotType.SET7_SLOT2, SpotType.SET7_SLOT3, SpotType.SET7_SLOT4, SpotType.SET7_SLOT5, SpotType.SET5_SLOT0}, value, -766787947);
            if (null == type) {
               type = SpotType.NONE;
            }

            FloatCurve curve = new FloatCurve();
            curve.readFromStream(reader, version, -2050386282);
            tasks[i] = new TileTask(this, curve, mappedType, type, id);
            int assetCount = mappedType.getFlagTimes(425681241);
            FloatCurve[][] target;
            if (mappedType == ModeType.ONE) {
               target = this.channels;
            } else {
               target = this.extraChannels;
            }

            if (null == target[id]) {
               if (mode != 97) {
                  throw new IllegalStateException();
               }

               // Only the slot array is made here, sized by the mode type. Its entries stay null
               // until the queued tasks run.
               target[id] = new FloatCurve[assetCount];
            }

            if (mappedType == ModeType.FOUR) {
               this.hasExtra = true;
            }
         }

         // Batches take the quotient, and the first leftover batches take one more. Example: 10
         // tracks on 4 workers give [0, 3), [3, 6), [6, 8) and [8, 10).
         int tasksPerCore = trackCount / (334062363 * coreCount);
         int leftover = trackCount % (334062363 * coreCount);
         int endIndex = 0;

         for(int core = 0; core < 334062363 * coreCount; ++core) {
            if (mode != 97) {
               throw new IllegalStateException();
            }

            int startIndex = endIndex;
            endIndex += tasksPerCore;
            if (leftover > 0) {
               if (mode != 97) {
                  throw new IllegalStateException();
               }

               ++endIndex;
               --leftover;
            }

            // Once the tracks run out, an empty batch ends the loop. Example: 2 tracks on 4
            // workers queue only two batches.
            if (startIndex == endIndex) {
               if (mode != 97) {
                  throw new IllegalStateException();
               }
               break;
            }

            this.pendingTasks.add(executor.submit(new CurveLoadTask(this, startIndex, endIndex, tasks)));
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "fb.ay(" + ')');
      }
   }

   /**
    * Returns the stamp scaled back by its multiplier, the same value getId returns.
    */
   public int getVersion(int unused) {
      try {
         return this.stamp * 1514141941;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "fb.ad(" + ')');
      }
   }

   /**
    * Same parse and batching as readTracks, without the mode check.
    */
   void readTracksV1(ByteBuffer2 reader, int version) {
      reader.readUnsignedShort(1731514557);
      reader.readUnsignedShort(2125146199);
      this.stamp = ByteBuffer2.readUnsignedByte(reader, (byte) 1) * -932514979;
      int trackCount = reader.readUnsignedShort(-680370082);
      this.channels = new FloatCurve[DataTable.getSubtableOf(this.skeleton, (byte) -22).size((byte) 41)][];
      this.extraChannels = new FloatCurve[this.skeleton.getCountAt(-1694021201)][];
      TileTask[] tasks = new TileTask[trackCount];

      for(int i = 0; i < trackCount; ++i) {
         ModeType mappedType = CacheNode.getModeType(ByteBuffer2.readUnsignedByte(reader, (byte) 1), 1648714717);
         int id = reader.readSmartSigned(1458453684);
         int value = ByteBuffer2.readUnsignedByte(reader, (byte) 1);
         SpotType type = (SpotType) EnumLookup.lookup(new SpotType[]{SpotType.NONE, SpotType.SET2_SLOT0, SpotType.SET2_SLOT1, SpotType.SET2_SLOT2, SpotType.SET1_SLOT3, SpotType.SET1_SLOT4, SpotType.SET1_SLOT5, SpotType.SET3_SLOT6, SpotType.SET3_SLOT7, SpotType.SET3_SLOT8, SpotType.SET7_SLOT0, SpotType.SET7_SLOT1, SpotType.SET7_SLOT2, SpotType.SET7_SLOT3, SpotType.SET7_SLOT4, SpotType.SET7_SLOT5, SpotType.SET5_SLOT0}, value, 1562446551);
         if (null == type) {
            type = SpotType.NONE;
         }

         FloatCurve curve = new FloatCurve();
         curve.readFromStream(reader, version, -372901725);
         tasks[i] = new TileTask(this, curve, mappedType, type, id);
         int assetCount = mappedType.getFlagTimes(425681241);
         FloatCurve[][] target;
         if (mappedType == ModeType.ONE) {
            target = this.channels;
         } else {
            target = this.extraChannels;
         }

         if (null == target[id]) {
            target[id] = new FloatCurve[assetCount];
         }

         if (mappedType == ModeType.FOUR) {
            this.hasExtra = true;
         }
      }

      int tasksPerCore = trackCount / (334062363 * coreCount);
      int leftover = trackCount % (334062363 * coreCount);
      int endIndex = 0;

      for(int core = 0; core < 334062363 * coreCount; ++core) {
         int startIndex = endIndex;
         endIndex += tasksPerCore;
         if (leftover > 0) {
            ++endIndex;
            --leftover;
         }

         if (startIndex == endIndex) {
            break;
         }

         this.pendingTasks.add(executor.submit(new CurveLoadTask(this, startIndex, endIndex, tasks)));
      }

   }


   /**
    * Instance form of applyAll: composes rotation, scale and offset for pose at index and stores
    * the result as the root frame of skeleton.
    */
   public void applyTransform(int index, ContextHolder skeleton, int pose, int unused) {
      Mat4 transformMatrix = IntVarMessage.acquire((byte) -30);
      applyRotation(this, transformMatrix, pose, skeleton, index, (byte) -5);
      applyScale(this, transformMatrix, pose, skeleton, index, 1487603940);
      this.applyOffsetChecked(transformMatrix, pose, skeleton, index, -493900400);
      skeleton.setRootFrame(transformMatrix, -1763895459);
      transformMatrix.recycleInstance((byte) 12);
   }

   /**
    * Same translation write as applyOffset. An extraParam at or below the threshold checked below
    * throws or returns early once a channel set exists, and an early return leaves result's
    * translation unchanged.
    */
   void applyOffsetChecked(Mat4 result, int pose, ContextHolder transform, int index, int extraParam) {
      try {
         float[] animRotation = transform.positionMatrix(1514141941 * this.stamp, (byte) 117);
         float x = animRotation[0];
         float y = animRotation[1];
         float z = animRotation[2];
         if (this.channels[pose] != null) {
            if (extraParam <= -535926451) {
               throw new IllegalStateException();
            }

            FloatCurve offsetXCurve = this.channels[pose][3];
            FloatCurve offsetYCurve = this.channels[pose][4];
            FloatCurve offsetZCurve = this.channels[pose][5];
            if (null != offsetXCurve) {
               if (extraParam <= -535926451) {
                  return;
               }

               x = offsetXCurve.sampleChecked(index, (short) -5497);
            }

            if (null != offsetYCurve) {
               if (extraParam <= -535926451) {
                  return;
               }

               y = offsetYCurve.sampleChecked(index, (short) -7329);
            }

            if (offsetZCurve != null) {
               if (extraParam <= -535926451) {
                  throw new IllegalStateException();
               }

               z = offsetZCurve.sampleChecked(index, (short) -28894);
            }
         }

         result.m12 = x;
         result.m13 = y;
         result.m14 = z;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "fb.af(" + ')');
      }
   }

   /**
    * Same polling as isReady, without a token. It returns true once the read task and all batch
    * futures are done and clears them.
    */
   public boolean isLoaded() {
      if (this.pendingTask == null && this.pendingTasks == null) {
         return true;
      } else {
         if (this.pendingTask != null) {
            if (!this.pendingTask.isDone()) {
               return false;
            }

            this.pendingTask = null;
         }

         boolean allDone = true;

         for(int taskIdx = 0; taskIdx < this.pendingTasks.size(); ++taskIdx) {
            if (!((Future)this.pendingTasks.get(taskIdx)).isDone()) {
               allDone = false;
            } else {
               this.pendingTasks.remove(taskIdx);
               --taskIdx;
            }
         }

         if (!allDone) {
            return false;
         } else {
            this.pendingTasks = null;
            return true;
         }
      }
   }


   /**
    * Returns an animation for a packed file id, whose high 16 bits are the group and low 16 bits
    * the file; for example 0x00030005 is group 3, file 5. It reads from idxBase when that archive
    * is available, and otherwise from animArchive. It returns null when the file is absent or its
    * skeleton file is missing. The executor is created here before the constructor needs it, and
    * any exception from the constructor also yields null.
    */
   public static AnimMaya load(Archive animArchive, Archive idxBase, Archive idxMaya, int spriteFileId) {
      Archive archive;
      if (idxBase.isAvailable((byte) -51)) {
         archive = idxBase;
      } else {
         archive = animArchive;
      }

      byte[] buffer = archive.getFile(spriteFileId >> 16 & '\uffff', spriteFileId & '\uffff', -1037713739);
      boolean animated;
      if (null == buffer) {
         animated = false;
      } else {
         int id = (buffer[1] & 255) << 8 | buffer[2] & 255;
         animated = idxMaya.getFile(id, 0, -1098720940) != null;
      }

      if (!animated) {
         return null;
      } else {
         if (null == executor) {
            coreCount = Runtime.getRuntime().availableProcessors() * -578928877;
            // The pool starts with no threads and grows to one per counted processor. The queue is
            // bounded, so more queued batches than it holds make submit throw.
            executor = new ThreadPoolExecutor(0, coreCount * 334062363, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(-953502068 * coreCount + 100), new AnimLoadThreadFactory());
         }

         try {
            return new AnimMaya(archive, idxMaya, spriteFileId);
         } catch (Exception e) {
            return null;
         }
      }
   }

   /**
    * Same composition as applyTransform: rotation, scale, offset, then set as the root frame.
    */
   public void applyAllV2(int index, ContextHolder transform, int pose, int fileId) {
      Mat4 transformMatrix = IntVarMessage.acquire((byte) -68);
      applyRotation(this, transformMatrix, pose, transform, index, (byte) -36);
      applyScale(this, transformMatrix, pose, transform, index, 338505409);
      applyOffsetChecked(transformMatrix, pose, transform, index, -262936590);
      transform.setRootFrame(transformMatrix, -1763895459);
      transformMatrix.recycleInstance((byte) 12);
   }

   /**
    * Returns the cached animation for id, or loads it through ProjectionMath.loadSprite and caches
    * it. A null load is not cached, so a missing file is retried on every call. An archiveIndex at
    * or below the threshold checked below throws once a result exists.
    */
   public static AnimMaya obtain(int id, int archiveIndex) {
      try {
         AnimMaya cachedAnim = (AnimMaya)ResamplingSoundStream.lookupCache(FrameSequence.mayaCache, id);
         if (null != cachedAnim) {
            if (archiveIndex <= -2017791567) {
               throw new IllegalStateException();
            } else {
               return cachedAnim;
            }
         } else {
            AnimMaya loaded = ProjectionMath.loadSprite(FrameSequence.frameArchive, FrameSequence.skeletonArchive, TargetFinder.pathFinder, id, 1071342260);
            if (null != loaded) {
               if (archiveIndex <= -2017791567) {
                  throw new IllegalStateException();
               }

               FrameSequence.mayaCache.put(loaded, id);
            }

            return loaded;
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "fb.ar(" + ')');
      }
   }

   /**
    * Same parse and batching as readTracksV1. Here startIndex carries the running end of each
    * batch.
    */
   void readTracksV2(ByteBuffer2 reader, int version) {
      reader.readUnsignedShort(-316772582);
      reader.readUnsignedShort(-822165222);
      this.stamp = ByteBuffer2.readUnsignedByte(reader, (byte) 1) * -932514979;
      int trackCount = reader.readUnsignedShort(1051942247);
      this.channels = new FloatCurve[DataTable.getSubtableOf(this.skeleton, (byte) -126).size((byte) 113)][];
      this.extraChannels = new FloatCurve[this.skeleton.getCountAt(-1694021201)][];
      TileTask[] tasks = new TileTask[trackCount];

      for(int i = 0; i < trackCount; ++i) {
         ModeType mappedType = CacheNode.getModeType(ByteBuffer2.readUnsignedByte(reader, (byte) 1), 1397479978);
         int id = reader.readSmartSigned(1215085390);
         int paramId = ByteBuffer2.readUnsignedByte(reader, (byte) 1);
         SpotType spotType = (SpotType) EnumLookup.lookup(new SpotType[]{SpotType.NONE, SpotType.SET2_SLOT0, SpotType.SET2_SLOT1, SpotType.SET2_SLOT2, SpotType.SET1_SLOT3, SpotType.SET1_SLOT4, SpotType.SET1_SLOT5, SpotType.SET3_SLOT6, SpotType.SET3_SLOT7, SpotType.SET3_SLOT8, SpotType.SET7_SLOT0, SpotType.SET7_SLOT1, SpotType.SET7_SLOT2, SpotType.SET7_SLOT3, SpotType.SET7_SLOT4, SpotType.SET7_SLOT5, SpotType.SET5_SLOT0}, paramId, 333829253);
         if (null == spotType) {
            spotType = SpotType.NONE;
         }

         FloatCurve curve = new FloatCurve();
         curve.readFromStream(reader, version, -1269556824);
         tasks[i] = new TileTask(this, curve, mappedType, spotType, id);
         int assetCount = mappedType.getFlagTimes(425681241);
         FloatCurve[][] target;
         if (mappedType == ModeType.ONE) {
            target = this.channels;
         } else {
            target = this.extraChannels;
         }

         if (null == target[id]) {
            target[id] = new FloatCurve[assetCount];
         }

         if (mappedType == ModeType.FOUR) {
            this.hasExtra = true;
         }
      }

      int tasksPerCore = trackCount / (334062363 * coreCount);
      int leftover = trackCount % (334062363 * coreCount);
      int startIndex = 0;

      for(int core = 0; core < 334062363 * coreCount; ++core) {
         int taskStart = startIndex;
         startIndex += tasksPerCore;
         if (leftover > 0) {
            ++startIndex;
            --leftover;
         }

         if (taskStart == startIndex) {
            break;
         }

         this.pendingTasks.add(executor.submit(new CurveLoadTask(this, taskStart, startIndex, tasks)));
      }

   }

   /**
    * Same value as getVersion.
    */
   public int getId() {
      return 1514141941 * this.stamp;
   }

   /**
    * True when a track or key of the extra type was read. It is meaningful only once loading has
    * finished.
    */
   public boolean hasCurves() {
      return this.hasExtra;
   }

   public static boolean hasExtraOf(AnimMaya a) {
      return a.hasExtra;
   }

   /**
    * Same composition and root-frame write as applyTransform.
    */
   public void applyAllV3(int index, ContextHolder transform, int pose, int root) {
      Mat4 transformMatrix = IntVarMessage.acquire((byte) 88);
      applyRotation(this, transformMatrix, pose, transform, index, (byte) 101);
      applyScale(this, transformMatrix, pose, transform, index, -1755476735);
      applyOffsetChecked(transformMatrix, pose, transform, index, 2035618638);
      transform.setRootFrame(transformMatrix, -1763895459);
      transformMatrix.recycleInstance((byte) 12);
   }

   /**
    * Multiplies result by a scale built from the packed key curves at time. trackIndex slots 6 to
    * 8 pick the knots, and a zero slot keeps the base orientation value for the stamp.
    */
   public void applyScaleMatrix(Mat4 result, int pose, ContextHolder transform, float time) {
      float[] animScale = transform.getOrientationPublic(this.stamp * 1514141941);
      float scaleX = animScale[0];
      float scaleY = animScale[1];
      float scaleZ = animScale[2];
      int scaleXKey = this.trackIndex[pose * 9 + 6];
      int scaleYKey = this.trackIndex[pose * 9 + 7];
      int scaleZKey = this.trackIndex[pose * 9 + 8];
      if (scaleXKey != 0) {
         scaleX = this.evaluateKey(scaleXKey, time);
      }

      if (scaleYKey != 0) {
         scaleY = this.evaluateKey(scaleYKey, time);
      }

      if (scaleZKey != 0) {
         scaleZ = this.evaluateKey(scaleZKey, time);
      }

      Mat4 scaleMatrix = Mat4.obtainFromPool2();
      scaleMatrix.setScale2(scaleX, scaleY, scaleZ);
      result.multiplyInPlace(scaleMatrix, 0);
      scaleMatrix.recycleSelf2();
   }

   /**
    * Same composition and root-frame write as applyTransform.
    */
   public void applyAllV4(int index, ContextHolder transform, int pose, int root) {
      Mat4 transformMatrix = IntVarMessage.acquire((byte) 52);
      applyRotation(this, transformMatrix, pose, transform, index, (byte) 93);
      applyScale(this, transformMatrix, pose, transform, index, 1184870544);
      applyOffsetChecked(transformMatrix, pose, transform, index, 1643230063);
      transform.setRootFrame(transformMatrix, -1763895459);
      transformMatrix.recycleInstance((byte) 12);
   }

   /**
    * Same composition and root-frame write as applyTransform.
    */
   public void applyAllV5(int index, ContextHolder transform, int pose, int root) {
      Mat4 transformMatrix = IntVarMessage.acquire((byte) 115);
      applyRotation(this, transformMatrix, pose, transform, index, (byte) -57);
      applyScale(this, transformMatrix, pose, transform, index, -1384248157);
      applyOffsetChecked(transformMatrix, pose, transform, index, 43371304);
      transform.setRootFrame(transformMatrix, -1763895459);
      transformMatrix.recycleInstance((byte) 12);
   }

   /**
    * Writes the translation column from the knots in trackIndex slots 3 to 5, or from the base
    * position where a slot is 0. Like applyOffset it overwrites, so it comes after rotation and
    * scale.
    */
   public void applyTranslationMatrix(Mat4 result, int pose, ContextHolder transform, float time) {
      float[] animOffset = transform.getPositionFor(this.stamp * 1514141941);
      float biasX = animOffset[0];
      float biasY = animOffset[1];
      float biasZ = animOffset[2];
      int biasXKey = this.trackIndex[pose * 9 + 3];
      int biasYKey = this.trackIndex[pose * 9 + 4];
      int biasZKey = this.trackIndex[pose * 9 + 5];
      if (biasXKey != 0) {
         biasX = this.evaluateKey(biasXKey, time);
      }

      if (biasYKey != 0) {
         biasY = this.evaluateKey(biasYKey, time);
      }

      if (biasZKey != 0) {
         biasZ = this.evaluateKey(biasZKey, time);
      }

      result.m12 = biasX;
      result.m13 = biasY;
      result.m14 = biasZ;
   }

   /**
    * Splits the scaled id into group and file, reads the skeleton synchronously, then queues
    * readData on the executor with the rest of the buffer. The leading byte is skipped and the
    * buffer is left positioned for readData. The executor must already exist, which load ensures.
    * pendingTasks starts empty so the readTracks variants can add to it.
    */
   AnimMaya(Archive archive, Archive mayaArchive, int avatarConfigIdentifier) {
      this.instanceId = avatarConfigIdentifier * 425739173;
      ByteBuffer2 buffer = new ByteBuffer2(archive.loadData(this.instanceId * 1868098605 >> 16 & '\uffff', this.instanceId * 1868098605 & '\uffff'));
      buffer.readUnsignedByte();
      // The skeleton id is the big-endian short at bytes 1 and 2, as load and ProjectionMath.loadSprite read it.
      int count = buffer.readUnsignedShort();
      byte[] data = mayaArchive.getFileBytes(count, 0);
      this.skeleton = new DataTable(count, data);
      this.pendingTask = executor.submit(() -> {
         this.readData(buffer);
      });
      this.pendingTasks = new ArrayList();
   }

   /**
    * Same rotation build as applyRotation, without the mode guard or exception wrapping. The base
    * pose is keyed by the stamp times this method's own multiplier.
    */
   void applyRotationTracks(Mat4 result, int pose, ContextHolder transform, int index) {
      float[] rotationMatrix = ContextHolder.getPoseStatic(transform, this.stamp * 1206468933, -2058913085);
      float rotationX = rotationMatrix[0];
      float rotationY = rotationMatrix[1];
      float rotationZ = rotationMatrix[2];
      if (null != this.channels[pose]) {
         FloatCurve rotationXCurve = this.channels[pose][0];
         FloatCurve rotationYCurve = this.channels[pose][1];
         FloatCurve rotationZCurve = this.channels[pose][2];
         if (null != rotationXCurve) {
            rotationX = rotationXCurve.sampleChecked(index, (short) -15708);
         }

         if (null != rotationYCurve) {
            rotationY = rotationYCurve.sampleChecked(index, (short) -20681);
         }

         if (rotationZCurve != null) {
            rotationZ = rotationZCurve.sampleChecked(index, (short) -19561);
         }
      }

      Quaternion newXRotation = Quaternion.obtain();
      Quaternion.assignAxisAngleWith(newXRotation, 1.0f, 0.0f, 0.0f, rotationX, (byte) -125);
      Quaternion newYRotation = Quaternion.obtain();
      Quaternion.assignAxisAngleWith(newYRotation, 0.0f, 1.0f, 0.0f, rotationY, (byte) -54);
      Quaternion newZRotation = Quaternion.obtain();
      Quaternion.assignAxisAngleWith(newZRotation, 0.0f, 0.0f, 1.0f, rotationZ, (byte) -81);
      Quaternion newRotation = Quaternion.obtain();
      Quaternion.multiplyInto(newRotation, newZRotation, -136073006);
      Quaternion.multiplyInto(newRotation, newXRotation, -2138044680);
      Quaternion.multiplyInto(newRotation, newYRotation, 1154614487);
      Mat4 transformMatrix = IntVarMessage.acquire((byte) 16);
      transformMatrix.setFromQuaternion(newRotation, (byte) 6);
      result.multiplyInPlace(transformMatrix, -2020496628);
      newXRotation.releaseToPool(-1862983940);
      newYRotation.releaseToPool(-1652296014);
      newZRotation.releaseToPool(-1959668817);
      newRotation.releaseToPool(-1658945025);
      transformMatrix.recycleInstance((byte) 12);
   }

   /**
    * Static form of applyRotationTracks. The base pose is keyed as in applyRotation.
    */
   public static void applyRotationRaw(AnimMaya anim, Mat4 matrix, int pose, ContextHolder transform, int index) {
      float[] rotationMatrix = ContextHolder.getPoseStatic(transform, anim.stamp * 1514141941, -1230595885);
      float rotationX = rotationMatrix[0];
      float rotationY = rotationMatrix[1];
      float rotationZ = rotationMatrix[2];
      if (null != anim.channels[pose]) {
         FloatCurve rotationXCurve = anim.channels[pose][0];
         FloatCurve rotationYCurve = anim.channels[pose][1];
         FloatCurve rotationZCurve = anim.channels[pose][2];
         if (null != rotationXCurve) {
            rotationX = rotationXCurve.sampleChecked(index, (short) -5029);
         }

         if (null != rotationYCurve) {
            rotationY = rotationYCurve.sampleChecked(index, (short) -29428);
         }

         if (rotationZCurve != null) {
            rotationZ = rotationZCurve.sampleChecked(index, (short) -7572);
         }
      }

      Quaternion newXRotation = Quaternion.obtain();
      Quaternion.assignAxisAngleWith(newXRotation, 1.0f, 0.0f, 0.0f, rotationX, (byte) -96);
      Quaternion newYRotation = Quaternion.obtain();
      Quaternion.assignAxisAngleWith(newYRotation, 0.0f, 1.0f, 0.0f, rotationY, (byte) -2);
      Quaternion newZRotation = Quaternion.obtain();
      Quaternion.assignAxisAngleWith(newZRotation, 0.0f, 0.0f, 1.0f, rotationZ, (byte) -17);
      Quaternion newRotation = Quaternion.obtain();
      Quaternion.multiplyInto(newRotation, newZRotation, 843479500);
      Quaternion.multiplyInto(newRotation, newXRotation, -546420002);
      Quaternion.multiplyInto(newRotation, newYRotation, -479002179);
      Mat4 transformMatrix = IntVarMessage.acquire((byte) 0);
      transformMatrix.setFromQuaternion(newRotation, (byte) -93);
      matrix.multiplyInPlace(transformMatrix, -2019665038);
      newXRotation.releaseToPool(-525894010);
      newYRotation.releaseToPool(-660189723);
      newZRotation.releaseToPool(-1343641863);
      newRotation.releaseToPool(-744107590);
      transformMatrix.recycleInstance((byte) 12);
   }

   /**
    * Makes segmentIndex[knot] the key whose time is at or below val and whose next key is above
    * it, or the last key. It returns true only when that key differs from the cached one, and that
    * return is what makes evaluate rebuild coefficients. The cached key is tried first, so steady
    * playback avoids the search.
    */
   public boolean findKeySegment(int knot, int val, int min, int max) {
      int key = this.segmentIndex[knot];
      if (key >= 0 && this.keyTimes[key] <= val && (key + 1 >= max || this.keyTimes[key + 1] > val)) {
         return false;
      } else {
         if (max - min > 0) {
            int left = min;
            int right = max - 1;

            // Binary search inside [min, max). Example: times 0, 10, 20, 30 and val 15 test index
            // 1; 15 is not below 10 but is below 20, so key 1.
            do {
               int index = left + right >> 1;
               if (val < this.keyTimes[index]) {
                  // val lies between the previous key and this one, so the previous key starts the
                  // segment.
                  if (val > this.keyTimes[index - 1]) {
                     key = index - 1;
                     break;
                  }

                  right = index - 1;
               } else {
                  // Inside this else val is not below the key, so this test passes only on an
                  // exact match.
                  if (val <= this.keyTimes[index]) {
                     key = index;
                     break;
                  }

                  if (val < this.keyTimes[index + 1]) {
                     key = index;
                     break;
                  }

                  left = index + 1;
               }
            } while(left <= right);
         }

         assert key != -1;

         if (key == this.segmentIndex[knot]) {
            return false;
         } else {
            this.segmentIndex[knot] = key;
            return true;
         }
      }
   }

   /**
    * Same rotation build as applyRotation, with its own multiplier for the stamp key.
    */
   void applyRotationAlt(Mat4 result, int pose, ContextHolder transform, int index) {
      float[] rotationMatrix = ContextHolder.getPoseStatic(transform, this.stamp * 1666544290, -194075616);
      float rotationX = rotationMatrix[0];
      float rotationY = rotationMatrix[1];
      float rotationZ = rotationMatrix[2];
      if (null != this.channels[pose]) {
         FloatCurve rotationXCurve = this.channels[pose][0];
         FloatCurve rotationYCurve = this.channels[pose][1];
         FloatCurve rotationZCurve = this.channels[pose][2];
         if (null != rotationXCurve) {
            rotationX = rotationXCurve.sampleChecked(index, (short) -24756);
         }

         if (null != rotationYCurve) {
            rotationY = rotationYCurve.sampleChecked(index, (short) -6262);
         }

         if (rotationZCurve != null) {
            rotationZ = rotationZCurve.sampleChecked(index, (short) -2500);
         }
      }

      Quaternion rotationXQuat = Quaternion.obtain();
      Quaternion.assignAxisAngleWith(rotationXQuat, 1.0f, 0.0f, 0.0f, rotationX, (byte) -12);
      Quaternion rotationYQuat = Quaternion.obtain();
      Quaternion.assignAxisAngleWith(rotationYQuat, 0.0f, 1.0f, 0.0f, rotationY, (byte) -63);
      Quaternion rotationZQuat = Quaternion.obtain();
      Quaternion.assignAxisAngleWith(rotationZQuat, 0.0f, 0.0f, 1.0f, rotationZ, (byte) -126);
      Quaternion combinedQuat = Quaternion.obtain();
      Quaternion.multiplyInto(combinedQuat, rotationZQuat, 490552390);
      Quaternion.multiplyInto(combinedQuat, rotationXQuat, 618818843);
      Quaternion.multiplyInto(combinedQuat, rotationYQuat, 325039644);
      Mat4 transformMatrix = IntVarMessage.acquire((byte) 59);
      transformMatrix.setFromQuaternion(combinedQuat, (byte) -38);
      result.multiplyInPlace(transformMatrix, -1915633341);
      rotationXQuat.releaseToPool(-713592526);
      rotationYQuat.releaseToPool(-1162764516);
      rotationZQuat.releaseToPool(-1727872641);
      combinedQuat.releaseToPool(-898438514);
      transformMatrix.recycleInstance((byte) 12);
   }

   /**
    * Evaluates a knot outside its key range. Cycling modes fold time back into the range and call
    * evaluate. Mode 3 also shifts by whole cycles of the first-to-last value change. Mode 4
    * mirrors every other cycle. Mode 1 extends linearly along the end tangent. A knot with no keys
    * returns 0, and a zero-length range returns the first value.
    */
   public float evaluateExtrapolated(int knot, float time, boolean preExtrapolation) {
      byte startMode = this.extrapolation[knot * 2];
      byte endMode = this.extrapolation[knot * 2 + 1];
      int min = this.keyRanges[knot * 2];
      int max = this.keyRanges[knot * 2 + 1];
      int numKeys = max - min;
      if (numKeys == 0) {
         return 0.0F;
      } else {
         float firstKey = (float)this.keyTimes[min];
         float lastKey = (float)this.keyTimes[max - 1];
         float duration = lastKey - firstKey;
         if (0.0F == duration) {
            return this.keyValues[min * 5 + 0];
         } else {
            float cycleCount;
            if (time > lastKey) {
               // Cycles are counted from the nearer end: from the last key when past it, from the
               // first key otherwise, so before the range the count is negative.
               cycleCount = (time - lastKey) / duration;
            } else {
               cycleCount = (time - firstKey) / duration;
            }

            // Truncation keeps the cycle count's sign. Example: keys 0 to 10 and time 25 give 1.5
            // cycles, localTime 5, cycleIndex 2, and oddCycle 0, so the cycle is even.
            float wholeCycles = (float)((int)cycleCount);
            float localTime = Math.abs(cycleCount - wholeCycles) * duration;
            float cycleIndex = Math.abs(wholeCycles + 1.0F);
            float halfCycles = cycleIndex / 2.0F;
            float oddCycle = halfCycles - (float)((int)halfCycles);
            if (preExtrapolation) {
               // Mirroring: an odd cycleIndex measures forward from the first key, and an even one
               // measures back from the last key.
               if (startMode == 4) {
                  if (0.0F != oddCycle) {
                     localTime += firstKey;
                  } else {
                     localTime = lastKey - localTime;
                  }
               } else if (startMode != 2 && startMode != 3) {
                  if (startMode == 1) {
                     // Mode 1 steps back along the first key's incoming tangent. Example: value 2,
                     // tangent (1, 0.5) and time 4 before the first key give 2 − 0.5·4/1 = 0. A
                     // zero tangent x holds the value.
                     float distance = firstKey - time;
                     float tanX = this.keyValues[min * 5 + 1];
                     float tanY = this.keyValues[min * 5 + 2];
                     float value = this.keyValues[min * 5 + 0];
                     if (0.0F != tanX) {
                        value -= tanY * distance / tanX;
                     }

                     return value;
                  }
               } else {
                  // Modes 2 and 3 wrap backwards. Example: keys 0 to 10 and time −3 give localTime
                  // 3 and then 10 − 3 = 7.
                  localTime = lastKey - localTime;
               }
            } else if (endMode == 4) {
               if (oddCycle != 0.0F) {
                  localTime = lastKey - localTime;
               } else {
                  localTime += firstKey;
               }
            } else if (endMode != 2 && endMode != 3) {
               if (endMode == 1) {
                  // Mode 1 after the range extends along the last key's outgoing tangent.
                  float distance = time - lastKey;
                  float tanX = this.keyValues[(max - 1) * 5 + 3];
                  float tanY = this.keyValues[(max - 1) * 5 + 4];
                  float value = this.keyValues[(max - 1) * 5 + 0];
                  if (0.0F != tanX) {
                     value += tanY * distance / tanX;
                  }

                  return value;
               }
            } else {
               localTime += firstKey;
            }

            float result = this.evaluate(knot, localTime);
            if (preExtrapolation && startMode == 3) {
               // Each wrapped cycle shifts the result by the full value change. Example: values 0
               // to 5, time −3 and cycleIndex 1 give the wrapped value minus 5.
               result -= cycleIndex * (this.keyValues[(max - 1) * 5 + 0] - this.keyValues[min * 5 + 0]);
            } else if (!preExtrapolation && endMode == 3) {
               result += (this.keyValues[(max - 1) * 5 + 0] - this.keyValues[min * 5 + 0]) * cycleIndex;
            }

            return result;
         }
      }
   }

   /**
    * Same translation write as applyOffset, keyed with this method's own multiplier for the stamp.
    */
   void applyOffsetCurves(Mat4 result, int pose, ContextHolder transform, int index) {
      float[] animRotation = transform.positionMatrix(-1811469483 * this.stamp, (byte) 80);
      float x = animRotation[0];
      float y = animRotation[1];
      float z = animRotation[2];
      if (this.channels[pose] != null) {
         FloatCurve offsetXCurve = this.channels[pose][3];
         FloatCurve offsetYCurve = this.channels[pose][4];
         FloatCurve offsetZCurve = this.channels[pose][5];
         if (null != offsetXCurve) {
            x = offsetXCurve.sampleChecked(index, (short) -26384);
         }

         if (null != offsetYCurve) {
            y = offsetYCurve.sampleChecked(index, (short) -20330);
         }

         if (offsetZCurve != null) {
            z = offsetZCurve.sampleChecked(index, (short) -5709);
         }
      }

      result.m12 = x;
      result.m13 = y;
      result.m14 = z;
   }

   /**
    * Same scale multiply as applyScale, without the token guard or exception wrapping.
    */
   void applyScaleCurves(Mat4 result, int pose, ContextHolder transform, int index) {
      float[] scaleMatrix = ContextHolder.getOrientationAt(transform, this.stamp * 1514141941, (byte) -106);
      float scaleX = scaleMatrix[0];
      float scaleY = scaleMatrix[1];
      float scaleZ = scaleMatrix[2];
      if (null != this.channels[pose]) {
         FloatCurve scaleXCurve = this.channels[pose][6];
         FloatCurve scaleYCurve = this.channels[pose][7];
         FloatCurve scaleZCurve = this.channels[pose][8];
         if (scaleXCurve != null) {
            scaleX = scaleXCurve.sampleChecked(index, (short) -23709);
         }

         if (scaleYCurve != null) {
            scaleY = scaleYCurve.sampleChecked(index, (short) -23648);
         }

         if (null != scaleZCurve) {
            scaleZ = scaleZCurve.sampleChecked(index, (short) -4932);
         }
      }

      Mat4 transformMatrix = IntVarMessage.acquire((byte) -7);
      transformMatrix.setScale(scaleX, scaleY, scaleZ, -2071649662);
      result.multiplyInPlace(transformMatrix, -1966650839);
      transformMatrix.recycleInstance((byte) 12);
   }


   /**
    * Empties the item definition cache.
    */
   public static void clearCaches(byte unused) {
      try {
         ItemDefinition.cache.clear();
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "fb.ad(" + ')');
      }
   }

   /**
    * Empties the sequence, frame base and animation caches, so later obtain calls reload from the
    * archives.
    */
   public static void clearAll(int unused) {
      try {
         FrameSequence.sequenceCache.clear();
         FrameSequence.frameBaseCache.clear();
         FrameSequence.mayaCache.clear();
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "fb.az(" + ')');
      }
   }

   /**
    * Multiplies result by the rotation from the knots in trackIndex slots 0 to 2 at animationTime,
    * or from the base pose where a slot is 0. One scratch quaternion is reused for each axis, and
    * the axes multiply in Z, X, Y order like the FloatCurve rotation path.
    */
   public void applyRotationMatrix(Mat4 result, int index, ContextHolder transform, float animationTime) {
      float[] poseMatrix = transform.getWorldPose(this.stamp * 1514141941);
      float rotationX = poseMatrix[0];
      float rotationY = poseMatrix[1];
      float rotationZ = poseMatrix[2];
      int rotationXKey = this.trackIndex[index * 9 + 0];
      int rotationYKey = this.trackIndex[index * 9 + 1];
      int rotationZKey = this.trackIndex[index * 9 + 2];
      if (rotationXKey != 0) {
         rotationX = this.evaluateKey(rotationXKey, animationTime);
      }

      if (rotationYKey != 0) {
         rotationY = this.evaluateKey(rotationYKey, animationTime);
      }

      if (rotationZKey != 0) {
         rotationZ = this.evaluateKey(rotationZKey, animationTime);
      }

      Quaternion rotationQuatX = Quaternion.obtainCopy();
      Quaternion rotationQuatY = Quaternion.obtainCopy();
      rotationQuatY.setAxisAngle(0.0F, 0.0F, 1.0F, rotationZ);
      rotationQuatX.multiplyInPlace(rotationQuatY);
      rotationQuatY.setAxisAngle(1.0F, 0.0F, 0.0F, rotationX);
      rotationQuatX.multiplyInPlace(rotationQuatY);
      rotationQuatY.setAxisAngle(0.0F, 1.0F, 0.0F, rotationY);
      rotationQuatX.multiplyInPlace(rotationQuatY);
      Mat4 transformMatrix = Mat4.obtainFromPool2();
      transformMatrix.setFromQuaternion2(rotationQuatX);
      result.multiplyInPlace(transformMatrix, 0);
      transformMatrix.recycleSelf2();
      rotationQuatX.returnToPool();
      rotationQuatY.returnToPool();
   }

   /**
    * Takes a trackIndex slot value, which is one-based because 0 means no curve, and evaluates the
    * zero-based knot it names.
    */
   public float evaluateKey(int knot, float val) {
      return this.evaluate(knot - 1, val);
   }

   /**
    * Builds the keyed-curve transform at frame plus the fraction since it: rotation, then scale
    * multiplied in, then translation written into the column last so it is not scaled. It is then
    * set as transform's root and the pooled matrix recycled.
    */
   public void drawFrame(int frame, ContextHolder transform, int pose, int oldTime, int guard) {
      // FrameLimiter.lastFraction adds the fraction between frames.
      float progress = (float)frame + (float)FrameLimiter.lastFraction;
      Mat4 transformMatrix = Mat4.obtainFromPool2();
      this.applyRotationMatrix(transformMatrix, pose, transform, progress);
      this.applyScaleMatrix(transformMatrix, pose, transform, progress);
      this.applyTranslationMatrix(transformMatrix, pose, transform, progress);
      transform.setRoot(transformMatrix);
      transformMatrix.recycleSelf2();
   }

   /**
    * Forwards to DirectionalComparator.findRoots with coefficients constant term first and degree
    * s. evaluate treats a result of 1 as one root in roots[0] within the given bounds.
    */
   public static int solveCubic(float[] coeffs, int s, float lMin, boolean lMinInclusive, float lMax, boolean lMaxInclusive, float[] roots) {
      return DirectionalComparator.findRoots(coeffs, s, lMin, lMinInclusive, lMax, lMaxInclusive, roots, -1937212089);
   }

   /**
    * Static form of hasCurves; returns the flag.
    */
   public static boolean isAnimated(AnimMaya anim, byte token) {
      if (anim == null) {
         anim.hasCurves(token);
      }

      try {
         return anim.hasExtra;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "fb.ah(" + ')');
      }
   }

   /**
    * Reports whether loading has finished. Finished futures are removed, and the read task and
    * batch list are nulled once done, so later calls return at the first check. The token must
    * equal the value tested below or an IllegalStateException is thrown.
    */
   public boolean isReady(int token) {
      try {
         if (this.pendingTask == null) {
            if (token != 147385430) {
               throw new IllegalStateException();
            }

            if (this.pendingTasks == null) {
               if (token != 147385430) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         if (this.pendingTask != null) {
            if (token != 147385430) {
               throw new IllegalStateException();
            }

            if (!this.pendingTask.isDone()) {
               if (token != 147385430) {
                  throw new IllegalStateException();
               }

               return false;
            }

            this.pendingTask = null;
         }

         boolean allDone = true;

         for(int taskIdx = 0; taskIdx < this.pendingTasks.size(); ++taskIdx) {
            if (token != 147385430) {
               throw new IllegalStateException();
            }

            if (!((Future)this.pendingTasks.get(taskIdx)).isDone()) {
               if (token != 147385430) {
                  throw new IllegalStateException();
               }

               allDone = false;
            } else {
               this.pendingTasks.remove(taskIdx);
               --taskIdx;
            }
         }

         if (!allDone) {
            return false;
         } else {
            this.pendingTasks = null;
            return true;
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "fb.au(" + ')');
      }
   }

   /**
    * Returns the flag set when extra-type tracks or keys were read.
    */
   public boolean hasCurves(byte token) {
      try {
         return this.hasExtra;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "fb.ah(" + ')');
      }
   }

   /**
    * Instance form of applyScale with the same token guard. The base scale is keyed by instanceId
    * times the multiplier.
    */
   void applyScaleChecked(Mat4 result, int pose, ContextHolder transform, int index, int token) {
      try {
         float[] scaleMatrix = ContextHolder.getOrientationAt(transform, this.instanceId * 1514141941, (byte) -37);
         float scaleX = scaleMatrix[0];
         float scaleY = scaleMatrix[1];
         float scaleZ = scaleMatrix[2];
         if (null != this.channels[pose]) {
            if (token == -1950197284) {
               return;
            }

            FloatCurve scaleXCurve = this.channels[pose][6];
            FloatCurve scaleYCurve = this.channels[pose][7];
            FloatCurve scaleZCurve = this.channels[pose][8];
            if (scaleXCurve != null) {
               if (token == -1950197284) {
                  throw new IllegalStateException();
               }

               scaleX = scaleXCurve.sampleChecked(index, (short) -12499);
            }

            if (scaleYCurve != null) {
               if (token == -1950197284) {
                  throw new IllegalStateException();
               }

               scaleY = scaleYCurve.sampleChecked(index, (short) -13615);
            }

            if (null != scaleZCurve) {
               scaleZ = scaleZCurve.sampleChecked(index, (short) -15521);
            }
         }

         Mat4 transformMatrix = IntVarMessage.acquire((byte) -95);
         transformMatrix.setScale(scaleX, scaleY, scaleZ, -2054734642);
         result.multiplyInPlace(transformMatrix, -1822315364);
         transformMatrix.recycleInstance((byte) 12);
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "fb.aa(" + ')');
      }
   }

   /**
    * Instance form of applyRotation with the same mode guard, combining axis quaternions in Z, X,
    * Y order.
    */
   void applyRotationChecked(Mat4 result, int pose, ContextHolder transform, int index, byte mode) {
      try {
         float[] rotationMatrix = ContextHolder.getPoseStatic(transform, this.stamp * 1514141941, -667881249);
         float rotationX = rotationMatrix[0];
         float rotationY = rotationMatrix[1];
         float rotationZ = rotationMatrix[2];
         if (null != this.channels[pose]) {
            if (mode == 1) {
               throw new IllegalStateException();
            }

            FloatCurve rotationXCurve = this.channels[pose][0];
            FloatCurve rotationYCurve = this.channels[pose][1];
            FloatCurve rotationZCurve = this.channels[pose][2];
            if (null != rotationXCurve) {
               if (mode == 1) {
                  throw new IllegalStateException();
               }

               rotationX = rotationXCurve.sampleChecked(index, (short) -1616);
            }

            if (null != rotationYCurve) {
               if (mode == 1) {
                  throw new IllegalStateException();
               }

               rotationY = rotationYCurve.sampleChecked(index, (short) -11887);
            }

            if (rotationZCurve != null) {
               rotationZ = rotationZCurve.sampleChecked(index, (short) -14755);
            }
         }

         Quaternion newXRotation = Quaternion.obtain();
         Quaternion.assignAxisAngleWith(newXRotation, 1.0f, 0.0f, 0.0f, rotationX, (byte) -85);
         Quaternion newYRotation = Quaternion.obtain();
         Quaternion.assignAxisAngleWith(newYRotation, 0.0f, 1.0f, 0.0f, rotationY, (byte) -99);
         Quaternion newZRotation = Quaternion.obtain();
         Quaternion.assignAxisAngleWith(newZRotation, 0.0f, 0.0f, 1.0f, rotationZ, (byte) -4);
         Quaternion newRotation = Quaternion.obtain();
         Quaternion.multiplyInto(newRotation, newZRotation, -2025653222);
         Quaternion.multiplyInto(newRotation, newXRotation, -1026142377);
         Quaternion.multiplyInto(newRotation, newYRotation, -921123059);
         Mat4 transformMatrix = IntVarMessage.acquire((byte) -64);
         transformMatrix.setFromQuaternion(newRotation, (byte) 100);
         result.multiplyInPlace(transformMatrix, -1755567960);
         newXRotation.releaseToPool(-1530113488);
         newYRotation.releaseToPool(-1438415586);
         newZRotation.releaseToPool(-1299338691);
         newRotation.releaseToPool(-2101555263);
         transformMatrix.recycleInstance((byte) 12);
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "fb.ao(" + ')');
      }
   }
}
