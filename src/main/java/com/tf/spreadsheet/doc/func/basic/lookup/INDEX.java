package com.tf.spreadsheet.doc.func.basic.lookup;

import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.IndexedCellRange;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.func.FunctionException;

public class INDEX {
    /**
     * The cell a range stands for where one value is wanted: its top-left cell, on the range's own
     * sheet (a 3-D reference) or else on the given sheet; null for an empty cell, #REF! for a missing sheet.
     */
    public static Object valueAt(SpreadsheetDocument doc, CellRange range, int sheetIndex) throws FunctionException {
        int sheet = range instanceof IndexedCellRange ? ((IndexedCellRange) range).firstIndex : sheetIndex;
        Sheet s = doc.getSheetOrNull(sheet);
        if (s == null) {
            throw new FunctionException((byte) 3);
        }
        return s.getCellAt(range.getFirstRow(), range.getFirstCol());
    }
}
