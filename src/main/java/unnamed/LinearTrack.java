/*
 * Blends linearly between a start value and an end value over a tick range, using the factor that
 * the inherited readValue supplies.
 */
package unnamed;

public class LinearTrack extends Tween
{
	int current;
	int total;

	public LinearTrack(int startValue, int endValue, int startTick, int endTick)
	{
		super(startTick, endTick);
		this.current = 0;
		this.total = 0;
		// Both values are kept multiplied by fixed constants and are multiplied again by other
		// constants wherever they are read.
		this.current = 1485958785 * startValue;
		this.total = 1324348721 * endValue;
	}

	public int getCurrentValue()
	{
		double value = this.readValue((byte) 17);
		// Computes start + (end − start) × factor and rounds it. If the two terms come to 10 and
		// 20 and the factor is 0.25, the result is round(12.5) = 13. All three getters use this
		// formula, and getValueAt ignores its argument.
		return (int) Math.round((double) (-2005056559 * this.total - 838881665 * this.current) * value + (double) (838881665 * this.current));
	}

	public int getValueAt(byte ignored)
	{
		try
		{
			double value = this.readValue((byte) 40);
			return (int) Math.round((double) (-2005056559 * this.total - 838881665 * this.current) * value + (double) (838881665 * this.current));
		} catch (RuntimeException e)
		{
			throw ClientScript.wrapException(e, "uj.ab(" + ')');
		}
	}

	public int getTargetValue()
	{
		double value = this.readValue((byte) 77);
		return (int) Math.round((double) (-2005056559 * this.total - 838881665 * this.current) * value + (double) (838881665 * this.current));
	}
}
