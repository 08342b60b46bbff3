package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The archive ids the loading stages open; TYPE_NONE is the master index. No id 16 is named here,
 * so the stand-in server leaves that archive empty. ANIMATION_KEYFRAMES is the one archive opened
 * for prefetch with its errors checked, so it takes the highest of those ids
 * (ResourceLoader4.storeEntry refuses any other order); EXTENDED skips that check.
 */
public class ObjectType
{
  /**
   * The config archive that later readers of the settings take their groups from.
   */
  static Archive settings;
  public static final ObjectType ANIMATIONS = new ObjectType(8);
  public static final ObjectType SOUND_EFFECTS = new ObjectType(0);
  public static final ObjectType MUSIC_TRACKS = new ObjectType(1);
  public static final ObjectType SPRITES = new ObjectType(2);
  public static final ObjectType MODELS = new ObjectType(14);
  public static final ObjectType WORLD_MAP_GROUND = new ObjectType(21);
  public static final ObjectType MUSIC_SAMPLES = new ObjectType(5);
  public static final ObjectType MUSIC_PATCHES = new ObjectType(6);
  public static final ObjectType DEFAULTS = new ObjectType(7);
  public static final ObjectType WORLD_MAP_GEOGRAPHY = new ObjectType(19);
  public static final ObjectType ANIMATION_KEYFRAMES = new ObjectType(22);
  public static final ObjectType SKELETONS = new ObjectType(10);
  public static final ObjectType CONFIGS = new ObjectType(11);
  public static final ObjectType FONT_METRICS = new ObjectType(4);
  public static final ObjectType EXTRA = new ObjectType(9);
  static int sequenceCounter;
  public static final ObjectType TEXTURES = new ObjectType(15);
  public static final ObjectType MUSIC_JINGLES = new ObjectType(17);
  public static final ObjectType CLIENT_SCRIPTS = new ObjectType(18);
  /**
   * Uses 255, outside the 0 to 23 range of the other ids, and unlike them is not public.
   */
  static final ObjectType TYPE_NONE = new ObjectType(255);
  public static final ObjectType WORLD_MAP = new ObjectType(20);
  public static final ObjectType BINARY = new ObjectType(3);
  public static final ObjectType INTERFACES = new ObjectType(12);
  public static final ObjectType EXTENDED = new ObjectType(23);
  public static final ObjectType MAPS = new ObjectType(13);
  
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
  
  public final int id;
  
  /**
   * id stores the archive id times a fixed multiplier, not the raw id, so compare against the
   * constants rather than literal ids.
   */
  ObjectType(int id)
  {
    this.id = (-1790071711 * id);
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
