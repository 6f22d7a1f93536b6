package com.tf.write.filter.doc.structure;

import com.tf.write.model.struct.StructReader;
import com.tf.write.model.struct.BinaryReader;

public final class PackedRange {
	private int lowBits;
	private int middleBits;
	public int column;
	public long offset;
	
	/**
	 * Reads 8 bytes. The first 32-bit word is split into bits 0-3, 4-15 and 16-31. For example
	 * 0x00030012 gives lowBits 2, middleBits 1 and column 3. The second word is kept as an
	 * unsigned long.
	 */
	public final void readFrom(final BinaryReader raf, int pos) {
		long temp = raf.readUnsignedInt(pos);
		
		lowBits = (int)(temp & 0xf);		// bits 0-3
		middleBits = (int)((temp & 0xfff0)>>4);	// bits 4-15
		column = (int)((temp & 0xffff0000)>>16);	// column
		offset = raf.readUnsignedInt(pos+4);
	}
	
	/**
	 * Same 8-byte layout as the BinaryReader overload. Keep the two in step.
	 */
	public final void readFrom(StructReader raf, int pos) {
		long temp = raf.readUnsignedInt(pos);
		
		lowBits = (int)(temp & 0xf);		// bits 0-3
		middleBits = (int)((temp & 0xfff0)>>4);	// bits 4-15
		column = (int)((temp & 0xffff0000)>>16);	// column
		offset = raf.readUnsignedInt(pos+4);
	}
}
