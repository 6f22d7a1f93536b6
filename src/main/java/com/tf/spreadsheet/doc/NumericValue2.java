/*
 * A numeric cell storing one double, with type code 33. getValue boxes the value as a Double, and
 * getChars formats it with the number format reached through the cell's style.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.format.FormatEntry;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class NumericValue2 extends NumericValue {

    private double value;

    public NumericValue2(SpreadsheetDocument doc, double value, short style) {
        super(doc, style);
        this.value = value;
    }

    private NumericValue2(NumericValue2 cell) {
        super(cell);
        this.value = cell.value;
    }

    @Override
    public final double getDouble() {
        return value;
    }

    @Override
    public final void setDoubleValue(SpreadsheetDocument doc, double v, short style) {
        // The style is set through the base class before the value is replaced.
        super.setStyleIndex(doc, style);
        this.value = v;
    }

    @Override
    public final Object getValue(SpreadsheetDocument doc) {
        return new Double(value);
    }

    @Override
    public final char[] getChars(SpreadsheetDocument doc) {
        // Looks up the style's FormatEntry in doc.cellXfs by getStyleRef. The value is then
        // formatted using that entry's bytes, the document's default formatter and the current
        // format settings.
        FormatEntry numFmt = (FormatEntry) doc.cellXfs.get(getStyleRef(doc));
        return doc.defaultFormat.format(numFmt.bytes, value, doc.getState().getFormatSettings());
    }

    @Override
    public final short getShort() {
        return 33;
    }

    @Override
    public final Object clone() {
        return new NumericValue2(this);
    }
}
