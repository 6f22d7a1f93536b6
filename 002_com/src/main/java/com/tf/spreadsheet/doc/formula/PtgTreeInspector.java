package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

public class PtgTreeInspector {
    public boolean found;
    public int count;
}
