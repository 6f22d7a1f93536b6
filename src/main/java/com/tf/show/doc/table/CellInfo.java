/*
 * Carries the result of locating a point in a table: the hit cell's row and column, its bounds,
 * the cell object, and which of the four SELECTED_* kinds was hit.
 */
package com.tf.show.doc.table;

import java.awt.geom.Rectangle2D;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class CellInfo {
    
    final static public int SELECTED_NOCELL = -1;

    final static public int SELECTED_CELL = 0;

    final static public int SELECTED_HORIZONTAL_LINE = 1;

    final static public int SELECTED_VERTICAL_LINE = 2;

    public int colIndex;    // column index of cell
    public int rowIndex;    // row index of cell
    public Rectangle2D cellBounds = null;   // cell bounds
    public TableCell selectedCell = null;   // selected cell
    public int selectedLine;                // SELECTED_NOCELL, SELECTED_CELL, SELECTED_HORIZONTAL_LINE, SELECTED_VERTICAL_LINE
    
    @Override
    public CellInfo clone() {
        // The copy is shallow, so the new object shares the same Rectangle2D and TableCell
        // references as this one.
        CellInfo cellInfo = new CellInfo();        
        cellInfo.cellBounds = this.cellBounds;
        cellInfo.colIndex = this.colIndex;
        cellInfo.rowIndex = this.rowIndex;
        cellInfo.selectedCell = this.selectedCell;
        cellInfo.selectedLine = this.selectedLine;
        return cellInfo;
    }
    
    public boolean isSameCell(CellInfo cellInfo) {
        // Compares only the row and column and ignores bounds, cell and line kind. A null argument
        // throws NullPointerException.
        return this.colIndex == cellInfo.colIndex && this.rowIndex == cellInfo.rowIndex;
    }
}
