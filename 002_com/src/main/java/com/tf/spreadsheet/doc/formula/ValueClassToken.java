package com.tf.spreadsheet.doc.formula;

public class ValueClassToken {
    public ValueClassToken(byte arg0) { }
}
