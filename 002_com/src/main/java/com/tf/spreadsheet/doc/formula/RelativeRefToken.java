package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CellRange;

public class RelativeRefToken {
}
