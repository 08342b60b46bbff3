/*
 * Holds four integer parameters read from a ByteBuffer2 and passed on to a BufferWriter through
 * setParamBits, and supplies a static test of whether a tile or rectangle of tiles is hidden.
 * decode and readValues fill key, value, startBit and endBit from the same layout. apply,
 * applyBounds and applyRaw hand those four values back out. The fields keep each value multiplied
 * by a constant, and every reader uses the same factors, as does every writer, so a change to a
 * factor must be made in all of them.
 */
package unnamed;

public class BoundsComponent extends BaseState {

  int value;

  int startBit;

  static Cache2 sprite;

  int key;

  final NodeGroup nodeGroup;

  static String label;

  public static final int TYPE_ID = 29;

  int endBit;

  /**
   * Coordinates are tile indices shifted left by 7, so a tile spans 128 fine units, and elevation
   * is subtracted from each terrain height before a point is tested.
   */
  public static boolean isAreaOccluded(ClickHelper helper, int z, int x1, int x2, int y1, int y2, int elevation) {
    if (helper == null) {
      helper.isTileOccluded(z, z, z);
    }

    // A single tile must first pass the tile test, then have all four corners, inset by one unit,
    // hidden at each corner's own terrain height.
    if (x1 == x2 && y1 == y2) {
      if (!helper.isTileOccluded(z, x1, y1)) {
        return false;
      } else {
        // For x1 = 3, baseX = 384, so corners are tested at X 385 and 511; tileHeights is also
        // read at x1 + 1 and y1 + 1.
        int baseX = x1 << 7;
        int baseY = y1 << 7;
        return ClickHelper.isPointOccluded(helper, baseX + 1, helper.tileHeights[z][x1][y1] - elevation, baseY + 1) && ClickHelper.isPointOccluded(helper, baseX + 128 - 1, helper.tileHeights[z][x1 + 1][y1] - elevation, baseY + 1) && ClickHelper.isPointOccluded(helper, baseX + 128 - 1, helper.tileHeights[z][x1 + 1][y1 + 1] - elevation, baseY + 128 - 1) && ClickHelper.isPointOccluded(helper, baseX + 1, helper.tileHeights[z][x1][y1 + 1] - elevation, baseY + 128 - 1);
      }
    } else {
      // Any tile in the inclusive rectangle whose mark equals -markValue makes the whole area
      // count as not occluded at once.
      for (int i = x1; i <= x2; ++i) {
        for (int j = y1; j <= y2; ++j) {
          if (helper.tileMarks[z][i][j] == -helper.markValue) {
            return false;
          }
        }
      }

      // All four rectangle corners are tested at the southwest tile's height; for x1 = 2 and x2 =
      // 4 the X values are 257 and 511.
      int southwestX = (x1 << 7) + 1;
      int southwestY = (y1 << 7) + 2;
      int southwestZ = helper.tileHeights[z][x1][y1] - elevation;
      if (!ClickHelper.isPointOccluded(helper, southwestX, southwestZ, southwestY)) {
        return false;
      } else {
        int southeastX = (x2 << 7) - 1;
        if (!ClickHelper.isPointOccluded(helper, southeastX, southwestZ, southwestY)) {
          return false;
        } else {
          int northY = (y2 << 7) - 1;
          if (!ClickHelper.isPointOccluded(helper, southwestX, southwestZ, northY)) {
            return false;
          } else if (!ClickHelper.isPointOccluded(helper, southeastX, southwestZ, northY)) {
            return false;
          } else {
            return true;
          }
        }
      }
    }
  }

  @Override
  void decode(ByteBuffer2 buf, byte dummy) {
    try {
      // The read order is two ints, then two unsigned bytes, and it must match the stream layout.
      // As a result, startBit and endBit can only carry 0-255.
      this.key = buf.readInt((byte)-49) * 204893117;
      this.value = buf.readInt((byte)-41) * 2436955;
      this.startBit = ByteBuffer2.readUnsignedByte(buf, (byte)1) * 500617035;
      this.endBit = ByteBuffer2.readUnsignedByte(buf, (byte)1) * 1101772607;
    } catch (RuntimeException e) {
      throw ClientScript.wrapException(e, "fa.ab(" + ')');
    }
  }

  BoundsComponent(NodeGroup group) {
    this.nodeGroup = group;
  }

  /**
   * apply, applyBounds and applyRaw send the same four values and differ only in the last argument
   * to setParamBits and in apply wrapping exceptions.
   */
  @Override
  void apply(BufferWriter buf, int dummy) {
    try {
      buf.setParamBits(this.key * 1734846357, this.value * 300378323, this.startBit * -987381149, this.endBit * -1533822785, -80920314);
    } catch (RuntimeException e) {
      throw ClientScript.wrapException(e, "fa.ay(" + ')');
    }
  }

  /**
   * Reads the same layout with the same factors as decode, but lets a RuntimeException pass
   * without wrapping.
   */
  @Override
  void readValues(ByteBuffer2 buf) {
    this.key = buf.readInt((byte)-55) * 204893117;
    this.value = buf.readInt((byte)-67) * 2436955;
    this.startBit = ByteBuffer2.readUnsignedByte(buf, (byte)1) * 500617035;
    this.endBit = ByteBuffer2.readUnsignedByte(buf, (byte)1) * 1101772607;
  }

  @Override
  void applyBounds(BufferWriter buf) {
    buf.setParamBits(this.key * 1734846357, this.value * 300378323, this.startBit * -987381149, this.endBit * -1533822785, -792400079);
  }

  @Override
  void applyRaw(BufferWriter buf) {
    buf.setParamBits(this.key * 1734846357, this.value * 300378323, this.startBit * -987381149, this.endBit * -1533822785, 202096603);
  }
}
