package com.tf.spreadsheet.doc.formula;

public class IdentifierToken {
    public String text;
}
