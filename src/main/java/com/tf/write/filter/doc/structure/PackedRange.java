package com.tf.write.filter.doc.structure;

import com.tf.write.model.struct.StructReader;
import com.tf.write.model.struct.BinaryReader;

public final class PackedRange {
	private int version;
	private int instance;
	public int recordType;
	public long length;
	
	/**
	 * Reads 8 bytes. The first 32-bit word is split into bits 0-3, 4-15 and 16-31. For example
	 * 0x00030012 gives version 2, instance 1 and recordType 3. The second word is kept as an
	 * unsigned long.
	 */
	public final void readFrom(final BinaryReader raf, int pos) {
		long temp = raf.readUnsignedInt(pos);
		
		version = (int)(temp & 0xf);		// bits 0-3
		instance = (int)((temp & 0xfff0)>>4);	// bits 4-15
		recordType = (int)((temp & 0xffff0000)>>16);	// bits 16-31
		length = raf.readUnsignedInt(pos+4);
	}
	
	/**
	 * Same 8-byte layout as the BinaryReader overload. Keep the two in step.
	 */
	public final void readFrom(StructReader raf, int pos) {
		long temp = raf.readUnsignedInt(pos);
		
		version = (int)(temp & 0xf);		// bits 0-3
		instance = (int)((temp & 0xfff0)>>4);	// bits 4-15
		recordType = (int)((temp & 0xffff0000)>>16);	// bits 16-31
		length = raf.readUnsignedInt(pos+4);
	}
}
