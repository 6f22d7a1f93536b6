package com.tf.spreadsheet.doc.formula;

public class PrefixToken {
    public void writeTo(FormulaByteReadWriter arg0) { }
    public void acceptChildren(FormulaByteBuilder arg0) { }
}
