package com.tf.spreadsheet.doc;

/**
 * A cell range on a given sheet: the sheet id, and the extern-sheet index that formulas refer to
 * the sheet by once it is known.
 */
public class SheetCellRange extends CellRange {
    public final int sheetId;
    public int externSheetIndex = -1;

    public SheetCellRange(int sheetId, int firstRow, int firstCol, int lastRow, int lastCol) {
        super(firstRow, firstCol, lastRow, lastCol);
        this.sheetId = sheetId;
    }

    public void setExternSheetIndex(int index) {
        externSheetIndex = index;
    }
}
