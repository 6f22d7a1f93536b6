package com.tf.spreadsheet.doc.formula;

import com.tf.cvcalc.doc.CVWorkbook;


import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.ExternSheetEntry;
import com.tf.spreadsheet.doc.IndexedCellRange;
import com.tf.spreadsheet.doc.SpreadsheetDocument;

/**
 * A factory class to manufacture spreadsheet formula tokens for cell and area
 * references
 */
public final class TokenFactory {
    public SpreadsheetDocument sheet;

    /**
     * Construct a new instance of TokenFactory
     * 
     * @param sheet
     *            the document
     */
    public TokenFactory(SpreadsheetDocument sheet) {
        this.sheet = sheet;
    }

    /**
     * Create a new CellRefToken or ArrayFormulaToken, depending on the given
     * reference.
     * 
     * @param sheetIndex
     *            the sheet index
     * @param edt
     *            the extern sheet entry
     * @param ref
     *            sheet reference
     * @return the reference token
     */
    public static FormulaToken createToken(int sheetIndex, ExternSheetEntry edt, CellRange ref) {
        IndexedCellRange indexedRef;
        // An IndexedCellRange is used as it is, and sheetIndex and edt are then ignored. Otherwise
        // edt must be non-null.
        if (ref instanceof IndexedCellRange) {
            indexedRef = (IndexedCellRange) ref;
        } else {
            // sheetIndex is narrowed to short.
            indexedRef = new IndexedCellRange((short) sheetIndex, ref);
            indexedRef.setIndexes(edt.firstSheet, edt.lastSheet);
        }

        // A single cell gives a CellRefToken, and any larger range gives an ArrayFormulaToken.
        if (indexedRef.isSingleCell()) {
            // create single cell reference
            return new CellRefToken(indexedRef);
        }
        // create area reference
        return new ArrayFormulaToken(indexedRef);
    }
    public CVWorkbook book;
}
