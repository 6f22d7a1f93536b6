package com.tf.spreadsheet.doc.formula;

public class BooleanLiteralToken {
    public boolean getValue() { return false; }
}
