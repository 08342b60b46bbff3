/*
 * Finds walking routes for a square footprint across a grid of collision flags, and reduces each
 * route to the tiles where its direction changes. Each search floods breadth-first from the start
 * over the grids and ring-buffer queue of one ByteUtil state. A step is allowed only when the
 * tiles it enters share no bits with a per-direction mask of CollisionMap.flags, and the search
 * stops when PathGoal.hasArrived accepts a dequeued tile, storing the end tile through setEnd. The
 * trace methods reset that state, pick a search by footprint size, optionally fall back to the
 * reached tile nearest the goal, then walk the stored back-directions to the start and copy the
 * turning points out start-first. The public entry points read regions[0], so initRegions,
 * resetRegions or resetRegionsStatic must run first.
 */
package unnamed;

public class PathFinder {
   static final int SEARCH_RADIUS = 7;

   /**
    * The single search state that every findPath-style call on this instance hands to
    * findPathCore. It stays null until initRegions, resetRegions or resetRegionsStatic fills it,
    * so calling findPath, findPathDefault or findPathWithRegion before then fails on regions[0].
    * Each call resets and rewrites the same grids and queue, so a caller must finish with one
    * result before asking for the next.
    */
   ByteUtil[] regions;

   /**
    * Breadth-first flood for a one-tile footprint. It returns true once a dequeued tile satisfies
    * goal.hasArrived with size 1, after storing that tile through setEnd; otherwise it returns
    * false with the last dequeued tile stored. On return, cost holds the step count of every
    * reached tile and dirs holds the bits that lead one step back toward the start, and the trace
    * methods read both. The state must be reset beforehand, because any nonzero dirs entry counts
    * as already visited.
    */
   final boolean searchPathSize1(int startX, int startY, PathGoal goal, CollisionMap map, ByteUtil state, int check) {
      try {
         int width = state.getWidth((byte)1);
         int height = state.getHeight(1964597486);
         int[][] cost = state.getDistances(-1265606915);
         int[][] dirs = state.getDirections((byte)0);
         int[] queueX = state.getBufferX(1101795363);
         int[] queueY = state.getBufferY(2023612472);
         int mask = state.getBufferMask(1891440778);
         int x = startX;
         int y = startY;
         // The search grid is centred on the start: a world coordinate minus offset gives a grid
         // index. For example, with width 64 and startX 3200, centerX is 32 and offsetX is 3168,
         // so tile 3200 maps to index 32 and tile 3201 to index 33.
         int centerX = width >> 1;
         int centerY = height >> 1;
         int offsetX = startX - centerX;
         int offsetY = startY - centerY;
         // A nonzero direction marks the start as visited, so no neighbour can queue it again. The
         // traceback stops on reaching the start, so this value is never decoded as a step.
         dirs[centerX][centerY] = 99;
         cost[centerX][centerY] = 0;
         int head = 0;
         int tail = 0;
         // The start is written at slot 0 and the write index moves to 1. After that, both indices
         // wrap with & mask, so the queue reuses its arrays as a ring.
         queueX[head] = x;
         queueY[head++] = y;
         int[][] collision = map.flags;

         // breadth-first flood from the start tile; dirs records the step taken into each tile
         while(head != tail) {
            // The check argument must be below -1703276190; otherwise the first pass throws
            // IllegalStateException, which the catch wraps. Each call in this class passes a value
            // below it, and the same test is repeated throughout the method.
            if (check >= -1703276190) {
               throw new IllegalStateException();
            }

            x = queueX[tail];
            y = queueY[tail];
            // The read index advances right after the tile is taken, and wraps through mask like
            // the write index. The loop ends when the two indices meet, meaning nothing is left to
            // expand.
            tail = (tail + 1) & mask;
            int localX = x - offsetX;
            int localY = y - offsetY;
            // These index map.flags, whose origin is the map's, not the search grid's, so they are
            // computed separately from localX and localY. Only the grid bounds are checked below.
            // Every tile a step may touch must lie inside map.flags; otherwise the array access
            // throws and the catch rethrows it wrapped.
            int flagX = x - (map.originX * 564340479);
            int flagY = y - (1318449449 * map.originY);
            // The goal is tested when a tile is dequeued rather than when it is queued. Because
            // every step costs one, the first accepted tile is one with the fewest steps from the
            // start, and it becomes the end used by the traceback.
            if (goal.hasArrived(1, x, y, map, (byte)82)) {
               if (check >= -1703276190) {
                  throw new IllegalStateException();
               }

               state.setEnd(x, y, (short)3811);
               return true;
            }

            // Every neighbour found from this tile is exactly one step further. A diagonal counts
            // as one step, the same as a straight move, so cost is a step count and not a
            // distance.
            int nextCost = cost[localX][localY] + 1;
            // The west neighbour is taken only if it lies in the grid, is unvisited, and its flags
            // share no bit with this direction's mask. It then records 2, which the traceback
            // reads as "add one to x" to return here.
            if (localX > 0) {
               if (check >= -1703276190) {
                  throw new IllegalStateException();
               }

               if (0 == dirs[localX - 1][localY]) {
                  if (check >= -1703276190) {
                     throw new IllegalStateException();
                  }

                  if (0 == (collision[flagX - 1][flagY] & 0x40240108)) {
                     queueX[head] = x - 1;
                     queueY[head] = y;
                     head = (head + 1) & mask;
                     dirs[localX - 1][localY] = 2;
                     cost[localX - 1][localY] = nextCost;
                  }
               }
            }

            // The east neighbour needs localX + 1 inside the grid and uses its own mask. It
            // records 8, which the traceback turns into subtracting one from x.
            if (localX < width - 1) {
               if (check >= -1703276190) {
                  throw new IllegalStateException();
               }

               if (0 == dirs[localX + 1][localY]) {
                  if (check >= -1703276190) {
                     throw new IllegalStateException();
                  }

                  if (0 == (collision[flagX + 1][flagY] & 0x40240180)) {
                     if (check >= -1703276190) {
                        throw new IllegalStateException();
                     }

                     queueX[head] = 1 + x;
                     queueY[head] = y;
                     head = (1 + head) & mask;
                     dirs[1 + localX][localY] = 8;
                     cost[1 + localX][localY] = nextCost;
                  }
               }
            }

            // The neighbour at y - 1 records 1, so the traceback adds one to y to step back.
            if (localY > 0) {
               if (check >= -1703276190) {
                  throw new IllegalStateException();
               }

               if (0 == dirs[localX][localY - 1]) {
                  if (check >= -1703276190) {
                     throw new IllegalStateException();
                  }

                  if (0 == (collision[flagX][flagY - 1] & 0x40240102)) {
                     if (check >= -1703276190) {
                        throw new IllegalStateException();
                     }

                     queueX[head] = x;
                     queueY[head] = y - 1;
                     head = (1 + head) & mask;
                     dirs[localX][localY - 1] = 1;
                     cost[localX][localY - 1] = nextCost;
                  }
               }
            }

            // The neighbour at y + 1 records 4, so the traceback subtracts one from y.
            if (localY < height - 1) {
               if (check >= -1703276190) {
                  throw new IllegalStateException();
               }

               if (dirs[localX][localY + 1] == 0) {
                  if (check >= -1703276190) {
                     throw new IllegalStateException();
                  }

                  if (0 == (collision[flagX][1 + flagY] & 0x40240120)) {
                     if (check >= -1703276190) {
                        throw new IllegalStateException();
                     }

                     queueX[head] = x;
                     queueY[head] = 1 + y;
                     head = (1 + head) & mask;
                     dirs[localX][1 + localY] = 4;
                     cost[localX][localY + 1] = nextCost;
                  }
               }
            }

            // The diagonal to (x - 1, y - 1) is tested with its own mask on the diagonal tile. It
            // also requires that both straight moves it combines, west and to y - 1, pass their
            // usual tests, so a diagonal cannot squeeze past a corner that blocks either one. It
            // records 3, which is 2 | 1, so the traceback adds one to both x and y.
            if (localX > 0) {
               if (check >= -1703276190) {
                  throw new IllegalStateException();
               }

               if (localY > 0) {
                  if (check >= -1703276190) {
                     throw new IllegalStateException();
                  }

                  if (dirs[localX - 1][localY - 1] == 0 && (collision[flagX - 1][flagY - 1] & 0x4024010e) == 0) {
                     if (check >= -1703276190) {
                        throw new IllegalStateException();
                     }

                     if (0 == (collision[flagX - 1][flagY] & 0x40240108)) {
                        if (check >= -1703276190) {
                           throw new IllegalStateException();
                        }

                        if (0 == (collision[flagX][flagY - 1] & 0x40240102)) {
                           if (check >= -1703276190) {
                              throw new IllegalStateException();
                           }

                           queueX[head] = x - 1;
                           queueY[head] = y - 1;
                           head = (1 + head) & mask;
                           dirs[localX - 1][localY - 1] = 3;
                           cost[localX - 1][localY - 1] = nextCost;
                        }
                     }
                  }
               }
            }

            // The diagonal to (x + 1, y - 1) repeats the corner rule with the east and y - 1
            // straight tests. It records 9, which is 8 | 1: subtract one from x and add one to y.
            if (localX < width - 1) {
               if (check >= -1703276190) {
                  throw new IllegalStateException();
               }

               if (localY > 0) {
                  if (check >= -1703276190) {
                     throw new IllegalStateException();
                  }

                  if (dirs[localX + 1][localY - 1] == 0) {
                     if (check >= -1703276190) {
                        throw new IllegalStateException();
                     }

                     if (0 == (collision[1 + flagX][flagY - 1] & 0x40240183)) {
                        if (check >= -1703276190) {
                           throw new IllegalStateException();
                        }

                        if ((collision[flagX + 1][flagY] & 0x40240180) == 0) {
                           if (check >= -1703276190) {
                              throw new IllegalStateException();
                           }

                           if ((collision[flagX][flagY - 1] & 0x40240102) == 0) {
                              if (check >= -1703276190) {
                                 throw new IllegalStateException();
                              }

                              queueX[head] = 1 + x;
                              queueY[head] = y - 1;
                              head = (head + 1) & mask;
                              dirs[1 + localX][localY - 1] = 9;
                              cost[localX + 1][localY - 1] = nextCost;
                           }
                        }
                     }
                  }
               }
            }

            // The diagonal to (x - 1, y + 1) needs the west and y + 1 straight moves open. It
            // records 6, which is 2 | 4: add one to x and subtract one from y.
            if (localX > 0 && localY < height - 1) {
               if (check >= -1703276190) {
                  throw new IllegalStateException();
               }

               if (dirs[localX - 1][1 + localY] == 0) {
                  if (check >= -1703276190) {
                     throw new IllegalStateException();
                  }

                  if ((collision[flagX - 1][flagY + 1] & 0x40240138) == 0) {
                     if (check >= -1703276190) {
                        throw new IllegalStateException();
                     }

                     if (0 == (collision[flagX - 1][flagY] & 0x40240108)) {
                        if (check >= -1703276190) {
                           throw new IllegalStateException();
                        }

                        if ((collision[flagX][1 + flagY] & 0x40240120) == 0) {
                           if (check >= -1703276190) {
                              throw new IllegalStateException();
                           }

                           queueX[head] = x - 1;
                           queueY[head] = 1 + y;
                           head = (head + 1) & mask;
                           dirs[localX - 1][1 + localY] = 6;
                           cost[localX - 1][localY + 1] = nextCost;
                        }
                     }
                  }
               }
            }

            // The diagonal to (x + 1, y + 1) needs the east and y + 1 straight moves open. It
            // records 12, which is 8 | 4: subtract one from both x and y.
            if (localX < width - 1) {
               if (check >= -1703276190) {
                  throw new IllegalStateException();
               }

               if (localY < height - 1) {
                  if (check >= -1703276190) {
                     throw new IllegalStateException();
                  }

                  if (0 == dirs[localX + 1][1 + localY]) {
                     if (check >= -1703276190) {
                        throw new IllegalStateException();
                     }

                     if ((collision[1 + flagX][flagY + 1] & 0x402401e0) == 0) {
                        if (check >= -1703276190) {
                           throw new IllegalStateException();
                        }

                        if ((collision[flagX + 1][flagY] & 0x40240180) == 0) {
                           if (check >= -1703276190) {
                              throw new IllegalStateException();
                           }

                           if ((collision[flagX][flagY + 1] & 0x40240120) == 0) {
                              if (check >= -1703276190) {
                                 throw new IllegalStateException();
                              }

                              queueX[head] = 1 + x;
                              queueY[head] = y + 1;
                              head = (head + 1) & mask;
                              dirs[1 + localX][1 + localY] = 12;
                              cost[localX + 1][1 + localY] = nextCost;
                           }
                        }
                     }
                  }
               }
            }
         }

         // The queue drained without reaching the goal. The last tile expanded is stored as the
         // end, and false tells the caller to choose a partial end or give up.
         state.setEnd(x, y, (short)3811);
         return false;
      } catch (RuntimeException e) {
         // Any runtime failure in the search, such as a flag index outside the map, is rethrown
         // through ClientScript.wrapException with a short label attached.
         throw ClientScript.wrapException(e, "kl.ad(" + ')');
      }
   }

   /**
    * Runs a full search and traceback with the shared state in regions[0]. It returns the number
    * of waypoints written to outX and outY, 0 when the end is the start, or -1 when no end can be
    * chosen.
    */
   public int findPath(int startX, int startY, int size, PathGoal goal, CollisionMap map, boolean allowPartial, int[] outX, int[] outY, int check) {
      try {
         return this.findPathCore(startX, startY, size, goal, map, allowPartial, outX, outY, this.regions[0], -2093355836);
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "kl.ay(" + ')');
      }
   }

   /**
    * Handles script opcodes 5306 through 5310 against ScriptStack's integer stack. It returns 1
    * when the opcode was one of these and 2 for any other, which leaves the stack untouched so
    * another handler can take it. A check equal to -2147483639 makes each handled opcode throw
    * IllegalStateException before it acts.
    */
   static int runScriptOp(int opcode, ClientScript script, boolean secondary, int check) {
      try {
         if (opcode == 5306) {
            if (check == -2147483639) {
               throw new IllegalStateException();
            }

            // Adjusts ScriptStack.intStackSize, then writes the result one slot below the adjusted
            // position in ScriptStack.intStack.
            ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = LocSpawn.getWindowMode(1981957403);
            return 1;
         } else if (5307 == opcode) {
            if (check == -2147483639) {
               throw new IllegalStateException();
            }

            // Opcode 5307 moves the stored size the opposite way from 5306 and then reads the slot
            // at the new size. Values other than 1 and 2 are consumed but change nothing.
            int mode = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
            if (mode != 1) {
               if (check == -2147483639) {
                  throw new IllegalStateException();
               }

               if (2 != mode) {
                  return 1;
               }

               if (check == -2147483639) {
                  throw new IllegalStateException();
               }
            }

            // Reached only when mode is 1 or 2, because the nested tests return early for any
            // other value.
            MidiJingleRequest.updateClientState(mode, (byte)-87);
            return 1;
         } else if (5308 == opcode) {
            // Opcode 5308 writes WorldMapElement.iconCache.getMode into the stack with the same
            // index arithmetic as 5306.
            ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = WorldMapElement.iconCache.getMode(1585365719);
            return 1;
         } else if (opcode == 5309) {
            if (check == -2147483639) {
               throw new IllegalStateException();
            }

            // Opcode 5309 reads a value in the same way as 5307. Only 1 and 2 are passed on to
            // iconCache.setMode; any other value is dropped.
            int mode = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
            if (1 != mode) {
               if (check == -2147483639) {
                  throw new IllegalStateException();
               }

               if (2 != mode) {
                  return 1;
               }

               if (check == -2147483639) {
                  throw new IllegalStateException();
               }
            }

            WorldMapElement.iconCache.setMode(mode, (byte)79);
            return 1;
         } else if (5310 == opcode) {
            if (check == -2147483639) {
               throw new IllegalStateException();
            }

            // Opcode 5310 adjusts the stored size in the same direction as 5307 and 5309 but never
            // reads the slot, so the value is discarded.
            ScriptStack.intStackSize -= -1905471453;
            return 1;
         } else {
            return 2;
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "kl.bh(" + ')');
      }
   }

   /**
    * Breadth-first flood for a 2×2 footprint whose tracked tile is its lowest corner, so the
    * footprint covers x..x+1 and y..y+1. Each straight step tests the two tiles along the edge
    * being entered, and each diagonal step tests the three tiles the footprint gains. The mode
    * argument must be 2 or every iteration throws; each call in this class passes 2. Results are
    * left in state exactly as in searchPathSize1.
    */
   final boolean searchPathSize2(int startX, int startY, PathGoal goal, CollisionMap map, ByteUtil state, byte mode) {
      try {
         int width = state.getWidth((byte)1);
         int height = state.getHeight(1536725113);
         int[][] cost = state.getDistances(1207089080);
         int[][] dirs = state.getDirections((byte)0);
         int[] queueX = state.getBufferX(1101795363);
         int[] queueY = state.getBufferY(450519532);
         int mask = state.getBufferMask(1948495472);
         int x = startX;
         int y = startY;
         int baseX = width >> 1;
         int baseY = height >> 1;
         int offsetX = startX - baseX;
         int offsetY = startY - baseY;
         // This method reads from head and writes at tail, the reverse of the names in
         // searchPathSize1. The ring-buffer behaviour is the same.
         dirs[baseX][baseY] = 99;
         cost[baseX][baseY] = 0;
         int tail = 0;
         int head = 0;
         queueX[tail] = x;
         queueY[tail++] = y;
         int[][] flags = map.flags;

         while(head != tail) {
            if (mode != 2) {
               throw new IllegalStateException();
            }

            x = queueX[head];
            y = queueY[head];
            head = (head + 1) & mask;
            int localX = x - offsetX;
            int localY = y - offsetY;
            int flagX = x - (map.originX * 564340479);
            int flagY = y - (map.originY * 1318449449);
            // hasArrived is asked with size 2, so the goal test sees the whole footprint anchored
            // at (x, y).
            if (goal.hasArrived(2, x, y, map, (byte)82)) {
               if (mode != 2) {
                  throw new IllegalStateException();
               }

               state.setEnd(x, y, (short)3811);
               return true;
            }

            int c = cost[localX][localY] + 1;
            // Moving west, the footprint enters column flagX - 1 at rows flagY and flagY + 1. Each
            // of these two tiles is tested with its own mask, and the move is taken only if both
            // are clear.
            if (localX > 0 && dirs[localX - 1][localY] == 0) {
               if (0 != (flags[flagX - 1][flagY] & 0x4024010e)) {
                  if (mode != 2) {
                     throw new IllegalStateException();
                  }
               } else if (0 == (flags[flagX - 1][1 + flagY] & 0x40240138)) {
                  queueX[tail] = x - 1;
                  queueY[tail] = y;
                  tail = (1 + tail) & mask;
                  dirs[localX - 1][localY] = 2;
                  cost[localX - 1][localY] = c;
               }
            }

            // The bound is width - 2 because the footprint's far column, localX + 2 after the
            // move, must still be inside the grid. The entered column is flagX + 2, at rows flagY
            // and flagY + 1.
            if (localX < width - 2) {
               if (mode != 2) {
                  throw new IllegalStateException();
               }

               if (0 != dirs[localX + 1][localY]) {
                  if (mode != 2) {
                     throw new IllegalStateException();
                  }
               } else if ((flags[flagX + 2][flagY] & 0x40240183) != 0) {
                  if (mode != 2) {
                     throw new IllegalStateException();
                  }
               } else if ((flags[2 + flagX][1 + flagY] & 0x402401e0) != 0) {
                  if (mode != 2) {
                     throw new IllegalStateException();
                  }
               } else {
                  queueX[tail] = x + 1;
                  queueY[tail] = y;
                  tail = (1 + tail) & mask;
                  dirs[1 + localX][localY] = 8;
                  cost[1 + localX][localY] = c;
               }
            }

            // Moving to y - 1 enters row flagY - 1 at columns flagX and flagX + 1. Both must be
            // clear.
            if (localY > 0) {
               if (mode != 2) {
                  throw new IllegalStateException();
               }

               if (0 == dirs[localX][localY - 1]) {
                  if ((flags[flagX][flagY - 1] & 0x4024010e) != 0) {
                     if (mode != 2) {
                        throw new IllegalStateException();
                     }
                  } else if (0 != (flags[1 + flagX][flagY - 1] & 0x40240183)) {
                     if (mode != 2) {
                        throw new IllegalStateException();
                     }
                  } else {
                     queueX[tail] = x;
                     queueY[tail] = y - 1;
                     tail = (1 + tail) & mask;
                     dirs[localX][localY - 1] = 1;
                     cost[localX][localY - 1] = c;
                  }
               }
            }

            // Moving to y + 1 enters row flagY + 2, which is why the bound is height - 2. Tiles
            // (flagX, flagY + 2) and (flagX + 1, flagY + 2) must both be clear.
            if (localY < height - 2) {
               if (mode != 2) {
                  throw new IllegalStateException();
               }

               if (0 != dirs[localX][1 + localY]) {
                  if (mode != 2) {
                     throw new IllegalStateException();
                  }
               } else if ((flags[flagX][2 + flagY] & 0x40240138) != 0) {
                  if (mode != 2) {
                     throw new IllegalStateException();
                  }
               } else if ((flags[flagX + 1][flagY + 2] & 0x402401e0) == 0) {
                  queueX[tail] = x;
                  queueY[tail] = y + 1;
                  tail = (1 + tail) & mask;
                  dirs[localX][1 + localY] = 4;
                  cost[localX][1 + localY] = c;
               }
            }

            // Moving to (x - 1, y - 1), the new footprint gains (x - 1, y), (x - 1, y - 1) and (x,
            // y - 1). These three tiles are tested in turn and any hit blocks the move.
            if (localX > 0) {
               if (mode != 2) {
                  throw new IllegalStateException();
               }

               if (localY > 0) {
                  if (dirs[localX - 1][localY - 1] != 0) {
                     if (mode != 2) {
                        throw new IllegalStateException();
                     }
                  } else if (0 != (flags[flagX - 1][flagY] & 0x4024013e)) {
                     if (mode != 2) {
                        throw new IllegalStateException();
                     }
                  } else if ((flags[flagX - 1][flagY - 1] & 0x4024010e) == 0) {
                     if ((flags[flagX][flagY - 1] & 0x4024018f) != 0) {
                        if (mode != 2) {
                           throw new IllegalStateException();
                        }
                     } else {
                        queueX[tail] = x - 1;
                        queueY[tail] = y - 1;
                        tail = (1 + tail) & mask;
                        dirs[localX - 1][localY - 1] = 3;
                        cost[localX - 1][localY - 1] = c;
                     }
                  }
               }
            }

            // Moving to (x + 1, y - 1), the footprint gains (x + 1, y - 1), (x + 2, y - 1) and (x
            // + 2, y). All three must be clear.
            if (localX < width - 2) {
               if (mode != 2) {
                  throw new IllegalStateException();
               }

               if (localY > 0) {
                  if (mode != 2) {
                     throw new IllegalStateException();
                  }

                  if (dirs[1 + localX][localY - 1] != 0) {
                     if (mode != 2) {
                        throw new IllegalStateException();
                     }
                  } else if (0 != (flags[flagX + 1][flagY - 1] & 0x4024018f)) {
                     if (mode != 2) {
                        throw new IllegalStateException();
                     }
                  } else if (0 != (flags[2 + flagX][flagY - 1] & 0x40240183)) {
                     if (mode != 2) {
                        throw new IllegalStateException();
                     }
                  } else if ((flags[flagX + 2][flagY] & 0x402401e3) == 0) {
                     queueX[tail] = 1 + x;
                     queueY[tail] = y - 1;
                     tail = (tail + 1) & mask;
                     dirs[localX + 1][localY - 1] = 9;
                     cost[1 + localX][localY - 1] = c;
                  }
               }
            }

            // Moving to (x - 1, y + 1), the footprint gains (x - 1, y + 1), (x - 1, y + 2) and (x,
            // y + 2).
            if (localX > 0) {
               if (mode != 2) {
                  throw new IllegalStateException();
               }

               if (localY < height - 2) {
                  if (mode != 2) {
                     throw new IllegalStateException();
                  }

                  if (0 != dirs[localX - 1][localY + 1]) {
                     if (mode != 2) {
                        throw new IllegalStateException();
                     }
                  } else if (0 == (flags[flagX - 1][flagY + 1] & 0x4024013e)) {
                     if ((flags[flagX - 1][2 + flagY] & 0x40240138) != 0) {
                        if (mode != 2) {
                           throw new IllegalStateException();
                        }
                     } else if (0 != (flags[flagX][2 + flagY] & 0x402401f8)) {
                        if (mode != 2) {
                           throw new IllegalStateException();
                        }
                     } else {
                        queueX[tail] = x - 1;
                        queueY[tail] = 1 + y;
                        tail = (tail + 1) & mask;
                        dirs[localX - 1][1 + localY] = 6;
                        cost[localX - 1][localY + 1] = c;
                     }
                  }
               }
            }

            // Moving to (x + 1, y + 1), the footprint gains (x + 1, y + 2), (x + 2, y + 2) and (x
            // + 2, y + 1). As this is the last neighbour, each blocked case simply continues to
            // the next dequeue.
            if (localX < width - 2 && localY < height - 2) {
               if (mode != 2) {
                  throw new IllegalStateException();
               }

               if (0 != dirs[localX + 1][localY + 1]) {
                  if (mode != 2) {
                     throw new IllegalStateException();
                  }

                  continue;
               }

               if ((flags[flagX + 1][2 + flagY] & 0x402401f8) != 0) {
                  if (mode != 2) {
                     throw new IllegalStateException();
                  }

                  continue;
               }

               if (0 != (flags[flagX + 2][2 + flagY] & 0x402401e0)) {
                  continue;
               }

               if (0 != (flags[flagX + 2][1 + flagY] & 0x402401e3)) {
                  if (mode != 2) {
                     throw new IllegalStateException();
                  }

                  continue;
               }

               queueX[tail] = 1 + x;
               queueY[tail] = y + 1;
               tail = (1 + tail) & mask;
               dirs[localX + 1][1 + localY] = 12;
               cost[localX + 1][localY + 1] = c;
            }
         }

         state.setEnd(x, y, (short)3811);
         return false;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "kl.ah(" + ')');
      }
   }

   /**
    * Breadth-first flood for a size×size footprint anchored at its lowest corner. Each straight
    * step tests the two corner tiles of the edge being entered and then loops over the tiles
    * between them. Each diagonal tests the new corner and then walks both edges the footprint
    * gains. The check argument must be above -55863652 or the loop throws; each call in this class
    * passes a positive value. Results are left in state as in searchPathSize1.
    */
   final boolean searchPathSizeN(int startX, int startY, int size, PathGoal goal, CollisionMap map, ByteUtil state, int check) {
      try {
         int width = state.getWidth((byte)1);
         int height = state.getHeight(1613437943);
         int[][] cost = state.getDistances(-1173845334);
         int[][] dirs = state.getDirections((byte)0);
         int[] queueX = state.getBufferX(1101795363);
         int[] queueY = state.getBufferY(-1712192496);
         int mask = state.getBufferMask(2145141681);
         int x = startX;
         int y = startY;
         int centerX = width >> 1;
         int centerY = height >> 1;
         int offsetX = startX - centerX;
         int offsetY = startY - centerY;
         dirs[centerX][centerY] = 99;
         cost[centerX][centerY] = 0;
         int head = 0;
         int tail = 0;
         queueX[head] = x;
         queueY[head++] = y;
         int[][] flags = map.flags;

         // The label lets the last diagonal's edge loop abandon this tile and move straight on to
         // the next dequeue.
         queueLoop:
         while(tail != head) {
            if (check <= -55863652) {
               throw new IllegalStateException();
            }

            x = queueX[tail];
            y = queueY[tail];
            tail = (1 + tail) & mask;
            int localX = x - offsetX;
            int localY = y - offsetY;
            int flagX = x - (map.originX * 564340479);
            int flagY = y - (1318449449 * map.originY);
            // The goal test uses the real footprint size, so hasArrived judges the whole square at
            // (x, y).
            if (goal.hasArrived(size, x, y, map, (byte)82)) {
               if (check <= -55863652) {
                  throw new IllegalStateException();
               }

               state.setEnd(x, y, (short)3811);
               return true;
            }

            int c = 1 + cost[localX][localY];
            // Moving west, the entered column is flagX - 1 at rows flagY through flagY + size - 1.
            // The two end rows are tested first with their own masks, then the loop covers rows
            // flagY + 1 to flagY + size - 2 with a third mask.
            if (localX > 0 && dirs[localX - 1][localY] == 0) {
               if ((flags[flagX - 1][flagY] & 0x4024010e) != 0) {
                  if (check <= -55863652) {
                     throw new IllegalStateException();
                  }
               } else if (0 == (flags[flagX - 1][flagY + size - 1] & 0x40240138)) {
                  // The move is queued only when i walks past size - 2 without a hit. For size 3
                  // the loop tests row flagY + 1 once and then queues the move. For size 2 there
                  // is no interior row: i starts at 1, which already equals size - 1, so the move
                  // is queued at once.
                  int i = 1;

                  while(true) {
                     if (i >= size - 1) {
                        queueX[head] = x - 1;
                        queueY[head] = y;
                        head = (head + 1) & mask;
                        dirs[localX - 1][localY] = 2;
                        cost[localX - 1][localY] = c;
                        break;
                     }

                     if (check <= -55863652) {
                        throw new IllegalStateException();
                     }

                     if (0 != (flags[flagX - 1][i + flagY] & 0x4024013e)) {
                        if (check <= -55863652) {
                           throw new IllegalStateException();
                        }
                        break;
                     }

                     ++i;
                  }
               }
            }

            // Moving east, the entered column is flagX + size, and the footprint must still fit,
            // hence localX < width - size. Rows flagY and flagY + size - 1 are tested first, then
            // the loop covers the rows between them.
            if (localX < width - size) {
               if (check <= -55863652) {
                  throw new IllegalStateException();
               }

               if (0 != dirs[localX + 1][localY]) {
                  if (check <= -55863652) {
                     throw new IllegalStateException();
                  }
               } else if (0 == (flags[flagX + size][flagY] & 0x40240183)) {
                  if (0 == (flags[size + flagX][size + flagY - 1] & 0x402401e0)) {
                     int i = 1;

                     while(true) {
                        if (i >= size - 1) {
                           queueX[head] = x + 1;
                           queueY[head] = y;
                           head = (head + 1) & mask;
                           dirs[1 + localX][localY] = 8;
                           cost[1 + localX][localY] = c;
                           break;
                        }

                        if (check <= -55863652) {
                           throw new IllegalStateException();
                        }

                        if (0 != (flags[flagX + size][i + flagY] & 0x402401e3)) {
                           if (check <= -55863652) {
                              throw new IllegalStateException();
                           }
                           break;
                        }

                        ++i;
                     }
                  } else if (check <= -55863652) {
                     throw new IllegalStateException();
                  }
               }
            }

            // The labelled block lets a blocked interior tile jump past the enqueue below. For
            // example, with size 4 the loop tests (flagX + 1, flagY - 1) and (flagX + 2, flagY -
            // 1) after the two corners.
            south: {
               if (localY > 0) {
                  if (check <= -55863652) {
                     throw new IllegalStateException();
                  }

                  if (0 == dirs[localX][localY - 1]) {
                     if ((flags[flagX][flagY - 1] & 0x4024010e) != 0) {
                        if (check <= -55863652) {
                           throw new IllegalStateException();
                        }
                     } else if (0 == (flags[size + flagX - 1][flagY - 1] & 0x40240183)) {
                        for(int i = 1; i < size - 1; ++i) {
                           if (check <= -55863652) {
                              throw new IllegalStateException();
                           }

                           if (0 != (flags[i + flagX][flagY - 1] & 0x4024018f)) {
                              if (check <= -55863652) {
                                 throw new IllegalStateException();
                              }
                              break south;
                           }
                        }

                        queueX[head] = x;
                        queueY[head] = y - 1;
                        head = (1 + head) & mask;
                        dirs[localX][localY - 1] = 1;
                        cost[localX][localY - 1] = c;
                     } else if (check <= -55863652) {
                        throw new IllegalStateException();
                     }
                  }
               }
            }

            // Moving to y + 1 enters row flagY + size. The corners at flagX and flagX + size - 1
            // are tested before the interior columns.
            if (localY < height - size) {
               if (check <= -55863652) {
                  throw new IllegalStateException();
               }

               if (0 != dirs[localX][1 + localY]) {
                  if (check <= -55863652) {
                     throw new IllegalStateException();
                  }
               } else if (0 != (flags[flagX][size + flagY] & 0x40240138)) {
                  if (check <= -55863652) {
                     throw new IllegalStateException();
                  }
               } else if (0 == (flags[flagX + size - 1][size + flagY] & 0x402401e0)) {
                  int i = 1;

                  while(true) {
                     if (i >= size - 1) {
                        queueX[head] = x;
                        queueY[head] = y + 1;
                        head = (head + 1) & mask;
                        dirs[localX][1 + localY] = 4;
                        cost[localX][localY + 1] = c;
                        break;
                     }

                     if (check <= -55863652) {
                        throw new IllegalStateException();
                     }

                     if ((flags[flagX + i][size + flagY] & 0x402401f8) != 0) {
                        if (check <= -55863652) {
                           throw new IllegalStateException();
                        }
                        break;
                     }

                     ++i;
                  }
               }
            }

            // Moving to (x - 1, y - 1), the new footprint gains column flagX - 1 and row flagY -
            // 1. After the shared corner (flagX - 1, flagY - 1), each i from 1 to size - 1 tests
            // one tile of the column and one tile of the row. For size 3 that is (flagX - 1,
            // flagY), (flagX, flagY - 1), (flagX - 1, flagY + 1) and (flagX + 1, flagY - 1): five
            // tiles in all with the corner.
            if (localX > 0) {
               if (check <= -55863652) {
                  throw new IllegalStateException();
               }

               if (localY > 0 && 0 == dirs[localX - 1][localY - 1]) {
                  if ((flags[flagX - 1][flagY - 1] & 0x4024010e) == 0) {
                     int i = 1;

                     while(true) {
                        if (i >= size) {
                           queueX[head] = x - 1;
                           queueY[head] = y - 1;
                           head = (1 + head) & mask;
                           dirs[localX - 1][localY - 1] = 3;
                           cost[localX - 1][localY - 1] = c;
                           break;
                        }

                        if (check <= -55863652) {
                           throw new IllegalStateException();
                        }

                        if (0 != (flags[flagX - 1][i + (flagY - 1)] & 0x4024013e)) {
                           if (check <= -55863652) {
                              throw new IllegalStateException();
                           }
                           break;
                        }

                        if (0 != (flags[flagX - 1 + i][flagY - 1] & 0x4024018f)) {
                           if (check <= -55863652) {
                              throw new IllegalStateException();
                           }
                           break;
                        }

                        ++i;
                     }
                  } else if (check <= -55863652) {
                     throw new IllegalStateException();
                  }
               }
            }

            // Moving to (x + 1, y - 1), the footprint gains column flagX + size and row flagY - 1.
            // The corner (flagX + size, flagY - 1) is tested first, then i from 1 to size - 1
            // tests the column at flagY - 1 + i and the row at flagX + i; any hit leaves the
            // block.
            southEast: {
               if (localX < width - size && localY > 0) {
                  if (check <= -55863652) {
                     throw new IllegalStateException();
                  }

                  if (0 != dirs[localX + 1][localY - 1]) {
                     if (check <= -55863652) {
                        throw new IllegalStateException();
                     }
                  } else if (0 == (flags[size + flagX][flagY - 1] & 0x40240183)) {
                     for(int i = 1; i < size; ++i) {
                        if (check <= -55863652) {
                           throw new IllegalStateException();
                        }

                        if ((flags[flagX + size][i + (flagY - 1)] & 0x402401e3) != 0) {
                           if (check <= -55863652) {
                              throw new IllegalStateException();
                           }
                           break southEast;
                        }

                        if ((flags[i + flagX][flagY - 1] & 0x4024018f) != 0) {
                           if (check <= -55863652) {
                              throw new IllegalStateException();
                           }
                           break southEast;
                        }
                     }

                     queueX[head] = 1 + x;
                     queueY[head] = y - 1;
                     head = (1 + head) & mask;
                     dirs[1 + localX][localY - 1] = 9;
                     cost[localX + 1][localY - 1] = c;
                  } else if (check <= -55863652) {
                     throw new IllegalStateException();
                  }
               }
            }

            // Moving to (x - 1, y + 1), the footprint gains column flagX - 1 and row flagY + size.
            // The corner (flagX - 1, flagY + size) comes first, then the loop tests rows flagY + i
            // of the column and columns flagX - 1 + i of the row.
            if (localX > 0) {
               if (check <= -55863652) {
                  throw new IllegalStateException();
               }

               if (localY < height - size) {
                  if (check <= -55863652) {
                     throw new IllegalStateException();
                  }

                  if (0 != dirs[localX - 1][localY + 1]) {
                     if (check <= -55863652) {
                        throw new IllegalStateException();
                     }
                  } else if (0 == (flags[flagX - 1][flagY + size] & 0x40240138)) {
                     int i = 1;

                     while(true) {
                        if (i >= size) {
                           queueX[head] = x - 1;
                           queueY[head] = y + 1;
                           head = (1 + head) & mask;
                           dirs[localX - 1][1 + localY] = 6;
                           cost[localX - 1][localY + 1] = c;
                           break;
                        }

                        if (check <= -55863652) {
                           throw new IllegalStateException();
                        }

                        if (0 != (flags[flagX - 1][i + flagY] & 0x4024013e)) {
                           if (check <= -55863652) {
                              throw new IllegalStateException();
                           }
                           break;
                        }

                        if (0 != (flags[flagX - 1 + i][size + flagY] & 0x402401f8)) {
                           if (check <= -55863652) {
                              throw new IllegalStateException();
                           }
                           break;
                        }

                        ++i;
                     }
                  } else if (check <= -55863652) {
                     throw new IllegalStateException();
                  }
               }
            }

            // Moving to (x + 1, y + 1), the footprint gains row flagY + size and column flagX +
            // size, meeting at the corner tested first. Any hit in the edge loop continues
            // queueLoop, because there is no later neighbour to try for this tile.
            if (localX < width - size) {
               if (check <= -55863652) {
                  throw new IllegalStateException();
               }

               if (localY < height - size) {
                  if (check <= -55863652) {
                     throw new IllegalStateException();
                  }

                  if (dirs[localX + 1][1 + localY] != 0) {
                     if (check <= -55863652) {
                        throw new IllegalStateException();
                     }
                     continue;
                  }

                  if (0 != (flags[size + flagX][size + flagY] & 0x402401e0)) {
                     continue;
                  }

                  for(int i = 1; i < size; ++i) {
                     if (check <= -55863652) {
                        throw new IllegalStateException();
                     }

                     if (0 != (flags[i + flagX][size + flagY] & 0x402401f8)) {
                        if (check <= -55863652) {
                           throw new IllegalStateException();
                        }
                        continue queueLoop;
                     }

                     if (0 != (flags[size + flagX][i + flagY] & 0x402401e3)) {
                        if (check <= -55863652) {
                           throw new IllegalStateException();
                        }
                        continue queueLoop;
                     }
                  }

                  queueX[head] = 1 + x;
                  queueY[head] = 1 + y;
                  head = (1 + head) & mask;
                  dirs[1 + localX][localY + 1] = 12;
                  cost[localX + 1][1 + localY] = c;
               }
            }
         }

         // Without reaching the goal, the last tile expanded becomes the end, the same as in the
         // smaller searches.
         state.setEnd(x, y, (short)3811);
         return false;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "kl.ac(" + ')');
      }
   }

   /**
    * Replaces the shared state with a fresh ByteUtil whose two dimensions are taken from
    * TextureSize.SIZE_32's width and height through fixed multipliers. Any earlier state and its
    * results are dropped.
    */
   public void initRegions() {
      this.regions = new ByteUtil[1];
      TextureSize size = TextureSize.SIZE_32;
      this.regions[0] = new ByteUtil(694543483 * size.width, size.height * -156318829);
   }

   /**
    * Runs one complete route query on the given state. It resets the state, searches, may fall
    * back to the nearest reached tile, and writes the turning points from nearest the start to the
    * end into outX and outY. It returns -1 when there is no usable end, 0 when the end is the
    * start tile, and otherwise the count of points written, which is capped at outX.length.
    */
   int tracePathDispatch(int startX, int startY, int size, PathGoal goal, CollisionMap map, boolean allowPartial, int[] outX, int[] outY, ByteUtil state) {
      // The reset comes before any search, since the searches count every nonzero direction entry
      // as visited and use the queue from slot 0.
      state.reset((byte)-54);
      int width = state.getWidth((byte)1);
      int height = state.getHeight(1494552338);
      int[][] cost = state.getDistances(1317770680);
      int[][] dirs = state.getDirections((byte)0);
      int[] queueX = state.getBufferX(1101795363);
      int[] queueY = state.getBufferY(455431091);
      boolean searchDone;
      // Sizes 1 and 2 use the unrolled searches. Any other size, including 0 or a negative value,
      // goes to searchPathSizeN.
      if (size == 1) {
         searchDone = this.searchPathSize1(startX, startY, goal, map, state, -1776789362);
      } else if (size == 2) {
         searchDone = this.searchPathSize2(startX, startY, goal, map, state, (byte)2);
      } else {
         searchDone = this.searchPathSizeN(startX, startY, size, goal, map, state, 1837528867);
      }

      // These offsets are the same ones the search computed, so grid indices here line up with the
      // cost and dirs the search filled.
      int offsetX = startX - (width >> 1);
      int offsetY = startY - (height >> 1);
      // This is the tile the search passed to setEnd: the goal tile on success, or the last tile
      // expanded on failure.
      int x = ByteUtil.getEndX(state, -1034912859);
      int y = ByteUtil.getEndY(state, (byte)16);
      if (!searchDone) {
         if (!allowPartial) {
            return -1;
         }

         // no route found: take the reached tile closest to the goal area
         int bestDist = 2147483647;
         // Among tiles equally close to the goal area, the one with the fewest steps wins.
         int bestCost = 2147483647;
         int radius = 10;
         // tx and ty mark the low corner of the goal area and tw and th its size; they are read
         // from the goal's fields through fixed multipliers.
         int tx = goal.x * 389583579;
         int ty = goal.y * -74497855;
         int tw = -943619721 * goal.width;
         int th = goal.height * -1233727717;

         // The scan covers a 21×21 square centred on (tx, ty), that is tx - 10 to tx + 10 and the
         // same for y: 441 candidate tiles.
         for(int cx = tx - radius; cx <= tx + radius; ++cx) {
            for(int cy = ty - radius; cy <= radius + ty; ++cy) {
               int localCx = cx - offsetX;
               int localCy = cy - offsetY;
               // A candidate must lie in the search grid and have a cost below 100. Tiles outside
               // the grid are skipped before the cost array is indexed.
               if (localCx >= 0 && localCy >= 0 && localCx < width && localCy < height && cost[localCx][localCy] < 100) {
                  // dx2 is the horizontal gap from the goal area, which spans tx to tx + tw - 1,
                  // and is 0 inside it. For example, tx = 10 and tw = 2 give the span 10..11, so
                  // cx = 14 gives 14 - 11 = 3 and cx = 7 gives 3.
                  int dx2 = 0;
                  if (cx < tx) {
                     dx2 = tx - cx;
                  } else if (cx > tx + tw - 1) {
                     dx2 = cx - (tx + tw - 1);
                  }

                  // The vertical gap uses the same rule on ty to ty + th - 1.
                  int dy2 = 0;
                  if (cy < ty) {
                     dy2 = ty - cy;
                  } else if (cy > th + ty - 1) {
                     dy2 = cy - (ty + th - 1);
                  }

                  // Squared distance is enough for comparison and avoids a square root. Gaps of 3
                  // and 4 give 25, which ranks behind a tile with gaps 0 and 4, which gives 16.
                  int dist = dy2 * dy2 + dx2 * dx2;
                  if (dist < bestDist || dist == bestDist && cost[localCx][localCy] < bestCost) {
                     bestDist = dist;
                     bestCost = cost[localCx][localCy];
                     x = cx;
                     y = cy;
                  }
               }
            }
         }

         // bestDist still at its initial value means no candidate passed the tests, so there is no
         // partial route.
         if (2147483647 == bestDist) {
            return -1;
         }
      }

      // The end can be the start itself: the goal may accept the start, or the fallback may pick
      // it. The start is still written to slot 0, but 0 is returned because no move is needed.
      if (startX == x && y == startY) {
         outX[0] = x;
         outY[0] = y;
         return 0;
      } else {
         // The queue arrays are free now that the search is over, so they hold the turning points.
         // The end tile is always point 0.
         int waypointCount = 0;
         queueX[waypointCount] = x;
         queueY[waypointCount++] = y;
         int prevDir;
         // Setting prevDir equal to the end's own direction stops the first pass from recording
         // the end a second time.
         int dir = prevDir = dirs[x - offsetX][y - offsetY];

         // walk back along the recorded directions, keeping the turning points
         while(startX != x || startY != y) {
            // A tile is recorded whenever the direction read there differs from the one before.
            // For example, start (3,3), end (4,4) reached by east then y + 1: (4,4) holds 4 and
            // the walk steps to (4,3), which holds 8, so (4,3) is recorded; the next step reaches
            // (3,3) and the loop stops. The points are (4,4) and (4,3).
            if (dir != prevDir) {
               prevDir = dir;
               queueX[waypointCount] = x;
               queueY[waypointCount++] = y;
            }

            // Bits 2 and 8 choose the x step and bits 1 and 4 the y step. Together they cover the
            // eight values the searches store: 1, 2, 3, 4, 6, 8, 9 and 12.
            if ((dir & 2) != 0) {
               ++x;
            } else if ((dir & 8) != 0) {
               --x;
            }

            if (0 != (dir & 1)) {
               ++y;
            } else if (0 != (dir & 4)) {
               --y;
            }

            // Each step reverses one recorded move, so the walk only visits tiles the search
            // reached and ends on the start.
            dir = dirs[x - offsetX][y - offsetY];
         }

         // The points are copied from the last recorded to the first, so the output runs from the
         // start outward and ends at the end tile. In the example above, out is (4,3) then (4,4),
         // and 2 is returned.
         int outIdx = 0;

         // Copying stops when outX is full. With outX.length 1, only (4,3), the point nearest the
         // start, is written and 1 is returned.
         do {
            if (waypointCount-- <= 0) {
               break;
            }

            outX[outIdx] = queueX[waypointCount];
            outY[outIdx++] = queueY[waypointCount];
         } while(outIdx < outX.length);

         return outIdx;
      }
   }

   /**
    * Reports whether every loader in client.regionLoaders is ready. It polls from the stored
    * position client.regionLoaderIndex onward and returns false at the first one that is not.
    * Because the position is kept across calls, loaders already found ready are not polled again.
    * A null list counts as ready. dummy must be below 14 or the method throws.
    */
   static boolean processPendingList(byte dummy) {
      try {
         if (null != client.regionLoaders) {
            if (dummy >= 14) {
               throw new IllegalStateException();
            }

            // If the stored position has already passed the end of the list, there is nothing left
            // to poll and the method falls through to true.
            if (client.regionLoaderIndex * -1504511249 < client.regionLoaders.size()) {
               while(client.regionLoaderIndex * -1504511249 < client.regionLoaders.size()) {
                  RegionLoader loader = (RegionLoader)client.regionLoaders.get(-1504511249 * client.regionLoaderIndex);
                  // One loader that is not ready ends the call with the stored position still on
                  // it, so the next call polls it again first.
                  if (!loader.isAllReady(-1397484392)) {
                     if (dummy >= 14) {
                        throw new IllegalStateException();
                     }

                     return false;
                  }

                  // The stored position advances only past a ready loader, before the loop checks
                  // the next one.
                  client.regionLoaderIndex += 461468687;
               }

               return true;
            }

            if (dummy >= 14) {
               throw new IllegalStateException();
            }
         }

         return true;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "kl.ha(" + ')');
      }
   }

   /**
    * Static form of findPathDefault: it searches with pf's shared state and returns the same
    * values as findPathCore.
    */
   public static int findPathStatic(PathFinder pf, int x, int y, int size, PathGoal goal, CollisionMap map, boolean allowPartial, int[] outX, int[] outY) {
      if (pf == null) {
         pf.findPathWithRegion(x, x, x, goal, map, allowPartial, outX, outX);
      }

      return pf.findPathCore(x, y, size, goal, map, allowPartial, outX, outY, pf.regions[0], -2093618062);
   }

   /**
    * A 2×2 breadth-first flood with the same footprint tests and direction codes as
    * searchPathSize2, each written as one combined condition. It returns true with the goal stored
    * once hasArrived accepts a dequeued tile with size 2. Otherwise it returns false with the last
    * expanded tile stored. The caller supplies and resets state.
    */
   public static boolean searchPathStaticSize2(PathFinder pf, int startX, int startY, PathGoal goal, CollisionMap map, ByteUtil state) {
      if (pf == null) {
         pf.resetRegions(startX);
      }

      int width = state.getWidth((byte)1);
      int height = state.getHeight(2059167570);
      int[][] cost = state.getDistances(-1003087388);
      int[][] dirs = state.getDirections((byte)0);
      int[] queueX = state.getBufferX(1101795363);
      int[] queueY = state.getBufferY(314042597);
      int mask = state.getBufferMask(489902797);
      int x = startX;
      int y = startY;
      int baseX = width >> 1;
      int baseY = height >> 1;
      int offsetX = startX - baseX;
      int offsetY = startY - baseY;
      // The start's nonzero mark keeps it from being queued again.
      dirs[baseX][baseY] = 99;
      cost[baseX][baseY] = 0;
      int tail = 0;
      int head = 0;
      queueX[tail] = x;
      queueY[tail++] = y;
      int[][] flags = map.flags;

      while(head != tail) {
         x = queueX[head];
         y = queueY[head];
         head = (head + 1) & mask;
         int localX = x - offsetX;
         int localY = y - offsetY;
         int flagX = x - (map.originX * -380939614);
         int flagY = y - (map.originY * 1318449449);
         // The goal is tested with size 2, matching the 2×2 tiles that each step checks.
         if (goal.hasArrived(2, x, y, map, (byte)82)) {
            state.setEnd(x, y, (short)3811);
            return true;
         }

         int c = cost[localX][localY] + 1;
         // West enters (flagX - 1, flagY) and (flagX - 1, flagY + 1). Both must share no bit with
         // their masks, and the target must be unvisited and inside the grid.
         if (localX > 0 && (dirs[localX - 1][localY] == 0 && 0 == (flags[flagX - 1][flagY] & 0x4ac18df0) && 0 == (flags[flagX - 1][1 + flagY] & 0x40240138))) {
            queueX[tail] = x - 1;
            queueY[tail] = y;
            tail = (tail + 1) & mask;
            dirs[localX - 1][localY] = 2;
            cost[localX - 1][localY] = c;
         }

         // East enters column flagX + 2, so the grid bound is width - 2.
         if (localX < width - 2 && (0 == dirs[localX + 1][localY] && (flags[flagX + 2][flagY] & 0x40240183) == 0 && (flags[2 + flagX][flagY + 1] & 0x402401e0) == 0)) {
            queueX[tail] = x + 1;
            queueY[tail] = y;
            tail = (1 + tail) & mask;
            dirs[localX + 1][localY] = 8;
            cost[1 + localX][localY] = c;
         }

         // Moving to y - 1 tests row flagY - 1 at columns flagX and flagX + 1.
         if (localY > 0 && 0 == dirs[localX][localY - 1] && (flags[flagX][flagY - 1] & 0x4024010e) == 0 && 0 == (flags[1 + flagX][flagY - 1] & 0x40240183)) {
            queueX[tail] = x;
            queueY[tail] = y - 1;
            tail = (tail + 1) & mask;
            dirs[localX][localY - 1] = 1;
            cost[localX][localY - 1] = c;
         }

         // Moving to y + 1 tests row flagY + 2 at columns flagX and flagX + 1.
         if (localY < height - 2 && 0 == dirs[localX][1 + localY] && (flags[flagX][flagY + 2] & 0x40240138) == 0 && (flags[1 + flagX][2 + flagY] & 0x74534125) == 0) {
            queueX[tail] = x;
            queueY[tail] = y + 1;
            tail = (1 + tail) & mask;
            dirs[localX][1 + localY] = 4;
            cost[localX][1 + localY] = c;
         }

         // Each diagonal tests the three tiles the 2×2 footprint gains, the same set as in
         // searchPathSize2. This one gains (x - 1, y), (x - 1, y - 1) and (x, y - 1).
         if (localX > 0 && localY > 0 && dirs[localX - 1][localY - 1] == 0 && (0 == (flags[flagX - 1][flagY] & 0x2fe1b402) && (flags[flagX - 1][flagY - 1] & 0x4024010e) == 0) && (flags[flagX][flagY - 1] & 0x2856e8e4) == 0) {
            queueX[tail] = x - 1;
            queueY[tail] = y - 1;
            tail = (tail + 1) & mask;
            dirs[localX - 1][localY - 1] = 3;
            cost[localX - 1][localY - 1] = c;
         }

         // Moving to (x + 1, y - 1) gains (x + 1, y - 1), (x + 2, y - 1) and (x + 2, y).
         if (localX < width - 2 && localY > 0 && dirs[1 + localX][localY - 1] == 0 && 0 == (flags[flagX + 1][flagY - 1] & 0x8b1e178c) && 0 == (flags[2 + flagX][flagY - 1] & 0xbf7cfd04) && (flags[flagX + 2][flagY] & 0x402401e3) == 0) {
            queueX[tail] = 1 + x;
            queueY[tail] = y - 1;
            tail = (tail + 1) & mask;
            dirs[localX + 1][localY - 1] = 9;
            cost[1 + localX][localY - 1] = c;
         }

         // Moving to (x - 1, y + 1) gains (x - 1, y + 1), (x - 1, y + 2) and (x, y + 2).
         if (localX > 0 && localY < height - 2 && 0 == dirs[localX - 1][localY + 1] && 0 == (flags[flagX - 1][flagY + 1] & 0x4024013e) && (flags[flagX - 1][2 + flagY] & 0xbc42ab9d) == 0 && 0 == (flags[flagX][2 + flagY] & 0xbb89dafb)) {
            queueX[tail] = x - 1;
            queueY[tail] = y + 1;
            tail = (tail + 1) & mask;
            dirs[localX - 1][1 + localY] = 6;
            cost[localX - 1][localY + 1] = c;
         }

         // Moving to (x + 1, y + 1) gains (x + 1, y + 2), (x + 2, y + 2) and (x + 2, y + 1).
         if (localX < width - 2 && localY < height - 2 && 0 == dirs[localX + 1][localY + 1] && ((flags[1 + flagX][flagY + 2] & 0x87c4350e) == 0 && 0 == (flags[flagX + 2][2 + flagY] & 0x402401e0) && 0 == (flags[flagX + 2][1 + flagY] & 0xb52576aa))) {
            queueX[tail] = 1 + x;
            queueY[tail] = y + 1;
            tail = (1 + tail) & mask;
            dirs[localX + 1][1 + localY] = 12;
            cost[localX + 1][localY + 1] = c;
         }
      }

      // The queue emptied without the goal, so the last tile expanded is stored as the end.
      state.setEnd(x, y, (short)3811);
      return false;
   }

   /**
    * Another complete route query with the same steps and return values as tracePathDispatch. It
    * returns -1 for no end, 0 when the end is the start, or the number of turning points written
    * into outX and outY from nearest the start to the end.
    */
   int tracePathAlt(int startX, int startY, int size, PathGoal goal, CollisionMap map, boolean allowPartial, int[] outX, int[] outY, ByteUtil state) {
      // The reset comes first so that the search's visited test, a nonzero dirs entry, starts
      // clean.
      state.reset((byte)-95);
      int width = state.getWidth((byte)1);
      int height = state.getHeight(1821898190);
      int[][] cost = state.getDistances(1305315165);
      int[][] dirs = state.getDirections((byte)0);
      int[] queueX = state.getBufferX(1101795363);
      int[] queueY = state.getBufferY(-507738684);
      boolean searchDone;
      if (size == 1) {
         searchDone = this.searchPathSize1(startX, startY, goal, map, state, -1710969024);
      } else if (size == 2) {
         searchDone = this.searchPathSize2(startX, startY, goal, map, state, (byte)2);
      } else {
         searchDone = this.searchPathSizeN(startX, startY, size, goal, map, state, 1125352872);
      }

      int offsetX = startX - (width >> 1);
      int offsetY = startY - (height >> 1);
      int x = ByteUtil.getEndX(state, 1097678919);
      int y = ByteUtil.getEndY(state, (byte)8);
      // When the search found the goal, this block is skipped and the stored goal tile is traced
      // directly.
      if (!searchDone) {
         if (!allowPartial) {
            return -1;
         }

         int bestDist = 2147483647;
         int bestCost = 2147483647;
         int radius = 10;
         int tx = goal.x * 389583579;
         int ty = goal.y * -74497855;
         int tw = -943619721 * goal.width;
         int th = goal.height * -1233727717;

         // The 441 tiles around the goal corner are ranked by squared gap to the goal area, then
         // by step count. For example, two tiles both 2 outside the area, with costs 7 and 5,
         // resolve to the cost-5 tile.
         for(int cx = tx - radius; cx <= tx + radius; ++cx) {
            for(int cy = ty - radius; cy <= radius + ty; ++cy) {
               int localCx = cx - offsetX;
               int localCy = cy - offsetY;
               if (localCx >= 0 && localCy >= 0 && localCx < width && localCy < height && cost[localCx][localCy] < 100) {
                  int dx = 0;
                  if (cx < tx) {
                     dx = tx - cx;
                  } else if (cx > tx + tw - 1) {
                     dx = cx - (tx + tw - 1);
                  }

                  int dy = 0;
                  if (cy < ty) {
                     dy = ty - cy;
                  } else if (cy > th + ty - 1) {
                     dy = cy - (ty + th - 1);
                  }

                  int dist = dy * dy + dx * dx;
                  // A later tile replaces the best only when it is strictly closer, or equally
                  // close and strictly cheaper, so the first tile found wins a full tie.
                  if (dist < bestDist || dist == bestDist && cost[localCx][localCy] < bestCost) {
                     bestDist = dist;
                     bestCost = cost[localCx][localCy];
                     x = cx;
                     y = cy;
                  }
               }
            }
         }

         if (2147483647 == bestDist) {
            return -1;
         }
      }

      // Same start case: one point written and 0 returned.
      if (startX == x && y == startY) {
         outX[0] = x;
         outY[0] = y;
         return 0;
      } else {
         int waypointCount = 0;
         queueX[waypointCount] = x;
         queueY[waypointCount++] = y;
         int prevDir;
         int dir = prevDir = dirs[x - offsetX][y - offsetY];

         // Walks from the end to the start, recording every tile where the stored direction
         // changes.
         while(startX != x || startY != y) {
            if (dir != prevDir) {
               prevDir = dir;
               queueX[waypointCount] = x;
               queueY[waypointCount++] = y;
            }

            if ((dir & 2) != 0) {
               ++x;
            } else if ((dir & 8) != 0) {
               --x;
            }

            if (0 != (dir & 1)) {
               ++y;
            } else if (0 != (dir & 4)) {
               --y;
            }

            dir = dirs[x - offsetX][y - offsetY];
         }

         int outIdx = 0;

         // The points come out in reverse, nearest the start first, and stop at outX.length.
         do {
            if (waypointCount-- <= 0) {
               break;
            }

            outX[outIdx] = queueX[waypointCount];
            outY[outIdx++] = queueY[waypointCount];
         } while(outIdx < outX.length);

         return outIdx;
      }
   }

   /**
    * Gives pf a fresh shared state sized from TextureSize.SIZE_32, the same as initRegions, and
    * wraps any runtime failure through ClientScript.wrapException.
    */
   public static void resetRegionsStatic(PathFinder pf, int dummy) {
      if (pf == null) {
         pf.resetRegions(dummy);
      } else {
         try {
            pf.regions = new ByteUtil[1];
            TextureSize size = TextureSize.SIZE_32;
            pf.regions[0] = new ByteUtil(694543483 * size.width, size.height * -156318829);
         } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "kl.ab(" + ')');
         }
      }
   }

   /**
    * Another complete route query: reset, search by size, partial fallback when allowed, then a
    * turning-point traceback into outX and outY. Its return values for the found and same-tile
    * cases match tracePathDispatch.
    */
   int tracePathLoop(int startX, int startY, int size, PathGoal goal, CollisionMap map, boolean allowPartial, int[] outX, int[] outY, ByteUtil state) {
      // The reset is needed before searching, because leftover direction marks would read as
      // visited tiles.
      state.reset((byte)-109);
      int width = state.getWidth((byte)1);
      int height = state.getHeight(1393735943);
      int[][] cost = state.getDistances(-462193682);
      int[][] dirs = state.getDirections((byte)0);
      int[] queueX = state.getBufferX(1101795363);
      int[] queueY = state.getBufferY(-525376264);
      boolean searchDone;
      if (size == 1) {
         searchDone = this.searchPathSize1(startX, startY, goal, map, state, -1756954739);
      } else if (size == 2) {
         searchDone = this.searchPathSize2(startX, startY, goal, map, state, (byte)2);
      } else {
         searchDone = this.searchPathSizeN(startX, startY, size, goal, map, state, 1197029423);
      }

      int offsetX = startX - (width >> 1);
      int offsetY = startY - (height >> 1);
      int x = ByteUtil.getEndX(state, 1919492299);
      int y = ByteUtil.getEndY(state, (byte)73);
      // This branch runs only when the search did not reach the goal. With allowPartial false it
      // ends the query at once.
      if (!searchDone) {
         if (!allowPartial) {
            return -1;
         }

         int bestDist = 1413553039;
         int bestCost = 2147483647;
         int radius = 10;
         int tx = goal.x * 625229227;
         int ty = goal.y * -74497855;
         int tw = -943619721 * goal.width;
         int th = goal.height * 1280059253;

         for(int cx = tx - radius; cx <= tx + radius; ++cx) {
            for(int cy = ty - radius; cy <= radius + ty; ++cy) {
               int localCx = cx - offsetX;
               int localCy = cy - offsetY;
               if (localCx >= 0 && localCy >= 0 && localCx < width && localCy < height && cost[localCx][localCy] < 100) {
                  int dx = 0;
                  if (cx < tx) {
                     dx = tx - cx;
                  } else if (cx > tx + tw - 1) {
                     dx = cx - (tx + tw - 1);
                  }

                  int dy = 0;
                  if (cy < ty) {
                     dy = ty - cy;
                  } else if (cy > th + ty - 1) {
                     dy = cy - (ty + th - 1);
                  }

                  int dist = dy * dy + dx * dx;
                  if (dist < bestDist || dist == bestDist && cost[localCx][localCy] < bestCost) {
                     bestDist = dist;
                     bestCost = cost[localCx][localCy];
                     x = cx;
                     y = cy;
                  }
               }
            }
         }

         if (-311627497 == bestDist) {
            return -1;
         }
      }

      // The end equals the start, so only the start is written and 0 is returned.
      if (startX == x && y == startY) {
         outX[0] = x;
         outY[0] = y;
         return 0;
      } else {
         int waypointCount = 0;
         queueX[waypointCount] = x;
         queueY[waypointCount++] = y;
         int prevDir;
         int dir = prevDir = dirs[x - offsetX][y - offsetY];

         // The back-walk follows dirs from the end until it lands on the start, recording each
         // change of direction.
         while(startX != x || startY != y) {
            if (dir != prevDir) {
               prevDir = dir;
               queueX[waypointCount] = x;
               queueY[waypointCount++] = y;
            }

            if ((dir & 2) != 0) {
               ++x;
            } else if ((dir & 8) != 0) {
               --x;
            }

            if (0 != (dir & 1)) {
               ++y;
            } else if (0 != (dir & 4)) {
               --y;
            }

            dir = dirs[x - offsetX][y - offsetY];
         }

         int outIdx = 0;

         // The stored points are copied out in reverse, and copying stops at outX's capacity.
         do {
            if (waypointCount-- <= 0) {
               break;
            }

            outX[outIdx] = queueX[waypointCount];
            outY[outIdx++] = queueY[waypointCount];
         } while(outIdx < outX.length);

         return outIdx;
      }
   }

   /**
    * A breadth-first flood whose step tests cover a 2×2 footprint: east tests column flagX + 2 and
    * y + 1 tests row flagY + 2, and each diagonal tests the three tiles gained. The goal is asked
    * with size 2. It returns true with the goal stored, or false with the last expanded tile
    * stored. The caller supplies and resets state.
    */
   public static boolean searchPathStaticSize1(PathFinder pf, int startX, int startY, PathGoal goal, CollisionMap map, ByteUtil state) {
      if (pf == null) {
         pf.initRegions();
      }

      int width = state.getWidth((byte)1);
      int height = state.getHeight(1688529245);
      int[][] cost = state.getDistances(434407907);
      int[][] dirs = state.getDirections((byte)0);
      int[] queueX = state.getBufferX(1101795363);
      int[] queueY = state.getBufferY(1143880215);
      int mask = state.getBufferMask(776809598);
      int x = startX;
      int y = startY;
      int centerX = width >> 1;
      int centerY = height >> 1;
      int offsetX = startX - centerX;
      int offsetY = startY - centerY;
      // Any nonzero value marks the start visited. This method only compares dirs entries with 0,
      // so nothing else about the value matters here.
      dirs[centerX][centerY] = 254335506;
      cost[centerX][centerY] = 0;
      int head = 0;
      int tail = 0;
      queueX[head] = x;
      queueY[head++] = y;
      int[][] flags = map.flags;

      while(tail != head) {
         x = queueX[tail];
         y = queueY[tail];
         // Addition binds tighter than &, so this is (1 + tail) & mask, the same wrap as
         // elsewhere.
         tail = 1 + tail & mask;
         int localX = x - offsetX;
         int localY = y - offsetY;
         int flagX = x - (map.originX * 564340479);
         int flagY = y - (map.originY * -743659650);
         // Because the goal is tested on dequeue, the first accepted tile has the fewest steps.
         if (goal.hasArrived(2, x, y, map, (byte)82)) {
            state.setEnd(x, y, (short)3811);
            return true;
         }

         int c = cost[localX][localY] + 1;
         // West enters (flagX - 1, flagY) and (flagX - 1, flagY + 1), each tested with its own
         // mask.
         if (localX > 0 && dirs[localX - 1][localY] == 0 && 0 == (flags[flagX - 1][flagY] & 0x5ef8d6ae) && 0 == (flags[flagX - 1][1 + flagY] & 0x40240138)) {
            queueX[head] = x - 1;
            queueY[head] = y;
            head = (head + 1) & mask;
            dirs[localX - 1][localY] = 2;
            cost[localX - 1][localY] = c;
         }

         if (localX < width - 2 && (0 == dirs[localX + 1][localY] && (flags[flagX + 2][flagY] & 0x316f3df8) == 0 && (flags[2 + flagX][flagY + 1] & 0x9858e1b9) == 0)) {
            queueX[head] = x + 1;
            queueY[head] = y;
            head = (1 + head) & mask;
            dirs[localX + 1][localY] = 8;
            cost[1 + localX][localY] = c;
         }

         if (localY > 0 && 0 == dirs[localX][localY - 1] && (flags[flagX][flagY - 1] & 0xeaef3337) == 0 && 0 == (flags[1 + flagX][flagY - 1] & 0x40240183)) {
            queueX[head] = x;
            queueY[head] = y - 1;
            head = (head + 1) & mask;
            dirs[localX][localY - 1] = 1;
            cost[localX][localY - 1] = c;
         }

         if (localY < height - 2 && 0 == dirs[localX][1 + localY] && (flags[flagX][flagY + 2] & 0x3792717a) == 0 && (flags[1 + flagX][2 + flagY] & 0x402401e0) == 0) {
            queueX[head] = x;
            queueY[head] = y + 1;
            head = (1 + head) & mask;
            dirs[localX][1 + localY] = 4;
            cost[localX][1 + localY] = c;
         }

         // Moving to (x - 1, y - 1) tests the three tiles (x - 1, y), (x - 1, y - 1) and (x, y -
         // 1) that the footprint gains.
         if (localX > 0 && localY > 0 && dirs[localX - 1][localY - 1] == 0 && (0 == (flags[flagX - 1][flagY] & 0x117f7ef3) && (flags[flagX - 1][flagY - 1] & 0x4024010e) == 0 && (flags[flagX][flagY - 1] & 0x4024018f) == 0)) {
            queueX[head] = x - 1;
            queueY[head] = y - 1;
            head = (head + 1) & mask;
            dirs[localX - 1][localY - 1] = 3;
            cost[localX - 1][localY - 1] = c;
         }

         if (localX < width - 2 && localY > 0 && dirs[1 + localX][localY - 1] == 0 && 0 == (flags[flagX + 1][flagY - 1] & 0x4024018f) && 0 == (flags[2 + flagX][flagY - 1] & 0x40240183) && (flags[flagX + 2][flagY] & 0x3940d20) == 0) {
            queueX[head] = 1 + x;
            queueY[head] = y - 1;
            head = (head + 1) & mask;
            dirs[localX + 1][localY - 1] = 9;
            cost[1 + localX][localY - 1] = c;
         }

         if (localX > 0 && (localY < height - 2 && 0 == dirs[localX - 1][localY + 1]) && 0 == (flags[flagX - 1][flagY + 1] & 0x4024013e) && ((flags[flagX - 1][2 + flagY] & 0x40240138) == 0 && 0 == (flags[flagX][2 + flagY] & 0x402401f8))) {
            queueX[head] = x - 1;
            queueY[head] = y + 1;
            head = (head + 1) & mask;
            dirs[localX - 1][1 + localY] = 6;
            cost[localX - 1][localY + 1] = c;
         }

         if (localX < width - 2 && localY < height - 2 && 0 == dirs[localX + 1][localY + 1] && (flags[1 + flagX][flagY + 2] & 0x402401f8) == 0 && 0 == (flags[flagX + 2][2 + flagY] & 0xeeaae118) && 0 == (flags[flagX + 2][1 + flagY] & 0xb946948a)) {
            queueX[head] = 1 + x;
            queueY[head] = y + 1;
            head = (1 + head) & mask;
            dirs[localX + 1][1 + localY] = 12;
            cost[localX + 1][localY + 1] = c;
         }
      }

      // The flood emptied without the goal, so false is returned and the last expanded tile
      // becomes the end.
      state.setEnd(x, y, (short)3811);
      return false;
   }

   /**
    * The route query used by findPath, findPathDefault, findPathWithRegion and findPathStatic. It
    * runs the same reset, search, fallback and traceback as tracePathDispatch, and wraps any
    * runtime failure through ClientScript.wrapException. The check argument must be below
    * -1905471453, or IllegalStateException is thrown on most branches; each call in this class
    * passes a value below it.
    */
   int findPathCore(int startX, int startY, int size, PathGoal goal, CollisionMap map, boolean allowPartial, int[] outX, int[] outY, ByteUtil state, int check) {
      try {
         state.reset((byte)-15);
         int width = state.getWidth((byte)1);
         int height = state.getHeight(1699003432);
         int[][] cost = state.getDistances(1136393294);
         int[][] dirs = state.getDirections((byte)0);
         int[] queueX = state.getBufferX(1101795363);
         int[] queueY = state.getBufferY(42045895);
         boolean searchDone;
         // Footprint size picks the search: 1 and 2 have unrolled versions, and every other size
         // goes to searchPathSizeN.
         if (size == 1) {
            if (check >= -1905471453) {
               throw new IllegalStateException();
            }

            searchDone = this.searchPathSize1(startX, startY, goal, map, state, -1761709001);
         } else if (size == 2) {
            if (check >= -1905471453) {
               throw new IllegalStateException();
            }

            searchDone = this.searchPathSize2(startX, startY, goal, map, state, (byte)2);
         } else {
            searchDone = this.searchPathSizeN(startX, startY, size, goal, map, state, 1494454623);
         }

         // These offsets match the search's, so (x - offsetX, y - offsetY) indexes the same dirs
         // cells the search wrote.
         int offsetX = startX - (width >> 1);
         int offsetY = startY - (height >> 1);
         int x = ByteUtil.getEndX(state, -1807176578);
         int y = ByteUtil.getEndY(state, (byte)61);
         // Without a goal hit, either -1 is returned or the end is replaced by the best reached
         // tile near the goal.
         if (!searchDone) {
            if (check >= -1905471453) {
               throw new IllegalStateException();
            }

            if (!allowPartial) {
               return -1;
            }

            if (check >= -1905471453) {
               throw new IllegalStateException();
            }

            // Starting both bests at Integer.MAX_VALUE lets the first valid candidate always win
            // and lets the test below spot the case with no candidate.
            int bestDist = 2147483647;
            int bestCost = 2147483647;
            int radius = 10;
            int tx = goal.x * 389583579;
            int ty = goal.y * -74497855;
            int tw = -943619721 * goal.width;
            int th = goal.height * -1233727717;

            // The scan runs from tx - 10 to tx + 10 and ty - 10 to ty + 10, so the goal corner is
            // at the centre of 441 candidates.
            for(int cx = tx - radius; cx <= tx + radius; ++cx) {
               if (check >= -1905471453) {
                  throw new IllegalStateException();
               }

               for(int cy = ty - radius; cy <= radius + ty; ++cy) {
                  if (check >= -1905471453) {
                     throw new IllegalStateException();
                  }

                  int localCx = cx - offsetX;
                  int localCy = cy - offsetY;
                  if (localCx >= 0 && localCy >= 0) {
                     if (check >= -1905471453) {
                        throw new IllegalStateException();
                     }

                     if (localCx < width && localCy < height) {
                        if (check >= -1905471453) {
                           throw new IllegalStateException();
                        }

                        // Only tiles with a cost below 100 are candidates; tiles outside the grid
                        // were excluded just above.
                        if (cost[localCx][localCy] < 100) {
                           if (check >= -1905471453) {
                              throw new IllegalStateException();
                           }

                           // Gaps are measured to the goal area [tx, tx + tw - 1] × [ty, ty + th -
                           // 1] and are 0 inside it. For example, ty = 20 and th = 3 give rows
                           // 20..22, so cy = 25 has a gap of 3.
                           int dx = 0;
                           if (cx < tx) {
                              if (check >= -1905471453) {
                                 throw new IllegalStateException();
                              }

                              dx = tx - cx;
                           } else if (cx > tx + tw - 1) {
                              if (check >= -1905471453) {
                                 throw new IllegalStateException();
                              }

                              dx = cx - (tx + tw - 1);
                           }

                           int dy = 0;
                           if (cy < ty) {
                              if (check >= -1905471453) {
                                 throw new IllegalStateException();
                              }

                              dy = ty - cy;
                           } else if (cy > th + ty - 1) {
                              if (check >= -1905471453) {
                                 throw new IllegalStateException();
                              }

                              dy = cy - (ty + th - 1);
                           }

                           int dist = dy * dy + dx * dx;
                           // This nested form keeps the same rule as the other trace methods. A
                           // farther tile is skipped, an equally far tile needs a strictly lower
                           // cost, and a closer tile always replaces the best.
                           if (dist >= bestDist) {
                              if (check >= -1905471453) {
                                 throw new IllegalStateException();
                              }

                              if (dist != bestDist) {
                                 continue;
                              }

                              if (check >= -1905471453) {
                                 throw new IllegalStateException();
                              }

                              if (cost[localCx][localCy] >= bestCost) {
                                 continue;
                              }

                              if (check >= -1905471453) {
                                 throw new IllegalStateException();
                              }
                           }

                           bestDist = dist;
                           bestCost = cost[localCx][localCy];
                           x = cx;
                           y = cy;
                        }
                     }
                  }
               }
            }

            // No tile qualified, so there is no partial route.
            if (2147483647 == bestDist) {
               if (check >= -1905471453) {
                  throw new IllegalStateException();
               }

               return -1;
            }
         }

         // The end is the start: only the start is written and 0 is returned.
         if (startX == x && y == startY) {
            if (check >= -1905471453) {
               throw new IllegalStateException();
            }

            outX[0] = x;
            outY[0] = y;
            return 0;
         } else {
            // The end is stored as point 0 in the now idle queue arrays.
            int waypointCount = 0;
            queueX[waypointCount] = x;
            queueY[waypointCount++] = y;
            int prevDir;
            int dir = prevDir = dirs[x - offsetX][y - offsetY];

            // The loop has no exit condition of its own. It leaves only through the return once
            // both coordinates equal the start.
            while(true) {
               if (startX == x) {
                  if (check >= -1905471453) {
                     throw new IllegalStateException();
                  }

                  if (startY == y) {
                     int outIdx = 0;

                     // The points are copied newest first, so outX runs from nearest the start to
                     // the end. The copy stops early when outX is full, and the count actually
                     // written is returned.
                     while(waypointCount-- > 0) {
                        outX[outIdx] = queueX[waypointCount];
                        outY[outIdx++] = queueY[waypointCount];
                        if (outIdx < outX.length) {
                           continue;
                        }

                        if (check >= -1905471453) {
                           throw new IllegalStateException();
                        }
                        break;
                     }

                     return outIdx;
                  }

                  if (check >= -1905471453) {
                     throw new IllegalStateException();
                  }
               }

               // A change of stored direction means the path turns at this tile, so the tile is
               // kept as a waypoint.
               if (dir != prevDir) {
                  if (check >= -1905471453) {
                     throw new IllegalStateException();
                  }

                  prevDir = dir;
                  queueX[waypointCount] = x;
                  queueY[waypointCount++] = y;
               }

               // Bits 2 and 8 move x back one step and bits 1 and 4 move y back one step, undoing
               // the move the search recorded into this tile.
               if ((dir & 2) != 0) {
                  if (check >= -1905471453) {
                     throw new IllegalStateException();
                  }

                  ++x;
               } else if ((dir & 8) != 0) {
                  if (check >= -1905471453) {
                     throw new IllegalStateException();
                  }

                  --x;
               }

               if (0 != (dir & 1)) {
                  ++y;
               } else if (0 != (dir & 4)) {
                  if (check >= -1905471453) {
                     throw new IllegalStateException();
                  }

                  --y;
               }

               // The direction at the new tile decides the next step and whether that tile is a
               // turning point.
               dir = dirs[x - offsetX][y - offsetY];
            }
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "kl.au(" + ')');
      }
   }

   /**
    * Another complete route query, identical in steps to tracePathDispatch: it resets state,
    * searches by size, falls back to the nearest reached tile when allowed, and writes turning
    * points start-first. It returns -1, 0, or the number of points written.
    */
   int tracePathSimple(int startX, int startY, int size, PathGoal goal, CollisionMap map, boolean allowPartial, int[] outX, int[] outY, ByteUtil state) {
      state.reset((byte)-74);
      int width = state.getWidth((byte)1);
      int height = state.getHeight(1428393153);
      int[][] cost = state.getDistances(1038341535);
      int[][] dirs = state.getDirections((byte)0);
      int[] queueX = state.getBufferX(1101795363);
      int[] queueY = state.getBufferY(1079765885);
      boolean searchDone;
      if (size == 1) {
         searchDone = this.searchPathSize1(startX, startY, goal, map, state, -2044349645);
      } else if (size == 2) {
         searchDone = this.searchPathSize2(startX, startY, goal, map, state, (byte)2);
      } else {
         searchDone = this.searchPathSizeN(startX, startY, size, goal, map, state, 1411689771);
      }

      int offsetX = startX - (width >> 1);
      int offsetY = startY - (height >> 1);
      int x = ByteUtil.getEndX(state, -2051369382);
      int y = ByteUtil.getEndY(state, (byte)115);
      // A failed search yields a route only when allowPartial is set and some reached tile lies in
      // the window around the goal.
      if (!searchDone) {
         if (!allowPartial) {
            return -1;
         }

         int bestDist = 2147483647;
         int bestCost = 2147483647;
         int radius = 10;
         int tx = goal.x * 389583579;
         int ty = goal.y * -74497855;
         int tw = -943619721 * goal.width;
         int th = goal.height * -1233727717;

         for(int cx = tx - radius; cx <= tx + radius; ++cx) {
            for(int cy = ty - radius; cy <= radius + ty; ++cy) {
               int localCx = cx - offsetX;
               int localCy = cy - offsetY;
               if (localCx >= 0 && localCy >= 0 && localCx < width && localCy < height && cost[localCx][localCy] < 100) {
                  int dx = 0;
                  if (cx < tx) {
                     dx = tx - cx;
                  } else if (cx > tx + tw - 1) {
                     dx = cx - (tx + tw - 1);
                  }

                  int dy = 0;
                  if (cy < ty) {
                     dy = ty - cy;
                  } else if (cy > th + ty - 1) {
                     dy = cy - (ty + th - 1);
                  }

                  int dist = dy * dy + dx * dx;
                  if (dist < bestDist || dist == bestDist && cost[localCx][localCy] < bestCost) {
                     bestDist = dist;
                     bestCost = cost[localCx][localCy];
                     x = cx;
                     y = cy;
                  }
               }
            }
         }

         if (2147483647 == bestDist) {
            return -1;
         }
      }

      // A route with no moves is reported as 0 with the start in slot 0.
      if (startX == x && y == startY) {
         outX[0] = x;
         outY[0] = y;
         return 0;
      } else {
         int waypointCount = 0;
         queueX[waypointCount] = x;
         queueY[waypointCount++] = y;
         int prevDir;
         int dir = prevDir = dirs[x - offsetX][y - offsetY];

         while(startX != x || startY != y) {
            if (dir != prevDir) {
               prevDir = dir;
               queueX[waypointCount] = x;
               queueY[waypointCount++] = y;
            }

            if ((dir & 2) != 0) {
               ++x;
            } else if ((dir & 8) != 0) {
               --x;
            }

            if (0 != (dir & 1)) {
               ++y;
            } else if (0 != (dir & 4)) {
               --y;
            }

            dir = dirs[x - offsetX][y - offsetY];
         }

         int outIdx = 0;

         // The reverse copy fills outX from index 0. When outX is shorter than the point list, the
         // points nearest the start are the ones kept.
         do {
            if (waypointCount-- <= 0) {
               break;
            }

            outX[outIdx] = queueX[waypointCount];
            outY[outIdx++] = queueY[waypointCount];
         } while(outIdx < outX.length);

         return outIdx;
      }
   }

   /**
    * A breadth-first flood with one-tile step tests: each straight move tests the single tile
    * entered, and each diagonal tests its own tile plus both straight neighbours. The goal is
    * asked with size 1. It returns true with the goal stored, or false with the last expanded tile
    * stored. The caller supplies and resets state.
    */
   final boolean searchPathMasked(int startX, int startY, PathGoal goal, CollisionMap map, ByteUtil state) {
      int width = state.getWidth((byte)1);
      int height = state.getHeight(1413541880);
      int[][] cost = state.getDistances(719413840);
      int[][] dirs = state.getDirections((byte)0);
      int[] queueX = state.getBufferX(1101795363);
      int[] queueY = state.getBufferY(-1294186772);
      int mask = state.getBufferMask(771400298);
      int x = startX;
      int y = startY;
      int centerX = width >> 1;
      int centerY = height >> 1;
      int offsetX = startX - centerX;
      int offsetY = startY - centerY;
      // Only the fact that this is nonzero is used, to keep the start from being queued again.
      dirs[centerX][centerY] = -140797267;
      cost[centerX][centerY] = 0;
      int tail = 0;
      int head = 0;
      queueX[tail] = x;
      queueY[tail++] = y;
      int[][] flags = map.flags;

      while(tail != head) {
         x = queueX[head];
         y = queueY[head];
         // Addition binds before &, so the read index advances by one and wraps through mask.
         head = 1 + head & mask;
         int localX = x - offsetX;
         int localY = y - offsetY;
         int flagX = x - (map.originX * 564340479);
         int flagY = y - (-1348027093 * map.originY);
         // The first dequeued tile the goal accepts ends the search and becomes the stored end.
         if (goal.hasArrived(1, x, y, map, (byte)82)) {
            state.setEnd(x, y, (short)3811);
            return true;
         }

         int c = cost[localX][localY] + 1;
         // A straight move needs an unvisited in-grid target whose flags share no bit with that
         // direction's mask.
         if (localX > 0 && (0 == dirs[localX - 1][localY] && 0 == (flags[flagX - 1][flagY] & 0x40240108))) {
            queueX[tail] = x - 1;
            queueY[tail] = y;
            tail = (tail + 1) & mask;
            dirs[localX - 1][localY] = 2;
            cost[localX - 1][localY] = c;
         }

         if (localX < width - 1 && 0 == dirs[localX + 1][localY] && 0 == (flags[flagX + 1][flagY] & 0x40240180)) {
            queueX[tail] = 1 + x;
            queueY[tail] = y;
            tail = (1 + tail) & mask;
            dirs[1 + localX][localY] = 8;
            cost[1 + localX][localY] = c;
         }

         if (localY > 0 && 0 == dirs[localX][localY - 1] && 0 == (flags[flagX][flagY - 1] & 0x40240102)) {
            queueX[tail] = x;
            queueY[tail] = y - 1;
            tail = (1 + tail) & mask;
            dirs[localX][localY - 1] = 1;
            cost[localX][localY - 1] = c;
         }

         if (localY < height - 1 && dirs[localX][localY + 1] == 0 && 0 == (flags[flagX][1 + flagY] & 0x40240120)) {
            queueX[tail] = x;
            queueY[tail] = 1 + y;
            tail = (1 + tail) & mask;
            dirs[localX][1 + localY] = 4;
            cost[localX][localY + 1] = c;
         }

         // A diagonal also needs both straight moves it combines to be open, so it cannot cut a
         // blocked corner.
         if (localX > 0 && localY > 0 && dirs[localX - 1][localY - 1] == 0 && ((flags[flagX - 1][flagY - 1] & 0x4024010e) == 0 && 0 == (flags[flagX - 1][flagY] & 0x40240108)) && 0 == (flags[flagX][flagY - 1] & 0x40240102)) {
            queueX[tail] = x - 1;
            queueY[tail] = y - 1;
            tail = (1 + tail) & mask;
            dirs[localX - 1][localY - 1] = 3;
            cost[localX - 1][localY - 1] = c;
         }

         if (localX < width - 1 && (localY > 0 && dirs[localX + 1][localY - 1] == 0) && (0 == (flags[1 + flagX][flagY - 1] & 0x40240183) && ((flags[flagX + 1][flagY] & 0xf92fe0c8) == 0 && (flags[flagX][flagY - 1] & 0x5ecf70cf) == 0))) {
            queueX[tail] = 1 + x;
            queueY[tail] = y - 1;
            tail = (tail + 1) & mask;
            dirs[1 + localX][localY - 1] = 9;
            cost[localX + 1][localY - 1] = c;
         }

         if (localX > 0 && localY < height - 1 && dirs[localX - 1][1 + localY] == 0 && (flags[flagX - 1][flagY + 1] & 0x2b9edff1) == 0 && (0 == (flags[flagX - 1][flagY] & 0x40240108) && (flags[flagX][1 + flagY] & 0x40240120) == 0)) {
            queueX[tail] = x - 1;
            queueY[tail] = 1 + y;
            tail = (tail + 1) & mask;
            dirs[localX - 1][1 + localY] = 6;
            cost[localX - 1][localY + 1] = c;
         }

         if (localX < width - 1 && localY < height - 1 && 0 == dirs[localX + 1][1 + localY] && ((flags[1 + flagX][flagY + 1] & 0x402401e0) == 0 && (flags[flagX + 1][flagY] & 0x40240180) == 0 && (flags[flagX][flagY + 1] & 0x40240120) == 0)) {
            queueX[tail] = 1 + x;
            queueY[tail] = y + 1;
            tail = (tail + 1) & mask;
            dirs[1 + localX][1 + localY] = 12;
            cost[localX + 1][1 + localY] = c;
         }
      }

      // The flood ended without the goal, so the last expanded tile is stored and false is
      // returned.
      state.setEnd(x, y, (short)3811);
      return false;
   }

   /**
    * A one-tile flood with the same masks, corner rule and direction codes as searchPathSize1,
    * without the check guard or exception wrapping. It returns true with the goal stored, or false
    * with the last expanded tile stored, and needs state reset beforehand.
    */
   final boolean searchPathMaskedSize1(int startX, int startY, PathGoal goal, CollisionMap map, ByteUtil state) {
      int width = state.getWidth((byte)1);
      int height = state.getHeight(2116179356);
      int[][] cost = state.getDistances(1532648045);
      int[][] dirs = state.getDirections((byte)0);
      int[] queueX = state.getBufferX(1101795363);
      int[] queueY = state.getBufferY(-1497625008);
      int mask = state.getBufferMask(290556500);
      int x = startX;
      int y = startY;
      int centerX = width >> 1;
      int centerY = height >> 1;
      int offsetX = startX - centerX;
      int offsetY = startY - centerY;
      dirs[centerX][centerY] = 99;
      cost[centerX][centerY] = 0;
      int head = 0;
      int tail = 0;
      queueX[head] = x;
      queueY[head++] = y;
      int[][] flags = map.flags;

      while(head != tail) {
         x = queueX[tail];
         y = queueY[tail];
         tail = 1 + tail & mask;
         int localX = x - offsetX;
         int localY = y - offsetY;
         int flagX = x - (map.originX * 564340479);
         int flagY = y - (1318449449 * map.originY);
         // The goal test happens when a tile is dequeued, so the first tile accepted is one with
         // the fewest steps.
         if (goal.hasArrived(1, x, y, map, (byte)82)) {
            state.setEnd(x, y, (short)3811);
            return true;
         }

         int c = cost[localX][localY] + 1;
         // Each accepted neighbour records the back-step code (2, 8, 1 or 4 for straight moves)
         // and the cost of the current tile plus one.
         if (localX > 0 && 0 == dirs[localX - 1][localY] && 0 == (flags[flagX - 1][flagY] & 0x40240108)) {
            queueX[head] = x - 1;
            queueY[head] = y;
            head = (head + 1) & mask;
            dirs[localX - 1][localY] = 2;
            cost[localX - 1][localY] = c;
         }

         if (localX < width - 1 && 0 == dirs[localX + 1][localY] && 0 == (flags[flagX + 1][flagY] & 0x40240180)) {
            queueX[head] = 1 + x;
            queueY[head] = y;
            head = (1 + head) & mask;
            dirs[1 + localX][localY] = 8;
            cost[1 + localX][localY] = c;
         }

         if (localY > 0 && 0 == dirs[localX][localY - 1] && 0 == (flags[flagX][flagY - 1] & 0x40240102)) {
            queueX[head] = x;
            queueY[head] = y - 1;
            head = (1 + head) & mask;
            dirs[localX][localY - 1] = 1;
            cost[localX][localY - 1] = c;
         }

         if (localY < height - 1 && dirs[localX][localY + 1] == 0 && 0 == (flags[flagX][1 + flagY] & 0x40240120)) {
            queueX[head] = x;
            queueY[head] = 1 + y;
            head = (1 + head) & mask;
            dirs[localX][1 + localY] = 4;
            cost[localX][localY + 1] = c;
         }

         // Diagonals store 3, 9, 6 or 12, the two matching straight codes combined, and require
         // both straight neighbours clear.
         if (localX > 0 && (localY > 0 && (dirs[localX - 1][localY - 1] == 0 && (flags[flagX - 1][flagY - 1] & 0x4024010e) == 0) && 0 == (flags[flagX - 1][flagY] & 0x40240108) && 0 == (flags[flagX][flagY - 1] & 0x40240102))) {
            queueX[head] = x - 1;
            queueY[head] = y - 1;
            head = (1 + head) & mask;
            dirs[localX - 1][localY - 1] = 3;
            cost[localX - 1][localY - 1] = c;
         }

         if (localX < width - 1 && (localY > 0 && dirs[localX + 1][localY - 1] == 0) && 0 == (flags[1 + flagX][flagY - 1] & 0x40240183) && (flags[flagX + 1][flagY] & 0x40240180) == 0 && (flags[flagX][flagY - 1] & 0x40240102) == 0) {
            queueX[head] = 1 + x;
            queueY[head] = y - 1;
            head = (head + 1) & mask;
            dirs[1 + localX][localY - 1] = 9;
            cost[localX + 1][localY - 1] = c;
         }

         if (localX > 0 && localY < height - 1 && (dirs[localX - 1][1 + localY] == 0 && (flags[flagX - 1][flagY + 1] & 0x40240138) == 0 && 0 == (flags[flagX - 1][flagY] & 0x40240108)) && (flags[flagX][1 + flagY] & 0x40240120) == 0) {
            queueX[head] = x - 1;
            queueY[head] = 1 + y;
            head = (head + 1) & mask;
            dirs[localX - 1][1 + localY] = 6;
            cost[localX - 1][localY + 1] = c;
         }

         if (localX < width - 1 && localY < height - 1 && (0 == dirs[localX + 1][1 + localY] && ((flags[1 + flagX][flagY + 1] & 0x402401e0) == 0 && (flags[flagX + 1][flagY] & 0x40240180) == 0)) && (flags[flagX][flagY + 1] & 0x40240120) == 0) {
            queueX[head] = 1 + x;
            queueY[head] = y + 1;
            head = (head + 1) & mask;
            dirs[1 + localX][1 + localY] = 12;
            cost[localX + 1][1 + localY] = c;
         }
      }

      state.setEnd(x, y, (short)3811);
      return false;
   }

   /**
    * A breadth-first flood with 2×2 step tests: straight moves test the two tiles along the
    * entered edge and diagonals test the three tiles gained. The goal is asked with size 2. It
    * returns true with the goal stored, or false with the last expanded tile stored.
    */
   final boolean searchPathMaskedSize2(int startX, int startY, PathGoal goal, CollisionMap map, ByteUtil state) {
      int width = state.getWidth((byte)1);
      int height = state.getHeight(1955567561);
      int[][] cost = state.getDistances(-594895557);
      int[][] dirs = state.getDirections((byte)0);
      int[] queueX = state.getBufferX(1101795363);
      int[] queueY = state.getBufferY(-2135985773);
      int mask = state.getBufferMask(1803193489);
      int x = startX;
      int y = startY;
      int centerX = width >> 1;
      int centerY = height >> 1;
      int offsetX = startX - centerX;
      int offsetY = startY - centerY;
      dirs[centerX][centerY] = 99;
      cost[centerX][centerY] = 0;
      int tail = 0;
      int head = 0;
      queueX[tail] = x;
      queueY[tail++] = y;
      int[][] flags = map.flags;

      while(head != tail) {
         x = queueX[head];
         y = queueY[head];
         head = 1 + head & mask;
         int localX = x - offsetX;
         int localY = y - offsetY;
         int flagX = x - (map.originX * 564340479);
         int flagY = y - (map.originY * 28124874);
         if (goal.hasArrived(2, x, y, map, (byte)82)) {
            state.setEnd(x, y, (short)3811);
            return true;
         }

         int c = cost[localX][localY] + 1;
         // West tests (flagX - 1, flagY) and (flagX - 1, flagY + 1), each against its own mask.
         if (localX > 0 && (dirs[localX - 1][localY] == 0 && (0 == (flags[flagX - 1][flagY] & 0xbbecc296) && 0 == (flags[flagX - 1][1 + flagY] & 0x40240138)))) {
            queueX[tail] = x - 1;
            queueY[tail] = y;
            tail = (tail + 1) & mask;
            dirs[localX - 1][localY] = 2;
            cost[localX - 1][localY] = c;
         }

         if (localX < width - 2 && 0 == dirs[localX + 1][localY] && ((flags[flagX + 2][flagY] & 0xa57d45d6) == 0 && (flags[2 + flagX][flagY + 1] & 0x6f94256a) == 0)) {
            queueX[tail] = x + 1;
            queueY[tail] = y;
            tail = (1 + tail) & mask;
            dirs[localX + 1][localY] = 8;
            cost[1 + localX][localY] = c;
         }

         if (localY > 0 && 0 == dirs[localX][localY - 1] && ((flags[flagX][flagY - 1] & 0x4024010e) == 0 && 0 == (flags[1 + flagX][flagY - 1] & 0x46506cfb))) {
            queueX[tail] = x;
            queueY[tail] = y - 1;
            tail = (tail + 1) & mask;
            dirs[localX][localY - 1] = 1;
            cost[localX][localY - 1] = c;
         }

         if (localY < height - 2 && (0 == dirs[localX][1 + localY] && ((flags[flagX][flagY + 2] & 0x5d1c80bc) == 0 && (flags[1 + flagX][2 + flagY] & 0x402401e0) == 0))) {
            queueX[tail] = x;
            queueY[tail] = y + 1;
            tail = 1 + tail & mask;
            dirs[localX][1 + localY] = 4;
            cost[localX][1 + localY] = c;
         }

         // Moving to (x - 1, y - 1) tests (x - 1, y), (x - 1, y - 1) and (x, y - 1), the three
         // tiles added to the footprint.
         if (localX > 0 && localY > 0 && dirs[localX - 1][localY - 1] == 0 && 0 == (flags[flagX - 1][flagY] & 0xd18c8a6e) && (flags[flagX - 1][flagY - 1] & 0xd79ad6f7) == 0 && (flags[flagX][flagY - 1] & 0x4024018f) == 0) {
            queueX[tail] = x - 1;
            queueY[tail] = y - 1;
            tail = (tail + 1) & mask;
            dirs[localX - 1][localY - 1] = 3;
            cost[localX - 1][localY - 1] = c;
         }

         if (localX < width - 2 && localY > 0 && (dirs[1 + localX][localY - 1] == 0 && 0 == (flags[flagX + 1][flagY - 1] & 0x4024018f) && (0 == (flags[2 + flagX][flagY - 1] & 0x40240183) && (flags[flagX + 2][flagY] & 0x402401e3) == 0))) {
            queueX[tail] = 1 + x;
            queueY[tail] = y - 1;
            tail = (tail + 1) & mask;
            dirs[localX + 1][localY - 1] = 9;
            cost[1 + localX][localY - 1] = c;
         }

         if (localX > 0 && localY < height - 2 && 0 == dirs[localX - 1][localY + 1] && (0 == (flags[flagX - 1][flagY + 1] & 0x9425d6ab) && (flags[flagX - 1][2 + flagY] & 0x40240138) == 0 && 0 == (flags[flagX][2 + flagY] & 0x1dc8c863))) {
            queueX[tail] = x - 1;
            queueY[tail] = y + 1;
            tail = (tail + 1) & mask;
            dirs[localX - 1][1 + localY] = 6;
            cost[localX - 1][localY + 1] = c;
         }

         if (localX < width - 2 && localY < height - 2 && 0 == dirs[localX + 1][localY + 1] && (flags[1 + flagX][flagY + 2] & 0x402401f8) == 0 && 0 == (flags[flagX + 2][2 + flagY] & 0x53062109) && 0 == (flags[flagX + 2][1 + flagY] & 0xd4576d20)) {
            queueX[tail] = 1 + x;
            queueY[tail] = y + 1;
            tail = (1 + tail) & mask;
            dirs[localX + 1][1 + localY] = 12;
            cost[localX + 1][localY + 1] = c;
         }
      }

      state.setEnd(x, y, (short)3811);
      return false;
   }

   /**
    * Runs findPathCore with the shared state in regions[0], so regions must already be set.
    */
   public int findPathDefault(int startX, int startY, int size, PathGoal goal, CollisionMap map, boolean allowPartial, int[] outX, int[] outY) {
      return this.findPathCore(startX, startY, size, goal, map, allowPartial, outX, outY, this.regions[0], -1994732674);
   }

   /**
    * Another breadth-first flood with 2×2 step tests, asking the goal with size 2. The tested
    * tiles match searchPathSize2 for every direction. It returns true with the goal stored, or
    * false with the last expanded tile stored. The caller supplies and resets state.
    */
   final boolean searchPathMaskedSize3(int startX, int startY, PathGoal goal, CollisionMap map, ByteUtil state) {
      int width = state.getWidth((byte)1);
      int height = state.getHeight(1543033496);
      int[][] cost = state.getDistances(-601912587);
      int[][] dirs = state.getDirections((byte)0);
      int[] queueX = state.getBufferX(1101795363);
      int[] queueY = state.getBufferY(-71670465);
      int mask = state.getBufferMask(1230918459);
      int x = startX;
      int y = startY;
      int centerX = width >> 1;
      int centerY = height >> 1;
      int offsetX = startX - centerX;
      int offsetY = startY - centerY;
      // Any nonzero value marks the start as visited, and this method reads dirs only to compare
      // with 0.
      dirs[centerX][centerY] = -336695354;
      cost[centerX][centerY] = 0;
      int tail = 0;
      int head = 0;
      queueX[tail] = x;
      queueY[tail++] = y;
      int[][] flags = map.flags;

      while(head != tail) {
         x = queueX[head];
         y = queueY[head];
         head = 1 + head & mask;
         int localX = x - offsetX;
         int localY = y - offsetY;
         int flagX = x - (map.originX * 1627428284);
         int flagY = y - (map.originY * -1258588051);
         // Testing the goal on dequeue makes the first accepted tile one of fewest steps from the
         // start.
         if (goal.hasArrived(2, x, y, map, (byte)82)) {
            state.setEnd(x, y, (short)3811);
            return true;
         }

         int c = cost[localX][localY] + 1;
         // Each move checks bounds, then the visited mark, then the tiles entered. The move is
         // queued with cost plus one and its back-step code only if all pass.
         if (localX > 0 && dirs[localX - 1][localY] == 0 && (0 == (flags[flagX - 1][flagY] & 0x4024010e) && 0 == (flags[flagX - 1][1 + flagY] & 0x990789d1))) {
            queueX[tail] = x - 1;
            queueY[tail] = y;
            tail = (tail + 1) & mask;
            dirs[localX - 1][localY] = 2;
            cost[localX - 1][localY] = c;
         }

         if (localX < width - 2 && (0 == dirs[localX + 1][localY] && (flags[flagX + 2][flagY] & 0xbcd650fb) == 0 && (flags[2 + flagX][flagY + 1] & 0x402401e0) == 0)) {
            queueX[tail] = x + 1;
            queueY[tail] = y;
            tail = 1 + tail & mask;
            dirs[localX + 1][localY] = 8;
            cost[1 + localX][localY] = c;
         }

         if (localY > 0 && 0 == dirs[localX][localY - 1] && (flags[flagX][flagY - 1] & 0x4024010e) == 0 && 0 == (flags[1 + flagX][flagY - 1] & 0x40240183)) {
            queueX[tail] = x;
            queueY[tail] = y - 1;
            tail = (tail + 1) & mask;
            dirs[localX][localY - 1] = 1;
            cost[localX][localY - 1] = c;
         }

         if (localY < height - 2 && 0 == dirs[localX][1 + localY] && ((flags[flagX][flagY + 2] & 0x52a08a6f) == 0 && (flags[1 + flagX][2 + flagY] & 0x402401e0) == 0)) {
            queueX[tail] = x;
            queueY[tail] = y + 1;
            tail = (1 + tail) & mask;
            dirs[localX][1 + localY] = 4;
            cost[localX][1 + localY] = c;
         }

         if (localX > 0 && (localY > 0 && dirs[localX - 1][localY - 1] == 0 && 0 == (flags[flagX - 1][flagY] & 0x4024013e) && (flags[flagX - 1][flagY - 1] & 0x35687759) == 0 && (flags[flagX][flagY - 1] & 0xef4b90f1) == 0)) {
            queueX[tail] = x - 1;
            queueY[tail] = y - 1;
            tail = (tail + 1) & mask;
            dirs[localX - 1][localY - 1] = 3;
            cost[localX - 1][localY - 1] = c;
         }

         if (localX < width - 2 && localY > 0 && dirs[1 + localX][localY - 1] == 0 && 0 == (flags[flagX + 1][flagY - 1] & 0x5c465259) && (0 == (flags[2 + flagX][flagY - 1] & 0x1348684f) && (flags[flagX + 2][flagY] & 0xdd89273c) == 0)) {
            queueX[tail] = 1 + x;
            queueY[tail] = y - 1;
            tail = (tail + 1) & mask;
            dirs[localX + 1][localY - 1] = 9;
            cost[1 + localX][localY - 1] = c;
         }

         if (localX > 0 && localY < height - 2 && 0 == dirs[localX - 1][localY + 1] && 0 == (flags[flagX - 1][flagY + 1] & 0x157f5963) && (flags[flagX - 1][2 + flagY] & 0x5659f44e) == 0 && 0 == (flags[flagX][2 + flagY] & 0x402401f8)) {
            queueX[tail] = x - 1;
            queueY[tail] = y + 1;
            tail = (tail + 1) & mask;
            dirs[localX - 1][1 + localY] = 6;
            cost[localX - 1][localY + 1] = c;
         }

         // Moving to (x + 1, y + 1) gains (x + 1, y + 2), (x + 2, y + 2) and (x + 2, y + 1), which
         // are tested in that order.
         if (localX < width - 2 && localY < height - 2 && 0 == dirs[localX + 1][localY + 1] && (flags[1 + flagX][flagY + 2] & 0x402401f8) == 0 && 0 == (flags[flagX + 2][2 + flagY] & 0x402401e0) && 0 == (flags[flagX + 2][1 + flagY] & 0x402401e3)) {
            queueX[tail] = 1 + x;
            queueY[tail] = y + 1;
            tail = (1 + tail) & mask;
            dirs[localX + 1][1 + localY] = 12;
            cost[localX + 1][localY + 1] = c;
         }
      }

      state.setEnd(x, y, (short)3811);
      return false;
   }

   /**
    * Refreshes animSeq from its sequenceId. It resolves the loaded item's variant, takes its
    * mapElementId into sequenceLength, and looks up sequence from that element. It then copies the
    * icon bitmap's width and height into frameCount and frameIndex. When getIcon returns null,
    * both fields are set to 0.
    */
   public static void refreshPosition(AnimatedSequence animSeq) {
      // sequenceLength is written before the next line reads it back to find the map element
      // definition, so these two lines must stay in this order.
      animSeq.sequenceLength = ObjectLoader.loadItem(-739608175 * animSeq.sequenceId, 2128948282).resolveVariant((byte)124).mapElementId * -211361985;
      animSeq.sequence = WorldMapRegionRenderer.getLabelById(animSeq.provider, MapElementDefinition.getInstance(animSeq.sequenceLength * -166072865), -1778466717);
      // The icon is found through animSeq.getIconIndex, which is separate from the element used
      // for sequence.
      Bitmap bitmap = MapElementDefinition.getInstance(animSeq.getIconIndex((short)-7559)).getIcon(false, 1009904779);
      if (null != bitmap) {
         animSeq.frameCount = 1082194535 * bitmap.width;
         animSeq.frameIndex = -1610619619 * bitmap.height;
      } else {
         animSeq.frameCount = 0;
         animSeq.frameIndex = 0;
      }

   }

   /**
    * Encodes cs as one byte per char. Chars up to 127 are copied as their numeric value and any
    * higher char becomes byte 63, so the result always has cs.length() bytes and an empty input
    * gives an empty array. types must be above 22050, or the first char makes the method throw.
    */
   public static byte[] toAsciiBytes(CharSequence cs, short types) {
      try {
         int length = cs.length();
         byte[] bytes = new byte[length];

         for(int i = 0; i < length; ++i) {
            if (types <= 22050) {
               throw new IllegalStateException();
            }

            char c = cs.charAt(i);
            // Chars above 127 get a single fixed byte instead of a multi-byte encoding, which
            // keeps the output length equal to the input length.
            if (c > 127) {
               if (types <= 22050) {
                  throw new IllegalStateException();
               }

               bytes[i] = 63;
            } else {
               bytes[i] = (byte)c;
            }
         }

         return bytes;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "kl.ab(" + ')');
      }
   }

   /**
    * Replaces the shared state with a ByteUtil sized from TextureSize.SIZE_16's index and width
    * through fixed multipliers. Any earlier state and its results are dropped, and failures are
    * wrapped through ClientScript.wrapException.
    */
   public void resetRegions(int dummy) {
      try {
         this.regions = new ByteUtil[1];
         TextureSize size = TextureSize.SIZE_16;
         this.regions[0] = new ByteUtil(694543483 * size.index, size.width * -156318829);
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "kl.ab(" + ')');
      }
   }

   /**
    * Runs findPathCore on regions[0] with the same arguments and check value that findPathStatic
    * uses, returning -1, 0, or the number of waypoints written.
    */
   public int findPathWithRegion(int startX, int startY, int size, PathGoal goal, CollisionMap map, boolean allowPartial, int[] outX, int[] outY) {
      return this.findPathCore(startX, startY, size, goal, map, allowPartial, outX, outY, this.regions[0], -2093618062);
   }
}
