package com.tf.spreadsheet.doc.formula;

public class MemErrToken {
    public MemErrToken(byte arg0) { }
}
