package com.tf.spreadsheet.doc;

public class ExternalSheetCache {
    public ExternalSheetCache(SpreadsheetDocument arg0, Integer arg1) { }
    public CellIterator cellIterator(byte arg0) { return null; }
    public void setCell(int arg0, short arg1, Object arg2, short arg3) { }
}
