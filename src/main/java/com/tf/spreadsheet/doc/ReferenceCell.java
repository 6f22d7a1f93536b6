/*
 * Text cell that shows either an entry of the document's string table, addressed by index, or the
 * name of an ExternalNameToken, which takes precedence whenever it is set. formatValue produces
 * the text: with view false it prefixes an apostrophe when the cell's format has shrink-to-fit
 * set. getText, getFormula and getChars use that prefixed form, while getValue uses the plain one.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.format.CellStyle;
import com.tf.spreadsheet.doc.format.FormatEntry;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ReferenceCell extends AbstractCell {
	
	
	private int index;
	/**
	 * Null unless set by the token constructor or setExternalName; no method here clears it again.
	 */
	private ExternalNameToken reference = null;

	public ReferenceCell(SpreadsheetDocument doc, int value, short xf) {
		super(doc, xf);
		index = value;
	}

	public ReferenceCell(SpreadsheetDocument doc, ExternalNameToken value, short xf) {
		super(doc, xf);
		reference = value;
	}

	private ReferenceCell(ReferenceCell cell) {
		super(cell);
		index = cell.index;
		reference = cell.reference;
	}

	@Override
	public final Object getValue(SpreadsheetDocument doc) {
		return formatValue(doc, true);
	}

	@Override
	public final String formatValue(SpreadsheetDocument doc, boolean view) {
		if (reference != null) {
			return reference.name;
		}
		String string = doc.strings.grow(index);
		if (!view) {
			com.tf.spreadsheet.doc.format.CellFormat state = (com.tf.spreadsheet.doc.format.CellFormat) doc.styles.getFormatAt(styleIndex);
			// Example: the string abc with shrink-to-fit set yields 'abc.
			return state.isShrinkToFit() ? ("'" + string) : string;
		}
		return string;
	}

	@Override
	public final void setIntValue(SpreadsheetDocument doc, int data, short xf) {
		super.setStyleIndex(doc, xf);
		// A reference set earlier still wins over this index in formatValue.
		index = data;
	}

	@Override
	public final void setExternalName(SpreadsheetDocument doc, ExternalNameToken name, short xf) {
		super.setXfIndex(xf);
		reference = name;
	}

	@Override
	public final String getText(SpreadsheetDocument doc) {
		return formatValue(doc, false);
	}

	@Override
	public final String getFormula(SpreadsheetDocument doc) {
		return formatValue(doc, false);
	}

	@Override
	public final Object clone() {
		return new ReferenceCell(this);
	}

	@Override
	public final boolean isSaved() {
		return true;
	}

	@Override
	public final char[] getChars(SpreadsheetDocument context) {
		FormatEntry entry = (FormatEntry) context.cellXfs.get(getStyleRef(context));
		return context.defaultFormat.formatText(entry.bytes, formatValue(context, false));
	}

	@Override
	public final int getInt() {
		return index;
	}

	@Override
	public final short getShort() {
		return 2;
	}
}
