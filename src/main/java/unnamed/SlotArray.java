/*
 * Holds a fixed-length array of ContextHolder slots built from a ByteBuffer2, links each holder to
 * a parent slot, and walks the slots to draw each one through an AnimMaya context. The constructor
 * reads one unsigned byte as a seed, creates count holders from the same buffer in array order,
 * and only then links parents. The four unfiltered visitors (visitSlots, visitAllChecked,
 * visitEachSlot, visitAll) pass null flags to visitSlotsFiltered, and many methods rethrow runtime
 * failures through ClientScript.wrapException with a tag string. The file also carries unrelated
 * static helpers for a flag test, caret handling in a TextEditor and bit-field extraction.
 */
package unnamed;

public class SlotArray {

    public static final int LIMIT = 4;
    static int sharedCounter;
    ContextHolder[] slots;
    int hashSeed;
    static SlotContext sharedContext = new SlotContext();

    public static boolean isUsable(long l) {
        try {
            // Zero is never usable. Any other value is usable only when CameraMode.isFlagSet
            // reports false for it.
            if (l == 0L)
                return false;
            return !CameraMode.isFlagSet(l);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "jq.ab()");
        }
    }

    public static void visitSlots(SlotArray slotArray, AnimMaya renderContext, int cacheVersion) {
        if (slotArray == null)
            slotArray.getSize();
        slotArray.visitSlotsFiltered(renderContext, cacheVersion, null, false, -1276424296);
    }

    void linkSlots(byte b) {
        try {
            for (int i = 0; i < slots.length; i++) {
                // Any b other than 64 returns before a single parent is set. The constructor
                // passes 64.
                if (b != 64)
                    return;
                ContextHolder holder = slots[i];
                // A negative scaled frameCount means the holder gets no parent. A non-negative one
                // is an index into slots, and an index at or past the length throws, which is then
                // wrapped.
                if (holder.frameCount * 775517467 >= 0) {
                    if (b != 64)
                        return;
                    // The parent can be any slot, including the holder itself or a later slot,
                    // because every holder exists before this runs.
                    holder.parent = slots[holder.frameCount * 775517467];
                }
            }
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "jq.ab()");
        }
    }

    public int getSize() {
        return size((byte) 22);
    }

    ContextHolder getSlot(int slot, int dummy) {
        try {
            // Slots at or past the length give null. A negative slot still reaches the array and
            // throws, which is then wrapped. dummy is ignored.
            if (slot >= size((byte) 123))
                return null;
            return slots[slot];
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "jq.au()");
        }
    }

    ContextHolder slotAt(int index) {
        if (index >= size((byte) 98))
            return null;
        return slots[index];
    }

    ContextHolder[] getSlots(int dummy) {
        try {
            // Returns the live array, so a caller writing into it changes this object's slots.
            return slots;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "jq.ad()");
        }
    }

    ContextHolder[] slotArray() {
        return slots;
    }

    public int size(byte b) {
        try {
            return slots.length;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "jq.ay()");
        }
    }

    public int size() {
        return slots.length;
    }

    public static ContextHolder slotOf(SlotArray slotArray, int slot) {
        if (slotArray == null)
            slotArray.getSlots(slot);
        if (slot >= slotArray.size((byte) 15)) {
            return null;
        }
        return slotArray.slots[slot];
    }

    void visitAllChecked(AnimMaya ctx, int cacheVersion, int dummy) {
        try {
            visitSlotsFiltered(ctx, cacheVersion, null, false, -1276424296);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "jq.ah()");
        }
    }

    void visitEachSlot(AnimMaya ctx, int cacheVersion) {
        visitSlotsFiltered(ctx, cacheVersion, null, false, -1276424296);
    }

    void visitAll(AnimMaya ctx, int cacheVersion) {
        visitSlotsFiltered(ctx, cacheVersion, null, false, -1276424296);
    }

    public static void visitSlotsStatic(SlotArray slotArray, AnimMaya renderContext, int cacheVersion, boolean[] flags, boolean selectValue) {
        if (slotArray == null)
            slotArray.getSlots(cacheVersion);
        // The version is read once before the loop, so every drawFrame call in one pass gets the
        // same value.
        int version = renderContext.getVersion(353075199);
        int slotIndex = 0;
        ContextHolder[] slots = slotArray.getSlots(-1997737269);
        for (int i = 0; i < slots.length; i++) {
            ContextHolder holder = slots[i];
            // With null flags every slot is drawn. Otherwise only matching slots are drawn: flags
            // {true,false,true} with selectValue true draws slots 0 and 2. A flags array shorter
            // than slots throws.
            if (flags == null || selectValue == flags[slotIndex]) {
                renderContext.drawFrame(cacheVersion, holder, slotIndex, version, -644572088);
            }
            // slotIndex also advances for skipped slots, so it stays equal to i.
            slotIndex++;
        }
    }

    public static String nameOf(Language lang) {
        return lang.code;
    }

    void visitSlotsFiltered(AnimMaya ctx, int cacheVersion, boolean[] flags, boolean selectValue, int verifyCode) {
        try {
            int i = ctx.getVersion(1318915885);
            int slotIndex = 0;
            ContextHolder[] contextHolders = getSlots(-1610359904);
            for (int u = 0; u < contextHolders.length; u++) {
                ContextHolder holder = contextHolders[u];
                if (null != flags) {
                    // With non-null flags, a verifyCode other than -1276424296 throws
                    // IllegalStateException, which the catch below wraps. With null flags,
                    // verifyCode is never checked.
                    if (verifyCode != -1276424296)
                        throw new IllegalStateException();
                    if (selectValue == flags[slotIndex]) {
                        if (verifyCode != -1276424296)
                            return;
                        ctx.drawFrame(cacheVersion, holder, slotIndex, i, -1421690665);
                    }
                } else {
                    ctx.drawFrame(cacheVersion, holder, slotIndex, i, -1421690665);
                }
                slotIndex++;
            }
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "jq.ac()");
        }
    }

    void relinkSlots() {
        // Repeats the parent linking of linkSlots, but without the byte check and without wrapping
        // failures.
        for (int i = 0; i < slots.length; i++) {
            ContextHolder holder = slots[i];
            if (holder.frameCount * 775517467 >= 0) {
                holder.parent = slots[holder.frameCount * 775517467];
            }
        }
    }

    SlotArray(ByteBuffer2 buffer, int count) {
        slots = new ContextHolder[count];
        // The seed comes from a single unsigned byte (0 to 255), scaled here and scaled again for
        // each holder.
        hashSeed = ByteBuffer2.readUnsignedByte(buffer, (byte) 1) * 1499744231;
        for (int i = 0; i < slots.length; i++) {
            // Every holder is built from the same buffer in index order, so whatever each one
            // reads is taken in that order.
            ContextHolder holder = new ContextHolder(hashSeed * -1510745129, buffer, false);
            slots[i] = holder;
        }
        // Linking must follow the loop because a parent index can name a slot created later.
        linkSlots((byte) 64);
    }

    public static void processPending(TextEditor textEditor) {
        if (textEditor == null)
            textEditor.getTextLength();
        // This only acts when the caret has not moved and its position lies before the end of the
        // text.
        if (!textEditor.hasCaretMoved((byte) 0) && -828534379 * textEditor.caretPosition < textEditor.textModel.length(-1987655038)) {
            ObjectPair objectPair = textEditor.lineBounds2(textEditor.caretPosition * -828534379, 606523723);
            // Searches for a word boundary from the caret up to the second bound of the caret's
            // line, then passes that boundary as both arguments of setScroll.
            int i = textEditor.textModel.findWordBoundary(-828534379 * textEditor.caretPosition, ((Integer) objectPair.second).intValue(), 179679917);
            textEditor.notifyListener((byte) 34);
            textEditor.setScroll(i, i, 995946676);
        }
    }

    static final boolean isSpecialCode(int code, int verifyCode) {
        try {
            // Codes of 2000 and above are reduced by 2000 first. So 1007 and 3007 both give true,
            // while 2007 becomes 7 and gives false.
            if (code >= 2000) {
                // A verifyCode at or above 1517213161 throws on either path that changes the
                // result.
                if (verifyCode >= 1517213161)
                    throw new IllegalStateException();
                code -= 2000;
            }
            if (code == 1007) {
                if (verifyCode >= 1517213161)
                    throw new IllegalStateException();
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "jq.lu()");
        }
    }

    // Reads the bit range described by the looked-up position out of the shared value table.
    public static int extractBits(int source, int verifyCode) {
        try {
            BitPosition bit = BitPositions.lookup(source, 1881277007);
            int upperBit = bit.baseVar * -1314595785;
            int lowerBit = -1029926835 * bit.lowBit;
            int bitCount = bit.highBit * 634373511;
            // The mask entry is chosen by highBit minus lowBit. For example, lowBit 3 and highBit
            // 5 use masks[2].
            int mask = BitMasks.masks[bitCount - lowerBit];
            // The table value is shifted right by lowBit before masking, so the result is
            // right-aligned at bit 0.
            return (BitMasks.values[upperBit] >> lowerBit) & mask;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "jq.ab()");
        }
    }
}
