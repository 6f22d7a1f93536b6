package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

public class PtgTreeResolver {
    public PtgTreeResolver(SpreadsheetDocument arg0, FormulaTreeChecker arg1) { }
    public void resolve(PtgTree arg0) { }
    public Object formulaType;
    public int sheetIndex;
}
