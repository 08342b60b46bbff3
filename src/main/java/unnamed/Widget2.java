/*
 * Holds one world-list entry and the static code that downloads, parses and orders the whole list,
 * implementing RuneLite's World interface over fields that are stored scaled and read back through
 * paired multipliers. A loader (loadWorlds or any of its three twins) is polled repeatedly: the
 * first call enqueues a request for the URL in AbstractNodeStore.lastText, later calls return
 * false until the request reports a change, and the next call parses the reply into
 * SceneData.codecs and total. The list is ordered by the shared column and ascending arrays
 * through SlotSorter.quickSort, the sortBy family moves one column to the front of that order, and
 * sortWorldRange orders it again by one or two comparator keys. nextWorld walks the loaded array
 * with the shared cursor, which the reset methods rewind to the start. Each flag test ANDs the
 * decoded flag word with a mask from BitFlag, and buildWorldUrl assembles a web page address from
 * the server type, language and an optional label.
 */
package unnamed;

import java.net.URL;
import java.util.EnumSet;

import net.runelite.api.World;
import net.runelite.api.WorldType;
import net.runelite.api.events.WorldListLoad;

public class Widget2 implements World {
   /**
    * These numbers match the column codes in the quicksorts' key switch: 0 reaches the default
    * branch and compares ids, 1 compares player counts, 2 compares list positions held in
    * clientCode, and 3 compares the FLAG_1 bit read as 0 or 1.
    */
   static final int SORT_BY_ID = 0;
   static final int SORT_BY_POPULATION = 1;
   static final int SORT_BY_INDEX = 2;
   static final int SORT_BY_FLAG = 3;
   /**
    * Number of worlds in SceneData.codecs, kept scaled: the loaders write the count times
    * -942232765 and every reader multiplies by 1052883307, so the two constants must stay paired.
    */
   static int total;
   /**
    * Scaled position of the next world for nextWorld; the reset methods set it to 0, which decodes
    * as the first world.
    */
   static int cursor;
   /**
    * Pending world-list request shared by all four loaders; null means none is in flight, so the
    * next loader call starts one, and every loader clears it after parsing or on failure.
    */
   static UrlResource category;
   /** The address the web pages are under, one folder a service: the host's "web" parameter (client.readParameters). */
   static String webAddress;
   /**
    * World type bits as read from the list, kept scaled; flagBits decodes them, and each flag test
    * ANDs the decoded word with a BitFlag mask.
    */
   int flags;
   /**
    * Sort direction for each priority level, parallel to column: 1 means ascending and 0
    * descending.
    */
   static int[] ascending;
   /**
    * Sort columns in priority order; level 0 decides first, and each later level only breaks ties
    * left by the levels before it.
    */
   static int[] column;
   /**
    * Player count, kept scaled; -1 gets special placement both in compare and in the quicksorts.
    */
   int population;
   int id;
   /**
    * The world's address, read by getAddress and written by setAddress and by the loaders.
    */
   String maskData;
   int location;
   /**
    * Activity text; the value "-" gets special placement when compare orders by key 3.
    */
   String activity;
   /**
    * Position the world had in the reply, kept scaled and exposed as getIndex and setIndex;
    * sorting by column 2 restores parse order.
    */
   int clientCode;
   String label;
   static {
      total = 0;
      cursor = 0;
      ascending = new int[]{1, 1, 1, 1};
      column = new int[]{0, 1, 2, 3};
   }

   /**
    * Decodes the stored flags; getTypes passes this value to WorldType.fromMask.
    */
   public int flagBits() {
      return this.flags * -523959329;
   }

   // Returns the next loaded world, or null once every world has been visited.
   static Widget2 nextWorld() {
      // The list is exhausted once the decoded cursor reaches the decoded total; otherwise the
      // cursor advances, and the world just below the advanced position is returned.
      if(181984891 * cursor < 1052883307 * total) {
         cursor += 564285619;
         return SceneData.codecs[cursor * 181984891 - 1];
      } else {
         return null;
      }
   }

   Widget2() {
   }

   // Posts a WorldListLoad event when called on the last world of the list.
   public void mirrorWorldList(int ignored) {
      // The post fires only when this exact object (compared by identity, not equality) is the
      // final element; a null or empty list posts nothing.
      Widget2[] worldList = ParallelArrays.clientRef.getWorldList();
      if(worldList != null && worldList.length > 0 && worldList[worldList.length - 1] == this) {
         WorldListLoad load = new WorldListLoad(worldList);
         ParallelArrays.clientRef.getCallbacks().post(load);
      }

   }

   /**
    * Tests the FLAG_4 bit of the decoded flags; compare uses it for key 6.
    */
   boolean hasFlag4(int check) {
      try {
         boolean set;
         if((BitFlag.FLAG_4.readByte((byte)32) & this.flags * -523959329) != 0) {
            if(check >= 1544786901) {
               throw new IllegalStateException();
            }

            set = true;
         } else {
            set = false;
         }

         return set;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "cw.ax(" + ')');
      }
   }

   /**
    * FLAG_256 test without the exception wrapping that hasFlag256 adds.
    */
   boolean isFlag256Set() {
      return (BitFlag.FLAG_256.readByte((byte)32) & this.flags * -523959329) != 0;
   }

   /**
    * Tests the FLAG_536870912 bit of the decoded flags.
    */
   boolean hasFlag536870912(int check) {
      try {
         boolean set;
         if((BitFlag.FLAG_536870912.readByte((byte)32) & this.flags * -523959329) != 0) {
            if(check != -436978703) {
               throw new IllegalStateException();
            }

            set = true;
         } else {
            set = false;
         }

         return set;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "cw.ak(" + ')');
      }
   }

   boolean isFlag33554432Set() {
      return (BitFlag.FLAG_33554432.readByte((byte)32) & this.flags * -523959329) != 0;
   }

   /**
    * Stores raw bits in the scaled form that flagBits undoes; setTypes routes RuneLite's WorldType
    * masks through here.
    */
   public void setFlagBits(int bits) {
      this.flags = bits * -1137936353;
   }

   /**
    * FLAG_1 test; the quicksorts read it for column 3 and compare reads it for key 7.
    */
   boolean hasFlag1(int check) {
      try {
         boolean set;
         if((BitFlag.FLAG_1.readByte((byte)32) & this.flags * -523959329) != 0) {
            if(check <= -928028318) {
               throw new IllegalStateException();
            }

            set = true;
         } else {
            set = false;
         }

         return set;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "cw.aa(" + ')');
      }
   }

   /**
    * Delegates to the FLAG_1 test, so selection and sort column 3 read the same bit.
    */
   boolean isSelected(int check) {
      return this.hasFlag1(check);
   }

   // Polls the world list request; returns true once the list has been read and sorted.
   static boolean loadWorlds() {
      try {
         // A three-state poll: no request yet, request pending, or reply ready; each call advances
         // at most one state, and only the last state returns true.
         if(null == category) {
            // The URL is taken from AbstractNodeStore.lastText at the moment of this call; a
            // malformed value throws MalformedURLException, which the catch turns into false with
            // category still null, so the next call tries again.
            category = MapUtils.urlLoader.enqueue(new URL(AbstractNodeStore.lastText), (byte)34);
            return false;
         } else if(!category.hasChanged(318547057)) {
            return false;
         } else {
            byte[] data = UrlResource.getDataOf(category, (byte)-26);
            ByteBuffer2 buffer = new ByteBuffer2(data);
            // The reply's leading int is read and discarded, only moving the buffer past it.
            buffer.readInt((byte)-4);
            // The world count is an unsigned short, 0 to 65535, stored scaled into total; a count
            // of 0 yields an empty array, and the loop and sort then have nothing to do.
            total = buffer.readUnsignedShort(-2044582887) * -942232765;
            // Replaces the shared array outright, so any reference to the old array still sees the
            // old worlds.
            SceneData.codecs = new Widget2[total * 1052883307];

            for(int i = 0; i < total * 1052883307; ++i) {
               // Fields are read in the reply's record order: id, flags, address, activity,
               // location and player count; reordering these reads misaligns every later record.
               Widget2 world = SceneData.codecs[i] = new Widget2();
               world.id = buffer.readUnsignedShort(-1060719194) * -759994965;
               world.flags = buffer.readInt((byte)-49) * -1137936353;
               world.maskData = buffer.readCStringRaw(1956675142);
               world.activity = buffer.readCStringRaw(1956675142);
               world.location = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) * -915371029;
               world.population = buffer.readShortE((byte) 2) * -1381154633;
               // Records the parse position, which sort column 2 and getIndex read back.
               world.clientCode = i * -989347601;
            }

            // Orders by the current column and ascending arrays before success is reported, so the
            // list is already sorted when true is returned.
            SlotSorter.quickSort(SceneData.codecs, 0, SceneData.codecs.length - 1, column, ascending, -1261904501);
            // Clearing the request lets the next call start a fresh download.
            category = null;
            return true;
         }
      } catch (Exception e) {
         // Any failure, including a reply too short for its count, prints the trace, drops the
         // request and returns false, so polling starts over.
         e.printStackTrace();
         category = null;
         return false;
      }
   }

   /**
    * Same poll-and-parse steps and record layout as loadWorlds, sharing category, total and
    * SceneData.codecs with it; a request enqueued by one loader is completed by whichever loader
    * is polled next.
    */
   static boolean loadWorldList() {
      try {
         if(null == category) {
            category = MapUtils.urlLoader.enqueue(new URL(AbstractNodeStore.lastText), (byte)112);
            return false;
         } else if(!category.hasChanged(299636098)) {
            return false;
         } else {
            byte[] data = UrlResource.getDataOf(category, (byte)-37);
            ByteBuffer2 buffer = new ByteBuffer2(data);
            buffer.readInt((byte)-81);
            total = buffer.readUnsignedShort(48003571) * -942232765;
            SceneData.codecs = new Widget2[total * 1052883307];

            for(int i = 0; i < total * 1052883307; ++i) {
               Widget2 world = SceneData.codecs[i] = new Widget2();
               world.id = buffer.readUnsignedShort(676417149) * -759994965;
               world.flags = buffer.readInt((byte)27) * -1137936353;
               world.maskData = buffer.readCStringRaw(1956675142);
               world.activity = buffer.readCStringRaw(1956675142);
               world.location = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) * -915371029;
               world.population = buffer.readShortE((byte) 2) * -1381154633;
               world.clientCode = i * -989347601;
            }

            SlotSorter.quickSort(SceneData.codecs, 0, SceneData.codecs.length - 1, column, ascending, 20901800);
            category = null;
            return true;
         }
      } catch (Exception e) {
         e.printStackTrace();
         category = null;
         return false;
      }
   }

   /**
    * Three-way comparison of two worlds by one key, negative when first orders before second: key
    * 1 is player count, 2 location, 3 activity, 4 to 7 the FLAG_8, FLAG_2, FLAG_4 and FLAG_1 bits,
    * and any other key the id.
    */
   static int compare(Widget2 first, Widget2 second, int key, boolean reversed) {
      if(key == 1) {
         // When not reversed, -1 becomes 2001; when reversed it stays -1. Example: counts -1 and
         // 300 give 2001 - 300 = 1701 when not reversed and -1 - 300 = -301 when reversed, which a
         // caller that negates reversed results turns into 301, so -1 lands after 300 either way.
         int firstCount = first.population * 604347655;
         int secondCount = 604347655 * second.population;
         if(!reversed) {
            if(firstCount == -1) {
               firstCount = 2001;
            }

            if(-1 == secondCount) {
               secondCount = 2001;
            }
         }

         return firstCount - secondCount;
      } else if(key == 2) {
         return first.location * -1097775933 - -1097775933 * second.location;
      } else if(3 == key) {
         // With "-" on only one side, the result puts "-" after the other activity when not
         // reversed and flips sign when reversed, so a caller that negates reversed results still
         // ends with "-" last; two "-" values tie, and other text compares with String.compareTo,
         // which is case-sensitive.
         if(first.activity.equals("-")) {
            if(second.activity.equals("-")) {
               return 0;
            } else {
               return reversed?-1:1;
            }
         } else if(second.activity.equals("-")) {
            return reversed?1:-1;
         } else {
            return first.activity.compareTo(second.activity);
         }
      } else if(4 == key) {
         // For each flag key, a world with the bit set orders after one without it, and equal bits
         // return 0.
         return hasFlag8(first, 1836304183)?(hasFlag8(second, 1836304183)?0:1):(hasFlag8(second, 1836304183)?-1:0);
      } else if(5 == key) {
         return first.hasFlag2(-725678278)?(second.hasFlag2(-1465942414)?0:1):(second.hasFlag2(194648722)?-1:0);
      } else if(key == 6) {
         return first.hasFlag4(-505713184)?(second.hasFlag4(1507350651)?0:1):(second.hasFlag4(730527005)?-1:0);
      } else if(key == 7) {
         return first.hasFlag1(678827594)?(second.hasFlag1(169512267)?0:1):(second.hasFlag1(-626974939)?-1:0);
      } else {
         // Any key outside 1 to 7 orders by decoded id.
         return -590058237 * first.id - -590058237 * second.id;
      }
   }

   // A null world throws a NullPointerException.
   public static boolean hasFlag8(Widget2 world, int check) {
      if(world == null) {
         world.checkFlag1(check);
      }

      try {
         boolean set;
         // Tests the FLAG_8 bit; compare uses it for key 4.
         if((BitFlag.FLAG_8.readByte((byte)32) & -523959329 * world.flags) != 0) {
            if(check != 1836304183) {
               throw new IllegalStateException();
            }

            set = true;
         } else {
            set = false;
         }

         return set;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "cw.ai(" + ')');
      }
   }

   boolean hasFlag2(int check) {
      try {
         // FLAG_2 test with exception wrapping; compare uses it for key 5.
         return (BitFlag.FLAG_2.readByte((byte)32) & -523959329 * this.flags) != 0;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "cw.ae(" + ')');
      }
   }

   @Override
   public int getId() {
      // Decodes the scaled id that setId and the loaders store.
      return this.id * -590058237;
   }

   /**
    * Third loader with the same steps and shared state as loadWorlds.
    */
   static boolean fetchWorlds() {
      try {
         if(null == category) {
            category = MapUtils.urlLoader.enqueue(new URL(AbstractNodeStore.lastText), (byte)72);
            return false;
         } else if(!category.hasChanged(-1494501171)) {
            return false;
         } else {
            byte[] data = UrlResource.getDataOf(category, (byte)-36);
            ByteBuffer2 buffer = new ByteBuffer2(data);
            buffer.readInt((byte)31);
            total = buffer.readUnsignedShort(738418775) * -942232765;
            SceneData.codecs = new Widget2[total * 1052883307];

            for(int i = 0; i < total * 1052883307; ++i) {
               Widget2 world = SceneData.codecs[i] = new Widget2();
               world.id = buffer.readUnsignedShort(-1145833236) * -759994965;
               world.flags = buffer.readInt((byte)-52) * -1137936353;
               world.maskData = buffer.readCStringRaw(1956675142);
               world.activity = buffer.readCStringRaw(1956675142);
               world.location = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) * -915371029;
               world.population = buffer.readShortE((byte) 2) * -1381154633;
               world.clientCode = i * -989347601;
            }

            SlotSorter.quickSort(SceneData.codecs, 0, SceneData.codecs.length - 1, column, ascending, -31373056);
            category = null;
            return true;
         }
      } catch (Exception e) {
         e.printStackTrace();
         category = null;
         return false;
      }
   }

   // Quicksort of the worlds in [start, end] by up to four columns, each ascending (1) or descending (0).
   static void sift(Widget2[] worlds, int start, int end, int[] columns, int[] orders) {
      if(start < end) {
         // Hoare partition: low and high start one step outside the range and are moved before
         // each comparison.
         int low = start - 1;
         int high = end + 1;
         int middle = (end + start) / 2;
         // The pivot is copied out and parked at start; because it equals itself on every level,
         // the first downward scan stops at start at the latest.
         Widget2 pivot = worlds[middle];
         worlds[middle] = worlds[start];
         worlds[start] = pivot;

         while(low < high) {
            boolean moving = true;

            int level;
            do {
               --high;

               // Walks the four levels until one shows a difference, which decides; a tie on all
               // four levels stops the scan at level 3.
               for(level = 0; level < 4; ++level) {
                  int value;
                  int pivotValue;
                  // Column 2 reads list position, column 1 player count, column 3 the FLAG_1 bit
                  // as 0 or 1, and any other code reads the id.
                  if(columns[level] == 2) {
                     value = worlds[high].clientCode * -1062506993;
                     pivotValue = -1062506993 * pivot.clientCode;
                  } else if(1 == columns[level]) {
                     value = 604347655 * worlds[high].population;
                     pivotValue = 604347655 * pivot.population;
                     // Only when ascending does -1 count as 2001, placing such worlds after counts
                     // below 2001; when descending, -1 stays at the low end, which again falls
                     // last.
                     if(value == -1 && 1 == orders[level]) {
                        value = 2001;
                     }

                     if(pivotValue == -1 && 1 == orders[level]) {
                        pivotValue = 2001;
                     }
                  } else if(columns[level] == 3) {
                     value = worlds[high].hasFlag1(787104888)?1:0;
                     pivotValue = pivot.hasFlag1(1277787589)?1:0;
                  } else {
                     value = worlds[high].id * -590058237;
                     pivotValue = pivot.id * -590058237;
                  }

                  if(pivotValue != value) {
                     // The downward scan keeps moving only while this world belongs strictly after
                     // the pivot: larger for order 1 and smaller for order 0, while any other
                     // order value stops it at the first difference. Example: ascending player
                     // counts with pivot 50, a world of 80 keeps high moving and a world of 20
                     // stops it.
                     if((1 != orders[level] || value <= pivotValue) && (0 != orders[level] || value >= pivotValue)) {
                        moving = false;
                     }
                     break;
                  }

                  if(3 == level) {
                     moving = false;
                  }
               }
            } while(moving);

            moving = true;

            do {
               ++low;

               // Mirror image of the downward scan: low keeps moving only while the world belongs
               // strictly before the pivot on the first level that differs.
               for(level = 0; level < 4; ++level) {
                  int value;
                  int pivotValue;
                  if(2 == columns[level]) {
                     value = -1062506993 * worlds[low].clientCode;
                     pivotValue = -1062506993 * pivot.clientCode;
                  } else if(columns[level] == 1) {
                     value = 604347655 * worlds[low].population;
                     pivotValue = 604347655 * pivot.population;
                     if(value == -1 && 1 == orders[level]) {
                        value = 2001;
                     }

                     if(pivotValue == -1 && orders[level] == 1) {
                        pivotValue = 2001;
                     }
                  } else if(columns[level] == 3) {
                     value = worlds[low].hasFlag1(349758542)?1:0;
                     pivotValue = pivot.hasFlag1(536519892)?1:0;
                  } else {
                     value = -590058237 * worlds[low].id;
                     pivotValue = pivot.id * -590058237;
                  }

                  if(pivotValue != value) {
                     if((orders[level] != 1 || value >= pivotValue) && (orders[level] != 0 || value <= pivotValue)) {
                        moving = false;
                     }
                     break;
                  }

                  if(level == 3) {
                     moving = false;
                  }
               }
            } while(moving);

            // Swaps the two misplaced worlds while the scans have not crossed; once they cross,
            // high is the last index of the left part.
            if(low < high) {
               Widget2 swap = worlds[low];
               worlds[low] = worlds[high];
               worlds[high] = swap;
            }
         }

         // Both parts go to SlotSorter.quickSort: [start, high] holds worlds not after the pivot
         // and [high + 1, end] worlds not before it.
         SlotSorter.quickSort(worlds, start, high, columns, orders, -679835707);
         SlotSorter.quickSort(worlds, 1 + high, end, columns, orders, -1735090019);
      }

   }

   @Override
   public int getPlayerCount() {
      // Decoded player count, which can be -1.
      return this.population * 604347655;
   }

   // Moves the given column to the front of the sort order and sorts the worlds again.
   static void sortBy(int key, int order) {
      // New arrays are built instead of editing the shared ones, so column and ascending are
      // replaced together.
      int[] keys = new int[4];
      int[] orders = new int[4];
      keys[0] = key;
      orders[0] = order;
      int next = 1;

      // The other columns keep their previous priority and direction. Example: column {0,1,2,3},
      // all ascending, and sortBy(1, 0) give column {1,0,2,3} and ascending {0,1,1,1}.
      for(int i = 0; i < 4; ++i) {
         // key must already be in column; if it is absent, all four entries are copied and the
         // fourth write goes to index 4, throwing ArrayIndexOutOfBoundsException before either
         // array is replaced.
         if(key != column[i]) {
            keys[next] = column[i];
            orders[next] = ascending[i];
            ++next;
         }
      }

      column = keys;
      ascending = orders;
      // A list must be loaded: a null SceneData.codecs throws here, after column and ascending
      // have already changed.
      SlotSorter.quickSort(SceneData.codecs, 0, SceneData.codecs.length - 1, column, ascending, -794349735);
   }

   /**
    * Same reordering of column and ascending as sortBy, followed by the same sort.
    */
   static void sort(int key, int order) {
      int[] keys = new int[4];
      int[] orders = new int[4];
      keys[0] = key;
      orders[0] = order;
      int next = 1;

      for(int i = 0; i < 4; ++i) {
         if(key != column[i]) {
            keys[next] = column[i];
            orders[next] = ascending[i];
            ++next;
         }
      }

      column = keys;
      ascending = orders;
      SlotSorter.quickSort(SceneData.codecs, 0, SceneData.codecs.length - 1, column, ascending, -2043084656);
   }

   /**
    * Same reordering of column and ascending as sortBy, followed by the same sort.
    */
   static void resort(int key, int order) {
      int[] keys = new int[4];
      int[] orders = new int[4];
      keys[0] = key;
      orders[0] = order;
      int next = 1;

      for(int i = 0; i < 4; ++i) {
         if(key != column[i]) {
            keys[next] = column[i];
            orders[next] = ascending[i];
            ++next;
         }
      }

      column = keys;
      ascending = orders;
      SlotSorter.quickSort(SceneData.codecs, 0, SceneData.codecs.length - 1, column, ascending, -1622422423);
   }

   static int logScaleOf(int value, int ignored) {
      try {
         // Computes (ln value / ScriptStack.logBase - 7) * 256 and truncates toward zero; if the
         // quotient is 7.5 the result is 128. A negative value gives NaN, which the cast turns
         // into 0, and zero gives an infinite log, which the cast clamps to an int limit.
         return (int)((Math.log((double)value) / ScriptStack.logBase - 7.0D) * 256.0D);
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "cw.bx(" + ')');
      }
   }

   boolean hasFlag256(byte check) {
      try {
         // FLAG_256 test with exception wrapping.
         return (BitFlag.FLAG_256.readByte((byte)32) & this.flags * -523959329) != 0;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "cw.ar(" + ')');
      }
   }

   /**
    * Same partition, column codes and order rules as sift.
    */
   static void quickSortWorldsAlt(Widget2[] worlds, int start, int end, int[] columns, int[] orders) {
      if(start < end) {
         int low = start - 1;
         int high = end + 1;
         int middle = (end + start) / 2;
         Widget2 pivot = worlds[middle];
         worlds[middle] = worlds[start];
         worlds[start] = pivot;

         while(low < high) {
            boolean moving = true;

            int level;
            do {
               --high;

               for(level = 0; level < 4; ++level) {
                  int value;
                  int pivotValue;
                  if(columns[level] == 2) {
                     value = worlds[high].clientCode * -1062506993;
                     pivotValue = -1062506993 * pivot.clientCode;
                  } else if(1 == columns[level]) {
                     value = 604347655 * worlds[high].population;
                     pivotValue = 604347655 * pivot.population;
                     if(value == -1 && 1 == orders[level]) {
                        value = 2001;
                     }

                     if(pivotValue == -1 && 1 == orders[level]) {
                        pivotValue = 2001;
                     }
                  } else if(columns[level] == 3) {
                     value = worlds[high].hasFlag1(1012602207)?1:0;
                     pivotValue = pivot.hasFlag1(1515096555)?1:0;
                  } else {
                     value = worlds[high].id * -590058237;
                     pivotValue = pivot.id * -590058237;
                  }

                  if(pivotValue != value) {
                     if((1 != orders[level] || value <= pivotValue) && (0 != orders[level] || value >= pivotValue)) {
                        moving = false;
                     }
                     break;
                  }

                  if(3 == level) {
                     moving = false;
                  }
               }
            } while(moving);

            moving = true;

            do {
               ++low;

               for(level = 0; level < 4; ++level) {
                  int value;
                  int pivotValue;
                  if(2 == columns[level]) {
                     value = -1062506993 * worlds[low].clientCode;
                     pivotValue = -1062506993 * pivot.clientCode;
                  } else if(columns[level] == 1) {
                     value = 604347655 * worlds[low].population;
                     pivotValue = 604347655 * pivot.population;
                     if(value == -1 && 1 == orders[level]) {
                        value = 2001;
                     }

                     if(pivotValue == -1 && orders[level] == 1) {
                        pivotValue = 2001;
                     }
                  } else if(columns[level] == 3) {
                     value = worlds[low].hasFlag1(88394563)?1:0;
                     pivotValue = pivot.hasFlag1(1384190513)?1:0;
                  } else {
                     value = -590058237 * worlds[low].id;
                     pivotValue = pivot.id * -590058237;
                  }

                  if(pivotValue != value) {
                     if((orders[level] != 1 || value >= pivotValue) && (orders[level] != 0 || value <= pivotValue)) {
                        moving = false;
                     }
                     break;
                  }

                  if(level == 3) {
                     moving = false;
                  }
               }
            } while(moving);

            if(low < high) {
               Widget2 swap = worlds[low];
               worlds[low] = worlds[high];
               worlds[high] = swap;
            }
         }

         SlotSorter.quickSort(worlds, start, high, columns, orders, -395090144);
         SlotSorter.quickSort(worlds, 1 + high, end, columns, orders, -1313672553);
      }

   }

   @Override
   public String getActivity() {
      // Activity text as parsed or as last set.
      return this.activity;
   }

   /**
    * Sorts the whole loaded list with sortWorldRange and does nothing before a list exists; for an
    * empty array end is -1, and the range check makes that a no-op.
    */
   static void sortAllWorlds(int primaryKey, boolean primaryReversed, int secondaryKey, boolean secondaryReversed) {
      if(SceneData.codecs != null) {
         sortWorldRange(0, SceneData.codecs.length - 1, primaryKey, primaryReversed, secondaryKey, secondaryReversed);
      }

   }

   /**
    * Rewinds the shared cursor so that walking starts from the first world, then returns what
    * SortKeyComparator2.nextPooled gives.
    */
   static Widget2 resetAndNext() {
      cursor = 0;
      return SortKeyComparator2.nextPooled(1811338004);
   }

   // Quicksort of the worlds in [start, end]; the secondary key breaks ties unless it is -1.
   static void sortWorldRange(int start, int end, int primaryKey, boolean primaryReversed, int secondaryKey, boolean secondaryReversed) {
      if(start < end) {
         // Lomuto partition: the middle world becomes the pivot and moves to end, and store marks
         // where the next world not after the pivot goes.
         int middle = (end + start) / 2;
         int store = start;
         Widget2 pivot = SceneData.codecs[middle];
         SceneData.codecs[middle] = SceneData.codecs[end];
         SceneData.codecs[end] = pivot;

         int slot;
         for(int i = start; i < end; ++i) {
            Widget2 world = SceneData.codecs[i];
            int order = 0;
            // The reversed flag goes to ClientPreferences.compareByKey, and its result is negated
            // here as well when reversed, so a reversed key sorts in descending order.
            int result = ClientPreferences.compareByKey(world, pivot, primaryKey, primaryReversed, 1766134638);
            if(result != 0) {
               if(primaryReversed) {
                  order = -result;
               } else {
                  order = result;
               }
            } else if(secondaryKey != -1) {
               result = ClientPreferences.compareByKey(world, pivot, secondaryKey, secondaryReversed, 1531817622);
               if(secondaryReversed) {
                  order = -result;
               } else {
                  order = result;
               }
            }

            // Order at or below zero moves the world into the left region and grows it by one.
            // Example: ascending counts with pivot 100 and worlds 40, 150, 90 put 40 and 90 at
            // start and start + 1, leave 150 on the right, and the pivot lands at start + 2.
            if(order <= 0) {
               slot = store++;
               Widget2 swap = SceneData.codecs[i];
               SceneData.codecs[i] = SceneData.codecs[slot];
               SceneData.codecs[slot] = swap;
            }
         }

         // The pivot goes to store, its final position; the recursive calls exclude it, so each
         // call works on a smaller range.
         SceneData.codecs[end] = SceneData.codecs[store];
         SceneData.codecs[store] = pivot;
         slot = store - 1;
         int next = 1 + store;
         sortWorldRange(start, slot, primaryKey, primaryReversed, secondaryKey, secondaryReversed);
         sortWorldRange(next, end, primaryKey, primaryReversed, secondaryKey, secondaryReversed);
      }

   }

   /**
    * Same partition as sortWorldRange; its recursive calls go to sortWorldRange rather than to
    * itself.
    */
   static void sortWorldRangeAlt(int start, int end, int primaryKey, boolean primaryReversed, int secondaryKey, boolean secondaryReversed) {
      if(start < end) {
         int middle = (end + start) / 2;
         int store = start;
         Widget2 pivot = SceneData.codecs[middle];
         SceneData.codecs[middle] = SceneData.codecs[end];
         SceneData.codecs[end] = pivot;

         int slot;
         for(int i = start; i < end; ++i) {
            Widget2 world = SceneData.codecs[i];
            int order = 0;
            int result = ClientPreferences.compareByKey(world, pivot, primaryKey, primaryReversed, 1130936035);
            if(result != 0) {
               if(primaryReversed) {
                  order = -result;
               } else {
                  order = result;
               }
            } else if(secondaryKey != -1) {
               result = ClientPreferences.compareByKey(world, pivot, secondaryKey, secondaryReversed, 1592952552);
               if(secondaryReversed) {
                  order = -result;
               } else {
                  order = result;
               }
            }

            if(order <= 0) {
               slot = store++;
               Widget2 swap = SceneData.codecs[i];
               SceneData.codecs[i] = SceneData.codecs[slot];
               SceneData.codecs[slot] = swap;
            }
         }

         SceneData.codecs[end] = SceneData.codecs[store];
         SceneData.codecs[store] = pivot;
         slot = store - 1;
         int next = 1 + store;
         sortWorldRange(start, slot, primaryKey, primaryReversed, secondaryKey, secondaryReversed);
         sortWorldRange(next, end, primaryKey, primaryReversed, secondaryKey, secondaryReversed);
      }

   }

   @Override
   public void setIndex(int index) {
      // Stores the list position in the scaled form that getIndex decodes.
      this.clientCode = index * -989347601;
   }

   @Override
   public void setTypes(EnumSet types) {
      // Converts RuneLite's WorldType set to a bit mask and stores it through setFlagBits.
      this.setFlagBits(WorldType.toMask(types));
   }

   /**
    * Same keys, -1 handling and "-" handling as compare.
    */
   static int compareAlt(Widget2 first, Widget2 second, int key, boolean reversed) {
      if(key == 1) {
         int firstCount = first.population * 604347655;
         int secondCount = 604347655 * second.population;
         if(!reversed) {
            if(firstCount == -1) {
               firstCount = 2001;
            }

            if(-1 == secondCount) {
               secondCount = 2001;
            }
         }

         return firstCount - secondCount;
      } else if(key == 2) {
         return first.location * -1097775933 - -1097775933 * second.location;
      } else if(3 == key) {
         if(first.activity.equals("-")) {
            if(second.activity.equals("-")) {
               return 0;
            } else {
               return reversed?-1:1;
            }
         } else if(second.activity.equals("-")) {
            return reversed?1:-1;
         } else {
            return first.activity.compareTo(second.activity);
         }
      } else if(4 == key) {
         return hasFlag8(first, 1836304183)?(hasFlag8(second, 1836304183)?0:1):(hasFlag8(second, 1836304183)?-1:0);
      } else if(5 == key) {
         return first.hasFlag2(-315650941)?(second.hasFlag2(93552369)?0:1):(second.hasFlag2(-2644254)?-1:0);
      } else if(key == 6) {
         return first.hasFlag4(702721138)?(second.hasFlag4(-2124694271)?0:1):(second.hasFlag4(-370700575)?-1:0);
      } else if(key == 7) {
         return first.hasFlag1(513523911)?(second.hasFlag1(1839914084)?0:1):(second.hasFlag1(590113040)?-1:0);
      } else {
         return -590058237 * first.id - -590058237 * second.id;
      }
   }

   /**
    * Same keys, -1 handling and "-" handling as compare.
    */
   static int compareWorlds(Widget2 first, Widget2 second, int key, boolean reversed) {
      if(key == 1) {
         int firstCount = first.population * 604347655;
         int secondCount = 604347655 * second.population;
         if(!reversed) {
            if(firstCount == -1) {
               firstCount = 2001;
            }

            if(-1 == secondCount) {
               secondCount = 2001;
            }
         }

         return firstCount - secondCount;
      } else if(key == 2) {
         return first.location * -1097775933 - -1097775933 * second.location;
      } else if(3 == key) {
         if(first.activity.equals("-")) {
            if(second.activity.equals("-")) {
               return 0;
            } else {
               return reversed?-1:1;
            }
         } else if(second.activity.equals("-")) {
            return reversed?1:-1;
         } else {
            return first.activity.compareTo(second.activity);
         }
      } else if(4 == key) {
         return hasFlag8(first, 1836304183)?(hasFlag8(second, 1836304183)?0:1):(hasFlag8(second, 1836304183)?-1:0);
      } else if(5 == key) {
         return first.hasFlag2(-1026929359)?(second.hasFlag2(2668185)?0:1):(second.hasFlag2(-1332079228)?-1:0);
      } else if(key == 6) {
         return first.hasFlag4(-2061251844)?(second.hasFlag4(-1440780786)?0:1):(second.hasFlag4(1352966743)?-1:0);
      } else if(key == 7) {
         return first.hasFlag1(999791528)?(second.hasFlag1(247692064)?0:1):(second.hasFlag1(810882911)?-1:0);
      } else {
         return -590058237 * first.id - -590058237 * second.id;
      }
   }

   /**
    * Same rewind as resetAndNext.
    */
   static Widget2 resetCursor() {
      cursor = 0;
      return SortKeyComparator2.nextPooled(-1550849361);
   }

   @Override
   public void setLocation(int location) {
      // Stores the location scaled; getLocation and compare's key 2 decode it.
      this.location = location * -915371029;
   }

   boolean isFlag134217728Set() {
      // Tests the FLAG_134217728 bit of the decoded flags.
      return (BitFlag.FLAG_134217728.readByte((byte)32) & this.flags * -523959329) != 0;
   }

   // A null world throws a NullPointerException.
   public static boolean hasFlag33554432(Widget2 world) {
      if(null == world) {
         world.testFlag134217728();
      }

      // Tests the FLAG_33554432 bit of the decoded flags.
      return (BitFlag.FLAG_33554432.readByte((byte)32) & world.flags * -523959329) != 0;
   }

   /**
    * Same rewind as resetAndNext.
    */
   static Widget2 rewindWorlds() {
      cursor = 0;
      return SortKeyComparator2.nextPooled(1979099420);
   }

   // A null world throws a NullPointerException.
   public static boolean hasFlag65536(Widget2 world, byte check) {
      if(world == null) {
         world.checkFlag134217728(check);
      }

      try {
         boolean set;
         // Tests the FLAG_65536 bit, with exception wrapping.
         if((BitFlag.FLAG_65536.readByte((byte)32) & world.flags * -523959329) != 0) {
            if(check <= 16) {
               throw new IllegalStateException();
            }

            set = true;
         } else {
            set = false;
         }

         return set;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "cw.ag(" + ')');
      }
   }

   boolean testFlag33554432() {
      // Tests the FLAG_33554432 bit of the decoded flags.
      return (BitFlag.FLAG_33554432.readByte((byte)32) & this.flags * -523959329) != 0;
   }

   @Override
   public void setAddress(String address) {
      // Writes maskData, the field getAddress returns.
      this.maskData = address;
   }

   /**
    * Fourth loader with the same steps and shared state as loadWorlds.
    */
   static boolean fetchWorldList() {
      try {
         if(null == category) {
            category = MapUtils.urlLoader.enqueue(new URL(AbstractNodeStore.lastText), (byte)65);
            return false;
         } else if(!category.hasChanged(-1283649723)) {
            return false;
         } else {
            byte[] data = UrlResource.getDataOf(category, (byte)-50);
            ByteBuffer2 buffer = new ByteBuffer2(data);
            buffer.readInt((byte)26);
            total = buffer.readUnsignedShort(-1901194951) * -942232765;
            SceneData.codecs = new Widget2[total * 1052883307];

            for(int i = 0; i < total * 1052883307; ++i) {
               Widget2 world = SceneData.codecs[i] = new Widget2();
               world.id = buffer.readUnsignedShort(1258994211) * -759994965;
               world.flags = buffer.readInt((byte)-48) * -1137936353;
               world.maskData = buffer.readCStringRaw(1956675142);
               world.activity = buffer.readCStringRaw(1956675142);
               world.location = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) * -915371029;
               world.population = buffer.readShortE((byte) 2) * -1381154633;
               world.clientCode = i * -989347601;
            }

            SlotSorter.quickSort(SceneData.codecs, 0, SceneData.codecs.length - 1, column, ascending, -1759726495);
            category = null;
            return true;
         }
      } catch (Exception e) {
         e.printStackTrace();
         category = null;
         return false;
      }
   }

   boolean isFlag65536Set() {
      // Tests the FLAG_65536 bit of the decoded flags.
      return (BitFlag.FLAG_65536.readByte((byte)32) & this.flags * -523959329) != 0;
   }

   @Override
   public int getLocation() {
      // Decoded location, the value compare orders by for key 2.
      return this.location * -1097775933;
   }

   boolean testFlag65536() {
      // Tests the FLAG_65536 bit of the decoded flags.
      return (BitFlag.FLAG_65536.readByte((byte)32) & this.flags * -523959329) != 0;
   }

   // A null world throws a NullPointerException.
   public static boolean hasFlag134217728(Widget2 world, int check) {
      if(world == null) {
         return world.verifyFlag33554432(check);
      } else {
         try {
            boolean set;
            // Tests the FLAG_134217728 bit, with exception wrapping.
            if((BitFlag.FLAG_134217728.readByte((byte)32) & world.flags * -523959329) != 0) {
               if(check >= -159684521) {
                  throw new IllegalStateException();
               }

               set = true;
            } else {
               set = false;
            }

            return set;
         } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "cw.as(" + ')');
         }
      }
   }

   boolean isFlag2Set() {
      // Tests the FLAG_2 bit, without wrapping.
      return (BitFlag.FLAG_2.readByte((byte)32) & -523959329 * this.flags) != 0;
   }

   boolean checkFlag2() {
      // Tests the FLAG_2 bit, without wrapping.
      return (BitFlag.FLAG_2.readByte((byte)32) & -523959329 * this.flags) != 0;
   }

   @Override
   public void setActivity(String activity) {
      this.activity = activity;
   }

   boolean testFlag2() {
      // Tests the FLAG_2 bit, without wrapping.
      return (BitFlag.FLAG_2.readByte((byte)32) & -523959329 * this.flags) != 0;
   }

   boolean isFlag4Set() {
      // Tests the FLAG_4 bit, without the wrapping that hasFlag4 adds.
      return (BitFlag.FLAG_4.readByte((byte)32) & -523959329 * this.flags) != 0;
   }

   boolean isFlag8Set() {
      // Tests the FLAG_8 bit, without the wrapping that hasFlag8 adds.
      return (BitFlag.FLAG_8.readByte((byte)32) & -523959329 * this.flags) != 0;
   }

   boolean isFlag536870912Set() {
      // Tests the FLAG_536870912 bit, without wrapping.
      return (BitFlag.FLAG_536870912.readByte((byte)32) & this.flags * -523959329) != 0;
   }

   boolean checkFlag33554432() {
      // Tests the FLAG_33554432 bit, without wrapping.
      return (BitFlag.FLAG_33554432.readByte((byte)32) & this.flags * -523959329) != 0;
   }

   /**
    * Same partition as sift; the upward scan's tie test puts its branches in the opposite order
    * but decides the same way.
    */
   static void quickSortWorldsAlt2(Widget2[] worlds, int start, int end, int[] columns, int[] orders) {
      if(start < end) {
         int low = start - 1;
         int high = end + 1;
         int middle = (end + start) / 2;
         Widget2 pivot = worlds[middle];
         worlds[middle] = worlds[start];
         worlds[start] = pivot;

         while(low < high) {
            boolean moving = true;

            int level;
            do {
               --high;

               for(level = 0; level < 4; ++level) {
                  int value;
                  int pivotValue;
                  if(columns[level] == 2) {
                     value = worlds[high].clientCode * -1062506993;
                     pivotValue = -1062506993 * pivot.clientCode;
                  } else if(1 == columns[level]) {
                     value = 604347655 * worlds[high].population;
                     pivotValue = 604347655 * pivot.population;
                     if(value == -1 && 1 == orders[level]) {
                        value = 2001;
                     }

                     if(pivotValue == -1 && 1 == orders[level]) {
                        pivotValue = 2001;
                     }
                  } else if(columns[level] == 3) {
                     value = worlds[high].hasFlag1(47211140)?1:0;
                     pivotValue = pivot.hasFlag1(658279600)?1:0;
                  } else {
                     value = worlds[high].id * -590058237;
                     pivotValue = pivot.id * -590058237;
                  }

                  if(pivotValue != value) {
                     if((1 != orders[level] || value <= pivotValue) && (0 != orders[level] || value >= pivotValue)) {
                        moving = false;
                     }
                     break;
                  }

                  if(3 == level) {
                     moving = false;
                  }
               }
            } while(moving);

            moving = true;

            do {
               ++low;

               for(level = 0; level < 4; ++level) {
                  int pivotValue;
                  int value;
                  if(2 == columns[level]) {
                     value = -1062506993 * worlds[low].clientCode;
                     pivotValue = -1062506993 * pivot.clientCode;
                  } else if(columns[level] == 1) {
                     value = 604347655 * worlds[low].population;
                     pivotValue = 604347655 * pivot.population;
                     if(value == -1 && 1 == orders[level]) {
                        value = 2001;
                     }

                     if(pivotValue == -1 && orders[level] == 1) {
                        pivotValue = 2001;
                     }
                  } else if(columns[level] == 3) {
                     value = worlds[low].hasFlag1(538292188)?1:0;
                     pivotValue = pivot.hasFlag1(148737330)?1:0;
                  } else {
                     value = -590058237 * worlds[low].id;
                     pivotValue = pivot.id * -590058237;
                  }

                  // On a tie at this level the scan continues to the next one, and a tie on all
                  // four levels stops it.
                  if(pivotValue == value) {
                     if(level == 3) {
                        moving = false;
                     }
                  } else {
                     if((orders[level] != 1 || value >= pivotValue) && (orders[level] != 0 || value <= pivotValue)) {
                        moving = false;
                     }
                     break;
                  }
               }
            } while(moving);

            if(low < high) {
               Widget2 swap = worlds[low];
               worlds[low] = worlds[high];
               worlds[high] = swap;
            }
         }

         SlotSorter.quickSort(worlds, start, high, columns, orders, -1959639632);
         SlotSorter.quickSort(worlds, 1 + high, end, columns, orders, -388401682);
      }

   }

   @Override
   public String getAddress() {
      // Returns maskData, as parsed from the reply or as last set by setAddress.
      return this.maskData;
   }

   boolean testFlag256() {
      // Tests the FLAG_256 bit of the decoded flags.
      return (BitFlag.FLAG_256.readByte((byte)32) & this.flags * -523959329) != 0;
   }

   @Override
   public void setId(int id) {
      // Stores the id scaled; getId and compare's default key decode it.
      this.id = id * -759994965;
   }

   boolean hasFlag1073741824(int check) {
      try {
         boolean set;
         // Tests the FLAG_1073741824 bit, with exception wrapping.
         if((BitFlag.FLAG_1073741824.readByte((byte)32) & -523959329 * this.flags) != 0) {
            if(check <= -1706393237) {
               throw new IllegalStateException();
            }

            set = true;
         } else {
            set = false;
         }

         return set;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "cw.av(" + ')');
      }
   }

   boolean isFlag1073741824Set() {
      // Tests the FLAG_1073741824 bit, without wrapping.
      return (BitFlag.FLAG_1073741824.readByte((byte)32) & -523959329 * this.flags) != 0;
   }

   boolean testFlag1073741824() {
      // Tests the FLAG_1073741824 bit, without wrapping.
      return (BitFlag.FLAG_1073741824.readByte((byte)32) & -523959329 * this.flags) != 0;
   }

   @Override
   public int getIndex() {
      // Decoded parse position, or the value last given to setIndex.
      return this.clientCode * -1062506993;
   }

   boolean readFlag33554432(int check) {
      try {
         // Tests the FLAG_33554432 bit, with exception wrapping.
         return (BitFlag.FLAG_33554432.readByte((byte)32) & this.flags * -523959329) != 0;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "cw.aj(" + ')');
      }
   }

   /**
    * Same whole-list sort as sortAllWorlds, including the no-op before a list exists.
    */
   static void sortAllWorldsAlt(int primaryKey, boolean primaryReversed, int secondaryKey, boolean secondaryReversed) {
      if(SceneData.codecs != null) {
         sortWorldRange(0, SceneData.codecs.length - 1, primaryKey, primaryReversed, secondaryKey, secondaryReversed);
      }

   }

   @Override
   public void setPlayerCount(int playerCount) {
      // Stores the count scaled; a value of -1 gets special placement in the sorts.
      this.population = playerCount * -1381154633;
   }

   boolean isFlag1Set() {
      // Tests the FLAG_1 bit, without wrapping.
      return (BitFlag.FLAG_1.readByte((byte)32) & this.flags * -523959329) != 0;
   }

   boolean checkFlag1073741824() {
      // Tests the FLAG_1073741824 bit, without wrapping.
      return (BitFlag.FLAG_1073741824.readByte((byte)32) & -523959329 * this.flags) != 0;
   }

   boolean testFlag134217728() {
      // Tests the FLAG_134217728 bit, without wrapping.
      return (BitFlag.FLAG_134217728.readByte((byte)32) & this.flags * -523959329) != 0;
   }

   boolean checkFlag65536() {
      // Tests the FLAG_65536 bit, without wrapping.
      return (BitFlag.FLAG_65536.readByte((byte)32) & this.flags * -523959329) != 0;
   }

   @Override
   public EnumSet getTypes() {
      // Turns the decoded flag bits back into a WorldType set.
      return WorldType.fromMask(this.flagBits());
   }

   static String buildWorldUrl(String host, boolean secure, byte check) {
      try {
         // The decoded server type picks a host suffix, type 4 replaces the host with "local", and
         // any other value leaves the host unchanged. Example: host "world", server type 2,
         // language 0 and no label give webAddress followed by "world-wtqa/l=0/a=", the count and
         // "/".
         if(-1636244539 * client.serverType == 1) {
            host = host + "-wtrc";
         } else if(2 == -1636244539 * client.serverType) {
            host = host + "-wtqa";
         } else if(-1636244539 * client.serverType == 3) {
            host = host + "-wtwip";
         } else if(5 == -1636244539 * client.serverType) {
            if(check <= 4) {
               throw new IllegalStateException();
            }

            host = host + "-wti";
         } else if(4 == client.serverType * -1636244539) {
            if(check <= 4) {
               throw new IllegalStateException();
            }

            host = "local";
         }

         String path = "";
         // When FlagSetting.labelA is set, "/p=" and the label go just before the final slash.
         if(FlagSetting.labelA != null) {
            if(check <= 4) {
               throw new IllegalStateException();
            }

            path = "/p=" + FlagSetting.labelA;
         }

         // The result always ends with a slash. The /a= value is TweenTimeline.instanceCount read
         // through its multiplier. The address's own scheme serves secure pages too.
         return webAddress + host + "/l=" + AnimMaya.language + "/a=" + -898033027 * TweenTimeline.instanceCount + path + "/";
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "cw.oz(" + ')');
      }
   }

   boolean checkFlag256() {
      // Tests the FLAG_256 bit of the decoded flags.
      return (BitFlag.FLAG_256.readByte((byte)32) & this.flags * -523959329) != 0;
   }

   boolean verifyFlag33554432(int check) {
      try {
         boolean set;
         // Tests the FLAG_33554432 bit, with exception wrapping.
         if((BitFlag.FLAG_33554432.readByte((byte)32) & this.flags * -523959329) != 0) {
            if(check >= -159684521) {
               throw new IllegalStateException();
            }

            set = true;
         } else {
            set = false;
         }

         return set;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "cw.as(" + ')');
      }
   }

   boolean checkFlag1(int check) {
      try {
         // Tests the FLAG_1 bit, with exception wrapping.
         return (BitFlag.FLAG_1.readByte((byte)32) & -523959329 * this.flags) != 0;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "cw.ae(" + ')');
      }
   }

   boolean checkFlag134217728(byte check) {
      try {
         boolean set;
         // Tests the FLAG_134217728 bit, with exception wrapping.
         if((BitFlag.FLAG_134217728.readByte((byte)32) & this.flags * -523959329) != 0) {
            if(check <= 16) {
               throw new IllegalStateException();
            }

            set = true;
         } else {
            set = false;
         }

         return set;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "cw.ag(" + ')');
      }
   }
}
