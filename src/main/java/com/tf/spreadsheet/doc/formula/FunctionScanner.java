package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.ExternSheetEntry;
import com.tf.spreadsheet.doc.IndexedCellRange;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionBase;

/**
 * Scans a formula token tree for an index taken from its functions or, if there is none,
 * from the format of a referenced cell.
 */
public final class FunctionScanner {
    /**
     * Holds the index of the last FFunction scanned or, if there was none, the format index of a
     * referenced cell.
     */
    short functionIndex;
    boolean hasFunction;

    private SpreadsheetDocument document;

    FunctionScanner(SpreadsheetDocument document) {
        this.document = document;
    }

    /**
     * Children are scanned before their parent, so an outer function's index replaces its
     * arguments'. A FuncVarPtg whose function has kind 1 is skipped with its whole subtree, itself
     * included.
     */
    void scan(FormulaToken token) {
        // the arguments of functions of kind 1 are not scanned
        if (!(token instanceof FuncVarPtg) ||
                (((FuncVarPtg) token).function == null) ||
                ((FuncVarPtg) token).function.getKind() != 1) {
            // scan every child
            for (int i = 0; i < token.getChildCount(); i++) {
                scan(token.getChild(i));
            }

            if (token instanceof FuncPtg) {
                FunctionBase function = ((FuncPtg) token).function;

                if (function instanceof FFunction) {
                    hasFunction = true;
                    functionIndex = (short) ((FFunction) function).index;
                }
            }
            // take the format of the referenced cell
            else if (token instanceof CellRefToken && !hasFunction && functionIndex == 0) {
                CellRange range = ((CellRefToken) token).getRef();
                Sheet active = document.getActiveSheet();

                if (range instanceof IndexedCellRange) {
                    short idx = ((IndexedCellRange) range).getExternSheetIndex();
                    ExternSheetEntry entry = (ExternSheetEntry) document.sheetSet.getEntry(idx);

                    // Only references into this document's own book switch sheets. References into
                    // other books read the active sheet.
                    if (entry.getSupBookIndex() == document.sheetTable.getSelfIndex()) {
                        active = document.getSheetOrNull(entry.firstSheet);
                    }
                }

                // get the cell
                if (active != null) {
                    // Only the top-left cell of the range is read.
                    functionIndex = active.getCellFormat(range.getFirstRow(), range.getFirstCol()).width;
                }
            }
        }
    }
}
