package com.tf.spreadsheet.doc.formula;

public interface IndexedPtg {
    boolean isRefParam(int arg0);
    boolean isArray(int arg0);
    void traverse(ReferenceResolver arg0);
    Object getFunctionIndex();
}
