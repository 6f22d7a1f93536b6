package com.tf.cvcalc.doc;

final class CellFactory extends CellFactoryBase {
    
    /** The document that can indicate the mode. */
    final private CVWorkbook document;
    
    /**
     * Constructs the cell factory.
     * @param document the document that can indicate the mode.
     */
    CellFactory(CVWorkbook document) {
        this.document = document;
    }
    
    @Override
    public final com.tf.spreadsheet.doc.AbstractCellPosition createCell(int row, int col) {
        // legacyMode is read on every call, so switching it only affects cells created afterwards.
        return this.document.legacyMode ? new SortKey(row, col) : new CellPosition2(row, col);
    }
}
