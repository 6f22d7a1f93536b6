/*
 * A cell with a style but no content. It has type code 0, returns empty text from getChars, and
 * always reports itself dirty.
 */
package com.tf.spreadsheet.doc;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class NullOperand extends AbstractCell {

    public NullOperand(SpreadsheetDocument doc, short style) {
        super(doc, style);
    }

    /**
     * Used by clone to copy the base cell state.
     */
    private NullOperand(NullOperand cell) {
        super(cell);
    }

    @Override
    public final boolean isDirty() {
        return true;
    }

    @Override
    public final Object clone() {
        return new NullOperand(this);
    }

    @Override
    public final short getShort() {
        return 0;
    }

    @Override
    public final char[] getChars(SpreadsheetDocument doc) {
        // Returns a new empty array on each call.
        return new char[0];
    }
}
