/*
 * Wraps a URL with a byte array and a version stamp, and reports when a shared static version no
 * longer matches that stamp. The constructor records the current static version, and hasChanged
 * and hasUpdate compare against it later. The other instance accessors return either the URL text
 * or the data array reference itself. getChannels and getCharSlot are static helpers for other
 * types.
 */
package unnamed;

import java.net.URL;

public class UrlResource {

  final URL url;

  static int seed = -898443286;

  static int version = -255388267;

  /**
   * Both fields are volatile, so each read sees the latest stamp or array reference assigned.
   */
  volatile int seenVersion;

  volatile byte[] data;

  UrlResource(URL url) {
    this.seenVersion = version * -749288803;
    this.url = url;
  }

  /**
   * Reads version and seenVersion through the same factors as hasUpdate and is true when the two
   * products differ.
   */
  public boolean hasChanged(int dummy) {
    try {
      return version * 1860530755 != this.seenVersion * 1854276191;
    } catch (RuntimeException e) {
      throw ClientScript.wrapException(e, "ey.ab(" + ')');
    }
  }

  public String getUrlText() {
    return this.url.toString();
  }

  public static String urlTextOf(UrlResource resource) {
    return resource.url.toString();
  }

  public static byte[] getDataOf(UrlResource resource, byte dummy) {
    if (resource == null) {
      resource.readBytes(dummy);
    }

    try {
      return resource.data;
    } catch (RuntimeException e) {
      throw ClientScript.wrapException(e, "ey.ay(" + ')');
    }
  }

  public boolean hasUpdate() {
    return version * 1860530755 != this.seenVersion * 1854276191;
  }

  public static String getUrlOf(UrlResource resource, byte dummy) {
    if (resource == null) {
      return resource.describeUrl(dummy);
    }

    try {
      return resource.url.toString();
    } catch (RuntimeException e) {
      throw ClientScript.wrapException(e, "ey.au(" + ')');
    }
  }

  public static Priority4[] getChannels(int dummy) {
    try {
      // A new array is built on each call, so a caller may change it without affecting other
      // callers.
      return new Priority4[]{Priority4.LOW, Priority4.MEDIUM, Priority4.HIGH};
    } catch (RuntimeException e) {
      throw ClientScript.wrapException(e, "ey.ad(" + ')');
    }
  }

  public byte[] getPayload() {
    return this.data;
  }

  public byte[] getBuffer() {
    return this.data;
  }

  public static int getCharSlot(KeyMap map, char ch) {
    if (map == null) {
      map.lookup(ch);
    }

    // Gives values[ch] when the map reports the char as present, else 0, so an absent char and a
    // char mapped to 0 look the same.
    return map.hasChar(ch, (byte)-20) ? map.values[ch] : 0;
  }

  public String urlString() {
    return this.url.toString();
  }

  public boolean needsRefresh() {
    // An uncalled copy: its factors are scrambled and nothing calls it.
    return version * 347117857 != this.seenVersion * -459092428;
  }

  public byte[] readBytes(byte dummy) {
    try {
      return this.data;
    } catch (RuntimeException e) {
      throw ClientScript.wrapException(e, "ey.ay(" + ')');
    }
  }

  public String describeUrl(byte dummy) {
    try {
      return this.url.toString();
    } catch (RuntimeException e) {
      throw ClientScript.wrapException(e, "ey.au(" + ')');
    }
  }
}
