package com.tf.spreadsheet.doc.formula;

/**
 * Elements that read their cells in one of two ways; RangeValue.setFlag passes the choice on.
 */
interface FlagElements {
    void setFlag(boolean flag);
}
