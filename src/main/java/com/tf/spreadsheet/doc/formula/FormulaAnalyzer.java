/*
 * Base class that keeps the SpreadsheetDocument given at construction for subclasses.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

public class FormulaAnalyzer {
    protected final SpreadsheetDocument doc;

    public FormulaAnalyzer(SpreadsheetDocument doc) {
        this.doc = doc;
    }
}
