package com.tf.cvcalc.doc;

public class CellBoundsData {
    public int lastColumn;
    public CellBoundsData(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7) { }
    public int endRow;
    public CellBoundsData(int arg0, int arg1, short arg2, int arg3, int arg4, int arg5, int arg6, int arg7) { }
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
