package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.Sheet;

public class SheetSliceBase {
    public SheetSliceBase(RangeValue arg0, Sheet arg1) { }
    public Object getElement(int arg0) { return null; }
    public int getSize() { return 0; }
    public boolean flag;
    public int sheet;
}
