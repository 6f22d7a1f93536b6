package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

public class PtgTreeNormalizer {
    public PtgTreeNormalizer(SpreadsheetDocument arg0) { }
    public void normalize(PtgTree arg0) { }
    public Object state;
}
