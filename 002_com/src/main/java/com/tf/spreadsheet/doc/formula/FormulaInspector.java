package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

public class FormulaInspector {
    public static int inspect(SpreadsheetDocument arg0, byte[] arg1) { return 0; }
}
