package com.tf.spreadsheet.doc.formula;

public class OperandClassConverter {
    public int mode;
}
