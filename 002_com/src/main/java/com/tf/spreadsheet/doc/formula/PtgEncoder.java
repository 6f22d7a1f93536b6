package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

public class PtgEncoder {
    public PtgEncoder(SpreadsheetDocument arg0) { }
    public void encode(PtgTree arg0) { }
    public byte[] toByteArray() { return null; }
    public char[] buffer;
    public Object pending;
}
