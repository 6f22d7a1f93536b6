package com.tf.spreadsheet.doc;

/**
 * An open workbook as the active WorkbookContext lists it: the handle is the book's view context.
 */
public class SheetEntry {
    private final BookContext handle;

    public SheetEntry(BookContext handle) {
        this.handle = handle;
    }

    public final BookContext getHandle() {
        return handle;
    }
}
