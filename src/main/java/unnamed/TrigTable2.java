/*
 * Precomputes fixed-point sine and cosine tables over 2048 angle steps and converts step-based
 * angles to radians. The class holds only static members and cannot be instantiated.
 */
package unnamed;

public class TrigTable2
{

	public static final int[] SIN_TABLE;
	static final int[] COS_TABLE;
	static final int DEFAULT_LIMIT = 500;
	public static final int ANGLE_STEPS = 2048;
	public static final int ANGLE_MASK = 2047;
	public static final double ANGLE_SCALE = 325.94932345220167D;
	public static final int TRIG_SCALE = 65536;
	public static final int VIEW_WIDTH = 1280;

	static
	{
		SIN_TABLE = new int[2048];
		COS_TABLE = new int[2048];
		// One step is 2π/2048 radians, so index 512 is a quarter turn. Entries are scaled by 65536
		// and truncated toward zero, so sine at 512 gives 65536 and cosine at 512 gives 0.
		double step = 0.0030679615757712823D;

		for (int i = 0; i < 2048; ++i)
		{
			SIN_TABLE[i] = (int) (65536.0D * Math.sin(step * (double) i));
			COS_TABLE[i] = (int) (65536.0D * Math.cos(step * (double) i));
		}

	}

	public static float toRadians(int angle)
	{
		// Masking with 2047 wraps any int into one turn, so 2048 maps to 0 and -1 maps to 2047. An
		// input of 512 gives π/2 ≈ 1.5708. The three conversion methods are identical.
		return (float) ((double) ((float) (angle & 2047) / 2048.0F) * 6.283185307179586D);
	}

	public static float toRadiansAlt(int angle)
	{
		return (float) ((double) ((float) (angle & 2047) / 2048.0F) * 6.283185307179586D);
	}

	public static float toRadiansSimple(int angle)
	{
		return (float) ((double) ((float) (angle & 2047) / 2048.0F) * 6.283185307179586D);
	}

	TrigTable2() throws Throwable
	{
		// Always throws, so no instance can be created.
		throw new Error();
	}

	public static int cosine(int angle)
	{
		// The same mask wraps the index, so cosine(0) and cosine(2048) both return 65536.
		return COS_TABLE[angle & 2047];
	}
}
