/*
 * Holds nine fixed-size level records and a 32-character tail read from a StructReader. The array
 * starts out holding nulls, so clear must run before readFrom: clear puts a fresh, zeroed
 * ListLevelData in each of the nine slots, and readFrom then fills those objects in place. Each
 * level takes 16 bytes, so readFrom consumes 9 × 16 = 144 bytes, skips 4 and reads 32 single bytes
 * into xst1, 180 bytes in all.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.model.struct.StructReader;

public final class ListLevels {
	private ListLevelData[] bData = new ListLevelData[9];
	private char[] xst1 = new char[32];

	public ListLevels() {
	}

	/**
	 * Replaces each slot with a new object instead of resetting the old one, then blanks all 32
	 * tail characters.
	 */
	public final void clear() {
		int i;
		ListLevelData level;
		for (i = 0; i < 9; ++i) {
			bData[i] = new ListLevelData();
			level = bData[i];
			level.byteA = 0;
			level.byteB = 0;
			level.byteC = 0;
			level.lowBits = 0;
			level.flagBit2 = 0;
			level.flagBit3 = 0;
			level.flagBit4 = 0;
			level.flagBit5 = 0;
			level.flagBit6 = 0;
			level.flagBit7 = 0;
			level.flagBit0B = 0;
			level.flagBit1B = 0;
			level.flagBit2B = 0;
			level.flagBit3B = 0;
			level.flagBit4B = 0;
			level.flagBit5B = 0;
			level.flagBit6B = 0;
			level.flagBit7B = 0;
			level.code = 0;
			level.kind = 0;
			level.widthShort = 0;
			level.valueV = 0;
			level.valueW = 0;
			level.valueX = 0;
			level.valueY = 0;
		}

		for (i = 0; i < 32; ++i)
			xst1[i] = 0;
	}

	/**
	 * Returns nothing, so a caller must step over the 180 bytes itself; if clear has not run, the
	 * first slot is null and the first field write throws NullPointerException.
	 */
	public final void readFrom(final StructReader raf, int off) {
		int pos = off;
		for (int i = 0; i < 9; ++i) {
			ListLevelData level = bData[i];

			level.byteA = (short) raf.readUnsignedByte(pos++);
			level.byteB = (short) raf.readUnsignedByte(pos++);
			level.byteC = (short) raf.readUnsignedByte(pos++);

			int temp = raf.readUnsignedByte(pos++);

			level.lowBits =  (byte) (temp & 0x3);

			level.flagBit2 = (byte) ((temp & 0x4) >> 2);
			level.flagBit3 = (byte) ((temp & 0x8) >> 3);
			level.flagBit4 = (byte) ((temp & 0x10) >> 4);
			level.flagBit5 = (byte) ((temp & 0x20) >> 5);
			level.flagBit6 = (byte) ((temp & 0x40) >> 6);
			level.flagBit7 = (byte) ((temp & 0x80) >> 7);

			temp = raf.readUnsignedByte(pos++);
			level.flagBit0B = (byte) (temp & 0x1);
			level.flagBit1B = (byte) ((temp & 0x2) >> 1);
			level.flagBit2B = (byte) ((temp & 0x4) >> 2);
			level.flagBit3B = (byte) ((temp & 0x8) >> 3);
			level.flagBit4B = (byte) ((temp & 0x10) >> 4);
			level.flagBit5B = (byte) ((temp & 0x20) >> 5);
			level.flagBit6B = (byte) ((temp & 0x40) >> 6);
			level.flagBit7B = (byte) ((temp & 0x80) >> 7);

			temp = raf.readUnsignedByte(pos++);
			// The sixth byte splits into a 3-bit code and a 5-bit kind; for example 0x2B gives
			// code 3 and kind 5.
			level.code = (byte) (temp & 0x7);
			level.kind = (byte) ((temp & 0xf8) >> 3);

			level.widthShort = (short) raf.readUnsignedShort(pos);
			pos += 2;

			level.valueV = raf.readUnsignedShort(pos);
			pos += 2;
			level.valueW = raf.readUnsignedShort(pos);
			pos += 2;
			level.valueX = raf.readUnsignedShort(pos);
			pos += 2;
			level.valueY = raf.readUnsignedShort(pos);
			pos += 2;
		}
		// Four bytes lie between the last level and the 32-byte tail and are not kept.
		pos += 4;

		for (int i = 0; i < 32; ++i)
			xst1[i] = (char) raf.readUnsignedByte(pos++);
	}
}
