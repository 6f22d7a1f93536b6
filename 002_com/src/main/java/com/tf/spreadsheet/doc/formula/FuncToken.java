package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CellRegion;

public class FuncToken {
    public String name;
    public int getArgCount() { return 0; }
    public void visitChildren(FormulaTreeBuilder arg0, Object arg1) { }
}
