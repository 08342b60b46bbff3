/*
 * Builds a short sound as integers clamped to the signed 16-bit range, after reading its
 * parameters from a ByteBuffer2. A decode method comes first, because synthesize dereferences
 * pitch, volume and filter without null checks. Those are the pitch and volume envelopes, optional
 * vibrato, tremolo and gate envelope pairs, harmonic volume, detune and delay entries, echo
 * settings and a filter with its envelope. synthesize resets every envelope it reads and mixes the
 * harmonics into the static samples buffer. It then applies the gate, echo and filter stages in
 * that order and clamps the result. The samples buffer and the per-harmonic working arrays are
 * static, so every instance shares them and each synthesize call overwrites the array returned by
 * the previous call.
 */
package unnamed;

import java.util.Random;

public class SoundEffect2 {

	/**
	 * Decoded as an unsigned short, so it ranges from 0 to 65535.
	 */
	int duration;
	/**
	 * Amplitude envelope, sampled once per output sample and multiplied into every harmonic's
	 * amplitude.
	 */
	Envelope volume;
	/**
	 * Null disables pitch modulation. Its loopStart and loopEnd set the modulation phase step, its
	 * samples scale that step, and its loopMode selects the modulating waveform.
	 */
	Envelope vibrato;
	/**
	 * Sampled once per output sample and used as the amplitude of the pitch-modulating wave, so it
	 * sets the modulation depth.
	 */
	Envelope vibratoRate;
	/**
	 * Null disables amplitude modulation. Its loopStart, loopEnd and samples set the modulation
	 * phase step, and its loopMode picks the waveform, mirroring vibrato.
	 */
	Envelope tremolo;
	/**
	 * Per-harmonic amplitude factor in units of 1/16384, derived from harmonicVolume: a volume of
	 * 50 gives (50 << 14) / 100 = 8192.
	 */
	static int[] harmonicScale;
	/**
	 * Its samples scale each harmonic's phase step between loopStart and loopEnd, and its loopMode
	 * selects the waveform used for every harmonic.
	 */
	Envelope pitch;
	/**
	 * Supplies the gate threshold while the gate is closed and the signal passes through.
	 */
	Envelope gateRate;
	/**
	 * Percent volume per harmonic slot; 0 means the slot is skipped during synthesis.
	 */
	int[] harmonicVolume = { 0, 0, 0, 0, 0 };
	/**
	 * Detune per harmonic, used as the exponent of SEMITONE_RATIO when scaling that harmonic's
	 * phase step.
	 */
	int[] harmonicDetune = { 0, 0, 0, 0, 0 };
	/**
	 * Read unconditionally by synthesize, so a decode must have set it before any synthesis.
	 */
	Filter filter;
	/**
	 * Echo delay in duration units, converted to a sample count by multiplying by samples per
	 * unit.
	 */
	int echoDelay;
	/**
	 * Shared output buffer that synthesize returns directly; sampleCount must not exceed its
	 * length.
	 */
	static int[] samples;
	/**
	 * Running phase per harmonic, where 32768 units make one waveform cycle because the wave
	 * functions mask with 0x7FFF.
	 */
	static int[] harmonicPhase;
	/**
	 * Start delay per harmonic in duration units; synthesize turns it into a sample offset.
	 */
	int[] harmonicDelay = { 0, 0, 0, 0, 0 };
	/**
	 * Multiplier applied to the pitch envelope sample to get the variable part of a harmonic's
	 * phase step.
	 */
	static int[] harmonicStep;
	int startOffset;
	/**
	 * Sample index offset at which each harmonic starts writing, derived from harmonicDelay.
	 */
	static int[] harmonicOffset;
	/**
	 * Percentage of the delayed sample added back at each echo step; 100 feeds it back at full
	 * strength.
	 */
	int echoDecay;
	/**
	 * One sine cycle over 32768 entries, scaled to a peak of 16384.
	 */
	static int[] sineTable;
	/**
	 * This is 2 to the power 1/120, so a detune of 120 doubles a harmonic's phase step and a
	 * detune of -120 halves it.
	 */
	static final double SEMITONE_RATIO = 1.0057929410678534;
	/**
	 * Sampled for the gate threshold while the gate is open and output samples are being zeroed.
	 */
	Envelope gate;
	Envelope tremoloRate;
	/**
	 * Noise source holding only the values +1 and -1.
	 */
	static int[] noiseTable = new int[32768];
	/**
	 * Read at each filter block boundary to choose the filter orders and coefficients through
	 * Filter.computeOrder.
	 */
	Envelope filterEnvelope;
	/**
	 * Constant phase added every sample, from pitch.loopStart, so a harmonic still advances when
	 * the pitch envelope sample is 0.
	 */
	static int[] harmonicIncrement;

	static {
		// A fixed seed makes the noise table identical on every run, so the same parameters always
		// produce the same noise.
		Random random = new Random(0L);
		for (int index = 0; index < 32768; index++) {
			// nextInt() & 2 is either 0 or 2, so subtracting 1 yields -1 or +1.
			noiseTable[index] = (random.nextInt() & 2) - 1;
		}
		sineTable = new int[32768];
		for (int index = 0; index < 32768; index++) {
			// 32768 / 5215.1903 is about 2π, so the index range covers exactly one full sine
			// period.
			sineTable[index] = (int) (Math.sin(index / 5215.1903) * 16384.0);
		}
		// This capacity is the upper bound on sampleCount for every synthesis call.
		samples = new int[220500];
		harmonicPhase = new int[5];
		harmonicOffset = new int[5];
		harmonicScale = new int[5];
		harmonicStep = new int[5];
		harmonicIncrement = new int[5];
	}

	/**
	 * Maps a phase (32768 units per cycle) and amplitude to one sample. Waveform 1 gives a square
	 * wave, 2 a sine wave, 3 a ramp from -amplitude up to about +amplitude, 4 noise, and any other
	 * code 0.
	 */
	final int computeWave(int phase, int amplitude, int waveform) {
		if (waveform == 1) {
			// The first half of each cycle gives +amplitude and the second half gives -amplitude;
			// masking keeps negative or overflowed phases in range.
			if ((phase & 0x7FFF) < 16384) {
				return amplitude;
			}
			return -amplitude;
		}
		if (waveform == 2) {
			// The table peak is 16384, so shifting right by 14 brings a peak output back to
			// amplitude.
			return sineTable[phase & 0x7FFF] * amplitude >> 14;
		}
		if (waveform == 3) {
			// Phase 0 gives -amplitude and phase 16384 gives 0; for example, amplitude 100 at
			// phase 16384 yields (16384 * 100 >> 14) - 100 = 0.
			return ((phase & 0x7FFF) * amplitude >> 14) - amplitude;
		}
		if (waveform == 4) {
			// The noise value changes only once every 2607 phase units, so a higher pitch steps
			// through the noise table faster.
			return noiseTable[phase / 2607 & 0x7FFF] * amplitude;
		}
		return 0;
	}

	/**
	 * Fills and returns the first sampleCount entries of the static buffer. It mixes the harmonics
	 * with optional vibrato and tremolo, then applies the gate, echo and filter, and clamps the
	 * result to 16-bit range.
	 */
	final int[] synthesize(int sampleCount, int duration) {
		// Harmonics and echo add into the buffer with +=, so leftovers from the previous call must
		// be cleared first.
		ArrayUtil.clear(samples, 0, sampleCount);
		// A duration below 10 yields silence, the cleared range.
		if (duration < 10) {
			return samples;
		}
		// Samples per millisecond of duration. For example, 22050 / 1000 = 22.05. Delays are
		// multiplied by it, and rates are divided by it.
		double sec_per_beat = (sampleCount / (duration + 0.0));
		// Resetting makes nextSample start each envelope from its beginning for this call.
		Envelope.resetEnvelope(pitch);
		Envelope.resetEnvelope(volume);
		int pitch_mod_sec = 0;
		int pitch_mod_inc = 0;
		int pitch_mod_phase2_local = 0;
		if (vibrato != null) {
			Envelope.resetEnvelope(vibrato);
			Envelope.resetEnvelope(vibratoRate);
			// Multiplying by 32.768 (32768 / 1000) and dividing by samples per unit turns a
			// cycles-per-1000-units value into phase per sample. For example, 440 with 22.05
			// samples per unit gives 653 phase units per sample.
			pitch_mod_sec = (int) ((vibrato.loopEnd - vibrato.loopStart) * 32.768 / sec_per_beat);
			pitch_mod_inc = (int) (vibrato.loopStart * 32.768 / sec_per_beat);
		}
		int amp_mod_sec = 0;
		int amp_mod_inc = 0;
		int amp_mod_phase = 0;
		if (tremolo != null) {
			Envelope.resetEnvelope(tremolo);
			Envelope.resetEnvelope(tremoloRate);
			amp_mod_sec = (int) ((tremolo.loopEnd - tremolo.loopStart) * 32.768 / sec_per_beat);
			amp_mod_inc = (int) (tremolo.loopStart * 32.768 / sec_per_beat);
		}
		for (int harmonic = 0; harmonic < 5; harmonic++) {
			if (harmonicVolume[harmonic] != 0) {
				SoundEffect2.harmonicPhase[harmonic] = 0;
				// For example, a delay of 10 with 22.05 samples per unit starts the harmonic 220
				// samples into the buffer.
				harmonicOffset[harmonic] = (int) (harmonicDelay[harmonic] * sec_per_beat);
				harmonicScale[harmonic] = (harmonicVolume[harmonic] << 14) / 100;
				// A harmonic's full phase step range is the pitch range scaled by its detune, so a
				// detune of 120 makes that harmonic run an octave above one with detune 0.
				harmonicStep[harmonic] = (int) ((pitch.loopEnd - pitch.loopStart) * 32.768
						* Math.pow(SEMITONE_RATIO, harmonicDetune[harmonic]) / sec_per_beat);
				harmonicIncrement[harmonic] = (int) (pitch.loopStart * 32.768 / sec_per_beat);
			}
		}
		int frequencyDelta;
		int shiftPhase;
		for (frequencyDelta = 0; frequencyDelta < sampleCount; frequencyDelta++) {
			// One pass per output sample. Every envelope is advanced exactly once per pass so that
			// all envelopes stay aligned in time.
			int frequencySample = pitch.nextSample(sampleCount);
			int amplitudeSample = volume.nextSample(sampleCount);
			if (vibrato != null) {
				int vibrato_pos = vibrato.nextSample(sampleCount);
				int vibrato_pos2 = vibratoRate.nextSample(sampleCount);
				// The modulating wave is halved and added to the pitch envelope sample before that
				// sample scales the harmonic phase steps.
				frequencySample += computeWaveStatic(this, pitch_mod_phase2_local, vibrato_pos2, vibrato.loopMode) >> 1;
				pitch_mod_phase2_local += ((vibrato_pos * pitch_mod_sec >> 16) + pitch_mod_inc);
			}
			if (tremolo != null) {
				int tremolo_pos = tremolo.nextSample(sampleCount);
				int tremolo_pos2 = tremoloRate.nextSample(sampleCount);
				// Scales the amplitude by (wave / 2 + 32768) / 32768. A wave value of 0 leaves it
				// unchanged, and +32768 multiplies it by 1.5.
				amplitudeSample = amplitudeSample * ((computeWaveStatic(this, amp_mod_phase, tremolo_pos2, tremolo.loopMode) >> 1) + 32768) >> 15;
				amp_mod_phase += ((tremolo_pos * amp_mod_sec >> 16) + amp_mod_inc);
			}
			for (shiftPhase = 0; shiftPhase < 5; shiftPhase++) {
				if (harmonicVolume[shiftPhase] != 0) {
					// Samples that would land past sampleCount are dropped, and that harmonic's
					// phase does not advance for them.
					int harmonicStart = frequencyDelta + harmonicOffset[shiftPhase];
					if (harmonicStart < sampleCount) {
						// With harmonicScale 16384 (100 percent), an amplitude sample of 20000
						// becomes 20000 * 16384 >> 15 = 10000.
						samples[harmonicStart] += computeWaveStatic(this, SoundEffect2.harmonicPhase[shiftPhase],
								amplitudeSample * harmonicScale[shiftPhase] >> 15, pitch.loopMode);
						// An envelope sample of 65536 adds the whole harmonicStep range to the
						// base increment, and 0 adds none of it.
						SoundEffect2.harmonicPhase[shiftPhase] += ((frequencySample
								* SoundEffect2.harmonicStep[shiftPhase] >> 16) + SoundEffect2.harmonicIncrement[shiftPhase]);
					}
				}
			}
		}
		// Alternates between an open state that zeroes output and a closed state that passes it. A
		// counter grows by 256 per sample and flips the state when it reaches the current
		// threshold.
		if (gate != null) {
			Envelope.resetEnvelope(gate);
			Envelope.resetEnvelope(gateRate);
			frequencyDelta = 0;
			shiftPhase = 0;
			// Starting open means the sound begins muted until the first threshold is reached.
			boolean gateOpen = true;
			for (int frequencySample = 0; frequencySample < sampleCount; frequencySample++) {
				int amplitudeSample = gate.nextSample(sampleCount);
				int amp_mod_pos2 = gateRate.nextSample(sampleCount);
				int threshold;
				if (gateOpen) {
					// For example, loopStart 0, loopEnd 2560 and an envelope sample of 128 give a
					// threshold of 1280. The state then flips on the fifth sample, so samples 0 to
					// 3 are zeroed.
					threshold = gate.loopStart + ((gate.loopEnd - gate.loopStart) * amplitudeSample >> 8);
				}
				else {
					threshold = gate.loopStart + ((gate.loopEnd - gate.loopStart) * amp_mod_pos2 >> 8);
				}
				frequencyDelta += 256;
				if (frequencyDelta >= threshold) {
					frequencyDelta = 0;
					gateOpen = !gateOpen;
				}
				if (gateOpen) {
					samples[frequencySample] = 0;
				}
			}
		}
		// Works in place from front to back, so a sample that already holds an echo is echoed
		// again. This gives repeats that decay geometrically by echoDecay percent each time.
		if (echoDelay > 0 && echoDecay > 0) {
			// For example, a delay of 10 at 22.05 samples per unit gives a lag of 220 samples.
			frequencyDelta = (int) (echoDelay * sec_per_beat);
			for (int frequencySample = frequencyDelta; frequencySample < sampleCount; frequencySample++) {
				samples[frequencySample] += samples[frequencySample - frequencyDelta] * echoDecay / 100;
			}
		}
		// Filter.computeOrder is called before each block with the envelope position scaled by
		// 1/65536, and the loops then read the static Filter.gain and Filter.coefficients.
		if ((filter.orders[0] > 0) || (filter.orders[1] > 0)) {
			Envelope.resetEnvelope(filterEnvelope);
			int filter_envelope_pos = filterEnvelope.nextSample(sampleCount + 1);
			int order1 = Filter.computeOrder(filter, 0,
					filter_envelope_pos / 65536.0F);
			int order2 = Filter.computeOrder(filter, 1,
					filter_envelope_pos / 65536.0F);
			// Skips filtering when the buffer is shorter than the two orders combined.
			if (sampleCount >= order1 + order2) {
				frequencyDelta = 0;
				// The first block holds at most order2 samples, and the feedback loop reads only
				// as many outputs as already exist, so no negative index is read.
				shiftPhase = order2;
				if (shiftPhase > sampleCount - order1) {
					shiftPhase = sampleCount - order1;
				}
				for (; frequencyDelta < shiftPhase; frequencyDelta++) {
					// Output i reads input i + order1 plus order1 earlier inputs, all at indices
					// of i or above that are still unfiltered. Writing the result at i therefore
					// never overwrites an input that is still needed.
					int sample = (int) ((long) samples[(frequencyDelta + order1)] * Filter.gain >> 16);
					for (int filter_pos = 0; filter_pos < order1; filter_pos++) {
						sample += (int) ((long) samples[(frequencyDelta + order1 - 1 - filter_pos)] * Filter.coefficients[0][filter_pos] >> 16);
					}
					for (int filter_pos = 0; filter_pos < frequencyDelta; filter_pos++) {
						sample -= (int) ((long) samples[(frequencyDelta - 1 - filter_pos)] * Filter.coefficients[1][filter_pos] >> 16);
					}
					samples[frequencyDelta] = sample;
					// The filter envelope advances once per output sample, keeping its position in
					// step with the signal.
					filter_envelope_pos = filterEnvelope.nextSample(sampleCount + 1);
				}
				// The middle section runs in blocks of 128 samples and recomputes the orders and
				// coefficients between blocks. It stops at sampleCount - order1 because the
				// look-ahead input would otherwise pass the end.
				for (shiftPhase = 128;; shiftPhase += 128) {
					if (shiftPhase > sampleCount - order1) {
						shiftPhase = sampleCount - order1;
					}
					for (; frequencyDelta < shiftPhase; frequencyDelta++) {
						int sample = (int) ((long) samples[(frequencyDelta + order1)] * Filter.gain >> 16);
						for (int filter_pos = 0; filter_pos < order1; filter_pos++) {
							sample += (int) ((long) samples[(frequencyDelta + order1 - 1 - filter_pos)] * Filter.coefficients[0][filter_pos] >> 16);
						}
						for (int filter_pos = 0; filter_pos < order2; filter_pos++) {
							sample -= (int) ((long) samples[(frequencyDelta - 1 - filter_pos)] * Filter.coefficients[1][filter_pos] >> 16);
						}
						samples[frequencyDelta] = sample;
						filter_envelope_pos = filterEnvelope.nextSample(sampleCount + 1);
					}
					if (frequencyDelta >= sampleCount - order1) {
						break;
					}
					order1 = Filter.computeOrder(filter, 0,
							filter_envelope_pos / 65536.0F);
					order2 = Filter.computeOrder(filter, 1,
							filter_envelope_pos / 65536.0F);
				}
				// The tail has no input at i + order1, so the gain term is dropped and the
				// feedforward sum starts late. For example, with sampleCount 1000, order1 4 and i
				// 997, filter_pos starts at 1 and the highest index read is 999.
				for (; frequencyDelta < sampleCount; frequencyDelta++) {
					int sample = 0;
					for (int filter_pos = frequencyDelta + order1 - sampleCount; filter_pos < order1; filter_pos++) {
						sample += (int) ((long) samples[(frequencyDelta + order1 - 1 - filter_pos)] * Filter.coefficients[0][filter_pos] >> 16);
					}
					for (int filter_pos = 0; filter_pos < order2; filter_pos++) {
						sample -= (int) ((long) samples[(frequencyDelta - 1 - filter_pos)] * Filter.coefficients[1][filter_pos] >> 16);
					}
					samples[frequencyDelta] = sample;
					filterEnvelope.nextSample(sampleCount + 1);
				}
			}
		}
		// Clamps every sample to the signed 16-bit range -32768 to 32767 after the filter, whose
		// output can exceed it.
		for (frequencyDelta = 0; frequencyDelta < sampleCount; frequencyDelta++) {
			if (samples[frequencyDelta] < -32768) {
				samples[frequencyDelta] = -32768;
			}
			if (samples[frequencyDelta] > 32767) {
				samples[frequencyDelta] = 32767;
			}
		}
		return samples;
	}

	/**
	 * The defaults are no echo delay, echo decay 100, duration 500 and startOffset 0. The decode
	 * methods overwrite all four.
	 */
	SoundEffect2() {
		echoDelay = 0;
		echoDecay = 100;
		duration = 500;
		startOffset = 0;
	}

	/**
	 * Runs the same stages as synthesize in the same order with the same arithmetic, and returns
	 * the same shared static buffer.
	 */
	final int[] synthesizeAlt(int sampleCount, int duration) {
		// Harmonics and echo accumulate with +=, so the range must start at zero.
		ArrayUtil.clear(samples, 0, sampleCount);
		if (duration < 10) {
			return samples;
		}
		double sec_per_beat = (sampleCount / (duration + 0.0));
		Envelope.resetEnvelope(pitch);
		Envelope.resetEnvelope(volume);
		int pitch_mod_sec = 0;
		int pitch_mod_inc = 0;
		int pitch_mod_phase2_local = 0;
		if (vibrato != null) {
			Envelope.resetEnvelope(vibrato);
			Envelope.resetEnvelope(vibratoRate);
			pitch_mod_sec = (int) ((vibrato.loopEnd - vibrato.loopStart) * 32.768 / sec_per_beat);
			pitch_mod_inc = (int) (vibrato.loopStart * 32.768 / sec_per_beat);
		}
		int amp_mod_sec = 0;
		int amp_mod_inc = 0;
		int amp_mod_phase = 0;
		if (tremolo != null) {
			Envelope.resetEnvelope(tremolo);
			Envelope.resetEnvelope(tremoloRate);
			amp_mod_sec = (int) ((tremolo.loopEnd - tremolo.loopStart) * 32.768 / sec_per_beat);
			amp_mod_inc = (int) (tremolo.loopStart * 32.768 / sec_per_beat);
		}
		for (int harmonic = 0; harmonic < 5; harmonic++) {
			if (harmonicVolume[harmonic] != 0) {
				SoundEffect2.harmonicPhase[harmonic] = 0;
				harmonicOffset[harmonic] = (int) (harmonicDelay[harmonic] * sec_per_beat);
				harmonicScale[harmonic] = (harmonicVolume[harmonic] << 14) / 100;
				harmonicStep[harmonic] = (int) ((pitch.loopEnd - pitch.loopStart) * 32.768
						* Math.pow(SEMITONE_RATIO, harmonicDetune[harmonic]) / sec_per_beat);
				harmonicIncrement[harmonic] = (int) (pitch.loopStart * 32.768 / sec_per_beat);
			}
		}
		int frequencyDelta;
		int shiftPhase;
		for (frequencyDelta = 0; frequencyDelta < sampleCount; frequencyDelta++) {
			int frequencySample = pitch.nextSample(sampleCount);
			int amplitudeSample = volume.nextSample(sampleCount);
			if (vibrato != null) {
				int vibrato_pos = vibrato.nextSample(sampleCount);
				int vibrato_pos2 = vibratoRate.nextSample(sampleCount);
				frequencySample += computeWaveStatic(this, pitch_mod_phase2_local, vibrato_pos2, vibrato.loopMode) >> 1;
				pitch_mod_phase2_local += ((vibrato_pos * pitch_mod_sec >> 16) + pitch_mod_inc);
			}
			if (tremolo != null) {
				int tremolo_pos = tremolo.nextSample(sampleCount);
				int tremolo_pos2 = tremoloRate.nextSample(sampleCount);
				// The tremolo scale factor ranges from 0.5 to 1.5 of the envelope amplitude as the
				// wave moves from -32768 to +32768.
				amplitudeSample = amplitudeSample * ((computeWaveStatic(this, amp_mod_phase, tremolo_pos2, tremolo.loopMode) >> 1) + 32768) >> 15;
				amp_mod_phase += ((tremolo_pos * amp_mod_sec >> 16) + amp_mod_inc);
			}
			for (shiftPhase = 0; shiftPhase < 5; shiftPhase++) {
				if (harmonicVolume[shiftPhase] != 0) {
					int harmonicStart = frequencyDelta + harmonicOffset[shiftPhase];
					if (harmonicStart < sampleCount) {
						samples[harmonicStart] += computeWaveStatic(this, SoundEffect2.harmonicPhase[shiftPhase],
								amplitudeSample * harmonicScale[shiftPhase] >> 15, pitch.loopMode);
						SoundEffect2.harmonicPhase[shiftPhase] += ((frequencySample
								* SoundEffect2.harmonicStep[shiftPhase] >> 16) + SoundEffect2.harmonicIncrement[shiftPhase]);
					}
				}
			}
		}
		if (gate != null) {
			Envelope.resetEnvelope(gate);
			Envelope.resetEnvelope(gateRate);
			frequencyDelta = 0;
			shiftPhase = 0;
			boolean gateOpen = true;
			for (int frequencySample = 0; frequencySample < sampleCount; frequencySample++) {
				int amplitudeSample = gate.nextSample(sampleCount);
				int amp_mod_pos2 = gateRate.nextSample(sampleCount);
				int threshold;
				if (gateOpen) {
					threshold = gate.loopStart + ((gate.loopEnd - gate.loopStart) * amplitudeSample >> 8);
				}
				else {
					threshold = gate.loopStart + ((gate.loopEnd - gate.loopStart) * amp_mod_pos2 >> 8);
				}
				frequencyDelta += 256;
				if (frequencyDelta >= threshold) {
					frequencyDelta = 0;
					gateOpen = !gateOpen;
				}
				if (gateOpen) {
					samples[frequencySample] = 0;
				}
			}
		}
		if (echoDelay > 0 && echoDecay > 0) {
			frequencyDelta = (int) (echoDelay * sec_per_beat);
			for (int frequencySample = frequencyDelta; frequencySample < sampleCount; frequencySample++) {
				// Forward in-place feedback, as in synthesize: each echo is itself echoed again.
				samples[frequencySample] += samples[frequencySample - frequencyDelta] * echoDecay / 100;
			}
		}
		if ((filter.orders[0] > 0) || (filter.orders[1] > 0)) {
			Envelope.resetEnvelope(filterEnvelope);
			int filter_envelope_pos = filterEnvelope.nextSample(sampleCount + 1);
			int order1 = Filter.computeOrder(filter, 0,
					filter_envelope_pos / 65536.0F);
			int order2 = Filter.computeOrder(filter, 1,
					filter_envelope_pos / 65536.0F);
			if (sampleCount >= order1 + order2) {
				frequencyDelta = 0;
				shiftPhase = order2;
				if (shiftPhase > sampleCount - order1) {
					shiftPhase = sampleCount - order1;
				}
				for (; frequencyDelta < shiftPhase; frequencyDelta++) {
					int sample = (int) ((long) samples[(frequencyDelta + order1)] * Filter.gain >> 16);
					for (int filter_pos = 0; filter_pos < order1; filter_pos++) {
						sample += (int) ((long) samples[(frequencyDelta + order1 - 1 - filter_pos)] * Filter.coefficients[0][filter_pos] >> 16);
					}
					for (int filter_pos = 0; filter_pos < frequencyDelta; filter_pos++) {
						sample -= (int) ((long) samples[(frequencyDelta - 1 - filter_pos)] * Filter.coefficients[1][filter_pos] >> 16);
					}
					samples[frequencyDelta] = sample;
					filter_envelope_pos = filterEnvelope.nextSample(sampleCount + 1);
				}
				for (shiftPhase = 128;; shiftPhase += 128) {
					if (shiftPhase > sampleCount - order1) {
						shiftPhase = sampleCount - order1;
					}
					for (; frequencyDelta < shiftPhase; frequencyDelta++) {
						int sample = (int) ((long) samples[(frequencyDelta + order1)] * Filter.gain >> 16);
						for (int filter_pos = 0; filter_pos < order1; filter_pos++) {
							sample += (int) ((long) samples[(frequencyDelta + order1 - 1 - filter_pos)] * Filter.coefficients[0][filter_pos] >> 16);
						}
						for (int filter_pos = 0; filter_pos < order2; filter_pos++) {
							sample -= (int) ((long) samples[(frequencyDelta - 1 - filter_pos)] * Filter.coefficients[1][filter_pos] >> 16);
						}
						samples[frequencyDelta] = sample;
						filter_envelope_pos = filterEnvelope.nextSample(sampleCount + 1);
					}
					if (frequencyDelta >= sampleCount - order1) {
						break;
					}
					order1 = Filter.computeOrder(filter, 0,
							filter_envelope_pos / 65536.0F);
					order2 = Filter.computeOrder(filter, 1,
							filter_envelope_pos / 65536.0F);
				}
				for (; frequencyDelta < sampleCount; frequencyDelta++) {
					int sample = 0;
					for (int filter_pos = frequencyDelta + order1 - sampleCount; filter_pos < order1; filter_pos++) {
						sample += (int) ((long) samples[(frequencyDelta + order1 - 1 - filter_pos)] * Filter.coefficients[0][filter_pos] >> 16);
					}
					for (int filter_pos = 0; filter_pos < order2; filter_pos++) {
						sample -= (int) ((long) samples[(frequencyDelta - 1 - filter_pos)] * Filter.coefficients[1][filter_pos] >> 16);
					}
					samples[frequencyDelta] = sample;
					filterEnvelope.nextSample(sampleCount + 1);
				}
			}
		}
		for (frequencyDelta = 0; frequencyDelta < sampleCount; frequencyDelta++) {
			if (samples[frequencyDelta] < -32768) {
				samples[frequencyDelta] = -32768;
			}
			if (samples[frequencyDelta] > 32767) {
				samples[frequencyDelta] = 32767;
			}
		}
		return samples;
	}

	/**
	 * The layout is pitch and volume envelopes, then three optional envelope pairs (vibrato,
	 * tremolo, gate), each announced by a byte where nonzero means present. Next come harmonic
	 * entries of volume, detune and delay, where a volume of 0 ends the list. Then echo delay,
	 * echo decay, duration, startOffset, and the filter with its envelope. Pairs that are absent keep
	 * their previous value, which is null on a fresh instance and disables that stage in
	 * synthesize.
	 */
	final void decodeV1(ByteBuffer2 buffer) {
		// Each decodeWithHeader call consumes that envelope's bytes, so the order of these reads
		// must match the encoded order.
		pitch = new Envelope();
		pitch.decodeWithHeader(buffer);
		volume = new Envelope();
		volume.decodeWithHeader(buffer);
		// A nonzero flag byte means the vibrato envelope pair follows.
		int vibratoCount = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
		if (vibratoCount != 0) {
			buffer.position -= 1914468987;
			vibrato = new Envelope();
			vibrato.decodeWithHeader(buffer);
			vibratoRate = new Envelope();
			vibratoRate.decodeWithHeader(buffer);
		}
		int tremoloCount = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
		if (tremoloCount != 0) {
			buffer.position -= 1914468987;
			tremolo = new Envelope();
			tremolo.decodeWithHeader(buffer);
			tremoloRate = new Envelope();
			tremoloRate.decodeWithHeader(buffer);
		}
		int gateCount = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
		if (gateCount != 0) {
			buffer.position -= 1914468987;
			gate = new Envelope();
			gate.decodeWithHeader(buffer);
			gateRate = new Envelope();
			gateRate.decodeWithHeader(buffer);
		}
		// Writes harmonic slots from index 0 upward, so slots after the terminator keep whatever
		// an earlier decode left there.
		for (int index = 0; index < 10; index++) {
			int volume = buffer.readSmartShort((short) 9161);
			if (volume == 0) {
				break;
			}
			harmonicVolume[index] = volume;
			harmonicDetune[index] = buffer.readSmartSigned(-867450692);
			harmonicDelay[index] = buffer.readSmartShort((short) 3626);
		}
		// Echo delay and decay are read in smart format, while duration and startOffset are
		// unsigned shorts.
		echoDelay = buffer.readSmartShort((short) 22017);
		echoDecay = buffer.readSmartShort((short) -4912);
		duration = buffer.readUnsignedShort(-2141633400);
		startOffset = buffer.readUnsignedShort(-472092632);
		// A fresh Filter and filter envelope are created on every decode, so any filter state from
		// an earlier decode is discarded.
		filter = new Filter();
		filterEnvelope = new Envelope();
		Filter.readFilter(filter, buffer, filterEnvelope);
	}

	/**
	 * Gives the same result as computeWave for every waveform code.
	 */
	final int evaluateWave(int phase, int amplitude, int waveform) {
		if (waveform == 1) {
			if ((phase & 0x7FFF) < 16384) {
				return amplitude;
			}
			return -amplitude;
		}
		if (waveform == 2) {
			return sineTable[phase & 0x7FFF] * amplitude >> 14;
		}
		if (waveform == 3) {
			return ((phase & 0x7FFF) * amplitude >> 14) - amplitude;
		}
		if (waveform == 4) {
			return noiseTable[phase / 2607 & 0x7FFF] * amplitude;
		}
		return 0;
	}

	/**
	 * Gives the same result as computeWave for every waveform code.
	 */
	final int sampleWave(int phase, int amplitude, int waveform) {
		if (waveform == 1) {
			if ((phase & 0x7FFF) < 16384) {
				return amplitude;
			}
			return -amplitude;
		}
		if (waveform == 2) {
			return sineTable[phase & 0x7FFF] * amplitude >> 14;
		}
		if (waveform == 3) {
			return ((phase & 0x7FFF) * amplitude >> 14) - amplitude;
		}
		if (waveform == 4) {
			return noiseTable[phase / 2607 & 0x7FFF] * amplitude;
		}
		return 0;
	}

	/**
	 * Returns 0 for waveform codes other than 1 to 4; code 2 reads the same sine table entry as
	 * computeWave.
	 */
	final int computeWaveMasked(int phase, int amplitude, int waveform) {
		if (waveform == 1) {
			if ((phase & 0xc2f2bfd4) < 16384) {
				return amplitude;
			}
			return -amplitude;
		}
		if (waveform == 2) {
			return sineTable[phase & 0x7FFF] * amplitude >> 14;
		}
		if (waveform == 3) {
			return ((phase & 0xc3c4b081) * amplitude >> 14) - amplitude;
		}
		if (waveform == 4) {
			return noiseTable[phase / 1107755732 & 0xc147c564] * amplitude;
		}
		return 0;
	}

	/**
	 * Reads the same field sequence as decodeV1: envelopes, flagged pairs, zero-terminated
	 * harmonics, echo, duration, startOffset and filter. It writes into this instance and leaves
	 * absent envelope pairs unchanged.
	 */
	final void decodeV2(ByteBuffer2 buffer) {
		pitch = new Envelope();
		pitch.decodeWithHeader(buffer);
		volume = new Envelope();
		volume.decodeWithHeader(buffer);
		int vibratoCount = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
		if (vibratoCount != 0) {
			buffer.position -= 875815967;
			vibrato = new Envelope();
			vibrato.decodeWithHeader(buffer);
			vibratoRate = new Envelope();
			vibratoRate.decodeWithHeader(buffer);
		}
		int tremoloCount = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
		if (tremoloCount != 0) {
			buffer.position -= 1163927273;
			tremolo = new Envelope();
			tremolo.decodeWithHeader(buffer);
			tremoloRate = new Envelope();
			tremoloRate.decodeWithHeader(buffer);
		}
		int gateCount = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
		if (gateCount != 0) {
			buffer.position -= 1914468987;
			gate = new Envelope();
			gate.decodeWithHeader(buffer);
			gateRate = new Envelope();
			gateRate.decodeWithHeader(buffer);
		}
		// As in decodeV1, only the slots before the zero volume are overwritten.
		for (int index = 0; index < 10; index++) {
			int volume = buffer.readSmartShort((short) 10426);
			if (volume == 0) {
				break;
			}
			harmonicVolume[index] = volume;
			harmonicDetune[index] = buffer.readSmartSigned(-1164299607);
			harmonicDelay[index] = buffer.readSmartShort((short) -8908);
		}
		echoDelay = buffer.readSmartShort((short) 17869);
		echoDecay = buffer.readSmartShort((short) 17614);
		duration = buffer.readUnsignedShort(-2026938536);
		startOffset = buffer.readUnsignedShort(1809377100);
		filter = new Filter();
		filterEnvelope = new Envelope();
		Filter.readFilter(filter, buffer, filterEnvelope);
	}

	/**
	 * Reads the same field sequence as decodeV1 into this instance.
	 */
	final void decodeV3(ByteBuffer2 buffer) {
		pitch = new Envelope();
		pitch.decodeWithHeader(buffer);
		volume = new Envelope();
		volume.decodeWithHeader(buffer);
		int vibratoCount = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
		if (vibratoCount != 0) {
			buffer.position -= 1914468987;
			vibrato = new Envelope();
			vibrato.decodeWithHeader(buffer);
			vibratoRate = new Envelope();
			vibratoRate.decodeWithHeader(buffer);
		}
		int tremoloCount = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
		if (tremoloCount != 0) {
			buffer.position -= 1914468987;
			tremolo = new Envelope();
			tremolo.decodeWithHeader(buffer);
			tremoloRate = new Envelope();
			tremoloRate.decodeWithHeader(buffer);
		}
		int gateCount = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
		if (gateCount != 0) {
			buffer.position -= 1914468987;
			gate = new Envelope();
			gate.decodeWithHeader(buffer);
			gateRate = new Envelope();
			gateRate.decodeWithHeader(buffer);
		}
		for (int index = 0; index < 10; index++) {
			int volume = buffer.readSmartShort((short) -11991);
			if (volume == 0) {
				break;
			}
			harmonicVolume[index] = volume;
			harmonicDetune[index] = buffer.readSmartSigned(-591629327);
			harmonicDelay[index] = buffer.readSmartShort((short) -10224);
		}
		echoDelay = buffer.readSmartShort((short) 20038);
		echoDecay = buffer.readSmartShort((short) -22031);
		duration = buffer.readUnsignedShort(1248937642);
		startOffset = buffer.readUnsignedShort(575558992);
		filter = new Filter();
		filterEnvelope = new Envelope();
		Filter.readFilter(filter, buffer, filterEnvelope);
	}

	/**
	 * Returns 0 for waveform codes other than 1 to 4 and otherwise returns plus or minus
	 * amplitude, a scaled table value, or a ramp derived from the masked phase.
	 */
	public static int computeWaveWith(SoundEffect2 effect, int phase, int amplitude, int waveform) {
		if (effect == null) {
			effect.synthesize(phase, phase);
		}
		if (waveform == 1) {
			if ((phase & 0x2a8d1b16) < 16384) {
				return amplitude;
			}
			return -amplitude;
		}
		if (waveform == 2) {
			return sineTable[phase & 0xf67f00fd] * amplitude >> 14;
		}
		if (waveform == 3) {
			return ((phase & 0xcfec04b) * amplitude >> 14) - amplitude;
		}
		if (waveform == 4) {
			return noiseTable[phase / 2607 & 0x97bf8f59] * amplitude;
		}
		return 0;
	}

	/**
	 * The only wave function synthesize and synthesizeAlt call, used for vibrato, tremolo and
	 * every harmonic. For a non-null effect the result depends only on phase, amplitude and
	 * waveform.
	 */
	public static int computeWaveStatic(SoundEffect2 effect, int phase, int amplitude,
			int waveform) {
		if (effect == null) {
			effect.computeWaveSine(phase, phase, phase);
		}
		if (waveform == 1) {
			// A square wave: +amplitude for the first 16384 phase units of each cycle and
			// -amplitude for the rest.
			if ((phase & 0x7FFF) < 16384) {
				return amplitude;
			}
			return -amplitude;
		}
		if (waveform == 2) {
			return sineTable[phase & 0x7FFF] * amplitude >> 14;
		}
		if (waveform == 3) {
			// Sawtooth: the masked phase times amplitude, shifted right by 14, spans 0 to about
			// twice the amplitude, so subtracting amplitude centres it on zero.
			return ((phase & 0x7FFF) * amplitude >> 14) - amplitude;
		}
		if (waveform == 4) {
			// Integer division makes noise hold one value for 2607 phase units, and the mask keeps
			// negative phases at a valid index.
			return noiseTable[phase / 2607 & 0x7FFF] * amplitude;
		}
		return 0;
	}

	/**
	 * Static form of the decode sequence. It fills the given effect's envelopes, harmonics, echo,
	 * duration, startOffset and filter in the same order as decodeV1.
	 */
	public static void decodeStaticA(SoundEffect2 effect, ByteBuffer2 buffer) {
		if (effect == null) {
			effect.decodeV3(buffer);
		}
		effect.pitch = new Envelope();
		effect.pitch.decodeWithHeader(buffer);
		effect.volume = new Envelope();
		effect.volume.decodeWithHeader(buffer);
		int vibratoCount = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
		if (vibratoCount != 0) {
			buffer.position -= -408400238;
			effect.vibrato = new Envelope();
			effect.vibrato.decodeWithHeader(buffer);
			effect.vibratoRate = new Envelope();
			effect.vibratoRate.decodeWithHeader(buffer);
		}
		int tremoloCount = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
		if (tremoloCount != 0) {
			buffer.position -= 1914468987;
			effect.tremolo = new Envelope();
			effect.tremolo.decodeWithHeader(buffer);
			effect.tremoloRate = new Envelope();
			effect.tremoloRate.decodeWithHeader(buffer);
		}
		int gateCount = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
		if (gateCount != 0) {
			buffer.position -= 1129529402;
			effect.gate = new Envelope();
			effect.gate.decodeWithHeader(buffer);
			effect.gateRate = new Envelope();
			effect.gateRate.decodeWithHeader(buffer);
		}
		// Harmonic entries end at the first zero volume, and only slots before it are rewritten.
		for (int index = 0; index < 10; index++) {
			int volume = buffer.readSmartShort((short) 16084);
			if (volume == 0) {
				break;
			}
			effect.harmonicVolume[index] = volume;
			effect.harmonicDetune[index] = buffer.readSmartSigned(-989063803);
			effect.harmonicDelay[index] = buffer.readSmartShort((short) 9272);
		}
		effect.echoDelay = buffer.readSmartShort((short) 16932);
		effect.echoDecay = buffer.readSmartShort((short) 2663);
		effect.duration = buffer.readUnsignedShort(-705872748);
		effect.startOffset = buffer.readUnsignedShort(492058342);
		// The filter and its envelope are replaced together, because readFilter fills both from
		// the same stretch of the buffer.
		effect.filter = new Filter();
		effect.filterEnvelope = new Envelope();
		Filter.readFilter(effect.filter, buffer, effect.filterEnvelope);
	}

	/**
	 * Reads the same field sequence as decodeV1 into this instance.
	 */
	final void decodeV4(ByteBuffer2 buffer) {
		pitch = new Envelope();
		pitch.decodeWithHeader(buffer);
		volume = new Envelope();
		volume.decodeWithHeader(buffer);
		int vibratoCount = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
		if (vibratoCount != 0) {
			buffer.position -= 1201843880;
			vibrato = new Envelope();
			vibrato.decodeWithHeader(buffer);
			vibratoRate = new Envelope();
			vibratoRate.decodeWithHeader(buffer);
		}
		int tremoloCount = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
		if (tremoloCount != 0) {
			buffer.position -= -1081879426;
			tremolo = new Envelope();
			tremolo.decodeWithHeader(buffer);
			tremoloRate = new Envelope();
			tremoloRate.decodeWithHeader(buffer);
		}
		int gateCount = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
		if (gateCount != 0) {
			buffer.position -= 1985330066;
			gate = new Envelope();
			gate.decodeWithHeader(buffer);
			gateRate = new Envelope();
			gateRate.decodeWithHeader(buffer);
		}
		for (int index = 0; index < 10; index++) {
			int volume = buffer.readSmartShort((short) 10583);
			if (volume == 0) {
				break;
			}
			harmonicVolume[index] = volume;
			harmonicDetune[index] = buffer.readSmartSigned(1014297784);
			harmonicDelay[index] = buffer.readSmartShort((short) 10801);
		}
		echoDelay = buffer.readSmartShort((short) 5482);
		echoDecay = buffer.readSmartShort((short) 4475);
		duration = buffer.readUnsignedShort(-1636765608);
		startOffset = buffer.readUnsignedShort(-304114053);
		filter = new Filter();
		filterEnvelope = new Envelope();
		Filter.readFilter(filter, buffer, filterEnvelope);
	}

	/**
	 * Reads envelope data with the readPointsV1, V2, V4 and V5 readers as well as
	 * decodeWithHeader. The trailing values use readShortChecked and readUnsignedByteSub instead
	 * of the unsigned-short reads the other decoders use.
	 */
	final void decodeLegacy(ByteBuffer2 buffer) {
		vibratoRate = new Envelope();
		vibrato.decodeWithHeader(buffer);
		gateRate = new Envelope();
		filterEnvelope.readPointsV4(buffer);
		int oscillatorCount = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
		if (oscillatorCount != 0) {
			buffer.position -= 1914468987;
			filterEnvelope = new Envelope();
			vibratoRate.readPointsV5(buffer);
			gate = new Envelope();
			pitch.readPointsV4(buffer);
		}
		int vibratoCount = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
		if (vibratoCount != 0) {
			buffer.position -= 1914468987;
			vibrato = new Envelope();
			vibrato.decodeWithHeader(buffer);
			gateRate = new Envelope();
			vibratoRate.decodeWithHeader(buffer);
		}
		int tremoloCount = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
		if (tremoloCount != 0) {
			buffer.position -= 1914468987;
			tremolo = new Envelope();
			filterEnvelope.readPointsV2(buffer);
			vibratoRate = new Envelope();
			tremolo.readPointsV1(buffer);
		}
		// Stops at the first zero value, like the harmonic loops of the other decoders.
		for (int index = 0; index < 10; index++) {
			int volume = buffer.readSmartShort((short) -8158);
			if (volume == 0) {
				break;
			}
			harmonicDetune[index] = volume;
			harmonicDetune[index] = buffer.readUnsignedByteSub(158121338);
			harmonicDelay[index] = buffer.readSmartShort((short) -9010);
		}
		startOffset = buffer.readSmartShort((short) -21613);
		duration = buffer.readSmartShort((short) -12867);
		echoDelay = buffer.readShortChecked(740638366);
		echoDelay = buffer.readUnsignedByteSub(-1674605046);
		filter = new Filter();
		vibrato = new Envelope();
		Filter.readFilter(filter, buffer, vibratoRate);
	}

	/**
	 * Static form of the decode sequence, filling the given effect in the same order as decodeV1.
	 */
	public static void decodeStaticB(SoundEffect2 effect, ByteBuffer2 buffer) {
		if (effect == null) {
			effect.decodeV4(buffer);
		}
		effect.pitch = new Envelope();
		effect.pitch.decodeWithHeader(buffer);
		effect.volume = new Envelope();
		effect.volume.decodeWithHeader(buffer);
		int vibratoCount = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
		if (vibratoCount != 0) {
			buffer.position -= 1914468987;
			effect.vibrato = new Envelope();
			effect.vibrato.decodeWithHeader(buffer);
			effect.vibratoRate = new Envelope();
			effect.vibratoRate.decodeWithHeader(buffer);
		}
		int tremoloCount = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
		if (tremoloCount != 0) {
			buffer.position -= 1914468987;
			effect.tremolo = new Envelope();
			effect.tremolo.decodeWithHeader(buffer);
			effect.tremoloRate = new Envelope();
			effect.tremoloRate.decodeWithHeader(buffer);
		}
		int gateCount = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
		if (gateCount != 0) {
			buffer.position -= 1914468987;
			effect.gate = new Envelope();
			effect.gate.decodeWithHeader(buffer);
			effect.gateRate = new Envelope();
			effect.gateRate.decodeWithHeader(buffer);
		}
		for (int index = 0; index < 10; index++) {
			int volume = buffer.readSmartShort((short) -8158);
			if (volume == 0) {
				break;
			}
			effect.harmonicVolume[index] = volume;
			effect.harmonicDetune[index] = buffer.readSmartSigned(158121338);
			effect.harmonicDelay[index] = buffer.readSmartShort((short) -9010);
		}
		// Echo values come before duration and startOffset, matching the order of every other
		// static decoder.
		effect.echoDelay = buffer.readSmartShort((short) -21613);
		effect.echoDecay = buffer.readSmartShort((short) -12867);
		effect.duration = buffer.readUnsignedShort(740638366);
		effect.startOffset = buffer.readUnsignedShort(-1674605046);
		effect.filter = new Filter();
		effect.filterEnvelope = new Envelope();
		Filter.readFilter(effect.filter, buffer, effect.filterEnvelope);
	}

	/**
	 * Static form of the decode sequence, filling the given effect in the same order as decodeV1.
	 */
	public static void decodeStaticC(SoundEffect2 effect, ByteBuffer2 buffer) {
		if (effect == null) {
			effect.decodeLegacy(buffer);
		}
		effect.pitch = new Envelope();
		effect.pitch.decodeWithHeader(buffer);
		effect.volume = new Envelope();
		effect.volume.decodeWithHeader(buffer);
		int vibratoCount = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
		if (vibratoCount != 0) {
			buffer.position -= 1914468987;
			effect.vibrato = new Envelope();
			effect.vibrato.decodeWithHeader(buffer);
			effect.vibratoRate = new Envelope();
			effect.vibratoRate.decodeWithHeader(buffer);
		}
		int tremoloCount = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
		if (tremoloCount != 0) {
			buffer.position -= 1914468987;
			effect.tremolo = new Envelope();
			effect.tremolo.decodeWithHeader(buffer);
			effect.tremoloRate = new Envelope();
			effect.tremoloRate.decodeWithHeader(buffer);
		}
		int gateCount = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
		if (gateCount != 0) {
			buffer.position -= 1914468987;
			effect.gate = new Envelope();
			effect.gate.decodeWithHeader(buffer);
			effect.gateRate = new Envelope();
			effect.gateRate.decodeWithHeader(buffer);
		}
		for (int index = 0; index < 10; index++) {
			int volume = buffer.readSmartShort((short) 2984);
			if (volume == 0) {
				break;
			}
			effect.harmonicVolume[index] = volume;
			effect.harmonicDetune[index] = buffer.readSmartSigned(-316434004);
			effect.harmonicDelay[index] = buffer.readSmartShort((short) -6886);
		}
		effect.echoDelay = buffer.readSmartShort((short) 10326);
		effect.echoDecay = buffer.readSmartShort((short) 8799);
		effect.duration = buffer.readUnsignedShort(205834493);
		effect.startOffset = buffer.readUnsignedShort(2140981349);
		// A fresh filter envelope is handed to readFilter, so synthesize reads filter positions
		// from data decoded here.
		effect.filter = new Filter();
		effect.filterEnvelope = new Envelope();
		Filter.readFilter(effect.filter, buffer, effect.filterEnvelope);
	}

	/**
	 * Handles all four waveform codes, square, sine, ramp and noise, exactly as computeWave does,
	 * and returns 0 for any other code.
	 */
	final int computeWaveSine(int phase, int amplitude, int waveform) {
		if (waveform == 1) {
			if ((phase & 0x7FFF) < 16384) {
				return amplitude;
			}
			return -amplitude;
		}
		if (waveform == 2) {
			return sineTable[phase & 0x7FFF] * amplitude >> 14;
		}
		if (waveform == 3) {
			return ((phase & 0x7FFF) * amplitude >> 14) - amplitude;
		}
		if (waveform == 4) {
			return noiseTable[phase / 2607 & 0x7FFF] * amplitude;
		}
		return 0;
	}
}
