/*
 * A cell with a style index but no content: it reports type code -1, an empty formula and empty
 * text, yet still reports that it holds data.
 */
package com.tf.spreadsheet.doc;

final class BlankValue extends AbstractCell {
    private char[] chars;

    BlankValue(short styleIndex) {
        super(styleIndex);
        this.chars = new char[0];
    }

    @Override
    public final char[] getChars(SpreadsheetDocument doc) {
        return chars;
    }

    @Override
    public final short getShort() {
        return -1;
    }

    @Override
    public final Object clone() {
        return this;
    }

    @Override
    public final String getFormula(SpreadsheetDocument doc) {
        return "";
    }

    @Override
    public final boolean hasData() {
        return true;
    }
}
