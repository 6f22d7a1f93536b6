package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.IndexedCellRange;
import com.tf.spreadsheet.doc.SpreadsheetDocument;

/**
 * Before references are resolved, loads the books behind the extern sheet entries that a
 * compiled tree refers to, so that ReferenceResolver finds them in this cache.
 */
public class FormulaTreeChecker extends FormulaCache {

    public FormulaTreeChecker(SpreadsheetDocument doc) {
        super(doc);
    }

    /** Walks the tree: cell and area references load their sheets, external names their book. */
    public final void check(FormulaToken token) {
        for (int i = 0; i < token.getChildCount(); i++) {
            check(token.getChild(i));
        }
        if (token instanceof CellRefToken) {
            IndexedCellRange range = (IndexedCellRange) ((CellRefToken) token).getRef();
            applyCell(range.getExternSheetIndex(), range);
        } else if (token instanceof ExternalRefToken) {
            loadCell(((ExternalRefToken) token).externalIndex);
        }
    }

    public final void reset() {
        clear();
    }
}
