package com.tf.spreadsheet.doc;

public interface CellRangeBase {
    int getFirstRow();
    short getFirstCol();
    int getLastRow();
    short getLastCol();
    boolean isFirstRowAbsolute();
    boolean isLastRowAbsolute();
    boolean isFirstColAbsolute();
    boolean isLastColAbsolute();
}
