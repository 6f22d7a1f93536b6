package com.tf.spreadsheet.doc;

import java.util.Hashtable;
import java.util.Map;

/**
 * Holds a workbook together with loosely typed properties kept in a map.
 */

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class BookContext {

    // ---- Data members

    // Properties by key; "Book" holds the workbook
    public Map properties = new Hashtable();

    // ---- Methods

    /**
     * Constructs a context for the specified workbook and registers it with that workbook.
     */
    public BookContext(SpreadsheetDocument workbook) {
        
        // Rejected before anything is registered, so a failed call leaves no context behind.
        if (workbook == null) {
            throw new IllegalStateException();
        }
        
        // Replaces any context the workbook held before; "Active" starts as false.
        workbook.settings = this;
        properties.put("Book", workbook);
        properties.put("Active", Boolean.FALSE);
    }

    /** Returns the workbook associated with this context. */
    public SpreadsheetDocument getBook() {
        return (SpreadsheetDocument) properties.get("Book");
    }
}
