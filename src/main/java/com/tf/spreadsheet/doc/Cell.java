package com.tf.spreadsheet.doc;

/**
 * A single cell position made by a cell provider; its range starts and ends at that cell.
 * Implementations give either the row and column or the position and order of the cell.
 */
public interface Cell extends BoundedRange {
    default int getRow() {
        return getPosition();
    }

    default int getColumn() {
        return getOrder();
    }

    default int getPosition() {
        return getRow();
    }

    default int getOrder() {
        return getColumn();
    }

    @Override
    default int getStartRow() {
        return getRow();
    }

    @Override
    default int getStartCol() {
        return getColumn();
    }

    @Override
    default int getEndRow() {
        return getRow();
    }

    @Override
    default int getEndCol() {
        return getColumn();
    }
}
