package com.tf.cvcalc.doc;

/**
 * The cells a shape spans: the top-left and bottom-right cells, each with an offset into the
 * cell (columns in 1/1024 of the width, rows in 1/256 of the height). Callers read the same
 * coordinates under first/last, start/end and column/col names; all are set together.
 */
public class CellBoundsData {
    public int firstRow, firstRowOffset, firstCol, firstColOffset;
    public int lastRow, lastRowOffset, lastCol, lastColOffset;
    public int startRow, startRowOffset, startCol, startColOffset, startColumn, startColumnOffset;
    public int endRow, endRowOffset, endCol, endColOffset, endColumn, endColumnOffset, lastColumn;

    public CellBoundsData(int firstRow, int firstRowOffset, int firstCol, int firstColOffset,
            int lastRow, int lastRowOffset, int lastCol, int lastColOffset) {
        this.firstRow = startRow = firstRow;
        this.firstRowOffset = startRowOffset = firstRowOffset;
        this.firstCol = startCol = startColumn = firstCol;
        this.firstColOffset = startColOffset = startColumnOffset = firstColOffset;
        this.lastRow = endRow = lastRow;
        this.lastRowOffset = endRowOffset = lastRowOffset;
        this.lastCol = endCol = endColumn = lastColumn = lastCol;
        this.lastColOffset = endColOffset = endColumnOffset = lastColOffset;
    }
}
