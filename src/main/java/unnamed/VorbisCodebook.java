/*
 * Reads a partitioned vector setup from VorbisDecoder.scratchBits and then uses it to fill a float
 * array from a bit stream, drawing on the shared VorbisDecoder.channelStates. Each partition of
 * valueStep entries, from minValue up to maxValue, gets a class number from the ownerIndex state,
 * and each of eight passes adds vectors from the state that valueMap names for that class and
 * pass. decodeVectorsInterleaved and decodeVectorsSequential run the same steps. Two small static
 * helpers forward to a comparator and drop a writer's connection.
 */
package unnamed;

public class VorbisCodebook {

	int dimension;
	int minValue;
	int maxValue;
	int valueStep;
	int quantLevels;
	int ownerIndex;
	int[] valueMap;

	VorbisCodebook() {
		BitReader reader = VorbisDecoder.scratchBits;
		this.dimension = BitReader.readBitsChecked(reader, 16, -1943279672);
		this.minValue = BitReader.readBitsChecked(reader, 24, -1954927610);
		this.maxValue = BitReader.readBitsChecked(reader, 24, -1983679726);
		this.valueStep = BitReader.readBitsChecked(reader, 24, -1948533997) + 1;
		this.quantLevels = BitReader.readBitsChecked(reader, 6, -2091480357) + 1;
		this.ownerIndex = BitReader.readBitsChecked(reader, 8, -2039282809);
		int[] packedBits = new int[this.quantLevels];
		for (int entry = 0; entry < this.quantLevels; ++entry) {
			boolean hasHigh;
			int high = 0;
			// Each class has an 8-bit pass mask: 3 low bits, then 5 high bits only if a flag is
			// set, so a class with flag 0 and low bits 5 uses passes 0 and 2.
			int low = BitReader.readBitsChecked(reader, 3, -2087093607);
			hasHigh = reader.readBitFlag(1771700260) != 0;
			if (hasHigh) {
				high = BitReader.readBitsChecked(reader, 5, -2069706375);
			}
			packedBits[entry] = high << 3 | low;
		}
		this.valueMap = new int[this.quantLevels * 8];
		// valueMap[class * 8 + pass] holds an 8-bit state index where the mask bit is set and -1
		// where it is not.
		for (int entry = 0; entry < this.quantLevels * 8; ++entry) {
			boolean isSet = (packedBits[entry >> 3] & 1 << (entry & 7)) != 0;
			this.valueMap[entry] = isSet ? BitReader.readBitsChecked(reader, 8, -2116914750) : -1;
		}
	}

	public static int compareByKey(NodeComparator comparator, Object first, Object second) {
        if (comparator == null)
            comparator.compare(first, first);
        // Both objects are cast to SlotEntry, so any other type throws ClassCastException.
        return comparator.compareKeys((SlotEntry)first, (SlotEntry)second, (byte)55);
    }

    void decodeVectorsInterleaved(float[] target, int n, boolean isSilent, BitReader reader) {
		for (int k = 0; k < n; ++k) {
			target[k] = 0.0f;
		}
		if (isSilent) {
			return;
		}
		int groupSize = VorbisDecoder.channelStates[this.ownerIndex].vectorSize;
		// Partition count, truncated: minValue 0, maxValue 96 and valueStep 16 give 6.
		int vectorCount = (this.maxValue - this.minValue) / this.valueStep;
		int[] cachedIndices = new int[vectorCount];
		for (int pass = 0; pass < 8; ++pass) {
			int vecOffset = 0;
			while (vecOffset < vectorCount) {
				int digit;
				if (pass == 0) {
					// Only pass 0 reads class numbers; one decoded value holds groupSize of them
					// as base-quantLevels digits, most significant first. With quantLevels 4 and
					// groupSize 2, a value of 9 gives classes 2 then 1, and digits past the last
					// partition are dropped.
					digit = VorbisDecoder.channelStates[this.ownerIndex].decodeIndex(reader);
					for (int d = groupSize - 1; d >= 0; --d) {
						if (vecOffset + d < vectorCount) {
							cachedIndices[vecOffset + d] = digit % this.quantLevels;
						}
						digit /= this.quantLevels;
					}
				}
				// Passes after 0 reuse the classes cached during pass 0.
				for (int v = 0; v < groupSize; ++v) {
					int code = cachedIndices[vecOffset];
					int target2 = this.valueMap[code * 8 + pass];
					if (target2 >= 0) {
						int outBase = this.minValue + vecOffset * this.valueStep;
						ChannelState state = VorbisDecoder.channelStates[target2];
						// With dimension 0 each vector is spread with a stride: valueStep 8 and
						// vectorSize 2 make 4 vectors, the k-th adding to entries k and k + 4 of
						// the partition; otherwise vectors fill the partition consecutively until
						// valueStep entries are written.
						if (this.dimension == 0) {
							digit = this.valueStep / state.vectorSize;
							for (int k = 0; k < digit; ++k) {
								float[] decoded = state.decodeVector(reader);
								for (int j = 0; j < state.vectorSize; ++j) {
									target[outBase + k + j * digit] += decoded[j];
								}
							}
						} else {
							int written = 0;
							while (written < this.valueStep) {
								float[] decoded = state.decodeVector(reader);
								for (int j = 0; j < state.vectorSize; ++j) {
									target[outBase + written] += decoded[j];
									++written;
								}
							}
						}
					}
					++vecOffset;
					if (vecOffset >= vectorCount) {
						break;
					}
				}
			}
		}
	}

    public static void clearOwner(PacketWriter packetWriter) {
        if (packetWriter == null)
            packetWriter.releaseConnection();
        // Drops the writer's reference to its connection.
        packetWriter.connection = null;
    }

    /**
     * Same steps as decodeVectorsInterleaved.
     */
    void decodeVectorsSequential(float[] target, int n, boolean isSilent, BitReader reader) {
		for (int k = 0; k < n; ++k) {
			target[k] = 0.0f;
		}
		if (isSilent) {
			return;
		}
		int groupSize = VorbisDecoder.channelStates[this.ownerIndex].vectorSize;
		int vectorCount = (this.maxValue - this.minValue) / this.valueStep;
		int[] cachedIndices = new int[vectorCount];
		for (int pass = 0; pass < 8; ++pass) {
			int vecOffset = 0;
			while (vecOffset < vectorCount) {
				int digit;
				if (pass == 0) {
					digit = VorbisDecoder.channelStates[this.ownerIndex].decodeIndex(reader);
					for (int d = groupSize - 1; d >= 0; --d) {
						if (vecOffset + d < vectorCount) {
							cachedIndices[vecOffset + d] = digit % this.quantLevels;
						}
						digit /= this.quantLevels;
					}
				}
				for (int v = 0; v < groupSize; ++v) {
					int code = cachedIndices[vecOffset];
					int target2 = this.valueMap[code * 8 + pass];
					if (target2 >= 0) {
						int outBase = this.minValue + vecOffset * this.valueStep;
						ChannelState state = VorbisDecoder.channelStates[target2];
						if (this.dimension == 0) {
							digit = this.valueStep / state.vectorSize;
							for (int k = 0; k < digit; ++k) {
								float[] decoded = state.decodeVector(reader);
								for (int j = 0; j < state.vectorSize; ++j) {
									target[outBase + k + j * digit] += decoded[j];
								}
							}
						} else {
							int written = 0;
							while (written < this.valueStep) {
								float[] decoded = state.decodeVector(reader);
								for (int j = 0; j < state.vectorSize; ++j) {
									target[outBase + written] += decoded[j];
									++written;
								}
							}
						}
					}
					++vecOffset;
					if (vecOffset >= vectorCount) {
						break;
					}
				}
			}
		}
	}
}
