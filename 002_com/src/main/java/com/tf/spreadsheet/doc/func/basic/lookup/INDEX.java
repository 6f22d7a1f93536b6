package com.tf.spreadsheet.doc.func.basic.lookup;

import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.SpreadsheetDocument;

public class INDEX {
}
