/*
 * Decodes one of two flag layouts from a StructReader into public ints; the value of pos picks the
 * layout, 0 for the first and 1 for the second, and any other value only logs when DebugLog.DEBUG
 * is set.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.DebugLog;
import com.tf.write.model.struct.StructReader;

public final class PictureFlags {

	public int layout;
	public int wrap;
	public int anchored;
	public int position;
	public int extra;
	public int width;
	public int heightA;
	public int heightB;
	public int tail;
	private int rawFlags;
	private int rawTail;
	

	public final void readFrom(final StructReader raf, int pos) {
		if (pos == 0) {
			// Example: a 16-bit value of 0x1A1D gives layout 1, wrap 0, anchored 1 and position 3,
			// so extra and heightB are not set.
			short s = (short) raf.readUnsignedShort(pos + 1);
			layout = s & 1;
			wrap = (s & 2) >> 1;
			anchored = (s & 4) >> 2;
			position = (s & 248) >> 3;

            if (anchored == 0){
                extra = (s & 0xff00) >> 8;
            }
			pos += 3;
			width = (short) raf.readUnsignedShort(pos);
			pos += 2;
			
			heightA = (int) raf.readUnsignedInt(pos);
			pos += 4;
			
            if (anchored == 0) {
               heightB = (int) raf.readUnsignedInt(pos);
            }
			
			tail = (int) raf.readUnsignedInt(pos);

		} else if (pos == 1) {
			// Here the flags fill a 32-bit word: the low two bits map as before and the other 30
			// bits are kept in rawFlags.
			int t = (int) raf.readUnsignedInt(pos);
			layout = t & 1;
			wrap = (t & 2) >> 1;
			rawFlags = (t & ~3) >> 2;
			pos += 4;
			heightA = (int) raf.readUnsignedInt(pos);
			pos += 4;
			
			rawTail = (int) raf.readUnsignedInt(pos);
		} else {
            if (DebugLog.DEBUG) {
                DebugLog.checkMessageTrace(false, "Invalid Value", true);
            }
		}
	}
}
