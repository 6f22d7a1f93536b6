package com.tf.spreadsheet.doc.formula;

public class TokenTreeVisitor {
    public Object visit(TokenTree arg0) { return null; }
}
