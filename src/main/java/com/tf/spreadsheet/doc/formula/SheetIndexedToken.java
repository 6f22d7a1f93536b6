/*
 * Contract for an object carrying an int index that can be set and read.
 */
package com.tf.spreadsheet.doc.formula;

public interface SheetIndexedToken {
    void setIndex(int arg0);
    int getIndex();
}
