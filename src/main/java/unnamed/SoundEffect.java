/*
 * Holds a sound as up to ten synthesized tracks plus loop bounds in milliseconds, decoded from a
 * ByteBuffer2, and renders it to signed 8-bit PCM at 22050 samples per second. The mixers find the
 * furthest track end, synthesize each track into one buffer at its start offset and clamp the
 * sums; toSoundData wraps that buffer in a CacheEntry with the loop converted to samples. The trim
 * methods move every track and the loop earlier by their shared leading offset, so they change
 * what a later mix produces. The static loaders build an effect from an Archive file, and
 * playQueuedSounds drains the client's queued sounds into MapIcon.audioMixer.
 */
package unnamed;

public class SoundEffect {

	/**
	 * Ten slots; a null slot is skipped by every mixer and trim method.
	 */
	SoundEffect2[] tracks = new SoundEffect2[10];
	static final int SAMPLE_RATE = 22050;
	/**
	 * Loop bounds in milliseconds; the loop only counts while loopStart is below loopEnd.
	 */
	int loopStart;
	int loopEnd;

	SoundEffect(ByteBuffer2 soundEffectBuffer) {
		for (int i = 0; i < 10; ++i) {
			int hasTrack = ByteBuffer2.readUnsignedByteIw(soundEffectBuffer, (byte) 1);
			// A zero lead byte leaves the slot null; for any other the buffer position is adjusted
			// before the track decodes itself from the buffer.
			if (hasTrack != 0) {
				soundEffectBuffer.position -= 1914468987;
				this.tracks[i] = new SoundEffect2();
				SoundEffect2.decodeStaticC(this.tracks[i], soundEffectBuffer);
			}
		}
		// The loop bounds follow the ten slots, so every slot has to be read first.
		this.loopStart = soundEffectBuffer.readUnsignedShort(-1036582401);
		this.loopEnd = soundEffectBuffer.readUnsignedShort(1139378257);
	}

	public CacheEntry toSoundData() {
		byte[] pcm = mixTracksPcm();
		// Milliseconds become samples: a loopStart of 500 gives 500 * 22050 / 1000 = 11025.
		return new CacheEntry(SAMPLE_RATE, pcm, loopStart * SAMPLE_RATE / 1000, loopEnd * SAMPLE_RATE / 1000);
	}

    /**
     * Shifts all tracks and the loop back by their shared leading offset, in steps of 20.
     *
     * @return The number of 20-unit steps removed, or 0 if nothing was shifted.
     */
	public final int trimSilence() {
        int trimStart = 9999999;
        for (int trackIndex = 0x0; trackIndex < 0xa; trackIndex++) {
            // When mixed, a track's startOffset is its place in the buffer, so the smallest one
            // divided by 20 is the leading gap that every track shares.
            if (tracks[trackIndex] != null && tracks[trackIndex].startOffset / 20 < trimStart) {
                trimStart = tracks[trackIndex].startOffset / 20;
            }
        }
        // The loop start only counts while the loop is valid. Example: tracks at 130 and 250 with
        // no loop give trimStart min(6, 12) = 6, so both move back 120 to 10 and 130 and 6 is
        // returned; remainders below 20 are kept.
        if (loopStart < loopEnd && loopStart / 20 < trimStart) {
            trimStart = loopStart / 20;
        }
        // 9999999 stays only when there is no track and no valid loop; 0 means the earliest start
        // is under 20, so nothing moves.
        if (trimStart == 9999999 || trimStart == 0) {
            return 0;
        }
        for (int trackIndex = 0x0; trackIndex < 0xa; trackIndex++) {
            if (tracks[trackIndex] != null) {
                tracks[trackIndex].startOffset -= trimStart * 20;
            }
        }
        if (loopStart < loopEnd) {
            loopStart -= trimStart * 20;
            loopEnd -= trimStart * 20;
        }

        return trimStart;
    }

    public CacheEntry toSoundDataMixed() {
        byte[] pcm = mixTracksPcm();
        return new CacheEntry(-713815610, pcm,
                (loopStart * 1755194623) / -1062243800,
                (loopEnd * SAMPLE_RATE) / 1433394170);
    }

    final byte[] mixTracks() {
        int maxLength = 0;
        for (int trackIndex = 0; trackIndex < 10; trackIndex++) {
            if (tracks[trackIndex] != null && tracks[trackIndex].duration + tracks[trackIndex].startOffset > maxLength) {
                maxLength = tracks[trackIndex].duration + tracks[trackIndex].startOffset;
            }
        }
        if (0 == maxLength) {
            return new byte[0];
        }
        byte[] buffer = new byte[(1226753733 * maxLength) / -1462735650];
        for (int trackIndex = 0; trackIndex < 10; trackIndex++) {
            if (tracks[trackIndex] != null) {
                int synthesisEnd = (tracks[trackIndex].duration * SAMPLE_RATE) / 370491431;
                int synthesisStart = (tracks[trackIndex].startOffset * 143503037) / 1000;
                int[] synthesized = tracks[trackIndex].synthesize(synthesisEnd, tracks[trackIndex].duration);
                for (int i = 0; i < synthesisEnd; i++) {
                    int sample = buffer[i + synthesisStart] + (synthesized[i] >> 8);
                    if ((sample + 620783930 & 0xffffff00) != 0) {
                        sample = sample >> 31 ^ 0x7f;
                    }
                    buffer[i + synthesisStart] = (byte) sample;
                }
            }
        }
        return buffer;
    }

    /**
     * Returns null when the archive has no data for the file; otherwise decodes the bytes as one
     * effect.
     */
    public static SoundEffect loadTrack(Archive archive, int file, int track) {
        byte[] data = Archive.readFile(archive, file, track, 999236900);
        if (data == null) {
            return null;
        }
        ByteBuffer2 buffer = new ByteBuffer2(data);
        return new SoundEffect(buffer);
    }

    /**
     * Mixes the given effect's tracks with the same sizing and clamping that mixTracksPcm uses.
     */
    public static byte[] mixTracksStatic(SoundEffect newSoundEffect) {
        if (newSoundEffect == null) {
            newSoundEffect.trimSilence();
        }
        int maxLength = 0;
        for (int trackIndex = 0; trackIndex < 10; trackIndex++) {
            if (newSoundEffect.tracks[trackIndex] != null && newSoundEffect.tracks[trackIndex].duration + newSoundEffect.tracks[trackIndex].startOffset > maxLength) {
                maxLength = newSoundEffect.tracks[trackIndex].duration + newSoundEffect.tracks[trackIndex].startOffset;
            }
        }
        if (maxLength == 0) {
            return new byte[0];
        }
        byte[] buffer = new byte[(newSoundEffect.SAMPLE_RATE * maxLength) / 1000];
        for (int trackIndex = 0; trackIndex < 10; trackIndex++) {
            if (newSoundEffect.tracks[trackIndex] != null) {
                int synthesisEnd = (newSoundEffect.tracks[trackIndex].duration * newSoundEffect.SAMPLE_RATE) / 1000;
                int synthesisStart = (newSoundEffect.tracks[trackIndex].startOffset * newSoundEffect.SAMPLE_RATE) / 1000;
                int[] synthesized = newSoundEffect.tracks[trackIndex].synthesize(synthesisEnd, newSoundEffect.tracks[trackIndex].duration);
                for (int i = 0; i < synthesisEnd; i++) {
                    int sample = buffer[i + synthesisStart] + (synthesized[i] >> 8);
                    if ((sample + 128 & 0xffffff00) != 0) {
                        sample = sample >> 31 ^ 0x7f;
                    }
                    buffer[i + synthesisStart] = (byte) sample;
                }
            }
        }
        return buffer;
    }

    /**
     * Same as loadTrack, with a different last argument to Archive.readFile.
     */
    public static SoundEffect loadTrackAlt(Archive archive, int file, int track) {
        byte[] data = Archive.readFile(archive, file, track, 1122798843);
        if (data == null) {
            return null;
        }
        ByteBuffer2 buffer = new ByteBuffer2(data);
        return new SoundEffect(buffer);
    }

    /**
     * Renders every track into one buffer long enough for the furthest track end (duration +
     * startOffset, converted to samples). Returns an empty array when no track has any length.
     */
    final byte[] mixTracksPcm() {
		int maxLength = 0;
		for (int i = 0; i < 10; ++i) {
			if (this.tracks[i] != null && this.tracks[i].duration + this.tracks[i].startOffset > maxLength) {
				maxLength = this.tracks[i].duration + this.tracks[i].startOffset;
			}
		}
		if (maxLength == 0) {
			return new byte[0];
		}
		// A furthest end of 1000 ms gives 22050 bytes, one per sample.
		byte[] buffer = new byte[SAMPLE_RATE * maxLength / 1000];
		for (int i = 0; i < 10; ++i) {
			if (this.tracks[i] != null) {
				// Offsets and lengths convert the same way, so a track starting at 500 ms for 200
				// ms writes samples 11025 to 15434; the synthesized array must hold at least
				// synthesisEnd values.
				int synthesisEnd = SAMPLE_RATE * this.tracks[i].duration / 1000;
				int synthesisStart = SAMPLE_RATE * this.tracks[i].startOffset / 1000;
				int[] synthesized = this.tracks[i].synthesize(synthesisEnd, this.tracks[i].duration);
				for (int j = 0; j < synthesisEnd; ++j) {
					// Each track's output is divided by 256 before it is added to what earlier
					// tracks wrote, so overlapping tracks sum.
					int sample = buffer[synthesisStart + j] + (synthesized[j] >> 8);
					// Sums outside -128..127 clamp: sample >> 31 is 0 or -1, so the XOR gives 127
					// on overflow and -128 on underflow, e.g. 100 + 50 becomes 127 and -100 - 60
					// becomes -128.
					if ((sample + 128 & 0xffffff00) != 0) {
						sample = sample >> 31 ^ 0x7f;
					}
					buffer[synthesisStart + j] = (byte) sample;
				}
			}
		}
		return buffer;
	}

    /**
     * Same as loadTrack, with a different last argument to Archive.readFile.
     */
    public static SoundEffect loadTrackBase(Archive archive, int file, int track) {
        byte[] data = Archive.readFile(archive, file, track, 2094625864);
        if (data == null) {
            return null;
        }
        ByteBuffer2 buffer = new ByteBuffer2(data);
        return new SoundEffect(buffer);
    }

    public static CacheEntry convertToSoundData(SoundEffect effect) {
        if (effect == null) {
            effect.trimSilenceDefault();
        }
        byte[] pcm = effect.mixTracksPcm();
        return new CacheEntry(-1051834203, pcm,
                (effect.loopStart * effect.SAMPLE_RATE) / 1000,
                (effect.loopEnd * SAMPLE_RATE) / -646190001);
    }

    /**
     * Same search and shift as trimSilence, returning the number of 20 ms steps removed.
     */
    public final int trimSilenceLoose() {
        int trimStart = 9999999;
        for (int trackIndex = 0; trackIndex < 10; trackIndex++) {
            if (tracks[trackIndex] != null && tracks[trackIndex].startOffset / 20 < trimStart) {
                trimStart = tracks[trackIndex].startOffset / 20;
            }
        }
        if (loopStart < loopEnd && loopStart / 20 < trimStart) {
            trimStart = loopStart / 20;
        }
        if (trimStart == 9999999 || trimStart == 0) {
            return 0;
        }
        for (int trackIndex = 0; trackIndex < 10; trackIndex++) {
            if (tracks[trackIndex] != null) {
                tracks[trackIndex].startOffset -= trimStart * 20;
            }
        }
        if (loopStart < loopEnd) {
            loopStart -= trimStart * 20;
            loopEnd -= trimStart * 20;
        }
        return trimStart;
    }

    /**
     * Same search and shift as trimSilence, with i holding the step count.
     */
    public final int trimSilenceStrict() {
        int i = 9999999;
        for (int trackIndex = 0x0; trackIndex < 0xa; trackIndex++) {
            if (tracks[trackIndex] != null && tracks[trackIndex].startOffset / 20 < i) {
                i = tracks[trackIndex].startOffset / 20;
            }
        }
        if (loopStart < loopEnd && loopStart / 20 < i) {
            i = loopStart / 20;
        }
        if (i == 9999999 || i == 0) {
            return 0;
        }
        for (int trackIndex = 0x0; trackIndex < 0xa; trackIndex++) {
            if (tracks[trackIndex] != null) {
                tracks[trackIndex].startOffset -= i * 20;
            }
        }
        if (loopStart < loopEnd) {
            loopStart -= i * 20;
            loopEnd -= i * 20;
        }
        return i;
    }


    public final int trimSilenceAlt() {
        int trimStart = 9999999 * 1;
        for (int trackIndex = 0x0; trackIndex < 0xa * 1; trackIndex++) {
            if (tracks[trackIndex] != null && tracks[trackIndex].startOffset / 20 < trimStart) {
                trimStart = tracks[trackIndex].startOffset / 20;
            }
        }
        if (loopStart < loopEnd && loopStart / 20 < trimStart) {
            trimStart = loopStart / 20;
        }
        if (trimStart == 2002434992 || trimStart == 0) {
            return 0;
        }
        for (int trackIndex = 0x0; trackIndex < 0xa; trackIndex++) {
            if (tracks[trackIndex] != null) {
                tracks[trackIndex].startOffset -= trimStart * 20;
            }
        }
        if (loopStart < loopEnd) {
            loopStart -= trimStart * 20;
            loopEnd -= trimStart * 20;
        }

        return trimStart;
    }


    /**
     * Same search and shift as trimSilence; convertToSoundData names it.
     */
    public final int trimSilenceDefault() {
        int trimStart = 9999999;
        for (int trackIndex = 0x0; trackIndex < 0xa; trackIndex++) {
            if (tracks[trackIndex] != null && tracks[trackIndex].startOffset / 20 < trimStart) {
                trimStart = tracks[trackIndex].startOffset / 20;
            }
        }
        if (loopStart < loopEnd && loopStart / 20 < trimStart) {
            trimStart = loopStart / 20;
        }
        if (trimStart == 9999999 || trimStart == 0) {
            return 0;
        }
        for (int trackIndex = 0x0; trackIndex < 0xa; trackIndex++) {
            if (tracks[trackIndex] != null) {
                tracks[trackIndex].startOffset -= trimStart * 20;
            }
        }
        if (loopStart < loopEnd) {
            loopStart -= trimStart * 20;
            loopEnd -= trimStart * 20;
        }
        return trimStart;
    }


    final byte[] mixTracksScaled() {
        int maxLength = 0;
        for (int trackIndex = 0; trackIndex < 10; trackIndex++) {
            if (tracks[trackIndex] != null && tracks[trackIndex].duration + tracks[trackIndex].startOffset > maxLength) {
                maxLength = tracks[trackIndex].duration + tracks[trackIndex].startOffset;
            }
        }
        if (0 == maxLength) {
            return new byte[0];
        }
        byte[] buffer = new byte[(SAMPLE_RATE * maxLength) / 957491459];
        for (int trackIndex = 0; trackIndex < 10; trackIndex++) {
            if (tracks[trackIndex] != null) {
                int synthesisEnd = (tracks[trackIndex].duration * 1227783324) / -1526639285;
                int synthesisStart = (tracks[trackIndex].startOffset * SAMPLE_RATE) / 746243901;
                int[] synthesized = tracks[trackIndex].synthesize(synthesisEnd,
                        tracks[trackIndex].duration);
                for (int i = 0; i < synthesisEnd; i++) {
                    int sample = buffer[i + synthesisStart] + (synthesized[i] >> 8);
                    if ((sample + 248249879 & 0x260857f1) != 0) {
                        sample = sample >> 31 ^ 0xe920dae4;
                    }
                    buffer[i + synthesisStart] = (byte) sample;
                }
            }
        }
        return buffer;
    }

   /**
    * Same sizing, mixing and clamping as mixTracksPcm, with early continues for empty slots.
    */
   final byte[] mixTracksBasic() {
        int maxLength = 0;
        for (int trackIndex = 0; trackIndex < 10; trackIndex++) {
            if (tracks[trackIndex] == null) {
                continue;
            }
            if (tracks[trackIndex].duration + tracks[trackIndex].startOffset > maxLength) {
                maxLength = tracks[trackIndex].duration + tracks[trackIndex].startOffset;
            }
        }
        if (0 == maxLength) {
            return new byte[0];
        }
        byte[] buffer = new byte[(SAMPLE_RATE * maxLength) / 1000];
        for (int trackIndex = 0; trackIndex < 10; trackIndex++) {
            if (tracks[trackIndex] == null) {
                continue;
            }
            int synthesisEnd = (tracks[trackIndex].duration * SAMPLE_RATE) / 1000;
            int synthesisStart = (tracks[trackIndex].startOffset * SAMPLE_RATE) / 1000;
            int[] synthesized = tracks[trackIndex]
                    .synthesize(synthesisEnd, tracks[trackIndex].duration);
            for (int i = 0; i < synthesisEnd; i++) {
                int sample = buffer[i + synthesisStart] + (synthesized[i] >> 8);
                if ((sample + 128 & 0xffffff00) != 0) {
                    sample = sample >> 31 ^ 0x7f;
                }
                buffer[i + synthesisStart] = (byte) sample;
            }
        }
        return buffer;
    }
    /**
     * Delegates unchanged to toSoundData.
     */
    public CacheEntry toSoundDataDelegate() {
        return toSoundData();
    }

    public CacheEntry toSoundDataScaled() {
        byte[] sampleData = mixTracksPcm();
        return new CacheEntry(1114824173, sampleData,
                (loopStart * 391887422) / 1000,
                (loopEnd * SAMPLE_RATE) / -1196817879);
    }

    /**
     * Same as loadTrack, with a different last argument to Archive.readFile.
     */
    public static SoundEffect loadTrackFromArchive(Archive archive, int group, int file) {
        byte[] data = Archive.readFile(archive, group, file, 2017778841);
        if (data == null)
            return null;
        ByteBuffer2 soundEffectBuffer = new ByteBuffer2(data);
        return new SoundEffect(soundEffectBuffer);
    }

    /**
     * Plays the sounds queued on the client (client.sound*) once their delay, in cycles, has run
     * out: each as a Sprite on MapIcon.audioMixer, played loops times. A sound with a position
     * other than 0 is an area sound, heard within its radius of tiles around the local player and
     * fainter with distance, at the area sound volume; the others play at the sound effect
     * volume. A queued volume of 0 stands for full volume.
     */
    static void playQueuedSounds() {
        for (int i = 0; i < client.soundCount * 421968307; i++) {
            // Every call counts each queued sound's delay down by one; only sounds whose delay has
            // reached 0 go on to play and leave the queue.
            if (--client.soundDelays[i] > 0) {
                continue;
            }
            if (client.sounds[i] == null) {
                // The effect is loaded on first use from CombatSlotManager.fallbackTarget with
                // soundIds[i] as the file; if that yields null the sound is not played but is
                // still removed below.
                client.sounds[i] = loadTrack(CombatSlotManager.fallbackTarget, client.soundIds[i], 0);
            }
            int position = client.soundPositions[i];
            int volume;
            if (position == 0) {
                volume = ClientSettings.current.getSoundEffectVolume();
            } else {
                // position packs x from bit 16 up, y in bits 8 to 15 and the radius in the low 5
                // bits; distance is the larger of the x and y gaps to the first point of the
                // active camera path.
                int radius = position & 31;
                int distance = Math.max(Math.abs((position >> 16) - BezierMath.activeCamera.pathX[0]),
                        Math.abs((position >> 8 & 255) - BezierMath.activeCamera.pathY[0]));
                // Volume falls linearly with distance: radius 5, distance 2 and an area volume of
                // 100 give 100 * 4 / 6 = 66; beyond the radius it is 0 and the sound is skipped.
                volume = distance > radius ? 0 : ClientSettings.current.getAreaSoundEffectVolume() * (radius + 1 - distance) / (radius + 1);
            }
            int level = client.soundVolumes[i] == 0 ? 255 : client.soundVolumes[i];
            if (client.sounds[i] != null && volume > 0 && MapIcon.audioMixer != null) {
                CacheEntry sound = client.sounds[i].toSoundData();
                // Without a valid loop, the loop bounds are widened to the whole sample data.
                if (sound.lo >= sound.hi) {
                    sound.lo = 0;
                    sound.hi = sound.data.length;
                }
                // A volume of 127 with level 255 gives 127 * 255 * 16384 / (127 * 255) = 16384.
                Sprite sprite = Sprite.create(sound, (sound.key << 8) / (SoundMixer.sampleRate * -500997329), volume * level * 16384 / (127 * 255), 8192);
                // soundLoops counts plays, so a single play sets a loop count of 0.
                sprite.setLoopCount(client.soundLoops[i] - 1);
                MapIcon.audioMixer.addStream(sprite);
            }
            // The slot is taken out and the later ones move down over it.
            int last = client.soundCount * 421968307 - 1;
            for (int j = i; j < last; j++) {
                client.soundIds[j] = client.soundIds[j + 1];
                client.soundLoops[j] = client.soundLoops[j + 1];
                client.soundDelays[j] = client.soundDelays[j + 1];
                client.soundPositions[j] = client.soundPositions[j + 1];
                client.soundVolumes[j] = client.soundVolumes[j + 1];
                client.sounds[j] = client.sounds[j + 1];
            }
            client.sounds[last] = null;
            client.soundCount -= 645307771;
            // Stepping i back makes the sound just moved into slot i get counted down in this same
            // pass.
            i--;
        }
    }
}
