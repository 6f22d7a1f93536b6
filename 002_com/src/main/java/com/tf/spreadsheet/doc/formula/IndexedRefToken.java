package com.tf.spreadsheet.doc.formula;

public interface IndexedRefToken {
    Object getIndex();
    void setIndex(int arg0);
}
