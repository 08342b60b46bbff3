/*
 * Holds decoded ScriptObject components in a two-level array indexed by group and child, and fills
 * a group's row from archive files the first time one of its components is looked up. A packed id
 * carries the group in its upper 16 bits and the child in its lower 16. Lookups split the id and
 * return the stored component when one is present; otherwise they call loadGroupStatic, which
 * reads each child file from indexStore, decodes it according to its first byte, adds optional
 * extra data from auxStore and records the component's key in indexByKey. Loaded flags live in the
 * static array LoadState.groupLoaded, which the constructor replaces, so the most recently built
 * cache sets its length. The unload methods clear the archive group, null the row and reset the
 * flag; the four LRU caches are only cleared here.
 */
package unnamed;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

public class GroupCache {

   static final int TABLE_SIZE = 1170;
   /**
    * Rows indexed by group, each sized to that group's file count when loaded; a null row means
    * the group was never loaded, was unloaded, or had zero files.
    */
   public ScriptObject[][] entries;
   /**
    * Supplies group readiness, file counts and child data to every loader except loadGroupFull
    * (which uses it only for child data); its group count sizes entries.
    */
   Archive indexStore;
   /**
    * Read only by loadGroupFull, for the file count of a group.
    */
   Archive dataStore;
   /**
    * Read only by loadGroupFull: its availability check gates loading, and a non-null value
    * enables reading extra data from mapStore.
    */
   Archive mapDataStore;
   /**
    * The extended archive, opened by the loading stages.
    */
   static ResourceLoader2 sharedPool;
   LruCache smallCache;
   LruCache largeCache;
   LruCache mediumCache;
   LruCache tinyCache;
   /**
    * Maps each component's key to the group it came from; filled only when non-empty extra data is
    * decoded, and a repeated key keeps the last group put.
    */
   Map indexByKey;
   /**
    * Built with capacity 10 and the default policy in the constructor.
    */
   ExpiringCache pendingQueue;
   ExpiringCache loadQueue;
   /**
    * Optional; when null, components are decoded from their main data only and no key is recorded.
    */
   Archive auxStore;
   /**
    * Source of extra data in loadGroupFull only.
    */
   Archive mapStore;

   /**
    * The four LRU caches are sized 200, 50, 20 and 8; the archives are stored only when indexStore
    * is non-null.
    */
   public GroupCache(Archive indexStore, Archive dataStore, Archive mapDataStore, Archive mapStore, Archive auxStore) {
      this.indexByKey = new HashMap();
      this.largeCache = new LruCache(200);
      this.mediumCache = new LruCache(50);
      this.smallCache = new LruCache(20);
      this.tinyCache = new LruCache(8);
      this.pendingQueue = new ExpiringCache(10, CachePolicy.DEFAULT);
      this.loadQueue = new ExpiringCache(10, CachePolicy.DEFAULT);
      // With a null indexStore this stays 0, so entries and LoadState.groupLoaded are empty and
      // any group lookup indexes past them.
      int groupCount = 0;
      if(null != indexStore) {
         this.indexStore = indexStore;
         this.dataStore = dataStore;
         this.mapDataStore = mapDataStore;
         this.mapStore = mapStore;
         this.auxStore = auxStore;
         groupCount = Archive.getGroupCount(this.indexStore, -1968811824);
      }

      this.entries = new ScriptObject[groupCount][];
      // Static and replaced on each construction, so every cache shares the flags of the newest
      // instance.
      LoadState.groupLoaded = new boolean[groupCount];
   }

   /**
    * Mode -106 is below 32, so none of getEntry's mode checks throw.
    */
   public ScriptObject getEntryAt(int id) {
      return this.getEntry(id, (byte)-106);
   }

   /**
    * A mode of 32 or more throws IllegalStateException if the row already exists, or if loading
    * fails; with a mode below 32 the result is the stored component, or null when the group's data
    * is not ready yet.
    */
   public ScriptObject getEntry(int id, byte mode) {
      try {
         // The upper 16 bits select the group, the lower 16 bits the child within it.
         int group = id >> 16;
         // Example: id 0x00030005 gives group 3 and child 5; the shift is arithmetic, so a
         // negative id yields a negative group.
         int childId = id & '\uffff';
         if(null != this.entries[group]) {
            if(mode >= 32) {
               throw new IllegalStateException();
            }

            // A null slot in an existing row falls through to loadGroupStatic, which returns true
            // at once when the group's flag is set, so the slot is read again and null is
            // returned.
            if(null != this.entries[group][childId]) {
               return this.entries[group][childId];
            }

            if(mode >= 32) {
               throw new IllegalStateException();
            }
         }

         // Mode -14 is not 5, so the loader's own checks do not throw.
         if(!loadGroupStatic(this, group, (byte)-14)) {
            if(mode >= 32) {
               throw new IllegalStateException();
            }

            return null;
         } else {
            // The slot can still be null here when that child's file returned no data during
            // loading.
            return this.entries[group][childId];
         }
      } catch (RuntimeException e) {
         // Any runtime failure, such as an index past the row, is rethrown wrapped with this
         // method's label.
         throw ClientScript.wrapException(e, "np.ab(" + ')');
      }
   }

   /**
    * True once the group is decoded or has no files; false while its archive data is not ready.
    */
   public boolean ensureLoaded(int groupId) {
      return loadGroupStatic(this, groupId, (byte)-26);
   }

   /**
    * A guard at or below -612636863 throws IllegalStateException at whichever check is reached
    * first. Otherwise childIndex -1 returns the component itself, and a missing component, null
    * children or an index past the end gives null. Example: with three children, index 2 returns
    * the last one and index 3 returns null.
    */
   public ScriptObject getChild(int id, int childIndex, int guard) {
      try {
         ScriptObject entry = this.getEntry(id, (byte)27);
         if(childIndex == -1) {
            if(guard <= -612636863) {
               throw new IllegalStateException();
            } else {
               return entry;
            }
         } else if(null != entry) {
            if(guard <= -612636863) {
               throw new IllegalStateException();
            } else if(entry.children != null) {
               if(guard <= -612636863) {
                  throw new IllegalStateException();
               } else if(childIndex < entry.children.length) {
                  if(guard > -612636863) {
                     return entry.children[childIndex];
                  } else {
                     throw new IllegalStateException();
                  }
               } else {
                  return null;
               }
            } else {
               return null;
            }
         } else {
            return null;
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "np.ay(" + ')');
      }
   }

   /**
    * Empties all four LRU caches; id is not used.
    */
   public void clearCaches(int id) {
      try {
         this.largeCache.clear();
         this.mediumCache.clear();
         this.smallCache.clear();
         this.tinyCache.clear();
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "np.ah(" + ')');
      }
   }

   /**
    * Same steps as loadGroupStatic without the mode checks; returns false only while indexStore
    * reports the group not ready, so a caller can retry later.
    */
   public boolean loadGroup(int groupId) {
      if(LoadState.groupLoaded[groupId]) {
         return true;
      } else if(!this.indexStore.isGroupReady(groupId, 2058105704)) {
         return false;
      } else {
         int count = this.indexStore.getFileCount(groupId, (byte)-10);
         // A group with no files is marked loaded without allocating a row.
         if(count == 0) {
            LoadState.groupLoaded[groupId] = true;
            return true;
         } else {
            // An existing row is kept, so a retry after a load that stopped part way through fills
            // only the slots that are still null.
            if(this.entries[groupId] == null) {
               this.entries[groupId] = new ScriptObject[count];
            }

            for(int childIndex = 0; childIndex < count; ++childIndex) {
               if(null == this.entries[groupId][childIndex]) {
                  byte[] data = Archive.getFileData(this.indexStore, groupId, childIndex, 785840881);
                  if(null != data) {
                     this.entries[groupId][childIndex] = new ScriptObject();
                     // Stores the packed id multiplied by a fixed constant; group 3, child 5 packs
                     // to 196613 before the multiplication.
                     this.entries[groupId][childIndex].id = (childIndex + (groupId << 16)) * 646349209;
                     // A first byte of -1 (0xFF) selects decodeFormatted; any other value selects
                     // decode.
                     if(data[0] == -1) {
                        this.entries[groupId][childIndex].decodeFormatted(new ByteBuffer2(data), -37854487);
                     } else {
                        this.entries[groupId][childIndex].decode(new ByteBuffer2(data), (byte)73);
                     }

                     if(null != this.auxStore) {
                        byte[] auxData = Archive.getFileData(this.auxStore, groupId, childIndex, 1381485317);
                        // Only non-empty extra data is decoded, and the key is recorded after
                        // decodeExtra has run on the component.
                        if(null != auxData && auxData.length > 0) {
                           this.entries[groupId][childIndex].decodeExtra(new ByteBuffer2(auxData), 559713998);
                           this.indexByKey.put(this.entries[groupId][childIndex].key, groupId);
                        }
                     }
                  }
               }
            }

            // Set even when some children had no data; those slots stay null and are not retried
            // while the flag is set.
            LoadState.groupLoaded[groupId] = true;
            return true;
         }
      }
   }

   /**
    * Returns the stored component when present; otherwise it loads the group with mode -36 and
    * returns the slot, or null if the data is not ready.
    */
   public ScriptObject getEntryLoading(int id) {
      int group = id >> 16;
      int childId = id & '\uffff';
      if(null != this.entries[group] && null != this.entries[group][childId]) {
         return this.entries[group][childId];
      } else if(!loadGroupStatic(this, group, (byte)-36)) {
         return null;
      } else {
         return this.entries[group][childId];
      }
   }

   /**
    * -1 means no group. The method acts only on a loaded group: it clears the archive group, then
    * drops the row. When the row is already null, as after loading a group with zero files, the
    * flag stays set.
    */
   public void unloadGroup(int groupId) {
      if(-1 != groupId) {
         if(LoadState.groupLoaded[groupId]) {
            Archive.clearGroup(this.indexStore, groupId, (byte)5);
            if(null != this.entries[groupId]) {
               for(int childIndex = 0; childIndex < this.entries[groupId].length; ++childIndex) {
                  if(null != this.entries[groupId][childIndex]) {
                     this.entries[groupId][childIndex] = null;
                  }
               }

               this.entries[groupId] = null;
               LoadState.groupLoaded[groupId] = false;
            }
         }
      }
   }

   /**
    * Same effect as unloadGroup; only the byte passed to Archive.clearGroup differs.
    */
   public void discardGroup(int groupId) {
      if(-1 != groupId) {
         if(LoadState.groupLoaded[groupId]) {
            Archive.clearGroup(this.indexStore, groupId, (byte)-33);
            if(null != this.entries[groupId]) {
               for(int childIndex = 0; childIndex < this.entries[groupId].length; ++childIndex) {
                  if(null != this.entries[groupId][childIndex]) {
                     this.entries[groupId][childIndex] = null;
                  }
               }

               this.entries[groupId] = null;
               LoadState.groupLoaded[groupId] = false;
            }
         }
      }
   }

   /**
    * Empties all four LRU caches.
    */
   public void resetCaches() {
      this.largeCache.clear();
      this.mediumCache.clear();
      this.smallCache.clear();
      this.tinyCache.clear();
   }

   /**
    * Same logic as loadGroup; only the constant arguments passed to the archive calls differ.
    */
   public boolean loadGroupChecked(int groupId) {
      if(LoadState.groupLoaded[groupId]) {
         return true;
      } else if(!this.indexStore.isGroupReady(groupId, -1184469390)) {
         return false;
      } else {
         int count = this.indexStore.getFileCount(groupId, (byte)-49);
         if(count == 0) {
            LoadState.groupLoaded[groupId] = true;
            return true;
         } else {
            if(this.entries[groupId] == null) {
               this.entries[groupId] = new ScriptObject[count];
            }

            for(int childIndex = 0; childIndex < count; ++childIndex) {
               if(null == this.entries[groupId][childIndex]) {
                  byte[] data = Archive.getFileData(this.indexStore, groupId, childIndex, 1720195867);
                  if(null != data) {
                     this.entries[groupId][childIndex] = new ScriptObject();
                     this.entries[groupId][childIndex].id = (childIndex + (groupId << 16)) * 646349209;
                     if(data[0] == -1) {
                        this.entries[groupId][childIndex].decodeFormatted(new ByteBuffer2(data), -1699509073);
                     } else {
                        this.entries[groupId][childIndex].decode(new ByteBuffer2(data), (byte)70);
                     }

                     if(null != this.auxStore) {
                        byte[] auxData = Archive.getFileData(this.auxStore, groupId, childIndex, 1008699747);
                        if(null != auxData && auxData.length > 0) {
                           this.entries[groupId][childIndex].decodeExtra(new ByteBuffer2(auxData), -1389320995);
                           this.indexByKey.put(this.entries[groupId][childIndex].key, groupId);
                        }
                     }
                  }
               }
            }

            LoadState.groupLoaded[groupId] = true;
            return true;
         }
      }
   }

   /**
    * Differs from loadGroupStatic in its sources: readiness comes from
    * mapDataStore.isGroupAvailable, the file count from dataStore, and child data from indexStore.
    * A mode of 5 throws IllegalStateException at whichever checkpoint is reached first; the
    * exception is wrapped by the catch.
    */
   public boolean loadGroupFull(int groupId, byte mode) {
      try {
         if(LoadState.groupLoaded[groupId]) {
            if(mode == 5) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else if(!this.mapDataStore.isGroupAvailable(groupId, 652822094)) {
            return false;
         } else {
            // The row length comes from dataStore while each child's bytes come from indexStore,
            // so the two must agree on the files in a group.
            int count = this.dataStore.getFileCount(groupId, (byte)-22);
            if(count == 0) {
               if(mode == 5) {
                  throw new IllegalStateException();
               } else {
                  LoadState.groupLoaded[groupId] = true;
                  return true;
               }
            } else {
               if(this.entries[groupId] == null) {
                  if(mode == 5) {
                     throw new IllegalStateException();
                  }

                  this.entries[groupId] = new ScriptObject[count];
               }

               for(int childIndex = 0; childIndex < count; ++childIndex) {
                  if(mode == 5) {
                     throw new IllegalStateException();
                  }

                  if(null == this.entries[groupId][childIndex]) {
                     byte[] data = Archive.getFileData(this.indexStore, groupId, childIndex, 837437271);
                     if(null != data) {
                        if(mode == 5) {
                           throw new IllegalStateException();
                        }

                        this.entries[groupId][childIndex] = new ScriptObject();
                        this.entries[groupId][childIndex].id = (childIndex + (groupId << 16)) * 646349209;
                        if(data[0] == -1) {
                           if(mode == 5) {
                              throw new IllegalStateException();
                           }

                           this.entries[groupId][childIndex].decodeFormatted(new ByteBuffer2(data), -1307415567);
                        } else {
                           this.entries[groupId][childIndex].decode(new ByteBuffer2(data), (byte)100);
                        }

                        // The extra-data branch is entered when mapDataStore is non-null, but the
                        // data is read from mapStore.
                        if(null != this.mapDataStore) {
                           if(mode == 5) {
                              throw new IllegalStateException();
                           }

                           byte[] auxData = Archive.getFileData(this.mapStore, groupId, childIndex, 1009818897);
                           if(null != auxData) {
                              if(mode == 5) {
                                 throw new IllegalStateException();
                              }

                              if(auxData.length > 0) {
                                 if(mode == 5) {
                                    throw new IllegalStateException();
                                 }

                                 this.entries[groupId][childIndex].decodeExtra(new ByteBuffer2(auxData), -1477632809);
                                 this.indexByKey.put(this.entries[groupId][childIndex].key, groupId);
                              }
                           }
                        }
                     }
                  }
               }

               LoadState.groupLoaded[groupId] = true;
               return true;
            }
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "np.au(" + ')');
      }
   }

   /**
    * Same fast path and fallback as getEntryLoading, using mode 51.
    */
   public ScriptObject fetchEntry(int id) {
      int group = id >> 16;
      int childId = id & '\uffff';
      if(null != this.entries[group] && null != this.entries[group][childId]) {
         return this.entries[group][childId];
      } else if(!loadGroupStatic(this, group, (byte)51)) {
         return null;
      } else {
         return this.entries[group][childId];
      }
   }

   /**
    * Static form of getChild without the guard checks; it fetches the component through getEntry
    * with mode 26.
    */
   public static ScriptObject findChild(GroupCache group, int id, int childIndex) {
      if (group == null) {
         group.clearCaches(id);
      }
      ScriptObject entry = group.getEntry(id, (byte) 26);
      if (childIndex == -1) {
         return entry;
      } else if (null != entry && entry.children != null && childIndex < entry.children.length) {
         return entry.children[childIndex];
      } else {
         return null;
      }
   }

   /**
    * Static form of getEntryLoading; when the slot is empty it loads with mode 25.
    */
   public static ScriptObject getEntryStatic(GroupCache group, int id) {
      if (group == null) {
         group.resetCaches();
      }
      int group1 = id >> 16;
      int childId = id & '\uffff';
      if (null != group.entries[group1] && null != group.entries[group1][childId]) {
         return group.entries[group1][childId];
      } else {
         if (!loadGroupStatic(group, group1, (byte) 25)) {
            return null;
         } else {
            return group.entries[group1][childId];
         }
      }
   }

   /**
    * Static form of unloadGroup: -1 or an unloaded group returns at once; otherwise the archive
    * group is cleared, the row dropped and the flag reset.
    */
   public static void releaseGroupStatic(GroupCache group, int groupId) {
      if (group == null) {
         group.loadGroup(groupId);
      }
      if (-1 == groupId) {
         return;
      } else if (!LoadState.groupLoaded[groupId]) {
         return;
      } else {
         Archive.clearGroup(group.indexStore, groupId, (byte) 62);
         if (null == group.entries[groupId]) {
            return;
         } else {
            for (int childIndex = 0; childIndex < group.entries[groupId].length; ++childIndex) {
               if (null != group.entries[groupId][childIndex]) {
                  group.entries[groupId][childIndex] = null;
               }
            }

            group.entries[groupId] = null;
            LoadState.groupLoaded[groupId] = false;
         }
      }
   }

   /**
    * Empties the given cache's four LRU caches.
    */
   public static void clearCachesStatic(GroupCache group) {
      group.largeCache.clear();
      group.mediumCache.clear();
      group.smallCache.clear();
      group.tinyCache.clear();
   }

   /**
    * True when the editor is selected and the scaled blink tick falls in the first 30 of each 60
    * ticks. For example, 75 gives 15 and returns true, while 95 gives 35 and returns false; Java's
    * remainder of a negative value is negative, so that case also counts as under 30.
    */
   public static boolean isActive(TextEditor editor) {
      if (editor == null) {
         editor.tickBlink();
      }
      return TextEditor.isSelectedStatic(editor, (short) 128) && -570166575 * editor.blinkTick % 60 < 30;
   }

   /**
    * Same as findChild, but the component is fetched with mode -114.
    */
   public static ScriptObject getStaticChild(GroupCache group, int id, int childIndex) {
      if (group == null) {
         group.getEntryAt(id);
      }
      ScriptObject entry = group.getEntry(id, (byte) -114);
      if (childIndex == -1) {
         return entry;
      } else if (null != entry && entry.children != null && childIndex < entry.children.length) {
         return entry.children[childIndex];
      } else {
         return null;
      }
   }

   /**
    * The loader that the lookups use. None of its callers in this class passes mode 5, so they
    * always reach the loading steps; mode 5 throws IllegalStateException at each checkpoint.
    */
   public static boolean loadGroupStatic(GroupCache group, int groupId, byte mode) {
      if (group == null) {
         group.loadGroupFull(groupId, mode);
      }
      try {
         if (LoadState.groupLoaded[groupId]) {
            if (mode == 5) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else if (!group.indexStore.isGroupReady(groupId, 652822094)) {
            return false;
         } else {
            int count = group.indexStore.getFileCount(groupId, (byte)-22);
            // A group with no files is marked loaded without a row.
            if (count == 0) {
               if (mode == 5) {
                  throw new IllegalStateException();
               } else {
                  LoadState.groupLoaded[groupId] = true;
                  return true;
               }
            } else {
               // Keeps an existing row so that only the slots still null are decoded.
               if (group.entries[groupId] == null) {
                  if (mode == 5) {
                     throw new IllegalStateException();
                  }

                  group.entries[groupId] = new ScriptObject[count];
               }

               for (int childIndex = 0; childIndex < count; ++childIndex) {
                  if (mode == 5) {
                     throw new IllegalStateException();
                  }

                  if (null == group.entries[groupId][childIndex]) {
                     byte[] data = Archive.getFileData(group.indexStore, groupId, childIndex, 837437271);
                     if (null != data) {
                        if (mode == 5) {
                           throw new IllegalStateException();
                        }

                        group.entries[groupId][childIndex] = new ScriptObject();
                        group.entries[groupId][childIndex].id = (childIndex + (groupId << 16)) * 646349209;
                        if (data[0] == -1) {
                           if (mode == 5) {
                              throw new IllegalStateException();
                           }

                           group.entries[groupId][childIndex].decodeFormatted(new ByteBuffer2(data), -1307415567);
                        } else {
                           group.entries[groupId][childIndex].decode(new ByteBuffer2(data), (byte)100);
                        }

                        // Without auxStore, components keep only their main data and indexByKey is
                        // not updated.
                        if (null != group.auxStore) {
                           if (mode == 5) {
                              throw new IllegalStateException();
                           }

                           byte[] auxData = Archive.getFileData(group.auxStore, groupId, childIndex, 1009818897);
                           if (null != auxData) {
                              if (mode == 5) {
                                 throw new IllegalStateException();
                              }

                              if (auxData.length > 0) {
                                 if (mode == 5) {
                                    throw new IllegalStateException();
                                 }

                                 group.entries[groupId][childIndex].decodeExtra(new ByteBuffer2(auxData), -1477632809);
                                 group.indexByKey.put(group.entries[groupId][childIndex].key, groupId);
                              }
                           }
                        }
                     }
                  }
               }

               // Marks the group loaded even if some children had no data.
               LoadState.groupLoaded[groupId] = true;
               return true;
            }
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "np.au(" + ')');
      }
   }

   /**
    * Same as getEntryStatic but loads with mode -44.
    */
   public static ScriptObject getEntryFast(GroupCache group, int id) {
      if (group == null) {
         group.loadGroup(id);
      }
      int group1 = id >> 16;
      int childId = id & '\uffff';
      if (null != group.entries[group1] && null != group.entries[group1][childId]) {
         return group.entries[group1][childId];
      } else {
         if (!loadGroupStatic(group, group1, (byte) -44)) {
            return null;
         } else {
            return group.entries[group1][childId];
         }
      }
   }

   /**
    * Registers the shared GlobalState.inputHandler as mouse, mouse-motion and focus listener on
    * the component; id is not used.
    */
   static void addInputListeners(Component component, int id) {
      try {
         component.addMouseListener(GlobalState.inputHandler);
         component.addMouseMotionListener(GlobalState.inputHandler);
         component.addFocusListener(GlobalState.inputHandler);
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "np.ab(" + ')');
      }
   }

   /**
    * A mode of 5 or less throws on -1 or on the first slot of a non-empty row. In the second case
    * Archive.clearGroup has already run, so the row and flag are left unchanged. A higher mode
    * unloads like unloadGroup.
    */
   public void unloadGroupChecked(int groupId, byte mode) {
      try {
         if (-1 == groupId) {
            if (mode <= 5) {
               throw new IllegalStateException();
            }

            return;
         } else if (!LoadState.groupLoaded[groupId]) {
            return;
         } else {
            Archive.clearGroup(this.indexStore, groupId, (byte) 6);
            if (null == this.entries[groupId]) {
               return;
            } else {
               for (int childIndex = 0; childIndex < this.entries[groupId].length; ++childIndex) {
                  if (mode <= 5) {
                     throw new IllegalStateException();
                  }

                  if (null != this.entries[groupId][childIndex]) {
                     if (mode <= 5) {
                        return;
                     }

                     this.entries[groupId][childIndex] = null;
                  }
               }

               this.entries[groupId] = null;
               LoadState.groupLoaded[groupId] = false;
            }
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "np.ad(" + ')');
      }
   }

   // The component lookups under the names their callers use.

   /** The component with the packed id (group in the high 16 bits), loading its group. */
   public ScriptObject lookup(int id, byte guard) {
      // The guard argument is ignored; every alias below passes -106, which is below 32, to
      // getEntry.
      return this.getEntry(id, (byte)-106);
   }

   public ScriptObject lookupNode(int id, byte guard) {
      return this.getEntry(id, (byte)-106);
   }

   public ScriptObject find(int id, byte guard) {
      return this.getEntry(id, (byte)-106);
   }

   public ScriptObject get(int id, byte guard) {
      return this.getEntry(id, (byte)-106);
   }

   public ScriptObject getById(int id, byte guard) {
      return this.getEntry(id, (byte)-106);
   }

   public ScriptObject fetch(int id, byte guard) {
      return this.getEntry(id, (byte)-106);
   }

   /** The child at childIndex of the component with the packed id; -1 gives the component. */
   public ScriptObject lookup(int id, int childIndex, int guard) {
      // Guard 0 is above -612636863, so getChild's checks pass whatever guard the caller gave.
      return this.getChild(id, childIndex, 0);
   }

   public ScriptObject findChild(int id, int childIndex, int guard) {
      return this.getChild(id, childIndex, 0);
   }

   public ScriptObject lookupNodeAt(int id, int childIndex, int guard) {
      return this.getChild(id, childIndex, 0);
   }

   public ScriptObject getOrCreate(int id, int childIndex, int guard) {
      return this.getChild(id, childIndex, 0);
   }

   /** Drops a group's components; -1 means none. */
   public void unload(int groupId, byte guard) {
      // The guard argument is ignored.
      this.unloadGroup(groupId);
   }

   public void release(int groupId, byte guard) {
      // Same effect as unload, through the static path.
      releaseGroupStatic(this, groupId);
   }
}
