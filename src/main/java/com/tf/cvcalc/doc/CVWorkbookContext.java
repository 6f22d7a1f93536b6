/*
 * Book context for a CVWorkbook that adds nothing beyond the base BookContext.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.BookContext;

public final class CVWorkbookContext extends BookContext {

    public CVWorkbookContext(CVWorkbook workbook) {
        super(workbook);
    }
    
}
