package com.tf.spreadsheet.doc.formula;

public class SheetRefToken {
    public int getSheetIndex() { return 0; }
    public void setSheetIndex(int arg0) { }
}
