package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

public class NameResolver {
    public NameResolver(SpreadsheetDocument arg0) { }
    public void resolve(ArrayFormulaToken2 arg0) { }
}
