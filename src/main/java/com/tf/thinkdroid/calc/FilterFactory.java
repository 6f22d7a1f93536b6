/*
 * Builds import filters by ID through the subclass's createFilter. createFilterWithFallback
 * returns that filter when one exists; otherwise it returns a FallbackFilter that tries IDs 201,
 * 203 and 211 in turn.
 */
package com.tf.thinkdroid.calc;

import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.spreadsheet.filter.ImportFilter;
import com.seltatec.io.DocumentSession;

public abstract class FilterFactory {
    protected abstract ImportFilter createFilter(CVWorkbook book, DocumentSession stream, int filterID);

    public final ImportFilter createFilterWithFallback(DocumentSession stream, int filterID, String password, CVWorkbook book) {
        // try originally requested filter first
        ImportFilter wrappedFilter = createFilter(book, stream, filterID);
        if (wrappedFilter == null) {
            // otherwise try the fallback formats in turn
            wrappedFilter = new FallbackFilter(this, book, stream, password, new int[] {201, 203, 211});
        }
        return wrappedFilter;
    }
}
