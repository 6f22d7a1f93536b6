package com.tf.spreadsheet.doc;

public class CellValue {
    public boolean isNumber() { return false; }
    public Object getNumber() { return null; }
    public boolean isBoolean() { return false; }
    public Object getBoolean() { return null; }
    public boolean isText() { return false; }
    public String getText(SpreadsheetDocument arg0) { return null; }
    public boolean isError() { return false; }
    public byte getError() { return (byte) 0; }
}
