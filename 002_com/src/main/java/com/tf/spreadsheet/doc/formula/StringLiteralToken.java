package com.tf.spreadsheet.doc.formula;

public class StringLiteralToken {
    public String text;
}
