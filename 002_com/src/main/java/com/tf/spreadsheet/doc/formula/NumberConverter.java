package com.tf.spreadsheet.doc.formula;

public class NumberConverter {
    public double toNumber(Object arg0) { return 0; }
    public boolean acceptsSingleCellRange() { return false; }
    public int getReturnType() { return 0; }
    public boolean isLastValueOnly() { return false; }
}
