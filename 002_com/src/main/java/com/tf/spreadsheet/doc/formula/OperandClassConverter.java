package com.tf.spreadsheet.doc.formula;

public class OperandClassConverter {
    public void convert(PtgTree arg0) { }
    public int mode;
    public OperandClassConverter(Object arg0) { }
}
