package com.tf.spreadsheet.doc.formula;

/**
 * A token whose operands are numbered parameters: tells whether a parameter takes a reference.
 */
public interface IndexedPtg {
    boolean isRefParam(int index);
}
