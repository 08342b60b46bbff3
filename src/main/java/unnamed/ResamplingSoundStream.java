/*
 * Renders a queue of ModelHolder voices into int sample buffers, or skips ahead in them, as one
 * AudioStream. Every fill or skip entry point first lets the shared mixer write or skip its own
 * streams. It then walks the queue from takeLast backward through previousNode, passes over voices
 * MidiSynthesizer reports silent, and cuts the request at each voice's samplesLeft count, calling
 * renderVoiceTail after each cut until it returns true. mixSegment and advance do the per-voice
 * work: for channels with flag 4 and a negative releaseTime they track a 20-bit samplePhase and
 * restart the voice's sprite whenever it wraps, handing a fading old sprite to the mixer. The
 * peek, first and next methods return holder streams along the same backward walk, while the
 * static playEffect and lookupCache work apart from the queue.
 */
package unnamed;

import java.util.ArrayList;

public class ResamplingSoundStream extends AudioStream {

	/**
	 * Voices to render; every loop here reads it from the last node backward.
	 */
	NodeDeque queue = new NodeDeque();
	MidiSynthesizer manager;
	/**
	 * Receives old sprites still fading after a restart; its output is written before the voices
	 * in every fill, and it is advanced in every skip.
	 */
	AudioMixer mixer = new AudioMixer();
	public static final String EMPTY = "";

	/**
	 * Skips count samples of one voice. For a flag-4 channel with negative releaseTime it advances
	 * samplePhase modulo 2^20, and if the phase wraps inside the skip it builds a fresh sprite and
	 * skips only the samples past the wrap. With step 4096, phase 1040384 and count 5, chunk 2
	 * fits, the new phase is (20480 + 1040384) & 0xfffff = 12288, and count becomes 12288 / 4096 =
	 * 3.
	 */
	void updatePosition(ModelHolder holder, int count) {
		if ((manager.channelFlags[-735039873 * holder.channel] & 4) != 0 && holder.releaseTime * -709324747 < 0) {
			// Phase added per output sample: the channel's frequency step divided by the rate
			// term.
			int step = manager.frequencySteps[holder.channel * -735039873] / (-500997329 * SoundMixer.sampleRate);
			// Samples until the 20-bit samplePhase wraps, rounded up. With step 4096 and
			// phase 1040384: (1048575 + 4096 - 1040384) / 4096 = 2.
			int chunk = (1048575 + step - -463210079 * holder.samplePhase) / step;
			holder.samplePhase = (count * step + holder.samplePhase * -463210079 & 0xfffff) * -1561712031;
			// The phase wraps inside this skip, so the sprite restarts from its sample with the
			// same rate and pan.
			if (chunk <= count) {
				// A zero sample offset keeps the old volume; otherwise the new sprite starts at
				// volume 0 and setVoicePan is told whether the key's packed entry is negative.
				if (0 == manager.sampleOffsets[-735039873 * holder.channel]) {
					holder.stream = Sprite.create(holder.sample, holder.stream.getRate(), holder.stream.getVolume(), holder.stream.getPan());
				} else {
					holder.stream = Sprite.create(holder.sample, holder.stream.getRate(), 0, holder.stream.getPan());
					manager.setVoicePan(holder, holder.patch.packedKeys[holder.key * 1467501219] < 0, (byte) 39);
				}
				// A negative packedKeys entry gives the fresh sprite loop count -1.
				if (holder.patch.packedKeys[1467501219 * holder.key] < 0) {
					holder.stream.setLoopCount(-1);
				}
				// Only the samples after the wrap remain to skip on the new sprite.
				count = holder.samplePhase * -463210079 / step;
			}
		}
		holder.stream.skip(count);
	}

	/**
	 * Skips count samples of the whole stream without producing output; renderVoiceTail is still
	 * called between cuts, with a null buffer and offset 0.
	 */
	@Override
	protected void skip(int count) {
		try {
			mixer.writeSample(count);
			for (ModelHolder holder = (ModelHolder) NodeDeque.takeLast(queue); holder != null; holder = (ModelHolder) queue.previousNode()) {
				// Silent voices are passed over and their samplesLeft is left as is.
				if (!MidiSynthesizer.isVoiceSilent(manager, holder, (byte) -77)) {
					int left = count;
					do {
						// samplesLeft counts the samples left before this voice's next control step.
						// If the request fits, skip it in one go and charge it to samplesLeft.
						if (left <= holder.samplesLeft * 1398731197) {
							advance(holder, left, (byte) 14);
							holder.samplesLeft -= 1762316693 * left;
							break;
						}

						// The request outruns samplesLeft, so only those samples are skipped; a
						// false return from renderVoiceTail repeats the split with the remaining
						// count, and true ends this voice's turn.
						advance(holder, holder.samplesLeft * 1398731197, (byte) 14);
						left -= 1398731197 * holder.samplesLeft;
					} while (!manager.renderVoiceTail(holder, null, 0, left, -1805694520));
				}
			}

		} catch (RuntimeException e) {
			// Any RuntimeException is rethrown wrapped with a tag naming this method.
			throw ClientScript.wrapException(e, new StringBuilder().append("nj.ae(").append(')').toString());
		}
	}

	/**
	 * Starts the backward walk at the queue's last holder; when that holder has no stream it moves
	 * on to the nearest earlier holder that has one, and an empty queue yields null.
	 */
	@Override
	protected AudioStream peekBuffer() {
		try {
			ModelHolder holder = (ModelHolder) NodeDeque.takeLast(queue);
			if (holder == null)
			 return null;
			else if (null != holder.stream)
				return holder.stream;
			else
				return nextBuffer();

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nj.ac(").append(')').toString());
		}
	}

	/**
	 * Steps back one holder at a time from where the last takeLast or previousNode call left the
	 * queue, returning the first non-null stream, or null once previousNode runs out.
	 */
	@Override
	protected AudioStream nextBuffer() {
		try {
			ModelHolder holder;
			do {
				holder = (ModelHolder) queue.previousNode();
				if (holder == null)
				 return null;
			} while (null == holder.stream);

			return holder.stream;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nj.ao(").append(')').toString());
		}
	}

	/**
	 * Reports no buffered samples.
	 */
	@Override
	protected int available() {
		try {
			return 0;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nj.af(").append(')').toString());
		}
	}

	void resampleLoop(ModelHolder holder, int[] samples, int offset, int length, int end) {
		// An uncalled copy: its factors are scrambled and nothing calls it.
		if ((manager.channelFlags[-1211193706 * holder.channel] & 4) != 0 && -709324747 * holder.releaseTime < 0) {
			int step = manager.frequencySteps[-771816849 * holder.channel] / (-500997329 * SoundMixer.sampleRate);

			while (true) {
				int chunk = (step - 1981435529 - holder.samplePhase * -463210079) / step;
				if (chunk > length) {
					holder.samplePhase += length * step * -1561712031;
					break;
				}

				holder.stream.mixInto(samples, offset, chunk);
				offset += chunk;
				length -= chunk;
				holder.samplePhase += (step * chunk - 1900422942) * -1561712031;
				int blockSize = 1718980459 * SoundMixer.sampleRate / -1692097025;
				int maxBlock = 262144 / step;
				if (maxBlock < blockSize) {
					blockSize = maxBlock;
				}

				Sprite oldSprite = holder.stream;
				if (0 == manager.sampleOffsets[-931211097 * holder.channel]) {
					holder.stream = Sprite.create(holder.sample, oldSprite.getRate(), oldSprite.getVolume(), oldSprite.getPan());
				} else {
					holder.stream = Sprite.create(holder.sample, oldSprite.getRate(), 0, oldSprite.getPan());
					manager.setVoicePan(holder, holder.patch.packedKeys[1467501219 * holder.key] < 0, (byte) 27);
					holder.stream.fadeIn(blockSize, oldSprite.getVolume());
				}

				if (holder.patch.packedKeys[1467501219 * holder.key] < 0) {
					holder.stream.setLoopCount(-1);
				}

				// The old sprite fades out and is mixed through the rest of the window up to end;
				// if still active it goes to the mixer.
				oldSprite.fadeOut(blockSize);
				oldSprite.mixInto(samples, offset, end - offset);
				if (oldSprite.isActive()) {
					mixer.addStream(oldSprite);
				}
			}
		}

		holder.stream.mixInto(samples, offset, length);
	}

	/**
	 * Mixes length samples into samples from offset: mixer output first, then each voice split at
	 * samplesLeft as in skip, with mixSegment drawing the audio and end set to pos + left so a
	 * fading old sprite can cover the whole remaining window.
	 */
	@Override
	protected void fill(int[] samples, int offset, int length) {
		mixer.writeSamples(samples, offset, length);

		ModelHolder holder;
		for (holder = (ModelHolder) NodeDeque.takeLast(queue); null != holder; holder = (ModelHolder) queue.previousNode()) {
			if (!MidiSynthesizer.isVoiceSilent(manager, holder, (byte) -112)) {
				// pos and left are reset per voice because every voice covers the same window of
				// the buffer.
				int pos = offset;
				int left = length;
				do {
					if (left <= holder.samplesLeft * 1398731197) {
						mixSegment(holder, samples, pos, left, pos + left, (byte) 121);
						holder.samplesLeft -= 1762316693 * left;
						break;
					}

					// Mix up to the control boundary, then move pos past it and give
					// renderVoiceTail the buffer, the new position and the remaining count.
					mixSegment(holder, samples, pos, holder.samplesLeft * 1398731197, pos + left, (byte) 86);
					pos += 1398731197 * holder.samplesLeft;
					left -= holder.samplesLeft * 1398731197;
				} while (!manager.renderVoiceTail(holder, samples, pos, left, -957212704));

			}
		}

	}

	/**
	 * Same split as skip, without the exception wrapping.
	 */
	@Override
	protected void skipSamples(int count) {
		mixer.writeSample(count);

		ModelHolder holder;
		for (holder = (ModelHolder) NodeDeque.takeLast(queue); holder != null; holder = (ModelHolder) queue.previousNode()) {
			if (!MidiSynthesizer.isVoiceSilent(manager, holder, (byte) -55)) {
				int left = count;
				do {
					if (left <= holder.samplesLeft * 1398731197) {
						advance(holder, left, (byte) 14);
						holder.samplesLeft -= 1762316693 * left;
						break;
					}

					advance(holder, holder.samplesLeft * 1398731197, (byte) 14);
					left -= 1398731197 * holder.samplesLeft;
				} while (!manager.renderVoiceTail(holder, null, 0, left, 604705726));
			}
		}

	}

	/**
	 * Skips count samples of one voice like updatePosition, with mode checks: every caller here
	 * passes 14, and any other mode makes a flag-4 voice return at once without skipping.
	 */
	void advance(ModelHolder holder, int count, byte mode) {
		try {
			if ((this.manager.channelFlags[-735039873 * holder.channel] & 4) != 0) {
				if (mode != 14) {
					return;
				}

				if (holder.releaseTime * -709324747 < 0) {
					if (mode != 14) {
						return;
					}

					int step = this.manager.frequencySteps[holder.channel * -735039873] / (-500997329 * SoundMixer.sampleRate);
					int chunk = (1048575 + step - -463210079 * holder.samplePhase) / step;
					holder.samplePhase = (count * step + holder.samplePhase * -463210079 & 0xfffff) * -1561712031;
					if (chunk <= count) {
						if (mode != 14) {
							throw new IllegalStateException();
						}

						if (0 == this.manager.sampleOffsets[-735039873 * holder.channel]) {
							if (mode != 14) {
								return;
							}

							holder.stream = Sprite.create(holder.sample, holder.stream.getRate(), holder.stream.getVolume(), holder.stream.getPan());
						} else {
							holder.stream = Sprite.create(holder.sample, holder.stream.getRate(), 0, holder.stream.getPan());
							MidiSynthesizer manager = this.manager;
							boolean looping;
							if (holder.patch.packedKeys[holder.key * 1467501219] < 0) {
								if (mode != 14) {
									throw new IllegalStateException();
								}

								looping = true;
							} else {
								looping = false;
							}
							// looping comes from the sign of the key's packedKeys entry, as in the
							// other restart paths.
							manager.setVoicePan(holder, looping, (byte) 121);
						}

						if (holder.patch.packedKeys[1467501219 * holder.key] < 0) {
							if (mode != 14) {
								throw new IllegalStateException();
							}

							holder.stream.setLoopCount(-1);
						}

						count = holder.samplePhase * -463210079 / step;
					}
				}
			}

			holder.stream.skip(count);

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nj.ay(").append(')').toString());
		}
	}

	/**
	 * Same phase-wrap skip as advance with mode 14, without the mode checks or exception wrapping.
	 */
	void advancePosition(ModelHolder holder, int count) {
		if ((manager.channelFlags[-735039873 * holder.channel] & 4) != 0 && holder.releaseTime * -709324747 < 0) {
			int step = manager.frequencySteps[holder.channel * -735039873] / (-500997329 * SoundMixer.sampleRate);
			int chunk = (1048575 + step - -463210079 * holder.samplePhase) / step;
			holder.samplePhase = (count * step + holder.samplePhase * -463210079 & 0xfffff) * -1561712031;
			if (chunk <= count) {
				if (0 == manager.sampleOffsets[-735039873 * holder.channel]) {
					holder.stream = Sprite.create(holder.sample, holder.stream.getRate(), holder.stream.getVolume(), holder.stream.getPan());
				} else {
					holder.stream = Sprite.create(holder.sample, holder.stream.getRate(), 0, holder.stream.getPan());
					manager.setVoicePan(holder, holder.patch.packedKeys[holder.key * 1467501219] < 0, (byte) 54);
				}

				if (holder.patch.packedKeys[1467501219 * holder.key] < 0) {
					holder.stream.setLoopCount(-1);
				}

				count = holder.samplePhase * -463210079 / step;
			}
		}
		holder.stream.skip(count);
	}

	/**
	 * Same mixing as fill.
	 */
	@Override
	protected void mixSamples(int[] samples, int offset, int length) {
		mixer.writeSamples(samples, offset, length);
		ModelHolder holder;
		for (holder = (ModelHolder) NodeDeque.takeLast(queue); null != holder; holder = (ModelHolder) queue.previousNode()) {
			if (!MidiSynthesizer.isVoiceSilent(manager, holder, (byte) -65)) {
				int pos = offset;
				int left = length;
				do {
					if (left <= holder.samplesLeft * 1398731197) {
						mixSegment(holder, samples, pos, left, pos + left, (byte) 14);
						holder.samplesLeft -= 1762316693 * left;
						break;
					}

					mixSegment(holder, samples, pos, holder.samplesLeft * 1398731197, pos + left, (byte) 16);
					pos += 1398731197 * holder.samplesLeft;
					left -= holder.samplesLeft * 1398731197;
				} while (!manager.renderVoiceTail(holder, samples, pos, left, -1974582974));
			}
		}
	}

	/**
	 * Queues one sound effect for the frame key into the client's sound slots, unless 50 slots are
	 * already counted, the source has no entries, the key is absent or its list empty, the
	 * weighted roll picks nothing, or the matching volume setting is 0. A mode of -1 or below
	 * throws IllegalStateException once frameEntries is present.
	 */
	static void playEffect(FrameSequence source, int key, int x, int y, boolean forceZero, byte mode) {
		try {
			if (client.soundCount * 421968307 >= 50)
				return;
			if (null == source.frameEntries) {
				return;
			}

			if (mode <= -1) {
				throw new IllegalStateException();
			}

			if (source.frameEntries.containsKey(key)) {
				ArrayList effects = (ArrayList) source.frameEntries.get(key);
				if (effects.isEmpty())
					return;
				int index = 0;
				// A single entry is taken without a roll.
				if (effects.size() > 1) {
					// pick one entry, weighted by its share of a roll from 1 to 100
					int roll = 1 + (int) (Math.random() * 100.0);
					int accum = 0;
					// Each entry claims the range [prev, accum), as wide as its originY term. With
					// weights 30 and 70, a roll of 45 misses [0,30), lands in [30,100) and selects
					// index 1; a roll of 100 hits no range, index reaches 2 and the effect is
					// dropped.
					for (Bounds2 bounds : (ArrayList<Bounds2>)effects) {
						int prev = accum;
						accum += 1564917819 * bounds.originY;
						if (prev <= roll && roll < accum)
							break;
						index++;
					}

					if (index >= effects.size())
						return;
				}

				Bounds2 entry = (Bounds2) effects.get(index);
				// The low 5 bits of the extentY term pick which volume gates the effect: nonzero
				// needs the area sound volume, zero the plain sound effect volume.
				int bits = -158409537 * entry.extentY & 0x1f;

				if (bits > 0) {
					if (ClientSettings.current.getAreaSoundEffectVolume() == 0) {
						return;
					}
				}

				if (0 == bits && ClientSettings.current.getSoundEffectVolume() == 0) {
					return;
				}

				Bounds2 chosen = entry;
				int px = x;
				int py = y;
				boolean keepZero = forceZero;
				if (null == chosen) {
					return;
				}

				// The full extentY term, not only its low bits, decides placement: zero means
				// position 0, stored only when forceZero is set.
				if (chosen.extentY * -158409537 == 0) {
					if (!keepZero) {
						return;
					}

					client.soundPositions[421968307 * client.soundCount] = 0;
				} else {
					// The position packs (v - 64) / 128 for x at bit 16 and for y at bit 8, plus
					// the extentY term in the low bits; x 6464 and y 2624 with term 5 give (50 <<
					// 16) + (20 << 8) + 5 = 3281925.
					int x2 = (px - 64) / 128;
					int y2 = (py - 64) / 128;
					client.soundPositions[421968307 * client.soundCount] = (x2 << 16) + (y2 << 8) + chosen.extentY * -158409537;
				}

				// The chosen entry fills the id, loop and volume slots; the delay starts at 0 and
				// the sound slot is left null.
				client.soundIds[421968307 * client.soundCount] = chosen.originX * -130506163;
				client.soundLoops[421968307 * client.soundCount] = chosen.extentX * 1584666637;
				client.soundDelays[421968307 * client.soundCount] = 0;
				client.sounds[421968307 * client.soundCount] = null;
				client.soundVolumes[421968307 * client.soundCount] = 2056787783 * chosen.extentZ;
				// soundCount moves on only after every slot for this effect is written.
				client.soundCount += 645307771;
				client.onSoundAdded(-1);
			}

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nj.hl(").append(')').toString());
		}
	}

	/**
	 * Same as peekBuffer, without the exception wrapping.
	 */
	@Override
	protected AudioStream peekStream() {
		ModelHolder holder = (ModelHolder) NodeDeque.takeLast(queue);
		if (holder == null)
			return null;
		else if (null != holder.stream)
			return holder.stream;
		else
			return nextBuffer();
	}

	/**
	 * Returns the cache node for key, or null on a miss; a hit is passed to addLast on cache.queue
	 * before it is returned.
	 */
	public static LinkedNode lookupCache(LruCache cache, long key) {
		if (cache == null)
		 cache.remove(key);

		LinkedNode node = (LinkedNode) cache.table.get(key);
		if (node != null)
			cache.queue.addLast(node);

		return node;
	}

	/**
	 * Reports no latency.
	 */
	@Override
	protected int getLatency() {
		return 0;
	}

	void resampleChunk(ModelHolder holder, int[] samples, int offset, int length, int end) {
		// An uncalled copy: its factors are scrambled and nothing calls it.
		if ((manager.channelFlags[-1854666624 * holder.channel] & 4) != 0 && -969337699 * holder.releaseTime < 0) {
			int step = manager.frequencySteps[-1313348297 * holder.channel] / (1488695833 * SoundMixer.sampleRate);
			while (true) {
				int chunk = (step + 1048575 - holder.samplePhase * -463210079) / step;
				if (chunk > length) {
					holder.samplePhase += length * step * -370125627;
					break;
				}

				holder.stream.mixInto(samples, offset, chunk);
				offset += chunk;
				length -= chunk;
				holder.samplePhase += (step * chunk - 1048576) * -1721782909;
				int blockSize = SoundMixer.sampleRate * -500997329 / 1373583218;
				int maxBlock = 262144 / step;
				if (maxBlock < blockSize) {
					blockSize = maxBlock;
				}

				Sprite oldSprite = holder.stream;
				if (0 == manager.sampleOffsets[-735039873 * holder.channel]) {
					holder.stream = Sprite.create(holder.sample, oldSprite.getRate(), oldSprite.getVolume(), oldSprite.getPan());
				} else {
					holder.stream = Sprite.create(holder.sample, oldSprite.getRate(), 0, oldSprite.getPan());
					manager.setVoicePan(holder, holder.patch.packedKeys[holder.key * 1467501219] < 0, (byte) 64);
					holder.stream.fadeIn(blockSize, oldSprite.getVolume());
				}

				if (holder.patch.packedKeys[holder.key * 1467501219] < 0) {
					holder.stream.setLoopCount(-1);
				}

				oldSprite.fadeOut(blockSize);
				oldSprite.mixInto(samples, offset, end - offset);
				if (oldSprite.isActive()) {
					mixer.addStream(oldSprite);
				}
			}
		}

		holder.stream.mixInto(samples, offset, length);
	}

	/**
	 * Reports offset 0.
	 */
	@Override
	protected int getOffset() {
		return 0;
	}

	/**
	 * Same crossfading mix as mixSegment, without the mode checks or exception wrapping.
	 */
	void resampleSegment(ModelHolder holder, int[] samples, int offset, int length, int end) {
		if ((manager.channelFlags[-735039873 * holder.channel] & 4) != 0 && -709324747 * holder.releaseTime < 0) {
			int step = manager.frequencySteps[-735039873 * holder.channel] / (-500997329 * SoundMixer.sampleRate);

			while (true) {
				int chunk = (step + 1048575 - holder.samplePhase * -463210079) / step;
				if (chunk > length) {
					holder.samplePhase += length * step * -1561712031;
					break;
				}

				holder.stream.mixInto(samples, offset, chunk);
				offset += chunk;
				length -= chunk;
				holder.samplePhase += (step * chunk - 1048576) * -1561712031;
				int blockSize = SoundMixer.sampleRate * -500997329 / 100;
				int maxBlock = 262144 / step;
				if (maxBlock < blockSize) {
					blockSize = maxBlock;
				}

				Sprite oldSprite = holder.stream;
				if (0 == manager.sampleOffsets[-735039873 * holder.channel]) {
					holder.stream = Sprite.create(holder.sample, oldSprite.getRate(), oldSprite.getVolume(), oldSprite.getPan());
				} else {
					holder.stream = Sprite.create(holder.sample, oldSprite.getRate(), 0, oldSprite.getPan());
					manager.setVoicePan(holder, holder.patch.packedKeys[holder.key * 1467501219] < 0, (byte) 51);
					holder.stream.fadeIn(blockSize, oldSprite.getVolume());
				}

				if (holder.patch.packedKeys[holder.key * 1467501219] < 0) {
					holder.stream.setLoopCount(-1);
				}

				oldSprite.fadeOut(blockSize);
				oldSprite.mixInto(samples, offset, end - offset);
				if (oldSprite.isActive()) {
					mixer.addStream(oldSprite);
				}
			}
		}

		holder.stream.mixInto(samples, offset, length);
	}

	/**
	 * Mixes length samples of one voice at offset. For a flag-4 channel with negative releaseTime
	 * the loop mixes up to each phase wrap, then restarts the sprite and crossfades: the old
	 * sprite fades out over blockSize, and the new one fades in when sampleOffsets is set. Every
	 * caller passes a positive mode; with 0 or below a flag-4 voice returns without mixing.
	 */
	void mixSegment(ModelHolder holder, int[] samples, int offset, int length, int end, byte mode) {
		try {
			if ((this.manager.channelFlags[-735039873 * holder.channel] & 4) != 0) {
				if (mode <= 0) return;
				if (-709324747 * holder.releaseTime < 0) {
					if (mode <= 0) {
						throw new IllegalStateException();
					}

					int step = this.manager.frequencySteps[-735039873 * holder.channel] / (-500997329 * SoundMixer.sampleRate);

					while (true) {
						// Samples left until the phase passes 2^20 - 1, rounded up; more than
						// length means no wrap in this call, so only the phase moves.
						int chunk = (step + 1048575 - holder.samplePhase * -463210079) / step;
						if (chunk > length) {
							if (mode <= 0) {
								throw new IllegalStateException();
							}

							holder.samplePhase += length * step * -1561712031;
							break;
						}

						// Mix up to the wrap, then take 2^20 off the phase so it restarts near
						// zero.
						holder.stream.mixInto(samples, offset, chunk);
						offset += chunk;
						length -= chunk;
						holder.samplePhase += (step * chunk - 1048576) * -1561712031;
						// The fade length is a hundredth of the rate term, capped at 262144 /
						// step, the samples for a quarter of the phase range; with a rate term of
						// 22050 and step 8192 it is min(220, 32) = 32.
						int blockSize = SoundMixer.sampleRate * -500997329 / 100;
						int maxBlock = 262144 / step;

						if (maxBlock < blockSize) {
							if (mode <= 0) {
								return;
							}

							blockSize = maxBlock;
						}

						Sprite oldSprite = holder.stream;
						if (0 == this.manager.sampleOffsets[-735039873 * holder.channel]) {
							if (mode <= 0) {
								throw new IllegalStateException();
							}

							holder.stream = Sprite.create(holder.sample, oldSprite.getRate(), oldSprite.getVolume(), oldSprite.getPan());
						} else {
							// With sampleOffsets set, the new sprite starts silent and fades in to
							// the old sprite's volume over blockSize.
							holder.stream = Sprite.create(holder.sample, oldSprite.getRate(), 0, oldSprite.getPan());
							manager.setVoicePan(holder, holder.patch.packedKeys[holder.key * 1467501219] < 0, (byte) 71);
							holder.stream.fadeIn(blockSize, oldSprite.getVolume());
						}

						if (holder.patch.packedKeys[holder.key * 1467501219] < 0) {
							if (mode <= 0) {
								return;
							}

							holder.stream.setLoopCount(-1);
						}

						oldSprite.fadeOut(blockSize);
						// The old sprite is mixed across the whole rest of the window up to end,
						// not only this call's length, so its fade tail overlaps samples that
						// later cuts of the same request mix.
						oldSprite.mixInto(samples, offset, end - offset);
						// A sprite still active after that goes to the mixer, whose output is
						// written at the start of every fill.
						if (oldSprite.isActive()) {
							if (mode <= 0) {
								throw new IllegalStateException();
							}

							mixer.addStream(oldSprite);
						}
					}
				}
			}

			// Mixes what is left after the last wrap, or the whole length when no phase tracking
			// applies.
			holder.stream.mixInto(samples, offset, length);

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nj.ab(").append(')').toString());
		}
	}

	/**
	 * Reports nothing pending.
	 */
	@Override
	protected int getPending() {
		return 0;
	}

	/**
	 * Same mixing as fill.
	 */
	@Override
	protected void readSamples(int[] samples, int offset, int length) {
		mixer.writeSamples(samples, offset, length);
		ModelHolder holder;
		for (holder = (ModelHolder) NodeDeque.takeLast(queue); null != holder; holder = (ModelHolder) queue.previousNode()) {
			if (!MidiSynthesizer.isVoiceSilent(manager, holder, (byte) -114)) {
				int pos = offset;
				int left = length;

				do {
					if (left <= holder.samplesLeft * 1398731197) {
						mixSegment(holder, samples, pos, left, pos + left, (byte) 106);
						holder.samplesLeft -= 1762316693 * left;
						break;
					}

					mixSegment(holder, samples, pos, holder.samplesLeft * 1398731197, pos + left, (byte) 53);
					pos += 1398731197 * holder.samplesLeft;
					left -= holder.samplesLeft * 1398731197;
				} while (!manager.renderVoiceTail(holder, samples, pos, left, 700069752));

			}
		}

	}

	/**
	 * Same as peekBuffer, without the exception wrapping.
	 */
	@Override
	protected AudioStream peekOutput() {
		ModelHolder holder = (ModelHolder) NodeDeque.takeLast(queue);
		if (holder == null)
			return null;
		else if (null != holder.stream)
			return holder.stream;
		else
			return nextBuffer();
	}

	/**
	 * Same mixing as fill, with RuntimeExceptions wrapped.
	 */
	@Override
	protected void mixInto(int[] samples, int offset, int length) {
		try {
			mixer.writeSamples(samples, offset, length);
			ModelHolder holder;
			for (holder = (ModelHolder) NodeDeque.takeLast(queue); null != holder; holder = (ModelHolder) queue.previousNode()) {
				if (!MidiSynthesizer.isVoiceSilent(manager, holder, (byte) -72)) {
					int pos = offset;
					int left = length;
					do {
						if (left <= holder.samplesLeft * 1398731197) {
							mixSegment(holder, samples, pos, left, pos + left, (byte) 36);
							holder.samplesLeft -= 1762316693 * left;
							break;
						}

						mixSegment(holder, samples, pos, holder.samplesLeft * 1398731197, pos + left, (byte) 125);
						pos += 1398731197 * holder.samplesLeft;
						left -= holder.samplesLeft * 1398731197;
					} while (!manager.renderVoiceTail(holder, samples, pos, left, -1536566079));

				}
			}

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nj.aa(").append(')').toString());
		}
	}

	/**
	 * The synthesizer supplies the channel tables, the silence check and renderVoiceTail used for
	 * every voice in the queue.
	 */
	ResamplingSoundStream(MidiSynthesizer manager) {
		this.manager = manager;
	}

	/**
	 * Same backward step as nextBuffer, without the exception wrapping.
	 */
	@Override
	protected AudioStream nextStream() {
		ModelHolder holder;
		do {
			holder = (ModelHolder) queue.previousNode();
			if (holder == null)
				return null;
		} while (null == holder.stream);

		return holder.stream;
	}

	/**
	 * Same backward step as nextBuffer, without the exception wrapping.
	 */
	@Override
	protected AudioStream nextOutput() {
		ModelHolder holder;
		do {
			holder = (ModelHolder) queue.previousNode();
			if (holder == null)
				return null;
		} while (null == holder.stream);

		return holder.stream;
	}

	/**
	 * Same as peekBuffer, without the exception wrapping.
	 */
	@Override
	protected AudioStream firstStream() {
		ModelHolder holder = (ModelHolder) NodeDeque.takeLast(queue);
		if (holder == null)
			return null;
		else if (null != holder.stream)
			return holder.stream;
		else
			return nextBuffer();
	}

}
