package com.tf.spreadsheet.doc.formula;

public class TokenTree {
    public void setRoot(TokenNode arg0) { }
}
