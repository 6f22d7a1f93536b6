package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.AbstractCellPosition;
import com.tf.spreadsheet.doc.Cell;
import com.tf.spreadsheet.doc.CellProvider;

/**
 * A cell provider that builds each cell through createCell.
 */
abstract class CellFactoryBase implements CellProvider {
    public abstract AbstractCellPosition createCell(int row, int col);

    @Override
    public Cell getCell(int row, int col) {
        return createCell(row, col);
    }
}
