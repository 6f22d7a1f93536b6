package com.tf.spreadsheet.doc.func.basic.lookup;

import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.SpreadsheetDocument;

public class INDEX {
    public static Object valueAt(SpreadsheetDocument arg0, CellRange arg1, int arg2) { return null; }
}
