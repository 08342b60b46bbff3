/*
 * Orders PlayerInfo pairs and also holds two separate static utilities: a polynomial root finder
 * and a garbage-collection load sampler. Every compare entry point casts both arguments and
 * delegates to compareStates. compareStates sorts by position when both entries have a nonzero
 * world and otherwise defers to the inherited compareFallback. findRoots normalizes the
 * coefficients, trims the degree and solves the linear case directly; otherwise it recurses on the
 * derivative and scans each subinterval between critical points for a sign change, which Brent's
 * method refines. gcTimePercent keeps its chosen collector bean and last readings in static fields
 * of Connection and GameShell, so each call measures against the previous one.
 */
package unnamed;

import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.util.List;

public class DirectionalComparator extends AbstractComparator {

    static final int MAX_DEGREE = 25;
    /**
     * Selects the sign convention in compareStates: true yields left minus right on position,
     * false yields right minus left.
     */
    final boolean ascending;
    public static SharedState sharedState;
    /** The small font, for menus and overhead text. */
    static FontRenderer smallFont;

    public static void setTarget(ClientNpc npc, IntRangeHandlerOverrides target) {
        if (npc == null) {
            npc.getRenderHeightB();
        }
        // Stores the reference itself, so later changes to target are visible through
        // npc.modelOverrides.
        npc.modelOverrides = target;
    }

    /**
     * Delegates with guard -34. None of the guard bytes used by this class's wrappers (-34, 12,
     * 80, -17, 73) equals 3, so the guard checks in compareStates do not throw through them.
     */
    public int compareUnwrapped(Object a, Object b) {
        return compareStates((PlayerInfo) a, (PlayerInfo) b, (byte) -34);
    }

    /**
     * Counts the real roots of coefficients[0..degree] that lie between lo and hi and writes them
     * into roots; index i holds the x^i term, as the derivative step shows. A return of -1 means
     * the polynomial is numerically zero everywhere. Each guard check throws only when guard is at
     * least 999219323; the recursive call passes 885879375, so none fire there.
     */
    public static int findRoots(float[] coefficients, int degree, float lo, boolean loInclusive, float hi, boolean hiInclusive, float[] roots, int guard) {
        try {
            // Compute scale = sum of abs(coefficients[0..degree])
            float scale = 0;
            for (int i = 0; i < degree + 1; i++) {
                if (guard >= 999219323) {
                    throw new IllegalStateException();
                }
                scale += Math.abs(coefficients[i]);
            }

            // Compute the threshold for considering the data to be the zero polynomial
            float threshold = (Math.abs(lo) + Math.abs(hi)) * (1 + degree) * BezierMath.EPSILON;

            // If the data is the zero polynomial, then all values are roots
            if (scale <= threshold) {
                if (guard >= 999219323) {
                    throw new IllegalStateException();
                }
                // The threshold grows with the interval's extent and the degree: for lo = -1, hi =
                // 2 and degree 2 it is (1 + 2) * 3 * EPSILON = 9 * EPSILON. A scale at or below it
                // returns -1 before any division by scale.
                return -1;
            }

            // Normalize all the coefficients
            float inverseScale = 1.0F / scale;
            // Works on a normalized copy, so the caller's array is not modified. After dividing by
            // the sum of magnitudes every coefficient lies in [-1, 1], so one absolute threshold
            // serves any input magnitude.
            float[] localCoefficients = new float[1 + degree];
            for (int i = 0; i < degree + 1; i++) {
                if (guard >= 999219323) {
                    throw new IllegalStateException();
                }
                localCoefficients[i] = coefficients[i] * inverseScale;
            }

            // Reduce the degree as long as the leading coefficient is (nearly) zero
            while (Math.abs(localCoefficients[degree]) < threshold) {
                if (guard >= 999219323) {
                    throw new IllegalStateException();
                }
                // Drops leading terms that are too small, for example normalized {0.5, 0.5, 0}
                // goes from degree 2 to degree 1, since zero is below any positive threshold.
                degree--;
            }

            int index = 0;
            if (degree == 0) {
                // The equation is a constant, either there are no roots, or (all values are roots, which
                // was tested for above).
                if (guard >= 999219323) {
                    throw new IllegalStateException();
                }
                // A nonzero constant has no roots, and index is still 0 here.
                return index;
            } else if (degree == 1) {
                if (guard >= 999219323) {
                    throw new IllegalStateException();
                }
                // Solves the linear case in closed form: coefficients {-2, 4} normalize to {-1/3,
                // 2/3}, giving the root 0.5.
                roots[0] = -localCoefficients[0] / localCoefficients[1];

                // Widens an inclusive end by threshold and narrows an exclusive end by it. With lo
                // = 0, a root at 0 passes when loInclusive is true and fails when it is false.
                boolean rootWithinBoundary = ((loInclusive) ? (lo < roots[0] + threshold) : (lo < roots[0] - threshold))
                        && ((hiInclusive) ? (hi > roots[0] - threshold) : (hi > roots[0] + threshold));

                // If the root is within the boundary...
                if (rootWithinBoundary) {
                    if (guard >= 999219323) {
                        throw new IllegalStateException();
                    }
                    // .. make sure its within the boundary exactly
                    if (loInclusive) {
                        if (guard >= 999219323) {
                            throw new IllegalStateException();
                        }
                        if (roots[0] < lo) {
                            if (guard >= 999219323) {
                                throw new IllegalStateException();
                            }
                            roots[0] = lo;
                            // Clamping to lo returns 1 at once, so the hiInclusive clamp below is
                            // not applied in that case.
                            return 1;
                        }
                    }
                    if (hiInclusive) {
                        if (guard >= 999219323) {
                            throw new IllegalStateException();
                        }
                        if (roots[0] > hi) {
                            if (guard >= 999219323) {
                                throw new IllegalStateException();
                            }
                            // Likewise, a root slightly above an inclusive hi is pulled back to
                            // hi.
                            roots[0] = hi;
                        }
                    }
                    index++;
                }
                // Either empty (no roots) or contains a root within the boundary
                if (guard >= 999219323) {
                    throw new IllegalStateException();
                }
                return index;
            }

            // Evaluator is the function evaluator
            Polynomial evaluator = new Polynomial(localCoefficients, degree);

            // Compute the coefficients of the derivative
            float[] derivativeCoefficients = new float[1 + degree];
            for (int i = 1; i <= degree; i++) {
                if (guard >= 999219323) {
                    throw new IllegalStateException();
                }
                // Only slots 0..degree-1 are filled and the top slot stays zero, matching the
                // degree - 1 passed to the recursive call; for {a0, a1, a2} this gives {a1, 2*a2,
                // 0}.
                derivativeCoefficients[i - 1] = i * localCoefficients[i];
            }

            // Find roots of the first derivative
            float[] newRoots = new float[degree + 1];
            // Searches for critical points on the open interval, because the endpoints are
            // evaluated separately below. The derivative has a lower degree, so the recursion ends
            // at the linear or constant case.
            int deflatedNRoots = findRoots(derivativeCoefficients, degree - 1, lo, false, hi, false, newRoots, 885879375);
            // The derivative vanishes everywhere; report no roots
            if (deflatedNRoots == -1) {
                if (guard >= 999219323) {
                    throw new IllegalStateException();
                }
                return 0;
            }

            float x1 = 0;
            float x2 = 0;
            float y1 = 0;
            float y2 = 0;
            boolean justInserted = false;
            // With k critical points there are k + 1 subintervals: lo to the first critical point,
            // between consecutive ones, and the last one to hi. With k = 0 a single pass covers lo
            // to hi.
            for (int i = 0; i <= deflatedNRoots; i++) {
                if (guard >= 999219323) {
                    throw new IllegalStateException();
                }
                // A degree-n polynomial has at most n roots, so the scan stops once the count
                // exceeds degree.
                if (index > degree) {
                    if (guard >= 999219323) {
                        throw new IllegalStateException();
                    }
                    return index;
                }
                if (0 == i) {
                    x1 = lo;
                    y1 = InputBuffer.evaluatePolynomial(localCoefficients, degree, x1, 1363937954);
                    // First test the left boundary
                    if (Math.abs(y1) <= threshold) {
                        if (guard >= 999219323) {
                            throw new IllegalStateException();
                        }
                        // A near-zero value at lo is recorded only when lo is inclusive.
                        if (loInclusive) {
                            if (guard >= 999219323) {
                                throw new IllegalStateException();
                            }
                            roots[index++] = lo;
                        }
                    }
                } else {
                    // Continue from the right end of the previous subinterval
                    x1 = x2;
                    // Only the first pass evaluates lo itself; later passes reuse the previous
                    // right end and its value, so each endpoint is evaluated once.
                    y1 = y2;
                }
                // The right boundary of the subinterval (except for the last time, when the
                // right boundary is the right boundary of the interval)
                if (deflatedNRoots == i) {
                    if (guard >= 999219323) {
                        throw new IllegalStateException();
                    }
                    // The last pass ends at hi and clears justInserted, so the final right end is
                    // tested even if the previous one was just accepted.
                    x2 = hi;
                    justInserted = false;
                } else {
                    x2 = newRoots[i];
                }
                // The y-value of x2
                y2 = InputBuffer.evaluatePolynomial(localCoefficients, degree, x2, 1363937954);
                // If the previous root was just inserted, then let it pass, because there would have been
                // a sign change.
                if (justInserted) {
                    if (guard >= 999219323) {
                        throw new IllegalStateException();
                    }
                    // When the left end was just stored as a root, this subinterval's right end is
                    // not tested at all, neither for a near-zero value nor for a sign change.
                    justInserted = false;
                } else {
                    // Accepts a right end within threshold of zero directly, without refinement.
                    // At an exclusive hi the continue skips it and leaves justInserted unchanged.
                    if (Math.abs(y2) < threshold) {
                        if (guard >= 999219323) {
                            throw new IllegalStateException();
                        }
                        // If it is on the very right border
                        if (i == deflatedNRoots) {
                            if (guard >= 999219323) {
                                throw new IllegalStateException();
                            }
                            if (hiInclusive) {
                                if (guard >= 999219323) {
                                    throw new IllegalStateException();
                                }
                            } else {
                                continue;
                            }
                            // Accept the right bound
                        }
                        // Accept the value
                        roots[index++] = x2;
                        // Ensure that if the next root is very close, then it is skipped.
                        // This would merge two roots into one.
                        justInserted = true;
                    } else if ((y1 < 0 && y2 > 0) || (y1 > 0 && y2 < 0)) { // If there was a sign change...
                        // A strict sign change between y1 and y2 means, by continuity, that a root
                        // lies between the ends; lX and hX start as the bracket ends.
                        float lX = x1;
                        float hX = x2;

                        // Compute a root with Brent's method. A root is known to be in between lX and hX
                        float lY, hY;

                        // Recomputes the endpoint values through evaluator and tests them against
                        // EPSILON rather than threshold, so an end that failed the threshold test
                        // can still be taken as the root here.
                        lY = InputBuffer.evaluatePolynomial(evaluator.coefficients, evaluator.degree * 1259049351, lX, 1363937954);
                        // If an end point is a root, then return it directly
                        if (Math.abs(lY) < BezierMath.EPSILON) {
                            if (guard >= 999219323) {
                                throw new IllegalStateException();
                            }
                            roots[index++] = lX;
                        } else {
                            hY = InputBuffer.evaluatePolynomial(evaluator.coefficients, evaluator.degree * 1259049351, hX, 1363937954);
                            // If an end point is a root, then return it directly
                            if (Math.abs(hY) < BezierMath.EPSILON) {
                                if (guard >= 999219323) {
                                    throw new IllegalStateException();
                                }
                                roots[index++] = hX;
                            } else {
                                // Inside the loop, hX is the best estimate, cX is the opposite end
                                // of the current bracket and lX is the previous estimate. d is the
                                // step just taken and e the one before it; both start at the full
                                // bracket width.
                                float cX = 0, cY = 0;
                                float d = 0;
                                float e = 0;
                                boolean first = true;
                                do {
                                    if (first) {
                                        cX = lX;
                                        cY = lY;
                                        e = d = hX - lX;
                                        first = false;
                                    }
                                    // Swaps the ends so that hX is the one with the smaller
                                    // absolute value, and the step is measured from the better
                                    // estimate.
                                    if (Math.abs(cY) < Math.abs(hY)) {
                                        if (guard >= 999219323) {
                                            throw new IllegalStateException();
                                        }
                                        lX = hX;
                                        hX = cX;
                                        cX = lX;
                                        lY = hY;
                                        hY = cY;
                                        cY = lY;
                                    }

                                    // delta scales with the size of hX, so the tolerance is
                                    // relative. At hX = 0 it is zero, and the loop then stops only
                                    // when bisectionStep reaches zero or hY is exactly 0.
                                    float delta = 0 + BezierMath.DOUBLE_EPSILON * Math.abs(hX);
                                    float bisectionStep = 0.5F * (cX - hX);

                                    // Stop once bisection reached the precision threshold or hX is a root
                                    if (!(Math.abs(bisectionStep) > delta && 0.0F != hY)) {
                                        break;
                                    }
                                    // Fall back to bisection if the previous step was too small or did not improve
                                    if (Math.abs(e) < delta || Math.abs(lY) <= Math.abs(hY)) {
                                        if (guard >= 999219323) {
                                            throw new IllegalStateException();
                                        }
                                        // Bisection step
                                        d = bisectionStep;
                                        e = d;
                                    } else {
                                        float p;
                                        float qLessOne;
                                        float s = hY / lY;
                                        // If secant
                                        if (lX == cX) {
                                            if (guard >= 999219323) {
                                                throw new IllegalStateException();
                                            }
                                            p = s * (2.0f * bisectionStep);
                                            qLessOne = 1.0f - s;
                                        } else {
                                            float q1 = lY / cY;
                                            float q2 = hY / cY;
                                            p = s * (q1 * (2.0f * bisectionStep) * (q1 - q2) - (q2 - 1.0f) * (hX - lX));
                                            qLessOne = (q1 - 1.0f) * (q2 - 1.0f) * (s - 1.0f);
                                        }
                                        // Moves the sign from p into qLessOne, so p is
                                        // non-negative and d = p / qLessOne carries the direction.
                                        if (p > 0.0) {
                                            qLessOne = -qLessOne;
                                        } else {
                                            // Take the absolute value of p.
                                            p = -p;
                                        }
                                        float r1 = e;
                                        e = d;
                                        float absDelta = Math.abs(delta * qLessOne);

                                        // Keeps the interpolated step only if 2p is below 3 *
                                        // bisectionStep * qLessOne minus a tolerance and p is
                                        // under half the step before last times qLessOne.
                                        // Otherwise it bisects, halving the bracket.
                                        if (2.0f * p < 3.0F * bisectionStep * qLessOne - absDelta) {
                                            if (guard >= 999219323) {
                                                throw new IllegalStateException();
                                            }
                                            if (p < Math.abs(0.5f * r1 * qLessOne)) {
                                                d = p / qLessOne;
                                            } else {
                                                d = bisectionStep;
                                                e = d;
                                            }
                                        } else {
                                            d = bisectionStep;
                                            e = d;
                                        }
                                    }
                                    lX = hX;
                                    lY = hY;

                                    // A step no larger than delta is replaced by exactly delta
                                    // toward cX, so hX moves by at least the tolerance.
                                    if (Math.abs(d) > delta) {
                                        if (guard >= 999219323) {
                                            throw new IllegalStateException();
                                        }
                                        hX += d;
                                    } else {
                                        if (bisectionStep > 0.0) {
                                            if (guard >= 999219323) {
                                                throw new IllegalStateException();
                                            }
                                            hX += delta;
                                        } else {
                                            hX -= delta;
                                        }
                                    }
                                    hY = InputBuffer.evaluatePolynomial(evaluator.coefficients, 1259049351 * evaluator.degree, hX, 1363937954);
                                    // If the latest estimate did not go past the best estimate, then the next
                                    // iteration should be a bisection step
                                    if ((hY * (cY / Math.abs(cY))) > 0.0) {
                                        if (guard >= 999219323) {
                                            throw new IllegalStateException();
                                        }
                                        first = true;
                                        continue;
                                    }
                                } while (true);
                                // Accept the latest hX as the root
                                if (guard >= 999219323) {
                                    throw new IllegalStateException();
                                }
                                // The loop exits only through the break, so this hX met the
                                // stopping test.
                                roots[index++] = hX;
                            }
                        }

                        // Collapses two roots within threshold of each other into their midpoint:
                        // 0.4 and 0.4 + threshold/2 become 0.4 + threshold/4, and index drops by
                        // one. This merge runs only after a sign-change root, not after a
                        // near-zero right end.
                        if (index > 1 && roots[index - 2] >= roots[index - 1] - threshold) {
                            if (guard >= 999219323) {
                                throw new IllegalStateException();
                            }
                            // In case the x-values are nearly equal, then use the average, and
                            // deflate the number of found x-values. This would merge two roots
                            // into one.
                            roots[index - 2] = (roots[index - 1] + roots[index - 2]) * 0.5F;
                            index--;
                        }
                    }
                }
            }
            return index;
        } catch (RuntimeException e) {
            // Any RuntimeException, including a guard's IllegalStateException, is replaced by the
            // exception wrapException returns, labelled with a fixed string.
            throw ClientScript.wrapException(e, "ej.ab(" + ')');
        }
    }

    @Override
    public int compare(Object a, Object b) {
        try {
            // Exceptions from compareStates are already wrapped there and are wrapped again here.
            return compareStates((PlayerInfo) a, (PlayerInfo) b, (byte) 12);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "ej.compare(" + ')');
        }
    }

    public int compareUnwrappedB(Object a, Object b) {
        return compareStates((PlayerInfo) a, (PlayerInfo) b, (byte) 80);
    }

    public int compareFirst(Object a, Object b) {
        return compareStates((PlayerInfo) a, (PlayerInfo) b, (byte) -17);
    }

    int compareStates(PlayerInfo left, PlayerInfo right, byte guard) {
        try {
            // 504337945 is odd, so in wrapping int arithmetic the product is zero exactly when
            // world is zero. The position branch needs both worlds nonzero.
            if (504337945 * left.world != 0) {
                if (guard == 3) {
                    throw new IllegalStateException();
                }
                if (0 != 504337945 * right.world) {
                    if (ascending) {
                        if (guard == 3) {
                            throw new IllegalStateException();
                        }
                        // Scales both positions by the same constant before subtracting. The
                        // products and the difference wrap on int overflow, and a sort reads only
                        // the sign. Descending order swaps the operands.
                        return left.position * -2133670385 - right.position * -2133670385;
                    }
                    return right.position * -2133670385 - -2133670385 * left.position;
                }
            }
            // A zero world on either side sends the pair to the inherited fallback, whatever
            // ascending is.
            return compareFallback(left, right, 261896381);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "ej.ab(" + ')');
        }
    }

    public int compareLast(Object a, Object b) {
        return compareStates((PlayerInfo) a, (PlayerInfo) b, (byte) 73);
    }

    /**
     * Returns the whole-number percentage of elapsed time spent in the collector since the
     * previous call, and records this call's readings for the next one.
     */
    protected static int gcTimePercent(int guard) {
        try {
            // With a bean already chosen, guard -356297092 throws at once; any other guard value
            // never triggers these checks.
            if (null != Connection.gcBean && guard == -356297092) {
                throw new IllegalStateException();
            }
            if (null == Connection.gcBean || !Connection.gcBean.isValid()) {
                try {
                    List<GarbageCollectorMXBean> beans = ManagementFactory.getGarbageCollectorMXBeans();
                    // Each valid bean in the list replaces the previous choice, so the last valid
                    // one is kept, and the stored readings are reset along with it. Any Throwable
                    // from the lookup is swallowed.
                    for (GarbageCollectorMXBean bean : beans) {
                        if (bean.isValid()) {
                            if (guard == -356297092) {
                                throw new IllegalStateException();
                            }
                            Connection.gcBean = bean;
                            GameShell.lastGcCheckTime = 6614608209561411991L;
                            GameShell.lastGcCollectionTime = -4508834602471870475L;
                        }
                    }
                } catch (Throwable t) {
                }
            }
            int gcTimePercent = 0;
            if (null != Connection.gcBean) {
                if (guard == -356297092) {
                    throw new IllegalStateException();
                }
                long now = WidgetData.getSyncedTime((byte) 4);
                long collectionTime = Connection.gcBean.getCollectionTime();
                // Measures the interval only when the stored collection reading, read back through
                // its multiplier, is not -1; otherwise this call only records readings.
                if (-2418597324391138397L * GameShell.lastGcCollectionTime != -1L) {
                    if (guard == -356297092) {
                        throw new IllegalStateException();
                    }
                    long gcTime = collectionTime - -2418597324391138397L * GameShell.lastGcCollectionTime;
                    long timeSinceLastCheck = now - GameShell.lastGcCheckTime * 4094180481007997401L;
                    if (0 != timeSinceLastCheck) {
                        if (guard == -356297092) {
                            throw new IllegalStateException();
                        }
                        // If both readings advance in the same unit, 50 units of collection over
                        // 1000 elapsed give 50 * 100 / 1000 = 5. Long division truncates, and a
                        // zero interval leaves the result 0.
                        gcTimePercent = (int) (gcTime * 100L / timeSinceLastCheck);
                    }
                }
                // Writes the readings through different multipliers than it reads them with, and
                // updates them on every call that has a bean, including the first.
                GameShell.lastGcCollectionTime = 4508834602471870475L * collectionTime;
                GameShell.lastGcCheckTime = -6614608209561411991L * now;
            }
            return gcTimePercent;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "ej.bi(" + ')');
        }
    }

    public DirectionalComparator(boolean ascending) {
        this.ascending = ascending;
    }
}
