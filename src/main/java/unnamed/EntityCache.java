/*
 * Keeps a keyed NodeTable of Scene entries, two per-key override maps (Priority4 and ActionFlags)
 * that fall back to shared defaults, and a separately held current scene that every reset links
 * back into the table under key -1. Entries are added through createEntity or addEntity and leave
 * through removeEntity or discardEntity. Both removal paths drop that key's overrides and undo the
 * size change, and removeEntity first reports the entry to the client callbacks. Many members are
 * thin aliases of one another. Two static helpers work apart from the cache state: drainStream
 * decodes opcode-tagged fields into a Definition, and processEntities walks a widget array each
 * pass, clipping bounds, firing key-bound actions, queueing script events and recursing into
 * containers.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

public class EntityCache implements Iterable {
    /**
     * The scene set by replaceCurrent and spawnCurrent; it is stored in the table under key -1,
     * and the reset methods link it back there after clearing everything else.
     */
    Scene current;
    static final int slotCount = 71;
    /**
     * Holds the live Scene entries keyed by their int key: insertNode links an entry, findNode
     * looks one up, and unlinkAll empties the table during a reset.
     */
    final NodeTable entries = new NodeTable(16);
    /**
     * Per-key Priority4 overrides, boxed to Integer keys; a missing key or a null value makes the
     * lookups return defaultPrimary instead.
     */
    final HashMap primaryByKey;
    /**
     * Per-key ActionFlags overrides, kept in step with primaryByKey: every put and remove in this
     * class touches both maps with the same key.
     */
    final HashMap secondaryByKey;
    /**
     * Fallback for primaryByKey lookups; each reset sets it back to Priority4.DEFAULT, and the
     * setDefaults variants overwrite it.
     */
    Priority4 defaultPrimary;
    ActionFlags defaultSecondary;
    /**
     * Entry count kept in a scaled form: each insert subtracts 1272942723 and each removal
     * subtracts -1272942723, so an add followed by a remove returns the field to its earlier
     * value, and the readers multiply it by 1588511189 before returning it.
     */
    int size = 0;
    public static final int ringSize = 56;

    /**
     * Builds a Scene from the arguments and links it into the table under key without touching
     * either override map, so the new entry uses the defaults until putHandlers or putEntry adds
     * overrides.
     */
    Scene addEntity(int key, int x, int y, int plane, ToggleMode mode) {
		Scene entity = new Scene(key, x, y, plane, mode);
		this.entries.insertNode(entity, key);
		// This adjustment is undone by the matching line in removeEntity and discardEntity, so the
		// stored size stays balanced as long as every linked entry leaves through one of those two
		// methods or a reset.
		this.size -= 1272942723;
		return entity;
	}

    /**
     * The current scene always goes into the table under key -1, so the caller's key, x and y fill
     * the next three Scene constructor slots of createEntity, and the plane argument is not passed
     * on.
     */
    Scene replaceCurrent(int key, int x, int y, int plane) {
		try {
			// The old current scene is not unlinked here; only the reference is replaced, and the
			// old one stays in the table until a removal or reset.
			this.current = this.createEntity(-1, key, x, y, ToggleMode.FIRST, 403213682);
			return this.current;
		} catch (RuntimeException exception) {
			// Any runtime failure is rethrown as whatever ClientScript.wrapException returns,
			// tagged with a short label so the failing method can be told apart in the trace.
			throw ClientScript.wrapException(exception, "dx.ab(" + ')');
		}
	}

    /**
     * Same work as addEntity inside a wrapping try; the tag argument is not read.
     */
    Scene createEntity(int key, int x, int y, int plane, ToggleMode mode, int tag) {
		try {
			Scene entity = new Scene(key, x, y, plane, mode);
			this.entries.insertNode(entity, key);
			this.size -= 1272942723;
			return entity;
		} catch (RuntimeException exception) {
			throw ClientScript.wrapException(exception, "dx.ay(" + ')');
		}
	}

    /**
     * The x argument is ignored; the tag -1170204589 lies above the -1811578007 limit in
     * removeEntity, so that guard does not throw on this path.
     */
    void removeAt(int key, int x) {
		try {
			// If findNode yields null, removeEntity still passes that null to notifyDespawn before
			// its own null check skips the cleanup.
			this.removeEntity((Scene) this.entries.findNode(key), -1170204589);
		} catch (RuntimeException exception) {
			throw ClientScript.wrapException(exception, "dx.au(" + ')');
		}
	}

    /**
     * Overrides replace any earlier pair stored for the same key, and the int key is autoboxed, so
     * it matches the Integer.valueOf keys used when removing.
     */
    void putHandlers(int key, Priority4 primary, ActionFlags secondary) {
		this.primaryByKey.put(key, primary);
		this.secondaryByKey.put(key, secondary);
	}

    public Iterator iterateEntities() {
		return this.entries.iterator();
	}

    /**
     * The key argument is not read; the method returns the current scene whatever key is passed.
     */
    public Scene getCurrentIndexed(int key) {
		try {
			return this.current;
		} catch (RuntimeException exception) {
			throw ClientScript.wrapException(exception, "dx.ac(" + ')');
		}
	}

    /**
     * Returns the scaled size field multiplied by 1588511189, the same conversion used by
     * getCount, getSizeCopy and sizeOf.
     */
    int getSize(byte _unused) {
		try {
			return this.size * 1588511189;
		} catch (RuntimeException exception) {
			throw ClientScript.wrapException(exception, "dx.ao(" + ')');
		}
	}

    /**
     * Replaces both fallbacks at once; either may be set to null, and the lookups would then
     * return null for keys without an override.
     */
    void setDefaultsChecked(Priority4 primary, ActionFlags secondary, int unused) {
		try {
			this.defaultPrimary = primary;
			this.defaultSecondary = secondary;
		} catch (RuntimeException exception) {
			throw ClientScript.wrapException(exception, "dx.af(" + ')');
		}
	}

    /**
     * The maps must exist before resetAll runs, because it clears them; current is still null at
     * this point, so the reset leaves the table empty and the size at zero.
     */
    EntityCache() {
		this.primaryByKey = new HashMap(16);
		this.secondaryByKey = new HashMap(16);
		// resetAll also installs Priority4.DEFAULT and ActionFlags.ONE as the starting fallbacks.
		this.resetAll(-403551596);
	}

	/**
	 * Each nonzero opcode byte is handed to Definition.decodeField, which reads that field's
	 * payload from the same buffer, so the buffer position after each call has to sit on the next
	 * opcode for the loop to stay aligned.
	 */
	public static void drainStream(final Definition definition, final ByteBuffer2 buffer) {
		if (definition == null) {
			definition.getColorToReplace();
		}
		// Decodes opcodes until the terminating zero.
		while (true) {
			// Opcodes are read as unsigned bytes, so values run from 0 to 255 and only 0 ends the
			// loop.
			final int opcode = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			if (0 == opcode) {
				break;
			}
			Definition.decodeField(definition, buffer, opcode, (byte)(-30));
		}
	}

    /**
     * Despawn notices reach the client callbacks only when client.callbacks has been set;
     * otherwise the call does nothing.
     */
    public void notifyDespawn(Scene ent) {
		if(client.callbacks != null) {
			client.callbacks.despawnWorldView(ent);
		}
	}

    public Scene getCurrent() {
		return this.current;
	}

    // The lookups under the names their callers use.

    int count(byte guard) {
		// The guard argument is passed through and not used by getSize.
		return this.getSize(guard);
	}

    public Scene get(int key, byte guard) {
		// get and lookup are both plain lookups through getEntityChecked; the guard byte has no
		// effect.
		return this.getEntityChecked(key, guard);
	}

    public Scene lookup(int key, byte guard) {
		return this.getEntityChecked(key, guard);
	}

    Priority4 priorityOf(int key, byte guard) {
		// Falls back to defaultPrimary when the key has no override.
		return this.getPrimaryOrDefault(key, guard);
	}

    ActionFlags getFlags(int key, int guard) {
		// Falls back to defaultSecondary when the key has no override.
		return this.getSecondaryOrDefault(key, guard);
	}

    void remove(int key, int guard) {
		// Forwards to removeAt, so the guard value lands in its ignored x parameter.
		this.removeAt(key, guard);
	}

    /** The current scene, which stands in when no other fits. */
    public Scene getDefault(int guard) {
		return this.current;
	}

    /**
     * Returns the same current scene as getDefault, getCurrent and peekCurrent; the guard is
     * ignored.
     */
    public Scene getFallback(int guard) {
		return this.current;
	}

    /**
     * A missing key and a key explicitly mapped to null both give defaultPrimary, so storing null
     * is a way to fall back to the default.
     */
    Priority4 getPrimaryOrDefault(int key, byte _unused) {
		try {
			Priority4 primary = (Priority4) this.primaryByKey.get(key);
			return primary != null ? primary : this.defaultPrimary;
		} catch (RuntimeException exception) {
			throw ClientScript.wrapException(exception, "dx.ae(" + ')');
		}
	}

    /**
     * Public entry point for adding a scene; the fixed tag is ignored by createEntity.
     */
    public Scene spawnEntity(int key, int x, int y, int plane, ToggleMode mode) {
		return this.createEntity(key, x, y, plane, mode, 403213682);
	}

    /**
     * Mirror of getPrimaryOrDefault over secondaryByKey, with the same null-means-default rule.
     */
    ActionFlags getSecondaryOrDefault(int key, int _unused) {
		try {
			ActionFlags secondary = (ActionFlags) this.secondaryByKey.get(key);
			return secondary != null ? secondary : this.defaultSecondary;
		} catch (RuntimeException exception) {
			throw ClientScript.wrapException(exception, "dx.ax(" + ')');
		}
	}

    /**
     * Lets an EntityCache be used in a for-each loop over the table's scenes; after a reset that
     * had a current scene, that scene is among them, stored under key -1.
     */
    @Override public Iterator iterator() {
		try {
			return this.entries.iterator();
		} catch (RuntimeException exception) {
			throw ClientScript.wrapException(exception, "dx.iterator(" + ')');
		}
	}

    /**
     * Cleanup order: the despawn notice goes out first, even for null, then the tag guard runs,
     * then both overrides for the entity's key are dropped, the node is unlinked and the size
     * adjustment from the insert is undone.
     */
    void removeEntity(Scene ent, int tag) {
		this.notifyDespawn(ent);
		try {
			if (null != ent) {
				// Tags at or below -1811578007 make the call throw IllegalStateException before
				// any state changes; every caller in this class passes a larger tag.
				if (tag <= -1811578007) {
					throw new IllegalStateException();
				}
				// The override key is taken as ent.id multiplied by -825145433, the same
				// expression discardEntity uses, so both removal paths clear the same map entries.
				this.primaryByKey.remove(Integer.valueOf(ent.id * -825145433));
				this.secondaryByKey.remove(Integer.valueOf(ent.id * -825145433));
				// Unlinking detaches the scene from the NodeTable, so later findNode calls for its
				// key stop returning it.
				ent.unlink();
				// Subtracting -1272942723 reverses the subtraction made when the entry was
				// inserted.
				this.size -= -1272942723;

			}
		} catch (RuntimeException exception) {
			throw ClientScript.wrapException(exception, "dx.ad(" + ')');
		}
	}

    /**
     * Same key shifting as replaceCurrent: -1 is the table key and the caller's key, x and y
     * become the next constructor arguments; the tag is ignored.
     */
    Scene spawnCurrent(int key, int x, int y) {
		this.current = this.createEntity(-1, key, x, y, ToggleMode.FIRST, -1172794949);
		return this.current;
	}

    /**
     * Plain table lookup with no exception wrapping; findEntity, getEntity and peekEntity behave
     * the same.
     */
    public Scene findEntity(int key) {
		return (Scene) this.entries.findNode(key);
	}

    void removeAtIndex(int key) {
		// The tag 227015448 passes the guard in removeEntity.
		this.removeEntity((Scene) this.entries.findNode(key), 227015448);
	}

    void setDefaults(Priority4 primary, ActionFlags secondary) {
		this.defaultPrimary = primary;
		this.defaultSecondary = secondary;
	}

    /**
     * Same cleanup as removeEntity but with no despawn notice and no tag guard, so callbacks are
     * not told about scenes removed this way.
     */
    void discardEntity(Scene ent) {
		if (null != ent) {
			this.primaryByKey.remove(Integer.valueOf(ent.id * -825145433));
			this.secondaryByKey.remove(Integer.valueOf(ent.id * -825145433));
			ent.unlink();
			this.size -= -1272942723;

		}
	}

    public Scene getEntity(int key) {
		return (Scene) this.entries.findNode(key);
	}

    /**
     * Drops only the overrides for the key; the scene itself stays in the table and the size does
     * not change.
     */
    public static void removeKeyFrom(EntityCache cache, int key) {
		cache.primaryByKey.remove(Integer.valueOf(key));
		cache.secondaryByKey.remove(Integer.valueOf(key));

	}

    /**
     * Same as putHandlers inside a wrapping try; the last argument is not read.
     */
    void putEntry(int key, Priority4 primary, ActionFlags secondary, int unused) {
		try {
			this.primaryByKey.put(key, primary);
			this.secondaryByKey.put(key, secondary);
		} catch (RuntimeException exception) {
			throw ClientScript.wrapException(exception, "dx.aa(" + ')');
		}
	}

    /**
     * Static form of getCount for callers holding only a cache reference.
     */
    public static int sizeOf(EntityCache cache) {
		return cache.size * 1588511189;

	}

    /**
     * The byte argument is not read; a key with no entry yields whatever findNode returns for a
     * miss.
     */
    public Scene getEntityChecked(int key, byte _unused) {
		try {
			return (Scene) this.entries.findNode(key);
		} catch (RuntimeException exception) {
			throw ClientScript.wrapException(exception, "dx.ah(" + ')');
		}
	}

    public Scene peekCurrent() {
		return this.current;
	}

    /**
     * Clears everything, then, if there is a current scene, readies it through Scene.prepareReuse
     * and links it back under key -1, so the current scene survives resets while every other entry
     * and override is dropped.
     */
    void resetAll(int _unused) {
		try {
			this.entries.unlinkAll();
			// Zeroed before the optional reinsertion, so a cache without a current scene reads as
			// empty.
			this.size = 0;
			this.primaryByKey.clear();
			this.secondaryByKey.clear();
			this.defaultPrimary = Priority4.DEFAULT;
			this.defaultSecondary = ActionFlags.ONE;
			if (null != this.current) {
				Scene.prepareReuse(this.current, 294103836);
				// Key -1 matches the key replaceCurrent and spawnCurrent use, so later lookups for
				// -1 find this scene again.
				this.entries.insertNode(this.current, -1L);
				// Starting from zero, one insert would subtract 1272942723 and leave -1272942723,
				// so assigning that value here makes the count read exactly as if the current
				// scene had just been added.
				this.size = -1272942723;

			}
		} catch (RuntimeException exception) {
			throw ClientScript.wrapException(exception, "dx.ai(" + ')');
		}
	}

    int getCount() {
		return this.size * 1588511189;

	}

    public Priority4 getPrimary(int key) {
		// Fixed guard byte; the lookup still falls back to defaultPrimary.
		return this.getPrimaryOrDefault(key, (byte) 1);
	}

    int getSizeAlt() {
		return this.size * -688607;

	}

    /**
     * Static copy of resetAll without the exception wrapping; the same ordering and key -1
     * reinsertion apply.
     */
    public static void resetStatic(EntityCache cache) {
        cache.entries.unlinkAll();
        cache.size = 0;
        cache.primaryByKey.clear();
        cache.secondaryByKey.clear();
        cache.defaultPrimary = Priority4.DEFAULT;
        cache.defaultSecondary = ActionFlags.ONE;
        if (null != cache.current) {
            Scene.prepareReuse(cache.current, 294103836);
            cache.entries.insertNode(cache.current, -1L);
            // Same value as a single insert from zero, matching the count to the one reinserted
            // scene.
            cache.size = -1272942723;
        }
    }

    int getSizeCopy() {
        return size * 1588511189;
    }

    /**
     * The int key autoboxes to Integer, so it matches entries stored by putHandlers and putEntry;
     * the scene stays linked.
     */
    void removeMapping(int key, int unused) {
        try {
            primaryByKey.remove(key);
            secondaryByKey.remove(key);
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "dx.as(" + ')');
        }
    }

    /**
     * Same effect as setDefaults and updateDefaults.
     */
    void replaceDefaults(Priority4 primary, ActionFlags secondary) {
        this.defaultPrimary = primary;
        this.defaultSecondary = secondary;
    }

    void removeEntityAt(int key) {
        // The tag -377632336 passes the guard in removeEntity, so a found scene is fully removed
        // and reported.
        Scene entity = (Scene) this.entries.findNode(key);
        this.removeEntity(entity, -377632336);
    }

    /**
     * Instance copy of resetAll without wrapping; it keeps the current scene by relinking it under
     * key -1.
     */
    void clearState() {
        this.entries.unlinkAll();
        this.size = 0;
        this.primaryByKey.clear();
        this.secondaryByKey.clear();
        this.defaultPrimary = Priority4.DEFAULT;
        this.defaultSecondary = ActionFlags.ONE;
        if (null != this.current) {
            Scene.prepareReuse(this.current, 294103836);
            this.entries.insertNode(this.current, -1L);
            this.size = -1272942723;
        }
    }

    public Scene peekEntity(int key) {
        return (Scene) this.entries.findNode(key);
    }

    /**
     * Unwrapped form of getPrimaryOrDefault with the same fallback rule.
     */
    Priority4 getPrimaryFor(int key) {
        Priority4 primary = (Priority4) this.primaryByKey.get(key);
        return primary != null ? primary : this.defaultPrimary;
    }

    /**
     * Unwrapped form of removeMapping; the table entry is left alone.
     */
    void removeKey(int key) {
        this.primaryByKey.remove(key);
        this.secondaryByKey.remove(key);
    }

    /**
     * Static form of getPrimaryFor for callers that hold only the cache reference.
     */
    public static Priority4 getPrimaryOf(EntityCache cache, int key) {
        Priority4 primary = (Priority4) cache.primaryByKey.get(key);
        return primary != null ? primary : cache.defaultPrimary;
    }

    /**
     * iterateAll, iterateEntries, iterateNodes and iterateEntities all return the table's
     * iterator.
     */
    public Iterator iterateAll() {
        return this.entries.iterator();
    }

    public Iterator iterateEntries() {
        return this.entries.iterator();
    }

    public Iterator iterateNodes() {
        return this.entries.iterator();
    }

    void updateDefaults(Priority4 primary, ActionFlags secondary) {
        this.defaultPrimary = primary;
        this.defaultSecondary = secondary;
    }

    /**
     * Another reset copy; after it, the table holds only the current scene, if there is one.
     */
    void resetState() {
        this.entries.unlinkAll();
        this.size = 0;
        this.primaryByKey.clear();
        this.secondaryByKey.clear();
        this.defaultPrimary = Priority4.DEFAULT;
        this.defaultSecondary = ActionFlags.ONE;
        if (null != this.current) {
            Scene.prepareReuse(this.current, 294103836);
            this.entries.insertNode(this.current, -1L);
            this.size = -1272942723;
        }
    }

    public Scene getEntityQuick(int key) {
        // The fixed byte is ignored by getEntityChecked.
        return this.getEntityChecked(key, (byte) -13);
    }

    // Walks the widgets under the given parent, clipping each to the bounds and dispatching its input events.
    static final void processEntities(ScriptObject[] nodes, int layer, int minX, int minY, int maxX, int maxY, int offsetX, int offsetY, byte abortFlag) {
        // The hook sees the full argument set before any widget is examined, and it runs on every
        // call, including the recursive ones for nested containers.
        client.onProcessWidgets(nodes, layer, minX, minY, maxX, maxY, offsetX, offsetY);
        try {
            // Children of the container whose id equals layer are picked from the flat array, so
            // one array can hold several nesting levels and the recursion below filters them by
            // parent.
            for (int index = 0; index < nodes.length; index++) {
                if (abortFlag == 1) return;

                ScriptObject widget = nodes[index];
                // parentId is read through its multiplier before the comparison with layer; null
                // slots are skipped.
                if (null != widget && layer == 1669067037 * widget.parentId) {
                    // A widget is processed when it is active, when computeFlags gives a nonzero
                    // value for it, or when it is the widget currently marked as clicked.
                    if (widget.isActive(1374415971) || 0 != ObjectFlags.computeFlags(widget, -2107772171) || (abortFlag == 1) || client.clickedWidget == widget) {
                        if (widget.newFormat) {
                            // Hidden new-format widgets are skipped entirely, including their
                            // children, because the recursion sits further down in this same
                            // iteration.
                            if (ScriptObject.isHidden(widget, -392821475)) {
                                continue;
                            }
                        } else if (0 == widget.type * -1216312981) {
                            // An old-format container of type 0 that is hidden is still processed
                            // when it is the current mouse-over widget, so its hover state can be
                            // kept up to date.
                            if (widget != KeyMap.mouseOverWidget && ScriptObject.isHidden(widget, -600700301)) {
                                if (abortFlag == 1) return;

                                continue;
                            }
                        }

                        // Type 11 widgets run their own event handling first; when it reports a
                        // change and the widget needs a redraw, the render flag is cleared, the
                        // child tree is redrawn and the slot is updated before the change listener
                        // is queued.
                        if (11 == widget.type * -1216312981) {
                            if (widget.handleEvents(CharUtil.pool, MapUtils.urlLoader, (byte) 97)) {
                                if (widget.needsRedraw(-1165033703)) {
                                    SpeedSmoother.clearRenderFlag(widget, -1201665496);
                                    WidgetRenderer.drawWidgetTree(widget.children, widget, true, 2082982094);
                                    SlotUpdater.updateSlot(widget.getSlot(-170052192).getIndex(426029774), 3, widget.getSlot(2101089447).getCount(-1525881876), (short) 16114);
                                }

                                if (null != widget.onChangeListener) {
                                    if (abortFlag == 1) return;

                                    InputEvent newEvt = new InputEvent();
                                    newEvt.widget = widget;
                                    newEvt.listener = widget.onChangeListener;
                                    // The change event goes to the tail of scriptEventQueue, so it
                                    // runs after events queued earlier in this pass.
                                    client.scriptEventQueue.linkAtTail(newEvt);
                                }
                            }
                        } else if (12 == widget.type * -1216312981 && ScriptObject.handleTypedEvents(widget, CharUtil.pool, 742527179)) {
                            // Type 12 widgets only clear their render flag when their typed-event
                            // handler reports a change.
                            SpeedSmoother.clearRenderFlag(widget, 4455110);
                        }

                        // Screen position is the widget's own offset added to the offset passed in
                        // by the parent, which already subtracts the parent's scroll.
                        int x = -1890357515 * widget.x + offsetX;
                        int y = offsetY + widget.y * -2025199791;
                        int clipLeft;
                        int clipTop;
                        int clipRight;
                        int clipBottom;
                        // For type 9 the width and height may be negative, so the corners are
                        // swapped into order and the far edges extended by one before clamping;
                        // with x = 10, width -4 and minX 8, clipRight starts at 6, the swap gives
                        // 6 and 10, the increment gives 11, and the clamp moves clipLeft to 8.
                        if (9 == -1216312981 * widget.type) {
                            clipLeft = x;
                            clipTop = y;
                            clipRight = x + 779142065 * widget.width;
                            clipBottom = y + 1836304183 * widget.height;
                            if (clipRight < clipLeft) {
                                clipLeft = clipRight;
                                clipRight = x;
                            }

                            if (clipBottom < clipTop) {
                                clipTop = clipBottom;
                                clipBottom = y;
                            }

                            ++clipRight;
                            ++clipBottom;
                            clipLeft = clipLeft > minX ? clipLeft : minX;
                            clipTop = clipTop > minY ? clipTop : minY;
                            clipRight = clipRight < maxX ? clipRight : maxX;
                            clipBottom = clipBottom < maxY ? clipBottom : maxY;
                        } else {
                            // For the other types the clip box is the overlap of [x, x+width) with
                            // the parent's [minX, maxX), and likewise vertically; x = 5, width 20,
                            // minX 0 and maxX 15 give clipLeft 5 and clipRight 15.
                            clipRight = x + 779142065 * widget.width;
                            clipBottom = y + 1836304183 * widget.height;
                            clipLeft = x > minX ? x : minX;
                            if (y > minY) {
                                if (abortFlag == 1) return;

                                clipTop = y;
                            } else {
                                clipTop = minY;
                            }
                            clipRight = clipRight < maxX ? clipRight : maxX;
                            clipBottom = clipBottom < maxY ? clipBottom : maxY;
                        }

                        // The dragged widget's screen position is stored in the client's scaled
                        // form, so the drag code can find where the widget sits this pass.
                        if (widget == client.draggedWidget) {
                            if (abortFlag == 1) return;

                            client.draggedWidgetFound = true;
                            client.draggedWidgetX = 766432765 * x;
                            client.draggedWidgetY = y * 1731921537;
                        }

                        boolean keysActive = false;
                        // Key focus mode 0 lets every key-accepting widget take keys, 1 and
                        // unknown modes let none, 2 matches when the upper 16 bits of the widget
                        // id equal the focus id, and 3 needs the whole id to match.
                        if (widget.acceptsKeys) {
                            switch(client.keyFocusMode * -637746887) {
                                case 0:
                                    keysActive = true;
                                    break;
                                case 1:
                                default:
                                    break;
                                case 2:
                                    // The unsigned shift keeps only the top half of the id, so
                                    // every widget sharing that upper half gets keys together; an
                                    // id whose upper half is 3 matches a focus id of 3.
                                    if (-1224523095 * widget.id >>> 16 == client.keyFocusWidgetId * -1607472701) {
                                        keysActive = true;
                                    }
                                    break;
                                case 3:
                                    if (widget.id * -1224523095 == client.keyFocusWidgetId * -1607472701) {
                                        if (abortFlag == 1) return;

                                        keysActive = true;
                                    }
                            }
                        }

                        // A new-format widget that is clipped away and has no key focus skips all
                        // the input handling and recursion below; old-format widgets always go on.
                        if (keysActive || !widget.newFormat || clipLeft < clipRight && clipTop < clipBottom) {
                            if (widget.newFormat) {
                                if (widget.consumesMouse) {
                                    // When the pointer is inside a mouse-consuming widget, every
                                    // mouse event already queued this pass is removed and its
                                    // widget loses mouseOver, so widgets drawn beneath it do not
                                    // react to the same pointer.
                                    if (659927215 * GlobalState.mouseX >= clipLeft && -95840837 * GlobalState.mouseY >= clipTop && GlobalState.mouseX * 659927215 < clipRight && GlobalState.mouseY * -95840837 < clipBottom) {
                                        // The walk starts from the tail and moves backward with
                                        // previousNode, removing only entries marked as mouse
                                        // events.
                                        for (InputEvent evt = (InputEvent) NodeDeque.takeLast(client.scriptEventQueue); null != evt; evt = (InputEvent) client.scriptEventQueue.previousNode()) {
                                            if (abortFlag == 1) return;

                                            if (evt.mouseEvent) {
                                                evt.unlink();
                                                evt.widget.mouseOver = false;
                                            }
                                        }

                                        ViewCuller.processPendingNodes(-595997013);
                                        // Drag and click targets are cleared only when
                                        // ClanMemberSerializer.pendingCount reads zero after
                                        // processPendingNodes has run.
                                        if (-637801523 * ClanMemberSerializer.pendingCount == 0) {
                                            client.draggedWidget = null;
                                            client.clickedWidget = null;
                                        }

                                        if (!client.menuOpen) {
                                            WidgetData.resetOverlayState(-1698847650);
                                        }
                                    }
                                } else if (widget.consumesScroll && (GlobalState.mouseX * 659927215 >= clipLeft && -95840837 * GlobalState.mouseY >= clipTop && 659927215 * GlobalState.mouseX < clipRight && -95840837 * GlobalState.mouseY < clipBottom)) {
                                    for (InputEvent evt = (InputEvent) NodeDeque.takeLast(client.scriptEventQueue); null != evt; evt = (InputEvent) client.scriptEventQueue.previousNode()) {
                                        if (evt.mouseEvent && evt.listener == evt.widget.onScrollListener) {
                                            if (abortFlag == 1) return;
                                            evt.unlink();
                                        }
                                    }
                                }
                            }

                            int mouseX = 659927215 * GlobalState.mouseX;
                            int mouseY = -95840837 * GlobalState.mouseY;
                            // While a click is pending, hit tests use the position where the click
                            // happened rather than where the pointer is now.
                            if (0 != -2120550541 * GlobalState.clickButton) {
                                mouseX = GlobalState.cursorX * 490628893;
                                mouseY = 1579353789 * GlobalState.cursorY;
                            }

                            // The test is half-open: the left and top edges count as inside, the
                            // right and bottom edges do not.
                            boolean mouseInside = mouseX >= clipLeft && mouseY >= clipTop && mouseX < clipRight && mouseY < clipBottom;
                            // Content type 1337 only adds ground menu entries, and only when the
                            // menu is neither suppressed nor open and the point is inside.
                            if (-1996250445 * widget.contentType == 1337) {
                                if (!client.menuSuppressed && (!client.menuOpen && mouseInside)) {
                                    if (abortFlag == 1) return;

                                    ClientPreferences.addGroundMenuEntries(mouseX, mouseY, clipLeft, clipTop, -2041277564);
                                }
                            } else if (1338 == -1996250445 * widget.contentType) {
                                // Content type 1338 passes the widget and its screen position to
                                // PlayerList.handleMenuClick and does no other input handling
                                // below.
                                if (abortFlag == 1) return;

                                PlayerList.handleMenuClick(widget, x, y, -774198312);
                            } else {
                                if (1400 == widget.contentType * -1996250445) {
                                    // Content type 1400 always forwards the live pointer and the
                                    // widget box to the registry, whether or not the pointer is
                                    // inside.
                                    ObjectPair.registry.updateMouse(GlobalState.mouseX * 659927215, GlobalState.mouseY * -95840837, mouseInside, x, y, 779142065 * widget.width, widget.height * 1836304183, -2050951371);
                                }

                                // Menu entries come from the registry for content type 1400 and
                                // from the widget's own actions otherwise, and only while no menu
                                // is open.
                                if (!client.menuOpen && mouseInside) {
                                    if (1400 == widget.contentType * -1996250445) {
                                        ObjectPair.registry.addMenuEntries(x, y, widget.width * 779142065, widget.height * 1836304183, mouseX, mouseY, -1005300876);
                                    } else {
                                        MenuOptions.processMenuActions(widget, 1684434466);
                                    }
                                }

                                if (keysActive) {
                                    if (abortFlag == 1) return;

                                    // Fires each key-bound action whose key and modifiers match and whose delay has passed.
                                    for (int action = 0; action < widget.actionKeys.length; action++) {
                                        if (abortFlag == 1) return;

                                        boolean keyMatched = false;
                                        boolean triggered = false;
                                        if (false == keyMatched) {
                                            if (abortFlag == 1) return;

                                            if (widget.actionKeys[action] != null) {
                                                for (int keyIndex = 0; keyIndex < widget.actionKeys[action].length; keyIndex++) {
                                                    if (abortFlag == 1) return;

                                                    boolean keyDown = false;
                                                    // Once the widget has a repeat schedule, a key
                                                    // reported down by isKeyDown also counts as a match
                                                    // alongside isHeldAt.
                                                    if (widget.actionNextCycles != null) {
                                                        if (abortFlag == 1) return;

                                                        keyDown = client.keyboard.isKeyDown(widget.actionKeys[action][keyIndex], 215095533);
                                                    }

                                                    if (client.keyboard.isHeldAt(widget.actionKeys[action][keyIndex], -1026497896) || keyDown) {
                                                        keyMatched = true;
                                                        if (null != widget.actionNextCycles) {
                                                            if (abortFlag == 1) return;

                                                            // A matched key whose next allowed cycle is still
                                                            // ahead stops the scan with keyMatched set and
                                                            // triggered clear, so the schedule is kept and the
                                                            // action waits.
                                                            if (widget.actionNextCycles[action] > -1782001115 * client.cycle) {
                                                                break;
                                                            }
                                                        }

                                                        // Modifier bits per bound key: bit 8 fails if key
                                                        // 86, 82 or 81 is down, and bits 2, 1 and 4 need
                                                        // keys 86, 82 and 81 down in turn; a failed rule
                                                        // moves on to the next bound key.
                                                        byte modifiers = widget.actionKeyModifiers[action][keyIndex];
                                                        if (0 != modifiers) {
                                                            if (0 != (modifiers & 8)) {
                                                                if (client.keyboard.isKeyDown(86, -9595458)) {
                                                                    continue;
                                                                }

                                                                if (abortFlag == 1) return;

                                                                if (client.keyboard.isKeyDown(82, -868508806) || client.keyboard.isKeyDown(81, -1680985653)) {
                                                                    continue;
                                                                }
                                                            }

                                                            if (0 != (modifiers & 2) && !client.keyboard.isKeyDown(86, -134591560)) {
                                                                continue;
                                                            }

                                                            if (0 != (modifiers & 1)) {
                                                                if (abortFlag == 1) return;

                                                                if (!client.keyboard.isKeyDown(82, -1462053489)) {
                                                                    continue;
                                                                }
                                                            }

                                                            if (0 != (modifiers & 4) && !client.keyboard.isKeyDown(81, -1240800878)) {
                                                                if (abortFlag == 1) return;

                                                                continue;
                                                            }
                                                        }

                                                        triggered = true;
                                                        break;
                                                    }
                                                }
                                            }
                                        }

                                        if (triggered) {
                                            // Actions 0 to 9 invoke action numbers 1 to 10 with
                                            // the widget's id, child index and item id; action 10
                                            // selects the widget as a target; higher indexes are
                                            // only scheduled.
                                            if (action < 10) {
                                                HeapIterator.invokeAction(action + 1, widget.id * -1224523095, -437855421 * widget.childIndex, 1248876623 * widget.itemId, "", (byte)(-79));
                                            } else if (10 == action) {
                                                if (abortFlag == 1) return;

                                                client.selectTarget(widget);
                                            }

                                            int delay = widget.actionDelays[action];
                                            if (null == widget.actionNextCycles) {
                                                // The schedule arrays are created on the first
                                                // trigger, sized to the number of actions, so
                                                // widgets that never fire keep them null.
                                                widget.actionNextCycles = new int[widget.actionKeys.length];
                                            }

                                            if (widget.actionInitialDelays == null) {
                                                widget.actionInitialDelays = new int[widget.actionKeys.length];
                                            }

                                            // The first fire adds the initial delay and later
                                            // fires only the delay; with the cycle reading 100,
                                            // delay 5 and initial delay 20, the next fire is due
                                            // at 125 and then at 130, while a delay of 0 stores
                                            // Integer.MAX_VALUE so a held key fires just once.
                                            if (0 != delay) {
                                                if (widget.actionNextCycles[action] == 0) {
                                                    if (abortFlag == 1) return;

                                                    widget.actionNextCycles[action] = delay + client.cycle * -1782001115 + widget.actionInitialDelays[action];
                                                } else {
                                                    widget.actionNextCycles[action] = delay + client.cycle * -1782001115;
                                                }
                                            } else {
                                                widget.actionNextCycles[action] = Integer.MAX_VALUE;
                                            }
                                        }

                                        // When no bound key of an action is held, its schedule
                                        // goes back to 0, so the next press fires at once and
                                        // applies the initial delay again.
                                        if (!keyMatched && null != widget.actionNextCycles) {
                                            widget.actionNextCycles[action] = 0;
                                        }
                                    }
                                }

                                if (widget.newFormat) {
                                    if (abortFlag == 1) return;

                                    // Hover uses the live pointer position, while click below uses
                                    // the recorded click position.
                                    boolean hovered = false;
                                    if (659927215 * GlobalState.mouseX >= clipLeft) {
                                        if (abortFlag == 1) return;

                                        if (-95840837 * GlobalState.mouseY >= clipTop && 659927215 * GlobalState.mouseX < clipRight && -95840837 * GlobalState.mouseY < clipBottom) {
                                            hovered = true;
                                        }
                                    }

                                    boolean held = false;
                                    // Button 1 always counts as held; button 4 also counts unless
                                    // InputSettings.strictButtons is set.
                                    if ((1 == -1632859775 * GlobalState.mouseButton || !InputSettings.strictButtons && GlobalState.mouseButton * -1632859775 == 4) && hovered) {
                                        held = true;
                                    }

                                    boolean clicked = false;
                                    if ((GlobalState.clickButton * -2120550541 == 1 || !InputSettings.strictButtons && 4 == -2120550541 * GlobalState.clickButton) && (490628893 * GlobalState.cursorX >= clipLeft && 1579353789 * GlobalState.cursorY >= clipTop)) {
                                        if (abortFlag == 1) return;

                                        if (GlobalState.cursorX * 490628893 < clipRight && 1579353789 * GlobalState.cursorY < clipBottom) {
                                            clicked = true;
                                        }
                                    }

                                    if (clicked) {
                                        // Starting a drag passes the click point relative to the
                                        // widget's top-left corner.
                                        ViewportState.startWidgetDrag(widget, 490628893 * GlobalState.cursorX - x, 1579353789 * GlobalState.cursorY - y, 2126866139);
                                    }

                                    // Widgets that want raw mouse events get a ScriptOp of kind 0
                                    // for a click and kind 1 while held, both in widget-relative
                                    // coordinates.
                                    if (widget.wantsMouseEvents(-721263176)) {
                                        if (clicked) {
                                            client.mouseEventQueue.linkAtTail(new ScriptOp(0, 659927215 * GlobalState.mouseX - x, GlobalState.mouseY * -95840837 - y, widget));
                                        }

                                        if (held) {
                                            client.mouseEventQueue.linkAtTail(new ScriptOp(1, 659927215 * GlobalState.mouseX - x, GlobalState.mouseY * -95840837 - y, widget));
                                        }
                                    }

                                    if (-1996250445 * widget.contentType == 1400) {
                                        boolean heldInside = hovered & held;
                                        boolean clickedInside = hovered & clicked;
                                        // Content type 1400 gets hover combined with held and with
                                        // clicked, so the registry only sees presses made inside
                                        // the widget.
                                        ObjectPair.registry.handleClick(mouseX, mouseY, heldInside, clickedInside, 379746876);
                                    }

                                    if (client.draggedWidget != null && client.draggedWidget != widget && hovered) {
                                        if (abortFlag == 1) return;

                                        // While another widget is being dragged, a hovered widget
                                        // becomes the drop target only when its computed flags
                                        // pass DragRules.canDropOn.
                                        if (DragRules.canDropOn(ObjectFlags.computeFlags(widget, -2107772171), -419248128)) {
                                            client.dragTargetWidget = widget;
                                        }
                                    }

                                    if (widget == client.clickedWidget) {
                                        if (abortFlag == 1) return;

                                        client.clickedWidgetFound = true;
                                        // The clicked widget's screen position is stored in scaled
                                        // form for the code that handles the click later.
                                        client.clickedWidgetX = 976687509 * x;
                                        client.clickedWidgetY = y * 117726685;
                                    }

                                    if (widget.dirty) {
                                        // The scroll event is queued before the suppression below,
                                        // so scrolling still reaches a hovered widget during a
                                        // drag or while a menu is open.
                                        if (hovered && (client.mouseWheelRotation * -1846612399 != 0 && widget.onScrollListener != null)) {
                                            InputEvent myEvt = new InputEvent();
                                            myEvt.mouseEvent = true;
                                            myEvt.widget = widget;
                                            myEvt.mouseY = 1942392417 * client.mouseWheelRotation;
                                            myEvt.listener = widget.onScrollListener;
                                            client.scriptEventQueue.linkAtTail(myEvt);
                                        }

                                        // During a drag, or with a menu open, click, hold and
                                        // hover are all forced false, so a pressed widget receives
                                        // its release and a hovered one its leave.
                                        if (null == client.draggedWidget) {
                                            if (abortFlag == 1) return;

                                            if (client.menuOpen) {
                                                clicked = false;
                                                held = false;
                                                hovered = false;
                                            }
                                        } else {
                                            clicked = false;
                                            held = false;
                                            hovered = false;
                                        }

                                        // mousePressed marks the press edge: onClick is queued
                                        // once per press, when clicked first becomes true.
                                        if (!widget.mousePressed && clicked) {
                                            widget.mousePressed = true;
                                            if (null != widget.onClickListener) {
                                                InputEvent myEvt = new InputEvent();
                                                myEvt.mouseEvent = true;
                                                myEvt.widget = widget;
                                                myEvt.mouseX = -1564088841 * (GlobalState.cursorX * 490628893 - x);
                                                myEvt.mouseY = 954682129 * (GlobalState.cursorY * 1579353789 - y);
                                                myEvt.listener = widget.onClickListener;
                                                client.scriptEventQueue.linkAtTail(myEvt);
                                            }
                                        }

                                        if (widget.mousePressed) {
                                            if (abortFlag == 1) return;

                                            if (held && null != widget.onHoldListener) {
                                                InputEvent myEvt = new InputEvent();
                                                myEvt.mouseEvent = true;
                                                myEvt.widget = widget;
                                                myEvt.mouseX = -1564088841 * (GlobalState.mouseX * 659927215 - x);
                                                myEvt.mouseY = 954682129 * (GlobalState.mouseY * -95840837 - y);
                                                myEvt.listener = widget.onHoldListener;
                                                client.scriptEventQueue.linkAtTail(myEvt);
                                            }
                                        }

                                        // Release fires when a pressed widget is no longer held;
                                        // it goes to releaseEventQueue rather than
                                        // scriptEventQueue.
                                        if (widget.mousePressed) {
                                            if (abortFlag == 1) return;

                                            if (!held) {
                                                if (abortFlag == 1) return;

                                                widget.mousePressed = false;
                                                if (null != widget.onReleaseListener) {
                                                    InputEvent myEvt = new InputEvent();
                                                    myEvt.mouseEvent = true;
                                                    myEvt.widget = widget;
                                                    myEvt.mouseX = -1564088841 * (GlobalState.mouseX * 659927215 - x);
                                                    myEvt.mouseY = (GlobalState.mouseY * -95840837 - y) * 954682129;
                                                    myEvt.listener = widget.onReleaseListener;
                                                    client.releaseEventQueue.linkAtTail(myEvt);
                                                }
                                            }
                                        }

                                        // onPressed fires on every pass while held, whether or not
                                        // this widget recorded the press.
                                        if (held) {
                                            if (abortFlag == 1) return;

                                            if (null != widget.onPressedListener) {
                                                if (abortFlag == 1) return;

                                                InputEvent myEvt = new InputEvent();
                                                myEvt.mouseEvent = true;
                                                myEvt.widget = widget;
                                                myEvt.mouseX = -1564088841 * (659927215 * GlobalState.mouseX - x);
                                                myEvt.mouseY = (GlobalState.mouseY * -95840837 - y) * 954682129;
                                                myEvt.listener = widget.onPressedListener;
                                                client.scriptEventQueue.linkAtTail(myEvt);
                                            }
                                        }

                                        // Entering sets mouseOver first, so the hover check below
                                        // also fires in the same pass; the widget gets both an
                                        // enter and a hover event on its first hovered pass.
                                        if (!widget.mouseOver && hovered) {
                                            widget.mouseOver = true;
                                            if (null != widget.onMouseEnterListener) {
                                                InputEvent myEvt = new InputEvent();
                                                myEvt.mouseEvent = true;
                                                myEvt.widget = widget;
                                                myEvt.mouseX = -1564088841 * (659927215 * GlobalState.mouseX - x);
                                                myEvt.mouseY = 954682129 * (GlobalState.mouseY * -95840837 - y);
                                                myEvt.listener = widget.onMouseEnterListener;
                                                client.scriptEventQueue.linkAtTail(myEvt);
                                            }
                                        }

                                        if (widget.mouseOver && hovered) {
                                            if (abortFlag == 1) return;

                                            if (null != widget.onMouseHoverListener) {
                                                if (abortFlag == 1) return;

                                                InputEvent myEvt = new InputEvent();
                                                myEvt.mouseEvent = true;
                                                myEvt.widget = widget;
                                                myEvt.mouseX = (GlobalState.mouseX * 659927215 - x) * -1564088841;
                                                myEvt.mouseY = (-95840837 * GlobalState.mouseY - y) * 954682129;
                                                myEvt.listener = widget.onMouseHoverListener;
                                                client.scriptEventQueue.linkAtTail(myEvt);
                                            }
                                        }

                                        // Leave events, like release events, go to
                                        // releaseEventQueue.
                                        if (widget.mouseOver && !hovered) {
                                            widget.mouseOver = false;
                                            if (null != widget.onMouseLeaveListener) {
                                                InputEvent myEvt = new InputEvent();
                                                myEvt.mouseEvent = true;
                                                myEvt.widget = widget;
                                                myEvt.mouseX = -1564088841 * (659927215 * GlobalState.mouseX - x);
                                                myEvt.mouseY = 954682129 * (GlobalState.mouseY * -95840837 - y);
                                                myEvt.listener = widget.onMouseLeaveListener;
                                                client.releaseEventQueue.linkAtTail(myEvt);
                                            }
                                        }

                                        // A timer listener is queued on every pass in which this
                                        // block runs, into its own timerEventQueue.
                                        if (widget.onTimerListener != null) {
                                            if (abortFlag == 1) return;

                                            InputEvent myEvt = new InputEvent();
                                            myEvt.widget = widget;
                                            myEvt.listener = widget.onTimerListener;
                                            client.timerEventQueue.linkAtTail(myEvt);
                                        }

                                        // Changed ids sit in a 32-slot ring indexed by change &
                                        // 31; with triggers and a gap of at most 32, the missed
                                        // entries are scanned and one event is queued on the first
                                        // match, while last count 10 and current count 15 scans
                                        // counts 10 to 14, and a gap of 40 skips the scan and
                                        // queues the event unconditionally.
                                        if (null != widget.onVarChangeListener && -1872308023 * client.varChangeCount > -293770183 * widget.lastVarChangeCount) {
                                            if (widget.varChangeTriggers != null && -1872308023 * client.varChangeCount - -293770183 * widget.lastVarChangeCount <= 32) {
                                                for (int change = -293770183 * widget.lastVarChangeCount; change < -1872308023 * client.varChangeCount; change++) {
                                                    int changedId = client.changedVars[change & 31];

                                                    boolean matched = false;
                                                    for (int triggerIndex = 0; triggerIndex < widget.varChangeTriggers.length; triggerIndex++) {
                                                        if (changedId == widget.varChangeTriggers[triggerIndex]) {
                                                            matched = true;
                                                            break;
                                                        }
                                                    }

                                                    if (matched) {
                                                        InputEvent myEvt = new InputEvent();
                                                        myEvt.widget = widget;
                                                        myEvt.listener = widget.onVarChangeListener;
                                                        client.scriptEventQueue.linkAtTail(myEvt);
                                                        break;
                                                    }
                                                }
                                            } else {
                                                if (abortFlag == 1) return;

                                                InputEvent myEvt = new InputEvent();
                                                myEvt.widget = widget;
                                                myEvt.listener = widget.onVarChangeListener;
                                                client.scriptEventQueue.linkAtTail(myEvt);
                                            }

                                            // The widget's last-seen counter moves up to the
                                            // client count whether or not an event was queued, so
                                            // the same changes are not scanned again.
                                            widget.lastVarChangeCount = client.varChangeCount * 45740305;
                                        }

                                        // Same ring scheme as the variable changes, over
                                        // changedInventories and the inventory change counter.
                                        if (widget.onInventoryChangeListener != null && -996705221 * client.inventoryChangeCount > widget.lastInventoryChangeCount * -1655477243) {
                                            if (widget.inventoryChangeTriggers != null && client.inventoryChangeCount * -996705221 - -1655477243 * widget.lastInventoryChangeCount <= 32) {
                                                for (int change = widget.lastInventoryChangeCount * -1655477243; change < -996705221 * client.inventoryChangeCount; change++) {
                                                    if (abortFlag == 1) return;

                                                    int changedId = client.changedInventories[change & 31];

                                                    boolean matched = false;
                                                    for (int triggerIndex = 0; triggerIndex < widget.inventoryChangeTriggers.length; triggerIndex++) {
                                                        if (abortFlag == 1) return;

                                                        if (widget.inventoryChangeTriggers[triggerIndex] == changedId) {
                                                            if (abortFlag == 1) return;

                                                            matched = true;
                                                            break;
                                                        }
                                                    }

                                                    if (matched) {
                                                        if (abortFlag == 1) return;

                                                        InputEvent myEvt = new InputEvent();
                                                        myEvt.widget = widget;
                                                        myEvt.listener = widget.onInventoryChangeListener;
                                                        client.scriptEventQueue.linkAtTail(myEvt);
                                                        break;
                                                    }
                                                }
                                            } else {
                                                InputEvent myEvt = new InputEvent();
                                                myEvt.widget = widget;
                                                myEvt.listener = widget.onInventoryChangeListener;
                                                client.scriptEventQueue.linkAtTail(myEvt);
                                            }

                                            widget.lastInventoryChangeCount = client.inventoryChangeCount * 2033974079;
                                        }

                                        // Same ring scheme again, over changedStats and the stat
                                        // change counter.
                                        if (widget.onStatChangeListener != null && client.statChangeCount * -581711817 > 1562837535 * widget.lastStatChangeCount) {
                                            if (null != widget.statChangeTriggers && client.statChangeCount * -581711817 - 1562837535 * widget.lastStatChangeCount <= 32) {
                                                for (int change = widget.lastStatChangeCount * 1562837535; change < client.statChangeCount * -581711817; change++) {
                                                    int changedId = client.changedStats[change & 31];

                                                    boolean matched = false;
                                                    for (int triggerIndex = 0; triggerIndex < widget.statChangeTriggers.length; triggerIndex++) {
                                                        if (widget.statChangeTriggers[triggerIndex] == changedId) {
                                                            matched = true;
                                                            break;
                                                        }
                                                    }

                                                    if (matched) {
                                                        InputEvent myEvt = new InputEvent();
                                                        myEvt.widget = widget;
                                                        myEvt.listener = widget.onStatChangeListener;
                                                        client.scriptEventQueue.linkAtTail(myEvt);
                                                        break;
                                                    }
                                                }
                                            } else {
                                                InputEvent myEvt = new InputEvent();
                                                myEvt.widget = widget;
                                                myEvt.listener = widget.onStatChangeListener;
                                                client.scriptEventQueue.linkAtTail(myEvt);
                                            }

                                            widget.lastStatChangeCount = 1471538921 * client.statChangeCount;
                                        }

                                        // Each of the cycle checks below compares a client cycle
                                        // against the widget's lastEventCycle, and all of them use
                                        // the value from the previous pass, because that value is
                                        // only updated after the last check.
                                        if (-1725973389 * client.friendsChangeCycle > widget.lastEventCycle * -176350265) {
                                            if (abortFlag == 1) return;

                                            if (null != widget.onFriendsChangeListener) {
                                                InputEvent myEvt = new InputEvent();
                                                myEvt.widget = widget;
                                                myEvt.listener = widget.onFriendsChangeListener;
                                                client.scriptEventQueue.linkAtTail(myEvt);
                                            }
                                        }

                                        if (-1009831963 * client.clanChangeCycle > widget.lastEventCycle * -176350265) {
                                            if (abortFlag == 1) return;

                                            if (null != widget.onClanChangeListener) {
                                                InputEvent myEvt = new InputEvent();
                                                myEvt.widget = widget;
                                                myEvt.listener = widget.onClanChangeListener;
                                                client.scriptEventQueue.linkAtTail(myEvt);
                                            }
                                        }

                                        if (-924758233 * client.tradeChangeCycle > -176350265 * widget.lastEventCycle && null != widget.onTradeChangeListener) {
                                            InputEvent myEvt = new InputEvent();
                                            myEvt.widget = widget;
                                            myEvt.listener = widget.onTradeChangeListener;
                                            client.scriptEventQueue.linkAtTail(myEvt);
                                        }

                                        if (-2025749429 * client.miscChangeCycle > -176350265 * widget.lastEventCycle && widget.onMiscChangeListener != null) {
                                            InputEvent myEvt = new InputEvent();
                                            myEvt.widget = widget;
                                            myEvt.listener = widget.onMiscChangeListener;
                                            client.scriptEventQueue.linkAtTail(myEvt);
                                        }

                                        if (client.channelChangeCycle * -1466348257 > widget.lastEventCycle * -176350265 && widget.onChannelChangeListener != null) {
                                            InputEvent myEvt = new InputEvent();
                                            myEvt.widget = widget;
                                            myEvt.listener = widget.onChannelChangeListener;
                                            client.scriptEventQueue.linkAtTail(myEvt);
                                        }

                                        if (-1071483861 * client.settingsChangeCycle > -176350265 * widget.lastEventCycle && null != widget.onSettingsChangeListener) {
                                            InputEvent myEvt = new InputEvent();
                                            myEvt.widget = widget;
                                            myEvt.listener = widget.onSettingsChangeListener;
                                            client.scriptEventQueue.linkAtTail(myEvt);
                                        }

                                        if (client.chatChangeCycle * 1206097317 > widget.lastEventCycle * -176350265 && widget.onChatChangeListener != null) {
                                            InputEvent myEvt = new InputEvent();
                                            myEvt.widget = widget;
                                            myEvt.listener = widget.onChatChangeListener;
                                            client.scriptEventQueue.linkAtTail(myEvt);
                                        }

                                        if (client.socialChangeCycle * -1066112189 > widget.lastEventCycle * -176350265) {
                                            if (abortFlag == 1) return;

                                            if (widget.onSocialChangeListener != null) {
                                                InputEvent myEvt = new InputEvent();
                                                myEvt.widget = widget;
                                                myEvt.listener = widget.onSocialChangeListener;
                                                client.scriptEventQueue.linkAtTail(myEvt);
                                            }
                                        }

                                        // Updated after all the cycle checks, so a change seen
                                        // here is not reported to this widget again.
                                        widget.lastEventCycle = client.eventCycle * -1766661913;
                                        if (null != widget.onKeyListener) {
                                            if (abortFlag == 1) return;

                                            // One key event per key typed this pass, carrying both
                                            // the key code and the typed character in scaled form.
                                            for (int keyIndex = 0; keyIndex < client.typedKeyCount * 1667753753; keyIndex++) {
                                                if (abortFlag == 1) return;

                                                InputEvent myEvt = new InputEvent();
                                                myEvt.widget = widget;
                                                myEvt.keyTyped = client.typedKeyCodes[keyIndex] * 221989123;
                                                myEvt.keyPressed = -1411438005 * client.typedKeyChars[keyIndex];
                                                myEvt.listener = widget.onKeyListener;
                                                client.scriptEventQueue.linkAtTail(myEvt);
                                            }
                                        }

                                        if (null != widget.onKeyPressListener) {
                                            if (abortFlag == 1) return;

                                            // Pressed and released key lists come from the
                                            // keyboard object; each entry yields one event
                                            // carrying only its key code.
                                            int[] pressedKeys = client.keyboard.getPressedKeys((byte) 56);

                                            for (int keyIndex = 0; keyIndex < pressedKeys.length; keyIndex++) {
                                                InputEvent myEvt = new InputEvent();
                                                myEvt.widget = widget;
                                                myEvt.keyTyped = 221989123 * pressedKeys[keyIndex];
                                                myEvt.listener = widget.onKeyPressListener;
                                                client.scriptEventQueue.linkAtTail(myEvt);
                                            }
                                        }

                                        if (null != widget.onKeyReleaseListener) {
                                            int[] releasedKeys = client.keyboard.getReleasedKeys(-2113721410);

                                            for (int keyIndex = 0; keyIndex < releasedKeys.length; keyIndex++) {
                                                InputEvent myEvt = new InputEvent();
                                                myEvt.widget = widget;
                                                myEvt.keyTyped = releasedKeys[keyIndex] * 221989123;
                                                myEvt.listener = widget.onKeyReleaseListener;
                                                client.scriptEventQueue.linkAtTail(myEvt);
                                            }
                                        }
                                    }
                                }

                                if (!widget.newFormat) {
                                    if (abortFlag == 1) return;

                                    // For old-format widgets, an active drag or open menu skips
                                    // the rest of this iteration, including the container
                                    // recursion below.
                                    if (client.draggedWidget != null || client.menuOpen) {
                                        continue;
                                    }

                                    if ((1272584113 * widget.hoverRedirectIndex >= 0 || -1170738671 * widget.hoverColor != 0) && (GlobalState.mouseX * 659927215 >= clipLeft && -95840837 * GlobalState.mouseY >= clipTop && GlobalState.mouseX * 659927215 < clipRight && GlobalState.mouseY * -95840837 < clipBottom)) {
                                        if (abortFlag == 1) return;

                                        // A non-negative redirect makes the sibling at that index
                                        // in the same array the mouse-over widget; otherwise a
                                        // nonzero hover colour makes the widget itself the
                                        // mouse-over widget.
                                        if (widget.hoverRedirectIndex * 1272584113 >= 0) {
                                            KeyMap.mouseOverWidget = nodes[widget.hoverRedirectIndex * 1272584113];
                                        } else {
                                            KeyMap.mouseOverWidget = widget;
                                        }
                                    }

                                    if (8 == widget.type * -1216312981 && GlobalState.mouseX * 659927215 >= clipLeft && GlobalState.mouseY * -95840837 >= clipTop && 659927215 * GlobalState.mouseX < clipRight && -95840837 * GlobalState.mouseY < clipBottom) {
                                        NamedNode2.tooltipWidget = widget;
                                    }

                                    // A scrollbar is updated only when the content is taller than
                                    // the widget, and it is placed along the widget's right edge
                                    // at x + width.
                                    if (widget.scrollHeight * 1605072473 > 1836304183 * widget.height) {
                                        NameHashEntry.updateScrollbar(widget, 779142065 * widget.width + x, y, widget.height * 1836304183, widget.scrollHeight * 1605072473, GlobalState.mouseX * 659927215, -95840837 * GlobalState.mouseY, -1149803579);
                                    }
                                }

                                if (0 == -1216312981 * widget.type) {
                                    // Type 0 containers recurse first into the same array, picking
                                    // widgets whose parent is this id, then into their own
                                    // children array, both clipped to this widget's box and offset
                                    // by its scroll.
                                    processEntities(nodes, widget.id * -1224523095, clipLeft, clipTop, clipRight, clipBottom, x - widget.scrollX * 936411759, y - widget.scrollY * 1861453479, (byte)(-29));
                                    if (null != widget.children) {
                                        processEntities(widget.children, widget.id * -1224523095, clipLeft, clipTop, clipRight, clipBottom, x - 936411759 * widget.scrollX, y - 1861453479 * widget.scrollY, (byte)(-7));
                                    }

                                    // An interface opened inside this container is handled after
                                    // the recursion, so its events are queued after those of the
                                    // container's children.
                                    WidgetData interfaceNode = (WidgetData) client.openInterfaces.get(-1224523095 * widget.id);
                                    if (null != interfaceNode) {
                                        if (abortFlag == 1) return;

                                        // For modal mode 0 with the pointer inside and no menu
                                        // open, mouse events queued so far are dropped, so only
                                        // the attached interface processed next can react to the
                                        // pointer.
                                        if (0 == interfaceNode.modalMode * 113511677) {
                                            if (GlobalState.mouseX * 659927215 >= clipLeft && -95840837 * GlobalState.mouseY >= clipTop && 659927215 * GlobalState.mouseX < clipRight && -95840837 * GlobalState.mouseY < clipBottom && !client.menuOpen) {
                                                for (InputEvent evt = (InputEvent) NodeDeque.takeLast(client.scriptEventQueue); evt != null; evt = (InputEvent) client.scriptEventQueue.previousNode()) {
                                                    if (evt.mouseEvent) {
                                                        if (abortFlag == 1) return;

                                                        evt.unlink();
                                                        evt.widget.mouseOver = false;
                                                    }
                                                }

                                                if (0 == -637801523 * ClanMemberSerializer.pendingCount) {
                                                    client.draggedWidget = null;
                                                    client.clickedWidget = null;
                                                }

                                                if (!client.menuOpen) {
                                                    WidgetData.resetOverlayState(-1698847650);
                                                }
                                            }
                                        }

                                        // The attached interface is processed inside the same clip
                                        // box and at the container's unscrolled screen position.
                                        InterfaceProcessor.processInterface(-1760647651 * interfaceNode.widgetId, clipLeft, clipTop, clipRight, clipBottom, x, y, (byte) 1);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        catch (RuntimeException exception) {
            // Failures anywhere in the walk are rethrown through ClientScript.wrapException with
            // their own label.
            throw ClientScript.wrapException(exception, "dx.my(" + ')');
        }
    }

    /**
     * Builds a new array on each call in a fixed order: MODE_TWO, MODE_ZERO, MODE_NEG_ONE, then
     * MODE_ONE; the argument is not read.
     */
    public static BoundedMode[] getAllTypes(byte unused) {
        try {
            return new BoundedMode[]{BoundedMode.MODE_TWO, BoundedMode.MODE_ZERO, BoundedMode.MODE_NEG_ONE, BoundedMode.MODE_ONE};
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "dx.ad(" + ')');
        }
    }
}
