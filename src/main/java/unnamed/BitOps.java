/*
 * Static integer helpers: bit-length, rounding up to a power of two, population count, bit
 * reversal, setting or clearing a span of bits, float clamping, integer powers and triangle
 * interpolation, plus one script opcode handler. The lowMasks table is filled once when the class
 * loads and read only through maskFor and maskAt. Several methods share identical bodies under
 * different names, so a change to one copy leaves the others unchanged. execScriptOp is the only
 * member with side effects: it pops and pushes values on the shared ScriptStack int stack and
 * reads or writes display fields on client.
 */
package unnamed;

public class BitOps {

    public static final int segmentBits = 6;

    // lowMasks[n] holds a mask of the lowest n bits
    static int[] lowMasks;
    static final int headerSize = 12;

    static {
        new Object();
        lowMasks = new int[33];
        lowMasks[0] = 0;
        int power = 2;
        // Doubling power yields each 2^n - 1, and int wrap-around supplies the top entries: at
        // index 31 power is 2^31, which wraps to Integer.MIN_VALUE, so the entry is 0x7fffffff;
        // power then doubles to 0, giving entry 32 the value -1 (all 32 bits set).
        for (int index = 1; index < 33; ++index) {
            lowMasks[index] = power - 1;
            power += power;
        }
    }

    /**
     * Clears bits from through to inclusive: the BitMask.lowBitMask result for width to - from + 1
     * is shifted up by from, inverted, and ANDed in, so every bit set in the shifted value becomes
     * zero.
     */
    public static int clearBitField(int value, int from, int to) {
        int ebx;
        return ebx = value & ~(BitMask.lowBitMask(1 + (to - from), (byte) 4) << from);
    }

    /**
     * Subtracting one first makes an exact power map to itself (8 -> 7 -> 8); the shifts copy the
     * highest set bit into every lower bit (5 -> 4 -> 7), and adding one gives 8. An input of 0
     * gives 0, and inputs above 2^30 wrap to Integer.MIN_VALUE.
     */
    public static int nextPowerOfTwo(int value) {
        value--;
        int step1 = value | value >>> 1;
        int step2 = step1 | step1 >>> 2;
        int step3 = step2 | step2 >>> 4;
        int step4 = step3 | step3 >>> 8;
        return 1 + (step4 | step4 >>> 16);
    }

    /**
     * Returns the count of significant bits by halving the search window 16, 8, 4, 2, 1; any
     * negative input takes the first branch and ends at 32. Example 5: skips to the >= 4 step
     * (value 1, bits 2), then the >= 1 step (value 0, bits 3), returning 3; 0 returns 0.
     */
    public static int bitLength(int value) {
        int bits = 0;
        if (value < 0 || value >= 65536) {
            value >>>= 16;
            bits += 16;
        }
        if (value >= 256) {
            value >>>= 8;
            bits += 8;
        }
        if (value >= 16) {
            value >>>= 4;
            bits += 4;
        }
        if (value >= 4) {
            value >>>= 2;
            bits += 2;
        }
        if (value >= 1) {
            value >>>= 1;
            bits++;
        }
        // After the last step value is 0 or 1, and adding it counts the top bit that remains (2
        // ends with value 1, bits 1, giving 2).
        return value + bits;
    }

    /**
     * Valid indexes are 0 through 32; anything else throws ArrayIndexOutOfBoundsException. maskAt
     * gives the same result.
     */
    public static int maskFor(int index) {
        return lowMasks[index];
    }

    public static int maskAt(int index) {
        return lowMasks[index];
    }

    // The stack pointer and several client fields are stored scaled by obfuscation multipliers
    static int execScriptOp(int opcode, ClientScript script, boolean unused, int guard) {
        // Returns 1 when the opcode is handled and 2 when it is not, so the caller can try other
        // handlers. Every stack index is the stored size times the same factor, and each push
        // adjusts the size first, then writes at that index minus one.
        try {
            if (opcode == 6200) {
                if (guard <= -163291063) {
                    throw new IllegalStateException();
                }
                // The size is lowered before reading, so the two arguments are taken from the
                // freed slots at index and index + 1.
                ScriptStack.intStackSize -= 484024390;
                // The cast to short happens before the check, so a result above 32767 wraps: 40000
                // becomes -25536 and is then replaced by the default of 256.
                client.sceneWidth = (short) ErrorLogger.fromScriptSize(ScriptStack.intStack[ScriptStack.intStackSize * -1820696693], 354696238);
                if (client.sceneWidth <= 0) {
                    if (guard <= -163291063) {
                        throw new IllegalStateException();
                    }
                    client.sceneWidth = 256;
                }
                client.sceneHeight = (short) ErrorLogger.fromScriptSize(ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize + 1], 354696238);
                if (client.sceneHeight <= 0) {
                    if (guard <= -163291063) {
                        throw new IllegalStateException();
                    }
                    client.sceneHeight = 256;
                }
                return 1;
            }
            if (opcode == 6201) {
                if (guard <= -163291063) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStackSize -= 484024390;
                // The zoom limits that the viewport's height picks between: a non-positive minimum
                // becomes 256 and a non-positive maximum becomes 320.
                client.minZoom = (short) ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize];
                if (client.minZoom <= 0) {
                    client.minZoom = 256;
                }
                client.maxZoom = (short) ScriptStack.intStack[1 + -1820696693 * ScriptStack.intStackSize];
                if (client.maxZoom <= 0) {
                    client.maxZoom = 320;
                }
                return 1;
            }
            // Reads four arguments, min X, max X, min Y, max Y, in that order; a non-positive
            // minimum becomes 1 and a non-positive maximum becomes 32767.
            if (6202 == opcode) {
                ScriptStack.intStackSize -= 968048780;
                client.rangeMinX = (short) ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize];
                if (client.rangeMinX <= 0) {
                    client.rangeMinX = 1;
                }
                client.rangeMaxX = (short) ScriptStack.intStack[1 + ScriptStack.intStackSize * -1820696693];
                if (client.rangeMaxX <= 0) {
                    if (guard <= -163291063) {
                        throw new IllegalStateException();
                    }
                    client.rangeMaxX = 32767;
                } else if (client.rangeMaxX < client.rangeMinX) {
                    if (guard <= -163291063) {
                        throw new IllegalStateException();
                    }
                    // A maximum below its minimum is raised to the minimum (min 50, max 20 gives
                    // 50, 50), so each range is never inverted.
                    client.rangeMaxX = client.rangeMinX;
                }
                client.rangeMinY = (short) ScriptStack.intStack[2 + -1820696693 * ScriptStack.intStackSize];
                if (client.rangeMinY <= 0) {
                    if (guard <= -163291063) {
                        throw new IllegalStateException();
                    }
                    client.rangeMinY = 1;
                }
                client.rangeMaxY = (short) ScriptStack.intStack[3 + -1820696693 * ScriptStack.intStackSize];
                if (client.rangeMaxY <= 0) {
                    if (guard <= -163291063) {
                        throw new IllegalStateException();
                    }
                    client.rangeMaxY = 32767;
                } else if (client.rangeMaxY < client.rangeMinY) {
                    if (guard <= -163291063) {
                        throw new IllegalStateException();
                    }
                    client.rangeMaxY = client.rangeMinY;
                }
                return 1;
            }
            if (opcode == 6203) {
                if (guard <= -163291063) {
                    throw new IllegalStateException();
                }
                // With a focus widget, the viewport is recomputed from its size before
                // viewportWidth and viewportHeight are read, so the pushed values reflect that
                // widget; without one, -1 is pushed twice.
                if (null != client.focusWidget) {
                    if (guard <= -163291063) {
                        throw new IllegalStateException();
                    }
                    ObjectDefinition3.setupViewport(0, 0, 779142065 * client.focusWidget.width, client.focusWidget.height * 1836304183, false, (byte) 105);
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = client.viewportWidth * 1078573751;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 370703777 * client.viewportHeight;
                } else {
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = -1;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = -1;
                }
                return 1;
            }
            if (opcode == 6204) {
                if (guard <= -163291063) {
                    throw new IllegalStateException();
                }
                // Pushes the minimum zoom first and the maximum second, the same order in which
                // 6201 reads them.
                ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = client.minZoom;
                ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = client.maxZoom;
                return 1;
            }
            if (6205 == opcode) {
                if (guard <= -163291063) {
                    throw new IllegalStateException();
                }
                // The scene dimensions are not pushed directly; each is passed through
                // Widget2.logScaleOf before being pushed.
                ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = Widget2.logScaleOf(client.sceneWidth, -470359150);
                ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = Widget2.logScaleOf(client.sceneHeight, -952131867);
                return 1;
            }
            if (opcode == 6220) {
                if (guard <= -163291063) {
                    throw new IllegalStateException();
                }
                // Opcodes 6220 and 6221 only push a constant 0.
                ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 0;
                return 1;
            }
            if (6221 == opcode) {
                if (guard <= -163291063) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 0;
                return 1;
            }
            if (opcode == 6222) {
                if (guard <= -163291063) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = client.canvasWidth * 107929487;
                return 1;
            }
            if (6223 == opcode) {
                if (guard <= -163291063) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = SwapSongTask.lastSwapCount * 2099695683;
                return 1;
            }
            return 2;
        } catch (RuntimeException e) {
            // Any RuntimeException from a handler is rethrown through ClientScript.wrapException
            // with a fixed label.
            throw ClientScript.wrapException(e, new StringBuilder().append("mw.bf(").append(')').toString());
        }
    }

    /**
     * Counts set bits in parallel: pairs first, then nibbles, then bytes. Example 0b1011: the
     * pairs hold 2 and 1, the nibble holds 3, so the result is 3. A negative value counts its sign
     * bit too.
     */
    public static int popCount(int value) {
        int sum1 = (value & 0x55555555) + (value >>> 1 & 0x55555555);
        int sum2 = (sum1 & 0x33333333) + (sum1 >>> 2 & 0x33333333);
        // The addition binds tighter than the &, so the nibble sums are added before masking; each
        // byte total is at most 8, so it fits its low nibble without carrying.
        int sum3 = (sum2 >>> 4) + sum2 & 0xf0f0f0f;
        int sum4 = sum3 + (sum3 >>> 8);
        // The total ends up in the low byte (at most 32), and the mask drops the partial sums left
        // in the upper bytes.
        return (sum4 + (sum4 >>> 16)) & 0xff;
    }

    /**
     * Gives the same results as bitLength, for example 8 gives 4.
     */
    public static int floorLog2(int value) {
        int bits = 0;
        if (value < 0 || value >= 65536) {
            value >>>= 16;
            bits += 16;
        }
        if (value >= 256) {
            value >>>= 8;
            bits += 8;
        }
        if (value >= 16) {
            value >>>= 4;
            bits += 4;
        }
        if (value >= 4) {
            value >>>= 2;
            bits += 2;
        }
        if (value >= 1) {
            value >>>= 1;
            bits++;
        }
        return value + bits;
    }

    /**
     * Same steps and results as nextPowerOfTwo.
     */
    public static int roundUpPow2(int value) {
        value--;
        int step1 = value | value >>> 1;
        int step2 = step1 | step1 >>> 2;
        int step3 = step2 | step2 >>> 4;
        int step4 = step3 | step3 >>> 8;
        return 1 + (step4 | step4 >>> 16);
    }

    /**
     * Same body as clearBitField; eraseBitRange and maskOutBits repeat it too.
     */
    public static int clearBitSpan(int value, int from, int to) {
        int ebx;
        return ebx = value & ~(BitMask.lowBitMask(1 + (to - from), (byte) 4) << from);
    }

    // Throws a NullPointerException when quantity is null
    public static void requireTotalQuantity(Display2 quantity, Integer displayMode) {
        if (quantity == null) {
            quantity.getTotalQuantity();
        }
    }

    public static int eraseBitRange(int value, int from, int to) {
        int ebx;
        return ebx = value & ~(BitMask.lowBitMask(1 + (to - from), (byte) 4) << from);
    }

    /**
     * Sets bits from through to inclusive by ORing in the shifted BitMask.lowBitMask result;
     * setBitRange, orBitField and fillBitRange have the same body.
     */
    public static int setBitField(int value, int from, int to) {
        return value | BitMask.lowBitMask(1 + (to - from), (byte) 4) << from;
    }

    public static int setBitRange(int value, int from, int to) {
        return value | BitMask.lowBitMask(1 + (to - from), (byte) 4) << from;
    }

    public static int orBitField(int value, int from, int to) {
        return value | BitMask.lowBitMask(1 + (to - from), (byte) 4) << from;
    }

    public static int fillBitRange(int value, int from, int to) {
        return value | BitMask.lowBitMask(1 + (to - from), (byte) 4) << from;
    }

    public static int ceilPowerOfTwo(int value) {
        value--;
        int step1 = value | value >>> 1;
        int step2 = step1 | step1 >>> 2;
        int step3 = step2 | step2 >>> 4;
        int step4 = step3 | step3 >>> 8;
        return 1 + (step4 | step4 >>> 16);
    }

    // Barycentric interpolation of v1..v3 at point (x, y) inside triangle (x1,y1),(x2,y2),(x3,y3)
    public static float interpolateTriangle(int x, int y, int x1, int x2, int x3, int y1, int y2, int y3, float v1, float v2, float v3) {
        // Twice the signed triangle area; a degenerate triangle makes it 0, so the float divisions
        // yield infinities or NaN instead of throwing.
        float denom = (x3 - x2) * (y1 - y3) + (y2 - y3) * (x1 - x3);
        float w1 = ((y2 - y3) * (x - x3) + (y - y3) * (x3 - x2)) / denom;
        float w2 = ((x1 - x3) * (y - y3) + (x - x3) * (y3 - y1)) / denom;
        // The third weight is 1 - w1 - w2, so the three weights sum to one; at (x1, y1) w1 is 1
        // and the result is v1.
        return w2 * v2 + v1 * w1 + (1.0F - w1 - w2) * v3;
    }

    public static int maskOutBits(int value, int from, int to) {
        int ebx;
        return ebx = value & ~(BitMask.lowBitMask(1 + (to - from), (byte) 4) << from);
    }

    public static int floorLog2Wide(int value) {
        int bits = 0;
        if (value < 0 || value >= 65536) {
            value >>>= 16;
            bits += 16;
        }
        if (value >= 256) {
            value >>>= 8;
            bits += 8;
        }
        if (value >= 16) {
            value >>>= 4;
            bits += 4;
        }
        if (value >= 4) {
            value >>>= 2;
            bits += 2;
        }
        if (value >= 1) {
            value >>>= 1;
            bits++;
        }
        return value + bits;
    }

    public static int countOnes(int value) {
        int sum1 = (value & 0x55555555) + (value >>> 1 & 0x55555555);
        int sum2 = (sum1 & 0x33333333) + (sum1 >>> 2 & 0x33333333);
        int sum3 = (sum2 >>> 4) + sum2 & 0xf0f0f0f;
        int sum4 = sum3 + (sum3 >>> 8);
        return (sum4 + (sum4 >>> 16)) & 0xff;
    }

    /**
     * Reverses the lowest count bits of value; higher bits are ignored. Example 0b110 with count 3
     * gives 0b011 = 3; count <= 0 returns 0.
     */
    public static int reverseBits(int value, int count) {
        int reversed = 0;
        for (; count > 0; count--) {
            reversed = reversed << 1 | value & 1;
            value >>>= 1;
        }
        return reversed;
    }

    public static float clampFloat(float min, float max, float value) {
        // Rejects an inverted range before clamping; a NaN value passes through Math.min and
        // Math.max and is returned as NaN.
        if (max < min) {
            throw new IllegalArgumentException(new StringBuilder().append("max: ").append(max)
                    .append(" can not be lower than min: ").append(min).toString());
        }
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Same checks and result as clampFloat.
     */
    public static float clampValue(float min, float max, float value) {
        if (max < min) {
            throw new IllegalArgumentException(new StringBuilder().append("max: ").append(max)
                    .append(" can not be lower than min: ").append(min).toString());
        }
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Exponentiation by squaring: for exponent 5 the odd bit multiplies result by base, base
     * becomes base^4 after two squarings, and the final exponent == 1 step returns base * base^4.
     * An exponent of 0 or below returns 1, and products wrap on overflow.
     */
    public static int pow(int base, int exponent) {
        int result = 1;
        for (; exponent > 1; exponent >>= 1) {
            if (0 != (exponent & 1)) {
                result *= base;
            }
            base *= base;
        }
        if (exponent == 1) {
            return result * base;
        }
        return result;
    }

    /**
     * Throwing here prevents any instance from being created; all members are static.
     */
    BitOps() throws Throwable {
        throw new Error();
    }
}
