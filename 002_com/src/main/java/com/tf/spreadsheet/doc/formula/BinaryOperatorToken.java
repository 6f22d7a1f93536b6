package com.tf.spreadsheet.doc.formula;

public class BinaryOperatorToken {
    public BinaryOperatorToken(byte arg0) { }
    public void acceptChildren(FunctionRewriter arg0) { }
}
