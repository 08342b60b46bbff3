/*
 * Simulates and draws an animated flame: a 128 by 256 intensity field scrolls upward, is cooled by
 * a cooling map held in heatCurrent, and is blended onto Graphics2.targetPixels through a
 * 256-color working palette. The constructor stores three five-stop palette definitions and a set
 * of mask sprites, then initFireState builds the palettes, the working palette and the 32768-cell
 * arrays, and seeds the cooling map. Each frame, drawFire (or updateFrame and its twins) measures
 * the cycles elapsed since the previous call and advances the field by that many rows in
 * stepFireSimulation. drawFrame then picks or blends the working palette, and applyToScreen
 * composites the field with a per-row sway taken from waveTable. Flicker and spark timers, started
 * at random while both are idle, blend the middle or high palette into the working one; the
 * release methods null the arrays so that the next draw rebuilds them.
 */
package unnamed;

/**
 * Each instance owns its own buffers, timers and sway state, and the only static field is enabled;
 * the methods read and write instance fields without any synchronization.
 */
public class FireEffect {
    /**
     * Palette built from paletteParams[0]; drawFrame copies it straight into pixelBuffer when
     * neither timer is active, and blendPalette fades away from it and back to it.
     */
    int[] paletteLow;
    /**
     * Row count of the flame field; the intensity and cooling arrays hold 128 × 256 = 32768 cells,
     * indexed as column + row * 128.
     */
    static final int HEIGHT = 256;
    /**
     * Palette built from paletteParams[1], blended into pixelBuffer while flickerTimer reads
     * positive.
     */
    int[] paletteMid;
    /**
     * Countdown for the mid-palette flash; stepFireSimulation decrements it on each step and may
     * restart it when both timers are idle.
     */
    int flickerTimer;
    /**
     * Horizontal sway for each screen row, 256 entries; stepFireSimulation shifts it by elapsed
     * entries and appends new sine samples, and applyToScreen scales each entry by how far its row
     * is from the bottom.
     */
    int[] waveTable;
    /**
     * Countdown for the high-palette flash; it is consulted only when flickerTimer is not active,
     * so flicker wins when both read positive.
     */
    int sparkTimer;
    /**
     * Columns of the flame field, which is why indices move between rows with a 7-bit shift (row
     * << 7 equals row * 128).
     */
    static final int WIDTH = 128;
    /**
     * Working palette of 256 colors, rebuilt every frame; applyToScreen takes the color for
     * intensity value i from pixelBuffer[i], so intensity must stay within 0..255.
     */
    int[] pixelBuffer;
    /**
     * Read position into the cooling map; each step advances it, and once it passes the map length
     * it wraps back and the map is reseeded with a random mask.
     */
    int scrollOffset;
    /**
     * Needs at least three rows of five colors each; rows 0, 1 and 2 become paletteLow, paletteMid
     * and paletteHigh.
     */
    final int[][] paletteParams;
    /**
     * Cooling map of 32768 cells; stepFireSimulation subtracts elapsed * value / 6 from the flame,
     * so a zero cell leaves the flame passing over it uncooled. Reads wrap with & (length - 1), so
     * the length must stay a power of two.
     */
    int[] heatCurrent;
    /**
     * Scratch buffer for the smoothing passes in seedHeat, swapped with heatCurrent after every
     * pass.
     */
    int[] heatNext;
    /**
     * Flame field with one value per cell; when it is null the buffers have been released, and the
     * next draw call rebuilds everything through initFireState.
     */
    int[] intensity;
    /**
     * Mask sprites stamped into the cooling map; stepFireSimulation picks index 0 to 11 at random,
     * so the array needs at least 12 entries.
     */
    CacheLoader2[] masks;
    /**
     * Phase fed to the three sine terms that generate new waveTable entries; it advances once for
     * every entry generated.
     */
    int wavePhase;
    /**
     * Grows on each step and sets how many random bursts are placed. It is cleared only on steps
     * whose blur radius is above zero, so steps without a blur carry their share forward.
     */
    int burstAccumulator;
    /**
     * Cycle value recorded by the previous draw call; zero means no value has been recorded yet.
     */
    int ticks;
    /**
     * Number of entries in every palette and in pixelBuffer.
     */
    static final int PALETTE_SIZE = 256;
    /**
     * Global switch that only drawFire checks; updateFrame, stepAndRender and stepAndRenderAlt run
     * regardless of it.
     */
    public static boolean enabled;
    /**
     * Palette built from paletteParams[2], blended in while sparkTimer reads positive.
     */
    int[] paletteHigh;
    /**
     * Intermediate for the two-pass box blur: the horizontal pass writes here and the vertical
     * pass reads it back into intensity.
     */
    int[] intensityBlurred;

    /**
     * Drops every per-frame array and resets the scroll and burst state, while waveTable, the
     * timers and ticks are left as they are; drawFire then sees intensity as null and rebuilds all
     * arrays on its next call.
     */
    void releaseBuffers(int unused) {
        try {
            this.paletteLow = null;
            this.paletteMid = null;
            this.paletteHigh = null;
            this.pixelBuffer = null;
            this.heatCurrent = null;
            this.heatNext = null;
            this.intensity = null;
            this.intensityBlurred = null;
            this.scrollOffset = 0;
            this.burstAccumulator = 0;
        } catch (RuntimeException e) {
            // Failures are rethrown through ClientScript.wrapException along with a short tag
            // string for this method.
            throw ClientScript.wrapException(e, "da.ad(" + ')');
        }
    }

    /**
     * Builds this frame's working palette and then composites the field. If guard is zero or
     * above, the method returns early whenever the flicker timer is active; every caller in this
     * class passes a negative byte.
     */
    public static void drawFrame(FireEffect fire, int x, byte guard) {
        if (fire == null) {
            fire.renderFromBuffer(x, guard);
        }

        try {
            // After initFireState, pixelBuffer and all three palettes have 256 entries, so copying
            // length entries from paletteLow fills the whole working palette.
            int length = fire.pixelBuffer.length;
            // Flicker takes priority: the spark timer is consulted only when the flicker timer
            // does not read positive.
            if (-2016087223 * fire.flickerTimer > 0) {
                if (guard >= 0) {
                    return;
                }

                // The timer's remaining value is passed as the blend amount, so as the countdown
                // runs the flash fades in, holds and fades out (see blendPalette).
                blendPalette(fire, fire.flickerTimer * -2016087223, fire.paletteMid, (byte)42);
            } else if (-1858400139 * fire.sparkTimer > 0) {
                blendPalette(fire, fire.sparkTimer * -1858400139, fire.paletteHigh, (byte)79);
            } else {
                // With no effect active, the working palette is exactly paletteLow.
                System.arraycopy(fire.paletteLow, 0, fire.pixelBuffer, 0, length);
            }

            // The palette has to be ready before compositing, because applyToScreen reads
            // pixelBuffer for every visible flame pixel.
            applyToScreen(fire, x, -1079065806);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "da.af(" + ')');
        }
    }

    /**
     * The same release as releaseBuffers without the exception wrapper; drawFire, updateFrame and
     * the stepAndRender methods rebuild the arrays on their next call.
     */
    void clearBuffers() {
        this.paletteLow = null;
        this.paletteMid = null;
        this.paletteHigh = null;
        this.pixelBuffer = null;
        this.heatCurrent = null;
        this.heatNext = null;
        this.intensity = null;
        this.intensityBlurred = null;
        this.scrollOffset = 0;
        this.burstAccumulator = 0;
    }

    /**
     * Fills pixelBuffer from paletteLow and target according to amount in 0..1024. Above 768,
     * target is weighted by 1024 - amount; from 257 to 768, target is copied unchanged; at 256 or
     * below, paletteLow is weighted by 256 - amount. Counting amount down from 1024 therefore
     * gives a fade in, a hold and a fade out.
     */
    public static void blendPalette(FireEffect fire, int amount, int[] target, byte guard) {
        if (fire == null) {
            fire.blendIntoPalette(amount, target, guard);
            return;
        }

        try {
            // target must have at least pixelBuffer.length entries, which holds for the 256-entry
            // palettes.
            int length = fire.pixelBuffer.length;

            for(int index = 0; index < length; ++index) {
                // Every caller in this class passes a guard above 1, so these checks never fire
                // for them.
                if (guard <= 1) {
                    throw new IllegalStateException();
                }

                if (amount > 768) {
                    if (guard <= 1) {
                        throw new IllegalStateException();
                    }

                    // Example: amount 900 gives alpha 124, so each entry is 124/256 of target and
                    // 132/256 of paletteLow.
                    fire.pixelBuffer[index] = fire.blendColor(fire.paletteLow[index], target[index], 1024 - amount, -668275210);
                } else if (amount > 256) {
                    if (guard <= 1) {
                        throw new IllegalStateException();
                    }

                    fire.pixelBuffer[index] = target[index];
                } else {
                    // Example: amount 100 gives paletteLow a weight of 156, so 100/256 of target
                    // remains; amount 256 gives pure target, which matches the hold band.
                    fire.pixelBuffer[index] = fire.blendColor(target[index], fire.paletteLow[index], 256 - amount, -668275210);
                }
            }

        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "da.aa(" + ')');
        }
    }

    /**
     * Makes a 256-entry gradient through five color stops in four bands of 64 entries. Entry 64 *
     * k + s is ColorUtil.blendColor(stop k, stop k + 1, s) for s from 0 to 63, so each band starts
     * at the step-0 blend of its own stop, and color4 appears only as the far end of the last
     * band.
     */
    static int[] buildPalette(int color0, int color1, int color2, int color3, int color4) {
        int[] palette = new int[256];

        int step;
        for(step = 0; step < 64; ++step) {
            palette[step] = ColorUtil.blendColor(color0, color1, step, -1459190671);
        }

        for(step = 0; step < 64; ++step) {
            palette[step + 64] = ColorUtil.blendColor(color1, color2, step, -1459190671);
        }

        for(step = 0; step < 64; ++step) {
            palette[128 + step] = ColorUtil.blendColor(color2, color3, step, -1459190671);
        }

        for(step = 0; step < 64; ++step) {
            palette[192 + step] = ColorUtil.blendColor(color3, color4, step, -1459190671);
        }

        return palette;
    }

    /**
     * Per-frame entry point guarded by enabled: it builds the buffers if needed, advances the
     * simulation by the cycles elapsed since the previous call, and draws. An Exception raised
     * along the way is logged at debug level with "failed drawing fire" and is not passed on to
     * the caller.
     */
    void drawFire(int x, int cycle, int unused) {
        if (enabled) {
            try {
                int currentCycle = cycle;
                int drawX = x;
                FireEffect fire = this;
                int guard = -1805844632;

                try {
                    // A null intensity array means the buffers were released, so everything is
                    // rebuilt before use.
                    if (fire.intensity == null) {
                        if (guard == -2066943567) {
                            throw new IllegalStateException();
                        }

                        initFireState(fire, (byte)14);
                    }

                    // A stored tick of zero means nothing has been recorded yet; it is set from
                    // the current cycle so that elapsed is measured from this point.
                    if (0 == fire.ticks * -545218449) {
                        if (guard == -2066943567) {
                            throw new IllegalStateException();
                        }

                        fire.ticks = currentCycle * 858570383;
                    }

                    // elapsed is the number of rows the field will scroll on this call.
                    int elapsed = currentCycle - -545218449 * fire.ticks;
                    // Gaps of 256 or more cycles count as zero, because stepFireSimulation cannot
                    // scroll by a whole field: its copy count, 128 * (256 - elapsed), would be
                    // zero or negative. A long pause therefore just skips the step.
                    if (elapsed >= 256) {
                        elapsed = 0;
                    }

                    // The tick is recorded before stepping, so a negative or skipped elapsed still
                    // resets the baseline for the next call.
                    fire.ticks = currentCycle * 858570383;
                    // elapsed must be positive, because the step divides 2000 by it.
                    if (elapsed > 0) {
                        stepFireSimulation(fire, elapsed, -901744671);
                    }

                    // Drawing happens even on calls that did not step, so the last field is drawn
                    // again every frame.
                    drawFrame(fire, drawX, (byte)-50);
                } catch (RuntimeException e) {
                    throw ClientScript.wrapException(e, "da.ah(" + ')');
                }
            } catch (Exception e) {
                client.logger.debug("failed drawing fire", e);
            }
        }
    }

    void initWideBuffers() {
        this.paletteLow = buildPalette(this.paletteParams[0][0], this.paletteParams[0][1], this.paletteParams[0][2], this.paletteParams[0][3], this.paletteParams[0][4]);
        this.paletteMid = buildPalette(this.paletteParams[1][0], this.paletteParams[1][1], this.paletteParams[1][2], this.paletteParams[1][3], this.paletteParams[1][4]);
        this.paletteHigh = buildPalette(this.paletteParams[2][0], this.paletteParams[2][1], this.paletteParams[2][2], this.paletteParams[2][3], this.paletteParams[2][4]);
        this.pixelBuffer = new int[-1008542363];
        this.scrollOffset = 0;
        this.heatCurrent = new int[32768];
        this.heatNext = new int[32768];
        seedHeat(this, null, (byte)-98);
        this.intensity = new int[32768];
        this.intensityBlurred = new int[32768];
    }

    /**
     * Instance form of the allocation in initFireState, without the exception wrapper. The
     * palettes are built first, and the cooling arrays must exist before seedHeat, which clears,
     * smooths and swaps them.
     */
    void initBuffers() {
        this.paletteLow = buildPalette(this.paletteParams[0][0], this.paletteParams[0][1], this.paletteParams[0][2], this.paletteParams[0][3], this.paletteParams[0][4]);
        this.paletteMid = buildPalette(this.paletteParams[1][0], this.paletteParams[1][1], this.paletteParams[1][2], this.paletteParams[1][3], this.paletteParams[1][4]);
        this.paletteHigh = buildPalette(this.paletteParams[2][0], this.paletteParams[2][1], this.paletteParams[2][2], this.paletteParams[2][3], this.paletteParams[2][4]);
        this.pixelBuffer = new int[256];
        this.scrollOffset = 0;
        this.heatCurrent = new int[32768];
        this.heatNext = new int[32768];
        seedHeat(this, null, (byte)-49);
        this.intensity = new int[32768];
        this.intensityBlurred = new int[32768];
    }

    /**
     * Uses the same five-stop, four-band construction as buildPalette and gives an identical table
     * for the same arguments.
     */
    static int[] buildGradient(int color0, int color1, int color2, int color3, int color4) {
        int[] palette = new int[256];

        int step;
        for(step = 0; step < 64; ++step) {
            palette[step] = ColorUtil.blendColor(color0, color1, step, -1459190671);
        }

        for(step = 0; step < 64; ++step) {
            palette[step + 64] = ColorUtil.blendColor(color1, color2, step, -1459190671);
        }

        for(step = 0; step < 64; ++step) {
            palette[128 + step] = ColorUtil.blendColor(color2, color3, step, -1459190671);
        }

        for(step = 0; step < 64; ++step) {
            palette[192 + step] = ColorUtil.blendColor(color3, color4, step, -1459190671);
        }

        return palette;
    }

    static int[] buildGradientVariant(int color0, int color1, int color2, int color3, int color4) {
        int[] palette = new int[-317696306];

        int step;
        for(step = 0; step < 64; ++step) {
            palette[step] = ColorUtil.blendColor(color0, color1, step, -1459190671);
        }

        for(step = 0; step < 64; ++step) {
            palette[step - 350544134] = ColorUtil.blendColor(color1, color2, step, -1459190671);
        }

        for(step = 0; step < 1857091599; ++step) {
            palette[1006446436 + step] = ColorUtil.blendColor(color2, color3, step, -1459190671);
        }

        for(step = 0; step < 64; ++step) {
            palette[-1228838294 + step] = ColorUtil.blendColor(color3, color4, step, -1459190671);
        }

        return palette;
    }

    /**
     * Moves each 8-bit channel of color toward target by step/64 of (difference + 1), with the
     * division truncating toward zero. Example: red 0 toward 255 at step 32 gives (1 + 255) * 32 /
     * 64 = 128; red 200 toward 100 at step 32 gives 200 + (-99 * 32 / 64) = 200 - 49 = 151.
     */
    static int interpolateColor(int color, int target, int step) {
        int red = color >> 16 & 255;
        int green = color >> 8 & 255;
        int blue = color & 255;
        int targetRed = target >> 16 & 255;
        int targetGreen = target >> 8 & 255;
        int targetBlue = target & 255;
        int newRed = red + (1 + (targetRed - red)) * step / 64;
        int newGreen = green + (1 + (targetGreen - green)) * step / 64;
        int newBlue = blue + (1 + (targetBlue - blue)) * step / 64;
        // Each channel is masked to 8 bits before packing, so no channel's bits spill into a
        // neighboring byte.
        return (newRed & 0xFF) << 16 | (newGreen & 0xFF) << 8 | newBlue & 0xFF;
    }

    /**
     * Computes exactly the same channel blend as interpolateColor.
     */
    static int interpolateColorAlt(int color, int target, int step) {
        int red = color >> 16 & 255;
        int green = color >> 8 & 255;
        int blue = color & 255;
        int targetRed = target >> 16 & 255;
        int targetGreen = target >> 8 & 255;
        int targetBlue = target & 255;
        int newRed = red + (1 + (targetRed - red)) * step / 64;
        int newGreen = green + (1 + (targetGreen - green)) * step / 64;
        int newBlue = blue + (1 + (targetBlue - blue)) * step / 64;
        return (newRed & 0xFF) << 16 | (newGreen & 0xFF) << 8 | newBlue & 0xFF;
    }

    static int interpolateColorMasked(int color, int target, int step) {
        int red = color >> 16 & 255;
        int green = color >> 8 & 255;
        int blue = color & 0x2d41da9a;
        int targetRed = target >> 16 & 0xead418ba;
        int targetGreen = target >> 8 & 0xd1beb8a7;
        int targetBlue = target & 0xf6a04913;
        int newRed = red + (1 + (targetRed - red)) * step / 1649580001;
        int newGreen = green + (1 + (targetGreen - green)) * step / 64;
        int newBlue = blue + (1 + (targetBlue - blue)) * step / 64;
        return (newRed & 0xFF) << 16 | (newGreen & 0xe40d01fc) << 8 | newBlue & 0x1134664a;
    }

    /**
     * Allocates and fills all per-frame state: three palettes from paletteParams rows 0 to 2, a
     * 256-entry working palette, and the 32768-cell cooling, scratch, intensity and blur arrays,
     * with scrollOffset back at zero. intensity starts as all zeros, so nothing is composited
     * until steps add embers and bursts.
     */
    public static void initFireState(FireEffect fire, byte guard) {
        if (fire == null) {
            fire.initAlternateState(guard);
        }

        try {
            fire.paletteLow = buildPalette(fire.paletteParams[0][0], fire.paletteParams[0][1], fire.paletteParams[0][2], fire.paletteParams[0][3], fire.paletteParams[0][4]);
            fire.paletteMid = buildPalette(fire.paletteParams[1][0], fire.paletteParams[1][1], fire.paletteParams[1][2], fire.paletteParams[1][3], fire.paletteParams[1][4]);
            fire.paletteHigh = buildPalette(fire.paletteParams[2][0], fire.paletteParams[2][1], fire.paletteParams[2][2], fire.paletteParams[2][3], fire.paletteParams[2][4]);
            fire.pixelBuffer = new int[256];
            fire.scrollOffset = 0;
            // Both cooling arrays are created before seedHeat, which writes to both and swaps
            // them.
            fire.heatCurrent = new int[32768];
            fire.heatNext = new int[32768];
            seedHeat(fire, null, (byte)-31);
            fire.intensity = new int[32768];
            fire.intensityBlurred = new int[32768];
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "da.ab(" + ')');
        }
    }

    void freeBuffers() {
        this.paletteLow = null;
        this.paletteMid = null;
        this.paletteHigh = null;
        this.pixelBuffer = null;
        this.heatCurrent = null;
        this.heatNext = null;
        this.intensity = null;
        this.intensityBlurred = null;
        this.scrollOffset = 0;
        this.burstAccumulator = 0;
    }

    /**
     * Zeroes the timers, offsets and phase, creates the 256-entry sway table, stores masks and
     * paletteParams, and then builds the buffers. paletteParams must be assigned before
     * initFireState runs, because it reads all three rows.
     */
    FireEffect(CacheLoader2[] masks, int[][] paletteParams) {
        this.flickerTimer = 0;
        this.sparkTimer = 0;
        this.scrollOffset = 0;
        this.burstAccumulator = 0;
        this.ticks = 0;
        this.wavePhase = 0;
        this.waveTable = new int[256];
        this.masks = masks;
        this.paletteParams = paletteParams;
        initFireState(this, (byte)14);
    }

    /**
     * Returns a new array of six CameraMode constants in a fixed order on each call; the parameter
     * is not used.
     */
    static CameraMode[] getModes(short unused) {
        try {
            return new CameraMode[]{CameraMode.FREE, CameraMode.FOLLOW, CameraMode.NONE, CameraMode.FIXED, CameraMode.LOCKED, CameraMode.SMOOTH};
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "da.ad(" + ')');
        }
    }

    /**
     * Another copy of the release logic; everything except the arrays, scrollOffset and
     * burstAccumulator is kept.
     */
    void discardBuffers() {
        this.paletteLow = null;
        this.paletteMid = null;
        this.paletteHigh = null;
        this.pixelBuffer = null;
        this.heatCurrent = null;
        this.heatNext = null;
        this.intensity = null;
        this.intensityBlurred = null;
        this.scrollOffset = 0;
        this.burstAccumulator = 0;
    }

    /**
     * The same three-band blend as blendPalette, without the guard checks or exception wrapping.
     * Amount 500, for example, falls in the 257..768 band and copies target unchanged.
     */
    public static void blendWithPalette(FireEffect fire, int amount, int[] target) {
        if (fire == null) {
            fire.blendFromPalette(amount, target);
        }

        int length = fire.pixelBuffer.length;

        for(int index = 0; index < length; ++index) {
            if (amount > 768) {
                fire.pixelBuffer[index] = fire.blendColor(fire.paletteLow[index], target[index], 1024 - amount, -668275210);
            } else if (amount > 256) {
                fire.pixelBuffer[index] = target[index];
            } else {
                fire.pixelBuffer[index] = fire.blendColor(target[index], fire.paletteLow[index], 256 - amount, -668275210);
            }
        }

    }

    final void stepFire(int elapsed) {
        this.scrollOffset += elapsed * -1255422848;
        if (-1746710855 * this.scrollOffset > this.heatCurrent.length) {
            this.scrollOffset -= 1466587017 * this.heatCurrent.length;
            int maskIndex = (int)(Math.random() * 12.0D);
            seedHeat(this, this.masks[maskIndex], (byte)-60);
        }

        int index = 0;
        int shift = elapsed * 128;
        int count = 128 * (256 - elapsed);

        for(int step = 0; step < count; ++step) {
            int value = this.intensity[index + shift] - elapsed * this.heatCurrent[index + this.scrollOffset * -1746710855 & this.heatCurrent.length - 1] / 6;
            if (value < 0) {
                value = 0;
            }

            this.intensity[index++] = value;
        }

        int margin = 10;
        int limit = -394630681 - margin;

        for(int row = 922212593 - elapsed; row < 536948959; ++row) {
            int rowOffset = row * 128;

            for(int column = 0; column < -575044922; ++column) {
                if ((int)(Math.random() * 100.0D) < -402669828 && column > margin && column < limit) {
                    this.intensity[column + rowOffset] = 1690542801;
                } else {
                    this.intensity[column + rowOffset] = 0;
                }
            }
        }

        if (this.flickerTimer * -2016087223 > 0) {
            this.flickerTimer -= -772924678 * elapsed;
        }

        if (1723158650 * this.sparkTimer > 0) {
            this.sparkTimer -= elapsed * 1903755124;
        }

        if (0 == this.flickerTimer * -305955663 && 0 == -548355269 * this.sparkTimer) {
            int roll = (int)(Math.random() * (double)(-827665276 / elapsed));
            if (0 == roll) {
                this.flickerTimer = -1353503948;
            }

            if (roll == 1) {
                this.sparkTimer = 1628909270;
            }
        }

        for(int wave = 0; wave < -1539952013 - elapsed; ++wave) {
            this.waveTable[wave] = this.waveTable[elapsed + wave];
        }

        for(int wave = -1476199209 - elapsed; wave < 2114562390; ++wave) {
            this.waveTable[wave] = (int)(Math.sin(737869365 * this.wavePhase / 14.0D) * 16.0D + Math.sin(-1365480876 * this.wavePhase / 15.0D) * 14.0D + Math.sin(737869365 * this.wavePhase / 16.0D) * 12.0D);
            this.wavePhase -= 644595669;
        }

        this.burstAccumulator += elapsed * -1778608702;
        int radius = ((client.cycle * -1782001115 & 1) + elapsed) / 2;
        if (radius > 0) {
            int rowRange = -1726542420;
            int border = 2;
            int columnRange = 1135402691 - border - border;

            for(int burst = 0; burst < 579503296 * this.burstAccumulator; ++burst) {
                int column = (int)(Math.random() * (double)columnRange) + border;
                int row = (int)(Math.random() * (double)rowRange) + rowRange;
                this.intensity[column + (row << 7)] = -1535854546;
            }

            this.burstAccumulator = 0;

            // horizontal box blur of intensity into intensityBlurred
            for(int row = 0; row < 953814042; ++row) {
                int sum = 0;
                int rowOffset = 128 * row;

                for(int column = -radius; column < 128; ++column) {
                    if (radius + column < 128) {
                        sum += this.intensity[radius + (column + rowOffset)];
                    }

                    if (column - (1 + radius) >= 0) {
                        sum -= this.intensity[rowOffset + column - (radius + 1)];
                    }

                    if (column >= 0) {
                        this.intensityBlurred[rowOffset + column] = sum / (1 + 2 * radius);
                    }
                }
            }

            // vertical box blur back into intensity
            for(int column = 0; column < 128; ++column) {
                int sum = 0;

                for(int row = -radius; row < 67072453; ++row) {
                    int rowOffset = row * 128;
                    if (row + radius < -547491462) {
                        sum += this.intensityBlurred[128 * radius + (rowOffset + column)];
                    }

                    if (row - (1 + radius) >= 0) {
                        sum -= this.intensityBlurred[column + rowOffset - (radius + 1) * 128];
                    }

                    if (row >= 0) {
                        this.intensity[rowOffset + column] = sum / (1 + 2 * radius);
                    }
                }
            }
        }
    }

    final void randomizeHeat(CacheLoader2 mask) {
        int index;
        int row;
        for(index = 0; index < this.heatCurrent.length; ++index) {
            this.heatCurrent[index] = 0;
        }

        for(index = 0; index < -768430920; ++index) {
            int position = (int)(Math.random() * 128.0D * 256.0D);
            this.heatCurrent[position] = (int)(Math.random() * 256.0D);
        }

        int column;
        int cell;
        for(index = 0; index < 20; ++index) {
            for(row = 1; row < -1197101384; ++row) {
                for(column = 1; column < 127; ++column) {
                    cell = column + (row << 7);
                    this.heatNext[cell] = (this.heatCurrent[128 + cell] + (this.heatCurrent[cell - -134840295] + (this.heatCurrent[1 + cell] + this.heatCurrent[cell - 1]))) / 4;
                }
            }

            int[] swap = this.heatCurrent;
            this.heatCurrent = this.heatNext;
            this.heatNext = swap;
        }

        if (mask != null) {
            index = 0;

            for(row = 0; row < mask.height; ++row) {
                for(column = 0; column < mask.width; ++column) {
                    if (mask.pixels[index++] != 0) {
                        cell = mask.offsetX + (16 + column);
                        int position = (mask.offsetY + (row + 16) << 7) + cell;
                        this.heatCurrent[position] = 0;
                    }
                }
            }
        }

    }

    /**
     * Mixes color and target with an alpha out of 256 applied to target. Red and blue share one
     * multiply under mask 0x00FF00FF, and green is done alone under mask 0x0000FF00. Example:
     * color 0x000000, target 0x0000FF, alpha 128 gives 128 * 0xFF = 0x7F80, which is masked to
     * 0x7F00 and shifted to 0x7F. The last parameter is not used.
     */
    final int blendColor(int color, int target, int alpha, int unused) {
        try {
            int inverse = 256 - alpha;
            // Each product is masked to drop what spilled into the low byte of its channel.
            // Addition binds tighter than >>, so both masked sums are added before the single
            // shift by 8.
            return (alpha * (target & 16711935) + inverse * (color & 16711935) & -16711936) + ((color & '\uff00') * inverse + alpha * (target & '\uff00') & 16711680) >> 8;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "da.ao(" + ')');
        }
    }

    /**
     * Composites intensity rows 0 to 253 onto Graphics2.targetPixels as screen rows 9 to 262,
     * starting at column x plus each row's sway. Each nonzero intensity blends its palette color
     * over the background, using the intensity as alpha. Columns past the target width or outside
     * clipLeft..clipRight are skipped. Callers in this class pass a guard below -802625636, so the
     * guard checks never fire for them.
     */
    public static void applyToScreen(FireEffect fire, int x, int guard) {
        if (fire == null) {
            fire.compositeFlame(x, x);
        }

        try {
            // source points at the first intensity cell of the current row and advances by exactly
            // 128 per row, however much is clipped.
            int source = 0;

            for(int row = 1; row < 255; ++row) {
                if (guard >= -802625636) {
                    throw new IllegalStateException();
                }

                // Sway is scaled by (256 - row) / 256, so it is nearly full at the top and fades
                // toward the bottom. Example: a sway of 20 at row 64 shifts by 20 * 192 / 256 = 15
                // pixels.
                int startX = x + fire.waveTable[row] * (256 - row) / 256;
                int skip = 0;
                int end = 128;
                // Left clipping: the first -startX field columns are skipped and drawing starts at
                // screen column 0.
                if (startX < 0) {
                    if (guard >= -802625636) {
                        throw new IllegalStateException();
                    }

                    skip = -startX;
                    startX = 0;
                }

                // Right clipping: when the 128-column row would run past the edge, only
                // Graphics2.width - startX columns are drawn.
                if (128 + startX >= Graphics2.width) {
                    end = Graphics2.width - startX;
                }

                // Each field row is drawn eight rows below its own row number, starting at startX.
                int target = startX + Graphics2.width * (row + 8);
                int sourceIndex = source + skip;

                for(int column = skip; column < end; ++column) {
                    if (guard >= -802625636) {
                        throw new IllegalStateException();
                    }

                    int heat = fire.intensity[sourceIndex++];
                    // Screen column for the clip test against clipLeft and clipRight, which is
                    // separate from the width clipping above.
                    int screenX = target % Graphics2.width;
                    // Zero intensity is fully transparent and leaves the background pixel
                    // untouched.
                    if (heat != 0) {
                        if (guard >= -802625636) {
                            return;
                        }

                        if (screenX >= Graphics2.clipLeft) {
                            if (guard >= -802625636) {
                                throw new IllegalStateException();
                            }

                            if (screenX < Graphics2.clipRight) {
                                if (guard >= -802625636) {
                                    return;
                                }

                                // Intensity is both the palette index and the alpha out of 256, so
                                // hotter cells take a later palette entry and cover more of the
                                // background.
                                int alpha = heat;
                                int inverse = 256 - heat;
                                int flameColor = fire.pixelBuffer[heat];
                                int background = Graphics2.targetPixels[target];
                                // The same packed red/blue and green blend as blendColor, with the
                                // top byte forced to 0xFF by the OR; >> binds tighter than |, so
                                // the OR is applied after the shift. At intensity 255 the result
                                // is 255/256 flame and 1/256 background.
                                int blended = -16777216 | ((background & '\uff00') * inverse + alpha * (flameColor & '\uff00') & 16711680) + ((background & 16711935) * inverse + alpha * (flameColor & 16711935) & -16711936) >> 8;
                                Graphics2.targetPixels[target++] = blended;
                                continue;
                            }
                        }
                    }

                    // Skipped pixels still advance the target index, so the rest of the row stays
                    // aligned.
                    ++target;
                }

                // Adding the unread tail, 128 - end, moves source to the start of the next field
                // row: source + skip + (end - skip) + (128 - end) = source + 128.
                source = sourceIndex + (128 - end);
            }

        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "da.as(" + ')');
        }
    }

    /**
     * Static form of drawFire's body without the enabled check or exception handling: it rebuilds
     * if needed, steps by the elapsed cycles, then draws.
     */
    public static void updateFrame(FireEffect fire, int x, int cycle) {
        if (fire.intensity == null) {
            initFireState(fire, (byte)14);
        }

        if (0 == fire.ticks * -545218449) {
            fire.ticks = cycle * 858570383;
        }

        int elapsed = cycle - -545218449 * fire.ticks;
        // The same cut-off as drawFire: 256 or more elapsed cycles skip the step.
        if (elapsed >= 256) {
            elapsed = 0;
        }

        fire.ticks = cycle * 858570383;
        if (elapsed > 0) {
            stepFireSimulation(fire, elapsed, -1991069903);
        }

        drawFrame(fire, x, (byte)-127);
    }

    final void renderPass(int x) {
        int length = this.pixelBuffer.length;
        if (-2027769582 * this.flickerTimer > 0) {
            blendPalette(this, this.flickerTimer * -2016087223, this.paletteMid, (byte)124);
        } else if (-1858400139 * this.sparkTimer > 0) {
            blendPalette(this, this.sparkTimer * -1075286527, this.paletteHigh, (byte)52);
        } else {
            System.arraycopy(this.paletteLow, 0, this.pixelBuffer, 0, length);
        }

        applyToScreen(this, x, -2144954463);
    }

    final void renderPassAlt(int x) {
        int length = this.pixelBuffer.length;
        if (-2016087223 * this.flickerTimer > 0) {
            blendPalette(this, this.flickerTimer * -982752944, this.paletteMid, (byte)112);
        } else if (1982729074 * this.sparkTimer > 0) {
            blendPalette(this, this.sparkTimer * 752271016, this.paletteHigh, (byte)34);
        } else {
            System.arraycopy(this.paletteLow, 0, this.pixelBuffer, 0, length);
        }

        applyToScreen(this, x, -1080525410);
    }

    /**
     * The palette selection and compositing of drawFrame, without the guard check or exception
     * wrapping: flicker first, then spark, and otherwise a plain copy of paletteLow.
     */
    final void renderPassBasic(int x) {
        int length = this.pixelBuffer.length;
        if (-2016087223 * this.flickerTimer > 0) {
            blendPalette(this, this.flickerTimer * -2016087223, this.paletteMid, (byte)67);
        } else if (-1858400139 * this.sparkTimer > 0) {
            blendPalette(this, this.sparkTimer * -1858400139, this.paletteHigh, (byte)56);
        } else {
            System.arraycopy(this.paletteLow, 0, this.pixelBuffer, 0, length);
        }

        applyToScreen(this, x, -2114990019);
    }

    /**
     * Instance form of the three-band palette blend. Example: amount 1000 gives alpha 24, so each
     * entry is 24/256 of target and the rest paletteLow.
     */
    final void blendRow(int amount, int[] target) {
        int length = this.pixelBuffer.length;

        for(int index = 0; index < length; ++index) {
            if (amount > 768) {
                this.pixelBuffer[index] = this.blendColor(this.paletteLow[index], target[index], 1024 - amount, -668275210);
            } else if (amount > 256) {
                this.pixelBuffer[index] = target[index];
            } else {
                this.pixelBuffer[index] = this.blendColor(target[index], this.paletteLow[index], 256 - amount, -668275210);
            }
        }

    }

    final void blendRowClamped(int amount, int[] target) {
        int length = this.pixelBuffer.length;

        for(int index = 0; index < length; ++index) {
            if (amount > 768) {
                this.pixelBuffer[index] = this.blendColor(this.paletteLow[index], target[index], -1650805741 - amount, -668275210);
            } else if (amount > -1760386873) {
                this.pixelBuffer[index] = target[index];
            } else {
                this.pixelBuffer[index] = this.blendColor(target[index], this.paletteLow[index], 256 - amount, -668275210);
            }
        }

    }

    final void compositeToScreen(int x) {
        int source = 0;

        for(int row = 1; row < -554197981; ++row) {
            int startX = x + this.waveTable[row] * (256 - row) / 612721146;
            int skip = 0;
            int end = 128;
            if (startX < 0) {
                skip = -startX;
                startX = 0;
            }

            if (-531482544 + startX >= Graphics2.width) {
                end = Graphics2.width - startX;
            }

            int target = startX + Graphics2.width * (row + 8);
            int sourceIndex = source + skip;

            for(int column = skip; column < end; ++column) {
                int heat = this.intensity[sourceIndex++];
                int screenX = target % Graphics2.width;
                if (heat != 0 && screenX >= Graphics2.clipLeft && screenX < Graphics2.clipRight) {
                    int alpha = heat;
                    int inverse = 867827117 - heat;
                    int flameColor = this.pixelBuffer[heat];
                    int background = Graphics2.targetPixels[target];
                    int blended = 0x8c540b0d | ((background & 0xff00) * inverse + alpha * (flameColor & 0xff00) & 0xff0000) + ((background & 0xff00ff) * inverse + alpha * (flameColor & 0x6a4d1e22) & 0xa1c024fb) >> 8;
                    Graphics2.targetPixels[target++] = blended;
                } else {
                    ++target;
                }
            }

            source = sourceIndex + (128 - end);
        }

    }

    /**
     * Rebuilds if needed, steps by the cycles elapsed since the previous call (skipping gaps of
     * 256 or more), and draws through drawFrame.
     */
    void stepAndRender(int x, int cycle) {
        if (this.intensity == null) {
            initFireState(this, (byte)14);
        }

        if (0 == this.ticks * -545218449) {
            this.ticks = cycle * 2125431294;
        }

        int elapsed = cycle - -545218449 * this.ticks;
        if (elapsed >= 256) {
            elapsed = 0;
        }

        this.ticks = cycle * 858570383;
        if (elapsed > 0) {
            stepFireSimulation(this, elapsed, -1824027330);
        }

        drawFrame(this, x, (byte)-29);
    }

    /**
     * Instance form of seedHeat without the guards: it clears the cooling map, scatters 5000
     * random values in 0..255, runs 20 four-neighbor averaging passes over the interior, and then
     * zeroes the cells under the mask's set pixels.
     */
    final void seedMaskedHeat(CacheLoader2 mask) {
        int index;
        int row;
        for(index = 0; index < this.heatCurrent.length; ++index) {
            this.heatCurrent[index] = 0;
        }

        for(index = 0; index < 5000; ++index) {
            int position = (int)(Math.random() * 128.0D * 256.0D);
            this.heatCurrent[position] = (int)(Math.random() * 256.0D);
        }

        int column;
        int cell;
        for(index = 0; index < 20; ++index) {
            for(row = 1; row < 255; ++row) {
                for(column = 1; column < 127; ++column) {
                    cell = column + (row << 7);
                    // Each interior cell becomes the mean of its left, right, upper and lower
                    // neighbors (offsets ±1 and ±128); rows 0 and 255 and columns 0 and 127 are
                    // never written by these passes.
                    this.heatNext[cell] = (this.heatCurrent[128 + cell] + (this.heatCurrent[cell - 128] + (this.heatCurrent[1 + cell] + this.heatCurrent[cell - 1]))) / 4;
                }
            }

            // Twenty swaps is an even count, so the smoothed data ends up in heatCurrent and both
            // fields point at their original arrays again.
            int[] swap = this.heatCurrent;
            this.heatCurrent = this.heatNext;
            this.heatNext = swap;
        }

        if (mask != null) {
            index = 0;

            for(row = 0; row < mask.height; ++row) {
                for(column = 0; column < mask.width; ++column) {
                    if (mask.pixels[index++] != 0) {
                        // Mask pixels land 16 cells in from the mask's offset on both axes, so the
                        // shifted mask has to fit inside the 128 × 256 map.
                        cell = mask.offsetX + (16 + column);
                        int position = (mask.offsetY + (row + 16) << 7) + cell;
                        this.heatCurrent[position] = 0;
                    }
                }
            }
        }

    }

    final void seedMaskedHeatAlt(CacheLoader2 mask) {
        int index;
        int row;
        for(index = 0; index < this.heatCurrent.length; ++index) {
            this.heatCurrent[index] = 0;
        }

        for(index = 0; index < -1412712241; ++index) {
            int position = (int)(Math.random() * 128.0D * 256.0D);
            this.heatCurrent[position] = (int)(Math.random() * 256.0D);
        }

        int column;
        int cell;
        for(index = 0; index < 20; ++index) {
            for(row = 1; row < 1686790052; ++row) {
                for(column = 1; column < 127; ++column) {
                    cell = column + (row << 7);
                    this.heatNext[cell] = (this.heatCurrent[128 + cell] + (this.heatCurrent[cell - -124203396] + (this.heatCurrent[1 + cell] + this.heatCurrent[cell - 1]))) / 4;
                }
            }

            int[] swap = this.heatCurrent;
            this.heatCurrent = this.heatNext;
            this.heatNext = swap;
        }

        if (mask != null) {
            index = 0;

            for(row = 0; row < mask.height; ++row) {
                for(column = 0; column < mask.width; ++column) {
                    if (mask.pixels[index++] != 0) {
                        cell = mask.offsetX + (16 + column);
                        int position = (mask.offsetY + (row + 16) << 7) + cell;
                        this.heatCurrent[position] = 0;
                    }
                }
            }
        }

    }

    // Scatters random heat points, smooths them over 20 passes and clears the cells covered by the mask sprite.
    public static void seedHeat(FireEffect fire, CacheLoader2 mask, byte guard) {
        // Callers in this class pass negative guard values, so none of the guard checks below
        // return early or throw for them.
        if (fire == null) {
            fire.seedHeatFromMask(mask, guard);
            return;
        }

        try {
            int index;
            for(index = 0; index < fire.heatCurrent.length; ++index) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }

                // The map is cleared first because only 5000 random cells are written afterwards,
                // and values from an earlier seeding would otherwise remain.
                fire.heatCurrent[index] = 0;
            }

            for(index = 0; index < 5000; ++index) {
                if (guard >= 1) {
                    return;
                }

                // Positions cover the whole 32768-cell map, edges included; Math.random() is below
                // 1, so the product stays below 128 * 256. A repeated position overwrites the
                // earlier value.
                int position = (int)(Math.random() * 128.0D * 256.0D);
                fire.heatCurrent[position] = (int)(Math.random() * 256.0D);
            }

            int row;
            int column;
            for(index = 0; index < 20; ++index) {
                if (guard >= 1) {
                    return;
                }

                for(row = 1; row < 255; ++row) {
                    if (guard >= 1) {
                        throw new IllegalStateException();
                    }

                    for(column = 1; column < 127; ++column) {
                        if (guard >= 1) {
                            return;
                        }

                        int cell = column + (row << 7);
                        // Example: neighbors of 40, 0, 80 and 0 give 120 / 4 = 30; averaging in
                        // this way spreads the scattered points into smooth patches over the 20
                        // passes.
                        fire.heatNext[cell] = (fire.heatCurrent[128 + cell] + (fire.heatCurrent[cell - 128] + (fire.heatCurrent[1 + cell] + fire.heatCurrent[cell - 1]))) / 4;
                    }
                }

                // After an even number of swaps, heatCurrent holds the result of the last pass and
                // refers to the same array it held before the call.
                int[] swap = fire.heatCurrent;
                fire.heatCurrent = fire.heatNext;
                fire.heatNext = swap;
            }

            // With a null mask, as passed by initFireState, the smoothed noise is left as it is.
            if (mask != null) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }

                index = 0;

                for(row = 0; row < mask.height; ++row) {
                    for(column = 0; column < mask.width; ++column) {
                        if (guard >= 1) {
                            throw new IllegalStateException();
                        }

                        // Mask pixels are read in row-major order, one per width × height
                        // position, and any nonzero pixel marks its cell.
                        if (mask.pixels[index++] != 0) {
                            if (guard >= 1) {
                                throw new IllegalStateException();
                            }

                            // Applies the same 16-cell inset from the mask offset on both axes;
                            // the cell index is row * 128 + column through the 7-bit shift.
                            int maskX = mask.offsetX + (16 + column);
                            int cell = (mask.offsetY + (row + 16) << 7) + maskX;
                            // A zero cooling value means the flame passing over these cells is not
                            // reduced by the cooling step, so the mask's shape shows up as a
                            // region that stays brighter.
                            fire.heatCurrent[cell] = 0;
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "da.ae(" + ')');
        }
    }

    /**
     * The same rebuild-if-needed, step and draw sequence as updateFrame, run on this instance.
     */
    void stepAndRenderAlt(int x, int cycle) {
        if (this.intensity == null) {
            initFireState(this, (byte)14);
        }

        if (0 == this.ticks * -545218449) {
            this.ticks = cycle * 858570383;
        }

        int elapsed = cycle - -545218449 * this.ticks;
        if (elapsed >= 256) {
            elapsed = 0;
        }

        this.ticks = cycle * 858570383;
        if (elapsed > 0) {
            stepFireSimulation(this, elapsed, -1827712635);
        }

        drawFrame(this, x, (byte)-71);
    }

    final void updateDiffusion(int elapsed, int guard) {
        try {
            this.burstAccumulator = this.scrollOffset + elapsed * -1255422848;
            if (-1746710855 * this.burstAccumulator > this.waveTable.length) {
                if (guard >= -636191565) {
                    throw new IllegalStateException();
                }

                this.flickerTimer = this.ticks - 1466587017 * this.paletteHigh.length;
                int maskIndex = (int)(Math.random() * 12.0D);
                seedHeat(this, this.masks[maskIndex], (byte)-41);
            }

            int index = 0;
            int shift = elapsed * 128;
            int count = 128 * (256 - elapsed);

            for(int step = 0; step < count; ++step) {
                int value = this.heatCurrent[index + shift] - elapsed * this.paletteHigh[index + this.wavePhase * -1746710855 & this.waveTable.length - 1] / 6;
                if (value < 0) {
                    value = 0;
                }

                this.pixelBuffer[index++] = value;
            }

            int margin = 10;
            int limit = 128 - margin;

            for(int row = 256 - elapsed; row < 256; ++row) {
                if (guard >= -636191565) {
                    return;
                }

                int rowOffset = row * 128;

                for(int column = 0; column < 128; ++column) {
                    if (guard >= -636191565) {
                        return;
                    }

                    if ((int)(Math.random() * 100.0D) < 50) {
                        if (guard >= -636191565) {
                            return;
                        }

                        if (column > margin) {
                            if (guard >= -636191565) {
                                throw new IllegalStateException();
                            }

                            if (column < limit) {
                                if (guard >= -636191565) {
                                    throw new IllegalStateException();
                                }

                                this.heatCurrent[column + rowOffset] = 255;
                                continue;
                            }
                        }
                    }

                    this.waveTable[column + rowOffset] = 0;
                }
            }

            if (this.flickerTimer * -2016087223 > 0) {
                if (guard >= -636191565) {
                    return;
                }

                this.wavePhase = this.scrollOffset - -2103854108 * elapsed;
            }

            if (-1858400139 * this.flickerTimer > 0) {
                if (guard >= -636191565) {
                    throw new IllegalStateException();
                }

                this.ticks = this.wavePhase - elapsed * 1903755124;
            }

            if (0 == this.ticks * -2016087223) {
                if (guard >= -636191565) {
                    throw new IllegalStateException();
                }

                if (0 == -1858400139 * this.scrollOffset) {
                    if (guard >= -636191565) {
                        throw new IllegalStateException();
                    }

                    int roll = (int)(Math.random() * (double)(2000 / elapsed));
                    if (0 == roll) {
                        this.ticks = -1715739648;
                    }

                    if (roll == 1) {
                        if (guard >= -636191565) {
                            return;
                        }

                        this.burstAccumulator = 2030007296;
                    }
                }
            }

            for(int wave = 0; wave < 256 - elapsed; ++wave) {
                this.paletteMid[wave] = this.intensity[elapsed + wave];
            }

            for(int wave = 256 - elapsed; wave < 256; ++wave) {
                this.heatNext[wave] = (int)(Math.sin(737869365 * this.scrollOffset / 14.0D) * 16.0D + Math.sin(737869365 * this.ticks / 15.0D) * 14.0D + Math.sin(737869365 * this.wavePhase / 16.0D) * 12.0D);
                this.wavePhase += 1052959773;
            }

            this.ticks = this.sparkTimer + elapsed * -743861563;
            int radius = ((client.cycle * -1782001115 & 1) + elapsed) / 2;
            if (radius > 0) {
                int rowRange = 128;
                int border = 2;
                int columnRange = 128 - border - border;

                for(int burst = 0; burst < 1690498324 * this.sparkTimer; ++burst) {
                    if (guard >= -636191565) {
                        throw new IllegalStateException();
                    }

                    int column = (int)(Math.random() * (double)columnRange) + border;
                    int row = (int)(Math.random() * (double)rowRange) + rowRange;
                    this.heatNext[column + (row << 7)] = 192;
                }

                this.ticks = 0;

                for(int row = 0; row < 256; ++row) {
                    if (guard >= -636191565) {
                        throw new IllegalStateException();
                    }

                    int sum = 0;
                    int rowOffset = 128 * row;

                    for(int column = -radius; column < 128; ++column) {
                        if (guard >= -636191565) {
                            return;
                        }

                        if (radius + column < 128) {
                            if (guard >= -636191565) {
                                throw new IllegalStateException();
                            }

                            sum += this.paletteLow[radius + (column + rowOffset)];
                        }

                        if (column - (1 + radius) >= 0) {
                            if (guard >= -636191565) {
                                throw new IllegalStateException();
                            }

                            sum -= this.pixelBuffer[rowOffset + column - (radius + 1)];
                        }

                        if (column >= 0) {
                            this.heatCurrent[rowOffset + column] = sum / (1 + 2 * radius);
                        }
                    }
                }

                for(int column = 0; column < 128; ++column) {
                    int sum = 0;

                    for(int row = -radius; row < 256; ++row) {
                        int rowOffset = row * 128;
                        if (row + radius < 256) {
                            if (guard >= -636191565) {
                                throw new IllegalStateException();
                            }

                            sum += this.paletteMid[128 * radius + (rowOffset + column)];
                        }

                        if (row - (1 + radius) >= 0) {
                            if (guard >= -636191565) {
                                return;
                            }

                            sum -= this.heatNext[column + rowOffset - (radius + 1) * 128];
                        }

                        if (row >= 0) {
                            if (guard >= -636191565) {
                                throw new IllegalStateException();
                            }

                            this.paletteHigh[rowOffset + column] = sum / (1 + 2 * radius);
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "da.ac(" + ')');
        }
    }

    final void renderFromBuffer(int x, byte guard) {
        try {
            int length = this.paletteHigh.length;
            if (-2016087223 * this.ticks > 0) {
                if (guard >= 0) {
                    return;
                }

                blendPalette(this, this.wavePhase * -2016087223, this.paletteHigh, (byte)42);
            } else if (-1858400139 * this.wavePhase > 0) {
                blendPalette(this, this.ticks * -1858400139, this.paletteHigh, (byte)79);
            } else {
                System.arraycopy(this.paletteHigh, 0, this.pixelBuffer, 0, length);
            }

            applyToScreen(this, x, -1079065806);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "da.af(" + ')');
        }
    }

    final void blendIntoPalette(int amount, int[] target, byte guard) {
        try {
            int length = this.paletteMid.length;

            for(int index = 0; index < length; ++index) {
                if (guard <= 1) {
                    throw new IllegalStateException();
                }

                if (amount > 768) {
                    if (guard <= 1) {
                        throw new IllegalStateException();
                    }

                    this.paletteMid[index] = this.blendColor(this.paletteMid[index], target[index], 1024 - amount, -668275210);
                } else if (amount > 256) {
                    if (guard <= 1) {
                        throw new IllegalStateException();
                    }

                    this.heatCurrent[index] = target[index];
                } else {
                    this.paletteLow[index] = this.blendColor(target[index], this.paletteMid[index], 256 - amount, -668275210);
                }
            }

        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "da.aa(" + ')');
        }
    }

    final void compositeFlame(int x, int guard) {
        try {
            int source = 0;

            for(int row = 1; row < 255; ++row) {
                if (guard >= -802625636) {
                    throw new IllegalStateException();
                }

                int startX = x + this.paletteHigh[row] * (256 - row) / 256;
                int skip = 0;
                int end = 128;
                if (startX < 0) {
                    if (guard >= -802625636) {
                        throw new IllegalStateException();
                    }

                    skip = -startX;
                    startX = 0;
                }

                if (128 + startX >= Graphics2.height) {
                    end = Graphics2.width - startX;
                }

                int target = startX + Graphics2.height * (row + 8);
                int sourceIndex = source + skip;

                for(int column = skip; column < end; ++column) {
                    if (guard >= -802625636) {
                        throw new IllegalStateException();
                    }

                    int heat = this.paletteHigh[sourceIndex++];
                    int screenX = target % Graphics2.width;
                    if (heat != 0) {
                        if (guard >= -802625636) {
                            return;
                        }

                        if (screenX >= Graphics2.clipLeft) {
                            if (guard >= -802625636) {
                                throw new IllegalStateException();
                            }

                            if (screenX < Graphics2.clipRight) {
                                if (guard >= -802625636) {
                                    return;
                                }

                                int alpha = heat;
                                int inverse = 256 - heat;
                                int flameColor = this.pixelBuffer[heat];
                                int background = Graphics2.targetPixels[target];
                                int blended = -16777216 | ((background & '\uff00') * inverse + alpha * (flameColor & '\uff00') & 16711680) + ((background & 16711935) * inverse + alpha * (flameColor & 16711935) & -16711936) >> 8;
                                Graphics2.targetPixels[target++] = blended;
                                continue;
                            }
                        }
                    }

                    ++target;
                }

                source = sourceIndex + (128 - end);
            }

        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "da.as(" + ')');
        }
    }

    final void seedHeatFromMask(CacheLoader2 mask, byte guard) {
        try {
            int index;
            for(index = 0; index < this.paletteHigh.length; ++index) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }

                this.pixelBuffer[index] = 0;
            }

            for(index = 0; index < 5000; ++index) {
                if (guard >= 1) {
                    return;
                }

                int position = (int)(Math.random() * 128.0D * 256.0D);
                this.heatNext[position] = (int)(Math.random() * 256.0D);
            }

            int row;
            int column;
            for(index = 0; index < 20; ++index) {
                if (guard >= 1) {
                    return;
                }

                for(row = 1; row < 255; ++row) {
                    if (guard >= 1) {
                        throw new IllegalStateException();
                    }

                    for(column = 1; column < 127; ++column) {
                        if (guard >= 1) {
                            return;
                        }

                        int cell = column + (row << 7);
                        this.paletteLow[cell] = (this.paletteMid[128 + cell] + (this.intensity[cell - 128] + (this.heatNext[1 + cell] + this.intensityBlurred[cell - 1]))) / 4;
                    }
                }

                int[] swap = this.pixelBuffer;
                this.pixelBuffer = this.paletteLow;
                this.paletteHigh = swap;
            }

            if (mask != null) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }

                index = 0;

                for(row = 0; row < mask.offsetX; ++row) {
                    for(column = 0; column < mask.height; ++column) {
                        if (guard >= 1) {
                            throw new IllegalStateException();
                        }

                        if (mask.pixels[index++] != 0) {
                            if (guard >= 1) {
                                throw new IllegalStateException();
                            }

                            int maskX = mask.offsetX + (16 + column);
                            int cell = (mask.height + (row + 16) << 7) + maskX;
                            this.paletteMid[cell] = 0;
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "da.ae(" + ')');
        }
    }

    /**
     * Advances the flame by elapsed rows. It moves through the cooling map, scrolls and cools the
     * field, seeds new embers at the bottom, runs the flash timers, extends the sway table, drops
     * random bursts and box-blurs the field. Cooling works on the scrolled data, and the embers
     * fill the rows the scroll left empty. Callers in this class pass guards below -636191565, so
     * the guard checks never fire for them.
     */
    public static void stepFireSimulation(FireEffect fire, int elapsed, int guard) {
        if (fire == null) {
            fire.updateDiffusion(elapsed, elapsed);
        }

        try {
            // The read position in the cooling map advances on every step. When it runs past the
            // map length it wraps, and the map is rebuilt from one of masks 0 to 11, so the
            // cooling pattern changes from time to time.
            fire.scrollOffset += elapsed * -1255422848;
            if (-1746710855 * fire.scrollOffset > fire.heatCurrent.length) {
                if (guard >= -636191565) {
                    throw new IllegalStateException();
                }

                fire.scrollOffset -= 1466587017 * fire.heatCurrent.length;
                // Math.random() * 12 truncates to a value from 0 to 11.
                int maskIndex = (int)(Math.random() * 12.0D);
                seedHeat(fire, fire.masks[maskIndex], (byte)-41);
            }

            int index = 0;
            // Reading at index + shift takes each cell from elapsed rows below, which moves the
            // field up; the loop covers the 256 - elapsed rows that still have a source. Example:
            // elapsed 3 copies rows 3..255 into rows 0..252.
            int shift = elapsed * 128;
            int count = 128 * (256 - elapsed);

            // scroll the intensity field up, cooling it with the scrolling heat map
            for(int step = 0; step < count; ++step) {
                // Cooling subtracts elapsed * value / 6, where value is read at the same index
                // offset by the scroll position and wrapped with & (length - 1). Example: elapsed
                // 2 and a cooling value of 90 remove 30. Results below zero are clamped, so
                // intensity stays a valid palette index.
                int value = fire.intensity[index + shift] - elapsed * fire.heatCurrent[index + fire.scrollOffset * -1746710855 & fire.heatCurrent.length - 1] / 6;
                if (value < 0) {
                    value = 0;
                }

                fire.intensity[index++] = value;
            }

            // Embers go only in columns 11 to 117; the outer ten columns on each side of the new
            // rows stay zero.
            int margin = 10;
            int limit = 128 - margin;

            // fill the new bottom rows with random embers
            for(int row = 256 - elapsed; row < 256; ++row) {
                if (guard >= -636191565) {
                    return;
                }

                int rowOffset = row * 128;

                for(int column = 0; column < 128; ++column) {
                    if (guard >= -636191565) {
                        return;
                    }

                    // Each eligible cell has a 50% chance of full intensity 255; every other cell
                    // in the new rows, border columns included, is set to 0.
                    if ((int)(Math.random() * 100.0D) < 50) {
                        if (guard >= -636191565) {
                            return;
                        }

                        if (column > margin) {
                            if (guard >= -636191565) {
                                throw new IllegalStateException();
                            }

                            if (column < limit) {
                                if (guard >= -636191565) {
                                    throw new IllegalStateException();
                                }

                                fire.intensity[column + rowOffset] = 255;
                                continue;
                            }
                        }
                    }

                    fire.intensity[column + rowOffset] = 0;
                }
            }

            // An active timer counts down by an amount proportional to elapsed.
            if (fire.flickerTimer * -2016087223 > 0) {
                if (guard >= -636191565) {
                    return;
                }

                fire.flickerTimer -= -2103854108 * elapsed;
            }

            if (-1858400139 * fire.sparkTimer > 0) {
                if (guard >= -636191565) {
                    throw new IllegalStateException();
                }

                fire.sparkTimer -= elapsed * 1903755124;
            }

            // A new flash starts only when both timers are idle, so this path never starts one
            // while the other is running.
            if (fire.flickerTimer * -2016087223 <= 0) {
                if (guard >= -636191565) {
                    throw new IllegalStateException();
                }

                if (-1858400139 * fire.sparkTimer <= 0) {
                    if (guard >= -636191565) {
                        throw new IllegalStateException();
                    }

                    // roll is uniform over 0 to 2000/elapsed - 1: 0 starts a flicker and 1 starts
                    // a spark. Scaling by elapsed keeps the chance per cycle about the same.
                    // Example: elapsed 1 gives each a 1 in 2000 chance, and elapsed 4 gives each 1
                    // in 500.
                    int roll = (int)(Math.random() * (double)(2000 / elapsed));
                    if (0 == roll) {
                        fire.flickerTimer = -1715739648;
                    }

                    if (roll == 1) {
                        if (guard >= -636191565) {
                            return;
                        }

                        fire.sparkTimer = 2030007296;
                    }
                }
            }

            // The sway table shifts by elapsed entries to keep pace with the field, which moved up
            // by the same number of rows.
            for(int wave = 0; wave < 256 - elapsed; ++wave) {
                fire.waveTable[wave] = fire.waveTable[elapsed + wave];
            }

            for(int wave = 256 - elapsed; wave < 256; ++wave) {
                // New sway is the sum of three sines with amplitudes 16, 14 and 12, so its
                // magnitude stays within 42 pixels; the cast truncates toward zero.
                fire.waveTable[wave] = (int)(Math.sin(737869365 * fire.wavePhase / 14.0D) * 16.0D + Math.sin(737869365 * fire.wavePhase / 15.0D) * 14.0D + Math.sin(737869365 * fire.wavePhase / 16.0D) * 12.0D);
                fire.wavePhase += 1052959773;
            }

            fire.burstAccumulator += elapsed * -743861563;
            // radius is (one bit of client.cycle + elapsed) / 2, so elapsed 1 gives 0 or 1 and
            // elapsed 3 gives 1 or 2. A radius of 0 skips both the bursts and the blur on this
            // step.
            int radius = ((client.cycle * -1782001115 & 1) + elapsed) / 2;
            if (radius > 0) {
                int rowRange = 128;
                int border = 2;
                int columnRange = 128 - border - border;

                // Bursts land in columns 2 to 125 and rows 128 to 255, the lower half of the
                // field, at intensity 192; the accumulator is cleared once they are placed.
                for(int burst = 0; burst < 1690498324 * fire.burstAccumulator; ++burst) {
                    if (guard >= -636191565) {
                        throw new IllegalStateException();
                    }

                    int column = (int)(Math.random() * (double)columnRange) + border;
                    int row = (int)(Math.random() * (double)rowRange) + rowRange;
                    fire.intensity[column + (row << 7)] = 192;
                }

                fire.burstAccumulator = 0;

                // horizontal box blur of intensity into intensityBlurred
                for(int row = 0; row < 256; ++row) {
                    if (guard >= -636191565) {
                        throw new IllegalStateException();
                    }

                    int sum = 0;
                    int rowOffset = 128 * row;

                    // A sliding window of width 2 * radius + 1: the cell at column + radius is
                    // added, the one at column - radius - 1 is removed, and the average is written
                    // once column reaches 0. Cells past the row ends count as zero while the
                    // divisor stays the same, so the edges fade. Example: radius 1 at column 0
                    // writes (I[0] + I[1]) / 3.
                    for(int column = -radius; column < 128; ++column) {
                        if (guard >= -636191565) {
                            return;
                        }

                        if (radius + column < 128) {
                            if (guard >= -636191565) {
                                throw new IllegalStateException();
                            }

                            sum += fire.intensity[radius + (column + rowOffset)];
                        }

                        if (column - (1 + radius) >= 0) {
                            if (guard >= -636191565) {
                                throw new IllegalStateException();
                            }

                            sum -= fire.intensity[rowOffset + column - (radius + 1)];
                        }

                        if (column >= 0) {
                            // An average of values in 0..255 stays in 0..255, which keeps the
                            // palette-index range.
                            fire.intensityBlurred[rowOffset + column] = sum / (1 + 2 * radius);
                        }
                    }
                }

                // vertical box blur back into intensity
                for(int column = 0; column < 128; ++column) {
                    int sum = 0;

                    // The same sliding window runs down each column with a stride of 128 and
                    // writes back into intensity; rows past the top or bottom count as zero, so
                    // the field also fades at those edges.
                    for(int row = -radius; row < 256; ++row) {
                        int rowOffset = row * 128;
                        if (row + radius < 256) {
                            if (guard >= -636191565) {
                                throw new IllegalStateException();
                            }

                            sum += fire.intensityBlurred[128 * radius + (rowOffset + column)];
                        }

                        if (row - (1 + radius) >= 0) {
                            if (guard >= -636191565) {
                                return;
                            }

                            sum -= fire.intensityBlurred[column + rowOffset - (radius + 1) * 128];
                        }

                        if (row >= 0) {
                            if (guard >= -636191565) {
                                throw new IllegalStateException();
                            }

                            fire.intensity[rowOffset + column] = sum / (1 + 2 * radius);
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "da.ac(" + ')');
        }
    }

    void initAlternateState(byte unused) {
        try {
            this.waveTable = buildPalette(this.paletteParams[0][0], this.paletteParams[0][1], this.paletteParams[0][2], this.paletteParams[0][3], this.paletteParams[0][4]);
            this.intensityBlurred = buildPalette(this.paletteParams[1][0], this.paletteParams[1][1], this.paletteParams[1][2], this.paletteParams[1][3], this.paletteParams[1][4]);
            this.heatNext = buildPalette(this.paletteParams[2][0], this.paletteParams[2][1], this.paletteParams[2][2], this.paletteParams[2][3], this.paletteParams[2][4]);
            this.waveTable = new int[256];
            this.flickerTimer = 0;
            this.paletteMid = new int[32768];
            this.intensity = new int[32768];
            seedHeat(this, null, (byte)-31);
            this.waveTable = new int[32768];
            this.heatNext = new int[32768];
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "da.ab(" + ')');
        }
    }

    final void blendFromPalette(int amount, int[] target) {
        int length = this.intensityBlurred.length;

        for(int index = 0; index < length; ++index) {
            if (amount > 768) {
                this.paletteLow[index] = this.blendColor(this.intensityBlurred[index], target[index], 1024 - amount, -668275210);
            } else if (amount > 256) {
                this.heatCurrent[index] = target[index];
            } else {
                this.pixelBuffer[index] = this.blendColor(target[index], this.heatCurrent[index], 256 - amount, -668275210);
            }
        }

    }

    static {
        // The effect starts enabled; when this flag is cleared, drawFire does nothing.
        enabled = true;
    }
}
