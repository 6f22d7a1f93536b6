package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

public class FormulaTreeChecker {
    public FormulaTreeChecker(SpreadsheetDocument arg0) { }
    public void check(PtgTree arg0) { }
    public void reset() { }
}
