/*
 * Reduces both rates by their greatest common divisor. When the rates differ, it also works out
 * one normalised windowed-sinc kernel for each output phase, so a later conversion is only table
 * lookups and integer multiply-adds. remapData resamples the bytes with those kernels. remapKey
 * and remapIndex scale a rate or a sample position by the same reduced ratio, so loop points stay
 * lined up with the resampled data. A null table marks equal rates, and then all three return
 * their input unchanged.
 */
package unnamed;

/**
 * Converts sound samples from one sample rate to another (HttpMethod.stateHolder takes the sound
 * effects' 22050 Hz to the mixer's rate). Each output sample is a windowed-sinc blend of the input
 * samples around the point it falls on; the filter of every point between two input samples is
 * worked out once, here. Equal rates leave samples and positions as they are.
 */
public class MapIconTypes {

	/** Half the number of input samples one output sample blends when the rate goes up. */
	static final int HALF_TAPS = 7;

	/** The rates divided by their greatest common divisor. */
	final int inputRate;
	final int outputRate;

	/** Per phase (the output point's offset past an input sample, in 1/outputRate), the weights scaled by 65536. */
	int[][] table;

	MapIconTypes(int inputRate, int outputRate) {
		if (inputRate != outputRate) {
			// Reducing keeps the table small: 22050 to 44100 has a divisor of 22050, which leaves
			// rates 1 and 2 and only two phases.
			int divisor = gcd(inputRate, outputRate);
			inputRate /= divisor;
			outputRate /= divisor;
			// Going down in rate, the cut-off falls with it and the filter widens to match.
			double cutoff = Math.min(1.0D, (double) outputRate / inputRate);
			// The number of taps on each side grows as the cut-off falls. Going up in rate, cutoff
			// 1 gives 7 on each side, so 14 weights; 44100 to 22050 gives cutoff 0.5 and 14 on
			// each side, so 28 weights.
			int half = (int) Math.ceil(HALF_TAPS / cutoff);
			this.table = new int[outputRate][2 * half];
			double[] weights = new double[2 * half];
			for (int phase = 0; phase < outputRate; phase++) {
				double offset = (double) phase / outputRate;
				double total = 0.0D;
				for (int tap = 0; tap < weights.length; tap++) {
					// Tap 0 sits half - 1 input samples before the sample that the output point
					// follows, so the taps cover half samples on each side of the point.
					double distance = tap - half + 1 - offset;
					double x = cutoff * distance;
					// The x == 0 case avoids 0/0 at the point itself, where sinc is 1.
					double sinc = x == 0.0D ? 1.0D : Math.sin(Math.PI * x) / (Math.PI * x);
					// A raised-cosine window that falls to 0 at a distance of half, so the kernel
					// tapers off smoothly instead of being cut off sharply.
					double window = Math.abs(distance) < half ? 0.5D + 0.5D * Math.cos(Math.PI * distance / half) : 0.0D;
					weights[tap] = sinc * window;
					total += weights[tap];
				}
				// Dividing by the total makes each phase's weights sum to about 65536, so a
				// constant input comes out at the same level.
				for (int tap = 0; tap < weights.length; tap++) {
					this.table[phase][tap] = (int) Math.round(weights[tap] / total * 65536.0D);
				}
			}
		}
		// These are set after the branch, so equal rates keep their unreduced values while the
		// table stays null.
		this.inputRate = inputRate;
		this.outputRate = outputRate;
	}

	/**
	 * Euclid's remainder loop. gcd(22050, 44100) steps to (44100, 22050), then to (22050, 0), and
	 * returns 22050.
	 */
	static int gcd(int a, int b) {
		while (b != 0) {
			int rest = a % b;
			a = b;
			b = rest;
		}
		return a;
	}

	/** The signed 8-bit samples at the output rate. */
	byte[] remapData(byte[] samples, int guard) {
		if (this.table == null) {
			return samples;
		}
		// Worked out in long so the length times the rate cannot overflow an int. With rates 1 and
		// 2, 1000 samples become 2000.
		int length = (int) ((long) samples.length * this.outputRate / this.inputRate);
		byte[] result = new byte[length];
		int half = this.table[0].length / 2;
		for (int i = 0; i < length; i++) {
			// Output sample i lies at i * inputRate / outputRate input samples: the quotient picks
			// the input sample and the remainder picks the phase. With rates 1 and 2, i = 3 gives
			// position 3, sample 1 and phase 1, which is halfway between samples 1 and 2.
			long position = (long) i * this.inputRate;
			int first = (int) (position / this.outputRate) - half + 1;
			int[] weights = this.table[(int) (position % this.outputRate)];
			int sum = 0;
			for (int tap = 0; tap < weights.length; tap++) {
				int index = first + tap;
				// Taps that fall beyond either end of the input count as silence.
				if (index >= 0 && index < samples.length) {
					sum += samples[index] * weights[tap];
				}
			}
			// Adding half of 65536 before the arithmetic shift rounds the fixed-point sum to the
			// nearest integer.
			int value = sum + 32768 >> 16;
			// The kernel's negative lobes can overshoot, so the value is clamped to the signed
			// byte range before it is stored.
			result[i] = (byte) (value < -128 ? -128 : value > 127 ? 127 : value);
		}
		return result;
	}

	/** A sample rate converted: the input rate gives the output rate. */
	int remapKey(int rate, int guard) {
		// With reduced rates 1 and 2, a rate of 22050 becomes 44100.
		return this.table == null ? rate : (int) ((long) rate * this.outputRate / this.inputRate);
	}

	/** A sample position (a loop point) at the output rate. */
	int remapIndex(int position, int guard) {
		return this.table == null ? position : (int) ((long) position * this.outputRate / this.inputRate);
	}

	/**
	 * Script ops 1000 to 1099 and 2000 to 2099: where a component lies and how big it is, in the
	 * raw values and modes the layout reads (ParallelArrays.updateComponent for the size,
	 * ObjectDefinition.updateMotion for the position). From 2000 the component is popped from the
	 * int stack (its packed id on top), else the primary flag picks BezierMath.rootLayer or
	 * AltState.current. The operands were pushed in the order given:
	 * <ul>
	 * <li>1000 position: x, y, the x alignment and the y alignment;
	 * <li>1001 size: width, height, the width mode and the height mode.
	 * </ul>
	 * The open interfaces are laid out again at once. Any other op fails the script as an unknown
	 * op does.
	 */
	static int runScriptOp(int opcode, ClientScript script, boolean flag, int guard) {
		// Folds 2000 to 2099 onto 1000 to 1099 so one body handles both ranges. The original
		// opcode is still the one passed to ScriptStack.component to choose how the component is
		// found.
		int op = opcode >= 2000 ? opcode - 1000 : opcode;
		if (op != 1000 && op != 1001) {
			return 2;
		}

		ScriptObject component = ScriptStack.component(opcode, flag);
		// The operands are popped in reverse of the order they were pushed, so the last one pushed
		// comes off first.
		int yMode = ScriptStack.popInt();
		int xMode = ScriptStack.popInt();
		int y = ScriptStack.popInt();
		int x = ScriptStack.popInt();
		if (op == 1000) {
			component.rawX = x * -1721084395;
			component.rawY = y * -1384201475;
			component.xPositionMode = xMode * -1647649581;
			component.yPositionMode = yMode * -2043338315;
		} else {
			component.xValue = x * 1862499251;
			component.yValue = y * -659689139;
			component.xMode = xMode * 1594634581;
			component.yMode = yMode * 1193917573;
		}

		SpeedSmoother.clearRenderFlag(component, 0);
		// The decoded root interface id is -1 when no interface is open, and only then is the
		// relayout skipped.
		if (client.rootInterfaceId * 2020975375 != -1) {
			RegionMath.updateSlot(client.rootInterfaceId * 2020975375, 1);
		}

		// Returning 1 tells the caller the op was handled; unknown ops return 2.
		return 1;
	}
}
