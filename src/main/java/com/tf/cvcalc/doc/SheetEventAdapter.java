/*
 * Reacts to defined-name events for a workbook. After the base handling, a name that is not hidden
 * is passed with its formula to the sheet for its sheet number, to apply print titles. For such a
 * name, updateRecord calls the static clearPrintTitles when that sheet exists. Hidden names and
 * names whose sheet lookup gives null are ignored.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.DefinedName;
import com.tf.spreadsheet.doc.CellRegion;

/**
 * Passes visible defined names of a sheet on to that sheet when they are inserted or updated.
 */
public final class SheetEventAdapter extends com.tf.spreadsheet.doc.SheetContext {

    /**
     * @param book the owning workbook.
     */
    public SheetEventAdapter(CVWorkbook book) {
        super(book);
    }

    @Override
    public final void onNameChanged(int sheetIndex, DefinedName name) {
        // The base handling runs before the sheet is told about the name.
        super.onNameChanged(sheetIndex, name);
        if(!name.hidden) {
            CVWorkbook book = (CVWorkbook) getDocument();
            CVSheet sheet = book.getSheetByIndex(name.getSheetNumber());
            if(sheet != null) {
                sheet.applyPrintTitles(name, name.toNameFormula());
            }
        }
    }
    
    protected final void updateRecord(DefinedName name) {
        if(!name.hidden) {
            CVWorkbook book = (CVWorkbook) getDocument();
            CVSheet sheet = book.getSheetByIndex(name.getSheetNumber());
            if(sheet != null) {
                CellRegion nameFm = name.toNameFormula();
                CVSheet.clearPrintTitles(name, nameFm);
            }
        }
    }
}
