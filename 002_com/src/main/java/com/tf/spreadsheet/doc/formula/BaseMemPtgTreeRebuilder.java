package com.tf.spreadsheet.doc.formula;

public class BaseMemPtgTreeRebuilder {
    public Object valueStack;
    public boolean changed;
}
