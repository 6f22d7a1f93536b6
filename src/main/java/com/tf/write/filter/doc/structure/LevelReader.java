/*
 * Decodes the autonumbered-list operand of a paragraph into the fields below, reading straight
 * through a StructReader from a given position. readFrom fills the embedded level record first,
 * then the three flag bytes, then the number text. ParagraphProperties reuses one instance per
 * property bag, so each read overwrites the values of the previous one.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.model.struct.StructReader;

/**
 * Autonumbered-list data of a paragraph (sprmPAnld): one 16-byte level record as in ListLevels,
 * four flag bytes and 32 two-byte characters of number text.
 */
public final class LevelReader {
	public final ListLevelData level = new ListLevelData();
	public byte fNumber1;
	public byte fNumberAcross;
	public byte fRestartHdn;
	public final char[] rgxch = new char[32];

	/**
	 * Consumes 84 bytes from pos: three plain bytes; two bytes split into single-bit flags; one
	 * byte split into code and kind; five 16-bit values up to byte 16; three flag bytes; one
	 * skipped byte; then 32 characters. Example: byte 3 = 0x4B gives lowBits 3, flagBit3 1 and
	 * flagBit6 1, with the other flags 0.
	 */
	public final void readFrom(final StructReader raf, int pos) {
		level.byteA = (short) raf.readUnsignedByte(pos++);
		level.byteB = (short) raf.readUnsignedByte(pos++);
		level.byteC = (short) raf.readUnsignedByte(pos++);
		int temp = raf.readUnsignedByte(pos++);
		level.lowBits = (byte) (temp & 0x3);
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
		level.code = (byte) (temp & 0x7);
		level.kind = (byte) ((temp & 0xf8) >> 3);
		level.widthShort = (short) raf.readUnsignedShort(pos);
		level.valueV = raf.readUnsignedShort(pos + 2);
		level.valueW = raf.readUnsignedShort(pos + 4);
		level.valueX = raf.readUnsignedShort(pos + 6);
		level.valueY = raf.readUnsignedShort(pos + 8);
		pos += 10;
		fNumber1 = (byte) raf.readUnsignedByte(pos++);
		fNumberAcross = (byte) raf.readUnsignedByte(pos++);
		fRestartHdn = (byte) raf.readUnsignedByte(pos++);
		pos++;
		for (int i = 0; i < 32; ++i, pos += 2)
			rgxch[i] = (char) raf.readUnsignedShort(pos);
	}
}
