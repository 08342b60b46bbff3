/*
 * Reads a part table from VorbisDecoder.scratchBits: a count of 1 plus an optional 4-bit value, a
 * mode read only when there are several parts, and per part a primary and a secondary 8-bit index;
 * the other fields are read and dropped, which keeps the stream in step.
 */
package unnamed;

public class VorbisFloor {

	int mode;
	int count;
	int[] primaryBooks;
	int[] secondaryBooks;

	VorbisFloor() {
		BitReader reader = VorbisDecoder.scratchBits;
		BitReader.readBitsChecked(reader, 16, -2101275651);
		int flag = reader.readBitFlag(1771700260);
		this.count = 1;
		if (flag != 0) {
			this.count += BitReader.readBitsChecked(reader, 4, -2115877494);
		}
		flag = reader.readBitFlag(1771700260);
		if (flag != 0) {
			BitReader.readBitsChecked(reader, 8, -2061737118);
		}
		BitReader.readBitsChecked(reader, 2, -1976768060);
		if (this.count > 1) {
			this.mode = BitReader.readBitsChecked(reader, 4, -1945063250);
		}
		this.primaryBooks = new int[this.count];
		this.secondaryBooks = new int[this.count];
		for (int part = 0; part < this.count; ++part) {
			BitReader.readBitsChecked(reader, 8, -2098670292);
			this.primaryBooks[part] = BitReader.readBitsChecked(reader, 8, -1978285684);
			this.secondaryBooks[part] = BitReader.readBitsChecked(reader, 8, -2006129131);
		}
	}
}
