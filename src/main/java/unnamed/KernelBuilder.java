/*
 * Fills double arrays with Gaussian weights sampled at each integer offset from -halfWidth to
 * halfWidth, and resets the shared Quaternion pool fields to an empty table of a given size.
 */
package unnamed;

public class KernelBuilder {

	/**
	 * The array has 2*halfWidth+1 slots and slot i holds the weight for offset i-halfWidth. For
	 * example, halfWidth 2 samples offsets -2..2 into slots 0..4, and halfWidth 0 gives a single
	 * sample at offset 0.
	 */
	public static double[] buildKernel(double mean, double stdDev, int halfWidth) {
		double[] kernel = new double[1 + 2 * halfWidth];
		int k = -halfWidth;
		int i = 0;
		while(k <= halfWidth) {
			kernel[i] = BoundedMode.gaussian(k, mean, stdDev);
			k++;
			i++;
		}
		return kernel;
	}

	/**
	 * Replaces the pool with a new array of length size and sets poolSize to 0, so later additions
	 * start at the front.
	 */
	static void initTable(int size, int dummy) {
		try {
			Quaternion.poolCapacity = 253740503 * size;
			Quaternion.pool = new Quaternion[size];
			Quaternion.poolSize = 0;
		} catch(RuntimeException exception) {
			throw ClientScript.wrapException(exception, "qx.ab(" + ')');
		}
	}

	/**
	 * Uses the same sampling and slot layout as buildKernel.
	 */
	public static double[] buildKernelCopy(double mean, double stdDev, int halfWidth) {
		double[] kernel = new double[1 + 2 * halfWidth];
		int k = -halfWidth;
		int i = 0;
		while(k <= halfWidth) {
			kernel[i] = BoundedMode.gaussian(k, mean, stdDev);
			k++;
			i++;
		}
		return kernel;
	}

	/**
	 * Always throws, so no instance can be created.
	 */
	KernelBuilder() throws Throwable {
		throw new Error();
	}

}
