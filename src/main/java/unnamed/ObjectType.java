package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class ObjectType
{
  public static final ObjectType TYPE_A = new ObjectType(8);
  public static final ObjectType TYPE_0 = new ObjectType(0);
  public static final ObjectType TYPE_1 = new ObjectType(1);
  public static final ObjectType TYPE_2 = new ObjectType(2);
  public static final ObjectType TYPE_14 = new ObjectType(14);
  public static final ObjectType TYPE_21 = new ObjectType(21);
  public static final ObjectType TYPE_5 = new ObjectType(5);
  public static final ObjectType TYPE_6 = new ObjectType(6);
  public static final ObjectType TYPE_7 = new ObjectType(7);
  public static final ObjectType TYPE_19 = new ObjectType(19);
  public static final ObjectType TYPE_9 = new ObjectType(9);
  public static final ObjectType TYPE_10 = new ObjectType(10);
  public static final ObjectType TYPE_11 = new ObjectType(11);
  public static final ObjectType TYPE_4 = new ObjectType(4);
  public static final ObjectType TYPE_22 = new ObjectType(22);
  static int sequenceCounter;
  public static final ObjectType TYPE_15 = new ObjectType(15);
  public static final ObjectType TYPE_17 = new ObjectType(17);
  public static final ObjectType TYPE_18 = new ObjectType(18);
  /**
   * Uses 255, outside the 0 to 23 range of the other ids, and unlike them is not public.
   */
  static final ObjectType TYPE_NONE = new ObjectType(255);
  public static final ObjectType TYPE_20 = new ObjectType(20);
  public static final ObjectType TYPE_3 = new ObjectType(3);
  public static final ObjectType TYPE_12 = new ObjectType(12);
  public static final ObjectType TYPE_23 = new ObjectType(23);
  public static final ObjectType TYPE_13 = new ObjectType(13);
  
  /**
   * Scales the vector to unit length in place. If length returns zero, the float division does not
   * throw, and the components become NaN.
   */
  public static void normalizeVector(Vec3 vector)
  {
    if (vector == null) {
      vector.normalizeAgain();
    } else {
      float v = 1.0F / vector.length(345019215);
      vector.x *= v;
      vector.y *= v;
      vector.z *= v;
    }
  }
  
  public final int ordinalValue;
  
  /**
   * ordinalValue stores the id times a fixed multiplier, not the raw id, so compare against the
   * constants rather than literal ids.
   */
  ObjectType(int id)
  {
    this.ordinalValue = (-1790071711 * id);
  }
  
  /**
   * Adds each MidiJingleRequest whose scaled archiveId and length are both not -1 to
   * pendingEntries. When includeFilter is false, selectedSlots also receives the same entries.
   */
  static void collectEntries(ArrayList list, boolean includeFilter, int ordinal)
  {
    try
    {
      if (!includeFilter)
      {
        if (ordinal <= 1417047112) {
          throw new IllegalStateException();
        }
        // Cleared before the loop so selectedSlots holds only this call's entries, while
        // pendingEntries keeps accumulating across calls.
        CombatSlotManager.selectedSlots.clear();
      }
      Iterator sequence = list.iterator();
      while (sequence.hasNext())
      {
        if (ordinal <= 1417047112) {
          return;
        }
        MidiJingleRequest entry = (MidiJingleRequest)sequence.next();
        if (entry.archiveId * 1034270059 != -1)
        {
          if (ordinal <= 1417047112) {
            return;
          }
          if (entry.length * 678027195 == -1)
          {
            if (ordinal <= 1417047112) {
              throw new IllegalStateException();
            }
            continue;
          }
          if (!includeFilter) {
            CombatSlotManager.selectedSlots.add(entry);
          }
          CombatSlotManager.pendingEntries.add(entry);
        }
      }
    }
    catch (RuntimeException e)
    {
      throw ClientScript.wrapException(e, "py.ak(" + ')');
    }
  }
}
