package com.tf.spreadsheet.doc.formula;

public class FunctionNode {
    public int columnCount;
    public int rowCount;
}
