package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CellRegion;

public class MemAreaToken {
    public MemAreaToken(CellRegion arg0) { }
    public int extraData;
    public Object region;
    public void writeTo(FormulaByteReadWriter arg0) { }
    public void acceptChildren(FormulaByteBuilder arg0) { }
}
