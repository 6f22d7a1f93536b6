/*
 * Holds a formula cell's raw bytes together with its last computed result, packed into one long. A
 * number is stored as its double bits; text, booleans and errors carry 0xFFFF in the top 16 bits,
 * a kind code in the low nibble and, for booleans and errors, a payload byte at bits 16–23. typeOf
 * decodes that tag into the kind code that getValue, getText, getChars and the flag queries switch
 * on, while the text itself lives in its own field.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.format.FormatEntry;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.formula.LogicalValues;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class FormulaValueCell extends AbstractCell {
	
	
	/**
	 * Formula bytes from the constructor or setBytesValue, kept by reference but copied when the
	 * cell is cloned.
	 */
	protected byte[] bytes;
	
	
	protected long bits;
	
	
	/**
	 * Only read when typeOf(bits) is 2; setResult sets it to null whenever it stores a non-text
	 * result.
	 */
	protected String text;
	
	
	protected int extra1;
	
	
	protected short extra2;


	
	protected FormulaValueCell() {

	}

	
	@SuppressFBWarnings("EI_EXPOSE_REP2")
	public FormulaValueCell(SpreadsheetDocument doc, byte[] bytes, String value, short xf) {
		super(doc, xf);
		this.bytes = bytes;
		setString(value);
	}

	
	private FormulaValueCell(FormulaValueCell cell) {
		super(cell);
		// The source's bytes must be non-null; the array is duplicated so a clone never shares
		// formula bytes, while the immutable text is shared.
		bytes = new byte[cell.bytes.length];
		System.arraycopy(cell.bytes, 0, bytes, 0, cell.bytes.length);
		bits = cell.bits;
		text = cell.text;
		extra1 = cell.extra1;
		extra2 = cell.extra2;
	}

	
	// Non-numeric results carry 0xFFFF in the top 16 bits and a type code in the low nibble;
	// anything else is the raw bits of a double.
	public static short typeOf(long bits) {
		short temp;
		// Keeps only the top 16 bits and checks that all are set. Example: 0xFFFF000000010001
		// passes and low nibble 1 gives 3 (boolean), while 1.0 as double bits (0x3FF0000000000000)
		// fails and gives 33.
		if ((bits & ~0x0000FFFFFFFFFFFFL) == 0xFFFF000000000000L) {
			int low = (int) (bits & 0xF);
			switch (low) {
			case 0: 
				temp = 2;
				break;
			case 1: 
				temp = 3;
				break;
			case 2: 
				temp = 4;
				break;
			case 3: 
				temp = 0;
				break;
			default:
				temp = 8;
			}
		} else {
			temp = 33;
		}
		return temp;
	}

	
	private void setString(String value) {
		// All top bits set with a zero low nibble, so typeOf returns 2.
		bits = 0xFFFF000000000000L;
		text = value;
	}

	/** Stores a computed result: a number, text, a boolean or an ErrorValue (kept by its code). */
	public final void setResult(Object value) {
		if (value instanceof Number) {
			bits = Double.doubleToLongBits(((Number) value).doubleValue());
			text = null;
		} else if (value instanceof Boolean) {
			// Example: true gives 0xFFFF000000010001, which typeOf reads as 3 and extractBoolean
			// as true because bits 16–23 hold 1.
			bits = 0xFFFF000000000001L | (((Boolean) value).booleanValue() ? 0x10000L : 0);
			text = null;
		} else if (value instanceof ErrorValue) {
			// Only the low 8 bits of the error code are kept, at bits 16–23; code 7 gives
			// 0xFFFF000000070002.
			bits = 0xFFFF000000000002L | ((((ErrorValue) value).getErrorCode() & 0xFFL) << 16);
			text = null;
		} else {
			// Every other value, including null, is stored as text through String.valueOf, so null
			// becomes the string "null".
			setString(String.valueOf(value));
		}
	}

	
	public static byte extractByte(long bits) {
		byte temp;
		if (typeOf(bits) == 4) {
			// The byte cast is signed, so stored codes 128–255 come back negative; -1 also means
			// the result is not an error.
			temp = (byte) ((bits & 0x00FF0000L) >> 16);
		} else {
			temp = -1;
		}
		return temp;
	}

	
	public static boolean extractBoolean(long bits) {
		return ((typeOf(bits) == 3) ? ((bits & 0x00FF0000L) == 0x00010000L) : false);
	}

	
	@Override
	public final Object getValue(SpreadsheetDocument doc) {
		Object value = null;
		// Kinds 0 and 8 match no case and yield null.
		switch (typeOf(bits)) {
		case 33:
			value = new Double(getDouble());
			break;
		case 2:
			value = text;
			break;
		case 3:
			value = extractBoolean(bits);
			break;
		case 4:
			value = ErrorValue.fromCode(extractByte(bits));
			break;
		}
		return value;
	}

	
	@Override
	public final String formatValue(SpreadsheetDocument doc, boolean saving) {
		return (typeOf(bits) == 2) ? text : super.formatValue(doc, saving);
	}

	
	@Override
	@SuppressFBWarnings("EI_EXPOSE_REP2")
	public final void setBytesValue(SpreadsheetDocument doc, byte[] data, String string, short xf) {
		super.setStyleIndex(doc, xf);
		bytes = data;
		// A null string leaves the previous result in place.
		if (string != null) {
			setString(string);
		}
	}

	
	@Override
	public final String getText(SpreadsheetDocument doc) {
		String temp = "";
		// Kinds 0 and 8 keep the empty string.
		switch (typeOf(bits)) {
		case 2:
			temp = text;
			break;
		case 33:
			temp = String.valueOf(getDouble());
			break;
		case 3:
			temp = (extractBoolean(bits)) ? LogicalValues.getTrue() : LogicalValues.getFalse();
			break;
		case 4:
			temp = new String(ErrorValue.getErrorChars(extractByte(bits)));
			break;
		}
		return temp;
	}

	
	@Override
	public final String getFormula(SpreadsheetDocument doc) {
		return (typeOf(bits) == 2) ? text : super.getFormula(doc);
	}

	
	@Override
	public final boolean isReadOnly() {
		return typeOf(bits) == 33;
	}

	
	@Override
	public final Object clone() {
		return new FormulaValueCell(this);
	}

	
	@Override
	public final boolean isSaved() {
		return typeOf(bits) == 2;
	}

	
	@Override
	public final boolean isHidden() {
		return typeOf(bits) == 3;
	}

	
	@Override
	public final char[] getChars(SpreadsheetDocument doc) {
		char[] chars;
		switch (typeOf(bits)) {
		case 4:
			chars = ErrorValue.getErrorChars(extractByte(bits));
			break;
		case 2:
			// Looks up the number-format entry through the cell's style reference, so the
			// document's cellXfs must have been built by initCellXfs first.
			FormatEntry format = (FormatEntry) doc.cellXfs.get(getStyleRef(doc));
			chars = doc.defaultFormat.formatText(format.bytes, text);
			break;
		case 3:
			format = (FormatEntry) doc.cellXfs.get(getStyleRef(doc));
			chars = doc.defaultFormat.formatBoolean(format.bytes, extractBoolean(bits));
			break;
		case 33:
			format = (FormatEntry) doc.cellXfs.get(getStyleRef(doc));
			chars = doc.defaultFormat.formatValue(format.bytes, getDouble(), doc.getState().isFlagSet());
			break;
		default:
			chars = new char[0];
		}
		return chars;
	}

	
	@Override
	public final boolean isLocked() {
		return typeOf(bits) == 4;
	}

	
	@Override
	public final boolean isActive() {
		return true;
	}

	
	@Override
	public final double getDouble() {
		return (typeOf(bits) == 33) ? Double.longBitsToDouble(bits) : 0.0;
	}

	
	@Override
	public final byte getByte() {
		return extractByte(bits);
	}

	
	@Override
	public final boolean getBoolean() {
		return extractBoolean(bits);
	}

	
	@Override
	public final short getShort() {
		return typeOf(bits);
	}

	


	@SuppressFBWarnings("EI_EXPOSE_REP")
	public final byte[] getRawBytes() {
		return bytes;
	}

	
	public final int getExtra1() {
		return extra1;
	}

	
	public final int getExtra2() {
		return extra2;
	}

}
