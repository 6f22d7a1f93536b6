/*
 * Parses a fixed-size numbering revision record from a StructReader into its fields, then formats
 * them as text for trace dumps. toString only gives useful values after readFrom has filled the
 * fields.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.FilterTrace;
import com.tf.write.model.struct.StructReader;

public final class NumberingRevisionMark {
	public short numRevMark;
	short spare1;
	public short ibstNumRM;
	short spare2;
	public DateTime dttmNumRM = new DateTime();
	short[] rgbxchNums = new short[9];
	short[] rgnfc = new short[9];

	long[] pnbr = new long[9];
	char[] xst = new char[32];

	public NumberingRevisionMark() {
	}

	/**
	 * Reads a fixed 128-byte record: 4 header bytes, a 4-byte DateTime, 9+9 bytes, 2 spare bytes,
	 * 9 four-byte values (36 bytes) and 32 two-byte characters (64 bytes).
	 */
	final void readFrom(final StructReader raf, int off) {
		int pos = off;
		numRevMark = (short) raf.readUnsignedByte(pos++);
		spare1 = (short) raf.readUnsignedByte(pos++);
		// The short cast makes raw values above 0x7FFF negative, so 0xFFFF becomes -1.
		ibstNumRM = (short) raf.readUnsignedShort(pos);
		pos += 2;
		dttmNumRM.readFrom(raf, pos);
		// The DateTime takes exactly 4 bytes at this point.
		pos += 4;
		for (int i = 0; i < 9; ++i)
			rgbxchNums[i] = (short) raf.readUnsignedByte(pos++);

		for (int i = 0; i < 9; ++i)
			rgnfc[i] = (short) raf.readUnsignedByte(pos++);

		spare2 = (short) raf.readUnsignedShort(pos);
		pos += 2;

		for (int i = 0; i < 9; ++i) {
			// Stored as long, so the full unsigned 32-bit range stays non-negative.
			pnbr[i] = raf.readUnsignedInt(pos);
			pos += 4;
		}

		// Each character here is a 2-byte code unit, unlike the single-byte characters that
		// ListLevels reads.
		for (int i = 0; i < 32; ++i) {
			xst[i] = (char) raf.readUnsignedShort(pos);
			pos += 2;
		}
	}

	@Override
	public String toString() {
		String s = null;
		// Returns null unless FilterTrace.dump is set.
		if (FilterTrace.dump) {
			StringBuffer sb = new StringBuffer();
			sb.append("NUMRM:  ");
			sb.append("\n\tfNumRM: " + numRevMark);
			sb.append("\n\tspare1: " + spare1);
			sb.append("\n\tibstNumRM: " + ibstNumRM);
			// dttmNumRM is created with the object, so this call never sees null.
			sb.append("\n\tdttmNumRM: " + dttmNumRM.toDate().toString());
			sb.append("\n\trgbxchNums: ");
			for (int i = 0; i < rgbxchNums.length; i++) {
				sb.append("  " + rgbxchNums[i]);
			}
			sb.append("\n\trgnfc: ");
			for (int i = 0; i < rgnfc.length; i++) {
				sb.append("  " + rgnfc[i]);
			}
			sb.append("\n\tspare2: " + spare2);
			sb.append("\n\tPNBR: ");
			for (int i = 0; i < pnbr.length; i++) {
				sb.append("  " + pnbr[i]);
			}
			// String.valueOf appends all 32 chars, including any trailing zero chars.
			sb.append("\n\txst: " + String.valueOf(xst));
			s = sb.toString();
		}
		return s;
	}
}
