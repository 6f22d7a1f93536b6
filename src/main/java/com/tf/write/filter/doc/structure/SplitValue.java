/*
 * Splits an int on bit 0: 0 puts bits 1-7 in low and bits 8-15 in high, 1 puts bits 1-15 in
 * shifted; 0x0305 gives shifted 0x182.
 */
package com.tf.write.filter.doc.structure;

public final class SplitValue {
	public short low;
	public short high;
	public short shifted;
	public short type;

	public SplitValue() {
	}

	public SplitValue(int v) {
		type = (short) (v & 0x1);
		
		if (type == 0) {
			low = (short) ((v & 0x0000FE) >> 1);
			high = (short) ((0x00FF00 & v) >> 8);
		} else if (type == 1) {
			shifted = (short) ((0x00FFFE & v) >> 1);
		}
	}
}
