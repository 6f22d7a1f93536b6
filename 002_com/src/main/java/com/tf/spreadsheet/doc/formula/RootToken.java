package com.tf.spreadsheet.doc.formula;

public class RootToken {
    public void acceptChildren(FormulaByteBuilder arg0) { }
}
