package com.tf.spreadsheet.doc;

public interface IndexedRef {
    short getSheetIndex();
    short getRefIndex();
    IndexedCellRange normalizeCols();
    void normalizeRows();
    Object getFirstRowFlags();
    Object getLastRowFlags();
    Object getFirstColFlags();
    Object getLastColFlags();
    int getRow();
    boolean isRowRelative();
    int getColumn();
    boolean isColumnRelative();
    Object getExternSheetIndex();
}
