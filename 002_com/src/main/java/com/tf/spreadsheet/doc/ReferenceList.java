package com.tf.spreadsheet.doc;

import com.tf.cvcalc.doc.CVWorkbook;

public class ReferenceList {
    public void setAbsolute(boolean arg0) { }
    public int getRangeCount() { return 0; }
    public CellRange getRange(int arg0) { return null; }
    public int getSheetIndex(CVWorkbook arg0) { return 0; }
    public void setRange(int arg0, CellRange arg1) { }
    public Object getRanges() { return null; }
    public ReferenceList(Object arg0, CellRange arg1) { }
}
