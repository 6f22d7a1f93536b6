package com.tf.spreadsheet.doc;

/**
 * The entry a viewer registers in the active WorkbookContext for the book it shows.
 */
public final class ContextHolder extends SheetEntry {
    public ContextHolder(BookContext context) {
        super(context);
    }
}
