package com.tf.spreadsheet.doc.formula;

public class ParenthesesToken {
    public void visitChildren(FormulaTreeBuilder arg0, Object arg1) { }
}
