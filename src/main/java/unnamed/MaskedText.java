/*
 * Returns the login username for display: asterisks of the same length when the
 * WorldMapElement.iconCache flag check passes, otherwise the name unchanged.
 */
package unnamed;

public class MaskedText
{
  public static final int MODE_PLAIN = 0;
  public static final int MODE_MASKED = 1;
  static final int PADDING = 4;
  static final int MAX_LENGTH = 10;
  
  MaskedText()
    throws Throwable
  {
    throw new Error();
  }
  
  static String maskText(byte b)
  {
    try
    {
      String result;
      if (WorldMapElement.iconCache.isFlagSet(1692423526))
      {
        // An argument of 1 (MODE_MASKED) throws IllegalStateException in the masked branch, even
        // for an empty username; other values mask, e.g. "alice" becomes "*****".
        if (b == MODE_MASKED) {
          throw new IllegalStateException();
        }
        int length = LoginScreen.username.length();
        char[] masked = new char[length];
        for (int i = 0; i < length; i++)
        {
          if (b == MODE_MASKED) {
            throw new IllegalStateException();
          }
          masked[i] = '*';
        }
        result = new String(masked);
      }
      else
      {
        result = LoginScreen.username;
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw ClientScript.wrapException(e, "pv.au(" + ')');
    }
  }
}
