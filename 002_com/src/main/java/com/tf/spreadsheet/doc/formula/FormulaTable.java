package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

public class FormulaTable {
    public boolean absolute;
    public String useR1C1;
}
