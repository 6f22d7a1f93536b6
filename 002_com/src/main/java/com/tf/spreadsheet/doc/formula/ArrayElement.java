package com.tf.spreadsheet.doc.formula;

public class ArrayElement {
    public ArrayElement get(int arg0) { return null; }
    public int size() { return 0; }
}
