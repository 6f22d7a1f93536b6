package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

/**
 * Turns the sheet part of a reference in formula text into an extern sheet index of the
 * document, adding the sheetSet entry when it is new.
 */
public class FormulaTable {
    public boolean absolute;
    public boolean useR1C1;
    protected SpreadsheetDocument document;

    public FormulaTable(SpreadsheetDocument document) {
        this.document = document;
    }

    /**
     * "Sheet1", "'My Sheet'" or "Sheet1:Sheet3" of this document; returns the extern sheet index,
     * or -1 when a sheet does not exist.
     */
    protected int parseReference(String sheetName) {
        String[] names = sheetName.replace("'", "").split(":");
        int first = document.indexOfSheet(names[0]);
        int last = names.length >= 2 ? document.indexOfSheet(names[1]) : first;
        if (first < 0 || last < 0) {
            return -1;
        }
        return document.sheetSet.addSheetRange(first, last);
    }

    public final int findIndex(String sheetName) {
        return parseReference(sheetName);
    }

    public final int getExternSheetIndex(String sheetName) {
        return parseReference(sheetName);
    }
}
