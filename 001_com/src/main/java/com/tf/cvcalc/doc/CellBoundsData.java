package com.tf.cvcalc.doc;

public class CellBoundsData {
    public int lastColumn;
    public int endRow;
    public int startColumn;
    public int startColumnOffset;
    public int startRow;
    public int startRowOffset;
    public int endColumn;
    public int endColumnOffset;
    public int endRowOffset;
    public int firstRow;
    public Object firstCol;
    public int lastRow;
    public int lastCol;
    public Object firstRowOffset;
    public Object firstColOffset;
    public Object lastRowOffset;
    public Object lastColOffset;
}
