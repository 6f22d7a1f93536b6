/*
 * Parses one variable-length entry from a StructReader at a given offset and keeps most results in
 * public fields. readFrom walks the bytes in a fixed order: a 32-bit word, a type byte, a flag
 * byte split into bits, nine raw bytes, one more byte, two more 32-bit words, two block lengths, a
 * 16-bit value, the two byte blocks, then a counted run of 16-bit characters. The characters
 * become nameString, and the returned position lets a caller read the next entry straight after
 * this one.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.model.struct.StructReader;

public final class FontNameEntry {
	private int [] chars;
	public int firstInt;
	public int secondInt;
	public int thirdInt;
	
	public short typeByte;
	public short lowBits; // bits 0-1
	public short flagBit2; // bit 2
	private short flagBit3; // bit 3
	private short flagBit4; // bit 4
	private short flagBit5; // bit 5
	public short flagBit6; // bit 6
	public short rep0; // bit 7
	
	private byte [] rgbbCHs = new byte[9];
	public short uNil;
	
	public String nameString = "";
	private int cchString;
	private short lengthI;
	private short lengthJ;
	private short xcb;
	
	public byte[] bytesI;
	public byte[] bytesJ;
	
	/**
	 * pos must point at the entry's first byte; the result is the position just past the last
	 * character read.
	 */
	public int readFrom(final StructReader raf, int pos) {
		firstInt = (int)raf.readUnsignedInt(pos);
		pos += 4;
		typeByte = (short) raf.readUnsignedByte(pos++);
		
		short temp = (short) raf.readUnsignedByte(pos++);
		
		lowBits = (short) (temp &0x3);
		flagBit2 = (short) ((temp &0x4)>>2);
		flagBit3 = (short) ((temp &0x8)>>3);
		flagBit4 = (short) ((temp &0x10)>>4);
		flagBit5 = (short) ((temp &0x20)>>5);
		flagBit6 = (short) ((temp &0x40)>>6);    
		rep0 = (short) ((temp &0x80)>>7);
		
		for (int i = 0; i < 9; ++i)
			rgbbCHs[i] = (byte) raf.readUnsignedByte(pos++);
		
		uNil = (short) raf.readUnsignedByte(pos++);

		secondInt = (int)raf.readUnsignedInt(pos);
		pos += 4;
		thirdInt = (int)raf.readUnsignedInt(pos);
		pos += 4;
		
		lengthI = (short) raf.readUnsignedByte(pos++);
		lengthJ = (short) raf.readUnsignedByte(pos++);
		xcb = (short)raf.readUnsignedShort(pos);
		pos += 2;
		
		// bytesJ is read before bytesI even though lengthI is read first, so swapping these reads
		// would misplace both blocks; a length of 0 leaves pos where it was.
		bytesJ = raf.readBytes(pos, lengthJ);
		pos += lengthJ;
		bytesI = raf.readBytes(pos, lengthI);
		pos += lengthI;
		
		cchString = raf.readUnsignedShort(pos);
		pos += 2;
		chars = new int[cchString];
		int ch;
		for (int i = 0; i < cchString; ++i) {
			chars[i] = raf.readUnsignedShort(pos);
			pos += 2;
		}
		
		// characters 0-8 stand for placeholders %1-%9
		StringBuilder builder = new StringBuilder(512);
		for (int i = 0; i < cchString; ++i) {
			ch = chars[i];
			// Example: code units 0x0001 and 0x0041 give "%2A"; any value above 8 is appended as
			// one char.
			if (ch >= 0x0000 && ch <= 0x0008) {
				builder.append("%").append(ch+1);
			} else {
				builder.append((char) ch);
			}
		}
		this.nameString = builder.toString();
		
		return pos;
	}
}
