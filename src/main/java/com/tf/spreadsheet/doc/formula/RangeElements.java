/*
 * Read access by index to a fixed number of elements, plus a random-access flag. Empty and
 * single-value views report true, and sheet slices report false.
 */
package com.tf.spreadsheet.doc.formula;

public interface RangeElements {
    int getSize();
    Object getElement(int arg0);
    boolean isRandomAccess();
}
