/*
 * Base class that keeps the spreadsheet document it is given, for subclasses to read through the
 * protected field.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

public class FormulaWorker {
    protected final SpreadsheetDocument doc;

    public FormulaWorker(SpreadsheetDocument doc) {
        this.doc = doc;
    }
}
