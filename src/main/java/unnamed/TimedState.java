/*
 * Tracks two measured intervals plus a few counters, and writes them to a ByteBuffer2. Fields are
 * stored as products with fixed multipliers: reads multiply by one constant and writes by another.
 * The measuring methods act only when the scaled start differs from -1, and afterwards they store
 * a fixed reset value. startTimer records the synced time in startTime, and the pause/hold family
 * turns the time since then into endTime while changing delay and setting active. resetTimestamp
 * starts a second clock in timestamp, which stopTimer and finishTimer close into elapsedTime.
 * writeState serializes three interval values as lengths, then four counters as shorts.
 */
package unnamed;

public class TimedState {

    int level;
    /**
     * Start of the primary interval, scaled; the pause methods and stopSecondaryTimer measure from
     * it and then reset it.
     */
    long startTime;
    public boolean active;
    long endTime;
    int index;
    long lastTime;
    /**
     * Start of the second interval; it is initialised to the same constant that stopTimer and
     * finishTimer write back after measuring.
     */
    long timestamp = 5180180258675761593L;
    int phase;
    long elapsedTime;
    int delay;

    /**
     * Output order is elapsedTime, endTime, lastTime as lengths, then index, phase, delay and
     * level as shorts; writeTimerState writes the same sequence.
     */
    public static void writeState(TimedState timer, ByteBuffer2 buffer) {
        ModelHolder.writeLength(buffer, timer.elapsedTime * -3992193137707866651L);
        ModelHolder.writeLength(buffer, timer.endTime * -5153540442769448995L);
        ModelHolder.writeLength(buffer, timer.lastTime * -8564107248365794285L);
        buffer.writeShort(1923135181 * timer.index, (byte) 26);
        buffer.writeShort(-712332113 * timer.phase, (byte) -53);
        buffer.writeShort(-347387541 * timer.delay, (byte) -17);
        buffer.writeShort(976925115 * timer.level, (byte) 6);
    }

    /**
     * Only a flag above 8 lets a running clock be measured; with flag 8 or below it returns and
     * leaves timestamp set.
     */
    public void stopTimer(byte flag) {
        try {
            if (-1L != timestamp * 7989917339610278775L) {
                if (flag <= 8) {
                    return;
                }
                // Example: if the scaled timestamp reads as 1000 and the synced time is 1250,
                // elapsedTime stores 250 times the write multiplier.
                elapsedTime = (WidgetData.getSyncedTime((byte) 4) - 7989917339610278775L * timestamp) * -5932474326405935123L;
                timestamp = 5180180258675761593L;
            }
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, new StringBuilder().append("pe.ay(").append(')').toString());
        }
    }

    /**
     * Stores the current synced time and startIndex, each multiplied by its write constant.
     */
    public void startTimer(int startIndex, byte flag) {
        try {
            startTime = WidgetData.getSyncedTime((byte) 4) * 4164220390650598435L;
            index = 581051909 * startIndex;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, new StringBuilder().append("pe.au(").append(')').toString());
        }
    }

    /**
     * A guard at or below 1667638877 throws IllegalStateException, but only while startTime is
     * running. Every call that does not throw changes delay by a fixed constant and sets active.
     */
    public void pauseTimer(int guard) {
        try {
            if (-1L != startTime * -6935304082437014645L) {
                if (guard <= 1667638877) {
                    throw new IllegalStateException();
                }
                endTime = (WidgetData.getSyncedTime((byte) 4) - startTime * -6935304082437014645L) * 5866459395485479029L;
                startTime = -4164220390650598435L;
            }
            delay -= 1081566397;
            active = true;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, new StringBuilder().append("pe.ad(").append(')').toString());
        }
    }

    /**
     * Sets active to false and phase to zero.
     */
    public void clearActive(int guard) {
        try {
            active = false;
            phase = 0;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, new StringBuilder().append("pe.ah(").append(')').toString());
        }
    }

    /**
     * Same measurement as stopTimer, with no flag gate.
     */
    public void finishTimer() {
        if (-1L != timestamp * 7989917339610278775L) {
            elapsedTime = (WidgetData.getSyncedTime((byte) 4) - 7989917339610278775L * timestamp) * -5932474326405935123L;
            timestamp = 5180180258675761593L;
        }
    }

    /**
     * Same steps as pauseTimer, with no guard check; holdTimerAlt, holdTimerCopy and pauseTimerOf
     * repeat them.
     */
    public void holdTimer() {
        if (-1L != startTime * -6935304082437014645L) {
            endTime = (WidgetData.getSyncedTime((byte) 4) - startTime * -6935304082437014645L) * 5866459395485479029L;
            startTime = -4164220390650598435L;
        }
        delay -= 1081566397;
        active = true;
    }

    /**
     * Ignores its own guard and passes 1697449750, which is above pauseTimer's threshold, so the
     * guard never throws here.
     */
    public void pauseTimerDefault(int guard) {
        try {
            pauseTimer(1697449750);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, new StringBuilder().append("pe.ac(").append(')').toString());
        }
    }

    public void holdTimerAlt() {
        if (-1L != startTime * -6935304082437014645L) {
            endTime = (WidgetData.getSyncedTime((byte) 4) - startTime * -6935304082437014645L) * 5866459395485479029L;
            startTime = -4164220390650598435L;
        }
        delay -= 1081566397;
        active = true;
    }

    public static void pauseTimerOf(TimedState timer) {
        if (-1L != timer.startTime * -6935304082437014645L) {
            timer.endTime = (WidgetData.getSyncedTime((byte) 4) - timer.startTime * -6935304082437014645L) * 5866459395485479029L;
            timer.startTime = -4164220390650598435L;
        }
        timer.delay -= 1081566397;
        timer.active = true;
    }

    public void setStartAndIndex(int startIndex) {
        startTime = WidgetData.getSyncedTime((byte) 4) * 4164220390650598435L;
        index = 581051909 * startIndex;
    }

    public void holdTimerCopy() {
        if (-1L != startTime * -6935304082437014645L) {
            endTime = (WidgetData.getSyncedTime((byte) 4) - startTime * -6935304082437014645L) * 5866459395485479029L;
            startTime = -4164220390650598435L;
        }
        delay -= 1081566397;
        active = true;
    }

    public void resetActive() {
        active = false;
        phase = 0;
    }

    public void resetActiveAlt() {
        active = false;
        phase = 0;
    }

    /**
     * Writes the same fields in the same order as writeState.
     */
    public static void writeTimerState(TimedState timer, ByteBuffer2 buffer, byte flag) {
        if (timer == null) {
            timer.writeTimerFields(buffer, flag);
        }
        try {
            ModelHolder.writeLength(buffer, timer.elapsedTime * -3992193137707866651L);
            ModelHolder.writeLength(buffer, timer.endTime * -5153540442769448995L);
            ModelHolder.writeLength(buffer, timer.lastTime * -8564107248365794285L);
            buffer.writeShort(1923135181 * timer.index, (byte) 3);
            buffer.writeShort(-712332113 * timer.phase, (byte) -110);
            buffer.writeShort(-347387541 * timer.delay, (byte) -1);
            buffer.writeShort(976925115 * timer.level, (byte) -74);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, new StringBuilder().append("pe.ao(").append(')').toString());
        }
    }

    /**
     * Looks up key in client.listCache. On a miss it builds a ListLookup from the shared buffer
     * pool plus the chunk x and column derived from key, and caches it under key, so later calls
     * with the same key return that object. A guard of 22 or more throws IllegalStateException,
     * but only on a miss.
     */
    static ListLookup getOrCreateEntry(int key, byte guard) {
        try {
            ListLookup entry = (ListLookup) ResamplingSoundStream.lookupCache(client.listCache, key);
            if (null == entry) {
                if (guard >= 22) {
                    throw new IllegalStateException();
                }
                entry = new ListLookup(RestRequest.bufferPool, PlayerList.getChunkX(key, -2000955941), ListLookup.columnOf(key, 1118171489));
                client.listCache.put(entry, key);
            }
            return entry;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, new StringBuilder().append("pe.ok(").append(')').toString());
        }
    }

    /**
     * 1938319918 is above pauseTimer's threshold, so this call never throws from the guard.
     */
    public void pauseTimerSimple() {
        pauseTimer(1938319918);
    }

    /**
     * Counters start at zero and active starts false. startTime gets the same reset value the
     * pause methods write, so a fresh timer matches one that was just paused.
     */
    public TimedState() {
        startTime = -4164220390650598435L;
        active = false;
        endTime = 0L;
        elapsedTime = 0L;
        lastTime = 0L;
        index = 0;
        phase = 0;
        delay = 0;
        level = 0;
    }

    /**
     * Divides by 10 and clamps the result to 0..65535 so it fits in 16 bits. Examples: 1234 writes
     * 123, -50 writes 0 and 900000 writes 65535.
     */
    static void writeScaledTime(ByteBuffer2 buffer, long value) {
        long scaled = value / 10L;
        if (scaled < 0L) {
            scaled = 0L;
        } else if (scaled > 65535L) {
            scaled = 65535L;
        }
        buffer.writeShort((int) scaled, (byte) -95);
    }

    /**
     * Starts the second interval by storing the current synced time, scaled, in timestamp.
     */
    public static void resetTimestamp(TimedState timer, byte flag) {
        if (timer == null) {
            timer.stopSecondaryTimer(flag);
            return;
        }
        try {
            timer.timestamp = WidgetData.getSyncedTime((byte) 4) * -5180180258675761593L;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, new StringBuilder().append("pe.ab(").append(')').toString());
        }
    }

    static void writeScaledTimeAlt(ByteBuffer2 buffer, long value) {
        long scaled = value / 10L;
        if (scaled < 0L) {
            scaled = 0L;
        } else if (scaled > 65535L) {
            scaled = 65535L;
        }
        buffer.writeShort((int) scaled, (byte) -105);
    }

    /**
     * Measures from startTime into lastTime and resets startTime, with the same flag gate as
     * stopTimer.
     */
    public void stopSecondaryTimer(byte flag) {
        try {
            if (-1L != startTime * -6935304082437014645L) {
                if (flag <= 8) {
                    return;
                }
                lastTime = (WidgetData.getSyncedTime((byte) 4) - startTime * -6935304082437014645L) * 3163091879763025435L;
                startTime = -4164220390650598435L;
            }
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, new StringBuilder().append("pe.ay(").append(')').toString());
        }
    }

    public void writeTimerFields(ByteBuffer2 buffer, byte flag) {
        try {
            ModelHolder.writeLength(buffer, endTime * -3992193137707866651L);
            ModelHolder.writeLength(buffer, timestamp * -5153540442769448995L);
            ModelHolder.writeLength(buffer, timestamp * -8564107248365794285L);
            buffer.writeShort(1923135181 * level, (byte) 3);
            buffer.writeShort(-712332113 * level, (byte) -110);
            buffer.writeShortAddLE(-347387541 * level, (byte) -1);
            buffer.writeShort(976925115 * index, (byte) -74);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, new StringBuilder().append("pe.ao(").append(')').toString());
        }
    }
}
