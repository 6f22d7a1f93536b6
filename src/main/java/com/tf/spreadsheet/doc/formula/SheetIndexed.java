/*
 * Contract for an object whose sheet index can be set and read.
 */
package com.tf.spreadsheet.doc.formula;

public interface SheetIndexed {
    void setSheetIndex(int arg0);
    int getSheetIndex();
}
