package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.format.ColorTable;

/**
 * A spreadsheet document whose cells come from a cell provider and whose style table, book
 * context and sheet event adapter subclasses read back in their own types.
 */
public abstract class Book extends SpreadsheetDocument implements CellProvider {
    /** When set, new cells are created in the legacy form. */
    public boolean legacyMode;

    public FlaggedObject getStyles() {
        return state;
    }

    public BookContext getBookContext() {
        return settings;
    }

    public SheetContext getEventAdapter() {
        return contextCache;
    }
    public Object externSheets;
    public Object sharedStrings;
    public Object fonts;
    public Object supBooks;
}
