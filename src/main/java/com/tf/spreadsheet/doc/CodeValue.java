/*
 * A cell holding an error code as one byte, with type code 4. Its value comes from
 * ErrorValue.fromCode and its text from ErrorValue.getErrorChars, so both follow the stored byte.
 * setByteValue replaces the style and the byte together.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.formula.ErrorValue;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class CodeValue extends AbstractCell {
    private byte byteValue;

    public CodeValue(SpreadsheetDocument doc, byte c, short style) {
        super(doc, style);
        byteValue = c;
    }

    /**
     * Used by clone, so the copy carries the same error byte along with the base cell state.
     */
    private CodeValue(CodeValue cell) {
        super(cell);
        byteValue = cell.byteValue;
    }

    @Override
    public final short getShort() {
        return 4;
    }

    @Override
    public final boolean isLocked() {
        return true;
    }

    @Override
    public final byte getByte() {
        return byteValue;
    }

    @Override
    public final Object getValue(SpreadsheetDocument doc) {
        return ErrorValue.fromCode(byteValue);
    }

    @Override
    public final String getText(SpreadsheetDocument doc) {
        return new String(ErrorValue.getErrorChars(byteValue));
    }

    @Override
    public final void setByteValue(SpreadsheetDocument doc, byte c, short style) {
        // The style is updated through the base class before the byte is replaced.
        super.setStyleIndex(doc, style);
        this.byteValue = c;
    }

    @Override
    public final Object clone() {
        return new CodeValue(this);
    }

    @Override
    public final char[] getChars(SpreadsheetDocument doc) {
        return ErrorValue.getErrorChars(byteValue);
    }
}
