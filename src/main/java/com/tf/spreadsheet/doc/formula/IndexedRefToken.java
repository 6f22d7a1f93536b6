/*
 * Contract for an object whose int index can be read and replaced.
 */
package com.tf.spreadsheet.doc.formula;

public interface IndexedRefToken {
    int getIndex();
    void setIndex(int arg0);
}
