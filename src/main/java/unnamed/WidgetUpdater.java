/*
 * A LinkedNode subclass carrying flags, slot and loader target, plus static helpers that rebind a
 * Registry to a WorldMapArea and set the three LoginScreen response strings.
 */
package unnamed;

public class WidgetUpdater
  extends LinkedNode
{
  byte flags;
  int slot;
  ResourceLoader2 target;
  static final int MAX_SLOT = 54;
  static int[] pixelBuffer;
  WidgetUpdater()
  {
    super();
  }
  
  /**
   * Does nothing when area is already the registry's current widget; otherwise binds it and resets
   * the position to -1, -1, -1.
   */
  public static void refreshWidget(Registry registry, WorldMapArea area)
  {
    if (registry.currentWidget != null && area == registry.currentWidget) {
      return;
    }
    registry.bindWidget(area, (byte)35);
    registry.resetPosition(-1, -1, -1, (short)21799);
  }
  
  static void setClientInfo(String clientName, String clientTitle, String lang, byte a) {
    try {
      LoginScreen.response1 = clientName;
      LoginScreen.response2 = clientTitle;
      LoginScreen.response3 = lang;
    } catch (RuntimeException e) {
      throw ClientScript.wrapException(e, "pu.av(" + ')');
    }
  }
}
