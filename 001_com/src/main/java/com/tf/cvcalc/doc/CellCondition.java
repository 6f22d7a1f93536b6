package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

public class CellCondition {
}
