package com.tf.spreadsheet.doc.formula;

public class PtgTreeBuilder {
    public PtgTree getTree() { return null; }
}
