package com.tf.spreadsheet.doc.formula;

public class NamedMemPtgTreeRebuilder {
    public void reset() { }
}
