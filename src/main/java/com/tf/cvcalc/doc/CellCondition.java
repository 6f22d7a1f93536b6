package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

/**
 * The test of one conditional format rule that compares a cell with the other cells of the rule's
 * ranges (top/bottom, above/below average, unique/duplicate, formula).
 */
public abstract class CellCondition {
    public abstract boolean matches(SpreadsheetDocument document, int sheetIndex, int row, int column);
}
