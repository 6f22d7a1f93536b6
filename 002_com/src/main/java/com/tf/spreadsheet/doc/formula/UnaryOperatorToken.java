package com.tf.spreadsheet.doc.formula;

public class UnaryOperatorToken {
    public void acceptChildren(FunctionRewriter arg0) { }
}
