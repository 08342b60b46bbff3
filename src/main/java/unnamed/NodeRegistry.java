/*
 * Keeps a static registry of chat entries, plus a few helpers that do not use it. addEntry stores
 * each new entry in three places: the EntryGroup for its type in groups, the cache keyed by entry
 * id, and the end of the global sentinel list. Id lookups read cache, while the before and after
 * lookups step along the global list and give -1 when the id is unknown or the neighbour is the
 * list's sentinel. Group counts and indexed reads go through EntryGroup. The constructor throws,
 * so no instance can exist.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class NodeRegistry {

  /**
   * Indexes every entry added by addEntry under its id, which the id lookups and neighbour walks
   * rely on.
   */
  static final NodeTable cache = new NodeTable(1024);

  static final byte defaultTtl = 20;

  /**
   * Holds entries in the order addEntry appended them; its sentinel node is what the neighbour
   * lookups treat as having no neighbour.
   */
  static final NodeList sentinel = new NodeList();

  static int ticker = 0;

  /**
   * Maps an Integer chat type to its EntryGroup. A group is created on the first line of its type,
   * so an unknown type has no entry here.
   */
  static final Map groups = new HashMap();

  static final int ENABLED = 1;

  public static final String EMPTY = "";

  /**
   * An unknown group id gives 0 rather than failing; getGroupCount is identical.
   */
  static int getGroupSize(int groupId) {
    EntryGroup data = (EntryGroup) groups.get(Integer.valueOf(groupId));
    if (null == data) {
      return 0;
    } else {
      return EntryGroup.countOf(data, -1422268944);
    }
  }

  /**
   * The group is created before the entry because createEntry needs the bucket; after that the
   * entry is indexed, appended, and lastEntryCycle is updated last.
   */
  static void addEntry(int groupId, String key, String value, String metadata) {
    EntryGroup bucket = (EntryGroup) groups.get(Integer.valueOf(groupId));
    if (bucket == null) {
      bucket = new EntryGroup();
      // Keys are boxed type ids, and Integer equality lets later lookups with a fresh
      // Integer.valueOf find the same group.
      groups.put(Integer.valueOf(groupId), (Object) bucket);
    }

    ChatMessage2 entry = EntryGroup.createEntry(bucket, groupId, key, value, metadata, (byte) -112);
    cache.put(entry, entry.id * 1045950271);
    sentinel.addLast(entry);
    client.lastEntryCycle = client.cycleCounter * -2089913433;
  }

  /**
   * addMessage, addLabel and addCaption all forward to ChatControl.sendChatMessage with a null
   * fourth argument, differ only in the last int, and do not touch this registry.
   */
  static void addMessage(int topicId, String body, String sender) {
    ChatControl.sendChatMessage(topicId, body, sender, null, -1106438082);
  }

  static int getGroupCount(int groupId) {
    EntryGroup data = (EntryGroup) groups.get(Integer.valueOf(groupId));
    if (null == data) {
      return 0;
    } else {
      return EntryGroup.countOf(data, -1511893885);
    }
  }

  /**
   * Returns the id of the entry before nodeId in the global list, which for entries appended by
   * addEntry is the one added just before it, or -1 if nodeId is not cached or its neighbour is
   * the sentinel; getSourceId is identical.
   */
  static int getParentId(int nodeId) {
    ChatMessage2 entry = (ChatMessage2) cache.get(nodeId);
    if (null == entry) {
      return -1;
    } else if (entry.previous2 == sentinel.sentinel) {
      return -1;
    } else {
      return ((ChatMessage2) entry.previous2).id * 1045950271;
    }
  }

  // Maps the progress numerator/denominator onto the easing curve selected by easingType.
  static double applyEasing(int numerator, int denominator, int easingType, int dummy) {
    // t is numerator / denominator clamped to 0..1, or 1 when denominator is zero or negative; at
    // t = 0 or 1 the result is exactly 0 or 1 with no curve. On the paths that check it, dummy
    // must be 2116486088, or an IllegalStateException is thrown and rethrown wrapped.
    try {
      double t;
      // For numerator 1 and denominator 4, t = 0.25: type 4 gives 0.0625, type 5 gives 0.4375 and
      // type 6 gives 0.125.
      if (denominator > 0) {
        if (dummy != 2116486088) {
          throw new IllegalStateException();
        }
        t = (double) Math.max(0.0F, Math.min(1.0F, (float) numerator / (float) denominator));
      } else {
        t = 1.0D;
      }
      if (!(t <= 0.0D) && !(t >= 1.0D)) {
        switch (easingType) {
          case 1:
            return 1.0D - Math.cos(3.141592653589793D * t / 2.0D);
          case 2:
            return Math.sin(t * 3.141592653589793D / 2.0D);
          case 3:
            return -(Math.cos(3.141592653589793D * t) - 1.0D) / 2.0D;
          case 4:
            return t * t;
          case 5:
            return 1.0D - (1.0D - t) * (1.0D - t);
          case 6:
            // Each split type (6, 9, 12, 15, 18, 21, 24, 27) gives 0.5 from both halves at t =
            // 0.5, so none of them jumps at the split.
            if (t < 0.5D) {
              if (dummy != 2116486088) {
                throw new IllegalStateException();
              }
              return 2.0D * t * t;
            }
            return 1.0D - Math.pow(-2.0D * t + 2.0D, 2.0D) / 2.0D;
          case 7:
            return t * t * t;
          case 8:
            return 1.0D - Math.pow(1.0D - t, 3.0D);
          case 9:
            if (t < 0.5D) {
              if (dummy != 2116486088) {
                throw new IllegalStateException();
              }
              return 4.0D * t * t * t;
            }
            return 1.0D - Math.pow(-2.0D * t + 2.0D, 3.0D) / 2.0D;
          case 10:
            return t * t * t * t;
          case 11:
            return 1.0D - Math.pow(1.0D - t, 4.0D);
          case 12:
            if (t < 0.5D) {
              if (dummy != 2116486088) {
                throw new IllegalStateException();
              }
              return 8.0D * t * t * t * t;
            }
            return 1.0D - Math.pow(-2.0D * t + 2.0D, 4.0D) / 2.0D;
          case 13:
            return t * t * t * t * t;
          case 14:
            return 1.0D - Math.pow(1.0D - t, 5.0D);
          case 15:
            if (t < 0.5D) {
              if (dummy != 2116486088) {
                throw new IllegalStateException();
              }
              return 16.0D * t * t * t * t * t;
            }
            return 1.0D - Math.pow(-2.0D * t + 2.0D, 5.0D) / 2.0D;
          case 16:
            return Math.pow(2.0D, 10.0D * t - 10.0D);
          case 17:
            return 1.0D - Math.pow(2.0D, -10.0D * t);
          case 18:
            if (t < 0.5D) {
              if (dummy != 2116486088) {
                throw new IllegalStateException();
              }
              return Math.pow(2.0D, 20.0D * t - 10.0D) / 2.0D;
            }
            return (2.0D - Math.pow(2.0D, -20.0D * t + 10.0D)) / 2.0D;
          case 19:
            return 1.0D - Math.sqrt(1.0D - Math.pow(t, 2.0D));
          case 20:
            return Math.sqrt(1.0D - Math.pow(t - 1.0D, 2.0D));
          case 21:
            return t < 0.5D ? (1.0D - Math.sqrt(1.0D - Math.pow(2.0D * t, 2.0D))) / 2.0D : (Math.sqrt(1.0D - Math.pow(-2.0D * t + 2.0D, 2.0D)) + 1.0D) / 2.0D;
          // Types 22 to 27 can leave 0..1; type 22 at t = 0.25 gives 2.70158 * 0.015625 - 1.70158
          // * 0.0625, about -0.064.
          case 22:
            double c1 = 1.70158D;
            double c3 = 2.70158D;
            return c3 * t * t * t - c1 * t * t;
          case 23:
            c1 = 1.70158D;
            c3 = 2.70158D;
            return 1.0D + c3 * Math.pow(t - 1.0D, 3.0D) + c1 * Math.pow(t - 1.0D, 2.0D);
          case 24:
            c1 = 1.70158D;
            double c2 = 2.5949095D;
            if (t < 0.5D) {
              if (dummy != 2116486088) {
                throw new IllegalStateException();
              }
              return Math.pow(2.0D * t, 2.0D) * (7.189819D * t - c2) / 2.0D;
            }
            return (Math.pow(2.0D * t - 2.0D, 2.0D) * (3.5949095D * (t * 2.0D - 2.0D) + c2) + 2.0D) / 2.0D;
          case 25:
            double c4 = 2.0943951023931953D;
            return -Math.pow(2.0D, 10.0D * t - 10.0D) * Math.sin((t * 10.0D - 10.75D) * c4);
          case 26:
            c4 = 2.0943951023931953D;
            return Math.pow(2.0D, -10.0D * t) * Math.sin(c4 * (t * 10.0D - 0.75D)) + 1.0D;
          case 27:
            double c5 = 1.3962634015954636D;
            double sinValue = Math.sin(c5 * (20.0D * t - 11.125D));
            return t < 0.5D ? -(Math.pow(2.0D, 20.0D * t - 10.0D) * sinValue) / 2.0D : Math.pow(2.0D, -20.0D * t + 10.0D) * sinValue / 2.0D + 1.0D;
          // Any type outside 1..27 returns t unchanged, a straight line.
          default:
            return t;
        }
      } else {
        if (t <= 0.0D) {
          if (dummy != 2116486088) {
            throw new IllegalStateException();
          }
          return 0.0D;
        }
        return 1.0D;
      }
    } catch (RuntimeException e) {
      throw ClientScript.wrapException(e, "ev.ai(" + ')');
    }
  }

  /**
   * getEntryInGroup, lookupEntry, fetchEntry and getEntryAt are identical: each passes the type's
   * group, null for a type never added, to EntryGroup.entryAt.
   */
  static ChatMessage2 getEntryInGroup(int groupId, int index) {
    EntryGroup data = (EntryGroup) groups.get(Integer.valueOf(groupId));
    return EntryGroup.entryAt(data, index, 1661282114);
  }

  static ChatMessage2 lookupEntry(int groupId, int slot) {
    EntryGroup data = (EntryGroup) groups.get(Integer.valueOf(groupId));
    return EntryGroup.entryAt(data, slot, 1661282114);
  }

  static ChatMessage2 fetchEntry(int groupId, int slot) {
    EntryGroup data = (EntryGroup) groups.get(Integer.valueOf(groupId));
    return EntryGroup.entryAt(data, slot, 1661282114);
  }

  /**
   * getCachedEntry, peekEntry, getEntryById and loadEntryById all read the same cache by id and
   * differ only in name.
   */
  static ChatMessage2 getCachedEntry(int key) {
    return (ChatMessage2) cache.get(key);
  }

  static ChatMessage2 peekEntry(int key) {
    return (ChatMessage2) cache.get(key);
  }

  /**
   * Ignores its argument and shows a notice for ActionConstants.current.
   */
  static final void resetState(int unused) {
    try {
      MessageUtil.showNotice(ActionConstants.current, 829300710);
    } catch (RuntimeException e) {
      throw ClientScript.wrapException(e, "ev.ax(" + ')');
    }
  }

  static ChatMessage2 getEntryById(int id) {
    return (ChatMessage2) cache.get(id);
  }

  NodeRegistry() throws Throwable {
    throw new Error();
  }

  static ChatMessage2 loadEntryById(int key) {
    return (ChatMessage2) cache.get(key);
  }

  static int getSourceId(int nodeId) {
    ChatMessage2 entry = (ChatMessage2) cache.get(nodeId);
    if (null == entry) {
      return -1;
    } else if (entry.previous2 == sentinel.sentinel) {
      return -1;
    } else {
      return ((ChatMessage2) entry.previous2).id * 1045950271;
    }
  }

  static ChatMessage2 getEntryAt(int groupId, int index) {
    EntryGroup data = (EntryGroup) groups.get(Integer.valueOf(groupId));
    return EntryGroup.entryAt(data, index, 1661282114);
  }

  /**
   * Works like getParentId in the other direction: the id of the entry after nodeId, or -1 if
   * nodeId is unknown or its next neighbour is the sentinel; getOwnerId, getTargetId and getRefId
   * are identical.
   */
  static int getLinkedId(int nodeId) {
    ChatMessage2 entry = (ChatMessage2) cache.get(nodeId);
    if (entry == null) {
      return -1;
    } else if (entry.next2 == sentinel.sentinel) {
      return -1;
    } else {
      return ((ChatMessage2) entry.next2).id * 1045950271;
    }
  }

  // Signals the worker to stop and waits for its thread to finish.
  public static void stopAndJoin(RequestQueue queue) {
    if (queue == null) {
      queue.processRequests();
    } else {
      // closed is set and notifyAll called while holding the queue's monitor, so a worker waiting
      // on that monitor wakes and can see the flag.
      synchronized (queue) {
        queue.closed = true;
        queue.notifyAll();
      }

      try {
        // An interrupt ends the wait and is ignored, so returning does not by itself mean the
        // worker thread has ended.
        queue.worker.join();
      } catch (InterruptedException e) {
        ;
      }

    }
  }

  static int getOwnerId(int nodeId) {
    ChatMessage2 entry = (ChatMessage2) cache.get(nodeId);
    if (entry == null) {
      return -1;
    } else if (entry.next2 == sentinel.sentinel) {
      return -1;
    } else {
      return ((ChatMessage2) entry.next2).id * 1045950271;
    }
  }

  static int getTargetId(int nodeId) {
    ChatMessage2 entry = (ChatMessage2) cache.get(nodeId);
    if (entry == null) {
      return -1;
    } else if (entry.next2 == sentinel.sentinel) {
      return -1;
    } else {
      return ((ChatMessage2) entry.next2).id * 1045950271;
    }
  }

  static int getRefId(int nodeId) {
    ChatMessage2 entry = (ChatMessage2) cache.get(nodeId);
    if (entry == null) {
      return -1;
    } else if (entry.next2 == sentinel.sentinel) {
      return -1;
    } else {
      return ((ChatMessage2) entry.next2).id * 1045950271;
    }
  }

  static void addLabel(int topicId, String text, String sender) {
    ChatControl.sendChatMessage(topicId, text, sender, null, -1751484294);
  }

  static void addCaption(int topicId, String text, String sender) {
    ChatControl.sendChatMessage(topicId, text, sender, null, -1298647337);
  }
}
