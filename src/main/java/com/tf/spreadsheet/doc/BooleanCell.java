/*
 * Holds one boolean cell value and exposes it three ways: as a shared Boolean constant, as the
 * LogicalValues true/false text, or as characters formatted by the document's default formatter.
 * clone makes a copy through the private copy constructor.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.format.FormatEntry;
import com.tf.spreadsheet.doc.formula.LogicalValues;

/**
 * Boolean cell with type code 3. Like FormulaValueCell's boolean results, it reports isHidden as
 * true.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class BooleanCell extends AbstractCell {
	
	
	private boolean value;

	public BooleanCell(SpreadsheetDocument doc, boolean data, short xf) {
		super(doc, xf);
		value = data;
	}

	private BooleanCell(BooleanCell cell) {
		super(cell);
		value = cell.value;
	}

	@Override
	public final Object getValue(SpreadsheetDocument doc) {
		return (value) ? Boolean.TRUE : Boolean.FALSE;
	}

	@Override
	public final void setBooleanValue(SpreadsheetDocument doc, boolean data, short xf) {
		// Applies the new style through setStyleIndex before storing the value.
		super.setStyleIndex(doc, xf);
		value = data;
	}

	@Override
	public final String getText(SpreadsheetDocument doc) {
		// Unlike getChars, this text ignores the cell's number format.
		return (value) ? LogicalValues.getTrue() : LogicalValues.getFalse();
	}

	@Override
	public final Object clone() {
		return new BooleanCell(this);
	}

	@Override
	public final boolean isHidden() {
		return true;
	}

	@Override
	public final char[] getChars(SpreadsheetDocument doc) {
		// doc.cellXfs must already be set, for example by initCellXfs, or this dereferences null.
		FormatEntry format = (FormatEntry) doc.cellXfs.get(getStyleRef(doc));
		// Formats through the cell's number-format entry, so the displayed text follows its format
		// bytes.
		return doc.defaultFormat.formatBoolean(format.bytes, value);
	}

	@Override
	public final boolean getBoolean() {
		return value;
	}

	@Override
	public final short getShort() {
		return 3;
	}
}
