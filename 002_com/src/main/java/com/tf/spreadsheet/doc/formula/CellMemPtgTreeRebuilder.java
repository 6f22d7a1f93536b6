package com.tf.spreadsheet.doc.formula;

public class CellMemPtgTreeRebuilder {
    public void reset() { }
}
