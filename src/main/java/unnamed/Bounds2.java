/*
 * Stores five integers scaled by fixed multipliers. Also offers helpers that test bit 0x80 of a
 * value and sum two vectors into a pooled result.
 */
package unnamed;

public class Bounds2 {

    public int originX = 0;
    public int originY = -1068099341;
    public int extentX = 0;
    public int extentY = 0;
    public int extentZ = 0;

    /**
     * Fields hold each argument times its own constant rather than the raw value; for example, an
     * originX of 1 is stored as 739075717.
     */
    Bounds2(int originX, int originY, int extentX, int extentY, int extentZ) {
        this.originX = 739075717 * originX;
        this.originY = originY * -1068099341;
        this.extentX = 1870788293 * extentX;
        this.extentY = -580218049 * extentY;
        this.extentZ = 1551655543 * extentZ;
    }

    static boolean isBit7Set(int value, int shouldBeZero) {
        try {
            // Example: 0xC0 gives true and 0x7F gives false; bits above 0x80 play no part.
            return (value & 0x80) != 0;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "ip.au(" + ')');
        }
    }

    public static final Vec3 mergeRegions(Vec3 left, Vec3 right, int pad) {
        try {
            Vec3 result = SceneCoord.obtainFromPool(left, (byte) -83);
            result.addVec(right, -2038199303);
            return result;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "ip.ai(" + ')');
        }
    }
}
