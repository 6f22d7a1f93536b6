package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

public class FormulaTable {
    public FormulaTable(SpreadsheetDocument arg0) { }
    public int getExternSheetIndex(String arg0) { return 0; }
    public boolean absolute;
    public String useR1C1;
    public int findIndex(String arg0) { return 0; }
    public int parseReference(String arg0) { return 0; }
}
