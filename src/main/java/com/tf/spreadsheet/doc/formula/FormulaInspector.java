package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CellRegion;
import com.tf.spreadsheet.doc.SpreadsheetDocument;

public class FormulaInspector {
    /**
     * 0 when the formula bytes are nothing but a cell reference (text such as "A1" or "R1C1",
     * which can not be a name), 1 otherwise.
     */
    public static int inspect(SpreadsheetDocument document, byte[] formula) {
        return document.getFormulas().getParser().parse(formula) instanceof CellRegion ? 0 : 1;
    }
}
