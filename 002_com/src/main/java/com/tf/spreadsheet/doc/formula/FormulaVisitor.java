package com.tf.spreadsheet.doc.formula;

public class FormulaVisitor {
    public double toDouble(Object arg0) { return 0; }
}
