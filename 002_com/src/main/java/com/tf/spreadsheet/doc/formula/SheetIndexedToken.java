package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.IndexedCellRange;

public interface SheetIndexedToken {
    void setIndex(int arg0);
    int getIndex();
    IndexedCellRange getCellRange();
    byte type = (byte) 0;
}
