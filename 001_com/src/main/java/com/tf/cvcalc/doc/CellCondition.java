package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

public class CellCondition {
    public boolean matches(SpreadsheetDocument arg0, int arg1, int arg2, int arg3) { return false; }
}
