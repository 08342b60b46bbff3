/*
 * Helpers for a script interpreter that work on the shared int and string stacks in ScriptStack. A
 * ScriptRunner instance holds one opcode and operand pair, and execute tests a ScriptFrame with
 * one of four match methods chosen by that opcode. The static handlers take an opcode and return 1
 * when they handled it or 2 so another handler can try. runCacheOp keeps a current result list in
 * ScriptHost.instances, an iterator over it in SceneObjectRenderer.pendingIterator and a table id
 * in client.currentTableId: 7500 and 7504 fill these, 7501 and 7506 read them and 7507 narrows
 * them. clearPlayerState tears down one interface group, and every RuntimeException is rethrown
 * through ClientScript.wrapException with a fixed tag.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

/**
 * Per-instance state is only pending, opcode and operand; running, defaultPending and handler are
 * static and so shared by every instance.
 */
public class ScriptRunner {

    static final int MODE_BETA = 1;
    static final int MODE_ALPHA = 1;

    static final int STACK_STEP = 8;

    static final int MODE_GAMMA = 3;

    static final int MODE_DELTA = 4;

    static final int MODE_XI = 17;

    static final int ZERO_MODE = 0;

    public static final int MODE_EPSILON = 1;

    static final int LIMIT_CODE = 44;

    /**
     * Set from pending by applyPendingState at the start of execute and cleared by resetRunning
     * before each normal return; because it is static, the most recent execute call on any
     * instance decides its value.
     */
    public static boolean running;

    static Cache2 handler;

    /**
     * Copied into pending by the constructor, so changing it affects only runners built
     * afterwards, not existing ones.
     */
    public static boolean defaultPending = false;

    /**
     * The value applyPendingState copies into the static running flag each time execute starts.
     */
    public boolean pending;

    /**
     * Stored as the constructor argument times 1841254537; execute multiplies it by 881010105 and
     * switches on that product.
     */
    int opcode;

    /**
     * Stored as the constructor argument times 1668316557; every use in execute multiplies it by
     * 1996885317 before passing it on or comparing it.
     */
    int operand;

    /**
     * Ignores its argument and only copies pending into running; execute calls it before its try
     * block, so running already holds pending even when execute later throws.
     */
    public void applyPendingState(ScriptFrame script) {
        running = pending;
    }

    /**
     * Stores value as editable and keeps selected only when both value and the old selected were
     * true, so making a field non-editable always deselects it while making it editable leaves
     * selected as it was.
     */
    public static void setEditable(TextEditor event, boolean value) {
        if (event == null) {
            event.moveToViewTopAlt(value);
        }

        event.editable = value;
        event.selected = value && event.selected;
    }

    /**
     * Multiplies world by a fixed constant in int arithmetic, so large products wrap around; a
     * null argument throws NullPointerException from the field access.
     */
    public static int scaledEntityId(PlayerInfo playerName) {
        return playerName.world * 504337945;
    }

    /**
     * Returns the answer of one match method on script, picked by the opcode product: 1
     * matchesCode, 2 matchesValue, 3 matchesChar, 4 matchesFlag, and false for any other product.
     * Each normal return first clears running through resetRunning.
     */
    boolean execute(ScriptFrame script, byte hintType) {

        boolean matched;
        boolean b;
        int checkValue;
        boolean flag;
        int charValue;
        // Runs before the try block, so it happens even for a null script and is not wrapped if it
        // throws.
        this.applyPendingState(script);
        try {
            // A null script is only accepted with hintType 2, which returns false; any other hint
            // throws IllegalStateException, which the catch below wraps.
            if (script == null) {
                if (hintType != 2) {
                    throw new IllegalStateException();
                }
                this.resetRunning(script);
                return false;
            }
            // Products other than 1 to 4, including 0 and negative values, reach the default
            // branch and yield false without calling script.
            switch (this.opcode * 881010105) {
                case 1:
                    // Passes the operand product unchanged together with a fixed second argument;
                    // the result is returned after running is cleared.
                    matched = script.matchesCode(this.operand * 1996885317, -1127197184);
                    this.resetRunning(script);
                    return matched;
                case 2:
                    b = script.matchesValue(this.operand * 1996885317, -213709659);
                    this.resetRunning(script);
                    return b;
                case 3:
                    // The cast keeps only the low 16 bits of the operand product, so a product of
                    // 65 and one of 65601 (65536 + 65) both test the character 'A'.
                    charValue = this.operand * 1996885317;
                    checkValue = -1961110507;
                    // Same pattern as cases 1 and 2: the fixed check value is passed straight
                    // through with the character.
                    b = script.matchesChar((char) charValue, checkValue);
                    this.resetRunning(script);
                    return b;
                case 4:
                    // The flag is true only when the operand product is exactly 1; 0, 2 or any
                    // other value tests false, and the true case additionally requires hintType 2
                    // or it throws.
                    flag = false;
                    if (this.operand * 1996885317 == 1) {
                        if (hintType != 2) {
                            throw new IllegalStateException();
                        }
                        flag = true;
                    }
                    // The boolean chosen above is the only input from this runner; the result goes
                    // back after running is cleared.
                    b = script.matchesFlag(flag, 1163673127);
                    this.resetRunning(script);
                    return b;
                default:
                    this.resetRunning(script);
                    return false;
            }
        } catch (RuntimeException ex) {
            // IllegalStateExceptions from the hint checks also end here; on these paths
            // resetRunning is never reached, so running keeps the value applyPendingState gave it.
            throw ClientScript.wrapException(ex, "bv.ab(" + ')');
        }
    }


    /**
     * Ignores its argument; execute calls it before every normal return so running ends false.
     */
    public void resetRunning(ScriptFrame script) {
        running = false;
    }

    /**
     * Closes one interface node: notifies the client, unlinks the node, drops keyboard focus and a
     * waiting continue button that belong to its group, closes child interfaces, optionally
     * unloads the group, removes flag overrides keyed to the group, clears the render flag of the
     * component named by the node's hash, and refreshes the root interface slot.
     */
    static final void clearPlayerState(WidgetData clock,
                                       boolean unload,
                                       int guard) {
        // Called before the try block, so a failure here is not wrapped with this method's tag.
        client.notifyClosing(clock, unload);
        try {
            // The group id and component key are copied before unlink so every later step works
            // from these copies rather than from the node; the cast keeps the low 32 bits of hash.
            int groupId = -1760647651 * clock.widgetId;
            int componentKey = (int) clock.hash;
            clock.unlink();
            // A focused text field of the closing group lets go of the keys (KeyHandler).
            ScriptObject focused = DisplayName.getHolder(client.textFields);
            // The unsigned shift compares the top 16 bits of the id product with the group, so a
            // product of 0x00050003 belongs to group 5, and negative products give values up to
            // 65535 rather than negative numbers.
            if (focused != null && focused.id * -1224523095 >>> 16 == groupId) {
                client.textFields.setTarget(null);
            }
            // A continue button of the group waits no more for the server's answer (client.menuOptionPacket).
            if (client.pendingWidget != null && client.pendingWidget.id * -1224523095 >>> 16 == groupId) {
                // Only a pending widget of this same group is dropped; one from another group
                // stays.
                client.pendingWidget = null;
            }
            // Runs after focus and the pending widget are cleared, so child groups close with
            // those already released.
            client.closeSubInterfaces(groupId);
            // Unloading is optional: with unload false the group's data stays in CharUtil.pool for
            // a later reopen.
            if (unload) {
                if (guard >= 1903808670) throw new IllegalStateException();
                CharUtil.pool.unload(groupId, (byte) 31);
            }
            // Unlinks every node whose key carries this group id in its top 16 bits.
            for (IntValueNode min = ((IntValueNode)
                    client.flagOverrides.first());
                 min != null;
                 min = ((IntValueNode)
                         client.flagOverrides.next())) {
                if (guard >= 1903808670) return;
                // The mask keeps bits 48 to 63 of the long key, so a key of 0x0005000000000000
                // matches group 5; a negative groupId can never match because the masked value
                // lies between 0 and 65535.
                if (groupId == (min.hash >> 48 & 0xffffL))
                    min.unlink();
            }
            // The component is looked up by the low 32 bits of the closed node's hash; when the
            // pool has no such entry the render flag step is skipped.
            ScriptObject empty
                    = CharUtil.pool.get(componentKey,
                    (byte) -76);
            if (null != empty)
                SpeedSmoother.clearRenderFlag(empty,
                        -212395279);
            // A root interface product of -1 means there is none and the slot update is skipped;
            // otherwise that product is passed on with 1.
            if (-1 != client.rootInterfaceId * 2020975375) {
                RegionMath.updateSlot(2020975375 * client.rootInterfaceId, 1);
            }
        } catch (RuntimeException ex) {
            // Any RuntimeException in the body, including one from unload or the pool, is rethrown
            // through wrapException with this method's tag.
            throw ClientScript.wrapException(ex,
                    "bv.np(" + ')');
        }
    }

    // Table and list opcodes 7500-7507; returns 2 when the opcode is not handled here.
    static int runCacheOp(int code,
                          ClientScript script,
                          boolean alternate,
                          short guard) {
        // Int pops here adjust intStackSize first and then read the slot its product with
        // -1820696693 names; pushes adjust it the other way and write one below that product.
        // Every handler uses this same pattern.
        try {
            // 7500 takes two ints: the top one becomes the lookup key through resolveKey and the
            // one beneath it names the list, then it looks up the matching entries and makes them
            // the current result list.
            if (7500 == code) {
                if (guard == 224) throw new IllegalStateException();
                Object key = (Definition.resolveKey
                        (ScriptStack.intStack
                                [(ScriptStack.intStackSize -= -1905471453) *
                                        -1820696693], (byte) 62));
                int playerName = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
                ListLookup mapListNode2
                        = TimedState.getOrCreateEntry
                        (playerName, (byte) -115);


                // A list id with no entry is an error, reported as a RuntimeException wrapped with
                // this method's tag.
                if (null == mapListNode2) {
                    if (guard == 224)
                        throw new IllegalStateException();
                    throw new RuntimeException();
                }


                // The result is kept in the static ScriptHost.instances, so 7501, 7506 and 7507
                // work on it until the next 7500, 7504 or 7507.
                ScriptHost.instances = mapListNode2.find
                        (key, Tables.maskIndex(playerName, 1773586847),
                                1088006774);

                // On a hit, the table id taken from the list id is recorded and the iterator
                // restarts at the first entry, then the number of entries is pushed.
                if (ScriptHost.instances != null) {
                    if (guard == 224)
                        throw new IllegalStateException();
                    client.currentTableId
                            = (-1719416501
                            * PlayerList.getChunkX
                            (playerName, -1077041957));
                    SceneObjectRenderer.pendingIterator
                            = ScriptHost.instances.iterator();

                    if (code == 7500) {
                        if (guard == 224)
                            throw new IllegalStateException();
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1]
                                = ScriptHost.instances.size();
                    }
                } else {
                    // On a miss the iterator is cleared so 7501 pushes -1 at once, currentTableId
                    // gets a fixed value and a count of 0 is pushed.
                    client.currentTableId = 1719416501;
                    SceneObjectRenderer.pendingIterator
                            = null;

                    if (code == 7500) {
                        if (guard == 224)
                            throw new IllegalStateException();
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 0;
                    }
                }
                // Both hit and miss push exactly one int and report the opcode as handled.
                return 1;
            }
            // 7501 pushes the next entry of the current list, or -1 when there is no iterator or
            // it is exhausted; a list of 4 and 9 gives 4, 9, -1, -1 on four calls.
            if (7501 == code) {
                if (guard == 224)
                    throw new IllegalStateException();
                if (null != SceneObjectRenderer.pendingIterator) {
                    if (guard == 224)
                        throw new IllegalStateException();

                    if (SceneObjectRenderer.pendingIterator.hasNext()) {
                        if (guard == 224)
                            throw new IllegalStateException();
                        // Entries are cast to Integer, so a non-Integer entry throws
                        // ClassCastException, which is wrapped below.
                        ScriptStack.intStack
                                [(ScriptStack.intStackSize
                                -= 1905471453) * -1820696693
                                - 1]
                                = (((Integer)
                                SceneObjectRenderer.pendingIterator.next())
                                .intValue());


                        return 1;
                    }
                }
                ScriptStack.intStack[(ScriptStack.intStackSize
                        -= 1905471453) * -1820696693
                        - 1]
                        = -1;
                return 1;
            }
            // 7502 pushes the values of one row of a table column. It takes three ints in one
            // step: rowId is the deepest, then key, then column, which is used as the row number
            // inside the value array.
            if (code == 7502) {
                if (guard == 224)
                    throw new IllegalStateException();
                ScriptStack.intStackSize -= -1421447063;
                int rowId = ScriptStack.intStack[(ScriptStack.intStackSize * -1820696693)];
                int key = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize + 1];
                int column = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize + 2];
                // The key is split three ways: getChunkX gives the table, columnOf the column and
                // maskIndex the tuple slot.
                int tableId = PlayerList.getChunkX
                        (key, -929430487);
                int columnIndex = ListLookup.columnOf
                        (key, -994752802);
                int tupleIndex = Tables.maskIndex
                        (key, -1583499711);
                RowConfig config = RowConfig.loadById(rowId);

                AnimationDefinition containers = ConcurrentMidiTask.loadTask
                        (tableId, (byte) 108);
                // frames holds, per column, the type id of each tuple slot; its length is the
                // number of values in one row.
                int[] iterableColumns = containers.frames[columnIndex];
                int start = 0;
                int end = iterableColumns.length;
                // A tuple index of 0 or more narrows output to that single slot, so with 3 slots
                // an index of 1 gives start 1 and end 2; an index of 3 throws with "Requested: 3,
                // Max: 3". A negative index keeps all slots.
                if (tupleIndex >= 0) {
                    if (guard == 224) throw new IllegalStateException();
                    if (tupleIndex >= end) {
                        throw new RuntimeException(("Tuple index out-of-b"
                                + "ounds. R"
                                + "equested: "
                                + tupleIndex) + ", Max: " + end);
                    }
                    start = tupleIndex;
                    end = tupleIndex + 1;
                }

                // Values stored on the row win; only when the row has none and the table defines
                // objects does the table's per-column array stand in.
                Object[] rowValues = config.getRowValues(columnIndex, (byte) 0);
                if (null == rowValues && containers.objects != null) {
                    if (guard == 224)
                        throw new IllegalStateException();
                    rowValues
                            = containers.objects[columnIndex];
                }

                // Without stored values, push each column type's default.
                if (null == rowValues) {
                    if (guard == 224)
                        throw new IllegalStateException();
                    // One default is pushed per selected slot, in slot order, with strings going
                    // to the string stack and every other type to the int stack.
                    for (int column2 = start;
                         column2 < end; column2++) {
                        if (guard == 224) throw new IllegalStateException();
                        int type
                                = iterableColumns[column2];
                        ValueType2 valueType
                                = LightSums.typeOf
                                (type, 1723014399);
                        if (ValueType2.STRING
                                == valueType) {
                            if (guard == 224)
                                throw new IllegalStateException();
                            ScriptStack.stringStack
                                    [(ScriptStack.stringStackSize
                                    += 1731449205) * -1383090467 - 1]
                                    = "";
                        } else
                            ScriptStack.intStack
                                    [(ScriptStack.intStackSize
                                    -= 1905471453) * -1820696693
                                    - 1]
                                    = ArrayDecoderHelper.defaultValue
                                    (type, -1027803086);
                    }
                    return 1;
                }
                // Integer division, so 7 values over 3 slots gives 2 rows and the trailing value
                // is never read; a column with no slots would divide by zero and throw
                // ArithmeticException.
                int rowCount = (rowValues.length
                        / iterableColumns.length);
                if (column >= 0) {
                    if (guard == 224)
                        throw new IllegalStateException();
                    // Values are laid out row by row: with 3 slots, row 1 and slot 2 read index 1
                    // * 3 + 2 = 5.
                    if (column < rowCount) {
                        for (int column2 = start;
                             column2 < end; column2++) {
                            if (guard == 224)
                                throw new IllegalStateException();
                            int valueIndex
                                    = (column * iterableColumns.length
                                    + column2);
                            ValueType2 valueType
                                    = LightSums.typeOf
                                    (iterableColumns[column2],
                                            1510096322);
                            // The slot's type decides both the cast and the stack, so a type that
                            // is not STRING must hold an Integer or the cast throws.
                            if (ValueType2.STRING
                                    == valueType)
                                ScriptStack.stringStack
                                        [(ScriptStack.stringStackSize
                                        += 1731449205) * -1383090467
                                        - 1]
                                        = (((String)
                                        rowValues[valueIndex]));
                            else
                                ScriptStack.intStack
                                        [(ScriptStack.intStackSize
                                        -= 1905471453) * -1820696693
                                        - 1]
                                        = ((Integer)
                                        rowValues[valueIndex]).intValue();
                        }
                        return 1;
                    }
                    if (guard == 224)
                        throw new IllegalStateException();
                }
                // Reached when column is negative or at least rowCount; either way the request
                // fails with a RuntimeException.
                throw new RuntimeException();
            }
            // 7503 takes rowId and key as two ints and pushes how many rows the column holds,
            // using the same row-then-table fallback as 7502; the key's tuple part is ignored.
            if (7503 == code) {
                if (guard == 224) throw new IllegalStateException();
                ScriptStack.intStackSize -= 484024390;
                int rowId = (ScriptStack.intStack
                        [ScriptStack.intStackSize * -1820696693]);
                int key = (ScriptStack.intStack
                        [(ScriptStack.intStackSize
                                * -1820696693) + 1]);
                int count = 0;
                int tableId = PlayerList.getChunkX
                        (key, -1160152696);
                int columnIndex = ListLookup.columnOf
                        (key, -1807434320);
                RowConfig config = RowConfig.loadById(rowId);

                AnimationDefinition containers = ConcurrentMidiTask.loadTask
                        (tableId, (byte) 108);
                int[] iterableColumns = containers.frames[columnIndex];
                Object[] rowValues = config.getRowValues
                        (columnIndex, (byte) 0);
                if (rowValues == null && containers.objects != null) {
                    if (guard == 224) throw new IllegalStateException();
                    rowValues = containers.objects[columnIndex];
                }
                if (null != rowValues) {
                    if (guard == 224) throw new IllegalStateException();
                    // With 6 values over 3 slots this pushes 2; with no values at all it pushes 0.
                    count
                            = (rowValues.length
                            / iterableColumns.length);
                }
                ScriptStack.intStack
                        [(ScriptStack.intStackSize
                        -= 1905471453) * -1820696693
                        - 1]
                        = count;
                return 1;
            }
            // 7504 pops a list id and fetches its entries with key 0 and index 0, then pushes
            // their count, 0 when none.
            if (code == 7504) {
                if (guard == 224)
                    throw new IllegalStateException();
                ScriptStack.intStackSize -= -1905471453;
                int listId
                        = (ScriptStack.intStack
                        [(ScriptStack.intStackSize
                        * -1820696693)]);

                ListLookup mapListNode2 = TimedState.getOrCreateEntry(listId, (byte) 0);

                if (null == mapListNode2) {
                    if (guard == 224) throw new IllegalStateException();
                    throw new RuntimeException();
                }


                // On a miss only instances becomes null; unlike 7500, currentTableId and
                // pendingIterator keep their earlier values, so 7501 still steps through whatever
                // list was iterated before.
                ScriptHost.instances = mapListNode2.find
                        (0, 0, 1063744028);
                int size = 0;
                if (ScriptHost.instances != null) {
                    if (guard == 224)
                        throw new IllegalStateException();
                    // On a hit the list id itself is recorded as the current table, rather than
                    // the table part that 7500 and 7507 derive with getChunkX.
                    client.currentTableId = -1719416501 * listId;
                    SceneObjectRenderer.pendingIterator
                            = ScriptHost.instances.iterator();
                    size = ScriptHost.instances.size();
                }
                if (code == 7504) {
                    if (guard == 224)
                        throw new IllegalStateException();
                    ScriptStack.intStack
                            [(ScriptStack.intStackSize
                            -= 1905471453) * -1820696693
                            - 1]
                            = size;
                }
                return 1;
            }
            // 7505 pops a row id and pushes the table id stored on that row's configuration.
            if (code == 7505) {
                if (guard == 224) throw new IllegalStateException();
                RowConfig config = RowConfig.loadById(ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453)
                                * -1820696693]);
                ScriptStack.intStack
                        [(ScriptStack.intStackSize
                        -= 1905471453) * -1820696693
                        - 1]
                        = ((config.tableId * 2029104545));


                return 1;
            }
            // 7506 pops an index and pushes that entry of the current list without moving the
            // iterator; -1 is pushed when no list is loaded or the index is outside the list.
            if (7506 == code) {
                if (guard == 224)
                    throw new IllegalStateException();
                int index
                        = (ScriptStack.intStack
                        [(ScriptStack.intStackSize -= -1905471453) * -1820696693]);
                int value = -1;
                if (null != ScriptHost.instances) {
                    if (guard == 224) throw new IllegalStateException();
                    if (index >= 0) {
                        if (guard == 224)
                            throw new IllegalStateException();
                        // For a list of three entries, index 2 returns the last entry while 3 or
                        // -1 give -1.
                        if (index
                                < ScriptHost.instances.size()) {
                            if (guard == 224)
                                throw new IllegalStateException();
                            value
                                    = ((Integer) ScriptHost.instances
                                    .get(index)).intValue();
                        }
                    }
                }
                ScriptStack.intStack
                        [(ScriptStack.intStackSize
                        -= 1905471453) * -1820696693
                        - 1]
                        = value;
                return 1;
            }
            // 7507 narrows the current list to the entries also found under a second key. It takes
            // the key and list id in the same order as 7500 and pushes the size left.
            if (code == 7507) {
                Object key = (Definition.resolveKey
                        (ScriptStack.intStack
                                [(ScriptStack.intStackSize -= -1905471453) *
                                        -1820696693], (byte) 41));
                int listKey = (ScriptStack.intStack
                        [(ScriptStack.intStackSize -= -1905471453) *
                                -1820696693]);
                ListLookup mapListNode2
                        = TimedState.getOrCreateEntry
                        (listKey, (byte) -59);


                if (null == mapListNode2) throw new RuntimeException();
                // The list's table part must equal the current table, so narrowing only applies to
                // lists of the table that 7500 or 7504 last loaded.
                if (PlayerList.getChunkX
                        (listKey, -625635801)
                        != -2075494301 * client.currentTableId)
                    throw new RuntimeException();


                if (ScriptHost.instances == null) {
                    if (guard == 224)
                        throw new IllegalStateException();
                    if (ScriptHost.instances.isEmpty()) {
                        if (guard == 224)
                            throw new IllegalStateException();
                        throw new RuntimeException();
                    }
                }


                List list = mapListNode2.find
                        (key, Tables.maskIndex(listKey, -799181576), 1981076395);
                // The current entries are first copied into a new LinkedList, so the list an
                // earlier find returned is not changed by the narrowing.
                ScriptHost.instances = (new LinkedList
                        (ScriptHost.instances));
                if (null != list) {
                    if (guard == 224)
                        throw new IllegalStateException();
                    // For a current list of 3, 5 and 8 and found entries 5, 8 and 9 this leaves 5
                    // and 8 and pushes 2; with nothing found the list is emptied and 0 is pushed.
                    ScriptHost.instances.retainAll(list);
                } else
                    ScriptHost.instances.clear();
                // The iterator restarts over the narrowed copy, so 7501 walks only the surviving
                // entries.
                SceneObjectRenderer.pendingIterator
                        = ScriptHost.instances.iterator();
                if (7507 == code) {
                    if (guard == 224)
                        throw new IllegalStateException();
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1]
                            = ScriptHost.instances.size();
                }
                return 1;
            }
            // Codes outside 7500 to 7507 fall through untouched, leaving both stacks as they were
            // for the next handler.
            return 2;
        } catch (RuntimeException ex) {
            // Errors thrown for missing lists, bad rows or tuple indices all end here with this
            // method's tag.
            throw ClientScript.wrapException
                    (ex, "bv.bp(" + ')');
        }
    }

    /**
     * Both arguments are stored multiplied by constants; execute multiplies them again before use.
     * pending is seeded from the static default at this moment.
     */
    ScriptRunner(int opcode, int operand) {

        this.pending = defaultPending;
        this.opcode = opcode * 1841254537;
        this.operand = 1668316557 * operand;
    }

    // Client opcodes 3100-3189; returns 2 when the opcode is not handled here.
    static int runEngineOp(int opcode, ClientScript opUnit, boolean comparison, int depth) {

        // Boolean arguments in this method count as true only when the popped int is exactly 1; 0,
        // 2 or -1 are all false.
        try {
            // 3100 pops one string and adds it to the chat log as a type 0 message with an empty
            // sender.
            if (3100 == opcode) {
                if (depth == -1290763422) throw new IllegalStateException();
                ChatLog.addMessage
                        (0, "",
                                ScriptStack.stringStack
                                        [((ScriptStack.stringStackSize -= 1731449205)
                                                * -1383090467)]
                        , (byte) 7);
                return 1;
            }
            // 3101 takes two ints in one step and passes the deeper one first, then the top one,
            // to the animation call on the active camera.
            if (opcode == 3101) {
                ScriptStack.intStackSize -= 484024390;
                ActorState.applyAnimation
                        (BezierMath.activeCamera,
                                ScriptStack.intStack[ScriptStack.intStackSize
                                        * -1820696693],
                                ScriptStack.intStack[1 + ScriptStack.intStackSize
                                        * -1820696693],
                                (byte) 6);


                return 1;
            }
            // 3103 pops nothing and raises actionRequested only while actions are not blocked;
            // when blocked the request is dropped.
            if (3103 == opcode) {
                if (depth == -1290763422) throw new IllegalStateException();
                if (!ScriptStack.actionBlocked) {
                    if (depth == -1290763422)
                        throw new IllegalStateException();
                    ScriptStack.actionRequested = true;
                }
                return 1;
            }
            // 3104 pops a string and sends it as an int in a SUBMIT_NUMBER packet; "12" sends 12
            // while text that is not a valid int, such as "abc", sends 0.
            if (opcode == 3104) {
                if (depth == -1290763422) throw new IllegalStateException();
                String text
                        = (ScriptStack.stringStack
                        [(ScriptStack.stringStackSize -= 1731449205)
                                * -1383090467]);
                int number = 0;
                if (TextUtil2.isValidInt(text)) {
                    if (depth == -1290763422)
                        throw new IllegalStateException();
                    number = MapUtils.parseInt(text, -1261987959);
                }
                Packet packet
                        = TextureSize.createEntry(PacketType.SUBMIT_NUMBER,
                        client.connection.cipher, (byte) 10);
                packet.buffer.writeInt(number, -1551142035);
                client.connection.queuePacket(packet, 1941263645);
                return 1;
            }
            // 3105 pops a name and sends it with a length byte of its length plus one ahead of the
            // C string, so "bob" is preceded by 4.
            if (3105 == opcode) {
                if (depth == -1290763422) throw new IllegalStateException();
                String str
                        = (ScriptStack.stringStack
                        [(ScriptStack.stringStackSize -= 1731449205) *
                                -1383090467]);
                Packet packet
                        = TextureSize.createEntry(PacketType.SUBMIT_NAME,
                        client.connection.cipher, (byte) 56);
                packet.buffer.writeByte(1 + str.length(), -1324461060);
                packet.buffer.writeCString(str, (byte) -82);
                client.connection.queuePacket(packet, 1987964246);
                return 1;
            }
            // 3106 sends the popped string the same way as 3105 but under SUBMIT_STRING.
            if (opcode == 3106) {
                String str
                        = (ScriptStack.stringStack
                        [(ScriptStack.stringStackSize -= 1731449205) *
                                -1383090467]);
                Packet packet
                        = TextureSize.createEntry(PacketType.SUBMIT_STRING,
                        client.connection.cipher, (byte) 113);
                packet.buffer.writeByte(1 + str.length(), -1386043448);
                packet.buffer.writeCString(str, (byte) -10);
                client.connection.queuePacket(packet, 639865260);
                return 1;
            }
            // 3107 pops one int and one string from their separate stacks and hands both to
            // forwardToWorldByName.
            if (3107 == opcode) {
                if (depth == -1290763422) throw new IllegalStateException();
                FloatCurve.forwardToWorldByName
                        (ScriptStack.intStack
                                        [(ScriptStack.intStackSize -= -1905471453)
                                                * -1820696693],
                                (ScriptStack.stringStack
                                        [(ScriptStack.stringStackSize
                                                -= 1731449205)
                                                * -1383090467]),
                                -1489462158);


                return 1;
            }
            // 3108 takes three ints in one step: panel, child and subtree id from deepest to top;
            // the subtree is looked up in the pool and passed on even when the lookup finds
            // nothing.
            if (opcode == 3108) {
                if (depth == -1290763422) throw new IllegalStateException();
                ScriptStack.intStackSize -= -1421447063;
                int panelId = ScriptStack.intStack[(ScriptStack.intStackSize * -1820696693)];
                int childId = ScriptStack.intStack[(-1820696693 * ScriptStack.intStackSize) + 1];
                int subtreeId = ScriptStack.intStack[(-1820696693 * ScriptStack.intStackSize) + 2];
                ScriptObject subtree = CharUtil.pool.get(subtreeId, (byte) -47);
                ViewportState.startWidgetDrag(subtree, panelId, childId, -1705726865);

                return 1;
            }
            // 3109 takes panel and child ids; the layer to drag comes from the comparison flag,
            // the root layer when true and AltState.current otherwise.
            if (3109 == opcode) {
                if (depth == -1290763422) throw new IllegalStateException();
                ScriptStack.intStackSize -= 484024390;
                int panelId = (ScriptStack.intStack
                        [ScriptStack.intStackSize * -1820696693]);
                int childId = (ScriptStack.intStack
                        [ScriptStack.intStackSize * -1820696693 + 1]);
                ScriptObject layer;
                if (comparison) {
                    if (depth == -1290763422)
                        throw new IllegalStateException();
                    layer = BezierMath.rootLayer;
                } else
                    layer = AltState.current;
                ViewportState.startWidgetDrag(layer, panelId, childId, 588649247);
                return 1;
            }
            // 3110 pops one int and enables action targets only when it equals 1.
            if (3110 == opcode) {
                if (depth == -1290763422) throw new IllegalStateException();
                ActionTargetEntry.enabled
                        = ((ScriptStack.intStack
                        [((ScriptStack.intStackSize -= -1905471453)
                                * -1820696693)])
                        == 1);
                return 1;
            }
            // 3111 pushes 1 when the primary settings flag is set and 0 otherwise.
            if (3111 == opcode) {
                if (depth == -1290763422) throw new IllegalStateException();
                int[] is = ScriptStack.intStack;
                int slot = (ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1;
                int value;
                if (ClientSettings.current.isPrimaryFlag(-1824947255)) {
                    if (depth == -1290763422)
                        throw new IllegalStateException();
                    value = 1;
                } else
                    value = 0;
                is[slot] = value;
                return 1;
            }
            // 3112 is the setter matching 3111: the flag becomes true only for a popped 1.
            if (opcode == 3112) {
                ClientSettings.current.setPrimaryFlag((ScriptStack.intStack
                                [((ScriptStack.intStackSize -= -1905471453)
                                        * -1820696693)])
                                == 1,
                        (short) 256);
                return 1;
            }
            // 3113 pops a URL string and an int flag and opens the URL; the last boolean passed is
            // always false.
            if (opcode == 3113) {
                if (depth == -1290763422) throw new IllegalStateException();
                Browser.openUrl(ScriptStack.stringStack
                                [(ScriptStack.stringStackSize -= 1731449205) *
                                        -1383090467],
                        ScriptStack.intStack
                                [((ScriptStack.intStackSize -= -1905471453)
                                        * -1820696693)] == 1,
                        false, -122282912);


                return 1;
            }
            // 3115 pops one option value and sends it as a short in a SET_OPTION packet.
            if (3115 == opcode) {
                int option
                        = (ScriptStack.intStack
                        [((ScriptStack.intStackSize -= -1905471453)
                                * -1820696693)]);
                Packet packet
                        = TextureSize.createEntry
                        (PacketType.SET_OPTION, client.connection.cipher, (byte) 104);
                packet.buffer.writeShort(option, (byte) 20);
                client.connection.queuePacket(packet, 1467449160);
                return 1;
            }
            // 3116 pops a reason int and two strings and sends a report. The string pop moves two
            // places at once, so str is the deeper string and secondText the top one.
            if (opcode == 3116) {
                if (depth == -1290763422) throw new IllegalStateException();
                int reason
                        = (ScriptStack.intStack
                        [((ScriptStack.intStackSize -= -1905471453)
                                * -1820696693)]);
                ScriptStack.stringStackSize -= -832068886;
                String str
                        = (ScriptStack.stringStack
                        [(-1383090467 * ScriptStack.stringStackSize)]);
                String secondText
                        = (ScriptStack.stringStack
                        [(1 + ScriptStack.stringStackSize * -1383090467)]);

                // Either string over 500 characters drops the report silently; its arguments are
                // already popped and the opcode still counts as handled.
                if (str.length() > 500) {
                    if (depth == -1290763422) {
                        throw new IllegalStateException();
                    }
                    return 1;
                }

                if (secondText.length() > 500) {
                    if (depth == -1290763422) {
                        throw new IllegalStateException();
                    }
                    return 1;
                }
                Packet packet
                        = TextureSize.createEntry
                        (PacketType.SUBMIT_REPORT,
                                client.connection.cipher, (byte) 65);
                // The size short covers both strings as measured by stringSize plus one for the
                // reason byte, matching the three writes that follow.
                packet.buffer.writeShort((ByteBuffer2.stringSize(str)
                        + ByteBuffer2.stringSize(secondText)
                        + 1),
                        (byte) -68);
                packet.buffer.writeByteRaw(reason, 1090678319);
                packet.buffer.writeCString(str, (byte) -114);
                packet.buffer.writeCString(secondText, (byte) -87);
                client.connection.queuePacket(packet, 1073036038);
                return 1;
            }
            // 3117 pops one int and discards it.
            if (opcode == 3117) {
                if (depth == -1290763422) throw new IllegalStateException();
                ScriptStack.intStackSize -= -1905471453;
                return 1;
            }
            // 3118 and 3119 each pop one int and set a client display flag, true only for 1.
            if (3118 == opcode) {
                if (depth == -1290763422) throw new IllegalStateException();
                client.showHoverText = (ScriptStack.intStack
                        [(ScriptStack.intStackSize -= -1905471453) *
                                -1820696693]) == 1;
                return 1;
            }
            if (opcode == 3119) {
                if (depth == -1290763422) throw new IllegalStateException();
                client.showTooltips = (ScriptStack.intStack
                        [((ScriptStack.intStackSize -= -1905471453)
                                * -1820696693)])
                        == 1;
                return 1;
            }
            // 3120 to 3123 set or clear one bit each, 0x1, 0x2, 0x4 and 0x8. The field is
            // multiplied by 1714721535 before the bit operation and the result by 1113746687
            // before storing, so with working bits 0101, 3121 with 1 gives 0111.
            if (3120 == opcode) {
                if (depth == -1290763422) throw new IllegalStateException();
                if ((ScriptStack.intStack
                        [(ScriptStack.intStackSize -= -1905471453) *
                                -1820696693])
                        == 1) {
                    if (depth == -1290763422)
                        throw new IllegalStateException();
                    client.flagBits
                            = ((1113746687
                            * (client.flagBits * 1714721535 | 1)));
                } else
                    client.flagBits
                            = ((1113746687
                            * (client.flagBits * 1714721535 & ~0x1)));


                return 1;
            }
            // Same as 3120 for bit 0x2; a popped value other than 1 clears it.
            if (opcode == 3121) {
                if (depth == -1290763422) throw new IllegalStateException();
                if ((ScriptStack.intStack
                        [(ScriptStack.intStackSize -= -1905471453) *
                                -1820696693])
                        == 1) {
                    client.flagBits
                            = ((1113746687
                            * (client.flagBits * 1714721535 | 2)));
                } else
                    client.flagBits
                            = ((1113746687
                            * (client.flagBits * 1714721535 & ~0x2)));


                return 1;
            }
            // Same pattern for bit 0x4.
            if (3122 == opcode) {
                if (depth == -1290763422) throw new IllegalStateException();
                if ((ScriptStack.intStack
                        [(ScriptStack.intStackSize -= -1905471453) *
                                -1820696693])
                        == 1)
                    client.flagBits
                            = ((1113746687
                            * (client.flagBits * 1714721535 | 0x4)));
                else
                    client.flagBits
                            = ((1113746687
                            * (client.flagBits * 1714721535 & ~0x4)));


                return 1;
            }
            // Same pattern for bit 0x8; with working bits 0101, a popped 0 leaves them unchanged
            // because bit 0x8 was already clear.
            if (opcode == 3123) {
                if ((ScriptStack.intStack
                        [((ScriptStack.intStackSize -= -1905471453)
                                * -1820696693)])
                        == 1) {
                    if (depth == -1290763422)
                        throw new IllegalStateException();
                    client.flagBits
                            = ((1113746687
                            * (client.flagBits * 1714721535 | 0x8)));
                } else
                    client.flagBits
                            = ((1113746687
                            * (client.flagBits * 1714721535 & ~0x8)));


                return 1;
            }
            // 3124 stores 0 directly, clearing all four bits at once without popping.
            if (3124 == opcode) {
                if (depth == -1290763422) throw new IllegalStateException();
                client.flagBits = 0;
                return 1;
            }
            // 3125 and 3126 each pop one int into a client boolean, true only for 1.
            if (opcode == 3125) {
                if (depth == -1290763422) throw new IllegalStateException();
                client.followCursor
                        = ((ScriptStack.intStack
                        [((ScriptStack.intStackSize -= -1905471453)
                                * -1820696693)])
                        == 1);
                return 1;
            }
            if (3126 == opcode) {
                if (depth == -1290763422) throw new IllegalStateException();
                client.showOverlay
                        = (ScriptStack.intStack
                        [(ScriptStack.intStackSize -= -1905471453) *
                                -1820696693]) == 1;
                return 1;
            }
            // 3127 pops one int and passes the overlay hidden flag, true only for 1.
            if (3127 == opcode) {
                if (depth == -1290763422) throw new IllegalStateException();
                SmoothNoise.setOverlayHidden
                        ((ScriptStack.intStack
                                        [((ScriptStack.intStackSize -= -1905471453)
                                                * -1820696693)])
                                == 1,
                                1634236746);


                return 1;
            }
            // 3128 pushes 1 when the canvas reports active and 0 otherwise.
            if (3128 == opcode) {
                if (depth == -1290763422) throw new IllegalStateException();
                ScriptStack.intStack
                        [(ScriptStack.intStackSize
                        -= 1905471453) * -1820696693
                        - 1]
                        = (ComponentCanvas.isActive
                        ((byte) 1)
                        ? 1 : 0);
                return 1;
            }
            if (3129 == opcode) {
                if (depth == -1290763422) throw new IllegalStateException();
                // Takes two ints in one step; each is scaled by its own constant before being
                // stored.
                ScriptStack.intStackSize -= 484024390;
                // Reads the camera's two speeds, normal and fast (CameraMode), from the lowered stack
                // position and the slot after it.
                client.cameraSpeed
                        = ((ScriptStack.intStack
                        [ScriptStack.intStackSize * -1820696693])
                        * -1766674719);
                client.fastCameraSpeed
                        = ((ScriptStack.intStack
                        [(ScriptStack.intStackSize * -1820696693
                        + 1)])
                        * 604448681);
                return 1;
            }
            // 3130 discards two ints; 3131 discards one.
            if (3130 == opcode) {
                if (depth == -1290763422) throw new IllegalStateException();
                ScriptStack.intStackSize -= 484024390;
                return 1;
            }
            if (opcode == 3131) {
                ScriptStack.intStackSize -= -1905471453;
                return 1;
            }
            // 3132 pushes two ints, the canvas width product first and the swap count product
            // second, so the swap count ends on top.
            if (3132 == opcode) {
                if (depth == -1290763422) throw new IllegalStateException();
                ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1]
                        = 107929487 * client.canvasWidth;
                ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453)
                        * -1820696693
                        - 1]
                        = (SwapSongTask.lastSwapCount
                        * 2099695683);
                return 1;
            }
            // 3133 discards one int, 3134 does nothing and 3135 discards two ints; each still
            // counts as handled.
            if (opcode == 3133) {
                if (depth == -1290763422) throw new IllegalStateException();
                ScriptStack.intStackSize -= -1905471453;
                return 1;
            }
            if (opcode == 3134) {
                if (depth == -1290763422) throw new IllegalStateException();
                return 1;
            }
            if (opcode == 3135) {
                if (depth == -1290763422) throw new IllegalStateException();
                ScriptStack.intStackSize -= 484024390;
                return 1;
            }
            // 3136 and 3137 each pop a widget id for keyboard focus and differ only in the focus
            // mode they store.
            if (opcode == 3136) {
                client.keyFocusMode = (1381472027);
                client.keyFocusWidgetId
                        = (844713707
                        * (ScriptStack.intStack
                        [((ScriptStack.intStackSize -= -1905471453)
                                * -1820696693)]));
                return 1;
            }
            if (3137 == opcode) {
                client.keyFocusMode = (-510674414);
                client.keyFocusWidgetId
                        = (844713707
                        * (ScriptStack.intStack
                        [((ScriptStack.intStackSize -= -1905471453)
                                * -1820696693)]));
                return 1;
            }
            // 3138 and 3139 set a focus mode without popping, leaving the stored widget id as it
            // was.
            if (opcode == 3138) {
                if (depth == -1290763422) throw new IllegalStateException();
                client.keyFocusMode = 0;
                return 1;
            }
            if (3139 == opcode) {
                if (depth == -1290763422) throw new IllegalStateException();
                client.keyFocusMode = 1892146441;
                return 1;
            }
            // 3140 uses the same mode as 3136 but takes the widget id from the current layer, the
            // root layer when comparison is true and AltState.current otherwise, so nothing is
            // popped.
            if (3140 == opcode) {
                client.keyFocusMode = (1381472027);
                int layerId;
                if (comparison) {
                    if (depth == -1290763422)
                        throw new IllegalStateException();
                    layerId
                            = BezierMath.rootLayer.id * -1224523095;
                } else
                    layerId
                            = (AltState.current
                            .id * -1224523095);
                client.keyFocusWidgetId = 844713707 * layerId;
                return 1;
            }
            // 3141 pops one int and sets the hide-username setting, true only for 1.
            if (opcode == 3141) {
                if (depth == -1290763422) throw new IllegalStateException();
                boolean bool
                        = (((ScriptStack.intStack
                        [(ScriptStack.intStackSize -= -1905471453) *
                                -1820696693])
                        == 1));
                ClientSettings.current.setHideUsername(bool, 1000647614);
                return 1;
            }
            // 3142 pushes the hide-username setting as 1 or 0.
            if (opcode == 3142) {
                if (depth == -1290763422) throw new IllegalStateException();
                int[] is = ScriptStack.intStack;
                int slot
                        = (ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1;
                int value;
                if (ClientSettings.current.readHideUsername(1692423526)) {
                    if (depth == -1290763422)
                        throw new IllegalStateException();
                    value = 1;
                } else
                    value = 0;
                is[slot] = value;
                return 1;
            }
            // 3143 sets whether the username is remembered; turning it off also stores an empty
            // name, so a name saved earlier does not survive.
            if (opcode == 3143) {
                if (depth == -1290763422) throw new IllegalStateException();
                boolean bool
                        = (ScriptStack.intStack
                        [(ScriptStack.intStackSize -= -1905471453) *
                                -1820696693]) == 1;
                client.rememberUsername = bool;
                if (!bool) {
                    if (depth == -1290763422)
                        throw new IllegalStateException();
                    ClientPreferences.setStoredName
                            (ClientSettings.current,
                                    "", 1652280217);


                }
                return 1;
            }
            // 3144 pushes the remember-username flag as 1 or 0.
            if (3144 == opcode) {
                int[] is = ScriptStack.intStack;
                int slot
                        = (ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1;
                int value;
                if (client.rememberUsername) {
                    if (depth == -1290763422)
                        throw new IllegalStateException();
                    value = 1;
                } else
                    value = 0;
                is[slot] = value;
                return 1;
            }
            // 3145 does nothing and still counts as handled.
            if (opcode == 3145) {
                if (depth == -1290763422) throw new IllegalStateException();
                return 1;
            }
            // 3146 stores the inverse of its argument: a popped 1 sets the display flag to false.
            if (3146 == opcode) {
                if (depth == -1290763422) throw new IllegalStateException();
                boolean bool
                        = (((ScriptStack.intStack
                        [(ScriptStack.intStackSize -= -1905471453) *
                                -1820696693])
                        == 1));
                ClientSettings.current.setDisplayFlag(bool == false, (byte) 66);


                return 1;
            }
            // 3147 reads the flag back inverted, so after 3146 with 1 it pushes 1 and after 3146
            // with 0 it pushes 0.
            if (opcode == 3147) {
                int[] is = ScriptStack.intStack;
                int slot
                        = (ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1;
                int value;
                if (ClientSettings.current.isDisplayFlag(-309947642)) {
                    if (depth == -1290763422)
                        throw new IllegalStateException();
                    value = 0;
                } else
                    value = 1;
                is[slot] = value;
                return 1;
            }
            // 3148 does nothing and still counts as handled.
            if (3148 == opcode) {
                if (depth == -1290763422) throw new IllegalStateException();
                return 1;
            }
            // 3149 to 3152 pop nothing and each push a constant 0.
            if (opcode == 3149) {
                if (depth == -1290763422) throw new IllegalStateException();
                ScriptStack.intStack
                        [(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1]
                        = 0;
                return 1;
            }

            if (3150 == opcode) {
                if (depth == -1290763422) throw new IllegalStateException();
                ScriptStack.intStack
                        [(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1]
                        = 0;
                return 1;
            }
            if (opcode == 3151) {
                ScriptStack.intStack
                        [(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1]
                        = 0;
                return 1;
            }

            if (3152 == opcode) {
                if (depth == -1290763422) throw new IllegalStateException();
                ScriptStack.intStack
                        [(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1]
                        = 0;
                return 1;
            }
            // 3153 pushes the script status field times 520241235.
            if (3153 == opcode) {
                if (depth == -1290763422) throw new IllegalStateException();
                ScriptStack.intStack
                        [(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1]
                        = ScriptData.status * 520241235;
                return 1;
            }
            // 3154 pushes the active palette index.
            if (3154 == opcode) {
                if (depth == -1290763422) throw new IllegalStateException();
                ScriptStack.intStack
                        [(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1]
                        = (ColorPalette.activeIndex
                        (320008194));
                return 1;
            }
            // 3155 pops one string and discards it; 3156 does nothing.
            if (3155 == opcode) {
                if (depth == -1290763422) throw new IllegalStateException();
                ScriptStack.stringStackSize -= 1731449205;
                return 1;
            }
            if (3156 == opcode) return 1;
            // 3157 discards two ints.
            if (3157 == opcode) {
                if (depth == -1290763422) throw new IllegalStateException();
                ScriptStack.intStackSize -= 484024390;
                return 1;
            }

            // 3158 to 3160 pop nothing and each push a constant 0.
            if (opcode == 3158) {
                if (depth == -1290763422) throw new IllegalStateException();
                ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453)
                        * -1820696693
                        - 1]
                        = 0;
                return 1;
            }

            if (opcode == 3159) {
                if (depth == -1290763422) throw new IllegalStateException();
                ScriptStack.intStack
                        [(ScriptStack.intStackSize
                        -= 1905471453) * -1820696693
                        - 1]
                        = 0;
                return 1;
            }
            if (opcode == 3160) {
                if (depth == -1290763422) throw new IllegalStateException();
                ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453)
                        * -1820696693
                        - 1]
                        = 0;
                return 1;
            }
            // 3161 and 3162 pop one int and push 0 in its place, leaving the stack height
            // unchanged.
            if (3161 == opcode) {
                if (depth == -1290763422) throw new IllegalStateException();
                ScriptStack.intStackSize -= -1905471453;
                ScriptStack.intStack
                        [(ScriptStack.intStackSize -= 1905471453)
                        * -1820696693
                        - 1]
                        = 0;
                return 1;
            }
            if (3162 == opcode) {
                if (depth == -1290763422) throw new IllegalStateException();
                ScriptStack.intStackSize -= -1905471453;
                ScriptStack.intStack
                        [(ScriptStack.intStackSize
                        -= 1905471453) * -1820696693
                        - 1]
                        = 0;
                return 1;
            }
            // 3163 pops one string and pushes an int 0.
            if (3163 == opcode) {
                if (depth == -1290763422) throw new IllegalStateException();
                ScriptStack.stringStackSize -= 1731449205;
                ScriptStack.intStack
                        [(ScriptStack.intStackSize -= 1905471453)
                        * -1820696693
                        - 1]
                        = 0;
                return 1;
            }
            // 3164 pops one int and pushes an empty string.
            if (opcode == 3164) {
                if (depth == -1290763422) throw new IllegalStateException();
                ScriptStack.intStackSize -= -1905471453;
                ScriptStack.stringStack
                        [(ScriptStack.stringStackSize += 1731449205)
                                * -1383090467
                                - 1]
                        = "";
                return 1;
            }
            // 3165 pops one int and pushes 0.
            if (opcode == 3165) {
                if (depth == -1290763422) throw new IllegalStateException();
                ScriptStack.intStackSize -= -1905471453;
                ScriptStack.intStack[(ScriptStack.intStackSize
                        -= 1905471453) * -1820696693
                        - 1]
                        = 0;
                return 1;
            }
            // 3166 and 3167 pop two ints and push a single 0, so the int stack shrinks by one.
            if (3166 == opcode) {
                if (depth == -1290763422) throw new IllegalStateException();
                ScriptStack.intStackSize -= 484024390;
                ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453)
                        * -1820696693
                        - 1]
                        = 0;
                return 1;
            }
            if (opcode == 3167) {
                if (depth == -1290763422) throw new IllegalStateException();
                ScriptStack.intStackSize -= 484024390;
                ScriptStack.intStack
                        [(ScriptStack.intStackSize -= 1905471453)
                        * -1820696693
                        - 1]
                        = 0;
                return 1;
            }
            // 3168 pops two ints and pushes nine empty strings, one per write below.
            if (opcode == 3168) {
                if (depth == -1290763422) throw new IllegalStateException();
                ScriptStack.intStackSize -= 484024390;
                ScriptStack.stringStack[(ScriptStack.stringStackSize
                        += 1731449205)
                        * -1383090467
                        - 1]
                        = "";
                ScriptStack.stringStack[(ScriptStack.stringStackSize
                        += 1731449205)
                        * -1383090467
                        - 1]
                        = "";
                ScriptStack.stringStack[(ScriptStack.stringStackSize
                        += 1731449205)
                        * -1383090467
                        - 1]
                        = "";
                ScriptStack.stringStack[(ScriptStack.stringStackSize
                        += 1731449205)
                        * -1383090467
                        - 1]
                        = "";
                ScriptStack.stringStack[(ScriptStack.stringStackSize
                        += 1731449205)
                        * -1383090467
                        - 1]
                        = "";
                ScriptStack.stringStack[(ScriptStack.stringStackSize
                        += 1731449205)
                        * -1383090467
                        - 1]
                        = "";
                ScriptStack.stringStack[(ScriptStack.stringStackSize
                        += 1731449205)
                        * -1383090467
                        - 1]
                        = "";
                ScriptStack.stringStack[(ScriptStack.stringStackSize
                        += 1731449205)
                        * -1383090467
                        - 1]
                        = "";
                ScriptStack.stringStack[(ScriptStack.stringStackSize
                        += 1731449205)
                        * -1383090467
                        - 1]
                        = "";
                return 1;
            }
            // 3169 does nothing; 3170 and 3171 each push a constant 0.
            if (opcode == 3169) {
                if (depth == -1290763422) throw new IllegalStateException();
                return 1;
            }
            if (opcode == 3170) {
                if (depth == -1290763422) throw new IllegalStateException();
                ScriptStack.intStack
                        [(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1]
                        = 0;
                return 1;
            }
            if (opcode == 3171) {
                if (depth == -1290763422) throw new IllegalStateException();
                ScriptStack.intStack
                        [(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1]
                        = 0;
                return 1;
            }
            // 3172 discards one int; 3173 replaces the top int with 0; 3174 discards one int.
            if (opcode == 3172) {
                ScriptStack.intStackSize -= -1905471453;
                return 1;
            }
            if (opcode == 3173) {
                if (depth == -1290763422) throw new IllegalStateException();
                ScriptStack.intStackSize -= -1905471453;
                ScriptStack.intStack
                        [(ScriptStack.intStackSize -= 1905471453)
                        * -1820696693
                        - 1]
                        = 0;
                return 1;
            }
            if (opcode == 3174) {
                ScriptStack.intStackSize -= -1905471453;
                return 1;
            }
            // 3175 pushes 0; 3176 and 3177 do nothing.
            if (opcode == 3175) {
                if (depth == -1290763422) throw new IllegalStateException();
                ScriptStack.intStack
                        [(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1]
                        = 0;
                return 1;
            }
            if (3176 == opcode) return 1;

            if (opcode == 3177) {
                if (depth == -1290763422) throw new IllegalStateException();
                return 1;
            }
            // 3178 and 3180 each discard one string, with 3179 between them doing nothing.
            if (opcode == 3178) {
                if (depth == -1290763422) throw new IllegalStateException();
                ScriptStack.stringStackSize -= 1731449205;
                return 1;
            }
            if (3179 == opcode) {
                if (depth == -1290763422) throw new IllegalStateException();
                return 1;
            }
            if (opcode == 3180) {
                ScriptStack.stringStackSize -= 1731449205;
                return 1;
            }
            // 3181 pops one int and hands it to IntRangeHandler.setValue.
            if (opcode == 3181) {
                if (depth == -1290763422) throw new IllegalStateException();
                IntRangeHandler.setValue
                        ((ScriptStack.intStack
                                        [(ScriptStack.intStackSize -= -1905471453) *
                                                -1820696693]),
                                862570306);


                return 1;
            }
            // 3182 pushes IntRangeHandler.value as it stands after whatever setValue stored.
            if (opcode == 3182) {
                if (depth == -1290763422) throw new IllegalStateException();
                ScriptStack.intStack
                        [(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1]
                        = IntRangeHandler.value;
                return 1;
            }
            // 3185 pops a level and stores it in the current settings; 3186 pushes the level read
            // back through ClientPreferences.
            if (opcode == 3185) {
                if (depth == -1290763422) throw new IllegalStateException();
                int level
                        = (ScriptStack.intStack
                        [((ScriptStack.intStackSize -= -1905471453)
                                * -1820696693)]);
                ClientSettings.current.setLevel(level, 225333082);
                return 1;
            }
            if (3186 == opcode) {
                if (depth == -1290763422) throw new IllegalStateException();
                int level
                        = ClientPreferences.getLevel(ClientSettings.current, (short) 30593);


                ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1]
                        = level;
                return 1;
            }
            // 3189 pops one id and queues it with ObjectFlags.
            if (3189 == opcode) {
                if (depth == -1290763422) throw new IllegalStateException();
                int value
                        = (ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * (-1820696693)]);
                ObjectFlags.queuePendingId(value, 1119425845);
                return 1;
            }
            // Codes this method does not handle return 2, including 3102, 3114, 3183, 3184, 3187
            // and 3188 inside its range, with both stacks left untouched.
            return 2;
        } catch (RuntimeException ex) {
            // Any RuntimeException from the handlers above, such as a failed packet write, is
            // rethrown through wrapException with this method's tag.
            throw ClientScript.wrapException
                    (ex, "bv.ap(" + ')');
        }
    }
}
