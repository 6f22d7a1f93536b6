package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.CellRegion;
import com.tf.spreadsheet.doc.DefinedName;

/**
 * The print area of a sheet, read from its Print_Area name.
 */
public class PrintRanges {
    private final CVSheet sheet;

    public PrintRanges(CVSheet sheet) {
        this.sheet = sheet;
    }

    /** The ranges to print, or null when the sheet has no print area. */
    public CellRegion getPrintArea() {
        DefinedName name = sheet.getWorkbook().getCache().findName("Print_Area", sheet.indexInBook());
        return name != null && name.formula instanceof CellRegion ? (CellRegion) name.formula : null;
    }
}
