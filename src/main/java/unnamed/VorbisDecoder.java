/*
 * Turns a stored sound into signed 8-bit PCM. Static tables are built once from archive group 0,
 * file 0 and shared by every decoder: block sizes, trig and bit-reversal tables, and the floor,
 * residue, mapping and mode lists. Each instance holds one sound's header fields and packets. A
 * factory checks the setup through ensureSetup, loads the sound's bytes and builds a decoder,
 * whose constructor splits those bytes into packets. A render method then decodes one packet per
 * step, overlaps each block with the previous one, clamps samples to bytes and can pause and
 * resume under a byte budget before returning a CacheEntry. The file also holds a fixed-point
 * blitter for rotated, scaled sprites.
 */
package unnamed;

public class VorbisDecoder extends LinkNode2 {
   /**
    * Short-block pairs of cos and sin of (2i+1)π/(2·size), size/2 floats in all, read by the final
    * rotation of the inverse transform.
    */
   static float[] mdctTwiddleShort;
   int channelCount;
   /**
    * Byte length of the PCM buffer allocated when rendering starts; decoded samples beyond it are
    * dropped.
    */
   int outputSize;
   int sampleRate;
   /**
    * Index of the next packet to decode; it survives between render calls, so decoding resumes
    * where the budget ran out.
    */
   int currentBlock;
   /**
    * One entry per mode: true selects longBlockSize and false selects shortBlockSize, indexed by
    * the mode number read from each packet.
    */
   static boolean[] blockFlags;
   /**
    * Fourth header int. A negative stored value is bit-inverted and sets framingFlag, so the field
    * is non-negative after parsing.
    */
   int bitrateNominal;
   /**
    * A power of two, 1 shifted left by a 4-bit setup field; a field of 8 gives 256.
    */
   static int shortBlockSize;
   /**
    * Short-block counterpart of twiddleLongB: size/4 floats holding cos and -sin of (4i+2)π/size.
    */
   static float[] imdctTwiddleB;
   static int longBlockSize;
   /**
    * The floor, residue and mapping arrays are indexed through mapping fields during decoding.
    * Each is sized from a 6-bit count plus one, so each holds 1 to 64 entries.
    */
   static FloorDecoder[] floors;
   static VorbisCodebook[] residues;
   static VorbisFloor[] mappings;
   /**
    * Long-block cos and -sin pairs of 4πi/size (size/2 floats), used as rotation factors by the
    * butterfly stages. The overlap window is computed inline by the decode methods, not taken from
    * here.
    */
   static float[] windowLong;
   /**
    * One entry per mode: an 8-bit index into mappings.
    */
   static int[] modeMapping;
   /**
    * Set once the static tables are built; ensureSetup and its variants skip reloading while it is
    * true.
    */
   static boolean setupLoaded;
   /**
    * The last decoded block, kept so its second half can be added into the next output. It is
    * allocated at longBlockSize when rendering starts and set to null when rendering ends.
    */
   float[] previousOutput;
   /**
    * Block size of previousOutput. Zero means there is no block yet, so the next decode returns
    * null instead of samples.
    */
   int previousLength;
   /**
    * How many samples of the previous block's second half, counted from its midpoint, go into the
    * next output: rightEnd minus half the block size.
    */
   int overlapOffset;
   /**
    * True when the last block's floor was inactive; that block's tail is then left out of the next
    * output.
    */
   boolean previousFlag;
   /**
    * Non-null only while a render is in progress, which is what lets a render call resume after
    * running out of budget.
    */
   byte[] pcmBuffer;
   static float[] windowShort;
   static float[] mdctTwiddleLong;
   /**
    * A single reader reused by every initTables call; each call resets it to the start of the
    * setup data.
    */
   static BitReader scratchBits;
   /**
    * Working buffer for the block being decoded; it is reallocated at longBlockSize on each
    * decode, then swapped into previousOutput.
    */
   float[] currentOutput;
   /**
    * Sized during setup by an 8-bit count plus one, so it holds 1 to 256 entries.
    */
   static ChannelState[] channelStates;
   static float[] twiddleLongB;
   /**
    * size/8 entries, each holding its index with the bits reversed; read by the swap pass of the
    * inverse transform.
    */
   static int[] bitRevShort;
   static int[] bitRevLong;
   /**
    * Set when the header's fourth int was negative, and passed through to CacheEntry.
    */
   boolean framingFlag;
   /**
    * Bytes of pcmBuffer already filled; the next decoded block is written from here.
    */
   int pcmWritten;
   /**
    * Compressed packets in decode order, split from the sound data by their length bytes.
    */
   byte[][] packets;

   static {
      // The setup reader is created here, but the tables stay unbuilt until an ensureSetup call
      // finds group 0, file 0.
      scratchBits = new BitReader();
      setupLoaded = false;
   }

   /**
    * Fills the per-sound fields from five leading ints, then splits the remaining bytes into
    * packets. parseSetup, parseSetupStatic and parseStream follow the same steps.
    */
   void parseHeader(byte[] data) {
      ByteBuffer2 stream = new ByteBuffer2(data);
      this.channelCount = stream.readInt((byte)-1);
      this.outputSize = stream.readInt((byte)-47);
      this.sampleRate = stream.readInt((byte)7);
      this.bitrateNominal = stream.readInt((byte)-25);
      // A negative stored value doubles as a flag: the bitwise NOT gives back a non-negative
      // number, so a stored -1001 becomes 1000, and framingFlag is set.
      if (this.bitrateNominal < 0) {
         this.bitrateNominal ^= -1;
         this.framingFlag = true;
      }

      // The count must not be negative, or the array allocation throws.
      int count = stream.readInt((byte)20);
      this.packets = new byte[count][];

      for(int i = 0; i < count; ++i) {
         int total = 0;

         int segment;
         // Each packet length is a run of unsigned bytes, summed until one falls below 255. For
         // example 255, 255, 10 gives 520, and a length that is a multiple of 255 needs a trailing
         // 0.
         do {
            segment = ByteBuffer2.readUnsignedByteIw(stream, (byte)1);
            total += segment;
         } while(segment >= 255);

         byte[] chunk = new byte[total];
         // Copies exactly total bytes; a length of zero yields an empty packet.
         ByteBuffer2.readBytesBr(stream, chunk, 0, total, -172465173);
         this.packets[i] = chunk;
      }

   }

   /**
    * Returns null in two cases. If the shared setup is not available yet, it first asks the
    * archive for the wanted file through requestLoad. If the sound's data cannot be loaded, it
    * returns null directly.
    */
   static VorbisDecoder fromArchive(Archive archive, int archiveIndex, int file) {
      // The setup must be in place before a decoder is built, because every decode reads the
      // static tables.
      if (!ensureSetup(archive)) {
         archive.requestLoad(archiveIndex, file, -461714680);
         return null;
      } else {
         byte[] data = Archive.loadData(archive, archiveIndex, file, 1865483472);
         return data == null ? null : new VorbisDecoder(data);
      }
   }

   /**
    * Unpacks a 32-bit packed float: bits 0-20 are the mantissa, bit 31 the sign and bits 21-30 the
    * exponent, less 788. Mantissa 1 with exponent field 788 gives 1.0, and with field 789 gives
    * 2.0.
    */
   static float unpackFloatLow(int packed) {
      int mantissa = packed & 2097151;
      int sign = packed & Integer.MIN_VALUE;
      // The exponent mask leaves out bit 31, so the arithmetic shift cannot pull the sign into the
      // exponent.
      int exponent = (packed & 2145386496) >> 21;
      if (sign != 0) {
         mantissa = -mantissa;
      }

      return (float)((double)mantissa * Math.pow(2.0D, (double)(exponent - 788)));
   }

   /**
    * On first success it builds the static tables from group 0, file 0. While that data is
    * unavailable it returns false and leaves setupLoaded false, so a later call tries again.
    */
   static boolean ensureSetup(Archive archive) {
      if (!setupLoaded) {
         byte[] data = Archive.loadData(archive, 0, 0, 1909685236);
         if (data == null) {
            return false;
         }

         // setupLoaded is set only after the tables are built, so an exception inside
         // initTablesLegacy leaves it false.
         initTablesLegacy(data);
         setupLoaded = true;
      }

      return true;
   }

   /**
    * Same steps as fromArchive: it checks the setup, then builds a decoder from the file's data or
    * returns null.
    */
   static VorbisDecoder fromArchiveRange(Archive archive, int archiveIndex, int file) {
      if (!ensureSetup(archive)) {
         archive.requestLoad(archiveIndex, file, 70758509);
         return null;
      } else {
         byte[] data = Archive.loadData(archive, archiveIndex, file, 1395853625);
         return data == null ? null : new VorbisDecoder(data);
      }
   }

   /**
    * Decodes one packet into a block and returns the samples that are now complete: the previous
    * block's tail overlapped with this block's head. It returns null for the first block after a
    * reset (previousLength 0). It updates previousOutput, previousLength, overlapOffset and
    * previousFlag, so packets must be passed in order after such a reset.
    */
   public static float[] decodeBlockA(VorbisDecoder decoder, int packetIndex) {
      if (decoder == null) {
         return decoder.decodeBlockE(packetIndex);
      }

      // A fresh reader starts at bit 0 of the packet, and the packet's first bit is consumed
      // without use before the mode number is read.
      BitReader reader = new BitReader();
      reader.resetAt(decoder.packets[packetIndex], 0, -1391120544);
      // Allocated at the long size so either block size fits; the previous buffer stays intact
      // until the swap at the end.
      decoder.currentOutput = new float[longBlockSize];
      reader.readBitFlag(1771700260);
      // The mode number's width comes from the mode count minus one. The mode picks both the block
      // size and, through modeMapping, the mapping.
      int mode = BitReader.readBitsChecked(reader, MapElementDefinition.floorLog2(modeMapping.length - 1, 2000223697), -2049310401);
      boolean longBlock = blockFlags[mode];
      int blockSize = longBlock ? longBlockSize : shortBlockSize;
      boolean prevLong = false;
      boolean nextLong = false;
      // Only long blocks carry the two neighbour bits. Short blocks skip them, so both flags stay
      // false and the slopes below span full halves.
      if (longBlock) {
         prevLong = reader.readBitFlag(1771700260) != 0;
         nextLong = reader.readBitFlag(1771700260) != 0;
      }

      int halfSize = blockSize >> 1;
      int leftStart;
      int leftEnd;
      int leftSize;
      // A long block next to a short one narrows its left slope to the short size, centred on the
      // quarter point. Block 2048 with short size 256 gives leftStart 448, leftEnd 576 and
      // leftSize 128; otherwise the slope spans the whole first half.
      if (longBlock && !prevLong) {
         leftStart = (blockSize >> 2) - (shortBlockSize >> 2);
         leftEnd = (blockSize >> 2) + (shortBlockSize >> 2);
         leftSize = shortBlockSize >> 1;
      } else {
         leftStart = 0;
         leftEnd = halfSize;
         leftSize = blockSize >> 1;
      }

      int rightStart;
      int rightEnd;
      int rightSize;
      // Mirror of the left case: with 2048 and 256, rightStart is 1472, rightEnd 1600 and
      // rightSize 128. rightEnd later sets overlapOffset.
      if (longBlock && !nextLong) {
         rightStart = blockSize - (blockSize >> 2) - (shortBlockSize >> 2);
         rightEnd = blockSize - (blockSize >> 2) + (shortBlockSize >> 2);
         rightSize = shortBlockSize >> 1;
      } else {
         rightStart = halfSize;
         rightEnd = blockSize;
         rightSize = blockSize >> 1;
      }

      // The mapping's mode field selects which primaryBooks entry names the floor. decodeFloor
      // reads from the same reader before any residue, so this order follows the packet's bit
      // order.
      VorbisFloor mapping = mappings[modeMapping[mode]];
      int submap = mapping.mode;
      int floorIndex = mapping.primaryBooks[submap];
      SoundCodec floor = floors[floorIndex].decodeFloor(reader);
      // noResidue is handed to every residue decoder of the mapping, together with currentOutput
      // and half the block size.
      boolean noResidue = !floor.isActive(120111031);

      // Residues are decoded in the order of secondaryBooks, each continuing from the reader
      // position the previous one left.
      for(int i = 0; i < mapping.count; ++i) {
         residues[mapping.secondaryBooks[i]].decodeVectorsInterleaved(decoder.currentOutput, blockSize >> 1, noResidue, reader);
      }

      // Only an active floor is rendered, and only after every residue has been written into
      // currentOutput.
      if (floor.isActive(1605880397)) {
         int currentSubmap = mapping.mode;
         int currentFloor = mapping.primaryBooks[currentSubmap];
         SoundCodec.renderFloor(floor, decoder.currentOutput, blockSize >> 1, -709444860);
      }

      // With an inactive floor the transform and window are skipped and the second half is zeroed.
      // The first half is not added below, and previousFlag is set, so the block adds nothing to
      // this output or the next.
      if (!floor.isActive(-458605594)) {
         for(int i = blockSize >> 1; i < blockSize; ++i) {
            decoder.currentOutput[i] = 0.0F;
         }
      } else {
         // inverse MDCT of the decoded spectrum
         int n2 = blockSize >> 1;
         int n4 = blockSize >> 2;
         int n8 = blockSize >> 3;
         float[] buf = decoder.currentOutput;

         // The first half is halved before the mirror, so the mirrored copy carries the same
         // scale.
         for(int i = 0; i < n2; ++i) {
            buf[i] *= 0.5F;
         }

         // Fills the second half with the negated mirror of the first; with 8 entries, buf[4] =
         // -buf[3] and buf[7] = -buf[0].
         for(int i = n2; i < blockSize; ++i) {
            buf[i] = -buf[blockSize - i - 1];
         }

         // Long and short blocks each use their own table set; the index ranges below assume the
         // tables match blockSize.
         float[] window = longBlock ? windowLong : windowShort;
         float[] twiddle = longBlock ? mdctTwiddleLong : mdctTwiddleShort;
         float[] twiddleB = longBlock ? twiddleLongB : imdctTwiddleB;
         int[] bitRev = longBlock ? bitRevLong : bitRevShort;

         // First butterfly: pairs taken from both ends are rotated by one cos and -sin entry of
         // the window table. The results overwrite only the top-end slots just read, so the low
         // half stays intact for the next loop.
         for(int i = 0; i < n4; ++i) {
            float a = buf[4 * i] - buf[blockSize - 4 * i - 1];
            float b = buf[4 * i + 2] - buf[blockSize - 4 * i - 3];
            float cos = window[2 * i];
            float sin = window[2 * i + 1];
            buf[blockSize - 4 * i - 1] = a * cos - b * sin;
            buf[blockSize - 4 * i - 3] = a * sin + b * cos;
         }

         // Second butterfly: sums of odd slots from both halves go into the upper half, and the
         // rotated differences go back into the lower half. The window table is read backwards
         // from n2-4.
         for(int i = 0; i < n8; ++i) {
            float a = buf[n2 + 3 + 4 * i];
            float b = buf[n2 + 1 + 4 * i];
            float c = buf[4 * i + 3];
            float d = buf[4 * i + 1];
            buf[n2 + 3 + 4 * i] = a + c;
            buf[n2 + 1 + 4 * i] = b + d;
            float cos = window[n2 - 4 - 4 * i];
            float sin = window[n2 - 3 - 4 * i];
            buf[4 * i + 3] = (a - c) * cos - (b - d) * sin;
            buf[4 * i + 1] = (b - d) * cos + (a - c) * sin;
         }

         int log2 = MapElementDefinition.floorLog2(blockSize - 1, 1688972660);

         // Each stage halves span and doubles the group count, so every stage covers the whole
         // buffer once. Stage 0 runs 2 groups of span blockSize/4, and stage 1 runs 4 groups of
         // blockSize/8. The window index k·step stays below blockSize/2, the table's length.
         for(int stage = 0; stage < log2 - 3; ++stage) {
            int span = blockSize >> stage + 2;
            int step = 8 << stage;

            for(int group = 0; group < 2 << stage; ++group) {
               int upper = blockSize - span * 2 * group;
               int lower = blockSize - span * (2 * group + 1);

               // Every butterfly here reads and writes odd indices only; the gather after the swap
               // pass keeps just the odd entries.
               for(int k = 0; k < blockSize >> stage + 4; ++k) {
                  int offset = 4 * k;
                  float a = buf[upper - 1 - offset];
                  float b = buf[upper - 3 - offset];
                  float c = buf[lower - 1 - offset];
                  float d = buf[lower - 3 - offset];
                  buf[upper - 1 - offset] = a + c;
                  buf[upper - 3 - offset] = b + d;
                  float cos = window[k * step];
                  float sin = window[k * step + 1];
                  buf[lower - 1 - offset] = (a - c) * cos - (b - d) * sin;
                  buf[lower - 3 - offset] = (b - d) * cos + (a - c) * sin;
               }
            }
         }

         // Swaps 8-float groups into bit-reversed order, moving only their odd entries. The test i
         // < j swaps each pair once, and the loop leaves groups 0 and n8-1 in place.
         for(int i = 1; i < n8 - 1; ++i) {
            int j = bitRev[i];
            if (i < j) {
               int src = 8 * i;
               int dst = 8 * j;
               float tmp = buf[src + 1];
               buf[src + 1] = buf[dst + 1];
               buf[dst + 1] = tmp;
               tmp = buf[src + 3];
               buf[src + 3] = buf[dst + 3];
               buf[dst + 3] = tmp;
               tmp = buf[src + 5];
               buf[src + 5] = buf[dst + 5];
               buf[dst + 5] = tmp;
               tmp = buf[src + 7];
               buf[src + 7] = buf[dst + 7];
               buf[dst + 7] = tmp;
            }
         }

         // Compacts the odd entries into the first half: buf[i] takes buf[2i+1]. Each read is
         // ahead of every slot written so far, so nothing is overwritten before use.
         for(int i = 0; i < n2; ++i) {
            buf[i] = buf[2 * i + 1];
         }

         // Spreads the compacted values over the top two quarters in reverse order. Entries 4i and
         // 4i+1 land at the end of the buffer, and 4i+2 and 4i+3 just below blockSize - n4.
         for(int i = 0; i < n8; ++i) {
            buf[blockSize - 1 - 2 * i] = buf[4 * i];
            buf[blockSize - 2 - 2 * i] = buf[4 * i + 1];
            buf[blockSize - n4 - 1 - 2 * i] = buf[4 * i + 2];
            buf[blockSize - n4 - 2 - 2 * i] = buf[4 * i + 3];
         }

         // Combines mirrored pairs from the upper half with the twiddleB rotation and halves the
         // results. The two indices move toward each other, so each pair is read before it is
         // written.
         for(int i = 0; i < n8; ++i) {
            float cos = twiddleB[2 * i];
            float sin = twiddleB[2 * i + 1];
            float a = buf[n2 + 2 * i];
            float b = buf[n2 + 2 * i + 1];
            float c = buf[blockSize - 2 - 2 * i];
            float d = buf[blockSize - 1 - 2 * i];
            float e = sin * (a - c) + cos * (b + d);
            buf[n2 + 2 * i] = (a + c + e) * 0.5F;
            buf[blockSize - 2 - 2 * i] = (a + c - e) * 0.5F;
            e = sin * (b + d) - cos * (a - c);
            buf[n2 + 2 * i + 1] = (b - d + e) * 0.5F;
            buf[blockSize - 1 - 2 * i] = (-b + d + e) * 0.5F;
         }

         // Final rotation by the twiddle table: it writes n4 values at each end of the first half,
         // buf[i] and buf[n2-1-i], from pairs in the upper half, which are not overwritten here.
         for(int i = 0; i < n4; ++i) {
            buf[i] = buf[2 * i + n2] * twiddle[2 * i] + buf[2 * i + 1 + n2] * twiddle[2 * i + 1];
            buf[n2 - 1 - i] = buf[2 * i + n2] * twiddle[2 * i + 1] - buf[2 * i + 1 + n2] * twiddle[2 * i];
         }

         // These four loops unfold the n2 results into a full block: a negated copy into the top
         // quarter, a shift down, a negated mirror and a copy. Their order matters because each
         // one reads slots that an earlier one wrote.
         for(int i = 0; i < n4; ++i) {
            buf[blockSize - n4 + i] = -buf[i];
         }

         for(int i = 0; i < n4; ++i) {
            buf[i] = buf[n4 + i];
         }

         for(int i = 0; i < n4; ++i) {
            buf[n4 + i] = -buf[n4 - i - 1];
         }

         for(int i = 0; i < n4; ++i) {
            buf[n2 + i] = buf[blockSize - i - 1];
         }

         // Left slope: sin(π/2·sin²(x)) with x rising from near 0 to near π/2 across leftSize
         // samples; leftSize 128 gives x = 0.5/128·π/2 at leftStart. Entries before leftStart are
         // left unwindowed and are never added to the output.
         for(int i = leftStart; i < leftEnd; ++i) {
            float s = (float)Math.sin(((double)(i - leftStart) + 0.5D) / (double)leftSize * 0.5D * 3.141592653589793D);
            decoder.currentOutput[i] *= (float)Math.sin(1.5707963267948966D * (double)s * (double)s);
         }

         // Right slope: adding π/2 turns the inner sine into a cosine, so the factor falls from
         // near 1 to near 0. Entries past rightEnd are not read later, because overlapOffset stops
         // there.
         for(int i = rightStart; i < rightEnd; ++i) {
            float s = (float)Math.sin(((double)(i - rightStart) + 0.5D) / (double)rightSize * 0.5D * 3.141592653589793D + 1.5707963267948966D);
            decoder.currentOutput[i] *= (float)Math.sin(1.5707963267948966D * (double)s * (double)s);
         }
      }

      // The output holds a quarter of the two block sizes summed, since the shift binds after the
      // addition. Two blocks of 256 give 128 samples, and a 2048 block after a 256 block gives
      // 576.
      float[] output = null;
      if (decoder.previousLength > 0) {
         output = new float[decoder.previousLength + blockSize >> 2];
         // The previous block's tail, from its midpoint for overlapOffset samples, forms the start
         // of the output. A 2048 block followed by a short one had rightEnd 1600, so 576 samples
         // are taken from it.
         if (!decoder.previousFlag) {
            for(int i = 0; i < decoder.overlapOffset; ++i) {
               int index = (decoder.previousLength >> 1) + i;
               output[i] += decoder.previousOutput[index];
            }
         }

         // This block's head, from leftStart to its midpoint, is added at the end of the output,
         // so its last sample lines up with the last output slot.
         if (floor.isActive(-268266419)) {
            for(int i = leftStart; i < blockSize >> 1; ++i) {
               output[output.length - (blockSize >> 1) + i] += decoder.currentOutput[i];
            }
         }
      }

      // The swap keeps this block for the next call. The old previous buffer becomes
      // currentOutput, but the next decode replaces it with a fresh array.
      float[] swap = decoder.previousOutput;
      decoder.previousOutput = decoder.currentOutput;
      decoder.currentOutput = swap;
      decoder.previousLength = blockSize;
      // Half the block for a full right slope, and less when a long block is followed by a short
      // one.
      decoder.overlapOffset = rightEnd - (blockSize >> 1);
      decoder.previousFlag = !floor.isActive(2098641775);
      return output;
   }

   /**
    * Parses only the header and the packet list; no audio is decoded until a render method runs.
    */
   VorbisDecoder(byte[] data) {
      parseSetupStatic(this, data);
   }

   /**
    * Same decoding and overlap steps as decodeBlockA, applied to the given decoder's fields.
    */
   public static float[] decodeBlockB(VorbisDecoder decoder, int packetIndex) {
      if (decoder == null) {
         decoder.decodeBlockD(packetIndex);
      }

      BitReader reader = new BitReader();
      // Each call starts a new reader at bit 0 of its packet, so only the overlap fields carry
      // state from one packet to the next.
      reader.resetAt(decoder.packets[packetIndex], 0, -1391120544);
      decoder.currentOutput = new float[longBlockSize];
      reader.readBitFlag(1771700260);
      int mode = BitReader.readBitsChecked(reader, MapElementDefinition.floorLog2(modeMapping.length - 1, 1495156818), -1987735240);
      boolean longBlock = blockFlags[mode];
      int blockSize = longBlock ? longBlockSize : shortBlockSize;
      boolean prevLong = false;
      boolean nextLong = false;
      if (longBlock) {
         prevLong = reader.readBitFlag(1771700260) != 0;
         nextLong = reader.readBitFlag(1771700260) != 0;
      }

      int halfSize = blockSize >> 1;
      int leftStart;
      int leftEnd;
      int leftSize;
      // Same window rule as decodeBlockA. A short block takes full-half slopes, because both
      // neighbour flags stay false.
      if (longBlock && !prevLong) {
         leftStart = (blockSize >> 2) - (shortBlockSize >> 2);
         leftEnd = (blockSize >> 2) + (shortBlockSize >> 2);
         leftSize = shortBlockSize >> 1;
      } else {
         leftStart = 0;
         leftEnd = halfSize;
         leftSize = blockSize >> 1;
      }

      int rightStart;
      int rightEnd;
      int rightSize;
      if (longBlock && !nextLong) {
         rightStart = blockSize - (blockSize >> 2) - (shortBlockSize >> 2);
         rightEnd = blockSize - (blockSize >> 2) + (shortBlockSize >> 2);
         rightSize = shortBlockSize >> 1;
      } else {
         rightStart = halfSize;
         rightEnd = blockSize;
         rightSize = blockSize >> 1;
      }

      VorbisFloor mapping = mappings[modeMapping[mode]];
      int submap = mapping.mode;
      int floorIndex = mapping.primaryBooks[submap];
      // The floor is read first from this packet's reader; the residue loop continues from where
      // it stops.
      SoundCodec floor = floors[floorIndex].decodeFloor(reader);
      boolean noResidue = !floor.isActive(-752362965);

      for(int i = 0; i < mapping.count; ++i) {
         residues[mapping.secondaryBooks[i]].decodeVectorsInterleaved(decoder.currentOutput, blockSize >> 1, noResidue, reader);
      }

      if (floor.isActive(1178546015)) {
         int currentSubmap = mapping.mode;
         int currentFloor = mapping.primaryBooks[currentSubmap];
         SoundCodec.renderFloor(floor, decoder.currentOutput, blockSize >> 1, -480820018);
      }

      // An inactive floor leaves the first half as the residue decoders left it. That half never
      // reaches the output, because the add below also requires an active floor.
      if (!floor.isActive(1664772794)) {
         for(int i = blockSize >> 1; i < blockSize; ++i) {
            decoder.currentOutput[i] = 0.0F;
         }
      } else {
         // inverse MDCT of the decoded spectrum
         int n2 = blockSize >> 1;
         int n4 = blockSize >> 2;
         int n8 = blockSize >> 3;
         float[] buf = decoder.currentOutput;

         for(int i = 0; i < n2; ++i) {
            buf[i] *= 0.5F;
         }

         for(int i = n2; i < blockSize; ++i) {
            buf[i] = -buf[blockSize - i - 1];
         }

         float[] window = longBlock ? windowLong : windowShort;
         float[] twiddle = longBlock ? mdctTwiddleLong : mdctTwiddleShort;
         float[] twiddleB = longBlock ? twiddleLongB : imdctTwiddleB;
         int[] bitRev = longBlock ? bitRevLong : bitRevShort;

         for(int i = 0; i < n4; ++i) {
            float a = buf[4 * i] - buf[blockSize - 4 * i - 1];
            float b = buf[4 * i + 2] - buf[blockSize - 4 * i - 3];
            float cos = window[2 * i];
            float sin = window[2 * i + 1];
            buf[blockSize - 4 * i - 1] = a * cos - b * sin;
            buf[blockSize - 4 * i - 3] = a * sin + b * cos;
         }

         for(int i = 0; i < n8; ++i) {
            float a = buf[n2 + 3 + 4 * i];
            float b = buf[n2 + 1 + 4 * i];
            float c = buf[4 * i + 3];
            float d = buf[4 * i + 1];
            buf[n2 + 3 + 4 * i] = a + c;
            buf[n2 + 1 + 4 * i] = b + d;
            float cos = window[n2 - 4 - 4 * i];
            float sin = window[n2 - 3 - 4 * i];
            buf[4 * i + 3] = (a - c) * cos - (b - d) * sin;
            buf[4 * i + 1] = (b - d) * cos + (a - c) * sin;
         }

         int log2 = MapElementDefinition.floorLog2(blockSize - 1, 1802678045);

         // Same stage shape as in decodeBlockA; its bounds keep every index inside blockSize.
         for(int stage = 0; stage < log2 - 3; ++stage) {
            int span = blockSize >> stage + 2;
            int step = 8 << stage;

            for(int group = 0; group < 2 << stage; ++group) {
               int upper = blockSize - span * 2 * group;
               int lower = blockSize - span * (2 * group + 1);

               for(int k = 0; k < blockSize >> stage + 4; ++k) {
                  int offset = 4 * k;
                  float a = buf[upper - 1 - offset];
                  float b = buf[upper - 3 - offset];
                  float c = buf[lower - 1 - offset];
                  float d = buf[lower - 3 - offset];
                  buf[upper - 1 - offset] = a + c;
                  buf[upper - 3 - offset] = b + d;
                  float cos = window[k * step];
                  float sin = window[k * step + 1];
                  buf[lower - 1 - offset] = (a - c) * cos - (b - d) * sin;
                  buf[lower - 3 - offset] = (b - d) * cos + (a - c) * sin;
               }
            }
         }

         for(int i = 1; i < n8 - 1; ++i) {
            int j = bitRev[i];
            if (i < j) {
               int src = 8 * i;
               int dst = 8 * j;
               float tmp = buf[src + 1];
               buf[src + 1] = buf[dst + 1];
               buf[dst + 1] = tmp;
               tmp = buf[src + 3];
               buf[src + 3] = buf[dst + 3];
               buf[dst + 3] = tmp;
               tmp = buf[src + 5];
               buf[src + 5] = buf[dst + 5];
               buf[dst + 5] = tmp;
               tmp = buf[src + 7];
               buf[src + 7] = buf[dst + 7];
               buf[dst + 7] = tmp;
            }
         }

         for(int i = 0; i < n2; ++i) {
            buf[i] = buf[2 * i + 1];
         }

         for(int i = 0; i < n8; ++i) {
            buf[blockSize - 1 - 2 * i] = buf[4 * i];
            buf[blockSize - 2 - 2 * i] = buf[4 * i + 1];
            buf[blockSize - n4 - 1 - 2 * i] = buf[4 * i + 2];
            buf[blockSize - n4 - 2 - 2 * i] = buf[4 * i + 3];
         }

         for(int i = 0; i < n8; ++i) {
            float cos = twiddleB[2 * i];
            float sin = twiddleB[2 * i + 1];
            float a = buf[n2 + 2 * i];
            float b = buf[n2 + 2 * i + 1];
            float c = buf[blockSize - 2 - 2 * i];
            float d = buf[blockSize - 1 - 2 * i];
            float e = sin * (a - c) + cos * (b + d);
            buf[n2 + 2 * i] = (a + c + e) * 0.5F;
            buf[blockSize - 2 - 2 * i] = (a + c - e) * 0.5F;
            e = sin * (b + d) - cos * (a - c);
            buf[n2 + 2 * i + 1] = (b - d + e) * 0.5F;
            buf[blockSize - 1 - 2 * i] = (-b + d + e) * 0.5F;
         }

         for(int i = 0; i < n4; ++i) {
            buf[i] = buf[2 * i + n2] * twiddle[2 * i] + buf[2 * i + 1 + n2] * twiddle[2 * i + 1];
            buf[n2 - 1 - i] = buf[2 * i + n2] * twiddle[2 * i + 1] - buf[2 * i + 1 + n2] * twiddle[2 * i];
         }

         for(int i = 0; i < n4; ++i) {
            buf[blockSize - n4 + i] = -buf[i];
         }

         for(int i = 0; i < n4; ++i) {
            buf[i] = buf[n4 + i];
         }

         for(int i = 0; i < n4; ++i) {
            buf[n4 + i] = -buf[n4 - i - 1];
         }

         for(int i = 0; i < n4; ++i) {
            buf[n2 + i] = buf[blockSize - i - 1];
         }

         for(int i = leftStart; i < leftEnd; ++i) {
            float s = (float)Math.sin(((double)(i - leftStart) + 0.5D) / (double)leftSize * 0.5D * 3.141592653589793D);
            decoder.currentOutput[i] *= (float)Math.sin(1.5707963267948966D * (double)s * (double)s);
         }

         for(int i = rightStart; i < rightEnd; ++i) {
            float s = (float)Math.sin(((double)(i - rightStart) + 0.5D) / (double)rightSize * 0.5D * 3.141592653589793D + 1.5707963267948966D);
            decoder.currentOutput[i] *= (float)Math.sin(1.5707963267948966D * (double)s * (double)s);
         }
      }

      float[] output = null;
      if (decoder.previousLength > 0) {
         // (previousLength + blockSize) >> 2 samples; a 256 block after a 256 block yields 128.
         output = new float[decoder.previousLength + blockSize >> 2];
         if (!decoder.previousFlag) {
            for(int i = 0; i < decoder.overlapOffset; ++i) {
               int index = (decoder.previousLength >> 1) + i;
               output[i] += decoder.previousOutput[index];
            }
         }

         if (floor.isActive(1345817150)) {
            for(int i = leftStart; i < blockSize >> 1; ++i) {
               output[output.length - (blockSize >> 1) + i] += decoder.currentOutput[i];
            }
         }
      }

      float[] swap = decoder.previousOutput;
      decoder.previousOutput = decoder.currentOutput;
      decoder.currentOutput = swap;
      decoder.previousLength = blockSize;
      // Read by the next call's first overlap loop to decide how much of this block's tail to add.
      decoder.overlapOffset = rightEnd - (blockSize >> 1);
      decoder.previousFlag = !floor.isActive(786733732);
      return output;
   }

   // Draws the sprite rotated by angle and scaled by zoom, clipped to the target bounds.
   public static void drawRotatedSprite(Bitmap sprite, int pivotX, int pivotY, int destX, int destY, int angle, int zoom) {
      if (sprite == null) {
         sprite.setClip(pivotX, pivotX, pivotX, pivotX);
      }

      // A zero zoom returns before the step scale 2^24 / zoom below is formed.
      if (zoom == 0) {
         return;
      }

      // Works in sixteenths of a pixel: the sprite offsets are shifted left by 4 before they are
      // subtracted from the pivot.
      int offsetX = pivotX - (sprite.offsetX << 4);
      int offsetY = pivotY - (sprite.offsetY << 4);
      // The angle is taken modulo 65536 and scaled so that 65536 units make a full turn (65536 ·
      // 9.5874e-5 ≈ 6.2832).
      double radians = (double)(angle & 0xffff) * 9.587379924285257E-5D;
      // The rounded sin·zoom and cos·zoom rotate and scale each corner with one multiply per term.
      int sinZoom = (int)Math.floor(Math.sin(radians) * (double)zoom + 0.5D);
      int cosZoom = (int)Math.floor(Math.cos(radians) * (double)zoom + 0.5D);
      // The four sprite corners relative to the pivot, rotated and scaled. With angle 0 and zoom
      // 4096, x1 - x0 is width·16·4096, which the >> 12 below turns back into width·16.
      int x0 = -offsetX * cosZoom + -offsetY * sinZoom;
      int y0 = -(-offsetX) * sinZoom + -offsetY * cosZoom;
      int x1 = ((sprite.width << 4) - offsetX) * cosZoom + -offsetY * sinZoom;
      int y1 = -((sprite.width << 4) - offsetX) * sinZoom + -offsetY * cosZoom;
      int x2 = -offsetX * cosZoom + ((sprite.height << 4) - offsetY) * sinZoom;
      int y2 = -(-offsetX) * sinZoom + ((sprite.height << 4) - offsetY) * cosZoom;
      int x3 = ((sprite.width << 4) - offsetX) * cosZoom + ((sprite.height << 4) - offsetY) * sinZoom;
      int y3 = -((sprite.width << 4) - offsetX) * sinZoom + ((sprite.height << 4) - offsetY) * cosZoom;
      int minX;
      int maxX;
      // Takes the minimum and maximum over the four rotated corners to form the bounding box.
      if (x0 < x1) {
         minX = x0;
         maxX = x1;
      } else {
         minX = x1;
         maxX = x0;
      }

      if (x2 < minX) {
         minX = x2;
      }

      if (x3 < minX) {
         minX = x3;
      }

      if (x2 > maxX) {
         maxX = x2;
      }

      if (x3 > maxX) {
         maxX = x3;
      }

      int minY;
      int maxY;
      if (y0 < y1) {
         minY = y0;
         maxY = y1;
      } else {
         minY = y1;
         maxY = y0;
      }

      if (y2 < minY) {
         minY = y2;
      }

      if (y3 < minY) {
         minY = y3;
      }

      if (y2 > maxY) {
         maxY = y2;
      }

      if (y3 > maxY) {
         maxY = y3;
      }

      int left = minX >> 12;
      int right = maxX + 4095 >> 12;
      // The box edges are shifted down by 12 bits, with the right and bottom rounded up by adding
      // 4095, before the destination offset is applied.
      int top = minY >> 12;
      int bottom = maxY + 4095 >> 12;
      int screenLeft = left + destX;
      int screenRight = right + destX;
      int screenTop = top + destY;
      int screenBottom = bottom + destY;
      // Converts sixteenths to whole pixels, rounding the far edges up, then clips to the Bitmap
      // clip rectangle.
      int startX = screenLeft >> 4;
      int endX = screenRight + 15 >> 4;
      int startY = screenTop >> 4;
      int endY = screenBottom + 15 >> 4;
      if (startX < Bitmap.clipLeft) {
         startX = Bitmap.clipLeft;
      }

      if (endX > Bitmap.clipRight) {
         endX = Bitmap.clipRight;
      }

      if (startY < Bitmap.clipTop) {
         startY = Bitmap.clipTop;
      }

      if (endY > Bitmap.clipBottom) {
         endY = Bitmap.clipBottom;
      }

      // columns and rows are negative counts that the loops raise to zero; a count that is not
      // negative means the clipped box is empty.
      int columns = startX - endX;
      if (columns >= 0) {
         return;
      }

      int rows = startY - endY;
      if (rows >= 0) {
         return;
      }

      // Index of the first target pixel; rows are Graphics2.width entries apart.
      int rowOffset = startY * Graphics2.width + startX;
      // Source step per screen pixel, in 1/4096 of a source pixel: 2^24 / zoom. Zoom 4096 gives
      // 4096, exactly one source pixel per screen pixel; zoom 8192 gives half a source pixel,
      // drawing the sprite twice as large.
      double stepScale = 1.6777216E7D / (double)zoom;
      int stepSin = (int)Math.floor(Math.sin(radians) * stepScale + 0.5D);
      int stepCos = (int)Math.floor(Math.cos(radians) * stepScale + 0.5D);
      // subX and subY place the first pixel's centre (+8 sixteenths) relative to the destination
      // point; they set the starting texture coordinates.
      int subX = (startX << 4) + 8 - destX;
      int subY = (startY << 4) + 8 - destY;
      // rowU and rowV are the source x and y, in 1/4096 pixel, at the start of the first row
      // before the horizontal subX term is added. offsetX << 8 converts sixteenths into that
      // scale.
      int rowU = (offsetX << 8) - (subY * stepSin >> 4);
      int rowV = (offsetY << 8) + (subY * stepCos >> 4);
      // The nine branches cover each sign combination of stepCos and stepSin, so each row's
      // clipping can use fixed comparisons. The source pixel read is (u >> 12, v >> 12).
      if (stepCos == 0) {
         // Both steps round to zero only for a very large zoom. Every screen pixel then maps to
         // the same source pixel, which fills each row while it is inside the sprite.
         if (stepSin == 0) {
            int row = rows;
            while(row < 0) {
               int offset = rowOffset;
               int u = rowU;
               int v = rowV;
               int column = columns;
               // One bounds check covers the whole row, because u and v do not change along it.
               if (u >= 0 && v >= 0 && u - (sprite.width << 12) < 0 && v - (sprite.height << 12) < 0) {
                  for(; column < 0; ++column) {
                     int colour = sprite.pixels[(v >> 12) * sprite.width + (u >> 12)];
                     // A colour of 0 is transparent: the target keeps its pixel and only the
                     // offset advances. Every branch below does the same.
                     if (colour != 0) {
                        Bitmap.targetPixels[offset++] = colour;
                     } else {
                        ++offset;
                     }
                  }
               }

               ++row;
               rowOffset += Graphics2.width;
            }
         } else if (stepSin < 0) {
            int row = rows;
            while(row < 0) {
               int offset = rowOffset;
               int u = rowU;
               int v = rowV + (subX * stepSin >> 4);
               int column = columns;
               if (u >= 0 && u - (sprite.width << 12) < 0) {
                  // If v starts at or past the bottom edge, whole columns are skipped until it
                  // drops below. With stepSin -4096 and v 100 past the edge, skip is (-4096 - 100)
                  // / -4096 = 1.
                  if (v - (sprite.height << 12) >= 0) {
                     int skip = (stepSin - (v - (sprite.height << 12))) / stepSin;
                     column += skip;
                     v += stepSin * skip;
                     offset += skip;
                  }

                  // Caps the run so v stays non-negative. v 10000 with stepSin -4096 gives limit
                  // -3: three more pixels, at v 10000, 5904 and 1808.
                  int limit = (v - stepSin) / stepSin;
                  if (limit > column) {
                     column = limit;
                  }

                  for(; column < 0; ++column) {
                     int colour = sprite.pixels[(v >> 12) * sprite.width + (u >> 12)];
                     if (colour != 0) {
                        Bitmap.targetPixels[offset++] = colour;
                     } else {
                        ++offset;
                     }

                     v += stepSin;
                  }
               }

               ++row;
               // Moving down one screen row shifts the start point: u changes by -stepSin and v by
               // +stepCos, which is zero in this branch.
               rowU -= stepSin;
               rowOffset += Graphics2.width;
            }
         } else {
            int row = rows;
            while(row < 0) {
               int offset = rowOffset;
               int u = rowU;
               int v = rowV + (subX * stepSin >> 4);
               int column = columns;
               if (u >= 0 && u - (sprite.width << 12) < 0) {
                  // With v rising, columns are skipped while v is negative, rounding up. stepSin
                  // 4096 and v -100 give (4096 - 1 + 100) / 4096 = 1, landing at 3996.
                  if (v < 0) {
                     int skip = (stepSin - 1 - v) / stepSin;
                     column += skip;
                     v += stepSin * skip;
                     offset += skip;
                  }

                  // Stops before v reaches the height. For a height of 2 pixels (8192), v 0 and
                  // step 4096, the limit is -12287 / 4096 = -2, so two pixels are drawn.
                  int limit = (1 + v - (sprite.height << 12) - stepSin) / stepSin;
                  if (limit > column) {
                     column = limit;
                  }

                  for(; column < 0; ++column) {
                     int colour = sprite.pixels[(v >> 12) * sprite.width + (u >> 12)];
                     if (colour != 0) {
                        Bitmap.targetPixels[offset++] = colour;
                     } else {
                        ++offset;
                     }

                     v += stepSin;
                  }
               }

               ++row;
               rowU -= stepSin;
               rowOffset += Graphics2.width;
            }
         }
      } else if (stepCos < 0) {
         // Horizontal-only stepping with u falling, the mirror of the vertical cases: only u is
         // clipped, against the width.
         if (stepSin == 0) {
            int row = rows;
            while(row < 0) {
               int offset = rowOffset;
               int u = rowU + (subX * stepCos >> 4);
               int v = rowV;
               int column = columns;
               if (v >= 0 && v - (sprite.height << 12) < 0) {
                  if (u - (sprite.width << 12) >= 0) {
                     int skip = (stepCos - (u - (sprite.width << 12))) / stepCos;
                     column += skip;
                     u += stepCos * skip;
                     offset += skip;
                  }

                  int limit = (u - stepCos) / stepCos;
                  if (limit > column) {
                     column = limit;
                  }

                  for(; column < 0; ++column) {
                     int colour = sprite.pixels[(v >> 12) * sprite.width + (u >> 12)];
                     if (colour != 0) {
                        Bitmap.targetPixels[offset++] = colour;
                     } else {
                        ++offset;
                     }

                     u += stepCos;
                  }
               }

               ++row;
               rowV += stepCos;
               rowOffset += Graphics2.width;
            }
         } else if (stepSin < 0) {
            int row = rows;
            while(row < 0) {
               int offset = rowOffset;
               int u = rowU + (subX * stepCos >> 4);
               int v = rowV + (subX * stepSin >> 4);
               int column = columns;
               // Both coordinates move here. u is clipped first, then v, and each skip advances
               // both so they stay on the same line; each limit can only shorten the run further.
               if (u - (sprite.width << 12) >= 0) {
                  int skip = (stepCos - (u - (sprite.width << 12))) / stepCos;
                  column += skip;
                  u += stepCos * skip;
                  v += stepSin * skip;
                  offset += skip;
               }

               // Keeping the larger (less negative) of column and each limit keeps whichever bound
               // ends the run first.
               int limitU = (u - stepCos) / stepCos;
               if (limitU > column) {
                  column = limitU;
               }

               if (v - (sprite.height << 12) >= 0) {
                  int skip = (stepSin - (v - (sprite.height << 12))) / stepSin;
                  column += skip;
                  u += stepCos * skip;
                  v += stepSin * skip;
                  offset += skip;
               }

               int limitV = (v - stepSin) / stepSin;
               if (limitV > column) {
                  column = limitV;
               }

               for(; column < 0; ++column) {
                  int colour = sprite.pixels[(v >> 12) * sprite.width + (u >> 12)];
                  if (colour != 0) {
                     Bitmap.targetPixels[offset++] = colour;
                  } else {
                     ++offset;
                  }

                  u += stepCos;
                  v += stepSin;
               }

               ++row;
               rowU -= stepSin;
               rowV += stepCos;
               rowOffset += Graphics2.width;
            }
         } else {
            int row = rows;
            while(row < 0) {
               int offset = rowOffset;
               int u = rowU + (subX * stepCos >> 4);
               int v = rowV + (subX * stepSin >> 4);
               int column = columns;
               if (u - (sprite.width << 12) >= 0) {
                  int skip = (stepCos - (u - (sprite.width << 12))) / stepCos;
                  column += skip;
                  u += stepCos * skip;
                  v += stepSin * skip;
                  offset += skip;
               }

               int limitU = (u - stepCos) / stepCos;
               if (limitU > column) {
                  column = limitU;
               }

               if (v < 0) {
                  int skip = (stepSin - 1 - v) / stepSin;
                  column += skip;
                  u += stepCos * skip;
                  v += stepSin * skip;
                  offset += skip;
               }

               int limitV = (1 + v - (sprite.height << 12) - stepSin) / stepSin;
               if (limitV > column) {
                  column = limitV;
               }

               for(; column < 0; ++column) {
                  int colour = sprite.pixels[(v >> 12) * sprite.width + (u >> 12)];
                  if (colour != 0) {
                     Bitmap.targetPixels[offset++] = colour;
                  } else {
                     ++offset;
                  }

                  u += stepCos;
                  v += stepSin;
               }

               ++row;
               rowU -= stepSin;
               rowV += stepCos;
               rowOffset += Graphics2.width;
            }
         }
      } else if (stepSin == 0) {
         int row = rows;
         while(row < 0) {
            int offset = rowOffset;
            int u = rowU + (subX * stepCos >> 4);
            int v = rowV;
            int column = columns;
            if (v >= 0 && v - (sprite.height << 12) < 0) {
               if (u < 0) {
                  int skip = (stepCos - 1 - u) / stepCos;
                  column += skip;
                  u += stepCos * skip;
                  offset += skip;
               }

               int limit = (1 + u - (sprite.width << 12) - stepCos) / stepCos;
               if (limit > column) {
                  column = limit;
               }

               for(; column < 0; ++column) {
                  int colour = sprite.pixels[(v >> 12) * sprite.width + (u >> 12)];
                  if (colour != 0) {
                     Bitmap.targetPixels[offset++] = colour;
                  } else {
                     ++offset;
                  }

                  u += stepCos;
               }
            }

            ++row;
            rowV += stepCos;
            rowOffset += Graphics2.width;
         }
      } else if (stepSin < 0) {
         int row = rows;
         while(row < 0) {
            int offset = rowOffset;
            int u = rowU + (subX * stepCos >> 4);
            int v = rowV + (subX * stepSin >> 4);
            int column = columns;
            if (u < 0) {
               int skip = (stepCos - 1 - u) / stepCos;
               column += skip;
               u += stepCos * skip;
               v += stepSin * skip;
               offset += skip;
            }

            int limitU = (1 + u - (sprite.width << 12) - stepCos) / stepCos;
            if (limitU > column) {
               column = limitU;
            }

            if (v - (sprite.height << 12) >= 0) {
               int skip = (stepSin - (v - (sprite.height << 12))) / stepSin;
               column += skip;
               u += stepCos * skip;
               v += stepSin * skip;
               offset += skip;
            }

            int limitV = (v - stepSin) / stepSin;
            if (limitV > column) {
               column = limitV;
            }

            for(; column < 0; ++column) {
               int colour = sprite.pixels[(v >> 12) * sprite.width + (u >> 12)];
               if (colour != 0) {
                  Bitmap.targetPixels[offset++] = colour;
               } else {
                  ++offset;
               }

               u += stepCos;
               v += stepSin;
            }

            ++row;
            rowU -= stepSin;
            rowV += stepCos;
            rowOffset += Graphics2.width;
         }
      } else {
         int row = rows;
         while(row < 0) {
            int offset = rowOffset;
            int u = rowU + (subX * stepCos >> 4);
            int v = rowV + (subX * stepSin >> 4);
            int column = columns;
            if (u < 0) {
               int skip = (stepCos - 1 - u) / stepCos;
               column += skip;
               u += stepCos * skip;
               v += stepSin * skip;
               offset += skip;
            }

            int limitU = (1 + u - (sprite.width << 12) - stepCos) / stepCos;
            if (limitU > column) {
               column = limitU;
            }

            if (v < 0) {
               int skip = (stepSin - 1 - v) / stepSin;
               column += skip;
               u += stepCos * skip;
               v += stepSin * skip;
               offset += skip;
            }

            int limitV = (1 + v - (sprite.height << 12) - stepSin) / stepSin;
            if (limitV > column) {
               column = limitV;
            }

            for(; column < 0; ++column) {
               int colour = sprite.pixels[(v >> 12) * sprite.width + (u >> 12)];
               if (colour != 0) {
                  Bitmap.targetPixels[offset++] = colour;
               } else {
                  ++offset;
               }

               u += stepCos;
               v += stepSin;
            }

            ++row;
            // Moves to the next screen row, rotating the row start by -stepSin in u and +stepCos
            // in v.
            rowU -= stepSin;
            rowV += stepCos;
            rowOffset += Graphics2.width;
         }
      }
   }

   /**
    * Decodes packets in order into pcmBuffer and pauses when budget[0] is zero or less; a null
    * budget runs to the end. It returns null while unfinished, keeping progress in pcmBuffer,
    * pcmWritten and currentBlock, and returns the finished CacheEntry once every packet is done.
    */
   CacheEntry renderPcm(int[] budget) {
      // An exhausted budget returns before any state is touched.
      if (budget != null && budget[0] <= 0) {
         return null;
      } else {
         // A null pcmBuffer marks a fresh start. previousLength 0 makes the first decoded block
         // return null, since it has no block before it to overlap.
         if (this.pcmBuffer == null) {
            this.previousLength = 0;
            this.previousOutput = new float[longBlockSize];
            this.pcmBuffer = new byte[this.outputSize];
            this.pcmWritten = 0;
            this.currentBlock = 0;
         }

         while(this.currentBlock < this.packets.length) {
            // The budget is checked only between packets, so one packet can push it below zero.
            if (budget != null && budget[0] <= 0) {
               return null;
            }

            float[] samples = decodeBlockC(this, this.currentBlock);
            if (samples != null) {
               int written = this.pcmWritten;
               int length = samples.length;
               // Samples past outputSize are dropped. Once the buffer is full, later packets are
               // still decoded but write nothing.
               if (length > this.outputSize - written) {
                  length = this.outputSize - written;
               }

               for(int i = 0; i < length; ++i) {
                  // Maps -1.0..1.0 onto 0..256, and any value outside 0..255 becomes -1 (too high)
                  // or 0 (too low) through ~sample >> 31; subtracting 128 then gives signed bytes.
                  // 0.5 gives 192, stored as 64; 1.5 gives 320, then -1, stored as 127; -2.0 gives
                  // -128, then 0, stored as -128.
                  int sample = (int)(128.0F + samples[i] * 128.0F);
                  if ((sample & -256) != 0) {
                     sample = ~sample >> 31;
                  }

                  this.pcmBuffer[written++] = (byte)(sample - 128);
               }

               if (budget != null) {
                  // Charges the budget one unit for each byte stored.
                  budget[0] -= written - this.pcmWritten;
               }

               this.pcmWritten = written;
            }

            ++this.currentBlock;
         }

         // Setting previousOutput and pcmBuffer to null drops the working buffers, and the null
         // pcmBuffer makes the next call start again at packet 0.
         this.previousOutput = null;
         byte[] pcm = this.pcmBuffer;
         this.pcmBuffer = null;
         return new CacheEntry(this.channelCount, pcm, this.sampleRate, this.bitrateNominal, this.framingFlag);
      }
   }

   /**
    * The decoder called by every render method; it follows the same steps as decodeBlockA.
    */
   public static float[] decodeBlockC(VorbisDecoder decoder, int packetIndex) {
      if (decoder == null) {
         decoder.decodeBlockE(packetIndex);
      }

      BitReader reader = new BitReader();
      // The index must lie within packets; the render methods pass currentBlock, which their loops
      // keep below packets.length.
      reader.resetAt(decoder.packets[packetIndex], 0, -1391120544);
      decoder.currentOutput = new float[longBlockSize];
      reader.readBitFlag(1771700260);
      int mode = BitReader.readBitsChecked(reader, MapElementDefinition.floorLog2(modeMapping.length - 1, 1536790991), -2118681753);
      boolean longBlock = blockFlags[mode];
      int blockSize = longBlock ? longBlockSize : shortBlockSize;
      boolean prevLong = false;
      boolean nextLong = false;
      if (longBlock) {
         prevLong = reader.readBitFlag(1771700260) != 0;
         nextLong = reader.readBitFlag(1771700260) != 0;
      }

      int halfSize = blockSize >> 1;
      int leftStart;
      int leftEnd;
      int leftSize;
      if (longBlock && !prevLong) {
         leftStart = (blockSize >> 2) - (shortBlockSize >> 2);
         leftEnd = (blockSize >> 2) + (shortBlockSize >> 2);
         leftSize = shortBlockSize >> 1;
      } else {
         leftStart = 0;
         leftEnd = halfSize;
         leftSize = blockSize >> 1;
      }

      int rightStart;
      int rightEnd;
      int rightSize;
      if (longBlock && !nextLong) {
         rightStart = blockSize - (blockSize >> 2) - (shortBlockSize >> 2);
         rightEnd = blockSize - (blockSize >> 2) + (shortBlockSize >> 2);
         rightSize = shortBlockSize >> 1;
      } else {
         // For a short block of 256, both slopes span full halves: left 0..128 and right 128..256,
         // each of size 128.
         rightStart = halfSize;
         rightEnd = blockSize;
         rightSize = blockSize >> 1;
      }

      VorbisFloor mapping = mappings[modeMapping[mode]];
      int submap = mapping.mode;
      int floorIndex = mapping.primaryBooks[submap];
      SoundCodec floor = floors[floorIndex].decodeFloor(reader);
      boolean noResidue = !floor.isActive(406254624);

      for(int i = 0; i < mapping.count; ++i) {
         residues[mapping.secondaryBooks[i]].decodeVectorsInterleaved(decoder.currentOutput, blockSize >> 1, noResidue, reader);
      }

      if (floor.isActive(584179575)) {
         int currentSubmap = mapping.mode;
         int currentFloor = mapping.primaryBooks[currentSubmap];
         SoundCodec.renderFloor(floor, decoder.currentOutput, blockSize >> 1, 1010955897);
      }

      // Skipping the transform still leaves the block's first half in place; previousFlag set
      // below keeps its second half out of the next output.
      if (!floor.isActive(114575274)) {
         for(int i = blockSize >> 1; i < blockSize; ++i) {
            decoder.currentOutput[i] = 0.0F;
         }
      } else {
         // inverse MDCT of the decoded spectrum
         int n2 = blockSize >> 1;
         int n4 = blockSize >> 2;
         int n8 = blockSize >> 3;
         float[] buf = decoder.currentOutput;

         for(int i = 0; i < n2; ++i) {
            buf[i] *= 0.5F;
         }

         for(int i = n2; i < blockSize; ++i) {
            buf[i] = -buf[blockSize - i - 1];
         }

         float[] window = longBlock ? windowLong : windowShort;
         float[] twiddle = longBlock ? mdctTwiddleLong : mdctTwiddleShort;
         float[] twiddleB = longBlock ? twiddleLongB : imdctTwiddleB;
         int[] bitRev = longBlock ? bitRevLong : bitRevShort;

         for(int i = 0; i < n4; ++i) {
            float a = buf[4 * i] - buf[blockSize - 4 * i - 1];
            float b = buf[4 * i + 2] - buf[blockSize - 4 * i - 3];
            float cos = window[2 * i];
            float sin = window[2 * i + 1];
            buf[blockSize - 4 * i - 1] = a * cos - b * sin;
            buf[blockSize - 4 * i - 3] = a * sin + b * cos;
         }

         for(int i = 0; i < n8; ++i) {
            float a = buf[n2 + 3 + 4 * i];
            float b = buf[n2 + 1 + 4 * i];
            float c = buf[4 * i + 3];
            float d = buf[4 * i + 1];
            buf[n2 + 3 + 4 * i] = a + c;
            buf[n2 + 1 + 4 * i] = b + d;
            float cos = window[n2 - 4 - 4 * i];
            float sin = window[n2 - 3 - 4 * i];
            buf[4 * i + 3] = (a - c) * cos - (b - d) * sin;
            buf[4 * i + 1] = (b - d) * cos + (a - c) * sin;
         }

         int log2 = MapElementDefinition.floorLog2(blockSize - 1, 1983334796);

         for(int stage = 0; stage < log2 - 3; ++stage) {
            int span = blockSize >> stage + 2;
            int step = 8 << stage;

            for(int group = 0; group < 2 << stage; ++group) {
               int upper = blockSize - span * 2 * group;
               int lower = blockSize - span * (2 * group + 1);

               for(int k = 0; k < blockSize >> stage + 4; ++k) {
                  int offset = 4 * k;
                  float a = buf[upper - 1 - offset];
                  float b = buf[upper - 3 - offset];
                  float c = buf[lower - 1 - offset];
                  float d = buf[lower - 3 - offset];
                  buf[upper - 1 - offset] = a + c;
                  buf[upper - 3 - offset] = b + d;
                  float cos = window[k * step];
                  float sin = window[k * step + 1];
                  buf[lower - 1 - offset] = (a - c) * cos - (b - d) * sin;
                  buf[lower - 3 - offset] = (b - d) * cos + (a - c) * sin;
               }
            }
         }

         for(int i = 1; i < n8 - 1; ++i) {
            int j = bitRev[i];
            if (i < j) {
               int src = 8 * i;
               int dst = 8 * j;
               float tmp = buf[src + 1];
               buf[src + 1] = buf[dst + 1];
               buf[dst + 1] = tmp;
               tmp = buf[src + 3];
               buf[src + 3] = buf[dst + 3];
               buf[dst + 3] = tmp;
               tmp = buf[src + 5];
               buf[src + 5] = buf[dst + 5];
               buf[dst + 5] = tmp;
               tmp = buf[src + 7];
               buf[src + 7] = buf[dst + 7];
               buf[dst + 7] = tmp;
            }
         }

         for(int i = 0; i < n2; ++i) {
            buf[i] = buf[2 * i + 1];
         }

         for(int i = 0; i < n8; ++i) {
            buf[blockSize - 1 - 2 * i] = buf[4 * i];
            buf[blockSize - 2 - 2 * i] = buf[4 * i + 1];
            buf[blockSize - n4 - 1 - 2 * i] = buf[4 * i + 2];
            buf[blockSize - n4 - 2 - 2 * i] = buf[4 * i + 3];
         }

         for(int i = 0; i < n8; ++i) {
            float cos = twiddleB[2 * i];
            float sin = twiddleB[2 * i + 1];
            float a = buf[n2 + 2 * i];
            float b = buf[n2 + 2 * i + 1];
            float c = buf[blockSize - 2 - 2 * i];
            float d = buf[blockSize - 1 - 2 * i];
            float e = sin * (a - c) + cos * (b + d);
            buf[n2 + 2 * i] = (a + c + e) * 0.5F;
            buf[blockSize - 2 - 2 * i] = (a + c - e) * 0.5F;
            e = sin * (b + d) - cos * (a - c);
            buf[n2 + 2 * i + 1] = (b - d + e) * 0.5F;
            buf[blockSize - 1 - 2 * i] = (-b + d + e) * 0.5F;
         }

         for(int i = 0; i < n4; ++i) {
            buf[i] = buf[2 * i + n2] * twiddle[2 * i] + buf[2 * i + 1 + n2] * twiddle[2 * i + 1];
            buf[n2 - 1 - i] = buf[2 * i + n2] * twiddle[2 * i + 1] - buf[2 * i + 1 + n2] * twiddle[2 * i];
         }

         for(int i = 0; i < n4; ++i) {
            buf[blockSize - n4 + i] = -buf[i];
         }

         for(int i = 0; i < n4; ++i) {
            buf[i] = buf[n4 + i];
         }

         for(int i = 0; i < n4; ++i) {
            buf[n4 + i] = -buf[n4 - i - 1];
         }

         for(int i = 0; i < n4; ++i) {
            buf[n2 + i] = buf[blockSize - i - 1];
         }

         for(int i = leftStart; i < leftEnd; ++i) {
            float s = (float)Math.sin(((double)(i - leftStart) + 0.5D) / (double)leftSize * 0.5D * 3.141592653589793D);
            decoder.currentOutput[i] *= (float)Math.sin(1.5707963267948966D * (double)s * (double)s);
         }

         for(int i = rightStart; i < rightEnd; ++i) {
            float s = (float)Math.sin(((double)(i - rightStart) + 0.5D) / (double)rightSize * 0.5D * 3.141592653589793D + 1.5707963267948966D);
            decoder.currentOutput[i] *= (float)Math.sin(1.5707963267948966D * (double)s * (double)s);
         }
      }

      float[] output = null;
      if (decoder.previousLength > 0) {
         output = new float[decoder.previousLength + blockSize >> 2];
         // A 2048 block followed by a 256 block left overlapOffset 576. The (2048 + 256) >> 2 =
         // 576 output slots are first filled from its tail, and the short block's first 128
         // samples are added at 448..575.
         if (!decoder.previousFlag) {
            for(int i = 0; i < decoder.overlapOffset; ++i) {
               int index = (decoder.previousLength >> 1) + i;
               output[i] += decoder.previousOutput[index];
            }
         }

         if (floor.isActive(428429317)) {
            for(int i = leftStart; i < blockSize >> 1; ++i) {
               output[output.length - (blockSize >> 1) + i] += decoder.currentOutput[i];
            }
         }
      }

      float[] swap = decoder.previousOutput;
      decoder.previousOutput = decoder.currentOutput;
      decoder.currentOutput = swap;
      decoder.previousLength = blockSize;
      decoder.overlapOffset = rightEnd - (blockSize >> 1);
      decoder.previousFlag = !floor.isActive(-342998174);
      return output;
   }

   /**
    * Same unpacking as unpackFloatLow. A set sign bit with mantissa 3 and exponent field 790 gives
    * -12.0.
    */
   static float unpackFloatHigh(int packed) {
      int mantissa = packed & 2097151;
      int sign = packed & Integer.MIN_VALUE;
      int exponent = (packed & 2145386496) >> 21;
      if (sign != 0) {
         mantissa = -mantissa;
      }

      return (float)((double)mantissa * Math.pow(2.0D, (double)(exponent - 788)));
   }

   /**
    * Same budgeted, resumable loop as renderPcm, sharing the same fields, so the two must not be
    * interleaved on one decoder mid-render.
    */
   CacheEntry renderPcmB(int[] budget) {
      if (budget != null && budget[0] <= 0) {
         return null;
      } else {
         if (this.pcmBuffer == null) {
            this.previousLength = 0;
            this.previousOutput = new float[longBlockSize];
            this.pcmBuffer = new byte[this.outputSize];
            this.pcmWritten = 0;
            this.currentBlock = 0;
         }

         while(this.currentBlock < this.packets.length) {
            if (budget != null && budget[0] <= 0) {
               return null;
            }

            float[] samples = decodeBlockC(this, this.currentBlock);
            if (samples != null) {
               int written = this.pcmWritten;
               int length = samples.length;
               if (length > this.outputSize - written) {
                  length = this.outputSize - written;
               }

               for(int i = 0; i < length; ++i) {
                  int sample = (int)(128.0F + samples[i] * 128.0F);
                  if ((sample & -256) != 0) {
                     sample = ~sample >> 31;
                  }

                  this.pcmBuffer[written++] = (byte)(sample - 128);
               }

               if (budget != null) {
                  budget[0] -= written - this.pcmWritten;
               }

               this.pcmWritten = written;
            }

            ++this.currentBlock;
         }

         this.previousOutput = null;
         byte[] pcm = this.pcmBuffer;
         this.pcmBuffer = null;
         return new CacheEntry(this.channelCount, pcm, this.sampleRate, this.bitrateNominal, this.framingFlag);
      }
   }

   /**
    * Same header and packet parsing steps as parseHeader.
    */
   void parseSetup(byte[] data) {
      ByteBuffer2 stream = new ByteBuffer2(data);
      this.channelCount = stream.readInt((byte)17);
      this.outputSize = stream.readInt((byte)-86);
      this.sampleRate = stream.readInt((byte)19);
      this.bitrateNominal = stream.readInt((byte)-66);
      if (this.bitrateNominal < 0) {
         this.bitrateNominal ^= -1;
         this.framingFlag = true;
      }

      int count = stream.readInt((byte)-29);
      this.packets = new byte[count][];

      for(int i = 0; i < count; ++i) {
         int total = 0;

         int segment;
         do {
            segment = ByteBuffer2.readUnsignedByteIw(stream, (byte)1);
            total += segment;
         } while(segment >= 255);

         byte[] chunk = new byte[total];
         ByteBuffer2.readBytesBr(stream, chunk, 0, total, -172465173);
         this.packets[i] = chunk;
      }

   }

   /**
    * Builds every static table from the setup bytes, in the fixed order the data is read. Each of
    * the two passes builds four tables for one block size: pass 0 for the short size, pass 1 for
    * the long.
    */
   static void initTables(byte[] data) {
      BitReader reader = scratchBits;
      reader.resetAt(data, 0, -1391120544);
      // Both sizes are 1 shifted by a 4-bit field; fields of 8 and 11 give 256 and 2048.
      shortBlockSize = 1 << BitReader.readBitsChecked(reader, 4, -2070927300);
      longBlockSize = 1 << BitReader.readBitsChecked(reader, 4, -2106366065);

      for(int pass = 0; pass < 2; ++pass) {
         int size = pass != 0 ? longBlockSize : shortBlockSize;
         int half = size >> 1;
         int quarter = size >> 2;
         int eighth = size >> 3;
         float[] window = new float[half];

         // Window table: size/4 pairs of cos and -sin of 4πi/size. For size 256, pair 1 is
         // cos(π/64) and -sin(π/64).
         for(int i = 0; i < quarter; ++i) {
            window[2 * i] = (float)Math.cos(4.0D * (double)i * 3.141592653589793D / (double)size);
            window[2 * i + 1] = -((float)Math.sin(4.0D * (double)i * 3.141592653589793D / (double)size));
         }

         float[] twiddle = new float[half];

         // Twiddle table: size/4 pairs of cos and sin of (2i+1)π/(2·size), used by the last
         // rotation of the inverse transform.
         for(int i = 0; i < quarter; ++i) {
            twiddle[2 * i] = (float)Math.cos(((double)(2 * i) + 1.0D) * 3.141592653589793D / (double)(2 * size));
            twiddle[2 * i + 1] = (float)Math.sin(((double)(2 * i) + 1.0D) * 3.141592653589793D / (double)(2 * size));
         }

         float[] twiddleB = new float[quarter];

         // twiddleB: size/8 pairs of cos and -sin of (4i+2)π/size, used by the pass that follows
         // the gather.
         for(int i = 0; i < eighth; ++i) {
            twiddleB[2 * i] = (float)Math.cos(((double)(4 * i) + 2.0D) * 3.141592653589793D / (double)size);
            twiddleB[2 * i + 1] = -((float)Math.sin(((double)(4 * i) + 2.0D) * 3.141592653589793D / (double)size));
         }

         // Bit-reversal table over size/8 entries, with the bit count taken from size/8 - 1; the
         // transform's swap pass reads it.
         int[] bitRev = new int[eighth];
         int bits = MapElementDefinition.floorLog2(eighth - 1, 1953331634);

         for(int i = 0; i < eighth; ++i) {
            bitRev[i] = BitOps.reverseBits(i, bits);
         }

         if (pass != 0) {
            windowLong = window;
            mdctTwiddleLong = twiddle;
            twiddleLongB = twiddleB;
            bitRevLong = bitRev;
         } else {
            windowShort = window;
            mdctTwiddleShort = twiddle;
            imdctTwiddleB = twiddleB;
            bitRevShort = bitRev;
         }
      }

      // Counts are stored minus one, so a field of 0 still means one entry; this 8-bit count
      // allows 1 to 256.
      int stateCount = BitReader.readBitsChecked(reader, 8, -2043270517) + 1;
      channelStates = new ChannelState[stateCount];

      for(int i = 0; i < stateCount; ++i) {
         channelStates[i] = new ChannelState();
      }

      // These 16-bit values are read only to move the reader past them.
      int skipCount = BitReader.readBitsChecked(reader, 6, -2064147731) + 1;

      for(int i = 0; i < skipCount; ++i) {
         BitReader.readBitsChecked(reader, 16, -2018469198);
      }

      // Each array is filled in order with newly constructed helpers. Decoding later reaches
      // floors through a mapping's primaryBooks and residues through its secondaryBooks.
      int floorCount = BitReader.readBitsChecked(reader, 6, -1984364979) + 1;
      floors = new FloorDecoder[floorCount];

      for(int i = 0; i < floorCount; ++i) {
         floors[i] = new FloorDecoder();
      }

      int residueCount = BitReader.readBitsChecked(reader, 6, -2013068650) + 1;
      residues = new VorbisCodebook[residueCount];

      for(int i = 0; i < residueCount; ++i) {
         residues[i] = new VorbisCodebook();
      }

      int mappingCount = BitReader.readBitsChecked(reader, 6, -2112634140) + 1;
      mappings = new VorbisFloor[mappingCount];

      for(int i = 0; i < mappingCount; ++i) {
         mappings[i] = new VorbisFloor();
      }

      int modeCount = BitReader.readBitsChecked(reader, 6, -2125912794) + 1;
      blockFlags = new boolean[modeCount];
      modeMapping = new int[modeCount];

      // Per mode: one block-size bit, two 16-bit values that are skipped, then an 8-bit mapping
      // index. Decoding later reads a mode number whose width depends on this count.
      for(int i = 0; i < modeCount; ++i) {
         blockFlags[i] = reader.readBitFlag(1771700260) != 0;
         BitReader.readBitsChecked(reader, 16, -2073004648);
         BitReader.readBitsChecked(reader, 16, -2078184539);
         modeMapping[i] = BitReader.readBitsChecked(reader, 8, -2009280197);
      }

   }

   /**
    * Same table construction, in the same read order, as initTables.
    */
   static void initTablesAlt(byte[] data) {
      BitReader reader = scratchBits;
      reader.resetAt(data, 0, -1391120544);
      shortBlockSize = 1 << BitReader.readBitsChecked(reader, 4, -1978317282);
      longBlockSize = 1 << BitReader.readBitsChecked(reader, 4, -2047749524);

      for(int pass = 0; pass < 2; ++pass) {
         int size = pass != 0 ? longBlockSize : shortBlockSize;
         int half = size >> 1;
         int quarter = size >> 2;
         int eighth = size >> 3;
         float[] window = new float[half];

         for(int i = 0; i < quarter; ++i) {
            window[2 * i] = (float)Math.cos(4.0D * (double)i * 3.141592653589793D / (double)size);
            window[2 * i + 1] = -((float)Math.sin(4.0D * (double)i * 3.141592653589793D / (double)size));
         }

         float[] twiddle = new float[half];

         for(int i = 0; i < quarter; ++i) {
            twiddle[2 * i] = (float)Math.cos(((double)(2 * i) + 1.0D) * 3.141592653589793D / (double)(2 * size));
            twiddle[2 * i + 1] = (float)Math.sin(((double)(2 * i) + 1.0D) * 3.141592653589793D / (double)(2 * size));
         }

         float[] twiddleB = new float[quarter];

         for(int i = 0; i < eighth; ++i) {
            twiddleB[2 * i] = (float)Math.cos(((double)(4 * i) + 2.0D) * 3.141592653589793D / (double)size);
            twiddleB[2 * i + 1] = -((float)Math.sin(((double)(4 * i) + 2.0D) * 3.141592653589793D / (double)size));
         }

         int[] bitRev = new int[eighth];
         int bits = MapElementDefinition.floorLog2(eighth - 1, 1480350543);

         for(int i = 0; i < eighth; ++i) {
            bitRev[i] = BitOps.reverseBits(i, bits);
         }

         if (pass != 0) {
            windowLong = window;
            mdctTwiddleLong = twiddle;
            twiddleLongB = twiddleB;
            bitRevLong = bitRev;
         } else {
            windowShort = window;
            mdctTwiddleShort = twiddle;
            imdctTwiddleB = twiddleB;
            bitRevShort = bitRev;
         }
      }

      int stateCount = BitReader.readBitsChecked(reader, 8, -2053037575) + 1;
      channelStates = new ChannelState[stateCount];

      for(int i = 0; i < stateCount; ++i) {
         channelStates[i] = new ChannelState();
      }

      int skipCount = BitReader.readBitsChecked(reader, 6, -2067836848) + 1;

      for(int i = 0; i < skipCount; ++i) {
         BitReader.readBitsChecked(reader, 16, -1955247559);
      }

      int floorCount = BitReader.readBitsChecked(reader, 6, -1979406493) + 1;
      floors = new FloorDecoder[floorCount];

      for(int i = 0; i < floorCount; ++i) {
         floors[i] = new FloorDecoder();
      }

      int residueCount = BitReader.readBitsChecked(reader, 6, -2020281747) + 1;
      residues = new VorbisCodebook[residueCount];

      for(int i = 0; i < residueCount; ++i) {
         residues[i] = new VorbisCodebook();
      }

      int mappingCount = BitReader.readBitsChecked(reader, 6, -2038697538) + 1;
      mappings = new VorbisFloor[mappingCount];

      for(int i = 0; i < mappingCount; ++i) {
         mappings[i] = new VorbisFloor();
      }

      int modeCount = BitReader.readBitsChecked(reader, 6, -2026540033) + 1;
      blockFlags = new boolean[modeCount];
      modeMapping = new int[modeCount];

      for(int i = 0; i < modeCount; ++i) {
         blockFlags[i] = reader.readBitFlag(1771700260) != 0;
         BitReader.readBitsChecked(reader, 16, -1959368787);
         BitReader.readBitsChecked(reader, 16, -2067122555);
         modeMapping[i] = BitReader.readBitsChecked(reader, 8, -2121399193);
      }

   }

   /**
    * The constructor's parser: fills the given decoder's fields with the same steps as
    * parseHeader.
    */
   public static void parseSetupStatic(VorbisDecoder decoder, byte[] data) {
      if (decoder == null) {
         decoder.parseStream(data);
      } else {
         ByteBuffer2 stream = new ByteBuffer2(data);
         decoder.channelCount = stream.readInt((byte)-15);
         decoder.outputSize = stream.readInt((byte)43);
         decoder.sampleRate = stream.readInt((byte)-27);
         decoder.bitrateNominal = stream.readInt((byte)-33);
         if (decoder.bitrateNominal < 0) {
            decoder.bitrateNominal ^= -1;
            decoder.framingFlag = true;
         }

         int count = stream.readInt((byte)-63);
         decoder.packets = new byte[count][];

         for(int i = 0; i < count; ++i) {
            int total = 0;

            int segment;
            do {
               segment = ByteBuffer2.readUnsignedByteIw(stream, (byte)1);
               total += segment;
            } while(segment >= 255);

            byte[] chunk = new byte[total];
            ByteBuffer2.readBytesBr(stream, chunk, 0, total, -172465173);
            decoder.packets[i] = chunk;
         }

      }
   }

   /**
    * Instance form of the same decode, working on this decoder's fields and returning the
    * completed overlap or null for the first block.
    */
   float[] decodeBlockD(int packetIndex) {
      BitReader reader = new BitReader();
      // Starts at bit 0 of the chosen packet, independent of any earlier reader position.
      reader.resetAt(this.packets[packetIndex], 0, -1391120544);
      this.currentOutput = new float[longBlockSize];
      reader.readBitFlag(1771700260);
      int mode = BitReader.readBitsChecked(reader, MapElementDefinition.floorLog2(modeMapping.length - 1, 2136220891), -2119550828);
      boolean longBlock = blockFlags[mode];
      int blockSize = longBlock ? longBlockSize : shortBlockSize;
      boolean prevLong = false;
      boolean nextLong = false;
      if (longBlock) {
         prevLong = reader.readBitFlag(1771700260) != 0;
         nextLong = reader.readBitFlag(1771700260) != 0;
      }

      int halfSize = blockSize >> 1;
      int leftStart;
      int leftEnd;
      int leftSize;
      if (longBlock && !prevLong) {
         leftStart = (blockSize >> 2) - (shortBlockSize >> 2);
         leftEnd = (blockSize >> 2) + (shortBlockSize >> 2);
         leftSize = shortBlockSize >> 1;
      } else {
         leftStart = 0;
         leftEnd = halfSize;
         leftSize = blockSize >> 1;
      }

      int rightStart;
      int rightEnd;
      int rightSize;
      if (longBlock && !nextLong) {
         rightStart = blockSize - (blockSize >> 2) - (shortBlockSize >> 2);
         rightEnd = blockSize - (blockSize >> 2) + (shortBlockSize >> 2);
         rightSize = shortBlockSize >> 1;
      } else {
         rightStart = halfSize;
         rightEnd = blockSize;
         rightSize = blockSize >> 1;
      }

      // Floor first, then residues, all from the one reader, following the packet's bit order.
      VorbisFloor mapping = mappings[modeMapping[mode]];
      int submap = mapping.mode;
      int floorIndex = mapping.primaryBooks[submap];
      SoundCodec floor = floors[floorIndex].decodeFloor(reader);
      boolean noResidue = !floor.isActive(148714023);

      for(int i = 0; i < mapping.count; ++i) {
         residues[mapping.secondaryBooks[i]].decodeVectorsInterleaved(this.currentOutput, blockSize >> 1, noResidue, reader);
      }

      if (floor.isActive(-695315568)) {
         int currentSubmap = mapping.mode;
         int currentFloor = mapping.primaryBooks[currentSubmap];
         SoundCodec.renderFloor(floor, this.currentOutput, blockSize >> 1, -2109038053);
      }

      if (!floor.isActive(-595451703)) {
         for(int i = blockSize >> 1; i < blockSize; ++i) {
            this.currentOutput[i] = 0.0F;
         }
      } else {
         // inverse MDCT of the decoded spectrum
         int n2 = blockSize >> 1;
         int n4 = blockSize >> 2;
         int n8 = blockSize >> 3;
         float[] buf = this.currentOutput;

         for(int i = 0; i < n2; ++i) {
            buf[i] *= 0.5F;
         }

         for(int i = n2; i < blockSize; ++i) {
            buf[i] = -buf[blockSize - i - 1];
         }

         float[] window = longBlock ? windowLong : windowShort;
         float[] twiddle = longBlock ? mdctTwiddleLong : mdctTwiddleShort;
         float[] twiddleB = longBlock ? twiddleLongB : imdctTwiddleB;
         int[] bitRev = longBlock ? bitRevLong : bitRevShort;

         for(int i = 0; i < n4; ++i) {
            float a = buf[4 * i] - buf[blockSize - 4 * i - 1];
            float b = buf[4 * i + 2] - buf[blockSize - 4 * i - 3];
            float cos = window[2 * i];
            float sin = window[2 * i + 1];
            buf[blockSize - 4 * i - 1] = a * cos - b * sin;
            buf[blockSize - 4 * i - 3] = a * sin + b * cos;
         }

         for(int i = 0; i < n8; ++i) {
            float a = buf[n2 + 3 + 4 * i];
            float b = buf[n2 + 1 + 4 * i];
            float c = buf[4 * i + 3];
            float d = buf[4 * i + 1];
            buf[n2 + 3 + 4 * i] = a + c;
            buf[n2 + 1 + 4 * i] = b + d;
            float cos = window[n2 - 4 - 4 * i];
            float sin = window[n2 - 3 - 4 * i];
            buf[4 * i + 3] = (a - c) * cos - (b - d) * sin;
            buf[4 * i + 1] = (b - d) * cos + (a - c) * sin;
         }

         int log2 = MapElementDefinition.floorLog2(blockSize - 1, 2087274689);

         for(int stage = 0; stage < log2 - 3; ++stage) {
            int span = blockSize >> stage + 2;
            int step = 8 << stage;

            for(int group = 0; group < 2 << stage; ++group) {
               int upper = blockSize - span * 2 * group;
               int lower = blockSize - span * (2 * group + 1);

               for(int k = 0; k < blockSize >> stage + 4; ++k) {
                  int offset = 4 * k;
                  float a = buf[upper - 1 - offset];
                  float b = buf[upper - 3 - offset];
                  float c = buf[lower - 1 - offset];
                  float d = buf[lower - 3 - offset];
                  buf[upper - 1 - offset] = a + c;
                  buf[upper - 3 - offset] = b + d;
                  float cos = window[k * step];
                  float sin = window[k * step + 1];
                  buf[lower - 1 - offset] = (a - c) * cos - (b - d) * sin;
                  buf[lower - 3 - offset] = (b - d) * cos + (a - c) * sin;
               }
            }
         }

         for(int i = 1; i < n8 - 1; ++i) {
            int j = bitRev[i];
            if (i < j) {
               int src = 8 * i;
               int dst = 8 * j;
               float tmp = buf[src + 1];
               buf[src + 1] = buf[dst + 1];
               buf[dst + 1] = tmp;
               tmp = buf[src + 3];
               buf[src + 3] = buf[dst + 3];
               buf[dst + 3] = tmp;
               tmp = buf[src + 5];
               buf[src + 5] = buf[dst + 5];
               buf[dst + 5] = tmp;
               tmp = buf[src + 7];
               buf[src + 7] = buf[dst + 7];
               buf[dst + 7] = tmp;
            }
         }

         for(int i = 0; i < n2; ++i) {
            buf[i] = buf[2 * i + 1];
         }

         for(int i = 0; i < n8; ++i) {
            buf[blockSize - 1 - 2 * i] = buf[4 * i];
            buf[blockSize - 2 - 2 * i] = buf[4 * i + 1];
            buf[blockSize - n4 - 1 - 2 * i] = buf[4 * i + 2];
            buf[blockSize - n4 - 2 - 2 * i] = buf[4 * i + 3];
         }

         for(int i = 0; i < n8; ++i) {
            float cos = twiddleB[2 * i];
            float sin = twiddleB[2 * i + 1];
            float a = buf[n2 + 2 * i];
            float b = buf[n2 + 2 * i + 1];
            float c = buf[blockSize - 2 - 2 * i];
            float d = buf[blockSize - 1 - 2 * i];
            float e = sin * (a - c) + cos * (b + d);
            buf[n2 + 2 * i] = (a + c + e) * 0.5F;
            buf[blockSize - 2 - 2 * i] = (a + c - e) * 0.5F;
            e = sin * (b + d) - cos * (a - c);
            buf[n2 + 2 * i + 1] = (b - d + e) * 0.5F;
            buf[blockSize - 1 - 2 * i] = (-b + d + e) * 0.5F;
         }

         for(int i = 0; i < n4; ++i) {
            buf[i] = buf[2 * i + n2] * twiddle[2 * i] + buf[2 * i + 1 + n2] * twiddle[2 * i + 1];
            buf[n2 - 1 - i] = buf[2 * i + n2] * twiddle[2 * i + 1] - buf[2 * i + 1 + n2] * twiddle[2 * i];
         }

         for(int i = 0; i < n4; ++i) {
            buf[blockSize - n4 + i] = -buf[i];
         }

         for(int i = 0; i < n4; ++i) {
            buf[i] = buf[n4 + i];
         }

         for(int i = 0; i < n4; ++i) {
            buf[n4 + i] = -buf[n4 - i - 1];
         }

         for(int i = 0; i < n4; ++i) {
            buf[n2 + i] = buf[blockSize - i - 1];
         }

         for(int i = leftStart; i < leftEnd; ++i) {
            float s = (float)Math.sin(((double)(i - leftStart) + 0.5D) / (double)leftSize * 0.5D * 3.141592653589793D);
            this.currentOutput[i] *= (float)Math.sin(1.5707963267948966D * (double)s * (double)s);
         }

         for(int i = rightStart; i < rightEnd; ++i) {
            float s = (float)Math.sin(((double)(i - rightStart) + 0.5D) / (double)rightSize * 0.5D * 3.141592653589793D + 1.5707963267948966D);
            this.currentOutput[i] *= (float)Math.sin(1.5707963267948966D * (double)s * (double)s);
         }
      }

      float[] output = null;
      if (this.previousLength > 0) {
         // Sized as (previousLength + blockSize) >> 2, the same rule as the other decode methods.
         output = new float[this.previousLength + blockSize >> 2];
         if (!this.previousFlag) {
            for(int i = 0; i < this.overlapOffset; ++i) {
               int index = (this.previousLength >> 1) + i;
               output[i] += this.previousOutput[index];
            }
         }

         if (floor.isActive(1556052554)) {
            for(int i = leftStart; i < blockSize >> 1; ++i) {
               output[output.length - (blockSize >> 1) + i] += this.currentOutput[i];
            }
         }
      }

      // Rotates the buffers and records the size, overlap length and floor state that the next
      // call reads.
      float[] swap = this.previousOutput;
      this.previousOutput = this.currentOutput;
      this.currentOutput = swap;
      this.previousLength = blockSize;
      this.overlapOffset = rightEnd - (blockSize >> 1);
      this.previousFlag = !floor.isActive(384794211);
      return output;
   }

   /**
    * Same unpacking as unpackFloatLow; a zero mantissa gives 0.0 whatever the exponent.
    */
   static float unpackFloatMid(int packed) {
      int mantissa = packed & 2097151;
      int sign = packed & Integer.MIN_VALUE;
      int exponent = (packed & 2145386496) >> 21;
      if (sign != 0) {
         mantissa = -mantissa;
      }

      return (float)((double)mantissa * Math.pow(2.0D, (double)(exponent - 788)));
   }

   /**
    * Static form of renderPcm, running the same budgeted loop on the given decoder's fields.
    */
   public static CacheEntry renderPcmFrom(VorbisDecoder decoder, int[] budget) {
      if (decoder == null) {
         decoder.renderPcmB(budget);
      }

      if (budget != null && budget[0] <= 0) {
         return null;
      } else {
         if (decoder.pcmBuffer == null) {
            decoder.previousLength = 0;
            decoder.previousOutput = new float[longBlockSize];
            decoder.pcmBuffer = new byte[decoder.outputSize];
            decoder.pcmWritten = 0;
            decoder.currentBlock = 0;
         }

         while(decoder.currentBlock < decoder.packets.length) {
            if (budget != null && budget[0] <= 0) {
               return null;
            }

            float[] samples = decodeBlockC(decoder, decoder.currentBlock);
            if (samples != null) {
               int written = decoder.pcmWritten;
               int length = samples.length;
               if (length > decoder.outputSize - written) {
                  length = decoder.outputSize - written;
               }

               for(int i = 0; i < length; ++i) {
                  int sample = (int)(128.0F + samples[i] * 128.0F);
                  if ((sample & -256) != 0) {
                     sample = ~sample >> 31;
                  }

                  decoder.pcmBuffer[written++] = (byte)(sample - 128);
               }

               if (budget != null) {
                  budget[0] -= written - decoder.pcmWritten;
               }

               decoder.pcmWritten = written;
            }

            ++decoder.currentBlock;
         }

         decoder.previousOutput = null;
         byte[] pcm = decoder.pcmBuffer;
         decoder.pcmBuffer = null;
         return new CacheEntry(decoder.channelCount, pcm, decoder.sampleRate, decoder.bitrateNominal, decoder.framingFlag);
      }
   }

   /**
    * The version called by ensureSetup and its variants; it follows the same steps as initTables.
    */
   static void initTablesLegacy(byte[] data) {
      BitReader reader = scratchBits;
      reader.resetAt(data, 0, -1391120544);
      shortBlockSize = 1 << BitReader.readBitsChecked(reader, 4, -1998058740);
      longBlockSize = 1 << BitReader.readBitsChecked(reader, 4, -2096549097);

      for(int pass = 0; pass < 2; ++pass) {
         int size = pass != 0 ? longBlockSize : shortBlockSize;
         int half = size >> 1;
         int quarter = size >> 2;
         int eighth = size >> 3;
         float[] window = new float[half];

         for(int i = 0; i < quarter; ++i) {
            window[2 * i] = (float)Math.cos(4.0D * (double)i * 3.141592653589793D / (double)size);
            window[2 * i + 1] = -((float)Math.sin(4.0D * (double)i * 3.141592653589793D / (double)size));
         }

         float[] twiddle = new float[half];

         for(int i = 0; i < quarter; ++i) {
            twiddle[2 * i] = (float)Math.cos(((double)(2 * i) + 1.0D) * 3.141592653589793D / (double)(2 * size));
            twiddle[2 * i + 1] = (float)Math.sin(((double)(2 * i) + 1.0D) * 3.141592653589793D / (double)(2 * size));
         }

         float[] twiddleB = new float[quarter];

         for(int i = 0; i < eighth; ++i) {
            twiddleB[2 * i] = (float)Math.cos(((double)(4 * i) + 2.0D) * 3.141592653589793D / (double)size);
            twiddleB[2 * i + 1] = -((float)Math.sin(((double)(4 * i) + 2.0D) * 3.141592653589793D / (double)size));
         }

         int[] bitRev = new int[eighth];
         int bits = MapElementDefinition.floorLog2(eighth - 1, 1527759716);

         for(int i = 0; i < eighth; ++i) {
            bitRev[i] = BitOps.reverseBits(i, bits);
         }

         if (pass != 0) {
            windowLong = window;
            mdctTwiddleLong = twiddle;
            twiddleLongB = twiddleB;
            bitRevLong = bitRev;
         } else {
            windowShort = window;
            mdctTwiddleShort = twiddle;
            imdctTwiddleB = twiddleB;
            bitRevShort = bitRev;
         }
      }

      int stateCount = BitReader.readBitsChecked(reader, 8, -1947294094) + 1;
      channelStates = new ChannelState[stateCount];

      for(int i = 0; i < stateCount; ++i) {
         channelStates[i] = new ChannelState();
      }

      int skipCount = BitReader.readBitsChecked(reader, 6, -1948780904) + 1;

      for(int i = 0; i < skipCount; ++i) {
         BitReader.readBitsChecked(reader, 16, -1965108983);
      }

      int floorCount = BitReader.readBitsChecked(reader, 6, -2013821506) + 1;
      floors = new FloorDecoder[floorCount];

      for(int i = 0; i < floorCount; ++i) {
         floors[i] = new FloorDecoder();
      }

      int residueCount = BitReader.readBitsChecked(reader, 6, -2106243243) + 1;
      residues = new VorbisCodebook[residueCount];

      for(int i = 0; i < residueCount; ++i) {
         residues[i] = new VorbisCodebook();
      }

      int mappingCount = BitReader.readBitsChecked(reader, 6, -2005623327) + 1;
      mappings = new VorbisFloor[mappingCount];

      for(int i = 0; i < mappingCount; ++i) {
         mappings[i] = new VorbisFloor();
      }

      int modeCount = BitReader.readBitsChecked(reader, 6, -2053362133) + 1;
      blockFlags = new boolean[modeCount];
      modeMapping = new int[modeCount];

      for(int i = 0; i < modeCount; ++i) {
         blockFlags[i] = reader.readBitFlag(1771700260) != 0;
         BitReader.readBitsChecked(reader, 16, -1951097675);
         BitReader.readBitsChecked(reader, 16, -2089829449);
         modeMapping[i] = BitReader.readBitsChecked(reader, 8, -2028268252);
      }

   }

   /**
    * Same one-time setup as ensureSetup, sharing the setupLoaded flag, so whichever runs first
    * builds the tables for all.
    */
   static boolean ensureSetupAlt(Archive archive) {
      if (!setupLoaded) {
         byte[] data = Archive.loadData(archive, 0, 0, 1530411305);
         if (data == null) {
            return false;
         }

         initTablesLegacy(data);
         setupLoaded = true;
      }

      return true;
   }

   /**
    * Same one-time setup as ensureSetup; a false result leaves every table unbuilt.
    */
   static boolean ensureSetupCache(Archive archive) {
      if (!setupLoaded) {
         byte[] data = Archive.loadData(archive, 0, 0, 1628328690);
         if (data == null) {
            return false;
         }

         initTablesLegacy(data);
         setupLoaded = true;
      }

      return true;
   }

   /**
    * Same budgeted, resumable loop as renderPcm, writing into this decoder's pcmBuffer.
    */
   CacheEntry renderPcmC(int[] budget) {
      if (budget != null && budget[0] <= 0) {
         return null;
      } else {
         if (this.pcmBuffer == null) {
            this.previousLength = 0;
            this.previousOutput = new float[longBlockSize];
            this.pcmBuffer = new byte[this.outputSize];
            this.pcmWritten = 0;
            this.currentBlock = 0;
         }

         while(this.currentBlock < this.packets.length) {
            if (budget != null && budget[0] <= 0) {
               return null;
            }

            float[] samples = decodeBlockC(this, this.currentBlock);
            if (samples != null) {
               int written = this.pcmWritten;
               int length = samples.length;
               if (length > this.outputSize - written) {
                  length = this.outputSize - written;
               }

               for(int i = 0; i < length; ++i) {
                  int sample = (int)(128.0F + samples[i] * 128.0F);
                  if ((sample & -256) != 0) {
                     sample = ~sample >> 31;
                  }

                  this.pcmBuffer[written++] = (byte)(sample - 128);
               }

               if (budget != null) {
                  budget[0] -= written - this.pcmWritten;
               }

               this.pcmWritten = written;
            }

            ++this.currentBlock;
         }

         this.previousOutput = null;
         byte[] pcm = this.pcmBuffer;
         this.pcmBuffer = null;
         return new CacheEntry(this.channelCount, pcm, this.sampleRate, this.bitrateNominal, this.framingFlag);
      }
   }

   /**
    * Same header and packet parsing steps as parseHeader, applied to this instance.
    */
   void parseStream(byte[] data) {
      ByteBuffer2 stream = new ByteBuffer2(data);
      this.channelCount = stream.readInt((byte)-15);
      this.outputSize = stream.readInt((byte)43);
      this.sampleRate = stream.readInt((byte)-27);
      this.bitrateNominal = stream.readInt((byte)-33);
      if (this.bitrateNominal < 0) {
         this.bitrateNominal ^= -1;
         this.framingFlag = true;
      }

      int count = stream.readInt((byte)-63);
      this.packets = new byte[count][];

      for(int i = 0; i < count; ++i) {
         int total = 0;

         int segment;
         do {
            segment = ByteBuffer2.readUnsignedByteIw(stream, (byte)1);
            total += segment;
         } while(segment >= 255);

         byte[] chunk = new byte[total];
         ByteBuffer2.readBytesBr(stream, chunk, 0, total, -172465173);
         this.packets[i] = chunk;
      }

   }

   /**
    * Decodes the packet at packetIndex against this decoder's fields, ending by rotating its two
    * buffers and the overlap fields for the next call.
    */
   float[] decodeBlockE(int packetIndex) {
      // A fresh reader starts at bit 0 of the chosen packet.
      BitReader reader = new BitReader();
      reader.resetAt(this.packets[packetIndex], 0, -1391120544);
      this.previousOutput = new float[shortBlockSize];
      reader.readBitFlag(1771700260);
      int mode = BitReader.readBitsChecked(reader, MapElementDefinition.floorLog2(bitRevShort.length - 1, 2000223697), -2049310401);
      boolean longBlock = blockFlags[mode];
      int blockSize = longBlock ? shortBlockSize : shortBlockSize;
      boolean prevLong = false;
      boolean nextLong = false;
      if (longBlock) {
         prevLong = reader.readBitFlag(1771700260) != 0;
         nextLong = reader.readBitFlag(1771700260) != 0;
      }

      int halfSize = blockSize >> 1;
      int leftStart;
      int leftEnd;
      int leftSize;
      if (longBlock && !prevLong) {
         leftStart = (blockSize >> 2) - (longBlockSize >> 2);
         leftEnd = (blockSize >> 2) + (longBlockSize >> 2);
         leftSize = shortBlockSize >> 1;
      } else {
         leftStart = 0;
         leftEnd = halfSize;
         leftSize = blockSize >> 1;
      }

      int rightStart;
      int rightEnd;
      int rightSize;
      if (longBlock && !nextLong) {
         rightStart = blockSize - (blockSize >> 2) - (shortBlockSize >> 2);
         rightEnd = blockSize - (blockSize >> 2) + (longBlockSize >> 2);
         rightSize = longBlockSize >> 1;
      } else {
         rightStart = halfSize;
         rightEnd = blockSize;
         rightSize = blockSize >> 1;
      }

      VorbisFloor mapping = mappings[modeMapping[mode]];
      int submap = mapping.mode;
      int floorIndex = mapping.secondaryBooks[submap];
      SoundCodec floor = floors[floorIndex].decodeFloor(reader);
      boolean noResidue = !floor.isActive(120111031);

      for(int i = 0; i < mapping.count; ++i) {
         residues[mapping.secondaryBooks[i]].decodeVectorsInterleaved(this.currentOutput, blockSize >> 1, noResidue, reader);
      }

      if (floor.isActive(1605880397)) {
         int currentSubmap = mapping.mode;
         int currentFloor = mapping.secondaryBooks[currentSubmap];
         SoundCodec.renderFloor(floor, this.previousOutput, blockSize >> 1, -709444860);
      }

      if (!floor.isActive(-458605594)) {
         for(int i = blockSize >> 1; i < blockSize; ++i) {
            this.previousOutput[i] = 0.0F;
         }
      } else {
         int n2 = blockSize >> 1;
         int n4 = blockSize >> 2;
         int n8 = blockSize >> 3;
         float[] buf = this.currentOutput;

         for(int i = 0; i < n2; ++i) {
            buf[i] *= 0.5F;
         }

         for(int i = n2; i < blockSize; ++i) {
            buf[i] = -buf[blockSize - i - 1];
         }

         float[] window = longBlock ? windowLong : windowShort;
         float[] twiddle = longBlock ? mdctTwiddleLong : mdctTwiddleShort;
         float[] twiddleB = longBlock ? twiddleLongB : imdctTwiddleB;
         int[] bitRev = longBlock ? bitRevLong : bitRevShort;

         for(int i = 0; i < n4; ++i) {
            float a = buf[4 * i] - buf[blockSize - 4 * i - 1];
            float b = buf[4 * i + 2] - buf[blockSize - 4 * i - 3];
            float cos = window[2 * i];
            float sin = window[2 * i + 1];
            buf[blockSize - 4 * i - 1] = a * cos - b * sin;
            buf[blockSize - 4 * i - 3] = a * sin + b * cos;
         }

         for(int i = 0; i < n8; ++i) {
            float a = buf[n2 + 3 + 4 * i];
            float b = buf[n2 + 1 + 4 * i];
            float c = buf[4 * i + 3];
            float d = buf[4 * i + 1];
            buf[n2 + 3 + 4 * i] = a + c;
            buf[n2 + 1 + 4 * i] = b + d;
            float cos = window[n2 - 4 - 4 * i];
            float sin = window[n2 - 3 - 4 * i];
            buf[4 * i + 3] = (a - c) * cos - (b - d) * sin;
            buf[4 * i + 1] = (b - d) * cos + (a - c) * sin;
         }

         int log2 = MapElementDefinition.floorLog2(blockSize - 1, 1688972660);

         // Butterfly stages of the same shape as in decodeBlockA, working in place on
         // currentOutput.
         for(int stage = 0; stage < log2 - 3; ++stage) {
            int span = blockSize >> stage + 2;
            int step = 8 << stage;

            for(int group = 0; group < 2 << stage; ++group) {
               int upper = blockSize - span * 2 * group;
               int lower = blockSize - span * (2 * group + 1);

               for(int k = 0; k < blockSize >> stage + 4; ++k) {
                  int offset = 4 * k;
                  float a = buf[upper - 1 - offset];
                  float b = buf[upper - 3 - offset];
                  float c = buf[lower - 1 - offset];
                  float d = buf[lower - 3 - offset];
                  buf[upper - 1 - offset] = a + c;
                  buf[upper - 3 - offset] = b + d;
                  float cos = window[k * step];
                  float sin = window[k * step + 1];
                  buf[lower - 1 - offset] = (a - c) * cos - (b - d) * sin;
                  buf[lower - 3 - offset] = (b - d) * cos + (a - c) * sin;
               }
            }
         }

         // Bit-reversed swap of 8-float groups, as in decodeBlockA.
         for(int i = 1; i < n8 - 1; ++i) {
            int j = bitRev[i];
            if (i < j) {
               int src = 8 * i;
               int dst = 8 * j;
               float tmp = buf[src + 1];
               buf[src + 1] = buf[dst + 1];
               buf[dst + 1] = tmp;
               tmp = buf[src + 3];
               buf[src + 3] = buf[dst + 3];
               buf[dst + 3] = tmp;
               tmp = buf[src + 5];
               buf[src + 5] = buf[dst + 5];
               buf[dst + 5] = tmp;
               tmp = buf[src + 7];
               buf[src + 7] = buf[dst + 7];
               buf[dst + 7] = tmp;
            }
         }

         for(int i = 0; i < n2; ++i) {
            buf[i] = buf[2 * i + 1];
         }

         for(int i = 0; i < n8; ++i) {
            buf[blockSize - 1 - 2 * i] = buf[4 * i];
            buf[blockSize - 2 - 2 * i] = buf[4 * i + 1];
            buf[blockSize - n4 - 1 - 2 * i] = buf[4 * i + 2];
            buf[blockSize - n4 - 2 - 2 * i] = buf[4 * i + 3];
         }

         for(int i = 0; i < n8; ++i) {
            float cos = twiddleB[2 * i];
            float sin = twiddleB[2 * i + 1];
            float a = buf[n2 + 2 * i];
            float b = buf[n2 + 2 * i + 1];
            float c = buf[blockSize - 2 - 2 * i];
            float d = buf[blockSize - 1 - 2 * i];
            float e = sin * (a - c) + cos * (b + d);
            buf[n2 + 2 * i] = (a + c + e) * 0.5F;
            buf[blockSize - 2 - 2 * i] = (a + c - e) * 0.5F;
            e = sin * (b + d) - cos * (a - c);
            buf[n2 + 2 * i + 1] = (b - d + e) * 0.5F;
            buf[blockSize - 1 - 2 * i] = (-b + d + e) * 0.5F;
         }

         for(int i = 0; i < n4; ++i) {
            buf[i] = buf[2 * i + n2] * twiddle[2 * i] + buf[2 * i + 1 + n2] * twiddle[2 * i + 1];
            buf[n2 - 1 - i] = buf[2 * i + n2] * twiddle[2 * i + 1] - buf[2 * i + 1 + n2] * twiddle[2 * i];
         }

         for(int i = 0; i < n4; ++i) {
            buf[blockSize - n4 + i] = -buf[i];
         }

         for(int i = 0; i < n4; ++i) {
            buf[i] = buf[n4 + i];
         }

         for(int i = 0; i < n4; ++i) {
            buf[n4 + i] = -buf[n4 - i - 1];
         }

         for(int i = 0; i < n4; ++i) {
            buf[n2 + i] = buf[blockSize - i - 1];
         }

         for(int i = leftStart; i < leftEnd; ++i) {
            float s = (float)Math.sin(((double)(i - leftStart) + 0.5D) / (double)leftSize * 0.5D * 3.141592653589793D);
            this.previousOutput[i] *= (float)Math.sin(1.5707963267948966D * (double)s * (double)s);
         }

         for(int i = rightStart; i < rightEnd; ++i) {
            float s = (float)Math.sin(((double)(i - rightStart) + 0.5D) / (double)rightSize * 0.5D * 3.141592653589793D + 1.5707963267948966D);
            this.previousOutput[i] *= (float)Math.sin(1.5707963267948966D * (double)s * (double)s);
         }
      }

      float[] output = null;
      if (this.previousLength > 0) {
         output = new float[this.previousLength + blockSize >> 2];
         if (!this.previousFlag) {
            for(int i = 0; i < this.overlapOffset; ++i) {
               int index = (this.previousLength >> 1) + i;
               output[i] += this.currentOutput[index];
            }
         }

         if (floor.isActive(-268266419)) {
            for(int i = leftStart; i < blockSize >> 1; ++i) {
               output[output.length - (blockSize >> 1) + i] += this.currentOutput[i];
            }
         }
      }

      // Swaps the two buffers and records the block size, overlap length and floor state that the
      // next call reads.
      float[] swap = this.previousOutput;
      this.previousOutput = this.currentOutput;
      this.currentOutput = swap;
      this.previousLength = blockSize;
      this.overlapOffset = rightEnd - (blockSize >> 1);
      this.previousFlag = !floor.isActive(2098641775);
      return output;
   }
}
