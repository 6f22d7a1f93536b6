package com.tf.spreadsheet.filter;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

import java.io.IOException;
import java.util.List;

/**
 * Reads a file, named by the filter context, into a spreadsheet document.
 */
public interface ImportFilter {
    void setFileFilterContext(FilterContext context);

    /** Returns whether the document was read. */
    boolean doFilter() throws IOException;

    SpreadsheetDocument getBook();

    /** The export filter that saves the document back in its format. */
    int getPreferredExportFilterID();

    /** Context keys of the features the file uses that were not read, or null. */
    List getUnSupportedList();
}
