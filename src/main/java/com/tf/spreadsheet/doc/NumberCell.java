/*
 * Numeric cell whose value is kept as a whole int, widened to double for getValue and getDouble
 * and formatted through the style's number-format entry.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.format.FormatEntry;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class NumberCell extends NumericValue {
	
	
	private int number;

	public NumberCell(SpreadsheetDocument doc, int value, short xf) {
		super(doc, xf);
		number = value;
	}

	private NumberCell(NumberCell cell) {
		super(cell);
		number = cell.number;
	}

	@Override
	public final Object getValue(SpreadsheetDocument doc) {
		return new Double(number);
	}

	@Override
	public final void setDoubleValue(SpreadsheetDocument doc, double data, short xf) {
		super.setStyleIndex(doc, xf);
		// The cast truncates toward zero and saturates outside int range: 2.9 stores 2, -2.9
		// stores -2, and 1e10 stores 2147483647.
		number = (int) data;
	}

	@Override
	public final Object clone() {
		return new NumberCell(this);
	}

	@Override
	public final char[] getChars(SpreadsheetDocument doc) {
		FormatEntry format = (FormatEntry) doc.cellXfs.get(getStyleRef(doc));
		return doc.defaultFormat.formatValue(format.bytes, number, doc.getState().isFlagSet());
	}

	@Override
	public final double getDouble() {
		return number;
	}

	@Override
	public final short getShort() {
		return 17;
	}
}
