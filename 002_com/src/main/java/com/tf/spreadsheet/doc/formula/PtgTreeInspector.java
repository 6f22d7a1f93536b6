package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

public class PtgTreeInspector {
    public PtgTreeInspector(SpreadsheetDocument arg0) { }
    public void inspect(PtgTree arg0) { }
    public boolean found;
    public int count;
}
