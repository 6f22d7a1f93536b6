package com.tf.spreadsheet.doc;

/**
 * A reference that carries an extern sheet index (an entry of the book's sheetSet).
 */
public interface IndexedRef {
    short getSheetIndex();

    short getRefIndex();

    IndexedCellRange normalizeCols();

    int normalizeRows();

    short getExternSheetIndex();
}
