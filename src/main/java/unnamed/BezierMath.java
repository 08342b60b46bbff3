/*
 * Evaluates keyframed float curves at a time value, and also holds small helpers that clear a
 * cache, check a name slot and draw map tile icons. The five interpolate methods run the same
 * steps: times outside the keys are held or passed to extrapolate, keyAtTime picks the segment,
 * and when needsResample is set the segment's two keys and tangents become cubic coefficients
 * stored on the FloatCurve itself. Those stored fields are the state shared between calls. They
 * hold either a cubic in elapsed time, evaluated inline, or a parametric Bezier pair x(t), y(t)
 * that evaluateParametric inverts by root finding. extrapolate folds out-of-range times back into
 * the key range by link mode, and clampTangentRatios limits parametric handle ratios before the x
 * cubic is built.
 */
package unnamed;

// Bezier / cubic spline interpolation evaluation functions.

public class BezierMath {

    /**
     * Largest first handle ratio for which the clamp methods can still find a second ratio on
     * their boundary; at exactly 4/3 their quadratic has one root, 1/3.
     */
    static final float FOUR_THIRDS = 4.0F / 3.0F;
    /**
     * Second handle ratio of evenly spaced handles; together with a first ratio of 1/3 it reduces
     * the x cubic to x(t) = t, which the interpolate methods test for when setting curve.looping.
     */
    static final float TWO_THIRDS = 2.0F / 3.0F;

    /**
     * Empties RowConfig.cache; the int argument is not read. A RuntimeException from the clear is
     * passed to ClientScript.wrapException with a fixed label, and whatever that returns is thrown
     * instead.
     */
    public static void refreshDisplay(int dummy) {
        try {
            RowConfig.cache.clear();
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "fk.ac(" + ')');
        }
    }

    /**
     * Gap between 1.0F and the next larger float. The clamp methods use it as a tolerance in the
     * region test and to leave clamped ratios just inside the boundary instead of exactly on it.
     */
    public static final float EPSILON = Math.ulp(1.0F);
    public static final float DOUBLE_EPSILON = 2.0F * EPSILON;
    static int pendingCount;
    static ScriptObject rootLayer;
    static ActorState activeCamera;
    static String lastTag;

    /**
     * Every construction throws, so the class is used only through its static members.
     */
    BezierMath() throws Throwable {
        throw new Error();
    }

    // Evaluates the parametric segment: solves x(t) for the normalized time, then returns y(t).
    static float evaluateParametric(FloatCurve curve, float time) {
        if (curve == null) {
            return 0.0F;
        }
        // Maps time onto 0..1 across the segment stored by the parametric resampling, where
        // maxValue holds the start time and offset the end time. Exact matches at either end skip
        // the division, so a zero-width segment whose ends equal time gives 0 rather than NaN.
        // Example: maxValue 2, offset 6, time 3 gives 0.25.
        float normalized;
        if (curve.maxValue == time) {
            normalized = 0.0F;
        } else if (curve.offset == time) {
            normalized = 1.0F;
        } else {
            normalized = (time - curve.maxValue) / (curve.offset - curve.maxValue);
        }
        float parameter;
        // looping is true only when the handle ratios were exactly 1/3 and 2/3; the x cubic is
        // then x(t) = t, so the normalized time is already the curve parameter and no root search
        // is needed.
        if (curve.looping) {
            parameter = normalized;
        } else {
            // Builds x(t) − normalized with coefficients[k] holding the t^k term: bias, duration
            // and sliceWidth are the t³, t² and t terms written by the parametric resampling, and
            // tension is its constant term. Example: ratios 0.5 and 0.5 give 1, −1.5 and 1.5, and
            // x(0.5) = 0.125 − 0.375 + 0.75 = 0.5.
            float[] coefficients = new float[4];
            coefficients[3] = curve.bias;
            coefficients[2] = curve.duration;
            coefficients[1] = curve.sliceWidth;
            coefficients[0] = curve.tension - normalized;
            float[] roots = new float[5];
            // Roots are searched on 0..1 with both ends included. Only a single root is accepted;
            // any other count falls back to parameter 0, which yields minValue, the segment's
            // start value.
            if (1 == DirectionalComparator.findRoots(coefficients, 3, 0.0F, true, 1.0F, true, roots, -1069129428)) {
                parameter = roots[0];
            } else {
                parameter = 0.0F;
            }
        }
        // Horner form of minValue + smoothing·t + ratio·t² + scaleFactor·t³, the y coefficients
        // from the same resampling. At t = 0 this is the start key value and at t = 1 the sum of
        // all four terms, which is the end key value.
        return curve.minValue + (curve.smoothing + parameter * (parameter * curve.scaleFactor + curve.ratio)) * parameter;
    }

    public static boolean hasKeyframe(OptionData data, int index) {
        // True only when names is present, index lies in 0..length−1 and that slot is non-null; a
        // null data throws. Example: three names and index 3 gives false before the array is read.
        return null != data.names && index >= 0 && index < data.names.length && null != data.names[index];
    }

    // Evaluates the curve at the given time.
    static float interpolateHermite(FloatCurve curve, float time) {
        // constant and stepped choose how the found segment is evaluated; at most one is set, and
        // with neither set the cubic coefficients stored on curve are used.
        int constant = 0;
        int stepped = 0;
        float result = 0.0F;

        // ---- Guard: null curve or empty key list ----
        if (null == curve || curve.keyLength(870087035) == 0) {
            // A null curve or a curve with no keys evaluates to 0.
            return result;
        }

        // ---- Extrapolation before first key ----
        if (time < -58572205 * curve.keys[0].time) {
            // Before the first key, link NONE holds the first key value; any other mode goes to
            // extrapolate with before set, and extrapolate reads currentLink again to pick the
            // mode.
            if (curve.currentLink == CurveLink.NONE) {
                return curve.keys[0].value;
            }
            return extrapolate(curve, time, true);
        }

        // ---- Extrapolation after last key ----
        if (time > curve.keys[curve.keyLength(870087035) - 1].time * -58572205) {
            // After the last key the mode comes from startLink instead, and NONE holds the last
            // key value. Both range tests are strict, so a time equal to the first or last key
            // time falls through to segment lookup.
            if (CurveLink.NONE == curve.startLink) {
                return curve.keys[curve.keyLength(870087035) - 1].value;
            }
            return extrapolate(curve, time, false);
        }

        // ---- Dirty: skip interpolation ----
        if (curve.dirty) {
            // A dirty curve returns the first key value for every in-range time, and leaves the
            // stored coefficients and needsResample untouched.
            return curve.keys[0].value;
        }

        // ---- Find the key segment containing time ----
        CurveKey key = curve.keyAtTime(time, 826246072);

        // The returned key is used as the segment start and key.next as its end; with no key found
        // the method returns result, 0.
        if (key != null) {
            // The exact tangent (0, 0) marks a flat hold and (Float.MAX_VALUE, Float.MAX_VALUE) a
            // step. Both are tested before any coefficient work, so these keys never resample and
            // never clear needsResample.
            if (0.0F == key.outTangentX && key.outTangentY == 0.0F) {
                constant = 1;
            } else if (Float.MAX_VALUE == key.outTangentX && key.outTangentY == Float.MAX_VALUE) {
                stepped = 1;
            } else if (key.next != null) {
                // ---- Compute control-point resampling ----
                if (curve.needsResample) {
                    // Key times are always read through this factor, never raw.
                    // The same form is compared against time everywhere in this class.
                    float t0 = -58572205 * key.time;
                    float v0 = key.value;
                    // Bezier handles sit one third of a tangent out from each key: this key's
                    // outgoing tangent and key.next's incoming one. Example: t0 = 0 and
                    // outTangentX = 3 put c0x at 1.
                    float c0x = t0 + 0.33333334F * key.outTangentX;
                    float c0y = v0 + 0.33333334F * key.outTangentY;
                    // The end key's handle is placed backwards from t1 along its incoming tangent.
                    // Example: t1 = 3 and inTangentX = 3 put c1x at 2.
                    float t1 = -58572205 * key.next.time;
                    float v1 = key.next.value;
                    float c1x = t1 - 0.33333334F * key.next.inTangentX;
                    float c1y = v1 - 0.33333334F * key.next.inTangentY;

                    // parametric selects the Bezier form, in which x and y are both cubics in a
                    // parameter; otherwise y is stored as a cubic directly in elapsed time and
                    // only the handle slopes are used.
                    if (curve.parametric) {
                        float[] handleX = new float[]{c0x, c1x};
                        float[] handleY = new float[]{c0y, c1y};
                        float[] ratios = null;
                        if (null != curve) {
                            // span is the segment width. With a zero span nothing below is stored,
                            // and the curve keeps whatever coefficients it held before.
                            float span = t1 - t0;
                            if (0.0F != span) {
                                float offset0 = handleX[0] - t0;
                                float offset1 = handleX[1] - t0;
                                // Handle x positions become fractions of the span measured from
                                // t0. Example: t0 = 0, t1 = 3, c0x = 1 and c1x = 2 give 1/3 and
                                // 2/3.
                                float[] initialRatios = new float[]{offset0 / span, offset1 / span};
                                ratios = initialRatios;
                                // This is an exact float comparison, so only handles at precisely
                                // one and two thirds set looping and let evaluateParametric skip
                                // the root search.
                                curve.looping = ratios[0] == 0.33333334F && ratios[1] == TWO_THIRDS;
                                // The unclamped ratios are kept so that each y handle can later be
                                // rescaled by how far its ratio moved.
                                float originalRatio0 = ratios[0];
                                float originalRatio1 = ratios[1];

                                // A first handle lying before t0, or a second one lying past t1,
                                // is pulled back to the segment edge.
                                if (ratios[0] < 0.0F) {
                                    ratios[0] = 0.0F;
                                }
                                if (ratios[1] > 1.0F) {
                                    ratios[1] = 1.0F;
                                }
                                // clampTangentRatios changes this same array in place, so its
                                // results are read back from ratios below.
                                if (ratios[0] > 1.0F || ratios[1] < -1.0F) {
                                    clampTangentRatios(ratios);
                                }
                                // When ratio 0 moved, its y handle is scaled toward v0 by new/old
                                // ratio, which keeps the handle on its original line through the
                                // start key and so keeps the slope. Example: −0.2 clamped to 0
                                // gives factor 0 and the handle drops onto v0. An original ratio
                                // of 0 is skipped because it would divide by zero.
                                if (ratios[0] != originalRatio0) {
                                    float clampedX0 = t0 + ratios[0] * span;
                                    if (originalRatio0 != 0.0F) {
                                        handleY[0] = v0 + (handleY[0] - v0) * ratios[0] / originalRatio0;
                                    }
                                }
                                // The second y handle is scaled about v1 by (1 − new)/(1 − old),
                                // the mirror of the first. Example: 1.5 clamped to 1 gives factor
                                // 0, so handleY[1] becomes v1. An original ratio of 1 is skipped
                                // because it would divide by zero.
                                if (originalRatio1 != ratios[1]) {
                                    float clampedX1 = t0 + ratios[1] * span;
                                    if (originalRatio1 != 1.0F) {
                                        handleY[1] = v1 - (1.0F - ratios[1]) * (v1 - handleY[1]) / (1.0F - originalRatio1);
                                    }
                                }
                                // maxValue and offset hold the segment's start and end times;
                                // evaluateParametric normalizes time against this pair.
                                curve.maxValue = t0;
                                curve.offset = t1;
                                // Converts the x control points 0, ratio0, ratio1, 1 to power form
                                // by forward differences: bias = 1 − 3·ratio1 + 3·ratio0 (t³),
                                // duration = 3·(ratio1 − 2·ratio0) (t²), sliceWidth = 3·ratio0
                                // (t), tension = 0. Example: 1/3 and 2/3 give 0, 0, 1 and 0, so
                                // x(t) = t.
                                float ratio0 = ratios[0];
                                float ratio1 = ratios[1];
                                float deltaX0 = ratio0 - 0.0F;
                                float deltaX1 = ratio1 - ratio0;
                                float deltaX2 = 1.0F - ratio1;
                                float secondDiffX = deltaX1 - deltaX0;
                                curve.bias = deltaX2 - deltaX1 - secondDiffX;
                                curve.duration = secondDiffX + secondDiffX + secondDiffX;
                                curve.sliceWidth = deltaX0 + (deltaX0 + deltaX0);
                                curve.tension = 0.0F;
                                // The y control points v0, handleY[0], handleY[1], v1 go through
                                // the same conversion: scaleFactor is the t³ term, ratio the t²
                                // term, smoothing the t term and minValue the constant v0.
                                float deltaY0 = handleY[0] - v0;
                                float deltaY1 = handleY[1] - handleY[0];
                                float deltaY2 = v1 - handleY[1];
                                float secondDiffY = deltaY1 - deltaY0;
                                curve.scaleFactor = deltaY2 - deltaY1 - secondDiffY;
                                curve.ratio = secondDiffY + (secondDiffY + secondDiffY);
                                curve.smoothing = deltaY0 + (deltaY0 + deltaY0);
                                curve.minValue = v0;
                            }
                        }
                    } else {
                        if (null != curve) {
                            // maxValue holds t0 in this branch as well, since the direct form
                            // evaluates from elapsed = time − maxValue; offset is not written
                            // here.
                            curve.maxValue = t0;
                            float segmentLength = t1 - t0;
                            float valueDelta = v1 - v0;
                            float handleLength0 = c0x - t0;
                            float slope0 = 0.0F;
                            float slope1 = 0.0F;
                            if (0.0F != handleLength0) {
                                // Slopes come from the handles, so they equal this key's outgoing
                                // and the next key's incoming tangent slope. A zero x length gives
                                // slope 0 instead of a division.
                                slope0 = (c0y - v0) / handleLength0;
                            }
                            // Incoming slope at the end key, read from the handle to the left of
                            // t1; a zero handle length leaves slope1 at 0.
                            float handleLength1 = t1 - c1x;
                            if (0.0F != handleLength1) {
                                slope1 = (v1 - c1y) / handleLength1;
                            }
                            // Cubic in e = time − t0 with length L, rise Δ and end slopes s0, s1:
                            // tension = (L·s0 + L·s1 − 2Δ)/L³, sliceWidth = (3Δ − 2L·s0 −
                            // L·s1)/L², duration = s0, bias = v0. Example: L = 2, Δ = 4 and both
                            // slopes 0 give tension −1 and sliceWidth 3, so e = 1 yields 2 and e =
                            // 2 yields 4.
                            float invLengthSq = 1.0F / (segmentLength * segmentLength);
                            float scaledSlope0 = segmentLength * slope0;
                            float scaledSlope1 = segmentLength * slope1;
                            curve.tension = (scaledSlope0 + scaledSlope1 - valueDelta - valueDelta) * invLengthSq / segmentLength;
                            curve.sliceWidth = invLengthSq * (valueDelta + valueDelta + valueDelta - scaledSlope0 - scaledSlope0 - scaledSlope1);
                            curve.duration = slope0;
                            curve.bias = v0;
                        }
                    }
                    // The flag is cleared only here. Later calls reuse the stored coefficients
                    // without checking which segment built them, so they stay in use until
                    // something sets needsResample again.
                    curve.needsResample = false;
                }
            } else {
                // A key with no next key has no segment to interpolate, so its value is held.
                constant = 1;
            }

            // ---- Evaluate the segment at time ----
            if (constant != 0) {
                return key.value;
            } else if (stepped != 0) {
                // A step keeps the key's own value only at exactly the key time or when there is
                // no next key; any other time inside the segment already reports the next key's
                // value.
                if (-58572205 * key.time != time && key.next != null) {
                    return key.next.value;
                } else {
                    return key.value;
                }
            } else if (curve.parametric) {
                // Parametric segments go to CurveMath.evaluateCurve with the curve and the raw
                // time.
                return CurveMath.evaluateCurve(curve, time, -1604257826);
            } else {
                if (null == curve) {
                    return 0.0F;
                } else {
                    // Horner form of bias + duration·e + sliceWidth·e² + tension·e³, with e = 0 at
                    // the start key.
                    float elapsed = time - curve.maxValue;
                    return curve.bias + (curve.duration + elapsed * (elapsed * curve.tension + curve.sliceWidth)) * elapsed;
                }
            }
        } else {
            return result;
        }
    }

    // Evaluates the curve at the given time.
    static float interpolateBezier(FloatCurve curve, float time) {
        // Runs the same steps in the same order as interpolateHermite; only the second arguments
        // passed to keyAtTime and CurveMath.evaluateCurve differ.
        int constant = 0;
        int stepped = 0;
        float result = 0.0F;

        // ---- Guard: null curve or empty key list ----
        if (null == curve || curve.keyLength(870087035) == 0) {
            return result;
        }

        // ---- Extrapolation before first key ----
        if (time < -58572205 * curve.keys[0].time) {
            // Example: keys at 0 and 10 with currentLink NONE make time −4 return the first key's
            // value unchanged.
            if (curve.currentLink == CurveLink.NONE) {
                return curve.keys[0].value;
            }
            return extrapolate(curve, time, true);
        }

        // ---- Extrapolation after last key ----
        if (time > curve.keys[curve.keyLength(870087035) - 1].time * -58572205) {
            // Example: the same keys with startLink NONE make time 14 return the last key's value.
            if (CurveLink.NONE == curve.startLink) {
                return curve.keys[curve.keyLength(870087035) - 1].value;
            }
            return extrapolate(curve, time, false);
        }

        // ---- Dirty: skip interpolation ----
        if (curve.dirty) {
            return curve.keys[0].value;
        }

        // ---- Find the key segment containing time ----
        CurveKey key = curve.keyAtTime(time, -1530818357);

        if (key != null) {
            // The tests run in order: flat hold, then step, then a real segment. A key whose
            // outgoing tangent is (0, 0) therefore never reaches the step test.
            if (0.0F == key.outTangentX && key.outTangentY == 0.0F) {
                constant = 1;
            } else if (Float.MAX_VALUE == key.outTangentX && key.outTangentY == Float.MAX_VALUE) {
                stepped = 1;
            } else if (key.next != null) {
                // ---- Compute control-point resampling ----
                if (curve.needsResample) {
                    float t0 = -58572205 * key.time;
                    float v0 = key.value;
                    // Example: outgoing tangent (3, 6) at t0 = 0, v0 = 1 puts the first handle at
                    // (1, 3).
                    float c0x = t0 + 0.33333334F * key.outTangentX;
                    float c0y = v0 + 0.33333334F * key.outTangentY;
                    float t1 = -58572205 * key.next.time;
                    float v1 = key.next.value;
                    float c1x = t1 - 0.33333334F * key.next.inTangentX;
                    float c1y = v1 - 0.33333334F * key.next.inTangentY;

                    if (curve.parametric) {
                        float[] handleX = new float[]{c0x, c1x};
                        float[] handleY = new float[]{c0y, c1y};
                        float[] ratios = null;
                        if (null != curve) {
                            float span = t1 - t0;
                            if (0.0F != span) {
                                float offset0 = handleX[0] - t0;
                                float offset1 = handleX[1] - t0;
                                float[] initialRatios = new float[]{offset0 / span, offset1 / span};
                                ratios = initialRatios;
                                // The flag is rewritten on each parametric resample, so a later
                                // segment with other handle positions turns it off again.
                                curve.looping = ratios[0] == 0.33333334F && ratios[1] == TWO_THIRDS;
                                float originalRatio0 = ratios[0];
                                float originalRatio1 = ratios[1];

                                if (ratios[0] < 0.0F) {
                                    ratios[0] = 0.0F;
                                }
                                if (ratios[1] > 1.0F) {
                                    ratios[1] = 1.0F;
                                }
                                // Only ratios that are still out of range after the edge clamps
                                // reach clampTangentRatios: a first ratio above 1 or a second
                                // below −1.
                                if (ratios[0] > 1.0F || ratios[1] < -1.0F) {
                                    clampTangentRatios(ratios);
                                }
                                if (ratios[0] != originalRatio0) {
                                    float clampedX0 = t0 + ratios[0] * span;
                                    if (originalRatio0 != 0.0F) {
                                        handleY[0] = v0 + (handleY[0] - v0) * ratios[0] / originalRatio0;
                                    }
                                }
                                if (originalRatio1 != ratios[1]) {
                                    float clampedX1 = t0 + ratios[1] * span;
                                    if (originalRatio1 != 1.0F) {
                                        handleY[1] = v1 - (1.0F - ratios[1]) * (v1 - handleY[1]) / (1.0F - originalRatio1);
                                    }
                                }
                                // These two fields and the eight coefficients below are the whole
                                // parametric state that later evaluations read from curve.
                                curve.maxValue = t0;
                                curve.offset = t1;
                                float ratio0 = ratios[0];
                                float ratio1 = ratios[1];
                                float deltaX0 = ratio0 - 0.0F;
                                float deltaX1 = ratio1 - ratio0;
                                float deltaX2 = 1.0F - ratio1;
                                float secondDiffX = deltaX1 - deltaX0;
                                curve.bias = deltaX2 - deltaX1 - secondDiffX;
                                curve.duration = secondDiffX + secondDiffX + secondDiffX;
                                curve.sliceWidth = deltaX0 + (deltaX0 + deltaX0);
                                curve.tension = 0.0F;
                                float deltaY0 = handleY[0] - v0;
                                float deltaY1 = handleY[1] - handleY[0];
                                float deltaY2 = v1 - handleY[1];
                                // Example: y points 0, 1, 2, 3 give scaleFactor 0, ratio 0 and
                                // smoothing 3, so y(t) = 3t, a straight line.
                                float secondDiffY = deltaY1 - deltaY0;
                                curve.scaleFactor = deltaY2 - deltaY1 - secondDiffY;
                                curve.ratio = secondDiffY + (secondDiffY + secondDiffY);
                                curve.smoothing = deltaY0 + (deltaY0 + deltaY0);
                                curve.minValue = v0;
                            }
                        }
                    } else {
                        if (null != curve) {
                            curve.maxValue = t0;
                            float segmentLength = t1 - t0;
                            float valueDelta = v1 - v0;
                            // handleLength0 equals outTangentX/3, so its sign follows the x part
                            // of the outgoing tangent.
                            float handleLength0 = c0x - t0;
                            float slope0 = 0.0F;
                            float slope1 = 0.0F;
                            if (0.0F != handleLength0) {
                                slope0 = (c0y - v0) / handleLength0;
                            }
                            float handleLength1 = t1 - c1x;
                            if (0.0F != handleLength1) {
                                slope1 = (v1 - c1y) / handleLength1;
                            }
                            float invLengthSq = 1.0F / (segmentLength * segmentLength);
                            float scaledSlope0 = segmentLength * slope0;
                            float scaledSlope1 = segmentLength * slope1;
                            // Dividing once more by segmentLength turns the 1/L² of invLengthSq
                            // into the 1/L³ that the cubic term needs.
                            curve.tension = (scaledSlope0 + scaledSlope1 - valueDelta - valueDelta) * invLengthSq / segmentLength;
                            curve.sliceWidth = invLengthSq * (valueDelta + valueDelta + valueDelta - scaledSlope0 - scaledSlope0 - scaledSlope1);
                            curve.duration = slope0;
                            curve.bias = v0;
                        }
                    }
                    curve.needsResample = false;
                }
            } else {
                constant = 1;
            }

            // ---- Evaluate the segment at time ----
            if (constant != 0) {
                return key.value;
            } else if (stepped != 0) {
                // Example: a step key at 2 with the next key at 5 returns its own value at time 2
                // and the next key's value at time 3.
                if (-58572205 * key.time != time && key.next != null) {
                    return key.next.value;
                } else {
                    return key.value;
                }
            } else if (curve.parametric) {
                return CurveMath.evaluateCurve(curve, time, -1859951983);
            } else {
                if (null == curve) {
                    return 0.0F;
                } else {
                    float elapsed = time - curve.maxValue;
                    // Example with bias 0, duration 0, sliceWidth 3 and tension −1: elapsed 0.5
                    // gives 0.75 − 0.125 = 0.625.
                    return curve.bias + (curve.duration + elapsed * (elapsed * curve.tension + curve.sliceWidth)) * elapsed;
                }
            }
        } else {
            return result;
        }
    }

    // Evaluates the curve at the given time.
    static float interpolateMonotone(FloatCurve curve, float time) {
        // The flags are bytes here rather than ints; the steps otherwise match interpolateHermite,
        // with this method's own arguments to keyAtTime and CurveMath.evaluateCurve.
        byte constant = 0;
        byte stepped = 0;
        float result = 0.0F;

        // ---- Guard: null curve or empty key list ----
        if (null == curve || curve.keyLength(870087035) == 0) {
            return result;
        }

        // ---- Extrapolation before first key ----
        if (time < -58572205 * curve.keys[0].time) {
            // Clamping to the first value here means every earlier time returns the same number.
            if (curve.currentLink == CurveLink.NONE) {
                return curve.keys[0].value;
            }
            return extrapolate(curve, time, true);
        }

        // ---- Extrapolation after last key ----
        if (time > curve.keys[curve.keyLength(870087035) - 1].time * -58572205) {
            if (CurveLink.NONE == curve.startLink) {
                return curve.keys[curve.keyLength(870087035) - 1].value;
            }
            return extrapolate(curve, time, false);
        }

        // ---- Dirty: skip interpolation ----
        if (curve.dirty) {
            // A dirty curve takes this early return before keyAtTime is reached, so no segment
            // lookup happens.
            return curve.keys[0].value;
        }

        // ---- Find the key segment containing time ----
        CurveKey key = curve.keyAtTime(time, 2113123193);

        if (key != null) {
            // The sentinels compare exact float values; a tangent near but not equal to (0, 0) is
            // interpolated normally.
            if (0.0F == key.outTangentX && key.outTangentY == 0.0F) {
                constant = 1;
            } else if (Float.MAX_VALUE == key.outTangentX && key.outTangentY == Float.MAX_VALUE) {
                stepped = 1;
            } else if (key.next != null) {
                // ---- Compute control-point resampling ----
                if (curve.needsResample) {
                    float t0 = -58572205 * key.time;
                    float v0 = key.value;
                    float c0x = t0 + 0.33333334F * key.outTangentX;
                    float c0y = v0 + 0.33333334F * key.outTangentY;
                    // Handle positions depend only on the two keys of this segment, so a resample
                    // never reads any other key.
                    float t1 = -58572205 * key.next.time;
                    float v1 = key.next.value;
                    float c1x = t1 - 0.33333334F * key.next.inTangentX;
                    float c1y = v1 - 0.33333334F * key.next.inTangentY;

                    if (curve.parametric) {
                        float[] handleX = new float[]{c0x, c1x};
                        float[] handleY = new float[]{c0y, c1y};
                        float[] ratios = null;
                        if (null != curve) {
                            float span = t1 - t0;
                            if (0.0F != span) {
                                float offset0 = handleX[0] - t0;
                                float offset1 = handleX[1] - t0;
                                float[] initialRatios = new float[]{offset0 / span, offset1 / span};
                                ratios = initialRatios;
                                // With a span of 3, the handles must sit at exactly 1 and 2 for
                                // looping to be set.
                                curve.looping = ratios[0] == 0.33333334F && ratios[1] == TWO_THIRDS;
                                float originalRatio0 = ratios[0];
                                float originalRatio1 = ratios[1];

                                if (ratios[0] < 0.0F) {
                                    ratios[0] = 0.0F;
                                }
                                if (ratios[1] > 1.0F) {
                                    ratios[1] = 1.0F;
                                }
                                // Example: a first ratio of 1.2 is outside the edge clamps and
                                // goes through the region check in clampTangentRatios.
                                if (ratios[0] > 1.0F || ratios[1] < -1.0F) {
                                    clampTangentRatios(ratios);
                                }
                                if (ratios[0] != originalRatio0) {
                                    float clampedX0 = t0 + ratios[0] * span;
                                    if (originalRatio0 != 0.0F) {
                                        handleY[0] = v0 + (handleY[0] - v0) * ratios[0] / originalRatio0;
                                    }
                                }
                                if (originalRatio1 != ratios[1]) {
                                    float clampedX1 = t0 + ratios[1] * span;
                                    if (originalRatio1 != 1.0F) {
                                        handleY[1] = v1 - (1.0F - ratios[1]) * (v1 - handleY[1]) / (1.0F - originalRatio1);
                                    }
                                }
                                // Written only when the span is non-zero, so evaluateParametric
                                // never sees a start equal to an end from this block.
                                curve.maxValue = t0;
                                curve.offset = t1;
                                float ratio0 = ratios[0];
                                float ratio1 = ratios[1];
                                float deltaX0 = ratio0 - 0.0F;
                                float deltaX1 = ratio1 - ratio0;
                                float deltaX2 = 1.0F - ratio1;
                                float secondDiffX = deltaX1 - deltaX0;
                                curve.bias = deltaX2 - deltaX1 - secondDiffX;
                                curve.duration = secondDiffX + secondDiffX + secondDiffX;
                                curve.sliceWidth = deltaX0 + (deltaX0 + deltaX0);
                                curve.tension = 0.0F;
                                // The y handle values used here already include any rescaling made
                                // after the ratio clamps above.
                                float deltaY0 = handleY[0] - v0;
                                float deltaY1 = handleY[1] - handleY[0];
                                float deltaY2 = v1 - handleY[1];
                                float secondDiffY = deltaY1 - deltaY0;
                                curve.scaleFactor = deltaY2 - deltaY1 - secondDiffY;
                                curve.ratio = secondDiffY + (secondDiffY + secondDiffY);
                                curve.smoothing = deltaY0 + (deltaY0 + deltaY0);
                                curve.minValue = v0;
                            }
                        }
                    } else {
                        if (null != curve) {
                            curve.maxValue = t0;
                            float segmentLength = t1 - t0;
                            float valueDelta = v1 - v0;
                            // A zero outgoing tangent x would give a zero handle length, so slope0
                            // stays 0 in that case.
                            float handleLength0 = c0x - t0;
                            float slope0 = 0.0F;
                            float slope1 = 0.0F;
                            if (0.0F != handleLength0) {
                                slope0 = (c0y - v0) / handleLength0;
                            }
                            float handleLength1 = t1 - c1x;
                            if (0.0F != handleLength1) {
                                slope1 = (v1 - c1y) / handleLength1;
                            }
                            float invLengthSq = 1.0F / (segmentLength * segmentLength);
                            float scaledSlope0 = segmentLength * slope0;
                            float scaledSlope1 = segmentLength * slope1;
                            // Both end slopes are multiplied by the segment length first so that
                            // they can be combined with the rise Δ.
                            curve.tension = (scaledSlope0 + scaledSlope1 - valueDelta - valueDelta) * invLengthSq / segmentLength;
                            curve.sliceWidth = invLengthSq * (valueDelta + valueDelta + valueDelta - scaledSlope0 - scaledSlope0 - scaledSlope1);
                            curve.duration = slope0;
                            curve.bias = v0;
                        }
                    }
                    curve.needsResample = false;
                }
            } else {
                constant = 1;
            }

            // ---- Evaluate the segment at time ----
            if (constant != 0) {
                return key.value;
            } else if (stepped != 0) {
                // The exact comparison uses the same scaled key time as the range tests at the top
                // of the method.
                if (-58572205 * key.time != time && key.next != null) {
                    return key.next.value;
                } else {
                    return key.value;
                }
            } else if (curve.parametric) {
                return CurveMath.evaluateCurve(curve, time, -1303569055);
            } else {
                if (null == curve) {
                    return 0.0F;
                } else {
                    float elapsed = time - curve.maxValue;
                    return curve.bias + (curve.duration + elapsed * (elapsed * curve.tension + curve.sliceWidth)) * elapsed;
                }
            }
        } else {
            return result;
        }
    }

    // Evaluates the curve at the given time.
    static float interpolateSmooth(FloatCurve curve, float time) {
        // Same steps as interpolateHermite; the arguments passed to keyAtTime and
        // CurveMath.evaluateCurve are the only difference.
        int constant = 0;
        int stepped = 0;
        float result = 0.0F;

        // ---- Guard: null curve or empty key list ----
        if (null == curve || curve.keyLength(870087035) == 0) {
            return result;
        }

        // ---- Extrapolation before first key ----
        if (time < -58572205 * curve.keys[0].time) {
            // Example: keys at 0 and 10 with a non-NONE currentLink send time −3 to extrapolate
            // with before true.
            if (curve.currentLink == CurveLink.NONE) {
                return curve.keys[0].value;
            }
            return extrapolate(curve, time, true);
        }

        // ---- Extrapolation after last key ----
        if (time > curve.keys[curve.keyLength(870087035) - 1].time * -58572205) {
            if (CurveLink.NONE == curve.startLink) {
                return curve.keys[curve.keyLength(870087035) - 1].value;
            }
            return extrapolate(curve, time, false);
        }

        // ---- Dirty: skip interpolation ----
        if (curve.dirty) {
            // Dirty curves return the first key value here even when time lies nearer to a later
            // key.
            return curve.keys[0].value;
        }

        // ---- Find the key segment containing time ----
        CurveKey key = curve.keyAtTime(time, -1513547232);

        if (key != null) {
            // Neither sentinel case needs key.next, so they are settled before key.next is
            // checked.
            if (0.0F == key.outTangentX && key.outTangentY == 0.0F) {
                constant = 1;
            } else if (Float.MAX_VALUE == key.outTangentX && key.outTangentY == Float.MAX_VALUE) {
                stepped = 1;
            } else if (key.next != null) {
                // ---- Compute control-point resampling ----
                if (curve.needsResample) {
                    float t0 = -58572205 * key.time;
                    float v0 = key.value;
                    float c0x = t0 + 0.33333334F * key.outTangentX;
                    float c0y = v0 + 0.33333334F * key.outTangentY;
                    float t1 = -58572205 * key.next.time;
                    float v1 = key.next.value;
                    float c1x = t1 - 0.33333334F * key.next.inTangentX;
                    float c1y = v1 - 0.33333334F * key.next.inTangentY;

                    if (curve.parametric) {
                        float[] handleX = new float[]{c0x, c1x};
                        float[] handleY = new float[]{c0y, c1y};
                        float[] ratios = null;
                        if (null != curve) {
                            float span = t1 - t0;
                            if (0.0F != span) {
                                float offset0 = handleX[0] - t0;
                                float offset1 = handleX[1] - t0;
                                float[] initialRatios = new float[]{offset0 / span, offset1 / span};
                                ratios = initialRatios;
                                // Because the ratios are computed from scaled key times, the same
                                // tangents on a longer segment give smaller ratios and usually
                                // clear this flag.
                                curve.looping = ratios[0] == 0.33333334F && ratios[1] == TWO_THIRDS;
                                float originalRatio0 = ratios[0];
                                float originalRatio1 = ratios[1];

                                if (ratios[0] < 0.0F) {
                                    ratios[0] = 0.0F;
                                }
                                if (ratios[1] > 1.0F) {
                                    ratios[1] = 1.0F;
                                }
                                if (ratios[0] > 1.0F || ratios[1] < -1.0F) {
                                    clampTangentRatios(ratios);
                                }
                                // The rescaling keeps the handle on the line from v0 through its
                                // original position, so the start tangent direction is unchanged.
                                if (ratios[0] != originalRatio0) {
                                    float clampedX0 = t0 + ratios[0] * span;
                                    if (originalRatio0 != 0.0F) {
                                        handleY[0] = v0 + (handleY[0] - v0) * ratios[0] / originalRatio0;
                                    }
                                }
                                if (originalRatio1 != ratios[1]) {
                                    float clampedX1 = t0 + ratios[1] * span;
                                    if (originalRatio1 != 1.0F) {
                                        handleY[1] = v1 - (1.0F - ratios[1]) * (v1 - handleY[1]) / (1.0F - originalRatio1);
                                    }
                                }
                                curve.maxValue = t0;
                                curve.offset = t1;
                                float ratio0 = ratios[0];
                                float ratio1 = ratios[1];
                                float deltaX0 = ratio0 - 0.0F;
                                float deltaX1 = ratio1 - ratio0;
                                float deltaX2 = 1.0F - ratio1;
                                float secondDiffX = deltaX1 - deltaX0;
                                // These x coefficients depend only on the two ratios, not on t0 or
                                // the span, because x is normalized to 0..1.
                                curve.bias = deltaX2 - deltaX1 - secondDiffX;
                                curve.duration = secondDiffX + secondDiffX + secondDiffX;
                                curve.sliceWidth = deltaX0 + (deltaX0 + deltaX0);
                                curve.tension = 0.0F;
                                float deltaY0 = handleY[0] - v0;
                                float deltaY1 = handleY[1] - handleY[0];
                                float deltaY2 = v1 - handleY[1];
                                float secondDiffY = deltaY1 - deltaY0;
                                curve.scaleFactor = deltaY2 - deltaY1 - secondDiffY;
                                curve.ratio = secondDiffY + (secondDiffY + secondDiffY);
                                curve.smoothing = deltaY0 + (deltaY0 + deltaY0);
                                curve.minValue = v0;
                            }
                        }
                    } else {
                        if (null != curve) {
                            // The direct branch needs only t0 at evaluation time, because elapsed
                            // is measured from maxValue.
                            curve.maxValue = t0;
                            float segmentLength = t1 - t0;
                            float valueDelta = v1 - v0;
                            float handleLength0 = c0x - t0;
                            float slope0 = 0.0F;
                            float slope1 = 0.0F;
                            if (0.0F != handleLength0) {
                                slope0 = (c0y - v0) / handleLength0;
                            }
                            float handleLength1 = t1 - c1x;
                            if (0.0F != handleLength1) {
                                slope1 = (v1 - c1y) / handleLength1;
                            }
                            // Example: a segment of length 4 gives invLengthSq 1/16.
                            float invLengthSq = 1.0F / (segmentLength * segmentLength);
                            float scaledSlope0 = segmentLength * slope0;
                            float scaledSlope1 = segmentLength * slope1;
                            curve.tension = (scaledSlope0 + scaledSlope1 - valueDelta - valueDelta) * invLengthSq / segmentLength;
                            curve.sliceWidth = invLengthSq * (valueDelta + valueDelta + valueDelta - scaledSlope0 - scaledSlope0 - scaledSlope1);
                            curve.duration = slope0;
                            curve.bias = v0;
                        }
                    }
                    // Cleared even when the parametric branch skipped its stores because the span
                    // was zero.
                    curve.needsResample = false;
                }
            } else {
                constant = 1;
            }

            // ---- Evaluate the segment at time ----
            if (constant != 0) {
                return key.value;
            } else if (stepped != 0) {
                // Past the step key's exact time the segment jumps straight to the next value,
                // with no blend between the two.
                if (-58572205 * key.time != time && key.next != null) {
                    return key.next.value;
                } else {
                    return key.value;
                }
            } else if (curve.parametric) {
                return CurveMath.evaluateCurve(curve, time, -2040126033);
            } else {
                if (null == curve) {
                    return 0.0F;
                } else {
                    float elapsed = time - curve.maxValue;
                    return curve.bias + (curve.duration + elapsed * (elapsed * curve.tension + curve.sliceWidth)) * elapsed;
                }
            }
        } else {
            return result;
        }
    }

    // Evaluates the curve at the given time.
    static float interpolateCubic(FloatCurve curve, float time) {
        // Same steps as interpolateHermite, with this method's own arguments to keyAtTime and
        // CurveMath.evaluateCurve.
        int constant = 0;
        int stepped = 0;
        float result = 0.0F;

        // ---- Guard: null curve or empty key list ----
        if (null == curve || curve.keyLength(870087035) == 0) {
            return result;
        }

        // ---- Extrapolation before first key ----
        if (time < -58572205 * curve.keys[0].time) {
            // Holding the first value here needs no tangents; only the first key's value is read.
            if (curve.currentLink == CurveLink.NONE) {
                return curve.keys[0].value;
            }
            return extrapolate(curve, time, true);
        }

        // ---- Extrapolation after last key ----
        if (time > curve.keys[curve.keyLength(870087035) - 1].time * -58572205) {
            if (CurveLink.NONE == curve.startLink) {
                return curve.keys[curve.keyLength(870087035) - 1].value;
            }
            return extrapolate(curve, time, false);
        }

        // ---- Dirty: skip interpolation ----
        if (curve.dirty) {
            return curve.keys[0].value;
        }

        // ---- Find the key segment containing time ----
        CurveKey key = curve.keyAtTime(time, 1518357684);

        // Everything below works on the segment that starts at key; no other key is read apart
        // from key.next.
        if (key != null) {
            if (0.0F == key.outTangentX && key.outTangentY == 0.0F) {
                constant = 1;
            } else if (Float.MAX_VALUE == key.outTangentX && key.outTangentY == Float.MAX_VALUE) {
                stepped = 1;
            } else if (key.next != null) {
                // ---- Compute control-point resampling ----
                if (curve.needsResample) {
                    float t0 = -58572205 * key.time;
                    float v0 = key.value;
                    float c0x = t0 + 0.33333334F * key.outTangentX;
                    float c0y = v0 + 0.33333334F * key.outTangentY;
                    float t1 = -58572205 * key.next.time;
                    float v1 = key.next.value;
                    float c1x = t1 - 0.33333334F * key.next.inTangentX;
                    float c1y = v1 - 0.33333334F * key.next.inTangentY;

                    if (curve.parametric) {
                        float[] handleX = new float[]{c0x, c1x};
                        float[] handleY = new float[]{c0y, c1y};
                        float[] ratios = null;
                        if (null != curve) {
                            float span = t1 - t0;
                            // A zero span occurs when key and key.next share a time; the
                            // parametric coefficients then stay as they were.
                            if (0.0F != span) {
                                float offset0 = handleX[0] - t0;
                                float offset1 = handleX[1] - t0;
                                float[] initialRatios = new float[]{offset0 / span, offset1 / span};
                                ratios = initialRatios;
                                curve.looping = ratios[0] == 0.33333334F && ratios[1] == TWO_THIRDS;
                                float originalRatio0 = ratios[0];
                                float originalRatio1 = ratios[1];

                                if (ratios[0] < 0.0F) {
                                    ratios[0] = 0.0F;
                                }
                                if (ratios[1] > 1.0F) {
                                    ratios[1] = 1.0F;
                                }
                                // After this call both ratios are read back from the array,
                                // already adjusted in place.
                                if (ratios[0] > 1.0F || ratios[1] < -1.0F) {
                                    clampTangentRatios(ratios);
                                }
                                if (ratios[0] != originalRatio0) {
                                    float clampedX0 = t0 + ratios[0] * span;
                                    if (originalRatio0 != 0.0F) {
                                        handleY[0] = v0 + (handleY[0] - v0) * ratios[0] / originalRatio0;
                                    }
                                }
                                if (originalRatio1 != ratios[1]) {
                                    float clampedX1 = t0 + ratios[1] * span;
                                    if (originalRatio1 != 1.0F) {
                                        handleY[1] = v1 - (1.0F - ratios[1]) * (v1 - handleY[1]) / (1.0F - originalRatio1);
                                    }
                                }
                                curve.maxValue = t0;
                                curve.offset = t1;
                                float ratio0 = ratios[0];
                                float ratio1 = ratios[1];
                                float deltaX0 = ratio0 - 0.0F;
                                float deltaX1 = ratio1 - ratio0;
                                float deltaX2 = 1.0F - ratio1;
                                float secondDiffX = deltaX1 - deltaX0;
                                // Example: ratios 0.5 and 0.5 give bias 1, duration −1.5 and
                                // sliceWidth 1.5.
                                curve.bias = deltaX2 - deltaX1 - secondDiffX;
                                curve.duration = secondDiffX + secondDiffX + secondDiffX;
                                curve.sliceWidth = deltaX0 + (deltaX0 + deltaX0);
                                curve.tension = 0.0F;
                                float deltaY0 = handleY[0] - v0;
                                float deltaY1 = handleY[1] - handleY[0];
                                float deltaY2 = v1 - handleY[1];
                                float secondDiffY = deltaY1 - deltaY0;
                                curve.scaleFactor = deltaY2 - deltaY1 - secondDiffY;
                                curve.ratio = secondDiffY + (secondDiffY + secondDiffY);
                                curve.smoothing = deltaY0 + (deltaY0 + deltaY0);
                                curve.minValue = v0;
                            }
                        }
                    } else {
                        if (null != curve) {
                            curve.maxValue = t0;
                            float segmentLength = t1 - t0;
                            float valueDelta = v1 - v0;
                            float handleLength0 = c0x - t0;
                            float slope0 = 0.0F;
                            float slope1 = 0.0F;
                            if (0.0F != handleLength0) {
                                slope0 = (c0y - v0) / handleLength0;
                            }
                            float handleLength1 = t1 - c1x;
                            // Example: incoming tangent (3, 6) at the end key puts the handle 1
                            // unit left and 2 units down, so slope1 is 2.
                            if (0.0F != handleLength1) {
                                slope1 = (v1 - c1y) / handleLength1;
                            }
                            float invLengthSq = 1.0F / (segmentLength * segmentLength);
                            float scaledSlope0 = segmentLength * slope0;
                            float scaledSlope1 = segmentLength * slope1;
                            // Example: L = 1, Δ = 1 and both slopes 1 give tension 0 and
                            // sliceWidth 0, so the value rises linearly as v0 + e.
                            curve.tension = (scaledSlope0 + scaledSlope1 - valueDelta - valueDelta) * invLengthSq / segmentLength;
                            curve.sliceWidth = invLengthSq * (valueDelta + valueDelta + valueDelta - scaledSlope0 - scaledSlope0 - scaledSlope1);
                            curve.duration = slope0;
                            curve.bias = v0;
                        }
                    }
                    curve.needsResample = false;
                }
            } else {
                constant = 1;
            }

            // ---- Evaluate the segment at time ----
            if (constant != 0) {
                return key.value;
            } else if (stepped != 0) {
                // For a step at the final key, key.next is null and the key's own value is
                // returned.
                if (-58572205 * key.time != time && key.next != null) {
                    return key.next.value;
                } else {
                    return key.value;
                }
            } else if (curve.parametric) {
                // The raw time is passed on; normalizing it against maxValue and offset is left to
                // the callee.
                return CurveMath.evaluateCurve(curve, time, -810535271);
            } else {
                if (null == curve) {
                    return 0.0F;
                } else {
                    float elapsed = time - curve.maxValue;
                    return curve.bias + (curve.duration + elapsed * (elapsed * curve.tension + curve.sliceWidth)) * elapsed;
                }
            }
        } else {
            return result;
        }
    }

    // Maps a time outside the key range back into it according to the curve's extrapolation mode.
    static float extrapolate(FloatCurve curve, float time, boolean before) {
        // result is returned as 0 for an empty curve and reused to carry the value in the LOW
        // tangent-line cases.
        float result = 0.0F;

        // A null or empty curve gives 0.
        if (null == curve || curve.keyLength(870087035) == 0) {
            return result;
        }

        // The range bounds use the same scaled key times that the interpolate methods compare
        // against.
        float startTime = curve.keys[0].time * -58572205;
        float endTime = curve.keys[curve.keyLength(870087035) - 1].time * -58572205;
        float range = endTime - startTime;

        // With all keys at one time there is no range to wrap into, so every mode, LOW included,
        // returns the first value.
        if (range == 0.0F) {
            return curve.keys[0].value;
        }

        float cycles = 0.0F;
        // cycles counts ranges from the nearer end: after the end it is measured from endTime and
        // is positive, otherwise from startTime and is negative. Example: start 0, end 10 give
        // −1.3 for time −13 and 0.3 for time 13.
        if (time > endTime) {
            cycles = (time - endTime) / range;
        } else {
            cycles = (time - startTime) / range;
        }

        // The int cast truncates toward zero, so −1.3 gives −1. wrappedTime is the fractional part
        // scaled back to time, 3 in both examples, and cycleCount is 2 for −13 and 1 for 13.
        float wholeCycles = (int) cycles;
        float wrappedTime = range * Math.abs(cycles - wholeCycles);
        float cycleCount = Math.abs(wholeCycles) + 1.0F;
        float halfCount = cycleCount / 2.0F;
        // parity is 0.5 for an odd cycleCount and 0 for an even one, which alternates the reading
        // direction from one pass to the next.
        float parity = halfCount - (int) halfCount;

        if (before) {
            // Before the start, HIGHEST mirrors: an odd count reads forward from startTime and an
            // even count reads backward from endTime. Example: time −3 reads the curve at 3, and
            // time −13 at 7.
            if (curve.currentLink == CurveLink.HIGHEST) {
                if (parity != 0.0F) {
                    wrappedTime += startTime;
                } else {
                    wrappedTime = endTime - wrappedTime;
                }
            } else if (CurveLink.MEDIUM == curve.currentLink || CurveLink.HIGH == curve.currentLink) {
                // MEDIUM and HIGH repeat the range by counting back from the end: time −3 reads
                // the curve at 7.
                wrappedTime = endTime - wrappedTime;
            } else if (CurveLink.LOW == curve.currentLink) {
                // LOW continues in a straight line along the first key's incoming tangent, with
                // slope inTangentY/inTangentX. Example: value 5, tangent (1, 2), three units before
                // the start gives −1. A zero inTangentX holds the first value.
                float distance = startTime - time;
                float tangentX = curve.keys[0].inTangentX;
                float tangentY = curve.keys[0].inTangentY;
                result = curve.keys[0].value;
                if (0.0F != tangentX) {
                    result -= distance * tangentY / tangentX;
                }
                return result;
            }
        } else if (curve.startLink == CurveLink.HIGHEST) {
            // After the end, HIGHEST reverses the parity rule of the before case: count 1 reads
            // backward, so time 13 reads the curve at 7, and count 2, time 23, reads forward at 3.
            if (0.0F != parity) {
                wrappedTime = endTime - wrappedTime;
            } else {
                wrappedTime += startTime;
            }
        } else if (curve.startLink == CurveLink.MEDIUM || curve.startLink == CurveLink.HIGH) {
            // MEDIUM and HIGH repeat forward from the start after the end: time 13 reads the curve
            // at 3.
            wrappedTime = startTime + wrappedTime;
        } else if (CurveLink.LOW == curve.startLink) {
            // LOW after the end uses the last key's outgoing tangent, the same
            // pair that places that key's first Bezier handle.
            float distance = time - endTime;
            float tangentX = curve.keys[curve.keyLength(870087035) - 1].outTangentX;
            float tangentY = curve.keys[curve.keyLength(870087035) - 1].outTangentY;
            result = curve.keys[curve.keyLength(870087035) - 1].value;
            if (0.0F != tangentX) {
                result += tangentY * distance / tangentX;
            }
            return result;
        }

        // The folded time is evaluated through ClientPreferences.evaluateCurve; only the LOW modes
        // return earlier.
        result = ClientPreferences.evaluateCurve(curve, wrappedTime, -1401346865);

        // HIGH shifts each repeat by the curve's total rise, last value minus first, times
        // cycleCount: subtracted before the start and added after the end. Example: first 0, last
        // 5 and time 13 return the value at 3 plus 5.
        if (before && CurveLink.HIGH == curve.currentLink) {
            result -= cycleCount * (curve.keys[curve.keyLength(870087035) - 1].value - curve.keys[0].value);
        } else if (!before && CurveLink.HIGH == curve.startLink) {
            result += cycleCount * (curve.keys[curve.keyLength(870087035) - 1].value - curve.keys[0].value);
        }

        return result;
    }

    /**
     * Draws the overlay icons of one map tile at every depth from 1 upward. Stored overlay values
     * are one above the id, so a stored 0 becomes −1 and draws nothing. The color comes from
     * ItemMenuHandler.resolveColor, using the id and the renderer's background color. Shape 0
     * fills the tile rectangle through Renderer2.fillRect; any other shape draws a mask from
     * maskSet, using the shape and rotation stored for the same depth and tile. Positions and
     * sizes are products of the tile coordinates and renderer.zoomLevel.
     */
    public static void drawTileIcons(WorldMapRegionRenderer renderer, int tileX, int tileY, MapLoader mapLoader, TileMaskSet maskSet) {
        if (renderer == null) {
            renderer.getMapIcons();
        }
        for (int depth = 1; depth < mapLoader.depth * 1563533352; ++depth) {
            int iconId = mapLoader.overlays[depth][tileX][tileY] - 1;
            if (iconId > -1) {
                int color = ItemMenuHandler.resolveColor(iconId, renderer.backgroundColor * -93717455, -1503861111);
                if (0 == mapLoader.shapes[depth][tileX][tileY]) {
                    Renderer2.fillRect(renderer.zoomLevel * 180275949 * tileX, (-23044058 - tileY) * (251848117 * renderer.zoomLevel), -1203640097 * renderer.zoomLevel, -887381934 * renderer.zoomLevel, color);
                } else {
                    maskSet.drawMaskAt(tileX * (renderer.zoomLevel * 251848117), (-1323259604 - tileY) * (251848117 * renderer.zoomLevel), 0, color, 251848117 * renderer.zoomLevel, renderer.zoomLevel * 959905929, mapLoader.shapes[depth][tileX][tileY], mapLoader.rotations[depth][tileX][tileY], 1645449778);
                }
            }
        }
    }

    // Clamps normalized handle positions so the resulting x(t) stays monotonic.
    static void clampTangentRatios(float[] ratios) {
        // Works with the second ratio as its distance back from the end, 1 − ratio, so both values
        // measure inward from their own key; the last line converts it back. Example: 0.9 becomes
        // 0.1.
        ratios[1] = 1.0F - ratios[1];
        // Negative inward distances are raised to 0 before the region test, so the square root
        // below never sees a negative a.
        if (ratios[0] < 0.0F) {
            ratios[0] = 0.0F;
        }

        if (ratios[1] < 0.0F) {
            ratios[1] = 0.0F;
        }

        // When both inward distances are at most 1, nothing else changes; only a value above 1 is
        // tested further.
        if (ratios[0] > 1.0F || ratios[1] > 1.0F) {
            // With inward distances a and b this is a² + ab + b² − 2a − 2b + 1. Values below about
            // −EPSILON pass unchanged; others are moved to just inside where it is 0. Example: a =
            // 1.2, b = 0.5 gives −0.11 and passes, while a = 1.2, b = 0 gives 0.04 and is
            // adjusted.
            float discriminant = (ratios[1] + (ratios[0] - 2.0F)) * ratios[0] + (ratios[1] - 2.0F) * ratios[1] + 1.0F;
            if (EPSILON + discriminant > 0.0F) {
                // For a fixed a, the zero set is a quadratic in b whose square-root term b·b − 4c²
                // simplifies to a(4 − 3a). That term is non-negative from 0 to 4/3, so an a at or
                // past 4/3, less EPSILON, uses the fixed point instead.
                if (ratios[0] + EPSILON < FOUR_THIRDS) {
                    float b = ratios[0] - 2.0F;
                    float c = ratios[0] - 1.0F;
                    float root = (float) Math.sqrt(b * b - c * (4.0F * c));
                    float upper = (-b + root) * 0.5F;
                    float lower = 0.5F * (-b - root);

                    // b is moved just inside the nearer root. Example: a = 1.2 gives roots of
                    // about 0.054 and 0.746, so b = 0 becomes about 0.054 and the returned second
                    // ratio about 0.946.
                    if (ratios[1] + EPSILON > upper) {
                        ratios[1] = upper - EPSILON;
                    } else if (ratios[1] < lower + EPSILON) {
                        ratios[1] = lower + EPSILON;
                    }
                } else {
                    // At a = 4/3 the two roots meet at b = 1/3, the only b the quadratic allows
                    // there, so both values are set just under that point.
                    ratios[0] = FOUR_THIRDS - EPSILON;
                    ratios[1] = 0.33333334F - EPSILON;
                }
            }
        }

        // Converts the inward distance back into a ratio measured from the segment start.
        ratios[1] = 1.0F - ratios[1];
    }

    // Clamps normalized handle positions so the resulting x(t) stays monotonic.
    static void clampControlPoints(float[] ratios) {
        // Runs exactly the steps of clampTangentRatios, in place, on the first two elements of the
        // array; a shorter array throws.
        ratios[1] = 1.0F - ratios[1];
        if (ratios[0] < 0.0F) {
            ratios[0] = 0.0F;
        }

        if (ratios[1] < 0.0F) {
            ratios[1] = 0.0F;
        }

        // Example: inward distances 1.5 and 0.2 enter this test; 1.5 is past 4/3, so the pair
        // becomes 4/3 and 1/3, each less EPSILON.
        if (ratios[0] > 1.0F || ratios[1] > 1.0F) {
            float discriminant = (ratios[1] + (ratios[0] - 2.0F)) * ratios[0] + (ratios[1] - 2.0F) * ratios[1] + 1.0F;
            if (EPSILON + discriminant > 0.0F) {
                if (ratios[0] + EPSILON < FOUR_THIRDS) {
                    float b = ratios[0] - 2.0F;
                    float c = ratios[0] - 1.0F;
                    float root = (float) Math.sqrt(b * b - c * (4.0F * c));
                    float upper = (-b + root) * 0.5F;
                    float lower = 0.5F * (-b - root);

                    if (ratios[1] + EPSILON > upper) {
                        ratios[1] = upper - EPSILON;
                    } else if (ratios[1] < lower + EPSILON) {
                        ratios[1] = lower + EPSILON;
                    }
                } else {
                    ratios[0] = FOUR_THIRDS - EPSILON;
                    ratios[1] = 0.33333334F - EPSILON;
                }
            }
        }

        ratios[1] = 1.0F - ratios[1];
    }

    // Clamps normalized handle positions so the resulting x(t) stays monotonic.
    static void clampControlPointsAlt(float[] ratios) {
        // Same steps as clampTangentRatios, applied in place to ratios[0] and ratios[1].
        ratios[1] = 1.0F - ratios[1];
        if (ratios[0] < 0.0F) {
            ratios[0] = 0.0F;
        }

        if (ratios[1] < 0.0F) {
            ratios[1] = 0.0F;
        }

        if (ratios[0] > 1.0F || ratios[1] > 1.0F) {
            float discriminant = (ratios[1] + (ratios[0] - 2.0F)) * ratios[0] + (ratios[1] - 2.0F) * ratios[1] + 1.0F;
            // Example: a = 1.1 and b = 1.1 give 1.21 + 1.21 + 1.21 − 4.4 + 1 = 0.23, so b is moved
            // just inside the nearer root.
            if (EPSILON + discriminant > 0.0F) {
                if (ratios[0] + EPSILON < FOUR_THIRDS) {
                    float b = ratios[0] - 2.0F;
                    float c = ratios[0] - 1.0F;
                    float root = (float) Math.sqrt(b * b - c * (4.0F * c));
                    float upper = (-b + root) * 0.5F;
                    float lower = 0.5F * (-b - root);

                    if (ratios[1] + EPSILON > upper) {
                        ratios[1] = upper - EPSILON;
                    } else if (ratios[1] < lower + EPSILON) {
                        ratios[1] = lower + EPSILON;
                    }
                } else {
                    ratios[0] = FOUR_THIRDS - EPSILON;
                    ratios[1] = 0.33333334F - EPSILON;
                }
            }
        }

        ratios[1] = 1.0F - ratios[1];
    }

    // Clamps normalized handle positions so the resulting x(t) stays monotonic.
    static void clampHandleRatios(float[] ratios) {
        // Same steps as clampTangentRatios; the array is changed in place and nothing is returned.
        ratios[1] = 1.0F - ratios[1];
        if (ratios[0] < 0.0F) {
            ratios[0] = 0.0F;
        }

        if (ratios[1] < 0.0F) {
            ratios[1] = 0.0F;
        }

        if (ratios[0] > 1.0F || ratios[1] > 1.0F) {
            float discriminant = (ratios[1] + (ratios[0] - 2.0F)) * ratios[0] + (ratios[1] - 2.0F) * ratios[1] + 1.0F;
            if (EPSILON + discriminant > 0.0F) {
                // Example: a = 1 gives a square-root term of 1, roots 0 and 1, so b ends between
                // EPSILON and 1 − EPSILON.
                if (ratios[0] + EPSILON < FOUR_THIRDS) {
                    float b = ratios[0] - 2.0F;
                    float c = ratios[0] - 1.0F;
                    float root = (float) Math.sqrt(b * b - c * (4.0F * c));
                    float upper = (-b + root) * 0.5F;
                    float lower = 0.5F * (-b - root);

                    if (ratios[1] + EPSILON > upper) {
                        ratios[1] = upper - EPSILON;
                    } else if (ratios[1] < lower + EPSILON) {
                        ratios[1] = lower + EPSILON;
                    }
                } else {
                    ratios[0] = FOUR_THIRDS - EPSILON;
                    ratios[1] = 0.33333334F - EPSILON;
                }
            }
        }

        ratios[1] = 1.0F - ratios[1];
    }
}
