package com.tf.spreadsheet.doc;

public class SheetCellRange {
    public void setExternSheetIndex(int arg0) { }
    public SheetCellRange(Object arg0, int arg1, int arg2, int arg3, int arg4) { }
}
