/*
 * Holds number-format settings with fixed defaults, plus separators read from DecimalFormatSymbols
 * when an object is built. Each callback writes one value into positiveFormat, formatVersion, the
 * inherited flags or flagsB, mostly as bit fields.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.format.DecimalFormatSymbols;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class NumberFormatSettings extends com.tf.spreadsheet.doc.FlaggedObject {
    public short formatVersion = 455;
    public double precision = 0.001;
    public int flagsA = 0;
    public int flagsB = 5249604;
    public short formatCode = 44;
    public String fontName = null;
    public String positiveFormat = "";
    public String negativeFormat = "";
    public String zeroFormat = "";
    public String textFormat = "";
    DecimalFormatSymbols symbols = new DecimalFormatSymbols();
    private char decimalSeparator;
    private char groupingSeparator;
    private char initialDecimalSeparator;
    public char currentGroupingSeparator;

	public NumberFormatSettings() {
		decimalSeparator = DecimalFormatSymbols.decimalSeparator();
		groupingSeparator = DecimalFormatSymbols.groupingSeparator();
		// The first and current separators start equal to the ones read here.
		initialDecimalSeparator = decimalSeparator;
		currentGroupingSeparator = groupingSeparator;
	}

	@Override
	public final void onByteValue(byte value) {
		// Clears the two low bits, then ORs in value. A negative byte is sign-extended: -1 sets
		// every bit, and a value above 3 reaches bits beyond the two that were cleared.
		flags = flags & 0xFFFFFFFC | value;
	}

	@Override
	public final void onStringValue(String s) {
		positiveFormat = s;
	}

	@Override
	public final void onShortValue(short s) {
		// Clears bits 0x30, then ORs in s; the default 455 has neither bit, so an s of 16 gives
		// 471.
		formatVersion = (short) (formatVersion & 0xFFCF | s);
	}

	@Override
	public final void onBooleanValue(boolean b) {
		formatVersion = (short) maskBits(b, formatVersion, 128);
	}

	@Override
	public final void onShortFlag(short s) {
		// Clears bits 4 to 19 and puts the low 16 bits of s there, leaving the other bits alone;
		// for example, an s of 1 sets 0x10.
		flags = (flags & 0xFFF0000F) | ((s & 0xFFFF) << 4);
	}

	@Override
	public final void onBooleanFlag(boolean b) {
		formatVersion = (short) maskBits(b, formatVersion, 256);
	}

	@Override
	public final void onFlagC(boolean b) {
		formatVersion = (short) maskBits(b, formatVersion, 64);
	}

	@Override
	public final void onFlagD(boolean b) {
		flags = maskBits(b, flags, 4);
	}

	@Override
	public final void onFlagE(boolean b) {
		flags = maskBits(b, flags, 8);
	}

	@Override
	public final void onFlagF(boolean b) {
		flagsB = maskBits(b, flagsB, 1);
	}
}
