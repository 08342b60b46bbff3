/*
 * Tracks whether the groups of one ResourceLoader2 have been fetched, and holds two static
 * routines used while loading and leaving a session. The three scan methods walk every group index
 * from zero to the stored group total and count groups that are uncached or already received,
 * answering true once that count covers every group. decodeLandscape walks a packed stream of
 * object ids and map positions and reports whether every in-bounds object definition is loaded.
 * logout tears down session caches, connections and stores, then rebuilds a fresh store, archive
 * group and loaders before returning the client to state 0.
 */
package unnamed;

import java.io.IOException;

public class RegionLoader {
   /**
    * Loader whose groups are scanned; its group count fixes the loop bound of every scan method.
    */
   final ResourceLoader2 source;
   static ResourceLoader2 sharedSource;
   /**
    * Group total taken from the loader at construction, stored scaled and read back through the
    * same multiplier in each loop bound and comparison.
    */
   final int size;
   /**
    * Running count shared by the three scan methods; each scan resets it to zero first, so a scan
    * never adds to an earlier result.
    */
   int failures = 0;
   static final int MAX_COUNT = 10000;

   boolean isAllAbsent() {
      this.failures = 0;

      // A group counts when it is not cached or is already received; with a group total of zero
      // the loop is skipped and the comparison of zero against zero returns true.
      for (int i = 0; i < this.size * -1986638769; i++) {
         if (!this.source.hasCachedBlock(i, (byte) -120) || this.source.isBlockReceived(i, -375362664)) {
            this.failures += 855290365;
         }
      }

      return -1086606507 * this.failures >= this.size * -1986638769;
   }

   boolean isAllReady(int guard) {
      try {
         this.failures = 0;

         // Same count as isAllAbsent written as a skip: a cached group that is not yet received is
         // the only case that leaves the counter unchanged.
         for (int index = 0; index < this.size * -1986638769; index++) {
            if (this.source.hasCachedBlock(index, (byte) -10)) {
               if (guard >= 140570871) {
                  throw new IllegalStateException();
               }

               if (!this.source.isBlockReceived(index, -513945285)) {
                  continue;
               }

               if (guard >= 140570871) {
                  throw new IllegalStateException();
               }
            }

            this.failures += 855290365;
         }

         // True only when every scanned group was counted, so a single cached but unreceived group
         // makes the result false.
         if (-1086606507 * this.failures >= this.size * -1986638769) {
            if (guard >= 140570871) {
               throw new IllegalStateException();
            }

            return true;
         }

         return false;
      } catch (RuntimeException e) {
         // Any runtime failure is rethrown through the shared wrapper tagged with this method's
         // label.
         throw ClientScript.wrapException(e, "dk.ab(" + ')');
      }
   }

   boolean isAllExpired() {
      this.failures = 0;

      for (int i = 0; i < this.size * -1986638769; i++) {
         if (!this.source.hasCachedBlock(i, (byte) -22) || this.source.isBlockReceived(i, -1969019481)) {
            this.failures += 855290365;
         }
      }

      return -1086606507 * this.failures >= this.size * -1986638769;
   }

   RegionLoader(ResourceLoader2 source, String name) {
      this.source = source;
      // The group total is read once here, so groups added to the source later are not seen by the
      // scans.
      this.size = 1625115311 * Archive.getGroupCount(source, -1036601886);
   }

   static final boolean decodeLandscape(byte[] data, int baseX, int baseY, int guard) {
      try {
         boolean ready = true;
         ByteBuffer2 buffer = new ByteBuffer2(data);
         int objectId = -1;

         int delta;
         // Object ids are delta coded from -1, so a first delta of 5 gives id 4 and a following
         // delta of 3 gives id 7; a zero delta ends the stream.
         while (0 != (delta = ByteBuffer2.readBigSmartFrom(buffer, (byte) 19))) {
            objectId += delta;
            int position = 0;
            boolean found = false;

            while (true) {
               // once a location of this object has been checked, its remaining entries are skipped
               if (found) {
                  // Remaining entries of an already checked object are consumed without decoding,
                  // reading a position step and an attribute byte until the zero terminator.
                  if (buffer.readSmartShort((short) -22288) == 0) {
                     if (guard <= 512454475) {
                        throw new IllegalStateException();
                     }
                     break;
                  }

                  ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
                  continue;
               }

               int step = buffer.readSmartShort((short) 734);
               if (step == 0) {
                  if (guard <= 512454475) {
                     throw new IllegalStateException();
                  }
                  break;
               }

               // Steps are offsets plus one from the previous position; from 0 a step of 65 gives
               // position 64, which splits into localY 0 and localX 1, and a further step of 2
               // gives 65, so localY 1 and localX 1.
               position += step - 1;
               int localY = position & 63;
               int localX = position >> 6 & 63;
               int attributes = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
               // The two low attribute bits are dropped and the rest is the object type.
               int type = attributes >> 2;
               int x = localX + baseX;
               int y = localY + baseY;
               if (x > 0) {
                  if (guard <= 512454475) {
                     throw new IllegalStateException();
                  }

                  if (y > 0) {
                     if (guard <= 512454475) {
                        throw new IllegalStateException();
                     }

                     // Only tiles with both coordinates from 1 to 102 are checked; an
                     // out-of-bounds entry leaves found false, so the next position of the same
                     // object is still examined.
                     if (x < 103 && y < 103) {
                        if (guard <= 512454475) {
                           throw new IllegalStateException();
                        }

                        Actions definition = ObjectLoader.loadItem(objectId, 2071177737);
                        // In low-memory mode a type 22 object with interactType 0, a blockType
                        // other than 1 and no keepInLowMemory flag is skipped without checking its
                        // definition, and the next position is tried.
                        if (22 == type) {
                           if (guard <= 512454475) {
                              throw new IllegalStateException();
                           }

                           if (client.lowMemory) {
                              if (guard <= 512454475) {
                                 throw new IllegalStateException();
                              }

                              if (0 == definition.interactType * -434205323) {
                                 if (guard <= 512454475) {
                                    throw new IllegalStateException();
                                 }

                                 if (definition.blockType * -1373957815 != 1) {
                                    if (guard <= 512454475) {
                                       throw new IllegalStateException();
                                    }

                                    if (!definition.keepInLowMemory) {
                                       continue;
                                    }
                                 }
                              }
                           }
                        }

                        if (!definition.isLoaded(939685205)) {
                           if (guard <= 512454475) {
                              throw new IllegalStateException();
                           }

                           // A missing definition clears the result but decoding continues, so
                           // loadingCount grows once for each object whose definition is missing.
                           ready = false;
                           client.loadingCount += 899948681;
                        }

                        // One loaded check per object is enough, so later positions of this object
                        // are skipped.
                        found = true;
                     }
                  }
               }
            }
         }

         if (guard <= 512454475) {
            throw new IllegalStateException();
         } else {
            return ready;
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "dk.af(" + ')');
      }
   }

   static void logout(byte guard) {
      try {
         client.resetting = true;
         // Pending pool changes are saved before any cache is cleared.
         if (null != CacheManager.pool && CacheManager.pool.hasPendingChanges(-1449301769)) {
            if (guard == 1) {
               throw new IllegalStateException();
            }

            CacheManager.pool.save(2109314910);
         }

         LoginScreen.clearCache((byte) -54);
         RegionState.resetState((byte) -9);
         if (WebLauncher.appletBridge != null) {
            if (guard == 1) {
               throw new IllegalStateException();
            }

            WebLauncher.appletBridge.running = false;
         }

         WebLauncher.appletBridge = null;
         client.keyboard.reset(1154158791);
         if (null != CameraUtil.cameraState) {
            if (guard == 1) {
               client.finishLogout();
               return;
            }

            // Errors from shutting down the camera state are ignored so that the rest of the
            // teardown still runs.
            try {
               CameraUtil.cameraState.shutdown(-1929887518);
            } catch (Exception e) {
            }
         }

         CameraUtil.cameraState = null;
         TextMarkup.resetAllCaches(-1830152444);
         NodeGroup.clearCaches(1780899134);
         client.sceneState.clear(2082751604);
         ObjectPair.registry = null;
         CombatSlotManager.stopMusic(0, 0, 460942908);
         ClientUtil.clearEntries(1009826);
         client.regionLoaded = false;
         SessionCache.reset((byte) -44);
         if (null != client.sceneTask) {
            if (guard == 1) {
               throw new IllegalStateException();
            }

            client.sceneTask.cancel(-1429637916);
         }

         // The old shared stream's connection is closed here and a new ResourceLoader4 replaces it
         // further down.
         RestRequest.sharedStream.closeConnection((byte) 1);
         Metrics.flushPending(1920776228);
         if (null != MapUtils.urlLoader) {
            if (guard == 1) {
               client.finishLogout();
               return;
            }

            AsyncUrlLoader.shutdown(MapUtils.urlLoader, 147185943);
         }

         BaseModelNode.flushCacheFiles(2088787616);
         // Both store fields are cleared here and read again only after the openStore call below.
         NetworkSender.dataStore = null;
         NetworkSender.indexStore = null;
         ModeConstants.indexFiles = null;
         RestQueryTask.clearCache(-354962834);
         SessionCache.archiveGroup = null;
         client.pendingEntries.clear();
         client.pendingCount = 0;
         RestRequest.sharedStream = new ResourceLoader4();
         MapUtils.urlLoader = new HttpFetcher(ParallelArrays.clientRef.secureHttp, 229);

         try {
            NetworkSender.openStore("oldschool", BoundsComponent.label, SlotArray.sharedContext.cacheId, 0, 25, (byte) 4);
         } catch (IOException e) {
            // A store that cannot be opened aborts the logout as a RuntimeException, which the
            // outer handler wraps again.
            throw new RuntimeException(e);
         }

         // The archive group is built from the store fields after openStore has run, so it must
         // stay after that call.
         SessionCache.archiveGroup = new ArchiveGroup(255, NetworkSender.dataStore, NetworkSender.indexStore, 500000);
         CameraUtil.cameraState = new RequestQueue();
         GameShell.initialize(ParallelArrays.clientRef, -2117943233);
         MapIcon.setMode(WorldMapMode.STAGE_OPEN_SOUND_ARCHIVES, (byte) -23);
         // The switch to state 0 comes after every store and loader is rebuilt, just before
         // finishLogout.
         GameStateHandler.changeState(0, (short) -2693);
         client.finishLogout();
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "dk.gj(" + ')');
      }
   }
}
